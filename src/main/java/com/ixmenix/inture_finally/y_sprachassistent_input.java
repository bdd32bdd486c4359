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

/**
 * This activity starts speech recognition right away and passes the result on to
 * y_sprachassistent_erste_filterung. It lists the entries stored under "sprachassistentText" and
 * shows a small music player that works with the players in MediaPlayerRegistry.mList.
 */
public class y_sprachassistent_input extends AppCompatActivity {

    SpeechRecognizer mSpeechRecognizer;
    Intent mSpeechRecognizerIntent;
    ImageView startButton;
    ArrayList<String> gesagtInterpretationArrayList;
    RelativeLayout sprachasisstentBTN;
    int p, z;

    //Bearbeitung der Einträge, was sonst die Hauptaufgabe dieser Activity ist
    ConstraintLayout cl;
    List<y_spracheText> texte;

    //Allgemeine Notwendigkeiten:
    //Der Homebutton:
    ImageView home;

    //Sharedpreferences:
    SharedPreferences sharedPreferences;

    //MusicPlayer:
    MediaPlayer mediaPlayer;
    /**
     * position is an index into datenAuslesen. It is saved under "positionMusicPlayerSP" whenever
     * the song changes, and musicPlayer() reads it back from there.
     */
    int position;
    /**
     * Each entry is split at the same separator: field 0 is the title and field 2 is the URL.
     * Field 1 is not read in this class.
     */
    ArrayList<String> datenAuslesen;
    String url, titel;
    /**
     * startOderStop has three states. 0 means playing with the pause icon, 1 means paused with the
     * play icon, and 2 means mode 0 reached the start of the list. wiedergabe holds the playback
     * mode. info is 1 only when mode 0 found a previous song.
     */
    int startOderStop, wiedergabe, info;
    TextView textViewTitel;

    //Anfang von onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_y_sprachassistent_input);

        //Initialisierung der Sharedpreferences
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        //Rotation deaktivieren:
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Überprüfung der Berechtigungen:
        //Nach Sprachaufnahmenberechtigung:
        startButton = findViewById(R.id.startButton);
        rl = findViewById(R.id.rl);
        // input() below is called without waiting for the answer. After the permission is granted,
        // onRequestPermissionsResult calls input() again.
        checkPermission();

        //Initialisieren des Constraint layouts:
        cl = findViewById(R.id.cl);

        //Anzeigen der gespeicherten Einträge:
        updateeintraege();

        //Initialisieren
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        // This intent is built once and reused by every input() call.
        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        //Ermöglichen "Standard" der App-Sprache:
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        // While the recognizer listens, rl is shown and the start button is hidden. onError
        // reverses this for every error code.
        rl.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);

        //Starte die Aufnahme:
        input();
        // A tap restarts the recognition with the same visibility switch as at startup.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.GONE);
                input();
            }
        });

        //Homebutton:
        home = findViewById(R.id.home);
        // After finish() the handler keeps running, so the "home" flag is still written. This
        // class never clears it, so onResume finishes any later instance while it is 1.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Beendet diese Activity:
                finish();
                //Merkt sich per SharedPreference, dass Home gedrückt wurde:
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        //Einstellungs Zahnrad
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Wenn die Einstellungen bereits aktiv sind, wird nur diese Activity beendet:
                if(sharedPreferences.getInt("einstAktiv", 0) == 1) {
                    // Both branches finish this activity. The settings screen is only started when
                    // "einstAktiv" is not 1.
                    finish();
                }
                else {
                    //Sonst werden die Einstellungen gestartet:
                    Intent intent = new Intent(y_sprachassistent_input.this, einstellungen.class);
                    startActivity(intent);
                    //Finish die Activity:
                    finish();
                }
            }
        });

        //Blendet den Musicplayer zunächst aus:
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        // The music player starts hidden. Whether it is shown is decided by musicPlayer() in
        // onResume.
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    } //Ende von onCreate

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recognizer created in onCreate is tied to this activity. It is destroyed here so it
        // does not outlive the activity.
        mSpeechRecognizer.destroy();
        // This is the same file as the field. Removing the flag here keeps a later instance from
        // restarting input() in onResume because of a stale value.
        SharedPreferences erneuteSprachausgabe = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        //Reseted die sharedpreferences:
        erneuteSprachausgabe.edit().remove("erneuteSprachausgabe").apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Zeigt den MusicPlayer an, wenn er aktiviert ist:
        musicPlayer();

        //Wenn der sharedpreferencewert des Homebuttons 1 ist, wird die Activity beendet:
        if(sharedPreferences.getInt("home", 0) == 1) {
            // finish() does not return from the method. musicPlayer() above has already run, and
            // the restart check below still runs.
            finish();
        }
        else if(sharedPreferences.getInt("einst", 0) == 1) {
            //Ebenso, wenn der Sharedpreferencewert "einst" 1 ist:
            finish();
        }

        //Prüft, ob die Spracheingabe erneut gestartet werden soll:
        SharedPreferences erneuteSprachausgabe = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // The flag is removed before input(), so it starts the recognition only once and not on
        // every later onResume.
        if (erneuteSprachausgabe.getInt("erneuteSprachausgabe", 0) == 1) {
            //Reseted den Wert:
            erneuteSprachausgabe.edit().remove("erneuteSprachausgabe").apply();

            //Beginnt erneut die Spracheingabe:
            input();
        }

    }

    //Die Berechtigung für die Sprachaufnahme:
    private void checkPermission() {
        //Wenn die Versionnummer mindestens 23 ist, dann fragen, ob man die Aufnahme nutzen darf:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // The request code 123 has to match the case in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 123);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 123: {
                // Only one permission is requested, so only index 0 is checked. On denial or an
                // empty result the start button is shown again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    rl.setVisibility(View.VISIBLE);
                    startButton.setVisibility(View.GONE);
                    input();
                } else {
                    rl.setVisibility(View.GONE);
                    startButton.setVisibility(View.VISIBLE);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    RelativeLayout rl;
    ImageView einstellungen;

    //Die Aufnahme
    public void input() {
        //Starte die Aufnahme:
        mSpeechRecognizer.startListening(mSpeechRecognizerIntent);

        //Initialisiere:
        mSpeechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {}

            @Override
            public void onBeginningOfSpeech() {}

            //Lautstärkenänderung:
            @Override
            public void onRmsChanged(float rmsdB) {
                //Skaliert die Breite des Constraintlayouts mit der Lautstärke, nie unter die normale Breite:
                cl.animate().scaleX(Math.max(1f, rmsdB * 1.5f));
            }

            @Override
            public void onBufferReceived(byte[] buffer) {}

            @Override
            public void onEndOfSpeech() {}

            @Override
            public void onError(int error) {
                //Das Aufnahmefeld ausblenden, wenn nichts erkannt wurde oder zu lange Stille war:
                if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                    //Blende es aus und gebe den Start-Button sichtbar für einen erneuten Start der Aufnahme:
                    rl.setVisibility(View.GONE);
                    // Any other error code is handled the same way in the else branch.
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    rl.setVisibility(View.GONE);
                    startButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResults(Bundle results) {
                //Aufnahme:
                //Bitte speichere die Ergebnisse der Aufnahme in einer Liste:
                gesagtInterpretationArrayList = results
                        .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                //Teilt das erste Ergebnis in einzelne Wörter:
                String wortArray = String.valueOf(gesagtInterpretationArrayList.get(0));
                // The words are split at single spaces. Arrays.toString then rejoins them with ",
                // ", so once the commas are removed the words are again separated by single
                // spaces.
                String[] array = wortArray.split(" ");

                //Kommas durch Punkte ersetzen:
                for (int i = 0; i < array.length; i++) {
                    // This has to run before the Arrays.toString step, because that step deletes
                    // every remaining comma. Without it, "3,5" would end up as "35" and not "3.5".
                    array[i] = array[i].replace(",", ".");
                }
                // Worked example: the top result "3,5 Liter Milch" splits into [3,5, Liter,
                // Milch]. After the comma step this is [3.5, Liter, Milch], and Arrays.toString
                // gives "[3.5, Liter, Milch]". Removing brackets and commas leaves "3.5 Liter
                // Milch".
                String arrayZumUmwandeln = Arrays.toString(array)
                        .replace("]", "")
                        .replace("[", "")
                        .replace(",", "");

                // Only the first candidate, the one the recognizer ranks highest, is rewritten.
                // All other candidates in the list are passed on unchanged.
                gesagtInterpretationArrayList.set(0, arrayZumUmwandeln);
                System.out.println(gesagtInterpretationArrayList);

                //Startet die erste Filterung und übergibt das Gesagte aus "gesagtInterpretationArrayList":
                Intent intent = new Intent(y_sprachassistent_input.this, y_sprachassistent_erste_filterung.class);
                // The whole candidate list is passed as an ArrayList under this key. This activity
                // is finished afterwards, so going back does not return here.
                intent.putExtra("sprachassistent_erste_filterung", gesagtInterpretationArrayList);
                startActivity(intent);

                //Beendet diese Activity:
                finish();
            }

            @Override
            public void onPartialResults(Bundle partialResults) {}

            @Override
            public void onEvent(int eventType, Bundle params) {}
        });
    }

    //Bearbeitung der Einträge:
    //Bringt die Eintragungen zur Anzeige, direkt beim erstellen der Ansicht:
    public void updateeintraege() {
        ArrayList<String> wollen = new ArrayList<>();

        //Laden der arrayList:
        //Lade zunächst als Standard eine leere Liste und überprüfe, ob in SharedPreferences bereits Daten liegen:
        try {
            // When the key is missing, the default is a serialized empty list, so wollen
            // deserializes to an empty list.
            wollen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            // If deserializing fails, wollen stays the empty list created above, and the else
            // branch below shows an empty view.
            e.printStackTrace();
        }

        //Anzahl der gespeicherten Einträge:
        int groesste = wollen.size();

        System.out.println(wollen);
        //Entfernt aus jedem Eintrag die Zeichenfolge "♥" und alle Kommas,
        //damit "♥" danach als Trennzeichen zwischen den Einträgen dienen kann:
        for ( int vorbearbeitung = 0; vorbearbeitung < groesste; vorbearbeitung++) {
            // Commas are removed inside each entry so that every comma in wollen.toString() is a
            // list separator. "♥" is removed so that the later split at "♥" gives exactly one
            // piece per stored entry.
            String ersetzen = ""; String hilfe = wollen.get(vorbearbeitung);
            ersetzen = hilfe.replace("♥", "").replace(",", "");
            wollen.set(vorbearbeitung, ersetzen);
        }
        //Ersetzt nun die Kommas zwischen den Einträgen durch "♥" und teilt an Leerzeichen:
        String sprachassistentString = Arrays.toString(wollen.toString().replace("[", "").replace("]", "").replace(",", "♥").split(" "));
        // Worked example for the line above: the entries "Hallo Welt###a" and "Test###b" give
        // "Hallo Welt###a♥ Test###b". The split and rejoin at spaces keeps the words, and the list
        // separator ", " turns into "♥ ".
        System.out.println(sprachassistentString);

        //Entfernt die Klammern und Kommas der Array-Darstellung:
        sprachassistentString = sprachassistentString.replace("[", "");
        sprachassistentString = sprachassistentString.replace("]", "");
        sprachassistentString = sprachassistentString.replace(",", "");
        //Splittet nun anhand von "♥":
        String[] sprachassistentArray = sprachassistentString.split("♥");

        //Anzahl der Einträge nach dem Splitten:
        int GesamtzeiglenNummer = sprachassistentArray.length;

        //Nun geht auch jeder Eintrag in einer for-Schleife durch:
        //Wobei es nur erzeugt wird, wenn irgendein Eintrag der arraylist vorhanden ist.
        if (groesste > 0) {
            //Initialisiert die Liste "texte":
            texte = new ArrayList<>();

            //Die for-Schleife, die die Infos der Liste in einzelne Strings aufteilt:
            for (int i = 0; i < GesamtzeiglenNummer; i++) {
                //Nun splittet jeden Eintrag an "###" in seine zwei Teile:
                String[] arrayumarbeiten = sprachassistentArray[i].split("###");

                //Der erste Teil ist der Text:
                String text = arrayumarbeiten[0];

                System.out.println(arrayumarbeiten[0]);

                // Every stored entry needs "###". Without it, arrayumarbeiten has only one element
                // and index 1 is out of range. The part after "###" goes first into the
                // y_spracheText constructor, the text second.
                String perf = arrayumarbeiten[1];

                //Ab dem zweiten Eintrag wird das führende Zeichen entfernt:
                if (i > 0) {
                    // Every entry after the first starts with the space left from the ", " list
                    // separator, e.g. " Test###b". Deleting index 0 removes exactly that space.
                    StringBuilder sb = new StringBuilder(text);
                    sb.deleteCharAt(0);
                    text = sb.toString();
                }

                //Nun erzeugt man je Durchlauf ein Objekt aus der Klasse und packt es an das Ende:
                texte.add(new y_spracheText(perf, text));

                //Initialisiert die RecyclerView aus dem XML:
                RecyclerView rv = findViewById(R.id.rv);

                //Realisiert den Adapter:
                y_sprachTextAdapter rvAdapter = new y_sprachTextAdapter(this, texte);

                //Erzeugt ein Layout für sie:
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);

                //Weist dann das Layout zu
                rv.setLayoutManager(layoutManager);

                //Schlussendlich wird der Adapter verlinkt:
                rv.setAdapter(rvAdapter);
            }
        } else {
            //Initialisiert die RecyclerView aus dem XML:
            RecyclerView rv = findViewById(R.id.rv);

            //Realisiert einen leeren Adapter:
            RecyclerView.Adapter rvAdapter = new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // This is never called, because getItemCount returns 0 and RecyclerView only
                    // creates view holders for existing items.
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

            //Erzeugt ein Layout für sie:
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);

            //Weist dann das Layout zu
            rv.setLayoutManager(layoutManager);

            //Schlussendlich wird der Adapter verlinkt:
            rv.setAdapter(rvAdapter);
        }
    }

    /**
     * Zeigt den Musicplayer an, wenn er laut SharedPreferences aktiv ist,
     * und richtet seine Schaltflächen ein. Andernfalls wird er ausgeblendet.
     */
    public void musicPlayer() {
        //Wenn der Musicplayer aktiviert ist, dann wird er angezeigt:
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            // The full player view opens only while the flag is 1. After a pause it shows the
            // toast instead. The current player is added to the registry before the view starts.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Wenn musicplayer ein ist, dann geht es weiter:
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        //Öffnet die Musicplayer-Ansicht:
                        Intent intent = new Intent(y_sprachassistent_input.this, zzzzzzzzzz_music_player_aufruf.class);

                        //Gibt den aktuellen MediaPlayer an die Registry weiter:
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);

                        //Beendet diese Activity:
                        finish();
                    }
                    else {
                        Toast.makeText(y_sprachassistent_input.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // This is the same preferences file the field already holds.
            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
            //Mögliches mediaPlayerobjekt, welches schon läuft:
            for (MediaPlayer m : MediaPlayerRegistry.mList) {
                try {
                    // isPlaying() throws IllegalStateException on a released player. The catch is
                    // inside the loop, so one stale registry entry does not stop the check of the
                    // others.
                    if (m != null && m.isPlaying()) {
                        //Übernimmt den zuletzt registrierten MediaPlayer und setzt die automatische Wiedergabe:
                        mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                        // This takes the last registered player, not m. For every player that is
                        // playing, nextSong() attaches its listener to that same last player.
                        nextSong();
                    }
                }
                catch (Exception exe) {
                    exe.printStackTrace();
                }
            } //Ende der For-schleife

            //Lädt die gespeicherte Liste der Lieder:
            datenAuslesen = new ArrayList<>();

            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            //Wenn die Liste geladen werden konnte:
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                //Ohne gespeicherte Position wird das zuletzt hinzugefügte Lied angezeigt:
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                //Extrahiere nun aus dem Eintrag den Namen und die URL, indem man es an "~a#ü#ü#y~" splittet:
                String[] dataSplit = datenAuslesen.get(position).split("~a#ü#ü#y~");

                //Teilt erste Information dem Namen der Musik zu:
                titel = dataSplit[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                //Teile der Variable URL die genaue URL zu
                url = dataSplit[2];
                // Only "[" is stripped from the title and only "]" from the URL. dataSplit[1] is
                // not used.
                url = url.replace("]", "");
            } else {
                //Startet die Fehlermeldung
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }
            // Showing the player always resets it to the playing state: startOderStop 0, flag 1
            // and the pause icon.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView buttonInMusicplayer = findViewById(R.id.imageView18);
            buttonInMusicplayer.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Bei 0 wird pausiert, bei 1 fortgesetzt, sonst das letzte Lied neu gestartet:
                    if (startOderStop == 0 && mediaPlayer != null) {
                        //Pausiert das Lied:
                        mediaPlayer.pause();

                        //Ab hier stellt er auf Play um:
                        startOderStop = 1;

                        // With the flag at 0, a tap on the title shows the toast, and the next
                        // musicPlayer() call hides the player.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        //Das Teil dann auch in eine Grafik umändern:
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        //Wenn man nun auf Play drückt:
                        mediaPlayer.start();

                        //Nun wird erneut auf ein stoppen umgesetzt:
                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        //Hole seine "ImageView" hinter der Play/Stop-Schaltflaeche heraus:
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    } else {
                        //Wenn ein anderer Wert vorhanden ist, wird das letzte Lied der Liste gespielt
                        //Erzeugt dafür einen neuen MediaPlayer:
                        mediaPlayer = new MediaPlayer();

                        // This branch always starts the last list entry and moves position to it.
                        position = datenAuslesen.size() - 1;
                        String[] dataSplit = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        //teilt den Titel:
                        titel = dataSplit[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        //Den Link:
                        url = dataSplit[2];
                        url = url.replace("]", "");

                        try {
                            //Lied wird auf das neue gewechselt
                            mediaPlayer.setDataSource(url);

                            //Asynchrones Voreinlesen:
                            mediaPlayer.prepareAsync();

                            //Startet das Lied, sobald alles vorbereitet wurde:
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
                            ImageView imageView = findViewById(R.id.imageView18);
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        //Setzt die automatische Wiedergabe des nächsten Liedes:
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        //Das Lied ist wiedergegeben und man kann es auch pausieren:
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        //Der Player gilt wieder als laufend:
                        startOderStop = 0;

                        //Zeigt wieder das Pause-Symbol:
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    }
                }
            });
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Stoppt zuerst das aktuelle Lied:
                    if (mediaPlayer != null) {
                        //stoppt das Lied:
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException ise) {
                            ise.printStackTrace();
                        }
                        //Gibt Speicherplatz frei:
                        mediaPlayer.release();
                    }

                    //Wenn Lieder geladen sind:
                    if (datenAuslesen != null) {
                        //Geht eine Position zurück oder springt ans Ende der Liste:
                        if (position > 0) {
                            position--;
                        } else {
                            // This wraps around: from index 0 the position goes to the last index,
                            // e.g. 4 for five songs.
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    //Der Player gilt wieder als laufend:
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    //Das Teil dann auch in eine Grafik umändern:
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] dataSplit = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    //Teilt erste Information dem Namen der Musik zu:
                    titel = dataSplit[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    //Teile der Variable URL die genaue URL zu
                    url = dataSplit[2];
                    url = url.replace("]", "");

                    //Initialisiert erneut das Mediaplayerobjekt:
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
                        // If setDataSource fails, the position moves one more step back and that
                        // song is tried once. A second failure shows the play icon. Example with four
                        // songs and position 0: the tap goes to 3, and if 3 fails it tries 2.
                        e.printStackTrace();
                        //Stoppt zuerst das aktuelle Lied:
                        if (mediaPlayer != null) {
                            //stoppt das Lied:
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            //Gibt Speicherplatz frei:
                            mediaPlayer.release();
                        } else {
                            position--;
                        }

                        //Wenn Lieder geladen sind:
                        if (datenAuslesen != null) {
                            //Geht eine Position zurück oder springt ans Ende der Liste:
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        //Der Player gilt wieder als laufend:
                        startOderStop = 0;

                        //Das Teil dann auch in eine Grafik umändern:
                        imageView.setImageResource(R.drawable.pause);

                        String[] dataSplit2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        //Teilt erste Information dem Namen der Musik zu:
                        titel = dataSplit2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        //Teile der Variable URL die genaue URL zu
                        url = dataSplit2[2];
                        url = url.replace("]", "");

                        //Initialisiert erneut das Mediaplayerobjekt:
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
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }

                    }
                    System.out.println(url);

                    //Packt es in die Liste in der Registry
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //Speichert die Position, von der aus begonnen werden soll
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // The position is rewritten on every change of song so that a later
                    // musicPlayer() call starts from it.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    //Init für das automatische abspielen:
                    nextSong();
                }
            });
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Stoppt zuerst das aktuelle Lied:
                    if (mediaPlayer != null) {
                        //stoppt das Lied:
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException ise) {
                            ise.printStackTrace();
                        }
                        //Gibt Speicherplatz frei:
                        mediaPlayer.release();
                    }

                    //Wenn Lieder geladen sind:
                    if (datenAuslesen != null) {
                        //Geht eine Position weiter oder springt an den Anfang der Liste:
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            // This wraps around: from the last index, e.g. 2 of three songs, the
                            // position goes to 0.
                            position = 0;
                        }
                    }

                    //Der Player gilt wieder als laufend:
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    //Das Teil dann auch in eine Grafik umändern:
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    //Zieht den Eintrag an der aktuellen Position aus der Liste heraus
                    String[] dataSplit = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    //Teilt erste Information dem Namen der Musik zu:
                    titel = dataSplit[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    //Teile der Variable URL die genaue URL zu
                    url = dataSplit[2];
                    url = url.replace("]", "");

                    //Initialisiert erneut das Mediaplayerobjekt:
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
                        // If setDataSource fails, the position moves one more step forward and
                        // that song is tried once. A second failure shows the play icon.
                        e.printStackTrace();

                        //Stoppt zuerst das aktuelle Lied:
                        if (mediaPlayer != null) {
                            //stoppt das Lied:
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            //Gibt Speicherplatz frei:
                            mediaPlayer.release();
                        } else {
                            position++;
                        }

                        //Wenn Lieder geladen sind:
                        if (datenAuslesen != null) {
                            //Geht eine Position weiter oder springt an den Anfang der Liste:
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        //Der Player gilt wieder als laufend:
                        startOderStop = 0;

                        //Das Teil dann auch in eine Grafik umändern:
                        imageView.setImageResource(R.drawable.pause);

                        String[] dataSplit2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        //Teilt erste Information dem Namen der Musik zu:
                        titel = dataSplit2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        //Teile der Variable URL die genaue URL zu
                        url = dataSplit2[2];
                        url = url.replace("]", "");

                        //Initialisiert erneut das Mediaplayerobjekt:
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
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }

                    }

                    System.out.println(url);

                    //Packt es in Die Liste in der Registry:
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //Speichert die Position, von der aus begonnen werden soll
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    //Init:
                    nextSong();
                }
            });
        }
        else {
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    //Funktion für den next-Song und die Wiedergabemodi
    //Schaut zunächst, welcher Modus eingestellt ist:
    public void nextSong() {
        //Erzeugt ein Event, was die bestimmten bedingungen hat:
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // A completion listener belongs to a single MediaPlayer. So every branch that creates
            // a new player calls nextSong() again to attach a listener to it. The mode is read
            // only when a song finishes, so a change applies to the next transition.
            @Override
            public void onCompletion(MediaPlayer player) {
                //Der Wiedergabemodus wird aus den SharedPreferences gelesen:
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                //Bedingungen:
                //Wiedergabe 0: spielt das vorherige Lied der Liste, am Anfang wird gestoppt:
                if (wiedergabe == 0) {
                    //Stoppt zuerst das aktuelle Lied:
                    if (mediaPlayer != null) {
                        //stoppt das Lied:
                        mediaPlayer.stop();
                        //Gibt Speicherplatz frei:
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    //Wenn Lieder geladen sind:
                    if (datenAuslesen != null) {
                        //Geht eine Position zurück, sofern noch eine vorhanden ist:
                        if (position - 1 >= 0) {
                            // Mode 0 only moves backwards and never wraps. Example with 4 songs:
                            // position 2 goes to 1 with info 1. Position 0, or a position at or
                            // beyond the list size, gives info 0 and playback stops.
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
                        //Teilt also die URL zu:
                        String[] dataSplit = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        //Teilt erste Information dem Namen der Musik zu:
                        titel = dataSplit[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        //Teile der Variable URL die genaue URL zu
                        url = dataSplit[2];
                        url = url.replace("]", "");
                        //Erzeugt einen neuen MediaPlayer:
                        mediaPlayer = new MediaPlayer();

                        try {
                            //Lied wird gesetzt
                            mediaPlayer.setDataSource(url);

                            //Bereitet vor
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


                        //Registriert das neue Mediaplayerobjekt:
                        MediaPlayerRegistry.mList.add(mediaPlayer);


                        //Speichert die Position, von der aus begonnen werden soll
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        //Das Lied stoppen
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        //Zeigt das Play-Symbol:
                        ImageView imageView = findViewById(R.id.imageView18);
                        // With startOderStop at 2, the next tap on the play button takes the third
                        // branch of that handler and starts the last entry of the list, which
                        // becomes the saved position.
                        imageView.setImageResource(R.drawable.play);
                    }

                    //Ende der wiedergabe = 0:
                } else if (wiedergabe == 1) {
                    //Wiedergabe 1: spielt die Liste rückwärts in einer Schleife ab:
                    //Stoppt zuerst das aktuelle Lied:
                    if (mediaPlayer != null) {
                        //stoppt das Lied:
                        mediaPlayer.stop();
                        //Gibt Speicherplatz frei:
                        mediaPlayer.release();
                    } else {
                        // Without a player, mode 1 steps one extra position, but only while
                        // position is above 0.
                        if (position > 0) {
                            position--;
                        }
                    }
                    //Wenn Lieder geladen sind:
                    if (datenAuslesen != null) {
                        //Geht eine Position zurück oder springt ans Ende der Liste:
                        if (position > 0) {
                            position--;
                        } else {
                            // Mode 1 wraps around: from position 0 it jumps to the last index,
                            // e.g. 3 for a list of 4 songs.
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    //Teilt also die URL zu:
                    String[] dataSplit = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    //Teilt erste Information dem Namen der Musik zu:
                    titel = dataSplit[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    //Teile der Variable URL die genaue URL zu
                    url = dataSplit[2];
                    url = url.replace("]", "");
                    //Erzeugt einen neuen MediaPlayer:
                    mediaPlayer = new MediaPlayer();

                    try {
                        //Lied wird gesetzt
                        mediaPlayer.setDataSource(url);

                        //Bereitet vor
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

                    //Registriert das neue Mediaplayerobjekt:
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //Speichert die Position, von der aus begonnen werden soll
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                } else if (wiedergabe == 2) {
                    //Wiedergabe 2: wiederholt das aktuelle Lied:
                    mediaPlayer.release();

                    //Spielt das Lied an der aktuellen Position erneut:
                    String[] dataSplit = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    //Teilt erste Information dem Namen der Musik zu:
                    titel = dataSplit[0];
                    // Mode 2 keeps position, so the same entry is read again and played from the
                    // start.
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    //Teile der Variable URL die genaue URL zu
                    url = dataSplit[2];
                    url = url.replace("]", "");
                    //Erzeugt einen neuen MediaPlayer:
                    mediaPlayer = new MediaPlayer();

                    try {
                        //Lied wird gesetzt
                        mediaPlayer.setDataSource(url);

                        //Bereitet vor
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

                    //Registriert das neue Mediaplayerobjekt:
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //Speichert die Position, von der aus begonnen werden soll
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // For mode values other than 0, 1 and 2, nothing happens on completion and the
                    // finished player stays as it is.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });
    }
}
