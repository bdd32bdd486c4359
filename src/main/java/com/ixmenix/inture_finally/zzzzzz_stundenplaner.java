/*
 * Shows a six-column timetable grid and a small music bar that follows playback held in
 * MediaPlayerRegistry. On first launch, flagged by the preference key schonHinzugefuegt, the grid
 * is built in code and saved as a serialized list of delimited strings under stundenplaner. Later
 * creates and restarts rebuild the grid from that stored list. onResume calls musicPlayer, which,
 * while musicPlayerPauseUndPlay is 1, shows the bar, loads the track list stored under
 * music_player and wires the play/pause, previous and next buttons around the shared mediaPlayer
 * field. nextSong puts a completion listener on the current player that picks the following track
 * by the stored playback mode and calls itself on each new player, so the chain goes on track
 * after track.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Nearly all state lives in the preferences file opened in onCreate; the fields below are shared
 * by the lifecycle methods, the button listeners and the completion listeners.
 */
public class zzzzzz_stundenplaner extends AppCompatActivity {
    //SharedPreferences:
    SharedPreferences sharedPreferences;


    /**
     * Title view of the music bar; assigned only in musicPlayer, so handlers that set its text
     * rely on musicPlayer having run first.
     */
    TextView textViewTitel;
    /**
     * Cells shown by the grid adapter in row-major order, so with six columns index 6 starts the
     * second row. onStop empties it so that the reload in onRestart does not append to old cells.
     */
    List<zzzzzz_eintraege_stundenplaner> liste;
    ImageView home;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;
    /**
     * Player the bar controls: either taken from MediaPlayerRegistry or created by the button and
     * completion handlers, each of which adds its new player to the registry.
     */
    MediaPlayer mediaPlayer;
    /**
     * Stream address of the current track: field 2 of the stored entry with every ] removed.
     */
    String url;
    /**
     * Title of the current track: field 0 of the stored entry with every [ removed.
     */
    String titel;
    /**
     * Play/pause state of imageView18: 0 playing, 1 paused by that button, 2 no usable player (the
     * list ran out or preparing failed), in which case the next tap builds a new player.
     */
    int startOderStop;
    int p;
    /**
     * Track list read from the music_player key; each entry holds fields joined by the same
     * delimiter the timetable uses, with the title at index 0 and the address at index 2.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Index into datenAuslesen of the current track; saved under positionMusicPlayerSP after each
     * successful change so a later musicPlayer call restores it.
     */
    int position;
    /**
     * Set only by mode 0 in nextSong: 1 when an earlier track exists and should play, 0 when
     * playback should stop.
     */
    int info;
    /**
     * Playback mode read from positionMusicPlayerWiedergabe at each track end: 0 steps back and
     * stops at index 0, 1 steps back and wraps, 2 repeats.
     */
    int wiedergabe;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzz_stundenplaner);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //SharedPreferences initialisieren:
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Has to exist before either loader runs, because both append to it.
        liste = new ArrayList<>();
        // The flag is 0 only until the first build; after that the grid comes from the list saved
        // under stundenplaner, not from the defaults.
        if(sharedPreferences.getInt("schonHinzugefuegt", 0) == 0)
        datenerstellen ();
        else
        datenAuslesen();


        // Written after either branch, so the defaults are built and saved at most once while the
        // flag stays 1. If the flag is set back to 0, the next create or restart rebuilds the
        // defaults and overwrites the saved grid.
        sharedPreferences.edit().putInt("schonHinzugefuegt", 1).apply();


        home = findViewById(R.id.home);
        // Closes this screen and raises the home flag. onResume finishes this class whenever that
        // flag is 1, so the screen cannot stay open until something resets it.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        // Sets einstAktiv when opening settings; onResume checks a different key, einst, so only
        // einst closes this screen on return.
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzzzz_stundenplaner.this, einstellungen.class);
                startActivity(intent);

                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });


        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On return from this screen, onResume removes the sprachassistentText key, as it
                // does on every resume.
                Intent intent = new Intent(zzzzzz_stundenplaner.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // Default layout: the music bar is hidden and the other bar shown. musicPlayer, run from
        // onResume right after, swaps them when the pause/play key is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Builds the default grid and saves it. liste gets ten rows of six cells: the first cell of
     * each row holds the row number and the stdplan2 drawable, and the other five are empty with
     * stdplan. A second list of sixty strings, one per cell in the same order, is then stored so
     * datenAuslesen can rebuild the same grid.
     */
    public void datenerstellen () {
        // The arguments are three text fields and a drawable resource id; datenAuslesen passes its
        // parsed parts in this same order.
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "1", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner ("", "2", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner ("", "3", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner ("", "4", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner ("", "5", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner ("", "6", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner ("", "7", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner ("", "8", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner ("", "9", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner ("", "10", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner ("", "", "", R.drawable.stdplan));


        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        zzzzzz_eintraege_stundenplanerAdapter adapter = new zzzzzz_eintraege_stundenplanerAdapter(this, liste);

        // Six columns matches the six cells added per row above, so each numbered cell starts a
        // new grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerView.setAdapter(adapter);

        // Each string has an empty first text, so it reads: delimiter, second text, delimiter,
        // empty third text, delimiter, drawable id. Because it starts with the delimiter, split in
        // datenAuslesen yields four parts; the first row gives an empty part, 1, an empty part and
        // the stdplan2 id.
        ArrayList<String> array = new ArrayList<>();
        // The delimiter written here has to stay identical to the one datenAuslesen and
        // musicPlayer pass to split, or stored entries stop parsing into four parts.
        array.add("~a#\u00fc#\u00fc#y~1~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan2);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);

        array.add("~a#\u00fc#\u00fc#y~2~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan2);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);

        array.add("~a#\u00fc#\u00fc#y~3~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan2);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);

        array.add("~a#\u00fc#\u00fc#y~4~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan2);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);

        array.add("~a#\u00fc#\u00fc#y~5~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan2);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);

        array.add("~a#\u00fc#\u00fc#y~6~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan2);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);

        array.add("~a#\u00fc#\u00fc#y~7~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan2);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);

        array.add("~a#\u00fc#\u00fc#y~8~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan2);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);

        array.add("~a#\u00fc#\u00fc#y~9~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan2);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);

        array.add("~a#\u00fc#\u00fc#y~10~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan2);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        array.add("~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~~a#\u00fc#\u00fc#y~" + R.drawable.stdplan);
        try {
            // If serialization throws, nothing is stored while onCreate still sets the flag to 1,
            // so later loads fall back to an empty list and show an empty grid.
            sharedPreferences.edit().putString("stundenplaner", speichern_von_arrays.serialize(array)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * liste is emptied because onRestart loads into it again; without this, each cell would appear
     * twice after returning to the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        liste.clear();
    }

    /**
     * Rebuilds liste from the strings stored under stundenplaner: each one is split into three
     * texts and a drawable id, in the order datenerstellen wrote them.
     */
    public void datenAuslesen () {
        ArrayList <String> daten = new ArrayList<>();

        try {
            // The default is a serialized empty list, so a missing key, or a deserialize failure
            // that leaves daten untouched, gives zero entries and an empty grid.
            String activity2 = sharedPreferences.getString("stundenplaner", speichern_von_arrays.serialize(new ArrayList<>()));


            try {
                ArrayList<String> array = (ArrayList<String>) speichern_von_arrays.deserialize(activity2);
                daten = array;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        int länge = daten.size();
        for (int i = 0; i < länge; i++) {
            // split takes a regular expression, and the delimiter has no regex metacharacters, so
            // it matches literally. Trailing empty parts are dropped, which is why the numeric id
            // has to stay last.
            String [] arrayWerte = daten.get(i).split("~a#ü#ü#y~");
            // Index 0 is empty for every default entry, since each stored string begins with the
            // delimiter.
            String tv1 = arrayWerte[0];
            String tv2 = arrayWerte[1];
            String tv3 = arrayWerte[2];
            // The fourth part is a drawable resource id written as a decimal int; a non-numeric
            // value throws NumberFormatException out of this method.
            int bild = Integer.parseInt(arrayWerte[3]);

            liste.add(new zzzzzz_eintraege_stundenplaner (tv1, tv2, tv3, bild));



            // The adapter is rebuilt and attached on each pass; the one from the last pass,
            // holding every cell, is what remains.
            RecyclerView recyclerView = findViewById(R.id.recyclerView);

            zzzzzz_eintraege_stundenplanerAdapter adapter = new zzzzzz_eintraege_stundenplanerAdapter(this, liste);

            recyclerView.setLayoutManager(new GridLayoutManager(this, 6));
            recyclerView.setAdapter(adapter);
        }
    }


    /**
     * Runs when the activity returns after onStop, which emptied liste. The grid is therefore
     * reloaded from preferences, or rebuilt from the defaults if the flag was set back to 0 in the
     * meantime.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(sharedPreferences.getInt("schonHinzugefuegt", 0) == 0)
            datenerstellen ();
        else
            datenAuslesen();
        // As in onCreate, so a grid rebuilt after "delete all" is not rebuilt again on the
        // next return.
        sharedPreferences.edit().putInt("schonHinzugefuegt", 1).apply();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // This local variable hides the field inside onResume; it names the same preferences file,
        // which Android hands back as the same instance.
        SharedPreferences sharedPreferences  = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // The stored voice-assistant text is removed on every resume, whatever screen is returned
        // from.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Runs before the finish checks, so the bar is set up even when the screen closes right
        // after.
        musicPlayer();

        // While either key is 1, every resume closes the screen; onCreate and onRestart leave both
        // keys unchanged.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Does real work only while musicPlayerPauseUndPlay is 1; otherwise it just hides the bar. On
     * the active path it adopts a registered player, loads the track list and the saved index,
     * shows the title, and installs three button handlers. Each handler replaces mediaPlayer and
     * calls nextSong on the new player so automatic advancing continues.
     */
    public void musicPlayer() {
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // Opens the full player screen from the title, but only while music is flagged as
            // playing.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key is read again when clicked, because the pause button can set it to 0
                    // after this listener is attached.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(zzzzzz_stundenplaner.this, zzzzzzzzzz_music_player_aufruf.class);

                        // The current player is added to the shared registry before this screen
                        // finishes and drops its reference to it.
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(zzzzzz_stundenplaner.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }

                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
            // Scans every registered player; whenever one reports playing, mediaPlayer is set to
            // the registry's last entry and a completion listener is attached to that entry.
            // isPlaying on a released player throws IllegalStateException, which the catch absorbs
            // so the scan goes on.
            for (MediaPlayer mediaplayer : MediaPlayerRegistry.mList) {
                if (mediaplayer != null) {
                    try {
                        if (mediaplayer.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Starts empty so a failed read leaves an empty list; the null check below also covers
            // a null result from deserialize.
            datenAuslesen = new ArrayList<>();
            try {
                String load = sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<>()));

                try {
                    ArrayList<String> array = (ArrayList<String>) speichern_von_arrays.deserialize(load);
                    datenAuslesen = array;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // A missing index defaults to the last track, and a stored index outside the list
                // is clamped to the last one; with 5 tracks a stored 7 becomes 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Field 1 of each entry is not read here; only the title at 0 and the address at 2
                // are used.
                String[] arrayWerte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = arrayWerte[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = arrayWerte[2];
                url = url.replace("]", "");
            } else Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();




            // The bar opens in the playing state, so the first tap on imageView18 pauses.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 needs a player to pause; with mediaPlayer null, state 0 skips both
                    // branches below and falls to the one that builds a new player.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        // State 1 is set only by the pause branch, which requires a player, so the
                        // same player resumes here.
                        mediaPlayer.start();
                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    } else {
                        // State 2 or no player: playback starts over from the last track in the
                        // list, ignoring the saved index.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] arrayWerte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = arrayWerte[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = arrayWerte[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once, and the listener starts playback once
                            // preparing ends. A bad address shows up as an IOException from
                            // setDataSource, handled below.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On failure the new player is released, the button shows play, and
                            // state 2 makes the next tap try again; nothing is registered or
                            // saved.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageView = findViewById(R.id.imageView18);
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // Only a player whose source was accepted is registered and has its index
                        // saved; nextSong then attaches the auto-advance listener.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous track: stops and releases the current player, steps one index back with
            // wrap-around (index 0 of 5 tracks goes to 4), and starts a new player there.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        try {
                            // stop on a player that was never prepared throws
                            // IllegalStateException; catching it lets release still run.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    // Needs at least one track in datenAuslesen; get on an empty list throws.
                    String[] arrayWerte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = arrayWerte[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = arrayWerte[2];
                    url = url.replace("]", "");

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
                        // When the address fails, the handler steps back one more track and tries
                        // exactly once more. A second failure sets state 2 and shows play, without
                        // registering the player or saving the index.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position--;
                        }
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                        arrayWerte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = arrayWerte[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = arrayWerte[2];
                        url = url.replace("]", "");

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
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    // Reached only when a source was set; the index is saved for the next
                    // musicPlayer call, and nextSong makes this player advance on completion.
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The key is removed and then written, so only the new index remains.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });
            // Next track: the same steps as previous but moving forward, where the last index
            // wraps to 0 (index 4 of 5 tracks goes to 0).
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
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
                        if (position < datenAuslesen.size()-1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] arrayWerte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = arrayWerte[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = arrayWerte[2];
                    url = url.replace("]", "");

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
                        // Same single-retry path as the previous button, moving one more track
                        // forward; a second failure sets state 2 and returns.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size()-1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                        arrayWerte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = arrayWerte[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = arrayWerte[2];
                        url = url.replace("]", "");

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
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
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
        } else {
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a completion listener to the current mediaPlayer, so the field must be non-null
     * when called. At track end the stored mode picks the next index, and a new player is
     * prepared, registered, its index saved, and passed to nextSong again, so every player in the
     * chain carries the listener. Any mode other than 0, 1 or 2 does nothing, and playback stops
     * after the track.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // The mode is read at each track end, so changing it takes effect when the current
                // track finishes.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 walks toward index 0: from index 3 it plays 2, then 1, then 0. When index
                // 0 ends, info becomes 0 and the bar switches to play with state 2.
                if(wiedergabe == 0) {
                    // Normaler Durchlauf
                    if (mediaPlayer != null) {
                        // Stops and releases whatever the field holds, which is the finished
                        // player unless the field was reassigned after this listener was attached.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    if (datenAuslesen != null) {
                        // Both tests must pass: an earlier index has to exist and the current one
                        // must still lie inside the list; if the list shrank below the index,
                        // playback also ends.
                        if (position-1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position--;

                                info = 1;
                            } else {
                                info = 0;
                            }
                        } else {
                            info = 0;
                        }
                    }

                    // info keeps its value from the last completion when datenAuslesen is null,
                    // since the block above does not touch it then.
                    if (info == 1) {
                        String[] arrayWerte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = arrayWerte[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = arrayWerte[2];
                        url = url.replace("]", "");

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
                            // A failure here is only logged; the player is still registered, its
                            // index saved and the chain continued.
                            e.printStackTrace();
                        }
                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    } else {
                        // End of list: state 2 and the stored flag 0 make the next tap on
                        // imageView18 start over from the last track.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }
                } else if(wiedergabe == 1) {
                    // Einen zurück, am Anfang von hinten weiter
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position--;
                        }
                    }
                    // Mode 1 also steps back one track but wraps from index 0 to the last index,
                    // so it loops without stopping; with 5 tracks, index 0 is followed by 4.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] arrayWerte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = arrayWerte[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = arrayWerte[2];
                    url = url.replace("]", "");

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
                        e.printStackTrace();
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();

                } else if(wiedergabe == 2) {
                    // Aktuellen Titel wiederholen
                    mediaPlayer.release();

                    // Mode 2 replays the same index on a fresh player; the finished one was
                    // released just above.
                    String[] arrayWerte = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = arrayWerte[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = arrayWerte[2];
                    url = url.replace("]", "");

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
                        e.printStackTrace();
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The unchanged index is written again, keeping the saved position in step
                    // with the track being repeated.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            }
        });
    }
}
