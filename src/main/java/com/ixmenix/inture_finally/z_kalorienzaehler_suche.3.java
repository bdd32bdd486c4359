package com.ixmenix.inture_finally;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class z_kalorienzaehler_suche extends AppCompatActivity {

    MediaPlayer mediaPlayer;
    int position;
    String titel;
    String url;
    int startOderStop;
    ArrayList<String> datenAuslesen;
    int wiedergabe;

    TextView textViewTitel;
    SharedPreferences sharedPreferences;
    int info;


    /**
     * Installs a completion handler on the current player. Each handler builds the next player and
     * calls this again, so playback keeps chaining until mode 0 runs out of entries.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read anew at each completion, so a change applies from the next
                // track. 0 stops after index 0, 1 wraps around, 2 repeats the same entry. A
                // missing key counts as 0.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0) {

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }

                    if (datenAuslesen != null) {
                        // Mode 0 steps the index down by one, but only if the result is at least 0
                        // and the old index lies inside the list. For example, position 3 with 5
                        // entries plays index 2, while position 0 ends playback. If datenAuslesen
                        // is null, info keeps its previous value.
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

                    if (info == 1) {
                        // Each entry must split into at least three parts: part 0 is the title
                        // with "[" removed, part 2 the URL with "]" removed. Fewer parts throw
                        // here.
                        String[] string_url_array = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                        titel = string_url_array[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = string_url_array[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once; the track starts only in onPrepared.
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

                        // Every player created here is also added to MediaPlayerRegistry.mList.
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        // Stores the index now playing under "positionMusicPlayerSP".
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        // Re-arms the handler on the new player so the chain continues.
                        nextSong();
                    } else {
                        // No entry is left, so no handler is re-armed and playback ends with the
                        // play image shown.
                        startOderStop = 2;
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }


                } else if (wiedergabe == 1) {

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position = position - 1;
                        }
                    }

                    if (datenAuslesen != null) {
                        // Wraps around: position 0 with 4 entries goes to index 3.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }

                    }

                    String[] string_url_array = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                    titel = string_url_array[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = string_url_array[2];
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
                    // Replays the entry at the unchanged position.
                    mediaPlayer.release();

                    String[] string_url_array = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");

                    titel = string_url_array[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = string_url_array[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.prepareAsync();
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

                    nextSong();
                }


            }
        });
    }

}
