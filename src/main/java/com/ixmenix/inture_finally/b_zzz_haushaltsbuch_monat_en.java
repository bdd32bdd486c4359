/*
 * Shows the household-book entries stored under "finanzen" in SharedPreferences that fall in the
 * current month, with their net total in a progress bar and a text, and lists them in a
 * RecyclerView. When the shared flag "musicPlayerPauseUndPlay" is 1, it also shows a small music
 * panel that steps through the track list stored under "music_player". onCreate and onResume both
 * call updateEintrag, which rebuilds the list, binds the header buttons and hides the music panel.
 * onResume then calls musicPlayer, which shows the panel again when the flag is set, so that call
 * must come second. Each new MediaPlayer is added to MediaPlayerRegistry.mList, and nextSong gives
 * it a completion listener that picks the following track by the stored playback mode and hooks
 * itself onto the next player.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class b_zzz_haushaltsbuch_monat_en extends AppCompatActivity {
    ProgressBar progressBar;
    TextView anzeige;
    String datumMonat, datumMonatEigentlich;
    /**
     * Net sum of the month's amounts: amounts without a leading "-" are added and amounts with one
     * are subtracted.
     */
    double gesamt;
    /**
     * Sum of the positive amounts only, used as the bar maximum. Because it is an int, each
     * compound addition truncates, so adding 12.7 to 0 stores 12.
     */
    int progress;
    SharedPreferences sharedPreferences;
    List<zzz_eintraege> einOderAusgaben;
    ImageView home, einstellungen;
    RelativeLayout sprachasisstentBTN;
    TextView textViewTitel;
    MediaPlayer mediaPlayer;
    /**
     * Holds the music track list. updateEintrag declares a local of the same name, so reading the
     * finance list never replaces this one.
     */
    ArrayList<String> datenAuslesen;
    String titel, url;
    /**
     * position indexes datenAuslesen. startOderStop is 0 while playing and 1 after a pause from
     * the play button. It is 2 after a load failure or the end of mode 0, and in that state the
     * play button builds a new player. wiedergabe caches the playback mode read on completion.
     */
    int position, wiedergabe, startOderStop;
    double wert;
    /**
     * Set by mode 0 in nextSong: 1 when an earlier track exists to move to, otherwise 0. It keeps
     * its old value if the track list is null.
     */
    int info;
    int p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzz_haushaltsbuch_monat_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Hochformat

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE); //SharedPreferences waerden erstell/geholt

        // Cleared on every creation and again in onResume, so the flag is 0 whenever this screen
        // is showing.
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 0).apply();

        progressBar = findViewById(R.id.progressBarGruenMonat); //ProgressBar
        anzeige = findViewById(R.id.textViewMonat); //Textanzeige Monat

        // Builds the list and binds the header buttons. onResume runs it again, so on first start
        // it runs twice.
        updateEintrag();

        //Kaufen
        findViewById(R.id.kaufen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the plain household-book screen and closes this one, so returning here
                // means a fresh onCreate.
                Intent intent = new Intent(b_zzz_haushaltsbuch_monat_en.this, b_zzz_haushaltsbuch_en.class);
                startActivity(intent);
                finish();
            }
        });
        //Loeschen
        findViewById(R.id.loeschen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_monat_en.this, b_zzz_haushaltsbuch_loeschen_en.class);
                // The delete screen gets 1 under "welcheActivityHaushaltsbuch", the same value the
                // add screen below receives.
                intent.putExtra("welcheActivityHaushaltsbuch", 1);
                startActivity(intent);
                finish();
            }
        });
        //HinzufuegenBTN
        findViewById(R.id.button14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_monat_en.this, b_zzz_haushaltsbuch_hinzufuegen_en.class);
                intent.putExtra("welcheActivityHaushaltsbuch", 1);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Rebuilds the month view from stored data and rebinds the home, settings and assistant
     * buttons. It is safe to call repeatedly because the totals are reset first and the list is
     * recreated.
     */
    public void updateEintrag() {
        // Without these resets a second call from onResume would add the same amounts on top of
        // the first call's totals.
        progress = 0;
        wert = 0;
        gesamt = 0;

        ArrayList<String> datenAuslesen = new ArrayList<>();
        try{
            // The default is a serialized empty list, so a missing key yields zero entries. If
            // deserializing throws IOException, the local stays the empty list made above and the
            // else branch runs.
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<>())));
        }catch (IOException e){
            e.printStackTrace();
        }

        int length = datenAuslesen.size();
        // The stored list is copied into a plain array, one element per stored entry, so a comma
        // inside an entry stays part of it. Every entry after the first gets a leading space in
        // front of its text.
        String[] arrays = datenAuslesen.toArray(new String[0]);
        for (int k = 1; k < arrays.length; k++) {
            arrays[k] = " " + arrays[k];
        }
        int zahlenlaenge = arrays.length;

        // With stored entries, the bar, the text and the list start at zero, so a month without
        // entries shows none.
        if (length > 0) {
            einOderAusgaben = new ArrayList<>();
            progressBar.setProgress(0);
            anzeige.setText("0$");
            ((RecyclerView) findViewById(R.id.recyclerViewMonat)).setAdapter(new zzz_eintraegeAdapter(this, einOderAusgaben));
            for (int i = 0; i < zahlenlaenge; i++) {
                // Walks from the last stored entry to the first, so later entries appear higher in
                // the list. Fields after splitting on "###" are: message, amount, category and
                // month text.
                String[] arrays11 = arrays[zahlenlaenge - 1 - i].split("###");
                datumMonat = arrays11[3];
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.yyyy", Locale.getDefault());
                // The current month is formatted with the same "MM.yyyy" pattern as the stored
                // field: two-digit month, a dot, then a four-digit year. A match needs the exact
                // same text.
                datumMonatEigentlich = simpleDateFormat.format(new Date());

                if (datumMonat.equals(datumMonatEigentlich)) {
                    String massage = arrays11[0];
                    String preis = arrays11[1] + "$";
                    String kategorie = arrays11[2];

                    String wertUmwandeln = arrays11[1];
                    StringBuilder stringBuilder = new StringBuilder(wertUmwandeln);
                    // The sign is taken from the first character of the amount text. An empty
                    // amount field would throw here.
                    String ersterMinus = String.valueOf(stringBuilder.charAt(0));
                    if (ersterMinus.equals("-")) {
                        stringBuilder.deleteCharAt(0);
                        // The minus sign is removed and the value subtracted. For example, an
                        // amount "-20" subtracts 20 from gesamt and leaves progress unchanged.
                        wert = Double.parseDouble(String.valueOf(stringBuilder));
                        gesamt -= wert;
                    } else {
                        wert = Double.parseDouble(String.valueOf(stringBuilder));
                        gesamt += wert;
                        progress += wert;
                    }
                    // With entries of 50 and -20 in the month, max becomes 50 and progress becomes
                    // 30. The text shows "30.0$" because a double is concatenated.
                    progressBar.setMax(progress);
                    progressBar.setProgress((int) gesamt);
                    anzeige.setText(gesamt + "$");

                    einOderAusgaben.add(new zzz_eintraege(massage, kategorie, preis));

                    RecyclerView recyclerView = findViewById(R.id.recyclerViewMonat);
                    // A new adapter and layout manager are set after each added entry, so the view
                    // matches the list once the loop ends.
                    zzz_eintraegeAdapter zzz_eintraegeAdapter = new zzz_eintraegeAdapter(b_zzz_haushaltsbuch_monat_en.this, einOderAusgaben);
                    recyclerView.setLayoutManager(new GridLayoutManager(b_zzz_haushaltsbuch_monat_en.this, 1));
                    recyclerView.setAdapter(zzz_eintraegeAdapter);
                }
            }

        } else {
            // With no stored entries, an adapter reporting zero items is set, so
            // onCreateViewHolder is never called and its null return is never used.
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
            recyclerView.setLayoutManager(new GridLayoutManager(b_zzz_haushaltsbuch_monat_en.this, 1));
            recyclerView.setAdapter(adapter);

            // Max and progress are both 1, so the bar shows full while the text reads "0$".
            progressBar.setMax(1);
            progressBar.setProgress(1);
            anzeige.setText("0$");
        }

        home = findViewById(R.id.home); //Home
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes, and the "home" flag is stored for onResume checks. This
                // screen's own onResume closes it when the flag is 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad); //Einstellungen
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_monat_en.this, b_einstellungen_en.class); //Activitywechsel
                // Settings opens on top without finishing this screen, and "einstAktiv" is set to
                // 1. On return, onResume closes this screen if "einst" is 1.
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_monat_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        //musicPlayer
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any leftover speech-assistant text is dropped each time the screen comes to the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        sharedPreferences.edit().putInt("loeschenHaushaltsbuch", 0).apply();

        // The list is rebuilt first because updateEintrag hides the music panel. musicPlayer must
        // run after it to show the panel again.
        updateEintrag();

        //musicPlayer
        musicPlayer();

        // The flags are checked after the rebuild, so the screen is drawn once and then closed
        // when either flag is 1.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Shows the music panel only while the play flag is 1. It picks up a playing player from the
     * registry, loads the current track title and binds play/pause, previous and next. Otherwise
     * it hides the panel.
     */
    public void musicPlayer() {
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            //TitelTextTap
            textViewTitel = findViewById(R.id.textView26);
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(b_zzz_haushaltsbuch_monat_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        // The current player, which may still be null, is added to the registry
                        // before the full player screen opens and this one closes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(b_zzz_haushaltsbuch_monat_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            //Unterscheidet ob nichts spielt oder schon etwas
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

            datenAuslesen = new ArrayList<>();
            //Musik Player Sachen----------------------------------------------------------------------------------------------------------------------------------------------------------------
            try {
                // The track list is read the same way as the finance list. A missing key gives an
                // empty list and the error toast below.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            //Titel und Url auslesen
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // With no saved position, or one outside the list, the last entry is used. An
                // empty list skips this block.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Each track entry is split on the fixed separator. Part 0 is the title with "["
                // removed and part 2 is the URL with "]" removed. Part 1 is not read here.
                String[] arrays = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = arrays[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = arrays[2];
                url = url.replace("]", "");
            } else {
                // With no tracks, titel, url and the title text keep their earlier values.
                Toast.makeText(b_zzz_haushaltsbuch_monat_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The panel is opened in the playing state: state 0, flag 1 and the pause icon.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 with a player pauses it. State 1 resumes it. Any other case,
                    // including state 0 with no player, builds a new player for the last track in
                    // the list.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    } else {
                        mediaPlayer = new MediaPlayer();
                        // The field is set explicitly because the local String named position
                        // below shadows it.
                        b_zzz_haushaltsbuch_monat_en.this.position = datenAuslesen.size() - 1;
                        String position = datenAuslesen.get(datenAuslesen.size() - 1);
                        String[] arrays = position.split("~a#ü#ü#y~");
                        titel = arrays[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = arrays[2];
                        url = url.replace("]", "");

                        //Complete nach prepareAsync ausfuehren
                        try {
                            mediaPlayer.setDataSource(url);

                            // prepareAsync returns at once, and the listener starts playback when
                            // preparation finishes.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a bad source the new player is released, the state becomes 2 and
                            // the play icon is shown. The method returns before registering the
                            // player or saving the position.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageView = findViewById(R.id.imageView18);
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        // The saved index lets the next musicPlayer call start from this track.
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", b_zzz_haushaltsbuch_monat_en.this.position).apply();
                        // Hooks the completion listener onto the new player so playback continues
                        // by the stored mode.
                        nextSong();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);
                    }
                }
            });

            //Vorherigen Button
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops and releases the old player before a new one is made. stop throws
                    // IllegalStateException in some player states, which is caught so release
                    // still runs.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Steps back with wrap-around: with 3 tracks, index 0 becomes 2 and index
                        // 2 becomes 1.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);

                    imageView.setImageResource(R.drawable.pause);
                    // The title and URL are read for the new index. The pause icon is already
                    // shown before the track is prepared.
                    String title = datenAuslesen.get(position);
                    String[] arrays = title.split("~a#ü#ü#y~");
                    titel = arrays[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = arrays[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);

                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException e) {
                        // If the source cannot be set, the player steps one further entry back and
                        // tries once more. A second failure stops there and shows the play icon.
                        e.printStackTrace();

                        // After the failed player is released, the index steps back once more with
                        // the same wrap rule and that track is tried.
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
                        imageView.setImageResource(R.drawable.pause);
                        String title1 = datenAuslesen.get(position);
                        String[] arrays1 = title1.split("~a#ü#ü#y~");
                        titel = arrays1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = arrays1[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);

                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            // A second failure leaves state 2 and the play icon. It returns
                            // without registering the player or saving the index.
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    // The new player is registered and its index saved under
                    // "positionMusicPlayerSP", then nextSong hooks its completion.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            //Naechsten Button
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops and releases the current player the same way as the previous button.
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Steps forward with wrap-around: with 3 tracks, index 1 becomes 2 and
                        // index 2 becomes 0.
                        if (position < datenAuslesen.size() - 1) {
                            position = position + 1;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView = findViewById(R.id.imageView18);

                    imageView.setImageResource(R.drawable.pause);
                    String title = datenAuslesen.get(position);
                    String[] arrays = title.split("~a#ü#ü#y~");
                    titel = arrays[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = arrays[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);

                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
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

                        // After a failed source the index moves forward once more with the same
                        // wrap rule and that track is tried.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position = position + 1;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        imageView.setImageResource(R.drawable.pause);
                        String title1 = datenAuslesen.get(position);
                        String[] arrays1 = title1.split("~a#ü#ü#y~");
                        titel = arrays1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = arrays1[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);

                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            // If the second attempt also fails, state 2 and the play icon are
                            // shown and nothing is registered or saved.
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    // Only a player whose source was set is registered and its index stored.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
        } else {
            // When the play flag is not 1, the panel stays hidden and no music buttons are bound.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets a completion listener on the current mediaPlayer, so it must be non-null when called.
     * Each branch that makes a new player calls nextSong again, which chains one listener per
     * track, not recursion at call time.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The playback mode is read at each completion, so a change saved elsewhere
                // applies from the next track on.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 moves to the previous index without wrapping and stops after index 0. For
                // example, from index 2 it plays 1, then 0, then stops.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position = position - 1;
                    }

                    if (datenAuslesen != null) {
                        // A move happens only when position - 1 is at least 0 and position is
                        // still inside the list. In every other case info is 0.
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

                    if (info == 1) {
                        // The earlier track is loaded and started asynchronously like the button
                        // paths. An IOException is only printed, and the player is still
                        // registered and hooked.
                        String title = datenAuslesen.get(position);
                        String[] arrays = title.split("~a#ü#ü#y~");
                        titel = arrays[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = arrays[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);

                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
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
                        // At the start of the list, state 2 and flag 0 are set and the play icon
                        // is shown. The next press of the play button starts over at the last
                        // track.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position = position - 1;
                        }
                    }

                    if (datenAuslesen != null) {
                        // With 4 tracks, index 0 becomes 3 and index 3 becomes 2.
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String title = datenAuslesen.get(position);
                    String[] arrays = title.split("~a#ü#ü#y~");
                    titel = arrays[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = arrays[2];
                    url = url.replace("]", "");
                    // Specify audio source
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);

                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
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
                } else if (wiedergabe == 2) {
                    mediaPlayer.release();

                    String title = datenAuslesen.get(position);
                    String[] arrays = title.split("~a#ü#ü#y~");
                    titel = arrays[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = arrays[2];
                    url = url.replace("]", "");
                    // Specify audio source
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    System.out.println(url);
                    // The replay player is registered, the unchanged index is saved again and the
                    // completion hook is reattached, so the track repeats until the mode changes.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Any mode value other than 0, 1 or 2 does nothing, so playback ends without
                    // changing the icon or the flag.
                    nextSong();
                }
            }
        });
    }
}
