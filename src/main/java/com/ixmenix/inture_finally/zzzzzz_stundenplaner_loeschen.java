/*
 * Shows a confirmation screen for removing timetable entries, which are kept as a serialized
 * string list under the "stundenplaner" key in a private preferences file. One button overwrites
 * the entry at the index passed in the starting Intent, another removes the whole list together
 * with the "schonHinzugefuegt" key, and a third closes the screen unchanged. The same screen
 * carries home, settings and voice-assistant buttons, and a mini music bar. musicPlayer() builds
 * that bar on every onResume from the "music_player" list and the players held in
 * MediaPlayerRegistry.mList. nextSong() chains tracks through a completion listener whose
 * behaviour depends on the stored playback mode.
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

public class zzzzzz_stundenplaner_loeschen extends AppCompatActivity {

    /**
     * Opened in onCreate and reopened in musicPlayer with the same file name, so the timetable,
     * the music list, the playback position and the navigation flags all live in one preferences
     * file.
     */
    SharedPreferences sharedPreferences;

    /**
     * Music entries read in musicPlayer; each entry is split on the separator, with the title in
     * the first field and the stream URL in the third.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Timetable entries loaded in onCreate; the delete-one button writes this whole list back
     * after changing a single slot.
     */
    ArrayList<String> datenAuslesen2;
    ImageView home;
    ImageView einstellungen;
    /**
     * Player for the current track; every track change releases the old instance and assigns a
     * fresh one here, so listeners must be attached to the new object each time.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    String titel;
    String url;
    /**
     * Index into datenAuslesen of the track shown in the bar; it is mirrored to
     * "positionMusicPlayerSP" after each change so that later reads resume at the same entry.
     */
    int position = 0;
    /**
     * Play/pause state of the bar: 0 while a track plays and the pause icon shows, 1 after the
     * user paused, 2 when no usable player remains (failed source or end of the list), which makes
     * the next tap build a new player.
     */
    int startOderStop = 0;
    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" each time a track finishes; values
     * 0, 1 and 2 each select a branch in nextSong, and any other value leaves playback stopped.
     */
    int wiedergabe;
    /**
     * Set to 1 by the mode-0 branch of nextSong only when a lower index exists to move to; 0 ends
     * the chain.
     */
    int info;
    int p;
    RelativeLayout sprachasisstentBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzz_stundenplaner_loeschen);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The file name must match the one used in onResume and musicPlayer, otherwise the flags
        // and lists written here would not be seen there.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);


        datenAuslesen2 = new ArrayList<String>();

        try {
            // The default is a serialized empty list, so a missing key yields an empty list rather
            // than null; if the read throws, the field keeps the empty list created just above.
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("stundenplaner", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        findViewById(R.id.eintragLoeschen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only asks the system to close the activity, so the rest of this handler
                // still runs and the change below is still saved.
                finish();

                // The index of the entry to clear comes from the Intent that opened this screen;
                // without the extra, index 0 is used.
                int welcherEintragStundenplan = getIntent().getIntExtra("welcherEintragStundenplan", 0);
                // The slot is replaced instead of removed, so the list keeps its size and every
                // other entry keeps its index. The new value is three separators followed by the
                // stdplan drawable resource id.
                datenAuslesen2.set(welcherEintragStundenplan, "~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);

                try {
                    // The whole list is serialized again and stored asynchronously with apply(),
                    // replacing the previous string under the same key.
                    sharedPreferences.edit().putString("stundenplaner", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                finish();
            }
        });
        findViewById(R.id.allesLoeschen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the key means the next read falls back to the serialized empty list
                // given as the default on load.
                sharedPreferences.edit().remove("stundenplaner").apply();
                sharedPreferences.edit().remove("schonHinzugefuegt").apply();
                finish();
            }
        });
        findViewById(R.id.abbrechen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //einstellungen anzeigen

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // This flag is read in onResume, where a value of 1 makes this screen finish
                // whenever it is shown again.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(zzzzzz_stundenplaner_loeschen.this, einstellungen.class);
                startActivity(intent);

                // Records that settings were opened. onResume checks a differently named key
                // ("einst"), so this write alone does not close the screen.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();

            }
        });

        // The bar shows this button when the music bar is hidden; it opens the voice-input screen
        // on top of this one.
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);

        //Sprachassistent Button
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(zzzzzz_stundenplaner_loeschen.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // Default layout with the music bar hidden; musicPlayer, run from onResume right after,
        // swaps the two bars when music is marked as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Any text left by the voice assistant is dropped on every return to this screen.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Runs on every resume, so the music list, the adopted player and all bar listeners are
        // rebuilt each time the screen comes back.
        musicPlayer();

        // prüft, ob home oder einstellungen
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    public void musicPlayer() {
        // The bar is built only while the stored state says music is playing; otherwise the else
        // branch at the end restores the default layout.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            // Tapping the title hands the current player to the shared registry, opens the full
            // player view and closes this screen; this is only allowed while the stored state
            // still says playing.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

                        Intent intent = new Intent(zzzzzz_stundenplaner_loeschen.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);

                        finish();
                    } else {
                        Toast.makeText(zzzzzz_stundenplaner_loeschen.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Reassigns the field with the same file, so the listeners below read and write the
            // same preferences as onCreate.
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // laufenden Player übernehmen
            for (MediaPlayer player : MediaPlayerRegistry.mList) {
                try {
                    if (player != null) {
                        if (player.isPlaying()) {
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //einlesen
            datenAuslesen = new ArrayList<String>();

            try {
                // Same storage format as the timetable list, under the "music_player" key, with an
                // empty list as the default.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (this.datenAuslesen != null && !this.datenAuslesen.isEmpty()) {
                // Without a saved position, or with one outside the list, the last entry is used.
                // An empty list skips this block.
                this.position = sharedPreferences.getInt("positionMusicPlayerSP", (datenAuslesen.size() - 1));
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // split[1] is not used. An entry with fewer than three fields would make split[2]
                // throw here.
                String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = split[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = split[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar starts in the playing state with the pause icon, and the stored flag is set
            // to match.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView otherImage = findViewById(R.id.imageView18);
            otherImage.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // State 0 pauses the player, stores 0 so other screens see music as stopped,
                    // and switches to the play icon.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView otherImage = findViewById(R.id.imageView18);
                        otherImage.setImageResource(R.drawable.play);

                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView otherImage = findViewById(R.id.imageView18);
                        otherImage.setImageResource(R.drawable.pause);
                    } else {
                        // State 2, or state 0 with no player: a new player is built for the last
                        // list entry, so after a failure or the end of the list playback restarts
                        // from the highest index.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparation runs in the background, and playback starts only in
                            // onPrepared, so the UI thread is not blocked while the stream loads.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a bad source the new player is released, the state becomes 2 with
                            // the play icon, and nothing is registered or saved.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView otherImage = findViewById(R.id.imageView18);
                            otherImage.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // The new player is registered, its index is stored, and the completion
                        // listener is attached, so the track continues according to the playback
                        // mode.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;

                        ImageView otherImage = findViewById(R.id.imageView18);
                        otherImage.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Zurück

            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old player is stopped and released before a new one replaces it.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    // Steps back one entry and wraps from the first to the last: with 5 entries,
                    // position 0 becomes 4 and position 3 becomes 2.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView otherImage = findViewById(R.id.imageView18);
                    otherImage.setImageResource(R.drawable.pause);

                    // The title is shown before preparation starts, so the bar already names the
                    // new track while it loads.
                    String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = split[2];
                    url = url.replace("]", "");

                    // A fresh instance is needed because the old one was released above and cannot
                    // be reused.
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
                        // If the data source cannot be set, the step back is repeated once and the
                        // previous entry is tried. A second failure stops there and shows the play
                        // icon.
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

                        // Second backward step; for example, from position 2 the first failure
                        // leads to 1 and this retry tries 0.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        // otherImage is the icon fetched before the first attempt, so the retry
                        // shows the pause icon again while the second entry loads.
                        otherImage.setImageResource(R.drawable.pause);

                        split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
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
                            otherImage.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Only a player whose data source was accepted reaches this point and is added
                    // to the shared registry.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The stored index is replaced by the new position, so a later musicPlayer
                    // call starts from this track.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // The completion listener has to be attached to the new instance; the previous
                    // one went with the released player.
                    nextSong();
                }
            });

            // Weiter

            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    // Steps forward one entry and wraps from the last to the first: with 5
                    // entries, position 4 becomes 0 and position 1 becomes 2.
                    if (datenAuslesen != null) {
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView otherImage = findViewById(R.id.imageView18);
                    otherImage.setImageResource(R.drawable.pause);

                    String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = split[2];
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
                        // If the data source cannot be set, the step forward is repeated once and
                        // the next entry is tried. A second failure stops there and shows the play
                        // icon.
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

                        // Second forward step; for example, with 5 entries and a failure at 4, the
                        // first attempt was 4 and this retry wraps to 0.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        otherImage.setImageResource(R.drawable.pause);

                        split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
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
                            otherImage.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Same bookkeeping as the back button: register the player, store the index,
                    // and chain the next track.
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
     * Attaches the completion listener to the player currently in the field; every branch that
     * starts a new track calls this again, so playback continues from track to track until a
     * branch stops it.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Read when each track ends, not when the listener is set, so a mode change made
                // meanwhile applies to the next transition.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 walks toward lower indices and stops at the first entry: with 5 entries
                // starting at 4, it plays 3, 2, 1 and 0, then switches to the stopped state.
                if (wiedergabe == 0) {
                    if (zzzzzz_stundenplaner_loeschen.this.mediaPlayer != null) {
                        zzzzzz_stundenplaner_loeschen.this.mediaPlayer.stop();
                        zzzzzz_stundenplaner_loeschen.this.mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // info becomes 1 only when position is at least 1 and still inside the
                        // list; for example, position 3 in a list of 5 moves to 2, while position
                        // 0 ends the chain.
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
                        String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
                        url = url.replace("]", "");

                        // The released player is replaced before the source is set; a failed
                        // setDataSource here is only logged, and the new player is still
                        // registered.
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

                        // Re-arms the listener on the new player so the next completion continues
                        // the same mode.
                        nextSong();
                    } else {
                        // End of mode 0: the state becomes 2, the stored flag shows music as
                        // stopped, and the play icon appears, so the next tap restarts from the
                        // last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView otherImage = findViewById(R.id.imageView18);
                        otherImage.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    if (zzzzzz_stundenplaner_loeschen.this.mediaPlayer != null) {
                        zzzzzz_stundenplaner_loeschen.this.mediaPlayer.stop();
                        zzzzzz_stundenplaner_loeschen.this.mediaPlayer.release();
                    } else if (position > 0) {
                        position--;
                    }

                    // With 4 entries, position 1 goes to 0, and position 0 wraps to 3.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = split[2];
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
                } else if (wiedergabe == 2) {
                    // The finished player is released before a new instance for the same URL
                    // replaces it; this branch does not call stop() first.
                    mediaPlayer.release();

                    String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = split[2];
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

                    // Attached again to the new player so the same track repeats after each
                    // completion.
                    nextSong();
                }
            }
        });
    }
}
