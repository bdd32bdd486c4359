/*
 * Shows a contact screen that hands the typed message to an email app through a chooser. When a
 * preference flag says music is playing, it swaps in a small player bar for a list of stream
 * entries kept in shared preferences. Player state lives in instance fields (current player, list
 * position, play/pause state) and in preference keys: the play flag, the stored position and the
 * playback mode. Every new player goes into MediaPlayerRegistry.mList, and nextSong must run on
 * each new player so that its completion listener picks the next entry by the stored mode.
 */
package com.ixmenix.inture_finally;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class b_kontakt_en extends AppCompatActivity {
    private EditText deineNachricht;
    ImageView einstellungen;
    ImageView home;
    ImageView senden;
    Intent intent;
    SharedPreferences sharedPreferences;
    RelativeLayout sprachasisstentBTN;

    /**
     * The current player. It is replaced on every track change, and each replacement is also added
     * to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    /**
     * Play state of the bar: 0 while playing, 1 after a pause, 2 when no player is loaded and the
     * next play press must build a new one.
     */
    int startOderStop;
    /**
     * Title and stream URL of the entry at position, parsed from its stored entry string.
     */
    String titel;
    String url;
    /**
     * Index into datenAuslesen of the current entry; it is also persisted under
     * positionMusicPlayerSP.
     */
    int position;
    /**
     * Stored list entries, each one string whose fields are joined by the separator string used in
     * every split call below.
     */
    ArrayList<String> datenAuslesen;
    TextView textViewTitel;
    /**
     * Playback mode, read from preferences each time a track ends.
     */
    int wiedergabe;
    int p;
    /**
     * Set only in the mode 0 completion branch: 1 when an earlier entry exists to play, 0
     * otherwise.
     */
    int info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_kontakt_en);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        senden = findViewById(R.id.imageView12);
        deineNachricht = findViewById(R.id.nachricht);

        senden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail();
            }
        });

        // Every preference key this class reads and writes lives in this one file.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // finish only schedules closing, so the flag write below still runs.
                finish();

                // Nothing in this class clears this flag, so onResume keeps closing this screen
                // while it is 1.
                sharedPreferences.edit().putInt("home", 1).apply();


            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

                sharedPreferences.edit().putInt("einst", 1).apply();


            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);

        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this screen returns, onResume removes sprachassistentText, so text stored
                // under that key is dropped.
                Intent intent = new Intent(b_kontakt_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });


        // The player bar starts hidden with the plain header shown; musicPlayer, called from
        // onResume, swaps them when music is flagged as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Stored voice assistant text is dropped each time the screen comes to the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // musicPlayer runs before the finish checks, so the bar and its listeners are set up even
        // when the screen is about to close.
        musicPlayer();

        // If either navigation flag is 1, the screen closes on every resume; the flags are not
        // reset here.
        if (sharedPreferences.getInt("home", 0) == 1) {

            finish();

        } else if (sharedPreferences.getInt("einst", 0) == 1) {

            finish();

        }

    }

    /**
     * Builds an ACTION_SEND intent with a fixed recipient, a fixed subject and the typed text, and
     * lets the user pick the app in a chooser.
     */
    private void sendMail() {
        //Getting content for email
        String email = "support@app.example";
        // An empty field is still sent, as an empty body.
        String message = deineNachricht.getText().toString();

        Intent email2 = new Intent(Intent.ACTION_SEND);
        // Splitting on commas turns the recipient string into the String array that EXTRA_EMAIL
        // expects; one address gives a one-element array.
        email2.putExtra(Intent.EXTRA_EMAIL, email.split(","));
        email2.putExtra(Intent.EXTRA_SUBJECT, "Neue Meldung");
        email2.putExtra(Intent.EXTRA_TEXT, message);

        // The message/rfc822 type narrows the chooser to apps that handle email messages.
        email2.setType("message/rfc822");
        startActivity(Intent.createChooser(email2, "Choose an e-mail service!"));
    }

    /**
     * Sets up the bar only when musicPlayerPauseUndPlay is 1 and hides it otherwise. It takes over
     * a running player from the registry, reloads the stored list and shows the stored entry's
     * title. It then wires the play/pause, previous and next buttons, which share position,
     * datenAuslesen and mediaPlayer.
     */
    public void musicPlayer() {


        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);

            // Tapping the title opens the full player screen, adding the current player to the
            // registry before the start.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is checked again at tap time, because pausing sets it to 0.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {


                        Intent intent = new Intent(b_kontakt_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        startActivity(intent);


                    } else {
                        Toast.makeText(b_kontakt_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }


                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

            // The loop variable shadows the field. For each registered player still playing,
            // this.mediaPlayer is set to the last registered entry (not the loop variable) and
            // gets the completion listener. isPlaying on a released player throws
            // IllegalStateException, which the catch logs.
            for (MediaPlayer mediaPlayer : MediaPlayerRegistry.mList) {
                if (mediaPlayer != null) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<String>();


            try {
                // The list is stored as one serialized string under music_player. The default is a
                // serialized empty list, so a missing key gives an empty list and the error toast.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The stored position defaults to the last index, and an out-of-range value is
                // reset to it; for example, 7 in a list of 5 becomes 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP",  datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Entry layout: title at index 0, stream URL at index 2
                String[] eintragInListe = datenAuslesen.get(position).split("~a#ü#ü#y~");

                // Splitting leaves a leading [ on the title and a trailing ] on the URL, so each
                // is stripped. An entry needs at least three fields, or index 2 throws.
                titel = eintragInListe[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = eintragInListe[2];
                url = url.replace("]", "");

            } else {
                Toast.makeText(b_kontakt_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The bar opens in the playing state: state 0, flag 1 and the pause icon.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ((ImageView)findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Three cases: pause an existing player in state 0, resume in state 1, or, in
                    // state 2 or state 0 with no player, build a new player.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;

                        // Writing 0 also makes the title tap show the toast instead of opening the
                        // player screen.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);

                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    } else {
                        // A rebuild always starts at the last list entry, not at the stored
                        // position.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] eintragInListe = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = eintragInListe[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = eintragInListe[2];
                        url = url.replace("]", "");

                        try {

                            mediaPlayer.setDataSource(url);

                            // prepareAsync returns at once, and the prepared listener starts
                            // playback when the stream is ready.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });

                        } catch (IOException e) {
                            // On a rejected URL the new player is released and the bar falls back
                            // to state 2 with the play icon, so the next press tries again.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // The player is registered and its position persisted before nextSong
                        // attaches the completion listener.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous releases the current player and steps back one, wrapping from 0 to the last
            // index (0 in a list of 5 becomes 4). It then loads and starts that entry.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current player is released first.
                    if (mediaPlayer != null) {
                        try {
                            // The catch logs any IllegalStateException raised by stop, so release
                            // still runs.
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

                    ImageView playOderPauseButton = ((ImageView) findViewById(R.id.imageView18));

                    playOderPauseButton.setImageResource(R.drawable.pause);

                    // The new position is parsed the same way as the initial entry.
                    String[] eintragInListe = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = eintragInListe[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = eintragInListe[2];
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
                        // If the URL cannot be set, the same step is taken once more to skip that
                        // entry. A second failure shows the play icon.
                        e.printStackTrace();

                        // The player whose data source failed is stopped and released before the
                        // retry.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position--;
                        }

                        // A second step back with the same wrap skips the failed entry; from 2 the
                        // retry plays 0.
                        if (datenAuslesen != null) {
                            if (position > 0) {

                                position--;

                            } else {

                                position = datenAuslesen.size() - 1;

                            }
                        }

                        startOderStop = 0;


                        playOderPauseButton.setImageResource(R.drawable.pause);

                        String[] eintragInListe1 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = eintragInListe1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = eintragInListe1[2];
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
                            // A second failure leaves state 2 and the play icon, and returns
                            // before anything is registered or stored.
                            startOderStop = 2;
                            playOderPauseButton.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Only a player whose data source was accepted reaches this point.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // The stored position lets musicPlayer show this entry when the screen is
                    // shown again.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // The completion listener is attached to the new player so playback continues
                    // by mode.
                    nextSong();
                }
            });

            // Next mirrors previous: it steps forward and wraps from the last index to 0 (4 in a
            // list of 5 becomes 0).
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current player is released first.
                    if (mediaPlayer != null) {
                        try {
                            // The catch logs any IllegalStateException raised by stop, so release
                            // still runs.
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

                    ImageView playOderPauseButton = ((ImageView) findViewById(R.id.imageView18));

                    playOderPauseButton.setImageResource(R.drawable.pause);

                    String[] eintragInListe = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = eintragInListe[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = eintragInListe[2];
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
                        // If the URL cannot be set, the same step is taken once more to skip that
                        // entry. A second failure shows the play icon.
                        e.printStackTrace();

                        // The player whose data source failed is stopped and released before the
                        // retry.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }

                        // A second step forward with the same wrap skips the failed entry; from 3
                        // in a list of 5 the retry plays 0.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {

                                position++;

                            } else {

                                position = 0;

                            }
                        }

                        startOderStop = 0;


                        playOderPauseButton.setImageResource(R.drawable.pause);

                        String[] eintragInListe1 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = eintragInListe1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = eintragInListe1[2];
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
                            // A second failure leaves state 2 and the play icon, and returns
                            // before anything is registered or stored.
                            startOderStop = 2;
                            playOderPauseButton.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Only a player whose data source was accepted is registered, persisted and
                    // given the completion listener.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

        } else {
            // With the flag not 1, the bar is hidden and the header is shown.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Attaches a completion listener to the current mediaPlayer. When the track ends, the listener
     * reads positionMusicPlayerWiedergabe and picks the next entry. Every new player it builds
     * gets the same listener through a recursive call, so playback chains from track to track.
     * mediaPlayer must be assigned before calling.
     */
    public void nextSong() {

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // 0 = play on until the first entry, then stop
                // 1 = play on and wrap around
                // 2 = repeat the current song

                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 moves toward index 0. From position 3 it plays 2, 1, 0 and then stops; at
                // 0, or with a position past the list end, info stays 0.
                if (wiedergabe == 0) {

                    if (mediaPlayer != null) {
                        // The finished player is stopped and released before a new one is built.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {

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

                        String[] eintragInListe = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = eintragInListe[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = eintragInListe[2];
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
                            // A rejected data source is only logged here; the player is still
                            // registered and gets the listener.
                            e.printStackTrace();
                        }

                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        // The recursive call gives the new player the same completion handling.
                        nextSong();
                    } else {
                        // State 2 and flag 0 make the next play press rebuild from the last entry
                        // and make the title tap show the toast.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }

                } else if (wiedergabe == 1) {

                    // Mode 1 steps back one and wraps from 0 to the last index, so the list loops;
                    // 0 in a list of 3 goes to 2.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else if (position > 0) {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        if (position > 0) {

                            position--;

                        } else {

                            position = datenAuslesen.size() - 1;

                        }
                    }

                    String[] eintragInListe = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = eintragInListe[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = eintragInListe[2];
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

                    // The recursive call keeps the loop running for the new player.
                    nextSong();

                } else if (wiedergabe == 2) {

                    // Mode 2 keeps position and builds a fresh player for the same entry, because
                    // a released player cannot be started again.
                    mediaPlayer.release();

                    String[] eintragInListe = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = eintragInListe[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = eintragInListe[2];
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

                    // The recursive call makes the repeat continue after each play.
                    nextSong();
                }

            }
        });

    }

}
