/*
 * Runs without a layout to move one shopping-list item between two lists stored in shared
 * preferences, then closes itself. Both lists are read through speichern_von_arrays as serialized
 * ArrayList<String> values under the keys "einkaufsliste_kaufen" and "einkaufsliste_besorgt". The
 * extra "bearbeitenEinkaufsliste2" picks the direction, and "bearbeitenEinkaufsliste" gives the
 * item's position counted from the end of the source list. The item is removed from one list and
 * appended to the other, and both lists are written back before finish().
 */
package com.ixmenix.inture_finally;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class zzzzzzz_einkaufsliste_aenderung extends AppCompatActivity {


    int position, schritt2;
    SharedPreferences sharedPreferences;
    ArrayList<String> datenAuslesen;
    ArrayList<String> datenAuslesen2;

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Missing extras default to 0, so a caller that omits the direction flag gets the move
        // from einkaufsliste_besorgt back to einkaufsliste_kaufen.
        position = intent.getIntExtra("bearbeitenEinkaufsliste", 0);
        schritt2 = intent.getIntExtra("bearbeitenEinkaufsliste2", 0);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);


        datenAuslesen = new ArrayList<String>();
        // If serializing the default or deserializing throws IOException, the fresh empty list
        // assigned above is kept.
        try {
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_kaufen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        datenAuslesen2 = new ArrayList<String>();
        try {
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_besorgt", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }


        //Aendern <-- Einkaufskorb
        if (schritt2 == 0) {

            // The position counts from the end: with 5 items and position 1, laenge is 4 and index
            // 3 is moved. The position must lie between 0 and laenge, otherwise get throws
            // IndexOutOfBoundsException; an empty source list always throws.
            int laenge = datenAuslesen2.size()-1;
            String was = datenAuslesen2.get(laenge - position);
            System.out.println(laenge-position);
            datenAuslesen2.remove(laenge-position);
            datenAuslesen.add(was);


            try {
                // Both edits use apply, which writes to disk in the background. The in-memory
                // preference values are already updated by the time finish() runs.
                sharedPreferences.edit().putString("einkaufsliste_besorgt", speichern_von_arrays.serialize( datenAuslesen2)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                sharedPreferences.edit().putString("einkaufsliste_kaufen", speichern_von_arrays.serialize(datenAuslesen)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }

        //Aendern --> Einkaufskorb
        else {

            int laenge = datenAuslesen.size()-1;
            String was = datenAuslesen.get(laenge-position);
            System.out.println(laenge-position);
            datenAuslesen.remove(laenge-position);
            datenAuslesen2.add(was);

            try {
                sharedPreferences.edit().putString("einkaufsliste_kaufen", speichern_von_arrays.serialize(datenAuslesen)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                sharedPreferences.edit().putString("einkaufsliste_besorgt", speichern_von_arrays.serialize( datenAuslesen2)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
            

        }

        finish();

    }
}
