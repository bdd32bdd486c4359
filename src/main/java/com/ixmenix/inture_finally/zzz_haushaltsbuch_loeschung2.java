/*
 * Asks the user to confirm deleting one entry from the string list stored under
 * "finanzen_dauerauftrag" in shared preferences, removes it on "ja", and goes back to
 * zzz_haushaltsbuch_loeschen2 on "ja", "nein" or the back key. The same screen hosts a small music
 * panel, shown only while the preference "musicPlayerPauseUndPlay" is 1, which reads a track list
 * from "music_player" and offers play/pause, previous and next. Players are kept in the shared
 * MediaPlayerRegistry.mList so other screens can find the one that is playing. nextSong attaches a
 * completion listener that picks the following track by the mode in
 * "positionMusicPlayerWiedergabe" and then calls itself on the new player, so playback chains from
 * track to track.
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

public class zzz_haushaltsbuch_loeschung2 extends AppCompatActivity {

    ImageView home;
    ImageView einstellungen;
    /**
     * Opened on the "com.ixmenix.new_app" file in onCreate; it carries the flags shared with other
     * screens ("home", "einst", "musicPlayerPauseUndPlay", the track position) as well as the
     * stored lists.
     */
    SharedPreferences sharedPreferences;
    RelativeLayout sprachasisstentBTN;


    /**
     * Player state used by the play/pause button and nextSong: 0 means playing, 1 means paused by
     * the user, 2 means stopped or failed, so the next press must build a new player.
     */
    int startOderStop;
    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" each time a track completes: 0 plays
     * toward index 0 and stops there, 1 does the same but wraps to the end, 2 repeats the current
     * track.
     */
    int wiedergabe;
    MediaPlayer mediaPlayer;

    TextView textViewTitel;
    /**
     * Index into datenAuslesen of the track that is shown and playing; it is saved to
     * "positionMusicPlayerSP" after every track change.
     */
    int position;
    /**
     * Set only in playback mode 0 of nextSong: 1 when a lower index is left to play, 0 when
     * playback should stop.
     */
    int info;
    int pendingPosition;

    /**
     * Track list for the music panel, one string per track; the "ja" handler uses its own local
     * list of the same name, so it never touches this field.
     */
    ArrayList<String> datenAuslesen;

    String titel;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait orientation is requested after the layout is set; the layout must contain the
        // ja/nein buttons, the header icons and both panels looked up below.
        setContentView(R.layout.activity_zz_to_do_liste_loeschen);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        findViewById(R.id.ja).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts as an empty list so that, if reading the stored list throws, the removal
                // below still has a list to work on; the default passed to getString is a
                // serialized empty list, so a missing key also gives an empty list.
                ArrayList<String> datenAuslesen = new ArrayList<>();
                try {
                    datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen_dauerauftrag", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The intent extra counts from the end of the list: with 5 entries and an extra of
                // 1 the removed index is 5 - 1 - 1 = 3, and an extra of 0 (also the default)
                // removes the last entry. The list must hold more entries than the extra's value.
                datenAuslesen.remove(datenAuslesen.size() - 1 - getIntent().getIntExtra("sollGeloeschtWerden2", 0));

                try {
                    // The shortened list is written back under the same key before the list screen
                    // is reopened, so that screen reads the list without the removed entry.
                    sharedPreferences.edit().putString("finanzen_dauerauftrag", speichern_von_arrays.serialize(datenAuslesen)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The list screen is started anew and this one finished, instead of just
                // finishing, so the list screen shows the updated data.
                Intent intent = new Intent(zzz_haushaltsbuch_loeschung2.this, zzz_haushaltsbuch_loeschen2.class);
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.nein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzz_haushaltsbuch_loeschung2.this, zzz_haushaltsbuch_loeschen2.class);
                startActivity(intent);
                finish();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides closing this screen, setting "home" to 1 is the signal that onResume
                // checks; any instance of this class resumed while it is set finishes at once.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings open on top without finishing this screen, so it is still in the back
                // stack when settings close.
                Intent intent = new Intent(zzz_haushaltsbuch_loeschung2.this, einstellungen.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The voice assistant screen opens on top; onResume removes "sprachassistentText"
                // when this screen comes back.
                Intent intent = new Intent(zzz_haushaltsbuch_loeschung2.this, y_sprachassistent_input.class);
                startActivity(intent);

            }
        });

        // Default panel state: the music panel is hidden and constraintLayout12 shown; musicPlayer
        // in onResume swaps them when music is flagged as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs whenever this screen is destroyed, including after finish from ja, nein, home or
        // the back key, so "loeschenHaushaltsbuch" is reset on every exit path.
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 0).apply();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        // The back key reopens the list screen, as "nein" does; the event is still passed to the
        // superclass afterwards.
        if(key == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(zzz_haushaltsbuch_loeschung2.this, zzz_haushaltsbuch_loeschen2.class);
            startActivity(intent);
            finish();
        }


        return super.onKeyDown(key, event);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Text left by the voice assistant is discarded on every resume, so it is not handled
        // again later.
        this.sharedPreferences.edit().remove("sprachassistentText").apply();
        // This local variable reads the same preferences file as the field and is used only for
        // the two finish checks below.
        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // The music panel is refreshed before the finish checks, so it is set up on each resume
        // even when the screen then closes.
        musicPlayer();

        // "home" or "einst" set to 1 by another action means the app is returning to a higher
        // screen, so this one closes as soon as it is shown again.
        if (sharedPreferences.getInt("home", 0) == 1){
            finish();
        }
        else if (sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }
    }

    public void musicPlayer(){
        // The panel and all its button handlers are set up only while the flag is 1; otherwise the
        // else branch at the end hides the panel.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read again at click time because the pause button may have set
                    // it to 0 after the panel was built.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(zzz_haushaltsbuch_loeschung2.this, zzzzzzzzzz_music_player_aufruf.class);
                        // The current player is added to the registry before the full player
                        // screen opens, so that screen can find it there; this screen then
                        // finishes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        Toast.makeText(zzz_haushaltsbuch_loeschung2.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Each player in the registry that reports playing makes the last registry entry (not
            // the loop element) the current player and gives it a completion listener. With [A
            // stopped, B playing] the result is B; if none plays, mediaPlayer keeps its old value.
            // A player whose isPlaying throws is skipped by the catch.
            for (MediaPlayer mList : MediaPlayerRegistry.mList) {
                if (mList != null) {
                    try {
                        if (mList.isPlaying()) {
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
                // The track list is read the same way as the deletion list, with a serialized
                // empty list as default when "music_player" is missing.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The saved position defaults to the last index and is clamped back to it when out
                // of range: with 4 tracks a stored 7 becomes 3, and a stored -1 also becomes 3.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Each entry is split on the separator; field 0 is the title with "[" removed and
                // field 2 the URL with "]" removed, so every entry needs at least three fields.
                String[] singleField = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = singleField[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = singleField[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(zzz_haushaltsbuch_loeschung2.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The panel is built in the playing state: state 0, flag 1 and the pause icon,
            // matching the player found in the registry.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three cases: playing with a player pauses it, paused resumes it, and
                    // anything else (state 2, or state 0 with no player) builds a new player for
                    // the last track in the list.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        // Setting the flag to 0 on pause is what makes a title click show the
                        // toast instead of opening the player screen.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    } else {
                        mediaPlayer = new MediaPlayer();

                        // A restart always begins at the last index, not at the saved position,
                        // matching the default in the position lookup above.
                        position = datenAuslesen.size() - 1;
                        String[] singleField = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = singleField[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = singleField[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparation runs asynchronously; playback begins only in the
                            // prepared callback, so the handler returns before any sound starts.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a bad data source the new player is released and the state set to
                            // 2, and the return skips the registry and preference updates below.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        // Re-attaching the completion listener is needed for every new player,
                        // otherwise playback would stop after this track.
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old player is stopped and released before a new one is made; stop can
                    // throw if it was never prepared, which is caught so release still runs.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Previous wraps around: with 4 tracks, position 2 becomes 1 and position
                        // 0 becomes 3.
                        if (position > 0) {
                            position -= 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    final ImageView v1 = ((ImageView) findViewById(R.id.imageView18));
                    v1.setImageResource(R.drawable.pause);

                    String[] singleField = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = singleField[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = singleField[2];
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
                        // On a bad URL the player is released, the position steps back once more
                        // with the same wrap, and one retry is made; if that also fails the state
                        // becomes 2 with the play icon and the handler returns.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position -= 1;
                        }

                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position -= 1;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        v1.setImageResource(R.drawable.pause);

                        String[] singleField2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = singleField2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = singleField2[2];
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
                            v1.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The saved position is removed and then written again, so the preference
                    // always ends at the index now playing.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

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
                        // Next wraps the other way: with 4 tracks, position 1 becomes 2 and
                        // position 3 becomes 0.
                        if (position < datenAuslesen.size() - 1) {
                            position += 1;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    final ImageView v1 = ((ImageView) findViewById(R.id.imageView18));
                    v1.setImageResource(R.drawable.pause);

                    String[] singleField = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = singleField[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = singleField[2];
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
                        // Mirrors the previous button: after a failed source the index advances
                        // once more with the same wrap and one retry is made before giving up in
                        // state 2.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position += 1;
                        }

                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position += 1;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        v1.setImageResource(R.drawable.pause);

                        String[] singleField2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = singleField2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = singleField2[2];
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
                            v1.setImageResource(R.drawable.play);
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
         else {
            // Without the playing flag the panel stays hidden and none of the button handlers
            // above are registered.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Attaches a listener to the current player that, when its track ends, builds the next player
     * and calls nextSong again on it, chaining tracks until a mode ends the chain. It must be
     * called after each new player is assigned; a mode value other than 0, 1 or 2 ends the chain
     * without changing anything.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {

                // The mode is read when the track ends, not when the listener is attached, so a
                // change made on another screen applies to the next transition.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0) {

                    // At this point mediaPlayer is the player whose track just ended, unless a
                    // button replaced it; it is stopped and released before being replaced.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position -= 1;
                    }

                    if (datenAuslesen != null) {
                        // Mode 0 moves toward index 0 and stops there without wrapping: position 2
                        // becomes 1 and info 1; position 0 gives info 0. Because the default start
                        // is the last index, this plays the list from its end to its start.
                        if (position-1 >= 0){
                            if (position < datenAuslesen.size()) {
                                position -= 1;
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

                    if (info == 1) {

                        String[] singleField2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = singleField2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = singleField2[2];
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
                    } else {
                        // End of the list in mode 0: state 2, flag 0 and the play icon, so the
                        // next play/pause press starts again from the last track.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        final ImageView v1 = ((ImageView) findViewById(R.id.imageView18));
                        v1.setImageResource(R.drawable.play);
                    }
                }
                else if (wiedergabe == 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position -= 1;
                        }
                    }

                    if (datenAuslesen != null) {
                        // Mode 1 walks the same direction but wraps: with 4 tracks position 0
                        // becomes 3, so the list loops.
                        if (position > 0) {
                            position -= 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] singleField2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = singleField2[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = singleField2[2];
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
                else if (wiedergabe == 2) {
                    // Mode 2 keeps the position and rebuilds a player for the same URL, so the
                    // current track repeats.
                    mediaPlayer.release();
                    String[] singleField2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = singleField2[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = singleField2[2];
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
}
