/*
 * Adapter that fills a RecyclerView with one card per entry of a kategorie list. Each card shows
 * the entry's icon, and tapping it starts one of ten activities chosen by the card's position.
 * onCreateViewHolder inflates the card layout for each new holder. onBindViewHolder fills a reused
 * holder and attaches its click handler. getItemCount limits the positions the RecyclerView asks
 * for. The context passed in is used both to inflate views and to start the activities.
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

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder>{
    private Context mContext ;
    /**
     * Backing list; only its order and each entry's icon are read here, so an entry's position
     * must match the case in onBindViewHolder that starts its screen.
     */
    private List<kategorie> mData ;

    public RecyclerViewAdapter(Context mContext, List<kategorie> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerViewAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v ;

        LayoutInflater in = LayoutInflater.from(mContext);


        // attachToRoot is false because the RecyclerView adds the view to its parent itself;
        // passing parent still lets the card's layout params be resolved against it.
        v = (in).inflate(R.layout.cardview_item8,parent,false);

        return new MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {
        // getIcon is passed straight to setImageResource, so it must return a drawable resource
        // id.
        myViewHolder.icon_img.setImageResource(mData.get(i).getIcon());

        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens instead of using i, because i can be
                // out of date once items move. If the holder is no longer bound,
                // getAdapterPosition returns NO_POSITION (-1), which falls through to default.
                switch (myViewHolder.getAdapterPosition()){
                    case 0:
                        Intent intent1 = new Intent(mContext,zzzzzzzzzz_music_player.class);
                        mContext.startActivity(intent1);
                        break;
                    case 1:
                        Intent intent2 = new Intent(mContext,z_gesundheit.class);
                        mContext.startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(mContext,zzzz_notizen.class);
                        mContext.startActivity(intent3);
                        break;
                    case 3:
                        Intent intent4 = new Intent(mContext,zzz_haushaltsbuch.class);
                        mContext.startActivity(intent4);
                        break;
                    case 4:
                        Intent intent5 = new Intent(mContext,zz_to_do_liste.class);
                        mContext.startActivity(intent5);
                        break;
                    case 5:
                        Intent intent9 = new Intent(mContext,zzzzzzzzz_days_counter.class);
                        mContext.startActivity(intent9);
                        break;
                    case 6:
                        Intent intent6 = new Intent(mContext,zzzzzzz_einkaufsliste.class);
                        mContext.startActivity(intent6);
                        break;
                    case 7:
                        Intent intent7 = new Intent(mContext,zzzzzzzz_counter.class);
                        mContext.startActivity(intent7);
                        break;
                    case 8:
                        Intent intent8 = new Intent(mContext,zzzzz_handyless_timer.class);
                        mContext.startActivity(intent8);
                        break;
                   case 9:
                        Intent intent10 = new Intent(mContext,zzzzzz_stundenplaner.class);
                        mContext.startActivity(intent10);
                        break;
                    // Taken for -1 or any position of 10 or more; it only prints a line and starts
                    // nothing.
                    default:
                        System.out.println("i ist nicht vorhanden");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Keeps the icon and card views found once at creation, so binding a reused row needs no new
     * findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView titel;
        ImageView icon_img;

        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            icon_img = itemView.findViewById(R.id.icon);
            // The click listener is set on this card, so the whole card is the tap target, not
            // just the icon.
            cardView = itemView.findViewById(R.id.cardview);

        }
    }


}
