/*
 * Shows the entries saved under the preference key finanzen_dauerauftrag as a one-column list,
 * newest first, and adds a small music player bar, buttons to a sibling screen, home, settings and
 * voice input. onCreate wires the buttons and fills the list through abfrage. onResume fills the
 * list again, sets up the player bar through musicPlayer, and closes the screen if the home or
 * einst flag is 1. The player state sits in fields shared by the button handlers and by the
 * completion handler from nextSong: the playlist datenAuslesen, the index position, the play state
 * startOderStop and the current MediaPlayer, and each new player is added to
 * MediaPlayerRegistry.mList. onStop finishes the activity, so coming back always builds a fresh
 * instance.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class zzz_haushaltsbuch_loeschen2 extends AppCompatActivity {

    ImageView einstellungen, home;
    SharedPreferences sharedPreferences;
    TextView textViewTitel;
    /**
     * Playlist read from the preference key music_player. Split on the separator string, each
     * element gives the title at part 0 and the source URL at part 2.
     */
    ArrayList<String> datenAuslesen;
    MediaPlayer mediaPlayer;
    String titel, url;
    /**
     * position is the index of the current track in datenAuslesen and is stored under
     * positionMusicPlayerSP. startOderStop is 0 while playing (pause icon), 1 after the user
     * paused, and 2 after a load failure or the end of the list (play icon). wiedergabe holds the
     * completion mode read in nextSong, and info is the go-on flag of mode 0.
     */
    int position, startOderStop, wiedergabe, info, p;
    /**
     * Rows for the RecyclerView, built anew on each abfrage call that finds stored entries.
     */
    List<zzz_eintraege> einOderAusgaben;
    RelativeLayout sprachasisstentBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzz_haushaltsbuch_loeschen);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Every handler below and abfrage read this same preferences file, so it has to be
        // assigned before abfrage runs.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // Sets loeschenHaushaltsbuch to 1 each time the activity is created; nothing in this class
        // resets it.
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 1).apply();

        // Gives the allgemein tab the dark bar drawable and the monatlich tab the normal one.
        findViewById(R.id.allgemein).setBackgroundResource(R.drawable.taskleiste_dunkel);
        findViewById(R.id.monatlich).setBackgroundResource(R.drawable.taskleiste);

        // Fills the list once here; onResume runs right after onCreate and calls abfrage again, so
        // on first start the list is built twice.
        abfrage();

        findViewById(R.id.allgemein).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens zzz_haushaltsbuch_loeschen with welcheActivityHaushaltsbuch 0, and finish
                // drops this screen so the two screens do not pile up on the back stack.
                Intent intent = new Intent(zzz_haushaltsbuch_loeschen2.this, zzz_haushaltsbuch_loeschen.class);
                intent.putExtra("welcheActivityHaushaltsbuch", 0);
                startActivity(intent);
                finish();
            }
        });



        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home flag stays 1 after this; onResume of this class finishes at once while
                // it is 1, since nothing here clears it.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets einstAktiv to 1 after starting settings. Because settings covers this
                // screen, onStop then finishes it, so back from settings does not return here.
                Intent intent = new Intent(zzz_haushaltsbuch_loeschen2.this, einstellungen.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();

            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // As with settings, onStop finishes this screen once the voice input screen covers
                // it.
                Intent intent = new Intent(zzz_haushaltsbuch_loeschen2.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // Default bar state: music bar hidden and the other bar shown, until musicPlayer in
        // onResume decides otherwise.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);


    }



    @Override
    protected void onResume() {
        super.onResume();

        // Drops any stored sprachassistentText value each time the screen comes to the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Rebuilds the list so entries changed elsewhere show up when returning.
        abfrage();

        musicPlayer();

        // A home or einst flag of 1 closes the screen right after the list and bar are set up;
        // neither flag is reset here.
        if(sharedPreferences.getInt("home",0) == 1){

            finish();
        }
        else if(sharedPreferences.getInt("einst",0) == 1){

            finish();
        }

    }

    public void abfrage(){
        //------------------------------werte auslesen von gespeicherten Arrays----------------------------------------------------
        ArrayList<String> arrayListfinanzen_DauerAuftrag = new ArrayList<>();
        // When the key is missing, the default is a serialized empty list, so deserialize returns
        // an empty list. On IOException the empty list made above is kept, which leads to the
        // empty-adapter branch.
        try {
            arrayListfinanzen_DauerAuftrag = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen_dauerauftrag", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

// Wandeln um in RecyclerView
        int listSize = arrayListfinanzen_DauerAuftrag.size();
        // The stored list is copied into a plain array, one element per stored entry, so a comma
        // inside an entry stays part of it. Every entry after the first gets a leading space in
        // front of its name.
        String[] werte2 = arrayListfinanzen_DauerAuftrag.toArray(new String[0]);
        // Example: ["a###1###b", "c###2###d"] becomes ["a###1###b", " c###2###d"], so the second
        // row's name is " c" while the first stays "a".
        for (int w = 1; w < werte2.length; w++) {
            werte2[w] = " " + werte2[w];
        }
        int listSize2 = werte2.length;

        // listSize and listSize2 are always equal, since werte2 is made from the same list.
        if (listSize > 0) {

            einOderAusgaben = new ArrayList<>();

            for (int i = 0; i < listSize2; i++) {

                // Reads from the end so the newest saved entry appears first. Each element has the
                // form "eintrag###betrag###datum". Example: "x###12###y" becomes entry "x", amount
                // "12€" and date "y".
                String[] datenÜbertragen = werte2[listSize2 - 1 - i].split("###");
                // Each element must split into at least three parts, or the index access throws
                // ArrayIndexOutOfBoundsException. split drops trailing empty strings, so
                // "x###12###" gives only two parts. Parts after the third are ignored.
                String eintrag = datenÜbertragen[0];
                String betrag = datenÜbertragen[1] + "€";
                String datum = datenÜbertragen[2];

                // The constructor receives name, date, amount, in a different order from the
                // stored name, amount, date.
                einOderAusgaben.add(new zzz_eintraege(eintrag, datum, betrag));

                //rvView initializieren
                RecyclerView rvStudents = findViewById(R.id.recyclerViewMonat);
                zzz_eintraegeAdapter2 mainAdapter = new zzz_eintraegeAdapter2(this, einOderAusgaben);
                rvStudents.setLayoutManager(new GridLayoutManager(this, 1));
                rvStudents.setAdapter(mainAdapter);

            }
        } else {

            // With no entries, an adapter that reports zero items replaces any earlier one, so
            // rows from a former call disappear. Its onCreateViewHolder is never reached because
            // getItemCount is 0.
            RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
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

            RecyclerView rvStudents = findViewById(R.id.recyclerViewMonat);

            rvStudents.setLayoutManager(new GridLayoutManager(this, 1));
            rvStudents.setAdapter(adapter);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens zzz_haushaltsbuch_monat when the starting intent carried
        // welcheActivityHaushaltsbuch 1. Otherwise, including when the extra is missing (default
        // 0), it opens zzz_haushaltsbuch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (getIntent().getIntExtra("welcheActivityHaushaltsbuch", 0) == 1) {
                startActivity(new Intent(zzz_haushaltsbuch_loeschen2.this, zzz_haushaltsbuch_monat.class));
                finish();
            } else {
                startActivity(new Intent(zzz_haushaltsbuch_loeschen2.this, zzz_haushaltsbuch.class));
                finish();
            }

        }
        // The event still goes to the default handling, which for back also finishes the activity;
        // other keys only take this path.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Finishing on every stop keeps this activity off the back stack once any other screen
        // covers it, and returning builds a new one through onCreate.
        finish();
    }

    public void musicPlayer() {
        // The bar is shown and wired only when musicPlayerPauseUndPlay is 1; the play, pause,
        // previous and next handlers below keep that flag in line with the play state.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            //Anzeige Titel
            textViewTitel = findViewById(R.id.textView26);
            // The full player screen opens only while the flag is 1. The current player is added
            // to MediaPlayerRegistry.mList before the switch, and this screen then finishes.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

                        Intent intent = new Intent(zzz_haushaltsbuch_loeschen2.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(zzz_haushaltsbuch_loeschen2.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Reassigns the same preferences file already opened in onCreate.
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            //Falls ein MediaPlayer läuft, wird die zuletzt registrierte Instanz übernommen
            for (MediaPlayer list : MediaPlayerRegistry.mList) {

                try {


                    if (list != null) {

                        if (list.isPlaying()) {

                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);

                            nextSong();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            //MediaPlayer
            datenAuslesen = new ArrayList<>();
            try {
                // Same empty-list default and IOException handling as in abfrage, here for the key
                // music_player.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {

                // Without a saved position, or with one out of range, playback starts at the last
                // entry of the list.
                position = sharedPreferences.getInt("positionMusicPlayerSP", (datenAuslesen.size() - 1));
                // Example with 4 entries: a stored 7 or -1 becomes 3, and a stored 2 stays 2.
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Example: an element whose three parts are "[T", "x" and "U]" gives title "T" and
                // URL "U". The brackets are removed only from the title and URL parts.
                String text = datenAuslesen.get(position);
                String[] werte2 = text.split("~a#ü#ü#y~");
                titel = werte2[0];
                titel = titel.replace("[", "");

                textViewTitel.setText(titel);

                url = werte2[2];
                url = url.replace("]", "");
            } else {
                // With an empty or missing playlist only a toast is shown, and titel, url and the
                // handlers below are still set up.
                Toast.makeText(zzz_haushaltsbuch_loeschen2.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar always starts in the playing state with the pause icon, even when no player
            // was adopted above and mediaPlayer is still null.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView bild = findViewById(R.id.imageView18);
            bild.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // State 0 with a player pauses, and state 1 resumes. Any other case, meaning
                    // state 2 or state 0 with no player, builds a new player in the else branch.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView bild = findViewById(R.id.imageView18);
                        bild.setImageResource(R.drawable.play);

                    } else if (startOderStop == 1) {
                        // State 1 is only set after pausing a non-null player, so mediaPlayer is
                        // set here.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView bild = findViewById(R.id.imageView18);
                        bild.setImageResource(R.drawable.pause);

                    } else {
                        mediaPlayer = new MediaPlayer();

                        // A fresh start always begins at the last playlist entry, not at the saved
                        // position.
                        position = datenAuslesen.size() - 1;
                        String text = datenAuslesen.get(position);
                        String[] werte2 = text.split("~a#ü#ü#y~");
                        titel = werte2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = werte2[2];
                        url = url.replace("]", "");

                        try {

                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once, and playback begins in onPrepared once
                            // the source is ready.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {

                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            // If the source cannot be set, the new player is released and the
                            // state becomes 2 with the play icon. The method returns before
                            // registering or saving, so the next tap tries again.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView bild = findViewById(R.id.imageView18);
                            bild.setImageResource(R.drawable.play);
                            return;

                        }

                        System.out.println(url);

                        // Registers the player, saves the index and attaches the completion
                        // handler before marking the state as playing.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;

                        ImageView bild = findViewById(R.id.imageView18);
                        bild.setImageResource(R.drawable.pause);
                    }
                }
            });

            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mediaPlayer != null) {
                        try {
                            // stop on a player that is released or not yet prepared throws
                            // IllegalStateException; catching it lets release still run.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Steps back one entry and wraps. With 5 entries, index 0 goes to 4 and
                        // index 3 goes to 2.
                        if (position > 0)
                            position--;
                        else
                            position = datenAuslesen.size() - 1;
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView bild = findViewById(R.id.imageView18);
                    bild.setImageResource(R.drawable.pause);

                    String text = datenAuslesen.get(position);
                    String[] werte2 = text.split("~a#ü#ü#y~");
                    titel = werte2[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = werte2[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    // If the entry fails, the handler steps back once more and retries. Example
                    // with 5 entries at index 2: the button moves to 1, and if 1 cannot be set it
                    // tries 0. A second failure leaves state 2 with the play icon and returns
                    // without registering or saving.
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
                        } else
                            position--;

                        if (datenAuslesen != null) {
                            if (position > 0)
                                position--;
                            else
                                position = datenAuslesen.size() - 1;
                        }

                        startOderStop = 0;

                        ImageView bild2 = findViewById(R.id.imageView18);
                        bild2.setImageResource(R.drawable.pause);

                        String text2 = datenAuslesen.get(position);
                        String[] werte23 = text2.split("~a#ü#ü#y~");
                        titel = werte23[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = werte23[2];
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
                        } catch (IOException ef) {
                            ef.printStackTrace();
                            startOderStop = 2;
                            bild2.setImageResource(R.drawable.play);
                            return;

                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // Saves the new index so the next musicPlayer call shows this track's title.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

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
                        // Steps forward one entry and wraps. With 5 entries, index 4 goes to 0 and
                        // index 1 goes to 2.
                        if (position < datenAuslesen.size() - 1)
                            position++;
                        else
                            position = 0;
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView bild = findViewById(R.id.imageView18);
                    bild.setImageResource(R.drawable.pause);

                    String text = datenAuslesen.get(position);
                    String[] werte2 = text.split("~a#ü#ü#y~");
                    titel = werte2[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = werte2[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    // On failure it retries the following entry in the same way as the previous
                    // button, moving forward instead of back. For example, index 4 of 5 goes to 0,
                    // and if 0 cannot be set it tries 1.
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
                        } else
                            position++;

                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1)
                                position++;
                            else
                                position = 0;
                        }

                        startOderStop = 0;

                        ImageView bild2 = findViewById(R.id.imageView18);
                        bild2.setImageResource(R.drawable.pause);

                        String text2 = datenAuslesen.get(position);
                        String[] werte23 = text2.split("~a#ü#ü#y~");
                        titel = werte23[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = werte23[2];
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
                        } catch (IOException ef) {
                            ef.printStackTrace();
                            startOderStop = 2;
                            bild2.setImageResource(R.drawable.play);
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
     * Attaches a completion handler to the current mediaPlayer, which must not be null. Each
     * player the handler creates gets the same handler by calling nextSong again, so tracks play
     * one after another until mode 0 reaches the end.
     */
    public void nextSong() {

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read at each track end, so a changed setting takes effect at the
                // next completion.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 walks down toward index 0 and stops once index 0 has finished.
                if (wiedergabe == 0) {

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else
                        position--;

                    if (datenAuslesen != null) {
                        // Example with 3 entries starting at index 2: the next tracks are 1 and
                        // then 0. At 0, position - 1 is -1, so info becomes 0 and playback stops.
                        // An index at or above the list size also stops it.
                        if ((position - 1) >= 0) {
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            } else {
                                info = 0;
                            }
                        } else
                            info = 0;
                    }

                    // If datenAuslesen is null, info keeps the value from the last completion.
                    if (info == 1) {

                        String text = datenAuslesen.get(position);
                        String[] werte2 = text.split("~a#ü#ü#y~");
                        titel = werte2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = werte2[2];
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
                            // Unlike the buttons, there is no retry here: the unprepared player is
                            // still registered, saved and given the handler.
                            e.printStackTrace();

                        }

                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);


                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {

                        // End of list: state 2, flag 0 and the play icon. A later tap on play then
                        // goes to the else branch and restarts from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView bild2 = findViewById(R.id.imageView18);
                        bild2.setImageResource(R.drawable.play);
                    }

                } else if (wiedergabe == 1) {

                    // Mode 1 loops through the list downward without stopping.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0)
                            position--;
                    }

                    if (datenAuslesen != null) {
                        // Example with 3 entries: index 0 wraps to 2, and index 2 goes to 1.
                        if (position > 0)
                            position--;
                        else
                            position = datenAuslesen.size() - 1;
                    }

                    String text = datenAuslesen.get(position);
                    String[] werte2 = text.split("~a#ü#ü#y~");
                    titel = werte2[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = werte2[2];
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

                    // Mode 2 replays the same entry with a new player built from the same URL. Any
                    // mode other than 0, 1 or 2 does nothing: the finished player is not released
                    // and no next track starts.
                    mediaPlayer.release();

                    String text = datenAuslesen.get(position);
                    String[] werte2 = text.split("~a#ü#ü#y~");
                    titel = werte2[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = werte2[2];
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

                    // Stores the unchanged index again, so the saved position stays on the
                    // repeated track.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });

    }

}
