package com.ixmenix.inture_finally;

import android.content.Context;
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

/**
 * Shows one days counter entry read from intent extras. A small music bar continues playback of
 * the shared MediaPlayer list.
 */
public class zzzzzzzzz_days_counter_anschauen extends AppCompatActivity {

    RelativeLayout sprachasisstentBTN;

    SharedPreferences sharedPreferences;
    ImageView home, einstellungen;

    TextView textViewTitel;

    String titel, url;
    ArrayList<String> datenAuslesen;
    /**
     * 0 means playing, 1 paused, 2 finished and needing a fresh player.
     */
    int startOderStop;
    /**
     * Index into datenAuslesen; the list is played from high to low indices.
     */
    int position;
    int wiedergabe;
    /**
     * Set by mode 0 of nextSong: 1 means another entry follows, 0 means the list ended.
     */
    int info;
    int p;

    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzzzz_days_counter_anschauen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        //Top, uneditierbarer Text
        TextView tage = findViewById(R.id.tage);
        TextView titel = findViewById(R.id.titel);
        TextView datum = findViewById(R.id.textView9);
        TextView beschreibung = findViewById(R.id.textView25);
        ImageView farbe = findViewById(R.id.imageView9);

        // The date extra must be present, or replace throws. Commas become dots and hyphens are
        // dropped, so "1,2,-3" shows as "1.2.3".
        String datumText = getIntent().getStringExtra("days_counter_datum").replace(",", ".");
        datumText = datumText.replace("-", "");

        tage.setText(getIntent().getStringExtra("days_counter_tage"));
        titel.setText(getIntent().getStringExtra("days_counter_titel"));
        datum.setText(datumText);
        beschreibung.setText(getIntent().getStringExtra("days_counter_beschreibung"));
        // Without a colour extra, the blau drawable is shown.
        farbe.setImageResource(getIntent().getIntExtra("days_counter_farbe", R.drawable.blau));

        //###Lsiteners###

        //home, einstellungen
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After finishing, the "home" flag lets screens that resume underneath close as
                // well.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(zzzzzzzzz_days_counter_anschauen.this, einstellungen.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        //Sprachasisstent
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(zzzzzzzzz_days_counter_anschauen.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // The music bar starts hidden. onResume calls musicPlayer, which shows it only while music
        // is marked as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sp = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Clears the assistant text on every return, so old input is not reused.
        sp.edit().remove("sprachassistentText").apply();

        // The bar is set up before the finish checks, so it also runs when this screen is about to
        // close.
        musicPlayer();

        //Gehe zurück, wenn Home oder Einst geöffnet wurde
        if (sp.getInt("home", 0) == 1) {
            finish();
        } else if (sp.getInt("einst", 0) == 1) {
            finish();
        }
    }

    public void musicPlayer() {
        // The music bar and its controls are set up only while the stored flag says music is
        // playing. Otherwise the normal background stays visible.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            //Musicplayer anzeigen
            final View clMusic = findViewById(R.id.clMusic);
            final View clBG = findViewById(R.id.constraintLayout12);
            clMusic.setVisibility(View.VISIBLE);
            clBG.setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            //Musicplayer öffnen
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(zzzzzzzzz_days_counter_anschauen.this, zzzzzzzzzz_music_player_aufruf.class);
                        // Hands the current player to the full player screen through the registry,
                        // so playback continues there without restarting. This screen then closes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(zzzzzzzzz_days_counter_anschauen.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            final SharedPreferences sp = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

//#########Laufende MediaPlayer-Instanz übernehmen#############

            for (MediaPlayer mediaPlayerTemp : MediaPlayerRegistry.mList) {
                if (mediaPlayerTemp != null) {
                    try {
                        if (mediaPlayerTemp.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //auslesen des Arrays:
            datenAuslesen = new ArrayList<>();
            try {
                // The default is a serialized empty list, so a missing key yields an empty list
                // rather than null. On IOException the empty list created above is kept. The check
                // below skips an empty list as well as deserialize returning null.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sp.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                //Nimm die Position aus den Shared Preferences, welche letzte wiedergegeben wurde, oder gebe den Last Index an
                position = sp.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Each entry holds at least three fields joined by the separator below. Field 0 is
                // the title with a leading "[" to strip, and field 2 is the URL with a trailing
                // "]" to strip.
                String element = datenAuslesen.get(position);
                //Trenne die Musikdaten
                String[] trenne = element.split("~a#ü#ü#y~");

                titel = trenne[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = trenne[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            //Setzte Status der Musik, alles neu einstellen
            startOderStop = 0;
            sp.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            //Pause und Play
            final ImageView playBTN = findViewById(R.id.imageView18);
            playBTN.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pause keeps the same player instance so play can resume it. The stored flag
                    // follows, so other screens know whether music is running.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        //Wenn Pause geklickt wurde
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        //Wenn PLay geklickt wurde
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    } else {
                        // In state 2 the old player is already released. A new one is built for
                        // the last index, the top of the descending list.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String element = datenAuslesen.get(position);
                        //Trenne die Musikdaten
                        String[] trenne = element.split("~a#ü#ü#y~");

                        titel = trenne[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = trenne[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();

                            // Playback starts only once preparation completes. The listener is set
                            // after prepareAsync, and the preparation runs asynchronously.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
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

                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        //Wenn PLay geklickt wurde
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous button: steps the position down by one, wrapping from 0 to the last index.
            // For example, with 4 entries it goes 1 to 0, then 0 to 3.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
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
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    //Der Titel wird aktualisiert
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    String element = datenAuslesen.get(position);
                    //Trenne die Musikdaten
                    String[] trenne = element.split("~a#ü#ü#y~");

                    titel = trenne[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = trenne[2];
                    url = url.replace("]", "");

                    //lade neuen Titelid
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
                        // If the URL cannot be set, it moves one more entry back and tries that
                        // entry once. A second failure stops with the play icon.
                        e.printStackTrace();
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

                        //Der Titel wird aktualisiert
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                        String element2 = datenAuslesen.get(position);
                        //Trenne die Musikdaten
                        String[] trenne2 = element2.split("~a#ü#ü#y~");

                        titel = trenne2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = trenne2[2];
                        url = url.replace("]", "");

                        //lade neuen Titelid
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
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    //Das Hinzufügen der neuen Instanz von MediaPlayer in den "Speicher"
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //Speicher die Position für beim erneuten Start von der App
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Next button: steps the position up by one, wrapping from the last index to 0. For
            // example, with 4 entries it goes 2 to 3, then 3 to 0.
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
                        if (position < datenAuslesen.size() - 1) {
                            position = position + 1;
                        } else {
                            position = 0;
                        }
                    }

                    //Der Titel wird aktualisiert
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    String element = datenAuslesen.get(position);
                    //Trenne die Musikdaten
                    String[] trenne = element.split("~a#ü#ü#y~");

                    titel = trenne[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = trenne[2];
                    url = url.replace("]", "");

                    //lade neuen Titelid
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
                        // If the URL cannot be set, it moves one more entry forward and tries that
                        // entry once. A second failure stops with the play icon.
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

                        //Der Titel wird aktualisiert
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                        String element2 = datenAuslesen.get(position);
                        //Trenne die Musikdaten
                        String[] trenne2 = element2.split("~a#ü#ü#y~");

                        titel = trenne2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = trenne2[2];
                        url = url.replace("]", "");

                        //lade neuen Titelid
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
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    //Das Hinzufügen der neuen Instanz von MediaPlayer in den "Speicher"
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //Speicher die Position für beim erneuten Start von der App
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
     * Attaches the end-of-song handler to the current mediaPlayer. The mode comes from
     * "positionMusicPlayerWiedergabe": 0 plays toward index 0 and stops there, 1 loops back to the
     * last index, 2 repeats the same entry. Any other value does nothing, and playback ends
     * silently.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // Mode 0 steps down only while an earlier entry exists and the position is
                        // in range. For example, position 3 in a list of 5 moves to 2 with info 1.
                        // At position 0 it stays put with info 0, which stops the list.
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
                        //Wenn weitere Lieder vorhanden sind

                        String element = datenAuslesen.get(position);
                        //Trenne die Musikdaten
                        String[] trenne = element.split("~a#ü#ü#y~");

                        titel = trenne[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = trenne[2];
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
                        }
                        System.out.println(url);

                        //Das Hinzufügen der neuen Instanz von MediaPlayer in den "Speicher"
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        //Speicher die Position für beim erneuten Start von der App
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        // Each new player needs its own completion listener. This call
                        // re-registers it for the next song, so the chain continues one song at a
                        // time rather than looping here.
                        nextSong();
                    } else {
                        // State 2 marks the list as finished. The next play tap then starts fresh
                        // from the last index instead of resuming a released player.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    //Liste ohne Ende wiedergeben: am Anfang wieder beim letzten Index beginnen
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else if (position > 0) {
                        position = position - 1;
                    }

                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String element = datenAuslesen.get(position);
                    //Trenne die Musikdaten
                    String[] trenne = element.split("~a#ü#ü#y~");

                    titel = trenne[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = trenne[2];
                    url = url.replace("]", "");

                    //lade neuen Titelid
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
                    }

                    System.out.println(url);

                    //Das Hinzufügen der neuen Instanz von MediaPlayer in den "Speicher"
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //Speicher die Position für beim erneuten Start von der App
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                } else if (wiedergabe == 2) {
                    //das Lied an der aktuellen Position erneut starten
                    mediaPlayer.release();

                    String element = datenAuslesen.get(position);
                    //Trenne die Musikdaten
                    String[] trenne = element.split("~a#ü#ü#y~");

                    titel = trenne[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = trenne[2];
                    url = url.replace("]", "");

                    //lade neuen Titelid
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
                    }

                    System.out.println(url);

                    //Das Hinzufügen der neuen Instanz von MediaPlayer in den "Speicher"
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    //Speicher die Position für beim erneuten Start von der App
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            }
        });
    }
}
