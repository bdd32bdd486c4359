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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class b_z_kalorienzaehler_en extends AppCompatActivity {
    RelativeLayout sprachasisstentBTN;
    SharedPreferences sharedPreferences;
    ImageView suche, wasWurdeGegessen;
    ImageView kalender;
    ImageView groesser_kleiner;
    RelativeLayout anzeige;
    RelativeLayout anzeige2;
    /**
     * Toggle state for the two summary panels: 0 means shown, 1 means hidden. It starts at the int
     * default of 0, which matches the panels being made visible in onCreate.
     */
    int i;
    ImageView home;
    ImageView einstellungen;
    TextView grammEiweiss, grammFett, grammKohlenhydrate, grammKcal, grammKcalEmpfohlen;
    ProgressBar progressBarEiweiss, progressBarFett, progressBarKohlenhydrate, progressBarKcal;
    /**
     * Today's consumed calories and the calorie target; the target is parsed once in onCreate,
     * while the consumed value is refreshed by each datenVoid call.
     */
    int kcal, kaclEmpfolen;
    /**
     * Consumed grams and the targets for protein, fat and carbohydrates. A double is used so that
     * fractional grams from the record survive parsing.
     */
    double eiweiss, eiweissEmpfolen, fett, fettEmpfolen, kohlenhydrate, kohlenhydrateEmpfolen;
    /**
     * Date token of the last calorie record, set only when that record is not the first element of
     * the list.
     */
    String datum2;
    String splitString;
    /**
     * Playlist read from the "music_player" preference; each entry holds a title and an address
     * separated by a fixed marker.
     */
    ArrayList<String> datenAuslesen;
    String titel, url;
    /**
     * Index into datenAuslesen of the current track, shared by the buttons and the completion
     * listener and saved under "positionMusicPlayerSP".
     */
    int position;
    /**
     * Set by the completion listener in mode 0: 1 means a lower track exists and should be played,
     * 0 means playback stops.
     */
    int info;
    /**
     * Play state used by the play/pause button: 0 playing, 1 paused, 2 no usable player, so the
     * next tap builds a new one from the playlist.
     */
    int startOderStop;
    /**
     * Player currently driven by this screen; each track change releases it and assigns a fresh
     * instance.
     */
    MediaPlayer mediaPlayer;
    TextView textViewTitel;
    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" when a track ends: 0 steps down and
     * stops at the first entry, 1 steps down and wraps, 2 repeats.
     */
    int wiedergabe;
    int p;
    List<dreierReiheCardview> listLebensmittel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_z_kalorienzaehler_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every key used in this class lives in this one preference file, so other screens that
        // open the same name see the same flags and lists.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // -------------------------------------------------------------------------------------------
        DecimalFormat df = new DecimalFormat("#");
        // Targets are stored as strings; a missing key yields "0", and any text that is not a
        // number makes parseDouble throw and ends onCreate.
        kohlenhydrateEmpfolen = Double.parseDouble(sharedPreferences.getString("kohlenhydrateNW", "0"));
        fettEmpfolen = Double.parseDouble(sharedPreferences.getString("fettNW", "0"));
        eiweissEmpfolen = Double.parseDouble(sharedPreferences.getString("proteineNW", "0"));
        // The calorie target goes through parseInt, so it must be a whole number: "2000" parses,
        // while "2000.5" throws NumberFormatException.
        kaclEmpfolen = Integer.parseInt(sharedPreferences.getString("kalorienNW", "0"));
        // ------
        // Wert für Grammübersicht laden
        grammEiweiss = findViewById(R.id.grammEiweiss);
        progressBarEiweiss = findViewById(R.id.progressBarEiweiss);
        grammFett = findViewById(R.id.grammFett);
        progressBarFett = findViewById(R.id.progressBarFett);
        grammKohlenhydrate = findViewById(R.id.grammKohlenhydrate);
        progressBarKohlenhydrate = findViewById(R.id.progressBarKohlenhydrate);
        grammKcal = findViewById(R.id.grammKcal);
        grammKcalEmpfohlen = findViewById(R.id.grammKcalEmpfohlen);
        progressBarKcal = findViewById(R.id.progressBarKcal);
        // Daten Void ausführen
        datenVoid();
        // ----
        // CardView
        // Liste der Lebensmittel-Kategorien
        listLebensmittel = new ArrayList<>();
        // The order of this list is the order of the tiles; eight entries in a two-column grid
        // give four rows.
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_obst_en));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_fisch_fleisch_en));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_gebaeck_en));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_gemuese_en));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_fast_food));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_suessigkeiten_en));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_nuesse_en));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_wasser_en));

        // Links in das Layout einfügen
        RecyclerView recyclerviewToDo = findViewById(R.id.recyclerviewToDo);
        b_dreierReiheCardviewAdapter_en adapter = new b_dreierReiheCardviewAdapter_en(this, listLebensmittel);
        recyclerviewToDo.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerviewToDo.setAdapter(adapter);
        // Relativelayout "anzeige"
        anzeige = findViewById(R.id.anzeige);
        // Both panels start visible, matching i == 0 and the enlarge icon set below.
        anzeige.setVisibility(View.VISIBLE);
        anzeige2 = findViewById(R.id.anzeige2);
        anzeige2.setVisibility(View.VISIBLE);
        // Bilder einfügen
        groesser_kleiner = findViewById(R.id.groesser_kleiner);
        kalender = findViewById(R.id.kalender);
        suche = findViewById(R.id.suche);
        wasWurdeGegessen = findViewById(R.id.wasWurdeGegessen);
        // ----
        // OnClickListeners
        groesser_kleiner.setImageResource(R.drawable.groesser);
        groesser_kleiner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips both panels and the icon together, so i must stay in step with
                // what is on screen.
                if (i == 0) {
                    anzeige.setVisibility(View.GONE);
                    anzeige2.setVisibility(View.GONE);
                    groesser_kleiner.setImageResource(R.drawable.kleiner);
                    i = 1;
                } else {
                    anzeige.setVisibility(View.VISIBLE);
                    anzeige2.setVisibility(View.VISIBLE);
                    groesser_kleiner.setImageResource(R.drawable.groesser);
                    i = 0;
                }
            }
        });
        // Each icon opens its screen on top of this one; this activity stays underneath, and its
        // onResume refreshes the totals on return.
        kalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_z_kalorienzaehler_en.this, b_z_kalorienzaehler_eigene_lebensmittel_en.class);
                startActivity(intent);
            }
        });
        suche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_z_kalorienzaehler_en.this, b_z_kalorienzaehler_suche_en.class);
                startActivity(intent);
            }
        });
        wasWurdeGegessen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(b_z_kalorienzaehler_en.this, z_was_wurde_bereits_gegessen_heute.class);
                startActivity(intent);
            }
        });
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() does not stop this handler, so the flag is still written; onResume
                // closes this screen whenever the flag is 1, and this class never sets it back to
                // 0.
                b_z_kalorienzaehler_en.this.finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_z_kalorienzaehler_en.this, b_einstellungen_en.class);
                startActivity(intent);
                // The flag is written after the settings screen is requested and is not read
                // anywhere in this class.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_z_kalorienzaehler_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });
        // ----
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    // Speicher Void
    public void datenVoid() {
        ArrayList<String> datenKalorien = new ArrayList<String>();
        // ----
        // Datum auslesen
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        Date date = new Date();
        String date2 = dateFormat.format(date);
        // ----

        ArrayList<String> data0 = new ArrayList<String>();

        // Kalorien- und Nährwerte auslesen
        try {
            // A missing key falls back to the serialized empty list; if deserializing throws
            // IOException, data0 stays the empty list created above.
            data0 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("datenKalorien", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // toString joins elements with ", ", so after the brackets are removed and the string is
        // split on ",", every element except the first starts with a space. Example: ["A 1", "B
        // 2"] gives "A 1, B 2", then "A 1" and " B 2"; splitting " B 2" on spaces gives "", "B",
        // "2". Brackets inside a record are stripped as well.
        String data1 = data0.toString();
        String data2 = data1.replace("[", "");
        String data3 = data2.replace("]", "");
        String[] data4 = data3.split(",");
        // For an empty list the string becomes "", so data5 is "" and datum holds a single empty
        // token.
        String data5 = data4[data4.length - 1];
        String[] datum = data5.split(" ");
        String s1 = datum[0];

        // Wenn ein Datum eingetragen wurde
        if (s1.isEmpty() && datum.length - 1 >= 1) {
            // Wenn das letzte Datum mit dem aktuellen übereinstimmt
            datum2 = datum[1];
            System.out.println(datum2);
            if (datum2.equals(date2)) {
                System.out.println("Schon verwendet");
                // Calories go through parseInt, so a record holding a decimal value here would
                // throw.
                kcal = Integer.parseInt(datum[2]);
                eiweiss = Double.parseDouble(datum[4]);
                fett = Double.parseDouble(datum[6]);
                kohlenhydrate = Double.parseDouble(datum[8]);
            }
        } else {
            // Wenn das eingetragene Datum in der Liste das aktuelle ist
            if (s1.equals(date2)) {
                System.out.println("Schon verwendet");
                kcal = Integer.parseInt(datum[1]);
                eiweiss = Double.parseDouble(datum[3]);
                fett = Double.parseDouble(datum[5]);
                kohlenhydrate = Double.parseDouble(datum[7]);

            }
            // Wenn noch kein Datum eingetragen wurde oder das letzte Datum nicht mit dem aktuellen übereinstimmt
            else {
                // The new record is the date followed by eight "0" tokens, nine tokens in all, so
                // indices 1 to 8 exist for the reads above on later calls.
                data0.add((date2 + " " + "0" + " " + "0" + " " + "0" + " " + "0" + " " + "0" + " " + "0" + " " + "0" + " " + "0"));
                System.out.println(data0);
                splitString = String.valueOf(data0);
                try {
                    // apply() saves in the background; the values below come from the in-memory
                    // data0, so they do not wait for the write.
                    sharedPreferences.edit().putString("datenKalorien", speichern_von_arrays.serialize(data0)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This splits the new record, so index 0 is its date and the four values read at
                // indices 1, 3, 5 and 7 are its zeros.
                String split = splitString;
                String[] datum5 = data0.get(data0.size() - 1).split(" ");
                kcal = Integer.parseInt(datum5[1]);
                eiweiss = Double.parseDouble(datum5[3]);
                fett = Double.parseDouble(datum5[5]);
                kohlenhydrate = Double.parseDouble(datum5[7]);
            }
        }
        // Targets are shown with at most two decimals, while consumed values use String.valueOf,
        // so 12.5 g protein against a target of 60 reads "12.5/60g", and a whole value such as 12
        // reads "12.0".
        DecimalFormat df = new DecimalFormat("#.##");
        grammEiweiss.setText(String.valueOf(eiweiss) + "/" + df.format(eiweissEmpfolen) + "g");
        // Progress bars take ints, so both bounds are truncated: 12.5 of 60 becomes progress 12 of
        // max 60.
        progressBarEiweiss.setMax((int) eiweissEmpfolen);
        progressBarEiweiss.setProgress((int) eiweiss);
        grammFett.setText(String.valueOf(fett) + "/" + df.format(fettEmpfolen) + "g");
        progressBarFett.setMax((int) fettEmpfolen);
        progressBarFett.setProgress((int) fett);
        grammKohlenhydrate.setText(String.valueOf(kohlenhydrate) + "/" + df.format(kohlenhydrateEmpfolen) + "g");
        progressBarKohlenhydrate.setMax((int) kohlenhydrateEmpfolen);
        progressBarKohlenhydrate.setProgress((int) kohlenhydrate);
        grammKcal.setText(String.valueOf(kcal));
        grammKcalEmpfohlen.setText(String.valueOf(kaclEmpfolen));
        // With no calorie target stored the maximum is 0, and the bar shows no range.
        progressBarKcal.setMax(kaclEmpfolen);
        progressBarKcal.setProgress(kcal);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any text left by the voice assistant screen is cleared each time this screen comes to
        // the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // finish() does not return from onResume, so musicPlayer and datenVoid still run before
        // the screen closes.
        if (sharedPreferences.getInt("home", 0) == 1) {
            this.finish();
        }
        musicPlayer();
        // Rereads the totals so that entries made on other screens appear on return.
        datenVoid();
    }

    /**
     * Builds the music bar when the stored flag says music is playing, and otherwise hides it. The
     * listeners it installs share mediaPlayer, position and startOderStop with nextSong, and every
     * track change saves the position so the next call resumes at the same entry.
     */
    public void musicPlayer() {
        // The flag is 1 while playing; the pause button and the end of playback in mode 0 set it
        // to 0, which hides the bar on the next resume.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);

            // The flag is checked again at tap time, because the pause button may have cleared it
            // since the bar was built. The current player is added to the registry before the
            // player screen opens, and this screen closes.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent intent = new Intent(b_z_kalorienzaehler_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        b_z_kalorienzaehler_en.this.finish();

                    } else {
                        Toast.makeText(b_z_kalorienzaehler_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
            // Den zuletzt registrierten Player übernehmen, falls gerade Musik läuft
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
            datenAuslesen = new ArrayList<String>();
            try {
                // The default is the serialized empty list, so a missing key gives an empty
                // playlist; on IOException the empty list created above is kept.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // With no stored position, or one beyond the list, the last entry is used.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                // A negative stored index is also replaced: with three entries, a stored 7 or -1
                // both become 2.
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Field 0 is the title and field 2 is the address; field 1 is not used here. A
                // split that gives fewer than three fields makes the index access throw.
                String[] data11 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = data11[0];
                // The entries may carry list brackets, so '[' is removed from the title and ']'
                // from the address.
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = data11[2];
                url = url.replace("]", "");

            } else {
                // With an empty or unreadable playlist only a message is shown; titel, url and
                // position keep their earlier values.
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // Each build of the bar assumes playback is running: the state is reset to 0, the flag
            // to 1 and the pause icon is shown.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageViewPlayPauseTitel = findViewById(R.id.imageView18);
            imageViewPlayPauseTitel.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 pauses only when a player exists; state 0 with no player falls
                    // through to the last branch and creates one.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewPlayPauseTitel = findViewById(R.id.imageView18);
                        imageViewPlayPauseTitel.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageViewPlayPauseTitel = findViewById(R.id.imageView18);
                        imageViewPlayPauseTitel.setImageResource(R.drawable.pause);
                    } else {
                        // A fresh player always starts from the last playlist entry, not from the
                        // saved position, and the saved position is then overwritten with that
                        // index.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] data11 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = data11[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = data11[2];
                        url = url.replace("]", "");
                        try {
                            mediaPlayer.setDataSource(url);
                            // prepareAsync returns at once; playback begins in the onPrepared
                            // callback set just after.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On failure the new player is released and the state set to 2, so the
                            // next tap tries this branch again.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        // The completion listener must be attached to every new player, or
                        // playback would stop after this track.
                        nextSong();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView imageViewPlayPauseTitel = findViewById(R.id.imageView18);
                        imageViewPlayPauseTitel.setImageResource(R.drawable.pause);
                    }
                }


            });
            // Previous: stop() on a player that never started throws IllegalStateException, which
            // is caught, and release() runs in every case so the old player's resources are freed.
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
                        // Steps one entry down and wraps: with four entries, position 0 becomes 3.
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    // The state and icon switch to playing before the new track is prepared, so
                    // the icon shows pause even while loading.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageViewPlayPauseTitel = findViewById(R.id.imageView18);
                    imageViewPlayPauseTitel.setImageResource(R.drawable.pause);
                    String[] data11 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = data11[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = data11[2];
                    url = url.replace("]", "");
                    // A new MediaPlayer is created for every track because the previous one has
                    // just been released.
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
                        // If the address cannot be set, the step repeats once, moving one entry
                        // further back. A second failure shows the play icon.
                        e.printStackTrace();
                        // Here mediaPlayer is the instance just created, so it is stopped and
                        // released before the retry.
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
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        startOderStop = 0;
                        imageViewPlayPauseTitel.setImageResource(R.drawable.pause);
                        String[] data111 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = data111[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = data111[2];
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
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            startOderStop = 2;
                            imageViewPlayPauseTitel.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    // The player is registered and the position saved only on success; the
                    // completion listener is attached last.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();

                }
            });
            // Next: same as the previous button but moving up, wrapping from the last entry to 0,
            // so with four entries position 3 becomes 0.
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
                        // Example: with five entries, position 2 becomes 3 and position 4 becomes
                        // 0.
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageViewPlayPauseTitel = findViewById(R.id.imageView18);
                    imageViewPlayPauseTitel.setImageResource(R.drawable.pause);
                    String[] data11 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = data11[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = data11[2];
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
                        // If the address cannot be set, the step repeats once, moving one entry
                        // further on. A second failure shows the play icon.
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
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }
                        // The retry resets the playing state and icon before loading the following
                        // entry.
                        startOderStop = 0;
                        imageViewPlayPauseTitel.setImageResource(R.drawable.pause);
                        String[] data111 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = data111[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = data111[2];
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
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            startOderStop = 2;
                            imageViewPlayPauseTitel.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    // On success the new player is registered, its index saved and a completion
                    // listener attached for the next track.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

        } else {
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches to the current mediaPlayer a listener that chooses and starts the next track when
     * this one ends. It must be called after mediaPlayer is assigned a non-null player. Each
     * player it creates gets the same listener through a further call, so automatic playback
     * continues one track at a time.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read when the track ends, so a change made on another screen applies
                // at the next track end. A value other than 0, 1 or 2 does nothing: the finished
                // player is neither released nor replaced.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    if (datenAuslesen != null) {
                        // Mode 0 steps toward index 0 and stops there: with five entries, position
                        // 2 becomes 1 and plays, while at position 0, or with a position past the
                        // end, info becomes 0 and playback ends.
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
                    // info is only updated while a playlist is loaded; otherwise its last value
                    // decides.
                    if (info == 1) {
                        String[] data111 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = data111[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = data111[2];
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
                            // A failed setDataSource is only logged; the player is still
                            // registered and given a listener, but it never prepares, so no
                            // further track follows.
                            e.printStackTrace();
                        }
                        System.out.println(url);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();
                    } else {
                        // Playback ends: state 2 makes the next play tap build a new player, and
                        // flag 0 hides the bar on the next resume.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageViewPlayPauseTitel = findViewById(R.id.imageView18);
                        imageViewPlayPauseTitel.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position--;
                        }
                    }
                    // Mode 1 wraps like the previous button: with five entries, position 0 becomes
                    // 4, so the list repeats without end.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }
                    String[] data111 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = data111[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = data111[2];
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
                } else if (wiedergabe == 2) {
                    String[] data111;
                    // Mode 2 replays the same entry, so position is left unchanged and the
                    // finished player is released without stop().
                    mediaPlayer.release();
                    data111 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = data111[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = data111[2];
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
                }
            }
        });
    }
}
