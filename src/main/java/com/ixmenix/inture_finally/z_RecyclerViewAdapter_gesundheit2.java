/*
 * Shows z_kategorien_gesundheit2 items read-only. It borrows cardview_item4 and MyViewHolder from
 * z_RecyclerViewAdapter_gesundheit, so both lists share one card layout. No click listener is set,
 * and an item's Id is never read here.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The foods eaten today: each card shows the food's picture and its kcal text.
 */
public class z_RecyclerViewAdapter_gesundheit2 extends RecyclerView.Adapter<z_RecyclerViewAdapter_gesundheit.MyViewHolder> {

    private Context mContext;
    private List<z_kategorien_gesundheit2> mData;

    public z_RecyclerViewAdapter_gesundheit2(Context mContext, List<z_kategorien_gesundheit2> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public z_RecyclerViewAdapter_gesundheit.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item4, parent, false);
        return new z_RecyclerViewAdapter_gesundheit.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull z_RecyclerViewAdapter_gesundheit.MyViewHolder holder, int position) {
        holder.thumbnail.setImageResource(mData.get(position).getThumbnail());
        // The titel view holds the kcal text here. Because getKcal returns a String, setText shows
        // it as text rather than treating it as a string resource id.
        holder.titel.setText(mData.get(position).getKcal());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
