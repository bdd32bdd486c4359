/*
 * Routes a spoken German command of the form "füge ... hinzu" to the activity that adds an entry
 * to one of several lists. onCreate takes the first recognized sentence from the incoming intent
 * and splits it on spaces. It finds the word after the first "füge", the word before the last
 * hinzu marker and the first known category word, then copies the words between those bounds into
 * gesagtInterpretationArrayList2, leaving out a few words such as "zu" and the category word. The
 * category selects one of seven launcher methods, which pass that list, the whole sentence and a
 * position flag to the matching activity. When no usable hinzu marker or no category is found, a
 * reply is appended to the stored chat history and y_sprachassistent_aussprache is started
 * instead. All state lives in fields filled by onCreate, so the launchers only work after its scan
 * has run, and the class sets no layout.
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
 * Activity that only parses and forwards: onCreate does all the work and ends by calling finish(),
 * so the instance lives just long enough to start one follow-up activity.
 */
public class y_sprachassistent_fuege_hinzu_zuweisung extends AppCompatActivity {

    /**
     * Reused for whichever activity is launched; each launcher and each reply path overwrites it
     * before putting its extras.
     */
    Intent intent;

    /**
     * Words of the recognized sentence, split on single spaces; every index field below refers
     * into this array.
     */
    String[] wordSplit;
    /**
     * fuegePosition is the index just after the first "füge", hinzuPosition the index just before
     * the last hinzu marker, and position the index of the chosen category word. All three start
     * at 0, which matters: a missing "füge" makes the copy range start at the first word, and a
     * missing "hinzu" leaves 0, which onCreate treats as not understood.
     */
    int fuegePosition, hinzuPosition, position;
    /**
     * One-way 0/1 flags. fuegeAktiv and positionAktiv make the first match win, hinzuAktiv records
     * that a hinzu marker was seen while later markers still overwrite hinzuPosition, and
     * skipAktiv marks the "to" category so the copy loop can jump once over the words that follow
     * it.
     */
    int fuegeAktiv = 0, hinzuAktiv = 0, positionAktiv = 0, skipAktiv = 0;
    /**
     * The exact spoken word that selected the category, or "to", or "einnahmen" for a euro sign;
     * it stays null when nothing matched, which routes to the error reply. The dispatch at the end
     * compares against these exact spellings.
     */
    String kategorie;
    /**
     * gesagtInterpretationArrayList holds the sentences passed in, of which only the first entry
     * is used. gesagtInterpretationArrayList2 collects the words kept from the füge…hinzu range
     * and is the payload every launcher forwards.
     */
    ArrayList<String> gesagtInterpretationArrayList2, gesagtInterpretationArrayList;
    String gesagterText;
    /**
     * Direction flag forwarded only by haushaltsbuch(): 1 for the Ausgabe and Ausgaben spellings,
     * 0 for all other finance words and the euro fallback.
     */
    int vonOderAn;
    /**
     * Holds the assistant's chat history under the key "sprachassistentText", read and rewritten
     * by both reply paths in onCreate.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts empty on each creation; the copy loop appends words in sentence order.
        gesagtInterpretationArrayList2 = new ArrayList();

        // Private preferences file named "com.ixmenix.new_app"; the history stored there is read,
        // extended and written back whenever a reply is produced.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // getStringArrayListExtra returns null when the extra is absent, and get(0) below then
        // throws, so the caller must send a list holding at least one sentence.
        gesagtInterpretationArrayList =
                getIntent().getStringArrayListExtra("sprachassistent_zweite_filterung2");

        // Copies the first sentence into a plain String; the StringBuilder adds nothing beyond
        // String.valueOf of that entry.
        StringBuilder sb = new StringBuilder();
        sb.append(gesagtInterpretationArrayList.get(0));
        gesagterText = String.valueOf(sb);
        // Square brackets are removed so that a list-style text such as "[füge Milch hinzu]" still
        // yields bare words; a token "[füge" would never equal "füge" in the scan.
        gesagterText = gesagterText.replace("[", "");
        gesagterText = gesagterText.replace("]", "");

        // Splitting on one space means doubled spaces produce empty tokens, which simply match
        // none of the keywords below.
        wordSplit = gesagterText.split(" ");

        // Highest valid index; the look-ahead checks compare it with i + 1 and i + 2 so that every
        // read of wordSplit[i + 1] stays inside the array.
        int maxLaenge = wordSplit.length-1;

        // Single pass over all words that records the range bounds and the category. The checks
        // are independent blocks, so one word can update a bound and the category in the same
        // step, but because of positionAktiv the category comes from the lowest index that matches
        // any keyword.
        for (int i = 0; i <= maxLaenge; i = i + 1) {

            // Only the first "füge" counts, in either case, and the range starts at the following
            // word. For "Füge Milch zur Einkaufsliste hinzu" this gives fuegePosition 1.
            if("füge".equals(wordSplit[i])) {
                if (fuegeAktiv == 0) {
                    fuegePosition = i + 1;
                    fuegeAktiv = 1;
                }
            }
            else if("Füge".equals(wordSplit[i])) {
                if (fuegeAktiv == 0) {
                    fuegePosition = i + 1;
                    fuegeAktiv = 1;
                }
            }

            // Every "hinzu" overwrites the bound, so the last one wins, and the range ends at the
            // word before it. In the example above "hinzu" sits at index 4, so hinzuPosition
            // becomes 3.
            if("hinzu".equals(wordSplit[i])) {
                hinzuPosition = i - 1;
                hinzuAktiv = 1;
            }
            else if("Hinzu".equals(wordSplit[i])) {
                hinzuPosition = i - 1;
                hinzuAktiv = 1;
            }
            // Guard for the look-ahead checks below; on the last word they are skipped, so a
            // sentence-final "To-Do" is not taken as a category here.
            if (maxLaenge>=i+1) {
                // True when the word is "hin" or when the next word is "zu"; the bound is again
                // the word before index i. For "füge Käse hin zu" the match at index 2 sets
                // hinzuPosition 1, so only "Käse" lies in the range. Like "hinzu", a later match
                // overwrites an earlier one.
                if ("hin".equals(wordSplit[i]) || "zu".equals(wordSplit[i + 1])) {
                    hinzuPosition = i - 1;
                    hinzuAktiv = 1;
                }
                // "To-Do", or "Do"/"do" before "Liste" as in a spoken "To Do Liste"; another word
                // before "Liste" names another list.
                if ("To-Do".equals(wordSplit[i]) || (("Do".equals(wordSplit[i]) || "do".equals(wordSplit[i])) && "Liste".equals(wordSplit[i + 1]))) {
                    if (positionAktiv == 0) {
                        position = i;
                        kategorie = "To-Do";
                        positionAktiv = 1;
                    }
                }
            }
            // Needs two more words after i, so "to do" only counts when a further word, such as
            // "hinzu", follows it.
            if (maxLaenge>=i+2) {
                // For "füge Brot to do Liste hinzu", "to" at index 2 becomes the category with
                // position 2 and skipAktiv 1; the "do Liste" match at index 3 is ignored because
                // positionAktiv is already 1. The range is 1..4 and the copy loop keeps only
                // "Brot".
                if ("to".equals(wordSplit[i]) && ("do".equals(wordSplit[i + 1]) || "Liste".equals(wordSplit[i + 1]) || "List".equals(wordSplit[i + 1]) || "list".equals(wordSplit[i + 1]))) {
                    if (positionAktiv == 0) {
                        position = i;
                        kategorie = "to";
                        positionAktiv = 1;
                        // skipAktiv is set only here, so only the "to" category triggers the jump
                        // in the copy loop.
                        skipAktiv = 1;
                    }
                }
            }
            // Hyphenated spellings arrive as one token and are matched whole, with position at
            // that token.
            if("To-Do-Liste".equals(wordSplit[i])) {
                    if (positionAktiv == 0) {
                        position = i;
                        kategorie = "To-Do-Liste";
                        positionAktiv = 1;
                    }
            }
            else if("To-Do-List".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "To-Do-List";
                    positionAktiv = 1;
                }
            }
            // From here on each group compares exact spellings, usually a capitalized and a
            // lowercase form. kategorie keeps whichever spelling matched, so the dispatch at the
            // end has to list every variant as well; a keyword added here without a branch there
            // is never routed.
            if("Counter".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Counter";
                    positionAktiv = 1;
                }
            }
            else if("counter".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "counter";
                    positionAktiv = 1;
                }
            }
            // Both spellings later lead to einkaufsliste().
            if("Einkaufsliste".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Einkaufsliste";
                    positionAktiv = 1;
                }
            }
            else if("einkaufsliste".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "einkaufsliste";
                    positionAktiv = 1;
                }
            }
            // Four spellings, noun and verb form in both cases, all later reach kalorienzaehler().
            if("Kalorienzähler".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Kalorienzähler";
                    positionAktiv = 1;
                }
            }
            else if("kalorienzähler".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "kalorienzähler";
                    positionAktiv = 1;
                }
            }
            else if("Kalorienzählen".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    // kategorie keeps the spoken "Kalorienzählen" here. The equals(kategorie)
                    // checks below therefore match that word, and it is left out of the list.
                    kategorie = "Kalorienzählen";
                    positionAktiv = 1;
                }
            }
            else if("kalorienzählen".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "kalorienzählen";
                    positionAktiv = 1;
                }
            }
            // Singular and plural, each in two cases, all lead to notizen().
            if("Notizen".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Notizen";
                    positionAktiv = 1;
                }
            }
            else if("notizen".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "notizen";
                    positionAktiv = 1;
                }
            }
            else if("Notiz".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Notiz";
                    positionAktiv = 1;
                }
            }
            else if("notiz".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "notiz";
                    positionAktiv = 1;
                }
            }
            // This chain mixes general finance words with the Ausgabe and Einnahme forms; which of
            // them matched decides vonOderAn in the dispatch.
            if("Haushaltsbuch".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Haushaltsbuch";
                    positionAktiv = 1;
                }
            }
            else if("haushaltsbuch".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "haushaltsbuch";
                    positionAktiv = 1;
                }
            }
            else if("Finanzen".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Finanzen";
                    positionAktiv = 1;
                }
            }
            else if("finanzen".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "finanzen";
                    positionAktiv = 1;
                }
            }
            else if("Ausgabe".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Ausgabe";
                    positionAktiv = 1;
                }
            }
            else if("Ausgaben".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Ausgaben";
                    positionAktiv = 1;
                }
            }
            else if("ausgabe".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "ausgabe";
                    positionAktiv = 1;
                }
            }
            else if("ausgaben".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "ausgaben";
                    positionAktiv = 1;
                }
            }
            else if("Einnahme".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Einnahme";
                    positionAktiv = 1;
                }
            }
            else if("Einnahmen".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Einnahmen";
                    positionAktiv = 1;
                }
            }
            else if("einnahme".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "einnahme";
                    positionAktiv = 1;
                }
            }
            else if("einnahmen".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "einnahmen";
                    positionAktiv = 1;
                }
            }
            // Day, Days, the hyphenated counter forms and "Discounter" all select daysCounter().
            if("Days".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Days";
                    positionAktiv = 1;
                }
            }
            else if("days".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "days";
                    positionAktiv = 1;
                }
            }
            else if("Day".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Day";
                    positionAktiv = 1;
                }
            }
            else if("day".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "day";
                    positionAktiv = 1;
                }
            }
            else if("days-counter".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "days-counter";
                    positionAktiv = 1;
                }
            }
            else if("Days-counter".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Days-counter";
                    positionAktiv = 1;
                }
            }
            else if("Days-Counter".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Days-Counter";
                    positionAktiv = 1;
                }
            }
            else if("days-Counter".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "days-Counter";
                    positionAktiv = 1;
                }
            }
            else if("Discounter".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Discounter";
                    positionAktiv = 1;
                }
            }

        }
        // Fallback pass that only matters when the first scan found no category: the first "€"
        // token then selects the income category, with position at that token. For "füge 5 €
        // hinzu", kategorie becomes "einnahmen" and position 2.
        for (int i = 0; i <= maxLaenge; i = i + 1) {
            // kategorie is checked on every iteration, so once the first euro sign has set it,
            // later ones are passed over.
            if(kategorie==null) {
                // Only a standalone "€" token counts; an amount written as "5€" is a single token
                // and does not match.
                if ("€".equals(wordSplit[i])) {
                    if (positionAktiv == 0) {
                        position = i;
                        kategorie = "einnahmen";
                        positionAktiv = 1;
                    }
                }
            }
        }

    // Debug output of the end bound to standard output.
    System. out. println( hinzuPosition);
        // 0 means either no hinzu marker at all or one at index 1, as in "Füge hinzu" or "Brot
        // hinzu"; in both cases the assistant answers that it does not know. A negative bound, for
        // example when the only marker is "hin" as the first word, takes the other branch with an
        // empty copy range.
        if (hinzuPosition== 0) {
            // Reply path: the spoken answer goes to y_sprachassistent_aussprache through the
            // "aussprache" extra, and the same text is logged in the history.
            intent = new Intent(this, y_sprachassistent_aussprache.class);
            intent.putExtra("aussprache", "Das weiß ich leider nicht");
            ArrayList<String> sprachassistentTextArrayList = new ArrayList();
            try {
                // Loads the stored history, with a serialized empty list as the default so a first
                // run starts empty. If deserializing throws IOException, the list stays the fresh
                // empty one and the write below then replaces the history with just this entry.
                sprachassistentTextArrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Each entry keeps the user's sentence and the reply in one string, separated by
            // "###".
            sprachassistentTextArrayList.add(gesagterText + "###Das weiß ich leider nicht");
            try {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the new entry is visible before the reply activity starts.
                sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentTextArrayList)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
            startActivity(intent);
            finish();
        } else {
            // Wörter zwischen "füge" und "hinzu" übernehmen, die Rubrik selbst auslassen
            for (int i = fuegePosition; i <= hinzuPosition; i = i + 1) {

                // position and hinzuPosition do not change inside the loop, so every word takes
                // the same one of three branches. This first branch applies when the category word
                // sits at or before the range end, which includes a category inside the range and
                // the no-category case where position stays 0.
                if (position <=  hinzuPosition) {
                    // Here only the exact word "zu" is dropped. In "Füge Milch zur Einkaufsliste
                    // hinzu" the range is 1..3 with position 3, so "Milch" and "zur" are kept and
                    // "Einkaufsliste" is left out, giving [Milch, zur].
                    if (!wordSplit[i].equals("zu")) {
                        System.out.println(wordSplit[i] + "     " + kategorie);
                        // With kategorie null, equals(null) is false for every word, so all words
                        // of the range are kept; the null check after the loop then sends the
                        // error reply instead of forwarding them.
                        if (!wordSplit[i].equals(kategorie)) {
                            gesagtInterpretationArrayList2.add(wordSplit[i]);
                        } else {
                            // Reached only for the category word itself. kategorie always holds
                            // one of the fixed keywords, none of them "meiner", so this test
                            // holds, the word is not added, and control goes to the skip step for
                            // the "to" case.
                            if (!wordSplit[i].equals("meiner")) {
                                if (!wordSplit[i].equals(kategorie)) {
                                    gesagtInterpretationArrayList2.add(wordSplit[i]);
                                } else {
                                    // Only the "to" category sets skipAktiv. i + 2 plus the loop
                                    // step moves from the "to" word at i to i + 3, which skips the
                                    // two words after it. For example, "to" at index 3 means the
                                    // next word examined is at index 6. skipAktiv is reset, so the
                                    // jump happens once per sentence.
                                    if (skipAktiv == 1) {
                                        i = i + 2;
                                        skipAktiv = 0;
                                    }
                                }
                            } else {
                                if (!wordSplit[i].equals("meine")) {
                                    if (!wordSplit[i].equals(kategorie)) {
                                        gesagtInterpretationArrayList2.add(wordSplit[i]);
                                    } else {
                                        if (skipAktiv == 1) {
                                            i = i + 3;
                                            skipAktiv = 0;
                                        }
                                    }
                                } else {
                                    if (!wordSplit[i].equals("meinem")) {
                                        if (!wordSplit[i].equals(kategorie)) {
                                            gesagtInterpretationArrayList2.add(wordSplit[i]);
                                        } else {
                                            if (skipAktiv == 1) {
                                                i = i + 3;
                                                skipAktiv = 0;
                                            }
                                        }
                                    } else {
                                        if (!wordSplit[i].equals("meinen")) {
                                            if (!wordSplit[i].equals(kategorie)) {
                                                gesagtInterpretationArrayList2.add(wordSplit[i]);
                                            } else {
                                                if (skipAktiv == 1) {
                                                    i = i + 3;
                                                    skipAktiv = 0;
                                                }
                                            }
                                        } else {
                                            if (!wordSplit[i].equals("der")) {
                                                if (!wordSplit[i].equals(kategorie)) {
                                                    gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                } else {
                                                    if (skipAktiv == 1) {
                                                        i = i + 3;
                                                        skipAktiv = 0;
                                                    }
                                                }
                                            } else {
                                                if (!wordSplit[i].equals("dem")) {
                                                    if (!wordSplit[i].equals(kategorie)) {
                                                        gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                    } else {
                                                        if (skipAktiv == 1) {
                                                            i = i + 3;
                                                            skipAktiv = 0;
                                                        }
                                                    }
                                                } else {
                                                    if (!wordSplit[i].equals("den")) {
                                                        if (!wordSplit[i].equals(kategorie)) {
                                                            gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                        } else {
                                                            if (skipAktiv == 1) {
                                                                i = i + 3;
                                                                skipAktiv = 0;
                                                            }
                                                        }
                                                    } else {
                                                        if (!wordSplit[i].equals("ein")) {
                                                            if (!wordSplit[i].equals(kategorie)) {
                                                                gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                            } else {
                                                                if (skipAktiv == 1) {
                                                                    i = i + 3;
                                                                    skipAktiv = 0;
                                                                }
                                                            }
                                                        } else {
                                                            if (!wordSplit[i].equals("einem")) {
                                                                if (!wordSplit[i].equals(kategorie)) {
                                                                    gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                                } else {
                                                                    if (skipAktiv == 1) {
                                                                        i = i + 3;
                                                                        skipAktiv = 0;
                                                                    }
                                                                }
                                                            } else {
                                                                if (!wordSplit[i].equals("eine")) {
                                                                    if (!wordSplit[i].equals(kategorie)) {
                                                                        gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                                    } else {
                                                                        if (skipAktiv == 1) {
                                                                            i = i + 3;
                                                                            skipAktiv = 0;
                                                                        }
                                                                    }
                                                                } else {
                                                                    if (!wordSplit[i].equals("einer")) {
                                                                        if (!wordSplit[i].equals(kategorie)) {
                                                                            gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                                        } else {
                                                                            if (skipAktiv == 1) {
                                                                                i = i + 3;
                                                                                skipAktiv = 0;
                                                                            }
                                                                        }
                                                                    } else {
                                                                        if (!wordSplit[i].equals("als")) {
                                                                            if (!wordSplit[i].equals(kategorie)) {
                                                                                gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                                            } else {
                                                                                if (skipAktiv == 1) {
                                                                                    i = i + 3;
                                                                                    skipAktiv = 0;
                                                                                }
                                                                            }
                                                                        } else {
                                                                            if (skipAktiv == 1) {
                                                                                i = i + 3;
                                                                                skipAktiv = 0;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (!wordSplit[i].equals("zur")) {
                        // Middle branch: the category word comes after the range end, as in "Füge
                        // Milch hinzu zur Einkaufsliste" with range 1..1 and position 4. Each word
                        // is printed for debugging, and the exact word "zur" is handled by the
                        // last branch instead of here.
                        System.out.println(wordSplit[i] + "     " + kategorie);
                        // Any word other than the category spelling is kept, so in the example
                        // above the list becomes [Milch].
                        if (!wordSplit[i].equals(kategorie)) {
                            gesagtInterpretationArrayList2.add(wordSplit[i]);
                        } else {
                            if (!wordSplit[i].equals("meiner")) {
                                if (!wordSplit[i].equals(kategorie)) {
                                    gesagtInterpretationArrayList2.add(wordSplit[i]);
                                } else {
                                    if (skipAktiv == 1) {
                                        // In this branch the jump is i + 3, so together with the
                                        // loop step it moves four places past the "to" word,
                                        // skipping three words; "to" at index 2 continues at index
                                        // 6.
                                        i = i + 3;
                                        skipAktiv = 0;
                                    }
                                }
                            } else {
                                if (!wordSplit[i].equals("meine")) {
                                    if (!wordSplit[i].equals(kategorie)) {
                                        gesagtInterpretationArrayList2.add(wordSplit[i]);
                                    } else {
                                        if (skipAktiv == 1) {
                                            i = i + 3;
                                            skipAktiv = 0;
                                        }
                                    }
                                } else {
                                    if (!wordSplit[i].equals("meinem")) {
                                        if (!wordSplit[i].equals(kategorie)) {
                                            gesagtInterpretationArrayList2.add(wordSplit[i]);
                                        } else {
                                            if (skipAktiv == 1) {
                                                i = i + 3;
                                                skipAktiv = 0;
                                            }
                                        }
                                    } else {
                                        if (!wordSplit[i].equals("meinen")) {
                                            if (!wordSplit[i].equals(kategorie)) {
                                                gesagtInterpretationArrayList2.add(wordSplit[i]);
                                            } else {
                                                if (skipAktiv == 1) {
                                                    i = i + 3;
                                                    skipAktiv = 0;
                                                }
                                            }
                                        } else {
                                            if (!wordSplit[i].equals("der")) {
                                                if (!wordSplit[i].equals(kategorie)) {
                                                    gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                } else {
                                                    if (skipAktiv == 1) {
                                                        i = i + 3;
                                                        skipAktiv = 0;
                                                    }
                                                }
                                            } else {
                                                if (!wordSplit[i].equals("dem")) {
                                                    if (!wordSplit[i].equals(kategorie)) {
                                                        gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                    } else {
                                                        if (skipAktiv == 1) {
                                                            i = i + 3;
                                                            skipAktiv = 0;
                                                        }
                                                    }
                                                } else {
                                                    if (!wordSplit[i].equals("den")) {
                                                        if (!wordSplit[i].equals(kategorie)) {
                                                            gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                        } else {
                                                            if (skipAktiv == 1) {
                                                                i = i + 3;
                                                                skipAktiv = 0;
                                                            }
                                                        }
                                                    } else {
                                                        if (!wordSplit[i].equals("ein")) {
                                                            if (!wordSplit[i].equals(kategorie)) {
                                                                gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                            } else {
                                                                if (skipAktiv == 1) {
                                                                    i = i + 3;
                                                                    skipAktiv = 0;
                                                                }
                                                            }
                                                        } else {
                                                            if (!wordSplit[i].equals("einem")) {
                                                                if (!wordSplit[i].equals(kategorie)) {
                                                                    gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                                } else {
                                                                    if (skipAktiv == 1) {
                                                                        i = i + 3;
                                                                        skipAktiv = 0;
                                                                    }
                                                                }
                                                            } else {
                                                                if (!wordSplit[i].equals("eine")) {
                                                                    if (!wordSplit[i].equals(kategorie)) {
                                                                        gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                                    } else {
                                                                        if (skipAktiv == 1) {
                                                                            i = i + 3;
                                                                            skipAktiv = 0;
                                                                        }
                                                                    }
                                                                } else {
                                                                    if (!wordSplit[i].equals("einer")) {
                                                                        if (!wordSplit[i].equals(kategorie)) {
                                                                            gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                                        } else {
                                                                            if (skipAktiv == 1) {
                                                                                i = i + 3;
                                                                                skipAktiv = 0;
                                                                            }
                                                                        }
                                                                    } else {
                                                                        if (!wordSplit[i].equals("als")) {
                                                                            if (!wordSplit[i].equals(kategorie)) {
                                                                                gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                                            } else {
                                                                                if (skipAktiv == 1) {
                                                                                    i = i + 3;
                                                                                    skipAktiv = 0;
                                                                                }
                                                                            }
                                                                        } else {
                                                                            if (skipAktiv == 1) {
                                                                                i = i + 3;
                                                                                skipAktiv = 0;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                } else {

                    // Last branch, reached for the word "zur" when the category word lies after
                    // the range; "zur" never equals a category keyword, so it is added here.
                    if (!wordSplit[i].equals(kategorie)) {
                        gesagtInterpretationArrayList2.add(wordSplit[i]);
                    } else {
                        if (!wordSplit[i].equals("meiner")) {
                            if (!wordSplit[i].equals(kategorie)) {
                                gesagtInterpretationArrayList2.add(wordSplit[i]);
                            } else {
                                if (skipAktiv == 1) {
                                    // Same three-word jump as in the middle branch.
                                    i = i + 3;
                                    skipAktiv = 0;
                                }
                            }
                        } else {
                            if (!wordSplit[i].equals("meine")) {
                                if (!wordSplit[i].equals(kategorie)) {
                                    gesagtInterpretationArrayList2.add(wordSplit[i]);
                                } else {
                                    if (skipAktiv == 1) {
                                        i = i + 3;
                                        skipAktiv = 0;
                                    }
                                }
                            } else {
                                if (!wordSplit[i].equals("meinem")) {
                                    if (!wordSplit[i].equals(kategorie)) {
                                        gesagtInterpretationArrayList2.add(wordSplit[i]);
                                    } else {
                                        if (skipAktiv == 1) {
                                            i = i + 3;
                                            skipAktiv = 0;
                                        }
                                    }
                                } else {
                                    if (!wordSplit[i].equals("meinen")) {
                                        if (!wordSplit[i].equals(kategorie)) {
                                            gesagtInterpretationArrayList2.add(wordSplit[i]);
                                        } else {
                                            if (skipAktiv == 1) {
                                                i = i + 3;
                                                skipAktiv = 0;
                                            }
                                        }
                                    } else {
                                        if (!wordSplit[i].equals("der")) {
                                            if (!wordSplit[i].equals(kategorie)) {
                                                gesagtInterpretationArrayList2.add(wordSplit[i]);
                                            } else {
                                                if (skipAktiv == 1) {
                                                    i = i + 3;
                                                    skipAktiv = 0;
                                                }
                                            }
                                        } else {
                                            if (!wordSplit[i].equals("zum")) {
                                                if (!wordSplit[i].equals(kategorie)) {
                                                    gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                } else {
                                                    if (skipAktiv == 1) {
                                                        i = i + 3;
                                                        skipAktiv = 0;
                                                    }
                                                }
                                            } else {
                                                if (!wordSplit[i].equals("ein")) {
                                                    if (!wordSplit[i].equals(kategorie)) {
                                                        gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                    } else {
                                                        if (skipAktiv == 1) {
                                                            i = i + 3;
                                                            skipAktiv = 0;
                                                        }
                                                    }
                                                } else {
                                                    if (!wordSplit[i].equals("einem")) {
                                                        if (!wordSplit[i].equals(kategorie)) {
                                                            gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                        } else {
                                                            if (skipAktiv == 1) {
                                                                i = i + 3;
                                                                skipAktiv = 0;
                                                            }
                                                        }
                                                    } else {
                                                        if (!wordSplit[i].equals("eine")) {
                                                            if (!wordSplit[i].equals(kategorie)) {
                                                                gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                            } else {
                                                                if (skipAktiv == 1) {
                                                                    i = i + 3;
                                                                    skipAktiv = 0;
                                                                }
                                                            }
                                                        } else {
                                                            if (!wordSplit[i].equals("einer")) {
                                                                if (!wordSplit[i].equals(kategorie)) {
                                                                    gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                                } else {
                                                                    if (skipAktiv == 1) {
                                                                        i = i + 3;
                                                                        skipAktiv = 0;
                                                                    }
                                                                }
                                                            } else {
                                                                if (!wordSplit[i].equals("als")) {
                                                                    if (!wordSplit[i].equals(kategorie)) {
                                                                        gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                                    } else {
                                                                        if (skipAktiv == 1) {
                                                                            i = i + 3;
                                                                            skipAktiv = 0;
                                                                        }
                                                                    }
                                                                } else {
                                                                    if (!wordSplit[i].equals("den")) {
                                                                        if (!wordSplit[i].equals(kategorie)) {
                                                                            gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                                        } else {
                                                                            if (skipAktiv == 1) {
                                                                                i = i + 3;
                                                                                skipAktiv = 0;
                                                                            }
                                                                        }
                                                                    } else {
                                                                        gesagtInterpretationArrayList2.add(wordSplit[i]);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }

        // A null kategorie means neither the keyword scan nor the euro fallback matched, so the
        // sentence cannot be routed to any list.
        if (kategorie == null) {
            // Same reply-and-log sequence as the not-understood path, with a request to name a
            // category next time.
            intent = new Intent(this, y_sprachassistent_aussprache.class);
            intent.putExtra("aussprache", "Ein Fehler ist aufgetreten, gebe bitte das nächstemal eine Rubrik an");
            ArrayList<String> sprachassistentTextArrayList = new ArrayList();
            try {
                sprachassistentTextArrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The history entry is worded a little differently from the spoken text: it adds
            // punctuation and a Unicode escape after "aufgetreten".
            sprachassistentTextArrayList.add(gesagterText+"###Ein Fehler ist aufgetreten\uD83D\uDE29. Gebe bitte das nächstemal eine Rubrik an!");
            try {
                sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentTextArrayList)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
            startActivity(intent);
            finish();
        }
        else if (kategorie.equals("To-Do-Liste")) {
            // Every value the scans can assign to kategorie appears in this chain. The two
            // hyphenated list spellings, the "to" match and the "To-Do" match all open the to-do
            // activity.
            toDoList();
        }
        else if (kategorie.equals("To-Do-List")) {
            toDoList();
        }
        else if (kategorie.equals("to")) {
            toDoList(); //ohne do
        }
        else if (kategorie.equals("To-Do")) {
            toDoList(); //ohne liste
        }
        else if (kategorie.equals("counter")) {
            // Only the plain word "counter" reaches this launcher; the hyphenated days-counter
            // forms are separate tokens and go to daysCounter().
            counter();
        }
        else if (kategorie.equals("Counter")) {
            counter();
        }
        else if (kategorie.equals("Einkaufsliste")) {
            einkaufsliste();
        }
        else if (kategorie.equals("einkaufsliste")) {
            einkaufsliste();
        }
        else if (kategorie.equals("Notizen")) {
            notizen();
        }
        else if (kategorie.equals("notizen")) {
            notizen();
        }
        else if (kategorie.equals("Notiz")) {
            notizen(); //ohne n am ende
        }
        else if (kategorie.equals("notiz")) {
            notizen(); //ohne n am ende
        }
        else if (kategorie.equals("Kalorienzähler")) {
            vonOderAn = 0;
            kalorienzaehler();
        }
        else if (kategorie.equals("Kalorienzählen")) {
            vonOderAn = 0;
            kalorienzaehler();
        }
        else if (kategorie.equals("kalorienzähler")) {
            vonOderAn = 0;
            kalorienzaehler();
        }
        else if (kategorie.equals("kalorienzählen")) {
            vonOderAn = 0;
            kalorienzaehler();
        }
        else if (kategorie.equals("Haushaltsbuch")) {
            // Haushaltsbuch and Finanzen name no direction, so they take vonOderAn 0, the same
            // value as the Einnahme forms.
            vonOderAn = 0;
            haushaltsbuch();
        }
        else if (kategorie.equals("haushaltsbuch")) {
            vonOderAn = 0;
            haushaltsbuch();
        }
        else if (kategorie.equals("Finanzen")) {
            vonOderAn = 0;
            haushaltsbuch();
        }
        else if (kategorie.equals("finanzen")) {
            vonOderAn = 0;
            haushaltsbuch();
        }
        else if (kategorie.equals("Ausgabe")) {
            vonOderAn = 1; //1 bedeutet ausgaben
            haushaltsbuch();
        }
        else if (kategorie.equals("ausgabe")) {
            vonOderAn = 1; //1 bedeutet ausgaben
            haushaltsbuch();
        }
        else if (kategorie.equals("Ausgaben")) {
            vonOderAn = 1;
            haushaltsbuch();
        }
        else if (kategorie.equals("ausgaben")) {
            vonOderAn = 1;
            haushaltsbuch();
        }
        else if (kategorie.equals("Einnahme")) {
            vonOderAn = 0; //0 bedeutet einnahmen
            haushaltsbuch();
        }
        else if (kategorie.equals("Einnahmen")) {
            vonOderAn = 0; //0 bedeutet einnahmen
            haushaltsbuch();
        }
        else if (kategorie.equals("einnahme")) {
            vonOderAn = 0; //0 bedeutet einnahmen
            haushaltsbuch();
        }
        else if (kategorie.equals("einnahmen")) {
            vonOderAn = 0; //0 bedeutet einnahmen
            haushaltsbuch();
        }
        else if (kategorie.equals("Days")) {
            // Nine spellings lead to daysCounter(), from "Days" through "Discounter".
            daysCounter();
        }
        else if (kategorie.equals("days")) {
            daysCounter();
        }
        else if (kategorie.equals("Day")) {
            daysCounter();
        }
        else if (kategorie.equals("day")) {
            daysCounter();
        }
        else if (kategorie.equals("days-counter")) {
            daysCounter();
        }
        else if (kategorie.equals("Days-counter")) {
            daysCounter();
        }
        else if (kategorie.equals("Days-Counter")) {
            daysCounter();
        }
        else if (kategorie.equals("days-Counter")) {
            daysCounter();
        }
        else if (kategorie.equals("Discounter")) {
            daysCounter();
        }

        }

        // Closes this activity after the launch, so it does not stay on the back stack behind the
        // target activity.
        finish();
    }

    /**
     * All seven launchers follow one pattern: a new intent for the target, the optional flag, the
     * kept words under "sprachassistent_dritte_filterung" and the bracket-free sentence under
     * "sprachassistent_dritte_filterung2". They read position, gesagtInterpretationArrayList2 and
     * gesagterText, which onCreate fills, so they must run after its scan and copy loop.
     */
    public void toDoList() {
        intent = new Intent(this, y_sprachassistent_to_do_liste_hinzufuegen.class); //toDoActivity
        // The flag extra is put only when the category word's index is 3 or less, and then always
        // with value 1; otherwise the extra is absent. "Füge Milch zur Einkaufsliste hinzu" with
        // position 3 sets it, "Füge Milch hinzu zur Einkaufsliste" with position 4 does not.
        if (position<=3) {
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        // The filtered words, for example [Milch, zur] for the first example sentence; as an
        // ArrayList it goes through the Serializable overload of putExtra.
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        // The whole sentence, including "füge", "hinzu", the category word and any words the
        // filter dropped.
        intent.putExtra("sprachassistent_dritte_filterung2",gesagterText);
        // Starts the target without finishing; the finish() at the end of onCreate closes this
        // activity.
        startActivity(intent);
    }

    public void counter() {
        intent = new Intent(this, y_sprachassistent_counter_hinzufuegen.class);
        if (position<=3) {
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",gesagterText);
        startActivity(intent);
    }

    /**
     * Same pattern, with y_sprachassistent_einkaufsliste_hinzufuegen as the target.
     */
    public void einkaufsliste() {
        intent = new Intent(this, y_sprachassistent_einkaufsliste_hinzufuegen.class);
        if (position<=3) {
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",gesagterText);
        startActivity(intent);
    }

    /**
     * Same pattern, reached for Notizen, Notiz and their lowercase forms.
     */
    public void notizen() {
        intent = new Intent(this, y_sprachassistent_notizen_hinzufuegen.class);
        if (position<=3) {
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",gesagterText);
        startActivity(intent);
    }

    /**
     * Same pattern, reached for the four calorie spellings.
     */
    public void kalorienzaehler() {
        intent = new Intent(this, y_sprachassistent_kalorienzaehler_hinzufuegen.class);
        if (position<=3) {
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",gesagterText);
        startActivity(intent);
    }

    /**
     * The only launcher that adds a fourth extra, the direction flag.
     */
    public void haushaltsbuch() {
        intent = new Intent(this, y_sprachassistent_haushaltsbuch_hinzufuegen.class);
        if (position<=3) {
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",gesagterText);
        // Forwards vonOderAn under "sprachassistent_dritte_filterungAnOderVon": 1 when an Ausgabe
        // spelling was the category, 0 for Einnahme, Haushaltsbuch, Finanzen or a euro sign. For
        // "füge 5 € hinzu" it is 0.
        intent.putExtra("sprachassistent_dritte_filterungAnOderVon",vonOderAn);
        startActivity(intent);
    }

    /**
     * Same pattern, reached for the nine day and counter spellings, including "Discounter".
     */
    public void daysCounter() {
        intent = new Intent(this, y_sprachassistent_days_counter_hinzufuegen.class);
        if (position<=3) {
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",gesagterText);
        startActivity(intent);
    }

}
