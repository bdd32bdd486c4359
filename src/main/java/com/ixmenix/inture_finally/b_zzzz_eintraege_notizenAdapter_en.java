/*
 * Turns a list of notes into cardview_item6 cards showing each note's title, colour image and
 * date. onCreateViewHolder inflates a card whose holder looks up the four views once.
 * onBindViewHolder fills them and replaces the card's tap and long-press listeners on every bind,
 * so a recycled card carries only its current note's listeners. The index sent to the edit and
 * delete screens is the position the card had when it was last bound.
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
 * Shows notes in cardview_item6. A tap opens b_zzzz_notizen_bearbeitung_en and a long press opens
 * b_zzzz_notizen_loeschen_en. Both receive the card position as nummer_minus.
 */
public class b_zzzz_eintraege_notizenAdapter_en extends RecyclerView.Adapter<b_zzzz_eintraege_notizenAdapter_en.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference, and getItemCount reads its size, so changes to the list show only after
     * the adapter is notified.
     */
    private List<zzzz_eintraege_notizen> mData;

    public b_zzzz_eintraege_notizenAdapter_en(Context mContext, List<zzzz_eintraege_notizen> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // false leaves attaching the card to the RecyclerView, and the parent only supplies layout
        // params.
        view = mInflater.inflate(R.layout.cardview_item6, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        holder.Titel.setText(mData.get(position).getTitel());
        // farbe is set as an image resource, not as a colour value, so it must be a drawable id.
        holder.farbe.setImageResource(mData.get(position).getFarbe());
        holder.Datum.setText(mData.get(position).getDatum());

        // Read once at bind time. Both handlers below send this same value.
        final int p = holder.getAdapterPosition();
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, b_zzzz_notizen_bearbeitung_en.class);
                // Example: a card bound at position 3 sends nummer_minus = 3 until it is bound
                // again.
                intent.putExtra("nummer_minus", p);
                mContext.startActivity(intent);
            }
        });

        holder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent(mContext, b_zzzz_notizen_loeschen_en.class);
                intent.putExtra("nummer_minus", p);
                mContext.startActivity(intent);

                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });


    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView Titel;
        ImageView farbe;
        TextView Datum;
        CardView cardView;


        public MyViewHolder(View itemView) {
            super(itemView);

            // cardview_item6 must hold views with the ids titel, farbe, datum and cardview.
            Titel = itemView.findViewById(R.id.titel);
            farbe = itemView.findViewById(R.id.farbe);
            Datum = itemView.findViewById(R.id.datum);
            cardView = itemView.findViewById(R.id.cardview);

        }
    }
}
