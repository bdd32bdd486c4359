package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the stored finance entries and builds a numbered list, newest first. A short form is
 * spoken and the full form is stored in the assistant history.
 */
public class y_sprachassistent_haushaltsbuch_auflistung extends AppCompatActivity {
    SharedPreferences sharedPreferences;//Definieren der Variable sharedPreferences.

    Intent intent;

    String auflistungStr;
    String auflistungStr2;

    int Monat=0;


    String datumMonat;
    String datumMonatEigentlich;

    ArrayList<String> auflistung;
    ArrayList<String> auflistung2;
    ArrayList<String> gesagtInterpretationArrayList;

    String s;
    int anOderVon;



    @Override
    protected void onCreate(Bundle savedInstanceState) {//Function called when the Activity is created.
        super.onCreate(savedInstanceState);


        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);//Funktion aufrufen, die dem Programm hilft die Daten zu speichern.
        intent = new Intent( y_sprachassistent_haushaltsbuch_auflistung.this,y_sprachassistent_aussprache.class);

        auflistung = new ArrayList<>();
        auflistung2 = new ArrayList<>();

        s = getIntent().getStringExtra("sprachassistent_dritte_filterung2");
        // The value is read but not kept.
        getIntent().getIntExtra("sprachassistent_dritte_filterung3",0);
        // 1 for the expense words, 0 otherwise. Kept but not used: the listing shows every entry.
        anOderVon = getIntent().getIntExtra("sprachassistent_dritte_filterungAnOderVon",0);

        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung");//Der tragenget Text vom Intent deklarieren.

        String s3=String.valueOf(gesagtInterpretationArrayList).replace("[","").replace("]","").replace(",","");




        ArrayList<String> finanzen = new ArrayList<>();
        try {
            finanzen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("finanzen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        int anzFinanzen = finanzen.size();
        // Copies the list into a plain array, one element per stored entry, so a comma inside an
        // entry stays part of it. Every entry after the first gets a leading space.
        String[] finanzenSplit = finanzen.toArray(new String[0]);
        for(int f = 1; f < finanzenSplit.length; f++){
            finanzenSplit[f] = " " + finanzenSplit[f];
        }
        int anzahlFinanzenSplit = finanzenSplit.length;



        if(anzFinanzen>0){
            // Month mode is on only when a whole list element equals "Monat" or "monat", not when
            // the word appears inside a longer sentence.
            for(int k = 0; k < gesagtInterpretationArrayList.size(); k++){
                String datum = gesagtInterpretationArrayList.get(k);
                if(datum.equals("Monat")){
                    Monat=1;
                }else if(datum.equals("monat")){
                    Monat=1;
                }
            }
            for(int l=0; l < anzahlFinanzenSplit; l++){
                if(Monat ==1){
                    // Walks from the last stored entry, so "1." is the newest; with 3 entries, l =
                    // 0 reads index 2. Fields split by "###" are [0] betrag, [1] signed amount,
                    // [2] anVon and [3] month as "MM.yyyy". Entries with fewer fields throw.
                    String[] split = finanzenSplit[(anzahlFinanzenSplit-1)-l].split("###");
                    String betrag = split[0];
                    datumMonat = split[3];

                    DateFormat dateFormatMonat = new SimpleDateFormat("MM.yyyy", Locale.getDefault());
                    Date date = new Date();
                    datumMonatEigentlich=dateFormatMonat.format(date);

                    // Only entries of the current month are listed. Skipped entries still use up a
                    // number, so the numbering can have gaps.
                    if(datumMonat.equals(datumMonatEigentlich)){
                        String cent = split[1]+"€";
                        String cent2 = String.valueOf(new StringBuilder(split[1]).charAt(0));

                        // A leading "-" in the amount selects "an", otherwise "von". An empty
                        // amount makes charAt(0) throw.
                        if(cent2.equals("-")){
                            auflistung.add((l+1)+". "+cent+" an"+betrag);
                            auflistung2.add((l+1)+". "+cent+" an"+betrag);
                        }else{
                            auflistung.add((l+1)+". "+cent+" von"+betrag);
                            auflistung2.add((l+1)+". "+cent+" von"+betrag);
                        }
                    }
                }else{
                    String[] split = finanzenSplit[(anzahlFinanzenSplit-1)-l].split("###");
                    String betrag = split[0];
                    String cent = split[1]+"€";
                    String cent2 = String.valueOf(new StringBuilder(split[1]).charAt(0));
                    String anVon = split[2];
                    if(cent2.equals("-")){
                        auflistung.add((l+1)+". "+cent+" an "+betrag+" vom "+anVon);
                        auflistung2.add((l+1)+". "+cent+" an "+betrag);
                    }else{
                        auflistung.add((l+1)+". "+cent+" von "+betrag+" vom "+anVon);
                        auflistung2.add((l+1)+". "+cent+" von "+betrag);
                    }
                }

            }
        }


        auflistungStr = String.valueOf(auflistung);
        auflistungStr2 = String.valueOf(auflistung2);
        auflistungStr = auflistungStr.replace("[","");
        auflistungStr = auflistungStr.replace("]","");
        // Turns "[a, b]" into "a" and " b" on separate lines. Commas inside items also become line
        // breaks.
        auflistungStr = auflistungStr.replace(",","\n");

        auflistungStr2 = auflistungStr2.replace("[","");
        auflistungStr2 = auflistungStr2.replace("]","");
        auflistungStr2 = auflistungStr2.replace(",","\n");


        ArrayList<String> sprachassistentText = new ArrayList<>();//Anlegen einer ArrayList namens sprachassistentText.
        try {
            sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }



        if(anzFinanzen <=0){
            intent.putExtra("aussprache","Keine Einträge im Haushaltsbuch vorhanden");
            sprachassistentText.add(s+"###Keine Einträge im Haushaltsbuch vorhanden");

        }else{
            // Speaks the short list without the anVon part, with ";" between items and "€" read as
            // "Euro". The history gets the full list.
            String aussprache4 = auflistungStr2.replace("\n",";").replace("€","Euro");
            intent.putExtra("aussprache",aussprache4);
            sprachassistentText.add(s+"###"+auflistungStr);

        }


        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();//Speicher den ArrayList sprachassistentText in den sp mit dem String "sprachassistentText".
        } catch (IOException e) {
            e.printStackTrace();
        }

        startActivity(intent);
        finish();

    }








}
