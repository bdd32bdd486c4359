/*
 * Shows image cards from a list and, on a tap, starts b_z_berechnung_kalorienzaehler_en with
 * extras chosen by the card's adapter position. The creation, binding and click steps follow the
 * sibling adapters: cardview_item3 rows, images from mData, and a switch that builds a one-string
 * werte list plus a thumbnail drawable and a portion label. This switch covers positions 0 to 15,
 * so the list must hold its items in that order for images and values to match.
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

public class b_dreierReiheCardviewAdapter3_en extends RecyclerView.Adapter<b_dreierReiheCardviewAdapter3_en.MyViewHolder> {

    /**
     * Also used by the click listener to start the activity, so it must be able to launch
     * activities for as long as rows can be tapped.
     */
    private Context mContext;
    /**
     * Referenced, not copied; its size alone decides the row count.
     */
    private List<dreierReiheCardview> mData;

    public b_dreierReiheCardviewAdapter3_en(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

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

        // The image here and the thumbnail extra sent on click come from different sources: the
        // list item and the switch.
        myViewHolder.thumbnail.setImageResource(mData.get(i).getThumbnail());
        // Replaces any listener left on a recycled card, so a tap always reflects the latest bind.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, b_z_berechnung_kalorienzaehler_en.class);

                ArrayList<String> werte = new ArrayList<String>();

                // Taken at tap time; -1 during a pending layout change skips every case.
                switch (myViewHolder.getAdapterPosition()) {

                    case 0:
                        // Weight 110 pairs with "Portion (110g)"; the number and the label are
                        // written separately in each case.
                        werte.add("206 9 22.4 8.7 110"); // 1. Kalorien und 2.Fett 3. Kohlenhydrate 4. Protein 5. je Portion (g)

                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_backfisch_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (110g)");
                        break;

                    case 1:
                        // A zero third field, as in several records here; zero is a real value,
                        // not a missing one.
                        werte.add("320 28 0 17 150");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_bratwurst_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (150g)");
                        break;
                    case 2:
                        werte.add("249 13 21 11 30");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_fischstaebchen_en);
                        // Uses "piece" as its unit word, while most records in this file use
                        // "Portion".
                        intent.putExtra("spinnerBezeichnung", "piece (30g)");
                        break;
                    case 3:
                        werte.add("95 3.2 0 16.5 200");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_flunder_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (200g)");
                        break;
                    case 4:
                        werte.add("282 20 5 20 150");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_frikadelle_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (150g)");
                        break;
                    case 5:
                        werte.add("87 1.4 0 18.6 70");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_garnele_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (70g)");
                        break;
                    case 6:
                        // Largest portion weight in this file, 640, matching its label.
                        werte.add("110 2 0 23 640");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_haehnchen_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (640g)");
                        break;
                    case 7:
                        werte.add("205 15.2 0 18.1 163");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_hering_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (163g)");
                        break;
                    case 8:
                        werte.add("88 0.8 0 20.1 300");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_hummer_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (300g)");
                        break;
                    case 9:
                        // A second field with two decimals, 0.67, inside the same space-separated
                        // format.
                        werte.add("82 0.67 0 17.8 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_kabeljau_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (125g)");
                        break;
                    case 10:
                        werte.add("202 13.6 0 19.9 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_lachs_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (125g)");
                        break;
                    case 11:
                        // A small 17 g portion labelled "slice", the only such label here.
                        werte.add("332 28 0 20 17");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_salami_en);
                        intent.putExtra("spinnerBezeichnung", "slice (17g)");
                        break;
                    case 12:
                        werte.add("215 11.4 13.8 14.3 200");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_schnitzel_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (200g)");
                        break;
                    case 13:
                        werte.add("108 1.3 6 18 225");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_schweinekotelett_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (225g)");
                        break;
                    case 14:
                        werte.add("271 19 0 25 200");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_steak_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (200g)");
                        break;
                    case 15:
                        werte.add("130 0.6 0 29 90");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_thunfisch_en);
                        intent.putExtra("spinnerBezeichnung", "Portion (90g)");
                        break;


                    // Reached for -1 and for any position above 15; the method returns without
                    // starting an activity.
                    default:
                        System.out.println("i ist nicht vorhanden");
                        return;
                }
                // Runs only when one of the sixteen cases has set all three extras.
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the list, not the cases, so rows beyond position 15 show an image but open
        // nothing.
        return mData.size();
    }

    /**
     * Holds the two views that binding touches, looked up once when the row is created.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Expects these ids in cardview_item3; a missing one leaves the field null and breaks
            // binding.
            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }
}
