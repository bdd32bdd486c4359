/*
 * Shows a grid of image cards in a RecyclerView and, when a card is tapped, opens
 * z_berechnung_kalorienzaehler with the extras for that card. onCreateViewHolder inflates
 * cardview_item3 once per holder. onBindViewHolder sets the image from the list entry and attaches
 * a click listener. The listener chooses its extras only from the card's current adapter position,
 * through a fixed switch over positions 0 to 11. The list given to the constructor must therefore
 * follow the same order for the shown image and the sent extras to agree.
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

public class dreierReiheCardviewAdapter7 extends RecyclerView.Adapter<dreierReiheCardviewAdapter7.MyViewHolder>{


    /**
     * Used both to inflate the card layouts and to start the activity on a tap.
     */
    private Context mContext;
    /**
     * Kept by reference, not copied. Its size is the item count, and its entries supply only the
     * shown thumbnails, so any change to it must be followed by a notify call on this adapter.
     */
    private List<dreierReiheCardview> mData;

    public dreierReiheCardviewAdapter7(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Passing parent with attachToRoot false gives the card the RecyclerView's layout params,
        // while the RecyclerView attaches the view itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item3, parent, false);
        return new dreierReiheCardviewAdapter7.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        // The image shown here comes from the list entry, but the image sent on click comes from
        // the switch. The two match only when the entry order matches the cases.
        myViewHolder.thumbnail.setImageResource(mData.get(position).getThumbnail());
        // A new listener is set on every bind, replacing the one a recycled holder kept from its
        // previous item.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, z_berechnung_kalorienzaehler.class);
                // Array für Werte
                ArrayList werte = new ArrayList<>();

                // adapter position damit das richtige Bild angezeigt wird
                switch (myViewHolder.getAdapterPosition())
                {
                    // The position is read at click time rather than taken from the bound
                    // position, so a card that has moved since binding still gets the extras for
                    // where it sits now.
                    case 0:
                        // Each case puts one string of five space-separated numbers into the list.
                        // The last number always equals the amount in that case's label, for
                        // example 40 and "Portion (40g)".
                        werte.add("536 " + "35 " + "53 " + "7 " + "40");
                        // The raw ArrayList goes through the Serializable overload of putExtra, so
                        // the receiver gets a list holding this single string.
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_chips);
                        intent.putExtra("spinnerBezeichnung","Portion (40g)");
                        break;
                    case 1:
                        werte.add("375 " + "0.1 " + "94 " + "0 " + "50");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_geleebohnen);
                        intent.putExtra("spinnerBezeichnung","Portion (50g)");
                        break;
                    case 2:
                        // The decimal is written with a dot in the string but with a comma in the
                        // label, as in 3.4 and "Portion (3,4g)".
                        werte.add("360 " + "0.3 " + "97 " + "0 " + "3.4");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_kaugummi);
                        intent.putExtra("spinnerBezeichnung","Portion (3,4g)");
                        break;
                    case 3:
                        werte.add("361 " + "0.4 " + "85 " + "3.8 " + "30");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_lakritze);
                        intent.putExtra("spinnerBezeichnung","Portion (30g)");
                        break;
                    case 4:
                        werte.add("318 " + "0.2 " + "81 " + "1.8 " + "30");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_marshmallow);
                        intent.putExtra("spinnerBezeichnung","Portion (30g)");
                        break;
                    case 5:
                        werte.add("459 " + "17.6 " + "68.6 " + "6.1 " + "15");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_marzipan);
                        intent.putExtra("spinnerBezeichnung","Portion (15g)");
                        break;
                    case 6:
                        werte.add("306 " + "17 " + "32 " + "8 " + "40");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_nachos);
                        intent.putExtra("spinnerBezeichnung","Portion (40g)");
                        break;
                    case 7:
                        werte.add("120 " + "3.2 " + "20 " + "3.2 " + "95");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_pudding);
                        intent.putExtra("spinnerBezeichnung","Becher (95g)");
                        break;
                    case 8:
                        werte.add("546 " + "31 " + "61 " + "4.9 " + "5");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_schokolade);
                        // Umlauts are written as Unicode escapes, so the label does not depend on
                        // the encoding of the source file.
                        intent.putExtra("spinnerBezeichnung","St\u00fccke (5g)");
                        break;
                    case 9:
                        werte.add("539 " + "30.9 " + "57.5 " + "6.3 " + "15");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_schokoladenaufstrich);
                        intent.putExtra("spinnerBezeichnung","Essl\u00f6ffel (15g)");
                        break;
                    case 10:
                        werte.add("556 " + "32 " + "60 " + "6 " + "85");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_schokoriegel);
                        intent.putExtra("spinnerBezeichnung","Portion (85g)");
                        break;
                    case 11:
                        werte.add("222 " + "13 " + "22 " + "4.1 " + "90");
                        intent.putExtra("werte",werte);
                        intent.putExtra("thumbnail",R.drawable.z_softeis);
                        intent.putExtra("spinnerBezeichnung","Portion (90g)");
                        break;
                    // Positions above 11 land here, and so does NO_POSITION (-1) while an item is
                    // being removed. No activity is started.
                    default:
                        System.out.println("i ist nicht vorhanden");
                        return;
                }
                // Reached only from cases 0 to 11, and each of them has set all three extras.
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Any entries beyond position 11 would still show a thumbnail, but tapping them opens
        // nothing.
        return mData.size();
    }

    /**
     * Looks up the image and card views once per inflated layout, so binding only sets values.
     * Both ids must exist in cardview_item3, or the fields stay null and binding throws.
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
