/*
 * Shows the finance entries stored under "finanzen" as a one-column list with the newest first,
 * and hosts a small music bar that plays tracks from the "music_player" list through Android's
 * MediaPlayer. onCreate wires the tab, home, settings and voice-input buttons. onResume reloads
 * the list through abfrage, rebuilds the music bar through musicPlayer, then closes the screen if
 * the "home" or "einst" flag is set. The music controls share the fields mediaPlayer, position,
 * datenAuslesen and startOderStop. Each successfully started player is appended to
 * MediaPlayerRegistry.mList and passed to nextSong, whose completion handler picks the following
 * track. Playback state is kept in the "musicPlayerPauseUndPlay" and "positionMusicPlayerSP"
 * preferences, which musicPlayer reads back on each resume.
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

public class zzz_haushaltsbuch_loeschen extends AppCompatActivity {

    /**
     * Rows shown in the list, rebuilt from scratch by abfrage on each call. Each row is built from
     * the first part, the third part and the second part with "€" appended, in that constructor
     * order.
     */
    List<zzz_eintraege> einOderAusgaben;
    SharedPreferences sharedPreferences;
    /**
     * Track list read from the "music_player" preference. Each element is split on a fixed
     * delimiter: part 0 gives the title and part 2 the data source for MediaPlayer.
     */
    ArrayList<String> datenAuslesen;
    MediaPlayer mediaPlayer;
    String url;
    String titel;
    /**
     * Index into datenAuslesen of the current track. The previous and next buttons wrap it at both
     * ends, and each successful switch writes it to "positionMusicPlayerSP".
     */
    int position;
    /**
     * Set by the mode-0 completion path: 1 means an earlier track exists and is played next, 0
     * means playback stops. It keeps its last value when the track list is null.
     */
    int info;
    /**
     * Completion mode read from "positionMusicPlayerWiedergabe". Mode 0 steps toward index 0 and
     * stops there, 1 steps toward index 0 and wraps to the last track, and 2 repeats the current
     * track.
     */
    int wiedergabe;
    int p;
    /**
     * State of the play/pause button: 0 while playing (pause icon), 1 after the user paused, 2
     * after playback ended or a source failed. In state 2, a tap builds a fresh player.
     */
    int startOderStop;
    TextView textViewTitel;
    RelativeLayout sprachasisstentBTN;
    ImageView home;
    ImageView einstellungen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zzz_haushaltsbuch_loeschen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // Every read and write in this screen uses this one preference file.
        // "loeschenHaushaltsbuch" is set to 1 on each creation and is not read here.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 1).apply();



        // Marks the current tab by its background.
        findViewById(R.id.allgemein).setBackgroundResource(R.drawable.taskleiste);
        findViewById(R.id.monatlich).setBackgroundResource(R.drawable.taskleiste_dunkel);
        // Switches to the second screen with extra 0 and finishes this one, so only one of the two
        // stays open.
        findViewById(R.id.monatlich).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(zzz_haushaltsbuch_loeschen.this, zzz_haushaltsbuch_loeschen2.class);



                intent.putExtra("welcheActivityHaushaltsbuch", 0);


                startActivity(intent);
                finish();
            }
        });

        // First fill of the list; onResume calls abfrage again, so on a fresh start it runs twice.
        abfrage();

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The flag stays set in preferences after this screen has finished. onResume here
                // finishes the screen whenever it reads 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent(zzz_haushaltsbuch_loeschen.this, einstellungen.class);
                startActivity(intent);
                // Only "einstAktiv" is written here. The screen itself ends through onStop once
                // the settings screen hides it.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(zzz_haushaltsbuch_loeschen.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });


        // The music bar starts hidden. musicPlayer in onResume swaps these two views when the
        // playing flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops any leftover voice-input text each time the screen returns.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        abfrage();
        musicPlayer();


        // Checked after abfrage and musicPlayer, so the list and music bar are rebuilt even when
        // the screen then closes.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else {
            if (sharedPreferences.getInt("einst", 0) == 1) {
                finish();
            }
        }
    }


    /**
     * Builds the list from the serialized string list under "finanzen". Each stored entry must
     * have at least three parts joined by "###".
     */
    public void abfrage() {
        // Starts as an empty list, so a read that throws IOException leaves zero entries and falls
        // to the empty-adapter branch.
        ArrayList<String> gespeicherteDatenArrayList = new ArrayList<>();
        try {
            // The default is a serialized empty list, so a missing key also yields zero entries
            // instead of an error.
            gespeicherteDatenArrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        int anzahl = gespeicherteDatenArrayList.size();


        // The list is copied into a plain array, one element per stored entry, so a comma inside
        // an entry stays part of it. Every entry after the first gets a leading space in front of
        // its name. Worked example: ["a###5###b", "c###7###d"] gives "a###5###b" and
        // " c###7###d", so the first part of the second is " c".
        String daten[] = gespeicherteDatenArrayList.toArray(new String[0]);
        for (int d = 1; d < daten.length; d++) {
            daten[d] = " " + daten[d];
        }

        int datenLaenge = daten.length;
        if (anzahl > 0) {
            einOderAusgaben = new ArrayList<>();
            // Walks the entries from last to first, so the most recently stored entry is shown at
            // the top.
            for (int u = 0; u < datenLaenge; u++) {
                String tellSplit = daten[datenLaenge - 1 - u];
                // The split has no limit. With "a###5###b", x is "a", y becomes "5€" and z is "b".
                // Parts after the third are ignored.
                String nachTell[] = tellSplit.split("###");


                String x = nachTell[0];

                String y = nachTell[1];
                y += "€";

                String z = nachTell[2];


                // The constructor takes the parts in the order first, third, then the amount
                // string with "€".
                einOderAusgaben.add(new zzz_eintraege(x, z,y));

                // The layout manager and a new adapter over the growing list are set on each pass.
                // After the last pass, the adapter holds every entry.
                RecyclerView monat = findViewById(R.id.recyclerViewMonat);
                int spanCount = 1;
                zzz_eintraegeAdapter eintraegeAdapterMonat = new zzz_eintraegeAdapter(this, einOderAusgaben);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
                monat.setLayoutManager(gridLayoutManager);
                monat.setAdapter(eintraegeAdapterMonat);
            }

        } else {
            // A zero-item adapter replaces any earlier one, so rows from a previous call disappear
            // when the stored list is empty.
            RecyclerView monat = findViewById(R.id.recyclerViewMonat);
            int spanCount = 1;
            RecyclerView.Adapter eintraegeAdapterMonat = new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Never reached, because getItemCount returns 0.
                    return null;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public int getItemCount() {
                    return 0;
                }
            };
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
            monat.setLayoutManager(gridLayoutManager);
            monat.setAdapter(eintraegeAdapterMonat);
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the monthly screen when this screen was started with extra 1. Otherwise,
        // including when the extra is missing (default 0), it opens zzz_haushaltsbuch. Either way
        // this screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent().getIntExtra("welcheActivityHaushaltsbuch", 0) == 1) {
                startActivity(new Intent(this, zzz_haushaltsbuch_monat.class));
                finish();
            } else {
                startActivity(new Intent(this, zzz_haushaltsbuch.class));
                finish();
            }
        }
        // The default key handling still runs afterwards for every key, back included.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Finishing on each stop means an instance that left the foreground is never shown again;
        // a return always goes through a new onCreate.
        finish();

    }



    /**
     * Builds the music bar only when "musicPlayerPauseUndPlay" is 1 and hides it otherwise. Each
     * call re-registers the click handlers, reloads the track list and position, and leaves the
     * button in its pause state.
     */
    public void musicPlayer() {



        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {


            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the flag at tap time, because pausing sets it to 0 after the bar was
                    // built.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(zzz_haushaltsbuch_loeschen.this, zzzzzzzzzz_music_player_aufruf.class);

                        // Appends the current player, which may be null, as the last registry
                        // entry before opening the other screen and finishing this one.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(zzz_haushaltsbuch_loeschen.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });



            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
            // For each registered player that is currently playing, the field is set to the last
            // registry entry and nextSong attaches the completion handler to it. If none is
            // playing, the field keeps its value, which is null on the first call.
            for (MediaPlayer mediaPlayer2 : MediaPlayerRegistry.mList) {
                if (mediaPlayer2 != null) {
                    try {
                        if(mediaPlayer2.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch ( Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();
            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }





            if(datenAuslesen != null && !datenAuslesen.isEmpty()) {


                // Without a stored position, or with one out of range, the last track in the list
                // is used.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }


                // Worked example: parts "[Song", "x" and "src]" give the title "Song" and the
                // source "src". The replace calls strip every "[" from the title and every "]"
                // from the source. Part 1 is not used, and at least three parts are needed.
                String[] musikSplit = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = musikSplit[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = musikSplit[2];
                url = url.replace("]", "");

            } else {
                // With an empty or null list, position, titel and url keep their earlier values.
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }


            // Assumes playback is running even when no player exists. A first tap then finds
            // mediaPlayer null and falls to the branch that creates one.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView pause = findViewById(R.id.imageView18);
            pause.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Pausing sets the flag to 0, so the title tap shows the toast until playback
                    // resumes.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;


                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView pause = findViewById(R.id.imageView18);
                        pause.setImageResource(R.drawable.play);

                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;


                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView pause = findViewById(R.id.imageView18);
                        pause.setImageResource(R.drawable.pause);

                    } else {
                        // Reached when no player exists yet or in state 2. It always starts from
                        // the last track, not from the saved position.
                        mediaPlayer = new MediaPlayer();



                        position = datenAuslesen.size() - 1;
                        String[] musikSplit = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musikSplit[0];
                        titel = titel.replace("[","");
                        textViewTitel.setText(titel);
                        url = musikSplit[2];
                        url = url.replace("]","");
                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once; the onPrepared callback starts
                            // playback once preparation completes.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });

                        } catch (IOException t) {
                            t.printStackTrace();
                            // The rejected player is released and state 2 is kept, so the next tap
                            // retries through this same branch.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView pause = findViewById(R.id.imageView18);
                            pause.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // Only a player whose source was accepted is registered, saved and given
                        // the completion handler.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;



                        ImageView pause = findViewById(R.id.imageView18);
                        pause.setImageResource(R.drawable.pause);
                    }
                }
            });




            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // stop throws IllegalStateException in states such as not yet prepared. It is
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

                        // Worked example: with 4 tracks, position 2 becomes 1 and position 0 wraps
                        // to 3.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }


                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView pause = findViewById(R.id.imageView18);
                    pause.setImageResource(R.drawable.pause);





                    String[] musikSplit = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musikSplit[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = musikSplit[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });

                    } catch (IOException t) {
                        // If the data source is rejected, one more track in the same direction is
                        // tried once. A second failure shows the play icon.
                        t.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position--;
                        }
                        if (datenAuslesen != null) {

                            // The second step uses the same wrap, so two rejected sources in a row
                            // move two tracks back, e.g. from 1 to 3 with 4 tracks.
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }


                        startOderStop = 0;
                        pause.setImageResource(R.drawable.pause);




                        String[] musikSplit2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musikSplit2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = musikSplit2[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });

                        } catch (IOException m) {
                            m.printStackTrace();
                            // State 2 plus the play icon means the next tap on the button builds a
                            // player from the last track.
                            startOderStop = 2;
                            pause.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);


                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The old position is removed before the new one is written, so the stored
                    // value always ends as the current index.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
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

                        // Worked example: with 4 tracks, position 1 becomes 2 and position 3 wraps
                        // to 0.
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }




                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView pause = findViewById(R.id.imageView18);
                    pause.setImageResource(R.drawable.pause);



                    String[] musikSplit = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musikSplit[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = musikSplit[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });

                    } catch (IOException t) {
                        t.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }
                        if (datenAuslesen != null) {

                            // The retry steps forward again with the same wrap, e.g. from 3 to 0
                            // and then to 1.
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        pause.setImageResource(R.drawable.pause);



                        String[] musikSplit2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musikSplit2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = musikSplit2[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });

                        } catch (IOException m) {
                            m.printStackTrace();
                            // As with the previous button, a second rejected source stops here
                            // with the play icon and nothing is registered.
                            startOderStop = 2;
                            pause.setImageResource(R.drawable.play);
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
            // When the flag is not 1, the bar is hidden and the player and handlers set up earlier
            // are left as they are.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }





    /**
     * Attaches the completion handler to the current mediaPlayer, which must be non-null here.
     * Each track the handler starts is registered and passed back to nextSong, so the chain goes
     * on until mode 0 reaches index 0. For a mode value other than 0, 1 or 2, the handler does
     * nothing.
     */
    public void nextSong() {


        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer arg0) {
                // The mode is read when a track ends, so changing the preference takes effect at
                // the next track end.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    if (datenAuslesen != null) {

                        // Worked example: at position 2 the index becomes 1, info is 1 and that
                        // track plays. At position 0, or at any position not below the list size,
                        // info is 0 and playback stops.
                        if (position - 1 < 0) {
                            info = 0;
                        } else {
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            } else {
                                info = 0;
                            }
                        }
                    }

                    if (info == 1) {
                        String[] musikSplit = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musikSplit[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = musikSplit[2];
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

                        } catch (IOException t) {
                            // Here a rejected source is only logged; the player is still
                            // registered and gets the completion handler.
                            t.printStackTrace();
                        }
                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    } else {
                        // Stopping sets the flag to 0 and state 2, so the title tap shows the
                        // toast and the button builds a new player from the last track.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView pause = findViewById(R.id.imageView18);
                        pause.setImageResource(R.drawable.play);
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
                    if (datenAuslesen != null) {

                        // Worked example: with 3 tracks, position 2 becomes 1 and position 0 wraps
                        // to 2, so playback loops through the list in reverse.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    String[] musikSplit1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musikSplit1[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = musikSplit1[2];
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

                    } catch (IOException t) {
                        t.printStackTrace();
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                } else if (wiedergabe == 2) {
                    // Mode 2 keeps the index unchanged. The finished player is released and a new
                    // one is built from the same entry, repeating the track indefinitely.
                    mediaPlayer.release();
                    String[] musikSplit2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musikSplit2[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = musikSplit2[2];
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
                    } catch (IOException t) {
                        t.printStackTrace();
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
