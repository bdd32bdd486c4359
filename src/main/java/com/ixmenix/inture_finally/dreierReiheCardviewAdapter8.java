/*
 * Adapter for a second card grid, built like the first one but with its own eight-entry table.
 * Each card shows the thumbnail from its list entry. A tap builds an intent for
 * z_berechnung_kalorienzaehler whose extras depend only on the card's adapter position, from 0 to
 * 7. Images and extras line up only while the supplied list keeps that order.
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

public class dreierReiheCardviewAdapter8 extends RecyclerView.Adapter<dreierReiheCardviewAdapter8.MyViewHolder>{


    private Context mContext;
    /**
     * Held by reference; it supplies only the thumbnails and the item count, never the extras.
     */
    private List<dreierReiheCardview> mData;

    public dreierReiheCardviewAdapter8(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Inflated without attaching, so that the RecyclerView handles attaching while the card
        // keeps its layout params.
        view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item3, parent, false);
        return new dreierReiheCardviewAdapter8.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        // Entries must return an int resource id here, because setImageResource takes one.
        myViewHolder.thumbnail.setImageResource(mData.get(position).getThumbnail());
        // The listener is replaced on every bind, so a recycled holder never fires the action of
        // its previous item.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, z_berechnung_kalorienzaehler.class);
                // Array für Werte
                ArrayList werte = new ArrayList<>();

                // adapter position damit das richtige Bild angezeigt wird
                switch (myViewHolder.getAdapterPosition())
                {
                    // The switch uses the position at the moment of the tap, which stays correct
                    // after items shift without a rebind.
                    case 0:
                        // One string of five space-separated numbers. The last number matches the
                        // amount in the label, 80 and "Portion (80g)".
                        werte.add("357 " + "0.4 " + "84 " + "8 " + "80");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_cornflakes);
                        intent.putExtra("spinnerBezeichnung","Portion (80g)");
                        break;
                    case 1:
                        werte.add("567 " + "49 " + "16 " + "26 " + "1");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_erdnuss);
                        // Here the amount is 1 and the label reads "Je (1g)".
                        intent.putExtra("spinnerBezeichnung","Je (1g)");
                        break;
                    case 2:
                        werte.add("368 " + "7 " + "58.7 " + "13.5 " + "150");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_harferflocken);
                        intent.putExtra("spinnerBezeichnung","Portion (150g)");
                        break;
                    case 3:
                        werte.add("628 " + "61 " + "17 " + "15 " + "55");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_haselnuss);
                        intent.putExtra("spinnerBezeichnung","Handvoll (55g)");
                        break;
                    case 4:
                        werte.add("304 " + "0 " + "82 " + "0.3 " + "15");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_honig);
                        // This label gives ml while the string still ends in a bare 15; the number
                        // carries no unit.
                        intent.putExtra("spinnerBezeichnung","Essl\u00f6ffel (15ml)");
                        break;
                    case 5:
                        werte.add("278 " + "0.1 " + "69 " + "0.4 " + "16");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_marmelade);
                        // The label is passed exactly as written, with its own spelling, alongside
                        // the escaped umlaut.
                        intent.putExtra("spinnerBezeichnung","Essl\u00f6fel (16g)");
                        break;
                    case 6:
                        werte.add("343 " + "1 " + "70.9 " + "10.8 " + "15");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_mehl);
                        intent.putExtra("spinnerBezeichnung","Essl\u00f6ffel (15g)");
                        break;
                    case 7:
                        werte.add("654 " + "62.5 " + "10.6 " + "14.4 " + "40");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_walnuss);
                        intent.putExtra("spinnerBezeichnung","Portion (40g)");
                        break;
                    // Positions above 7 and NO_POSITION reach this branch. No intent is started.
                    default:
                        System.out.println("i ist nicht vorhanden");
                        return;
                }
                // Only cases 0 to 7 reach this point, each having put "werte", "thumbnail" and
                // "spinnerBezeichnung".
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Resolves the image and card views once per layout. Both ids must be present in
     * cardview_item3, or binding fails on a null field.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }
}
