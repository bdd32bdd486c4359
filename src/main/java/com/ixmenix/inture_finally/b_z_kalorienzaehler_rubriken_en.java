/*
 * Shows a three-column grid of food images for one category picked by the "position" intent extra,
 * with header buttons for home, settings and a voice-assistant screen, and a small music bar that
 * can stand in for the header. onCreate fills the grid, wires the header buttons and hides the
 * music bar. onResume clears the stored voice text, calls musicPlayer and closes the screen when
 * the "home" or "einst" flag is 1. musicPlayer reads a serialized playlist from shared preferences
 * and wires play/pause, previous and next buttons around the fields position, datenAuslesen,
 * mediaPlayer and startOderStop. nextSong puts a completion listener on the current player; that
 * listener picks the next track by a stored mode and calls nextSong again, so every new player
 * gets the listener too.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class b_z_kalorienzaehler_rubriken_en extends AppCompatActivity {
    /**
     * Grid entries, each wrapping one drawable resource id; list order is the order the cells
     * appear in the grid.
     */
    List<dreierReiheCardview> listLebensmittel; //dreierReiheCardview ist eine wiederverwendbare Klasse
    ImageView home, einstellungen;

    /**
     * Header area that opens the voice-assistant input screen.
     */
    RelativeLayout sprachasisstentBTN;

    /**
     * Preferences file "com.ixmenix.new_app", read and written by onCreate, onResume and
     * musicPlayer; it holds the navigation flags, the music state flag, the stored track index and
     * the serialized playlist.
     */
    SharedPreferences sharedPreferences;

    //MusicPlayer
    TextView textViewTitel;
    /**
     * Tells the play/pause button what its next press does: 0 pauses the current player (or moves
     * to 2 if there is none), 1 resumes the same player, and 2 builds a new player from the last
     * playlist entry.
     */
    int startOderStop;

    /**
     * Index into datenAuslesen of the current track, saved as "positionMusicPlayerSP". In onCreate
     * a local variable with the same name hides this field.
     */
    int position;

    /**
     * Title and stream address of the current entry, taken from the entry text each time the track
     * changes.
     */
    String titel, url;

    /**
     * Playlist entries; each string is split on the separator literal and must have at least three
     * parts, because index 2 is read.
     */
    ArrayList<String> datenAuslesen;

    /**
     * Player for the current track; previous, next and completion stop and release it before
     * creating a new one.
     */
    MediaPlayer mediaPlayer;

    int p;

    /**
     * wiedergabe is the repeat mode read when a track ends; info is 1 when mode 0 found an earlier
     * entry to play and 0 when playback must stop.
     */
    int wiedergabe, info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z_kalorienzaehler_rubriken);
        // Fixes the screen to portrait whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Same file name as in onResume and musicPlayer, so the flags written by the click
        // handlers here are the ones read there.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        Intent intent = getIntent();
        // A missing extra gives 0, so the fruit category is shown. A value outside 0 to 7 matches
        // no case, and the grid then gets no adapter or layout manager.
        final int position = intent.getIntExtra("position", 0); //lade die Intent

        listLebensmittel = new ArrayList<>(); //erzeuge eine ArrayList für die Lebensmittel
        RecyclerView recyclerViewMusic = findViewById(R.id.recyclerviewToDo); //referenziere auf das RecyclerView, welches nachher mit Inhalt gefüllt wird

        // Each case adds its drawables and then binds a separate adapter class with a three-column
        // GridLayoutManager. For example, case 4 adds 7 items, giving rows of 3, 3 and 1.
        switch(position) { //führe, abhängig von dem Wert position, den entsprechenden Schritt aus
            case 0: //wenn position = 0 => Obst => Füge die entsprechenden Lebensmittel der ArrayList listLebensmittel hinzu: Dabei wird ein Objekt des Typs dreierReiheCardview mit dem Drawable des Lebensmittels übergeben
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_ananas_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_apfel_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_aprikose_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_banane_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_erdbeere_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_granatapfel_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_grapefruit_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_heidelbeere_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_himbeere_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_honigmelone_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kirsche_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kiwi_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kokosnuss_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_mango_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_nektarine_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_orange_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_papaya_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_pfirsich_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_trauben_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_wassermelone_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_zitrone_en));
                // The adapter receives this activity and the list filled just above; the list must
                // be complete before setAdapter runs.
                b_dreierReiheCardviewAdapter2_en recyclerViewAdapter = new b_dreierReiheCardviewAdapter2_en(this, listLebensmittel); //erzeuge das Objekt vom Typ der entsprechenden Adapter-Klasse
                // Three columns: the 21 fruit entries fill exactly 7 rows.
                recyclerViewMusic.setLayoutManager(new GridLayoutManager(this, 3)); //erzeuge ein GridLayout
                recyclerViewMusic.setAdapter(recyclerViewAdapter); //füge den Adapter in das recyclerView hinzu
                break;
            case 1: //wenn position = 1 => Fleisch
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_backfisch_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_bratwurst_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_fischstaebchen_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_flunder_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_frikadelle_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_garnele_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_haehnchen_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_hering_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_hummer_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kabeljau_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_lachs_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_salami_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_schnitzel_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_schweinekotelett_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_steak_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_thunfisch_en));
                // Category 1 binds the Adapter3 class. Each case keeps its own adapter type, so
                // changing a category's item order means checking that category's adapter as well.
                b_dreierReiheCardviewAdapter3_en recyclerViewAdapter3 = new b_dreierReiheCardviewAdapter3_en(this, listLebensmittel);
                recyclerViewMusic.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerViewMusic.setAdapter(recyclerViewAdapter3);
                break;
            case 2: //wenn position = 2 => Backware
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_bagel_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_baguette_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_brezel_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_broetchen_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_brownies_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_croissant_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_croutons_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_donut_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_eiweissbrot_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_fladenbrot_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_keks_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_muffin_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_pfankuchen_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_toastbrot_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_zwieback_en));
                b_dreierReiheCardviewAdapter4_en recyclerViewAdapter4 = new b_dreierReiheCardviewAdapter4_en(this, listLebensmittel);
                recyclerViewMusic.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerViewMusic.setAdapter(recyclerViewAdapter4);
                break;
            case 3: //wenn position = 3 => Gemüse
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_brokkoli_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_gurke_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_ingwer_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_karotte_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kartoffel_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kuerbis_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_mais_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_oliven_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_pilze_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_pistazie_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_radieschen_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_rhabarbar_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_rosinen_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_spargel_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_spinat_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_tomate_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_zwiebel_en));
                b_dreierReiheCardviewAdapter5_en recyclerViewAdapter5 = new b_dreierReiheCardviewAdapter5_en(this, listLebensmittel);
                recyclerViewMusic.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerViewMusic.setAdapter(recyclerViewAdapter5);
                break;
            case 4: //wenn position = 4 => Fastfood
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_cheeseburger_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_chips_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_doener_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_hamburger_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_hot_dog_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_pizza_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_wrap_en));
                b_dreierReiheCardviewAdapter6_en recyclerViewAdapter6 = new b_dreierReiheCardviewAdapter6_en(this, listLebensmittel);
                recyclerViewMusic.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerViewMusic.setAdapter(recyclerViewAdapter6);
                break;
            case 5: //wenn position = 5 => Süßwaren
                // z_chips_en is added here and also in case 4, so the same image appears in both
                // categories.
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_chips_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_geleebohnen_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kaugummi_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_lakritze_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_marshmallow_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_marzipan_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_nachos_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_pudding_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_schokolade_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_schokoladenaufstrich_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_schokoriegel_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_softeis_en));
                b_dreierReiheCardviewAdapter7_en recyclerViewAdapter7 = new b_dreierReiheCardviewAdapter7_en(this, listLebensmittel);
                recyclerViewMusic.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerViewMusic.setAdapter(recyclerViewAdapter7);
                break;
            case 6: //wenn position = 6 => Sonstiges
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_cornflakes_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_erdnuss_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_harferflocken_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_haselnuss_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_honig_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_marmelade_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_mehl_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_walnuss_en));
                b_dreierReiheCardviewAdapter8_en recyclerViewAdapter8 = new b_dreierReiheCardviewAdapter8_en(this, listLebensmittel);
                recyclerViewMusic.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerViewMusic.setAdapter(recyclerViewAdapter8);
                break;
            case 7: //wenn position = 7 => Getränke
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_apfelsaft_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_bier_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_cola_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_limonade_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_milch_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_orangensaft_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_rotwein_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_tee_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_wasser_en));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_weisswein_en));
                // The drinks category binds the Adapter10 class. The suffixes of the earlier cases
                // run from 2 to 8.
                b_dreierReiheCardviewAdapter10_en recyclerViewAdapter10 = new b_dreierReiheCardviewAdapter10_en(this, listLebensmittel);
                recyclerViewMusic.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerViewMusic.setAdapter(recyclerViewAdapter10);
                break;
        }

        //damit man über die XML Datei auf die Bilder zugreifen kann
        home = findViewById(R.id.home);
        // Home closes this screen and then sets "home" to 1. onResume finishes any instance of
        // this screen that comes back while the flag is still 1.
        home.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //die Activity wird beendet: dh. man wird zur vorherigen Activity zurückgeleitet
                finish();

                // Runs after finish() because finish only schedules the activity's end; the rest
                // of the click handler still completes.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });


        //einstellungen
        einstellungen = findViewById(R.id.zahnrad);
        // Opens the settings screen and sets "einstAktiv". onResume checks a different key,
        // "einst", before closing.
        einstellungen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //das b_einstellungen_en Activity wird aufgerufen
                Intent intent = new Intent(b_z_kalorienzaehler_rubriken_en.this, b_einstellungen_en.class);
                startActivity(intent);

                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        //*sprachassistent btn
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        // Starts the voice-assistant input screen. When this screen returns, onResume removes
        // "sprachassistentText".
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_z_kalorienzaehler_rubriken_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // Default state shows the header and hides the music bar. musicPlayer, called from
        // onResume after onCreate, swaps the two when music is flagged as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every return to the foreground, not only after the voice screen was used.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // This local variable hides the field but opens the same file, so the reads below see the
        // same values.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Runs before the close checks, so the music bar and the completion listeners are set up
        // even when the screen finishes right after.
        musicPlayer();

        // A "home" value of 1 closes the screen; "einst" is checked only when "home" is not 1, and
        // either flag at 1 finishes.
        int x = sharedPreferences.getInt("home", 0);
        if(x==1) {
            finish();
        } else {
            int einst = sharedPreferences.getInt("einst", 0);
            if (einst == 1) {
                finish();
            }
        }
    }

    /**
     * Runs on every resume. When the "musicPlayerPauseUndPlay" flag is 1, it shows the bar, loads
     * the playlist and sets all click listeners again, which replaces those set on earlier calls.
     * Otherwise it hides the bar and shows the header.
     */
    public void musicPlayer() {
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0)==1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26); //titel
            // Tapping the title opens the full player screen only while the flag is still 1. It
            // first adds the current player to the registry so the next screen can reach it, then
            // closes this screen.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0)==1) {
                        Intent intent = new Intent(b_z_kalorienzaehler_rubriken_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(b_z_kalorienzaehler_rubriken_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Looks for any registry player that is playing. When one is found, the field takes
            // the last registry entry, not necessarily that player, and nextSong gives it the
            // completion listener. Exceptions from isPlaying, for example on a released player,
            // are printed and the loop goes on. If nothing plays, mediaPlayer keeps its earlier
            // value, which is null on the first call.
            for(MediaPlayer m: MediaPlayerRegistry.mList) {
                if(m!=null) {
                    try {
                        if (m.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //vordefinierte Serialisierung
            datenAuslesen = new ArrayList<>();
            try {
                // The default is the serialized form of an empty list, so a missing key yields an
                // empty list. On IOException the empty list created just above remains.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {

                // Falls back to the last entry when no index is stored, and clamps any stored
                // index that is out of range. Example: 3 entries and a stored 5 give position 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Part 0 with "[" removed becomes the title and part 2 with "]" removed becomes
                // the address; part 1 is not used here.
                String[] vorbearbeitung = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = vorbearbeitung[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = vorbearbeitung[2];
                url = url.replace("]", "");
            } else {
                // With an empty or missing playlist, only a toast is shown: title and address keep
                // their earlier values and the button listeners below are still set.
                Toast.makeText(b_z_kalorienzaehler_rubriken_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // Reset to 0 on every call even if no player exists; in that case the null check in
            // the first press moves the state to 2.
            startOderStop = 0; //0: start, 1: stop, 2: startButtonPressed

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView stopStartImagView = findViewById(R.id.imageView18);
            // Pause icon, because state 0 means the next press pauses.
            stopStartImagView.setImageResource(R.drawable.pause);

            //stop/start
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 pauses, or records 2 when there is no player. Both paths clear the
                    // playing flag and show the play icon.
                    if(startOderStop == 0) {
                        if(mediaPlayer != null) {
                            mediaPlayer.pause();
                            startOderStop = 1;
                        } else {
                            startOderStop = 2;
                        }
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView stopStartImagView = findViewById(R.id.imageView18);
                        stopStartImagView.setImageResource(R.drawable.play);
                    } else if(startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView stopStartImagView = findViewById(R.id.imageView18);
                        stopStartImagView.setImageResource(R.drawable.pause);
                    } else {
                        // State 2 always starts from the last playlist entry, not from the stored
                        // position. Example: 4 entries give index 3.
                        mediaPlayer = new MediaPlayer();

                        //vordefinierte Serialisierung
                        position = datenAuslesen.size() - 1;
                        String[] vorbearbeitung = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = vorbearbeitung[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = vorbearbeitung[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // The prepared callback arrives through the main thread's message
                            // queue, so setting the listener right after prepareAsync on that
                            // thread still catches it.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mp) {
                                    //asynchron
                                    mp.start();
                                }
                            });
                        } catch(IOException e) {
                            // When the source cannot be set, the new player is released, the state
                            // returns to 2 and the method leaves before the player is registered
                            // or the position saved.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // Registers the new player, attaches the completion chain, then saves the
                        // index and sets the playing flag.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        nextSong();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;

                        ImageView stopStartImagView = findViewById(R.id.imageView18);
                        stopStartImagView.setImageResource(R.drawable.pause);
                    }
                }
            });

            //zurück-Button - vorige Lied
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // stop() can throw IllegalStateException depending on the player's state, so
                    // it is caught, and release still runs.
                    if(mediaPlayer != null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    // Steps back with wraparound. With 5 entries, 3 becomes 2 and 0 becomes 4.
                    if (datenAuslesen != null) {
                        if(position>0) {
                            position--;
                        } else {
                            position = datenAuslesen.size()-1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView stopStartImagView = findViewById(R.id.imageView18);
                    stopStartImagView.setImageResource(R.drawable.pause);

                    //vordefinierte Serialisierung
                    String[] vorbearbeitung = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = vorbearbeitung[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = vorbearbeitung[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mp) {
                                //asynchron
                                mp.start();
                            }
                        });
                    } catch(IOException e) {
                        e.printStackTrace();

                        // mediaPlayer was just created above, so the first branch runs and the
                        // extra decrement in the else branch is not reached.
                        if(mediaPlayer != null){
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
                            if(position>0) {
                                position--;
                            } else {
                                position = datenAuslesen.size()-1;
                            }
                        }

                        startOderStop = 0;

                        stopStartImagView.setImageResource(R.drawable.pause);

                        //vordefinierte Serialisierung
                        String[] vorbearbeitung1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = vorbearbeitung1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = vorbearbeitung1[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mp) {
                                    //asynchron
                                    mp.start();
                                }
                            });
                        } catch(IOException e1) {
                            e1.printStackTrace();
                            startOderStop = 2;
                            stopStartImagView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // Every new player is appended to the registry, which drops the released ones
                    // on each track change.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The remove and put in separate edits leave only the new index stored.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Attaches the completion listener to the player created in this handler.
                    nextSong();
                }
            });

            //weiter-Button - nächstes Lied
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(mediaPlayer != null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    // Steps forward with wraparound. With 5 entries, 3 becomes 4 and 4 becomes 0.
                    if (datenAuslesen != null) {
                        if(position<datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView stopStartImagView = findViewById(R.id.imageView18);
                    stopStartImagView.setImageResource(R.drawable.pause);

                    //vordefinierte Serialisierung
                    String[] vorbearbeitung = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = vorbearbeitung[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = vorbearbeitung[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mp) {
                                //asynchron
                                mp.start();
                            }
                        });
                    } catch(IOException e) {
                        e.printStackTrace();

                        if(mediaPlayer != null){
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
                            if(position<datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;

                        stopStartImagView.setImageResource(R.drawable.pause);

                        //vordefinierte Serialisierung
                        String[] vorbearbeitung1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = vorbearbeitung1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = vorbearbeitung1[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mp) {
                                    //asynchron
                                    mp.start();
                                }
                            });
                        } catch(IOException e1) {
                            e1.printStackTrace();
                            startOderStop = 2;
                            stopStartImagView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // Registered only when one of the two attempts set its source without an
                    // exception.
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
     * Precondition: mediaPlayer is not null. The listener reads the mode when a track ends, so a
     * change to "positionMusicPlayerWiedergabe" takes effect at the next track end. Each branch
     * that builds a new player calls nextSong again to keep the chain going.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                // Mode 0 moves to position - 1 while that index is at least 0 and position lies
                // inside the list, otherwise it stops. Example with 4 entries: 2 plays 1, and 0
                // stops playback.
                if(wiedergabe == 0) {
                    //vorwärts, am Ende der Liste anhalten

                    if(mediaPlayer != null){
                        // Acts on the field, which is the player the listener was attached to
                        // unless a button has replaced it since.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    // info changes only when the playlist exists; otherwise it keeps its value
                    // from an earlier completion.
                    if (datenAuslesen != null) {
                        if((position - 1) >= 0) {
                            if(position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            } else {
                                info = 0;
                            }
                        } else {
                            info = 0;
                        }
                    }

                    if(info == 1) {
                        String[] vorbearbeitung = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = vorbearbeitung[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = vorbearbeitung[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mp) {
                                    //asynchron
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            // In this branch a failed source is only printed: the player is still
                            // registered, the index saved and the listener attached, with no
                            // retry.
                            e.printStackTrace();
                        }
                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // No earlier entry: state 2 makes the next press build a new player, and
                        // the flag and icon show that nothing is playing.
                        startOderStop = 2; //0: start, 1: stop, 2: startButtonPressed
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView stopStartImagView = findViewById(R.id.imageView18);
                        stopStartImagView.setImageResource(R.drawable.play);
                    }
                } else if(wiedergabe == 1) {
                    //vorwärts, am Ende wieder von vorne beginnen

                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if(position > 0) {
                            position--;
                        }
                    }

                    if (datenAuslesen != null) {
                        if(position>0) {
                            position--;
                        } else {
                            position = datenAuslesen.size()-1;
                        }
                    }

                    //vordefinierte Serialisierung
                    String[] vorbearbeitung = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = vorbearbeitung[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = vorbearbeitung[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mp) {
                                //asynchron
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
                } else if(wiedergabe == 2) {
                    //gleiches Lied wiederholen
                    mediaPlayer.release();

                    String[] vorbearbeitung = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = vorbearbeitung[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = vorbearbeitung[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        // prepareAsync runs only when setDataSource succeeded.
                        mediaPlayer.prepareAsync();
                    } catch(IOException e) {
                        e.printStackTrace();
                    }

                    // Set outside the try, so the listener is attached even when setDataSource
                    // failed; in that case prepareAsync was not called and the callback does not
                    // fire.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            //asynchron
                            mp.start();
                        }
                    });

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Any other mode value leaves the finished player in place and chooses no next
                    // track.
                    nextSong();
                }
            }
        });
    }
}
