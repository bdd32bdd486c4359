/*
 * Builds a numbered listing of every saved counter entry, newest first, and sends it to the speech
 * output activity while appending the exchange to the conversation history. onCreate reads the
 * spoken sentence from the extra and loads the counter list from shared preferences. It splits
 * each entry on the separator to take its name and third field, then joins the lines. The history
 * keeps the line-broken text, while the spoken copy is flattened and adjusted for pronunciation.
 * An empty counter list yields a fixed message instead.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

//Fertige String-Auflistung des Counters wird dem Nutzer ausgegeben

public class b_y_sprachassistent_counter_auflistung_en extends AppCompatActivity {

    ArrayList<String> gesagtInterpretationArrayList,auflistung;
    String s,auflistungStr;

    SharedPreferences sharedPreferences;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        intent = new Intent(this,b_y_sprachassistent_aussprache_en.class);
        auflistung = new ArrayList<>();

        //Daten aus der letzten Bewertung werden wieder bereitgestellt
        s  = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        getIntent().getIntExtra("sprachassistent_dritte_filterung3",0);
        gesagtInterpretationArrayList  = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        String gesagtInterpretationStr = String.valueOf(gesagtInterpretationArrayList);
        gesagtInterpretationStr = gesagtInterpretationStr.replace("[","");
        gesagtInterpretationStr = gesagtInterpretationStr.replace("]","");
        gesagtInterpretationStr = gesagtInterpretationStr.replace(",","");

        ArrayList<String> werteArray = new ArrayList<String>();
        try {
            // When the counter key is absent, the default is a serialized empty list. If an
            // IOException is thrown, the empty list created above stays in place and a becomes 0.
            werteArray = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("counter",speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        int a= werteArray.size();

        String arrayStr = werteArray.toString();
        arrayStr = arrayStr.replace("[", "");
        arrayStr = arrayStr.replace("]", "");

        String[] segInhalt = arrayStr.split(",");
        int anzWerte = segInhalt.length;

        int c =0;
        // Neueste Einträge zuerst
        for (int i=0;i<a;i++){
            ArrayList<String> arrayList2 = werteArray;

            // Walks the list from its last element: with three entries, index 2 is listed as 1.,
            // index 1 as 2. and index 0 as 3. Each stored entry must split into at least three
            // fields because field 2 is read; fewer throws ArrayIndexOutOfBoundsException.
            String[] a3 = arrayList2.get(a-1-i).split("~a#ü#ü#y~");

            String bezeichnung = a3[0];

            String standort = a3[2];
            System.out.println(standort);

            c=i+1;
            auflistung.add(c + ". " + bezeichnung + " with the counter stood by "+ standort +".");
        }
        // List.toString gives text like [1. a, 2. b]. Removing the brackets and turning each comma
        // into a newline puts one entry per line, each after the first starting with the space
        // that followed the comma. A comma inside a name or field also becomes a line break.
        auflistungStr = String.valueOf(auflistung);
        auflistungStr = auflistungStr.replace("[","");
        auflistungStr = auflistungStr.replace("]","");
        auflistungStr = auflistungStr.replace(",","\n");

        ArrayList<String> gesagtSatzAuflistungSpeicher = new ArrayList<String>();

        try {
            gesagtSatzAuflistungSpeicher = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText",speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException f) {
            f.printStackTrace();
        }

        // a is 0 when nothing is stored or loading failed; the fixed message is then both spoken
        // and stored.
        if (a<=0){
            intent.putExtra("aussprache","Nothing is in the counter");
            gesagtSatzAuflistungSpeicher.add(s+"###Nothing is in the counter");
        }
        else {
            // Angepasster Text nur für die Sprachausgabe
            String ausspracheStr = auflistungStr.replace("\n", ".  ");
            // Only the spoken copy is changed; the history below gets auflistungStr with its line
            // breaks.
            ausspracheStr = ausspracheStr.replace("Counter","Caunter");
            // A count of 0 is spoken as "zero"; numbers such as 10 stay as they are.
            ausspracheStr = ausspracheStr.replaceAll("\\b0\\b","zero");
            intent.putExtra("aussprache",ausspracheStr);
            gesagtSatzAuflistungSpeicher.add(s+"###"+auflistungStr);
        }


        try {
            // apply() updates the in-memory preferences at once, before the speech activity is
            // started.
            sharedPreferences.edit().putString("sprachassistentText",speichern_von_arrays.serialize(gesagtSatzAuflistungSpeicher)).apply();
        } catch (IOException f) {
            f.printStackTrace();
        }

        startActivity(intent);
        // Removes this activity once the speech activity has been started.
        finish();
        }
}
