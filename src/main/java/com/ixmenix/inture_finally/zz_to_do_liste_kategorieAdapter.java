/*
 * Shows each to-do category as a card built from cardview_item4, with the entry's thumbnail
 * resource and its output text. It reuses the view holder type of z_RecyclerViewAdapter_gesundheit
 * and fills that holder's thumbnail, titel and cardView fields. A tap starts
 * zz_to_do_liste_gruen_oder_rot and a long press starts zz_to_do_liste_loeschen. Both pass the row
 * position under the extra key "welcher_eintrag_to_do", so the receiving screens get an index in
 * the order this adapter shows the list.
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

public class zz_to_do_liste_kategorieAdapter extends RecyclerView.Adapter<z_RecyclerViewAdapter_gesundheit.MyViewHolder> {

    private Context mContext;
    /**
     * The list is held by reference, not copied, and is read on every bind and count, so the owner
     * must notify the adapter after changing it.
     */
    private List<zz_to_do_liste_kategorie> mData;

    public zz_to_do_liste_kategorieAdapter(Context mContext,  List<zz_to_do_liste_kategorie> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public z_RecyclerViewAdapter_gesundheit.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's parameters are applied.
        view = mInflater.inflate(R.layout.cardview_item4, parent, false);

        return new z_RecyclerViewAdapter_gesundheit.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull z_RecyclerViewAdapter_gesundheit.MyViewHolder holder, int position) {

        holder.thumbnail.setImageResource(mData.get(position).getThumbnail());
        holder.titel.setText(mData.get(position).getOutput());


        // The position is read once when the row binds and is captured by both listeners, so a
        // click sends the index this row had when it was last bound.
        final int p = holder.getAdapterPosition();
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, zz_to_do_liste_gruen_oder_rot.class);
                intent.putExtra("welcher_eintrag_to_do", p);
                mContext.startActivity(intent);
            }
        });

        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Intent intent = new Intent(mContext,zz_to_do_liste_loeschen.class);
                intent.putExtra("welcher_eintrag_to_do", p);
                mContext.startActivity(intent);

                // Returning true consumes the long press, so the plain click listener does not
                // also fire and start the other screen.
                return true;
            }
        });


    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {


        TextView titel;
        ImageView thumbnail;
        CardView cardView;


        public MyViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.thumbnail);
            titel = itemView.findViewById(R.id.zahl);
            cardView = itemView.findViewById(R.id.cardview);

        }
    }

}
