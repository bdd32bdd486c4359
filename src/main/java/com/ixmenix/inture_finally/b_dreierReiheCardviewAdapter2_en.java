/*
 * Shows image cards from a list and turns a tap into a launch of
 * b_z_berechnung_kalorienzaehler_en, carrying hard-coded nutrition numbers, a drawable id and a
 * portion label. The list decides how many rows exist and which image each row shows, but the
 * extras are chosen purely by adapter position in a switch covering 0 to 20. Reordering or
 * resizing mData without changing the switch therefore pairs images with the wrong values, or with
 * none.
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

public class b_dreierReiheCardviewAdapter2_en extends RecyclerView.Adapter<b_dreierReiheCardviewAdapter2_en.MyViewHolder> {

    /**
     * Serves as both the inflater source and the context that calls startActivity on click.
     */
    private Context mContext;
    /**
     * Kept as the caller's own list; nothing here copies or modifies it.
     */
    private List<dreierReiheCardview> mData;

    /**
     * Performs no checks, so a null list surfaces later in getItemCount or onBindViewHolder.
     */
    public b_dreierReiheCardviewAdapter2_en(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Returns a holder around a freshly inflated cardview_item3 that is not yet attached;
     * RecyclerView attaches it.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.cardview_item3, parent, false);
        // The qualified name refers to the same nested MyViewHolder declared at the end of this
        // class.
        return new b_dreierReiheCardviewAdapter2_en.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final b_dreierReiheCardviewAdapter2_en.MyViewHolder myViewHolder, int i) {

        // Assumes getThumbnail yields a drawable resource id, because setImageResource treats the
        // int that way.
        myViewHolder.thumbnail.setImageResource(mData.get(i).getThumbnail());
        // Set anew on every bind, so a recycled row always carries a listener for its current
        // data.
        myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, b_z_berechnung_kalorienzaehler_en.class);

                ArrayList<String> werte = new ArrayList<String>();

                // Evaluated when the user taps, not when the row is bound, so moved rows still
                // resolve to their present position; a pending layout gives -1 and goes to
                // default.
                switch (myViewHolder.getAdapterPosition()) {

                    case 0:
                        // The final field is the portion weight that pairs with the label: 56 here
                        // and "each (56g)" below.
                        werte.add("51 0.2 11.5 0.4 56"); // 1. Kalorien und 2.Fett 3. Kohlenhydrate 4. Protein 5. je Portion (g)

                        // The list holds a single string; putExtra stores the ArrayList as a
                        // Serializable extra under werte.
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_ananas_en);
                        // Plain display text carried alongside the numbers; only the werte string
                        // holds the values in numeric form.
                        intent.putExtra("spinnerBezeichnung", "each (56g)");
                        break;

                    case 1:
                        werte.add("52 0.2 11 0.4 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_apfel_en);
                        intent.putExtra("spinnerBezeichnung", "each (125g)");
                        break;
                    case 2:
                        werte.add("42 0 9 1 70");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_aprikose_en);
                        intent.putExtra("spinnerBezeichnung", "each (70g)");
                        break;
                    case 3:
                        werte.add("96 0.2 22 1 120");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_banane_en);
                        intent.putExtra("spinnerBezeichnung", "each (120g)");
                        break;
                    case 4:
                        werte.add("32 0.4 5.4 0.8 12");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_erdbeere_en);
                        intent.putExtra("spinnerBezeichnung", "each (12g)");
                        break;
                    case 5:
                        werte.add("83 1.2 19 1.7 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_granatapfel_en);
                        intent.putExtra("spinnerBezeichnung", "each (125g)");
                        break;
                    case 6:
                        werte.add("31 0 6 1 140");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_grapefruit_en);
                        intent.putExtra("spinnerBezeichnung", "each (140g)");
                        break;
                    case 7:
                        // A fractional portion weight: 1.4, paired with the label "each (1,4g)".
                        werte.add("42 0.6 7.4 0.6 1.4");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_heidelbeere_en);
                        // The label writes the decimal with a comma while the werte string uses a
                        // dot, so the two are kept in step by hand, not derived from each other.
                        intent.putExtra("spinnerBezeichnung", "each (1,4g)");
                        break;
                    case 8:
                        werte.add("34 0.3 4.8 1.3 1.5");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_himbeere_en);
                        intent.putExtra("spinnerBezeichnung", "each (1,5g)");
                        break;
                    case 9:
                        werte.add("34 0.2 8 0.8 130");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_honigmelone_en);
                        // One of the cases labelled "piece" instead of "each"; the weight, 130,
                        // still follows the same field order.
                        intent.putExtra("spinnerBezeichnung", "piece (130g)");
                        break;
                    case 10:
                        werte.add("50 0.3 12 1 30");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_kirsche_en);
                        // The only label in this file starting with "Portion"; its weight is 30,
                        // as in the werte string above.
                        intent.putExtra("spinnerBezeichnung", "Portion (30g)");
                        break;
                    case 11:
                        werte.add("61 0.5 15 1.1 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_kiwi_en);
                        intent.putExtra("spinnerBezeichnung", "each (125g)");
                        break;
                    case 12:
                        // Largest record in this file: 354, 33.5, 15.2 and 3.3 in the first four
                        // fields, with a 397 g portion.
                        werte.add("354 33.5 15.2 3.3 397");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_kokosnuss_en);
                        intent.putExtra("spinnerBezeichnung", "each (397g)");
                        break;
                    case 13:
                        werte.add("58 0.5 12.5 0.6 250");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_mango_en);
                        intent.putExtra("spinnerBezeichnung", "each (250g)");
                        break;
                    case 14:
                        werte.add("57 0.1 12.4 0.9 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_nektarine_en);
                        intent.putExtra("spinnerBezeichnung", "each (125g)");
                        break;
                    case 15:
                        werte.add("47 0.2 8.3 1 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_orange_en);
                        intent.putExtra("spinnerBezeichnung", "each (125g)");
                        break;
                    case 16:
                        werte.add("32 0.1 7.1 0.5 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_papaya_en);
                        intent.putExtra("spinnerBezeichnung", "each (125g)");
                        break;
                    case 17:
                        werte.add("39 0.3 10 0.9 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_pfirsich_en);
                        intent.putExtra("spinnerBezeichnung", "each (125g)");
                        break;
                    case 18:
                        werte.add("67 0.4 17 0.6 4.5");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_trauben_en);
                        intent.putExtra("spinnerBezeichnung", "each (4,5g)");
                        break;
                    case 19:
                        werte.add("30 0.2 8 0.6 125");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_wassermelone_en);
                        intent.putExtra("spinnerBezeichnung", "piece (125g)");
                        break;
                    case 20:
                        werte.add("29 0.3 9 1.1 80");
                        intent.putExtra("werte", werte);
                        intent.putExtra("thumbnail", R.drawable.z_zitrone_en);
                        intent.putExtra("spinnerBezeichnung", "each (80g)");
                        break;

                    // Catches -1 and any position past 20; it prints a message and returns, so
                    // nothing launches.
                    default:
                        System.out.println("i ist nicht vorhanden");
                        return;
                }
                // Reached only after a matching case has filled all three extras.
                mContext.startActivity(intent);

            }
        });

    }

    /**
     * Counts the list, not the switch cases, so a list longer than 21 items shows rows that open
     * nothing when tapped.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the image view for the thumbnail and the card that receives taps; the click target is
     * the whole card.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Both views are looked up by id inside cardview_item3 and must be present there.
            thumbnail = itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }
}
