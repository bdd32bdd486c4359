/*
 * Runs a countdown screen: the start button turns the hour, minute and second fields into
 * milliseconds, and a CountDownTimer then rewrites the shared remaining-time field on each tick,
 * which drives both the progress bar and the text display. Coming back to the screen after it was
 * stopped shows one of six fixed texts, and each onResume clears the voice text key, refreshes the
 * music bar and may finish the activity based on SharedPreferences flags. When the playback flag
 * is 1, musicPlayer shows a small player bar that reads a serialized track list from preferences
 * and wires play/pause, previous and next. nextSong then chains tracks through completion
 * listeners, and every new MediaPlayer is added to MediaPlayerRegistry.mList. All these listeners
 * share position, mediaPlayer, datenAuslesen and startOderStop, so any change to one handler must
 * keep those fields consistent for the others.
 */
package com.ixmenix.inture_finally;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class zzzzz_handyless_timer extends AppCompatActivity {
    private Button startButton;
    String url;
    /**
     * Remaining time in milliseconds: the start button sets it from the input, each timer tick
     * overwrites it, and updateTimer formats it.
     */
    private long wieVielZeitVerbleibt;
    /**
     * Divisor that keeps progress values within int range; it is recomputed on every start, so the
     * value 1 only matters before the first start.
     */
    private long teiler = 1;
    private TextView textAnzeige;
    /**
     * Null until the first start; it is cancelled in onDestroy and in onClick.
     */
    private CountDownTimer countDownTimer;
    EditText stunden, minuten, sekunden;
    RelativeLayout bearbeitung, sprachasisstentBTN;
    ConstraintLayout durchführung;
    ImageView einstellungen, home;
    MediaPlayer mediaPlayer;
    /**
     * position indexes datenAuslesen for the current track. zahl holds the last value parsed by
     * either field watcher. startOderStop is 0 while the bar shows pause, 1 after a pause and 2
     * when no usable player exists, so the next click builds a new one. info tells the completion
     * handler whether another track follows.
     */
    int position, zahl, p, startOderStop, wiedergabe, info;
    String verbleibendeZeit, titel;
    /**
     * Track entries deserialized from the "music_player" preference; each entry is split on a
     * separator, with the title at index 0 and the URL at index 2.
     */
    ArrayList<String> datenAuslesen;
    TextView schadeText, textViewTitel;
    /**
     * Random index from 0 to 5 that picks the text shown by texte.
     */
    int countdownAn;
    ProgressBar progressBar;
    /**
     * Opened in onCreate and opened again in musicPlayer; it holds the navigation and playback
     * flags this screen reads and writes.
     */
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The screen starts in input mode: the input group is visible and the running group
        // hidden, and both panes only swap in the start button and in onClick.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzz_handyless_timer);
        // Locks the screen to portrait, so the timer views are always laid out in one orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sharedPreferences = zzzzz_handyless_timer.this.getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);
        //Sperre
        schadeText = findViewById(R.id.schadeText);
        // Hidden at start; texte and onClick make it visible later.
        schadeText.setVisibility(View.GONE);

        //Hauptteil Timer
        textAnzeige = findViewById(R.id.countDown);
        startButton = findViewById(R.id.timerStart);
        stunden = findViewById(R.id.stunden);
        minuten = findViewById(R.id.minuten);
        sekunden = findViewById(R.id.sekunden);
        progressBar = findViewById(R.id.progressBarTimer);

        // bearbeitung holds the input fields and durchführung the running countdown, and exactly
        // one of them is visible at a time.
        bearbeitung = findViewById(R.id.timestart2);
        bearbeitung.setVisibility(View.VISIBLE);
        durchführung = findViewById(R.id.anzeige);
        durchführung.setVisibility(View.GONE);
        findViewById(R.id.button15).setVisibility(View.VISIBLE);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty fields become "00" so that parseInt below receives digits instead of an
                // empty string, which would throw NumberFormatException.
                if (stunden.getText().toString().isEmpty()) {
                    stunden.setText("00");
                }
                if (minuten.getText().toString().isEmpty()) {
                    minuten.setText("00");
                }
                if (sekunden.getText().toString().isEmpty()) {
                    sekunden.setText("00");
                }

                // Hours use 60L so the product is computed as long and a large hour count cannot
                // overflow int. The field watchers cap minutes and seconds at 59, so their largest
                // product, 59 * 60 * 1000 = 3,540,000, fits an int.
                long hStunden = Integer.parseInt(stunden.getText().toString()) * 60L * 60 * 1000;
                int hMinuten = Integer.parseInt(minuten.getText().toString()) * 60 * 1000;
                int hSekunden = Integer.parseInt(sekunden.getText().toString()) * 1000;

                // Example: 0 h, 2 min, 5 s gives 0 + 120,000 + 5,000 = 125,000 ms.
                wieVielZeitVerbleibt = hStunden + hMinuten + hSekunden;
                // The bar's maximum is the full duration in ms, or in larger steps once the ms
                // exceed an int (about 596 hours). Each tick then sets progress to the remaining
                // time, so the bar empties as time runs down.
                teiler = wieVielZeitVerbleibt / Integer.MAX_VALUE + 1;
                // For 125,000 ms, teiler is 0 + 1 = 1 and the max is 125,000. For 3,000,000,000
                // ms, teiler is 1 + 1 = 2 and the max is 1,500,000,000, which fits an int.
                progressBar.setMax((int) (wieVielZeitVerbleibt / teiler));

                // Switches to the running pane and hides any text left over from an earlier
                // give-up before the countdown begins.
                bearbeitung.setVisibility(View.GONE);
                durchführung.setVisibility(View.VISIBLE);
                schadeText.setVisibility(View.GONE);
                Button button15 = findViewById(R.id.button15);
                // The same button shows "Aufgeben" while the countdown runs and "zurück" once
                // onFinish has fired.
                button15.setText("Aufgeben");
                findViewById(R.id.button15).setVisibility(View.VISIBLE);
                // Must follow the assignment above, because startTimer builds its CountDownTimer
                // from the current wieVielZeitVerbleibt.
                startTimer();
            }
        });

        // Clamps the minutes field while the user types. The setText("59") call fires this watcher
        // once more; that pass parses 59 and stops.
        minuten.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field is empty, zahl is not updated and keeps the last value parsed by
                // either watcher, since both watchers write the same field.
                if (!minuten.getText().toString().isEmpty()) {
                    zahl = Integer.parseInt(minuten.getText().toString());
                }

                if (zahl > 59) {
                    minuten.setText("59");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same clamp as for minutes, so the seconds field never holds more than 59 once the
        // watcher has run.
        sekunden.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!sekunden.getText().toString().isEmpty()) {
                    zahl = Integer.parseInt(sekunden.getText().toString());
                }

                if (zahl > 59) {
                    sekunden.setText("59");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //Home
        home = findViewById(R.id.home);
        // Closes the screen and sets the "home" flag; onResume here finishes the activity whenever
        // that flag reads 1.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        //Einstellungen
        einstellungen = findViewById(R.id.zahnrad);
        // Opens the settings activity and sets the "einstAktiv" flag in the shared preferences.
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToEinstellungen = new Intent(zzzzz_handyless_timer.this, einstellungen.class);
                startActivity(goToEinstellungen);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });
        //Spracherkennung
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        // Opens the voice input activity. When the user returns, onResume removes the
        // "sprachassistentText" key again.
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goToVoiceAssistIntent = new Intent(zzzzz_handyless_timer.this, y_sprachassistent_input.class);
                startActivity(goToVoiceAssistIntent);
            }
        });

        //Musikplayer und Timer buttons
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    public void startTimer() {
        // Ticks every 10 ms. Each tick receives the remaining milliseconds, stores them, scales
        // them by teiler for the bar and redraws the text, so the display is accurate to about 10
        // ms.
        countDownTimer = new CountDownTimer(wieVielZeitVerbleibt, 10) {
            @Override
            public void onTick(long wieVielZeitVerbleibt) {
                // The tick parameter shadows the field, so the qualified name is needed to write
                // the activity's field instead of the local parameter.
                zzzzz_handyless_timer.this.wieVielZeitVerbleibt = wieVielZeitVerbleibt;
                progressBar.setProgress((int) (zzzzz_handyless_timer.this.wieVielZeitVerbleibt / teiler));
                updateTimer();
            }

            @Override
            public void onFinish() {
                progressBar.setProgress(0);
                schadeText.setVisibility(View.GONE);
                Button button15 = findViewById(R.id.button15);
                button15.setText("zurück");
                textAnzeige.setText("Du hast es geschafft\n☺");
            }
        }.start();
    }

    /**
     * Splits the milliseconds with integer division and remainder, then pads minutes and seconds
     * to two digits. Example: 125,000 ms gives h = 0, min = 125,000 / 60,000 = 2, s = (125,000 %
     * 60,000) / 1,000 = 5, so the display reads "02:05". Leftover milliseconds are dropped, so 999
     * ms shows "00:00".
     */
    public void updateTimer() {
        long time = wieVielZeitVerbleibt;
        int h = (int) (time / 3600000);
        int min = (int) ((time % 3600000) / 60000);
        int s = (int) ((time % 60000) / 1000);

        // The four branches cover the padding combinations: min 3 with s 7 gives "03:07", and min
        // 12 with s 40 gives "12:40".
        if (min < 10) {

            verbleibendeZeit = "0" + min + ":" + s;
            if (s < 10) {

                verbleibendeZeit = "0" + min + ":0" + s;
            }

        } else {
            if (s < 10) {
                verbleibendeZeit = min + ":0" + s;
            } else {
                verbleibendeZeit = min + ":" + s;
            }
        }
        // Hours are shown whenever there are any: 3,930,000 ms gives "1:05:30".
        if (h > 0) {
            verbleibendeZeit = h + ":" + verbleibendeZeit;
        }
        textAnzeige.setText(verbleibendeZeit);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen. It drops any pending voice text, rebuilds the music
        // bar from the current flags, and finishes if the "home" or "einst" flag is set to 1.
        super.onResume();
        sharedPreferences.edit().remove("sprachassistentText").apply();
        musicPlayer();
        if (sharedPreferences.getInt("home", 0) ==1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) ==1) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        // onRestart runs only after the activity was stopped, for example when the user leaves and
        // comes back, so texte shows a new text on each return.
        super.onRestart();
        texte();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the ticks from writing to views of a destroyed activity. The null check
        // covers a screen that was closed before any start.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void texte() {
        // nextInt(6) yields 0 to 5, and each value has its own case, so the text is always set.
        Random randomgenerator = new Random();
        countdownAn = randomgenerator.nextInt(6);
        schadeText.setVisibility(View.VISIBLE);
        switch (countdownAn) {
            case (0):
                schadeText.setText("Bleibe dran!!!");
                break;
            case (1):
                schadeText.setText("Konzentriert bleiben");
                break;
            case (2):
                schadeText.setText("Du hast es noch nicht geschafft");
                break;
            case (3):
                schadeText.setText("Das schaffst du,\nglaube an dich");
                break;
            case (4):
                schadeText.setText("Weiter machen!");
                break;
            case (5):
                schadeText.setText("Du schaffst das!");
                break;
        }
    }

    /**
     * Returns to input mode. The fields are emptied, so the start button fills in "00" again, and
     * the running timer is cancelled. It expects a timer to have been started, because
     * countDownTimer is null before the first start.
     */
    public void onClick(View view) {
        stunden.setText("");
        minuten.setText("");
        sekunden.setText("");
        countDownTimer.cancel();
        schadeText.setVisibility(View.VISIBLE);
        bearbeitung.setVisibility(View.VISIBLE);
        durchführung.setVisibility(View.GONE);

    }

    public void musicPlayer(){
        // The bar is built only while the playback flag is 1; otherwise the else branch at the end
        // restores the timer buttons.
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0)==1){
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            // A tap on the title opens the full player screen only while the flag is still 1. The
            // current mediaPlayer is added to the registry before this activity finishes.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0)==1){
                        Intent goToMusicPlayer = new Intent(zzzzz_handyless_timer.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(goToMusicPlayer);
                        finish();
                    }else{
                        Toast.makeText(zzzzz_handyless_timer.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }

                }
            });
            sharedPreferences = zzzzz_handyless_timer.this.getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);


            // Looks for any playing player in the registry. When one is found, the last entry of
            // the list becomes mediaPlayer and gets the completion chain. isPlaying can throw
            // IllegalStateException on a released player, which is why each check sits inside a
            // try block.
            for (MediaPlayer i:MediaPlayerRegistry.mList) {
                if (i != null) {
                    try {
                        if (i.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // This empty list stays in place if deserialize throws IOException. The default
            // argument serializes an empty list, so a missing key also yields an empty list.
            datenAuslesen = new ArrayList<String>();
            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(datenAuslesen != null && !datenAuslesen.isEmpty()){
                // Defaults to the last index. A stored index outside the list is reset as well:
                // with 3 entries a stored 5 becomes 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Index 0 becomes the title with "[" removed, and index 2 becomes the URL with "]"
                // removed.
                String[] datenEinlesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = datenEinlesen[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = datenEinlesen[2];
                url = url.replace("]", "");
            }else{
                Toast.makeText(zzzzz_handyless_timer.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }
            // The bar starts in the playing state: startOderStop is 0, the flag is 1 and the
            // button shows the pause icon.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageViewButton = findViewById(R.id.imageView18);
            imageViewButton.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With state 0 and a player present, playback pauses. State 1 resumes the same
                    // player. Any other case, state 2 or a null player, falls to the else branch,
                    // which builds a new player for the last track in the list.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewButton = findViewById(R.id.imageView18);
                        imageViewButton.setImageResource(R.drawable.play);
                    }else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageViewButton = findViewById(R.id.imageView18);
                        imageViewButton.setImageResource(R.drawable.pause);
                    }else{
                        mediaPlayer=new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] datenEinlesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = datenEinlesen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = datenEinlesen[2];
                        url = url.replace("]", "");
                        try{
                            // Preparation runs asynchronously and the callback comes back on this
                            // thread's looper, so the listener set right after prepareAsync is in
                            // place before onPrepared fires.
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        }catch (IOException e){
                            // If the URL cannot be set, the player is released and state 2 makes
                            // the next click build a fresh one instead of calling start on a
                            // released player.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageViewButton = findViewById(R.id.imageView18);
                            imageViewButton.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // Registers the new player so the scan in musicPlayer can find it, saves
                        // its position and attaches the completion chain through nextSong.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageViewButton = findViewById(R.id.imageView18);
                        imageViewButton.setImageResource(R.drawable.pause);
                    }
                }
            });


            // Previous button. It stops and releases the current player, where stop may throw
            // IllegalStateException if playback never started. It then steps back with wraparound:
            // with 3 tracks, index 0 becomes 2.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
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
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageViewButton = findViewById(R.id.imageView18);
                    imageViewButton.setImageResource(R.drawable.pause);

                    // Builds the new player for the chosen track. If its URL fails, the catch
                    // block below steps back one more track and tries once again.
                    String[] datenEinlesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = datenEinlesen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = datenEinlesen[2];
                    url = url.replace("]", "");
                    mediaPlayer=new MediaPlayer();

                    try{
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    }catch (IOException e){
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else{
                            position--;
                        }

                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        // The second attempt shows the pause icon before preparing. If that
                        // attempt also fails, state 2 and the play icon are set and the click ends
                        // without registering a player.
                        startOderStop = 0;
                        imageViewButton.setImageResource(R.drawable.pause);

                        datenEinlesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = datenEinlesen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = datenEinlesen[2];
                        url = url.replace("]", "");
                        mediaPlayer=new MediaPlayer();

                        try{
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        }catch (IOException er){
                            er.printStackTrace();
                            startOderStop = 2;
                            imageViewButton.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    // Only a player whose data source was accepted reaches this point, and it is
                    // registered together with its saved position.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            // Next button. It mirrors the previous button but steps forward and wraps from the
            // last index to 0: with 3 tracks, index 2 becomes 0.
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
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageViewButton = findViewById(R.id.imageView18);
                    imageViewButton.setImageResource(R.drawable.pause);

                    // On failure, the catch block below moves forward one more track and tries
                    // once again, as the previous button does in the other direction.
                    String[] datenEinlesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = datenEinlesen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = datenEinlesen[2];
                    url = url.replace("]", "");
                    mediaPlayer=new MediaPlayer();

                    try{
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    }catch (IOException e){
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else{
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
                        imageViewButton.setImageResource(R.drawable.pause);

                        datenEinlesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = datenEinlesen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = datenEinlesen[2];
                        url = url.replace("]", "");
                        mediaPlayer=new MediaPlayer();

                        try{
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        }catch (IOException er){
                            er.printStackTrace();
                            startOderStop = 2;
                            imageViewButton.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    // Registers the new player, rewrites the saved position and extends the
                    // completion chain to this player.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

        } else{
            // Without the playback flag, the timer buttons replace the music bar.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    public void nextSong(){
        // The listener goes on the current mediaPlayer, and each branch that builds a new player
        // calls nextSong again, so the chain continues track by track. The mode stored under
        // "positionMusicPlayerWiedergabe" decides the next step. Any value other than 0, 1 or 2
        // does nothing, and playback ends there.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 walks toward index 0 and stops there. Example: position 2 plays 1, then
                // 0, and the next completion finds position - 1 < 0, sets info to 0, switches to
                // the play icon and state 2, and clears the flag.
                if(wiedergabe == 0){
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else{
                        position--;
                    }
                    if (datenAuslesen != null) {
                        if (position - 1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            }else{
                                info = 0;
                            }
                        }else{
                            info = 0;
                        }
                    }

                    if(info == 1){
                        String[] datenEinlesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = datenEinlesen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = datenEinlesen[2];
                        url = url.replace("]", "");
                        mediaPlayer=new MediaPlayer();

                        try{
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    }else{
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewButton = findViewById(R.id.imageView18);
                        imageViewButton.setImageResource(R.drawable.play);
                    }
                }else if(wiedergabe == 1){
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else{
                        if(position > 0){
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
                    String[] datenEinlesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = datenEinlesen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = datenEinlesen[2];
                    url = url.replace("]", "");
                    mediaPlayer=new MediaPlayer();

                    try{
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }else if(wiedergabe == 2) {
                    mediaPlayer.release();

                    String[] datenEinlesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = datenEinlesen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = datenEinlesen[2];
                    url = url.replace("]", "");
                    mediaPlayer=new MediaPlayer();

                    try{
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    }catch (IOException e){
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
