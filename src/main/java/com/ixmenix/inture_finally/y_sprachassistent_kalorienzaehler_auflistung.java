/*
 * Builds a list of what was eaten today in answer to a voice request, then passes it on to the
 * speech-output screen. onCreate reads the stored eaten-food record from SharedPreferences and
 * uses it only if its last entry starts with today's date. It turns the id/calorie pairs after
 * that date into numbered lines, and werte translates each drawable id into a food name through
 * the shared field essen. The text goes into the "aussprache" extra of the intent and, paired with
 * the spoken request, into the saved assistant history. The activity then starts the speech screen
 * and finishes without ever setting a layout.
 */
package com.ixmenix.inture_finally;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class y_sprachassistent_kalorienzaehler_auflistung extends AppCompatActivity {

    /**
     * auflistungStr is the finished multi-line listing, essen is the food name that werte writes
     * for the current entry, and gesagtText is the user's recognised utterance taken from the
     * launching intent.
     */
    String auflistungStr, essen, gesagtText;
    /**
     * thumbnail holds the drawable resource id of the entry being processed and is the input to
     * werte; nummer is the running line number, starting at the field default 0, so the first line
     * is numbered 1.
     */
    int thumbnail, nummer;

    /**
     * Target intent for the speech-output activity; its "aussprache" extra carries the text to be
     * spoken.
     */
    Intent intent;

    /**
     * auflistung collects one formatted line per food eaten today; gesagtInterpretationArrayList
     * is the interpretation list received through the intent.
     */
    ArrayList<String> auflistung, gesagtInterpretationArrayList;

    /**
     * Store shared by both keys used here: "datenBereitsGegessen", which is read, and
     * "sprachassistentText", which is read and written.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        intent = new Intent(this, y_sprachassistent_aussprache.class);


        auflistung = new ArrayList<>();


        gesagtText = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        int wert_von_spracherkennung = getIntent().getIntExtra("sprachassistent_dritte_filterung3", 0);
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        String gesagtInterpretation = String.valueOf(gesagtInterpretationArrayList);
        gesagtInterpretation = gesagtInterpretation.replace("[", "");
        gesagtInterpretation = gesagtInterpretation.replace("]", "");
        gesagtInterpretation = gesagtInterpretation.replace(",", "");

        //Damit nur die heutigen Daten aufgelistet werden können
        ArrayList<Object> datenBereitsGegessenArrayList = new ArrayList<>();

        try {
            // When the key is absent, the serialized empty list is used as the default, so
            // deserialize yields an empty list. If serialization throws IOException, the list
            // created above stays empty.
            datenBereitsGegessenArrayList = (ArrayList<Object>) speichern_von_arrays.deserialize(sharedPreferences.getString("datenBereitsGegessen", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Flattens the list to text and splits it at commas, so each stored entry becomes one
        // chunk; only the last chunk is used below.
        String[] datenBereitsGegessenStringArray = datenBereitsGegessenArrayList.toString().replace("[", "").replace("]", "").split(",");
        // The last chunk is split on spaces into a date token followed by alternating thumbnail id
        // and calorie tokens.
        String[] datumHeuteBlank = datenBereitsGegessenStringArray[datenBereitsGegessenStringArray.length - 1].split(" ");

        // index0 walks the odd positions (ids) and index1 the even positions after 0 (calories).
        // Both are advanced by 2 before use, so the first pair read is at 1 and 2.
        int index0 = -1;
        int indexInsgesamtMinus = (datumHeuteBlank.length-1);
        int index1 = 0;

        // Matches the dd.MM.yyyy form of the stored date token, so only a record made today is
        // listed.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // If the last record is from another day, or no record exists, auflistung stays empty and
        // the "nothing eaten" branch below runs.
        if(datumHeuteBlank[0].equals(df.format(new Date()))){
            // The loop runs once per id/calorie pair. Example: tokens [date, 111, 52, 222, 89]
            // give indexInsgesamtMinus 4, so i takes the values 0 and 2. The pairs read are (1,2)
            // → 111/"52" and then (3,4) → 222/"89".
            for(int i = 0; i <= (indexInsgesamtMinus-2); i=i+2){

                index0 = index0 + 2;
                index1 = index1 + 2;

                // The id token is parsed to an int so that werte can compare it with the
                // R.drawable constants; a token that is not numeric throws NumberFormatException.
                thumbnail = Integer.parseInt(datumHeuteBlank[index0]);
                String kai = datumHeuteBlank[index1];

                // Sets essen from thumbnail. For an id with no matching case, essen keeps its
                // previous value, which is null before the first match.
                werte();

                nummer++;

                // Example line: "1. Apfel mit 52 Kalorien"; the calorie text is copied exactly as
                // stored.
                auflistung.add(nummer + ". " + essen + " mit " + kai + " Kalorien");

            }
        }

        // List.toString joins the lines with ", ", so removing the brackets and turning commas
        // into newlines puts each food on its own line. This works because names and calorie
        // tokens contain no commas.
        auflistungStr = String.valueOf(auflistung);
        auflistungStr = auflistungStr.replace("[","");
        auflistungStr = auflistungStr.replace("]","");
        auflistungStr = auflistungStr.replace(",","\n");


        //Sprachfortschreibung hinzufügen
        ArrayList<Object> sprachassistentTextArray = new ArrayList<>();
        try {
            // Loads the assistant's conversation history, defaulting to an empty list in the same
            // way as the record above.
            sprachassistentTextArray = (ArrayList<Object>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }


        // An empty listing means either no record from today or a record with no pairs; in both
        // cases a fixed sentence is spoken and stored.
        if(auflistung.size() <= 0){
            intent.putExtra("aussprache", "Du hast Heute noch nichts gegessen");
            // History entries use "###" to separate the user's utterance from the assistant's
            // reply.
            sprachassistentTextArray.add(gesagtText + "###Du hast Heute noch nichts gegessen");
        }else{
            // The speech text separates the lines with semicolons instead of newlines.
            String auflistungAussprache = auflistungStr.replace("\n", ";");
            intent.putExtra("aussprache", auflistungAussprache);
            // Only the stored history text shortens "Kalorien" to "kcal"; the spoken version keeps
            // the full word.
            String auflistungText = auflistungStr.replace("Kalorien", "kcal");
            sprachassistentTextArray.add(gesagtText + "###" + auflistungText);
        }

        try {
            // apply writes the updated history asynchronously; a serialization IOException is only
            // logged, and the new entry is then not saved.
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentTextArray)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Hands off to the speech screen; finish removes this activity from the back stack, so
        // returning does not run onCreate again.
        startActivity(intent);
        finish();
    }


    /**
     * Maps the drawable resource id in thumbnail to its German display name and stores it in
     * essen. It returns nothing, so callers read essen right after calling it. The switch covers
     * foods first and then drinks; any id without a case leaves essen unchanged. The case labels
     * must be compile-time constants, which the R.drawable ids are in an app module.
     */
    public void werte(){
        switch (thumbnail){

            case R.drawable.orange:
                essen = "Orange";
                break;

            case R.drawable.z_ananas:
                essen = "Ananas";
                break;

            case R.drawable.z_apfel:
                essen = "Apfel";
                break;

            case R.drawable.z_aprikose:
                essen = "Aprikose";
                break;

            case R.drawable.z_backfisch:
                essen = "Backfisch";
                break;

            case R.drawable.z_bagel:
                essen = "Bagel";
                break;

            case R.drawable.z_baguette:
                essen = "Baguette";
                break;

            case R.drawable.z_banane:
                essen = "Banane";
                break;

            case R.drawable.z_bratwurst:
                essen = "Bratwurst";
                break;

            case R.drawable.z_brezel:
                essen = "Brezel";
                break;

            case R.drawable.z_broetchen:
                essen = "Brötchen";
                break;

            case R.drawable.z_brokkoli:
                essen = "Brokkoli";
                break;

            case R.drawable.z_brownies:
                essen = "Brownies";
                break;

            case R.drawable.z_cheeseburger:
                essen = "Cheeseburger";
                break;

            case R.drawable.z_chips:
                essen = "Chips";
                break;

            case R.drawable.z_cornflakes:
                essen = "Cornflakes";
                break;

            case R.drawable.z_croissant:
                essen = "Croissant";
                break;

            case R.drawable.z_croutons:
                essen = "Croutons";
                break;

            case R.drawable.z_doener:
                essen = "Döner";
                break;

            case R.drawable.z_donut:
                essen = "Donut";
                break;

            case R.drawable.z_eiweissbrot:
                essen = "Eiweißbrot";
                break;

            case R.drawable.z_erdbeere:
                essen = "Erdbeere";
                break;

            case R.drawable.z_erdnuss:
                essen = "Erdnuss";
                break;

            case R.drawable.z_fischstaebchen:
                essen = "Fischstäbchen";
                break;

            case R.drawable.z_fladenbrot:
                essen = "Fladenbrot";
                break;

            case R.drawable.z_flunder:
                essen = "Flunder";
                break;

            case R.drawable.z_frikadelle:
                essen = "Frikadelle";
                break;

            case R.drawable.z_garnele:
                essen = "Garnele";
                break;

            case R.drawable.z_geleebohnen:
                essen = "Geleebohnen";
                break;

            case R.drawable.z_granatapfel:
                essen = "Granatapfel";
                break;

            case R.drawable.z_grapefruit:
                essen = "Grapefruit";
                break;

            case R.drawable.z_gurke:
                essen = "Gurke";
                break;

            case R.drawable.z_haehnchen:
                essen = "Hähnchen";
                break;

            case R.drawable.z_hamburger:
                essen = "Hamburger";
                break;

            case R.drawable.z_harferflocken:
                essen = "Harferflocken";
                break;

            case R.drawable.z_haselnuss:
                essen = "Haselnuss";
                break;

            case R.drawable.z_heidelbeere:
                essen = "Heidelbeere";
                break;

            case R.drawable.z_hering:
                essen = "Hering";
                break;

            case R.drawable.z_himbeere:
                essen = "Himbeere";
                break;

            case R.drawable.z_honig:
                essen = "Honig";
                break;

            case R.drawable.z_honigmelone:
                essen = "Honigmelone";
                break;

            case R.drawable.z_hot_dog:
                essen = "Hot Dog";
                break;

            case R.drawable.z_hummer:
                essen = "Hummer";
                break;

            case R.drawable.z_ingwer:
                essen = "Ingwer";
                break;

            case R.drawable.z_kabeljau:
                essen = "Kabeljau";
                break;

            case R.drawable.z_karotte:
                essen = "Karotte";
                break;

            case R.drawable.z_kartoffel:
                essen = "Kartoffel";
                break;

            case R.drawable.z_kaugummi:
                essen = "Kaugummi";
                break;

            case R.drawable.z_keks:
                essen = "Keks";
                break;

            case R.drawable.z_kirsche:
                essen = "Kirsche";
                break;

            case R.drawable.z_kiwi:
                essen = "Kiwi";
                break;

            case R.drawable.z_kokosnuss:
                essen = "Kokosnuss";
                break;

            case R.drawable.z_kuerbis:
                essen = "Kürbis";
                break;

            case R.drawable.z_kuerbiskerne:
                essen = "Kürbiskerne";
                break;

            case R.drawable.z_lachs:
                essen = "Lachs";
                break;

            case R.drawable.z_lakritze:
                essen = "Lakritze";
                break;

            case R.drawable.z_laugenstange:
                essen = "Laugenstange";
                break;

            case R.drawable.z_mais:
                essen = "Mais";
                break;

            case R.drawable.z_mango:
                essen = "Mango";
                break;

            case R.drawable.z_marmelade:
                essen = "Marmelade";
                break;

            case R.drawable.z_marshmallow:
                essen = "Marshmallow";
                break;

            case R.drawable.z_marzipan:
                essen = "Marzipan";
                break;

            case R.drawable.z_mehl:
                essen = "Mehl";
                break;

            case R.drawable.z_mehrkornbrot:
                essen = "Mehrkornbrot";
                break;

            case R.drawable.z_muffin:
                essen = "Muffin";
                break;

            case R.drawable.z_nachos:
                essen = "Nachos";
                break;

            case R.drawable.z_nektarine:
                essen = "Nektarine";
                break;

            case R.drawable.z_oliven:
                essen = "Oliven";
                break;

            case R.drawable.z_papaya:
                essen = "Papaya";
                break;

            case R.drawable.z_pfankuchen:
                essen = "Pfankuchen";
                break;

            case R.drawable.z_pfirsich:
                essen = "Pfirsich";
                break;

            case R.drawable.z_pilze:
                essen = "Pilze";
                break;

            case R.drawable.z_pistazie:
                essen = "Pistazie";
                break;

            case R.drawable.z_pizza:
                essen = "Pizza";
                break;

            case R.drawable.z_pudding:
                essen = "Pudding";
                break;

            case R.drawable.z_radieschen:
                essen = "Radieschen";
                break;

            case R.drawable.z_rhabarbar:
                essen = "Rhabarbar";
                break;

            case R.drawable.z_rosinen:
                essen = "Rosinen";
                break;

            case R.drawable.z_rosinenbroetchen:
                essen = "Rosinenbrötchen";
                break;

            case R.drawable.z_salami:
                essen = "Salami";
                break;

            case R.drawable.z_schnitzel:
                essen = "Schnitzel";
                break;

            case R.drawable.z_schokolade:
                essen = "Schokolade";
                break;

            case R.drawable.z_schokoladenaufstrich:
                essen = "Schokoladenaufstrich";
                break;

            case R.drawable.z_schokoladenbroetchen:
                essen = "Schokoladenbrötchen";
                break;

            case R.drawable.z_schokoriegel:
                essen = "Schokoriegel";
                break;

            case R.drawable.z_schweinekotelett:
                essen = "Schweinekotelett";
                break;

            case R.drawable.z_softeis:
                essen = "Softeis";
                break;

            case R.drawable.z_spargel:
                essen = "Spargel";
                break;

            case R.drawable.z_spinat:
                essen = "Spinat";
                break;

            case R.drawable.z_steak:
                essen = "Steak";
                break;

            case R.drawable.z_thunfisch:
                essen = "Thunfisch";
                break;

            case R.drawable.z_toastbrot:
                essen = "Toastbrot";
                break;

            case R.drawable.z_tomate:
                essen = "Tomate";
                break;

            case R.drawable.z_trauben:
                essen = "Trauben";
                break;

            case R.drawable.z_vollkornbroetchen:
                essen = "Vollkornbrötchen";
                break;

            case R.drawable.z_walnuss:
                essen = "Walnuss";
                break;

            case R.drawable.z_wassermelone:
                essen = "Wassermelone";
                break;

            case R.drawable.z_weissbrot:
                essen = "Weißbrot";
                break;

            case R.drawable.z_wrap:
                essen = "Wrap";
                break;

            case R.drawable.z_zitrone:
                essen = "Zitrone";
                break;

            case R.drawable.z_zwieback:
                essen = "Zwieback";
                break;

            case R.drawable.z_zwiebel:
                essen = "Zwiebel";
                break;

            // Drink ids are mapped in the same way as foods, so drinks appear in the same listing
            // alongside food.
            case R.drawable.z_apfelsaft:
                essen = "Apfelsaft";
                break;

            case R.drawable.z_bier:
                essen = "Bier";
                break;

            case R.drawable.z_cola:
                essen = "Cola";
                break;

            case R.drawable.z_limonade:
                essen = "Limonade";
                break;

            case R.drawable.z_milch:
                essen = "Milch";
                break;

            case R.drawable.z_orangensaft:
                essen = "Orangensaft";
                break;

            case R.drawable.z_rotwein:
                essen = "Rotwein";
                break;

            case R.drawable.z_tee:
                essen = "Tee";
                break;

            case R.drawable.z_wasser:
                essen = "Wasser";
                break;

            case R.drawable.z_weisswein:
                essen = "Weißwein";
                break;
        }
    }

}
