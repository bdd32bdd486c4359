/*
 * Shows a two-column grid of category tiles and a compact music bar that plays songs from a list
 * stored in shared preferences. onResume calls musicPlayer(), which shows the bar only while the
 * stored play flag is 1. When shown, it reloads the list and saved index and wires the pause/play
 * button and the two index-stepping buttons. Each path that starts a song builds a new
 * MediaPlayer, appends it to the static MediaPlayerRegistry list, saves the index and calls
 * nextSong(). nextSong() attaches a completion handler that picks the following song by the stored
 * playback mode. The fields position, datenAuslesen, mediaPlayer and startOderStop are shared by
 * all these handlers.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * State is split between fields and shared preferences. The preferences carry the play flag, saved
 * index and playback mode between this screen and others. The fields hold the loaded list and the
 * current player for the click and completion handlers.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Tiles for the grid in display order; the adapter receives this list in onCreate.
     */
    List<kategorie> listKategorie;
    RelativeLayout sprachasisstentBTN;

    /**
     * Title label of the music bar. It is assigned in musicPlayer() and rewritten by every handler
     * that switches songs, so nextSong() relies on musicPlayer() having run first.
     */
    TextView textViewTitel;
    SharedPreferences sharedPreferences;
    /**
     * Set only on the mode 0 completion path: 1 when a lower index is left to play, 0 when
     * playback should end.
     */
    int info;

    //Musicplayer Pause und Play Knopf
    int startOderStop;

    /**
     * Current player. Each song switch releases it and assigns a fresh instance; released
     * instances stay in the registry until its next add prunes them.
     */
    MediaPlayer mediaPlayer;
    int p;
    /**
     * position indexes datenAuslesen. wiedergabe caches the playback mode read at each song
     * completion: 0 moves down and stops after index 0, 1 moves down and wraps, 2 repeats the same
     * entry.
     */
    int position, wiedergabe;
    /**
     * Parsed from the current entry: titel is field 0 without '[' and url is field 2 without ']'.
     */
    String titel, url;
    /**
     * Song entries deserialized from the music_player preference; each is one string with at least
     * three fields joined by the delimiter used in every split below.
     */
    ArrayList <String> datenAuslesen;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Portrait only, so rotating the device does not recreate the activity and rerun the
        // preference clearing at the end of onCreate.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Every key read or written in this class lives in this private preferences file.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);

        //Liste der Kategorien erstellen
        listKategorie = new ArrayList<>();
        // Each kategorie is built from a single drawable id, and the grid shows them in the order
        // added here.
        listKategorie.add(new kategorie(R.drawable.musicplayer));
        listKategorie.add(new kategorie(R.drawable.gesundheit));
        listKategorie.add(new kategorie(R.drawable.notizen));
        listKategorie.add(new kategorie(R.drawable.finanzen));
        listKategorie.add(new kategorie(R.drawable.to_do_liste));
        listKategorie.add(new kategorie(R.drawable.days_counter));
        listKategorie.add(new kategorie(R.drawable.einkaufsliste));
        listKategorie.add(new kategorie(R.drawable.counter));
        listKategorie.add(new kategorie(R.drawable.focus_timer));
        listKategorie.add(new kategorie(R.drawable.stundenplan));

        RecyclerView myrv = findViewById(R.id.recyclerviewToDo);
        RecyclerViewAdapter myAdapter = new RecyclerViewAdapter( this, listKategorie);
        // Two columns, so the ten tiles fill five rows.
        myrv.setLayoutManager(new GridLayoutManager(this,2));
        myrv.setAdapter(myAdapter);




        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent I = new Intent(MainActivity.this, y_sprachassistent_input.class);
                startActivity(I);
            }
        });

        findViewById(R.id.zahnrad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent I = new Intent(MainActivity.this, einstellungen.class);
                startActivity(I);
            }
        });

        // A fresh creation starts without a list, play flag, saved index or playback mode. The
        // first onResume therefore hides the bar, and a later completion falls back to mode 0.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        sharedPreferences.edit().remove("musicPlayerPauseUndPlay").apply();
        sharedPreferences.edit().remove("music_player").apply();
        sharedPreferences.edit().remove("positionMusicPlayerWiedergabe").apply();
    }




    @Override
    protected void onResume() {
        super.onResume();
        sharedPreferences.edit().remove("sprachassistentText").apply();
        sharedPreferences.edit().remove("home").apply();
        // The bar is rebuilt on every resume, so a player started on another screen appears here
        // with its handlers attached to the current fields.
        musicPlayer();
    }

    /**
     * Shows or hides the music bar by the play flag. When shown, it adopts the newest playing
     * player, reloads the list and index, and attaches the control handlers. It runs on each
     * resume; setOnClickListener replaces the earlier handlers instead of stacking them.
     */
    public void musicPlayer () {
        //Wenn der Musicplayer aktiv ist, dann wird der Musicplayer angezeigt
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);



            textViewTitel = findViewById(R.id.textView26);

            // Tapping the title opens the full player screen only while the flag is 1. The current
            // player is added first, so it is the registry's last entry when that screen starts.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(MainActivity.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                    } else
                        Toast.makeText(MainActivity.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                }
            });

            sharedPreferences = MainActivity.this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered player is playing, the newest registry entry becomes the current
            // player and gets the completion chain. Released players throw IllegalStateException
            // on isPlaying; that is caught so the loop goes on.
            for (MediaPlayer o : MediaPlayerRegistry.mList) {
                if (o != null) {
                    try {
                        if (o.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<String>();
            try {
                // The default is a serialized empty list, so a missing key takes the same path as
                // a stored empty list and ends in the error toast.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }


            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a saved index, or with one beyond the list, the last entry is used.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // If an entry splits into '[Song A', a middle field and 'song.mp3]', titel becomes
                // 'Song A' and url 'song.mp3'. The middle field is not used anywhere in this
                // class.
                String split[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = split[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = split[2];
                url = url.replace("]", "");

            } else
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();




            // Showing the bar assumes playback is running: state 0, flag 1 and the pause icon, so
            // the first tap pauses.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startOderStop is 0 while playing, 1 after a pause from this button, and 2
                    // once playback ended or failed. A tap pauses in state 0 with a player and
                    // resumes in state 1. Otherwise (state 2, or state 0 with no player) it builds
                    // a new player.
                    ImageView imageView = findViewById(R.id.imageView18);
                    // wenn ausgewählt wurde dass es läuft, dann wird die musik gestoppt
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        imageView.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        imageView.setImageResource(R.drawable.pause);
                    } else {
                        mediaPlayer = new MediaPlayer();
                        // A fresh start on this button always begins at the last entry, whatever
                        // index was saved before.
                        position = datenAuslesen.size() - 1;
                        String split[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
                        url = url.replace("]", "");
                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns before the source is ready, so start happens in
                            // the prepared callback, not here.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mPlayer) {
                                    mPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            // On a failed data source the player is released and not registered.
                            // State 2 and the play icon let the next tap try again from the last
                            // entry.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // The player is registered and its index saved before nextSong attaches
                        // the completion handler to it.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageView1 = findViewById(R.id.imageView18);
                        imageView1.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Steps the index down by one, wrapping from 0 to the last entry, then plays that
            // song. Example with 4 entries: index 2 becomes 1, and index 0 becomes 3.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A current player is stopped and released before a new one is made.
                    if (mediaPlayer != null) {
                        try {
                            // stop throws IllegalStateException in states that forbid it, such as
                            // a player already released by the mode 0 completion path. The
                            // exception is caught so release still runs.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        if (position > 0)
                            position--;
                        else
                            position = datenAuslesen.size() - 1;
                    }

                    //Es wird auf Play geändert
                    startOderStop = 0;
                    // The flag goes to 1 at once, so the title tap and the next resume treat music
                    // as playing while the new player is still preparing.
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    //Es wird in den Titel der Nächste Song geschrieben
                    String split[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    //Die url des Songs wird in eine String geschrieben
                    url = split[2];
                    url = url.replace("]", "");
                    //Der Musikplayer wird gestartet oder erstellt
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mPlayer) {
                                mPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        // If the data source fails, the index steps back one more entry and the
                        // load is tried once again. A second failure shows the play icon.
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else position--;

                        // Example with 4 entries: if index 1 failed, the retry uses index 0; if
                        // index 0 failed, it uses index 3.
                        if (datenAuslesen != null) {
                            if (position > 0)
                                position--;
                            else
                                position = datenAuslesen.size() - 1;
                        }

                        //Es wird auf Play geändert
                        startOderStop = 0;
                        ImageView imageView1 = findViewById(R.id.imageView18);
                        imageView1.setImageResource(R.drawable.pause);

                        //Es wird in den Titel der Nächste Song geschrieben
                        String split1[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        //Die url des Songs wird in eine String geschrieben
                        url = split1[2];
                        url = url.replace("]", "");
                        //Der Musikplayer wird gestartet oder erstellt
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mPlayer) {
                                    mPlayer.start();
                                }
                            });
                        } catch (IOException j) {
                            j.printStackTrace();
                            // After the second failure, state 2 makes the next pause/play tap
                            // build a new player from the last entry.
                            startOderStop = 2;
                            imageView1.setImageResource(R.drawable.play);
                            return;
                        }

                    }
                    System.out.println(url);
                    // Every new player is appended to the shared registry, which drops the released
                    // ones, so the last entry is the newest player.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The saved index is what musicPlayer() restores on the next resume.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();

                }
            });

            // Mirror of the other step button: the index goes up by one and wraps from the last
            // entry to 0. Example with 4 entries: index 3 becomes 0.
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
                        if (position < datenAuslesen.size() - 1)
                            position++;
                        else
                            position = 0;
                    }

                    //Es wird auf Play geändert
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    //Es wird in den Titel der Nächste Song geschrieben
                    String split[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    //Die url des Songs wird in eine String geschrieben
                    url = split[2];
                    url = url.replace("]", "");
                    //Der Musikplayer wird gestartet oder erstellt
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mPlayer) {
                                mPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        // If the data source fails, the index moves forward one more entry and the
                        // load is tried once again. A second failure shows the play icon.
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else position++;

                        // Example with 4 entries: if index 2 failed, the retry uses index 3; if
                        // index 3 failed, it uses index 0.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1)
                                position++;
                            else
                                position = 0;
                        }

                        //Es wird auf Play geändert
                        startOderStop = 0;
                        ImageView imageView1 = findViewById(R.id.imageView18);
                        imageView1.setImageResource(R.drawable.pause);

                        //Es wird in den Titel der Nächste Song geschrieben
                        String split1[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        //Die url des Songs wird in eine String geschrieben
                        url = split1[2];
                        url = url.replace("]", "");
                        //Der Musikplayer wird gestartet oder erstellt
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mPlayer) {
                                    mPlayer.start();
                                }
                            });
                        } catch (IOException j) {
                            j.printStackTrace();
                            startOderStop = 2;
                            imageView1.setImageResource(R.drawable.play);
                            return;
                        }

                    }
                    System.out.println(url);
                    // Adding prunes released players from the shared list before this one is
                    // appended.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();

                }
            });


            //Wenn der Musikplayer aus ist, dann wird der Musicplayer nicht angezeigt
        } else {
            // A flag of 0 or none hides the bar and shows the other layout. This happens on a
            // fresh launch, after a pause from the bar, or after mode 0 ran out.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }

    }



    /**
     * Sets a completion handler on the current player. Each song it starts calls nextSong again,
     * so the chain moves from player to player until mode 0 runs out. The mode is read at every
     * completion, so a change takes effect when the current song ends.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mPlayer) {

                // A missing key means mode 0.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else position--;

                    if (datenAuslesen != null) {
                        // Mode 0 only moves to a lower index and stops after index 0 has played.
                        // Example with 5 entries: finishing index 3 plays index 2, while finishing
                        // index 0 sets info to 0.
                        if (position - 1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;

                            } else {
                                info = 0;
                            }
                        } else
                            info = 0;

                    }

                    if (info == 1) {

                        String split[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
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
                                public void onPrepared(MediaPlayer mPlayer) {
                                    mPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        // The saved index now matches the song that is preparing, so a resume
                        // restores that song.
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        // This only registers a listener on the new player, so the chain does not
                        // grow the call stack from song to song.
                        nextSong();

                    } else {
                        // End of list: state 2 and flag 0. The pause/play tap then restarts from
                        // the last entry, and the bar is hidden on the next resume.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }

                } else if (wiedergabe == 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else if (position > 0)
                        position--;

                    // Mode 1 also moves downward but wraps from index 0 to the last entry, so it
                    // never stops. Example with 5 entries: finishing index 0 plays index 4.
                    if (datenAuslesen != null) {
                        if (position > 0)
                            position--;
                        else
                            position = datenAuslesen.size() - 1;
                    }


                    String split[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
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
                            public void onPrepared(MediaPlayer mPlayer) {
                                mPlayer.start();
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
                    // Mode 2 keeps the index and replays the same entry with a new player.
                    mediaPlayer.release();

                    String split[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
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
                            public void onPrepared(MediaPlayer mPlayer) {
                                mPlayer.start();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the saved index gone, a later musicPlayer() falls back to the last entry of the
        // list.
        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
        sharedPreferences.edit().remove("musicPlayerPauseUndPlay").apply();
    }
}
