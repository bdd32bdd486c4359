/*
 * Routes one speech-recognition result to the matching assistant screen by scanning its words for
 * keywords in three passes of falling priority. Each pass runs only while weiterleitung is still
 * 0, and every handler method sets weiterleitung and its own *Aktiv flag before it starts the next
 * activity and finishes this one. That shared state is what stops later passes, and repeated
 * keywords, from starting a second screen. Greetings, "was machst" and the fallback answer
 * directly: they append "said###answer" to a history kept in shared preferences and open the
 * speech activity. Any other handler forwards the recognition list to a more specific filter
 * activity.
 */
package com.ixmenix.inture_finally;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Has no layout of its own. All of its work runs in onCreate, and every path either starts another
 * activity and calls finish(), or reaches the fallback, which does the same.
 */
public class y_sprachassistent_erste_filterung extends AppCompatActivity {

    /**
     * The recognition alternatives passed in by the caller. It is forwarded unchanged to the
     * follow-up filters, and its first entry is what gets stored in the history.
     */
    ArrayList<String>
            gesagtInterpretationArrayList;
    /**
     * Reused by every handler for the activity it starts. In the fallback's web search a local
     * variable with the same name shadows it.
     */
    Intent intent;
    /**
     * One 0/1 guard per handler. Each handler sets its own guard to 1 as its first step, so a
     * keyword that occurs twice starts that handler only once.
     */
    int halloAktiv, wmdsAktiv, uhraktiv, scherz1Aktiv, scherz2Aktiv, fuegeHinzuaktiv,
    hinzufuegenaktiv, Auflistenaktiv, loeschenaktiv, musicAktiv, musicFunktionAktiv;
    SharedPreferences sharedPreferences;
    
    /**
     * Stays 0 until any handler has started an activity. The keyword loop and all later passes
     * test it so that nothing else runs after the first match.
     */
    int weiterleitung;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same file and key "sprachassistentText" are read and written by hallo, wmds and both
        // fallback branches. Together they form one shared answer history.
        sharedPreferences = this.getSharedPreferences(
                "com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Read under the key "sprachassistent_erste_filterung", which the starting activity must
        // use.
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_erste_filterung");

        // All alternatives are scanned, not just the first. For example ["wie spät ist es", "wie
        // spät"] becomes "[wie spät ist es, wie spät]" and then "wie spät ist es, wie spät" once
        // the brackets are removed.
        String worte = String.valueOf(gesagtInterpretationArrayList);
        worte = worte.replace("[", "");
        worte = worte.replace("]", "");

        // The split is on single spaces, so the ", " between alternatives leaves a trailing comma
        // on the last word of each non-final alternative. In the example above the words are wie,
        // spät, ist, "es,", wie, spät.
        String[] arr = worte.split(" ");

        // a is the word index and b the last valid index. The "wie"/"Wie" and "was"/"Was" checks
        // read words ahead of a and compare against b before doing so.
        int a = 0, b = 0;


        //Erste Filterung
        b = arr.length-1;

        // A delete or add word anywhere in the sentence wins over listing, so the "Liste" of "To Do
        // Liste" does not start a second handler.
        for (String wort : arr) if (wort.matches("[lL]ösche|[lL]öschen|[eE]ntferne|[eE]ntfernen|[hH]inzufügen")) Auflistenaktiv = 1;

        // finish() inside a handler does not end this method, so the loop also checks weiterleitung
        // and stops scanning later words once a handler has started. Each handler's *Aktiv flag
        // stops it from starting a second time.
        for(a=0;a<=b && weiterleitung==0;a++) {

            // Only the exact forms "füge" and "Füge" match. A word carrying a trailing comma from
            // the join, such as "füge,", matches none of the checks in this loop.
            if("füge".equals(arr[a])){
                if(fuegeHinzuaktiv==0){
                    fuegeHinzu();
                }
            }else if("Füge".equals(arr[a])){
                if(fuegeHinzuaktiv==0){
                    fuegeHinzu();
                }
            }

            // Once "füge"/"Füge" has been seen, none of the later words are checked against any
            // other keyword. The same happens at the next level for "hinzufügen". These keywords
            // only take priority over words that come after them. A keyword before them that
            // started a handler ends the loop first.
            if(fuegeHinzuaktiv==0){
                // Either form starts Hinzufuegen. Because of the delete/add pre-scan, a
                // "hinzufügen" anywhere in the sentence also keeps a later "Liste" from starting
                // auflistung.
                if("Hinzufügen".equals(arr[a])){
                    if(hinzufuegenaktiv==0){
                        Hinzufuegen();
                    }
                }else if("hinzufügen".equals(arr[a])){
                    if(hinzufuegenaktiv==0){
                        Hinzufuegen();
                    }
                }

                if(hinzufuegenaktiv==0){
                    // Every time-related form, including the spelling "Urzeit", goes to uhr. The
                    // whole list is passed on, so the time filter sees the same words again.
                    if("spät".equals(arr[a])){
                        if(uhraktiv==0){
                            uhr();

                        }
                    }else if("Spät".equals(arr[a])){
                        if(uhraktiv==0){
                            uhr();

                        }
                    }else if("Uhr".equals(arr[a])){
                        if(uhraktiv==0){
                            uhr();

                        }
                    }else if("uhr".equals(arr[a])){
                        if(uhraktiv==0){
                            uhr();

                        }
                    }else if("Uhrzeit".equals(arr[a])){
                        if(uhraktiv==0){
                            uhr();

                        }
                    }else if("uhrzeit".equals(arr[a])){
                        if(uhraktiv==0){
                            uhr();

                        }
                    }else if("Urzeit".equals(arr[a])){
                        if(uhraktiv==0){
                            uhr();

                        }
                    }else if("urzeit".equals(arr[a])){
                        if(uhraktiv==0){
                            uhr();

                        }
                    }else if("Sinn".equals(arr[a])){
                        // "Sinn" and "Antwort" both start scherz1, which opens the joke filter
                        // with mode 0.
                        if(scherz1Aktiv==0){
                            scherz1();

                        }
                    }else if("sinn".equals(arr[a])){
                        if(scherz1Aktiv==0){
                            scherz1();

                        }
                    }else if("antwort".equals(arr[a])){
                        if(scherz1Aktiv==0){
                            scherz1();

                        }
                    }else if("Antwort".equals(arr[a])){
                        if(scherz1Aktiv==0){
                            scherz1();

                        }
                    }else if("wie".equals(arr[a]) && a + 3 <= b) {

                        System.out.println(arr[a+2]);

                        // The guard a + 3 <= b means three more words follow, so arr[a+1] to
                        // arr[a+3] can be read safely. For example "wie geht es dir" gives b = 3,
                        // and at a = 0 it accepts "geht", "es", "dir" and calls scherz2. Without a
                        // fourth word, as in "wie geht es", nothing matches.
                        if ("geht".equals(arr[a + 1])) {
                            if ("es".equals(arr[a + 2])) {
                                if ("dir".equals(arr[a + 3])) {
                                    if (scherz2Aktiv == 0) {
                                        scherz2();

                                    }
                                } else if ("Dir".equals(arr[a + 3])) {
                                    if (scherz2Aktiv == 0) {
                                        scherz2();

                                    }
                                }
                            }
                        } else if ("es".equals(arr[a + 1])) {
                            if ("dir".equals(arr[a + 2])) {
                                if ("geht".equals(arr[a + 3])) {
                                    if (scherz2Aktiv == 0) {
                                        scherz2();

                                    }
                                }
                            }
                        } else if ("geht's".equals(arr[a + 1])) {
                            // Here "dir," must carry the comma left by the join. For example ["wie
                            // geht's dir", "wie geht es dir"] becomes wie, geht's, "dir,", wie,
                            // geht, es, dir, with b = 6. At a = 0 the check reads "geht's" and
                            // then "dir,", which starts scherz2.
                            if ("dir,".equals(arr[a + 2])) {
                                if (scherz2Aktiv == 0) {
                                    scherz2();

                                }
                            }
                        }
                    }else if("Wie".equals(arr[a]) && a + 3 <= b) {
                        // For a capitalised "Wie", only the "geht es dir/Dir" and "es dir geht"
                        // orders are checked here.
                        if("geht".equals(arr[a+1])){
                            if("es".equals(arr[a+2])){
                                if("dir".equals(arr[a+3])){
                                    if(scherz2Aktiv==0){
                                        scherz2();

                                    }
                                }else if("Dir".equals(arr[a+3])){
                                    if(scherz2Aktiv==0){
                                        scherz2();

                                    }
                                }
                            }
                        }else if("es".equals(arr[a+1])){
                            if("dir".equals(arr[a+2])){
                                if("geht".equals(arr[a+3])){
                                    if(scherz2Aktiv==0){
                                        scherz2();

                                    }
                                }
                            }
                        }
                    }else if("liste".equals(arr[a])){
                        if(Auflistenaktiv==0){
                            auflistung();

                        }
                    }else if("Liste".equals(arr[a])){
                        if(Auflistenaktiv==0){
                            auflistung();

                        }
                    }else if("Auflisten".equals(arr[a])){
                        if(Auflistenaktiv==0){
                            auflistung();

                        }
                    }else if("auflisten".equals(arr[a])){
                        if(Auflistenaktiv==0){
                            auflistung();

                        }
                    }else if("Auflistung".equals(arr[a])){
                        if(Auflistenaktiv==0){
                            auflistung();

                        }
                    }else if("auflistung".equals(arr[a])){
                        if(Auflistenaktiv==0){
                            auflistung();

                        }
                    }else if("löschen".equals(arr[a])){
                        // All forms of delete and remove lead to loeschen. The same words set
                        // Auflistenaktiv in the pre-scan, so a sentence such as "lösche aus der
                        // Liste" reaches loeschen and never auflistung.
                        if(loeschenaktiv==0){
                            loeschen();

                        }
                    }else if("Löschen".equals(arr[a])){
                        if(loeschenaktiv==0){
                            loeschen();

                        }
                    }
                    else if("lösche".equals(arr[a])){
                        if(loeschenaktiv==0){
                            loeschen();

                        }
                    }
                    else if("Lösche".equals(arr[a])){
                        if(loeschenaktiv==0){
                            loeschen();

                        }
                    }else if("entfernen".equals(arr[a])){
                        if(loeschenaktiv==0){
                            loeschen();

                        }
                    }else if("Entfernen".equals(arr[a])){
                        if(loeschenaktiv==0){
                            loeschen();

                        }
                    }else if("entferne".equals(arr[a])){
                        if(loeschenaktiv==0){
                            loeschen();

                        }
                    }else if("Entferne".equals(arr[a])){
                        if(loeschenaktiv==0){
                            loeschen();

                        }
                    }else if("spiele".equals(arr[a])){
                        // "spiele"/"spielen" only opens the player with no extras. "Song"/"Lied"
                        // instead pass the words to musicFunktion, so a sentence containing both
                        // goes to whichever comes first.
                        if(musicAktiv==0){
                            music();

                        }
                    }else if("spielen".equals(arr[a])){
                        if(musicAktiv==0){
                            music();

                        }
                    }else if("Spiele".equals(arr[a])){
                        if(musicAktiv==0){
                            music();

                        }
                    }else if("Spielen".equals(arr[a])){
                        if(musicAktiv==0){
                            music();

                        }
                    }else if("Song".equals(arr[a])){
                        if(musicFunktionAktiv==0){
                            musicFunktion();

                        }
                    }else if("song".equals(arr[a])){
                        if(musicFunktionAktiv==0){
                            musicFunktion();

                        }
                    }else if("Lied".equals(arr[a])){
                        if(musicFunktionAktiv==0){
                            musicFunktion();

                        }
                    }else if("Lied".equals(arr[a])){
                        if(musicFunktionAktiv==0){
                            musicFunktion();

                        }
                    }
                }
            }
        }


        //Zweite Filterung

        if(weiterleitung==0) {

            // The second pass runs only if the keyword loop started nothing. Commas are stripped
            // before comparing, so "Hallo," and "Hey," match too. The loop does not check
            // weiterleitung, but halloAktiv stops a second greeting from calling hallo again.
            b = arr.length - 1;

            for (a = 0; a <= b; a++) {

                if ("Hallo".equals(arr[a].replace(",", ""))) {
                    if (halloAktiv == 0) {
                        hallo();

                    }
                } else if ("hallo".equals(arr[a].replace(",", ""))) {
                    if (halloAktiv == 0) {
                        hallo();

                    }
                } else if ("Hey".equals(arr[a].replace(",", ""))) {
                    if (halloAktiv == 0) {
                        hallo();

                    }
                } else if ("hey".equals(arr[a].replace(",", ""))) {
                    if (halloAktiv == 0) {
                        hallo();

                    }
                } else if ("Moin".equals(arr[a].replace(",", ""))) {
                    if (halloAktiv == 0) {
                        hallo();

                    }
                } else if ("moin".equals(arr[a].replace(",", ""))) {
                    if (halloAktiv == 0) {
                        hallo();

                    }
                } else if ("Servus".equals(arr[a].replace(",", ""))) {
                    if (halloAktiv == 0) {
                        hallo();

                    }
                } else if ("servus".equals(arr[a].replace(",", ""))) {
                    if (halloAktiv == 0) {
                        hallo();

                    }
                } else if ("Hi".equals(arr[a].replace(",", ""))) {
                    if (halloAktiv == 0) {
                        hallo();

                    }
                } else if ("hi".equals(arr[a].replace(",", ""))) {
                    if (halloAktiv == 0) {
                        hallo();

                    }
                }

            }

        }

        //Dritte Filterung

        if(weiterleitung==0) {

            // The third pass has lower priority than greetings, so "Hallo, was machst du" is
            // answered by hallo and never reaches this pass.
            b = arr.length - 1;

            for (a = 0; a <= b; a++) {

                // Two words must follow "Was" even though only arr[a+1] is compared. For example
                // "was machst du" gives b = 2 and passes 0 + 2 <= 2, while "was machst" alone
                // gives b = 1 and falls through to the fallback.
                if ("Was".equals(arr[a]) && a + 2 <= b) {
                    System.out.println(arr[a + 2]);
                    if ("machst".equals(arr[a + 1])) {
                        if (wmdsAktiv == 0) {
                            wmds();
                        }
                    }
                } else if ("was".equals(arr[a]) && a + 2 <= b) {
                    System.out.println(arr[a + 2]);
                    if ("machst".equals(arr[a + 1])) {
                        if (wmdsAktiv == 0) {
                            wmds();
                        }
                    } else if ("Machst".equals(arr[a+1])) {
                        if (wmdsAktiv == 0) {
                            wmds();
                        }
                    }
                }

            }
        }

        // This is reached only when no pass matched. The answer depends on whether a connected
        // network is reported.
        if(weiterleitung==0) {


            if (isNetworkAvailable()) {
                String weiterleitungsDarstellung = "Das habe ich im Internet dazu gefunden";


                ArrayList<String>
                        textToSpeechArrayList = new ArrayList<>();

                try {
                    // The default is a serialized empty list, so the first run starts a fresh
                    // history. If an IOException is thrown the list stays empty, and the save
                    // below then replaces the stored history with this single entry.
                    textToSpeechArrayList = (ArrayList<String>)
                            speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText",
                                    speichern_von_arrays.serialize(
                                            new ArrayList<>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                intent = new Intent(this, y_sprachassistent_aussprache.class);
                intent.putExtra(
                        "aussprache",
                        weiterleitungsDarstellung);


                // Only the first alternative is recorded and searched, unlike the keyword scan,
                // which looked at all of them.
                String gesagt =String.valueOf(gesagtInterpretationArrayList.get(0));
                gesagt =gesagt.replace("[","");
                gesagt =gesagt.replace("]","");

                // History entries have the form "<said>###<answer>", which the reader of
                // "sprachassistentText" has to split on "###".
                textToSpeechArrayList.add(
                        gesagt +
                                "###" +
                                weiterleitungsDarstellung
                );

                try {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so activities started next read the new entry.
                    sharedPreferences.edit().putString("sprachassistentText",
                            speichern_von_arrays.serialize(
                                    textToSpeechArrayList)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The speech screen is started first and the web search with the raw sentence
                // right after it. Both are launched from this activity before it finishes.
                startActivity(intent);

                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, gesagt);
                startActivity(intent);

            }
            else {
                // Same steps as the online branch, but with its own answer and without a web
                // search.
                String weiterleitungsDarstellung = "Das weiß ich leider nicht";
                ArrayList<String>
                        textToSpeechArrayList = new ArrayList<>();

                try {
                    textToSpeechArrayList = (ArrayList<String>)
                            speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText",
                                    speichern_von_arrays.serialize(
                                            new ArrayList<>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                intent = new Intent(this, y_sprachassistent_aussprache.class);
                intent.putExtra(
                        "aussprache",
                        weiterleitungsDarstellung);

                String gesagt =String.valueOf(gesagtInterpretationArrayList.get(0));
                gesagt =gesagt.replace("[","");
                gesagt =gesagt.replace("]","");
                textToSpeechArrayList.add(
                        gesagt +
                                "###" +
                                weiterleitungsDarstellung
                );

                try {
                    sharedPreferences.edit().putString("sprachassistentText",
                            speichern_von_arrays.serialize(
                                    textToSpeechArrayList)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                startActivity(intent);



            }
            // This finish() covers only the fallback. Each handler finishes the activity itself,
            // and those paths never get here because weiterleitung is already 1.
            finish();
        }
    }
    /**
     * Returns true only for an active network that reports isConnected(), so a network that is
     * still connecting counts as offline. A null service, or a NullPointerException while querying
     * it, also yields false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        catch (@SuppressWarnings("unused") NullPointerException e) {
            return false;
        }
    }

    /**
     * Speaks the fixed greeting answer. It records it in the shared history in the same way as the
     * fallback, then opens the speech activity.
     */
    public void hallo(){
        halloAktiv=1;
        weiterleitung=1;

        String weiterleitungsDarstellung = "Hey";


        ArrayList<String>
                textToSpeechArrayList = new ArrayList<>();

        try {
            textToSpeechArrayList = (ArrayList<String>)
                    speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText",
                            speichern_von_arrays.serialize(
                                    new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        intent = new Intent(this, y_sprachassistent_aussprache.class);
        intent.putExtra(
                "aussprache",
                weiterleitungsDarstellung);

        String gesagt =String.valueOf(gesagtInterpretationArrayList.get(0));
        gesagt =gesagt.replace("[","");
        gesagt =gesagt.replace("]","");
        textToSpeechArrayList.add(
                gesagt +
                        "###" +
                        weiterleitungsDarstellung
        );

        try {
            sharedPreferences.edit().putString("sprachassistentText",
                    speichern_von_arrays.serialize(
                            textToSpeechArrayList)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivity(intent);

        finish();

    }
    /**
     * Answers "was machst ..." with a fixed reply. The history and speech steps are the same as in
     * hallo.
     */
    public void wmds(){
        wmdsAktiv=1;
        weiterleitung=1;
        String weiterleitungsDarstellung = "Nichts besonderes";

        ArrayList<String>
                textToSpeechArrayList = new ArrayList<>();

        try {
            textToSpeechArrayList = (ArrayList<String>)
                    speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText",
                            speichern_von_arrays.serialize(
                                    new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        intent = new Intent(this, y_sprachassistent_aussprache.class);
        intent.putExtra(
                "aussprache",
                weiterleitungsDarstellung);

        String gesagt =String.valueOf(gesagtInterpretationArrayList.get(0));
        gesagt =gesagt.replace("[","");
        gesagt =gesagt.replace("]","");
        textToSpeechArrayList.add(
                gesagt +
                        "###" +
                        weiterleitungsDarstellung
        );

        try {
            sharedPreferences.edit().putString("sprachassistentText",
                    speichern_von_arrays.serialize(
                            textToSpeechArrayList)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        startActivity(intent);



        finish();

    }
    /**
     * Forwards the full alternatives list to the time filter under
     * "sprachassistent_zweite_filterung".
     */
    public void uhr(){
        uhraktiv=1;
        weiterleitung=1;
        //Intent
        intent =
                new Intent(
                        this,
                        y_sprachassistent_uhrzeit_filterung.class);
        intent.putExtra(
                "sprachassistent_zweite_filterung",
                gesagtInterpretationArrayList);
        startActivity(intent);

        finish();
    }
    /**
     * Uses the same joke filter and key as scherz2. The int extra
     * "sprachassistent_zweite_filterungINT" tells them apart: 0 here for Sinn/Antwort, 1 in
     * scherz2 for "wie geht ...".
     */
    public void scherz1(){
        scherz1Aktiv=1;
        weiterleitung=1;
        //Intent
        intent =
                new Intent(
                        this,
                        y_sprachassistent_scherz_filterung.class);
        System.out.println("1");
        intent.putExtra("sprachassistent_zweite_filterung",gesagtInterpretationArrayList);
        intent.putExtra("sprachassistent_zweite_filterungINT",0);
        startActivity(intent);



        finish();

    }
    public void scherz2(){
        scherz2Aktiv=1;
        weiterleitung=1;
        //Intent
        intent =
                new Intent(
                        this,
                        y_sprachassistent_scherz_filterung.class);
        intent.putExtra("sprachassistent_zweite_filterung",gesagtInterpretationArrayList);
        intent.putExtra("sprachassistent_zweite_filterungINT",1);
        startActivity(intent);

        finish();
    }
    /**
     * Forwards the list under "sprachassistent_zweite_filterung2", the key shared by the add,
     * list, delete and music-function filters.
     */
    public void fuegeHinzu(){
        fuegeHinzuaktiv=1;
        weiterleitung=1;

        //Intent
        intent =
                new Intent(
                        this,
                        y_sprachassistent_fuege_hinzu_zuweisung.class);
        intent.putExtra("sprachassistent_zweite_filterung2",gesagtInterpretationArrayList);
        System.out.println("sdfswfr");
        startActivity(intent);



        finish();

    }

    /**
     * Same forwarding as fuegeHinzu, but to the handler for the "hinzufügen" sentence form.
     */
    public void Hinzufuegen(){
        hinzufuegenaktiv=1;
        weiterleitung=1;

        //Intent
        intent =
                new Intent(
                        this,
                        y_sprachassistent_hinzufuegen_zuweisung.class);
        intent.putExtra("sprachassistent_zweite_filterung2",gesagtInterpretationArrayList);
        System.out.println("sdfswfr");
        startActivity(intent);



        finish();

    }

    /**
     * Reached only when the pre-scan found no delete or add word in the sentence.
     */
    public void auflistung(){
        Auflistenaktiv=1;
        weiterleitung=1;

        //Intent
        intent =
                new Intent(
                        this,
                        y_sprachassistent_auflistung_zuweisung.class);
        intent.putExtra("sprachassistent_zweite_filterung2",gesagtInterpretationArrayList);
        System.out.println("sdfswfr");
        startActivity(intent);



        finish();

    }

    /**
     * Forwards the list to the delete filter, which then has to find out what to remove from the
     * words.
     */
    public void loeschen(){
        loeschenaktiv=1;
        weiterleitung=1;

        //Intent
        intent =
                new Intent(
                        this,
                        y_sprachassistent_loeschen_zuweisung.class);
        intent.putExtra("sprachassistent_zweite_filterung2",gesagtInterpretationArrayList);
        System.out.println("sdfswfr");
        startActivity(intent);



        finish();

    }
    /**
     * Starts the music player without any extras, so the player does not receive the spoken words.
     */
    public void music(){
        musicAktiv=1;
        weiterleitung=1;

        //Intent
        intent =
                new Intent(
                        this,
                        zzzzzzzzzz_music_player.class);

        startActivity(intent);



        finish();

    }
    /**
     * Unlike music, this passes the words on, so the function filter can see what to do with a
     * song.
     */
    public void musicFunktion(){
        musicFunktionAktiv=1;
        weiterleitung=1;

        //Intent
        intent =
                new Intent(
                        this,
                        y_sprachassistent_musicplayer_funktion.class);
        intent.putExtra("sprachassistent_zweite_filterung2",gesagtInterpretationArrayList);
        System.out.println("sdfswfr");
        startActivity(intent);



        finish();

    }

}
