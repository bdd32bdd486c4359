/*
 * Binds a list of cards that each show only a thumbnail from mData, and opens the
 * z_berechnung_kalorienzaehler activity with fixed extras when a card is tapped.
 * onCreateViewHolder inflates cardview_item3 for each new holder, MyViewHolder keeps references to
 * the image and card views, and onBindViewHolder sets the image and installs a click listener. The
 * extras are picked by a hard-coded switch over positions 0 to 20, not read from mData, so the
 * list passed in must keep the same order for each image to open its own values. Each case sends
 * one werte string, a drawable id and a label whose amount repeats the string's last number.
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

public class dreierReiheCardviewAdapter2 extends RecyclerView.Adapter<dreierReiheCardviewAdapter2.MyViewHolder>
{

    /**
     * Used to get a LayoutInflater and to start the activity on a tap.
     */
    private Context mContext;
    /**
     * Kept as the caller's own list; nothing is copied, so edits to it change what this adapter
     * shows once RecyclerView is notified.
     */
    private List<dreierReiheCardview> mData;

    public dreierReiheCardviewAdapter2(Context mContext, List<dreierReiheCardview> mData)
    {
        this.mContext = mContext;
        this.mData = mData;
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // The parent is passed so the card gets its layout params, and attachToRoot is false
        // because RecyclerView adds the view itself; the view type i is unused because there is
        // only one layout.
        view = mInflater.inflate(R.layout.cardview_item3, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder,final int position)
    {
        // The image is set again on every bind, so a recycled holder never keeps the previous
        // item's thumbnail.
        myViewHolder.thumbnail.setImageResource(mData.get(position).getThumbnail());

        // Setting a listener on each bind replaces the listener left from the holder's earlier
        // item rather than adding a second one.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(mContext, z_berechnung_kalorienzaehler.class);
                ArrayList<String> werte = new ArrayList<String>();
                // getAdapterPosition is read when the tap happens, so inserts or removals after
                // binding are taken into account; a detached holder returns -1, which has no case
                // and ends in default.
                switch(myViewHolder.getAdapterPosition())
                {
                    case 0:
                        // Each string has five numbers split by spaces, and its last number equals
                        // the amount in the label: here 56 with Je (56g).
                        werte.add("51 0.2 11.5 0.4 56");
                        // ArrayList is not Parcelable, so this resolves to the Serializable
                        // overload of putExtra.
                        intent.putExtra("werte", werte);
                        // The drawable id is chosen by position here, not taken from the thumbnail
                        // stored in mData.
                        intent.putExtra("thumbnail", R.drawable.z_ananas);
                        intent.putExtra("spinnerBezeichnung","Je (56g)");
                        break;

                    case 1:
                        werte.add("52 0.2 11 0.4 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_apfel);
                        intent.putExtra("spinnerBezeichnung","Je (125g)");
                        break;

                    case 2:
                        werte.add("42 0 9 1 70");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_aprikose);
                        intent.putExtra("spinnerBezeichnung","Je (70g)");
                        break;

                    case 3:
                        werte.add("96 0.2 22 1 120");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_banane);
                        intent.putExtra("spinnerBezeichnung","Je (120g)");
                        break;


                    case 4:
                        werte.add("32 0.4 5.4 0.8 12");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_erdbeere);
                        intent.putExtra("spinnerBezeichnung","Je (12g)");
                        break;


                    case 5:
                        werte.add("83 1.2 19 1.7 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_granatapfel);
                        intent.putExtra("spinnerBezeichnung","Je (125g)");
                        break;

                    case 6:
                        werte.add("31 0 6 1 140");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_grapefruit);
                        intent.putExtra("spinnerBezeichnung","Je (140g)");
                        break;

                    case 7:
                        // The string uses a decimal point while the label uses a comma: 1.4 here
                        // and Je (1,4g), so an edit must keep both forms in step.
                        werte.add("42 0.6 7.4 0.6 1.4");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_heidelbeere);
                        intent.putExtra("spinnerBezeichnung","Je (1,4g)");
                        break;


                    case 8:
                        werte.add("34 0.3 4.8 1.3 1.5");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_himbeere);
                        intent.putExtra("spinnerBezeichnung","Je (1,5g)");
                        break;

                    case 9:
                        werte.add("34 0.2 8 0.8 130");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_honigmelone);
                        // The label word varies by case, Je, Stück or Portion, while the number
                        // inside it still equals the last value of the string: 130 here.
                        intent.putExtra("spinnerBezeichnung","Stück (130g)");
                        break;

                    case 10:
                        werte.add("50 0.3 12 1 30");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_kirsche);
                        intent.putExtra("spinnerBezeichnung","Portion (30g)");
                        break;

                    case 11:
                        werte.add("61 0.5 15 1.1 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_kiwi);
                        intent.putExtra("spinnerBezeichnung","Je (125g)");
                        break;

                    case 12:
                        // The largest amount in this adapter, 397, again appears both as the last
                        // number and in the label Je (397g).
                        werte.add("354 33.5 15.2 3.3 397");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_kokosnuss);
                        intent.putExtra("spinnerBezeichnung","Je (397g)");
                        break;

                    case 13:
                        werte.add("58 0.5 12.5 0.6 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_mango);
                        intent.putExtra("spinnerBezeichnung","Je (250g)");
                        break;

                    case 14:
                        werte.add("57 0.1 12.4 0.9 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_nektarine);
                        intent.putExtra("spinnerBezeichnung","Je (125g)");
                        break;

                    case 15:
                        werte.add("47 0.2 8.3 1 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_orange);
                        intent.putExtra("spinnerBezeichnung","Je (125g)");
                        break;


                    case 16:
                        werte.add("32 0.1 7.1 0.5 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_papaya);
                        intent.putExtra("spinnerBezeichnung","Je (125g)");
                        break;

                    case 17:
                        werte.add("39 0.3 10 0.9 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_pfirsich);
                        intent.putExtra("spinnerBezeichnung","Je (125g)");
                        break;

                    case 18:
                        // The third decimal amount after 1.4 and 1.5: 4.5 in the string, shown as
                        // Je (4,5g) in the label.
                        werte.add("67 0.4 17 0.6 4.5");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_trauben);
                        intent.putExtra("spinnerBezeichnung","Je (4,5g)");
                        break;

                    case 19:
                        werte.add("30 0.2 8 0.6 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_wassermelone);
                        intent.putExtra("spinnerBezeichnung","Stück (125g)");
                        break;

                    case 20:
                        werte.add("29 0.3 9 1.1 80");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_zitrone);
                        intent.putExtra("spinnerBezeichnung","Je (80g)");
                        break;

                    // Positions above 20, or -1, only print a line and return before
                    // startActivity, so the tap opens nothing.
                    default:
                        System.out.println("i ist nicht vorhanden");
                        return;
                }

                // Only reached through a matched case, so werte, thumbnail and spinnerBezeichnung
                // are always present on the intent.
                mContext.startActivity(intent);
            }
        });
    }




    @Override
    public int getItemCount()
    {
        // The count comes from mData only; if the list has more than 21 items, the extra cards
        // appear but their taps hit default.
        return mData.size();
    }

    /**
     * Finds the thumbnail and card views once when the holder is created, so each bind reuses them
     * without another lookup.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * Left at package access so that onBindViewHolder and its listener can reach it directly.
         */
        ImageView thumbnail;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            // cardview_item3 must contain both ids; otherwise findViewById returns null and the
            // first bind fails with a NullPointerException.
            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }


}
