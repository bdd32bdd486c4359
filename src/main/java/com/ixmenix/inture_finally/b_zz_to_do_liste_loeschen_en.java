/*
 * Confirms and deletes one entry of a to-do list kept in shared preferences, and hosts a small
 * music player bar. On "yes" the stored list is deserialized, the entry whose index came in the
 * intent is removed, and the list is written back before the screen closes; "no" just closes it.
 * The home and settings buttons write flags into the same preferences file, and onResume reads
 * flags there to close this screen. musicPlayer, run on every onResume, shows the bar only while
 * "musicPlayerPauseUndPlay" is 1, adopts a player from MediaPlayerRegistry and wires the
 * play/pause, previous and next buttons. nextSong chains a completion handler that moves through
 * the stored playlist according to the "positionMusicPlayerWiedergabe" mode.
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

/**
 * The player fields declared further down are shared state for every click handler and completion
 * listener in this activity, so each handler sees the position and player left by the one before
 * it.
 */
public class b_zz_to_do_liste_loeschen_en extends AppCompatActivity {

    ImageView home, einstellungen;
    /**
     * Opened in onCreate on the "com.ixmenix.new_app" file, which holds the to-do list, the
     * playlist and every flag used here; musicPlayer relies on it being set before onResume runs.
     */
    SharedPreferences sharedPreferences;
    RelativeLayout sprachasisstentBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zz_to_do_liste_loeschen_en);
        // The screen is locked to portrait.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // "Yes" button: load the list, drop one entry by index, store the whole list again, then
        // close.
        findViewById(R.id.ja).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> arrayList = new ArrayList<>();
                try {
                    // The default is a serialized empty list, so a missing key deserializes to an
                    // empty list rather than failing; if deserialize throws an IOException,
                    // arrayList keeps the empty list from the line above.
                    arrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("to_do_liste", speichern_von_arrays.serialize(new ArrayList<>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The int overload removes by position, not by value, so the extra must be a valid
                // index of the stored list; with entries A, B, C and index 1, B is dropped and C
                // moves to index 1. Without the extra, index 0 is used.
                arrayList.remove(getIntent().getIntExtra ("welcher_eintrag_to_do", 0));
                try {
                    // The whole list replaces the stored one; apply writes asynchronously, so the
                    // screen can finish right away.
                    sharedPreferences.edit().putString("to_do_liste", speichern_von_arrays.serialize(arrayList)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The screen closes after the save has been queued.
                finish();
            }
        });

        // "No" button: leaves the list untouched.
        findViewById(R.id.nein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        home = findViewById(R.id.home);
        //Falls man auf home im ActionBar klickt
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        //Falls man auf das Zahnrad im ActionBar klickt
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zz_to_do_liste_loeschen_en.this, b_einstellungen_en.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        //Falls der Sprachassistent-Button betätigt wird in der Rely. Lay.
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zz_to_do_liste_loeschen_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        //Da der Musik-Player am Anfang nicht angezeigt werden soll
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        // The bar starts hidden with constraintLayout12 shown in its place; musicPlayer swaps the
        // two when music is flagged as playing.
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This local copy shadows the field but opens the same preferences file, so both see the
        // same data.
        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Clears any leftover assistant text each time the screen returns to the foreground.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Runs before the close checks, so the bar is rebuilt even when the screen is about to
        // finish.
        musicPlayer();

        //falls die Activity durch die Hauptacitivity geschlossen wird, dann wird auch diese Activity geschlossen mit finish
        if (sharedPreferences.getInt("home", 0) == 1){
            finish();
        }
        //Falls die Activity durch die Einstellungen geschlossen wird, dann wird auch diese Activity geschlossen mit finish
        else if (sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }
    }

    TextView textViewTitel;
    String titel, url;
    /**
     * Playlist entries read from "music_player"; each string splits on the separator into the
     * title at index 0 and the URL at index 2.
     */
    ArrayList<String> datenAuslesen;
    /**
     * The current player. Each skip and each track end replaces it with a new instance, which is
     * appended to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    /**
     * startOderStop drives the play/pause button: 0 means playing, 1 paused, and 2 means no player
     * is ready, so the next tap builds one. position indexes datenAuslesen; wiedergabe is the
     * playback mode read at each track end; info is set by nextSong to tell whether an earlier
     * entry exists.
     */
    int position, startOderStop, info, wiedergabe, p;
    /**
     * Everything here runs only while "musicPlayerPauseUndPlay" is 1; otherwise the bar is hidden.
     * Since it runs on every onResume, the listeners are set again on each return to the screen.
     */
    public void musicPlayer ()
    {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1)
        {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            //Öffnet beim Klick auf den Titel die Ansicht des Musik-Players
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time because pausing writes 0 to this flag after the
                    // listener was set.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1)
                    {
                        Intent intent = new Intent(b_zz_to_do_liste_loeschen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        // The current player goes at the end of MediaPlayerRegistry.mList, the
                        // same list this method reads its player from, before this screen closes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);

                        finish();
                    }
                    else
                        Toast.makeText(b_zz_to_do_liste_loeschen_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                }
            });
            // Reassigns the field to the same file.
            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            //TRIFFT ZU WENN DER NEUE BILDSCHIRM MUSIK SPIELT
            for ( MediaPlayer mediaPlayer : MediaPlayerRegistry.mList)
            {
                // Null entries are skipped.
                if (mediaPlayer != null)
                {
                    // isPlaying on a released player throws IllegalStateException. It is caught
                    // here, so one stale entry does not stop the loop.
                    try
                    {
                        if (mediaPlayer.isPlaying())
                        {
                            // The newest registry entry is adopted, not the one being tested. With
                            // three entries where only the first is playing, the third becomes
                            // mediaPlayer. If several entries play, nextSong sets the same
                            // listener several times.
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                            nextSong();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();
            try {
                // Same empty-list default as the to-do list, stored under "music_player".
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty())
            {
                // Defaults to the last index. A stored index outside the list falls back to the
                // last one: with 4 entries and 7 stored, position becomes 3.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Each entry must split into at least three parts. The "[" is stripped from the
                // title and the "]" from the URL.
                String[] warteschlange = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = warteschlange[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = warteschlange[2];
                url = url.replace("]", "");
            }
            else    Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();

            // The bar opens as if playing: state 0 and a pause icon.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            // Three-way toggle on startOderStop: pause a playing player, resume a paused one, or
            // otherwise build a new player.
            final ImageView playPause = findViewById(R.id.imageView18);
            playPause.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    //Wenn die Musik aktuell spielt wird sie hier pausiert
                    if (startOderStop == 0 && mediaPlayer != null)
                    {
                        // Writing 0 pauses the music and also means the next musicPlayer call, on
                        // any resume, hides the bar.
                        mediaPlayer.pause();

                        startOderStop = 1;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        playPause.setImageResource(R.drawable.play);
                    }
                    //Wenn die Musik pausiert ist, wird sie hier erneut abgespielt
                    else if (startOderStop == 1)
                    {
                        // State 1: the paused player resumes, and the flag goes back to 1 so the
                        // bar stays visible.
                        mediaPlayer.start();

                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        playPause.setImageResource(R.drawable.pause);
                    }
                    else
                    {
                        // State 2, reached when a list finished or loading failed: playback
                        // restarts from the last playlist entry, not the saved position; with 5
                        // entries it picks index 4.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size()-1;
                        String[] warteschlange = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = warteschlange[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = warteschlange[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);

                            // prepareAsync returns at once, and playback starts only from the
                            // onPrepared callback.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            // If the URL cannot be set, the player is released and the state stays
                            // 2 with a play icon. The return skips registering the player and
                            // saving the position.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            playPause.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println (url);

                        // The new player is registered, its index saved and nextSong attaches the
                        // completion listener.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;

                        playPause.setImageResource(R.drawable.pause);
                    }
                }
            });

            //Bei Betätigung wird das Lied, welches gerade spielt, ausgestellt
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Lied wird hier gestoppt
                    if (mediaPlayer != null) {
                        try {
                            // stop throws IllegalStateException if the player was never prepared
                            // or is already released. Catching it lets release still run.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null)
                    {
                        // Steps back with wraparound: with 4 entries, 2 becomes 1 and 0 becomes 3.
                        if (position > 0)
                            position--;
                        else position = datenAuslesen.size() - 1;
                    }

                    startOderStop = 0;
                    // The flag is set to 1 before the new track is built, so the bar stays visible
                    // on the next resume.
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView playPause = findViewById(R.id.imageView18);
                    playPause.setImageResource(R.drawable.pause);

                    // Unlike the step above, this line runs without a null check on datenAuslesen.
                    String[] warteschlange = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = warteschlange[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = warteschlange[2];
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
                        // If the URL cannot be set, the failed player is stopped and released, the
                        // index steps back once more and a second entry is tried. Starting at 2,
                        // previous tries 1 and then 0. If that also fails, state 2 and a play icon
                        // are set, and nothing is registered.
                        e.printStackTrace();
                        //Lied wird hier gestoppt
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

                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        ImageView playPause2 = findViewById(R.id.imageView18);
                        playPause2.setImageResource(R.drawable.pause);

                        String[] warteschlangeX = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = warteschlangeX[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = warteschlangeX[2];
                        url = url.replace("]", "");
                        // The second attempt uses a fresh player because the first one was
                        // released.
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
                            playPause2.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // Remove then put leaves the stored position equal to the current index.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            // Next button: mirrors the previous button but moves forward, wrapping to 0.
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

                    if (datenAuslesen != null)
                    {
                        // With 4 entries, 1 becomes 2 and 3 becomes 0.
                        if (position < datenAuslesen.size()-1)
                            position++;
                        else position = 0;
                    }

                    startOderStop = 0;
                    // The flag is set to 1 and the icon to pause before the new track is prepared.
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView playPause = findViewById(R.id.imageView18);
                    playPause.setImageResource(R.drawable.pause);

                    String[] warteschlange = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = warteschlange[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = warteschlange[2];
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
                        // On failure the failed player is released and the index moves forward
                        // once more: from 3 of 4 the attempt goes to 0, then to 1. A second
                        // failure leaves state 2 with the play icon and registers nothing.
                        e.printStackTrace();
                        //Lied wird hier gestoppt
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

                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        playPause.setImageResource(R.drawable.pause);

                        String[] warteschlangeX = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = warteschlangeX[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = warteschlangeX[2];
                        url = url.replace("]", "");

                        // A fresh player is built for the retry because the previous one was
                        // released.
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
                            playPause.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    // Only a successful attempt reaches this point, and its player is registered
                    // and chained through nextSong.
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // The saved index is what musicPlayer restores on the next resume.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });
        }
        else {  findViewById(R.id.clMusic).setVisibility(View.GONE);
                // The flag is not 1, so constraintLayout12 is shown in place of the bar.
                findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);}
    }

    /**
     * Attaches a completion listener to the current mediaPlayer, which must not be null. Each
     * branch builds the next player and calls nextSong again, so every new player carries the
     * listener and playback continues track after track.
     */
    public void nextSong ()
    {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // The mode is read at each track end, so a changed preference takes effect when
                // the current track finishes. Values other than 0, 1 and 2 do nothing.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                //NUN WIRD DAS NÄCHSTE LIED ABGESPIELT
                //!!ACHTUNG: DAS BEDEUTET DIE LISTE WIRD RÜCKWÄRTS GELESEN, WEGEN DER INITIALISIERUNG. Das Lied, welches als erstes abgespielt wird ist das mit der größten Nummer
                if (wiedergabe == 0)
                {
                    //Vorhin gespieltes Lied wird gestoppt
                    if (mediaPlayer != null) {
                        // Mode 0 plays toward index 0 and stops there. The finished player is
                        // released before the next is built.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    else position--;

                    if (datenAuslesen != null) {
                        // Steps back only while an earlier entry exists. With 5 entries at
                        // position 3, it moves to 2 with info 1. At position 0, info becomes 0 and
                        // playback stops.
                        if (position - 1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            } else
                                info = 0;
                        } else
                            info = 0;
                    }

                    if (info == 1)
                    {
                        //Das nächste Lied in der Playlist wird ausgesucht als URL
                        String[] warteschlange = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = warteschlange[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = warteschlange[2];
                        url = url.replace("]", "");
                        //Initialisierung der URL
                        mediaPlayer = new MediaPlayer();
                        try {
                            // A failed setDataSource is only logged. The new player is still
                            // registered and gets a completion listener.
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
                        System.out.println (url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    }
                    else
                    {
                        // End of the list: state 2, flag 0 and a play icon. The next play tap
                        // restarts from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView playPause = findViewById(R.id.imageView18);
                        playPause.setImageResource(R.drawable.play);
                    }
                }
                else if (wiedergabe == 1)
                {
                    // Mode 1 loops. It steps back like mode 0 but wraps from 0 to the last index,
                    // so with 5 entries, 0 becomes 4.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    else
                    {
                        if (position > 0)   position--;
                    }

                    if (datenAuslesen != null)
                    {
                        if (position > 0)
                            position--;
                        else position = datenAuslesen.size() - 1;
                    }

                    //Das nächste Lied in der Playlist wird ausgesucht als URL
                    String[] warteschlange = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = warteschlange[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = warteschlange[2];
                    url = url.replace("]", "");
                    //Initialisierung der URL
                    mediaPlayer = new MediaPlayer();
                    try {
                        // A failure here is only logged, and the chain continues with this player.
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
                    System.out.println (url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
                else if (wiedergabe == 2)
                {
                    // Mode 2 repeats the same track. The position stays unchanged and the entry is
                    // rebuilt from the same index.
                    mediaPlayer.release();

                    String[] warteschlange = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = warteschlange[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = warteschlange[2];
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
                    // Saves the unchanged index and attaches the listener again so the repeat
                    // continues.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            }
        });
    }
}
