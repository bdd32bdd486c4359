/*
 * Takes a list of words from the launching intent, removes at most one German article, preposition
 * or possessive from its start or end, and joins the remaining words into one shopping-list item.
 * The item is appended to the serialized list stored under einkaufsliste_kaufen. A line pairing
 * the incoming text s with a confirmation is appended to the sprachassistentText history. All of
 * this runs once in onCreate, which then passes the confirmation to y_sprachassistent_aussprache
 * and finishes, so this activity never shows a layout of its own.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class y_sprachassistent_einkaufsliste_hinzufuegen extends AppCompatActivity {

    /**
     * Text from the extra sprachassistent_dritte_filterung2; its only use is as the prefix of the
     * history entry written below.
     */
    String s;
    SharedPreferences sharedPreferences;
    /**
     * Built early so the reply text can be attached as the aussprache extra before the activity is
     * started at the end.
     */
    Intent intent;
    /**
     * Candidate item words from the launching intent; the trimming steps below change this list in
     * place before it is joined.
     */
    ArrayList<String> gesagtInterpretationArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both lists are read from and written back to this one preferences file, under separate
        // keys.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        intent = new Intent(y_sprachassistent_einkaufsliste_hinzufuegen.this, y_sprachassistent_aussprache.class);

        s = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        // Chooses which end is trimmed: 0, which is also the default when the extra is missing,
        // trims only the last word; any other value tries the first word and falls back to the
        // last.
        int groesse = getIntent().getIntExtra("sprachassistent_dritte_filterung3", 0);

        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");
// Neither branch runs on an empty list, so a sentence without an item stores nothing.
if (groesse == 0 && !gesagtInterpretationArrayList.isEmpty()) {

    // At most one trailing word is dropped, because the chain stops at the first match: [Milch,
    // zur, der] loses der and keeps zur.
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
    // The leading word is checked first, and the trailing checks below run only when it matched
    // none of the fifteen words, so [den, Käse, zur] loses den and keeps zur.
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
    }else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() - 1).equals("meiner")) {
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
        // ArrayList.toString gives [zwei, Äpfel]; removing the brackets and commas leaves zwei
        // Äpfel, and an empty list becomes the empty string tested below.
        String myString2 = gesagtInterpretationArrayList.toString();
        System.out.println(myString2);

        myString2 = myString2.replace("[", "");
        myString2 = myString2.replace("]", "");
        // The replacements act on the whole string, so a comma or bracket inside a word is removed
        // as well.
        myString2 = myString2.replace(",", "");

        ArrayList<String> kaufenList = new ArrayList<>();

        try {
            // Reads the stored list, with a serialized empty list as the default when the key is
            // absent. If deserializing throws, the empty list created above is kept, and the write
            // below then stores only the new entry.
            kaufenList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_kaufen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Every entry is the joined text followed by this fixed suffix, unchanged. Nothing is
        // stored when no item words are left.
        if (!myString2.equals("")) {
            // The drawable resource ID is appended as its decimal int value.
            kaufenList.add(myString2 + "~a#ü#ü#y~" + R.drawable.ic_star_border_black_24dp);
        }

        try {
            // apply writes in the background and reports no result; only a serialization error
            // reaches this catch.
            sharedPreferences.edit().putString("einkaufsliste_kaufen", speichern_von_arrays.serialize(kaufenList)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayList<String> sprachassistentText = new ArrayList<>();

        try {
            // Loaded the same way as the shopping list, so an absent key or a failed read starts
            // from an empty history.
            sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The spoken reply and the history entry use the same sentence; the history entry joins s
        // and that sentence with ### between them.
        if (myString2.equals("")) {
            intent.putExtra("aussprache", "Nichts wurde zur Einkaufsliste hinzugefügt");
            sprachassistentText.add(s + "###" + "Nichts wurde zur Einkaufsliste hinzugefügt");

        } else {
            intent.putExtra("aussprache", myString2 + " wurde zur Einkaufsliste hinzugefügt");
            sprachassistentText.add(s + "###" +myString2 + " wurde zur Einkaufsliste hinzugefügt");
        }

        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Starts the speaking activity with the reply in its extras, then finish closes this
        // activity so it does not stay on the back stack.
        startActivity(intent);

        finish();

    }
}
