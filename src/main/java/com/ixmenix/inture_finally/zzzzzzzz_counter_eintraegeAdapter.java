/*
 * Lists counters as cards that show a label, an image and the current count, each with plus and
 * minus buttons. onCreateViewHolder inflates cardview_item10, MyViewHolder finds the six views,
 * and onBindViewHolder fills them from mData and wires three listeners. Every listener sends the
 * holder's current adapter position as "counterPlusMinusPosition". The card opens
 * zzzzzzzz_counter_bearbeiten, while plus and minus open zzzzzzzz_counter_plus_minus with
 * "plusOderMinusCounter" set to 1 or 0. That activity changes the stored count and closes, and the
 * number on this card changes only when mData is updated and the adapter rebinds.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class zzzzzzzz_counter_eintraegeAdapter extends RecyclerView.Adapter<zzzzzzzz_counter_eintraegeAdapter.MyViewHolder> {

    private Context mContext;
    private List<zzzzzzzz_counter_eintraege> mData;

    public zzzzzzzz_counter_eintraegeAdapter(Context mContext, List<zzzzzzzz_counter_eintraege> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.cardview_item10,viewGroup, false);
        return new zzzzzzzz_counter_eintraegeAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
        myViewHolder.text.setText(mData.get(i).getText());
        myViewHolder.bild.setImageResource(mData.get(i).getBackround());
        // String.valueOf turns a null count into the text "null" instead of throwing.
        myViewHolder.nummer.setText(String.valueOf(mData.get(i).getNummer()));
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken when tapped, not from the bound i, so the position matches the card's
                // place at that moment.
                int Position = myViewHolder.getAdapterPosition();
                Intent mainIntent = new Intent(mContext, zzzzzzzz_counter_bearbeiten.class);
                mainIntent.putExtra("counterPlusMinusPosition", Position);
                mContext.startActivity(mainIntent);
            }
        });
        myViewHolder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int Position = myViewHolder.getAdapterPosition();
                Intent mainIntent = new Intent(mContext, zzzzzzzz_counter_plus_minus.class);
                // zzzzzzzz_counter_plus_minus mirrors this position to stored index
                // size-1-position. For example, card 0 of 3 stored entries edits entry 2.
                mainIntent.putExtra("counterPlusMinusPosition", Position);
                // 1 selects an increment; any other value, including the 0 sent by the minus
                // button, makes the receiving activity decrement.
                mainIntent.putExtra("plusOderMinusCounter", 1);
                mContext.startActivity(mainIntent);
            }
        });
        myViewHolder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int Position = myViewHolder.getAdapterPosition();
                Intent mainIntent = new Intent(mContext, zzzzzzzz_counter_plus_minus.class);
                mainIntent.putExtra("counterPlusMinusPosition", Position);
                mainIntent.putExtra("plusOderMinusCounter", 0);
                mContext.startActivity(mainIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        TextView text, nummer;
        ImageView bild;
        CardView cardView;
        Button plus, minus;

        public MyViewHolder(View view) {
            super(view);

            text = view.findViewById(R.id.titel);
            nummer = view.findViewById(R.id.counterStand);
            bild = view.findViewById(R.id.thumbnail);
            cardView = view.findViewById(R.id.cardview);
            // button20 is the plus button and button19 the minus button, matching the listeners
            // bound in onBindViewHolder.
            plus = view.findViewById(R.id.button20);
            minus = view.findViewById(R.id.button19);
        }
    }
}
