/*
 * Runs a food search screen and also a small music panel. Each change in the text field clears
 * sucheArray and refills it with every food name whose block lists the typed text as one of its
 * accepted prefixes. The shared adapter then redraws the list. Tapping a name starts
 * z_berechnung_kalorienzaehler with three extras for that food (a one-string list of five numbers,
 * a drawable id and a portion label) and closes this screen. onResume calls musicPlayer, which
 * acts only when the "musicPlayerPauseUndPlay" flag is 1: it reads a serialized playlist, shows
 * the current title and wires pause/play, previous and next buttons. Playback state lives in
 * mediaPlayer, position, datenAuslesen and startOderStop, new players are added to
 * MediaPlayerRegistry.mList, and nextSong chains the next track by the
 * "positionMusicPlayerWiedergabe" mode.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import android.widget.Toast;
import java.io.IOException;

public class z_kalorienzaehler_suche extends AppCompatActivity {



    /**
     * Home icon. Its click writes "home"=1 into the preferences file and closes the screen, and
     * onResume also closes the screen whenever it finds that flag set to 1.
     */
    ImageView home;
    ImageView einstellungen;
    /**
     * Handle to the "com.ixmenix.new_app" preferences file, assigned in onCreate and assigned
     * again to the same file inside musicPlayer. It carries the player flag, the playlist, the
     * saved track index, the end-of-track mode and the home and settings flags.
     */
    SharedPreferences sharedPreferences;
    RelativeLayout sprachasisstentBTN;
    //EDIT TEXT
    EditText suche;
    ListView listView;
    /**
     * Names shown in the result list. The adapter built in onCreate wraps this same list object,
     * so the watcher clears and refills it in place instead of replacing it, and the click handler
     * reads the tapped name from it by row index.
     */
    ArrayList<String> sucheArray;
    /**
     * Playlist read in musicPlayer from the "music_player" key. Each entry is split on the
     * separator string, and part 0 gives the title and part 2 the URL. It stays null until
     * musicPlayer runs with the flag set, so the button and completion handlers that index into it
     * can only be reached after that.
     */
    ArrayList<String> datenAuslesen;
    TextView textViewTitel;
    ScrollView buttonSV;
    /**
     * Title and URL of the entry at position, recomputed on every track change. Only the title
     * reaches the screen, through textViewTitel.
     */
    String titel;
    String url;
    /**
     * Player the panel currently controls. Each track change creates a new instance and first
     * stops and releases the old one. It can still be null when musicPlayer found no playing
     * registered player, and the pause/play handler checks for that case.
     */
    MediaPlayer mediaPlayer;
    /**
     * Mode read from "positionMusicPlayerWiedergabe" each time a track completes. 0 steps to the
     * previous index and stops after index 0. 1 steps to the previous index and wraps from 0 to
     * the last entry. 2 replays the same index. Any other value leaves the finished player as it
     * is.
     */
    int wiedergabe;
    /**
     * Panel state used by the pause/play button. 0 means playing with the pause icon shown, 1
     * means paused with the play icon, and 2 means no usable track (after a failed load or the end
     * of the list), so the next tap builds a fresh player.
     */
    int startOderStop;
    /**
     * Outcome flag of the mode-0 branch in nextSong. It is 1 when an earlier entry exists and
     * position was moved to it, and 0 when playback should end. It is a field, so it keeps its
     * last value between completions.
     */
    int info;
    /**
     * Index into datenAuslesen of the track shown. It is saved as "positionMusicPlayerSP" after
     * each change, so the next musicPlayer call starts from it.
     */
    int position;
    int p;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_z_kalorienzaehler_suche);
        // Keeps this screen in portrait whatever the device orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Opens the preferences file in private mode. onResume opens the same file name again
        // through a second variable, and musicPlayer reassigns this field to it once more.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        listView = findViewById(R.id.listView);
        // Starts empty, so the list shows no rows until the first text change fills it.
        sucheArray = new ArrayList<>();
        listView.setVisibility(View.VISIBLE);
        suche = findViewById(R.id.editText2);
        // Built once over sucheArray with the list_view_aussehn row layout. It is final so the
        // anonymous TextWatcher may use it, and the watcher re-sets this same adapter after each
        // refill instead of creating a new one.
        final ArrayAdapter<String> adapterSuchen = new ArrayAdapter<String>(this,
                R.layout.list_view_aussehn,sucheArray);

        // Only onTextChanged does work. The other two TextWatcher methods are empty but must exist
        // to satisfy the interface.
        suche.addTextChangedListener(new TextWatcher() {
            //Wird während der eingabe in dsa edittext vo nmir aufgerufen, wenn sich etwas ändert
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listView.setVisibility(View.VISIBLE);
                //Array list muss geleert werden, sonst blendet er aktuelles wort mehere zeilen hinter einander ein
                sucheArray.clear();
                // Each block compares the whole text for exact equality with every leading slice
                // of one food name, first all lowercase, then (else-if) with only the first letter
                // capitalised. The blocks are separate ifs, so one input can add several names, in
                // block order. Example: "a" matches the first branch of the Ananas, Apfel,
                // Apfelsaft and Aprikose blocks and lists those four, while "an" lists only
                // Ananas. Full capitals such as "ANANAS", mixed case such as "aNanas", a leading
                // space, or letters past the full name match nothing, and empty text leaves the
                // list empty.
                if(s.toString().equals("a")||s.toString().equals("an")||s.toString().equals("ana") ||
                        s.toString().equals("anan") || s.toString().equals("anana") || s.toString().equals("ananas")){
                    // Names are added as fixed strings, and the click handler's switch must find
                    // the identical spelling. Renaming a food in one place without the other
                    // leaves the tapped intent without extras.
                    sucheArray.add("Ananas");
                }else if(s.toString().equals("A")||s.toString().equals("An")||s.toString().equals("Ana") ||
                        s.toString().equals("Anan") || s.toString().equals("Anana") || s.toString().equals("Ananas")){
                    sucheArray.add("Ananas");
                }
                // "apf", "apfe" and "apfel" also reach the Apfelsaft block below, so typing
                // "Apfel" lists Apfel then Apfelsaft. "Apfels" reaches only Apfelsaft, because
                // this block stops at the full name.
                if(s.toString().equals("a")||s.toString().equals("ap")||s.toString().equals("apf") ||
                        s.toString().equals("apfe") || s.toString().equals("apfel")){
                    sucheArray.add("Apfel");
                }else if(s.toString().equals("A")||s.toString().equals("Ap")||s.toString().equals("Apf") ||
                        s.toString().equals("Apfe") || s.toString().equals("Apfel")){
                    sucheArray.add("Apfel");
                }
                // Shares its first five slices with Apfel. From "apfels" on, only this block
                // matches, so the list shrinks to the single name Apfelsaft.
                if(s.toString().equals("a")||s.toString().equals("ap")||s.toString().equals("apf") ||
                        s.toString().equals("apfe") || s.toString().equals("apfel") || s.toString().equals("apfels") ||
                        s.toString().equals("apfelsa") || s.toString().equals("apfelsaf") || s.toString().equals("apfelsaft")){
                    sucheArray.add("Apfelsaft");
                }else if(s.toString().equals("A")||s.toString().equals("Ap")||s.toString().equals("Apf") ||
                        s.toString().equals("Apfe") || s.toString().equals("Apfel") || s.toString().equals("Apfels") ||
                        s.toString().equals("Apfelsa") || s.toString().equals("Apfelsaf") || s.toString().equals("Apfelsaft")){
                    sucheArray.add("Apfelsaft");
                }
                // "ap" lists Apfel, Apfelsaft and Aprikose, since all three blocks accept it.
                // "apr" is the first slice only this block accepts.
                if(s.toString().equals("a")||s.toString().equals("ap")||s.toString().equals("apr") ||
                        s.toString().equals("apri") || s.toString().equals("aprik") || s.toString().equals("apriko") ||
                        s.toString().equals("aprikos") || s.toString().equals("aprikose")){
                    sucheArray.add("Aprikose");
                }else if(s.toString().equals("A")||s.toString().equals("Ap")||s.toString().equals("Apr") ||
                        s.toString().equals("Apri") || s.toString().equals("Aprik") || s.toString().equals("Apriko") ||
                        s.toString().equals("Aprikos") || s.toString().equals("Aprikose")){
                    sucheArray.add("Aprikose");
                }
                // "b" reaches ten blocks here (Backfisch, Bagel, Baguette, Banane, Bier,
                // Bratwurst, Brezel, Brötchen, Brokkoli, Brownies). "ba" narrows to the first
                // four, and "bac" leaves only Backfisch.
                if(s.toString().equals("b")||s.toString().equals("ba")||s.toString().equals("bac") ||
                        s.toString().equals("back") || s.toString().equals("backf") || s.toString().equals("backfi") ||
                        s.toString().equals("backfis") || s.toString().equals("backfisc") || s.toString().equals("backfisch")){
                    sucheArray.add("Backfisch");
                }else if(s.toString().equals("B")||s.toString().equals("Ba")||s.toString().equals("Bac") ||
                        s.toString().equals("Back") || s.toString().equals("Backf") || s.toString().equals("Backfi") ||
                        s.toString().equals("Backfis") || s.toString().equals("Backfisc") || s.toString().equals("Backfisch")){
                    sucheArray.add("Backfisch");
                }
                // Bagel and Baguette both accept "bag". "bage" keeps only Bagel, and "bagu" keeps
                // only Baguette.
                if(s.toString().equals("b")||s.toString().equals("ba")||s.toString().equals("bag") ||
                        s.toString().equals("bage") || s.toString().equals("bagel")){
                    sucheArray.add("Bagel");
                }else if(s.toString().equals("B")||s.toString().equals("Ba")||s.toString().equals("Bag") ||
                        s.toString().equals("Bage") || s.toString().equals("Bagel")){
                    sucheArray.add("Bagel");
                }
                if(s.toString().equals("b")||s.toString().equals("ba")||s.toString().equals("bag") ||
                        s.toString().equals("bagu") || s.toString().equals("bague") || s.toString().equals("baguet") ||
                        s.toString().equals("baguett") || s.toString().equals("baguette")){
                    sucheArray.add("Baguette");
                }else if(s.toString().equals("B")||s.toString().equals("Ba")||s.toString().equals("Bag") ||
                        s.toString().equals("Bagu") || s.toString().equals("Bague") || s.toString().equals("Baguet") ||
                        s.toString().equals("Baguett") || s.toString().equals("Baguette")){
                    sucheArray.add("Baguette");
                }
                // The "ban" slice separates Banane from the other "ba" names. "Banane" with a
                // capital B hits the else-if branch.
                if(s.toString().equals("b")||s.toString().equals("ba")||s.toString().equals("ban") ||
                        s.toString().equals("bana") || s.toString().equals("banan") || s.toString().equals("banane")){
                    sucheArray.add("Banane");
                }else if(s.toString().equals("B")||s.toString().equals("Ba")||s.toString().equals("Ban")  ||
                        s.toString().equals("Bana") || s.toString().equals("Banan") || s.toString().equals("Banane")){
                    sucheArray.add("Banane");
                }
                // Bier is the only name here whose second letter is "i", so "bi" lists Bier alone.
                if(s.toString().equals("b")||s.toString().equals("bi")||s.toString().equals("bie") || s.toString().equals("bier")){
                    sucheArray.add("Bier");
                }else if(s.toString().equals("B")||s.toString().equals("Bi")||s.toString().equals("Bie") || s.toString().equals("Bier")){
                    sucheArray.add("Bier");
                }
                // "br" lists Bratwurst, Brezel, Brötchen, Brokkoli and Brownies. "bra" leaves only
                // Bratwurst.
                if(s.toString().equals("b")||s.toString().equals("br")||s.toString().equals("bra") ||
                        s.toString().equals("brat") || s.toString().equals("bratw") || s.toString().equals("bratwu") ||
                        s.toString().equals("bratwur") || s.toString().equals("bratwurs") || s.toString().equals("bratwurst")){
                    sucheArray.add("Bratwurst");
                }else if(s.toString().equals("B")||s.toString().equals("Br")||s.toString().equals("Bra") ||
                        s.toString().equals("Brat") || s.toString().equals("Bratw") || s.toString().equals("Bratwu") ||
                        s.toString().equals("Bratwur") || s.toString().equals("Bratwurs") || s.toString().equals("Bratwurst")){
                    sucheArray.add("Bratwurst");
                }
                if(s.toString().equals("b")||s.toString().equals("br")||s.toString().equals("bre") ||
                        s.toString().equals("brez") || s.toString().equals("breze") || s.toString().equals("brezel")){
                    sucheArray.add("Brezel");
                }else if(s.toString().equals("B")||s.toString().equals("Br")||s.toString().equals("Bre") ||
                        s.toString().equals("Brez") || s.toString().equals("Breze") || s.toString().equals("Brezel")){
                    sucheArray.add("Brezel");
                }
                // This block accepts the umlaut spelling only. "brö" lists Brötchen, while "bro"
                // leads to Brokkoli and Brownies and never to Brötchen.
                if(s.toString().equals("b")||s.toString().equals("br")||s.toString().equals("brö") ||
                        s.toString().equals("bröt") || s.toString().equals("brötc") || s.toString().equals("brötch") ||
                        s.toString().equals("brötche") || s.toString().equals("brötchen")){
                    sucheArray.add("Brötchen");
                }else if(s.toString().equals("B")||s.toString().equals("Br")||s.toString().equals("Brö") ||
                        s.toString().equals("Bröt") || s.toString().equals("Brötc") || s.toString().equals("Brötch") ||
                        s.toString().equals("Brötche") || s.toString().equals("Brötchen")){
                    sucheArray.add("Brötchen");
                }
                // "bro" lists Brokkoli and Brownies. "brok" keeps Brokkoli and "brow" keeps
                // Brownies.
                if(s.toString().equals("b")||s.toString().equals("br")||s.toString().equals("bro") ||
                        s.toString().equals("brok") || s.toString().equals("brokk") || s.toString().equals("brokko") ||
                        s.toString().equals("brokkol") || s.toString().equals("brokkoli")){
                    sucheArray.add("Brokkoli");
                }else if(s.toString().equals("B")||s.toString().equals("Br")||s.toString().equals("Bro") ||
                        s.toString().equals("Brok") || s.toString().equals("Brokk") || s.toString().equals("Brokko") ||
                        s.toString().equals("Brokkol") || s.toString().equals("Brokkoli")){
                    sucheArray.add("Brokkoli");
                }
                if(s.toString().equals("b")||s.toString().equals("br")||s.toString().equals("bro") ||
                        s.toString().equals("brow") || s.toString().equals("brown") || s.toString().equals("browni") ||
                        s.toString().equals("brownie") || s.toString().equals("brownies")){
                    sucheArray.add("Brownies");
                }else if(s.toString().equals("B")||s.toString().equals("Br")||s.toString().equals("Bro") ||
                        s.toString().equals("Brow") || s.toString().equals("Brown") || s.toString().equals("Browni") ||
                        s.toString().equals("Brownie") || s.toString().equals("Brownies")){
                    sucheArray.add("Brownies");
                }
                // "c" lists Cheeseburger, Chips, Cola, Cornflakes, Croissant and Croutons. "ch"
                // narrows to Cheeseburger and Chips, and "che" to Cheeseburger alone.
                if(s.toString().equals("c")||s.toString().equals("ch")||s.toString().equals("che") ||
                        s.toString().equals("chee") || s.toString().equals("chees") || s.toString().equals("cheese") ||
                        s.toString().equals("cheeseb") || s.toString().equals("cheesebu") || s.toString().equals("cheesebur") ||
                        s.toString().equals("cheeseburg") || s.toString().equals("cheeseburge") || s.toString().equals("cheeseburger")){
                    sucheArray.add("Cheeseburger");
                }else if(s.toString().equals("C")||s.toString().equals("Ch")||s.toString().equals("Che") ||
                        s.toString().equals("Chee") || s.toString().equals("Chees") || s.toString().equals("Cheese") ||
                        s.toString().equals("Cheeseb") || s.toString().equals("Cheesebu") || s.toString().equals("Cheesebur") ||
                        s.toString().equals("Cheeseburg") || s.toString().equals("Cheeseburge") || s.toString().equals("Cheeseburger")){
                    sucheArray.add("Cheeseburger");
                }
                // "chi" is the first slice that matches Chips without Cheeseburger.
                if(s.toString().equals("c")||s.toString().equals("ch")||s.toString().equals("chi") ||
                        s.toString().equals("chip") || s.toString().equals("chips")){
                    sucheArray.add("Chips");
                }else if(s.toString().equals("C")||s.toString().equals("Ch")||s.toString().equals("Chi") ||
                        s.toString().equals("Chip") || s.toString().equals("Chips")){
                    sucheArray.add("Chips");
                }
                // Cola and Cornflakes both accept "co". "col" keeps Cola and "cor" keeps
                // Cornflakes.
                if(s.toString().equals("c")||s.toString().equals("co")||s.toString().equals("col") ||
                        s.toString().equals("cola")){
                    sucheArray.add("Cola");
                }else if(s.toString().equals("C")||s.toString().equals("Co")||s.toString().equals("Col") ||
                        s.toString().equals("Cola")){
                    sucheArray.add("Cola");
                }
                // Accepts "c" to "cornflakes" and the capitalised forms, so "Corn" lists only
                // Cornflakes.
                if(s.toString().equals("c")||s.toString().equals("co")||s.toString().equals("cor") ||
                        s.toString().equals("corn") || s.toString().equals("cornf") || s.toString().equals("cornfl") ||
                        s.toString().equals("cornfla") || s.toString().equals("cornflak") || s.toString().equals("cornflake") |
                        s.toString().equals("cornflakes")){
                    sucheArray.add("Cornflakes");
                }else if(s.toString().equals("C")||s.toString().equals("Co")||s.toString().equals("Cor") ||
                        s.toString().equals("Corn") || s.toString().equals("Cornf") || s.toString().equals("Cornfl") ||
                        s.toString().equals("Cornfla") || s.toString().equals("Cornflak") || s.toString().equals("Cornflake") |
                        s.toString().equals("Cornflakes")){
                    sucheArray.add("Cornflakes");
                }
                // Croissant and Croutons both accept "cr" and "cro". "croi" and "crou" split them.
                if(s.toString().equals("c")||s.toString().equals("cr")||s.toString().equals("cro") ||
                        s.toString().equals("croi") || s.toString().equals("crois") || s.toString().equals("croiss") ||
                        s.toString().equals("croissa") || s.toString().equals("croissan") || s.toString().equals("croissant")){
                    sucheArray.add("Croissant");
                }else if(s.toString().equals("C")||s.toString().equals("Cr")||s.toString().equals("Cro") ||
                        s.toString().equals("Croi") || s.toString().equals("Crois") || s.toString().equals("Croiss") ||
                        s.toString().equals("Croissa") || s.toString().equals("Croissan") || s.toString().equals("Croissant")){
                    sucheArray.add("Croissant");
                }
                if(s.toString().equals("c")||s.toString().equals("cr")||s.toString().equals("cro") ||
                        s.toString().equals("crou") || s.toString().equals("crout") || s.toString().equals("crouto") ||
                        s.toString().equals("crouton") || s.toString().equals("croutons")){
                    sucheArray.add("Croutons");
                }else if(s.toString().equals("C")||s.toString().equals("Cr")||s.toString().equals("Cro") ||
                        s.toString().equals("Crou") || s.toString().equals("Crout") || s.toString().equals("Crouto") ||
                        s.toString().equals("Crouton") || s.toString().equals("Croutons")){
                    sucheArray.add("Croutons");
                }
                // Döner is matched only with the umlaut. "d" lists Döner and Donut, "dö" only
                // Döner, and "do" only Donut.
                if(s.toString().equals("d")||s.toString().equals("dö")||s.toString().equals("dön") ||
                        s.toString().equals("döne") || s.toString().equals("döner")){
                    sucheArray.add("Döner");
                }else if(s.toString().equals("D")||s.toString().equals("Dö")||s.toString().equals("Dön") ||
                        s.toString().equals("Döne") || s.toString().equals("Döner")){
                    sucheArray.add("Döner");
                }
                if(s.toString().equals("d")||s.toString().equals("do")||s.toString().equals("don") ||
                        s.toString().equals("donu") || s.toString().equals("donut")){
                    sucheArray.add("Donut");
                }else if(s.toString().equals("D")||s.toString().equals("Do")||s.toString().equals("Don") ||
                        s.toString().equals("Donu") || s.toString().equals("Donut")){
                    sucheArray.add("Donut");
                }
                // The ß must be typed. "eiweiss" matches nothing here. "e" and "ei" (and "E",
                // "Ei") also add Softeis through the extra else-if branches of the Softeis block,
                // so "Ei" lists Eiweißbrot then Softeis.
                if(s.toString().equals("e")||s.toString().equals("ei")||s.toString().equals("eiw") ||
                        s.toString().equals("eiwe") || s.toString().equals("eiwei") || s.toString().equals("eiweiß") ||
                        s.toString().equals("eiweißb") || s.toString().equals("eiweißbr") || s.toString().equals("eiweißbro") ||
                        s.toString().equals("eiweißbrot")){
                    sucheArray.add("Eiweißbrot");
                }else if(s.toString().equals("E")||s.toString().equals("Ei")||s.toString().equals("Eiw") ||
                        s.toString().equals("Eiwe") || s.toString().equals("Eiwei") || s.toString().equals("Eiweiß") ||
                        s.toString().equals("Eiweißb") || s.toString().equals("Eiweißbr") || s.toString().equals("Eiweißbro") ||
                        s.toString().equals("Eiweißbrot")){
                    sucheArray.add("Eiweißbrot");
                }
                // Erdbeere and Erdnuss share "er" and "erd". "erdb" keeps Erdbeere and "erdn"
                // keeps Erdnuss. "e" lists Eiweißbrot, Erdbeere, Erdnuss and Softeis, in that
                // order.
                if(s.toString().equals("e")||s.toString().equals("er")||s.toString().equals("erd") ||
                        s.toString().equals("erdb") || s.toString().equals("erdbe") || s.toString().equals("erdbee") ||
                        s.toString().equals("erdbeer") || s.toString().equals("erdbeere")){
                    sucheArray.add("Erdbeere");
                }else if(s.toString().equals("E")||s.toString().equals("Er")||s.toString().equals("Erd") ||
                        s.toString().equals("Erdb") || s.toString().equals("Erdbe") || s.toString().equals("Erdbee") ||
                        s.toString().equals("Erdbeer") || s.toString().equals("Erdbeere")){
                    sucheArray.add("Erdbeere");
                }
                if(s.toString().equals("e")||s.toString().equals("er")||s.toString().equals("erd") ||
                        s.toString().equals("erdn") || s.toString().equals("erdnu") || s.toString().equals("erdnus") ||
                        s.toString().equals("erdnuss")){
                    sucheArray.add("Erdnuss");
                }else if(s.toString().equals("E")||s.toString().equals("Er")||s.toString().equals("Erd") ||
                        s.toString().equals("Erdn") || s.toString().equals("Erdnu") || s.toString().equals("Erdnus") ||
                        s.toString().equals("Erdnuss")){
                    sucheArray.add("Erdnuss");
                }
                // "f" lists Fischstäbchen, Fladenbrot, Flunder and Frikadelle. "fi" leaves only
                // Fischstäbchen, and slices from "fischstä" on need the ä.
                if(s.toString().equals("f")||s.toString().equals("fi")||s.toString().equals("fis") ||
                        s.toString().equals("fisc") || s.toString().equals("fisch") ||s.toString().equals("fischs")|| s.toString().equals("fischst") || s.toString().equals("fischstä") ||
                        s.toString().equals("fischstäb") || s.toString().equals("fischstäbc") || s.toString().equals("fischstäbch") ||
                        s.toString().equals("fischstäbche") || s.toString().equals("fischstäbchen")){
                    sucheArray.add("Fischstäbchen");
                }else if(s.toString().equals("F")||s.toString().equals("Fi")||s.toString().equals("Fis") ||
                        s.toString().equals("Fisc") || s.toString().equals("Fisch") ||s.toString().equals("Fischs")|| s.toString().equals("Fischst") || s.toString().equals("Fischstä") ||
                        s.toString().equals("Fischstäb") || s.toString().equals("Fischstäbc") || s.toString().equals("Fischstäbch") ||
                        s.toString().equals("Fischstäbche") || s.toString().equals("Fischstäbchen")){
                    sucheArray.add("Fischstäbchen");
                }
                // Fladenbrot and Flunder share "fl". "fla" and "flu" split them.
                if(s.toString().equals("f")||s.toString().equals("fl")||s.toString().equals("fla") ||
                        s.toString().equals("flad") || s.toString().equals("flade") || s.toString().equals("fladen") ||
                        s.toString().equals("fladenb") || s.toString().equals("fladenbr") || s.toString().equals("fladenbro") ||
                        s.toString().equals("fladenbrot")){
                    sucheArray.add("Fladenbrot");
                }else if(s.toString().equals("F")||s.toString().equals("Fl")||s.toString().equals("Fla") ||
                        s.toString().equals("Flad") || s.toString().equals("Flade") || s.toString().equals("Fladen") ||
                        s.toString().equals("Fladenb") || s.toString().equals("Fladenbr") || s.toString().equals("Fladenbro") ||
                        s.toString().equals("Fladenbrot")){
                    sucheArray.add("Fladenbrot");
                }
                if(s.toString().equals("f")||s.toString().equals("fl")||s.toString().equals("flu") ||
                        s.toString().equals("flun") || s.toString().equals("flund") || s.toString().equals("flunde") ||
                        s.toString().equals("flunder")){
                    sucheArray.add("Flunder");
                }else if(s.toString().equals("F")||s.toString().equals("Fl")||s.toString().equals("Flu") ||
                        s.toString().equals("Flun") || s.toString().equals("Flund") || s.toString().equals("Flunde") ||
                        s.toString().equals("Flunder")){
                    sucheArray.add("Flunder");
                }
                // "fr" is the first slice unique to Frikadelle.
                if(s.toString().equals("f")||s.toString().equals("fr")||s.toString().equals("fri") ||
                        s.toString().equals("frik") || s.toString().equals("frika") || s.toString().equals("frikad") ||
                        s.toString().equals("frikade") || s.toString().equals("frikadel") || s.toString().equals("frikadell") ||
                        s.toString().equals("frikadelle")){
                    sucheArray.add("Frikadelle");
                }else if(s.toString().equals("F")||s.toString().equals("Fr")||s.toString().equals("Fri") ||
                        s.toString().equals("Frik") || s.toString().equals("Frika") || s.toString().equals("Frikad") ||
                        s.toString().equals("Frikade") || s.toString().equals("Frikadel") || s.toString().equals("Frikadell") ||
                        s.toString().equals("Frikadelle")){
                    sucheArray.add("Frikadelle");
                }
                // "g" lists Garnele, Geleebohnen, Granatapfel, Grapefruit and Gurke. "ga", "ge"
                // and "gu" each pick a single name.
                if(s.toString().equals("g")||s.toString().equals("ga")||s.toString().equals("gar") ||
                        s.toString().equals("garn") || s.toString().equals("garne") || s.toString().equals("garnel") ||
                        s.toString().equals("garnele")){
                    sucheArray.add("Garnele");
                }else if(s.toString().equals("G")||s.toString().equals("Ga")||s.toString().equals("Gar") ||
                        s.toString().equals("Garn") || s.toString().equals("Garne") || s.toString().equals("Garnel") ||
                        s.toString().equals("Garnele")){
                    sucheArray.add("Garnele");
                }
                if(s.toString().equals("g")||s.toString().equals("ge")||s.toString().equals("gel") ||
                        s.toString().equals("gele") || s.toString().equals("gelee") || s.toString().equals("geleeb") ||
                        s.toString().equals("geleebo") || s.toString().equals("geleeboh") || s.toString().equals("geleebohn") ||
                        s.toString().equals("geleebohne") || s.toString().equals("geleebohnen")){
                    sucheArray.add("Geleebohnen");
                }else if(s.toString().equals("G")||s.toString().equals("Ge")||s.toString().equals("Gel") ||
                        s.toString().equals("Gele") || s.toString().equals("Gelee") || s.toString().equals("Geleeb") ||
                        s.toString().equals("Geleebo") || s.toString().equals("Geleeboh") || s.toString().equals("Geleebohn") ||
                        s.toString().equals("Geleebohne") || s.toString().equals("Geleebohnen")){
                    sucheArray.add("Geleebohnen");
                }
                // Granatapfel and Grapefruit both accept "gr" and "gra". "gran" and "grap" split
                // them.
                if(s.toString().equals("g")||s.toString().equals("gr")||s.toString().equals("gra") ||
                        s.toString().equals("gran") || s.toString().equals("grana") || s.toString().equals("granat") ||
                        s.toString().equals("granata") || s.toString().equals("granatap") || s.toString().equals("granatapf") ||
                        s.toString().equals("granatapfe") || s.toString().equals("granatapfel")){
                    sucheArray.add("Granatapfel");
                }else if(s.toString().equals("G")||s.toString().equals("Gr")||s.toString().equals("Gra") ||
                        s.toString().equals("Gran") || s.toString().equals("Grana") || s.toString().equals("Granat") ||
                        s.toString().equals("Granata") || s.toString().equals("Granatap") || s.toString().equals("Granatapf") ||
                        s.toString().equals("Granatapfe") || s.toString().equals("Granatapfel")){
                    sucheArray.add("Granatapfel");
                }
                if(s.toString().equals("g")||s.toString().equals("gr")||s.toString().equals("gra") ||
                        s.toString().equals("grap") || s.toString().equals("grape") || s.toString().equals("grapef") ||
                        s.toString().equals("grapefr") || s.toString().equals("grapefru") || s.toString().equals("grapefrui") ||
                        s.toString().equals("grapefruit")){
                    sucheArray.add("Grapefruit");
                }else if(s.toString().equals("G")||s.toString().equals("Gr")||s.toString().equals("Gra") ||
                        s.toString().equals("Grap") || s.toString().equals("Grape") || s.toString().equals("Grapef") ||
                        s.toString().equals("Grapefr") || s.toString().equals("Grapefru") || s.toString().equals("Grapefrui") ||
                        s.toString().equals("Grapefruit")){
                    sucheArray.add("Grapefruit");
                }
                // Gurke is the only "g" name whose second letter is "u".
                if(s.toString().equals("g")||s.toString().equals("gu")||s.toString().equals("gur") ||
                        s.toString().equals("gurk") || s.toString().equals("gurke")){
                    sucheArray.add("Gurke");
                }else if(s.toString().equals("G")||s.toString().equals("Gu")||s.toString().equals("Gur") ||
                        s.toString().equals("Gurk") || s.toString().equals("Gurke")){
                    sucheArray.add("Gurke");
                }
                    // "h" reaches eleven blocks, from Hähnchen to Hummer. Hähnchen is matched only
                    // with the ä, so "ha" does not list it and "hä" lists it alone.
                    if (s.toString().equals("h") || s.toString().equals("hä") || s.toString().equals("häh") ||
                            s.toString().equals("hähn") || s.toString().equals("hähnc") || s.toString().equals("hähnch") ||
                            s.toString().equals("hähnche") || s.toString().equals("hähnchen")) {
                        sucheArray.add("Hähnchen");
                    } else if (s.toString().equals("H") || s.toString().equals("Hä") || s.toString().equals("Häh") ||
                            s.toString().equals("Hähn") || s.toString().equals("Hähnc") || s.toString().equals("Hähnch") ||
                            s.toString().equals("Hähnche") || s.toString().equals("Hähnchen")) {
                        sucheArray.add("Hähnchen");
                    }
                // "ha" lists Hamburger, Harferflocken and Haselnuss. "ham", "har" and "has" each
                // keep one of them.
                if(s.toString().equals("h")||s.toString().equals("ha")||s.toString().equals("ham") ||
                        s.toString().equals("hamb") || s.toString().equals("hambu") || s.toString().equals("hambur") ||
                        s.toString().equals("hamburg") || s.toString().equals("hamburge") || s.toString().equals("hamburger")){
                    sucheArray.add("Hamburger");
                }else if(s.toString().equals("H")||s.toString().equals("Ha")||s.toString().equals("Ham") ||
                        s.toString().equals("Hamb") || s.toString().equals("Hambu") || s.toString().equals("Hambur") ||
                        s.toString().equals("Hamburg") || s.toString().equals("Hamburge") || s.toString().equals("Hamburger")){
                    sucheArray.add("Hamburger");
                }
                // The slices follow the spelling Harferflocken letter by letter, and the click
                // handler's case uses the same spelling, so the two stay in step.
                if(s.toString().equals("h")||s.toString().equals("ha")||s.toString().equals("har") ||
                        s.toString().equals("harf") || s.toString().equals("harfe") || s.toString().equals("harfer") ||
                        s.toString().equals("harferf") || s.toString().equals("harferfl") || s.toString().equals("harferflo") ||
                        s.toString().equals("harferfloc") || s.toString().equals("harferflock") || s.toString().equals("harferflocke") ||
                        s.toString().equals("harferflocken")){
                    sucheArray.add("Harferflocken");
                }else if(s.toString().equals("H")||s.toString().equals("Ha")||s.toString().equals("Har") ||
                        s.toString().equals("Harf") || s.toString().equals("Harfe") || s.toString().equals("Harfer") ||
                        s.toString().equals("Harferf") || s.toString().equals("Harferfl") || s.toString().equals("Harferflo") ||
                        s.toString().equals("Harferfloc") || s.toString().equals("Harferflock") || s.toString().equals("Harferflocke") ||
                        s.toString().equals("Harferflocken")){
                    sucheArray.add("Harferflocken");
                }
                // "has" through "haselnuss" and their capitalised forms match only this block.
                if(s.toString().equals("h")||s.toString().equals("ha")||s.toString().equals("has") ||
                        s.toString().equals("hase") || s.toString().equals("hasel") || s.toString().equals("haseln") ||
                        s.toString().equals("haselnu") || s.toString().equals("haselnus") || s.toString().equals("haselnuss")){
                    sucheArray.add("Haselnuss");
                }else if(s.toString().equals("H")||s.toString().equals("Ha")||s.toString().equals("Has") ||
                        s.toString().equals("Hase") || s.toString().equals("Hasel") || s.toString().equals("Haseln") ||
                        s.toString().equals("Haselnu") || s.toString().equals("Haselnus") || s.toString().equals("Haselnuss")){
                    sucheArray.add("Haselnuss");
                }
                // Heidelbeere and Hering share "he". "hei" keeps Heidelbeere and "her" keeps
                // Hering.
                if(s.toString().equals("h")||s.toString().equals("he")||s.toString().equals("hei") ||
                        s.toString().equals("heid") || s.toString().equals("heide") || s.toString().equals("heidel") ||
                        s.toString().equals("heidelb") || s.toString().equals("heidelbe") || s.toString().equals("heidelbee") ||
                        s.toString().equals("heidelbeer") || s.toString().equals("heidelbeere")){
                    sucheArray.add("Heidelbeere");
                }else if(s.toString().equals("H")||s.toString().equals("He")||s.toString().equals("Hei") ||
                        s.toString().equals("Heid") || s.toString().equals("Heide") || s.toString().equals("Heidel") ||
                        s.toString().equals("Heidelb") || s.toString().equals("Heidelbe") || s.toString().equals("Heidelbee") ||
                        s.toString().equals("Heidelbeer") || s.toString().equals("Heidelbeere")){
                    sucheArray.add("Heidelbeere");
                }
                if(s.toString().equals("h")||s.toString().equals("he")||s.toString().equals("her") ||
                        s.toString().equals("heri") || s.toString().equals("herin") || s.toString().equals("hering")){
                    sucheArray.add("Hering");
                }else if(s.toString().equals("H")||s.toString().equals("He")||s.toString().equals("Her") ||
                        s.toString().equals("Heri") || s.toString().equals("Herin") || s.toString().equals("Hering")){
                    sucheArray.add("Hering");
                }
                // "hi" is the first slice unique to Himbeere.
                if(s.toString().toString().equals("h")||s.toString().equals("hi")||s.toString().equals("him") ||
                        s.toString().equals("himb") || s.toString().equals("himbe") || s.toString().equals("himbee") ||
                        s.toString().equals("himbeer") || s.toString().equals("himbeere")){
                    sucheArray.add("Himbeere");
                }else if(s.toString().equals("H")||s.toString().equals("Hi")||s.toString().equals("Him") ||
                        s.toString().equals("Himb") || s.toString().equals("Himbe") || s.toString().equals("Himbee") ||
                        s.toString().equals("Himbeer") || s.toString().equals("Himbeere")){
                    sucheArray.add("Himbeere");
                }
                // Every slice of Honig is also accepted by the Honigmelone block, so "Honig" lists
                // Honig then Honigmelone, and "honigm" lists only Honigmelone.
                if(s.toString().equals("h")||s.toString().equals("ho")||s.toString().equals("hon") ||
                        s.toString().equals("honi") || s.toString().equals("honig")){
                    sucheArray.add("Honig");
                }else if(s.toString().equals("H")||s.toString().equals("Ho")||s.toString().equals("Hon") ||
                        s.toString().equals("Honi") || s.toString().equals("Honig")){
                    sucheArray.add("Honig");
                }
                if(s.toString().equals("h")||s.toString().equals("ho")||s.toString().equals("hon") ||
                        s.toString().equals("honi") || s.toString().equals("honig") || s.toString().equals("honigm") ||
                        s.toString().equals("honigme") || s.toString().equals("honigmel") || s.toString().equals("honigmelo") ||
                        s.toString().equals("honigmelon") || s.toString().equals("honigmelone")){
                    sucheArray.add("Honigmelone");
                }else if(s.toString().equals("H")||s.toString().equals("Ho")||s.toString().equals("Hon") ||
                        s.toString().equals("Honi") || s.toString().equals("Honig") || s.toString().equals("Honigm") ||
                        s.toString().equals("Honigme") || s.toString().equals("Honigmel") || s.toString().equals("Honigmelo") ||
                        s.toString().equals("Honigmelon") || s.toString().equals("Honigmelone")){
                    sucheArray.add("Honigmelone");
                }
                // The space is part of the match: "hot " and "hot d" are accepted, but "hotdog"
                // matches nothing. The four branches cover "hot d…", "Hot d…", "Hot D…" and "hot
                // D…", so "Hot Do" is caught by the third. "ho" lists Honig, Honigmelone and Hot
                // Dog, while "hot" lists Hot Dog alone.
                if(s.toString().equals("h")||s.toString().equals("ho")||s.toString().equals("hot") ||
                        s.toString().equals("hot ") || s.toString().equals("hot d") || s.toString().equals("hot do") ||
                        s.toString().equals("hot dog")){
                    sucheArray.add("Hot Dog");
                }else if(s.toString().equals("H")||s.toString().equals("Ho")||s.toString().equals("Hot") ||
                        s.toString().equals("Hot ") || s.toString().equals("Hot d") || s.toString().equals("Hot do") ||
                        s.toString().equals("Hot dog")){
                    sucheArray.add("Hot Dog");
                }else if(s.toString().equals("Hot D")||s.toString().equals("Hot Do")||s.toString().equals("Hot Dog")) {
                    sucheArray.add("Hot Dog");
                } else if(s.toString().equals("hot D") ||s.toString().equals("hot Do")||s.toString().equals("hot Dog")) {
                    sucheArray.add("Hot Dog");
                }
                // "hu" is the first slice unique to Hummer.
                if(s.toString().equals("h")||s.toString().equals("hu")||s.toString().equals("hum") ||
                        s.toString().equals("humm") || s.toString().equals("humme") || s.toString().equals("hummer")){
                    sucheArray.add("Hummer");
                }else if(s.toString().equals("H")||s.toString().equals("Hu")||s.toString().equals("Hum") ||
                        s.toString().equals("Humm") || s.toString().equals("Humme") || s.toString().equals("Hummer")){
                    sucheArray.add("Hummer");
                }
                // Ingwer is the only name starting with i, so any accepted slice lists it alone.
                if(s.toString().equals("i")||s.toString().equals("in")||s.toString().equals("ing") ||
                        s.toString().equals("ingw") || s.toString().equals("ingwe") || s.toString().equals("ingwer")){
                    sucheArray.add("Ingwer");
                }else if(s.toString().equals("I")||s.toString().equals("In")||s.toString().equals("Ing") ||
                        s.toString().equals("Ingw") || s.toString().equals("Ingwe") || s.toString().equals("Ingwer")){
                    sucheArray.add("Ingwer");
                }
                // "k" reaches ten blocks, Kabeljau through Kürbiskerne. "ka" lists Kabeljau,
                // Karotte, Kartoffel and Kaugummi, and "kab" leaves only Kabeljau.
                if(s.toString().equals("k")||s.toString().equals("ka")||s.toString().equals("kab") ||
                        s.toString().equals("kabe") || s.toString().equals("kabel") || s.toString().equals("kabelj") ||
                        s.toString().equals("kabelja") || s.toString().equals("kabeljau")){
                    sucheArray.add("Kabeljau");
                }else if(s.toString().equals("K")||s.toString().equals("Ka")||s.toString().equals("Kab") ||
                        s.toString().equals("Kabe") || s.toString().equals("Kabel") || s.toString().equals("Kabelj") ||
                        s.toString().equals("Kabelja") || s.toString().equals("Kabeljau")){
                    sucheArray.add("Kabeljau");
                }
                // Karotte and Kartoffel share "kar". "karo" and "kart" split them.
                if(s.toString().equals("k")||s.toString().equals("ka")||s.toString().equals("kar") ||
                        s.toString().equals("karo") || s.toString().equals("karot") || s.toString().equals("karott") ||
                        s.toString().equals("karotte")){
                    sucheArray.add("Karotte");
                }else if(s.toString().equals("K")||s.toString().equals("Ka")||s.toString().equals("Kar") ||
                        s.toString().equals("Karo") || s.toString().equals("Karot") || s.toString().equals("Karott") ||
                        s.toString().equals("Karotte")){
                    sucheArray.add("Karotte");
                }
                if(s.toString().equals("k")||s.toString().equals("ka")||s.toString().equals("kar") ||
                        s.toString().equals("kart") || s.toString().equals("karto") || s.toString().equals("kartof") ||
                        s.toString().equals("kartoff") || s.toString().equals("kartoffe") || s.toString().equals("kartoffel")){
                    sucheArray.add("Kartoffel");
                }else if(s.toString().equals("K")||s.toString().equals("Ka")||s.toString().equals("Kar") ||
                        s.toString().equals("Kart") || s.toString().equals("Karto") || s.toString().equals("Kartof") ||
                        s.toString().equals("Kartoff") || s.toString().equals("Kartoffe") || s.toString().equals("Kartoffel")){
                    sucheArray.add("Kartoffel");
                }
                if(s.toString().equals("k")||s.toString().equals("ka")||s.toString().equals("kau") ||
                        s.toString().equals("kaug") || s.toString().equals("kaugu") || s.toString().equals("kaugum") ||
                        s.toString().equals("kaugumm") || s.toString().equals("kaugummi")){
                    sucheArray.add("Kaugummi");
                }else if(s.toString().equals("K")||s.toString().equals("Ka")||s.toString().equals("Kau") ||
                        s.toString().equals("Kaug") || s.toString().equals("Kaugu") || s.toString().equals("Kaugum") ||
                        s.toString().equals("Kaugumm") || s.toString().equals("Kaugummi")){
                    sucheArray.add("Kaugummi");
                }
                // "ke" is unique to Keks.
                if(s.toString().equals("k")||s.toString().equals("ke")||s.toString().equals("kek") ||
                        s.toString().equals("keks")){
                    sucheArray.add("Keks");
                }else if(s.toString().equals("K")||s.toString().equals("Ke")||s.toString().equals("Kek") ||
                        s.toString().equals("Keks")){
                    sucheArray.add("Keks");
                }
                // Kirsche and Kiwi share "ki". "kir" and "kiw" split them.
                if(s.toString().equals("k")||s.toString().equals("ki")||s.toString().equals("kir") ||
                        s.toString().equals("kirs") || s.toString().equals("kirsc") || s.toString().equals("kirsch") ||
                        s.toString().equals("kirsche")){
                    sucheArray.add("Kirsche");
                }else if(s.toString().equals("K")||s.toString().equals("Ki")||s.toString().equals("Kir") ||
                        s.toString().equals("Kirs") || s.toString().equals("Kirsc") || s.toString().equals("Kirsch") ||
                        s.toString().equals("Kirsche")){
                    sucheArray.add("Kirsche");
                }
                if(s.toString().equals("k")||s.toString().equals("ki")||s.toString().equals("kiw") ||
                        s.toString().equals("kiwi")){
                    sucheArray.add("Kiwi");
                }else if(s.toString().equals("K")||s.toString().equals("Ki")||s.toString().equals("Kiw") ||
                        s.toString().equals("Kiwi")){
                    sucheArray.add("Kiwi");
                }
                // "ko" is unique to Kokosnuss.
                if(s.toString().equals("k")||s.toString().equals("ko")||s.toString().equals("kok") ||
                        s.toString().equals("koko") || s.toString().equals("kokos") || s.toString().equals("kokosn") ||
                        s.toString().equals("kokosnu") || s.toString().equals("kokosnus") || s.toString().equals("kokosnuss")){
                    sucheArray.add("Kokosnuss");
                }else if(s.toString().equals("K")||s.toString().equals("Ko")||s.toString().equals("Kok") ||
                        s.toString().equals("Koko") || s.toString().equals("Kokos") || s.toString().equals("Kokosn") ||
                        s.toString().equals("Kokosnu") || s.toString().equals("Kokosnus") || s.toString().equals("Kokosnuss")){
                    sucheArray.add("Kokosnuss");
                }
                // Kürbis and Kürbiskerne both need the ü, so "kurbis" lists nothing. "Kürbis"
                // lists both, and "kürbisk" only Kürbiskerne.
                if(s.toString().equals("k")||s.toString().equals("kü")||s.toString().equals("kür") ||
                        s.toString().equals("kürb") || s.toString().equals("kürbi") || s.toString().equals("kürbis")){
                    sucheArray.add("Kürbis");
                }else if(s.toString().equals("K")||s.toString().equals("Kü")||s.toString().equals("Kür") ||
                        s.toString().equals("Kürb") || s.toString().equals("Kürbi") || s.toString().equals("Kürbis")){
                    sucheArray.add("Kürbis");
                }
                if(s.toString().equals("k")||s.toString().equals("kü")||s.toString().equals("kür") ||
                        s.toString().equals("kürb") || s.toString().equals("kürbi") || s.toString().equals("kürbis") ||
                        s.toString().equals("kürbisk") || s.toString().equals("kürbiske") || s.toString().equals("kürbisker") ||
                        s.toString().equals("kürbiskern") || s.toString().equals("kürbiskerne")){
                    sucheArray.add("Kürbiskerne");
                }else if(s.toString().equals("K")||s.toString().equals("Kü")||s.toString().equals("Kür") ||
                        s.toString().equals("Kürb") || s.toString().equals("Kürbi") || s.toString().equals("Kürbis") ||
                        s.toString().equals("Kürbisk") || s.toString().equals("Kürbiske") || s.toString().equals("Kürbisker") ||
                        s.toString().equals("Kürbiskern") || s.toString().equals("Kürbiskerne")){
                    sucheArray.add("Kürbiskerne");
                }
                // "l" lists Lachs, Lakritze, Laugenstange and Limonade. "la" drops Limonade, and
                // "lac", "lak" and "lau" each keep one name.
                if(s.toString().equals("l")||s.toString().equals("la")||s.toString().equals("lac") ||
                        s.toString().equals("lach") || s.toString().equals("lachs")){
                    sucheArray.add("Lachs");
                }else if(s.toString().equals("L")||s.toString().equals("La")||s.toString().equals("Lac") ||
                        s.toString().equals("Lach") || s.toString().equals("Lachs")){
                    sucheArray.add("Lachs");
                }
                if(s.toString().equals("l")||s.toString().equals("la")||s.toString().equals("lak") ||
                        s.toString().equals("lakr") || s.toString().equals("lakri") || s.toString().equals("lakrit") ||
                        s.toString().equals("lakritz") || s.toString().equals("lakritze")){
                    sucheArray.add("Lakritze");
                }else if(s.toString().equals("L")||s.toString().equals("La")||s.toString().equals("Lak") ||
                        s.toString().equals("Lakr") || s.toString().equals("Lakri") || s.toString().equals("Lakrit") ||
                        s.toString().equals("Lakritz") || s.toString().equals("Lakritze")){
                    sucheArray.add("Lakritze");
                }
                if(s.toString().equals("l")||s.toString().equals("la")||s.toString().equals("lau") ||
                        s.toString().equals("laug") || s.toString().equals("lauge") || s.toString().equals("laugen") ||
                        s.toString().equals("laugens") || s.toString().equals("laugenst") ||
                        s.toString().equals("laugensta") || s.toString().equals("laugenstan") ||
                        s.toString().equals("laugenstang") || s.toString().equals("laugenstange")){
                    sucheArray.add("Laugenstange");
                }else if(s.toString().equals("L")||s.toString().equals("La")||s.toString().equals("Lau") ||
                        s.toString().equals("Laug") || s.toString().equals("Lauge") || s.toString().equals("Laugen") ||
                        s.toString().equals("Laugens") || s.toString().equals("Laugenst") ||
                        s.toString().equals("Laugensta") || s.toString().equals("Laugenstan") ||
                        s.toString().equals("Laugenstang") || s.toString().equals("Laugenstange")){
                    sucheArray.add("Laugenstange");
                }
                // "li" is unique to Limonade.
                if(s.toString().equals("l")||s.toString().equals("li")||s.toString().equals("lim") ||
                        s.toString().equals("limo") || s.toString().equals("limon") || s.toString().equals("limona") ||
                        s.toString().equals("limonad") || s.toString().equals("limonade")){
                    sucheArray.add("Limonade");
                }else if(s.toString().equals("L")||s.toString().equals("Li")||s.toString().equals("Lim") ||
                        s.toString().equals("Limo") || s.toString().equals("Limon") || s.toString().equals("Limona") ||
                        s.toString().equals("Limonad") || s.toString().equals("Limonade")){
                    sucheArray.add("Limonade");
                }
                // "m" reaches nine blocks, Mais through Muffin. "ma" lists Mais, Mango, Marmelade,
                // Marshmallow and Marzipan, and "mai" keeps only Mais.
                if(s.toString().equals("m")||s.toString().equals("ma")||s.toString().equals("mai") ||
                        s.toString().equals("mais")){
                    sucheArray.add("Mais");
                }else if(s.toString().equals("M")||s.toString().equals("Ma")||s.toString().equals("Mai") ||
                        s.toString().equals("Mais")){
                    sucheArray.add("Mais");
                }
                if(s.toString().equals("m")||s.toString().equals("ma")||s.toString().equals("man") ||
                        s.toString().equals("mang") || s.toString().equals("mango")){
                    sucheArray.add("Mango");
                }else if(s.toString().equals("M")||s.toString().equals("Ma")||s.toString().equals("Man") ||
                        s.toString().equals("Mang") || s.toString().equals("Mango")){
                    sucheArray.add("Mango");
                }
                // Marmelade, Marshmallow and Marzipan all accept "mar". "marm", "mars" and "marz"
                // split them.
                if(s.toString().equals("m")||s.toString().equals("ma")||s.toString().equals("mar") ||
                        s.toString().equals("marm") || s.toString().equals("marme") || s.toString().equals("marmel") ||
                        s.toString().equals("marmela") || s.toString().equals("marmelad") || s.toString().equals("marmelade")){
                    sucheArray.add("Marmelade");
                }else if(s.toString().equals("M")||s.toString().equals("Ma")||s.toString().equals("Mar") ||
                        s.toString().equals("Marm") || s.toString().equals("Marme") || s.toString().equals("Marmel") ||
                        s.toString().equals("Marmela") || s.toString().equals("Marmelad") || s.toString().equals("Marmelade")){
                    sucheArray.add("Marmelade");
                }
                if(s.toString().equals("m")||s.toString().equals("ma")||s.toString().equals("mar") ||
                        s.toString().equals("mars") || s.toString().equals("marsh") || s.toString().equals("marshm") ||
                        s.toString().equals("marshma") || s.toString().equals("marshmal") ||
                        s.toString().equals("marshmall") || s.toString().equals("marshmallo") ||
                        s.toString().equals("marshmallow")){
                    sucheArray.add("Marshmallow");
                }else if(s.toString().equals("M")||s.toString().equals("Ma")||s.toString().equals("Mar") ||
                        s.toString().equals("Mars") || s.toString().equals("Marsh") || s.toString().equals("Marshm") ||
                        s.toString().equals("Marshma") || s.toString().equals("Marshmal") ||
                        s.toString().equals("Marshmall") || s.toString().equals("Marshmallo") ||
                        s.toString().equals("Marshmallow")){
                    sucheArray.add("Marshmallow");
                }
                if(s.toString().equals("m")||s.toString().equals("ma")||s.toString().equals("mar") ||
                        s.toString().equals("marz") || s.toString().equals("marzi") || s.toString().equals("marzip") ||
                        s.toString().equals("marzipa") || s.toString().equals("marzipan")){
                    sucheArray.add("Marzipan");
                }else if(s.toString().equals("M")||s.toString().equals("Ma")||s.toString().equals("Mar") ||
                        s.toString().equals("Marz") || s.toString().equals("Marzi") || s.toString().equals("Marzip") ||
                        s.toString().equals("Marzipa") || s.toString().equals("Marzipan")){
                    sucheArray.add("Marzipan");
                }
                // Mehl and Mehrkornbrot share "me" and "meh". "mehl" keeps Mehl and "mehr" keeps
                // Mehrkornbrot.
                if(s.toString().equals("m")||s.toString().equals("me")||s.toString().equals("meh") ||
                        s.toString().equals("mehl")){
                    sucheArray.add("Mehl");
                }else if(s.toString().equals("M")||s.toString().equals("Me")||s.toString().equals("Meh") ||
                        s.toString().equals("Mehl")){
                    sucheArray.add("Mehl");
                }
                if(s.toString().equals("m")||s.toString().equals("me")||s.toString().equals("meh") ||
                        s.toString().equals("mehr") || s.toString().equals("mehrk") || s.toString().equals("mehrko") ||
                        s.toString().equals("mehrkor") || s.toString().equals("mehrkorn") || s.toString().equals("mehrkornb") ||
                        s.toString().equals("mehrkornbr") || s.toString().equals("mehrkornbro") || s.toString().equals("mehrkornbrot")){
                    sucheArray.add("Mehrkornbrot");
                }else if(s.toString().equals("M")||s.toString().equals("Me")||s.toString().equals("Meh") ||
                        s.toString().equals("Mehr") || s.toString().equals("Mehrk") || s.toString().equals("Mehrko") ||
                        s.toString().equals("Mehrkor") || s.toString().equals("Mehrkorn") || s.toString().equals("Mehrkornb") ||
                        s.toString().equals("Mehrkornbr") || s.toString().equals("Mehrkornbro") || s.toString().equals("Mehrkornbrot")){
                    sucheArray.add("Mehrkornbrot");
                }
                // "mi" is unique to Milch, and "mu" is unique to Muffin below.
                if(s.toString().equals("m")||s.toString().equals("mi")||s.toString().equals("mil") ||
                        s.toString().equals("milc") || s.toString().equals("milch")){
                    sucheArray.add("Milch");
                }else if(s.toString().equals("M")||s.toString().equals("Mi")||s.toString().equals("Mil") ||
                        s.toString().equals("Milc") || s.toString().equals("Milch")){
                    sucheArray.add("Milch");
                }
                if(s.toString().equals("m")||s.toString().equals("mu")||s.toString().equals("muf") ||
                        s.toString().equals("muff") || s.toString().equals("muffi") || s.toString().equals("muffin")){
                    sucheArray.add("Muffin");
                }else if(s.toString().equals("M")||s.toString().equals("Mu")||s.toString().equals("Muf") ||
                        s.toString().equals("Muff") || s.toString().equals("Muffi") || s.toString().equals("Muffin")){
                    sucheArray.add("Muffin");
                }
                // "n" lists Nachos and Nektarine. "na" and "ne" split them.
                if(s.toString().equals("n")||s.toString().equals("na")||s.toString().equals("nac") ||
                        s.toString().equals("nach") || s.toString().equals("nacho") || s.toString().equals("nachos")){
                    sucheArray.add("Nachos");
                }else if(s.toString().equals("N")||s.toString().equals("Na")||s.toString().equals("Nac") ||
                        s.toString().equals("Nach") || s.toString().equals("Nacho") || s.toString().equals("Nachos")){
                    sucheArray.add("Nachos");
                }
                if(s.toString().equals("n")||s.toString().equals("ne")||s.toString().equals("nek") ||
                        s.toString().equals("nekt") || s.toString().equals("nekta") || s.toString().equals("nektar") ||
                        s.toString().equals("nektari") || s.toString().equals("nektarin") ||
                        s.toString().equals("nektarine")){
                    sucheArray.add("Nektarine");
                }else if(s.toString().equals("N")||s.toString().equals("Ne")||s.toString().equals("Nek") ||
                        s.toString().equals("Nekt") || s.toString().equals("Nekta") || s.toString().equals("Nektar") ||
                        s.toString().equals("Nektari") || s.toString().equals("Nektarin") ||
                        s.toString().equals("Nektarine")){
                    sucheArray.add("Nektarine");
                }
                // "o" lists Oliven, Orange and Orangensaft. "ol" keeps Oliven.
                if(s.toString().equals("o")||s.toString().equals("ol")||s.toString().equals("oli") ||
                        s.toString().equals("oliv") || s.toString().equals("olive") || s.toString().equals("oliven")){
                    sucheArray.add("Oliven");
                }else if(s.toString().equals("O")||s.toString().equals("Ol")||s.toString().equals("Oli") ||
                        s.toString().equals("Oliv") || s.toString().equals("Olive") || s.toString().equals("Oliven")){
                    sucheArray.add("Oliven");
                }
                // Every slice of Orange is also accepted by the Orangensaft block, so "Orange"
                // lists both, and "orangen" lists only Orangensaft.
                if(s.toString().equals("o")||s.toString().equals("or")||s.toString().equals("ora") ||
                        s.toString().equals("oran") || s.toString().equals("orang") || s.toString().equals("orange")){
                    sucheArray.add("Orange");
                }else if(s.toString().equals("O")||s.toString().equals("Or")||s.toString().equals("Ora") ||
                        s.toString().equals("Oran") || s.toString().equals("Orang") || s.toString().equals("Orange")){
                    sucheArray.add("Orange");
                }
                if(s.toString().equals("o")||s.toString().equals("or")||s.toString().equals("ora") ||
                        s.toString().equals("oran") || s.toString().equals("orang") || s.toString().equals("orange") ||
                        s.toString().equals("orangen") || s.toString().equals("orangens") ||
                        s.toString().equals("orangensa") || s.toString().equals("orangensaf") ||
                        s.toString().equals("orangensaft")){
                    sucheArray.add("Orangensaft");
                }else if(s.toString().equals("O")||s.toString().equals("Or")||s.toString().equals("Ora") ||
                        s.toString().equals("Oran") || s.toString().equals("Orang") || s.toString().equals("Orange") ||
                        s.toString().equals("Orangen") || s.toString().equals("Orangens") ||
                        s.toString().equals("Orangensa") || s.toString().equals("Orangensaf") ||
                        s.toString().equals("Orangensaft")){
                    sucheArray.add("Orangensaft");
                }
                // "p" reaches seven blocks, Papaya through Pudding. "pa" keeps only Papaya.
                if(s.toString().equals("p")||s.toString().equals("pa")||s.toString().equals("pap") ||
                        s.toString().equals("papa") || s.toString().equals("papay") || s.toString().equals("papaya")){
                    sucheArray.add("Papaya");
                }else if(s.toString().equals("P")||s.toString().equals("Pa")||s.toString().equals("Pap") ||
                        s.toString().equals("Papa") || s.toString().equals("Papay") || s.toString().equals("Papaya")){
                    sucheArray.add("Papaya");
                }
                // Pfankuchen and Pfirsich share "pf". "pfa" and "pfi" split them. The slices
                // follow the spelling Pfankuchen, which the click handler's case also uses.
                if(s.toString().equals("p")||s.toString().equals("pf")||s.toString().equals("pfa") ||
                        s.toString().equals("pfan") || s.toString().equals("pfank") || s.toString().equals("pfanku") ||
                        s.toString().equals("pfankuc") || s.toString().equals("pfankuch") || s.toString().equals("pfankuche") ||
                        s.toString().equals("pfankuchen")){
                    sucheArray.add("Pfankuchen");
                }else if(s.toString().equals("P")||s.toString().equals("Pf")||s.toString().equals("Pfa") ||
                        s.toString().equals("Pfan") || s.toString().equals("Pfank") || s.toString().equals("Pfanku") ||
                        s.toString().equals("Pfankuc") || s.toString().equals("Pfankuch") || s.toString().equals("Pfankuche") ||
                        s.toString().equals("Pfankuchen")){
                    sucheArray.add("Pfankuchen");
                }
                if(s.toString().equals("p")||s.toString().equals("pf")||s.toString().equals("pfi") ||
                        s.toString().equals("pfir") || s.toString().equals("pfirs") || s.toString().equals("pfirsi") ||
                        s.toString().equals("pfirsic") || s.toString().equals("pfirsich")){
                    sucheArray.add("Pfirsich");
                }else if(s.toString().equals("P")||s.toString().equals("Pf")||s.toString().equals("Pfi") ||
                        s.toString().equals("Pfir") || s.toString().equals("Pfirs") || s.toString().equals("Pfirsi") ||
                        s.toString().equals("Pfirsic") || s.toString().equals("Pfirsich")){
                    sucheArray.add("Pfirsich");
                }
                // "pi" lists Pilze, Pistazie and Pizza. "pil", "pis" and "piz" each keep one.
                if(s.toString().equals("p")||s.toString().equals("pi")||s.toString().equals("pil") ||
                        s.toString().equals("pilz") || s.toString().equals("pilze")){
                    sucheArray.add("Pilze");
                }else if(s.toString().equals("P")||s.toString().equals("Pi")||s.toString().equals("Pil") ||
                        s.toString().equals("Pilz") || s.toString().equals("Pilze")){
                    sucheArray.add("Pilze");
                }
                if(s.toString().equals("p")||s.toString().equals("pi")||s.toString().equals("pis") ||
                        s.toString().equals("pist") || s.toString().equals("pista") || s.toString().equals("pistaz") ||
                        s.toString().equals("pistazi") || s.toString().equals("pistazie")){
                    sucheArray.add("Pistazie");
                }else if(s.toString().equals("P")||s.toString().equals("Pi")||s.toString().equals("Pis") ||
                        s.toString().equals("Pist") || s.toString().equals("Pista") || s.toString().equals("Pistaz") ||
                        s.toString().equals("Pistazi") || s.toString().equals("Pistazie")){
                    sucheArray.add("Pistazie");
                }
                if(s.toString().equals("p")||s.toString().equals("pi")||s.toString().equals("piz") ||
                        s.toString().equals("pizz") || s.toString().equals("pizza")){
                    sucheArray.add("Pizza");
                }else if(s.toString().equals("P")||s.toString().equals("Pi")||s.toString().equals("Piz") ||
                        s.toString().equals("Pizz") || s.toString().equals("Pizza")){
                    sucheArray.add("Pizza");
                }
                // "pu" is unique to Pudding.
                if(s.toString().equals("p")||s.toString().equals("pu")||s.toString().equals("pud") ||
                        s.toString().equals("pudd") || s.toString().equals("puddi") || s.toString().equals("puddin") ||
                        s.toString().equals("pudding")){
                    sucheArray.add("Pudding");
                }else if(s.toString().equals("P")||s.toString().equals("Pu")||s.toString().equals("Pud") ||
                        s.toString().equals("Pudd") || s.toString().equals("Puddi") || s.toString().equals("Puddin") ||
                        s.toString().equals("Pudding")){
                    sucheArray.add("Pudding");
                }
                // "r" lists Radieschen, Rhabarbar, Rosinen, Rosinenbrötchen and Rotwein. "ra" and
                // "rh" each keep one name.
                if(s.toString().equals("r")||s.toString().equals("ra")||s.toString().equals("rad") ||
                        s.toString().equals("radi") || s.toString().equals("radie") || s.toString().equals("radies") ||
                        s.toString().equals("radiesc") || s.toString().equals("radiesch") ||
                        s.toString().equals("radiesche") || s.toString().equals("radieschen")){
                    sucheArray.add("Radieschen");
                }else if(s.toString().equals("R")||s.toString().equals("Ra")||s.toString().equals("Rad") ||
                        s.toString().equals("Radi") || s.toString().equals("Radie") || s.toString().equals("Radies") ||
                        s.toString().equals("Radiesc") || s.toString().equals("Radiesch") ||
                        s.toString().equals("Radiesche") || s.toString().equals("Radieschen")){
                    sucheArray.add("Radieschen");
                }
                if(s.toString().equals("r")||s.toString().equals("rh")||s.toString().equals("rha") ||
                        s.toString().equals("rhab") || s.toString().equals("rhaba") || s.toString().equals("rhabar") ||
                        s.toString().equals("rhabarb") || s.toString().equals("rhabarba") ||
                        s.toString().equals("rhabarbar")){
                    sucheArray.add("Rhabarbar");
                }else if(s.toString().equals("R")||s.toString().equals("Rh")||s.toString().equals("Rha") ||
                        s.toString().equals("Rhab") || s.toString().equals("Rhaba") || s.toString().equals("Rhabar") ||
                        s.toString().equals("Rhabarb") || s.toString().equals("Rhabarba") ||
                        s.toString().equals("Rhabarbar")){
                    sucheArray.add("Rhabarbar");
                }
                // "ro" lists Rosinen, Rosinenbrötchen and Rotwein. "ros" through "rosinen" keep
                // Rosinen and Rosinenbrötchen, and "rot" keeps Rotwein.
                if(s.toString().equals("r")||s.toString().equals("ro")||s.toString().equals("ros") ||
                        s.toString().equals("rosi") || s.toString().equals("rosin") || s.toString().equals("rosine") ||
                        s.toString().equals("rosinen")){
                    sucheArray.add("Rosinen");
                }else if(s.toString().equals("R")||s.toString().equals("Ro")||s.toString().equals("Ros") ||
                        s.toString().equals("Rosi") || s.toString().equals("Rosin") || s.toString().equals("Rosine") ||
                        s.toString().equals("Rosinen")){
                    sucheArray.add("Rosinen");
                }
                // From "rosinenb" on, only this block matches, and slices from "rosinenbrö" on
                // need the ö.
                if(s.toString().equals("r")||s.toString().equals("ro")||s.toString().equals("ros") ||
                        s.toString().equals("rosi") || s.toString().equals("rosin") || s.toString().equals("rosine") ||
                        s.toString().equals("rosinen") || s.toString().equals("rosinenb") || s.toString().equals("rosinenbr") ||
                        s.toString().equals("rosinenbrö") || s.toString().equals("rosinenbröt") ||
                        s.toString().equals("rosinenbrötc") || s.toString().equals("rosinenbrötch") ||
                        s.toString().equals("rosinenbrötche") || s.toString().equals("rosinenbrötchen")){
                    sucheArray.add("Rosinenbrötchen");
                }else if(s.toString().equals("R")||s.toString().equals("Ro")||s.toString().equals("Ros") ||
                        s.toString().equals("Rosi") || s.toString().equals("Rosin") || s.toString().equals("Rosine") ||
                        s.toString().equals("Rosinen") || s.toString().equals("Rosinenb") || s.toString().equals("Rosinenbr") ||
                        s.toString().equals("Rosinenbrö") || s.toString().equals("Rosinenbröt") ||
                        s.toString().equals("Rosinenbrötc") || s.toString().equals("Rosinenbrötch") ||
                        s.toString().equals("Rosinenbrötche") || s.toString().equals("Rosinenbrötchen")){
                    sucheArray.add("Rosinenbrötchen");
                }
                if(s.toString().equals("r")||s.toString().equals("ro")||s.toString().equals("rot") ||
                        s.toString().equals("rotw") || s.toString().equals("rotwe") || s.toString().equals("rotwei") ||
                        s.toString().equals("rotwein")){
                    sucheArray.add("Rotwein");
                }else if(s.toString().equals("R")||s.toString().equals("Ro")||s.toString().equals("Rot") ||
                        s.toString().equals("Rotw") || s.toString().equals("Rotwe") || s.toString().equals("Rotwei") ||
                        s.toString().equals("Rotwein")){
                    sucheArray.add("Rotwein");
                }
                // "s" reaches eleven blocks, Salami through Steak. "sa" keeps only Salami.
                if(s.toString().equals("s")||s.toString().equals("sa")||s.toString().equals("sal") ||
                        s.toString().equals("sala") || s.toString().equals("salam") || s.toString().equals("salami")){
                    sucheArray.add("Salami");
                }else if(s.toString().equals("S")||s.toString().equals("Sa")||s.toString().equals("Sal") ||
                        s.toString().equals("Sala") || s.toString().equals("Salam") || s.toString().equals("Salami")){
                    sucheArray.add("Salami");
                }
                // "sc" and "sch" list Schnitzel, Schokolade, Schokoladenaufstrich,
                // Schokoladenbrötchen, Schokoriegel and Schweinekotelett. "schn" keeps Schnitzel.
                if(s.toString().equals("s")||s.toString().equals("sc")||s.toString().equals("sch") ||
                        s.toString().equals("schn") || s.toString().equals("schni") || s.toString().equals("schnit") ||
                        s.toString().equals("schnitz") || s.toString().equals("schnitze") ||
                        s.toString().equals("schnitzel")){
                    sucheArray.add("Schnitzel");
                }else if(s.toString().equals("S")||s.toString().equals("Sc")||s.toString().equals("Sch") ||
                        s.toString().equals("Schn") || s.toString().equals("Schni") || s.toString().equals("Schnit") ||
                        s.toString().equals("Schnitz") || s.toString().equals("Schnitze") ||
                        s.toString().equals("Schnitzel")){
                    sucheArray.add("Schnitzel");
                }
                // "scho" through "schoko" list the three Schokolade… names plus Schokoriegel.
                // "schokol" through "schokolade" list only the three.
                if(s.toString().equals("s")||s.toString().equals("sc")||s.toString().equals("sch") ||
                        s.toString().equals("scho") || s.toString().equals("schok") || s.toString().equals("schoko") ||
                        s.toString().equals("schokol") || s.toString().equals("schokola") ||
                        s.toString().equals("schokolad") || s.toString().equals("schokolade")){
                    sucheArray.add("Schokolade");
                }else if(s.toString().equals("S")||s.toString().equals("Sc")||s.toString().equals("Sch") ||
                        s.toString().equals("Scho") || s.toString().equals("Schok") || s.toString().equals("Schoko") ||
                        s.toString().equals("Schokol") || s.toString().equals("Schokola") ||
                        s.toString().equals("Schokolad") || s.toString().equals("Schokolade")){
                    sucheArray.add("Schokolade");
                }
                // "schokoladen" lists Schokoladenaufstrich and Schokoladenbrötchen. "schokoladena"
                // keeps only Schokoladenaufstrich.
                if(s.toString().equals("s")||s.toString().equals("sc")||s.toString().equals("sch") ||
                        s.toString().equals("scho") || s.toString().equals("schok") || s.toString().equals("schoko") ||
                        s.toString().equals("schokol") || s.toString().equals("schokola") ||
                        s.toString().equals("schokolad") || s.toString().equals("schokolade") ||
                        s.toString().equals("schokoladen") || s.toString().equals("schokoladena") ||
                        s.toString().equals("schokoladenau") || s.toString().equals("schokoladenauf") ||
                        s.toString().equals("schokoladenaufs") || s.toString().equals("schokoladenaufst") ||
                        s.toString().equals("schokoladenaufstr") || s.toString().equals("schokoladenaufstri") ||
                        s.toString().equals("schokoladenaufstric") || s.toString().equals("schokoladenaufstrich")){
                    sucheArray.add("Schokoladenaufstrich");
                }else if(s.toString().equals("S")||s.toString().equals("Sc")||s.toString().equals("Sch") ||
                        s.toString().equals("Scho") || s.toString().equals("Schok") || s.toString().equals("Schoko") ||
                        s.toString().equals("Schokol") || s.toString().equals("Schokola") ||
                        s.toString().equals("Schokolad") || s.toString().equals("Schokolade") ||
                        s.toString().equals("Schokoladen") || s.toString().equals("Schokoladena") ||
                        s.toString().equals("Schokoladenau") || s.toString().equals("Schokoladenauf") ||
                        s.toString().equals("Schokoladenaufs") || s.toString().equals("Schokoladenaufst") ||
                        s.toString().equals("Schokoladenaufstr") || s.toString().equals("Schokoladenaufstri") ||
                        s.toString().equals("Schokoladenaufstric") || s.toString().equals("Schokoladenaufstrich")){
                    sucheArray.add("Schokoladenaufstrich");
                }
                // From "schokoladenb" on, only this block matches, and slices from
                // "schokoladenbrö" on need the ö.
                if(s.toString().equals("s")||s.toString().equals("sc")||s.toString().equals("sch") ||
                        s.toString().equals("scho") || s.toString().equals("schok") || s.toString().equals("schoko") ||
                        s.toString().equals("schokol") || s.toString().equals("schokola") ||
                        s.toString().equals("schokolad") || s.toString().equals("schokolade") ||
                        s.toString().equals("schokoladen") || s.toString().equals("schokoladenb") ||
                        s.toString().equals("schokoladenbr") || s.toString().equals("schokoladenbrö") ||
                        s.toString().equals("schokoladenbröt") || s.toString().equals("schokoladenbrötc") ||
                        s.toString().equals("schokoladenbrötch") || s.toString().equals("schokoladenbrötche") ||
                        s.toString().equals("schokoladenbrötchen")){
                    sucheArray.add("Schokoladenbrötchen");
                }else if(s.toString().equals("S")||s.toString().equals("Sc")||s.toString().equals("Sch") ||
                        s.toString().equals("Scho") || s.toString().equals("Schok") || s.toString().equals("Schoko") ||
                        s.toString().equals("Schokol") || s.toString().equals("Schokola") ||
                        s.toString().equals("Schokolad") || s.toString().equals("Schokolade") ||
                        s.toString().equals("Schokoladen") || s.toString().equals("Schokoladenb") ||
                        s.toString().equals("Schokoladenbr") || s.toString().equals("Schokoladenbrö") ||
                        s.toString().equals("Schokoladenbröt") || s.toString().equals("Schokoladenbrötc") ||
                        s.toString().equals("Schokoladenbrötch") || s.toString().equals("Schokoladenbrötche") ||
                        s.toString().equals("Schokoladenbrötchen")){
                    sucheArray.add("Schokoladenbrötchen");
                }
                // "schokor" is the first slice unique to Schokoriegel.
                if(s.toString().equals("s")||s.toString().equals("sc")||s.toString().equals("sch") ||
                        s.toString().equals("scho") || s.toString().equals("schok") || s.toString().equals("schoko") ||
                        s.toString().equals("schokor") || s.toString().equals("schokori") ||
                        s.toString().equals("schokorie") || s.toString().equals("schokorieg") ||
                        s.toString().equals("schokoriege") || s.toString().equals("schokoriegel")){
                    sucheArray.add("Schokoriegel");
                }else if(s.toString().equals("S")||s.toString().equals("Sc")||s.toString().equals("Sch") ||
                        s.toString().equals("Scho") || s.toString().equals("Schok") || s.toString().equals("Schoko") ||
                        s.toString().equals("Schokor") || s.toString().equals("Schokori") ||
                        s.toString().equals("Schokorie") || s.toString().equals("Schokorieg") ||
                        s.toString().equals("Schokoriege") || s.toString().equals("Schokoriegel")){
                    sucheArray.add("Schokoriegel");
                }
                // "schw" is the first slice unique to Schweinekotelett.
                if(s.toString().equals("s")||s.toString().equals("sc")||s.toString().equals("sch") ||
                        s.toString().equals("schw") || s.toString().equals("schwe") || s.toString().equals("schwei") ||
                        s.toString().equals("schwein") || s.toString().equals("schweine") ||
                        s.toString().equals("schweinek") || s.toString().equals("schweineko") ||
                        s.toString().equals("schweinekot") || s.toString().equals("schweinekote") ||
                        s.toString().equals("schweinekotel") || s.toString().equals("schweinekotele") ||
                        s.toString().equals("schweinekotelet") || s.toString().equals("schweinekotelett")){
                    sucheArray.add("Schweinekotelett");
                }else if(s.toString().equals("S")||s.toString().equals("Sc")||s.toString().equals("Sch") ||
                        s.toString().equals("Schw") || s.toString().equals("Schwe") || s.toString().equals("Schwei") ||
                        s.toString().equals("Schwein") || s.toString().equals("Schweine") ||
                        s.toString().equals("Schweinek") || s.toString().equals("Schweineko") ||
                        s.toString().equals("Schweinekot") || s.toString().equals("Schweinekote") ||
                        s.toString().equals("Schweinekotel") || s.toString().equals("Schweinekotele") ||
                        s.toString().equals("Schweinekotelet") || s.toString().equals("Schweinekotelett")){
                    sucheArray.add("Schweinekotelett");
                }
                // "so" is unique to Softeis. The last two else-ifs also add Softeis for "e", "ei",
                // "eis" and "E", "Ei", "Eis". Those texts never match an s-branch, so they always
                // reach these checks: "eis" lists Softeis alone, and "ei" lists Eiweißbrot then
                // Softeis.
                if(s.toString().equals("s")||s.toString().equals("so")||s.toString().equals("sof") ||
                        s.toString().equals("soft") || s.toString().equals("softe") || s.toString().equals("softei") ||
                        s.toString().equals("softeis")){
                    sucheArray.add("Softeis");
                }else if(s.toString().equals("S")||s.toString().equals("So")||s.toString().equals("Sof") ||
                        s.toString().equals("Soft") || s.toString().equals("Softe") || s.toString().equals("Softei") ||
                        s.toString().equals("Softeis")){
                    sucheArray.add("Softeis");
                }else if(s.toString().equals("e")||s.toString().equals("ei")||s.toString().equals("eis")) {
                    sucheArray.add("Softeis");
                }else if(s.toString().equals("E")||s.toString().equals("Ei")||s.toString().equals("Eis")) {
                    sucheArray.add("Softeis");
                }
                // Spargel and Spinat share "sp". "spa" and "spi" split them.
                if(s.toString().equals("s")||s.toString().equals("sp")||s.toString().equals("spa") ||
                        s.toString().equals("spar") || s.toString().equals("sparg") || s.toString().equals("sparge") ||
                        s.toString().equals("spargel")){
                    sucheArray.add("Spargel");
                }else if(s.toString().equals("S")||s.toString().equals("Sp")||s.toString().equals("Spa") ||
                        s.toString().equals("Spar") || s.toString().equals("Sparg") || s.toString().equals("Sparge") ||
                        s.toString().equals("Spargel")){
                    sucheArray.add("Spargel");
                }
                if(s.toString().equals("s")||s.toString().equals("sp")||s.toString().equals("spi") ||
                        s.toString().equals("spin") || s.toString().equals("spina") || s.toString().equals("spinat")){
                    sucheArray.add("Spinat");
                }else if(s.toString().equals("S")||s.toString().equals("Sp")||s.toString().equals("Spi") ||
                        s.toString().equals("Spin") || s.toString().equals("Spina") || s.toString().equals("Spinat")){
                    sucheArray.add("Spinat");
                }
                // "st" is unique to Steak.
                if(s.toString().equals("s")||s.toString().equals("st")||s.toString().equals("ste") ||
                        s.toString().equals("stea") || s.toString().equals("steak")){
                    sucheArray.add("Steak");
                }else if(s.toString().equals("S")||s.toString().equals("St")||s.toString().equals("Ste") ||
                        s.toString().equals("Stea") || s.toString().equals("Steak")){
                    sucheArray.add("Steak");
                }
                // "t" lists Tee, Thunfisch, Toastbrot, Tomate and Trauben. "te", "th" and "tr"
                // each keep one name.
                if(s.toString().equals("t")||s.toString().equals("te")||s.toString().equals("tee")) {
                    sucheArray.add("Tee");
                }else if(s.toString().equals("T")||s.toString().equals("Te")||s.toString().equals("Tee")) {
                    sucheArray.add("Tee");
                }
                if(s.toString().equals("t")||s.toString().equals("th")||s.toString().equals("thu") ||
                        s.toString().equals("thun") || s.toString().equals("thunf") || s.toString().equals("thunfi") ||
                        s.toString().equals("thunfis") || s.toString().equals("thunfisc") ||
                        s.toString().equals("thunfisch")){
                    sucheArray.add("Thunfisch");
                }else if(s.toString().equals("T")||s.toString().equals("Th")||s.toString().equals("Thu") ||
                        s.toString().equals("Thun") || s.toString().equals("Thunf") || s.toString().equals("Thunfi") ||
                        s.toString().equals("Thunfis") || s.toString().equals("Thunfisc") ||
                        s.toString().equals("Thunfisch")){
                    sucheArray.add("Thunfisch");
                }
                // Toastbrot and Tomate share "to". "toa" and "tom" split them.
                if(s.toString().equals("t")||s.toString().equals("to")||s.toString().equals("toa") ||
                        s.toString().equals("toas") || s.toString().equals("toast") || s.toString().equals("toastb") ||
                        s.toString().equals("toastbr") || s.toString().equals("toastbro") ||
                        s.toString().equals("toastbrot")){
                    sucheArray.add("Toastbrot");
                }else if(s.toString().equals("T")||s.toString().equals("To")||s.toString().equals("Toa") ||
                        s.toString().equals("Toas") || s.toString().equals("Toast") || s.toString().equals("Toastb") ||
                        s.toString().equals("Toastbr") || s.toString().equals("Toastbro") ||
                        s.toString().equals("Toastbrot")){
                    sucheArray.add("Toastbrot");
                }
                if(s.toString().equals("t")||s.toString().equals("to")||s.toString().equals("tom") ||
                        s.toString().equals("toma") || s.toString().equals("tomat") || s.toString().equals("tomate")){
                    sucheArray.add("Tomate");
                }else if(s.toString().equals("T")||s.toString().equals("To")||s.toString().equals("Tom") ||
                        s.toString().equals("Toma") || s.toString().equals("Tomat") || s.toString().equals("Tomate")){
                    sucheArray.add("Tomate");
                }
                if(s.toString().equals("t")||s.toString().equals("tr")||s.toString().equals("tra") ||
                        s.toString().equals("trau") || s.toString().equals("traub") || s.toString().equals("traube") ||
                        s.toString().equals("trauben")){
                    sucheArray.add("Trauben");
                }else if(s.toString().equals("T")||s.toString().equals("Tr")||s.toString().equals("Tra") ||
                        s.toString().equals("Trau") || s.toString().equals("Traub") || s.toString().equals("Traube") ||
                        s.toString().equals("Trauben")){
                    sucheArray.add("Trauben");
                }
                // Vollkornbrötchen is the only v name. Slices from "vollkornbrö" on need the ö.
                if(s.toString().equals("v")||s.toString().equals("vo")||s.toString().equals("vol") ||
                        s.toString().equals("voll") || s.toString().equals("vollk") || s.toString().equals("vollko") ||
                        s.toString().equals("vollkor") || s.toString().equals("vollkorn") ||
                        s.toString().equals("vollkornb") || s.toString().equals("vollkornbr") ||
                        s.toString().equals("vollkornbrö") || s.toString().equals("vollkornbröt") ||
                        s.toString().equals("vollkornbrötc") || s.toString().equals("vollkornbrötch") ||
                        s.toString().equals("vollkornbrötche") || s.toString().equals("vollkornbrötchen")){
                    sucheArray.add("Vollkornbrötchen");
                }else if(s.toString().equals("V")||s.toString().equals("Vo")||s.toString().equals("Vol") ||
                        s.toString().equals("Voll") || s.toString().equals("Vollk") || s.toString().equals("Vollko") ||
                        s.toString().equals("Vollkor") || s.toString().equals("Vollkorn") ||
                        s.toString().equals("Vollkornb") || s.toString().equals("Vollkornbr") ||
                        s.toString().equals("Vollkornbrö") || s.toString().equals("Vollkornbröt") ||
                        s.toString().equals("Vollkornbrötc") || s.toString().equals("Vollkornbrötch") ||
                        s.toString().equals("Vollkornbrötche") || s.toString().equals("Vollkornbrötchen")){
                    sucheArray.add("Vollkornbrötchen");
                }
                // "w" reaches six blocks, Wasser through Wrap. "wa" lists Wasser, Walnuss and
                // Wassermelone, and "Wasser" lists Wasser and Wassermelone.
                if(s.toString().equals("w")||s.toString().equals("wa")||s.toString().equals("was") ||
                        s.toString().equals("wass") || s.toString().equals("wasse") || s.toString().equals("wasser")){
                    sucheArray.add("Wasser");
                }else if(s.toString().equals("W")||s.toString().equals("Wa")||s.toString().equals("Was") ||
                        s.toString().equals("Wass") || s.toString().equals("Wasse") || s.toString().equals("Wasser")){
                    sucheArray.add("Wasser");
                }
                // "wal" is the first slice unique to Walnuss.
                if(s.toString().equals("w")||s.toString().equals("wa")||s.toString().equals("wal") ||
                        s.toString().equals("waln") || s.toString().equals("walnu") || s.toString().equals("walnus") ||
                        s.toString().equals("walnuss")){
                    sucheArray.add("Walnuss");
                }else if(s.toString().equals("W")||s.toString().equals("Wa")||s.toString().equals("Wal") ||
                        s.toString().equals("Waln") || s.toString().equals("Walnu") || s.toString().equals("Walnus") ||
                        s.toString().equals("Walnuss")){
                    sucheArray.add("Walnuss");
                }
                // From "wasserm" on, only this block matches.
                if(s.toString().equals("w")||s.toString().equals("wa")||s.toString().equals("was") ||
                        s.toString().equals("wass") || s.toString().equals("wasse") || s.toString().equals("wasser") ||
                        s.toString().equals("wasserm") || s.toString().equals("wasserme") ||
                        s.toString().equals("wassermel") || s.toString().equals("wassermelo") ||
                        s.toString().equals("wassermelon") || s.toString().equals("wassermelone")){
                    sucheArray.add("Wassermelone");
                }else if(s.toString().equals("W")||s.toString().equals("Wa")||s.toString().equals("Was") ||
                        s.toString().equals("Wass") || s.toString().equals("Wasse") || s.toString().equals("Wasser") ||
                        s.toString().equals("Wasserm") || s.toString().equals("Wasserme") ||
                        s.toString().equals("Wassermel") || s.toString().equals("Wassermelo") ||
                        s.toString().equals("Wassermelon") || s.toString().equals("Wassermelone")){
                    sucheArray.add("Wassermelone");
                }
                // Weißbrot and Weißwein share "we", "wei" and "weiß", and the ß must be typed, so
                // "weiss" lists nothing. "weißb" and "weißw" split them.
                if(s.toString().equals("w")||s.toString().equals("we")||s.toString().equals("wei") ||
                        s.toString().equals("weiß") || s.toString().equals("weißb") || s.toString().equals("weißbr") ||
                        s.toString().equals("weißbro") || s.toString().equals("weißbrot")){
                    sucheArray.add("Weißbrot");
                }else if(s.toString().equals("W")||s.toString().equals("We")||s.toString().equals("Wei") ||
                        s.toString().equals("Weiß") || s.toString().equals("Weißb") || s.toString().equals("Weißbr") ||
                        s.toString().equals("Weißbro") || s.toString().equals("Weißbrot")){
                    sucheArray.add("Weißbrot");
                }
                if(s.toString().equals("w")||s.toString().equals("we")||s.toString().equals("wei") ||
                        s.toString().equals("weiß") || s.toString().equals("weißw") || s.toString().equals("weißwe") ||
                        s.toString().equals("weißwei") || s.toString().equals("weißwein")){
                    sucheArray.add("Weißwein");
                }else if(s.toString().equals("W")||s.toString().equals("We")||s.toString().equals("Wei") ||
                        s.toString().equals("Weiß") || s.toString().equals("Weißw") || s.toString().equals("Weißwe") ||
                        s.toString().equals("Weißwei") || s.toString().equals("Weißwein")){
                    sucheArray.add("Weißwein");
                }
                // "wr" is unique to Wrap.
                if(s.toString().equals("w")||s.toString().equals("wr")||s.toString().equals("wra") ||
                        s.toString().equals("wrap")){
                    sucheArray.add("Wrap");
                }else if(s.toString().equals("W")||s.toString().equals("Wr")||s.toString().equals("Wra") ||
                        s.toString().equals("Wrap")){
                    sucheArray.add("Wrap");
                }
                // "z" lists Zitrone, Zwieback and Zwiebel. "zi" keeps Zitrone.
                if(s.toString().equals("z")||s.toString().equals("zi")||s.toString().equals("zit") ||
                        s.toString().equals("zitr") || s.toString().equals("zitro") || s.toString().equals("zitron") ||
                        s.toString().equals("zitrone")){
                    sucheArray.add("Zitrone");
                }else if(s.toString().equals("Z")||s.toString().equals("Zi")||s.toString().equals("Zit") ||
                        s.toString().equals("Zitr") || s.toString().equals("Zitro") || s.toString().equals("Zitron") ||
                        s.toString().equals("Zitrone")){
                    sucheArray.add("Zitrone");
                }
                // Zwieback and Zwiebel share "zw" through "zwieb". "zwieba" and "zwiebe" split
                // them.
                if(s.toString().equals("z")||s.toString().equals("zw")||s.toString().equals("zwi") ||
                        s.toString().equals("zwie") || s.toString().equals("zwieb") || s.toString().equals("zwieba") ||
                        s.toString().equals("zwiebac") || s.toString().equals("zwieback")){
                    sucheArray.add("Zwieback");
                }else if(s.toString().equals("Z")||s.toString().equals("Zw")||s.toString().equals("Zwi") ||
                        s.toString().equals("Zwie") || s.toString().equals("Zwieb") || s.toString().equals("Zwieba") ||
                        s.toString().equals("Zwiebac") || s.toString().equals("Zwieback")){
                    sucheArray.add("Zwieback");
                }
                if(s.toString().equals("z")||s.toString().equals("zw")||s.toString().equals("zwi") ||
                        s.toString().equals("zwie") || s.toString().equals("zwieb") || s.toString().equals("zwiebe") ||
                        s.toString().equals("zwiebel")){
                    sucheArray.add("Zwiebel");
                }else if(s.toString().equals("Z")||s.toString().equals("Zw")||s.toString().equals("Zwi") ||
                        s.toString().equals("Zwie") || s.toString().equals("Zwieb") || s.toString().equals("Zwiebe") ||
                        s.toString().equals("Zwiebel")){
                    sucheArray.add("Zwiebel");
                }
                // Setting the adapter again after the refill makes the ListView rebuild its rows
                // from the refilled sucheArray. When no block matched, the list shows no rows.
                listView.setAdapter(adapterSuchen);
                // A new click listener replaces the previous one on every keystroke. It reads
                // sucheArray only when a row is tapped, so the tapped index always refers to the
                // names currently shown.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Row index and list index match because the adapter shows sucheArray in
                        // order. Example: after "ap", row 2 is Aprikose. An empty list has no
                        // rows, so get is only reached with an existing index.
                        String erfolgAuswahl = sucheArray.get(position);
                        // Target screen for the chosen food. The extras below are its only input
                        // from this screen.
                        Intent intent =new Intent(getApplicationContext(),z_berechnung_kalorienzaehler.class);
                        // New list per tap, holding exactly one string after the switch. It is
                        // passed whole as the "werte" extra.
                        ArrayList<String> werte = new ArrayList<>();
                        // A switch on a String compares by equals, so it is case-sensitive and
                        // needs the exact spelling added by the search blocks, including the space
                        // in "Hot Dog" and the umlauts. Every case puts the same three keys, so a
                        // name without a case would start the target with no extras.
                        switch(erfolgAuswahl) {
                            case "Ananas":
                                // Five space-separated numbers. In every case the fifth number
                                // equals the amount inside the spinnerBezeichnung label: here 56
                                // and "Je (56g)".
                                werte.add("51 0.2 11.5 0.4 56");
                                intent.putExtra("werte", werte);
                                // Drawable ids use ASCII resource names, because Android resource
                                // names allow only lowercase letters, digits and underscores. So
                                // Brötchen maps to z_broetchen and Eiweißbrot to z_eiweissbrot.
                                intent.putExtra("thumbnail", R.drawable.z_ananas);

                                // Label passed as-is. Its wording ("Je", "Portion", "Glas" and so
                                // on) is chosen per food, independently of the number string.
                                intent.putExtra("spinnerBezeichnung","Je (56g)");
                                // Each break is needed. Without it, Ananas would fall into the
                                // Apfel case, werte would hold two strings, and thumbnail and
                                // label would be replaced by Apfel's values.
                                break;
                            case "Apfel":
                                werte.add("52 0.2 11 0.4 125");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_apfel);
                                intent.putExtra("spinnerBezeichnung","Je (125g)");
                                break;
                            // Drinks use a millilitre label ("Glas (250ml)"), while the fifth
                            // number is still written as a plain 250.
                            case "Apfelsaft":
                                werte.add("46 0.1 11 0.1 250");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_apfelsaft);
                                intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                                break;
                            case "Aprikose":
                                werte.add("42 0 9 1 70");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_aprikose);
                                intent.putExtra("spinnerBezeichnung","Je (70g)");
                                break;
                            case "Backfisch":
                                werte.add("206 9 22.4 8.7 110");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_backfisch);
                                intent.putExtra("spinnerBezeichnung","Portion (110g)");
                                break;
                            case "Bagel":
                                werte.add("250 1.5 49 10 105");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_bagel);
                                intent.putExtra("spinnerBezeichnung","Portion (105g)");
                                break;
                            case "Baguette":
                                werte.add("297 3 58.4 7 250");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_baguette);
                                intent.putExtra("spinnerBezeichnung","Portion (250g)");
                                break;
                            case "Banane":
                                werte.add("96 0.2 22 1 120");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_banane);
                                intent.putExtra("spinnerBezeichnung","Portion (120g)");
                                break;
                            case "Bier":
                                werte.add("43 0 3.6 0.5 250");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_bier);
                                intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                                break;
                            case "Bratwurst":
                                werte.add("320 28 0 17 150");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_bratwurst);
                                intent.putExtra("spinnerBezeichnung","Portion (150g)");
                                break;
                            case "Brezel":
                                werte.add("316 5 58 6.1 72");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_brezel);
                                intent.putExtra("spinnerBezeichnung","Portion (72g)");
                                break;
                            case "Brötchen":
                                werte.add("297 3 57 8.7 65");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_broetchen);
                                intent.putExtra("spinnerBezeichnung","Portion (65g)");
                                break;
                            case "Brokkoli":
                                werte.add("22 0.2 2.9 4 90");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_brokkoli);
                                intent.putExtra("spinnerBezeichnung","Portion (90g)");
                                break;
                            case "Brownies":
                                werte.add("446 29 50 6 50");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_brownies);
                                intent.putExtra("spinnerBezeichnung","Portion (50g)");
                                break;
                            case "Cheeseburger":
                                werte.add("303 14 30 15 250");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_cheeseburger);
                                intent.putExtra("spinnerBezeichnung","Portion (250g)");
                                break;
                            case "Chips":
                                werte.add("536 35 53 7 40");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_chips);
                                intent.putExtra("spinnerBezeichnung","Portion (40g)");
                                break;
                            case "Cola":
                                werte.add("38 0 10 0.1 250");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_cola);
                                intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                                break;
                            case "Cornflakes":
                                werte.add("357 0.4 84 8 80");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_cornflakes);
                                intent.putExtra("spinnerBezeichnung","Portion (80g)");
                                break;
                            case "Croissant":
                                werte.add("406 21 46 8 57");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_croissant);
                                intent.putExtra("spinnerBezeichnung","Portion (57g)");
                                break;
                            case "Croutons":
                                werte.add("407 7 74 12 40");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_croutons);
                                intent.putExtra("spinnerBezeichnung","Handvoll (40g)");
                                break;
                            // The case label keeps the ö while the drawable is z_doener, so the
                            // search text and the resource name differ on purpose.
                            case "Döner":
                                werte.add("184 4.2 25 12 350");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_doener);
                                intent.putExtra("spinnerBezeichnung","Portion (350g)");
                                break;
                            case "Donut":
                                werte.add("452 25 51 4.9 70");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_donut);
                                intent.putExtra("spinnerBezeichnung","Portion (70g)");
                                break;

                            case "Eiweißbrot":
                                werte.add("256 13 6.5 21.2 54");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_eiweissbrot);
                                intent.putExtra("spinnerBezeichnung","Scheibe (54g)");
                                break;
                            case "Erdbeere":
                                werte.add("32 0.4 5.4 0.8 12");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_erdbeere);
                                intent.putExtra("spinnerBezeichnung","Je (12g)");
                                break;
                            case "Erdnuss":
                                // The fifth number 1 matches the single-item label "Je (1g)".
                                werte.add("567 49 16 26 1");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_erdnuss);
                                intent.putExtra("spinnerBezeichnung","Je (1g)");
                                break;
                            case "Fischstäbchen":
                                werte.add("249 13 21 11 30");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_fischstaebchen);
                                intent.putExtra("spinnerBezeichnung","Stück (30g)");
                                break;
                            case "Fladenbrot":
                                werte.add("239.5 1.6 48.5 7.4 28");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_fladenbrot);
                                intent.putExtra("spinnerBezeichnung","Portion (28g)");
                                break;
                            case "Flunder":
                                werte.add("95 3.2 0 16.5 200");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_flunder);
                                intent.putExtra("spinnerBezeichnung","Portion (200g)");
                                break;
                            case "Frikadelle":
                                werte.add("282 20 5 20 150");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_frikadelle);
                                intent.putExtra("spinnerBezeichnung","Portion (150g)");
                                break;

                            case "Garnele":
                                werte.add("87 1.4 0 18.6 70");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_garnele);
                                intent.putExtra("spinnerBezeichnung","Portion (70g)");
                                break;
                            case "Geleebohnen":
                                werte.add("375 0.1 94 0 50");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_geleebohnen);
                                intent.putExtra("spinnerBezeichnung","Portion (50g)");
                                break;
                            case "Granatapfel":
                                werte.add("83 1.2 19 1.7 125");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_granatapfel);
                                intent.putExtra("spinnerBezeichnung","Je (125g)");
                                break;
                            case "Grapefruit":
                                werte.add("31 0 6 1 140");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_grapefruit);
                                intent.putExtra("spinnerBezeichnung","Je (140g)");
                                break;
                            case "Gurke":
                                werte.add("12 0.2 1.8 0.6 350");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_gurke);
                                intent.putExtra("spinnerBezeichnung","Portion (350g)");
                                break;
                            case "Hähnchen":
                                werte.add("110 2 0 23 640");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_haehnchen);
                                intent.putExtra("spinnerBezeichnung","Portion (640g)");
                                break;
                            case "Hamburger":
                                werte.add("295 14 24 17 200");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_hamburger);
                                intent.putExtra("spinnerBezeichnung","Portion (200g)");
                                break;
                            case "Harferflocken":
                                werte.add("368 7 58.7 13.5 150");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_harferflocken);
                                intent.putExtra("spinnerBezeichnung","Portion (150g)");
                                break;
                            case "Haselnuss":
                                werte.add("628 61 17 15 55");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_haselnuss);
                                intent.putExtra("spinnerBezeichnung","Handvoll (55g)");
                                break;
                            case "Heidelbeere":
                                // Decimal amounts use a point in the number string ("1.4") but a
                                // comma in the label ("Je (1,4g)"). Trauben and Kaugummi follow
                                // the same pattern.
                                werte.add("42 0.6 7.4 0.6 1.4");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_heidelbeere);
                                intent.putExtra("spinnerBezeichnung","Je (1,4g)");
                                break;
                            case "Hering":
                                werte.add("205 15.2 0 18.1 163");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_hering);
                                intent.putExtra("spinnerBezeichnung","Portion (163g)");
                                break;
                            case "Himbeere":
                                werte.add("34 0.3 4.8 1.3 1.5");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_himbeere);
                                intent.putExtra("spinnerBezeichnung","Je (1,5g)");
                                break;
                            case "Honig":
                                werte.add("304 0 82 0.3 15");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_honig);
                                // The label unit here is "15ml", and the fifth number is 15.
                                intent.putExtra("spinnerBezeichnung","Esslöffel (15ml)");
                                break;
                            case "Honigmelone":
                                werte.add("34 0.2 8 0.8 130");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_honigmelone);
                                intent.putExtra("spinnerBezeichnung","Stück (130g)");
                                break;
                            // The search blocks always add "Hot Dog" with a capital D, whichever
                            // branch matched, so this one case covers all four accepted typings.
                            case "Hot Dog":
                                werte.add("290 26 4.2 10 150");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_hot_dog);
                                intent.putExtra("spinnerBezeichnung","Portion (150g)");
                                break;
                            case "Hummer":
                                werte.add("88 0.8 0 20.1 300");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_hummer);
                                intent.putExtra("spinnerBezeichnung","Portion (300g)");
                                break;

                            case "Ingwer":
                                werte.add("80 0.8 18 1.8 30");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_ingwer);
                                intent.putExtra("spinnerBezeichnung","Portion (30g)");
                                break;
                            case "Kabeljau":
                                werte.add("82 0.67 0 17.8 125");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_kabeljau);
                                intent.putExtra("spinnerBezeichnung","Portion (125g)");
                                break;
                            case "Karotte":
                                werte.add("41 0.2 10 0.9 117");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_karotte);
                                intent.putExtra("spinnerBezeichnung","Portion (117g)");
                                break;
                            case "Kartoffel":
                                werte.add("77 0.3 16 1.7 90");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_kartoffel);
                                intent.putExtra("spinnerBezeichnung","Portion (90g)");
                                break;
                            case "Kaugummi":
                                werte.add("360 0.3 97 0 3.4");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_kaugummi);
                                intent.putExtra("spinnerBezeichnung","Portion (3,4g)");
                                break;
                            case "Keks":
                                werte.add("353 16 45 7 14");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_keks);
                                intent.putExtra("spinnerBezeichnung","Portion (14g)");
                                break;
                            case "Kirsche":
                                werte.add("50 0.3 12 1 30");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_kirsche);
                                intent.putExtra("spinnerBezeichnung","Portion (30g)");
                                break;
                            case "Kiwi":
                                werte.add("61 0.5 15 1.1 125");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_kiwi);
                                intent.putExtra("spinnerBezeichnung","Portion (125g)");
                                break;
                            case "Kokosnuss":
                                werte.add("354 33.5 15.2 3.3 397");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_kokosnuss);
                                intent.putExtra("spinnerBezeichnung","Portion (397g)");
                                break;
                            case "Kürbis":
                                werte.add("67 0.6 5.5 1.7 105");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_kuerbis);
                                intent.putExtra("spinnerBezeichnung","Portion (105g)");
                                break;
                            case "Kürbiskerne":
                                werte.add("446 19 54 19 30");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_kuerbiskerne);
                                intent.putExtra("spinnerBezeichnung","Portion (30g)");
                                break;

                            case "Lachs":
                                werte.add("202 13.6 0 19.9 125");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_lachs);
                                intent.putExtra("spinnerBezeichnung","Portion (125g)");
                                break;
                            case "Lakritze":
                                werte.add("361 0.4 85 3.8 30");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_lakritze);
                                intent.putExtra("spinnerBezeichnung","Portion (30g)");
                                break;
                            case "Laugenstange":
                                werte.add("261 3.6 50 7 130");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_laugenstange);
                                intent.putExtra("spinnerBezeichnung","Portion (130g)");
                                break;
                            case "Limonade":
                                werte.add("40 0 10 0.1 250");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_limonade);
                                intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                                break;
                            case "Mais":
                                werte.add("331 3.8 64.7 8.5 200");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_mais);
                                intent.putExtra("spinnerBezeichnung","Portion (200g)");
                                break;
                            case "Mango":
                                werte.add("58 0.5 12.5 0.6 250");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_mango);
                                intent.putExtra("spinnerBezeichnung","Je (250g)");
                                break;
                            case "Marmelade":
                                werte.add("278 0.1 69 0.4 16");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_marmelade);
                                intent.putExtra("spinnerBezeichnung","Esslöfel (16g)");
                                break;
                            case "Marshmallow":
                                werte.add("318 0.2 81 1.8 30");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_marshmallow);
                                intent.putExtra("spinnerBezeichnung","Portion (30g)");
                                break;
                            case "Marzipan":
                                werte.add("459 17.6 68.6 6.1 15");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_marzipan);
                                intent.putExtra("spinnerBezeichnung","Portion (15g)");
                                break;
                            case "Mehl":
                                werte.add("343 1 70.9 10.8 15");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_mehl);
                                intent.putExtra("spinnerBezeichnung","Esslöffel (15g)");
                                break;
                            case "Mehrkornbrot":
                                werte.add("238 2 44 6.5 56");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_mehrkornbrot);
                                intent.putExtra("spinnerBezeichnung","Scheibe (56g)");
                                break;
                            case "Milch":
                                werte.add("42 1 5 3.4 250");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_milch);
                                intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                                break;
                            case "Muffin":
                                werte.add("377 16 54 4.5 120");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_muffin);
                                intent.putExtra("spinnerBezeichnung","Portion (120g)");
                                break;
                            case "Nachos":
                                werte.add("306 17 32 8 40");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_nachos);
                                intent.putExtra("spinnerBezeichnung","Portion (40g)");
                                break;
                            case "Nektarine":
                                werte.add("57 0.1 12.4 0.9 125");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_nektarine);
                                intent.putExtra("spinnerBezeichnung","Je (125g)");
                                break;
                            case "Oliven":
                                werte.add("143 13.9 1.8 1.4 50");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_oliven);
                                intent.putExtra("spinnerBezeichnung","Portion (50g)");
                                break;
                            case "Orange":
                                werte.add("47 0.2 8.3 1 125");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_orange);
                                intent.putExtra("spinnerBezeichnung","Je (125g)");
                                break;
                            case "Orangensaft":
                                werte.add("45 0.2 10 0.7 250");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_orangensaft);
                                intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                                break;
                            case "Papaya":
                                werte.add("32 0.1 7.1 0.5 125");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_papaya);
                                intent.putExtra("spinnerBezeichnung","Je (125g)");
                                break;
                            case "Pfankuchen":
                                werte.add("227 10 28 6 150");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_pfankuchen);
                                intent.putExtra("spinnerBezeichnung","Portion (150g)");
                                break;
                            case "Pfirsich":
                                werte.add("39 0.3 10 0.9 125");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_pfirsich);
                                intent.putExtra("spinnerBezeichnung","Je (125g)");
                                break;
                            case "Pilze":
                                werte.add("15 0.2 0.6 2.7 50");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_pilze);
                                intent.putExtra("spinnerBezeichnung","Portion (50g)");
                                break;
                            case "Pistazie":
                                werte.add("562 45 28 20 25");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_pistazie);
                                intent.putExtra("spinnerBezeichnung","Portion (25g)");
                                break;
                            case "Pizza":
                                werte.add("266 10 33 11 75");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_pizza);
                                intent.putExtra("spinnerBezeichnung","Stück (75g)");
                                break;
                            case "Pudding":
                                werte.add("120 3.2 20 3.2 95");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_pudding);
                                intent.putExtra("spinnerBezeichnung","Becher (95g)");
                                break;

                            case "Radieschen":
                                werte.add("15 0.1 2.1 1.1 15");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_radieschen);
                                intent.putExtra("spinnerBezeichnung","Portion (15g)");
                                break;
                            case "Rhabarbar":
                                werte.add("21 0.2 4.5 0.9 50");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_rhabarbar);
                                intent.putExtra("spinnerBezeichnung","Portion (50g)");
                                break;
                            case "Rosinen":
                                werte.add("299 0.5 79 3.1 40");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_rosinen);
                                intent.putExtra("spinnerBezeichnung","Handvoll (40g)");
                                break;
                            case "Rosinenbrötchen":
                                werte.add("243 1 49 7 85");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_rosinenbroetchen);
                                intent.putExtra("spinnerBezeichnung","Portion (85g)");
                                break;
                            case "Rotwein":
                                werte.add("85 0 2.6 0.1 250");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_rotwein);
                                intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                                break;

                            case "Salami":
                                werte.add("332 28 0 20 17");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_salami);
                                intent.putExtra("spinnerBezeichnung","Scheibe (17g)");
                                break;
                            case "Schnitzel":
                                werte.add("215 11.4 13.8 14.3 200");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_schnitzel);
                                intent.putExtra("spinnerBezeichnung","Portion (200g)");
                                break;
                            case "Schokolade":
                                werte.add("546 31 61 4.9 5");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_schokolade);
                                intent.putExtra("spinnerBezeichnung","Stücke (5g)");
                                break;
                            case "Schokoladenaufstrich":
                                werte.add("539 30.9 57.5 6.3 15");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_schokoladenaufstrich);
                                intent.putExtra("spinnerBezeichnung","Esslöffel (15g)");
                                break;
                            case "Schokoladenbrötchen":
                                werte.add("368 16.8 41.1 7.7 65");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_schokoladenbroetchen);
                                intent.putExtra("spinnerBezeichnung","Portion (65g)");
                                break;
                            case "Schokoriegel":
                                werte.add("556 32 60 6 85");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_schokoriegel);
                                intent.putExtra("spinnerBezeichnung","Portion (85g)");
                                break;
                            case "Schweinekotelett":
                                werte.add("108 1.3 6 18 225");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_schweinekotelett);
                                intent.putExtra("spinnerBezeichnung","Portion (225g)");
                                break;
                            // Reached from input starting with "s" or from "e", "ei", "eis" and
                            // their capitalised forms, because the Softeis block adds the same
                            // name in each of those branches.
                            case "Softeis":
                                werte.add("222 13 22 4.1 90");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_softeis);
                                intent.putExtra("spinnerBezeichnung","Portion (90g)");
                                break;
                            case "Spargel":
                                werte.add("20 0.1 3.9 2.2 70");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_spargel);
                                intent.putExtra("spinnerBezeichnung","Portion (70g)");
                                break;
                            case "Spinat":
                                werte.add("18 0.3 0.5 2.6 40");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_spinat);
                                intent.putExtra("spinnerBezeichnung","Portion (40g)");
                                break;
                            case "Steak":
                                werte.add("271 19 0 25 200");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_steak);
                                intent.putExtra("spinnerBezeichnung","Portion (200g)");
                                break;

                            case "Tee":
                                werte.add("1 0 0.2 0.1 250");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_tee);
                                intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                                break;
                            case "Thunfisch":
                                werte.add("130 0.6 0 29 90");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_thunfisch);
                                intent.putExtra("spinnerBezeichnung","Portion (90g)");
                                break;
                            case "Toastbrot":
                                werte.add("313 4.3 56 13 30");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_toastbrot);
                                intent.putExtra("spinnerBezeichnung","Scheibe (30g)");
                                break;
                            case "Tomate":
                                werte.add("17 0.2 2.6 1 75");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_tomate);
                                intent.putExtra("spinnerBezeichnung","Portion (75g)");
                                break;
                            case "Trauben":
                                werte.add("67 0.4 17 0.6 4.5");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_trauben);
                                intent.putExtra("spinnerBezeichnung","Portion (4,5g)");
                                break;

                            case "Vollkornbrötchen":
                                werte.add("220 1.5 43.5 8.1 95");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_vollkornbroetchen);
                                intent.putExtra("spinnerBezeichnung","Portion (95g)");
                                break;

                            case "Walnuss":
                                werte.add("654 62.5 10.6 14.4 40");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_walnuss);
                                intent.putExtra("spinnerBezeichnung","Je (40g)");
                                break;
                            case "Wasser":
                                // The first four numbers are all zero, but the fifth is still 250,
                                // matching "Glas (250ml)".
                                werte.add("0 0 0 0 250");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_wasser);
                                intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                                break;
                            case "Wassermelone":
                                werte.add("30 0.2 8 0.6 125");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_wassermelone);
                                intent.putExtra("spinnerBezeichnung","Stück (125g)");
                                break;
                            case "Weißbrot":
                                werte.add("265 3.2 49 9 30");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_weissbrot);
                                intent.putExtra("spinnerBezeichnung","Scheibe (30g)");
                                break;
                            case "Weißwein":
                                werte.add("82 0 2.6 0.1 250");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_weisswein);
                                intent.putExtra("spinnerBezeichnung","Glas (250ml)");
                                break;

                            case "Wrap":
                                werte.add("310 5.4 54.3 9.3 90");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_wrap);
                                intent.putExtra("spinnerBezeichnung","Portion (90g)");
                                break;
                            case "Zitrone":
                                werte.add("29 0.3 9 1.1 80");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_zitrone);
                                intent.putExtra("spinnerBezeichnung","Portion (80g)");
                                break;
                            case "Zwieback":
                                werte.add("426 10 74 10 8");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_zwieback);
                                intent.putExtra("spinnerBezeichnung","Portion (8g)");
                                break;
                            case "Zwiebel":
                                werte.add("40 0.1 9 1.1 82");
                                intent.putExtra("werte", werte);
                                intent.putExtra("thumbnail", R.drawable.z_zwiebel);
                                intent.putExtra("spinnerBezeichnung","Portion (82g)");
                                break;


                        }
                        // Starts the target with whatever extras the matching case set.
                        startActivity(intent);
                        // Closing the search screen removes it from the back stack, so returning
                        // from the target screen does not show this list again.
                        finish();
                    }
                });
        }
        // Required by TextWatcher. Nothing needs to happen before the text changes, because
        // onTextChanged rebuilds the list from the full new text.
        @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Also required by TextWatcher. The Editable is not changed here, so no further change
            // event is started.
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        home = findViewById(R.id.home);
        // finish() does not stop the handler, so the flag write after it still runs. The stored
        // "home"=1 stays set, and onResume closes this screen whenever it reads that value.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                sharedPreferences.edit().putInt("home",1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the settings screen on top without finishing this one.
                Intent intent =new Intent (z_kalorienzaehler_suche.this,einstellungen.class);
                startActivity(intent);
                // Records "einstAktiv"=1 in the shared file. onResume of this screen reads the key
                // "einst" instead.
                sharedPreferences.edit().putInt("einstAktiv",1).apply();
            }
        });
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the voice-assistant input screen and keeps this one on the back stack.
                // onResume then clears "sprachassistentText" when this screen returns.
                Intent intent = new Intent(z_kalorienzaehler_suche.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });
        // The music panel starts hidden and the other bar visible. onResume runs after onCreate
        // and calls musicPlayer, which swaps them back when the player flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Removes "sprachassistentText" each time the screen comes to the foreground, so a later
        // read of that key gets its default value.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Opens the same preferences file again. Android returns one shared instance per file name
        // within a process, so reads through this variable see the same data as the field.
        SharedPreferences sharedPreferences2 = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Runs before the flag checks below, so the music panel is set up even when the screen
        // then closes itself.
        musicPlayer();

        // SOLL HOME BUTTON GEDRÜCKT SEIN
        int homeButtonKlickenQuer = sharedPreferences2.getInt("home", 0);
        // Stays true while the stored value is 1. Nothing in this screen resets "home" to 0.
        if (homeButtonKlickenQuer == 1) {
            finish();
        }else {
            // Checked only when "home" is not 1. Either flag set to 1 closes the screen right
            // after it appears.
            int einstellungenBTN = sharedPreferences2.getInt("einst", 0);
            if (einstellungenBTN == 1) {
                finish();
            }
        }

    }

    // MUSIC PLAYER ANFANG
    public void musicPlayer() {

        // Does all of its work only when "musicPlayerPauseUndPlay" is 1: it shows the panel,
        // adopts a playing registered player, loads the playlist and its saved index, and attaches
        // the three button listeners. Otherwise it only swaps the panels back. Because onResume
        // calls it on every resume, the listeners and panel state are rebuilt each time.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {


            // ---------------------------------- VISIBILITÄT MUSIC PLAYER -----------------------------------------
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            // The player panel replaces the other bar while music is flagged on.
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            // ---------------------------------- ANZEIGE MUSIC PLAYER + WECHSEL AUF MUSIC-PLAYER-AKTIVITÄT -----------------------
            textViewTitel = findViewById(R.id.textView26);
            // Tapping the title opens the full player screen, but only while the flag is still 1.
            // After a pause the toast below appears instead.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WECHSEL DER AKTIVITÄT MIT ÜBERGABE DES PLAYERS
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        // The current mediaPlayer is added to MediaPlayerRegistry.mList before the
                        // switch, and the next screen can reach it through that shared list.
                        Intent musicPlayerAktivitaet = new Intent(z_kalorienzaehler_suche.this, zzzzzzzzzz_music_player_aufruf.class);

                        // ZUSÄTZLICHE MEDIAPLAYER EINSETZEN
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(musicPlayerAktivitaet);
                        // Closes this screen so the full player screen replaces it.
                        finish();

                    }else {
                        Toast.makeText(z_kalorienzaehler_suche.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }

                }
            });

            // From here on the field points to the "com.ixmenix.new_app" file, so every
            // listener below reads and writes that file.
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // FALLS MUSIK LÄUFT
            for (MediaPlayer mP : MediaPlayerRegistry.mList) {
                // Released players stay in the registry. isPlaying on such a player can throw
                // IllegalStateException, which the catch below absorbs so the loop moves on to the
                // next element.
                if (mP != null){
                    try {
                        if (mP.isPlaying()) {

                            // Assigns the most recently added registry entry, whichever element
                            // was found playing. With more than one playing element, this
                            // assignment and nextSong repeat for each of them.
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            // Attaches the completion listener, so the adopted player continues
                            // the playlist when its track ends.
                            nextSong();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();
            try {

                // GESPEICHERTE PLAYLIST AUSLESEN
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize( new ArrayList<>() )));
            } catch (IOException e) {
                // If serialize or deserialize throws IOException, datenAuslesen keeps the empty
                // list created just above, so the check below shows the error toast.
                e.printStackTrace();
            }

            // A null or empty playlist skips the title setup. The button handlers below still
            // index into datenAuslesen and assume at least one entry.
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a saved index, the default is the last entry: a 3-entry playlist starts
                // at index 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                // A saved index left over from a longer list is clamped to the last entry: a saved
                // 7 with 3 entries becomes 2, and a negative value is handled the same way.
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Split on the separator string. Part 0 is the title and part 2 the URL, so an
                // entry with fewer than three parts cannot be read here.
                String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                // replace removes every "[" in the title, not only a leading one, and the URL
                // below loses every "]".
                titel = musicPlayer[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = musicPlayer[2];
                url = url.replace("]", "");
            }else {
                // Shown when the playlist is missing, empty or unreadable. The panel stays visible
                // with its previous title.
                Toast.makeText(z_kalorienzaehler_suche.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The panel always starts in the playing state with the pause icon and the flag 1,
            // whether or not an adopted player is actually playing.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageViewPausePlay = findViewById(R.id.imageView18);
            imageViewPausePlay.setImageResource(R.drawable.pause);

            // BUTTON1
            // Pause-Play
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First tap after entry with an adopted player: state 0 pauses it, then the
                    // next tap (state 1) resumes it. With no adopted player (mediaPlayer null) in
                    // state 0, the tap falls through to the last branch and builds a new player.
                    if (startOderStop == 0 && mediaPlayer != null) {

                        mediaPlayer.pause();
                        startOderStop = 1;
                        // Storing 0 makes the title tap show the toast instead of switching
                        // screens, and makes the next musicPlayer call hide the panel.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewBackgroundOne = findViewById(R.id.imageView18);
                        imageViewBackgroundOne.setImageResource(R.drawable.play);

                    } else if (startOderStop == 1) {

                        // State 1 is only set by the pause branch just above, and only after a
                        // non-null player was paused.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageViewBackgroundTwo = findViewById(R.id.imageView18);
                        imageViewBackgroundTwo.setImageResource(R.drawable.pause);

                    } else {

                        // Reached in state 2 (end of playlist or failed load) or in state 0
                        // without a player. It always starts the last playlist entry, not the
                        // saved position.
                        mediaPlayer = new MediaPlayer();

                        // Example: with 4 entries, the new player loads index 3, and that index is
                        // saved below.
                        position = datenAuslesen.size() - 1;
                        String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musicPlayer[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = musicPlayer[2];
                        url = url.replace("]", "");

                        try {
                            // setDataSource can throw IOException for an unreadable source, which
                            // the catch below handles.
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once, so playback starts in onPrepared
                            // instead of on this line.
                            mediaPlayer.prepareAsync();
                            // The parameter shadows the field, so start() is called on the player
                            // that finished preparing.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The failed player is released at once, and the state becomes 2 with
                            // the play icon. The return skips registration, the saved index and
                            // nextSong, so the next tap tries again from the else branch.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageViewBackgroundOne = findViewById(R.id.imageView18);
                            imageViewBackgroundOne.setImageResource(R.drawable.play);
                            return;
                        }

                        // Prints the chosen URL to standard output.
                        System.out.println(url);
                        // Adds the new player to the shared registry, where the loop above can
                        // find it again while it is playing.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        // Saves the index so the next musicPlayer call resumes from this entry.
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        // Must run after mediaPlayer holds the new player, because nextSong
                        // attaches its listener to the field as it is at call time.
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageViewBackgroundThree = findViewById(R.id.imageView18);
                        imageViewBackgroundThree.setImageResource(R.drawable.pause);
                    }
                }
            });

            // BUTTON2
            // Vorheriger Song
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stopping a player that never started can throw IllegalStateException. The
                    // catch lets release still run, so the old player is always freed before being
                    // replaced.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    // Steps back and wraps from the first entry to the last. Example with 4
                    // entries: position 0 becomes 3, and position 2 becomes 1.
                    if (datenAuslesen != null) {
                        if (position > 0){
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    // The panel is marked playing before the new track is even prepared, so a tap
                    // during loading goes to the pause branch.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageViewBackground = findViewById(R.id.imageView18);
                    imageViewBackground.setImageResource(R.drawable.pause);

                    // Reads the entry at the new position. It relies on musicPlayer having loaded
                    // a non-empty playlist before this listener could run.
                    String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musicPlayer[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = musicPlayer[2];
                    url = url.replace("]", "");

                    // A fresh player per track, because the previous one was released above and
                    // cannot be reused.
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        // First load failure: the failed player is stopped and released, position
                        // steps back once more with the same wrapping, and that entry is tried
                        // once. Example with 4 entries: from 1 the button moves to 0, and a failed
                        // load there moves on to 3.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position--;
                        }

                        // Same wrap rule as before the first attempt.
                        if (datenAuslesen != null) {
                            if (position > 0){
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        ImageView imageViewBackgroundOne = findViewById(R.id.imageView18);
                        imageViewBackgroundOne.setImageResource(R.drawable.pause);

                        // Loads the title and URL of the fallback entry, replacing the failed one
                        // on screen.
                        String[] musicPlayerA = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musicPlayerA[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = musicPlayerA[2];
                        url = url.replace("]", "");

                        // Second and last attempt. There is no further retry loop.
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayerB) {
                                    mediaPlayerB.start();
                                }
                            });
                        } catch (IOException ex) {
                            // If the fallback also fails, the state becomes 2 with the play icon,
                            // and the return leaves out registration, the saved index and
                            // nextSong.
                            ex.printStackTrace();
                            startOderStop = 2;
                            imageViewBackgroundOne.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    // Reached after either the first or the fallback attempt gave a valid source.
                    // It prints that URL.
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The remove followed by the put leaves "positionMusicPlayerSP" holding the
                    // new index.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Chains the completion listener onto whichever player was assigned last, the
                    // first or the fallback.
                    nextSong();
                }
            });

            // BUTTON3
            // Nächster Song
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same teardown as the previous-button handler: stop errors are caught so
                    // release always runs.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    // Steps forward and wraps from the last entry to the first. Example with 4
                    // entries: position 3 becomes 0, and position 1 becomes 2.
                    if (datenAuslesen != null) {
                        if (position < datenAuslesen.size()-1){
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    // Marks the panel playing before the new track is prepared, as in the
                    // previous-button handler.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageViewBackground = findViewById(R.id.imageView18);
                    imageViewBackground.setImageResource(R.drawable.pause);

                    // Reads the entry at the new forward position from the loaded playlist.
                    String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musicPlayer[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = musicPlayer[2];
                    url = url.replace("]", "");

                    // A new player replaces the released one.
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        // First load failure: the failed player is freed, position moves one more
                        // step forward with wrapping, and that entry is tried once. Example with 4
                        // entries: from 2 the button moves to 3, and a failed load there moves on
                        // to 0.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }

                        // Same forward wrap rule as before the first attempt.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size()-1){
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        ImageView imageViewBackgroundOne = findViewById(R.id.imageView18);
                        imageViewBackgroundOne.setImageResource(R.drawable.pause);

                        // Shows the fallback entry's title in place of the failed one.
                        String[] musicPlayerA = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musicPlayerA[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = musicPlayerA[2];
                        url = url.replace("]", "");

                        // Second and last attempt for this tap.
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayerB) {
                                    mediaPlayerB.start();
                                }
                            });
                        } catch (IOException ex) {
                            // If the fallback also fails, the state becomes 2 with the play icon,
                            // and the return leaves out registration, the saved index and
                            // nextSong.
                            ex.printStackTrace();
                            startOderStop = 2;
                            imageViewBackgroundOne.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    // Reached only when the first or fallback source was accepted.
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // Remove then put leaves the new forward index stored for the next musicPlayer
                    // call.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Attaches the end-of-track handling to the player now in the field.
                    nextSong();
                }
            });

        } else {
            // ---------------------------------- VISIBILITÄT MUSIC PLAYER -----------------------------------------
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            // With the flag not 1, no listeners are attached here, and the panel stays hidden.
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }








    /**
     * Attaches a completion listener to the player currently in the field. When that track ends,
     * the listener frees the player, picks the next index by mode, builds and registers a new
     * player and calls nextSong again, so each following track keeps the chain going. Callers must
     * assign mediaPlayer first, because the listener goes onto the field's value at call time.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read when the track ends, not when the listener is attached, so a
                // mode change made during playback applies at the next track end.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 walks toward index 0 and ends there. Example with 5 entries starting at
                // 2: it plays 2, then 1, then 0, and then stops.
                if (wiedergabe == 0) {

                    // The finished player is stopped and released before a new one is made, so
                    // only one player in this chain holds resources at a time.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }

                    if (datenAuslesen != null) {
                        // Moves back only when an earlier entry exists and the current index is
                        // inside the list. Position 0, or an index past the end, sets info to 0
                        // and ends playback.
                        if (position - 1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position = position - 1;
                                info = 1;
                            } else {
                                info = 0;
                            }
                        } else {
                            info = 0;
                        }
                    }

                    if (info == 1) {
                        // The separator is written with Unicode escapes, but Java turns them into
                        // the same characters as the literal used in musicPlayer, so the entry
                        // splits the same way.
                        String[] string_url_array = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                        titel = string_url_array[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = string_url_array[2];
                        url = url.replace("]", "");

                        // A new player for the earlier entry. It starts itself once prepared.
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            // Unlike the button handlers, a failed setDataSource here is only
                            // printed. The code after the catch still registers this player, saves
                            // the index and chains nextSong.
                            e.printStackTrace();
                        }
                        System.out.println(url);

                        // Registers the new player so musicPlayer's loop can adopt it on a later
                        // resume while it plays.
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        // Remove then put stores the new index under "positionMusicPlayerSP".
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        // Re-arms the chain on the new player. The call only attaches a listener,
                        // so it does not recurse until that track also ends.
                        nextSong();
                    } else {
                        // End of playlist: state 2 makes the next pause/play tap build a fresh
                        // player from the last entry. Flag 0 makes the title tap show the toast
                        // and makes the next musicPlayer call hide the panel.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }


                } else if (wiedergabe == 1) {

                    // Mode 1 also frees the finished player before loading the next one.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position = position - 1;
                        }
                    }

                    if (datenAuslesen != null) {
                        // Wraps from the first entry to the last, so playback loops endlessly.
                        // Example with 3 entries starting at 1: it plays 1, then 0, 2, 1 and so
                        // on.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }

                    }

                    // Reads the entry at the new index, with the same separator as mode 0.
                    String[] string_url_array = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                    titel = string_url_array[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = string_url_array[2];
                    url = url.replace("]", "");

                    // A new player for the next entry in the loop.
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.out.println(url);

                    // Registers the new player in the shared list.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Keeps the loop going by re-arming the listener on the new player.
                    nextSong();


                } else if (wiedergabe == 2) {
                    // Mode 2 releases the finished player without stop and reloads the same
                    // position, so one entry repeats until the mode or the track changes.
                    mediaPlayer.release();

                    // position is unchanged here, so the same title and URL are loaded again.
                    String[] string_url_array = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                    titel = string_url_array[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = string_url_array[2];
                    url = url.replace("]", "");

                    // A new player is needed even for the same track, because the old one was just
                    // released.
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.out.println(url);

                    // Each repeat adds another entry to the registry.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Re-arms the repeat on the new player, so the same entry plays again when it
                    // ends.
                    nextSong();
                }


            }
        });
    }

}
