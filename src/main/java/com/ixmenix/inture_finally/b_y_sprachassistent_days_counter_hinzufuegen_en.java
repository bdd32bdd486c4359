/*
 * Reads a date and an optional title from the recognized sentence and stores them as a
 * days-counter entry. onCreate strips the command words, then one pass over the remaining words
 * fills instance fields. These are a written date token, or a German month name with the number
 * before it as day and the word after that as year, plus the position of a "Titel" marker. After
 * the pass the date falls back to tag.Monat.jahr and the title is every word after the marker. A
 * date of 0.0.0, or one ending in .0, gives an error reply instead of a stored entry. Every branch
 * appends to the "sprachassistentText" history, and the speech activity is started afterwards.
 */
package com.ixmenix.inture_finally;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Parses a date and an optional title from an "add ... days counter" utterance, stores a
 * days-counter entry and replies in English.
 */
public class b_y_sprachassistent_days_counter_hinzufuegen_en extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    Intent intent;
    String sprachText;
    /**
     * Set directly by a written date token. It stays null when no token was usable, and is then
     * built from tag, Monat and jahr.
     */
    String datum;
    /**
     * jahrbenutzt, schonBenutzt and Tagbenutzt are 0/1 flags that keep the first match of their
     * kind; later matches are ignored.
     */
    int jahrbenutzt;
    int schonBenutzt;
    int Tagbenutzt;
    /**
     * verwendet guards the dd.MM token and verwendet2 the dd.MM.yyyy token. They are separate, so
     * when both kinds appear, the one later in the sentence sets datum.
     */
    int verwendet;
    int verwendet2;
    /**
     * Index of the first title marker in the stripped word list; it is only read when schonBenutzt
     * is 1.
     */
    int titel;
    /**
     * Per-word flag, 1 while the current word is a numeric date so that the word skips the month
     * handling; it is reset at the end of each pass.
     */
    int nichtVerwenden;

    ArrayList<String> gesagtInterpretationArrayList;
    ArrayList<String> gesagtInterpretationArrayList2;
    String titelString;
    /**
     * Parts of a spoken date. As fields they start at 0, and the fallback writes 0 for any part
     * that was not heard.
     */
    int tag;
    int Monat;
    int jahr;

    ArrayList<String> datenAuslesen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);
        intent = new Intent(b_y_sprachassistent_days_counter_hinzufuegen_en.this, b_y_sprachassistent_aussprache_en.class);

        sprachText = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        gesagtInterpretationArrayList2 = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        String[] sprachTextBestandteile = sprachText.split(" ");
        gesagtInterpretationArrayList = new ArrayList<>();
        gesagtInterpretationArrayList.addAll(Arrays.asList(sprachTextBestandteile));





        if(gesagtInterpretationArrayList.get(0).equals("add")) {
            gesagtInterpretationArrayList.remove(0);  //entfernt "add" am Anfang
        }

        // Drops the two keyword words. "add 24.12 2024 Titel party to the days counter" leaves
        // [24.12, 2024, Titel, party] after the "the"/"to" checks. At least two words must
        // follow "add".
        gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);   //entfernt das letzte Wort
        gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);   //entfernt das vorletzte Wort



        if(!gesagtInterpretationArrayList.isEmpty() && gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("the")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
        }

        if(!gesagtInterpretationArrayList.isEmpty() && gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("to")) {
            gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size()-1);
        }



        String gesagtInterpretation = String.valueOf(gesagtInterpretationArrayList);
        gesagtInterpretation = gesagtInterpretation.replace("[", "").replace("]", "").replace(",", "");


        // The loop looks up to two words ahead. A missing word ahead is an empty string, which
        // matches neither digit pattern.
        int ArrayListSize = gesagtInterpretationArrayList.size();

        for(int x=0; x < ArrayListSize; x++){
            String gesagtTextinArray =  gesagtInterpretationArrayList.get(x);


            int xPlus1 = x +1;
            String gesagtTextinArrayPlus1  = "";
            if(xPlus1 < ArrayListSize) {
                gesagtTextinArrayPlus1 = gesagtInterpretationArrayList.get(xPlus1);
            }
            int xPlus2 = x+2;
            String gesagtTextinArrayPlus2  = "";
            if(xPlus2 < ArrayListSize) {
                gesagtTextinArrayPlus2 = gesagtInterpretationArrayList.get(xPlus2);
            }



            // Exactly two digits, a dot, two digits, e.g. 24.12. The year is the next word if it
            // is all digits, else the one after it: [24.12, 2024] gives 24.12.2024. parseInt drops
            // leading zeros, so 0024 gives 24.12.24. If neither word is a number, datum is not
            // set, yet the flag still blocks later dd.MM tokens.
            if(gesagtTextinArray.matches ("([\\d]{2}\\.[\\d]{2})")) {
                if (verwendet == 0) {
                    if (gesagtTextinArrayPlus1.matches("\\d+")) {
                        datum = gesagtTextinArray + "." + Integer.parseInt(gesagtTextinArrayPlus1);
                    } else if (gesagtTextinArrayPlus2.matches("\\d+")) {
                        datum = gesagtTextinArray + "." + Integer.parseInt(gesagtTextinArrayPlus2);
                    }
                    verwendet = 1;
                }
                nichtVerwenden = 1;
            }

            // A full date such as 24.12.2024 is taken as written, with no range check.
            if(gesagtTextinArray.matches ("([\\d]{2}\\.[\\d]{2}\\.[\\d]{4})")) {
                if(verwendet2 == 0) {
                    datum = gesagtTextinArray;
                    verwendet2 = 1;
                }
                nichtVerwenden = 1;
            }

            // Both spellings share schonBenutzt, so only the first marker counts. The title words
            // themselves are collected after the loop.
            if(gesagtTextinArray.equals("Titel")) {
                if(schonBenutzt == 0) {
                    titel =  x;
                    schonBenutzt = 1;
                }
            } else if (gesagtTextinArray.equals("titel")) {
                if(schonBenutzt == 0) {
                    titel =  x;
                    schonBenutzt = 1;
                }
            }

            if(nichtVerwenden == 0) {


                // Monat is never reset. Once a month name has been seen, every later word also
                // runs the check below against its own previous word.
                if (gesagtTextinArray.equals("Januar")) {
                    Monat = 1;
                } else if (gesagtTextinArray.equals("Februar")) {
                    Monat = 2;
                } else if (gesagtTextinArray.equals("März")) {
                    Monat = 3;
                } else if (gesagtTextinArray.equals("April")) {
                    Monat = 4;
                } else if (gesagtTextinArray.equals("Mai")) {
                    Monat = 5;
                } else if (gesagtTextinArray.equals("Juni")) {
                    Monat = 6;
                } else if (gesagtTextinArray.equals("Juli")) {
                    Monat = 7;
                } else if (gesagtTextinArray.equals("August")) {
                    Monat = 8;
                } else if (gesagtTextinArray.equals("September")) {
                    Monat = 9;
                } else if (gesagtTextinArray.equals("Oktober")) {
                    Monat = 10;
                } else if (gesagtTextinArray.equals("November")) {
                    Monat = 11;
                } else if (gesagtTextinArray.equals("Dezember")) {
                    Monat = 12;
                }


                String gesagtTextinArrayPlus0;

                // Once Monat is set, the previous word is the day candidate: for [24., Dezember,
                // 2024], at Dezember it is "24.".
                if (Monat > 0 && x > 0) {
                    // The first token has no previous word, so it reads "nein" instead.
                    gesagtTextinArrayPlus0 = gesagtInterpretationArrayList.get(x - 1);

                } else {
                    gesagtTextinArrayPlus0 = "nein";
                }

                // Dots are removed so that "24." counts as 24; "1.5" would likewise become 15.
                String gestazInt = gesagtTextinArrayPlus0.replace(".", "");

                if(gestazInt.matches("\\d+")) {
                    // Only the first numeric previous word becomes the day.
                    if(Tagbenutzt == 0) {
                        tag = Integer.parseInt(gestazInt);
                        Tagbenutzt = 1;
                    }

                    // The year is the word after the current one, read only when the word before
                    // it is numeric; for [24., Dezember, 2024] that is 2024. Its own flag keeps
                    // the first year found, even on a pass where the day was already set.
                    if(gesagtTextinArrayPlus1.matches("\\d+")) {
                        if(jahrbenutzt == 0) {
                            jahr = Integer.parseInt(gesagtTextinArrayPlus1);
                            jahrbenutzt = 1;
                        }
                    }
                }



            }

            // Reset so the next word is judged on its own.
            nichtVerwenden = 0;


        }



        // Title words run from just after the marker to the end of the list, so anything said
        // after the title belongs to it: [24.12, 2024, titel, summer, trip] gives summer trip.
        // Without a marker the list stays empty and titelString becomes "".
        int int_replace = titel + 1;
        ArrayList<String> titelBestandteile = new ArrayList<String>();

        if(schonBenutzt == 1) {
            for (int x = int_replace; x < ArrayListSize; x++) {

                if (int_replace == x) {
                    titelBestandteile.add((gesagtInterpretationArrayList.get(x)));
                } else {
                    titelBestandteile.add((gesagtInterpretationArrayList.get(x)));
                }
            }

        }

        // The list separator supplies the space between words, so [party, night] becomes
        // "party night".
        titelString = String.valueOf(titelBestandteile);
        titelString = titelString.replace("[", "");
        titelString = titelString.replace("]", "");
        titelString = titelString.replace(",", "");

        // Fallback built from the spoken parts, not zero-padded: [5., März, 2024] gives 5.3.2024.
        // When nothing was recognized the result is 0.0.0.
        if (datum == null) {
            datum = tag + "." + Monat + "." + jahr;

        }

        System.out.println(datum + "      " + titelString);



        if (datum == null) {
            ArrayList<String> datenAuslesen3 = new ArrayList<>();
            try {
                datenAuslesen3 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            intent.putExtra("aussprache", "Unfortunately an error has occurred. Please try again.");
            datenAuslesen3.add(String.valueOf(gesagtInterpretationArrayList).replace("[", "").replace("]", "") + "###" + "Unfortunately an error has occurred. Please try again.");
            try {
                sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(datenAuslesen3)).apply();
            } catch (
                    IOException e) {
                e.printStackTrace();
            }
        } else if (datum.equals("0.0.0") || datum.endsWith(".0")) {
            ArrayList<String> datenAuslesen3 = new ArrayList<>();
            try {
                datenAuslesen3 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            intent.putExtra("aussprache", "Unfortunately an error has occurred. Please try again.");
            // The error history line uses the stripped word list with its commas kept, not the
            // full sentence.
            datenAuslesen3.add(String.valueOf(gesagtInterpretationArrayList).replace("[", "").replace("]", "") + "###" + "Unfortunately an error has occurred. Please try again.");
            try {
                sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(datenAuslesen3)).apply();
            } catch (
                    IOException e) {
                e.printStackTrace();
            }
        } else {

            datenAuslesen = new ArrayList<>();
            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("days_counter", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Creation date, zero-padded as dd.MM.yyyy, stored next to the target date.
            String aktuellesdatum = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());


            // Each entry has five fields: title, a fixed description, the icon id, the creation
            // date and the target date. Without a title, the fixed name Sprachassistenten is
            // stored.
            if (titelString == null) {

                datenAuslesen.add("Sprachassistenten" + "~a#ü#ü#y~" + "Beschreibung" + "~a#ü#ü#y~" + R.drawable.ic_star_border_black_24dp + "~a#ü#ü#y~" + aktuellesdatum + "~a#ü#ü#y~" + datum);
            } else {

                if (titelString.equals("")) {

                    datenAuslesen.add("Sprachassistenten" + "~a#ü#ü#y~" + "Beschreibung" + "~a#ü#ü#y~" + R.drawable.ic_star_border_black_24dp + "~a#ü#ü#y~" + aktuellesdatum + "~a#ü#ü#y~" + datum);
                } else {
                    datenAuslesen.add(titelString + "~a#ü#ü#y~" + "Beschreibung" + "~a#ü#ü#y~" + R.drawable.ic_star_border_black_24dp + "~a#ü#ü#y~" + aktuellesdatum + "~a#ü#ü#y~" + datum);

                }


            }
            try {
                sharedPreferences.edit().putString("days_counter", speichern_von_arrays.serialize(datenAuslesen)).apply();
            } catch (
                    IOException e) {
                e.printStackTrace();
            }


            ArrayList<String> datenAuslesen3 = new ArrayList<>();
            try {
                datenAuslesen3 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The spoken reply for a titled entry is set only here. The block below sets the
            // untitled reply again and adds the history line.
            if (titelString == null) {
                intent.putExtra("aussprache", "An entry was added for " + datum);
            } else {
                if (titelString.equals("")) {
                    intent.putExtra("aussprache", "An entry was added for " + datum);
                } else {
                    intent.putExtra("aussprache", "An entry with the title " + titelString + " was added for " + datum);
                }

            }

            String text_sprachassi = String.valueOf(gesagtInterpretationArrayList).replace("[", "").replace("]", "").replace(",", "");
            if (titelString == null) {
                intent.putExtra("aussprache", "An entry was added for " + datum);
                datenAuslesen3.add(sprachText + "###" + "An entry was added for " + datum);
            } else {
                if (titelString.equals("")) {
                    intent.putExtra("aussprache", "An entry was added for " + datum);
                    datenAuslesen3.add(sprachText + "###" + "An entry was added for " + datum);
                } else {
                    datenAuslesen3.add(sprachText + "###" + "An entry with the title " + titelString + " was added for " + datum);
                }

            }
            try {
                sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(datenAuslesen3)).apply();
            } catch (
                    IOException e) {
                e.printStackTrace();
            }
        }

        // Runs after every branch, so the error reply is spoken too.
        startActivity(intent);
        finish();
    }
}
