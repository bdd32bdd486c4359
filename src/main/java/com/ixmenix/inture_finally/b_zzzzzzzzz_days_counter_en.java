/*
 * Shows the stored days counters in a one-column list and, while music is marked as playing, a
 * strip for pausing, resuming and skipping tracks. onCreate wires the navigation buttons, and
 * every onResume rebuilds the list with eintraege() and the strip with musicPlayer(). The strip
 * reads the track list from preferences and the players kept in MediaPlayerRegistry.mList. Its
 * click handlers and nextSong() share the fields position, mediaPlayer, datenAuslesen and
 * startOderStop with the preference keys "musicPlayerPauseUndPlay" and "positionMusicPlayerSP".
 * Each new player is added to the registry and gets its completion handler from nextSong().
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lists the stored days counters, newest first, each with the days left until its end date, and
 * shows a small music control strip while music is playing. Entries come from the "days_counter"
 * preference, tracks from "music_player".
 */
public class b_zzzzzzzzz_days_counter_en extends AppCompatActivity {
    /**
     * Opened on the "com.ixmenix.new_app" file, which also carries the flags this screen exchanges
     * with others ("home", "einst", "einstAktiv", "musicPlayerPauseUndPlay", the stored track
     * position and the playback mode).
     */
    SharedPreferences sharedPreferences;
    Button hinzufuegen;
    /**
     * Track entries read from "music_player"; after splitting on the separator, field 0 is the
     * title and field 2 the URL.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Days counter entries read from "days_counter", in stored order; eintraege() walks them
     * backwards.
     */
    ArrayList<String> datenAuslesen2;
    int laengeArray;
    List<zzzzzzzzz_days_counter_eintraege> eintraege;
    /**
     * Index into datenAuslesen of the current track. The forward button lowers it and the back
     * button raises it, each wrapping at the ends.
     */
    int position;
    /**
     * The player currently controlled by the strip; each new one is also appended to
     * MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    /**
     * Set by the completion handler in mode 0: 1 when a track at a lower index exists to play
     * next, 0 when playback should stop. If datenAuslesen is null it keeps its previous value.
     */
    int info;
    TextView textViewTitel;
    String titel;
    String url;
    /**
     * Play-button state: 0 = playing (tap pauses), 1 = paused with a player (tap resumes), 2 = no
     * usable player (tap builds a new one from the last track).
     */
    int startOderStop;
    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" on each completion: 0 plays towards
     * index 0 and then stops, 1 does the same but wraps to the last track, 2 replays the same
     * track.
     */
    int wiedergabe;
    ImageView home;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;

    /**
     * Lays out the screen and attaches listeners once; the music strip starts hidden and is only
     * shown by musicPlayer() from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzzzzzzzz_days_counter_en);
        // Locked to portrait, so the activity is not recreated by rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must be set before eintraege() and the click listeners, which all read or write this
        // file.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        hinzufuegen = findViewById(R.id.add);
        hinzufuegen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzzzzzzzz_days_counter_en.this, b_zzzzzzzzz_days_counter_hinzufuegen_en.class);
                startActivity(intent);
            }
        });

        // Builds the list once here; onResume builds it again, so on first start it is built
        // twice.
        eintraege();

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen finishes first, then "home" is set to 1. onResume finishes this
                // screen whenever that flag is 1, and nothing in this class sets it back to 0.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzzzzzzzz_days_counter_en.this, b_einstellungen_en.class);
                startActivity(intent);
                // Writes "einstAktiv", while onResume tests the key "einst"; only something
                // outside this class can set "einst".
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });
        //Sprachassistent-Button
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzzzzzzzz_days_counter_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });
        // Default state: music strip hidden, the other bar shown. musicPlayer() swaps these when
        // the play flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Runs after onCreate and after every return to this screen, so the list and the music strip
     * always reflect the current preferences.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on each resume, so text left under "sprachassistentText" from an earlier
        // voice-assistant visit is dropped.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // Reloads the days counters each time the screen returns, so entries added in the add
        // screen appear.
        eintraege();
        // The music strip is set up before the finish checks, so it is built even when the screen
        // is about to close.
        musicPlayer();
        // "home" is checked before "einst"; either flag at 1 closes this screen right after it
        // resumes.
        if(sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if(sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    //musicPlayer
    public void musicPlayer() {
        // The strip and all its listeners exist only while the flag is 1; otherwise the else
        // branch hides it. Because the listeners are attached again on each resume, each new set
        // replaces the last.
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            // Tapping the title opens the full player screen. The current player is appended to
            // the registry first, so that screen can find it, and then this screen closes.
            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(b_zzzzzzzzz_days_counter_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(b_zzzzzzzzz_days_counter_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Reassigns the field to the same preference file already opened in onCreate.
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
            // When any registered player is playing, the field is set to the last registered
            // player, not to the one found playing, and nextSong() attaches its completion
            // handler. With two players playing, this runs twice on the same player.
            for (MediaPlayer mediaPlayer1 : MediaPlayerRegistry.mList) {
                if(mediaPlayer1 != null) {
                    try {
                        if (mediaPlayer1.isPlaying()) {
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
                // A missing key falls back to a serialized empty list; on IOException
                // datenAuslesen stays the empty list made above.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a valid stored position, the last entry is used.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if(position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Field 0 loses any "[" and becomes the title; field 2 loses any "]" and becomes
                // the URL. An entry with fewer than three fields throws
                // ArrayIndexOutOfBoundsException, which is not caught.
                String[] o = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = o[0];
                titel = titel.replace("[","");
                textViewTitel.setText(titel);
                url = o[2];
                url = url.replace("]","");
            } else {
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The strip is only shown while the play flag is 1, so the button starts in state 0
            // with the pause icon; the flag is written again unchanged.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            //imageView18 (play, pause, kO)
            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 pauses and clears the play flag. Without a player it moves to state
                    // 2, so the next tap builds a fresh player instead of calling start() on null.
                    if(startOderStop == 0) {
                        //ist dazu da um den Musikplayer zu pausieren
                        if(mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                        startOderStop = mediaPlayer != null ? 1 : 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if(startOderStop == 1) {
                        //ist dazu da um den Musikplayer die pausierte Musik starten zu lassen
                        mediaPlayer.start();
                        // Resumes the paused player and sets the flag back to 1, so on the next
                        // resume the strip is shown again.
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    } else {
                        //keine Musik lief zuvor im Musikplayer
                        mediaPlayer = new MediaPlayer();
                        // A fresh start always takes the last track, whatever position was stored
                        // before.
                        position = datenAuslesen.size() - 1;
                        String[] o = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = o[0];
                        titel = titel.replace("[","");
                        textViewTitel.setText(titel);
                        url = o[2];
                        url = url.replace("]","");
                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparation runs in the background; the player starts only in
                            // onPrepared, so the tap returns at once.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a failed data source the player is released and not registered,
                            // and state 2 lets the next tap try again.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // Registering the player, saving the position and attaching the completion
                        // handler come after a successful setDataSource, so only a
                        // prepared-or-preparing player is recorded.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            //imageView16 (vorwärts)
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old player is stopped and released before a new one is created.
                    if(mediaPlayer!= null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    // Forward moves to the next lower index and wraps from 0 to the last one.
                    // Example: with 3 tracks, position 0 becomes 2 and position 2 becomes 1.
                    if(datenAuslesen != null) {
                        if(position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size()-1;
                        }
                    }

                    // The button goes to state 0 with the pause icon before the new player exists,
                    // since playback is expected to begin once it is prepared.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView i = findViewById(R.id.imageView18);
                    i.setImageResource(R.drawable.pause);
                    String[] o = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = o[0];
                    titel = titel.replace("[","");
                    textViewTitel.setText(titel);
                    url = o[2];
                    url = url.replace("]","");
                    mediaPlayer = new MediaPlayer();
                    // If this track's source fails, the failed player is released, the position
                    // steps once more the same way and one more track is tried. If that also
                    // fails, the button shows play in state 2 and the handler returns without
                    // registering anything.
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
                        if(mediaPlayer!= null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position--;
                        }

                        if(datenAuslesen != null) {
                            if(position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size()-1;
                            }
                        }

                        startOderStop = 0;
                        i.setImageResource(R.drawable.pause);
                        o = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = o[0];
                        titel = titel.replace("[","");
                        textViewTitel.setText(titel);
                        url = o[2];
                        url = url.replace("]","");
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
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            startOderStop = 2;
                            i.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // Reached only after a source was accepted. The position is removed and then
                    // put, and nextSong() hooks the completion handler to the new player.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    //position in SharedPreferences speichern
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            //imageView17 (rückwärts)
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mediaPlayer != null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    // Back moves to the next higher index and wraps from the last one to 0.
                    // Example: with 3 tracks, position 2 becomes 0 and position 0 becomes 1.
                    if(datenAuslesen != null) {
                        if(position < datenAuslesen.size()-1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    // As with forward, the state and icon switch to playing before preparation
                    // finishes.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView i = findViewById(R.id.imageView18);
                    i.setImageResource(R.drawable.pause);
                    String[] o = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = o[0];
                    titel = titel.replace("[","");
                    textViewTitel.setText(titel);
                    url = o[2];
                    url = url.replace("]","");
                    mediaPlayer = new MediaPlayer();
                    // On a failed source, the same one-retry path as forward runs, stepping upward
                    // instead of downward.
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
                        if(mediaPlayer != null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }

                        if(datenAuslesen != null) {
                            if(position < datenAuslesen.size()-1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        i.setImageResource(R.drawable.pause);
                        o = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = o[0];
                        titel = titel.replace("[","");
                        textViewTitel.setText(titel);
                        url = o[2];
                        url = url.replace("]","");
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
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            startOderStop = 2;
                            i.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // Same bookkeeping as forward: register, store the new position, attach the
                    // completion handler.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    //position in SharedPreferences speichern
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

    //nextSong
    public void nextSong(){
        //Wird ausgeführt wenn das Lied fertig abgespielt wurde
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // The handler is set on the player held in the field when nextSong() is called. Each
            // branch makes a new player and calls nextSong() again, so tracks keep chaining one
            // completion at a time.
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read when the track ends, so a mode change made elsewhere applies at
                // the next track end.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) {
                    //Abspielen
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    // Mode 0 advances only while position-1 >= 0 and position is within the list.
                    // Example: with 3 tracks, position 2 becomes 1 (info 1), but at position 0
                    // info is 0 and playback ends.
                    if (datenAuslesen != null) {
                        if (position - 1 >= 0) {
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

                    // With info 1, the next track is loaded and recorded. On IOException the
                    // unprepared player is still registered and chained.
                    if(info == 1) {
                        String[] o = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = o[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = o[2];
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
                        //position in SharedPreferences speichern
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    } else {
                        // End of the list in mode 0: state 2, play flag 0 and play icon, so the
                        // next tap on the button starts again from the last track.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else if(wiedergabe == 1) {
                    //Wiederholen
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if(position > 0) {
                            position--;
                        }
                    }
                    // Mode 1 moves like the forward button and wraps from 0 to the last index.
                    // Example: with 3 tracks, position 0 becomes 2, so the list plays again.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    String[] o = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = o[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = o[2];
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
                    //position in SharedPreferences speichern
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                } else if(wiedergabe == 2) {
                    //Durchlaufschleife
                    mediaPlayer.release();
                    // Mode 2 keeps position unchanged and builds a new player for the same URL, so
                    // the track repeats.
                    String[] o = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = o[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = o[2];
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
                    //position in SharedPreferences speichern
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            }
        });
    }

    //eintraege
    public void eintraege() {
        // Both lists are made fresh on each call, so entries removed from preferences do not
        // linger from an earlier resume.
        eintraege = new ArrayList<>();
        datenAuslesen2= new ArrayList<>();
        try {
            // A missing "days_counter" key falls back to a serialized empty list. An IOException
            // leaves the empty list created above.
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("days_counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The size is taken once; it bounds the loop and the reverse index.
        laengeArray = datenAuslesen2.size();

        if(laengeArray > 0) {
            for (int i = 0; i < laengeArray; i++) {
                // Entries are read from the end of the stored list, so the last stored counter is
                // shown first: adapter position i is stored index laengeArray-1-i, which the edit
                // screen uses for "days_counter_position" i. Fields: title, description, colour
                // drawable id, start date, end date.
                String[] o = datenAuslesen2.get(laengeArray - 1 - i).split("~a#ü#ü#y~");
                String titel = o[0];
                String beschreibung = o[1];
                // The colour field must be an integer string; any other value throws
                // NumberFormatException, which is not caught here.
                int farbe = Integer.parseInt(o[2]);
                String startDatum = o[3];
                String endDatum = o[4];

                // The days left are computed now, so the number shown is current on each resume.
                eintraege.add(new zzzzzzzzz_days_counter_eintraege(farbe, restTage(endDatum), startDatum, endDatum, titel, beschreibung));

                // A new adapter over the growing list is set on every pass; the one set on the
                // last pass holds every entry.
                RecyclerView eintraegeRV = findViewById(R.id.eintraegeRV);
                b_zzzzzzzz_days_counter_eintraegeAdapter_en adapter_en = new b_zzzzzzzz_days_counter_eintraegeAdapter_en(this, eintraege);
                eintraegeRV.setLayoutManager(new GridLayoutManager(this, 1));
                eintraegeRV.setAdapter(adapter_en);
            }
        } else {
            //leerer Adapter, wenn keine Einträge vorhanden sind
            RecyclerView hintergrundbildFRecyclerView = findViewById(R.id.eintraegeRV);
            // With no entries, an adapter with 0 items is set, so the RecyclerView never asks for
            // a view holder and the null from onCreateViewHolder is never used.
            RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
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
            hintergrundbildFRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            hintergrundbildFRecyclerView.setAdapter(adapter);
        }
    }

    //restTage
    /**
     * Days from today to the end date, which comes as "d.M.yyyy" (calendar), "dd.MM.yyyy" (voice)
     * or "[d,m,y]". As in the edit screen, dots become commas and the brackets are stripped. A
     * date in the past gives a negative number.
     */
    public String restTage(String endDatum) {
        // Dots become commas so both formats split the same way. Example: "7.4.y" gives the parts
        // "7", "4" and "y"; "[" is removed from the day and "]" from the year before parsing. A
        // string with fewer than three parts throws ArrayIndexOutOfBoundsException.
        String[] datum = endDatum.replace(".", ",").split(",");
        int tag = Integer.parseInt(datum[0].replace("[", ""));
        int monat = Integer.parseInt(datum[1]);
        int jahr = Integer.parseInt(datum[2].replace("]", ""));

        Calendar heute = Calendar.getInstance();
        // Today is set to midnight, so the time of day does not change the count.
        heute.set(Calendar.HOUR_OF_DAY, 0);
        heute.set(Calendar.MINUTE, 0);
        heute.set(Calendar.SECOND, 0);
        heute.set(Calendar.MILLISECOND, 0);

        Calendar ende = Calendar.getInstance();
        // clear() zeroes all fields, so the end is midnight of its day and the difference is a
        // whole number of days, give or take a clock change.
        ende.clear();
        // Calendar months start at 0, so month 4 is stored as 3.
        ende.set(jahr, monat - 1, tag);

        // Rounded, so a day with a clock change (23 or 25 hours) still counts as one day.
        return String.valueOf(Math.round((ende.getTimeInMillis() - heute.getTimeInMillis()) / 86400000.0));
    }

    /**
     * On destroy, "farbeStundenplaner" is removed from the shared preferences.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sharedPreferences.edit().remove("farbeStundenplaner").apply();
    }
}
