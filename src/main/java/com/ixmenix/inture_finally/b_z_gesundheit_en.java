/*
 * Shows a one-column list of two health categories and routes the home, settings and
 * voice-assistant buttons to other screens. On every resume it reads flags in the shared
 * preferences file "com.ixmenix.new_app", which other screens also write, to decide whether to
 * close itself or open the nutritional calculator screen. When the stored play flag is 1 it also
 * shows a small music bar with play/pause, previous and next buttons for a playlist that is stored
 * serialized under "music_player". The current player, the playlist index and the play state live
 * in fields shared by all the click handlers and the completion listener that nextSong installs.
 * Each new player is also appended to MediaPlayerRegistry.mList so the full music player screen
 * can take it over.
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
import java.util.ArrayList;
import java.util.List;

public class b_z_gesundheit_en extends AppCompatActivity {

    /**
     * Category tiles handed to the adapter; the order they are added in is the order they are
     * shown.
     */
    List<z_kategorien_gesundheit> listGesundheit;
    /**
     * Set by playback mode 0 in nextSong: 1 when a lower-index track should follow, 0 when
     * playback should end.
     */
    int info;
    /**
     * Index into datenAuslesen of the track the bar currently shows or plays; it is saved under
     * "positionMusicPlayerSP" after each track change.
     */
    int position;
    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" each time a track completes.
     */
    int wiedergabe;
    int p;
    TextView textViewTitel;
    String titel;
    RelativeLayout sprachasisstentBTN;
    /**
     * Player for the current track; every track change replaces it with a new instance after
     * releasing the old one.
     */
    MediaPlayer mediaPlayer;
    /**
     * Play state used by the play/pause button: 0 playing, 1 paused, 2 nothing prepared, so the
     * next press builds a new player.
     */
    int startOderStop;
    /**
     * Playlist entries read back from preferences; each entry holds fields joined by a fixed
     * separator, with the title at field 0 and the stream address at field 2.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Stream address of the current track, taken from field 2 of its entry.
     */
    String url;

    ImageView home;
    ImageView einstellungen;

    /**
     * One preferences file shared with the other screens; its integer keys act as flags passed
     * between them.
     */
    SharedPreferences sharedPreferences;


    /**
     * Builds the category list and the button handlers once; the flag checks and the music bar
     * setup run in onResume, so they run again each time the screen returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z_gesundheit);


        // Locks the screen to portrait so a rotation never recreates the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        listGesundheit = new ArrayList<>();

        listGesundheit.add(new z_kategorien_gesundheit(R.drawable.zzz_kalo,  "calorie counter"));
        listGesundheit.add(new z_kategorien_gesundheit(R.drawable.zzz_taschenrechner,  "nutritional calculator"));

        RecyclerView recyclerView = findViewById(R.id.recyclerview_id2);
        // The adapter gets this activity as its context and the list filled above.
        b_z_RecyclerViewAdapter_gesundheit_en adapter_gesundheit = new b_z_RecyclerViewAdapter_gesundheit_en(b_z_gesundheit_en.this, listGesundheit);

        // A span count of 1 gives a single column, one category per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapter_gesundheit);

        //home button
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and sets "home" to 1; this screen's own onResume closes on
                // that flag, and it is never cleared here.
                finish();

                sharedPreferences.edit().putInt("home", 1).apply();

            }
        });

        //settings button
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent einstellungen = new Intent(b_z_gesundheit_en.this, b_einstellungen_en.class);

                startActivity(einstellungen);

                // Marks the settings screen as opened, so the screens that read "einstAktiv" can
                // tell how the user arrived there.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        //intent sprachasisstent
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sprachassistent = new Intent(b_z_gesundheit_en.this, b_y_sprachassistent_input_en.class);
                startActivity(sprachassistent);
            }
        });

        // The music bar starts hidden; musicPlayer in onResume shows it again when the play flag
        // is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    /**
     * Decides on each return from another screen whether to stay, close, or open the nutritional
     * calculator, and then refreshes the music bar.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Drops any text left by the voice assistant so it is not reused on a later visit.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        //if the back button was pressed in b_x_naehrwerteberechner.java the intent cant run
        if(sharedPreferences.getInt("backNW", 0) == 2){
            // A value of 2 under "backNW" closes this screen; removing the key afterwards keeps
            // the next visit from closing at once.
            finish();
            sharedPreferences.edit().remove("backNW").apply();
        }else {

            //if the back button "NextArrowBTN" was pressed in b_x_naehrwerteberechner the intent cant run
            if(sharedPreferences.getInt("NWAktiv", 0) == 0){
                // "NWAktiv" defaults to 0, so with no stored flags the calculator opens as soon as
                // this screen first resumes.
                Intent naehrwerteberechner = new Intent(b_z_gesundheit_en.this, b_x_naehrwerteberechner_en.class);
                startActivity(naehrwerteberechner);
            }

        }

        // finish() does not end this method, so the music bar is still set up even when a branch
        // above has already closed the screen.
        musicPlayer();

        //if the home button was pressed, close this activity and go back to the main activity
        if(sharedPreferences.getInt("home", 0) == 1){

            // The home flag is read after the music setup, so a screen that was closed from the
            // home button still had its player bar rebuilt first.
            finish();
        }
        else {
            //if the settings aktivity aktiv and back button pessed close this Aktivity
            if(sharedPreferences.getInt("einst", 0) == 1){
                // "einst" set to 1 means the user came back from settings, and this screen closes
                // too.
                finish();
            }
        }

    }

    /**
     * Shows and wires the music bar when the stored play flag is 1, adopts a player that is still
     * playing from the registry, restores the saved track, and installs the play/pause, previous
     * and next handlers; otherwise it hides the bar again.
     */
    public void musicPlayer(){

        //show and set up the music player
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
            // The bar and constraintLayout12 replace each other: one is visible, the other gone.
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            //create the music paler layout
            textViewTitel = findViewById(R.id.textView26);

            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checked again on click, because pause sets the flag to 0 after the listener
                    // was attached; while paused only a toast is shown.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){

                        Intent musicPlayerIntent = new Intent(b_z_gesundheit_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        // Hands the current player to the full player screen through the registry
                        // before this screen closes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(musicPlayerIntent);

                        finish();

                    }else{

                        Toast.makeText(b_z_gesundheit_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Reassigns the same preferences file that onCreate already opened.
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

                // Scans the registry for a player that is still sounding, so a track started on
                // another screen keeps its controls here.
                for (MediaPlayer mp: MediaPlayerRegistry.mList){
                    //finds out if a song is still playing
                    if ( mp != null) {
                        try {
                            if (mp.isPlaying()) {
                                // Takes the last registered player, not the one found playing;
                                // with a list of [A playing, B] the bar controls B and nextSong
                                // attaches to B.
                                mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                                nextSong();
                            }
                        } catch (Exception e) {
                            // A released player throws from isPlaying; the exception is printed
                            // and the scan moves on.
                            e.printStackTrace();
                        }
                    }
                }

                datenAuslesen = new ArrayList<String>();

                try {

                    // The default is an empty list serialized the same way, so a missing key reads
                    // back as an empty list; if reading fails, the empty list from the line above
                    // stays.
                    datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (datenAuslesen != null && !datenAuslesen.isEmpty()) {

                    //sets the title
                    position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                    // Clamps a stored index that no longer fits the list; with 3 entries a stored
                    // 5 becomes 2.
                    if (position < 0 || position >= datenAuslesen.size()) {
                        position = datenAuslesen.size() - 1;
                    }
                    String tags = datenAuslesen.get(position);
                    // Splits the entry on its field separator; field 0 is the title and field 2
                    // the address.
                    String[] daten = tags.split("~a#ü#ü#y~");
                    titel = daten[0];
                    // The entry text carries a leading "[" that sticks to the title and a trailing
                    // "]" that sticks to the address; replace removes every occurrence of each.
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    //sets the adres for the music
                    url = daten[2];
                    url = url.replace("]", "");


                } else {
                    // A list that is empty or could not be read leaves the title and address
                    // unchanged and shows only this toast.
                    Toast.makeText(b_z_gesundheit_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
                }

                //if a song is still playing
                startOderStop = 0;

                // The bar assumes a track is playing, so the flag is set to 1 and the button shows
                // the pause icon.
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                ImageView pauseOderPlayBTN = findViewById(R.id.imageView18);
                pauseOderPlayBTN.setImageResource(R.drawable.pause);

                //start and stop the music player
                findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The state machine: 0 with a player pauses and goes to 1; 1 resumes and
                        // goes to 0; anything else, including 0 with no player, builds a new
                        // player.
                        ImageView pauseOderPlayBTN = findViewById(R.id.imageView18);

                        if(startOderStop == 0 && mediaPlayer != null){
                            mediaPlayer.pause();
                            startOderStop = 1;

                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                            pauseOderPlayBTN.setImageResource(R.drawable.play);

                        }else {
                            if(startOderStop == 1){
                                // State 1 is only reached after a pause on an existing player, so
                                // resuming it is enough.
                                mediaPlayer.start();
                                startOderStop = 0;

                                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                                pauseOderPlayBTN.setImageResource(R.drawable.pause);

                            }else {
                                // State 2 (or no player at all) starts over from the last playlist
                                // entry, not from the saved position.
                                mediaPlayer = new MediaPlayer();

                                position = datenAuslesen.size() - 1;
                                String tags = datenAuslesen.get(position);
                                String[] daten = tags.split("~a#ü#ü#y~");
                                titel = daten[0];
                                titel = titel.replace("[", "");
                                textViewTitel.setText(titel);
                                url = daten[2];
                                url = url.replace("]", "");

                                try {
                                    mediaPlayer.setDataSource(url);
                                    // Preparation runs in the background; the listener starts
                                    // playback once the stream is ready.
                                    mediaPlayer.prepareAsync();
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            mp.start();
                                        }
                                    });

                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // On a bad address the new player is released, the state goes
                                    // to 2 and the handler returns before the player is registered
                                    // or position is saved.
                                    mediaPlayer.release();
                                    startOderStop = 2;
                                    pauseOderPlayBTN.setImageResource(R.drawable.play);
                                    return;
                                }
                                System.out.println(url);
                                MediaPlayerRegistry.mList.add(mediaPlayer);
                                // Chains the completion listener onto the new player so the
                                // playback mode decides what follows it.
                                nextSong();

                                // Saved so the next musicPlayer call restores this track; the play
                                // flag and pause icon are then set to match the running player.
                                sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                                startOderStop = 0;
                                pauseOderPlayBTN.setImageResource(R.drawable.pause);

                            }
                        }

                    }
                });

                //previous song button for music player
                findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                    // Steps back one track with wrap-around and plays it; if the address fails, it
                    // steps back once more and retries a single time.
                    @Override
                    public void onClick(View v) {

                        //stop and release the current player
                        if (mediaPlayer != null) {

                            // stop() throws IllegalStateException when the player was never
                            // prepared; it is caught so that release still runs.
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }

                            mediaPlayer.release();

                        }

                        if(datenAuslesen != null){

                            // A previous step wraps from index 0 to the last index. With 3
                            // entries, position 0 becomes 2.
                            if(position > 0){
                                position--;

                            }else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        //change the pause und play button in the player
                        startOderStop = 0;
                        // The icon and flag are switched to playing before the new stream is even
                        // prepared.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView pauseOderPlayBTN = findViewById(R.id.imageView18);
                        pauseOderPlayBTN.setImageResource(R.drawable.pause);

                        // datenAuslesen was checked for null only around the index step; this read
                        // uses position directly.
                        String tags = datenAuslesen.get(position);
                        String[] daten = tags.split("~a#ü#ü#y~");
                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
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

                            //stop and release the current player
                            if (mediaPlayer != null) {

                                // The failed player is stopped and released before the retry
                                // builds another one.
                                try {
                                    mediaPlayer.stop();
                                } catch (IllegalStateException ex) {
                                    ex.printStackTrace();
                                }

                                mediaPlayer.release();

                            }else {
                                position--;
                            }

                            // Retries one further track back with the same wrap rule; with 3
                            // entries, starting at 1 the first try is 0 and, if it fails, the
                            // retry is 2.
                            if(datenAuslesen != null){

                                if(position > 0){
                                    position--;

                                }else {
                                    position = datenAuslesen.size() - 1;
                                }
                            }

                            //change the pause und play button in the player
                            startOderStop = 0;
                            pauseOderPlayBTN.setImageResource(R.drawable.pause);

                            String tags2 = datenAuslesen.get(position);
                            String[] daten2 = tags2.split("~a#ü#ü#y~");
                            titel = daten2[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            url = daten2[2];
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
                                // A second failure leaves state 2 and the play icon, and returns
                                // before registering the player or saving the position.
                                startOderStop = 2;
                                pauseOderPlayBTN.setImageResource(R.drawable.play);
                                return;
                            }

                        }
                        System.out.println(url);

                        //add Mediaplarer to the list to use in the mucicplayer aktivity
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        // The new index is stored so that the next resume shows this track.
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        //when the song is finished call the next song metod
                        nextSong();

                    }
                });

                //next song button for music player
                findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                    // Steps forward one track with wrap-around and plays it; if the address fails,
                    // it steps forward once more and retries a single time.
                    @Override
                    public void onClick(View v) {

                        //stop and release the current player
                        if (mediaPlayer != null) {

                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }

                            mediaPlayer.release();

                        }

                        if(datenAuslesen != null){

                            // A next step wraps from the last index to 0. With 3 entries, position
                            // 2 becomes 0.
                            if(position < datenAuslesen.size() - 1){
                                // With 3 entries, position 1 becomes 2, and 2 becomes 0 in the
                                // branch below.
                                position++;

                            }else {
                                position = 0;
                            }
                        }

                        //change the pause und play button in the player
                        startOderStop = 0;
                        // The pause icon and play flag are set before preparation finishes, just
                        // as in the previous-track handler.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView pauseOderPlayBTN = findViewById(R.id.imageView18);
                        pauseOderPlayBTN.setImageResource(R.drawable.pause);

                        String tags = datenAuslesen.get(position);
                        String[] daten = tags.split("~a#ü#ü#y~");
                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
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

                            //stop and release the current player
                            if (mediaPlayer != null) {

                                try {
                                    mediaPlayer.stop();
                                } catch (IllegalStateException ex) {
                                    ex.printStackTrace();
                                }

                                mediaPlayer.release();

                            }else {
                                position++;
                            }

                            // Retries one further track forward; with 3 entries, starting at 1 the
                            // first try is 2 and, if it fails, the retry is 0.
                            if(datenAuslesen != null){

                                if(position < datenAuslesen.size() - 1){
                                    position++;

                                }else {
                                    position = 0;
                                }
                            }

                            //change the pause und play button in the player
                            startOderStop = 0;
                            pauseOderPlayBTN.setImageResource(R.drawable.pause);

                            String tags2 = datenAuslesen.get(position);
                            String[] daten2 = tags2.split("~a#ü#ü#y~");
                            titel = daten2[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            url = daten2[2];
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
                                // After the second failure the button shows play and state 2 makes
                                // the next press build a player from the last entry.
                                startOderStop = 2;
                                pauseOderPlayBTN.setImageResource(R.drawable.play);
                                return;
                            }

                        }
                        System.out.println(url);

                        //add Mediaplarer to the list to use in the mucicplayer aktivity
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        // Stores the new index for the restore step in musicPlayer.
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        // Attaches the completion listener so the playback mode takes over when
                        // this track ends.
                        nextSong();

                    }
                });

        }else {
            //if the music Player isnt started and we have come from the main aktvity then the music player is deactivated
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a completion listener to the current mediaPlayer; every branch that builds a new
     * player calls this method again, so the chain carries on track after track until a branch
     * stops it.
     */
    public  void nextSong(){

        //if the end of the song is reached then run this metod
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read when the track ends, so a change made meanwhile applies to the
                // next transition; values other than 0, 1 and 2 match no branch and playback
                // simply ends.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                //wiederholungstyp 0 = nach auswahl
                if (wiedergabe == 0){

                    //stop and release the current player
                    if (mediaPlayer != null) {

                        // mediaPlayer is the player that just completed, so stop and release end
                        // it before a replacement is built.
                        mediaPlayer.stop();

                        mediaPlayer.release();

                    }else {
                        position--;
                    }

                    if(datenAuslesen != null){

                        // Mode 0 walks toward index 0 and stops there; with position 2 it plays 1,
                        // then 0, then ends because 0 - 1 is below 0.
                        if(position - 1 < 0){

                            info = 0;

                        }else {
                            // An index outside the list also ends playback instead of stepping.
                            if(position < datenAuslesen.size()){

                                position--;

                                info = 1;

                            }else {
                                info = 0;
                            }

                        }
                    }

                    // info keeps its earlier value when datenAuslesen is null, since the block
                    // above is then skipped.
                    if(info == 1 ){

                        String tags = datenAuslesen.get(position);
                        String[] daten = tags.split("~a#ü#ü#y~");
                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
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
                            // A failed address here is only printed; the unprepared player is
                            // still registered and chained.
                            e.printStackTrace();
                        }
                        System.out.println(url);

                        //add Mediaplarer to the list to use in the mucicplayer aktivity
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();

                    }else {
                        // Ending sets state 2 and flag 0, so the play button builds a new player
                        // from the last entry on the next press.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView pauseOderPlayBTN = findViewById(R.id.imageView18);
                        pauseOderPlayBTN.setImageResource(R.drawable.play);
                    }
                }else {
                    //wiederholungstyp 1 = une by one
                    if (wiedergabe == 1){

                        //stop and release the current player
                        if (mediaPlayer != null) {

                            // Mode 1 ends the finished player and then steps back with
                            // wrap-around, like the previous button.
                            mediaPlayer.stop();

                            mediaPlayer.release();

                        }else {
                            if(position > 0){
                                position--;
                            }

                        }

                        if(datenAuslesen != null){

                            // With 3 entries, position 0 wraps to 2, so the list repeats without
                            // end.
                            if(position > 0){
                                position--;

                            }else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        // No retry is made here; a failed address is printed and the chain
                        // continues with an unprepared player.
                        String tags = datenAuslesen.get(position);
                        String[] daten = tags.split("~a#ü#ü#y~");
                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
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

                        //add Mediaplarer to the list to use in the mucicplayer aktivity
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();

                    }else {
                        //wiederholungstyp 2 = auto replay
                        if (wiedergabe == 2){
                            // Mode 2 rebuilds the player for the same position. An IOException
                            // from setDataSource is printed, and the player is not prepared.
                            mediaPlayer.release();

                            // Reuses the unchanged position, so the same entry is parsed again and
                            // its title and address are set once more.
                            String tags = datenAuslesen.get(position);
                            String[] daten = tags.split("~a#ü#ü#y~");
                            titel = daten[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            url = daten[2];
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

                            //add Mediaplarer to the list to use in the mucicplayer aktivity
                            MediaPlayerRegistry.mList.add(mediaPlayer);

                            // The same index is written again, so a later resume still shows the
                            // repeating track.
                            sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                            nextSong();

                        }

                    }


                }

            }
        });

    }

}
