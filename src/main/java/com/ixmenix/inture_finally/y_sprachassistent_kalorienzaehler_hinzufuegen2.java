/*
 * Turns a food and an amount handed over by the voice assistant into a calorie-counter entry and a
 * spoken reply. onCreate looks the food name up in a fixed table of per-100-g values (kcal, fat,
 * carbohydrates, protein), one portion size and a drawable. It uses the plural name when more than
 * one portion was said, and parses the table row into fields. berechnung turns the amount into
 * grams and nutrients; speicherung, which reads those fields and so must run after it, merges them
 * into today's totals under "datenKalorien" and today's eaten-items line under
 * "datenBereitsGegessen" in SharedPreferences. The heard text and the reply are then appended to
 * "sprachassistentText", the reply goes to y_sprachassistent_aussprache under "aussprache", and
 * the activity finishes.
 */
package com.ixmenix.inture_finally;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * onCreate sets no layout; all work happens there, and it ends by starting the next activity and
 * calling finish(). The fields below carry looked-up and computed values from onCreate into
 * berechnung and speicherung.
 */
public class y_sprachassistent_kalorienzaehler_hinzufuegen2 extends AppCompatActivity {

    /**
     * Food name from the "essen" extra. It is set to "" when missing or not in the table, and
     * replaced by its plural form when more than one portion was said; an empty value marks an
     * unknown food for the rest of onCreate.
     */
    String essen;
    /**
     * Heard text from the "interpretation" extra; it is only used to build the history entry, with
     * any square brackets stripped.
     */
    String gesagtInterpretationArrayList;
    /**
     * Amount mode from the "grammOderPortion" extra: 2 means the amount is a count of portions,
     * any other positive value means grams from the "gramm" extra, and 0 or less means no amount
     * was understood.
     */
    int grammOderPortion;

    SharedPreferences sharedPreferences;
    String[] sSplit;
    Intent intent;

    /**
     * Per-100-g values parsed from the matched table row; berechnung scales each of them by the
     * gram amount.
     */
    double kcal100g;
    double fett100g;
    double kohlenhydrate100g;
    double proteine100g;
    /**
     * Raw portion-size token of the table row with its closing bracket removed; berechnung parses
     * it again in portion mode.
     */
    String s4;
    double mengePortion;
    double portionen;
    double portionen100g;
    /**
     * Amount eaten in grams as set by berechnung, either portion size times portions or the
     * "gramm" extra.
     */
    double gramm;
    /**
     * Nutrients for the eaten amount, set by berechnung. On a same-day entry speicherung adds the
     * stored day totals onto proteine, fett and kohlenhydrate, while kcal keeps the value for this
     * meal only.
     */
    double kcal;
    double fett;
    double kohlenhydrate;
    double proteine;

    /**
     * Gram amount from the "gramm" extra, used only when grammOderPortion is not 2; it is 0 when
     * the extra is absent.
     */
    int grammIntent;


    /**
     * Drawable resource id of the matched food, stored with its kcal in the eaten-items list; it
     * stays 0 when no table case matched.
     */
    int bild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three lists this activity reads and writes live in this one preferences file.
        sharedPreferences = getSharedPreferences("com.ixmenix.new_app", MODE_PRIVATE);

        //Definition: String essen is empty -> later I check if it is empty (bcs updating)
        essen = "";

        //collect data
        essen = getIntent().getStringExtra("essen");
        // A switch on a null String throws a NullPointerException, so a missing extra becomes the
        // empty string, which then falls to the default case.
        if (essen == null) essen = "";
        gesagtInterpretationArrayList = getIntent().getStringExtra("interpretation");
        int wannEssen = getIntent().getIntExtra("wannEssen", 0);
        grammIntent = getIntent().getIntExtra("gramm", 0);
        // Read as an int and widened to double, 0 when absent. Values above 1 select the plural
        // name and the "wurden" reply.
        portionen = getIntent().getIntExtra("portion", 0);
        grammOderPortion = getIntent().getIntExtra("grammOderPortion", 0);

        //kcal, fett, kohlenhydrate, proteine, portionsgröße
        ArrayList<String> s = new ArrayList<String>();

        // Each matched case adds exactly one space-separated row to s, in the order named in the
        // comment above, and sets bild. Example row for Banane: 96 kcal, 0.2 g fat, 22 g
        // carbohydrates and 1 g protein per 100 g, with a 120 g portion. Matching uses String
        // equality, so case and umlauts must be exact.
        switch (essen) {
            case "Ananas":
                s.add("51 0.2 11.5 0.4 56");
                bild = R.drawable.z_ananas;
                break;
            case "Apfel":
                s.add("52 0.2 11 0.4 125");
                bild = R.drawable.z_apfel;
                break;
            case "Aprikose":
                s.add("42 0 9 1 70");
                bild = R.drawable.z_aprikose;
                break;
            case "Backfisch":
                s.add("206 9 22.4 8.7 110");
                bild = R.drawable.z_backfisch;
                break;
            case "Bagel":
                s.add("250 1.5 49 10 105");
                bild = R.drawable.z_bagel;
                break;
            case "Baguette":
                s.add("297 3 58.4 7 250");
                bild = R.drawable.z_baguette;
                break;
            case "Banane":
                s.add("96 0.2 22 1 120");
                bild = R.drawable.z_banane;
                break;
            case "Bratwurst":
                s.add("320 28 0 17 150");
                bild = R.drawable.z_bratwurst;
                break;
            case "Brezel":
                s.add("316 5 58 6.1 72");
                bild = R.drawable.z_brezel;
                break;
            case "Brötchen":
                s.add("297 3 57 8.7 65");
                bild = R.drawable.z_broetchen;
                break;
            case "Brokkoli":
                s.add("22 0.2 2.9 4 90");
                bild = R.drawable.z_brokkoli;
                break;
            case "Brownies":
                s.add("446 29 50 6 50");
                bild = R.drawable.z_brownies;
                break;
            case "Cheeseburger":
                s.add("303 14 30 15 250");
                bild = R.drawable.z_cheeseburger;
                break;
            case "Chips":
                s.add("536 35 53 7 40");
                bild = R.drawable.z_chips;
                break;
            case "Cornflakes":
                s.add("357 0.4 84 8 80");
                bild = R.drawable.z_cornflakes;
                break;
            case "Croissant":
                s.add("406 21 46 8 57");
                bild = R.drawable.z_croissant;
                break;
            case "Croutons":
                s.add("407 7 74 12 40");
                bild = R.drawable.z_croutons;
                break;
            case "Döner":
                s.add("184 4.2 25 12 350");
                bild = R.drawable.z_doener;
                break;
            case "Donut":
                s.add("452 25 51 4.9 70");
                bild = R.drawable.z_donut;
                break;
            case "Eiweißbrot":
                s.add("256 13 6.5 21.2 54");
                bild = R.drawable.z_eiweissbrot;
                break;
            case "Erdbeere":
                s.add("32 0.4 5.4 0.8 12");
                bild = R.drawable.z_erdbeere;
                break;
            case "Erdnuss":
                s.add("567 49 16 26 1");
                bild = R.drawable.z_erdnuss;
                break;
            case "Fischstäbchen":
                s.add("249 13 21 11 30");
                bild = R.drawable.z_fischstaebchen;
                break;
            case "Fladenbrot":
                s.add("239.5 1.6 48.5 7.4 28");
                bild = R.drawable.z_fladenbrot;
                break;
            case "Flunder":
                s.add("95 3.2 0 16.5 200");
                bild = R.drawable.z_flunder;
                break;
            case "Frikadelle":
                s.add("282 20 5 20 150");
                bild = R.drawable.z_frikadelle;
                break;
            case "Garnele":
                s.add("87 1.4 0 18.6 70");
                bild = R.drawable.z_garnele;
                break;
            case "Geleebohnen":
                s.add("375 0.1 0 94 50");
                bild = R.drawable.z_geleebohnen;
                break;
            case "Granatapfel":
                s.add("83 1.2 19 1.7 125");
                bild = R.drawable.z_granatapfel;
                break;
            case "Grapefruit":
                s.add("31 0 6 1 140");
                bild = R.drawable.z_grapefruit;
                break;
            case "Gurke":
                s.add("12 0.2 1.8 0.6 350");
                bild = R.drawable.z_gurke;
                break;
            case "Hähnchen":
                s.add("110 2 0 23 640");
                bild = R.drawable.z_haehnchen;
                break;
            case "Hamburger":
                s.add("295 14 24 17 200");
                bild = R.drawable.z_hamburger;
                break;
            case "Harferflocken":
                s.add("368 7 58.7 13.5 150");
                bild = R.drawable.z_harferflocken;
                break;
            case "Haselnuss":
                s.add("628 61 17 15 55");
                bild = R.drawable.z_haselnuss;
                break;
            case "Heidelbeere":
                s.add("42 0.6 7.4 0.6 1.4");
                bild = R.drawable.z_heidelbeere;
                break;
            case "Hering":
                s.add("205 15.2 0 18.1 163");
                bild = R.drawable.z_hering;
                break;
            case "Himbeere":
                s.add("34 0.3 4.8 1.3 1.5");
                bild = R.drawable.z_himbeere;
                break;
            case "Honig":
                s.add("304 0 82 0.3 15");
                bild = R.drawable.z_honig;
                break;
            case "Honigmelone":
                s.add("34 0.2 8 0.8 130");
                bild = R.drawable.z_honigmelone;
                break;
            case "Hot Dog":
                s.add("290 26 4.2 10 150");
                bild = R.drawable.z_hot_dog;
                break;
            case "Hummer":
                s.add("88 0.8 0 20.1 300");
                bild = R.drawable.z_hummer;
                break;
            case "Ingwer":
                s.add("80 0.8 18 1.8 30");
                bild = R.drawable.z_ingwer;
                break;
            case "Kabeljau":
                s.add("82 0.67 0 17.8 125");
                bild = R.drawable.z_kabeljau;
                break;
            case "Karotte":
                s.add("41 0.2 10 0.9 117");
                bild = R.drawable.z_karotte;
                break;
            case "Kartoffel":
                s.add("77 0.3 16 1.7 90");
                bild = R.drawable.z_kartoffel;
                break;
            case "Kaugummi":
                s.add("360 0.3 97 0 3.4");
                bild = R.drawable.z_kaugummi;
                break;
            case "Keks":
                s.add("353 16 45 7 14");
                bild = R.drawable.z_keks;
                break;
            case "Kirsche":
                s.add("50 0.3 12 1 30");
                bild = R.drawable.z_kirsche;
                break;
            case "Kiwi":
                s.add("61 0.5 15 1.1 125");
                bild = R.drawable.z_kiwi;
                break;
            case "Kokosnuss":
                s.add("354 33.5 15.2 3.3 397");
                bild = R.drawable.z_kokosnuss;
                break;
            case "Kürbis":
                s.add("67 0.6 5.5 1.7 105");
                bild = R.drawable.z_kuerbis;
                break;
            case "Kürbiskerne":
                s.add("446 19 54 19 30");
                bild = R.drawable.z_kuerbiskerne;
                break;
            case "Lachs":
                s.add("202 13.6 0 19.9 125");
                bild = R.drawable.z_lachs;
                break;
            case "Lakritze":
                s.add("361 0.4 85 3.8 30");
                bild = R.drawable.z_lakritze;
                break;
            case "Laugenstange":
                s.add("261 3.6 50 7 130");
                bild = R.drawable.z_laugenstange;
                break;
            case "Mais":
                s.add("331 3.8 64.7 8.5 200");
                bild = R.drawable.z_mais;
                break;
            case "Mango":
                s.add("58 0.5 12.5 0.6 250");
                bild = R.drawable.z_mango;
                break;
            case "Marmelade":
                s.add("278 0.1 69 0.4 16");
                bild = R.drawable.z_marmelade;
                break;
            case "Marshmallow":
                s.add("318 0.2 81 1.8 30");
                bild = R.drawable.z_marshmallow;
                break;
            case "Marzipan":
                s.add("459 17.6 68.6 6.1 15");
                bild = R.drawable.z_marzipan;
                break;
            case "Mehl":
                s.add("343 1 70.9 10.8 15");
                bild = R.drawable.z_mehl;
                break;
            case "Mehrkornbrot":
                s.add("238 2 44 6.5 56");
                bild = R.drawable.z_mehrkornbrot;
                break;
            case "Muffin":
                s.add("377 16 54 4.5 120");
                bild = R.drawable.z_muffin;
                break;
            case "Nachos":
                s.add("306 17 32 8 40");
                bild = R.drawable.z_nachos;
                break;
            case "Nektarine":
                s.add("57 0.1 12.4 0.9 125");
                bild = R.drawable.z_nektarine;
                break;
            case "Oliven":
                s.add("143 13.9 1.8 1.4 50");
                bild = R.drawable.z_oliven;
                break;
            case "Orange":
                s.add("47 0.2 8.3 1 125");
                bild = R.drawable.orange;
                break;
            case "Papaya":
                s.add("32 0.1 7.1 0.5 125");
                bild = R.drawable.z_papaya;
                break;
            case "Pfankuchen":
                s.add("227 10 28 6 150");
                bild = R.drawable.z_pfankuchen;
                break;
            case "Pfirsich":
                s.add("39 0.3 10 0.9 125");
                bild = R.drawable.z_pfirsich;
                break;
            case "Pilze":
                s.add("15 0.2 0.6 2.7 50");
                bild = R.drawable.z_pilze;
                break;
            case "Pistazie":
                s.add("562 45 28 20 25");
                bild = R.drawable.z_pistazie;
                break;
            case "Pizza":
                s.add("266 10 33 11 75");
                bild = R.drawable.z_pizza;
                break;
            case "Pudding":
                s.add("120 3.2 20 3.2 95");
                bild = R.drawable.z_pudding;
                break;
            case "Radieschen":
                s.add("15 0.1 2.1 1.1 15");
                bild = R.drawable.z_radieschen;
                break;
            case "Rhabarbar":
                s.add("21 0.2 4.5 0.9 50");
                bild = R.drawable.z_rhabarbar;
                break;
            case "Rosinen":
                s.add("299 0.5 79 3.1 40");
                bild = R.drawable.z_rosinen;
                break;
            case "Rosinenbrötchen":
                s.add("243 1 49 7 85");
                bild = R.drawable.z_rosinenbroetchen;
                break;
            case "Salami":
                s.add("332 28 0 20 17");
                bild = R.drawable.z_salami;
                break;
            case "Schnitzel":
                s.add("215 11.4 13.8 14.3 200");
                bild = R.drawable.z_schnitzel;
                break;
            case "Schokolade":
                s.add("546 31 61 4.9 5");
                bild = R.drawable.z_schokolade;
                break;
            case "Schokoladenaufstrich":
                s.add("539 30.9 57.5 6.3 15");
                bild = R.drawable.z_schokoladenaufstrich;
                break;
            case "Schokoladenbrötchen":
                s.add("368 16.8 41.1 7.7 65");
                bild = R.drawable.z_schokoladenbroetchen;
                break;
            case "Schokoriegel":
                s.add("556 32 60 6 85");
                bild = R.drawable.z_schokoriegel;
                break;
            case "Schweinekotelett":
                s.add("108 1.3 6 18 225");
                bild = R.drawable.z_schweinekotelett;
                break;
            case "Softeis":
                s.add("222 13 22 4.1 90");
                bild = R.drawable.z_softeis;
                break;
            case "Spargel":
                s.add("20 0.1 3.9 2.2 70");
                bild = R.drawable.z_spargel;
                break;
            case "Spinat":
                s.add("18 0.3 0.5 2.6 40");
                bild = R.drawable.z_spinat;
                break;
            case "Steak":
                s.add("271 19 0 25 200");
                bild = R.drawable.z_steak;
                break;
            case "Thunfisch":
                s.add("130 0.6 0 29 90");
                bild = R.drawable.z_thunfisch;
                break;
            case "Toastbrot":
                s.add("313 4.3 56 13 30");
                bild = R.drawable.z_toastbrot;
                break;
            case "Tomate":
                s.add("17 0.2 2.6 1 75");
                bild = R.drawable.z_tomate;
                break;
            case "Trauben":
                s.add("67 0.4 17 0.6 4.5");
                bild = R.drawable.z_trauben;
                break;
            case "Vollkornbrötchen":
                s.add("220 1.5 43.5 8.1 95");
                bild = R.drawable.z_vollkornbroetchen;
                break;
            case "Walnuss":
                s.add("654 62.5 10.6 14.4 40");
                bild = R.drawable.z_walnuss;
                break;
            case "Wassermelone":
                s.add("30 0.2 8 0.6 125");
                bild = R.drawable.z_wassermelone;
                break;
            case "Weißbrot":
                s.add("265 3.2 49 9 30");
                bild = R.drawable.z_weissbrot;
                break;
            case "Wrap":
                s.add("310 5.4 54.3 9.3 90");
                bild = R.drawable.z_wrap;
                break;
            case "Zitrone":
                s.add("29 0.3 9 1.1 80");
                bild = R.drawable.z_zitrone;
                break;
            case "Zwieback":
                s.add("426 10 74 10 8");
                bild = R.drawable.z_zwieback;
                break;
            case "Zwiebel":
                s.add("40 0.1 9 1.1 82");
                bild = R.drawable.z_zwiebel;
                break;
            case "Apfelsaft":
                s.add("46 0.1 11 0.1 250");
                bild = R.drawable.z_apfelsaft;
                break;
            case "Bier":
                s.add("43 0 3.6 0.5 250");
                bild = R.drawable.z_bier;
                break;
            case "Cola":
                s.add("38 0 10 0.1 250");
                bild = R.drawable.z_cola;
                break;
            case "Limonade":
                s.add("40 0 10 0.1 250");
                bild = R.drawable.z_limonade;
                break;
            case "Milch":
                s.add("42 1 5 3.4 250");
                bild = R.drawable.z_milch;
                break;
            case "Orangensaft":
                s.add("45 0.2 10 0.7 250");
                bild = R.drawable.z_orangensaft;
                break;
            case "Rotwein":
                s.add("85 0 2.6 0.1 250");
                bild = R.drawable.z_rotwein;
                break;
            case "Tee":
                s.add("1 0 0.2 0.1 250");
                bild = R.drawable.z_tee;
                break;
            case "Wasser":
                s.add("0 0 0 0 250");
                bild = R.drawable.z_wasser;
                break;
            case "Weißwein":
                s.add("82 0 2.6 0.1 250");
                bild = R.drawable.z_weisswein;
                break;
            // An unknown name leaves s empty and bild at 0; clearing essen keeps the parse step
            // below from reading a row that does not exist.
            default:
                //Bei Fehler
                essen = "";
                break;
            }

        // This runs after the lookup, and the parse step reads s rather than essen, so the plural
        // name never has to be a table key. Names without a case here, such as Brötchen or Cola,
        // keep their singular form even for several portions.
        if (portionen > 1) {
            switch (essen) {
                case "Ananas":
                    essen = "Ananasse";
                    break;
                case "Apfel":
                    essen = "Äpfel";
                    break;
                case "Aprikose":
                    essen = "Aprikosen";
                    break;
                case "Backfisch":
                    essen = "Backfische";
                    break;
                case "Bagel":
                    essen = "Bagels";
                    break;
                case "Baguette":
                    essen = "Baguettes";
                    break;
                case "Banane":
                    essen = "Bananen";
                    break;
                case "Bratwurst":
                    essen = "Bratwürste";
                    break;
                case "Brezel":
                    essen = "Brezeln";
                    break;
                case "Donut":
                    essen = "Donuts";
                    break;
                case "Eiweißbrot":
                    essen = "Eiweißbrote";
                    break;
                case "Erdbeere":
                    essen = "Erdbeeren";
                    break;
                case "Erdnuss":
                    essen = "Erdnüsse";
                    break;
                case "Fladenbrot":
                    essen = "Fladenbrote";
                    break;
                case "Flunder":
                    essen = "Flundern";
                    break;
                case "Frikadelle":
                    essen = "Frikadellen";
                    break;
                case "Garnele":
                    essen = "Garnelen";
                    break;
                case "Granatapfel":
                    essen = "Granatäpfel";
                    break;
                case "Grapefruit":
                    essen = "Grapefruits";
                    break;
                case "Gurke":
                    essen = "Gurken";
                    break;
                case "Haselnuss":
                    essen = "Haselnüsse";
                    break;
                case "Heidelbeere":
                    essen = "Heidelbeeren";
                    break;
                case "Hering":
                    essen = "Heringe";
                    break;
                case "Himbeere":
                    essen = "Himbeeren";
                    break;
                case "Honigmelone":
                    essen = "Honigmelonen";
                    break;
                case "Kabeljau":
                    essen = "Kabeljaue";
                    break;
                case "Karotte":
                    essen = "Karotten";
                    break;
                case "Kartoffel":
                    essen = "Kartoffeln";
                    break;
                case "Kaugummi":
                    essen = "Kaugummis";
                    break;
                case "Keks":
                    essen = "Kekse";
                    break;
                case "Kirsche":
                    essen = "Kirschen";
                    break;
                case "Kiwi":
                    essen = "Kiwis";
                    break;
                case "Kokosnuss":
                    essen = "Kokosnüsse";
                    break;
                case "Kürbis":
                    essen = "Kürbise";
                    break;
                case "Lachs":
                    essen = "Lachse";
                    break;
                case "Lakritze":
                    essen = "Lakritzen";
                    break;
                case "Laugenstange":
                    essen = "Laugenstangen";
                    break;
                case "Mango":
                    essen = "Mangos";
                    break;
                case "Marmelade":
                    essen = "Marmeladen";
                    break;
                case "Marshmallow":
                    essen = "Marshmallows";
                    break;
                case "Mehrkornbrot":
                    essen = "Mehrkornbrote";
                    break;
                case "Muffin":
                    essen = "Muffins";
                    break;
                case "Nektarine":
                    essen = "Nektarinen";
                    break;
                case "Orange":
                    essen = "Orangen";
                    break;
                case "Papaya":
                    essen = "Papayas";
                    break;
                case "Pfirsich":
                    essen = "Pfirsiche";
                    break;
                case "Pistazie":
                    essen = "Pistazien";
                    break;
                case "Pudding":
                    essen = "Puddings";
                    break;
                case "Schweinekotelett":
                    essen = "Schweinekoteletts";
                    break;
                case "Steak":
                    essen = "Steaks";
                    break;
                case "Thunfisch":
                    essen = "Thunfische";
                    break;
                case "Toastbrot":
                    essen = "Toastbrote";
                    break;
                case "Tomate":
                    essen = "Tomaten";
                    break;
                case "Walnuss":
                    essen = "Walnüsse";
                    break;
                case "Wassermelone":
                    essen = "Wassermelonen";
                    break;
                case "Weißbrot":
                    essen = "Weißbrote";
                    break;
                case "Wrap":
                    essen = "Wraps";
                    break;
                case "Zitrone":
                    essen = "Zitronen";
                    break;
                case "Zwieback":
                    essen = "Zwiebacke";
                    break;
                case "Zwiebel":
                    essen = "Zwiebeln";
                    break;
            }
        }

        // For a matched food, s holds one row, so for Apfel String.valueOf(s) gives "[52 0.2 11
        // 0.4 125]". Splitting yields "[52", "0.2", "11", "0.4", "125]", and the brackets are
        // stripped from the first and last token before parsing.
        // Only names matched by a case above have data; for any other name essen is empty and the
        // answer below says that the food is not known.
        if (!essen.equals("")) {
            sSplit = String.valueOf(s).split(" ");
            kcal100g = Double.parseDouble(sSplit[0].replace("[",""));
            fett100g = Double.parseDouble(sSplit[1]);
            kohlenhydrate100g = Double.parseDouble(sSplit[2]);
            proteine100g = Double.parseDouble(sSplit[3]);
            s4 = sSplit[4];
            s4 = s4.replace("]","");
            mengePortion = Double.parseDouble(s4);
        }


        //falls Sprachassistent ein Essen erkannt hat
        if (!essen.equals("")) {
            // A known food with no understood amount defaults to one portion, so saying only a
            // food name adds its standard portion size.
            if(grammOderPortion <= 0) {
                // bei Problem mit Interpretation
                grammOderPortion = 2;
                portionen = 1;
            }
        }

        // The branch is chosen by grammOderPortion alone. berechnung must come before speicherung,
        // because speicherung stores kcal, proteine, fett, kohlenhydrate and bild as set by
        // berechnung and the lookup.
        if (grammOderPortion > 0){
            //Sprachassistent hat ein Essen erkannt

            //Berechnung
            berechnung();

            //Speicherung
            speicherung();

            ArrayList<String> gesprochenerText = new ArrayList<String>();
            try {
                // Loads the assistant's history list, passing the serialized empty list as the
                // default for a missing key. If deserializing throws an IOException, the list
                // stays empty and the write below stores only the new entry.
                gesprochenerText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // String.valueOf turns a null extra into the text "null" instead of throwing, and the
            // bracket removal turns list-style text such as "[a, b]" into "a, b".
            String gesprochenerTextString = String.valueOf(gesagtInterpretationArrayList);
            gesprochenerTextString = gesprochenerTextString.replace("[", "");
            gesprochenerTextString = gesprochenerTextString.replace("]", "");

            intent = new Intent(this, y_sprachassistent_aussprache.class);

            // Example: two portions of Banane give "2 Bananen wurden zum Kalorienzähler
            // hinzugefügt", one portion gives "Banane wurde zum Kalorienzähler hinzugefügt". The
            // int cast loses nothing, since portionen came from an int extra.
            if (portionen > 1) {
                intent.putExtra("aussprache", (int)portionen + " " + essen + " wurden zum Kalorienzähler hinzugefügt");
            } else {
                intent.putExtra("aussprache", essen + " wurde zum Kalorienzähler hinzugefügt");
            }

            if (portionen > 1) {
                // Each history entry keeps the heard text and the reply in one string, separated
                // by "###".
                gesprochenerText.add(gesprochenerTextString + "###" + (int)portionen + " " + essen + " wurden zum Kalorienzähler hinzugefügt");
            } else {
                gesprochenerText.add(gesprochenerTextString + "###" + essen + " wurde zum Kalorienzähler hinzugefügt");
            }

            try {
                sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(gesprochenerText)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Calling finish() right after startActivity takes this activity off the back stack,
            // so going back from the reply screen does not run the lookup and storage again.
            startActivity(intent);
            finish();
        } else {
            //Sprachassistent hat kein Essen erkannt

            System.out.println("Fehler");

            ArrayList<String> gesprochenerText = new ArrayList<String>();
            try {
                gesprochenerText = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("sprachassistentText", speichern_von_arrays.serialize(new ArrayList<String>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Both branches hand their reply to the same activity under the "aussprache" key; on
            // this path nothing is written to the calorie lists.
            intent = new Intent(this, y_sprachassistent_aussprache.class);
            intent.putExtra("aussprache", "Das weiß ich leider nicht");

            String gesprochenerTextString = String.valueOf(gesagtInterpretationArrayList);
            gesprochenerTextString = gesprochenerTextString.replace("[", "");
            gesprochenerTextString = gesprochenerTextString.replace("]", "");

            // Logged in the same "###" layout as a successful entry, so the history keeps one
            // format.
            gesprochenerText.add(gesprochenerTextString + "###Das weiß ich leider nicht");
            try {
                sharedPreferences.edit().putString("sprachassistentText", speichern_von_arrays.serialize(gesprochenerText)).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }

            startActivity(intent);
            finish();
        }
    }

    /**
     * Portion mode reads s4, so the table row must already be parsed. Example, Banane with two
     * portions: gramm = 120 * 2 = 240, kcal = 0.96 * 240 = 230.4, fett = 0.002 * 240 = 0.48,
     * kohlenhydrate = 0.22 * 240 = 52.8, proteine = 0.01 * 240 = 2.4.
     */
    public void berechnung(){
        if (grammOderPortion == 2) {
            //portionsgröße
            gramm = Double.parseDouble(s4) * portionen;
        } else {
            // Gram mode takes the amount as is; for Apfel with grammIntent 150, kcal = 0.52 * 150
            // = 78 and kohlenhydrate = 0.11 * 150 = 16.5.
            gramm = grammIntent;
        }

        //Berechnen protein
        //wenn sich 15 g in 100 g befindet befinden sich in 750g  112,5 g
        proteine = (proteine100g/100) * gramm;

        //Berechnen fett
        fett = (fett100g / 100) * gramm;

        //Berechnen kohlenhydrate
        kohlenhydrate = (kohlenhydrate100g / 100) * gramm;

        //Berechnen kcal
        kcal = (kcal100g / 100) * gramm;
    }

    /**
     * Merges this meal into two stored lists. "datenKalorien" gets a day-total line of the form
     * date, kcal, 0, protein, 0, fat, 0, carbohydrates, 0, summed with the last line when that
     * line is from today. "datenBereitsGegessen" keeps one line made of the date followed by pairs
     * of drawable id and kcal; the line gets one more pair per meal on the same day and is started
     * anew on another day.
     */
    public void speicherung(){

        ArrayList<String> daten = new ArrayList<String>();
        // At most two decimal places, written with the default locale's separator; the
        // replace(",", ".") calls below turn a comma back into a dot so the value parses later and
        // does not break the comma split.
        DecimalFormat df = new DecimalFormat("#.##");
        DecimalFormat df1 = new DecimalFormat("#");

        System.out.println(daten.size());

        ArrayList<String> items = new ArrayList<String>();
        try {
            // A failed read leaves items empty, and the zero-entry step below then fills it.
            items = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("datenKalorien", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without any entry yet, today's zero entry comes first, as the calorie screen writes it,
        // so the meal entries below are read with their leading space.
        if (items.isEmpty()) {
            items.add(new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date()) + " 0 0 0 0 0 0 0 0");
        }
        // Flattens the list to reach its last line: toString gives "[a, b]", the brackets are
        // removed, and the comma split gives "a" and " b", so every line after the first carries a
        // leading space. This relies on the stored numbers never containing commas.
        String einkauflisteWhole = items.toString();
        einkauflisteWhole = einkauflisteWhole.replace("[","");
        einkauflisteWhole = einkauflisteWhole.replace("]","");
        final String[] s = einkauflisteWhole.split(",");
        String nachherSplit = s[s.length-1];
        // For a later line the leading space makes d[0] empty, so d[1] is the date, d[2] kcal,
        // d[4] protein, d[6] fat and d[8] carbohydrates, matching the layout appended below.
        String[] d = nachherSplit.split(" ");
        Locale locale  = Locale.getDefault();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", locale);
        Date date = new Date();
        String gerade = sdf.format(date);

        String eventDataGespeichert;

        // While the zero entry is the only one, d[1] holds its first 0 and never matches the date,
        // so a new day entry is started. A last entry without spaces gives "Hallo", which never
        // matches either.
        if (d.length>1){
            eventDataGespeichert  = d[1];
        } else {
            String eventDataHeute = "Hallo";
            eventDataGespeichert = eventDataHeute;
        }

        // The cast truncates, so 230.4 kcal becomes 230.
        int kcalInt = (int)kcal;

        // On the same day, the last line is today's running total, so its values are added to this
        // meal's; a stored 500 kcal plus the 230 above gives 730. Because proteine, fett and
        // kohlenhydrate are fields, the sums replace this meal's values for the rest of the
        // method.
        if(gerade.equals(eventDataGespeichert)){
            int kcalInt1 = Integer.parseInt(d[2]);
            kcalInt += kcalInt1;
            proteine += Double.parseDouble(d[4]);
            kohlenhydrate += Double.parseDouble(d[8]);
            fett += Double.parseDouble(d[6]);

        } else {
            System.out.println("Noch nicht vorhanden");
        }

        //datum kcal protein fett kohlenhydrate
        items.add(gerade + " " + kcalInt + " " + 0 + " " + df.format(proteine).replace(",", ".") + " " + 0 + " " + df.format(fett).replace(",", ".") + " " + 0 + " " + df.format(kohlenhydrate).replace(",", ".") + " " + 0);

        System.out.println(items.size());
        System.out.println(items.get(items.size()-1));

        // The line just appended has zeros between its values, so the indexes above line up on the
        // next read. Once there are more than two lines, the former last line is removed: on the
        // same day that is the old running total, now part of the new one; otherwise it is the
        // last line of whatever date came before. With two lines or fewer nothing is removed, so
        // the initial zero entry stays.
        if (items.size()>2){
            items.remove(items.size()-2);
        }
        try {
            sharedPreferences.edit().putString("datenKalorien", speichern_von_arrays.serialize(items)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ArrayList<String> bereitsGegessen = new ArrayList<String>();
        ArrayList<String> bereitsGegessenAktualisiert = new ArrayList<String>();
        try {
            bereitsGegessen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("datenBereitsGegessen", speichern_von_arrays.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Same flattening as above. For a missing key or a failed read the list is empty, "[]"
        // becomes "", and the split yields one empty token that never equals today's date, so a
        // new line is started.
        String[] bereitsGegessenSplit = bereitsGegessen.toString().replace("[", "").replace("]", "").split(",");
        // Only the last line is checked; the removal below keeps this list at one line, so that
        // line has no leading space and its first token is its date.
        String bereitsGegessenEins = bereitsGegessenSplit[bereitsGegessenSplit.length - 1];
        String[] bereitsGegessenSplitWeiter = bereitsGegessenEins.split(" ");

        if (gerade.equals(bereitsGegessenSplitWeiter[0])) {
            //data[0] ist aktuell Datum, data[1] ist bild id, data[2] ist kcal
            bereitsGegessenEins = bereitsGegessenEins.replace(",", "");
            bereitsGegessenEins = bereitsGegessenEins.replace("[", "");
            bereitsGegessenEins = bereitsGegessenEins.replace("]", "");

            // The meal's pair is appended to today's line: "today id1 130" becomes "today id1 130
            // id2 230". (int)kcal is this meal's value only, because kcal was not summed in the
            // day-total step.
            bereitsGegessen.add(bereitsGegessenEins + " " + bild + " " + (int)kcal);
        } else {
            // With no line yet, or a line from another day, the new line holds just this meal.
            bereitsGegessen.add(gerade + " " + bild + " " + (int)kcal);
        }

        // The new line sits after the old one, so removing the second-to-last entry drops the old
        // line in favour of the updated or new one.
        if (bereitsGegessen.size()>1) {
            bereitsGegessen.remove(bereitsGegessen.size() - 2);
        }

        System.out.println(bereitsGegessen);

        try {
            sharedPreferences.edit().putString("datenBereitsGegessen", speichern_von_arrays.serialize(bereitsGegessen)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
