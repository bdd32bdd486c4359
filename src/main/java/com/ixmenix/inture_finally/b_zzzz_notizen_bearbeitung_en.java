/*
 * Edits one saved note and, while the screen is open, shows a small music bar that controls a
 * playlist player. onCreate reads the serialized note list from shared preferences and picks an
 * entry by counting back from the end with the nummer_minus extra. It splits that entry into
 * title, text, colour and date and fills the editor. eintragNeuSpeichern writes the note back when
 * the back key or the home button closes the screen. onResume calls musicPlayer, which shows the
 * bar only while the stored play flag is 1, wires play/pause, previous and next, and takes the
 * last player in MediaPlayerRegistry.mList as the current one. nextSong attaches a completion
 * listener that chooses the following track from the stored playback mode and re-attaches itself
 * to each new player.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The click handlers read and replace the state held in these fields. mediaPlayer, position and
 * datenAuslesen in particular are changed by play/pause, previous, next and the completion
 * listener, so each of them must leave the three consistent.
 */
public class b_zzzz_notizen_bearbeitung_en extends AppCompatActivity {
    /**
     * Playlist entries loaded from the "music_player" preference. Each entry is split on the same
     * separator as the notes, with field 0 used as the title and field 2 as the URL.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Note entries from the "notizen" preference. Each one is title, text, colour id and date
     * joined by the separator string.
     */
    ArrayList<String> datenAuslesen2;
    SharedPreferences sharedPreferences;
    EditText titel3;
    EditText nachricht;
    /**
     * Drawable resource id of the note colour. It is saved in the entry as a decimal number and
     * compared with the R.drawable swatch ids in startFarbe.
     */
    int farbe;
    /**
     * 0 while the colour panel is hidden and 1 while it is shown. The arrow handler toggles it,
     * and color() lowers it again after a swatch is picked.
     */
    int vi;
    /**
     * Index into datenAuslesen of the loaded track. It is also persisted under
     * "positionMusicPlayerSP".
     */
    int position;
    /**
     * Playback mode read on each completion. 0 steps toward index 0 and stops there, 1 steps back
     * and wraps to the last track, and 2 repeats the current track.
     */
    int wiedergabe;
    /**
     * Index of the edited note in datenAuslesen2. eintragNeuSpeichern removes the entry at this
     * index.
     */
    int position2;
    int p;
    /**
     * Set by the mode-0 completion branch: 1 when an earlier track exists and is played next, 0
     * when playback ends.
     */
    int info;
    String datum_Zeit;
    String titel;
    /**
     * URL of the loaded track with "]" removed. titel holds its title with "[" removed.
     */
    String url;
    /**
     * titel2 and nachricht2 are the values eintragNeuSpeichern writes, after the defaults for
     * empty fields are applied.
     */
    String titel2;
    String nachricht2;
    /**
     * Date field of the note as loaded. It is written back unchanged, so editing keeps the note's
     * original date.
     */
    String DatumAlt;
    /**
     * Title and text as loaded. Together with farbe and DatumAlt they rebuild the stored string
     * for the position search in onCreate.
     */
    String Titel4;
    String Nachricht;
    String Datum;
    ImageView upAndDown;
    /**
     * The player that the buttons and the completion listener act on. Every track change replaces
     * it with a fresh instance.
     */
    MediaPlayer mediaPlayer;
    /**
     * Title view inside the music bar. It is assigned only when musicPlayer shows the bar.
     */
    TextView textViewTitel;
    RelativeLayout sprachasisstentBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzzz_notizen_hinzufuegen_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        titel3 = findViewById(R.id.editText10);
        nachricht = findViewById(R.id.notiz);

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        datum_Zeit = sdf.format(new Date());

        // The colour panel starts hidden, matching vi = 0 and the down arrow.
        findViewById(R.id.relativeLayout4).setVisibility(View.GONE);
        upAndDown = findViewById(R.id.iv);
        upAndDown.setImageResource(R.drawable.down);

        upAndDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click with vi at 0 opens the panel and shows the up arrow. A click with any
                // other value hides the panel and lowers vi by one.
                if (vi == 0) {
                    findViewById(R.id.relativeLayout4).setVisibility(view.VISIBLE);
                    vi = vi + 1;
                    upAndDown.setImageResource(R.drawable.up);

                } else {
                    findViewById(R.id.relativeLayout4).setVisibility(view.GONE);
                    vi = vi - 1;
                    upAndDown.setImageResource(R.drawable.down);

                }
            }
        });

        // The default passed to getString is a serialized empty list, so a missing key
        // deserializes to an empty list instead of failing. If an IOException is thrown, the empty
        // list created here stays.
        datenAuslesen2 = new ArrayList<>();
        try {
            datenAuslesen2 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent i = getIntent();
        // nummer_minus counts back from the end of the list. With 5 notes, 0 selects index 4 and 2
        // selects index 2. A missing extra defaults to 0, the newest entry. An empty list or a
        // count past the start throws from get.
        int nummerMinus = i.getIntExtra("nummer_minus", 0);
        position2 = (datenAuslesen2.size()-1) - nummerMinus;
        // The entry must split into at least four fields, and field 2 must parse as an int;
        // otherwise this throws before the editor is filled.
        String[] notizen = datenAuslesen2.get(position2).split("~a#ü#ü#y~");
        Titel4 = notizen[0];
        Nachricht = notizen[1];
        farbe = Integer.parseInt(notizen[2]);
        DatumAlt = notizen[3];
        titel3.setText(Titel4);
        nachricht.setText(Nachricht);

        // position
        int n = datenAuslesen2.size();
        // The rebuilt string is compared with every entry and the last match wins. With duplicate
        // notes, position2 ends on the highest matching index. If nothing matches, the index
        // computed from the extra is kept.
        for (int j=0; j<n; j++) {
            if ((Titel4+"~a#ü#ü#y~"+Nachricht+"~a#ü#ü#y~"+farbe+"~a#ü#ü#y~"+DatumAlt).equals(datenAuslesen2.get(j)) ==true){
                position2 = j;
            }
        }

        // Marks the swatch of the stored colour before any click, without closing or opening the
        // panel.
        startFarbe();

        // Each swatch handler clears all eleven rings, marks its own ring, stores its drawable id
        // in farbe and closes the panel through color(). Yellow and white use harken_schwarz for
        // the ring; the other swatches use harken.
        findViewById(R.id.blau).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tranzparent();
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.blau;
                color();
            }
        });

        findViewById(R.id.gruen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tranzparent();
                findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.gruen;
                color();
            }
        });

        findViewById(R.id.rot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tranzparent();
                findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.rot;
                color();
            }
        });

        findViewById(R.id.pink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tranzparent();
                findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.pink;
                color();
            }
        });

        findViewById(R.id.gelb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tranzparent();
                findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);

                farbe = R.drawable.gelb;
                color();
            }
        });

        findViewById(R.id.lila).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tranzparent();
                findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.lila;
                color();
            }
        });

        findViewById(R.id.braun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tranzparent();
                findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.braun;
                color();
            }
        });

        findViewById(R.id.orange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tranzparent();
                findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.orange;
                color();
            }
        });

        findViewById(R.id.weiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tranzparent();
                findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);

                farbe = R.drawable.weiss;
                color();
            }
        });

        findViewById(R.id.schwarz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tranzparent();
                findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.schwarz;
                color();
            }
        });

        findViewById(R.id.grau).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tranzparent();
                findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.grau;
                color();
            }
        });

        // The edit is saved before finishing. The "home" value of 1 is also what onResume checks
        // to close this screen when it resumes.
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eintragNeuSpeichern();
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        // Records "einstAktiv" when opening b_einstellungen_en. onResume reads a different key,
        // "einst", to decide whether to finish.
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(b_zzzz_notizen_bearbeitung_en.this, b_einstellungen_en.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        // Opens b_y_sprachassistent_input_en. onResume removes "sprachassistentText" each time
        // this screen resumes.
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_zzzz_notizen_bearbeitung_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // The music bar starts hidden. musicPlayer in onResume switches it on when the play flag
        // is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the entry from the editor, removes the old one at position2 and appends the new
     * one, so an edited note moves to the end of the list. For example, editing index 1 of [A, B,
     * C] gives [A, C, B']. position2 keeps the old index afterwards, and both callers finish the
     * screen right after this runs.
     */
    public void eintragNeuSpeichern () {

        // An empty title is stored as "Title" and empty text as a single space, so neither field
        // is saved blank.
        if (titel3.getText().toString().isEmpty()) {
            titel2 = ("Title");
        } else {
            titel2 = (titel3.getText().toString());
        }

        if (nachricht.getText().toString().isEmpty()) {
            nachricht2 = (" ");
        } else {
            nachricht2 = (nachricht.getText().toString());
        }

        datenAuslesen2.remove(position2);
        datenAuslesen2.add((titel2 + "~a#ü#ü#y~" + nachricht2 + "~a#ü#ü#y~" + farbe + "~a#ü#ü#y~" + DatumAlt));
        System.out.println(datenAuslesen2);
        try {
            // The whole list is serialized back under "notizen" and applied asynchronously. If
            // serialize throws, the stored list stays as it was.
            sharedPreferences.edit().putString("notizen", speichern_von_arrays.serialize(datenAuslesen2)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the swatch whose drawable id equals farbe, with the same ring choice as the click
     * handlers. A value that matches no swatch leaves every ring as the layout set it. Unlike the
     * click handlers, it does not call color(), so vi and the panel are untouched.
     */
    public void startFarbe () {
        switch (farbe) {
            case R.drawable.blau:
                tranzparent();
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.blau;
                break;

            case R.drawable.gruen:
                tranzparent();
                findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.gruen;
                break;

            case R.drawable.rot:
                tranzparent();
                findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.rot;
                break;

            case R.drawable.pink:
                tranzparent();
                findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.pink;
                break;

            case R.drawable.gelb:
                tranzparent();
                findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);

                farbe = R.drawable.gelb;
                break;

            case R.drawable.lila:
                tranzparent();
                findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.lila;
                break;

            case R.drawable.braun:
                tranzparent();
                findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.braun;
                break;

            case R.drawable.orange:
                tranzparent();
                findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.orange;
                break;

            case R.drawable.weiss:
                tranzparent();
                findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);

                farbe = R.drawable.weiss;
                break;

            case R.drawable.schwarz:
                tranzparent();
                findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.schwarz;
                break;

            case R.drawable.grau:
                tranzparent();
                findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);

                farbe = R.drawable.grau;
                break;
        }
    }

    /**
     * Edits are saved on the back key and the home button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press saves, so a held key does not save again on
        // repeats. The event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            eintragNeuSpeichern();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Collapses the panel after a pick and lowers vi by one. This brings vi from 1 back to 0 when
     * the panel was opened with the arrow.
     */
    public void color(){

        findViewById(R.id.relativeLayout4).setVisibility(View.GONE);
        vi = vi - 1;
        upAndDown.setImageResource(R.drawable.down);

    }

    /**
     * Clears all eleven rings before a new one is marked, so at most one swatch shows the check at
     * a time.
     */
    public void tranzparent() {
        findViewById(R.id.rl1).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl2).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl3).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl4).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl5).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl6).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl7).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl8).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl9).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl10).setBackgroundResource(android.R.color.transparent);
        findViewById(R.id.rl11).setBackgroundResource(android.R.color.transparent);
    }

    ImageView home;
    ImageView einstellungen;

    @Override
    protected void onResume() {
        super.onResume();
        // The speech assistant text is removed on every resume, not only after returning from that
        // screen.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // This local variable hides the field but opens the same file, so the checks below see the
        // same stored values.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // musicPlayer runs before the finish checks, so the bar and its listeners are set up even
        // when the screen closes right after.
        musicPlayer();

        // A stored "home" or "einst" value of 1 closes this screen as soon as it resumes. Neither
        // flag is reset here.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    // Music
    int startOderStop;

    /**
     * Shows the music bar and wires its buttons only when "musicPlayerPauseUndPlay" is 1;
     * otherwise it shows constraintLayout12 instead. The buttons share startOderStop. 0 means
     * playing with the pause icon, 1 means paused, and 2 means there is no usable player, so a
     * play press builds a new one.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {

            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // The play flag is read again at click time. While it is 1, the current player is
            // added to MediaPlayerRegistry.mList before b_zzzzzzzzzz_music_player_aufruf_en opens
            // and this screen finishes. While it is 0, only the toast is shown.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(b_zzzz_notizen_bearbeitung_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(b_zzzz_notizen_bearbeitung_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // For each non-null registered player that is still playing, the last registered
            // player becomes mediaPlayer and gets the completion listener. With several playing,
            // the same last player is chosen each time and its listener is simply replaced. A
            // released player can throw from isPlaying, and the catch skips it.
            for (MediaPlayer player : MediaPlayerRegistry.mList) {
                if (player != null) {
                    try {
                        if (player.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Same empty-list default as the notes, so a missing "music_player" key gives an empty
            // list and the toast below.
            datenAuslesen = new ArrayList<>();
            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a saved position this falls back to the last track. A saved position
                // outside the list also falls back to the last track.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // An entry with fewer than three fields throws here. The same split and bracket
                // stripping is repeated wherever a track is loaded.
                String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = musicPlayer[0];
                titel = (titel.replace("[", ""));
                textViewTitel.setText(titel);
                url = musicPlayer[2];
                url = (url.replace("]", ""));
            } else {
                // With no playlist only a toast appears, and position, titel and url keep whatever
                // values they held before.
                Toast.makeText(b_zzzz_notizen_bearbeitung_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // Opening the bar always starts in the playing state, with flag 1 and the pause icon,
            // whether or not a playing player was found above.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageViewMusicPlayerPauseUndPlay = findViewById(R.id.imageView18);
            imageViewMusicPlayerPauseUndPlay.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In state 0 with a player present, the press pauses and stores flag 0. In
                    // state 1 it resumes the same player. Any other case, including state 0 with
                    // no player, builds a new player.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewMusicPlayerPauseUndPlay = findViewById(R.id.imageView18);
                        imageViewMusicPlayerPauseUndPlay.setImageResource(R.drawable.play);
                    }
                    else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageViewMusicPlayerPauseUndPlay = findViewById(R.id.imageView18);
                        imageViewMusicPlayerPauseUndPlay.setImageResource(R.drawable.pause);
                    } else {
                        // A new player here always starts from the last playlist entry, not from
                        // the saved position. That index is saved further down so later resumes
                        // restore it.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musicPlayer[0];
                        titel = (titel.replace("[", ""));
                        textViewTitel.setText(titel);
                        url = musicPlayer[2];
                        url = (url.replace("]", ""));

                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once, and start runs in onPrepared. The
                            // prepared callback is delivered later through this thread's looper,
                            // so setting the listener just after the call still catches it.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If the data source fails, the new player is released and the bar
                            // shows play with state 2, so the next press tries again. Nothing is
                            // registered or saved.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageViewMusicPlayerPauseUndPlay = findViewById(R.id.imageView18);
                            imageViewMusicPlayerPauseUndPlay.setImageResource(R.drawable.play);
                            return;
                        }

                        System.out.println(url);
                        // Only a player whose data source was accepted is registered, has its
                        // index saved and receives the completion listener.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageViewMusicPlayerPauseUndPlay = findViewById(R.id.imageView18);
                        imageViewMusicPlayerPauseUndPlay.setImageResource(R.drawable.pause);
                    }
                }
            });

            // Previous stops and releases the current player first. stop can throw
            // IllegalStateException when the player never reached a playable state; that is only
            // logged, so release still runs.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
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
                        // Steps back with wrap-around. With 4 tracks, index 2 becomes 1 and index
                        // 0 becomes 3.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    // The flag and pause icon are set before loading, so they already show playing
                    // while the new track prepares.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageViewMusicPlayerPauseUndPlay = findViewById(R.id.imageView18);
                    imageViewMusicPlayerPauseUndPlay.setImageResource(R.drawable.pause);

                    String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musicPlayer[0];
                    titel = (titel.replace("[", ""));
                    textViewTitel.setText(titel);
                    url = musicPlayer[2];
                    url = (url.replace("]", ""));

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
                        // If the data source fails, one more step back is taken and that track is
                        // tried once. A second failure stops there and shows the play icon.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position - 1;
                        }

                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position = position - 1;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        startOderStop = 0;
                        // This uses the icon view looked up before the first attempt, so the retry
                        // updates the same button.
                        imageViewMusicPlayerPauseUndPlay.setImageResource(R.drawable.pause);

                        String[] musicPlayer2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musicPlayer2[0];
                        titel = (titel.replace("[", ""));
                        textViewTitel.setText(titel);
                        url = musicPlayer2[2];
                        url = (url.replace("]", ""));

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
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            startOderStop = 2;
                            // After a second failure nothing is registered or saved. State 2 makes
                            // the next play press build a fresh player.
                            imageViewMusicPlayerPauseUndPlay.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);
                    // The player that reached this point is registered, its index saved under
                    // "positionMusicPlayerSP" and given the completion listener.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The remove and the put are separate edits, and the key ends up holding the
                    // new index.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Next mirrors previous, but steps forward and wraps from the last track to index 0.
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
                        // With 4 tracks, index 1 becomes 2 and index 3 becomes 0.
                        if (position < datenAuslesen.size() - 1) {
                            position = position + 1;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageViewMusicPlayerPauseUndPlay = findViewById(R.id.imageView18);
                    imageViewMusicPlayerPauseUndPlay.setImageResource(R.drawable.pause);

                    String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musicPlayer[0];
                    titel = (titel.replace("[", ""));
                    textViewTitel.setText(titel);
                    url = musicPlayer[2];
                    url = (url.replace("]", ""));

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

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position + 1;
                        }

                        // When the data source fails, one more step forward is taken and that
                        // track is tried once. For example, a failure at index 3 of 4 retries
                        // index 0.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position = position + 1;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        imageViewMusicPlayerPauseUndPlay.setImageResource(R.drawable.pause);

                        String[] musicPlayer2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musicPlayer2[0];
                        titel = (titel.replace("[", ""));
                        textViewTitel.setText(titel);
                        url = musicPlayer2[2];
                        url = (url.replace("]", ""));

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
                        } catch (IOException ioException) {
                            // After a second failure, the state is 2 and the play icon is shown;
                            // nothing is registered.
                            ioException.printStackTrace();
                            startOderStop = 2;
                            imageViewMusicPlayerPauseUndPlay.setImageResource(R.drawable.play);
                            return;
                        }
                    }

                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
        }
        else {
            // With the flag at 0, the note controls are shown and none of the music buttons are
            // wired in this call.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets a completion listener on the current mediaPlayer, which must be non-null. The listener
     * picks and starts the next track according to the stored mode, then calls nextSong again for
     * the new player, so every player in a chain carries the listener.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // The mode is read when a track ends, so changing it takes effect at the next
                // completion. A value other than 0, 1 or 2 leaves the finished player as it is and
                // changes neither the state nor the icon.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0) {

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }

                    // Mode 0 walks toward index 0: from position 3 it plays 2, then 1, then 0.
                    // When index 0 finishes, position - 1 is negative and playback ends. A
                    // position at or beyond the list size also ends it. If datenAuslesen is null,
                    // info keeps its value from the previous completion.
                    if (datenAuslesen != null) {
                        int error = position - 1;
                        if (error >= 0) {
                            if (!(position < datenAuslesen.size())) {
                                info = 0;
                            } else {
                                position = position - 1;
                                info = 1;
                            }
                        } else {
                            info = 0;
                        }
                    }

                    // In every mode a failed data source is only logged. The instance is still
                    // registered, its index saved and the listener attached.
                    if (info == 1) {
                        String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = musicPlayer[0];
                        titel = (titel.replace("[", ""));
                        textViewTitel.setText(titel);
                        url = musicPlayer[2];
                        url = (url.replace("]", ""));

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
                    } else {
                        // End of mode-0 playback. Flag 0 and state 2 make the bar show play, and
                        // the next press builds a new player from the last track.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewMusicPlayerPauseUndPlay = findViewById(R.id.imageView18);
                        imageViewMusicPlayerPauseUndPlay.setImageResource(R.drawable.play);
                    }
                }
                else if (wiedergabe == 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position = position - 1;
                        }
                    }

                    // Mode 1 steps back with wrap, so the list loops. With 3 tracks, a start at
                    // index 0 plays 2, then 1, then 0, and round again.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musicPlayer[0];
                    titel = (titel.replace("[", ""));
                    textViewTitel.setText(titel);
                    url = musicPlayer[2];
                    url = (url.replace("]", ""));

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
                }
                else if (wiedergabe == 2) {
                    // Mode 2 releases the finished player without stopping it and reloads the same
                    // position, so one track repeats.
                    mediaPlayer.release();

                    String[] musicPlayer = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = musicPlayer[0];
                    titel = (titel.replace("[", ""));
                    textViewTitel.setText(titel);
                    url = musicPlayer[2];
                    url = (url.replace("]", ""));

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
                }
            }
        });
    }
}
