/*
 * Runs an English speech input screen: listening starts as soon as the screen opens, the first
 * recognized phrase is normalized and handed to b_y_sprachassistent_erste_filterung_en, and this
 * screen then closes. Alongside, it lists stored entries read from the serialized
 * "sprachassistentText" preference. When the "musicPlayerPauseUndPlay" flag is 1, it also shows a
 * small player bar that drives the MediaPlayer instances kept in MediaPlayerRegistry.mList. The
 * preference file "com.ixmenix.new_app" is the state shared with other screens: flags such as
 * "home", "einst" and "erneuteSprachausgabe" decide in onResume whether to close or listen again,
 * and the play mode and song position are read and written there. onCreate must build the
 * recognizer before input() runs, and new players that are kept are handed to nextSong() so the
 * end of one track leads to the next.
 */
package com.ixmenix.inture_finally;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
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
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class b_y_sprachassistent_input_en extends AppCompatActivity {

    RelativeLayout sprachasisstentBTN;

    /**
     * Created once in onCreate, reused by every input() call and released in onDestroy, so input()
     * must not run before onCreate has built it.
     */
    SpeechRecognizer mSpeechRecognizer;
    /**
     * Free-form English recognition request, built once and passed unchanged to each
     * startListening call.
     */
    Intent mSpeechRecognizerIntent;
    /**
     * Holds the recognizer's hypotheses from the last result. Only element 0 is rewritten before
     * the whole list is passed on.
     */
    ArrayList<String> gesagtInterpretationArrayList;

    /**
     * Visible only while no recognition session is running; rl is shown in the opposite state.
     */
    ImageView startButton;

    RelativeLayout rl;
    /**
     * Level indicator whose horizontal scale follows the microphone input level in onRmsChanged.
     */
    ConstraintLayout cl;

    /**
     * Opened on "com.ixmenix.new_app" in onCreate and used by every handler below, so it must be
     * assigned before input() or musicPlayer() run.
     */
    SharedPreferences sharedPreferences;

    ImageView home;

    ImageView einstellungen;

    /**
     * Rebuilt from scratch on each updateeintraege() call when stored entries exist, and backs the
     * list adapter.
     */
    List<y_spracheText> texte;
    /**
     * Music entries from the "music_player" preference. Each entry is split by the separator
     * string into at least three parts: index 0 is the title and index 2 the URL.
     */
    ArrayList<String> datenAuslesen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_y_sprachassistent_input);

        // The same file name is used by the other handlers here, so flags written by other screens
        // are visible in this screen.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        startButton = findViewById(R.id.startButton);

        rl = findViewById(R.id.rl);

        // The request is answered asynchronously in onRequestPermissionsResult, so input() below
        // still runs at once even when the permission is not yet granted.
        checkPermission();

        cl = findViewById(R.id.cl);

        updateeintraege();

        // The recognizer must exist before input() at the end of onCreate and before onDestroy
        // calls destroy() on it.
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH);

        // Listening state: rl is shown and the start button is hidden. onError switches back on
        // any error.
        rl.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);

        input();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same listening state as at startup, entered again after onError has brought the
                // button back.
                rl.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);

                input();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                // Sets "home" to 1 after finish(). onResume checks this flag and closes the screen
                // whenever it is 1, and nothing here clears it.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);

        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When "einstAktiv" is 1 this screen only closes; otherwise b_einstellungen_en is
                // started first and then this screen closes.
                if(sharedPreferences.getInt("einstAktiv", 0) == 1){
                    finish();
                }
                else{
                    Intent intent = new Intent(b_y_sprachassistent_input_en.this, b_einstellungen_en.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Default state hides the player bar and shows constraintLayout12. musicPlayer(), called
        // from onResume, may swap them when the music flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the recognizer created in onCreate; a later input() call on this instance would
        // have nothing to listen with.
        mSpeechRecognizer.destroy();

        //löscher der erneuten sprachausgabe ankündigung
        SharedPreferences sharedPreferencesLoeschen = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // Removing the flag here keeps a pending repeat request from carrying over into a later
        // start of this screen.
        sharedPreferencesLoeschen.edit().remove("erneuteSprachausgabe").apply();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs before the close checks, so the player bar is set up even when the screen is about
        // to finish.
        musicPlayer();

        // finish() does not leave this method, so the "erneuteSprachausgabe" check below still
        // runs on a closing screen.
        if(sharedPreferences.getInt("home", 0) == 1){
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }

        SharedPreferences sharedPreferencesSP = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // A value of 1 restarts listening once. The key is removed before input() so the same flag
        // does not trigger again on the next resume.
        if(sharedPreferencesSP.getInt("erneuteSprachausgabe", 0) == 1){
            sharedPreferencesSP.edit().remove("erneuteSprachausgabe").apply();

            input();
        }
    }

    private void checkPermission() {
        // Below Android 6.0 the permission is granted at install time, so no runtime request is
        // made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // Request code 123 is matched in onRequestPermissionsResult; any other code is
                // passed to the superclass there.
                requestPermissions(new String[]{
                        Manifest.permission.RECORD_AUDIO
                }, 123);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // An empty result array, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once the microphone is granted, a new session starts. The session started in
                    // onCreate may have run without the permission.
                    input();
                    break;
                } else {
                    // A denial is reported once and not asked again here.
                    Toast.makeText(this, "Speech input needs the microphone permission!", Toast.LENGTH_LONG).show();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }


    /**
     * Starts one recognition session and then installs a fresh listener. Each call replaces the
     * previous listener, so only the latest session's callbacks drive this screen.
     */
    public void input() {

        mSpeechRecognizer.startListening(mSpeechRecognizerIntent);

        mSpeechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {

            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float v) {

                // This widens the level indicator with the input level and never shrinks it below
                // its normal width. For example, v = 2 gives scaleX 3.0.
                cl.animate().scaleX(Math.max(1f, 1.5f * v));
            }

            @Override
            public void onBufferReceived(byte[] bytes) {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onError(int i) {
                // Every error brings the start button back, so speech input can be started again.
                rl.setVisibility(View.GONE);
                startButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResults(Bundle bundle) {
                // Takes the best hypothesis at index 0 and rewrites it before passing the list on.
                gesagtInterpretationArrayList = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                String[] parts = String.valueOf(gesagtInterpretationArrayList.get(0)).split(" ");
                for (int i = 0 ; i < parts.length; i++)
                    parts[i] = parts[i].replace(",", ".");

                // Arrays.toString joins the parts with ", ". Removing the brackets and commas
                // leaves the words joined by single spaces, so ["1.5", "apples"] gives "[1.5,
                // apples]" and then "1.5 apples".
                String gesamt = Arrays.toString(parts).replace("]","").replace("[","").replace(",","");

                gesagtInterpretationArrayList.set(0, gesamt);


                System.out.println(gesagtInterpretationArrayList);

                Intent intent = new Intent(b_y_sprachassistent_input_en.this, b_y_sprachassistent_erste_filterung_en.class);
                // The whole hypothesis list goes out under "sprach_assistent"; only element 0 has
                // been normalized.
                intent.putExtra("sprach_assistent",gesagtInterpretationArrayList);
                startActivity(intent);
                // Closing here makes each recognition result leave this screen; listening again
                // needs a new start of the screen.
                finish();



            }

            @Override
            public void onPartialResults(Bundle bundle) {

            }

            @Override
            public void onEvent(int i, Bundle bundle) {

            }
        });
    }


    /**
     * Loads the stored entries, splits each at "###" into two parts and shows them in the
     * RecyclerView with a one-column grid. With no stored entries it installs an empty adapter
     * instead.
     */
    public void updateeintraege() {
        //auslesen der datenliste aus den sharedPrefs und aktualisieren der arrayliste
        ArrayList<String> datensp = new ArrayList<>();
        try {
            // The default is a serialized empty list, so a missing key yields zero entries. If
            // deserialization throws IOException, datensp keeps the empty list created above.
            datensp = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The entry count is taken here because the string round trip below turns an empty list
        // into one empty string. For example, "[]" becomes "", and "".split gives one element, so
        // the branch below tests arrayLaenge rather than length.
        int arrayLaenge = datensp.size();
        System.out.println(datensp);

        //entfernen der "herzchen" und kommas im eintrag
        for (int i = 0; i < arrayLaenge; i = i + 1) {

            // "♥" is the split character and "," is turned into it below, so both must be removed
            // from each entry first or one entry would split into several.
            datensp.set(i, datensp.get(i).replace("♥", "").replace(",", ""));
        }

        String sDatenSprachassistent = datensp.toString();
        // List.toString separates entries with ", ". Turning each comma into "♥" marks the entry
        // borders. For example, ["hi###A", "yo###B"] becomes "hi###A♥ yo###B".
        sDatenSprachassistent = sDatenSprachassistent.replace("[", "").replace("]", "").replace(",", "♥");
        String data = Arrays.toString(sDatenSprachassistent.split(" "));
        System.out.println(data);
        // Splitting at "♥" leaves a leading space on every entry after the first. For example,
        // "hi###A♥ yo###B" gives ["hi###A", " yo###B"].
        String[] arrayData = data.replace("[", "").replace("]", "").replace(",", "").split("♥");

        int length = arrayData.length;

        if (arrayLaenge > 0) {
            texte = new ArrayList<>();

            for (int k = 0; k < length; k = k + 1) {

                //Eintrag am "###" in zwei Teile trennen
                String[] eintragFormatieren = arrayData[k].split("###");
                // Each entry must contain "###", because index 1 is read below. The part before it
                // is zwLog, the part after it is zwLog1.
                String zwLog = eintragFormatieren[0];
                System.out.println(eintragFormatieren[0]);
                String zwLog1 = eintragFormatieren[1];

                //Bei allen Eintraegen ausser dem ersten steht zu Beginn ein Leerzeichen, das entfernt wird
                if (k > 0) {
                    // Drops the space left after the "♥" border, so " yo" becomes "yo". Entry 0
                    // has no such space and is kept as is.
                    StringBuilder zl = new StringBuilder(zwLog);
                    zl.deleteCharAt(0);

                    zwLog = zl.toString();
                }

                // y_spracheText receives the part after "###" first and the part before it second.
                texte.add(new y_spracheText(zwLog1, zwLog));

                // The adapter is rebuilt on every pass; after the last pass it holds every parsed
                // entry.
                RecyclerView rv = findViewById(R.id.rv);
                y_sprachTextAdapter ntadapter = new y_sprachTextAdapter(this, texte);
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
                rv.setLayoutManager(layoutManager);
                rv.setAdapter(ntadapter);

            }
        } else {
            RecyclerView rv = findViewById(R.id.rv);
            // A zero-count adapter keeps the list empty; onCreateViewHolder is not reached when
            // getItemCount returns 0.
            RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                    return null;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

                }

                @Override
                public int getItemCount() {
                    return 0;
                }
            };
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
            rv.setLayoutManager(layoutManager);
            rv.setAdapter(adapter);
        }
    }

    /**
     * Current player of the bar. It is replaced on every track change, while older instances stay
     * in MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    /**
     * Index into datenAuslesen of the current track. It is saved as "positionMusicPlayerSP" after
     * each change.
     */
    int position;
    /**
     * Play state of the bar: 0 is playing, 1 is paused, 2 is stopped after the list ran out or a
     * track failed to load.
     */
    int startOderStop;
    String titel;
    String url;
    /**
     * Set in nextSong's mode 0: 1 means another track is played, 0 means playback stops.
     */
    int info;
    int z;
    int p;
    /**
     * Play mode read from "positionMusicPlayerWiedergabe" in nextSong: 0 steps toward index 0 and
     * stops there, 1 steps back and wraps to the end, 2 repeats the current track.
     */
    int wiedergabe;


    /**
     * Runs on every resume. When the music flag is 1, it shows the player bar, adopts a running
     * player from the registry, restores title and URL from the stored list and wires the
     * play/pause, previous and next buttons. Otherwise it hides the bar.
     */
    public void musicPlayer() {

        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            //Set visible music player:
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            //if click on text - switch to music player
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Wenn Musik läuft, einfach wechseln, sonst Toast, dass es nur mit Musik geht
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

                        // The current player is added to the registry before switching screens.
                        Intent intent = new Intent(b_y_sprachassistent_input_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(b_y_sprachassistent_input_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            //Foreach loop durch alle Mediaplayer die in der Liste sind
            for (MediaPlayer mediaPlayer : MediaPlayerRegistry.mList) {
                //Check if the mediaplayer are null
                if (mediaPlayer != null) {
                    try {
                        //check if it is playing
                        if (mediaPlayer.isPlaying()) {

                            //Wenn die Musik gespielt wird, den letzten Musikplayer der Liste zu "this.mediaPlayer" setzen
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //Alle Musikeinträge aus den SP in die ArrayList schreiben
            datenAuslesen = new ArrayList<>();
            try {
                // A missing key gives an empty list; an IOException leaves datenAuslesen as the
                // empty list created above.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            //Check if the list exists
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                //Position of song in list
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                //get Metadaten (titel, url)

                String[] musiplaKompPosition = datenAuslesen.get(position).split("~a#ü#ü#y~");

                // Title is part 0 with "[" removed, and the URL is part 2 with "]" removed. Part 1
                // is not used.
                titel = musiplaKompPosition[0];
                titel = titel.replace("[", "");

                textViewTitel.setText(titel);

                url = musiplaKompPosition[2];
                url = url.replace("]", "");
            } else {
                //Wenn keine Daten, dann Fehlermeldung
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }
            // The bar starts in the playing state, matching the pause icon and the flag written
            // below.
            startOderStop = 0;


            //Wiedergabe-Status in den sharedprefs speichern
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();


            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 pauses and state 1 resumes. In state 0 with no current player,
                    // neither branch matches and the else branch loads the last entry.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    } else {
                        // State 2 is reached only after auto-play stopped. It restarts from the
                        // last list entry, which becomes the current position.
                        mediaPlayer = new MediaPlayer();
                        //Metadaten des letzten Eintrages aus der Liste holen
                        position = datenAuslesen.size() - 1;
                        String[] musiplaKomp = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = musiplaKomp[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = musiplaKomp[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // Playback starts only in onPrepared, once the asynchronous
                            // preparation has finished.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {

                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed load releases the new player and stays in state 2, so the
                            // next tap tries the last entry again.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // After a successful start the player is registered, the position is saved
                        // and nextSong() attaches the end-of-track handling.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        try {
                            // stop() throws IllegalStateException on a player that is not prepared
                            // or started; it is caught so release() still runs.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Steps back one entry and wraps from index 0 to the last index. For
                        // example, with 4 entries, position 0 becomes 3.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }

                    }

                    //hole die url des eintrages welcher in der liste der position entspricht
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageViewStartOder = findViewById(R.id.imageView18);

                    imageViewStartOder.setImageResource(R.drawable.pause);

                    // The entry at the new position supplies the title and URL for a fresh player.
                    String[] musiplaKomp = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = musiplaKomp[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = musiplaKomp[2];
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
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position - 1;
                        }

                        // After a failed load the handler moves one more entry back, with the same
                        // wrap, and tries once more.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position = position - 1;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }

                        }

                        //hole die url des eintrages welcher in der liste der position entspricht
                        startOderStop = 0;

                        imageViewStartOder.setImageResource(R.drawable.pause);

                        musiplaKomp = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = musiplaKomp[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = musiplaKomp[2];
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
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            // If the second try also fails, the bar goes to state 2 with the play
                            // icon, and the position and registry are left unchanged.
                            startOderStop = 2;
                            imageViewStartOder.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // Reached on success after either try; the position saved below is the entry
                    // now loading.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //speicher die momentane position des eintrages
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();


                }
            });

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
                        // Steps forward one entry and wraps from the last index to 0. For example,
                        // with 3 entries, position 2 becomes 0.
                        if (position < datenAuslesen.size() - 1) {
                            position = position + 1;
                        } else {
                            position = 0;
                        }

                    }

                    //hole die url des eintrages welcher in der liste der position entspricht
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageViewStartOder = findViewById(R.id.imageView18);

                    imageViewStartOder.setImageResource(R.drawable.pause);

                    String[] musiplaKomp = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = musiplaKomp[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = musiplaKomp[2];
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
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position + 1;
                        }

                        // After a failed load the handler moves one more entry forward, with the
                        // same wrap, and tries once more.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position = position + 1;
                            } else {
                                position = 0;
                            }

                        }

                        //hole die url des eintrages welcher in der liste der position entspricht
                        startOderStop = 0;

                        imageViewStartOder.setImageResource(R.drawable.pause);

                        musiplaKomp = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = musiplaKomp[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = musiplaKomp[2];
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
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            // If the second try also fails, the bar goes to state 2 with the play
                            // icon, and the position and registry are left unchanged.
                            startOderStop = 2;
                            imageViewStartOder.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //speicher die momentane position des eintrages
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();

                }
            });
        } else {
            //Musik-Player ausblenden:
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the end-of-track handler to the current player. Each player it creates is passed
     * back to nextSong(), so the handler moves from track to track without recursion at call time.
     */
    public void nextSong() {
        //Wenn die Musik zu ende ist
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //Lies die momentane Einstellung der Wiedergabe aus
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                //wenn 0, dann nächster song
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }

                    if (datenAuslesen != null) {
                        //nur weiterschalten, wenn noch ein Eintrag davor liegt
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
                    //wenn info == 1 dann spiele song weiter
                    //Wenn der letzte Eintrag der Liste gespielt wurde, stoppe die Musik
                    if (info == 1) {
                        String[] musiplaKomp = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = musiplaKomp[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = musiplaKomp[2];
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

                        //speicher die momentane position des eintrages
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();


                    } else {
                        //stoppe, da letzter song
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView imageViewStartOder = findViewById(R.id.imageView18);

                        imageViewStartOder.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position = position - 1;
                        }
                    }

                    if (datenAuslesen != null) {
                        // Moves back one entry and wraps from 0 to the last index, so this mode
                        // loops through the list without stopping.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }

                    }

                    String[] musiplaKomp = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = musiplaKomp[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = musiplaKomp[2];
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

                    //speicher die momentane position des eintrages
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();

                } else if (wiedergabe == 2) {
                    // The finished player is released and the same entry is loaded again into a
                    // new player, so position is not changed in this mode.
                    mediaPlayer.release();
                    //Metadaten des momentanen Eintrages aus der Liste holen

                    String[] musiplaKomp = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = musiplaKomp[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = musiplaKomp[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    // Unlike the other branches, the prepared listener is attached after this try
                    // block, so it is set even when setDataSource fails.
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {

                            mp.start();
                        }
                    });
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //speicher die momentane position des eintrages
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });
    }
}
