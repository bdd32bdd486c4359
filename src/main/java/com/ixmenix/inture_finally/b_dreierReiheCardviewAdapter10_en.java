/*
 * Shows image cards from a list and, on a tap, opens the b_z_berechnung_kalorienzaehler_en screen
 * with fixed nutrition values chosen by the tapped card's position. onCreateViewHolder inflates
 * cardview_item3 into a MyViewHolder. onBindViewHolder sets the image from mData and installs a
 * click listener. The listener maps adapter positions 0 to 9 to a werte string, a drawable id and
 * a portion label. The list supplies only the images and the item count, so its order must line up
 * with the switch cases.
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

public class b_dreierReiheCardviewAdapter10_en extends RecyclerView.Adapter<b_dreierReiheCardviewAdapter10_en.MyViewHolder>{

    /**
     * Used both to inflate rows and to start the target activity from inside a click listener.
     */
    private Context mContext;
    /**
     * Stored by reference, not copied. getItemCount reads its current size, so changes to the
     * caller's list reach the screen only after the adapter is notified.
     */
    private List<dreierReiheCardview> mData;

    public b_dreierReiheCardviewAdapter10_en(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Passing the parent gives the row correct layout params. attachToRoot stays false because
     * RecyclerView adds the row itself; attaching it here would make that later add fail.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.cardview_item3, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {

        // Only the image comes from the list item; every value sent on click comes from the switch
        // below.
        myViewHolder.thumbnail.setImageResource(mData.get(i).getThumbnail());
        // Each bind sets a fresh listener, which replaces the one left over from the row's
        // previous position.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, b_z_berechnung_kalorienzaehler_en.class);

                ArrayList<String> werte = new ArrayList<String>();

                // Reads the holder's position at click time instead of the bound index i, which
                // can be stale after items move. While a layout update is pending this returns
                // NO_POSITION (-1), which falls to default.
                switch (myViewHolder.getAdapterPosition()) {

                    case 0:
                        // The whole record is one space-separated string in a one-element list.
                        // Its last number, 250, matches the 250ml named in the label.
                        werte.add("46 0.1 11 0.1 250"); // 1. Kalorien und 2.Fett 3. Kohlenhydrate 4. Protein 5. je Portion (g)

                        // Every case puts the same three extras under the same keys, so the
                        // receiving screen gets the same shape whichever card was tapped.
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_apfelsaft_en);
                        intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                        break;

                    case 1:
                        werte.add("43 0 3.6 0.5 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_bier_en);
                        intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                        break;
                    case 2:
                        werte.add("38 0 10 0.1 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_cola_en);
                        intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                        break;
                    case 3:
                        werte.add("40 0 10 0.1 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_limonade_en);
                        intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                        break;
                    case 4:
                        werte.add("42 1 5 3.4 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_milch_en);
                        intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                        break;
                    case 5:
                        werte.add("45 0.2 10 0.7 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_orangensaft_en);
                        intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                        break;
                    case 6:
                        werte.add("85 0 2.6 0.1 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_rotwein_en);
                        intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                        break;
                    case 7:
                        werte.add("1 0 0.2 0.1 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_tee_en);
                        intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                        break;
                    case 8:
                        // Only case whose four nutrient values are all zero.
                        werte.add("0 0 0 0 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_wasser_en);
                        intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                        break;
                    case 9:
                        werte.add("82 0 2.6 0.1 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_weisswein_en);
                        intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                        break;



                    // Reached for NO_POSITION and for any position above 9 when the list holds
                    // more than ten items. It prints to standard output and returns before
                    // startActivity, so no screen opens.
                    default:
                        System.out.println("i ist nicht vorhanden");
                        return;
                }
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the two views once per inflated row, so binding does not search the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Both ids must exist in cardview_item3; otherwise a field stays null and
            // onBindViewHolder fails when it uses it.
            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }
}
