/*
 * Runs a confirmation screen for deleting one entry from the list stored under the "finanzen"
 * preference key, plus a small music bar that drives playback from a stored playlist. "Yes"
 * deserializes the list with speichern_von_arrays, removes the chosen entry, writes it back and
 * returns to the list screen; "No" and the Back key return without changes. On each resume
 * musicPlayer decides whether the music bar is shown, picks up a running player from
 * MediaPlayerRegistry and wires play/pause, previous and next. The fields mediaPlayer, position,
 * startOderStop and datenAuslesen are shared by those handlers and by nextSong, which must only be
 * called once mediaPlayer is non-null.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Activity whose state is split between instance fields, used by the music handlers, and the
 * shared preference file, which carries flags such as "home", "musicPlayerPauseUndPlay" and
 * "positionMusicPlayerSP" across screens.
 */
public class b_zzz_haushaltsbuch_loeschung_en extends AppCompatActivity {

    /**
     * Assigned in onCreate and again in musicPlayer to the same preference file; all handlers read
     * and write through this field.
     */
    SharedPreferences sharedPreferences;
    ImageView home, einstellungen;
    RelativeLayout sprachasisstentBTN;

    /**
     * Playlist entries read from "music_player"; each entry is split on a fixed separator, with
     * part 0 as the title and part 2 as the URL, so every entry needs at least three parts.
     */
    ArrayList<String> datenAuslesen;
    TextView textViewTitel;
    String titel, url;

    /**
     * info is set by the completion handler in mode 0 (1 when an earlier track exists, else 0);
     * wiedergabe holds the playback mode read at completion time.
     */
    int info, wiedergabe;
    /**
     * Read by the play/pause button to choose between pausing, resuming and starting a fresh
     * player.
     */
    int startOderStop;
    /**
     * Index into datenAuslesen of the current track, saved as "positionMusicPlayerSP" whenever a
     * new player is started.
     */
    int position, p;

    /**
     * Current player; every new instance is also appended to MediaPlayerRegistry.mList so other
     * screens and later resumes can find it.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zz_to_do_liste_loeschen_en);

        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The same preference file holds both the stored list and the music-player flags used
        // below.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        findViewById(R.id.ja).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default passed to getString is a serialized empty list, so a missing
                // "finanzen" key deserializes to an empty list.
                ArrayList<String> speicherArrayList = new ArrayList<>();

                try {
                    speicherArrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen",
                            speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException exception) {
                    exception.printStackTrace();
                }

                // the passed index counts from the end of the list
                int letzterListenplatz = speicherArrayList.size()-1;
                // With 5 entries and sollGeloeschtWerden = 1 this removes index 4 - 1 = 3; without
                // the extra the default 0 removes the last entry, index 4.
                speicherArrayList.remove(letzterListenplatz - getIntent().getIntExtra("sollGeloeschtWerden", 0));

                try {
                    // The shortened list is serialized and stored under the same key; apply writes
                    // asynchronously.
                    sharedPreferences.edit().putString("finanzen", speichern_von_arrays.serialize(speicherArrayList)).apply();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }

                // Going back to the list screen and finishing keeps this confirmation screen off
                // the back stack.
                Intent intent = new Intent(b_zzz_haushaltsbuch_loeschung_en.this, b_zzz_haushaltsbuch_loeschen_en.class);
                startActivity(intent);
                finish();
            }
        });

        // "No" leaves the stored list untouched and returns the same way as "Yes".
        findViewById(R.id.nein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_loeschung_en.this, b_zzz_haushaltsbuch_loeschen_en.class);
                startActivity(intent);
                finish();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "home" to 1 lets screens that check it on resume close as well, as
                // onResume here does.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen and marks it active through the "einstAktiv" flag.
                Intent intent = new Intent(b_zzz_haushaltsbuch_loeschung_en.this, b_einstellungen_en.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voice-assistant input screen; onResume clears "sprachassistentText"
                // when this screen comes back.
                Intent intent = new Intent(b_zzz_haushaltsbuch_loeschung_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // The music bar starts hidden; musicPlayer, called from onResume, shows it again when
        // playback is flagged as active.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns to the list screen and finishes this one, the same path as "No".
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(b_zzz_haushaltsbuch_loeschung_en.this, b_zzz_haushaltsbuch_loeschen_en.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs however the screen is left, so "loeschenHaushaltsbuch" is reset to 0 after Yes, No,
        // Back or Home.
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 0).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drops any text left over from the voice assistant so it is not picked up again.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // This local shadows the field but opens the same preference file, so the flag checks
        // below read the same values.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Runs on every resume, so the player lookup and all button listeners are set up again
        // each time the screen returns.
        b_zzz_haushaltsbuch_loeschung_en.this.musicPlayer();

        // Neither flag is reset here, so while "home" stays 1 this screen closes itself on every
        // resume.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Shows the music bar only when "musicPlayerPauseUndPlay" is 1; it then adopts a running
     * player, loads the playlist and the saved position, shows the title and attaches the
     * play/pause, previous and next handlers. Otherwise it hides the bar and shows the other
     * layout.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            // Tapping the title opens the full player screen only while the flag is 1, adding the
            // current player to the registry before this screen finishes.
            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(b_zzz_haushaltsbuch_loeschung_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(b_zzz_haushaltsbuch_loeschung_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // For each non-null entry that reports playing, the registry's last entry becomes
            // mediaPlayer and gets the completion handler; a released player throws
            // IllegalStateException from isPlaying, which is caught, so such entries are skipped.
            boolean spielerGefunden = false;
            for (MediaPlayer mList : MediaPlayerRegistry.mList) {
                if (mList != null) {
                    try {
                        if (mList.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            spielerGefunden = true;
                            nextSong();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            // The playlist is read again on each call, so changes made on other screens show up
            // after resume.
            datenAuslesen = new ArrayList<String>();

            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player",
                        speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException exception) {
                exception.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The saved position defaults to the last index and is clamped: with 4 entries a
                // stored 7 or -1 becomes 3.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                String inforamtionenMusikAuslesen = datenAuslesen.get(position);
                // Part 0 loses its "[" and part 2 its "]", which suggests the entry came from a
                // list's string form.
                String[] infoSplit = inforamtionenMusikAuslesen.split("~a#ü#ü#y~");
                titel = infoSplit[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = infoSplit[2];
                url = url.replace("]", "");
            } else {
                // With no playlist, titel and url keep their previous values and only a toast is
                // shown.
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // startOderStop: 0 means playing, 1 paused, and 2 means no playback is running, for
            // example because the completion handler found no earlier track.
            startOderStop = spielerGefunden ? 0 : 2;
            // The flag is set to 1 even when no running player was found, so the bar stays visible
            // on the next resume.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView)findViewById(R.id.imageView18)).setImageResource(spielerGefunden ? R.drawable.pause : R.drawable.play);

            // Dispatches on startOderStop: 0 pauses, 1 resumes the same player, and 2 starts a new
            // player.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (startOderStop == 0) {
                        // Pausing clears the flag to 0, so the next musicPlayer call hides the bar
                        // and title taps only show the toast.
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);

                    } else if (startOderStop == 1) {
                        // Resuming restarts the paused player where it stopped and sets the flag
                        // back to 1.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    } else {
                        // After playback has ended, a tap starts a new player on the last playlist
                        // entry, and position moves there.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String inforamtionenMusikAuslesen = datenAuslesen.get(position);
                        String[] infoSplit = inforamtionenMusikAuslesen.split("~a#ü#ü#y~");
                        titel = infoSplit[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = infoSplit[2];
                        url = url.replace("]", "");

                        try {
                            // prepareAsync returns at once; the prepared callback then starts
                            // playback.
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException exception) {
                            // A source that cannot be set is released and the state returns to 2,
                            // leaving the player unregistered.
                            exception.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Registering, saving the position and attaching the completion handler
                        // keep this player in the same cycle as the ones started by previous and
                        // next.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous track. The position moves down and wraps from 0 to the last index; with 3
            // entries 2 becomes 1 and 0 becomes 2.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // stop throws IllegalStateException on a player that is not in a stoppable
                    // state; that is caught, and release runs in either case.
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

                    // The UI is switched to the playing state before the new source is prepared.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    // The entry at the new position supplies both the shown title and the URL.
                    String inforamtionenMusikAuslesen = datenAuslesen.get(position);
                    String[] infoSplit = inforamtionenMusikAuslesen.split("~a#ü#ü#y~");
                    titel = infoSplit[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = infoSplit[2];
                    url = url.replace("]", "");

                    // A fresh player is created for each track rather than reusing the released
                    // one.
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
                        // If the source fails, the player is released and position moves one more
                        // step down with the same wrap, and that earlier entry is tried once: with
                        // 3 entries, failing at 1 moves to 0. A second failure sets state 2 and
                        // returns without registering.
                        exception.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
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
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        String inforamtionenMusikAuslesen2 = datenAuslesen.get(position);
                        String[] infoSplit2 = inforamtionenMusikAuslesen2.split("~a#ü#ü#y~");
                        titel = infoSplit2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = infoSplit2[2];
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
                        } catch (IOException exception2) {
                            exception2.printStackTrace();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    // The chosen URL is written to standard output.
                    System.out.println(url);

                    // The new player is registered and its position saved before the completion
                    // handler is attached.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // nextSong must come after mediaPlayer is assigned, since it installs the
                    // listener on that instance.
                    nextSong();
                }
            });

            // Next track, the mirror of the previous handler: position moves up and wraps from the
            // last index to 0, so with 3 entries 2 becomes 0 and 0 becomes 1.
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
                        // With 3 entries, position 1 becomes 2, and position 2 (the last index)
                        // becomes 0.
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String inforamtionenMusikAuslesen = datenAuslesen.get(position);
                    String[] infoSplit = inforamtionenMusikAuslesen.split("~a#ü#ü#y~");
                    titel = infoSplit[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = infoSplit[2];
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
                        // On failure the next entry after the current one is tried once with the
                        // same wrap; a second failure sets state 2 and returns.
                        exception.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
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
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        String inforamtionenMusikAuslesen2 = datenAuslesen.get(position);
                        String[] infoSplit2 = inforamtionenMusikAuslesen2.split("~a#ü#ü#y~");
                        titel = infoSplit2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = infoSplit2[2];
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
                        } catch (IOException exception2) {
                            exception2.printStackTrace();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // As with previous, the player is registered, the position saved, and the
                    // completion handler attached.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

        } else {
            // The flag is not 1, so the music bar is hidden and the other layout shown, as set up
            // in onCreate.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a completion listener to the current mediaPlayer; when a track ends, the mode in
     * "positionMusicPlayerWiedergabe" decides what plays next. Each new player gets the same
     * listener through a recursive call, so the chain goes on until mode 0 runs out of tracks.
     */
    public void nextSong () {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion (MediaPlayer player){
                // The mode is read when each track finishes, so a change made elsewhere applies
                // from the next completion.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 walks toward index 0 one step per finished track and stops there: with
                // position 2, index 1 plays next, then 0, then playback stops.
                if (wiedergabe == 0) {
                    // The finished player is stopped and released before any successor is created.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // An earlier track exists only when position is at least 1 and still
                        // inside the list; if the list shrank to 3 entries while position is 3,
                        // info becomes 0.
                        if ((position - 1) >= 0) {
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

                    // info = 1 plays the entry at the lowered position; otherwise the bar switches
                    // to the stopped state.
                    if (info == 1) {
                        String inforamtionenMusikAuslesen = datenAuslesen.get(position);
                        String[] infoSplit = inforamtionenMusikAuslesen.split("~a#ü#ü#y~");
                        titel = infoSplit[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = infoSplit[2];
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
                            // A failed source is only logged; the player is still registered and
                            // gets the listener but never starts.
                            exception.printStackTrace();
                        }

                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        // The saved position is replaced with the new index so other screens and
                        // later resumes resume from here.
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // No earlier track: the state becomes 2 and the flag 0, so the next play
                        // tap starts again from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    // Mode 1 moves down the same way but wraps: from index 0 it goes to size - 1,
                    // so the playlist loops.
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

                    // The lowered or wrapped position picks the next entry's title and URL.
                    String inforamtionenMusikAuslesen = datenAuslesen.get(position);
                    String[] infoSplit = inforamtionenMusikAuslesen.split("~a#ü#ü#y~");
                    titel = infoSplit[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = infoSplit[2];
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
                    // Mode 2 replays the same position: the finished player is released and a new
                    // one is made for the same entry.
                    mediaPlayer.release();

                    String inforamtionenMusikAuslesen = datenAuslesen.get(position);
                    String[] infoSplit = inforamtionenMusikAuslesen.split("~a#ü#ü#y~");
                    titel = infoSplit[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = infoSplit[2];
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

                    // The repeat player is registered and chained like the others, so the same
                    // track plays on a loop while mode 2 stays set.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });
    }
}
