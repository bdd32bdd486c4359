package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Answers "Sinn des Lebens" (INT 0) with "42" and "wie geht es dir" (INT 1) with one random canned
 * reply, logs it under "sprachassistentText" and hands the reply to the speech activity.
 */
public class y_sprachassistent_scherz_filterung extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    ArrayList<String> gesagtInterpretationArrayList;
    ArrayList<String> datenAuslesen;
    int welcheAntwortAllg;
    Intent intent;
    String s1;
    /**
     * Each start creates a new instance, so both flags are 0 when onCreate checks them and one of
     * the answers always runs once.
     */
    int antwortGegeben42 = 0;
    int antwortGegebenWieGehtEsDir = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //SharedPreferences
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        //Intent
        intent = new Intent(this, y_sprachassistent_aussprache.class);

        //Daten auslesen
        datenAuslesen = new ArrayList<>();
        try {
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Optionen auswählen, was gesagte wurde
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_zweite_filterung");
        System.out.println(gesagtInterpretationArrayList);

        welcheAntwortAllg = getIntent().getIntExtra("sprachassistent_zweite_filterungINT", 0);
        // Only the first recognition result is used, so the list extra must be present and
        // non-empty.
        s1 = String.valueOf(gesagtInterpretationArrayList.get(0));
        s1 = s1.replace("[", "");
        s1 = s1.replace("]", "");
        String[] spracheingabe = s1.split(" ");
        int anzahl_der_wörter = spracheingabe.length;

        // y_sprachassistent_erste_filterung sends 0 for "Sinn"/"Antwort" and 1 for "wie geht es
        // dir".
        if (welcheAntwortAllg == 0) {
            if (antwortGegeben42 == 0) {
                antwort42();
            }
        } else if (antwortGegebenWieGehtEsDir == 0) {
            wieGehtEsDir();
        }
    }

    /**
     * Answers "Sinn des Lebens" with "42", then logs, saves and hands over like wieGehtEsDir.
     */
    public void antwort42() {
        antwortGegeben42 = 1;
        intent.putExtra("aussprache","42");
        datenAuslesen.add(s1 + "###42");

        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(datenAuslesen)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println(datenAuslesen);
        startActivity(intent);
        finish();
    }

    /**
     * Picks a reply, appends "<sentence>###<reply>" to the log, saves it, starts the speech
     * activity and finishes this one.
     */
    public void wieGehtEsDir() {
        antwortGegebenWieGehtEsDir = 1;
        Random random = new Random();
        // nextInt(5) returns 0 to 4.
        int zufallszahl = random.nextInt(5);

        switch (zufallszahl) {
            case 0:
                intent.putExtra("aussprache","Mir geht es gut");
                datenAuslesen.add(s1 + "###Mir geht es gut");
                break;
            case 1:
                intent.putExtra("aussprache","Mir geht es perfekt");
                datenAuslesen.add(s1 + "###Mir geht es perfekt");
                break;
            case 2:
                intent.putExtra("aussprache","Einfach großartig");
                datenAuslesen.add(s1 + "###Einfach großartig");
                break;
            case 3:
                intent.putExtra("aussprache","Wunderbar");
                datenAuslesen.add(s1 + "###Wunderbar");
                break;
            case 4:
                intent.putExtra("aussprache","Super");
                datenAuslesen.add(s1 + "###Super");
                break;
        }

        try {
            // Saved before startActivity, so the next activity sees the new log entry in the
            // shared preferences.
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(datenAuslesen)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println(datenAuslesen);
        startActivity(intent);
        finish();
    }
}
