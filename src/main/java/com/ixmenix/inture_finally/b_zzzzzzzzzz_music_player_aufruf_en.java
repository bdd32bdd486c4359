package com.ixmenix.inture_finally;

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
 * Player screen for entries stored as a serialized string list under "music_player". Playback
 * state lives in fields: zufall 0 or 1 for shuffle, and wiedergabe 0 for play once, 1 for repeat
 * all, 2 for repeat one.
 */
public class b_zzzzzzzzzz_music_player_aufruf_en extends AppCompatActivity {
    MediaPlayer mediaPlayer;
    int startOderStop, p, position, zufall, info, wiedergabe;
    SharedPreferences sharedPreferences;
    ArrayList<String> datenAuslesen;
    String titel;
    String url;
    TextView textViewTitel;
    TextView textViewKuenstler;
    SeekBar seekBar;
    ProgressBar progressBar;
    private Handler mHandler;
    ImageView home, einstellungen;
    RelativeLayout sprachasisstentBTN;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzzzzz_music_player_player); //Darstellung
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Der Bildschirm wird auf Portrait festgelegt
        seekBar = findViewById(R.id.seekBar); //Deklarierung
        progressBar = findViewById(R.id.progressBar2); //Deklarierung
        progressBar.setProgress(0); //Setze erstmal auf 0% damit nichts auf dem Bildschirm angezeigt wird
        seekBar.setProgress(0); //Setze erstmal auf 0% damit nichts auf dem Bildschirm angezeigt wird
        textViewTitel = findViewById(R.id.textView11); //Deklarierung
        textViewKuenstler = findViewById(R.id.textView12); //Deklarierung
        mHandler = new Handler(); //Deklarierung
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE); //Deklarierung

        findViewById(R.id.button24).setOnClickListener(new View.OnClickListener() { //Zufällig-Button
            @Override
            public void onClick(View v) {
                if (zufall == 0) { //Wenn es nicht zufällig abgespielt wird
                    zufall = 1; //Soll es nun zufällig abgespielt werden
                    findViewById(R.id.button24).setBackgroundResource(R.drawable.zufall);
                } else { //Andersfalls
                    zufall = 0; //Soll es nun in Wiedergabe Reihenfolge abgespielt werden
                    findViewById(R.id.button24).setBackgroundResource(R.drawable.kein_zufall);
                }
            }
        });

        findViewById(R.id.button23).setOnClickListener(new View.OnClickListener() { //Wiedergabe-Button
            @Override
            public void onClick(View v) {
                if (wiedergabe == 0) { //Wenn es im ersten Zustand ist
                    wiedergabe = 1; //Soll es in den zweiten wechseln. Alles wiederholen
                    sharedPreferences.edit().remove("positionMusicPlayerWiedergabe").apply(); //Alle Daten im SharedPreferences zu positionMusicPlayerWiedergabe werden gelöscht
                    // The mode cycles 0, 1, 2, 0 and is saved on each press, so the next opening
                    // shows the matching icon. The completion handler reads the field at the
                    // moment playback ends.
                    sharedPreferences.edit().putInt("positionMusicPlayerWiedergabe", wiedergabe).apply(); //Der neue aktuelle Zustand wird gespeichert damit beim nächsten Mal der passende Button angezeigt wird
                    findViewById(R.id.button23).setBackgroundResource(R.drawable.alle_wiederholen); //das Bild wird geändert
                    nextSong();
                } else if (wiedergabe == 1) { //Wenn es im zweiten Zustand ist
                    wiedergabe = 2; //Soll es in den dritten wechseln. Nur das eine Lied wiederholen
                    sharedPreferences.edit().remove("positionMusicPlayerWiedergabe").apply(); //Alle Daten im SharedPreferences zu positionMusicPlayerWiedergabe werden gelöscht
                    sharedPreferences.edit().putInt("positionMusicPlayerWiedergabe", wiedergabe).apply(); //Der neue aktuelle Zustand wird gespeichert damit beim nächsten Mal der passende Button angezeigt wird
                    findViewById(R.id.button23).setBackgroundResource(R.drawable.einer_wiederholen); //das Bild wird geändert
                    nextSong();
                } else { //Sonst
                    wiedergabe = 0; //Der erste Zustand tritt ein. Alles nur einmal abspielen
                    sharedPreferences.edit().remove("positionMusicPlayerWiedergabe").apply(); //Alle Daten im SharedPreferences zu positionMusicPlayerWiedergabe werden gelöscht
                    sharedPreferences.edit().putInt("positionMusicPlayerWiedergabe", wiedergabe).apply(); //Der neue aktuelle Zustand wird gespeichert damit beim nächsten Mal der passende Button angezeigt wird
                    findViewById(R.id.button23).setBackgroundResource(R.drawable.alle_einmal); //das Bild wird geändert
                    nextSong();
                }
            }
        });

        // Any registered player that is still playing makes this screen take over the most
        // recently added registry entry, not necessarily m itself. Released players throw
        // IllegalStateException from isPlaying, and the catch keeps the loop going over the rest.
        for (MediaPlayer m : MediaPlayerRegistry.mList) { //Jeder MediaPlayer m der sich in der MediaPlayerRegistry Liste befindet
            if (m != null) { //Wenn er nicht null ist
                try {
                    if (m.isPlaying()) { //Wenn er zur Zeit spielt
                        mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1); //Dann wird der zuletzt hinzugefügte Player übernommen
                        initializeSeekBar(); //Dann wird die mHandler Methode aufgerufen
                        seekBar.setMax(mediaPlayer.getDuration()); //Der SeekBar Wert wird auf den Wert des aktuellen Music Player gesetzt
                        progressBar.setMax(mediaPlayer.getDuration()); //Der SeekBar Wert wird auf den Wert des aktuellen Music Player gesetzt
                        nextSong();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        datenAuslesen = new ArrayList<>(); //datenAuslesen wird auf eine neue Liste deklariert
        try { //Try-Catch-Block
            // The default is the serialized form of an empty list. A missing key therefore yields
            // an empty list, not null, and a read failure leaves the empty list created above.
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>()))); //Die Daten werden aus den SharedPreferences gezogen
        } catch (IOException e) { //Die Daten konnten nicht gelesen werden
            e.printStackTrace();
        }
        if (datenAuslesen != null && !datenAuslesen.isEmpty()) { //Wenn darin etwas ist
            // A valid saved position wins, and otherwise the last entry is used: with 5 entries
            // that is index 4.
            position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1); //Die letzte Position abfragen, andersfalls wird es auf datenAuslesen.size() - 1 gesetzt
            if (position < 0 || position >= datenAuslesen.size()) {
                position = datenAuslesen.size() - 1;
            }
            // Each entry must split into at least three fields: title, artist and stream URL. For
            // example "[T", "A", "U]" gives title T and url U.
            String[] infos = (datenAuslesen.get(position)).split("~a#ü#ü#y~"); //Ein String[] mit Titel, Künstler und StreamURL
            titel = infos[0]; //Erster Wert von infos ist der Titel
            // replace strips every "[" in the title, not just a leading one, and the url loses
            // every "]".
            titel = titel.replace("[", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
            textViewTitel.setText(titel); //Damit er oben richtig angezeigt wird
            url = infos[2]; //An Index 2 ist die StreamURL
            url = url.replace("]", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
            textViewKuenstler.setText(infos[1]); //Damit er oben richtig angezeigt wird
        } else { //Wenn da nichts drin ist
            Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show(); //Es kam eine Fehlermeldung
            finish(); //Es wird zur vorherigen Activity zurückgesprungen
        }
        // mediaPlayer can still be null here when nothing was playing. The registry may therefore
        // hold nulls, which the loop above skips.
        MediaPlayerRegistry.mList.add(mediaPlayer); //Der Player wird zur Liste hinzugefügt
        sharedPreferences.edit().remove("positionMusicPlayerSP").apply(); //Entferne aktuellen SharedPreferences Wert
        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply(); //Die aktuelle Position wird gespeichert
        findViewById(R.id.button27).setOnClickListener(new View.OnClickListener() { //Start Stop Button
            @Override
            public void onClick(View v) {
                // startOderStop holds 0 while playing, 1 while paused, and 2 once play-once has
                // run out. Only state 2, or a tap with no player, creates a new player.
                if (startOderStop == 0 && mediaPlayer != null) { //Wenn gerade was spielt
                    mediaPlayer.pause(); //Pause
                    // Stores 0 for paused and 1 for playing under this key.
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply(); //Der SharedPreferences wert wird auf 0 festgelegt
                    startOderStop = 1; //Neuer zähler wert
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.play); //Die Grafik wird geändert
                } else if (startOderStop == 1) { //Wenn er gerade pausiert
                    mediaPlayer.start(); //Weiter spielen
                    startOderStop = 0; //Neuer zähler wert
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply(); //SharedPreferences wert wird geändert
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause); //Die Grafik wird geändert
                } else { //Sonst
                    mediaPlayer = new MediaPlayer(); //Der MediaPlayer wird neu aufgesetzt
                    try {
                        mediaPlayer.setDataSource(url); //Die DataSource wird gesetzt
                        // prepareAsync returns at once. onPrepared is delivered on this thread's
                        // looper, so it cannot run before this handler returns, and setting the
                        // listener on the next line is still in time.
                        mediaPlayer.prepareAsync(); //Async
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start(); //Er soll abspielen
                                // The duration is read only once the stream is prepared, because
                                // it is not known before that. Both bars use milliseconds, the
                                // same unit as seekTo.
                                seekBar.setMax(mediaPlayer.getDuration());
                                progressBar.setMax(mediaPlayer.getDuration());
                            }
                        });
                    } catch (IOException e) { //Wenn URL nicht exitsiert
                        e.printStackTrace();
                        mediaPlayer.release(); //Der MediaPlayer Freigeben
                        startOderStop = 2; //Auf 2 setzen damit nun die Play-Taste angezeigt wird und neu gestartet werden kann
                        findViewById(R.id.button27).setBackgroundResource(R.drawable.play); //Die Grafik wird geändert
                        return;
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    initializeSeekBar(); //Und die Methode wird gestartet
                    seekbar();
                    // The new player needs its own completion handler, or it would stop after one
                    // track.
                    nextSong();
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply(); //SharedPreferences wert wird geändert
                    startOderStop = 0; //Neuer zähler wert
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause); //Die Grafik wird geändert
                }
            }
        });

        findViewById(R.id.button26).setOnClickListener(new View.OnClickListener() { //Zurück Button
            @Override
            public void onClick(View v) {
                // The old player is stopped and released before a new one replaces it, so only one
                // stream plays at a time.
                if (mediaPlayer != null) { //Wenn bereits ein Media Player angelegt ist
                    try {
                        mediaPlayer.stop(); //Dieser muss gestoppt werden
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.release(); //und freigegeben werden
                    MediaPlayerRegistry.mList.removeAll(Collections.singleton(mediaPlayer)); //Der freigegebene Player wird aus der Liste entfernt
                }
                if (datenAuslesen != null) { //Wenn darin etwas ist
                    if (zufall == 1) { //Wenn zufällig
                        Random rand = new Random();  // instance of random class
                        int upperbound = datenAuslesen.size(); // storing the range value upto which random number is to be generated
                        // nextInt returns 0 to size - 1 and can pick the entry that is already
                        // current. An empty list makes nextInt throw IllegalArgumentException.
                        int int_random = rand.nextInt(upperbound); //Da kommt die Zufallszahl raus
                        position = int_random; //Auf das zufällig gewählte Lied wird gesprungen
                    } else { //Nicht zufällig
                        // Wraps from the first entry to the last: with 5 entries, 0 becomes 4.
                        if (position > 0) { //Wenn es ein vorheriges Lied gibt
                            position--; //Zur vorherigen Position springen
                        } else { //Wenn nicht, springe zum letzten Lied
                            position = datenAuslesen.size() - 1; //Letzte Position
                        }
                    }
                } else { //Wenn da nichts drin ist
                    Toast.makeText(b_zzzzzzzzzz_music_player_aufruf_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show(); //Es kam eine Fehlermeldung
                    finish(); //Es wird zur vorherigen Activity zurückgesprungen

                }
                // Any track change counts as playing, so the pause icon is shown even before
                // preparation finishes.
                startOderStop = 0; //Auf 0 setzen damit nun die Pause-Taste angezeigt wird
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply(); //SharedPreferences wert wird geändert
                findViewById(R.id.button27).setBackgroundResource(R.drawable.pause); //Die Grafik wird geändert
                seekBar.setProgress(0); //SeekBar auf 0 setzen
                progressBar.setProgress(0); //SeekBar auf 0 setzen
                String infos[] = datenAuslesen.get(position).split("~a#ü#ü#y~"); //Ein String[] mit Titel, Künstler und StreamURL
                titel = infos[0]; //Erster Wert von infos ist der Titel
                titel = titel.replace("[", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                textViewTitel.setText(titel); //Damit er oben richtig angezeigt wird
                url = infos[2]; //An Index 2 ist die StreamURL
                url = url.replace("]", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                textViewKuenstler.setText(infos[1]); //Damit er oben richtig angezeigt wird
                mediaPlayer = new MediaPlayer(); //Der MediaPlayer wird neu aufgesetzt
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync(); //Async
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start(); //Er soll abspielen
                            seekBar.setMax(mediaPlayer.getDuration());
                            progressBar.setMax(mediaPlayer.getDuration());
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                    startOderStop = 2;
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.play);
                    return;
                }
                System.out.println(url);
                initializeSeekBar(); //Und die Methode wird gestartet
                seekbar();
                // The released player was taken out of the registry above, and the new one is appended.
                MediaPlayerRegistry.mList.add(mediaPlayer); //Der aktuelle MediaPlayer wird zur Liste hinzugefügt
                sharedPreferences.edit().remove("positionMusicPlayerSP").apply(); //Entferne aktuellen SharedPreferences Wert
                sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply(); //Die aktuelle Position wird gespeichert
                nextSong();
            }
        });

        findViewById(R.id.button25).setOnClickListener(new View.OnClickListener() { //Vorwärts-Button
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) { //Wenn bereits ein Media Player angelegt ist
                    try {
                        mediaPlayer.stop(); //Dieser muss gestoppt werden
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.release(); //und freigegeben werden
                    MediaPlayerRegistry.mList.removeAll(Collections.singleton(mediaPlayer)); //Der freigegebene Player wird aus der Liste entfernt
                }
                if (datenAuslesen != null) { //Wenn darin etwas ist
                    if (zufall == 1) { //Wenn zufällig
                        Random rand = new Random();  // instance of random class
                        int upperbound = datenAuslesen.size(); // storing the range value upto which random number is to be generated
                        int int_random = rand.nextInt(upperbound); //Da kommt die Zufallszahl raus
                        position = int_random; //Auf das zufällig gewählte Lied wird gesprungen
                    } else { //Nicht zufällig
                        // Wraps from the last entry to the first: with 5 entries, 4 becomes 0.
                        if (position < datenAuslesen.size() - 1) { //Wenn es ein nächstes Lied gibt
                            position++; //Zur nächsten Position springen
                        } else { //Wenn nicht, springe zum ersten Lied
                            position = 0; //Erste Position
                        }
                    }
                } else { //Wenn da nichts drin ist
                    Toast.makeText(b_zzzzzzzzzz_music_player_aufruf_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show(); //Es kam eine Fehlermeldung
                    finish(); //Es wird zur vorherigen Activity zurückgesprungen

                }
                startOderStop = 0; //Auf 0 setzen damit nun die Pause-Taste angezeigt wird
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply(); //SharedPreferences wert wird geändert
                findViewById(R.id.button27).setBackgroundResource(R.drawable.pause); //Die Grafik wird geändert
                seekBar.setProgress(0); //SeekBar auf 0 setzen
                progressBar.setProgress(0); //SeekBar auf 0 setzen
                String infos[] = datenAuslesen.get(position).split("~a#ü#ü#y~"); //Ein String[] mit Titel, Künstler und StreamURL
                titel = infos[0]; //Erster Wert von infos ist der Titel
                titel = titel.replace("[", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                textViewTitel.setText(titel); //Damit er oben richtig angezeigt wird
                url = infos[2]; //An Index 2 ist die StreamURL
                url = url.replace("]", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                textViewKuenstler.setText(infos[1]); //Damit er oben richtig angezeigt wird
                mediaPlayer = new MediaPlayer(); //Der MediaPlayer wird neu aufgesetzt
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync(); //Async
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start(); //Er soll abspielen
                            seekBar.setMax(mediaPlayer.getDuration());
                            progressBar.setMax(mediaPlayer.getDuration());
                        }
                    });
                } catch (IOException e) {
                    // If the url is rejected, this skips exactly one more entry using the same
                    // shuffle or wrap rules. A second failure shows the play icon.
                    e.printStackTrace(); //Es kam ein Fehler auf
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException ise) {
                        ise.printStackTrace();
                    }
                    mediaPlayer.release(); //Der MediaPlayer Freigeben

                    if (datenAuslesen != null) { //Wenn darin etwas ist
                        if (zufall == 1) { //Wenn zufällig
                            Random rand = new Random();  // instance of random class
                            int upperbound = datenAuslesen.size(); // storing the range value upto which random number is to be generated
                            int int_random = rand.nextInt(upperbound); //Da kommt die Zufallszahl raus
                            position = int_random; //Auf das zufällig gewählte Lied wird gesprungen
                        } else { //Nicht zufällig
                            if (position < datenAuslesen.size() - 1) { //Wenn es ein nächstes Lied gibt
                                position++; //Zur nächsten Position springen
                            } else { //Wenn nicht, springe zum ersten Lied
                                position = 0; //Erste Position
                            }
                        }
                    } else { //Wenn da nichts drin ist
                        Toast.makeText(b_zzzzzzzzzz_music_player_aufruf_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show(); //Es kam eine Fehlermeldung
                        finish(); //Es wird zur vorherigen Activity zurückgesprungen

                    }
                    startOderStop = 0; //Auf 0 setzen damit nun die Pause-Taste angezeigt wird
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause); //Die Grafik wird geändert
                    seekBar.setProgress(0); //SeekBar auf 0 setzen
                    progressBar.setProgress(0); //SeekBar auf 0 setzen
                    String infos2[] = datenAuslesen.get(position).split("~a#ü#ü#y~"); //Ein String[] mit Titel, Künstler und StreamURL
                    titel = infos2[0]; //Erster Wert von infos2 ist der Titel
                    titel = titel.replace("[", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                    textViewTitel.setText(titel); //Damit er oben richtig angezeigt wird
                    url = infos2[2]; //An Index 2 ist die StreamURL
                    url = url.replace("]", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                    textViewKuenstler.setText(infos2[1]); //Damit er oben richtig angezeigt wird
                    mediaPlayer = new MediaPlayer(); //Der MediaPlayer wird neu aufgesetzt
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync(); //Async
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start(); //Er soll abspielen
                                seekBar.setMax(mediaPlayer.getDuration());
                                progressBar.setMax(mediaPlayer.getDuration());
                            }
                        });
                    } catch (
                            IOException ex) {
                        ex.printStackTrace();
                        startOderStop = 2; //Auf 2 setzen damit nun die Play-Taste angezeigt wird und neu gestartet werden kann
                        findViewById(R.id.button27).setBackgroundResource(R.drawable.play); //Die Grafik wird geändert
                        return;
                    }
                }
                System.out.println(url);
                seekbar();
                MediaPlayerRegistry.mList.add(mediaPlayer); //Der aktuelle MediaPlayer wird zur Liste hinzugefügt
                sharedPreferences.edit().remove("positionMusicPlayerSP").apply(); //Entferne aktuellen SharedPreferences Wert
                sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply(); //Die aktuelle Position wird gespeichert
                nextSong();
            }
        });
        initializeSeekBar(); //Es wird die Methode initializeSeekBar gestartet
        seekbar(); //Die Methode seekbar() wird gestartet
        // Restores the repeat mode. Any stored value other than 0 or 1 is shown as repeat-one.
        wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0); //Die Daten werden aus den SharedPreferences geholt. Ist da noch nichts drin wird die Zahl 0 gewählt
        if (wiedergabe == 0) { //Wenn der erste Wiedergabemodus
            findViewById(R.id.button23).setBackgroundResource(R.drawable.alle_einmal); //Anzeige des ersten Buttons
            nextSong();
        } else if (wiedergabe == 1) { //Sonst wenn der zweite Wiedergabemodus
            findViewById(R.id.button23).setBackgroundResource(R.drawable.alle_wiederholen); //Anzeige des zweiten Buttons
            nextSong();
        } else { //Sonst der dritte Wiedergabemodus
            findViewById(R.id.button23).setBackgroundResource(R.drawable.einer_wiederholen); //Anzeige des dritten Buttons
            nextSong();
        }
        home = findViewById(R.id.home); //Deklarierung
        home.setOnClickListener(new View.OnClickListener() { //Home-Button
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the preference write after it still runs.
                finish(); //Back()
                sharedPreferences.edit().putInt("home", 1).apply(); //Es wird was bei den SharedPreferences angepasst
            }
        });
        einstellungen = findViewById(R.id.zahnrad); //Deklarierung
        einstellungen.setOnClickListener(new View.OnClickListener() { //Einstellungen-Button
            @Override
            public void onClick(View v) {
                // This screen is closed after starting settings, so going back from there skips
                // it.
                Intent intent = new Intent(b_zzzzzzzzzz_music_player_aufruf_en.this, b_einstellungen_en.class); //Einstellungen
                b_zzzzzzzzzz_music_player_aufruf_en.this.startActivity(intent); //Starte die Einstellungen Activity
                finish(); //Kill current activity
                sharedPreferences.edit().putInt("einstAktiv", 1).apply(); //Es wird was bei den SharedPreferences angepasst
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN); //Deklarierung
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() { //Sprachassistent Button
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zzzzzzzzzz_music_player_aufruf_en.this, b_y_sprachassistent_input_en.class); //Sprachassistent - Input Activity
                // This screen stays open, so returning lands in onResume, which clears the stored
                // assistant text.
                startActivity(intent); //Starte die Activity
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from the voice assistant.
        sharedPreferences.edit().remove("sprachassistentText").apply(); //Der gespeicherte Sprachassistent-Text wird entfernt
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null); //Ausstehende Aktualisierungen werden entfernt
        super.onDestroy();
    }

    /**
     * Each call builds a fresh ticker and stores it in the shared registry field, replacing the
     * previous one. The ticker reposts whatever runnable that field holds when it runs. So an
     * older chain that is still going carries on with the newest runnable after a replacement, and
     * repeated calls add chains instead of replacing them.
     */
    protected void initializeSeekBar() { //mHandler Daten
        MediaPlayerRegistry.mRunnable = new Runnable() { //Neue Instanz
            @Override
            public void run() {
                // State 2 ends the chain from inside: it returns without reposting. Pressing
                // play after that calls initializeSeekBar again to start a new chain.
                if (startOderStop == 2) { //Wenn die Wiedergabe beendet ist
                    System.out.println("Toll"); //dann nichts tun bzw. nur in der Konsole ausgeben
                } else { //Ansonsten
                    if (mediaPlayer != null) {
                        try {
                            // A released player throws IllegalStateException from
                            // getCurrentPosition. The catch drops that one tick, and the repost
                            // below still happens.
                            int mCurrentPosition = mediaPlayer.getCurrentPosition(); //get Current Position of Media Player
                            seekBar.setProgress(mCurrentPosition); //Time updates where you are
                            progressBar.setProgress(mCurrentPosition); //Time updates where you are
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    // A 1 ms delay reruns the update on nearly every pass of the main looper for
                    // as long as the state is not 2.
                    mHandler.postDelayed(MediaPlayerRegistry.mRunnable, 1); //Erneut nach 1 ms ausführen
                }
            }
        };
        mHandler.postDelayed(MediaPlayerRegistry.mRunnable, 1); //Erster Aufruf nach 1 ms
    }

    public void seekbar() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                if (mediaPlayer != null && fromUser) { //Wenn Audio da ist und der Nutzer die SeekBar bewegt
                    // Seeking is honoured only in states 0 and 1. In state 2 the seek bar max
                    // becomes 0 and the progress bar max becomes 1 with progress 0, so nothing can
                    // be dragged or shown.
                    if(startOderStop < 2) { //Nu kann er den Wert ändern
                        progressBar.setProgress(progress); //Der SeekBar Wert wird auf den Wert des aktuellen Music Player gesetzt
                        mediaPlayer.seekTo(progress); //Also weiterspulen
                    } else { //Anders
                        progressBar.setMax(1);
                        arg0.setMax(0);
                        progressBar.setMax(1);
                        arg0.setMax(0);
                    }

                }
            }

            public void onStartTrackingTouch(SeekBar arg0) {
                //Wird nicht benötigt...
            }

            public void onStopTrackingTouch(SeekBar arg0) {
                //Wird nicht benötigt...
            }
        });
    }

    /**
     * Installs the completion handler on the current mediaPlayer, and does nothing while there is none.
     * Every branch that creates a new player calls this again, which keeps automatic advancing
     * going from one track to the next.
     */
    public void nextSong() {
        System.out.println(wiedergabe);
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                MediaPlayerRegistry.mList.removeAll(Collections.singleton(mediaPlayer)); //Der beendete Player wird aus der Liste entfernt
                // Shuffle takes precedence over the repeat mode: wiedergabe is not read at all
                // while zufall is 1.
                if(zufall == 1) { //Zufällig
                    mediaPlayer.release(); //Der MediaPlayer Freigeben
                    startOderStop = 0; //Auf 0 setzen damit nun die Pause-Taste angezeigt wird
                    findViewById(R.id.button27).setBackgroundResource(R.drawable.pause); //Die Grafik wird geändert
                    Random rand = new Random();  // instance of random class
                    int upperbound = datenAuslesen.size(); // storing the range value upto which random number is to be generated
                    int int_random = rand.nextInt(upperbound); //Da kommt die Zufallszahl raus
                    position = int_random; //Auf das zufällig gewählte Lied wird gesprungen
                    seekBar.setProgress(0); //SeekBar auf 0 setzen
                    progressBar.setProgress(0); //SeekBar auf 0 setzen
                    String infos[] = datenAuslesen.get(position).split("~a#ü#ü#y~"); //Ein String[] mit Titel, Künstler und StreamURL
                    titel = infos[0]; //Erster Wert von infos ist der Titel
                    titel = titel.replace("[", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                    textViewTitel.setText(titel); //Damit er oben richtig angezeigt wird
                    url = infos[2]; //An Index 2 ist die StreamURL
                    url = url.replace("]", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                    textViewKuenstler.setText(infos[1]); //Damit er oben richtig angezeigt wird
                    mediaPlayer = new MediaPlayer(); //Der MediaPlayer wird neu aufgesetzt
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync(); //Async
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start(); //Er soll abspielen
                                seekBar.setMax(mediaPlayer.getDuration());
                                progressBar.setMax(mediaPlayer.getDuration());
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.out.println(url);
                    initializeSeekBar(); //Und die Methode wird gestartet
                    seekbar();
                    MediaPlayerRegistry.mList.add(mediaPlayer); //Der Player wird zur Liste hinzugefügt
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply(); //Entferne aktuellen SharedPreferences Wert
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply(); //Die aktuelle Position wird gespeichert
                    nextSong();
                } else { //Nicht zufällig
                    if (wiedergabe == 0) { //Nur einmal abspielen
                        mediaPlayer.release(); //Der MediaPlayer Freigeben
                        if (datenAuslesen != null) { //Wenn darin etwas ist
                            // Play-once walks down the list and stops after index 0. With 5
                            // entries starting at the default index 4, it plays 4, 3, 2, 1, 0 and
                            // then ends.
                            if (position > 0) { //Wenn es ein weiteres Lied gibt
                                position--; //Back() um 1 Ebene (Lied)
                                // info is set only in this branch, so the check below reads the
                                // value chosen just above.
                                info = 1; //Diese Variable beinhaltet die Info dass er gleich zum nächsten Lied springen soll
                            } else { //Wenn nicht, wird nicht weitergespielt
                                info = 0; //Diese Variable beinhaltet die Info dass er nicht springen soll
                            }
                        } else { //Wenn da nichts drin ist
                            Toast.makeText(b_zzzzzzzzzz_music_player_aufruf_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show(); //Es kam eine Fehlermeldung
                            finish(); //Es wird zur vorherigen Activity zurückgesprungen
                        }
                        if (info == 1) { //Wenn ein Sprung eingeleitet wurde
                            seekBar.setProgress(0); //SeekBar auf 0 setzen
                            progressBar.setProgress(0); //SeekBar auf 0 setzen
                            String infos[] = datenAuslesen.get(position).split("~a#ü#ü#y~"); //Ein String[] mit Titel, Künstler und StreamURL
                            titel = infos[0]; //Erster Wert von infos ist der Titel
                            titel = titel.replace("[", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                            textViewTitel.setText(titel); //Damit er oben richtig angezeigt wird
                            url = infos[2]; //An Index 2 ist die StreamURL
                            url = url.replace("]", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                            textViewKuenstler.setText(infos[1]); //Damit er oben richtig angezeigt wird
                            mediaPlayer = new MediaPlayer(); //Der MediaPlayer wird neu aufgesetzt
                            try {
                                mediaPlayer.setDataSource(url);
                                mediaPlayer.prepareAsync(); //Async
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start(); //Er soll abspielen
                                        seekBar.setMax(mediaPlayer.getDuration());
                                        progressBar.setMax(mediaPlayer.getDuration());
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            System.out.println(url);
                            initializeSeekBar(); //Und die Methode wird gestartet
                            seekbar();
                            MediaPlayerRegistry.mList.add(mediaPlayer); //Der Player wird zur Liste hinzugefügt
                            sharedPreferences.edit().remove("positionMusicPlayerSP").apply(); //Entferne aktuellen SharedPreferences Wert
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply(); //Die aktuelle Position wird gespeichert
                            nextSong();
                        } else { //Sonst ist die Wiedergabe zu Ende
                            progressBar.setProgress(0); //SeekBar auf 0 setzen
                            seekBar.setProgress(0); //SeekBar auf 0 setzen
                            // Entering state 2 ends the progress ticker, locks the seek bar, and
                            // makes the play button rebuild the player from the current url.
                            startOderStop = 2; //Auf 2 setzen damit nun die Play-Taste angezeigt wird und neu gestartet werden kann
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply(); //SharedPreferences wert wird geändert
                            findViewById(R.id.button27).setBackgroundResource(R.drawable.play); //Die Grafik wird geändert
                        }
                    } else if (wiedergabe == 1) { //Alle wiederholen
                        mediaPlayer.release(); //Der MediaPlayer Freigeben
                        if (datenAuslesen != null) { //Wenn darin etwas ist
                            // Repeat-all also walks downward and wraps from 0 to the last index:
                            // with 5 entries, 1, 0, 4, 3. The forward button, in contrast, moves
                            // upward.
                            if (position > 0) { //Wenn es ein weiteres Lied gibt
                                position--; //Back() um 1 Ebene (Lied)
                            } else { //Wenn nicht, springe zum letzten Lied
                                position = datenAuslesen.size() - 1; //Die letzte Position wird gesetzt
                            }
                        } else { //Wenn da nichts drin ist
                            Toast.makeText(b_zzzzzzzzzz_music_player_aufruf_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show(); //Es kam eine Fehlermeldung
                            finish(); //Es wird zur vorherigen Activity zurückgesprungen
                        }
                        seekBar.setProgress(0); //SeekBar auf 0 setzen
                        progressBar.setProgress(0); //SeekBar auf 0 setzen
                        String infos[] = datenAuslesen.get(position).split("~a#ü#ü#y~"); //Ein String[] mit Titel, Künstler und StreamURL
                        titel = infos[0]; //Erster Wert von infos ist der Titel
                        titel = titel.replace("[", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                        textViewTitel.setText(titel); //Damit er oben richtig angezeigt wird
                        url = infos[2]; //An Index 2 ist die StreamURL
                        url = url.replace("]", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                        textViewKuenstler.setText(infos[1]); //Damit er oben richtig angezeigt wird
                        mediaPlayer = new MediaPlayer(); //Der MediaPlayer wird neu aufgesetzt
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync(); //Async
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start(); //Er soll abspielen
                                    seekBar.setMax(mediaPlayer.getDuration());
                                    progressBar.setMax(mediaPlayer.getDuration());
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        System.out.println(url);
                        initializeSeekBar(); //Und die Methode wird gestartet
                        seekbar();
                        MediaPlayerRegistry.mList.add(mediaPlayer); //Der Player wird zur Liste hinzugefügt
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply(); //Entferne aktuellen SharedPreferences Wert
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply(); //Die aktuelle Position wird gespeichert
                        nextSong();
                    } else if (wiedergabe == 2) { //Einen wiederholen
                        // Repeat-one rebuilds the player for the unchanged position, so the same
                        // entry is streamed again from the start.
                        mediaPlayer.release(); //Der MediaPlayer Freigeben
                        seekBar.setProgress(0); //SeekBar auf 0 setzen
                        progressBar.setProgress(0); //SeekBar auf 0 setzen
                        String infos[] = datenAuslesen.get(position).split("~a#ü#ü#y~"); //Ein String[] mit Titel, Künstler und StreamURL
                        titel = infos[0]; //Erster Wert von infos ist der Titel
                        titel = titel.replace("[", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                        textViewTitel.setText(titel); //Damit er oben richtig angezeigt wird
                        url = infos[2]; //An Index 2 ist die StreamURL
                        url = url.replace("]", ""); //Die Klammer aus der gespeicherten Liste wird entfernt
                        textViewKuenstler.setText(infos[1]); //Damit er oben richtig angezeigt wird
                        mediaPlayer = new MediaPlayer(); //Der MediaPlayer wird neu aufgesetzt
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync(); //Async
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start(); //Er soll abspielen
                                    seekBar.setMax(mediaPlayer.getDuration());
                                    progressBar.setMax(mediaPlayer.getDuration());
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        System.out.println(url);
                        initializeSeekBar(); //Und die Methode wird gestartet
                        seekbar();
                        MediaPlayerRegistry.mList.add(mediaPlayer); //Der Player wird zur Liste hinzugefügt
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply(); //Entferne aktuellen SharedPreferences Wert
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply(); //Die aktuelle Position wird gespeichert
                        nextSong();
                    }
                }
            }

        });
    }
}
