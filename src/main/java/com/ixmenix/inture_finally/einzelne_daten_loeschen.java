/*
 * Shows a fixed list of eight app areas and opens the daten_loeschen screen with the tapped row's
 * index, and also hosts a small music bar that plays entries from a list stored in shared
 * preferences. onCreate builds the list and the home, settings and voice-assistant buttons.
 * onResume clears the stored voice text, calls musicPlayer, and finishes the screen when the
 * "home" or "einst" flag is set. musicPlayer decides whether the music bar is shown, loads the
 * track list and wires the play/pause, previous and next buttons. Each new MediaPlayer is added to
 * MediaPlayerRegistry.mList, its index is saved as "positionMusicPlayerSP", and nextSong attaches
 * the completion listener that picks the following track.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class einzelne_daten_loeschen extends AppCompatActivity {
    /**
     * Shows the eight area names held in arrayList; a row's index is what gets sent to
     * daten_loeschen.
     */
    ListView listView;
    ArrayList<String> arrayList;
    Intent intent;
    /**
     * Holds the navigation flags and the music state ("musicPlayerPauseUndPlay", "music_player",
     * "positionMusicPlayerSP", "positionMusicPlayerWiedergabe") used throughout this class.
     */
    SharedPreferences sharedPreferences;
    ImageView home, einstellungen;
    RelativeLayout sprachasisstentBTN;
    /**
     * Current player for the music bar; it is replaced by a new instance on every track change,
     * and each instance is also appended to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    /**
     * Stored track entries; each entry must split into at least three parts on the separator,
     * because part 2 is read as the URL.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Index into datenAuslesen of the current track; all buttons and the completion listener move
     * it and write it back as "positionMusicPlayerSP".
     */
    int position;
    String titel;
    String url;
    /**
     * Play/pause state: 0 means playing (pause icon shown), 1 means paused, and 2 means no usable
     * player, so the next tap builds one.
     */
    int startOderStop;
    /**
     * Set by nextSong in mode 0: 1 means a previous entry exists to play, and 0 means playback
     * stops.
     */
    int info;
    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" on each track completion.
     */
    int wiedergabe;
    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einzelne_daten_loeschen);

        // Locks the screen to portrait, so rotation does not recreate the activity and rebuild the
        // player wiring.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        listView = findViewById(R.id.listView);
        // The order of these eight names fixes the index each row sends; reordering them changes
        // which value daten_loeschen receives for a row.
        arrayList = new ArrayList<>();
        arrayList.add("Kalorienzähler");
        arrayList.add("Notizen");
        arrayList.add("To-Do Liste");
        arrayList.add("Days Counter");
        arrayList.add("Finanzen");
        arrayList.add("Stundenplan");
        arrayList.add("Einkaufsliste");
        arrayList.add("Counter");
        // Uses list_view_aussehn2 as the row layout, which must contain a TextView, because
        // ArrayAdapter fills it with each string.
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this,
                R.layout.list_view_aussehn2, arrayList);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inside this listener, position is the click parameter, which shadows the field
                // of the same name, so the music index is untouched.
                intent = new Intent(einzelne_daten_loeschen.this, daten_loeschen.class);
                // Every case puts the row index itself, so row 3 ("Days Counter") sends 3; only
                // indices 0 to 7 exist because the list has eight entries.
                switch (position) {
                    case 0:
                        intent.putExtra("wasSollGeloeschtWerden", 0);
                        break;
                    case 1:
                        intent.putExtra("wasSollGeloeschtWerden", 1);
                        break;
                    case 2:
                        intent.putExtra("wasSollGeloeschtWerden", 2);
                        break;
                    case 3:
                        intent.putExtra("wasSollGeloeschtWerden", 3);
                        break;
                    case 4:
                        intent.putExtra("wasSollGeloeschtWerden", 4);
                        break;
                    case 5:
                        intent.putExtra("wasSollGeloeschtWerden", 5);
                        break;
                    case 6:
                        intent.putExtra("wasSollGeloeschtWerden", 6);
                        break;
                    case 7:
                        intent.putExtra("wasSollGeloeschtWerden", 7);
                        break;
                }
                // Starts the screen without finishing this one, so the user returns here
                // afterwards.
                startActivity(intent);
            }
        });

        // The preferences are opened here, before the buttons and onResume use them; the first
        // onResume runs after onCreate returns.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the flag write below still runs in this
                // call.
                finish();
                // onResume of this class finishes whenever "home" is 1; nothing here resets it to
                // 0.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Same pattern as home, but with the "einst" flag, which onResume also checks.
                sharedPreferences.edit().putInt("einst", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(einzelne_daten_loeschen.this,
                        y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        // Default layout hides the music bar; musicPlayer in onResume swaps the two views when
        // music is marked as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears any stored voice-assistant text each time the screen comes back, including after
        // returning from y_sprachassistent_input.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Runs before the flag check, so the music bar is rebuilt even on a resume that ends in
        // finish.
        musicPlayer();

        // Both flags lead to the same finish; "home" is checked first, and either one being 1 is
        // enough.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else  if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Builds the music bar only when "musicPlayerPauseUndPlay" is 1, then restores the current
     * track from the registry and stored position, and wires title, play/pause, previous and next.
     * Because it runs on every onResume, each resume replaces the click listeners and resets
     * startOderStop to 0.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            // The flag is read again at click time, because the user may have paused since the bar
            // was built; the view switch is allowed only while it is 1.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(einzelne_daten_loeschen.this,
                                zzzzzzzzzz_music_player_aufruf.class);
                        // The current player is appended to the registry before the switch, so the
                        // music player screen can read it as the list's last element.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                    } else {
                        Toast.makeText(einzelne_daten_loeschen.this,
                                "Du kannst die Anscicht nur wechseln, wenn die Musik läuft!",
                                Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app",
                    Context.MODE_PRIVATE);

            // Re-attaches playback to the newest registered player. For each player still playing,
            // mediaPlayer becomes the registry's last element, not necessarily mp, and nextSong
            // installs the completion listener on it. A released player throws from isPlaying, and
            // the catch lets the loop go on.
            for (MediaPlayer mp : MediaPlayerRegistry.mList) {
                if (mp != null) {
                    try {
                        if (mp.isPlaying()) {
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
                // The default is a serialized empty list, so a missing "music_player" key yields
                // an empty list and leads to the error toast below.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize
                        (sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Defaults to the last entry; a stale stored index is clamped. Example: with 3
                // entries and a stored 5, position becomes 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Eintrag: Titel und URL (Teile 0 und 2) mit Trennzeichen gespeichert
                String[] titelUrlWOSeperater = datenAuslesen.get(position).split("~a#ü#ü#y~");
                // Part 0 is the title with "[" removed, and part 2 is the URL with "]" removed;
                // part 1 is not used.
                titel = titelUrlWOSeperater[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = titelUrlWOSeperater[2];
                url = url.replace("]", "");
            } else {
                // With no entries, title and url keep earlier values, and the buttons below still
                // index into the empty list.
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar is set to the playing state regardless of the player's actual state, and the
            // flag is rewritten as 1.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView play_pause = findViewById(R.id.imageView18);
            play_pause.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 with a player pauses it. State 0 without a player falls through to
                    // the last branch, which builds one, as does state 2.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView play_pause = findViewById(R.id.imageView18);
                        play_pause.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        // Resumes the same player from where it was paused.
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView play_pause = findViewById(R.id.imageView18);
                        play_pause.setImageResource(R.drawable.pause);
                    } else {
                        mediaPlayer = new MediaPlayer();
                        // A fresh start always begins from the last entry, not from the saved
                        // position. Example: 4 entries give position 3.
                        position = datenAuslesen.size() - 1;
                        String[] titelUrlWOSeperater = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = titelUrlWOSeperater[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = titelUrlWOSeperater[2];
                        url = url.replace("]", "");
                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparation runs in the background; the prepared listener set next
                            // starts playback once it finishes.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a bad source the new player is released, and state 2 with the
                            // play icon lets the next tap try again; the return skips registration
                            // and the position save.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // Registers the player, saves the index, and attaches the completion
                        // listener, in the same order as the previous and next buttons.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView play_pause = findViewById(R.id.imageView18);
                        play_pause.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous button. It stops and releases the current player, steps position back with
            // wrap-around, and plays that entry in a new player. Example: with 5 entries, position
            // 0 becomes 4.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mediaPlayer != null) {
                            // stop can throw IllegalStateException depending on the player's
                            // state; catching it lets release still run.
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        }
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position --;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        startOderStop = 0 ;
                        // The bar is marked playing before the new source is loaded, so a failure
                        // is handled in the catch below.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView img = findViewById(R.id.imageView18);
                        img.setImageResource(R.drawable.pause);
                        String[] titelUrlWOSeperater = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = titelUrlWOSeperater[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = titelUrlWOSeperater[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();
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
                        try {
                            if (mediaPlayer != null) {
                                try {
                                    mediaPlayer.stop();
                                } catch (IllegalStateException ise) {
                                    ise.printStackTrace();
                                }
                                mediaPlayer.release();
                            } else {
                                position --;
                            }
                            if (datenAuslesen != null) {
                                if (position > 0) {
                                    position --;
                                } else {
                                    position = datenAuslesen.size() - 1;
                                }
                            }
                            startOderStop = 0 ;
                            ImageView img = findViewById(R.id.imageView18);
                            img.setImageResource(R.drawable.pause);
                            String[] titelUrlWOSeperater =
                                    datenAuslesen.get(position).split("~a#ü#ü#y~");
                            titel = titelUrlWOSeperater[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            url = titelUrlWOSeperater[2];
                            url = url.replace("]", "");
                            mediaPlayer = new MediaPlayer();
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
                            // A second failure gives up: state 2 and the play icon, with nothing
                            // registered and the position not saved.
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // Runs only after a successful switch: register the player, save the new
                    // index, and attach the completion listener.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            // Next button, mirroring previous: position moves forward and wraps to 0 after the
            // last entry. Example: with 4 entries, position 3 becomes 0.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ise) {
                                ise.printStackTrace();
                            }
                            mediaPlayer.release();
                        }
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position ++;
                            } else {
                                position = 0;
                            }
                        }
                        startOderStop = 0 ;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView img = findViewById(R.id.imageView18);
                        img.setImageResource(R.drawable.pause);
                        String[] titelUrlWOSeperater = datenAuslesen.get(position).split("~a#ü#ü" +
                                "#y~");
                        titel = titelUrlWOSeperater[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = titelUrlWOSeperater[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();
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
                        // On a failed source the new player is released and position advances once
                        // more, so a failure at 2 of 4 tries 3 next.
                        try {
                            if (mediaPlayer != null) {
                                try {
                                    mediaPlayer.stop();
                                } catch (IllegalStateException ise) {
                                    ise.printStackTrace();
                                }
                                mediaPlayer.release();
                            } else {
                                position ++;
                            }
                            if (datenAuslesen != null) {
                                if (position < datenAuslesen.size() - 1) {
                                    position ++;
                                } else {
                                    position = 0;
                                }
                            }
                            startOderStop = 0 ;
                            ImageView img = findViewById(R.id.imageView18);
                            img.setImageResource(R.drawable.pause);
                            String[] titelUrlWOSeperater =
                                    datenAuslesen.get(position).split("~a#ü#ü#y~");
                            titel = titelUrlWOSeperater[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            url = titelUrlWOSeperater[2];
                            url = url.replace("]", "");
                            mediaPlayer = new MediaPlayer();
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
                            // A second failure leaves the bar stopped, with the play icon, and
                            // skips registration and the position save.
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    // Same finishing steps as previous: registry, saved index, then a completion
                    // listener on the new player.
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
     * Installs a completion listener on the current mediaPlayer, which must be non-null here.
     * Every path that starts a new player calls nextSong again, so each track's end triggers the
     * next choice. Mode values other than 0, 1 and 2 do nothing on completion, leaving playback
     * ended without changing the icon.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Wiedergabemodus: 0 = bis zum Listenanfang, 1 = in Schleife, 2 = Titel wiederholen
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                // Steps toward index 0 and stops there. Example: with 5 entries, finishing at
                // position 2 plays 1, then 0; finishing at 0 sets info 0 and stops.
                if (wiedergabe == 0) {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        } else {
                            position --;
                        }
                        if (datenAuslesen != null) {
                            // Both bounds must hold for a step back: position must be at least 1
                            // and also inside the list.
                            if (position - 1 >= 0) {
                                if (position < datenAuslesen.size()) {
                                    position --;
                                    info = 1;
                                } else {
                                    info = 0;
                                }
                            } else {
                                info = 0;
                            }
                        }
                        if (info == 1) {
                            String[] titelUrlWOSeperater = datenAuslesen.get(position).split("~a#ü#ü#y~");
                            titel = titelUrlWOSeperater[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            url = titelUrlWOSeperater[2];
                            url = url.replace("]", "");
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(url);

                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } else {
                            // Stop state: the play icon and state 2 mean the next play tap
                            // restarts from the last entry, and the flag 0 hides the bar on a
                            // later resume.
                            startOderStop = 2;
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                            ImageView play_pause = findViewById(R.id.imageView18);
                            play_pause.setImageResource(R.drawable.play);
                            return;
                        }
                    } catch (IOException e) {
                        // A failed setDataSource is only printed; the player is still registered
                        // and given a listener below.
                        e.printStackTrace();
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    // Attaches the listener to the new player, so the chain continues with the
                    // following track.
                    nextSong();
                }  else if (wiedergabe == 1) {
                    try {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        } else {
                            if (position > 0) {
                                position--;
                            }
                        }
                        if (datenAuslesen != null) {
                            // Wrap rule used by the previous button: step back, or jump to the
                            // last index from 0.
                            if (position > 0) {
                                position --;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        String[] titelUrlWOSeperater =
                                datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = titelUrlWOSeperater[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = titelUrlWOSeperater[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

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
                    // As in mode 0, the player is registered and chained even when setDataSource
                    // failed and was only printed.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                } else if (wiedergabe == 2) {
                    // Mode 2 repeats the same entry: position is unchanged, and the finished
                    // player is released before a new one loads the same URL.
                    mediaPlayer.release();
                    String[] titelUrlWOSeperater = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = titelUrlWOSeperater[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = titelUrlWOSeperater[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        // A failed setDataSource is only printed; prepareAsync is then skipped for
                        // the new player.
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    System.out.println(url);
                    // Saves the unchanged index and chains the listener, so the track repeats
                    // until the mode changes.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            }
        });
    }
}
