/*
 * Shows a screen with home, settings and voice-assistant buttons and, when a stored flag says
 * music is playing, a small music bar that controls playback of a song list kept in
 * SharedPreferences. State is shared with other screens through that preferences file: the flags
 * that close this screen, the play/pause flag, the current list index and the completion mode.
 * musicPlayer runs on every resume. It shows or hides the bar, adopts a player from
 * MediaPlayerRegistry if one is playing, and binds the previous, play/pause and next buttons. Each
 * new MediaPlayer is added to the registry and passed to nextSong, which chains the following
 * track on completion according to the stored mode.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class b_des_en extends AppCompatActivity {
    RelativeLayout sprachasisstentBTN;
    ImageView einstellungen, home;
    Intent intent;
    /**
     * Opened in onCreate and again in musicPlayer on the same "com.ixmenix.new_app" file; every
     * flag this screen reads or writes lives there.
     */
    SharedPreferences sharedPreferences;
    TextView textViewTitel;
    MediaPlayer mediaPlayer;
    /**
     * Display name and stream address of the entry at position, taken from parts 0 and 2 of the
     * split entry; part 1 is never read here.
     */
    String titel, url;
    /**
     * Song entries deserialized from the "music_player" key. Each entry must split into at least
     * three parts on the separator used in every split call below, or reading part 2 throws.
     */
    ArrayList<String> datenAuslesen;
    /**
     * startOderStop is 0 while playing, 1 while paused and 2 when no player is active and play
     * must open a new one. position indexes datenAuslesen, wiedergabe caches the completion mode,
     * and info is 1 only when mode 0 found an earlier entry to play.
     */
    int startOderStop, position, wiedergabe, info, p;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_dse_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // onResume reads this key, so an instance of this screen that resumes while it is
                // still 1 finishes at once; nothing in this class clears it.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Same pattern with the "einst" key, which onResume checks after "home".
                sharedPreferences.edit().putInt("einst", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this screen comes back, onResume removes "sprachassistentText" before doing
                // anything else.
                Intent intent = new Intent(b_des_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // Starts with the bar hidden; onResume always follows onCreate, and musicPlayer then sets
        // the final visibility.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stored assistant text is dropped on every resume, whichever screen set it.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // The bar is rebuilt and its listeners bound again on each resume, so the icon and title
        // follow changes that other screens made to the stored flag, index and registry.
        musicPlayer();

        // If either flag is 1, the screen closes right after musicPlayer has run; with both set,
        // home is tested first, but the result is the same.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else {
            if (sharedPreferences.getInt("einst", 0) == 1) {
                finish();
            }
        }
    }

    /**
     * Shows the music bar only when "musicPlayerPauseUndPlay" is 1. It then loads the list and
     * current index, adopts a playing player if one exists, and binds the play/pause, previous and
     * next buttons. Otherwise it hides the bar and shows constraintLayout12 instead.
     */
    public void musicPlayer() {
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            //Textview "TextViewTitel" einen OnClickListener erstellen
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //abfragen ob Musikplayer an ist, wenn ja auf den Musikplayer switchen
                    //Wenn Musikplayer aus ist, Toast anzeigen dass man nur dann von einer View in die andere switchen kann
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        // The current player is added to the registry right before the full player
                        // screen opens, so that screen can take the last registered entry.
                        Intent intent = new Intent(b_des_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                    } else {
                        Toast.makeText(b_des_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            //prüfen ob bereits ein MediaPlayer läuft und wenn ja, den zuletzt registrierten übernehmen
            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
            // Set when any registered player is playing; this decides whether the initial state is
            // 0 or 2.
            boolean spielerLaeuft = false;
            for (final MediaPlayer mp : MediaPlayerRegistry.mList) {
                try {
                    if (mp != null && mp.isPlaying()) {
                        spielerLaeuft = true;
                        // The field takes the last registered player, not mp itself, and nextSong
                        // attaches the completion handler to it. With several playing players this
                        // runs once per match, each time on that same last entry.
                        mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                        nextSong();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //Daten aus SharedPreferences auslesen
            datenAuslesen = new ArrayList<String>();
            try {
                // The default is a serialized empty list, so a missing key yields an empty list
                // and the error toast below. An IOException keeps the empty list created just
                // before.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // With no entries, title and URL keep their previous values, and the text view keeps
            // its old text.
            if(datenAuslesen != null && !datenAuslesen.isEmpty()) {
                //Den gespeicherten Wert des gerade abgespielten Liedes suchen
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                //Namen und Link zuweisen
                String[] partsTitel = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = partsTitel[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = partsTitel[2];
                url = url.replace("]", "");
            } else {
                //Fehler
                Toast.makeText(b_des_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            //Zustand auf "läuft" setzen, wenn ein Player läuft, sonst auf "beendet"
            startOderStop = spielerLaeuft ? 0 : 2;
            // Showing the bar resets the stored flag to playing. The state and the icon show
            // playing only when a registered player was found playing.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            //StartButton muss unten richtig eingestellt sein
            ((ImageView)findViewById(R.id.imageView18)).setImageResource(startOderStop == 0 ? R.drawable.pause : R.drawable.play);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //0 = läuft -> pausieren, 1 = pausiert -> fortsetzen, sonst MediaPlayer neu öffnen und starten
                    if(startOderStop == 0) {
                        // Pausing clears the stored flag, so the next musicPlayer call hides the
                        // bar and a tap on the title only shows the toast.
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        // Resumes the same paused player; nothing new is created, registered or
                        // chained.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    } else {
                        //Media Player soll erneut geöffnet und gestartet werden
                        mediaPlayer = new MediaPlayer();

                        //Namen und Link zuweisen
                        String[] songAndURL = null;
                        // After playback has ended, the restart always goes back to the last list
                        // entry and moves the position there.
                        position = datenAuslesen.size() - 1;
                        songAndURL = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = songAndURL[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = songAndURL[2];
                        url = url.replace("]", "");

                        try {
                            // prepareAsync returns at once, and playback begins in onPrepared
                            // rather than here.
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
                            // A bad data source releases the new player and returns before it is
                            // registered. State stays 2, so the next press tries again from the
                            // last entry.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // Registering lets the title tap and later musicPlayer calls adopt this
                        // player. Saving position lets the index outlive this screen.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        // Completion handling must be attached to the new player before it can
                        // finish.
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }

                }
            });

            // Previous track. It wraps from index 0 to the last entry: with 5 entries, 3 becomes 2
            // and 0 becomes 4.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old player is stopped and released before a new one is built. stop can
                    // throw IllegalStateException in some player states; that is caught so release
                    // still runs.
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
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    // The state, the stored flag and the icon switch to playing before the new
                    // player is even prepared.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView playpause = findViewById(R.id.imageView18);
                    playpause.setImageResource(R.drawable.pause);

                    String[] songAndURL = null;
                    songAndURL = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = songAndURL[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = songAndURL[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();

                    // If the chosen entry fails setDataSource, the handler discards that player,
                    // steps one more entry back and tries once more. A second failure sets state 2
                    // and the play icon and returns without registering or saving the index.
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
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position--;
                        }

                        // Second step back with the same wrap: after a failed try at index 2, the
                        // retry uses 1; after a failed try at 0, it uses the last entry.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;

                        playpause.setImageResource(R.drawable.pause);

                        songAndURL = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = songAndURL[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = songAndURL[2];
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
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            startOderStop = 2;
                            playpause.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The key is removed and then written in two separate apply calls; the later
                    // put leaves the new index stored.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Chains completion handling onto the player that now plays.
                    nextSong();
                }
            });

            // Next track. It wraps from the last entry to 0: with 5 entries, 2 becomes 3 and 4
            // becomes 0.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops and releases the old player, exactly as the previous button does.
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
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView playpause = findViewById(R.id.imageView18);
                    playpause.setImageResource(R.drawable.pause);

                    String[] songAndURL = null;
                    songAndURL = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = songAndURL[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = songAndURL[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();

                    // On a setDataSource failure, one more entry forward is tried with the same
                    // wrap. With 5 entries, a failed try at 4 retries at 0; a second failure ends
                    // in state 2 without registering.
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
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }

                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;

                        playpause.setImageResource(R.drawable.pause);

                        songAndURL = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = songAndURL[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = songAndURL[2];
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
                        } catch (IOException ex) {
                            ex.printStackTrace();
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
        }else {
            // With the flag not 1, the bar stays hidden and no music button listeners are bound on
            // this pass.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installs a completion listener on whatever mediaPlayer holds now. The listener reads
     * "positionMusicPlayerWiedergabe" only when the track ends, so a mode changed elsewhere
     * applies at the next track end. Each branch that builds a new player calls nextSong again,
     * keeping the chain going one player at a time. Any other mode value leaves the finished
     * player unreleased and plays nothing more.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 plays toward index 0 and stops after it. Starting at position 2,
                // completion plays 1, then 0, then ends.
                if(wiedergabe == 0) {//NUR WIEDERGABE

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    // An earlier entry is played only when position is between 1 and size-1. At
                    // position 0, or at an index past the list, info becomes 0 and playback ends.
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

                    if (info == 1) {
                        String[] songAndURL = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = songAndURL[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = songAndURL[2];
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
                        //Beenden
                        startOderStop = 2;
                        // Clearing the flag makes the next musicPlayer call hide the bar. State 2
                        // makes the play button reopen at the last entry.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                    //ENDE NUR WIEDERGABE
                } else if (wiedergabe == 1) {//RESTART
                    // Mode 1 loops downward without end. With 3 entries, the order after index 2
                    // is 1, 0, 2, 1, and so on.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else if (position > 0) {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] songAndURL = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = songAndURL[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = songAndURL[2];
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
                } else if (wiedergabe == 2) {//ENDLOS WIEDERHOLEN
                    // Mode 2 replays the same entry by building a new player for the unchanged
                    // position, rather than seeking the finished one back to the start.
                    mediaPlayer.release();

                    String[] songAndURL = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = songAndURL[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = songAndURL[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });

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
