/*
 * Records a spoken income or expense in a stored household-book list, then hands a confirmation
 * sentence to the speech-output screen. All the work happens in one pass of onCreate. It reads the
 * recognized words from the launching intent and trims one filler word. It scans the words for an
 * amount and for "an" or "von" followed by a name. It then appends an entry to the "finanzen" list
 * and a log line to the "sprachassistentText" list, both stored in shared preferences through
 * speichern_von_arrays, and starts y_sprachassistent_aussprache without ever showing a layout.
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
 * No content view is set; the fields below carry parsing state only within the single onCreate
 * call.
 */
public class y_sprachassistent_haushaltsbuch_hinzufuegen extends AppCompatActivity {

    /**
     * The one preferences file from which both stored lists are read and to which they are written
     * back.
     */
    SharedPreferences sharedPreferences;
    /**
     * Recognized words, one per element, as delivered by the previous filtering step; trimmed and
     * scanned in place.
     */
    ArrayList<String> gesagtInterpretationArrayList;
    /**
     * The spoken sentence used only as the first part of the log line; a missing extra becomes the
     * text "null" through String.valueOf.
     */
    String filterung2;

    Intent intent;

    /**
     * Amount to book; stays 0.0 if no word parses as a number, and a later number overwrites an
     * earlier one.
     */
    double betrag;

    /**
     * Name of the sender for income entries; keeps "Sprachassistent" when no "von" is spoken.
     */
    String von;
    /**
     * Name of the receiver for expense entries; keeps "Sprachassistent" when no "an" is spoken.
     */
    String an;
    /**
     * Name-collection state: 0 means no "an"/"von" seen yet, 1 means the next word starts the
     * name, 2 or more means further words are appended.
     */
    int anVon;
    /**
     * Direction of the booking: 0 books income under von, 1 books an expense under an.
     */
    int anOderVon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        intent = new Intent(this, y_sprachassistent_aussprache.class);

        an = "Sprachassistent";
        von = "Sprachassistent";

        // Read only for the log line at the end, never for parsing.
        filterung2 = getIntent().getStringExtra("sprachassistent_dritte_filterung2");

        // Selects the trimming rule below: 0 checks only the last word, any other value checks the
        // first word and then the last.
        int richtigeKategorieVorhanden = getIntent().getIntExtra("sprachassistent_dritte_filterung3", 0);

        // The direction from the caller is only a starting value; a spoken "an" or "von" overrides
        // it.
        anOderVon = getIntent().getIntExtra("sprachassistent_dritte_filterungAnOderVon", 0);

        // The list must be non-empty, because both trimming branches index its first or last
        // element and an empty list throws IndexOutOfBoundsException.
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");

        // At most one filler word (possessive, article or preposition) is removed, since the
        // checks form a single else-if chain.
        if(richtigeKategorieVorhanden == 0) {
            if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("meiner" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("meine" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("meinem" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("meinen" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("der" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("zur" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("zu" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("dem" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("den" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("zum" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("als" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("einer" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("eine" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("einem" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("ein" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            }
        } else {
            // The first word is tested before the last, and a match at the front ends the chain,
            // so ["der", "Oma", "50", "von", "meiner"] loses only "der".
            if (gesagtInterpretationArrayList.get(0).equals("meiner" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("meine" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("meinem" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("meinen" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("der" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("zu" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("zur" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("zum" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("dem" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("den" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("als" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("einer" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("eine" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("ein" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(0).equals("einem" )) {
                gesagtInterpretationArrayList.remove(0);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("meiner" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("meine" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("meinem" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("meinen" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("der" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("zur" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("zu" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("dem" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("den" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("zum" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("als" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("einer" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("eine" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("einem" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size() -1).equals("ein" )) {
                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() -1);
            }
        }

        // String.valueOf on an ArrayList gives "[a, b, c]"; the replacements strip the brackets
        // and commas, leaving the words separated by spaces.
        String gesagtText = String.valueOf(gesagtInterpretationArrayList);
        System.out.println(gesagtText);
        gesagtText = gesagtText.replace("[","").replace("]","").replace(",","");

        // Example: ["20,50", "an", "Max", "Müller"] sets betrag to 20.5, anOderVon to 1 and an to
        // "Max Müller".
        int arrayLength = gesagtInterpretationArrayList.size();
        for (int i = 0; i < arrayLength; i++) {
            String derzeitIWert = gesagtInterpretationArrayList.get(i);
            // Turns the decimal comma into a dot so that "20,50" can be parsed by
            // Double.parseDouble.
            derzeitIWert = derzeitIWert.replace(",",".");

            // This step runs before the keyword checks, so the keyword itself is never appended,
            // and the first word after it replaces the "Sprachassistent" default.
            if (anVon > 0) {
                if (anVon > 1) {
                    an = an +" "+derzeitIWert;
                    von = von +" "+derzeitIWert;
                } else {
                    an = "";
                    von = "";
                    an = derzeitIWert;
                    von = derzeitIWert;
                }
                anVon = anVon+1;
            }

            // matches() tests the whole word: digits, a dot, then digits, as in "20.50".
            if (derzeitIWert.matches("([0-9]*)\\.([0-9]*)")) {
                //Wenn der Betrag mit Cent beziffert wurde
                betrag = Double.parseDouble(derzeitIWert);

            } else if (derzeitIWert.equals("von")) {
                //Betrag wurde von jemandem erhalten
                anOderVon = 0;
                // Setting 1 makes the very next word start the name in the step above.
                anVon = 1;
            } else if (derzeitIWert.equals("an")) {
                //An andere Person
                anOderVon = 1;
                // The same name-collection step as for "von", but the booking direction becomes an
                // expense.
                anVon = 1;
            } else if (derzeitIWert.matches("\\d*")) {
                //Wenn es sich um einen String mit Ziffern handelt, es sich also um eine Zahl handelt
                betrag = Double.parseDouble(derzeitIWert);

            }
        }

        // When the key is absent, the default is a serialized empty list; if deserializing throws,
        // the stack trace is printed and this empty list is used.
        ArrayList<String> finanzenArrayList = new ArrayList<>();
        try {
            finanzenArrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The day string and the month-and-year string become the third and fourth fields of the
        // entry.
        String datum = (new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())).format(new Date());
        String monatJahr = (new SimpleDateFormat("MM.yyyy", Locale.getDefault())).format(new Date());
        // Entries are stored as name###amount###day###month-and-year, with Double.toString giving
        // the amount, for example "Oma###50.0###" followed by the two date strings.
        if (anOderVon == 0) {
            //Zu diesem Haushaltsbuch hinzufügen
            String NeuerHaushaltsbuchEintrag = von;
            // Only the first entry of an empty list gets a leading space before the name.
            if (finanzenArrayList.size() == 0) {
                finanzenArrayList.add(" "+NeuerHaushaltsbuchEintrag+"###"+betrag+"###"+datum+"###"+monatJahr);
            } else {
                finanzenArrayList.add(NeuerHaushaltsbuchEintrag+"###"+betrag+"###"+datum+"###"+monatJahr);
            }
        } else {
            //Betrag als Ausgabe eintragen
            String NeuerHaushaltsbuchEintrag = an;
            // Same layout as an income entry, but a minus sign is written in front of the amount,
            // as in "Max Müller###-20.5###".
            if (finanzenArrayList.size() == 0) {
                finanzenArrayList.add(" "+NeuerHaushaltsbuchEintrag+"###-"+betrag+"###"+datum+"###"+monatJahr);
            } else {
                finanzenArrayList.add(NeuerHaushaltsbuchEintrag+"###-"+betrag+"###"+datum+"###"+monatJahr);
            }
        }
        try {
            // apply() writes the preferences in the background, so the write does not hold up the
            // switch to the next screen.
            sharedPreferences.edit().putString("finanzen", speichern_von_arrays.serialize(finanzenArrayList)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayList<String> dayProductive_chatbotText = new ArrayList<>();
        try {
            // The conversation log uses the same serialize and deserialize pattern and the same
            // fallback to an empty list as the finance list.
            dayProductive_chatbotText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }



        // This intent replaces the one created at the start; it carries the sentence the next
        // screen speaks.
        intent = new Intent(this, y_sprachassistent_aussprache.class);
        //Füge Betrag zu Text in Aussprache hinzu
        if (anOderVon == 1) {
            // The amount is concatenated as a double, so 50 becomes "50.0€ wurde hinzugefügt".
            intent.putExtra("aussprache", betrag + "€ wurden abgezogen");
        } else {
            intent.putExtra("aussprache", betrag + "€ wurde hinzugefügt");
        }

        String werFuerWas ="";
        // The log line starts with the spoken sentence, as in the other add screens.
        werFuerWas = String.valueOf(filterung2);
        // Removes any list brackets from the spoken sentence before it is logged.
        werFuerWas=werFuerWas.replace("[","").replace("]","");

        // Log entries have the form sentence###reply, with the reply matching the sentence passed
        // in the intent.
        if (anOderVon == 1) {
            dayProductive_chatbotText.add(werFuerWas + "###" + betrag + "€ wurden abgezogen");
        } else {
            dayProductive_chatbotText.add(werFuerWas + "###" + betrag + "€ wurde hinzugefügt");
        }
        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(dayProductive_chatbotText)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }



        startActivity(intent);
        // The activity closes right after starting the speech screen, because it has no layout to
        // show and its work is finished.
        finish();
    }
}
