/*
 * Collects weight, height, age, activity level and sex, turns them into daily values for protein,
 * calories, carbohydrates and fat, and stores the results as strings in the shared preferences
 * file before closing. onCreate fills the three spinners, whose listeners write alterINT, PAL and
 * Geschlecht, and the confirm button parses the two text fields and runs the calculation from all
 * five values. A compact music bar is shown alongside when the flag musicPlayerPauseUndPlay is 1.
 * musicPlayer then loads a serialized playlist from the same preferences and wires play/pause and
 * two step buttons, and nextSong hooks a completion listener onto each new MediaPlayer so playback
 * continues by the chosen mode. New players are added to MediaPlayerRegistry.mList, and the
 * current index is saved under positionMusicPlayerSP, which musicPlayer reads back on the next
 * resume.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Form values and music-bar state live in plain fields, because every listener is an inner class
 * that reads and writes them directly rather than passing values around.
 */
public class b_x_naehrwerteberechner_en extends AppCompatActivity {
    EditText kgEditText;
    EditText cmEditText;
    Spinner alterSp;
    Spinner aktivSpinner;
    /**
     * Weight and height parsed from the two text fields; the confirm button caps them at 300 and
     * 250 before any formula uses them.
     */
    double kg;
    double cm;
    /**
     * Age taken from alterSp; the list holds 14 to 99 in order, so spinner index p gives age 14 +
     * p.
     */
    int alterINT;
    /**
     * Activity multiplier applied to the calorie result: 1, 1.4 or 1.8 for the spinner's first,
     * second and third entry.
     */
    double PAL;
    int Geschlecht;
    /**
     * Results of the last calculation; kalorien already includes the PAL factor when it is stored.
     */
    double proteine;
    double kalorien;
    double kohlenhydrate;
    double fett;
    Spinner geschlechtSpinner;
    SharedPreferences sharedPreferences;
    ImageView home;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;
    /**
     * Playlist entries read from the music_player preference; each entry is split on the separator
     * used throughout this class, with the title at part 0 and the URL at part 2.
     */
    ArrayList<String> datenAuslesen;
    /**
     * The player the bar controls. It is replaced by a new instance on every track change, and
     * nextSong attaches its completion handling to whichever instance this field holds when
     * called.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    String url;
    String titel;
    /**
     * Index into datenAuslesen of the current track, separate from the position parameter of the
     * spinner listeners in onCreate.
     */
    int position;
    /**
     * Play-button state: 0 playing with the pause icon, 1 paused by the button, 2 stopped after a
     * failed source or after mode 0 ran out of entries.
     */
    int startOderStop;
    /**
     * Completion mode, read from positionMusicPlayerWiedergabe afresh at each track end so a
     * change takes effect on the next title.
     */
    int wiedergabe;
    int p;
    /**
     * Set by completion mode 0: 1 when a lower index is left to play, 0 when playback has to stop.
     */
    int info;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The remove and the put are separate edits applied in order, so the key ends up
            // holding 2.
            sharedPreferences.edit().remove("backNW").apply();
            sharedPreferences.edit().putInt("backNW", 2).apply();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // A local reference to the same preferences file; it shadows the field, which musicPlayer
        // keeps using.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // The bar is rebuilt before the close checks, so it is set up even when the screen is
        // about to finish.
        musicPlayer();

        // home is set to 1 by this screen's own home button, so a resume while that flag is still
        // set closes the screen at once.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else {
            if (sharedPreferences.getInt("einst", 0) == 1) {
                finish();
            }
        }
    }
    /**
     * Shows and wires the music bar only when musicPlayerPauseUndPlay is 1; otherwise it hides the
     * bar and shows constraintLayout12. The listeners are attached again on each call and replace
     * those from the previous resume, since each view keeps one click listener.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // Opening the full player hands the current mediaPlayer to the registry and finishes
            // this screen. The flag is read again at click time, because pausing sets it to 0 and
            // then only a toast appears.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent b = new Intent(b_x_naehrwerteberechner_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(b);
                        finish();
                    } else {
                        Toast.makeText(b_x_naehrwerteberechner_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Scans the registry for a player that is still playing; when one is found, the field
            // takes the registry's last entry and nextSong attaches the completion chain to it.
            // nextSong only sets a listener, so the list is not changed while the iterator walks
            // it. isPlaying throws IllegalStateException on a released player, and the catch logs
            // that so the scan moves on.
            Iterator<MediaPlayer> it = MediaPlayerRegistry.mList.iterator();
            while (it.hasNext()) {
                MediaPlayer mp = it.next();
                if (mp != null) {
                    try {
                        if (mp.isPlaying() == true) {
                            mediaPlayer = MediaPlayerRegistry.mList.get((MediaPlayerRegistry.mList.size() - 1));
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();
            try {
                // The default passed in is a serialized empty list; on IOException the fresh empty
                // list assigned just above stays in place.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The saved index falls back to the last entry when absent and is pulled back to
                // the last entry when out of range, so a saved 7 with a five-entry list becomes 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Part 0 with every [ removed is the title and part 2 with every ] removed is the
                // URL, so each entry must split into at least three parts for the read of index 2
                // to succeed.
                String[] splited = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = splited[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                url = splited[2];
                url = url.replace("]", "");
            } else {
                // With no entries only a toast appears, and titel and url keep whatever they held
                // before.
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The bar starts in the playing state, with state 0, flag 1 and the pause icon, which
            // matches the flag that let this branch run.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView play = findViewById(R.id.imageView18);
            play.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 with a player pauses it and writes 0 to the flag, so the title click
                    // and the next resume see the music as paused; state 1 starts the same player
                    // again and restores flag 1.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView play = findViewById(R.id.imageView18);
                        play.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView play = findViewById(R.id.imageView18);
                        play.setImageResource(R.drawable.pause);
                    } else {
                        // Reached for state 2, or for state 0 when there is no player. It starts
                        // over from the last playlist entry, whatever index was saved before, and
                        // saves that index once the source is accepted.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] splited = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = splited[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = splited[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once, and playback begins only when the
                            // prepared listener runs.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A rejected data source releases the new player and leaves the play
                            // icon with state 2, so the next press tries the last entry again.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView play = findViewById(R.id.imageView18);
                            play.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // The player is registered, the index saved and the chain attached only
                        // after setDataSource succeeded.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView play = findViewById(R.id.imageView18);
                        play.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Steps one entry toward index 0 and wraps from 0 to the last entry; with five
            // entries, 3 becomes 2 and 0 becomes 4. The old player is stopped and released first,
            // and stop can throw IllegalStateException, which is caught so that release still
            // runs.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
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
                        if (position > 0) {
                            position--;
                        } else {
                            position = (datenAuslesen.size() - 1);
                        }
                    }

                    // Icon, state and flag switch to playing before the new player has even been
                    // prepared.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView play = findViewById(R.id.imageView18);
                    play.setImageResource(R.drawable.pause);

                    String[] splited = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splited[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = splited[2];
                    url = url.replace("]", "");

                    // A fresh player for each track, since the old instance was released above and
                    // cannot be reused.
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
                        // If setDataSource fails, the whole step runs once more, moving one
                        // further entry back. A second failure shows the play icon.
                        e.printStackTrace();
                        // The player that rejected its source is stopped and released the same way
                        // as before, and its stop exception is caught too.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }

                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = (datenAuslesen.size() - 1);
                            }
                        }

                        startOderStop = 0;
                        play.setImageResource(R.drawable.pause);

                        String[] splited2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = splited2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = splited2[2];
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
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            startOderStop = 2;
                            play.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The index is saved so that the next musicPlayer call resumes from this
                    // entry.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Attaches the completion chain to the new player so that its end moves on by
                    // the current mode.
                    nextSong();

                }
            });

            // Steps one entry away from index 0 and wraps from the last index to 0; with five
            // entries, 1 becomes 2 and 4 becomes 0. The rest works as in the other step button:
            // stop and release the old player, load and prepare the new entry, save the index,
            // chain.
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
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView play = findViewById(R.id.imageView18);
                    play.setImageResource(R.drawable.pause);

                    String[] splited = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splited[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = splited[2];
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
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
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
                        play.setImageResource(R.drawable.pause);

                        String[] splited2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = splited2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = splited2[2];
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
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            startOderStop = 2;
                            play.setImageResource(R.drawable.play);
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
    /**
     * Attaches a completion listener to the current mediaPlayer, which must not be null at the
     * call. Each branch that starts a new player calls nextSong again from inside the callback, so
     * the chain moves on to the new instance one track at a time; without that call playback stops
     * after one title. The listener works on the field mediaPlayer, not on its mp parameter.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 0: play on until the list ends, 1: wrap around the list, 2: repeat the current title
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                // Mode 0 moves toward index 0 and stops after it. With five entries at position 2
                // the next title is index 1, then 0; when 0 ends, position - 1 is -1, so info
                // becomes 0 and the bar shows the play icon.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        // With no player the index is stepped once here, in addition to the step
                        // below.
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // The new index must be at least 0 and the current one inside the list
                        // before a track is started.
                        if ((position - 1) >= 0) {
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

                        String[] splited = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = splited[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = splited[2];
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
                    } else {
                        // At the end of the list, state 2 lets the play button start over from the
                        // last entry, and flag 0 marks the music as stopped.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView play = findViewById(R.id.imageView18);
                        play.setImageResource(R.drawable.play);
                    }

                } else if (wiedergabe == 1) {
                    // Mode 1 wraps like the step button: with three entries, starting at 2, the
                    // order is 1, 0, 2, 1 and so on.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        // Without a player the index drops once more here if above 0, so two steps
                        // are taken in that case.
                        if (position > 0) {
                            position--;
                        }
                    }

                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = (datenAuslesen.size() - 1);
                        }
                    }

                    String[] splited = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splited[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = splited[2];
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
                        // A rejected source is only logged here; the player is still registered,
                        // its index saved and the chain attached.
                        e.printStackTrace();
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();

                } else if (wiedergabe == 2) {
                    // Mode 2 replays the same position. A failed data source is only logged, and
                    // prepareAsync() is then skipped.
                    mediaPlayer.release();

                    String[] splited = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splited[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = splited[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Here the prepared listener is set outside the try, so it is attached even
                    // when setDataSource fails.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_x_naehrwerteberechner_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The field must be set here, because onResume, which follows onCreate, calls musicPlayer
        // and that method reads it.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        kgEditText = findViewById(R.id.editText18);
        cmEditText = findViewById(R.id.editText17);
        alterSp = findViewById(R.id.spinner);
        aktivSpinner = findViewById(R.id.spinner2);
        geschlechtSpinner = findViewById(R.id.spinner3);

        // ALTER
        final ArrayList<String> alter = new ArrayList<>();
        alter.add("14");
        alter.add("15");
        alter.add("16");
        alter.add("17");
        alter.add("18");
        alter.add("19");
        alter.add("20");
        alter.add("21");
        alter.add("22");
        alter.add("23");
        alter.add("24");
        alter.add("25");
        alter.add("26");
        alter.add("27");
        alter.add("28");
        alter.add("29");
        alter.add("30");
        alter.add("31");
        alter.add("32");
        alter.add("33");
        alter.add("34");
        alter.add("35");
        alter.add("36");
        alter.add("37");
        alter.add("38");
        alter.add("39");
        alter.add("40");
        alter.add("41");
        alter.add("42");
        alter.add("43");
        alter.add("44");
        alter.add("45");
        alter.add("46");
        alter.add("47");
        alter.add("48");
        alter.add("49");
        alter.add("50");
        alter.add("51");
        alter.add("52");
        alter.add("53");
        alter.add("54");
        alter.add("55");
        alter.add("56");
        alter.add("57");
        alter.add("58");
        alter.add("59");
        alter.add("60");
        alter.add("61");
        alter.add("62");
        alter.add("63");
        alter.add("64");
        alter.add("65");
        alter.add("66");
        alter.add("67");
        alter.add("68");
        alter.add("69");
        alter.add("70");
        alter.add("71");
        alter.add("72");
        alter.add("73");
        alter.add("74");
        alter.add("75");
        alter.add("76");
        alter.add("77");
        alter.add("78");
        alter.add("79");
        alter.add("80");
        alter.add("81");
        alter.add("82");
        alter.add("83");
        alter.add("84");
        alter.add("85");
        alter.add("86");
        alter.add("87");
        alter.add("88");
        alter.add("89");
        alter.add("90");
        alter.add("91");
        alter.add("92");
        alter.add("93");
        alter.add("94");
        alter.add("95");
        alter.add("96");
        alter.add("97");
        alter.add("98");
        alter.add("99");

        // The same item layout serves the closed spinner and its drop-down rows, and the two other
        // spinners use it the same way.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_aussehen_zwei, alter);
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_aussehen_zwei);
        alterSp.setAdapter(spinnerAdapter);

        alterSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String positionString  = alter.get(position);
                // Parses the chosen label; index 11 holds 25, so alterINT becomes 25.
                alterINT = Integer.parseInt(positionString);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // AKTIV
        final ArrayList<String> aktivString = new ArrayList<>();
        aktivString.add("low");
        aktivString.add("medium");
        aktivString.add("much");

        ArrayAdapter<String> spinnerAdapter2 = new ArrayAdapter<>(this, R.layout.spinner_aussehen_zwei, aktivString);
        spinnerAdapter2.setDropDownViewResource(R.layout.spinner_aussehen_zwei);
        aktivSpinner.setAdapter(spinnerAdapter2);

        aktivSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any index past 1 gives 1.8, which covers the third entry, the last in the list.
                if (position == 0) {
                    PAL = 1;
                } else if (position == 1) {
                    PAL = 1.4;
                } else {
                    PAL = 1.8;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // GESCHLECHT
        final ArrayList<String> geschlechtString = new ArrayList<>();
        geschlechtString.add("Male");
        geschlechtString.add("Female");

        ArrayAdapter<String> spinnerAdapter3 = new ArrayAdapter<>(this, R.layout.spinner_aussehen_zwei, geschlechtString);
        spinnerAdapter3.setDropDownViewResource(R.layout.spinner_aussehen_zwei);
        geschlechtSpinner.setAdapter(spinnerAdapter3);

        geschlechtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "Male" maps to 1 and "Female" to 2. The formula below only tests for 1.
                if (position == 0) {
                    Geschlecht = 1;
                } else if (position == 1) {
                    Geschlecht = 2;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.ja2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty. An empty field, or text that parseDouble rejects,
                // such as 70,5 with a comma, shows the same toast, and nothing is stored.
                if (!kgEditText.getText().toString().isEmpty()) {
                    if (!cmEditText.getText().toString().isEmpty()) {
                        try {
                            kg = Double.parseDouble(kgEditText.getText().toString());
                            cm = Double.parseDouble(cmEditText.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(b_x_naehrwerteberechner_en.this, "Please enter the information in all fields!", Toast.LENGTH_LONG).show();
                            return;
                        }

                        // Only upper caps apply: 350 kg becomes 300 with a toast, and values at or
                        // below a cap pass through unchanged.
                        if (kg > 300) {
                            kg = 300;
                            Toast.makeText(b_x_naehrwerteberechner_en.this, "It was calculated with 300Kg", Toast.LENGTH_SHORT).show();
                        }

                        if (cm > 250) {
                            cm = 250;
                            Toast.makeText(b_x_naehrwerteberechner_en.this, "It was calculated with 250cm", Toast.LENGTH_SHORT).show();
                        }

                        // 1.2 per kilogram, so 70 kg gives 84.0.
                        proteine = kg * 1.2;
                        // Geschlecht 1 is "Male" in the spinner. Every other value takes the
                        // 655.1 branch, including 2 for "Female" and the initial 0 before any
                        // selection.
                        if (Geschlecht == 1) {
                            // Example: 70 kg, 175 cm, age 25 and PAL 1.4 give 66.47 + 959 + 875 -
                            // 170 = 1730.47, and times 1.4 that is 2422.658.
                            kalorien = 66.47 + kg * 13.7 + cm * 5 - alterINT * 6.8;
                            kalorien = kalorien * PAL;
                        } else {
                            // The same inputs through this branch give 655.1 + 672 + 315 - 117.5 =
                            // 1524.6, and times 1.4 that is 2134.44.
                            kalorien = 655.1 + kg * 9.6 + cm * 1.8 - alterINT * 4.7;
                            kalorien = kalorien * PAL;
                        }
                        // Calories are divided by 4 and then halved, so 2422.658 gives about
                        // 302.83.
                        kohlenhydrate = kalorien / 4;
                        kohlenhydrate = kohlenhydrate / 2;
                        // KGM starts as the BMI, kg / (cm / 100)², and becomes 1 - BMI / 100. For
                        // example, 70 kg and 175 cm give a BMI of about 22.86, so KGM ≈ 0.7714 and
                        // fett ≈ 54.0.
                        double KGM = kg / (cm / 100 * (cm / 100));
                        KGM = 1 - KGM / 100;
                        fett = kg * KGM;

                        // Each key is removed and then written in separate edits applied in order,
                        // so the written value is what remains.
                        sharedPreferences.edit().remove("proteineNW").apply();
                        sharedPreferences.edit().remove("kalorienNW").apply();
                        sharedPreferences.edit().remove("kohlenhydrateNW").apply();
                        sharedPreferences.edit().remove("fettNW").apply();
                        sharedPreferences.edit().putString("proteineNW", String.valueOf(proteine)).apply();
                        // Only calories are stored truncated, by the int cast, so 2422.658 becomes
                        // 2422; the other three keep the full double text.
                        sharedPreferences.edit().putString("kalorienNW", String.valueOf((int) kalorien)).apply();
                        sharedPreferences.edit().putString("kohlenhydrateNW", String.valueOf(kohlenhydrate)).apply();
                        sharedPreferences.edit().putString("fettNW", String.valueOf(fett)).apply();
                        sharedPreferences.edit().remove("NWAktiv").apply();
                        sharedPreferences.edit().putInt("NWAktiv", 1).apply();
                        // NWAktiv is written as 1 just before the screen closes, after all four
                        // results.
                        finish();
                    } else {
                        Toast.makeText(b_x_naehrwerteberechner_en.this, "Please enter the information in all fields!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(b_x_naehrwerteberechner_en.this, "Please enter the information in all fields!", Toast.LENGTH_LONG).show();
                }
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // home is set to 1 right after finish in the same click; this class's onResume
                // closes its screen on that same flag.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens settings and writes einstAktiv; onResume here tests the key einst instead,
                // which this file does not write.
                Intent b = new Intent(b_x_naehrwerteberechner_en.this, b_einstellungen_en.class);
                startActivity(b);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voice-assistant input; when this screen returns, onResume clears
                // sprachassistentText.
                Intent b = new Intent(b_x_naehrwerteberechner_en.this, b_y_sprachassistent_input_en.class);
                startActivity(b);
            }
        });
        // The bar starts hidden; musicPlayer, run from onResume right after, shows it again when
        // the flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }
}
