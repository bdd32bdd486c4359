/*
 * Routes one recognized English voice phrase to a handler by scanning its space-separated words
 * for keywords. onCreate takes the first phrase from the "sprach_assistent" list extra and runs up
 * to four passes in order: add/time/how-are-you/list/song/play, then greetings, then
 * what-are-you-doing, then a fallback reply. A handler sets its own flag and weiterleitung, starts
 * the next activity and calls finish(), and weiterleitung at 1 keeps the later passes from
 * running. Handlers that answer directly append "phrase###reply" to the serialized
 * "sprachassistentText" history in SharedPreferences, then start b_y_sprachassistent_aussprache_en
 * with the reply under "aussprache".
 */
package com.ixmenix.inture_finally;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;

public class b_y_sprachassistent_erste_filterung_en extends AppCompatActivity {

    /**
     * Holds the Intent of whichever handler or fallback runs; each of them assigns a new one
     * before starting it.
     */
    Intent intent;

    int wmdsAktiv = 0;

    /**
     * Recognized phrases from the extra; only element 0 is read in this class, while forwarding
     * handlers pass the whole list on unchanged.
     */
    ArrayList<String> gesagtInterpretationArrayList;
    /**
     * One flag per handler, 0 until that handler has run; each is set before its activity starts,
     * so the same keyword appearing again later in the phrase cannot start it a second time.
     */
    int fuegeHinzuaktiv = 0;
    int uhraktiv = 0;
    int scherz2Aktiv = 0;
    int Auflistenaktiv = 0;

    int halloAktiv = 0;
    /**
     * 0 until any handler runs, then 1; onCreate checks it before each later pass and before the
     * fallback, because finish() does not return from onCreate.
     */
    int weiterleitung =0;

    SharedPreferences sharedPreferences;//Definieren der Variable sharedPreferences.



    @Override
    protected void onCreate(Bundle savedInstanceState) {//Function called when the Activity is created.
        super.onCreate(savedInstanceState);
        // Same preferences file that the other assistant screens here open, holding the
        // sprachassistentText history.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);//Funktion aufrufen, die dem Programm hilft die Daten zu speichern.

        // Expects the extra to be present and to hold at least one element, since get(0) is called
        // right away.
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprach_assistent");
        System.out.print(gesagtInterpretationArrayList.get(0));
        String s1 = gesagtInterpretationArrayList.get(0);
        // Strips square brackets, then splits on single spaces; matching below is exact per word,
        // so a word with punctuation such as "time?" does not match "time".
        s1 =s1.replace("[","");
        s1 =s1.replace("]","");
        String[] wordSplit = s1.split(" ");
        // s is the last valid index, so the loops run while i <= s; e.g. "what time is it" gives 4
        // words and s = 3.
        int s =wordSplit.length;
        s = s-1;


        // finish() inside a handler does not end this method, so the loop also checks weiterleitung
        // and stops scanning later words once a handler has started. The per-handler flags only
        // stop the same handler from starting twice.
        for (int i = 0; i <= s && weiterleitung == 0; i++) {
            // Only the exact words add and Add trigger; e.g. "add milk to shopping list" starts
            // fuegeHinzu at i = 0 and the loop ends before any other word is examined.
            if ("add".equals(wordSplit[i])) {
                if (fuegeHinzuaktiv == 0) {
                    fuegeHinzu();
                }
            } else if ("Add".equals(wordSplit[i])) {
                if (fuegeHinzuaktiv == 0) {
                    fuegeHinzu();
                }
            }
            // After an "add" word, no other keyword of this loop is acted on. A keyword before it
            // that started a handler ends the loop first.
            if(fuegeHinzuaktiv == 0){
                //uhr
                if ("time".equals(wordSplit[i])) {
                    // E.g. "what time is it": "time" at i = 1 calls uhr, which forwards the whole
                    // list to b_y_sprachassistent_uhrzeit_filterung_en.
                    if (uhraktiv == 0) {
                        uhr();
                    }
                }
                else if ("Time".equals(wordSplit[i])) {
                    if (uhraktiv == 0) {
                        uhr();
                    }
                } else if ("How".equals(wordSplit[i])) {
                    // Keeps i + 1 and i + 2 inside the array: "how are you" needs the two
                    // following words, so "How" as the last or second-to-last word is skipped
                    // without an exception.
                    if (i + 2 <= s) {
                        // Prints the word two places on whether or not the phrase goes on to
                        // match.
                        System.out.println(wordSplit[i + 2]);
                        if ("are".equals(wordSplit[i + 1])) {
                            if ("you".equals(wordSplit[i + 2])) {
                                if (scherz2Aktiv == 0) {
                                    scherz2();
                                }
                            }
                        }
                    }
                } else if ("how".equals(wordSplit[i])) {
                    if (i + 2 <= s) {
                        System.out.println(wordSplit[i + 2]);
                        if ("are".equals(wordSplit[i + 1])) {
                            if ("you".equals(wordSplit[i + 2])) {
                                if (scherz2Aktiv == 0) {
                                    scherz2();
                                }
                            }
                        }
                    }
                } else if ("list".equals(wordSplit[i])) {
                    if (Auflistenaktiv == 0) {
                        auflistung();
                    }
                } else if ("List".equals(wordSplit[i])) {
                    if (Auflistenaktiv == 0) {
                        auflistung();
                    }
                }else if ("Song".equals(wordSplit[i])) {
                    // musicFunktionAktiv and musicAktiv are declared further down; field
                    // initializers run when the object is built, so they are already 0 here.
                    if (musicFunktionAktiv == 0) {
                        musicFunktion();
                    }
                } else if ("song".equals(wordSplit[i])) {
                    if (musicFunktionAktiv == 0) {
                        musicFunktion();
                    }
                } else if ("play".equals(wordSplit[i])) {
                    // "play" opens the music player with no extras, while "song" forwards the
                    // phrase to the music-function screen; in "play song" the first word wins
                    // because the loop stops after it.
                    if (musicAktiv == 0) {
                        music();
                    }
                } else if ("Play".equals(wordSplit[i])) {
                    if (musicAktiv == 0) {
                        music();
                    }
                }

            }

        }



        // Runs only if no handler started above; commas are stripped from each word first so
        // "Hello," or "hi," match, and halloAktiv keeps a second greeting word from calling hallo
        // again.
        if(weiterleitung==0) {

            for (int i = 0; i <= s; i++) {
                if ("Hello".equals(wordSplit[i].replace(",",""))) {
                    if (halloAktiv == 0) {
                        hallo();
                    }
                }
                else if ("hello".equals(wordSplit[i].replace(",",""))) {
                        if (halloAktiv == 0) {
                            hallo();
                        }
                    }
                else if ("Hey".equals(wordSplit[i].replace(",",""))) {
                    if (halloAktiv == 0) {
                        hallo();
                    }
                }
                else if ("hey".equals(wordSplit[i].replace(",",""))) {
                    if (halloAktiv == 0) {
                        hallo();
                    }
                }
                else if ("Hi".equals(wordSplit[i].replace(",",""))) {
                    if (halloAktiv == 0) {
                        hallo();
                    }
                }
                else if ("hi".equals(wordSplit[i].replace(",",""))) {
                    if (halloAktiv == 0) {
                        hallo();
                    }
                }



            }


        }


        // Each index guard comes before its lookahead, keeping i + 1 to i + 3 inside the array;
        // e.g. "what are you doing" (i = 0, s = 3) reaches wmds through the i + 3 check.
        if(weiterleitung == 0) {
            for (int i = 0; i <= s; i++) {
                if ("What".equals(wordSplit[i])) {
                    if (i + 1 <= s && "are".equals(wordSplit[i + 1])) {
                        if (i + 2 <= s && "you".equals(wordSplit[i + 2])) {
                            if (i + 3 <= s && "doing".equals(wordSplit[i + 3])) {
                                if (wmdsAktiv == 0) {
                                    wmds();
                                }
                            }
                        }
                        if (i + 2 <= s && "doing".equals(wordSplit[i + 2])) {
                            if (wmdsAktiv == 0) {
                                wmds();
                            }
                        }
                    }
                } else if ("what".equals(wordSplit[i])) {
                    if (i + 1 <= s && "are".equals(wordSplit[i + 1])) {
                        if (i + 2 <= s && "you".equals(wordSplit[i + 2])) {
                            if (i + 3 <= s && "doing".equals(wordSplit[i + 3])) {
                                if (wmdsAktiv == 0) {
                                    wmds();
                                }
                            }
                        } else if (i + 2 <= s && "doing".equals(wordSplit[i + 2])) {
                            if (wmdsAktiv == 0) {
                                wmds();
                            }
                        }
                    }
                }
            }
        }
        // Fallback for a phrase that started no handler in any pass above.
        if(weiterleitung == 0) {
            if(isNetworkAvailable()) {
                ArrayList<String> sprachassistentText = new ArrayList<>();
                try {
                    // Falls back to the serialized form of an empty list when the key is absent;
                    // on IOException the list stays the new empty one, so the save below then
                    // stores only this entry.
                    sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                intent = new Intent(b_y_sprachassistent_erste_filterung_en.this, b_y_sprachassistent_aussprache_en.class);
                intent.putExtra("aussprache","I found that on the internet");
                // Entry format is the phrase, "###", then the reply text.
                sprachassistentText.add(s1+"###I found that on the internet");
                try {
                    sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startActivity(intent);


                // Hands s1 to whichever app handles ACTION_WEB_SEARCH; it is the last activity
                // started on this path.
                Intent intent1 = new Intent( Intent.ACTION_WEB_SEARCH);
                intent1.putExtra(SearchManager.QUERY,s1);
                startActivity(intent1);
            }else{
                ArrayList<String> sprachassistentText = new ArrayList<>();
                try {
                    sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                intent = new Intent(b_y_sprachassistent_erste_filterung_en.this, b_y_sprachassistent_aussprache_en.class);
                intent.putExtra("aussprache","I dont know");
                sprachassistentText.add(String.valueOf(gesagtInterpretationArrayList.get(0)).replace("[","").replace("]","")+"###I dont know");
                try {
                    sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }

            // Only the fallback path finishes here; every handler path has already called finish()
            // itself.
            finish();
        }






    }


    /**
     * True only when a ConnectivityManager exists and its active network reports connected; no
     * service or no active network gives false, and a NullPointerException is also turned into
     * false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (cm != null) {
                networkInfo = cm.getActiveNetworkInfo();
            }
            return networkInfo != null && networkInfo.isConnected();
        } catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Replies "Hey" directly: sets both flags first so the remaining passes and the fallback skip,
     * appends "phrase###Hey" to the history, starts the reply screen and finishes.
     */
    public void hallo(){
        halloAktiv=1;
        weiterleitung=1;
        ArrayList<String> sprachassistentText = new ArrayList<>();
        try {
            sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        intent = new Intent(b_y_sprachassistent_erste_filterung_en.this, b_y_sprachassistent_aussprache_en.class);
        intent.putExtra("aussprache","Hey");
        sprachassistentText.add(String.valueOf(gesagtInterpretationArrayList.get(0)).replace("[","").replace("]","")+"###Hey");
        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivity(intent);
        finish();

    }

    /**
     * Same steps as hallo, with the reply "Nothing".
     */
    public void wmds(){
        wmdsAktiv = 1;
        weiterleitung = 1;
        ArrayList<String> sprachassistentText = new ArrayList<>();
        try {
            sprachassistentText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }

        intent = new Intent(b_y_sprachassistent_erste_filterung_en.this, b_y_sprachassistent_aussprache_en.class);
        intent.putExtra("aussprache", "Nothing");
        sprachassistentText.add(String.valueOf(gesagtInterpretationArrayList.get(0)).replace("[","").replace("]","")+"###Nothing");
        try {
            sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(sprachassistentText)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivity(intent);
        finish();

    }


    /**
     * Forwards the whole list under "sprachassistent_zweite_filterung" to
     * b_y_sprachassistent_uhrzeit_filterung_en without writing any history here.
     */
    public void uhr(){

        uhraktiv =1;
        weiterleitung=1;
        intent = new Intent( b_y_sprachassistent_erste_filterung_en.this,b_y_sprachassistent_uhrzeit_filterung_en.class);
        intent.putExtra("sprachassistent_zweite_filterung",gesagtInterpretationArrayList);
        startActivity(intent);

        finish();
    }

    /**
     * Like uhr, but targets b_y_sprachassistent_scherz_filterung_en and also passes the int 1
     * under "sprachassistent_zweite_filterungINT".
     */
    public void scherz2(){

        scherz2Aktiv=1;
        weiterleitung=1;
        intent = new Intent( b_y_sprachassistent_erste_filterung_en.this,b_y_sprachassistent_scherz_filterung_en.class);
        intent.putExtra("sprachassistent_zweite_filterung",gesagtInterpretationArrayList);
        intent.putExtra("sprachassistent_zweite_filterungINT",1);
        startActivity(intent);

        finish();
    }



    /**
     * Forwards the list under "sprachassistent_zweite_filterung2", the key
     * b_y_sprachassistent_fuege_hinzu_zuweisung_en reads in its onCreate.
     */
    public void fuegeHinzu(){
        fuegeHinzuaktiv =1;
        weiterleitung=1;
        intent = new Intent( b_y_sprachassistent_erste_filterung_en.this,b_y_sprachassistent_fuege_hinzu_zuweisung_en.class);
        intent.putExtra("sprachassistent_zweite_filterung2",gesagtInterpretationArrayList);

        System.out.println("sdfswfr");
        startActivity(intent);

        finish();
    }

    /**
     * Uses the same "sprachassistent_zweite_filterung2" key, but targets
     * b_y_sprachassistent_auflistung_zuweisung_en.
     */
    public void auflistung(){
        Auflistenaktiv=1;
        weiterleitung=1;
        intent = new Intent( b_y_sprachassistent_erste_filterung_en.this,b_y_sprachassistent_auflistung_zuweisung_en.class);
        intent.putExtra("sprachassistent_zweite_filterung2",gesagtInterpretationArrayList);

        System.out.println("sdfswfr");
        startActivity(intent);
        finish();
    }

    int musicAktiv=0;
    /**
     * Opens b_zzzzzzzzzz_music_player_en with no extras, so the phrase is not passed on.
     */
    public void music(){
        musicAktiv = 1;
        weiterleitung = 1;
        intent = new Intent(b_y_sprachassistent_erste_filterung_en.this, b_zzzzzzzzzz_music_player_en.class);
        startActivity(intent);
        finish();
    }

    int musicFunktionAktiv=0;
    /**
     * Forwards the list under "sprachassistent_zweite_filterung2" to
     * b_y_sprachassistent_musicplayer_funktion_en.
     */
    public void musicFunktion(){
        musicFunktionAktiv = 1;
        weiterleitung = 1;
        intent = new Intent(b_y_sprachassistent_erste_filterung_en.this, b_y_sprachassistent_musicplayer_funktion_en.class);
        intent.putExtra("sprachassistent_zweite_filterung2",gesagtInterpretationArrayList);
        System.out.println("sdfswfr");
        startActivity(intent);
        finish();
    }
}
