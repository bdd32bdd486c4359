/*
 * Shows the entries stored under the preference key "einkaufsliste_besorgt" in a one-column
 * RecyclerView, newest entry first, and hosts a small music bar that drives a MediaPlayer over a
 * playlist stored under "music_player". onCreate wires the navigation buttons and builds the list.
 * onResume rebuilds the list, calls musicPlayer, and closes the screen when the "home" or "einst"
 * flag is 1. musicPlayer shows the bar only while "musicPlayerPauseUndPlay" is 1, takes over a
 * player from MediaPlayerRegistry, and binds play/pause, previous and next buttons. Every new
 * player must then go through nextSong, whose completion listener picks the following track by the
 * mode in "positionMusicPlayerWiedergabe". List entries and playlist entries are both strings cut
 * into fields by the same separator, and the current playlist index lives in the position field
 * and is mirrored to "positionMusicPlayerSP".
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

public class zzzzzzz_einkaufsliste_besorgt extends AppCompatActivity {

    /**
     * Rebuilt from scratch by each eintraege call and handed to the adapter, so it mirrors the
     * stored entries in reverse order.
     */
    List<zzzzzzz_einkaufsliste_rubriken> rubriken;

    /**
     * Private preference file that holds every flag and list this screen reads or writes; it must
     * be assigned before eintraege runs.
     */
    SharedPreferences sharedPreferences;

    ImageView home;
    ImageView einstellungen;

    RelativeLayout sprachasisstentBTN;

    /**
     * Playlist entries loaded in musicPlayer. eintraege uses a local variable of the same name, so
     * building the list never touches this field.
     */
    ArrayList<String> datenAuslesen;

    /**
     * The player the bar controls. Track changes replace it with a fresh instance, and each new
     * instance is passed through nextSong so its end triggers the next track.
     */
    MediaPlayer mediaPlayer;

    TextView textViewTitel;

    String titel;

    String url;

    /**
     * Bar state shared by the buttons and the completion listener: 0 means playing and 1 means
     * paused. 2 means no usable player, after a failed load or the end of the playlist in mode 0,
     * and the play button then builds a new player.
     */
    int startOderStop;
    /**
     * Index into datenAuslesen of the current track, saved as "positionMusicPlayerSP" after each
     * track change.
     */
    int position;
    /**
     * Mode read at each track end. 0 steps down and stops after index 0, 1 steps down and wraps,
     * and 2 repeats the same track; any other value starts nothing.
     */
    int wiedergabe;
    /**
     * Set only by mode 0 of the completion listener: 1 when a lower index exists to play next, 0
     * when playback should stop.
     */
    int info;
    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzz_einkaufsliste_besorgt);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Assigned before eintraege, which reads the stored list through it.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // onResume, which runs right after onCreate, fills the list again, so entries changed on
        // screens opened from here show up on return.
        eintraege();

        // Opens the add screen without finishing this one; new entries appear when onResume
        // rebuilds the list.
        findViewById(R.id.button13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzzzzz_einkaufsliste_besorgt.this, zzzzzzz_einkaufsliste_rubriken_hinzufuegen.class);
                startActivity(intent);
            }
        });

        // Finishing after the switch keeps this screen off the back stack.
        findViewById(R.id.kaufen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzzzzz_einkaufsliste_besorgt.this, zzzzzzz_einkaufsliste.class);
                startActivity(intent);
                finish();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is not reset here; this screen's own onResume also finishes whenever it
                // reads "home" as 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzzzzz_einkaufsliste_besorgt.this, einstellungen.class);
                startActivity(intent);
                // onResume checks the key "einst", not "einstAktiv", so this write alone does not
                // close the screen on return.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzzzzz_einkaufsliste_besorgt.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // The bar starts hidden; musicPlayer, called from onResume, shows it when the stored flag
        // says music is playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Rebuilt on every resume, so changes made on other screens are reflected without
        // recreating the activity.
        eintraege();

        musicPlayer();

        // A flag of 1 closes the screen right after it resumes. Neither flag is cleared here, so
        // the screen keeps closing on each resume until other code resets it.
        if(sharedPreferences.getInt("home", 0) == 1){
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }

    }

    /**
     * Runs on each resume and sets up the bar only while "musicPlayerPauseUndPlay" is 1; otherwise
     * it hides the bar and binds nothing. It takes over a player from the registry, loads the
     * playlist and the saved index, and shows that entry's title. It then binds the three control
     * buttons, which share the position, startOderStop and mediaPlayer fields with nextSong.
     */
    public void musicPlayer(){

        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            // Hands the current player to the full player screen. Adding it makes it the
            // registry's last entry, the same entry musicPlayer picks up, and finishing closes
            // this screen.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent intent = new Intent(zzzzzzz_einkaufsliste_besorgt.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(zzzzzzz_einkaufsliste_besorgt.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Whenever any registered player is still playing, mediaPlayer takes the registry's
            // last entry and gets a completion listener through nextSong. If none is playing,
            // mediaPlayer keeps its previous value, which is null on the first call.
            for(MediaPlayer mPlayer : MediaPlayerRegistry.mList){
                if(mPlayer != null){
                    try{
                        if(mPlayer.isPlaying()) {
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
                // The default is a serialized empty list, so a missing key yields an empty
                // playlist and the error toast below.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(datenAuslesen != null && !datenAuslesen.isEmpty()){
                // With no saved position, or one out of range, the last list entry is shown.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Each entry is cut into at least three fields. Every "[" is removed from the
                // first field, the title, and every "]" from the third, the URL; the second field
                // is not read here.
                String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = split[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = split[2];
                url = url.replace("]", "");
            } else {
                // With no playlist entries the title keeps its previous text and position keeps
                // its previous value.
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar starts in state 0 with the pause icon, because the flag checked above marks
            // music as playing.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);

            // Play/pause: state 0 with a player pauses it, and state 1 resumes the same player.
            // Any other case, state 2 or state 0 with no player, builds a new player. Each branch
            // writes the matching "musicPlayerPauseUndPlay" value, so the bar stays visible on the
            // next resume only while music plays.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();

                        startOderStop = 1;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }

                    else if(startOderStop == 1) {
                        mediaPlayer.start();

                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    }

                    else {
                        mediaPlayer = new MediaPlayer();

                        // A fresh start begins at the last entry, not at the saved position; with
                        // five entries it plays index 4.
                        position = datenAuslesen.size() - 1;
                        String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = split[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once, and the listener starts playback when
                            // preparation ends, so the pause icon shows before sound begins.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            // A failed setDataSource releases the new player and drops the bar to
                            // state 2 with the play icon, so the next tap starts over.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageView = findViewById(R.id.imageView18);
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // Registered so that a later musicPlayer call finds it as the registry's
                        // last entry.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        // Called after the assignment above so the completion listener attaches to
                        // this new player.
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous track: stops and releases the current player and steps position down one,
            // wrapping from 0 to the last index. With three entries, 2 goes to 1 and 0 goes to 2.
            // It then builds and starts a player for that entry.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(mediaPlayer != null){
                        try {
                            // stop throws IllegalStateException when the player is in a state that
                            // does not allow stopping; catching it lets release and the track
                            // change go ahead.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if(datenAuslesen != null){
                        if(position > 0){
                            position -= 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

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
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException e) {
                        // If the entry's URL cannot be set, the new player is released and the
                        // handler skips one more entry down, using the same wrap rule, and tries
                        // that one. If that also fails, the bar falls to state 2 with the play
                        // icon and nothing is registered.
                        e.printStackTrace();

                        if(mediaPlayer != null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position -= 1;
                        }

                        if(datenAuslesen != null){
                            if(position > 0){
                                position -= 1;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;

                        // imageView is the play/pause button looked up before the try block.
                        imageView.setImageResource(R.drawable.pause);

                        String[] split2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = split2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = split2[2];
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
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }


                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The put that follows writes the same key, so the stored value ends as the
                    // new position.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Next track: the mirror of the previous button, stepping up and wrapping from the
            // last index to 0. With three entries, 1 goes to 2 and 2 goes to 0. On a URL failure
            // it skips one further entry up once before giving up in state 2.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mediaPlayer != null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if(datenAuslesen != null){
                        if(position < datenAuslesen.size() -1){
                            position += 1;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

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
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();

                        if(mediaPlayer != null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position += 1;
                        }

                        if(datenAuslesen != null){
                            if(position < datenAuslesen.size() -1){
                                position += 1;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;

                        imageView.setImageResource(R.drawable.pause);

                        String[] split2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = split2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = split2[2];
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
            // Flag not 1: the list area is shown instead of the bar, and no control buttons are
            // bound.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Attaches to the current mediaPlayer a completion listener that picks and starts the
     * following track, so mediaPlayer must be non-null when this is called. Each new player the
     * listener creates is passed back into this method, so playback advances track by track. The
     * mode is read again at every track end, so a mode change takes effect from the next track on.
     */
    public void nextSong() {

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {

                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if(wiedergabe == 0){

                    if(mediaPlayer != null){
                        // The finished player is stopped and released before a new one replaces
                        // the field.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position -= 1;
                    }

                    // Mode 0 steps down and stops at the bottom. Starting at index 2 of five
                    // entries, it plays index 1, then index 0, and when index 0 ends info becomes
                    // 0 and playback stops. An index at or above the list size also ends playback.
                    if(datenAuslesen != null){
                        if(position - 1 >= 0){
                            if(position < datenAuslesen.size()){
                                position -= 1;
                                info = 1;
                            } else {
                                info = 0;
                            }
                        } else {
                            info = 0;
                        }
                    }

                    if(info == 1){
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
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            // A failed setDataSource is only logged. The new player is still
                            // registered and given a listener, but it is never prepared, so
                            // nothing plays from it.
                            e.printStackTrace();
                        }
                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // End of the playlist in mode 0: state 2 and flag 0, so the play button
                        // builds a new player and the bar is hidden on the next resume.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }

                }

                else if(wiedergabe == 1){

                    // Mode 1 loops downward with the same wrap rule as the previous button; with
                    // five entries, index 0 is followed by index 4.
                    if(mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if(position > 0){
                            position -= 1;
                        }
                    }

                    if(datenAuslesen != null){
                        if(position > 0){
                            position -= 1;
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

                else if(wiedergabe == 2){

                    // Mode 2 repeats the track: the finished player is released and a new one is
                    // built for the same position from that entry's URL.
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

    /**
     * Rebuilds rubriken from the list stored under "einkaufsliste_besorgt" and binds it to
     * rubrikenRV. Entries are read from last to first, so the most recently stored entry is shown
     * on top; a stored list A, B, C is shown as C, B, A. With no entries, an adapter with zero
     * items replaces any earlier one, so old rows disappear.
     */
    public void eintraege(){
        rubriken = new ArrayList<>();

        // Local list that shadows the playlist field of the same name.
        ArrayList<String> datenAuslesen = new ArrayList<>();

        try {
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_besorgt", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        int laenge = datenAuslesen.size();

        if(laenge > 0){
            for (int i = 0; i < laenge; i++) {
                String splitString = datenAuslesen.get(laenge - 1 - i);
                String[] split = splitString.split("~a#ü#ü#y~");

                String eintrag = split[0];
                // The second field must be an integer; parseInt throws NumberFormatException on
                // anything else, and this method does not catch it.
                int aufgehakt = Integer.parseInt(split[1]);

                System.out.println(splitString);

                rubriken.add(new zzzzzzz_einkaufsliste_rubriken(aufgehakt, eintrag));

                // The adapter and layout manager are set inside the loop, so they are replaced
                // once per entry, and the last pass binds the complete list.
                RecyclerView recyclerView = findViewById(R.id.rubrikenRV);
                RecyclerView.Adapter mAdapter = new zzzzzzz_einkaufsliste_rubrikenAdapter2(this, rubriken);
                // Span count 1 gives a single column.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setAdapter(mAdapter);
            }
        } else {
            RecyclerView recyclerView = findViewById(R.id.rubrikenRV);
            // With zero items, onCreateViewHolder is never called, so its null result is never
            // used.
            RecyclerView.Adapter mAdapter = new RecyclerView.Adapter() {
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
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);
        }
    }

}
