/*
 * Builds the days-counter list from the serialized "days_counter" string list in shared
 * preferences and turns each end date into a count of days left through restTage. The list is
 * rebuilt in both onCreate and every onResume, so changes to the stored list show when the screen
 * returns to the front. Navigation between screens runs through flags in the same preference file:
 * the home button sets "home", and onResume closes the screen when "home" or "einst" is 1. The
 * player bar reads the "music_player" list, keeps the current track index in position and the
 * button state in startOderStop, and stores the index under "positionMusicPlayerSP" after each
 * track change. Each MediaPlayer created here is added to MediaPlayerRegistry.mList and gets its
 * completion listener from nextSong, which picks the following track by the mode in
 * "positionMusicPlayerWiedergabe", so playback moves on through a chain of listeners rather than a
 * loop.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen that lists the days counters stored under the "days_counter" preference, newest first,
 * each with the days left until its end date. While music is marked as playing, it shows a small
 * player bar that controls the MediaPlayer kept in MediaPlayerRegistry.
 */
public class zzzzzzzzz_days_counter extends AppCompatActivity {

    Button hinzufuegen;
    List<zzzzzzzzz_days_counter_eintraege> eintraege;

    /**
     * Deserialized "days_counter" entries in stored order; eintraege replaces this list on every
     * call.
     */
    ArrayList<String> datenAuslesen2;
    int laengeArray;
    /**
     * State of the play/pause button: 0 playing, 1 paused by that button, 2 no usable player (a
     * load failed or mode 0 reached the end), which makes the next tap load a track afresh.
     */
    int startOderStop;
    MediaPlayer mediaPlayer;
    ImageView home, einstellungen;
    RelativeLayout sprachasisstentBTN;
    SharedPreferences sharedPreferences;

    TextView textViewTitel;
    /**
     * Deserialized "music_player" entries that position indexes into; the track buttons and
     * nextSong read this copy without reloading it, so changes to the stored list only appear
     * after the next musicPlayer call.
     */
    ArrayList<String> datenAuslesen;
    /**
     * position is the current track index into datenAuslesen; info is set by nextSong in mode 0, 1
     * when an earlier track exists and 0 when playback should stop; wiedergabe holds the play mode
     * read at each track end.
     */
    int position, info, p, wiedergabe;
    /**
     * Title and stream URL of the track most recently parsed from datenAuslesen.
     */
    String titel, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzzzz_days_counter);

        // Locking portrait means a rotation does not recreate the activity and rebuild the list
        // and player bar.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Same preference file as the other screens, which read and write the same keys ("home",
        // "days_counter", "music_player" and others).
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // The add screen is started with startActivity, so no result comes back; a new counter
        // appears because onResume calls eintraege again.
        hinzufuegen = findViewById(R.id.add);
        hinzufuegen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent add = new Intent(zzzzzzzzz_days_counter.this, zzzzzzzzz_days_counter_hinzufuegen.class);
                startActivity(add);
            }
        });

        // onResume always follows onCreate and calls eintraege too, so on first start the list is
        // built twice.
        eintraege();

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the close, so the write after it still runs; "home" is not
                // reset to 0 in this class, and onResume tests it on every return.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The class name is written out in full because the local variable einstellungen
                // would otherwise obscure the type of the same name.
                Intent einstellungen= new Intent(zzzzzzzzz_days_counter.this, com.ixmenix.inture_finally.einstellungen.class);
                startActivity(einstellungen);
                // Marks the settings screen as open; onResume, by contrast, tests the key "einst"
                // when deciding whether to close.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sprachassistentIntent = new Intent(zzzzzzzzz_days_counter.this, y_sprachassistent_input.class);
                startActivity(sprachassistentIntent);
            }
        });

        // The screen starts with the player bar hidden and the other bar shown; musicPlayer,
        // called from onResume, swaps them when music is flagged as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // Rebuilding here picks up counters added or changed while another screen was in front.
        eintraege();

        musicPlayer();

        // Tested after the rebuild, so a screen that set either flag while it was in front makes
        // this one close as soon as it comes back; neither flag is cleared here.
        if (sharedPreferences.getInt("home", 0) == 1) { finish(); }
        else if (sharedPreferences.getInt("einst", 0) == 1) { finish(); }

    }

    /**
     * All setup happens only while "musicPlayerPauseUndPlay" is 1; since this runs on every
     * resume, each listener set below replaces the one set on that view the time before.
     */
    public void musicPlayer(){
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The flag is read at tap time, not when the listener was set, so pausing from
                    // this bar blocks the switch to the full player.
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent musicPlayerAufruf = new Intent(zzzzzzzzz_days_counter.this, zzzzzzzzzz_music_player_aufruf.class);
                        // The current player is put into the registry before this screen finishes,
                        // handing it over through that shared list.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(musicPlayerAufruf);
                        finish();
                    }
                    else{
                        Toast.makeText(zzzzzzzzz_days_counter.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }

                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Adopts playback that is already running: for a playing entry it takes the last
            // registered player, not necessarily that entry, and chains nextSong's listener onto
            // it. This class never removes players from the registry, so it can hold released
            // ones, and isPlaying on a released player throws IllegalStateException, which the
            // catch absorbs.
            for(MediaPlayer mp : MediaPlayerRegistry.mList){
                if (mp != null) {
                    try {
                        if (mp.isPlaying()){
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() -1);
                            nextSong();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // Reset first so a failed read leaves an empty list rather than the previous one; for
            // a missing key the default argument serializes an empty list.
            datenAuslesen = new ArrayList<>();
            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(datenAuslesen != null && !datenAuslesen.isEmpty()){
                // Falls back to the last index when no valid position is stored.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                // A stored index beyond a list that has since shrunk is also reset to the last
                // entry; e.g. a stored 5 with 3 tracks gives 2.
                if (position < 0 || position >= datenAuslesen.size()){
                    position = datenAuslesen.size() - 1;
                }

                String list = datenAuslesen.get(position);
                // The title is the first part and the stream URL the third; the second part is not
                // used here. An entry with fewer than three parts throws
                // ArrayIndexOutOfBoundsException.
                String[] list1 = list.split("~a#ü#ü#y~");

                titel = list1[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = list1[2];
                url = url.replace("]", "");
            }
            else{
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // Reaching this branch means music is flagged as playing, so the bar starts in state 0
            // with the pause icon, whether or not a player was adopted above.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            // State 0 with a player pauses it, state 1 resumes it, and any other case, including
            // state 0 with no player yet, loads the last entry into a new player.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (startOderStop == 0 && mediaPlayer != null){
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                    else if (startOderStop == 1){
                        // State 1 is only set by the branch above, where mediaPlayer was non-null,
                        // so the same player is resumed.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                    else{
                        // Reached in state 2, or in state 0 with no player: it always starts from
                        // the last entry, not from the stored position.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String list = datenAuslesen.get(position);
                        String[] list1 = list.split("~a#ü#ü#y~");

                        titel = list1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = list1[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once and the listener starts playback when
                            // loading finishes, so the lines after the try run before any sound
                            // plays.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    // The parameter shadows the field, so this starts the player
                                    // that finished preparing even if the field has since moved on
                                    // to another.
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            // setDataSource failed: the new player is freed and state 2 makes the
                            // next tap try the last entry again.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);
                        // Registering the player and storing its index lets the next musicPlayer
                        // call resume at this track; nextSong then chains the track after it.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous button: steps back one entry, wrapping from index 0 to the last; e.g. with
            // 3 tracks, position 0 becomes 2. The current player is stopped and released first,
            // and an IllegalStateException from stop is caught so release still runs.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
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

                    if(datenAuslesen != null){
                        if (position > 0){
                            position--;
                        }
                        else{
                            position = datenAuslesen.size()-1;
                        }
                    }

                    startOderStop = 0;
                    // The bar is switched to the playing state before the new track has loaded.
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String list = datenAuslesen.get(position);
                    String[] list1 = list.split("~a#ü#ü#y~");

                    titel = list1[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = list1[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try{
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    }
                    catch (IOException e) {
                        // After a failed load one more step back is tried with the same wrap rule;
                        // e.g. with 3 tracks, a failure at 2 moves on to 1. A second failure sets
                        // state 2 and the play icon and returns before anything is registered.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }
                        else{
                            position--;
                        }

                        if(datenAuslesen != null){
                            if (position > 0){
                                position--;
                            }
                            else{
                                position = datenAuslesen.size()-1;
                            }
                        }

                        startOderStop = 0;
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        list = datenAuslesen.get(position);
                        list1 = list.split("~a#ü#ü#y~");

                        titel = list1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = list1[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try{
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        }
                        catch (IOException ee) {
                            ee.printStackTrace();
                            startOderStop = 2;
                            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);
                    // Reached only once a data source was set, on the first or the second try.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Chains the completion listener onto the new player so the play mode decides
                    // what follows this track.
                    nextSong();

                }
            });

            // Next button, the mirror of the previous one: steps forward, wrapping from the last
            // index to 0; e.g. with 3 tracks, position 2 becomes 0, and a failed load there moves
            // on to 1.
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

                    if(datenAuslesen != null){
                        if (position < datenAuslesen.size()-1){
                            position++;
                        }
                        else{
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String list = datenAuslesen.get(position);
                    String[] list1 = list.split("~a#ü#ü#y~");

                    titel = list1[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = list1[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try{
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    }
                    catch (IOException e) {
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }
                        else{
                            position++;
                        }

                        if(datenAuslesen != null){
                            if (position < datenAuslesen.size()-1){
                                position++;
                            }
                            else{
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        list = datenAuslesen.get(position);
                        list1 = list.split("~a#ü#ü#y~");

                        titel = list1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = list1[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try{
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        }
                        catch (IOException ee) {
                            // Second failure in a row: no further track is tried, and state 2
                            // makes the play button start afresh from the last entry.
                            ee.printStackTrace();
                            startOderStop = 2;
                            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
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

        }
        else{
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }

    }


    /**
     * Sets, on the player held in the field at the time of the call, the listener that runs when
     * its track ends; each player created inside calls nextSong again, so every player carries one
     * listener and playback continues as a chain. The field must not be null when this is called.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {

                // The mode is read at each track end, so changing it during a track takes effect
                // when that track finishes.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 plays toward index 0 and then stops: with 3 tracks starting at 2 it plays
                // 1, then 0, and when 0 ends position-1 is -1, so info becomes 0. Tracks after the
                // starting index are never reached in this mode.
                if(wiedergabe == 0){ //alle Songs
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    else{
                        position--;
                    }

                    if(datenAuslesen != null){
                        if ((position-1) >= 0){
                            if (position < datenAuslesen.size()){
                                position--;
                                info = 1;
                            }
                            else{
                                info = 0;
                            }
                        }
                        else{
                            info = 0;
                        }
                    }

                    // A failed load is only printed here; the new player is still registered, its
                    // index stored and nextSong chained onto it.
                    if (info == 1){
                        String list = datenAuslesen.get(position);
                        String[] list1 = list.split("~a#ü#ü#y~");

                        titel = list1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = list1[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try{
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }

                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    }
                    else{
                        // End of the list in mode 0: clearing the flag and setting state 2 means
                        // the next tap on play starts again from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                }
                else if (wiedergabe == 1){//alle Songs wiederholen
                    if (mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    else if (position > 0){
                        position--;
                    }

                    // Mode 1 steps back with wrap-around, so it loops without end; e.g. with 3
                    // tracks, index 0 is followed by 2.
                    if (datenAuslesen != null) {
                        if (position > 0){
                            position--;
                        }
                        else{
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String list = datenAuslesen.get(position);
                    String[] list1 = list.split("~a#ü#ü#y~");

                    titel = list1[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = list1[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try{
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    }
                    catch (IOException e) {
                        // As in mode 0, a failed load is only printed and the player is registered
                        // and chained anyway.
                        e.printStackTrace();
                    }

                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
                else if (wiedergabe == 2){//nur einen Song
                    // Mode 2 repeats the same track: position is left unchanged, and a fresh
                    // player is loaded from the same URL instead of reusing the released one.
                    mediaPlayer.release();

                    String list = datenAuslesen.get(position);
                    String[] list1 = list.split("~a#ü#ü#y~");

                    titel = list1[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = list1[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try{
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    }
                    catch (IOException e) {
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
     * Rebuilds the counter list from scratch on each call, replacing both the item list and the
     * adapter, so the RecyclerView matches the stored strings at that moment.
     */
    public void eintraege(){
        eintraege = new ArrayList<>();

        datenAuslesen2 = new ArrayList<>();
        try {
            // A failed read leaves the empty list created on the line above, which shows as an
            // empty screen.
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("days_counter", (speichern_von_arrays.serialize(new ArrayList<String>()))));
        } catch (IOException e) {
            e.printStackTrace();
        }

        laengeArray = datenAuslesen2.size();


        if (laengeArray > 0){
            for (int i = 0; i < laengeArray; i++){
                // Reads from the end, so the newest stored entry is shown first: adapter position
                // i is stored index laengeArray-1-i, which _bearbeiten edits or deletes for
                // "days_counter_position" i.
                String list = datenAuslesen2.get(laengeArray - 1 - i);
                // Each entry is title, description, colour drawable id, start date and end date,
                // joined by "~a#ü#ü#y~".
                String[] list1 = list.split("~a#ü#ü#y~");


                String eintragsTitel = list1[0];
                String eintragsBeschreibung = list1[1];
                // The colour part must be an integer drawable id; any other text throws
                // NumberFormatException, which is not caught, and an entry with fewer than five
                // parts throws ArrayIndexOutOfBoundsException.
                int eintragsFarbe = Integer.parseInt(list1[2]);
                String eintragsStartDatum = list1[3];
                String eintragsEndDatum = list1[4];

                // Days left are computed once per rebuild, so the number shown only changes when
                // the screen is rebuilt, as on each resume.
                eintraege.add(new zzzzzzzzz_days_counter_eintraege(eintragsFarbe, restTage(eintragsEndDatum), eintragsStartDatum, eintragsEndDatum, eintragsTitel, eintragsBeschreibung));


                // A new adapter is set after each entry; the one set in the final pass covers the
                // whole list.
                RecyclerView eintragDaysCounter = findViewById(R.id.eintraegeRV);
                zzzzzzzz_days_counter_eintraegeAdapter adapter = new zzzzzzzz_days_counter_eintraegeAdapter(this, eintraege);
                eintragDaysCounter.setLayoutManager(new GridLayoutManager(this, 1));
                eintragDaysCounter.setAdapter(adapter);
            }
        }else{
            // An empty list still gets an adapter with no items, replacing the previous one, so
            // the last counter disappears from the screen once it is removed from storage instead
            // of staying visible.
            RecyclerView eintragDaysCounter = findViewById(R.id.eintraegeRV);
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public int getItemCount() {
                    return 0;
                }

                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                    // Never called, because getItemCount is 0.
                    return null;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

                }
            };
            eintragDaysCounter.setLayoutManager(new GridLayoutManager(this, 1));
            eintragDaysCounter.setAdapter(adapter);
        }

    }

    /**
     * Days from today to the end date, which comes as "d.M.yyyy" (calendar), "dd.MM.yyyy" (voice)
     * or "[d,m,y]". As in _bearbeiten, dots become commas and the brackets are stripped. A date in
     * the past gives a negative number.
     */
    public String restTage(String endDatum){
        // Turning dots into commas lets both the dotted and the bracketed form split into three
        // parts; fewer than three parts, or text that is not a number, throws an exception that is
        // not caught here.
        String[] datum = endDatum.replace(".", ",").split(",");
        int tag = Integer.parseInt(datum[0].replace("[", ""));
        int monat = Integer.parseInt(datum[1]);
        int jahr = Integer.parseInt(datum[2].replace("]", ""));

        // Today is cut back to midnight so the time of day does not shift the result.
        Calendar heute = Calendar.getInstance();
        heute.set(Calendar.HOUR_OF_DAY, 0);
        heute.set(Calendar.MINUTE, 0);
        heute.set(Calendar.SECOND, 0);
        heute.set(Calendar.MILLISECOND, 0);

        Calendar ende = Calendar.getInstance();
        // clear resets every field, including the time, so the end date also falls at midnight in
        // the default time zone, matching today above.
        ende.clear();
        // Calendar months start at 0, hence monat - 1. Calendar is lenient by default, so a day
        // out of range, such as 32, rolls over into the next month instead of failing. An end date
        // two days after today gives 2 × 86400000 / 86400000.0 = 2, and yesterday gives -1.
        ende.set(jahr, monat - 1, tag);

        // Rounded, so a day with a clock change (23 or 25 hours) still counts as one day.
        return String.valueOf(Math.round((ende.getTimeInMillis() - heute.getTimeInMillis()) / 86400000.0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes "farbeStundenplaner" from the shared file whenever this screen is destroyed,
        // including after the home button's finish.
        sharedPreferences.edit().remove("farbeStundenplaner").apply();
    }
}
