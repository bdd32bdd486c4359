/*
 * Turns an English "add ... to the counter" sentence into a new counter entry and a spoken reply.
 * onCreate splits the sentence from the intent extra into words and strips the command words. It
 * joins what is left as the entry name and appends it to the serialized "counter" list in shared
 * preferences. It then appends the sentence and the reply to the "sprachassistentText" history and
 * starts the speech activity with the reply. Both lists go through speichern_von_arrays as a full
 * read, change and write of one preference string.
 */
package com.ixmenix.inture_finally;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class b_y_sprachassistent_counter_hinzufuegen_en extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    Intent intent;
    String sprachText;
    ArrayList<String> gesagtInterpretationArrayList;
    ArrayList<String> gesagtInterpretationArrayList2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The other assistant activities shown use the same file name, so the "counter" and
        // history lists here are the ones they read and write.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);
        // Every outcome goes to this screen; the reply is put into its "aussprache" extra before
        // it is started at the end.
        intent = new Intent(b_y_sprachassistent_counter_hinzufuegen_en.this, b_y_sprachassistent_aussprache_en.class);

        // The full recognized sentence. It must be present, because split is called on it below,
        // and it is stored unchanged in the history line.
        sprachText = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        gesagtInterpretationArrayList2 = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");
        String glwinapfel = String.valueOf(gesagtInterpretationArrayList2);
        glwinapfel = glwinapfel.replace("[", "").replace("]", "").replace(",", "");

        // Splitting on single spaces keeps empty tokens where there are double spaces. An empty
        // text still yields one token, so get(0) below has an element to read.
        String[] sprachTextBestandteile = sprachText.split(" ");
        gesagtInterpretationArrayList = new ArrayList<>();
        gesagtInterpretationArrayList.addAll(Arrays.asList(sprachTextBestandteile));





        // The leading "add" is optional; without it the first word stays part of the name.
        if(gesagtInterpretationArrayList.get(0).equals("add")) {
            gesagtInterpretationArrayList.remove(0);  //entfernt "add" am Anfang
        }

        // Drops the trailing keyword. "add coffee to the counter" becomes [coffee, to, the] here.
        // At least one word must be left after "add"; the checks below allow an empty list.
        gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);   //entfernt das letzte Wort ("counter")


        // "the" is checked before "to", so the usual tail "to the" is fully removed; a tail of
        // "the to" would keep "the".
        if(!gesagtInterpretationArrayList.isEmpty() && gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("the")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
        }

        if(!gesagtInterpretationArrayList.isEmpty() && gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("to")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
        }


        // Only the brackets are removed, so the list's ", " separators stay: [coffee, beans]
        // becomes "coffee, beans".
        String gesagtInterpretation = String.valueOf(gesagtInterpretationArrayList);
        System.out.println(gesagtInterpretation);
        gesagtInterpretation = gesagtInterpretation.replace("[","").replace("]","");


        ArrayList<String> counterHinzuGesamt = new ArrayList<>();
        try {
            // A missing key falls back to the serialized empty list. After an IOException the
            // empty list from above is kept, and the save below then writes only the new entry.
            counterHinzuGesamt = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Three fields joined by the separator that readers split on. Only the name varies.
        // Nothing is stored when no name is left.
        if (!gesagtInterpretation.equals("")) {
            counterHinzuGesamt.add(gesagtInterpretation + "~a#ü#ü#y~" + R.drawable.ic_star_border_black_24dp + "~a#ü#ü#y~0");
        }
        try {
            sharedPreferences.edit().putString("counter", speichern_von_arrays.serialize(counterHinzuGesamt)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayList<String> datenAuslesen3 = new ArrayList<>();
        try {
            datenAuslesen3 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the emptiness of the name chooses the reply; the history keeps the original
        // sentence and the reply joined by "###".
        if(gesagtInterpretation.equals("")){
            intent.putExtra("aussprache", "Nothing was added to the counter");
            datenAuslesen3.add(sprachText + "###" + "Nothing was added to the counter");
        } else {
            intent.putExtra("aussprache", gesagtInterpretation + "  was added to the counter");
            datenAuslesen3.add(sprachText + "###" + gesagtInterpretation + " was added to the counter");
        }
        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(datenAuslesen3)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // finish() closes this screen, so going back from the speech screen does not return here
        // and add the entry a second time.
        startActivity(intent);
        finish();
    }
}
