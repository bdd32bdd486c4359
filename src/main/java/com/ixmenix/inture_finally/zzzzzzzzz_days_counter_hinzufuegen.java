/*
 * Lets the user create a days-counter entry from a title, a description, one of twelve colors and
 * a date picked from a calendar. The entry is appended as one separator-joined string to the list
 * stored under days_counter in the private preferences file. onCreate wires the color-card toggle,
 * the calendar card, the save button and the navigation buttons, and eins to zwoelf each mark one
 * color through tranzparent, farbenUpdate and color. On each resume, musicPlayer shows a small
 * player bar when the preference musicPlayerPauseUndPlay is 1, with its tracks read from the
 * music_player list. That bar shares position, startOderStop and mediaPlayer with nextSong, which
 * chains completion listeners so each new player hands over to the next one.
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class zzzzzzzzz_days_counter_hinzufuegen extends AppCompatActivity {
    /**
     * Index of the chosen color: 1 after onCreate, then 1 to 12 through eins to zwoelf.
     * farbenUpdate turns it into the drawable id held in farbe.
     */
    int farben;
    ImageView anzeigeButton;
    /**
     * 0 shows the small card kleineAnzeige and 1 the large card grosseAnzeige. The default 0
     * matches the visibilities set in onCreate.
     */
    int anzeige;
    CardView grosseAnzeige;
    CardView kleineAnzeige;
    /**
     * Drawable resource id for farben, written into the saved entry as a plain integer.
     */
    int farbe;
    CalendarView calendarView;
    TextView kalenderTextView;
    SharedPreferences sharedPreferences;

    /**
     * Day, month and year of the picked date as text. They stay null until the calendar reports a
     * selection, and kalenderAktiv guards their use when saving.
     */
    String tag;
    String monat;
    String jahr;

    /**
     * kalenderAnzeige is 1 while the calendar card is open. kalenderAktiv becomes 1 once a date
     * has been picked and is never set back to 0 here.
     */
    int kalenderAnzeige;
    int kalenderAktiv;
    EditText editText;
    EditText beschreibung;

    /**
     * Entries already stored under days_counter. The new entry is appended to this list, and the
     * whole list is written back.
     */
    ArrayList<String> datenAuslesen2;
    CardView cardViewKalender;
    ImageView home;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;

    /**
     * Play-button state shared by the play, skip and completion handlers. The play handler
     * explains its three values.
     */
    int startOderStop;
    TextView textViewTitel;
    String url;
    MediaPlayer mediaPlayer;
    /**
     * Track list read from music_player. Each element is split on the separator: field 0 is the
     * title and field 2 is the URL.
     */
    ArrayList<String> datenAuslesen;
    String titel;
    /**
     * Index into datenAuslesen of the current track. The handlers store it as
     * positionMusicPlayerSP after each change.
     */
    int position;
    /**
     * Playback mode read when a track ends (0, 1 or 2).
     */
    int wiedergabe;
    /**
     * Set to 1 when mode 0 found an earlier track to play and to 0 when it did not.
     */
    int info;
    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzzzz_days_counter_hinzufuegen);
        // Portrait is fixed, so turning the device does not recreate the activity and reset field
        // state such as the picked date.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every preference read and written by this screen uses the private file
        // com.ixmenix.new_app.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        findViewById(R.id.button16).setVisibility(View.GONE);
        TextView textView2 = findViewById(R.id.textView10);
        textView2.setText("Erstelle einen Eintrag");


        editText = findViewById(R.id.editText145);
        beschreibung = findViewById(R.id.editText14);

        // Preselects color 1: the first marker pair gets harken and farbenUpdate sets farbe.
        // Saving without touching a color therefore stores the blau drawable id.
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farben = 1;
        farbenUpdate();

        cardViewKalender = findViewById(R.id.cardViewKalender);

        grosseAnzeige = findViewById(R.id.cardView3);
        kleineAnzeige = findViewById(R.id.cardView4);
        anzeigeButton = findViewById(R.id.button22);
        kalenderTextView = findViewById(R.id.textView9);

        // Starts collapsed to match anzeige's default of 0. The button shows down while collapsed
        // and up while expanded.
        kleineAnzeige.setVisibility(View.VISIBLE);
        grosseAnzeige.setVisibility(View.GONE);
        anzeigeButton.setImageResource(R.drawable.down);

        anzeigeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two cards. color() forces the collapsed state again after
                // each color choice, so anzeige has to stay in step with that method.
                if (anzeige == 1) {
                    anzeige = 0;
                    grosseAnzeige.setVisibility(View.GONE);
                    kleineAnzeige.setVisibility(View.VISIBLE);
                    anzeigeButton.setImageResource(R.drawable.down);
                } else {
                    anzeige = 1;
                    grosseAnzeige.setVisibility(View.VISIBLE);
                    kleineAnzeige.setVisibility(View.GONE);
                    anzeigeButton.setImageResource(R.drawable.up);
                }
            }
        });

        calendarView = findViewById(R.id.calendarView);
        cardViewKalender.setVisibility(View.GONE);
        // CalendarView reports the year, the zero-based month and the day in i, i1 and i2. The
        // month gets +1, so i1 = 0 is shown and stored as 1. Day and month are not zero-padded.
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView calendarView, int i, int i1, int i2) {
                tag = String.valueOf(i2);
                monat = String.valueOf(i1 + 1);
                jahr = String.valueOf(i);
                kalenderTextView.setText(tag + "." + monat + "." + jahr);
                // Picking a date closes the calendar card and resets kalenderAnzeige, so the next
                // tap on cardView5 can open it again.
                cardViewKalender.setVisibility(View.GONE);
                kalenderAnzeige = 0;
                kalenderAktiv = 1;
            }
        });

        View card89 = findViewById(R.id.cardView5);
        card89.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the calendar only while it is closed. Here it is closed again only by a
                // date selection.
                if (kalenderAnzeige == 0) {
                    cardViewKalender.setVisibility(View.VISIBLE);
                    kalenderAnzeige = 1;
                }
            }
        });

        datenAuslesen2 = new ArrayList<>();

        // The default value is an empty list passed through the same serialize call, so a missing
        // key deserializes to an empty list. If reading throws IOException, the empty list created
        // above stays in use.
        try {
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("days_counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        findViewById(R.id.weiter3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving needs three checks to pass: a non-empty description, a picked date and a
                // non-empty title. Each failure shows the same toast and keeps the screen open.
                if (!beschreibung.getText().toString().isEmpty()) {
                    if (kalenderAktiv == 1) {
                        if (!editText.getText().toString().isEmpty()) {
                            // Gives the creation date zero-padded as dd.MM.yyyy, while the picked
                            // date at the end of the entry is written unpadded from tag, monat and
                            // jahr.
                            DateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());


                            // The entry has five fields joined by the separator string: title,
                            // description, color drawable id, today's date and the picked date. A
                            // reader has to split on the same separator and keep this order. The
                            // music_player list uses the same separator.
                            String speichern = editText.getText().toString() + "~a#ü#ü#y~" + beschreibung.getText().toString() + "~a#ü#ü#y~" + farbe + "~a#ü#ü#y~" + df.format(new Date()) + "~a#ü#ü#y~" + tag + "." + monat + "." + jahr;

                            datenAuslesen2.add(speichern);

                            try {
                                // apply() writes to disk asynchronously but updates the in-memory
                                // preferences at once, so the new list is visible to later reads
                                // in this process even though finish() follows right away.
                                sharedPreferences.edit().putString("days_counter", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            finish();

                        } else {
                            Toast.makeText(zzzzzzzzz_days_counter_hinzufuegen.this, "Bitte gebe alle Informationen ein!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(zzzzzzzzz_days_counter_hinzufuegen.this, "Bitte gebe alle Informationen ein!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(zzzzzzzzz_days_counter_hinzufuegen.this, "Bitte gebe alle Informationen ein!", Toast.LENGTH_SHORT).show();
                }


            }
        });


        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Together with the home flag written next, this closes the screen. onResume also
                // closes the screen whenever it finds 1 under home.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();

            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings activity and records einstAktiv = 1. This screen is not
                // finished here.
                Intent einstellungen = new Intent(zzzzzzzzz_days_counter_hinzufuegen.this, com.ixmenix.inture_finally.einstellungen.class);
                startActivity(einstellungen);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens y_sprachassistent_input. When this screen resumes, onResume removes
                // sprachassistentText.
                Intent intent = new Intent(zzzzzzzzz_days_counter_hinzufuegen.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // The player bar is hidden first. onResume runs after onCreate and calls musicPlayer,
        // which shows the bar again when the flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A local instance of the same preferences file, shadowing the field inside this method.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        sharedPreferences.edit().remove("sprachassistentText").apply();

        // The player bar and its listeners are rebuilt from the stored flag and track list on
        // every resume.
        musicPlayer();

        // A 1 under home or einst closes this screen on resume. Neither flag is cleared here, so
        // they keep acting until something else resets them.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Builds the player bar only when musicPlayerPauseUndPlay is 1. Otherwise it hides the bar and
     * shows constraintLayout12. Each call sets new click listeners, which replace those from the
     * previous resume.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches views only while the flag says playing. The current player is
                    // appended to MediaPlayerRegistry.mList before zzzzzzzzzz_music_player_aufruf
                    // starts, and this screen finishes.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent music = new Intent(zzzzzzzzz_days_counter_hinzufuegen.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(music);
                        finish();
                    } else {
                        Toast.makeText(zzzzzzzzz_days_counter_hinzufuegen.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // When any registered player is playing, mediaPlayer becomes the last element of the
            // registry and nextSong attaches the completion chain to it. Exceptions from a
            // player's isPlaying call are caught one element at a time, so one bad entry does not
            // stop the loop.
            for (MediaPlayer s : MediaPlayerRegistry.mList) {
                if (s != null) {
                    try {
                        if (s.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();

            try {
                // Uses the same empty-list default as days_counter, so a missing key gives an
                // empty list and the error toast below.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // With no valid saved position, the last index is used. For example, 5 tracks give
                // position 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Field 0 is the title with [ stripped and field 2 is the URL with ] stripped.
                // Field 1 is not read.
                String[] spliiit = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = spliiit[0];
                titel = titel.replace("[", "");

                textViewTitel.setText(titel);

                url = spliiit[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(zzzzzzzzz_days_counter_hinzufuegen.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // Opening the bar always shows the pause icon with startOderStop at 0, which matches
            // the flag value 1 needed to reach this branch.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startOderStop holds three states. 0 means playing, so a tap pauses. 1 means
                    // paused, so a tap resumes. 2 is set by nextSong at the end of the list, and a
                    // tap then (or with no player) starts a new player on the last entry.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        // Pausing writes flag 0, so the next resume hides the bar and the title
                        // tap refuses to switch views.
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        // State 1 is only entered by the pause branch above, so mediaPlayer is a
                        // paused player and start() resumes it in place.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    } else {

                        mediaPlayer = new MediaPlayer();

                        // Restarts from the last entry of the list, and position moves there.
                        position = datenAuslesen.size() - 1;
                        String[] spliiit = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = spliiit[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = spliiit[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparation is asynchronous, so playback begins in onPrepared and
                            // not on this line.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On failure the new player is released and the state stays 2 with the
                            // play icon, so the next tap tries the last entry again.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView buttonImage = findViewById(R.id.imageView18);
                            buttonImage.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // The new player joins the shared registry, its index is stored as
                        // positionMusicPlayerSP and nextSong chains it before the icon turns to
                        // pause.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;
                        ImageView buttonImage = findViewById(R.id.imageView18);
                        buttonImage.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Skip back stops and releases the current player, then moves one entry back and wraps
            // from the first entry to the last. With 4 tracks, position 0 becomes 3 and position 2
            // becomes 1.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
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
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    // Skipping always ends in the playing state with the pause icon and flag 1,
                    // whatever the state was before.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] spliiit = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = spliiit[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = spliiit[2];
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
                        // If setDataSource fails, steps back one more entry and tries once again.
                        // A second failure stops with the play icon.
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

                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                        String[] spliiit2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = spliiit2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = spliiit2[2];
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
                        } catch (IOException ed) {
                            ed.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    // Reached once the first or the retried data source was accepted. The player
                    // joins the registry and its position replaces the stored one.
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            // Skip forward mirrors skip back in the other direction. With 4 tracks, position 3
            // wraps to 0 and position 1 becomes 2.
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
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] spliiit = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = spliiit[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = spliiit[2];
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
                        // As in skip back, a failed data source moves one entry further forward
                        // and tries once more. A second failure leaves state 2 with the play icon.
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

                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                        String[] spliiit2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = spliiit2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = spliiit2[2];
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
                        } catch (IOException ed) {
                            ed.printStackTrace();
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
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a completion listener to the current mediaPlayer only. Each new player has to be
     * passed through this method, or playback stops after that track. Inside the listener,
     * mediaPlayer is the field as it is when the track ends, not the mp argument. Every branch
     * that creates a player calls nextSong again, so the chain continues.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 plays backwards through the list and stops at index 0. Starting from
                // position 2, the chain plays 1, then 0, then ends with the play icon.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // The check also needs position to be below the list size, so a stored
                        // position beyond the list ends the chain instead of being used as an
                        // index.
                        if ((position - 1) >= 0 && position < datenAuslesen.size()) {
                            position--;
                            info = 1;
                        } else {
                            info = 0;
                        }
                    }

                    if (info == 1) {
                        String[] spliiit = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = spliiit[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = spliiit[2];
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
                        // At the end of the list, state 2 makes the next play tap start a new
                        // player on the last entry. Flag 0 hides the bar on the next musicPlayer
                        // call.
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
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] spliiit = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = spliiit[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = spliiit[2];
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

                    String[] spliiit = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = spliiit[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = spliiit[2];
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
                }
            }
        });
    }

    /**
     * Maps farben to a color drawable id. 0 and 1 both give blau, and a value outside 0 to 12
     * leaves farbe unchanged.
     */
    public void farbenUpdate() {
        switch(farben) {
            case 0: farbe = R.drawable.blau; break;
            case 1: farbe = R.drawable.blau; break;
            case 2: farbe = R.drawable.gruen; break;
            case 3: farbe = R.drawable.rot; break;
            case 4: farbe = R.drawable.pink; break;
            case 5: farbe = R.drawable.gelb; break;
            case 6: farbe = R.drawable.lila; break;
            case 7: farbe = R.drawable.braun;break;
            case 8: farbe = R.drawable.orange; break;
            case 9: farbe = R.drawable.weiss; break;
            case 10: farbe = R.drawable.schwarz; break;
            case 11: farbe = R.drawable.grau; break;
            case 12: farbe = R.drawable.tuerkis; break;
        }
    }

    /**
     * Clears the marker from all twelve pairs rlN and rlN_3, so the caller can then mark exactly
     * one pair.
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
     * Each of eins to zwoelf follows this pattern: clear all markers, mark its own pair, set
     * farben to its number, update farbe and collapse the cards through color().
     */
    public void eins(View view) {
        tranzparent();
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farben = 1;
        farbenUpdate();
        color();
    }

    public void zwei(View view) {
        tranzparent();
        findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl2_3).setBackgroundResource(R.drawable.harken);
        farben = 2;
        farbenUpdate();
        color();
    }

    public void drei(View view) {
        tranzparent();
        findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl3_3).setBackgroundResource(R.drawable.harken);
        farben = 3;
        farbenUpdate();
        color();
    }

    public void vier(View view) {
        tranzparent();
        findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl4_3).setBackgroundResource(R.drawable.harken);
        farben = 4;
        farbenUpdate();
        color();
    }

    /**
     * fuenf and neun mark their pair with harken_schwarz instead of harken. In farbenUpdate, their
     * numbers map to gelb and weiss.
     */
    public void fuenf(View view) {
        tranzparent();
        findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
        findViewById(R.id.rl5_3).setBackgroundResource(R.drawable.harken_schwarz);
        farben = 5;
        farbenUpdate();
        color();
    }

    public void sechs(View view) {
        tranzparent();
        findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl6_3).setBackgroundResource(R.drawable.harken);
        farben = 6;
        farbenUpdate();
        color();
    }

    public void sieben(View view) {
        tranzparent();
        findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl7_3).setBackgroundResource(R.drawable.harken);
        farben = 7;
        farbenUpdate();
        color();
    }

    public void acht(View view) {
        tranzparent();
        findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl8_3).setBackgroundResource(R.drawable.harken);
        farben = 8;
        farbenUpdate();
        color();
    }

    public void neun(View view) {
        tranzparent();
        findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
        findViewById(R.id.rl9_3).setBackgroundResource(R.drawable.harken_schwarz);
        farben = 9;
        farbenUpdate();
        color();
    }

    public void zehn(View view) {
        tranzparent();
        findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl10_3).setBackgroundResource(R.drawable.harken);
        farben = 10;
        farbenUpdate();
        color();
    }

    public void elf(View view) {
        tranzparent();
        findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl11_3).setBackgroundResource(R.drawable.harken);
        farben = 11;
        farbenUpdate();
        color();
    }

    public void zwoelf(View view) {
        tranzparent();
        findViewById(R.id.rl12).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl12_3).setBackgroundResource(R.drawable.harken);
        farben = 12;
        farbenUpdate();
        color();
    }

    /**
     * Collapses to the small card after a color is chosen. It sets the same state as the toggle's
     * collapse branch, so anzeige and the icon stay consistent.
     */
    public void color() {
        anzeige = 0;
        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);
    }
}
