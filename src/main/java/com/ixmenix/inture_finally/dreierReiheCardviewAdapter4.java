/*
 * Fills a RecyclerView with image cards, one per entry of the given list, and turns a tap on a
 * card into a launch of z_berechnung_kalorienzaehler. Each card's picture comes from its list
 * entry, but the values sent on a tap come from a fixed table of 21 cases keyed by the card's
 * adapter position. The list must therefore hold its items in the same order as cases 0 to 20, or
 * a card's picture and the values sent for it will not match. A tap packs three extras, "werte",
 * "thumbnail" and "spinnerBezeichnung", into one Intent and then starts the activity.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class dreierReiheCardviewAdapter4 extends RecyclerView.Adapter<dreierReiheCardviewAdapter4.MyViewHolder> {

    /**
     * Used both to inflate the card layouts and to start the target activity when a card is
     * tapped.
     */
    private Context mContext;
    /**
     * The caller's list is stored by reference, so later changes to it show up here; the adapter
     * must be notified of them for the shown cards to update.
     */
    private List<dreierReiheCardview> mData;

    public dreierReiheCardviewAdapter4(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Passing parent with false gives the card the parent's layout params without attaching
        // it, since RecyclerView adds the view itself when it is shown.
        view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item3, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {
        // Only the picture is taken from mData. RecyclerView calls bind with i from 0 to
        // getItemCount() minus 1.
        myViewHolder.thumbnail.setImageResource(mData.get(i).getThumbnail());

        // Holders are reused while scrolling, so a new listener is set on every bind and replaces
        // the one left from the card's previous item.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(mContext, z_berechnung_kalorienzaehler.class);
                List<String> kalorienwerte = new ArrayList<String>();
                // The position is read at tap time rather than taken from i, so it follows moves
                // made after binding. It is -1 when the item has been removed or a layout is still
                // pending.
                switch (myViewHolder.getAdapterPosition()){
                    // Each case adds exactly one string of five space-separated numbers. The last
                    // number equals the gram figure in that case's label, for example 105 here and
                    // "Portion (105g)".
                    case 0: kalorienwerte.add("250 1.5 49 10 105");
                            // The cast lets the list match the Serializable overload of putExtra,
                            // which the List type alone does not satisfy.
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            // An int drawable resource id is sent, not the image itself.
                            intent2.putExtra("thumbnail", R.drawable.z_bagel);
                            intent2.putExtra("spinnerBezeichnung", "Portion (105g)");
                    break;
                    case 1: kalorienwerte.add("297 3 58.4 7 250");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_baguette);
                            intent2.putExtra("spinnerBezeichnung", "Portion (250g, 30cm)");
                    break;
                    case 2: kalorienwerte.add("316 5 58 6.1 72");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_brezel);
                            intent2.putExtra("spinnerBezeichnung", "Portion (72g)");
                    break;
                    case 3: kalorienwerte.add("297 3 57 8.7 65");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_broetchen);
                            intent2.putExtra("spinnerBezeichnung", "Portion (65g)");
                    break;
                    case 4: kalorienwerte.add("435 27 43 6 85");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_brownies);
                            intent2.putExtra("spinnerBezeichnung", "Portion (85g)");
                    break;
                    case 5: kalorienwerte.add("406 21 46 8 57");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_croissant);
                            intent2.putExtra("spinnerBezeichnung", "Portion (57g)");
                    break;
                    case 6: kalorienwerte.add("407 7 74 12 40");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_croutons);
                            // Labels differ in their unit word (Portion, Handvoll, Scheibe) as
                            // well as in the gram figure, which is 40 both here and at the end of
                            // the string.
                            intent2.putExtra("spinnerBezeichnung", "Handvoll (40g)");
                    break;
                    case 7: kalorienwerte.add("452 25 51 4.9 70");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_donut);
                            intent2.putExtra("spinnerBezeichnung", "Portion (70g)");
                    break;
                    case 8: kalorienwerte.add("256 13 6.5 21.2 54");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_eiweissbrot);
                            intent2.putExtra("spinnerBezeichnung", "Scheibe (54g)");
                    break;
                    case 9: kalorienwerte.add("239.5 1.6 48.5 7.4 28");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_fladenbrot);
                            intent2.putExtra("spinnerBezeichnung", "Portion (28g)");
                    break;
                    case 10: kalorienwerte.add("353 16 45 7 14");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_keks);
                            intent2.putExtra("spinnerBezeichnung", "Portion (14g)");
                    break;
                    case 11: kalorienwerte.add("261 3.6 50 7 130");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_laugenstange);
                            intent2.putExtra("spinnerBezeichnung", "Portion (130g)");
                    break;
                    case 12: kalorienwerte.add("238 2 44 6.5 56");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_mehrkornbrot);
                            intent2.putExtra("spinnerBezeichnung", "Scheibe (56g)");
                    break;
                    case 13: kalorienwerte.add("377 16 54 4.5 120");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_muffin);
                            intent2.putExtra("spinnerBezeichnung", "Portion (120g)");
                    break;
                    case 14: kalorienwerte.add("227 10 28 6 150");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_pfankuchen);
                            intent2.putExtra("spinnerBezeichnung", "Portion (150g)");
                    break;
                    case 15: kalorienwerte.add("243 1 49 7 85");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_rosinenbroetchen);
                            intent2.putExtra("spinnerBezeichnung", "Portion (85g)");
                    break;
                    case 16: kalorienwerte.add("368 16.8 41.1 7.7 65");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_schokoladenbroetchen);
                            intent2.putExtra("spinnerBezeichnung", "Portion (65g)");
                    break;
                    case 17: kalorienwerte.add("262 4 47 8 36");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_toastbrot);
                            intent2.putExtra("spinnerBezeichnung", "Scheibe (36g)");
                    break;
                    case 18: kalorienwerte.add("220 1.5 43.5 8.1 95");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_vollkornbroetchen);
                            intent2.putExtra("spinnerBezeichnung", "Portion (95g)");
                    break;
                    case 19: kalorienwerte.add("265 3.2 49 9 30");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_weissbrot);
                            intent2.putExtra("spinnerBezeichnung", "Scheibe (30g)");
                    break;
                    // This is the last case, so in a list longer than 21 items the extra cards are
                    // shown but their taps reach default.
                    case 20: kalorienwerte.add("426 10 74 10 8");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_zwieback);
                            intent2.putExtra("spinnerBezeichnung", "Portion (8g)");
                    break;
                    // Positions above 20 and -1 end here and are only logged. No activity is
                    // started.
                    default:
                            System.out.println("i ist nicht vorhanden");
                            return;
                }
                // Reached only after a case has filled all three extras, because default returns
                // before this line.
                mContext.startActivity(intent2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the list alone, not from the 21 cases, so the list decides which
        // positions can be tapped at all.
        return mData.size();
    }

    /**
     * Holds the two views of one card, found once, so that bind does not search the layout on each
     * call.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // findViewById returns null if cardview_item3 lacks either id, and bind would then
            // fail when it uses thumbnail or cardView.
            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }
}
