/*
 * Hands one recognized voice command on to one of several follow-up activities, chosen by the
 * first category keyword found in it. onCreate takes the first recognition result from the
 * launching intent, strips brackets, splits it on spaces and scans for a keyword. If there is
 * none, the first "€" word selects the income category. It then drops "zu", "hinzufügen" and the
 * keyword itself, and one of seven helper methods starts the target activity with the filtered
 * words, the full text and the position-based flag. When nothing matches, the text and a fixed
 * reply are added to the chat history in shared preferences and the reply activity opens.
 */
package com.ixmenix.inture_finally;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * All parsing state lives in instance fields that onCreate sets, so the helper methods only make
 * sense after the keyword scan and the filtering loop have run.
 */
public class y_sprachassistent_hinzufuegen_zuweisung extends AppCompatActivity {
    /**
     * Words of gesagtText split on single spaces; a leading or doubled space leaves an empty
     * element, which matches no keyword.
     */
    String[] wordSplit;
    /**
     * First recognition result with all square brackets removed; it is sent unchanged to every
     * target activity alongside the filtered list.
     */
    String gesagtText;
    /**
     * position is the index of the first keyword found, and positionAktiv becomes 1 once it is
     * set, which blocks every later match; as int fields both start at 0.
     */
    int position,fuegeAktiv,hinzuAktiv,positionAktiv=0;
    Intent intent;
    /**
     * Set to 1 only by the separated "to do"/"to list" match and cleared after the filtering loop
     * has skipped words once, so at most one skip happens per command.
     */
    int skipAktiv = 0;
    /**
     * Holds the exact spelling that matched rather than a normalized name, except that the
     * Kalorienzählen forms and "€" are stored under other spellings; the dispatch compares it
     * against each spelling.
     */
    String kategorie;
    /**
     * 1 for the Ausgabe/Ausgaben spellings, 0 for the other finance and calorie spellings; only
     * haushaltsbuch puts it into its intent.
     */
    int vonOderAn;
    /**
     * Private preferences of the app; the key sprachassistentText holds the serialized chat
     * history list.
     */
    SharedPreferences sharedPreferences;
    /**
     * The first is the list received from the previous step, and the second collects the words
     * kept after filtering, which are sent to the target activity.
     */
    ArrayList<String> gesagtInterpretationArrayList,gesagtInterpretationArrayList2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the scan, so it is a non-null list even when no word is kept.
        gesagtInterpretationArrayList2 = new ArrayList<>();
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);
        // Only element 0 of the received list is used below; any further interpretations are
        // ignored.
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_zweite_filterung2");
        gesagtText =String.valueOf(gesagtInterpretationArrayList.get(0));
        // Brackets are removed wherever they occur, e.g. "[Notiz Arzt]" becomes "Notiz Arzt", so
        // that the first and last words compare equal to keywords.
        gesagtText =gesagtText.replace("[", "");
        gesagtText =gesagtText.replace("]", "");
        // Java's split drops trailing empty strings, but a leading space still produces an empty
        // first word.
        wordSplit = gesagtText.split(" ");

        // Index of the last word; both scans use i<=groesse and so cover every word. For a
        // three-word text groesse is 2.
        int groesse = wordSplit.length-1;
            // All matching is exact and case sensitive, which is why each keyword is listed in
            // several spellings. The lowest index wins, because positionAktiv blocks every later
            // hit. For the same index, the "to" test runs first, but it matches only the word "to"
            // followed by "do" or "list", or "Do"/"do" followed by "list".
            for(int i = 0;i<=groesse;i++) {
                // "to do" / "to list" spoken as separate words; the following words are skipped later
                if (groesse>=i+2&&(("to".equals(wordSplit[i])&&("do".equals(wordSplit[i+1])||"Liste".equals(wordSplit[i+1])||"List".equals(wordSplit[i+1])||"list".equals(wordSplit[i+1])))||(("Do".equals(wordSplit[i])||"do".equals(wordSplit[i]))&&("Liste".equals(wordSplit[i+1])||"List".equals(wordSplit[i+1])||"list".equals(wordSplit[i+1]))))) {
                    // The test above fires if word i is "to" and the next word is
                    // do/Liste/List/list, or if word i is "Do"/"do" and the next word is
                    // Liste/List/list, so a spoken "To Do Liste" is matched at "Do". In addition,
                    // at least two words must follow i. Example:
                    // for "Milch to do" (groesse 2), "to" at i=1 fails 2>=3. For "to do Milch",
                    // i=0 passes 2>=2.
                    if(positionAktiv==0){
                    position = i;
                    kategorie = "to";
                    positionAktiv=1;
                    skipAktiv = 1;
                    }
                }
                // The hyphenated forms arrive as one word and never set skipAktiv, so every word
                // after them is kept as spoken.
                if ("To-Do-Liste".equals(wordSplit[i])) {
                    if(positionAktiv==0) {
                        position = i;
                        kategorie = "To-Do-Liste";
                        positionAktiv = 1;
                    }
                } else if ("To-Do-List".equals(wordSplit[i])) {
                    if(positionAktiv==0) {
                        position = i;
                        kategorie = "To-Do-List";
                        positionAktiv = 1;
                    }
                }
                // The keyword must be a whole word, so a hyphenated "Days-Counter" does not match
                // here and is handled by the days group below.
                if ("Counter".equals(wordSplit[i])) {
                    if(positionAktiv==0) {
                        position = i;
                        kategorie = "Counter";
                        positionAktiv = 1;
                    }
                } else if ("counter".equals(wordSplit[i])) {
                    if(positionAktiv==0) {
                        position = i;
                        kategorie = "counter";
                        positionAktiv = 1;
                    }
                }
                // Only these two capitalizations match; inflected forms such as "Einkaufslisten"
                // match no group.
                if ("Einkaufsliste".equals(wordSplit[i])) {
                    if(positionAktiv==0) {
                        position = i;
                        kategorie = "Einkaufsliste";
                        positionAktiv = 1;
                    }
                } else if ("einkaufsliste".equals(wordSplit[i])) {
                    if(positionAktiv==0) {
                        position = i;
                        kategorie = "einkaufsliste";
                        positionAktiv = 1;
                    }
                }
                // Each spelling group is its own if chain. Because a word equals at most one of
                // these strings, at most one branch per index can set the kategorie.
                if ("Kalorienzähler".equals(wordSplit[i])) {
                    if(positionAktiv==0) {
                        position = i;
                        kategorie = "Kalorienzähler";
                        positionAktiv = 1;
                    }
                } else if ("kalorienzähler".equals(wordSplit[i])) {
                    if(positionAktiv==0) {
                        position = i;
                        kategorie = "kalorienzähler";
                        positionAktiv = 1;
                    }
                }else if ("Kalorienzählen".equals(wordSplit[i])) {
                    if(positionAktiv==0) {
                        position = i;
                        kategorie = "Kalorienzähler";
                        positionAktiv = 1;
                    }
                } else if ("kalorienzählen".equals(wordSplit[i])) {
                    if(positionAktiv==0) {
                        position = i;
                        kategorie = "kalorienzähler";
                        positionAktiv = 1;
                    }
                }
                // Lowest index wins across groups. In "Notiz Einkaufsliste prüfen", Notiz at index
                // 0 becomes the kategorie, and Einkaufsliste at index 1 is later kept in the word
                // list as an ordinary word.
                if ("Notizen".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                    position = i;
                    kategorie = "Notizen";
                    positionAktiv=1;
                    }
                } else if ("notizen".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                    position = i;
                    kategorie = "notizen";
                    positionAktiv=1;}
                }else if ("Notiz".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "Notiz";
                        positionAktiv=1;
                    }
                } else if ("notiz".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "notiz";
                        positionAktiv=1;}
                }
                // Each finance spelling keeps its own kategorie because the dispatch derives
                // vonOderAn from the exact spelling: the Ausgabe forms give 1, while the Einnahme,
                // Finanzen and Haushaltsbuch forms give 0.
                if ("Haushaltsbuch".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "Haushaltsbuch";
                        positionAktiv=1;
                    }
                } else if ("haushaltsbuch".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "haushaltsbuch";
                        positionAktiv=1;}
                }else if ("Finanzen".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "Finanzen";
                        positionAktiv=1;
                    }
                } else if ("finanzen".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "finanzen";
                        positionAktiv=1;}
                }else if ("Ausgabe".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "Ausgabe";
                        positionAktiv=1;
                    }
                } else if ("Ausgaben".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "Ausgaben";
                        positionAktiv=1;}
                }else if ("ausgabe".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "ausgabe";
                        positionAktiv=1;
                    }
                } else if ("ausgaben".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "ausgaben";
                        positionAktiv=1;}
                }else if ("Einnahme".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "Einnahme";
                        positionAktiv=1;
                    }
                } else if ("Einnahmen".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "Einnahmen";
                        positionAktiv=1;}
                }else if ("einnahme".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "einnahme";
                        positionAktiv=1;
                    }
                } else if ("einnahmen".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "einnahmen";
                        positionAktiv=1;}
                }
                // Day, Days, the hyphenated counter spellings and Discounter all lead to
                // daysCounter, while a lone "counter" or "Counter" matches the counter group above
                // instead.
                if ("Days".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "Days";
                        positionAktiv=1;
                    }
                } else if ("days".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "days";
                        positionAktiv=1;}
                }else if ("Day".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "Day";
                        positionAktiv=1;
                    }
                } else if ("day".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "day";
                        positionAktiv=1;}
                }else if ("days-counter".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "days-counter";
                        positionAktiv=1;
                    }
                } else if ("Days-counter".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "Days-counter";
                        positionAktiv=1;}
                }else if ("Days-Counter".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "Days-Counter";
                        positionAktiv=1;
                    }
                } else if ("days-Counter".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "days-Counter";
                        positionAktiv=1;}
                }else if ("Discounter".equals(wordSplit[i])) {
                    if(positionAktiv==0){
                        position = i;
                        kategorie = "Discounter";
                        positionAktiv=1;
                    }}
            }
        // Fallback that applies only when no keyword matched: the first "€" word selects the
        // income category. Example: "500 € Gehalt" gives position 1 and kategorie einnahmen, and
        // "€" stays in the word list because it differs from the kategorie.
        for(int i = 0;i<=groesse;i++) {
            if (kategorie==null&&"€".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "einnahmen";
                    positionAktiv = 1;

                }
            }
        }
            // positionAktiv is nonzero exactly when a keyword or "€" was found, since both scans
            // set it together with kategorie. Otherwise the else branch at the end replies that
            // the command is unknown.
            if(positionAktiv!=0) {
                for (int i = 0; i < wordSplit.length; i++) {
                    // Every "zu" and the "hinzufügen" command word are dropped, wherever they
                    // appear, so only the item and its filler word go on.
                    if (!wordSplit[i].equals("zu") && !wordSplit[i].equalsIgnoreCase("hinzufügen")) {
                        // Debug output to standard out: each word that passed the first filter,
                        // together with the chosen kategorie.
                        System.out.println(wordSplit[i] + "     " + kategorie);
                        // A word that differs from kategorie is kept, and any word equal to it is
                        // dropped wherever it occurs. For "Notizen Arzt anrufen" the list becomes
                        // Arzt, anrufen. The comparison is case sensitive, so "notizen" is kept
                        // when the kategorie is Notizen.
                        if (!wordSplit[i].equals(kategorie)) {
                            gesagtInterpretationArrayList2.add(wordSplit[i]);
                        } else {
                            if (!wordSplit[i].equals("meiner")) {
                                if (!wordSplit[i].equals(kategorie)) {
                                    gesagtInterpretationArrayList2.add(wordSplit[i]);
                                } else {
                                    if (skipAktiv == 1) {
                                        // The loop's i++ follows, so words i+1 and i+2 are skipped.
                                        // Example: for "to do Liste Milch Brot", "Milch Brot" is
                                        // kept. This happens only for the first "to", since
                                        // skipAktiv is reset.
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
                }
                if(kategorie==null){
                    intent = new Intent(this, y_sprachassistent_aussprache.class);
                    intent.putExtra("aussprache", "Ein Fehler ist aufgetreten, gebe bitte das nächstemal eine Rubrik an");
                    ArrayList<String> userArrayList2;
                    userArrayList2 = new ArrayList<String>();
                    try {
                        userArrayList2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    userArrayList2.add(gesagtText+"###Ein Fehler ist aufgetreten\uD83D\uDE29. Gebe bitte das nächstemal eine Rubrik an!");
                    try {
                        sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(userArrayList2)).apply();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                    finish();
                }
                else {
                    // kategorie holds one spelling, so at most one branch across these separate if
                    // chains starts an activity.
                    if (kategorie.equals("To-Do-Liste")) {
                        toDoList();
                    } else if (kategorie.equals("To-Do-List")) {
                        toDoList();
                    } else if (kategorie.equals("to")) {
                        toDoList();
                    } else if (kategorie.equals("To-Do")) {
                        toDoList();
                    }
                    if (kategorie.equals("counter")) {
                        counter();
                    } else if (kategorie.equals("Counter")) {
                        counter();
                    }
                    if (kategorie.equals("Einkaufsliste")) {
                        einkaufsliste();
                    } else if (kategorie.equals("einkaufsliste")) {
                        einkaufsliste();
                    }
                    if (kategorie.equals("Notizen")) {
                        notizen();
                    } else if (kategorie.equals("notizen")) {
                        notizen();
                    } else if (kategorie.equals("Notiz")) {
                        notizen();
                    } else if (kategorie.equals("notiz")) {
                        notizen();
                    }
                    if (kategorie.equals("Kalorienzähler")) {
                        vonOderAn = 0;
                        kalorienzaehler();
                    } else if (kategorie.equals("kalorienzähler")) {
                        vonOderAn = 0;
                        kalorienzaehler();
                    }
                    // The spelling decides vonOderAn: the Ausgabe forms set 1, while every other
                    // finance spelling, including einnahmen from the "€" fallback, sets 0.
                    if (kategorie.equals("Haushaltsbuch")) {
                        vonOderAn = 0;
                        haushaltsbuch();
                    } else if (kategorie.equals("haushaltsbuch")) {
                        vonOderAn = 0;
                        haushaltsbuch();
                    }else if (kategorie.equals("Finanzen")) {
                        vonOderAn = 0;
                        haushaltsbuch();
                    } else if (kategorie.equals("finanzen")) {
                        vonOderAn = 0;
                        haushaltsbuch();
                    } else if (kategorie.equals("Ausgabe")) {
                        vonOderAn = 1;
                        haushaltsbuch();
                    } else if (kategorie.equals("ausgabe")) {
                        vonOderAn = 1;
                        haushaltsbuch();
                    }else if (kategorie.equals("Ausgaben")) {
                        vonOderAn = 1;
                        haushaltsbuch();
                    } else if (kategorie.equals("ausgaben")) {
                        vonOderAn = 1;
                        haushaltsbuch();
                    } else if (kategorie.equals("Einnahme")) {
                        vonOderAn = 0;
                        haushaltsbuch();
                    } else if (kategorie.equals("Einnahmen")) {
                        vonOderAn = 0;
                        haushaltsbuch();
                    } else if (kategorie.equals("einnahme")) {
                        vonOderAn = 0;
                        haushaltsbuch();
                    }else if (kategorie.equals("einnahmen")) {
                        vonOderAn = 0;
                        haushaltsbuch();
                    }
                    if (kategorie.equals("Days")) {
                        daysCounter();
                    } else if (kategorie.equals("days")) {
                        daysCounter();
                    }else if (kategorie.equals("Day")) {
                        daysCounter();
                    } else if (kategorie.equals("day")) {
                        daysCounter();
                    }else if (kategorie.equals("days-counter")) {
                        daysCounter();
                    } else if (kategorie.equals("Days-counter")) {
                        daysCounter();
                    }else if (kategorie.equals("Days-Counter")) {
                        daysCounter();
                    } else if (kategorie.equals("days-Counter")) {
                        daysCounter();
                    }
                    else if (kategorie.equals("Discounter")) {
                        daysCounter();
                    }
                }
            }
            else{
                // Reached when neither a keyword nor "€" was found. The reply text goes to the
                // reply activity under the aussprache extra and is also saved to the history.
                intent = new Intent(this, y_sprachassistent_aussprache.class);
                intent.putExtra("aussprache", "Das weiß ich leider nicht");
                ArrayList<String> userArrayList2;
                userArrayList2 = new ArrayList<String>();
                try {
                    // Reads the stored history, defaulting to a serialized empty list when the key
                    // is absent. If deserializing throws IOException, the empty list created above
                    // remains, and saving below replaces the stored history with just this entry.
                    userArrayList2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Each history entry is the spoken text and the reply joined by "###".
                userArrayList2.add(gesagtText+"###Das weiß ich leider nicht");
                try {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the reply activity can read the new entry right away.
                    sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(userArrayList2)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                finish();
            }
        // Runs on every path after the target activity has been started, so this activity does not
        // stay on the back stack.
        finish();
    }
    /**
     * Starts the to-do target with up to three extras: the filtered word list, the full text and,
     * only when the keyword was among the first four words, a flag of 1. A receiver must use these
     * exact keys.
     */
    public void toDoList(){
        intent = new Intent(this,y_sprachassistent_to_do_liste_hinzufuegen.class);
            // position 0 to 3 sets the flag. For example, "to do Milch" (position 0) adds it,
            // while "bitte morgen früh Milch to do Liste" (position 4) sends no flag extra at all.
            if(position<=3){
                intent.putExtra("sprachassistent_dritte_filterung3",1);
            }
            // The filtered words, e.g. Milch, Brot for "to do Liste Milch Brot".
            intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
            // The full text is sent as well, so the receiver still has the words that filtering
            // removed.
            intent.putExtra("sprachassistent_dritte_filterung2",gesagtText);
            startActivity(intent);
    }
    public void counter(){
        intent = new Intent(this,y_sprachassistent_counter_hinzufuegen.class);
        if(position<=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",gesagtText);
        startActivity(intent);
    }
    public void einkaufsliste(){
        intent = new Intent(this,y_sprachassistent_einkaufsliste_hinzufuegen.class);
        if(position<=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",gesagtText);
        startActivity(intent);
    }
    /**
     * Same three extras, sent to the notes target; all four Notiz/Notizen spellings lead here.
     */
    public void notizen(){
        intent = new Intent(this,y_sprachassistent_notizen_hinzufuegen.class);
        if(position<=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",gesagtText);
        startActivity(intent);
    }
    /**
     * Same three extras, sent to the calorie target; vonOderAn is not passed on here.
     */
    public void kalorienzaehler(){
        intent = new Intent(this,y_sprachassistent_kalorienzaehler_hinzufuegen.class);
        if(position<=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",gesagtText);
        startActivity(intent);
    }
    /**
     * Like the other helpers, but it also sends vonOderAn, so the dispatch sets vonOderAn before
     * calling it.
     */
    public void haushaltsbuch(){
        intent = new Intent(this,y_sprachassistent_haushaltsbuch_hinzufuegen.class);
        if(position<=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",gesagtText);
        // Example: "Ausgaben 20 € Tanken" gives position 0, the flag 1, vonOderAn 1 and the
        // filtered list 20, €, Tanken.
        intent.putExtra("sprachassistent_dritte_filterungAnOderVon",vonOderAn);
        startActivity(intent);
    }
    /**
     * Same three extras, sent to the days counter target; the Day, Days, hyphenated counter and
     * Discounter spellings all lead here.
     */
    public void daysCounter(){
        intent = new Intent(this,y_sprachassistent_days_counter_hinzufuegen.class);
        if(position<=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",gesagtText);
        startActivity(intent);
    }
}
