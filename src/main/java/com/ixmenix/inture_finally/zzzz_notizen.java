/*
 * Shows the user's notes, stored as one serialized string list under the "notizen" preference,
 * newest first in a single-column list, and links to screens for adding notes, settings, the voice
 * assistant and home. When the "musicPlayerPauseUndPlay" preference is 1, it also shows a small
 * music bar built from the "music_player" list, with play/pause, previous and next buttons. The
 * fields position, mediaPlayer, datenAuslesen and startOderStop are shared by these button
 * listeners and by the completion listener that nextSong attaches. Every player created here is
 * appended to MediaPlayerRegistry.mList, and the current track index is saved under
 * "positionMusicPlayerSP". onResume rebuilds both the list and the music bar each time the screen
 * returns to the front.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class zzzz_notizen extends AppCompatActivity {
    /**
     * Note entries for the adapter, filled in reverse storage order, so the last stored note comes
     * first.
     */
    List<zzzz_eintraege_notizen> notizen;
    /**
     * Preference file shared with other screens through keys such as "notizen", "home", "einst",
     * "music_player" and the music player state keys.
     */
    SharedPreferences sharedPreferences;
    /**
     * Player for the current track; it is replaced for each new track, and each replacement is
     * appended to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    /**
     * Deserialized "music_player" entries; after splitting, index 0 is the title and index 2 the
     * URL.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Index into datenAuslesen of the track being played; it is persisted under
     * "positionMusicPlayerSP" after each track change.
     */
    int position;
    /**
     * Playback mode read on each track completion: 0 steps back until index 0 and stops, 1 steps
     * back with wraparound, 2 repeats the same track.
     */
    int wiedergabe;
    int p;
    /**
     * Set to 1 when mode 0 still has an earlier track to play, and 0 when playback should stop.
     */
    int info;
    String titel;
    String url;
    /**
     * Play button state: 0 playing, 1 paused by the user, 2 stopped, either at the end of the list
     * or after a failed load. State 2 makes the play button build a new player.
     */
    int startOderStop;
    TextView textViewTitel;
    ImageView einstellungen;
    ImageView home;
    RelativeLayout sprachasisstentBTN;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzz_notizen);


        // erlaubt kein drehen
        setRequestedOrientation
                (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Same preference file that musicPlayer re-reads, so keys written by other screens are
        // visible here.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        View btn = findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzz_notizen.this, zzzz_notizen_hinzufuegen.class);
                startActivity(intent);
            }
        });

        // Fills the list once at creation. onResume repeats the same loading, so notes added on
        // the add screen appear when the user comes back.
        eintraege();

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity's onResume finishes whenever "home" reads 1, and nothing in this
                // file resets that flag.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);

        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzz_notizen.this, einstellungen.class);
                startActivity(intent);
                // Marks that settings were opened; onResume checks the separate "einst" key, not
                // this one.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();

            }
        });


        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzz_notizen.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });


        // Music bar hidden by default; musicPlayer, called from onResume after onCreate, shows it
        // again if music is marked as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);


    }

    /**
     * Reads "notizen", falling back to a serialized empty list so a missing key gives no notes,
     * and walks it from the end so the last stored note is listed first. For example, stored [A,
     * B, C] is shown as C, B, A. Each entry must split into at least four fields, and the third
     * must parse as an int, or the loop throws.
     */
    public void eintraege() {
        notizen = new ArrayList<>();

        ArrayList<String> datenArr = new ArrayList<>();
        try {
            // If deserializing fails with IOException, datenArr stays the empty list created above
            // and the empty branch runs.
            datenArr = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        int sizeArr_Daten = datenArr.size();

        if (sizeArr_Daten > 0) {

            for (int i = 0; i < sizeArr_Daten; i++) {
                // i = 0 reads the last element; with 3 entries the indexes are 2, 1, 0.
                String notizenElement = datenArr.get(sizeArr_Daten - 1 - i);

                String[] auslesen = notizenElement.split("~a#ü#ü#y~");

                String titel = auslesen[0];
                String inhalt = auslesen[1];
                int color = Integer.parseInt(auslesen[2]);
                String datum = auslesen[3];

                System.out.println(notizenElement);
                notizen.add(new zzzz_eintraege_notizen(titel, inhalt, color, datum));

                // A new adapter over the same growing list is set on each pass; the one set in the
                // last pass holds every note.
                RecyclerView recyclerView = findViewById(R.id.recyclerViewNotizen1);

                RecyclerView.Adapter adapter = new zzzz_eintraege_notizenAdapter(this, notizen);

                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                recyclerView.setAdapter(adapter);
            }
        } else {
            // With no notes, a zero-count adapter replaces any earlier one, so notes shown before,
            // for example ones deleted elsewhere, disappear; RecyclerView does not ask a zero-item
            // adapter for view holders.
            RecyclerView recyclerView = findViewById(R.id.recyclerViewNotizen1);

            RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                    return null;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

                }

                @Override
                public int getItemCount() {
                    return 0;
                }
            };

            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Runs on every return to this screen: clears the voice assistant text, reloads the notes
     * exactly as eintraege does, rebuilds the music bar, then finishes if a home or settings flag
     * is set.
     */
    @Override
    protected void onResume() {
        super.onResume();

// Drops any stored voice-assistant text each time this screen comes to the front.
sharedPreferences.edit().remove("sprachassistentText").apply();

        notizen = new ArrayList<>();

        ArrayList<String> datenArr = new ArrayList<>();
        try {
            datenArr = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.i("Hallo", String.valueOf(datenArr));

        int sizeArr_Daten = datenArr.size();

        if (sizeArr_Daten > 0) {

            for (int i = 0; i < sizeArr_Daten; i++) {
                String notizenElement = datenArr.get(sizeArr_Daten - 1 - i);

                String[] auslesen = notizenElement.split("~a#ü#ü#y~");

                String titel = auslesen[0];
                String inhalt = auslesen[1];
                int color = Integer.parseInt(auslesen[2]);
                String datum = auslesen[3];

                System.out.println(notizenElement);
                notizen.add(new zzzz_eintraege_notizen(titel, inhalt, color, datum));

                RecyclerView recyclerView = findViewById(R.id.recyclerViewNotizen1);

                RecyclerView.Adapter adapter = new zzzz_eintraege_notizenAdapter(this, notizen);

                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                recyclerView.setAdapter(adapter);
            }
        } else {
            RecyclerView recyclerView = findViewById(R.id.recyclerViewNotizen1);

            RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                    return null;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

                }

                @Override
                public int getItemCount() {
                    return 0;
                }
            };

            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            recyclerView.setAdapter(adapter);
        }


        // Rebuilds the music bar from the current preferences, since playback may have changed on
        // another screen.
        musicPlayer();


        // Lets a home press on another screen close this one as well when it resumes.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }

    }

    /**
     * Builds the music bar only when "musicPlayerPauseUndPlay" is 1; otherwise it shows the normal
     * footer layout. Sets the title and URL from the saved position and wires the three playback
     * buttons, which share position, mediaPlayer and startOderStop.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title opens the full player only while music is marked as playing; the
                    // current player is first appended to the registry, and this screen finishes.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(zzzz_notizen.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        zzzz_notizen.this.finish();
                    } else {
                        Toast.makeText(zzzz_notizen.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }

                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // For any registered player that reports playing, the last registered player becomes
            // the current one and gets the completion chaining. A released player throws on
            // isPlaying; that is caught and the player is skipped.
            for (MediaPlayer mediaPlayerSystem : MediaPlayerRegistry.mList) {
                if (mediaPlayerSystem != null) {
                    try {
                        if (mediaPlayerSystem.isPlaying()) {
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
                // Same empty-list fallback as for the notes, so a missing "music_player" key leads
                // to the error toast below.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }


            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // With no saved position, or one outside the list, the last entry is used, e.g.
                // index 4 for 5 entries. An empty "music_player" list skips this block.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Index 1 of the split entry is not used here. The "[" and "]" are stripped from
                // the first and last fields, so an entry beginning with "[" and ending with "]"
                // gives a bare title and URL.
                String[] musicPlayerArrayAuslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = musicPlayerArrayAuslesen[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = musicPlayerArrayAuslesen[2];
                url = url.replace("]", "");

            } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }


            // The bar starts in the playing state, with the pause icon and the flag set to 1.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            // State 0 with a player pauses it, and state 1 resumes it. Any other case, state 2 or
            // state 0 with no player yet, builds a fresh player and stores its position.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    } else {
                        mediaPlayer = new MediaPlayer();


                        // A fresh start always begins at the last entry, for example index 4 of 5,
                        // not at the saved position.
                        position = datenAuslesen.size() - 1;
                        String[] musicPlayerArrayAuslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musicPlayerArrayAuslesen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = musicPlayerArrayAuslesen[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once; the prepared listener starts playback
                            // once the stream is ready.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });

                        } catch (IOException e) {
                            // On a failed data source, the player is released and the button drops
                            // back to state 2. Returning here skips registering the player and
                            // saving the position.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);
                        // The new player is registered, its index saved, and the completion chain
                        // attached before the state is set to playing.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous: stops and releases the current player, then steps back with wraparound,
            // for example 0 of 5 goes to 4, and loads that track. If loading fails, it steps back
            // once more and tries again; a second failure leaves the button in state 2.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        try {
                            // stop throws IllegalStateException in states where stopping is not
                            // allowed; catching it lets release still run.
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

                    String[] musicPlayerArrayAuslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musicPlayerArrayAuslesen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = musicPlayerArrayAuslesen[2];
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
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position--;
                        }

                        // Retry moves one more step back, for example a failure at index 3 retries
                        // index 2, and index 0 wraps to the last entry.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;

                        imageView.setImageResource(R.drawable.pause);

                        String[] musicPlayerArrayAuslesen2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musicPlayerArrayAuslesen2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = musicPlayerArrayAuslesen2[2];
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
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }


                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Saves the index that was finally loaded, so a later musicPlayer call resumes
                    // from this track.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            // Next: the mirror of previous, stepping forward with wraparound, for example index 4
            // of 5 goes to 0, with one retry one step further on failure.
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
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] musicPlayerArrayAuslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musicPlayerArrayAuslesen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = musicPlayerArrayAuslesen[2];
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
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }

                        if (datenAuslesen != null) {
                            // Retry step forward: a failure at index 2 of 5 retries index 3, and a
                            // failure at the last index retries index 0.
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;

                        imageView.setImageResource(R.drawable.pause);

                        String[] musicPlayerArrayAuslesen2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musicPlayerArrayAuslesen2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = musicPlayerArrayAuslesen2[2];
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
     * Attaches a completion listener to the current mediaPlayer. When a track ends, the listener
     * picks the next index by the mode in "positionMusicPlayerWiedergabe", builds and registers a
     * new player, saves the index, and calls nextSong again, so each player passes the chain on to
     * the next. The caller must have set mediaPlayer first.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read at each completion, so a change made while a track plays takes
                // effect when that track ends.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // Mode 0 moves toward index 0 without wrapping: position 2 becomes 1 with
                        // info 1, while position 0 gives info 0.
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
                        String[] musicPlayerArrayAuslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musicPlayerArrayAuslesen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = musicPlayerArrayAuslesen[2];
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
                        // No earlier track remains: the state becomes 2 and the flag 0, so the
                        // play button next reloads from the last entry.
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
                            position--;
                        }
                    }

                    // Mode 1 wraps around: position 0 of 5 becomes 4, and position 3 becomes 2.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] musicPlayerArrayAuslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musicPlayerArrayAuslesen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = musicPlayerArrayAuslesen[2];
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
                    // Mode 2 releases the finished player and loads the same index again, for
                    // example index 3 replays index 3.
                    mediaPlayer.release();

                    String[] musicPlayerArrayAuslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musicPlayerArrayAuslesen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = musicPlayerArrayAuslesen[2];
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
