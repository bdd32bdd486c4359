/*
 * Shows a health menu with two category tiles, a home button, a settings button, a
 * speech-assistant button and a compact music bar that replaces the search bar whenever the shared
 * flag musicPlayerPauseUndPlay is 1. The screen talks to the rest of the app only through the
 * SharedPreferences file com.ixmenix.new_app and the static list MediaPlayerRegistry.mList.
 * onResume reads navigation flags to decide whether to finish or start x_naehrwerteberechner, then
 * musicPlayer rebuilds the bar. The playlist is a serialized string list whose entries hold a
 * title and a URL and is indexed by position. Every control swaps in a fresh MediaPlayer,
 * registers it and calls nextSong, which arms the end-of-track handling.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class z_gesundheit extends AppCompatActivity {

    ImageView einstellungen, home;
    /**
     * One preferences handle shared by onCreate, onResume and every click and completion listener.
     * All flags and the stored playlist live in this single private file.
     */
    SharedPreferences sharedPreferences;
    List<z_kategorien_gesundheit> listGesundheit;
    RelativeLayout sprachasisstentBTN;
    /**
     * The player currently driven by the bar's buttons. It is replaced by a new instance on every
     * track change, so listeners must read this field rather than keep their own copy.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    String titel, url;
    /**
     * Playlist read from the "music_player" preference. Each string is split on the separator into
     * parts, where index 0 is the title and index 2 is the URL.
     */
    ArrayList<String> datenAuslesen;
    /**
     * position indexes datenAuslesen. startOderStop holds the bar state: 0 playing, 1 paused, 2
     * nothing loaded. wiedergabe caches the repeat mode read on completion, and info marks whether
     * mode 0 found an earlier track.
     */
    int position, startOderStop, p, wiedergabe, info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z_gesundheit);
        // Locks the screen to portrait, so a rotation never recreates the activity and drops the
        // player references held in fields.
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //DATA//
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        //RECYCLERVIEW//
        listGesundheit = new ArrayList<>();
        // Tile order here is the order shown in the single-column grid below.
        listGesundheit.add(new z_kategorien_gesundheit(R.drawable.zzz_kalo, "Kalorienzähler"));
        listGesundheit.add(new z_kategorien_gesundheit(R.drawable.zzz_taschenrechner, "Nährwerte Verbrauchsrechner"));

        RecyclerView recyclerView = findViewById(R.id.recyclerview_id2);

        z_RecyclerViewAdapter_gesundheit myAdapter = new z_RecyclerViewAdapter_gesundheit(this, listGesundheit);
        // A span count of 1 makes the grid a plain vertical list, one tile per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(myAdapter);


        //NAVIGATION//
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the flag write on the next line still
                // runs. This screen's own onResume also finishes whenever "home" is 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        //EINSTELLUNGEN AUFRUFEN//
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(z_gesundheit.this, einstellungen.class);
                startActivity(intent);
                // Records that settings were opened under the key einstAktiv. onResume checks the
                // separate key "einst".
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });
        //SPRACHASISSTENT//
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the speech-assistant input screen. onResume clears "sprachassistentText"
                // each time this screen comes back, so earlier recognised text is not reused.
                Intent intent = new Intent(z_gesundheit.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });
        //MUSIC

        findViewById(R.id.clMusic).setVisibility(View.GONE);
        // Default state: the music bar is hidden and the other bar shown. musicPlayer in onResume
        // flips this when music is flagged as playing.
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, before any of the finish checks below.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // A value of 2 for backNW closes this screen once. The flag is removed afterwards so the
        // next resume behaves normally.
        if(sharedPreferences.getInt("backNW", 0) == 2){
            finish();
            sharedPreferences.edit().remove("backNW").apply();
        }else{
            // While NWAktiv is unset or 0, every resume that does not take the backNW branch
            // starts x_naehrwerteberechner on top of this screen.
            if(sharedPreferences.getInt("NWAktiv", 0) == 0){
                Intent intent = new Intent(this, x_naehrwerteberechner.class);
                startActivity(intent);
            }
        }
        // The bar is rebuilt on every resume, because playback state may have changed on another
        // screen while this one was in the background.
        musicPlayer();
        // Either flag finishes this screen. Neither flag is cleared here, so it keeps closing on
        // later resumes until something else resets it.
        if(sharedPreferences.getInt("home", 0) == 1){
            finish();
        }else if(sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }

    }

    /**
     * Builds the music bar when musicPlayerPauseUndPlay is 1, otherwise hides it. It wires three
     * buttons that share the position, startOderStop and mediaPlayer fields, and each track change
     * follows the same steps: release the old player, move position, parse the entry, prepare a
     * new player asynchronously, register it, store position and call nextSong.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            //ÄNDERT SICH ANSICHT VON SUCHEN ZU AUSWALHTEN
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            //WECHELT DIE ANSICHT WIEDER ZUM ABSPIELER

            textViewTitel = findViewById(R.id.textView26);
            // Tapping the title hands the current player to the registry, opens
            // zzzzzzzzzz_music_player_aufruf and closes this screen. It only does so while the
            // flag still says music is playing, and shows a toast otherwise.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(z_gesundheit.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(z_gesundheit.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });
                // Re-fetches the same preferences file and yields the same handle as in onCreate.
                sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
                //LAUFENDE MUSIK ÜBERNEHMEN

                for (MediaPlayer mediaPlayer : MediaPlayerRegistry.mList) {
                    if (mediaPlayer != null) {
                        try {
                            // isPlaying can throw on a released player, which is why the whole
                            // check sits in the try and failures are only logged.
                            if (mediaPlayer.isPlaying()) {
                                this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);

                                nextSong();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                datenAuslesen = new ArrayList<>();
                try {
                    // The default is the serialization of an empty list, so a missing key yields
                    // an empty playlist and ends in the error toast below. If deserialize throws,
                    // datenAuslesen keeps the empty list created just before.
                    datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //WIEDER AKTUELLE MUSIK LADEN

                if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                    //COUNT
                    position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);//COUNT
                    if (position < 0 || position >= datenAuslesen.size()) {
                        position = datenAuslesen.size() - 1;
                    }
                    String text = datenAuslesen.get(position);
                    String[] dataArray = text.split("~a#ü#ü#y~");
                    //TITEL
                    titel = dataArray[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    //URL
                    url = dataArray[2];
                    url = url.replace("]", "");
                } else {
                    Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
                }
                //STARTEN PAUSIEREN = 1;ABSPEIELEN = 0;KEINE MUSIK = 2
                startOderStop = 0;
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                final ImageView imageView18 = findViewById(R.id.imageView18);
                imageView18.setImageResource(R.drawable.pause);
                findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The three states of startOderStop pick the action. State 0 pauses, state
                        // 1 resumes the same player, and any other value (2) builds a new player.
                        if (startOderStop == 0 && mediaPlayer != null) {
                            //STOPP;
                            mediaPlayer.pause();
                            startOderStop = 1;
                            // The flag goes to 0 on pause, so the next resume hides the bar and
                            // the title tap refuses to switch screens.
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                            ImageView imageView18 = findViewById(R.id.imageView18);
                            imageView18.setImageResource(R.drawable.play);
                        } else if (startOderStop == 1) {
                            //START;
                            mediaPlayer.start();
                            startOderStop = 0;
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                            ImageView imageView18 = findViewById(R.id.imageView18);
                            imageView18.setImageResource(R.drawable.pause);
                        } else {
                            //KEINE MUSIK SPIELT EIN LIED ABS ODER 2
                            mediaPlayer = new MediaPlayer();

                            // With nothing loaded, playback restarts from the last playlist entry
                            // rather than the stored position. With 4 entries, that is index 3.
                            position = datenAuslesen.size() - 1;
                            String text = datenAuslesen.get(position);
                            String[] dataArray = text.split("~a#ü#ü#y~");
                            //TITEL
                            titel = dataArray[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            //URL
                            url = dataArray[2];
                            url = url.replace("]", "");

                            try {
                                mediaPlayer.setDataSource(url);
                                // prepareAsync returns at once, and the listener starts playback
                                // when preparation finishes. Only setDataSource can throw the
                                // IOException caught here.
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                // On a bad source, the new player is released and the bar stays in
                                // state 2 with the play icon. The return skips registering the
                                // player.
                                mediaPlayer.release();
                                startOderStop = 2;
                                ImageView imageView18 = findViewById(R.id.imageView18);
                                imageView18.setImageResource(R.drawable.play);
                                return;
                            }
                            System.out.println(url);
                            //ABSPIELREIHENFOLGE
                            MediaPlayerRegistry.mList.add(mediaPlayer);
                            nextSong();
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                            startOderStop = 0;
                            ImageView imageView18 = findViewById(R.id.imageView18);
                            imageView18.setImageResource(R.drawable.pause);
                        }
                    }
                });

                // The previous button steps back one entry and wraps from 0 to the last index;
                // with 3 entries, position 0 becomes 2. The old player is stopped and released
                // first. stop() throws IllegalStateException on a player that never started, so it
                // is caught before release.
                findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //STOPP UND LÖSCHEN DER MUSIK//
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                        }

                        if (datenAuslesen != null) {
                            //EIN LIED ZURÜCK
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        //UI ÄNDERUNG
                        startOderStop = 0;
                        // The bar is shown as playing before the new source is even prepared,
                        // because preparation finishes asynchronously.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.pause);
                        //NEUES LIED EINLADEN
                        String text = datenAuslesen.get(position);
                        String[] dataArray = text.split("~a#ü#ü#y~");
                        //TITEL
                        titel = dataArray[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        //URL
                        url = dataArray[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();

                        // If the source cannot be set, the code steps back one more entry and
                        // tries once more. A second failure leaves the bar in state 2 with the
                        // play icon and returns without registering.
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
                                } catch (IllegalStateException ex) {
                                    ex.printStackTrace();
                                }
                                mediaPlayer.release();
                            } else {
                                position--;
                            }

                            if (datenAuslesen != null) {
                                //EIN LIED ZURÜCK
                                if (position > 0) {
                                    position--;
                                } else {
                                    position = datenAuslesen.size() - 1;
                                }
                            }
                            //UI ÄNDERUNG
                            startOderStop = 0;
                            // Reuses the imageView18 local from above, which already points at the
                            // play/pause button.
                            imageView18.setImageResource(R.drawable.pause);
                            //NEUES LIED EINLADEN
                            text = datenAuslesen.get(position);
                            dataArray = text.split("~a#ü#ü#y~");
                            //TITEL
                            titel = dataArray[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            //URL
                            url = dataArray[2];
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
                            } catch (IOException er) {
                                er.printStackTrace();
                                startOderStop = 2;
                                imageView18.setImageResource(R.drawable.play);
                                return;
                            }

                        }
                        //UI
                        //ABSPIELREIHENFOLGE
                        System.out.println(url);
                        // Only a player whose source was set reaches this point. The stored
                        // position is rewritten so the next musicPlayer call resumes at this
                        // entry.
                        MediaPlayerRegistry.mList.add(mediaPlayer);//DATEN
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    }
                });

                // The next button steps forward one entry and wraps from the last index to 0; with
                // 3 entries, position 2 becomes 0. Releasing, parsing, retrying and registering
                // follow the same steps as the previous button.
                findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //STOPP UND LÖSCHEN DER MUSIK//
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();
                        }

                        if (datenAuslesen != null) {
                            //EIN LIED VOR
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }
                        //UI ÄNDERUNG
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageView18 = findViewById(R.id.imageView18);
                        imageView18.setImageResource(R.drawable.pause);
                        //NEUES LIED EINLADEN
                        String text = datenAuslesen.get(position);
                        String[] dataArray = text.split("~a#ü#ü#y~");
                        //TITEL
                        titel = dataArray[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        //URL
                        url = dataArray[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();

                        // On IOException the code advances one more entry and makes a single
                        // retry. A second failure sets state 2 and the play icon, then returns.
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
                                } catch (IllegalStateException ex) {
                                    ex.printStackTrace();
                                }
                                mediaPlayer.release();
                            } else {
                                position ++;
                            }

                            if (datenAuslesen != null) {
                                //EIN LIED VOR
                                if (position < datenAuslesen.size() - 1) {
                                    position ++;
                                } else {
                                    position = 0;
                                }
                            }
                            //UI ÄNDERUNG
                            startOderStop = 0;
                            imageView18.setImageResource(R.drawable.pause);
                            //NEUES LIED EINLADEN
                            text = datenAuslesen.get(position);
                            dataArray = text.split("~a#ü#ü#y~");
                            //TITEL
                            titel = dataArray[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            //URL
                            url = dataArray[2];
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
                            } catch (IOException er) {
                                er.printStackTrace();
                                startOderStop = 2;
                                imageView18.setImageResource(R.drawable.play);
                                return;
                            }

                        }
                        //UI
                        //ABSPIELREIHENFOLGE
                        System.out.println(url);
                        // As with the previous button, the new player joins the registry, its
                        // position is stored and the completion handler is attached.
                        MediaPlayerRegistry.mList.add(mediaPlayer);//DATEN
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    }
                });
        }else {
            // No music is flagged, so the bar is hidden and the other bar shown again, reversing
            // any earlier visibility change.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Attaches a completion listener to the current mediaPlayer, which must be non-null. A player
     * holds one completion listener, and each replacement player calls nextSong again, so the
     * chain continues track by track. The mode is read fresh from positionMusicPlayerWiedergabe on
     * each completion, so a change made elsewhere applies to the next track end.
     */
    public void nextSong() {
        //WASS WENN DAS LIED ZU ENDE SPIELT??
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //WIEDERHOLUNG
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);//0 = WIEDERHOLUNG;1 = ZURÜCK SPRIGEN;2 = NUR DIESES LIED
                // Mode 0 walks backwards through the list and stops at the start. With 5 entries,
                // position 3 plays 2, then 1, then 0. At 0, info becomes 0 and playback ends.
                if (wiedergabe == 0) {
                    //0 = WIEDERHOLUNG;
                        //STOPP UND LÖSCHEN DER MUSIK//
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        } else {
                            position--;
                        }

                        if (datenAuslesen != null) {
                            //EIN LIED ZURÜCK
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
                            //UI ÄNDERUNG
                            //NICHT
                            //NEUES LIED EINLADEN
                            String text = datenAuslesen.get(position);
                            String[] dataArray = text.split("~a#ü#ü#y~");
                            //TITEL
                            titel = dataArray[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            //URL
                            url = dataArray[2];
                            url = url.replace("]", "");
                            mediaPlayer = new MediaPlayer();

                            try {
                                // A failed setDataSource is only logged here, and the player is
                                // still registered and given a listener.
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
                            MediaPlayerRegistry.mList.add(mediaPlayer);//DATEN
                            sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                            nextSong();

                        } else {
                            //UI
                            startOderStop = 2;
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                            ImageView imageView18 = findViewById(R.id.imageView18);
                            imageView18.setImageResource(R.drawable.play);
                        }



                } else {
                    // Mode 1 also walks backwards but wraps from 0 to the last index, so playback
                    // never stops. With 4 entries, position 0 continues at 3.
                    if (wiedergabe == 1) {
                        //1 = ZURÜCK SPRIGEN;
                        //STOPP UND LÖSCHEN DER MUSIK//
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        } else {
                            if (position <= 0) {
                            } else {
                                position--;
                            }
                        }

                        if (datenAuslesen != null) {
                            //EIN LIED ZURÜCK
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        //UI ÄNDERUNG
                        //NICHT
                        //NEUES LIED EINLADEN
                        String text = datenAuslesen.get(position);
                        String[] dataArray = text.split("~a#ü#ü#y~");
                        //TITEL
                        titel = dataArray[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        //URL
                        url = dataArray[2];
                        url = url.replace("]", "");
                        // A new player is created for the chosen entry, registered, and its
                        // position stored. nextSong then re-arms this same mode check for its end.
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
                        MediaPlayerRegistry.mList.add(mediaPlayer);//DATEN
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    }else if (wiedergabe == 2) {
                        //2 = NUR DIESES LIED;
                        //STOPP UND LÖSCHEN DER MUSIK//
                        mediaPlayer.release();
                            //UI ÄNDERUNG
                            //NICHT
                            //NEUES LIED EINLADEN (ES IST DAS GLEICHE)
                            String text = datenAuslesen.get(position);
                            String[] dataArray = text.split("~a#ü#ü#y~");
                            //TITEL
                            titel = dataArray[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            //URL
                            url = dataArray[2];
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
                            // The repeated track is registered like any other, and its position is
                            // rewritten unchanged. Calling nextSong keeps the loop going until the
                            // mode setting changes.
                            MediaPlayerRegistry.mList.add(mediaPlayer);//DATEN
                            sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                            nextSong();

                    }
                }
            }
        });
    }
}
