/*
 * Shows the current month's household-book entries and, when music was last left playing, a small
 * player bar that controls a shared MediaPlayer. updateEintrag reads the serialized "finanzen"
 * list from shared preferences, keeps the items whose fourth ###-field equals today's MM.yyyy,
 * fills the RecyclerView and sums the amounts into a text and a progress bar. onResume reruns
 * updateEintrag and then musicPlayer, which reads the "music_player" playlist, adopts a playing
 * player from MediaPlayerRegistry and wires the play/pause, previous and next buttons. nextSong
 * attaches a completion listener that picks the following track by the playback mode in
 * preferences and attaches itself again to each new player. Preference flags such as "home" and
 * "musicPlayerPauseUndPlay" carry state between this screen and others.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity state is split into ledger fields and player fields; the player fields are only filled
 * once musicPlayer runs with music flagged as playing.
 */
public class zzz_haushaltsbuch_monat extends AppCompatActivity {

    /**
     * Opened in onCreate before anything else; updateEintrag, musicPlayer and every listener read
     * and write flags through it, so they all depend on onCreate having run first.
     */
    SharedPreferences sharedPreferences;

    /**
     * Rows behind recyclerViewMonat; updateEintrag starts it empty whenever stored items exist, so
     * rows never pile up across calls.
     */
    List<zzz_eintraege> einOderAusgaben;
    /**
     * gesamt is the signed sum of the month's amounts; wert holds only the last parsed amount,
     * without its sign.
     */
    double gesamt, wert;
    ProgressBar progressBar;
    /**
     * progress sums only the positive amounts, narrowed to int on each addition, and becomes the
     * progress bar's maximum.
     */
    int progress, p;
    TextView anzeige;
    /**
     * datumMonat is one item's month field; datumMonatEigentlich is the current month as MM.yyyy.
     * The two are compared as plain strings.
     */
    String datumMonat, datumMonatEigentlich;

    ImageView home;
    ImageView einstellungen;

    RelativeLayout sprachasisstentBTN;
    TextView textViewTitel;
    /**
     * The player the buttons act on; it is either adopted from MediaPlayerRegistry or created by a
     * button or by the completion listener.
     */
    MediaPlayer mediaPlayer;
    /**
     * startOderStop 0 makes the play button pause, 1 makes it resume, and any other value makes it
     * build a new player. position indexes datenAuslesen, wiedergabe caches the playback mode, and
     * info records whether mode 0 found an earlier track.
     */
    int info, startOderStop, wiedergabe, position;
    /**
     * Saved playlist; each entry splits on the separator into a title in field 0 and a URL in
     * field 2.
     */
    ArrayList<String> datenAuslesen;
    String titel, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzz_haushaltsbuch_monat);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // This flag is also cleared in onResume, so it is 0 whenever this screen is showing.
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 0).apply();

        progressBar = findViewById(R.id.progressBarGruenMonat);
        anzeige = findViewById(R.id.textViewMonat);

        // Must come after progressBar and anzeige are looked up, because it writes to both.
        // onResume follows onCreate, so the list is built a second time right away.
        updateEintrag();

        // Each navigation button opens its screen and finishes this one, so coming back means a
        // fresh onCreate.
        findViewById(R.id.kaufen).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(zzz_haushaltsbuch_monat.this, zzz_haushaltsbuch.class);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.loeschen).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(zzz_haushaltsbuch_monat.this, zzz_haushaltsbuch_loeschen.class);
                // Sends 1 under welcheActivityHaushaltsbuch, the same value the add button passes
                // to its screen.
                intent.putExtra("welcheActivityHaushaltsbuch", 1);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.button14).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(zzz_haushaltsbuch_monat.this, zzz_haushaltsbuch_hinzufuegen.class);
                intent.putExtra("welcheActivityHaushaltsbuch", 1);
                startActivity(intent);
                finish();
            }
        });

        // A view holds one click listener, so this assignment replaces the identical delete
        // listener set above.
        findViewById(R.id.loeschen).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(zzz_haushaltsbuch_monat.this, zzz_haushaltsbuch_loeschen.class);
                intent.putExtra("welcheActivityHaushaltsbuch", 1);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Rebuilds the month list, the total text and the progress bar from the "finanzen" preference,
     * then rebinds the toolbar buttons. Each call resets the sums first, so repeated calls do not
     * add up.
     */
    public void updateEintrag(){
        progress = 0;
        wert = 0.0;
        gesamt = 0;
        ArrayList<String> gruende = new ArrayList<>();
        ArrayList<String> beiHaushaltsbuchA = new ArrayList<>();
        try {
            // A missing key falls back to a serialized empty list, so first use gives zero items.
            // An IOException leaves the empty list created above.
            gruende = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        int i = gruende.size();
        // The stored list is copied into a plain array, one element per stored item, so a comma
        // inside an item stays part of it. Every item after the first gets a leading space in its
        // first field.
        String[] beiHaushaltsbuch = gruende.toArray(new String[0]);
        for(int k = 1; k < beiHaushaltsbuch.length; k++){
            beiHaushaltsbuch[k] = " " + beiHaushaltsbuch[k];
        }

        int maxI=0;


        // With stored items, the list, the bar and the text are first reset to empty and 0€, so a
        // month with no matching items still ends up cleared.
        if(i>0){
            einOderAusgaben = new ArrayList<>();
            progressBar.setProgress(0);
            anzeige.setText(0 +"€");
            ((RecyclerView)findViewById(R.id.recyclerViewMonat)).setAdapter(new zzz_eintraegeAdapter(this, einOderAusgaben));

            // Walks from the last stored item to the first, so rows appear in reverse storage
            // order: with three items it reads indexes 2, 1, 0.
            for(int a = 0; a < beiHaushaltsbuch.length; a++){
                maxI=beiHaushaltsbuch.length-1;
                // Each item must split on ### into at least four fields: reason, signed amount, a
                // date text and the MM.yyyy month. With fewer fields, get(3) throws.
                beiHaushaltsbuchA = new ArrayList<>(Arrays.asList(beiHaushaltsbuch[maxI-a].split("###")));

                datumMonat=beiHaushaltsbuchA.get(3);
                // The current month is formatted with the default locale. An item matches only if
                // its field 3 has exactly the same two-digit month, dot and four-digit year text.
                datumMonatEigentlich=new SimpleDateFormat("MM.yyyy", Locale.getDefault()).format(new Date());
                if(datumMonat.equals(datumMonatEigentlich)) {
                    String grund = (beiHaushaltsbuchA.get(0));
                    String wertA = (beiHaushaltsbuchA.get(1))+"€";
                    String wertD = (beiHaushaltsbuchA.get(2));

                    String beiHaushaltsbuchZahl = (beiHaushaltsbuchA.get(1));
                    StringBuilder builder = new StringBuilder(beiHaushaltsbuchZahl);
                    // A leading minus marks an expense, which is stripped, parsed and subtracted.
                    // Any other amount counts as income and is added to both gesamt and progress.
                    // An empty amount field makes charAt throw.
                    if(String.valueOf(builder.charAt(0)).equals("-")){
                        builder.deleteCharAt(0);
                        String test2 = (String.valueOf(builder));

                        wert = Double.parseDouble(test2);

                        gesamt -= wert;
                    }else{
                        wert = Double.parseDouble(String.valueOf(builder));

                        gesamt += wert;

                        // The compound add narrows to int every time: incomes 12.5 and 7.9 give
                        // progress 12 and then 19.
                        progress += wert;
                    }

                    // The bar's maximum is the income total and its fill is the net amount: income
                    // 50 and expense 20 give max 50 and progress 30. ProgressBar clamps a negative
                    // net to its minimum.
                    progressBar.setMax(progress);
                    progressBar.setProgress((int) gesamt);
                    // updateEintrag starts gesamt at 0, so each call shows the month's sum once:
                    // entries 50 and -20 give "30.0€".
                    anzeige.setText(gesamt +"€");


                    // The row gets the reason, the date text and the amount with € appended, in
                    // that order.
                    einOderAusgaben.add(
                            new zzz_eintraege(
                                    grund,
                                    wertD,
                                    wertA
                            )

                    );

                    // A new adapter is built for each matching item, and the last one holds the
                    // complete list.
                    RecyclerView recyclerView = findViewById(R.id.recyclerViewMonat);
                    zzz_eintraegeAdapter zzz_eintraegeAdapter = new zzz_eintraegeAdapter(zzz_haushaltsbuch_monat.this, einOderAusgaben);

                    recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                    recyclerView.setAdapter(zzz_eintraegeAdapter);
                }
            }
        }else{
            // No stored items: an adapter that reports zero items empties the list, the bar is set
            // full at 1 of 1, and the text shows 0€.
            RecyclerView recyclerView = findViewById(R.id.recyclerViewMonat);
            RecyclerView.Adapter recyclerViewad = new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                    return null;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

                }

                @Override
                public int getItemCount() {
                    return 0;
                }
            };
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            recyclerView.setAdapter(recyclerViewad);

            progressBar.setMax(1);
            progressBar.setProgress(1);
            anzeige.setText(0 +"€");
        }

        // These listeners are rebound on each refresh; each assignment replaces the one before.
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes first and the flag is written after; onResume in this
                // class finishes whenever home is 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzz_haushaltsbuch_monat.this, einstellungen.class);
                startActivity(intent);
                // Marks the settings screen as active under einstAktiv; onResume here checks a
                // different key, einst.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(zzz_haushaltsbuch_monat.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // Resets to the ledger toolbar. musicPlayer runs after this in onResume and swaps the two
        // back while music is flagged as playing, so the call order decides which one shows.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drops any leftover assistant text and the delete flag each time the screen comes back.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 0).apply();

        // Runs before musicPlayer so that musicPlayer's visibility choice is the one applied last.
        updateEintrag();

        musicPlayer();

        // Finishes when the home or einst flag is 1. The check comes after the refresh, so the
        // screen is built once more before it closes.
        if(sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else {
            if(sharedPreferences.getInt("einst", 0) == 1) {
                finish();
            }
        }
    }

    /**
     * Shows the player bar only while musicPlayerPauseUndPlay is 1; otherwise it restores the
     * ledger toolbar. The handlers it installs share position, mediaPlayer, startOderStop and
     * datenAuslesen with nextSong.
     */
    public void musicPlayer() {
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Checks the flag again at click time, because the pause button may have set
                    // it to 0 after the bar appeared.
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent intent = new Intent(zzz_haushaltsbuch_monat.this, zzzzzzzzzz_music_player_aufruf.class);

                        // Registers the current player before leaving, so the next screen can
                        // reach it through MediaPlayerRegistry.
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(zzz_haushaltsbuch_monat.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered player is playing, the last registered one becomes
            // this.mediaPlayer and gets the completion listener. A player in an invalid state
            // throws from isPlaying and is skipped by the catch.
            for(MediaPlayer mediaPlayer : MediaPlayerRegistry.mList){
                if(mediaPlayer != null) {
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

            datenAuslesen = new ArrayList<>();

            try {
                // Same empty-list fallback as the ledger read.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(datenAuslesen != null && !datenAuslesen.isEmpty()){
                // Without a saved position, or with one outside the list, the last entry is used.
                // An empty list skips this block.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Field 0 is the title and field 2 is the URL; every [ is removed from the title
                // and every ] from the URL.
                titel = datenAuslesen.get(position).split("~a#ü#ü#y~")[0];
                titel = titel.replace("[","");
                textViewTitel.setText(titel);

                url = datenAuslesen.get(position).split("~a#ü#ü#y~")[2];
                url = url.replace("]","");
            }else{
                Toast.makeText(zzz_haushaltsbuch_monat.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // Each resume assumes playback is running, so the button starts in pause mode with the
            // pause icon.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            //0 = pause -> der Nutzer kann bestimmen ob er die Musik laufen will oder nicht
            // 1 = play -> der Nutzer hat nichts gemacht also läuft die Musik der musicPlayer der App einfach im Hintergrund weiter (mit dieser App geöffnet)

            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // State 0 with a player pauses and saves flag 0, and state 1 resumes and saves
                    // flag 1. Any other case, including state 0 with no player, starts a new
                    // player.
                    if(startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }else if(startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }else{
                        mediaPlayer = new MediaPlayer();

                        // This branch always starts from the last playlist entry, not from the
                        // saved position.
                        position = datenAuslesen.size() - 1;
                        titel = datenAuslesen.get(position).split("~a#ü#ü#y~")[0];
                        titel = titel.replace("[","");
                        textViewTitel.setText(titel);

                        url = datenAuslesen.get(position).split("~a#ü#ü#y~")[2];
                        url = url.replace("]","");

                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparation runs asynchronously and the listener starts playback
                            // once it is ready, so the pause icon appears before any sound.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException e) {
                            // When the source is rejected, the new player is released and state 2
                            // keeps the next click on this same branch.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // A player is registered, its position saved and its completion listener
                        // attached only after its source has been accepted.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;

                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // stop can throw IllegalStateException for a player in the wrong state;
                    // release runs either way.
                    if(mediaPlayer != null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }


                    // Previous steps one index down and wraps from 0 to the last entry.
                    if(datenAuslesen != null){
                        if(position > 0){
                            position = position - 1;
                        }else{
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView playPause = ((ImageView)findViewById(R.id.imageView18));
                    playPause.setImageResource(R.drawable.pause);

                    titel = datenAuslesen.get(position).split("~a#ü#ü#y~")[0];
                    titel = titel.replace("[","");
                    textViewTitel.setText(titel);

                    url = datenAuslesen.get(position).split("~a#ü#ü#y~")[2];
                    url = url.replace("]","");

                    // A fresh player is used for each track because the old one was released
                    // above.
                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    } catch (IOException e) {
                        // After a rejected source, the player is torn down, the index steps once
                        // more in the same direction, and one retry is made. If that also fails,
                        // state becomes 2, the play icon shows, and the method returns without
                        // registering or saving anything.
                        e.printStackTrace();

                        if(mediaPlayer != null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else{
                            position = position - 1;
                        }


                        if(datenAuslesen != null){
                            if(position > 0){
                                position = position - 1;
                            }else{
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        playPause.setImageResource(R.drawable.pause);

                        titel = datenAuslesen.get(position).split("~a#ü#ü#y~")[0];
                        titel = titel.replace("[","");
                        textViewTitel.setText(titel);

                        url = datenAuslesen.get(position).split("~a#ü#ü#y~")[2];
                        url = url.replace("]","");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            startOderStop = 2;
                            playPause.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Stores the track index so that musicPlayer reopens at the same entry on the
                    // next resume.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Next moves one index up and wraps from the last entry to 0: with three entries,
            // position 2 becomes 0.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mediaPlayer != null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }


                    if(datenAuslesen != null){
                        if(position < datenAuslesen.size() - 1){
                            position = position + 1;
                        }else{
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView playPause = ((ImageView)findViewById(R.id.imageView18));
                    playPause.setImageResource(R.drawable.pause);

                    titel = datenAuslesen.get(position).split("~a#ü#ü#y~")[0];
                    titel = titel.replace("[","");
                    textViewTitel.setText(titel);

                    url = datenAuslesen.get(position).split("~a#ü#ü#y~")[2];
                    url = url.replace("]","");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    } catch (IOException e) {
                        // Same single retry as in the previous handler, stepping forward again.
                        e.printStackTrace();

                        if(mediaPlayer != null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else{
                            position = position + 1;
                        }


                        if(datenAuslesen != null){
                            if(position < datenAuslesen.size() - 1){
                                position = position + 1;
                            }else{
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        playPause.setImageResource(R.drawable.pause);

                        titel = datenAuslesen.get(position).split("~a#ü#ü#y~")[0];
                        titel = titel.replace("[","");
                        textViewTitel.setText(titel);

                        url = datenAuslesen.get(position).split("~a#ü#ü#y~")[2];
                        url = url.replace("]","");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            startOderStop = 2;
                            playPause.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The index is saved only after a source has been accepted.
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
     * Attaches a completion listener to the current mediaPlayer, so it must run after that field
     * is set. Each branch that builds a new player calls nextSong again, which keeps the chain
     * going track by track.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {

                // The mode is read when a track ends, so a change to positionMusicPlayerWiedergabe
                // takes effect at the next completion. Values other than 0, 1 or 2 do nothing.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 moves toward index 0 and stops there: position 2 of 4 becomes 1. At
                // position 0, info is 0, so playback ends with state 2, flag 0 and the play icon.
                if(wiedergabe == 0){
                    if(mediaPlayer != null){
                        zzz_haushaltsbuch_monat.this.mediaPlayer.stop();
                        zzz_haushaltsbuch_monat.this.mediaPlayer.release();
                    }else{
                        position = position - 1;
                    }


                    if(datenAuslesen != null){
                        if(position - 1 >= 0){
                            if(position < datenAuslesen.size()){
                                position = position - 1;
                                info = 1;
                            }else{
                                info = 0;
                            }
                        }else{
                            info = 0;
                        }
                    }

                    if(info == 1){
                        titel = datenAuslesen.get(position).split("~a#ü#ü#y~")[0];
                        titel = titel.replace("[","");
                        textViewTitel.setText(titel);

                        url = datenAuslesen.get(position).split("~a#ü#ü#y~")[2];
                        url = url.replace("]","");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException e) {
                            // In these branches a rejected source is only printed; the player is
                            // still registered and its listener attached.
                            e.printStackTrace();
                        }

                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    }else{
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                }else if(wiedergabe == 1){
                    // Mode 1 moves down and wraps around: position 0 of 4 becomes 3.
                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else{
                        if(position > 0){
                            position = position - 1;
                        }
                    }


                    if(datenAuslesen != null){
                        if(position > 0){
                            position = position - 1;
                        }else{
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    titel = datenAuslesen.get(position).split("~a#ü#ü#y~")[0];
                    titel = titel.replace("[","");
                    textViewTitel.setText(titel);

                    url = datenAuslesen.get(position).split("~a#ü#ü#y~")[2];
                    url = url.replace("]","");


                    zzz_haushaltsbuch_monat.this.mediaPlayer = new MediaPlayer();

                    try {
                        zzz_haushaltsbuch_monat.this.mediaPlayer.setDataSource(url);
                        zzz_haushaltsbuch_monat.this.mediaPlayer.prepareAsync();
                        zzz_haushaltsbuch_monat.this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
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
                }else if(wiedergabe == 2){
                    // Mode 2 releases the finished player and plays the same position again on a
                    // new one.
                    zzz_haushaltsbuch_monat.this.mediaPlayer.release();

                    titel = datenAuslesen.get(position).split("~a#ü#ü#y~")[0];
                    titel = titel.replace("[","");
                    textViewTitel.setText(titel);

                    url = datenAuslesen.get(position).split("~a#ü#ü#y~")[2];
                    url = url.replace("]","");

                    zzz_haushaltsbuch_monat.this.mediaPlayer = new MediaPlayer();

                    try {
                        zzz_haushaltsbuch_monat.this.mediaPlayer.setDataSource(url);
                        zzz_haushaltsbuch_monat.this.mediaPlayer.prepareAsync();
                        zzz_haushaltsbuch_monat.this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer player){
                                player.start();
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
