/*
 * Reads the stored to-do list, turns it into a numbered listing and hands it on to be spoken.
 * onCreate loads the list serialized under "to_do_liste", keeps the text before "###" in each
 * entry, numbers the items from 1 and puts one item on each line. That listing, or a fixed message
 * when the list is empty, goes as the "aussprache" extra to y_sprachassistent_aussprache. It is
 * also appended after the incoming phrase and "###" to the "sprachassistentText" list, and the
 * activity then finishes within onCreate.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class y_sprachassistent_to_do_liste_auflistung extends AppCompatActivity {

    Intent intent;
    /**
     * Phrase from the "sprachassistent_dritte_filterung2" extra, written before "###" in the
     * transcript entry added at the end.
     */
    String s;
    ArrayList<String> gesagtInterpretationArrayList;
    ArrayList<String> auflistung;
    String auflistungStr;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        intent = new Intent(this, y_sprachassistent_aussprache.class);
        auflistung = new ArrayList<String>();

        s = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        getIntent().getIntExtra("sprachassistent_dritte_filterung3", 0);
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        String gesagtInterpretationStr = String.valueOf(gesagtInterpretationArrayList).replace("[", "").replace("]", "").replace(",", "");

        ArrayList <String> to_do_arraylist = new ArrayList<>();
        try {to_do_arraylist = (ArrayList) speichern_von_arrays.deserialize(sharedPreferences.getString("to_do_liste", speichern_von_arrays.serialize(new ArrayList<String>())));}
        catch (IOException e) {e.printStackTrace();}
        int r = to_do_arraylist.size();
        // Example: entries " Milch###5" and "Brot###5" print as "[ Milch###5, Brot###5]", and
        // splitting at commas then yields " Milch###5" and " Brot###5".
        String to_do_str = to_do_arraylist.toString().replace("[", "").replace("]", "");
        String[] to_do_strArray = to_do_str.split(",");
        // This local int hides the field s, which is why the phrase is read as this.s further
        // down.
        int s = to_do_strArray.length;
        if (r > 0){
            for (int i = 0; i < s; i++){
                String nummer = to_do_strArray[i].split("###")[0];
                // every entry starts with a space that is dropped here
                StringBuilder builder = new StringBuilder(nummer);
                builder.deleteCharAt(0);
                nummer = builder.toString();
                auflistung.add(i + 1 +  ". " + nummer);
            }
        }

        auflistungStr = String.valueOf(auflistung);
        auflistungStr = auflistungStr.replace("[", "");
        auflistungStr = auflistungStr.replace("]", "");
        // For "1. Milch" and "2. Brot" this gives "1. Milch\n 2. Brot"; the space that followed
        // each comma stays at the start of the next line.
        auflistungStr = auflistungStr.replace(",", "\n");

        ArrayList<String> text = new ArrayList<>();
        try {text = (ArrayList) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));}
        catch (IOException e) {e.printStackTrace();}
        if (r <= 0) {
            intent.putExtra("aussprache", "Nichts ist in der To  Do Liste vorhanden");
            text.add(this.s + "###" + "Nichts ist in der To-Do-Liste vorhanden");
        }
        else {
            // The spoken form swaps each line break and each dot after a number for a run of
            // spaces, while the transcript below keeps the line-per-item form.
            String aussprache = auflistungStr.replace("\n", "                         ");
            aussprache = aussprache.replace(".", "                         ");
            intent.putExtra("aussprache", aussprache);
            text.add(this.s + "###" + auflistungStr);
        }
        try {sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(text)).apply();}
        catch (IOException e) {e.printStackTrace();}
        startActivity(intent);
        finish();
    }
}
