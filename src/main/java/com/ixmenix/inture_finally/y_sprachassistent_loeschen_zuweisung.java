/*
 * Routes a spoken delete command to the delete screen for the feature it names. onCreate takes the
 * first entry of the string list extra "sprachassistent_zweite_filterung2", removes square
 * brackets, splits it on spaces and scans the words for the first one naming a feature
 * (To-Do-Liste, Counter, Einkaufsliste, Notizen, Haushaltsbuch with its Einnahme and Ausgabe
 * words, Days). It then drops that feature word, the filler words next to it and any delete verbs.
 * It passes the remaining item words and the whole sentence to the matching *_loeschen activity,
 * adding an Einnahme/Ausgabe flag for the Haushaltsbuch. If no feature word is found, it stores
 * the sentence with an error text in shared preferences and opens y_sprachassistent_aussprache
 * instead, and in every case the activity finishes itself at the end of onCreate.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * onCreate sets no layout and does all the work at once; the helper methods only build the next
 * intent from fields onCreate has already filled, so they must not run before the word scan and
 * item extraction.
 */
public class y_sprachassistent_loeschen_zuweisung extends AppCompatActivity {

    /**
     * Only element 0 of this list is read, and get(0) is taken without a check, so the extra must
     * be present and hold at least one entry.
     */
    ArrayList<String> gesagtInterpretationArrayList;
    //Hauptarray (dient der Ansteuerung der verschiedenen neuen Activities)

    ArrayList<String> gesagtInterpretationArrayList2;
    //Variable die die Liste mit den gesagtInterpretationArrayListen weiterschickt

    int loeschenAktiv;
    //Vergleichswert bei loeschen

    int positionAktiv;
    //Vergleichswert bei Kategorie

    int kategorieAktiv;

    /**
     * Stays null when no word names a feature, which sends onCreate down the error branch;
     * otherwise it holds the exact spelling that matched, and the dispatch chain after the loop
     * compares against those same spellings.
     */
    String kategorie;
    //Variable für die in der String-Array gesagte Kategorie

    Intent intent;

    /**
     * Index into wordSplit of the matched feature word (for the to-do pattern, the index of "to"
     * or "Do"); it anchors the range cut out of the item words and stays 0 when nothing matched.
     */
    int position;
    //Position der Kategorie

    int loeschenPosition;
    //Position von loeschen

    int hinzuPosition;

    int hinzuAktiv;

    /**
     * Set just before haushaltsbuch() is called: the Ausgabe spellings give 1, the Haushaltsbuch,
     * Finanzen and Einnahme spellings give 0, and the value travels as the extra
     * "sprachassistent_dritte_filterungAnOderVon".
     */
    int vonOderAn;
    //0 == von; 1 == an; bei AusgabeEinnahme

    SharedPreferences sharedPreferences;

    /**
     * The spoken sentence with every "[" and "]" removed; it is forwarded unchanged as
     * "sprachassistent_dritte_filterung2" and also starts each error entry.
     */
    String s1;

    /**
     * Words of s1 split on single spaces; two spaces in a row yield an empty word, which matches
     * none of the patterns below.
     */
    String[] wordSplit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created fresh in each onCreate and filled only after the word scan, so a target screen
        // receives just this sentence's item words.
        gesagtInterpretationArrayList2 = new ArrayList<>();
        // The error branch reads and writes its list of failed sentences under the key
        // "sprachassistentText" in this preferences file.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_zweite_filterung2");

        // String.valueOf returns the String as it is; the two replace calls then remove every
        // bracket, so an entry such as "[Milch löschen]" becomes "Milch löschen".
        s1 = String.valueOf(gesagtInterpretationArrayList.get(0));
        s1 = s1.replace("[", "");
        s1 = s1.replace("]", "");

        wordSplit = s1.split(" ");

        // col is the last valid index, so the loops run with <= col; an empty sentence splits into
        // one empty word and gives col 0.
        int col = wordSplit.length - 1;


        // Every word is checked against every pattern, but the loeschenAktiv and positionAktiv
        // flags let only the first hit count, so the earliest feature word in the sentence decides
        // the target even if another one follows.
        for (int i1 = 0; i1 <= col; i1++ ) {

            if ( "löschen".equals(wordSplit[i1]) ){
                if (loeschenAktiv == 0){
                    // Stores a one-based index: in "Milch löschen" the word "löschen" sits at
                    // index 1, so loeschenPosition becomes 2; later delete words are ignored.
                    loeschenPosition = i1+1;
                    loeschenAktiv = 1;
                }
            } else if( "Löschen".equals(wordSplit[i1]) ){
                if (loeschenAktiv == 0){
                    loeschenPosition = i1+1;
                    loeschenAktiv = 1;
                }
            }


            // The col >= i1+1 guard keeps wordSplit[i1+1] in range, so a closing "To Do Liste" is
            // matched at "Do". Only "to do" or "Do"/"do" followed by a list word match here, so in
            // "Notiz List x" the word "Notiz" yields kategorie "Notiz".
            if ( col >= i1+1 && ( ( "to".equals(wordSplit[i1]) && "do".equals(wordSplit[i1+1]) ) || ( ( "Do".equals(wordSplit[i1]) || "do".equals(wordSplit[i1]) ) && ( "Liste".equals(wordSplit[i1+1]) || "List".equals(wordSplit[i1+1]) || "list".equals(wordSplit[i1+1]) ) ) ) ){
                //To/Do / Liste
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "to";
                    positionAktiv = 1;
                    kategorieAktiv = 1;
                }
            }

            // Hyphenated spellings are matched as single words, and since equals is case sensitive
            // every case variant needs its own branch.
            if ( "To-Do-Liste".equals(wordSplit[i1]) ) {
                //To-Do-Liste
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "To-Do-Liste";
                    positionAktiv = 1;
                }
            } else if ( "To-Do-List".equals(wordSplit[i1]) ){
                //To-Do-List
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "To-Do-List";
                    positionAktiv = 1;
                }
            }

            if ( "Counter".equals(wordSplit[i1]) ) {
                //Counter
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "Counter";
                    positionAktiv = 1;
                }
            } else if ( "counter".equals(wordSplit[i1]) ){
                //counter
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "counter";
                    positionAktiv = 1;
                }
            }

            if ( "Einkaufsliste".equals(wordSplit[i1]) ) {
                //Einkaufsliste
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "Einkaufsliste";
                    positionAktiv = 1;
                }
            } else if ( "einkaufsliste".equals(wordSplit[i1]) ){
                //einkaufsliste
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "einkaufsliste";
                    positionAktiv = 1;
                }
            }

            if ( "Notizen".equals(wordSplit[i1]) ) {
                //Notizen
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "Notizen";
                    positionAktiv = 1;
                }
            } else if ( "notizen".equals(wordSplit[i1]) ){
                //notizen
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "notizen";
                    positionAktiv = 1;
                }
            } else if ( "Notiz".equals(wordSplit[i1]) ){
                //Notiz
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "Notiz";
                    positionAktiv = 1;
                }
            } else if ( "notiz".equals(wordSplit[i1]) ){
                //notiz
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "notiz";
                    positionAktiv = 1;
                }
            }

            // This chain covers the Haushaltsbuch and all its Finanzen, Ausgabe and Einnahme
            // spellings; which spelling matched later decides vonOderAn.
            if ( "Haushaltsbuch".equals(wordSplit[i1]) ) {
                //Haushaltsbuch
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "Haushaltsbuch";
                    positionAktiv = 1;
                }
            } else if ( "haushaltsbuch".equals(wordSplit[i1]) ){
                //haushaltsbuch
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "haushaltsbuch";
                    positionAktiv = 1;
                }
            }
            else if ( "Finanzen".equals(wordSplit[i1]) ) {
                //Finanzen
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "Finanzen";
                    positionAktiv = 1;
                }
            } else if ( "finanzen".equals(wordSplit[i1]) ){
                //finanzen
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "finanzen";
                    positionAktiv = 1;
                }
            }
            else if ( "Ausgabe".equals(wordSplit[i1]) ) {
                //Ausgabe
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "Ausgabe";
                    positionAktiv = 1;
                }
            } else if ( "Ausgaben".equals(wordSplit[i1]) ) {
                //Ausgaben
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "Ausgaben";
                    positionAktiv = 1;
                }
            } else if ( "ausgabe".equals(wordSplit[i1]) ){
                //ausgabe
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "ausgabe";
                    positionAktiv = 1;
                }
            } else if ( "ausgaben".equals(wordSplit[i1]) ){
                //ausgaben
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "ausgaben";
                    positionAktiv = 1;
                }
            }
            else if ( "Einnahme".equals(wordSplit[i1]) ) {
                //Einnahme
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "Einnahme";
                    positionAktiv = 1;
                }
            } else if ( "Einnahmen".equals(wordSplit[i1]) ) {
                //Einnahmen
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "Einnahmen";
                    positionAktiv = 1;
                }
            } else if ( "einnahme".equals(wordSplit[i1]) ) {
                //einnahme
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "einnahme";
                    positionAktiv = 1;
                }
            } else if ( "einnahmen".equals(wordSplit[i1]) ){
                //einnahmen
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "einnahmen";
                    positionAktiv = 1;
                }
            }
            else if ( "Days".equals(wordSplit[i1]) ) {
                //Days
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "Days";
                    positionAktiv = 1;
                }
            } else if ( "days".equals(wordSplit[i1]) ){
                //days
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "days";
                    positionAktiv = 1;
                }
            } else if ( "Day".equals(wordSplit[i1]) ) {
                //Day
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "Day";
                    positionAktiv = 1;
                }
            } else if ( "day".equals(wordSplit[i1]) ){
                //day
                if (positionAktiv == 0){
                    position = i1;
                    kategorie = "day";
                    positionAktiv = 1;
                }
            } else if ( "days-counter".equals(wordSplit[i1]) ) {
                //days-counter
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "days-counter";
                    positionAktiv = 1;
                }
            } else if ( "Days-counter".equals(wordSplit[i1]) ) {
                //Days-counter
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "Days-counter";
                    positionAktiv = 1;
                }
            } else if ( "Days-Counter".equals(wordSplit[i1]) ) {
                //Days-Counter
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "Days-Counter";
                    positionAktiv = 1;
                }
            } else if ( "days-Counter".equals(wordSplit[i1]) ) {
                //days-Counter
                if (positionAktiv == 0) {
                    position = i1;
                    kategorie = "days-Counter";
                    positionAktiv = 1;
                }
            } else if ( "Discounter".equals(wordSplit[i1]) ){
                //Discounter 🤣🤣🤣🤣🤣
                if (positionAktiv == 0){
                    // Grouped with the Day spellings, so the dispatch chain sends it to
                    // daysCounter() as well.
                    position = i1;
                    kategorie = "Discounter";
                    positionAktiv = 1;
                }
            }

            } //for

            // Item words for the delete screen: the sentence without the delete word, the feature's
            // word and the filler words right before and after it ("aus der", "Do Liste") or
            // before the item ("die Milch").
            List<String> fuellwoerter = Arrays.asList("aus", "von", "vom", "im", "in", "der", "die", "das", "dem", "den", "mein", "meine", "meiner", "meinem", "meinen", "zur", "zum", "to", "To", "do", "Do", "Liste", "List", "list", "Counter", "counter");
            // anfang and ende start on the feature word and widen over adjacent filler words on
            // each side, stopping at the first non-filler word or the sentence edge. Trace: in
            // "Milch aus der Einkaufsliste löschen" position is 3, "der" and "aus" move anfang to
            // 1, and "löschen" is no filler, so ende stays 3. When nothing matched, position is 0,
            // but the list built here is then never sent.
            int anfang = position, ende = position;
            while (anfang > 0 && fuellwoerter.contains(wordSplit[anfang - 1])) anfang--;
            while (ende < col && fuellwoerter.contains(wordSplit[ende + 1])) ende++;
            // Words outside anfang..ende are kept unless they are one of the listed forms of
            // löschen or entfernen; in the trace above only "Milch" survives. Filler words left at
            // the front are stripped afterwards, so "lösche die Milch von der Einkaufsliste" first
            // keeps "die Milch" and ends as just "Milch".
            for (int i = 0; i <= col; i++) {
                // Only the exact verb forms listed are dropped; other inflections such as "löscht"
                // pass through as item words.
                if ((i < anfang || i > ende) && !Arrays.asList("löschen", "Löschen", "lösche", "Lösche", "entfernen", "Entfernen", "entferne", "Entferne").contains(wordSplit[i])) {
                    gesagtInterpretationArrayList2.add(wordSplit[i]);
                }
            }
            while (!gesagtInterpretationArrayList2.isEmpty() && fuellwoerter.contains(gesagtInterpretationArrayList2.get(0))) gesagtInterpretationArrayList2.remove(0);



            // Without a feature word there is no target screen, so the sentence gets an error
            // reply and is stored instead.
            if (kategorie == null){
                //Error

                intent = new Intent(this, y_sprachassistent_aussprache.class );
                intent.putExtra("aussprache", "Ein Fehler ist aufgetreten, gebe bitte das nächstemal eine Rubrik an");
                ArrayList<String> sprachassistentTextArrayList = new ArrayList<>();
                try {
                    // Reads the stored list, defaulting to a serialized empty list when the key is
                    // absent; if an IOException is thrown, the fresh empty list is kept, and
                    // saving below then replaces the stored entries with just this one.
                    sprachassistentTextArrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Each entry joins the sentence and the message with "###" between them, e.g.
                // "Milch löschen###Ein Fehler ist aufgetreten…".
                sprachassistentTextArrayList.add(s1+"###Ein Fehler ist aufgetreten😩. Gebe bitte das nächstemal eine Rubrik an!");
                try {
                    // apply() writes the preferences in the background, so the write does not hold
                    // up starting the next screen.
                    sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentTextArrayList)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                finish();
            } else if ( kategorie.equals("To-Do-Liste") ){
                toDoList();
            } else if ( kategorie.equals("To-Do-List") ){
                toDoList();
            } else if ( kategorie.equals("to") ){
                toDoList();
            } else if ( kategorie.equals("To-Do") ){
                toDoList();
            } //To-Do-Liste

            else if ( kategorie.equals("counter") ){
                counter();
            } else if ( kategorie.equals("Counter") ){
                counter();
            } //Counter

            else if ( kategorie.equals("Einkaufsliste") ){
                einkaufsliste();
            } else if ( kategorie.equals("einkaufsliste") ){
                einkaufsliste();
            } //Einkaufsliste

            else if ( kategorie.equals("Notizen") ){
                notizen();
            } else if ( kategorie.equals("notizen") ){
                notizen();
            } else if ( kategorie.equals("Notiz") ){
                notizen();
            } else if ( kategorie.equals("notiz") ){
                notizen();
            } //Notizen

            else if ( kategorie.equals("Haushaltsbuch") ){
                // vonOderAn must be set before haushaltsbuch() runs, because that method reads the
                // field while building the intent.
                vonOderAn = 0;
                haushaltsbuch();
            } else if ( kategorie.equals("haushaltsbuch") ){
                vonOderAn = 0;
                haushaltsbuch();
            } else if ( kategorie.equals("Finanzen") ){
                vonOderAn = 0;
                haushaltsbuch();
            } else if ( kategorie.equals("finanzen") ){
                vonOderAn = 0;
                haushaltsbuch();
            } else if ( kategorie.equals("Ausgabe") ){
                // The Ausgabe spellings are the only ones that set vonOderAn to 1.
                vonOderAn = 1;
                haushaltsbuch();
            } else if ( kategorie.equals("ausgabe") ){
                vonOderAn = 1;
                haushaltsbuch();
            } else if ( kategorie.equals("Ausgaben") ){
                vonOderAn = 1;
                haushaltsbuch();
            } else if ( kategorie.equals("ausgaben") ){
                vonOderAn = 1;
                haushaltsbuch();
            } else if ( kategorie.equals("Einnahme") ){
                vonOderAn = 0;
                haushaltsbuch();
            } else if ( kategorie.equals("Einnahmen") ){
                vonOderAn = 0;
                haushaltsbuch();
            } else if ( kategorie.equals("einnahme") ){
                vonOderAn = 0;
                haushaltsbuch();
            } else if ( kategorie.equals("einnahmen") ){
                vonOderAn = 0;
                haushaltsbuch();
            } //Haushaltsbuch

            else if ( kategorie.equals("Days") ){
                daysCounter();
            } else if ( kategorie.equals("days") ){
                daysCounter();
            } else if ( kategorie.equals("Day") ){
                daysCounter();
            } else if ( kategorie.equals("day") ){
                daysCounter();
            } else if ( kategorie.equals("days-counter") ){
                daysCounter();
            } else if ( kategorie.equals("Days-counter") ){
                daysCounter();
            } else if ( kategorie.equals("Days-Counter") ){
                daysCounter();
            } else if ( kategorie.equals("days-Counter") ){
                daysCounter();
            } else if ( kategorie.equals("Discounter") ){
                daysCounter();
            } //Days-Counter
        // Reached on every path, so this routing activity closes after starting its target or the
        // error screen and does not stay on the back stack.
        finish();
    } //onCreate




    //Aktivitäten
    public void toDoList(){

        // Each delete screen receives the same two extras: the item word list under
        // "sprachassistent_dritte_filterung" and the cleaned sentence under
        // "sprachassistent_dritte_filterung2".
        intent = new Intent(this, y_sprachassistent_to_do_liste_loeschen.class );
        intent.putExtra("sprachassistent_dritte_filterung", gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2", s1);
        startActivity(intent);

    } //To-Do-Liste


    /**
     * Reached for both Counter spellings and sends the same two extras to the counter delete
     * screen.
     */
    public void counter(){

        intent = new Intent(this, y_sprachassistent_counter_loeschen.class );
        intent.putExtra("sprachassistent_dritte_filterung", gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2", s1);
        startActivity(intent);
    } //Counter

    /**
     * Reached for both Einkaufsliste spellings, with the same two extras.
     */
    public void einkaufsliste(){

        intent = new Intent(this, y_sprachassistent_einkaufsliste_loeschen.class );
        intent.putExtra("sprachassistent_dritte_filterung", gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2", s1);
        startActivity(intent);

    } //Einkaufsliste

    /**
     * Reached for Notizen, notizen, Notiz and notiz alike.
     */
    public void notizen(){

        intent = new Intent(this, y_sprachassistent_notizen_loeschen.class );
        intent.putExtra("sprachassistent_dritte_filterung", gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2", s1);
        startActivity(intent);

    } //Notizen

    /**
     * Differs from the other targets only by the third extra, which carries the vonOderAn value
     * that the dispatch chain set just before the call.
     */
    public void haushaltsbuch(){

        intent = new Intent(this, y_sprachassistent_finanzen_loeschen.class );
        intent.putExtra("sprachassistent_dritte_filterung", gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2", s1);
        intent.putExtra("sprachassistent_dritte_filterungAnOderVon", vonOderAn);
        startActivity(intent);

    } //Haushaltsbuch

    /**
     * Reached for every Day, Days, days-counter and Discounter spelling, with the same two extras
     * as the other targets.
     */
    public void daysCounter(){

        intent = new Intent(this, y_sprachassistent_days_counter_loeschen.class );
        intent.putExtra("sprachassistent_dritte_filterung", gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2", s1);
        startActivity(intent);

    } //Days-Counter





}
