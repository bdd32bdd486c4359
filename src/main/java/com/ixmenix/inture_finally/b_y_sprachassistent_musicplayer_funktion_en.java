/*
 * Turns a recognised English voice command into an action on the shared music playback, then hands
 * a spoken reply to the next activity. onCreate rebuilds a word list from the first entry of the
 * "sprachassistent_zweite_filterung2" extra and maps keywords to a command code in was: 1 for
 * pause/stop, 2 for next/skip, 3 for previous/last. It acts only while the
 * "musicPlayerPauseUndPlay" preference is 1. It reads the playlist from the "music_player"
 * preference and the current index from "positionMusicPlayerSP", and registers each new player in
 * MediaPlayerRegistry.mList. nextSong installs a completion listener that chooses the following
 * track by the "positionMusicPlayerWiedergabe" mode and re-arms itself on every new player. Each
 * run appends a log entry to "sprachassistentText", starts the reply activity and finishes.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class b_y_sprachassistent_musicplayer_funktion_en extends AppCompatActivity {

    Intent intent;
    ArrayList<String> gesagtInterpretationArrayList;        // Das ArrayList in denen alle String gesammelt sind; die wichtigen von ihnen werden benutzt
    ArrayList<String> gesagtInterpretationArrayList2;       // Das ArrayList in denen alle gefilterten String gesammelt sind;
    String s;

    /**
     * Command code from the keyword scan. It stays 0 when no keyword matches and is set to 28 when
     * the player flag is not 1; both values lead to the error reply.
     */
    int was;
    /**
     * Set only by mode 0 of the completion listener: 1 when a lower playlist index exists, 0 when
     * playback should end.
     */
    int info;

    String von;
    String an;
    double betrag;
    SharedPreferences sharedPreferences;

    /**
     * Player this activity controls. It is taken from the registry when one is playing and is
     * replaced by a fresh instance on every track change.
     */
    MediaPlayer mediaPlayer;
    String url;
    String titel;
    /**
     * Index into datenAuslesen of the track being played; it is persisted under
     * "positionMusicPlayerSP" after each change.
     */
    int position;
    /**
     * Playlist entries, each split on a fixed separator. Field 0 is read as the title and field 2
     * as the URL.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Playback mode read at each track end: 0 steps down and stops at index 0, 1 steps down and
     * wraps, 2 replays the same index.
     */
    int wiedergabe;
    /**
     * Set to 0 whenever a track is started and to 2 when mode-0 playback runs out.
     */
    int startOderStop;
    int p;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE );

        intent = new Intent(this, y_sprachassistent_aussprache.class);    // intent startet die Activity für die Sprachausgabe

        // The extra must be present and non-empty, or get(0) throws. Its first element may itself
        // be a printed list: "[Skip, song]" becomes "Skip song" and then the tokens "Skip" and
        // "song".
        gesagtInterpretationArrayList2 = getIntent().getStringArrayListExtra("sprachassistent_zweite_filterung2");
        String text = String.valueOf(gesagtInterpretationArrayList2.get(0));
        text = text.replace("[", "");
        text = text.replace("]", "");
        text = text.replace(",","");
        String [] splits = text.split(" ");
        gesagtInterpretationArrayList = new ArrayList<String>();
        // Splitting on a single space turns doubled spaces into empty tokens; these match no
        // keyword and are harmless.
        for(int i = 0; i < splits.length; i++){
            String res2 = splits[i].replace(",","");  //Wenn String ein Komma enthält, wird dieses hier entfernt (durch "leeres Zeichen" ersetzt)
            res2  = res2.replace("[","");
            res2  = res2.replace("]","");
            gesagtInterpretationArrayList.add(res2);
        }

        s = getIntent().getStringExtra("sprachassistent_dritte_filterung2");          // Wichtige String-Eingabe
        String either = String.valueOf(gesagtInterpretationArrayList);
        System.out.println(either);

        either = either.replace("[", "");
        either = either.replace("]", "");
        either = either.replace(",","");

        int size = gesagtInterpretationArrayList.size();

        System.out.println(gesagtInterpretationArrayList);

        // Every token is checked and the last match wins. "Pause next" gives was = 2. Only the
        // exact lowercase or capitalised forms match, so "NEXT" is ignored.
        for(int groesse = 0; groesse < size; groesse++){
            String stelleImArray = gesagtInterpretationArrayList.get(groesse);
            if(stelleImArray.equals("pause")){
                was = 1;
            } else if(stelleImArray.equals("Pause")){
                was = 1;
            } else if(stelleImArray.equals("stop")){
                was = 1;
            } else if(stelleImArray.equals("Stop")){
                was = 1;
            } else if(stelleImArray.equals("next")){
                was = 2;
            } else if(stelleImArray.equals("Next")){
                was = 2;
            } else if(stelleImArray.equals("skip")){
                was = 2;
            } else if(stelleImArray.equals("Skip")){
                was = 2;
            } else if(stelleImArray.equals("previous")){
                was = 3;
            } else if(stelleImArray.equals("Previous")){
                was = 3;
            } else if(stelleImArray.equals("last")){
                was = 3;
            } else if(stelleImArray.equals("Last")){
                was = 3;
            }
        }


        // The flag is 1 only after next or previous started a track; pausing or reaching the end
        // in mode 0 sets it back to 0.
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            // For every registered player still playing, the registry's last entry becomes
            // mediaPlayer and gets the auto-advance listener. isPlaying on a released player
            // throws IllegalStateException, which is logged, and the loop continues.
            for (MediaPlayer mp : MediaPlayerRegistry.mList) {
                if (mp != null) {
                    try {
                        if (mp.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<String>();

            try {
                // When the key is missing, the default is a serialised empty list, so
                // deserialising always yields a list unless it throws.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The stored index is clamped to the list. A stored 7 with 5 entries becomes 4. An
            // empty list gives -1, and get(-1) then throws in the next and previous branches.
            position = sharedPreferences.getInt("positionMusicPlayerSP", (datenAuslesen.size()-1));
            if (position < 0 || position >= datenAuslesen.size()) {
                position = datenAuslesen.size() - 1;
            }


            // Only a player that was found playing is paused. If none was playing, nothing is
            // paused, but the flag is still cleared.
            if (was == 1) {
                if(mediaPlayer != null){
                    mediaPlayer.pause();
                }
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();          // 1 oder 0 um zu wissen ob geplayt wird oder nicht bei der geschickten Stimmaufnahme
            } else if (was == 2) {
                // stop throws IllegalStateException in states that do not allow it. It is caught
                // so that release still runs.
                if(mediaPlayer != null){
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                }
                // "Next" moves to the lower index and wraps from 0 to the last entry. With 5
                // entries, 3 becomes 2 and 0 becomes 4.
                if(datenAuslesen != null){
                    if((position > 0)) {
                        position--;
                    }else{
                        position = datenAuslesen.size()-1;
                    }
                }
                startOderStop = 0;

                // The entry needs at least three separator fields, or urlSplits[2] throws. A
                // trailing "]" left over from list printing is stripped from the URL.
                String [] urlSplits = datenAuslesen.get(position).split("~a#ü#ü#y~");
                url = urlSplits[2];
                url = url.replace("]", "");
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(url);
                    // Preparation runs asynchronously, and the prepared listener starts playback
                    // once it completes.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                } catch (IOException e) {
                    // If setDataSource fails, the new player is stopped, which may throw in its
                    // idle state and is caught. It is then released, the index moves one more step
                    // down and a single retry is made; a second failure is only logged.
                    e.printStackTrace();
                    if(mediaPlayer != null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException ise) {
                            ise.printStackTrace();
                        }
                        mediaPlayer.release();
                    }else{
                        position--;
                    }
                    if(datenAuslesen != null){
                        if((position > 0)) {
                            position--;
                        }else{
                            position = datenAuslesen.size()-1;
                        }
                    }
                    startOderStop = 0;

                    urlSplits = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    url = urlSplits[2];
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
                    }
                }
                System.out.println(url);
                // Registering the player lets a later command find it through the playing-player
                // scan.
                MediaPlayerRegistry.mList.add(mediaPlayer);
                sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                // Arms auto-advance on the new player; the flag then marks playback as active for
                // the next command.
                nextSong();
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            } else if (was == 3)  {
                if(mediaPlayer != null){
                    try {
                        mediaPlayer.stop();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.release();
                }
                // "Previous" moves to the higher index and wraps from the last entry to 0. With 5
                // entries, 1 becomes 2 and 4 becomes 0.
                if(datenAuslesen != null){
                    if(position < (datenAuslesen.size()-1)){
                        position++;
                    }else{
                        position = 0;
                    }
                }
                startOderStop = 0;

                String [] urlSplits = datenAuslesen.get(position).split("~a#ü#ü#y~");
                url = urlSplits[2];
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
                    // Same single retry as the next branch, stepping one further index upward.
                    e.printStackTrace();
                    if(mediaPlayer != null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException ise) {
                            ise.printStackTrace();
                        }
                        mediaPlayer.release();
                    }else{
                        position++;
                    }
                    if(datenAuslesen != null){
                        if(position < (datenAuslesen.size()-1)){
                            position++;
                        }else{
                            position = 0;
                        }
                    }
                    startOderStop = 0;

                    urlSplits = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    url = urlSplits[2];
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
                    }
                }
                System.out.println(url);
                MediaPlayerRegistry.mList.add(mediaPlayer);
                sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                nextSong();
                sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            }
        } else{
            // Any state other than active playback forces the error reply, even when a keyword
            // matched, because 28 is not 1, 2 or 3.
            was = 28;
        }

        ArrayList<String> text2 = new ArrayList<String>();

        try {
            // Conversation log in which each entry is the spoken words, "###", and the reply text.
            text2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The reply activity gets a blank "aussprache" for recognised commands; only the error
        // branch puts text in it.
        intent = new Intent(this, b_y_sprachassistent_aussprache_en.class);
        if(betrag < 0){
            intent.putExtra("aussprache", " ");
        }else{
            intent.putExtra("aussprache", " ");
        }
        // Only the brackets are removed, so the list ["Skip", "song"] is shown as "Skip, song".
        String anzeigen = String.valueOf(gesagtInterpretationArrayList);
        anzeigen = anzeigen.replace("[", "");
        anzeigen = anzeigen.replace("]", "");

        // Example entry: "Skip, song###The next song is played".
        if(was == 1){
            text2.add(anzeigen + "###The song was paused");
        }else if(was == 2){
            text2.add(anzeigen + "###The next song is played");
        }else if(was == 3){
            text2.add(anzeigen + "###The last song is played");
        }else {
            intent.putExtra("aussprache", "There is an error");
            text2.add(anzeigen + "###There is an error");
        }

        // If serialisation fails, the new entry is lost and only the stack trace is printed.
        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(text2)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Finishing right after starting the reply keeps this command activity off the back stack.
        startActivity(intent);
        finish();
    }

    /**
     * Sets a completion listener on the current mediaPlayer. Each branch that creates a new player
     * calls nextSong again, so the chain continues track after track. The mode is re-read at every
     * track end, so a change takes effect when the next track finishes.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if(wiedergabe == 0){
                    // The finished player is stopped and released before a replacement is built.
                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else{
                        position = position-1;
                    }
                    // Mode 0 example: starting at index 2, playback goes to 1, then 0, and ends
                    // after index 0.
                    if(datenAuslesen != null){
                        // In mode 0, info is 1 while a lower index exists, and the position is
                        // then decremented. After index 0 info is 0, which stops playback.
                        if(position - 1 >= 0){
                            position--;
                            info = 1;
                        }else{
                            info = 0;
                        }
                    }
                    if(info == 1){
                        // Title and URL come from the entry fields; the title has its leading "["
                        // removed.
                        String [] urlSplits = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = urlSplits[0];
                        titel = titel.replace("[", "");

                        url = urlSplits[2];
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
                        // The replacement is registered and its index saved, as in onCreate, so
                        // voice commands see it.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    }else{
                        // The value 2 marks stopped playback.
                        startOderStop = 2;
                        // Clearing the flag makes later voice commands report an error until next
                        // or previous starts playback again.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                    }
                }else if(wiedergabe == 1){
                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else{
                        if(position > 0) {
                            position = position-1;
                        }
                    }
                    // Mode 1 loops over the list: from index 0 it jumps to size - 1.
                    if(datenAuslesen != null){
                        if(position > 0){
                            position--;
                        }else{
                            position = datenAuslesen.size()-1;
                        }
                    }
                    // The same entry parsing as mode 0 applies here; an entry with fewer than
                    // three fields throws.
                    String [] urlSplits = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = urlSplits[0];
                    titel = titel.replace("[", "");

                    url = urlSplits[2];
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
                }else if(wiedergabe == 2){
                    // Mode 2 reuses the unchanged position, so the same track is built again and
                    // plays on repeat.
                    mediaPlayer.release();

                    String [] urlSplits = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = urlSplits[0];
                    titel = titel.replace("[", "");

                    url = urlSplits[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Here the prepared listener is set after the try block, so it is attached
                    // even when setDataSource threw.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    // Re-arming keeps the repeat going for every later completion.
                    nextSong();
                }
            }
        });
    }
}
