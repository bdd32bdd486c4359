/*
 * Lists the stored recurring entries in a single-column RecyclerView and hosts a compact music bar
 * that controls playback of a saved track list. abfrage reads the serialized string list under
 * "finanzen_dauerauftrag" from SharedPreferences, splits each entry on "###" and shows the entries
 * newest-first; onCreate and onResume both call it, so the list is rebuilt whenever the screen
 * comes back. musicPlayer, called from onResume, shows the bar only while the shared flag
 * "musicPlayerPauseUndPlay" is 1 and wires its play/pause, previous and next buttons to the
 * entries under "music_player". Each new MediaPlayer is added to MediaPlayerRegistry.mList, and
 * nextSong then arms a completion listener that picks the following track according to
 * "positionMusicPlayerWiedergabe". The current index lives in position and is mirrored to
 * "positionMusicPlayerSP", which musicPlayer reads back on the next resume.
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

public class b_zzz_haushaltsbuch_loeschen2_en extends AppCompatActivity {

    ImageView home;
    ImageView einstellungen;
    /**
     * Preferences file "com.ixmenix.new_app", opened in onCreate; every flag, list and stored
     * index used by this screen is read from or written to it.
     */
    SharedPreferences sharedPreferences;
    RelativeLayout sprachasisstentBTN;
    TextView textViewTitel;
    /**
     * Backing list for the entries adapter, created anew by abfrage on each call that finds at
     * least one stored entry.
     */
    List<zzz_eintraege> einOderAusgaben;

    //MUSIKPLAYER
    MediaPlayer mediaPlayer;
    /**
     * Play/pause state of the music bar: 0 while playing (pause icon), 1 after the user paused, 2
     * after playback ended or a track failed to load (play icon). The pause button's three
     * branches depend on it.
     */
    int startOderStop;
    /**
     * Track entries read from "music_player"; each one is split on the separator, with the title
     * at index 0 and the URL at index 2.
     */
    ArrayList<String> datenAuslesen;
    String titel;
    String url;

    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" at each completion: 0 plays down to
     * index 0 and stops, 1 loops downward with wrap-around, 2 repeats the same track.
     */
    int wiedergabe;
    /**
     * Set by mode 0 of nextSong: 1 when a lower index exists to play next, 0 when playback should
     * stop.
     */
    int info;
    /**
     * Index into datenAuslesen of the current track, kept equal to "positionMusicPlayerSP" after
     * each track change.
     */
    int position;
    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzz_haushaltsbuch_loeschen_en);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Aufruf von SharedPreferences
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // Raises the "loeschenHaushaltsbuch" flag to 1; this class only writes it and never reads
        // or clears it.
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 1).apply();

        //Farbe der Buttons ändern (Taskleiste)
        findViewById(R.id.allgemein).setBackgroundResource(R.drawable.taskleiste_dunkel);
        findViewById(R.id.monatlich).setBackgroundResource(R.drawable.taskleiste);

        // Fills the list once at creation; onResume runs abfrage again, so on a first start the
        // list is built twice.
        abfrage();

        findViewById(R.id.allgemein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches to the companion screen with welcheActivityHaushaltsbuch set to 0 and
                // finishes this one, so the two tabs replace each other instead of stacking.
                Intent start = new Intent(b_zzz_haushaltsbuch_loeschen2_en .this, b_zzz_haushaltsbuch_loeschen_en.class);
                start.putExtra("welcheActivityHaushaltsbuch", 0);
                startActivity(start);
                finish();
            }
        });

        /*BUTTONS*/
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // finish only schedules closing, so this write still runs afterwards; "home" stays
                // 1 in the shared file, and onResume here closes the screen whenever it finds it
                // set.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent start = new Intent(b_zzz_haushaltsbuch_loeschen2_en.this, b_einstellungen_en.class);
                startActivity(start);
                // Sets "einstAktiv" after starting settings; once settings covers this screen,
                // onStop finishes it.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the voice-assistant input screen without extras; onResume removes
                // "sprachassistentText" each time this screen returns to the front.
                Intent start = new Intent(b_zzz_haushaltsbuch_loeschen2_en.this, b_y_sprachassistent_input_en.class);
                startActivity(start);
            }
        });

        //Musikplayer ausblenden, Standardleiste anzeigen
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Drops any text left under "sprachassistentText" before the screen is shown again.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // The list and music bar are rebuilt before the flag checks below, so both run even when
        // the screen is about to close.
        abfrage();
        musicPlayer();

        // Closes at once while "home" is 1 or "einst" is 1; neither flag is reset here, so it
        // stays in effect for later resumes too.
        if(sharedPreferences.getInt("home", 0) == 1){
            finish();
        } else if(sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Reads the recurring entries and replaces the RecyclerView's adapter. A missing key falls
     * back to a serialized empty list, and an IOException leaves the freshly created empty list in
     * place; both cases take the empty-adapter branch below.
     */
    public void abfrage() {
        //deklarieren der Strings und Ints
        ArrayList<String> monatliche_Ausgaben_auslesen = new ArrayList<>();

        try {
            monatliche_Ausgaben_auslesen = (ArrayList<String>) ((speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen_dauerauftrag", speichern_von_arrays.serialize(new ArrayList<>())))));
        } catch (IOException e) {
            e.printStackTrace();
        }

        int i;

        int grosse = monatliche_Ausgaben_auslesen.size();

        // Entries are copied into a plain array, one element per stored entry, so a comma inside
        // an entry stays part of it. Every entry after the first gets a leading space in front of
        // its name.
        String[] aufsplitten = monatliche_Ausgaben_auslesen.toArray(new String[0]);
        for (int k = 1; k < aufsplitten.length; k++) {
            aufsplitten[k] = " " + aufsplitten[k];
        }

        int laenge;
        laenge = aufsplitten.length;

        // Entries are read from the end backwards, so the last stored entry appears first.
        // Example: stored ["A###5###x", "B###7###y"] becomes ["A###5###x", " B###7###y"]; i=0
        // reads index 1 and adds (" B", "y", "7$"), then i=1 adds ("A", "x", "5$").
        if (grosse > 0) {
            einOderAusgaben = new ArrayList<>();
            for (i = 0; i < laenge; i++) {
                String monatliche_Ausgaben_aufsplitten = aufsplitten[laenge - 1 - i];
                // Each entry needs at least three "###"-separated parts, since index 2 is read
                // without a length check; parts after the third are ignored.
                String[] aufsplitten2 = monatliche_Ausgaben_aufsplitten.split("###");
                String aufsplitten2_0 = aufsplitten2[0];
                String aufsplitten2_1 = aufsplitten2[1];
                    // The second part gets "$" appended and is handed to the constructor as its
                    // third argument, after the third part.
                    aufsplitten2_1 = aufsplitten2_1 + "$";
                String aufsplitten2_2 = aufsplitten2[2];

                einOderAusgaben.add(new zzz_eintraege(aufsplitten2_0, aufsplitten2_2, aufsplitten2_1));

                RecyclerView recyclerView;
                RecyclerView.Adapter adapter;

                recyclerView = findViewById(R.id.recyclerViewMonat);
                // The adapter is recreated and reattached on each pass with the list built so far;
                // after the last pass it holds every entry.
                adapter = new b_zzz_eintraegeAdapter2_en(b_zzz_haushaltsbuch_loeschen2_en.this, einOderAusgaben);

                // A span count of 1 makes the grid a single vertical column.
                GridLayoutManager layoutManager = new GridLayoutManager(b_zzz_haushaltsbuch_loeschen2_en.this, 1);

                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            }
        } else {

            RecyclerView recyclerView;
            RecyclerView.Adapter adapter;

            recyclerView = findViewById(R.id.recyclerViewMonat);

            // Zero-item adapter that leaves the list blank; with a count of 0 the RecyclerView
            // requests no view holders, so the null return is not reached.
            adapter = new RecyclerView.Adapter() {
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

            GridLayoutManager layoutManager = new GridLayoutManager(b_zzz_haushaltsbuch_loeschen2_en.this, 1);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            // Back goes to the screen named by the launching intent's extra: 1 opens
            // b_zzz_haushaltsbuch_monat_en, while any other value or a missing extra (default 0)
            // opens b_zzz_haushaltsbuch_en.
            int welcheActivityBackButton = intent.getIntExtra("welcheActivityHaushaltsbuch", 0);

            if (welcheActivityBackButton == 1) {
                Intent intent2 = new Intent(this, b_zzz_haushaltsbuch_monat_en.class);
                startActivity(intent2);
                finish();
            } else {
                Intent intent2 = new Intent(this, b_zzz_haushaltsbuch_en.class);
                startActivity(intent2);
                finish();
            }
        }
        // super still receives the key afterwards, including back, when this activity is already
        // finishing.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes whenever the screen stops being visible, so it is not kept under the screens it
        // opens; coming back means creating it anew.
        finish();
    }

    //Mediaplayer start
    public void musicPlayer(){
        // Shows and wires the music bar only while "musicPlayerPauseUndPlay" is 1, otherwise hides
        // it and shows the standard bar. The click handlers are set again on every call from
        // onResume, replacing the earlier ones.
        int musicPlayerPauseUndPlay = sharedPreferences.getInt("musicPlayerPauseUndPlay", 0);

        if(musicPlayerPauseUndPlay == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            //Klick auf den Titel öffnet den Musikplayer
            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read again at click time because the pause button may have set
                    // it to 0 after the bar was set up. While playing, the current player is added
                    // to the registry before the full player screen opens and this one finishes.
                    int musicPlayerPauseUndPlay = sharedPreferences.getInt("musicPlayerPauseUndPlay", 0);

                    if(musicPlayerPauseUndPlay == 1) {
                        Intent intent = new Intent(b_zzz_haushaltsbuch_loeschen2_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else{
                        Toast.makeText(b_zzz_haushaltsbuch_loeschen2_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Adopts a running player: for each registered entry that is non-null and playing,
            // this.mediaPlayer becomes the last registered player and nextSong arms its completion
            // listener. isPlaying on a released player throws IllegalStateException; the catch
            // logs it and the loop moves on to the next entry.
            for (MediaPlayer mediaPlayer : MediaPlayerRegistry.mList) {
                try {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    }
                } catch (Exception mediaPlayer1) {
                    mediaPlayer1.printStackTrace();
                }
            }

            datenAuslesen = new ArrayList<>();

            try {
                // A missing key falls back to a serialized empty list, which leads to the error
                // toast below.
                datenAuslesen = (ArrayList<String>) ((speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<>())))));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Resumes at the stored index, defaulting to the last entry; an out-of-range
                // value, for example 5 with three entries, is reset to 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Field 0 is the title with "[" removed and field 2 the URL with "]" removed;
                // field 1 is not used here.
                String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = daten[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = daten[2];
                url = url.replace("]", "");
            } else {
                // With no entries, titel and url keep their earlier values and the buttons below
                // are still wired.
                Toast.makeText(b_zzz_haushaltsbuch_loeschen2_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The bar always starts in the playing state with the pause icon, and the flag is
            // written back as 1.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // State 0: pauses, shows play and sets the flag to 0, so the title click shows
                    // a toast and the next musicPlayer call hides the bar.
                    if(startOderStop == 0) {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if(startOderStop == 1 && mediaPlayer != null) {
                        // State 1 with a player resumes that same player where it paused.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    } else {
                        // Reached in state 2, or in state 1 with no player. Playback restarts from
                        // the last entry, and position moves there.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
                        url = url.replace("]", "");

                        // Preparation runs asynchronously and the prepared callback starts the
                        // player. If setDataSource fails, the new player is released, the state
                        // becomes 2 and nothing is registered or stored.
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
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Only a successfully set-up player gets registered, has its index stored
                        // and gets its completion listener armed by nextSong.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            // Steps position down by one and wraps from 0 to the last entry.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The current player is stopped and released first; stop throws
                    // IllegalStateException in states where it cannot stop, and the catch keeps
                    // release running.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Example with three entries: 2 goes to 1, and 0 wraps to 2.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView pausePlay = findViewById(R.id.imageView18);
                    pausePlay.setImageResource(R.drawable.pause);

                    // datenAuslesen is indexed without an emptiness check, so this handler needs
                    // at least one stored track.
                    String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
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
                        // If the URL cannot be set, one more step down is taken and the next entry
                        // is tried once. A second failure shows the play icon.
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

                        // With three entries and a failure at index 1, the retry loads index 0; a
                        // failure at index 0 retries index 2.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        pausePlay.setImageResource(R.drawable.pause);

                        String[] daten2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = daten2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten2[2];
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
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            // After a second failure the state stays at 2, so the next
                            // pause-button press takes its reload branch; returning here skips
                            // registering the player.
                            startOderStop = 2;
                            pausePlay.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // The stored index is removed and then written again, leaving
                    // "positionMusicPlayerSP" equal to position for the next musicPlayer call.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Arms automatic advance on the new player.
                    nextSong();
                }
            });

            // Mirrors the other button: steps position up by one and wraps from the last entry to
            // 0.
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
                        // Example with three entries: 0 goes to 1, and 2 wraps to 0.
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView pausePlay = findViewById(R.id.imageView18);
                    pausePlay.setImageResource(R.drawable.pause);

                    String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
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

                        // Same single retry as the other button, one more step upward: with three
                        // entries, a failure at index 2 retries index 0.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        pausePlay.setImageResource(R.drawable.pause);

                        String[] daten2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = daten2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten2[2];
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
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            // A second failure sets state 2 and shows play without registering the
                            // player.
                            startOderStop = 2;
                            pausePlay.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // As with the other button, the index is stored for the next musicPlayer call
                    // before auto-advance is armed.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
        } else {
            // Flag not 1: the bar stays hidden and none of its handlers are attached during this
            // call.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a completion listener to the current this.mediaPlayer, so the field must be
     * assigned before each call. When the track ends, the stored mode picks the next index, a
     * fresh player is built and registered, and nextSong is called again for it; each track thus
     * arms the next one rather than recursing at once. A mode other than 0, 1 or 2 leaves playback
     * stopped with nothing further done.
     */
    public void nextSong() {

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // The mode is read at completion time, so a change to it takes effect at the next
                // track end.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if(wiedergabe == 0){

                    if (mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    // Mode 0 plays toward index 0 and stops after it. Example with three entries
                    // starting at 2: completions move to 1 and then 0, and when 0 ends info
                    // becomes 0 and playback stops.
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

                    // info is 1 only when the index above was lowered, so the entry at the new
                    // position is loaded and played.
                    if(info == 1){

                        String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = daten[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = daten[2];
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

                        // Arms the same listener on the new player for its own completion.
                        nextSong();
                    } else {
                        // No lower index: state 2, flag 0 and the play icon, so the next
                        // pause-button press restarts from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else if(wiedergabe == 1) {

                    if (mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position--;
                        }
                    }

                    // Mode 1 loops downward: with three entries the order is 2, 1, 0 and then 2
                    // again.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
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
                } else if(wiedergabe == 2) {

                    // Mode 2 releases the finished player and replays the entry at the unchanged
                    // position in a fresh one.
                    mediaPlayer.release();

                    String[] daten = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = daten[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = daten[2];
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
                    // The index does not change in this mode but is written again, so
                    // "positionMusicPlayerSP" matches position after every completion.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Re-arms the listener so the repeat continues after each playback.
                    nextSong();
                }
            }
        });
    }
}
