/*
 * Speaks the text passed in the "aussprache" intent extra aloud in German, lists the stored
 * assistant texts in a RecyclerView and, when the stored play flag is 1, shows a small player bar
 * for a playlist kept in SharedPreferences. onCreate sets up speech, the list and navigation, and
 * the engine's init callback does the actual speaking. onResume calls musicPlayer, which takes
 * over a player that is already playing and wires the play, previous and next buttons. Every new
 * MediaPlayer is appended to the statically reached MediaPlayerRegistry.mList and passed to
 * nextSong, whose completion listener picks the next track from the stored playback mode.
 * SharedPreferences keys act as flags shared between the click handlers and onResume.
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

public class y_sprachassistent_aussprache extends AppCompatActivity {

    /**
     * One preference file, opened in onCreate, holds both the serialized assistant texts and the
     * player state: the play flag, the saved track position, the playback mode and the navigation
     * flags.
     */
    SharedPreferences sharedPreferences;
    /**
     * Created once in onCreate and used to speak only from its init callback. It is stopped and
     * shut down both by the start button and in onDestroy.
     */
    private TextToSpeech mTTS;
    ImageView home, einstellungen, startButton;
    RelativeLayout sprachasisstentBTN, rl;
    /**
     * position indexes datenAuslesen and is kept in 0..size-1 by the previous and next handlers.
     * wiedergabe is the playback mode read at each track end. info is set in mode 0 to say whether
     * another track follows.
     */
    int p, startOderStop, wiedergabe, position, info;
    /**
     * Items handed to the list adapter, rebuilt on each call of updateeintraege.
     */
    List<y_spracheText> texte;
    TextView textViewTitel;
    /**
     * The player for the current track. Each track change releases the old one, creates a new one
     * and appends it to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    /**
     * Playlist entries from the "music_player" key. Each is split on a fixed separator into at
     * least three parts: the title at index 0 and the URL at index 2.
     */
    ArrayList<String> datenAuslesen;
    String titel, url, wasSollAusgesprochenWerden;
    /**
     * Used to mute the system stream for as long as this screen exists.
     */
    AudioManager amanager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_y_sprachassistent_input);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        startButton = findViewById(R.id.startButton);

        rl = findViewById(R.id.rl);
        rl.setVisibility(View.GONE);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Paired with the unmute in onDestroy. If the two stop matching, the system stream stays
        // muted after this screen is gone.
        amanager.setStreamMute(AudioManager.STREAM_SYSTEM, true);

        // The launching intent must carry extras. getExtras() returns null when there are none,
        // and this line would then throw.
        wasSollAusgesprochenWerden = getIntent().getExtras().getString("aussprache");

        // Engine setup is asynchronous, so speak() is called only from onInit, once the status is
        // SUCCESS. Speaking before that has no ready engine.
        mTTS = new TextToSpeech(y_sprachassistent_aussprache.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {

                    int result = mTTS.setLanguage(Locale.GERMAN);

                    // A missing or unsupported German voice is only logged. speak() still runs,
                    // using whatever language the engine has.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.i("TTS", "Sprache wird nicht unterstützt");
                    }

                    speak();
                } else {
                    Log.i("TTS", "Initialisierung ist fehlgeschlagen");
                }
            }
        });
        // Returns to the input screen with "erneuteSprachausgabe" set to 1. The engine is stopped
        // and shut down first so speech does not go on after finish(). onDestroy then calls stop
        // and shutdown a second time.
        findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTTS.stop();
                mTTS.shutdown();
                sharedPreferences.edit().putInt("erneuteSprachausgabe", 1).apply();
                Intent intent = new Intent(y_sprachassistent_aussprache.this, y_sprachassistent_input.class);
                startActivity(intent);
                finish();
            }
        });
        updateeintraege();

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only schedules the close, so the "home" write below still runs.
                // onResume reads the same key to close the screen.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When "einstAktiv" is 1, this screen only closes. Otherwise it opens the settings
                // activity and then closes.
                if (sharedPreferences.getInt("einstAktiv",0) == 1) {
                    finish();
                } else {
                    Intent intent = new Intent(y_sprachassistent_aussprache.this, com.ixmenix.inture_finally.einstellungen.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // The player bar starts hidden. musicPlayer, called from onResume, shows it again when the
        // stored play flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // musicPlayer runs before the flag checks, so the bar is wired even when the screen is
        // about to close.
        musicPlayer();

        // Either flag set to 1 closes this screen as soon as it becomes visible. Neither flag is
        // cleared here.
        if (sharedPreferences.getInt("home",0) == 1){
            finish();
        } else if (sharedPreferences.getInt("einst",0) == 1){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The system stream is unmuted before the engine is released, and super.onDestroy() runs
        // last.
        amanager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
        mTTS.stop();
        mTTS.shutdown();
        super.onDestroy();
    }

    private void speak() {
        // Pitch and rate of 1 are the normal values. QUEUE_FLUSH drops anything still queued, so
        // only this text is spoken.
        mTTS.setPitch(1);
        mTTS.setSpeechRate(1);
        mTTS.speak(wasSollAusgesprochenWerden, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Builds the list from the "sprachassistentText" entries. Each entry holds text, then "###",
     * then an index. All entries are joined with "♥", split again, and each piece is divided at
     * "###" into an item. An empty stored list instead installs an adapter with no items, which
     * clears the view.
     */
    public void updateeintraege() {
        ArrayList<String> arrayList = new ArrayList();

        try {
            // The default is a serialized empty list, so a missing key deserializes to an empty
            // list. On IOException the empty list created above is kept.
            arrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        int l = arrayList.size();
        System.out.println(arrayList);
        // "♥" becomes the separator between entries below, and commas from the list's toString are
        // turned into it. So both are removed from every entry first, or they would split one
        // entry into two.
        for (int i = 0; i < l; i++) {
            arrayList.set(i, arrayList.get(i).replace("♥", ""));
            arrayList.set(i, arrayList.get(i).replace(",", ""));
        }

        // Example: entries "Hallo Welt###1" and "Gut###0" give "[Hallo Welt###1, Gut###0]", then
        // "Hallo Welt###1♥ Gut###0". After the split on spaces, the Arrays.toString and the
        // removals below, the result is the same string again. Square brackets inside entries are
        // stripped along the way.
        String ergebnis = Arrays.toString(arrayList.toString().replace("[", "").replace("]", "").replace(",", "♥").split(" "));
        System.out.println(ergebnis);
        ergebnis = ergebnis.replace("[", "");
        ergebnis = ergebnis.replace("]", "");
        ergebnis = ergebnis.replace(",", "");

        // Continuing the example, this gives "Hallo Welt###1" and " Gut###0". Every piece after
        // the first keeps a leading space from the join.
        String[] splited = ergebnis.split("♥");
        int listLength = splited.length;

        if (l > 0) {
            RecyclerView recyclerView = null;
            recyclerView = findViewById(R.id.rv);
            texte = new ArrayList<>();

            for (int i = 0; i < listLength; i++) {
                // Each piece must contain "###". The part before it is the text and the part after
                // it is the index. A piece without "###" has no element 1.
                String[] dataandsender = splited[i].split("###");
                String daten = dataandsender[0];
                System.out.println(dataandsender[0]);
                String index = dataandsender[1];

                // Removes the leading space that the join leaves on every piece after the first.
                if (i > 0 == true) {
                    StringBuilder builder = new StringBuilder(daten);
                    builder.deleteCharAt(0);
                    daten = builder.toString();
                }
                texte.add(new y_spracheText(index, daten));

                // The adapter and layout manager are set again on every pass. After the last pass
                // the adapter holds every entry.
                y_sprachTextAdapter adapter = new y_sprachTextAdapter(this, texte);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                recyclerView.setAdapter(adapter);
            }
        } else {
            RecyclerView recyclerView = findViewById(R.id.rv);

            // With getItemCount returning 0, the RecyclerView never asks for a holder, so
            // onCreateViewHolder is not called.
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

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
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Runs only while the stored play flag is 1. It shows the player bar, takes over a registered
     * player that is playing, loads the saved track's title and URL, and wires play/pause,
     * previous and next. Otherwise it hides the bar and shows the normal layout.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay",0) == 1) {

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at tap time, because pausing here sets it to 0 and
                    // switching views is then refused.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay",0) == 1) {
                        Intent intent = new Intent(y_sprachassistent_aussprache.this, zzzzzzzzzz_music_player_aufruf.class);
                        // The current player is appended to the shared registry before the other
                        // activity starts, so that screen can find it as the last entry.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(y_sprachassistent_aussprache.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Each registered player is checked. When one is playing, the last registered player
            // becomes the current one and gets the completion listener. A released player throws
            // IllegalStateException from isPlaying, which the catch absorbs.
            for (MediaPlayer mediaPlayer: MediaPlayerRegistry.mList) {
                if (mediaPlayer != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            // This takes the list's last element, not the loop variable. With
                            // players A (released) and B (playing) registered, B is adopted
                            // whichever one matched.
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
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
                // The saved index defaults to the last entry and is clamped when out of range.
                // Example: with 4 entries and a stored 7, position becomes 3.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // The title loses a leading "[" and the URL a trailing "]". Only the first and
                // third parts are used.
                String[] data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = data[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = data[2];
                url = url.replace("]", "");
            } else {
                Toast toast = Toast.makeText(y_sprachassistent_aussprache.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT);
                toast.show();
            }

            startOderStop = 0; //0 bedeutet play, 1 bedeutet pause, 2 ist wartend nach beenden eines songs.

            // Opening the bar always records the state as playing and shows the pause icon, even
            // when no player was adopted above.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView playImageView = findViewById(R.id.imageView18);
            playImageView.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // State 0 with a player pauses. State 1 resumes the same player. Any other
                    // case, state 2 or state 0 with no player, starts a new player on the last
                    // playlist entry.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView playImageView = findViewById(R.id.imageView18);
                        playImageView.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView playImageView = findViewById(R.id.imageView18);
                        playImageView.setImageResource(R.drawable.pause);
                    } else {
                        mediaPlayer = new MediaPlayer();


                        // A restart always begins at the last entry, not at the saved position.
                        position = datenAuslesen.size() - 1;
                        String[] data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = data[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = data[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once. Playback begins only in onPrepared, so
                            // the icon and state below are set before any sound plays.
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
                            ImageView playImageView = findViewById(R.id.imageView18);
                            playImageView.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Registering the player, saving its position and calling nextSong keep
                        // playback going when this track ends.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView playImageView = findViewById(R.id.imageView18);
                        playImageView.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous track. The old player is stopped and released, and position moves down one,
            // wrapping to the end: with 4 entries, position 0 goes to 3.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mediaPlayer != null) {
                        try {
                            // stop() throws IllegalStateException in states that cannot stop, for
                            // example on a player that was already released. Release still runs
                            // after the catch.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;

                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView18 = findViewById(R.id.imageView18);
                    imageView18.setImageResource(R.drawable.pause);

                    String[] data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = data[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = data[2];
                    url = url.replace("]", "");

                    // A released player cannot be reused, so every track gets a new instance.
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

                        // If the data source cannot be set, the same step is repeated once so the
                        // failing entry is skipped. A second failure shows the play icon.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position = position - 1;
                            } else {
                                position = datenAuslesen.size() - 1;

                            }
                        }

                        startOderStop = 0;
                        imageView18.setImageResource(R.drawable.pause);

                        data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = data[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = data[2];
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
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);
                    // This is reached only when a data source was set, on the first try or on the
                    // retry.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The key is removed and then written again, so the stored value ends up as
                    // the current position.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
            // Next track, mirroring the previous handler. Position moves up one and wraps to 0:
            // with 4 entries, position 3 goes to 0.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                            position = position + 1;
                        } else {
                            position = 0;

                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView18 = findViewById(R.id.imageView18);
                    imageView18.setImageResource(R.drawable.pause);

                    String[] data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = data[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = data[2];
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

                        // If the data source cannot be set, the same step is repeated once so the
                        // failing entry is skipped. A second failure shows the play icon.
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
                                position = position + 1;
                            } else {
                                position = 0;

                            }
                        }

                        startOderStop = 0;
                        imageView18.setImageResource(R.drawable.pause);

                        data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = data[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = data[2];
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
                            imageView18.setImageResource(R.drawable.play);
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
     * Attaches a completion listener to the current field player. It must be called again after
     * every reassignment of mediaPlayer, because a new instance has no listener. The recursive
     * calls below only attach a listener and return.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The mode is read at every track end, so a change takes effect when the next
                // track finishes. Mode 0 plays down to index 0 and stops, mode 1 loops downward
                // with wrap-around, and mode 2 repeats the same track. Any other value does
                // nothing.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0) {
                    // The callback parameter hides the field, so the field player is reached
                    // through the qualified outer this.
                    if (y_sprachassistent_aussprache.this.mediaPlayer != null) {
                        y_sprachassistent_aussprache.this.mediaPlayer.stop();
                        y_sprachassistent_aussprache.this.mediaPlayer.release();
                    } else {
                        // Without a player, position is lowered one extra step before the check
                        // below.
                        position = position - 1;
                    }
                    if (datenAuslesen != null) {
                        // Another track follows only when position is at least 1 and inside the
                        // list. Example with 5 entries: 2 plays 1, then 0, and at 0 the check
                        // fails and playback ends.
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

                    if (info == 1) {
                        String[] data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = data[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = data[2];
                        url = url.replace("]", "");

                        // hier startet er automatisch und solange bis er bei der position 0 angekommen ist...
                        y_sprachassistent_aussprache.this.mediaPlayer = new MediaPlayer();

                        try {
                            y_sprachassistent_aussprache.this.mediaPlayer.setDataSource(url);
                            y_sprachassistent_aussprache.this.mediaPlayer.prepareAsync();
                            y_sprachassistent_aussprache.this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();

                                }
                            });
                        } catch (IOException e) {
                            // A failed data source is only printed. The player is still registered
                            // and gets a listener.
                            e.printStackTrace();
                        }

                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(y_sprachassistent_aussprache.this.mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // End of the run. State 2 makes the play button start again from the last
                        // entry, and the flag set to 0 blocks switching to the full player.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    // Unlike mode 0, the extra decrement for a missing player happens only when
                    // position is above 0.
                    if (y_sprachassistent_aussprache.this.mediaPlayer != null) {
                        y_sprachassistent_aussprache.this.mediaPlayer.stop();
                        y_sprachassistent_aussprache.this.mediaPlayer.release();
                    } else if (position > 0) {
                        position = position - 1;
                    }
                    if (datenAuslesen != null) {
                        // The position wraps, so playback never stops: with 3 entries and position
                        // 0, the order is 2, 1, 0, 2 and so on.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;

                        }
                    }

                    String[] data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = data[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = data[2];
                    url = url.replace("]", "");

                    y_sprachassistent_aussprache.this.mediaPlayer = new MediaPlayer();

                    try {
                        y_sprachassistent_aussprache.this.mediaPlayer.setDataSource(url);
                        y_sprachassistent_aussprache.this.mediaPlayer.prepareAsync();
                        y_sprachassistent_aussprache.this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(y_sprachassistent_aussprache.this.mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                } else if (wiedergabe == 2) {
                    // The finished player is released without stop(), and the same position is
                    // loaded again into a new player.
                    y_sprachassistent_aussprache.this.mediaPlayer.release();

                    String[] data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = data[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = data[2];
                    url = url.replace("]", "");

                    y_sprachassistent_aussprache.this.mediaPlayer = new MediaPlayer();

                    try {
                        y_sprachassistent_aussprache.this.mediaPlayer.setDataSource(url);
                        y_sprachassistent_aussprache.this.mediaPlayer.prepareAsync();
                        y_sprachassistent_aussprache.this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(y_sprachassistent_aussprache.this.mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });
    }
}
