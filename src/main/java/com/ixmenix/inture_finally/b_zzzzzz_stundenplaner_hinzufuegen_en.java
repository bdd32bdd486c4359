/*
 * Edits one stored timetable entry and, while music is flagged as playing, shows a small player
 * bar that drives a MediaPlayer shared through MediaPlayerRegistry.mList. onCreate reads the
 * serialized list under "stundenplaner" and splits the entry at the intent's index into room,
 * subject, teacher and colour resource id. It fills the form with those values and marks the
 * colour, and the save button writes the joined fields back to that same index. The colour buttons
 * clear all markers, mark one, and turn an index into a drawable id through farbenUpdate. onResume
 * calls musicPlayer, which loads the "music_player" track list and wires play/pause, previous and
 * next; each new player is registered in the list and gets a completion listener from nextSong,
 * which picks the following track by the stored playback mode.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class b_zzzzzz_stundenplaner_hinzufuegen_en extends AppCompatActivity {

    /**
     * Handle to the "com.ixmenix.new_app" preferences file, which holds the timetable list, the
     * navigation flags and all music player state read and written here.
     */
    SharedPreferences sharedPreferences;
    /**
     * Subject input; it is filled from the stored entry and checked for being non-empty before
     * saving.
     */
    EditText fach;
    EditText lehrer;
    EditText raum;
    /**
     * The colour picker has two forms, and exactly one of these two cards is shown at a time,
     * driven by anzeige.
     */
    CardView grosseAnzeige;
    CardView kleineAnzeige;
    /**
     * Toggles the picker; its icon is down while collapsed and up while expanded.
     */
    ImageView anzeigeButton;

    /**
     * Picker state: 0 means collapsed (the default value of an int field) and 1 means expanded;
     * any other value is treated like 0 by the toggle.
     */
    int anzeige;
    /**
     * Colour index from 0 to 12, set by the colour button handlers and read only by farbenUpdate.
     */
    int farben;
    /**
     * Drawable resource id of the chosen colour; it is written as a decimal number into the saved
     * entry and compared against R.drawable ids when the entry is loaded.
     */
    int fachFarbe;
    int p;

    // Media-Player
    ArrayList<String> datenAuslesen;
    /**
     * Title and URL of the current track, taken from parts 0 and 2 of a delimited entry in
     * datenAuslesen, the deserialized "music_player" list.
     */
    String titel;
    String url;
    /**
     * Index of the current track in datenAuslesen; it is persisted as "positionMusicPlayerSP"
     * whenever a new player starts.
     */
    int position;
    /**
     * Set by the mode 0 completion branch of nextSong: 1 means an earlier track exists and will be
     * played, 0 means playback stops.
     */
    int info;
    /**
     * The player this screen controls; it is either taken from the registry or created by a button
     * or a completion handler.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    /**
     * Play button state: 0 means playing, 1 means paused with a live player, and 2 means there is
     * no usable player, so the next press builds a new one.
     */
    int startOderStop;
    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" on each track completion: 0 steps
     * back and stops at the first track, 1 steps back and wraps, 2 repeats the track.
     */
    int wiedergabe;

    //Sprachassistent
    RelativeLayout sprachasisstentBTN;
    /**
     * Every timetable entry as one delimited string; the entry at the intent's index is read and
     * overwritten in place.
     */
    ArrayList<String> datenAuslesen2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzzzzz_stundenplaner_hinzufuegen_en);
        // The screen is locked to portrait, so rotation does not recreate the activity and reset
        // the form.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Alle sharedPrefences
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        //Alle Visuellen Elemente
        fach = findViewById(R.id.editText10);
        // These ids must exist in the layout; findViewById returns null otherwise, and the later
        // calls on these views would fail.
        lehrer = findViewById(R.id.editText11);
        raum = findViewById(R.id.editText12);
        grosseAnzeige = findViewById(R.id.cardView3);
        kleineAnzeige = findViewById(R.id.cardView4);
        anzeigeButton = findViewById(R.id.button22);

        // This sets a blue default for fachFarbe; the switch further down replaces it with the
        // colour stored in the entry.
        farben = 1;
        farbenUpdate();

        // The picker starts collapsed, which matches anzeige's initial value of 0.
        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);

        anzeigeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This flips between the two picker forms, so the two cards are never visible
                // together.
                if (anzeige == 1){
                    anzeige = 0;
                    grosseAnzeige.setVisibility(View.GONE);
                    kleineAnzeige.setVisibility(View.VISIBLE);
                    anzeigeButton.setImageResource(R.drawable.down);
                }else{
                    anzeige = 1;
                    grosseAnzeige.setVisibility(View.VISIBLE);
                    kleineAnzeige.setVisibility(View.GONE);
                    anzeigeButton.setImageResource(R.drawable.up);
                }
            }
        });

        //Alle Daten aus der letzten Activity
        Intent intent = getIntent();
        // Index of the entry to edit. It defaults to 0 when the extra is missing, and it must
        // point to an existing element of datenAuslesen2, or set and get throw.
        final int position = intent.getIntExtra("welcherEintragStundenplan",0);

        //Alle Daten auslesen
        datenAuslesen2 = new ArrayList<>();

        try {
            // An empty list is serialized as the fallback, so a missing key deserializes to an
            // empty list rather than null. An IOException leaves the empty list created above in
            // place.
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("stundenplaner", speichern_von_arrays.serialize(new ArrayList<String>())));

        } catch (IOException e) {
            e.printStackTrace();
        }

        // The click handler reads position and fachFarbe only when it is clicked, so it saves
        // whatever colour was last chosen, including the one loaded from the entry below.
        findViewById(R.id.weiter2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three nested checks all lead to the same toast, so the entry is only written
                // when room, subject and teacher are all non-empty.
                if (raum.getText().toString().isEmpty() == false){
                    if (fach.getText().toString().isEmpty() == false){
                        if (lehrer.getText().toString().isEmpty() == false){
                            // The entry is stored as room, subject, teacher and colour id, each
                            // followed by the delimiter. For example "B2", "Physics", "T" and a
                            // colour id n become
                            // "B2~a#ü#ü#y~Physics~a#ü#ü#y~T~a#ü#ü#y~n~a#ü#ü#y~". String.split
                            // drops the trailing empty part, so reading it back gives four parts.
                            datenAuslesen2.set(position,raum.getText().toString()+ "~a#ü#ü#y~" +fach.getText().toString()+ "~a#ü#ü#y~" +lehrer.getText().toString()+ "~a#ü#ü#y~" + fachFarbe + "~a#ü#ü#y~");
                            try {
                                // The whole list is re-serialized and replaces the stored string;
                                // apply writes asynchronously, and finish runs right after it.
                                sharedPreferences.edit().putString("stundenplaner", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            finish();

                        }else{
                            Toast.makeText(b_zzzzzz_stundenplaner_hinzufuegen_en.this, "Please enter the information in all fields!", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(b_zzzzzz_stundenplaner_hinzufuegen_en.this, "Please enter the information in all fields!", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(b_zzzzzz_stundenplaner_hinzufuegen_en.this, "Please enter the information in all fields!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The stored entry must split into at least four parts, and the fourth must parse as an
        // int, or the indexing and parseInt below throw during onCreate.
        String[] werte = datenAuslesen2.get(position).split("~a#ü#ü#y~");
        String Raum = werte[0];
        String fachT = werte[1];
        String lehrerName = werte[2];
        int farbe = Integer.parseInt(werte[3]);

        raum.setText(Raum);
        fach.setText(fachT);
        lehrer.setText(lehrerName);

        // The stored colour is matched against the current R.drawable ids. Any value that matches
        // none of them falls to the default, which selects blue and marks the first pair.
        switch (farbe) {
            case R.drawable.blau: {
                fachFarbe = R.drawable.blau;
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.gruen: {
                fachFarbe = R.drawable.gruen;
                findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl2_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.rot: {
                fachFarbe = R.drawable.rot;
                findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl3_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.pink: {
                fachFarbe = R.drawable.pink;
                findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl4_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            // The yellow and white pairs use harken_schwarz instead of harken, the same choice
            // made by fuenf and neun.
            case R.drawable.gelb: {
                fachFarbe = R.drawable.gelb;
                findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
                findViewById(R.id.rl5_3).setBackgroundResource(R.drawable.harken_schwarz);
                break;
            }
            case R.drawable.lila: {
                fachFarbe = R.drawable.lila;
                findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl6_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.braun: {
                fachFarbe = R.drawable.braun;
                findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl7_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.orange: {
                fachFarbe = R.drawable.orange;
                findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl8_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.weiss: {
                fachFarbe = R.drawable.weiss;
                findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
                findViewById(R.id.rl9_3).setBackgroundResource(R.drawable.harken_schwarz);
                break;
            }
            case R.drawable.schwarz: {
                fachFarbe = R.drawable.schwarz;
                findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl10_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.grau: {
                fachFarbe = R.drawable.grau;
                findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl11_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.tuerkis: {
                fachFarbe = R.drawable.tuerkis;
                findViewById(R.id.rl12).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl12_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            default: {
                fachFarbe = R.drawable.blau;
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
                break;
            }
        }

        //Haupt-Menü Button
        home = findViewById(R.id.home);
        // finish() only schedules the close, so the "home" flag below is still written. onResume
        // finishes this screen whenever that flag is 1.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        //Einstellungen-Button
        einstellungen = findViewById(R.id.zahnrad);
        // This opens the settings screen on top of this one and records the "einstAktiv" flag;
        // onResume checks the separate key "einst".
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zzzzzz_stundenplaner_hinzufuegen_en.this, b_einstellungen_en.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        //Sprachassistent
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzzzzz_stundenplaner_hinzufuegen_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // The player bar is hidden by default; musicPlayer, which runs from onResume after
        // onCreate, shows it again if music is flagged as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the "farbeStundenplaner" key when the activity is destroyed, so the key does
        // not outlive this screen.
        sharedPreferences.edit().remove("farbeStundenplaner").apply();
    }

    /**
     * Maps farben to a drawable id: both 0 and 1 give blue, and 2 to 12 give one colour each. Any
     * value outside 0 to 12 leaves fachFarbe unchanged.
     */
    public void farbenUpdate(){
        switch (farben){
            case 0:{
                fachFarbe = R.drawable.blau;
                break;
            }
            case 1:{
                fachFarbe = R.drawable.blau;
                break;
            }
            case 2:{
                fachFarbe = R.drawable.gruen;
                break;
            }
            case 3:{
                fachFarbe = R.drawable.rot;
                break;
            }
            case 4:{
                fachFarbe = R.drawable.pink;
                break;
            }
            case 5:{
                fachFarbe = R.drawable.gelb;
                break;
            }
            case 6:{
                fachFarbe = R.drawable.lila;
                break;
            }
            case 7:{
                fachFarbe = R.drawable.braun;
                break;
            }
            case 8:{
                fachFarbe = R.drawable.orange;
                break;
            }
            case 9:{
                fachFarbe = R.drawable.weiss;
                break;
            }
            case 10:{
                fachFarbe = R.drawable.schwarz;
                break;
            }
            case 11:{
                fachFarbe = R.drawable.grau;
                break;
            }
            case 12:{
                fachFarbe = R.drawable.tuerkis;
                break;
            }
        }
    }

    //Farben
    public void tranzparent(){
        // This clears both marker views of all twelve colours, so the handler that calls it can
        // mark exactly one pair.
        findViewById(R.id.rl1).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl2).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl4).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl5).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl6).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl7).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl8).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl9).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl10).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl11).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl12).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl1_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl2_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl3_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl4_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl5_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl6_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl7_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl8_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl9_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl10_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl11_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl12_3).setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Each colour handler clears all markers, marks its own pair, sets the index for farbenUpdate,
     * and collapses the picker through color(). For example, zwei sets farben to 2, so fachFarbe
     * becomes R.drawable.gruen.
     */
    public void eins(View v){
        tranzparent();
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farben = 1;
        farbenUpdate();
        color();
    }
    public void zwei(View v){
        tranzparent();
        findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl2_3).setBackgroundResource(R.drawable.harken);
        farben = 2;
        farbenUpdate();
        color();
    }
    public void drei(View v){
        tranzparent();
        findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl3_3).setBackgroundResource(R.drawable.harken);
        farben = 3;
        farbenUpdate();
        color();
    }
    public void vier(View v){
        tranzparent();
        findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl4_3).setBackgroundResource(R.drawable.harken);
        farben = 4;
        farbenUpdate();
        color();
    }
    /**
     * Like neun, this handler marks with harken_schwarz, matching the yellow case of the switch in
     * onCreate.
     */
    public void fuenf(View v){
        tranzparent();
        findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
        findViewById(R.id.rl5_3).setBackgroundResource(R.drawable.harken_schwarz);
        farben = 5;
        farbenUpdate();
        color();
    }
    public void sechs(View v){
        tranzparent();
        findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl6_3).setBackgroundResource(R.drawable.harken);
        farben = 6;
        farbenUpdate();
        color();
    }
    public void sieben(View v){
        tranzparent();
        findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl7_3).setBackgroundResource(R.drawable.harken);
        farben = 7;
        farbenUpdate();
        color();
    }
    public void acht(View v){
        tranzparent();
        findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl8_3).setBackgroundResource(R.drawable.harken);
        farben = 8;
        farbenUpdate();
        color();
    }
    public void neun(View v){
        tranzparent();
        findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
        findViewById(R.id.rl9_3).setBackgroundResource(R.drawable.harken_schwarz);
        farben = 9;
        farbenUpdate();
        color();
    }
    public void zehn(View v){
        tranzparent();
        findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl10_3).setBackgroundResource(R.drawable.harken);
        farben = 10;
        farbenUpdate();
        color();
    }
    public void elf(View v){
        tranzparent();
        findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl11_3).setBackgroundResource(R.drawable.harken);
        farben = 11;
        farbenUpdate();
        color();
    }
    public void zwoelf(View v){
        tranzparent();
        findViewById(R.id.rl12).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl12_3).setBackgroundResource(R.drawable.harken);
        farben = 12;
        farbenUpdate();
        color();
    }

    /**
     * This resets the picker to its collapsed form and keeps anzeige in step, so the next toggle
     * press expands it again.
     */
    public void color(){
        anzeige = 0;
        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);
    }

    //Home
    ImageView home;
    //Einstellungen
    ImageView einstellungen;

    @Override
    protected void onResume() {
        super.onResume();
        // This is the same preferences file as the sharedPreferences field, opened again.
        SharedPreferences unique = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // The "sprachassistentText" key is removed each time the screen returns to the foreground.
        unique.edit().remove("sprachassistentText").apply();

        // musicPlayer runs before the flag checks, so the player bar is set up even when the
        // screen is about to close.
        musicPlayer();

        // If either the "home" or the "einst" flag is 1, this screen closes on resume. Neither
        // flag is cleared here.
        if (unique.getInt("home", 0) == 1){
            finish();
        }else if (unique.getInt("einst", 0) == 1){
            finish();
        }
    }

    //Alle Methoden die im MusikPlayer gebraucht werden

    public void musicPlayer(){

        // The whole player bar and its handlers are set up only while this flag is 1; otherwise
        // the bar is hidden and the other layout is shown.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){



            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);


            //Alle visuellen Elemente
            textViewTitel = findViewById(R.id.textView26);
            // Opening the full player passes the current player on by appending it to
            // MediaPlayerRegistry.mList, the same list scanned below, and then closes this screen.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent intent = new Intent(b_zzzzzz_stundenplaner_hinzufuegen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(b_zzzzzz_stundenplaner_hinzufuegen_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG ).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);



            //Media Player Start
            for (MediaPlayer m : MediaPlayerRegistry.mList){
                if (m != null){
                    try {
                        if (m.isPlaying()){
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();

            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }


            if (datenAuslesen != null && !datenAuslesen.isEmpty()){
                // Resumes at the saved position and defaults to the last entry, also when the
                // saved position is outside the list. An empty list skips this block.
                position = sharedPreferences.getInt("positionMusicPlayerSP",datenAuslesen.size()-1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Each track entry is delimited like a timetable entry: part 0 is the title and
                // part 2 is the URL. The "[" and "]" removed here would otherwise stay attached to
                // the first and last text.
                String[] werte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = werte[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = werte[2];
                url = url.replace("]", "");

            }else{
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The bar always starts in the playing state with a pause icon, whether or not a
            // registered player was found above.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView playpause = findViewById(R.id.imageView18);
            playpause.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // In state 0 without a player the button moves to state 2, so the next press
                    // builds a player instead of calling start on null.
                    if (startOderStop == 0){
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            startOderStop = 1;
                        }else {
                            startOderStop = 2;
                        }
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView playpause = findViewById(R.id.imageView18);
                        playpause.setImageResource(R.drawable.play);



                    }else if (startOderStop == 1){
                        // State 1 is only set when mediaPlayer was non-null and paused, so
                        // resuming it is direct.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView playpause = findViewById(R.id.imageView18);
                        playpause.setImageResource(R.drawable.pause);

                    }
                    else {
                        // State 2 always restarts from the last entry in the list, not from the
                        // saved position, and it requires a non-empty list.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size()-1;
                        String[] werte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = werte[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = werte[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparing asynchronously keeps the UI thread free, and the prepared
                            // callback starts playback once the source is ready.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If the source cannot be set, the new player is released and never
                            // registered, and the button stays in state 2 so the next press tries
                            // again.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView playpause = findViewById(R.id.imageView18);
                            playpause.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);
                        // The new player is registered, its index saved, and a completion listener
                        // attached before the button shows pause.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();



                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView playpause = findViewById(R.id.imageView18);
                        playpause.setImageResource(R.drawable.pause);

                    }
                }
            });

            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Stopping can throw on a player that is not prepared; the catch makes sure
                    // release still runs.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Steps back with wrap-around. With 4 tracks, position 2 becomes 1 and
                        // position 0 becomes 3.
                        if (position > 0) {
                            position--;
                        }else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView playpause = findViewById(R.id.imageView18);
                    playpause.setImageResource(R.drawable.pause);

                    // This requires a non-empty list. The surrounding null check only guards the
                    // index step, and get would throw on an empty list.
                    String[] werte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = werte[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = werte[2];
                    url = url.replace("]", "");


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
                        // If the URL cannot be set, the handler steps back one more track and
                        // tries once. For example, with 4 tracks, position 1 that fails moves to
                        // 0; if that also fails, the button falls to state 2 and returns without
                        // registering.
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else {
                            position--;
                        }

                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            }else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        playpause.setImageResource(R.drawable.pause);

                        String[] werte2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = werte2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = werte2[2];
                        url = url.replace("]", "");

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
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            startOderStop = 2;
                            playpause.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The new index is stored, so the next musicPlayer call resumes at this track.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Every new player needs its own completion listener, because the previous
                    // listener belonged to the released instance.
                    nextSong();
                }
            });

            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen != null) {
                        // Steps forward with wrap-around. With 4 tracks, position 1 becomes 2 and
                        // position 3 becomes 0.
                        if (position < datenAuslesen.size()-1) {
                            position++;
                        }else{
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView playpause = findViewById(R.id.imageView18);
                    playpause.setImageResource(R.drawable.pause);

                    String[] werte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = werte[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = werte[2];
                    url = url.replace("]", "");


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

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else{
                            position++;
                        }
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size()-1) {
                                position++;
                            }else{
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        playpause.setImageResource(R.drawable.pause);

                        String[] werte2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = werte2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = werte2[2];
                        url = url.replace("]", "");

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
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            startOderStop = 2;
                            playpause.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

        //--------------------------MUSIC-PLAYER---------------------------//


        }else{

            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

        }
    }

    /**
     * mediaPlayer must be non-null when this is called. Each branch of the listener builds a new
     * player and calls nextSong again, so the chain continues track by track until mode 0 reaches
     * the first entry.
     */
    public void nextSong(){

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                // The mode is read at each completion, so a change to
                // "positionMusicPlayerWiedergabe" takes effect at the end of the current track.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0){
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else{
                        position--;
                    }
                    if (datenAuslesen != null) {
                        // Mode 0 walks toward the start of the list. At position 3 the next track
                        // is 2, and so on; at position 0, or at an index past the end, info
                        // becomes 0 and playback stops.
                        if (position-1 >= 0) {
                            if (position < datenAuslesen.size()){
                                position--;
                                info = 1;
                            }else{
                                info = 0;
                            }

                        }else {
                            info = 0;
                        }
                    }
                    if (info == 1){

                        String[] werte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = werte[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = werte[2];
                        url = url.replace("]", "");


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
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();

                    }else {
                        // Stopping puts the button in state 2 and clears the playing flag, so the
                        // next press rebuilds a player from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView playpause = findViewById(R.id.imageView18);
                        playpause.setImageResource(R.drawable.play);
                    }
                }else if (wiedergabe == 1){
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else{

                        if (position > 0){
                            position--;
                        }
                    }
                    // Mode 1 also walks backwards, but it wraps. With 3 tracks, position 0 becomes
                    // 2, so the list repeats until the mode changes.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        }else{
                            position = datenAuslesen.size()-1;
                        }
                    }

                    String[] werte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = werte[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = werte[2];
                    url = url.replace("]", "");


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
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();

                }else if (wiedergabe == 2){
                    // Mode 2 releases the finished player and prepares a new one on the same
                    // index, which repeats the track.
                    mediaPlayer.release();

                    String[] werte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = werte[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = werte[2];
                    url = url.replace("]", "");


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
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });
    }

    //--------------------------MUSIC-PLAYER---------------------------//

}
