/*
 * Lists zzz_eintraege entries as cards from cardview_item5, putting vonOderAn, datum and zahl into
 * three text views. Whether a tap does anything depends on the integer "loeschenHaushaltsbuch" in
 * the app's shared preferences, which is read again on every bind. Only when it equals 1 does the
 * card get a click listener that starts zzz_haushaltsbuch_loeschung with the row position under
 * "sollGeloeschtWerden". zzz_eintraegeAdapter2 reads the same flag but starts a different screen
 * with a different key.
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

public class zzz_eintraegeAdapter extends RecyclerView.Adapter<zzz_eintraegeAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference and read on every bind and count, so after changing the list the owner
     * must notify the adapter.
     */
    private List<zzz_eintraege> mData;

    public zzz_eintraegeAdapter(Context mContext, List<zzz_eintraege> mData) {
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
        sharedPreferences = mContext.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // A missing key yields 0, so this bind sets no click listener. A value stored after rows
        // are bound takes effect only once those rows are bound again.
        int loeschenHaushaltsbuch = sharedPreferences.getInt("loeschenHaushaltsbuch", 0);


        //Loeschen
        if (loeschenHaushaltsbuch == 1) {

            // Captured at bind time, so the tap sends the row's index as of this bind rather than
            // one looked up when the tap happens.
            final int p = holder.getAdapterPosition();
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, zzz_haushaltsbuch_loeschung.class);
                    intent.putExtra("sollGeloeschtWerden", p);
                    mContext.startActivity(intent);

                }
            });
        }



    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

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
