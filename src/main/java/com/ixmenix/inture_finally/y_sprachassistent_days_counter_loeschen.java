/*
 * Does for the days counter what the counter delete step does: it joins the spoken item words from
 * the intent into a name. It loads the serialized list under "days_counter" and removes the newest
 * entry whose first "~a#ü#ü#y~" field, with commas dropped, equals that name. It saves that list
 * only after a removal. It always appends "<extra>###<reply>" to "sprachassistentText", then hands
 * the reply to y_sprachassistent_aussprache as "aussprache" and finishes.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Deletes the newest days counter entry whose title matches the spoken item words, logs the
 * exchange and passes the reply on to be spoken.
 */
public class y_sprachassistent_days_counter_loeschen extends AppCompatActivity {

    String s;
    SharedPreferences sharedPreferences;
    Intent intent;
    ArrayList<String> gesagtInterpretationArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // "days_counter" and the "sprachassistentText" log are both kept in this preferences file.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        intent = new Intent(this, y_sprachassistent_aussprache.class);

        s = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        // ["grüne", "Äpfel"] becomes "grüne Äpfel".
        String name = String.valueOf(gesagtInterpretationArrayList).replace("[", "").replace("]", "").replace(",", "");

        ArrayList<String> eintraege = new ArrayList<>();
        try {
            // When the key is absent, a serialized empty list is the fallback. On a read error the
            // list stays empty, so the reply is "not found" and nothing is saved.
            eintraege = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("days_counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // New entries are appended, so the search runs from the end and the newest match goes.
        int gefunden = -1;
        // Stopping at the first hit from the end means that among equal titles only the newest is
        // deleted.
        for (int i = eintraege.size() - 1; i >= 0 && gefunden == -1; i--) {
            // Commas are removed from the stored title, so "Urlaub, Sommer" matches the words
            // ["Urlaub", "Sommer"]. The comparison with equals is case-sensitive.
            if (eintraege.get(i).split("~a#ü#ü#y~")[0].replace(",", "").equals(name)) {
                gefunden = i;
            }
        }
        if (gefunden != -1) {
            // remove takes the int index here, not an element.
            eintraege.remove(gefunden);
            try {
                // Saving is skipped when nothing matched, so an unmatched request never rewrites
                // the list.
                sharedPreferences.edit().putString("days_counter", speichern_von_arrays.serialize(eintraege)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ArrayList<String> sprachassistentText = new ArrayList<>();
        try {
            sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (gefunden == -1) {
            intent.putExtra("aussprache", name + " wurde im Days Counter nicht gefunden");
            // Log entries use "###" between the text from the "sprachassistent_dritte_filterung2"
            // extra and the reply, the same form the other assistant steps write.
            sprachassistentText.add(s + "###" + name + " wurde im Days Counter nicht gefunden");
        } else {
            intent.putExtra("aussprache", name + " wurde aus dem Days Counter gelöscht");
            sprachassistentText.add(s + "###" + name + " wurde aus dem Days Counter gelöscht");
        }
        try {
            // The log is written in both cases, so every request adds exactly one line.
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivity(intent);
        // Finishing after starting the speech activity keeps this screenless step out of the back
        // stack.
        finish();
    }
}
