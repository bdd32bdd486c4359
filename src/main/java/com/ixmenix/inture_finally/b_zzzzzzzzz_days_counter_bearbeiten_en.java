/*
 * Edits or deletes one entry of the days_counter list kept in SharedPreferences, and hosts a small
 * music control bar. onCreate reads the list and picks the entry at index size - 1 -
 * days_counter_position. It splits that entry into title, description, drawable id, start value
 * and end date, and fills the form, date text and rl marks from them. Save removes that entry and
 * appends a rebuilt string, delete only removes it, and both write the list back and finish. The
 * handlers eins to zwoelf set farben, which farbenUpdate turns into the drawable id farbe that
 * save stores. On each onResume, musicPlayer wires the bar when musicPlayerPauseUndPlay is 1, and
 * nextSong chains a completion handler onto every new MediaPlayer so playback moves on according
 * to positionMusicPlayerWiedergabe.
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
 * All state lives in fields because the anonymous listeners registered in onCreate and musicPlayer
 * read and change it later. The values a field holds at click time, not at registration time,
 * decide what each listener does.
 */
public class b_zzzzzzzzz_days_counter_bearbeiten_en extends AppCompatActivity {
    EditText editText;
    EditText beschreibung;
    SharedPreferences sharedPreferences;
    /**
     * Entries of the music_player list, loaded in musicPlayer; each is split on the separator,
     * with the title at index 0 and the data source at index 2.
     */
    ArrayList<String> datenAuslesen;
    MediaPlayer mediaPlayer;
    String url;
    String titel;
    String titel2;
    String beschreibungString;
    TextView textViewTitel;
    CardView grosseAnzeige;
    CardView kleineAnzeige;
    ImageView anzeigeButton;
    /**
     * 1 while grosseAnzeige is shown and 0 while kleineAnzeige is shown; the default 0 matches the
     * visibility set at the start of onCreate.
     */
    int anzeige;
    /**
     * Option number from 0 to 12, set by the handlers eins to zwoelf; farbenUpdate maps it to
     * farbe.
     */
    int farben;
    /**
     * Drawable resource id stored as the third field of the entry. It is loaded from the entry in
     * onCreate and replaced only when one of the handlers eins to zwoelf runs.
     */
    int farbe;
    int p;
    /**
     * Size of datenAuslesen2 as read in onCreate. Together with position2 it gives the entry
     * index, and save and delete use this stored value, not the list's current size.
     */
    int laengeArray;
    /**
     * Offset of the edited entry counted from the end of the list, taken from the
     * days_counter_position extra.
     */
    int position2;
    /**
     * Set by the completion handler in mode 0: 1 when an earlier entry exists to play next, 0 when
     * playback should stop.
     */
    int info;
    /**
     * Copied from the loaded entry and written back unchanged on save; no control on this screen
     * changes it.
     */
    String startZeitpunkt;
    String endZeitpunkt;
    CalendarView calendarView;
    CardView cardViewKalender;
    String tag;
    String monat;
    String jahr;
    /**
     * 1 while cardViewKalender is open, 0 otherwise; a cardView5 tap opens the calendar only from
     * 0.
     */
    int kalenderAnzeige;
    TextView kalenderTextView;
    /**
     * The days_counter list as deserialized from SharedPreferences; save and delete change it in
     * memory before serializing it back.
     */
    ArrayList<String> datenAuslesen2;
    ImageView home;
    /**
     * Play button state: 0 playing, 1 paused with a player to resume, 2 no usable player, so the
     * next tap builds a new one from the last entry.
     */
    int startOderStop;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;
    /**
     * Index into datenAuslesen of the current track, stored as positionMusicPlayerSP whenever a
     * new player is registered.
     */
    int position;
    /**
     * Mode read from positionMusicPlayerWiedergabe at each track end. Mode 0 steps back and stops
     * at index 0, mode 1 steps back and wraps to the last entry, and mode 2 repeats the same
     * entry.
     */
    int wiedergabe;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzzzzzzzz_days_counter_bearbeiten_en);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Every key read or written here, including both lists and the home, einst and music
        // flags, lives in this one preferences file.
        sharedPreferences = this.getSharedPreferences(
                "com.ixmenix.new_app", Context.MODE_PRIVATE);

        // With the default 0, the last stored entry is edited, because the index is computed as
        // size - 1 - position2.
        position2 = getIntent().getIntExtra("days_counter_position", 0);

        editText = findViewById(R.id.editText145);
        beschreibung = findViewById(R.id.editText14);
        cardViewKalender = findViewById(R.id.cardViewKalender);

        grosseAnzeige = findViewById(R.id.cardView3);
        kleineAnzeige = findViewById(R.id.cardView4);
        anzeigeButton = findViewById(R.id.button22);
        kalenderTextView = findViewById(R.id.textView9);

        // The screen starts collapsed: small view visible, large view gone, down icon. This
        // matches anzeige's default of 0.
        kleineAnzeige.setVisibility(View.VISIBLE);
        grosseAnzeige.setVisibility(View.GONE);
        anzeigeButton.setImageResource(R.drawable.down);
        anzeigeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two views. button16 is hidden while the large view is open
                // and shown again when the large view collapses.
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
        // The calendar starts hidden. onCreate fills tag, monat and jahr from the stored entry, so
        // save still has a date when none is picked.
        cardViewKalender.setVisibility(View.GONE);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView months start at 0, so month + 1 gives the usual number. Picking 5
                // March 2021 arrives as month 2 and yields tag 5, monat 3, jahr 2021 and the text
                // 5.3.2021.
                tag = String.valueOf(dayOfMonth);
                monat = String.valueOf(month + 1);
                jahr = String.valueOf(year);
                kalenderTextView.setText(tag + "." + monat + "." + jahr);
                // Picking a date closes the calendar and resets kalenderAnzeige, so the next
                // cardView5 tap can open it again.
                cardViewKalender.setVisibility(View.GONE);
                kalenderAnzeige = 0;
            }
        });

        findViewById(R.id.cardView5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the calendar is open does nothing; only a date pick closes it.
                if (kalenderAnzeige == 0) {
                    cardViewKalender.setVisibility(View.VISIBLE);
                    kalenderAnzeige = 1;
                }
            }
        });

        // The field is assigned again further down, and the listeners use that later value because
        // they read the field only when clicked.
        datenAuslesen2 = new ArrayList<>();
        try {
            // A missing key falls back to a serialized empty list. An IOException is printed and
            // leaves the empty list created above.
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("days_counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Save rebuilds the entry from the two text fields, the current farbe, the kept
        // startZeitpunkt and the current date, writes the list back and finishes.
        findViewById(R.id.weiter3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the description and the title must be non-empty. If either is empty, the
                // same toast appears and the screen stays open.
                if (!beschreibung.getText().toString().isEmpty()) {
                    if (!editText.getText().toString().isEmpty()) {
                        // tag, monat and jahr hold either the values parsed from the stored entry
                        // or the last calendar pick.
                        String zeit = tag + "." + monat + "." + jahr;
                        // The old entry is removed and the rebuilt one appended, so an edited
                        // entry moves to the end of the list. With 4 entries and position2 1,
                        // index 2 is removed and the new entry becomes index 3.
                        datenAuslesen2.remove(laengeArray - 1 - position2);
                        // The field order must match the split in onCreate: title, description,
                        // farbe, startZeitpunkt, end date, joined by the same separator.
                        datenAuslesen2.add(editText.getText().toString() + "~a#ü#ü#y~" + beschreibung.getText().toString() + "~a#ü#ü#y~" + farbe + "~a#ü#ü#y~" + startZeitpunkt + "~a#ü#ü#y~" + zeit);
                        try {
                            sharedPreferences.edit().putString("days_counter", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        finish();

                    } else {
                        Toast.makeText(b_zzzzzzzzz_days_counter_bearbeiten_en.this, "Please enter all informations!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(b_zzzzzzzzz_days_counter_bearbeiten_en.this, "Please enter all informations!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.button16).setVisibility(View.VISIBLE);
        findViewById(R.id.button16).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the entry at the same size - 1 - position2 index used for loading and
                // saving, then stores the shorter list.
                datenAuslesen2.remove(laengeArray - 1 - position2);
                try {
                    sharedPreferences.edit().putString("days_counter", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();

            }
        });


        // Reads the stored list again; this later value is the one the save and delete listeners
        // act on.
        datenAuslesen2 = new ArrayList<>();
        try {
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("days_counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The list must hold more than position2 entries for the index computed below to point at
        // an element.
        laengeArray = datenAuslesen2.size();

        // position2 counts from the end of the stored list
        String string = datenAuslesen2.get((laengeArray - 1) - position2);
        // Five fields are expected, at indices 0 to 4, in the order written by save.
        String[] array = string.split("~a#ü#ü#y~");
        titel2 = array[0];
        beschreibungString = array[1];
        farbe = Integer.parseInt(array[2]);
        startZeitpunkt = array[3];

        endZeitpunkt = array[4];
        // The end date is stored as d.m.y; turning dots into commas lets one split separate it.
        // For example, 5.3.2021 becomes 5,3,2021 and splits into 5, 3 and 2021.
        endZeitpunkt = endZeitpunkt.replace(".", ",");
        String[] split = endZeitpunkt.split(",");
        tag = split[0];
        // A leading [ on the day and a trailing ] on the year are stripped before display.
        tag = tag.replace("[", "");
        monat = split[1];
        jahr = split[2];
        jahr = jahr.replace("]", "");

        // Shows the loaded date in the same d.m.y form that onSelectedDayChange writes.
        kalenderTextView.setText(tag + "." + monat + "." + jahr);
        editText.setText(titel2);
        beschreibung.setText(beschreibungString);

        // Marks the rl pair that belongs to the stored drawable id, using the same pairing as the
        // handlers eins to zwoelf. gelb and weiss get harken_schwarz instead of harken, and an id
        // that matches no case marks the blau pair rl1 and rl1_3.
        switch (farbe) {
            case R.drawable.blau:
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.braun:
                findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl7_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.gelb:
                findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
                findViewById(R.id.rl5_3).setBackgroundResource(R.drawable.harken_schwarz);
                break;
            case R.drawable.grau:
                findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl11_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.gruen:
                findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl2_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.lila:
                findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl6_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.orange:
                findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl8_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.pink:
                findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl4_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.rot:
                findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl3_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.schwarz:
                findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl10_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.tuerkis:
                findViewById(R.id.rl12).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl12_3).setBackgroundResource(R.drawable.harken);
                break;
            case R.drawable.weiss:
                findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
                findViewById(R.id.rl9_3).setBackgroundResource(R.drawable.harken_schwarz);
                break;
            default:
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
                break;
        }

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home flag is set after finish is requested; this class's onResume finishes
                // whenever it reads home as 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzzzzzzzz_days_counter_bearbeiten_en.this, b_einstellungen_en.class);
                startActivity(intent);
                // einstAktiv is set after starting the settings screen, while onResume here checks
                // a different key, einst.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();

            }
        });


        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens b_y_sprachassistent_input_en; on return, onResume removes
                // sprachassistentText.
                Intent intent = new Intent(b_zzzzzzzzz_days_counter_bearbeiten_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // The music bar stays hidden until musicPlayer in onResume finds musicPlayerPauseUndPlay
        // set to 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }


    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                "com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Any stored sprachassistentText is removed each time the screen comes back to the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // musicPlayer runs before the home and einst checks, so the bar is wired even when the
        // screen then finishes.
        musicPlayer();

        // Either flag set to 1 closes this screen on return; neither flag is reset here.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Wires the music bar only when musicPlayerPauseUndPlay is 1, and otherwise shows
     * constraintLayout12 instead. It adopts a registered player if one is playing, loads the
     * music_player list and the saved position, and then starts in the playing state. Each call
     * sets fresh listeners on the bar's views, replacing the ones set before.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);

            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A title tap opens the player screen only while the flag is still 1. The
                    // current mediaPlayer is added to MediaPlayerRegistry first, then this screen
                    // finishes.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(b_zzzzzzzzz_days_counter_bearbeiten_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(b_zzzzzzzzz_days_counter_bearbeiten_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });


            sharedPreferences = this.getSharedPreferences(
                    "com.ixmenix.new_app", Context.MODE_PRIVATE);

            // For a player that is playing, mediaPlayer becomes the last registered player, which
            // need not be that same one. nextSong then attaches this screen's completion handler
            // to it. Any exception from isPlaying is caught and printed, so the loop goes on.
            for (MediaPlayer player : MediaPlayerRegistry.mList) {
                if (player != null) {
                    try {
                        if (player.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reloaded on every call, so changes to the stored list show up on the next resume.
            datenAuslesen = new ArrayList<>();
            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a valid saved position, the last entry is used.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                // Example: a saved index 7 with 5 entries falls back to index 4.
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                String string = datenAuslesen.get(position);
                String[] array = string.split("~a#ü#ü#y~");
                // The [ stripped from the title and the ] stripped from the data source are the
                // same bracket cleanup used on every entry read in this class.
                titel = array[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = array[2];
                url = url.replace("]", "");
            } else {
                // With an empty or unreadable list, titel and url keep their previous values, and
                // the controls below are still wired.
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The bar starts in the playing state: state 0, flag 1 and the pause icon.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pause. With no player, the state jumps to 2, so the next tap creates a
                    // player instead of resuming one.
                    if (startOderStop == 0) {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            startOderStop = 1;
                        } else {
                            startOderStop = 2;
                        }
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        // State 1 is set only right after pausing a non-null mediaPlayer, and the
                        // previous and next buttons reset the state to 0.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    } else {
                        // State 2 restarts playback from the last list entry, and position moves there.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String string = datenAuslesen.get(position);
                        String[] array = string.split("~a#ü#ü#y~");

                        titel = array[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = array[2];
                        url = url.replace("]", "");

                        try {
                            // start runs in onPrepared, because prepareAsync returns before the
                            // source is ready.
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            // If the data source fails, the new player is released and the state
                            // stays 2 with the play icon. The return skips registering the player
                            // and saving the position.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }


                        System.out.println(url);
                        // The player goes into the shared MediaPlayerRegistry.mList. The saved
                        // position makes the next musicPlayer call resume at this entry, and
                        // nextSong attaches the auto-advance handler.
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

                    // Stops and releases the current player first. If stop throws an
                    // IllegalStateException because the player's state does not allow it, the
                    // exception is caught so release still runs.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }


                    // Steps one entry back with wrap-around: from index 0 to the last index, for
                    // example 0 to 4 with 5 entries.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String string = datenAuslesen.get(position);
                    String[] array = string.split("~a#ü#ü#y~");

                    titel = array[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = array[2];
                    url = url.replace("]", "");
                    // The new player starts in onPrepared once the asynchronous prepare finishes.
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
                        // If the data source fails, the same steps run once more and move one
                        // further entry back. A second failure shows the play icon.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position--;
                        }


                        // Example: starting from 3, a failing entry 2 is skipped and entry 1 is
                        // tried.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                        string = datenAuslesen.get(position);
                        array = string.split("~a#ü#ü#y~");

                        titel = array[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = array[2];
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

                        } catch (IOException ex) {
                            // After a second failure, state 2 makes the next play tap build a
                            // player from the last entry. The return skips registering the player
                            // and saving the position.
                            ex.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }

                    }

                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The position is stored so musicPlayer restores this entry on the next
                    // resume.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();

                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();

                }
            });


            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Mirrors the previous button, but moves forward through the list.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }


                    // Steps forward with wrap-around: from the last index to 0, for example 4 to 0
                    // with 5 entries.
                    if (datenAuslesen != null) {
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String string = datenAuslesen.get(position);
                    String[] array = string.split("~a#ü#ü#y~");

                    titel = array[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = array[2];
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
                        // A failing data source is skipped the same way, by trying one entry
                        // further forward; a second failure shows the play icon and sets state 2.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }


                        // Example: starting from 1, a failing entry 2 is skipped and entry 3 is
                        // tried.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                        string = datenAuslesen.get(position);
                        array = string.split("~a#ü#ü#y~");

                        titel = array[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = array[2];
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

                        } catch (IOException ex) {
                            ex.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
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
            // With the flag not set to 1, the bar stays hidden and constraintLayout12 is shown.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the completion listener of the current mediaPlayer, so mediaPlayer must not be null
     * when this is called. On completion the handler reads the mode, releases the finished player,
     * picks the next index, builds and registers a new player, saves the position and calls
     * nextSong again. Each track end therefore chains to the next one.
     */
    public void nextSong() {

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Read at every track end, so a stored mode change takes effect at the next
                // completion.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0) {

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }


                    // Mode 0 moves toward index 0 without wrapping: from 3 it plays 2 with info 1,
                    // while at 0 there is nothing earlier and info becomes 0. An index at or
                    // beyond the list size also gives 0.
                    if (datenAuslesen != null) {
                        if ((position - 1) >= 0) {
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
                        String string = datenAuslesen.get(position);
                        String[] array = string.split("~a#ü#ü#y~");

                        titel = array[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = array[2];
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
                            // A failing data source is only printed here; the player is still
                            // registered and chained.
                            e.printStackTrace();
                        }

                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();

                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // At the end of the list in mode 0, state 2 and flag 0 are set with the
                        // play icon. The next play tap then restarts from the last entry, and the
                        // next musicPlayer call hides the bar.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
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
                        // Mode 1 wraps: from 0 it goes to the last index, for example 4 with 5
                        // entries, so the list loops.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String string = datenAuslesen.get(position);
                    String[] array = string.split("~a#ü#ü#y~");

                    titel = array[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = array[2];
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
                    // Mode 2 keeps position and builds a new player for the same entry, repeating
                    // it.
                    mediaPlayer.release();
                    String string = datenAuslesen.get(position);
                    String[] array = string.split("~a#ü#ü#y~");

                    titel = array[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = array[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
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
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();

                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });
    }


    /**
     * Maps farben to the drawable id saved with the entry. 0 and 1 both give blau, and a value
     * outside 0 to 12 leaves farbe unchanged. The numbers match the rl pairs that eins to zwoelf
     * mark and the switch in onCreate.
     */
    public void farbenUpdate() {
        switch (farben) {
            case 0:
                farbe = R.drawable.blau;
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
     * Clears all 24 rl views, rl1 to rl12 and rl1_3 to rl12_3, so only the pair set afterwards
     * shows a mark.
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
     * Each handler from eins to zwoelf uses the same order: clear all marks, mark its own rl pair,
     * set farben to its number, map it to farbe, then collapse. Marking before tranzparent would
     * erase the new mark.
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
     * fuenf and neun use harken_schwarz, as the switch in onCreate does for gelb and weiss.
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
     * Collapses to the small view and resets anzeige to 0, so the next anzeigeButton tap expands
     * again. The chosen farbe is stored only when the save button is tapped.
     */
    public void color() {
        anzeige = 0;
        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);
    }


}
