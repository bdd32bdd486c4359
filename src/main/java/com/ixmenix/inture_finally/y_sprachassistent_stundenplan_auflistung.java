package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Die Klasse für die Auflistung des Stundenplans im Sprachassistenten: die belegten Felder mit Tag,
 * Stunde und Fach, Montag bis Freitag.
 */
public class y_sprachassistent_stundenplan_auflistung extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    ArrayList<String> auflistung, gesagtInterpretationArrayList;
    String auflistungStr, praefix;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app",Context.MODE_PRIVATE);
        intent = new Intent(this, y_sprachassistent_aussprache.class);

        auflistung = new ArrayList<>();
        praefix = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        getIntent().getIntExtra("sprachassistent_dritte_filterung3", 0);
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        // Stundenplan aus den SharedPreferences laden
        ArrayList<String> daten = new ArrayList<>();
        try {
            daten = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("stundenplaner", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The grid is 10 rows of 6 cells, cell = row * 6 + column. Column 0 holds the hour and
        // columns 1 to 5 Monday to Friday. A cell holds Raum, Fach, Lehrer and Bild joined by
        // "~a#ü#ü#y~"; an empty cell has an empty Fach.
        String[] wochentage = {"Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag"};
        int nummer = 0;
        for (int spalte = 1; spalte <= 5; spalte++) {
            for (int zeile = 0; zeile < 10; zeile++) {
                int index = zeile * 6 + spalte;
                if (index < daten.size()) {
                    String fach = daten.get(index).split("~a#ü#ü#y~")[1];
                    if (!fach.isEmpty()) {
                        String stunde = daten.get(zeile * 6).split("~a#ü#ü#y~")[1];
                        nummer++;
                        auflistung.add(nummer + ". " + wochentage[spalte - 1] + " Stunde " + stunde + ": " + fach);
                    }
                }
            }
        }

        auflistungStr = String.valueOf(auflistung);
        auflistungStr = auflistungStr.replace("[", "");
        auflistungStr = auflistungStr.replace("]", "");
        // One entry per line; a comma inside a subject also starts a new line.
        auflistungStr = auflistungStr.replace(",", "\n");

        ArrayList<String> sprachassistentText = new ArrayList<>();
        try {
            sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (nummer <= 0) { //wenn der Stundenplan leer ist
            intent.putExtra("aussprache", "Nichts ist im Stundenplan vorhanden");
            sprachassistentText.add(praefix + "###Nichts ist im Stundenplan vorhanden");
        } else {
            // Line breaks and dots become pauses in the spoken text; the history keeps the list.
            String aussprache = auflistungStr.replace("\n", "                         ");
            aussprache = aussprache.replace(".", "                         ");
            intent.putExtra("aussprache", aussprache);
            sprachassistentText.add(praefix + "###" + auflistungStr);
        }

        // Verlauf des Sprachassistenten speichern
        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        startActivity(intent);
        finish();
    }
}
