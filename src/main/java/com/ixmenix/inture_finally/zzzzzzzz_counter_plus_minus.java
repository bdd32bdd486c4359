/*
 * Adds or subtracts one from a stored counter without showing a screen, then closes itself.
 * onCreate loads the list under the key "counter" from the "com.ixmenix.new_app" preferences
 * through speichern_von_arrays. It rewrites one entry, saves the whole list back with apply and
 * then calls finish.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class zzzzzzzz_counter_plus_minus extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    ArrayList<String> datenAuslesen;
    int zahl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
//        # Daten Auslesen und in 'datenAuslesen' speichern
        datenAuslesen = new ArrayList<>();
        try {
            // With no "counter" key yet, the default is a serialized empty list, so a new install
            // deserializes to an empty list.
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

//                                                                  Bestimmte Daten auslesen und den Counter entsprechend ändern
        int Positionn = datenAuslesen.size()-1 - getIntent().getIntExtra("counterPlusMinusPosition", 0);

        String string = datenAuslesen.get(Positionn);
        // Each entry is the text, the start value and the current count joined by this separator;
        // parts[1] and parts[2] must parse as ints or parseInt throws.
        String[] parts = string.split("~a#\u00fc#\u00fc#y~");
        String part1 = parts[0]; // Text
        int part2 = Integer.parseInt(parts[1]); // Startwert
        zahl = Integer.parseInt(parts[2]); // Counterstand

        // Example: entry "Water", 0, 5 with flag 1 becomes count 6; a missing flag counts as 0 and
        // decrements it to 4.
        if (getIntent().getIntExtra("plusOderMinusCounter", 0) == 1){
            zahl++;
        }
        else{
            zahl--;
        }

        //Speichern
        datenAuslesen.set(Positionn, part1+"~a#\u00fc#\u00fc#y~"+part2+"~a#\u00fc#\u00fc#y~"+zahl);
        try {
            sharedPreferences.edit().putString("counter", speichern_von_arrays.serialize(datenAuslesen)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        finish();
    }
}
