/*
 * Edits one saved note and writes it back, and shows a small music bar while music is flagged as
 * playing. Notes are kept as one serialized string list under the "notizen" preference. Each entry
 * joins title, text, color resource id and date with a separator string. onCreate picks the entry
 * through the "nummer_minus" extra, and the home and back keys save it through
 * eintragNeuSpeichern. onResume calls musicPlayer, which wires play/pause, previous and next over
 * the "music_player" list, and nextSong chains completion listeners according to a stored repeat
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

public class zzzz_notizen_bearbeitung extends AppCompatActivity {

    /**
     * titel3 is the title field and nachricht the text field; both are read again only at save
     * time in eintragNeuSpeichern, so whatever they hold then is what gets stored.
     */
    EditText titel3, nachricht;
    /**
     * datenAuslesen2 is the full note list, changed in place and written back whole. datenAuslesen
     * is the music list, whose entries carry the track title in field 0 and the address in field
     * 2.
     */
    ArrayList<String> datenAuslesen, datenAuslesen2;
    /**
     * position2 is the index of the edited note in datenAuslesen2 and position the current index
     * into the music list. farbe is the drawable resource id of the chosen color, which is also
     * the number saved in field 2 of the note.
     */
    int position, position2, farbe;
    /**
     * Titel4, Nachricht and DatumAlt come from the stored note; DatumAlt is written back
     * unchanged, so editing keeps the note's old date.
     */
    String Datum, Titel4, Nachricht, DatumAlt, titel2, nachricht2, datum_Zeit;
    SharedPreferences sharedPreferences;
    RelativeLayout sprachasisstentBTN;
    ImageView home, einstellungen, upAndDown;
    /**
     * vi is 0 while the color palette is hidden and 1 while it is shown. startOderStop is 0 while
     * playing, 1 when paused and 2 when a fresh player has to be built. wiedergabe holds the
     * repeat mode read in nextSong, and info tells nextSong whether another track follows.
     */
    int info, p, vi, wiedergabe, startOderStop;
    TextView textViewTitel;
    /**
     * The player the bar controls; every track change replaces it with a new instance, and each
     * new instance is added to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    String titel, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout shared with adding notes is reused here; relativeLayout4, the color palette,
        // is hidden right after.
        setContentView(R.layout.activity_zzzz_notizen_hinzufuegen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Notes, screen flags, the music list and the stored track index are all shared with other
        // screens through this one preferences file.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        titel3 = findViewById(R.id.editText10);
        nachricht = findViewById(R.id.notiz);
        // Today's date as day.month.year in the device locale; the save path writes DatumAlt
        // instead.
        datum_Zeit = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        findViewById(R.id.relativeLayout4).setVisibility(View.GONE);
        upAndDown = findViewById(R.id.iv);
        upAndDown.setImageResource(R.drawable.down);
        upAndDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vi flips between 0 and 1, so each click toggles the palette and swaps the arrow
                // icon; color() also brings vi back to 0 after a pick.
                if (vi == 0) {
                    findViewById(R.id.relativeLayout4).setVisibility(View.VISIBLE);
                    vi++;
                    upAndDown.setImageResource(R.drawable.up);
                } else {
                    findViewById(R.id.relativeLayout4).setVisibility(View.GONE);
                    vi--;
                    upAndDown.setImageResource(R.drawable.down);
                }
            }
        });

        datenAuslesen2 = new ArrayList<>();
        try {
            // The default is a serialized empty list, so a missing "notizen" key deserializes to
            // an empty list instead of null.
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The caller passes "nummer_minus", which counts notes from the end of the list; a missing
        // extra means 0, the last note.
        final Intent i = getIntent();
        int nummerMinus = i.getIntExtra("nummer_minus", 0);
        // Worked example: with 5 notes, nummer_minus 0 gives index 4 and nummer_minus 4 gives
        // index 0.
        position2 = datenAuslesen2.size() - 1 - nummerMinus;
        int size;
        String Text = datenAuslesen2.get(position2);
        // Splitting on the separator yields title, text, color id and date in that order; field 2
        // has to parse as an int or parseInt throws here.
        String[] split = Text.split("~a#ü#ü#y~");
        Titel4 = split[0];
        Nachricht = split[1];
        farbe = Integer.parseInt(split[2]);
        DatumAlt = split[3];
        titel3.setText(Titel4);
        nachricht.setText(Nachricht);
        size = datenAuslesen2.size();
        // Rebuilds the entry from the parsed fields and scans the whole list. position2 ends on
        // the last index holding an equal string, so among duplicate notes the last copy is the
        // one replaced on save.
        for (int t = 0; t < size; t++) {
            String string = datenAuslesen2.get(t);
            String string2 = Titel4 + "~a#ü#ü#y~" + Nachricht + "~a#ü#ü#y~" + farbe + "~a#ü#ü#y~" + DatumAlt;
            if (string2.equals(string)) {
                position2 = t;
            }
        }
        // Marks the stored color in the palette; this needs farbe parsed above and the palette
        // views already inflated by setContentView.
        startFarbe();

        //für den Hintergrund
        findViewById(R.id.blau).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each swatch handler clears every marker, puts the check mark on its own rl
                // container, stores the drawable id in farbe and closes the palette through
                // color(). The new color is persisted only when the note is saved.
                tranzparent();
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.blau;
                color();
            }
        });
        findViewById(R.id.gruen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tranzparent();
                findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.gruen;
                color();
            }
        });
        findViewById(R.id.rot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tranzparent();
                findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.rot;
                color();
            }
        });
        findViewById(R.id.pink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tranzparent();
                findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.pink;
                color();
            }
        });
        findViewById(R.id.gelb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tranzparent();
                // gelb and weiss get harken_schwarz as their marker instead of harken; startFarbe
                // keeps the same pairing.
                findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
                farbe = R.drawable.gelb;
                color();
            }
        });
        findViewById(R.id.lila).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tranzparent();
                findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.lila;
                color();
            }
        });
        findViewById(R.id.braun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tranzparent();
                findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.braun;
                color();
            }
        });
        findViewById(R.id.orange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tranzparent();
                findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.orange;
                color();
            }
        });
        findViewById(R.id.weiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tranzparent();
                findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
                farbe = R.drawable.weiss;
                color();
            }
        });
        findViewById(R.id.schwarz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tranzparent();
                findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.schwarz;
                color();
            }
        });
        findViewById(R.id.grau).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tranzparent();
                findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.grau;
                color();
            }
        });

        //für den home-button
        home = findViewById(R.id.home);
        // Saving runs before finish so the fields are still read from this screen; afterwards
        // "home" is set to 1, the flag onResume here checks to close the screen.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eintragNeuSpeichern();
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        //für die Einstellungen
        einstellungen = findViewById(R.id.zahnrad);
        // Opens the settings screen and then sets "einstAktiv" to 1; onResume here reacts to a
        // different key, "einst".
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(zzzz_notizen_bearbeitung.this, einstellungen.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        //für den Sprachassisstent
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        // Starts the voice assistant screen; when this screen returns, onResume removes the
        // "sprachassistentText" preference.
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzz_notizen_bearbeitung.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // The music bar starts hidden and the normal bar shown; musicPlayer in onResume swaps them
        // when the play flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    //Methode für das Speichern
    public void eintragNeuSpeichern() {
        // An empty title is saved as "Titel" and an empty text as a single space, so neither field
        // of the joined entry is empty.
        if (titel3.getText().toString().isEmpty()) {
            titel2 = "Titel";
        } else {
            titel2 = titel3.getText().toString();
        }

        if (nachricht.getText().toString().isEmpty()) {
            nachricht2 = " ";
        } else {
            nachricht2 = nachricht.getText().toString();
        }
        // Removes the old entry by index and appends the new one, so the edited note moves to the
        // end of the list and becomes nummer_minus 0. position2 has to still point at the original
        // entry when this runs.
        datenAuslesen2.remove(position2);
        // farbe is the last picked color or the stored one, and DatumAlt keeps the original date.
        datenAuslesen2.add(titel2 + "~a#ü#ü#y~" + nachricht2 + "~a#ü#ü#y~" + farbe + "~a#ü#ü#y~" + DatumAlt);
        // Prints the whole updated list to standard output.
        System.out.println(datenAuslesen2);
        try {
            // The whole list is serialized again and replaces the "notizen" value; on IOException
            // only the stack trace is printed and nothing is stored.
            sharedPreferences.edit().putString("notizen", speichern_von_arrays.serialize(datenAuslesen2)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Methode für zum die aktuelle Farbe auf dem Bildschirm zu zeigen
    public void startFarbe() {
        // Compares the stored id with the eleven color drawables and marks the matching rl
        // container. An id that matches none of them hits default, and no marker is set.
        switch (farbe) {
            case R.drawable.blau:
                tranzparent();
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.blau;
                break;
            case R.drawable.gruen:
                tranzparent();
                findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.gruen;
                break;
            case R.drawable.rot:
                tranzparent();
                findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.rot;
                break;
            case R.drawable.pink:
                tranzparent();
                findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.pink;
                break;
            case R.drawable.gelb:
                tranzparent();
                findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
                farbe = R.drawable.gelb;
                break;
            case R.drawable.lila:
                tranzparent();
                findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.lila;
                break;
            case R.drawable.braun:
                tranzparent();
                findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.braun;
                break;
            case R.drawable.orange:
                tranzparent();
                findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.orange;
                break;
            case R.drawable.weiss:
                tranzparent();
                findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
                farbe = R.drawable.weiss;
                break;
            case R.drawable.schwarz:
                tranzparent();
                findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.schwarz;
                break;
            case R.drawable.grau:
                tranzparent();
                findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
                farbe = R.drawable.grau;
                break;
            default:
                break;
        }
    }

    //für den Zurück Button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getRepeatCount() == 0 limits the save to the first event of a press, not the repeats of
        // a held key; the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The back key always saves before closing, as the home button does.
            eintragNeuSpeichern();
            //KeyEvent.KEYCODE_BACK ist die eingebaute Zurück Taste des Handy
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    //hinten Transparent machen alle
    public void tranzparent() {
        // Clears all eleven markers so that the caller can set exactly one right after.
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
    }

    //Wird ausgeführt, wenn man die Activity wieder laden
    @Override
    protected void onResume() {
        super.onResume();
        // Drops any text left by the voice assistant screen each time this screen comes back.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // musicPlayer runs before the flag checks, so the bar is set up even when the screen is
        // about to finish.
        musicPlayer();
        // A "home" value of 1, set by the home button, closes this screen on return, and so does
        // an "einst" value of 1.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    public void musicPlayer() {
        // The bar is shown only when "musicPlayerPauseUndPlay" is 1. Pausing writes 0, so after a
        // pause the next resume shows the normal bar instead.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Wechselt zur Music-Player-Ansicht, solange die Musik läuft
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(zzzz_notizen_bearbeitung.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(zzzz_notizen_bearbeitung.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }

                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // For each registered player that is playing, mediaPlayer becomes the last entry of
            // the registry, not the player found, and nextSong attaches the completion listener to
            // it. A player that throws on isPlaying, for example after release, is caught and
            // skipped.
            for (MediaPlayer mPlayer : MediaPlayerRegistry.mList) { //das wird getan um über die MediaPlayerRegistry das mList der MediaPlayerRegistry aufzurufen und zu schauen welchen MediaPlayer nutzen
                try {
                    if (mPlayer != null) {
                        if (mPlayer.isPlaying()) {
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
                // Loads the track list the same way as the notes, with a serialized empty list as
                // the default.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The stored index falls back to the last track and is clamped: with 3 tracks, a
                // stored 7 or -1 becomes 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                String string = datenAuslesen.get(position);
                String[] split = string.split("~a#ü#ü#y~");
                // Fields are split on the same separator as notes; "[" is stripped from the title
                // in field 0 and "]" from the address in field 2.
                titel = split[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = split[2];
                url = url.replace("]", "");
            } else {
                // With an empty or null list only a toast is shown, and titel and url keep their
                // earlier values.
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }
            // The bar always starts in state 0 with the pause icon, and the play flag is written
            // as 1 again.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            final ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 pauses and state 1 resumes the same player. Any other value, which
                    // is 2 after the list ran out or a load failed, builds a new player for the
                    // last track.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView view = findViewById(R.id.imageView18);
                        view.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView view = findViewById(R.id.imageView18);
                        view.setImageResource(R.drawable.pause);
                    } else {
                        mediaPlayer = new MediaPlayer();
                        // The rebuilt player always starts from the last index, not from the
                        // stored position.
                        position = datenAuslesen.size() - 1;
                        String string = datenAuslesen.get(position);
                        String[] split = string.split("~a#ü#ü#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
                        url = url.replace("]", "");
                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once and playback begins in onPrepared. If
                            // setDataSource throws, the player is released, the state stays 2 with
                            // the play icon, and nothing is registered.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView view = findViewById(R.id.imageView18);
                            view.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // The new player is registered, its index stored and a completion listener
                        // attached before the state returns to 0 with the pause icon.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageView2 = findViewById(R.id.imageView18);
                        imageView2.setImageResource(R.drawable.pause);
                    }
                }
            });

            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stop() throws IllegalStateException when the player is in a state that
                    // cannot stop; catching it lets release still run.
                    if (mediaPlayer != null) { //das wird gemacht, um den Musicplayer zu stoppen, damit keiner mehr läuft
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Previous steps down and wraps: with 3 tracks, index 0 goes to 2 and
                        // index 2 goes to 1.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    final ImageView imageViewPlayPauseBTN = findViewById(R.id.imageView18);
                    imageViewPlayPauseBTN.setImageResource(R.drawable.pause);
                    // The new index picks the title and address, and a new player prepares
                    // asynchronously and starts in onPrepared.
                    String string = datenAuslesen.get(position);
                    String[] split = string.split("~a#ü#ü#y~");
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
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        // If the address cannot be set, the failed player is stopped and released,
                        // position steps back once more with the same wrap, and one more track is
                        // tried. If that also fails, the bar shows play in state 2 and returns
                        // without registering anything.
                        e.printStackTrace();

                        if (mediaPlayer != null) { //das wird gemacht, um den Musicplayer zu stoppen, damit keiner mehr läuft
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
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
                        imageViewPlayPauseBTN.setImageResource(R.drawable.pause);
                        String string1 = datenAuslesen.get(position);
                        String[] split1 = string1.split("~a#ü#ü#y~");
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
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            startOderStop = 2;
                            imageViewPlayPauseBTN.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Only the player that got its address is registered and chained through
                    // nextSong.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The stored index is removed and then written again, so
                    // "positionMusicPlayerSP" ends as the current position.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", (position)).apply();

                    nextSong();
                }
            });

            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) { //das wird gemacht, um den Musicplayer zu stoppen, damit keiner mehr läuft
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Next steps up and wraps: with 3 tracks, index 2 goes to 0 and index 0
                        // goes to 1.
                        if (position >= (datenAuslesen.size() - 1)) {
                            position = 0;
                        } else {
                            position++;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    final ImageView imageViewPlayPauseBTN = findViewById(R.id.imageView18);
                    imageViewPlayPauseBTN.setImageResource(R.drawable.pause);
                    // This repeats the previous button's load sequence but moves forward through
                    // the list.
                    String string = datenAuslesen.get(position);
                    String[] split = string.split("~a#ü#ü#y~");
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
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        // On a failed address the player is released, position moves forward once
                        // more with wrap-around, and one more track is tried. If that fails too,
                        // the bar ends in state 2 with the play icon.
                        e.printStackTrace();

                        if (mediaPlayer != null) { //das wird gemacht, um den Musicplayer zu stoppen, damit keiner mehr läuft
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }

                        if (datenAuslesen != null) {
                            if (position >= (datenAuslesen.size() - 1)) {
                                position = 0;
                            } else {
                                position++;
                            }
                        }

                        startOderStop = 0;

                        imageViewPlayPauseBTN.setImageResource(R.drawable.pause);
                        String string1 = datenAuslesen.get(position);
                        String[] split1 = string1.split("~a#ü#ü#y~");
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
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            startOderStop = 2;
                            imageViewPlayPauseBTN.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // The new player is registered, its index stored, and nextSong chains the
                    // completion handling onto it.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", (position)).apply();

                    nextSong();

                }
            });

        } else {
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets a completion listener on the current mediaPlayer. Each player built inside the listener
     * gets nextSong again, so playback runs track after track until mode 0 reaches index 0. A
     * track stopped or switched before its end does not complete, so the chain moves on only after
     * a full track.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) { //dieser Audiocallback wird nur dann ausgeführt, wenn ein Ausgabestream endet. Der ist nur gegeben, wenn die Musik komplett durchläuft. Wenn sie vorher gestoppt wird, dann wird die onCompletion funktion nicht ausgelöst
                // The mode is read fresh on each completion: 0 steps toward index 0 and stops
                // there, 1 steps down and wraps to the last track, and 2 plays the same index
                // again.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) { //spielt bis zum Anfang der Liste und hält dann an
                    if (mediaPlayer != null) { //das wird gemacht, um den Musicplayer zu stoppen, damit keiner mehr läuft
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) { //der MusicPlayer bekommt gesagt welche position bei ihm die nächste ist. Dies wird mit der abgespeicherten Position gemacht
                        // info becomes 1 only when a lower index exists and position is in range.
                        // With 3 tracks, position 2 moves to 1 and plays; position 0 leaves info
                        // 0.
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
                        String[] split = string.split("~a#ü#ü#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
                        url = url.replace("]", "");
                        // In the listener a failed setDataSource only prints the trace; the new
                        // player is still registered and chained.
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        // The stored index follows each automatic step, so musicPlayer resumes on
                        // this track next time.
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", (position)).apply();

                        nextSong();
                    } else {
                        // At the start of the list the bar shows play in state 2 and the play flag
                        // is cleared. The play button then builds a player for the last track.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewPlayPauseBTN = findViewById(R.id.imageView18);
                        imageViewPlayPauseBTN.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) { //Wiederholt sich alles immer
                    if (mediaPlayer != null) { //das wird gemacht, um den Musicplayer zu stoppen, damit keiner mehr läuft
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position--;
                        }
                    }

                    if (datenAuslesen != null) {
                        // Mode 1 wraps like the previous button: with 3 tracks, index 0 becomes 2
                        // and 2 becomes 1.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String string = datenAuslesen.get(position);
                    String[] split = string.split("~a#ü#ü#y~");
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
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", (position)).apply();

                    nextSong();
                } else if (wiedergabe == 2) { //Wiederholt sich das Lied
                    // Mode 2 releases the finished player and builds a new one from the same
                    // index, so position and the stored index stay unchanged.
                    mediaPlayer.release();
                    String string = datenAuslesen.get(position);
                    String[] split = string.split("~a#ü#ü#y~");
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
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", (position)).apply();

                    nextSong();
                }
            }
        });

    }

    /**
     * Closes the palette after a color pick. vi is decremented, which takes it from 1 back to 0
     * when the arrow had opened the palette, and the arrow shows down again.
     */
    public void color() {
        findViewById(R.id.relativeLayout4).setVisibility(View.GONE);
        vi--;
        upAndDown.setImageResource(R.drawable.down);
    }
}
