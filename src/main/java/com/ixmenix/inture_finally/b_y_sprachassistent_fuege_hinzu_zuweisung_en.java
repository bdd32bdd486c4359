/*
 * Picks which list a spoken "add" phrase targets and hands the phrase on to the matching add
 * screen. onCreate scans the words once, keeping only the first category word found, with its
 * index in position; the chosen kategorie string then selects one of five handlers. Each handler
 * sends a one-element list with the original phrase, the bracket-stripped text, and, when the
 * category word sat at index 3 or earlier, an int flag 1 to its screen. With no category word,
 * onCreate instead writes an error reply to the sprachassistentText history and opens the reply
 * screen.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class b_y_sprachassistent_fuege_hinzu_zuweisung_en extends AppCompatActivity {
    /**
     * Phrase with brackets removed; split into words here and passed on as
     * "sprachassistent_dritte_filterung2".
     */
    String s1;
    String[] wordSplit;
    /**
     * The incoming list, and a new list holding only its first element, which is what every
     * handler forwards.
     */
    ArrayList<String> gesagtInterpretationArrayList,gesagtInterpretationArrayList2;

    /**
     * Index of the first matched category word; when none matches it stays 0, but kategorie is
     * then null and no handler reads it.
     */
    int position=0;
    /**
     * 1 once a category word has matched, so later category words in the phrase cannot replace the
     * choice.
     */
    int positionAktiv=0;
    int vonOderAn=0;

    int fuegeAktiv=0;
    int fuegePosition=0;

    int hinzuAktiv=0;
    int hinzuPosition=0;


    /**
     * Null until a category word matches; the dispatch below compares it by exact string, and a
     * value with no matching branch there starts no screen before finish().
     */
    String kategorie;
    Intent intent;

    SharedPreferences sharedPreferences;//Definieren der Variable sharedPreferences.



    @Override
    protected void onCreate(Bundle savedInstanceState) {//Function called when the Activity is created.
        super.onCreate(savedInstanceState);
        gesagtInterpretationArrayList2 = new ArrayList<>();
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);//Funktion aufrufen, die dem Programm hilft die Daten zu speichern.
        // Key written by the first filter's fuegeHinzu; the list must hold at least one element
        // because get(0) follows.
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_zweite_filterung2");

        // Only the first element is forwarded; any further elements of the incoming list are
        // dropped.
        gesagtInterpretationArrayList2.add(gesagtInterpretationArrayList.get(0));



        s1 = String.valueOf(gesagtInterpretationArrayList.get(0));//Den String s1 definieren.
        s1 = s1.replace("[", "");
        s1 = s1.replace("]", "");
        wordSplit = s1.split(" ");
        int s = wordSplit.length;
        s = s-1;


        // Scans every word without stopping; e.g. "add note to shopping list" selects "note" at i
        // = 1, and "shopping" at i = 3 is ignored because positionAktiv is already 1.
        for (int i = 0; i <= s; i++) {


            if ("add".equals(wordSplit[i])) {
                if(fuegeAktiv ==0){
                    fuegePosition =i+1;
                    fuegeAktiv=1;
                }
            } else if ("Add".equals(wordSplit[i])) {
                if(fuegeAktiv ==0){
                    fuegePosition =i+1;
                    fuegeAktiv=1;
                }
            }


            // Each category group below is its own if-chain tested on every word, so the first
            // category word in word order wins whichever group it belongs to.
            if ("To-Do List".equals(wordSplit[i])) {
                if(positionAktiv==0){
                    position =i;
                    kategorie = "To-Do List";
                    positionAktiv=1;
                }


            } else if ("to-do list".equals(wordSplit[i])) {
                if(positionAktiv==0){
                    position =i;
                    kategorie = "to-Do list";
                    positionAktiv=1;
                }

            } else if ("to-do".equals(wordSplit[i])) {
                if(positionAktiv==0){
                    position =i;
                    kategorie = "to-do";
                    positionAktiv=1;
                }

            } else if ("To-do".equals(wordSplit[i])) {
                // "To-do" is stored as "To-Do", a value the dispatch below handles.
                if(positionAktiv==0){
                    position =i;
                    kategorie = "To-Do";
                    positionAktiv=1;
                }

            } else if ("To-Do".equals(wordSplit[i])) {
                if(positionAktiv==0){
                    position =i;
                    kategorie = "To-Do";
                    positionAktiv=1;
                }

            }


            if ("Counter".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Counter";
                    positionAktiv = 1;
                }
            } else if ("counter".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "counter";
                    positionAktiv = 1;
                }

            }

            // "shopping list" is two words after the split, so its first word selects it.
            if ("Shopping".equals(wordSplit[i])) {
                // E.g. "add milk to shopping list": "shopping" at i = 3 gives kategorie "Shopping
                // list" from "Shopping" or "shopping list" from "shopping", position 3, and leads
                // to einkaufsliste with the flag extra.
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Shopping list";
                    positionAktiv = 1;
                }
            } else if ("shopping".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "shopping list";
                    positionAktiv = 1;
                }

            }



            if ("Notes".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Notes";
                    positionAktiv = 1;
                }
            } else if ("notes".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "notes";
                    positionAktiv = 1;
                }

            } else if ("Note".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Note";
                    positionAktiv = 1;
                }
            } else if ("note".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "note";
                    positionAktiv = 1;
                }

            }

            // "days counter" is two words after the split, so its first word selects it.
            if ("Days".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Days";
                    positionAktiv = 1;
                }
            } else if ("days".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "days";
                    positionAktiv = 1;
                }
            } else if ("days-counter".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "days-counter";
                    positionAktiv = 1;
                }
            } else if ("Days-counter".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Days-counter";
                    positionAktiv = 1;
                }
            } else if ("Days-Counter".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Days-Counter";
                    positionAktiv = 1;
                }
            } else if ("days-Counter".equals(wordSplit[i])) {
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "days-Counter";
                    positionAktiv = 1;
                }
            } else if ("Discounter".equals(wordSplit[i])) {
                // "Discounter" is also mapped to the days counter handler through the dispatch
                // below.
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Discounter";
                    positionAktiv = 1;
                }
            }











        }


        // No category word was found. The spoken text and the stored history text differ.
        if(kategorie==null){
            // Error path: replies that a column must be named, appends the entry to the history,
            // opens the reply screen and finishes.
            intent = new Intent( b_y_sprachassistent_fuege_hinzu_zuweisung_en.this,b_y_sprachassistent_aussprache_en.class);
            intent.putExtra("aussprache", "An error has occurred, please indicate the next time a column");
            ArrayList<String> sprachassistentText = new ArrayList<>();
            try {
                // The default is the serialized form of an empty list; on IOException the list
                // stays the new empty one, so the save below then stores only this entry.
                sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }
            sprachassistentText.add(s1+"###An error has occurred😩. Please give the next time a column!");
            try {
                sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
            startActivity(intent);
            finish();
        }else{

            // Handlers start their screen without finishing, so the finish() after this chain is
            // what closes this screen.
            if(kategorie.equals("To-Do List")){
                toDoList();
            }else if(kategorie.equals("to-do list")){
                toDoList();
            }else if(kategorie.equals("To-Do")){
                toDoList();
            }else if(kategorie.equals("to-do")){
                toDoList();
            }


            else if(kategorie.equals("counter")){
                counter();
            }else if(kategorie.equals("Counter")){
                counter();
            }





            else if(kategorie.equals("shopping list")){
                einkaufsliste();
            }else if(kategorie.equals("Shopping list")){
                einkaufsliste();
            }





            else if(kategorie.equals("Notes")){
                notizen();
            }else if(kategorie.equals("notes")){
                notizen();
            }else if(kategorie.equals("Note")){
                notizen();
            }else if(kategorie.equals("note")){
                notizen();
            }

            else if(kategorie.equals("Days")){
                daysCounter();
            }else if(kategorie.equals("days")){
                daysCounter();
            }else if(kategorie.equals("days-counter")){
                daysCounter();
            }else if(kategorie.equals("Days-counter")){
                daysCounter();
            }else if(kategorie.equals("Days-Counter")){
                daysCounter();
            }else if(kategorie.equals("days-Counter")){
                daysCounter();
            }else if(kategorie.equals("Discounter")){
                daysCounter();
            }

            finish();
        }








    }


    /**
     * Adds "sprachassistent_dritte_filterung3" = 1 only when position <= 3; e.g. "add bread to
     * to-do" has "to-do" at index 3 and gets it, "add bread and butter to to-do" has it at 5 and
     * sends no such extra.
     */
    public void toDoList(){
        intent = new Intent( b_y_sprachassistent_fuege_hinzu_zuweisung_en.this,b_y_sprachassistent_to_do_liste_hinzufuegen_en.class);
        if(position <=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }

        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);

    }

    public void counter(){
        intent = new Intent( b_y_sprachassistent_fuege_hinzu_zuweisung_en.this,b_y_sprachassistent_counter_hinzufuegen_en.class);
        if(position <=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }

        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);

    }


    public void einkaufsliste(){
        intent = new Intent( b_y_sprachassistent_fuege_hinzu_zuweisung_en.this,b_y_sprachassistent_einkaufsliste_hinzufuegen_en.class);
        if(position <=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }

        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);

    }


    public void notizen(){
        intent = new Intent( b_y_sprachassistent_fuege_hinzu_zuweisung_en.this,b_y_sprachassistent_notizen_hinzufuegen_en.class);
        if(position <=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);

    }

    public void daysCounter(){
        intent = new Intent( b_y_sprachassistent_fuege_hinzu_zuweisung_en.this,b_y_sprachassistent_days_counter_hinzufuegen_en.class);
        if(position <=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);

    }







}
