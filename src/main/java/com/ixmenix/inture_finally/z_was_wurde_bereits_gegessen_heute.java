/*
 * Shows a one-column list of the kcal entries recorded for today, read from a serialized string
 * list in shared preferences. When playback is flagged as running, a music panel replaces the
 * constraintLayout12 view. onCreate wires the home, settings and voice-assistant buttons and
 * builds the list. onResume rebuilds the list, refreshes the music panel and closes the screen
 * while the "home" or "einst" flag is 1. The music panel reads a playlist from preferences and
 * keeps the current track's index in position; every track change replaces mediaPlayer with a new
 * player, adds it to MediaPlayerRegistry.mList and lets nextSong attach a completion listener that
 * picks the following track by a stored playback mode.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class z_was_wurde_bereits_gegessen_heute extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Rows for the adapter, one per id and kcal pair of today's record. It stays null until a
     * record for today is found, and onResume empties it before each rebuild.
     */
    List<z_kategorien_gesundheit2> eintraege;
    ImageView home, einstellungen;
    SharedPreferences sharedPreferences;

    RelativeLayout sprachasisstentBTN;

    /**
     * Player for the current track. Every track change releases it and stores a new instance here,
     * which is also added to MediaPlayerRegistry.mList and gets its completion listener from
     * nextSong.
     */
    MediaPlayer mediaPlayer;

    /**
     * Playlist from the "music_player" key. Each entry is split on the separator into a title at
     * index 0 and a stream url at index 2.
     */
    ArrayList<String> datenAuslesen;

    String titel, url;

    /**
     * position indexes datenAuslesen and is saved as "positionMusicPlayerSP" after each change.
     * startOderStop is 0 while playing, 1 when paused by the button and 2 when no player runs,
     * which makes the play button build a new one. wiedergabe is the playback mode read at each
     * completion, and info records whether mode 0 found an earlier entry.
     */
    int position, startOderStop, wiedergabe, info, p;

    TextView textViewTitel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z_was_wurde_bereits_gegessen_heute);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Every flag, record list, playlist and position key used in this class is read from and
        // written to this one preferences file.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        recyclerView = findViewById(R.id.rv);

        // The list is built once here; onResume, which always follows onCreate, builds it again.
        datenVoid();

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides closing this screen, this sets "home" to 1. onResume here finishes
                // whenever that flag is 1, and nothing in this class resets it.
                z_was_wurde_bereits_gegessen_heute.this.finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(z_was_wurde_bereits_gegessen_heute.this, einstellungen.class);
                startActivity(i);
                // Marks the settings screen as open under the "einstAktiv" key.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(z_was_wurde_bereits_gegessen_heute.this, y_sprachassistent_input.class);
                startActivity(i);
            }
        });

        // The music panel starts hidden and the normal bar shown. musicPlayer, called from
        // onResume, swaps them when playback is flagged.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    /**
     * Reads the stored record list and takes its last entry. When that entry starts with today's
     * date, it rebuilds eintraege and sets a fresh adapter; otherwise the recycler view is not
     * touched.
     */
    public void datenVoid(){
        ArrayList<String> datenBereitsGegessen = new ArrayList<>();
        try {
            // The default is a serialized empty list, so a missing key yields an empty list. On
            // IOException the empty list created above is kept.
            datenBereitsGegessen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("datenBereitsGegessen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The list is flattened through its toString and split on commas, so only a record without
        // commas stays in one piece. An empty list leaves a single empty string, whose date never
        // equals today.
        String str = datenBereitsGegessen.toString();
        str = str.replace("[", "").replace("]", "");
        String[] aufgListe = str.split(",");

        // The last record is split on spaces. Index 0 must be the date in dd.MM.yyyy, followed by
        // id and kcal tokens in turn.
        String[] strSP = aufgListe[aufgListe.length - 1].split(" ");

        int letzterIndex = strSP.length - 1;

        // odd positions hold the id, even positions the kcal value
        int idIndex = -1;
        int kcalIndex = 0;

        String heutigesDatumInListe = strSP[0];
        // Today is formatted in the same dd.MM.yyyy pattern, so the two strings compare directly.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String now = sdf.format(new Date());

        if(heutigesDatumInListe.equals(now)){
            eintraege = new ArrayList<>();

            // With strSP = {today, "7", "250", "12", "400"}, letzterIndex is 4. The first pass
            // reads id 7 at index 1 and "250" at index 2, the second reads id 12 at 3 and "400" at
            // 4, and then kcalIndex 4 fails 4 <= 2. An odd-index token that is not a number makes
            // parseInt throw.
            while(kcalIndex <= letzterIndex - 2) {
                int int1 = idIndex += 2;
                int id = Integer.parseInt(strSP[int1]);

                int int2 = kcalIndex += 2;
                String str2 = strSP[int2];

                String notify = str2 + " kcal";
                // notifyID joins the kcal text, the id and the record's date with "++", e.g. "250
                // kcal++7++" followed by the date.
                String notifyID = notify + "++" + id + "++" + heutigesDatumInListe;

                eintraege.add(new z_kategorien_gesundheit2(id, notify, notifyID));
            }

            z_RecyclerViewAdapter_gesundheit2 recyclerViewAdapter = new z_RecyclerViewAdapter_gesundheit2(z_was_wurde_bereits_gegessen_heute.this, eintraege);
            // A grid with one column, so the rows stack as a plain list.
            recyclerView.setLayoutManager(new GridLayoutManager(z_was_wurde_bereits_gegessen_heute.this, 1));
            recyclerView.setAdapter(recyclerViewAdapter);
        }

        // Prints the split tokens to standard output.
        System.out.println(Arrays.toString(strSP));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drops any stored voice-assistant text each time this screen returns.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Clears the rows from the last build before datenVoid runs again.
        if(eintraege != null){
            eintraege.clear();
        }

        datenVoid();

        musicPlayer();

        // The flags are read but not reset here, so they keep closing this screen on every resume
        // while they stay 1.
        if(sharedPreferences.getInt("home", 0) == 1){
            finish();
        }else if(sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }

    }

    /**
     * Runs fully only while "musicPlayerPauseUndPlay" is 1: it shows the music panel, picks up a
     * playing player, loads the saved track's title and wires the play/pause, previous and next
     * buttons. Otherwise it shows the normal bar instead.
     */
    public void musicPlayer(){
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at click time because pausing sets it to 0. Switching
                    // to the full player puts the current player in the registry and closes this
                    // screen.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(z_was_wurde_bereits_gegessen_heute.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        z_was_wurde_bereits_gegessen_heute.this.finish();
                    } else {
                        Toast.makeText(z_was_wurde_bereits_gegessen_heute.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered player is playing, the last registered player becomes current and
            // nextSong gives it a completion listener. An exception from one player is logged and
            // the scan continues.
            for (MediaPlayer mP : MediaPlayerRegistry.mList) {
                if(mP != null) {
                    try {
                        if (mP.isPlaying()) {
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
                // Same empty-list default as the record list in datenVoid.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a saved position, or with one beyond the list, the last entry is used.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if(position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // The title is field 0 with every "[" removed and the url is field 2 with every
                // "]" removed; field 1 is not used here.
                String[] liste = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = liste[0];
                titel = titel.replace("[", "");

                textViewTitel.setText(titel);

                url = liste[2];
                url = url.replace("]", "");
            }else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The flag was 1 to get here, so the panel starts in the playing state with the pause
            // icon.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing needs a player. State 0 with no player falls through to the last
                    // branch and starts a new one.
                    if(startOderStop == 0 && mediaPlayer != null){
                        mediaPlayer.pause();

                        startOderStop = 1;

                        // Writing 0 also makes the title click refuse to switch views, and later
                        // musicPlayer calls then show the normal bar.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }else if(startOderStop == 1){
                        mediaPlayer.start();

                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }else{
                        // In state 2 a new player starts the last entry, which begins the
                        // descending order again. position moves to that entry.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] li = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = li[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = li[2];
                        url = url.replace("]", "");
                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once; the listener starts playback when
                            // preparation ends.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            // On a bad source the fresh player is released and the state stays 2,
                            // so the next tap tries again. The registry and the saved position are
                            // left unchanged.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // The player is registered, its position saved and its completion listener
                        // set only after the source was accepted.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;

                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position steps toward 0 and wraps to the last index: with 5 entries, 0
                    // becomes 4.
                    if (mediaPlayer != null) {
                        try {
                            // A stop that throws IllegalStateException is only logged, and the
                            // player is released either way.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        if(position > 0) {
                            position--;
                        }else{
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    // Set before loading, so the panel shows the playing state while the new track
                    // is still preparing.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String[] liste = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = liste[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = liste[2];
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
                        // If setDataSource fails, that track is skipped by one more step back and
                        // a single retry. A second failure shows the play icon.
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

                        // The second step back for the retry wraps the same way as the first.
                        if (datenAuslesen != null) {
                            if(position > 0) {
                                position--;
                            }else{
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;

                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        String[] liste2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = liste2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = liste2[2];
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
                            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The saved position lets a later musicPlayer call reopen this track.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the previous button upward: with 5 entries, position 4 wraps to 0.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    // With 5 entries, position 2 moves to 3.
                    if (datenAuslesen != null) {
                        if(position < datenAuslesen.size() - 1) {
                            position++;
                        }else{
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String[] liste = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = liste[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = liste[2];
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
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }

                        // The second step forward for the retry wraps to 0 past the last index.
                        if (datenAuslesen != null) {
                            if(position < datenAuslesen.size() - 1) {
                                position++;
                            }else{
                                position = 0;
                            }
                        }

                        startOderStop = 0;

                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        String[] liste2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = liste2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = liste2[2];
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
                            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // As with the previous button, the saved position follows the newly started
                    // track.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
        }else{
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each listener replaces the finished player and calls nextSong again for the new one. The
     * chain runs until mode 0 reaches index 0, or until a mode other than 0, 1 or 2 is stored,
     * which leaves the finished player as it is.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(MediaPlayer mediaPlay) {
                // The mode is read at each completion, so a change takes effect at the next track
                // end. Mode 0 plays toward index 0 and stops, mode 1 does the same but wraps to
                // the last entry, and mode 2 repeats the current entry.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if(wiedergabe == 0){
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // Mode 0 steps down only from an index between 1 and size - 1. With 5
                        // entries, position 3 plays entry 2, while position 0 sets info to 0 and
                        // ends playback.
                        if(position - 1 >= 0){
                            if(position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            }else{
                                info = 0;
                            }
                        }else{
                            info = 0;
                        }
                    }

                    if(info == 1) {
                        String[] liste = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = liste[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = liste[2];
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

                        // Each new player joins the registry and the saved position follows it, so
                        // a later musicPlayer call resumes at this entry.
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    }else{
                        // End of mode 0: state 2 and flag 0 let the play button start over from
                        // the last entry and make the next musicPlayer call show the normal bar.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                }else if(wiedergabe == 1){
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if(position > 0) {
                            position--;
                        }
                    }

                    if (datenAuslesen != null) {
                        // Mode 1 wraps: with 5 entries, position 0 goes to 4.
                        if(position > 0) {
                            position--;
                        }else{
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] liste = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = liste[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = liste[2];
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
                }else if(wiedergabe == 2){
                    // Mode 2 keeps position, so the same entry is loaded into a new player.
                    mediaPlayer.release();

                    String[] liste = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = liste[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = liste[2];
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

                    // The position stays the same, but it is saved again so that preferences keep
                    // matching the current track.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });
    }
}
