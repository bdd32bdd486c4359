/*
 * Picks which assistant feature a spoken sentence is about and hands the sentence on to the
 * listing activity for that feature. onCreate takes the first element of the list extra, strips
 * square brackets, splits it on single spaces and scans the words for fixed keywords. The first
 * keyword in sentence order fixes kategorie and its word index position. If no keyword is found,
 * an error reply is sent to the speech output activity and appended to the saved conversation
 * history. Otherwise kategorie is compared with the known values to choose one of six dispatch
 * methods, each passing on the sentence and a flag for an early keyword. The activity finishes on
 * both paths.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

// dritte von drei Filterungen des gesagten Satzes
//Setzt Satz in verschiedene Teile um Vorgang zu bestimmen und führt die entsprechende Aktion aus

public class b_y_sprachassistent_auflistung_zuweisung_en extends AppCompatActivity {

    /**
     * Filled from the second filtering's extra; only element 0 is read.
     */
    ArrayList<String> gesagtInterpretationArrayList;
    /**
     * Created empty in onCreate and passed unchanged by every dispatch method under
     * sprachassistent_dritte_filterung; nothing in this class adds to it.
     */
    ArrayList<String> gesagtInterpretationArrayList2;

    SharedPreferences sharedPreferences;
    /**
     * Shared by the error path and the dispatch methods, each of which assigns a new Intent before
     * using it.
     */
    Intent intent;

    String[] wordSplit;
    /**
     * position is the word index of the first keyword found. positionAktiv starts at 0 as an int
     * field default, becomes 1 at that first match and blocks every later one. vonOderAn is set
     * only for the budget and finance categories and sent on by haushaltsbuch.
     */
    int position,positionAktiv,c,hinzuPosition,fuegePosition,hinzuAktiv,fuegeAktiv,vonOderAn;
    /**
     * kategorie stays null when no keyword matched, which selects the error path. s1 is the
     * cleaned sentence that is passed on and stored in the history.
     */
    String kategorie,s1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gesagtInterpretationArrayList2 = new ArrayList<>();

        // Same preference file and history key as b_y_sprachassistent_counter_auflistung_en, so
        // both append to one conversation list.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        //Daten aus der letzten Bewertung werden wieder bereitgestellt
        gesagtInterpretationArrayList  = getIntent().getStringArrayListExtra("sprachassistent_zweite_filterung2");
        // The extra must be present and hold at least one element; otherwise this line throws
        // before any matching happens.
        s1 = String.valueOf(gesagtInterpretationArrayList.get(0));
        s1 = s1.replace("[","");
        s1 = s1.replace("]","");
        // Splitting on one space means a double space yields an empty word that matches nothing.
        // Example: show me the counter gives show, me, the and counter at indexes 0 to 3.
        wordSplit = s1.split(" ");

        // Satz wird in einzelne Teile aufgeteilt und dann wird das Wort ausgewählt, was für den Vorgang wichtig ist, also z.B. Counter, Notes, ...
        // Durch die entsprechende Abfrage wird entschieden, welcher Vorgang ausgeführt werden soll

        for (int i=0;i<=wordSplit.length-1;i++){

            // Each keyword group is its own if chain, but a word equals at most one literal, so at
            // most one branch fires per word. Every branch checks positionAktiv, so the earliest
            // keyword in the sentence wins whatever group is tested first. Example: what is on my
            // counter and shopping list fixes counter at index 4, and shopping at 6 is ignored.
            if("To-Do".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "To-Do List";
                    positionAktiv = 1;
                }
            }
            else if("to-do list".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "to-do list";
                    positionAktiv = 1;
                }
            }
            else if("to do list".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "to do list";
                    positionAktiv = 1;
                }
            }
            else if("to".equals(wordSplit[i]) && i+1<wordSplit.length && "do".equals(wordSplit[i+1])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "to";
                    positionAktiv = 1;
                }
            }
            else if("to-do".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "to-do";
                    positionAktiv = 1;
                }
            }

            if("Counter".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Counter";
                    positionAktiv = 1;
                }
            }
            else if("counter".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "counter";
                    positionAktiv = 1;
                }
            }

            // "shopping list" is two words after the split, so the first one selects it.
            if("Shopping".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Shopping list";
                    positionAktiv = 1;
                }
            }
            else if("shopping".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "shopping list";
                    positionAktiv = 1;
                }
            }

            if("Health".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Health";
                    positionAktiv = 1;
                }
            }
            else if("health".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "health";
                    positionAktiv = 1;
                }
            }
            else if("calories".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "calories counter";
                    positionAktiv = 1;
                }
            }
            else if("Calories".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Calories counter";
                    positionAktiv = 1;
                }
            }
            else if("calorie".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "calorie counter";
                    positionAktiv = 1;
                }
            }
            else if("Calorie".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Calorie counter";
                    positionAktiv = 1;
                }
            }

            if("Notes".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Notes";
                    positionAktiv = 1;
                }
            }
            else if("notes".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "notes";
                    positionAktiv = 1;
                }
            }
            else if("Note".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Note";
                    positionAktiv = 1;
                }
            }
            else if("note".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "note";
                    positionAktiv = 1;
                }
            }

            // budget and Budget store budget book and Budget book; the comparisons after the loop
            // test those stored values, not the spoken word.
            if("budget".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "budget book";
                    positionAktiv = 1;
                }
            }
            else if("Budget".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Budget book";
                    positionAktiv = 1;
                }
            }
            else if("Finances".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Finances";
                    positionAktiv = 1;
                }
            }
            else if("finances".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "finances";
                    positionAktiv = 1;
                }
            }
            else if("Finance".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Finance";
                    positionAktiv = 1;
                }
            }
            else if("finance".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "finance";
                    positionAktiv = 1;
                }
            }

            // Only the exact hyphenated token matches here. days counter spoken as two words is
            // caught by the counter branch instead, because counter is tested for every word.
            if("days-counter".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "days-counter";
                    positionAktiv = 1;
                }
            }
            else if("Days-counter".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Days-counter";
                    positionAktiv = 1;
                }
            }
            else if("Days-Counter".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Days-Counter";
                    positionAktiv = 1;
                }
            }
            else if("days-Counter".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "days-Counter";
                    positionAktiv = 1;
                }
            }

            else if("Discounter".equals(wordSplit[i])){
                if (positionAktiv == 0) {
                    position = i;
                    kategorie = "Discounter";
                    positionAktiv = 1;
                }
            }
        }



        // No keyword anywhere in the sentence: an error message is spoken, the exchange is saved
        // in the history, and then this activity closes.
        if(kategorie == null){
            intent = new Intent(this,b_y_sprachassistent_aussprache_en.class);
            intent.putExtra("aussprache","An error has occurred. Please give the next time a column!");

            ArrayList<String> gesagtSatzAuflistungSpeicher = new ArrayList<String>();

            try {
                // When the key is absent, getString returns the serialized empty list given as the
                // default. If an IOException is thrown, the empty list created above is used
                // instead.
                gesagtSatzAuflistungSpeicher = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText",speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Each history entry is the spoken sentence and the reply joined by ###.
            gesagtSatzAuflistungSpeicher.add(s1+"###An error has occurred\ud83d\ude29. Please give the next time a column!");

            try {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                sharedPreferences.edit().putString("sprachassistentText",speichern_von_arrays.serialize(gesagtSatzAuflistungSpeicher)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
            startActivity(intent);
            // Called right after startActivity so this step is removed and Back from the speech
            // activity does not return here.
            finish();
        }

        else {

            // kategorie holds the stored category value, which is not always the spoken word:
            // shopping becomes shopping list and budget becomes budget book, and these branches
            // compare against those values.
            if (kategorie.equals("To-Do List")) {
                toDoList();
            }

            else if (kategorie.equals("to-do list")) {
                toDoList();
            }

            else if (kategorie.equals("to do list")) {
                toDoList();
            }

            else if (kategorie.equals("to")) {
                toDoList();
            }

            else if (kategorie.equals("to-do")) {
                toDoList();
            }

            else if (kategorie.equals("counter")) {
                counter();
            }

            else if (kategorie.equals("Counter")) {
                counter();
            }

            else if (kategorie.equals("shopping list")) {
                einkaufsliste();
            }

            else if (kategorie.equals("Shopping list")) {
                einkaufsliste();
            }

            else if (kategorie.equals("Notes")) {
                notizen();
            }

            else if (kategorie.equals("notes")) {
                notizen();
            }

            else if (kategorie.equals("Note")) {
                notizen();
            }

            else if (kategorie.equals("note")) {
                notizen();
            }

            else if(kategorie.equals("Budget book")) {
                // vonOderAn is 0 for budget book and finances and 1 for finance in either capital
                // form. It must be set before haushaltsbuch reads it.
                vonOderAn = 0;
                haushaltsbuch();
            }

            else if(kategorie.equals("budget book")) {
                vonOderAn = 0;
                haushaltsbuch();
            }

            else if(kategorie.equals("finances")) {
                vonOderAn = 0;
                haushaltsbuch();
            }

            else if(kategorie.equals("Finances")) {
                vonOderAn = 0;
                haushaltsbuch();
            }

            else if (kategorie.equals("Finance")) {
                vonOderAn = 1;
                haushaltsbuch();
            }

            else if (kategorie.equals("finance")) {
                vonOderAn = 1;
                haushaltsbuch();
            }

            else if (kategorie.equals("Days")) {
                daysCounter();
            }
            else if (kategorie.equals("days")) {
                daysCounter();
            }
            else if (kategorie.equals("Day")) {
                daysCounter();
            }
            else if (kategorie.equals("day")) {
                daysCounter();
            }

            else if (kategorie.equals("days-counter")) {
                daysCounter();
            }
            else if (kategorie.equals("Days-counter")) {
                daysCounter();
            }
            else if (kategorie.equals("Days-Counter")) {
                daysCounter();
            }
            else if (kategorie.equals("days-Counter")) {
                daysCounter();
            }
            else if (kategorie.equals("Discounter")) {
                daysCounter();
            }
            // Closes this activity after the listing activity has been started.
            finish();
        }
    }

    /**
     * Starts the to-do listing. The extra sprachassistent_dritte_filterung3 is added only when the
     * keyword is among the first four words (position 0 to 3); otherwise the extra is absent, not
     * 0. Example: show my to do list has to at index 2, so the flag is put as 1.
     */
    public void toDoList(){
        intent = new Intent(this,b_y_sprachassistent_to_do_liste_auflistung_en.class);

        if (position<=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);
    }

    public void counter(){
        intent = new Intent(this,b_y_sprachassistent_counter_auflistung_en.class);

        if (position<=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);
    }

    /**
     * Same hand-off for the shopping list listing. Example: what is in my shopping list puts
     * shopping at index 4, so the early-keyword flag is not added.
     */
    public void einkaufsliste(){
        intent = new Intent(this,b_y_sprachassistent_einkaufsliste_auflistung_en.class);

        if (position<=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);
    }

    /**
     * Same hand-off for the notes listing.
     */
    public void notizen(){
        intent = new Intent(this,b_y_sprachassistent_notizen_auflistung_en.class);

        if (position<=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);
    }

    /**
     * The only dispatch method with a fourth extra, vonOderAn. That value is chosen in onCreate
     * from the spoken category and must be assigned before this call.
     */
    public void haushaltsbuch(){
        intent = new Intent(this,b_y_sprachassistent_haushaltsbuch_auflistung_en.class);

        if (position<=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        intent.putExtra("sprachassistent_dritte_filterungAnOderVon",vonOderAn);
        startActivity(intent);
    }

    /**
     * Same hand-off for the days-counter listing. It is reached from the hyphenated days-counter
     * spellings and from Discounter.
     */
    public void daysCounter(){
        intent = new Intent(this,b_y_sprachassistent_days_counter_auflistung_en.class);

        if (position<=3){
            intent.putExtra("sprachassistent_dritte_filterung3",1);
        }
        intent.putExtra("sprachassistent_dritte_filterung",gesagtInterpretationArrayList2);
        intent.putExtra("sprachassistent_dritte_filterung2",s1);
        startActivity(intent);
    }
}
