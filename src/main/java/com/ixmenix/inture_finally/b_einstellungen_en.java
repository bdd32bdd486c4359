/*
 * Shows an English settings list whose four entries open other screens, plus a home button and a
 * button that starts b_y_sprachassistent_input_en. When the saved flag "musicPlayerPauseUndPlay"
 * is 1 on resume, musicPlayer swaps in a small player bar. The bar loads a serialized list of
 * entries from preferences, picks one by the saved index, and wires pause, play and stepping
 * buttons. Each new MediaPlayer is added to MediaPlayerRegistry.mList and passed to nextSong,
 * whose completion listener picks the next entry by the saved mode and calls nextSong again. The
 * preferences file "com.ixmenix.new_app" holds the flags and the index.
 */
package com.ixmenix.inture_finally;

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

public class b_einstellungen_en extends AppCompatActivity {

    ListView listView;
    ArrayList<String> arrayList;
    Intent intent;
    SharedPreferences sharedPreferences;
    ImageView home;

    RelativeLayout sprachasisstentBTN;

    /**
     * The player this screen controls. Every track change releases it and assigns a fresh
     * instance, so code that reads the field later sees the newest player.
     */
    MediaPlayer mediaPlayer;
    /**
     * Play-button state. 0 means running, and a click pauses. 1 means paused, and a click resumes.
     * 2 means there is no usable player, so a click builds a new one from the last entry.
     */
    int startOderStop;
    /**
     * Entries read from the "music_player" preference. Each is split on a fixed separator into at
     * least three parts: part 0 is the title and part 2 is the URL.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Index into datenAuslesen for the entry on screen, written to "positionMusicPlayerSP" after
     * each change. The onItemClick parameter of the same name shadows it inside that listener.
     */
    int position;
    String titel, url;
    TextView textViewTitel;
    /**
     * Playback mode, read from "positionMusicPlayerWiedergabe" at each track end. Values 0, 1 and
     * 2 choose the branches in nextSong, and any other value leaves the finished track without a
     * successor.
     */
    int wiedergabe;
    /**
     * Set only in mode 0 of nextSong: 1 when an earlier entry exists to play, 0 when the chain
     * stops.
     */
    int info;
    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einstellungen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        listView = findViewById(R.id.listView);

        // The order of these labels fixes positions 0 to 3, which the click switch below maps to
        // screens. Reordering a label means changing its case too.
        arrayList = new ArrayList<>();
        arrayList.add("Contact");
        arrayList.add("Privacy Policy");
        arrayList.add("Delete individual data");
        arrayList.add("Delete all data");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.list_view_aussehn2, arrayList);
        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        intent = new Intent(b_einstellungen_en.this, b_kontakt_en.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(b_einstellungen_en.this, b_des_en.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(b_einstellungen_en.this, b_einzelne_daten_loeschen_en.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(b_einstellungen_en.this, b_daten_loeschen_en.class);
                        // Only the last entry passes an extra: the int 8 under
                        // "wasSollGeloeschtWerden".
                        intent.putExtra("wasSollGeloeschtWerden", 8);
                        startActivity(intent);
                        break;
                }
            }
        });

        // Every key this class reads or writes lives in this one private preferences file.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the write to "home" still runs. Any screen
                // that checks "home" on resume, as onResume here does, can close in turn.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_einstellungen_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // The default layout hides the player bar clMusic and shows constraintLayout12.
        // musicPlayer swaps them on resume while the music flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

        // "einstAktiv" is 1 from creation until onDestroy removes it, so it marks that an instance
        // of this screen exists.
        sharedPreferences.edit().putInt("einstAktiv", 1).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, including the first start after onCreate. The two
        // keys are cleared and the player bar is rebuilt each time.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        musicPlayer();

        sharedPreferences.edit().remove("einst").apply();

        // If "home" was set to 1, here or elsewhere, the screen closes when it comes back to the
        // front. This class never resets the key to 0.
        if(sharedPreferences.getInt("home", 0) == 1){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sharedPreferences.edit().remove("einstAktiv").apply();
    }

    /**
     * Rebuilds the player bar from saved state. When "musicPlayerPauseUndPlay" is not 1 it only
     * restores the default layout, so pausing with imageView18 leaves the bar hidden on the next
     * resume.
     */
    public void musicPlayer(){
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // The flag is checked at click time, not at setup. After a pause, a click on the title
            // shows a toast instead of opening the full player screen.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent intent = new Intent(b_einstellungen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        // The current player is appended to the shared registry list before the
                        // other screen starts.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                    } else{
                        Toast.makeText(b_einstellungen_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

            // Scans every registered player. When any one reports playing, this screen takes the
            // last registered player, not necessarily that one, and attaches the completion chain.
            // isPlaying throws IllegalStateException on a released player, and the catch absorbs
            // it so the scan goes on.
            for (MediaPlayer mp : MediaPlayerRegistry.mList) {
                if(mp != null){
                    try {
                        boolean isPlaying = mp.isPlaying();
                        if (isPlaying) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            // nextSong only registers a listener here. datenAuslesen, loaded just
                            // below, is read only when the track ends.
                            nextSong();
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen =  new ArrayList<>();
            try {
                // The default is the serialized empty list, so a missing key gives an empty list
                // and the error toast below. An IOException leaves the empty list created on the
                // line above.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(datenAuslesen != null && !datenAuslesen.isEmpty()){
                // With no saved index, the last entry is used. A stale index is clamped: with 4
                // entries, a saved 7 or -1 both become 3.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size()-1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // The title is part 0 with every "[" removed, and the URL is part 2 with every "]"
                // removed. An entry with fewer than three parts throws
                // ArrayIndexOutOfBoundsException on the URL line.
                String[] TitelUndID = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                titel = TitelUndID[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = TitelUndID[2];
                url = url.replace("]", "");
            } else{
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }
            // The bar opens in the playing state, so the first click on imageView18 pauses.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing needs a non-null player. If the state is 0 but mediaPlayer is null,
                    // neither test matches, so the else branch builds a new player.
                    if(startOderStop == 0 && mediaPlayer != null){
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    } else if(startOderStop == 1){
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    } else{
                        // Restarts from the last entry, which is the same starting point as an
                        // empty saved position, and moves the position there.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] TitelUndID = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                        titel = TitelUndID[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = TitelUndID[2];
                        url = url.replace("]", "");

                        try {
                            // setDataSource can throw IOException. In that case the new player is
                            // released, the state becomes 2 and the play icon shows, so the next
                            // click tries again.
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
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // The new player is registered, its index saved and its completion chain
                        // attached before the flag and icon switch back to playing.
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

            // Steps back one entry and wraps from index 0 to the last, so with 3 entries position
            // 0 becomes 2. The catch lets release run even when stop is invalid in the player's
            // current state.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mediaPlayer != null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if(datenAuslesen != null){
                        if(position > 0){
                            position--;
                        } else{
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView9 = findViewById(R.id.imageView18);
                    imageView9.setImageResource(R.drawable.pause);
                    String[] TitelUndID = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                    titel = TitelUndID[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = TitelUndID[2];
                    url = url.replace("]", "");

                    // A released MediaPlayer cannot be reused, so each step creates a new
                    // instance.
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
                        // If the chosen URL cannot be set, the handler skips one more track in the
                        // same direction and tries once more. A second failure shows the play icon.
                        e.printStackTrace();
                        if(mediaPlayer != null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else{
                            position--;
                        }
                        if(datenAuslesen != null){
                            if(position > 0){
                                position--;
                            } else{
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        startOderStop = 0;
                        imageView9.setImageResource(R.drawable.pause);
                        // On retry the index has moved twice from where the click started. With 5
                        // entries, position 3 tries 2 and then 1.
                        String[] TitelUndID2 = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                        titel = TitelUndID2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = TitelUndID2[2];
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
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            // After two failed URLs the state is 2, so the next click on
                            // imageView18 rebuilds from the last entry.
                            startOderStop = 2;
                            imageView9.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // Only a player whose data source was set reaches the registry and the
                    // completion chain. Both failure paths return before this point.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The remove and the put are separate apply calls in order, and the later put
                    // leaves the new index stored.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

            // Steps forward and wraps from the last index to 0, so with 3 entries position 2
            // becomes 0. Otherwise it mirrors the imageView16 handler, including the single retry.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mediaPlayer != null){
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if(datenAuslesen != null){
                        if(position < datenAuslesen.size() - 1){
                            position++;
                        } else{
                            position = 0;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView9 = findViewById(R.id.imageView18);
                    imageView9.setImageResource(R.drawable.pause);
                    String[] TitelUndID = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                    titel = TitelUndID[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = TitelUndID[2];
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
                        // If the URL cannot be set, the handler skips one more entry forward and
                        // tries once more. With 3 entries, position 1 tries 2 and then 0. A second
                        // failure sets state 2 and shows the play icon.
                        e.printStackTrace();
                        if(mediaPlayer != null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else{
                            position++;
                        }
                        if(datenAuslesen != null){
                            if(position < datenAuslesen.size() - 1){
                                position++;
                            } else{
                                position = 0;
                            }
                        }
                        startOderStop = 0;
                        imageView9.setImageResource(R.drawable.pause);
                        String[] TitelUndID2 = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                        titel = TitelUndID2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = TitelUndID2[2];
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
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            startOderStop = 2;
                            imageView9.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // As in the backward handler, the registry and the saved index change only
                    // after a player has its data source.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });
        } else{
            // With the flag not 1, this undoes a swap made on an earlier resume while music was
            // flagged.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only registers a completion listener on the current mediaPlayer; the work happens when that
     * track ends. Each branch that creates a new player calls nextSong again, so the chain moves
     * to each new instance. The listener reads datenAuslesen, position and textViewTitel at that
     * moment, so musicPlayer has to set them before the track ends.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read fresh at each track end, so a newly stored value applies from
                // the next completion on.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 steps back one entry and stops at index 0 without wrapping. With 3
                // entries, position 2 moves to 1 and plays. At position 0, position - 1 is -1, so
                // info becomes 0 and the chain ends.
                if(wiedergabe == 0){
                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else{
                        position--;
                    }
                    if(datenAuslesen != null){
                        if(position - 1 >= 0){
                            // This test also fails for an index past the end, such as 5 with 3
                            // entries. That ends the chain instead of reading out of range.
                            if(position < datenAuslesen.size()){
                                position--;

                                info = 1;
                            } else{
                                info = 0;
                            }
                        } else{
                            info = 0;
                        }
                    }
                    if(info == 1){
                        String[] TitelUndID = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                        titel = TitelUndID[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = TitelUndID[2];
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

                        // As in the button handlers, the player is registered and the index saved
                        // before the chain continues on the new instance.
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    } else{
                        // At the end of the chain the state is 2 and the flag is 0. The next click
                        // on imageView18 rebuilds from the last entry, and the next resume hides
                        // the bar.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView9 = findViewById(R.id.imageView18);
                        imageView9.setImageResource(R.drawable.play);
                    }
                } else if(wiedergabe == 1){
                    // Mode 1 steps back and wraps to the last entry, like imageView16. With 3
                    // entries, 0 becomes 2, so this mode never ends the chain by itself.
                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else{
                        if(position > 0){
                            position--;
                        }
                    }
                    if(datenAuslesen != null){
                        if(position > 0){
                            position--;
                        } else{
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    String[] TitelUndID = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                    titel = TitelUndID[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = TitelUndID[2];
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
                } else if(wiedergabe == 2){
                    // Mode 2 keeps position unchanged and replays the same entry with a new
                    // player.
                    mediaPlayer.release();

                    String[] TitelUndID2 = datenAuslesen.get(position).split("~a#\u00fc#\u00fc#y~");
                    titel = TitelUndID2[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = TitelUndID2[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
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
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // Position has not moved, so this rewrite stores the same index again before
                    // the chain continues.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            }
        });
    }
}
