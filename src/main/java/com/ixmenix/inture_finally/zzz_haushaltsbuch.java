/*
 * Shows a list of amounts stored as one serialized string list in shared preferences, with their
 * signed total as euro text and as a progress bar, plus a small music bar for audio started on
 * other screens. onCreate loads the entries once through updateEintrag and wires buttons that open
 * other screens, most of which also finish this one. onResume calls musicPlayer, which shows or
 * hides the music bar by a preference flag, and then closes the screen when the "home" or "einst"
 * flag is set. Playback state is shared with other screens through preference keys and the static
 * MediaPlayerRegistry list, to which new players are added. nextSong chains completion handlers so
 * that playback moves through the track list by a mode read from preferences.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * State lives in fields because the anonymous click and completion listeners read and replace it;
 * position, titel, url and mediaPlayer are updated together whenever a track is switched.
 */
public class zzz_haushaltsbuch extends AppCompatActivity {
    /**
     * Rows for the RecyclerView, in reverse storage order so that the last stored entry is shown
     * first; updateEintrag clears and rebuilds it.
     */
    List<zzz_eintraege> einOderAusgaben;
    TextView anzeige;

    ProgressBar progressBar;

    /**
     * gesamt starts at 0 for each activity instance and updateEintrag adds into it without
     * resetting, so it relies on running once per instance, as onCreate does; wert holds the last
     * parsed value without its sign.
     */
    double gesamt, wert;
    /**
     * progress is the running sum of positive amounts, truncated to int after each addition, and
     * becomes the progress bar maximum.
     */
    int progress, p;

    SharedPreferences sharedPreferences;
    /**
     * startOderStop is 0 while playing (pause icon), 1 when paused by the user, and 2 after the
     * end of the list or a failed load; position indexes datenAuslesen; wiedergabe is the
     * completion mode; info tells whether mode 0 found a further track.
     */
    int startOderStop, position, wiedergabe, info;
    String url, titel;
    /**
     * Player of the current track; each track change assigns a fresh instance, which is then
     * handed to nextSong so that its completion handler is registered.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    /**
     * Track records read from the "music_player" preference; each holds fields separated by
     * "~a#ü#ü#y~", with the title at index 0 and the URL at index 2.
     */
    ArrayList<String> datenAuslesen;
    ImageView home, einstellungen;
    RelativeLayout sprachasisstentBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzz_haushaltsbuch);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The same preferences file carries the entry list, the navigation flags and the music
        // state that are shared with other screens.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        progressBar = findViewById(R.id.progressBarGruenMonat);
        anzeige = findViewById(R.id.textViewMonat);

        // Must run after the progress bar and the total text are looked up, since it writes into
        // both.
        updateEintrag();

        // Resets the deletion flag on each creation; onResume does the same each time the screen
        // returns to the front.
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 0).apply();
        // Opens zzz_haushaltsbuch_monat and finishes this screen, so the list is rebuilt by a
        // fresh onCreate if this screen is opened again.
        findViewById(R.id.besorgt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzz_haushaltsbuch.this, zzz_haushaltsbuch_monat.class);
                startActivity(intent);

                finish();
            }
        });
        // The add and delete screens both receive the extra "welcheActivityHaushaltsbuch" set to
        // 0, and this screen finishes behind them.
        findViewById(R.id.button14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzz_haushaltsbuch.this, zzz_haushaltsbuch_hinzufuegen.class);
                intent.putExtra("welcheActivityHaushaltsbuch", 0);
                startActivity(intent);

                finish();
            }
        });
        findViewById(R.id.loeschen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzz_haushaltsbuch.this, zzz_haushaltsbuch_loeschen.class);
                intent.putExtra("welcheActivityHaushaltsbuch", 0);
                startActivity(intent);
                finish();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "home" flag is set after finishing; while it stays 1, any new instance of
                // this screen closes itself in onResume.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzz_haushaltsbuch.this, einstellungen.class);
                startActivity(intent);
                // Settings open on top without finishing this screen; on return, onResume closes
                // it if the "einst" flag is 1.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voice input opens on top; onResume removes "sprachassistentText" when this
                // screen comes back.
                Intent intent = new Intent(zzz_haushaltsbuch.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // The music bar is hidden by default; musicPlayer in onResume swaps it in when the play
        // flag is set.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Reads the stored entries, rebuilds the rows newest first and computes the total and the bar.
     * Each stored string needs at least three "###"-separated columns (label, signed amount, third
     * value), and the amount must be non-empty and parseable by Double.parseDouble, or the loop
     * throws. Example: ["a###1200.5###x", "b###-700###y"] gives rows b then a, gesamt 500.5 and
     * progress 1200, so the bar shows 500 of 1200 and the text reads "500.5€".
     */
    public void updateEintrag(){
        // On the first call the field is still null; on a later call the old rows are dropped
        // before the rebuild.
        if(einOderAusgaben != null){
            einOderAusgaben.clear();
        }
        ArrayList<String> neueEintraege = new ArrayList<>();

        try {
            // When the key is missing, the default is a serialized empty list, so the else branch
            // below runs; if deserialize throws IOException, neueEintraege stays the empty list
            // created above.
            neueEintraege = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        int arrSize = neueEintraege.size();
        // The list is copied into a plain array, one element per stored entry, so a comma inside
        // an entry stays part of it.
        String[] arr = neueEintraege.toArray(new String[0]);
        int arrLaenge = arr.length;

        String eintrag, wertEintrag, dateiEintrag;


        if (arrSize > 0 ) {
            einOderAusgaben = new ArrayList<>();
            for (int i = 0; i < arrLaenge; i++) {

                // j runs from the last index down to 0, which reverses the storage order.
                int j = arrLaenge - 1 - i;

                String[] spaltenEintrag = arr[j].split("###");
                eintrag = spaltenEintrag[0];
                // The shown amount keeps its stored sign and gets a euro sign appended.
                wertEintrag = spaltenEintrag[1] + "€";
                dateiEintrag = spaltenEintrag[2];

                StringBuilder stringBuilder = new StringBuilder(spaltenEintrag[1]);

                // A leading minus marks an outflow: it is stripped, the rest is parsed and
                // subtracted from gesamt, and progress is left unchanged; "-700" gives wert 700
                // and lowers gesamt by 700.
                String A = String.valueOf(stringBuilder.charAt(0));
                if (A.equals("-")) {
                    stringBuilder.deleteCharAt(0);
                    wert = Double.parseDouble(String.valueOf(stringBuilder));
                    gesamt = gesamt - wert;
                } else {
                    wert = Double.parseDouble(String.valueOf(stringBuilder));
                    gesamt = gesamt + wert;
                    // Only positive amounts raise the bar maximum, truncated at each step: 1200.5
                    // then 0.7 give 1200, not 1201.
                    progress = (int) (progress + wert);
                }
                // zzz_eintraege receives the label, the third column and then the amount with euro
                // sign, in that order.
                einOderAusgaben.add(new zzz_eintraege(eintrag, dateiEintrag, wertEintrag));
                // The adapter is rebuilt and set on each pass with the growing list, so after the
                // last pass it shows all rows.
                RecyclerView rv = findViewById(R.id.recyclerViewMonat);
                zzz_eintraegeAdapter eintraegeAdapter = new zzz_eintraegeAdapter(this, einOderAusgaben);
                rv.setLayoutManager(new GridLayoutManager(this, 1));
                rv.setAdapter(eintraegeAdapter);
            }

            // The maximum is the sum of inflows and the progress is the net total, so the bar
            // shows how much of the inflows is left after outflows; ProgressBar clamps a negative
            // net total to an empty bar.
            progressBar.setMax(progress);
            progressBar.setProgress((int) gesamt);

            // gesamt is printed in Double's string form, so 500.5 becomes "500.5€" and 500 becomes
            // "500.0€".
            anzeige.setText(gesamt + "€");
        } else{
                RecyclerView rv = findViewById(R.id.recyclerViewMonat);
                // The adapter reports zero items, so RecyclerView never asks it for a view holder
                // and its null return is not reached.
                RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
                    @NonNull
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        return null;
                    }

                    @Override
                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    }

                    @Override
                    public int getItemCount() {
                        return 0;
                    }
                };
                rv.setLayoutManager(new GridLayoutManager(this, 1));
                rv.setAdapter(adapter);

                // With no entries the bar is shown full at 1 of 1 and the total as "0€".
                progressBar.setMax(1);
                progressBar.setProgress(1);

                anzeige.setText("0€");
            }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Each return to the front clears the voice-assistant text and the deletion flag.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 0).apply();

        // The music bar is rebuilt before the close checks, so its listeners are wired even if the
        // screen then finishes.
        musicPlayer();

        // Either flag closes this screen; "home" is checked first.
        if(sharedPreferences.getInt("home", 0) == 1){
            finish();
        }
        else if(sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }
    }

    /**
     * Shows the music bar only when "musicPlayerPauseUndPlay" is 1. It adopts a running player
     * from MediaPlayerRegistry, restores the title from the saved position, marks the state as
     * playing and wires the play/pause, previous and next buttons. Previous and next follow the
     * same order: stop and release the old player, move position, parse title and URL, create and
     * prepare a new player, register it, save the position and call nextSong.
     */
    public void musicPlayer(){

        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is re-read on each tap because the pause button changes it; the
                    // full player screen opens only while it is 1.
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent intent = new Intent(zzz_haushaltsbuch.this, zzzzzzzzzz_music_player_aufruf.class);
                        // The current player is added to the shared registry before this screen
                        // starts the player screen and finishes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        startActivity(intent);
                        finish();
                    }
                    else{
                        Toast.makeText(zzz_haushaltsbuch.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Scans all registered players; when one is playing, the most recently added registry
            // entry becomes this screen's player and gets a completion handler through nextSong.
            // isPlaying on a released player throws IllegalStateException, which the catch
            // absorbs.
            for(MediaPlayer mediaPlayer1 : MediaPlayerRegistry.mList){
                if(mediaPlayer1 != null){
                    try {
                        if(mediaPlayer1.isPlaying()){
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();
            try {
                // The track list is read again on each resume; a missing key yields an empty list
                // and the error toast below.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Falls back to the last index when no position was saved, and when the saved one
                // is out of range.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // The title comes from field 0 and the URL from field 2 of the record at position,
                // and field 1 is not read here; any "[" is removed from the title and any "]" from
                // the URL.
                String[] temp = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = temp[0];

                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = temp[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // Entering the bar always sets the playing state and the pause icon, whether or not a
            // player was adopted above.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView imageViewPausePlayBtn = findViewById(R.id.imageView18);
            imageViewPausePlayBtn.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Pauses only when a player exists; state 1 lets the next tap resume that same
                    // player.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView imageViewPausePlayBtn = findViewById(R.id.imageView18);
                        imageViewPausePlayBtn.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView imageViewPausePlayBtn = findViewById(R.id.imageView18);
                        imageViewPausePlayBtn.setImageResource(R.drawable.pause);
                    } else {

                        // Reached in state 2, or in state 0 with no player: the last track in the
                        // list is started on a new player instead of resuming.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] temp2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = temp2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = temp2[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once and playback starts in the prepared
                            // callback, so the UI thread does not wait for the stream to load.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            // On a load failure the player is released, the state becomes 2 and
                            // the play icon is shown, so the next tap retries from the last track.
                            startOderStop = 2;
                            ImageView imageViewPausePlayBtn = findViewById(R.id.imageView18);
                            imageViewPausePlayBtn.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        // The saved position lets the next musicPlayer call restore this track's
                        // title.
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageViewPausePlayBtn = findViewById(R.id.imageView18);
                        imageViewPausePlayBtn.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous steps position back by one and wraps from 0 to the last index; with 5
            // tracks, position 0 becomes 4.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mediaPlayer != null) {
                        try {
                            // stop throws IllegalStateException for a player in an invalid state,
                            // for example one still preparing; it is logged and release still
                            // runs.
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

                    // Previous always switches to the playing state and the pause icon before the
                    // new track loads.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageViewPausePlayBtn = findViewById(R.id.imageView18);
                    imageViewPausePlayBtn.setImageResource(R.drawable.pause);

                    String[] temp2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = temp2[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = temp2[2];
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


                        // If the chosen track cannot be loaded, one further step back is tried:
                        // with 5 tracks and position 4 failing, position 3 is loaded; if that
                        // fails too, state 2 and the play icon end the attempt without registering
                        // the player.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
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
                        imageViewPausePlayBtn.setImageResource(R.drawable.pause);

                        String[] temp3 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = temp3[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = temp3[2];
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
                            imageViewPausePlayBtn.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Reached only after setDataSource succeeded for the first or the second
                    // choice.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The key is removed and then written again; the put alone already sets the
                    // new value.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Next mirrors previous in the other direction: position moves up by one and wraps
            // from the last index to 0, so with 3 tracks position 2 becomes 0; on a load failure
            // one more step forward is tried before giving up in state 2.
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
                    ImageView imageViewPausePlayBtn = findViewById(R.id.imageView18);
                    imageViewPausePlayBtn.setImageResource(R.drawable.pause);

                    String[] temp2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = temp2[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = temp2[2];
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
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position + 1;
                        }
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position = position + 1;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        imageViewPausePlayBtn.setImageResource(R.drawable.pause);

                        String[] temp3 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = temp3[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = temp3[2];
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
                            imageViewPausePlayBtn.setImageResource(R.drawable.play);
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
        }
        else {

            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers a completion handler on the current mediaPlayer field, so it must be called right
     * after that field holds the new player. Each handler picks the next track, assigns a new
     * player and calls nextSong again, which keeps the chain going one track at a time. The
     * "positionMusicPlayerWiedergabe" value picks the mode: 0 steps toward index 0 and stops
     * there, 1 steps toward index 0 and wraps to the last track, 2 replays the same track; any
     * other value leaves playback ended after the track.
     */
    public void nextSong(){

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read at each completion, so a change to the preference takes effect
                // at the next track end.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe" , 0);

                if (wiedergabe == 0) {

                    if(mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    else{
                        position = position - 1;
                    }
                    if (datenAuslesen != null) {
                        // Mode 0 steps down only while position - 1 is still a valid index:
                        // position 3 becomes 2 and plays, while at position 0 info becomes 0 and
                        // playback ends.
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

                        String[] temp2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = temp2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = temp2[2];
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
                    } else {

                        // At the end of the list in mode 0, state 2 and play flag 0 make the play
                        // button start the last track afresh, and a title tap shows the toast.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewPausePlayBtn = findViewById(R.id.imageView18);
                        imageViewPausePlayBtn.setImageResource(R.drawable.play);
                    }
                }
                else if (wiedergabe == 1) {

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if(position > 0){
                            position = position - 1;
                        }
                    }
                    // Mode 1 wraps around: with 4 tracks, position 0 becomes 3.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] temp2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = temp2[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = temp2[2];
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
                else if(wiedergabe == 2){

                    // Mode 2 keeps the position and loads the same record again on a fresh player.
                    mediaPlayer.release();

                    String[] temp2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = temp2[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = temp2[2];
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
}
