/*
 * Screen for writing a new note while keeping a small music bar usable. The user types a title and
 * text and picks one of eleven colour swatches. Pressing back appends one entry (title, text,
 * colour resource id and today's date, joined by a fixed separator) to the serialized "notizen"
 * list in the shared preferences file, then closes. The same preferences file carries flags
 * between screens: the home and settings taps write keys, and onResume closes this screen when
 * "home" or "einst" is 1. When "musicPlayerPauseUndPlay" is 1, musicPlayer() shows the bar and
 * wires play/pause, previous and next, and nextSong() chains a completion listener onto each new
 * player so the stored repeat mode picks the next track.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * All state lives in fields shared by the lifecycle methods and many listener closures; the music
 * fields (mediaPlayer, position, datenAuslesen, titel, url, startOderStop) are replaced by
 * whichever handler runs last, so each handler leaves them consistent for the next one.
 */
public class b_zzzz_notizen_hinzufuegen_en extends AppCompatActivity {

    /**
     * Title input; when it is empty on save, daten() stores the word "Title" instead.
     */
    EditText titel3;
    /**
     * Note body input; an empty body is stored as an empty string between two separators.
     */
    EditText nachricht;
    /**
     * Holds a drawable resource id, not a colour value; daten() writes it into the entry as a
     * decimal number.
     */
    int farbe;
    ImageView home;
    RelativeLayout sprachasisstentBTN;
    ImageView einstellungen;
    SharedPreferences sharedPreferences;
    String Titel;
    String Nachricht;
    String datum_Zeit;
    /**
     * Open state of the colour panel relativeLayout4: 0 means hidden with the down icon, 1 means
     * shown with the up icon.
     */
    int vi = 0;
    ImageView upAndDown;

    /**
     * Player currently driven by the bar's buttons; every player created here is also added to
     * MediaPlayerRegistry.mList so other screens can find it.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    /**
     * Index into datenAuslesen of the loaded track; after each track change it is written to
     * "positionMusicPlayerSP".
     */
    int position;
    int p;
    String url;
    String titel;
    /**
     * Play button state: 0 means playing, 1 means paused with a player that can resume, 2 means no
     * usable player, so the next tap builds a new one.
     */
    int startOderStop;
    /**
     * Set only by the mode-0 completion branch: 1 when an earlier track exists to play, 0 to stop
     * there.
     */
    int info;
    /**
     * Repeat mode copied from "positionMusicPlayerWiedergabe" at each track completion, so a
     * change made elsewhere applies from the next completion on.
     */
    int wiedergabe;
    /**
     * Track list read from "music_player"; each entry splits on the separator into the title at
     * index 0 and the url at index 2.
     */
    ArrayList<String> datenAuslesen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzzz_notizen_hinzufuegen_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The same preferences file is opened again in onResume and musicPlayer(); all
        // cross-screen flags and both stored lists live in it.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Read only in daten(), when the note is saved.
        titel3 = findViewById(R.id.editText10);
        nachricht = findViewById(R.id.notiz);

        //Datum/Zeit Data
        datum_Zeit = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());

        //up and down
        findViewById(R.id.relativeLayout4).setVisibility(View.GONE);
        upAndDown = findViewById(R.id.iv);
        // Starts with the down icon to match the panel, which is hidden just above.
        upAndDown.setImageResource(R.drawable.down);
        upAndDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel; vi goes 0 to 1 on open and 1 to 0 on close, and color() also
                // decrements it when a swatch closes the panel.
                if(vi==0){
                    findViewById(R.id.relativeLayout4).setVisibility(View.VISIBLE);
                    vi=vi+1;
                    upAndDown.setImageResource(R.drawable.up);
                }else{
                    findViewById(R.id.relativeLayout4).setVisibility(View.GONE);
                    vi=vi-1;
                    upAndDown.setImageResource(R.drawable.down);
                }
            }
        });

        //Farben
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        // Blue is preselected with its mark on rl1, so a note saved without touching a swatch is
        // stored with the blue drawable id.
        farbe=R.drawable.blau;
        //blau
        findViewById(R.id.blau).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the mark on all eleven swatch backgrounds first, so only the swatch set
                // next shows a mark.
                allesAufTranzperent();
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                // The id assigned here is what daten() later writes into the note entry.
                farbe=R.drawable.blau;

                // Closes the panel after the pick; see color() for how vi is kept in step.
                color();
            }
        });
        //grün
        findViewById(R.id.gruen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allesAufTranzperent();
                findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.gruen;

                color();
            }
        });
        //rot
        findViewById(R.id.rot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allesAufTranzperent();
                findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.rot;

                color();
            }
        });
        //pink
        findViewById(R.id.pink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allesAufTranzperent();
                findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.pink;

                color();
            }
        });
        //gelb
        findViewById(R.id.gelb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allesAufTranzperent();
                // Yellow and, below, white use harken_schwarz for their mark; every other swatch
                // uses harken.
                findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
                farbe=R.drawable.gelb;

                color();
            }
        });
        //lila
        findViewById(R.id.lila).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allesAufTranzperent();
                findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.lila;

                color();
            }
        });
        //braun
        findViewById(R.id.braun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allesAufTranzperent();
                findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.braun;

                color();
            }
        });
        //orange
        findViewById(R.id.orange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allesAufTranzperent();
                findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.orange;

                color();
            }
        });
        //weiss
        findViewById(R.id.weiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allesAufTranzperent();
                // Second swatch with the black mark, like yellow.
                findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
                farbe=R.drawable.weiss;

                color();
            }
        });
        //schwarz
        findViewById(R.id.schwarz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allesAufTranzperent();
                findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.schwarz;

                color();
            }
        });
        //grau
        findViewById(R.id.grau).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allesAufTranzperent();
                findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.grau;

                color();
            }
        });

        //home
        home = findViewById(R.id.home);
        // Leaves without calling daten(), so text typed on this screen is not stored on this path.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules the close, so the flag write below still runs.
                finish();
                // The "home" flag is checked in onResume, where a value of 1 closes this screen
                // each time it comes to the front.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        //einstellungen
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens settings on top of this screen without closing it.
                Intent intent = new Intent(b_zzzz_notizen_hinzufuegen_en.this, b_einstellungen_en.class);
                startActivity(intent);
                // Marks settings as open; onResume checks the separate key "einst" to decide on
                // closing.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });
        //Sprachassistent Button
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the voice assistant input screen; any "sprachassistentText" it leaves
                // behind is removed in onResume when this screen returns.
                Intent intent = new Intent(b_zzzz_notizen_hinzufuegen_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);

            }
        });
        // The music bar starts hidden and the normal bar shown; musicPlayer(), called from
        // onResume, swaps them when music is flagged as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Appends the current note to the stored "notizen" list and writes the whole list back; it is
     * called only from the back key handler, once per back press.
     */
    public void daten(){
        // Fallback list: if reading throws, AL1 stays this empty list, so the list saved below
        // then holds only the new note.
        ArrayList<String> AL1 = new ArrayList<>();
        try {
            // The default is a serialized empty list, so the first note on a fresh install starts
            // a new list instead of failing to read.
            AL1 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen", speichern_von_arrays.serialize(new ArrayList<String>())));
            }
        catch (IOException e) {
            e.printStackTrace();
        }

        // An empty title becomes "Title"; any non-empty text, even blanks only, is kept unchanged.
        Titel=titel3.getText().toString().isEmpty()?"Title":titel3.getText().toString();
        Nachricht=nachricht.getText().toString().isEmpty()?"":nachricht.getText().toString();

        // Entry layout is title, separator, body, separator, colour id, separator, date; readers
        // split on the same separator, so the field order must stay as it is.
        AL1.add(Titel
                +"~a#"+"\u00fc#"+"\u00fc#"+"y"+"~"
                +Nachricht
                +"~a#"+"\u00fc#"+"\u00fc#"+"y"+"~"
                +farbe
                +"~a#"+"\u00fc#"+"\u00fc#"+"y"+"~"
                +datum_Zeit);

        // Prints the full list, old notes included, to standard output on every save.
        System.out.println(AL1);
        //in shared preferences speichern
        try {
            // apply() writes asynchronously; the in-memory preferences already return the new list
            // to any screen that reads them next.
            sharedPreferences.edit().putString("notizen",speichern_von_arrays.serialize(AL1)).apply();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    //all auf tranzperent
    public void allesAufTranzperent(){
        // Resets the background of the eleven mark holders rl1 to rl11; each swatch handler calls
        // this before setting its own mark.
        findViewById(R.id.rl1).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl2).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl4).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl5).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl6).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl7).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl8).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl9).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl10).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl11).setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 limits saving to the first key-down event, so holding back does
        // not append the same note several times.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //wenn zurück Button betätigt wird
            daten();
            // Closes after saving; because the method still returns the super call below, normal
            // back handling runs as well.
            finish();

        }
        // The key event is always passed on to the default handling, for back and for all other
        // keys.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drops any text the voice assistant left in preferences, so it is not picked up again
        // after returning here.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // This local shadows the field but opens the same file, so both see the same values.
        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        //musicPlayer
        musicPlayer();

        // musicPlayer() has already run at this point, so the bar is set up even when the flags
        // below close the screen.
        if (sharedPreferences.getInt("home", 0) == 1){
            //eine Activity wird geschlossen
            finish();
        }else if (sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }
    }

    //musicPlayer
    public void musicPlayer(){

        // The bar is shown only while the play flag is 1; the play/pause handler below sets it
        // back to 0 when paused.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read again on tap, because it can change between setup and the
                    // tap, for example after pausing.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        // Hands the current player to the full player screen through the registry,
                        // then closes this screen.
                        Intent intent = new Intent(b_zzzz_notizen_hinzufuegen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        //mediaPlayer in mediaPlayerRegistry laden
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(b_zzzz_notizen_hinzufuegen_en.this, "You can only change the view when the music is playing!\n", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Reassigns the field with the same file, leaving later reads unchanged.
            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            //Musik wird im Hintergrund laufen gelassen
            for (MediaPlayer mediaPlayer : MediaPlayerRegistry.mList) {
                // Null entries in the registry are skipped.
                if (mediaPlayer != null)  {
                    try {
                        // Exceptions from isPlaying(), for example on a player already released,
                        // are caught so one stale entry does not stop the loop.
                        if (mediaPlayer.isPlaying()) {
                            //mediaPlayer soll das letzte mediaPlayer sein
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //Infos bekommen zb. url titel in ein String schreiben und titel Anzeigen....
            //daten Auslesen
            datenAuslesen = new ArrayList<>();
            try {
                // Default is a serialized empty list, so a missing key gives an empty list and the
                // error toast below.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The saved index defaults to the last entry; an out-of-range value is clamped to
                // it, for example a stored 7 with 5 entries becomes 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Every track entry is split the same way: index 0 is the title, index 2 the url,
                // and index 1 is not used here.
                String[] text = datenAuslesen.get(this.position).split("~a#" + "\u00fc#" + "\u00fc#" + "y" + "~");

                titel = text[0];
                // Removes every "[" in the title, and below every "]" in the url.
                titel= titel.replace("[","");

                textViewTitel.setText(titel);

                url = text[2];
                url = url.replace("]","");
            }else{
                // On an empty or unreadable list only a toast is shown; the buttons below are
                // still wired.
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            //starten der Musik über den Button
            startOderStop = 0;
            // Rewrites the play flag as 1 and resets the button to the pause icon each time the
            // bar is set up.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView imageView18 = findViewById(R.id.imageView18);
            imageView18.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // State 0: pause the player if one exists, so the next tap can resume it.
                    if (startOderStop == 0) {

                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                        // With no player there is nothing to resume, so the state becomes 2 and
                        // the next tap builds a fresh player.
                        startOderStop = mediaPlayer != null ? 1 : 2;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.play);

                    } else if(startOderStop == 1){
                        // State 1: resume the paused player and return to state 0.
                        mediaPlayer.start();
                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.pause);
                    } else {
                        // State 2: build a new player; playback restarts from the last list entry,
                        // whatever position was saved.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] text = datenAuslesen.get(position).split("~a#" + "\u00fc#" + "\u00fc#" + "y" + "~");
                        titel = text[0];
                        titel= titel.replace("[","");

                        textViewTitel.setText(titel);

                        url = text[2];
                        url = url.replace("]","");
                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync() returns at once; playback starts in the prepared
                            // callback, so the flag and icon below change before any sound.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A url that cannot be set leaves the state at 2 with the play icon,
                            // and the early return skips registering the player.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageView18 = findViewById(R.id.imageView18);
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // Registers the new player, then attaches the completion chain to it;
                        // nextSong() uses the field, so the field must already hold this player.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        nextSong();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;

                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.pause);
                    }
                }
            });
            // Previous track: stops and releases the current player, steps back one entry with
            // wrap-around and starts a new player.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //previous lied
                    if (mediaPlayer != null) {
                        try {
                            // stop() can throw IllegalStateException in some player states; it is
                            // caught so release() below still runs.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen != null) {
                        // Steps back with wrap-around: with 4 entries, position 0 becomes 3 and
                        // position 2 becomes 1.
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

                    // The entry is read after the step, so the title shown and the url played both
                    // belong to the new position.
                    String[] text = datenAuslesen.get(position).split("~a#" + "\u00fc#" + "\u00fc#" + "y" + "~");
                    titel = text[0];
                    titel= titel.replace("[","");

                    textViewTitel.setText(titel);


                    url = text[2];
                    url=url.replace("]", "");

                    // Always a new player, because the old one was released above and cannot be
                    // reused.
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
                        // If the url cannot be set, it steps back once more and tries the entry
                        // before; a second failure stops there and shows the play icon.
                        e.printStackTrace();

                        //previous lied
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else{
                            position --;
                        }
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        startOderStop = 0;
                        imageView18.setImageResource(R.drawable.pause);

                        text = datenAuslesen.get(position).split("~a#" + "\u00fc#" + "\u00fc#" + "y" + "~");
                        titel = text[0];
                        titel= titel.replace("[","");

                        textViewTitel.setText(titel);


                        url = text[2];
                        url=url.replace("]", "");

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
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            // Second failure in a row: state 2 and the play icon, so the next play
                            // tap builds a player from the last entry.
                            startOderStop = 2;
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // Only reached when one of the two urls could be set; the player is
                    // registered, its position saved and the completion chain attached.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Removes the key and then writes it, leaving the new index stored.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
            // Next track: mirrors the previous button, stepping forward one entry with
            // wrap-around.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //next lied
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen != null) {
                        // Steps forward with wrap-around: with 4 entries, position 3 becomes 0 and
                        // position 1 becomes 2.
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

                    String[] text = datenAuslesen.get(position).split("~a#" + "\u00fc#" + "\u00fc#" + "y" + "~");
                    titel = text[0];
                    titel= titel.replace("[","");

                    textViewTitel.setText(titel);


                    url = text[2];
                    url=url.replace("]", "");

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
                        // Same retry as for previous, one step further forward; a second failure
                        // stops there and shows the play icon.
                        e.printStackTrace();

                        //next lied
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else{
                            position ++;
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

                        text = datenAuslesen.get(position).split("~a#" + "\u00fc#" + "\u00fc#" + "y" + "~");
                        titel = text[0];
                        titel= titel.replace("[","");

                        textViewTitel.setText(titel);


                        url = text[2];
                        url=url.replace("]", "");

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
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            // Second failure in a row: state 2 and the play icon, as in the
                            // previous handler.
                            startOderStop = 2;
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Attaches the completion chain to the new player, so it continues by the
                    // repeat mode when this track ends.
                    nextSong();
                }
            });
        }else{
            // With the flag not 1 the normal bar is shown and no music controls are wired.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Attaches a completion listener to the player in the field, so that field must be set before
     * each call; every branch that starts a new track calls this again, chaining one listener per
     * track.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read from preferences at each completion: 0 steps back and stops
                // after index 0, 1 steps back and wraps, 2 repeats the same track, and any other
                // value matches no branch, so nothing happens.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0: the list is walked toward index 0 and playback stops after that entry
                // has played.
                if (wiedergabe==0){

                    //previous lied
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else{
                        position --;
                    }
                    if (datenAuslesen != null) {
                        // A track is started only when an earlier index exists and position is in
                        // range: position 2 plays 1, then 0, and after index 0 info becomes 0.
                        if (position-1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            }else{
                                info = 0;
                            }
                        } else {
                            info = 0;
                        }
                    }

                    //starte musik
                    if (info==1){
                        // Loads the entry at the stepped index and starts it the same way as the
                        // button handlers.
                        String[] text = datenAuslesen.get(position).split("~a#"+"\u00fc#"+"\u00fc#"+"y"+"~");
                        titel = text[0];
                        titel= titel.replace("[","");

                        textViewTitel.setText(titel);


                        url = text[2];
                        url=url.replace("]", "");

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

                        // Registered even when setting the url failed above, because that
                        // exception is only printed here.
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        //auto play
                        nextSong();
                    }else {
                        // End of the walk: state 2, flag 0 and the play icon, so the next play tap
                        // builds a new player from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.play);
                    }
                }
                //loop
                else if (wiedergabe==1){
                    // previous lied
                    if (mediaPlayer != null) {
                        // Mode 1: after stopping and releasing, the loop steps back one entry and
                        // wraps past index 0.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else if (position > 0){
                        position--;
                    }
                    // Wrap-around: with 3 entries, position 0 becomes 2, then 1, then 0, and so on
                    // without end.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] text = datenAuslesen.get(position).split("~a#"+"\u00fc#"+"\u00fc#"+"y"+"~");
                    titel = text[0];
                    titel= titel.replace("[","");

                    textViewTitel.setText(titel);

                    url = text[2];
                    url = url.replace("]","");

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
                    //auto play
                    nextSong();

                }
                //aktuelles Lied wird wiederholt
                else if (wiedergabe==2){
                    // Mode 2: releases the finished player and plays the same position again with
                    // a new player, so the saved position is unchanged.
                    mediaPlayer.release();
                    String[] text = datenAuslesen.get(position).split("~a#"+"\u00fc#"+"\u00fc#"+"y"+"~");
                    titel = text[0];
                    titel= titel.replace("[","");

                    textViewTitel.setText(titel);

                    url = text[2];
                    url = url.replace("]","");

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
                    //auto play
                    nextSong();
                }
            }
        });
    }

    //Wenn ein Wert geändert wurde
    public void color(){
        // Called by every swatch: hides the panel and decrements vi, reversing the increment made
        // when the panel was opened, so the next toggle tap shows it again.
        findViewById(R.id.relativeLayout4).setVisibility(View.GONE);
        vi=vi-1;
        upAndDown.setImageResource(R.drawable.down);
    }
}
