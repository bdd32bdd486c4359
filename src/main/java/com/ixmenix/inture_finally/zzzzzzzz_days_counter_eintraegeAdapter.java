/*
 * Shows day-counter entries as cards with a title, a remaining-days text and a colour image.
 * onCreateViewHolder inflates cardview_item11, MyViewHolder finds the four views, and
 * onBindViewHolder fills them and attaches two listeners. A tap copies the entry's title,
 * remaining days, end date, colour and description into extras for
 * zzzzzzzzz_days_counter_anschauen, so that screen gets the values directly rather than an index.
 * A long press sends only the position, under "days_counter_position", to
 * zzzzzzzzz_days_counter_bearbeiten.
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

public class zzzzzzzz_days_counter_eintraegeAdapter extends RecyclerView.Adapter<zzzzzzzz_days_counter_eintraegeAdapter.MyViewHolder> {

    private Context mContext;
    private List<zzzzzzzzz_days_counter_eintraege> mData;

    public zzzzzzzz_days_counter_eintraegeAdapter(Context mContext, List<zzzzzzzzz_days_counter_eintraege> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.cardview_item11,viewGroup, false);
        return new zzzzzzzz_days_counter_eintraegeAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        // getRestTage returns a String, so setText shows it as is; an int passed here would be
        // read as a string resource id instead.
        myViewHolder.tage.setText(mData.get(position).getRestTage());
        myViewHolder.titel.setText(mData.get(position).getTitel());
        // getFarbe is used as a drawable resource id, not as a raw colour value.
        myViewHolder.backround.setImageResource(mData.get(position).getFarbe());
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, zzzzzzzzz_days_counter_anschauen.class);

                // These values come from mData at the position captured when the card was bound,
                // while the long press reads the holder's current adapter position. The start date
                // is not among the extras.
                intent.putExtra("days_counter_titel", mData.get(position).getTitel());
                intent.putExtra("days_counter_tage", mData.get(position).getRestTage());
                intent.putExtra("days_counter_datum", mData.get(position).getEndDatum());
                intent.putExtra("days_counter_farbe", mData.get(position).getFarbe());
                intent.putExtra("days_counter_beschreibung", mData.get(position).getBeschreibung());

                mContext.startActivity(intent);
            }
        });
        myViewHolder.cardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Read at press time, so the position sent matches the card's current place in the
                // list.
                int Position = myViewHolder.getAdapterPosition();

                Intent intent = new Intent(mContext, zzzzzzzzz_days_counter_bearbeiten.class);
                intent.putExtra("days_counter_position", Position);
                mContext.startActivity(intent);

                // true consumes the press, so the tap listener does not also open the view screen.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        TextView titel, tage;
        ImageView backround;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);

            titel = view.findViewById(R.id.titel);
            tage = view.findViewById(R.id.tage);
            backround = view.findViewById(R.id.thumbnail);
            cardView = view.findViewById(R.id.cardview);
        }
    }
}
