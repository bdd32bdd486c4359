/*
 * Edits or deletes one stored counter entry, and also hosts a small player bar for a stored music
 * list. onCreate reads the "counter" list from the app's private SharedPreferences. It picks one
 * entry by an intent index counted from the end of the list, splits it into title, drawable id and
 * number, and fills the form. The twelve tile handlers clear every tick, mark one tile, set farbe
 * through farbenUpdate and collapse the picker through color. Saving or deleting writes the whole
 * list back and finishes. onResume calls musicPlayer, which wires play/pause, previous and next on
 * the bar, and nextSong chains a completion listener onto each new MediaPlayer.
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

public class zzzzzzzz_counter_bearbeiten extends AppCompatActivity {
    EditText titelEditText;
    /**
     * Number field of the entry; onCreate declares a local String of the same name, so it reaches
     * this field as this.zahl.
     */
    EditText zahl;
    ImageView anzeigeButton;
    ImageView imageView;
    ImageView home;
    ImageView einstellungen;

    CardView grosseAnzeige;
    CardView kleineAnzeige;

    TextView textViewTitel;

    RelativeLayout sprachasisstentBTN;

    SharedPreferences sharedPreferences;

    MediaPlayer mediaPlayer;

    /**
     * Entries of the "music_player" list, each split by the shared separator into title (part 0)
     * and URL (part 2).
     */
    ArrayList<String> datenAuslesen;
    /**
     * Entries of the "counter" list; position2 indexes into it, and save and delete rewrite the
     * whole list.
     */
    ArrayList<String> datenAuslesen2;
    /**
     * position indexes datenAuslesen. startOderStop is 0 while playing, 1 when paused and 2 when
     * no usable player exists. info is the continue/stop result inside nextSong, and wiedergabe is
     * the completion mode read from preferences.
     */
    int position, position2, startOderStop, info, wiedergabe;
    String titel, url;

    /**
     * Tile number 1 to 12, set by the tile handlers before farbenUpdate maps it to a drawable.
     */
    int farben;
    /**
     * 1 while the large picker is open and 0 while the small one shows; it starts at 0 to match
     * the initial layout set in onCreate.
     */
    int anzeige;
    /**
     * Drawable resource id of the chosen tile; it is stored as-is in the entry string and shown
     * directly in imageView.
     */
    int farbe;
    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzzz_counter_bearbeiten);

        // The layout is locked to portrait, so no rotation recreates the activity while it is
        // open.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The same preferences file holds the counter list, the music list and the navigation
        // flags that onResume checks.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        datenAuslesen2 = new ArrayList<>();
        try {
            // The default passed to getString is a serialized empty list, so a missing key yields
            // an empty list. On an IOException the empty ArrayList from the line above is kept.
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        grosseAnzeige = findViewById(R.id.cardView3);
        kleineAnzeige = findViewById(R.id.cardView4);
        anzeigeButton = findViewById(R.id.button22);

        // Starts collapsed: small picker and save button visible, matching anzeige's default of 0.
        kleineAnzeige.setVisibility(View.VISIBLE);
        grosseAnzeige.setVisibility(View.GONE);
        anzeigeButton.setImageResource(R.drawable.down);

        // Toggles between the two pickers and hides the save button while the large one is open,
        // so saving happens only from the collapsed view.
        anzeigeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anzeige == 1){
                    anzeige = 0;
                    grosseAnzeige.setVisibility(View.GONE);
                    kleineAnzeige.setVisibility(View.VISIBLE);
                    anzeigeButton.setImageResource(R.drawable.down);
                    findViewById(R.id.weiter4).setVisibility(View.VISIBLE);
                } else{
                    anzeige = 1;
                    grosseAnzeige.setVisibility(View.VISIBLE);
                    kleineAnzeige.setVisibility(View.GONE);
                    anzeigeButton.setImageResource(R.drawable.up);
                    findViewById(R.id.weiter4).setVisibility(View.GONE);
                }
            }
        });

        Intent intent = getIntent();
        // The intent index counts from the end of the list. With 5 entries, an extra of 0 (also
        // the default when absent) gives index 4, and an extra of 2 gives index 2.
        position2 = datenAuslesen2.size() - 1 - intent.getIntExtra("counterPlusMinusPosition", 0);

        // An entry holds title, drawable id and number joined by the separator, so parts 0, 1 and
        // 2 are read below.
        String[] stringTeilen = datenAuslesen2.get(position2).split("~a#ü#ü#y~");

        // These locals shadow the fields titel and zahl; the fields are not touched here.
        String titel = stringTeilen[0];
        farbe = Integer.valueOf(stringTeilen[1]);
        String zahl = stringTeilen[2];

        titelEditText = findViewById(R.id.editText15);
        this.zahl = findViewById(R.id.editText16);
        imageView = findViewById(R.id.thumbnail);

        titelEditText.setText(titel);
        this.zahl.setText(zahl);
        imageView.setImageResource(farbe);

        // Marks the tile matching the stored drawable in both tile sets (rlN and rlN_3). The weiss
        // and gelb tiles get harken_schwarz, the rest harken. An unknown id marks tile 1 while
        // farbe keeps the stored value.
        switch (farbe) {
            case R.drawable.weiss:
                findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
                findViewById(R.id.rl9_3).setBackgroundResource(R.drawable.harken_schwarz);
                break;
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

        // Saves only when both title and number are non-empty; otherwise the same toast shows for
        // either missing field.
        findViewById(R.id.weiter4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!titelEditText.getText().toString().isEmpty()){
                    if (!zzzzzzzz_counter_bearbeiten.this.zahl.getText().toString().isEmpty()){

                        // Rebuilds the entry in the same three-part format with the current farbe
                        // and overwrites it at position2, so the entry keeps its place in the
                        // list.
                        datenAuslesen2.set(position2, titelEditText.getText().toString() + "~a#ü#ü#y~" + farbe + "~a#ü#ü#y~" + zzzzzzzz_counter_bearbeiten.this.zahl.getText().toString());

                        try {
                            // The whole list is re-serialized under "counter"; apply writes
                            // asynchronously, and finish runs without waiting for it.
                            sharedPreferences.edit().putString("counter", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        finish();

                    } else{
                        Toast.makeText(zzzzzzzz_counter_bearbeiten.this, "Bitte gebe alle Informationen an", Toast.LENGTH_SHORT).show();
                    }
                } else{
                    Toast.makeText(zzzzzzzz_counter_bearbeiten.this, "Bitte gebe alle Informationen an", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Deletes the entry by index, so later entries shift down one place before the list is
        // written back.
        findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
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

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Sets the "home" flag, which onResume here also answers by finishing; the flag is
                // not cleared in this class.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzzzzzz_counter_bearbeiten.this, einstellungen.class);
                startActivity(intent);
                // Marks the settings screen as open through "einstAktiv" after launching it.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzzzzzzz_counter_bearbeiten.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // The music bar starts hidden; musicPlayer, run from onResume right after onCreate, shows
        // it again when music is flagged as active.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Maps farben to a drawable and shows it. 0 and 1 both give blau, and any value outside 0 to
     * 12 leaves farbe unchanged. For example, zwoelf sets 12, which gives tuerkis.
     */
    public void farbenUpdate(){
        switch (farben){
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
            default:
                break;
        }

        imageView.setImageResource(farbe);
    }

    /**
     * Clears the tick from all 24 tiles of both sets, so the handlers below leave exactly one tile
     * marked per set.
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
     * Each tile handler follows the same order: clear all ticks, mark its own pair, set farben,
     * derive farbe, then collapse the picker. The clicked View is not used, and the choice is only
     * persisted when the entry is saved.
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
     * The gelb tile gets the dark tick here, the same as in the onCreate switch.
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
     * The weiss tile also gets the dark tick, matching the onCreate switch.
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
     * Same as the collapse branch of the toggle listener; it resets anzeige to 0 so the next
     * toggle opens the large picker again.
     */
    public void color(){
        anzeige = 0;
        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);
        findViewById(R.id.weiter4).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A local variable that shadows the field but opens the same preferences file.
        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Discards any leftover voice-assistant text each time this screen comes back to the
        // front.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Runs on every resume, so the bar state, the adopted player and all bar listeners are
        // rebuilt each time.
        musicPlayer();

        // Closes this screen if "home" or "einst" is set; neither flag is reset here, so both keep
        // their effect on later resumes.
        if (sharedPreferences.getInt("home", 0) == 1){
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }

    }

    /**
     * Builds the player bar only when "musicPlayerPauseUndPlay" is 1; otherwise the bar is hidden
     * and the regular header stays visible.
     */
    public void musicPlayer(){

        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            // A tap on the title opens the full player only while music is flagged as running. It
            // adds the current mediaPlayer (null if none was adopted) to the registry and closes
            // this screen.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent intent = new Intent(zzzzzzzz_counter_bearbeiten.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else{
                        Toast.makeText(zzzzzzzz_counter_bearbeiten.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            SharedPreferences sp = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            //Laufenden MediaPlayer übernehmen
            for (MediaPlayer mp : MediaPlayerRegistry.mList){
                if (mp != null){
                    try {
                        if (mp.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();
            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sp.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // On an IOException the list stays the empty one created above, which this skips just
            // like a null result from deserialize.
            if (datenAuslesen != null && !datenAuslesen.isEmpty()){
                // Without a valid stored position, playback refers to the last entry.
                position = sp.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                // Clamps a stale index. With 5 entries, a stored 7 or -1 becomes 4.
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Part 1 of a music entry is unused here. Any "[" in the title and any "]" in the
                // URL are removed.
                String[] stringTeilen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = stringTeilen[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = stringTeilen[2];
                url = url.replace("]", "");
            } else{
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar starts in the playing state with the pause icon, whether or not a player was
            // actually adopted.
            startOderStop = 0;

            sp.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 with a player pauses, and state 1 resumes. Every other case creates
                    // a new player, including state 0 when no player was adopted, so a first tap
                    // then starts the last list entry.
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
                        // A fresh start always begins at the last list entry, regardless of the
                        // stored position.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] stringTeilen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = stringTeilen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = stringTeilen[2];
                        url = url.replace("]", "");
                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once; playback only starts in onPrepared.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A data-source failure releases the player and returns before it is
                            // registered or the position is stored, leaving state 2 and the play
                            // icon.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // The new player is registered so other screens' adoption loops can find
                        // it; its index is stored, and the completion chain is attached.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous: stops and releases the current player. stop can throw
            // IllegalStateException on a player that is not prepared or started, which is caught
            // so release still runs.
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

                    // Steps back one entry, wrapping from the first to the last. With 4 entries, 0
                    // becomes 3 and 2 becomes 1.
                    if (datenAuslesen != null){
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

                    // Loads title and URL for the new index before creating the replacement
                    // player.
                    String[] stringTeilen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = stringTeilen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = stringTeilen[2];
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
                        // If the chosen URL cannot be set as a data source, the entry before it is
                        // tried once. A second failure stops with the play icon.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else{
                            position--;
                        }

                        // Steps back once more, with the same wrap as above.
                        if (datenAuslesen != null){
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;

                        imageView.setImageResource(R.drawable.pause);

                        // Reloads title and URL for the retry entry.
                        stringTeilen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = stringTeilen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = stringTeilen[2];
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
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // Registered only once a data source was set, either on the first try or on
                    // the retry.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The stored index is updated so a later musicPlayer call resumes at this
                    // entry.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Attaches the completion handling to the newly created player.
                    nextSong();
                }
            });

            // Next: same flow as previous but moves forward, wrapping from the last to the first.
            // With 4 entries, 3 becomes 0.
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

                    if (datenAuslesen != null){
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

                    String[] stringTeilen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = stringTeilen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = stringTeilen[2];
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
                        // On a data-source failure the failed player is released, the index moves
                        // one further with the same wrap, and a new player is tried once. A second
                        // failure leaves state 2 and the play icon.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else{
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

                        imageView.setImageResource(R.drawable.pause);

                        stringTeilen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = stringTeilen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = stringTeilen[2];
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
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // As with previous, the player is registered and its index stored before the
                    // completion chain is attached.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
        } else{
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installs the completion listener on the current mediaPlayer. Each branch that starts a new
     * player calls nextSong again, so the chain continues from player to player. Modes from
     * "positionMusicPlayerWiedergabe": 0 steps toward index 0 and stops at the start, 1 steps
     * toward index 0 and wraps to the end, 2 repeats the same entry. Any other value does nothing.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read at each completion, so a change made elsewhere applies from the
                // next song on.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0){
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else{
                        position--;
                    }

                    if (datenAuslesen != null){
                        // Continues only if an earlier entry exists and the index is within the
                        // list. For example, 3 becomes 2 and playback continues, while 0 stops.
                        if (position - 1 >= 0){
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            } else{
                                info = 0;
                            }
                        } else {
                            info = 0;
                        }
                    }

                    if (info == 1){
                        String[] stringTeilen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = stringTeilen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = stringTeilen[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        // A data-source failure here is only logged; the player is still
                        // registered and still gets the listener.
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
                    } else{
                        // End of the list in mode 0: the bar switches to the stopped state with
                        // the play icon, and music is flagged as no longer running.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1){
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else{
                        if (position > 0) {
                            position--;
                        }
                    }

                    // Mode 1 steps back with wraparound. With 4 entries, 0 becomes 3, so the list
                    // repeats endlessly.
                    if (datenAuslesen != null){
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] stringTeilen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = stringTeilen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = stringTeilen[2];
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
                } else if (wiedergabe == 2){
                    // Mode 2 keeps position, so the same URL is loaded into a new player and
                    // replayed.
                    mediaPlayer.release();

                    String[] stringTeilen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = stringTeilen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = stringTeilen[2];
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
