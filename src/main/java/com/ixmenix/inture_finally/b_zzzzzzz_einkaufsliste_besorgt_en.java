/*
 * Shows the stored list of bought shopping items, newest first, and a small music bar that
 * controls a player taken over from MediaPlayerRegistry. eintraege deserializes the
 * "einkaufsliste_besorgt" preference into rows for a RecyclerView, on create and again on each
 * resume. Also on resume, musicPlayer reads the "music_player" track list, adopts the running
 * MediaPlayer from the registry and wires the play/pause, previous and next buttons. nextSong arms
 * a completion listener that loads a track chosen by the stored playback mode and then re-arms
 * itself, so playback continues as a chain. The fields position, startOderStop and mediaPlayer
 * hold shared state, with preference keys such as positionMusicPlayerSP and
 * musicPlayerPauseUndPlay.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class b_zzzzzzz_einkaufsliste_besorgt_en extends AppCompatActivity {

    /**
     * Rows handed to the list adapter; eintraege replaces this with a new list on every call.
     */
    List<zzzzzzz_einkaufsliste_rubriken> rubriken;

    /**
     * Handle to the "com.ixmenix.new_app" preference file; it is set in onCreate before eintraege
     * runs, because eintraege reads from it.
     */
    SharedPreferences sharedPreferences;

    ImageView home;

    ImageView einstellungen;

    RelativeLayout sprachasisstentBTN;

    TextView textViewTitel;
    /**
     * Title and stream URL of the selected track, taken from columns 0 and 2 of a music_player
     * entry.
     */
    String titel;
    String url;
    /**
     * The deserialized music_player list; each entry holds columns joined by the separator string
     * used throughout this class.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Index into datenAuslesen of the track shown, kept in range by the wrap rules in the buttons
     * and mirrored to positionMusicPlayerSP.
     */
    int position;
    /**
     * Play button state: 0 means playing, 1 means paused and resumable with start, 2 means no
     * usable player, so the next tap builds a new one.
     */
    int startOderStop;
    /**
     * Player under control. Each track change releases it and assigns a fresh instance, which is
     * also appended to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    /**
     * Playback mode read from positionMusicPlayerWiedergabe at each completion: 0 steps back and
     * stops at the first entry, 1 steps back and wraps to the last, 2 repeats the track.
     */
    int wiedergabe;
    /**
     * Set in mode 0: 1 when an earlier track exists, 0 when playback should stop.
     */
    int info;
    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzzzzzz_einkaufsliste_besorgt_en);
        this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // eintraege runs here and again in onResume, so the list is filled twice on first start;
        // each call builds a fresh rubriken list, so no row appears twice.
        eintraege();

        //zur Activity für neue Rubrik springen
        findViewById(R.id.button13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen stays open under the new one, unlike with the kaufen button.
                Intent nextScreen = new Intent(b_zzzzzzz_einkaufsliste_besorgt_en.this, b_zzzzzzz_einkaufsliste_rubriken_hinzufuegen_en.class);
                startActivity(nextScreen);
            }
        });

        //Button um zur "Was muss noch eingekauft werden?"-Activity zurückgehen
        findViewById(R.id.kaufen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is finished after the other list starts, so the two list screens
                // replace each other instead of stacking.
                Intent zurueck = new Intent(b_zzzzzzz_einkaufsliste_besorgt_en.this, b_zzzzzzz_einkaufsliste_en.class);
                startActivity(zurueck);
                finish();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag write still runs after finish, because finish only schedules closing.
                // onResume of this class closes the screen whenever the flag is 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nextScreen = new Intent(b_zzzzzzz_einkaufsliste_besorgt_en.this, b_einstellungen_en.class);
                startActivity(nextScreen);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nextScreen = new Intent(b_zzzzzzz_einkaufsliste_besorgt_en.this, b_y_sprachassistent_input_en.class);
                startActivity(nextScreen);
            }
        });

        // The bar starts hidden. musicPlayer, run from onResume, shows it only while
        // musicPlayerPauseUndPlay is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Cleared on every resume, so no text from an earlier voice input stays stored while this
        // screen shows.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        eintraege();

        // musicPlayer runs before the flag checks, so the bar is wired even when the screen closes
        // right after.
        musicPlayer();

        // With the home flag set, this screen closes on resume as well; the flag is not reset
        // here.
        if(sharedPreferences.getInt("home", 0)== 1)
        {
            finish();
        }
        else if(sharedPreferences.getInt("einst", 0)== 1)
        {
            finish();
        }
    }

    /**
     * Called on every resume. Each call attaches new listeners that replace those from the
     * previous call, and it resets the bar to the playing state.
     */
    public void musicPlayer()
    {
        // The flag is 1 only while music is marked as playing; when it is 0, the else branch at
        // the end keeps the bar hidden.
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1)
        {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is checked again at click time, because pausing sets it to 0 after
                    // this listener was created.
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent zurueck = new Intent(b_zzzzzzz_einkaufsliste_besorgt_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        // The current player is appended, so it is the registry's last entry when
                        // the music player screen starts.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(zurueck);
                        finish();
                    }
                    else {
                        Toast.makeText(b_zzzzzzz_einkaufsliste_besorgt_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            //übernimmt den zurzeit laufenden MediaPlayer aus der Registry
            for(MediaPlayer mediaPlayer : MediaPlayerRegistry.mList)
            {
                if(mediaPlayer!=null) {
                    try {
                        if(mediaPlayer.isPlaying()) {
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            ////ANFANG////////////////////////////
            //liest die Daten von dem music_player aus den SharedPreferences aus
            datenAuslesen = new ArrayList<>();

            try {
                // When the key is missing, the default is the serialized empty list, so
                // datenAuslesen ends up empty and the toast below shows. An IOException leaves the
                // empty list created above.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            //zeigt den Titel unten an
            String[] spalten;
            // With an empty or missing list only a toast is shown, and position, titel and url
            // keep their previous values.
            if(datenAuslesen!=null && !datenAuslesen.isEmpty())
            {
                // The stored index defaults to the last entry and is clamped to it when out of
                // range: with 5 entries, a stored 7 or -1 becomes 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                if(position<0 || position>=datenAuslesen.size())
                {
                    position = datenAuslesen.size()-1;
                }
                // Column 0 is the title and column 2 the URL. replace drops every "[" from the
                // title and every "]" from the URL, not only those at the ends.
                spalten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = spalten[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = spalten[2];
                url = url.replace("]", "");
            }
            else
            {
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            //pausiert und startet die Musik
            startOderStop = 0;
            // Opening the bar assumes playback is running: state 0, flag 1 and the pause icon.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView play = findViewById(R.id.imageView18);
            play.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(startOderStop == 0)
                    {
                        // A successful pause moves to state 1, so the next tap resumes with start.
                        // With no player, or when pause throws, state 2 makes the next tap build a
                        // new player.
                        startOderStop = pausieren() ? 1 : 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView play = findViewById(R.id.imageView18);
                        play.setImageResource(R.drawable.play);
                    }
                    else if (startOderStop == 1)
                    {
                        // Reached only after a successful pause, so start resumes the same player
                        // at the same point.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView play = findViewById(R.id.imageView18);
                        play.setImageResource(R.drawable.pause);
                    }
                    else
                    {
                        // State 2 is reached after the old player was released in nextSong or when
                        // no player could be paused, so a new player is built. It always plays the
                        // last list entry, whatever position was before.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size()-1;
                        // Saved at once, so a later musicPlayer call opens at this entry.
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        String[] spalten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = spalten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = spalten[2];
                        url = url.replace("]", "");
                        try {
                            // If setDataSource fails, the new player is released and the state
                            // stays 2 with the play icon, so the next tap tries again.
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
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView play = findViewById(R.id.imageView18);
                            play.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // The new player is registered and given the completion listener before
                        // the state returns to 0.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView play = findViewById(R.id.imageView18);
                        play.setImageResource(R.drawable.pause);
                    }
                }
            });
            //// ENDE //////////////////////////

            ////ANFANG/////
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old player is stopped and then released. stop can throw
                    // IllegalStateException in states that do not allow it, and the catch lets
                    // release still run.
                    if(mediaPlayer!=null)
                    {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if(datenAuslesen!=null)
                    {
                        //vorheriger Song wird abgespielt, sonst der letzte der Liste
                        if(position>0)
                        {
                            position--;
                        }
                        else
                        {
                            position = datenAuslesen.size()-1;
                        }
                    }
                    // State, flag and pause icon are set before loading, because the new track
                    // starts by itself once prepared.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView play = findViewById(R.id.imageView18);
                    play.setImageResource(R.drawable.pause);
                    String[] spalten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = spalten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = spalten[2];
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
                        // A failing entry is skipped: the player is released and position moves
                        // back once more before one retry. With 4 entries and a failure at
                        // position 1, entry 0 is tried. If the retry also fails, state 2 and the
                        // play icon are set and the click ends without registering a player.
                        e.printStackTrace();
                        if(mediaPlayer!=null)
                        {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }
                        else
                        {
                            position--;
                        }
                        if(datenAuslesen!=null)
                        {
                            //vorheriger Song wird abgespielt, sonst der letzte der Liste
                            if(position>0)
                            {
                                position--;
                            }
                            else
                            {
                                position = datenAuslesen.size()-1;
                            }
                        }
                        startOderStop = 0;
                        play.setImageResource(R.drawable.pause);
                        spalten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = spalten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = spalten[2];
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
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            startOderStop = 2;
                            play.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    //fügt den Song zu der MediaPlayerRegistry hinzu
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Stores the new index, so a later musicPlayer call reopens at the track now
                    // playing.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Arms the completion listener on the new player, so the playback chain
                    // continues from this track.
                    nextSong();
                }
            });
            ////ENDE/////////

            ////ANFANG/////
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mediaPlayer!=null)
                    {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if(datenAuslesen!=null)
                    {
                        //nächster Song wird abgespielt, falls es einen gib
                        if(position<datenAuslesen.size()-1)
                        {
                            position++;
                        }
                        else
                        {
                            position = 0;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView play = findViewById(R.id.imageView18);
                    play.setImageResource(R.drawable.pause);
                    String[] spalten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = spalten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = spalten[2];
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
                        // Same skip-and-retry as the previous button, moving forward: with 3
                        // entries and a failure at position 2, entry 0 is tried; a second failure
                        // leaves state 2.
                        e.printStackTrace();
                        if(mediaPlayer!=null)
                        {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }
                        else
                        {
                            position++;
                        }
                        if(datenAuslesen!=null)
                        {
                            //nächster Song wird abgespielt, falls es einen gibt
                            if(position<datenAuslesen.size()-1)
                            {
                                position++;
                            }
                            else
                            {
                                position = 0;
                            }
                        }
                        startOderStop = 0;
                        play.setImageResource(R.drawable.pause);
                        spalten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = spalten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = spalten[2];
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
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            startOderStop = 2;
                            play.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    //fügt den Song zu der MediaPlayerRegistry hinzu
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
            ////ENDE/////////
        }
        else
        {
            // With the flag at 0 the bar is hidden, the other footer is shown, and no player
            // listeners are attached.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pauses the current player and reports whether that worked. It returns false when the field
     * is null or pause throws IllegalStateException, and the caller turns false into state 2.
     */
    private boolean pausieren()
    {
        if(mediaPlayer == null)
        {
            return false;
        }
        try {
            mediaPlayer.pause();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * Requires mediaPlayer to be non-null, because the listener is set on the field. The listener
     * works on whatever the field holds at completion, not on its player parameter. Each branch
     * that loads a track ends by calling nextSong for the new player, which keeps playback going.
     */
    public void nextSong()
    {
        ////ANFANG//////////
        //setzt einen Listener auf den derzeitigen Song, dass, wenn er abgespielt wurde, der nächste folgt
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {

                // The mode is read at each completion, so a change takes effect at the next track
                // end. Any value other than 0, 1 or 2 does nothing, which ends the chain.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe",0);

                //"mediaPlayer" ist das letzte Element in der Liste (es ist das zurzeit laufende MediaPlayer-Object)

                ///////scrollt durch die music_player-Liste//////
                ///////ANFANG/////////
                if(wiedergabe==0)
                {
                    if(mediaPlayer!=null)
                    {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    else
                    {
                        position--;
                    }
                    if(datenAuslesen!=null)
                    {
                        //vorheriger Song wird abgespielt, falls es einen gib
                        //"-1" ist das Nachpendeln von der ArrayList
                        if(position-1>=0)
                        {
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            }
                            else {
                                info = 0;
                            }
                        }
                        else
                        {
                            info = 0;
                        }
                    }

                    if(info==1){

                        String[] spalten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = spalten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = spalten[2];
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

                        //fügt den Song zu der MediaPlayerRegistry hinzu
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    }
                    else{
                        // At the first entry playback ends with state 2, flag 0 and the play icon,
                        // so the next play tap builds a new player for the last entry.
                        startOderStop=2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }
                }
                //////ENDE///////////////

                else if (wiedergabe==1)
                {
                    //////ANFANG//////
                    if(mediaPlayer!=null)
                    {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    else
                    {
                        if(position>0)
                        {
                            position--;
                        }
                    }
                    if(datenAuslesen!=null)
                    {
                        //vorheriger Song wird abgespielt, sonst der letzte der Liste
                        if(position>0)
                        {
                            position--;
                        }
                        else
                        {
                            position = datenAuslesen.size()-1;
                        }
                    }
                    String[] spalten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = spalten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = spalten[2];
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

                    //fügt den Song zu der MediaPlayerRegistry hinzu
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
                ///////ENDE//////

                ///////ANFANG/////
                else if (wiedergabe==2)
                {
                    // Mode 2 repeats the track: the finished player is released and a new one
                    // loads the same position. The prepared listener is set after the try, so it
                    // is attached even when loading failed.
                    mediaPlayer.release();
                    String[] spalten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = spalten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = spalten[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                        }
                    });
                    System.out.println(url);

                    //fügt den Song zu der MediaPlayerRegistry hinzu
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
                ////////ENDE/////
            }
        });
        //////ENDE/////////////
    }

    //////ANFANG/////////////
    //Eintraege laden
    public void eintraege()
    {
        // A new list on each call keeps rows from piling up across resumes.
        rubriken = new ArrayList<>();

        ArrayList<String> einkaufsliste_besorgtAuslesen= new ArrayList<>();

        try {
            // A missing key yields the serialized empty list, which leads to the else branch and
            // its empty adapter.
            einkaufsliste_besorgtAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_besorgt", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        int size = einkaufsliste_besorgtAuslesen.size();
        String linie;
        if(size>0) {
            int i;
            for (i = 0; i < size; i++) {
                // Reads from the back, so the entry stored last is shown first: with 3 entries,
                // indexes 2, 1 and 0 are read in that order.
                linie = einkaufsliste_besorgtAuslesen.get(size - 1 - i);
                String[] spalten = linie.split("~a#ü#ü#y~");
                String eintrag = spalten[0];
                // Column 1 must parse as an integer; otherwise Integer.parseInt throws
                // NumberFormatException here, which is not caught.
                int rubrik = Integer.parseInt(spalten[1]);
                System.out.println(linie);

                rubriken.add(new zzzzzzz_einkaufsliste_rubriken(rubrik, eintrag));

                // The adapter is set again on every pass with the growing list; after the final
                // pass it holds all entries.
                RecyclerView rv = findViewById(R.id.rubrikenRV);
                b_zzzzzzz_einkaufsliste_rubrikenAdapter2_en myAdapter = new b_zzzzzzz_einkaufsliste_rubrikenAdapter2_en(this, rubriken);
                rv.setLayoutManager(new GridLayoutManager(this, 1));
                rv.setAdapter(myAdapter);
            }
        }
        else
        {
            RecyclerView rv = findViewById(R.id.rubrikenRV);
            // With no entries, an empty adapter replaces any earlier one, so rows from a previous
            // load disappear. With zero items, onCreateViewHolder is never called.
            RecyclerView.Adapter myAdapter = new RecyclerView.Adapter() {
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
            rv.setLayoutManager(new GridLayoutManager(this, 1));
            rv.setAdapter(myAdapter);
        }
    }
}
