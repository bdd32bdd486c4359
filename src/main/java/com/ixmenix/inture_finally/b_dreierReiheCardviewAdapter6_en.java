/*
 * Shows cards for the mData items and, when a card is tapped, opens
 * b_z_berechnung_kalorienzaehler_en with one of seven fixed data sets. A holder inflated from
 * cardview_item3 keeps the image and card views. Binding sets the image from mData and installs a
 * listener that picks the "werte", "thumbnail" and "spinnerBezeichnung" extras by the position at
 * click time. The order of mData must follow the case order for picture and data to match.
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

public class b_dreierReiheCardviewAdapter6_en extends RecyclerView.Adapter<b_dreierReiheCardviewAdapter6_en.MyViewHolder> {

    private Context mContext ;
    /**
     * The same list object as the caller's; only its size and each element's thumbnail id are
     * read.
     */
    private List<dreierReiheCardview> mData ;

    public b_dreierReiheCardviewAdapter6_en(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // RecyclerView attaches the card itself, hence attachToRoot is false, with parent given
        // only for layout params.
        View view = mInflater.inflate(R.layout.cardview_item3,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int position) {


        myViewHolder.thumbnail.setImageResource(mData.get(position).getThumbnail());

        // Replaced on each bind, so recycled holders do not keep an older card's listener.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, b_z_berechnung_kalorienzaehler_en.class);
                ArrayList<String> werte = new ArrayList<>();

                // Read at tap time, not at bind time, so moves made after binding are taken into
                // account.
                switch (myViewHolder.getAdapterPosition()) {
                    case 0:
                        // The first card sends ["303 14 30 15 250"] with "Portion (250g)". As in
                        // every case here, the last number equals the grams in the text.
                        werte.add("303 14 30 15 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_cheeseburger_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (250g)");
                        break;
                    case 1:
                        werte.add("536 35 53 7 40");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_chips_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (40g)");
                        break;

                    case 2:
                        werte.add("184 4.2 25 12 350");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_doener_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (350g)");
                        break;

                    case 3:
                        werte.add("295 14 24 17 200");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_hamburger_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (200g)");
                        break;

                    case 4:
                        werte.add("290 26 4.2 10 150");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_hot_dog_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (150g)");
                        break;

                    case 5:
                        werte.add("266 10 33 11 75");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_pizza_en);      //übergibt das drawable
                        // The spinnerBezeichnung value is passed unchanged, so this entry uses
                        // "piece" where most use "Portion".
                        intent.putExtra("spinnerBezeichnung","piece (75g)");
                        break;

                    case 6:
                        werte.add("310 5.4 54.3 9.3 90");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail",R.drawable.z_wrap_en);      //übergibt das drawable
                        intent.putExtra("spinnerBezeichnung","Portion (90g)");
                        break;

                    // Positions 7 and above, and -1, start no activity.
                    default:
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
        // Not tied to the seven cases; the list size alone sets how many cards appear.
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView thumbnail ;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            // Both ids must be present in cardview_item3, or the bind step would call methods on
            // null.
            cardView = itemView.findViewById(R.id.cardview);
        }

    }



}
