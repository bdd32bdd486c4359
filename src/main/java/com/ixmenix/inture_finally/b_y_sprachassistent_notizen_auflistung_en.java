package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity with no screen of its own. It reads the stored notes, builds a numbered list, appends a
 * log entry under "sprachassistentText", then hands the text to b_y_sprachassistent_aussprache_en
 * and finishes.
 */
public class b_y_sprachassistent_notizen_auflistung_en extends AppCompatActivity {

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

        ArrayList<String> notizen = new ArrayList<>(); //ArrayList zuweisen
        //Notizen auslesen
        try {
            // If "notizen" was never written, the default is a serialized empty list.
            // Deserializing it gives an empty list, so the loop below adds nothing.
            notizen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        int listenGroesse = Integer.valueOf(notizen.size()); //Groesse der Liste berechnen
        //Ganze Liste als String, ohne Klammern, an den Kommas gesplittet
        String erste = notizen.toString();
        erste = erste.replace("[", "");
        erste = erste.replace("]", "");
        String[] splittedes = erste.split(",");
        int anzahlderElementeinderliste = splittedes.length;
        int counter = 0;

        String notizText;
        //Einträge von hinten nach vorne durchgehen (jeder Eintrag ist durch ~a#ü#ü#y~ getrennt, der erste Teil ist der Notiztext)
        while (listenGroesse > counter) {//Solange alle nicht gesucht wurden
            String erste2 = notizen.get(listenGroesse - 1 - counter); //Nach ArrayListEintrag suchen
            // The separator has no regex metacharacters, so split treats it literally. Index 0 is
            // the text before the first separator. An entry without a separator is used whole.
            String[] splitted = erste2.split("~a#ü#ü#y~"); //Splitten in das Notiz und den Rest
            notizText = splitted[0]; //Auf den 0ten Eintrag greifen: also (aufgrund der Splittung!!!) den Notiztext
            //Aufschreiben und zählen, welche Notiz das ist
            counter++;
            String counterstr = String.valueOf(counter);
            String hinzufuegen = counterstr + ". " + notizText;
            //Hinzufügen dieses Wertes zur Liste
            auflistung.add(hinzufuegen);
        }

        // Entries are joined with "\n ", so every line but the first starts with a space.
        // Example: [1. C, 2. B] becomes "1. C\n 2. B".
        auflistungStr = TextUtils.join("\n ", auflistung);
        auflistungStr = auflistungStr.replace("[", "");
        auflistungStr = auflistungStr.replace("]", "");

        ArrayList<String> datenAuslesen = new ArrayList<>();
        //Daten auslesen
        try {
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // listenGroesse counts stored notes, so an empty store takes the fixed reply instead of an
        // empty list.
        if (listenGroesse > 0) {
            // For speech, each line break and each "." becomes a run of spaces. That includes dots
            // inside a note text, not only the ones after the numbers.
            String aussprache = auflistungStr.replace("\n", "                         ");
            aussprache = aussprache.replace(".", "                         ");
            intent.putExtra("aussprache",aussprache);
            // Log entries use the form "<spoken sentence>###<reply>" and are appended at the end.
            datenAuslesen.add(s + "###" + auflistungStr);
        } else {
            intent.putExtra("aussprache","Nothing is in the notes");
            datenAuslesen.add(s + "###Nothing is in the notes");
        }
        try {
            // apply() writes to disk in the background, but the in-memory preferences already hold
            // the new value for the next activity.
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(datenAuslesen)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivity(intent);
        finish();
    }
}
