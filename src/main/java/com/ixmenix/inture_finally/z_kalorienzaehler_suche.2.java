package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Screen that carries the shared music bar: it closes itself when the "home" or "einst" flag is
 * set, and otherwise shows play, pause, previous and next controls for the stored playlist.
 */
public class z_kalorienzaehler_suche extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    MediaPlayer mediaPlayer;
    int startOderStop;
    ArrayList<String> datenAuslesen;
    TextView textViewTitel;
    String titel;
    String url;
    int position;

    @Override
    protected void onResume() {
        super.onResume();
        // The stored voice assistant text is dropped on every resume, so it is never carried back
        // into this screen.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        SharedPreferences sharedPreferences2 = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        musicPlayer();

        // SOLL HOME BUTTON GEDRÜCKT SEIN
        int homeButtonKlickenQuer = sharedPreferences2.getInt("home", 0);
        // A value of 1 under "home" or "einst" closes this screen on resume; "einst" is only
        // checked when "home" is not 1.
        if (homeButtonKlickenQuer == 1) {
            finish();
        }else {
            int einstellungenBTN = sharedPreferences2.getInt("einst", 0);
            if (einstellungenBTN == 1) {
                finish();
            }
        }

    }

    // MUSIC PLAYER ANFANG
    public void musicPlayer() {

        // The bar is only built while the stored play flag is 1; any other value, including a
        // missing key, shows the other layout instead.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {


            // ---------------------------------- VISIBILITÄT MUSIC PLAYER -----------------------------------------
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            // The music bar and constraintLayout12 always swap visibility, so only one of them is
            // shown at a time.
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            // ---------------------------------- ANZEIGE MUSIC PLAYER + WECHSEL AUF MUSIC-PLAYER-AKTIVITÄT -----------------------
            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // WECHSEL DER AKTIVITÄT MIT ÜBERGABE DES PLAYERS
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        // The current player is added to the registry before the switch, so the
                        // next screen can find it, and this screen then finishes.
                        Intent musicPlayerAktivitaet = new Intent(z_kalorienzaehler_suche.this, zzzzzzzzzz_music_player_aufruf.class);

                        // ZUSÄTZLICHE MEDIAPLAYER EINSETZEN
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(musicPlayerAktivitaet);
                        finish();

                    }else {
                        // Reached when the stored flag is not 1, which the pause button sets while
                        // the music is stopped.
                        Toast.makeText(z_kalorienzaehler_suche.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }

                }
            });

            // From here on the field points to the "com.ixmenix.new_app" file, so every
            // listener below reads and writes that file.
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // FALLS MUSIK LÄUFT
            for (MediaPlayer mP : MediaPlayerRegistry.mList) {
                if (mP != null){
                    try {
                        if (mP.isPlaying()) {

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

                // GESPEICHERTE PLAYLIST AUSLESEN
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize( new ArrayList<>() )));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null) {
                // Without a stored position, the last entry is used: 5 entries give position 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                // Each entry is split on the separator: part 0 is the title and part 2 is the URL.
                // The leading "[" is removed from the title and the trailing "]" from the URL.
                String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = musicPlayer[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = musicPlayer[2];
                url = url.replace("]", "");
            }else {
                Toast.makeText(z_kalorienzaehler_suche.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // startOderStop 0 means playing and 1 means paused; the stored flag mirrors it as 1
            // and 0.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageViewPausePlay = findViewById(R.id.imageView18);
            imageViewPausePlay.setImageResource(R.drawable.pause);

            // BUTTON1
            // Pause-Play
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any value other than 0 or 1 creates a fresh player for the last playlist
                    // entry.
                    if (startOderStop == 0) {

                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewBackgroundOne = findViewById(R.id.imageView18);
                        imageViewBackgroundOne.setImageResource(R.drawable.play);

                    } else if (startOderStop == 1) {

                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageViewBackgroundTwo = findViewById(R.id.imageView18);
                        imageViewBackgroundTwo.setImageResource(R.drawable.pause);

                    } else {

                        mediaPlayer = new MediaPlayer();

                        String[] musicPlayer = datenAuslesen.get(datenAuslesen.size() - 1).split("~a#ü#ü#y~");
                        titel = musicPlayer[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = musicPlayer[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            // Playback starts in the prepared callback, because prepareAsync
                            // returns before the source is ready.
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
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageViewBackgroundThree = findViewById(R.id.imageView18);
                        imageViewBackgroundThree.setImageResource(R.drawable.pause);
                    }
                }
            });

            // BUTTON2
            // Vorheriger Song
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no current player, position is lowered here as well as below, so the
                    // step goes back two: 3 becomes 1.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // Going back from 0 wraps to the last index: with 5 entries, 0 becomes 4.
                        if (position > 0){
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    ImageView imageViewBackground = findViewById(R.id.imageView18);
                    imageViewBackground.setImageResource(R.drawable.pause);

                    String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musicPlayer[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = musicPlayer[2];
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
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        } else {
                            position--;
                        }

                        if (datenAuslesen != null) {
                            if (position > 0){
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        ImageView imageViewBackgroundOne = findViewById(R.id.imageView18);
                        imageViewBackgroundOne.setImageResource(R.drawable.pause);

                        String[] musicPlayerA = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musicPlayerA[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = musicPlayerA[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayerB) {
                                    mediaPlayerB.start();
                                }
                            });
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }

                    System.out.println(url);
                    // Every new player is added to the registry and none are removed here, so the
                    // last added entry is the current one.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The position is stored so the next call of musicPlayer resumes at this
                    // entry.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // BUTTON3
            // Nächster Song
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no current player, position is raised here as well as below, so the
                    // step goes forward two.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position++;
                    }

                    if (datenAuslesen != null) {
                        // Going forward from the last index wraps to 0: with 5 entries, 4 becomes
                        // 0.
                        if (position < datenAuslesen.size()-1){
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    ImageView imageViewBackground = findViewById(R.id.imageView18);
                    imageViewBackground.setImageResource(R.drawable.pause);

                    String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musicPlayer[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = musicPlayer[2];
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
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        } else {
                            position++;
                        }

                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size()-1){
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        ImageView imageViewBackgroundOne = findViewById(R.id.imageView18);
                        imageViewBackgroundOne.setImageResource(R.drawable.pause);

                        String[] musicPlayerA = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musicPlayerA[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = musicPlayerA[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayerB) {
                                    mediaPlayerB.start();
                                }
                            });
                        } catch (IOException ex) {
                            ex.printStackTrace();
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
            // ---------------------------------- VISIBILITÄT MUSIC PLAYER -----------------------------------------
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }




}
