/*
 * Adds a spoken item to the stored to-do list and reports the result for speech. onCreate takes
 * the recognized words from the "sprachassistent_dritte_filterung" extra, drops at most one filler
 * word such as an article, preposition or possessive from the start or end, and joins the rest
 * with single spaces. A non-empty result is appended to the list under "to_do_liste" as the text,
 * "###" and the id of the red drawable, the format the listing activity splits apart. A
 * confirmation, or a fixed message when nothing is left, is sent as the "aussprache" extra to
 * y_sprachassistent_aussprache and appended to the "sprachassistentText" transcript before the
 * activity finishes.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class y_sprachassistent_to_do_liste_hinzufuegen extends AppCompatActivity {

    Intent intent;
    /**
     * Phrase from the "sprachassistent_dritte_filterung2" extra, written before "###" in the
     * transcript entry.
     */
    String s;
    ArrayList<String> gesagtInterpretationArrayList;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        intent = new Intent(this, y_sprachassistent_aussprache.class);

        s = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        // When x is 0 only the last word is tested; any other value tests the first and the last
        // word in the order shown below.
        int x = getIntent().getIntExtra("sprachassistent_dritte_filterung3", 0);
        // The isEmpty test below has to come before any get(size() - 1), which would throw
        // IndexOutOfBoundsException on an empty list.
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        // strip a leading or trailing filler word from the spoken item
        if (gesagtInterpretationArrayList.isEmpty()) {
            // No words besides the command words: nothing to strip, nothing is stored below.
        } else if (x == 0) {
            // Only one word is removed, so a list ending in "zu", "der" keeps "zu".
            if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meiner") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meine") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meinem") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meinen") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("der") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("zur") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("zu") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("dem") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("den") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("zum") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("als") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("einer") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("eine") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("einem") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("ein")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            }
        }
        else {
            // The tests run in a fixed order and stop at the first match: possessives at the
            // front, "meinen" at the end, articles and prepositions at the front, then the
            // remaining words at the end; e.g. ["zur", "Post", "meine"] loses only "zur" and keeps
            // "meine".
            if (gesagtInterpretationArrayList.get(0).equals("meiner") ||
                    gesagtInterpretationArrayList.get(0).equals("meine") ||
                    gesagtInterpretationArrayList.get(0).equals("meinem")
            ) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meinen")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(0).equals("der") ||
                    gesagtInterpretationArrayList.get(0).equals("zu") ||
                    gesagtInterpretationArrayList.get(0).equals("zur") ||
                    gesagtInterpretationArrayList.get(0).equals("zum") ||
                    gesagtInterpretationArrayList.get(0).equals("dem") ||
                    gesagtInterpretationArrayList.get(0).equals("den") ||
                    gesagtInterpretationArrayList.get(0).equals("als") ||
                    gesagtInterpretationArrayList.get(0).equals("einer") ||
                    gesagtInterpretationArrayList.get(0).equals("eine") ||
                    gesagtInterpretationArrayList.get(0).equals("ein") ||
                    gesagtInterpretationArrayList.get(0).equals("einem")
            ) {
                gesagtInterpretationArrayList.remove(0);
            }
            else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meiner") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meine") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meinem") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("der") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("zur") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("zu") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("dem") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("den") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("zum") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("als") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("einer") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("eine") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("einem") ||
                    gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("ein")
            ) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            }
        }

        // String.valueOf gives "[Milch, kaufen]", and dropping brackets and commas leaves "Milch
        // kaufen"; an empty list prints as "[]" and so becomes the empty string.
        String gesagtInterpretationStr = String.valueOf(gesagtInterpretationArrayList).replace("[", "").replace("]", "").replace(",", "");

        ArrayList <String> to_do_arraylist = new ArrayList<>();
        try {to_do_arraylist = (ArrayList) speichern_von_arrays.deserialize(sharedPreferences.getString("to_do_liste", speichern_von_arrays.serialize(new ArrayList<String>())));}
        catch (IOException e) {e.printStackTrace();}
        // If the filler word was the only word, e.g. ["zu"] with x 0, the list is now empty and
        // nothing is stored.
        if (!gesagtInterpretationStr.equals("")) {
            // Only the first entry gets a leading space: the listing activity splits the list's
            // toString output at commas, where each later entry already follows the space of the
            // ", " separator, and then deletes the first character of each piece.
            if (to_do_arraylist.size() == 0) to_do_arraylist.add(" " + gesagtInterpretationStr + "###" + R.drawable.rot);
            else to_do_arraylist.add(gesagtInterpretationStr + "###" + R.drawable.rot);
            try {sharedPreferences.edit().putString("to_do_liste", speichern_von_arrays.serialize(to_do_arraylist)).apply();}
            catch (IOException e) {e.printStackTrace();}
        }

        ArrayList<String> text = new ArrayList<>();
        try {text = (ArrayList) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));}
        catch (IOException e) {e.printStackTrace();}
        // The reply passed on for speech writes "To  Do" with two spaces, while the transcript
        // entry keeps the hyphenated "To-Do-Liste".
        if (gesagtInterpretationStr.equals("")) {
            intent.putExtra("aussprache", "Nichts wurde der To  Do Liste hinzugefügt");
            text.add(this.s + "###" + "Nichts wurde der To-Do-Liste hinzugefügt");
        }
        else {
            intent.putExtra("aussprache", gesagtInterpretationStr + " wurde der To  Do Liste hinzugefügt");
            text.add(this.s + "###" + gesagtInterpretationStr + " wurde der To-Do-Liste hinzugefügt");
        }
        // The transcript is written back even when nothing was added, so each command leaves one
        // entry of the form phrase###reply.
        try {sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(text)).apply();}
        catch (IOException e) {e.printStackTrace();}
        // finish() removes this activity once y_sprachassistent_aussprache is started, so it does
        // not stay on the back stack.
        startActivity(intent);
        finish();
    }
}
