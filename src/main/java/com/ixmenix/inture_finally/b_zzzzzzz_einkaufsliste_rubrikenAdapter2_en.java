/*
 * Binds zzzzzzz_einkaufsliste_rubriken items to cardview_item9 cards showing a text and a
 * getBackround image. A tap opens zzzzzzz_einkaufsliste_aenderung and a long press
 * b_zzzzzzz_einkaufsliste_bearbeitung_en; both send the card's position under
 * bearbeitenEinkaufsliste and the constant 0 under bearbeitenEinkaufsliste2.
 * b_zzzzzzz_einkaufsliste_rubrikenAdapter_en uses the same layout, keys and targets but sends 1
 * there, so that second value is what tells the target screens which adapter a request came from.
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

public class b_zzzzzzz_einkaufsliste_rubrikenAdapter2_en extends RecyclerView.Adapter<b_zzzzzzz_einkaufsliste_rubrikenAdapter2_en.MyViewHolder> {

    private Context mContext;
    private List<zzzzzzz_einkaufsliste_rubriken> mData;

    public b_zzzzzzz_einkaufsliste_rubrikenAdapter2_en(Context mContext, List<zzzzzzz_einkaufsliste_rubriken> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.cardview_item9,viewGroup, false);
        return new b_zzzzzzz_einkaufsliste_rubrikenAdapter2_en.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        myViewHolder.text.setText(mData.get(i).getText());
        myViewHolder.bild.setImageResource(mData.get(i).getBackround());
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the index reflects the card's current place; it is
                // RecyclerView.NO_POSITION (-1) if the card was removed before the layout updated.
                int Position = myViewHolder.getAdapterPosition();

                Intent mainIntent = new Intent(mContext, zzzzzzz_einkaufsliste_aenderung.class);
                mainIntent.putExtra("bearbeitenEinkaufsliste", Position);
                // 0 here versus 1 in the other adapter; with the same position, the two values
                // point the target screen at different data.
                mainIntent.putExtra("bearbeitenEinkaufsliste2", 0);
                mContext.startActivity(mainIntent);
            }
        });

        myViewHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Also taken at click time, so a long press after items shift sends the current
                // index.
                int Position = myViewHolder.getAdapterPosition();

                Intent mainIntent = new Intent(mContext, b_zzzzzzz_einkaufsliste_bearbeitung_en.class);
                mainIntent.putExtra("bearbeitenEinkaufsliste", Position);
                mainIntent.putExtra("bearbeitenEinkaufsliste2", 0);
                mContext.startActivity(mainIntent);

                // Consuming the long press keeps the tap handler from also opening
                // zzzzzzz_einkaufsliste_aenderung.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        TextView text;
        ImageView bild;
        CardView cardView;

        /**
         * The text view is R.id.titel and the image R.id.thumbnail, the same ids the other
         * cardview_item9 adapter uses.
         */
        public MyViewHolder(View view) {
            super(view);

            text = view.findViewById(R.id.titel);
            bild = view.findViewById(R.id.thumbnail);
            cardView = view.findViewById(R.id.cardview);
        }
    }
}
