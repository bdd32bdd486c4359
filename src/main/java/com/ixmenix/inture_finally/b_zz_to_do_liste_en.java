/*
 * Shows a to-do list read from shared preferences, with buttons that lead to other screens, plus a
 * compact music-player bar that controls playback from a stored track list. updateeintraege
 * deserializes the stored entries, parses each into a title and a number, and binds them to a
 * one-column RecyclerView. onResume reloads the entries and calls musicPlayer, which shows the bar
 * only while the playing flag "musicPlayerPauseUndPlay" is 1. musicPlayer wires the play/pause,
 * previous and next buttons, which move position through datenAuslesen and replace mediaPlayer.
 * nextSong attaches the completion handler that picks the next track by a stored playback mode;
 * every new player is appended to MediaPlayerRegistry.mList and its index is saved under
 * "positionMusicPlayerSP".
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class b_zz_to_do_liste_en extends AppCompatActivity {
    /**
     * Rebuilt from preferences on each updateeintraege call that finds stored entries.
     */
    List<zz_to_do_liste_kategorie> listToDo;

    SharedPreferences sharedPreferences;

    ImageView home;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;
    /**
     * Current player; the buttons and the completion handler replace it on each track change, so
     * listeners always act on this field rather than on a captured player.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    /**
     * Index into datenAuslesen of the track that is loaded; the previous and next buttons move it
     * and wrap it at both ends.
     */
    int position;
    String url, titel;
    /**
     * Track entries read from "music_player"; updateeintraege declares a local list with the same
     * name, so it never touches this field.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Playback mode read on each completion: 0 plays once through, 1 loops, 2 repeats the same
     * track.
     */
    int wiedergabe;
    /**
     * Set by mode 0 in nextSong: 1 when an earlier track exists to play, 0 when playback should
     * stop.
     */
    int info;
    /**
     * Play/pause state shared by the play button and nextSong; see the values noted where it is
     * first set.
     */
    int startOderStop;
    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zz_to_do_liste);
        // The screen is locked to portrait, so rotation never recreates the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Every flag and list this screen reads or writes lives in this one preferences file.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // The list is filled before the listeners are attached; onResume fills it again right
        // after.
        updateeintraege();

        // The add screen is opened on top of this one; the entry it adds appears when onResume
        // reloads the list.
        findViewById(R.id.plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(b_zz_to_do_liste_en.this, b_zz_to_do_liste_hinzufuegen_en.class);
                startActivity(intent);
            }
        });
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                b_zz_to_do_liste_en.this.finish();
                // Besides closing this screen, "home" is set to 1; onResume finishes any instance
                // of this screen that resumes while the flag is 1.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(b_zz_to_do_liste_en.this, b_einstellungen_en.class);
                startActivity(intent);

                // "einstAktiv" is set to 1 after the settings screen is launched.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(b_zz_to_do_liste_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // The music bar starts hidden with the other layout shown; musicPlayer swaps them back
        // when playback is flagged as active.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }
    /**
     * Reads the stored to-do entries, each of the form title###number, and binds them to the
     * RecyclerView, or binds an empty adapter when nothing is stored.
     */
    public void updateeintraege() {
        ArrayList<String> datenAuslesen;
        datenAuslesen = new ArrayList<>();
        String daten = "";
        try {
            // The default is a serialized empty list, so a missing key deserializes to an empty
            // list and leads to the empty branch.
            daten = sharedPreferences.getString("to_do_liste", speichern_von_arrays.serialize(new ArrayList<String>()));
            datenAuslesen = (ArrayList<String>) (speichern_von_arrays.deserialize(daten));
        } catch (IOException e) {
            e.printStackTrace();
        }

        int groesse = datenAuslesen.size();

        // The list is flattened through its toString form. Example: ["Buy milk###30", "Call###5"]
        // becomes "[Buy milk###30, Call###5]", then "Buy milk###30, Call###5", then splits into
        // "Buy milk###30" and " Call###5".
        String[] array = datenAuslesen.toString().replace("[", "").replace("]", "").split(",");
        int reichweite = array.length;

        // The check uses groesse and not reichweite, because an empty list flattens to "" and
        // split still returns one empty element, which would fail at terilarray[1].
        if (groesse > 0) {
            listToDo = new ArrayList<>();

            for (int i = 0; i <= reichweite - 1; i++) {
                // Each piece must hold "###" followed by an integer; otherwise the index or
                // parseInt below throws, and nothing here catches it.
                String[] terilarray = array[i].split("###");
                String current1 = terilarray[0];
                StringBuilder mainTitleTemp = new StringBuilder(current1);
                // Removes the one space that ", " in toString puts before every entry after the
                // first, so " Call###5" yields the title "Call" and the number 5.
                if (mainTitleTemp.length() > 0 && mainTitleTemp.charAt(0) == ' ') {
                    mainTitleTemp.deleteCharAt(0);
                }
                String mainTitle = mainTitleTemp.toString();
                int time = Integer.parseInt(terilarray[1]);
                listToDo.add(new zz_to_do_liste_kategorie(time, mainTitle));

                //bauen
                RecyclerView rv = findViewById(R.id.rv);
                // A new adapter is built on every pass of the loop; after the last pass it holds
                // every parsed entry.
                b_zz_to_do_liste_kategorieAdapter_en kategorieAdapter = new b_zz_to_do_liste_kategorieAdapter_en(b_zz_to_do_liste_en.this, listToDo);
                rv.setLayoutManager(new GridLayoutManager(b_zz_to_do_liste_en.this, 1));
                rv.setAdapter(kategorieAdapter);
            }
        } else {
            RecyclerView rv = findViewById(R.id.rv);
            // This adapter reports zero items, so RecyclerView never asks it for a view holder and
            // the null return is never used; it only clears entries shown earlier.
            RecyclerView.Adapter kategorieAdapter = new RecyclerView.Adapter() {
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
            rv.setLayoutManager(new GridLayoutManager(b_zz_to_do_liste_en.this, 1));
            rv.setAdapter(kategorieAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Reloading here shows entries added on the add screen after returning to this one.
        updateeintraege();

        musicPlayer();

        // Runs after the refresh and the music setup, so a pending "home" or "einst" flag closes
        // this screen as soon as it comes back to the front.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Shows and wires the music bar when the playing flag is 1, adopting a playing registry player
     * if there is one; otherwise hides the bar.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again on each click because pausing sets it to 0 after this
                    // listener is attached.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(b_zz_to_do_liste_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        // The current player is added to the registry before this screen starts
                        // the full player and finishes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(b_zz_to_do_liste_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // This reassigns the same preferences file that onCreate opened, so later reads see
            // the same keys.
            sharedPreferences = b_zz_to_do_liste_en.this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            //Wenn schon Musik abgespielt wird, den letzten Mediaplayer aus der Registry übernehmen
            for (MediaPlayer mPcheck : MediaPlayerRegistry.mList) {
                if (mPcheck != null) {
                    try {
                        if (mPcheck.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();
            String daten = "";
            try {
                daten = sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>()));
                datenAuslesen = (ArrayList<String>) (speichern_von_arrays.deserialize(daten));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a saved index, or with one beyond the list, playback starts from the last
                // entry.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Entries are split on the fixed separator: part 0 is the title and part 2 is the
                // URL; any "[" is removed from the title and any "]" from the URL.
                String daten2 = datenAuslesen.get(position);
                String daten3[] = daten2.split("~a#ü#ü#y~");
                titel = daten3[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = daten3[2];
                url = url.replace("]", "");

            } else {
                // With no stored tracks, titel and url keep whatever values they had before, and
                // the buttons below are still wired.
                Toast.makeText(b_zz_to_do_liste_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // In practice 0 means playing, so the next click pauses; 1 means paused; 2 means no
            // usable player, so the next click builds a new one.
            startOderStop = 0; //0 = pause, 1 = start, 2 = letztes lied is zu ende
            // The bar is shown only when the flag is already 1, so this write keeps it at 1 and
            // matches the pause icon set next.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView playButton = findViewById(R.id.imageView18);
            playButton.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no player to pause, state 2 is chosen so that the next click builds and
                    // starts a new player instead of calling start on null.
                    if (startOderStop == 0) {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            startOderStop = 1;
                        } else {
                            startOderStop = 2;
                        }
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView playButton = findViewById(R.id.imageView18);
                        playButton.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView playButton = findViewById(R.id.imageView18);
                        playButton.setImageResource(R.drawable.pause);
                    } else {
                        // A new player is needed here because the finished one was released or
                        // left completed. position moves to the last entry, which is started.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String daten2 = datenAuslesen.get(position);
                        String daten3[] = daten2.split("~a#ü#ü#y~");
                        titel = daten3[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = daten3[2];
                        url = url.replace("]", "");
                        try {
                            // If the source cannot be set, the new player is released and state 2
                            // is kept, so the next click tries again from the last entry.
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
                        // Only a player whose source was set is registered; its index is saved and
                        // nextSong attaches the completion handler.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;

                        ImageView playButton = findViewById(R.id.imageView18);
                        playButton.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Steps back one entry and starts it, trying one more entry back if the first source
            // cannot be set.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A player is released before it is replaced, because a released MediaPlayer
                    // cannot be reused.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    // Moves to the previous index and wraps from the first to the last; with 3
                    // tracks, position 0 becomes 2.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView playButton = findViewById(R.id.imageView18);
                    playButton.setImageResource(R.drawable.pause);

                    // The previous track's title and URL are loaded before a fresh player is built
                    // for them.
                    String daten2 = datenAuslesen.get(position);
                    String daten3[] = daten2.split("~a#ü#ü#y~");
                    titel = daten3[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = daten3[2];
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

                        // stop on a player that never prepared throws IllegalStateException, which
                        // is caught so that release still runs.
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

                        playButton.setImageResource(R.drawable.pause);

                        // The retry loads the entry one more step back, using the same title and
                        // URL split.
                        String daten4 = datenAuslesen.get(position);
                        String daten5[] = daten4.split("~a#ü#ü#y~");
                        titel = daten5[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = daten5[2];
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
                        } catch (IOException b) {
                            b.printStackTrace();
                            startOderStop = 2;
                            playButton.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // The player is added to the registry whether or not preparation has finished;
                    // onPrepared starts it later.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The old index is removed and the new one written, so "positionMusicPlayerSP"
                    // always holds the index of the track last started.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // The new player needs its own completion handler; the released one's handler
                    // no longer fires.
                    nextSong();
                }
            });

            // Mirrors the previous button but steps forward through the list.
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
                    // Moves to the next index and wraps from the last to the first; with 3 tracks,
                    // position 2 becomes 0.
                    if (datenAuslesen != null) {
                        if (position < datenAuslesen.size() - 1) {
                            position = position + 1;
                        } else {
                            position = 0;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView playButton = findViewById(R.id.imageView18);
                    playButton.setImageResource(R.drawable.pause);

                    String daten2 = datenAuslesen.get(position);
                    String daten3[] = daten2.split("~a#ü#ü#y~");
                    titel = daten3[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = daten3[2];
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

                        playButton.setImageResource(R.drawable.pause);

                        String daten4 = datenAuslesen.get(position);
                        String daten5[] = daten4.split("~a#ü#ü#y~");
                        titel = daten5[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = daten5[2];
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
                        } catch (IOException f) {
                            f.printStackTrace();
                            startOderStop = 2;
                            playButton.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // Registration and saving follow the same order as in the previous button.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
        } else {
            // With playback flagged as stopped, the bar stays hidden and none of the music
            // listeners are attached.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the completion handler on mediaPlayer, which must be non-null; the handler builds the
     * next player and calls nextSong again, so each track starts the next one on completion.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read at each completion, so a change to it takes effect when the
                // current track ends.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) { //iteriert nacheinander durch das SharedPreferences array
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }

                    if (datenAuslesen != null) {
                        // Mode 0 walks down to index 0 and stops there: with 3 tracks and position
                        // 2, it plays 1, then 0, then sets info to 0.
                        if (position - 1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position = position - 1;
                                info = 1;
                            } else {
                                info = 0;
                            }
                        } else {
                            info = 0;
                        }
                    }
                    // Only info 1 starts another track; the chosen index was already written to
                    // position above.
                    if (info == 1) {
                        String daten2 = datenAuslesen.get(position);
                        String daten3[] = daten2.split("~a#ü#ü#y~");
                        titel = daten3[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = daten3[2];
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

                        // Attaches the handler to the newly built player, so the chain goes on
                        // until index 0 finishes.
                        nextSong();
                    } else { //Wenn die Liste komplett durchlaufen wurde, also bei Element 0 ist
                        // After the last track, playback stops: state 2 makes the next play click
                        // rebuild a player, and the flag and icon show that playback has stopped.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView playButton = findViewById(R.id.imageView18);
                        playButton.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) { //iteriert immer wieder durch die Liste
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position = position - 1;
                        }
                    }

                    // Mode 1 moves down with wraparound: position 0 becomes the last index, so
                    // playback never stops on its own.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String daten2 = datenAuslesen.get(position);
                    String daten3[] = daten2.split("~a#ü#ü#y~");
                    titel = daten3[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = daten3[2];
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
                } else if (wiedergabe == 2) { //spielt immer das gleiche Lied
                    // Mode 2 keeps position unchanged and rebuilds a player for the same entry;
                    // any other mode value leaves the finished player as it is.
                    mediaPlayer.release();

                    String daten2 = datenAuslesen.get(position);
                    String daten3[] = daten2.split("~a#ü#ü#y~");
                    titel = daten3[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = daten3[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The prepared listener is attached even if setting the source failed, in
                    // which case onPrepared never fires and this track does not start.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });

                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Re-attaching the handler makes the same track repeat after each completion
                    // for as long as the mode stays 2.
                    nextSong();
                }
            }
        });
    }
}
