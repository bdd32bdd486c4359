/*
 * Lets the user log a food of their own. They enter its calories and optional protein, fat and
 * carbohydrates per 100 g plus an eaten weight; the code scales these to the portion and folds
 * them into today's running totals, kept as serialized string lists in the app's shared
 * preferences file. The save handler checks the input, calls berechnung, merges the last stored
 * entry when its date is today, writes a new entry and trims the list. It then records the
 * calories in a second list and closes the screen. Each onResume calls musicPlayer, which rebuilds
 * a small music bar from the stored playlist when the saved play flag is 1. Its play/pause,
 * previous and next handlers swap the shared mediaPlayer field and persist the track index, while
 * nextSong chains completion listeners so playback continues according to the stored playback
 * mode.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class b_z_kalorienzaehler_eigene_lebensmittel_en extends AppCompatActivity {
    /**
     * The inputs hold per-100 g values for kcal, fat, carbohydrates and protein, plus the eaten
     * weight in grams; berechnung reads all of them except the weight, which the save handler
     * parses into gramm first.
     */
    EditText kcalEditText, grammEditText, kohlenhydrateEditText, fettEditText, eiweissEditText;
    TextView textViewTitel;
    /**
     * The per-100 g fields come straight from the inputs. kcal, eiweiss, fett and kohlenhydrate
     * are first scaled to gramm by berechnung, then raised by today's stored totals in the save
     * handler before they are written.
     */
    double kcal100g, gramm, eiweiss100g, fett100g, kohlenhydrate100g, kcal, eiweiss, fett, kohlenhydrate;
    SharedPreferences sharedPreferences;
    /**
     * Playlist entries loaded from the music_player key. position indexes into this list, and
     * every handler splits the entry at position into a title (part 0) and a URL (part 2).
     */
    ArrayList<String> datenAuslesen;
    ImageView home, einstellungen;
    RelativeLayout sprachasisstentBTN;
    /**
     * The player the music bar controls. Handlers release it and replace it with a new instance on
     * each track change, and nextSong attaches its completion listener to whichever instance the
     * field holds at that moment.
     */
    MediaPlayer mediaPlayer;
    /**
     * startOderStop is 0 once a track is started, 1 after a pause and 2 when nothing is loaded,
     * which makes the play button build a new player. info holds the result of the mode-0 check in
     * nextSong, and wiedergabe holds the playback mode read at each completion.
     */
    int startOderStop, p, info, wiedergabe, position;
    String titel, url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_z_kalorienzaehler_eigene_lebensmittel_en);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Every key this screen reads or writes lives in this one preferences file: meal data,
        // navigation flags, the playlist and the player state.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        grammEditText = findViewById(R.id.editText);
        kcalEditText = findViewById(R.id.editText3);
        fettEditText = findViewById(R.id.editText7);
        kohlenhydrateEditText = findViewById(R.id.editText8);
        eiweissEditText = findViewById(R.id.editText9);


        (findViewById(R.id.button2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A lone "." passes the empty check but would make Double.parseDouble throw, so
                // both cases are rejected before any parsing; calories and grams are mandatory,
                // while the other three fields default to zero inside berechnung.
                if(kcalEditText.getText().toString().isEmpty()) {
                    Toast.makeText(b_z_kalorienzaehler_eigene_lebensmittel_en.this, "Please enter your values!", Toast.LENGTH_SHORT).show();
                } else if(kcalEditText.getText().toString().equals(".")) {
                    Toast.makeText(b_z_kalorienzaehler_eigene_lebensmittel_en.this, "Please enter your values!", Toast.LENGTH_SHORT).show();
                } else {
                    if (grammEditText.getText().toString().isEmpty()) {
                        Toast.makeText(b_z_kalorienzaehler_eigene_lebensmittel_en.this, "Please enter your values!", Toast.LENGTH_SHORT).show();
                    } else if (grammEditText.getText().toString().equals(".")) {
                        Toast.makeText(b_z_kalorienzaehler_eigene_lebensmittel_en.this, "Please enter your values!", Toast.LENGTH_SHORT).show();
                    } else {

                        // gramm must be set before berechnung runs, because berechnung reads this
                        // field to scale every per-100 g value.
                        gramm = Double.parseDouble(grammEditText.getText().toString());
                        berechnung();

                        ArrayList<String> kalorien = new ArrayList<String>();
                        // "#.##" keeps at most two decimals. The replace calls below turn a locale
                        // comma into a dot, because a comma inside a value would be split as an
                        // entry boundary when the list is parsed on the next save.
                        DecimalFormat df = new DecimalFormat("#.##");
                        DecimalFormat df1 = new DecimalFormat("#");

                        int g = kalorien.size();
                        System.out.println(g);


                        //Speichern des Datums und der Kalorien

                        ArrayList datenAuslesen = new ArrayList();
                        try {
                            // The default is a serialized empty list, so the first save starts
                            // from an empty list. An IOException also leaves the empty list in
                            // place.
                            datenAuslesen = (ArrayList) speichern_von_arrays.deserialize(sharedPreferences.getString("datenKalorien", speichern_von_arrays.serialize(new ArrayList())));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The list's toString is "[a, b, ...]". Stripping the brackets and
                        // splitting on "," yields the entries, and only the last entry, the most
                        // recent total, is used.
                        String datenInArrayUmwandeln = datenAuslesen.toString();
                        datenInArrayUmwandeln = datenInArrayUmwandeln.replace("[", "");
                        datenInArrayUmwandeln = datenInArrayUmwandeln.replace("]", "");

                        String[] array = datenInArrayUmwandeln.split(",");
                        String datumUndDieKalorien = array[array.length - 1];

                        // Because toString joins entries with ", ", the last entry of a list with
                        // two or more elements starts with a space. split(" ") then gives an empty
                        // token first, which puts the date at index 1, kcal at 2, protein at 4,
                        // fat at 6 and carbohydrates at 8, matching the indexes read below.
                        String[] array2 = datumUndDieKalorien.split(" ");

                        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                        Date currentTime = new Date();
                        String heute = sdf.format(currentTime);

                        // An empty stored list leaves a single empty token. The length check then
                        // yields an empty date, so no merge is attempted and no index past 0 is
                        // read.
                        String datumArray = array2.length > 1 ? array2[1] : "";

                        // The cast truncates: 375.8 kcal becomes 375. When the last entry is from
                        // today, its total is added, so a stored 1200 plus this 375 gives 1575.
                        int kcalSumme = (int)kcal;
                        if(heute.equals(datumArray)){

                            String arrayInt = (array2[2]);
                            int gestern = Integer.parseInt(arrayInt);
                            kcalSumme = kcalSumme + gestern;
                            // Protein, carbohydrates and fat are added to the freshly scaled
                            // portion values, so the written entry carries today's totals, not
                            // just this food.
                            eiweiss = eiweiss + Double.parseDouble(array2[4]);
                            kohlenhydrate = kohlenhydrate + Double.parseDouble(array2[8]);
                            fett = fett + Double.parseDouble(array2[6]);

                        }else {
                            System.out.println("Noch nicht vorhanden");
                        }

                        //Hängt den neuen Eintrag an und entfernt bei mehr als zwei Einträgen den vorletzten
                        datenAuslesen.add(heute+" "+(kcalSumme)+" 0 "+df.format(eiweiss).replace(",",".")+" 0 "+df.format(fett).replace(",", ".")+" 0 " + df.format(kohlenhydrate).replace(",", ".")+ " 0");
                        System.out.println(datenAuslesen.size());
                        // Trace: [A, B] plus new C becomes [A, B, C], and removing index 1 leaves
                        // [A, C]. The first entry stays while the newest replaces the one before
                        // it.
                        if (datenAuslesen.size() > 2) {
                            datenAuslesen.remove(datenAuslesen.size() - 2);
                        }

                        try {
                            sharedPreferences.edit().putString("datenKalorien", speichern_von_arrays.serialize(datenAuslesen)).apply();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        ArrayList dataAus = new ArrayList();
                        try {
                            // A second list under datenBereitsGegessen records today's food
                            // calories, each paired with the resource id of drawable b1.
                            dataAus = (ArrayList) speichern_von_arrays.deserialize(sharedPreferences.getString("datenBereitsGegessen", speichern_von_arrays.serialize(new ArrayList())));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        String datenInArrayUmwandelnVorhandeneKalorien = dataAus.toString();
                        String[] array3 = datenInArrayUmwandelnVorhandeneKalorien.replace("[", "").replace("]", "").split(",");

                        String datumUndDieKalorienBeiLebensmittelAnzeigen = array3[array3.length - 1];


                        String[] array4 = datumUndDieKalorienBeiLebensmittelAnzeigen.split(" ");
                        // After each save this list is trimmed to a single entry, so its string
                        // has no leading space and token 0 is the stored date.
                        String Datum = array4[0];

                        // On a matching date the existing entry is extended, so "D id 300" with a
                        // new 375 kcal food becomes "D id 300 id 375". Otherwise a fresh entry for
                        // today starts.
                        if (heute.equals(Datum)) {
                            datumUndDieKalorienBeiLebensmittelAnzeigen = datumUndDieKalorienBeiLebensmittelAnzeigen.replace(",", "");
                            datumUndDieKalorienBeiLebensmittelAnzeigen = datumUndDieKalorienBeiLebensmittelAnzeigen.replace("[", "");
                            datumUndDieKalorienBeiLebensmittelAnzeigen = datumUndDieKalorienBeiLebensmittelAnzeigen.replace("]", "");
                            dataAus.add(datumUndDieKalorienBeiLebensmittelAnzeigen + " " + R.drawable.b1 + " " + (int) kcal);
                        } else {
                            dataAus.add(heute + " " + R.drawable.b1 + " " + (int) kcal);
                        }

                        // Removing index size-2 after the add always leaves exactly one entry: the
                        // one just built, which already includes today's earlier pairs.
                        if (dataAus.size() > 1) {
                            dataAus.remove(dataAus.size() - 2);
                        }
                        System.out.println(dataAus);

                        try {
                            sharedPreferences.edit().putString("datenBereitsGegessen", speichern_von_arrays.serialize(dataAus)).apply();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Closing the screen returns to whatever activity started it; the new
                        // totals are already queued for writing to preferences.
                        finish();
                    }
                }
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() does not stop this method, so the flag below is still written. This
                // class's onResume finishes whenever it finds home set to 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(b_z_kalorienzaehler_eigene_lebensmittel_en.this, b_einstellungen_en.class);
                startActivity(i);
                // Records that the settings screen was opened. onResume in this class checks the
                // key "einst", not this one.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent oeffne = new Intent(b_z_kalorienzaehler_eigene_lebensmittel_en.this, b_y_sprachassistent_input_en.class);
                startActivity(oeffne);
            }
        });

        // The music bar starts hidden and the default bar shown; onResume runs musicPlayer
        // afterwards and switches them when the play flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Any pending speech-assistant text is dropped each time this screen comes to the front.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        musicPlayer();
        // Either navigation flag set to 1 closes this screen as soon as it resumes. onResume
        // leaves both flags as they are.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            finish();
        }
    }

    /**
     * Turns the per-100 g inputs into portion amounts. Example: 250 kcal per 100 g at 150 g gives
     * 250 / 100 * 150 = 375 kcal, and 10 g fat per 100 g gives 15 g. The kcal input must already
     * be checked, since it is parsed without a guard.
     */
    public void berechnung(){

        kcal100g = Double.parseDouble(kcalEditText.getText().toString());
        // Empty or "." fields count as zero, so a food with only calories entered stores 0 for the
        // other nutrients.
        if (fettEditText.getText().toString().isEmpty()) {
            System.out.println("Kein Eintrag Vorhanden");
            fett100g = 0.0;
        } else if (fettEditText.getText().toString().equals(".")) {
            System.out.println("Kein Eintrag Vorhanden");
            fett100g = 0.0;
        } else {
            fett100g = Double.parseDouble(fettEditText.getText().toString());
        }

        if (kohlenhydrateEditText.getText().toString().isEmpty()) {
            System.out.println("Kein Eintrag Vorhanden");
            kohlenhydrate100g = 0.0;
        } else if (kohlenhydrateEditText.getText().toString().equals(".")) {
            System.out.println("Kein Eintrag Vorhanden");
            kohlenhydrate100g = 0.0;
        } else {
            kohlenhydrate100g = Double.parseDouble(kohlenhydrateEditText.getText().toString());
        }

        if (eiweissEditText.getText().toString().isEmpty()) {
            System.out.println("Kein Eintrag Vorhanden");
            eiweiss100g = 0.0;
        } else if (eiweissEditText.getText().toString().equals(".")) {
            System.out.println("Kein Eintrag Vorhanden");
            eiweiss100g = 0.0;
        } else {
            eiweiss100g = Double.parseDouble(eiweissEditText.getText().toString());
        }

        eiweiss = (eiweiss100g /100) * gramm;
        fett = (fett100g /100) * gramm;
        kohlenhydrate = (kohlenhydrate100g /100) * gramm;
        kcal = (kcal100g /100) * gramm;


    }

    /**
     * Builds the music bar only when the stored flag says music is playing; otherwise the else
     * branch shows the default bar. Handlers are re-registered on every call, because onResume
     * calls this each time.
     */
    public void musicPlayer() {
        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            textViewTitel = findViewById(R.id.textView26);
            // The title opens the full player screen. It hands over the current player by adding
            // it to the registry, then closes this screen.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent music = new Intent(b_z_kalorienzaehler_eigene_lebensmittel_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(music);
                        finish();
                    }else {
                        Toast.makeText(b_z_kalorienzaehler_eigene_lebensmittel_en.this, "You can only change the view when the music is playing!\n", Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
            // Takes over playback started elsewhere. If any registered player is playing, the last
            // registered one becomes the controlled player and gets the completion chain.
            for(MediaPlayer player: MediaPlayerRegistry.mList){
                if(player != null) {
                    try {
                        if (player.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }


            datenAuslesen = new ArrayList<String>();
            try {
                datenAuslesen = (ArrayList) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Without a stored index the last playlist entry is used, and an out-of-range
                // stored index is clamped to the last entry as well.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Each entry must split into at least three parts, since part 2 is read as the
                // URL. The bracket removals strip leftovers of the list's string form.
                String[] array = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = array[0];
                titel = titel.replace("[", "");

                textViewTitel.setText(titel);

                url = array[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }


            startOderStop = 0;
            // The bar starts in the playing state: state 0, flag 1 and the pause icon.
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In state 0 without a player, control skips the pause branch. State 0 is not
                    // 1, so it falls to the last branch, which builds a new player.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) {
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    } else {
                        // Starting fresh always loads the last playlist entry, whatever position
                        // held before.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] array = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = array[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = array[2];
                        url = url.replace("]", "");

                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparation runs in the background, and the prepared listener starts
                            // playback once it is ready. Only setDataSource failures reach the
                            // catch.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a failed load the new player is released and state 2 is set, so
                            // the next tap tries the last entry again.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        // Registers the player so a later musicPlayer call can find it, and links
                        // its completion to the playback-mode logic.
                        nextSong();

                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.pause);
                    }
                }
            });


            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer != null) {
                        try {
                            // stop can throw IllegalStateException for a player in an unsuitable
                            // state; catching it lets release still run.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();
                    }

                    if (datenAuslesen != null) {
                        // Stepping back wraps around: with 4 entries, position 0 becomes 3, and
                        // position 2 becomes 1.
                        if(position > 0) {

                            position = position - 1;

                        }else{
                            position = datenAuslesen.size() - 1;

                        }
                    }


                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    // The icon is switched to pause before the new track is loaded, so the bar
                    // shows playing while preparation runs.
                    final ImageView pauseButton = findViewById(R.id.imageView18);
                    pauseButton.setImageResource(R.drawable.pause);


                    String[] array = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = array[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = array[2];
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
                        // If the data source cannot be set, the handler steps back once more and
                        // tries that track once. A second failure shows the play icon.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else{
                            position = position -1;
                        }

                        if (datenAuslesen != null) {
                            if (position > 0) {

                                position = position - 1;

                            } else {
                                position = datenAuslesen.size() - 1;

                            }
                        }

                        startOderStop = 0;

                        pauseButton.setImageResource(R.drawable.pause);


                        String[] array3 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = array3[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = array3[2];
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
                            startOderStop = 2;
                            pauseButton.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The new index is stored so that the next musicPlayer call resumes at this
                    // track.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    nextSong();
                }
            });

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
                        // Stepping forward wraps around: with 4 entries, position 3 becomes 0.
                        if (position < datenAuslesen.size() - 1) {

                            position = position + 1;

                        } else {
                            position = 0;
                        }
                    }
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    final ImageView pauseButton = findViewById(R.id.imageView18);
                    pauseButton.setImageResource(R.drawable.pause);


                    String[] array = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = array[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = array[2];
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
                        // If the data source cannot be set, the handler steps forward once more
                        // and tries that track once. A second failure shows the play icon.
                        e.printStackTrace();

                        if (mediaPlayer != null) {
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        } else {
                            position = position + 1;
                        }

                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {

                                position = position + 1;

                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        pauseButton.setImageResource(R.drawable.pause);


                        // A single retry happens on the next entry; if it also fails, the handler
                        // stops with state 2 and the play icon.
                        String[] array2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = array2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = array2[2];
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
                            startOderStop = 2;
                            pauseButton.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // Persisting the index lets a later musicPlayer call reopen the bar on this
                    // track.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
        }else{
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the completion logic to the current mediaPlayer. The listener builds the next
     * player and calls nextSong again, so each track hands off to the next one until mode 0
     * reaches the first entry.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read fresh at every completion, so a changed setting affects the
                // next track change. Mode 0 plays earlier entries until index 0, mode 1 steps back
                // with wrap-around, and mode 2 repeats the same entry.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if (wiedergabe == 0) {

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else{
                        position = position - 1;
                    }

                    if (datenAuslesen != null) {
                        // Mode 0 moves only while an earlier entry exists. With 5 entries,
                        // position 3 moves to 2 and plays it, while position 0 sets info to 0 and
                        // playback ends.
                        if (position-1 >= 0) {

                            if (position < datenAuslesen.size()) {
                                position = position - 1;
                                info = 1;
                            }else{
                                info = 0;
                            }

                        } else {
                            info = 0;
                        }
                    }

                    if (info == 1) {

                        String[] array2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = array2[0];
                        titel = titel.replace("[", "");

                        textViewTitel.setText(titel);

                        url = array2[2];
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
                    }else{
                        // At the end of the list the bar goes to state 2 with the play flag 0, so
                        // play starts over from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                }else if(wiedergabe == 1){

                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else{
                        if(position > 0) {
                            position = position - 1;
                        }
                    }

                    if (datenAuslesen != null) {
                        // Mode 1 wraps: with 5 entries, position 0 continues at 4, so playback
                        // never ends.
                        if (position > 0) {
                            position = position - 1;
                        }else{
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] array2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = array2[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = array2[2];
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


                    // Mode 2 replays the entry at the current position with a new player, and the
                    // index does not change.
                    mediaPlayer.release();
                    String[] array2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = array2[0];
                    titel = titel.replace("[", "");

                    textViewTitel.setText(titel);

                    url = array2[2];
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
