/*
 * Shows a grid of picture cards in a RecyclerView and, when one is tapped, opens
 * z_berechnung_kalorienzaehler with values chosen by the card's position. The picture of each card
 * comes from the list handed in, while the values sent come from 18 fixed cases, 0 to 17. The two
 * sources stay in step only if the list is ordered like the cases. Each tap builds a fresh Intent
 * and list, so nothing is shared between taps apart from the stored context.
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

public class dreierReiheCardviewAdapter5 extends RecyclerView.Adapter<dreierReiheCardviewAdapter5.MyViewHolder> {

    /**
     * Inflates the card layouts and launches the target activity, so it must stay valid as long as
     * the adapter is in use.
     */
    private Context mContext;
    /**
     * Kept by reference. Its size sets the item count, and its entries supply only the card
     * pictures.
     */
    private List<dreierReiheCardview> mData;

    public dreierReiheCardviewAdapter5(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The parent supplies layout params, and false leaves attaching the view to RecyclerView.
        view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item3, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {
        // Only the image is bound from mData here. All tap data lives in the switch below.
        myViewHolder.thumbnail.setImageResource(mData.get(i).getThumbnail());

        // Replacing the listener on every bind stops a reused holder from keeping the click
        // behaviour of the item it showed before.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(mContext, z_berechnung_kalorienzaehler.class);
                List<String> kalorienwerte = new ArrayList<String>();
                // getAdapterPosition is called when the tap happens, so the case matches the
                // card's current place in the list rather than the place it had when it was bound.
                switch (myViewHolder.getAdapterPosition()){
                    // The string holds five numbers separated by spaces. Its last value, 90,
                    // repeats the grams in the label "Portion (90g)", and every case keeps the
                    // same pattern.
                    case 0: kalorienwerte.add("22 0.2 2.9 4 90");
                            // ArrayList is cast so that putExtra takes its Serializable form,
                            // since a plain List is not accepted there.
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            // A drawable resource id travels as an int extra, and the image itself
                            // is not sent.
                            intent2.putExtra("thumbnail", R.drawable.z_brokkoli);
                            intent2.putExtra("spinnerBezeichnung", "Portion (90g)");
                    break;
                    case 1: kalorienwerte.add("12 0.2 1.8 0.6 350");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_gurke);
                            intent2.putExtra("spinnerBezeichnung", "Portion (350g)");
                    break;
                    case 2: kalorienwerte.add("80 0.8 18 1.8 30");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_ingwer);
                            intent2.putExtra("spinnerBezeichnung", "Portion (30g)");
                    break;
                    // As an example, position 3 sends "41 0.2 10 0.9 117" with the label "Portion
                    // (117g)", so both carry the same 117.
                    case 3: kalorienwerte.add("41 0.2 10 0.9 117");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_karotte);
                            intent2.putExtra("spinnerBezeichnung", "Portion (117g)");
                    break;
                    case 4: kalorienwerte.add("77 0.3 16 1.7 90");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_kartoffel);
                            intent2.putExtra("spinnerBezeichnung", "Portion (90g)");
                    break;
                    case 5: kalorienwerte.add("67 0.6 5.5 1.7 105");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_kuerbis);
                            intent2.putExtra("spinnerBezeichnung", "Portion (105g)");
                    break;
                    case 6: kalorienwerte.add("446 19 54 19 30");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_kuerbiskerne);
                            intent2.putExtra("spinnerBezeichnung", "Portion (30g)");
                    break;
                    case 7: kalorienwerte.add("331 3.8 64.7 8.5 200");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_mais);
                            intent2.putExtra("spinnerBezeichnung", "Portion (200g)");
                    break;
                    case 8: kalorienwerte.add("143 13.9 1.8 1.4 50");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_oliven);
                            intent2.putExtra("spinnerBezeichnung", "Portion (50g)");
                    break;
                    case 9: kalorienwerte.add("15 0.2 0.6 2.7 50");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_pilze);
                            intent2.putExtra("spinnerBezeichnung", "Portion (50g)");
                    break;
                    case 10: kalorienwerte.add("562 45 28 20 25");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_pistazie);
                            intent2.putExtra("spinnerBezeichnung", "Portion (25g)");
                    break;
                    case 11: kalorienwerte.add("15 0.1 2.1 1.1 15");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_radieschen);
                            intent2.putExtra("spinnerBezeichnung", "Portion (15g)");
                    break;
                    case 12: kalorienwerte.add("21 0.2 4.5 0.9 50");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_rhabarbar);
                            intent2.putExtra("spinnerBezeichnung", "Portion (50g)");
                    break;
                    case 13: kalorienwerte.add("299 0.5 79 3.1 40");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_rosinen);
                            // Unlike the other cases, this label uses the unit word Handvoll. The
                            // gram figure of 40 still matches the string.
                            intent2.putExtra("spinnerBezeichnung", "Handvoll (40g)");
                    break;
                    case 14: kalorienwerte.add("20 0.1 3.9 2.2 70");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_spargel);
                            intent2.putExtra("spinnerBezeichnung", "Portion (70g)");
                    break;
                    case 15: kalorienwerte.add("18 0.3 0.5 2.6 40");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_spinat);
                            intent2.putExtra("spinnerBezeichnung", "Portion (40g)");
                    break;
                    case 16: kalorienwerte.add("17 0.2 2.6 1 75");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_tomate);
                            intent2.putExtra("spinnerBezeichnung", "Portion (75g)");
                    break;
                    // This is the highest case. Any card beyond position 17 falls through to
                    // default and opens nothing.
                    case 17: kalorienwerte.add("40 0.1 9 1.1 82");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_zwiebel);
                            intent2.putExtra("spinnerBezeichnung", "Portion (82g)");
                    break;
                    // Reached for -1 or any position above 17. It only logs; no activity opens.
                    default:
                            System.out.println("i ist nicht vorhanden");
                            return;
                }
                // Only reached after a case has set all three extras.
                mContext.startActivity(intent2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which need not equal the 18 cases of the switch.
        return mData.size();
    }

    /**
     * Looks up the card image and card container once per holder so that later binds can reuse
     * them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both ids must exist in cardview_item3, or findViewById yields null and binding
            // fails.
            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }
}
