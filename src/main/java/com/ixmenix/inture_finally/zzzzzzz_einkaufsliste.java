/*
 * Shows the saved shopping-list categories as a one-column list and hosts a small music panel for
 * a track list kept in shared preferences. onCreate wires the navigation buttons and loads the
 * list. onResume reloads it, calls musicPlayer, and closes the screen when the "home" or "einst"
 * flag is 1. musicPlayer adopts the newest player in MediaPlayerRegistry, reads the track entries
 * and the saved position, and wires the play/pause, previous and next buttons. Every new player is
 * appended to the registry, its index is saved under "positionMusicPlayerSP", and nextSong
 * attaches the rule that picks the following track from the stored playback mode.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class zzzzzzz_einkaufsliste extends AppCompatActivity {
    /**
     * Category items built by eintraege, newest stored entry first; each call replaces the whole
     * list.
     */
    List<zzzzzzz_einkaufsliste_rubriken> rubriken;
    ImageView home,einstellungen;
    SharedPreferences sharedPreferences;
    RelativeLayout sprachasisstentBTN;

    /**
     * Current player; each track change replaces it with a new instance, and the buttons and the
     * completion listener all act on this field.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    /**
     * Title and stream URL of the track at position, taken from fields 0 and 2 of its entry.
     */
    String titel,url;
    /**
     * position indexes datenAuslesen; info is 1 when playback mode 0 found a previous track;
     * wiedergabe holds the mode read at track end; startOderStop is 0 while playing, 1 while
     * paused and 2 after the list ended or a URL failed, and selects the play/pause branch.
     */
    int position,info,wiedergabe,startOderStop,p;
    /**
     * Track entries deserialized from the "music_player" preference, split on the same separator
     * as the category entries.
     */
    ArrayList<String> datenAuslesen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzz_einkaufsliste);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Every flag, list and position this screen reads or writes lives in this one preference
        // file.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // onResume calls this again, so on first start the list is built twice; the later call
        // picks up entries added from the screen opened by button13.
        eintraege();

        findViewById(R.id.button13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(zzzzzzz_einkaufsliste.this, zzzzzzz_einkaufsliste_rubriken_hinzufuegen.class);
                startActivity(newIntent);
            }
        });

        // finish() after starting the next screen removes this one from the back stack, so going
        // back from there does not return here.
        findViewById(R.id.besorgt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(zzzzzzz_einkaufsliste.this, zzzzzzz_einkaufsliste_besorgt.class);
                startActivity(newIntent);
                finish();
            }
        });

        home=findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets "home" to 1; onResume here finishes the activity while that flag stays 1,
                // and nothing in this class resets it.
                finish();
                sharedPreferences.edit().putInt("home",1).apply();
            }
        });

        einstellungen=findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(zzzzzzz_einkaufsliste.this, einstellungen.class);
                startActivity(newIntent);
                // Sets "einstAktiv"; onResume only checks the separate key "einst".
                sharedPreferences.edit().putInt("einstAktiv",1).apply();
            }
        });

        sprachasisstentBTN=findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newIntent = new Intent(zzzzzzz_einkaufsliste.this, y_sprachassistent_input.class);
                startActivity(newIntent);
            }
        });

        // The music panel starts hidden, and musicPlayer swaps the two panels when the shared play
        // flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Drops any leftover voice-assistant text each time the screen comes back into view.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        eintraege();

        // Runs before the finish checks, so the music panel is set up even when the screen is
        // about to close.
        musicPlayer();

        // "einst" is only checked when "home" is not 1; either flag at 1 closes the screen on
        // every resume.
        if(sharedPreferences.getInt("home",0)==1){finish();}else
        if(sharedPreferences.getInt("einst",0)==1){finish();}
    }

    //MusikPlayer
    public void musicPlayer(){
        // Flag 1 means music is playing. The play paths below set it to 1, while pausing and
        // reaching the end of the list in mode 0 set it to 0.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay",0)==1){
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel=findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is read again at click time, since a pause after the listener was
                    // attached sets it to 0.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay",0)==1){
                        Intent newIntent = new Intent(zzzzzzz_einkaufsliste.this, zzzzzzzzzz_music_player_aufruf.class);
                        // The current player is appended again before the hand-over, so the
                        // registry can hold the same instance more than once.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(newIntent);
                        finish();
                    }else
                    Toast.makeText(zzzzzzz_einkaufsliste.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                }
            });

            // Reassigns the same preference file already held since onCreate.
            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered player is still playing, the newest registry entry, not
            // necessarily the one checked, becomes current and gets the completion rule.
            // Exceptions from isPlaying are caught and logged, so one bad entry does not stop the
            // loop.
            for (MediaPlayer mediaPlayer2: MediaPlayerRegistry.mList) {
                if(mediaPlayer2!=null){
                    try {
                        if (mediaPlayer2.isPlaying()){
                            mediaPlayer=MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen=new ArrayList<>();
            try {
                // The default is a serialized empty list, so a missing key yields an empty list
                // and the error toast below.
                datenAuslesen= (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player",speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (datenAuslesen!=null && !datenAuslesen.isEmpty()){
                // Without a saved position, or with one out of range, the last entry is used.
                position=sharedPreferences.getInt("positionMusicPlayerSP",datenAuslesen.size()-1);
                if (position<0 || position>=datenAuslesen.size()){
                    position=datenAuslesen.size()-1;
                }
                // Field 0 is the title with every '[' removed, and field 2 is the URL with every
                // ']' removed. Field 1 is not read here.
                String[] splt_eine_eintrage = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = splt_eine_eintrage[0];
                titel=titel.replace("[","");
                textViewTitel.setText(titel);

                url = splt_eine_eintrage[2];
                url=url.replace("]","");
            }else{
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!",Toast.LENGTH_SHORT).show();
            }

            // The panel always opens in state 0 with the pause icon, even if no player was adopted
            // above. A play/pause tap with a null player then falls through to the fresh-start
            // branch.
            startOderStop=0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay",1).apply();
            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 with a player pauses it. State 1 resumes the same player. Any other
                    // case, state 2 or state 0 without a player, builds a new one.
                    if(startOderStop ==0 && mediaPlayer != null){
                        mediaPlayer.pause();
                        startOderStop =1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay",0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }else{
                        if(startOderStop ==1){
                            mediaPlayer.start();
                            startOderStop =0;
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay",1).apply();
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                        }else{
                            // A fresh start always begins at the last entry, not at the saved
                            // position: with 5 entries, position becomes 4.
                            mediaPlayer = new MediaPlayer();
                            position = datenAuslesen.size() - 1;
                            String[] splt_eine_eintrage = datenAuslesen.get(position).split("~a#ü#ü#y~");
                            titel = splt_eine_eintrage[0];
                            titel=titel.replace("[","");
                            textViewTitel.setText(titel);

                            url = splt_eine_eintrage[2];
                            url=url.replace("]","");

                            try {
                                mediaPlayer.setDataSource(url);
                                // prepareAsync returns at once and playback begins in onPrepared,
                                // so the pause icon appears before any sound.
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer player) {
                                        player.start();
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                // On a bad URL the unusable player is released, state becomes 2,
                                // and the method returns before the player is registered or the
                                // position saved.
                                mediaPlayer.release();
                                startOderStop=2;
                                ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                                return;
                            }
                            System.out.println(url);
                            MediaPlayerRegistry.mList.add(mediaPlayer);
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                            // Attaches the end-of-track rule to this new player; without it
                            // playback stops after one track.
                            nextSong();
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay",1).apply();
                            startOderStop =0;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                        }
                    }
                }
            });
            // Previous button: the current player is stopped and released, then the position steps
            // back, wrapping from 0 to the last index (size 5, position 0 gives 4).
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                // Stopping first is wrapped in a catch because stop() on a player in the wrong
                // state throws IllegalStateException.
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
                    if(datenAuslesen!=null){
                        if (position>0){
                            position--;
                        }else{
                            position=datenAuslesen.size()-1;
                        }
                    }
                    startOderStop =0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay",1).apply();
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String[] splt_eine_eintrage = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splt_eine_eintrage[0];
                    titel=titel.replace("[","");
                    textViewTitel.setText(titel);

                    url = splt_eine_eintrage[2];
                    url=url.replace("]","");

                    mediaPlayer = new MediaPlayer();

                    // If the URL cannot be set, the position moves one further back and one more
                    // attempt is made. A second failure shows the play icon.
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();

                        // The player was just created, so it is not null and the else branch does
                        // not run. The position steps back once more below: size 5 and position 0
                        // give 4 on the first step and 3 after a failure.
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
                        if(datenAuslesen!=null){
                            if (position>0){
                                position--;
                            }else{
                                position=datenAuslesen.size()-1;
                            }
                        }
                        startOderStop =0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        String[] splt_eine_eintrage2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = splt_eine_eintrage2[0];
                        titel=titel.replace("[","");
                        textViewTitel.setText(titel);

                        url = splt_eine_eintrage2[2];
                        url=url.replace("]","");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            startOderStop=2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    // Logs the URL actually used, including the retry's URL when the first one
                    // failed.
                    System.out.println(url);
                    // Every new player is appended, and the registry drops the released ones, so
                    // its last entry is the current player.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // musicPlayer reads this index on the next resume to show this track's title.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();

                    nextSong();
                }
            });
            // Next button: mirrors the previous button but steps forward, wrapping from the last
            // index to 0 (size 5, position 4 gives 0). A failed URL moves one further and retries
            // once.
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
                    if(datenAuslesen!=null){
                        if (position<datenAuslesen.size()-1){
                            position++;
                        }else{
                            position=0;
                        }
                    }
                    startOderStop=0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay",1).apply();
                    ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                    String[] splt_eine_eintrage = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splt_eine_eintrage[0];
                    titel=titel.replace("[","");
                    textViewTitel.setText(titel);

                    url = splt_eine_eintrage[2];
                    url=url.replace("]","");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();

                        // As in the previous button, the new player is not null here, so only the
                        // wrapped step below moves the position: size 5 and position 3 give 4,
                        // then 0 after a failure.
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }
                        if(datenAuslesen!=null){
                            if (position<datenAuslesen.size()-1){
                                position++;
                            }else{
                                position=0;
                            }
                        }
                        startOderStop=0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

                        String[] splt_eine_eintrage2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = splt_eine_eintrage2[0];
                        titel=titel.replace("[","");
                        textViewTitel.setText(titel);

                        url = splt_eine_eintrage2[2];
                        url=url.replace("]","");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            startOderStop=2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }

                    }

                    System.out.println(url);
                    // Registering here, after the possible retry, means only a player whose data
                    // source was accepted is appended.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();

                    nextSong();
                }
            });
        }else{
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Only attaches a listener; the work runs when the current player finishes. The listener acts
     * on the field mediaPlayer rather than the finished player passed in, which is the same object
     * unless a button replaced and released it first.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read fresh at every track end and defaults to 0. Modes 0, 1 and 2
                // are handled; any other value leaves playback stopped without changing the icon.
                wiedergabe=sharedPreferences.getInt("positionMusicPlayerWiedergabe",0);
                if (wiedergabe==0){
                    // Mode 0 walks toward index 0 and ends after it: position 3 plays 2 next, and
                    // position 0 sets info to 0 and stops.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    if (datenAuslesen!=null){
                        // info changes only when the list exists. A position at or past the list
                        // size also ends playback.
                        if((position-1)<0){info=0;
                        }else{if(position<datenAuslesen.size()){position--;info=1;
                        }else{info=0;}}
                    }
                    // info is a field, so it keeps the value from the previous track end whenever
                    // the branch above did not set it.
                    if (info==1){
                       String[] splt_eine_eintrage = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = splt_eine_eintrage[0];
                        titel=titel.replace("[","");
                        textViewTitel.setText(titel);

                        url = splt_eine_eintrage[2];
                        url=url.replace("]","");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();

                        // Re-attaching the listener to the new player keeps the chain going track
                        // after track.
                        nextSong();
                    }else{
                        // End of the list: state 2 makes the next play tap start over from the
                        // last entry, and flag 0 hides the panel on the next resume.
                        startOderStop=2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                }else{if (wiedergabe==1){
                    // Mode 1 steps back with wrap-around like the previous button, so the list
                    // loops: after index 0 it continues at the last index.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if(position>0){
                            position--;
                        }
                    }
                    if(datenAuslesen!=null){
                        if (position>0){
                            position--;
                        }else{
                            position=datenAuslesen.size()-1;
                        }
                    }
                    // There is no URL check or retry here. An IOException below is only logged,
                    // and the player is still registered and given the listener.
                    String[] splt_eine_eintrage = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splt_eine_eintrage[0];
                    titel=titel.replace("[","");
                    textViewTitel.setText(titel);

                    url = splt_eine_eintrage[2];
                    url=url.replace("]","");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();

                    nextSong();
                }else{
                    // Mode 2 replays the same position indefinitely, since each new player gets
                    // the same listener.
                    if(wiedergabe==2){
                        // Mode 2 recreates the player for the same position. A failing
                        // setDataSource is only logged.
                        mediaPlayer.release();
                        String[] splt_eine_eintrage = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = splt_eine_eintrage[0];
                        titel=titel.replace("[","");
                        textViewTitel.setText(titel);

                        url = splt_eine_eintrage[2];
                        url=url.replace("]","");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();

                        nextSong();
                    }
                }}
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears "farbeStundenplaner" whenever this activity is destroyed; the key is not
        // otherwise used in this class.
        sharedPreferences.edit().remove("farbeStundenplaner").apply();
    }

    //Rubrikenliste/RecyclerView
    public void eintraege(){
        // Rebuilds the categories from the "einkaufsliste_kaufen" preference in reverse stored
        // order: with 3 stored entries, i = 0, 1, 2 reads indices 2, 1, 0.
        rubriken = new ArrayList<>();
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            arrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("einkaufsliste_kaufen",speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        String [] split_eine_eintrage;
        String titel,icon;
        int iconInt,anz;
        anz=arrayList.size();
        if (anz>0){
            for(int i=0;i<anz;i++){
                String zeile = arrayList.get(anz-1-i);
                split_eine_eintrage=zeile.split("~a#ü#ü#y~");
                titel=split_eine_eintrage[0];
                icon=split_eine_eintrage[1];
                // Field 1 must be an integer icon id. parseInt throws NumberFormatException on any
                // other text, and nothing here catches it.
                iconInt=Integer.parseInt(icon);
                System.out.println(zeile);
                rubriken.add(new zzzzzzz_einkaufsliste_rubriken(iconInt,titel));
                // Each pass creates a new adapter over the same growing list and sets it on the
                // view; the one set in the last pass shows every entry.
                RecyclerView recyclerView=findViewById(R.id.rubrikenRV);
                zzzzzzz_einkaufsliste_rubrikenAdapter adapter=new zzzzzzz_einkaufsliste_rubrikenAdapter(this,rubriken);
                // Span count 1 makes the grid a single column.
                recyclerView.setLayoutManager(new GridLayoutManager(this,1));
                recyclerView.setAdapter(adapter);
            }
        }else{
            // With no entries, an adapter reporting zero items replaces any earlier one, so the
            // list is cleared. Its onCreateViewHolder is not called, because getItemCount returns
            // 0.
            RecyclerView recyclerView=findViewById(R.id.rubrikenRV);
            RecyclerView.Adapter adapter=new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return null;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public int getItemCount() {
                    return 0;
                }
            };
            recyclerView.setLayoutManager(new GridLayoutManager(this,1));
            recyclerView.setAdapter(adapter);
        }
    }
}
