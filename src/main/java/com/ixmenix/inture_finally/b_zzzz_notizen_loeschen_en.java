/*
 * Shows a confirmation screen for deleting one stored note and, while music is marked as playing,
 * a compact player bar that controls a shared playlist. Tapping yes reads the serialized note list
 * from the preference file, removes one entry counted from the end, writes the list back and
 * closes the screen; the other buttons close the screen or open other screens. onResume clears the
 * assistant text, calls musicPlayer to swap the bottom bar, and closes the screen when the home or
 * einst flag is 1. musicPlayer and nextSong share position, mediaPlayer, datenAuslesen and
 * startOderStop, and each new player is added to MediaPlayerRegistry.mList and given a completion
 * listener by nextSong.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class b_zzzz_notizen_loeschen_en extends AppCompatActivity {

    ImageView home, einstellungen;
    /**
     * startOderStop holds the player bar state: 0 playing, 1 paused by the button, 2 stopped after
     * a rejected URL or the end of the list. position indexes datenAuslesen. wiedergabe holds the
     * playback mode read at each completion. info is set by mode 0 to say whether a lower entry
     * exists.
     */
    int wiedergabe, startOderStop, position, info;
    SharedPreferences sharedPreferences;
    RelativeLayout sprachasisstentBTN;
    TextView textViewTitel;
    MediaPlayer mediaPlayer;
    /**
     * Playlist entries read from the "music_player" preference; each is split on a separator
     * string, field 0 being the title and field 2 the stream URL.
     */
    ArrayList<String> datenAuslesen;
    String titel, url;
    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zz_to_do_liste_loeschen_en);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // musicPlayer and the button handlers read this field, so it must be set here before
        // onResume calls musicPlayer.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        final View ja = findViewById(R.id.ja);
        ja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> testPerson = new ArrayList<>();

                try {
                    // The default is a serialized empty list, so a missing key gives an empty
                    // list; if deserialization throws IOException, the empty list created above is
                    // kept.
                    testPerson = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // The index counts back from the end. With 5 notes and nummer_minus 0 the last
                // note, index 4, is removed; with nummer_minus 2, index 2 is removed. The extra
                // defaults to 0 when the intent does not carry it.
                testPerson.remove(testPerson.size() - 1 - getIntent().getIntExtra("nummer_minus", 0));

                try {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a screen resumed after finish already reads the shortened
                    // list.
                    sharedPreferences.edit().putString("notizen", speichern_von_arrays.serialize((ArrayList<String>) testPerson)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                finish();
            }
        });

        final View nein = findViewById(R.id.nein);
        nein.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                // The flag stays in the preference file; onResume of this class finishes the
                // screen whenever it reads 1, and nothing in this class sets it back to 0.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzzz_notizen_loeschen_en.this, b_einstellungen_en.class);
                startActivity(intent);

                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zzzz_notizen_loeschen_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // The music bar starts hidden and the normal bottom bar shown; musicPlayer, called from
        // onResume, swaps them when music is marked as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A local handle on the same preference file; musicPlayer keeps using the field set in
        // onCreate.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Drops any text left by the voice assistant screen each time this screen returns to the
        // foreground.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Runs before the home and settings checks, so the bar and its listeners are built even
        // when the screen is about to close.
        musicPlayer();

        if(sharedPreferences.getInt("home", 0) == 1)
        {
            finish();
        }
        else if(sharedPreferences.getInt("einst", 0) == 1)
        {
            finish();
        }
    }


    /**
     * When musicPlayerPauseUndPlay is 1, adopts a playing player from the registry, loads the
     * playlist and saved position, and wires the title, play/pause, previous and next controls;
     * otherwise it only shows the normal bar. Each control that starts a track registers the new
     * player and calls nextSong so that completion continues through the playlist.
     */
    public void musicPlayer(){
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read again at tap time, because the pause button may have set it
                    // to 0 after the bar was built.
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1)
                    {
                        Intent intent = new Intent(b_zzzz_notizen_loeschen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        // The current player is passed on through the shared registry before this
                        // screen finishes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        Toast.makeText(b_zzzz_notizen_loeschen_en.this, "You can only change the view when the music is playing!\n", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Reloads the same preference file into the field that the handlers below read.
            sharedPreferences = b_zzzz_notizen_loeschen_en.this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // For each registered player that is still playing, takes the last registered player
            // (not necessarily the playing one) as mediaPlayer and gives it the completion
            // listener. Any exception while checking an entry is printed and the loop goes on with
            // the next one.
            for (MediaPlayer mp : MediaPlayerRegistry.mList) {
                try{
                    if (mp != null) {
                        if(mp.isPlaying())
                        {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);

                            nextSong();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            datenAuslesen = new ArrayList<>();
            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(datenAuslesen != null && !datenAuslesen.isEmpty())
            {
                // The saved index defaults to the last entry and is clamped to it when out of
                // range: with 3 entries a stored 7 or -1 becomes 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Entry format: title, separator field, url
                String[] separiert = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = separiert[0];
                // Every "[" is removed from the title and, below, every "]" from the URL; the same
                // parsing is repeated wherever an entry is loaded.
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);

                // Each entry must split into at least three fields, or reading index 2 throws.
                url = separiert[2];
                url = url.replace("]", "");
            }
            else {
                // With an empty list, titel and url keep their previous values and the controls
                // below are still wired.
                Toast.makeText(b_zzzz_notizen_loeschen_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // In this branch the bar always starts in the playing state with the pause icon,
            // whatever the adopted player is doing.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 with a player pauses and state 1 resumes. Any other case, including
                    // state 0 with no player, starts the last playlist entry in a new player.
                    if(startOderStop == 0 && mediaPlayer != null)
                    {
                        mediaPlayer.pause();
                        startOderStop = 1;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }
                    else if(startOderStop == 1)
                    {
                        // In state 1, mediaPlayer is the player paused earlier, so it resumes
                        // where it stopped.
                        mediaPlayer.start();
                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    }
                    else
                    {
                        // The fresh player is built for the last entry; the saved position is
                        // overwritten with that index below.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] separiert = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = separiert[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = separiert[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);

                            // prepareAsync returns at once; the listener set next starts playback
                            // when preparation finishes.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(final MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a rejected URL the new player is released and the state becomes 2
                            // with the play icon, so the next tap tries again.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageView = findViewById(R.id.imageView18);
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Registering lets other screens find this player; nextSong then attaches
                        // the completion listener that moves on through the playlist.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous track, wrapping from index 0 to the last entry. Example: 4 entries,
            // position 0 becomes 3.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current player is stopped and released first; an IllegalStateException
                    // from stop, thrown when stopping is not allowed in the player's state, is
                    // printed so release still runs.
                    if(mediaPlayer != null)
                    {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if(datenAuslesen != null)
                    {
                        if(position > 0)
                        {
                            position--;
                        }
                        else
                        {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    // The bar is switched to playing before the new track has been prepared.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] separiert = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = separiert[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = separiert[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);

                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(final MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException e) {
                        // If the chosen URL is rejected, the handler takes one more step back with
                        // the same wrap and tries once more. Example with 4 entries at position 2:
                        // step to 1, rejection, step to 0. A second rejection sets state 2 and the
                        // play icon and returns without registering the player.
                        e.printStackTrace();

                        if(mediaPlayer != null)
                        {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        }
                        else
                        {
                            position--;
                        }

                        if(datenAuslesen != null)
                        {
                            if(position > 0)
                            {
                                position--;
                            }
                            else
                            {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        // imageView is the play/pause icon fetched before the first attempt.
                        imageView.setImageResource(R.drawable.pause);

                        separiert = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = separiert[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = separiert[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);

                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(final MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException k) {
                            k.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The stored index lets musicPlayer show the same entry when the bar is
                    // rebuilt on the next resume.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Next track, wrapping from the last entry to index 0. Example: 4 entries, position 3
            // becomes 0; a rejected URL moves one step further, so it ends at 1.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mediaPlayer != null)
                    {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if(datenAuslesen != null)
                    {
                        if(position < datenAuslesen.size() - 1)
                        {
                            position++;
                        }
                        else
                        {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] separiert = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = separiert[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = separiert[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);

                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(final MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException e) {
                        // Mirrors the previous-track retry: one more step forward with the same
                        // wrap and a single further attempt.
                        e.printStackTrace();

                        if(mediaPlayer != null)
                        {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        }
                        else
                        {
                            position++;
                        }

                        if(datenAuslesen != null)
                        {
                            if(position < datenAuslesen.size() - 1)
                            {
                                position++;
                            }
                            else
                            {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                        separiert = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = separiert[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = separiert[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);

                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(final MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException k) {
                            k.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Only a player whose source was accepted reaches this point and is
                    // registered.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
        }
        else
        {
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Attaches a completion listener to the current mediaPlayer. What plays next depends on
     * positionMusicPlayerWiedergabe, read when a track ends. Each branch that starts a new player
     * calls nextSong again, which only sets a listener on that new player, so the chain moves from
     * player to player without nesting calls.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Mode 0 plays toward index 0 and stops after it, mode 1 steps back and wraps to
                // the last entry, mode 2 repeats the same entry; any other value leaves the
                // finished player as it is.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    // info is 1 only when a lower index exists: from position 2 the next track is
                    // 1, then 0, and when index 0 finishes info is 0 and playback stops.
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
                        String[] separiert = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = separiert[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = separiert[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);

                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(final MediaPlayer mp) {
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

                        // Moves the listener to the player just created so the next completion
                        // steps down again.
                        nextSong();
                    } else {
                        // End of the list: state 2, flag 0 and the play icon, so the bar's button
                        // then starts the last entry again.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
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

                    // Wraps like the previous button: with 4 entries, position 0 continues at 3,
                    // so this mode keeps looping through the list.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] separiert = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = separiert[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = separiert[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);

                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(final MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException e) {
                        // In modes 1 and 2 a rejected URL is only printed; the player is still
                        // registered and gets a listener.
                        e.printStackTrace();
                    }

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                } else if (wiedergabe == 2) {
                    // Mode 2 keeps position unchanged, so the same entry is rebuilt in a new
                    // player and plays again.
                    mediaPlayer.release();

                    String[] separiert = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = separiert[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = separiert[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);

                        // Here prepareAsync() runs only if setDataSource succeeded.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The listener is set even when setDataSource threw, in which case no
                    // preparation was started and it never fires.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(final MediaPlayer mp) {
                            mp.start();
                        }
                    });

                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Re-arms the repeat on the new player so the same entry keeps replaying after
                    // each completion.
                    nextSong();
                }
            }
        });
    }
}
