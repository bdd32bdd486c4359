/*
 * Shows the stored shopping-list categories and a compact music bar on one portrait screen. The
 * categories come from a serialized string list in shared preferences and are bound to a
 * one-column RecyclerView; the list is rebuilt in onCreate and again on each onResume. The music
 * bar appears only while the preference flag musicPlayerPauseUndPlay is 1. It reads a serialized
 * playlist and tracks the current entry in the fields position and mediaPlayer. Newly created
 * players are added to MediaPlayerRegistry.mList and passed through nextSong, so their
 * end-of-track behaviour follows the stored playback mode. Preference flags written by the
 * navigation buttons and checked in onResume decide whether this screen closes itself when it
 * comes back to the front.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class b_zzzzzzz_einkaufsliste_en extends AppCompatActivity {

    ImageView home, einstellungen;
    /**
     * Opened in onCreate before any other method uses it. It holds the category data, the playlist
     * and the flags this screen reads and writes.
     */
    SharedPreferences sharedPreferences;
    /**
     * Category items built by eintraege. The list is replaced on each call, so a reload never
     * duplicates entries.
     */
    List<zzzzzzz_einkaufsliste_rubriken> rubriken;
    RelativeLayout sprachasisstentBTN;
    TextView textViewTitel;
    String titel;
    /**
     * Play-button state. 0 means a track is playing and the pause icon shows, 1 means paused, and
     * 2 means there is no usable player, so the next tap builds a new one from the last playlist
     * entry.
     */
    int startOderStop;
    /**
     * Player the bar currently controls. It is replaced rather than reused whenever the track
     * changes, because a released MediaPlayer cannot be started again.
     */
    MediaPlayer mediaPlayer;
    /**
     * Playlist entries from the music_player key. Each entry is split on the separator into at
     * least three parts, with the title in the first and the URL in the third.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Playback mode read at each track end. 0 steps back until index 0 and then stops, 1 steps
     * back and wraps to the last entry, and 2 replays the same entry.
     */
    int wiedergabe;
    int p;
    /**
     * Set in mode 0: 1 when a lower index exists and the next track should start, 0 when playback
     * should stop.
     */
    int info;
    /**
     * Index of the current entry in datenAuslesen. It is copied into positionMusicPlayerSP after a
     * successful track change, and musicPlayer reads it back from there.
     */
    int position;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzzzzzz_einkaufsliste_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Must run before eintraege, which reads from this preference file.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        eintraege();

        // Opens the screen for adding a category. This screen stays open, and its onResume reloads
        // the list when it comes back to the front.
        findViewById(R.id.button13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zzzzzzz_einkaufsliste_en.this, b_zzzzzzz_einkaufsliste_rubriken_hinzufuegen_en.class);
                startActivity(intent);
            }
        });

        // Switches to the bought-items screen and closes this one instead of stacking it.
        findViewById(R.id.besorgt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zzzzzzz_einkaufsliste_en.this, b_zzzzzzz_einkaufsliste_besorgt_en.class);
                startActivity(intent);
                finish();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the home flag at 1 in preferences; the onResume of this class finishes
                // whenever it reads that value.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zzzzzzz_einkaufsliste_en.this, b_einstellungen_en.class);
                startActivity(intent);
                // Marks settings as opened from here. This class itself only reads the separate
                // einst flag, in onResume.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zzzzzzz_einkaufsliste_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // Starts with the music bar hidden and the normal bar shown; musicPlayer, called from
        // onResume, swaps them when the flag says music is playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    } // end of on Create

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any leftover voice-assistant text before the screen is used again.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // Reloads the list so that categories added on another screen appear.
        eintraege();
        musicPlayer();

        // Either flag at 1 closes this screen as soon as it resumes. This class does not reset
        // either flag.
        if(sharedPreferences.getInt("home", 0) == 1){
            finish();
        }else if(sharedPreferences.getInt("einst", 0) == 1){
            finish(); }
    }

    /**
     * Shows or hides the music bar from the musicPlayerPauseUndPlay flag. When the bar is shown,
     * it adopts a playing player from the registry, loads the saved playlist entry and wires the
     * play, previous and next buttons. It runs on each onResume, so the listeners are set again
     * each time, and each setOnClickListener call replaces the earlier listener.
     */
    public void musicPlayer(){
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // Opens the full player only while the flag says music is playing. Before this screen
            // finishes, the current player is appended to the registry.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent intent = new Intent(b_zzzzzzz_einkaufsliste_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(b_zzzzzzz_einkaufsliste_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = b_zzzzzzz_einkaufsliste_en.this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered player reports playing, the most recently added registry entry
            // becomes the controlled player and gets the completion handling. A player that throws
            // while being queried is logged and skipped.
            for(MediaPlayer player :MediaPlayerRegistry.mList){
                if(player != null) {
                    try {
                        if (player.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                            nextSong();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            datenAuslesen = new ArrayList<>();

            try {
                // When the key is absent, the default is a serialized empty list. On IOException,
                // the empty list created above remains.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a saved position, or with one beyond the list, the last entry is used. For
                // example, 5 entries give index 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                String input = datenAuslesen.get(position);
                // The leading [ is removed from the title and the trailing ] from the URL.
                // parts[1] is not used by the bar.
                String[] parts = input.split("~a#ü#ü#y~");

                titel = parts[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = parts[2];
                url = url.replace("]", "");
            } else {
                // An empty or missing playlist only shows a toast; the buttons below are still
                // wired.
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // This branch is reached only when the flag was 1, so the bar starts in the playing
            // state with the pause icon.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView imageView18 = findViewById(R.id.imageView18);
            imageView18.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pauses only when a player exists. With state 0 and a null player, neither of
                    // the first two conditions holds, so the tap falls through to the else branch,
                    // which builds a new player.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        // Resumes the same paused player, so no new registry entry is added.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.pause);
                    } else {
                        // Reached in state 2 or when there is no player. It starts over from the
                        // last playlist entry and stores that index; with 5 entries, position
                        // becomes 4.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size()-1;
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        String input = datenAuslesen.get(position);
                        String[] parts = input.split("~a#ü#ü#y~");

                        titel = parts[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = parts[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once, and the prepared callback runs later
                            // on the main thread after this handler returns, so attaching the
                            // listener after the call still catches it.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // After a failed data source the player is released, the state goes to
                            // 2 and the handler returns before the registry and completion steps.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageView18 = findViewById(R.id.imageView18);
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }


                        System.out.println(url);
                        // Registering the player and then calling nextSong gives it the
                        // mode-dependent end-of-track behaviour.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous button. It stops and releases the current player, then lowers the index by
            // one and wraps from 0 to the last entry. With 5 entries, position 0 becomes 4 and
            // position 3 becomes 2.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mediaPlayer != null) {
                        try {
                            // stop throws IllegalStateException in states that do not allow it;
                            // the exception is logged and release is still called.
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
                    ImageView imageView18 = findViewById(R.id.imageView18);
                    imageView18.setImageResource(R.drawable.pause);

                    // The index is read without a size check, so the playlist must hold at least
                    // one entry here.
                    String input = datenAuslesen.get(position);
                    String[] parts = input.split("~a#ü#ü#y~");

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
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        // If the data source cannot be set, playback steps one entry further back
                        // and retries once. A second failure shows the play icon.
                        e.printStackTrace();
                        // The player was created just above, so this branch stops and releases it
                        // before the second attempt.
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

                        startOderStop = 0;
                        // imageView18 is the local variable found earlier in this handler.
                        imageView18.setImageResource(R.drawable.pause);

                        String retryInput = datenAuslesen.get(position);
                        String[] retryParts = retryInput.split("~a#ü#ü#y~");

                        titel = retryParts[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = retryParts[2];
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
                            // On the second failure, state 2 makes the next play tap rebuild from
                            // the last entry, and the failed player is not registered.
                            startOderStop = 2;
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }

                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The index is saved only after a data source has been set, so a double
                    // failure leaves the earlier saved index in place.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Next button, the mirror of the previous button. The index rises by one and wraps
            // from the last entry to 0, so with 5 entries position 4 becomes 0.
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

                    if (datenAuslesen != null) {
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView18 = findViewById(R.id.imageView18);
                    imageView18.setImageResource(R.drawable.pause);

                    String input = datenAuslesen.get(position);
                    String[] parts = input.split("~a#ü#ü#y~");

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
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            // On a data-source failure, the player is released and the index steps
                            // forward once more for a single retry, as in the previous button.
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
                        imageView18.setImageResource(R.drawable.pause);

                        String retryInput = datenAuslesen.get(position);
                        String[] retryParts = retryInput.split("~a#ü#ü#y~");

                        titel = retryParts[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = retryParts[2];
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
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }

                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // As in the previous button, the index is saved only after the data source was
                    // set.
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
     * Attaches the end-of-track handler to the current mediaPlayer field. Each branch that starts
     * a new player calls nextSong again for that player, so the handling passes from track to
     * track by listener registration rather than by a call stack that grows during playback.
     */
    public void nextSong(){

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // The mode is read at each track end, so a changed setting takes effect at the
                // next completion.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 walks down the playlist once. From position 3, the entries at 2, 1 and 0
                // follow; at position 0, info becomes 0 and playback stops with the play icon. A
                // position at or beyond the list size also stops. Any mode value other than 0, 1
                // or 2 leaves the finished player as it is.
                if(wiedergabe ==0){
                    if (mediaPlayer != null) {
                        // The finished player is stopped and released before its replacement is
                        // created.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        if (position-1 >= 0) {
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

                    if(info == 1) {
                        String input = datenAuslesen.get(position);
                        String[] parts = input.split("~a#ü#ü#y~");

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
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            // A data-source failure here is only logged; the player is still
                            // registered and still gets the handler.
                            e.printStackTrace();
                        }


                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    }else{
                        // Setting the flag to 0 makes a later musicPlayer call hide the bar, and
                        // state 2 makes the next play tap restart from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.play);
                    }
                }else if(wiedergabe == 1){

                    // Mode 1 loops downward. The index drops by one, and with 5 entries position 0
                    // wraps to 4.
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

                    String input = datenAuslesen.get(position);
                    String[] parts = input.split("~a#ü#ü#y~");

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

                }else if(wiedergabe==2){
                    // Mode 2 keeps position, so the same entry is loaded again into a fresh player
                    // after the finished one is released.
                    mediaPlayer.release();

                    String input = datenAuslesen.get(position);
                    String[] parts = input.split("~a#ü#ü#y~");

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
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the farbeStundenplaner entry from the preference file when this screen is
        // destroyed.
        sharedPreferences.edit().remove("farbeStundenplaner").apply();


    }


    /**
     * Rebuilds the category list from the einkaufsliste_kaufen key. Entries are read from the end
     * backwards, so the last stored entry is shown first; with 3 entries, i = 0 reads index 2 and
     * i = 2 reads index 0.
     */
    public void eintraege(){
        rubriken = new ArrayList<>();

        // This local shadows the playlist field of the same name, so loading categories leaves the
        // music bar's data untouched.
        ArrayList<String> datenAuslesen = new ArrayList<>();

        try {
            // When the key is absent, the default is a serialized empty list, so the result is
            // empty rather than missing. An IOException also leaves the list empty.
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_kaufen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        int groesseDatenAuslesen = datenAuslesen.size();

        if(groesseDatenAuslesen > 0) {

            for (int i = 0; i < groesseDatenAuslesen; i++) {
                String input = datenAuslesen.get(groesseDatenAuslesen - 1 - i);
                String[] parts = input.split("~a#ü#ü#y~");
                String part1 = parts[0];
                // The second part must be an integer text. Integer.parseInt throws
                // NumberFormatException otherwise, and nothing here catches it.
                int zahl = Integer.parseInt(parts[1]);

                System.out.println(input);

                rubriken.add(new zzzzzzz_einkaufsliste_rubriken(zahl, part1));

                // A new adapter is built over the growing list on each pass, so after the last
                // pass the view holds all entries.
                RecyclerView recyclerView = findViewById(R.id.rubrikenRV);
                b_zzzzzzz_einkaufsliste_rubrikenAdapter_en adapter = new b_zzzzzzz_einkaufsliste_rubrikenAdapter_en(b_zzzzzzz_einkaufsliste_en.this, rubriken);
                recyclerView.setLayoutManager(new GridLayoutManager(b_zzzzzzz_einkaufsliste_en.this, 1));
                recyclerView.setAdapter(adapter);
            }
        }else{
            // With no entries, a zero-count adapter replaces any earlier one, so categories from a
            // previous load disappear. The RecyclerView then creates no rows, so the stub methods
            // are not reached.
            RecyclerView recyclerView = findViewById(R.id.rubrikenRV);
            RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
                @NonNull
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

            recyclerView.setLayoutManager(new GridLayoutManager(b_zzzzzzz_einkaufsliste_en.this, 1));
            recyclerView.setAdapter(adapter);
        }
    }
}
