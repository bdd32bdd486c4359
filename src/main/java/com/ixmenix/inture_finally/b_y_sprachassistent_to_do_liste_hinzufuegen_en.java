package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Takes the spoken sentence in s, strips the command words, appends the rest to the to-do list,
 * logs the reply and hands it to the speech activity.
 */
public class b_y_sprachassistent_to_do_liste_hinzufuegen_en extends AppCompatActivity {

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
        int ueberprüfung = getIntent().getIntExtra("sprachassistent_dritte_filterung3",0);
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        String gesprochenerSatz = String.valueOf(gesagtInterpretationArrayList)
                .replace("[", "")
                .replace("]", "")
                .replace(",", "");

        // s must not be null. Words are the pieces between single spaces.
        String[] gesprochenerSatzgesplittet = s.split(" ");

        ArrayList<String> auflistung2 = null;
        auflistung2 = new ArrayList<String>();
        auflistung2 .addAll(Arrays.asList(gesprochenerSatzgesplittet));

        // The leading "add" is dropped if present. The last two words are dropped (as far as present), then a
        // trailing "the" and after it a trailing "to". Example: "add buy milk to the to-do list"
        // gives [buy, milk, to, the], then "buy milk".
        if(!auflistung2.isEmpty() && auflistung2 .get(0).equals("add")){auflistung2 .remove((0));}
        if(!auflistung2.isEmpty()){auflistung2.remove(auflistung2.size()-1);}
        if(!auflistung2.isEmpty()){auflistung2.remove(auflistung2.size()-1);}
        if(!auflistung2.isEmpty() && auflistung2.get(auflistung2.size()-1).equals("the")){auflistung2.remove(auflistung2.size()-1);}
        if(!auflistung2.isEmpty() && auflistung2.get(auflistung2.size()-1).equals("to")){auflistung2.remove(auflistung2.size()-1);}
        String eintrag = String.valueOf(auflistung2)
                .replace("[", "")
                .replace("]", "")
                .replace(",", "");

        ArrayList<String> to_do_liste = new ArrayList<>(); //ArrayList zuweisen
        //To-do-Liste auslesen
        try {
            to_do_liste = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("to_do_liste", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only the first entry gets a leading space. In the listing, splitting the list's toString
        // at commas then gives pieces that all start with exactly one character to remove.
        // Nothing is stored when eintrag is empty.
        if (!eintrag.equals("")) {
            if (to_do_liste.size() == 0) {
                to_do_liste.add(" " + eintrag + "###" + R.drawable.rot);
            } else {
                to_do_liste.add("" + eintrag + "###" + R.drawable.rot);
            }
        }
        try {
            sharedPreferences.edit().putString("to_do_liste", speichern_von_arrays.serialize(to_do_liste)).apply();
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

        if (eintrag.equals("")) {
            intent.putExtra("aussprache","Nothing was added to the to-do list");
            datenAuslesen.add(s + "###Nothing was added to the to-do list");
        } else {
            intent.putExtra("aussprache",eintrag + " was added to the to-do list");
            datenAuslesen.add(s + "###" + eintrag + " was added to the to-do list");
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
