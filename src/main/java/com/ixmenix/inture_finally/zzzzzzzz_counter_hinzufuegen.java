/*
 * Lets the user enter a title and pick one of twelve colours, then appends a record to the
 * serialized string list stored under "counter" in the shared preferences and closes. The record
 * holds the title, a separator, the colour's drawable id, another separator and 0. The same screen
 * hosts a compact music bar. When "musicPlayerPauseUndPlay" is 1, musicPlayer reads the
 * "music_player" list, shows the current title and wires the play/pause, previous and next
 * buttons. nextSong chains a completion listener onto each new MediaPlayer, so playback continues
 * by the mode stored in "positionMusicPlayerWiedergabe", while players are shared through
 * MediaPlayerRegistry.mList and the current index is kept as "positionMusicPlayerSP".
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

public class zzzzzzzz_counter_hinzufuegen extends AppCompatActivity {
    /**
     * farbe holds the drawable resource id written into the saved record, and farben is the
     * selected colour index that farbenUpdate maps to it. info is the flag set by the sequential
     * completion branch, where 1 means another entry is left to play.
     */
    int farbe, farben, p, info;
    RelativeLayout sprachasisstentBTN;
    TextView textViewTitel;
    MediaPlayer mediaPlayer;
    /**
     * datenAuslesen is the music entry list read from "music_player". datenAuslesen2 is the
     * counter list that the save button appends to and writes back.
     */
    ArrayList<String> datenAuslesen, datenAuslesen2;
    ImageView home, einstellungen, anzeigeButton;
    /**
     * wiedergabe is the playback mode read at each track end: 0 steps down to index 0 and stops, 1
     * steps down and wraps, 2 repeats. startOderStop is 0 while playing, 1 when paused and 2 when
     * stopped, where play must build a new player. anzeige is 1 while the large colour panel is
     * open.
     */
    int wiedergabe, startOderStop, anzeige;
    /**
     * Index of the current entry in datenAuslesen; each track change updates it and stores it
     * under "positionMusicPlayerSP".
     */
    int position;
    String url, titel;
    SharedPreferences sharedPreferences;
    EditText editText;
    CardView grosseAnzeige, kleineAnzeige;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzzz_counter_hinzufuegen);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Every key read and written here, for both the counter list and the music bar, lives in
        // this one private preferences file.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        //Anzeige:
        grosseAnzeige = findViewById(R.id.cardView3);
        kleineAnzeige = findViewById(R.id.cardView4);
        anzeigeButton = findViewById(R.id.button22);
        // Starts collapsed, with only the small card visible and the arrow pointing down; anzeige
        // keeps its default 0 to match.
        kleineAnzeige.setVisibility(View.VISIBLE);
        grosseAnzeige.setVisibility(View.GONE);
        anzeigeButton.setImageResource(R.drawable.down);
        anzeigeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two cards, and anzeige records which one is open. One press
                // expands with the arrow up, and the next collapses with the arrow down.
                if (anzeige == 1) {
                    anzeige = 0;
                    grosseAnzeige.setVisibility(View.GONE);
                    kleineAnzeige.setVisibility(View.VISIBLE);
                    anzeigeButton.setImageResource(R.drawable.down);
                } else {
                    anzeige = 1;
                    grosseAnzeige.setVisibility(View.VISIBLE);
                    kleineAnzeige.setVisibility(View.GONE);
                    anzeigeButton.setImageResource(R.drawable.up);
                }
            }
        });

        //Farben
        tranzparent();
        // The initial selection is colour 1: all checkmarks are cleared first, then both cells of
        // the first entry get one, matching farben = 1 and the blue drawable from farbenUpdate.
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farben = 1;

        farbenUpdate();


        editText = findViewById(R.id.editText14);

        // farbe is set to blue directly; with farben at 1 this is the same value farbenUpdate
        // produced.
        farbe = R.drawable.blau;

        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farben = 1;

        datenAuslesen2 = new ArrayList<>();

        try {
            // When the key is absent, the serialized form of an empty list is the default input.
            // If deserialization throws IOException, datenAuslesen2 remains the empty list created
            // just above.
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }


        findViewById(R.id.weiter3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty title is rejected with a toast and the screen stays open.
                // Whitespace-only text passes, because only isEmpty is checked.
                if(!editText.getText().toString().isEmpty()){
                    // Record layout is title, separator, farbe, separator, 0. For example, title
                    // "Wasser" with colour 2 stores "Wasser", the separator, the gruen drawable
                    // id, the separator and "0".
                    datenAuslesen2.add(editText.getText().toString() + "~a#ü#ü#y~"  + farbe + "~a#ü#ü#y~" + 0);

                    try {
                        // The whole list, earlier entries included, is serialized back under
                        // "counter". apply updates the in-memory preferences at once and writes to
                        // disk in the background.
                        sharedPreferences.edit().putString("counter", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The screen closes even when serialization failed and nothing was stored.
                    finish();
                } else {
                    Toast.makeText(zzzzzzzz_counter_hinzufuegen.this, "Bitte gebe einen Titel ein!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        //Home:
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules closing, so the flag write below still runs. This screen's
                // own onResume also finishes while "home" is 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        //Einstellungen
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the settings screen on top of this one. The flag it writes is
                // "einstAktiv", while onResume here checks "einst".
                Intent toy = new Intent(zzzzzzzz_counter_hinzufuegen.this, einstellungen.class);
                startActivity(toy);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });


        //Sprachassisstent:
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the voice input screen. When this screen returns to the front, onResume
                // clears "sprachassistentText".
                Intent toy = new Intent(zzzzzzzz_counter_hinzufuegen.this, y_sprachassistent_input.class);
                startActivity(toy);
            }
        });


        // The music bar starts hidden and the default footer shown. musicPlayer, called from
        // onResume, swaps them when music is flagged as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A local preferences handle for the same file shadows the field here.
        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // Drops any stored voice input text each time the screen comes back to the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // The music bar is rebuilt before the exit checks, so this runs even when the flags below
        // close the screen.
        musicPlayer();
        // If "home" is 1 the screen closes; otherwise it closes when "einst" is 1. Neither flag is
        // reset here.
        if(sharedPreferences.getInt("home", 0) == 1){
            finish();
        } else {
            if(sharedPreferences.getInt("einst", 0) == 1) {
                finish();
            }
        }
    }


    /**
     * Builds the music bar from shared state. Each call registers all click listeners again,
     * replacing those set on the previous resume.
     */
    public void musicPlayer() {


        // The bar is shown only when "musicPlayerPauseUndPlay" is 1. Otherwise the else branch
        // hides it, and none of the listeners below are attached.
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);

            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read again at click time, because pausing in this bar sets it to
                    // 0 after the listener was attached.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(zzzzzzzz_counter_hinzufuegen.this, zzzzzzzzzz_music_player_aufruf.class);
                        // The current player goes into the shared registry as its newest entry
                        // before the full player screen opens, and this screen then closes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(zzzzzzzz_counter_hinzufuegen.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Looks for any registered player that is still playing. When one is found,
            // mediaPlayer becomes the last registered player rather than mp itself, and nextSong
            // attaches the completion handler to it. isPlaying on a released player throws
            // IllegalStateException, which the catch absorbs so the loop goes on.
            for (MediaPlayer mp : MediaPlayerRegistry.mList) {
                try {
                    if (mp != null) {
                        if (mp.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            datenAuslesen = new ArrayList<>();

            try {
                // Loads the music entry list, with the serialized form of an empty list as the
                // default when the key is absent.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }


            // A null or empty list shows an error toast, and titel and url then keep their earlier
            // values.
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a valid stored position the last entry is used.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                // A stored index that no longer fits is clamped to the last entry; for example, 5
                // stored with 3 entries becomes 2.
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Field 0 of an entry is the title and field 2 the URL; field 1 is not read here.
                // Every '[' in the title and every ']' in the URL is removed.
                String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = split[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = split[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // Opening the bar assumes playback is running, so it sets state 0, flag 1 and the
            // pause icon.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageButton = findViewById(R.id.imageView18);
            imageButton.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There are three cases. State 0 with a player pauses it, and state 1 resumes
                    // the same player. Anything else, such as state 2 after a stop or failure or
                    // state 0 with no player, builds a new player.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        // State 1 is set only in the branch above, right after pausing an existing
                        // player.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);



                    } else {

                        // A fresh start always begins at the last entry of the list, whatever
                        // position was stored.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once. The prepared listener attached right
                            // after it starts playback once loading has finished.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a bad data source the new player is released and state 2 and the
                            // play icon are set. The method then returns before the player is
                            // registered or the position stored.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // Registering makes this the newest registry entry, which the playing
                        // check in musicPlayer picks up on the next resume.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        // Attaches the completion handler, so the track that just started leads
                        // into the next one according to the playback mode.
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });


            // Previous: stops and releases the current player, moves the index back by one,
            // wrapping from 0 to the last entry, then starts a new player for that entry. With 3
            // entries, position 0 becomes 2, and 2 becomes 1.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mediaPlayer != null) {
                        try {
                            // stop throws IllegalStateException in player states that do not allow
                            // it; catching it lets release still run.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position -= 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    // The pause icon and flag 1 are set before loading starts, so the bar shows
                    // playing while the new track prepares.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageButton = findViewById(R.id.imageView18);
                    imageButton.setImageResource(R.drawable.pause);

                    String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = split[2];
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
                        // On a data source failure the handler steps back once more and tries the
                        // next entry. A second failure stops with the play icon.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position -= 1;
                        }

                        // For example, with 3 entries starting at 2, the handler first tries 1
                        // and, if that fails, 0.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position -= 1;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        imageButton.setImageResource(R.drawable.pause);

                        String[] split1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split1[2];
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
                            // After the second failure the handler returns without registering the
                            // player or storing the position.
                            startOderStop = 2;
                            imageButton.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The stored index becomes the entry now loading, so the next resume shows
                    // that title.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            // Next works like the previous button, except the index moves up by one and wraps from
            // the last entry to 0. With 3 entries, position 2 becomes 0.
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
                        if (position < datenAuslesen.size() - 1) {
                            position += 1;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageButton = findViewById(R.id.imageView18);
                    imageButton.setImageResource(R.drawable.pause);

                    String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = split[2];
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
                        // On a data source failure the handler steps forward once more and tries
                        // that entry. A second failure stops with the play icon.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position += 1;
                        }

                        // For example, with 3 entries starting at 1, the handler first tries 2
                        // and, if that fails, 0.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position += 1;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        imageButton.setImageResource(R.drawable.pause);

                        String[] split1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split1[2];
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
                            imageButton.setImageResource(R.drawable.play);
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
            // When music is not flagged as playing, the bar is hidden and the default footer
            // shown.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }



    /**
     * Installs a completion listener on the current mediaPlayer. Each branch that starts another
     * track builds a new player and calls nextSong again, so the listener passes from player to
     * player until the sequential mode runs out. The mode is read when a track ends, so a changed
     * "positionMusicPlayerWiedergabe" takes effect at the next track end.
     */
    public void nextSong() {

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {


                // A mode other than 0, 1 or 2 matches no branch, so nothing further is started.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                // Mode 0 plays down through the list and stops after index 0. With position 2 it
                // plays 1, then 0, then sets state 2, flag 0 and the play icon.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else position -= 1;

                    if (datenAuslesen != null) {
                        if (position - 1 >= 0) {
                            // An index at or past the end of the list also ends playback instead
                            // of stepping.
                            if (position < datenAuslesen.size()) {
                                position -= 1;
                                info = 1;
                            } else {
                                info = 0;
                            }
                        } else {
                            info = 0;
                        }
                    }

                    String[] split4;

                    if (info == 1) {
                        split4 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split4[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split4[2];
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
                        // Chains the handler onto the new player, so the sequence continues when
                        // this track ends.
                        nextSong();
                    } else {
                        // With nothing left, the bar switches to stopped state, so the next play
                        // press builds a new player at the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }

                } else if (wiedergabe == 1) {
                    // Mode 1 loops downward: the index drops by one per track and wraps from 0 to
                    // the last entry, so with 3 entries it runs 2, 1, 0, 2 and onward.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position -= 1;
                        }
                    }

                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position -= 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String split[] = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = split[2];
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
                    // Mode 2 repeats the current entry: the finished player is released, position
                    // stays as it is, and a new player for the same URL is built and chained.
                    mediaPlayer.release();
                    String[] split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = split[2];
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


    /**
     * Maps the colour index farben to a drawable id in farbe. Both 0 and 1 give blue, and a value
     * outside 0 to 12 leaves farbe unchanged.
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
        }
    }

    /**
     * Clears the checkmark from all 24 colour cells, each rlN cell and its rlN_3 counterpart, so
     * the following selection shows exactly one marked entry in each set.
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
     * The twelve handlers eins to zwoelf share one pattern and take a View, the signature of a
     * layout onClick handler. Each clears all marks, marks both cells of its entry, sets farben,
     * refreshes farbe, then collapses the panel through color.
     */
    public void eins(View view){
        tranzparent();
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farben = 1;
        farbenUpdate();
        color();
    }
    public void zwei(View view){
        tranzparent();
        findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl2_3).setBackgroundResource(R.drawable.harken);
        farben = 2;
        farbenUpdate();
        color();
    }
    public void drei(View view){
        tranzparent();
        findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl3_3).setBackgroundResource(R.drawable.harken);
        farben = 3;
        farbenUpdate();
        color();
    }
    public void vier(View view){
        tranzparent();
        findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl4_3).setBackgroundResource(R.drawable.harken);
        farben = 4;
        farbenUpdate();
        color();
    }
    /**
     * Entries 5 and 9, mapped to gelb and weiss, use the harken_schwarz checkmark instead of
     * harken.
     */
    public void fuenf(View view){
        tranzparent();
        findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
        findViewById(R.id.rl5_3).setBackgroundResource(R.drawable.harken_schwarz);
        farben = 5;
        farbenUpdate();
        color();
    }
    public void sechs(View view){
        tranzparent();
        findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl6_3).setBackgroundResource(R.drawable.harken);
        farben = 6;
        farbenUpdate();
        color();
    }
    public void sieben(View view){
        tranzparent();
        findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl7_3).setBackgroundResource(R.drawable.harken);
        farben = 7;
        farbenUpdate();
        color();
    }
    public void acht(View view){
        tranzparent();
        findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl8_3).setBackgroundResource(R.drawable.harken);
        farben = 8;
        farbenUpdate();
        color();
    }
    public void neun(View view){
        tranzparent();
        findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
        findViewById(R.id.rl9_3).setBackgroundResource(R.drawable.harken_schwarz);
        farben = 9;
        farbenUpdate();
        color();
    }
    public void zehn(View view){
        tranzparent();
        findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl10_3).setBackgroundResource(R.drawable.harken);
        farben = 10;
        farbenUpdate();
        color();
    }
    public void elf(View view){
        tranzparent();
        findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl11_3).setBackgroundResource(R.drawable.harken);
        farben = 11;
        farbenUpdate();
        color();
    }
    public void zwoelf(View view){
        tranzparent();
        findViewById(R.id.rl12).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl12_3).setBackgroundResource(R.drawable.harken);
        farben = 12;
        farbenUpdate();
        color();
    }

    /**
     * Puts the colour panel back in its collapsed state after a pick, and resets anzeige to 0 so
     * the next press of the arrow button expands it again.
     */
    public void color(){
        anzeige = 0;
        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);
        anzeigeButton.setImageResource(R.drawable.down);
    }
}
