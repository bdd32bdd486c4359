/*
 * Builds a listing of the stored notes, passes it on to the next activity and closes. onCreate
 * reads the serialized note list under "notizen" and numbers the entries newest first. It shows
 * only the part of each entry before the "~a#ü#ü#y~" separator. The reply is appended to the
 * serialized log under "sprachassistentText" as the utterance extra, "###" and the reply. The copy
 * sent in the "aussprache" extra has its line breaks and dots replaced by runs of spaces.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class y_sprachassistent_notizen_auflistung extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    String s;
    ArrayList<String> gesagtInterpretationArrayList;
    Intent intent;
    ArrayList<String> auflistung;
    String auflistungStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same preferences file, with the same keys, that the note-adding activity
        // writes, so notes added there are listed here.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        intent = new Intent(this, y_sprachassistent_aussprache.class);
        auflistung = new ArrayList<>();

        s = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        int i = getIntent().getIntExtra("sprachassistent_dritte_filterung3", 0);
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");
        String gesagtInterpretation = String.valueOf(gesagtInterpretationArrayList);
        gesagtInterpretation = gesagtInterpretation.replace("[", "");
        gesagtInterpretation = gesagtInterpretation.replace("]", "");
        gesagtInterpretation = gesagtInterpretation.replace(",", "");

        ArrayList<String> arrayList = new ArrayList<>();
        try {
            // If deserializing throws an IOException, the empty list created above is kept and the
            // reply says there are no notes.
            arrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        int arrayListSize = arrayList.size();
        int length = arrayList.toString().replace("[", "").replace("]", "").split(",").length;
        // Counts from the end of the stored list, so the last stored entry gets number 1: stored
        // [A, B] gives "1. B" and "2. A". The loop reuses i, overwriting the int extra read
        // earlier.
        for (i = 0; i < arrayListSize; i++) {
            // An entry without the separator is shown whole, because split then returns the full
            // string as element 0.
            String tempString = arrayList.get(arrayListSize - 1 - i).split("~a#ü#ü#y~")[0];
            auflistung.add(i + 1 + ". " + tempString);
        }
        // ["1. a", "2. b"] becomes "1. a\n 2. b": entries are joined with "\n ", so every line but
        // the first starts with a space.
        auflistungStr = TextUtils.join("\n ", auflistung);
        auflistungStr = auflistungStr.replace("[", "");
        auflistungStr = auflistungStr.replace("]", "");

        ArrayList<String> sprachassistentText = new ArrayList<>();
        try {
            sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (arrayListSize <= 0) {
            intent.putExtra("aussprache", "Nichts ist in den Notizen vorhanden");
            sprachassistentText.add(s + "###" + "Nichts ist in den Notizen vorhanden");
        } else {
            StringBuilder printableListe = new StringBuilder(auflistungStr);
            String toFind = "\n";
            String toReplace = "                         ";
            // Together with the next replacement, "1. B\n 2. A" becomes "1", 25 spaces, " B", 25
            // spaces, " 2", 25 spaces, " A", so the passed-on text holds no dots or line breaks.
            printableListe = new StringBuilder(printableListe.toString().replace(toFind, toReplace));
            toFind = ".";
            printableListe = new StringBuilder(printableListe.toString().replace(toFind, toReplace));
            intent.putExtra("aussprache", printableListe.toString());
            // The log keeps the numbered, line-broken form, not the space-padded one.
            sprachassistentText.add(s + "###" + auflistungStr);
        }
        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivity(intent);
        finish();
    }
}
