/*
 * Lets the user rename, recolor or delete one entry of one of two stored shopping lists, and also
 * hosts a compact music bar that drives the shared media players. Two intent extras choose the
 * list and the entry. onCreate loads that list from shared preferences, maps the displayed index
 * onto the stored index, marks the stored color and fills the text field; the save and delete
 * buttons write the whole list back and close the screen. The twelve color handlers clear every
 * checkmark, mark one swatch, update the color and collapse the picker. onResume calls
 * musicPlayer, which restores the current track and wires play, previous and next when the shared
 * play flag is set, while nextSong chains a completion listener onto each new player so it picks
 * the following track by a stored mode.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class b_zzzzzzz_einkaufsliste_bearbeitung_en extends AppCompatActivity {

    EditText editText;
    Button weiter;

    /**
     * Selects the list being edited: 1 means the list stored under einkaufsliste_kaufen, and any
     * other value means the one under einkaufsliste_besorgt. It is read once from the intent in
     * onCreate and checked again by the delete and save buttons, so both always write back to the
     * key they read from.
     */
    int was;
    SharedPreferences sharedPreferences;

    /**
     * Index of the entry as the caller displayed it, counted from the newest entry; position2 is
     * the matching index into the stored list and is the index that delete and save use.
     */
    int p2;
    int position2;

    /**
     * Title part of the loaded entry; it only fills the text field, and save reads the field
     * rather than this value.
     */
    String titel2;
    /**
     * Drawable resource id of the entry's color, stored as a number after the separator. Save
     * writes it back unchanged unless a color handler replaced it through farbenUpdate.
     */
    int farbe;
    /**
     * Picker slot chosen by the last color handler; farbenUpdate turns it into farbe.
     */
    int farben;

    CardView grosseAnzeige;
    CardView kleineAnzeige;
    ImageView anzeigeButton;
    /**
     * 0 while the small card is shown and the large picker hidden, 1 the other way round. It
     * starts at 0 as the int default, which matches the visibility onCreate sets.
     */
    int anzeige;

    ImageView einstellungen;
    ImageView home;

    RelativeLayout sprachasisstentBTN;

    /**
     * Track entries read from the music_player key; position indexes into this list for every
     * track change.
     */
    ArrayList<String> datenAuslesen;
    ArrayList<String> datenAuslesen2;
    ArrayList<String> datenAuslesen3;
    int laegneArray;

    TextView textViewTitel;
    String titel;
    /**
     * Play button state: 0 while a player should be playing, 1 after a pause, and 2 when no player
     * is ready, in which case the next tap builds a new one.
     */
    int startOderStop;
    /**
     * Current player; nextSong and the three button handlers release it and replace it with a new
     * instance on every track change, so the completion listener must be attached again to each
     * replacement.
     */
    android.media.MediaPlayer mediaPlayer;
    /**
     * Index in datenAuslesen of the track now shown; it is written to positionMusicPlayerSP after
     * each change so a later resume restores it.
     */
    int position;
    String url;
    /**
     * Track-end mode read from positionMusicPlayerWiedergabe each time a track completes, so a
     * change takes effect at the next track end.
     */
    int wiedergabe;
    /**
     * Set only by the mode 0 completion branch: 1 when an earlier track exists, 0 to stop
     * playback.
     */
    int info;

    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzzzzzz_einkaufsliste_bearbeitung_en);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        editText = findViewById(R.id.editText13);
        weiter = findViewById(R.id.weiter2);

        grosseAnzeige = findViewById(R.id.cardView3);
        kleineAnzeige = findViewById(R.id.cardView4);
        anzeigeButton = findViewById(R.id.button22);

        // The picker starts collapsed with the down arrow; anzeige is still 0 here, so the first
        // toggle tap opens it.
        kleineAnzeige.setVisibility(View.VISIBLE);
        grosseAnzeige.setVisibility(View.GONE);
        anzeigeButton.setImageResource(R.drawable.down);

        // Swaps the two cards and the arrow icon. The save button is hidden while the large picker
        // is open, so the user must close it, or pick a color, before saving.
        anzeigeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (anzeige == 1) {
                    anzeige = 0;
                    grosseAnzeige.setVisibility(View.GONE);
                    kleineAnzeige.setVisibility(View.VISIBLE);
                    anzeigeButton.setImageResource(R.drawable.down);
                    findViewById(R.id.weiter2).setVisibility(View.VISIBLE);
                } else {
                    anzeige = 1;
                    grosseAnzeige.setVisibility(View.VISIBLE);
                    kleineAnzeige.setVisibility(View.GONE);
                    anzeigeButton.setImageResource(R.drawable.up);
                    findViewById(R.id.weiter2).setVisibility(View.GONE);
                }
            }
        });

        // The same preferences file is used for every read and write in this class, including the
        // music keys shared with other screens.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Both extras default to 0, so a missing second extra selects the einkaufsliste_besorgt
        // list and a missing first extra selects the newest entry.
        p2 = getIntent().getIntExtra("bearbeitenEinkaufsliste", 0);
        was = getIntent().getIntExtra("bearbeitenEinkaufsliste2", 0);

        if (was == 1) {
            datenAuslesen3 = new ArrayList<String>();
            // A missing key falls back to an empty list serialized the same way, so deserialize
            // always receives a string; if it throws IOException, the empty list created above is
            // kept.
            try {
                datenAuslesen3 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_kaufen", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // the list is displayed in reverse order
            position2 = datenAuslesen3.size() - 1 - p2;
            // Each entry is the title, the separator string and the color id. Example: with 5
            // stored entries and p2 0, position2 is 4, the last stored entry. Field 1 is parsed as
            // an int, so an entry without the separator or with a non-numeric color throws here.
            String[] speicher = datenAuslesen3.get(position2).split("~a#ü#ü#y~");
            titel2 = speicher[0];
            farbe = Integer.parseInt(speicher[1]);

            laegneArray = datenAuslesen3.size();
        } else {
            datenAuslesen2 = new ArrayList<String>();
            try {
                datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_besorgt", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Same reverse mapping as the other branch: 3 entries and p2 2 give position2 0, the
            // oldest entry.
            position2 = datenAuslesen2.size() - 1 - p2;
            String[] speicher = datenAuslesen2.get(position2).split("~a#ü#ü#y~");
            titel2 = speicher[0];
            farbe = Integer.parseInt(speicher[1]);

            laegneArray = datenAuslesen2.size();
        }

        // Marks the stored color with a checkmark in both rows of swatches, with the black
        // checkmark on yellow and white. An id that matches no case marks the blue slot, while
        // farbe keeps the unknown id and save writes it back as is.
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

        // Pre-fills the field with the current title, so saving without edits keeps the title and
        // only applies a new color.
        editText.setText(titel2);

        // Delete removes the entry at position2 from the list that was loaded and writes the whole
        // list back under the same key before closing. If serializing throws IOException, the
        // error is only printed and the screen still closes, so nothing is stored.
        findViewById(R.id.button17).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (was == 1) {
                    datenAuslesen3.remove(position2);
                    try {
                        sharedPreferences.edit().putString("einkaufsliste_kaufen", speichern_von_arrays.serialize(datenAuslesen3)).apply();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    datenAuslesen2.remove(position2);
                    try {
                        sharedPreferences.edit().putString("einkaufsliste_besorgt", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                finish();
            }
        });

        // Save rebuilds the entry as text, separator and farbe and replaces the old one at the
        // same index, so the list order is kept.
        weiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is rejected; a title of only spaces passes this check.
                if (!editText.getText().toString().isEmpty()) {
                    if (was == 1) {
                        datenAuslesen3.set(position2, editText.getText().toString() + "~a#ü#ü#y~" + farbe);
                        try {
                            sharedPreferences.edit().putString("einkaufsliste_kaufen", speichern_von_arrays.serialize(datenAuslesen3)).apply();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        datenAuslesen2.set(position2, editText.getText().toString() + "~a#ü#ü#y~" + farbe);
                        try {
                            sharedPreferences.edit().putString("einkaufsliste_besorgt", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    finish();
                } else {
                    // With an empty field the screen stays open and only a toast is shown.
                    Toast.makeText(b_zzzzzzz_einkaufsliste_bearbeitung_en.this, "Please enter all informations!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        home = findViewById(R.id.home);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets home to 1 after requesting finish. onResume of this class also finishes on
                // that flag, and nothing here clears it.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);

        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens settings and records einstAktiv as 1; onResume finishes this screen on the
                // einst key, which is a different key from the one written here.
                Intent intent = new Intent(b_zzzzzzz_einkaufsliste_bearbeitung_en.this, b_einstellungen_en.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);

        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the voice assistant input; onResume removes sprachassistentText each time
                // this screen comes back to the front.
                Intent intent = new Intent(b_zzzzzzz_einkaufsliste_bearbeitung_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // Default bar state; onResume runs after onCreate and swaps these two views when the music
        // flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Maps the picker slot to a color drawable id. Slots 0 and 1 both give blau, and any other
     * value leaves farbe unchanged. Example: zehn sets farben to 10, which gives schwarz.
     */
    public void farbenUpdate() {
        switch (farben) {
            case 0: farbe = R.drawable.blau; break;
            case 1: farbe = R.drawable.blau; break;
            case 2: farbe = R.drawable.gruen; break;
            case 3: farbe = R.drawable.rot; break;
            case 4: farbe = R.drawable.pink; break;
            case 5: farbe = R.drawable.gelb; break;
            case 6: farbe = R.drawable.lila; break;
            case 7: farbe = R.drawable.braun; break;
            case 8: farbe = R.drawable.orange; break;
            case 9: farbe = R.drawable.weiss; break;
            case 10: farbe = R.drawable.schwarz; break;
            case 11: farbe = R.drawable.grau; break;
            case 12: farbe = R.drawable.tuerkis; break;
        }
    }

    /**
     * Clears the checkmark from all twelve swatches in both rows, so the handler that follows can
     * mark exactly one.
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
     * Color handlers eins through zwoelf share one pattern: clear all marks, mark their own swatch
     * in both rows, set the slot, map it to farbe and collapse the picker. They take a View, the
     * signature that layout onClick attributes call. The choice stays in memory until the save
     * button writes it.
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
     * Yellow gets the black checkmark, as in the switch in onCreate, so the mark stays visible on
     * the light swatch.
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
    /**
     * White gets the black checkmark, as in the switch in onCreate.
     */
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
     * Collapses the picker to the same state as the toggle's first branch and resets anzeige, so
     * the next toggle tap opens it again and the save button is visible again.
     */
    public void color() {
        anzeige = 0;
        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);
        findViewById(R.id.weiter2).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This local shadows the field; musicPlayer below reads and writes through the field set
        // in onCreate.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Drops any stored voice assistant text each time the screen resumes.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Runs before the finish checks, so the music bar is set up even when the screen is about
        // to close.
        musicPlayer();

        // Either flag set to 1 closes this screen; neither flag is reset here, so they stay set
        // for the next resume.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Acts only when musicPlayerPauseUndPlay is 1 and otherwise shows the plain bar. It is called
     * on every resume, so each call sets fresh listeners on the same views and replaces the
     * earlier ones.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            // Tapping the title opens the full player screen only while the flag is 1. It adds the
            // current player to the registry before starting that screen and closing this one;
            // otherwise it shows a toast.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(b_zzzzzzz_einkaufsliste_bearbeitung_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(b_zzzzzzz_einkaufsliste_bearbeitung_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // For each non-null registered player that is playing, the last registry entry becomes
            // the current player and gets the completion listener. An exception from a released
            // player is printed and skipped. Several playing players all pick the same last entry.
            for (MediaPlayer mediaPlayer2 : MediaPlayerRegistry.mList) {
                if (mediaPlayer2 != null) {
                    try {
                        if (mediaPlayer2.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<String>();
            try {
                // A missing key falls back to an empty serialized list, which leads to the error
                // toast below.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The saved index defaults to the last entry and is clamped to it when out of
                // range. Example: with 3 entries, a saved 7 gives 2 and a saved -1 also gives 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Field 0 holds the title and field 2 the URL; replace removes every [ from the
                // title and every ] from the URL, and field 1 is not read here.
                String[] speicher = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = speicher[0];
                titel = titel.replace("[", "");

                textViewTitel.setText(titel);

                url = speicher[2];
                url = url.replace("]", "");
            } else {
                // With no tracks only a toast is shown, and title and url keep their earlier
                // values.
                Toast.makeText(b_zzzzzzz_einkaufsliste_bearbeitung_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // Assumes playback is running and sets state 0, flag 1 and the pause icon without
            // checking the player.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            // Three paths: state 0 with a player pauses it, state 1 resumes it, and anything else
            // (state 2, or state 0 with no player) builds a new player for the last list entry.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                        // This path always starts from the last entry, not from the saved
                        // position.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] speicher = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = speicher[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = speicher[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once, and playback starts only when
                            // onPrepared calls start.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            // When the data source fails, the new player is released, the state
                            // becomes 2 with the play icon, and the method returns before the
                            // registry, the saved index or the listener are touched.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Registers the new player, saves its index and attaches the completion
                        // listener, in that order, before marking the state as playing.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous: this stops and releases the current player, then steps back one entry,
            // wrapping from index 0 to the last index. With 4 entries, position 0 becomes 3.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // stop throws IllegalStateException in some player states; the exception is
                    // caught so that release still runs.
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

                    // Any track change resets the state to playing, with flag 1 and the pause
                    // icon, before the new track is even prepared.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String[] speicher = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = speicher[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = speicher[2];
                    url = url.replace("]", "");

                    // A fresh player is created each time, since a released MediaPlayer cannot be
                    // reused.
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
                        // When the data source fails, the new player is released and the index
                        // steps back once more, so one bad entry is skipped. A second failure ends
                        // with state 2 and the play icon, and returns without registering the
                        // player.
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

                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        String[] speicher2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = speicher2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = speicher2[2];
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
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Every new player is appended to the registry, which drops the released ones
                    // while tracks change.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Removes the saved index and then rewrites it; both edits are applied in
                    // order, so the new value is the one that stays.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Next mirrors previous: it releases the current player, steps forward and wraps from
            // the last index to 0. With 4 entries, position 3 becomes 0.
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

                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String[] speicher = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = speicher[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = speicher[2];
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
                        // Same skip-once handling as previous, moving forward: a failed entry at
                        // index 1 of 4 leads to trying index 2.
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

                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        String[] speicher2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = speicher2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = speicher2[2];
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
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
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
     * Attaches a completion listener to the current player. Each branch that starts a new track
     * calls nextSong again, so every replacement player is chained the same way. Mode values other
     * than 0, 1 and 2 do nothing when a track ends.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 steps back toward index 0 without wrapping: position 2 plays 1, then 0,
                // and after 0 playback stops.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // Both checks must hold; a position at or beyond the list size also stops
                        // playback.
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
                        String[] speicher = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = speicher[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = speicher[2];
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
                            // A failed prepare is only printed here; the player is still
                            // registered and chained, and the index is still saved.
                            e.printStackTrace();
                        }

                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // At the start of the list, state 2 makes the next play tap build a new
                        // player for the last entry, and flag 0 hides the bar on the next resume.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    // Mode 1 steps back with wrap-around like the previous button, so index 0
                    // moves to the last index and playback never stops by itself.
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

                    String[] speicher = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = speicher[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = speicher[2];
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
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                } else if (wiedergabe == 2) {
                    // Mode 2 reloads the same index and plays that track again; this branch
                    // releases the player without calling stop.
                    mediaPlayer.release();

                    String[] speicher = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = speicher[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = speicher[2];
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

                    // Saves the unchanged index again, so a resume restores the same track.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }

            }
        });
    }
}
