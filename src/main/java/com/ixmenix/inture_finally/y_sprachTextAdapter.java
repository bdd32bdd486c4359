/*
 * Shows a list of y_spracheText entries as cards, with getText in tv1 and getGesagt in tv2. The
 * adapter stores the passed list itself and reads from it at bind time, so the list's current size
 * and items decide what appears.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class y_sprachTextAdapter extends RecyclerView.Adapter<y_sprachTextAdapter.MyViewHolder> {

    private Context mContext;
    private List<y_spracheText> mData;

    public y_sprachTextAdapter(Context mContext, List<y_spracheText> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view;
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item13,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        myViewHolder.tv1.setText(mData.get(i).getText());
        myViewHolder.tv2.setText(mData.get(i).getGesagt());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        /**
         * Both views are looked up once per holder, so binding a recycled card needs no further
         * findViewById calls.
         */
        TextView tv1,tv2;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
        }
    }
}
