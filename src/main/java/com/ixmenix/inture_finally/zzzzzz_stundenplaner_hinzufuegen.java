/*
 * Edits one stored entry of a list kept under the "stundenplaner" key in shared preferences.
 * onCreate takes the index from the starting intent, splits that entry into room, subject, teacher
 * and a drawable id, fills the three text fields and marks the matching color swatch. The swatch
 * handlers clear all marks, mark their own pair and set fachFarbe; the confirm button writes the
 * joined entry back. A music bar, built in onResume when the shared play flag is 1, reads the
 * "music_player" list and chains tracks through nextSong, sharing position, mediaPlayer,
 * datenAuslesen and startOderStop with its buttons.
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

/**
 * Every MediaPlayer the music bar creates is added to MediaPlayerRegistry.mList, a list held
 * outside this class that this screen also scans to find a player that is already playing.
 */
public class zzzzzz_stundenplaner_hinzufuegen extends AppCompatActivity {

    /**
     * Index into datenAuslesen for the music bar only; onCreate declares a local final of the same
     * name for the edited entry, so this field is not touched there.
     */
    int position;
    /**
     * Swatch number handed to farbenUpdate; onCreate sets it to 1 and the twelve swatch handlers
     * set 1 to 12.
     */
    int farben;
    ImageView home;
    ImageView einstellungen;
    /**
     * One preferences file serves both halves: the edited list, the music list, the play flag, the
     * stored track position and the cross-screen flags.
     */
    SharedPreferences sharedPreferences;
    EditText fach;
    EditText lehrer;
    EditText raum;
    /**
     * The large and the small picker card; the code keeps exactly one of them visible at a time.
     */
    CardView grosseAnzeige;
    CardView kleineAnzeige;
    /**
     * 0 while the small card shows, 1 while the large one shows; as an int field it starts at 0,
     * so the first tap on anzeigeButton expands.
     */
    int anzeige;
    ImageView anzeigeButton;
    /**
     * Drawable id of the chosen color; it becomes the fourth part of the saved entry.
     */
    int fachFarbe;

    RelativeLayout sprachasisstentBTN;

    /**
     * Stream address taken from part 2 of the current music entry, with every "]" removed.
     */
    String url;
    /**
     * Track title taken from part 0 of the current music entry, with every "[" removed; shown in
     * textViewTitel.
     */
    String titel;
    TextView textViewTitel;
    /**
     * Player the bar controls; each track change releases it and assigns a new instance instead of
     * reusing it.
     */
    MediaPlayer mediaPlayer;
    /**
     * The "music_player" list; datenAuslesen2 below is the "stundenplaner" list being edited.
     */
    ArrayList<String> datenAuslesen;
    ArrayList<String> datenAuslesen2;
    /**
     * Bar state: 0 playing, 1 paused by the bar, 2 stopped after a failure or after the last track
     * of mode 0; 2 makes the next play tap start fresh.
     */
    int startOderStop;
    int p;
    /**
     * Playback mode read from preferences at every track end: 0 steps to lower indexes and stops
     * at 0, 1 steps down and wraps, 2 repeats the same entry.
     */
    int wiedergabe;
    /**
     * Set by mode 0 to 1 when a lower index exists to play next, else 0.
     */
    int info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzz_stundenplaner_hinzufuegen);

        // The screen is locked to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The same file name is opened again in onResume and musicPlayer, so all reads and writes
        // here hit one store.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        fach = findViewById(R.id.editText10);
        lehrer = findViewById(R.id.editText11);
        raum = findViewById(R.id.editText12);
        grosseAnzeige = findViewById(R.id.cardView3);
        kleineAnzeige = findViewById(R.id.cardView4);
        anzeigeButton = findViewById(R.id.button22);
        // farben = 1 makes fachFarbe blue as a starting value; the switch further down overwrites
        // it with the stored color.
        farben = 1;
        farbenUpdate();
        // The picker opens collapsed, matching anzeige's starting 0 and the down icon.
        kleineAnzeige.setVisibility(View.VISIBLE);
        grosseAnzeige.setVisibility(View.GONE);
        anzeigeButton.setImageResource(R.drawable.down);
        anzeigeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips anzeige and swaps which card is visible, with the icon showing
                // the direction of the next change.
                if (anzeige == 1){
                    anzeige = 0;
                    grosseAnzeige.setVisibility(View.GONE);
                    kleineAnzeige.setVisibility(View.VISIBLE);
                    anzeigeButton.setImageResource(R.drawable.down);
                }
                else {
                    anzeige = 1;
                    grosseAnzeige.setVisibility(View.VISIBLE);
                    kleineAnzeige.setVisibility(View.GONE);
                    anzeigeButton.setImageResource(R.drawable.up);
                }

            }
        });

        Intent i = getIntent();
        // A missing extra gives 0, so the list must hold an entry at this index or get and set
        // below throw IndexOutOfBoundsException. It is a final local so the confirm listener can
        // capture it, and it shadows the field of the same name.
        final int position = i.getIntExtra("welcherEintragStundenplan", 0);

        datenAuslesen2 = new ArrayList();
        try {
            // A missing key yields the serialized empty list passed as the default; if an
            // IOException occurs the empty list from the line before stays in place.
            datenAuslesen2 = (ArrayList) speichern_von_arrays.deserialize(sharedPreferences.getString("stundenplaner", speichern_von_arrays.serialize(new ArrayList())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Weiter to Stundenplan und neuer Eintrag erzeugung
        findViewById(R.id.weiter2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Room, subject and teacher are checked in that order, and any empty one shows the
                // same toast and keeps the screen open.
                if(!raum.getText().toString().isEmpty()){
                    if (!fach.getText().toString().isEmpty()) {
                        if (!lehrer.getText().toString().isEmpty()) {

                            // The entry is replaced at the same index, so the list size is
                            // unchanged. Example: room A1, subject Mathe, teacher Kurz and a color
                            // id c give "A1~a#ü#ü#y~Mathe~a#ü#ü#y~Kurz~a#ü#ü#y~c~a#ü#ü#y~",
                            // including the trailing delimiter.
                            datenAuslesen2.set(position, raum.getText().toString() + "~a#ü#ü#y~" + fach.getText().toString() + "~a#ü#ü#y~" + lehrer.getText().toString() + "~a#ü#ü#y~" + fachFarbe + "~a#ü#ü#y~");
                            try {
                                // apply queues the write and returns at once, so finish right
                                // after does not wait for the disk.
                                sharedPreferences.edit().putString("stundenplaner", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            finish();

                        } else {
                            Toast.makeText(zzzzzz_stundenplaner_hinzufuegen.this, "Bitte gebe in allen Feldern die Informationen ein", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(zzzzzz_stundenplaner_hinzufuegen.this, "Bitte gebe in allen Feldern die Informationen ein", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(zzzzzz_stundenplaner_hinzufuegen.this, "Bitte gebe in allen Feldern die Informationen ein", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Parsing the example above: split drops the trailing empty string, leaving four parts. An
        // entry with fewer than four parts throws ArrayIndexOutOfBoundsException, and a fourth
        // part that is not an integer throws NumberFormatException.
        String input = datenAuslesen2.get(position);
        String[] outputs = input.split("~a#ü#ü#y~");
        // These locals shadow the EditText fields, which is why the next lines reach the fields
        // through this.
        String raum  = outputs[0];
        String fach  = outputs[1];
        String lehrer  = outputs[2];
        int farbe = Integer.parseInt(outputs[3]);

        this.raum.setText(raum);
        this.fach.setText(fach);
        this.lehrer.setText(lehrer);

        // Sets fachFarbe from the stored id, so saving without touching a swatch keeps the stored
        // color, and marks that color's two swatch views. Any id not listed falls to the default
        // branch and becomes blue.
        switch (farbe) {
            case R.drawable.blau: {
                fachFarbe = R.drawable.blau;
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.gruen: {
                fachFarbe = R.drawable.gruen;
                findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl2_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.rot: {
                fachFarbe = R.drawable.rot;
                findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl3_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.pink: {
                fachFarbe = R.drawable.pink;
                findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl4_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            // Yellow uses harken_schwarz instead of harken, as fuenf does.
            case R.drawable.gelb: {
                fachFarbe = R.drawable.gelb;
                findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
                findViewById(R.id.rl5_3).setBackgroundResource(R.drawable.harken_schwarz);
                break;
            }
            case R.drawable.lila: {
                fachFarbe = R.drawable.lila;
                findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl6_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.braun: {
                fachFarbe = R.drawable.braun;
                findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl7_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.orange: {
                fachFarbe = R.drawable.orange;
                findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl8_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            // White also uses harken_schwarz, as neun does.
            case R.drawable.weiss: {
                fachFarbe = R.drawable.weiss;
                findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
                findViewById(R.id.rl9_3).setBackgroundResource(R.drawable.harken_schwarz);
                break;
            }
            case R.drawable.schwarz: {
                fachFarbe = R.drawable.schwarz;
                findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl10_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.grau: {
                fachFarbe = R.drawable.grau;
                findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl11_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            case R.drawable.tuerkis: {
                fachFarbe = R.drawable.tuerkis;
                findViewById(R.id.rl12).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl12_3).setBackgroundResource(R.drawable.harken);
                break;
            }
            default: {
                fachFarbe = R.drawable.blau;
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
                break;
            }
        }

        //Onlick der Buttons
        home = findViewById(R.id.home);
        // The screen closes first, then "home" is set to 1; this class's onResume finishes
        // whenever it reads that flag as 1.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        // Opening settings sets "einstAktiv" to 1 after the start call, so the value is written
        // while the new screen is coming up.
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A class literal takes a type name, so einstellungen.class names a type, not the
                // ImageView field of the same name.
                Intent intent = new Intent(zzzzzz_stundenplaner_hinzufuegen.this, einstellungen.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(zzzzzz_stundenplaner_hinzufuegen.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // The music bar starts hidden; onResume runs after onCreate and calls musicPlayer, which
        // may show it again.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing "farbeStundenplaner" when the screen is destroyed means the key never survives
        // this screen.
        sharedPreferences.edit().remove("farbeStundenplaner").apply();
    }

    /**
     * Maps farben to a drawable: 0 and 1 both give blue, 2 gives green and so on up to 12. A value
     * outside 0 to 12 matches no case and leaves fachFarbe unchanged.
     */
    public void farbenUpdate() {
        switch (farben){
            case 0:{ fachFarbe = R.drawable.blau; break; }
            case 1: { fachFarbe = R.drawable.blau; break; }
            case 2: { fachFarbe = R.drawable.gruen; break; }
            case 3: { fachFarbe = R.drawable.rot; break; }
            case 4: { fachFarbe = R.drawable.pink; break; }
            case 5: { fachFarbe = R.drawable.gelb; break; }
            case 6: { fachFarbe = R.drawable.lila; break; }
            case 7: { fachFarbe = R.drawable.braun; break; }
            case 8: { fachFarbe = R.drawable.orange; break; }
            case 9: { fachFarbe = R.drawable.weiss; break; }
            case 10: { fachFarbe = R.drawable.schwarz; break; }
            case 11: { fachFarbe = R.drawable.grau; break; }
            case 12: { fachFarbe = R.drawable.tuerkis; break; }
        }
    }

    /**
     * Clears the backgrounds of all 24 swatch views, rl1 to rl12 and rl1_3 to rl12_3, so only one
     * pair carries a mark afterwards.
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
     * The order matters: clearing first and then marking leaves exactly one pair marked; marking
     * first would be wiped by tranzparent. farben 1 goes through farbenUpdate to blue, and color
     * collapses the picker.
     */
    public void eins(View v) {
        tranzparent();
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farben = 1;
        farbenUpdate();
        color();
    }

    /**
     * farben 2 gives green through farbenUpdate.
     */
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
     * farben 5 gives yellow, and this pair gets harken_schwarz instead of harken.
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
     * farben 9 gives white, also with harken_schwarz.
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

    /**
     * farben 12 gives turquoise, the last case of farbenUpdate.
     */
    public void zwoelf(View v) {
        tranzparent();
        findViewById(R.id.rl12).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl12_3).setBackgroundResource(R.drawable.harken);
        farben = 12;
        farbenUpdate();
        color();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This local shadows the field but opens the same file, so both see the same values.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // The "sprachassistentText" key is removed every time the screen comes to the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // The music bar is set up before the flag checks below, so it is built even when the
        // screen then closes.
        musicPlayer();

        // The "home" and "einst" flags are read but not cleared here, so every later onResume that
        // reads the same values also finishes.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * When the play flag is 1, shows the bar, finds a playing player in the registry, loads the
     * music list and the stored position, and wires the title, play/pause, previous and next
     * controls; otherwise it hides the bar.
     */
    public void musicPlayer(){

        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read again at tap time because pausing through the bar sets it
                    // to 0 in between.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(zzzzzz_stundenplaner_hinzufuegen.this, zzzzzzzzzz_music_player_aufruf.class);
                        // The current player is added to the registry before the player screen
                        // starts, and this screen closes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(zzzzzz_stundenplaner_hinzufuegen.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // For each non-null player that reports isPlaying, the last registry element, not mp,
            // becomes mediaPlayer and gets the completion listener. isPlaying on a released player
            // throws IllegalStateException, which the catch prints, and the loop goes on.
            for (MediaPlayer mp: MediaPlayerRegistry.mList) {
                if(mp != null){
                    try {
                        if(mp.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                            nextSong();
                        }

                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList();
            try {
                // The serialized empty list is the default, so a missing key gives an empty list
                // and the error toast below.
                datenAuslesen = (ArrayList) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a stored position, or with one outside the list, playback starts at the
                // last entry. An empty list skips this block.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Each music entry needs at least three parts: part 0 is the title and part 2 the
                // address. replace removes every "[" from the title and every "]" from the
                // address, not only the first one.
                String input = datenAuslesen.get(position);
                String[] outputs = input.split("~a#ü#ü#y~");
                titel = outputs[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = outputs[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(zzzzzz_stundenplaner_hinzufuegen.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar starts in the playing state with the flag set to 1 and the pause icon,
            // whatever the loop above found.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // State 0 with a player pauses it, and state 1 resumes it. Any other case,
                    // state 2 or a null player, builds a new player for the last list entry.
                    if(startOderStop == 0 && mediaPlayer != null){
                        mediaPlayer.pause();
                        startOderStop = 1;
                        // Setting the flag to 0 on pause makes the title tap refuse to switch
                        // screens until playback resumes.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if (startOderStop == 1){
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    } else {
                        mediaPlayer = new MediaPlayer();
                        // A fresh start always uses the last index, not the stored position.
                        // Example: with 5 entries it plays index 4.
                        position = datenAuslesen.size() - 1;
                        String input = datenAuslesen.get(position);
                        String[] outputs = input.split("~a#ü#ü#y~");
                        titel = outputs[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = outputs[2];
                        url = url.replace("]", "");
                        try {
                            // setDataSource can throw IOException. prepareAsync returns at once,
                            // and the prepared listener starts playback once loading is done.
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
                            // On failure the new player is released and the state goes to 2, so
                            // the next tap tries again from the last entry.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // The new player goes into the registry, its index is stored for other
                        // screens, and nextSong attaches the completion listener.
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
                public void onClick(View view) {
                    if (mediaPlayer != null) {
                        try {
                            // stop throws IllegalStateException on a player that is not yet
                            // prepared; catching it lets release still run.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }


                    // Steps back one entry and wraps at the start. Example: 5 entries, position 3
                    // becomes 2, and position 0 becomes 4.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    // A track change always returns the bar to the playing state and the pause
                    // icon.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String input = datenAuslesen.get(position);
                    String[] outputs = input.split("~a#ü#ü#y~");
                    titel = outputs[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = outputs[2];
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
                        // If the data source fails, the step repeats once and the entry before is
                        // tried. A second failure stops there and shows the play icon.
                        e.printStackTrace();


                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position - 1;
                        }


                        // The retry takes one more step back with the same wrap rule, so after one
                        // failure the entry before the failed one is loaded.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        input = datenAuslesen.get(position);
                        outputs = input.split("~a#ü#ü#y~");
                        titel = outputs[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = outputs[2];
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
                        } catch (IOException ee) {
                            ee.printStackTrace();
                            // Stopped state with the play icon: the next play tap starts from the
                            // last entry.
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The stored index lets the next screen, or a later onResume, pick up at this
                    // track.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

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
                        // Steps forward one entry and wraps at the end. Example: 5 entries,
                        // position 2 becomes 3, and position 4 becomes 0.
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String input = datenAuslesen.get(position);
                    String[] outputs = input.split("~a#ü#ü#y~");
                    titel = outputs[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = outputs[2];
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


                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position + 1;
                        }


                        // The retry after a failed source takes one more step forward with the
                        // same wrap rule.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        input = datenAuslesen.get(position);
                        outputs = input.split("~a#ü#ü#y~");
                        titel = outputs[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = outputs[2];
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
                        } catch (IOException ee) {
                            ee.printStackTrace();
                            // A second failure leaves the bar stopped with the play icon and skips
                            // registering and storing the position.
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
     * Attaches a completion listener to the current mediaPlayer. Each branch that builds a new
     * player calls nextSong again, so every track gets its own listener and playback continues one
     * track at a time.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // The mode is read at every track end, so a change in preferences takes effect
                // when the current track finishes.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 moves to the next lower index only while one exists. Example: from
                // position 2 it plays 1, then 0, and after 0 finishes it stops.
                if(wiedergabe == 0){
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }

                    if(datenAuslesen != null) {
                        // A lower index is taken only when position is at least 1 and still inside
                        // the list; otherwise info is 0 and playback ends.
                        if(position-1 >= 0) {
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
                    if(info == 1){
                        String input = datenAuslesen.get(position);
                        String[] outputs = input.split("~a#ü#ü#y~");
                        titel = outputs[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = outputs[2];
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
                        // End of mode 0: state 2, flag 0 and the play icon, so the next play tap
                        // builds a new player for the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else if(wiedergabe == 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else if (position > 0) {
                        position--;
                    }

                    if(datenAuslesen != null) {
                        // Example: 4 entries, position 0 becomes 3, and position 3 becomes 2.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    String input = datenAuslesen.get(position);
                    String[] outputs = input.split("~a#ü#ü#y~");
                    titel = outputs[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = outputs[2];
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
                    } catch (IOException e){
                        e.printStackTrace();
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                } else if(wiedergabe == 2){
                    mediaPlayer.release();

                    String input = datenAuslesen.get(position);
                    String[] outputs = input.split("~a#ü#ü#y~");
                    titel = outputs[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = outputs[2];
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

                    // For any mode other than 0, 1 or 2 no branch runs, so the finished player is
                    // left as it is and no further track follows.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            }
        });
    }

    /**
     * Called after every swatch choice: collapses the picker to the small card and resets anzeige
     * to 0, so the next tap on anzeigeButton expands again.
     */
    public void color(){
        anzeige = 0;
        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);
    }

}
