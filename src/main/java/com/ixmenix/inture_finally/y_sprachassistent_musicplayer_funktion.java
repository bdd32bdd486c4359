/*
 * Handles a voice command for the music player and then hands off to the speech-output screen.
 * onCreate splits the recognised phrase into words and maps pause, next and previous wording to a
 * command code. Only when the stored play flag is 1 does it act on the stored song list, either
 * pausing the current player or building a new player for the neighbouring entry. Each new player
 * is added to MediaPlayerRegistry, its index is saved under positionMusicPlayerSP, and nextSong
 * attaches a completion listener that keeps playback going. Finally the phrase and a German reply
 * are appended to the stored assistant history, and y_sprachassistent_aussprache is started before
 * this activity finishes.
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

public class y_sprachassistent_musicplayer_funktion extends AppCompatActivity {

    Intent intent;
    String thirdFilterExtra;
    /**
     * Song list read from the "music_player" preference. Each entry is split on the separator:
     * part 0 is the title and part 2 is the url.
     */
    ArrayList<String> datenAuslesen;
    ArrayList<String> gesagtInterpretationArrayList;
    ArrayList<String> gesagtInterpretationArrayList2;
    String an, von, url, titel;
    double betrag;
    int wiedergabe;

    /**
     * The player this activity controls. It is replaced by a new instance on every song change,
     * and nextSong's listener both reads and replaces this field.
     */
    MediaPlayer mediaPlayer;

    SharedPreferences sharedPreferences;

    /**
     * position is the index of the current song in datenAuslesen. info tells playback mode 0
     * whether another song follows. startOderStop is set to 0 when a song is started and to 2 when
     * the mode-0 chain ends.
     */
    int position, info, startOderStop;

    int p;

    /**
     * Command code from the spoken words: 1 pause, 2 next, 3 previous. It stays 0 when no word
     * matches and is forced to 28 when the player is inactive; any value other than 1 to 3
     * produces the error reply.
     */
    int was;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same preferences file for the play flag, the song list, the saved position, the playback
        // mode and the assistant history.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        intent = new Intent(this, y_sprachassistent_aussprache.class);


        // Only element 0 of the extra is used. Brackets and commas are stripped before splitting
        // on spaces, so "[nächstes Lied]" yields the words "nächstes" and "Lied".
        gesagtInterpretationArrayList2 = getIntent().getStringArrayListExtra("sprachassistent_zweite_filterung2");
        String arrayZumString = String.valueOf(gesagtInterpretationArrayList2.get(0)).replace("[", "").replace("]", "").replace(",", "");
        String[] gesagtArray = arrayZumString.split(" ");
        gesagtInterpretationArrayList = new ArrayList<>();
        for(int j = 0; j<gesagtArray.length; j++) {
            // Each word is cleaned again in case a bracket or comma survived next to a space.
            String e = gesagtArray[j].replace(",", "").replace("[", "").replace("]", "");
            gesagtInterpretationArrayList.add(e);
        }
        thirdFilterExtra = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        String keywords = String.valueOf(gesagtInterpretationArrayList);
        System.out.println(keywords);
        keywords.replace("[", "").replace("]", "").replace(",", "");
        int k = gesagtInterpretationArrayList.size();
        System.out.println(gesagtInterpretationArrayList);
        // Every word is checked, and a later match overwrites an earlier one, so "pause nächste"
        // ends with 2. Matching is exact: only the listed forms, in lower case or with a capital
        // first letter, are recognised.
        for (int i = 0; i < k; i++) {
            String s1 = gesagtInterpretationArrayList.get(i);
            if (s1.equals("pause")) {
                was = 1;
            } else if (s1.equals("Pause")){
                was = 1;
            } else if (s1.equals("pausieren")) {
                was = 1;
            } else if (s1.equals("Pausieren")) {
                was = 1;
            } else if (s1.equals("pausiere")) {
                was = 1;
            } else if (s1.equals("Pausiere")) {
                was = 1;
            } else if (s1.equals("stoppe")) {
                was = 1;
            } else if (s1.equals("stoppen")) {
                was = 1;
            } else if (s1.equals("Stoppe")) {
                was = 1;
            } else if (s1.equals("Stoppen")) {
                was = 1;
            } else if (s1.equals("Anhalten")) {
                was = 1;
            } else if (s1.equals("anhalten")) {
                was = 1;
            } else if (s1.equals("halten")) {
                was = 1;
            } else if (s1.equals("Halten")) {
                was = 1;
            } else if (s1.equals("halte")) {
                was = 1;
            } else if (s1.equals("Halte")) {
                was = 1;
            } else if (s1.equals("nächster")) {
                was = 2;
            } else if (s1.equals("nächste")) {
                was = 2;
            } else if (s1.equals("nächstes")) {
                was = 2;
            } else if (s1.equals("Nächster")) {
                was = 2;
            } else if (s1.equals("Nächste")) {
                was = 2;
            } else if (s1.equals("Nächstes")) {
                was = 2;
            } else if (s1.equals("überspringen")) {
                was = 2;
            } else if (s1.equals("Überspringen")) {
                was = 2;
            } else if (s1.equals("überspringe")) {
                was = 2;
            } else if (s1.equals("Überspringe")) {
                was = 2;
            } else if (s1.equals("vorheriger")) {
                was = 3;
            } else if (s1.equals("vorheriges")) {
                was = 3;
            } else if (s1.equals("vorherige")) {
                was = 3;
            } else if (s1.equals("Vorheriger")) {
                was = 3;
            } else if (s1.equals("Vorheriges")) {
                was = 3;
            } else if (s1.equals("Vorherige")) {
                was = 3;
            } else if (s1.equals("letzter")) {
                was = 3;
            } else if (s1.equals("letzte")) {
                was = 3;
            } else if (s1.equals("letztes")) {
                was = 3;
            } else if (s1.equals("Letzter")) {
                was = 3;
            } else if (s1.equals("Letzte")) {
                was = 3;
            } else if (s1.equals("Letztes")) {
                was = 3;
            }
        }
        // Commands are acted on only while the flag is 1. Next and previous set it to 1; pause and
        // the end of the mode-0 chain set it to 0. Otherwise was becomes 28, so for example
        // "pause" while already paused is answered with the error text.
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            // If any registered player is still playing, the last registered player becomes the
            // current one, and its completion listener is rebound to this activity's list and
            // position through nextSong.
            for (MediaPlayer i : MediaPlayerRegistry.mList) {
                if (i != null) {
                    try {
                        if (i.isPlaying()) {
                            mediaPlayer = (MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1));
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            datenAuslesen = new ArrayList<String>();
            try {
                // When the key is absent, the default is a serialized empty list, so
                // deserialization yields an empty list rather than failing.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Defaults to the last index. A stored index that is out of range is clamped to the
            // last index, for example 7 with 5 entries becomes 4.
            position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
            if (position < 0 || position >= datenAuslesen.size()) {
                position = datenAuslesen.size() - 1;
            }
            switch (was) {
                case 1:
                    if (mediaPlayer != null) {
                        // Pause leaves the player registered and unreleased; only the play flag
                        // changes.
                        mediaPlayer.pause();
                    }
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                    break;
                // "Next" moves to the lower index and wraps from 0 to the last index. With 5
                // entries, 3 becomes 2 and 0 becomes 4.
                case 2:
                    // The old player is stopped and released before it is replaced. If stop throws
                    // IllegalStateException, the exception is caught so release still runs.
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
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    startOderStop = 0;
                    // the third part of a stored entry is the song's url
                    String[] value = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    // The closing bracket is removed because the url is the last part of the
                    // stored entry.
                    url = value[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        // prepareAsync returns at once, and playback begins only in onPrepared.
                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                            }
                        });
                    } catch (IOException e) {
                        // If setDataSource throws, the failed player is released and the index
                        // moves one more step in the same direction, so the following entry is
                        // tried once. For example, with 5 entries at index 3, index 2 fails and
                        // index 1 is tried; a second failure is only logged.
                        e.printStackTrace();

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
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        startOderStop = 0;
                        value = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        url = value[2];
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
                        } catch (IOException er) {
                            er.printStackTrace();
                        }
                    }
                    System.out.println(url);
                    // The player is registered so a later command can find it through isPlaying.
                    // The new index is stored, the completion chain is attached, and the flag is
                    // set to 1 so the next voice command is accepted.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    break;
                // "Previous" moves to the higher index and wraps from the last index to 0. With 5
                // entries, 1 becomes 2 and 4 becomes 0.
                case 3:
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
                    value = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    url = value[2];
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
                        // Same one-step retry as for next, but moving upward and wrapping to 0.
                        // For example, with 5 entries at index 3, index 4 fails and index 0 is
                        // tried.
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
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }
                        startOderStop = 0;
                        value = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        url = value[2];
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
                        } catch (IOException er) {
                            er.printStackTrace();
                        }
                    }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    break;

            }
        } else {
            // No case below matches 28, so the reply becomes the error message.
            was = 28;
        }
        ArrayList<String> archivText = new ArrayList<>();
        try {
            // History of "phrase###reply" strings kept under sprachassistentText; a new line is
            // appended for each command.
            archivText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException er) {
            er.printStackTrace();
        }
        intent = new Intent(y_sprachassistent_musicplayer_funktion.this, y_sprachassistent_aussprache.class);
        // In the success cases, aussprache holds a single space. Only the default branch below
        // replaces it with spoken error text.
        if(betrag < 0) {
            intent.putExtra("aussprache", " ");
        } else {
            intent.putExtra("aussprache", " ");
        }
        // List.toString joins the words with ", " and only the brackets are removed, so the words
        // "nächstes" and "Lied" are stored as "nächstes, Lied".
        String gesagt = String.valueOf(gesagtInterpretationArrayList).replace("[", "").replace("]", "");
        switch(was){
            case 1:
                archivText.add(gesagt + "###" + "Der Song wurde pausiert");
                break;
            case 2:
                archivText.add(gesagt + "###" + "Der nächste Song wird abgespielt");
                break;
            case 3:
                archivText.add(gesagt + "###" + "Der letzte Song wird abgespielt");
                break;
            default:
                intent.putExtra("aussprache", "Es ist leider ein Fehler aufgetreten");
                archivText.add(gesagt + "###" + "Es ist leider ein Fehler aufgetreten");
                break;
        }

        try {
            // The extended history is written back under the same key before the next screen
            // starts.
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(archivText)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivity(intent);
        // The activity finishes right after handing off, so it is not kept in the back stack.
        finish();
    }



    /**
     * Chains playback. The player built on completion gets this listener again, so songs keep
     * following one another. The stored playback mode selects the step: 0 moves down and stops
     * after index 0, 1 moves down and wraps, 2 replays the same entry.
     */
    public void nextSong() {
        // The listener is attached to the player currently in the field. Each player it builds
        // gets nextSong again, so the chain continues song after song.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // The playback mode is read at every completion, so a changed mode takes effect
                // when the current song ends.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) {
                    // The player in the field is stopped and released before a replacement is
                    // built.
                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    if(datenAuslesen != null) {
                        // Mode 0 steps down while a lower index exists. After index 0 it sets
                        // info 0 and ends the chain.
                        if(position - 1 >= 0) {
                            position--;
                            info = 1;

                        } else {
                            info = 0;
                        }
                    }
                    if(info == 1) {

                        String[] value = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = value[0];

                        titel = titel.replace("[", "");

                        url = value[2];
                        url = url.replace("]", "");
                        // The title is stripped of its leading bracket and the url of its trailing
                        // one, just as in onCreate.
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

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        // The new index is saved and the listener is attached to the new player,
                        // so mode 0 keeps stepping down until index 0 has played.
                        nextSong();
                    } else {
                        startOderStop = 2;
                        // The chain ends here. The flag set to 0 makes the next voice command
                        // receive the error reply.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                    }
                } else if (wiedergabe == 1) {
                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if(position > 0) {
                            position--;
                        }
                    }
                    if(datenAuslesen != null) {
                        // Mode 1 steps down and wraps: with 5 entries, index 0 is followed by
                        // index 4, so the list repeats endlessly.
                        if(position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    String[] value = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = value[0];

                    titel = titel.replace("[", "");

                    url = value[2];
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

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                } else if (wiedergabe == 2) {
                    // Mode 2 releases the finished player and keeps the position unchanged, so the
                    // same url is built and played again.
                    mediaPlayer.release();
                    String[] value = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = value[0];

                    titel = titel.replace("[", "");

                    url = value[2];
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
                    } catch (IOException e){
                        e.printStackTrace();
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    // Repeating the entry re-attaches this listener to each new player, so the
                    // song loops until the mode changes.
                    nextSong();
                }
            }
        });
    }

}
