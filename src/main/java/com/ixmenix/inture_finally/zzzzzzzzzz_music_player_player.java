/*
 * Streams one entry from a stored list of tracks and moves through that list with buttons or when
 * a track ends. onCreate stops the players left in the shared MediaPlayerRegistry, reads the list
 * from shared preferences, takes the starting index from the intent and streams that entry with an
 * asynchronously prepared MediaPlayer. Each switch of track follows the same steps: release the
 * old player, compute a new position, split the entry into title, artist and URL, prepare a new
 * player, add it to the registry, store the position and call nextSong so the new player gets a
 * completion listener. That listener picks the next index from the shuffle flag and the repeat
 * mode. A ticker posted on a Handler copies the playback position into both bars until the state
 * field becomes 2, while play state, repeat mode and position are also written to shared
 * preferences.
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

/**
 * Every field is shared by onCreate, the click listeners, the MediaPlayer callbacks and the
 * ticker, which all run on the main thread because the players and the Handler are created there.
 */
public class zzzzzzzzzz_music_player_player extends AppCompatActivity {

    /**
     * Play state: 0 while playing or loading, 1 after the user paused, 2 once playback has stopped
     * at the end of the list or after a URL failed. At 2 the ticker stops reposting and the seek
     * bar is disabled.
     */
    int startOderStop;
    /**
     * Index into datenAuslesen of the entry that is loaded now; it is stored under
     * "positionMusicPlayerSP" after each switch.
     */
    int position;
    MediaPlayer mediaPlayer;
    /**
     * Repeat mode, cycled by button23: 0 steps toward index 0 and stops there, 1 steps toward
     * index 0 and wraps to the last entry, 2 replays the same entry.
     */
    int wiedergabe;
    /**
     * Shuffle flag, 1 when on. It is read whenever a skip button is pressed or a track completes,
     * so it overrides the repeat mode for those moves.
     */
    int zufall;
    /**
     * Set by the mode-0 completion branch: 1 when a further entry was found, 0 when index 0 was
     * reached and playback must stop.
     */
    int info;
    ProgressBar progressBar;
    SeekBar seekBar;
    private Handler mHandler;
    String titel;
    TextView textViewTitel;
    TextView textViewKuenstler;
    SharedPreferences sharedPreferences;
    /**
     * Stored entries, each one a single string that holds title, artist and URL joined by the
     * separator used in every split below.
     */
    ArrayList<String> datenAuslesen;
    String url;
    /**
     * Offset of the chosen entry counted from the end of the list, taken from the launching
     * intent.
     */
    int p;
    ImageView einstellungen;
    ImageView home;
    RelativeLayout sprachasisstentBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzzzzz_music_player_player);
        // With the orientation fixed, a rotation does not recreate the activity, which would rerun
        // onCreate, release the registry's players and start the track again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Handler für Ticker
        mHandler = new Handler();

        // Flips shuffle between 0 and 1 and swaps the icon. Nothing needs re-registering, because
        // the flag is read only when a move happens.
        findViewById(R.id.button24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zufall == 0) {
                    zufall = 1;
                    findViewById(R.id.button24).setBackgroundResource(R.drawable.zufall);
                } else {
                    zufall = 0;
                    findViewById(R.id.button24).setBackgroundResource(R.drawable.kein_zufall);
                }
            }
        });

        // Cycles the repeat mode 0 → 1 → 2 → 0, stores it and shows the matching icon. nextSong
        // then installs a fresh completion listener on the current player; the listener reads
        // wiedergabe when the track ends.
        findViewById(R.id.button23).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // The click listeners above use this field but run only after onCreate has returned, so
        // assigning it here is early enough for them.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // The stored value 1 means playing and 0 means paused or stopped; the play button keeps it
        // in step with startOderStop.
        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

        // Stops players that earlier instances of this screen put in the registry. Every player
        // is released, paused and idle ones too, and the list is emptied.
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

        // The list starts empty for this instance, and every player created below is added to it
        // so the next instance can stop it.
        MediaPlayerRegistry.mList.clear();
        System.out.println(MediaPlayerRegistry.mList);

        seekBar = findViewById(R.id.seekBar);
        progressBar = findViewById(R.id.progressBar2);
        progressBar.setProgress(0);
        seekBar.setProgress(0);
        textViewTitel = findViewById(R.id.textView11);
        textViewKuenstler = findViewById(R.id.textView12);
        Intent intent = getIntent();
        // With no extra, p is 0, which selects the last entry of the list.
        p = intent.getIntExtra("musicPlayerNummer", 0);

        datenAuslesen = new ArrayList<>();

        try {
            // The default is a serialized empty list, so a missing key gives an empty list. If
            // deserializing throws, datenAuslesen keeps the empty list created just above.
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }


        if (datenAuslesen != null) {
            // The intent counts from the end: with 5 entries and p = 1, position = 5 - 1 - 1 = 3.
            position = datenAuslesen.size() - 1 - p;

        } else {
            Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String daten[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
        titel = daten[0];
        titel = titel.replace("[", "");
        textViewTitel.setText(titel);
        url = daten[2];
        url = url.replace("]", "");
        textViewKuenstler.setText(daten[1]);

        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once. The prepared callback comes back through the main
            // thread's message queue, so a listener set on the next line is still in place when it
            // arrives.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer player) {
                    player.start();
                    // getDuration is in milliseconds, the same unit getCurrentPosition uses, so
                    // the ticker can write positions into both bars unchanged.
                    seekBar.setMax(mediaPlayer.getDuration());
                    progressBar.setMax(mediaPlayer.getDuration());
                    // Starts a further ticker only once playback has begun. The call at the end of
                    // onCreate starts one right away as well.
                    initializeSeekBar();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }


        // The player is added to the shared list so that a later instance of this screen stops and
        // releases it in its cleanup loop.
        MediaPlayerRegistry.mList.add(mediaPlayer);
        MediaPlayerRegistry.mList.add(mediaPlayer);

        // The old value is removed and the current index stored, so the preference always holds
        // the entry on screen.
        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

        // Attaches the completion listener to the new player; without it the player would simply
        // stop when the track ends.
        nextSong();

        // Play button with three branches: 0 pauses, 1 resumes the same player, and 2 rebuilds a
        // player for the current URL because the old one was released.
        findViewById(R.id.button27).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    // In state 2 the previous player has already been released, either at the end
                    // of the list or after a failed URL, so it cannot be restarted and a new one
                    // is prepared from url.
                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                                seekBar.setMax(mediaPlayer.getDuration());
                                progressBar.setMax(mediaPlayer.getDuration());
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                        // On failure the state stays at 2 and the icon stays on play, so the next
                        // press tries the same URL again.
                        mediaPlayer.release();
                        startOderStop = 2;
                        findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                        return;
                    }

                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The ticker stopped reposting while the state was 2, so it has to be started
                    // again here for the bars to move.
                    initializeSeekBar();
                    seekbar();

                    nextSong();

                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    startOderStop = 0;
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);

                }
            }
        });

        // Skip button that moves the index downward. With shuffle on, any index is drawn;
        // otherwise position 0 wraps to the last entry, so with 3 entries the order is 2, 1, 0, 2.
        findViewById(R.id.button26).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stop throws IllegalStateException when the player is in a state that does not
                // allow it, such as released after the list ended. The catch lets the switch go on
                // to release and rebuild.
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();

                if (datenAuslesen != null) {
                    if (zufall == 1) {
                        Random random = new Random();
                        position = random.nextInt(datenAuslesen.size());
                    } else if (position > 0) {
                        position--;
                    } else {
                        position = datenAuslesen.size() - 1;
                    }
                } else {
                    Toast.makeText(zzzzzzzzzz_music_player_player.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
                    finish();
                }

                // The state is set back to playing before the new player is ready, so the icon
                // shows pause while the track loads.
                startOderStop = 0;
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);

                seekBar.setProgress(0);
                progressBar.setProgress(0);
                String daten[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = daten[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = daten[2];
                url = url.replace("]", "");
                textViewKuenstler.setText(daten[1]);

                mediaPlayer = new MediaPlayer();

                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer player) {
                            player.start();
                            seekBar.setMax(mediaPlayer.getDuration());
                            progressBar.setMax(mediaPlayer.getDuration());
                        }
                    });

                } catch (IOException e) {
                    // If the URL is rejected, the new player is released and the screen goes to
                    // state 2, the same state the play button recovers from.
                    e.printStackTrace();
                    mediaPlayer.release();
                    startOderStop = 2;
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                    return;
                }

                System.out.println(url);
                initializeSeekBar();
                seekbar();


                MediaPlayerRegistry.mList.add(mediaPlayer);
                MediaPlayerRegistry.mList.add(mediaPlayer);

                sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                nextSong();
            }
        });

        // Skip button that moves the index upward, wrapping from the last entry to 0: with 3
        // entries the order is 0, 1, 2, 0. A rejected URL is retried once on the following entry.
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
                    if (zufall == 1) {
                        Random random = new Random();
                        position = random.nextInt(datenAuslesen.size());
                    } else if (position < datenAuslesen.size() - 1) {
                        position++;
                    } else {
                        position = 0;
                    }
                } else {
                    Toast.makeText(zzzzzzzzzz_music_player_player.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
                    finish();
                }

                startOderStop = 0;
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);
                seekBar.setProgress(0);
                progressBar.setProgress(0);
                String daten[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = daten[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = daten[2];
                url = url.replace("]", "");
                textViewKuenstler.setText(daten[1]);

                mediaPlayer = new MediaPlayer();

                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer player) {
                            player.start();
                            seekBar.setMax(mediaPlayer.getDuration());
                            progressBar.setMax(mediaPlayer.getDuration());
                        }
                    });

                } catch (IOException e) {
                    // If the URL cannot be set, the index advances once more by the same rule and
                    // the following entry is tried. A second failure stops with the play button.
                    e.printStackTrace();
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException ise) {
                        ise.printStackTrace();
                    }
                    mediaPlayer.release();

                    if (datenAuslesen != null) {
                        if (zufall == 1) {
                            Random random = new Random();
                            position = random.nextInt(datenAuslesen.size());
                        } else if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    } else {
                        Toast.makeText(zzzzzzzzzz_music_player_player.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    // The second attempt resets the play state and bars just as the first one did
                    // before it loads the following entry.
                    startOderStop = 0;
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);
                    seekBar.setProgress(0);
                    progressBar.setProgress(0);
                    daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
                    url = url.replace("]", "");
                    textViewKuenstler.setText(daten[1]);

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                                seekBar.setMax(mediaPlayer.getDuration());
                                progressBar.setMax(mediaPlayer.getDuration());
                            }
                        });

                    } catch (IOException e2) {
                        // After two rejected URLs in a row the screen stops in state 2; the play
                        // button then retries the URL of the second entry.
                        e2.printStackTrace();
                        startOderStop = 2;
                        findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                        return;
                    }


                }


                // The seek listener is installed again, and the new player is added to the
                // registry twice like the other players.
                System.out.println(url);
                seekbar();

                MediaPlayerRegistry.mList.add(mediaPlayer);
                MediaPlayerRegistry.mList.add(mediaPlayer);

                // Stores the index that was finally loaded, which is the retried one if the first
                // URL failed.
                sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                nextSong();
            }
        });

        // Closes this screen and sets the "home" flag. finish only schedules the teardown, so the
        // write that follows it still runs.
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        // Opens the settings screen, closes this one and sets the "einstAktiv" flag.
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzzzzzzzz_music_player_player.this, einstellungen.class);
                startActivity(intent);
                finish();
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });


        // Opens the voice assistant on top without finishing this screen, so playback goes on and
        // onResume runs again on return.
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzzzzzzzz_music_player_player.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });


        initializeSeekBar();
        seekbar();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // On each return to this screen, the text left by the voice assistant screen is cleared
        // from the preferences.
        sharedPreferences.edit().remove("sprachassistentText").apply();
    }

    @Override
    protected void onDestroy() {
        // Pending progress updates are removed, so the ticker does not outlive this screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //Ticker
    protected void initializeSeekBar() {
        // Creates the progress ticker and keeps it in the shared MediaPlayerRegistry.mRunnable
        // field. Each run reposts whatever runnable that field holds at that moment, so after a
        // later call an older chain goes on with the newest runnable.
        MediaPlayerRegistry.mRunnable = new Runnable() {
            @Override
            public void run() {
                // In state 2 the runnable does not post itself again, so the chain ends here; the
                // next initializeSeekBar call starts it again.
                if (startOderStop == 2) {
                    System.out.println("Toll");
                } else {
                    if (mediaPlayer != null) {
                        // getCurrentPosition throws IllegalStateException when the player is in a
                        // state that forbids it; the catch skips that tick but the chain keeps
                        // running.
                        try {
                            int mCurrentPosition = mediaPlayer.getCurrentPosition();
                            seekBar.setProgress(mCurrentPosition);
                            progressBar.setProgress(mCurrentPosition);
                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Reposted with a 1 ms delay, so the bars update as often as the main thread's
                    // queue allows.
                    mHandler.postDelayed(MediaPlayerRegistry.mRunnable, 1);
                }
            }
        };

        mHandler.postDelayed(MediaPlayerRegistry.mRunnable, 1);
    }

    /**
     * Installs the seek bar listener. It reads the mediaPlayer field on every change, so it
     * follows whichever player is current, and each new call replaces the previous listener.
     */
    public void seekbar() {

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // b is true only for changes made by the user. The ticker's own setProgress calls
                // pass false and therefore never cause a seek back to the same position.
                if (mediaPlayer != null && b) {
                    // While playing or paused, a drag moves the progress bar and seeks the player
                    // to the same millisecond position.
                    if (startOderStop < 2) {
                        progressBar.setProgress(i);
                        mediaPlayer.seekTo(i);
                    } else {
                        // In state 2 the maximums are shrunk so the thumb has no range; the next
                        // prepared callback sets them back to the track duration.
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
    //Ticker Ende


    //Funktion Mediaplayer nextsong
    public void nextSong() {

        System.out.println(wiedergabe);

        // Puts the automatic advance on the current player. The branch is chosen when the track
        // ends, and shuffle is checked first, before the repeat mode.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {


                //Zufällig abspielen
                if (zufall == 1) {
                    // The callback's argument is the player that finished, which is the one the
                    // mediaPlayer field holds when this listener was attached.
                    player.release();
                    startOderStop = 0;
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);
                    Random random = new Random();
                    // nextInt(size) returns a value from 0 to size - 1 and can return the current
                    // index, in which case the same entry plays again.
                    position = random.nextInt(datenAuslesen.size());
                    seekBar.setProgress(0);
                    progressBar.setProgress(0);
                    String daten[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
                    url = url.replace("]", "");
                    textViewKuenstler.setText(daten[1]);

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                                seekBar.setMax(mediaPlayer.getDuration());
                                progressBar.setMax(mediaPlayer.getDuration());
                            }
                        });

                    } catch (IOException e) {
                        // If the URL is rejected, prepareAsync never runs, so the new player never
                        // starts or completes and automatic advancing halts until a button is
                        // used.
                        e.printStackTrace();
                    }

                    System.out.println(url);
                    initializeSeekBar();
                    seekbar();

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Only attaches a listener to the new player, so nothing nests: each track end
                    // triggers exactly one new registration.
                    nextSong();


                    //Alle
                } else if (wiedergabe == 0) {
                    // Mode 0 plays toward index 0 and stops after it: from position 2 it plays 1
                    // and then 0, and when 0 ends info becomes 0.
                    mediaPlayer.stop();
                    mediaPlayer.release();

                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                            info = 1;
                        } else {
                            info = 0;
                        }
                    } else {
                        Toast.makeText(zzzzzzzzzz_music_player_player.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    // When a further entry exists, it is loaded like any other switch and receives
                    // its own completion listener.
                    if (info == 1) {
                        seekBar.setProgress(0);
                        progressBar.setProgress(0);
                        String daten[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
                        url = url.replace("]", "");
                        textViewKuenstler.setText(daten[1]);

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                    seekBar.setMax(mediaPlayer.getDuration());
                                    progressBar.setMax(mediaPlayer.getDuration());
                                }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        System.out.println(url);
                        initializeSeekBar();
                        seekbar();

                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();

                    } else {
                        // End of the list in mode 0: the bars are reset, the state becomes 2 so
                        // the ticker ends, and the stored play flag and the icon show stopped.
                        progressBar.setProgress(0);
                        seekBar.setProgress(0);
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                    }

                    //jeden wieder
                } else if (wiedergabe == 1) {
                    // Mode 1 also steps toward index 0 but wraps around: with 4 entries, the end
                    // of the entry at position 0 loads position 3.
                    mediaPlayer.stop();
                    mediaPlayer.release();

                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    } else {
                        Toast.makeText(zzzzzzzzzz_music_player_player.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    seekBar.setProgress(0);
                    progressBar.setProgress(0);
                    String daten[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
                    url = url.replace("]", "");
                    textViewKuenstler.setText(daten[1]);

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                                seekBar.setMax(mediaPlayer.getDuration());
                                progressBar.setMax(mediaPlayer.getDuration());
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    System.out.println(url);
                    initializeSeekBar();
                    seekbar();

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();


                    //einer wieder
                } else if (wiedergabe == 2) {
                    // Mode 2 keeps position unchanged and builds a new player for the same URL, so
                    // the entry repeats for as long as the mode stays 2 and shuffle is off.
                    mediaPlayer.stop();
                    mediaPlayer.release();

                    seekBar.setProgress(0);
                    progressBar.setProgress(0);
                    String daten[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
                    url = url.replace("]", "");
                    textViewKuenstler.setText(daten[1]);

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                                seekBar.setMax(mediaPlayer.getDuration());
                                progressBar.setMax(mediaPlayer.getDuration());
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // As in the other branches, the ticker and seek listener are set up again and
                    // the player is added to the registry twice before the position is stored.
                    System.out.println(url);
                    initializeSeekBar();
                    seekbar();

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();

                }
            }
        });
    }
}
