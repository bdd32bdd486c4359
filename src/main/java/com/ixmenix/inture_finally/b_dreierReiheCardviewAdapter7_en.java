/*
 * Displays image cards for the mData items and, on a tap, starts b_z_berechnung_kalorienzaehler_en
 * with a data set fixed for that card's position. onCreateViewHolder inflates cardview_item3 into
 * a MyViewHolder that caches the image and card views. onBindViewHolder sets the picture and
 * attaches a listener, which fills the "werte", "thumbnail" and "spinnerBezeichnung" extras from a
 * twelve-case switch and starts the activity through mContext. Picture and data are chosen
 * separately, so they match only while mData is ordered like the cases.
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

public class b_dreierReiheCardviewAdapter7_en extends RecyclerView.Adapter<b_dreierReiheCardviewAdapter7_en.MyViewHolder> {

    private Context mContext ;
    /**
     * Kept by reference; each element supplies only the thumbnail id shown on its card.
     */
    private List<dreierReiheCardview> mData ;

    public b_dreierReiheCardviewAdapter7_en(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // parent supplies layout params, and attachToRoot is false so that adding the view is left
        // to RecyclerView.
        View view = mInflater.inflate(R.layout.cardview_item3,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int position) {


        // The picture comes from mData and the tap data from the switch; the two agree only while
        // mData lists its items in case order.
        myViewHolder.thumbnail.setImageResource(mData.get(position).getThumbnail());

        // Rebound holders get a new listener each time, which drops the one set for the card shown
        // before.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, b_z_berechnung_kalorienzaehler_en.class);
                // Holds one string per tap. In each case here its last number equals the grams in
                // the spinnerBezeichnung text.
                ArrayList<String> werte = new ArrayList<>();

                // Taken at click time, so moves after binding are honoured rather than using the
                // bound position.
                switch (myViewHolder.getAdapterPosition()) {
                    case 0:
                        // The same three extras as case 1 of b_dreierReiheCardviewAdapter6_en:
                        // werte "536 35 53 7 40", R.drawable.z_chips_en and "Portion (40g)".
                        werte.add("536 35 53 7 40");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_chips_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (40g)");
                        break;

                    case 1:
                        werte.add("375 0.1 94 0 50");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_geleebohnen_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (50g)");
                        break;

                    case 2:
                        // The last value uses a decimal point, 3.4, while the spinnerBezeichnung
                        // text writes "3,4g"; both strings are passed exactly as written.
                        werte.add("360 0.3 97 0 3.4");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_kaugummi_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (3,4g)");
                        break;

                    case 3:
                        werte.add("361 0.4 85 3.8 30");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_lakritze_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (30g)");
                        break;

                    case 4:
                        werte.add("318 0.2 81 1.8 30");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_marshmallow_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (30g)");
                        break;

                    case 5:
                        werte.add("459 17.6 68.6 6.1 15");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_marzipan_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (15g)");
                        break;

                    case 6:
                        werte.add("306 17 32 8 40");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_nachos_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (40g)");
                        break;

                    case 7:
                        werte.add("120 3.2 20 3.2 95");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_pudding_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","cup (95g)");
                        break;

                    case 8:
                        werte.add("546 31 61 4.9 5");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_schokolade_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","piece (5g)");
                        break;

                    case 9:
                        werte.add("539 30.9 57.5 6.3 15");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_schokoladenaufstrich_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","tablespoon (15g)");
                        break;

                    case 10:
                        werte.add("556 32 60 6 85");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_schokoriegel_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (85g)");
                        break;

                    case 11:
                        werte.add("222 13 22 4.1 90");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_softeis_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (90g)");
                        break;

                    // Positions 12 and above, and -1, end here; no activity is started.
                    default:
                        // Writes only to standard output; returning skips startActivity for this
                        // tap.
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
        // The twelve cases cover indices 0 to 11, while the card count comes from the list
        // independently.
        return mData.size();
    }

    /**
     * A static holder with no adapter reference; its views are looked up once per inflation and
     * reused on rebinds.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView thumbnail ;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            // cardview_item3 needs both ids, since onBindViewHolder uses these fields without null
            // checks.
            cardView = itemView.findViewById(R.id.cardview);
        }

    }



}
