/*
 * Builds cardview_item4 cards from a list of health categories, each showing the category's
 * thumbnail and title. Each bind sets the image and the text and attaches a click listener that
 * maps the card's position to a screen.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The two tiles of the English health menu, with the holder of z_RecyclerViewAdapter_gesundheit:
 * tile 0 opens the calorie counter, tile 1 the nutrition calculator.
 */
public class b_z_RecyclerViewAdapter_gesundheit_en extends RecyclerView.Adapter<z_RecyclerViewAdapter_gesundheit.MyViewHolder> {

    private Context mContext;
    private List<z_kategorien_gesundheit> mData;

    public b_z_RecyclerViewAdapter_gesundheit_en(Context mContext, List<z_kategorien_gesundheit> mData) {
        this.mContext = mContext;
        // Kept by reference, so getItemCount follows the list's size. Entries past the second
        // still get cards, but tapping them opens nothing.
        this.mData = mData;
    }

    @NonNull
    @Override
    public z_RecyclerViewAdapter_gesundheit.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent gives the card its layout params, and RecyclerView attaches the card itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item4, parent, false);
        return new z_RecyclerViewAdapter_gesundheit.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final z_RecyclerViewAdapter_gesundheit.MyViewHolder holder, int position) {
        holder.thumbnail.setImageResource(mData.get(position).getThumbnail());
        holder.titel.setText(mData.get(position).getTitel());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time. Any value without a case, such as 2, or -1 for
                // a card being removed, falls through and starts nothing.
                switch (holder.getAdapterPosition()) {
                    case 0:
                        mContext.startActivity(new Intent(mContext, b_z_kalorienzaehler_en.class));
                        break;
                    case 1:
                        mContext.startActivity(new Intent(mContext, b_x_naehrwerteberechner_en.class));
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
