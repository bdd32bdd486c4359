/*
 * A confirmation screen that removes a group of stored preference keys when its yes button is
 * pressed, then closes; the group is chosen by an integer extra, and the no button just closes.
 * The home and settings buttons also close it, but first leave a flag in the shared preference
 * store, and onResume finishes any resumed instance while either flag is 1. It also hosts a
 * compact music bar. On each resume, musicPlayer reads a serialized track list from the same store
 * and wires play/pause, previous and next buttons, each of which builds a new MediaPlayer per
 * track. nextSong attaches a completion listener that picks the following track by a stored
 * playback mode and re-attaches itself to every new player, so playback chains on without further
 * calls.
 */
package com.ixmenix.inture_finally;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class b_daten_loeschen_en extends AppCompatActivity {

    /**
     * One private store, named "com.ixmenix.new_app", holds the deletable data, the navigation
     * flags and all music-bar state.
     */
    SharedPreferences sharedPreferences;

    TextView tv;

    /**
     * Selects which group of keys the yes button removes: 0 to 7 each clear one area, and 8 clears
     * every key of those cases together.
     */
    int welcherEintrag;

    ImageView home;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;

    Intent intent;

    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zz_to_do_liste_loeschen_en);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Deletion, the navigation flags and the music state all go through this same store, so it
        // must be fetched before any listener below runs.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        // A missing extra defaults to 0, so an intent without it leads to the nutrition keys of
        // case 0 being deleted on confirmation.
        welcherEintrag = getIntent().getIntExtra("wasSollGeloeschtWerden", 0);

        tv = findViewById(R.id.textView7);

        // Only the delete-all case replaces the question text; every other value keeps the text
        // from the layout.
        if (welcherEintrag == 8) {
            tv.setText("Do you really want to delete all entries?");
        }

        // The switch runs only on the confirming click, so nothing is removed until the user
        // agrees. A value outside 0 to 8 matches no case, removes nothing and still closes the
        // screen.
        findViewById(R.id.ja).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (welcherEintrag) {
                    case 0:
                        // Each removal uses its own editor and apply, so every key is written back
                        // asynchronously and on its own.
                        sharedPreferences.edit().remove("datenBereitsGegessen").apply();
                        sharedPreferences.edit().remove("datenKalorien").apply();

                        sharedPreferences.edit().remove("proteineNW").apply();
                        sharedPreferences.edit().remove("kalorienNW").apply();
                        sharedPreferences.edit().remove("kohlenhydrateNW").apply();
                        sharedPreferences.edit().remove("fettNW").apply();
                        sharedPreferences.edit().remove("NWAktiv").apply();

                        break;

                    case 1:
                        sharedPreferences.edit().remove("notizen").apply();
                        break;

                    case 2:
                        sharedPreferences.edit().remove("to_do_liste").apply();
                        break;

                    case 3:
                        sharedPreferences.edit().remove("days_counter").apply();
                        break;

                    case 4:
                        sharedPreferences.edit().remove("finanzen").apply();
                        sharedPreferences.edit().remove("finanzen_dauerauftrag").apply();

                        break;

                    case 5:
                        sharedPreferences.edit().remove("stundenplaner").apply();
                        sharedPreferences.edit().remove("schonHinzugefuegt").apply();

                        break;

                    case 6:
                        sharedPreferences.edit().remove("einkaufsliste_kaufen").apply();
                        sharedPreferences.edit().remove("einkaufsliste_besorgt").apply();
                        break;

                    case 7:
                        sharedPreferences.edit().remove("counter").apply();
                        break;

                    // Removes the union of the keys from cases 0 to 7. A key added to one of those
                    // cases has to be added here as well, or delete-all will leave it behind.
                    case 8:
                        tv.setText("Do you really want to delete all entries?");

                        sharedPreferences.edit().remove("datenBereitsGegessen").apply();
                        sharedPreferences.edit().remove("datenKalorien").apply();
                        sharedPreferences.edit().remove("notizen").apply();
                        sharedPreferences.edit().remove("to_do_liste").apply();
                        sharedPreferences.edit().remove("days_counter").apply();
                        sharedPreferences.edit().remove("finanzen").apply();
                        sharedPreferences.edit().remove("finanzen_dauerauftrag").apply();
                        sharedPreferences.edit().remove("stundenplaner").apply();
                        sharedPreferences.edit().remove("schonHinzugefuegt").apply();
                        sharedPreferences.edit().remove("einkaufsliste_kaufen").apply();
                        sharedPreferences.edit().remove("einkaufsliste_besorgt").apply();
                        sharedPreferences.edit().remove("counter").apply();


                        sharedPreferences.edit().remove("proteineNW").apply();
                        sharedPreferences.edit().remove("kalorienNW").apply();
                        sharedPreferences.edit().remove("kohlenhydrateNW").apply();
                        sharedPreferences.edit().remove("fettNW").apply();
                        sharedPreferences.edit().remove("NWAktiv").apply();

                        break;
                }

                finish();
            }
        });

        findViewById(R.id.nein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Closes this screen and records home=1 in the store. Because the flag persists, onResume
        // here and in any screen that checks it will finish while it stays 1.
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();

                sharedPreferences.edit().putInt("home", 1).apply();

            }
        });

        // Works like the home button but sets the einst flag, which onResume checks only when home
        // is not 1.
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();

                sharedPreferences.edit().putInt("einst", 1).apply();

            }
        });

        // Opens the voice input screen on top of this one. On return, onResume clears
        // sprachassistentText before anything else.
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_daten_loeschen_en.this, b_y_sprachassistent_input_en.class);

                startActivity(intent);
            }
        });

        // By default the music bar is hidden and the other bar shown; musicPlayer in onResume
        // swaps them when the stored play flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing this key on every resume means no voice text survives into the next visit.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        musicPlayer();

        // Checked after musicPlayer, so the music bar is still set up before the screen closes
        // itself.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }


    TextView textViewTitel;

    MediaPlayer mediaPlayer;

    /**
     * Index into datenAuslesen of the current track. It is saved to positionMusicPlayerSP whenever
     * a new track starts.
     */
    int position;
    String titel;
    String url;

    /**
     * Play button state: 0 means playing, 1 means paused by the user, and 2 means stopped, either
     * after the list ended or after a data source failed. State 2 makes the next press build a
     * fresh player.
     */
    int startOderStop;

    /**
     * Tracks as strings, each split by the separator literal. Part 0 is the title, part 2 is the
     * address, and part 1 is not read here.
     */
    ArrayList<String> datenAuslesen;

    /**
     * Does its work only when the stored play flag is 1. It shows the music bar, adopts the player
     * of an ongoing playback, restores the saved track and wires the three control buttons. With
     * the flag at 0 it only restores the default bar visibility.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            // The click handler rechecks the flag at click time, so after a pause the full player
            // view is refused with a toast. The current mediaPlayer, which may still be null, is
            // added to the registry before the view opens.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

                        Intent intent = new Intent(b_daten_loeschen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        startActivity(intent);
                    } else
                        Toast.makeText(b_daten_loeschen_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                }
            });


            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);
            // If any registered player is playing, the registry's last entry becomes the current
            // player and gets the completion listener. The entry chosen is always the last one,
            // not necessarily the one found playing.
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


            datenAuslesen = new ArrayList<>();
            try {
                // The default is a serialized empty list, so a missing key yields an empty list.
                // That leads to the error toast, not to an exception.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {

                // Falls back to the last index when nothing is saved, and clamps out-of-range
                // values. For example, with 3 tracks and a saved 5, position becomes 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // The title loses "[" and the address loses "]". These brackets appear to come
                // from the outer characters of the stored entry.
                String[] teileMusic = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                titel = teileMusic[0];
                titel = titel.replace("[", "");

                textViewTitel.setText(titel);

                url = teileMusic[2];
                url = url.replace("]", "");

            } else
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();

            // The bar starts in the playing state with the pause icon and the flag written back as
            // 1, whether or not a player was found above.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A pause needs a player. If the state is 0 but mediaPlayer is null, control
                    // falls through to the else branch and a fresh player is built.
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
                        // Restarts from the last list entry rather than from the saved position.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] teileMusic = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                        titel = teileMusic[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = teileMusic[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparation runs asynchronously, and the listener starts playback
                            // once the player is ready. The listener is set after prepareAsync,
                            // within the same call.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            // On a failed data source the new player is released and the bar shows
                            // the play icon. State 2 lets the next press try again.
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(b_daten_loeschen_en.this.url);

                        // The new player is registered, its index saved, and it gets the
                        // completion listener, so it continues through nextSong when the track
                        // ends.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    }
                }
            });


            // Previous button. It steps back one index and wraps from 0 to the last index; for
            // example, with 3 tracks, position 0 becomes 2.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old player is stopped and released before a new one is created.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        if (position > 0)
                            position--;
                        else
                            position = datenAuslesen.size() - 1;
                    }

                    // The bar is set to playing before the track is even prepared. A failure in
                    // the retry below switches it to the play icon.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String[] teileMusic = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                    titel = teileMusic[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = teileMusic[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    } catch (IOException e) {
                        // If setDataSource throws, the player steps back one more entry and
                        // retries once with a fresh player. A second failure shows the play icon.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else
                            position--;

                        // The retry applies the same backward step with wrap-around. With 3 tracks
                        // and a failure at index 1, the retry goes to index 0.
                        if (datenAuslesen != null) {
                            if (position > 0)
                                position--;
                            else
                                position = datenAuslesen.size() - 1;
                        }

                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        String[] teileMusic2 = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                        titel = teileMusic2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = teileMusic2[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            // After two failures in a row the method returns before registering
                            // the player or saving the position.
                            return;
                        }
                    }

                    System.out.println(b_daten_loeschen_en.this.url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Only the put that follows decides the stored value; the saved index always
                    // matches the track just started.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Next button. It steps forward one index and wraps from the last index to 0; for
            // example, with 3 tracks, position 2 becomes 0.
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
                        if (position < datenAuslesen.size() - 1)
                            position++;
                        else
                            position = 0;
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String[] teileMusic = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                    titel = teileMusic[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = teileMusic[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else
                            position++;

                        // The retry applies the same forward step with wrap-around. With 3 tracks
                        // and a failure at index 1, the retry goes to index 2.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1)
                                position++;
                            else
                                position = 0;
                        }

                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        String[] teileMusic2 = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                        titel = teileMusic2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = teileMusic2[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                    }

                    System.out.println(b_daten_loeschen_en.this.url);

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
     * info marks whether mode 0 found a lower track to play. wiedergabe holds the playback mode
     * read from positionMusicPlayerWiedergabe when a track ends.
     */
    int info, wiedergabe;

    /**
     * Sets a completion listener on the current mediaPlayer field; each branch that starts a new
     * player calls this again, keeping the chain going. It must run after mediaPlayer holds the
     * player whose end should trigger the next track.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read at each track's end, so changing the stored value affects the
                // next transition. A value other than 0, 1 or 2 makes the listener do nothing.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else
                        position--;

                    if (datenAuslesen != null) {
                        // Mode 0 walks toward index 0 and stops there. For example, with 3 tracks
                        // at position 2 it plays 1, then 0, and then the end branch runs.
                        if (position - 1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            } else
                                info = 0;
                        } else
                            info = 0;

                    }

                    if (info == 1) {
                        String[] teileMusic = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                        titel = teileMusic[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = teileMusic[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        System.out.println(b_daten_loeschen_en.this.url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // At the start of the list playback stops. The flag becomes 0 and the play
                        // icon is shown, so the next press takes the fresh-player path.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0)
                            position--;
                    }

                    // Mode 1 also walks downward but wraps from 0 to the last index, so playback
                    // loops through the whole list.
                    if (datenAuslesen != null) {
                        if (position > 0)
                            position--;
                        else
                            position = datenAuslesen.size() - 1;
                    }

                    String[] teileMusic = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                    titel = teileMusic[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = teileMusic[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    System.out.println(b_daten_loeschen_en.this.url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                } else if (wiedergabe == 2) {
                    // Mode 2 repeats the same entry: the finished player is released and a new one
                    // plays the same position again.
                    mediaPlayer.release();

                    String[] teileMusic = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                    titel = teileMusic[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = teileMusic[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Here the prepared listener is attached even when setDataSource failed. The
                    // player is still registered and chained as in the other modes.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer player) {
                            player.start();
                        }
                    });

                    System.out.println(b_daten_loeschen_en.this.url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();


                    nextSong();
                }
            }
        });
    }

}
