/*
 * Shows food pictures as tappable cards and, on a tap, opens the z_berechnung_kalorienzaehler
 * screen preloaded with that food's nutrition values. onCreateViewHolder inflates one card layout
 * per holder, MyViewHolder caches the image and card views, and onBindViewHolder sets the picture
 * from the mData entry and attaches a click listener. The listener chooses a hard-coded five-value
 * string, a drawable id and a portion label purely by the card's adapter position at tap time, so
 * the order of mData has to match the case numbers. The Context given to the constructor is used
 * both to inflate layouts and to start the activity.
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

/**
 * Adapter with a single row type. It keeps no selection or other state between calls, so each bind
 * and each tap works only from mData, the holder's views and the position.
 */
public class dreierReiheCardviewAdapter9 extends RecyclerView.Adapter<dreierReiheCardviewAdapter9.MyViewHolder> {
    /**
     * Used by LayoutInflater.from in onCreateViewHolder and by startActivity when a card is
     * tapped. It therefore has to be a Context that can launch activities as well as inflate
     * views, and it is held for as long as the adapter lives.
     */
    private Context mContext;
    /**
     * Supplies only the pictures and the item count; the nutrition extras are never read from it.
     * Entry i should therefore show the food that case i of the click switch describes, for
     * example entry 0 should picture the food whose extras are "51 0.2 11.5 0.4 56" with the
     * z_ananas drawable. The list reference is stored as given, so later changes by the caller
     * become visible once the adapter is notified.
     */
    private List<dreierReiheCardview> mData;


    /**
     * Stores both arguments without checks. A null list fails only later, when getItemCount calls
     * mData.size() or onBindViewHolder calls mData.get, not here in the constructor.
     */
    public dreierReiheCardviewAdapter9(Context mContext, List<dreierReiheCardview> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Creates one holder per call from the single card layout cardview_item3. viewType is not
     * read, so every row, whatever its position, gets the same layout and the same two cached
     * views.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Passing parent with attachToRoot false gives the inflated root layout parameters suited
        // to the RecyclerView while leaving the attaching itself to RecyclerView, which adds the
        // view when the holder is laid out. Attaching here would add the card to the list twice.
        view = LayoutInflater.from(mContext).inflate(R.layout.cardview_item3,parent,false);

        // The holder constructor looks up the thumbnail and card views once at this point, so
        // every later bind of this holder reuses those references instead of searching the view
        // tree again.
        return new dreierReiheCardviewAdapter9.MyViewHolder(view);
    }

    /**
     * Runs for each position as it scrolls into view and again after data changes. A recycled
     * holder gets a new picture and a new click listener on every bind, and the new listener
     * replaces the one set for its previous position, so a reused card never sends the old food's
     * values.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder,final int position) {
        // getThumbnail() is handed straight to setImageResource, so it must return a drawable
        // resource id. The picture shown for a position depends only on the mData entry, while the
        // values sent on a tap depend only on the switch below, so the two stay consistent only
        // while list order and case order agree.
        myViewHolder.thumbnail.setImageResource(mData.get(position).getThumbnail());

            // The listener goes on the whole card rather than on the image, so a tap anywhere
            // inside the card triggers it. The bound position parameter is not used inside the
            // listener; the switch reads the position again when the tap happens.
            myViewHolder.cardView.setOnClickListener(new View.OnClickListener() {



                @Override
                public void onClick(View v) {
                    // A new Intent and a new list are built on each tap, so nothing carries over
                    // from an earlier tap on another card. Until a case fills it, the Intent only
                    // names the target activity.
                    Intent intent = new Intent(mContext,z_berechnung_kalorienzaehler.class);
                    // Werte: Kalorien, Fett, Kohlenhydrate, Eiweiss, Portionsgewicht
                    ArrayList<String> nahrungsmittel = new ArrayList<>();
                    // Reads the position at tap time instead of the bound one, so a card that
                    // moved after an insert or removal without being rebound still sends the
                    // values for where it now sits. For example, after notifyItemInserted(0) a
                    // card bound at 5 reports 6 and sends the case 6 extras.
                    switch(myViewHolder.getAdapterPosition()) {
                        // Each case does the same three steps: one string goes into the fresh
                        // list, then the list, a drawable id and a label are stored under "werte",
                        // "thumbnail" and "spinnerBezeichnung", and break leads on to
                        // startActivity. A new food needs all three keys, or the receiving screen
                        // gets an Intent with a key missing.
                        case 0 :
                            // Read against the field comment above, this gives Kalorien 51, Fett
                            // 0.2, Kohlenhydrate 11.5, Eiweiss 0.4 and Portionsgewicht 56. In
                            // every case the gram or ml figure in the label repeats the fifth
                            // value, here 56 in "Portion (56g)", so the two must be changed
                            // together.
                            nahrungsmittel.add("51 0.2 11.5 0.4 56");
                            // Intent has no putExtra overload that takes an ArrayList, so the list
                            // is stored through the Serializable overload. The receiving side gets
                            // a list holding exactly one element, the five-value string, never
                            // several foods at once.
                            intent.putExtra("werte",nahrungsmittel);
                            // The drawable id goes in as an int extra, separate from the card's
                            // own thumbnail; mData is not passed along, so this int is the only
                            // image reference the receiving screen gets.
                            intent.putExtra("thumbnail",R.drawable.z_ananas);
                            // The label describes the portion in words and grams. Only the text
                            // travels under this key; the numeric weight the receiving screen gets
                            // is the fifth value of the string.
                            intent.putExtra("spinnerBezeichnung", "Portion (56g)");
                            break;
                        case 1 :
                            // Whole numbers are written without a decimal point and decimals with
                            // a dot, so the string mixes forms such as 52 and 0.2; in every case
                            // there are exactly five values separated by single spaces.
                            nahrungsmittel.add("52 0.2 11 0.4 125");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_apfel);
                            intent.putExtra("spinnerBezeichnung", "Ganzer Apfel (125g)");
                            break;
                        case 2 :
                            // A zero is written as a plain 0, here Fett in "42 0 9 1 70", where
                            // the other values are Kalorien 42, Kohlenhydrate 9, Eiweiss 1 and
                            // Portionsgewicht 70.
                            nahrungsmittel.add("42 0 9 1 70");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_aprikose);
                            intent.putExtra("spinnerBezeichnung", "Ganze Aprikose (70g)");
                            break;
                        case 3 :
                            // Decimals can appear in any position, here Eiweiss 8.7 and
                            // Kohlenhydrate 22.4, while the 110 in the fifth position matches the
                            // 110g in this case's label.
                            nahrungsmittel.add("206 9 22.4 8.7 110");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_backfisch);
                            intent.putExtra("spinnerBezeichnung", " Backfisch (110g)");
                            break;
                        case 4 :
                            nahrungsmittel.add("250 1.5 49 10 105");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_bagel);
                            intent.putExtra("spinnerBezeichnung", "Ganzer Bagel (105g)");
                            break;
                        case 5 :
                            // The label also carries a length besides the weight, but only the 250
                            // reaches the string as Portionsgewicht; the label text is sent
                            // unparsed.
                            nahrungsmittel.add("297 3 58.4 7 250");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_baguette);
                            intent.putExtra("spinnerBezeichnung", "Ganzes Baguette (250g, 30cm)");
                            break;
                        case 6 :
                            nahrungsmittel.add("96 0.2 22 1 120");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_banane);
                            intent.putExtra("spinnerBezeichnung", "Ganze Banane (120g)");
                            break;
                        case 7 :
                            // Kohlenhydrate can be 0 while Fett and Eiweiss are not: "320 28 0 17
                            // 150" reads as Kalorien 320, Fett 28, Kohlenhydrate 0, Eiweiss 17 and
                            // Portionsgewicht 150.
                            nahrungsmittel.add("320 28 0 17 150");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_bratwurst);
                            intent.putExtra("spinnerBezeichnung", "Ganze Bratwurst (150g)");
                            break;
                        case 8 :
                            nahrungsmittel.add("316 5 58 6.1 72");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_brezel);
                            intent.putExtra("spinnerBezeichnung", "Ganze Brezel (72g)");
                            break;
                        case 9 :
                            nahrungsmittel.add("297 3 57 8.7 65");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_broetchen);
                            intent.putExtra("spinnerBezeichnung", "Ganzes Br\u00F6tchen (65g)");
                            break;
                        case 10 :
                            nahrungsmittel.add("22 0.2 2.9 4 90");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_brokkoli);
                            intent.putExtra("spinnerBezeichnung", "Portion (90g)");
                            break;
                        case 11 :
                            nahrungsmittel.add("446 29 50 6 50");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_brownies);
                            intent.putExtra("spinnerBezeichnung", "Brownie (50g)");
                            break;
                        case 12 :
                            // The label words vary by food, such as Portion, Scheibe, Handvoll or
                            // Becher, but each label ends in the same number that closes the
                            // string, here 250 for the Cheeseburger label.
                            nahrungsmittel.add("303 14 30 15 250");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_cheeseburger);
                            intent.putExtra("spinnerBezeichnung", "Cheeseburger (250g)");
                            break;
                        case 13 :
                            nahrungsmittel.add("536 35 53 7 40");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_chips);
                            intent.putExtra("spinnerBezeichnung", "Portion (40g)");
                            break;
                        case 14 :
                            nahrungsmittel.add("357 0.4 84 8 80");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_cornflakes);
                            intent.putExtra("spinnerBezeichnung", "Portion (80g)");
                            break;
                        case 15 :
                            nahrungsmittel.add("406 21 46 8 57");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_croissant);
                            intent.putExtra("spinnerBezeichnung", "Croissant (57g)");
                            break;
                        case 16 :
                            nahrungsmittel.add("407 7 74 12 40");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_croutons);
                            // Handvoll is just label text; the value the receiving screen reads as
                            // a weight is still the trailing 40 of the string on the case's first
                            // line.
                            intent.putExtra("spinnerBezeichnung", "Handvoll (40g)");
                            break;
                        case 17 :
                            nahrungsmittel.add("184 4.2 25 12 350");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_doener);
                            intent.putExtra("spinnerBezeichnung", "D\u00F6ner (350g)");
                            break;
                        case 18 :
                            nahrungsmittel.add("452 25 51 4.9 70");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_donut);
                            intent.putExtra("spinnerBezeichnung", "Donut (70g)");
                            break;
                        case 19 :
                            nahrungsmittel.add("256 13 6.5 21.2 54");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_eiweissbrot);
                            intent.putExtra("spinnerBezeichnung", "Scheibe (54g)");
                            break;
                        case 20 :
                            nahrungsmittel.add("32 0.4 5.4 0.8 12");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_erdbeere);
                            intent.putExtra("spinnerBezeichnung", "Erdbeere (12g)");
                            break;
                        case 21 :
                            // The portion weight here is 1, the smallest whole-number weight in
                            // the switch, so this portion is a single gram; the other fields
                            // remain 567, 49, 16 and 26.
                            nahrungsmittel.add("567 49 16 26 1");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_erdnuss);
                            intent.putExtra("spinnerBezeichnung", "Erdnuss (1g)");
                            break;
                        case 22 :
                            nahrungsmittel.add("249 13 21 11 30");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_fischstaebchen);
                            intent.putExtra("spinnerBezeichnung", "St\u00FCck (30g)");
                            break;
                        case 23 :
                            // Kalorien itself can carry a decimal, 239.5 here, and Fett 1.6; all
                            // five fields use a dot as decimal separator, never the comma that
                            // some labels use.
                            nahrungsmittel.add("239.5 1.6 48.5 7.4 28");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_fladenbrot);
                            intent.putExtra("spinnerBezeichnung", "Portion (28g)");
                            break;
                        case 24 :
                            // Zero Kohlenhydrate again: Kalorien 95, Fett 3.2, Kohlenhydrate 0,
                            // Eiweiss 16.5 and Portionsgewicht 200, matching the 200g in the
                            // label.
                            nahrungsmittel.add("95 3.2 0 16.5 200");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_flunder);
                            intent.putExtra("spinnerBezeichnung", "Flunder (200g)");
                            break;
                        case 25 :
                            nahrungsmittel.add("282 20 5 20 150");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_frikadelle);
                            intent.putExtra("spinnerBezeichnung", "Frikadelle (150g)");
                            break;
                        case 26 :
                            nahrungsmittel.add("87 1.4 0 18.6 70");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_garnele);
                            intent.putExtra("spinnerBezeichnung", "Portion (70g)");
                            break;
                        case 27 :
                            // The zero here sits in the fourth position: Kalorien 375, Fett 0.1,
                            // Kohlenhydrate 0 and Eiweiss 94, with Portionsgewicht 50.
                            nahrungsmittel.add("375 0.1 0 94 50");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_geleebohnen);
                            intent.putExtra("spinnerBezeichnung", "Portion (50g)");
                            break;
                        case 28 :
                            nahrungsmittel.add("83 1.2 19 1.7 125");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_granatapfel);
                            intent.putExtra("spinnerBezeichnung", "Granatapfel (125g)");
                            break;
                        case 29 :
                            nahrungsmittel.add("31 0 6 1 140");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_grapefruit);
                            intent.putExtra("spinnerBezeichnung", "Grapefruit (140g)");
                            break;
                        case 30 :
                            nahrungsmittel.add("12 0.2 1.8 0.6 350");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_gurke);
                            intent.putExtra("spinnerBezeichnung", "Gurke (350g)");
                            break;
                        case 31 :
                            // Case 31 has the largest Portionsgewicht in the switch, 640, along
                            // with Kohlenhydrate 0 and Eiweiss 23.
                            nahrungsmittel.add("110 2 0 23 640");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_haehnchen);
                            intent.putExtra("spinnerBezeichnung", "H\u00E4hnchen (640g)");
                            break;
                        case 32 :
                            nahrungsmittel.add("295 14 24 17 200");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_hamburger);
                            intent.putExtra("spinnerBezeichnung", "Hamburger (200g)");
                            break;
                        case 33 :
                            nahrungsmittel.add("368 7 58.7 13.5 150");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_harferflocken);
                            intent.putExtra("spinnerBezeichnung", "Portion (150g)");
                            break;
                        case 34 :
                            nahrungsmittel.add("628 61 17 15 55");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_haselnuss);
                            intent.putExtra("spinnerBezeichnung", "Handvoll (55g)");
                            break;
                        case 35 :
                            // The fifth value can be a fraction: 1.4 here is written with a dot,
                            // while the label gives the same weight as 1,4g with a comma. The same
                            // pairing appears in cases 37, 46 and 93.
                            nahrungsmittel.add("42 0.6 7.4 0.6 1.4");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_heidelbeere);
                            intent.putExtra("spinnerBezeichnung", "Heidelbeere (1,4g)");
                            break;
                        case 36 :
                            nahrungsmittel.add("205 15.2 0 18.1 163");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_hering);
                            intent.putExtra("spinnerBezeichnung", "Hering (163g)");
                            break;
                        case 37 :
                            nahrungsmittel.add("34 0.3 4.8 1.3 1.5");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_himbeere);
                            intent.putExtra("spinnerBezeichnung", "Himbeere (1,5g)");
                            break;
                        case 38 :
                            nahrungsmittel.add("304 0 82 0.3 15");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_honig);
                            // The label's unit is ml while the string's fifth value is the bare
                            // 15; the string never carries a unit.
                            intent.putExtra("spinnerBezeichnung", "Honig (15ml)");
                            break;
                        case 39 :
                            nahrungsmittel.add("34 0.2 8 0.8 130");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_honigmelone);
                            intent.putExtra("spinnerBezeichnung", "St\u00FCck (130g)");
                            break;
                        case 40 :
                            nahrungsmittel.add("290 26 4.2 10 150");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_hot_dog);
                            intent.putExtra("spinnerBezeichnung", "Portion (150g)");
                            break;
                        case 41 :
                            nahrungsmittel.add("88 0.8 0 20.1 300");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_hummer);
                            intent.putExtra("spinnerBezeichnung", "Portion (300g)");
                            break;
                        case 42 :
                            nahrungsmittel.add("80 0.8 18 1.8 30");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_ingwer);
                            intent.putExtra("spinnerBezeichnung", "Portion (30g)");
                            break;
                        case 43 :
                            // Two decimal places also occur, as Fett 0.67 here, so the values are
                            // not limited to one digit after the dot.
                            nahrungsmittel.add("82 0.67 0 17.8 125");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_kabeljau);
                            intent.putExtra("spinnerBezeichnung", "Kabeljau (125g)");
                            break;
                        case 44 :
                            nahrungsmittel.add("41 0.2 10 0.9 117");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_karotte);
                            intent.putExtra("spinnerBezeichnung", "Karotte (117g)");
                            break;
                        case 45 :
                            nahrungsmittel.add("77 0.3 16 1.7 90");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_kartoffel);
                            intent.putExtra("spinnerBezeichnung", "Kartoffel (90g)");
                            break;
                        case 46 :
                            // Eiweiss is 0 here and the portion is fractional: Kalorien 360, Fett
                            // 0.3, Kohlenhydrate 97, Eiweiss 0, Portionsgewicht 3.4, shown in the
                            // label as 3,4g.
                            nahrungsmittel.add("360 0.3 97 0 3.4");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_kaugummi);
                            intent.putExtra("spinnerBezeichnung", "Portion (3,4g)");
                            break;
                        case 47 :
                            nahrungsmittel.add("353 16 45 7 14");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_keks);
                            intent.putExtra("spinnerBezeichnung", "Portion (14g)");
                            break;
                        case 48 :
                            nahrungsmittel.add("50 0.3 12 1 30");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_kirsche);
                            intent.putExtra("spinnerBezeichnung", "Portion (30g)");
                            break;
                        case 49 :
                            nahrungsmittel.add("61 0.5 15 1.1 125");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_kiwi);
                            intent.putExtra("spinnerBezeichnung", "kiwi (125g)");
                            break;
                        case 50 :
                            // A large portion of 397 sits next to Fett 33.5 and Kohlenhydrate
                            // 15.2; the fifth value is the same 397 that the label shows.
                            nahrungsmittel.add("354 33.5 15.2 3.3 397");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_kokosnuss);
                            intent.putExtra("spinnerBezeichnung", "Portion (397g)");
                            break;
                        case 51 :
                            nahrungsmittel.add("67 0.6 5.5 1.7 105");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_kuerbis);
                            intent.putExtra("spinnerBezeichnung", "Portion (105g)");
                            break;
                        case 52 :
                            nahrungsmittel.add("446 19 54 19 30");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_kuerbiskerne);
                            intent.putExtra("spinnerBezeichnung", "Portion (30g)");
                            break;
                        case 53 :
                            nahrungsmittel.add("202 13.6 0 19.9 125");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_lachs);
                            intent.putExtra("spinnerBezeichnung", "Portion (125g)");
                            break;
                        case 54 :
                            nahrungsmittel.add("361 0.4 85 3.8 30");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_lakritze);
                            intent.putExtra("spinnerBezeichnung", "Portion (30g)");
                            break;
                        case 55 :
                            nahrungsmittel.add("261 3.6 50 7 130");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_laugenstange);
                            intent.putExtra("spinnerBezeichnung", "Portion (130g)");
                            break;
                        case 56 :
                            nahrungsmittel.add("331 3.8 64.7 8.5 200");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_mais);
                            intent.putExtra("spinnerBezeichnung", "Portion (200g)");
                            break;
                        case 57 :
                            nahrungsmittel.add("58 0.5 12.5 0.6 250");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_mango);
                            intent.putExtra("spinnerBezeichnung", "Portion (250g)");
                            break;
                        case 58 :
                            nahrungsmittel.add("278 0.1 69 0.4 16");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_marmelade);
                            // The label text here is not read by any code in this adapter; only
                            // the fifth value 16 reaches the string's numeric fields.
                            intent.putExtra("spinnerBezeichnung", "Essl\u00F6fel (16g)");
                            break;
                        case 59 :
                            nahrungsmittel.add("318 0.2 81 1.8 30");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_marshmallow);
                            intent.putExtra("spinnerBezeichnung", "Portion (30g)");
                            break;
                        case 60 :
                            nahrungsmittel.add("459 17.6 68.6 6.1 15");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_marzipan);
                            intent.putExtra("spinnerBezeichnung", "Portion (15g)");
                            break;
                        case 61 :
                            nahrungsmittel.add("343 1 70.9 10.8 15");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_mehl);
                            intent.putExtra("spinnerBezeichnung", "Essl\u00F6ffel (15g)");
                            break;
                        case 62 :
                            nahrungsmittel.add("238 2 44 6.5 56");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_mehrkornbrot);
                            intent.putExtra("spinnerBezeichnung", "Scheibe (56g)");
                            break;
                        case 63 :
                            nahrungsmittel.add("377 16 54 4.5 120");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_muffin);
                            intent.putExtra("spinnerBezeichnung", "Portion (120g)");
                            break;
                        case 64 :
                            nahrungsmittel.add("306 17 32 8 40");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_nachos);
                            intent.putExtra("spinnerBezeichnung", "Portion (40g)");
                            break;
                        case 65 :
                            nahrungsmittel.add("57 0.1 12.4 0.9 125");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_nektarine);
                            intent.putExtra("spinnerBezeichnung", "Portion (125g)");
                            break;
                        case 66 :
                            nahrungsmittel.add("143 13.9 1.8 1.4 50");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_oliven);
                            intent.putExtra("spinnerBezeichnung", "Portion (50g)");
                            break;
                        case 67 :
                            nahrungsmittel.add("47 0.2 8.3 1 125");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_orange);
                            intent.putExtra("spinnerBezeichnung", "Portion (125g)");
                            break;
                        case 68 :
                            nahrungsmittel.add("32 0.1 7.1 0.5 125");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_papaya);
                            intent.putExtra("spinnerBezeichnung", "Portion (125g)");
                            break;
                        case 69 :
                            nahrungsmittel.add("227 10 28 6 150");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_pfankuchen);
                            intent.putExtra("spinnerBezeichnung", "Portion (150g)");
                            break;
                        case 70 :
                            nahrungsmittel.add("39 0.3 10 0.9 125");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_pfirsich);
                            intent.putExtra("spinnerBezeichnung", "Portion (125g)");
                            break;
                        case 71 :
                            nahrungsmittel.add("15 0.2 0.6 2.7 50");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_pilze);
                            intent.putExtra("spinnerBezeichnung", "Portion (50g)");
                            break;
                        case 72 :
                            nahrungsmittel.add("562 45 28 20 25");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_pilze);
                            intent.putExtra("spinnerBezeichnung", "Portion (25g)");
                            break;
                        case 73 :
                            nahrungsmittel.add("266 10 33 11 75");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_pizza);
                            intent.putExtra("spinnerBezeichnung", "St\u00FCck (75g)");
                            break;
                        case 74 :
                            nahrungsmittel.add("120 3.2 20 3.2 95");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_pudding);
                            intent.putExtra("spinnerBezeichnung", "Becher (95g)");
                            break;
                        case 75 :
                            nahrungsmittel.add("15 0.1 2.1 1.1 15");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_radieschen);
                            intent.putExtra("spinnerBezeichnung", "Portion (15g)");
                            break;
                        case 76 :
                            nahrungsmittel.add("21 0.2 4.5 0.9 50");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_rhabarbar);
                            intent.putExtra("spinnerBezeichnung", "Portion (50g)");
                            break;
                        case 77 :
                            nahrungsmittel.add("299 0.5 79 3.1 40");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_rosinen);
                            intent.putExtra("spinnerBezeichnung", "Handvoll (40g)");
                            break;
                        case 78 :
                            nahrungsmittel.add("243 1 49 7 85");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_rosinenbroetchen);
                            intent.putExtra("spinnerBezeichnung", "Portion (85g)");
                            break;
                        case 79 :
                            nahrungsmittel.add("332 28 0 20 17");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_salami);
                            intent.putExtra("spinnerBezeichnung", "Scheibe (17g)");
                            break;
                        case 80 :
                            nahrungsmittel.add("215 11.4 13.8 14.3 200");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_schnitzel);
                            intent.putExtra("spinnerBezeichnung", "Portion (200g)");
                            break;
                        case 81 :
                            // Kalorien 546, Fett 31, Kohlenhydrate 61, Eiweiss 4.9 and
                            // Portionsgewicht 5; the label's 5g repeats the last value.
                            nahrungsmittel.add("546 31 61 4.9 5");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_schokolade);
                            intent.putExtra("spinnerBezeichnung", "St\u00FCcke (5g)");
                            break;
                        case 82 :
                            nahrungsmittel.add("539 30.9 57.5 6.3 15");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_schokoladenaufstrich);
                            intent.putExtra("spinnerBezeichnung", "Essl\u00F6ffel (15g)");
                            break;
                        case 83 :
                            nahrungsmittel.add("368 16.8 41.1 7.7 65");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_schokoladenbroetchen);
                            intent.putExtra("spinnerBezeichnung", "Portion (65g)");
                            break;
                        case 84 :
                            nahrungsmittel.add("556 32 60 6 85");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_schokoriegel);
                            intent.putExtra("spinnerBezeichnung", "Portion (85g)");
                            break;
                        case 85 :
                            // The label only says Portion; the 225 in the string and in the label
                            // stay equal, as in every case.
                            nahrungsmittel.add("108 1.3 6 18 225");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_schweinekotelett);
                            intent.putExtra("spinnerBezeichnung", "Portion (225g)");
                            break;
                        case 86 :
                            nahrungsmittel.add("222 13 22 4.1 90");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_softeis);
                            intent.putExtra("spinnerBezeichnung", "Portion (90g)");
                            break;
                        case 87 :
                            nahrungsmittel.add("20 0.1 3.9 2.2 70");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_spargel);
                            intent.putExtra("spinnerBezeichnung", "Portion (70g)");
                            break;
                        case 88 :
                            nahrungsmittel.add("18 0.3 0.5 2.6 40");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_spinat);
                            intent.putExtra("spinnerBezeichnung", "Portion (40g)");
                            break;
                        case 89 :
                            nahrungsmittel.add("271 19 0 25 200");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_steak);
                            intent.putExtra("spinnerBezeichnung", "Portion (200g)");
                            break;
                        case 90 :
                            nahrungsmittel.add("130 0.6 0 29 90");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_thunfisch);
                            intent.putExtra("spinnerBezeichnung", "Portion (90g)");
                            break;
                        case 91 :
                            nahrungsmittel.add("313 4.3 56 13 30");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_steak);
                            intent.putExtra("spinnerBezeichnung", "Scheibe (30g)");
                            break;
                        case 92 :
                            nahrungsmittel.add("17 0.2 2.6 1 75");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_tomate);
                            intent.putExtra("spinnerBezeichnung", "Portion (75g)");
                            break;
                        case 93 :
                            nahrungsmittel.add("67 0.4 17 0.6 4.5");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_trauben);
                            intent.putExtra("spinnerBezeichnung", "Portion (4,5g)");
                            break;
                        case 94 :
                            nahrungsmittel.add("220 1.5 43.5 8.1 95");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_vollkornbroetchen);
                            intent.putExtra("spinnerBezeichnung", "Portion (95g)");
                            break;
                        case 95 :
                            // Among the Kalorien values in the switch, 654 is the highest, paired
                            // here with Fett 62.5, Kohlenhydrate 10.6, Eiweiss 14.4 and
                            // Portionsgewicht 40.
                            nahrungsmittel.add("654 62.5 10.6 14.4 40");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_walnuss);
                            intent.putExtra("spinnerBezeichnung", "Portion (40g)");
                            break;
                        case 96 :
                            nahrungsmittel.add("30 0.2 8 0.6 125");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_wassermelone);
                            intent.putExtra("spinnerBezeichnung", "St\u00FCck (125g)");
                            break;
                        case 97 :
                            nahrungsmittel.add("265 3.2 49 9 30");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_weissbrot);
                            intent.putExtra("spinnerBezeichnung", "Scheibe (30g)");
                            break;
                        case 98 :
                            nahrungsmittel.add("310 5.4 54.3 9.3 90");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_wrap);
                            intent.putExtra("spinnerBezeichnung", "Portion (90g)");
                            break;
                        case 99 :
                            nahrungsmittel.add("29 0.3 9 1.1 80");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_zitrone);
                            intent.putExtra("spinnerBezeichnung", "Portion (80g)");
                            break;
                        case 100 :
                            nahrungsmittel.add("426 10 74 10 8");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_zwieback);
                            intent.putExtra("spinnerBezeichnung", "Portion (8g)");
                            break;
                        case 101 :
                            // Positions 0 to 101 each have a case, with no gaps, 102 in all. A new
                            // food means appending case 102 with all three extras and a matching
                            // mData entry at the same index.
                            nahrungsmittel.add("40 0.1 9 1.1 82");
                            intent.putExtra("werte",nahrungsmittel);
                            intent.putExtra("thumbnail",R.drawable.z_zwiebel);
                            intent.putExtra("spinnerBezeichnung", "Portion (82g)");
                            break;
                        // Every index without a case ends here. That includes
                        // RecyclerView.NO_POSITION (-1), which getAdapterPosition() returns while
                        // an adapter update is still pending, and any index above 101 when mData
                        // holds more than 102 entries. Only a console line is printed, and no
                        // activity is started.
                        default:
                            // The message goes to standard output, which Android sends to the
                            // system log; nothing is shown to the user, and the tap does nothing
                            // on screen.
                            System.out.println("i ist nicht vorhanden");
                            // Returning rather than breaking is what skips startActivity below, so
                            // the Intent built for this tap, which has no extras yet, is dropped.
                            return;


                    }
                    // Reached only through a break, so the Intent carries all three extras when it
                    // starts. The activity is launched on the stored mContext.
                    mContext.startActivity(intent);

                }
            });

    }
    @Override
    public int getItemCount() {
        // The count comes straight from mData, so RecyclerView binds only positions 0 to size-1.
        // With an empty list nothing is bound and no click listener is attached.
        return mData.size();
    }

    /**
     * A static nested class, so it keeps no reference to the adapter. Its two view fields are
     * package-private and are read directly by onBindViewHolder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set once in the constructor and given a new image resource on each bind, matching the
         * mData entry at the bound position.
         */
        ImageView thumbnail;
        /**
         * The card root of cardview_item3; it receives the click listener, so the whole card
         * surface is the tap target.
         */
        CardView cardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // findViewById searches only the inflated card, so cardview_item3 must contain both
            // the thumbnail and the cardview ids. If either is missing, the field stays null and
            // the first onBindViewHolder call throws a NullPointerException.
            thumbnail=itemView.findViewById(R.id.thumbnail);
            cardView = itemView.findViewById(R.id.cardview);
        }
    }
}
