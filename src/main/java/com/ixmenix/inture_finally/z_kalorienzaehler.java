/*
 * Shows today's calorie and macronutrient totals against daily targets, and hosts a compact music
 * bar that plays entries from a stored track list. onCreate reads the targets, binds the views and
 * calls datenVoid, which finds or creates today's entry in the "datenKalorien" list and fills the
 * labels and progress bars. onResume calls datenVoid again, so the totals refresh when this screen
 * returns from the activities it opens. musicPlayer, also run from onResume, shows the bar only
 * while "musicPlayerPauseUndPlay" is 1, and its play/pause, previous and next handlers build a new
 * MediaPlayer for the entry at the shared position field. nextSong attaches a completion listener
 * that picks the following track by a stored play mode and then calls nextSong again on the new
 * player.
 */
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class z_kalorienzaehler extends AppCompatActivity {

    RelativeLayout anzeige;
    RelativeLayout anzeige2;
    RelativeLayout sprachasisstentBTN;
    ImageView groesser_kleiner;
    ImageView kalender;
    ImageView suche;
    ImageView wasWurdeGegessen;

    TextView grammEiweiss;
    TextView grammFett;
    TextView grammKohlenhydrate;
    TextView grammKcal;
    TextView grammKcalEmpfohlen;

    ProgressBar progressBarEiweiss;
    ProgressBar progressBarFett;
    ProgressBar progressBarKohlenhydrate;
    ProgressBar progressBarKcal;

    /**
     * Today's totals, taken from tokens 1, 3, 5 and 7 of the latest entry, or one place further
     * right when that entry followed a comma in the flattened list.
     */
    int kcal;
    double eiweiss;
    double fett;
    double kohlenhydrate;

    /**
     * Daily targets parsed in onCreate; cast to int, they also serve as the progress bar maxima.
     */
    int kaclEmpfolen;
    double eiweissEmpfolen;
    double fettEmpfolen;
    double kohlenhydrateEmpfolen;

    String  splitString;
    String datum2;
    /**
     * Track entries deserialized from "music_player"; each one splits on the separator into a
     * title at index 0 and a URL at index 2.
     */
    ArrayList<String> datenAuslesen;

    List<dreierReiheCardview> listLebensmittel;

    /**
     * Collapse state of the two summary panels: 0 means shown and 1 means hidden. The field
     * default 0 matches the expanded icon set in onCreate.
     */
    int i;

    /**
     * Set by the play-through mode of nextSong: 1 when an earlier entry exists and should play
     * next, 0 when playback should stop.
     */
    int info;

    ImageView home;
    ImageView einstellungen;

    /**
     * Play button state: 0 is playing with the pause icon, 1 is paused, and 2 means no usable
     * player, so the next tap builds a new one.
     */
    int startOderStop;
    /**
     * Index of the current track in datenAuslesen, shared by the three buttons and nextSong, and
     * stored as "positionMusicPlayerSP" after each successful track change.
     */
    int position;
    int wiedergabe;
    /**
     * Current player; each track change releases it and assigns a fresh instance, so every new
     * instance needs its own completion listener from nextSong.
     */
    MediaPlayer mediaPlayer;
    String titel;
    String url;

    TextView textViewTitel;
    int p;

    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z_kalorienzaehler);

        this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Every piece of state this class stores, from calorie entries to music flags, lives in
        // this one preference file.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        DecimalFormat formatter = new DecimalFormat("#");

        //NW Werte lesen
        kohlenhydrateEmpfolen = Double.parseDouble(sharedPreferences.getString("kohlenhydrateNW", "0"));
        fettEmpfolen = Double.parseDouble(sharedPreferences.getString("fettNW", "0"));
        eiweissEmpfolen = Double.parseDouble(sharedPreferences.getString("proteineNW", "0"));
        // Missing keys give 0 for each target. "kalorienNW" goes through Integer.parseInt, so it
        // must hold a whole number: "2000" works, while "2000.5" throws NumberFormatException.
        kaclEmpfolen = Integer.parseInt(sharedPreferences.getString("kalorienNW", "0"));

        //TextViews
        grammEiweiss = findViewById(R.id.grammEiweiss);
        progressBarEiweiss = findViewById(R.id.progressBarEiweiss);

        grammFett = findViewById(R.id.grammFett);
        progressBarFett = findViewById(R.id.progressBarFett);

        grammKohlenhydrate = findViewById(R.id.grammKohlenhydrate);
        progressBarKohlenhydrate=  findViewById(R.id.progressBarKohlenhydrate);

        grammKcal = findViewById(R.id.grammKcal);
        grammKcalEmpfohlen = findViewById(R.id.grammKcalEmpfohlen);
        progressBarKcal = findViewById(R.id.progressBarKcal);

        // This call must come after all labels and progress bars above are bound, because
        // datenVoid writes to them directly.
        datenVoid();

        listLebensmittel = new ArrayList<>();

        // Eight category cards; the two-column grid below lays them out in four rows.
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_obst));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_fisch_fleisch));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_gebaeck));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_gemuese));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_fast_food));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_suessigkeiten));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_nuesse));
        listLebensmittel.add(new dreierReiheCardview(R.drawable.zz_wasser));

        RecyclerView recyclerView = findViewById(R.id.recyclerviewToDo);
        dreierReiheCardviewAdapter adapter = new dreierReiheCardviewAdapter(this, listLebensmittel);
        GridLayoutManager manager = new GridLayoutManager(this, 2);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);


        anzeige = findViewById(R.id.anzeige);
        anzeige.setVisibility(View.VISIBLE);

        anzeige2 = findViewById(R.id.anzeige2);
        anzeige2.setVisibility(View.VISIBLE);

        groesser_kleiner = findViewById(R.id.groesser_kleiner);
        kalender = findViewById(R.id.kalender);
        suche = findViewById(R.id.suche);
        wasWurdeGegessen = findViewById(R.id.wasWurdeGegessen);


        // The expanded icon pairs with i == 0 and both panels visible.
        groesser_kleiner.setImageResource(R.drawable.groesser);


        groesser_kleiner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap flips the panels and the icon together, so i stays in step with what is
                // on screen.
                if(i == 0){

                    anzeige.setVisibility(View.GONE);
                    anzeige2.setVisibility(View.GONE);

                    groesser_kleiner.setImageResource(R.drawable.kleiner);

                    i = 1;

                }else {

                    anzeige.setVisibility(View.VISIBLE);
                    anzeige2.setVisibility(View.VISIBLE);

                    groesser_kleiner.setImageResource(R.drawable.groesser);

                    i = 0;

                }
            }
        });




        kalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Totals changed in the opened activity appear on return, because onResume calls
                // datenVoid again.
                Intent myIntent = new Intent(z_kalorienzaehler.this, z_kalorienzaehler_eigene_lebensmittel.class);
                startActivity(myIntent);
            }
        });


        suche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(z_kalorienzaehler.this, z_kalorienzaehler_suche.class);
                startActivity(myIntent);
            }
        });



        wasWurdeGegessen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(z_kalorienzaehler.this, z_was_wurde_bereits_gegessen_heute.class);
                startActivity(myIntent);
            }
        });


        home = findViewById(R.id.home);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish only schedules the close, so the flag below is still written. onResume
                // finishes this activity whenever "home" reads 1.
                finish();

                sharedPreferences.edit().putInt("home", 1).apply();

            }
        });


        einstellungen = findViewById(R.id.zahnrad);

        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(z_kalorienzaehler.this, einstellungen.class);
                startActivity(myIntent);

                // Starts the settings activity and stores "einstAktiv" as 1.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });


        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);

        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(z_kalorienzaehler.this, y_sprachassistent_input.class);
                startActivity(myIntent);

            }
        });



        // Default layout with the music bar hidden. onResume runs after onCreate and calls
        // musicPlayer, which swaps these two when music is flagged as playing.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }




    /**
     * Reuses today's numbers when the last stored entry carries today's date; otherwise it appends
     * a zero entry for today and saves it. Either way it then writes the totals and targets to the
     * views. Each entry is a space-separated string: a date followed by eight numbers.
     */
    public void datenVoid(){

        //Wenn ein neuer Tag anfängt einen neuen Wert eintragen
        ArrayList<String> list2 = new ArrayList<>();

        // The date is formatted as text in "dd.MM.yyyy" form and compared as text with the date
        // token of the entry.
        DateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String formattedDate = df.format(new Date());

        ArrayList<String> list = new ArrayList<>();

        try {
            // A missing key deserializes the serialized empty list. On IOException, list stays the
            // empty ArrayList created above.
            list = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("datenKalorien", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The list is flattened with toString and cut at commas, so only the last piece is
        // examined. For two entries the text is "[A, B]", the last piece is " B", and its leading
        // space makes the first token empty, which moves each field one place right.
        String[] splitten = list.toString().replace("[", "").replace("]", "").split(",");
        String[] splittenNachLeerzeichen = splitten[splitten.length-1].split(" ");
        String datum = splittenNachLeerzeichen[0];


        // This branch runs for a piece with the leading space that splits into two or more parts.
        // The else branch is reached for the first entry of the list, which has no leading space,
        // and for an empty stored list, whose piece is "".
        if (datum.isEmpty() && splittenNachLeerzeichen.length-1 >= 1) {
            // Because of the empty first token, the date sits at index 1 in this branch.
            datum2 = splittenNachLeerzeichen[1];
            System.out.println(datum2);

            if(datum2.equals(formattedDate)){

                System.out.println("Schon verwendet");

                // Shifted by one: kcal is at 2, protein at 4, fat at 6 and carbohydrates at 8.
                kcal = Integer.parseInt(splittenNachLeerzeichen[2]);
                eiweiss = Double.parseDouble(splittenNachLeerzeichen[4]);
                fett = Double.parseDouble(splittenNachLeerzeichen[6]);
                kohlenhydrate = Double.parseDouble(splittenNachLeerzeichen[8]);

            }
        } else {

            //Kal 1 Eiweiß 3 Fett 5 Kohlenhydrate 7

            if(datum.equals(formattedDate)){

                System.out.println("Schon verwendet");

                kcal = Integer.parseInt(splittenNachLeerzeichen[1]);
                eiweiss = Double.parseDouble(splittenNachLeerzeichen[3]);
                fett = Double.parseDouble(splittenNachLeerzeichen[5]);
                kohlenhydrate = Double.parseDouble(splittenNachLeerzeichen[7]);


            }

            else {

                //Wenn kein Eintrag für heute vorhanden

                list.add(formattedDate + " 0" + " 0" + " 0" + " 0" + " 0" + " 0" + " 0" + " 0");
                System.out.println(list);
                splitString = String.valueOf(list);

                try {
                    // The entry is saved before it is read back, so later calls on the same day
                    // find today's date and skip this branch.
                    sharedPreferences.edit().putString("datenKalorien", speichern_von_arrays.serialize(list)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //Kal 1 Eiweiß 3 Fett 5 Kohlenhydrate 7

                // Splitting the new entry on spaces gives the date at 0 and "0" at 1, 3, 5 and 7.
                splitten = list.get(list.size() - 1).split(" ");
                kcal = Integer.parseInt(splitten[1]);
                eiweiss = Double.parseDouble(splitten[3]);
                fett = Double.parseDouble(splitten[5]);
                kohlenhydrate = Double.parseDouble(splitten[7]);

            }
        }




        // Targets show at most two decimals: 65.456 shows as "65.46" and 70.0 as "70". Eaten
        // amounts use Double's own text, so 12.0 shows as "12.0".
        DecimalFormat formatter = new DecimalFormat("#.##");

        Double eiweiss2 = eiweiss;
        grammEiweiss.setText(String.valueOf(eiweiss2)+"/"+formatter.format(eiweissEmpfolen) + "g");
        // Bars count whole grams. A target of 65.9 gives a max of 65, and 12.7 g eaten gives a
        // progress of 12.
        progressBarEiweiss.setMax((int) eiweissEmpfolen);
        progressBarEiweiss.setProgress((int) eiweiss2.doubleValue());

        Double fett2 = fett;
        grammFett.setText(String.valueOf(fett2)+"/"+formatter.format(fettEmpfolen) + "g");
        progressBarFett.setMax((int) fettEmpfolen);
        progressBarFett.setProgress((int) fett2.doubleValue());

        Double kohlenhydrate2 = kohlenhydrate;
        grammKohlenhydrate.setText(String.valueOf(kohlenhydrate2)+"/"+formatter.format(kohlenhydrateEmpfolen) + "g");
        progressBarKohlenhydrate.setMax((int) kohlenhydrateEmpfolen);
        progressBarKohlenhydrate.setProgress((int) kohlenhydrate2.doubleValue());

        grammKcal.setText(String.valueOf(kcal));
        grammKcalEmpfohlen.setText(String.valueOf(kaclEmpfolen));
        progressBarKcal.setMax(kaclEmpfolen);
        progressBarKcal.setProgress(kcal);

    }




    @Override
    protected void onResume() {
        super.onResume();

        // Drops any text left under "sprachassistentText" each time this screen returns to the
        // foreground.
        sharedPreferences.edit().remove("sprachassistentText").apply();

        // finish does not return, so the music bar and the totals below are still refreshed before
        // the activity closes.
        if(sharedPreferences.getInt("home", 0) == 1){
            finish();
        }

        musicPlayer();

        datenVoid();
    }







    /**
     * When "musicPlayerPauseUndPlay" is 1, shows the music bar, reattaches to a playing registry
     * player, and loads the track list and saved position. It then installs play/pause, previous
     * and next handlers that share position, mediaPlayer and startOderStop. Otherwise it shows the
     * regular layout.
     */
    public void musicPlayer() {

        if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);


            textViewTitel = findViewById(R.id.textView26);

            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The flag is read again at tap time, because pausing sets it to 0 after this
                    // listener was attached.
                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){

                        Intent myIntent = new Intent(z_kalorienzaehler.this, zzzzzzzzzz_music_player_aufruf.class);

                        // Registering the current player before finish keeps it reachable through
                        // the registry after this activity closes.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(myIntent);
                        finish();
                    }else {

                        Toast.makeText(z_kalorienzaehler.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }
                }
            });


            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // Scans the registry for a player that is still playing. isPlaying throws
            // IllegalStateException on a released player; the catch absorbs it, and the loop goes
            // on.
            for (MediaPlayer mp:MediaPlayerRegistry.mList){
                try {
                    if(mp != null && mp.isPlaying()) {



                        // Takes the registry's last entry rather than mp itself. nextSong then
                        // hooks the completion listener onto it, so track changes continue from
                        // this screen.
                        mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                        nextSong();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }




            datenAuslesen = new ArrayList<>();

            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            //String, der ausgelesen wurde
            if(datenAuslesen != null && !datenAuslesen.isEmpty()){

                // Without a saved position, or with one beyond the list, the last entry is used.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if(position < 0 || position >= datenAuslesen.size()){
                    position = datenAuslesen.size() - 1;
                }

                // Part 0 is the title with "[" removed and part 2 is the URL with "]" removed;
                // part 1 is not read here.
                String[] splitPersonen = datenAuslesen.get(position).split("~a#ü#ü#y~");

                titel = splitPersonen[0];
                titel = titel.replace("[", "");


                textViewTitel.setText(titel);


                url = splitPersonen[2];
                url = url.replace("]", "");


            }else {

                // With no entries, titel and url keep whatever values they held before.
                Toast.makeText(this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar is shown only while music is flagged as playing, so it starts in state 0
            // with the pause icon.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();


            ImageView imageViewUngemuetErsteilen = findViewById(R.id.imageView18);

            imageViewUngemuetErsteilen.setImageResource(R.drawable.pause);


            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // A null player in state 0 fails this test, and also the next one, and falls
                    // through to the last branch, which builds a player.
                    if(startOderStop == 0 && mediaPlayer != null){

                        mediaPlayer.pause();
                        startOderStop = 1;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        //pausieren
                        ImageView imageViewUngemuetErsteilen = findViewById(R.id.imageView18);

                        imageViewUngemuetErsteilen.setImageResource(R.drawable.play);

                    }else if(startOderStop == 1){

                        mediaPlayer.start();
                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();


                        //play
                        ImageView imageViewUngemuetErsteilen = findViewById(R.id.imageView18);

                        imageViewUngemuetErsteilen.setImageResource(R.drawable.pause);


                    }else {

                        // This branch handles state 2, or state 0 without a player. It plays the
                        // last list entry, not the saved position.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size()-1;
                        String[] splitPersonen = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = splitPersonen[0];
                        titel = titel.replace("[", "");


                        textViewTitel.setText(titel);


                        url = splitPersonen[2];
                        url = url.replace("]", "");



                        try {
                            mediaPlayer.setDataSource(url);
                            // Playback starts in the prepared callback, because prepareAsync
                            // returns before the source is ready.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    mediaPlayer.start();
                                }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                            // On a URL that cannot be set, the new player is released and not
                            // registered, the state becomes 2, and the saved position keeps its
                            // old value.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView imageViewUngemuetErsteilen = findViewById(R.id.imageView18);
                            imageViewUngemuetErsteilen.setImageResource(R.drawable.play);
                            return;
                        }


                        System.out.println(url);


                        // Registered and given a completion listener, so the stored play mode
                        // decides what follows this track.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        nextSong();


                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();


                        startOderStop = 0;

                        //play
                        ImageView imageViewUngemuetErsteilen = findViewById(R.id.imageView18);

                        imageViewUngemuetErsteilen.setImageResource(R.drawable.pause);

                    }
                }
            });


            // Previous track: stops and releases the current player, steps back with wraparound,
            // and builds a new player for that entry. stop throws IllegalStateException when the
            // player cannot be stopped; the catch lets release still run.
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

                        // Steps back one entry and wraps from index 0 to the last. With five
                        // entries, 3 becomes 2 and 0 becomes 4.
                        if(position > 0){

                            position--;
                        }else {

                            position = datenAuslesen.size() - 1;
                        }
                    }


                    startOderStop = 0;
                    // Flag and state are set to playing before the new track is prepared, and the
                    // icon shows pause to match.
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();


                    //Knopf
                    final ImageView imageViewUngemuetErsteilen = findViewById(R.id.imageView18);

                    imageViewUngemuetErsteilen.setImageResource(R.drawable.pause);


                    //String, der ausgelesen wurde
                    String[] splitPersonen = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = splitPersonen[0];
                    titel = titel.replace("[", "");


                    textViewTitel.setText(titel);

                    url = splitPersonen[2];
                    url = url.replace("]", "");





                    // A fresh player is needed, because the old one was released above.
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
                        // When the URL cannot be set, the same step is taken once more and the
                        // next entry is tried. A second failure shows the play icon.
                        e.printStackTrace();


                        // mediaPlayer was just assigned in the try block, so this branch stops and
                        // releases the player whose source failed.
                        if(mediaPlayer != null){

                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else {
                            position --;
                        }

                        if(datenAuslesen != null){

                            if(position > 0){

                                position--;
                            }else {

                                position = datenAuslesen.size() - 1;
                            }
                        }


                        startOderStop = 0;


                        //Knopf
                        imageViewUngemuetErsteilen.setImageResource(R.drawable.pause);


                        //String, der ausgelesen wurde
                        String[] splitPersonen2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = splitPersonen2[0];
                        titel = titel.replace("[", "");


                        textViewTitel.setText(titel);

                        url = splitPersonen2[2];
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


                        } catch (IOException f) {
                            f.printStackTrace();
                            // After two failures in a row, the state is 2 with the play icon, and
                            // position points at the second entry tried but is not saved.
                            startOderStop = 2;
                            imageViewUngemuetErsteilen.setImageResource(R.drawable.play);
                            return;
                        }



                    }


                    System.out.println(url);



                    // Every new player is appended to the registry, which drops the released ones
                    // on each track.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The position is stored only after a player was set up, so the next call to
                    // musicPlayer resumes from this entry.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();



                    nextSong();
                }
            });

            // Next track: works like the previous button but steps forward and wraps from the last
            // index to 0. With five entries, 4 becomes 0 and 2 becomes 3.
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

                        if(position < datenAuslesen.size()-1){

                            position++;
                        }else {

                            position = 0;
                        }
                    }


                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();


                    //Knopf
                    final ImageView imageViewUngemuetErsteilen = findViewById(R.id.imageView18);

                    imageViewUngemuetErsteilen.setImageResource(R.drawable.pause);


                    //String, der ausgelesen wurde
                    String[] splitPersonen = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = splitPersonen[0];
                    titel = titel.replace("[", "");


                    textViewTitel.setText(titel);

                    url = splitPersonen[2];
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

                        // Same single retry as the previous button, moving one more entry forward
                        // with the same wraparound.
                        if(mediaPlayer != null){

                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else {
                            position ++;
                        }

                        if(datenAuslesen != null){

                            if(position < datenAuslesen.size()-1){

                                position++;
                            }else {

                                position = 0;
                            }
                        }


                        startOderStop = 0;


                        //Knopf
                        imageViewUngemuetErsteilen.setImageResource(R.drawable.pause);


                        //String, der ausgelesen wurde
                        String[] splitPersonen2 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = splitPersonen2[0];
                        titel = titel.replace("[", "");


                        textViewTitel.setText(titel);

                        url = splitPersonen2[2];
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

                        } catch (IOException g) {
                            g.printStackTrace();
                            // Two failures in a row end in state 2 with the play icon, and nothing
                            // is registered or saved.
                            startOderStop = 2;
                            imageViewUngemuetErsteilen.setImageResource(R.drawable.play);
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

        }else {

            // The reverse of the branch above. It is needed because onResume can run after the bar
            // was shown on an earlier pass.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }

    }











    /**
     * Hooks a completion listener onto the current mediaPlayer. When a track ends, the mode is
     * read from "positionMusicPlayerWiedergabe": 0 plays toward index 0 and stops there, 1 steps
     * toward index 0 and wraps to the last entry, and 2 repeats the same entry. Any other value
     * leaves the finished player as it is.
     */
    public void nextSong(){

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The mode is read at each completion, so a change takes effect at the end of the
                // current track.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                if(wiedergabe == 0){


                    if(mediaPlayer != null){

                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else {
                        position --;
                    }

                    if(datenAuslesen != null){

                        // With five entries, position 3 moves to 2 and plays. Position 0 fails the
                        // first test, so info becomes 0 and playback ends; a position at or beyond
                        // the list size also ends it.
                        if(position - 1 >= 0){

                            if(position < datenAuslesen.size()){
                                position--;

                                info = 1;
                            }else {

                                info = 0;
                            }

                        }else {

                            info = 0;
                        }
                    }


                    if(info == 1){


                        //String, der ausgelesen wurde
                        String[] splitPersonen = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = splitPersonen[0];
                        titel = titel.replace("[", "");


                        textViewTitel.setText(titel);

                        url = splitPersonen[2];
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


                        // The fresh player needs its own listener, because the earlier one belongs
                        // to the released player. Each call only registers a listener, so the
                        // stack does not grow from track to track.
                        nextSong();
                    }else {

                        // End of the list: state 2, the cleared flag and the play icon let the
                        // play button start again from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();


                        //Knopf
                        final ImageView imageViewUngemuetErsteilen = findViewById(R.id.imageView18);

                        imageViewUngemuetErsteilen.setImageResource(R.drawable.play);
                    }

                }else if(wiedergabe == 1){

                    if(mediaPlayer != null){

                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else {

                        if(position > 0){
                            position --;
                        }
                    }


                    if(datenAuslesen != null){

                        // Loop mode with five entries: 0 wraps to 4, and 3 becomes 2.
                        if(position > 0){

                            position--;
                        }else {

                            position = datenAuslesen.size() - 1;
                        }
                    }


                    //String, der ausgelesen wurde
                    String[] splitPersonen = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = splitPersonen[0];
                    titel = titel.replace("[", "");


                    textViewTitel.setText(titel);


                    url = splitPersonen[2];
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
                }else if(wiedergabe == 2){

                    // Repeat mode: the finished player is released, and a new one is built for the
                    // unchanged position.
                    mediaPlayer.release();




                    //String, der ausgelesen wurde
                    String[] splitPersonen = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = splitPersonen[0];
                    titel = titel.replace("[", "");


                    textViewTitel.setText(titel);


                    url = splitPersonen[2];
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
                }
            }
        });
    }



}
