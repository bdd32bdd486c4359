/*
 * Shows zzzzzz_eintraege_stundenplaner items as cardview_item7 cards with a getFach title over a
 * getHintergrund image. A tap and a long press share one rule on the card's bind-time position:
 * ten fixed positions only print to standard output, and any other position opens an add screen on
 * tap or a delete screen on long press, passing the position under welcherEintragStundenplan. The
 * position list is written out in both handlers, so changing which cards are exempt means editing
 * both conditions identically.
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

public class b_zzzzzz_eintraege_stundenplanerAdapter_en extends RecyclerView.Adapter<b_zzzzzz_eintraege_stundenplanerAdapter_en.MyViewHolder> {

    private Context mContext;
    private List<zzzzzz_eintraege_stundenplaner> mData;

    public b_zzzzzz_eintraege_stundenplanerAdapter_en(Context mContext, List<zzzzzz_eintraege_stundenplaner> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.cardview_item7, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        holder.Titel.setText(mData.get(position).getFach());
        holder.imageView.setImageResource(mData.get(position).getHintergrund());


        // Read once at bind and captured by both handlers; the target screens index their data
        // with this value.
        final int p = holder.getAdapterPosition();
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The excluded positions are the multiples of 6 from 0 to 54, ten cards in all,
                // and they only print "Std". Example: p=6 prints, p=7 opens
                // b_zzzzzz_stundenplaner_hinzufuegen_en with welcherEintragStundenplan=7, and p=60 is
                // not listed, so it opens that screen too.
                if(p==0 || p==6 || p==12 || p==18 || p==24 || p==30 || p==36 || p==42 || p==48 || p==54)
                {
                    System.out.println("Std");
                }
                else
                {
                    Intent intent = new Intent(mContext, b_zzzzzz_stundenplaner_hinzufuegen_en.class);
                    intent.putExtra("welcherEintragStundenplan", p);
                    mContext.startActivity(intent);
                }

            }
        });

        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Same ten positions as in the tap handler, e.g. a long press at p=12 prints "Std"
                // while p=13 opens b_zzzzzz_stundenplaner_loeschen_en with 13.
                if(p==0 || p==6 || p==12 || p==18 || p==24 || p==30 || p==36 || p==42 || p==48 || p==54)
                {
                    System.out.println("Std");
                }
                else
                {
                    Intent intent = new Intent(mContext, b_zzzzzz_stundenplaner_loeschen_en.class);
                    intent.putExtra("welcherEintragStundenplan", p);
                    mContext.startActivity(intent);
                }

                // True is returned in both branches, so even an exempt card's long press is
                // consumed and no tap follows.
                return true;
            }
        });


    }


    @Override
    public int getItemCount() {
        // Counts every card, including the exempt positions, so the list must hold items at those
        // indexes too.
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView Titel;
        CardView cardView;
        ImageView imageView;


        public MyViewHolder(View itemView) {
            super(itemView);

            // The title goes into R.id.zahl and the image into R.id.backround of cardview_item7.
            Titel = itemView.findViewById(R.id.zahl);
            cardView = itemView.findViewById(R.id.cardview);
            imageView = itemView.findViewById(R.id.backround);

        }
    }
}
