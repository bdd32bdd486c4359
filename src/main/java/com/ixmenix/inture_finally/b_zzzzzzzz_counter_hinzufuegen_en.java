/*
 * Lets the user create a new counter entry. A typed title and one of twelve colour choices are
 * joined into a separator-delimited string, appended to the list stored under "counter" in the
 * "com.ixmenix.new_app" preferences, and then the screen closes. Colour state flows from a picker
 * method into farben, through farbenUpdate into farbe, and the save button reads farbe. The same
 * screen has a mini music bar, shown while "musicPlayerPauseUndPlay" is 1. It reads the track list
 * under "music_player", drives the mediaPlayer field and adds each player it creates to
 * MediaPlayerRegistry.mList. Playback moves from track to track because nextSong puts a completion
 * listener on each new player, and that listener calls nextSong again.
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

public class b_zzzzzzzz_counter_hinzufuegen_en extends AppCompatActivity {

    /**
     * Drawable resource id of the chosen colour; the saved entry stores this id, not the choice
     * index. It starts as blau, which matches choice 1.
     */
    int p, farbe = R.drawable.blau;
    /**
     * Index into datenAuslesen of the track shown in the music bar. musicPlayer clamps it and the
     * skip buttons wrap it, and it is written to "positionMusicPlayerSP" after each track change.
     */
    int position;
    String url, titel;
    /**
     * datenAuslesen2 holds the saved counter entries. datenAuslesen holds the music tracks; each
     * is a string whose field 0 is the title and field 2 the source passed to setDataSource.
     */
    ArrayList<String> datenAuslesen2, datenAuslesen;
    EditText editText;
    TextView textViewTitel;

    ImageView home, einstellungen, anzeigeButton;
    SharedPreferences sharedPreferences;
    CardView grosseAnzeige, kleineAnzeige;
    /**
     * Which card is visible: 0 shows the small card with a down arrow, 1 shows the large card with
     * an up arrow. It defaults to 0, which matches the visibility set in onCreate.
     */
    int anzeige;
    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" at each track end. Mode 0 steps
     * toward index 0 and stops there, 1 steps down and wraps to the last track, and 2 replays the
     * same track.
     */
    int wiedergabe;
    /**
     * Set only in mode 0 of the completion handler. It is 1 when a lower index exists to play next
     * and 0 when playback should stop; if datenAuslesen is null, it keeps its previous value.
     */
    int info;

    /**
     * Play-button state: 0 means playing, 1 means paused by the user, and 2 means there is no
     * usable player, so the next press builds a new one.
     */
    int startOderStop;
    /**
     * The player the bar controls. Each track change stops and releases it, then replaces it with
     * a new instance.
     */
    MediaPlayer mediaPlayer;

    RelativeLayout sprachasisstentBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzzzzzzz_counter_hinzufuegen_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every key this activity reads or writes ("counter", "home", "music_player" and the
        // player keys) lives in this one private preferences file.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        grosseAnzeige = findViewById(R.id.cardView3);
        kleineAnzeige = findViewById(R.id.cardView4);
        anzeigeButton = findViewById(R.id.button22);

        // Starts collapsed, with the small card visible and the large card gone, in step with
        // anzeige's default of 0.
        kleineAnzeige.setVisibility(View.VISIBLE);
        grosseAnzeige.setVisibility(View.GONE);

        anzeigeButton.setImageResource(R.drawable.down);

        // Toggles between the two cards and swaps the arrow icon. After a colour pick, color()
        // forces the collapsed state again, whatever the toggle last chose.
        anzeigeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(anzeige == 1) {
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

        // Preselects colour 1: clears all twenty-four markers, checks both markers of choice 1 and
        // sets farbe through farbenUpdate, so saving without a pick stores blau.
        tranzparent();

        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farben = 1;
        farbenUpdate();



        editText = findViewById(R.id.editText14);

        //einfärben des hintergrundes
        farbe = R.drawable.blau;
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        findViewById(R.id.rl1_3).setBackgroundResource(R.drawable.harken);
        farben = 1;

        datenAuslesen2 = new ArrayList<>();
        try {
            // The default value is an empty list serialized the same way, so a missing key
            // deserializes to an empty list. If an IOException is thrown, the empty list from the
            // line above stays in use, and the next save writes only the new entry.
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("counter", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        findViewById(R.id.weiter3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a completely empty field is refused; text made only of spaces passes,
                // because the check does not trim.
                if (!editText.getText().toString().isEmpty()) {
                    //speichewrvorgang
                    datenAuslesen2.add(editText.getText().toString() + "~a#ü#ü#y~" + farbe + "~a#ü#ü#y~0");

                    try {
                        // The whole list, old entries plus the new one, is serialized and written
                        // back under the same key. apply updates the in-memory preferences at once
                        // and writes to disk in the background, so the value is readable right
                        // away even though finish follows.
                        sharedPreferences.edit().putString("counter", speichern_von_arrays.serialize(datenAuslesen2)).apply();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Closes without returning a result; the new entry reaches other code only
                    // through the "counter" preference.
                    finish();
                } else {
                    Toast.makeText(b_zzzzzzzz_counter_hinzufuegen_en.this, "Please enter a title!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        home = findViewById(R.id.home);
        // Also sets "home" to 1. onResume finishes this screen whenever that flag is 1, and
        // nothing in this class resets it to 0.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        // Opens the settings screen and sets "einstAktiv" to 1 in the shared preferences.
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzzzzzzz_counter_hinzufuegen_en.this, b_einstellungen_en.class);
                startActivity(intent);

                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        // Opens the voice assistant input. When this screen resumes, onResume removes
        // "sprachassistentText", so any text left under that key is dropped on return.
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzzzzzzz_counter_hinzufuegen_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // Default layout: music bar hidden, regular layout shown. musicPlayer, called from
        // onResume, swaps them when the music flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }


    /**
     * Runs after onCreate and on every return to this screen. musicPlayer runs before the finish
     * check, so the bar is rebuilt even when the screen is about to close.
     */
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        sharedPreferences.edit().remove("sprachassistentText").apply();

        musicPlayer();

        // A value of 1 under either "home" or "einst" closes this screen as soon as it becomes
        // visible again.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Rebuilds the music bar from preferences on each call. With the flag at 1 it swaps layouts,
     * picks up a playing player from the registry and loads the current track's title and source.
     * It then wires play/pause, previous and next; each call sets these listeners again, replacing
     * the earlier ones. With the flag at 0 it only shows the regular layout.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            // Tapping the title adds the current player to the registry, opens the full player
            // screen and closes this one. This only happens while the flag is still 1; otherwise a
            // toast explains why nothing happens.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(b_zzzzzzzz_counter_hinzufuegen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(b_zzzzzzzz_counter_hinzufuegen_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

            // Scans the registry for a player that reports isPlaying. When one does, the field is
            // set to the list's last element and gets the completion listener. isPlaying throws
            // IllegalStateException on a released player, so the catch logs it and the scan moves
            // on. Example: with [A released, B playing], A's call throws and is logged, and the
            // field becomes B.
            for (MediaPlayer h : MediaPlayerRegistry.mList) {
                if (h != null) {
                    try {
                        if (h.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);

                            nextSong();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // The track list is read like the counter list. A missing key or a failed
            // deserialization leaves an empty list, which leads to the error toast below with
            // title and source unchanged.
            datenAuslesen = new ArrayList<>();

            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Uses the saved index, defaulting to the last track, then clamps it. With 3
                // tracks, a stored 5 or -1 becomes 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Needs at least three fields, or positions[2] throws
                // ArrayIndexOutOfBoundsException. Any "[" is removed from the title and any "]"
                // from the source before use.
                String[] positions = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = positions[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);


                url = positions[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // Starts in the playing state, because this branch runs only when the flag is 1: state
            // 0, flag written as 1 again, pause icon shown.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pauses only when a player exists. With state 0 and a null player, control
                    // falls to the last branch, which builds a new player.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        // Resumes the player paused by the previous press and shows the pause icon
                        // again.
                        mediaPlayer.start();
                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    } else {
                        // Fallback that builds a player for the last track, not the saved index.
                        // If setDataSource fails, the player is released, the state becomes 2, the
                        // play icon shows, and nothing is registered or saved.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] positions = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = positions[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = positions[2];
                        url = url.replace("]", "");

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
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Registers the new player, saves its index, puts the completion listener
                        // on it and marks music as playing.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });
            // Previous track. The current player is stopped and released; stop throws
            // IllegalStateException in states where it is not allowed, and the catch lets release
            // run anyway. The index then steps back with wrap: with 4 tracks, 2 becomes 1 and 0
            // becomes 3.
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

                    if (datenAuslesen != null) {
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

                    // The bar shows the new title at once, before the player has finished
                    // preparing.
                    String[] positions = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = positions[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = positions[2];
                    url = url.replace("]", "");

                    // The new player prepares in the background and starts itself from onPrepared
                    // once ready.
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
                        // If the source is rejected, this player is released, the index steps back
                        // once more with the same wrap, and that track is tried once. Example with
                        // 4 tracks at index 1: 0 is tried first and fails, then 3. A second
                        // failure sets state 2, shows the play icon and returns before registering
                        // or saving the index.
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

                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;

                        imageView.setImageResource(R.drawable.pause);

                        String[] positions2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = positions2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = positions2[2];
                        url = url.replace("]", "");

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
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Registered so that a later musicPlayer scan can find this player.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Saves the index so the next musicPlayer call reopens this track.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Without this the new player would have no completion listener, and playback
                    // would stop at the end of the track.
                    nextSong();
                }
            });
            // Next track, the mirror of the previous button: the index steps forward with wrap, so
            // with 4 tracks, 3 becomes 0.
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
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] positions = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = positions[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = positions[2];
                    url = url.replace("]", "");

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
                        // On failure, releases this player, steps forward once more with wrap and
                        // tries that track once. A second failure sets state 2 and the play icon,
                        // then returns without registering or saving.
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

                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;

                        imageView.setImageResource(R.drawable.pause);

                        String[] positions2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = positions2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = positions2[2];
                        url = url.replace("]", "");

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
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // Saves the new index for the next musicPlayer call.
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
     * Puts a completion handler on whatever player the field holds when called, so it must run
     * after each new player is assigned. Every branch that creates a player calls nextSong again,
     * which keeps the chain going. The mode is read again at each completion, so a change to
     * "positionMusicPlayerWiedergabe" takes effect at the next track end. Mode values other than
     * 0, 1 or 2 do nothing.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 walks down and stops. With 3 tracks starting at 2, the steps are 2 to 1,
                // then 1 to 0. At 0, position - 1 is negative, so info becomes 0 and playback
                // ends.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        if ((position - 1) >= 0) {
                            // The upper check also sets info to 0 for an index at or past the list
                            // end, so that case stops instead of stepping down.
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
                        String[] positions = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = positions[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = positions[2];
                        url = url.replace("]", "");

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
                            e.printStackTrace();
                        }

                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        // Chains onto the new player so the walk continues at its end.
                        nextSong();
                    } else {
                        // End of list: the flag is set to 0, so the next musicPlayer call shows
                        // the regular layout instead of the bar. State 2 means the next play press
                        // builds a new player at the last track.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    // Mode 1 steps down with wrap, the same as the previous button: with 4 tracks,
                    // 0 becomes 3 and playback continues.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position--;
                        }
                    }

                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] positions = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = positions[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = positions[2];
                    url = url.replace("]", "");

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
                        e.printStackTrace();
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                } else if (wiedergabe == 2) {
                    // Mode 2 releases the finished player and loads the same index into a fresh
                    // one, so the track repeats until the mode changes.
                    mediaPlayer.release();

                    String[] positions = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = positions[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = positions[2];
                    url = url.replace("]", "");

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
     * Maps the choice index to a drawable id. Both 0 and 1 give blau, and any value outside 0 to
     * 12 leaves farbe unchanged.
     */
    public void farbenUpdate() {
        switch (farben) {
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
     * Clears all twenty-four markers, rl1 to rl12 and their _3 twins. After a picker then checks
     * its own pair, only one choice shows a mark on each card.
     */
    public void tranzparent() {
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
     * Index of the chosen colour, 1 to 12, set by the picker methods and turned into farbe by
     * farbenUpdate.
     */
    int farben;

    /**
     * Each picker takes a View so it can be used as a click handler. It clears the markers, checks
     * its own pair, sets farben to its number, updates farbe and collapses to the small card. zwei
     * to zwoelf follow this same pattern.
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

    public void fuenf(View view) {
        tranzparent();

        // Choices 5 and 9 mark their pair with harken_schwarz instead of harken.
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
     * Resets to the collapsed state, the same as the toggle's first branch, so picking a colour in
     * the large card returns to the small one.
     */
    public void color() {
        anzeige = 0;

        grosseAnzeige.setVisibility(View.GONE);
        kleineAnzeige.setVisibility(View.VISIBLE);

        anzeigeButton.setImageResource(R.drawable.down);
    }

}
