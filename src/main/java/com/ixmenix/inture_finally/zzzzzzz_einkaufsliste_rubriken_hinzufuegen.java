/*
 * Adds a category to a shopping list and also runs a small music control bar. In onCreate the user
 * types a name and picks one of twelve colour swatches. The weiter button appends the name and the
 * chosen drawable id to a serialized list kept in shared preferences under "einkaufsliste_kaufen",
 * then closes the screen. onResume calls musicPlayer, which shows the bar only while the
 * "musicPlayerPauseUndPlay" flag is 1. It then reads the track list "music_player" and wires
 * play/pause, previous and next, while nextSong chains playback from one track to the next. The
 * fields mediaPlayer, position, datenAuslesen and startOderStop are shared by all these listeners.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds two groups of state: colour selection (farben, farbe, anzeige) for the category being
 * added, and music bar state that the button listeners and the completion listener all read and
 * replace.
 */
public class zzzzzzz_einkaufsliste_rubriken_hinzufuegen extends AppCompatActivity {
    EditText rubrik;
    SharedPreferences sharedPreferences;
    /**
     * Category list loaded once in onCreate. The weiter button appends one entry to it and writes
     * the whole list back.
     */
    ArrayList<String> datenAuslesen2;
    /**
     * Swatch index 0 to 12 chosen by the eins…zwoelf handlers. farbenUpdate turns it into farbe.
     */
    int farben;
    /**
     * Drawable resource id that is appended, as decimal text, to the saved category entry.
     */
    int farbe;
    CardView grosseAnzeige;
    CardView kleineAnzeige;
    ImageView anzeigeButton;
    /**
     * 1 while the large colour panel is shown and 0 while the small one is; it starts at 0 as the
     * default int value.
     */
    int anzeige;
    ImageButton farbButton;
    ImageView home;
    ImageView einstellungen;

    /**
     * The player the bar currently controls. Each skip or auto-advance releases it and assigns a
     * fresh instance, which is also added to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    /**
     * Index into datenAuslesen of the track shown in the bar; it is saved under
     * "positionMusicPlayerSP" after each change.
     */
    int position;
    TextView textViewTitel;
    String titel;
    String url;
    /**
     * Play state of the bar: 0 playing, 1 paused by the user, 2 stopped, so the next play press
     * builds a new player.
     */
    int startOderStop;
    RelativeLayout sprachasisstentBTN;
    /**
     * Track list entries, each split on the separator literal into title at index 0 and URL at
     * index 2.
     */
    ArrayList<String> datenAuslesen;
    int p;
    /**
     * Set by the mode 0 completion path: 1 when an earlier track exists to move to, 0 when
     * playback should stop.
     */
    int info;
    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" at every track completion. It picks
     * which branch of nextSong runs.
     */
    int wiedergabe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzz_einkaufsliste_rubriken_hinzufuegen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The same preferences file is opened again in onResume and musicPlayer, so flags written
        // here are seen there.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        rubrik=findViewById(R.id.editText13);

        //abrufen der Inhalte der ShardPreference

        datenAuslesen2=new ArrayList<>();
        try {
            // When the key is missing, the default is a serialized empty list, so deserialize
            // yields an empty list. On IOException the empty list created just above is kept.
            datenAuslesen2= (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_kaufen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Blue is preset so saving works without touching a swatch; the farbenUpdate call below
        // sets the same value through farben 1.
        farbe=R.drawable.blau;

        //weiter btn

        findViewById(R.id.weiter2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank text saves nothing and keeps the screen open with a toast.
                if (!rubrik.getText().toString().isEmpty()){
                    //Zufügen des "Inhaltes", hier "rubrik", dem Array----------------------------------------------------------------------------------------------------------------------------------------------------

                    datenAuslesen2.add(rubrik.getText().toString()+"~a#ü#ü#y~"+farbe);

                    try {
                        // The whole list is serialized again and stored, replacing the previous
                        // value; apply writes in the background.
                        sharedPreferences.edit().putString("einkaufsliste_kaufen", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Finishing only after the save means the previous screen sees the new entry
                    // when it reads the preferences again.
                    finish();
                }else{
                    Toast.makeText(zzzzzzz_einkaufsliste_rubriken_hinzufuegen.this, "Bitte gebe die Information ein", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Show colors

        grosseAnzeige=findViewById(R.id.cardView3);
        kleineAnzeige=findViewById(R.id.cardView4);

        anzeigeButton=findViewById(R.id.button22);

        // Initial selection matches swatch 1: its check mark in both rows, farben 1, and the panel
        // collapsed with the down arrow.
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farben=1;
        farbenUpdate();
        kleineAnzeige.setVisibility(View.VISIBLE);
        grosseAnzeige.setVisibility(View.GONE);
        anzeigeButton.setImageResource(R.drawable.down);

        anzeigeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between panels. anzeige 1 means large is open, so a press collapses it;
                // 0 or any other value expands.
                if (anzeige == 1) {
                    anzeige = 0;
                    grosseAnzeige.setVisibility(View.GONE);
                    kleineAnzeige.setVisibility(View.VISIBLE);
                    anzeigeButton.setImageResource(R.drawable.down);
                } else {
                    anzeige = 1;
                    grosseAnzeige.setVisibility(View.VISIBLE);
                    kleineAnzeige.setVisibility(View.GONE);
                    anzeigeButton.setImageResource(R.drawable.up);
                }
            }
        });

        //home

        home=findViewById(R.id.home);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "home" flag stays set. This activity's onResume finishes any instance
                // resumed while it is 1.
                finish();
                sharedPreferences.edit().putInt("home",1).apply();
            }
        });

        einstellungen=findViewById(R.id.zahnrad);

        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startEinstellungen=new Intent(zzzzzzz_einkaufsliste_rubriken_hinzufuegen.this,einstellungen.class);
                startActivity(startEinstellungen);
                // Sets "einstAktiv" after starting the settings screen; this screen does not read
                // that key itself.
                sharedPreferences.edit().putInt("einstAktiv",1).apply();
            }
        });

        sprachasisstentBTN=findViewById(R.id.sprachasisstentBTN);

        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent startSprachassistent=new Intent(zzzzzzz_einkaufsliste_rubriken_hinzufuegen.this, y_sprachassistent_input.class);
                startActivity(startSprachassistent);
            }
        });
        // Starts with the bar hidden. onResume, which runs after onCreate, calls musicPlayer, and
        // that sets the final visibility from the stored flag.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Maps farben to a colour drawable. Both 0 and 1 give blue. Any value outside 0 to 12 leaves
     * farbe as it was.
     */
    public void farbenUpdate() {//0->Standard--------------------------------------------
        switch (farben) {
            case 0:
                farbe=R.drawable.blau;
                break;
            case 1:
                farbe=R.drawable.blau;
                break;
            case 2:
                farbe=R.drawable.gruen;
                break;
            case 3:
                farbe=R.drawable.rot;
                break;
            case 4:
                farbe=R.drawable.pink;
                break;
            case 5:
                farbe=R.drawable.gelb;
                break;
            case 6:
                farbe=R.drawable.lila;
                break;
            case 7:
                farbe=R.drawable.braun;
                break;
            case 8:
                farbe=R.drawable.orange;
                break;
            case 9:
                farbe=R.drawable.weiss;
                break;
            case 10:
                farbe=R.drawable.schwarz;
                break;
            case 11:
                farbe=R.drawable.grau;
                break;
            case 12:
                farbe=R.drawable.tuerkis;
                break;
            default:break;
        }
    }

    /**
     * Clears the check mark from all twelve swatches in both id rows, rlN and rlN_3, so that only
     * the one set next stays marked.
     */
    public void tranzparent(){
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
     * Each swatch handler repeats the same order. It clears all marks, marks its own swatch in
     * both rows, sets farben, refreshes farbe, and collapses the panel. The View argument is
     * ignored.
     */
    public void eins(View v){
        tranzparent();
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farben=1;
        farbenUpdate();
        color();
    }

    public void zwei(View v){
        tranzparent();
        findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl2_3).setBackgroundResource(R.drawable.harken);
        farben=2;
        farbenUpdate();
        color();
    }

    public void drei(View v){
        tranzparent();
        findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl3_3).setBackgroundResource(R.drawable.harken);
        farben=3;
        farbenUpdate();
        color();
    }

    public void vier(View v){
        tranzparent();
        findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl4_3).setBackgroundResource(R.drawable.harken);
        farben=4;
        farbenUpdate();
        color();
    }

    /**
     * Swatches 5 and 9, the gelb and weiss drawables, use harken_schwarz for their mark; the
     * others use harken.
     */
    public void fuenf(View v){
        tranzparent();
        findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
        findViewById(R.id.rl5_3).setBackgroundResource(R.drawable.harken_schwarz);
        farben=5;
        farbenUpdate();
        color();
    }

    public void sechs(View v){
        tranzparent();
        findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl6_3).setBackgroundResource(R.drawable.harken);
        farben=6;
        farbenUpdate();
        color();
    }

    public void sieben(View v){
        tranzparent();
        findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl7_3).setBackgroundResource(R.drawable.harken);
        farben=7;
        farbenUpdate();
        color();
    }

    public void acht(View v){
        tranzparent();
        findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl8_3).setBackgroundResource(R.drawable.harken);
        farben=8;
        farbenUpdate();
        color();
    }

    public void neun(View v){
        tranzparent();
        findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
        findViewById(R.id.rl9_3).setBackgroundResource(R.drawable.harken_schwarz);
        farben=9;
        farbenUpdate();
        color();
    }

    public void zehn(View v){
        tranzparent();
        findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl10_3).setBackgroundResource(R.drawable.harken);
        farben=10;
        farbenUpdate();
        color();
    }

    public void elf(View v){
        tranzparent();
        findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl11_3).setBackgroundResource(R.drawable.harken);
        farben=11;
        farbenUpdate();
        color();
    }

    public void zwoelf(View v){
        tranzparent();
        findViewById(R.id.rl12).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl12_3).setBackgroundResource(R.drawable.harken);
        farben=12;
        farbenUpdate();
        color();
    }

    /**
     * Collapses to the small panel and resets anzeige to 0, so the next toggle press expands
     * again.
     */
    public void color(){
        anzeige=0;
        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This local shadows the field but opens the same file, so both see the same values.
        final SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Runs before the finish checks, so the bar is built even on a resume that then closes the
        // screen.
        musicPlayer();

        //bei Home-onResume aufrufen

        if (sharedPreferences.getInt("home",0)==1){
            finish();
        }else if (sharedPreferences.getInt("einst",0)==1){
            finish();
        }

    }

    /**
     * Shows and wires the music bar when "musicPlayerPauseUndPlay" is 1 and shows
     * constraintLayout12 otherwise. Listeners are attached again on every resume, replacing
     * earlier ones on the same views.
     */
    public void musicPlayer(){
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay",0)==1){
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel=findViewById(R.id.textView26);

            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is checked again at click time because the pause button can set it
                    // to 0 after the bar was built.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay",0)==1){
                        Intent startMusic=new Intent(zzzzzzz_einkaufsliste_rubriken_hinzufuegen.this, zzzzzzzzzz_music_player_aufruf.class);
                        // The current player is added to the registry before the full player
                        // screen starts, then this screen closes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(startMusic);
                        finish();
                    }else{
                        Toast.makeText(zzzzzzz_einkaufsliste_rubriken_hinzufuegen.this,"Du kannst die Ansicht nur wechseln, wenn die Musik läuft!",Toast.LENGTH_LONG).show();
                    }
                }
            });

            //öffnet den Speicher und liest danach die Musikliste aus

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // The loop variable shadows the field. For any non-null player that reports playing,
            // the field takes the last registry element, not the loop element, and gets a
            // completion listener. Exceptions from isPlaying, such as on a released player, are
            // caught per element so the loop goes on.
            for (MediaPlayer mediaPlayer:MediaPlayerRegistry.mList) {
                if (mediaPlayer!=null){
                    try {
                        if (mediaPlayer.isPlaying()){
                            this.mediaPlayer =MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                            nextSong();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen=new ArrayList<String>();
            try {
                // Same missing-key default as the category list: a serialized empty list, which
                // the null and empty check below then rejects.
                datenAuslesen= (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (datenAuslesen!=null && !datenAuslesen.isEmpty()){
                // If no position has been stored, the last index is used. With 3 entries that is
                // 2. A stored position out of range falls back to it too.
                position=sharedPreferences.getInt("positionMusicPlayerSP",datenAuslesen.size()-1);
                if (position<0 || position>=datenAuslesen.size()){
                    position=datenAuslesen.size()-1;
                }


                // Entries need at least three parts or content[2] throws
                // ArrayIndexOutOfBoundsException. A leading '[' is removed from the title and a
                // ']' from the URL.
                String content[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = content[0];
                titel=titel.replace("[","");
                textViewTitel.setText(titel);
                url=content[2];
                url=url.replace("]","");

            }else{
                Toast.makeText(this,"Es ist ein Fehler aufgetreten!",Toast.LENGTH_SHORT).show();
            }

            //wenn die musik stopp war...

            startOderStop=0;
            // Bar state is reset to playing (state 0, flag 1, pause icon), whether or not a player
            // was found above.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay",1).apply();

            ImageView imageViewPausePlay=findViewById(R.id.imageView18);
            imageViewPausePlay.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // State 0 with a player pauses it and stores flag 0, and state 1 resumes. Any
                    // other case, state 2 or state 0 with no player, builds a new player.
                    if (startOderStop==0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewPausePlay = findViewById(R.id.imageView18);
                        imageViewPausePlay.setImageResource(R.drawable.play);
                    }else if (startOderStop==1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageViewPausePlay = findViewById(R.id.imageView18);
                        imageViewPausePlay.setImageResource(R.drawable.pause);
                    }else{
                        // A new player always starts from the last list entry, not from the stored
                        // position. With 4 entries, position becomes 3.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String content[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = content[0];
                        titel=titel.replace("[","");
                        textViewTitel.setText(titel);
                        url=content[2];
                        url=url.replace("]","");

                        try {
                            mediaPlayer.setDataSource(url);
                            // start is left to onPrepared because prepareAsync returns before the
                            // source is ready.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // When the URL cannot be set, the unusable player is released and
                            // nothing is registered. The bar shows play, so the next press tries
                            // again through this same branch.
                            mediaPlayer.release();
                            startOderStop=2;
                            ImageView imageViewPausePlay=findViewById(R.id.imageView18);
                            imageViewPausePlay.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // The player is registered, its index stored, and a completion listener
                        // attached so the next track follows automatically.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop=0;
                        ImageView imageViewPausePlay = findViewById(R.id.imageView18);
                        imageViewPausePlay.setImageResource(R.drawable.pause);
                    }
                }
            });

            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old player is stopped and released before position moves.
                    if (mediaPlayer!=null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    // Steps back one track and wraps at the start. With 3 entries, position 2
                    // becomes 1 and position 0 becomes 2.
                    if (datenAuslesen!=null){
                        if (position>0){
                            position--;
                        }else{
                            position=datenAuslesen.size()-1;
                        }
                    }
                    startOderStop=0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageViewPausePlay=findViewById(R.id.imageView18);
                    imageViewPausePlay.setImageResource(R.drawable.pause);

                    // This still runs when datenAuslesen is null, and then throws
                    // NullPointerException. It relies on musicPlayer having loaded a list.
                    String content[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = content[0];
                    titel=titel.replace("[","");
                    textViewTitel.setText(titel);
                    url=content[2];
                    url=url.replace("]","");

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
                        // If the URL cannot be set, the same step is taken once more so the
                        // failing entry is skipped. A second failure shows the play icon.
                        e.printStackTrace();
                        if (mediaPlayer!=null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else{
                            position--;
                        }
                        if (datenAuslesen!=null){
                            if (position>0){
                                position--;
                            }else{
                                position=datenAuslesen.size()-1;
                            }
                        }
                        startOderStop=0;
                        // imageViewPausePlay is the local found at the top of this click handler.
                        imageViewPausePlay.setImageResource(R.drawable.pause);

                        // content is reused for the second candidate, which is one more step back
                        // with the same wrap rule.
                        content = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = content[0];
                        titel=titel.replace("[","");
                        textViewTitel.setText(titel);
                        url=content[2];
                        url=url.replace("]","");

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
                            // After two failures in a row, state 2 and the play icon leave the bar
                            // stopped, and the failing player is not registered.
                            startOderStop=2;
                            imageViewPausePlay.setImageResource(R.drawable.play);
                            return;
                        }

                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The stored index is what the full player screen and the next musicPlayer
                    // call read back as the current track.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();
                    nextSong();
                }
            });

            // Mirrors the previous button but moves forward, and wraps from the last index to 0.
            // With 3 entries, position 2 becomes 0.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mediaPlayer!=null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen!=null){
                        // Advances while there is a later track; the end wraps to the first entry.
                        if (position<datenAuslesen.size()-1){
                            position++;
                        }else{
                            position=0;
                        }
                    }
                    startOderStop=0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageViewPausePlay=findViewById(R.id.imageView18);
                    imageViewPausePlay.setImageResource(R.drawable.pause);

                    String content[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = content[0];
                    titel=titel.replace("[","");
                    textViewTitel.setText(titel);
                    url=content[2];
                    url=url.replace("]","");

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
                        if (mediaPlayer!=null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else{
                            position++;
                        }
                        // Failure path: the next candidate is one further step with the same wrap,
                        // so one unusable entry is skipped.
                        if (datenAuslesen!=null){
                            if (position<datenAuslesen.size()-1){
                                position++;
                            }else{
                                position=0;
                            }
                        }
                        startOderStop=0;
                        imageViewPausePlay.setImageResource(R.drawable.pause);

                        content = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = content[0];
                        titel=titel.replace("[","");
                        textViewTitel.setText(titel);
                        url=content[2];
                        url=url.replace("]","");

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
                            // A second failure stops the bar, as in the previous button, without
                            // registering the player.
                            startOderStop=2;
                            imageViewPausePlay.setImageResource(R.drawable.play);
                            return;
                        }

                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // Saved so that a later musicPlayer call restores this track as the current
                    // one.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();
                    nextSong();
                }
            });

        }
        else{
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the track-end handler to the current mediaPlayer. Each branch that builds a new
     * player calls nextSong again, so every successor gets the same handler and playback keeps
     * chaining until mode 0 reaches the start of the list.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Read at each completion, so a mode change takes effect at the next track end.
                wiedergabe=sharedPreferences.getInt("positionMusicPlayerWiedergabe",0);
                // Mode 0 walks toward index 0 and stops there. With 3 entries starting at 2, it
                // plays 2, then 1, then 0, then stops because position minus 1 is negative.
                if (wiedergabe==0){
                    if (mediaPlayer!=null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else{
                        position--;
                    }
                    if (datenAuslesen!=null){
                        // Moves back only when position is at least 1 and still inside the list.
                        // Otherwise info is 0 and playback stops.
                        if (position-1>=0){

                            if (position<datenAuslesen.size()){
                                position--;
                                info=1;
                            }else{
                                info=0;
                            }
                        }else{
                            info=0;
                        }
                    }
                    if (info==1){
                        String content[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = content[0];
                        titel=titel.replace("[","");
                        textViewTitel.setText(titel);
                        url=content[2];
                        url=url.replace("]","");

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
                            // A failed setDataSource is only logged here. The player is still
                            // registered and chained but never prepared, so no further completion
                            // follows.
                            e.printStackTrace();
                        }
                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();
                        nextSong();
                    }else{
                        // Stopping sets state 2, stores flag 0 and shows play, so the next press
                        // builds a new player from the last entry.
                        startOderStop=2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewPausePlay=findViewById(R.id.imageView18);
                        imageViewPausePlay.setImageResource(R.drawable.play);
                    }

                }else if (wiedergabe==1){
                    if (mediaPlayer!=null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else{
                        if (position>0){
                            position--;
                        }
                    }
                    if (datenAuslesen!=null){
                        if (position>0){
                            position--;
                        }else{
                            position=datenAuslesen.size()-1;
                        }
                    }
                    String content[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = content[0];
                    titel=titel.replace("[","");
                    textViewTitel.setText(titel);
                    url=content[2];
                    url=url.replace("]","");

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
                    sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();
                    nextSong();
                }else if (wiedergabe==2) {
                    mediaPlayer.release();
                    String content[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = content[0];
                    titel=titel.replace("[","");
                    textViewTitel.setText(titel);
                    url=content[2];
                    url=url.replace("]","");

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
                    // The unchanged index is stored again, so the saved position stays on the
                    // repeating track.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();
                    nextSong();
                }
            }
        });
    }
}
