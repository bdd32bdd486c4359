/*
 * Loads one counter entry from a list kept serialized in shared preferences and lets the user
 * change its title, number and color. On save it writes the list back; on delete it removes the
 * entry. onCreate reads the list, picks the entry from an intent index counted from the list's
 * end, splits it into title, color drawable id and number, and wires the buttons; the twelve color
 * handlers share tranzparent, farbenUpdate and color to move the check mark, set the color and
 * fold the picker. The same screen shows a minimized music player whenever a preference flag says
 * music is playing: musicPlayer, called from onResume, builds its controls around MediaPlayer
 * instances kept in MediaPlayerRegistry, and nextSong chains a completion listener onto each new
 * player to pick the following track by the stored playback mode. onResume also clears a voice
 * assistant key and closes the screen when the home or einst flag is set.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class b_zzzzzzzz_counter_bearbeiten_en extends AppCompatActivity {

    /**
     * Color of the entry as a drawable resource id; it is parsed from and written back into the
     * entry string as a plain integer, and the switch in onCreate compares it against R.drawable
     * constants.
     */
    int farbe;
    EditText titelEditText;
    EditText zahl;
    /**
     * Picker slot chosen by the last color handler, 1 to 12, which farbenUpdate turns into farbe.
     * It starts at 0, which farbenUpdate also maps to blau.
     */
    int farben;
    SharedPreferences sharedPreferences;
    /**
     * Counter list as read from the "counter" key; each element is one string holding title, color
     * id and number joined by the separator that onCreate splits on.
     */
    ArrayList<String> datenAuslesen2;
    /**
     * Index into datenAuslesen2 of the entry being edited; save and delete both use it, so the
     * list must keep its order between onCreate and those clicks.
     */
    int position2;
    CardView grosseAnzeige;
    CardView kleineAnzeige;
    ImageView anzeigeButton;
    /**
     * Picker state for anzeigeButton: 0 means the small card is shown, 1 the large card. The
     * default 0 matches the visibility set in onCreate.
     */
    int anzeige;
    ImageView imageView;
    ImageView home;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzzzzzzz_counter_bearbeiten_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The counter list and every music player key used in this class live in this one
        // preferences file.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        datenAuslesen2 = new ArrayList<String>();
        try {
            // When "counter" is missing, the default passed is a serialized empty list, so a
            // missing key is treated like a stored empty list. If an IOException is thrown, the
            // empty list created on the line above stays.
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Kardierung der Anzeigebuttons
        grosseAnzeige = findViewById(R.id.cardView3);
        kleineAnzeige = findViewById(R.id.cardView4);
        anzeigeButton = findViewById(R.id.button22);
        // The picker starts folded, the state that anzeige's default 0 stands for; color() returns
        // to this same state.
        kleineAnzeige.setVisibility(RelativeLayout.VISIBLE);
        grosseAnzeige.setVisibility(RelativeLayout.GONE);
        anzeigeButton.setImageResource(R.drawable.down);
        // Toggles between the folded and the opened picker. The save button weiter4 is hidden
        // while the large card is open and shown again when it folds, so saving is only possible
        // with the picker closed.
        anzeigeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anzeige == 1) {
                    anzeige = 0;
                    grosseAnzeige.setVisibility(RelativeLayout.GONE);
                    kleineAnzeige.setVisibility(RelativeLayout.VISIBLE);
                    anzeigeButton.setImageResource(R.drawable.down);
                    findViewById(R.id.weiter4).setVisibility(View.VISIBLE);
                } else {
                    anzeige = 1;
                    grosseAnzeige.setVisibility(RelativeLayout.VISIBLE);
                    kleineAnzeige.setVisibility(RelativeLayout.GONE);
                    anzeigeButton.setImageResource(R.drawable.up);
                    findViewById(R.id.weiter4).setVisibility(View.GONE);
                }
            }
        });

        //Erhalten der Position (und Umrechner)
        position2 = (datenAuslesen2.size() - 1 - getIntent().getIntExtra("counterPlusMinusPosition", 0));
        // The intent index counts from the end of the list: with 5 entries, index 0 gives
        // position2 4 and index 4 gives 0, and a missing extra defaults to 0 and so selects the
        // last entry. Pattern.quote makes split match the separator literally rather than as a
        // regular expression. The entry needs at least three parts and a numeric second part, or
        // the next lines throw.
        String[] split = datenAuslesen2.get(position2).split(Pattern.quote("~a#ü#ü#y~"));
        String titel = split[0];
        // farbe keeps this parsed value unless a color handler changes it, so saving without
        // picking a color keeps the stored one.
        farbe = Integer.parseInt(split[1]);
        String zahls = split[2];

        //Bestimmung der Elemente, die anpassbar sind
        titelEditText = findViewById(R.id.editText15);
        zahl = findViewById(R.id.editText16);
        imageView = findViewById(R.id.thumbnail);

        //Einfügen der Daten ins Layout
        titelEditText.setText(titel);
        zahl.setText(zahls);
        imageView.setImageResource(farbe);
        // Marks the stored color's slot in both the rl and the rl_3 view sets, which tranzparent
        // clears together. The gelb and weiss slots get harken_schwarz, all others harken.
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
            // An id matching none of the cases marks slot 1 but leaves farbe unchanged, so a later
            // save writes the same unmatched id back.
            default:
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
                break;
        }

        //Erstellen des Weiter-Buttons
        findViewById(R.id.weiter4).setOnClickListener(new View.OnClickListener() {
            // Saves only when the title and the number are both non-empty; either gap shows the
            // same toast. The number text is stored exactly as typed.
            @Override
            public void onClick(View v) {
                if (!titelEditText.getText().toString().isEmpty()) {
                    if (!zahl.getText().toString().isEmpty()) {
                        // The entry is rebuilt in the order title, farbe, number with the same
                        // separator onCreate splits on, and set at the same index so the list
                        // keeps its order.
                        datenAuslesen2.set(position2, titelEditText.getText().toString() + "~a#ü#ü#y~" + farbe + "~a#ü#ü#y~" + zahl.getText().toString());
                        try {
                            // The whole list is serialized and written with apply, which stores
                            // asynchronously. If serialize throws IOException, the stack trace
                            // prints and the activity still finishes without the change written.
                            sharedPreferences.edit().putString("counter", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        finish();
                    } else {
                        Toast.makeText(b_zzzzzzzz_counter_bearbeiten_en.this, "Please enter all informations!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(b_zzzzzzzz_counter_bearbeiten_en.this, "Please enter all informations!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Erstellen des Löschen-Buttons
        findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
            // Deletes the edited entry at once and writes the shortened list back; entries after
            // it move down one index. There is no confirmation step.
            @Override
            public void onClick(View v) {
                datenAuslesen2.remove(position2);
                try {
                    sharedPreferences.edit().putString("counter", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                finish();
            }
        });

        //Button für den Zurückführung auf den Startbildschirm
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes first and then stores home = 1. onResume here closes the
                // screen whenever that flag is 1, and nothing in this class resets it.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        //Einstellungsbutton:
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the settings screen on top of this one and stores einstAktiv = 1; this
                // activity stays in the back stack.
                Intent intent = new Intent(b_zzzzzzzz_counter_bearbeiten_en.this, b_einstellungen_en.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        //Button zum Sprachassistent
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voice assistant input screen; when this screen comes back, onResume
                // removes the sprachassistentText key.
                Intent intent = new Intent(b_zzzzzzzz_counter_bearbeiten_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        //Einstellung des Layouts des minimierten Musik-Players
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        // Default layout with the minimized player hidden and constraintLayout12 shown. onResume
        // runs after onCreate, and musicPlayer may swap the two.
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    //update der Farbanzeige
    public void farbenUpdate() {
        // Maps the picker slot to its drawable; slots 0 and 1 both give blau, and a value outside
        // 0 to 12 leaves farbe as it was. The thumbnail is refreshed in every case.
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
        imageView.setImageResource(farbe);
    }

    //festlegen des Hintergrundes aller Buttons auf transparent
    public void tranzparent() {
        // Clears the marks of all twelve slots in both view sets, so that after a handler sets its
        // own mark only one slot per set is marked.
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
     * Handler for slot 1. The order matters: tranzparent must run before the mark is set, or the
     * new mark would be cleared too; farben must be set before farbenUpdate reads it; color then
     * folds the picker and shows the save button again. The other eleven handlers follow the same
     * steps.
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
     * Slot 5 uses harken_schwarz for its mark, matching the gelb case in the switch in onCreate.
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
     * Slot 9 also uses harken_schwarz, matching the weiss case in onCreate.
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

    /**
     * Slot 12, tuerkis, is the highest value farbenUpdate maps.
     */
    public void zwoelf(View view) {
        tranzparent();
        findViewById(R.id.rl12).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl12_3).setBackgroundResource(R.drawable.harken);
        farben = 12;
        farbenUpdate();
        color();
    }

    /**
     * Folds the picker after a color is chosen, with the same steps as the first branch of
     * anzeigeButton's listener. It sets anzeige to 0 so the next toggle click opens the large
     * card.
     */
    public void color() {
        anzeige = 0;
        grosseAnzeige.setVisibility(RelativeLayout.GONE);
        kleineAnzeige.setVisibility(RelativeLayout.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);
        findViewById(R.id.weiter4).setVisibility(View.VISIBLE);
    }

    /**
     * Runs after onCreate and each time the screen comes back. The local sharedPreferences hides
     * the field but opens the same file.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // sprachassistentText is removed on every resume, so a value left there does not carry
        // over to later input.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // musicPlayer runs before the flag checks, so the player layout is set up even when the
        // screen closes right after. Either home or einst at 1 closes this screen; neither is
        // reset here, so it keeps closing on resume until they are cleared.
        musicPlayer();

        //Beendigung bei Home-Button click
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Title view of the minimized player; it is looked up inside musicPlayer, and the previous,
     * next and completion handlers update it.
     */
    TextView textViewTitel;
    String titel;
    String url;
    MediaPlayer mediaPlayer;
    /**
     * Play state of the minimized player: 0 playing, 1 paused by the user, 2 stopped. In state 2
     * the play button builds a new player.
     */
    int startOderStop;
    /**
     * Index into datenAuslesen of the current track. The previous, next and completion handlers
     * move it and store it under positionMusicPlayerSP.
     */
    int position;
    /**
     * Playback mode read from positionMusicPlayerWiedergabe when a track ends; the values 0, 1 and
     * 2 each select a branch in nextSong.
     */
    int wiedergabe;
    /**
     * Set by mode 0 in nextSong: 1 when an earlier track exists to play, 0 when playback stops.
     */
    int info;
    /**
     * Track list from the music_player key, split like the counter entries, with the title at
     * index 0 and the URL at index 2.
     */
    ArrayList<String> datenAuslesen;

    //Musik-Player:
    public void musicPlayer() {
        // The player block is built only while musicPlayerPauseUndPlay is 1; otherwise the else
        // branch restores the default layout from onCreate.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // While the flag is still 1, tapping the title appends the current player to
            // MediaPlayerRegistry.mList, opens the full player screen and finishes this one.
            // Otherwise it only shows a toast.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(b_zzzzzzzz_counter_bearbeiten_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(b_zzzzzzzz_counter_bearbeiten_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
            // The loop variable hides the field, so the field is set through this. For each
            // registered player that reports playing, the field takes the list's last element, the
            // one appended most recently, and nextSong attaches the completion listener to it. A
            // released player throws IllegalStateException from isPlaying, which the catch below
            // absorbs.
            for (MediaPlayer mediaPlayer : MediaPlayerRegistry.mList) {
                if (mediaPlayer != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<String>();
            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // With a null or empty list, a toast shows and position, titel and url keep their
            // earlier values.
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // With no saved position, or one beyond the list, the last stored track is used.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Removing "[" from the title and "]" from the URL strips bracket characters from
                // the first and third parts of the entry.
                String[] split = datenAuslesen.get(position).split(Pattern.quote("~a#ü#ü#y~"));
                titel = split[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = split[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(b_zzzzzzzz_counter_bearbeiten_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The block assumes music is playing: state 0, the flag kept at 1 and the pause icon
            // shown.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
            // Play and pause button with three cases. State 0 with a player pauses it and stores
            // flag 0; state 1 resumes it. Any other case, which is state 2 or state 0 with a null
            // player, builds a new player for the last track in the list rather than the saved
            // position and starts it once it is prepared.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                        position = datenAuslesen.size() - 1;
                        String[] split = datenAuslesen.get(position).split(Pattern.quote("~a#ü#ü#y~"));
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
                        url = url.replace("]", "");
                        // If the source cannot be set, the new player is released, the state
                        // becomes 2 and the handler returns before registering it, so the next
                        // click tries again.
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
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // On success the player is registered, its index saved, the completion
                        // listener attached and the flag set back to 1.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous track. The old player is stopped and released; stop throws
            // IllegalStateException in some player states, and catching it lets release still run.
            // The index steps back and wraps: with 4 tracks, position 0 becomes 3.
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
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);
                    String[] split = datenAuslesen.get(position).split(Pattern.quote("~a#ü#ü#y~"));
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
                        // If the data source cannot be set, the handler steps back one more track
                        // and tries that one once. A second failure shows the play icon.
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
                        // Uses the same wrap as above: if position 2 failed, 1 is tried; if 0
                        // failed, the last index is tried.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);
                        split = datenAuslesen.get(position).split(Pattern.quote("~a#ü#ü#y~"));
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
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            // After the second failure the state becomes 2 and the handler returns
                            // without registering a player or saving the position.
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    // The new player is appended to the registry, and its index is stored under
                    // positionMusicPlayerSP, which musicPlayer reads on the next resume. nextSong
                    // then chains the completion listener.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            // Next track, the mirror of the previous button: the index moves up and wraps from the
            // last index to 0, so with 4 tracks position 3 becomes 0.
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
                    String[] split = datenAuslesen.get(position).split(Pattern.quote("~a#ü#ü#y~"));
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
                        // If the data source cannot be set, the handler moves forward one more
                        // track and tries that one once. A second failure shows the play icon.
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
                        // Uses the same wrap as above: with 4 tracks, a failure at 3 retries 0.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }
                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);
                        split = datenAuslesen.get(position).split(Pattern.quote("~a#ü#ü#y~"));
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
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            // After the second failure the handler stops in state 2 with the play
                            // icon and registers nothing.
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    // Same bookkeeping as the previous button: register the player, store the
                    // index, attach the completion listener.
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

    //Nach Ende eines Titels je nach Wiedergabemodus den nächsten Titel starten
    public void nextSong() {
        // The listener goes onto the player held in the field at the time of the call. The mode is
        // read only when a track ends, so a mode change takes effect at the next track end. Every
        // branch that starts a new player calls nextSong again, so the chain continues from track
        // to track.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                // Mode 0 walks toward index 0 without wrapping. From position 2 it plays 1, then
                // 0; when track 0 ends, info becomes 0 and playback stops.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    // A step needs position to lie inside the list and above 0; an index at or
                    // beyond the list size also ends playback.
                    if (datenAuslesen != null) {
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
                        String[] split = datenAuslesen.get(position).split(Pattern.quote("~a#ü#ü#y~"));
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
                            e.printStackTrace();
                        }
                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    } else {
                        // End of the list in mode 0: state 2, flag 0 and the play icon, so the
                        // play button later starts again from the last track.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    // Mode 1 also steps toward index 0 but wraps to the last index, so the list
                    // repeats: with 3 tracks the order from position 2 is 2, 1, 0, 2 and so on.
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
                    String[] split = datenAuslesen.get(position).split(Pattern.quote("~a#ü#ü#y~"));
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
                        e.printStackTrace();
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                } else if (wiedergabe == 2) {
                    // Mode 2 repeats the current track: the finished player is released and a new
                    // one is built for the same position.
                    mediaPlayer.release();
                    String[] split = datenAuslesen.get(position).split(Pattern.quote("~a#ü#ü#y~"));
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = split[2];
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
                    // Each new player is appended to the registry; the loop in musicPlayer takes
                    // the list's last element as the current player.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            }
        });
    }
}
