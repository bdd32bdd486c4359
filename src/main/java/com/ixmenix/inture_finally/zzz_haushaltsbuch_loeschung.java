/*
 * Asks the user to confirm deleting one entry from a list that is stored as a serialized string
 * under the "finanzen" preference, and also hosts a small music bar that controls a playlist kept
 * in the same preference file. Confirming removes the entry and reopens the list screen, while
 * declining or pressing back only reopens it. The navigation buttons set flags ("home",
 * "einstAktiv"), and onResume finishes this screen when "home" or "einst" is 1. On each onResume,
 * musicPlayer wires the bar, and every new MediaPlayer is added to the end of
 * MediaPlayerRegistry.mList. nextSong then gives each new player a completion listener that picks
 * the next track from the stored play mode.
 */
package com.ixmenix.inture_finally;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The fields below are shared by musicPlayer, its click listeners and the completion listener
 * built in nextSong, so each handler starts from the track, player and state that the previous one
 * left behind.
 */
public class zzz_haushaltsbuch_loeschung extends AppCompatActivity {
    ImageView home, einstellungen;
    SharedPreferences sharedPreferences;
    RelativeLayout sprachasisstentBTN;
    TextView textViewTitel;
    /**
     * Play mode, read from "positionMusicPlayerWiedergabe" each time a track completes: 0 walks
     * toward index 0 and then stops, 1 does the same but wraps to the last entry, and 2 repeats
     * the current entry.
     */
    int wiedergabe;
    /**
     * Playlist entries read from the "music_player" preference. Each entry is split at the
     * separator into pieces, with the title first and the URL third.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Index in datenAuslesen of the entry that is loaded or playing. It is written back to
     * "positionMusicPlayerSP" after every track change, so the next screen that opens the bar
     * resumes at the same entry.
     */
    int position;
    /**
     * The current player. It is replaced on every track change, never reused, and the old player
     * is released before or while the new one is created.
     */
    MediaPlayer mediaPlayer;
    String titel;
    String url;
    /**
     * State used by the play/pause button: 0 means playing, 1 means paused by the user, and 2
     * means stopped after the end of the playlist or after a data source failed.
     */
    int startOderStop;
    /**
     * Result of the mode-0 completion check: 1 when a lower index is left to play, 0 when playback
     * should stop. It is only set while datenAuslesen is non-null, so otherwise it keeps its
     * earlier value.
     */
    int info;
    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zz_to_do_liste_loeschen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The finance list, the navigation flags and the playlist all live in this one private
        // preference file, which onResume and musicPlayer open again.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        findViewById(R.id.ja).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> aufgabenSpeicherListe = new ArrayList<>();
                try {
                    // If the key is missing, the default passed in is a serialized empty list, so
                    // the same deserialize path runs on first use.
                    aufgabenSpeicherListe = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The extra counts from the end of the stored list, so 0 (also the default)
                // removes the last element. With 5 entries and sollGeloeschtWerden 1, index 5 - 1
                // - 1 = 3 is removed.
                aufgabenSpeicherListe.remove(aufgabenSpeicherListe.size() - 1 - getIntent().getIntExtra("sollGeloeschtWerden",0));
                try {
                    // The changed list is written back with apply under the same key, so the list
                    // screen opened next reads the shortened list.
                    sharedPreferences.edit().putString("finanzen", speichern_von_arrays.serialize(aufgabenSpeicherListe)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Starts the list screen as a new activity and finishes this one, so going back
                // from the list does not land on this confirmation again.
                Intent myIntent = new Intent(zzz_haushaltsbuch_loeschung.this, zzz_haushaltsbuch_loeschen.class);
                startActivity(myIntent);
                finish();
            }
        });

        findViewById(R.id.nein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining leaves the stored list untouched and returns to the list screen the
                // same way confirming does.
                Intent myIntent = new Intent(zzz_haushaltsbuch_loeschung.this, zzz_haushaltsbuch_loeschen.class);
                startActivity(myIntent);
                finish();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "home" flag is set but not cleared here; onResume of this class finishes
                // whenever it reads it as 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings opens on top of this screen, which stays in the back stack, and
                // "einstAktiv" records that settings was entered from here.
                Intent myIntent = new Intent(zzz_haushaltsbuch_loeschung.this, einstellungen.class);
                startActivity(myIntent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voice input screen without finishing; onResume drops any
                // "sprachassistentText" left behind when this screen comes back.
                Intent myIntent = new Intent(zzz_haushaltsbuch_loeschung.this, y_sprachassistent_input.class);
                startActivity(myIntent);
            }
        });

        // The screen starts with the music bar hidden and the other bar shown; musicPlayer swaps
        // them when the music flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the list screen as a new activity instead of the previous one on the stack.
        // super.onKeyDown is still called afterwards for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(zzz_haushaltsbuch_loeschung.this, zzz_haushaltsbuch_loeschen.class));
            finish();
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets "loeschenHaushaltsbuch" to 0 whenever this activity is destroyed, whichever
        // button closed it.
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 0).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears any stored voice input text so that a text from an earlier voice input does not
        // stay stored while this screen is shown again.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // This local variable hides the field but opens the same preference file, so the checks
        // below read the same values.
        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        // musicPlayer runs before the finish checks, so the bar is set up even when the screen
        // closes right afterwards.
        musicPlayer();

        // "home" is checked first; either flag set to 1 closes this screen, and both flags stay as
        // they are.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else {
            if (sharedPreferences.getInt("einst", 0) == 1) {
                finish();
            }
        }
    }

    public void musicPlayer() {
        // The bar is shown only when this flag is 1. It is written 1 when playback starts or
        // resumes, and 0 on a user pause or at the end of the playlist.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // Tapping the title hands the current player to the full player screen by adding it to
            // the registry, then finishes this screen; while the flag is 0 only a toast appears.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent myIntent = new Intent(zzz_haushaltsbuch_loeschung.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(myIntent);
                        finish();
                    } else {
                        Toast.makeText(zzz_haushaltsbuch_loeschung.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

            // Any player in the registry that is still playing makes the last registered player
            // the current one, since every new player is added at the end. nextSong then attaches
            // a completion listener here. isPlaying on a released player can throw
            // IllegalStateException, which the catch absorbs.
            for (MediaPlayer oneMediaPlayer : MediaPlayerRegistry.mList) {
                if (oneMediaPlayer != null) {
                    try {
                        if (oneMediaPlayer.isPlaying()) {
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
                // As with the finance list, a missing key falls back to a serialized empty list,
                // which leads to the toast below.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {

                // With no stored position, or one out of range, playback defaults to the last
                // entry. For example, 4 entries give index 3.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // An entry must split into at least three pieces, or parts[2] throws. Every "[" is
                // removed from the title and every "]" from the URL before use.
                String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = parts[0];

                titel = titel.replace("[", "");

                textViewTitel.setText(titel);

                url = parts[2];

                url = url.replace("]", "");
            } else {
                // An empty or unreadable playlist only shows a toast; the bar stays visible and
                // the buttons below still index into datenAuslesen.
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // When the bar opens it assumes playback is running: state 0, flag 1 and the pause
            // icon.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView) (findViewById(R.id.imageView18))).setImageResource(R.drawable.pause);


            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing needs a player; with state 0 and no player the tap goes to the
                    // restart branch at the end.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView) (findViewById(R.id.imageView18))).setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        // Resuming continues the same player from where it was paused.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) (findViewById(R.id.imageView18))).setImageResource(R.drawable.pause);
                    } else {
                        // This branch runs after the end of the playlist or with no player. It
                        // starts again from the last entry, and position moves there.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = parts[0];

                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = parts[2];

                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // setDataSource reports a bad source at once as an IOException, while
                            // preparation runs in the background and onPrepared starts playback.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On failure the new player is released and the state set to 2, so the
                            // next tap tries again through this same branch.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) (findViewById(R.id.imageView18))).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);


                        // Only a player whose source was accepted is registered. Its index is
                        // stored, and nextSong attaches the listener that continues after this
                        // track.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;

                        ((ImageView) (findViewById(R.id.imageView18))).setImageResource(R.drawable.pause);
                    }
                }
            });

            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old player is stopped and released before a new one replaces it.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Steps one entry back and wraps around: in a 4-entry list, position 2
                        // becomes 1 and position 0 becomes 3.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    // State, flag and pause icon are set to "playing" before the new player has
                    // finished preparing.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = parts[0];

                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = parts[2];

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
                        // If the data source fails, the step back is repeated once more, so the
                        // next-earlier entry is tried. A second failure shows the play icon.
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

                        // The second step back also wraps, so with 4 entries a failure at index 0
                        // goes to 3 and then tries 2.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;

                        imageView.setImageResource(R.drawable.pause);

                        // This retry runs only once; if it fails too, the method returns with
                        // state 2 before anything is registered or stored.
                        String[] parts1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = parts1[0];

                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = parts1[2];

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
                        } catch (IOException ie) {
                            ie.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The stored index is replaced so that the next screen that shows the bar
                    // resumes at this entry.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // The listener goes on the new player, because completion listeners belong to
                    // one player instance.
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
                        // Steps one entry forward and wraps around: with 4 entries, position 1
                        // becomes 2 and position 3 becomes 0. Automatic advance in nextSong moves
                        // toward lower indexes instead.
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

                    String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = parts[0];

                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = parts[2];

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
                        // If the data source fails, the step forward is repeated once, trying the
                        // following entry. A second failure shows the play icon.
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

                        // The second forward step also wraps, so with 4 entries a failure at index
                        // 3 goes to 0 and then tries 1.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;

                        imageView.setImageResource(R.drawable.pause);

                        // If this second attempt fails too, the method returns with state 2 and
                        // the play icon, without registering the player.
                        String[] parts1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = parts1[0];

                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = parts1[2];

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
                        } catch (IOException ie) {
                            ie.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // The stored index is replaced so the bar resumes at this entry elsewhere.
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
     * Attaches the completion listener to the current mediaPlayer only. Each branch that creates a
     * new player calls nextSong again to keep the chain going; without that, playback would stop
     * after one track. The listener works on the field mediaPlayer, not on the player passed to
     * the callback.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // The mode is read on each completion, so a change takes effect when the current
                // track ends.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 plays toward index 0 and stops after it.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // Moves down only while a lower index exists inside the list. Position 2
                        // becomes 1 and plays (info 1); position 0 gives 0 - 1 < 0, so info is 0
                        // and playback stops.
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
                        String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = parts[0];

                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = parts[2];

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
                            // A rejected source is only logged; the player is still registered and
                            // gets a listener.
                            e.printStackTrace();
                        }
                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // At the end, state 2 makes the play button restart from the last entry,
                        // and flag 0 keeps the bar hidden the next time musicPlayer runs.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    // Mode 1 moves through the list like mode 0 but loops without stopping.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position--;
                        }
                    }

                    if (datenAuslesen != null) {
                        // Wraps at the start: with 4 entries, position 0 becomes 3 and position 1
                        // becomes 0.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = parts[0];

                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = parts[2];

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
                    // Mode 2 reloads the same position, so the finished track repeats; this branch
                    // releases the player without a null check. Any other mode value leaves the
                    // finished player as it is and starts nothing.
                    mediaPlayer.release();

                    String[] parts = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = parts[0];

                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = parts[2];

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
                    // The stored index stays the same, but it is written again like in the other
                    // modes.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });
    }
}
