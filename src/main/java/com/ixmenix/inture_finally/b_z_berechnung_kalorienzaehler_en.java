/*
 * Shows one food's nutrition for an amount the user enters, adds it to the day's intake in shared
 * preferences, and hosts a small music player bar. onCreate parses the per-100 values and the
 * portion size from the intent and fills the macro share bars once. It also wires the spinner and
 * the text field so that each change reruns portion() or gramm(); these set the scaled fields that
 * the save button reads. Saving merges the portion into the stored day totals under
 * "datenKalorien", appends it to "datenBereitsGegessen" and closes the screen. onResume runs
 * musicPlayer(), which rebuilds the player bar from the stored playlist and the shared registry,
 * while nextSong() attaches a completion listener to each new player so that playback continues
 * according to the stored mode.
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
 * All state lives in fields that the listeners created in onCreate and musicPlayer() share, so the
 * order in which the callbacks fire decides which values they see.
 */
public class b_z_berechnung_kalorienzaehler_en extends AppCompatActivity {
    /**
     * The per-100 values and the portion size are parsed from the intent once. The *Eins fields
     * hold the amounts for the current input; portion() or gramm() rewrite them on every spinner
     * or text change, and the save button reads them.
     */
    double portion, kcal, proteine, fett, kohlenhydrate, gramAmount, portionAmount, kcalEins, proteineEins, fettEins, kohlenhydrateEins;
    /**
     * portionOderGramm is 0 when the first spinner entry is chosen and 1 for grams. pr, ko and f
     * hold the rounded macro percentages set in onCreate.
     */
    int portionOderGramm, pr, ko, f;
    ProgressBar proteinePB, kohlenhydratePB, fettPB;
    Spinner portionSpinner;
    EditText editText;
    TextView kcalTV, textViewTitel;
    ImageView imageView, home, einstellungen;
    TextView proteinePRO, kohlenhydratePRO, fettPPRO, proteineProzent, kohlenhydrateProzent, fettProzent;
    RelativeLayout sprachasisstentBTN;
    SharedPreferences sharedPreferences;

    MediaPlayer mediaPlayer;
    /**
     * startOderStop is the play button state: 0 playing, 1 paused with a player to resume, 2 no
     * usable player, so the next press builds one. position indexes datenAuslesen; wiedergabe and
     * info are set while a finished track is handled in nextSong().
     */
    int bild, wiedergabe, pendingCount, info, position, startOderStop;
    String titel, url;
    /**
     * Playlist entries read from the "music_player" preference; fields 0 and 2 of each entry,
     * split on a fixed separator, are the title and the URL.
     */
    ArrayList<String> datenAuslesen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_z_berechnung_kalorienzaehler_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // onResume, the save button, the navigation buttons and the player code all read and write
        // this one preferences store, so every flag and log here lives in the same file.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // Joins the "werte" list into one space-separated string: the list form "[250, 10, 30, 8,
        // 40]" loses its brackets and commas and becomes "250 10 30 8 40". The list needs at least
        // five numeric entries without inner spaces, or the parsing below throws or shifts fields.
        String a = String.valueOf(getIntent().getStringArrayListExtra("werte")).replace("[", "").replace("]", "").replace(",", "");
        // Falls back to a fixed drawable when no thumbnail extra is sent; the same id is later
        // written into the eaten-food log.
        bild = getIntent().getIntExtra("thumbnail", R.drawable.provisorisch);
        imageView = findViewById(R.id.imageView11);
        imageView.setImageResource(bild);
        // The fields come in a fixed order: kcal, fat, carbohydrates, protein, then portion size,
        // all per 100 except the last.
        String[] werte = a.split(" ");
        System.out.println(Arrays.toString(werte));
        kcal = Double.parseDouble(werte[0]);
        proteine = Double.parseDouble(werte[3]);
        kohlenhydrate = Double.parseDouble(werte[2]);
        fett = Double.parseDouble(werte[1]);
        portion = Double.parseDouble(werte[4]);


        // Spinner position 0 is the food's own portion label from the intent, and position 1 is
        // "gram"; the listener maps these positions to portionOderGramm.
        portionSpinner = findViewById(R.id.spinner5);
        ArrayList<String> list = new ArrayList<String>();
        list.add(getIntent().getStringExtra("spinnerBezeichnung"));
        list.add("gram");
        ArrayAdapter a3 = new ArrayAdapter(b_z_berechnung_kalorienzaehler_en.this, R.layout.spinner_aussehen_eins, list);
        a3.setDropDownViewResource(R.layout.spinner_aussehen_eins);
        portionSpinner.setAdapter(a3);

        portionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> spinner, View container, int position, long id) {
                // Choosing an entry both stores the mode and recomputes at once, so the shown
                // values switch without any new input.
                if (position == 0) {
                    portionOderGramm = 0;
                    portion();
                } else {
                    portionOderGramm = 1;
                    gramm();
                }
            }

            public void onNothingSelected(AdapterView<?> spinner) {
            }
        });

        editText = findViewById(R.id.editText19);
        // Every keystroke recomputes through the current mode, so the scaled fields always match
        // the text when the save button reads them.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        // This macro total is the base for the percentage bars. A food with none of the three
        // (water) divides by 1 instead of 0 and shows 0 % each.
        double k = proteine + kohlenhydrate + fett;
        if (k == 0) k = 1;

        // With a maximum of 100, each bar's progress is the macro's whole-number share of the
        // three macros' gram total.
        proteinePB.setMax(100);
        kohlenhydratePB.setMax(100);
        fettPB.setMax(100);

        // DecimalFormat "#" rounds to whole numbers half-to-even. Example: protein 8, carbs 30,
        // fat 10 give a total of 48 and shares 16.67, 62.5 and 20.83, shown as 17, 62 and 21. The
        // shares are fixed for the food and do not change with the amount.
        DecimalFormat f = new DecimalFormat("#");
        double proteineAnteil = (proteine * 100) / k;
        double kohlenhydrateAnteil = (kohlenhydrate * 100) / k;
        double fettAnteil = (fett * 100) / k;
        pr = Integer.parseInt(f.format(proteineAnteil));
        ko = Integer.parseInt(f.format(kohlenhydrateAnteil));
        this.f = Integer.parseInt(f.format(fettAnteil));

        proteinePB.setProgress(pr);
        kohlenhydratePB.setProgress(ko);
        fettPB.setProgress(this.f);

        proteineProzent.setText(pr + "%");
        kohlenhydrateProzent.setText(ko + "%");
        fettProzent.setText(this.f + "%");


        // The save button writes the current portion into two logs and closes the screen. It
        // relies on kcalEins and the other scaled fields that portion() or gramm() last set.
        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires the text watcher, which recomputes for an amount of 1; this gives
                // the same values an empty field already produced.
                if (editText.getText().toString().isEmpty()) {
                    editText.setText("1");
                }
                ArrayList<String> oldArray;
                DecimalFormat f1 = new DecimalFormat("#.##");
                DecimalFormat f = new DecimalFormat("#");
                oldArray = new ArrayList<>();
                System.out.println(oldArray.size());
                ArrayList<String> daten = new ArrayList<>();
                try {
                    // A missing key falls back to a serialized empty list; if deserializing throws
                    // IOException, daten stays the empty list created above.
                    daten = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("datenKalorien", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // This rebuilds the last stored entry from the list's toString form. With two or
                // more entries the last one follows ", ", so after splitting on "," it starts with
                // a space, and split(" ") yields an empty field 0. The offsets below rely on that:
                // 1 is the date, 2 kcal, 4 protein, 6 fat and 8 carbohydrates. An empty list
                // leaves only one empty field, so the date is taken as empty.
                String[] data1 = daten.toString().replace("[", "").replace("]", "").split(",");
                String oldCalory = data1[data1.length - 1];
                String[] daten1 = oldCalory.split(" ");
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
                String formattedDate = dateFormat.format(new Date());
                String datum = daten1.length > 1 ? daten1[1] : "";
                // calories of this portion alone, before the day's total is added
                double kcalPortion = kcalEins;
                // Only an entry from today is merged. Example: a stored 1200 kcal plus a 150 kcal
                // portion stores 1350. Protein, carbs and fat are added the same way from their
                // offsets.
                if (formattedDate.equals(datum)) {
                    kcalEins += Double.parseDouble(daten1[2]);

                    proteineEins += Double.parseDouble(daten1[4]);

                    kohlenhydrateEins += Double.parseDouble(daten1[8]);

                    fettEins += Double.parseDouble(daten1[6]);
                } else {
                    System.out.println("Not yet available");
                }
                // The decimal separator may be a comma in the default locale; it is replaced
                // because a comma would split the entry apart when the list's toString is split on
                // "," on the next save.
                String analyse1 = f1.format(proteineEins).replace(",", ".");
                String analyse2 = f1.format(fettEins).replace(",", ".");
                String analyse6 = f1.format(kohlenhydrateEins).replace(",", ".");
                // Entry layout: date, whole kcal, then protein, fat and carbohydrates, each value
                // followed by a "0" field. The parsing offsets above depend on this layout, and
                // the cast cuts 1350.8 kcal to 1350.
                daten.add(formattedDate + " " + (int) kcalEins + " 0 " + analyse1 + " 0 " + analyse2 + " 0 " + analyse6 + " 0");
                System.out.println(daten.size());
                // The list never grows beyond two entries: the first stored entry stays, and from
                // the third save on each save replaces the second one with the new entry.
                if(daten.size()>2) {
                    daten.remove(daten.size() - 2);
                }
                try {
                    sharedPreferences.edit().putString("datenKalorien", speichern_von_arrays.serialize(daten)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                ArrayList<String> textDerVergangenheit1 = new ArrayList<>();
                ArrayList<String> bereitsGegessen = new ArrayList<>();
                try {
                    // Same load pattern as above: a missing key or an IOException leaves an empty
                    // list.
                    bereitsGegessen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("datenBereitsGegessen", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // With the single entry this log keeps, the text after the split is that whole
                // entry, so its first space-separated field is its date.
                String text = bereitsGegessen.toString().replace("[", "").replace("]", "");
                String[] data2 = text.split(",");
                String textEins = data2[data2.length - 1];
                String datum1 = textEins.split(" ")[0];
                // A same-day entry grows by an image id and kcal pair per portion, for example
                // "date 123 150" followed by " 456 80". On a new day the entry restarts with just
                // the date and this portion.
                if (formattedDate.equals(datum1)) {
                    String newString = textEins.replace(",", "");
                    String newString0 = newString.replace("[", "");
                    String newString1 = newString0.replace("]", "");
                    // kcalPortion is used instead of kcalEins because kcalEins may already include
                    // the day's total added above.
                    bereitsGegessen.add(newString1 + " " + bild + " " + (int) kcalPortion);
                } else {
                    bereitsGegessen.add(formattedDate + " " + bild + " " + (int) kcalPortion);
                }
            // Removing the element before the new one keeps this log at exactly one entry, the
            // newest.
            if (bereitsGegessen.size()>1) {
                bereitsGegessen.remove(bereitsGegessen.size() - 2);
            }
                System.out.println(bereitsGegessen);
                try {
                    sharedPreferences.edit().putString("datenBereitsGegessen", speichern_von_arrays.serialize(bereitsGegessen)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Closes only after both preference writes have been queued with apply().
                finish();
            }
        });
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "home" flag stays set; onResume of this screen finishes whenever it is 1.
                finish();
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });


        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent s = new Intent(b_z_berechnung_kalorienzaehler_en.this, b_einstellungen_en.class);
                startActivity(s);
                // Marks the settings screen as active in the shared store; onResume here checks
                // "einst", not this key.
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent l = new Intent(b_z_berechnung_kalorienzaehler_en.this, b_y_sprachassistent_input_en.class);
                startActivity(l);
            }
        });

        // The music bar is hidden by default; musicPlayer() in onResume shows it again when the
        // playing flag is set.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This local reads the same preferences file as the field.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
        // Clears any voice-assistant text that is still stored each time this screen comes to the
        // front.
        sharedPreferences.edit().remove("sprachassistentText").apply();
        // musicPlayer() runs before the finish checks, so the player bar is rebuilt even when the
        // screen is about to close.
        musicPlayer();
        // Either flag closes the screen on resume; neither is reset here, so the flag stays set
        // until other code clears it.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else {
            if (sharedPreferences.getInt("einst", 0) == 1) {
                finish();
            }
        }
    }

    /**
     * Scales the per-100 values by amount × portion size. Empty input, or text that does not
     * parse as a double, counts as 1 portion. Example: 250 kcal per 100, portion size 30 and amount 2
     * give menge 60 and kcalEins 150.
     */
    public void portion() {
        if (editText.getText().toString().isEmpty()) {
            portionAmount = 1;
        } else {
            try {
                portionAmount = Double.parseDouble(editText.getText().toString());
            } catch (NumberFormatException e) {
                portionAmount = 1;
            }
        }
        // menge is the total weight in the unit of the per-100 values.
        double menge = portionAmount * portion;
        proteineEins = ((proteine / 100) * menge);
        kohlenhydrateEins = ((kohlenhydrate / 100) * menge);
        fettEins = ((fett / 100) * menge);

        kcalEins = (kcal / 100) * menge;

        // The cast truncates, so 150.9 kcal shows as "150 kcal".
        kcalTV.setText(String.valueOf((int) (kcalEins)) + " kcal");

        // "#.##" rounds half-to-even to at most two decimals and drops trailing zeros, so 7.50
        // shows as "7.5" and 7.00 as "7", with the locale's separator.
        DecimalFormat f = new DecimalFormat("#.##");



        proteinePRO.setText(f.format(proteineEins) + " g");
        kohlenhydratePRO.setText(f.format(kohlenhydrateEins) + " g");
        fettPPRO.setText(f.format(fettEins) + " g");

    }

    /**
     * Applies the same scaling, with the entered amount taken directly as grams; empty or
     * unparsable input counts as 1 g. Example: 80 g of a food with 250 kcal per 100 gives 200 kcal.
     */
    public void gramm() {
        if (editText.getText().toString().isEmpty()) {
            gramAmount = 1;
        } else {
            try {
                gramAmount = Double.parseDouble(editText.getText().toString());
            } catch (NumberFormatException e) {
                gramAmount = 1;
            }
        }

        // Here the entered number itself is the weight, so 80 g of 10 g fat per 100 gives 8 g.
        proteineEins = ((proteine / 100) * gramAmount);
        kohlenhydrateEins = ((kohlenhydrate / 100) * gramAmount);
        fettEins = ((fett / 100) * gramAmount);

        kcalEins = (kcal / 100) * gramAmount;
        kcalTV.setText(String.valueOf((int) (kcalEins)) + " kcal");

        DecimalFormat f = new DecimalFormat("#.##");


        proteinePRO.setText(f.format(proteineEins) + " g");
        kohlenhydratePRO.setText(f.format(kohlenhydrateEins) + " g");
        fettPPRO.setText(f.format(fettEins) + " g");
    }

    public void musicPlayer() {
        // A stored 1 means playback is running; only then is the bar shown and wired, otherwise
        // the default layout is restored.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            // Tapping the title opens the full player only while the flag still says playing; the
            // check runs at tap time, not when the listener is set.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                        Intent l = new Intent(b_z_berechnung_kalorienzaehler_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        // The current player is added to the shared registry before leaving, so
                        // the next screen can find it there.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(l);
                        finish();
                    } else {
                        Toast.makeText(b_z_berechnung_kalorienzaehler_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
            // For any registered player that is still playing, this takes the registry's last
            // element, not necessarily the one checked, and attaches the completion chain to it.
            for (MediaPlayer s : MediaPlayerRegistry.mList) {
                if (s != null) {
                    try {
                        if (s.isPlaying()) {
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
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Playback resumes at the stored position, or at the last entry if none is stored
                // or the stored one is beyond the list.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Fields 0 and 2 of the split are the title and the URL; the brackets are removed
                // because the list's toString form may have left them on the first or last entry.
                String[] b1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = b1[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = b1[2];
                url = url.replace("]", "");
            } else {
                Toast.makeText(this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }
            // The bar starts in the playing state and sets the flag, matching the condition that
            // brought the code here.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView iv = findViewById(R.id.imageView18);
            iv.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State 0 pauses; without a player it moves to state 2 so that the next press
                    // builds one. Either way the flag drops to 0 and the play icon shows.
                    if (startOderStop == 0) {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            startOderStop = 1;
                        } else {
                            startOderStop = 2;
                        }
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView ff = findViewById(R.id.imageView18);
                        ff.setImageResource(R.drawable.play);
                    } else {
                        if (startOderStop == 1) {
                            mediaPlayer.start();
                            startOderStop = 0;
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                            ImageView ff = findViewById(R.id.imageView18);
                            ff.setImageResource(R.drawable.pause);
                        } else {
                            // From state 2 a new player is built for the playlist's last entry,
                            // not the stored position.
                            mediaPlayer = new MediaPlayer();
                            position = datenAuslesen.size() - 1;
                            String[] b1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                            titel = b1[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            url = b1[2];
                            url = url.replace("]", "");
                            try {
                                mediaPlayer.setDataSource(url);
                                // Preparation is asynchronous; the track starts in onPrepared, and
                                // the flag and icon are set right away.
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();
                                    }
                                });
                            } catch (IOException e) {
                                // If setting the URL fails, the new player is released and the
                                // button stays in state 2 with the play icon, and nothing is
                                // registered.
                                e.printStackTrace();
                                mediaPlayer.release();
                                startOderStop = 2;
                                ImageView ff = findViewById(R.id.imageView18);
                                ff.setImageResource(R.drawable.play);
                                return;
                            }
                            System.out.println(url);
                            // Registering the player makes it visible to other screens, and
                            // nextSong() attaches the completion chain to it.
                            MediaPlayerRegistry.mList.add(mediaPlayer);
                            nextSong();
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                            startOderStop = 0;
                            ImageView ff = findViewById(R.id.imageView18);
                            ff.setImageResource(R.drawable.pause);
                        }
                    }
                }
            });
            // Previous button: stops and releases the current player, then steps one entry back,
            // wrapping from 0 to the last entry. Example: with 5 entries, position 0 goes to 4.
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
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }


                    // The playing state and pause icon are set before loading, so a quick press of
                    // play/pause during preparation sees state 0.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView ff = findViewById(R.id.imageView18);
                    ff.setImageResource(R.drawable.pause);
                    String[] b1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = b1[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = b1[2];
                    url = url.replace("]", "");
                    // Each track change builds a fresh player; the released one is not reused.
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
                        // If the URL is rejected, this skips one more entry back and tries once
                        // more; a second failure shows the play icon.
                        e.printStackTrace();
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
                        ImageView ffy = findViewById(R.id.imageView18);
                        ffy.setImageResource(R.drawable.pause);
                        String[] b2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = b2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = b2[2];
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
                        } catch (IOException e3) {
                            e3.printStackTrace();
                            startOderStop = 2;
                            ffy.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    // After success or the second try, the new player is registered, the position
                    // is saved for the next resume and the completion chain is attached.
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();

                }
            });
            // Next button: the mirror of the previous button, stepping forward and wrapping from
            // the last entry to 0. Example: with 5 entries, position 4 goes to 0.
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
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }


                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView ff = findViewById(R.id.imageView18);
                    ff.setImageResource(R.drawable.pause);
                    String[] b1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = b1[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = b1[2];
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
                        // If the URL is rejected, this skips one more entry forward and tries once
                        // more; a second failure shows the play icon.
                        e.printStackTrace();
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


                        startOderStop = 0;
                        ImageView ffy = findViewById(R.id.imageView18);
                        ffy.setImageResource(R.drawable.pause);
                        String[] b2 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = b2[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = b2[2];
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
                        } catch (IOException e4) {
                            e4.printStackTrace();
                            startOderStop = 2;
                            ffy.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    // Same final steps as the previous button: register the player, save the
                    // position and attach nextSong() to it.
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
     * Attaches a completion handler to the current mediaPlayer. Each branch that starts a new
     * track calls nextSong() again, so the handler moves from player to player and playback chains
     * without a loop.
     */
    public void nextSong() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read when each track ends, so a change saved elsewhere takes effect
                // at the next track end.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 walks toward index 0 and stops at the start without wrapping.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }

                    if (datenAuslesen != null) {
                        // Moves back only when a lower index exists and the current one is in
                        // range. Example: position 3 plays 2, while position 0 sets info to 0 and
                        // stops playback.
                        if ((position - 1 >= 0)) {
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

                    // info decides between playing the lower entry and stopping; when the list is
                    // null it keeps its earlier value.
                    if (info == 1) {
                        String[] b1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = b1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = b1[2];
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
                        // Re-attaching here makes the new track's completion trigger this handler
                        // again.
                        nextSong();
                    } else {
                        // The end of the list leaves the bar in state 2 with the flag cleared, so
                        // the next play press rebuilds from the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView ff = findViewById(R.id.imageView18);
                        ff.setImageResource(R.drawable.play);
                    }
                } else {
                    // Mode 1 also steps back but wraps, so after index 0 the last entry plays and
                    // the list repeats. Example: with 5 entries, 0 goes to 4.
                    if (wiedergabe == 1) {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        } else {
                            if (position > 0) {
                                position--;
                            }
                        }
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }
                        String[] b1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = b1[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = b1[2];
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
                    } else {
                        // Mode 2 replays the same position on a fresh player, repeating one track
                        // until the mode changes.
                        if (wiedergabe == 2) {
                            // The finished player is released without stop(), unlike the other
                            // modes.
                            mediaPlayer.release();
                            String[] b1 = datenAuslesen.get(position).split("~a#ü#ü#y~");
                            titel = b1[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            url = b1[2];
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
                }
            }
        });
    }


}
