/*
 * Shows one food's nutrition values, scales them to an entered number of portions or grams, and on
 * confirm adds the result to today's calorie totals kept in shared preferences. onCreate reads the
 * food values from the launching intent, draws the protein, carbohydrate and fat shares, and wires
 * the spinner and text field to portion() or gramm(), which fill the per-input fields. The confirm
 * button reads those fields to update two stored lists and then closes the screen. onResume calls
 * musicPlayer(), which either shows a small player bar over the stored playlist or hides it.
 * nextSong() attaches a completion handler that picks and starts the following track according to
 * a stored playback mode.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Values per 100 g (kcal, proteine, kohlenhydrate, fett) and the portion size in grams come from
 * the intent once in onCreate. portion() or gramm() turns them into the "Eins" amounts for the
 * current input, and the confirm button saves those amounts.
 */
public class z_berechnung_kalorienzaehler extends AppCompatActivity {
    /**
     * Player bar state read by the play button: 0 means playing, 1 means paused, 2 means nothing
     * is loaded or the list has ended.
     */
    int startOderStop;
    RelativeLayout sprachasisstentBTN;
    ProgressBar proteinePB, kohlenhydratePB, fettPB;
    SharedPreferences sharedPreferences;
    int proteinePercent, kohlenhydratePercent, fettPercent;
    /**
     * 0 when the spinner's first entry (the portion unit) is selected, 1 for "gramm". The text
     * watcher uses it to pick portion() or gramm().
     */
    int portionOderGramm;
    double grammMenge, portionsMenge;
    int wiedergabe;
    MediaPlayer mediaPlayer;
    int info; // wird genutzt um zu prüfen ob ein Song danach kommt
    ImageView home, einstellungen;
    TextView proteinePRO, kohlenhydratePRO, fettPPRO, proteineProzent, kohlenhydrateProzent, fettProzent, kcalTV;
    ImageView imageView;
    /**
     * The "Eins" fields hold the scaled amounts for the current input. The confirm button reads
     * them and adds today's stored totals to them.
     */
    double kcal, proteine, kohlenhydrate, fett, portion, kcalEins, proteineEins, kohlenhydrateEins, fettEins;
    Spinner sp;
    EditText editText;
    /**
     * position indexes the playlist in datenAuslesen and is saved under "positionMusicPlayerSP"
     * whenever a new track is started.
     */
    int bild, position, unusedInt;
    String titel, url;
    TextView textViewTitel;
    /**
     * Playlist entries read from the "music_player" key. The confirm button uses a local list of
     * the same name for the calorie data.
     */
    ArrayList<String> datenAuslesen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z_berechnung_kalorienzaehler);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Every read and write in this class goes to this one preferences file, including the
        // flags other screens share through it.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        Intent intent = getIntent();
        ArrayList<String> ausgewählteWerte = intent.getStringArrayListExtra("werte");

        // The list's text form is "[a, b, c]". Removing brackets and commas leaves "a b c", so the
        // split on spaces below yields one value per field.
        String id = String.valueOf(ausgewählteWerte);
        id = id.replace("[", "");
        id = id.replace("]", "");
        id = id.replace(",", "");

        Intent intent1 = getIntent();
        // The picture resource id is shown here and saved with the eaten meal on confirm.
        bild = intent1.getIntExtra("thumbnail", R.drawable.provisorisch);

        imageView = findViewById(R.id.imageView11);
        imageView.setImageResource(bild);


        String[] Text = id.split(" ");
        System.out.println(Arrays.toString(Text));

        // Field order in the intent list is kcal, fat, carbohydrates, protein, portion size, which
        // is why protein reads index 3 and fat index 1. Each must parse as a double or onCreate
        // throws.
        kcal = Double.parseDouble(Text[0]);
        proteine = Double.parseDouble(Text[3]);
        kohlenhydrate = Double.parseDouble(Text[2]);
        fett = Double.parseDouble(Text[1]);
        portion = Double.parseDouble(Text[4]);


        sp = findViewById(R.id.spinner5);
        ArrayList<String> liste = new ArrayList<>();
        Intent intent2 = getIntent();
        // The first spinner entry is the food's own portion name from the intent, the second is
        // "gramm". The listener below relies on this order.
        liste.add(intent2.getStringExtra("spinnerBezeichnung"));
        liste.add("gramm");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_aussehen_eins, liste);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_aussehen_eins);
        sp.setAdapter(arrayAdapter);

        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing an entry recalculates at once, so the shown amounts switch unit without
                // the text changing.
                if (i == 0) {
                    portionOderGramm = 0;
                    portion();
                } else {
                    portionOderGramm = 1;
                    gramm();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        editText = findViewById(R.id.editText19);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke recalculates with the unit currently chosen in the spinner.
                if (portionOderGramm == 0) {
                    portion();
                } else {
                    gramm();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        kcalTV = findViewById(R.id.textView13);

        proteinePB = findViewById(R.id.progressBarKcal);
        kohlenhydratePB = findViewById(R.id.progressBarfff);
        fettPB = findViewById(R.id.progressBarffff);

        proteinePRO = findViewById(R.id.textView15);
        kohlenhydratePRO = findViewById(R.id.textView34);
        fettPPRO = findViewById(R.id.textView35);

        proteineProzent = findViewById(R.id.textView14);
        kohlenhydrateProzent = findViewById(R.id.tv15);
        fettProzent = findViewById(R.id.tv16);

        // Shares are of the gram total, not of energy. Example: 10 g protein, 30 g carbs and 8 g
        // fat make 48 g, giving 20.83 %, 62.5 % and 16.67 %. A food with none of the three
        // (water) divides by 1 instead of 0 and shows 0 % each.
        double gesamtGramm = proteine + kohlenhydrate + fett;
        if (gesamtGramm == 0) gesamtGramm = 1;
        proteinePB.setMax(100);
        kohlenhydratePB.setMax(100);
        fettPB.setMax(100);
        // The "#" pattern rounds to a whole number half-to-even, so 62.5 becomes 62 and 16.67
        // becomes 17, and the three shares need not add up to 100.
        DecimalFormat dd = new DecimalFormat("#");

        double bProteine = (proteine * 100) / gesamtGramm; // Gramm * 100 / Gesamt = Prozent
        double bKohlenhydrate = (kohlenhydrate * 100) / gesamtGramm; // Gramm * 100 / Gesamt = Prozent
        double bFett = (fett * 100) / gesamtGramm; // Gramm * 100 / Gesamt = Prozent

        // The text from DecimalFormat is parsed back to int so the same rounded value feeds both
        // the progress bar and its label.
        proteinePercent = Integer.parseInt(dd.format(bProteine));
        kohlenhydratePercent = Integer.parseInt(dd.format(bKohlenhydrate));
        fettPercent = Integer.parseInt(dd.format(bFett));

        proteinePB.setProgress(proteinePercent);
        kohlenhydratePB.setProgress(kohlenhydratePercent);
        fettPB.setProgress(fettPercent);

        proteineProzent.setText(proteinePercent + "%");
        kohlenhydrateProzent.setText(kohlenhydratePercent + "%");
        fettProzent.setText(fettPercent + "%");


        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting "1" fires the text watcher, so portion() or gramm() recomputes the
                // "Eins" fields for one unit before they are saved below.
                if (editText.getText().toString().isEmpty()) {
                    editText.setText("1");
                }
                ArrayList<String> KalorienArray = new ArrayList<>();


                // "#.##" keeps at most two decimals, for example 18.456 becomes 18.46.
                DecimalFormat df1 = new DecimalFormat("#.##");
                DecimalFormat df0 = new DecimalFormat("#");


                int länge = KalorienArray.size();
                System.out.println(länge);

                //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

                ArrayList<String> datenAuslesen = new ArrayList<>();
                try {
                    // The stored list defaults to an empty serialized list. On an empty list the
                    // split below yields a single empty field, and the date is taken as empty.
                    datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("datenKalorien", speichern_von_arrays.serialize(new ArrayList<>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The list prints as "[e1, e2]". After removing brackets and splitting on commas,
                // every element after the first begins with a space.
                String dateiInhalt = String.valueOf(datenAuslesen);
                dateiInhalt = dateiInhalt.replace("[", "");
                dateiInhalt = dateiInhalt.replace("]", "");

                String[] dateiInhaltArray = dateiInhalt.split(",");
                // Only the newest stored entry matters, because it holds the running totals for
                // its day.
                String letzterIndex = dateiInhaltArray[dateiInhaltArray.length - 1];
                // With a leading space the first field is empty, so the date sits at index 1 and
                // kcal, protein, fat and carbohydrates at 2, 4, 6 and 8, matching the layout
                // written further down.
                String[] letzterIndexEinträge = letzterIndex.split(" ");

                // The date uses the same dd.MM.yyyy pattern as the stored entries, so a plain
                // string comparison tells whether the newest entry is from today.
                String strDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());


                // Continue to format and save data ---------------------------------------------------------------------------------------------------------
                String analysedDate = letzterIndexEinträge.length > 1 ? letzterIndexEinträge[1] : "";
                // Keeps this meal's own kcal before today's totals are added, for the eaten-meals
                // record below.
                double kcalvorhanden = kcalEins;
                // Same day: the stored totals are added to this meal's amounts. Another day: this
                // meal starts the new day's totals on its own.
                if (strDate.equals(analysedDate)) {

                    // Example: 400 kcal now plus 1200 stored gives 1600, which the new entry
                    // carries.
                    kcalEins = kcalEins + Double.parseDouble(letzterIndexEinträge[2]);

                    proteineEins = proteineEins + Double.parseDouble(letzterIndexEinträge[4]);

                    kohlenhydrateEins = kohlenhydrateEins + Double.parseDouble(letzterIndexEinträge[8]);

                    fettEins = fettEins + Double.parseDouble(letzterIndexEinträge[6]);
                } else {
                    System.out.println("Noch nicht vorhanden");
                }

                // Swapping the comma keeps the decimal point in locales that write a comma, so the
                // next Double.parseDouble of these fields works.
                String proteineString = df1.format(proteineEins);
                proteineString = proteineString.replace(",", ".");

                String fettPString = df1.format(fettEins);
                fettPString = fettPString.replace(",", ".");

                String kohlenhydratePString = df1.format(kohlenhydrateEins);
                kohlenhydratePString = kohlenhydratePString.replace(",", ".");

                // Layout is date, kcal, then protein, fat and carbohydrates, each value followed
                // by a 0 field. kcal is cut to an int, so 245.9 is stored as 245.
                datenAuslesen.add(strDate + " " + (int) kcalEins + " 0 " + proteineString + " 0 " + fettPString + " 0 " + kohlenhydratePString + " 0");
                System.out.println(datenAuslesen.size());

                // Keeps the first entry and replaces the previous newest one. Example: [A, B] plus
                // C becomes [A, B, C], and removing index 1 leaves [A, C]. A list of one or two
                // entries just grows by the new one.
                if (datenAuslesen.size() > 2) {
                    datenAuslesen.remove(datenAuslesen.size()-2);
                }

                try {
                    // apply() writes asynchronously, and finish() at the end does not wait for it.
                    sharedPreferences.edit().putString("datenKalorien", speichern_von_arrays.serialize(datenAuslesen)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

                // Image der Speise speichern -----------------------------------------------------------------------
                ArrayList<String> Inhalt = new ArrayList<>();
                // This list records the meals eaten per day as "date picture kcal" groups.
                ArrayList<String> Inhalt1 = new ArrayList<>();
                try {
                    // An empty serialized list is the default, so a first run splits one empty
                    // field and takes the new-day branch.
                    Inhalt1 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("datenBereitsGegessen", speichern_von_arrays.serialize(new ArrayList<>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String value = String.valueOf(Inhalt1);
                value = value.replace("[", "");
                value = value.replace("]", "");

                String[] valueAsArray = value.split(",");

                // The newest entry decides whether today's record is extended or a new one is
                // started.
                String letzterIndexSpeicher = valueAsArray[valueAsArray.length - 1];

                String[] EinträgeSpeicher = letzterIndexSpeicher.split(" ");
                // This is this meal's kcal from before the day's totals were added, cut to an int.
                int kcaldrin = (int) kcalvorhanden;

                // Same day: the picture id and kcal are appended to the newest entry, so one
                // string grows as "date picture kcal picture kcal ...". Otherwise a new entry
                // starts with today's date.
                if (strDate.equals(EinträgeSpeicher[0])) {
                    letzterIndexSpeicher.replace(",", "");
                    letzterIndexSpeicher.replace("[", "");
                    letzterIndexSpeicher.replace("]", "");

                    Inhalt1.add(letzterIndexSpeicher + " " + bild + " " + kcaldrin);
                } else {
                    Inhalt1.add(strDate + " " + bild + " " + kcaldrin);
                }



                // Drops the entry before the one just added, so a list holding one entry keeps
                // holding one. Example: [X] plus Y becomes [X, Y], then [Y].
                if(Inhalt1.size() > 1){
                    Inhalt1.remove(Inhalt1.size()-2);
                }

                System.out.println(Inhalt1);


                try {
                    sharedPreferences.edit().putString("datenBereitsGegessen", speichern_von_arrays.serialize(Inhalt1)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Image der Speise speichern Ende -----------------------------------------------------------------------

                finish();
            }
        });


        // The home button closes this screen and sets the "home" flag in the shared file.
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // onResume closes this screen whenever "home" is 1 in the shared file.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        // The gear opens the settings screen and marks it active through "einstAktiv".
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(z_berechnung_kalorienzaehler.this, einstellungen.class);
                startActivity(intent);

                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        // Opens the voice input screen. onResume clears "sprachassistentText" when this screen
        // comes back.
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(z_berechnung_kalorienzaehler.this, y_sprachassistent_input.class);
                startActivity(intent);
            }
        });

        ////////////////////////////////////////////////////////////////////-----------------------------Music-Player anfang--------------------------////////////////////////////////////////////////////////////////////////////////////////
        findViewById(R.id.clMusic).setVisibility(View.GONE); // GONE heißt wird nicht mehr angezeigt und
        // The music bar starts hidden. musicPlayer() in onResume shows it when the stored play
        // flag is 1.
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE); // VISIBLE bedeutet wird angezeigt

        //////////////////////////////////////////////////////////////////////------Ende---Music Player-----------////////////////////////////////////////////////////////////////////
    }
///////////////////////////////////////////////////////////////// Music Player anfang im On Resume/////////////////////////////////////////////////////
    @Override
    protected void onResume() {
        super.onResume();
        // A local reference to the same preferences file as the field.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        sharedPreferences.edit().remove("sprachassistentText").apply();
        // The player bar is set up before the flag checks, so it runs even when the screen is
        // about to close.
        musicPlayer();
        // Either flag being 1 closes this screen on return. Nothing here resets them to 0.
        if (sharedPreferences.getInt("home", 0) == 1) {
            this.finish();
        } else if (sharedPreferences.getInt("einst", 0) == 1) {
            this.finish();
        }
    }
///////////////////////////////////////////////////////////////// Music Player Ende im On Resume/////////////////////////////////////////////////////

    public void portion() {

        // An empty field, or text that parseDouble rejects, counts as one portion.
        if (editText.getText().toString().isEmpty()) {
            // Example: with a 250 g portion, an empty field means 250 g.
            portionsMenge = 1;
        } else {
            try {
                portionsMenge = Double.parseDouble(editText.getText().toString());
            } catch (NumberFormatException e) {
                portionsMenge = 1;
            }
        }


        // Grams eaten are portion size times count, and each value scales per 100 g. Example: a
        // 250 g portion, 2 portions and 80 kcal per 100 g give 500 g and 400 kcal.
        double gramm = portion * portionsMenge;
        proteineEins = proteine / 100 * gramm;
        kohlenhydrateEins = kohlenhydrate / 100 * gramm;
        fettEins = fett / 100 * gramm;
        kcalEins = kcal / 100 * gramm;

        // The kcal label drops decimals with an int cast, so 399.9 shows as 399.
        kcalTV.setText(String.valueOf((int) kcalEins) + " kcal");
        DecimalFormat df1 = new DecimalFormat("#.##");
        proteinePRO.setText(String.valueOf(df1.format(proteineEins) + " g"));
        kohlenhydratePRO.setText(String.valueOf(df1.format(kohlenhydrateEins) + " g"));
        fettPPRO.setText(String.valueOf(df1.format(fettEins) + " g"));
    }

    public void gramm() {
        // An empty field, or text that parseDouble rejects, counts as 1 g.
        if (editText.getText().toString().isEmpty()) {
            // So an empty field shows the values for 1 g, not 0.
            grammMenge = 1;
        } else {
            try {
                grammMenge = Double.parseDouble(editText.getText().toString());
            } catch (NumberFormatException e) {
                grammMenge = 1;
            }
        }

        // Example: 150 g of a food with 12 g protein per 100 g gives 18 g.
        proteineEins = proteine / 100 * grammMenge;
        kohlenhydrateEins = kohlenhydrate / 100 * grammMenge;
        fettEins = fett / 100 * grammMenge;
        kcalEins = kcal / 100 * grammMenge;

        kcalTV.setText(String.valueOf((int) kcalEins) + " kcal");
        DecimalFormat df1 = new DecimalFormat("#.##");
        proteinePRO.setText(String.valueOf(df1.format(proteineEins) + " g"));
        kohlenhydratePRO.setText(String.valueOf(df1.format(kohlenhydrateEins) + " g"));
        fettPPRO.setText(String.valueOf(df1.format(fettEins) + " g"));
    }

    ////////////////////////////////////////////////////////////////////-----------------------------Music-Player anfang--------------------------////////////////////////////////////////////////////////////////////////////////////////

    public void musicPlayer() {
        // The stored play flag is 1 when a track was last left playing, which decides between the
        // player bar and the other layout.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE); // VISIBLE bedeutet wird angezeigt
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE); // GONE heißt wird nicht mehr angezeigt

            textViewTitel = findViewById(R.id.textView26);

            // Tapping the title opens the full player screen, but only while the play flag is 1.
            // Otherwise it shows a notice.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent einYZ = new Intent(z_berechnung_kalorienzaehler.this, zzzzzzzzzz_music_player_aufruf.class);

                        // The current player is added to the shared registry before this screen
                        // closes, so the next screen can find it.
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        startActivity(einYZ);
                        finish();
                    } else {
                        Toast.makeText(z_berechnung_kalorienzaehler.this, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!", Toast.LENGTH_LONG).show();
                    }

                }
            });


            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // For each registered player that is still playing, the most recently registered one
            // becomes mediaPlayer and gets the completion handler, so playback keeps going after
            // this screen reopens.
            for (MediaPlayer play : MediaPlayerRegistry.mList) {
                if (play != null) {
                    try {
                        if (play.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);

                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reloaded on each resume so that changes made on other screens show up.
            datenAuslesen = new ArrayList<>();
            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }


            // On an empty or missing playlist only the notice is shown, and title and url keep
            // their previous values.
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // A stored position within the list wins. Otherwise the last entry is used.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                // Example: a stored position of 7 with 5 entries is reset to 4, the last one.
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Each entry holds its fields joined by this separator string: the title is field
                // 0 and the URL field 2, and stray list brackets are stripped from both.
                String[] splitString = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = splitString[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = splitString[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(z_berechnung_kalorienzaehler.this, "Es ist ein Fehler aufgetreten!", Toast.LENGTH_SHORT).show();
            }

            // The bar always opens in the playing state with the pause icon and a play flag of 1.
            startOderStop = 0; // Musik läuft schon wieder
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView imageView6 = findViewById(R.id.imageView18);
            imageView6.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With no player held, state 0 drops through to the last branch, which builds
                    // a new player.
                    if (startOderStop == 0 && mediaPlayer != null) { // Musik spielt (soll gestoppt werden)
                        mediaPlayer.pause();
                        startOderStop = 1;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView imageView6 = findViewById(R.id.imageView18);
                        imageView6.setImageResource(R.drawable.play);
                    } else if (startOderStop == 1) { // Musik ist pausiert (soll gestartet werden)
                        mediaPlayer.start();
                        startOderStop = 0;

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView imageView6 = findViewById(R.id.imageView18);
                        imageView6.setImageResource(R.drawable.pause);
                    } else {
                        // Starts from scratch with the last playlist entry, not the saved
                        // position.
                        mediaPlayer = new MediaPlayer();
                        position = datenAuslesen.size() - 1;
                        String[] splitString = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = splitString[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = splitString[2];
                        url = url.replace("]", "");


                        try {
                            mediaPlayer.setDataSource(url);
                            // Preparation runs in the background. The track starts in onPrepared,
                            // and the button shows pause before sound begins.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            // State 2 makes the next tap take this branch again and retry.
                            startOderStop = 2;
                            ImageView imageView6 = findViewById(R.id.imageView18);
                            imageView6.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);

                        // Registered so other screens see it, then given the completion handler so
                        // playback continues.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        nextSong();


                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0; // Musik läuft schon wieder
                        ImageView imageView6 = findViewById(R.id.imageView18);
                        imageView6.setImageResource(R.drawable.pause);
                    }

                }
            });

            // Previous-track button: stops and frees the current player, then steps back one
            // entry, wrapping from the first to the last.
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

                    // Example: with 5 entries, position 0 becomes 4 and position 3 becomes 2.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = (datenAuslesen.size() - 1);
                        }
                    }

                    // The state, flag and icon are set to playing before the new track is loaded.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView6 = findViewById(R.id.imageView18);
                    imageView6.setImageResource(R.drawable.pause);

                    // Reads the entry at the new position. An empty playlist makes this get throw.
                    String[] splitString = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splitString[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = splitString[2];
                    url = url.replace("]", "");


                    // neuen Song starten __________________
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    } catch (IOException e) {
                        // If the URL cannot be set, it skips one more entry back and tries once. A
                        // second failure shows the play icon.
                        e.printStackTrace();

                        // The player whose data source failed is freed before a new one is built
                        // for the entry one further back.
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

                        // The same wrap as above, from 0 to the last entry.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position = position - 1;
                            } else {
                                position = (datenAuslesen.size() - 1);
                            }
                        }

                        startOderStop = 0;
                        imageView6 = findViewById(R.id.imageView18);
                        imageView6.setImageResource(R.drawable.pause);

                        splitString = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = splitString[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = splitString[2];
                        url = url.replace("]", "");


                        // neuen Song starten __________________
                        mediaPlayer = new MediaPlayer();
                        // Second attempt. If this also fails, state 2 and the play icon tell the
                        // user nothing is playing.
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            startOderStop = 2;
                            imageView6.setImageResource(R.drawable.play);
                            return;
                        }
                        // Ende neuen Song starten __________________
                    }
                    System.out.println(url);

                    // Only reached when one of the attempts set a source, so the registry holds
                    // the player that is loading.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The position is saved so the next resume opens on this track.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });
            // Next-track button: mirrors the previous button but steps forward, wrapping from the
            // last entry to the first.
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

                    // Example: with 5 entries, position 4 becomes 0 and position 1 becomes 2.
                    if (datenAuslesen != null) {
                        if (position < datenAuslesen.size() - 1) {
                            position = position + 1;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView imageView6 = findViewById(R.id.imageView18);
                    imageView6.setImageResource(R.drawable.pause);

                    String[] splitString = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splitString[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = splitString[2];
                    url = url.replace("]", "");


                    // neuen Song starten __________________
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On failure the entry one further on is tried, with the same wrap.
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

                        // Example: a failure at position 4 of 5 retries at 0.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position = position + 1;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        imageView6 = findViewById(R.id.imageView18);
                        imageView6.setImageResource(R.drawable.pause);

                        splitString = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = splitString[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = splitString[2];
                        url = url.replace("]", "");


                        // neuen Song starten __________________
                        mediaPlayer = new MediaPlayer();
                        // Second attempt. A further failure leaves state 2 and the play icon.
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            startOderStop = 2;
                            imageView6.setImageResource(R.drawable.play);
                            return;
                        }
                        // Ende neuen Song starten __________________
                    }
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // The completion handler goes onto the new player so the playback mode applies
                    // when it finishes.
                    nextSong();
                }
            });


        } else {
            findViewById(R.id.clMusic).setVisibility(View.GONE); // GONE heißt wird nicht mehr angezeigt und
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE); // VISIBLE bedeutet wird angezeigt
        }
    }

    /**
     * Attaches to the current mediaPlayer a handler that runs once its track ends. Each branch
     * that starts a track calls this method again, so the handler moves to every new player.
     */
    public void nextSong() {

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer completedPlayer) {
                // The mode is read at the end of every track, so a change made in the meantime
                // applies to the next step: 0 plays back toward the first entry and stops, 1 does
                // the same but wraps, 2 repeats the same entry.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);


                if (wiedergabe == 0) {
                    // The handler releases the player held in the field, not the one passed to the
                    // callback.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }


                    if (datenAuslesen != null) {
                        // A next track exists only when position is at least 1 and inside the
                        // list. Example: position 3 plays 2, then 1, then 0, then stops.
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

                    // info was set just above. It is 1 only when an earlier entry was chosen.
                    if (info == 1) {

                        // neuen Song starten __________________
                        String[] splitString = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = splitString[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = splitString[2];
                        url = url.replace("]", "");


                        // prepareAsync starts the track in onPrepared. A failed data source is
                        // only printed, and the handler is still attached.
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Ende neuen Song starten __________________
                        System.out.println(url);

                        // Registered and saved like a manual track change, so the bar and other
                        // screens stay in step.
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                        nextSong();
                    } else {
                        // KEIN NÄCHSTER SONG

                        startOderStop = 2; // Keine Songs mehr, Music Player bereit
                        // Clearing the flag makes the next musicPlayer() show the other layout
                        // instead of the player bar.
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView imageView6 = findViewById(R.id.imageView18);
                        imageView6.setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    // Mode 1 also steps back one entry, but the first entry wraps to the last, so
                    // playback never stops by itself.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        if (position > 0) {
                            position = position - 1;
                        }
                    }


                    // Example: with 5 entries, position 0 continues at 4.
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position = position - 1;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    // An empty playlist makes this get throw inside the callback.
                    String[] splitString = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splitString[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = splitString[2];
                    url = url.replace("]", "");


                    // neuen Song starten __________________
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Ende neuen Song starten __________________
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    // Re-attaching keeps the loop going through every following track.
                    nextSong();
                } else if (wiedergabe == 2) {
                    // Mode 2 keeps the position, so the same entry is prepared again in a new
                    // player.
                    mediaPlayer.release();

                    // The title and URL are read again from the list, so a playlist changed at
                    // this index plays the new entry.
                    String[] splitString = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = splitString[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = splitString[2];
                    url = url.replace("]", "");


                    // neuen Song starten __________________
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                player.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Ende neuen Song starten __________________
                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();


                    // The repeat continues until the stored mode changes or the player is stopped.
                    nextSong();
                }

            }
        });

    }

    //////////////////////////////////////////////////////////////////////------Ende---Music Player-----------////////////////////////////////////////////////////////////////////////
}
