/*
 * Shows shopping-list rows as cards from cardview_item9, each with its text and image. A tap
 * starts zzzzzzz_einkaufsliste_aenderung and a long press starts
 * zzzzzzz_einkaufsliste_bearbeitung. Both send the row position under "bearbeitenEinkaufsliste"
 * and the flag 1 under "bearbeitenEinkaufsliste2". With that flag, zzzzzzz_einkaufsliste_aenderung
 * moves the item from the "einkaufsliste_kaufen" list to "einkaufsliste_besorgt".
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

public class zzzzzzz_einkaufsliste_rubrikenAdapter extends RecyclerView.Adapter<zzzzzzz_einkaufsliste_rubrikenAdapter.MyViewHolder> {

    private Context mContext;
    private List<zzzzzzz_einkaufsliste_rubriken> mData;

    public zzzzzzz_einkaufsliste_rubrikenAdapter(Context mContext, List<zzzzzzz_einkaufsliste_rubriken> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.cardview_item9, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

        myViewHolder.text.setText(mData.get(position).getText());
        myViewHolder.bild.setImageResource(mData.get(position).getBackround());


        //In den Einkaufskorb verschieben
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is read when the tap happens, so it reflects the row's current
                // place. zzzzzzz_einkaufsliste_aenderung counts it from the end of the stored
                // list: p = 0 picks the last stored item, and p = 2 among 4 items picks index 1.
                final int p = myViewHolder.getAdapterPosition();

                Intent intent = new Intent(mContext, zzzzzzz_einkaufsliste_aenderung.class);
                intent.putExtra("bearbeitenEinkaufsliste", p);
                // A value of 1 selects the kaufen-to-besorgt branch in
                // zzzzzzz_einkaufsliste_aenderung. If it were left out, the default of 0 would
                // move the item the opposite way.
                intent.putExtra("bearbeitenEinkaufsliste2", 1);
                mContext.startActivity(intent);

            }
        });

        //Bearbeiten
        myViewHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                final int p = myViewHolder.getAdapterPosition();

                Intent intent = new Intent(mContext, zzzzzzz_einkaufsliste_bearbeitung.class);
                intent.putExtra("bearbeitenEinkaufsliste", p);
                intent.putExtra("bearbeitenEinkaufsliste2", 1);
                mContext.startActivity(intent);

                // Returning true consumes the long press, so the tap listener does not also move
                // the item.
                return true;
            }
        });

    }



    //Zaehlen
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        ImageView bild;
        CardView cardView;


        public MyViewHolder(View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.titel);
            bild = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);

        }
    }
}
