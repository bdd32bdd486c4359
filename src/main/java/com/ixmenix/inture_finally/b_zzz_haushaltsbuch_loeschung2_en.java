/*
 * Deletes one entry from the list stored under "finanzen_dauerauftrag" in the
 * "com.ixmenix.new_app" preferences once the user confirms, then returns to
 * b_zzz_haushaltsbuch_loeschen2_en; the screen also hosts a small music-player bar. onCreate wires
 * the confirm, cancel, home, settings and voice buttons. onResume calls musicPlayer, which reads
 * the playlist from "music_player" and builds play/pause, previous and next buttons around the
 * single mediaPlayer field. nextSong attaches a completion listener that picks the next track from
 * the "positionMusicPlayerWiedergabe" mode, builds a new player and calls nextSong on it, so
 * tracks chain one after another. Shared state lives in preference keys such as
 * "musicPlayerPauseUndPlay", "positionMusicPlayerSP" and "home", and in MediaPlayerRegistry.mList,
 * which receives new players.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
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

public class b_zzz_haushaltsbuch_loeschung2_en extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    /**
     * Set only inside the completion listener in nextSong: 1 means a lower playlist index exists
     * to move to, 0 means playback stops.
     */
    int info;
    /**
     * Index into datenAuslesen of the track the bar shows; it is mirrored to the
     * "positionMusicPlayerSP" preference after each track change.
     */
    int position;
    /**
     * Playlist entries read from the "music_player" preference, each split into title and URL
     * fields on the shared separator.
     */
    ArrayList<String> datenAuslesen;
    String titel;
    String url;
    /**
     * Play/pause button state: 0 means playing with a pause icon, 1 means paused with a player
     * that can resume, 2 means no usable player, so the next press builds one.
     */
    int startOderStop;
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" when a track ends: 0 walks down the
     * playlist and stops at index 0, 1 walks down and wraps, 2 repeats the same track.
     */
    int wiedergabe;
    int p;
    RelativeLayout sprachasisstentBTN;

    ImageView home, einstellungen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zz_to_do_liste_loeschen_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);


        findViewById(R.id.ja).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> loeschen = new ArrayList<>();
                try {
                    // If the key is missing, the default passed in is the serialized form of an
                    // empty list; if deserializing throws IOException, the empty list created
                    // above is kept.
                    loeschen = (ArrayList) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen_dauerauftrag", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The intent extra counts from the end of the stored list: with 5 entries, an
                // extra of 0 removes index 4 and an extra of 2 removes index 2. The list needs at
                // least extra + 1 entries for the index to be valid.
                loeschen.remove(loeschen.size() - 1 - getIntent().getIntExtra("sollGeloeschtWerden2", 0));
                try {
                    // The whole shortened list is serialized again and written back under the same
                    // key, replacing the old value.
                    sharedPreferences.edit().putString("finanzen_dauerauftrag", speichern_von_arrays.serialize(loeschen)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Confirm and cancel both reopen the list screen and finish this one, so only the
                // confirm path changes the stored data.
                Intent intent = new Intent(b_zzz_haushaltsbuch_loeschung2_en.this, b_zzz_haushaltsbuch_loeschen2_en.class);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.nein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_loeschung2_en.this, b_zzz_haushaltsbuch_loeschen2_en.class);
                startActivity(intent);
                finish();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // onResume of this class reads the same "home" flag and finishes itself when it is
                // 1.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_loeschung2_en.this, b_einstellungen_en.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });


        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_loeschung2_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });


        // Default layout hides the music bar; onResume runs after onCreate and musicPlayer swaps
        // the two layouts when the play flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether the screen closed through confirm, cancel, home or the
        // back key, so "loeschenHaushaltsbuch" is 0 after this screen ends.
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 0).apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens b_zzz_haushaltsbuch_loeschen2_en and finishes this screen. The key event is still
        // passed on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, b_zzz_haushaltsbuch_loeschen2_en.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any stored voice-assistant text is dropped each time the screen comes to the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        musicPlayer();

        // The exit checks run after musicPlayer, so the bar is set up even when the screen closes
        // right away because "home" or "einst" is 1.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    public void musicPlayer() {
        // The bar appears only while "musicPlayerPauseUndPlay" is 1; otherwise the else branch at
        // the end restores the default layout.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // The title opens b_zzzzzzzzzz_music_player_aufruf_en only while the flag is still 1;
            // the current mediaPlayer is added to MediaPlayerRegistry.mList before leaving, and
            // this screen finishes.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(b_zzz_haushaltsbuch_loeschung2_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(b_zzz_haushaltsbuch_loeschung2_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });


            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);


            // isPlaying throws IllegalStateException on a player that has already been released,
            // so each call is wrapped and the exception only printed.
            for (MediaPlayer mediaPlayer1 : MediaPlayerRegistry.mList) {
                if (mediaPlayer1 != null) {
                    try {
                        if (mediaPlayer1.isPlaying()) {
                            // When any registered player is playing, the field takes the last
                            // registered player, not necessarily the one found playing, and
                            // nextSong gives it this screen's completion listener.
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
                datenAuslesen = (ArrayList) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The saved index wins, and the default is the last playlist entry. An empty
                // playlist skips this block, and a saved index outside the playlist falls back to
                // the last entry.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Field 0 is the title and field 2 the URL; field 1 is not used here. A leading
                // "[" is stripped from the title and a "]" from the URL, so "[A" becomes "A".
                String[] split = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                titel = split[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = split[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The bar assumes playback is running: state 0, flag 1 and the pause icon, whether or
            // not a player was picked up from the registry.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageView10 = findViewById(R.id.imageView18);
            imageView10.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // State 0 pauses, or moves to state 2 when there is no player; state 1 resumes
                    // the paused player; any other state builds a fresh player.
                    if (startOderStop == 0) {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            startOderStop = 1;
                        } else {
                            startOderStop = 2;
                        }
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView10 = findViewById(R.id.imageView18);
                        imageView10.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageView10 = findViewById(R.id.imageView18);
                        imageView10.setImageResource(R.drawable.pause);
                    } else {
                        mediaPlayer = new MediaPlayer();

                        // A fresh start always begins at the last playlist entry, ignoring the
                        // saved position.
                        position = datenAuslesen.size() - 1;
                        String[] split = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // Playback starts only in onPrepared, once the asynchronous prepare
                            // finishes; on IOException the player is released, the state stays 2
                            // with a play icon, and the method returns before anything is
                            // registered or saved.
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
                            ImageView imageView10 = findViewById(R.id.imageView18);
                            imageView10.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        // The saved position lets the next musicPlayer call pick up the same
                        // track.
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageView1 = findViewById(R.id.imageView18);
                        imageView1.setImageResource(R.drawable.pause);
                    }
                }
            });

            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The previous button releases the old player before building a new one.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen != null) {
                        // Steps one index down and wraps from the first entry to the last: with 3
                        // entries, position 0 becomes 2 and 2 becomes 1.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView10 = findViewById(R.id.imageView18);
                    imageView10.setImageResource(R.drawable.pause);

                    String[] split = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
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
                        // After a load failure the same step runs again, skipping the failing
                        // entry; the second attempt gets no retry, and if it fails too the state
                        // becomes 2 with a play icon.
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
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
                        imageView10.setImageResource(R.drawable.pause);

                        String[] split2 = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                        titel = split2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split2[2];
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
                        } catch (IOException ee) {
                            ee.printStackTrace();
                            startOderStop = 2;
                            imageView10.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);
                    // The new player is registered and its index saved before nextSong attaches
                    // the completion listener that continues the chain.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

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
                        // Steps one index up and wraps from the last entry to the first: with 3
                        // entries, position 2 becomes 0 and 0 becomes 1.
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView10 = findViewById(R.id.imageView18);
                    imageView10.setImageResource(R.drawable.pause);

                    String[] split = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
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
                        // Mirrors the previous button: it steps once more forward past the failing
                        // entry and tries once, falling back to state 2 and the play icon if that
                        // also fails.
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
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
                        imageView10.setImageResource(R.drawable.pause);

                        String[] split2 = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                        titel = split2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split2[2];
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
                        } catch (IOException ee) {
                            ee.printStackTrace();
                            startOderStop = 2;
                            imageView10.setImageResource(R.drawable.play);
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

    public void nextSong() {

        // The listener fires when the current track ends; each branch that builds a new player
        // calls nextSong on it, so the chain goes on without blocking, because nextSong only
        // registers a listener and returns.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read at the end of each track, so a change to the preference takes
                // effect from the next track on.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0) {

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    if (datenAuslesen != null) {
                        // Mode 0 moves only while a lower index exists: position 3 becomes 2 and
                        // info is 1, while position 0 leaves info at 0 and playback stops.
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
                        String[] split = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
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
                    } else {
                        // End of the playlist in mode 0: the bar shows play, state 2 means the
                        // next press starts again from the last entry, and the flag goes to 0.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView10 = findViewById(R.id.imageView18);
                        imageView10.setImageResource(R.drawable.play);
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
                        // Mode 1 walks down like the previous button and wraps from index 0 to the
                        // last entry, so it loops through the playlist.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    String[] split = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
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

                    // Mode 2 keeps position, releases the finished player and plays the same entry
                    // again on a new one. Modes other than 0, 1 or 2 do nothing, so playback ends.
                    mediaPlayer.release();

                    String[] split = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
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
}
