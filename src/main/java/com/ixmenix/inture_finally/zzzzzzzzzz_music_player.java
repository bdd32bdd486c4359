/*
 * Lists the device's music files and drives a small player bar over them, keeping playback state
 * in shared preferences so the screen can be rebuilt on each resume. Once storage permission is
 * held, loadSongs() reads MediaStore and stores each song as one separator-joined text entry under
 * "music_player". It then shows those entries in a RecyclerView in reverse of the stored order.
 * musicPlayer(), run from onResume(), shows the player bar only while "musicPlayerPauseUndPlay" is
 * 1, reloads that stored list and wires play/pause and skip buttons that index into it through
 * position. Every new MediaPlayer is appended to MediaPlayerRegistry.mList and handed to
 * nextSong(). Its completion listener picks the next entry by the mode in
 * "positionMusicPlayerWiedergabe" and calls nextSong() again on the new player.
 */
package com.ixmenix.inture_finally;

import android.Manifest;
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

public class zzzzzzzzzz_music_player extends AppCompatActivity {
    RelativeLayout sprachasisstentBTN;
    ImageView home, einstellungen;
    SharedPreferences sharedPreferences;
    /**
     * The player that the buttons and the completion listener act on; it is replaced by a fresh
     * instance on each skip, restart or completion.
     */
    MediaPlayer mediaPlayer;

    //liste
    List<zzzzzzzzzz_music_player_eintraege> songs;
    // music player
    TextView textViewTitel;
    /**
     * position is an index into datenAuslesen in stored order, not a row on screen: row r of the
     * list shows index count-1-r. startOderStop is 0 while playing, 1 while paused and 2 once
     * playback has ended or a source failed. wiedergabe and info are scratch values of the
     * completion listener.
     */
    int position, wiedergabe, startOderStop, info, p;
    String titel, url;
    /**
     * Both lists hold entries made of name, artist and file path joined by the same separator
     * string; loadSongs() fills songsInfo, and musicPlayer() reads datenAuslesen back from
     * preferences.
     */
    ArrayList<String> songsInfo, datenAuslesen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzzzzzzzz_music_player);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // onResume() and musicPlayer() open the same preferences file again; the song list and
        // every playback flag live there.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        songsInfo = new ArrayList<>();

        // Loads the songs at once when permission is already held; otherwise loading waits for
        // onRequestPermissionsResult().
        checkUserPermission();

        //normal home button onclicklistener
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // finish() only schedules the close, so this write still runs; onResume() also
                // closes this screen while "home" is 1.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        //normal einstellungen button onclicklistener
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent einstellungenAmSoundboardIntent =  new Intent(zzzzzzzzzz_music_player.this, einstellungen.class);
            startActivity(einstellungenAmSoundboardIntent);
            sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });
        // sprach assistent
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent sprachasistenIntent = new Intent(zzzzzzzzzz_music_player.this, y_sprachassistent_input.class);
            startActivity(sprachasistenIntent); }
        });

        // music player sachen
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    private void checkUserPermission() {
        // Runtime permission requests exist only from API 23; older versions grant storage access
        // at install time, so they load directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // onRequestPermissionsResult() matches on request code 123.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
                return;
            }
        }
        loadSongs();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A granted result loads the songs. A refusal asks again, unless the user chose not to be
        // asked again.
        if (requestCode == 123) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadSongs();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                checkUserPermission();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void loadSongs() {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Only rows flagged as music are returned; a null cursor leaves songsInfo empty and the
        // list untouched.
        Cursor cursor = getContentResolver().query(uri, null, MediaStore.Audio.Media.IS_MUSIC + "!=0", null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // replace() removes every occurrence, so a name such as "a.mp3.mp3" becomes
                    // "a".
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)).replace(".mp3", "").replace(".wav", "");
                    String author = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                    String location = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    System.out.println(name + " " + author + " " + location);
                    // String concatenation turns a null artist or path into the text "null", so
                    // splitting an entry on the separator still yields three parts unless a field
                    // itself contains the separator.
                    songsInfo.add(name + "~a#ü#ü#y~" + author + "~a#ü#ü#y~" + location);
                } while (cursor.moveToNext());
            }
            try {
                // The list is saved before it is shown, and musicPlayer() works only from this
                // stored copy; a failed serialization is only logged and leaves whatever was
                // stored before.
                sharedPreferences.edit().putString("music_player", speichern_von_arrays.serialize(songsInfo)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
            int count = songsInfo.size();
            if (count > 0) {
                // Build the song list, newest entry first
                songs = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    //get information about name, author, location
                    String nextEntry = songsInfo.get(count - 1 - i);
                    String[] infos = nextEntry.split("~a#ü#ü#y~");
                    String name = infos[0];
                    String author = infos[1];
                    String location = infos[2];
                    songs.add(new zzzzzzzzzz_music_player_eintraege(name, author, location));
                    // A new adapter and layout manager are set on every pass; each adapter wraps
                    // the same songs list, and the one set on the last pass stays attached.
                    RecyclerView recyclerView = findViewById(R.id.rv);
                    zzzzzzzzzz_music_player_eintraegeAdapter adapter = new zzzzzzzzzz_music_player_eintraegeAdapter(this, songs);
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter); } }
            // Create empty adapter if there are no songs
            else { RecyclerView recyclerView = findViewById(R.id.rv);
                // A zero-count adapter never asks for a view holder, so the null from
                // onCreateViewHolder is never used.
                RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
                    @Override
                    public int getItemCount() {
                        return 0; }
                    @Override @NonNull
                    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
                        return null; }
                    @Override
                    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) { } };

                // Show empty adapter
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter); }
            cursor.close(); } }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // musicPlayer() runs before the exit checks, so the player bar is rebuilt even when the
        // screen is about to close.
        musicPlayer();
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if(sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }
    }

    /**
     * Chooses between the plain view and the player bar from "musicPlayerPauseUndPlay", where 1
     * shows the bar. Only in the bar case does it reload the stored list, restore position, take
     * over a playing registry player and wire the three buttons. The listeners are created anew on
     * each call and replace those set on the previous resume.
     */
    public void musicPlayer() {
        //normale schlechte ansicht
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) != 1){
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            //screen wechseln
            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is checked again at click time because a pause writes 0 to it while
                    // this bar is still shown.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent intent = new Intent(zzzzzzzzzz_music_player.this, zzzzzzzzzz_music_player_aufruf.class);
                        // Appends the current player to the registry, where musicPlayer() looks
                        // for it, before this screen closes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(zzzzzzzzzz_music_player.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
            // take over the most recently registered player while one is playing
            for (MediaPlayer mediaPlayer : MediaPlayerRegistry.mList) {
                if (mediaPlayer != null) {
                    try {
                        // isPlaying() on a released player throws IllegalStateException; the catch
                        // below logs it and the loop goes on to later entries.
                        if (mediaPlayer.isPlaying()) {
                            //setting it
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            //get titel and URL
            datenAuslesen = new ArrayList<>();
            try {
                // With nothing stored, the default is a serialized empty list, so the result is
                // empty and the error toast below is shown.
                datenAuslesen = (ArrayList<String>) (ArrayList) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player",
                    speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace(); }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // With no valid saved position, the last stored entry is used, which is the top row
                // of the list. For 5 entries the start index is 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                String[] infos = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = infos[0];
                // replace() strips every "[" from the title and every "]" from the path; every
                // place that reads an entry repeats the same stripping.
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = infos[2];
                url = url.replace("]", ""); } else {
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show(); }
            // The bar assumes a song is playing on entry, setting state 0, flag 1 and the pause
            // icon, even when no player was taken over.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
            //onclick
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // startOderStop is 0 while playing and 1 while paused. Any other value, which
                    // nextSong() sets to 2, or no player at all, rebuilds a player from the last
                    // entry.
                    if (startOderStop == 0 && mediaPlayer != null){
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    } else{
                        // The restart uses the same entry as the default start position, and
                        // position moves there.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] infos = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = infos[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = infos[2];
                        url = url.replace("]", "");
                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparation runs in the background and onPrepared starts the sound,
                            // so the button state set below is in place before playback actually
                            // begins.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                } });
                        } catch (IOException e) {
                            // On a bad source the new player is released and never registered, and
                            // state 2 makes the next press try the same restart again.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return; }
                        System.out.println(url);

                        // Registering the player lets a later musicPlayer() take it over, and
                        // nextSong() lets its completion move on to the next entry.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;

                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause); } } });

            //skip backwards
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old player is stopped and released before a new one is made; stop() on a
                    // player that never got prepared throws IllegalStateException, which is logged
                    // and ignored.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen != null) {
                        // This button lowers the index, the same direction in which completion
                        // advances, and wraps: with 5 entries, position 0 becomes 4.
                        if (position > 0) {
                            position--;
                        } else { position = datenAuslesen.size() - 1; } }
                    startOderStop = 0;
                    // The flag and the pause icon are set before the new source is tried, so a
                    // failure below must put the play icon back itself.
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);
                    String[] infos = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = infos[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = infos[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            } }); }
                    catch (IOException ioe) {
                        // A failing path gets one retry: the fresh player is stopped and released,
                        // position moves one more step with the same wrap, and a second failure
                        // ends in state 2 with the play icon and no registration.
                        ioe.printStackTrace();
                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release(); }
                        else{ position--; }
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1; } }
                    startOderStop = 0;
                    ImageView imageView1 = findViewById(R.id.imageView18);
                    imageView1.setImageResource(R.drawable.pause);
                    String[] infos1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = infos1[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = infos1[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            } }); }
                    catch (IOException ioe1) {
                        ioe1.printStackTrace();
                        startOderStop = 2;
                        imageView1.setImageResource(R.drawable.play);
                        return;
                    } }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // Stores the new index so that musicPlayer() restores it on the next resume.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong(); } });

            //skip forwards
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if (datenAuslesen != null) {
                        // This button raises the index and wraps from the last entry to 0: with 5
                        // entries, position 4 becomes 0.
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else { position = 0; } }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] infos = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = infos[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = infos[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            } });
                    } catch (IOException ioe) {
                        // Same single retry as the other skip button, here stepping forwards once
                        // more with the same wrap.
                        ioe.printStackTrace(); if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release(); }
                        else{ position++; }
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else { position = 0; } }
                        startOderStop = 0;
                        ImageView imageView1 = findViewById(R.id.imageView18);
                        imageView1.setImageResource(R.drawable.pause);

                        String[] infos1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = infos1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = infos1[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start(); } });
                        } catch (IOException ioe1) {
                            ioe1.printStackTrace();
                            startOderStop = 2;
                            imageView1.setImageResource(R.drawable.play);
                            return;
                        } }
                    System.out.println(url);
                    // Registered like every other new player, so the last registry entry is always
                    // the newest player made here.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong(); } }); } }

    /**
     * Attaches a completion listener to the current player only. Each branch that starts a new
     * player calls nextSong() on it, so the chain moves on one player at a time. The mode is read
     * at every completion, so a change applies at the next song end. A mode other than 0, 1 or 2
     * matches no branch, and nothing more plays. Inside the listener, mediaPlayer is the activity
     * field, not the finished player passed in.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Mode 0 plays down to index 0 and stops, mode 1 loops the whole list and mode 2
                // repeats the current entry; the default is 0.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else { position--; }
                    if (datenAuslesen != null) {
                        // With 5 entries and a start at 4, mode 0 plays 4, 3, 2, 1 and 0; the
                        // completion at 0 leaves info at 0 and ends playback.
                        if (position - 1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position = position - 1;
                                info = 1;
                            } else { info = 0; }
                        } else { info = 0; } }

                    if (info == 1) {
                        String[] infos = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = infos[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = infos[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start(); } });
                        } catch (IOException e) {
                            // A source error is only logged; the player is still registered and
                            // still gets the listener.
                            e.printStackTrace(); }
                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // End of the list: state 2 and flag 0 make the next play press rebuild a
                        // player from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play); }
                } else if (wiedergabe == 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else { if (position > 0) { position--; } }

                    if (datenAuslesen != null) {
                        // Mode 1 loops: from index 0 it wraps to the last entry, which is 4 for 5
                        // entries.
                        if (position > 0) {
                            position--;
                        } else { position = datenAuslesen.size() - 1; } }

                    String[] infos = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = infos[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = infos[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start(); } });
                    } catch (IOException e) {
                        e.printStackTrace(); }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                } else if (wiedergabe == 2) {
                    // repeat the current song
                    mediaPlayer.release();
                    // position is left unchanged, so the same entry is rebuilt in a fresh player,
                    // and one song loops until the mode changes.
                    String[] infos = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = infos[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = infos[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start(); } });
                    } catch (IOException e) {
                        e.printStackTrace(); }
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong(); } } }); } }
