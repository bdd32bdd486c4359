/*
 * Lets the user write a note with a title, body and one of eleven colours, and appends it to the
 * "notizen" list in SharedPreferences when the back key is pressed. The same screen hosts a small
 * music bar. When the shared flag "musicPlayerPauseUndPlay" is 1, it reads the "music_player"
 * list, shows the current title, and plays entries by URL through MediaPlayer, with pause/play,
 * back and forward buttons. A completion handler chains the tracks. The fields mediaPlayer,
 * position, datenAuslesen, textViewTitel and startOderStop are shared by all click handlers and by
 * nextSong, so musicPlayer, which runs from onResume, must fill them before any of those handlers
 * fire. Navigation flags in the same preference file make this screen close itself when it is
 * resumed after "home" or "einst" was set.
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

public class zzzz_notizen_hinzufuegen extends AppCompatActivity {

    String Nachricht;
    String Titel;
    EditText titel3;
    EditText nachricht;
    /**
     * Entries of the "music_player" list, loaded in musicPlayer. Each entry is split on the
     * separator string, with index 0 as the title and index 2 as the URL.
     */
    ArrayList<String> datenAuslesen;
    /**
     * Result flag of the stepping logic in completion mode 0. A value of 1 means an earlier entry
     * exists and should be played; 0 means playback stops.
     */
    int info;
    int p;
    /**
     * Index into datenAuslesen of the track the bar is showing. It is saved as
     * "positionMusicPlayerSP" after every change, so the next musicPlayer call resumes from the
     * same entry.
     */
    int position;
    ImageView home;
    ImageView einstellungen;
    SharedPreferences sharedPreferences;
    /**
     * Set once in onCreate, so a note keeps the date the screen was opened, even if it is saved
     * later.
     */
    String datum_Zeit;
    RelativeLayout sprachasisstentBTN;
    /**
     * Player the bar controls. Every skip or auto-advance releases it and replaces it with a new
     * instance, which is also appended to MediaPlayerRegistry.mList.
     */
    MediaPlayer mediaPlayer;

    /**
     * Drawable resource id of the chosen colour. It is stored as a plain integer inside the note
     * record, and onCreate preselects R.drawable.blau.
     */
    int farbe;

    ImageView upAndDown;
    /**
     * Open/closed counter for the colour panel. 0 means hidden, so the next arrow tap shows the
     * panel and raises the counter to 1.
     */
    int vi;

    //Audio Start/Stop Button
    int startOderStop;
    /**
     * Title text of the current track, taken from field 0 of its entry with every "[" removed.
     */
    String titel;
    /**
     * Stream or file location handed to setDataSource, taken from field 2 of the entry with every
     * "]" removed.
     */
    String url;

    TextView textViewTitel;
    /**
     * Playback mode read from "positionMusicPlayerWiedergabe" each time a track completes. 0 steps
     * toward index 0 and stops there, 1 steps down and wraps to the last entry, and 2 repeats the
     * same entry.
     */
    int wiedergabe;



    /**
     * Builds the editor: it hides the colour panel, marks blue as selected, wires the swatch,
     * navigation and voice buttons, and hides the music bar until onResume decides whether to show
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzzz_notizen_hinzufuegen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//Anpassungen an Geräte

        // Same preference file that the navigation flags, the note list and the music state are
        // kept in, so this screen and the others share state through it.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app",Context.MODE_PRIVATE);

        titel3 = findViewById(R.id.editText10);
        nachricht = findViewById(R.id.notiz);


        // Day and month are two digits and the year four digits, separated by dots. The pattern
        // uses the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String formatteddatum = sdf.format(new Date());
        datum_Zeit=formatteddatum;

        // Hidden at start to match vi = 0, so the first arrow tap opens the panel.
        findViewById(R.id.relativeLayout4).setVisibility(View.GONE);//Farben auswahl
        upAndDown = findViewById(R.id.iv);

        upAndDown.setImageResource(R.drawable.down);
        upAndDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the panel: 0 opens it and shows the up arrow, and any other value closes
                // it and shows the down arrow.
                if(vi == 0){
                    findViewById(R.id.relativeLayout4).setVisibility(View.VISIBLE);
                    vi +=1;
                    upAndDown.setImageResource(R.drawable.up);
                }
                else{
                    findViewById(R.id.relativeLayout4).setVisibility(View.GONE);
                    vi -=1;
                    upAndDown.setImageResource(R.drawable.down);
                }
            }
        });

        // The first swatch container gets the check mark because farbe starts as blue, which keeps
        // the mark and the stored colour in agreement.
        findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
        farbe = R.drawable.blau;




        // Every swatch handler follows the same order. It clears all marks, marks its own
        // container, stores its drawable id in farbe, and closes the panel through color().
        // Clearing first keeps exactly one mark visible.
        findViewById(R.id.blau).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allesAufTranzperent();
                findViewById(R.id.rl1).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.blau;
                color();
            }
        });

        findViewById(R.id.gruen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allesAufTranzperent();
                findViewById(R.id.rl2).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.gruen;
                color();
            }
        });

        findViewById(R.id.rot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allesAufTranzperent();
                findViewById(R.id.rl3).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.rot;
                color();
            }
        });

        findViewById(R.id.pink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allesAufTranzperent();
                findViewById(R.id.rl4).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.pink;
                color();
            }
        });

        findViewById(R.id.gelb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allesAufTranzperent();
                // The yellow swatch marks its container with harken_schwarz, as the white one
                // does, while the other swatches use harken.
                findViewById(R.id.rl5).setBackgroundResource(R.drawable.harken_schwarz);
                farbe=R.drawable.gelb;
                color();
            }
        });

        findViewById(R.id.lila).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allesAufTranzperent();
                findViewById(R.id.rl6).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.lila;
                color();
            }
        });

        findViewById(R.id.braun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allesAufTranzperent();
                findViewById(R.id.rl7).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.braun;
                color();
            }
        });

        findViewById(R.id.orange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allesAufTranzperent();
                findViewById(R.id.rl8).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.orange;
                color();
            }
        });

        findViewById(R.id.weiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allesAufTranzperent();
                findViewById(R.id.rl9).setBackgroundResource(R.drawable.harken_schwarz);
                farbe=R.drawable.weiss;
                color();
            }
        });


        findViewById(R.id.schwarz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allesAufTranzperent();
                findViewById(R.id.rl10).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.schwarz;
                color();
            }
        });


        findViewById(R.id.grau).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allesAufTranzperent();
                findViewById(R.id.rl11).setBackgroundResource(R.drawable.harken);
                farbe=R.drawable.grau;
                color();
            }
        });





        // Leaves without calling daten(). Only the back key path stores the typed note.
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {//Home Intend aufrufen
            @Override
            public void onClick(View view) {
                finish();
                // Raising "home" makes this screen finish in onResume when it is shown again.
                sharedPreferences.edit().putInt("home",1).apply();
            }
        });

        //// ZAHNRÄDER

        einstellungen = findViewById(R.id.zahnrad);
        // Opens the settings screen and raises "einstAktiv". The note is not saved on this path.
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(zzzz_notizen_hinzufuegen.this, einstellungen.class);//Einstellungen Intend aufrufen
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv",1).apply();
            }
        });


        // Opens the voice input screen. onResume removes "sprachassistentText" when this screen
        // comes back.
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(zzzz_notizen_hinzufuegen.this, y_sprachassistent_input.class);//Sprachassistent Intend aufrufen
                startActivity(intent);
            }
        });



        // Default state is the normal bar. musicPlayer swaps in the music bar only when the play
        // flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);

    }
    /**
     * Appends one note record to the stored "notizen" list and writes the whole list back. It is
     * called only from onKeyDown before finish().
     */
    public void daten(){
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            // A missing key falls back to a serialized empty list. If deserializing throws an
            // IOException, the empty list created above is kept, and the write below then stores
            // only this one note.
            arrayList = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("notizen",speichern_von_arrays.serialize(new ArrayList<>())));
        } catch (IOException e) {
            e.printStackTrace();
        }


        // An empty title is saved as "Titel", while an empty body is saved as an empty string, so
        // the record always has four fields.
        if (titel3.getText().toString().isEmpty()){
            Titel = "Titel";
        }else {
            Titel = titel3.getText().toString();
        }

        if (nachricht.getText().toString().isEmpty()){
            Nachricht = "";
        }else {
            Nachricht = nachricht.getText().toString();
        }
        // The record is title, body, colour id and date joined with the same separator that the
        // music entries use. For example, title "A", body "B", colour id 7 and date D give "A" sep
        // "B" sep "7" sep D. New notes go to the end of the list.
        arrayList.add(Titel + "~a#ü#ü#y~" + Nachricht + "~a#ü#ü#y~" + farbe + "~a#ü#ü#y~" + datum_Zeit);
        System.out.println(arrayList);
        try {
            sharedPreferences.edit().putString("notizen",speichern_von_arrays.serialize(arrayList)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Clears the check mark from all eleven swatch containers, rl1 through rl11. Swatch handlers
     * call it before marking their own container.
     */
    public void allesAufTranzperent(){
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

    /**
     * Back key with repeat count 0 (the first press, not a held repeat) saves the note and
     * finishes. super still runs afterwards, so the default back handling also happens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            daten();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs each time the screen comes to the front. It removes the voice text, rebuilds the music
     * bar from the stored state, and then closes the screen if a navigation flag asks for it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        sharedPreferences.edit().remove("sprachassistentText").apply();
        // This local variable shadows the field but opens the same file, so the flag checks below
        // see the same values.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        musicPlayer();

        // When "home" or "einst" is 1, this screen finishes right after resuming. That lets a flag
        // raised elsewhere unwind the stack through this screen.
        if(sharedPreferences.getInt("home",0) == 1){

            finish();
        }
        else if(sharedPreferences.getInt("einst",0) == 1){

            finish();
        }
    }

    /**
     * Shows and wires the music bar only while "musicPlayerPauseUndPlay" is 1. Otherwise it shows
     * the normal bar and leaves the player fields untouched.
     */
    public void musicPlayer(){
        if(this.sharedPreferences.getInt("musicPlayerPauseUndPlay",0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);

            //Textview Titel start
            textViewTitel = findViewById(R.id.textView26);
            // Tapping the title opens the full player screen only while the play flag is still 1.
            // The current player is registered first, so that screen can find it.
            textViewTitel.setOnClickListener(new View.OnClickListener() {//Textview playing now
                @Override
                public void onClick(View view) {

                    if(sharedPreferences.getInt("musicPlayerPauseUndPlay",0) == 1) {
                        final Intent intent = new Intent(zzzz_notizen_hinzufuegen.this, zzzzzzzzzz_music_player_aufruf.class);
                        MediaPlayerRegistry.mList.add(mediaPlayer);

                        startActivity(intent);
                        finish();
                    }else {
                        Toast.makeText(zzzz_notizen_hinzufuegen.this,"Du kannst die Ansicht nur wechseln, wenn die Musik läuft!",Toast.LENGTH_LONG).show();
                    }
                }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            //Textview Titel end


            for(MediaPlayer mPlayer: MediaPlayerRegistry.mList) {//Musik
                // The loop goes through every registered player. When any one of them is playing,
                // the bar takes the last registered player as its own and attaches the completion
                // chain to it, whichever entry was found playing.
                if(mPlayer != null) {
                    try {
                        // isPlaying can throw on a released player, so the call is wrapped, and
                        // the loop moves on to the next entry.
                        if (mPlayer.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size()-1);
                            nextSong();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }


            datenAuslesen = new ArrayList<>();
            try {
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }


            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // The saved index defaults to the last entry and is clamped back to the last entry
                // when it is out of range. For example, with 3 entries and a stored 5, position
                // becomes 2.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Field 1 of the entry is not used here. The split needs at least three fields, or
                // text[2] fails.
                final String[] text = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = text[0];
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = text[2];
                url = url.replace("]", "");
            }else {
                // On an empty or unreadable list, the title view keeps its layout text, and
                // datenAuslesen stays empty for the buttons.
                Toast.makeText(zzzz_notizen_hinzufuegen.this,"Es ist ein Fehler aufgetreten!",Toast.LENGTH_SHORT).show();
            }
            // The bar starts in the playing state: state 0, flag 1 and the pause icon.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView playOrPause = findViewById(R.id.imageView18);
            playOrPause.setImageResource(R.drawable.pause);
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {//Button Start/Stop
                @Override
                public void onClick(View view) {

                    // startOderStop drives this button. 0 with a player pauses it, and 1 resumes
                    // the same player. Any other case, such as 2 after a stop or a failed load,
                    // builds a new player.
                    if(startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView playOrPause = findViewById(R.id.imageView18);
                        playOrPause.setImageResource(R.drawable.play);
                    }else if (startOderStop == 1) {

                        mediaPlayer.start();
                        startOderStop = 0;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        ImageView playOrPause = findViewById(R.id.imageView18);
                        playOrPause.setImageResource(R.drawable.pause);

                    }else {
                        // A rebuilt player always starts from the last entry of the list, not from
                        // the saved position.
                        mediaPlayer = new MediaPlayer();

                        position = datenAuslesen.size() - 1;
                        final String[] text = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = text[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = text[2];
                        url = url.replace("]", "");

                        try {
                            // setDataSource throws IOException for a source it refuses. Playback
                            // starts only in onPrepared, after the asynchronous prepare finishes.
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
                            // On a refused source, the new player is released and the button is
                            // left in state 2 with the play icon. The next tap therefore tries the
                            // rebuild again.
                            mediaPlayer.release();
                            startOderStop = 2;
                            ImageView playOrPause = findViewById(R.id.imageView18);
                            playOrPause.setImageResource(R.drawable.play);
                            return;
                        }
                        System.out.println(url);
                        // Registering the player, saving the index and attaching the completion
                        // chain keep it in line with the players started by the skip buttons.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        nextSong();


                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                        startOderStop = 0;
                        ImageView playOrPause = findViewById(R.id.imageView18);
                        playOrPause.setImageResource(R.drawable.pause);

                    }
                }
            });




            // Back button: it releases the current player, steps one entry down, and wraps from
            // index 0 to the last entry. For example, with 4 entries, position 0 becomes 3 and
            // position 2 becomes 1.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {//Button zurück
                @Override
                public void onClick(View view) {


                    //Stop old In MediaPlayerRegistry
                    if (mediaPlayer != null) {

                        try {
                            // stop throws IllegalStateException when the player has not reached a
                            // state that allows stopping, such as during prepare. The exception is
                            // caught so that release still runs.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();

                    }

                    if (datenAuslesen != null) {
                        if (position > 0) {

                            position = position - 1;

                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }

                    // The UI and the flag are set to playing before loading, because the new
                    // player starts by itself once it is prepared.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView playOrPause = findViewById(R.id.imageView18);
                    playOrPause.setImageResource(R.drawable.pause);

                    String[] text = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = text[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = text[2];
                    url = url.replace("]", "");


                    // A new player is needed because the old one was released just above.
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
                        // If the data source is refused, the next entry in the same direction is
                        // tried once. A second failure stops there and shows the play icon.
                        e.printStackTrace();

                        if (mediaPlayer != null) {

                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();

                        }else{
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
                        playOrPause.setImageResource(R.drawable.pause);

                        text = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = text[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = text[2];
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

                        } catch (IOException e2) {
                            e2.printStackTrace();
                            startOderStop = 2;
                            playOrPause.setImageResource(R.drawable.play);
                            return;
                        }


                    }

                    System.out.println(url);
                    // Runs for both the first load and the retry, so whichever player ends up
                    // loading is registered and its index is saved.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    // This saved index is the one musicPlayer reads back on the next resume.
                    sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();
                    nextSong();
                }
            });

            // Forward button: it releases the current player, steps one entry up, and wraps from
            // the last entry to 0. For example, with 4 entries, position 3 becomes 0.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {//Button vor
                @Override
                public void onClick(View view) {

                    //Stop old In MediaPlayerRegistry
                    if (mediaPlayer != null) {

                        try {
                            // Same guard as the back button: a failed stop is caught, so release
                            // always follows.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.release();

                    }

                    if (datenAuslesen != null) {
                        if (position < datenAuslesen.size()-1) {

                            position = position + 1;

                        } else {
                            position = 0;
                        }
                    }

                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView playOrPause = findViewById(R.id.imageView18);
                    playOrPause.setImageResource(R.drawable.pause);

                    String[] text = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = text[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = text[2];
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
                        // On a refused source, it skips one more entry forward and tries once
                        // more. A second refusal leaves state 2 and shows the play icon.
                        e.printStackTrace();

                        if (mediaPlayer != null) {

                            try {
                                mediaPlayer.stop();
                            } catch (IllegalStateException e2) {
                                e2.printStackTrace();
                            }
                            mediaPlayer.release();

                        }else{
                            position = position + 1;
                        }

                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size()-1) {

                                position = position + 1;

                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;
                        playOrPause.setImageResource(R.drawable.pause);

                        text = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = text[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = text[2];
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

                        } catch (IOException e2) {
                            e2.printStackTrace();
                            startOderStop = 2;
                            playOrPause.setImageResource(R.drawable.play);
                            return;
                        }


                    }

                    System.out.println(url);
                    // The player that ends up loaded is registered, and its index is saved for the
                    // next musicPlayer call.
                    MediaPlayerRegistry.mList.add(mediaPlayer);

                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();
                    nextSong();
                }
            });
        }else {

            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches the completion handler to the current player. Each branch that starts a new player
     * calls nextSong again, so every track in the chain gets the same handler, and the mode is
     * reread at each completion.
     */
    public void nextSong(){
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {

                // The mode is read at completion time, so changing it elsewhere takes effect at
                // the next track end.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe",0);

                // Mode 0 walks toward index 0 and stops after it. For example, from position 2 it
                // plays 1, then 0, and after 0 finishes it sets state 2, flag 0 and the play icon.
                if (wiedergabe == 0) {

                    //Stop old In MediaPlayerRegistry
                    if (mediaPlayer != null) {

                        mediaPlayer.stop();
                        mediaPlayer.release();

                    }else{
                        position = position - 1;
                    }

                    if (datenAuslesen != null) {
                        // position - 1 < 0 means the finished track was index 0, so there is
                        // nothing earlier to play. A position at or beyond the list size also
                        // stops playback.
                        if (position - 1 < 0) {
                            info = 0;
                        } else if (position < datenAuslesen.size()) {

                            position = position - 1;
                            info = 1;
                        } else {
                            info = 0;
                        }
                    }

                    // The next player is built, registered, saved and chained like the ones the
                    // skip buttons start. An IOException here is only printed.
                    if (info == 1) {
                        final String[] text = datenAuslesen.get(position).split("~a#ü#ü#y~");

                        titel = text[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = text[2];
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

                    } else {
                        // State 2 makes the next pause/play tap rebuild a player from the last
                        // entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();

                        ImageView playOrPause = findViewById(R.id.imageView18);
                        playOrPause.setImageResource(R.drawable.play);
                    }
                }else if (wiedergabe == 1) {

                    //Stop old In MediaPlayerRegistry
                    if (mediaPlayer != null) {

                        mediaPlayer.stop();
                        mediaPlayer.release();

                    }else{
                        if(position>0){
                            position = position - 1;
                        }
                    }



                    if (datenAuslesen != null) {
                        // Same wrap as the back button, so the playback order matches manual back
                        // steps.
                        if (position > 0) {

                            position = position - 1;

                        } else {
                            position = datenAuslesen.size() - 1;
                        }
                    }


                    final String[] text = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = text[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = text[2];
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
                    mediaPlayer.release();

                    final String[] text = datenAuslesen.get(position).split("~a#ü#ü#y~");

                    titel = text[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = text[2];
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
                    sharedPreferences.edit().putInt("positionMusicPlayerSP",position).apply();
                    nextSong();
                }
            }
        });
    }
    /**
     * Closes the colour panel after a swatch is picked. The panel is open with vi at 1, so
     * decrementing returns vi to 0, and the next arrow tap opens it again.
     */
    public void color(){
        findViewById(R.id.relativeLayout4).setVisibility(View.GONE);
        vi -=1;
        upAndDown.setImageResource(R.drawable.down);
    }
}
