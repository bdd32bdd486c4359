/*
 * Appends a typed to-do entry to a list stored serialized in shared preferences, and also hosts a
 * small music bar that carries on playback started on other screens. The to-do path runs once per
 * press of the confirm button: read the stored list, append, write it back, close. The music path
 * starts in onResume, which calls musicPlayer. musicPlayer fills the fields position, mediaPlayer,
 * datenAuslesen, titel, url and startOderStop, which the play, previous and next listeners then
 * read and change. Each new player is handed to nextSong, whose completion listener picks the
 * following track and passes that player back to nextSong, so playback keeps chaining. Players are
 * also added to MediaPlayerRegistry.mList, where a later musicPlayer call looks for one that is
 * playing.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * All click listeners work on the same instance fields, so each press sees the values left by the
 * previous press or track completion, not a fresh copy.
 */
public class zz_to_do_liste_hinzufuegen extends AppCompatActivity {
    /**
     * Holds the text for the new to-do entry; it is read only when the confirm button is pressed.
     */
    EditText editText;

    /**
     * Handle on the app's private preference file, shared by the stored lists, the navigation
     * flags and the music state; musicPlayer reassigns it to the same file.
     */
    SharedPreferences sharedPreferences;

    RelativeLayout sprachasisstentBTN;

    /**
     * Music list read from the "music_player" key. The confirm listener declares a local of the
     * same name that holds the to-do list instead, so this field is untouched there.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Player the bar controls; replaced on every track change, or taken from the registry when a
     * registered player is playing.
     */
    MediaPlayer mediaPlayer;

    ImageView einstellungen;
    ImageView home;

    /**
     * Index into datenAuslesen of the current track; after each change it is also written to
     * "positionMusicPlayerSP", which musicPlayer reads back on the next resume.
     */
    int position;
    /**
     * Playback mode read when a track ends: 0 walks toward index 0 and stops there, 1 walks toward
     * index 0 and wraps to the end, 2 repeats the same entry.
     */
    int wiedergabe;
    String titel;
    TextView textViewTitel;
    String url;
    int p;
    /**
     * Set by mode 0 in nextSong: 1 only when an earlier index exists, so a new track is loaded
     * only in that case.
     */
    int info;

    /**
     * Play button state: 0 playing, 1 paused, 2 nothing loaded after a load failure or after mode
     * 0 reached the first entry.
     */
    int startOderStop;

    /**
     * Builds the screen and wires the confirm, home, settings and voice buttons; music setup is
     * left to onResume, which always follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zz_to_do_liste_hinzufuegen);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Verhindern, dass sich der Nutzer das Display drehen lässt

        //SharedPreference
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        editText = findViewById(R.id.editText4);

        // Confirm button: reads the stored to-do list, appends the text with a marker and a
        // drawable id, saves the list and closes the screen.
        findViewById(R.id.weiter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commas are dropped as in the voice adder; the list screen splits on commas.
                String text = editText.getText().toString().replace(",", "");

                // Starts as an empty list so a failed read still leaves something to append to; in
                // that case the write below stores a list holding only the new entry.
                ArrayList<String> datenAuslesen = new ArrayList<>();
                try {
                    // When the key is absent, the default is the serialized form of an empty list,
                    // so deserialize yields an empty list and no separate null case arises here.
                    datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("to_do_liste", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Only the first entry of an empty list gets a leading space. Example: typing
                // "Milk" into an empty list stores " Milk###" followed by the resource id of
                // R.drawable.rot; a later "Eggs" stores "Eggs###" followed by the same id.
                if (datenAuslesen.size() == 0){
                    datenAuslesen.add(" " + text + "###" + R.drawable.rot);
                } else {
                    datenAuslesen.add(text + "###" + R.drawable.rot);
                }

                try {
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the next screen already reads the new list after finish.
                    sharedPreferences.edit().putString("to_do_liste", speichern_von_arrays.serialize(datenAuslesen)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules closing, so the flag write after it still runs before the
                // screen goes away.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply(); //Um aus allen Activitys heraus zu springen kann man sich einen Int speichern und diesen dann wieder abrufen. Wenn der Merker auf 1 ist soll die entsprechende Activity geschlossen werden
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings screen opens on top of this one without closing it, and
                // "einstAktiv" is set to 1 at the same time.
                Intent intent = new Intent(zz_to_do_liste_hinzufuegen.this, einstellungen.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the voice input screen; when the user comes back, onResume removes
                // "sprachassistentText", so an old result is not picked up on a later visit.
                Intent intent = new Intent(zz_to_do_liste_hinzufuegen.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        //Musicplayer
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Runs on every return to the screen, so the music bar and its listeners are rebuilt each
     * time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A local handle to the same preference file; musicPlayer uses the field instead.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        sharedPreferences.edit().remove("sprachassistentText").apply(); //Speicher leeren, weshalb wenn der Nutzer erneut in die Activity geht, nicht der selbe Wert aufgerufen wird

        // musicPlayer runs before the exit checks, so the bar is set up even when the screen is
        // about to close.
        musicPlayer(); //Methode für den Musicplayer

        // Closes the screen when either the "home" or the "einst" flag is 1; neither flag is
        // cleared here.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Sets up the music bar only when "musicPlayerPauseUndPlay" is 1; otherwise it shows the plain
     * bar. It reuses a playing registered player if there is one, loads the music list, selects
     * the current entry and attaches the play, previous and next listeners. Since
     * setOnClickListener replaces the earlier listener, calling this on each resume leaves one
     * listener per button.
     */
    public void musicPlayer(){
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            //Listener hinzufügen
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        final Intent intent = new Intent(zz_to_do_liste_hinzufuegen.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish(); //Activity schließen
                    } else {
                        Toast.makeText(zz_to_do_liste_hinzufuegen.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            //Liste Durchgehen um den MediaPlayer zu setzen
            for (MediaPlayer mp: MediaPlayerRegistry.mList){
                // If any registered player is playing, the bar takes the most recently registered
                // player, which is not always the one found, and nextSong gives it a completion
                // listener. isPlaying throws IllegalStateException on a released player; the catch
                // lets the loop go on to the other entries.
                if(mp != null){
                    try{
                        if(mp.isPlaying()){
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                            nextSong(); //Methode um zum nächsten Song weiter zu gehen, wenn dieser Beendet wurde
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<String>();
            try {
                //Um die ArrayList auszulesen muss dieser erst deserialised werden
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>()))); //Standartwert setzen
            } catch (IOException e) {
                e.printStackTrace();
            }

            // On an empty list only an error toast is shown, and position, titel and url keep
            // their earlier values.
            if(datenAuslesen != null && !datenAuslesen.isEmpty()){
                // Without a stored position the last entry is used, e.g. index 4 for 5 entries. A
                // stored position out of range falls back to it too.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Each entry needs at least three parts around the marker: part 0 is the title
                // with "[" removed and part 2 the URL with "]" removed. Part 1 is not read in this
                // file.
                String[] test = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = test[0];
                titel = titel.replace("[", "");

                textViewTitel.setText(titel);

                url = test[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar always starts in state 0 with the pause icon, matching the playing flag that
            // led into this branch.
            startOderStop = 0; //Um zu definieren ob pausiert werden soll oder wieder gestartet werden soll

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView zOne = findViewById(R.id.imageView18);
            zOne.setImageResource(R.drawable.pause);

            //Clicklistener auf die Buttons setzen
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                // Play button: pauses or resumes the existing player, or loads a fresh one, and
                // writes the result to "musicPlayerPauseUndPlay". A pause writes 0, so on the next
                // resume musicPlayer shows the plain bar instead of the music bar.
                @Override
                public void onClick(View view) {
                    // A press with no player set goes to the last branch, which creates a
                    // player as in state 2.
                    if(startOderStop == 0 && mediaPlayer != null){
                        //stoppen
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        //starten
                        mediaPlayer.start();
                        // start continues the paused player from where it stopped; no new player
                        // or listener is needed.
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.pause);
                    } else {
                        // Reached in state 2, or in state 0 with no player: a new player is built
                        // for the last list entry.
                        mediaPlayer = new MediaPlayer();

                        // Always the last list entry; position moves there.
                        position = datenAuslesen.size() - 1;
                        String[] test = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = test[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = test[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once and the listener starts playback when
                            // preparing ends, so the pause icon shows while the track is still
                            // loading.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            // A bad data source releases the new player and leaves it
                            // unregistered; state 2 keeps the next press in this branch, so the
                            // load is tried again.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageView18 = findViewById(R.id.imageView18);
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);
                        // Registering lets a later musicPlayer call on resume find and reuse this
                        // player.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        // nextSong attaches its completion listener to the field, so it has to run
                        // after mediaPlayer holds the new player.
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;

                        ImageView zOne = findViewById(R.id.imageView18);
                        zOne.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous button: stops and frees the current player, steps position back, then loads
            // and starts the entry at the new index.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The previous button always lands on a valid index. It steps back one,
                    // wrapping 0 to the last index. Example with 5 entries: 3 becomes 2, 0 becomes
                    // 4.
                    if(mediaPlayer != null){
                        // stop throws IllegalStateException in states that do not allow it, for
                        // example on a player released by the end of mode 0; the catch lets
                        // release still run.
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if(datenAuslesen != null){
                        if(position > 0){
                            position--;
                        } else {
                            position = datenAuslesen.size()-1;
                        }
                    }

                    // Playback counts as running from here on, so the flag and icon switch to
                    // pause before the new track has loaded.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView18 = findViewById(R.id.imageView18);
                    imageView18.setImageResource(R.drawable.pause);

                    String[] test = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = test[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = test[2];
                    url = url.replace("]", "");

                    // A new player is made for each track, since a released player cannot be used
                    // again.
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
                        // If the data source cannot be set, the same backward step runs once more
                        // and that entry is tried. A second failure shows the play icon and no
                        // further step is taken.
                        e.printStackTrace();

                        //Bei einem Fehler wird noch ein Titel weiter gesprungen
                        if(mediaPlayer != null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position--;
                        }

                        if(datenAuslesen != null){
                            if(position > 0){
                                position--;
                            } else {
                                position = datenAuslesen.size()-1;
                            }
                        }

                        // The retry puts the bar back in state 0 with the pause icon before
                        // loading the second entry.
                        startOderStop = 0;
                        imageView18.setImageResource(R.drawable.pause);

                        String[] test2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = test2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = test2[2];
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
                        } catch (IOException ee) {
                            // After a second failure, state 2 sends the next play press to the
                            // branch that reloads the last entry.
                            ee.printStackTrace();
                            startOderStop = 2;
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Reached when the first load or the retry succeeds; the player is registered,
                    // the index saved and the completion chain continued.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply(); //Alten Speicher leeren
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            // The next button mirrors the previous button and wraps the last index to 0. Example
            // with 5 entries: 4 becomes 0, 2 becomes 3.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same teardown as the previous button, so the old player is freed before the
                    // field is replaced.
                    if(mediaPlayer != null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if(datenAuslesen != null){
                        if(position < datenAuslesen.size()-1){
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView18 = findViewById(R.id.imageView18);
                    imageView18.setImageResource(R.drawable.pause);

                    String[] test = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = test[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = test[2];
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

                        // On a failed load the next button retries one more step forward, wrapping
                        // the last index to 0, in the same way the previous button retries
                        // backward.
                        if(mediaPlayer != null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }

                        if(datenAuslesen != null){
                            if(position < datenAuslesen.size()-1){
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        imageView18.setImageResource(R.drawable.pause);

                        String[] test2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = test2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = test2[2];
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
                        } catch (IOException ee) {
                            // As with the previous button, state 2 after a second failure leaves
                            // the play press to reload the last entry.
                            ee.printStackTrace();
                            startOderStop = 2;
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Registering, saving and chaining only happen once a data source was set, by
                    // the first attempt or by the retry.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply(); //Alten Speicher leeren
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
     * Attaches a completion listener to the current player. The mode is read at each track end, so
     * a change to "positionMusicPlayerWiedergabe" takes effect at the next completion. Each branch
     * that starts a new player calls nextSong on it again, which keeps the chain going; only the
     * end of mode 0 stops it.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A mode value other than 0, 1 or 2 matches no branch, so playback ends with the
                // finished player left in the field and the icon unchanged.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                //Da die Methode rekursiv ist muss sie immer wieder resettet werden
                if(wiedergabe == 0){
                    //Nacheinander wiegergeben
                    if(mediaPlayer != null){
                        // The finished player is stopped and released before the field points to
                        // the next one.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if(datenAuslesen != null){
                        //Wenn der Titel auf der Liste zum nächsten gehen kann
                        if(position-1 >= 0){
                            // Mode 0 plays toward lower indexes. Example with 5 entries starting
                            // at 3: it plays 2, then 1, then 0; at 0 the test position-1 >= 0
                            // fails, info becomes 0 and nothing more is loaded.
                            if(position < datenAuslesen.size()){
                                position--;

                                info = 1; //Info für wenn etwas schief läuft, sodass dies erkannt wird und nicht auf einen negativen Index zugegriffen wird

                            } else {
                                info = 0;
                            }
                        } else {
                            info = 0;
                        }
                    }

                    //Info wird sozusagen als positiver Merker verwendet. Wenn was schief läuft ist info 0
                    if(info == 1){
                        String[] test = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = test[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = test[2];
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
                            // A failed data source in this path is only logged; the steps below
                            // still register the player, save the index and chain it.
                            e.printStackTrace();
                        }

                        System.out.println(url);

                        // Registering and saving the index lets the next resume pick up this track
                        // and player.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply(); //Alten Speicher leeren
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // End of the list: state 2 and flag 0, so a play press reloads the last
                        // entry and the next resume shows the plain bar.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    //Liste in Schleife wiedergeben
                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if(position > 0){
                            position--;
                        }
                    }

                    // Same step as the previous button: with 5 entries, 0 wraps to 4, so the list
                    // loops with no end.
                    if(datenAuslesen != null){
                        if(position > 0){
                            position--;
                        } else {
                            position = datenAuslesen.size()-1;
                        }
                    }

                    String[] test = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = test[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = test[2];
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
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply(); //Alten Speicher leeren
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                } else if (wiedergabe == 2) {
                    // Repeat mode: the finished player is released and position is unchanged, so
                    // the same URL is loaded into a new player.
                    mediaPlayer.release(); //Mediaplayer beenden

                    String[] test = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = test[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = test[2];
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

                    // The repeated track is registered and chained like any other, so it repeats
                    // until the stored mode changes.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply(); //Alten Speicher leeren
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });
    }
}
