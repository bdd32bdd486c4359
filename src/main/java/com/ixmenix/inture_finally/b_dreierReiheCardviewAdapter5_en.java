/*
 * Lists image cards for the items in mData and, when one is tapped, opens
 * b_z_berechnung_kalorienzaehler_en with a fixed data set picked by the card's current position.
 * Holders are created from cardview_item3 in onCreateViewHolder and get their thumbnail in
 * onBindViewHolder, and each bind also installs a fresh click listener. That listener fills the
 * "werte", "thumbnail" and "spinnerBezeichnung" extras from a seventeen-case switch and starts the
 * activity through mContext. Because the switch looks only at the position, element n of mData
 * must be the item that case n describes.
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

public class b_dreierReiheCardviewAdapter5_en extends RecyclerView.Adapter<b_dreierReiheCardviewAdapter5_en.MyViewHolder> {

    /**
     * The same context inflates the card layout and starts the activity on a tap.
     */
    private Context mContext ;
    /**
     * Stored by reference. Its size sets the number of cards, and each element supplies only a
     * thumbnail id.
     */
    private List<dreierReiheCardview> mData ;

    public b_dreierReiheCardviewAdapter5_en(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView adds the inflated card itself, while parent
        // still supplies the layout params.
        View view = mInflater.inflate(R.layout.cardview_item3,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int position) {


        // Only the image depends on mData. The click data below is fixed per position, so
        // reordering mData would pair pictures with other entries' values.
        myViewHolder.thumbnail.setImageResource(mData.get(position).getThumbnail());

        // Set anew on every bind, so the listener always belongs to the card this recycled holder
        // currently shows.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Created before the switch; if the default branch is taken, it is discarded
                // without being started.
                Intent intent = new Intent(mContext, b_z_berechnung_kalorienzaehler_en.class);
                // Receives one string per tap. In every case here its last number matches the
                // grams in the spinnerBezeichnung text, e.g. case 3 "41 0.2 10 0.9 117" with
                // "Portion (117g)".
                ArrayList<String> werte = new ArrayList<>();

                // getAdapterPosition is evaluated when the card is tapped, so it reflects the list
                // as it is then, and it yields -1 if the holder has lost its position.
                switch (myViewHolder.getAdapterPosition()) {
                    case 0:
                        werte.add("22 0.2 2.9 4 90");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_brokkoli_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (90g)");
                        break;
                    case 1:
                        werte.add("12 0.2 1.8 0.6 350");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_gurke_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (350g)");
                        break;
                    case 2:
                        // Third card: werte ["80 0.8 18 1.8 30"], thumbnail R.drawable.z_ingwer_en
                        // and spinnerBezeichnung "Portion (30g)". The break then continues to
                        // startActivity.
                        werte.add("80 0.8 18 1.8 30");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_ingwer_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (30g)");
                        break;
                    case 3:
                        werte.add("41 0.2 10 0.9 117");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_karotte_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (117g)");
                        break;

                    case 4:
                        werte.add("77 0.3 16 1.7 90");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_kartoffel_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (90g)");
                        break;

                    case 5:
                        werte.add("67 0.6 5.5 1.7 105");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_kuerbis_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (105g)");
                        break;

                    case 6:
                        werte.add("331 3.8 64.7 8.5 200");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_mais_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (200g)");
                        break;

                    case 7:
                        werte.add("143 13.9 1.8 1.4 50");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_oliven_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (50g)");
                        break;

                    case 8:
                        werte.add("15 0.2 0.6 2.7 50");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_pilze_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (50g)");
                        break;

                    case 9:
                        werte.add("562 45 28 20 25");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_pistazie_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (25g)");
                        break;

                    case 10:
                        werte.add("15 0.1 2.1 1.1 15");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_radieschen_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (15g)");
                        break;

                    case 11:
                        werte.add("21 0.2 4.5 0.9 50");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_rhabarbar_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (50g)");
                        break;

                    case 12:
                        werte.add("299 0.5 79 3.1 40");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_rosinen_en);      //übergibt das drawable
                        // Like every other spinnerBezeichnung value, this text is passed verbatim,
                        // and its 40g matches the last number in werte.
                        intent.putExtra("spinnerBezeichnung","Handvoll (40g)");
                        break;

                    case 13:
                        werte.add("20 0.1 3.9 2.2 70");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_spargel_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (70g)");
                        break;

                    case 14:
                        werte.add("18 0.3 0.5 2.6 40");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_spinat_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (40g)");
                        break;

                    case 15:
                        werte.add("17 0.2 2.6 1 75");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_tomate_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (75g)");
                        break;

                    case 16:
                        werte.add("40 0.1 9 1.1 82");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_zwiebel_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (82g)");
                        break;

                    // Position 17 and above, and -1, end here; no screen opens.
                    default:
                        // Reports only to standard output; returning here means startActivity is
                        // never reached for this tap.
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
        // Independent of the switch: the seventeen cases cover indices 0 to 16 whatever the list
        // size is.
        return mData.size();
    }

    /**
     * A static nested holder with no adapter reference. findViewById runs only when a card is
     * inflated, not on each bind.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView thumbnail ;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // cardview_item3 must contain both ids, since the adapter uses these fields without
            // null checks.
            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }

    }



}
