/*
 * Turns a list of spoken words, passed in by the previous step, into a dated list entry. It drops
 * one filler word from the start or end, and after a trailing "counter" possibly one more, then
 * scans the words once for a date and a title keyword. The date comes from a word of two digits, a
 * dot and two digits plus a following year number, or from a full dd.dd.dddd word, or else from a
 * month name with the number before it as day and the number after it as year; the words after the
 * first "Titel" form the title. When the date is not "0.0.0" and does not end in ".0", a record is
 * appended to the "days_counter" list in shared preferences, otherwise an error reply is chosen,
 * and in both cases a "spoken text###reply" line is appended to the "sprachassistentText" list,
 * the reply goes into the "aussprache" extra and y_sprachassistent_aussprache is started before
 * this screen finishes. Both lists are read and written whole through speichern_von_arrays
 * serialize and deserialize.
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

/**
 * All work happens in onCreate, which parses, stores and then hands over to the next screen; parse
 * results are kept in instance fields, so each launch starts with them at 0 or null.
 */
public class y_sprachassistent_days_counter_hinzufuegen extends AppCompatActivity {

    //Das Ergebnis wird durch die Speicherung in die sprachassistentText Arrayliste im Sharedpreferences übernommen
    //Aufbau eines Eintrags:
    //Gesprochener Text ### Aussprache

    SharedPreferences sharedPreferences;

    //Das umzuwandelnde Array
    ArrayList<String> gesagtInterpretationArrayList;
    /**
     * Whole days_counter list as loaded from shared preferences; one new record is appended and
     * the whole list is written back under the same key.
     */
    ArrayList<String> datenAuslesen;

    /**
     * Spoken text as passed in by the previous step; it is not parsed here and only appears as the
     * left part of the log line after a successful save.
     */
    String sprachText;

    /**
     * Single intent to y_sprachassistent_aussprache; each branch puts its reply into it before the
     * one startActivity call at the end.
     */
    Intent intent;

    /**
     * Per-word flag: 1 when the current word matched one of the numeric date patterns, which skips
     * the month and day step for that word; reset to 0 at the end of each loop step.
     */
    int nichtVerwenden;
    /**
     * Becomes 1 at the first title keyword, so titel keeps that first index and any later keyword
     * ends up inside the title text.
     */
    int schonBenutzt;
    /**
     * Index of the first title keyword in the list after filler removal; read only when
     * schonBenutzt is 1, since 0 is also its default.
     */
    int titel;
    String titelString;
    /**
     * Target date as text; set directly by a numeric date word, otherwise built from tag, Monat
     * and jahr after the loop.
     */
    String datum;

    /**
     * First-occurrence latches: verwendet for the two-part dd.dd word, verwendet2 for the full
     * dd.dd.dddd word, so each pattern is applied only once.
     */
    int verwendet;
    int verwendet2;
    /**
     * Day, month and year found around a month name; each stays 0 when not found, which is what
     * the "0.0.0" and ".0" checks later detect.
     */
    int tag; int Monat; int jahr;
    /**
     * Latches so tag and jahr keep the first number found; Monat has no latch and takes the last
     * month name seen.
     */
    int Tagbenutzt; int jahrbenutzt;

    /*
    In dieser Klasse wird das Array gesagtInterpretationArrayList übernommen, daraus Datum und Titel ermittelt
    und ein Eintrag im days_counter gespeichert.
    Danach wird ein Intent zu y_sprachassistent_aussprache erstellt und gestartet.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Private preferences file holding both the days_counter and the sprachassistentText
        // lists; other screens must open the same file name to see what is written here.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);


        intent = new Intent(y_sprachassistent_days_counter_hinzufuegen.this, y_sprachassistent_aussprache.class);

        sprachText = getIntent().getStringExtra("sprachassistent_dritte_filterung2");

        // 0 is also the value when the extra is absent; it selects the branch that only looks at
        // the last word, while any other value makes the first word be checked first.
        int Filterung_geholt = getIntent().getIntExtra("sprachassistent_dritte_filterung3",0);
        //Entfernen von möglichen Artikeln:
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");


        // Guards the index lookups below: on an empty list size()-1 is -1 and get would throw
        // IndexOutOfBoundsException.
        if (gesagtInterpretationArrayList.isEmpty()) {
            // No words besides the command words: nothing to strip.
        } else if (Filterung_geholt == 0 ) {
            // A missing extra gives a NullPointerException.
            if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("meiner")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("meine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("meinem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("meinen")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("der")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("zur")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("zu")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("dem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("den")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("zum")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("als")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("einer")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("eine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("einem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("ein")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("counter")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
                // After "counter" is removed, size()-2 points at the second-to-last remaining
                // word, not the last, e.g. ["zum", "Urlaub", "counter"] becomes ["zum", "Urlaub"]
                // and then ["Urlaub"]. At least two words must remain after the first removal,
                // otherwise get(-1) throws IndexOutOfBoundsException.
                if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("zum")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meiner")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meine")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meinem")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meinen")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("der")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("zur")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("zu")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("dem")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("den")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("als")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("einer")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("eine")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("einem")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("ein")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                }
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("Counter")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
                // Same handling as the lower-case "counter" branch above; both spellings are
                // listed because equals is case-sensitive.
                if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("zum")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meiner")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meine")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meinem")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meinen")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("der")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("zur")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("zu")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("dem")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("den")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("als")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("einer")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("eine")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("einem")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("ein")) {
                    gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
                }
            }
        } else if (gesagtInterpretationArrayList.get(0).equals("meiner")) {
            // With any other filter value the first word is checked first: if it is a filler only
            // it is removed and the end of the list is not examined, e.g. ["der", "Urlaub", "zum"]
            // becomes ["Urlaub", "zum"].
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
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("meiner")) {
            // Reached only when the first word is not a filler; from here on the checks follow the
            // trailing-word rules of the Filterung_geholt 0 branch, removing one word at most
            // outside the counter case.
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("meine")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("meinem")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("meinen")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("der")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("zur")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("zu")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("dem")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("den")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("zum")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("als")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("einer")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("eine")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("einem")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("ein")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("counter")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            // As in the first branch, the word checked here is at size()-2 of the already
            // shortened list, and a list left with one word makes get(-1) throw.
            if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("zum")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meiner")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meinem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meinen")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("der")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("zur")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("zu")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("dem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("den")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("als")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("einer")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("eine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("einem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("ein")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            }
        } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-1).equals("Counter")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);
            if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("zum")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meiner")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meinem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("meinen")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("der")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("zur")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("zu")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("dem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("den")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("als")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("einer")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("eine")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("einem")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            } else if (gesagtInterpretationArrayList.get((gesagtInterpretationArrayList.size())-2).equals("ein")) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 2);
            }
        }

        String gesagtInterpretationString = String.valueOf(gesagtInterpretationArrayList);

        gesagtInterpretationString = gesagtInterpretationString.replace("[","");
        gesagtInterpretationString = gesagtInterpretationString.replace("]","");
        gesagtInterpretationString = gesagtInterpretationString.replace(",","");

        //Datum, Titelbeginn, Tag, Monat und Jahr aus den Wörtern ermitteln:
        int i=0;
        // Size is taken once after filler removal; the loop does not change the list, so the count
        // stays valid for every step.
        int gesamt=gesagtInterpretationArrayList.size();
        while (i<gesamt) {
            String article = gesagtInterpretationArrayList.get(i);
            String erg1 = "";
            // Lookahead words near the end default to "", which fails every digit test below
            // instead of reading past the list.
            if (i+1 < gesamt) {
                erg1 = gesagtInterpretationArrayList.get(i+1);
            }
            String erg2 = "";
            if (i+2 < gesamt) {
                erg2 = gesagtInterpretationArrayList.get(i+2);
            }



            // matches needs the whole word to fit: two digits, a dot, two digits; a word with a
            // trailing dot or a single-digit part does not match and goes on to the month step.
            if (article.matches("([\\d]{2}\\.[\\d]{2})")) {
                if (verwendet == 0) {
                    // The year is taken from the next word, else from the one after it, so one
                    // word in between is skipped over. parseInt drops leading zeros ("05" gives 5)
                    // and throws NumberFormatException for a digit run too large for an int.
                    if (erg1.matches("\\d+")) {
                        datum = article+"."+Integer.parseInt(erg1);
                    } else if (erg2.matches("\\d+")) {
                        datum = article+"."+Integer.parseInt(erg2);
                    }



                    // Set even when no year word was found; datum then stays null, is rebuilt from
                    // tag, Monat and jahr after the loop, and later two-part date words are not
                    // tried again.
                    verwendet = 1;
                }
                // Set for every word of this shape, not just the first, so the month and day step
                // is skipped for all of them.
                nichtVerwenden = 1;
            }

            if (article.matches("([\\d]{2}\\.[\\d]{2}\\.[\\d]{4})")) {
                if (verwendet2 == 0) {
                    // Taken as spoken, with no range check. verwendet and verwendet2 are separate,
                    // so when both patterns appear, the assignment that comes later in the word
                    // order decides datum.
                    datum = article;
                    verwendet2 = 1;
                }
                nichtVerwenden = 1;
            }


            // Only the first keyword counts, in either capitalization; its index refers to the
            // list after filler removal.
            if (article.equals("Titel")) {
                if (schonBenutzt == 0) {
                    titel = i;
                    schonBenutzt =  1;
                }
            } else if (article.equals("titel")) {

                if (schonBenutzt == 0) {
                    titel = i;
                    schonBenutzt =  1;
                }

            }

             if (nichtVerwenden == 0) {
                 // Month names match only as these exact capitalized German words.
                 if (article.equals("Januar")) {
                     Monat = 1;
                 } else if (article.equals("Februar")) {
                     Monat = 2;
                 } else if (article.equals("März")) {
                     Monat = 3;
                 } else if (article.equals("April")) {
                     Monat = 4;
                 } else if (article.equals("Mai")) {
                     Monat = 5;
                 } else if (article.equals("Juni")) {
                     Monat = 6;
                 } else if (article.equals("Juli")) {
                     Monat = 7;
                 } else if (article.equals("August")) {
                     Monat = 8;
                 } else if (article.equals("September")) {
                     Monat = 9;
                 } else if (article.equals("Oktober")) {
                     Monat = 10;
                 } else if (article.equals("November")) {
                     Monat = 11;
                 } else if (article.equals("Dezember")) {
                     Monat = 12;
                 }

                 String erg3;
                 // Monat is a field and is never reset, so after the first month name every later
                 // word also reads the word before it. The very first word has no predecessor and
                 // reads "nein". A later month name replaces Monat, while tag and jahr keep
                 // their first value. Example: "24." "Dezember" "2024" gives tag 24 from the
                 // predecessor with its dots stripped, Monat 12 and jahr 2024.
                 if (Monat > 0 && i > 0) {
                     erg3 = gesagtInterpretationArrayList.get(i - 1);
                 } else {
                     erg3 = "nein";
                 }

                 erg3 = erg3.replace(".", "");

                 if (erg3.matches("\\d+")) {
                     if (Tagbenutzt == 0) {
                         tag = Integer.parseInt(erg3);
                         Tagbenutzt=1;
                     }

                     // The year is read only in a step whose predecessor is a number, so jahr is
                     // set only once Tagbenutzt is 1; a date missing its day therefore also lacks
                     // its year, which the later ".0" check relies on.
                     if (erg1.matches("\\d+")) {
                         if (jahrbenutzt==0) {
                             jahr = Integer.parseInt(erg1);
                             jahrbenutzt=1;
                         }
                     }
                 }
             }
            // Cleared each step so a numeric date word only blocks its own step.
            nichtVerwenden = 0;
            i++;
        }

        //Titel:

        ArrayList<CharSequence> artikelbereinigung = new ArrayList<>();

        // Without a title keyword artikelbereinigung stays empty and the title text becomes "".
        if (schonBenutzt == 1) {
            i=titel+1;
            while (i < gesagtInterpretationArrayList.size()) {
                // Every word after the title keyword up to the end belongs to the title, including
                // date words spoken after it.
                if (titel + 1 == i) {
                    artikelbereinigung.add(gesagtInterpretationArrayList.get(i));
                } else {
                    artikelbereinigung.add(gesagtInterpretationArrayList.get(i));
                }
                i++;
            }
        }

        // toString joins with ", " and the commas are then stripped, so ["Urlaub", "Spanien"]
        // becomes "Urlaub Spanien". Commas inside words are lost too. With no
        // title keyword, or with the keyword as the last word, the result is "".
        titelString = String.valueOf(artikelbereinigung);

        titelString = titelString.replace("[","");
        titelString = titelString.replace("]","");
        titelString = titelString.replace(",","");

        // Built without zero padding: tag 5 and Monat 3 give "5.3." followed by the year, unlike
        // the dd.MM.yyyy form used for today's date; parts not found stay 0, so nothing found
        // gives "0.0.0".
        if (datum == null) {
            datum = tag +"."+Monat+"."+ jahr;
        }

        // Prints date and title to standard output for debugging; it has no effect on what is
        // stored.
        System.out.println(datum+"      "+titelString);



        if (datum == null) {
            //Es wurde ein Datum gefordert, welches nicht gegeben war => Fehler ausgeben

            ArrayList<String> sprachassistentText = new ArrayList<String>();

            try {
                sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }


            intent.putExtra("aussprache", "Es ist leider ein Fehler aufgetreten. Bitte versuche es erneut."); //Das zu sprechende Ergebnis
            //Einspeisen im Sharedpreferences
            sprachassistentText.add(String.valueOf(gesagtInterpretationArrayList).replace("[","").replace("]", "")+"###"+"Es ist leider ein Fehler aufgetreten. Bitte versuche es erneut.");

            //Speichern:
            try {
                sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (datum.equals("0.0.0") || datum.endsWith(".0")) {
            //Es wurde ein Datum gefordert, welches nicht gegeben war => Fehler ausgeben

            ArrayList<String> sprachassistentText = new ArrayList<String>();

            // Reached when no date part was found at all, or when the year is missing, as in
            // "24.12.0".
            try {
                // Loads the log list; the default is a serialized empty list, so the first run
                // starts empty. If deserialize throws IOException the stack trace is printed and
                // the new empty list above is the one extended and saved.
                sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }


            // The same error text goes into the extra for the next screen and into the log line
            // below.
            intent.putExtra("aussprache", "Es ist leider ein Fehler aufgetreten. Bitte versuche es erneut."); //Das zu sprechende Ergebnis
            //Einspeisen im Sharedpreferences
            sprachassistentText.add(String.valueOf(gesagtInterpretationArrayList).replace("[","").replace("]", "")+"###"+"Es ist leider ein Fehler aufgetreten. Bitte versuche es erneut.");

            //Speichern:
            try {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the next screen already sees the new list.
                sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            //Entnehmen aus dem Sharedpreferences

            datenAuslesen = new ArrayList<String>();

            try {
                // Loads all stored records; on IOException the empty list created above is used
                // and then written back in place of the stored value.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("days_counter", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }



            // Today's date as the creation date, zero padded as dd.MM.yyyy, while datum carries no
            // padding.
            String eintragsDatum = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());



            //Eintrag: Titel, Beschreibung, Bild, heutiges Datum und Zieldatum, getrennt durch ~a#ü#ü#y~
            if (titelString == null) {
                datenAuslesen.add("Sprachassistenten"+"~a#ü#ü#y~"+"Beschreibung"+"~a#ü#ü#y~"+ R.drawable.ic_star_border_black_24dp+"~a#ü#ü#y~"+eintragsDatum+"~a#ü#ü#y~"+datum);
            } else if (titelString.equals("")) {
                // An empty title falls back to the fixed title "Sprachassistenten".
                datenAuslesen.add("Sprachassistenten"+"~a#ü#ü#y~"+"Beschreibung"+"~a#ü#ü#y~"+ R.drawable.ic_star_border_black_24dp+"~a#ü#ü#y~"+eintragsDatum+"~a#ü#ü#y~"+datum);
            } else {
                // Record layout: title, the fixed text "Beschreibung", the drawable resource id as
                // a decimal number, today's date and datum, with the separator between each pair,
                // e.g. "Urlaub~a#ü#ü#y~Beschreibung~a#ü#ü#y~" followed by the id, today's date and
                // datum joined the same way.
                datenAuslesen.add(titelString + "~a#ü#ü#y~" + "Beschreibung" + "~a#ü#ü#y~" + R.drawable.ic_star_border_black_24dp + "~a#ü#ü#y~" + eintragsDatum+"~a#ü#ü#y~"+datum);
            }



            //in Sharedpreferences speichern:
            try {
                // The whole list is serialized again and stored, replacing the previous
                // days_counter value.
                sharedPreferences.edit().putString("days_counter", speichern_von_arrays.serialize(datenAuslesen)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }



            //Hier wird erzeugt, falls noch kein Text da ist.
            ArrayList<String> sprachassistentText = new ArrayList<String>();

            try {
                // Log list loaded separately from days_counter; on IOException a fresh list is
                // used, as in the error branch.
                sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }



            if (titelString == null) {
                intent.putExtra("aussprache", "Ein Eintrag wurde zum "+datum+" hinzugefügt"); //Das zu sprechende Ergebnis
            } else if (titelString.equals("")) {
                // Without a title the reply names only the date.
                intent.putExtra("aussprache", "Ein Eintrag wurde zum "+datum+" hinzugefügt"); //Das zu sprechende Ergebnis
            } else {
                // titelString has its commas removed, so the reply reads the title as
                // space-separated words.
                intent.putExtra("aussprache", "Ein Eintrag mit dem Titel " + titelString+ " wurde zum "+datum+" hinzugefügt"); //Das zu sprechende Ergebnis
            }


            //Einspeisen im Sharedpreferences
            String textFeld = String.valueOf(gesagtInterpretationArrayList);
            textFeld = textFeld.replace("[","");
            textFeld = textFeld.replace("]", "");
            textFeld = textFeld.replace(",", "");

            if (titelString == null) {
                intent.putExtra("aussprache", "Ein Eintrag wurde zum "+datum+" hinzugefügt"); //Das zu sprechende Ergebnis
                sprachassistentText.add(sprachText+"###"+"Ein Eintrag wurde zum "+datum+" hinzugefügt");
            } else if (titelString.equals("")) {
                intent.putExtra("aussprache", "Ein Eintrag wurde zum "+datum+" hinzugefügt"); //Das zu sprechende Ergebnis
                // The log line starts with sprachText, the text as passed in rather than the
                // filtered list; if that extra was absent, string concatenation writes "null"
                // there.
                sprachassistentText.add(sprachText+"###"+"Ein Eintrag wurde zum "+datum+" hinzugefügt");
            } else {
                sprachassistentText.add(sprachText + "###" + "Ein Eintrag mit dem Titel " + titelString + " wurde zum " + datum + " hinzugefügt");
            }
            //Speichern:
            try {
                // Saved before startActivity, so the preferences already hold the new line when
                // the next screen starts.
                sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }



        //Abschließender Aufruf der nächsten Starter-Klasse:

        startActivity(intent);
        // finish removes this step from the back stack, so going back from the next screen does
        // not land here again.
        finish();
    }
}
