/*
 * Shows a confirm screen for clearing timetable data, together with a music bar that controls a
 * shared media player. The delete buttons rewrite or remove the serialized "stundenplaner" list in
 * the "com.ixmenix.new_app" preferences and then close the screen. The music bar appears only when
 * musicPlayer(), run from onResume, finds the "musicPlayerPauseUndPlay" flag set to 1. Its buttons
 * build a new MediaPlayer for the entry at position and append it to MediaPlayerRegistry.mList.
 * nextSong() then attaches a completion handler, and that handler picks and starts the following
 * entry in the same way.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class b_zzzzzz_stundenplaner_loeschen_en extends AppCompatActivity {

    /**
     * Assigned in onCreate and again inside musicPlayer(), both times from the same preferences
     * file, so every handler reads and writes one shared store.
     */
    SharedPreferences sharedPreferences;
    /**
     * Timetable entries read from the "stundenplaner" key. The delete button overwrites a single
     * index, so the list keeps its length.
     */
    ArrayList<String> datenAuslesen2;
    ImageView home, einstellungen;
    RelativeLayout sprachasisstentBTN;
    //Musikplayer
    //MusicPlayer
    MediaPlayer mediaPlayer;
    /**
     * Music entries read from "music_player". Each string is split on the same delimiter literal;
     * part 0 holds the title and part 2 holds the URL.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Play state of the bar: 0 while playing with the pause icon shown, 1 while paused, and 2 when
     * no player is usable, in which case the next play press builds a fresh one.
     */
    int startOderStop;
    /**
     * Set only by the completion handler when "positionMusicPlayerWiedergabe" is 0. A value of 1
     * means there is a lower index left to play.
     */
    int info;
    /**
     * Index into datenAuslesen for the current track. It is written to "positionMusicPlayerSP"
     * after each track change, so a later musicPlayer() call resumes from it.
     */
    int position;
    TextView textViewTitel;
    String titel;
    String url;
    int pendingPosition;
    /**
     * Read afresh on every track completion. Values 0, 1 and 2 each pick a branch in nextSong();
     * any other value starts nothing further.
     */
    int wiedergabe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzzzzz_stundenplaner_loeschen_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The music section below reads and writes the same file, and so does onResume through its
        // own local.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        //Arraylist erstellen
        datenAuslesen2 = new ArrayList<>();

        //Daten auslesen
        try {
            // The default passed to getString is a serialized empty list, so a missing key yields
            // an empty list. An IOException leaves the empty list created just above.
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("stundenplaner", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Löschen
        findViewById(R.id.eintragLoeschen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only asks for the activity to close, so the rest of this handler still
                // runs and the write below still happens.
                finish();
                //löschen
                int welcherEintragStundenPlan = getIntent().getIntExtra("welcherEintragStundenplan", 0);
                // The index comes from the intent extra and defaults to 0. The entry is replaced
                // by three delimiters plus the numeric drawable id instead of being removed, so
                // later indexes keep their positions. An index at or beyond the list size makes
                // set() throw IndexOutOfBoundsException.
                datenAuslesen2.set(welcherEintragStundenPlan, "~a#ü#ü#y~~a#ü#ü#y~~a#ü#ü#y~" + R.drawable.stdplan);
                //schreiben

                try {
                    // The whole list is serialized again and stored under the same key that
                    // onCreate reads.
                    sharedPreferences.edit().putString("stundenplaner", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //Fenster schließen
                finish();
            }
        });

        //Alles Löschen
        findViewById(R.id.allesLoeschen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Löschen
                sharedPreferences.edit().remove("stundenplaner").apply();
                // After both removals, the next read of "stundenplaner" falls back to the
                // empty-list default.
                sharedPreferences.edit().remove("schonHinzugefuegt").apply();

                //Fenster schließen
                finish();
            }
        });

        //abbrechen
        findViewById(R.id.abbrechen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Fenster schließen
                finish();
            }
        });

        //home
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                // onResume finishes any screen of this class that sees "home" equal to 1. This
                // handler never clears the flag.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        //Einstellungen
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzzzzz_stundenplaner_loeschen_en.this, b_einstellungen_en.class);
                startActivity(intent);

                // The flag written here is "einstAktiv", while onResume checks "einst".
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        //Sprachassistent Aufruf
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voice assistant screen. onResume removes "sprachassistentText" again
                // when this screen comes back.
                Intent intent = new Intent(b_zzzzzz_stundenplaner_loeschen_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        //Musicplayer
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        // Hidden by default. musicPlayer(), called from onResume right after onCreate, swaps these
        // two layouts when the music flag is 1.
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // Cleared every time the screen becomes visible, before the music bar is rebuilt.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // Runs on every resume, so all bar listeners are attached again and the position is
        // reloaded from preferences each time.
        musicPlayer();

        //Fenster muss geschlossen werden, wenn etwas ausgewählt wurde im hauptmenü
        if (sharedPreferences.getInt("home", 0) == 1) {
            // "home" is checked first, so "einst" is only looked at when "home" is not 1.
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Builds the music bar only while "musicPlayerPauseUndPlay" is 1; otherwise it hides the bar.
     * It adopts a playing player from the registry, loads the entry list and the saved position,
     * and wires play/pause, previous and next. Every track change stops and releases the old
     * player, parses the entry, creates a new MediaPlayer, appends it to the registry and chains
     * nextSong().
     */
    public void musicPlayer() {
        //Abfrage, ob Musik geladen werden soll
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay",0) == 1){
            //ConstraintLayout mit Daten anzeigen
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            //TextView Titel
            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is read when the click happens, not when the listener is attached,
                    // so pausing first turns this tap into the toast.
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent intent = new Intent(b_zzzzzz_stundenplaner_loeschen_en.this,b_zzzzzzzzzz_music_player_aufruf_en.class);
                        // Appending the current player makes it the registry's last element, which
                        // the loop below treats as the player to adopt.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);

                        finish();
                    }else{
                        Toast.makeText(b_zzzzzz_stundenplaner_loeschen_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }

                }
            });

            //Music player
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered, non-null player reports playing, the field is set to the
            // registry's last element, which need not be the one found playing. nextSong() then
            // puts the completion handler on that player. isPlaying() on a released player throws,
            // which the generic catch absorbs.
            for(MediaPlayer mediaPlayer : MediaPlayerRegistry.mList){
                if(mediaPlayer != null){
                    try{
                        if(mediaPlayer.isPlaying()){
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();

            try{
                // Uses the same empty-list default as the timetable read, so a missing key lands
                // in the else branch below.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            }catch(IOException e){
                e.printStackTrace();
            }

            //Prüfen, ob Datenbank-Eintrag existiert
            if(datenAuslesen != null && !datenAuslesen.isEmpty()){
                //Position festlegen
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                // Clamps a stale saved index. Example: a saved 7 with 5 entries becomes 4, and a
                // missing key defaults to 4 as well.
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                //Index 0 extrahieren
                String[] datenJetzt = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = datenJetzt[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                //Index 2 extrahieren
                url = datenJetzt[2];
                url = url.replace("]", "");
            }else{
                // Only a toast is shown here; datenAuslesen stays empty and position keeps its old
                // value.
                Toast.makeText(b_zzzzzz_stundenplaner_loeschen_en.this, "An error has occurred!",Toast.LENGTH_SHORT).show();
            }

            startOderStop = 0;
            // Marks the bar as playing and shows the pause icon, whether or not a player was
            // adopted above.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            //pausenButton ändern
            ImageView imageViewPlay = findViewById(R.id.imageView18);
            imageViewPlay.setImageResource(R.drawable.pause);

            //Pause oder zurück auf Play drücken können
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check matters: with state 0 but no player, neither of the first two
                    // branches runs, so control falls to the else branch, which builds a player.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();

                        //Wenn nicht pausiert
                        startOderStop = 1;
                        // Writing 0 means the next musicPlayer() call, for example on resume,
                        // hides the bar and shows constraintLayout12 instead.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        //pausenButton ändern
                        ImageView imageViewPlay = findViewById(R.id.imageView18);
                        imageViewPlay.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        //Wenn mediaplayer pausiert
                        mediaPlayer.start();

                        //Wenn laueft
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView imageViewPlay = findViewById(R.id.imageView18);
                        imageViewPlay.setImageResource(R.drawable.pause);
                    }else{
                        //Music Player einzeln starten
                        mediaPlayer = new MediaPlayer();
                        //Index 0 extrahieren
                        position = datenAuslesen.size() - 1;
                        String[] datenJetzt = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = datenJetzt[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        //Index 2 extrahieren
                        url = datenJetzt[2];
                        url = url.replace("]", "");

                        //music player start
                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparation runs in the background, and the prepared listener starts
                            // playback once it completes. setDataSource can throw IOException for
                            // a bad source.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            // On failure the new player is released and the handler returns early,
                            // so it is never added to the registry and state 2 keeps the next tap
                            // in this branch.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageViewPlay = findViewById(R.id.imageView18);
                            imageViewPlay.setImageResource(R.drawable.play);
                            return;
                        }

                        //Debug-URL
                        System.out.println(url);

                        //Nächster Song
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        // Saving the position here lets the next musicPlayer() call start from
                        // this entry.
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        // Attaches the completion handler that picks the following entry according
                        // to "positionMusicPlayerWiedergabe".
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;

                        ImageView imageViewPlay = findViewById(R.id.imageView18);
                        imageViewPlay.setImageResource(R.drawable.pause);
                    }
                }
            });

            //Lied zurückspulen
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stop() throws IllegalStateException in some player states, for example
                    // before preparation has finished; the exception is caught so that release()
                    // still runs.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release(); //release resources occupied by MediaPlayer use
                    }

                    //Index -1 über prüfen
                    if (datenAuslesen != null) {
                        // Steps back one entry and wraps from 0 to the last index. Example: with 5
                        // entries, 2 becomes 1 and 0 becomes 4.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    //pausenButton ändern
                    ImageView imageViewPlay = findViewById(R.id.imageView18);
                    imageViewPlay.setImageResource(R.drawable.pause);
                    //Index 0 extrahieren
                    String[] datenJetzt = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = datenJetzt[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    //Index 2 extrahieren
                    url = datenJetzt[2];
                    url = url.replace("]", "");

                    // A released player cannot be reused, so a fresh instance is created for the
                    // new source.
                    mediaPlayer = new MediaPlayer();

                    //music player start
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
                        // If the URL cannot be set, the next earlier entry is tried once. A second
                        // IOException stops there and shows the play icon.
                        e.printStackTrace();

                        // The player reaching this point was just created, so it is released
                        // before the retry below builds another one.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release(); //release resources occupied by MediaPlayer use
                        } else {
                            position = position - 1;
                        }

                        //Index -1 über prüfen
                        if (datenAuslesen != null) {
                            // Applies the same backward step and wrap again, so the retry uses the
                            // entry one below the one that failed.
                            if (position > 0) {
                                position = position - 1;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        //pausenButton ändern
                        imageViewPlay.setImageResource(R.drawable.pause);
                        //Index 0 extrahieren
                        datenJetzt = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = datenJetzt[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        //Index 2 extrahieren
                        url = datenJetzt[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        //music player start
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException er) {
                            er.printStackTrace();
                            startOderStop = 2;
                            imageViewPlay.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Every new player is appended to the registry, so other screens find the
                    // newest one as the last element. Released players are dropped from the list.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    //Position in Cache schreiben
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // The remove and the put are applied in that order, so the stored value ends
                    // as the new position.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    //Nächster Song
                    nextSong();
                }
            });

            //Lied vorspulen
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same teardown as the previous button: stop, with IllegalStateException
                    // caught, and then release.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release(); //release resources occupied by MediaPlayer use
                    }

                    //Index -1 über prüfen
                    if (datenAuslesen != null) {
                        // Steps forward and wraps from the last index to 0. Example: with 5
                        // entries, 3 becomes 4 and 4 becomes 0.
                        if (position < datenAuslesen.size() - 1) {
                            position = position + 1;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    //pausenButton ändern
                    ImageView imageViewPlay = findViewById(R.id.imageView18);
                    imageViewPlay.setImageResource(R.drawable.pause);
                    //Index 0 extrahieren
                    String[] datenJetzt = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = datenJetzt[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    //Index 2 extrahieren
                    url = datenJetzt[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    //music player start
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
                        // If the URL cannot be set, the next later entry is tried once. A second
                        // IOException stops there and shows the play icon.
                        e.printStackTrace();

                        // Releases the freshly created player before the forward retry replaces
                        // it.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release(); //release resources occupied by MediaPlayer use
                        } else {
                            position = position + 1;
                        }

                        //Index -1 über prüfen
                        if (datenAuslesen != null) {
                            // Second forward step with wrap, so the retry targets the entry after
                            // the one that failed.
                            if (position < datenAuslesen.size() - 1) {
                                position = position + 1;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        //pausenButton ändern
                        imageViewPlay.setImageResource(R.drawable.pause);
                        //Index 0 extrahieren
                        datenJetzt = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = datenJetzt[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        //Index 2 extrahieren
                        url = datenJetzt[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        //music player start
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException er) {
                            er.printStackTrace();
                            startOderStop = 2;
                            imageViewPlay.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Reached only when setDataSource succeeded, either first time or on the
                    // retry; a failed retry has already returned.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    //Position in Cache schreiben
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // Saved so that the next resume, or another screen reading this key, continues
                    // from this entry.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    //Nächster Song
                    nextSong();
                }
            });
        }else{
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers a completion handler on the current mediaPlayer field. Each branch that starts a
     * new player calls nextSong() again, so the chain continues track after track until a branch
     * stops it. The field must be non-null when this is called.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Read on each completion, so a change to this setting applies from the next track
                // on.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) {
                    // At completion the field still refers to the finished player, which is
                    // stopped and released here.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release(); //release resources occupied by MediaPlayer use
                    } else {
                        position = position - 1;
                    }

                    //Index -1 über prüfen
                    if (datenAuslesen != null) {
                        // Moves down one index only while a lower index exists and position is
                        // inside the list. Example: with 5 entries, 4 becomes 3 and info is 1; at
                        // 0, info is 0 and playback ends.
                        if (position - 1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position = position - 1;
                                info = 1;
                            } else {
                                info = 0;
                            }
                        } else {
                            info = 0;
                        }
                    }

                    if (info == 1) {
                        //Index 0 extrahieren
                        String[] datenJetzt = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = datenJetzt[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        //Index 2 extrahieren
                        url = datenJetzt[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        //music player start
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
                            // The error is only printed: the player is still registered, its
                            // position saved and nextSong() attached to it, even though it never
                            // prepares.
                            e.printStackTrace();
                        }

                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        //Position in Cache schreiben
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        //Nach Abspielen nächstes Lied
                        nextSong();
                    } else {
                        // End of list: state 2 and flag 0, so the play icon shows, the next play
                        // press rebuilds from the last entry, and the next resume hides the bar.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        //pausenButton ändern
                        ImageView imageViewPlay = findViewById(R.id.imageView18);
                        imageViewPlay.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    // Mode 1 never stops at the end; it wraps around below.
                    if (mediaPlayer != null) {

                        mediaPlayer.stop();
                        mediaPlayer.release(); //release resources occupied by MediaPlayer use


                    } else {
                        // Only runs when the field is null; the extra decrement is skipped at
                        // index 0.
                        if (position > 0) {
                            position = position - 1;
                        }
                    }

                    //Index -1 über prüfen
                    if (datenAuslesen != null) {
                        // Backward step with wraparound, as in the previous button. Example: with
                        // 5 entries, 0 becomes 4, so playback loops through the list without
                        // stopping.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    //Index 0 extrahieren
                    String[] datenJetzt = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = datenJetzt[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    //Index 2 extrahieren
                    url = datenJetzt[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    //music player start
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
                    //Position in Cache schreiben
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    //Nach Abspielen nächstes Lied
                    nextSong();
                } else if (wiedergabe == 2) {
                    // Mode 2 releases the player without stop() and replays the entry at the
                    // unchanged position.
                    mediaPlayer.release(); //release resources occupied by MediaPlayer use

                    //Index 0 extrahieren
                    String[] datenJetzt = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = datenJetzt[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    //Index 2 extrahieren
                    url = datenJetzt[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    //music player start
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

                    //Debug-URL
                    System.out.println(url);

                    // The new player is registered and the handler is chained again, so the same
                    // entry keeps repeating until the mode changes.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    //Position in Cache schreiben
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    //Nächstes Lied spielen
                    nextSong();
                }
            }
        });
    }
}
