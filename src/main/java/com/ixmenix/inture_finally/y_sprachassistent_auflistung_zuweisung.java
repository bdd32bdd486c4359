/*
 * Routes one recognized voice command to the matching list screen. onCreate takes the first entry
 * of the intent's string list, strips square brackets, splits it on spaces and scans the words
 * once. The earliest word that names a category sets kategorie and position, and a "€" word counts
 * as income only when nothing matched. A long if-else chain then calls one router, which starts
 * that listing screen with the text, an empty list, and a flag for a keyword among the first four
 * words. Without any category, an error reply is appended to the history in SharedPreferences and
 * the speech output screen starts.
 */
package com.ixmenix.inture_finally;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class y_sprachassistent_auflistung_zuweisung extends AppCompatActivity
{
    /**
     * Filled from the launching intent; only its first element is read.
     */
    ArrayList<String> gesagtInterpretationArrayList;
    /**
     * Created empty in onCreate and handed to every listing screen as it is.
     */
    ArrayList<String> gesagtInterpretationArrayList2;
    /**
     * kategorie stays null until a keyword matches, then holds that keyword's exact spelling,
     * which picks the router; s1 is the cleaned command text.
     */
    String kategorie,s1;
    String[] wordSplit;
    /**
     * The *Aktiv fields are 0/1 latches that start at 0. position is the index of the matched
     * word, c turns 1 only for the "to" match, and vonOderAn is set just before haushaltsbuch
     * runs.
     */
    int c,position,positionAktiv,fuegePosition,hinzuPosition,fuegeAktiv,hinzuAktiv,vonOderAn;

    Intent intent;

    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gesagtInterpretationArrayList2 = new ArrayList<>();

        // This file keeps the chat history under "sprachassistentText" as a serialized string
        // list, read and rewritten in the error path below.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app",MODE_PRIVATE);

        // The extra must be present and non-empty, or get(0) below fails.
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_zweite_filterung2");

        // String.valueOf turns a null element into the text "null" instead of failing.
        s1 = String.valueOf(gesagtInterpretationArrayList.get(0));

        // Every bracket is removed, so "[Notiz Brot]" becomes "Notiz Brot".
        s1 = s1.replace("[","");
        s1 = s1.replace("]","");


        /*     Splitte Text anhand von Leerzeichen und übertrage es in eine Arrayliste, von wo aus er abgefragt werden kann,
        funktioniert nun wie folgt:

                1. Abfrage nach Befehlen zum Hinzufügen
                2. Listenname Abfrage
             */


        wordSplit = s1.split(" ");


        // The split uses single spaces, so a double space leaves an empty word that matches
        // nothing, and empty text still yields one empty word, so the loop runs once.
        int i = 0;
        // l is the last valid index, so the loop visits 0 through l inclusive.
        int l = wordSplit.length-1;

        while (l >= i)
        {
            // Only the first "füge" or "Füge" counts, because the latch blocks later ones. In
            // "Füge Milch zur Einkaufsliste hinzu", fuegePosition becomes 1, the word after it.
            if("füge".equals(wordSplit[i]))
            {
                if(fuegeAktiv == 0)
                {
                    fuegePosition = i+1;
                    fuegeAktiv = 1;
                }
            }
            else if("Füge".equals(wordSplit[i]))
            {
                if(fuegeAktiv == 0)
                {
                    fuegePosition = i+1;
                    fuegeAktiv = 1;
                }
            }
            // There is no latch here, so the last "hinzu" wins. In the example above,
            // hinzuPosition is 3, the word before it.
            if("hinzu".equals(wordSplit[i]))
            {
                hinzuPosition = i-1;
                hinzuAktiv = 1;
            }
            else if("Hinzu".equals(wordSplit[i]))
            {
                hinzuPosition = i-1;
                hinzuAktiv = 1;
            }



            // This guard keeps i+1 inside the array for the look-ahead checks.
            if(l >= i+1)
            {
                if("hin".equals(wordSplit[i]) || "zu".equals(wordSplit[i+1]))
                {
                    hinzuPosition = i-1;
                    hinzuAktiv = 1;
                }
            }
            // "To-Do" needs no look-ahead, so it also matches as the final token.
            if("To-Do".equals(wordSplit[i]))
            {
                // Every keyword branch checks positionAktiv, so the first keyword in sentence
                // order wins whichever group tests it. "Notiz für Einkaufsliste" yields kategorie
                // "Notiz" with position 0.
                if(positionAktiv == 0)
                {
                    position = i;
                    kategorie = "To-Do";
                    positionAktiv = 1;
                }
            }
            if(l >= i+1)
            {
                // "to" selects the to-do list only when the next token is "do" or a list word.
                if ("to".equals(wordSplit[i]) && ("do".equals(wordSplit[i + 1]) || "Liste".equals(wordSplit[i + 1]) || "List".equals(wordSplit[i + 1]) || "list".equals(wordSplit[i + 1])))
                {
                    if(positionAktiv == 0)
                    {
                        position = i;
                        kategorie = "to";
                        positionAktiv = 1;
                        // c records that the category came from a two-word form such as "to do"
                        // rather than one token.
                        c = 1;
                    }
                }
            }


            if("To-Do-Liste".equals(wordSplit[i]))
            {
                if(positionAktiv == 0)
                {
                    position = i;
                    kategorie = "To-Do-Liste";
                    positionAktiv = 1;
                }
            }
            else if("To-Do-List".equals(wordSplit[i]))
            {
                if(positionAktiv == 0)
                {
                    position = i;
                    kategorie = "To-Do-List";
                    positionAktiv = 1;
                }
            }



            // Only the bare words "Counter" and "counter" match here; hyphenated forms like
            // "Days-Counter" belong to the days group below.
            if("Counter".equals(wordSplit[i]))
            {
                if(positionAktiv == 0)
                {
                    position = i;
                    kategorie = "Counter";
                    positionAktiv = 1;
                }
            }
            else if("counter".equals(wordSplit[i]))
            {
                if(positionAktiv == 0)
                {
                    position = i;
                    kategorie = "counter";
                    positionAktiv = 1;
                }
            }



            // Two spellings of the shopping list go to einkaufsliste.
            if("Einkaufsliste".equals(wordSplit[i]))
            {
                if(positionAktiv == 0)
                {
                    position = i;
                    kategorie = "Einkaufsliste";
                    positionAktiv = 1;
                }
            }
            else if("einkaufsliste".equals(wordSplit[i]))
            {
                if(positionAktiv == 0)
                {
                    position = i;
                    kategorie = "einkaufsliste";
                    positionAktiv = 1;
                }
            }



            if("Kalorienzähler".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Kalorienzähler";
                    positionAktiv = 1;
                }
            }
            else if("kalorienzähler".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "kalorienzähler";
                    positionAktiv = 1;
                }
            }
            else if("Kalorienzählen".equals(wordSplit[i]))
            {
                // "Kalorienzählen" is stored under the spelling "Kalorienzähler", so the dispatch
                // needs no case for it; the lower-case form below works the same way.
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Kalorienzähler";
                    positionAktiv = 1;
                }
            }
            else if("kalorienzählen".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "kalorienzähler";
                    positionAktiv = 1;
                }
            }
            else if("gegessen".equals(wordSplit[i]))
            {
                // "gegessen" keeps its own category value but is dispatched to kalorienzaehler
                // like the counter names.
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "gegessen";
                    positionAktiv = 1;
                }
            }



            if("Notizen".equals(wordSplit[i]))
            {
                // Singular and plural, in either case, all lead to notizen.
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Notizen";
                    positionAktiv = 1;
                }
            }
            else if("notizen".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "notizen";
                    positionAktiv = 1;
                }
            }
            else if("Notiz".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Notiz";
                    positionAktiv = 1;
                }
            }
            else if("notiz".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "notiz";
                    positionAktiv = 1;
                }
            }



            // These spellings and the Finanzen ones below dispatch to haushaltsbuch with vonOderAn
            // 0.
            if("Haushaltsbuch".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Haushaltsbuch";
                    positionAktiv = 1;
                }
            }
            else if("haushaltsbuch".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "haushaltsbuch";
                    positionAktiv = 1;
                }
            }

            if("Finanzen".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Finanzen";
                    positionAktiv = 1;
                }
            }
            else if("finanzen".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "finanzen";
                    positionAktiv = 1;
                }
            }

            // The expense words keep their own values so that the dispatch can give them vonOderAn
            // 1.
            if("Ausgabe".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Ausgabe";
                    positionAktiv = 1;
                }
            }
            else if("Ausgaben".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Ausgaben";
                    positionAktiv = 1;
                }
            }
            else if("ausgabe".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "ausgabe";
                    positionAktiv = 1;
                }
            }
            else if("ausgaben".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "ausgaben";
                    positionAktiv = 1;
                }
            }

            // The income words dispatch with vonOderAn 0, like the general household book names.
            if("Einnahme".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Einnahme";
                    positionAktiv = 1;
                }
            }
            else if("Einnahmen".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Einnahmen";
                    positionAktiv = 1;
                }
            }
            else if("einnahme".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "einnahme";
                    positionAktiv = 1;
                }
            }
            else if("einnahmen".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "einnahmen";
                    positionAktiv = 1;
                }
            }



            if("Days".equals(wordSplit[i]))
            {
                // Nine spellings in this chain, from "day" up to the hyphenated forms, all go to
                // daysCounter.
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Days";
                    positionAktiv = 1;
                }
            }
            else if("days".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "days";
                    positionAktiv = 1;
                }
            }
            else if("Day".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Day";
                    positionAktiv = 1;
                }
            }
            else if("day".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "day";
                    positionAktiv = 1;
                }
            }
            else if("days-counter".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "days-counter";
                    positionAktiv = 1;
                }
            }
            else if("Days-counter".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Days-counter";
                    positionAktiv = 1;
                }
            }
            else if("Days-Counter".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Days-Counter";
                    positionAktiv = 1;
                }
            }
            else if("days-Counter".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "days-Counter";
                    positionAktiv = 1;
                }
            }
            else if("Discounter".equals(wordSplit[i]))
            {
                // "Discounter" is also routed to daysCounter.
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Discounter";
                    positionAktiv = 1;
                }
            }



            if("Stundenplan".equals(wordSplit[i]))
            {
                // All four spellings go to stundenplan.
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Stundenplan";
                    positionAktiv = 1;
                }
            }
            else if("stundenplan".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "stundenplan";
                    positionAktiv = 1;
                }
            }
            else if("Stundenplaner".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Stundenplaner";
                    positionAktiv = 1;
                }
            }
            else if("stundenplaner".equals(wordSplit[i]))
            {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "stundenplaner";
                    positionAktiv = 1;
                }
            }

            // The index advances once per word, after every group has tested it.
            i++;
        }


        //Richtige Liste auswählen
        for (int i2 = 0; i2 <= l; i2++)
        {
            //Wirklich nur machen, wenn keine Liste gefunden wurde
            if(kategorie == null)
            {
                // This runs only when the scan found no category. positionAktiv is then still 0,
                // so the first "€" word sets position and "einnahmen". "20 € Taschengeld" gives
                // position 1 and then haushaltsbuch with vonOderAn 0.
                if("€".equals(wordSplit[i2]))
                {
                    if (positionAktiv == 0) {
                        position = i2;
                        kategorie = "einnahmen";
                        positionAktiv = 1;
                    }
                }
            }
        }



            // With no category, no list screen starts; the error is spoken and stored instead.
            if (kategorie == null) {
                intent = new Intent(this, y_sprachassistent_aussprache.class);
                intent.putExtra("aussprache", "Ein Fehler ist aufgetreten, gebe bitte das nächstemal eine Rubrik an");

                // The empty list is kept if the read below throws IOException, so the add still
                // has a target.
                ArrayList<String> gesagtInterpretationArrayList3 = new ArrayList<>();
                try {
                    // The default is a serialized empty list, so the first run starts a fresh
                    // history, and the stored object is cast back to a string list without a
                    // check.
                    gesagtInterpretationArrayList3 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Entries have the form spoken text, "###", reply, so this one reads like
                // "Notiz###Ein Fehler ist aufgetreten😩...".
                gesagtInterpretationArrayList3.add(s1 + "###" + "Ein Fehler ist aufgetreten😩. Gebe bitte das nächstemal eine Rubrik an!");

                try {
                    // apply writes the whole re-serialized list back asynchronously, replacing the
                    // previous value.
                    sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(gesagtInterpretationArrayList3)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // The reply screen is started before this activity finishes.
                startActivity(intent);
                finish();
            } else if (kategorie.equals("To-Do-Liste")) {
                toDoList();
            } else if (kategorie.equals("To-Do-List")) {
                toDoList();
            } else if (kategorie.equals("to")) {
                toDoList();
            } else if (kategorie.equals("To-Do")) {
                toDoList();
            } else if (kategorie.equals("counter")) {
                counter();
            } else if (kategorie.equals("Counter")) {
                counter();
            } else if (kategorie.equals("Einkaufsliste")) {
                einkaufsliste();
            } else if (kategorie.equals("einkaufsliste")) {
                einkaufsliste();
            } else if (kategorie.equals("Notizen")) {
                notizen();
            } else if (kategorie.equals("notizen")) {
                notizen();
            } else if (kategorie.equals("Notiz")) {
                notizen();
            } else if (kategorie.equals("notiz")) {
                notizen();
            } else if (kategorie.equals("Kalorienzähler")) {
                // vonOderAn is set before each call because the routers read the field rather than
                // a parameter.
                vonOderAn = 0;
                kalorienzaehler();
            } else if (kategorie.equals("kalorienzähler")) {
                vonOderAn = 0;
                kalorienzaehler();
            } else if (kategorie.equals("gegessen")) {
                vonOderAn = 0;
                kalorienzaehler();
            } else if (kategorie.equals("Haushaltsbuch")) {
                vonOderAn = 0;
                haushaltsbuch();
            } else if (kategorie.equals("haushaltsbuch")) {
                vonOderAn = 0;
                haushaltsbuch();
            } else if (kategorie.equals("Finanzen")) {
                vonOderAn = 0;
                haushaltsbuch();
            } else if (kategorie.equals("finanzen")) {
                vonOderAn = 0;
                haushaltsbuch();
            } else if (kategorie.equals("Ausgabe")) {
                // Only the Ausgabe spellings set 1; every other household case sets 0.
                vonOderAn = 1;
                haushaltsbuch();
            } else if (kategorie.equals("ausgabe")) {
                vonOderAn = 1;
                haushaltsbuch();
            } else if (kategorie.equals("Ausgaben")) {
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
            } else if (kategorie.equals("einnahmen")) {
                vonOderAn = 0;
                haushaltsbuch();
            } else if (kategorie.equals("Days")) {
                daysCounter();
            } else if (kategorie.equals("days")) {
                daysCounter();
            } else if (kategorie.equals("Day")) {
                daysCounter();
            } else if (kategorie.equals("day")) {
                daysCounter();
            } else if (kategorie.equals("days-counter")) {
                daysCounter();
            } else if (kategorie.equals("Days-counter")) {
                daysCounter();
            } else if (kategorie.equals("Days-Counter")) {
                daysCounter();
            } else if (kategorie.equals("days-Counter")) {
                daysCounter();
            } else if (kategorie.equals("Discounter")) {
                daysCounter();
            } else if (kategorie.equals("Stundenplan")) {
                stundenplan();
            } else if (kategorie.equals("stundenplan")) {
                stundenplan();
            } else if (kategorie.equals("Stundenplaner")) {
                stundenplan();
            } else if (kategorie.equals("stundenplaner")) {
                stundenplan();
            }
            // Finishing after the hand-off removes this routing screen from the back stack.
            finish();
    }

    /**
     * Each router builds an intent for its own listing screen. It puts s1 as
     * "sprachassistent_dritte_filterung2" and the empty list as
     * "sprachassistent_dritte_filterung", adds the integer 1 as
     * "sprachassistent_dritte_filterung3" only when position is 0 to 3, and starts the screen.
     */
    public void toDoList()
    {
        intent = new Intent(this, y_sprachassistent_to_do_liste_auflistung.class);
        // position counts from 0, so the flag means the keyword was among the first four words.
        // "To-Do-Liste Milch" gives 0 and sets it, while "Bitte füge Milch und Eier zur
        // To-Do-Liste hinzu" puts the keyword at 6 and leaves the extra absent.
        if(position <= 3)
        {
            intent.putExtra("sprachassistent_dritte_filterung3", 1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);
    }

    public void counter()
    {
        intent = new Intent(this, y_sprachassistent_counter_auflistung.class);
        if(position <= 3)
        {
            intent.putExtra("sprachassistent_dritte_filterung3", 1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);
    }

    public void einkaufsliste()
    {
        intent = new Intent(this, y_sprachassistent_einkaufsliste_auflistung.class);
        if(position <= 3)
        {
            intent.putExtra("sprachassistent_dritte_filterung3", 1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);
    }

    public void notizen()
    {
        intent = new Intent(this, y_sprachassistent_notizen_auflistung.class);
        if(position <= 3)
        {
            intent.putExtra("sprachassistent_dritte_filterung3", 1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);
    }

    public void kalorienzaehler()
    {
        // position here may come from "gegessen" as well as from the counter names.
        intent = new Intent(this, y_sprachassistent_kalorienzaehler_auflistung.class);
        if(position <= 3)
        {
            intent.putExtra("sprachassistent_dritte_filterung3", 1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);
    }

    public void haushaltsbuch()
    {
        // With the "€" fallback, position is the index of the "€" word.
        intent = new Intent(this, y_sprachassistent_haushaltsbuch_auflistung.class);
        if(position <= 3)
        {
            intent.putExtra("sprachassistent_dritte_filterung3", 1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        // Only this router passes vonOderAn, carrying the expense (1) or income (0) choice made in
        // the dispatch.
        intent.putExtra("sprachassistent_dritte_filterungAnOderVon",vonOderAn);
        startActivity(intent);
    }

    public void daysCounter()
    {
        intent = new Intent(this, y_sprachassistent_days_counter_auflistung.class);
        if(position <= 3)
        {
            intent.putExtra("sprachassistent_dritte_filterung3", 1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);
    }

    public void stundenplan()
    {
        // Same extras as the other routers, with the flag decided by where the Stundenplan keyword
        // stood.
        intent = new Intent(this, y_sprachassistent_stundenplan_auflistung.class);
        if(position <= 3)
        {
            intent.putExtra("sprachassistent_dritte_filterung3", 1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);
    }
}
