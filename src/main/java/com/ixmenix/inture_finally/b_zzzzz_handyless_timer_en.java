package com.ixmenix.inture_finally;

import android.content.Context;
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

/**
 * The timer state and the music state live in fields rather than locals, because the button
 * listeners, the timer callbacks and the completion listeners all read and replace them between
 * calls.
 */
public class b_zzzzz_handyless_timer_en extends AppCompatActivity {

TextView textViewTitel;
MediaPlayer mediaPlayer;
    //für clMusic------------------------------------------------------------------------------
    SharedPreferences sharedPreferences;
    int pendingValue;
    /**
     * url is the data source of the current track and titel its displayed name, both cut from a
     * playlist entry; verbleibendeZeit holds the last time string built by updateTimer.
     */
    String url, titel, verbleibendeZeit;
    /**
     * Playlist entries deserialized from the "music_player" preference. Each entry is split on a
     * fixed separator: part 0 is the title and part 2 the data source.
     */
    ArrayList<String> datenAuslesen;
    /**
     * position is the index of the current track in datenAuslesen. info is set by the mode-0
     * completion branch: 1 when a lower index was available to step to, 0 when playback should
     * stop.
     */
    int position, info;
    /**
     * Play/pause state: 0 means playing (pause icon shown), 1 means paused (play icon), and 2
     * means no usable player, so the next press of the play button builds a new one.
     */
    int startOderStop;
    /**
     * Completion mode read from "positionMusicPlayerWiedergabe". 0 steps to the next lower index
     * and stops after index 0, 1 steps lower and wraps to the last entry, 2 replays the same
     * entry.
     */
    int wiedergabe;
    //für clMusic------------------------------------------------------------------------------

    ProgressBar progressBar;
/**
 * Input fields for the countdown. The watchers cap minutes and seconds at 59, and empty fields
 * become "00" when start is pressed.
 */
EditText stunden,minuten,sekunden;
RelativeLayout sprachasisstentBTN;
/**
 * Created by startTimer, and cancelled by onClick and onDestroy.
 */
private CountDownTimer countDownTimer;
private TextView textAnzeige;
private Button startButton;
/**
 * Remaining milliseconds. Start sets it from the fields, and each onTick overwrites it with the
 * value the timer reports.
 */
private long wieVielZeitVerbleibt;
/**
 * Divisor that maps milliseconds onto the progress bar's int range. It stays 1 for any duration up
 * to Integer.MAX_VALUE ms.
 */
private long teiler = 1;
ImageView home,einstellungen;
TextView schadeText;
/**
 * countdownAn is the random message index used by texte. zahl is the last number parsed from the
 * minutes or seconds field; both watchers share it.
 */
int countdownAn,zahl;
/**
 * bearbeitung is the input panel and durchführung the running display. The code always shows one
 * and hides the other.
 */
RelativeLayout bearbeitung;
ConstraintLayout durchführung;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_b_zzzzz_handyless_timer_en);
    // The activity is locked to portrait, so rotation never recreates it while a timer is running.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // This is the same preferences file that musicPlayer reads, and the one the home and settings
    // flags are written to.
    sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

    schadeText = findViewById(R.id.schadeText);
    // The encouragement text starts hidden. texte (on restart) and onClick (give up) make it
    // visible.
    schadeText.setVisibility(View.GONE);

    textAnzeige = findViewById(R.id.countDown);
    startButton = findViewById(R.id.timerStart);

    stunden =  findViewById(R.id.stunden);
    minuten = findViewById(R.id.minuten);
    sekunden = findViewById(R.id.sekunden);

    progressBar = findViewById(R.id.progressBarTimer);

    // The screen starts in input mode, with the running display hidden.
    bearbeitung = findViewById(R.id.timestart2);
    bearbeitung.setVisibility(View.VISIBLE);
    durchführung = findViewById(R.id.anzeige);
    durchführung.setVisibility(View.GONE);
    findViewById(R.id.button15).setVisibility(View.VISIBLE);

    // Parsing, bar scaling and the panel switch must all happen before startTimer, because the
    // timer reads wieVielZeitVerbleibt and teiler as they stand when it is built.
    startButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An empty field is filled with "00" so that Integer.parseInt below does not throw on
            // an empty string.
            if(stunden.getText().toString().isEmpty()){
                stunden.setText("00");
            }if(minuten.getText().toString().isEmpty()){
            minuten.setText("00");
        }if(sekunden.getText().toString().isEmpty()){
            sekunden.setText("00");
        }

            // Worked example: 1 h 2 min 3 s gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms. The
            // sum is formed in long.
            long stundenMS=Integer.parseInt(stunden.getText().toString())*60L*60*1000;
            // Minutes and seconds are capped at 59 by the watchers, so these int products stay
            // small. Hours use the 60L factor so their product is computed in long.
            int minutenMS=Integer.parseInt(minuten.getText().toString())*60*1000;
            int sekundenMS=Integer.parseInt(sekunden.getText().toString())*1000;
            wieVielZeitVerbleibt=stundenMS+minutenMS+sekundenMS;

            // The bar's maximum is the full duration in ms, or in larger steps once the ms exceed
            // an int (about 596 hours), so the progress set in each onTick shrinks toward zero.
            teiler = wieVielZeitVerbleibt / Integer.MAX_VALUE + 1;
            progressBar.setMax((int) (wieVielZeitVerbleibt / teiler));

            // Switches to the running display. button15 is the "give up" button here, and onFinish
            // later relabels it "back".
            bearbeitung.setVisibility(View.GONE);
            durchführung.setVisibility(View.VISIBLE);
            schadeText.setVisibility(View.GONE);
            Button aufgebenStop = findViewById(R.id.button15);
            aufgebenStop.setText("give up");
            findViewById(R.id.button15).setVisibility(View.VISIBLE);

            // Each call builds a fresh CountDownTimer from the current wieVielZeitVerbleibt and
            // stores it in countDownTimer.
            startTimer();


        }
    });
    // When a value over 59 is typed, it is rewritten to "59". Typing "75" becomes "59". The
    // setText call fires this watcher once more, which then parses 59 and leaves the text alone.
    minuten.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // An empty field is not parsed, so parseInt never sees an empty string here.
            if (!minuten.getText().toString().isEmpty()) {
                zahl = Integer.parseInt(minuten.getText().toString());
            }

            if(zahl>59){
                minuten.setText("59");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    });
    // Same cap as for minutes: any seconds value above 59 is replaced with "59".
    sekunden.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (!sekunden.getText().toString().isEmpty()) {
                zahl = Integer.parseInt(sekunden.getText().toString());
            }

            if(zahl>59){
                sekunden.setText("59");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    });
    home = findViewById(R.id.home);
    // Finishes this screen and sets the "home" flag to 1. onResume also finishes the activity
    // while that flag is 1.
    home.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
            sharedPreferences.edit().putInt("home", 1).apply();
        }
    });
    einstellungen = findViewById(R.id.zahnrad);
    // Opens the settings screen and records "einstAktiv" = 1 in the shared preferences.
    einstellungen.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent einstellungen_activity = new Intent(b_zzzzz_handyless_timer_en.this,b_einstellungen_en.class);
            startActivity(einstellungen_activity);

            sharedPreferences.edit().putInt("einstAktiv", 1).apply();
        }
    });

    sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
    // Opens the voice assistant screen. onResume clears "sprachassistentText" when this screen
    // comes back.
    sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent sprachAssistent = new Intent(b_zzzzz_handyless_timer_en.this,b_y_sprachassistent_input_en.class);
            startActivity(sprachAssistent);
        }
    });

    // The music bar is hidden by default and the other bottom layout is shown. musicPlayer, which
    // runs in onResume, swaps them when music is flagged as playing.
    findViewById(R.id.clMusic).setVisibility(View.GONE);
    findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
}
    /**
     * Ticks come every 10 ms. Each tick stores the remaining time, sets the bar to remaining /
     * teiler and redraws the text, so the bar empties as time runs out.
     */
    public void startTimer() {
        countDownTimer = new CountDownTimer(wieVielZeitVerbleibt, 10) {
            @Override
            public void onTick(long l) {
                wieVielZeitVerbleibt = l;
                progressBar.setProgress((int) (wieVielZeitVerbleibt / teiler));
                updateTimer();
            }

            @Override
            public void onFinish() {
                // The bar is forced to 0 because the last tick may arrive with a few milliseconds
                // still left.
                progressBar.setProgress(0);
                schadeText.setVisibility(View.GONE);
                Button aufgebenStop = findViewById(R.id.button15);
                aufgebenStop.setText("back");
                textAnzeige.setText("You did it\n☺");
            }
        }.start();
    }

    /**
     * Splits wieVielZeitVerbleibt into whole hours, minutes and seconds and writes them to
     * textAnzeige as m:ss or h:mm:ss. Fractions of a second are dropped.
     */
    public void updateTimer() {
        // The (int) cast applies after dividing. For 3,723,000 ms this gives 1 hour,
        // 123,000 / 60,000 = 2 minutes and 3,000 / 1,000 = 3 seconds.
        int stunden = (int) (wieVielZeitVerbleibt / 3600000);
        int minuten = (int) (wieVielZeitVerbleibt % 3600000 / 60000);
        int sekunden = (int) (wieVielZeitVerbleibt % 60000 / 1000);

        // Hours are put in front whenever there are any: 3,723,000 ms displays as "1:02:03".
        if (minuten < 10) {
            verbleibendeZeit = "0" + minuten + ":" + sekunden;
            if (sekunden < 10) {
                verbleibendeZeit = "0" + minuten + ":0" + sekunden;
            }
        } else if (sekunden < 10) {
            verbleibendeZeit = minuten + ":0" + sekunden;
        } else {
            verbleibendeZeit = minuten + ":" + sekunden;
        }
        if (stunden > 0) {
            verbleibendeZeit = stunden + ":" + verbleibendeZeit;
        }
        textAnzeige.setText(verbleibendeZeit);
    }
    /**
     * Runs on every return to the screen. musicPlayer re-reads the flags and rebuilds the music
     * bar, then the activity finishes if the "home" or "einst" flag is 1. Neither flag is reset
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //zum löschen für den sprachassitenten
        sharedPreferences.edit().remove("sprachassistentText").apply();
        musicPlayer();

        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        }else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }
    /**
     * onRestart runs only when the activity comes back from the stopped state, so the
     * encouragement text appears after the user has left the screen and returned.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        texte();
    }
    /**
     * Cancelling the timer stops further onTick and onFinish calls from touching this activity's
     * views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
    /**
     * Picks one of six messages at random and makes schadeText visible. Case 5 falls into default,
     * which only breaks.
     */
    public void texte(){
        Random zufallszahl = new Random();
        // Gives a value from 0 to 5, picking one message per restart.
        countdownAn = zufallszahl.nextInt(6);
        schadeText.setVisibility(View.VISIBLE);
        switch (countdownAn) {
            case 0:
                schadeText.setText("Stay tuned!");
                break;
            case 1:
                schadeText.setText("Stay focused");
                break;
            case 2:
                schadeText.setText("You have not made it yet");
                break;
            case 3:
                schadeText.setText("You can do it,\nbelieve in you");
                break;
            case 4:
                schadeText.setText("Keep going!");
                break;
            case 5:
                schadeText.setText("You can do it!");
            default:
                break;
        }
    }
    /**
     * Resets to input mode. The fields are cleared, and the start button turns empty fields into
     * "00". This method expects startTimer to have run, because countDownTimer is only assigned
     * there.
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

    /**
     * Builds the music bar only while "musicPlayerPauseUndPlay" is 1; otherwise it shows the other
     * layout instead. Because onResume calls this, the listeners are set up again on every resume.
     */
    public void musicPlayer() {
        //layout prüfen
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // Opening the full player is only allowed while the flag still says playing. The
            // current player is appended to the registry before the switch, and this screen
            // finishes.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent miniToMusic = new Intent(b_zzzzz_handyless_timer_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(miniToMusic);
                        finish();
                    } else {
                        Toast.makeText(b_zzzzz_handyless_timer_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
            // Finds a playing player in the registry. If any entry is playing, the last registry
            // entry becomes mediaPlayer and gets the completion chain. Calling isPlaying on a
            // released player throws IllegalStateException, which the catch absorbs so the loop
            // goes on.
            for (MediaPlayer mP : MediaPlayerRegistry.mList) {
                if (mP != null) {
                    try {
                        if (mP.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //musicdatei aus sharedPreferences
            datenAuslesen = new ArrayList<>();
            try {
                // The fallback is an empty list passed through serialize, so a missing
                // "music_player" key goes through the same deserialize path and gives an empty
                // list.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            //schauen ob es Daten in der sharedPreferences gibt
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The stored index defaults to the last entry, and any value outside 0..size-1 is
                // reset to the last entry. With 4 entries, a stored 7 becomes 3.
                position = sharedPreferences.getInt("positionMusicPlayerSP", (datenAuslesen.size() - 1));
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Any "[" is removed from the title and any "]" from the source below.
                final String array[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = array[0];
                titel = titel.replace("[", "");

                //titel anzeigen
                textViewTitel.setText(titel);

                //dataname
                url = array[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }
            //peoperty zur überprüfung ab man auf start oder stop gedrückt hat
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView stop = findViewById(R.id.imageView18);
            //die view auf pause setzen
            stop.setImageResource(R.drawable.pause);

            // Acts on startOderStop: state 0 with a player pauses it, state 1 resumes it, and any
            // other case builds a new player for the last playlist entry.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //zum pausieren einen wert geben
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        // Setting the flag to 0 also means the next onResume hides the music bar.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView stop = findViewById(R.id.imageView18);
                        //die view als auf play setzen
                        stop.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView stop = findViewById(R.id.imageView18);
                        //die view auf pause setzen
                        stop.setImageResource(R.drawable.pause);
                    } else {
                        // Only reached in state 2. It builds a player from the last list entry.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        final String array[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = array[0];
                        titel = titel.replace("[", "");

                        //titel anzeigen
                        textViewTitel.setText(titel);

                        //dataname
                        url = array[2];
                        url = url.replace("]", "");

                        // prepareAsync returns at once, and onPrepared starts playback once the
                        // source is ready.
                        try {
                            // Tells the MediaPlayer the URL to pull from
                            mediaPlayer.setDataSource(url);
                            // Buffers media before playing
                            mediaPlayer.prepareAsync();
                            // Plays music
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
                            ImageView stop = findViewById(R.id.imageView18);
                            stop.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);
                        // The new player is registered, its index is stored, and nextSong is
                        // attached so that playback continues after this track.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;

                        ImageView stop = findViewById(R.id.imageView18);
                        //die view auf pause setzen
                        stop.setImageResource(R.drawable.pause);
                    }
                }
            });
            //previous
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                ImageView stop;

                @Override
                public void onClick(View view) {
                    //zu letzten song mit dem liedzurück button
                    if (mediaPlayer != null) {
                        // stop throws IllegalStateException when the player is in a state where
                        // stopping is not allowed, such as idle; catching it lets release still
                        // run.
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

                    stop = findViewById(R.id.imageView18);
                    //die view auf pause setzen
                    stop.setImageResource(R.drawable.pause);

                    final String array[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = array[0];
                    titel = titel.replace("[", "");

                    //titel anzeigen
                    textViewTitel.setText(titel);

                    //dataname
                    url = array[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        // Tells the MediaPlayer the URL to pull from
                        mediaPlayer.setDataSource(url);
                        // Buffers media before playing
                        mediaPlayer.prepareAsync();
                        // Plays music
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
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

                        //die view auf pause setzen
                        stop.setImageResource(R.drawable.pause);

                        final String array1[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = array1[0];
                        titel = titel.replace("[", "");

                        //titel anzeigen
                        textViewTitel.setText(titel);

                        //dataname
                        url = array1[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();
                        try {
                            // Tells the MediaPlayer the URL to pull from
                            mediaPlayer.setDataSource(url);
                            // Buffers media before playing
                            mediaPlayer.prepareAsync();
                            // Plays music
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException k) {
                            k.printStackTrace();
                            startOderStop = 2;
                            stop.setImageResource(R.drawable.play);
                            return;
                        }

                    }

                    System.out.println(url);

                    // Every new player is appended to the registry, which drops the released ones
                    // on each track change.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //für nächstes mal starten der app
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    //nextSong
                    nextSong();
                }
            });

            //next
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                ImageView stop;

                @Override
                public void onClick(View view) {
                    //zu anderem lied mit dem nächstes-lied button
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen != null) {
                        if (position < (datenAuslesen.size() - 1)) {
                            position++;

                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    stop = findViewById(R.id.imageView18);
                    //die view auf pause setzen
                    stop.setImageResource(R.drawable.pause);

                    final String array[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = array[0];
                    titel = titel.replace("[", "");

                    //titel anzeigen
                    textViewTitel.setText(titel);
                    //dataname
                    url = array[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        // Tells the MediaPlayer the URL to pull from
                        mediaPlayer.setDataSource(url);
                        // Buffers media before playing
                        mediaPlayer.prepareAsync();
                        // Plays music
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }
                        if (datenAuslesen != null) {
                            if (position < (datenAuslesen.size() - 1)) {
                                position++;

                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;

                        //die view auf pause setzen
                        stop.setImageResource(R.drawable.pause);

                        final String array1[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = array1[0];
                        titel = titel.replace("[", "");

                        //titel anzeigen
                        textViewTitel.setText(titel);
                        //dataname
                        url = array1[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();
                        try {
                            // Tells the MediaPlayer the URL to pull from
                            mediaPlayer.setDataSource(url);
                            // Buffers media before playing
                            mediaPlayer.prepareAsync();
                            // Plays music
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException k) {
                            k.printStackTrace();
                            startOderStop = 2;
                            stop.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //für nächstes mal starten der app
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    //next Song
                    nextSong();
                }
            });
        } else {
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * mediaPlayer must already be assigned when this is called. Each branch of the listener
     * creates a new player and calls nextSong again, so every track hands over to the next one.
     */
    public void nextSong() {
        //nächtes lied soll abgespielet werden
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read from preferences at each completion, so a change made elsewhere
                // takes effect on the next track.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                //wenn ja dann nächstes
                if (wiedergabe == 0) {
                    //lieder abspielen
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    if (datenAuslesen != null) {
                        // Mode 0 steps down only while position - 1 is non-negative. With 5
                        // entries, position 2 plays index 1; at position 0, info is 0 and playback
                        // stops.
                        if (((position - 1) >= 0) && (position < datenAuslesen.size())) {
                            position--;
                            info = 1;
                        } else {
                            info = 0;
                        }
                    }
                    if (info == 1) {

                        final String array[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = array[0];
                        titel = titel.replace("[", "");

                        //titel anzeigen
                        textViewTitel.setText(titel);
                        //dataname
                        url = array[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();
                        try {
                            // Tells the MediaPlayer the URL to pull from
                            mediaPlayer.setDataSource(url);
                            // Buffers media before playing
                            mediaPlayer.prepareAsync();
                            // Plays music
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

                        //für nächstes mal starten der app
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        //next Song
                        nextSong();
                    } else {
                        // This is the end of a mode-0 run: state 2, flag 0 and the play icon, so
                        // the next press of the play button builds a player for the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView stop = findViewById(R.id.imageView18);
                        //die view als auf play setzen
                        stop.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    //lieder abspielen
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position <= 0) {

                        } else {
                            position--;
                        }
                    }
                    // Mode 1 steps down and wraps from 0 to the last entry. With 5 entries,
                    // position 0 becomes 4, so the list loops without end.
                    if (datenAuslesen != null) {
                        if (position <= 0) {
                            position = datenAuslesen.size() - 1;
                        } else {
                            position--;
                        }
                    }

                    final String array[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = array[0];
                    titel = titel.replace("[", "");

                    //titel anzeigen
                    textViewTitel.setText(titel);
                    //dataname
                    url = array[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        // Tells the MediaPlayer the URL to pull from
                        mediaPlayer.setDataSource(url);
                        // Buffers media before playing
                        mediaPlayer.prepareAsync();
                        // Plays music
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

                    //für nächstes mal starten der app
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    //next Song
                    nextSong();
                    // repeat song
                } else if (wiedergabe == 2) {

                    mediaPlayer.release();
                    final String array[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = array[0];
                    titel = titel.replace("[", "");

                    //titel anzeigen
                    textViewTitel.setText(titel);
                    //dataname
                    url = array[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        // Tells the MediaPlayer the URL to pull from
                        mediaPlayer.setDataSource(url);
                        // Buffers media before playing
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Plays music
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //für nächstes mal starten der app
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    //next Song
                    nextSong();

                }
            }
        });
    }
}
