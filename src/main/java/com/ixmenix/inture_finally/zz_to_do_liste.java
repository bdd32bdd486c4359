/*
 * Shows a to-do list read from shared preferences and, when a stored flag marks music as playing,
 * a player bar that steps through a saved track list. onCreate wires the add, home, settings and
 * voice-assistant buttons. onResume rebuilds the list through updateeintraege, rebuilds the player
 * through musicPlayer, and may close the screen based on navigation flags. The player handlers
 * share the fields position, mediaPlayer, startOderStop and datenAuslesen with the preference keys
 * "musicPlayerPauseUndPlay" and "positionMusicPlayerSP". Each new MediaPlayer is added to
 * MediaPlayerRegistry.mList and needs nextSong called on it so playback continues after the track
 * ends.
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

public class zz_to_do_liste extends AppCompatActivity {
    /**
     * Rows for the RecyclerView, rebuilt from scratch by every updateeintraege call that finds
     * stored entries.
     */
    List<zz_to_do_liste_kategorie> listToDo;

    SharedPreferences sharedPreferences;

    /**
     * Title label of the player bar, assigned only in musicPlayer's visible branch; the button
     * handlers and completion callbacks that write to it rely on that branch having run first.
     */
    TextView textViewTitel;

    ImageView einstellungen;
    ImageView home;

    RelativeLayout sprachasisstentBTN;

    /**
     * Track entries from the "music_player" preference; after splitting on the custom separator,
     * each element holds the title at index 0 and the URL at index 2.
     */
    ArrayList<String> datenAuslesen;

    /**
     * The player this screen controls; handlers replace it with a new instance per track, so
     * callbacks that use the field act on the newest instance, not necessarily the one that raised
     * the event.
     */
    MediaPlayer mediaPlayer;

    int p;

    String titel;
    /**
     * Index into datenAuslesen of the shown track, persisted under "positionMusicPlayerSP"
     * whenever a new track starts.
     */
    int position;
    String url;

    /**
     * Read by the play/pause handler to choose between pausing, resuming and starting a track
     * anew; the end of mode 0 and failed starts set it to 2.
     */
    int startOderStop;

    // Wiedergabe:

    int wiedergabe;

    /**
     * Set by mode 0 of the completion listener: 1 when an earlier track exists to play next, 0
     * when playback should stop; being a field, it keeps its last value between completions.
     */
    int info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zz_to_do_liste);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // One preference file holds the to-do entries, the track list, the playback state and the
        // navigation flags; it must be assigned before updateeintraege reads from it.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // onResume repeats this call, so entries stored while another screen was in front appear
        // on return.
        updateeintraege();

        findViewById(R.id.plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zz_to_do_liste.this, zz_to_do_liste_hinzufuegen.class);
                startActivity(intent);
            }
        });

        // Zurück zum Launcher (Home)
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "home" flag is read in onResume, where a value of 1 closes the screen; it is
                // not reset anywhere in this class.
                finish();

                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        // Einstellungen
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent start = new Intent(zz_to_do_liste.this, einstellungen.class);
                startActivity(start);

                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        // Sprachassistent
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent start = new Intent(zz_to_do_liste.this, y_sprachassistent_input.class);
                startActivity(start);
            }
        });

        // The player bar starts hidden with the alternative layout shown; musicPlayer swaps them
        // in onResume when music is flagged as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the RecyclerView from the "to_do_liste" preference, where each stored string has
     * the form title###id.
     */
    public void updateeintraege(){
        ArrayList<String> infos = new ArrayList<String>();

        try {
            // When the key is missing, the default is a serialized empty list, so no entries come
            // back and the empty branch runs; an IOException likewise leaves infos empty.
            infos = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString(
                    "to_do_liste",
                    speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        int size = infos.size();

        // The list is joined through toString and cut on commas, so each piece between commas
        // counts as one entry. Example: ["Einkaufen###3", "Sport###7"] gives "Einkaufen###3,
        // Sport###7", then the pieces "Einkaufen###3" and " Sport###7".
        String[] split = infos.toString().replace("[", "").replace("]", "").split(",");

        int countSplit = split.length;

        // Size is checked on the list itself: an empty list gives "[]", which still splits into
        // one empty piece, so countSplit alone would never be 0.
        if(size > 0) {
            listToDo = new ArrayList<>();

            for (int v = 0; v < countSplit; v++) {
                String curr = split[v];

                // Each piece must contain ### followed by an integer id; a piece without it fails
                // at splitX[1], and a non-numeric id fails in parseInt.
                String[] splitX = curr.split("###");

                String titel = splitX[0];

                StringBuilder stringBuilder = new StringBuilder(titel);

                // toString puts ", " between elements, so every piece after the first starts with
                // one space; only that single leading character is removed.
                if(stringBuilder.toString().startsWith(" ")){
                    stringBuilder.deleteCharAt(0);
                }

                titel = stringBuilder.toString();

                String idS = splitX[1];

                int id = Integer.parseInt(idS);

                listToDo.add(new zz_to_do_liste_kategorie(id, titel));

                // The adapter is rebuilt and attached on each pass with the rows collected so far,
                // so after the last pass it shows every entry, one per row in a single-column
                // grid.
                RecyclerView recyclerView = findViewById(R.id.rv);
                zz_to_do_liste_kategorieAdapter adapter = new zz_to_do_liste_kategorieAdapter(this, listToDo);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                recyclerView.setAdapter(adapter);
            }
        } else{
            RecyclerView recyclerView = findViewById(R.id.rv);

            // With no stored entries, an adapter reporting zero items replaces any earlier one, so
            // rows from a previous refresh disappear; with a count of 0, onCreateViewHolder is not
            // reached.
            RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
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

            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        sharedPreferences.edit().remove("sprachassistentText").apply();

        updateeintraege();

        // Runs after the list refresh and re-attaches all player listeners on each resume, so the
        // bar reflects the playback state stored while another screen was in front.
        musicPlayer();

        // ----------------------------
        // Wichtig für Switch! :

        int finish = sharedPreferences.getInt("home", 0);
        // Neither flag is cleared here, so while "home" or "einst" stays 1, every resume closes
        // this screen at once.
        if(finish == 1){
            finish();
        } else if(sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }
    }

    /**
     * Sets up the player bar. Only when "musicPlayerPauseUndPlay" is 1 does it show the bar, load
     * the current title and URL, and attach the play/pause, back and forward handlers; otherwise
     * it shows the alternative layout. The handlers and nextSong build each new player the same
     * way: release the old one, load the entry at position, prepare asynchronously, register it,
     * and attach the completion listener.
     */
    public void musicPlayer(){
        // Musik:

        // Button und TextView des Players auf sichtbar stellen; Button und Hinweis auf nicht sichtbar stellen

        int state = sharedPreferences.getInt("musicPlayerPauseUndPlay", 0);

        if(state == 1){
            // Anzeigen des Players, ausblenden des Buttons

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state is read again at click time because the pause button may have
                    // stored 0 after this listener was attached.
                    int state = sharedPreferences.getInt("musicPlayerPauseUndPlay", 0);
                    if(state == 1){
                        // Intent zu Wiedergabe-Ansicht machen

                        Intent intent = new Intent(zz_to_do_liste.this, zzzzzzzzzz_music_player_aufruf.class);

                        // Hands the current player to the shared registry before switching
                        // screens; mediaPlayer can still be null here if no playback was adopted
                        // or started.
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        startActivity(intent);

                        finish();
                    } else{
                        Toast.makeText(zz_to_do_liste.this, "Du kannst die Ansicht nur wechseln, " +
                                        "wenn die Musik läuft!",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Wenn Liste schon Elemente enthält
            for (MediaPlayer mediaPlayer : MediaPlayerRegistry.mList) {
                if(mediaPlayer != null){
                    try{
                        if(mediaPlayer.isPlaying()){
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // Liste der Daten: Titel an Stelle 0, URL an Stelle 2
            datenAuslesen = new ArrayList<String>();

            try {
                // Same serialized-list format and empty-list default as the to-do list.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString(
                        "music_player",
                        speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a saved position, or with one beyond the list, this defaults to the last
                // entry.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                // Example: with 5 tracks, a stored 7 or -1 becomes 4.
                if(position < 0 || position >= datenAuslesen.size()){
                    position = datenAuslesen.size() - 1;
                }

                String datenCurr = datenAuslesen.get(position);

                // An entry with fewer than three parts fails at split[2]; index 1 is not read
                // here.
                String split[] = datenCurr.split("~a#ü#ü#y~");

                titel = split[0];
                titel = titel.replace("[", "");

                textViewTitel.setText(titel);

                url = split[2];
                url = url.replace("]", "");
            } else{
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // 0 ist am Spielen, 1 ist pausiert, 2 ist beendet
            startOderStop = 0;

            // Opening the bar counts as playing: state 0 and the pause icon are set even when no
            // player exists yet, in which case the first tap falls into the handler's last branch.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView imageViewPlayPause = findViewById(R.id.imageView18);
            imageViewPlayPause.setImageResource(R.drawable.pause);

            // Button pausieren / wieder starten
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Musik wird pausiert
                    if(startOderStop == 0 && mediaPlayer != null){
                        mediaPlayer.pause();

                        startOderStop = 1;

                        // A stored 0 makes the next resume hide the player bar.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView imageViewPlayPause = findViewById(R.id.imageView18);
                        imageViewPlayPause.setImageResource(R.drawable.play);
                    }
                    // Musik wird wieder gestartet
                    else if(startOderStop == 1){
                        // Resuming relies on a player existing; in this handler, state 1 is only
                        // set right after a successful pause.
                        mediaPlayer.start();

                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView imageViewPlayPause = findViewById(R.id.imageView18);
                        imageViewPlayPause.setImageResource(R.drawable.pause);
                    }
                    // Neues Lied wird gestartet
                    else {
                        mediaPlayer = new MediaPlayer();

                        // State 2 means mode 0 ran past the start of the list. Play then restarts
                        // from the last entry, and position moves there.
                        position = datenAuslesen.size() - 1;
                        String datenCurr = datenAuslesen.get(position);

                        String split[] = datenCurr.split("~a#ü#ü#y~");

                        titel = split[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = split[2];
                        url = url.replace("]", "");

                        // Playback begins in onPrepared once asynchronous preparation ends. If
                        // setDataSource throws IOException, the new player is released, state
                        // becomes 2, and the handler returns before registering the player or
                        // saving the position.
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
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageViewPlayPause = findViewById(R.id.imageView18);
                            imageViewPlayPause.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Registering, saving the index and attaching the completion listener
                        // happen only after a successful setDataSource.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        // Status zurücksetzen
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;

                        ImageView imageViewPlayPause = findViewById(R.id.imageView18);
                        imageViewPlayPause.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Zurück-Button
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stopping a player that was already stopped or released throws
                    // IllegalStateException, which is logged; release follows either way.
                    if(mediaPlayer != null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    // Back moves to the previous index and wraps: with 4 tracks, position 0
                    // becomes 3.
                    if(datenAuslesen != null){
                        if(position > 0){
                            position = position - 1;
                        } else{
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    // Any track change counts as playing, so the state and icon switch to pause
                    // before the track is loaded.
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    final ImageView imageViewPlayPause = findViewById(R.id.imageView18);
                    imageViewPlayPause.setImageResource(R.drawable.pause);

                    String datenCurr = datenAuslesen.get(position);

                    String split[] = datenCurr.split("~a#ü#ü#y~");

                    titel = split[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = split[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    // A source that fails to load gets one more try: the failed player is
                    // released, position steps back again with the same wrap, and a second player
                    // is built. Only if that also fails does the handler set state 2, show play
                    // and return without registering.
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

                        if(mediaPlayer != null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else{
                            position = position - 1;
                        }

                        if(datenAuslesen != null){
                            if(position > 0){
                                position = position - 1;
                            } else{
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;

                        imageViewPlayPause.setImageResource(R.drawable.pause);

                        datenCurr = datenAuslesen.get(position);

                        split = datenCurr.split("~a#ü#ü#y~");

                        titel = split[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = split[2];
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
                        } catch (IOException r) {
                            r.printStackTrace();
                            startOderStop = 2;
                            imageViewPlayPause.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Reached after either the first or the retried load succeeds, so the
                    // registered player and the saved position match the track now loading.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Speichern
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Attaches the completion listener to the new player so the next track follows
                    // automatically.
                    nextSong();
                }
            });

            // Vor-Button
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mediaPlayer != null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    // Forward moves to the next index and wraps: with 4 tracks, position 3 becomes
                    // 0.
                    if(datenAuslesen != null){
                        if(position < datenAuslesen.size() - 1){
                            position = position + 1;
                        } else{
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageViewPlayPause = findViewById(R.id.imageView18);
                    imageViewPlayPause.setImageResource(R.drawable.pause);

                    String datenCurr = datenAuslesen.get(position);

                    String split[] = datenCurr.split("~a#ü#ü#y~");

                    titel = split[0];

                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = split[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    // Same single-retry scheme as the back button, stepping forward instead.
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

                        if(mediaPlayer != null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else{
                            position = position + 1;
                        }

                        if(datenAuslesen != null){
                            if(position < datenAuslesen.size() - 1){
                                position = position + 1;
                            } else{
                                position = 0;
                            }
                        }

                        startOderStop = 0;

                        imageViewPlayPause.setImageResource(R.drawable.pause);

                        datenCurr = datenAuslesen.get(position);

                        split = datenCurr.split("~a#ü#ü#y~");

                        titel = split[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = split[2];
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
                        } catch (IOException r) {
                            r.printStackTrace();
                            startOderStop = 2;
                            imageViewPlayPause.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Speichern
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
        } else{
            // Button anzeigen, Player ausblenden
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a completion listener to the instance held in mediaPlayer at call time. It covers
     * only that instance, so it must be called again after every new player is assigned; the
     * listener does so itself after starting the next track, giving one listener per track.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read at each completion, so a changed setting applies when the
                // current track ends; a value other than 0, 1 or 2 starts nothing further.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Modus 0: der Reihe nach, am Listenanfang anhalten
                if(wiedergabe == 0){
                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else{
                        position = position - 1;
                    }

                    // Mode 0 moves toward lower indices. Example: with 5 tracks, position 2 moves
                    // to 1 and info becomes 1; at position 0, info becomes 0 and playback stops.
                    if(datenAuslesen != null){
                        if(position - 1 >= 0){
                            if(position < datenAuslesen.size()){
                                position = position - 1;
                                info = 1;
                            } else{
                                info = 0;
                            }
                        } else{
                            info = 0;
                        }
                    }

                    // Wenn es noch ein nächstes Lied gibt
                    if(info == 1){
                        String datenCurr = datenAuslesen.get(position);

                        String split[] = datenCurr.split("~a#ü#ü#y~");

                        titel = split[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = split[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();
                        // Unlike the button handlers, a failed setDataSource here is only logged;
                        // the player is still registered, the position saved and the listener
                        // attached.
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

                        // Speichern
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else{
                        // Beim nächsten Klick auf Play wird ein neues Lied gestartet
                        startOderStop = 2;
                        // A stored 0 means the next resume shows the alternative layout instead of
                        // the player bar.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        final ImageView imageViewPlayPause = findViewById(R.id.imageView18);
                        imageViewPlayPause.setImageResource(R.drawable.play);
                    }
                }
                // Modus 1: Liste endlos durchlaufen
                else if(wiedergabe == 1){
                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else{
                        if(position > 0){
                            position = position - 1;
                        }
                    }

                    // Mode 1 also moves toward lower indices but wraps: with 3 tracks, position 0
                    // continues at 2.
                    if(datenAuslesen != null){
                        if(position > 0){
                            position = position - 1;
                        } else{
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String datenCurr = datenAuslesen.get(position);

                    String split[] = datenCurr.split("~a#ü#ü#y~");

                    titel = split[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = split[2];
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

                    // Speichern
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
                // Modus 2: aktuelles Lied wiederholen
                else if(wiedergabe == 2){
                    // Mode 2 releases the finished player without calling stop and reloads the
                    // same position, so the track starts over with a new instance.
                    mediaPlayer.release();

                    String datenCurr = datenAuslesen.get(position);

                    String split[] = datenCurr.split("~a#ü#ü#y~");

                    titel = split[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = split[2];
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

                    // Speichern
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });
    }
}
