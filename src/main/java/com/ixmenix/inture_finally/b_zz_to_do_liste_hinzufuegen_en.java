/*
 * Adds one entry to a to-do list kept in shared preferences and also drives a small music bar that
 * takes over the playback started on other screens. The add button reads the text field, appends
 * an entry of the form text, "###" and a drawable id to the serialized list under to_do_liste,
 * then closes the screen. Home, settings and voice buttons either close the screen or open other
 * activities, and onResume closes it again when the home or einst flag is 1. The music part shares
 * the fields mediaPlayer, position, startOderStop and datenAuslesen between the play, previous and
 * next handlers and the completion listener from nextSong. Every player created here is appended
 * to MediaPlayerRegistry.mList, which is where the current player is found again.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class b_zz_to_do_liste_hinzufuegen_en extends AppCompatActivity {

    /**
     * Preferences file com.ixmenix.new_app, used by every handler here; musicPlayer assigns the
     * same file to it again before its handlers read it.
     */
    SharedPreferences sharedPreferences;

    EditText editText;
    ImageView home;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zz_to_do_liste_hinzufuegen_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        editText = findViewById(R.id.editText4);

        // Add button: it loads the stored list, appends the new entry and writes the whole list
        // back under the same key, so the load has to come before the save.
        findViewById(R.id.weiter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commas are dropped as in the voice adder; the list screen splits on commas.
                String text = editText.getText().toString().replace(",", "");
                ArrayList<String> ergebnis = new ArrayList<String>();
                try {
                    // When to_do_liste is not stored yet, the default is a serialized empty list,
                    // so the result starts empty instead of failing.
                    ergebnis = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("to_do_liste", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only the very first entry gets a leading space. With an empty list and the text
                // "Milk, eggs" the stored entry is " Milk eggs###" followed by the decimal id of
                // R.drawable.rot; later entries have no space.
                if (ergebnis.size() == 0){
                    ergebnis.add(" " + text + "###" + R.drawable.rot);
                } else {
                    ergebnis.add(text + "###" + R.drawable.rot);
                }
                try {
                    // apply writes in the background, and finish then returns to the screen below,
                    // which reads the list from the same key.
                    sharedPreferences.edit().putString("to_do_liste", speichern_von_arrays.serialize(ergebnis)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        home = findViewById(R.id.home);
        // Home button: it closes this screen and stores home = 1; nothing here resets that flag.
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        // Settings button: it opens the English settings screen and stores einstAktiv = 1.
        // onResume tests a different key, einst, so this write does not by itself close the screen
        // on return.
        einstellungen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent( b_zz_to_do_liste_hinzufuegen_en.this, b_einstellungen_en.class);
                b_zz_to_do_liste_hinzufuegen_en.this.startActivity(myIntent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        // Opens the voice input screen; onResume clears sprachassistentText whenever this screen
        // comes back.
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent myIntent = new Intent( b_zz_to_do_liste_hinzufuegen_en.this, b_y_sprachassistent_input_en.class);
                b_zz_to_do_liste_hinzufuegen_en.this.startActivity(myIntent);
            }
        });

        // Default state: the music bar clMusic is hidden and constraintLayout12 is shown, until
        // onResume calls musicPlayer and that finds playback active.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A local lookup of the same preferences file that the field uses.
        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // musicPlayer runs before the finish checks, so the music bar and its listeners are set up
        // even when the screen closes right after.
        musicPlayer();

        // A stored 1 under either home or einst closes the screen as soon as it returns to the
        // front.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------------------------------------------------\\
    //################################################################## Music Player \\###############################################################################\\
    MediaPlayer mediaPlayer;
    /**
     * Set by the completion listener in mode 0: 1 when an earlier entry exists to play, 0 when
     * playback should stop.
     */
    int info;
    String titel, url;
    /**
     * position indexes datenAuslesen. startOderStop holds 0 while playing with the pause icon, 1
     * while paused, and 2 after playback stopped or a start failed; the play button branches on
     * it.
     */
    int position, startOderStop;
    TextView textViewTitel;
    /**
     * Playlist read from the music_player key. Each entry is split on a fixed separator into a
     * title at index 0 and a URL at index 2.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Playback mode read from positionMusicPlayerWiedergabe each time a song completes: 0, 1 or 2,
     * as handled in nextSong.
     */
    int wiedergabe;
    int p;
    /**
     * Shows the music bar only while musicPlayerPauseUndPlay is 1, reattaches to the newest
     * registered player, loads the playlist and installs the play/pause, previous and next
     * handlers; otherwise it restores the default layout.
     */
    public void musicPlayer(){
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            // Tapping the title opens the full player view only while playback is flagged as
            // active. The current player is appended to the registry first, so it is the last
            // element there, and this screen then finishes.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent myIntent = new Intent(b_zz_to_do_liste_hinzufuegen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        b_zz_to_do_liste_hinzufuegen_en.this.startActivity(myIntent);
                        finish();
                    } else {
                        Toast.makeText(b_zz_to_do_liste_hinzufuegen_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered player is playing, the current player becomes the last element of
            // the list, not necessarily the one found playing, and nextSong gives it this screen's
            // completion listener. isPlaying can throw on a released player, which the catch
            // absorbs.
            for (MediaPlayer mPlayer : MediaPlayerRegistry.mList) {
                if (mPlayer != null) {
                    try {
                        if (mPlayer.isPlaying()) {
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
                    // A missing music_player key gives an empty list, which leads to the error
                    // toast below.
                    datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a saved position, or with one beyond the list, this starts at the last
                // entry.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // A "[" is removed from the title and a "]" from the URL, because the outermost
                // entries can carry list brackets from the stored form.
                String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = daten[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = daten[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }


            // The bar always starts in the playing state here, with the flag set to 1 and the
            // pause icon shown.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView startStop = findViewById(R.id.imageView18);
            startStop.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // State 0 with a player pauses it and state 1 resumes it. State 2, or state 0
                    // without a player, falls to the else branch, which builds a new player.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView startStop = findViewById(R.id.imageView18);
                        startStop.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView startStop = findViewById(R.id.imageView18);
                        startStop.setImageResource(R.drawable.pause);
                    } else {
                        // A fresh player is needed because the previous one was released by a
                        // completion or a failed start.
                        mediaPlayer = new MediaPlayer();
                        // Restarting after state 2 always takes the last list entry, and position
                        // moves there.
                        position = datenAuslesen.size() - 1;
                        String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
                        url = url.replace("]", "");
                        try {
                            // Below method is used to set our url to our media player.
                            mediaPlayer.setDataSource(url);

                            // Below method is used to prepare our media player.
                            mediaPlayer.prepareAsync();

                            // Below method is used to set our media player to start player when prepared.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a failed data source the player is released and the bar shows
                            // play with state 2, so the next tap takes this branch again.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println("" + url);
                        // The new player is registered and the position stored before nextSong
                        // attaches the completion handling to it.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView startStop = findViewById(R.id.imageView18);
                        startStop.setImageResource(R.drawable.pause);
                    }
                }
            });

            // This is the previous button. It steps the index down and wraps from 0 to the last
            // index, so with 5 entries position 0 becomes 4.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Previous button: the old player is stopped, where stop may throw if it was
                    // never prepared, and released before a new one is built for the new position.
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

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView startStop = findViewById(R.id.imageView18);
                    startStop.setImageResource(R.drawable.pause);
                    String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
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
                        // If the data source fails, it steps back one more entry and tries once
                        // again. A second failure shows the play icon.
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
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

                        // After the retry the bar shows pause again; only a second IOException
                        // switches it to play with state 2.
                        startOderStop = 0;
                        startStop.setImageResource(R.drawable.pause);
                        String[] daten2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = daten2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten2[2];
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
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            startOderStop = 2;
                            startStop.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println("" + url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The stored position is removed and then written again, so
                    // positionMusicPlayerSP always matches the entry now loading.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            // This is the next button. It steps the index up and wraps from the last index to 0,
            // so with 5 entries position 4 becomes 0.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Next button: it works like the previous button but moves the index upward.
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
                    ImageView startStop = findViewById(R.id.imageView18);
                    startStop.setImageResource(R.drawable.pause);
                    String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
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
                        // If the data source fails, it advances one more entry and tries once
                        // again. A second failure shows the play icon.
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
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
                        startStop.setImageResource(R.drawable.pause);
                        String[] daten2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = daten2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten2[2];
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
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            startOderStop = 2;
                            startStop.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    // The same registration and position save as the previous button, then
                    // nextSong for the new player.
                    System.out.println("" + url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });
        } else {
            // Without active playback the bar stays hidden and none of the music listeners are
            // installed.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a completion listener to the current mediaPlayer. Each branch that starts a new
     * player calls nextSong again, so that listener chain keeps going song after song; it needs
     * mediaPlayer to be non-null.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                        // Mode 0 walks the playlist toward index 0 without wrapping. With position
                        // 3 it plays entry 2, and at position 0 it stops.
                        if (wiedergabe == 0) {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                            } else {
                                position--;
                            }

                            if (datenAuslesen != null) {
                                // The next entry is taken only when position - 1 is at least 0 and
                                // position is still inside the list, for example position 5 with 3
                                // entries sets info to 0.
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
                                String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                                titel = daten[0];
                                titel = titel.replace("[", "");
                                textViewTitel.setText(titel);
                                url = daten[2];
                                url = url.replace("]", "");
                                mediaPlayer = new MediaPlayer();
                                try {
                                    // Below method is used to set our url to our media player.
                                    mediaPlayer.setDataSource(url);

                                    // Below method is used to prepare our media player.
                                    mediaPlayer.prepareAsync();

                                    // Below method is used to set our media player to start player when prepared.
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            mp.start();
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                System.out.println("" + url);
                                MediaPlayerRegistry.mList.add(mediaPlayer);
                                sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                                sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                                nextSong();
                            } else {
                                // End of the list in mode 0: state 2 and flag 0 with the play
                                // icon, so the play button later restarts from the last entry.
                                startOderStop = 2;
                                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                                ImageView startStop = findViewById(R.id.imageView18);
                                startStop.setImageResource(R.drawable.play);
                            }
                        } else if (wiedergabe == 1) {
                            // Mode 1 also walks toward index 0 but wraps. With 5 entries position
                            // 0 becomes 4, so the list repeats endlessly.
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                            } else {
                                if (position > 0) {
                                    position--;
                                }
                            }

                            if (datenAuslesen != null) {
                                if (position > 0) {
                                    position--;
                                } else {
                                    position = datenAuslesen.size() - 1;
                                }
                            }
                            String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                            titel = daten[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            url = daten[2];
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

                            System.out.println("" + url);
                            MediaPlayerRegistry.mList.add(mediaPlayer);
                            sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                            nextSong();
                        } else if (wiedergabe == 2) {
                            // Mode 2 releases the finished player and plays the same position
                            // again, so one song repeats. Any other mode value does nothing, and
                            // playback simply ends.
                            mediaPlayer.release();
                            String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                            titel = daten[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            url = daten[2];
                            url = url.replace("]", "");
                            mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(url);
                                mediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // This listener is set after the try block, so it is installed even
                            // when setDataSource threw.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                            System.out.println("" + url);
                            MediaPlayerRegistry.mList.add(mediaPlayer);
                            sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                            nextSong();
                        }
                    }
                }
        );
    }
}
