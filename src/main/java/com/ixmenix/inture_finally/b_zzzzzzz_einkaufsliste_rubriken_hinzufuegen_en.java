/*
 * Lets the user add a named, coloured entry to a list kept in SharedPreferences and also hosts a
 * small music bar that plays entries from a second stored list. onCreate loads the
 * "einkaufsliste_kaufen" list and preselects the first of twelve colour swatches. It wires the
 * save, toolbar and expand/collapse buttons; each swatch handler funnels through tranzparent,
 * farbenUpdate and color. onResume calls musicPlayer, which shows the bar only while the
 * "musicPlayerPauseUndPlay" preference is 1 and wires play/pause, back and forward buttons. The
 * listeners share the fields mediaPlayer, position, datenAuslesen and startOderStop, and nextSong
 * registers the completion handler that chains tracks according to the stored playback mode.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The swatch handlers eins through zwoelf take a single View argument, the signature Android
 * requires for click handlers named in a layout's onClick attribute.
 */
public class b_zzzzzzz_einkaufsliste_rubriken_hinzufuegen_en extends AppCompatActivity {

    /**
     * Expanded swatch card. It and kleineAnzeige are always switched together so that one is
     * visible and the other is GONE.
     */
    CardView grosseAnzeige;
    CardView kleineAnzeige;
    /**
     * 1 while grosseAnzeige is shown and 0 while kleineAnzeige is shown; it starts at the int
     * default 0, matching the collapsed state set in onCreate.
     */
    int anzeige;

    ImageView anzeigeButton;

    /**
     * Index of the selected swatch, 1 to 12. farbenUpdate turns it into a drawable id in farbe.
     */
    int farben;
    EditText rubrik;
    /**
     * Entries of the stored list; onCreate loads it, and the save button appends one entry and
     * writes the whole list back.
     */
    ArrayList<String> datenAuslesen2;
    SharedPreferences sharedPreferences;
    /**
     * Drawable resource id of the chosen swatch. It is stored as text after the separator in every
     * entry this screen adds.
     */
    int farbe;
    ImageButton farbButton;

    RelativeLayout sprachasisstentBTN;

    ImageView home;
    ImageView einstellungen;
    MediaPlayer mediaPlayer;
    /**
     * Music entries read from the "music_player" preference. Each is split on the separator, using
     * field 0 as the title and field 2 as the URL.
     */
    ArrayList<String> datenAuslesen;
    TextView textViewTitel;
    String titel;
    String url;
    /**
     * Play state for the cover button: 0 playing, 1 paused by the user, 2 no usable player (end of
     * list reached or a data source failed), which makes the next cover click build a new player.
     */
    int startOderStop;
    /**
     * Index into datenAuslesen of the current track, mirrored to the "positionMusicPlayerSP"
     * preference whenever a new player is registered.
     */
    int position;
    int p;
    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" at each track end: 0 steps back and
     * stops at index 0, 1 steps back and wraps, 2 repeats the same track.
     */
    int wiedergabe;
    /**
     * Set only in mode 0 of nextSong: 1 when an earlier entry exists to play, 0 when playback
     * should stop.
     */
    int info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzzzzzz_einkaufsliste_rubriken_hinzufuegen_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Same preference file name as in onResume, so flags written by the buttons here are the
        // ones onResume reads.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        rubrik = findViewById(R.id.editText13);

        // The empty list stays in place if deserialize throws IOException, so the save button can
        // still append. The default argument is a serialized empty list, so a missing key also
        // gives an empty list.
        datenAuslesen2 = new ArrayList<>();
        try {
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_kaufen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        farbe = R.drawable.blau;
        findViewById(R.id.weiter2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a truly empty field is rejected; a name of spaces passes and is stored as
                // typed.
                if (!rubrik.getText().toString().isEmpty()) {
                    // Entry format is name, separator, drawable id; for example "Milk" with the id
                    // of R.drawable.blau becomes "Milk" + separator + that integer.
                    datenAuslesen2.add(rubrik.getText().toString() + "~a#ü#ü#y~" + farbe);

                    try {
                        // The whole list is rewritten on each save. apply() updates the in-memory
                        // preferences at once and writes to disk later, so the screen resumed
                        // after finish() sees the new entry.
                        sharedPreferences.edit().putString("einkaufsliste_kaufen", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // finish() runs even if serialization failed, in which case the entry is lost.
                    // On empty input the screen stays open with a toast instead.
                    finish();
                } else {
                    Toast.makeText(b_zzzzzzz_einkaufsliste_rubriken_hinzufuegen_en.this, "Please enter all informations!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        grosseAnzeige = findViewById(R.id.cardView3);
        kleineAnzeige = findViewById(R.id.cardView4);

        anzeigeButton = findViewById(R.id.button22);
        // Preselects swatch 1 in both cards (rl1 in one, rl1_3 in the other), the same effect as
        // eins() without collapsing.
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farben = 1;
        farbenUpdate();

        // Starts collapsed with the down arrow; each press of anzeigeButton flips both cards, the
        // arrow icon and anzeige together.
        kleineAnzeige.setVisibility(View.VISIBLE);
        grosseAnzeige.setVisibility(View.GONE);
        anzeigeButton.setImageResource(R.drawable.down);
        anzeigeButton.setOnClickListener(new View.OnClickListener() {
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

        //ONCLICK-LISTENER ZUM HOME-BUTTON DER TOOLBAR
        home = findViewById(R.id.home);
        // Sets "home" to 1 after finish(). onResume here finishes the activity whenever that flag
        // is 1, so any instance of this screen that resumes while the flag is set also closes.
        home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        //ONCLICK-LISTENER ZUM EINSTELLUNGEN-BUTTON DER TOOLBAR
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the settings screen and writes "einstAktiv"; the key onResume tests is
                // "einst".
                Intent i = new Intent(b_zzzzzzz_einkaufsliste_rubriken_hinzufuegen_en.this, b_einstellungen_en.class);
                startActivity(i);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the voice assistant screen without setting any preference flag, so
                // returning here does not close this screen.
                Intent i = new Intent(b_zzzzzzz_einkaufsliste_rubriken_hinzufuegen_en.this, b_y_sprachassistent_input_en.class);
                startActivity(i);
            }
        });

        // Default layout with the music bar hidden; onResume runs after onCreate and musicPlayer
        // may make the bar visible again.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Maps farben to a colour drawable: 0 and 1 both give blau, 2 gives gruen, up to 12 giving
     * tuerkis. Any value outside 0 to 12 leaves farbe unchanged.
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
     * Clears the checkmark background of all 24 swatch cells, rl1 to rl12 in one card and rl1_3 to
     * rl12_3 in the other. The handler that calls it then marks its pair, so only one swatch
     * appears selected in each card.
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
     * Swatch pattern shared by all twelve handlers: clear every checkmark, mark this swatch in
     * both cards, set farben, resolve farbe, then collapse the card through color().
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
     * Swatches 5 and 9 use harken_schwarz as their checkmark; the other ten use harken.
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
     * Collapses the swatch area after a choice. Resetting anzeige to 0 keeps the next
     * anzeigeButton press in step, so it expands again.
     */
    public void color() {
        anzeige = 0;
        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);
    }

    @Override
    protected void onResume() {
        // musicPlayer runs before the close checks, so the music bar is wired even when this
        // resume ends in finish().
        super.onResume();

        // The local variable shadows the field for the checks below; musicPlayer uses the field,
        // which names the same preference file.
        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        musicPlayer();

        // "home" takes priority; "einst" is read only when "home" is not 1. Neither flag is reset
        // here.
        int home = sharedPreferences.getInt("home", 0);
        if (home == 1) {
            finish();
        } else {
            int einst = sharedPreferences.getInt("einst", 0);
            if (einst == 1) {
                finish();
            }
        }
    }

    /**
     * Rebuilds the music bar on every resume. The title and its click handler, the adopted player,
     * the reloaded list and all three button listeners are set again each time.
     */
    public void musicPlayer() {
        // 1 means music was playing when another screen last updated the flag; any other value
        // hides the bar in the else branch at the end.
        int musicPlayerPauseUndPlay = sharedPreferences.getInt("musicPlayerPauseUndPlay", 0);
        if (musicPlayerPauseUndPlay == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // The flag is read again at click time because the pause button below can set it to 0
            // while this screen is open.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent i = new Intent(b_zzzzzzz_einkaufsliste_rubriken_hinzufuegen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        // Hands the current player to the shared registry before switching
                        // screens; finish() then closes this screen so the music player screen
                        // replaces it.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(b_zzzzzzz_einkaufsliste_rubriken_hinzufuegen_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Looks for any registered player that is still playing and, if one is found, adopts
            // the last registry entry, which need not be the playing one. For example, registry [A
            // playing, B] gives mediaPlayer = B. An exception from one player is caught, so the
            // loop goes on to the next.
            for (MediaPlayer player : MediaPlayerRegistry.mList) {
                try {
                    if (player != null && player.isPlaying()) {
                        mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                        nextSong();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //DATENAUSLESEN
            datenAuslesen = new ArrayList<>();
            // Loaded the same way as the list in onCreate: an empty default and a pre-filled empty
            // list keep datenAuslesen non-null if deserialize throws IOException.
            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The stored position defaults to the last index and is clamped if it is out of range.
            // For example, with 3 entries a stored 5 or -1 becomes 2.
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Each entry needs at least three fields after splitting. "[" is removed from the
                // title and "]" from the URL before use.
                String daten[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = daten[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = daten[2];
                url = url.replace("]", "");
            } else {
                // With an empty list, the title and position keep their previous values, and the
                // button handlers below still index datenAuslesen.
                Toast.makeText(b_zzzzzzz_einkaufsliste_rubriken_hinzufuegen_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            //ON_CLICK COVERBILD ZUM PAUSIEREN UND WIEDERSTARTEN DER MUSIK
            startOderStop = 0;
            // The bar assumes music is playing: state 0, flag 1 and the pause icon, whether or not
            // mediaPlayer was adopted above.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three cases. In state 0 with a player, it pauses and records state 1 and
                    // flag 0. In state 1, it resumes the same player. In any other case (state 2,
                    // or state 0 with no player), it builds a new player.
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
                        // A fresh player always starts from the last list entry, not from the
                        // stored position.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String daten[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
                        url = url.replace("]", "");

                        // prepareAsync returns at once and onPrepared starts playback later on the
                        // main looper, so the listener can be attached right after the call.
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
                            // When the data source fails, the new player is released and left out
                            // of the registry, and state 2 makes the next click try again.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // Registering, saving the position and attaching the completion handler
                        // happen only after the source was accepted.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            //ON_CLICK ZURÜCKSPULEN
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stop() on a player in a state that does not allow it throws
                    // IllegalStateException; that is caught so release() still runs before a new
                    // player is made.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    // Steps back with wraparound. For example, with 4 entries, position 0 becomes
                    // 3 and position 2 becomes 1.
                    if (datenAuslesen != null){
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String daten[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
                    url = url.replace("]", "");

                    // A new player is created for the chosen entry; the released one is no longer
                    // used.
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
                        // If this URL is rejected, the failed player is released and the handler
                        // steps one entry further back to try once more. For example, a failure at
                        // 2 of 4 retries at 1, and a failure at 0 retries at 3.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position--;
                        }
                        if (datenAuslesen != null){
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        String daten2[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = daten2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten2[2];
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
                            // After a second failure, it shows play with state 2 and returns
                            // without registering, so position stays on the second entry tried.
                            e2.printStackTrace();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    //FÜGT DEN NEUEN MEDIAPLAYER DER LISTE AUS ALLEN AKTIVEN MEDIAPLAYERN HINZU
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The remove and put are two separate apply() calls; the final stored value is
                    // the new position.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            //ON_CLICK VORSPULEN
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the back button: it releases the old player, then steps forward
                    // with wraparound. For example, with 4 entries, position 3 becomes 0.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen != null){
                    if (position < datenAuslesen.size() - 1) {
                        position++;
                    } else {
                        position = 0;
                    }
                }

                startOderStop = 0;
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                String daten[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = daten[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = daten[2];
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
                    // If this URL is rejected, it advances one more entry and retries once; a
                    // second failure leaves state 2 and the play icon.
                    e.printStackTrace();

                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException ex) {
                            ex.printStackTrace();
                        }
                        mediaPlayer.release();
                    } else {
                        position++;
                    }
                    if (datenAuslesen != null){
                    if (position < datenAuslesen.size() - 1) {
                        position++;
                    } else {
                        position = 0;
                    }
                }

                startOderStop = 0;
                ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                String daten2[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = daten2[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = daten2[2];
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
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    return;
                }
            }
            System.out.println(url);

            //FÜGT DEN NEUEN MEDIAPLAYER DER LISTE AUS ALLEN AKTIVEN MEDIAPLAYERN HINZU
            MediaPlayerRegistry.mList.add(mediaPlayer);

            // Persisting the position lets the next musicPlayer call, on this or another screen,
            // resume at this index.
            sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
            nextSong();
        }
    });
}else {
            // The flag is not 1, so the bar is hidden and the alternative layout is shown, even if
            // it was visible from an earlier resume.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    //SPIELT NACH ENDE DES LIEDES JE NACH WIEDERGABEMODUS DAS FOLGENDE LIED AB
    public void nextSong() {
        // Attached to the current mediaPlayer. Each new player created below calls nextSong again,
        // so every track in the chain gets its own completion handler.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read at the moment a track ends, so changing the preference affects
                // the next transition without rewiring.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                // Mode 0 moves to the previous index and stops at the start. For example, with 5
                // entries at position 3 it plays 2, then 1, then 0, then sets state 2, flag 0 and
                // the play icon.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    // Playback continues only if position minus 1 is at least 0 and position is
                    // below the list size. If datenAuslesen is null, info keeps its value from the
                    // previous completion.
                    if (datenAuslesen != null){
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
                        String daten[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
                        url = url.replace("]", "");

                        // Unlike the button handlers, a failed setDataSource here is only logged;
                        // the player is still registered and given a completion handler.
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

                        //FÜGT DEN NEUEN MEDIAPLAYER DER LISTE AUS ALLEN AKTIVEN MEDIAPLAYERN HINZU
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    } else {
                        // End of the backward run: flag 0 lets other screens see that music
                        // stopped, and state 2 makes the cover button start again from the last
                        // entry.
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
                            position--;
                        }
                    }
                    // Mode 1 steps back with wraparound, so it loops without end. For example,
                    // with 3 entries it plays 2, 1, 0, 2 and so on.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    // If datenAuslesen were null, this line would throw before any new player is
                    // created.
                    String daten[] = (datenAuslesen.get(position)).split("~a#ü#ü#y~");

                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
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

                    //FÜGT DEN NEUEN MEDIAPLAYER DER LISTE AUS ALLEN AKTIVEN MEDIAPLAYERN HINZU
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                } else if (wiedergabe == 2) {
                    // Mode 2 repeats the current track: it releases the finished player and
                    // prepares a new one from the same position and URL.
                    mediaPlayer.release();
                    String daten[] = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The prepared listener is attached after the try block; the asynchronous
                    // prepare still reports through it.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    System.out.println(url);

                    //FÜGT DEN NEUEN MEDIAPLAYER DER LISTE AUS ALLEN AKTIVEN MEDIAPLAYERN HINZU
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            }
        });
    }
}
