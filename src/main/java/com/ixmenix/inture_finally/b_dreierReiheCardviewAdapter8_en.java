/*
 * Fills a RecyclerView with image cards from mData and, when a card is tapped, starts the calorie
 * counter activity with a fixed set of values for that slot. onCreateViewHolder inflates
 * cardview_item3, and the holder looks up its ImageView and CardView once. onBindViewHolder sets
 * the picture from the list item and attaches a click listener. The listener builds the intent
 * extras from the card's current adapter position alone, not from the list item. So the order of
 * mData has to match cases 0 to 7 for the picture and the values to belong to the same food.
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

// Dreier Reihe mit Lebensmitteln; ein Klick öffnet den Kalorienzähler mit den Werten des Eintrags

public class b_dreierReiheCardviewAdapter8_en extends RecyclerView.Adapter<b_dreierReiheCardviewAdapter8_en.MyViewHolder>  {
    /**
     * Held for inflating the card layouts and for startActivity in the click listener.
     */
    private Context mContext ;
    /**
     * Backing list: its size is the item count, and each item supplies only the thumbnail
     * resource; everything sent on a click is hard-coded below.
     */
    private List<dreierReiheCardview> mData ;

    public b_dreierReiheCardviewAdapter8_en(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        // Inflated with attachToRoot false because the RecyclerView adds the item view itself. The
        // parent is still passed so the layout's own layout params are applied.
        view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item3,viewGroup,false);
        return new b_dreierReiheCardviewAdapter8_en.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {
            myViewHolder.thumbnail.setImageResource(mData.get(i).getThumbnail());

            // setOnClickListener replaces the listener left from the view's previous item, so a
            // recycled card never keeps an old handler; the final holder is captured so its
            // position can be read at tap time.
            myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, b_z_berechnung_kalorienzaehler_en.class);
                    // Holds exactly one element, a space-separated string of five numbers, sent
                    // under the key werte together with the picture and the serving label for the
                    // spinner.
                    ArrayList<String> werte = new ArrayList<String>();

                    // The position is read when the card is tapped, not the bound index i, so it
                    // reflects moves since binding. getAdapterPosition returns
                    // RecyclerView.NO_POSITION (-1) while an item is being removed or before
                    // layout, and that value falls into default.
                    switch (myViewHolder.getAdapterPosition()) {
                        case 0:
                            // Frühstücksflocken
                            werte.add( "357 0.4 84 8 80");
                            intent.putExtra("werte",werte);
                            intent.putExtra("thumbnail",R.drawable.z_cornflakes_en);
                            intent.putExtra("spinnerBezeichnung","Portion (80g)");
                            break;
                        case 1:
                            // Erdnüsse
                            werte.add( "567 49 16 26 1");
                            intent.putExtra("werte",werte);
                            intent.putExtra("thumbnail",R.drawable.z_erdnuss_en);
                            intent.putExtra("spinnerBezeichnung","each (1g)");
                            break;
                        case 2:
                            // Haferflocken
                            werte.add( "368 7 58.7 13.5 150");
                            intent.putExtra("werte",werte);
                            intent.putExtra("thumbnail",R.drawable.z_harferflocken_en);
                            intent.putExtra("spinnerBezeichnung","Portion (150g)");
                            break;
                        case 3:
                            // Haselnuss
                            werte.add( "628 61 17 15 55");
                            intent.putExtra("werte",werte);
                            intent.putExtra("thumbnail",R.drawable.z_haselnuss_en);
                            intent.putExtra("spinnerBezeichnung","handful (55g)");
                            break;
                        case 4:
                            // Honig
                            werte.add( "304 0 82 0.3 15");
                            intent.putExtra("werte",werte);
                            intent.putExtra("thumbnail",R.drawable.z_honig_en);
                            intent.putExtra("spinnerBezeichnung","tablespoon (15ml)");
                            break;
                        case 5:
                            // Marmelade
                            werte.add( "278 0.1 69 0.4 16");
                            intent.putExtra("werte",werte);
                            intent.putExtra("thumbnail",R.drawable.z_marmelade_en);
                            intent.putExtra("spinnerBezeichnung","tablespoon (16g)");
                            break;
                        case 6:
                            // Mehl
                            werte.add( "343 1 70.9 10.8 15");
                            intent.putExtra("werte",werte);
                            intent.putExtra("thumbnail",R.drawable.z_mehl_en);
                            intent.putExtra("spinnerBezeichnung","tablespoon (15g)");
                            break;
                        case 7:
                            // Walnuss
                            werte.add( "654 62.5 10.6 14.4 40");
                            intent.putExtra("werte",werte);
                            intent.putExtra("thumbnail",R.drawable.z_walnuss_en);
                            intent.putExtra("spinnerBezeichnung","Portion (40g)");
                            break;
                        // Any other position starts no activity.
                        default:
                            // Returns before startActivity, so a tap on any card past the eighth,
                            // or with no valid position, only prints this line.
                            System.out.println("i ist nicht vorhanden");
                            return;
                    }

                    // Reached only from cases 0 to 7, each of which has put all three extras.
                    mContext.startActivity(intent);
                }

            });
        }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the two views of cardview_item3 so binding does not search the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            // R.id.thumbnail and R.id.cardview must both exist in cardview_item3; findViewById
            // returns null otherwise, and binding then fails with a NullPointerException.
            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }
}
