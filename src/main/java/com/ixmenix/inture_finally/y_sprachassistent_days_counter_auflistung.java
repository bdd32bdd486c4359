package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Die Klasse für die Auflistung des Days-Counters im Sprachassistenten
 */
public class y_sprachassistent_days_counter_auflistung extends AppCompatActivity {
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

        // Days-Counter-Einträge aus den SharedPreferences laden
        ArrayList<String> mArrayList = new ArrayList<>();
        try {
            mArrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("days_counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        int durchgaeng = mArrayList.size(); //Anzahl der Days-Counter-Einträge

        int counter2 = 0;
        // Neueste Einträge zuerst auflisten
        while (counter2<durchgaeng) {
            // Eintrag: Titel, Beschreibung, Farbe, Startdatum, Enddatum
            String[] mArray = mArrayList.get(durchgaeng - 1 - counter2).split("~a#ü#ü#y~");
            String titel = mArray[0];
            long tage = restTage(mArray[4]);
            counter2 = counter2 + 1;
            auflistung.add(counter2 + ". " + titel + " noch " + tage + " Tage");
        }

        auflistungStr = String.valueOf(auflistung);
        auflistungStr = auflistungStr.replace("[", "");
        auflistungStr = auflistungStr.replace("]", "");
        // One entry per line; a comma inside a title also starts a new line.
        auflistungStr = auflistungStr.replace(",", "\n");

        ArrayList<String> mArrayList2 = new ArrayList<>();
        try {
            mArrayList2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (durchgaeng <=0) { //wenn der Days-Counter leer ist
            // "Caunter" is the phonetic spelling for the speech output, as in the counter list.
            intent.putExtra("aussprache","Nichts ist im Days-Caunter vorhanden");
            mArrayList2.add(praefix + "###Nichts ist im Days-Counter vorhanden");
        } else {
            // Line breaks and dots become pauses in the spoken text; the history keeps the list.
            String aussprache = auflistungStr.replace("\n", "                         ");
            aussprache = aussprache.replace(".", "                         ");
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
        finish();
    }

    /**
     * Days from today to the end date, which is stored as "d.M.yyyy" (calendar), "dd.MM.yyyy"
     * (voice) or "[d,m,y]". A past date gives a negative number, an unreadable one 0.
     */
    public long restTage(String endDatum) {
        String datum = endDatum.replace("[", "").replace("]", "").replace(" ", "").replace(",", ".");
        SimpleDateFormat df = new SimpleDateFormat("d.M.yyyy", Locale.getDefault());
        long tage = 0;
        try {
            Date heute = df.parse(df.format(new Date()));
            Date ziel = df.parse(datum);
            // Both dates are midnights; rounding absorbs a daylight-saving hour in between.
            tage = Math.round((ziel.getTime() - heute.getTime()) / 86400000.0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tage;
    }
}
