/*
 * Turns form input into daily nutrition values, and runs a small music bar on the same screen. The
 * spinner listeners turn each choice into a number field: age in years, an activity factor, and a
 * sex code. The confirm button reads weight and height from the text fields and combines them with
 * those fields. It writes four result strings and a flag to preferences, then finishes. Each time
 * the screen resumes, musicPlayer either hides the bar or adopts a registered MediaPlayer and
 * reloads the saved playlist. It then wires play/pause, previous and next buttons, all sharing
 * mediaPlayer, position, datenAuslesen and startOderStop, while nextSong chains a completion
 * listener onto each new player to pick the following track.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Form screen that derives daily protein, calorie, carbohydrate and fat values from weight,
 * height, age, activity and sex. It stores them in the shared "com.ixmenix.new_app" preferences
 * and closes. It also hosts the shared music bar.
 */
public class x_naehrwerteberechner extends AppCompatActivity {
    /**
     * Both fields are read as text only when the confirm button is pressed, so edits made after a
     * spinner change still count.
     */
    EditText kgEditText, cmEditText;
    Spinner alterSp, aktivSpinner, geschlechtSpinner;
    /**
     * Filled by the spinner listeners and the confirm handler; a value whose selection callback
     * never ran keeps the Java default 0.0, and a PAL of 0.0 would turn the calorie result into 0.
     */
    double kg, cm, PAL, kalorien, proteine, kohlenhydrate, fett;
    /**
     * Geschlecht is 0 until the sex spinner reports a selection, and the calorie step treats any
     * value other than 1 like code 2.
     */
    int alterINT, Geschlecht;

    /**
     * Every key read or written on this screen goes through this one preferences file; musicPlayer
     * reopens the same file and assigns it again.
     */
    SharedPreferences sharedPreferences;

    ImageView home, einstellungen;

    MediaPlayer mediaPlayer;
    /**
     * startOderStop drives the play/pause button: 0 means playing, 1 means paused with a live
     * player, and 2 means there is no usable player, so the next press builds a new one. position
     * is the index into datenAuslesen of the current track.
     */
    int startOderStop, position;
    TextView textViewTitel;

    RelativeLayout sprachasisstentBTN;

    /**
     * Playlist read from preferences; each entry is split on a fixed separator and must give at
     * least three parts, with the title at index 0 and the URL at index 2.
     */
    ArrayList<String> datenAuslesen;

    /**
     * Title and URL of the current track, cut from the playlist entry with the leading "[" and
     * trailing "]" removed.
     */
    String titel, url;
    /**
     * info is set to 1 by the completion handler when an earlier track exists to play in mode 0.
     * wiedergabe holds the playback mode read at each completion, where 0, 1 and 2 are handled.
     */
    int info, p, wiedergabe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x_naehrwerteberechner);
        // Fixed portrait orientation means the activity is not recreated on rotation, so the
        // listener-filled fields are not reset by turning the device.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Opened before any listener is attached, because the confirm, home and settings handlers
        // all write through this reference.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // variabeln, EditTexte und Spinner definieren
        kgEditText = findViewById(R.id.editText18);
        cmEditText = findViewById(R.id.editText17);
        alterSp = findViewById(R.id.spinner);
        aktivSpinner = findViewById(R.id.spinner2);
        geschlechtSpinner = findViewById(R.id.spinner3);

        // Spinner mit einträgen befüllen (Alter Spinner, 14-99)
        ArrayList<String> alter = new ArrayList<>();
        // Entries are added in ascending order, so spinner position n corresponds to age 14 + n;
        // for example, position 16 is "30".
        alter.add("14");
        alter.add("15");
        alter.add("16");
        alter.add("17");
        alter.add("18");
        alter.add("19");
        alter.add("20");
        alter.add("21");
        alter.add("22");
        alter.add("23");
        alter.add("24");
        alter.add("25");
        alter.add("26");
        alter.add("27");
        alter.add("28");
        alter.add("29");
        alter.add("30");
        alter.add("31");
        alter.add("32");
        alter.add("33");
        alter.add("34");
        alter.add("35");
        alter.add("36");
        alter.add("37");
        alter.add("38");
        alter.add("39");
        alter.add("40");
        alter.add("41");
        alter.add("42");
        alter.add("43");
        alter.add("44");
        alter.add("45");
        alter.add("46");
        alter.add("47");
        alter.add("48");
        alter.add("49");
        alter.add("50");
        alter.add("51");
        alter.add("52");
        alter.add("53");
        alter.add("54");
        alter.add("55");
        alter.add("56");
        alter.add("57");
        alter.add("58");
        alter.add("59");
        alter.add("60");
        alter.add("61");
        alter.add("62");
        alter.add("63");
        alter.add("64");
        alter.add("65");
        alter.add("66");
        alter.add("67");
        alter.add("68");
        alter.add("69");
        alter.add("70");
        alter.add("71");
        alter.add("72");
        alter.add("73");
        alter.add("74");
        alter.add("75");
        alter.add("76");
        alter.add("77");
        alter.add("78");
        alter.add("79");
        alter.add("80");
        alter.add("81");
        alter.add("82");
        alter.add("83");
        alter.add("84");
        alter.add("85");
        alter.add("86");
        alter.add("87");
        alter.add("88");
        alter.add("89");
        alter.add("90");
        alter.add("91");
        alter.add("92");
        alter.add("93");
        alter.add("94");
        alter.add("95");
        alter.add("96");
        alter.add("97");
        alter.add("98");
        alter.add("99");

        // The same item layout is used for the closed spinner and for its drop-down rows.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_aussehen_zwei, alter);
        dataAdapter.setDropDownViewResource(R.layout.spinner_aussehen_zwei);

        alterSp.setAdapter(dataAdapter);

        alterSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected string is parsed back to an int rather than computed from the
                // position, so the list contents alone decide the age; "30" gives alterINT = 30.
                alterINT = Integer.parseInt(alter.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Für Aktiv Spinner
        ArrayList<String> aktiv = new ArrayList<>();
        // The order of these three entries matters, because the listener maps positions 0, 1 and 2
        // to activity factors, not the text.
        aktiv.add("wenig");
        aktiv.add("mittel");
        aktiv.add("viel");

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this,
                R.layout.spinner_aussehen_zwei, aktiv);
        dataAdapter2.setDropDownViewResource(R.layout.spinner_aussehen_zwei);

        aktivSpinner.setAdapter(dataAdapter2);

        aktivSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Activity factor that multiplies the base calorie value: "wenig" gives 1.2,
                // "mittel" 1.6, and any later position 2.0.
                if(position == 0) {
                    PAL = 1.2;
                }
                else if(position == 1) {
                    PAL = 1.6;
                }
                else {
                    PAL = 2.0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // für Geschlecht Spinner
        ArrayList<String> geschlecht = new ArrayList<>();
        // The listener maps by position, so reordering these two entries would swap the stored sex
        // codes.
        geschlecht.add("Männlich");
        geschlecht.add("Weiblich");

        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(this,
                R.layout.spinner_aussehen_zwei, geschlecht);
        dataAdapter3.setDropDownViewResource(R.layout.spinner_aussehen_zwei);

        geschlechtSpinner.setAdapter(dataAdapter3);

        geschlechtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sex codes: "Männlich" stores 1, which the calorie step tests for, and
                // "Weiblich" stores 2.
                if(position == 0) {
                    Geschlecht = 1;
                }
                else if(position == 1) {
                    Geschlecht = 2;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // beim klick auf Ja drücken alle werte berechnen, übergeben und auch vernichten, also schließen
        findViewById(R.id.ja2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both text fields must be non-empty before any parsing; an empty field shows the
                // same "fill in all fields" toast as bad input, and nothing is stored.
                if(!kgEditText.getText().toString().isEmpty()) {
                    if(!cmEditText.getText().toString().isEmpty()) {
                        // Double.parseDouble accepts only a dot as the decimal sign, so input like
                        // "70,5" throws here and the handler leaves without computing or saving
                        // anything.
                        try {
                            kg = Double.parseDouble(kgEditText.getText().toString());
                            cm = Double.parseDouble(cmEditText.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(x_naehrwerteberechner.this, "Bitte gebe die Informationen in alle Felder ein!", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Only upper limits are applied: weight is capped at 300 and height at
                        // 250, each with a short toast, while smaller values, including zero, are
                        // used as entered.
                        if(kg > 300) {
                            kg = 300;
                            Toast.makeText(x_naehrwerteberechner.this, "Es wurde mit 300Kg weitergerechnet", Toast.LENGTH_SHORT).show();
                        }

                        if(cm > 250) {
                            cm = 250;
                            Toast.makeText(x_naehrwerteberechner.this, "Es wurde mit 250cm weitergerechnet", Toast.LENGTH_SHORT).show();
                        }

                        // berechnung Proteine
                        proteine = kg * 1.2;

                        // berechnung Kalorien
                        if (Geschlecht == 1) {
                            kalorien = 66.47 + (13.7 * kg) + (5 * cm) - (6.8 * alterINT);
                            kalorien = kalorien * PAL;
                        } else {
                            // Reached for code 2 and also for the initial code 0; it uses the
                            // second set of constants with the same inputs and factor.
                            kalorien = 655.1 + (9.6 * kg) + (1.8 * cm) - (4.7 * alterINT);
                            kalorien = kalorien * PAL;
                        }

                        // berechnung Kohlenhydrate
                        kohlenhydrate = (kalorien / 4) / 2;

                        // berechnung Fett
                        double BMI = kg / ((cm / 100) * (cm / 100));
                        double normalgewicht = kg * (1.0 - BMI / 100.0);
                        fett = normalgewicht;

                        // werte über shardPreferences übergeben
                        sharedPreferences.edit().remove("proteineNW").apply();
                        sharedPreferences.edit().remove("kalorienNW").apply();
                        sharedPreferences.edit().remove("kohlenhydrateNW").apply();
                        sharedPreferences.edit().remove("fettNW").apply();
                        sharedPreferences.edit().putString("proteineNW", String.valueOf(proteine)).apply();
                        // Only calories are truncated to an int before storing: 2714.352 becomes
                        // "2714". The other three keep their full double text, such as "84.0".
                        int kalorienBetrag = (int) kalorien;
                        sharedPreferences.edit().putString("kalorienNW", String.valueOf(kalorienBetrag)).apply();
                        sharedPreferences.edit().putString("kohlenhydrateNW", String.valueOf(kohlenhydrate)).apply();
                        sharedPreferences.edit().putString("fettNW", String.valueOf(fett)).apply();
                        sharedPreferences.edit().remove("NWAktiv").apply();
                        // Set to 1 only after the four values have been queued, so the flag is
                        // never written for a run that failed parsing.
                        sharedPreferences.edit().putInt("NWAktiv", 1).apply();
                        // The screen closes right after saving; no result Intent is returned, so
                        // the values travel only through preferences.
                        finish();

                    }
                    else {
                        Toast.makeText(x_naehrwerteberechner.this, "Bitte gebe die Informationen in alle Felder ein!", Toast.LENGTH_LONG).show();
                    }
                }
                else {
                    Toast.makeText(x_naehrwerteberechner.this, "Bitte gebe die Informationen in alle Felder ein!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Icons (home und einstellungen)
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() does not end this method, so the home flag is still written; onResume
                // also finishes the screen when this flag is 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the settings screen on top and marks einstAktiv. This screen stays on the
                // back stack underneath.
                Intent intent = new Intent(x_naehrwerteberechner.this, einstellungen.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The voice-input screen is opened on top; onResume clears sprachassistentText
                // each time this screen comes back.
                Intent myIntent = new Intent(x_naehrwerteberechner.this, y_sprachassistent_input.class);
                startActivity(myIntent);
            }
        });

        // The music bar starts hidden and the plain header shown; musicPlayer, run from onResume
        // after onCreate, decides the final state.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records a back press as backNW = 2. The super call then handles the key normally, which
        // closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            sharedPreferences.edit().remove("backNW").apply();
            sharedPreferences.edit().putInt("backNW", 2).apply();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPrefs = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // Cleared on every resume, including the first one after onCreate.
        sharedPrefs.edit().remove("sprachassistentText").apply();

        // Runs before the home and settings checks, so the bar is rebuilt even on a resume that
        // then finishes at once.
        musicPlayer();

        // These flags are read but not reset here, so while home stays 1, every later resume of
        // this screen closes it immediately.
        if(sharedPrefs.getInt("home", 0) == 1) {
            finish();
        }
        else if(sharedPrefs.getInt("einst", 0) == 1) {
            finish();
        }
    }

    public void musicPlayer() {
        // A flag of 1 means music was left playing. Only then is the bar shown and its buttons
        // wired; otherwise the header is shown again.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked again at click time, because the pause button sets the flag to 0.
                    // Switching views is allowed only while music plays.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent musicPlayerIntent = new Intent(x_naehrwerteberechner.this, zzzzzzzzzz_music_player_aufruf.class);
                        // The current player is added to the shared registry before this screen
                        // closes, so the music screen is opened with it registered.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(musicPlayerIntent);
                        finish();
                    }
                    else {
                        Toast.makeText(x_naehrwerteberechner.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered player is playing, the last registry entry, not necessarily the
            // playing one, becomes mediaPlayer and gets a completion listener. Each playing entry
            // repeats this, which sets the listener again on that same last player.
            for (MediaPlayer CheckMusic : MediaPlayerRegistry.mList) {
                if (CheckMusic != null) {
                    try {
                        if (CheckMusic.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();
            try {
                // The default is a serialized empty list, so a missing "music_player" key gives an
                // empty playlist and the error toast below, not an exception.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a valid saved position, the last index is used.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // The entry must split into at least three parts, or reading parts[2] throws
                // ArrayIndexOutOfBoundsException.
                String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = parts[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = parts[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar is entered in the playing state with a pause icon, and the flag is written
            // as 1 again.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageView18 = findViewById(R.id.imageView18);
            imageView18.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pressing in state 0 pauses. With no player, it jumps to state 2 so the
                    // following press builds a fresh one.
                    if (startOderStop == 0) {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            startOderStop = 1;
                        } else {
                            startOderStop = 2;
                        }
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.play);
                    }
                    else if (startOderStop == 1) {
                        // State 1 assumes mediaPlayer is the player paused above, so it resumes it
                        // in place.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.pause);
                    }
                    else {
                        // State 2 starts the last playlist entry rather than the saved position,
                        // and it stores that index as the new position.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String datenauslesen = datenAuslesen.get(position);
                        String[] parts = datenauslesen.split("~a#ü#ü#y~");

                        titel = parts[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = parts[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once, and the listener starts playback when
                            // preparation finishes.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If the source cannot be set, the new player is released and the
                            // button stays in state 2 with a play icon, so another press retries.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageView18 = findViewById(R.id.imageView18);
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Registered so other screens and the resume loop can find it, and given a
                        // completion listener through nextSong.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous track: the old player is stopped and released first, then the index steps
            // down with wraparound. On a three-entry list, index 0 goes to 2.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mediaPlayer != null) {
                        try {
                            // stop() throws IllegalStateException on a player that was never
                            // prepared. It is caught so release() still runs.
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
                    ImageView imageView18 = findViewById(R.id.imageView18);
                    imageView18.setImageResource(R.drawable.pause);
                    // Uses datenAuslesen outside the null check above, so an empty or missing
                    // playlist makes get() throw here.
                    String datenauslesen = datenAuslesen.get(position);
                    String[] parts = datenauslesen.split("~a#ü#ü#y~");

                    titel = parts[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = parts[2];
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
                        imageView18.setImageResource(R.drawable.pause);
                        String datenauslesen2 = datenAuslesen.get(position);
                        String[] parts2 = datenauslesen2.split("~a#ü#ü#y~");

                        titel = parts2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = parts2[2];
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
                            imageView18.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The saved position lets the next resume start the bar with the same title.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Next track works like the previous button in reverse; the last index wraps to 0, so
            // on a three-entry list index 2 goes to 0.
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
                    ImageView imageView18 = findViewById(R.id.imageView18);
                    imageView18.setImageResource(R.drawable.pause);
                    String datenauslesen = datenAuslesen.get(position);
                    String[] parts = datenauslesen.split("~a#ü#ü#y~");

                    titel = parts[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = parts[2];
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
                        // Same single retry as the previous button, moving one more step forward
                        // with the same wraparound.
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
                        imageView18.setImageResource(R.drawable.pause);
                        String datenauslesen2 = datenAuslesen.get(position);
                        String[] parts2 = datenauslesen2.split("~a#ü#ü#y~");

                        titel = parts2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = parts2[2];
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
        }
        else {
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a completion listener to the current mediaPlayer only. Each player created inside
     * the handler calls nextSong again, which keeps the chain going one track at a time.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read when a track ends, so changing the preference affects the next
                // completion, not the track already playing.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                // Mode 0 walks toward index 0 without wrapping: from position 2 it plays 1, then
                // 0, and after index 0 ends, info stays 0 and playback stops.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // A lower track is played only if position − 1 is at least 0 and position
                        // is still inside the list, and info records that outcome.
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
                        String datenauslesen = datenAuslesen.get(position);
                        String[] parts = datenauslesen.split("~a#ü#ü#y~");

                        titel = parts[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = parts[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        // A failed setDataSource is only logged; the player is still registered
                        // and its position saved, and it never reaches onPrepared.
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
                        // End of the list in mode 0: state 2 and flag 0 make the next play press
                        // start a new player, and the icon switches to play.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.play);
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
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String datenauslesen = datenAuslesen.get(position);
                    String[] parts = datenauslesen.split("~a#ü#ü#y~");

                    titel = parts[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = parts[2];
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
                } else if (wiedergabe == 2) {
                    mediaPlayer.release();
                    String datenauslesen = datenAuslesen.get(position);
                    String[] parts = datenauslesen.split("~a#ü#ü#y~");

                    titel = parts[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = parts[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Here the prepared listener is set after the try block, and it is set even
                    // when setDataSource failed.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    System.out.println(url);
                    // Every new player is appended to the registry, so the list grows by one entry
                    // per track change.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            }
        });
    }
}
