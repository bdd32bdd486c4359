/*
 * Lets the user edit or delete one stored days-counter entry and, while music is flagged as
 * playing, shows a small player bar with play/pause, previous and next controls. onCreate reads
 * the serialized string list under "days_counter" from SharedPreferences and picks the entry the
 * intent position points to, counting from the end of the list. It splits that entry into title,
 * description, color id, start and end date and fills the form; save and delete then write the
 * changed list back and finish. The color buttons eins to zwoelf set farben, and farbenUpdate
 * turns it into the drawable id saved with the entry. musicPlayer, run from onResume, reads the
 * "music_player" list and shares mediaPlayer, position and startOderStop with its click handlers
 * and with nextSong, which chains playback when a track completes.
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
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * State is kept in fields because the anonymous listeners read and write it after onCreate
 * returns; the save handler, for example, uses laengeArray, which is only set after that handler
 * is registered.
 */
public class zzzzzzzzz_days_counter_bearbeiten extends AppCompatActivity {

    EditText editText;
    EditText beschreibung;
    TextView textViewTitel;

    CardView cardViewKalender;
    /**
     * 0 while the calendar card is hidden, 1 while it is shown; a tap on cardView5 opens it only
     * from 0, and a picked date sets it back to 0.
     */
    int kalenderAnzeige;
    CardView grosseAnzeige;
    CardView kleineAnzeige;
    ImageView anzeigeButton;
    /**
     * 0 when the small color panel is shown, 1 when the large one is; the toggle button and
     * color() change it together with the two cards' visibility.
     */
    int anzeige;
    TextView kalenderTextView;

    CalendarView calendarView;

    /**
     * Color choice from 1 to 12, set by the buttons eins to zwoelf; it stays 0 until one is
     * tapped, so the stored farbe is kept on save unless a color is picked.
     */
    int farben;
    /**
     * Drawable id written as the third field of the entry; loaded from the stored entry in
     * onCreate and overwritten by farbenUpdate.
     */
    int farbe;

    SharedPreferences sharedPreferences;
    /**
     * The whole days-counter list as deserialized from SharedPreferences; save and delete change
     * this list and then serialize all of it back under the same key.
     */
    ArrayList<String> datenAuslesen2;
    /**
     * Position from the intent, counted from the end of the list: index = laengeArray - 1 -
     * position2, so 0 means the last stored entry.
     */
    int position2;

    /**
     * Fourth field of the entry; it is never edited here and is written back unchanged on save.
     */
    String startZeitpunkt;
    String endZeitpunkt;
    /**
     * Day, month and year of the end date as strings, first parsed from the stored entry and then
     * replaced by any date picked in the calendar; save joins them with dots.
     */
    String tag;
    String monat;
    String jahr;

    String titel;
    String titel2;
    String beschreibungString;

    /**
     * List size captured when the entry is loaded; save and delete compute their index from it,
     * not from the current size of the list.
     */
    int laengeArray;

    ImageView home;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;

    /**
     * Player driven by this screen's controls; each track change creates a new instance, releases
     * the old one and adds the new one to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    /**
     * Music entries from the "music_player" key; after splitting on the separator, field 0 is the
     * title and field 2 the URL.
     */
    ArrayList<String> datenAuslesen;
    String url;

    /**
     * Index into datenAuslesen of the current track, stored as "positionMusicPlayerSP" after each
     * change.
     */
    int position;
    /**
     * Play button state: 0 playing with the pause icon, 1 paused, 2 no usable player. State 2, and
     * also 0 with no player, makes the next tap build a new player from the last list entry.
     */
    int startOderStop;
    /**
     * Set by nextSong in order mode 0: 1 when a lower index is left to play, 0 when playback
     * should stop.
     */
    int info;
    /**
     * Order mode read from "positionMusicPlayerWiedergabe" when a track ends: 0 steps down and
     * stops after index 0, 1 steps down and wraps to the last entry, 2 repeats the same track.
     */
    int wiedergabe;
    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzzzz_days_counter_bearbeiten);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Variablen initialisieren und mit Inhalten ausstatten
        //-----------------------------------------------------------------------------------
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // Defaults to 0, which selects the last list entry, when the intent carries no position.
        position2 = getIntent().getIntExtra("days_counter_position", 0);

        editText = findViewById(R.id.editText145);
        beschreibung = findViewById(R.id.editText14);
        ((TextView) findViewById(R.id.textView10)).setText("Bearbeite den Eintrag");

        cardViewKalender = findViewById(R.id.cardViewKalender);
        grosseAnzeige = findViewById(R.id.cardView3);
        kleineAnzeige = findViewById(R.id.cardView4);
        anzeigeButton = findViewById(R.id.button22);
        kalenderTextView = findViewById(R.id.textView9);

        // The screen starts collapsed, with the small panel visible, the large one hidden and the
        // down arrow shown, matching the initial anzeige of 0.
        kleineAnzeige.setVisibility(View.VISIBLE);
        grosseAnzeige.setVisibility(View.GONE);
        anzeigeButton.setImageResource(R.drawable.down);

        // Toggles between the two color panels; while the large one is open, the delete button
        // button16 is hidden, and it reappears on collapse.
        anzeigeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anzeige == 1) {
                    anzeige = 0;

                    grosseAnzeige.setVisibility(View.GONE);
                    kleineAnzeige.setVisibility(View.VISIBLE);
                    anzeigeButton.setImageResource(R.drawable.down);
                    findViewById(R.id.button16).setVisibility(View.VISIBLE);

                } else {
                    anzeige = 1;

                    grosseAnzeige.setVisibility(View.VISIBLE);
                    kleineAnzeige.setVisibility(View.GONE);
                    anzeigeButton.setImageResource(R.drawable.up);
                    findViewById(R.id.button16).setVisibility(View.GONE);
                }
            }
        });
        calendarView = findViewById(R.id.calendarView);
        // The calendar starts hidden; only the tap on cardView5 shows it.
        cardViewKalender.setVisibility(View.GONE);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {

                tag = String.valueOf(dayOfMonth);
                // CalendarView months are zero-based, so month index 2 is stored as "3".
                monat = String.valueOf(month + 1);
                jahr = String.valueOf(year);

                //Text setzen
                kalenderTextView.setText(tag + "." + monat + "." + jahr);
                // Picking a day is the only way the calendar closes again.
                cardViewKalender.setVisibility(View.GONE);
                kalenderAnzeige = 0;


            }
        });
        // Opens the calendar only while it is hidden; a second tap while it is open does nothing.
        findViewById(R.id.cardView5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kalenderAnzeige == 0) {
                    cardViewKalender.setVisibility(View.VISIBLE);
                    kalenderAnzeige = 1;
                }
            }
        });

        datenAuslesen2 = new ArrayList<>();
        try {
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("days_counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Save needs both title and description to be non-empty; otherwise a toast appears and
        // nothing is written. The handler reads datenAuslesen2 and laengeArray when it is clicked,
        // so it works on the list loaded further down.
        findViewById(R.id.weiter3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!beschreibung.getText().toString().isEmpty()) {
                    if (!editText.getText().toString().isEmpty()) {
                        // If no date was picked, tag, monat and jahr still hold the parsed stored
                        // date, so the old end date is written again without its brackets.
                        String s = tag + "." + monat + "." + jahr;

                        // The old entry is removed and the rebuilt one appended, so an edited
                        // entry always ends up last. With 5 entries and position2 2, index 2 is
                        // removed and the new string lands at index 4, which is position 0 in the
                        // reversed view.
                        datenAuslesen2.remove(laengeArray - 1 - position2);
                        // The field order must match the parsing in onCreate: title, description,
                        // color id, start, end date, joined by the same separator.
                        datenAuslesen2.add(editText.getText().toString() + "~a#ü#ü#y~" + beschreibung.getText().toString() + "~a#ü#ü#y~" + farbe + "~a#ü#ü#y~" + startZeitpunkt + "~a#ü#ü#y~" + s);

                        try {
                            sharedPreferences.edit().putString("days_counter", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // apply() writes to disk asynchronously, but the in-memory preferences
                        // already hold the new list when the activity finishes.
                        finish();
                    } else {
                        Toast.makeText(zzzzzzzzz_days_counter_bearbeiten.this, "Bitte gebe alle Informationen ein!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(zzzzzzzzz_days_counter_bearbeiten.this, "Bitte gebe alle Informationen ein!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The delete button is visible by default and hidden only while the large color panel is
        // open.
        findViewById(R.id.button16).setVisibility(View.VISIBLE);
        findViewById(R.id.button16).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the same reversed index that save uses; with size 5 and
                // position2 0, index 4 is removed, and the shorter list is stored.
                datenAuslesen2.remove(laengeArray - 1 - position2);

                // A failed serialization is only logged; the activity still finishes.
                try {
                    sharedPreferences.edit().putString("days_counter", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                finish();
            }
        });

        //Arrays erhalten
        datenAuslesen2 = new ArrayList<>();
        // The default is a serialized empty list, so a missing key yields an empty list.
        try {
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("days_counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The size captured here is reused later by the save and delete handlers.
        laengeArray = datenAuslesen2.size();

        // Counting from the end, position2 0 reads the last element; position2 must stay below the
        // list size.
        String string = datenAuslesen2.get(laengeArray - 1 - position2);
        // Splits the entry into the five fields the save handler writes.
        String[] words = string.split("~a#ü#ü#y~");

        titel2 = words[0];
        beschreibungString = words[1];
        // The color field is a drawable id stored as decimal text; parseInt throws on anything
        // else.
        farbe = Integer.parseInt(words[2]);
        startZeitpunkt = words[3];
        endZeitpunkt = words[4];

        // Dots become commas so that one split by comma yields day, month and year: an end value
        // like "[7.4.Y]" becomes "[7", "4" and "Y]".
        endZeitpunkt = endZeitpunkt.replace(".", ",");

        String[] words2 = endZeitpunkt.split(",");
        tag = words2[0];
        // Brackets are stripped only from the first and last part, so the example gives 7, 4 and
        // Y; replace changes nothing when no bracket is present.
        tag = tag.replace("[", "");
        monat = words2[1];
        jahr = words2[2];
        jahr = jahr.replace("]", "");

        kalenderTextView.setText(tag + "." + monat + "." + jahr);

        editText.setText(titel2);
        beschreibung.setText(beschreibungString);


        // Marks the swatch pair of the stored color with a check mark, using harken_schwarz for
        // gelb and weiss. farben stays 0 here, so this selection only shows the stored value.
        switch (farbe) {

            case R.drawable.blau:
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.gruen:
                findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl2_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.rot:
                findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl3_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.pink:
                findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl4_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.gelb:
                findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
                findViewById(R.id.rl5_3).setBackgroundResource(R.drawable.harken_schwarz);
                break;
            case R.drawable.lila:
                findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl6_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.braun:
                findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl7_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.orange:
                findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl8_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.weiss:
                findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
                findViewById(R.id.rl9_3).setBackgroundResource(R.drawable.harken_schwarz);
                break;
            case R.drawable.schwarz:
                findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl10_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.grau:
                findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl11_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.tuerkis:
                findViewById(R.id.rl12).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl12_3).setBackgroundResource(R.drawable.harken);
                break;

            // An id that matches no case marks pair 1, while farbe itself keeps the stored value.
            default:
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
                break;
        }
        //-----------------------------------------------------------------------------------

        home = findViewById(R.id.home);
        // Finishes and sets "home" to 1; this activity's own onResume also finishes whenever that
        // flag is 1.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//diese Activity zerstören
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        // Opens the settings screen and records "einstAktiv" as 1 in the shared preferences file.
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //neue Activity erzeugen
                Intent intent = new Intent(zzzzzzzzz_days_counter_bearbeiten.this, einstellungen.class);
                startActivity(intent);

                //Einstellungen
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();

            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        // Opens the voice input screen on top of this one without setting any flag.
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //neue Activity erzeugen
                Intent intent = new Intent(zzzzzzzzz_days_counter_bearbeiten.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        //VERSION FÜR MUSIK PLAYER
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        // The screen starts with the voice bar shown and the music bar hidden; musicPlayer in
        // onResume switches them when music is flagged as playing.
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        //VERSION FÜR MUSIK PLAYER Ende

    }

    @Override
    protected void onResume() {
        // onResume runs after onCreate and again on each return to this screen, so the music bar
        // follows the current flag every time.
        super.onResume();

        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Clears any leftover voice input text each time the screen comes back.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        //VERSION FÜR MUSIK PLAYER
        musicPlayer();
        //VERSION FÜR MUSIK PLAYER Ende

        if (sharedPreferences.getInt("home", 0) == 1) {
            // Either "home" or "einst" set to 1 closes this screen as soon as it is resumed.
            finish();//diese Activity zerstören
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();

        }
    }


    //VERSION FÜR MUSIK PLAYER
    public void musicPlayer() {
        // The music bar appears and its controls are wired only when "musicPlayerPauseUndPlay" is
        // 1; otherwise the voice bar is shown. Each call registers all listeners again, replacing
        // the earlier ones.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

            //Andere View anzeigen
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            //Titel aktualisieren
            textViewTitel = findViewById(R.id.textView26);
            // Switching to the full player view is allowed only while the flag is 1; the current
            // player is added to MediaPlayerRegistry.mList before that activity starts and this
            // one finishes.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

                        Intent intent = new Intent(zzzzzzzzz_days_counter_bearbeiten.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(zzzzzzzzz_days_counter_bearbeiten.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            //Audio laden
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            //Daten des MediaPlayers auslesen
            for (MediaPlayer mPlayer : MediaPlayerRegistry.mList) {
                // For each registered player that is playing, mediaPlayer becomes the last
                // registered one and gets the completion listener; exceptions from isPlaying are
                // caught per player, so the loop goes on.
                if (mPlayer != null) {
                    try {
                        if (mPlayer.isPlaying()) {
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
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Defaults to the last entry when no valid position is stored.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                // A stored index out of range, for example 7 with a list of 5, falls back to 4.
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                String string = datenAuslesen.get(position);
                String[] words = string.split("~a#ü#ü#y~");

                // Field 0 is the title and field 2 the URL; a leading "[" and a trailing "]" are
                // stripped from them.
                titel = words[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = words[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(zzzzzzzzz_days_counter_bearbeiten.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar opens in the playing state, with state 0, flag 1 and the pause icon.
            startOderStop = 0;
            //Wenn die Musik abgespielt wird
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView drehButton = findViewById(R.id.imageView18);
            drehButton.setImageResource(R.drawable.pause);

            // Three cases by startOderStop: 0 with a player pauses it, 1 resumes it, and anything
            // else builds a new player from the last list entry.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();//Pausieren
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        //Das Play Icon wird gesetzt
                        ImageView drehButton = findViewById(R.id.imageView18);
                        drehButton.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        // Resumes the same instance, so no new player is created and the position
                        // stays unchanged.
                        mediaPlayer.start();//Starten
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        //Das Pause Icon wird gesetzt
                        ImageView drehButton = findViewById(R.id.imageView18);
                        drehButton.setImageResource(R.drawable.pause);
                    } else {
                        //vorher kein Audio
                        mediaPlayer = new MediaPlayer();
                        // Restarts from the last list entry, not from the stored position.
                        position = datenAuslesen.size() - 1;
                        String string = datenAuslesen.get(position);
                        String[] words = string.split("~a#ü#ü#y~");

                        titel = words[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = words[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once, and the listener starts playback when
                            // preparation finishes, so loading the URL does not block the UI
                            // thread.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a URL that cannot be set, the new player is released, and state 2
                            // keeps the next tap on this branch.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView drehButton = findViewById(R.id.imageView18);
                            drehButton.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // The player is registered and gets its completion listener only after
                        // setDataSource has succeeded.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView drehButton = findViewById(R.id.imageView18);
                        drehButton.setImageResource(R.drawable.pause);
                    }
                }
            });
            //Vorheriger Titel
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stops and releases the current player first; stop can throw
                    // IllegalStateException in states where it is not allowed, and catching it
                    // lets release still run.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();//Beenden
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Steps back one entry and wraps from 0 to the last index: with 5 entries,
                        // 0 becomes 4.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            //letzten Titel starten
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    //Button ändern
                    startOderStop = 0;
                    // The bar shows the playing state before the new track has been prepared.
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView drehButton = findViewById(R.id.imageView18);
                    drehButton.setImageResource(R.drawable.pause);

                    //Einen Titel zurück
                    String string = datenAuslesen.get(position);
                    String[] words = string.split("~a#ü#ü#y~");

                    titel = words[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = words[2];
                    url = url.replace("]", "");

                    //Link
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

                        // If the URL cannot be set, the step is repeated once, so the entry before
                        // the failing one is tried. A second failure stops with the play icon.
                        if (mediaPlayer != null) {
                            // The player created just before the first attempt is non-null here,
                            // so it is always released before the second attempt.
                            try {
                                mediaPlayer.stop();//Beenden
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position - 1;
                        }

                        // Second step back: starting from 0 with 5 entries, the first try used 4
                        // and the retry uses 3.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position = position - 1;
                            } else {
                                //letzten Titel starten
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        //Button ändern
                        startOderStop = 0;
                        // drehButton is the view fetched before the first attempt.
                        drehButton.setImageResource(R.drawable.pause);

                        //Einen Titel zurück
                        String string2 = datenAuslesen.get(position);
                        String[] words2 = string2.split("~a#ü#ü#y~");

                        titel = words2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = words2[2];
                        url = url.replace("]", "");

                        //Link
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
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            // A second failure leaves state 2 and returns before registering, so
                            // the failed player is not added to the registry and the position is
                            // not stored.
                            startOderStop = 2;
                            drehButton.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Registering and storing the position happen only after one of the attempts
                    // has set its data source; remove followed by put just overwrites the stored
                    // index.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    //Position merken
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Attaches the completion handler to the new player, so playback continues
                    // according to the order mode.
                    nextSong();
                }
            });
            //Nächster Titel
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Follows the same flow as the previous button but steps up, wrapping from the
                    // last index to 0: with 5 entries, 4 becomes 0.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();//Beenden
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        if (position < datenAuslesen.size() - 1) {
                            position = position + 1;
                        } else {
                            //erste Position
                            position = 0;
                        }
                    }

                    //Button ändern
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView drehButton = findViewById(R.id.imageView18);
                    drehButton.setImageResource(R.drawable.pause);

                    //Einen Titel weiter
                    String string = datenAuslesen.get(position);
                    String[] words = string.split("~a#ü#ü#y~");

                    titel = words[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = words[2];
                    url = url.replace("]", "");

                    //Link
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
                        // If the URL cannot be set, the step is repeated once, so the entry after
                        // the failing one is tried. A second failure stops with the play icon.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();//Beenden
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position + 1;
                        }

                        // Retry step: with 5 entries, a failure at 3 moves on to 4, and a failure
                        // at 4 moves on to 0.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position = position + 1;
                            } else {
                                //erste Position
                                position = 0;
                            }
                        }

                        //Button ändern
                        startOderStop = 0;
                        drehButton.setImageResource(R.drawable.pause);

                        //Einen Titel weiter
                        String string2 = datenAuslesen.get(position);
                        String[] words2 = string2.split("~a#ü#ü#y~");

                        titel = words2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = words2[2];
                        url = url.replace("]", "");

                        //Link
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
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            startOderStop = 2;
                            drehButton.setImageResource(R.drawable.play);
                            // Returning here skips the registry and the stored position, as in the
                            // previous button.
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    //Position merken
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
            //Audio laden Ende
        }
        //VERSION FÜR MUSIK PLAYER Ende
        else {
            //VERSION FÜR SPRACHASSISTENT
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
            //VERSION FÜR SPRACHASSISTENT ENDE
        }
    }

    /**
     * Installs an OnCompletionListener on the current mediaPlayer; each branch that starts a new
     * player calls nextSong again, so the listener moves on to every new player. mediaPlayer must
     * be non-null when this is called.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read when a track completes, so a changed setting takes effect at
                // the next track end.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();//Beenden
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }

                    if (datenAuslesen != null) {
                        // Steps down only when a lower index exists and position lies within the
                        // list: from 3 it plays 2, and from 0 it stops.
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
                        String string = datenAuslesen.get(position);
                        String[] words = string.split("~a#ü#ü#y~");

                        titel = words[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = words[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        //Link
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
                            // A failed data source is only logged; the code after the try still
                            // registers the player and attaches the listener.
                            e.printStackTrace();
                        }
                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        //Position merken
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // End of the run: state 2 and flag 0 show the play icon, and the next tap
                        // on play builds a player from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView drehButton = findViewById(R.id.imageView18);
                        drehButton.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    // Mode 1 loops by stepping down and wrapping from 0 to the last entry; with 5
                    // entries, 0 is followed by 4.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();//Beenden
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            //Nichts ändern
                        }
                    }

                    if (datenAuslesen != null) {
                        if (position > 0) {
                            //Einen Titel zurück
                            position = position - 1;
                        } else {
                            //letzten Titel starten
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String string = datenAuslesen.get(position);
                    String[] words = string.split("~a#ü#ü#y~");

                    titel = words[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = words[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    //Link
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
                    //Position merken
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                } else if (wiedergabe == 2) {
                    //Gleichen Titel erneut abspielen
                    mediaPlayer.release();

                    // Mode 2 replays the same index: the finished player has been released, and a
                    // fresh one is prepared from the same URL.
                    String string = datenAuslesen.get(position);
                    String[] words = string.split("~a#ü#ü#y~");

                    titel = words[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = words[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    //Link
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
                    //Position merken
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });
    }
    //VERSION FÜR MUSIK PLAYER Ende


    //-----------------------------------------------------------------------------------

    //Farben wechseln
    //-----------------------------------------------------------------------------------
    public void farbenUpdate() {
        // Maps farben to a color drawable id: 0 and 1 both give blau, and 2 to 12 give one color
        // each; any other value leaves farbe unchanged.
        switch (farben) {
            case 0:
                farbe = R.drawable.blau;//Standard
                break;
            case 1:
                farbe = R.drawable.blau;
                break;
            case 2:
                farbe = R.drawable.gruen;
                break;
            case 3:
                farbe = R.drawable.rot;
                break;
            case 4:
                farbe = R.drawable.pink;
                break;
            case 5:
                farbe = R.drawable.gelb;
                break;
            case 6:
                farbe = R.drawable.lila;
                break;
            case 7:
                farbe = R.drawable.braun;
                break;
            case 8:
                farbe = R.drawable.orange;
                break;
            case 9:
                farbe = R.drawable.weiss;
                break;
            case 10:
                farbe = R.drawable.schwarz;
                break;
            case 11:
                farbe = R.drawable.grau;
                break;
            case 12:
                farbe = R.drawable.tuerkis;
                break;
        }
    }

    /**
     * Clears the check-mark background on all twelve swatch pairs, so only the pair marked
     * afterwards shows as selected.
     */
    public void tranzparent() {
        findViewById(R.id.rl1).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl2).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl4).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl5).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl6).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl7).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl8).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl9).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl10).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl11).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl12).setBackgroundResource(android.R.color.transparent);

        findViewById(R.id.rl1_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl2_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl3_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl4_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl5_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl6_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl7_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl8_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl9_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl10_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl11_3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl12_3).setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Handler for the first swatch pair, with the View parameter a layout click attribute needs:
     * it clears all marks, marks pair 1, sets farben to 1, updates farbe and collapses the panel.
     * zwei to zwoelf repeat this with their own pair and number.
     */
    public void eins(View v) {
        tranzparent();
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farben = 1;
        farbenUpdate();
        color();

    }

    public void zwei(View v) {
        tranzparent();
        findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl2_3).setBackgroundResource(R.drawable.harken);
        farben = 2;
        farbenUpdate();
        color();

    }

    public void drei(View v) {
        tranzparent();
        findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl3_3).setBackgroundResource(R.drawable.harken);
        farben = 3;
        farbenUpdate();
        color();

    }

    public void vier(View v) {
        tranzparent();
        findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl4_3).setBackgroundResource(R.drawable.harken);
        farben = 4;
        farbenUpdate();
        color();

    }

    /**
     * Pair 5 is marked with harken_schwarz instead of harken, as in the onCreate switch.
     */
    public void fuenf(View v) {
        tranzparent();
        findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
        findViewById(R.id.rl5_3).setBackgroundResource(R.drawable.harken_schwarz);
        farben = 5;
        farbenUpdate();
        color();

    }

    public void sechs(View v) {
        tranzparent();
        findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl6_3).setBackgroundResource(R.drawable.harken);
        farben = 6;
        farbenUpdate();
        color();

    }

    public void sieben(View v) {
        tranzparent();
        findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl7_3).setBackgroundResource(R.drawable.harken);
        farben = 7;
        farbenUpdate();
        color();

    }

    public void acht(View v) {
        tranzparent();
        findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl8_3).setBackgroundResource(R.drawable.harken);
        farben = 8;
        farbenUpdate();
        color();

    }

    /**
     * Pair 9 also uses harken_schwarz, matching the weiss case in onCreate.
     */
    public void neun(View v) {
        tranzparent();
        findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
        findViewById(R.id.rl9_3).setBackgroundResource(R.drawable.harken_schwarz);
        farben = 9;
        farbenUpdate();
        color();

    }

    public void zehn(View v) {
        tranzparent();
        findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl10_3).setBackgroundResource(R.drawable.harken);
        farben = 10;
        farbenUpdate();
        color();

    }

    public void elf(View v) {
        tranzparent();
        findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl11_3).setBackgroundResource(R.drawable.harken);
        farben = 11;
        farbenUpdate();
        color();

    }

    public void zwoelf(View v) {
        tranzparent();
        findViewById(R.id.rl12).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl12_3).setBackgroundResource(R.drawable.harken);
        farben = 12;
        farbenUpdate();
        color();

    }

    /**
     * Collapses to the small color panel after a pick and resets anzeige, so the next tap on the
     * toggle opens the large panel again.
     */
    public void color() {
        anzeige = 0;

        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);

    }
    //-----------------------------------------------------------------------------------
}
