/*
 * Shows eight data areas in a list and, on a tap, starts b_daten_loeschen_en with the tapped index
 * as the int extra "wasSollGeloeschtWerden". The home and gear icons finish the screen and store a
 * flag that onResume also checks. The screen also hosts a small music bar: musicPlayer, called on
 * every resume, shows it only while "musicPlayerPauseUndPlay" is 1, adopts a player from
 * MediaPlayerRegistry.mList and reads the playlist and stored position from the preferences file.
 * The play/pause button and two skip buttons replace the field mediaPlayer, save the new position,
 * register each new player and hand it to nextSong. nextSong chains completion listeners so each
 * finished song starts the next one according to "positionMusicPlayerWiedergabe"; all handlers
 * share mediaPlayer, position, datenAuslesen and startOderStop.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class b_einzelne_daten_loeschen_en extends AppCompatActivity {

    //Variablen, welche für das Erstellen der List View verwendet werden
    ListView listView;
    /**
     * Labels shown in the list; their order fixes the index i that onItemClick receives and
     * forwards as the extra, so inserting an item shifts every later mapping.
     */
    ArrayList<String> arrayList;

    //Songmanager
    String url;
    /**
     * Title and stream source of the current playlist entry, taken from fields 0 and 2 of the
     * split entry string.
     */
    String titel;
    /**
     * The player the bar controls; skips, reloads and completions never reuse it but replace it
     * with a new instance that is appended to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    int startOderStop;
    /**
     * Playlist read from the preference "music_player" in musicPlayer; each element is one string
     * whose fields are joined by the separator used in every split call below.
     */
    ArrayList<String> datenAuslesen;
    SharedPreferences sharedPreferences;
    /**
     * Index into datenAuslesen of the entry shown in the bar; every change made by the buttons or
     * nextSong is also written to "positionMusicPlayerSP".
     */
    int position;
    /**
     * Completion mode read from "positionMusicPlayerWiedergabe" each time a song ends; only 0, 1
     * and 2 trigger a follow-up song.
     */
    int wiedergabe;
    int p;
    /**
     * Set only in nextSong's mode 0: 1 means a lower index exists and becomes the next song, 0
     * means playback ends.
     */
    int info;

    //Intent, welches die Verbindung zur nächsten Activity herstellt
    Intent intent;

    //Bilder
    ImageView home, einstellungen;

    //Sprachassistent BTN
    RelativeLayout sprachasisstentBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_einzelne_daten_loeschen_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Findviewbyid der Listview
        listView = findViewById(R.id.listView);

        //Die ArrayList wird deklariert
        arrayList = new ArrayList<>();

        //Die Bereiche, deren Daten gelöscht werden können, werden in die Liste gefüllt
        arrayList.add("Health");
        arrayList.add("Notes");
        arrayList.add("To-Do list");
        arrayList.add("Days Counter");
        arrayList.add("Finances");
        arrayList.add("Timetable");
        arrayList.add("Shopping list");
        arrayList.add("Counter");

        //Adapter, welcher dann die List View mit den Daten der ArrayList auffüllt
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.list_view_aussehn2, arrayList);
        listView.setAdapter(arrayAdapter);

        //Hier wird das OnItemClickListener angewendet, welches die Lösch-Activity mit dem gewählten Bereich startet
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A fresh Intent is built on each tap and kept in the field only until it is
                // started.
                intent = new Intent(b_einzelne_daten_loeschen_en.this, b_daten_loeschen_en.class);
                // Each case stores i unchanged, so the extra equals the list index 0 to 7; a new
                // list entry needs its own case or it would start the screen without the extra.
                switch (i) {
                    case 0: //health ausgewählt
                        intent.putExtra("wasSollGeloeschtWerden", 0);
                        break;
                    case 1: //notes ausgewählt
                        intent.putExtra("wasSollGeloeschtWerden", 1);
                        break;
                    case 2: //todoList ausgewählt
                        intent.putExtra("wasSollGeloeschtWerden", 2);
                        break;
                    case 3: //Countdown ausgewählt
                        intent.putExtra("wasSollGeloeschtWerden", 3);
                        break;
                    case 4: //finance ausgewählt
                        intent.putExtra("wasSollGeloeschtWerden", 4);
                        break;
                    case 5: //timetable ausgewählt
                        intent.putExtra("wasSollGeloeschtWerden", 5);
                        break;
                    case 6: //shopping list ausgewählt
                        intent.putExtra("wasSollGeloeschtWerden", 6);
                        break;
                    case 7: //Counter ausgewählt
                        intent.putExtra("wasSollGeloeschtWerden", 7);
                        break;
                }
                // This screen stays below the started one and runs onResume again when the user
                // comes back.
                startActivity(intent);
            }
        });

        // Assigned here because onResume, which the lifecycle always runs after onCreate, reads
        // this file at once; musicPlayer and every click handler use the same field.
        sharedPreferences = b_einzelne_daten_loeschen_en.this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        //Wenn ImageHome geklickt wird, wird diese Activity geschlossen
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The write is asynchronous via apply. onResume finishes this screen while "home"
                // is 1, and this file never writes 0 to it, so a new instance opened while the
                // value is still 1 closes as soon as it resumes.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        //Wenn das Zahnrad Geklickt wird, wird die Activity geschlossen
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Same pattern as the home icon, but with the key "einst", which onResume checks
                // after "home".
                sharedPreferences.edit().putInt("einst", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the voice assistant input screen; coming back runs onResume, which clears
                // "sprachassistentText".
                Intent intentSprachassistent = new Intent(b_einzelne_daten_loeschen_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intentSprachassistent);
            }
        });

        //MUSIC PLAYER
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        // The music bar starts hidden and the plain layout visible; musicPlayer in onResume swaps
        // the two whenever the stored flag is 1.
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Removed on every resume, so a text stored under this key earlier is gone once this
        // screen is shown again.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        //MUSIC Player
        musicPlayer();

        //Home ImageView
        int shp = sharedPreferences.getInt("home", 0);
        // The nested check has the same effect as home OR einst: either flag set to 1 finishes the
        // screen right after musicPlayer has run.
        if (shp == 1) {
            finish();
        } else {
            //Einstellungen
            if (sharedPreferences.getInt("einst", 0) == 1) {
                finish();
            }
        }
    }

    //MUSIC PlAYER
    public void musicPlayer() {
        // The initial 0 is overwritten at once; the stored value alone decides which branch runs.
        int musicPLayerPausePlayShP = 0;
        musicPLayerPausePlayShP = sharedPreferences.getInt("musicPlayerPauseUndPlay", 0);
        // Only 1 builds the bar; any other value takes the else branch at the end and hides it
        // again, which matters because onResume calls this method repeatedly.
        if (musicPLayerPausePlayShP == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);

            // Registered again on every resume; setOnClickListener replaces the earlier listener
            // instead of adding one.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int musicPLayerPausePlayShP;
                    musicPLayerPausePlayShP = sharedPreferences.getInt("musicPlayerPauseUndPlay", 0);
                    // The flag is read again at tap time because the pause button writes 0 after
                    // this listener was set.
                    if (musicPLayerPausePlayShP == 1) {
                        Intent intent = new Intent(b_einzelne_daten_loeschen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);

                        // The current player is appended to the shared registry before the player
                        // screen starts.
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        startActivity(intent);
                    } else {
                        Toast.makeText(b_einzelne_daten_loeschen_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Same file as in onCreate, so this reassignment does not change which preferences are
            // read.
            sharedPreferences = b_einzelne_daten_loeschen_en.this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            //Laufenden Media Player übernehmen
            for (MediaPlayer player : MediaPlayerRegistry.mList) {
                if (player != null) {
                    try {
                        if (player.isPlaying()) {
                            // The adopted player is the list's last element, not necessarily the
                            // one that was just tested.
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            startOderStop = 0;
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            datenAuslesen = new ArrayList<>();
            try {
                // When "music_player" is absent, the default is a serialized empty list, so the
                // deserialized result is empty and the toast branch below runs.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            //ACHTUNG: NULL-POINTER-Exception möglich
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The default is the last entry; a stored position beyond the list saved now also
                // falls back to it.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                // Example: with 3 entries, a stored 5 or -1 becomes 2.
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                String[] s = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                titel = s[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = s[2];
                url = url.replace("]", "");
            } else {
                // With no readable playlist, only a toast is shown; titel, url and the title text
                // keep their earlier values.
                Toast.makeText(b_einzelne_daten_loeschen_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }
            // startOderStop holds the player state: 0 is playing, 1 is paused, 2 means the
            // playlist ended (set in nextSong) or no player is present.
            if (mediaPlayer == null) {
                startOderStop = 2;
            } else if (startOderStop != 2) {
                // A paused state 1 left from an earlier visit is reset to 0, so the first tap on
                // the button pauses.
                startOderStop = 0;
            }

            // Opening the bar marks music as playing, and the icon below matches the player state.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ((ImageView) findViewById(R.id.imageView18)).setImageResource(startOderStop == 2 ? R.drawable.play : R.drawable.pause);

            //Pause
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // State 0: pause the player and store flag 0. As a result the next resume
                    // hides the bar and a tap on the title shows the toast.
                    if (startOderStop == 0) {
                        mediaPlayer.pause();
                        startOderStop = 1;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else {
                        //Play
                        if (startOderStop == 1) {
                            //ACHTUNG: NULL-POINTER-EXception
                            mediaPlayer.start();
                            // State 1: resume the same paused player without reloading anything
                            // and store flag 1 again.
                            startOderStop = 0;

                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                        } else {
                            // State 2 always reloads the last entry of the list and moves
                            // position to it.
                            mediaPlayer = new MediaPlayer();
                            position = datenAuslesen.size() - 1;
                            String[] s = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                            titel = s[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            url = s[2];
                            url = url.replace("]", "");

                            // The source is prepared asynchronously, and playback starts in
                            // onPrepared once preparation has finished.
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
                                // If setDataSource fails, the new player is released and the state
                                // stays 2 with the play icon; the return skips registration and
                                // the position save, so the next tap tries the same last entry
                                // again.
                                mediaPlayer.release();
                                startOderStop = 2;
                                ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                                return;
                            }

                            System.out.println(url);

                            // Only a player whose source was accepted is registered, saved as the
                            // current position and given the completion chain.
                            MediaPlayerRegistry.mList.add(mediaPlayer);
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                            nextSong();

                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                            startOderStop = 0;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                        }
                    }
                }
            });

            // Moves to the lower index and wraps around: with 4 entries, position 2 becomes 1 and
            // position 0 becomes 3.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old player is stopped and released before a new one replaces it; stop
                    // throws IllegalStateException in states where stopping is not allowed, which
                    // is caught so release still runs.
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
                    // State, flag and icon switch to playing before the new player is even
                    // prepared.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    // Reads the entry at the new index; a null datenAuslesen leaves position
                    // unchanged, but this lookup still needs the list.
                    String[] s = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                    titel = s[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = s[2];
                    url = url.replace("]", "");

                    // A new player for each track, because the previous one was released above.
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
                        // If the source fails, the failed player is released and the index moves
                        // one more step the same way, then exactly one retry runs. Example:
                        // failing at index 2 retries index 1, and failing at 0 with 4 entries
                        // retries 3.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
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
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                        String[] s2 = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                        titel = s2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = s2[2];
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
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            // The retry failed as well: state 2 and the play icon, and the return
                            // skips registering, saving and chaining.
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Reached after the first or the retried source was accepted.
                    MediaPlayerRegistry.mList.add(mediaPlayer);


                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();

                   // The remove and the put together leave the key holding the new index.
                   sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    //MUSIC DAMIT DAS DANACH WEITERGEHT

                   nextSong();
                }
            });

            // Moves to the higher index and wraps around: with 4 entries, position 1 becomes 2 and
            // position 3 becomes 0.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same stop-and-release sequence as the other skip button, including the
                    // caught IllegalStateException.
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
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    // Reads the entry at the new index after state, flag and icon were already set
                    // to playing.
                    String[] s = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                    titel = s[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = s[2];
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
                        // On failure the index moves one more step up with the same wrap and one
                        // retry runs; example: failing at the last index 3 of 4 retries index 0.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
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
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                        String[] s2 = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                        titel = s2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = s2[2];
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
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            // Both attempts failed: state 2 with the play icon, nothing registered
                            // and no position saved.
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Only a successfully sourced player reaches the registry here.
                    MediaPlayerRegistry.mList.add(mediaPlayer);


                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();

                    // Stores the new index so the next musicPlayer call starts from it.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    //MUSIC DAMIT DAS DANACH WEITERGEHT

                    nextSong();
                }
            });
        } else {
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Attaches the completion listener to the current mediaPlayer, which must be non-null when
     * this is called. Each branch that starts a new song calls nextSong again on the new player,
     * so one call keeps playback going from song to song.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Read at completion time, not when the listener was attached, so a mode changed
                // mid-song applies to the next transition.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) {//Playlist
                    // Mode 0 releases the finished player before choosing the next index.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }
                    if (datenAuslesen != null) {
                        // Mode 0 plays toward lower indexes and stops at 0. Example: 5 entries at
                        // position 3 play 2, 1 and 0, then position-1 is -1, so info becomes 0 and
                        // playback ends; a position at or beyond the list size also ends it.
                        if ((position - 1) >= 0) {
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
                        // The next entry is parsed and started with the same asynchronous pattern
                        // as the buttons.
                        String[] s = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                        titel = s[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = s[2];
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
                            // A failed source is only printed; the player is still registered, its
                            // position saved and the chain attached, but onPrepared never fires,
                            // so nothing plays.
                            e.printStackTrace();
                        }

                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        //Kennzeichnenden Wert für die Music Player Ausgabe speichern (Nummer der Stelle in der gespeicherten Playlist)

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();

                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        //Nach dem Ende des Songs den nächsten abspielen
                        nextSong();
                    } else {
                        // The playlist has ended: state 2 and flag 0, so the next play tap reloads
                        // the last entry and the next resume hides the bar.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else {
                    // Mode 1 also moves down but wraps from 0 to the last index. Example: with 3
                    // entries, position 0 becomes 2, so the list repeats without end.
                    if (wiedergabe == 1) { // wiederholen
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        } else {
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
                        String[] s = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                        titel = s[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = s[2];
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

                        //Kennzeichnenden Wert für die Music Player Ausgabe speichern (Nummer der Stelle in der gespeicherten Playlist)

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();

                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        //Nach dem Ende des Songs den nächsten abspielen
                        nextSong();
                    } else if (wiedergabe == 2) { // Loop
                        // Mode 2 releases the finished player and keeps position, so the same
                        // entry is loaded and played again.
                        mediaPlayer.release();
                        String[] s = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                        titel = s[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = s[2];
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

                        // Printed after every reload in this mode as well, including after a
                        // failed source.
                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        //Kennzeichnenden Wert für die Music Player Ausgabe speichern (Nummer der Stelle in der gespeicherten Playlist)

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();

                        // Saves the unchanged index, so the stored position keeps pointing at the
                        // looping song; a mode value other than 0, 1 or 2 reaches none of these
                        // branches and no further song starts.
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        //Den Song nach dem Ende erneut abspielen
                        nextSong();
                    }
                }
            }
        });
    }
}
