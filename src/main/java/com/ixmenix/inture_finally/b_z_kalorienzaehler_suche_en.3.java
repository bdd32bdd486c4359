package com.ixmenix.inture_finally;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class b_z_kalorienzaehler_suche_en extends AppCompatActivity {
    //Vars for Media Player
    int wiedergabe, startOderStop;
    TextView textViewTitel;
    MediaPlayer mediaPlayer;
    ArrayList<String> datenAuslesen;
    SharedPreferences sharedPreferences;
    String titel, url;
    int position;
    int info;

    /**
     * Installs the handler that picks and starts the next track when the current one finishes.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read again at every track end, so a change takes effect at the next
                // one; a missing key counts as mode 0.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) {
                    // The finished player is released before a new one replaces it, which frees
                    // its native resources.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    if (datenAuslesen != null) {
                        // Mode 0 walks the list backwards and stops at index 0: from position 3
                        // the next track is 2, while from position 0 playback ends.
                        if (position-1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            } else
                                info = 0;
                        } else
                            info = 0;
                    }
                    if (info == 1) {
                        // An entry's fields are split by "~a#ü#ü#y~". The first is the title and
                        // the third is the URL, so "[A~a#ü#ü#y~B~a#ü#ü#y~C]" gives title "A" and
                        // URL "C". An entry with fewer than three fields throws here.
                        String[] data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = data[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = data[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparing asynchronously leaves the UI thread free, and playback
                            // starts only once onPrepared fires.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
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
                        // Stores the index now playing under "positionMusicPlayerSP".
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        // Re-arms this listener on the new player now held in mediaPlayer, so
                        // every later track end is handled too.
                        nextSong();
                    } else {
                        // The end of the list in mode 0 sets startOderStop to 2 and shows the play
                        // icon again.
                        startOderStop = 2;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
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
                        if (position > 0) {
                            position--;
                        } else {
                            // Mode 1 wraps around instead: with 5 entries, position 0 moves to 4.
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    String[] data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = data[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = data[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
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
                    mediaPlayer.release();
                    String[] data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = data[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = data[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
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
