/*
 * Lists zzz_eintraege items in cardview_item5 cards, filling three text views from getVonOderAn,
 * getDatum and getZahl. On every bind it reads the integer loeschenHaushaltsbuch from the
 * com.ixmenix.new_app preferences and only attaches a tap handler when it equals 1. Because the
 * flag is read during binding, a change to it reaches only cards bound afterwards, for example
 * after the list is refreshed.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Same layout, ids and flag as zzz_eintraegeAdapter, but a tap opens b_zzz_haushaltsbuch_loeschung2_en
 * with the extra key sollGeloeschtWerden2, so the two lists go to separate screens.
 */
public class b_zzz_eintraegeAdapter2_en extends RecyclerView.Adapter<b_zzz_eintraegeAdapter2_en.MyViewHolder> {

        private Context mContext;
        private List<zzz_eintraege> mData;

        public b_zzz_eintraegeAdapter2_en(Context mContext, List<zzz_eintraege> mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            view = mInflater.inflate(R.layout.cardview_item5, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


            holder.vonOderAn.setText(mData.get(position).getVonOderAn());
            holder.datum.setText(mData.get(position).getDatum());
            holder.zahlen.setText(mData.get(position).getZahl());



            //------LOESCHEN------//

            SharedPreferences sharedPreferences;
            // The preferences are fetched on each bind; the store name must match the one that
            // writes loeschenHaushaltsbuch, or the flag is never seen.
            sharedPreferences = mContext.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
            // A missing key gives 0, so by default cards get no tap handler.
            int loeschenHaushaltsbuch = sharedPreferences.getInt("loeschenHaushaltsbuch", 0);


            //Loeschen
            if (loeschenHaushaltsbuch == 1) {

                // Captured at bind time; the deletion screen receives this index and must resolve
                // it against the same list order.
                final int p = holder.getAdapterPosition();
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(mContext, b_zzz_haushaltsbuch_loeschung2_en.class);
                        intent.putExtra("sollGeloeschtWerden2", p);
                        mContext.startActivity(intent);

                    }
                });
            }



        }


        @Override
        public int getItemCount() {
            // The count is the size of the list passed in, so changes to that list only show after
            // the adapter is notified.
            return mData.size();
        }

        /**
         * The vonOderAn text sits in R.id.was and the number in R.id.zahl, which cardview_item5
         * must both contain.
         */
        public static class MyViewHolder extends RecyclerView.ViewHolder {

            TextView vonOderAn;
            TextView datum;
            TextView zahlen;
            CardView cardView;


            public MyViewHolder(View itemView) {
                super(itemView);

                vonOderAn = itemView.findViewById(R.id.was);
                datum = itemView.findViewById(R.id.datum);
                zahlen = itemView.findViewById(R.id.zahl);
                cardView = itemView.findViewById(R.id.cardview);


            }
        }
    }
