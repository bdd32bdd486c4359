/*
 * Shows an English home screen: a two-column grid of ten category tiles, buttons that open the
 * speech-assistant input and settings screens, and a music bar that plays a playlist stored in
 * shared preferences. onCreate builds the grid and clears the playback keys; onResume then calls
 * musicPlayer, which shows the bar only when the "musicPlayerPauseUndPlay" flag is 1, restores the
 * stored entry and wires the play/pause, previous and next buttons. Every track change creates a
 * new MediaPlayer, appends it to MediaPlayerRegistry.mList, stores the index under
 * "positionMusicPlayerSP" and calls nextSong. nextSong attaches a completion handler that picks
 * the following track by the mode in "positionMusicPlayerWiedergabe". The fields position,
 * datenAuslesen, mediaPlayer and startOderStop are shared by all these handlers.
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

public class b_MainActivity_en extends AppCompatActivity {

    /**
     * Tile images for the grid, in display order; each kategorie is built from a single drawable
     * resource id and the list is handed to b_RecyclerViewAdapter_en.
     */
    List<kategorie> listKategorie;
    RelativeLayout sprachasisstentBTN;
    /**
     * Opened on file "com.ixmenix.new_app" in private mode; holds the playback flag, playlist,
     * position and mode keys that this activity reads and writes.
     */
    SharedPreferences sharedPreferences;

    /**
     * The player for the current track; each track change replaces it with a new instance, which
     * is also appended to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    /**
     * Playlist entries deserialized from "music_player"; split on the separator string, an entry
     * gives its title in field 0 and its URL in field 2, with a leading "[" and a trailing "]"
     * stripped.
     */
    ArrayList<String> datenAuslesen;
    String url;
    /**
     * Index into datenAuslesen of the current track; the previous button and auto-advance move it
     * down, the next button moves it up, and both wrap at the ends except mode 0 auto-advance,
     * which stops instead.
     */
    int position;
    /**
     * Auto-advance mode read at each completion: 0 steps toward index 0 and stops after it, 1
     * steps toward index 0 and wraps to the last entry, 2 repeats the same entry.
     */
    int wiedergabe;
    int p;
    String titel;
    /**
     * Drives the play/pause handler: 0 playing, 1 paused, 2 stopped after the end or a load
     * failure, in which case the next tap builds a new player from the last entry.
     */
    int startOderStop;
    /**
     * Result of a mode 0 step: 1 when a lower index can be played, 0 when playback should stop;
     * only reassigned when datenAuslesen is non-null.
     */
    int info;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //Just Portrait and not Landscape

        sharedPreferences=this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        sprachasisstentBTN=findViewById(R.id.sprachasisstentBTN);

        // Ten tiles; the adapter receives them in this order.
        listKategorie=new ArrayList<>();
        listKategorie.add(new kategorie(R.drawable.musicplayer));
        listKategorie.add(new kategorie(R.drawable.gesundheit_en));
        listKategorie.add(new kategorie(R.drawable.notizen_en));
        listKategorie.add(new kategorie(R.drawable.finanzen_en));
        listKategorie.add(new kategorie(R.drawable.to_do_liste_en));
        listKategorie.add(new kategorie(R.drawable.days_counter));
        listKategorie.add(new kategorie(R.drawable.einkaufsliste_en));
        listKategorie.add(new kategorie(R.drawable.counter));
        listKategorie.add(new kategorie(R.drawable.focus_timer));
        listKategorie.add(new kategorie(R.drawable.stundenplan_en));

        //Init RecyclerView
        RecyclerView myRecyclerView = findViewById(R.id.recyclerviewToDo);
        b_RecyclerViewAdapter_en myAdapter = new b_RecyclerViewAdapter_en(this,listKategorie);
        // Two columns with no span lookup set, so the ten tiles fill five rows.
        myRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        myRecyclerView.setAdapter(myAdapter);

        // Opens the speech-assistant input screen; onResume clears "sprachassistentText" again
        // when this screen comes back.
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(b_MainActivity_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // The gear icon opens the settings screen.
        findViewById(R.id.zahnrad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(b_MainActivity_en.this, b_einstellungen_en.class);
                startActivity(intent);
            }
        });

        sharedPreferences.edit().remove("sprachassistentText").apply();  //tells, that no text is coming from the speech assistant

        // Without the flag the bar stays hidden, and without the mode key a later completion falls
        // back to mode 0.
        sharedPreferences.edit().remove("musicPlayerPauseUndPlay").apply();
        sharedPreferences.edit().remove("music_player").apply();
        sharedPreferences.edit().remove("positionMusicPlayerWiedergabe").apply();

    }

    @Override
    protected void onResume() {
        // Runs after onCreate and each time the screen returns, so the bar reflects the flag,
        // playlist and position stored at that moment.
        super.onResume();

        sharedPreferences.edit().remove("sprachassistentText").apply();
        sharedPreferences.edit().remove("home").apply();

        musicPlayer();


    }

    /**
     * Shows the music bar and sets up its controls when the flag is 1, otherwise shows the default
     * panel. It starts no track itself: it re-attaches the completion handler to a registered
     * player that is still playing, restores the title and URL of the stored position, and
     * installs the button listeners, which create players on demand. Each call replaces the
     * listeners set by the previous call.
     */
    public void musicPlayer()
    {

        //MUSIC PLAYER
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0)==1)
        {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);


            textViewTitel=findViewById(R.id.textView26);
            // Opening the full player view is allowed only while the flag, read at tap time, is
            // still 1; a pause sets it to 0. The current player is appended first, so it is the
            // registry's last element when the screen starts.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0)==1)
                    {
                        Intent intent = new Intent(b_MainActivity_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                    }
                    else
                        Toast.makeText(b_MainActivity_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                }
            });

            // Reopens the same preferences file that onCreate already opened.
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Checks whether any registered player is still playing; isPlaying on a released
            // player throws IllegalStateException, which the catch absorbs so the scan continues.
            for(MediaPlayer mLoop:MediaPlayerRegistry.mList)
            {
                if(mLoop!=null)
                {
                    try {
                        if(mLoop.isPlaying())
                        {
                            // Takes the last registry element rather than mLoop, so with several
                            // playing players the most recently added one is adopted and gets the
                            // completion handler.
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen=new ArrayList<>();

            try {
                // The default is an empty list serialized the same way, so a missing key
                // deserializes to an empty list and reaches the error toast below.
                datenAuslesen=(ArrayList<String>)speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(datenAuslesen!=null && !datenAuslesen.isEmpty())
            {
                // Defaults to the last index. Example: with 5 entries and a stored 7 the check
                // below resets position to 4; with no stored value it is 4 directly.
                position=sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                String gesamtText = datenAuslesen.get(position);
                // The split must yield at least three fields; field 1 is not read here.
                String[] splited = gesamtText.split("~a#ü#ü#y~");
                titel=splited[0];
                titel=titel.replace("[", "");
                textViewTitel.setText(titel);
                url = splited[2];
                url = url.replace("]", "");
            }
            else{
                // With an empty playlist the title and URL keep their previous values and the
                // buttons below still get listeners.
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
        }


            startOderStop=0; //0=start; 1=stop; 2=wiedergabe funktion ended


            // Showing the bar marks playback as active, so the flag is written back as 1 and the
            // icon shows pause.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);


            // Chooses by startOderStop: pause a playing player, resume a paused one, or start
            // over. State 0 with a null mediaPlayer also falls through to the start-over case.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if(startOderStop==0 && mediaPlayer!=null)
                    {
                        mediaPlayer.pause();
                        startOderStop=1;

                        // Flag 0 marks the pause and also makes a title tap show the toast instead
                        // of opening the full player view.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);


                    }
                    else if(startOderStop==1)
                    {
                        mediaPlayer.start();
                        startOderStop=0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                    else{

                        // After playback has ended, this restarts from the last list entry and
                        // moves position there, because automatic playback runs toward index 0.
                        mediaPlayer = new MediaPlayer();

                        position=datenAuslesen.size()-1;
                        String gesamtText = datenAuslesen.get(position);
                        String[] splited = gesamtText.split("~a#ü#ü#y~");
                        titel=splited[0];
                        titel=titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = splited[2];
                        url = url.replace("]", "");

                        try {

                            mediaPlayer.setDataSource(url);
                            // Preparation is asynchronous; the listener set just after
                            // prepareAsync still runs, because this handler runs on the main
                            // thread and the prepared event is delivered later through its looper.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a bad URL the fresh player is released and state 2 is set, so the
                            // next tap tries the last entry again.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Registering the player, saving the position and attaching the completion
                        // handler is the sequence each track change ends with.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop=0;

                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }

                }
            });

            // Plays the entry before the current one, wrapping from index 0 to the last. Example:
            // with 3 entries and position 0 the new position is 2. stop throws
            // IllegalStateException in states such as idle or error; the catch lets release still
            // run.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    if(mediaPlayer!=null)
                    {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen!=null) {

                        if(position>0)
                            position--;
                        else
                            position=datenAuslesen.size()-1;

                    }

                    // State and flag are set before loading, so the bar shows pause although sound
                    // begins only when preparation finishes.
                    startOderStop=0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    final ImageView view = findViewById(R.id.imageView18);
                    view.setImageResource(R.drawable.pause);

                    String gesamtText = datenAuslesen.get(position);
                    String[] splited = gesamtText.split("~a#ü#ü#y~");
                    titel=splited[0];
                    titel=titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = splited[2];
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
                        // A source that cannot be set is skipped once: the failed player is
                        // released and position moves one further back with the same wrap.
                        // Example: with 3 entries a failure at 2 tries 1. A second failure gives
                        // up with state 2 and the play icon.
                        e.printStackTrace();

                        //musik wurde nicht korrekt geladen -> läd vorherige
                        if(mediaPlayer!=null)
                        {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        }
                        else{
                            position--;
                        }

                        if (datenAuslesen!=null) {
                            if(position>0)
                                position--;
                            else
                                position=datenAuslesen.size()-1;
                        }

                        startOderStop=0;


                        view.setImageResource(R.drawable.pause);

                        String gesamtText2 = datenAuslesen.get(position);
                        String[] splited2 = gesamtText2.split("~a#ü#ü#y~");
                        titel=splited2[0];
                        titel=titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = splited2[2];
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
                            view.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);


                    // The stored index is rewritten so musicPlayer restores this entry on the next
                    // resume.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();


                    nextSong();
                }
            });

            // Mirror of the previous button: steps up and wraps to index 0. Example: with 3
            // entries and position 2 the new position is 0; if that entry fails to load, 1 is
            // tried next.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(mediaPlayer!=null)
                    {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen!=null) {

                        if(position<datenAuslesen.size()-1)
                            position++;
                        else
                            position=0;

                    }

                    startOderStop=0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    final ImageView view = findViewById(R.id.imageView18);
                    view.setImageResource(R.drawable.pause);

                    String gesamtText = datenAuslesen.get(position);
                    String[] splited = gesamtText.split("~a#ü#ü#y~");
                    titel=splited[0];
                    titel=titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = splited[2];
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

                        //musik wurde nicht korrekt geladen -> läd nächste
                        if(mediaPlayer!=null)
                        {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        }
                        else{
                            position++;
                        }

                        if (datenAuslesen!=null) {

                            if(position<datenAuslesen.size()-1)
                                position++;
                            else
                                position=0;

                        }

                        startOderStop=0;

                        view.setImageResource(R.drawable.pause);

                        String gesamtText2 = datenAuslesen.get(position);

                        String[] splited2 = gesamtText2.split("~a#ü#ü#y~");

                        titel=splited2[0];
                        titel=titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = splited2[2];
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


                        } catch (IOException e2) {
                            e2.printStackTrace();
                            startOderStop = 2;
                            view.setImageResource(R.drawable.play);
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
        else{
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }

    }


    /**
     * Attaches a completion handler to the current mediaPlayer. The handler releases the finished
     * player, picks the next index by mode, plays it with a new player and calls nextSong again,
     * so each new player carries the handler and playback chains track by track. It acts on the
     * field mediaPlayer rather than the completed player passed in, so it must run right after
     * mediaPlayer is assigned.
     */
    public void nextSong()
    {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            // Read on every completion, so a mode changed during a track applies at its end; a
            // missing key means mode 0.
            wiedergabe=sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);


            if(wiedergabe==0)
            {

                if(mediaPlayer!=null)
                {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                else{
                    position--;
                }

                if (datenAuslesen!=null) {

                    // Mode 0 steps toward index 0 and stops after playing it. Example: with 5
                    // entries and position 2 it plays 1, then 0, then stops; a position at or
                    // beyond the list size also stops.
                    if(position-1>=0){
                        if(position<datenAuslesen.size()) {

                            position--;
                            info=1;
                        }
                        else{
                            //stoppe wiedergabe
                            info=0;
                        }
                    }
                    else{
                        //stoppe wiedergabe
                        info=0;
                    }
                }

                // When datenAuslesen is null, info keeps its value from the previous completion.
                if(info==1) {

                    String gesamtText = datenAuslesen.get(position);
                    String[] splited = gesamtText.split("~a#ü#ü#y~");
                    titel=splited[0];
                    titel=titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = splited[2];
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
                else{
                    // State 2 makes the next play tap restart from the last entry, and flag 0
                    // shows the bar as paused.
                    startOderStop=2;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                    ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                }

            }
            else if(wiedergabe==1) //wiedergabe ständig wiederholen
            {
                if(mediaPlayer!=null)
                {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                else{
                    if(position>0)
                        position--;
                }

                if (datenAuslesen!=null) {

                    // Mode 1 wraps from index 0 to the last entry, so playback does not stop on
                    // its own. Example: with 4 entries and position 0 it continues at 3.
                    if(position>0)
                        position--;
                    else
                        position=datenAuslesen.size()-1;

                }

                String gesamtText = datenAuslesen.get(position);
                String[] splited = gesamtText.split("~a#ü#ü#y~");
                titel=splited[0];
                titel=titel.replace("[", "");
                textViewTitel.setText(titel);
                url = splited[2];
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
            else if(wiedergabe==2)
            {
                // Mode 2 replays the entry at the unchanged position. Here setDataSource failures
                // are caught, and prepareAsync is then skipped.
                mediaPlayer.release();

                String gesamtText = datenAuslesen.get(position);
                String[] splited = gesamtText.split("~a#ü#ü#y~");
                titel=splited[0];
                titel=titel.replace("[", "");
                textViewTitel.setText(titel);
                url = splited[2];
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

                MediaPlayerRegistry.mList.add(mediaPlayer);


                sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                nextSong();

            }
            }
        });
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();

        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
        sharedPreferences.edit().remove("musicPlayerPauseUndPlay").apply();
    }

}
