/*
 * Takes the words recognised by the speech assistant and drops at most one leading or trailing
 * filler word, such as an article, possessive or preposition. It then stores the remaining words
 * as a new counter entry with a star image and a count of 0. A history line is appended for the
 * assistant, and a confirmation is passed on to the speech output activity. Both lists are kept in
 * one private SharedPreferences file as serialized ArrayLists of strings and are loaded, changed
 * and saved within onCreate. The activity has no screen of its own and finishes right after
 * starting the next one.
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
 * Die Klasse für das Hinzufügen von Wörtern zum Counter ohne Bild
 */
public class y_sprachassistent_counter_hinzufuegen extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    String praefix;
    ArrayList<String> gesagtInterpretationArrayList;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same preferences file and keys as the counter listing activity, which reads the entries
        // written here.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        intent = new Intent(this, y_sprachassistent_aussprache.class);

        praefix = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        // Picks the filler-word rule: 0 checks only the last word, any other value checks the
        // first word and then the last. A missing extra gives 0.
        int hocheinmal = getIntent().getIntExtra("sprachassistent_dritte_filterung3", 0);
        // The list extra must be present, since isEmpty is called on it below without a null
        // check.
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        // Füllwörter am Ende (bzw. am Anfang) des Gesagten entfernen
        if (hocheinmal == 0 && !gesagtInterpretationArrayList.isEmpty()) {
            // equals is exact and case-sensitive, so "Meine" or "meine," would not be removed.
            if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meiner")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meinem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meinen")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("der")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("zur")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("zu")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("dem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("den")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("zum")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("als")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("einer")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("eine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("einem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("ein")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            }
        } else if (!gesagtInterpretationArrayList.isEmpty()) {
            if (gesagtInterpretationArrayList.get(0).equals("meiner")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("meine")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("meinem")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("meinen")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("der")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("zu")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("zur")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("zum")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("dem")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("den")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("als")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("einer")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("eine")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("ein")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("einem")) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meiner")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meinem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meinen")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("der")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("zur")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("zu")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("dem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("den")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("zum")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("als")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("einer")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("eine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("einem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("ein")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
            }
        }

        // String.valueOf gives "[rote, Milch]"; removing only the brackets keeps the ", "
        // separator, so the stored word is "rote, Milch". An empty list gives "[]" and so an empty
        // string.
        String gesagtInterpretation = String.valueOf(gesagtInterpretationArrayList);
        System.out.println(gesagtInterpretation);
        gesagtInterpretation = gesagtInterpretation.replace("[", "");
        gesagtInterpretation = gesagtInterpretation.replace("]", "");

        // Counter-Einträge aus den SharedPreferences laden
        ArrayList<String> mArrayList = new ArrayList<>();
        try {
            // A missing key falls back to a serialized empty list; on an IOException mArrayList
            // stays the empty list created above.
            mArrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The drawable resource id is stored as the entry's image field, written as its decimal
        // number.
        int wichtig = R.drawable.ic_star_border_black_24dp;
        // Eintrag: Wort, Bild, Counterstand; ohne Wort wird nichts gespeichert
        if (!gesagtInterpretation.equals("")) {
            // Entry layout is word, separator, image id, separator, count; the listing activity
            // splits on the same separator and reads parts 0 and 2, so the order must stay the
            // same.
            mArrayList.add(gesagtInterpretation + "~a#ü#ü#y~" + wichtig + "~a#ü#ü#y~" + 0);
        }

        try {
            // The list is written back even when nothing was added, which leaves the stored
            // counter unchanged in content.
            sharedPreferences.edit().putString("counter", speichern_von_arrays.serialize(mArrayList)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayList<String> mArrayList2 = new ArrayList<>();
        try {
            // Assistant history, loaded the same way as the counter list so that the new line is
            // appended to earlier ones.
            mArrayList2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The spoken text uses "kaunter" while the history line uses "Counter", so only the spoken
        // output differs.
        if (gesagtInterpretation.equals("")) {
            intent.putExtra("aussprache","Nichts wurde dem kaunter hinzugefügt");
            mArrayList2.add(praefix + "###Nichts wurde dem Counter hinzugefügt");
        } else {
            intent.putExtra("aussprache", gesagtInterpretation + " wurde dem kaunter hinzugefügt");
            mArrayList2.add(praefix + "###" + gesagtInterpretation + " wurde dem Counter hinzugefügt");
        }

        // Verlauf des Sprachassistenten speichern
        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(mArrayList2)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Starts the speech output with the confirmation, then finishes so this activity does not
        // remain on the back stack.
        startActivity(intent);
        finish();
    }
}
