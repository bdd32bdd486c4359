/*
 * Lets the user record one household-book entry, income or expense, and also hosts a small
 * music-player bar that replaces the footer. onCreate wires the income/expense toggle, the
 * standing-order switch and the continue button. Continue calls einnahme or ausgabe, which append
 * a '###'-joined record to the serialized "finanzen" list in shared preferences and, with the
 * switch on, a shorter record to "finanzen_dauerauftrag", then open the household-book screen.
 * onResume calls musicPlayer, which shows the bar only while the stored play flag is 1 and binds
 * play/pause, previous and next to the saved "music_player" list. nextSong chains completion
 * listeners so that each finished track starts the following one according to the stored playback
 * mode.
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
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class zzz_haushaltsbuch_hinzufuegen extends AppCompatActivity {

    Button einnahmeButton;
    Button ausgabeButton;
    ImageView imageView;
    EditText vonOderAnEditText;
    EditText zahlenEditText;
    SharedPreferences sharedPreferences;
    /**
     * 0 means income is selected and 1 means expense; it starts at 0, matching the "Von:" hint and
     * icon set in onCreate, and the continue button routes on it.
     */
    int wasIstAusgewaehlt;
    /**
     * 1 while the standing-order switch is on, otherwise 0; einnahme and ausgabe read it to decide
     * whether to also write the month-only record.
     */
    int dauerauftrag;
    ImageView home;
    ImageView einstellungen;
    int p;
    RelativeLayout sprachasisstentBTN;

    /**
     * Index into datenAuslesen of the current track; the previous, next and completion handlers
     * move it and store it under "positionMusicPlayerSP".
     */
    int position;
    /**
     * Deserialized "music_player" entries; after splitting on the delimiter, part 0 holds the
     * title and part 2 the stream URL.
     */
    ArrayList<String> datenAuslesen;
    String url;
    String titel;
    TextView textViewTitel;
    /**
     * The player this screen controls; every track change releases it, assigns a new instance and
     * adds that instance to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    /**
     * Playback state for the play/pause button: 0 playing, 1 paused by the user, 2 stopped after
     * the list ended or after a source failed to load.
     */
    int startOderStop;
    /**
     * Completion mode read from "positionMusicPlayerWiedergabe": 0 plays toward index 0 and then
     * stops, 1 loops round the list, 2 repeats the same track.
     */
    int wiedergabe;
    /**
     * Set by the mode-0 completion handler: 1 when a further track exists, 0 when playback should
     * stop.
     */
    int info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzz_haushaltsbuch_hinzufuegen);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This is the same preferences file that onResume, musicPlayer and the music handlers use,
        // so the flags written there are seen here.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        einnahmeButton = findViewById(R.id.immer);
        ausgabeButton = findViewById(R.id.monat);
        imageView = findViewById(R.id.imageView6);
        vonOderAnEditText = findViewById(R.id.editText5);
        zahlenEditText = findViewById(R.id.editText6);

        // The switch only sets the dauerauftrag field; nothing is stored until an entry is saved.
        final Switch switch_closed = findViewById(R.id.switch1);
        switch_closed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    dauerauftrag = 1;
                } else {
                    dauerauftrag = 0;
                }

            }
        });

        // The initial hint and icon match the income default of wasIstAusgewaehlt; the two button
        // handlers swap them together with the button backgrounds.
        vonOderAnEditText.setHint("Von:");
        imageView.setImageResource(R.drawable.person_von_icon);

        einnahmeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wasIstAusgewaehlt = 0;
                vonOderAnEditText.setHint("Von:");
                imageView.setImageResource(R.drawable.person_von_icon);
                // The selected button gets the taskleiste background and the other the dark one,
                // so the pair behaves like a two-way toggle.
                findViewById(R.id.immer).setBackgroundResource(R.drawable.taskleiste);
                findViewById(R.id.monat).setBackgroundResource(R.drawable.taskleiste_dunkel);
            }
        });

        ausgabeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wasIstAusgewaehlt = 1;
                vonOderAnEditText.setHint("An:");
                imageView.setImageResource(R.drawable.person_ab_icon);
                findViewById(R.id.immer).setBackgroundResource(R.drawable.taskleiste_dunkel);
                findViewById(R.id.monat).setBackgroundResource(R.drawable.taskleiste);
            }
        });


        // Both text fields must be non-empty before saving; an empty one only logs to stdout and
        // shows the user nothing, while amounts that are not numbers are rejected later inside
        // einnahme and ausgabe.
        findViewById(R.id.weiter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 0 routes to einnahme (income); any other value routes to ausgabe (expense).
                if(wasIstAusgewaehlt == 0) {

                    if(vonOderAnEditText.getText().toString().isEmpty()) {
                        System.out.println("EditText ist leer");
                    }
                    else if (zahlenEditText.getText().toString().isEmpty()) {
                        System.out.println("EditText ist leer");
                    }
                    else {
                        einnahme();
                    }

                }
                else {

                    if(vonOderAnEditText.getText().toString().isEmpty()) {
                        System.out.println("EditText ist leer");
                    }
                    else if (zahlenEditText.getText().toString().isEmpty()) {
                        System.out.println("EditText ist leer");
                    }
                    else {
                        ausgabe();
                    }

                }


            }
        });

        //einstellungen in der Tasklaiste stehen auf der Activity
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen and stores "home" = 1 in the shared preferences file, the same
                // key onResume tests before finishing.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the settings screen without finishing this one and records "einstAktiv" =
                // 1.
                Intent intent = new Intent(zzz_haushaltsbuch_hinzufuegen.this, einstellungen.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(zzz_haushaltsbuch_hinzufuegen.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });
        // The music bar starts hidden and the plain footer visible; musicPlayer, run from
        // onResume, swaps them when music is flagged as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Saves the entered income by appending name###amount###day###month to the "finanzen" list,
     * optionally adds a standing-order record, then opens zzz_haushaltsbuch and finishes. For
     * example, name Lohn and amount "1500,5" give Lohn###1500.5### followed by today's dd.MM.yyyy
     * and MM.yyyy stamps.
     */
    public void einnahme() {
        // Both stamps come from the same moment: the full day for the record, and month.year as
        // the standing-order period.
        String currentDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        String dauerauftragFormatter = new SimpleDateFormat("MM.yyyy", Locale.getDefault()).format(new Date());
        ArrayList<String> finanzen = new ArrayList<String>();
        try {
            // A missing key falls back to a serialized empty list, so the first save starts from
            // an empty list; on IOException the empty list created above stays, and the save below
            // then stores a list holding only the new entry.
            finanzen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        String vonOderAn = vonOderAnEditText.getText().toString();
        String zahlen = zahlenEditText.getText().toString();
        // A decimal comma becomes a dot, so "12,5" parses as 12.5; text with grouping dots and a
        // comma, such as "1.234,5", becomes "1.234.5" and is refused below.
        zahlen = zahlen.replace(",", ".");
        // Only emptiness is checked before this, so other non-numeric text is refused here.
        Double doppelterWert;
        try {
            doppelterWert = Double.parseDouble(zahlen);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Bitte gib einen gültigen Betrag ein!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The pattern "#.##" keeps at most two decimals and drops trailing zeros: 12.5 gives
        // "12.5", 7.0 gives "7" and 3.14159 gives "3.14"; the replace turns a comma decimal
        // separator from the default locale into a dot, so stored amounts use a dot.
        DecimalFormat formater = new DecimalFormat("#.##");
        String zahlenInString = formater.format(doppelterWert).replace(",", ".");

        // Only the first entry written to an empty list gets a leading space; later entries do
        // not.
        if(finanzen.size() == 0) {
            finanzen.add(" " + vonOderAn + "###" + zahlenInString + "###" + currentDate + "###" + dauerauftragFormatter);
        }
        else {
            finanzen.add(vonOderAn + "###" + zahlenInString + "###" + currentDate + "###" + dauerauftragFormatter);
        }


        try {
            sharedPreferences.edit().putString("finanzen", speichern_von_arrays.serialize(finanzen)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // With the standing-order switch on, a second record without the day stamp,
        // name###amount###MM.yyyy, is appended to "finanzen_dauerauftrag".
        if(dauerauftrag == 1) {
            ArrayList<String> dauerauftragEnnahmenAnSP = new ArrayList<String>();
            try {
                dauerauftragEnnahmenAnSP = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen_dauerauftrag", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The fields are read again; this parse sees the same text the earlier one accepted,
            // so it does not throw here.
            String vonOderAnDA = vonOderAnEditText.getText().toString();
            String zahlenDA = zahlenEditText.getText().toString();
            zahlenDA = zahlenDA.replace(",", ".");
            Double doppelterWertDA = Double.parseDouble(zahlenDA);
            DecimalFormat formaterDA = new DecimalFormat("#.##");
            String zahlenInStringDA = formaterDA.format(doppelterWertDA).replace(",", ".");
            // Both branches append the same string, so for income standing orders the state of the
            // list does not change the record format.
            if(dauerauftragEnnahmenAnSP.size() > 0) {
                dauerauftragEnnahmenAnSP.add(vonOderAnDA + "###" + zahlenInStringDA + "###" + dauerauftragFormatter);
            }
            else {
                dauerauftragEnnahmenAnSP.add(vonOderAnDA + "###" + zahlenInStringDA + "###" + dauerauftragFormatter);
            }

            try {
                sharedPreferences.edit().putString("finanzen_dauerauftrag", speichern_von_arrays.serialize(dauerauftragEnnahmenAnSP)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Opens the household-book screen and closes this one, so back does not return to the
        // filled form.
        startActivity(new Intent(zzz_haushaltsbuch_hinzufuegen.this, zzz_haushaltsbuch.class));
        finish();
    }

    /**
     * Same flow as einnahme but for expenses: the amount is written with a leading minus, so
     * "20,5" is stored as name###-20.5### followed by the day and month stamps, and the
     * standing-order record carries the minus as well.
     */
    public void ausgabe() {
        String currentDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        String dauerauftragFormatter = new SimpleDateFormat("MM.yyyy", Locale.getDefault()).format(new Date());
        ArrayList<String> finanzenArray = new ArrayList<String>();
        try {
            finanzenArray = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        String vonOderAn = vonOderAnEditText.getText().toString();
        String zahlen = zahlenEditText.getText().toString();
        zahlen = zahlen.replace(",", ".");
        Double doppelterWert;
        try {
            doppelterWert = Double.parseDouble(zahlen);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Bitte gib einen gültigen Betrag ein!", Toast.LENGTH_SHORT).show();
            return;
        }
        DecimalFormat formater = new DecimalFormat("#.##");
        String zahlenInString = formater.format(doppelterWert).replace(",", ".");
        // The test is reversed compared with einnahme, but the outcome is the same: only the first
        // entry of an empty list gets the leading space.
        if(finanzenArray.size() > 0) {
            finanzenArray.add(vonOderAn + "###-" + zahlenInString + "###" + currentDate + "###" + dauerauftragFormatter);
        }
        else {
            finanzenArray.add(" " + vonOderAn + "###-" + zahlenInString + "###" + currentDate + "###" + dauerauftragFormatter);
        }

        try {
            sharedPreferences.edit().putString("finanzen", speichern_von_arrays.serialize(finanzenArray)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(dauerauftrag == 1) {
            ArrayList<String> dauerauftragAusgabenAnSP = new ArrayList<String>();
            try {
                dauerauftragAusgabenAnSP = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen_dauerauftrag", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // These fields hold the same text that the earlier parse accepted, so the parse below
            // does not throw.
            String vonOderAnDA = vonOderAnEditText.getText().toString();
            String zahlenDA = zahlenEditText.getText().toString();
            zahlenDA = zahlenDA.replace(",", ".");
            Double doppelterWertDA = Double.parseDouble(zahlenDA);
            DecimalFormat formaterDA = new DecimalFormat("#.##");
            String zahlenInStringDA = formaterDA.format(doppelterWertDA).replace(",", ".");
            // Standing-order expenses use the three fields of standing-order income (name,
            // negative amount, month MM.yyyy) and share its list key.
            if(dauerauftragAusgabenAnSP.size() == 0) {
                dauerauftragAusgabenAnSP.add(" " + vonOderAnDA + "###-" + zahlenInStringDA + "###" + dauerauftragFormatter);
            }
            else {
                dauerauftragAusgabenAnSP.add(vonOderAnDA + "###-" + zahlenInStringDA + "###" + dauerauftragFormatter);
            }

            try {
                sharedPreferences.edit().putString("finanzen_dauerauftrag", speichern_von_arrays.serialize(dauerauftragAusgabenAnSP)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Returns to the household-book screen and removes this form from the back stack.
        startActivity(new Intent(zzz_haushaltsbuch_hinzufuegen.this, zzz_haushaltsbuch.class));
        finish();
    }

    /**
     * Back returns to the list screen that the caller named: intent extra
     * "welcheActivityHaushaltsbuch" equal to 0 or absent opens zzz_haushaltsbuch, and any other
     * value opens zzz_haushaltsbuch_monat; this screen then finishes. The event still goes to
     * super.onKeyDown, and other keys go straight there.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent = getIntent();
        int welcheActivity = 0;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            welcheActivity = intent.getIntExtra("welcheActivityHaushaltsbuch", 0);
            if(welcheActivity == 0) {
                startActivity(new Intent(zzz_haushaltsbuch_hinzufuegen.this, zzz_haushaltsbuch.class));
                finish();
            }
            else {
                startActivity(new Intent(zzz_haushaltsbuch_hinzufuegen.this, zzz_haushaltsbuch_monat.class));
                //zurückgekehrt zur Monat Ansicht
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Runs on every return to the screen: clears any leftover voice-assistant text, rebuilds the
     * music bar, and then closes this screen if "home" or "einst" is set to 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This local variable shadows the field but opens the same preferences file.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("sprachassistentText").apply();
        musicPlayer();
        if(sharedPreferences.getInt("home", 0) == 1) {
            finish();
        }
        else if(sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Shows the player bar only when "musicPlayerPauseUndPlay" is 1. In that case it adopts a
     * registered player that is still playing, loads the saved track list and position for the
     * title, and binds the play/pause, previous and next buttons; with the flag at 0 it restores
     * the footer.
     */
    public void musicPlayer() {
        int musicPlayerPauseUndPlay = sharedPreferences.getInt("musicPlayerPauseUndPlay", 0);
        if(musicPlayerPauseUndPlay == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            // Tapping the title switches to the full player screen and closes this one, but only
            // while the stored flag is still 1; after a pause it shows a toast instead.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(zzz_haushaltsbuch_hinzufuegen.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    }
                    else {
                        Toast.makeText(zzz_haushaltsbuch_hinzufuegen.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });


            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Takes over a track that is already running: if any registered player reports
            // playing, the registry's last entry becomes this.mediaPlayer and gets the completion
            // chain. isPlaying on a released player throws IllegalStateException, which the catch
            // absorbs for each element.
            for(MediaPlayer mediaPlayer : MediaPlayerRegistry.mList) {
                try{
                    if(mediaPlayer != null) {
                        if(mediaPlayer.isPlaying()) {
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }


            datenAuslesen = new ArrayList<String>();
            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a saved position, or with one out of range, the last entry is used.
                int startAt = datenAuslesen.size() - 1;
                position = sharedPreferences.getInt("positionMusicPlayerSP", startAt);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Part 0 of the split entry is the title and part 2 the URL, with "[" and "]"
                // stripped from them; an entry with fewer than three parts makes this throw
                // ArrayIndexOutOfBoundsException.
                String ausgewaehltesElement = datenAuslesen.get(position);
                String[] daten = ausgewaehltesElement.split("~a#ü#ü#y~");
                titel = daten[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = daten[2];
                url = url.replace("]", "");
            }

            else {
                // With an empty or unreadable list only a toast appears; title and URL keep their
                // previous values.
                Toast.makeText(zzz_haushaltsbuch_hinzufuegen.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar opens in the playing state with the pause icon, and the flag is written back
            // as 1.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView playPauseIV = findViewById(R.id.imageView18);
            playPauseIV.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Three-way switch on startOderStop: 0 with a player pauses and stores flag 0,
                    // and 1 resumes and stores flag 1. State 2, or 0 without a player, falls
                    // through to build a new player.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView playPauseIV = findViewById(R.id.imageView18);
                        playPauseIV.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView playPauseIV = findViewById(R.id.imageView18);
                        playPauseIV.setImageResource(R.drawable.pause);
                    } else {
                        // Restart after the list ended: playback begins again from the last entry,
                        // and position moves there.
                        mediaPlayer = new MediaPlayer();
                        //bestimmt die Position
                        position = datenAuslesen.size() - 1;
                        String ausgewaehltesElement = datenAuslesen.get(position);
                        String[] daten = ausgewaehltesElement.split("~a#ü#ü#y~");
                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
                        //URL Link wird vorbereitet fertig gemacht
                        url = url.replace("]", "");
                        // prepareAsync returns at once, and the prepared listener starts playback
                        // later. An IOException from setDataSource releases the new player and
                        // leaves state 2 with the play icon.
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
                            ImageView playPauseIV = findViewById(R.id.imageView18);
                            playPauseIV.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // Registers the new player, stores its position and attaches the
                        // completion chain before marking the state as playing.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView playPauseIV = findViewById(R.id.imageView18);
                        playPauseIV.setImageResource(R.drawable.pause);
                    }
                }
            });
            // Previous: stops and releases the current player, steps one place back with
            // wrap-around, then loads that entry into a new player and starts it once prepared.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //bestimmt die Position
                    if(mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if(datenAuslesen != null) {
                        // Previous wraps at the start: with 5 entries, position 0 becomes 4.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView playPauseIV = findViewById(R.id.imageView18);
                    playPauseIV.setImageResource(R.drawable.pause);
                    String ausgewaehltesElement = datenAuslesen.get(position);
                    String[] daten = ausgewaehltesElement.split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
                    //URL Link wird vorbereitet fertig gemacht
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
                        // A source that cannot be set is skipped: position steps back once more
                        // with wrap-around and one retry is made, so with 5 entries a failure at 1
                        // retries at 0 and a failure at 0 retries at 4; a second failure leaves
                        // state 2 and the play icon.
                        e.printStackTrace();
                        //bestimmt die Position
                        if(mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }
                        else {
                            position--;
                        }
                        if(datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        startOderStop = 0;
                        playPauseIV = findViewById(R.id.imageView18);
                        playPauseIV.setImageResource(R.drawable.pause);
                        ausgewaehltesElement = datenAuslesen.get(position);
                        daten = ausgewaehltesElement.split("~a#ü#ü#y~");
                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
                        //URL Link wird vorbereitet fertig gemacht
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
                            playPauseIV.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    // The stored position is what musicPlayer reads on the next resume to pick the
                    // title shown.
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            // Next mirrors previous in the other direction: position rises and wraps from the last
            // index to 0, so with 5 entries 4 becomes 0.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //bestimmt die Position
                    if(mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if(datenAuslesen != null) {
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView playPauseIV = findViewById(R.id.imageView18);
                    playPauseIV.setImageResource(R.drawable.pause);
                    String ausgewaehltesElement = datenAuslesen.get(position);
                    String[] daten = ausgewaehltesElement.split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
                    //URL Link wird vorbereitet fertig gemacht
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
                        // As with previous, a source that cannot be set is skipped by one further
                        // forward step with wrap-around and one retry; a second failure stops with
                        // state 2.
                        e.printStackTrace();
                        //bestimmt die Position
                        if(mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }
                        else {
                            position++;
                        }
                        if(datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }
                        startOderStop = 0;
                        playPauseIV = findViewById(R.id.imageView18);
                        playPauseIV.setImageResource(R.drawable.pause);
                        ausgewaehltesElement = datenAuslesen.get(position);
                        daten = ausgewaehltesElement.split("~a#ü#ü#y~");
                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
                        //URL Link wird vorbereitet fertig gemacht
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
                            playPauseIV.setImageResource(R.drawable.play);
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
     * Attaches to the current mediaPlayer a completion listener that picks the following track by
     * the stored mode, starts it, registers it and calls nextSong again for the new player, so the
     * chain continues from track to track. It must be called after each new player is assigned, or
     * that player ends without a successor.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read at each track end, so changing the stored value takes effect at
                // the next completion.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if(wiedergabe == 0) {
                    //bestimmt die Position
                    if(mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    else {
                        position--;
                    }
                    if(datenAuslesen != null) {
                        // Mode 0 walks toward index 0: with 5 entries and position 2, tracks 1 and
                        // then 0 follow; when track 0 ends, position - 1 is negative, info becomes
                        // 0 and playback stops.
                        if (position - 1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            }
                            else {
                                info = 0;
                            }

                        }
                        else {
                            info = 0;
                        }
                    }
                    if(info == 1) {
                        String ausgewaehltesElement = datenAuslesen.get(position);
                        String[] daten = ausgewaehltesElement.split("~a#ü#ü#y~");
                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
                        //URL Link wird vorbereitet fertig gemacht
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
                    else {
                        // End of the run: state 2 makes the next play tap build a new player from
                        // the last entry, and flag 0 hides the bar on the next resume.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView playPauseIV = findViewById(R.id.imageView18);
                        playPauseIV.setImageResource(R.drawable.play);
                    }
                }
                else if(wiedergabe == 1) {
                    //bestimmt die Position
                    if(mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                    else if(position > 0) {
                        position--;
                    }
                    if(datenAuslesen != null) {
                        // Mode 1 loops: position steps back and wraps, so with 3 entries 0 becomes
                        // 2 and playback does not stop on its own.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    String ausgewaehltesElement = datenAuslesen.get(position);
                    String[] daten = ausgewaehltesElement.split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
                    //URL Link wird vorbereitet fertig gemacht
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
                else if(wiedergabe == 2) {
                    // Mode 2 repeats: the same position is loaded into a new player and played
                    // again.
                    mediaPlayer.release();
                    String ausgewaehltesElement = datenAuslesen.get(position);
                    String[] daten = ausgewaehltesElement.split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
                    //URL Link wird vorbereitet fertig gemacht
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
}
