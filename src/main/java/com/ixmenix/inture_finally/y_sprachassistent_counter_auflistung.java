/*
 * Builds a numbered, newest-first list of the saved counter entries and turns it into both a text
 * to be spoken and a history entry. It then hands the spoken text to the speech output activity.
 * The counter list and the assistant history live in the same private SharedPreferences file, each
 * as a serialized ArrayList of strings. The activity shows nothing itself: onCreate does all the
 * work, starts the next activity and finishes.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Die Klasse für die Auflistung des Counters im Sprachassistenten
 */
public class y_sprachassistent_counter_auflistung extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    ArrayList<String> auflistung, gesagtInterpretationArrayList;
    String auflistungStr, praefix;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same preferences file and keys as the activity that adds counter entries, so entries
        // added there show up in this list.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app",Context.MODE_PRIVATE);
        intent = new Intent(this, y_sprachassistent_aussprache.class);

        auflistung = new ArrayList<>();
        // Prefix of the history entry; if the extra is missing it is null, and string
        // concatenation then writes the text null.
        praefix = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        getIntent().getIntExtra("sprachassistent_dritte_filterung3", 0);
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        String gesagtInterpretation = String.valueOf(gesagtInterpretationArrayList);
        gesagtInterpretation = gesagtInterpretation.replace("[", "");
        gesagtInterpretation = gesagtInterpretation.replace("]", "");
        gesagtInterpretation = gesagtInterpretation.replace(",", "");

        // Counter-Einträge aus den SharedPreferences laden
        ArrayList<String> mArrayList = new ArrayList<>();
        try {
            // A missing key falls back to a serialized empty list, so deserializing yields an
            // empty list; on an IOException mArrayList stays the empty list created above.
            mArrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        int durchgaeng = mArrayList.size(); //Anzahl der Counter-Einträge
        int durchgaeng2 = mArrayList.toString().replace("[", "").replace("]","").split(",").length;

        int counter2 = 0;
        // Neueste Einträge zuerst auflisten
        while (counter2<durchgaeng) {
            // The index runs backwards: with three entries, counter2 values 0, 1, 2 read indices
            // 2, 1, 0, so number 1 is the newest entry.
            String counterObjekt = mArrayList.get(durchgaeng - 1 - counter2);
            // Each entry needs at least three parts, otherwise mArray[2] throws.
            String[] mArray = counterObjekt.split("~a#ü#ü#y~"); //Eintrag: Wort, Bild, Counterstand
            String wort = mArray[0];
            String wortop = mArray[2];
            System.out.println(wortop);
            counter2 = counter2 + 1;
            auflistung.add(counter2 + ". " + wort + " mit dem Counter stand von " + wortop + ".");
        }

        auflistungStr = String.valueOf(auflistung);
        auflistungStr = auflistungStr.replace("[", "");
        auflistungStr = auflistungStr.replace("]", "");
        // List.toString joins items with ", ", so each line after the first starts with a space,
        // e.g. "1. A mit dem Counter stand von 3.\n 2. B mit dem Counter stand von 0.".
        auflistungStr = auflistungStr.replace(",", "\n");

        ArrayList<String> mArrayList2 = new ArrayList<>();
        try {
            mArrayList2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // size() is never negative, so this branch means the counter is empty.
        if (durchgaeng <=0) { //wenn der Counter leer ist
            intent.putExtra("aussprache","Nichts ist im Caunter vorhanden");
            // History entries are stored as prefix, then ###, then the displayed text.
            mArrayList2.add(praefix + "###Nichts ist im Counter vorhanden");
        } else {
            // Only the spoken text is changed. Line breaks become sentence pauses, "Caunter" is a
            // phonetic spelling, and a count of 0 is spelled "null" while 10 stays 10. The history
            // keeps the plain list.
            String aussprache = auflistungStr.replace("\n",".  ");
            aussprache = aussprache.replace("Counter", "Caunter");
            aussprache = aussprache.replaceAll("\\b0\\b", "null");
            intent.putExtra("aussprache", aussprache);
            mArrayList2.add(praefix + "###" + auflistungStr);
        }

        // Verlauf des Sprachassistenten speichern
        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(mArrayList2)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        startActivity(intent);
        // Finishing keeps this activity off the back stack once it has handed over.
        finish();
    }
}
