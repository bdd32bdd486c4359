/*
 * Shows a confirmation screen that removes one group of saved keys, or all of them, from the app's
 * shared preferences file, and also hosts a compact music bar. The group comes from the
 * "wasSollGeloeschtWerden" extra: Yes removes that group's keys and closes the screen, and No only
 * closes it. The home and gear icons close the screen and leave "home" or "einst" set to 1, which
 * onResume also checks, so this screen closes if it is resumed while either flag is set. The music
 * bar appears only while "musicPlayerPauseUndPlay" is 1. It reads the stored track list, shares
 * players through MediaPlayerRegistry.mList, and chains tracks by letting nextSong() install a
 * completion listener on each new player.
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

/**
 * Delete confirmation plus music bar; all state lives in fields shared by the click listeners,
 * musicPlayer() and nextSong().
 */
public class daten_loeschen extends AppCompatActivity {

    /**
     * Opened on the "com.ixmenix.new_app" file; every removed key and every player flag below is
     * read from or written to this same file.
     */
    SharedPreferences sharedPreferences;

    /**
     * Selects the key group: 0 to 7 each pick one group, and 8 picks all of them. Any other value
     * matches no case, so Yes just closes the screen.
     */
    int welcherEintrag;

    TextView tv;
    ImageView home;
    ImageView einstellungen;

    RelativeLayout sprachasisstentBTN;

    TextView textViewTitel;
    /**
     * Stored track entries; an index into this list is what position holds.
     */
    ArrayList<String> datenAuslesen;
    String titel;
    String url;
    /**
     * The player this screen currently controls; it is replaced by a new instance on every track
     * change.
     */
    MediaPlayer mediaPlayer;
    /**
     * Playback mode read at each track end: 0 plays toward index 0 and stops there, 1 wraps
     * around, and 2 repeats the same track.
     */
    int wiedergabe;
    int p;
    /**
     * Play state of the bar: 0 means playing, 1 means paused, and 2 means no usable player, so the
     * next play tap builds a new one.
     */
    int startOderStop;

    Intent intent;
    /**
     * Index of the current track in datenAuslesen, persisted as "positionMusicPlayerSP" after each
     * change.
     */
    int position;
    /**
     * Set only by mode 0 in nextSong(): 1 means a lower track exists and is started, and 0 means
     * playback ends.
     */
    int info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zz_to_do_liste_loeschen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // A missing extra yields 0, which is the nutrition group.
        welcherEintrag = getIntent().getIntExtra("wasSollGeloeschtWerden", 0);

        //Seite anpassen an welche Art an Daten gelöscht werden soll
        tv = findViewById(R.id.textView7);
        // Only the delete-all case replaces the prompt; every other group keeps the layout's text.
        if (welcherEintrag == 8) {
            tv.setText("Möchtest du alle Einträge wirklich löschen?");
        }

        //Auf Ja gehen
        findViewById(R.id.ja).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Daten löschen
                switch (welcherEintrag) {
                    // Group 0 removes the eaten-food and calorie data together with the five NW
                    // keys.
                    case 0:
                        // Each removal uses its own editor and apply(); apply() updates the
                        // in-memory values at once and writes to disk in the background, so later
                        // reads already miss the key.
                        sharedPreferences.edit().remove("datenBereitsGegessen").apply();
                        sharedPreferences.edit().remove("datenKalorien").apply();
                        sharedPreferences.edit().remove("proteineNW").apply();
                        sharedPreferences.edit().remove("kalorienNW").apply();
                        sharedPreferences.edit().remove("kohlenhydrateNW").apply();
                        sharedPreferences.edit().remove("fettNW").apply();
                        sharedPreferences.edit().remove("NWAktiv").apply();
                        break;
                    case 1:
                        sharedPreferences.edit().remove("notizen").apply();
                        break;
                    case 2:
                        sharedPreferences.edit().remove("to_do_liste").apply();
                        break;
                    case 3:
                        sharedPreferences.edit().remove("days_counter").apply();
                        break;
                    case 4:
                        sharedPreferences.edit().remove("finanzen").apply();
                        sharedPreferences.edit().remove("finanzen_dauerauftrag").apply();
                        break;
                    case 5:
                        sharedPreferences.edit().remove("stundenplaner").apply();
                        sharedPreferences.edit().remove("schonHinzugefuegt").apply();
                        break;
                    case 6:
                        sharedPreferences.edit().remove("einkaufsliste_kaufen").apply();
                        sharedPreferences.edit().remove("einkaufsliste_besorgt").apply();
                        break;
                    case 7:
                        sharedPreferences.edit().remove("counter").apply();
                        break;
                    // Removes exactly the union of cases 0 to 7, which is 17 keys.
                    case 8:
                        tv.setText("Möchtest du alle Einträge wirklich löschen?");
                        sharedPreferences.edit().remove("datenBereitsGegessen").apply();
                        sharedPreferences.edit().remove("datenKalorien").apply();
                        sharedPreferences.edit().remove("notizen").apply();
                        sharedPreferences.edit().remove("to_do_liste").apply();
                        sharedPreferences.edit().remove("days_counter").apply();
                        sharedPreferences.edit().remove("finanzen").apply();
                        sharedPreferences.edit().remove("finanzen_dauerauftrag").apply();
                        sharedPreferences.edit().remove("stundenplaner").apply();
                        sharedPreferences.edit().remove("schonHinzugefuegt").apply();
                        sharedPreferences.edit().remove("einkaufsliste_kaufen").apply();
                        sharedPreferences.edit().remove("einkaufsliste_besorgt").apply();
                        sharedPreferences.edit().remove("counter").apply();
                        sharedPreferences.edit().remove("proteineNW").apply();
                        sharedPreferences.edit().remove("kalorienNW").apply();
                        sharedPreferences.edit().remove("kohlenhydrateNW").apply();
                        sharedPreferences.edit().remove("fettNW").apply();
                        sharedPreferences.edit().remove("NWAktiv").apply();
                        break;
                }

                // Runs after every case, including values that matched no case.
                finish();
            }
        });

        //Auf Nein gehen
        findViewById(R.id.nein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the flag write on the next line still
                // runs.
                finish();
                // Left at 1 here; onResume of this screen also closes when it sees this value.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Same pattern as home, using the "einst" flag.
                sharedPreferences.edit().putInt("einst", 1).apply();
            }
        });

        //Sprach Assistent Button
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voice input on top without closing this screen; onResume runs again on
                // return.
                Intent intent = new Intent(daten_loeschen.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        //MusicPlayer
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every return to the foreground, so a value stored by a screen opened from
        // here does not outlive the return.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // Runs on each resume, so the bar's listeners and track data are rebuilt every time the
        // screen comes back.
        musicPlayer();

        // Neither flag is cleared here, so a set flag closes this screen each time it resumes.
        if(sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if(sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    public void musicPlayer(){
        // The bar is built only while the stored flag says music is playing; otherwise the else
        // branch at the end hides it.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);


            textViewTitel = findViewById(R.id.textView26);
            // Opening the full player view is allowed only while the flag is still 1, which the
            // pause button sets to 0.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(daten_loeschen.this, zzzzzzzzzz_music_player_aufruf.class);
                        // The current player is appended to the shared registry, the same list
                        // whose last entry musicPlayer() adopts.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                    } else {
                        Toast.makeText(daten_loeschen.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });





            // Re-reads the same preferences file that onCreate opened.
            sharedPreferences = daten_loeschen.this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered player is playing, control goes to the last registry entry, and
            // nextSong() attaches the completion chain to it. Calling it more than once just
            // replaces the listener, because a player keeps only one completion listener.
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
            // Musik Datenbank auslesen
            datenAuslesen = new ArrayList<String>();
            try {
                // A missing key falls back to a serialized empty list, which ends in the error
                // toast below; an IOException leaves the empty list from the line above.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Die ausgelesenen Daten den richtigen Textfeldern zuweisen, wenn nicht null
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Defaults to the last index. An out-of-range stored value is clamped, so a stored
                // 5 with three entries becomes 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                String ausgabe = datenAuslesen.get(position).toString();
                // Each entry must split into at least three fields: field 0 is the title, with a
                // leading "[" removed, and field 2 is the URL, with a trailing "]" removed. Field
                // 1 is not used here.
                String[] parts = ausgabe.split("~a#ü#ü#y~");
                titel = parts[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = parts[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar always opens in the playing state with the pause icon, and the flag is
            // written as 1 again.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView pausen = findViewById(R.id.imageView18);
            pausen.setImageResource(R.drawable.pause);
//Play /Pause Button
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no player, a tap in state 0 skips both first branches and builds a new
                    // player, the same as in state 2.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView pausen = findViewById(R.id.imageView18);
                        pausen.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView pausen = findViewById(R.id.imageView18);
                        pausen.setImageResource(R.drawable.pause);
                    } else {
                        // A fresh start always begins at the last index, not at the stored
                        // position.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String ausgabe = datenAuslesen.get(position).toString();
                        String[] parts = ausgabe.split("~a#ü#ü#y~");
                        titel = parts[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = parts[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparation runs in the background, and the listener starts playback
                            // once the player is ready.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            // An invalid source releases the new player, sets state 2 and shows
                            // the play icon, so the next tap tries again; the method returns
                            // before registering or persisting anything.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView pausen = findViewById(R.id.imageView18);
                            pausen.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // Registers the new player, saves its index, and chains it to the next
                        // track through nextSong().
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;
                        ImageView pausen = findViewById(R.id.imageView18);
                        pausen.setImageResource(R.drawable.pause);
                    }
                }
            });

//NextSong
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "Next" walks toward lower indices and wraps from 0 to the last entry; with
                    // three entries, position 0 goes to 2.
                    if (mediaPlayer != null) {
                        try {
                            // stop() throws IllegalStateException on a player that was never
                            // prepared; catching it lets release() still run.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    // With three entries, position 2 goes to 1, and 0 wraps to 2.
                    if(datenAuslesen != null){
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    // Skipping always resumes playback, so the flag and icon are set back to
                    // playing even if the bar was paused.
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView pausen = findViewById(R.id.imageView18);
                    pausen.setImageResource(R.drawable.pause);

                    String ausgabe = datenAuslesen.get(position).toString();
                    String[] parts = ausgabe.split("~a#ü#ü#y~");
                    titel = parts[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = parts[2];
                    url = url.replace("]", "");

                    // The released player cannot be reused, so every track change builds a new
                    // instance.
                    mediaPlayer = new MediaPlayer();
                    // If the URL is rejected, one more step in the same direction is taken and
                    // that entry is tried once. A second failure shows the play icon.
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        // The player was assigned just above, so this branch releases it before
                        // the retry.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position - 1;
                        }
                        if(datenAuslesen != null){
                            if (position > 0) {
                                position = position - 1;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        pausen.setImageResource(R.drawable.pause);

                        String ausgabe2 = datenAuslesen.get(position).toString();
                        String[] parts2 = ausgabe2.split("~a#ü#ü#y~");
                        titel = parts2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = parts2[2];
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
                            // After the second failure the method returns, so the failed player is
                            // neither registered nor chained.
                            startOderStop = 2;
                            pausen.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The remove before the put leaves the key holding only the new index.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Without this call the new track would end without advancing.
                    nextSong();
                }
            });

            //Vorheriges Lied
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "Previous" walks toward higher indices and wraps from the last entry to 0;
                    // with three entries, position 2 goes to 0.
                    if (mediaPlayer != null) {
                        try {
                            // Same release handling as for Next.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    // With three entries, position 0 goes to 1, and 2 wraps to 0.
                    if (datenAuslesen != null) {
                        if (position < datenAuslesen.size() - 1) {
                            position = position + 1;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    // Same reset to the playing state as for Next.
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView pausen = findViewById(R.id.imageView18);
                    pausen.setImageResource(R.drawable.pause);

                    String ausgabe = datenAuslesen.get(position).toString();
                    String[] parts = ausgabe.split("~a#ü#ü#y~");
                    titel = parts[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = parts[2];
                    url = url.replace("]", "");

                    // As with Next, a rejected URL is followed by one retry at the following
                    // index, here in the upward direction.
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
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position + 1;
                        }
                        if(datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position = position + 1;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        pausen.setImageResource(R.drawable.pause);

                        String ausgabe2 = datenAuslesen.get(position).toString();
                        String[] parts2 = ausgabe2.split("~a#ü#ü#y~");
                        titel = parts2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = parts2[2];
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
                            // A second failure sets state 2 and the play icon, and returns before
                            // the player is registered.
                            startOderStop = 2;
                            pausen.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // Registers the player, persists the index and chains completion, as the Next
                    // button does.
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

    //Method für NextSong
    public void nextSong() {
        // Installs the end-of-track handler on whatever player is current. Every branch that
        // starts a new track calls nextSong() again, which keeps the chain going from player to
        // player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Read at each track end, so a mode change stored elsewhere takes effect when the
                // current track finishes.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
//alle Hintereinander
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        // A completed player may be stopped and released here before a new one is
                        // created.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }
                    if(datenAuslesen != null){
                        // Moves one index down only if one exists. With three entries, position 2
                        // goes to 1 and then 0, and at 0 playback ends instead of wrapping.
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


                    // Plays the lower track and continues the chain.
                    if (info == 1) {
                        String ausgabe = datenAuslesen.get(position).toString();
                        String[] parts = ausgabe.split("~a#ü#ü#y~");
                        titel = parts[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = parts[2];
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
                            // A rejected source is only logged here, and the player is still
                            // registered and chained.
                            e.printStackTrace();
                        }
                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // End of the list: state 2, flag 0 and the play icon, so the next play tap
                        // starts again from the last index.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView pausen = findViewById(R.id.imageView18);
                        pausen.setImageResource(R.drawable.play);
                    }
                    //Von letzten zu erstem Lied
                }else if(wiedergabe == 1) {
                    // Wrapping mode releases the finished player first.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        // The extra step without a player only happens while position is above
                        // 0.
                        if (position > 0) {
                            position = position - 1;
                        }
                    }
                    if (datenAuslesen != null) {
                        // With three entries, 0 wraps to 2; otherwise the index drops by one.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    // Loads the new index, starts it, persists it and chains it in the same way as
                    // mode 0.
                    String ausgabe = datenAuslesen.get(position).toString();
                    String[] parts = ausgabe.split("~a#ü#ü#y~");
                    titel = parts[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = parts[2];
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

                    // Continues the endless chain for wrapping mode.
                    nextSong();
                    //Aktuelles Lied wiederholen
                }else if(wiedergabe == 2) {
                    // Repeat mode keeps the same index and replaces only the player.
                    mediaPlayer.release();

                    String ausgabe = datenAuslesen.get(position).toString();
                    String[] parts = ausgabe.split("~a#ü#ü#y~");
                    titel = parts[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = parts[2];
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

                    // The repeated track is registered and its unchanged index is written again.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Re-arms the handler so the same track repeats again at its end.
                    nextSong();
                }
            }
        });
    }

}
