/*
 * Answers a spoken question with one of five fixed replies chosen at random. onCreate loads the
 * saved conversation history from shared preferences and takes the first recognized phrase from
 * the intent. wieGehtEsDir then picks the reply, appends the phrase and the reply joined by ### to
 * the history, saves it, and hands the reply text to b_y_sprachassistent_aussprache_en as the
 * "aussprache" extra. onCreate must set intent, datenAuslesen and s1 before wieGehtEsDir runs,
 * because that method uses all three.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class b_y_sprachassistent_scherz_filterung_en extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    ArrayList<String> gesagtInterpretationArrayList;
    ArrayList<String> datenAuslesen;
    int welcheAntwortAllg;
    Intent intent;
    String s1;
    int antwortGegeben42 = 0;
    int antwortGegebenWieGehtEsDir = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //SharedPreferences
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        //Intent
        intent = new Intent(this, b_y_sprachassistent_aussprache_en.class);

        //Daten auslesen
        datenAuslesen = new ArrayList<>();
        try {
            // A missing key falls back to a serialized empty list, so a first run gives the same
            // result as an empty saved history; on IOException the empty list created above stays
            // in place.
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Optionen auswählen, was gesagte wurde
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_zweite_filterung");
        System.out.println(gesagtInterpretationArrayList);

        welcheAntwortAllg = getIntent().getIntExtra("sprachassistent_zweite_filterungINT", 0);
        // Only the first recognition result is used; an empty list would make get(0) throw.
        s1 = String.valueOf(gesagtInterpretationArrayList.get(0));
        s1 = s1.replace("[", "");
        s1 = s1.replace("]", "");
        String[] spracheingabe = s1.split(" ");
        int anzahl_der_wörter = spracheingabe.length;

        // The flag starts at 0 in each new instance and is set only inside wieGehtEsDir, so every
        // launch gives exactly one reply.
        if (antwortGegebenWieGehtEsDir == 0) {
            wieGehtEsDir();
        }
    }

    public void wieGehtEsDir() {
        antwortGegebenWieGehtEsDir = 1;
        Random random = new Random();
        // nextInt(5) returns 0 to 4.
        int zufallszahl = random.nextInt(5);

        // Each case puts the same text into the extra and into the history entry, so the spoken
        // reply and the logged reply always match.
        switch (zufallszahl) {
            case 0:
                intent.putExtra("aussprache","I am fine");
                datenAuslesen.add(s1 + "###I am fine");
                break;
            case 1:
                intent.putExtra("aussprache","I'm perfect");
                datenAuslesen.add(s1 + "###I'm perfect");
                break;
            case 2:
                intent.putExtra("aussprache","Just great");
                datenAuslesen.add(s1 + "###Just great");
                break;
            case 3:
                intent.putExtra("aussprache","Wonderful");
                datenAuslesen.add(s1 + "###Wonderful");
                break;
            case 4:
                intent.putExtra("aussprache","Super");
                datenAuslesen.add(s1 + "###Super");
                break;
        }

        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(datenAuslesen)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println(datenAuslesen);
        // finish() follows startActivity, so going back from the speech screen does not return
        // here.
        startActivity(intent);
        finish();
    }
}
