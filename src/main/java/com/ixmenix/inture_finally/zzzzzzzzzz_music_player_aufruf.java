package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Player screen for the saved title list. Players are shared across instances through
 * MediaPlayerRegistry. The current position and playback mode are kept in SharedPreferences so a
 * new instance resumes them.
 */
public class zzzzzzzzzz_music_player_aufruf extends AppCompatActivity {

    SeekBar seekBar;
    TextView titleTextView;
    TextView artistTextView;
    ProgressBar progressBar;
    ArrayList<String> savedSongs;
    private Handler mHandler;
    String url;
    String title;
    /**
     * shuffle is 0 or 1 and is not persisted, so each new instance starts without shuffle.
     */
    int shuffle = 0;
    MediaPlayer mediaPlayer;
    int position;
    int spare;
    /**
     * hasPrevious is 1 when mode 0 found an earlier entry to play, and 0 when the start of the
     * list was reached.
     */
    int hasPrevious;
    //0: alle Titel einmal abspielen, 1: Alle Titel wiederholen, 2: Den gerade spielenden Titel wiederholen
    int playbackMode;

    //0: spielt gerade, 1: ist pausiert, 2: Wiedergabe ist vorbei
    int playState;

    SharedPreferences sharedPreferences;

    //Home Button, Einstellungen Button und Sprachassistent Button
    ImageView homeButton;
    ImageView settingsButton;
    RelativeLayout voiceAssistantButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzzzzz_music_player_player);
        // With the orientation fixed to portrait, rotating the device does not recreate the
        // activity and rerun this setup.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Initialisiere die Views, aus denen ich mir Informationen holen will
        seekBar = findViewById(R.id.seekBar);
        //Die ProgressBar läuft mit der SeekBar mit
        progressBar = findViewById(R.id.progressBar2);
        progressBar.setProgress(0);
        seekBar.setProgress(0);
        titleTextView = findViewById(R.id.textView11);
        artistTextView = findViewById(R.id.textView12);

        mHandler = new Handler();

        // All keys read and written in this class live in this preferences file.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        findViewById(R.id.button24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Auf der Zufall Button gedrückt
                //Falls shuffle auf 0 steht, also keine Zufallswiedergabe, soll Zufallswiedergabe aktiviert werden
                if(shuffle==0){
                    shuffle=1;
                    findViewById(R.id.button24).setBackgroundResource(R.drawable.zufall);
                }
                //Falls shuffle auf 1 steht, also Zufallswiedergabe aktiv, soll Zufallswiedergabe deaktiviert werden
                else{
                    shuffle=0;
                    findViewById(R.id.button24).setBackgroundResource(R.drawable.kein_zufall);
                }
            }
        });

        findViewById(R.id.button23).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Wechsle zur nächsten Wiedergabeart und speichere sie in der SharedPreference
                //0: alle Titel einmal abspielen, 1: Alle Titel wiederholen, 2: Den gerade spielenden Titel wiederholen

                if(playbackMode==0){
                    playbackMode=1;
                    sharedPreferences.edit().remove("positionMusicPlayerWiedergabe").apply();
                    // The mode is persisted so the next onCreate restores it. The cycle is 0, 1,
                    // 2, then back to 0.
                    sharedPreferences.edit().putInt("positionMusicPlayerWiedergabe",playbackMode).apply();
                    findViewById(R.id.button23).setBackgroundResource(R.drawable.alle_wiederholen);
                    //Check ob der nächste Titel gespielt werden soll
                    nextSong();
                }

                else if(playbackMode==1){
                    playbackMode=2;
                    sharedPreferences.edit().remove("positionMusicPlayerWiedergabe").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerWiedergabe",playbackMode).apply();
                    findViewById(R.id.button23).setBackgroundResource(R.drawable.einer_wiederholen);
                    //Check ob der nächste Titel gespielt werden soll
                    nextSong();
                }

                else {
                    playbackMode=0;
                    sharedPreferences.edit().remove("positionMusicPlayerWiedergabe").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerWiedergabe",playbackMode).apply();
                    findViewById(R.id.button23).setBackgroundResource(R.drawable.alle_einmal);
                    //Check ob der nächste Titel gespielt werden soll
                    nextSong();
                }
            }
        });

        //Hier wird überprüft, ob schon ein Titel gespielt wird. In dem Fall wird der zuletzt registrierte MediaPlayer übernommen
        for (MediaPlayer mPlay:MediaPlayerRegistry.mList) {
            // Entries can be null, because onCreate registers mediaPlayer even when no player was
            // adopted. Released players also stay in the list, and isPlaying() on one of them can
            // throw, which the catch below absorbs.
            if(mPlay!=null){
                try {
                    if(mPlay.isPlaying()){
                        // If any registered player is playing, the last list entry is taken, not
                        // necessarily the one found playing. This lets playback carry over to a
                        // new instance, since finish() elsewhere in this class never stops the
                        // player.
                        mediaPlayer=MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                        // The adopted player gets the refresh loop and its maxima here. Its
                        // duration is already known because it is playing.
                        initializeSeekBar();
                        seekBar.setMax(mediaPlayer.getDuration());
                        progressBar.setMax(mediaPlayer.getDuration());
                        nextSong();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        //In savedSongs wird die gespeicherte Titelliste geladen
        savedSongs = new ArrayList<>();

        try {
            // A missing key deserializes the serialized empty list. If serialize or deserialize
            // throws, savedSongs keeps the empty list created above. Without a valid saved position
            // the last entry is used.
            savedSongs=(ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Mit dieser if Abfrage wird verhindert, dass es bei einer fehlenden Liste zu einem Fehler kommt
        if (savedSongs!=null && !savedSongs.isEmpty()){
            //Gespeicherte Position, sonst der letzte Titel der Liste
            position=sharedPreferences.getInt("positionMusicPlayerSP", savedSongs.size()-1);
            if (position<0 || position>=savedSongs.size()){
                position=savedSongs.size()-1;
            }
            //Eintrag in Titel, Interpret und URL aufteilen
            String andereseite[] = savedSongs.get(position).split("~a#ü#ü#y~");
            //Titel ziehen
            title=andereseite[0];
            // Entries have the form "[T" separator "A" separator "U]". Split gives title, artist
            // and URL at indices 0, 1 and 2, and the brackets are stripped from the first and last
            // part. replace() removes every bracket in that part, not only the outer one, and an
            // entry with fewer than two separators makes index 2 throw.
            title=title.replace("[","");
            //Titel anzeigen
            titleTextView.setText(title);
            //URL ziehen
            url=andereseite[2];
            url=url.replace("]","");
            //Interpret anzeigen
            artistTextView.setText(andereseite[1]);
        }

        else {
            Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            // finish() does not return from onCreate, so the rest of the setup below still runs.
            finish();
        }

        //Den MediaPlayer in der globalen Liste registrieren
        MediaPlayerRegistry.mList.add(mediaPlayer);
        // The stored position is what the next onCreate resumes from. It is rewritten each time a
        // title changes.
        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
        sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();

        findViewById(R.id.button27).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(playState==0 && mediaPlayer!=null){
                    mediaPlayer.pause();
                    // The stored flag is the inverse of playState: 0 here means paused, 1 means
                    // playing.
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay",0).apply();
                    playState=1;
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                }

                else if(playState==1){
                    mediaPlayer.start();
                    playState=0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay",1).apply();
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);
                }

                //Wiedergabe ist vorbei, der aktuelle Titel wird neu gestartet
                else {
                    // Reached after mode 0 stopped at the end of the list, or with no player. A
                    // released player cannot be restarted, so a new one is built from the URL of
                    // the title still shown.
                    mediaPlayer=new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        // prepareAsync() returns at once and the prepared callback is delivered
                        // later through this thread's looper, so registering the listener after
                        // the call still catches it. The maxima are set only in that callback
                        // because getDuration() needs a prepared player.
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                seekBar.setMax(mediaPlayer.getDuration());
                                progressBar.setMax(mediaPlayer.getDuration());
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                        playState=2;
                        findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                        return;
                    }

                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //Initialisiere wieder die SeekBar für den Music Player.
                    initializeSeekBar();
                    //Aktiviere seekbar()
                    seekbar();
                    //nextSong() wird ausgeführt, damit der nächste Titel abgespielt werden kann
                    nextSong();

                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay",1).apply();
                    playState=0;
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);
                }
            }
        });

        findViewById(R.id.button26).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer!=null){
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.release();
                    //Der freigegebene Player wird aus der Liste entfernt
                    MediaPlayerRegistry.mList.removeAll(Collections.singleton(mediaPlayer));
                }
                if (savedSongs!=null){

                    //Abfrage, ob Shuffle an- oder ausgeschalten ist
                    //Bei eingeschalteter Shuffle Funktion soll auch ein zufälliger Titel naus gesucht werden
                    if (shuffle==1){
                        Random random=new Random();
                        position=random.nextInt(savedSongs.size());
                    }

                    //Ausgeschaltete Shuffle Funktion, der vorherige Titel soll gespielt werden
                    else {
                        //Abfrage für den Fall, dass die Liste zuende ist
                        if (position>0){
                            // The previous button moves toward lower indices and wraps from 0 to
                            // the last entry, for example from 0 to 2 with three titles.
                            position--;
                        }

                        //Am Anfang angekommen: zum letzten Titel springen
                        else {
                            position=savedSongs.size()-1;
                        }
                    }
                }

                else {
                    Toast.makeText(zzzzzzzzzz_music_player_aufruf.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
                    finish();
                }

                playState=0;
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay",1).apply();
                findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);

                seekBar.setProgress(0);
                progressBar.setProgress(0);

                //Im Arrays werden die einzelnen Daten gespeichert
                String andereseite[] = savedSongs.get(position).split("~a#ü#ü#y~");
                //Titel ziehen
                title=andereseite[0];
                title=title.replace("[","");
                //Titel anzeigen
                titleTextView.setText(title);
                //URL ziehen
                url=andereseite[2];
                url=url.replace("]","");
                //Interpret anzeigen
                artistTextView.setText(andereseite[1]);

                mediaPlayer=new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            seekBar.setMax(mediaPlayer.getDuration());
                            progressBar.setMax(mediaPlayer.getDuration());
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    playState=2;
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                    return;
                }

                System.out.println(url);

                //Initialisiere wieder die SeekBar für den Music Player.
                initializeSeekBar();
                //Aktiviere seekbar()
                seekbar();

                MediaPlayerRegistry.mList.add(mediaPlayer);
                sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();

                //nextSong()-Methode wird ausgeführt, damit der nächste Titel abgespielt werden kann
                nextSong();
            }
        });

        findViewById(R.id.button25).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer!=null){
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.release();
                    //Der freigegebene Player wird aus der Liste entfernt
                    MediaPlayerRegistry.mList.removeAll(Collections.singleton(mediaPlayer));
                }
                if (savedSongs!=null){

                    //Abfrage, ob Shuffle an- oder ausgeschalten ist
                    //Bei eingeschalteter Shuffle Funktion soll auch ein zufälliger Titel naus gesucht werden
                    if (shuffle==1){
                        Random random=new Random();
                        //Hier wird per .nextInt(Schranke) eine Integerzahl von 0 bis zum Schrankenwert (exklusive) genommen
                        position=random.nextInt(savedSongs.size());
                    }

                    //Ausgeschaltete Shuffle Funktion, der nächste Titel soll gespielt werden
                    else {
                        //Abfrage für den Fall, dass die Liste zuende ist
                        if (position<savedSongs.size()-1){
                            // The next button moves toward higher indices and wraps from the last
                            // entry to 0, the opposite direction of automatic advance.
                            position++;
                        }

                        //Am Ende angekommen: zum ersten Titel springen
                        else {
                            position=0;
                        }
                    }
                }

                else {
                    Toast.makeText(zzzzzzzzzz_music_player_aufruf.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
                    finish();
                }

                playState=0;
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay",1).apply();
                findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);

                seekBar.setProgress(0);
                progressBar.setProgress(0);

                //Im Arrays werden die einzelnen Daten gespeichert
                String andereseite[] = savedSongs.get(position).split("~a#ü#ü#y~");
                //Titel ziehen
                title=andereseite[0];
                title=title.replace("[","");
                //Titel anzeigen
                titleTextView.setText(title);
                //URL ziehen
                url=andereseite[2];
                url=url.replace("]","");
                //Interpret anzeigen
                artistTextView.setText(andereseite[1]);

                mediaPlayer=new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            seekBar.setMax(mediaPlayer.getDuration());
                            progressBar.setMax(mediaPlayer.getDuration());
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();

                    //Der Titel war nicht zu öffnen, also wird der nächste (oder ein zufälliger) Titel gewählt
                    //Schritt 1 ist der Stop und das Release des aktuellen
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException ise) {
                        ise.printStackTrace();
                    }
                    // After a failed setDataSource the next title is tried once. If that one fails
                    // too, no further title is tried and the play button is shown.
                    mediaPlayer.release();

                    //Abfrage für den Fall, dass die Sache hier null ist
                    if (savedSongs!=null){

                        //Abfrage, ob Shuffle an- oder ausgeschalten ist
                        //Bei eingeschalteter Shuffle Funktion soll auch ein zufälliger Titel naus gesucht werden
                        if (shuffle==1){
                            Random random=new Random();
                            //Hier wird per .nextInt(Schranke) eine Integerzahl von 0 bis zum Schrankenwert (exklusive) genommen
                            position=random.nextInt(savedSongs.size());
                        }

                        //Der nächste Titel soll gespielt werden
                        else {
                            //Abfrage für den Fall, dass die Liste zuende ist
                            if (position<savedSongs.size()-1){
                                position++;
                            }

                            //Am Ende angekommen: zum ersten Titel springen
                            else {
                                position=0;
                            }
                        }
                    }

                    else {
                        Toast.makeText(zzzzzzzzzz_music_player_aufruf.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    playState=0;
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);

                    seekBar.setProgress(0);
                    progressBar.setProgress(0);

                    //Im Arrays werden die einzelnen Daten gespeichert
                    String andereseite2[] = savedSongs.get(position).split("~a#ü#ü#y~");
                    //Titel ziehen
                    title=andereseite2[0];
                    title=title.replace("[","");
                    //Titel anzeigen
                    titleTextView.setText(title);
                    //URL ziehen
                    url=andereseite2[2];
                    url=url.replace("]","");
                    //Interpret anzeigen
                    artistTextView.setText(andereseite2[1]);

                    mediaPlayer=new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                seekBar.setMax(mediaPlayer.getDuration());
                                progressBar.setMax(mediaPlayer.getDuration());
                            }
                        });

                    } catch (IOException e2) {
                        e2.printStackTrace();
                        playState=2;
                        findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                        return;
                    }
                }

                System.out.println(url);
                seekbar();

                // The released player was taken out of the shared list above, and the new one is
                // added.
                MediaPlayerRegistry.mList.add(mediaPlayer);
                sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();

                //nextSong()-Methode wird ausgeführt, damit der nächste Titel abgespielt werden kann
                nextSong();
            }
        });

        initializeSeekBar();
        seekbar();

        // This key holds the playback mode (0 to 2), not a list position. Any value other than 0
        // or 1 is shown as mode 2.
        playbackMode=sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
        
        //Wenn playbackMode 0 ist, werden alle Titel einmal abgespielt.
        //Bei 1 werden alle Titel wiederholt und bei 2 bleibt logischerweise einer.
        if (playbackMode==0){
            findViewById(R.id.button23).setBackgroundResource(R.drawable.alle_einmal);
            //Check ob der nächste Titel gespielt werden soll
            nextSong();
        }
        else if(playbackMode==1){
            findViewById(R.id.button23).setBackgroundResource(R.drawable.alle_wiederholen);
            //Check ob der nächste Titel gespielt werden soll
            nextSong();
        }
        else {
            findViewById(R.id.button23).setBackgroundResource(R.drawable.einer_wiederholen);
            //Check ob der nächste Titel gespielt werden soll
            nextSong();
        }

        //Hier wird der Home Button initialisiert
        homeButton=findViewById(R.id.home);
        // finish() leaves the MediaPlayer running. It stays in MediaPlayerRegistry for the next
        // instance to adopt.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Beende diese Activity
                finish();
                //Aktiviere die Homeanzeige
                sharedPreferences.edit().putInt("home",1).apply();
            }
        });

        //Einstellungen Button
        settingsButton=findViewById(R.id.zahnrad);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Initialisiere den Intent
                Intent intent3 = new Intent(zzzzzzzzzz_music_player_aufruf.this, einstellungen.class);
                startActivity(intent3);
                finish();
                //Setze die Einstellungensanzeige
                sharedPreferences.edit().putInt("einstAktiv",1).apply();
            }
        });

        //Voice Assistant Button
        voiceAssistantButton=findViewById(R.id.sprachasisstentBTN);
        voiceAssistantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Initialisiere den Intent
                Intent intent = new Intent(zzzzzzzzzz_music_player_aufruf.this, y_sprachassistent_input.class);
                // Unlike the home and settings buttons, this one does not finish the activity, so
                // returning comes back to the running player view.
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pending voice assistant text is discarded each time this activity comes to the front,
        // including on return from the assistant started below.
        sharedPreferences.edit().remove("sprachassistentText").apply();
    }

    @Override
    protected void onDestroy() {
        //Ausstehende Aktualisierungen werden entfernt
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void initializeSeekBar(){

        // Each call replaces the shared Runnable and starts another posting chain. Chains already
        // running repost whatever mRunnable holds, so they also switch to the newest Runnable and
        // keep calling it. None of them ends until playState is 2 or this screen is destroyed.
        MediaPlayerRegistry.mRunnable = new Runnable() {
            @Override
            public void run() {
                // Playback has ended, so the Runnable returns without reposting and the refresh
                // loop stops. Only another initializeSeekBar() call starts it again, as the
                // restart in the play/pause handler does.
                if(playState==2){
                    System.out.println("Toll");
                }
                else {
                    if (mediaPlayer !=null){
                        try {
                            int mCurrentPosition = mediaPlayer.getCurrentPosition();
                            seekBar.setProgress(mCurrentPosition);
                            progressBar.setProgress(mCurrentPosition);
                        } catch (IllegalStateException e) {
                            // getCurrentPosition() can throw on a player that was released before
                            // the field was replaced. The loop keeps running regardless.
                            e.printStackTrace();
                        }
                    }
                    // A 1 ms delay reposts about as often as the main looper allows. The SeekBar
                    // max is the duration in milliseconds, so progress is set in the same unit.
                    mHandler.postDelayed(MediaPlayerRegistry.mRunnable,1);
                }

            }
        };

        mHandler.postDelayed(MediaPlayerRegistry.mRunnable,1);
    }

    public void seekbar(){
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean byUser) {
                // Only drags by the user seek. The refresh loop's own setProgress calls arrive
                // with byUser false, so they never feed back into seekTo().
                if(mediaPlayer != null && byUser == true){
                    if(playState<2){
                        progressBar.setProgress(i);
                        mediaPlayer.seekTo(i);
                    }
                    else {
                        // After playback has ended there is nothing to seek. A SeekBar max of 0
                        // pins its progress to 0.
                        progressBar.setMax(1);
                        seekBar.setMax(0);
                        progressBar.setMax(1);
                        seekBar.setMax(0);
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Attaches the completion handler to the current player only, and does nothing while there is
     * none. Every branch that builds a new player calls nextSong() again, otherwise the next
     * completion would go unhandled. Shuffle is checked first and overrides playbackMode.
     */
    public void nextSong(){
        System.out.println(playbackMode);
        if (mediaPlayer==null){
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //Der beendete Player wird aus der Liste entfernt
                MediaPlayerRegistry.mList.removeAll(Collections.singleton(mediaPlayer));

                //Wiedergabe mit zufälligen Titeln
                if(shuffle==1){
                    mediaPlayer.release();

                    playState=0;
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause);

                    Random random = new Random();

                    // nextInt(size) gives 0 to size-1, so the same title can be picked again. An
                    // empty list makes nextInt throw.
                    position=random.nextInt(savedSongs.size());

                    seekBar.setProgress(0);
                    progressBar.setProgress(0);

                    //Im Arrays werden die einzelnen Daten gespeichert
                    String andereseite[] = savedSongs.get(position).split("~a#ü#ü#y~");
                    //Titel ziehen
                    title=andereseite[0];
                    title=title.replace("[","");
                    //Titel anzeigen
                    titleTextView.setText(title);
                    //URL ziehen
                    url=andereseite[2];
                    url=url.replace("]","");
                    //Interpret anzeigen
                    artistTextView.setText(andereseite[1]);

                    mediaPlayer=new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                seekBar.setMax(mediaPlayer.getDuration());
                                progressBar.setMax(mediaPlayer.getDuration());
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    System.out.println(url);

                    //Initialisiere wieder die SeekBar für den Music Player.
                    initializeSeekBar();
                    //Aktiviere seekbar()
                    seekbar();

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();
                    //Listener für den neuen MediaPlayer setzen
                    nextSong();
                }

                //Alle Titel einmal Abspielen
                else if(playbackMode==0){
                    mediaPlayer.release();

                    if (savedSongs!=null){
                        //Abfrage für den Fall, dass die Liste zuende ist
                        if (position>0){
                            // Automatic advance walks toward index 0. With three titles and the
                            // default start at index 2, mode 0 plays 2, 1, 0 and then stops.
                            position--;
                            hasPrevious=1;
                        }
                        else {
                            hasPrevious=0;
                        }
                    }

                    else {
                        Toast.makeText(zzzzzzzzzz_music_player_aufruf.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    if (hasPrevious==1){
                        seekBar.setProgress(0);
                        progressBar.setProgress(0);

                        //Im Arrays werden die einzelnen Daten gespeichert
                        String andereseite[] = savedSongs.get(position).split("~a#ü#ü#y~");
                        //Titel ziehen
                        title=andereseite[0];
                        title=title.replace("[","");
                        //Titel anzeigen
                        titleTextView.setText(title);
                        //URL ziehen
                        url=andereseite[2];
                        url=url.replace("]","");
                        //Interpret anzeigen
                        artistTextView.setText(andereseite[1]);

                        mediaPlayer=new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                    seekBar.setMax(mediaPlayer.getDuration());
                                    progressBar.setMax(mediaPlayer.getDuration());
                                }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        System.out.println(url);

                        //Initialisiere wieder die SeekBar für den Music Player.
                        initializeSeekBar();
                        //Aktiviere seekbar()
                        seekbar();

                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();
                        //Check ob der nächste Titel gespielt werden soll
                        nextSong();
                    }
                    else {
                        seekBar.setProgress(0);
                        progressBar.setProgress(0);

                        //Die Liste ist zu Ende, die Wiedergabe ist vorbei
                        playState=2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay",0).apply();
                        // State 2 stops the refresh loop and makes the play button restart the
                        // current title instead of resuming it.
                        findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                    }

                }

                //Alle Titel wiederholen
                else if (playbackMode==1){
                    mediaPlayer.release();

                    if (savedSongs!=null){
                        //Abfrage für den Fall, dass die Liste zuende ist
                        if (position>0){
                            position--;
                        }

                        //Am Anfang angekommen: zum letzten Titel springen
                        else {
                            // Mode 1 wraps from index 0 back to the last entry, for example from 0
                            // to 2 with three titles.
                            position=savedSongs.size()-1;
                        }
                    }

                    else {
                        Toast.makeText(zzzzzzzzzz_music_player_aufruf.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    seekBar.setProgress(0);
                    progressBar.setProgress(0);

                    //Im Arrays werden die einzelnen Daten gespeichert
                    String andereseite[] = savedSongs.get(position).split("~a#ü#ü#y~");
                    //Titel ziehen
                    title=andereseite[0];
                    title=title.replace("[","");
                    //Titel anzeigen
                    titleTextView.setText(title);
                    //URL ziehen
                    url=andereseite[2];
                    url=url.replace("]","");
                    //Interpret anzeigen
                    artistTextView.setText(andereseite[1]);

                    mediaPlayer=new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                seekBar.setMax(mediaPlayer.getDuration());
                                progressBar.setMax(mediaPlayer.getDuration());
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    System.out.println(url);

                    //Initialisiere wieder die SeekBar für den Music Player.
                    initializeSeekBar();
                    //Aktiviere seekbar()
                    seekbar();

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();

                    //Listener für den neuen MediaPlayer setzen
                    nextSong();
                }

                //Denselben Titel wiederholen
                else if(playbackMode==2){
                    // Mode 2 keeps the position and builds a fresh player for the same URL rather
                    // than seeking back to 0.
                    mediaPlayer.release();

                    seekBar.setProgress(0);
                    progressBar.setProgress(0);

                    //Im Arrays werden die einzelnen Daten gespeichert
                    String andereseite[] = savedSongs.get(position).split("~a#ü#ü#y~");
                    //Titel ziehen
                    title=andereseite[0];
                    title=title.replace("[","");
                    //Titel anzeigen
                    titleTextView.setText(title);
                    //URL ziehen
                    url=andereseite[2];
                    url=url.replace("]","");
                    //Interpret anzeigen
                    artistTextView.setText(andereseite[1]);

                    mediaPlayer=new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                seekBar.setMax(mediaPlayer.getDuration());
                                progressBar.setMax(mediaPlayer.getDuration());
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    System.out.println(url);

                    //Initialisiere wieder die SeekBar für den Music Player.
                    initializeSeekBar();
                    //Aktiviere seekbar()
                    seekbar();

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();

                    //Listener für den neuen MediaPlayer setzen
                    nextSong();
                }

            }
        });
    }
}
