/*
 * Shows a timetable as a six-column grid of ten rows, each row made of a numbered first cell and
 * five empty cells, and carries a small music bar for playback that was started elsewhere. On the
 * first start the default grid is built and also saved as serialized strings in shared
 * preferences. Later starts, and every return after onStop, read those strings back into the list
 * the adapter shows. When the preferences say music is playing, musicPlayer swaps the bottom area
 * for the music bar and wires play/pause, back and next to the current MediaPlayer, which it takes
 * from the shared MediaPlayerRegistry list. nextSong attaches a completion listener that picks the
 * next entry by the stored playback mode and then re-attaches itself to each new player.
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
 * The fields below are shared by the listeners created in onCreate and musicPlayer, so each
 * listener works on the values left by the latest button press or completion, not on values
 * captured when it was created.
 */
public class b_zzzzzz_stundenplaner_en extends AppCompatActivity {

    /**
     * Title label in the music bar. It is only assigned inside musicPlayer, so every listener that
     * sets a title relies on musicPlayer having run first.
     */
    TextView textViewTitel;
    /**
     * Grid entries shown by the adapter. datenerstellen or datenAuslesen fills it, and onStop
     * empties it.
     */
    List<zzzzzz_eintraege_stundenplaner> liste;
    RelativeLayout sprachasisstentBTN;
    /**
     * Preference file "com.ixmenix.new_app". It holds both the timetable strings and the music bar
     * state.
     */
    SharedPreferences sharedPreferences;
    ImageView home;
    ImageView einstellungen;
    /**
     * Player the music bar controls. Every track change replaces it with a new instance and
     * appends that instance to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    /**
     * Title and URL of the loaded music entry, cut from a datenAuslesen string.
     */
    String titel;
    String url;
    /**
     * Play/pause state: 0 means playing with the pause icon shown, 1 means paused by the user, and
     * 2 means there is no usable player (playback ended in mode 0 or a data source failed), so the
     * next press builds a new one.
     */
    int startOderStop;
    /**
     * Playback mode, read from "positionMusicPlayerWiedergabe" on each completion: 0 walks toward
     * index 0 and stops after it, 1 does the same but wraps to the last entry, and 2 repeats the
     * current entry.
     */
    int wiedergabe;
    /**
     * Index into datenAuslesen of the entry loaded in mediaPlayer. It is saved as
     * "positionMusicPlayerSP" after each track change.
     */
    int position;
    int p;
    /**
     * Music entries read from "music_player". Each string holds a title and a URL separated by
     * "~a#ü#ü#y~".
     */
    ArrayList<String> datenAuslesen;
    /**
     * Set by mode 0 of the completion listener: 1 when a lower index is still available, 0 when
     * playback should stop.
     */
    int info;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzzzzz_stundenplaner_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The same file is opened again in onResume and musicPlayer, so flags that the buttons
        // write here are seen there.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        liste = new ArrayList<>();

        // A value of 0, or a missing key, means no timetable has been saved yet, so the defaults
        // are built and stored. Any other value reads the saved strings instead.
        int schonHinzugefuegt = sharedPreferences.getInt("schonHinzugefuegt", 0);
        if (schonHinzugefuegt == 0){
            datenerstellen();
        }else{
            datenAuslesen();
        }
        // This is written after either branch, so from here on onCreate and onRestart both take
        // the read path.
        sharedPreferences.edit().putInt("schonHinzugefuegt", 1).apply();


        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and sets "home" to 1. onResume closes this screen whenever it
                // resumes while that flag is 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });


        einstellungen  =findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen and sets "einstAktiv" to 1. This screen does not
                // finish, so it stays below settings.
                Intent intent = new Intent(b_zzzzzz_stundenplaner_en.this, b_einstellungen_en.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });


        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzzzzz_stundenplaner_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // The screen starts with the music bar hidden. onResume always follows onCreate and calls
        // musicPlayer, which switches the two areas when music is playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }






    /**
     * Builds the 60 default cells, shows them, and stores an equivalent string form under
     * "stundenplaner" so that datenAuslesen can rebuild the same grid later. The two lists must
     * stay in step: each stored string carries the same four constructor arguments, in the same
     * order, as the matching liste entry.
     */
    public void datenerstellen(){

        // Each row starts with a cell numbered "1" to "10" using stdplan2, followed by five cells
        // with empty texts and stdplan. With six columns, 10 rows × 6 = 60 cells, and every number
        // lands in the first column.
        liste.add(new zzzzzz_eintraege_stundenplaner("", "1", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner("", "2", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner("", "3", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner("", "4", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner("", "5", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner("", "6", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner("", "7", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner("", "8", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner("", "9", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));

        liste.add(new zzzzzz_eintraege_stundenplaner("", "10", "", R.drawable.stdplan2));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));
        liste.add(new zzzzzz_eintraege_stundenplaner("", "", "", R.drawable.stdplan));



        // The span count of 6 matches the six entries per row above. Changing one without the
        // other moves the numbered cells out of the first column.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        b_zzzzzz_eintraege_stundenplanerAdapter_en adapter = new b_zzzzzz_eintraege_stundenplanerAdapter_en(this, liste);
        RecyclerView.LayoutManager   lam = new GridLayoutManager(this, 6);
        recyclerView.setLayoutManager(lam);
        recyclerView.setAdapter(adapter);




        // One string per cell, with four fields joined by the separator: name, number, user text
        // and drawable id. datenAuslesen splits them back apart.
        ArrayList<String> EintraegeSP = new ArrayList();
        // This string splits into "", "1", "" and the stdplan2 id written as decimal text.
        EintraegeSP.add("~a#ü#ü#y~1~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan2);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~2~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan2);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~3~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan2);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~4~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan2);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~5~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan2);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~6~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan2);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~7~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan2);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~8~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan2);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~9~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan2);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~10~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan2);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
        EintraegeSP.add("~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);

        try {
            // If serialize throws, nothing new is written and the key keeps its earlier value
            // (none on a first start), so a later datenAuslesen falls back to its empty default.
            sharedPreferences.edit().putString("stundenplaner", speichern_von_arrays.serialize(EintraegeSP)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Empties the grid list because onRestart adds all stored entries again. Without this, every
     * return would append a second copy of the grid after the first.
     */
    protected void onStop(){
        super.onStop();
        liste.clear();
    }


    /**
     * Rebuilds liste from the strings under "stundenplaner", one entry per string and in stored
     * order, and attaches the list to the grid.
     */
    public void datenAuslesen(){

        ArrayList<String> EintraegeSP = new ArrayList();
        try {
            // The default is a serialized empty list, so a missing key yields zero entries. If
            // serialize or deserialize throws IOException, the assignment is skipped and the empty
            // list created above is used.
            EintraegeSP = (ArrayList<String>)speichern_von_arrays.deserialize(sharedPreferences.getString("stundenplaner", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        int counter = EintraegeSP.size();
        String name;
        String nr;
        String benutzer;
        int imgResourceId;

        for (int i = 0; i < counter; i++){
            String aktuellOderNicht = EintraegeSP.get(i);
            // Java's split keeps the leading empty piece before a separator at the start and drops
            // trailing empty pieces. So "~a#ü#ü#y~1~a#ü#ü#y~~a#ü#ü#y~" plus an id yields the four
            // pieces "", "1", "" and the id. Because the id is never empty, every string that
            // datenerstellen writes gives exactly four pieces.
            String[] anteile = aktuellOderNicht.split("~a#ü#ü#y~");
            name = anteile[0];
            nr = anteile[1];
            benutzer = anteile[2];
            // The id was stored as decimal text by string concatenation, so it parses back to the
            // same int.
            imgResourceId = Integer.parseInt(anteile[3]);
            liste.add(new zzzzzz_eintraege_stundenplaner(name, nr, benutzer, imgResourceId));



            // The adapter is set again on each pass with the growing list, and after the last pass
            // the grid shows all entries. With zero stored entries, no adapter is set here.
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            b_zzzzzz_eintraege_stundenplanerAdapter_en adapter = new b_zzzzzz_eintraege_stundenplanerAdapter_en(this, liste);
            RecyclerView.LayoutManager   lam = new GridLayoutManager(this, 6);
            recyclerView.setLayoutManager(lam);
            recyclerView.setAdapter(adapter);

        }

    }







    /**
     * Runs when the screen comes back after onStop, which emptied liste. The flag is read again
     * rather than assumed, so a 0 found here rebuilds the default grid and overwrites the stored
     * strings.
     */
    protected void onRestart(){
        super.onRestart();
        int schonHinzugefuegt = sharedPreferences.getInt("schonHinzugefuegt", 0);
        if (schonHinzugefuegt == 0){
            datenerstellen();
        }else{
            datenAuslesen();
        }
        // As in onCreate, so a grid rebuilt after "delete all" is not rebuilt again on the
        // next return.
        sharedPreferences.edit().putInt("schonHinzugefuegt", 1).apply();
    }

    /**
     * Runs after both onCreate and onRestart, so the music bar state is refreshed on every return
     * to this screen.
     */
    protected void onResume(){
        super.onResume();
        // This local variable opens the same file as the field, and the flag checks below use it.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // Drops any text stored under "sprachassistentText" each time this screen becomes visible,
        // including on return from the voice assistant screen opened above.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // Called before the flag checks, so the music bar is set up even when the screen finishes
        // right below.
        musicPlayer();
        // A "home" or "einst" value of 1 closes this screen as soon as it resumes. This class sets
        // "home" in the home button and never resets either flag.
        if(sharedPreferences.getInt("home", 0)==1){
            finish();
        }else if (sharedPreferences.getInt("einst", 0)==1){
            finish();
        }
    }


    /**
     * Sets up the music bar only when "musicPlayerPauseUndPlay" is 1, and otherwise hides it.
     * Inside, it finds the current player, loads the title and URL at the saved position, and
     * installs the listeners for the title, play/pause, back and next. All of them read and write
     * the shared fields position, mediaPlayer, startOderStop, titel and url, so they always act on
     * the latest track.
     */
    public void musicPlayer() {

        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is checked again on click because play/pause may have set it to 0
                    // after this listener was installed. While music is still playing, the current
                    // player is appended to the registry before the full player screen opens, and
                    // this screen is closed.
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent intent = new Intent(b_zzzzzz_stundenplaner_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(b_zzzzzz_stundenplaner_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Points the field at the same preference file again; the listeners below read and
            // write through it.
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);


            // Looks for any registered player that is playing. A released player can throw from
            // isPlaying, and the catch lets the loop go on to the next one.
            for (MediaPlayer mediaPlayer2 : MediaPlayerRegistry.mList){
                if (mediaPlayer2!=null) {
                    try{
                        if (mediaPlayer2.isPlaying()) {
                            // The current player becomes the last registered one, not necessarily
                            // the one found playing, and nextSong attaches the completion listener
                            // to it. With several playing players, this runs once per match, each
                            // time on the same last entry.
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                            nextSong();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<String>();
            try {
                // Uses the same empty-list default as the timetable. An IOException leaves the
                // empty list from the line above, which leads to the error toast below.
                datenAuslesen = (ArrayList<String>)speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }


            if(datenAuslesen != null && !datenAuslesen.isEmpty()){
                // With no saved position, or one outside the list, the last index is used. A list
                // of 5 entries starts at index 4. An empty list skips this block.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Each entry splits into at least three pieces. The title is the first piece with
                // "[" removed, the URL is the third piece with "]" removed, and the middle piece
                // is not used here.
                String titelUndUrl = datenAuslesen.get(position);
                String [] anteile = titelUndUrl.split("~a#ü#ü#y~");
                titel = anteile[0];
                titel = titel.replace("[","");
                textViewTitel.setText(titel);
                url = anteile[2];
                url = url.replace("]","");
            }else{
                // With no entries, the title label is left unchanged and titel, url and position
                // keep their earlier values.
                Toast.makeText(b_zzzzzz_stundenplaner_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }


            // This branch only runs when the flag is 1, so the bar starts in the playing state
            // with the pause icon.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing needs a player. With state 0 and no player, the press falls through
                    // to the last branch, which builds a new one.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }else if(startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }else{
                        // Reached in state 2, or in state 0 without a player. It starts again from
                        // the last entry, not from the saved position, and prepares it
                        // asynchronously; playback begins in the prepared callback.
                        mediaPlayer = new MediaPlayer();
                        String eintraege2 = "";
                        position = datenAuslesen.size()-1;
                        eintraege2 = datenAuslesen.get(position);
                        String[] anteile = eintraege2.split("~a#ü#ü#y~");
                        titel = anteile[0];
                        titel = titel.replace("[","");
                        textViewTitel.setText(titel);
                        url = anteile[2];
                        url = url.replace("]","");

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
                            // If the URL cannot be set, the new player is released and the state
                            // goes to 2, so the next press tries again from the last entry. The
                            // return skips registration and the saved position.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);
                        // Registering makes the new player the last registry entry, which
                        // musicPlayer treats as current on the next resume. nextSong must run
                        // after mediaPlayer points to the new instance, because it attaches its
                        // listener to that field.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        nextSong();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();


                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            // Back button: releases the current player and loads the entry one index lower,
            // wrapping from index 0 to the last index. With five entries, position 0 becomes 4 and
            // position 3 becomes 2.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stop() throws IllegalStateException when the player is in a state where
                    // stopping is not allowed. The catch lets release still run.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    // The bar always switches to the playing state here, even if it was paused
                    // before the press.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView18 = ((ImageView) findViewById(R.id.imageView18));
                    imageView18.setImageResource(R.drawable.pause);
                    String eintraege = "";
                    eintraege = datenAuslesen.get(position);
                    String[] anteile = eintraege.split("~a#ü#ü#y~");
                    titel = anteile[0];
                    titel = titel.replace("[","");
                    textViewTitel.setText(titel);
                    url = anteile[2];
                    url = url.replace("]","");
                    // A fresh player is built for each track because the old one was released
                    // above and cannot be reused.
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
                        // If the data source cannot be set, the same step is repeated once and
                        // moves one more entry back. A second failure stops there and shows the
                        // play icon.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else {
                            position = position - 1;
                        }
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position = position - 1;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        startOderStop = 0;
                        imageView18.setImageResource(R.drawable.pause);
                        eintraege = "";
                        eintraege = datenAuslesen.get(position);
                        anteile = eintraege.split("~a#ü#ü#y~");
                        titel = anteile[0];
                        titel = titel.replace("[","");
                        textViewTitel.setText(titel);
                        url = anteile[2];
                        url = url.replace("]","");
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
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            startOderStop = 2;
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // The position is saved only after a data source was set. A second failure in
                    // the catch returns earlier, so the previously saved index is kept.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });


            // Next button: the mirror of the back button, moving one index higher and wrapping
            // from the last index to 0. With five entries, position 4 becomes 0.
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
                        if (position < datenAuslesen.size() - 1) {
                            position = position + 1;
                        } else {
                            position = 0;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView18 = ((ImageView) findViewById(R.id.imageView18));
                    imageView18.setImageResource(R.drawable.pause);
                    String eintraege = "";
                    eintraege = datenAuslesen.get(position);
                    String[] anteile = eintraege.split("~a#ü#ü#y~");
                    titel = anteile[0];
                    titel = titel.replace("[","");
                    textViewTitel.setText(titel);
                    url = anteile[2];
                    url = url.replace("]","");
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
                        // As with the back button, one failed data source leads to one more step
                        // forward, and a second failure stops there and shows the play icon.
                        if (mediaPlayer!=null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else {
                            position = position  + 1;
                        }

                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position = position + 1;
                            } else {
                                position = 0;
                            }
                        }
                        startOderStop = 0;
                        imageView18.setImageResource(R.drawable.pause);
                        eintraege = "";
                        eintraege = datenAuslesen.get(position);
                        anteile = eintraege.split("~a#ü#ü#y~");
                        titel = anteile[0];
                        titel = titel.replace("[","");
                        textViewTitel.setText(titel);
                        url = anteile[2];
                        url = url.replace("]","");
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
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            startOderStop = 2;
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Registration, the saved position and the completion listener follow the same
                    // order as for the back button, with nextSong last so it attaches to the new
                    // player.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

        }else{
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }

    }


    /**
     * Attaches a completion listener to the player currently held in mediaPlayer. When it fires,
     * the mode decides which entry plays next; the new player is registered, its index saved, and
     * nextSong is called again so the chain continues with each new instance. It must be called
     * after mediaPlayer is set to the new player, or the listener lands on the old one.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer1) {

                // The mode is read at each completion, so a mode changed while a track plays
                // applies to the next change. Any value other than 0, 1 or 2 leaves the finished
                // player unreleased and plays nothing further.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 moves toward index 0 and stops after it. Starting from position 2, it
                // plays index 1, then index 0, then the check below fails and the bar shows the
                // play icon.
                if (wiedergabe == 0){

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else {
                        position = position - 1;
                    }
                    // position-1 >= 0 asks for a lower index, and position < size guards against a
                    // list shorter than the saved position. If datenAuslesen is null, info keeps
                    // its value from the previous completion.
                    if (datenAuslesen != null) {
                        if (position-1>=0){
                            if (position < datenAuslesen.size()) {
                                position = position - 1;
                                info = 1;
                            }else{
                                info = 0;
                            }
                        }else{
                            info = 0;
                        }
                    }

                    if (info == 1) {
                        String eintraege = "";
                        eintraege = datenAuslesen.get(position);
                        String[] anteile = eintraege.split("~a#ü#ü#y~");
                        titel = anteile[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = anteile[2];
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
                        } catch (IOException e2) {
                            // If setDataSource fails here, the player is still registered and its
                            // position saved, but it never completes, so the chain ends with the
                            // bar still in the playing state.
                            e2.printStackTrace();
                        }

                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        // This call attaches the listener to the new player; without it, playback
                        // would stop after this one track.
                        nextSong();
                    }else{
                        // End of the list: state 2 and flag 0, so the next play press builds a new
                        // player from the last entry, and musicPlayer hides the bar on the next
                        // resume.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }

                }else if(wiedergabe == 1){

                    // Mode 1 walks down like mode 0 but wraps from index 0 to the last index, so
                    // it loops without end. With three entries the order is 2, 1, 0, 2 and so on.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else {
                        if (position > 0) {
                            position = position - 1;
                        }
                    }
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String eintraege = "";
                    eintraege = datenAuslesen.get(position);
                    String[] anteile = eintraege.split("~a#ü#ü#y~");
                    titel = anteile[0];
                    titel = titel.replace("[","");
                    textViewTitel.setText(titel);
                    url = anteile[2];
                    url = url.replace("]","");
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
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }

                    System.out.println(url);

                    // As in mode 0, the new player must be in mediaPlayer before nextSong runs so
                    // that the loop continues with it.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();

                }else if(wiedergabe == 2){

                    // Mode 2 replays the same entry: position is left unchanged, the finished
                    // player is released, and a new player is built for the same URL.
                    mediaPlayer.release();
                    String eintraege = "";
                    eintraege = datenAuslesen.get(position);
                    String[] anteile = eintraege.split("~a#ü#ü#y~");
                    titel = anteile[0];
                    titel = titel.replace("[","");
                    textViewTitel.setText(titel);
                    url = anteile[2];
                    url = url.replace("]","");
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
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    // The same re-attachment as in the other modes; without it, the entry would
                    // repeat only once.
                    nextSong();

                }

            }
        });
    }
}
