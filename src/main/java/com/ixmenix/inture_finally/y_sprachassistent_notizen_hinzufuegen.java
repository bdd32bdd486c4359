/*
 * Adds one note, built from a word list passed in the intent, and answers with a confirmation
 * text. onCreate drops at most one word from a fixed list such as "meine", "zur" or "ein" from one
 * end of the list, and joins the rest with spaces. Unless nothing is left, it appends an entry to
 * the serialized list under "notizen". It then appends the utterance extra, "###" and the reply to
 * the log under "sprachassistentText". Finally it passes the reply in the "aussprache" extra to
 * the next activity and finishes. It uses the same preferences file and keys that the listing
 * activity reads.
 */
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
import java.util.Locale;

public class y_sprachassistent_notizen_hinzufuegen extends AppCompatActivity {

    Intent intent;
    /**
     * The utterance text that prefixes each log entry, before "###".
     */
    String s;
    SharedPreferences sharedPreferences;
    /**
     * The word list from the intent, changed in place by the filler removal below.
     */
    ArrayList<String> gesagtInterpretationArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        intent = new Intent(this, y_sprachassistent_aussprache.class);
        s = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        // Selects the filler rule. A value of 0, also the default when the extra is missing,
        // checks only the last word. Any other value checks the first word, and checks the last
        // word only if the first one is no filler.
        int i = getIntent().getIntExtra("sprachassistent_dritte_filterung3", 0);
        // The word list must be present. An empty list skips the filler checks below and stores
        // nothing.
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        // Füllwörter wie meiner etc entfernen: bei i == 0 nur am Ende, sonst zuerst am Anfang, danach am Ende
        if (!gesagtInterpretationArrayList.isEmpty() && i == 0) {
            // A single if-else chain, so at most one word goes. With i == 0, ["Brot", "zur"]
            // becomes ["Brot"], while ["zur", "Brot"] stays unchanged. Matching uses equals, so it
            // is case-sensitive and "Meine" is kept.
            if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meiner")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meinem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meinen")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("der")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("zur")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("zu")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("dem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("den")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("zum")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("als")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("einer")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("eine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("einem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("ein")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            }
        } else if (!gesagtInterpretationArrayList.isEmpty()) {
            // For a one-word list the first and last word are the same element, so ["ein"] becomes
            // empty and no note is stored.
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
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meiner")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meinem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meinen")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("der")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("zur")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("zu")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("dem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("den")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("zum")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("als")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("einer")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("eine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("einem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("ein")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            }
        }

        // List.toString gives "[neue, Milch]". Removing brackets and commas leaves "neue Milch",
        // and an empty list gives "", which the checks below rely on. Commas inside a word are
        // removed as well.
        String gesagtInterpretation = String.valueOf(gesagtInterpretationArrayList);
        // Prints the joined list to standard output, with the brackets still in place.
        System.out.println(gesagtInterpretation);
        gesagtInterpretation = gesagtInterpretation.replace("[", "");
        gesagtInterpretation = gesagtInterpretation.replace("]", "");
        gesagtInterpretation = gesagtInterpretation.replace(",", "");

        ArrayList<String> arrayList = new ArrayList<>();
        try {
            // If deserializing throws an IOException, the list starts empty. The save below then
            // writes back a list holding at most the new entry.
            arrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Four fields joined by "~a#ü#ü#y~": a source label, the note text, a fixed number and
        // today's date as dd.MM.yyyy. The listing activity splits on this separator and shows
        // field 0, so the separator has to stay the same in both places. Nothing is stored when
        // no item words are left.
        if (!gesagtInterpretation.equals("")) {
            // The third field is the integer resource id written as decimal digits. The date uses
            // the device's default locale.
            arrayList.add("Sprachassistent~a#ü#ü#y~" + gesagtInterpretation + "~a#ü#ü#y~" + R.drawable.ic_star_border_black_24dp + "~a#ü#ü#y~" + new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date()));
        }
        try {
            // Runs even when nothing was added, writing the unchanged list back. apply() updates
            // the in-memory preferences at once and writes to disk in the background.
            sharedPreferences.edit().putString("notizen", speichern_von_arrays.serialize(arrayList)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayList<String> sprachassistentText = new ArrayList<>();
        try {
            // Same fallback as for the notes: an IOException leaves an empty log list, so only
            // this reply is saved.
            sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The empty case matches the one where no entry was stored above. The same text goes into
        // the intent and, after the utterance and "###", into the log.
        if (gesagtInterpretation.equals("")) {
            intent.putExtra("aussprache", "Nichts wurde zu den Notizen hinzugefügt");
            sprachassistentText.add(s + "###" + "Nichts wurde zu den Notizen hinzugefügt");
        } else {
            // For the words ["Milch"] the reply is "Milch wurde zu den Notizen hinzugefügt".
            intent.putExtra("aussprache", gesagtInterpretation + " wurde zu den Notizen hinzugefügt");
            sprachassistentText.add(s + "###" + gesagtInterpretation + " wurde zu den Notizen hinzugefügt");
        }
        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The reply activity is started and this one finishes at once, so this screen does not
        // stay on the back stack.
        startActivity(intent);
        finish();
    }
}
