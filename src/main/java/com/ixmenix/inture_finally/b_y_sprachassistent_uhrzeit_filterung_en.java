package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class b_y_sprachassistent_uhrzeit_filterung_en extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    ArrayList<String> gesagtInterpretationArrayList;
    int keineAntwort;
    int nummer_vorhanden;
    String was;
    int nummer;
    List falls_nummer_vorhanden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //SharedPreferences
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        //Arraylists
        falls_nummer_vorhanden = new ArrayList();

        //Optionen auswählen, was gesagte wurde
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_zweite_filterung");

        // Only the first result of the recognition list is used.
        String gesprochenerSatz = String.valueOf(gesagtInterpretationArrayList.get(0));
        gesprochenerSatz = gesprochenerSatz.replace("[", "");
        gesprochenerSatz = gesprochenerSatz.replace("]", "");

        String[] arraySplitted = gesprochenerSatz.split(" ");
        int anzahl_der_wörter = arraySplitted.length;

        //Alle Zahlen aus dem Array suchen und auch falls fragen gestellt werden nichts machen

        int j = anzahl_der_wörter - 1;
        for (int i = 0; i <= j; i++) {

            if (arraySplitted[i].equals("einer")){
                arraySplitted[i] = arraySplitted[i].replace("one","1");
            } else if (arraySplitted[i].equals("eins")){
                arraySplitted[i] = arraySplitted[i].replace("eins","1");
            } else if (arraySplitted[i].equals("zwei")){
                arraySplitted[i] = arraySplitted[i].replace("two","2");
            } else if (arraySplitted[i].equals("drei")){
                arraySplitted[i] = arraySplitted[i].replace("three","3");
            }


            // Once one of these words is found, keineAntwort stays 1 for the rest of the scan; as
            // a field it starts at 0 in each new instance. Matching is exact, so "before," or "IN"
            // does not count.
            if(keineAntwort==0){
                if(arraySplitted[i].equals("in")){
                    keineAntwort = 1;
                }else if(arraySplitted[i].equals("In")){
                    keineAntwort = 1;
                } else if(arraySplitted[i].equals("before")){
                    keineAntwort = 1;
                } else if(arraySplitted[i].equals("Before")){
                    keineAntwort = 1;
                }
            }



            // A word that Integer.parseInt rejects has its index recorded, and numeric words are
            // not recorded. Example: "what time is it" records indices 0 to 3.
            try {
                Integer.parseInt(arraySplitted[i]);
            } catch (Exception e) {
                System.out.println(arraySplitted[i] + " ist kein Integer");
                falls_nummer_vorhanden.add(i);
            }
            System.out.println(arraySplitted[i]);

        }

        System.out.println(falls_nummer_vorhanden);

        // j1 is fixed before the loop, so indices appended inside it are not visited. For each
        // position i1, a recorded index equal to i1 counts as absent; otherwise the word at i1 is
        // parsed into nummer, and nummer_vorhanden is set to 1 whether or not that parse succeeds.
        int j1 = falls_nummer_vorhanden.size() - 1;
        for (int i1 = 0; i1 <= j1; i1++) {

            if(i1==Integer.parseInt(String.valueOf(falls_nummer_vorhanden.get(i1)))){
                System.out.println("Nicht vorhanden");
            } else {

                try {
                    nummer = Integer.parseInt(String.valueOf((arraySplitted[i1])));
                } catch (Exception e) {
                    System.out.println(arraySplitted[i1] + " ist kein Integer");

                    falls_nummer_vorhanden.add(i1);

                }
                nummer_vorhanden = 1;
            }

        }


        Date jetzt = new Date();
        // Both values come from one Date, so hour and minute belong to the same instant; "HH" is
        // the 24-hour clock, 00 to 23.
        String stunde = new SimpleDateFormat("HH", Locale.getDefault()).format(jetzt);
        String minute = new SimpleDateFormat("mm", Locale.getDefault()).format(jetzt);

        // Parsing drops leading zeros, so "05" becomes 5.
        int parsedStunde = Integer.parseInt(stunde);
        int parsedMinute = Integer.parseInt(minute);

        // Hours 1 and 0 are spoken as the words "one" and "zero". Other hours stay digits.
        // Example: 14:05 is spoken as "It is 14  o'clock and 5 minutes".
        if (parsedStunde == 1) {
            stunde = "one";
        } else if (parsedStunde == 0){
            stunde = "zero";
        } else {
            stunde = String.valueOf(parsedStunde);
        }

        String aussprache = "It is " + stunde + "  o'clock and " + parsedMinute + " minutes";

        ArrayList<String> datenAuslesen = new ArrayList<>();
        //Daten auslesen
        try {
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this, b_y_sprachassistent_aussprache_en.class);

        // The history line uses the numeric hour and minute without padding, for example "It is
        // 9:5" at 09:05, while the spoken text uses the word forms chosen above.
        if (keineAntwort == 0) {
            intent.putExtra("aussprache",aussprache);
            datenAuslesen.add(gesprochenerSatz + "###It is " + parsedStunde + ":" + parsedMinute);
        }else {
            intent.putExtra("aussprache","Unfortunately, I do not know the answer");
            datenAuslesen.add(gesprochenerSatz + "###Unfortunately, I do not know the answer");
        }

        //Daten speichern
        try {
            // The whole history list is written back under the same key that the other assistant
            // activities read and append to, so they see this entry next.
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(datenAuslesen)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivity(intent);
        finish();
    }
}
