/*
 * Runs the settings screen: a four-row list that opens other activities, a home button, a
 * voice-assistant button, and a small music panel shown only while the shared preference
 * musicPlayerPauseUndPlay equals 1. The screen shares state with other screens through the private
 * preferences file com.ixmenix.new_app and through the static list MediaPlayerRegistry.mList,
 * whose last element it treats as the current player. On every resume, musicPlayer() loads the
 * stored track list and picks the stored index. It then wires the pause, previous and next
 * controls. Each new MediaPlayer goes to nextSong(), whose completion listener picks the following
 * track by the stored playback mode.
 */
package com.ixmenix.inture_finally;

import android.annotation.SuppressLint;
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

/**
 * Playback state is kept in fields, not read from the player. startOderStop is 0 while playing, 1
 * while paused, and 2 after playback ended or a data source could not be set. The pause/play
 * button branches on this value.
 */
public class einstellungen extends AppCompatActivity {
    ListView listView;
    /**
     * Opened in onCreate and opened again in musicPlayer() with the same name and mode. Every flag
     * this screen reads or writes goes through it.
     */
    SharedPreferences sharedPreferences;
    /**
     * Row labels for the list; their order is the index the click handler switches on, so
     * reordering them changes which activity each row opens.
     */
    ArrayList<String> arrayList;
    Intent intent;
    ImageView home;
    RelativeLayout sprachasisstentBTN;
    /**
     * Index into datenAuslesen of the track shown in the panel. The previous, next, restart and
     * completion handlers all move it, and each successful track change persists it under
     * positionMusicPlayerSP.
     */
    int position;
    /**
     * Set only by the mode 0 completion branch: 1 when a lower index exists to play next, 0 when
     * playback should end.
     */
    int info;
    /**
     * Playback mode read from positionMusicPlayerWiedergabe at each completion. 0 steps down and
     * stops after index 0, 1 steps down and wraps to the last entry, 2 replays the same entry.
     */
    int wiedergabe;
    /**
     * The current player. nextSong() attaches its listener to whatever this field holds when it is
     * called, so every path assigns the new player here before calling nextSong().
     */
    MediaPlayer mediaPlayer;
    /**
     * Deserialized track entries. Each must split on the separator into at least three parts, with
     * the title first and the URL third; a shorter entry throws at about[2].
     */
    ArrayList<String> datenAuslesen;
    int startOderStop, p;
    String url;
    String titel;
    /**
     * Found only inside musicPlayer(), so every handler that sets the title depends on that method
     * having run with the panel visible.
     */
    TextView textViewTitel;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einstellungen);

        // Locks the screen to portrait; the lint suppression on onCreate covers this call.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        listView = findViewById(R.id.listView);
        arrayList = new ArrayList<>();

        arrayList.add("Kontaktieren");
        arrayList.add("Datenschutzerklärung");
        arrayList.add("Einzelne Daten löschen");
        arrayList.add("Alle Daten löschen");

        // No text view id is passed, so list_view_aussehn2 must have a TextView as its root for
        // the adapter to bind each label.
        ArrayAdapter arrayAdapter = new ArrayAdapter(
                this,
                R.layout.list_view_aussehn2,
                arrayList);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switches on the click's own position parameter, which shadows the field of the
                // same name; the track index is not touched here.
                switch (position){
                    case 0:
                        intent = new Intent(einstellungen.this, kontakt.class);
                        startActivity(intent);
                        break;

                    case 1:
                        intent = new Intent(einstellungen.this, des.class);
                        startActivity(intent);
                        break;

                    case 2:
                        intent = new Intent(einstellungen.this, einzelne_daten_loeschen.class);
                        startActivity(intent);
                        break;

                    case 3:
                        intent = new Intent(einstellungen.this, daten_loeschen.class);
                        // The receiving activity gets this integer under the key
                        // wasSollGeloeschtWerden; the other rows start their activities without
                        // extras.
                        intent.putExtra("wasSollGeloeschtWerden", 8);
                        startActivity(intent);
                        break;
                }
            }
        });

        // Must be opened here because the home listener and onResume both use it; onResume always
        // runs after onCreate, so musicPlayer() finds it set.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules the close, so the write below still runs. onResume shows
                // how a screen reacts to the home flag: it closes too.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(einstellungen.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // Default layout with the music panel hidden and the plain bar shown. musicPlayer() in
        // onResume swaps the two when music is marked as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

        // Marks this screen as open; onDestroy removes the key again, so it is present only
        // between these two callbacks.
        sharedPreferences.edit().putInt("einstAktiv", 1).apply();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Clears any leftover voice-assistant text each time the screen comes back to the
        // foreground, including after returning from the assistant activity started here.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // Rebuilds the panel on every resume, so the track list, stored index and button listeners
        // reflect changes made while another screen was in front.
        musicPlayer();
        // Removes the einst key; this screen never writes it.
        sharedPreferences.edit().remove("einst").apply();
        // If the home flag is 1 on return, this screen closes as well. It does not reset the flag,
        // so it stays set for whatever resumes next.
        if (sharedPreferences.getInt("home", 0) == 1){
            finish();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        sharedPreferences.edit().remove("einstAktiv").apply();
    }


    /**
     * In the visible case this method adopts a playing player from the registry, loads the track
     * list and stored index, and installs the title, pause/play, previous and next listeners.
     * These replace any set by an earlier call. Without the flag it only restores the plain
     * layout.
     */
    public void musicPlayer(){
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // The flag is read again at click time because pausing sets it to 0. Opening the full
            // player view is allowed only while it is 1.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent intent = new Intent(einstellungen.this, zzzzzzzzzz_music_player_aufruf.class);
                        // Appends the current player, which is still null if none was adopted, to
                        // the shared registry before switching views.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                    }
                    else {
                        Toast.makeText(einstellungen.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            if (!MediaPlayerRegistry.mList.isEmpty()){
                for (MediaPlayer mp : MediaPlayerRegistry.mList){
                    try {
                        if (mp != null) {
                            if (mp.isPlaying()) {
                                // The field takes the registry's last element, not necessarily the
                                // player found playing, and gets the completion listener. With
                                // several players playing, this repeats with the same result.
                                mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                                nextSong();
                            }
                        }
                    } catch (Exception e){
                        // A player in an illegal state makes isPlaying() throw; the trace is
                        // printed and the loop moves on to the next entry.
                        e.printStackTrace();
                    }
                }
            }

            // Starts as an empty list so that, if deserialization throws, the isEmpty check below
            // takes the error path.
            datenAuslesen = new ArrayList<>();

            try {
                // The default is a serialized empty list, so a missing key also gives an empty
                // list. The cast assumes the stored object is a list of strings.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e){
                e.printStackTrace();
            }

            // Null or empty data shows an error toast; title and URL then keep whatever values
            // they had before.
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Defaults to the last index and is clamped to it when out of range. With 5
                // entries, a stored 7 or -1 becomes 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Any '[' is removed from the title and any ']' from the URL; only the first and
                // third parts of the split are used.
                String[] about = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = about[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = about[2];
                url = url.replace("]", "");

            } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The panel is shown only when the flag is already 1, so the state starts as playing,
            // with the pause icon.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);
            // Three cases by startOderStop. State 0 with a player pauses and writes flag 0. State
            // 1 resumes and writes flag 1. Anything else, meaning state 2 or state 0 without a
            // player, builds a fresh player.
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
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                    else {
                        // Wiedergabe war beendet: letzten Titel der Liste neu laden und starten
                        mediaPlayer = new MediaPlayer();

                        // The restart always uses the last list entry and moves the position
                        // there.
                        position = datenAuslesen.size() - 1;
                        String [] about = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = about[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = about[2];
                        url = url.replace("]", "");

                        // If the URL cannot be set, the new player is released and the button
                        // shows play in state 2. Nothing is registered or persisted on that path.
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            // prepareAsync returns at once, and the prepared callback arrives
                            // through the main thread's looper, which created the player. The
                            // listener set right after it is therefore in place before it fires.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Only after the data source was accepted is the player registered, its
                        // index persisted, and its completion listener attached through
                        // nextSong().
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous track: stops and releases the old player, moves the index down with
            // wrap-around, then loads and starts the entry there.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With 5 entries, 3 becomes 2, and 0 wraps to 4.
                    if (mediaPlayer != null) {
                        // stop() is not valid in every player state, for instance before
                        // preparation has finished. The exception is printed and release() still
                        // runs.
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

                    // Playing state and the pause icon are set before the new source is known; a
                    // failed second attempt resets them to state 2 and the play icon.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String [] about = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = about[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = about[2];
                    url = url.replace("]", "");

                    // A new player is needed because the previous one was released above.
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
                        // If the chosen entry's URL cannot be set, one more entry back is tried
                        // once; a second failure shows the play icon.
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
                        // The fallback steps one further down with the same wrap rule. With 5
                        // entries, pressing at index 1 tries 0, and if that fails it retries 4.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                        String[] about1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = about1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = about1[2];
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
                            // Nothing is registered or persisted on this path, so the stored index
                            // still names the track from before the press.
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Every track change appends a new player, and the registry drops the released
                    // ones, so the last element is always the newest player.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Persists the new index so the next musicPlayer() call reads it back as the
                    // track to show.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Attaches the completion listener to the player just stored in the field.
                    nextSong();
                }
            });

            // Mirrors the previous button in the other direction. With 5 entries, 2 becomes 3 and
            // 4 wraps to 0.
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
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String [] about = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = about[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = about[2];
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
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }
                        // The fallback steps one further up with the same wrap. With 5 entries,
                        // pressing at index 3 tries 4, and if that fails it retries 0.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                        String[] about1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = about1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = about1[2];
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
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Registered, persisted and chained to nextSong() in the same order as the
                    // previous button.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
        } else {
            // Without the flag the panel stays hidden; listeners from an earlier call remain
            // attached but cannot be clicked while the panel is gone.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each branch that starts another track calls nextSong() again, so the chain continues for as
     * long as tracks follow. The listener works on the field mediaPlayer, not on its argument.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Read at each completion, so a mode change made elsewhere applies from the next
                // track end onward.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                // Mode 0 plays downward and stops after index 0. With 5 entries at index 2, the
                // next track is 1; at index 0 the panel switches to play.
                if (wiedergabe == 0){
                    if (mediaPlayer != null) {
                        // stop() is valid on a completed player. The player is then released so a
                        // new one can take the field.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    if (datenAuslesen != null){
                        // A lower index is taken only when one exists and the current index lies
                        // inside the list; otherwise info becomes 0 and playback ends.
                        if (position-1 >= 0){
                            if (position < datenAuslesen.size()) {
                                position = position - 1;
                                info = 1;
                            } else {
                                info = 0;
                            }
                        }
                        else {
                            info = 0;
                        }
                    }

                    if (info == 1){
                        String [] about = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = about[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = about[2];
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
                            // A rejected data source only prints the trace. prepareAsync was
                            // skipped by the exception, so this player never completes and the
                            // chain ends silently.
                            e.printStackTrace();
                        }

                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    }
                    else {
                        // End of list. State 2 lets the pause/play button rebuild a player, and
                        // flag 0 makes the next musicPlayer() call hide the panel.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1){
                    // Mode 1 makes the same downward step, but index 0 wraps to the last entry, so
                    // the list loops without end. With 5 entries, 0 becomes 4.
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

                    String [] about = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = about[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = about[2];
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
                else if (wiedergabe == 2){
                    // Mode 2 replays the same index: the completed player is released and a new
                    // one is built from the same entry. Unlike the other modes, a rejected data
                    // source here ends the chain with state 2 and the play icon.
                    mediaPlayer.release();

                    String [] about = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = about[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = about[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                        startOderStop = 2;
                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                        return;
                    }

                    // Runs only after setDataSource succeeded, so the early return above also
                    // skips registration and persistence.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                        }
                    });

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });
    }

}
