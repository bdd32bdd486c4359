/*
 * Saves a food the user enters by its per-100 g values and shows a small music-player bar over the
 * form. The save button checks grams and kcal, berechnung scales all four values to the eaten
 * amount, and the click handler then merges the result into today's running totals under
 * "datenKalorien" and extends the day log under "datenBereitsGegessen" before closing. Both lists
 * are ArrayLists turned into strings by speichern_von_arrays and kept in the "com.ixmenix.new_app"
 * preferences. onResume calls musicPlayer; when the shared play flag is 1, it swaps the form for
 * the bar and wires play/pause, previous and next to the "music_player" playlist. nextSong chains
 * each new MediaPlayer's completion to the next track.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The form's parsed numbers and the player state are kept as fields because the click handlers,
 * berechnung, musicPlayer and nextSong all read and write them.
 */
public class z_kalorienzaehler_eigene_lebensmittel extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    ImageView home, einstellungen;
    /**
     * The ...100g fields hold what was typed per 100 g. eiweiss, fett, kohlenhydrate and kcal hold
     * those values scaled to gramm by berechnung, and on a same-day save today's stored totals are
     * added onto them.
     */
    double eiweiss100g, fett100g, kohlenhydrate100g, kcal100g, eiweiss, fett, kohlenhydrate, kcal, gramm;
    EditText grammEditText, kcalEditText, fettEditText, kohlenhydrateEditText, eiweissEditText;
    RelativeLayout sprachasisstentBTN;
    /**
     * Play state shared by the player handlers: 0 while playing, 1 after a pause, 2 once playback
     * has stopped. In state 2 the next play press builds a new player.
     */
    int startOderStop;
    /**
     * The player this activity controls. Each track change releases it and replaces it with a new
     * instance, which is also appended to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    String url, titel;
    /**
     * position indexes datenAuslesen and is mirrored to "positionMusicPlayerSP" after track
     * changes. wiedergabe is the playback mode that nextSong reads again at every completion.
     */
    int position, wiedergabe;
    /**
     * Playlist loaded from "music_player". Split on the separator, part 0 of an entry is the title
     * and part 2 is the URL.
     */
    ArrayList<String> datenAuslesen;
    TextView textViewTitel;
    /**
     * Set only by nextSong in mode 0: 1 when there is an earlier track to continue with, 0 when
     * playback should stop.
     */
    int info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z_kalorienzaehler_eigene_lebensmittel);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Every key this class reads or writes lives in this one private preferences file.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        grammEditText = findViewById(R.id.editText);
        kcalEditText = findViewById(R.id.editText3);
        fettEditText = findViewById(R.id.editText7);
        kohlenhydrateEditText = findViewById(R.id.editText8);
        eiweissEditText = findViewById(R.id.editText9);

        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kcal and grams are required. A lone "." is rejected as well, because
                // Double.parseDouble cannot parse it. Fat, carbohydrates and protein are optional
                // and are defaulted inside berechnung.
                if (kcalEditText.getText().toString().isEmpty()) {
                    Toast.makeText(z_kalorienzaehler_eigene_lebensmittel.this, "Gebe bitte deine Werte ein!", Toast.LENGTH_SHORT).show();
                } else if (kcalEditText.getText().toString().equals(".")) {
                    Toast.makeText(z_kalorienzaehler_eigene_lebensmittel.this, "Gebe bitte deine Werte ein!", Toast.LENGTH_SHORT).show();
                } else if (grammEditText.getText().toString().isEmpty()) {
                    Toast.makeText(z_kalorienzaehler_eigene_lebensmittel.this, "Gebe bitte deine Werte ein!", Toast.LENGTH_SHORT).show();
                } else if (grammEditText.getText().toString().equals(".")) {
                    Toast.makeText(z_kalorienzaehler_eigene_lebensmittel.this, "Gebe bitte deine Werte ein!", Toast.LENGTH_SHORT).show();
                } else {
                    // gramm must be set before berechnung runs, because it multiplies every
                    // per-100 g value by this field.
                    gramm = Double.parseDouble(grammEditText.getText().toString());
                    berechnung();
                    ArrayList<String> datenAuslesen = new ArrayList<>();
                    DecimalFormat format = new DecimalFormat("#.##");
                    DecimalFormat wholeNumberFormat = new DecimalFormat("#");
                    int auslesenId = datenAuslesen.size();
                    System.out.println(auslesenId);
                    ArrayList<String> datenAuslesen2 = new ArrayList<>();
                    try {
                        // A missing key falls back to a serialized empty list, so the first save
                        // starts from an empty list instead of failing.
                        datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("datenKalorien", speichern_von_arrays.serialize(new ArrayList<String>())));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The list's toString is flattened and split on commas to reach its newest
                    // entry. This works only because stored numbers never contain a comma; the
                    // replace calls further down make sure of that.
                    String auslesen = datenAuslesen2.toString();
                    auslesen = auslesen.replace("[", "");
                    auslesen = auslesen.replace("]", "");
                    String[] auslesen1 = auslesen.split(",");
                    int id = auslesen1.length - 1;
                    auslesen = auslesen1[id];
                    String[] auslesen2 = auslesen.split(" ");
                    // Today's date uses the same dd.MM.yyyy text the stored entries start with, so
                    // a plain string comparison tells whether the newest entry belongs to today.
                    String date = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());

                    // The stored list's toString puts ", " before its last entry, so splitting
                    // that entry on spaces leaves an empty first token. The date is therefore at
                    // index 1, kcal at 2, protein at 4, fat at 6 and carbohydrates at 8. This
                    // matches the layout written further down. An empty list leaves one empty
                    // token, and the date is then taken as empty.
                    String dateGefressen = auslesen2.length > 1 ? auslesen2[1] : "";
                    double kcalDouble = kcal;
                    // The cast truncates instead of rounding, so 99.9 kcal becomes 99. Totals stay
                    // integers, which is why Integer.parseInt can read them back below.
                    int kcalInt = (int) kcalDouble;

                    // Same day: the totals stored so far are added onto the new portion, so the
                    // entry written below carries the running total. Example: 1200 kcal stored
                    // plus a 150 kcal portion gives 1350.
                    if (date.equals(dateGefressen)) {
                        String kcalGefressenString = auslesen2[2];
                        int kcalGefressen = Integer.parseInt(kcalGefressenString);
                        kcalInt = kcalInt + kcalGefressen;

                        String eiweissGefressenString = auslesen2[4];
                        double eiweissGefressenDouble = Double.parseDouble(eiweissGefressenString);
                        // The fields themselves are increased, so the formatted strings built
                        // below already include the earlier totals.
                        eiweiss = eiweiss + eiweissGefressenDouble;

                        String kohlenhydrateGefressenString = auslesen2[8];
                        double kohlenhydrateGefressenDouble = Double.parseDouble(kohlenhydrateGefressenString);
                        kohlenhydrate = kohlenhydrate + kohlenhydrateGefressenDouble;

                        String fettGefressenString = auslesen2[6];
                        double fettGefressenDouble = Double.parseDouble(fettGefressenString);
                        fett = fett + fettGefressenDouble;
                    } else {
                        // Different day or empty list: the new entry starts the day's totals from
                        // this portion alone.
                        System.out.println("Noch nicht vorhanden");
                    }

                    // The local Strings shadow the fields, so the qualified this.eiweiss reads the
                    // double. "#.##" keeps at most two decimals and drops trailing zeros, so 2.5
                    // prints as 2.5 and 3.0 as 3. Under the default locale the decimal mark may be
                    // a comma. It is replaced by a dot so the entry survives the comma split used
                    // when reading.
                    String eiweiss = format.format(z_kalorienzaehler_eigene_lebensmittel.this.eiweiss);
                    eiweiss = eiweiss.replace(",", ".");

                    String fett = format.format(z_kalorienzaehler_eigene_lebensmittel.this.fett);
                    fett = fett.replace(",", ".");

                    String kohlenhydrate = format.format(z_kalorienzaehler_eigene_lebensmittel.this.kohlenhydrate);
                    kohlenhydrate = kohlenhydrate.replace(",", ".");

                    // Eintrag: Datum kcal 0 Eiweiß 0 Fett 0 Kohlenhydrate 0
                    datenAuslesen2.add(date + " " + kcalInt + " " + 0 + " " + eiweiss + " " + 0 + " " + fett + " " + 0 + " " + kohlenhydrate + " " + 0);
                    System.out.println(datenAuslesen2.size());
                    int anzahl = datenAuslesen2.size();
                    // Keeps the list at no more than two entries: the first entry ever stored
                    // stays, and the slot after it is replaced on each save. Example: [A, B] plus
                    // C gives [A, B, C], then B at index 1 is removed, leaving [A, C]. This runs
                    // whether or not the date matched.
                    if (anzahl > 2) {
                        datenAuslesen2.remove(anzahl - 2);
                    }
                    try {
                        sharedPreferences.edit().putString("datenKalorien", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }



                    ArrayList<String> datenAuslesenBereitsGegessen = new ArrayList<>();
                    try {
                        datenAuslesenBereitsGegessen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("datenBereitsGegessen", speichern_von_arrays.serialize(new ArrayList<String>())));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The day log is flattened the same way. The trimming below keeps this list at
                    // exactly one entry after the first save, so its newest entry has no leading
                    // space and the date sits at index 0.
                    auslesen = datenAuslesenBereitsGegessen.toString();
                    auslesen = auslesen.replace("[", "");
                    auslesen = auslesen.replace("]", "");
                    String[] auslesenMitKomma2 = auslesen.split(",");
                    String datenEinesTagesFrüheres = auslesenMitKomma2[auslesenMitKomma2.length - 1];
                    String[] datenEinesTages2 = datenEinesTagesFrüheres.split(" ");
                    String dateBereitsGegessen = datenEinesTages2[0];
                    // Same day: the old log line is extended by the resource id R.drawable.b1 and
                    // this portion's whole kcal, so one line gathers every portion of the day as
                    // repeated id/kcal pairs. On a new day a fresh line starts with the date.
                    if (date.equals(dateBereitsGegessen)) {

                        // Removes any comma or bracket left over from the toString flattening
                        // before the line is stored again.
                        datenEinesTagesFrüheres = datenEinesTagesFrüheres.replace(",", "");
                        datenEinesTagesFrüheres = datenEinesTagesFrüheres.replace("[", "");
                        datenEinesTagesFrüheres = datenEinesTagesFrüheres.replace("]", "");
                        datenAuslesenBereitsGegessen.add(datenEinesTagesFrüheres + " " + R.drawable.b1 + " " + (int) kcal);
                    } else {
                        datenAuslesenBereitsGegessen.add(date + " " + R.drawable.b1 + " " + (int) kcal);
                    }
                    int anzahlBereitsGegessen = datenAuslesenBereitsGegessen.size();
                    // Drops the previous line so only the one just added remains: [old] plus new
                    // gives [old, new], then index 0 goes, leaving [new]. An empty list only grows
                    // to one entry and is not trimmed.
                    if (anzahlBereitsGegessen > 1) {
                        datenAuslesenBereitsGegessen.remove(anzahlBereitsGegessen - 2);
                    }
                    System.out.println(datenAuslesenBereitsGegessen);
                    try {
                        sharedPreferences.edit().putString("datenBereitsGegessen", speichern_von_arrays.serialize(datenAuslesenBereitsGegessen)).apply();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Closes the activity once both lists have been handed to the preferences
                    // editor.
                    finish();
                }
            }
        });


        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Writes the same "home" flag that onResume checks before it closes this activity.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent einstellungen = new Intent(z_kalorienzaehler_eigene_lebensmittel.this, com.ixmenix.inture_finally.einstellungen.class);
                startActivity(einstellungen);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sprachassistentInput = new Intent(z_kalorienzaehler_eigene_lebensmittel.this, y_sprachassistent_input.class);
                startActivity(sprachassistentInput);
            }
        });

        // By default the form is visible and the player bar hidden. onResume runs after onCreate,
        // and musicPlayer swaps the two when music is flagged as playing.
        ConstraintLayout clonMusic = findViewById(R.id.clMusic);
        clonMusic.setVisibility(View.GONE);
        ConstraintLayout inhaltLayout = findViewById(R.id.constraintLayout12);
        inhaltLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // This local variable shadows the field but opens the same preferences file, so both see
        // the same values.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        musicPlayer();
        // A "home" or "einst" flag set to 1 makes this activity close as soon as it resumes. This
        // class sets "home" only after it has already called finish.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Needs a parseable kcal field, which the save handler has checked. Fat, carbohydrates and
     * protein count as 0 when empty or a lone ".". Each value is divided by 100 and multiplied by
     * gramm. Example: 250 kcal and 10 g fat per 100 g at 40 g give kcal 100 and fett 4.
     */
    public void berechnung() {
        kcal100g = Double.parseDouble(kcalEditText.getText().toString());
        if (fettEditText.getText().toString().isEmpty()) {
            System.out.println("Kein Eintrag Vorhanden");
            fett100g = 0.00;
        } else if (fettEditText.getText().toString().equals(".")) {
            System.out.println("Kein Eintrag Vorhanden");
            fett100g = 0.00;
        } else {
            fett100g = Double.parseDouble(fettEditText.getText().toString());
        }

        if (kohlenhydrateEditText.getText().toString().isEmpty()) {
            System.out.println("Kein Eintrag Vorhanden");
            kohlenhydrate100g = 0.00;
        } else if (kohlenhydrateEditText.getText().toString().equals(".")) {
            System.out.println("Kein Eintrag Vorhanden");
            kohlenhydrate100g = 0.00;
        } else {
            kohlenhydrate100g = Double.parseDouble(kohlenhydrateEditText.getText().toString());
        }

        if (eiweissEditText.getText().toString().isEmpty()) {
            System.out.println("Kein Eintrag Vorhanden");
            eiweiss100g = 0.00;
        } else if (eiweissEditText.getText().toString().equals(".")) {
            System.out.println("Kein Eintrag Vorhanden");
            eiweiss100g = 0.00;
        } else {
            eiweiss100g = Double.parseDouble(eiweissEditText.getText().toString());
        }

        eiweiss = (eiweiss100g / 100) * gramm;
        fett = (fett100g / 100) * gramm;
        kohlenhydrate = (kohlenhydrate100g / 100) * gramm;
        kcal = (kcal100g / 100) * gramm;
    }

    /**
     * Does its work only when "musicPlayerPauseUndPlay" is 1; otherwise it restores the form. When
     * active, it shows the bar, adopts a playing player from the registry, reloads the playlist
     * and title, and installs the three button handlers. It runs on every resume, so each run
     * replaces the handlers set before.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            ConstraintLayout clonMusic = findViewById(R.id.clMusic);
            clonMusic.setVisibility(View.VISIBLE);
            ConstraintLayout inhaltLayout = findViewById(R.id.constraintLayout12);
            inhaltLayout.setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is checked again at click time, because pausing sets it to 0 after
                    // this listener was installed. The current player is added to the registry
                    // before switching to the full player screen and closing this one.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent music_player = new Intent(z_kalorienzaehler_eigene_lebensmittel.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(music_player);
                        finish();
                    } else {
                        Toast.makeText(z_kalorienzaehler_eigene_lebensmittel.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }

                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered player is still playing, this activity takes the registry's last
            // entry as its own and attaches the completion chain to it. isPlaying throws
            // IllegalStateException on a released player; the catch absorbs it so one stale entry
            // does not end the loop.
            for (MediaPlayer myItem : MediaPlayerRegistry.mList) {
                if (myItem != null) {
                    try {
                        if (myItem.isPlaying()) {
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
                // A missing key falls back to a serialized empty list. An empty or null playlist
                // shows an error toast and leaves title and URL unset.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The saved position defaults to the last entry, and an out-of-range value is
                // clamped to it. Example: with five entries a stored 7 becomes 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", (datenAuslesen.size() - 1));
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }


                // Part 0 is shown as the title and part 2 is kept as the URL the play handlers
                // load.
                String[] auslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = auslesen[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = auslesen[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }


            // Starts in the playing state, to match the flag of 1 and the pause icon set just
            // below.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView startOderStopImageView = findViewById(R.id.imageView18);
            startOderStopImageView.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 with a player pauses it and state 1 resumes the same player.
                    // Anything else, meaning state 2 or state 0 without a player, builds a new
                    // player.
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
                        mediaPlayer = new MediaPlayer();
                        // A fresh start always takes the last playlist entry, not the saved
                        // position.
                        position = datenAuslesen.size() - 1;
                        String[] auslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = auslesen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = auslesen[2];
                        url = url.replace("]", "");
                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once, and the track starts from onPrepared
                            // once the source is ready.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            // A source that cannot be set leaves no usable player. It is released,
                            // the state is set to 2 and the play icon shown, so the next press
                            // tries again.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // Each new player is appended to the registry and given the completion
                        // listener, so playback moves on by itself when the track ends.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        nextSong();

                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });


            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Previous: the old player is stopped and released first. An
                    // IllegalStateException from stop in a state where it is not allowed is
                    // caught, so release still runs.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen != null) {
                        // Steps back one track and wraps from index 0 to the last entry. Example:
                        // with four entries, position 0 becomes 3.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }


                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView startOderStopImageView = findViewById(R.id.imageView18);
                    startOderStopImageView.setImageResource(R.drawable.pause);

                    String[] auslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = auslesen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = auslesen[2];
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
                        // When the source cannot be set, the handler skips one more track back and
                        // retries once. A second failure leaves state 2 and the play icon.
                        // Example: with four entries, a failure at position 2 retries at position
                        // 1.
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position - 1;
                        }
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position = position - 1;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }


                        startOderStop = 0;
                        ImageView startOderStopImageView2 = findViewById(R.id.imageView18);
                        startOderStopImageView2.setImageResource(R.drawable.pause);

                        String[] auslesen2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = auslesen2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = auslesen2[2];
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
                            f.printStackTrace();
                            startOderStop = 2;
                            startOderStopImageView2.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The position is saved so that musicPlayer restores this track on the next
                    // resume.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });


            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Next: the old player is stopped and released the same way as for previous.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen != null) {
                        // Steps forward one track and wraps from the last entry to index 0.
                        // Example: with four entries, position 3 becomes 0.
                        if (position < datenAuslesen.size() - 1) {
                            position = position + 1;
                        } else {
                            position = 0;
                        }
                    }


                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView startOderStopImageView = findViewById(R.id.imageView18);
                    startOderStopImageView.setImageResource(R.drawable.pause);

                    String[] auslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = auslesen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = auslesen[2];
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
                        // When the source cannot be set, the handler skips one more track forward
                        // and retries once. A second failure leaves state 2 and the play icon.
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position + 1;
                        }
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position = position + 1;
                            } else {
                                position = 0;
                            }
                        }


                        startOderStop = 0;
                        ImageView startOderStopImageView2 = findViewById(R.id.imageView18);
                        startOderStopImageView2.setImageResource(R.drawable.pause);

                        String[] auslesen2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = auslesen2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = auslesen2[2];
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
                            f.printStackTrace();
                            startOderStop = 2;
                            startOderStopImageView2.setImageResource(R.drawable.play);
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
            ConstraintLayout clonMusic = findViewById(R.id.clMusic);
            clonMusic.setVisibility(View.GONE);
            ConstraintLayout inhaltLayout = findViewById(R.id.constraintLayout12);
            inhaltLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a completion listener to the current mediaPlayer, so it must be called after that
     * field has been assigned. Each track built inside the listener gets nextSong again, which
     * keeps the chain going from track to track.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read at every completion, so a change made while a track plays takes
                // effect when it ends. Mode 0 walks toward index 0 and stops after it, mode 1
                // walks backward and wraps, and mode 2 repeats the track.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }
                    if (datenAuslesen != null) {
                        // Mode 0 moves back only while an earlier index exists. Example: from
                        // position 2 it plays 1, then 0, then stops.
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
                        String[] auslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = auslesen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = auslesen[2];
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
                        // Mode 0 has reached the end: the bar shows play and the shared flag drops
                        // to 0. With state 2, the next play press builds a new player from the
                        // last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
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
                    // Mode 1 wraps like the previous button: from index 0 it jumps to the last
                    // entry, so the playlist loops.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }


                    String[] auslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = auslesen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = auslesen[2];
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
                    // Mode 2 releases the finished player and rebuilds one at the same position,
                    // which replays the track.
                    mediaPlayer.release();
                    String[] auslesen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = auslesen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = auslesen[2];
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
                    } catch (
                            IOException e) {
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
