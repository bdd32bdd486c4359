/*
 * Runs a portrait screen whose home and settings buttons close it and leave a flag in the prefs
 * file, and whose assistant button opens y_sprachassistent_input. On each resume, musicPlayer()
 * reads the "musicPlayerPauseUndPlay" flag to decide whether to show the music bar. When the bar
 * is shown, it takes the newest player in MediaPlayerRegistry.mList, reloads the stored track list
 * and wires a play/pause button and two step buttons. Newly built players are appended to the
 * registry and handed to nextSong(). The nextSong() completion listener picks the following track
 * from the "positionMusicPlayerWiedergabe" mode and re-arms itself on the new player. The current
 * index is written back to "positionMusicPlayerSP" after each successful track change.
 */
package com.ixmenix.inture_finally;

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
 * Screen with home, settings and assistant buttons plus a compact music bar. The bar controls
 * playback shared through MediaPlayerRegistry and the prefs file "com.ixmenix.new_app".
 */
public class des extends AppCompatActivity {

    ImageView einstellungen;
    ImageView home;
    RelativeLayout sprachasisstentBTN;
    Intent intent;
    int p;

    //---------------------sharedPreferences---------------------
    SharedPreferences sharedPreferences;

    //---------------------musicPlayer-----------------------
    int startOderStop;
    /**
     * Index of the current track in datenAuslesen; restored from "positionMusicPlayerSP" and
     * clamped into range in musicPlayer().
     */
    int position;
    /**
     * The player the bar controls; it is replaced by a new instance on each track change, and
     * nextSong()'s listener reads this field when playback ends rather than the player passed to
     * the callback.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" at each completion: 0 walks toward
     * index 0 and stops there, 1 walks toward index 0 and wraps to the end, 2 repeats the same
     * track.
     */
    int wiedergabe;
    /**
     * Set by mode 0 in nextSong(): 1 when a lower index exists and will be played, 0 when the walk
     * has reached index 0.
     */
    int info;
    /**
     * Title and URL of the current entry, taken from parts 0 and 2 of the separator split, with
     * "[" removed from the title and "]" from the URL.
     */
    String titel;
    String url;
    /**
     * Track list decoded from the "music_player" preference via speichern_von_arrays; each entry
     * is one string holding the title and URL joined by a fixed marker.
     */
    ArrayList<String> datenAuslesen;

    /**
     * Sets up the fixed buttons and starts with the music bar hidden; musicPlayer(), called from
     * onResume, shows the bar when playback is flagged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dse);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // This private prefs file holds all the state that this screen reads and writes: flags,
        // track list, index and mode.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish() only schedules the close, so the flag is still written; this class
                // never sets it back to 0, and onResume finishes the screen whenever it is 1.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Same pattern as the home button, using the "einst" key.
                sharedPreferences.edit().putInt("einst", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assistant screen is started without finishing this one, so this screen
                // resumes afterwards and onResume runs again.
                Intent intent = new Intent(des.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // onResume always follows onCreate, so this default is immediately re-evaluated by
        // musicPlayer().
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any stored assistant text is discarded each time this screen returns to the foreground.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // The bar is rebuilt before the flag checks below, so it is set up even when the screen is
        // about to finish.
        musicPlayer();

        // Either flag set to 1 closes the screen on return; nothing in this class writes them back
        // to 0.
        if(sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if(sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Rebuilds the music bar from shared state: with the flag at 1 it shows the bar, attaches to
     * the registry's player, reloads list and position, and installs the three button listeners;
     * otherwise it swaps the bar for constraintLayout12. Pausing or the end of a mode-0 walk sets
     * the flag to 0, so the bar is then hidden on the next resume.
     */
    public void musicPlayer() {
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at click time, because a pause after this listener
                    // was installed sets it to 0, and then the view switch is refused with a
                    // toast.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(des.this, zzzzzzzzzz_music_player_aufruf.class);
                        // Appends the current player so that it is the registry's last entry when
                        // the other screen opens.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                    } else {
                        Toast.makeText(des.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

            // For each registry entry that is still playing, the field takes the registry's last
            // entry, not necessarily the playing one, and nextSong() hangs the completion listener
            // on it. If nothing is playing, the field keeps its previous value, which is null on a
            // fresh screen.
            for (MediaPlayer mediaPlayer : MediaPlayerRegistry.mList) {
                if (mediaPlayer != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<String>();
            try {
                // The default value serializes an empty list, so a missing key decodes to an empty
                // list and leads to the error toast below.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // With no stored index the last entry is chosen, and an out-of-range value is
                // clamped to it; for example, 5 entries with a stored 7 give position 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Only parts 0 and 2 of the split are used, as the title and URL; part 1 is
                // ignored here.
                String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = parts[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = parts[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }
            // startOderStop means 0 for playing and 1 for paused by the user. It means 2 when mode
            // 0 ran past index 0 (set in nextSong()) or when no player is attached here.
            startOderStop = (mediaPlayer != null) ? 0 : 2;
            // The flag is forced to 1 even when no player is attached, so the bar stays visible on
            // later resumes until a pause or the end of mode 0 clears it.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageView = findViewById(R.id.imageView18);
            // The icon shows the action a press will take: pause while playing, play otherwise.
            imageView.setImageResource(startOderStop == 0 ? R.drawable.pause : R.drawable.play);
            // The button acts on startOderStop: 0 pauses, 1 resumes the same player, and 2 builds
            // a new one. The flag is updated with each state so that the title click and the next
            // resume see the same status.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (startOderStop == 0) {
                        // pause() keeps the player prepared, which is why state 1 can simply call
                        // start() on it again.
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
                        // In state 2 a fresh player is built from the last list entry, and
                        // position moves there, so playback restarts from the end of the list.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = parts[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = parts[2];
                        url = url.replace("]", "");
                        try {
                            mediaPlayer.setDataSource(url);
                            // The prepared listener is set in the same UI-thread call, before the
                            // asynchronous prepare can report back, and it starts playback once
                            // the source is ready.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a rejected source the new player is released and the state stays
                            // 2, so the next press tries again from the same last entry.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // Registering the player, saving the index and arming nextSong() happen
                        // only after the source was accepted; nextSong() needs the field to
                        // already hold this new player.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });
            // Steps one entry toward index 0, wrapping from 0 to the last index; for example, with
            // 3 entries, 0 becomes 2. The old player is stopped and released first, and an
            // IllegalStateException from stop is caught so that release still runs.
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
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    // The state and flag are set to playing before the new source loads, so the
                    // icon shows pause straight away.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);
                    String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = parts[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = parts[2];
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
                        // If setDataSource fails, the backward step is repeated once to skip that
                        // entry; a second failure shows the play icon.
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
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);
                        parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = parts[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = parts[2];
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
                        } catch (IOException ioE) {
                            ioE.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    // Reached when either attempt accepted its source; mediaPlayer then holds that
                    // player.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The saved index is what the next resume reads to reopen at this entry.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    // Re-arms auto-advance on the new player, since the listener was attached to
                    // the released one.
                    nextSong();
                }
            });
            // Mirror of the backward button in the other direction: the last index wraps to 0, so
            // with 3 entries, 2 becomes 0 and 0 becomes 1.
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
                    String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = parts[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = parts[2];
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
                        // If setDataSource fails, the forward step is repeated once to skip that
                        // entry; a second failure shows the play icon.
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
                        imageView.setImageResource(R.drawable.pause);
                        parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = parts[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = parts[2];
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
                        } catch (IOException ioE) {
                            ioE.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    // As with the backward button, each new player needs its own completion
                    // listener.
                    nextSong();
                }
            });
        } else {
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Arms the current player so that, when it completes, the stored mode picks the next track. A
     * new player is then built and registered, the index is saved and nextSong() is called again
     * on it. This self-call is what keeps playback running track after track, so mediaPlayer must
     * already be assigned before each call.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read at completion time, so a change stored elsewhere applies to the
                // very next track.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                // Mode 0 moves toward index 0 and stops there; for example, position 3 goes to 2
                // and plays, while position 0 sets info to 0 and ends playback.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    if (datenAuslesen != null) {
                        // Both checks must hold: a lower index exists, and the current index lies
                        // inside the list.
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
                        String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = parts[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = parts[2];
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
                        // End of the walk: state 2 makes the play button rebuild from the last
                        // entry, and flag 0 hides the bar on the next resume.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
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
                    String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = parts[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = parts[2];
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
                    mediaPlayer.release();
                    String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = parts[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = parts[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Here the prepared listener is set outside the try block, so it is attached
                    // even when setDataSource threw.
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
                    // Each mode branch ends by re-arming, so the chain continues with the new
                    // player.
                    nextSong();
                }
            }
        });
    }
}
