/*
 * Adds a spoken item to the shopping list and confirms it. onCreate splits the sentence into
 * words, removes a leading "add", the last two words and then a final "the" and "to", and joins
 * the rest with spaces as the item. It appends the item to the serialized "einkaufsliste_kaufen"
 * list and logs the sentence with the reply to "sprachassistentText". Finally it starts the speech
 * activity with the reply. The listing activity reads the same key and shows these entries newest
 * first.
 */
package com.ixmenix.inture_finally;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class b_y_sprachassistent_einkaufsliste_hinzufuegen_en extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    Intent intent;
    String sprachText;
    ArrayList<String> gesagtInterpretationArrayList;
    ArrayList<String> gesagtInterpretationArrayList2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);
        intent = new Intent(b_y_sprachassistent_einkaufsliste_hinzufuegen_en.this, b_y_sprachassistent_aussprache_en.class);

        // The full sentence; it must be present for the split below, and it is stored unchanged in
        // the history line.
        sprachText = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        gesagtInterpretationArrayList2 = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");
        String glwinapfel = String.valueOf(gesagtInterpretationArrayList2);
        glwinapfel = glwinapfel.replace("[", "").replace("]", "").replace(",", "");

        // Splitting on single spaces keeps empty tokens where there are double spaces; an empty
        // text still yields one token for get(0).
        String[] sprachTextBestandteile = sprachText.split(" ");
        gesagtInterpretationArrayList = new ArrayList<>();
        gesagtInterpretationArrayList.addAll(Arrays.asList(sprachTextBestandteile));




        // The leading "add" is optional; without it the first word stays part of the item.
        if(gesagtInterpretationArrayList.get(0).equals("add")) {
            gesagtInterpretationArrayList.remove(0);  //entfernt "add" am Anfang
        }

        // "add milk to the shopping list" -> [milk, to, the, shopping, list] -> [milk, to, the] ->
        // [milk] after the checks below. At least two words must follow "add".
        gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);   //entfernt das letzte Wort
        gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);   //entfernt das vorletzte Wort



        // "the" is checked before "to", so the usual tail "to the" is removed; a tail of "the to"
        // would keep "the".
        if(!gesagtInterpretationArrayList.isEmpty() && gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("the")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
        }

        if(!gesagtInterpretationArrayList.isEmpty() && gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("to")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
        }

        String gesagtInterpretation = String.valueOf(gesagtInterpretationArrayList);
        System.out.println(gesagtInterpretation);
        // Brackets and commas are both removed, so [milk, and, eggs] becomes "milk and eggs".
        gesagtInterpretation = gesagtInterpretation.replace("[","").replace("]","").replace(",","");






        ArrayList<String> shopping_listHinzuGesamt = new ArrayList<>();
        try {
            // A missing key falls back to the serialized empty list. After an IOException the
            // empty list is kept, and the save below then writes only the new item.
            shopping_listHinzuGesamt = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_kaufen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Two separator-joined fields. The list reader splits on the separator and uses field 0.
        // Nothing is stored when no item is left.
        if (!gesagtInterpretation.equals("")) {
            shopping_listHinzuGesamt.add(gesagtInterpretation + "~a#ü#ü#y~" + R.drawable.ic_star_border_black_24dp);
        }
        try {
            sharedPreferences.edit().putString("einkaufsliste_kaufen", speichern_von_arrays.serialize(shopping_listHinzuGesamt)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayList<String> datenAuslesen3 = new ArrayList<>();
        try {
            datenAuslesen3 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the emptiness of the item chooses the reply; the history keeps the original
        // sentence and the reply joined by "###".
        if(gesagtInterpretation.equals("")){
            intent.putExtra("aussprache", "Nothing was added to the shopping list");
            datenAuslesen3.add(sprachText + "###" + "Nothing was added to the shopping list");
        } else {
            intent.putExtra("aussprache", gesagtInterpretation + " was added to the shopping list");
            datenAuslesen3.add(sprachText + "###" + gesagtInterpretation + " was added to the shopping list");
        }
        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(datenAuslesen3)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // finish() closes this screen, so going back from the speech screen does not return here
        // and add the item a second time.
        startActivity(intent);
        finish();
    }
}
