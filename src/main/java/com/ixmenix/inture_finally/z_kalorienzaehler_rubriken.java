/*
 * Shows a three-column grid of food images for the category chosen by the "position" intent extra
 * and, while a stored flag says music is playing, a small player bar for a playlist kept in shared
 * preferences. onCreate fills the list for that category, picks the matching adapter, wires the
 * home, settings and voice-assistant buttons and hides the player bar. onResume then clears the
 * stored voice-assistant text, calls musicPlayer and closes the screen when the "home" or "einst"
 * flag is 1. musicPlayer reads the playlist, chooses the saved index and installs play/pause,
 * previous and next handlers, all of which share the position, mediaPlayer, datenAuslesen and
 * startOderStop fields. New players are added to MediaPlayerRegistry.mList and passed to nextSong,
 * whose completion listener picks the following entry from the "positionMusicPlayerWiedergabe"
 * mode and calls nextSong again for the player it builds.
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

public class z_kalorienzaehler_rubriken extends AppCompatActivity {

    /**
     * The one preferences file used for navigation flags ("home", "einstAktiv", "einst"), the
     * serialized playlist under "music_player" and player state such as "musicPlayerPauseUndPlay"
     * and "positionMusicPlayerSP"; onResume and musicPlayer reopen the same file by name, so they
     * see the same values.
     */
    SharedPreferences sharedPreferences;
    RelativeLayout sprachasisstentBTN;

    /**
     * Cards for the chosen category, filled once in onCreate; the list index of each card is its
     * position in the grid adapter.
     */
    List<dreierReiheCardview> listLebensmittel;

    TextView textViewTitel;
    /**
     * position indexes datenAuslesen for the entry now loaded. startOderStop is 0 while the bar
     * shows the pause icon, 1 after a pause, and 2 when playback ended or a source could not be
     * set, which makes the next play press build a new player. info is 1 when the completion
     * handler in mode 0 found an earlier entry. wiedergabe holds the mode read at each track end.
     */
    int position, pendingPosition, startOderStop, info, wiedergabe;
    /**
     * Title and address of the entry at position, parsed again from its stored string on each
     * track change.
     */
    String titel, url;
    /**
     * The player for the current entry; track changes assign a fresh instance, so the handlers
     * read this field at click time instead of keeping their own reference.
     */
    MediaPlayer mediaPlayer;

    /**
     * Playlist entries deserialized from the "music_player" preference; empty when the key is
     * missing or reading fails.
     */
    ArrayList<String> datenAuslesen;

    ImageView einstellungen, home;

    /**
     * Sets the grid up for one category and leaves the player bar hidden; onResume runs after this
     * and shows the bar when music is flagged as playing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z_kalorienzaehler_rubriken);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // A missing "position" extra leaves rubrik at 0, and any value outside 0 to 7 matches no
        // case, so no layout manager or adapter is set and the grid stays empty.
        int rubrik = 0;
        Intent i = getIntent();
        rubrik = i.getIntExtra("position", rubrik);

        listLebensmittel = new ArrayList<>();
        final RecyclerView rv = findViewById(R.id.recyclerviewToDo);

        // Each case adds drawable ids in the order the cells appear, then installs its own adapter
        // class over the same list with a three-column grid; moving an add changes which adapter
        // position that image gets.
        switch (rubrik) {
            case 0:

                // Case 0 holds 21 cards, which fill exactly seven rows of three.
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_ananas));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_apfel));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_aprikose));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_banane));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_erdbeere));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_granatapfel));

                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_grapefruit));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_heidelbeere));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_himbeere));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_honigmelone));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kirsche));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kiwi));

                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kokosnuss));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_mango));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_nektarine));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_orange));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_papaya));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_pfirsich));

                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_trauben));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_wassermelone));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_zitrone));

                dreierReiheCardviewAdapter2 recyclerViewAdapter = new dreierReiheCardviewAdapter2(this, listLebensmittel);
                // Three columns: the 21 cards of this case make 7 full rows; the 16 of case 1 make
                // 5 full rows plus a row holding one card.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3);

                rv.setLayoutManager(layoutManager);
                rv.setAdapter(recyclerViewAdapter);
                break;
            case 1:
                // Case 1 holds 16 cards.
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_backfisch));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_bratwurst));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_fischstaebchen));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_flunder));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_frikadelle));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_garnele));

                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_haehnchen));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_hering));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_hummer));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kabeljau));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_lachs));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_salami));

                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_schnitzel));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_schweinekotelett));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_steak));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_thunfisch));

                dreierReiheCardviewAdapter3 recyclerViewAdapter3 = new dreierReiheCardviewAdapter3(this, listLebensmittel);
                RecyclerView.LayoutManager layoutManager3 = new GridLayoutManager(this, 3);

                rv.setLayoutManager(layoutManager3);
                rv.setAdapter(recyclerViewAdapter3);
                break;
            case 2:
                // Case 2 holds 21 cards, seven full rows.
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_bagel));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_baguette));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_brezel));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_broetchen));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_brownies));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_croissant));

                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_croutons));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_donut));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_eiweissbrot));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_fladenbrot));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_keks));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_laugenstange));

                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_mehrkornbrot));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_muffin));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_pfankuchen));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_rosinenbroetchen));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_schokoladenbroetchen));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_toastbrot));

                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_vollkornbroetchen));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_weissbrot));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_zwieback));

                dreierReiheCardviewAdapter4 recyclerViewAdapter4 = new dreierReiheCardviewAdapter4(this, listLebensmittel);
                RecyclerView.LayoutManager layoutManager4 = new GridLayoutManager(this, 3);

                rv.setLayoutManager(layoutManager4);
                rv.setAdapter(recyclerViewAdapter4);
                break;
            case 3:
                // Case 3 holds 18 cards, six full rows.
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_brokkoli));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_gurke));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_ingwer));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_karotte));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kartoffel));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kuerbis));

                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kuerbiskerne));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_mais));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_oliven));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_pilze));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_pistazie));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_radieschen));


                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_rhabarbar));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_rosinen));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_spargel));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_spinat));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_tomate));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_zwiebel));

                dreierReiheCardviewAdapter5 recyclerViewAdapter5 = new dreierReiheCardviewAdapter5(this, listLebensmittel);
                RecyclerView.LayoutManager layoutManager5 = new GridLayoutManager(this, 3);

                rv.setLayoutManager(layoutManager5);
                rv.setAdapter(recyclerViewAdapter5);
                break;
            case 4:
                // Case 4 holds 7 cards: two full rows and one card in the third.
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_cheeseburger));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_chips));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_doener));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_hamburger));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_hot_dog));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_pizza));

                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_wrap));

                dreierReiheCardviewAdapter6 recyclerViewAdapter6 = new dreierReiheCardviewAdapter6(this, listLebensmittel);
                RecyclerView.LayoutManager layoutManager6 = new GridLayoutManager(this, 3);

                rv.setLayoutManager(layoutManager6);
                rv.setAdapter(recyclerViewAdapter6);
                break;
            case 5:
                // z_chips also appears in case 4; each case builds its own card object for it.
                // Case 5 holds 12 cards, four full rows.
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_chips));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_geleebohnen));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_kaugummi));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_lakritze));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_marshmallow));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_marzipan));

                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_nachos));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_pudding));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_schokolade));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_schokoladenaufstrich));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_schokoriegel));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_softeis));

                dreierReiheCardviewAdapter7 recyclerViewAdapter7 = new dreierReiheCardviewAdapter7(this, listLebensmittel);
                RecyclerView.LayoutManager layoutManager7 = new GridLayoutManager(this, 3);

                rv.setLayoutManager(layoutManager7);
                rv.setAdapter(recyclerViewAdapter7);
                break;
            case 6:
                // Case 6 holds 8 cards: two full rows and two in the third.
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_cornflakes));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_erdnuss));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_harferflocken));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_haselnuss));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_honig));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_marmelade));

                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_mehl));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_walnuss));

                dreierReiheCardviewAdapter8 recyclerViewAdapter8 = new dreierReiheCardviewAdapter8(this, listLebensmittel);
                RecyclerView.LayoutManager layoutManager8 = new GridLayoutManager(this, 3);

                rv.setLayoutManager(layoutManager8);
                rv.setAdapter(recyclerViewAdapter8);
                break;
            case 7:
                // Case 7 holds 10 cards and, like every other case, uses its own adapter class.
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_apfelsaft));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_bier));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_cola));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_limonade));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_milch));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_orangensaft));

                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_rotwein));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_tee));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_wasser));
                listLebensmittel.add(new dreierReiheCardview(R.drawable.z_weisswein));

                dreierReiheCardviewAdapter10 recyclerViewAdapter10 = new dreierReiheCardviewAdapter10(this, listLebensmittel);
                RecyclerView.LayoutManager layoutManager10 = new GridLayoutManager(this, 3);

                rv.setLayoutManager(layoutManager10);
                rv.setAdapter(recyclerViewAdapter10);
                break;
        }

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen first, then sets "home" to 1; onResume of this activity
                // finishes whenever that flag is 1, so another instance of this screen coming to
                // the front closes as well.
                finish();

                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen and marks "einstAktiv"; onResume checks the separate
                // key "einst", which this class never writes, so only a value written elsewhere
                // makes this screen close on return.
                Intent intent = new Intent(z_kalorienzaehler_rubriken.this, einstellungen.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voice-assistant input screen without closing this one.
                Intent intent = new Intent(z_kalorienzaehler_rubriken.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // ############################################### MUSIC PLAYER ############################################## //

        findViewById(R.id.clMusic).setVisibility(View.GONE);
        // Default layout with the player bar hidden and the other bar shown; musicPlayer swaps
        // these when the playing flag is 1, and it runs in onResume right after onCreate.
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the stored voice-assistant text each time this screen comes to the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Local variable shadowing the field; it opens the same file, so the checks below see the
        // values the field would.
        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Runs before the finish checks, so the player bar and its handlers are set up even when
        // the screen is about to close.
        musicPlayer();

        // "home" is checked first; either flag at 1 finishes the activity, and neither flag is
        // reset here.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Sets the player bar up only when "musicPlayerPauseUndPlay" is 1 and otherwise hides it
     * again. Called from each onResume, so the handlers and the playlist copy are rebuilt on every
     * return to this screen.
     */
    public void musicPlayer() {

        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            // The flag is read again at tap time, so after a pause on this bar (which writes 0)
            // the tap shows a toast instead. Otherwise the current player is added to the
            // registry, the full player screen started and this one finished.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(z_kalorienzaehler_rubriken.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(z_kalorienzaehler_rubriken.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Reassigns the field to the same file it already holds.
            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // For each registered player that is playing, the last registry element becomes
            // mediaPlayer and gets the completion handler; several playing players lead to the
            // same assignment. A released player makes isPlaying throw IllegalStateException,
            // which is caught so the loop goes on.
            for (MediaPlayer player : MediaPlayerRegistry.mList) {
                if (player != null) {
                    try {
                        if (player.isPlaying()) {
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
                // The default is a serialized empty list, so a missing key yields an empty list;
                // on IOException the empty list created just before is kept.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Saved index, defaulting to the last entry; an index left over from a longer list
                // is clamped to the last one, e.g. 3 entries and a saved 5 give position 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Eintrag: [0] = Titel, [2] = URL
                String text = datenAuslesen.get(position);
                // Every '[' is stripped from the title and every ']' from the address; an entry
                // that splits into fewer than three parts throws ArrayIndexOutOfBoundsException at
                // splitOne[2].
                String[] splitOne = text.split("~a#ü#ü#y~");
                titel = splitOne[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = splitOne[2];
                url = url.replace("]", "");

            } else {
                // With no entries, the title and position keep their earlier values and only this
                // toast appears.
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar starts in the playing state (pause icon, startOderStop 0, flag rewritten to
            // 1), whether or not a playing player was found above.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView pauseUndPlay = findViewById(R.id.imageView18);
            pauseUndPlay.setImageResource(R.drawable.pause);
            // Three branches on startOderStop: 0 with a player pauses and writes flag 0; 1 resumes
            // and writes flag 1; anything else, including 0 while mediaPlayer is still null,
            // builds a new player.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView pauseUndPlay = findViewById(R.id.imageView18);
                        pauseUndPlay.setImageResource(R.drawable.play);

                    } else if (startOderStop == 1) {
                        // Resuming relies on the player paused by the first branch, since
                        // startOderStop is set to 1 only there.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView pauseUndPlay = findViewById(R.id.imageView18);
                        pauseUndPlay.setImageResource(R.drawable.pause);
                    } else {
                        // A fresh start always takes the last playlist entry, e.g. index 4 of 5
                        // entries, not the saved position.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String text = datenAuslesen.get(position);
                        String[] splitOne = text.split("~a#ü#ü#y~");
                        titel = splitOne[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = splitOne[2];
                        url = url.replace("]", "");

                        try {
                            // setDataSource can throw IOException; the new player is then
                            // released, the state becomes 2 and the play icon shows, so the next
                            // press tries the last entry again.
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
                            ImageView pauseUndPlay = findViewById(R.id.imageView18);
                            pauseUndPlay.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Registered and given the completion handler before position and flag are
                        // saved; nextSong reads the mediaPlayer field, so it must run after the
                        // field holds this player.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        nextSong();

                        // Saving position lets the next musicPlayer call show this entry.
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView pauseUndPlay = findViewById(R.id.imageView18);
                        pauseUndPlay.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous button: releases the current player, steps position down with wrap-around,
            // loads that entry into a new player and registers it.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //########################################## ANFANG
                    if (mediaPlayer != null) {
                        try {
                            // stop throws IllegalStateException from states that forbid it;
                            // catching it lets release run in every case.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Wraps from the first entry to the last, e.g. with 4 entries position 0
                        // becomes 3 and position 2 becomes 1.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    // The pause icon and flag 1 are set before the new track is prepared, so the
                    // bar shows playing while it loads.
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView pauseUndPlay = findViewById(R.id.imageView18);
                    pauseUndPlay.setImageResource(R.drawable.pause);

                    String text = datenAuslesen.get(position);
                    String[] splitOne = text.split("~a#ü#ü#y~");
                    titel = splitOne[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = splitOne[2];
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
                        // If the new entry cannot be set as a source, this steps back once more
                        // and tries the entry after it. A second failure shows the play icon.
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

                        // The second step uses the same wrap rule, e.g. with 3 entries and a start
                        // at 1 the first try loads 0 and, after it fails, the retry loads 2.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        pauseUndPlay.setImageResource(R.drawable.pause);

                        String text2 = datenAuslesen.get(position);
                        String[] splitOne2 = text2.split("~a#ü#ü#y~");
                        titel = splitOne2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = splitOne2[2];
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
                            // After a second failure the state is 2 and the method returns before
                            // registering or saving, so the saved position keeps its old value
                            // while the flag written earlier stays 1.
                            startOderStop = 2;
                            pauseUndPlay.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    // Reached once either try has set a source: the player is registered, the
                    // position saved and the completion handler attached.
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                    // ########################################## ENDE
                }
            });

            // Next button: the same steps as the previous button, but moving position up.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ############################################ ANFANG
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Wraps from the last entry to the first, e.g. with 4 entries position 3
                        // becomes 0.
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView pauseUndPlay = findViewById(R.id.imageView18);
                    pauseUndPlay.setImageResource(R.drawable.pause);

                    String text = datenAuslesen.get(position);
                    String[] splitOne = text.split("~a#ü#ü#y~");
                    titel = splitOne[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = splitOne[2];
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
                        // If the new entry cannot be set as a source, this steps forward once more
                        // and tries the entry after it. A second failure shows the play icon.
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

                        // The same wrap rule a second time, e.g. with 3 entries and a start at 1
                        // the first try loads 2 and the retry loads 0.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        pauseUndPlay.setImageResource(R.drawable.pause);

                        String text2 = datenAuslesen.get(position);
                        String[] splitOne2 = text2.split("~a#ü#ü#y~");
                        titel = splitOne2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = splitOne2[2];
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
                            // Same outcome as a second failure on the previous button: state 2,
                            // play icon, nothing registered or saved.
                            startOderStop = 2;
                            pauseUndPlay.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                    // ############################################ ENDE
                }
            });
        } else {
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the completion listener to the current mediaPlayer, so the field must not be null
     * when this is called; each branch that builds a new player calls this again, which carries
     * the chain from track to track.
     */
    public void nextSong() {

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read at each track end, so a change takes effect at the next
                // completion; 0 plays down toward the first entry and stops there, 1 loops
                // downward, 2 repeats the same entry.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) {

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    // Mode 0 steps down only while an earlier entry exists and position lies
                    // inside the list, e.g. with 5 entries position 3 moves to 2 and plays it,
                    // while position 0 or a position at or past the list end sets info to 0.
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
                        String text = datenAuslesen.get(position);
                        String[] splitOne = text.split("~a#ü#ü#y~");
                        titel = splitOne[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = splitOne[2];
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
                        // As with the buttons, the new player is registered, its position saved
                        // and the listener attached again.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    } else {
                        // End of the list: state 2 and flag 0 with the play icon, so a later play
                        // press starts again from the last entry and a title tap shows the toast.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView pauseUndPlay = findViewById(R.id.imageView18);
                        pauseUndPlay.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else if (position > 0) {
                        position--;
                    }

                    // Mode 1 uses the previous-button wrap rule, so 3 entries play in the order 2,
                    // 1, 0, 2, 1 and so on.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String text = datenAuslesen.get(position);
                    String[] splitOne = text.split("~a#ü#ü#y~");
                    titel = splitOne[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = splitOne[2];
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
                    // release is allowed in any player state, so the finished player needs no stop
                    // before it is replaced by one for the same entry.
                    mediaPlayer.release();
                    String text = datenAuslesen.get(position);
                    String[] splitOne = text.split("~a#ü#ü#y~");
                    titel = splitOne[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = splitOne[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        // prepareAsync runs only when setDataSource succeeded. Start happens only
                        // in onPrepared.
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
