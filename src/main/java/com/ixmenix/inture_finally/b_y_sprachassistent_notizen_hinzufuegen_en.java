package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Takes the spoken sentence in s, strips the command words, stores the rest as a note, logs the
 * reply and hands it to the speech activity.
 */
public class b_y_sprachassistent_notizen_hinzufuegen_en extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    ArrayList<String> gesagtInterpretationArrayList;
    String s;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //SharedPreferences
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        intent = new Intent(this,b_y_sprachassistent_aussprache_en.class);

        //Infos auslesen
        s = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        String gesprochenerSatz = String.valueOf(gesagtInterpretationArrayList)
                .replace("[", "")
                .replace("]", "")
                .replace(",", "");

        // s must not be null. Words are taken as the pieces between single spaces.
        String[] gesprochenerSatzgesplittet = s.split(" ");

        ArrayList<String> auflistung2 = null;
        auflistung2 = new ArrayList<String>();
        auflistung2 .addAll(Arrays.asList(gesprochenerSatzgesplittet));

        // The leading "add" is dropped if present, and the last word is always dropped. Then a
        // trailing "the" and after it a trailing "to" are dropped, in that order, while words are
        // left. Example: "add milk to the notes" gives [milk, to, the], then [milk, to], then
        // [milk].
        if(auflistung2.get(0).equals("add")){auflistung2 .remove((0));}
        auflistung2.remove(auflistung2.size()-1);
        if(!auflistung2.isEmpty() && auflistung2.get(auflistung2.size()-1).equals("the")){auflistung2.remove(auflistung2.size()-1);}
        if(!auflistung2.isEmpty() && auflistung2.get(auflistung2.size()-1).equals("to")){auflistung2.remove(auflistung2.size()-1);}
        // toString gives "[milk, fresh]". Removing brackets and commas leaves the words separated
        // by single spaces: "milk fresh".
        String notizText = String.valueOf(auflistung2);

        System.out.println(notizText);

        notizText = notizText
                .replace("[", "")
                .replace("]", "")
                .replace(",", "");

        ArrayList<String> notizen = new ArrayList<>(); //ArrayList zuweisen
        //Notizen auslesen
        try {
            notizen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Stored note layout: "Sprachassistent", the note text, a fixed number and the date as
        // dd.MM.yyyy, joined by ~a#ü#ü#y~.
        // Nothing is stored when no note text is left.
        if (!notizText.equals("")) {
            notizen.add("Sprachassistent~a#ü#ü#y~" + notizText + "~a#ü#ü#y~" + R.drawable.ic_star_border_black_24dp + "~a#ü#ü#y~"+ new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date()));
        }
        try {
            sharedPreferences.edit().putString("notizen", speichern_von_arrays.serialize(notizen)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayList<String> datenAuslesen = new ArrayList<>();
        //Daten auslesen
        try {
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (notizText.equals("")) {
            intent.putExtra("aussprache","Nothing was added to the notes");
            datenAuslesen.add(s + "###Nothing was added to the notes");
        } else {
            intent.putExtra("aussprache",notizText + " was added to the notes");
            datenAuslesen.add(s + "###" + notizText + " was added to the notes");
        }
        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(datenAuslesen)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivity(intent);
        finish();
    }
}
