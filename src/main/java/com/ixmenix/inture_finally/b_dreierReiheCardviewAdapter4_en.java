/*
 * Fills a RecyclerView with image cards for the items in mData and, when a card is tapped, opens
 * b_z_berechnung_kalorienzaehler_en with a fixed data set chosen by that card's position.
 * onCreateViewHolder inflates cardview_item3, and MyViewHolder looks up its ImageView and CardView
 * once. onBindViewHolder sets the picture from mData and installs a click listener. The listener
 * fills three Intent extras from a fifteen-case switch: a one-element string list under "werte", a
 * drawable id under "thumbnail" and a text under "spinnerBezeichnung". The switch looks only at
 * the position, so the order of mData has to follow the case order for the picture and the data
 * sent to agree.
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

public class b_dreierReiheCardviewAdapter4_en extends RecyclerView.Adapter<b_dreierReiheCardviewAdapter4_en.MyViewHolder> {

    /**
     * Serves two purposes: it supplies the LayoutInflater in onCreateViewHolder and launches the
     * activity when a card is tapped.
     */
    private Context mContext ;
    /**
     * Holds the same list object the caller passed, and getItemCount and onBindViewHolder read it
     * live. Of each element, only getThumbnail is used.
     */
    private List<dreierReiheCardview> mData ;

    public b_dreierReiheCardviewAdapter4_en(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // parent is passed so the card gets the RecyclerView's layout params, and attachToRoot is
        // false because RecyclerView attaches the view itself.
        View view = mInflater.inflate(R.layout.cardview_item3,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int position) {


        // getThumbnail yields an int resource id. The picture comes from mData, while everything
        // sent on a tap comes from the switch below.
        myViewHolder.thumbnail.setImageResource(mData.get(position).getThumbnail());

        // Each bind installs a new listener that replaces the previous one, so a recycled holder
        // never keeps the click behaviour of the card it showed earlier.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, b_z_berechnung_kalorienzaehler_en.class);
                // Each case adds exactly one space-separated string. In all fifteen cases its last
                // number equals the grams in the spinnerBezeichnung text, e.g. "250 1.5 49 10 105"
                // with "Portion (105g)".
                ArrayList<String> werte = new ArrayList<>();

                // The position is read at click time rather than taken from onBindViewHolder's
                // parameter, so it stays current after items move and is -1 once the holder has no
                // adapter position.
                switch (myViewHolder.getAdapterPosition()) {
                    case 0:
                        // Tapping the first card sends werte ["250 1.5 49 10 105"], thumbnail
                        // R.drawable.z_bagel_en and "Portion (105g)", and the break then leads to
                        // startActivity.
                        werte.add("250 1.5 49 10 105");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_bagel_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (105g)");
                        break;
                    case 1:
                        werte.add("297 3 58.4 7 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_baguette_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (250g, 30cm)");
                        break;
                    case 2:
                        werte.add("316 5 58 6.1 72");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_brezel_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (72g)");
                        break;
                    case 3:
                        werte.add("297 3 57 8.7 65");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_broetchen_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (65g)");
                        break;

                    case 4:
                        werte.add("435 27 43 6 85");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_brownies_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (85g)");
                        break;

                    case 5:
                        werte.add("406 21 46 8 57");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_croissant_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (57g)");
                        break;

                    case 6:
                        werte.add("407 7 74 12 40");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_croutons_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","handful (40g)");
                        break;

                    case 7:
                        werte.add("452 25 51 4.9 70");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_donut_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (70g)");
                        break;

                    case 8:
                        werte.add("256 13 6.5 21.2 54");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_eiweissbrot_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","slice (54g)");
                        break;

                    case 9:
                        werte.add("239.5 1.6 48.5 7.4 28");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_fladenbrot_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (28g)");
                        break;

                    case 10:
                        werte.add("353 16 45 7 14");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_keks_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (14g)");
                        break;

                    case 11:
                        werte.add("377 16 54 4.5 120");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_muffin_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (120g)");
                        break;

                    case 12:
                        werte.add("227 10 28 6 150");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_pfankuchen_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (150g)");
                        break;

                    case 13:
                        werte.add("262 4 47 8 36");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_toastbrot_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","slice (36g)");
                        break;

                    case 14:
                        werte.add("426 10 74 10 8");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_zwieback_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (8g)");
                        break;

                    // Positions 15 and above, and -1, end here; no screen is opened.
                    default:
                        // The message goes only to standard output, and the return skips the
                        // startActivity call below.
                        System.out.println("i ist nicht vorhanden");
                        return;
                }

                // start the activity
                mContext.startActivity(intent);
            }
        });





    }

    @Override
    public int getItemCount() {
        // The card count comes from mData alone, so the list can be longer or shorter than the
        // fifteen positions the switch covers.
        return mData.size();
    }

    /**
     * Static, so it holds no reference to the adapter. Its two views are found once per inflated
     * card and reused across rebinds.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView thumbnail ;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // Both ids must exist in cardview_item3, because onBindViewHolder calls methods on
            // these fields without checking for null.
            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }

    }



}
