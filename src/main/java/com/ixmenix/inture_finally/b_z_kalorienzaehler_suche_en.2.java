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

public class b_z_kalorienzaehler_suche_en extends AppCompatActivity {

    SharedPreferences sharedPreferences;

    TextView textViewTitel;
    MediaPlayer mediaPlayer;

    ArrayList<String> datenAuslesen;
    String titel;
    String url;

    int startOderStop;

    int position;

    @Override
    protected void onResume() {
        super.onResume();

        // The voice assistant text is cleared every time this screen comes back to the front, so
        // an old entry is never reused here.
        this.sharedPreferences.edit().remove("sprachassistentText").apply();
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        musicPlayer();

        // A value of 1 under "home" or "einst" closes this screen as soon as it resumes. The music
        // bar has already been set up by then.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else {
            if (sharedPreferences.getInt("einst", 0) == 1) {
                finish();
            }
        }
    }

    public void musicPlayer() {
        // The music bar appears only while the stored play flag is 1. Otherwise the other layout
        // is shown instead (see the else branch at the end).
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read again at click time because the pause button may have set
                    // it to 0 since the bar was built.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                            Intent intent = new Intent(b_z_kalorienzaehler_suche_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                            // The current player is registered before switching screens so the
                            // next activity can reach it.
                            MediaPlayerRegistry.mList.add(mediaPlayer);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(b_z_kalorienzaehler_suche_en.this, "You can only change the view when the music is playing!\n", Toast.LENGTH_LONG).show();
                        }
                    }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered player is still playing, the last entry in the registry is
            // adopted. That entry is not necessarily the one found playing.
            for (MediaPlayer m : MediaPlayerRegistry.mList) {
                if (m != null) {
                    try {
                        if (m.isPlaying()) {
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
                // A missing key falls back to a serialized empty list, so the result is empty
                // rather than absent.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null) {
                // The stored position is used when present. Otherwise it defaults to the last
                // entry: with 5 entries the default is 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                // Each entry holds the title at index 0 and the stream URL at index 2
                String[] split;
                split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = split[0];
                // Only the leading "[" is stripped from the title and only the trailing "]" from
                // the URL.
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = split[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(b_z_kalorienzaehler_suche_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // startOderStop has three states: 0 means playing, 1 means paused, and any other value
            // starts a fresh player from the last list entry.
            startOderStop = 0;

            // The bar is shown only while playing, so the flag is written as 1 and the pause icon
            // is shown.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView img = findViewById(R.id.imageView18);
            img.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (startOderStop == 0) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView img = findViewById(R.id.imageView18);
                        img.setImageResource(R.drawable.play);
                    } else {
                        if (startOderStop == 1) {
                            mediaPlayer.start();
                            startOderStop = 0;
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                            ImageView img = findViewById(R.id.imageView18);
                            img.setImageResource(R.drawable.pause);
                        } else {
                            // This branch is reached only when startOderStop is neither 0 nor 1.
                            // The clicks shown here never produce such a value.
                            mediaPlayer = new MediaPlayer();
                            String[] split;
                            split = datenAuslesen.get(datenAuslesen.size() - 1).split("~a#ü#ü#y~");
                            titel = split[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            url = split[2];
                            url = url.replace("]", "");
                            try {
                                mediaPlayer.setDataSource(url);
                                mediaPlayer.prepareAsync();
                                // The player starts in the prepared callback, not right after
                                // prepareAsync returns.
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
                            nextSong();
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                            startOderStop = 0;
                            ImageView img = findViewById(R.id.imageView18);
                            img.setImageResource(R.drawable.pause);
                        }
                    }
                }
            });

            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old player is stopped and released before a new one replaces it. With no
                    // player, the position moves back one extra step.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // Going back wraps around: with 3 entries, position 0 becomes 2.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    ImageView img = findViewById(R.id.imageView18);
                    img.setImageResource(R.drawable.pause);

                    String[] split;
                    split = datenAuslesen.get(position).split("~a#ü#ü#y~");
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
                        // If the data source fails, the code steps back one more entry and tries
                        // once. A second failure is only logged.
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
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
                        img.setImageResource(R.drawable.pause);
                        split = datenAuslesen.get(position).split("~a#ü#ü#y~");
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
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    System.out.println(url);
                    // The new player is registered so other screens can find the current one.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // The saved position is read in musicPlayer() the next time this bar is set
                    // up.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old player is stopped and released before a new one replaces it. With no
                    // player, the position moves forward one extra step.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position++;
                    }

                    if (datenAuslesen != null) {
                        // Going forward wraps around: with 3 entries, position 2 becomes 0.
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    ImageView img = findViewById(R.id.imageView18);
                    img.setImageResource(R.drawable.pause);

                    String[] split;
                    split = datenAuslesen.get(position).split("~a#ü#ü#y~");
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
                        // If the data source fails, the code skips one more entry forward and
                        // tries once. A second failure is only logged.
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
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

                        img.setImageResource(R.drawable.pause);

                        split = datenAuslesen.get(position).split("~a#ü#ü#y~");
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
            // When the play flag is not 1, no listeners are attached and the bar stays hidden.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }
}
