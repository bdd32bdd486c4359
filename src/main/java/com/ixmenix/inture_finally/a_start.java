/*
 * Splash screen that fades in an image and books any monthly standing orders that are due into the
 * finance list. After 1.5 s it opens the German or the English main screen, depending on the
 * device language. Both lists are kept as serialized strings in one SharedPreferences file.
 * onCreate reads them, changes them in memory and writes them back before the timer starts.
 * onDestroy cancels the timer, so a splash that has been closed does not launch the next screen.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class a_start extends AppCompatActivity {

    Intent intent;



    ImageView iv;

    SharedPreferences sharedPreferences;
    float h;
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_start);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        iv = findViewById(R.id.imageView19);
        // Fades the image from whatever alpha the layout gives it up to fully opaque over 500 ms;
        // a ViewPropertyAnimator starts on its own without a start() call.
        iv.animate().alpha(1f).setDuration(500);
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        ArrayList<String> finanzen = new ArrayList<>();
        try {
            // The default value is an empty list serialized the same way, so on first run
            // deserialize gets a valid string and returns an empty list; if an IOException is
            // thrown, the empty list created above is kept.
            finanzen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }


        ArrayList<String> finanzen_dauerauftrag = new ArrayList<>();
        try {
            finanzen_dauerauftrag = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen_dauerauftrag", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }


        //die Daueraufträge
        String dauerauftrag_eingespeichernes_jahr;



        //die dauerauftrags Variablen

        String monat_jahr = new SimpleDateFormat("MM.yyyy", Locale.getDefault()).format(new Date());
        // monat_jahr (MM.yyyy) is compared with the month each standing order stores as last
        // booked, and the full date is stored on the new booking.
        String gesamt_datum = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());

        if(finanzen_dauerauftrag.size()>0){
            // Standing orders are stored as type###amount###MM.yyyy, and toString joins them as
            // "[a, b]". Stripping the brackets and splitting on commas gives one string per order,
            // at the same index as in the list.
            String alle_dauerauftraege = finanzen_dauerauftrag.toString().replace("[", "").replace("]", "");
            String[] alle_splits = alle_dauerauftraege.split(",");
            for(int i = 0; i<alle_splits.length; i++){
                String[] dasdas = alle_splits[i].split("###");
                // The third field is the month the order was last booked. For example, an order
                // last booked the month before differs from monat_jahr and is booked again now,
                // while one already booked this month is skipped.
                dauerauftrag_eingespeichernes_jahr = dasdas[2];
                if(monat_jahr.equals(dauerauftrag_eingespeichernes_jahr)){
                    System.out.println("Monat schon vergeben");
                }else{
                    // trim drops the space the ", " join puts before every order but the first,
                    // which the set below would otherwise store again, one more each month.
                    String type = dasdas[0].trim();
                    String zahl = dasdas[1];
                    System.out.println(zahl);
                    // A booking gets four fields, type###amount###dd.MM.yyyy###MM.yyyy. The
                    // order's stored month is then moved to the current one, so a second launch in
                    // the same month adds nothing.
                    finanzen.add(type + "###" + zahl + "###" + gesamt_datum + "###" + monat_jahr);
                    finanzen_dauerauftrag.set(i, type +"###"+ zahl+"###"+monat_jahr);

                }
            }
            System.out.println(finanzen);
            try {
                // Both lists are written back only when at least one standing order exists;
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                sharedPreferences.edit().putString("finanzen", speichern_von_arrays.serialize(finanzen)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                sharedPreferences.edit().putString("finanzen_dauerauftrag", speichern_von_arrays.serialize(finanzen_dauerauftrag)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.out.println(finanzen_dauerauftrag);
        }


        Locale current = Locale.getDefault();

        // Only the language code "de" selects MainActivity; every other locale gets the English
        // main screen.
        if(current.getLanguage().equals("de")){
            intent = new Intent(a_start.this,MainActivity.class);
        }else{
            intent = new Intent(a_start.this,b_MainActivity_en.class);
        }


        // 1500 ms in total with an empty onTick, so the timer serves only as a delay before
        // switching screens.
        countDownTimer = new CountDownTimer(1500,10) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                startActivity(intent);
                // finish() removes the splash from the back stack, so pressing Back on the main
                // screen does not return here.
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from starting the main screen after the splash has been left
        // early, for example by pressing Back within the 1.5 s.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
