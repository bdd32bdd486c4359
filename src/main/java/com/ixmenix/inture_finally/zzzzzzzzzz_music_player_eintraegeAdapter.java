/*
 * Lists songs as cards that show the title and artist from cardview_item12. onCreateViewHolder
 * inflates the layout, MyViewHolder finds the three views, and onBindViewHolder fills the two
 * texts and sets a tap listener. A tap opens zzzzzzzzzz_music_player_player and passes the card's
 * current adapter position as "musicPlayerNummer". Only that number goes into the intent, not the
 * title or url.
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
import android.widget.TextView;

import java.util.List;

public class zzzzzzzzzz_music_player_eintraegeAdapter extends RecyclerView.Adapter<zzzzzzzzzz_music_player_eintraegeAdapter.MyViewHolder> {

    private Context mContext;
    private List<zzzzzzzzzz_music_player_eintraege> mData;

    public zzzzzzzzzz_music_player_eintraegeAdapter(Context mContext, List<zzzzzzzzzz_music_player_eintraege> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public zzzzzzzzzz_music_player_eintraegeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.cardview_item12,viewGroup, false);
        return new zzzzzzzzzz_music_player_eintraegeAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull zzzzzzzzzz_music_player_eintraegeAdapter.MyViewHolder myViewHolder, final int i) {
        myViewHolder.titel.setText(mData.get(i).getTitel());
        myViewHolder.kuenstler.setText(mData.get(i).getKuenstler());

        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when tapped, not taken from i, so the number matches the card's place at
                // that moment even after items moved.
                int Position = myViewHolder.getAdapterPosition();
                Intent mainIntent = new Intent(mContext, zzzzzzzzzz_music_player_player.class);
                mainIntent.putExtra("musicPlayerNummer",Position);
                mContext.startActivity(mainIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, which is held by reference rather
        // than copied.
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        TextView titel, kuenstler;
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);

            titel = view.findViewById(R.id.titel);
            kuenstler = view.findViewById(R.id.kuenstler);
            cardView = view.findViewById(R.id.cardview);
        }
    }
}
