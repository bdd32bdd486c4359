/*
 * Reads the stored shopping list and turns it into a numbered, newest-first listing for the speech
 * screen. onCreate loads "einkaufsliste_kaufen" and keeps each entry's first separator field as
 * the item name. It joins the numbered names one per line for the history and makes a space-padded
 * copy of the same text as the spoken reply. An empty list gives a fixed reply instead. The
 * history line is appended to "sprachassistentText" before the speech activity is started.
 */
package com.ixmenix.inture_finally;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class b_y_sprachassistent_einkaufsliste_auflistung_en extends AppCompatActivity {
    Intent intent;
    String auflistungStr;
    ArrayList<String> auflistung;
    ArrayList<String> gesagtInterpretationArrayList;
    SharedPreferences sharedPreferences;
    String sprachText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);
        intent = new Intent(b_y_sprachassistent_einkaufsliste_auflistung_en.this, b_y_sprachassistent_aussprache_en.class);

        auflistung = new ArrayList<>();




        sprachText = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        int numberOfPapers = getIntent().getIntExtra("sprachassistent_dritte_filterung3", 0);


        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");
        String gesagtInterpretation = String.valueOf(gesagtInterpretationArrayList);
        gesagtInterpretation = gesagtInterpretation.replace("[","" ).replace("]","").replace(",", "");






        ArrayList<String>  auflistungEinkaufsliste1 = new ArrayList<>();
        try {
            // A missing key falls back to the serialized empty list. After an IOException the
            // empty list stays, which leads to the empty-list reply.
            auflistungEinkaufsliste1 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_kaufen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Number of stored entries; zero selects the empty-list reply below.
        int zahlNotizen = auflistungEinkaufsliste1.size();




        String notizenfinaldata = auflistungEinkaufsliste1.toString();
        notizenfinaldata = notizenfinaldata.replace("[", "");
        notizenfinaldata = notizenfinaldata.replace("]", "");




        // The comma-split count of the joined list equals zahlNotizen only while no entry
        // contains a comma, so the loop below runs over zahlNotizen.
        String[] separated10 = notizenfinaldata.split(",");
        int einkaufslisteAnzahl_AuflÃ¤hlungHallo = separated10.length;


        if(zahlNotizen > 0) {
            // neueste Einträge zuerst, nummeriert ab 1
            for (int x = 0; x < zahlNotizen; x++) {
                // Entries are appended when added, so with stored [milk, eggs], x=0 reads eggs,
                // giving "1. eggs" and then "2. milk".
                String aktuellerText = auflistungEinkaufsliste1.get(zahlNotizen - 1 - x);

                // Only field 0, the item name, is used; an entry without the separator is used
                // whole.
                String[] separated11 = aktuellerText.split("~a#ü#ü#y~");
                auflistung.add(x + 1 + ". " + separated11[0]);
            }
        }





        auflistungStr = String.valueOf(auflistung);
        auflistungStr = auflistungStr.replace("[", "");
        auflistungStr = auflistungStr.replace("]", "");
        // [1. eggs, 2. milk] becomes "1. eggs" on one line and " 2. milk" on the next, because the
        // space after each comma stays. A comma inside an item name also starts a new line.
        auflistungStr = auflistungStr.replace(",", "\n");




        ArrayList<String> viele = new ArrayList<>();
        try {
            viele = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(zahlNotizen <= 0) {
            intent.putExtra("aussprache", "Nothing is in the shopping list");
            viele.add(sprachText + "###" + "Nothing is in the shopping list");
        } else {
            // Each newline and each period becomes a long run of spaces, so "1. eggs" is passed on
            // as 1, spaces, then eggs. The history keeps the line form.
            String auflistungStr2 = auflistungStr.replace("\n", "                         ").replace(".","                         ");
            intent.putExtra("aussprache", auflistungStr2);
            viele.add(sprachText + "###" + auflistungStr);
        }

        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(viele)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // finish() closes this screen, so going back from the speech screen does not return here.
        startActivity(intent);
        finish();
    }

}
