/*
 * Turns a list of z_kategorien_gesundheit into clickable cards. onCreateViewHolder inflates
 * cardview_item4 into a MyViewHolder, and onBindViewHolder fills in the picture and label of the
 * item at that position and attaches the click listener. Which screen a tile opens depends on its
 * place in mData, not on its title, so reordering the list changes where each tile leads.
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
import android.widget.TextView;

import java.util.List;

/**
 * The two tiles of the health menu: tile 0 opens the calorie counter, tile 1 the nutrition
 * calculator.
 */
public class z_RecyclerViewAdapter_gesundheit extends RecyclerView.Adapter<z_RecyclerViewAdapter_gesundheit.MyViewHolder> {

    private Context mContext;
    private List<z_kategorien_gesundheit> mData;

    /**
     * The list is kept by reference, not copied, so later changes to the caller's list reach this
     * adapter.
     */
    public z_RecyclerViewAdapter_gesundheit(Context mContext, List<z_kategorien_gesundheit> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item4, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        holder.thumbnail.setImageResource(mData.get(position).getThumbnail());
        holder.titel.setText(mData.get(position).getTitel());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not taken from the bind-time
                // position, so a recycled card opens the screen for its current slot. NO_POSITION
                // (-1) and positions 2 or higher match no case, and nothing starts.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        mContext.startActivity(new Intent(mContext, z_kalorienzaehler.class));
                        break;
                    case 1:
                        mContext.startActivity(new Intent(mContext, x_naehrwerteberechner.class));
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Static and public so z_RecyclerViewAdapter_gesundheit2 can reuse it. The three views are
     * looked up once per inflated card, so cardview_item4 must contain the ids thumbnail, titel
     * and cardview.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView titel;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            titel = itemView.findViewById(R.id.titel);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }
}
