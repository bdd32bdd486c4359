/*
 * Builds a numbered reading of the saved to-do list for the voice assistant. onCreate loads the
 * list stored under "to_do_liste", splits its toString at commas, and keeps the text before ### in
 * each piece without its first character. It numbers the pieces from 1 and puts them on separate
 * lines. The result goes to b_y_sprachassistent_aussprache_en as "aussprache", with line breaks
 * and periods turned into runs of spaces for speech, while the line-broken text is appended with
 * the spoken phrase to the "sprachassistentText" history. An empty list gives a fixed "nothing in
 * the list" reply instead.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class b_y_sprachassistent_to_do_liste_auflistung_en extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    ArrayList<String> auflistung;
    ArrayList<String> gesagtInterpretationArrayList;
    String s;
    String auflistungStr;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //SharedPreferences
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        intent = new Intent(this,b_y_sprachassistent_aussprache_en.class);

        //Arraylists
        auflistung = new ArrayList<>();

        //Infos auslesen
        s = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        int ueberprüfung = getIntent().getIntExtra("sprachassistent_dritte_filterung3",0);
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        String gesprochenerSatz = String.valueOf(gesagtInterpretationArrayList)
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

        int listenGroesse = to_do_liste.size(); //Groesse der Liste berechnen
        //Ganze Liste als String, ohne Klammern, an den Kommas gesplittet
        String erste = to_do_liste.toString();
        erste = erste.replace("[", "");
        erste = erste.replace("]", "");
        // toString separates entries with ", ", so every piece after the first starts with a
        // space, and the first starts with whatever the entry itself starts with. A comma inside
        // an entry splits it into two pieces.
        String[] splittedes = erste.split(",");//Anzahl der Teile nach dem Splitten
        int anzahlderElementeinderliste = splittedes.length;

        //Schleife zum Einträge hinzufügen (jeder Eintrag ist durch ### getrennt, der erste Teil ist der Text)

        if(listenGroesse>0){
            int counter = 0;
            while (anzahlderElementeinderliste > counter) {//Solange alle nicht gesucht wurden
                String erste2 = splittedes[counter]; //Nach Eintrag suchen
                String[] splitted = erste2.split("###"); //Splitten in den Text und den Rest
                erste2 = splitted[0]; //Auf den 0ten Eintrag greifen: also (aufgrund der Splittung!!!) den Text
                //Einen einzelnen Buchstaben entfernen (am Anfang)
                StringBuilder sb = new StringBuilder(erste2);
                // Drops the single leading character, which is the space in front of each piece.
                // Example: the pieces " buy milk###…" and " call###…" are cut at ### to " buy
                // milk" and " call", then become "1. buy milk" and "2. call".
                sb.deleteCharAt(0);
                erste2 = sb.toString();
                counter++;
                String hinzufügen = counter + ". " + erste2 + "";
                auflistung.add(hinzufügen);
            }
        }

        // String.valueOf joins the items with ", ", and replacing each comma with a newline puts
        // one item per line, each after the first beginning with a space. Example: [1. buy milk,
        // 2. call] becomes "1. buy milk\n 2. call". A comma inside an item becomes a line break
        // too.
        auflistungStr = String.valueOf(auflistung);
        auflistungStr = auflistungStr.replace("[", "");
        auflistungStr = auflistungStr.replace("]", "");
        auflistungStr = auflistungStr.replace(",", "\n");

        //Daten auslesen
        ArrayList<String> datenAuslesen = new ArrayList<>();
        try {
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (listenGroesse > 0) {
            // For speech, every line break and every period, including any period inside an item's
            // text, becomes 25 spaces, so the number and the text are read apart.
            String aussprache = auflistungStr.replace("\n", "                         ");
            aussprache = aussprache.replace(".", "                         ");
            intent.putExtra("aussprache",aussprache);
            // The history keeps the line-broken text, not the space-padded speech text; both
            // branches join the spoken phrase and the reply with ###.
            datenAuslesen.add(s + "###" + auflistungStr);
        } else {
            intent.putExtra("aussprache","Nothing is in the to do list");
            datenAuslesen.add(s + "###Nothing is in the to-do list");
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
