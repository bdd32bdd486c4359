/*
 * Runs a full-screen player for one list of saved tracks and moves through that list. onCreate
 * stops the players left in the shared MediaPlayerRegistry list and reads the track list from
 * shared preferences. It picks an entry from the intent extra, counted from the end of the list,
 * and splits it into title, artist and URL. It then prepares a MediaPlayer asynchronously, which
 * starts playing once ready. Buttons toggle shuffle, cycle the repeat mode, pause or resume, and
 * jump to the previous or next entry; nextSong installs the completion listener that picks the
 * following track. A handler-posted runnable copies the playback position into both bars, and the
 * play state and list position are written to shared preferences.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class b_zzzzzzzzzz_music_player_player_en extends AppCompatActivity {
    SeekBar seekBar;
    ProgressBar progressBar;
    private Handler mHandler;
    /**
     * Play state shared by the buttons, the ticker and the seek listener: 0 playing, 1 paused, 2
     * no usable player, either after the list ran out in repeat mode 0 or after a data source
     * could not be set.
     */
    int startOderStop;
    TextView textViewTitel;
    TextView textViewKuenstler;
    String titel;
    String url;
    /**
     * Index into datenAuslesen of the entry now loaded; every track change rewrites it and saves
     * it under "positionMusicPlayerSP".
     */
    int position;
    ArrayList<String> datenAuslesen;
    /**
     * Shuffle flag, 0 off and 1 on; when on it takes precedence over the repeat mode for the next,
     * previous and completion choices.
     */
    int zufall;
    /**
     * Repeat mode, 0, 1 or 2, read by the completion listener; it starts at 0 each time the screen
     * is created and is only ever written to preferences here, never read from them.
     */
    int wiedergabe;
    /**
     * Set in repeat mode 0 to 1 when an earlier entry exists and to 0 when the list start is
     * reached, deciding whether playback continues.
     */
    int info;
    SharedPreferences sharedPreferences;
    RelativeLayout sprachasisstentBTN;
    ImageView einstellungen;
    ImageView home;
    /**
     * Offset from the end of the list taken from the "musicPlayerNummer" extra, defaulting to 0.
     */
    int p;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzzzzz_music_player_player);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mHandler = new Handler();


        findViewById(R.id.button24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles shuffle between 0 and 1 and swaps the button image to match; nothing is
                // persisted.
                if (zufall == 0) {
                    zufall = 1;
                    findViewById(R.id.button24).setBackgroundResource(R.drawable.zufall);
                } else {
                    zufall = 0;
                    findViewById(R.id.button24).setBackgroundResource(R.drawable.kein_zufall);
                }
            }
        });
        findViewById(R.id.button23).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the repeat mode 0 → 1 → 2 → 0, saves it, and reinstalls the completion
                // listener on the current player through nextSong.
                if (wiedergabe == 0) {
                    wiedergabe = 1;
                    sharedPreferences.edit().putInt("positionMusicPlayerWiedergabe", wiedergabe).apply();
                    findViewById(R.id.button23).setBackgroundResource(R.drawable.alle_wiederholen);
                    nextSong();
                } else if (wiedergabe == 1) {
                    wiedergabe = 2;
                    sharedPreferences.edit().putInt("positionMusicPlayerWiedergabe", wiedergabe).apply();
                    findViewById(R.id.button23).setBackgroundResource(R.drawable.einer_wiederholen);
                    nextSong();
                } else {
                    wiedergabe = 0;
                    sharedPreferences.edit().putInt("positionMusicPlayerWiedergabe", wiedergabe).apply();
                    findViewById(R.id.button23).setBackgroundResource(R.drawable.alle_einmal);
                    nextSong();
                }
            }
        });

        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // Marks playback as running; the same key gets 0 on pause or stop and 1 on every start.
        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
        // Stops and releases every registered player, so a player left by an earlier screen does
        // not keep sounding, and empties the list.
        for (int i = 0; i < MediaPlayerRegistry.mList.size(); i++) {
            MediaPlayer mediaPlayer = MediaPlayerRegistry.mList.get(i);
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                    mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A second pass stops, resets and releases any player still reported as playing;
        // exceptions here, including those from players the first pass already released, are
        // caught and only printed.
        for (int i = 0; i < MediaPlayerRegistry.mList.size(); i++) {
            MediaPlayer mediaPlayer = MediaPlayerRegistry.mList.get(i);
            if (mediaPlayer != null) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // After clearing, the list holds only the players this screen adds below.
        MediaPlayerRegistry.mList.clear();
        System.out.println(MediaPlayerRegistry.mList);
        seekBar = findViewById(R.id.seekBar);
        progressBar = findViewById(R.id.progressBar2);
        progressBar.setProgress(0);
        seekBar.setProgress(0);
        textViewTitel = findViewById(R.id.textView11);
        textViewKuenstler = findViewById(R.id.textView12);
        p = getIntent().getIntExtra("musicPlayerNummer", 0);
        datenAuslesen = new ArrayList<>();
        try {
            // The default is a serialized empty list, so a missing key yields an empty list; an
            // IOException leaves the empty list created just above.
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (datenAuslesen != null) {
            //Liste hat Daten
            position = datenAuslesen.size() - 1 - p;
        } else {
            Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // An entry must split into at least three parts on the literal separator: title with any
        // "[" removed, artist, and URL with any "]" removed; fewer parts make the index lookups
        // throw.
        String[] splitListe = datenAuslesen.get(position).split("~a#ü#ü#y~");
        titel = splitListe[0];
        titel = titel.replace("[", "");
        textViewTitel.setText(titel);
        url = splitListe[2];
        url = url.replace("]", "");
        textViewKuenstler.setText(splitListe[1]);


        // Assigns the field declared further down, which the ticker, the seek listener and the
        // buttons all act on.
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            // Once prepared, playback starts, both bars get the track duration in milliseconds as
            // their maximum, and a fresh ticker is started.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    seekBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                    progressBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                    initializeSeekBar();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Registered so that the next creation of this screen stops and releases it in the loops
        // above.
        MediaPlayerRegistry.mList.add(mediaPlayer);
        MediaPlayerRegistry.mList.add(mediaPlayer);
        // The old value is removed before the current index is stored, so readers of this key see
        // the entry now loaded.
        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
        // Installs the completion listener on this player so the next track follows automatically.
        nextSong();

        findViewById(R.id.button27).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 pauses and state 1 resumes the same player; state 2 has no player that
                // can be resumed, so a new one is built for the stored URL.
                if (startOderStop == 0) {
                    mediaPlayer.pause();
                    startOderStop = 1;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.play);

                } else if (startOderStop == 1) {
                    mediaPlayer.start();
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);

                } else {

                    // On an IOException from setDataSource the new player is released and the
                    // state stays 2 with the play icon, so a later tap tries again.
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                seekBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                                progressBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                        startOderStop = 2;
                        findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                        return;
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // Restarts the ticker, which stopped rescheduling itself while the state was
                    // 2, and reattaches the seek listener and the completion listener.
                    initializeSeekBar();
                    seekbar();
                    nextSong();
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    startOderStop = 0;

                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);
                }
            }
        });

        findViewById(R.id.button26).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stop throws IllegalStateException when the player is in a state that cannot be
                // stopped, so it is caught and the player is released anyway.
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                if (datenAuslesen != null) {
                    //Liste hat Daten
                    if (zufall == 1) {
                        Random r = new Random();
                        // Shuffle picks any index from 0 to size − 1 with equal chance, including
                        // the one just played.
                        position = r.nextInt(datenAuslesen.size());
                    } else {
                        // Without shuffle the previous button lowers the index and wraps: with 5
                        // entries, position 0 goes to 4.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                } else {
                    Toast.makeText(b_zzzzzzzzzz_music_player_player_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
                    finish();
                }

                // A track change always counts as playing, so the pause icon and the preference
                // flag are set before the new player is prepared.
                startOderStop = 0;
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);
                seekBar.setProgress(0);
                progressBar.setProgress(0);
                String[] splitListe = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = splitListe[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = splitListe[2];
                url = url.replace("]", "");
                textViewKuenstler.setText(splitListe[1]);

                // A local player is prepared first; the field is pointed at it only after
                // setDataSource succeeds, and the prepared callback, which runs later on the main
                // thread, reads the field for the duration.
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            seekBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                            progressBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure the local player is released, the field still holds the released
                    // previous player, and state 2 shows the play icon so the play button rebuilds
                    // a player.
                    mediaPlayer.release();
                    startOderStop = 2;
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                    return;
                }
                System.out.println(url);
                b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer = mediaPlayer;
                // Starts a new ticker for the new player and reattaches the seek listener before
                // the player is registered and its position is saved.
                initializeSeekBar();
                seekbar();
                MediaPlayerRegistry.mList.add(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer);
                MediaPlayerRegistry.mList.add(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer);
                sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                nextSong();
            }
        });
        findViewById(R.id.button25).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                if (datenAuslesen != null) {
                    //Liste hat Daten
                    if (zufall == 1) {
                        Random r = new Random();
                        position = r.nextInt(datenAuslesen.size());
                    } else {
                        // Without shuffle the next button raises the index and wraps: with 3
                        // entries, position 2 goes to 0.
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }
                } else {
                    Toast.makeText(b_zzzzzzzzzz_music_player_player_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
                    finish();
                }

                startOderStop = 0;
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);
                seekBar.setProgress(0);
                progressBar.setProgress(0);
                String[] splitListe = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = splitListe[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = splitListe[2];
                url = url.replace("]", "");
                textViewKuenstler.setText(splitListe[1]);

                MediaPlayer mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            seekBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                            progressBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // When the chosen entry's URL is rejected, the code advances once more and
                    // tries the following entry; with 3 entries and position 1, a failure at 2
                    // moves on to 0.
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException ise) {
                        ise.printStackTrace();
                    }
                    mediaPlayer.release();
                    if (datenAuslesen != null) {
                        //Liste hat Daten
                        if (zufall == 1) {
                            Random r = new Random();
                            position = r.nextInt(datenAuslesen.size());
                        } else {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }
                    } else {
                        Toast.makeText(b_zzzzzzzzzz_music_player_player_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    startOderStop = 0;
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);
                    seekBar.setProgress(0);
                    progressBar.setProgress(0);
                    splitListe = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splitListe[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = splitListe[2];
                    url = url.replace("]", "");
                    textViewKuenstler.setText(splitListe[1]);

                    // Reassigns the local player so that the lines after this block pick up the
                    // second attempt.
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                seekBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                                progressBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                            }
                        });
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        // If the second entry fails as well, playback stays stopped in state 2
                        // with the play icon.
                        startOderStop = 2;
                        findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                        return;
                    }
                }
                System.out.println(url);
                b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer = mediaPlayer;
                // Unlike the previous button, this path does not start a new ticker; the running
                // chain keeps updating the bars from the field.
                seekbar();
                MediaPlayerRegistry.mList.add(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer);
                MediaPlayerRegistry.mList.add(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer);
                sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                nextSong();
            }

        });
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and records "home" = 1 in preferences.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen, closes this one and records "einstAktiv" = 1.
                Intent i = new Intent(b_zzzzzzzzzz_music_player_player_en.this, b_einstellungen_en.class);
                startActivity(i);
                finish();
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the voice assistant screen on top; this screen and its playback keep
                // running.
                Intent i = new Intent(b_zzzzzzzzzz_music_player_player_en.this, b_y_sprachassistent_input_en.class);
                startActivity(i);
            }
        });
        // Started before the player is prepared; until then the ticker's getCurrentPosition call
        // may throw, which it catches.
        initializeSeekBar();
        seekbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any stored voice assistant text each time this screen returns to the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();
    }

    /**
     * The player currently shown; every track change replaces it with a newly prepared one.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onDestroy() {
        // Pending progress updates are removed, so the ticker does not outlive this screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds a runnable that copies the player's position in milliseconds into both bars and
     * reposts itself 1 ms later, stores it in the static MediaPlayerRegistry.mRunnable, and posts
     * it. In state 2 a run neither updates the bars nor reposts, so the chain ends until this
     * method is called again. Because each run posts whatever runnable the static field holds at
     * that moment, a chain started by an earlier call continues with the newest runnable.
     */
    protected void initializeSeekBar() {


        MediaPlayerRegistry.mRunnable = new Runnable() {

            @Override
            public void run() {

                if (startOderStop == 2) {
                    System.out.println("Toll");
                } else {
                    if (mediaPlayer != null) {
                        try {
                            int mCurrentPosition = mediaPlayer.getCurrentPosition();

                            seekBar.setProgress(mCurrentPosition);
                            progressBar.setProgress(mCurrentPosition);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    mHandler.postDelayed(MediaPlayerRegistry.mRunnable, 1);
                }
            }
        };

        mHandler.postDelayed(MediaPlayerRegistry.mRunnable, 1);
    }

    /**
     * Attaches a listener so that only user drags move playback: in states 0 and 1 the progress
     * bar follows and the player seeks to the dragged millisecond. In state 2 both maxima are set
     * to 0 and 1 instead, so the bars collapse rather than seeking a player that cannot play.
     */
    public void seekbar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if ((mediaPlayer != null) && fromUser) {
                    if (startOderStop < 2) {
                        progressBar.setProgress(progress);
                        mediaPlayer.seekTo(progress);
                    } else {
                        progressBar.setMax(1);
                        seekBar.setMax(0);

                        progressBar.setMax(1);
                        seekBar.setMax(0);
                    }

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Installs a completion listener on the current player that loads the next track. With shuffle
     * on, the next index is random. Otherwise the repeat mode decides: 0 steps down by one and
     * stops after index 0, 1 steps down and wraps to the last entry, and 2 reloads the same index.
     * Each branch ends by calling this method again so that the new player gets the same listener
     * and playback keeps chaining.
     */
    public void nextSong() {
        System.out.println(wiedergabe);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (zufall == 1) {
                    // Only the completed player passed in is released; a new local player then
                    // takes over the field after preparation has started.
                    mp.release();
                    startOderStop = 0;
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);
                    Random r = new Random();
                    position = r.nextInt(datenAuslesen.size());
                    seekBar.setProgress(0);
                    progressBar.setProgress(0);
                    String[] splitListe = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splitListe[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = splitListe[2];
                    url = url.replace("]", "");
                    textViewKuenstler.setText(splitListe[1]);

                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                seekBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                                progressBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                            }
                        });
                    } catch (IOException e) {
                        // A failed data source is only printed here; the unprepared player still
                        // becomes current and is registered.
                        e.printStackTrace();
                    }
                    System.out.println(url);
                    b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer = mediaPlayer;
                    initializeSeekBar();
                    seekbar();
                    MediaPlayerRegistry.mList.add(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer);
                    MediaPlayerRegistry.mList.add(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                } else if (wiedergabe == 0) {
                    // Here mediaPlayer still means the field, which is the player that just
                    // completed, because the local variable is declared only inside the branch
                    // below.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    if (datenAuslesen != null) {
                        //Liste hat Daten
                        if (position > 0) {
                            position--;
                            info = 1;
                        } else {
                            info = 0;
                        }
                    } else {
                        Toast.makeText(b_zzzzzzzzzz_music_player_player_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    if (info == 1) {
                        seekBar.setProgress(0);
                        progressBar.setProgress(0);
                        String[] splitListe = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = splitListe[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = splitListe[2];
                        url = url.replace("]", "");
                        textViewKuenstler.setText(splitListe[1]);

                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();

                                    seekBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                                    progressBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        System.out.println(url);
                        b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer = mediaPlayer;
                        initializeSeekBar();
                        seekbar();
                        MediaPlayerRegistry.mList.add(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer);
                        MediaPlayerRegistry.mList.add(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    } else {
                        // End of the list in mode 0: both bars are reset, the state becomes 2, the
                        // preference flag is set to 0 and the play icon is shown, so the ticker
                        // stops and the play button must rebuild a player.
                        progressBar.setProgress(0);
                        seekBar.setProgress(0);
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    if (datenAuslesen != null) {
                        //Liste hat Daten
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    } else {
                        Toast.makeText(b_zzzzzzzzzz_music_player_player_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    seekBar.setProgress(0);
                    progressBar.setProgress(0);
                    String[] splitListe = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splitListe[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = splitListe[2];
                    url = url.replace("]", "");
                    textViewKuenstler.setText(splitListe[1]);

                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                seekBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                                progressBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.out.println(url);
                    b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer = mediaPlayer;
                    initializeSeekBar();
                    seekbar();
                    MediaPlayerRegistry.mList.add(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer);
                    MediaPlayerRegistry.mList.add(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                } else if (wiedergabe == 2) {
                    // Mode 2 keeps position unchanged and rebuilds a player for the same entry, so
                    // one track repeats indefinitely.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    seekBar.setProgress(0);
                    progressBar.setProgress(0);
                    String[] splitListe = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splitListe[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = splitListe[2];
                    url = url.replace("]", "");
                    textViewKuenstler.setText(splitListe[1]);

                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                seekBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                                progressBar.setMax(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer.getDuration());
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.out.println(url);
                    b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer = mediaPlayer;
                    initializeSeekBar();
                    seekbar();
                    MediaPlayerRegistry.mList.add(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer);
                    MediaPlayerRegistry.mList.add(b_zzzzzzzzzz_music_player_player_en.this.mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            }
        });
    }
}
