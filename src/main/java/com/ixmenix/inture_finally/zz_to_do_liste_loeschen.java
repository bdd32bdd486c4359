/*
 * Asks the user to confirm deleting one to-do entry and, while the preference
 * "musicPlayerPauseUndPlay" is 1, also shows a small player bar for a playlist stored in shared
 * preferences. The yes button removes the entry whose index arrives in the launching intent from
 * the serialized list under "to_do_liste" and closes the screen. The home, settings and voice
 * buttons navigate away and set preference flags that onResume checks. onResume calls musicPlayer,
 * which either hides the bar or wires its play/pause, previous and next buttons; each of these
 * creates a fresh MediaPlayer, appends it to the shared MediaPlayerRegistry list and passes it to
 * nextSong. nextSong attaches a completion listener that picks the following entry according to
 * the stored playback setting and attaches itself again to every new player, while the current
 * index is kept under "positionMusicPlayerSP".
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

public class zz_to_do_liste_loeschen extends AppCompatActivity {
    ImageView home, einstellungen;
    RelativeLayout sprachasisstentBTN;
    SharedPreferences sharedPreferences;

    TextView textViewTitel;
    String titel, url;
    MediaPlayer mediaPlayer;
    /**
     * Playback state for the bar: 0 means playing with the pause icon shown, 1 means paused with
     * the play icon, and 2 means there is no usable player, so the next tap on play/pause builds a
     * new one.
     */
    int startOderStop;
    /**
     * Index into datenAuslesen of the track shown in the bar; every track change saves it to
     * "positionMusicPlayerSP", and musicPlayer reads it back on the next resume.
     */
    int position;
    /**
     * wiedergabe holds the playback setting read at each track end; info records whether the
     * setting-0 branch found an earlier entry to play (1) or must stop (0).
     */
    int wiedergabe, info;
    /**
     * Playlist entries; each is split on "~a#ü#ü#y~" into fields, where field 0 is the title and
     * field 2 is the URL.
     */
    ArrayList<String> datenAuslesen;

    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zz_to_do_liste_loeschen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must be assigned here, because onResume runs after onCreate and musicPlayer reads this
        // field before it reassigns it.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        findViewById(R.id.ja).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //ToDO löschen:
                ArrayList to_do_entries = new ArrayList<>();
                try {
                    // The default is a serialized empty list, so a missing key gives an empty list
                    // rather than null; the cast to the raw ArrayList is unchecked.
                    to_do_entries = (ArrayList) speichern_von_arrays.deserialize(sharedPreferences.getString("to_do_liste", speichern_von_arrays.serialize(new ArrayList<>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // With an int argument on a raw ArrayList, remove(int index) is chosen, so the
                // entry at that position is removed, not a matching value. A missing extra removes
                // index 0, and the index must lie inside the stored list.
                to_do_entries.remove(getIntent().getIntExtra("welcher_eintrag_to_do", 0));
                try {
                    // The whole shortened list is written back under the same key; apply() stores
                    // it asynchronously.
                    sharedPreferences.edit().putString("to_do_liste", speichern_von_arrays.serialize(to_do_entries)).apply();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                // The screen closes even when serializing failed, in which case the stored list is
                // left unchanged.
                finish();
            }
        });
        findViewById(R.id.nein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The "home" flag remains 1 in preferences; onResume here finishes whenever it
                // reads 1, and nothing here resets it.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zz_to_do_liste_loeschen.this, einstellungen.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zz_to_do_liste_loeschen.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // Starting layout: the music bar is hidden and constraintLayout12 is shown. musicPlayer
        // swaps the two on resume when music is flagged as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This local variable hides the field, but it opens the same preferences file, so both see
        // the same values.
        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // Clears any leftover voice assistant text each time the screen comes to the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // The music bar is rebuilt before the finish checks, so it is set up even on a resume that
        // immediately closes the screen.
        musicPlayer();
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Builds the player bar on every call, reassigning all of its click listeners; when the stored
     * flag is not 1, it only restores the default layout.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at click time, so pausing after the bar was built
                    // turns the click into a toast.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent i = new Intent(zz_to_do_liste_loeschen.this, zzzzzzzzzz_music_player_aufruf.class);
                        // Appends the current player to the shared registry before opening the
                        // full player screen; this screen then finishes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(zz_to_do_liste_loeschen.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }

                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

            // Scans every registered player. The loop variable hides the field, so "this." is
            // needed for the assignment inside.
            for (MediaPlayer mediaPlayer : MediaPlayerRegistry.mList) {
                if (mediaPlayer != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            // Whenever any registered player is playing, the last registered entry
                            // becomes this screen's player and gets the completion listener
                            // through nextSong; a play-state exception is caught so the scan
                            // continues.
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();
            try {
                // Reads the playlist; a missing key gives an empty list through the serialized
                // default, which leads to the error toast below.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a stored position, the last index is used: a list of 3 entries starts at
                // 2. A stored position out of range falls back to it too.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // For example, the entry "[A~a#ü#ü#y~B~a#ü#ü#y~C]" gives the title "A" and the URL
                // "C" once the brackets are stripped. Field 1 is not used here, and an entry with
                // fewer than three fields throws ArrayIndexOutOfBoundsException.
                String[] hauptArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = hauptArray[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = hauptArray[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar always starts in the playing state with the pause icon, whether or not a
            // player was actually found running.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing needs a player; with state 0 and no player, control falls to the
                    // last branch, which builds one.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    } else {
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] hauptArray;
                        hauptArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = hauptArray[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = hauptArray[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once; playback begins only when onPrepared
                            // fires and calls start.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a bad data source the new player is released, the bar shows play,
                            // and state 2 makes the next tap try again. Nothing is registered or
                            // saved in this case.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageView = findViewById(R.id.imageView18);
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);
                        // Every newly created player is appended to the shared registry, and
                        // nothing here removes entries.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        // Attaches the completion listener so that the track end advances
                        // according to the stored playback setting.
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous steps back and wraps from 0 to the last index. For example, with 4 entries,
            // position 0 becomes 3.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        try {
                            // stop() throws IllegalStateException in states such as still
                            // preparing, so it is caught, and release() runs in every case.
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

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    // Reads the entry at the new position; this needs a non-empty list, because
                    // the wrap to size-1 on an empty list gives -1.
                    String[] hauptArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = hauptArray[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = hauptArray[2];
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
                        // If the chosen entry fails to load, position moves one more step back and
                        // a second player is tried. A failure there shows the play icon.
                        e.printStackTrace();
                        // stop() on a player whose data source failed throws
                        // IllegalStateException, which is caught before release.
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

                        // The retry uses the same backward wrap, skipping the failed entry: with 4
                        // entries, a failure at index 0 retries index 2 (0 wraps to 3, then 3
                        // steps to 2).
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position = position - 1;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                        String[] hauptArray1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = hauptArray1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = hauptArray1[2];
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
                        } catch (IOException f) {
                            f.printStackTrace();
                            // After the second failure the method returns before registering the
                            // player or saving the position, and state 2 lets play/pause rebuild
                            // from the last entry.
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Removing the key first and then writing it leaves only the new position
                    // stored.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // The next button mirrors the previous button but steps forward and wraps from the
            // last index to 0: with 4 entries, position 3 becomes 0.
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
                        // Forward step with wraparound; an empty list still ends up at index 0,
                        // and the get below then throws IndexOutOfBoundsException.
                        if (position < datenAuslesen.size() - 1) {
                            position = position + 1;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] hauptArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = hauptArray[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = hauptArray[2];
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
                        // On a load failure, position advances once more and one retry is made. A
                        // second failure shows the play icon.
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

                        // The retry skips the failed entry: with 4 entries, a failure at index 3
                        // moves to 0 and then retries index 1.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position = position + 1;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                        String[] hauptArray1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = hauptArray1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = hauptArray1[2];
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
                        } catch (IOException f) {
                            f.printStackTrace();
                            // A second failure leaves the bar on play in state 2, returning before
                            // the player is registered or the position is saved.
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
            // No music is flagged as playing, so only the default layout is shown and no bar
            // listeners are set.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets a completion listener on the current player. Each branch that starts a new player calls
     * nextSong again, so the listener carries over from track to track. The playback setting
     * "positionMusicPlayerWiedergabe" is read at each track end, so a change takes effect when the
     * next track finishes.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                // Setting 0 moves toward index 0 and stops after it: from position 2 it plays 1,
                // then 0, and then shows play in state 2. Any setting value other than 0, 1 or 2
                // leaves playback ended with no icon change.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }

                    if (datenAuslesen != null) {
                        // Steps back only when an earlier index exists and the current one is
                        // inside the list; otherwise info becomes 0 and playback stops.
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
                        String[] hauptArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = hauptArray[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = hauptArray[2];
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
                            // A failing data source here is only logged; the player is still
                            // registered and chained, and no other entry is tried.
                            e.printStackTrace();
                        }

                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // End of the list for setting 0: the stored flag becomes 0 and the bar
                        // shows play, so a later play tap restarts from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position = position - 1;
                        }
                    }

                    // Same wraparound as the previous button, so playback never stops at index 0.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] hauptArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = hauptArray[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = hauptArray[2];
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
                } else if (wiedergabe == 2) {
                    // The finished player is released without stop(), and a fresh player replaces
                    // it rather than the old one being restarted.
                    mediaPlayer.release();

                    String[] hauptArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = hauptArray[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = hauptArray[2];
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

                    // Re-attaches the listener to the new player, so the repeat continues at every
                    // track end.
                    nextSong();
                }
            }
        });
    }
}
