/*
 * Records one money entry from the form: an incoming amount, or an outgoing one stored with a
 * minus sign. While audio is flagged as playing, it also shows a small player bar that steps
 * through a stored track list. The weiter button checks the two text fields and calls einnahme or
 * ausgabe. Each of these reads the serialized "finanzen" list, appends one ###-separated entry,
 * writes the list back, adds to "finanzen_dauerauftrag" when the switch is on, and moves on to
 * b_zzz_haushaltsbuch_en. onResume calls musicPlayer to wire the bar, and nextSong re-arms a
 * completion listener on each new MediaPlayer so that playback follows the stored repeat mode.
 * State shared with other screens lives in the "com.ixmenix.new_app" preferences and in
 * MediaPlayerRegistry.mList.
 */
package com.ixmenix.inture_finally;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The entry type and the standing-order choice live only in fields of this instance and are read
 * when the weiter button calls einnahme or ausgabe.
 */
public class b_zzz_haushaltsbuch_hinzufuegen_en extends AppCompatActivity {

    /**
     * 0 books an incoming amount and 1 an outgoing one. As an int field it starts at 0, which
     * matches the "From:" hint and icon set in onCreate. The weiter button treats every value
     * other than 0 as outgoing.
     */
    int wasIstAusgewaehlt;
    Button einnahmeButton;
    Button ausgabeButton;
    EditText vonOderAnEditText;
    EditText zahlenEditText;
    /**
     * Set to 1 or 0 by the switch listener and 0 until the switch is first toggled; einnahme and
     * ausgabe write the standing-order list only when it is 1.
     */
    int dauerauftrag;
    /**
     * Holds the serialized lists, the navigation flags and the player flags used throughout this
     * class; musicPlayer reassigns it to the same file.
     */
    SharedPreferences sharedPreferences;
    ImageView home;
    ImageView einstellungen;
    ImageView imageView;

    //das sind alles Varibalen und Objekte, die ich später alle benötige

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_zzz_haushaltsbuch_hinzufuegen_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Mode 0 equals MODE_PRIVATE, so this is the same file that musicPlayer and onResume open
        // again.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app",0);

        // The views with ids immer and monat act as the two tabs; their backgrounds are swapped in
        // the click listeners to show which entry type is active.
        einnahmeButton = findViewById(R.id.immer);
        ausgabeButton = findViewById(R.id.monat);
        imageView = findViewById(R.id.imageView6);

        vonOderAnEditText = findViewById(R.id.editText5);
        zahlenEditText = findViewById(R.id.editText6);

        //zwei Eingabefelder: wie viel und von wem/an wen

        Switch switchB = findViewById(R.id.switch1);
        switchB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    dauerauftrag = 1; //1 = Schalter aktiv, 0 = Schalter nicht aktiv
                }else{
                    dauerauftrag = 0;
                }
            }
        });

        //das alles war für den Switch, der bestimmt, ob der Dauerauftrag-Modus aktiviiert ist

        vonOderAnEditText.setHint("From:"); //am Anfang ist Einnahme ausgewählt
        imageView.setImageResource(R.drawable.person_von_icon);
        // Switching tabs only changes the hint, the icon and the two tab backgrounds. Text already
        // typed stays in both fields and is booked under the newly chosen type.
        einnahmeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                wasIstAusgewaehlt = 0;
                vonOderAnEditText.setHint("From:");
                imageView.setImageResource(R.drawable.person_von_icon);
                findViewById(R.id.immer).setBackgroundResource(R.drawable.taskleiste); //mache ich so, dass in der Taskleiste ein Element an oder aus ist
                //undzwar In
                findViewById(R.id.monat).setBackgroundResource(R.drawable.taskleiste_dunkel); //Out
            }
        });
        ausgabeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                wasIstAusgewaehlt = 1;
                vonOderAnEditText.setHint("To:");
                imageView.setImageResource(R.drawable.person_ab_icon);
                findViewById(R.id.immer).setBackgroundResource(R.drawable.taskleiste_dunkel);
                findViewById(R.id.monat).setBackgroundResource(R.drawable.taskleiste);
            }
        });

        // Both branches run the same emptiness check. An empty name or amount only prints to the
        // console, so nothing is saved and nothing appears on screen. Whether the amount is a
        // valid number is checked later, inside einnahme or ausgabe.
        findViewById(R.id.weiter).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(wasIstAusgewaehlt == 0){
                    if(vonOderAnEditText.getText().toString().isEmpty()) {
                        System.out.println("EditText ist leer");
                    }else{
                        if(zahlenEditText.getText().toString().isEmpty()) {
                            System.out.println("EditText ist leer");
                        }else {
                            einnahme();
                        }
                    }
                }else{
                    if(vonOderAnEditText.getText().toString().isEmpty()) {
                        System.out.println("EditText ist leer");
                    }else{
                        if(zahlenEditText.getText().toString().isEmpty()) {
                            System.out.println("EditText ist leer");
                        }else{
                            ausgabe();
                        }
                    }
                }
            }
        });

        home = findViewById(R.id.home);
        // Closes this screen and then sets "home" to 1. onResume of this class finishes whenever
        // it finds that flag at 1, and this class never clears it.
        home.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();

                //diesen Befehl führt die Datei aus, wenn ich den Hauptbildschirm öffnen will
                //Dann schreibe ich den Integer in den SharedPreferences

                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Opens b_einstellungen_en on top of this screen, which stays on the back stack,
                // and records the "einstAktiv" flag.
                Intent intent = new Intent(b_zzz_haushaltsbuch_hinzufuegen_en.this, b_einstellungen_en.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply(); //diesen Befehl führt die Datei aus, wenn ich auf Einstellungen klicke
            }
        });

        // Opens b_y_sprachassistent_input_en. When this screen returns to the front, onResume
        // removes the "sprachassistentText" key.
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_zzz_haushaltsbuch_hinzufuegen_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // Starts with the player bar hidden and the normal bar shown. onResume runs after onCreate
        // and swaps the two when the player flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }

    /**
     * Track list for the player bar, filled by musicPlayer. einnahme and ausgabe declare a local
     * list of the same name, so their finance data never reaches this field.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Appends name###amount###day.month.year###month.year to "finanzen". With the switch on, it
     * also appends name###amount###month.year to "finanzen_dauerauftrag". It ends by starting
     * b_zzz_haushaltsbuch_en and finishing, so the form does not stay on the back stack.
     */
    public void einnahme(){

        // Both patterns use the device locale. The second string keeps only month and year, and
        // that is the last field of the entry and the only date field in a standing-order entry.
        String richtigesDatum = "dd.MM.yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(richtigesDatum, Locale.getDefault());
        Date heute = new Date();
        String datum = sdf.format(heute); //datum speichert jetzt das aktuelle Datum

        String richtigesDatu = "MM.yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(richtigesDatu, Locale.getDefault());
        Date heut = new Date();
        String dat = sdf1.format(heut); //dat ist in diesem Fall nur Monat und Jahr, also z.B. 10.2019

        // A missing key yields the serialized empty list as the default. If deserializing throws,
        // this empty list is kept, and the save below then replaces the stored list with a
        // one-item list.
        ArrayList<String> datenAuslesen = new ArrayList<>();
        try {
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        String Zahl;
        String werVonOderAn;

        werVonOderAn = vonOderAnEditText.getText().toString(); //von wem oder an wem das Geld geht

        String zahl = zahlenEditText.getText().toString(); //wie viele Euro

        // Entering "3,456" becomes "3.456", which is parsed as 3.456 and formatted by "#.##" as
        // "3.46". An input of "10,00" ends up as "10", because "#.##" drops trailing zeros. Input
        // with no digits, or with more than one separator, is refused with a message.
        zahl = zahl.replace(",", "."); //das mache ich deshalb, weil man im Deutschen mt Komma und im Englischen mit Punkten rechnet

        Double korrZahl;
        try {
            korrZahl = Double.valueOf(zahl);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter a valid amount!", Toast.LENGTH_SHORT).show();
            return;
        }
        DecimalFormat df = new DecimalFormat("#.##");
        // Replacing a comma here turns a comma decimal separator produced by the default locale
        // into a dot, so the stored amount has the same form as on devices that use a dot.
        Zahl = df.format(korrZahl).replace(",", "."); //dieD Zahl direkt zu String machen

        // Only an entry added to an empty list gets a leading space; every later entry starts
        // directly with the name.
        if(datenAuslesen.size()== 0) {
            datenAuslesen.add(" " + werVonOderAn + "###" + Zahl + "###" + datum + "###" + dat); //alle Felder, die abzuspeichern sind
        }else{
            datenAuslesen.add(werVonOderAn + "###" + Zahl + "###" + datum + "###" + dat); //alle Felder, die abzuspeichern sind
        }

        // apply writes to disk in the background, but it updates the in-memory preferences at
        // once, so the activity started below already sees the new entry.
        try {
            sharedPreferences.edit().putString("finanzen", speichern_von_arrays.serialize(datenAuslesen)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The amount is parsed a second time from the same field text. This cannot throw here,
        // because the identical string was already parsed without error above.
        if(dauerauftrag == 1){

            ArrayList<String> datenAuslesen1 = new ArrayList<>();
            try {
                datenAuslesen1 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen_dauerauftrag", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            String Zahl1;
            String werVonOderAn1;

            werVonOderAn1 = vonOderAnEditText.getText().toString(); //von wem oder an wem das Geld geht

            String zahl1 = zahlenEditText.getText().toString(); //wie viele Euro

            zahl1 = zahl1.replace(",", "."); //das mache ich deshalb, weil man im Deutschen mit Komma und im Englischen mit Punkten rechnet

            Double korrZahl1 = Double.valueOf(zahl1);
            DecimalFormat df1 = new DecimalFormat("#.##");
            Zahl1 = df1.format(korrZahl1).replace(",", "."); //dieD Zahl direkt zu String machen

            // Both branches append the same string, so standing-order entries from this method
            // never get a leading space, even in an empty list.
            if(datenAuslesen1.size() > 0) {
                datenAuslesen1.add(werVonOderAn1 + "###" + Zahl1 + "###" + dat); //alle Felder, die abzuspeichern sind
            }else{
                datenAuslesen1.add(werVonOderAn1 + "###" + Zahl1 + "###" + dat); //alle Felder, die abzuspeichern sind
            }

            try {
                sharedPreferences.edit().putString("finanzen_dauerauftrag", speichern_von_arrays.serialize(datenAuslesen1)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Always continues to b_zzz_haushaltsbuch_en, whichever screen opened this one; only the
        // back key looks at the launch extra.
        Intent intent = new Intent(this, b_zzz_haushaltsbuch_en.class);
        startActivity(intent);
        finish();
    }


    /**
     * Books an outgoing amount the same way einnahme does, but puts a minus before the amount in
     * both lists. For example, "12,5" becomes 12.5 and is stored as name###-12.5###…, with the
     * same date fields.
     */
    public void ausgabe(){

        String richtigesDatum = "dd.MM.yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(richtigesDatum, Locale.getDefault());
        Date heute = new Date();
        String datum = sdf.format(heute); //datum speichert jetzt das aktuelle Datum

        String richtigesDatu = "MM.yyyy";
        SimpleDateFormat sdf1 = new SimpleDateFormat(richtigesDatu, Locale.getDefault());
        Date heut = new Date();
        String dat = sdf1.format(heut); //dat ist in diesem Fall nur Monat und Jahr, also z.B. 10.2019

        // As in einnahme, a failed read leaves this empty list in place, and the save below
        // replaces the stored list.
        ArrayList<String> datenAuslesen = new ArrayList<>();
        try {
            datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        String Zahl;
        String werVonOderAn;

        werVonOderAn = vonOderAnEditText.getText().toString(); //von wem oder an wem das Geld geht

        // A comma is taken as the decimal point, and the locale's comma from DecimalFormat too.
        Double korrZahl;
        try {
            korrZahl = Double.parseDouble(zahlenEditText.getText().toString().replace(",", ".")); //wie viele Euro
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter a valid amount!", Toast.LENGTH_SHORT).show();
            return;
        }
        DecimalFormat df = new DecimalFormat("#.##");
        Zahl = df.format(korrZahl).replace(",", "."); //dieD Zahl direkt zu String machen

        //und das Minus stellt nun die Ausgabe dar
        if(datenAuslesen.size() > 0) {
            // The branch order is reversed compared with einnahme, but the result is the same:
            // only an entry added to an empty list starts with a space.
            datenAuslesen.add(werVonOderAn + "###-" + Zahl + "###" + datum + "###" + dat); //alle Felder, die abzuspeichern sind
        }else{
            datenAuslesen.add(" " + werVonOderAn + "###-" + Zahl + "###" + datum + "###" + dat); //alle Felder, die abzuspeichern sind
        }

        try {
            sharedPreferences.edit().putString("finanzen", speichern_von_arrays.serialize(datenAuslesen)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The amount is parsed again from the same field text as above. It cannot fail at this
        // point, because that parse already succeeded.
        if(dauerauftrag == 1){

            ArrayList<String> datenAuslesen1 = new ArrayList<>();
            try {
                datenAuslesen1 = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen_dauerauftrag", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e1) {
                e1.printStackTrace();
            }


            String werVonOderAn1;

            werVonOderAn1 = vonOderAnEditText.getText().toString(); //von wem oder an wem das Geld geht

            Double korrZahl1 = Double.parseDouble(zahlenEditText.getText().toString().replace(",", ".")); //wie viele Euro
            DecimalFormat df1 = new DecimalFormat("#.##");
            String Zahl1 = df1.format(korrZahl1).replace(",", "."); //dieD Zahl direkt zu String machen

            if(datenAuslesen1.size() == 0) {

                // Standing-order expenses have the three fields of income ones:
                // name###-amount###MM.yyyy. Only the first entry in this list gets the leading space.
                datenAuslesen1.add(" " + werVonOderAn1 + "###-" + Zahl1 + "###" + dat); //alle Felder, die abzuspeichern sind

            }else{

                datenAuslesen1.add(werVonOderAn1 + "###-" + Zahl1 + "###" + dat); //alle Felder, die abzuspeichern sind

            }

            try {
                sharedPreferences.edit().putString("finanzen_dauerauftrag", speichern_von_arrays.serialize(datenAuslesen1)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }


        // Like einnahme, this continues to b_zzz_haushaltsbuch_en and finishes this screen.
        Intent intent = new Intent(this, b_zzz_haushaltsbuch_en.class);
        startActivity(intent);
        finish();
    }

    /**
     * On the back key, the "welcheActivityHaushaltsbuch" launch extra picks the next screen: 0 or
     * a missing extra opens b_zzz_haushaltsbuch_en, and any other value opens
     * b_zzz_haushaltsbuch_monat_en. The key event is still passed to the superclass afterwards,
     * for back and for every other key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == android.view.KeyEvent.KEYCODE_BACK){


            if(getIntent().getIntExtra("welcheActivityHaushaltsbuch", 0) == 0){
                Intent intent = new Intent(b_zzz_haushaltsbuch_hinzufuegen_en.this, b_zzz_haushaltsbuch_en.class);
                startActivity(intent);
                finish();
            }else{
                Intent intent1 = new Intent(b_zzz_haushaltsbuch_hinzufuegen_en.this, b_zzz_haushaltsbuch_monat_en.class);
                startActivity(intent1);
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs each time this screen comes to the front. It clears "sprachassistentText", refreshes
     * the player bar, and then finishes if "home" or "einst" is 1. musicPlayer runs before that
     * check, so the bar is wired even when the screen is about to close.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // This local variable shadows the field but opens the same file, so both see the same
        // stored values.
        SharedPreferences sharedPreferences;
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app",0);
        sharedPreferences.edit().remove("sprachassistentText").apply();
        musicPlayer();
        if(sharedPreferences.getInt("home", 0) == 1){
            finish(); //führe mich aus der Activity raus, wenn die Zahl 1 ist
        }else if(sharedPreferences.getInt("einst", 0) == 1){
            finish();
        }
    }

    RelativeLayout sprachasisstentBTN;
    /**
     * Bar state, set to 0 each time musicPlayer shows the bar. nextSong sets it to 2 when playback
     * in mode 0 runs past index 0.
     */
    int startOderStop;
    TextView textViewTitel;
    String titel;
    /**
     * Index into datenAuslesen for the current track. It is saved as "positionMusicPlayerSP" after
     * track changes, and musicPlayer starts from the saved value on the next resume.
     */
    int position;
    /**
     * The player this bar controls. Every track change replaces it with a new instance, which is
     * also added to MediaPlayerRegistry.mList; this class only adds to that list.
     */
    MediaPlayer mediaPlayer;
    String url;
    /**
     * Repeat mode, read from "positionMusicPlayerWiedergabe" when a track ends. 0 walks back to
     * index 0 and stops there, 1 wraps around without end, and 2 replays the current track.
     */
    int wiedergabe;
    /**
     * Set only in mode 0 of nextSong: 1 when an earlier track exists to play, 0 when playback must
     * stop.
     */
    int info;

    /**
     * Shows and wires the player bar only while "musicPlayerPauseUndPlay" is 1; otherwise it
     * restores the normal bar. It takes over a registered player that is still playing, loads the
     * "music_player" track list, and shows the title at the stored position. Because it runs on
     * every onResume, it replaces all bar listeners each time and resets the bar to the playing
     * state.
     */
    public void musicPlayer(){

        int musicPlayerPauseUndPlay = sharedPreferences.getInt("musicPlayerPauseUndPlay", 0);
        if(musicPlayerPauseUndPlay == 1){
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            //Wenn grad Musik gespielt wird

            textViewTitel = findViewById(R.id.textView26);

            // The flag is checked again at click time because the play button may have cleared it
            // since this listener was set. The current player is added to the registry before this
            // screen finishes, so the opened screen can find it there.
            textViewTitel.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {

                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1){
                        Intent intent = new Intent(b_zzz_haushaltsbuch_hinzufuegen_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(b_zzz_haushaltsbuch_hinzufuegen_en.this, "You can only change the view when the music is playing!", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // MODE_PRIVATE is 0, so this reopens the same file used in onCreate and stores it in
            // the field again.
            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

            int u = 0;
            // The loop variable shadows the field. For each registered player that is playing, the
            // field takes the last registered player and nextSong attaches the completion listener
            // to it. isPlaying on an already released player throws IllegalStateException, which
            // the catch absorbs so the loop goes on over older entries.
            for (MediaPlayer mediaPlayer : MediaPlayerRegistry.mList) {

                if(mediaPlayer != null){
                    try {
                        if (mediaPlayer.isPlaying()) {
                            //Wenn grad noch Musik spielt, hole ich mir das letzte MediaPlayer-Objekt aus der Liste

                            u = MediaPlayerRegistry.mList.size() - 1;
                            this.mediaPlayer = MediaPlayerRegistry.mList.get(u);
                            nextSong();

                        }


                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }

            datenAuslesen = new ArrayList<>();
            try {
                // A missing key falls back to the serialized empty list, which leads to the toast
                // below.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The fallback index is the last entry, also for a stored position beyond the
                // list.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }

                // Each stored track is one string split on this separator: field 0 is the title,
                // with "[" removed, and field 2 is the URL, with "]" removed. Field 1 is not used
                // here.
                String[] aufteilen = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = aufteilen[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = aufteilen[2];
                url = url.replace("]", "");
            }else{
                Toast.makeText(b_zzz_haushaltsbuch_hinzufuegen_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // This branch always shows the bar as playing with the pause icon and writes the
            // matching flag, even if the player had been paused before the screen was left.
            startOderStop = 0;
            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply(); //zeigt an, dass die Musik grad spielt

            ImageView imageView = findViewById(R.id.imageView18);
            imageView.setImageResource(R.drawable.pause);

            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // startOderStop is 0 while playing and 1 while paused. Any other value, set
                    // by nextSong when playback ends or when no player exists, falls into the restart branch. The
                    // stored "musicPlayerPauseUndPlay" flag mirrors this state for other screens.
                    if (startOderStop == 0) {
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                            startOderStop = 1;
                        } else {
                            startOderStop = 2;
                        }
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply(); //zeigt an, dass die Musik nicht spielt
                        //der SharedPreferenctInt wird in musicPlayer in dieser Datei abgefragt

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);


                    } else if(startOderStop == 1){
                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply(); //die Musik wird abgespielt

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);

                    }else{

                        mediaPlayer = new MediaPlayer();

                        // After playback has ended, the restart always begins at the last list
                        // entry, and position moves there.
                        position = datenAuslesen.size() - 1;
                        String[] aufteilen = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = aufteilen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = aufteilen[2];
                        url = url.replace("]", "");
                        // prepareAsync returns at once, and the listener starts playback when
                        // preparation finishes. If setDataSource throws, the player is released
                        // and the bar stays stopped with the play icon, so the next press tries
                        // the restart again.
                        try {
                            mediaPlayer.setDataSource(url);

                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
                                @Override
                                public void onPrepared(MediaPlayer media) {
                                    media.start();
                                }
                            });

                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                            startOderStop = 2;
                            ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                            return;
                        }



                        System.out.println(url);

                        // The new player is registered and the position is saved before nextSong
                        // attaches the listener that continues after this track.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();

                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply(); //zeigt an, dass die Musik spielt

                        startOderStop = 0;

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.pause);

                    }
                }
            });


            // Previous button. It stops and releases the current player, steps one entry back and
            // wraps from the first entry to the last, then plays that entry. For example, position
            // 0 in a list of 5 becomes 4.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener(){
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
                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] aufteilen = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = aufteilen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = aufteilen[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    // If the URL cannot be set, the failed player is released and the position
                    // steps back once more, so one unreadable track is skipped. If that second
                    // attempt also fails, the bar stops with the play icon and returns before
                    // anything is registered.
                    try {
                        mediaPlayer.setDataSource(url);

                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {


                            @Override
                            public void onPrepared(MediaPlayer media) {

                                media.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();

                        if(mediaPlayer != null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else{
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

                        imageView.setImageResource(R.drawable.pause);

                        String[] aufteilen4 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = aufteilen4[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = aufteilen4[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);

                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer media) {

                                    media.start();
                                }
                            });
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
                            return;
                        }
                    }


                    System.out.println(url);

                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    // The removal and the put are applied in order, so the saved value ends up as
                    // the new position.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();

                    nextSong();
                }
            });

            // Next button, the mirror of the previous button. It steps forward and wraps from the
            // last entry to index 0; for example, position 4 in a list of 5 becomes 0. A failing
            // URL skips one more entry forward before giving up.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener(){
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
                    if (datenAuslesen != null) {
                        if (position < datenAuslesen.size() - 1) {
                            position++;
                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();

                    ImageView imageView = findViewById(R.id.imageView18);
                    imageView.setImageResource(R.drawable.pause);

                    String[] aufteilen5 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = aufteilen5[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = aufteilen5[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);

                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer media) {

                                media.start();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();

                        if(mediaPlayer != null){
                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                            mediaPlayer.release();
                        }else{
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

                        imageView.setImageResource(R.drawable.pause);

                        String[] aufteilen3 = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = aufteilen3[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = aufteilen3[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);

                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer media) {

                                    media.start();
                                }
                            });
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            startOderStop = 2;
                            imageView.setImageResource(R.drawable.play);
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

        }else{
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only attaches a completion listener to the current mediaPlayer and starts no track itself.
     * Every track started from that listener calls nextSong again, so each new player gets its own
     * listener and playback goes on from track to track without deepening the call stack.
     * mediaPlayer must be non-null when this is called.
     */
    public void nextSong(){

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override

            public void onCompletion(MediaPlayer mp) {
                // The repeat mode is read at the moment a track ends, so a change stored elsewhere
                // applies from the next transition on.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);

                // Mode 0 walks toward index 0: the next track is position - 1. For example, from
                // position 2 it plays 1 and then 0, and after index 0 it stops. The position <
                // size test also stops playback when the stored index lies outside the list.
                if (wiedergabe == 0) {
                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else{
                        position--;
                    }

                    if (datenAuslesen != null) {
                        if (position-1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position--;

                                info = 1;
                            }else{
                                info = 0;
                            }
                        }else{
                            info = 0;
                        }
                    }

                    if(info == 1) {
                        String[] aufteilen = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = aufteilen[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = aufteilen[2];
                        url = url.replace("]", "");

                        mediaPlayer = new MediaPlayer();

                        try {
                            mediaPlayer.setDataSource(url);

                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {


                                @Override
                                public void onPrepared(MediaPlayer media) {

                                    media.start();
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
                        // State 2 sends the next press of the play button into its restart branch,
                        // which starts again at the last list entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView imageView = findViewById(R.id.imageView18);
                        imageView.setImageResource(R.drawable.play);
                    }
                    //Dieser Fall ist für "nicht wiederholen"

                }else if(wiedergabe == 1){
                    if(mediaPlayer != null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }else if(position > 0){
                        position--;
                    }

                    if (datenAuslesen != null) {
                        if (position > 0) {
                            position--;
                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    String[] aufteilen = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = aufteilen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = aufteilen[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);

                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {


                            @Override
                            public void onPrepared(MediaPlayer media) {

                                media.start();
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
                    mediaPlayer.release();

                    String[] aufteilen = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = aufteilen[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = aufteilen[2];
                    url = url.replace("]", "");

                    mediaPlayer = new MediaPlayer();

                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer media) {
                                media.start();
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
