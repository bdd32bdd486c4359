/*
 * Binds a list of cards that each show only a thumbnail from mData, and opens the
 * z_berechnung_kalorienzaehler activity with fixed extras when a card is tapped.
 * onCreateViewHolder inflates cardview_item3, MyViewHolder caches the image and card views, and
 * onBindViewHolder sets the image and installs the click listener. The image comes from the list,
 * but the extras come from a hard-coded switch over positions 0 to 9, so the two only match while
 * the list keeps that order.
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

public class dreierReiheCardviewAdapter10 extends RecyclerView.Adapter<dreierReiheCardviewAdapter10.MyViewHolder>
{

    /**
     * Kept for inflating layouts and for starting the activity from a tap.
     */
    private Context mContext;
    /**
     * Stored as passed, without a copy, so later changes to the caller's list show up here, but
     * RecyclerView only redraws after a notify call.
     */
    private List<dreierReiheCardview> mData;

    public dreierReiheCardviewAdapter10(Context mContext, List<dreierReiheCardview> mData)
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
        // Inflated against the parent so its layout params apply, with attachToRoot false because
        // RecyclerView attaches the view itself; the view type i is ignored since every card uses
        // this one layout.
        view = mInflater.inflate(R.layout.cardview_item3, viewGroup, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder,final int position)
    {
        // Runs on every bind, including for recycled holders, so the image of an earlier item
        // never stays behind.
        myViewHolder.thumbnail.setImageResource(mData.get(position).getThumbnail());

        // A new listener is set on each bind and replaces the one left from the holder's previous
        // item.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(mContext, z_berechnung_kalorienzaehler.class);
                ArrayList<String> werte = new ArrayList<String>();
                // Read at click time instead of using the captured position, so moves after the
                // bind are respected; a holder no longer in the adapter gives -1 and, like any
                // position above 9, falls to default.
                switch(myViewHolder.getAdapterPosition())
                {
                    case 0:
                        // Each werte list holds one string of five space-separated numbers; the
                        // last one, 250, equals the amount in the label sent with it, so both must
                        // change together.
                        werte.add("46 0.1 11 0.1 250");
                        // ArrayList is not Parcelable, so this call resolves to the Serializable
                        // overload of putExtra.
                        intent.putExtra("werte", werte);
                        // The image sent is a drawable resource id chosen here by position,
                        // separate from the thumbnail that mData gives this card.
                        intent.putExtra("thumbnail", R.drawable.z_apfelsaft);
                        intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                        break;

                    case 1:
                        werte.add("43 0 3.6 0.5 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_bier);
                        intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                        break;

                    case 2:
                        werte.add("38 0 10 0.1 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_cola);
                        intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                        break;

                    case 3:
                        werte.add("40 0 10 0.1 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_limonade);
                        intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                        break;


                    case 4:
                        werte.add("42 1 5 3.4 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_milch);
                        intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                        break;


                    case 5:
                        werte.add("45 0.2 10 0.7 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_orangensaft);
                        intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                        break;

                    case 6:
                        werte.add("85 0 2.6 0.1 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_rotwein);
                        intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                        break;

                    case 7:
                        werte.add("1 0 0.2 0.1 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_tee);
                        intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                        break;

                    case 8:
                        werte.add("0 0 0 0 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_wasser);
                        intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                        break;

                    case 9:
                        werte.add("82 0 2.6 0.1 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_weisswein);
                        intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                        break;

                    // An unmatched position only prints a message and returns before
                    // startActivity, so that tap opens nothing.
                    default:
                        System.out.println("i ist nicht vorhanden");
                        return;
                }

                // Reached only after a matched case, so the intent always carries werte, thumbnail
                // and spinnerBezeichnung.
                mContext.startActivity(intent);
            }
        });
    }




    @Override
    public int getItemCount()
    {
        // The count comes from mData alone, so cards past position 9 still show but their taps do
        // nothing.
        return mData.size();
    }

    /**
     * Finds the two views once per holder so that binds never search the view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder
    {

        ImageView thumbnail;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            // Both ids must exist in cardview_item3; findViewById returns null otherwise, and the
            // first bind then throws.
            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }


}
