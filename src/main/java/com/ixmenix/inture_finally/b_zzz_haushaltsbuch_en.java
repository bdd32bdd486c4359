/*
 * Shows the household book: it reads the stored finance entries, lists them in reverse stored
 * order, and sums incomes minus expenses into a progress bar and a text. Buttons open the other
 * screens. On every resume, musicPlayer checks a shared preference flag and, when music is
 * playing, builds a small music bar from the stored song list. That bar keeps the current index in
 * position and the player in mediaPlayer, and it drives previous, play/pause and next. nextSong
 * hangs a completion listener on each new player, so playback goes on song by song by the stored
 * repeat mode, and MediaPlayerRegistry.mList receives the new players.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list totals and the music bar state in fields that onCreate, onResume and the click
 * and completion listeners share on the main thread.
 */
public class b_zzz_haushaltsbuch_en extends AppCompatActivity {

    /**
     * Rows for the RecyclerView, one per stored entry; rebuilt by updateEintrag and handed to the
     * adapter, so it stays null when there are no entries.
     */
    List<zzz_eintraege> einOderAusgaben;

    TextView textViewTitel;
    MediaPlayer mediaPlayer;

    SharedPreferences sharedPreferences;
    ProgressBar progressBar;
    TextView anzeige;
    /**
     * Net balance: each income is added and each expense, after its leading minus is stripped, is
     * subtracted; it is shown with a dollar sign and as the bar's progress.
     */
    double gesamt = 0;
    ImageView home;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;
    String url;
    /**
     * Stored song entries read in musicPlayer; each must split into at least three parts on the
     * separator, title first and address third, or indexing it throws.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Index of the current song in datenAuslesen; previous and next wrap it around the list ends,
     * and each started song saves it under positionMusicPlayerSP.
     */
    int position;
    String titel;
    /**
     * startOderStop: 0 means playing, 1 paused, 2 there is no usable player (for example the list
     * ran out in mode 0) and the player has to be rebuilt.
     */
    int startOderStop;
    /**
     * Set in playback mode 0: 1 when a lower index is left to play, 0 when the start of the list
     * is reached.
     */
    int info;
    /**
     * Integer sum of the incomes, used as the bar maximum; the += on an int truncates the running
     * total each time, so 2.5 and 2.5 give 2 and then 4.
     */
    int progress;
    /**
     * Last amount parsed, always without its sign.
     */
    double wert;
    int p;
    /**
     * Repeat mode read from positionMusicPlayerWiedergabe at every song end: 0 walks down the list
     * and stops at the first entry, 1 walks down and wraps to the last, 2 repeats the same song.
     */
    int wiedergabe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzz_haushaltsbuch_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //macht dass es nur im Protraite Mode sich öffnet


        // Every flag and stored list used by this screen goes through this one preferences file.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE); //ruft sharedpreferences auf


        progressBar = findViewById(R.id.progressBarGruenMonat);
        anzeige = findViewById(R.id.textViewMonat);


        // Must run after the two views above are found, since it writes to the progress bar and
        // the text.
        updateEintrag(); //zeigt die eintraege an


        // Cleared again in onResume, so the flag is 0 whenever this screen comes to front.
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 0).apply(); //bei 1 sind die Eintrage erloescht


        findViewById(R.id.besorgt).setOnClickListener(new View.OnClickListener() {       //Button um zu b_zzz_haushaltsbuch_monat_en zu kommen
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_en.this, b_zzz_haushaltsbuch_monat_en.class);
                // finish() ends this screen after the next one is started, so it is not kept under
                // it.
                startActivity(intent);
                finish();
            }
        });


        findViewById(R.id.button14).setOnClickListener(new View.OnClickListener() {              //Button um zu b_zzz_haushaltsbuch_hinzufügen_en zu kommen
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_en.this, b_zzz_haushaltsbuch_hinzufuegen_en.class);
                intent.putExtra("welcheActivityHaushaltsbuch", 0); //um so in b_zzz_haushaltsbuch_hinzufuegen_en zu erkennen von welcher act man kommt
                startActivity(intent);
                finish();
            }
        });


        findViewById(R.id.loeschen).setOnClickListener(new View.OnClickListener() {              //Button um zu b_zzz_haushaltsbuch_loeschen_en zu kommen
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_en.this, b_zzz_haushaltsbuch_loeschen_en.class);
                intent.putExtra("welcheActivityHaushaltsbuch", 0); //um so in b_zzz_haushaltsbuch_loeschen_en zu erkennen von welcher act man kommt
                startActivity(intent);
                finish();
            }
        });


        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {          //bringt man zurück zu allen_activities_kalender/notizen/planen
            @Override
            public void onClick(View v) {
                // finish() only schedules the end, so the flag write that follows still runs;
                // onResume finishes this screen too when it sees home set to 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply(); //bei 1 wurde home button gedrückt
            }
        });


        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() { //bringt einen in einstellungen
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_en.this, b_einstellungen_en.class);
                // Unlike the other buttons this one does not finish, so this screen stays under
                // the settings screen and runs onResume on return.
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        //leitet zu sprachassistent
        sprachasisstentBTN= findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_en.this, b_y_sprachassistent_input_en.class);
                // Also kept open, so onResume runs when the assistant screen closes and clears
                // sprachassistentText.
                startActivity(intent);
            }
        });


        // The music bar starts hidden; onResume runs after onCreate and shows it when the music
        // flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }


    //um die Eintraege anzuzeigen
    public void updateEintrag() {

        if (einOderAusgaben != null) {
            einOderAusgaben.clear(); //löscht die zzz_eintraege um sie erneut zu zeichnen
        }

        //arraylist mit finanzen
        ArrayList<String> ar = new ArrayList<>(); //neue AL um alle Eintraege zu speichern

        try {
            // A missing finanzen key falls back to a serialized empty list, so ar is empty rather
            // than absent; on an IOException ar stays the empty list made above.
            ar = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<String>()))); //aktuelle arrayliste in AL ar
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The emptiness test uses size; laenge is the same count taken from the copied array.
        int size = ar.size(); //if arraylist = leer (dh nicht null),dann dont zeichnen
        // The list is copied into a plain array, one element per stored entry, so a comma inside
        // an entry stays part of it. Example:
        // ["1.1###5###Lohn", "2.1###-3###Essen"] gives "1.1###5###Lohn" and "2.1###-3###Essen".
        String[] ar2 = ar.toArray(new String[0]); //des wandelt die arrayliste in einen String array um um es einfacher sortieren zu können
        int laenge = ar2.length;

        if (size > 0) { //if arraylist = leer (dh nicht null), dont zeichnen
            einOderAusgaben = new ArrayList<>();

            for (int n = 0; n < laenge; n++) {//for so oft wie eintrage in arraylist ar sind

                // Reading from laenge - 1 - n walks the array backwards, so the last stored entry
                // becomes the first row. Example with 3 entries: n = 0, 1, 2 reads indexes 2, 1,
                // 0.
                String str = ar2[laenge - 1 - n]; //str sind die String von Indexstelle laenge - 1 - n des arrays ar2 (ar2 sind ja alle Finanzeneintraege als string)

                String arraystring = str;
                // Each entry must hold at least three parts in the order date, amount, reason; a
                // shorter one makes finanzen[2] throw.
                String[] finanzen = arraystring.split("###"); //zerlegt in arraystring 'finanzen' in datum grund und wert wie bei speichern in haushaltsbuch_hinzufuegen

                String datum = finanzen[0];
                String grund = finanzen[2];
                // The shown value keeps the raw text with its sign, so an expense of -3 is
                // displayed as -3$.
                String wert2 = finanzen[1] + "$";
                String wert3 = finanzen[1];

                StringBuilder sb = new StringBuilder(wert3);

                // charAt(0) throws on an empty amount, so the amount part must not be empty.
                String schauen = String.valueOf(sb.charAt(0));

                if (schauen.equals("-")) { //checkt ob der wert (das is in finaznen[1]) negativ od positiv ist indem er das erste zeichen checkt if ('-' or '+')

                    // Only the leading minus is removed before parsing, so wert is the absolute
                    // amount and the subtraction gives the sign back. Example: -3 becomes 3 and
                    // gesamt goes from 5.0 to 2.0.
                    sb.deleteCharAt(0);

                    wert3 = String.valueOf(sb);// min wert3

                    wert = Double.parseDouble(wert3);

                    gesamt -= wert;

                } else {

                    // Anything not starting with a minus is parsed as it is; an unparsable amount
                    // throws NumberFormatException, which is not caught here.
                    wert = Double.parseDouble(wert3);

                    gesamt += wert;
                    // Only incomes raise progress, so the bar maximum is the income total while
                    // gesamt is the net.
                    progress += wert;
                }


                //dass die Eintraege dann auch gezeichnet werden auch das '-'
                einOderAusgaben.add(new zzz_eintraege(datum, grund, wert2));

                //der Teil muss jedesmal durchgegangen werden
                RecyclerView recyclerView = findViewById(R.id.recyclerViewMonat);
                // Each pass replaces the previous adapter with a new one over the list so far;
                // after the last pass it covers every entry.
                zzz_eintraegeAdapter adapter = new zzz_eintraegeAdapter(this, einOderAusgaben); //zzz_eintraegeAdapter übergibt die Eintraege und alles an Activity (is des grüne Rechteck)
                recyclerView.setLayoutManager(new GridLayoutManager(this, 1)); //macht die Einträge übereinander. dh jeder Eintrag hat 1 Spalten
                recyclerView.setAdapter(adapter);


            }

            // Example: entries +5 and -3 give progress 5 and gesamt 2.0, so the bar shows 2 of 5.
            // The cast drops any fraction of gesamt for the bar only.
            progressBar.setMax(progress);
            progressBar.setProgress((int) gesamt);
            // Concatenating a double keeps its decimal form, so a whole sum still reads like 2.0$.
            anzeige.setText(gesamt + "$");


        } else { //Wenn keine Eintraege da sind, dann sollen auch keine angezeigt werden (wenn Eintrag geloescht wird)

            //der Teil muss jedesmal durchgegangen werden
            RecyclerView recyclerView = findViewById(R.id.recyclerViewMonat);
            // An adapter with zero items never asks for a view holder, so the null from
            // onCreateViewHolder is not reached.
            RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
                @Override
                @NonNull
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
            }; //leerer Adapter, damit keine Eintraege angezeigt werden
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1)); //macht die Einträge übereinander. dh jeder Eintrag hat 1 Spalten

            recyclerView.setAdapter(adapter);
            // With no entries the bar is drawn full, 1 of 1, and the total reads 0$.
            progressBar.setMax(1);
            progressBar.setProgress(1);
            anzeige.setText("0$");

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Any text left by the voice assistant is dropped each time the screen comes to front.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 0).apply(); //bei 1 sind die Eintrage erloescht

        // The music bar is rebuilt on every resume, so its listeners and song list follow the
        // latest stored state.
        musicPlayer();


        // musicPlayer runs before these checks, so a screen that is about to finish still sets up
        // its music bar once.
        if (sharedPreferences.getInt("home", 0) == 1) { //bei 1 wurde home button gedrückt
            finish();

        } else if (sharedPreferences.getInt("einst", 0) == 1) { //bei 1 wurde einstellungen aufgerufen
            finish();
        }
    }


    //music_player:
    public void musicPlayer() {
        // Flag value 1 means music is playing; any other value hides the bar and skips all player
        // work.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            //setzen der music_player Ausgabe und setzen von funktions
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read at click time, because pausing below sets it to 0 after
                    // this listener is attached.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(b_zzz_haushaltsbuch_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        // The current player goes into the registry before the switch, then this
                        // screen finishes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {

                        Toast.makeText(b_zzz_haushaltsbuch_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();

                    }
                }
            });


            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Every registered player is checked. Any one still playing makes the field take the
            // last registered player and gives that player the completion listener. A released
            // player throws IllegalStateException from isPlaying, which is caught so the loop goes
            // on. If none plays, mediaPlayer keeps its earlier value.
            for (int i = 0; i < MediaPlayerRegistry.mList.size(); i++) {
                if (MediaPlayerRegistry.mList.get(i) != null) {
                    try {
                        if (MediaPlayerRegistry.mList.get(i).isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1); //um auto auf next
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            //hier bekommt man die Songs
            datenAuslesen = new ArrayList<>();
            try {
                // A missing music_player key gives an empty list; the else branch below then only
                // shows an error toast, and position, titel and url keep their earlier values.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>()))); //aktuelle arrayliste in AL datenAuslesen
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a stored position, or with one beyond the list, the last song is used.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // The separator splits an entry into at least three parts: the title first and the
                // address third; the second part is not used here.
                String[] stringArray = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = stringArray[0];
                // Any '[' is removed from the title and any ']' from the address.
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = stringArray[2];
                url = url.replace("]", "");
            } else {

                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();

            }

            // State 0 when a live player was found above, otherwise 2, so the first press of
            // play/pause builds a new player.
            startOderStop = playerNochDa() ? 0 : 2;

            // The flag is set to 1 and the pause icon shown even in state 2, when nothing is
            // playing.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);


            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //musicplayer wird auf pause gesetzt
                    if (startOderStop == 0) {
                        // Pausing keeps the player and the position, so state 1 can resume it with
                        // start(); flag 0 makes the title click show the toast.
                        mediaPlayer.pause();
                        startOderStop = 1;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        imageView.setImageResource(R.drawable.play);

                        //musicplayer wird wieder gestartet
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        imageView.setImageResource(R.drawable.pause);

                        //musicplayer war gestoppt und wird mit dem letzten Song neu erstellt

                    } else {
                        // Reached when there is no usable player (startOderStop 2). It rebuilds
                        // from the last entry of the list and moves position there.
                        mediaPlayer = new MediaPlayer();

                        // The rebuild always starts from the last entry, not from the saved
                        // position; with an empty list get throws.
                        position = datenAuslesen.size() - 1;
                        String[] stringArray = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = stringArray[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = stringArray[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once; the prepared callback comes through
                            // the main looper after this click handler returns, so the listener
                            // set just after it is in place in time.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });

                        } catch (IOException e1) {
                            e1.printStackTrace();
                            // On a bad source the new player is released and the state set to 2,
                            // so the next press tries again; it is not registered and the position
                            // is not saved.
                            mediaPlayer.release();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Only a player whose source was set is registered, has its index saved
                        // and gets the completion listener, so the list goes on after it.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);
                    }
                }
            });


            // Previous button: stops and releases the current player, steps position down with
            // wrap and starts that entry. Example with 3 songs: 0 goes to 2, 2 goes to 1.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mediaPlayer != null) {
                        try {
                            // stop throws IllegalStateException on a player in a state where
                            // stopping is not allowed, such as after release; it is caught so
                            // release still runs.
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


                    // The state, flag and icon are set to playing before the new source is tried;
                    // a second failure below resets them.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView2 = findViewById(R.id.imageView18);
                    imageView2.setImageResource(R.drawable.pause);

                    String[] stringArray = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = stringArray[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = stringArray[2];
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
                        // If the source cannot be set, steps once more in the same direction and
                        // tries that entry. A second failure shows the play icon.
                        e1.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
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
                        ImageView imageView3 = findViewById(R.id.imageView18);
                        imageView3.setImageResource(R.drawable.pause);

                        String[] stringArray3 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = stringArray3[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = stringArray3[2];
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

                        } catch (IOException e2) {
                            e2.printStackTrace();
                            // After two failed sources the state is 2 and the play icon shows; no
                            // failed player is registered and the position is not saved.
                            startOderStop = 2;
                            imageView3.setImageResource(R.drawable.play);
                            return;
                        }

                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Removing before putting leaves the same result as the put alone; the saved
                    // index lets musicPlayer pick this song again on the next resume.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Next button: mirrors the previous button but steps up and wraps from the last index
            // to 0. Example with 3 songs: 2 goes to 0, 0 goes to 1.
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
                            position++;
                        } else {
                            position = 0;
                        }
                    }


                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView2 = findViewById(R.id.imageView18);
                    imageView2.setImageResource(R.drawable.pause);

                    String[] stringArray = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = stringArray[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = stringArray[2];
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
                        // On a bad source it steps up once more and tries that entry; a second
                        // failure shows the play icon.
                        e1.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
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
                        ImageView imageView3 = findViewById(R.id.imageView18);
                        imageView3.setImageResource(R.drawable.pause);

                        String[] stringArray3 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = stringArray3[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = stringArray3[2];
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

                        } catch (IOException e2) {
                            e2.printStackTrace();
                            startOderStop = 2;
                            imageView3.setImageResource(R.drawable.play);
                            return;
                        }

                    }
                    System.out.println(url);

                    // Registering, saving the index and attaching the completion listener happen
                    // only when a source was set, which the early return above ensures.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

        } else {
            // With the flag not 1 the normal bottom bar is shown instead of the music bar.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a completion listener to the current mediaPlayer. When the song ends, the listener
     * picks the next index from the repeat mode, builds and starts a new player, and calls this
     * method again so the new player gets the same listener. mediaPlayer must not be null when it
     * is called.
     */
    public void nextSong() {

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //nächster Song

                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Modes other than 0, 1 and 2 do nothing, leaving the finished player as it is.
                if (wiedergabe == 0) {

                    // The field is normally the player that just finished; it is stopped and
                    // released before a new one is made.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // Steps down only while a lower index exists. Example with 3 songs:
                        // position 2 goes to 1 and then 0, and when the song at 0 ends, info is 0
                        // and playback stops.
                        if (position - 1 >= 0) {
                            if (position < datenAuslesen.size() - 0) {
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

                        String[] stringArray = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = stringArray[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = stringArray[2];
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
                            // A bad source is only logged here; the player is still registered and
                            // the index saved.
                            e1.printStackTrace();
                        }
                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        // The call only attaches the listener to the new player and returns at
                        // once, so the chain grows one song at a time.
                        nextSong();
                    } else {
                        // At the start of the list the player stays released. State 2 makes the
                        // next play press rebuild from the last entry, and flag 0 hides the music
                        // bar on the next resume.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView2 = findViewById(R.id.imageView18);
                        imageView2.setImageResource(R.drawable.play);
                    }

                } else if (wiedergabe == 1) {

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position--;
                        }
                    }
                    if (datenAuslesen != null) {
                        // Mode 1 wraps: with 3 songs, position 0 goes to 2, then 1, then 0, and so
                        // on without end.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] stringArray = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = stringArray[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = stringArray[2];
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
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                } else if (wiedergabe == 2) {

                    // Mode 2 keeps position and replays the same entry with a new player; the old
                    // one is released without stop, which release allows in any state.
                    mediaPlayer.release();


                    String[] stringArray = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = stringArray[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = stringArray[2];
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

    //prueft ob mediaPlayer gesetzt und nicht freigegeben ist
    private boolean playerNochDa() {
        // isPlaying throws IllegalStateException once the player is released, so a caught
        // exception means the field points to a dead player.
        if (mediaPlayer == null) {
            return false;
        }
        try {
            mediaPlayer.isPlaying();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

}
