/*
 * Shows the household book entries stored under "finanzen" in a one-column list, last stored entry
 * first, and lays a small music bar over the screen while music is flagged as playing. onCreate
 * wires the tab, home, settings and voice-assistant buttons. onResume rebuilds the list through
 * abfrage, sets up the bar through musicPlayer and closes the screen when the "home" or "einst"
 * flag is set. The bar shares state with other screens through one SharedPreferences file and
 * MediaPlayerRegistry.mList: the song list, the saved index, the playing flag and the playback
 * mode. Each track change builds a new MediaPlayer, registers it and calls nextSong, whose
 * completion listener picks the following track.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class b_zzz_haushaltsbuch_loeschen_en extends AppCompatActivity {

    /**
     * Opened on the "com.ixmenix.new_app" file in onCreate; every flag, list and index this screen
     * reads or writes lives in that file.
     */
    SharedPreferences sharedPreferences;
    /**
     * Rows for the list, built by abfrage in reverse stored order; a new list is made on each
     * rebuild that has entries.
     */
    List<zzz_eintraege> einOderAusgaben;
    ImageView home, einstellungen;
    /**
     * Song entries read from "music_player" in musicPlayer; each entry is split on a fixed
     * delimiter, with field 0 giving the title and field 2 the URL.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Player this screen controls. Every track change replaces it with a new instance, which is
     * also appended to MediaPlayerRegistry.mList, and nextSong must run on it so the end of the
     * track is handled.
     */
    MediaPlayer mediaPlayer;
    /**
     * startOderStop tracks the play button: 0 while playing, 1 after a pause by the button, 2
     * after a failed load or when mode 0 runs out of tracks. wiedergabe is the playback mode read
     * at each completion, position is the index into datenAuslesen, and info records whether mode
     * 0 found a track to go on to.
     */
    int startOderStop, wiedergabe, p, position, info;
    /**
     * Title and URL of the track loaded last, after the bracket characters are stripped.
     */
    String url, titel;
    TextView textViewTitel;
    RelativeLayout sprachasisstentBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_b_zzz_haushaltsbuch_loeschen_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // Records in the preferences that this screen is open; this class never reads the key
        // back.
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 1).apply();

        // The general tab is drawn as active and the monthly tab as inactive; tapping the monthly
        // tab opens the other delete screen with extra 0 and closes this one.
        findViewById(R.id.allgemein).setBackgroundResource(R.drawable.taskleiste);
        findViewById(R.id.monatlich).setBackgroundResource(R.drawable.taskleiste_dunkel);
        findViewById(R.id.monatlich).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_loeschen_en.this, b_zzz_haushaltsbuch_loeschen2_en.class);
                intent.putExtra("welcheActivityHaushaltsbuch",0);
                startActivity(intent);
                finish();
            }
        });

        // First fill of the list; onResume fills it again right afterwards, because an activity
        // always resumes after it is created.
        abfrage();

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set after finish is called; onResume reads it and closes the screen
                // when it is 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_loeschen_en.this, b_einstellungen_en.class);
                startActivity(intent);
                // This sets "einstAktiv", while onResume checks "einst"; the two keys differ.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_loeschen_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // The music bar starts hidden and the regular bar shown; musicPlayer in onResume swaps
        // them when music is flagged as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any stored voice-assistant text each time the screen comes back to the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // The list is rebuilt on every resume, so it matches what "finanzen" holds at that moment.
        abfrage();

        musicPlayer();

        // Either flag closes the screen right after it resumes, even though the list and the bar
        // have already been set up.
        if(sharedPreferences.getInt("home",0) == 1) {
            finish();
        } else if(sharedPreferences.getInt("einst",0) == 1) {
            finish();
        }
    }

    /**
     * Rebuilds the list from "finanzen", a serialized list of strings in the form
     * date###type###amount.
     */
    public void abfrage() {
        // If deserialization throws IOException the list stays empty and the empty branch below
        // runs; the default value is a serialized empty list, so a missing key also gives zero
        // entries.
        ArrayList<String> mySList = new ArrayList<>();
        try{
            mySList = (ArrayList<String>)speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch(IOException e) {
            e.printStackTrace();
        }
        // teilen is the stored count, and only a count of zero selects the empty branch.
        int teilen = mySList.size();

        // The list is copied into a plain array, one element per stored entry, so a comma inside
        // an entry stays part of it. Every entry after the first gets a leading space in its first
        // field. Example: ["1.2###In###5", "3.4###Out###7"] gives "1.2###In###5" and
        // " 3.4###Out###7".
        String[] einzelneEintraege = mySList.toArray(new String[0]);
        for(int k = 1; k < einzelneEintraege.length; k++) {
            einzelneEintraege[k] = " " + einzelneEintraege[k];
        }

        int anzahlEinzelneEintraege = einzelneEintraege.length;

        if(teilen > 0) {
            einOderAusgaben = new ArrayList<>();

            // Walks the array from the end, so the last stored entry becomes the first row:
            // entries A, B, C give rows C, B, A. Each entry must split into at least three fields
            // on "###"; field 1 gets "$" appended, and the amount is passed to zzz_eintraege
            // before the type.
            for(int i = 0; i < anzahlEinzelneEintraege; i++) {
                String[] eintraege = einzelneEintraege[anzahlEinzelneEintraege - 1 - i].split("###");
                String datumDesEintrags = eintraege[0];
                String einOderAusgaben1 = eintraege[1];
                einOderAusgaben1 += "$";
                String betrag = eintraege[2];
                einOderAusgaben.add(new zzz_eintraege(datumDesEintrags, betrag, einOderAusgaben1));

                // The view gets a new adapter on every pass; each adapter wraps the same
                // einOderAusgaben list, so after the last pass the view shows every row.
                RecyclerView recyclerView = findViewById(R.id.recyclerViewMonat);
                b_zzz_eintraegeAdapter_en adapter = new b_zzz_eintraegeAdapter_en(b_zzz_haushaltsbuch_loeschen_en.this, einOderAusgaben);

                recyclerView.setLayoutManager(new GridLayoutManager(b_zzz_haushaltsbuch_loeschen_en.this, 1));
                recyclerView.setAdapter(adapter);
            }
        } else {
            // With no entries, an adapter that reports zero items is set, which clears rows left
            // by an earlier fill; onCreateViewHolder is never reached because the count is 0.
            RecyclerView recyclerView = findViewById(R.id.recyclerViewMonat);
            RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                    return null;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

                }

                @Override
                public int getItemCount() {
                    return 0;
                }
            };

            recyclerView.setLayoutManager(new GridLayoutManager(b_zzz_haushaltsbuch_loeschen_en.this, 1));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Back opens the screen named by the "welcheActivityHaushaltsbuch" extra: 1 opens the monthly
     * screen, and any other value or a missing extra opens the main household book screen. This
     * screen is finished in both cases before the key is passed on to the superclass.
     */
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(getIntent().getIntExtra("welcheActivityHaushaltsbuch", 0) == 1) {
                startActivity(new Intent(b_zzz_haushaltsbuch_loeschen_en.this, b_zzz_haushaltsbuch_monat_en.class));
                finish();
            } else {
                startActivity(new Intent(b_zzz_haushaltsbuch_loeschen_en.this, b_zzz_haushaltsbuch_en.class));
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStop() {
        // Closing on stop means that any navigation away, including to settings or the voice
        // assistant, ends this screen; coming back needs a new launch.
        super.onStop();

        finish();
    }

    /**
     * Runs from onResume. When "musicPlayerPauseUndPlay" is 1 it shows the bar, takes over the
     * playing player, loads the current title and wires the play/pause, previous and next buttons;
     * otherwise it shows the regular bar. The buttons and nextSong load a new track with the same
     * steps: pick the index, split the entry, show the title, prepare a new player asynchronously,
     * register it, save the index and call nextSong.
     */
    public void musicPlayer() {
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // Before the full player screen opens, the current player is added to the registry;
            // when the flag is 0, only a message is shown.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(b_zzz_haushaltsbuch_loeschen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(b_zzz_haushaltsbuch_loeschen_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Reopens the same preferences file that onCreate opened.
            sharedPreferences = getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // For each registered player that is still playing, the last registered player is
            // taken over and given this screen's completion listener. isPlaying on a released
            // player can throw IllegalStateException, so each check is caught on its own.
            for(MediaPlayer m : MediaPlayerRegistry.mList) {
                if(m != null) {
                    try {
                        if(m.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();
            try {
                // A failed read leaves an empty list, which leads to the error message below.
                datenAuslesen = (ArrayList<String>)speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The saved index defaults to the last entry and is reset to it when out of range:
                // with three songs, a stored 5 becomes 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if(position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // The entry needs at least three fields after the split; "[" is stripped from the
                // title in field 0 and "]" from the URL in field 2.
                String[] diesesLiedInfos = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = diesesLiedInfos[0];
                titel = titel.replace("[", "");

                textViewTitel.setText(titel);

                url = diesesLiedInfos[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(b_zzz_haushaltsbuch_loeschen_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The bar is only shown when the flag is 1, so the state starts as playing, with the
            // pause icon.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

            ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 with a player pauses it and clears the flag, and state 1 resumes it.
                    // Any other case, state 2 or state 0 with no player, loads a new player from
                    // the song entries.
                    if(startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        imageView.setImageResource(R.drawable.play);
                    }else if(startOderStop == 1) {
                            mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        imageView.setImageResource(R.drawable.pause);
                    } else {
                        mediaPlayer = new MediaPlayer();

                        // A fresh start always begins at the last entry, not at the saved index.
                        position = datenAuslesen.size() - 1;
                        String[] diesesLiedInfos = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = diesesLiedInfos[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = diesesLiedInfos[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            // Playback starts only when asynchronous preparation finishes, so the
                            // track begins shortly after the press.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            // When the URL cannot be set, the new player is released and state 2
                            // is kept, so the next press tries a fresh load again.
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);

                        // Registers the player, saves its index for the next musicPlayer call and
                        // hooks the completion listener.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                    }
                }
            });
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Releases the current player. Stepping back wraps from index 0 to the last
                    // index, so with five entries 0 becomes 4.
                    if(mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if(datenAuslesen != null) {
                        if(position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    // The title and URL for the new index are split and stripped the same way as
                    // in musicPlayer.
                    String[] diesesLiedInfos = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = diesesLiedInfos[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = diesesLiedInfos[2];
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
                        // If the URL cannot be set, the step back is repeated once and the
                        // previous entry is tried. A second failure shows the play icon.
                        e.printStackTrace();
                        if(mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position--;
                        }
                        if(datenAuslesen != null) {
                            if(position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                        String[] diesesLiedInfos2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = diesesLiedInfos2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = diesesLiedInfos2[2];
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
                        } catch (IOException ee) {
                            ee.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);

                    // Only a player whose data source was set, in the first or the retried
                    // attempt, reaches this point; its index is then saved so that musicPlayer
                    // starts from it next time.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
            // Mirrors the previous button but steps forward: the last index wraps to 0, so with
            // five entries 4 becomes 0.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }
                    if(datenAuslesen != null) {
                        if(position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] diesesLiedInfos = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = diesesLiedInfos[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = diesesLiedInfos[2];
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
                        // If the URL cannot be set, one more step forward is tried; a second
                        // failure leaves state 2 and shows the play icon.
                        e.printStackTrace();
                        if(mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position++;
                        }
                        if(datenAuslesen != null) {
                            if(position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }
                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);

                        String[] diesesLiedInfos2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = diesesLiedInfos2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = diesesLiedInfos2[2];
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
                        } catch (IOException ee) {
                            ee.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Hooks the completion listener, so the forward step is followed by the
                    // playback mode when this track ends.
                    nextSong();
                }
            });
        } else {
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }
    /**
     * Hooks a completion listener on mediaPlayer, which must not be null. When the track ends, the
     * listener reads "positionMusicPlayerWiedergabe" again, so a change of mode takes effect at
     * the next track end. It then picks the next index, loads a new player and calls nextSong on
     * it, so the chain goes on track after track. Modes other than 0, 1 and 2 do nothing at the
     * end of a track.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 walks down toward index 0 and stops after it: from index 2 it plays 1,
                // then 0, and when 0 ends info is 0.
                if(wiedergabe == 0) {
                    if(mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    if(datenAuslesen != null) {
                        if(position - 1 >= 0) {
                            if(position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            } else {
                                info = 0;
                            }
                        } else {
                            info  = 0;
                        }
                    }
                    if(info == 1) {
                        String[] diesesLiedInfos = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = diesesLiedInfos[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);

                        url = diesesLiedInfos[2];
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
                            // A failed URL is only logged; the new player is still registered and
                            // chained, but it never starts because preparation never ran.
                            e.printStackTrace();
                        }

                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // Mode 0 has no track left: state 2 and a cleared flag, so the next button
                        // press reloads from the last entry and the bar stays hidden on the next
                        // resume.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }
                } else if(wiedergabe == 1) {
                    // Mode 1 also steps down but wraps from 0 to the last index, so it loops: with
                    // four songs, 1 is followed by 0, 3, 2 and so on.
                    if(mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if(position > 0) {
                            position--;
                        }
                    }
                    if(datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] diesesLiedInfos = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = diesesLiedInfos[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = diesesLiedInfos[2];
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
                    // Mode 2 repeats the same index: the finished player is released and the same
                    // entry is loaded again.
                    mediaPlayer.release();

                    String[] diesesLiedInfos = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = diesesLiedInfos[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);

                    url = diesesLiedInfos[2];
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

                    // Chains the listener onto the repeated player, so the same track keeps
                    // repeating until the mode changes.
                    nextSong();
                }
            }
        });
    }
}
