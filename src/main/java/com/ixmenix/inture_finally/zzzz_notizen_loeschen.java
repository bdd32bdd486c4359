/*
 * Shows a confirmation screen that deletes one saved note. "ja" reads the stored list, removes the
 * entry picked by the "nummer_minus" intent extra, writes the list back and closes; "nein" just
 * closes. The screen also carries a small music bar: onResume calls musicPlayer, which runs when
 * the "musicPlayerPauseUndPlay" flag is 1. It takes over a playing MediaPlayer from
 * MediaPlayerRegistry, loads the playlist from "music_player" and wires play/pause, previous and
 * next. nextSong puts a completion listener on the current player; the listener picks the
 * following track by the "positionMusicPlayerWiedergabe" mode and calls nextSong again for the new
 * player, so playback keeps going through fields and preference keys.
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

/**
 * Expects an int extra "nummer_minus" that picks the note to delete; if it is missing, 0 is used.
 */
public class zzzz_notizen_loeschen extends AppCompatActivity {

    /**
     * Set in onCreate and reused by every listener; musicPlayer assigns it again from the same
     * file.
     */
    SharedPreferences sharedPreferences;

    int p;
    RelativeLayout sprachasisstentBTN;

    ImageView home, einstellungen;

    /**
     * position indexes datenAuslesen; startOderStop is 0 while playing, 1 after a manual pause and
     * 2 when nothing is loaded; info marks whether mode 0 found a next track; wiedergabe is read
     * again on each completion.
     */
    int position, startOderStop, info, wiedergabe;
    TextView textViewTitel;
    /**
     * Title and stream address of the current entry, rebuilt each time a track is loaded.
     */
    String url, titel;

    /**
     * The player this screen controls; a new instance replaces it on every track change.
     */
    MediaPlayer mediaPlayer;

    /**
     * Playlist entries read from the "music_player" key; each is a delimited string that holds a
     * title and a URL.
     */
    ArrayList<String> datenAuslesen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zz_to_do_liste_loeschen);
        // Locks the screen to portrait, so rotation does not recreate the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every read and write in this class uses this preferences file, including the flags that
        // onResume checks.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        findViewById(R.id.ja).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> todoListe = new ArrayList<String>();
                try {
                    todoListe = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen",speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Notes are listed newest first, so the index is counted from the end
                todoListe.remove(todoListe.size() - 1 - getIntent().getIntExtra("nummer_minus", 0));
                try {
                    // Writes the shortened list back under the same key; apply() queues the write,
                    // so finish() does not wait for disk.
                    sharedPreferences.edit().putString("notizen", speichern_von_arrays.serialize(todoListe)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
            }

        });

        // Closes the screen and leaves the stored notes unchanged.
        findViewById(R.id.nein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets "home" to 1 after finishing; onResume finishes on this value, and nothing
                // in this class sets it back to 0.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen and sets "einstAktiv"; onResume checks a different
                // key, "einst".
                Intent einst = new Intent(zzzz_notizen_loeschen.this, einstellungen.class);
                startActivity(einst);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voice assistant input; when this screen resumes, onResume clears
                // "sprachassistentText".
                Intent i = new Intent(zzzz_notizen_loeschen.this, y_sprachassistent_input.class);
                startActivity(i);
            }
        });

        // Default layout: the music bar is hidden; musicPlayer switches it back on when music is
        // flagged as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A local copy of the same preferences file, which hides the field inside onResume only.
        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Drops any leftover assistant text each time this screen comes to the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Runs before the flag checks, so the music bar is set up even when the screen then
        // finishes.
        musicPlayer();
        // "home" is checked first; either flag at 1 closes this screen.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Builds the music bar only when "musicPlayerPauseUndPlay" is 1; otherwise it shows the other
     * layout. Each call registers new listeners and reloads the playlist, so a resume after
     * returning from another screen picks up the stored position.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            // Hands the current player to the full player screen by adding it to the registry,
            // then closes; while paused it shows a toast instead.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent musicPlayer = new Intent(zzzz_notizen_loeschen.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(musicPlayer);
                        finish();
                    } else {
                        Toast.makeText(zzzz_notizen_loeschen.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Null entries are skipped. When any registered player is playing, the last player in
            // the registry becomes mediaPlayer and gets the completion handler. A player that
            // throws, such as a released one on isPlaying, is printed and skipped.
            for (MediaPlayer player : MediaPlayerRegistry.mList) {
                if (player == null) {
                    continue;
                }
                try {
                    if (player.isPlaying()) {
                        mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);

                        nextSong();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            datenAuslesen = new ArrayList<String>();
            try {
                // On a read error the empty list stays, and the else branch shows the error toast.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // With no saved position, or one outside the list, this starts at the last entry.
                // An empty list skips this block.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Parts are split on the delimiter: part 0 is the title with "[" removed, part 2
                // is the URL with "]" removed, and part 1 is not used here. Example: "[A" +
                // delimiter + "B" + delimiter + "C]" gives title "A" and URL "C".
                String split[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = split[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = split[2];
                url = url.replace("]", "");
            } else {
                // The title and URL keep their earlier values, and the buttons below are still
                // wired.
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // This branch only runs when the flag says music is playing, so the state starts as
            // playing and the pause icon is shown.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three cases: playing with a player pauses it, paused resumes it, and any
                    // other state (2, or 0 with no player) loads a fresh track. Each case keeps
                    // the stored flag and the icon in step with startOderStop.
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
                        // A restart always begins at the last playlist entry, not at the saved
                        // position.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String split[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
                        url = url.replace("]", "");
                        try {
                            // prepareAsync keeps the UI thread free; playback starts only in
                            // onPrepared.
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException exception) {
                            // On failure the player is released and the state set to 2 with the
                            // play icon; the early return skips registering it and saving the
                            // position.
                            exception.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageView = findViewById(R.id.imageView18);
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // Registers the new player, saves its index and attaches the completion
                        // handler, so the track advances by itself when it ends.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous track. The old player is stopped and released first; stop() can throw
            // IllegalStateException if it never got prepared, so that is caught. position then
            // steps back with wraparound: with 4 entries, 2 becomes 1 and 0 becomes 3.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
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
                        if (position > 0) {
                            position -= 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);
                    String split[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = split[2];
                    url = url.replace("]", "");
                    // A new player is always created, because the previous one was released above.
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
                    } catch (IOException exception) {
                        exception.printStackTrace();

                        // Skip the broken track and try the previous one
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position - 1;
                        }
                        // Steps back once more for the retry: with 4 entries, a failure at 1
                        // retries 0 and a failure at 0 retries 3. Only one retry is made.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position -= 1;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        startOderStop = 0;
                        // imageView is the local play/pause icon fetched above, captured here.
                        imageView.setImageResource(R.drawable.pause);
                        String retrySplit[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = retrySplit[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = retrySplit[2];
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
                            // The second failure leaves the state at 2 with the play icon and
                            // returns before the player is registered or the position saved.
                            f.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The remove and the put each use their own editor, applied in order, so the
                    // stored value ends up as the new position.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            // Next track, the mirror of previous: position steps forward with wraparound, so with
            // 4 entries 3 becomes 0.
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
                    // Example with 4 entries: 1 becomes 2, and 3 wraps to 0.
                    if (datenAuslesen != null) {
                        if (position < datenAuslesen.size() - 1) {
                            position += 1;
                        } else {
                            position = 0;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);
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
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException exception) {
                        exception.printStackTrace();

                        // Skip the broken track and try the next one
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position + 1;
                        }
                        // Steps forward once more for the retry: with 4 entries, a failure at 2
                        // retries 3 and a failure at 3 retries 0.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position += 1;
                            } else {
                                position = 0;
                            }
                        }
                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);
                        String retrySplit[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = retrySplit[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = retrySplit[2];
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
                            // As in the previous handler, a second failure ends in state 2 without
                            // registering.
                            f.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    // After success or a working retry, the new player is registered, its index
                    // saved and the completion chain continued.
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
     * Requires mediaPlayer to be non-null. Each completion builds the next player and calls this
     * method again for it, so the listener chain follows the newest player.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 0: play through once, 1: repeat the list, 2: repeat the current track
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                // Mode 0 moves toward index 0 and stops after index 0 ends. Example with 3 entries
                // starting at 2: 2 plays, then 1, then 0; at 0, position - 1 is negative, info
                // becomes 0 and playback stops.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }
                    if (datenAuslesen != null) {
                        if ((position - 1) >= 0) {
                            // An index at or past the list size also counts as the end, so an
                            // out-of-range position stops instead of loading.
                            if (position < datenAuslesen.size()) {
                                position -= 1;
                                info = 1;
                            } else {
                                info = 0;
                            }
                        } else {
                            info = 0;
                        }
                    }
                    if (info == 1) {
                        String split[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();
                        // A load error is only printed here; the player is still registered and
                        // chained below.
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException exception) {
                            exception.printStackTrace();
                        }
                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    } else {
                        // End of the list: the state becomes 2, so the next play press reloads
                        // from the last entry, and the stored flag and icon show paused.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else if (position > 0) {
                        position = position - 1;
                    }
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position -= 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    // The index chosen above is always loaded here; there is no end state in this
                    // mode.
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
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                } else if (wiedergabe == 2) {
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
                    // The unchanged position is stored again, and nextSong keeps the repeat going
                    // for the new player.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            }
        });
    }
}
