/*
 * Binds a list of cards that each show only a thumbnail from mData, and opens the
 * z_berechnung_kalorienzaehler activity with fixed extras when a card is tapped.
 * onCreateViewHolder inflates cardview_item3, MyViewHolder holds the image and card views, and
 * onBindViewHolder sets the image and attaches the click listener. The switch over positions 0 to
 * 15 supplies the extras independently of mData, so the list order must match the case order. Each
 * case sends one werte string, a drawable id and a label whose gram amount repeats the string's
 * last number.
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

public class dreierReiheCardviewAdapter3 extends RecyclerView.Adapter<dreierReiheCardviewAdapter3.MyViewHolder>
{

    /**
     * Needed both to inflate card layouts and to start the activity when a card is tapped.
     */
    private Context mContext;
    /**
     * Stored as given, without a copy, so changes to the caller's list appear after RecyclerView
     * is notified.
     */
    private List<dreierReiheCardview> mData;

    public dreierReiheCardviewAdapter3(Context mContext, List<dreierReiheCardview> mData)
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
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches the view; the view type i is ignored since every card uses this layout.
        view = mInflater.inflate(R.layout.cardview_item3, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder,final int position)
    {
        // Set on every bind so a recycled holder always shows the current item's image.
        myViewHolder.thumbnail.setImageResource(mData.get(position).getThumbnail());

        // The listener from the holder's previous bind is replaced, never stacked, because a view
        // keeps only one click listener.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(mContext, z_berechnung_kalorienzaehler.class);
                ArrayList<String> werte = new ArrayList<String>();
                // Evaluated when the tap happens, so the holder's current position is used even
                // after list changes; -1 for a detached holder, or any value above 15, goes to
                // default.
                switch(myViewHolder.getAdapterPosition())
                {
                    case 0:
                        // One string of five space-separated numbers; the last one, 110, is the
                        // same amount as in Portion (110g) below, so the two stay in step.
                        werte.add("206 9 22.4 8.7 110");
                        // ArrayList has no Parcelable form, so this resolves to the Serializable
                        // overload of putExtra.
                        intent.putExtra("werte", werte);
                        // This drawable id is fixed per position and is not read from the mData
                        // item behind this card.
                        intent.putExtra("thumbnail", R.drawable.z_backfisch);
                        intent.putExtra("spinnerBezeichnung","Portion (110g)");
                        break;

                    case 1:
                        werte.add("320 28 0 17 150");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_bratwurst);
                        intent.putExtra("spinnerBezeichnung","Portion (150g)");
                        break;

                    case 2:
                        werte.add("249 13 21 11 30");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_fischstaebchen);
                        // The label word changes by case, Stück here, but its amount still equals
                        // the last number, 30.
                        intent.putExtra("spinnerBezeichnung","Stück (30g)");
                        break;

                    case 3:
                        werte.add("95 3.2 0 16.5 200");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_flunder);
                        intent.putExtra("spinnerBezeichnung","Portion (200g)");
                        break;


                    case 4:
                        werte.add("282 20 5 20 150");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_frikadelle);
                        intent.putExtra("spinnerBezeichnung","Portion (150g)");
                        break;


                    case 5:
                        werte.add("87 1.4 0 18.6 70");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_garnele);
                        intent.putExtra("spinnerBezeichnung","Portion (70g)");
                        break;

                    case 6:
                        // The largest amount here, 640, is both the last number and the label
                        // Portion (640g).
                        werte.add("110 2 0 23 640");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_haehnchen);
                        intent.putExtra("spinnerBezeichnung","Portion (640g)");
                        break;

                    case 7:
                        werte.add("205 15.2 0 18.1 163");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_hering);
                        intent.putExtra("spinnerBezeichnung","Portion (163g)");
                        break;


                    case 8:
                        werte.add("88 0.8 0 20.1 300");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_hummer);
                        intent.putExtra("spinnerBezeichnung","Portion (300g)");
                        break;


                    case 9:
                        werte.add("82 0.67 0 17.8 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_kabeljau);
                        intent.putExtra("spinnerBezeichnung","Portion (125g)");
                        break;

                    case 10:
                        werte.add("202 13.6 0 19.9 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_lachs);
                        intent.putExtra("spinnerBezeichnung","Portion (125g)");
                        break;

                    case 11:
                        werte.add("332 28 0 20 17");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_salami);
                        // The smallest amount, 17, matches Scheibe (17g); the label word is the
                        // only part that differs from the Portion cases.
                        intent.putExtra("spinnerBezeichnung","Scheibe (17g)");
                        break;

                    case 12:
                        werte.add("215 11.4 13.8 14.3 200");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_schnitzel);
                        intent.putExtra("spinnerBezeichnung","Portion (200g)");
                        break;

                    case 13:
                        werte.add("108 1.3 6 18 225");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_schweinekotelett);
                        intent.putExtra("spinnerBezeichnung","Portion (225g)");
                        break;

                    case 14:
                        werte.add("271 19 0 25 200");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_steak);
                        intent.putExtra("spinnerBezeichnung","Portion (200g)");
                        break;

                    case 15:
                        werte.add("130 0.6 0 29 90");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_thunfisch);
                        intent.putExtra("spinnerBezeichnung","Portion (90g)");
                        break;

                    default:
                        // An unknown position only prints a message and returns before
                        // startActivity, so the tap opens nothing.
                        System.out.println("i ist nicht vorhanden");
                        return;
                }

                // Runs only after a matched case, so all three extras are always set.
                mContext.startActivity(intent);
            }
        });
    }




    @Override
    public int getItemCount()
    {
        // Based on mData alone; items beyond position 15 would still be shown, but their taps end
        // in default.
        return mData.size();
    }

    /**
     * Looks up the two views once per holder, so later binds can reuse them directly.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * Package access lets onBindViewHolder and its click listener use these fields directly.
         */
        ImageView thumbnail;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            // Both ids must be present in cardview_item3; findViewById returns null otherwise, and
            // the first bind throws.
            cardView = itemView.findViewById(R.id.cardview);
        }
    }


}
