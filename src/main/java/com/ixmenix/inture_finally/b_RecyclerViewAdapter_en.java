/*
 * English counterpart of the card adapter: for every kategorie entry it inflates a card and sets
 * its icon, and a tap starts one of ten English-variant activities chosen by the card's position.
 * The RecyclerView calls onCreateViewHolder to build a holder, onBindViewHolder to fill it and
 * attach the click handler, and getItemCount to learn how many positions exist. The context given
 * to the constructor both inflates layouts and launches the activities, so it must be able to
 * start an activity.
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

public class b_RecyclerViewAdapter_en extends RecyclerView.Adapter<b_RecyclerViewAdapter_en.MyViewHolder>{
    private Context mContext ;
    /**
     * Entries are read only for their order and icon, so the list must be ordered to match the
     * position cases below.
     */
    private List<kategorie> mData ;

    public b_RecyclerViewAdapter_en(Context mContext, List<kategorie> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public b_RecyclerViewAdapter_en.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v ;

        LayoutInflater in = LayoutInflater.from(mContext);


        // Passing parent with attachToRoot false lets the card's layout params be resolved against
        // the RecyclerView, which attaches the view itself.
        v = (in).inflate(R.layout.cardview_item8,parent,false);

        return new b_RecyclerViewAdapter_en.MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull final b_RecyclerViewAdapter_en.MyViewHolder myViewHolder, final int i) {
        // The value from getIcon goes directly to setImageResource and must be a drawable resource
        // id.
        myViewHolder.icon_img.setImageResource(mData.get(i).getIcon());

        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is read at click time rather than the bound index i, which
                // can be out of date after items are inserted, moved or removed. It returns -1
                // (NO_POSITION) for a holder that is no longer bound, which ends in default.
                switch (myViewHolder.getAdapterPosition()){
                    case 0:
                        Intent intent1 = new Intent(mContext,b_zzzzzzzzzz_music_player_en.class);
                        mContext.startActivity(intent1);
                        break;
                    case 1:
                        Intent intent2 = new Intent(mContext,b_z_gesundheit_en.class);
                        mContext.startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(mContext,b_zzzz_notizen_en.class);
                        mContext.startActivity(intent3);
                        break;
                    case 3:
                        Intent intent4 = new Intent(mContext,b_zzz_haushaltsbuch_en.class);
                        mContext.startActivity(intent4);
                        break;
                    case 4:
                        Intent intent5 = new Intent(mContext,b_zz_to_do_liste_en.class);
                        mContext.startActivity(intent5);
                        break;
                    case 5:
                        Intent intent9 = new Intent(mContext,b_zzzzzzzzz_days_counter_en.class);
                        mContext.startActivity(intent9);
                        break;
                    case 6:
                        Intent intent6 = new Intent(mContext,b_zzzzzzz_einkaufsliste_en.class);
                        mContext.startActivity(intent6);
                        break;
                    case 7:
                        Intent intent7 = new Intent(mContext,b_zzzzzzzz_counter_en.class);
                        mContext.startActivity(intent7);
                        break;
                    case 8:
                        Intent intent8 = new Intent(mContext,b_zzzzz_handyless_timer_en.class);
                        mContext.startActivity(intent8);
                        break;
                    case 9:
                        Intent intent10 = new Intent(mContext,b_zzzzzz_stundenplaner_en.class);
                        mContext.startActivity(intent10);
                        break;
                    // Reached for -1 or any position of 10 or more; it prints a line and starts no
                    // activity.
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
     * Holds the icon and card views looked up once when the holder is created, so rebinding a
     * reused row avoids repeated findViewById calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView titel;
        ImageView icon_img;

        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            icon_img = itemView.findViewById(R.id.icon);
            // The listener is attached to this card, so tapping anywhere on the card, not only the
            // icon, opens the screen.
            cardView = itemView.findViewById(R.id.cardview);

        }
    }


}
