/*
 * Lets the user edit or delete one entry of one of two shopping lists, and shows a small music bar
 * while music is marked as playing. Each list is an ArrayList<String> that is serialized into
 * SharedPreferences. Each entry joins a text and a color drawable id with a fixed separator.
 * onCreate picks the list from an intent extra and loads the entry. It fills the text field and
 * checks the matching color swatch, and its buttons write the whole list back before finishing.
 * onResume runs musicPlayer, which wires play, previous and next buttons. Those buttons and
 * nextSong share the mediaPlayer, position, startOderStop and datenAuslesen fields, and each new
 * player gets nextSong's completion listener so that tracks chain.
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

/**
 * Fields hold both the editing state and the music bar state; the click handlers and nextSong read
 * and reassign them, so they live on the instance rather than in locals.
 */
public class zzzzzzz_einkaufsliste_bearbeitung extends AppCompatActivity {
    RelativeLayout sprachasisstentBTN;
    SharedPreferences sharedPreferences;
    EditText editText;
    /**
     * farbe is a color drawable resource id. editPosition is the stored index of the edited entry
     * and listIndex the shown one. kaufenListe set to 1 selects the "einkaufsliste_kaufen" list;
     * any other value selects "einkaufsliste_besorgt".
     */
    int farbe, laegneArray, listIndex, editPosition, kaufenListe;
    Button weiter;
    /**
     * datenAuslesen holds the music entries read in musicPlayer. Only one of datenAuslesen2 and
     * datenAuslesen3 is loaded, depending on kaufenListe, and the delete and save buttons branch
     * the same way.
     */
    ArrayList<String> datenAuslesen, datenAuslesen2, datenAuslesen3;
    ImageView home, einstellungen, anzeigeButton;
    /**
     * farbIndex runs from 0 to 12 and is turned into farbe by farbenUpdate. anzeige is 1 while the
     * large color panel is open and 0 while the small one shows.
     */
    int farbIndex, anzeige, p;
    CardView grosseAnzeige, kleineAnzeige;
    String titel, url, titel2;
    TextView textViewTitel;
    MediaPlayer mediaPlayer;
    /**
     * startOderStop is 0 while playing, 1 while paused and 2 when playback ended or failed to
     * load. position indexes datenAuslesen, and wiedergabe is the repeat mode read when a track
     * completes.
     */
    int startOderStop, position, wiedergabe, hasNextSong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzz_einkaufsliste_bearbeitung);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        editText = findViewById(R.id.editText13);
        weiter = findViewById(R.id.weiter2);

        grosseAnzeige = findViewById(R.id.cardView3);
        kleineAnzeige = findViewById(R.id.cardView4);
        anzeigeButton = findViewById(R.id.button22);

        // The screen starts collapsed, which matches anzeige's default of 0, so the first toggle
        // click opens the large panel.
        kleineAnzeige.setVisibility(View.VISIBLE);
        grosseAnzeige.setVisibility(View.GONE);
        anzeigeButton.setImageResource(R.drawable.down);

        anzeigeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two panels. The save button is hidden while the large panel
                // is open, so a color must be picked or the panel closed before saving.
                if(anzeige == 1){
                    anzeige=0;
                    grosseAnzeige.setVisibility(View.GONE);
                    kleineAnzeige.setVisibility(View.VISIBLE);
                    anzeigeButton.setImageResource(R.drawable.down);
                    findViewById(R.id.weiter2).setVisibility(View.VISIBLE);
                }else{
                    anzeige=1;
                    grosseAnzeige.setVisibility(View.VISIBLE);
                    kleineAnzeige.setVisibility(View.GONE);
                    anzeigeButton.setImageResource(R.drawable.up);
                    findViewById(R.id.weiter2).setVisibility(View.GONE);
                }
            }
        });

        // Every read and write in this class uses this same preferences file name, so its keys are
        // shared between the edit buttons, onResume and the music bar.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // With no extra, listIndex is 0, which the reverse mapping below turns into the list's
        // last entry.
        listIndex = getIntent().getIntExtra("bearbeitenEinkaufsliste", 0);
        kaufenListe = getIntent().getIntExtra("bearbeitenEinkaufsliste2", 0);

        if(kaufenListe==1){
            datenAuslesen3 = new ArrayList<>();
            try {
                // A missing key falls back to a serialized empty list. The list must still hold at
                // least listIndex+1 entries for the lookup below.
                datenAuslesen3 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_kaufen", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The list is shown in reverse order, so map the shown index back to the stored one
            editPosition = datenAuslesen3.size()-1-listIndex;
            // With 5 entries and listIndex 0, editPosition is 4. The entry is split into input[0],
            // the text, and input[1], the color id written as a decimal number.
            String[] input = datenAuslesen3.get(editPosition).split("~a#ü#ü#y~");

            titel2 = input[0];
            // parseInt throws NumberFormatException if the second part is not an integer, and
            // input[1] needs the separator to be present in the entry.
            farbe = Integer.parseInt(input[1]);
            laegneArray = datenAuslesen3.size();
        }else{
            datenAuslesen2 = new ArrayList<>();
            try {
                datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_besorgt", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Same reverse mapping as for the other list: shown index 1 of 3 entries gives stored
            // index 1, shown index 0 gives 2.
            editPosition = datenAuslesen2.size()-1-listIndex;
            String[] input = datenAuslesen2.get(editPosition).split("~a#ü#ü#y~");

            titel2 = input[0];
            farbe = Integer.parseInt(input[1]);
            laegneArray = datenAuslesen2.size();
        }
        // Checks the swatch whose drawable id equals the stored color, setting the check drawable
        // on both views of that color. Yellow and white get harken_schwarz, matching fuenf and
        // neun. An unknown id checks the first swatch but leaves farbe as loaded.
        switch (farbe){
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
            default:
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
                break;
        }
        // Prefills the field so that saving without changes writes back the same text.
        editText.setText(titel2);

        // Deletes the entry at editPosition from the loaded list, writes the whole list back under
        // the same key and closes. apply() writes asynchronously, so the screen may finish before
        // the write reaches disk.
        findViewById(R.id.button17).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(kaufenListe==1){
                    datenAuslesen3.remove(editPosition);
                    try {
                        sharedPreferences.edit().putString("einkaufsliste_kaufen", speichern_von_arrays.serialize(datenAuslesen3)).apply();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    datenAuslesen2.remove(editPosition);
                    try {
                        sharedPreferences.edit().putString("einkaufsliste_besorgt", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                finish();
            }
        });
        // Saves the edited text in place at editPosition, joined with the current farbe by the
        // same separator that onCreate splits on.
        weiter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is refused with a toast and the screen stays open.
                // Text of spaces alone is saved.
                if(editText.getText().toString().isEmpty()==false){
                    if(kaufenListe==1){
                        // farbe here is either the value loaded in onCreate or the one set by the
                        // last swatch click through farbenUpdate.
                        datenAuslesen3.set(editPosition, editText.getText().toString()+ "~a#ü#ü#y~" + farbe);
                        try {
                            sharedPreferences.edit().putString("einkaufsliste_kaufen", speichern_von_arrays.serialize(datenAuslesen3)).apply();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                        datenAuslesen2.set(editPosition, editText.getText().toString()+ "~a#ü#ü#y~" + farbe);
                        try {
                            sharedPreferences.edit().putString("einkaufsliste_besorgt", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    finish();
                }else{
                    Toast.makeText(zzzzzzz_einkaufsliste_bearbeitung.this, "Bitte gebe die Information ein", Toast.LENGTH_SHORT).show();
                }
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets "home" after finishing. onResume finishes when this flag is 1, so any
                // screen that checks it the same way closes in turn when it returns to the front.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzzzzz_einkaufsliste_bearbeitung.this, einstellungen.class);
                startActivity(intent);
                // Marks the settings screen as open under "einstAktiv". onResume checks the
                // separate key "einst".
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voice input screen. On return, onResume removes "sprachassistentText".
                Intent intent = new Intent(zzzzzzz_einkaufsliste_bearbeitung.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // Default bar layout: the music bar is hidden and the other bar shown. musicPlayer, called
        // from onResume, swaps them when music is marked as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Maps farbIndex to a color drawable id. 0 and 1 both give blue. Any value outside 0 to 12
     * leaves farbe unchanged.
     */
    public void farbenUpdate(){
        switch (farbIndex){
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
     * Clears the check mark from all 24 swatch views. Every swatch handler calls it first, so
     * exactly one color stays marked afterwards.
     */
    public void tranzparent(){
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
     * Each of the twelve swatch handlers follows this pattern: clear all marks, mark its own pair
     * of views, set farbIndex, map it to farbe, then collapse the panel. The color is only stored
     * when the save button is pressed; for example zwei gives farbIndex 2 and farbe
     * R.drawable.gruen.
     */
    public void eins(View view) {
        tranzparent();
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farbIndex = 1;
        farbenUpdate();
        color();
    }
    public void zwei(View view) {
        tranzparent();
        findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl2_3).setBackgroundResource(R.drawable.harken);
        farbIndex = 2;
        farbenUpdate();
        color();
    }
    public void drei(View view) {
        tranzparent();
        findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl3_3).setBackgroundResource(R.drawable.harken);
        farbIndex = 3;
        farbenUpdate();
        color();
    }
    public void vier(View view) {
        tranzparent();
        findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl4_3).setBackgroundResource(R.drawable.harken);
        farbIndex = 4;
        farbenUpdate();
        color();
    }
    /**
     * Yellow gets the harken_schwarz check, as in onCreate's switch, so marks stay consistent
     * between loading and picking.
     */
    public void fuenf(View view) {
        tranzparent();
        findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
        findViewById(R.id.rl5_3).setBackgroundResource(R.drawable.harken_schwarz);
        farbIndex = 5;
        farbenUpdate();
        color();
    }
    public void sechs(View view) {
        tranzparent();
        findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl6_3).setBackgroundResource(R.drawable.harken);
        farbIndex = 6;
        farbenUpdate();
        color();
    }
    public void sieben(View view) {
        tranzparent();
        findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl7_3).setBackgroundResource(R.drawable.harken);
        farbIndex = 7;
        farbenUpdate();
        color();
    }
    public void acht(View view) {
        tranzparent();
        findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl8_3).setBackgroundResource(R.drawable.harken);
        farbIndex = 8;
        farbenUpdate();
        color();
    }
    /**
     * White also uses harken_schwarz, matching the case for R.drawable.weiss in onCreate.
     */
    public void neun(View view) {
        tranzparent();
        findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
        findViewById(R.id.rl9_3).setBackgroundResource(R.drawable.harken_schwarz);
        farbIndex = 9;
        farbenUpdate();
        color();
    }
    public void zehn(View view) {
        tranzparent();
        findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl10_3).setBackgroundResource(R.drawable.harken);
        farbIndex = 10;
        farbenUpdate();
        color();
    }

    public void elf(View view) {
        tranzparent();
        findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl11_3).setBackgroundResource(R.drawable.harken);
        farbIndex = 11;
        farbenUpdate();
        color();
    }

    public void zwoelf(View view) {
        tranzparent();
        findViewById(R.id.rl12).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl12_3).setBackgroundResource(R.drawable.harken);
        farbIndex = 12;
        farbenUpdate();
        color();
    }

    /**
     * Does the same as the closing branch of the toggle. Resetting anzeige to 0 keeps the next
     * toggle click opening the large panel again.
     */
    public void color(){
        anzeige=0;
        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);
        findViewById(R.id.weiter2).setVisibility(View.VISIBLE);
    }

    /**
     * Runs on first start and on every return to this screen, so the music bar is rebuilt and the
     * close flags are checked each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // This local shadows the field but opens the same preferences file, so both see the same
        // values.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // musicPlayer runs before the close checks, so its views and listeners are set up even on
        // a resume that then finishes.
        musicPlayer();

        // Either flag set to 1 closes this screen. The flags are not cleared here, so they stay
        // set for any other screen that reads them.
        if(sharedPreferences.getInt("home", 0)==1){
            finish();
        }else if(sharedPreferences.getInt("einst", 0)==1){
            finish();
        }
    }

    /**
     * Shows and wires the music bar only when "musicPlayerPauseUndPlay" is 1. Otherwise it
     * restores the default bar and attaches no listeners.
     */
    public void musicPlayer(){
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0)==1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // A title click hands the current player to the registry, opens the full player screen
            // and closes this one. The check is repeated at click time because the pause button
            // can set the flag to 0 in the meantime.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(zzzzzzz_einkaufsliste_bearbeitung.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(zzzzzzz_einkaufsliste_bearbeitung.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // For every registry entry found playing, mediaPlayer is set to the registry's last
            // entry, whichever entry was playing, and nextSong attaches the completion listener to
            // it.
            for (MediaPlayer m : MediaPlayerRegistry.mList){
                if(m!=null){
                    try{
                        if(m.isPlaying()){
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);

                            nextSong();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();
            try {
                // Each music entry splits into at least three parts: the title at index 0 and the
                // url at index 2. Every '[' is removed from the title and every ']' from the url.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // On a missing or empty list only a toast is shown, and titel, url and position keep
            // their previous values.
            if(datenAuslesen!=null && !datenAuslesen.isEmpty()) {
                // With no stored position, or one out of range, the last entry is used.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                String[] input = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = input[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = input[2];
                url = url.replace("]", "");
            }else{
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar always starts in the playing state with the pause icon, since it is shown
            // only when the flag already reads 1.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            // The button has three states. 0 with a player pauses, 1 resumes the same player, and
            // anything else builds a new player.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When startOderStop is 0 but mediaPlayer is null, neither of the first two
                    // branches matches and a new player is started from the last entry.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        // State 1 is only set after pausing a non-null player, so resuming reuses
                        // that paused player.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    } else {
                        // State 2, after the list ran out or a load failed, restarts from the last
                        // entry and ignores the current position. With 4 entries, position becomes
                        // 3.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] input = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = input[0];

                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = input[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // The prepared callback arrives later on the main thread's looper, so
                            // registering the listener right after prepareAsync still catches it
                            // and starts playback.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // After a failed load the player is released and the state set to 2,
                            // so the next click tries again from the last entry.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;

                        }

                        System.out.println(url);

                        // Registers the new player, stores its position for other screens and
                        // attaches the completion listener, in that order.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous-track button. It releases the current player, steps position back with
            // wrap-around, then loads and plays the new entry.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        try {
                            // stop throws IllegalStateException when the player was never
                            // prepared. The exception is caught so that release still runs.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    // Wrap-around backward: with 4 entries, position 2 becomes 1 and position 0
                    // becomes 3.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageViewWechseln = findViewById(R.id.imageView18);

                    imageViewWechseln.setImageResource(R.drawable.pause);

                    String[] input = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = input[0];

                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = input[2];
                    url = url.replace("]", "");

                    // A fresh player is built for each track, because the old one was released
                    // above and cannot be reused.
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
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position - 1;
                        }

                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position = position - 1;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;

                        imageViewWechseln.setImageResource(R.drawable.pause);

                        input = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = input[0];

                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = input[2];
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
                            imageViewWechseln.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Every new player is added to the registry, which drops the released ones on
                    // each track change.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The remove and put are separate asynchronous edits applied in order, so the
                    // key ends up holding the new position.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Next-track button. It mirrors the previous button but steps forward, wrapping from
            // the last entry to 0.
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

                    // Wrap-around forward: with 4 entries, position 1 becomes 2 and position 3
                    // becomes 0.
                    if (datenAuslesen != null) {
                        if (position < datenAuslesen.size() - 1) {
                            position = position + 1;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageViewWechseln = findViewById(R.id.imageView18);

                    imageViewWechseln.setImageResource(R.drawable.pause);

                    String[] input = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = input[0];

                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = input[2];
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

                        // Forward counterpart of the previous button's retry: after a failed load
                        // it releases the player and tries the following entry once.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position + 1;
                        }

                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position = position + 1;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;

                        imageViewWechseln.setImageResource(R.drawable.pause);

                        input = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = input[0];

                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = input[2];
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
                            imageViewWechseln.setImageResource(R.drawable.play);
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
        }else{
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a completion listener to the current mediaPlayer. Each branch builds the next
     * player and calls nextSong again on it, so playback chains track by track. The mode is read
     * at completion time, so a change to "positionMusicPlayerWiedergabe" applies from the next
     * track end. Modes other than 0, 1 and 2 do nothing.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Mode 0 walks toward index 0 and stops there, mode 1 walks the same way but wraps
                // to the end, and mode 2 repeats the current track.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }

                    if (datenAuslesen != null) {
                        // Mode 0 steps back only while position-1 is not negative. With 5 entries,
                        // position 3 becomes 2 and playback goes on, while position 0 sets
                        // hasNextSong to 0 and stops.
                        if ((position - 1) >= 0) {
                            if (position < datenAuslesen.size()) {
                                position = position - 1;
                                hasNextSong = 1;
                            } else {
                                hasNextSong = 0;
                            }
                        } else {
                            hasNextSong = 0;
                        }
                    }

                    // Entries are played from higher to lower indexes, which matches the play
                    // button starting new playback at the last entry.
                    if (hasNextSong == 1) {
                        String[] input = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = input[0];

                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = input[2];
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
                        // Stopping sets state 2 and clears the playing flag. The next play click
                        // then starts again from the last entry, and the next resume hides the
                        // music bar.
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
                            position = position - 1;
                        }
                    }

                    if (datenAuslesen != null) {
                        // Mode 1 wraps around: with 5 entries, position 0 continues at 4, so the
                        // list loops without end.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] input = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = input[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = input[2];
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
                    // Mode 2 releases the finished player and builds a new one for the same
                    // position. For example, position 2 plays entry 2 again.
                    mediaPlayer.release();

                    String[] input = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = input[0];

                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = input[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        // A failed setDataSource is only logged here.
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

                    // Chaining the listener onto the new player keeps repeat mode going until the
                    // stored mode changes.
                    nextSong();
                }
            }
        });
    }
}
