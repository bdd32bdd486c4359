/*
 * Turns a spoken phrase, already split into words, into a food entry with an amount and passes it
 * on to the next calorie-counter screen. onCreate reads the word list, removes at most one filler
 * word (an article, possessive or preposition) from the start or the end depending on an int
 * extra, and rewrites a leading "zwei" or "drei" as a digit. It then scans for the last recognised
 * food or drink word. The word just before that food decides whether the amount is grams or
 * portions, and isNumeric or isNumeric2 check the number word, sharing the list, the food index
 * and a result flag through fields. All results go out as intent extras, then the activity
 * finishes itself.
 */
package com.ixmenix.inture_finally;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Activity used as a parsing step: onCreate sets no layout, computes its fields, starts the
 * follow-up activity and finishes. State is kept in fields rather than locals because isNumeric
 * and isNumeric2 read wann and the word list and report back through zahlOderNicht instead of
 * returning a value.
 */
public class y_sprachassistent_kalorienzaehler_hinzufuegen extends AppCompatActivity {

    SharedPreferences sharedPreferences;

    /**
     * Word list from the intent, trimmed and edited in place; every index computed later (wann,
     * wann - 1, wann - 2) refers to the list after those edits, not to the list as received.
     */
    ArrayList<String> gesagtInterpretationArrayList;

    /**
     * The unmodified phrase from the intent, forwarded as "interpretation"; none of the trimming
     * or rewriting below touches it.
     */
    String s;
    /**
     * Result flag of isNumeric and isNumeric2; it only means something right after one of them
     * ran, because each call overwrites it.
     */
    boolean zahlOderNicht;
    /**
     * Portion count, reset to 1 in onCreate and replaced only when a digit word sits in the
     * expected place before a portion-type phrase.
     */
    int portionen;
    /**
     * Unit code sent as "grammOderPortion": 1 for grams, 2 for portions, and the int default 0
     * when no food was found or the food is the first word of the list.
     */
    int grammOderPortion;
    /**
     * Gram amount, reset to 1 in onCreate and replaced only by a parsed number in a "gramm" or
     * "Gramm" phrase.
     */
    int grammINT;
    /**
     * Index of the last food word matched by the scan; it stays 0 when nothing matches, so 0 alone
     * cannot tell "food is the first word" from "no food", which is why the quantity step also
     * checks sEssen.
     */
    int wann;
    /**
     * Canonical food or drink name chosen by the scan, or null when no word is recognised; it is
     * sent as "essen" even when null.
     */
    String sEssen;
    Intent intent;

    /**
     * All work happens once, in a fixed order: trim, convert a number word, find the food, read
     * the amount, forward. The order matters because the number conversion looks at index 0 after
     * trimming and the amount step depends on wann from the scan.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        intent = new Intent(this, y_sprachassistent_aussprache.class);

        s = getIntent().getStringExtra("sprachassistent_dritte_filterung2");

        // Selects the trimming mode: 0, which is also what getIntExtra returns when the extra is
        // absent, checks only the last word; any other value checks the first word and then, if it
        // is not a filler word, the last.
        final int dieseEineIdee = getIntent().getIntExtra("sprachassistent_dritte_filterung3", 0);

        // getStringArrayListExtra returns null when the extra is missing, and the first get below
        // would then throw; the list also needs at least one word, since get(size() - 1) on an
        // empty list throws IndexOutOfBoundsException.
        gesagtInterpretationArrayList = getIntent().getStringArrayListExtra("sprachassistent_dritte_filterung"); // Einzelnen Wörter getrennt vom Gesagten

        // Each mode removes at most one word, because every test belongs to one else-if chain; for
        // example ["zwei", "Bananen", "zu", "meinem"] in mode 0 loses only "meinem" and keeps
        // "zu".
        if (dieseEineIdee == 0) {

            // The tail check covers fifteen filler words and compares with equals, so it is
            // case-sensitive: a trailing "Der" or "Meine" is kept.
            if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meiner")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meine")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meinem")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meinen")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("der")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("zur")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("zu")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("dem")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("den")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            }  else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("zum")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("als")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("einer")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("eine")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("einem")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("ein")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            }

        } else {

            // In the other mode the first word is tested against the same fifteen words first.
            // Example: ["ein", "Apfel"] becomes ["Apfel"], so the food lands at index 0 and the
            // amount step is skipped, leaving grammOderPortion at 0; without the removal wann
            // would be 1, "ein" would fail the digit check and grammOderPortion would become 2.
            if (gesagtInterpretationArrayList.get(0).equals("meiner")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("meine")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("meinem")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("meinen")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("der")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("zu")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("zur")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("zum")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("dem")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("den")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("als")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("einer")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("eine")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("ein")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(0).equals("einem")) {

                gesagtInterpretationArrayList.remove(0);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meiner")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meine")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meinem")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("meinen")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("der")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("zur")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("zu")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("dem")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("den")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            }  else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("zum")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("als")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("einer")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("eine")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("einem")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            } else if (gesagtInterpretationArrayList.get(gesagtInterpretationArrayList.size()-1).equals("ein")) {

                gesagtInterpretationArrayList.remove(gesagtInterpretationArrayList.size() - 1);

            }

        }

        // Runs after trimming, so it sees the new first word; a list that held nothing but one
        // filler word is empty here and get(0) throws IndexOutOfBoundsException. Only "zwei" and
        // "drei" at index 0 become digits; other number words, or these words elsewhere, stay text
        // and fail the later digit check.
        if (gesagtInterpretationArrayList.get(0).equals("zwei")) {

            // Removing and inserting at index 0 keeps the list length, so the positions of later
            // words do not shift; ["zwei", "Tassen", "Tee"] becomes ["2", "Tassen", "Tee"].
            gesagtInterpretationArrayList.remove(0);

            gesagtInterpretationArrayList.add(0,"2");

        } else if (gesagtInterpretationArrayList.get(0).equals("drei")) {

            gesagtInterpretationArrayList.remove(0);

            gesagtInterpretationArrayList.add(0,"3");

        }

        // The size is read once; the loop does not change the list. Every match overwrites both
        // sEssen and wann, so with several food words the last one wins: ["Apfel", "und",
        // "Banane"] ends with sEssen "Banane" and wann 2.
        for (int i = 0, sizeArrayLsit = gesagtInterpretationArrayList.size(); i < sizeArrayLsit; i++) {

            // A switch on a String compares with equals, so matching is exact and case-sensitive:
            // lowercase "banane" matches nothing. Unknown words fall through without touching
            // sEssen or wann.
            switch (gesagtInterpretationArrayList.get(i)) {

                // In this first block every name maps to itself; these spellings are the canonical
                // names sent on as "essen".
                case "Ananas":
                    sEssen = "Ananas";
                    wann = i;
                    break;
                case "Apfel":
                    sEssen = "Apfel";
                    wann = i;
                    break;
                case "Aprikose":
                    sEssen = "Aprikose";
                    wann = i;
                    break;
                case "Backfisch":
                    sEssen = "Backfisch";
                    wann = i;
                    break;
                case "Bagel":
                    sEssen = "Bagel";
                    wann = i;
                    break;
                case "Baguette":
                    sEssen = "Baguette";
                    wann = i;
                    break;
                case "Banane":
                    sEssen = "Banane";
                    wann = i;
                    break;
                case "Bratwurst":
                    sEssen = "Bratwurst";
                    wann = i;
                    break;
                case "Brezel":
                    sEssen = "Brezel";
                    wann = i;
                    break;
                case "Brötchen":
                    sEssen = "Brötchen";
                    wann = i;
                    break;
                case "Brokkoli":
                    sEssen = "Brokkoli";
                    wann = i;
                    break;
                case "Brownies":
                    sEssen = "Brownies";
                    wann = i;
                    break;
                case "Cheeseburger":
                    sEssen = "Cheeseburger";
                    wann = i;
                    break;
                case "Chips":
                    sEssen = "Chips";
                    wann = i;
                    break;
                case "Cornflakes":
                    sEssen = "Cornflakes";
                    wann = i;
                    break;
                case "Croissant":
                    sEssen = "Croissant";
                    wann = i;
                    break;
                case "Croutons":
                    sEssen = "Croutons";
                    wann = i;
                    break;
                case "Döner":
                    sEssen = "Döner";
                    wann = i;
                    break;
                case "Donut":
                    sEssen = "Donut";
                    wann = i;
                    break;
                case "Eiweißbrot":
                    sEssen = "Eiweißbrot";
                    wann = i;
                    break;
                case "Erdbeere":
                    sEssen = "Erdbeere";
                    wann = i;
                    break;
                case "Erdnuss":
                    sEssen = "Erdnuss";
                    wann = i;
                    break;
                case "Fischstäbchen":
                    sEssen = "Fischstäbchen";
                    wann = i;
                    break;
                case "Fladenbrot":
                    sEssen = "Fladenbrot";
                    wann = i;
                    break;
                case "Flunder":
                    sEssen = "Flunder";
                    wann = i;
                    break;
                case "Frikadelle":
                    sEssen = "Frikadelle";
                    wann = i;
                    break;
                case "Garnele":
                    sEssen = "Garnele";
                    wann = i;
                    break;
                case "Geleebohnen":
                    sEssen = "Geleebohnen";
                    wann = i;
                    break;
                case "Granatapfel":
                    sEssen = "Granatapfel";
                    wann = i;
                    break;
                case "Grapefruit":
                    sEssen = "Grapefruit";
                    wann = i;
                    break;
                case "Gurke":
                    sEssen = "Gurke";
                    wann = i;
                    break;
                case "Hähnchen":
                    sEssen = "Hähnchen";
                    wann = i;
                    break;
                case "Hamburger":
                    sEssen = "Hamburger";
                    wann = i;
                    break;
                case "Harferflocken":
                    sEssen = "Harferflocken";
                    wann = i;
                    break;
                case "Haselnuss":
                    sEssen = "Haselnuss";
                    wann = i;
                    break;
                case "Heidelbeere":
                    sEssen = "Heidelbeere";
                    wann = i;
                    break;
                case "Hering":
                    sEssen = "Hering";
                    wann = i;
                    break;
                case "Himbeere":
                    sEssen = "Himbeere";
                    wann = i;
                    break;
                case "Honig":
                    sEssen = "Honig";
                    wann = i;
                    break;
                case "Honigmelone":
                    sEssen = "Honigmelone";
                    wann = i;
                    break;
                case "Hummer":
                    sEssen = "Hummer";
                    wann = i;
                    break;
                case "Ingwer":
                    sEssen = "Ingwer";
                    wann = i;
                    break;
                case "Kabeljau":
                    sEssen = "Kabeljau";
                    wann = i;
                    break;
                case "Karotte":
                    sEssen = "Karotte";
                    wann = i;
                    break;
                case "Kartoffel":
                    sEssen = "Kartoffel";
                    wann = i;
                    break;
                case "Kaugummi":
                    sEssen = "Kaugummi";
                    wann = i;
                    break;
                case "Keks":
                    sEssen = "Keks";
                    wann = i;
                    break;
                case "Kirsche":
                    sEssen = "Kirsche";
                    wann = i;
                    break;
                case "Kiwi":
                    sEssen = "Kiwi";
                    wann = i;
                    break;
                case "Kokosnuss":
                    sEssen = "Kokosnuss";
                    wann = i;
                    break;
                case "Kürbis":
                    sEssen = "Kürbis";
                    wann = i;
                    break;
                case "Kürbiskerne":
                    sEssen = "Kürbiskerne";
                    wann = i;
                    break;
                case "Lachs":
                    sEssen = "Lachs";
                    wann = i;
                    break;
                case "Lakritze":
                    sEssen = "Lakritze";
                    wann = i;
                    break;
                case "Laugenstange":
                    sEssen = "Laugenstange";
                    wann = i;
                    break;
                case "Mango":
                    sEssen = "Mango";
                    wann = i;
                    break;
                case "Marmelade":
                    sEssen = "Marmelade";
                    wann = i;
                    break;
                case "Marshmallow":
                    sEssen = "Marshmallow";
                    wann = i;
                    break;
                case "Marzipan":
                    sEssen = "Marzipan";
                    wann = i;
                    break;
                case "Mehl":
                    sEssen = "Mehl";
                    wann = i;
                    break;
                case "Mehrkornbrot":
                    sEssen = "Mehrkornbrot";
                    wann = i;
                    break;
                case "Muffin":
                    sEssen = "Muffin";
                    wann = i;
                    break;
                case "Nachos":
                    sEssen = "Nachos";
                    wann = i;
                    break;
                case "Nektarine":
                    sEssen = "Nektarine";
                    wann = i;
                    break;
                case "Oliven":
                    sEssen = "Oliven";
                    wann = i;
                    break;
                case "Orange":
                    sEssen = "Orange";
                    wann = i;
                    break;
                case "Papaya":
                    sEssen = "Papaya";
                    wann = i;
                    break;
                case "Pfankuchen":
                    sEssen = "Pfankuchen";
                    wann = i;
                    break;
                case "Pfirsich":
                    sEssen = "Pfirsich";
                    wann = i;
                    break;
                case "Pilze":
                    sEssen = "Pilze";
                    wann = i;
                    break;
                case "Pistazie":
                    sEssen = "Pistazie";
                    wann = i;
                    break;
                case "Pizza":
                    sEssen = "Pizza";
                    wann = i;
                    break;
                case "Pudding":
                    sEssen = "Pudding";
                    wann = i;
                    break;
                case "Radieschen":
                    sEssen = "Radieschen";
                    wann = i;
                    break;
                case "Rhabarbar":
                    sEssen = "Rhabarbar";
                    wann = i;
                    break;
                case "Rosinen":
                    sEssen = "Rosinen";
                    wann = i;
                    break;
                case "Rosinenbrötchen":
                    sEssen = "Rosinenbrötchen";
                    wann = i;
                    break;
                case "Salami":
                    sEssen = "Salami";
                    wann = i;
                    break;
                case "Schnitzel":
                    sEssen = "Schnitzel";
                    wann = i;
                    break;
                case "Schokolade":
                    sEssen = "Schokolade";
                    wann = i;
                    break;
                case "Schokoladenaufstrich":
                    sEssen = "Schokoladenaufstrich";
                    wann = i;
                    break;
                case "Schokoladenbrötchen":
                    sEssen = "Schokoladenbrötchen";
                    wann = i;
                    break;
                case "Schokoriegel":
                    sEssen = "Schokoriegel";
                    wann = i;
                    break;
                case "Schweinekotelett":
                    sEssen = "Schweinekotelett";
                    wann = i;
                    break;
                case "Softeis":
                    sEssen = "Softeis";
                    wann = i;
                    break;
                case "Spargel":
                    sEssen = "Spargel";
                    wann = i;
                    break;
                case "Spinat":
                    sEssen = "Spinat";
                    wann = i;
                    break;
                case "Steak":
                    sEssen = "Steak";
                    wann = i;
                    break;
                case "Thunfisch":
                    sEssen = "Thunfisch";
                    wann = i;
                    break;
                case "Toastbrot":
                    sEssen = "Toastbrot";
                    wann = i;
                    break;
                case "Tomate":
                    sEssen = "Tomate";
                    wann = i;
                    break;
                case "Trauben":
                    sEssen = "Trauben";
                    wann = i;
                    break;
                case "Vollkornbrötchen":
                    sEssen = "Vollkornbrötchen";
                    wann = i;
                    break;
                case "Walnuss":
                    sEssen = "Walnuss";
                    wann = i;
                    break;
                case "Wassermelone":
                    sEssen = "Wassermelone";
                    wann = i;
                    break;
                case "Weißbrot":
                    sEssen = "Weißbrot";
                    wann = i;
                    break;
                case "Wrap":
                    sEssen = "Wrap";
                    wann = i;
                    break;
                case "Zitrone":
                    sEssen = "Zitrone";
                    wann = i;
                    break;
                case "Zwieback":
                    sEssen = "Zwieback";
                    wann = i;
                    break;
                case "Zwiebel":
                    sEssen = "Zwiebel";
                    wann = i;
                    break;
                // This block maps another form of a word onto the canonical spelling of the first
                // block, e.g. "Äpfel" gives "Apfel" and "Olive" gives "Oliven"; wann still records
                // where the spoken form was found.
                case "Ananasse":
                    sEssen = "Ananas";
                    wann = i;
                    break;
                case "Äpfel":
                    sEssen = "Apfel";
                    wann = i;
                    break;
                case "Aprikosen":
                    sEssen = "Aprikose";
                    wann = i;
                    break;
                case "Backfische":
                    sEssen = "Backfisch";
                    wann = i;
                    break;
                case "Bagels":
                    sEssen = "Bagel";
                    wann = i;
                    break;
                case "Baguettes":
                    sEssen = "Baguette";
                    wann = i;
                    break;
                case "Bananen":
                    sEssen = "Banane";
                    wann = i;
                    break;
                case "Bratwürste":
                    sEssen = "Bratwurst";
                    wann = i;
                    break;
                case "Brezeln":
                    sEssen = "Brezel";
                    wann = i;
                    break;
                case "Brownie":
                    sEssen = "Brownies";
                    wann = i;
                    break;
                case "Donuts":
                    sEssen = "Donut";
                    wann = i;
                    break;
                case "Eiweißbrote":
                    sEssen = "Eiweißbrot";
                    wann = i;
                    break;
                case "Erdbeeren":
                    sEssen = "Erdbeere";
                    wann = i;
                    break;
                case "Erdnüsse":
                    sEssen = "Erdnuss";
                    wann = i;
                    break;
                case "Fladenbrote":
                    sEssen = "Fladenbrot";
                    wann = i;
                    break;
                case "Flundern":
                    sEssen = "Flunder";
                    wann = i;                  break;
                case "Frikadellen":
                    sEssen = "Frikadelle";
                    wann = i;
                    break;
                case "Garnelen":
                    sEssen = "Garnele";
                    wann = i;
                    break;
                case "Geleebohne":
                    sEssen = "Geleebohnen";
                    wann = i;
                    break;
                case "Granatäpfel":
                    sEssen = "Granatapfel";
                    wann = i;
                    break;
                case "Grapefruits":
                    sEssen = "Grapefruit";
                    wann = i;
                    break;
                case "Gurken":
                    sEssen = "Gurke";
                    wann = i;
                    break;
                case "Haselnüsse":
                    sEssen = "Haselnuss";
                    wann = i;
                    break;
                case "Heidelbeeren":
                    sEssen = "Heidelbeere";
                    wann = i;
                    break;
                case "Heringe":
                    sEssen = "Hering";
                    wann = i;
                    break;
                case "Himbeeren":
                    sEssen = "Himbeere";
                    wann = i;
                    break;
                case "Honigmelonen":
                    sEssen = "Honigmelone";
                    wann = i;
                    break;
                case "Kabeljaue":
                    sEssen = "Kabeljau";
                    wann = i;
                    break;
                case "Karotten":
                    sEssen = "Karotte";
                    wann = i;
                    break;
                case "Kartoffeln":
                    sEssen = "Kartoffel";
                    wann = i;
                    break;
                case "Kaugummis":
                    sEssen = "Kaugummi";
                    wann = i;
                    break;
                case "Kekse":
                    sEssen = "Keks";
                    wann = i;
                    break;
                case "Kirschen":
                    sEssen = "Kirsche";
                    wann = i;
                    break;
                case "Kiwis":
                    sEssen = "Kiwi";
                    wann = i;
                    break;
                case "Kokosnüsse":
                    sEssen = "Kokosnuss";
                    wann = i;
                    break;
                case "Kürbisse":
                    sEssen = "Kürbis";
                    wann = i;
                    break;
                case "Kürbiskern":
                    sEssen = "Kürbiskerne";
                    wann = i;
                    break;
                case "Lachse":
                    sEssen = "Lachs";
                    wann = i;
                    break;
                case "Lakritzen":
                    sEssen = "Lakritze";
                    wann = i;
                    break;
                case "Laugenstangen":
                    sEssen = "Laugenstange";
                    wann = i;
                    break;
                case "Mangos":
                    sEssen = "Mango";
                    wann = i;
                    break;
                case "Marmeladen":
                    sEssen = "Marmelade";
                    wann = i;
                    break;
                case "Marshmallows":
                    sEssen = "Marshmallow";
                    wann = i;
                    break;
                case "Mehrkornbrote":
                    sEssen = "Mehrkornbrot";
                    wann = i;
                    break;
                case "Muffins":
                    sEssen = "Muffin";
                    wann = i;
                    break;
                case "Nacho":
                    sEssen = "Nachos";
                    wann = i;
                    break;
                case "Nektarinen":
                    sEssen = "Nektarine";
                    wann = i;
                    break;
                case "Olive":
                    sEssen = "Oliven";
                    wann = i;
                    break;
                case "Orangen":
                    sEssen = "Orange";
                    wann = i;
                    break;
                case "Papayas":
                    sEssen = "Papaya";
                    wann = i;
                    break;
                case "Pfirsiche":
                    sEssen = "Pfirsich";
                    wann = i;
                    break;
                case "Pilz":
                    sEssen = "Pilze";
                    wann = i;
                    break;
                case "Pistazien":
                    sEssen = "Pistazie";
                    wann = i;
                    break;
                case "Puddings":
                    sEssen = "Pudding";
                    wann = i;
                    break;
                case "Rosine":
                    sEssen = "Rosinen";
                    wann = i;
                    break;
                case "Schweinekoteletts":
                    sEssen = "Schweinekotelett";
                    wann = i;
                    break;
                case "Steaks":
                    sEssen = "Steak";
                    wann = i;
                    break;
                case "Thunfische":
                    sEssen = "Thunfisch";
                    wann = i;
                    break;
                case "Toastbrote":
                    sEssen = "Toastbrot";
                    wann = i;
                    break;
                case "Tomaten":
                    sEssen = "Tomate";
                    wann = i;
                    break;
                case "Traube":
                    sEssen = "Trauben";
                    wann = i;
                    break;
                case "Walnüsse":
                    sEssen = "Walnuss";
                    wann = i;
                    break;
                case "Wassermelonen":
                    sEssen = "Wassermelone";
                    wann = i;
                    break;
                case "Weißbrote":
                    sEssen = "Weißbrot";
                    wann = i;
                    break;
                case "Wraps":
                    sEssen = "Wrap";
                    wann = i;
                    break;
                case "Zitronen":
                    sEssen = "Zitrone";
                    wann = i;
                    break;
                case "Zwiebacke":
                    sEssen = "Zwieback";
                    wann = i;
                    break;
                case "Zwiebeln":
                    sEssen = "Zwiebel";
                    wann = i;
                    break;
                // Drinks are matched the same way and follow the same amount rules, so "zwei
                // Tassen Tee" ends with sEssen "Tee", grammOderPortion 2 and portionen 2.
                case "Apfelsaft":
                    sEssen = "Apfelsaft";
                    wann = i;
                    break;
                case "Bier":
                    sEssen = "Bier";
                    wann = i;
                    break;
                case "Cola":
                    sEssen = "Cola";
                    wann = i;
                    break;
                case "Limonade":
                    sEssen = "Limonade";
                    wann = i;
                    break;
                case "Milch":
                    sEssen = "Milch";
                    wann = i;
                    break;
                case "Orangensaft":
                    sEssen = "Orangensaft";
                    wann = i;
                    break;
                case "Rotwein":
                    sEssen = "Rotwein";
                    wann = i;
                    break;
                case "Tee":
                    sEssen = "Tee";
                    wann = i;
                    break;
                case "Wasser":
                    sEssen = "Wasser";
                    wann = i;
                    break;
                case "Weißwein":
                    sEssen = "Weißwein";
                    wann = i;
                    break;

            }

        }

        // Both amounts start at 1 on every run, so a phrase without a readable number still sends
        // one portion or one gram. Both are always sent; grammOderPortion tells which one applies.
        portionen = 1;
        grammINT = 1;

        // The word at wann - 1 is either a unit word or the count itself; the chain below compares
        // it case-sensitively against gram and portion unit spellings and treats anything else as
        // a bare count.
        if (sEssen != null && wann > 0) {                         // Sagt man "Banane" ohne weitere Angaben, so wäre wann = 0 und bei einem negativem Taschenrechen würde die App abstürzen.

            // Example: ["200", "gramm", "Bananen"] gives sEssen "Banane" and wann 2; the unit word
            // sits at index 1, and isNumeric checks index 0, so grammINT becomes 200 while
            // portionen stays 1.
            if (gesagtInterpretationArrayList.get(wann - 1).equals("gramm")) {

                grammOderPortion = 1; // 1 steht für Gramm

                if (wann - 1 > 0) {         // Sagt man "Gramm Banane" ohne Zahl, so wäre wann = 1 und wann - 2 = -1.

                    // isNumeric reads index wann - 2, which the guard above keeps at 0 or more.
                    isNumeric();

                    // A word that is not a digit run, such as "viel", leaves grammINT at 1 while
                    // grammOderPortion is already 1.
                    if (zahlOderNicht) {

                        // parseInt throws NumberFormatException for a digit run beyond int range,
                        // e.g. "3000000000", since the digit check does not limit length.
                        grammINT = Integer.parseInt(gesagtInterpretationArrayList.get(wann - 2));

                    }

                }

            } else if (gesagtInterpretationArrayList.get(wann - 1).equals("Gramm")) {

                // Capitalised spelling of the gram unit; because matching is case-sensitive, each
                // spelling needs its own branch.
                grammOderPortion = 1; // 1 steht für Gramm

                if (wann - 1 > 0) {

                    isNumeric();

                    if (zahlOderNicht) {

                        grammINT = Integer.parseInt(gesagtInterpretationArrayList.get(wann - 2));

                    }

                }

            } else if (gesagtInterpretationArrayList.get(wann - 1).equals("portionen")) {

                // From here on each unit word sets grammOderPortion to 2 and reads the count two
                // places before the food into portionen, leaving grammINT at 1.
                grammOderPortion = 2; // 2 steht für Portionen

                if (wann - 1 > 0) {

                    isNumeric();

                    if (zahlOderNicht) {

                        // Example: ["3", "portionen", "Pizza"] gives wann 2, and index 0 "3"
                        // passes the digit check, so portionen is 3.
                        portionen = Integer.parseInt(gesagtInterpretationArrayList.get(wann - 2));

                    }

                }

            } else if (gesagtInterpretationArrayList.get(wann - 1).equals("Portionen")) {

                grammOderPortion = 2; // 2 steht für Portionen

                if (wann - 1 > 0) {

                    isNumeric();

                    if (zahlOderNicht) {

                        portionen = Integer.parseInt(gesagtInterpretationArrayList.get(wann - 2));

                    }

                }

            } else if (gesagtInterpretationArrayList.get(wann - 1).equals("Tassen")) {

                // Cups count as portions; "drei Tassen Milch" becomes ["3", "Tassen", "Milch"]
                // after the number rewrite, so portionen is 3.
                grammOderPortion = 2; // 2 steht für Portionen

                if (wann - 1 > 0) {

                    isNumeric();

                    if (zahlOderNicht) {

                        portionen = Integer.parseInt(gesagtInterpretationArrayList.get(wann - 2));

                    }

                }

            } else if (gesagtInterpretationArrayList.get(wann - 1).equals("tassen")) {

                grammOderPortion = 2; // 2 steht für Portionen

                if (wann - 1 > 0) {

                    isNumeric();

                    if (zahlOderNicht) {

                        portionen = Integer.parseInt(gesagtInterpretationArrayList.get(wann - 2));

                    }

                }

            } else if (gesagtInterpretationArrayList.get(wann - 1).equals("Tasse")) {

                grammOderPortion = 2; // 2 steht für Portionen

                if (wann - 1 > 0) {

                    isNumeric();

                    if (zahlOderNicht) {

                        portionen = Integer.parseInt(gesagtInterpretationArrayList.get(wann - 2));

                    }

                }

            } else if (gesagtInterpretationArrayList.get(wann - 1).equals("tasse")) {

                grammOderPortion = 2; // 2 steht für Portionen

                if (wann - 1 > 0) {

                    isNumeric();

                    if (zahlOderNicht) {

                        portionen = Integer.parseInt(gesagtInterpretationArrayList.get(wann - 2));

                    }

                }

            } else if (gesagtInterpretationArrayList.get(wann - 1).equals("Becher")) {

                // Mugs count as portions too; ["2", "Becher", "Pudding"] gives portionen 2.
                grammOderPortion = 2; // 2 steht für Portionen

                if (wann - 1 > 0) {

                    isNumeric();

                    if (zahlOderNicht) {

                        portionen = Integer.parseInt(gesagtInterpretationArrayList.get(wann - 2));

                    }

                }

            } else if (gesagtInterpretationArrayList.get(wann - 1).equals("becher")) {

                grammOderPortion = 2; // 2 steht für Portionen

                if (wann - 1 > 0) {

                    isNumeric();

                    if (zahlOderNicht) {

                        portionen = Integer.parseInt(gesagtInterpretationArrayList.get(wann - 2));

                    }

                }

            } else if (gesagtInterpretationArrayList.get(wann - 1).equals("Bechern")) {

                // The dative plural is listed separately, as exact matching does not reduce
                // "Bechern" to "Becher".
                grammOderPortion = 2; // 2 steht für Portionen

                if (wann - 1 > 0) {

                    isNumeric();

                    if (zahlOderNicht) {

                        portionen = Integer.parseInt(gesagtInterpretationArrayList.get(wann - 2));

                    }

                }

            } else if (gesagtInterpretationArrayList.get(wann - 1).equals("bechern")) {

                grammOderPortion = 2; // 2 steht für Portionen

                if (wann - 1 > 0) {

                    isNumeric();

                    if (zahlOderNicht) {

                        portionen = Integer.parseInt(gesagtInterpretationArrayList.get(wann - 2));

                    }

                }

            } else {

                // No unit word: the word right before the food is taken as the count itself, and
                // grammOderPortion is 2 whether or not that word is a number.
                grammOderPortion = 2; // 2 steht für Portionen

                // isNumeric2 reads index wann - 1, which stays in range because the outer check
                // requires wann > 0.
                isNumeric2();

                if (zahlOderNicht) {

                    // Example: ["3", "Äpfel"] gives wann 1 and portionen 3; ["rote", "Äpfel"]
                    // fails the digit check and keeps portionen at 1.
                    portionen = Integer.parseInt(gesagtInterpretationArrayList.get(wann - 1));

                }

            }

        }

        String.valueOf(gesagtInterpretationArrayList).replace("[", "").replace("]", "").replace(",", ""); // HIER IST ARRAYLIST FERTIG

        // Prints food, index, portion count and unit code to standard output for tracing; it does
        // not change any value.
        System.out.println(sEssen + "      " + wann + "      " + portionen + "      " + grammOderPortion);

        // Every extra is put on every path: "essen" may be null, and both "portion" and "gramm"
        // are sent even though only the one chosen by "grammOderPortion" carries a parsed number.
        intent = new Intent(this, y_sprachassistent_kalorienzaehler_hinzufuegen2.class);
        intent.putExtra("essen", sEssen);
        // The food index refers to the trimmed and rewritten list, not to the words as received.
        intent.putExtra("wannEssen", wann);
        intent.putExtra("portion", portionen);
        intent.putExtra("gramm", grammINT);
        // Forwards the original phrase string, not the edited word list.
        intent.putExtra("interpretation", s);
        System.out.println(gesagtInterpretationArrayList);
        intent.putExtra("grammOderPortion", grammOderPortion);


        startActivity(intent);

        // Finishing right after starting the next activity takes this one off the back stack, so
        // Back from the next screen does not return to this parsing step.
        finish();

    }

    /**
     * Checks whether the word two places before the food is a digit run and stores the answer in
     * zahlOderNicht instead of returning it. Callers must ensure wann is at least 2; with 0 or 1
     * the get throws IndexOutOfBoundsException.
     */
    public void isNumeric() {
        // Prints the checked index for tracing only.
        System.out.println(wann - 2);
        // matches() must cover the whole word, so "200" passes while "200g", "-5" or "2,5" fail
        // and leave the default amount of 1.
        if (gesagtInterpretationArrayList.get(wann - 2).matches("\\d*")) {
            zahlOderNicht =  true;
        } else {
            // Resetting explicitly matters because the flag is a field that may still hold true
            // from an earlier call.
            zahlOderNicht =  false;
        }
    }

    /**
     * Same digit test on the word directly before the food, used when no unit word is present;
     * requires wann of at least 1, which the caller's wann > 0 check provides.
     */
    public void isNumeric2() {
        System.out.println(wann - 1);
        if (gesagtInterpretationArrayList.get(wann - 1).matches("\\d*")) {
            zahlOderNicht =  true;
        } else {
            zahlOderNicht =  false;
        }
    }

}
