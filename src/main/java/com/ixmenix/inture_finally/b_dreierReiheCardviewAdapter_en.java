/*
 * Turns a list of tile items into cardview_item3 cards in a RecyclerView, each showing the item's
 * thumbnail drawable. onCreateViewHolder inflates a card, and its holder looks up the image and
 * card views once. onBindViewHolder fills the image and attaches a new click listener each time a
 * card is bound, so a recycled card does not keep an old listener.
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

import java.util.List;

/**
 * Grid adapter for the English calorie counter's category tiles. A tap opens
 * b_z_kalorienzaehler_rubriken_en with the tile's position as "position", which picks the food grid.
 */
public class b_dreierReiheCardviewAdapter_en extends RecyclerView.Adapter<b_dreierReiheCardviewAdapter_en.MyViewHolder>
{

    private Context mContext;
    private List<dreierReiheCardview> mData;

    public b_dreierReiheCardviewAdapter_en(Context mContext, List<dreierReiheCardview> mData)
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
        // The parent gives the card its layout params, and false leaves attaching it to the
        // RecyclerView.
        view = mInflater.inflate(R.layout.cardview_item3, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position)
    {
        // getThumbnail() goes to setImageResource, so it must be a drawable resource id.
        myViewHolder.thumbnail.setImageResource(mData.get(position).getThumbnail());

        myViewHolder.cardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, b_z_kalorienzaehler_rubriken_en.class);
                // Read at click time rather than taken from the bound position, so a card that
                // moved since binding still sends its current row.
                intent.putExtra("position", myViewHolder.getAdapterPosition());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {

        ImageView thumbnail;
        CardView cardView;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            // cardview_item3 must contain views with the ids thumbnail and cardview.
            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }
}
