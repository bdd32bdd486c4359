/*
 * Displays picture cards in a RecyclerView and launches z_berechnung_kalorienzaehler when one is
 * tapped. The card image is taken from the list entry, while the extras sent with the tap come
 * from seven fixed cases, 0 to 6, chosen by the card's adapter position. The list must be ordered
 * like those cases for pictures and values to match.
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

import java.util.ArrayList;
import java.util.List;

public class dreierReiheCardviewAdapter6 extends RecyclerView.Adapter<dreierReiheCardviewAdapter6.MyViewHolder> {

    private Context mContext;
    private List<dreierReiheCardview> mData;

    public dreierReiheCardviewAdapter6(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The card is inflated with the parent's layout params but not attached, because
        // RecyclerView adds it itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item3, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {
        // Only the thumbnail comes from the list. Everything sent on a tap is hard-coded below.
        myViewHolder.thumbnail.setImageResource(mData.get(i).getThumbnail());

        // Set again on each bind so that a reused holder does not keep the listener of the item it
        // showed earlier.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(mContext, z_berechnung_kalorienzaehler.class);
                List<String> kalorienwerte = new ArrayList<String>();
                // Read at tap time, so the position follows later moves. It is -1 while no
                // position is known, and -1 and anything above 6 go to default.
                switch (myViewHolder.getAdapterPosition()){
                    // There is one string of five space-separated numbers, whose last value, 250,
                    // matches "Portion (250g)".
                    case 0: kalorienwerte.add("303 14 30 15 250");
                            // The cast picks the Serializable overload of putExtra.
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_cheeseburger);
                            intent2.putExtra("spinnerBezeichnung", "Portion (250g)");
                    break;
                    case 1: kalorienwerte.add("536 35 53 7 40");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_chips);
                            intent2.putExtra("spinnerBezeichnung", "Portion (40g)");
                    break;
                    case 2: kalorienwerte.add("184 4.2 25 12 350");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_doener);
                            intent2.putExtra("spinnerBezeichnung", "Portion (350g)");
                    break;
                    case 3: kalorienwerte.add("295 14 24 17 200");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_hamburger);
                            intent2.putExtra("spinnerBezeichnung", "Portion (200g)");
                    break;
                    case 4: kalorienwerte.add("290 26 4.2 10 150");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_hot_dog);
                            intent2.putExtra("spinnerBezeichnung", "Portion (150g)");
                    break;
                    case 5: kalorienwerte.add("266 10 33 11 75");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_pizza);
                            // This case alone labels its serving as Stück, and its gram figure of
                            // 75 still matches the string.
                            intent2.putExtra("spinnerBezeichnung", "Stück (75g)");
                    break;
                    case 6: kalorienwerte.add("310 5.4 54.3 9.3 90");
                            intent2.putExtra("werte", (ArrayList<String>) kalorienwerte);
                            intent2.putExtra("thumbnail", R.drawable.z_wrap);
                            intent2.putExtra("spinnerBezeichnung", "Portion (90g)");
                    break;
                    // Logs only. No activity is started.
                    default:
                            System.out.println("i ist nicht vorhanden");
                            return;
                }
                // Runs only when one of the seven cases has filled the Intent.
                mContext.startActivity(intent2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Set by the list size, not by the number of cases.
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        CardView cardView;

        /**
         * Both views are found once here. They are null if cardview_item3 lacks either id.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }
}
