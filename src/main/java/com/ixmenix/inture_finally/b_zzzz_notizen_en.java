/*
 * Shows the stored notes as a one-column list with the last stored note first, and hosts a small
 * music bar that keeps a shared playlist playing while this screen is open. Notes and playlist are
 * both serialized string lists in the "com.ixmenix.new_app" preferences, split on the same
 * separator. onCreate and onResume both rebuild the notes list, so changes made on other screens
 * appear on return. The bar is shown only while the "musicPlayerPauseUndPlay" flag is 1. Its play,
 * previous and next buttons and the completion chain set up by nextSong all share mediaPlayer,
 * position, datenAuslesen and startOderStop. New players started on these paths are appended to
 * MediaPlayerRegistry.mList, whose last element this screen treats as the current player.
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

public class b_zzzz_notizen_en extends AppCompatActivity {

    TextView textViewTitel;
    ImageView einstellungen;
    /**
     * Notes built from the "notizen" preference, in display order, handed to the list adapter.
     */
    List<zzzz_eintraege_notizen> notizen;
    ImageView home;
    SharedPreferences sharedPreferences;
    RelativeLayout sprachasisstentBTN;
    MediaPlayer mediaPlayer;
    /**
     * Play button state: 0 means playing, 1 means paused by this button, and 2 means there is no
     * usable player, after a failed data source or after in-order playback ran out.
     */
    int startOderStop;
    /**
     * Playlist entries read from the "music_player" preference; after splitting on the separator,
     * field 0 holds the title and field 2 the stream URL.
     */
    ArrayList<String> datenAuslesen;
    String titel, url;
    /**
     * Playback mode read at each track end from "positionMusicPlayerWiedergabe": 0 plays in order,
     * 1 loops the list, 2 repeats the same entry.
     */
    int wiedergabe;
    /**
     * Set only by the in-order branch of the completion listener: 1 when a lower index is left to
     * play, 0 when playback should stop; the value carries over between calls.
     */
    int info;
    /**
     * position is the index into datenAuslesen of the entry loaded in mediaPlayer, saved as
     * "positionMusicPlayerSP" after each switch so the bar can resume on it.
     */
    int position, p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzz_notizen);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Every flag, note list and playlist this screen reads or writes lives in this one
        // preferences file.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);



        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the add-note screen; a new note shows up here because onResume rebuilds
                // the list on return.
                Intent intent = new Intent(b_zzzz_notizen_en.this, b_zzzz_notizen_hinzufuegen_en.class);
                startActivity(intent);

            }
        });

        // Builds the list once here; onResume runs right after onCreate and builds it again.
        eintraege();

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

                // finish() only schedules the close, so this write still runs. Because onResume
                // finishes this screen whenever "home" is 1, and this file never sets it back to
                // 0, the flag keeps closing the screen on later resumes.
                sharedPreferences.edit().putInt("home", 1).apply();

            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(b_zzzz_notizen_en.this, b_einstellungen_en.class);
                startActivity(intent);

                // Records that settings were opened under "einstAktiv"; this file never reads that
                // key back.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();

            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the voice assistant screen; on return, onResume drops any stored
                // "sprachassistentText".
                Intent intent = new Intent(b_zzzz_notizen_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);

            }
        });

        // Hides the music bar by default; musicPlayer, called from onResume right afterwards,
        // shows it again when the play flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    /**
     * Rebuilds notizen from the "notizen" preference and installs it in the RecyclerView, or
     * installs an empty adapter when there are no entries.
     */
    public void eintraege(){

        notizen = new ArrayList<>();

        ArrayList<String> daten = new ArrayList<>();

        try {
            // The default is a serialized empty list, so a missing key gives zero entries; if an
            // IOException is thrown, daten keeps the empty list made above and the screen shows no
            // notes.
            daten = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch(IOException i){
            i.printStackTrace();
        }

        int g = daten.size();

        if(g > 0) {

            for (int i = 0; i < g; i++) {

                // Reads from the end backward so the last stored note is shown first; with 3
                // entries, i = 0, 1, 2 reads indices 2, 1, 0.
                String e = daten.get(g - 1 - i);
                // String.split takes a regex, but this separator has no regex metacharacters, so
                // it matches literally. Each entry needs at least four fields and an integer third
                // field, otherwise the indexing or parseInt throws out of this method.
                String[] ee = e.split("~a#ü#ü#y~");
                String titel = ee[0];
                String inhalt = ee[1];
                int datum = Integer.parseInt(ee[2]);
                String zeit = ee[3];

                System.out.println(e);

                notizen.add(new zzzz_eintraege_notizen(titel, inhalt, datum, zeit));

                // Layout manager and a fresh adapter over the whole list so far are set on every
                // pass; after the last pass the view shows all g notes.
                RecyclerView recyclerView = findViewById(R.id.recyclerViewNotizen1);

                b_zzzz_eintraege_notizenAdapter_en adapter = new b_zzzz_eintraege_notizenAdapter_en(this, notizen);

                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

                recyclerView.setAdapter(adapter);

            }

        } else {

            RecyclerView recyclerView = findViewById(R.id.recyclerViewNotizen1);

            // Zero-item adapter, so RecyclerView never calls the holder methods and the null from
            // onCreateViewHolder is never used; it also replaces any earlier adapter, so a list
            // emptied elsewhere shows nothing.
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

            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

            recyclerView.setAdapter(adapter);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drops any stored voice assistant text each time this screen returns to the foreground.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Same rebuild as eintraege, repeated here so notes added or removed on other screens
        // appear on return.
        notizen = new ArrayList<>();

        ArrayList<String> daten = new ArrayList<>();

        try {
            daten = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch(IOException i){
            i.printStackTrace();
        }

        Log.i("Hallo", String.valueOf(daten));

        int g = daten.size();

        if(g > 0) {

            for (int i = 0; i < g; i++) {

                String e = daten.get(g - 1 - i);
                String[] ee = e.split("~a#ü#ü#y~");
                String titel = ee[0];
                String inhalt = ee[1];
                int datum = Integer.parseInt(ee[2]);
                String zeit = ee[3];

                System.out.println(e);

                notizen.add(new zzzz_eintraege_notizen(titel, inhalt, datum, zeit));

                RecyclerView recyclerView = findViewById(R.id.recyclerViewNotizen1);

                b_zzzz_eintraege_notizenAdapter_en adapter = new b_zzzz_eintraege_notizenAdapter_en(this, notizen);

                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

                recyclerView.setAdapter(adapter);

            }

        } else {

            RecyclerView recyclerView = findViewById(R.id.recyclerViewNotizen1);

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

            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

            recyclerView.setAdapter(adapter);

        }

        // Runs before the flag checks, so the music bar is set up even when the screen is about to
        // finish.
        musicPlayer();

        // A "home" value of 1 makes this screen finish as soon as it resumes; an "einst" value of
        // 1 does the same.
        if(sharedPreferences.getInt("home", 0) == 1){

            finish();

        } else if(sharedPreferences.getInt("einst", 0) == 1){

            finish();

        }

    }

    /**
     * Shows and wires the music bar when the play flag is 1, attaching to a still-playing
     * registered player and loading the title of the saved playlist position; otherwise it shows
     * the default layout.
     */
    public void musicPlayer(){

        // The else branch at the end hides the bar whenever the flag is not 1.
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // Tapping the title opens the full player screen and closes this one. The current
            // player is appended to the registry first, so it is again the last element, the one
            // musicPlayer itself treats as current. When the flag is no longer 1, only a toast
            // appears.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

                        Intent intent = new Intent(b_zzzz_notizen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);

                        finish();

                    } else {

                        Toast.makeText(b_zzzz_notizen_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();

                    }
                }
            });

            // Reassigns the field from the same preferences file opened in onCreate.
            sharedPreferences = b_zzzz_notizen_en.this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered player is still playing, the registry's last element becomes
            // mediaPlayer and gets the completion chain. With none playing, mediaPlayer keeps its
            // previous value, which is null on a fresh activity.
            for (MediaPlayer mp : MediaPlayerRegistry.mList) {
                if (mp != null) {
                    try {
                        if (mp.isPlaying()) {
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
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch(IOException i){
                i.printStackTrace();
            }

            if(datenAuslesen != null && !datenAuslesen.isEmpty()) {

                // The stored index is used when it fits the playlist; a missing or out-of-range
                // value falls back to the last entry, so with 4 entries a stored 7 becomes 3.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                String e = datenAuslesen.get(position);
                String[] af = e.split("~a#ü#ü#y~");

                titel = af[0];
                // Removes any "[" from the title and any "]" from the URL before use.
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = af[2];
                url = url.replace("]", "");

            } else {

                Toast.makeText(b_zzzz_notizen_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();

            }

            // The bar starts out in the playing state: state 0, flag 1 and the pause icon.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView play = findViewById(R.id.imageView18);
            play.setImageResource(R.drawable.pause);
            // Acts on startOderStop: pause when 0 with a player, resume when 1. In every other
            // case, meaning state 2 or state 0 with no player, it builds a new player.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (startOderStop == 0 && mediaPlayer != null) {

                        mediaPlayer.pause();

                        startOderStop = 1;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView play = findViewById(R.id.imageView18);
                        play.setImageResource(R.drawable.play);

                    } else if (startOderStop == 1) {

                        mediaPlayer.start();

                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView play = findViewById(R.id.imageView18);
                        play.setImageResource(R.drawable.pause);

                    } else {

                        // A rebuilt player always starts from the last playlist entry, not from
                        // the saved position.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String e = datenAuslesen.get(position);
                        String[] af = e.split("~a#ü#ü#y~");

                        titel = af[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = af[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            // Playback starts in onPrepared. MediaPlayer posts that callback to
                            // the looper of the thread that created it, so setting the listener
                            // just after prepareAsync still receives it.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e1) {
                            // On a bad source the player is released, the state becomes 2 and the
                            // play icon shows, so the next tap comes back to this branch and tries
                            // again.
                            e1.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView play = findViewById(R.id.imageView18);
                            play.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Registering keeps the registry's last element equal to the current
                        // player; nextSong then hooks up automatic advance.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;

                        ImageView play = findViewById(R.id.imageView18);
                        play.setImageResource(R.drawable.pause);

                    }
                }
            });

            // Previous button. It releases the current player and steps back one entry, wrapping
            // to the last index at 0. For example, with 5 entries, position 3 becomes 2 and
            // position 0 becomes 4.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(mediaPlayer != null) {

                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();

                    }

                    //Previous button

                    if(datenAuslesen != null){

                        if(position > 0) {

                            position--;

                        } else {

                            position = (datenAuslesen.size()-1);

                        }

                    }

                    // Switching track sets the playing state, the flag and the pause icon before
                    // the new player is prepared.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView play = findViewById(R.id.imageView18);
                    play.setImageResource(R.drawable.pause);

                    String e = datenAuslesen.get(position);
                    String[] af = e.split("~a#ü#ü#y~");

                    titel = af[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = af[2];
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
                        // If the data source fails, this steps back one more entry and tries once
                        // again. A second failure stops there and shows the play icon.
                        e1.printStackTrace();

                        if(mediaPlayer != null) {

                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();

                        } else {

                            position--;

                        }

                        //Previous button

                        if(datenAuslesen != null){

                            if(position > 0) {

                                position--;

                            } else {

                                position = (datenAuslesen.size()-1);

                            }

                        }

                        startOderStop = 0;

                        play.setImageResource(R.drawable.pause);

                        String e2 = datenAuslesen.get(position);
                        String[] af2 = e2.split("~a#ü#ü#y~");

                        titel = af2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = af2[2];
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
                        } catch (IOException e15) {
                            e15.printStackTrace();
                            startOderStop = 2;
                            play.setImageResource(R.drawable.play);
                            return;
                        }

                    }

                    System.out.println(url);

                    // Reached after the first attempt or the retry succeeds; the new player
                    // becomes the registry's last element.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Remove followed by put writes the same key, so the stored value ends as
                    // position.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();

                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Attaches the completion handler to the new player, so automatic advance
                    // continues from this entry.
                    nextSong();

                }
            });

            // Next button, the mirror of previous: it releases the current player and steps
            // forward, wrapping to 0 after the last index. With 5 entries, position 2 becomes 3
            // and position 4 becomes 0.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(mediaPlayer != null) {

                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();

                    }

                    if(datenAuslesen != null){

                        if(position < (datenAuslesen.size()-1)) {

                            position++;

                        } else {

                            position = 0;

                        }

                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView play = findViewById(R.id.imageView18);
                    play.setImageResource(R.drawable.pause);

                    String[] af = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = af[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = af[2];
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
                        // If the data source fails, this skips one more entry forward and retries
                        // once. A second failure stops there and shows the play icon.
                        e1.printStackTrace();

                        if(mediaPlayer != null) {

                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();

                        } else {

                            position++;

                        }

                        if(datenAuslesen != null){

                            if(position < (datenAuslesen.size()-1)) {

                                position++;

                            } else {

                                position = 0;

                            }

                        }

                        startOderStop = 0;

                        play.setImageResource(R.drawable.pause);

                        String[] af2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = af2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = af2[2];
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
                        } catch (IOException e15) {
                            e15.printStackTrace();
                            startOderStop = 2;
                            play.setImageResource(R.drawable.play);
                            return;
                        }

                    }

                    System.out.println(url);

                    // Same bookkeeping as the previous button: register, save position, chain
                    // completion.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();

                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();

                }
            });

        } else {

            // Without the play flag, the default layout stays visible and no buttons are wired.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

        }

    }

    /**
     * Attaches a completion listener to mediaPlayer, so it must not be null here. Each branch that
     * starts a new player calls nextSong on it, so playback chains from track to track. Loop and
     * repeat continue indefinitely, while in-order play ends at index 0.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()

        {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read at every track end, so a changed stored mode takes effect when
                // the current track finishes.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                //In order
                if(wiedergabe == 0) {

                    if (mediaPlayer != null) {

                        // mediaPlayer is the player that just completed, so stop is valid here
                        // before release.
                        mediaPlayer.stop();
                        mediaPlayer.release();

                    } else {

                        position--;

                    }

                    if (datenAuslesen != null) {

                        // In-order play walks toward index 0 and stops there, which fits starting
                        // from the last entry. With position 3 it drops to 2 and plays that entry;
                        // with position 0, or an index past the end, info becomes 0 and the bar
                        // switches to stopped.
                        if(position - 1 >= 0){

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

                        String[] af = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = af[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = af[2];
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
                            // If setDataSource throws, the player is still registered and chained
                            // but never prepared, so playback does not start and no completion
                            // follows.
                            e1.printStackTrace();
                        }

                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();

                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();

                    } else {

                        // End of the list: state 2 makes the next tap on play build a new player
                        // on the last entry, and the flag 0 means the bar is hidden on this
                        // screen's next resume.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView play = findViewById(R.id.imageView18);
                        play.setImageResource(R.drawable.play);

                    }

                //Loop, wraps around to the last entry
                } else if(wiedergabe == 1) {

                    if(mediaPlayer != null) {

                        mediaPlayer.stop();
                        mediaPlayer.release();

                    } else {

                        if(position > 0) {

                            position--;

                        }

                    }

                    if (datenAuslesen != null) {

                        // Loop mode steps down like in-order mode but wraps: with 5 entries,
                        // position 1 becomes 0 and position 0 becomes 4.
                        if (position > 0) {

                            position--;

                        } else {

                            position = (datenAuslesen.size() - 1);

                        }

                    }

                    String[] af = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = af[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = af[2];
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
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Remove followed by put leaves the new position stored for the next resume.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();

                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();

                //Repeat
                } else if(wiedergabe == 2) {

                    // Repeat mode releases the finished player and plays the same position again.
                    // If setDataSource throws here, prepareAsync is skipped for the new player.
                    mediaPlayer.release();

                    // Same position as the finished track, so the same title and URL are reloaded.
                    String[] af = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = af[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = af[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }

                    // The listener is set outside the try, so it is attached even when
                    // setDataSource throws, but it only fires after a successful prepare.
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

                    // Chains completion onto the new player, so repeat mode replays this entry
                    // each time it finishes.
                    nextSong();

                }

            }
        });

    }
}
