/*
 * Shows a contact screen that sends the typed message through an email chooser, with a small music
 * player bar that appears only while the preference flag "musicPlayerPauseUndPlay" is 1. onCreate
 * wires the send, home, settings and voice assistant buttons, and onResume calls musicPlayer.
 * musicPlayer loads the serialized track list from the "music_player" preference, reattaches to a
 * running player from MediaPlayerRegistry and wires the play/pause, previous and next buttons. The
 * listeners all share the fields position, startOderStop, datenAuslesen and mediaPlayer. nextSong
 * hangs a completion listener on each new player, so playback moves on according to the stored
 * mode, and the track position and play flag are written back to the preferences file that
 * musicPlayer reads on every resume.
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

/**
 * Player state lives in fields rather than locals because the click and completion listeners
 * created in musicPlayer and nextSong all read and replace the same values.
 */
public class kontakt extends AppCompatActivity {
    ImageView senden;
    /**
     * Holds the free text that sendMail puts into the mail body.
     */
    private EditText deineNachricht;
    SharedPreferences sharedPreferences;
    Intent intent;
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    /**
     * The display title and stream source of the current entry, taken from fields 0 and 2 after
     * the bracket characters are removed.
     */
    String titel, url;
    /**
     * The track list, one string per track with fields separated by "~a#ü#ü#y~". It is filled in
     * musicPlayer, and the listeners only read entries from it by index.
     */
    ArrayList<String> datenAuslesen;
    /**
     * position indexes datenAuslesen. startOderStop is 0 while playing, 1 after a pause tap and 2
     * when no usable player is left. wiedergabe is the repeat mode read when a track ends. info
     * marks whether mode 0 found an earlier entry.
     */
    int position, startOderStop, wiedergabe, info, p;
    ImageView home, einstellungen;
    RelativeLayout sprachasisstentBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kontakt);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        senden = findViewById(R.id.imageView12);
        deineNachricht = findViewById(R.id.nachricht);

        // The send image is the only trigger for sendMail. Nothing checks the text first, so an
        // empty message still opens the chooser.
        senden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail();
            }
        });

        // This one preferences file holds both the navigation flags "home"/"einst" and all the
        // music player state read below.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules closing, so the flag write on the next line still runs.
                // The flag stays 1 because no code here ever resets it, and onResume finishes
                // whenever it reads 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                sharedPreferences.edit().putInt("einst", 1).apply();
            }
        });
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        // The voice assistant screen is opened on top of this one rather than replacing it, so
        // onResume runs again when the user returns.
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(kontakt.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // The player bar starts hidden and the contact layout visible. musicPlayer, called from
        // onResume, decides the final visibility.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any stored "sprachassistentText" is dropped on every resume, including a return from the
        // voice assistant screen opened above.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // musicPlayer runs before the flag check, so the bar and its listeners are rebuilt even on
        // a resume that finishes right after.
        musicPlayer();

        // A 1 under "home" or "einst" closes this screen as soon as it comes back to the front.
        // "home" is checked first, but both branches do the same thing.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    private void sendMail() {
        // split turns the single address string into the String[] that EXTRA_EMAIL expects. A
        // comma-separated string would give several recipients.
        String []to = "feedback@mail.example".split(",");
        String value = deineNachricht.getText().toString();

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL,to);
        intent.putExtra(Intent.EXTRA_SUBJECT,"Neue Meldung");
        intent.putExtra(Intent.EXTRA_TEXT,value);
        // The MIME type message/rfc822 limits the chooser to apps that handle email messages.
        // createChooser shows the picker on every send instead of using a remembered default.
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent,"Wähle einen E-mail Dienst aus!"));
    }

    /**
     * Rebuilds the player bar on each resume. With the flag at 1 it shows the bar, loads the track
     * list and sets new listeners, which replace those from earlier resumes. With any other value
     * it only swaps the layouts back.
     */
    public void musicPlayer(){
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is checked again at click time because a pause tap sets it to 0
                    // while this listener stays attached.
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(kontakt.this, zzzzzzzzzz_music_player_aufruf.class);
                        // The current player is appended to the shared registry just before the
                        // full player screen opens, so the newest registry entry is this screen's
                        // player.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                    }else{
                        Toast.makeText(kontakt.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

            // Reattach to the most recently registered player if any player is still running
            for (MediaPlayer mediaPlayerList : MediaPlayerRegistry.mList) {
                // isPlaying throws IllegalStateException on a released player. The broad catch
                // skips such entries, which stay in the registry because nothing here removes
                // them.
                if (mediaPlayerList != null) {
                    try {
                        if (mediaPlayerList.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            // nextSong puts the completion listener on the reattached player, so
                            // the automatic track chain keeps running while this screen is shown.
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<String>();

            try {
                // The default is a serialized empty list, so a missing key deserializes to an
                // empty list and ends in the error toast below. On IOException the empty ArrayList
                // created just above is kept.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // With no valid stored index, playback starts at the last entry.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                // Clamps a stale index, for example a stored 7 against a list of 5 entries gives
                // position 4.
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // An entry must have at least three fields because index 2 is read. For example
                // "[Lied~a#ü#ü#y~A~a#ü#ü#y~u]" gives the title "Lied" and the source "u". Field 1
                // is not used on this screen.
                String[] datenAuslesen2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = datenAuslesen2[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = datenAuslesen2[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar always opens in the playing state with the pause icon, matching the flag
            // value 1 that led into this branch.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView imageViewImagePlayPause = findViewById(R.id.imageView18);
            imageViewImagePlayPause.setImageResource(R.drawable.pause);
            // The button works as a three-state switch on startOderStop: 0 pauses the player, 1
            // resumes it, and anything else builds a new player.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the state is 0 but no player is attached yet, control falls to the else
                    // branch. The state is not 1 there, so it ends in the rebuild path.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewImagePlayPause = findViewById(R.id.imageView18);
                        imageViewImagePlayPause.setImageResource(R.drawable.play);
                    } else {
                        if (startOderStop == 1) {
                            // Resumes the same paused player at its current position, without
                            // preparing it again.
                            mediaPlayer.start();
                            startOderStop = 0;
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                            ImageView imageViewImagePlayPause = findViewById(R.id.imageView18);
                            imageViewImagePlayPause.setImageResource(R.drawable.pause);
                        } else {
                            // State 2 is only reached after backward playback in mode 0 has ended
                            // at index 0. Restarting therefore begins again at the last entry, and
                            // position moves there.
                            mediaPlayer = new MediaPlayer();
                            position = datenAuslesen.size() - 1;
                            String[] datenAuslesen2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                            titel = datenAuslesen2[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);

                            url = datenAuslesen2[2];
                            url = url.replace("]", "");

                            try {
                                mediaPlayer.setDataSource(url);
                                // The prepared listener can be set after prepareAsync because
                                // preparation finishes in the background and its callback arrives
                                // later.
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                // The failed player is released and not registered. State 2 and
                                // the play icon mean the next tap tries the rebuild again.
                                mediaPlayer.release();
                                startOderStop = 2;
                                ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                                return;
                            }
                            System.out.println(url);

                            // A player is registered, its index saved and its completion chain
                            // attached only after the data source was accepted.
                            MediaPlayerRegistry.mList.add(mediaPlayer);
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                            nextSong();

                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                            startOderStop = 0;
                            ImageView imageViewImagePlayPause = findViewById(R.id.imageView18);
                            imageViewImagePlayPause.setImageResource(R.drawable.pause);
                        }
                    }
                }
            });

            // The previous button stops and releases the current player, steps one entry back with
            // wrap-around and starts a new player there.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mediaPlayer != null) {
                        try {
                            // stop is valid only in some player states, so its
                            // IllegalStateException is caught and release runs either way.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Wraps backwards. With 5 entries, position 3 becomes 2 and position 0
                        // becomes 4.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    // The playing state and pause icon are set before the new player exists,
                    // because preparation is asynchronous anyway.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageViewImagePlayPause = findViewById(R.id.imageView18);
                    imageViewImagePlayPause.setImageResource(R.drawable.pause);

                    String[] datenAuslesen2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = datenAuslesen2[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = datenAuslesen2[2];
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
                        // If the source is rejected, the failing entry is skipped by stepping back
                        // once more, and one more attempt is made.
                        e.printStackTrace();

                        // mediaPlayer was just assigned a new instance, so this branch releases
                        // the player whose source failed.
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

                        // The same wrap rule as above, so a failure at index 2 retries index 1,
                        // and a failure at index 0 with 4 entries retries index 3.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        imageViewImagePlayPause.setImageResource(R.drawable.pause);

                        String[] datenAuslesen3 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = datenAuslesen3[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = datenAuslesen3[2];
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
                            // After a second failure the button shows play and the method returns
                            // before registering or saving. The preference flag keeps the 1
                            // written earlier.
                            startOderStop = 2;
                            imageViewImagePlayPause.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The remove and the put are separate edits. After both are applied the key
                    // holds the new index.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Each player created by a button gets its own completion listener, so
                    // automatic advancing continues from the chosen track.
                    nextSong();
                }
            });

            // The next button mirrors the previous button, stepping forward instead of back.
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
                        // Wraps forwards. With 5 entries, position 1 becomes 2 and position 4
                        // becomes 0.
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageViewImagePlayPause = findViewById(R.id.imageView18);
                    imageViewImagePlayPause.setImageResource(R.drawable.pause);

                    String[] datenAuslesen2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = datenAuslesen2[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = datenAuslesen2[2];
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

                        // The retry skips the failing entry by moving one further forward with the
                        // same wrap rule. For example, a failure at index 4 of 5 retries index 0.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        imageViewImagePlayPause.setImageResource(R.drawable.pause);

                        String[] datenAuslesen3 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = datenAuslesen3[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = datenAuslesen3[2];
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
                            // After a second forward failure the button shows play and nothing is
                            // registered, just as in the previous button.
                            startOderStop = 2;
                            imageViewImagePlayPause.setImageResource(R.drawable.play);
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
        }else{
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts a completion listener on the player currently held in mediaPlayer, so it must run after
     * every new player is assigned. When a track ends, the listener chooses the next entry by the
     * stored mode, starts it and calls this method again for the new player.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read at the moment a track ends, so a change made elsewhere takes
                // effect at the next track end.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 walks toward index 0 without wrapping and stops there.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // A step happens only while a lower index exists and position is inside
                        // the list. For example, starting at 3 plays 2, 1 and 0, and the end of
                        // track 0 gives info 0.
                        if (position - 1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            } else {
                                info = 0;
                            }
                        }else{
                            info = 0;
                        }
                    }

                    // info is a field, so if datenAuslesen is null it keeps the value from the
                    // previous completion.
                    if (info == 1) {
                        String[] datenAuslesen2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = datenAuslesen2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = datenAuslesen2[2];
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

                        // Calling nextSong again only attaches a listener to the new player. It
                        // does not recurse on the stack; the chain moves one track each time a
                        // track ends.
                        nextSong();
                    } else {
                        // At the start of the list playback stops. State 2 lets the play button
                        // rebuild a player, and flag 0 hides the bar on the next resume.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewImagePlayPause = findViewById(R.id.imageView18);
                        imageViewImagePlayPause.setImageResource(R.drawable.play);
                    }
                } else {
                    // Mode 1 also walks backwards but wraps, so it never stops. With 3 entries,
                    // starting at 0 plays 2, 1, 0, 2 and so on.
                    if (wiedergabe == 1) {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        } else {
                            if (position > 0) {
                                position--;
                            }
                        }

                        if (datenAuslesen != null) {
                            // Same wrap rule as the previous button: position 0 jumps to the last
                            // index.
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        String[] datenAuslesen2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = datenAuslesen2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = datenAuslesen2[2];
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
                        // Values other than 0, 1 and 2 leave the finished player unreleased and
                        // start nothing further.
                        if (wiedergabe == 2) {
                            // Mode 2 repeats the same entry. The finished player is released and a
                            // new one is prepared for the unchanged position.
                            mediaPlayer.release();

                            String[] datenAuslesen2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                            titel = datenAuslesen2[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);

                            url = datenAuslesen2[2];
                            url = url.replace("]", "");

                            mediaPlayer = new MediaPlayer();

                            try {
                                mediaPlayer.setDataSource(url);
                                mediaPlayer.prepareAsync(); // prepare async to not block main thread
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
                            // The position is written again even though it did not change, which
                            // keeps the stored index in step with the replayed track.
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                            nextSong();
                        }
                    }
                }
            }
        });
    }
}
