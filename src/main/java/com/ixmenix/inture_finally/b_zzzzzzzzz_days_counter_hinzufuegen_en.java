/*
 * Lets the user build a new day-counter entry (name, description, a color from twelve swatches and
 * an end date picked on a calendar) and appends it to a serialized string list stored under
 * "days_counter" in shared preferences. The same screen carries a compact music bar: on each
 * resume, if the preference flag "musicPlayerPauseUndPlay" is 1, musicPlayer reads the
 * "music_player" list, shows the current title, and wires play/pause, previous and next buttons.
 * Those buttons replace the single mediaPlayer field and add each new player to
 * MediaPlayerRegistry.mList. nextSong then attaches a completion listener that picks the following
 * track from the "positionMusicPlayerWiedergabe" mode, so playback continues one track at a time.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class b_zzzzzzzzz_days_counter_hinzufuegen_en extends AppCompatActivity {

    CalendarView calendarView;
    EditText editText;
    EditText beschreibung;
    /**
     * Day, 1-based month and year as unpadded strings, set only by the calendar listener; for
     * example the 5th of March 2024 is stored as "5", "3", "2024".
     */
    String tag;
    String monat;
    String jahr;
    /**
     * Stays 0 until a date is picked. Saving requires it to be 1, which guarantees tag, monat and
     * jahr are no longer null when the end date is built.
     */
    int kalenderAktiv;
    /**
     * Music entries read from "music_player". Each entry is split on the separator string; index 0
     * is the title and index 2 the address given to the player.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Day-counter entries loaded in onCreate. The save click appends one entry and writes the
     * whole list back.
     */
    ArrayList<String> datenAuslesen2;
    SharedPreferences sharedPreferences;
    ImageView home;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;
    /**
     * Number of the selected swatch, 1 to 12, set by the swatch handlers. farbenUpdate turns it
     * into the drawable id held in farbe, which is what gets saved.
     */
    int farben;
    int farbe;
    CardView cardViewKalender;
    /**
     * 1 while the calendar card is shown, 0 once a date has been picked.
     */
    int kalenderAnzeige;
    CardView grosseAnzeige;
    CardView kleineAnzeige;
    /**
     * 1 while the large color panel is shown and 0 while the small one is; the toggle button and
     * color() keep it in step with the visibility.
     */
    int anzeige;
    ImageView anzeigeButton;
    TextView kalenderTextView;
    TextView textViewTitel;
    String titel;
    /**
     * Index into datenAuslesen of the track currently loaded; it is written to
     * "positionMusicPlayerSP" after every track change.
     */
    int position;
    /**
     * Player for the current track. Every track change builds a new instance, and the previous one
     * is released first on the button paths.
     */
    MediaPlayer mediaPlayer;
    /**
     * Playback mode read from preferences at each track end: 0 steps down to index 0 and stops, 1
     * steps down and wraps, 2 repeats the same entry.
     */
    int wiedergabe;
    /**
     * Set by nextSong in mode 0: 1 when a lower index is available to play, 0 when playback should
     * stop.
     */
    int info;
    String url;
    /**
     * Play button state: 0 playing, 1 paused with a player that can resume, 2 no usable player so
     * the next click builds a new one.
     */
    int startOderStop;
    int p;

    /**
     * Sets up the screen: swatch 1 is preselected, the color panel starts collapsed, the calendar
     * card starts hidden and the stored entries are loaded. It also wires the save, navigation and
     * voice buttons; the music bar itself is wired later in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityb__zzzzzzzzz_days_counter_hinzufuegen_en);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The same preference file name is used in onResume and by the music bar, so all flags and
        // lists in this class live in one store.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        findViewById(R.id.button16).setVisibility(View.GONE);

        editText = findViewById(R.id.editText145);
        beschreibung = findViewById(R.id.editText14);

        // Swatch 1 is marked in both the small and the large panel to match farben = 1 set below,
        // which is the same state eins() produces.
        RelativeLayout rl1 = findViewById(R.id.rl1);
        rl1.setBackgroundResource(R.drawable.harken);
        RelativeLayout rl1_3 = findViewById(R.id.rl1_3);
        rl1_3.setBackgroundResource(R.drawable.harken);

        // farbenUpdate must run here so farbe holds a real drawable id even when the user never
        // taps a swatch; otherwise the saved color field would be 0.
        farben = 1;
        farbenUpdate();

        cardViewKalender = findViewById(R.id.cardViewKalender);
        grosseAnzeige = findViewById(R.id.cardView3);
        kleineAnzeige = findViewById(R.id.cardView4);
        anzeigeButton = findViewById(R.id.button22);
        kalenderTextView = findViewById(R.id.textView9);

        // The small panel is shown first, which matches anzeige's default of 0, so the first
        // toggle click expands.
        kleineAnzeige.setVisibility(View.VISIBLE);
        grosseAnzeige.setVisibility(View.GONE);
        anzeigeButton.setImageResource(R.drawable.down);

        // Flips between the large and small color panel and swaps the arrow icon; anzeige records
        // which one is visible.
        anzeigeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // CalendarView reports months from 0, hence month + 1. Picking the 5th of March 2024
        // arrives as (2024, 2, 5) and shows "5.3.2024".
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                tag = String.valueOf(dayOfMonth);
                monat = String.valueOf(month + 1);
                jahr = String.valueOf(year);
                kalenderTextView.setText(tag + "." + monat + "." + jahr);
                // Picking a date closes the calendar and resets kalenderAnzeige so the date card
                // can open it again.
                cardViewKalender.setVisibility(View.GONE);
                kalenderAnzeige = 0;

                kalenderAktiv = 1;
            }
        });

        CardView cardViewKalenderAnzeige = findViewById(R.id.cardView5);
        // A click only opens the calendar; it closes only when a date is picked, so a second click
        // while it is open does nothing.
        cardViewKalenderAnzeige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kalenderAnzeige == 0) {
                    cardViewKalender.setVisibility(View.VISIBLE);
                    kalenderAnzeige = 1;
                }
            }
        });


        // The empty list is kept if deserialize throws IOException. A missing key falls back to a
        // serialized empty list, so the first run also starts empty.
        datenAuslesen2 = new ArrayList<>();
        try {
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("days_counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Validation runs in order: description, then picked date, then name. Any failure shows
        // the same toast and nothing is saved.
        findViewById(R.id.weiter3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!beschreibung.getText().toString().isEmpty()) {
                    if (kalenderAktiv == 1) {
                        if (!editText.getText().toString().isEmpty()) {

                            // Today's date is zero-padded (for example "05.03.2024"), while the
                            // end date built from the calendar fields is not ("5.3.2024"), so code
                            // that reads entries sees both forms.
                            String zeitJetzt = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
                            String zeitEnde = tag + "." + monat + "." + jahr;

                            // One entry holds five fields joined with the separator, in this
                            // order: name, description, color drawable id, creation date, end
                            // date.
                            datenAuslesen2.add(editText.getText().toString() + "~a#ü#ü#y~" + beschreibung.getText().toString() + "~a#ü#ü#y~" + farbe + "~a#ü#ü#y~" + zeitJetzt + "~a#ü#ü#y~" + zeitEnde);

                            try {
                                // The whole list is re-serialized and replaces the stored value;
                                // apply() writes asynchronously, and the screen closes right
                                // after.
                                sharedPreferences.edit().putString("days_counter", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            finish();
                        } else {
                            Toast.makeText(b_zzzzzzzzz_days_counter_hinzufuegen_en.this, "Please enter all informations!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(b_zzzzzzzzz_days_counter_hinzufuegen_en.this, "Please enter all informations!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(b_zzzzzzzzz_days_counter_hinzufuegen_en.this, "Please enter all informations!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        home = findViewById(R.id.home);
        // Closes this screen and sets "home" to 1. onResume here finishes whenever that flag is 1,
        // and this class never clears it.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        // Opens b_einstellungen_en on top of this screen and sets "einstAktiv" to 1.
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzzzzzzzz_days_counter_hinzufuegen_en.this, b_einstellungen_en.class);
                startActivity(intent);

                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        // Opens b_y_sprachassistent_input_en. onResume clears "sprachassistentText" when this
        // screen comes back.
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(b_zzzzzzzzz_days_counter_hinzufuegen_en.this, b_y_sprachassistent_input_en.class);
                startActivity(i);
            }
        });

        // The music bar starts hidden with the other bar shown. onResume runs after onCreate and
        // calls musicPlayer, which may switch them.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    /**
     * Runs every time the screen becomes visible, including on return from settings or the voice
     * screen, so the music bar is rebuilt each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        sharedPreferences.edit().remove("sprachassistentText").apply();

        // The music bar is refreshed before the finish checks, so it is set up even when one of
        // the flags closes the screen right away.
        musicPlayer();

        // Either flag closes this screen as soon as it resumes; neither is reset here.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Shows and wires the music bar only while "musicPlayerPauseUndPlay" is 1; otherwise it shows
     * the other bar. Because it runs on every resume, each call sets the click listeners again and
     * replaces the earlier ones.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            // The flag is checked again at click time, because the pause button may have set it to
            // 0 since the bar was built. While it is still 1, the current player is added to the
            // registry and b_zzzzzzzzzz_music_player_aufruf_en replaces this screen.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent i1 = new Intent(b_zzzzzzzzz_days_counter_hinzufuegen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(i1);
                        finish();
                    } else {
                        Toast.makeText(b_zzzzzzzzz_days_counter_hinzufuegen_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered player reports playing, mediaPlayer becomes the last entry of the
            // registry and gets the completion listener. The per-entry catch keeps one entry that
            // throws from stopping the scan.
            for (MediaPlayer mp : MediaPlayerRegistry.mList) {
                try {
                    if (mp != null) {
                        if (mp.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            datenAuslesen = new ArrayList<>();
            try {
                // A missing key falls back to a serialized empty list. If deserialize throws,
                // datenAuslesen stays the empty list created above.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // With an empty list only a toast is shown, and title, url and position keep their
            // earlier values.
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // With nothing valid stored, this falls back to the last index.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Each entry must hold at least three fields. For a stored entry "[A", "B", "C]"
                // joined by the separator, the title shown is "A" and url becomes "C"; the middle
                // field is not used here.
                String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = split[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = split[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(b_zzzzzzzzz_days_counter_hinzufuegen_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The bar always starts in the playing state: the flag is written as 1 again and the
            // pause icon is shown.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageView5 = findViewById(R.id.imageView18);
            imageView5.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three states decide the click: 0 pauses, 1 resumes the same player, 2 builds
                    // a new player from the list.
                    if (startOderStop == 0) {
                        // Without a player there is nothing to pause, so the state jumps to 2 and
                        // the next click builds one instead of calling start on null.
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            startOderStop = 1;
                        } else {
                            startOderStop = 2;
                        }
                        // Writing 0 here is what makes the title click refuse to open the full
                        // player while paused.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView5 = findViewById(R.id.imageView18);
                        imageView5.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        // State 1 is only reached after a successful pause, so mediaPlayer is
                        // non-null here.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageView5 = findViewById(R.id.imageView18);
                        imageView5.setImageResource(R.drawable.pause);
                    } else {

                        // Restarting after the list has ended always uses the last list entry, and
                        // position moves there.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
                        url = url.replace("]", "");

                        // start() is deferred to onPrepared because prepareAsync returns before
                        // the player is ready.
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
                            // If the data source fails, the new player is released and the state
                            // goes back to 2 with the play icon. The early return skips the
                            // registry and preference writes, so the next click tries again.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageView5 = findViewById(R.id.imageView18);
                            imageView5.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // The new player is registered, its index saved, and nextSong attaches the
                        // listener that moves on when this track ends.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageView5 = findViewById(R.id.imageView18);
                        imageView5.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous button, wrapping from the first entry to the last: with 4 entries, position
            // 2 becomes 1 and position 0 becomes 3. The list must be non-empty for the get()
            // below.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old player is stopped and released before a new one is built.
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

                    // The bar is put back into the playing state before loading, because the new
                    // player starts on its own once prepared.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView5 = findViewById(R.id.imageView18);
                    imageView5.setImageResource(R.drawable.pause);

                    String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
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
                        // If the address fails, the failed player is released and the index steps
                        // back once more, so exactly one further entry is tried. With 4 entries
                        // and position 3, entry 2 fails and entry 1 is loaded. A second failure
                        // leaves state 2 with the play icon and returns without registering.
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
                        // imageView5 is the play button fetched before the first attempt.
                        imageView5.setImageResource(R.drawable.pause);

                        String[] split1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split1[2];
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
                            startOderStop = 2;
                            imageView5.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The stored index is removed and then written again with the new position,
                    // each in its own apply().
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Each new player needs its own completion listener, or playback would stop
                    // after this track.
                    nextSong();
                }
            });

            // Next button, wrapping from the last entry to the first: with 4 entries, position 1
            // becomes 2 and position 3 becomes 0.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old player is stopped and released before a new one is built.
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
                    ImageView imageView5 = findViewById(R.id.imageView18);
                    imageView5.setImageResource(R.drawable.pause);

                    String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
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
                        // Mirrors the previous button: after one failure the index steps forward
                        // once more and that single entry is tried. A second failure leaves state
                        // 2 with the play icon.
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
                        imageView5.setImageResource(R.drawable.pause);

                        String[] split1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split1[2];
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
                            startOderStop = 2;
                            imageView5.setImageResource(R.drawable.play);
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
     * Attaches a completion listener to the current mediaPlayer, so it must not be null when
     * called. Every branch that builds a new player calls nextSong again, chaining tracks one at a
     * time.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read again at each track end, so a change stored in preferences
                // takes effect from the next completion.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 plays downward toward index 0 and then stops. Starting at position 2 of 5
                // entries, entries 1 and 0 follow; after 0, position - 1 is negative, info becomes
                // 0 and playback ends.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // Both bounds must hold to step down: the index must have a lower
                        // neighbour and still be inside the list. Otherwise info is 0.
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
                        String[] split1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split1[2];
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
                    } else {
                        // At the end of the list the bar switches to state 2 with flag 0 and the
                        // play icon, so the next play click builds a fresh player.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView5 = findViewById(R.id.imageView18);
                        imageView5.setImageResource(R.drawable.play);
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

                    String[] split1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split1[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = split1[2];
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
                    mediaPlayer.release();

                    {
                        String[] split1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split1[2];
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
            }
        });
    }

    /**
     * Maps the swatch number to a drawable id. Both 0 and 1 give blau, and a value outside 0 to 12
     * leaves farbe as it was.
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
     * Clears the background of all 24 swatch containers, rl1 to rl12 and rl1_3 to rl12_3. Each
     * swatch handler calls it first, so afterwards only the pair it marks shows a check.
     */
    public void tranzparent() {
        RelativeLayout rl = findViewById(R.id.rl1);
        rl.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl2 = findViewById(R.id.rl2);
        rl2.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl3 = findViewById(R.id.rl3);
        rl3.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl4 = findViewById(R.id.rl4);
        rl4.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl5 = findViewById(R.id.rl5);
        rl5.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl6 = findViewById(R.id.rl6);
        rl6.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl7 = findViewById(R.id.rl7);
        rl7.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl8 = findViewById(R.id.rl8);
        rl8.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl9 = findViewById(R.id.rl9);
        rl9.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl10 = findViewById(R.id.rl10);
        rl10.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl11 = findViewById(R.id.rl11);
        rl11.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl12 = findViewById(R.id.rl12);
        rl12.setBackgroundResource(android.R.color.transparent);

        RelativeLayout rla = findViewById(R.id.rl1_3);
        rla.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl2a = findViewById(R.id.rl2_3);
        rl2a.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl3a = findViewById(R.id.rl3_3);
        rl3a.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl4a = findViewById(R.id.rl4_3);
        rl4a.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl5a = findViewById(R.id.rl5_3);
        rl5a.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl6a = findViewById(R.id.rl6_3);
        rl6a.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl7a = findViewById(R.id.rl7_3);
        rl7a.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl8a = findViewById(R.id.rl8_3);
        rl8a.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl9a = findViewById(R.id.rl9_3);
        rl9a.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl10a = findViewById(R.id.rl10_3);
        rl10a.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl11a = findViewById(R.id.rl11_3);
        rl11a.setBackgroundResource(android.R.color.transparent);
        RelativeLayout rl12a = findViewById(R.id.rl12_3);
        rl12a.setBackgroundResource(android.R.color.transparent);
    }

    /**
     * Every swatch handler follows the same steps: clear all marks, mark its own pair in both
     * panels, set farben, refresh farbe and collapse the panel. The View argument is not used.
     */
    public void eins(View view) {
        tranzparent();
        RelativeLayout rl = findViewById(R.id.rl1);
        rl.setBackgroundResource(R.drawable.harken);
        RelativeLayout rla = findViewById(R.id.rl1_3);
        rla.setBackgroundResource(R.drawable.harken);
        farben = 1;
        farbenUpdate();
        color();
    }

    public void zwei(View view) {
        tranzparent();
        RelativeLayout rl = findViewById(R.id.rl2);
        rl.setBackgroundResource(R.drawable.harken);
        RelativeLayout rla = findViewById(R.id.rl2_3);
        rla.setBackgroundResource(R.drawable.harken);
        farben = 2;
        farbenUpdate();
        color();
    }

    public void drei(View view) {
        tranzparent();
        RelativeLayout rl = findViewById(R.id.rl3);
        rl.setBackgroundResource(R.drawable.harken);
        RelativeLayout rla = findViewById(R.id.rl3_3);
        rla.setBackgroundResource(R.drawable.harken);
        farben = 3;
        farbenUpdate();
        color();
    }

    public void vier(View view) {
        tranzparent();
        RelativeLayout rl = findViewById(R.id.rl4);
        rl.setBackgroundResource(R.drawable.harken);
        RelativeLayout rla = findViewById(R.id.rl4_3);
        rla.setBackgroundResource(R.drawable.harken);
        farben = 4;
        farbenUpdate();
        color();
    }

    /**
     * Swatch 5 marks its pair with harken_schwarz instead of harken; swatch 9 does the same.
     */
    public void fuenf(View view) {
        tranzparent();
        RelativeLayout rl = findViewById(R.id.rl5);
        rl.setBackgroundResource(R.drawable.harken_schwarz);
        RelativeLayout rla = findViewById(R.id.rl5_3);
        rla.setBackgroundResource(R.drawable.harken_schwarz);
        farben = 5;
        farbenUpdate();
        color();
    }

    public void sechs(View view) {
        tranzparent();
        RelativeLayout rl = findViewById(R.id.rl6);
        rl.setBackgroundResource(R.drawable.harken);
        RelativeLayout rla = findViewById(R.id.rl6_3);
        rla.setBackgroundResource(R.drawable.harken);
        farben = 6;
        farbenUpdate();
        color();
    }

    public void sieben(View view) {
        tranzparent();
        RelativeLayout rl = findViewById(R.id.rl7);
        rl.setBackgroundResource(R.drawable.harken);
        RelativeLayout rla = findViewById(R.id.rl7_3);
        rla.setBackgroundResource(R.drawable.harken);
        farben = 7;
        farbenUpdate();
        color();
    }

    public void acht(View view) {
        tranzparent();
        RelativeLayout rl = findViewById(R.id.rl8);
        rl.setBackgroundResource(R.drawable.harken);
        RelativeLayout rla = findViewById(R.id.rl8_3);
        rla.setBackgroundResource(R.drawable.harken);
        farben = 8;
        farbenUpdate();
        color();
    }

    public void neun(View view) {
        tranzparent();
        RelativeLayout rl = findViewById(R.id.rl9);
        rl.setBackgroundResource(R.drawable.harken_schwarz);
        RelativeLayout rla = findViewById(R.id.rl9_3);
        rla.setBackgroundResource(R.drawable.harken_schwarz);
        farben = 9;
        farbenUpdate();
        color();
    }

    public void zehn(View view) {
        tranzparent();
        RelativeLayout rl = findViewById(R.id.rl10);
        rl.setBackgroundResource(R.drawable.harken);
        RelativeLayout rla = findViewById(R.id.rl10_3);
        rla.setBackgroundResource(R.drawable.harken);
        farben = 10;
        farbenUpdate();
        color();
    }

    public void elf(View view) {
        tranzparent();
        RelativeLayout rl = findViewById(R.id.rl11);
        rl.setBackgroundResource(R.drawable.harken);
        RelativeLayout rla = findViewById(R.id.rl11_3);
        rla.setBackgroundResource(R.drawable.harken);
        farben = 11;
        farbenUpdate();
        color();
    }

    public void zwoelf(View view) {
        tranzparent();
        RelativeLayout rl = findViewById(R.id.rl12);
        rl.setBackgroundResource(R.drawable.harken);
        RelativeLayout rla = findViewById(R.id.rl12_3);
        rla.setBackgroundResource(R.drawable.harken);
        farben = 12;
        farbenUpdate();
        color();
    }

    /**
     * Collapses to the small panel and resets anzeige to 0, so after a swatch pick the toggle's
     * next click expands again.
     */
    public void color() {
        anzeige = 0;
        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);
    }

}
