/*
 * Lists the device's music and plays it with one MediaPlayer at a time. After storage permission
 * is granted, loadSongs reads the music rows from MediaStore, saves them as joined strings under
 * the preference key music_player, and shows them in reverse of stored order in a RecyclerView. On
 * every resume, musicPlayer checks the flag musicPlayerPauseUndPlay. When the flag is 1, it shows
 * the player bar, reloads the saved list, picks the entry at positionMusicPlayerSP and wires the
 * play, index-decrement and index-increment buttons. Each new player is appended to
 * MediaPlayerRegistry.mList and gets its completion handling from nextSong, which picks the
 * following entry by the mode stored under positionMusicPlayerWiedergabe.
 */
package com.ixmenix.inture_finally;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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

/**
 * The fields below are shared by the click handlers and the completion listener. position is an
 * index into datenAuslesen, not into the displayed songs list, whose order is reversed.
 */
public class b_zzzzzzzzzz_music_player_en extends AppCompatActivity {

    ImageView home;
    ImageView einstellungen;
    RelativeLayout sprachasisstentBTN;

    TextView textViewTitel;
    SharedPreferences sharedPreferences;
    /**
     * Playback list as deserialized from music_player, in stored order. Every playback index
     * refers to this list.
     */
    ArrayList<String> datenAuslesen;
    /**
     * The current player. Every song change creates a new instance, and the old one is released
     * first in the button and completion paths.
     */
    MediaPlayer mediaPlayer;
    /**
     * Path of the current entry after every closing bracket is removed; it is passed straight to
     * setDataSource.
     */
    String url;
    String titel;
    /**
     * Playback mode, read from preferences at each song completion in nextSong.
     */
    int wiedergabe;
    /**
     * Set only in mode 0 of nextSong: 1 when a lower index is left to play, 0 when the list has
     * ended.
     */
    int info;

    /**
     * Rows collected by loadSongs in MediaStore order. This class only appends to it, so a second
     * run of loadSongs would add every song again.
     */
    ArrayList<String> songsInfo;
    /**
     * Index into datenAuslesen of the song playing or last picked. It is saved as
     * positionMusicPlayerSP after each successful change.
     */
    int position;
    int p;
    /**
     * Adapter rows, built in reverse of songsInfo so that row 0 is the last stored song.
     */
    List<zzzzzzzzzz_music_player_eintraege> songs;

    /**
     * Set to 0 every time musicPlayer shows the bar, even when no running player was taken over.
     */
    int startOderStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzzzzz_music_player);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The same preference file is read by onResume and musicPlayer; all flags, the saved list
        // and the position live there.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        songsInfo = new ArrayList<>();

        // loadSongs runs here only if permission is already granted. Otherwise it runs later from
        // onRequestPermissionsResult.
        checkUserPermission();

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules closing, so the flag below is still written. onResume
                // finishes this screen whenever home is 1, so while the flag stays 1 any new
                // instance of this screen closes on its first resume.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent e = new Intent(b_zzzzzzzzzz_music_player_en.this, b_einstellungen_en.class);
                startActivity(e);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(b_zzzzzzzzzz_music_player_en.this, b_y_sprachassistent_input_en.class);
                startActivity(i);
            }
        });

        // Starts with the player bar hidden and the list container shown. onResume runs right
        // after onCreate and calls musicPlayer, which swaps them when the play flag is 1.
        View cl = findViewById(R.id.clMusic);
        cl.setVisibility(View.GONE);

        View cl2 = findViewById(R.id.constraintLayout12);
        cl2.setVisibility(View.VISIBLE);
    }

    /**
     * Below API 23, permissions are granted at install time, so loadSongs runs at once. From API
     * 23 on, a missing grant sends a request with code 123 and returns, leaving loadSongs to the
     * result callback.
     */
    private void checkUserPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                return;
            }
        }

        loadSongs();
    }

    /**
     * Handles only request code 123; all other codes go to the superclass. An empty grantResults
     * array counts as not granted and loads nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadSongs();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // A denial asks again, unless the user chose not to be asked again.
                    checkUserPermission();
                }
            }
            break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads the music rows, keeps title, artist and path, saves the list for musicPlayer and fills
     * the RecyclerView. When the query returns null nothing happens, and the cursor is closed only
     * in the non-null branch.
     */
    private void loadSongs() {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        // A null projection returns all columns. The selection keeps only rows whose IS_MUSIC
        // value is not 0.
        Cursor cursor = contentResolver.query(uri, null, MediaStore.Audio.Media.IS_MUSIC + "!=0", null, null);


        if (cursor != null){
            if (cursor.moveToFirst()){
                do {
                    String songName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));

                    // replace removes the extension text wherever it occurs, not only at the end:
                    // a display name "a.mp3.mp3" becomes "a". Names with any other extension keep
                    // it.
                    String songName_to_save = songName.replace(".mp3", "");
                    songName_to_save = songName_to_save.replace(".wav", "");

                    String songArtist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    // DATA holds the file path that the players later pass to setDataSource.
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));

                    System.out.println(songName_to_save + " " + songArtist + " " + path);

                    // entries are stored as "title<sep>artist<sep>path"
                    songsInfo.add(songName_to_save + "~a#ü#ü#y~" + songArtist + "~a#ü#ü#y~" + path);
                }while (cursor.moveToNext());
            }

            try {
                // The whole list is stored as one serialized string. musicPlayer reads it back as
                // datenAuslesen, so the order built here fixes what every playback index means.
                sharedPreferences.edit().putString("music_player", speichern_von_arrays.serialize(songsInfo)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }

            int listCount = songsInfo.size();

            if (listCount > 0) {
                songs = new ArrayList<>();

                for(int i = 0; i < listCount; i++){

                    // Reads songsInfo from the end: with 3 entries, i = 0, 1, 2 reads indexes 2,
                    // 1, 0, so the first row shows the last stored song.
                    String songInfo = songsInfo.get((listCount - 1) - i);

                    // A title, artist or path that itself contained the separator would split into
                    // more than three parts and shift the fields.
                    String[] songInfo_trenn = songInfo.split("~a#ü#ü#y~");

                    String songName = songInfo_trenn[0];
                    String songArtist = songInfo_trenn[1];
                    String path = songInfo_trenn[2];

                    songs.add(
                            new zzzzzzzzzz_music_player_eintraege(
                                    songName,
                                    songArtist,
                                    path
                            )
                    );

                    // The view is looked up and a new adapter over the growing songs list is set
                    // on every pass of the loop, so after the last pass the adapter covers all
                    // rows.
                    RecyclerView recyclerView = findViewById(R.id.rv);
                    b_zzzzzzzzzz_music_player_eintraegeAdapter_en adapter = new b_zzzzzzzzzz_music_player_eintraegeAdapter_en(this, songs);
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                    recyclerView.setAdapter(adapter);
                }
            } else {
                RecyclerView recyclerView = findViewById(R.id.rv);
                // With no songs, an adapter with zero items is set. Because getItemCount returns
                // 0, the RecyclerView never asks onCreateViewHolder for a holder, so its null
                // return is never used.
                RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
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
                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                recyclerView.setAdapter(adapter);
            }

            cursor.close();
        }
    }

    /**
     * Runs after onCreate and again each time the user comes back to this screen, so the player
     * bar is rebuilt from preferences every time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        final SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        // Drops any text left under sprachassistentText whenever this screen returns to the
        // foreground.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // musicPlayer runs before the finish checks, so its views and listeners are set up even
        // when the screen closes right after.
        musicPlayer();

        // Neither home nor einst is reset here. While either stays 1, this screen closes on every
        // resume.
        if(sharedPreferences.getInt("home", 0) == 1){
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }
    }

    /**
     * Shows the player bar when the flag musicPlayerPauseUndPlay is 1, and otherwise shows the
     * list container. Each call sets fresh click listeners, replacing the previous ones, and
     * reloads datenAuslesen and position from preferences.
     */
    public void musicPlayer(){
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) ==  1){

            View cl = findViewById(R.id.clMusic);
            cl.setVisibility(View.VISIBLE);

            View cl2 = findViewById(R.id.constraintLayout12);
            cl2.setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // The hand-over appends the current player to the registry before starting the other
            // screen, then finishes this one. Once a pause has set the flag to 0, the tap only
            // shows a toast.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent e = new Intent(b_zzzzzzzzzz_music_player_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(e);
                        finish();
                    } else {
                        Toast.makeText(b_zzzzzzzzzz_music_player_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // take over the last registered player if one is still playing
            for (MediaPlayer mp: MediaPlayerRegistry.mList) {
                if (mp != null) {
                    try {
                        if(mp.isPlaying()) {
                            // The player taken is the last registry entry, not necessarily mp, the
                            // one found playing. nextSong then attaches the completion handling to
                            // it. Any exception from isPlaying is printed and the loop moves on to
                            // the next entry.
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
                // The default is an empty list serialized the same way, so a missing key gives an
                // empty list rather than a read error.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(datenAuslesen != null && !datenAuslesen.isEmpty()){
                // Without a valid saved index, the last stored entry is used, which is the top row of
                // the list. Example with 5 entries: index 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Index 0 is the title and 2 the path; the artist at index 1 is not used here.
                // Every opening bracket is removed from the title and every closing bracket from
                // the path, wherever they appear.
                String[] titelUndKünslerArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = titelUndKünslerArray[0];
                titel = titel.replace("[", "");

                textViewTitel.setText(titel);

                url = titelUndKünslerArray[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The bar always opens in the playing state. The first tap of the play button is
            // therefore a pause whenever a player exists.
            startOderStop = 0;

            // Writing 1 again keeps the bar shown on the next resume.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView ButtonPlay = findViewById(R.id.imageView18);
            ButtonPlay.setImageResource(R.drawable.pause);

            // startOderStop: 0 = playing, 1 = paused, 2 = playback finished
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pausing writes 0 to the flag, so on the next onResume the bar is hidden and
                    // the song list shows.
                    // Without a player the tap falls through and starts playback anew.
                    if(startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView ButtonPlay = findViewById(R.id.imageView18);
                        ButtonPlay.setImageResource(R.drawable.play);
                    } else if(startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView ButtonPlay = findViewById(R.id.imageView18);
                        ButtonPlay.setImageResource(R.drawable.pause);
                    } else {
                        // After the list has ended, playback restarts at the last stored entry,
                        // which is the top row, and position moves there.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        String[] titelUndKünslerArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = titelUndKünslerArray[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = titelUndKünslerArray[2];
                        url = url.replace("]", "");
                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once, and the track starts in onPrepared. If
                            // setDataSource throws IOException, the new player is released, the
                            // state becomes 2 and the method returns before anything is registered
                            // or saved.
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
                            ImageView ButtonPlay = findViewById(R.id.imageView18);
                            ButtonPlay.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // Registering the player, saving its index and attaching nextSong lets
                        // completion carry on through the list.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;

                        ImageView ButtonPlay = findViewById(R.id.imageView18);
                        ButtonPlay.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Moves to the lower index, wrapping from 0 to the last entry. That is the same
            // direction nextSong takes in modes 0 and 1. Example with 5 entries: position 2 goes
            // to 1, and position 0 goes to 4.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // stop throws IllegalStateException on a player that is not started, paused or
                    // prepared. The exception is caught so that release still runs.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {

                        if(position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }

                    }

                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView ButtonPlay = findViewById(R.id.imageView18);
                        ButtonPlay.setImageResource(R.drawable.pause);

                        String[] titelUndKünslerArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = titelUndKünslerArray[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = titelUndKünslerArray[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();
                        // If setDataSource fails, this player is released, the index steps once
                        // more with the same wrap, and that entry is tried once. A second failure
                        // sets state 2 and the play icon, then returns before the player is
                        // registered or the position saved.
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

                            // the song could not be loaded, skip to the one before it
                            if (mediaPlayer != null) {
                                try {
                                    mediaPlayer.stop();
                                } catch (IllegalStateException ise) {
                                    ise.printStackTrace();
                                }
                                mediaPlayer.release();
                            } else
                                position--;

                            // Retry step, example with 5 entries: a failed position 1 retries 0,
                            // and a failed position 0 retries 4.
                            if (datenAuslesen != null) {

                                if(position > 0) {
                                    position--;
                                } else {
                                    position = datenAuslesen.size() - 1;
                                }

                            }

                            startOderStop = 0;

                            ButtonPlay.setImageResource(R.drawable.pause);

                            String[] titelUndKünslerArray2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                            titel = titelUndKünslerArray2[0];
                            titel = titel.replace("[", "");

                            textViewTitel.setText(titel);

                            url = titelUndKünslerArray2[2];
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
                                ButtonPlay.setImageResource(R.drawable.play);
                                return;
                            }
                        }
                        System.out.println(url);

                    // Reached after the first load or the retry succeeds. The saved index lets
                    // musicPlayer pick the same song on the next resume.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Attaches the completion handling to the new player.
                    nextSong();
                }
            });

            // Mirrors the decrement button but moves to the higher index, wrapping from the last
            // entry to 0. This runs against the direction of automatic playback. Example with 5
            // entries: 3 goes to 4, and 4 goes to 0.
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

                        if(position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }

                    }

                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        ImageView ButtonPlay = findViewById(R.id.imageView18);
                        ButtonPlay.setImageResource(R.drawable.pause);

                        String[] titelUndKünslerArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = titelUndKünslerArray[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = titelUndKünslerArray[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();
                        // On a failed setDataSource, this path releases the player and retries the
                        // next higher index once. A second failure sets state 2 and returns
                        // without registering or saving.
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

                            // the song could not be loaded, skip to the one after it
                            if (mediaPlayer != null) {
                                try {
                                    mediaPlayer.stop();
                                } catch (IllegalStateException ise) {
                                    ise.printStackTrace();
                                }
                                mediaPlayer.release();
                            } else
                                position++;

                            // Retry step, example with 5 entries: a failed position 3 retries 4,
                            // and a failed position 4 retries 0.
                            if (datenAuslesen != null) {

                                if(position < datenAuslesen.size() - 1) {
                                    position++;
                                } else {
                                    position = 0;
                                }

                            }

                            startOderStop = 0;

                            ButtonPlay.setImageResource(R.drawable.pause);

                            String[] titelUndKünslerArray2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                            titel = titelUndKünslerArray2[0];
                            titel = titel.replace("[", "");

                            textViewTitel.setText(titel);

                            url = titelUndKünslerArray2[2];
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
                                ButtonPlay.setImageResource(R.drawable.play);
                                return;
                            }
                        }
                        System.out.println(url);

                    // Reached after the first load or the retry succeeds; the player is registered
                    // and its index saved for the next resume.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
        } else {
            // With the flag not 1, the bar is hidden and the list container shown. No listeners
            // are set and no player is touched.
            View cl = findViewById(R.id.clMusic);
            cl.setVisibility(View.GONE);

            View cl2 = findViewById(R.id.constraintLayout12);
            cl2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the completion listener to the current mediaPlayer. Each branch calls it again on
     * the new player it creates, so the chain runs from song to song. The mode is read at
     * completion time, so a changed mode takes effect when the current song ends.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // playback mode: 0 = play on until the list start, 1 = loop the list, 2 = repeat the current song
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if(wiedergabe == 0) {

                    // The field mediaPlayer is stopped and released, not the mp argument. The two
                    // are the same object when this listener was attached to the current player.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else
                        position--;

                    if (datenAuslesen != null) {

                        // A lower index plays only if one exists. With 5 entries, position 3
                        // becomes 2 and plays, while position 0 sets info to 0 and playback ends.
                        if(position - 1 >= 0) {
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

                    if(info == 1){
                        String[] titelUndKünslerArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = titelUndKünslerArray[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = titelUndKünslerArray[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();
                        // Here a failed setDataSource is only printed. The player is still
                        // registered, its index saved and nextSong attached.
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
                        // End of the list. State 2 makes the next play tap restart from the last
                        // stored entry, and flag 0 hides the bar on the next resume.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView ButtonPlay = findViewById(R.id.imageView18);
                        ButtonPlay.setImageResource(R.drawable.play);
                    }

                } else if(wiedergabe == 1) {

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if(position > 0) {
                            position--;
                        }
                    }

                    if (datenAuslesen != null) {

                        // Loop mode: position 0 wraps to the last entry. Example with 5 entries: 0
                        // goes to 4, then 3, 2, 1, 0 and around again.
                        if(position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }

                    }

                    String[] titelUndKünslerArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = titelUndKünslerArray[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = titelUndKünslerArray[2];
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
                } else if(wiedergabe == 2) {

                    // Repeat mode keeps position unchanged and reloads the same entry into a new
                    // player; release is called without a preceding stop.
                    mediaPlayer.release();

                    String[] titelUndKünslerArray = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = titelUndKünslerArray[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = titelUndKünslerArray[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Here the prepared listener is set outside the try, so it is attached even
                    // when setDataSource failed.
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

                    // Attaching the listener again makes the same song repeat at its next
                    // completion, for as long as the mode stays 2.
                    nextSong();
                }

            }
        });
    }
}
