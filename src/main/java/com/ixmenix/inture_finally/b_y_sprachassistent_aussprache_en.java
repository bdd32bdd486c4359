/*
 * Speaks an English text passed in the "aussprache" intent extra through TextToSpeech and lists
 * stored assistant texts from shared preferences in a RecyclerView. When the preference
 * "musicPlayerPauseUndPlay" is 1, it swaps the default bar for a small music player bar instead.
 * onCreate wires the speech engine, the navigation buttons and the list. onResume calls
 * musicPlayer, which reads the playlist under "music_player" and attaches play/pause, back and
 * forward handlers; nextSong chains completion listeners so playback continues according to
 * "positionMusicPlayerWiedergabe". The current MediaPlayer, list index and play state live in
 * fields shared by all these handlers, and new players are added to MediaPlayerRegistry.mList, the
 * same list musicPlayer scans for one already playing.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

/**
 * One screen combines speech output, the stored text list and the optional player bar; the "home"
 * and "einst" preference flags make it finish itself on resume.
 */
public class b_y_sprachassistent_aussprache_en extends AppCompatActivity {

    ImageView startButton;
    private TextToSpeech mTTS;
    /**
     * Read once in onCreate and spoken from the TextToSpeech init callback, so it must be set
     * before the engine reports ready.
     */
    String wasSollAusgesprochenWerden;

    SharedPreferences sharedPreferences;
    ImageView home;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;
    List<y_spracheText> texte;

    TextView textViewTitel;
    MediaPlayer mediaPlayer;
    /**
     * Playlist entries, each split on "~a#ü#ü#y~" with the title at index 0 and the stream address
     * at index 2; index 1 is never read here.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Play state for the play/pause button: 0 means playing with the pause icon shown, 1 means
     * paused by the user, and 2 means playback ended or a data source failed, so the next tap
     * builds a new player.
     */
    int startOderStop;
    /**
     * Index into datenAuslesen of the entry loaded into mediaPlayer; it is also stored under
     * "positionMusicPlayerSP" after each change.
     */
    int position;
    String titel;
    String url;
    /**
     * Completion mode read from "positionMusicPlayerWiedergabe" each time a track ends: 0 steps
     * backwards and stops at index 0, 1 steps backwards and wraps to the last entry, 2 replays the
     * same entry.
     */
    int wiedergabe;
    /**
     * Set by nextSong in mode 0: 1 means a previous entry exists and is played, 0 means the walk
     * reached the start and playback stops.
     */
    int info;
    RelativeLayout rl;
    AudioManager amanager;
    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds both the music bar (clMusic) and the default bar (constraintLayout12);
        // the end of onCreate and musicPlayer decide which one is visible.
        setContentView(R.layout.activity_y_sprachassistent_input);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        startButton    = findViewById(R.id.startButton);

        rl = findViewById(R.id.rl);
        rl.setVisibility(View.GONE);
        // The same preferences file is read again inside musicPlayer; every flag this screen reads
        // or writes lives in it.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        amanager=(AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Mutes the system stream; onDestroy unmutes it again.
        amanager.setStreamMute(AudioManager.STREAM_SYSTEM, true);

        Intent i = getIntent();
        Bundle extras = i.getExtras();
        // The starting intent must carry extras; getExtras returns null when it has none, so
        // "aussprache" is read directly from the bundle.
        wasSollAusgesprochenWerden = extras.getString("aussprache");

        // Engine setup is asynchronous, so speak is called from onInit rather than here; calling
        // it earlier would speak through an engine that is not ready.
        mTTS = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if (status == TextToSpeech.SUCCESS) {

                    int ergebnis = mTTS.setLanguage(Locale.ENGLISH);

                    // An unsupported or missing English voice is only logged; speak still runs
                    // afterwards and the engine uses whatever language it has.
                    if (ergebnis == TextToSpeech.LANG_MISSING_DATA || ergebnis == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.i("TTS", "Sprache wird nicht unterstützt");

                    }

                    speak();

                } else {
                    Log.i("TTS", "Initialisierung ist fehlgeschlagen");
                }

            }
        });

        // Leaving for the input screen stops speech first, so the current utterance does not keep
        // playing after the switch.
        findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // stop cuts the current utterance and shutdown releases the engine; onDestroy
                // calls the same pair again on this instance when the activity finishes.
                mTTS.stop();
                mTTS.shutdown();
                // apply updates the in-memory preferences at once, so the activity started next
                // already sees "erneuteSprachausgabe" as 1.
                sharedPreferences.edit().putInt("erneuteSprachausgabe", 1).apply();
                Intent i = new Intent(b_y_sprachassistent_aussprache_en.this, b_y_sprachassistent_input_en.class);
                startActivity(i);
                finish();
            }
        });

        // Fills the RecyclerView from the stored texts before the remaining buttons are bound.
        updateeintraege();

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // With "home" set to 1, onResume of any instance of this class finishes it
                // straight away.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When "einstAktiv" is 1 the screen only finishes; otherwise it opens
                // b_einstellungen_en first and then finishes.
                if (sharedPreferences.getInt("einstAktiv", 0) == 1) {
                    finish();
                } else {
                    Intent i = new Intent(b_y_sprachassistent_aussprache_en.this, b_einstellungen_en.class);
                    startActivity(i);
                    finish();
                }

            }
        });

        // Default state hides the music bar; musicPlayer, which runs in onResume after onCreate,
        // shows it again when playback is flagged.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // musicPlayer runs before the finish checks, so it reloads the playlist and rebinds the
        // listeners on every resume, even when the activity finishes right afterwards.
        musicPlayer();

        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else {
            if (sharedPreferences.getInt("einst", 0) == 1) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {

        // Undoes the mute from onCreate before the speech engine is released.
        amanager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
        mTTS.stop();
        mTTS.shutdown();

        super.onDestroy();
    }
    private void speak() {

        // A pitch of 1.0 is the normal voice; a rate of 0.8 speaks a little slower than the
        // default 1.0.
        mTTS.setPitch(1.0f);
        mTTS.setSpeechRate(0.8f);

        // QUEUE_FLUSH drops anything still queued, so only this text is heard.
        mTTS.speak(wasSollAusgesprochenWerden, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Rebuilds the text list from the serialized list under "sprachassistentText", where each
     * entry holds a title and an id joined by "###". Example: ["Hello world###7", "Hi###8"] is
     * joined to "Hello world###7♥ Hi###8", then split into "Hello world###7" and " Hi###8". That
     * yields the items (id 7, "Hello world") and (id 8, "Hi").
     */
    public void updateeintraege() {
        //Eintraege holen
        ArrayList<String> cloneArrayListNamen = new ArrayList<>();

        try {
            // When the key is absent, the default is a serialized empty list, so the result is
            // empty; an IOException leaves the empty list created above.
            cloneArrayListNamen  = (ArrayList<String>) speichern_von_arrays.deserialize( sharedPreferences.getString( "sprachassistentText", speichern_von_arrays.serialize( new ArrayList<String>() ) ) );
        } catch (IOException e) {
            e.printStackTrace();
        }

        int grosse = cloneArrayListNamen.size();

        System.out.println(cloneArrayListNamen);

        for (int i = 0; i < grosse; i++) {
            // Hearts and commas are removed from each entry first, because the joining steps below
            // use commas and "♥" as separators between entries.
            cloneArrayListNamen.set(i, cloneArrayListNamen.get(i).replace("♥", "").replace(",", ""));
        }

        // toString joins the entries with ", ", so after the brackets are dropped each separator
        // becomes "♥ ", keeping the space that follows it.
        String glued = cloneArrayListNamen.toString().replace("[", "").replace("]", "").replace(",", "♥");
        String[] str = glued.split(" ");

        // Splitting on spaces and rejoining through Arrays.toString turns each space into ", ";
        // removing the commas on the next line restores the spaces, so titles keep their words.
        String output = Arrays.toString(str);

        System.out.println(output);

        String ergebnis = output.replace("[", "").replace("]", "").replace(",", "");
        // Each part after the first starts with the space that followed "♥"; it is removed further
        // down.
        String[] ary = ergebnis.split("♥");

        int i = ary.length;

        // With no stored entries, an adapter reporting zero items is attached, so the list is
        // shown empty and onCreateViewHolder is never called.
        if (grosse <= 0) {
            RecyclerView rv1 = findViewById(R.id.rv);
            RecyclerView.Adapter adapter11 = new RecyclerView.Adapter() {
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
            };//Adapter anschließen
            rv1.setLayoutManager((new GridLayoutManager(this, 1)));
            rv1.setAdapter(adapter11);

        } else {
            // A new list is built on every call, so the items always mirror the stored data and
            // never add to earlier ones.
            texte = new ArrayList<>();

            for ( int n = 0; n < i; n++) {
                //im nächsten wird das titel und aid getrennt
                String[] ary2 = ary[n].split("###");
                //im ary2 ist auf stelle 0 dann der titel und auf stelle 1 die id

                String infos = ary2[0];
                System.out.println(ary2[0]);
                // Every entry must contain "###" followed by the id, since index 1 is read without
                // a length check.
                String id = ary2[1];

                // Only entries after the first carry the leading space left by the "♥ " separator,
                // so the first keeps its first character.
                if (n > 0) {
                    StringBuilder sb = new StringBuilder(infos);
                    sb.deleteCharAt(0);
                    infos = sb.toString();
                }

                texte.add(new y_spracheText(id, infos));

                // The adapter is recreated and set on each pass over the same growing texte list;
                // after the last pass it shows all entries.
                RecyclerView rv = findViewById(R.id.rv);
                y_sprachTextAdapter adapter = new y_sprachTextAdapter(this, texte);
                rv.setLayoutManager((new GridLayoutManager(this, 1)));
                rv.setAdapter(adapter);
            }
        }

    }


    /**
     * Does nothing but show the default bar unless "musicPlayerPauseUndPlay" is 1, meaning music
     * was playing when this screen resumed.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            // Switching to the full player only works while the flag is still 1, meaning not
            // paused here.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent i = new Intent(b_y_sprachassistent_aussprache_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);

                        // The current player is added to MediaPlayerRegistry.mList before the
                        // switch, so it is in the registry when the other activity starts.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(b_y_sprachassistent_aussprache_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            //registery guckt ob ein music player aktiv ist
            for (MediaPlayer mp : MediaPlayerRegistry.mList) {
                if (mp != null) {
                    try {
                        if (mp.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();

            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // A stored index outside the list falls back to the last entry. Example: with 3
                // entries and a stored 5, position becomes 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Any "[" is stripped from the title and any "]" from the address after splitting.
                String[] ary2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = ary2[0];

                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = ary2[2];

                url = url.replace("]", "");
            } else {
                // With an empty playlist only the toast appears; position, titel and url keep
                // their earlier values.
                Toast.makeText(b_y_sprachassistent_aussprache_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The bar always starts in the playing state with the pause icon, whether or not a
            // playing player was found above.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView playPause = findViewById(R.id.imageView18);
            playPause.setImageResource(R.drawable.pause);

            //ruft die Button funktionen auf
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Pausing needs an existing player; when state is 0 but no player exists, the
                    // last branch builds one instead.
                    if (startOderStop == 0 && mediaPlayer != null) {

                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView playPause = findViewById(R.id.imageView18);
                        playPause.setImageResource(R.drawable.play);

                    } else if (startOderStop == 1) {

                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView playPause = findViewById(R.id.imageView18);
                        playPause.setImageResource(R.drawable.pause);

                    } else {

                        // A fresh start always uses the last playlist entry, not the stored
                        // position.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] ary2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = ary2[0];

                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = ary2[2];

                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once and onPrepared is delivered later on
                            // this thread's looper, so the listener set right after still starts
                            // playback.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                            // On failure the player is released and not registered; state 2 makes
                            // the next tap try again.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView playPause = findViewById(R.id.imageView18);
                            playPause.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        // Hooks the completion listener so the playlist continues when this track
                        // ends.
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;

                        ImageView playPause = findViewById(R.id.imageView18);
                        playPause.setImageResource(R.drawable.pause);

                    }

                }
            });

            // Back button: steps to the previous entry, wrapping from index 0 to the last one.
            // Example: with 4 entries, position 0 becomes 3.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The old player is stopped and released before a new one is created.
                    if (mediaPlayer != null) {

                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();

                    }

                    // With a null playlist position is left unchanged; the lookup below reads
                    // datenAuslesen either way.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView playPause = findViewById(R.id.imageView18);
                    playPause.setImageResource(R.drawable.pause);

                    // The new entry's title is shown before loading starts, so the bar updates
                    // even while the stream is still preparing.
                    String[] ary2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = ary2[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);
                    url = ary2[2];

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
                        // If the data source cannot be set, one more entry back is tried; a second
                        // failure shows the play icon.
                        e.printStackTrace();

                        //bei einem fehler wird ein skip gemacht
                        if (mediaPlayer != null) {
                            // The failed player never reached the prepared state, so stop may
                            // throw IllegalStateException; release still runs.
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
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

                        // playPause is the local view looked up above, reused to reset the icon to
                        // pause for the retry.
                        playPause.setImageResource(R.drawable.pause);

                        ary2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = ary2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);
                        url = ary2[2];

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

                        } catch (IOException f) {
                            // After the second failure the handler returns without registering the
                            // player or storing the position; state 2 lets the play button start
                            // over.
                            f.printStackTrace();
                            startOderStop = 2;
                            playPause.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // Removing before putting leaves the same result as a single put, with the key
                    // holding the new position.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Forward button: steps to the next entry, wrapping from the last index to 0. Example:
            // with 4 entries, position 3 becomes 0.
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
                    ImageView playPause = findViewById(R.id.imageView18);
                    playPause.setImageResource(R.drawable.pause);

                    String[] ary2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = ary2[0];

                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = ary2[2];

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
                        // If the data source cannot be set, one further entry forward is tried,
                        // mirroring the back button.
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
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
                        playPause.setImageResource(R.drawable.pause);

                        ary2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = ary2[0];

                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = ary2[2];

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

                        } catch (IOException f) {
                            // A second failure leaves state 2 and the play icon, and nothing is
                            // registered or stored.
                            f.printStackTrace();
                            startOderStop = 2;
                            playPause.setImageResource(R.drawable.play);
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

        } else {
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets a completion listener on the current mediaPlayer; each branch that creates the next
     * player calls nextSong again, so the listener chain follows the player from track to track.
     */
    public void nextSong() {

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read at every track end, so a change in another screen takes effect
                // at the next completion.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0) {

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // Steps back one entry while one exists. Example: position 2 of 5 becomes
                        // 1 with info 1; position 1 becomes 0 and index 0 is played; at position 0
                        // info is 0 and playback ends.
                        if (position - 1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            } else {
                                info = 0;
                            }
                        } else {
                            info = 0;
                        }
                    }

                    if (info == 1) {
                        String[] ary2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = ary2[0];

                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = ary2[2];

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
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        // Registering and storing the position before nextSong keeps the registry
                        // and the saved index in step with the track that is now loading.
                        nextSong();
                    } else {

                        // The end of the walk leaves state 2 with the flag at 0 and the play icon,
                        // so the next tap on play builds a player from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView playPause = findViewById(R.id.imageView18);
                        playPause.setImageResource(R.drawable.play);
                    }
                } else {
                    if (wiedergabe == 1) {

                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        } else {
                            if (position > 0) {
                                position--;
                            }
                        }

                        // Mode 1 wraps instead of stopping. Example: at position 0 of 5 the next
                        // track is index 4.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        String[] ary2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = ary2[0];

                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = ary2[2];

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
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        if (wiedergabe == 2) {

                            // Mode 2 replays the same position with a new player; the index is not
                            // changed.
                            mediaPlayer.release();

                            String[] ary2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                            titel = ary2[0];

                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);

                            url = ary2[2];

                            url = url.replace("]", "");
                            mediaPlayer = new MediaPlayer();

                            try {
                                mediaPlayer.setDataSource(url);
                                mediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // Here the prepared listener is set after the try block, so it is also
                            // attached when setDataSource failed.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });

                            System.out.println(url);

                            MediaPlayerRegistry.mList.add(mediaPlayer);
                            sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                            // For a mode value other than 0, 1 or 2 none of the branches runs, and
                            // the finished player is left as it is.
                            nextSong();
                        }
                    }
                }
            }
        });
    }

}
