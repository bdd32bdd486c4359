/*
 * Lets the user find a food by typing the start of its name, then opens
 * b_z_berechnung_kalorienzaehler_en for the chosen food; when the music flag is set it also shows
 * a small playlist control panel. Each text change rebuilds sucheArray from fixed lists of prefix
 * spellings, and tapping a row packs that food's value string, picture and portion label into an
 * Intent. onResume calls musicPlayer, which reads a saved playlist from shared preferences and
 * wires the previous, play/pause and next buttons, and nextSong chains a completion handler onto
 * each new MediaPlayer. All of these handlers share the fields position, startOderStop and
 * mediaPlayer. After each track switch the playlist index is written back under
 * positionMusicPlayerSP, the same key musicPlayer reads on the next resume.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import android.widget.Toast;
import java.io.IOException;

// Calorie-search activity: filters the food names as the user types and opens the calorie
// calculator for a chosen food; also wires up the home, settings and voice-assistant buttons.
public class b_z_kalorienzaehler_suche_en extends AppCompatActivity
{
    /**
     * The current playlist entry's title and stream address, refreshed whenever an entry is split;
     * url is the value handed to setDataSource and printed after each successful switch.
     */
    String url, titel;
    /**
     * Both are image views found in onCreate: home closes this screen and raises the "home" flag,
     * and einstellungen opens b_einstellungen_en without closing this one.
     */
    ImageView home, einstellungen;
    /**
     * The app's shared preferences file, opened in onCreate and again in musicPlayer; it carries
     * the music flags, the serialized playlist and its saved index from one screen to the next.
     */
    SharedPreferences sharedPreferences;
    /**
     * Tapping this layout opens b_y_sprachassistent_input_en; onResume later clears
     * "sprachassistentText" whenever this screen comes back.
     */
    RelativeLayout sprachasisstentBTN;

    /**
     * The player every control acts on; each switch stops and releases the old player before a new
     * MediaPlayer is assigned here, and nextSong attaches its completion handler to whatever this
     * field holds when it is called.
     */
    MediaPlayer mediaPlayer;
    /**
     * The search box; its TextWatcher drives the whole filter, so every edit, including deletes
     * and pastes, rebuilds the list.
     */
    EditText suche;
    /**
     * sucheArray is the list the adapter wraps and is cleared and refilled on each keystroke;
     * datenAuslesen is the deserialized playlist whose entries are split into title and url.
     */
    ArrayList<String> sucheArray, datenAuslesen;
    /**
     * Shows sucheArray through the adapter built in onCreate; its row tap listener is replaced on
     * each keystroke.
     */
    ListView listView;

    ScrollView buttonSV;
    /**
     * Shows the current track title; musicPlayer makes it open the full music player screen when
     * tapped while the play flag is 1.
     */
    TextView textViewTitel;
    /**
     * info is 1 when nextSong's mode 0 step found an earlier entry; position indexes
     * datenAuslesen; startOderStop is 0 while playing, 1 after a pause, and 2 after the list ran
     * out or a source failed; wiedergabe is the playback mode read on each track end.
     */
    int info, p, position, startOderStop, wiedergabe;

    /**
     * Builds the empty search list, attaches the watcher that refills it, and wires the home,
     * settings and voice-assistant buttons; the music panel starts hidden and only onResume,
     * through musicPlayer, can show it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b_z_kalorienzaehler_suche_en);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // onResume and musicPlayer open the same preferences file, so all three read and write one
        // shared set of keys.
        sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        listView = findViewById(R.id.listView);

        // The list must exist before the adapter is built, because an ArrayAdapter given a List
        // keeps that list and draws from it; clearing and adding to sucheArray later changes what
        // the rows show.
        sucheArray = new ArrayList<>();

        // Declared final so the anonymous TextWatcher can use it; each row uses the
        // list_view_aussehn layout.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(b_z_kalorienzaehler_suche_en.this, R.layout.list_view_aussehn, sucheArray);

        // Visible from the start, but it shows no rows until the first keystroke fills sucheArray.
        listView.setVisibility(View.VISIBLE);

        suche = findViewById(R.id.editText2);

        // Only onTextChanged does work; beforeTextChanged and afterTextChanged are empty, so the
        // list always reflects the text after the edit.
        suche.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shown again on every keystroke, so the list stays visible even after the box is
                // emptied.
                listView.setVisibility(View.VISIBLE);

                // Clearing first means only matches for the current text are shown; an empty box
                // matches no block, so the list ends empty.
                sucheArray.clear();

                // A food is listed when the typed text is one of its prefixes, lower- or upper-case.
                if(s.toString().equals("a") || s.toString().equals("ap") || s.toString().equals("app") || s.toString().equals("appl") || s.toString().equals("apple"))
                {
                    // Matching uses exact equals on the whole text, so only the listed spellings
                    // count: "apple" and "Apple" list Apple, but "aPple" or "apple " do not. The
                    // upper-case test sits in an else-if, so each food is added at most once per
                    // keystroke, and no two blocks add the same name, so sucheArray never holds
                    // duplicates. Rows appear in block order, not sorted.
                    sucheArray.add("Apple");
                }
                else if(s.toString().equals("A") || s.toString().equals("Ap") || s.toString().equals("App") || s.toString().equals("Appl") || s.toString().equals("Apple"))
                {
                    sucheArray.add("Apple");
                }

                // Apple juice shares its first five prefixes with Apple, so "app" lists Apple and
                // then Apple juice. The four branches pair a lower- or upper-case first word with
                // a lower- or upper-case "juice". Strings up to "apple " are already caught by the
                // first two branches, so the last two only add the capital-J spellings such as
                // "apple Juice".
                if(s.toString().equals("a") || s.toString().equals("ap") || s.toString().equals("app") || s.toString().equals("appl") || s.toString().equals("apple") || s.toString().equals("apple ") || s.toString().equals("apple j") || s.toString().equals("apple ju") || s.toString().equals("apple jui") || s.toString().equals("apple juic") || s.toString().equals("apple juice"))
                {
                    sucheArray.add("Apple juice");
                }
                else if(s.toString().equals("A") || s.toString().equals("Ap") || s.toString().equals("App") || s.toString().equals("Appl") || s.toString().equals("Apple") || s.toString().equals("Apple ") || s.toString().equals("Apple j") || s.toString().equals("Apple ju") || s.toString().equals("Apple jui") || s.toString().equals("Apple juic") || s.toString().equals("Apple juice"))
                {
                    sucheArray.add("Apple juice");
                }
                else if(s.toString().equals("a") || s.toString().equals("ap") || s.toString().equals("app") || s.toString().equals("appl") || s.toString().equals("apple") || s.toString().equals("apple ") || s.toString().equals("apple J") || s.toString().equals("apple Ju") || s.toString().equals("apple Jui") || s.toString().equals("apple Juic") || s.toString().equals("apple Juice"))
                {
                    sucheArray.add("Apple juice");
                }
                else if(s.toString().equals("A") || s.toString().equals("Ap") || s.toString().equals("App") || s.toString().equals("Appl") || s.toString().equals("Apple") || s.toString().equals("Apple ") || s.toString().equals("Apple J") || s.toString().equals("Apple Ju") || s.toString().equals("Apple Jui") || s.toString().equals("Apple Juic") || s.toString().equals("Apple Juice"))
                {
                    sucheArray.add("Apple juice");
                }

                // Apricot parts from the apple names at the third letter: "ap" lists Apple, Apple
                // juice and Apricot, while "apr" leaves only Apricot.
                if(s.toString().equals("a") || s.toString().equals("ap") || s.toString().equals("apr") || s.toString().equals("apri") || s.toString().equals("apric") || s.toString().equals("aprico") || s.toString().equals("apricot"))
                {
                    sucheArray.add("Apricot");
                }
                else if(s.toString().equals("A") || s.toString().equals("Ap") || s.toString().equals("Apr") || s.toString().equals("Apri") || s.toString().equals("Apric") || s.toString().equals("Aprico") || s.toString().equals("Apricot"))
                {
                    sucheArray.add("Apricot");
                }

                // A single "a" or "A" lists all four a-foods, Apple, Apple juice, Apricot and
                // Asparagus, in that order; "as" narrows the list to Asparagus.
                if(s.toString().equals("a") || s.toString().equals("as") || s.toString().equals("asp") || s.toString().equals("aspa") || s.toString().equals("aspar") || s.toString().equals("aspara") || s.toString().equals("asparag") || s.toString().equals("asparagu") || s.toString().equals("asparagus"))
                {
                    sucheArray.add("Asparagus");
                }
                else if(s.toString().equals("A") || s.toString().equals("As") || s.toString().equals("Asp") || s.toString().equals("Aspa") || s.toString().equals("Aspar") || s.toString().equals("Aspara") || s.toString().equals("Asparag") || s.toString().equals("Asparagu") || s.toString().equals("Asparagus"))
                {
                    sucheArray.add("Asparagus");
                }

                // Bagel and Baguette both accept "bag", so that prefix lists both; "bage" keeps
                // only Bagel.
                if(s.toString().equals("b") || s.toString().equals("ba") || s.toString().equals("bag") || s.toString().equals("bage") || s.toString().equals("bagel"))
                {
                    sucheArray.add("Bagel");
                }
                else if(s.toString().equals("B") || s.toString().equals("Ba") || s.toString().equals("Bag") || s.toString().equals("Bage") || s.toString().equals("Bagel"))
                {
                    sucheArray.add("Bagel");
                }

                // From "bagu" on only Baguette matches. A single "b" lists every b-food in block
                // order: Bagel, Baguette, Banana, Beer, Bilberry, Bratwurst, Broccoli, Bun, Bread,
                // Brownies.
                if(s.toString().equals("b") || s.toString().equals("ba") || s.toString().equals("bag") || s.toString().equals("bagu") || s.toString().equals("bague") || s.toString().equals("baguet") || s.toString().equals("baguett") || s.toString().equals("baguette"))
                {
                    sucheArray.add("Baguette");
                }
                else if(s.toString().equals("B") || s.toString().equals("Ba") || s.toString().equals("Bag") || s.toString().equals("Bagu") || s.toString().equals("Bague") || s.toString().equals("Baguet") || s.toString().equals("Baguett") || s.toString().equals("Baguette"))
                {
                    sucheArray.add("Baguette");
                }

                // "ba" lists Bagel, Baguette and Banana; "ban" leaves only Banana.
                if(s.toString().equals("b") || s.toString().equals("ba") || s.toString().equals("ban") || s.toString().equals("bana") || s.toString().equals("banan") || s.toString().equals("banana"))
                {
                    sucheArray.add("Banana");
                }
                else if(s.toString().equals("B") || s.toString().equals("Ba") || s.toString().equals("Ban") || s.toString().equals("Bana") || s.toString().equals("Banan") || s.toString().equals("Banana"))
                {
                    sucheArray.add("Banana");
                }

                // "be" reaches only this block among the b-foods, so "be", "bee" and "beer" each
                // list just Beer.
                if(s.toString().equals("b") || s.toString().equals("be") || s.toString().equals("bee") || s.toString().equals("beer"))
                {
                    sucheArray.add("Beer");
                }
                else if(s.toString().equals("B") || s.toString().equals("Be") || s.toString().equals("Bee") || s.toString().equals("Beer"))
                {
                    sucheArray.add("Beer");
                }

                // "bi" reaches only Bilberry; the value string later sent for it holds a
                // fractional amount.
                if(s.toString().equals("b") || s.toString().equals("bi") || s.toString().equals("bil") || s.toString().equals("bilb") || s.toString().equals("bilbe") || s.toString().equals("bilber") || s.toString().equals("bilberr") || s.toString().equals("bilberry"))
                {
                    sucheArray.add("Bilberry");
                }
                else if(s.toString().equals("B") || s.toString().equals("Bi") || s.toString().equals("Bil") || s.toString().equals("Bilb") || s.toString().equals("Bilbe") || s.toString().equals("Bilber") || s.toString().equals("Bilberr") || s.toString().equals("Bilberry"))
                {
                    sucheArray.add("Bilberry");
                }

                // "br" lists Bratwurst, Broccoli, Bread and Brownies, in that order; "bra" keeps
                // only Bratwurst.
                if(s.toString().equals("b") || s.toString().equals("br") || s.toString().equals("bra") || s.toString().equals("brat") || s.toString().equals("bratw") || s.toString().equals("bratwu") || s.toString().equals("bratwur") || s.toString().equals("bratwurs") || s.toString().equals("bratwurst"))
                {
                    sucheArray.add("Bratwurst");
                }
                else if(s.toString().equals("B") || s.toString().equals("Br") || s.toString().equals("Bra") || s.toString().equals("Brat") || s.toString().equals("Bratw") || s.toString().equals("Bratwu") || s.toString().equals("Bratwur") || s.toString().equals("Bratwurs") || s.toString().equals("Bratwurst"))
                {
                    sucheArray.add("Bratwurst");
                }

                // "bro" lists Broccoli and then Brownies; "broc" keeps only Broccoli.
                if(s.toString().equals("b") || s.toString().equals("br") || s.toString().equals("bro") || s.toString().equals("broc") || s.toString().equals("brocc") || s.toString().equals("brocco") || s.toString().equals("broccol") || s.toString().equals("broccoli"))
                {
                    sucheArray.add("Broccoli");
                }
                else if(s.toString().equals("B") || s.toString().equals("Br") || s.toString().equals("Bro") || s.toString().equals("Broc") || s.toString().equals("Brocc") || s.toString().equals("Brocco") || s.toString().equals("Broccol") || s.toString().equals("Broccoli"))
                {
                    sucheArray.add("Broccoli");
                }

                // Bun's block sits between Broccoli and Bread, so on a bare "b" it appears after
                // Broccoli; "bu" lists only Bun.
                if(s.toString().equals("b") || s.toString().equals("bu") || s.toString().equals("bun"))
                {
                    sucheArray.add("Bun");
                }
                else if(s.toString().equals("B") || s.toString().equals("Bu") || s.toString().equals("Bun"))
                {
                    sucheArray.add("Bun");
                }

                // "bre" reaches only Bread; on "br" Bread follows Broccoli because the rows keep
                // block order.
                if(s.toString().equals("b") || s.toString().equals("br") || s.toString().equals("bre") || s.toString().equals("brea") || s.toString().equals("bread"))
                {
                    sucheArray.add("Bread");
                }
                else if(s.toString().equals("B") || s.toString().equals("Br") || s.toString().equals("Bre") || s.toString().equals("Brea") || s.toString().equals("Bread"))
                {
                    sucheArray.add("Bread");
                }

                // "brow" onward lists only Brownies; on "br" it is last of the four br-foods.
                if(s.toString().equals("b") || s.toString().equals("br") || s.toString().equals("bro") || s.toString().equals("brow") || s.toString().equals("brown") || s.toString().equals("browni") || s.toString().equals("brownie") || s.toString().equals("brownies"))
                {
                    sucheArray.add("Brownies");
                }
                else if(s.toString().equals("B") || s.toString().equals("Br") || s.toString().equals("Bro") || s.toString().equals("Brow") || s.toString().equals("Brown") || s.toString().equals("Browni") || s.toString().equals("Brownie") || s.toString().equals("Brownies"))
                {
                    sucheArray.add("Brownies");
                }

                // "ca" lists Cantaloupe and Carrot; "can" keeps only Cantaloupe.
                if(s.toString().equals("c") || s.toString().equals("ca") || s.toString().equals("can") || s.toString().equals("cant") || s.toString().equals("canta") || s.toString().equals("cantal") || s.toString().equals("cantalo") || s.toString().equals("cantalou") || s.toString().equals("cantaloup") || s.toString().equals("cantaloupe"))
                {
                    sucheArray.add("Cantaloupe");
                }
                else if(s.toString().equals("C") || s.toString().equals("Ca") || s.toString().equals("Can") || s.toString().equals("Cant") || s.toString().equals("Canta") || s.toString().equals("Cantal") || s.toString().equals("Cantalo") || s.toString().equals("Cantalou") || s.toString().equals("Cantaloup") || s.toString().equals("Cantaloupe"))
                {
                    sucheArray.add("Cantaloupe");
                }

                // "car" onward lists only Carrot.
                if(s.toString().equals("c") || s.toString().equals("ca") || s.toString().equals("car") || s.toString().equals("carr") || s.toString().equals("carro") || s.toString().equals("carrot"))
                {
                    sucheArray.add("Carrot");
                }
                else if(s.toString().equals("C") || s.toString().equals("Ca") || s.toString().equals("Car") || s.toString().equals("Carr") || s.toString().equals("Carro") || s.toString().equals("Carrot"))
                {
                    sucheArray.add("Carrot");
                }

                // "che" lists Cheeseburger, Cherry and Chewing gum; "chee" keeps only
                // Cheeseburger.
                if(s.toString().equals("c") || s.toString().equals("ch") || s.toString().equals("che") || s.toString().equals("chee") || s.toString().equals("chees") || s.toString().equals("cheese") || s.toString().equals("cheeseb") || s.toString().equals("cheesebu") || s.toString().equals("cheesebur") || s.toString().equals("cheeseburg") || s.toString().equals("cheeseburge") || s.toString().equals("cheeseburger"))
                {
                    sucheArray.add("Cheeseburger");
                }
                else if(s.toString().equals("C") || s.toString().equals("Ch") || s.toString().equals("Che") || s.toString().equals("Chee") || s.toString().equals("Chees") || s.toString().equals("Cheese") || s.toString().equals("Cheeseb") || s.toString().equals("Cheesebu") || s.toString().equals("Cheesebur") || s.toString().equals("Cheeseburg") || s.toString().equals("Cheeseburge") || s.toString().equals("Cheeseburger"))
                {
                    sucheArray.add("Cheeseburger");
                }

                // "cher" onward lists only Cherry.
                if(s.toString().equals("c") || s.toString().equals("ch") || s.toString().equals("che") || s.toString().equals("cher") || s.toString().equals("cherr") || s.toString().equals("cherry"))
                {
                    sucheArray.add("Cherry");
                }
                else if(s.toString().equals("C") || s.toString().equals("Ch") || s.toString().equals("Che") || s.toString().equals("Cher") || s.toString().equals("Cherr") || s.toString().equals("Cherry"))
                {
                    sucheArray.add("Cherry");
                }

                // Like Apple juice, the last two branches add only the spellings with a capital G
                // in the second word, such as "Chewing Gum"; "chew" already narrows the list to
                // this food.
                if(s.toString().equals("c") || s.toString().equals("ch") || s.toString().equals("che") || s.toString().equals("chew") || s.toString().equals("chewi") || s.toString().equals("chewin") || s.toString().equals("chewing") || s.toString().equals("chewing ") || s.toString().equals("chewing g") || s.toString().equals("chewing gu") || s.toString().equals("chewing gum"))
                {
                    sucheArray.add("Chewing gum");
                }
                else if(s.toString().equals("C") || s.toString().equals("Ch") || s.toString().equals("Che") || s.toString().equals("Chew") || s.toString().equals("Chewi") || s.toString().equals("Chewin") || s.toString().equals("Chewing") || s.toString().equals("Chewing ") || s.toString().equals("Chewing g") || s.toString().equals("Chewing gu") || s.toString().equals("Chewing gum"))
                {
                    sucheArray.add("Chewing gum");
                }
                else if(s.toString().equals("c") || s.toString().equals("ch") || s.toString().equals("che") || s.toString().equals("chew") || s.toString().equals("chewi") || s.toString().equals("chewin") || s.toString().equals("chewing") || s.toString().equals("chewing ") || s.toString().equals("chewing G") || s.toString().equals("chewing Gu") || s.toString().equals("chewing Gum"))
                {
                    sucheArray.add("Chewing gum");
                }
                else if(s.toString().equals("C") || s.toString().equals("Ch") || s.toString().equals("Che") || s.toString().equals("Chew") || s.toString().equals("Chewi") || s.toString().equals("Chewin") || s.toString().equals("Chewing") || s.toString().equals("Chewing ") || s.toString().equals("Chewing G") || s.toString().equals("Chewing Gu") || s.toString().equals("Chewing Gum"))
                {
                    sucheArray.add("Chewing gum");
                }

                // "chi" reaches only Chicken; on "ch" it follows Chewing gum.
                if(s.toString().equals("c") || s.toString().equals("ch") || s.toString().equals("chi") || s.toString().equals("chic") || s.toString().equals("chick") || s.toString().equals("chicke") || s.toString().equals("chicken"))
                {
                    sucheArray.add("Chicken");
                }
                else if(s.toString().equals("C") || s.toString().equals("Ch") || s.toString().equals("Chi") || s.toString().equals("Chic") || s.toString().equals("Chick") || s.toString().equals("Chicke") || s.toString().equals("Chicken"))
                {
                    sucheArray.add("Chicken");
                }

                // "choc" lists Chocolate, Chocolate bar and Chocolate spread; "cho" also adds Chop
                // after them.
                if(s.toString().equals("c") || s.toString().equals("ch") || s.toString().equals("cho") || s.toString().equals("choc") || s.toString().equals("choco") || s.toString().equals("chocol") || s.toString().equals("chocola") || s.toString().equals("chocolat") || s.toString().equals("chocolate"))
                {
                    sucheArray.add("Chocolate");
                }
                else if(s.toString().equals("C") || s.toString().equals("Ch") || s.toString().equals("Cho") || s.toString().equals("Choc") || s.toString().equals("Choco") || s.toString().equals("Chocol") || s.toString().equals("Chocola") || s.toString().equals("Chocolat") || s.toString().equals("Chocolate"))
                {
                    sucheArray.add("Chocolate");
                }

                // "chocolate" lists all three chocolate foods, but "chocolate " with a trailing
                // space drops plain Chocolate, since its block has no spelling with a space.
                if(s.toString().equals("c") || s.toString().equals("ch") || s.toString().equals("cho") || s.toString().equals("choc") || s.toString().equals("choco") || s.toString().equals("chocol") || s.toString().equals("chocola") || s.toString().equals("chocolat") || s.toString().equals("chocolate") || s.toString().equals("chocolate ") || s.toString().equals("chocolate b") || s.toString().equals("chocolate ba") || s.toString().equals("chocolate bar"))
                {
                    sucheArray.add("Chocolate bar");
                }
                else if(s.toString().equals("C") || s.toString().equals("Ch") || s.toString().equals("Cho") || s.toString().equals("Choc") || s.toString().equals("Choco") || s.toString().equals("Chocol") || s.toString().equals("Chocola") || s.toString().equals("Chocolat") || s.toString().equals("Chocolate") || s.toString().equals("Chocolate ") || s.toString().equals("Chocolate b") || s.toString().equals("Chocolate ba") || s.toString().equals("Chocolate bar"))
                {
                    sucheArray.add("Chocolate bar");
                }
                else if(s.toString().equals("c") || s.toString().equals("ch") || s.toString().equals("cho") || s.toString().equals("choc") || s.toString().equals("choco") || s.toString().equals("chocol") || s.toString().equals("chocola") || s.toString().equals("chocolat") || s.toString().equals("chocolate") || s.toString().equals("chocolate ") || s.toString().equals("chocolate B") || s.toString().equals("chocolate Ba") || s.toString().equals("chocolate Bar"))
                {
                    sucheArray.add("Chocolate bar");
                }
                else if(s.toString().equals("C") || s.toString().equals("Ch") || s.toString().equals("Cho") || s.toString().equals("Choc") || s.toString().equals("Choco") || s.toString().equals("Chocol") || s.toString().equals("Chocola") || s.toString().equals("Chocolat") || s.toString().equals("Chocolate") || s.toString().equals("Chocolate ") || s.toString().equals("Chocolate B") || s.toString().equals("Chocolate Ba") || s.toString().equals("Chocolate Bar"))
                {
                    sucheArray.add("Chocolate bar");
                }

                // "chocolate s" or "Chocolate S" narrows the list to Chocolate spread, and
                // "chocolate b" to Chocolate bar.
                if(s.toString().equals("c") || s.toString().equals("ch") || s.toString().equals("cho") || s.toString().equals("choc") || s.toString().equals("choco") || s.toString().equals("chocol") || s.toString().equals("chocola") || s.toString().equals("chocolat") || s.toString().equals("chocolate") || s.toString().equals("chocolate ") || s.toString().equals("chocolate s") || s.toString().equals("chocolate sp") || s.toString().equals("chocolate spr") || s.toString().equals("chocolate spre") || s.toString().equals("chocolate sprea") || s.toString().equals("chocolate spread"))
                {
                    sucheArray.add("Chocolate spread");
                }
                else if(s.toString().equals("C") || s.toString().equals("Ch") || s.toString().equals("Cho") || s.toString().equals("Choc") || s.toString().equals("Choco") || s.toString().equals("Chocol") || s.toString().equals("Chocola") || s.toString().equals("Chocolat") || s.toString().equals("Chocolate") || s.toString().equals("Chocolate ") || s.toString().equals("Chocolate s") || s.toString().equals("Chocolate sp") || s.toString().equals("Chocolate spr") || s.toString().equals("Chocolate spre") || s.toString().equals("Chocolate sprea") || s.toString().equals("Chocolate spread"))
                {
                    sucheArray.add("Chocolate spread");
                }
                else if(s.toString().equals("c") || s.toString().equals("ch") || s.toString().equals("cho") || s.toString().equals("choc") || s.toString().equals("choco") || s.toString().equals("chocol") || s.toString().equals("chocola") || s.toString().equals("chocolat") || s.toString().equals("chocolate") || s.toString().equals("chocolate ") || s.toString().equals("chocolate S") || s.toString().equals("chocolate Sp") || s.toString().equals("chocolate Spr") || s.toString().equals("chocolate Spre") || s.toString().equals("chocolate Sprea") || s.toString().equals("chocolate Spread"))
                {
                    sucheArray.add("Chocolate spread");
                }
                else if(s.toString().equals("C") || s.toString().equals("Ch") || s.toString().equals("Cho") || s.toString().equals("Choc") || s.toString().equals("Choco") || s.toString().equals("Chocol") || s.toString().equals("Chocola") || s.toString().equals("Chocolat") || s.toString().equals("Chocolate") || s.toString().equals("Chocolate ") || s.toString().equals("Chocolate S") || s.toString().equals("Chocolate Sp") || s.toString().equals("Chocolate Spr") || s.toString().equals("Chocolate Spre") || s.toString().equals("Chocolate Sprea") || s.toString().equals("Chocolate Spread"))
                {
                    sucheArray.add("Chocolate spread");
                }

                // "chop" is the only four-letter text that reaches Chop; "cho" still lists the
                // three chocolate foods as well.
                if(s.toString().equals("c") || s.toString().equals("ch") || s.toString().equals("cho") || s.toString().equals("chop"))
                {
                    sucheArray.add("Chop");
                }
                else if(s.toString().equals("C") || s.toString().equals("Ch") || s.toString().equals("Cho") || s.toString().equals("Chop"))
                {
                    sucheArray.add("Chop");
                }

                // "co" lists six foods in block order: Coconut, Cod, Cola, Cookie, Cornflakes,
                // Corn; "coc" keeps only Coconut.
                if(s.toString().equals("c") || s.toString().equals("co") || s.toString().equals("coc") || s.toString().equals("coco") || s.toString().equals("cocon") || s.toString().equals("coconu") || s.toString().equals("coconut"))
                {
                    sucheArray.add("Coconut");
                }
                else if(s.toString().equals("C") || s.toString().equals("Co") || s.toString().equals("Coc") || s.toString().equals("Coco") || s.toString().equals("Cocon") || s.toString().equals("Coconu") || s.toString().equals("Coconut"))
                {
                    sucheArray.add("Coconut");
                }

                // Cod's full name is also a prefix only of itself, so "cod" lists only Cod.
                if(s.toString().equals("c") || s.toString().equals("co") || s.toString().equals("cod"))
                {
                    sucheArray.add("Cod");
                }
                else if(s.toString().equals("C") || s.toString().equals("Co") || s.toString().equals("Cod"))
                {
                    sucheArray.add("Cod");
                }

                // "col" onward lists only Cola.
                if(s.toString().equals("c") || s.toString().equals("co") || s.toString().equals("col") || s.toString().equals("cola"))
                {
                    sucheArray.add("Cola");
                }
                else if(s.toString().equals("C") || s.toString().equals("Co") || s.toString().equals("Col") || s.toString().equals("Cola"))
                {
                    sucheArray.add("Cola");
                }

                // "coo" onward lists only Cookie.
                if(s.toString().equals("c") || s.toString().equals("co") || s.toString().equals("coo") || s.toString().equals("cook") || s.toString().equals("cooki") || s.toString().equals("cookie"))
                {
                    sucheArray.add("Cookie");
                }
                else if(s.toString().equals("C") || s.toString().equals("Co") || s.toString().equals("Coo") || s.toString().equals("Cook") || s.toString().equals("Cooki") || s.toString().equals("Cookie"))
                {
                    sucheArray.add("Cookie");
                }

                // "cr" lists Crisps, Croissant and Croutons; "cri" keeps only Crisps.
                if(s.toString().equals("c") || s.toString().equals("cr") || s.toString().equals("cri") || s.toString().equals("cris") || s.toString().equals("crisp") || s.toString().equals("crisps"))
                {
                    sucheArray.add("Crisps");
                }
                else if(s.toString().equals("C") || s.toString().equals("Cr") || s.toString().equals("Cri") || s.toString().equals("Cris") || s.toString().equals("Crisp") || s.toString().equals("Crisps"))
                {
                    sucheArray.add("Crisps");
                }

                // "cu" reaches only Cucumber; its block sits before the corn blocks, so on "c" it
                // precedes Cornflakes.
                if(s.toString().equals("c") || s.toString().equals("cu") || s.toString().equals("cuc") || s.toString().equals("cucu") || s.toString().equals("cucum") || s.toString().equals("cucumb") || s.toString().equals("cucumbe") || s.toString().equals("cucumber"))
                {
                    sucheArray.add("Cucumber");
                }
                else if(s.toString().equals("C") || s.toString().equals("Cu") || s.toString().equals("Cuc") || s.toString().equals("Cucu") || s.toString().equals("Cucum") || s.toString().equals("Cucumb") || s.toString().equals("Cucumbe") || s.toString().equals("Cucumber"))
                {
                    sucheArray.add("Cucumber");
                }

                // The Cornflakes block comes before Corn, so typing "corn" shows Cornflakes above
                // Corn, even though Corn is the exact match.
                if(s.toString().equals("c") || s.toString().equals("co") || s.toString().equals("cor") || s.toString().equals("corn") || s.toString().equals("cornf") || s.toString().equals("cornfl") || s.toString().equals("cornfla") || s.toString().equals("cornflak") || s.toString().equals("cornflake") || s.toString().equals("cornflakes"))
                {
                    sucheArray.add("Cornflakes");
                }
                else if(s.toString().equals("C") || s.toString().equals("Co") || s.toString().equals("Cor") || s.toString().equals("Corn") || s.toString().equals("Cornf") || s.toString().equals("Cornfl") || s.toString().equals("Cornfla") || s.toString().equals("Cornflak") || s.toString().equals("Cornflake") || s.toString().equals("Cornflakes"))
                {
                    sucheArray.add("Cornflakes");
                }

                // "cor" and "corn" list Cornflakes then Corn; "cornf" onward drops Corn.
                if(s.toString().equals("c") || s.toString().equals("co") || s.toString().equals("cor") || s.toString().equals("corn"))
                {
                    sucheArray.add("Corn");
                }
                else if(s.toString().equals("C") || s.toString().equals("Co") || s.toString().equals("Cor") || s.toString().equals("Corn"))
                {
                    sucheArray.add("Corn");
                }

                // "cro" lists Croissant and Croutons; "croi" keeps only Croissant.
                if(s.toString().equals("c") || s.toString().equals("cr") || s.toString().equals("cro") || s.toString().equals("croi") || s.toString().equals("crois") || s.toString().equals("croiss") || s.toString().equals("croissa") || s.toString().equals("croissan") || s.toString().equals("croissant"))
                {
                    sucheArray.add("Croissant");
                }
                else if(s.toString().equals("C") || s.toString().equals("Cr") || s.toString().equals("Cro") || s.toString().equals("Croi") || s.toString().equals("Crois") || s.toString().equals("Croiss") || s.toString().equals("Croissa") || s.toString().equals("Croissan") || s.toString().equals("Croissant"))
                {
                    sucheArray.add("Croissant");
                }

                // A single "c" lists twenty foods, from Cantaloupe through Croutons, in block
                // order; "crou" onward keeps only Croutons.
                if(s.toString().equals("c") || s.toString().equals("cr") || s.toString().equals("cro") || s.toString().equals("crou") || s.toString().equals("crout") || s.toString().equals("crouto") || s.toString().equals("crouton") || s.toString().equals("croutons"))
                {
                    sucheArray.add("Croutons");
                }
                else if(s.toString().equals("C") || s.toString().equals("Cr") || s.toString().equals("Cro") || s.toString().equals("Crou") || s.toString().equals("Crout") || s.toString().equals("Crouto") || s.toString().equals("Crouton") || s.toString().equals("Croutons"))
                {
                    sucheArray.add("Croutons");
                }

                // "don" lists Doner and Donut; "done" keeps Doner and "donu" keeps Donut.
                if(s.toString().equals("d") || s.toString().equals("do") || s.toString().equals("don") || s.toString().equals("done") || s.toString().equals("doner"))
                {
                    sucheArray.add("Doner");
                }
                else if(s.toString().equals("D") || s.toString().equals("Do") || s.toString().equals("Don") || s.toString().equals("Done") || s.toString().equals("Doner"))
                {
                    sucheArray.add("Doner");
                }

                // A single "d" lists only Doner and Donut, since no other block starts with d.
                if(s.toString().equals("d") || s.toString().equals("do") || s.toString().equals("don") || s.toString().equals("donu") || s.toString().equals("donut"))
                {
                    sucheArray.add("Donut");
                }
                else if(s.toString().equals("D") || s.toString().equals("Do") || s.toString().equals("Don") || s.toString().equals("Donu") || s.toString().equals("Donut"))
                {
                    sucheArray.add("Donut");
                }

                // The four branches cover lower- and upper-case forms of both words; "fish" lists
                // only Fish sticks, because Fried fish matches only from its own start.
                if(s.toString().equals("f") || s.toString().equals("fi") || s.toString().equals("fis") || s.toString().equals("fish") || s.toString().equals("fish ") || s.toString().equals("fish s") || s.toString().equals("fish st") || s.toString().equals("fish sti") || s.toString().equals("fish stic") || s.toString().equals("fish stick") || s.toString().equals("fish sticks"))
                {
                    sucheArray.add("Fish sticks");
                }
                else if(s.toString().equals("F") || s.toString().equals("Fi") || s.toString().equals("Fis") || s.toString().equals("Fish") || s.toString().equals("Fish ") || s.toString().equals("Fish s") || s.toString().equals("Fish st") || s.toString().equals("Fish sti") || s.toString().equals("Fish stic") || s.toString().equals("Fish stick") || s.toString().equals("Fish sticks"))
                {
                    sucheArray.add("Fish sticks");
                }
                else if(s.toString().equals("f") || s.toString().equals("fi") || s.toString().equals("fis") || s.toString().equals("fish") || s.toString().equals("fish ") || s.toString().equals("fish S") || s.toString().equals("fish St") || s.toString().equals("fish Sti") || s.toString().equals("fish Stic") || s.toString().equals("fish Stick") || s.toString().equals("fish Sticks"))
                {
                    sucheArray.add("Fish sticks");
                }
                else if(s.toString().equals("F") || s.toString().equals("Fi") || s.toString().equals("Fis") || s.toString().equals("Fish") || s.toString().equals("Fish ") || s.toString().equals("Fish S") || s.toString().equals("Fish St") || s.toString().equals("Fish Sti") || s.toString().equals("Fish Stic") || s.toString().equals("Fish Stick") || s.toString().equals("Fish Sticks"))
                {
                    sucheArray.add("Fish sticks");
                }

                // "fl" lists Flatbread, Flounder and Flour; "fla" keeps only Flatbread.
                if(s.toString().equals("f") || s.toString().equals("fl") || s.toString().equals("fla") || s.toString().equals("flat") || s.toString().equals("flatb") || s.toString().equals("flatbr") || s.toString().equals("flatbre") || s.toString().equals("flatbrea") || s.toString().equals("flatbread"))
                {
                    sucheArray.add("Flatbread");
                }
                else if(s.toString().equals("F") || s.toString().equals("Fl") || s.toString().equals("Fla") || s.toString().equals("Flat") || s.toString().equals("Flatb") || s.toString().equals("Flatbr") || s.toString().equals("Flatbre") || s.toString().equals("Flatbrea") || s.toString().equals("Flatbread"))
                {
                    sucheArray.add("Flatbread");
                }

                // "flou" lists Flounder and Flour; "floun" keeps Flounder and "flour" keeps Flour.
                if(s.toString().equals("f") || s.toString().equals("fl") || s.toString().equals("flo") || s.toString().equals("flou") || s.toString().equals("floun") || s.toString().equals("flound") || s.toString().equals("flounde") || s.toString().equals("flounder"))
                {
                    sucheArray.add("Flounder");
                }
                else if(s.toString().equals("F") || s.toString().equals("Fl") || s.toString().equals("Flo") || s.toString().equals("Flou") || s.toString().equals("Floun") || s.toString().equals("Flound") || s.toString().equals("Flounde") || s.toString().equals("Flounder"))
                {
                    sucheArray.add("Flounder");
                }

                // A single "f" lists Fish sticks, Flatbread, Flounder, Flour and Fried fish, in
                // block order.
                if(s.toString().equals("f") || s.toString().equals("fl") || s.toString().equals("flo") || s.toString().equals("flou") || s.toString().equals("flour"))
                {
                    sucheArray.add("Flour");
                }
                else if(s.toString().equals("F") || s.toString().equals("Fl") || s.toString().equals("Flo") || s.toString().equals("Flou") || s.toString().equals("Flour"))
                {
                    sucheArray.add("Flour");
                }

                // "fr" reaches only Fried fish; the last two branches add only the capital-F
                // second-word spellings such as "fried Fish".
                if(s.toString().equals("f") || s.toString().equals("fr") || s.toString().equals("fri") || s.toString().equals("frie") || s.toString().equals("fried") || s.toString().equals("fried ") || s.toString().equals("fried f") || s.toString().equals("fried fi") || s.toString().equals("fried fis") || s.toString().equals("fried fish"))
                {
                    sucheArray.add("Fried fish");
                }
                else if(s.toString().equals("F") || s.toString().equals("Fr") || s.toString().equals("Fri") || s.toString().equals("Frie") || s.toString().equals("Fried") || s.toString().equals("Fried ") || s.toString().equals("Fried f") || s.toString().equals("Fried fi") || s.toString().equals("Fried fis") || s.toString().equals("Fried fish"))
                {
                    sucheArray.add("Fried fish");
                }
                else if(s.toString().equals("f") || s.toString().equals("fr") || s.toString().equals("fri") || s.toString().equals("frie") || s.toString().equals("fried") || s.toString().equals("fried ") || s.toString().equals("fried F") || s.toString().equals("fried Fi") || s.toString().equals("fried Fis") || s.toString().equals("fried Fish"))
                {
                    sucheArray.add("Fried fish");
                }
                else if(s.toString().equals("F") || s.toString().equals("Fr") || s.toString().equals("Fri") || s.toString().equals("Frie") || s.toString().equals("Fried") || s.toString().equals("Fried ") || s.toString().equals("Fried F") || s.toString().equals("Fried Fi") || s.toString().equals("Fried Fis") || s.toString().equals("Fried Fish"))
                {
                    sucheArray.add("Fried fish");
                }

                // "gi" reaches only Ginger; a single "g" lists Ginger, Grapes and then Grapefruit.
                if(s.toString().equals("g") || s.toString().equals("gi") || s.toString().equals("gin") || s.toString().equals("ging") || s.toString().equals("ginge") || s.toString().equals("ginger"))
                {
                    sucheArray.add("Ginger");
                }
                else if(s.toString().equals("G") || s.toString().equals("Gi") || s.toString().equals("Gin") || s.toString().equals("Ging") || s.toString().equals("Ginge") || s.toString().equals("Ginger"))
                {
                    sucheArray.add("Ginger");
                }

                // "grape" lists Grapes and Grapefruit; "grapes" keeps Grapes and "grapef" keeps
                // Grapefruit.
                if(s.toString().equals("g") || s.toString().equals("gr") || s.toString().equals("gra") || s.toString().equals("grap") || s.toString().equals("grape") || s.toString().equals("grapes"))
                {
                    sucheArray.add("Grapes");
                }
                else if(s.toString().equals("G") || s.toString().equals("Gr") || s.toString().equals("Gra") || s.toString().equals("Grap") || s.toString().equals("Grape") || s.toString().equals("Grapes"))
                {
                    sucheArray.add("Grapes");
                }

                // Meatball's block sits among the g-foods, so on a bare "m" it is listed first,
                // ahead of Mango.
                if(s.toString().equals("m") || s.toString().equals("me") || s.toString().equals("mea") || s.toString().equals("meat") || s.toString().equals("meatb") || s.toString().equals("meatba") || s.toString().equals("meatbal") || s.toString().equals("meatball"))
                {
                    sucheArray.add("Meatball");
                }
                else if(s.toString().equals("M") || s.toString().equals("Me") || s.toString().equals("Mea") || s.toString().equals("Meat") || s.toString().equals("Meatb") || s.toString().equals("Meatba") || s.toString().equals("Meatbal") || s.toString().equals("Meatball"))
                {
                    sucheArray.add("Meatball");
                }

                // Shrimp's block also sits among the g-foods, so a bare "s" lists Shrimp before
                // Salami and Salmon.
                if(s.toString().equals("s") || s.toString().equals("sh") || s.toString().equals("shr") || s.toString().equals("shri") || s.toString().equals("shrim") || s.toString().equals("shrimp"))
                {
                    sucheArray.add("Shrimp");
                }
                else if(s.toString().equals("S") || s.toString().equals("Sh") || s.toString().equals("Shr") || s.toString().equals("Shri") || s.toString().equals("Shrim") || s.toString().equals("Shrimp"))
                {
                    sucheArray.add("Shrimp");
                }

                // Grapefruit's block comes after Meatball and Shrimp but still right after Grapes
                // in the g-results, since those two do not match g-texts.
                if(s.toString().equals("g") || s.toString().equals("gr") || s.toString().equals("gra") || s.toString().equals("grap") || s.toString().equals("grape") || s.toString().equals("grapef") || s.toString().equals("grapefr") || s.toString().equals("grapefru") || s.toString().equals("grapefrui") || s.toString().equals("grapefruit"))
                {
                    sucheArray.add("Grapefruit");
                }
                else if(s.toString().equals("G") || s.toString().equals("Gr") || s.toString().equals("Gra") || s.toString().equals("Grap") || s.toString().equals("Grape") || s.toString().equals("Grapef") || s.toString().equals("Grapefr") || s.toString().equals("Grapefru") || s.toString().equals("Grapefrui") || s.toString().equals("Grapefruit"))
                {
                    sucheArray.add("Grapefruit");
                }

                // "ha" lists Hamburger and Hazelnut; "ham" keeps only Hamburger.
                if(s.toString().equals("h") || s.toString().equals("ha") || s.toString().equals("ham") || s.toString().equals("hamb") || s.toString().equals("hambu") || s.toString().equals("hambur") || s.toString().equals("hamburg") || s.toString().equals("hamburge") || s.toString().equals("hamburger"))
                {
                    sucheArray.add("Hamburger");
                }
                else if(s.toString().equals("H") || s.toString().equals("Ha") || s.toString().equals("Ham") || s.toString().equals("Hamb") || s.toString().equals("Hambu") || s.toString().equals("Hambur") || s.toString().equals("Hamburg") || s.toString().equals("Hamburge") || s.toString().equals("Hamburger"))
                {
                    sucheArray.add("Hamburger");
                }

                // "haz" onward lists only Hazelnut.
                if(s.toString().equals("h") || s.toString().equals("ha") || s.toString().equals("haz") || s.toString().equals("haze") || s.toString().equals("hazel") || s.toString().equals("hazeln") || s.toString().equals("hazelnu") || s.toString().equals("hazelnut"))
                {
                    sucheArray.add("Hazelnut");
                }
                else if(s.toString().equals("H") || s.toString().equals("Ha") || s.toString().equals("Haz") || s.toString().equals("Haze") || s.toString().equals("Hazel") || s.toString().equals("Hazeln") || s.toString().equals("Hazelnu") || s.toString().equals("Hazelnut"))
                {
                    sucheArray.add("Hazelnut");
                }

                // "he" reaches only Herring.
                if(s.toString().equals("h") || s.toString().equals("he") || s.toString().equals("her") || s.toString().equals("herr") || s.toString().equals("herri") || s.toString().equals("herrin") || s.toString().equals("herring"))
                {
                    sucheArray.add("Herring");
                }
                else if(s.toString().equals("H") || s.toString().equals("He") || s.toString().equals("Her") || s.toString().equals("Herr") || s.toString().equals("Herri") || s.toString().equals("Herrin") || s.toString().equals("Herring"))
                {
                    sucheArray.add("Herring");
                }

                // "ho" lists Honey and Hot Dog; "hon" keeps only Honey.
                if(s.toString().equals("h") || s.toString().equals("ho") || s.toString().equals("hon") || s.toString().equals("hone") || s.toString().equals("honey"))
                {
                    sucheArray.add("Honey");
                }
                else if(s.toString().equals("H") || s.toString().equals("Ho") || s.toString().equals("Hon") || s.toString().equals("Hone") || s.toString().equals("Honey"))
                {
                    sucheArray.add("Honey");
                }

                // The added name has a capital D, "Hot Dog", which the click switch must match
                // exactly. The third and fourth branches test only the capital-D spellings,
                // because the first two already accept "hot ", "Hot " and everything shorter.
                if(s.toString().equals("h") || s.toString().equals("ho") || s.toString().equals("hot") || s.toString().equals("hot ") || s.toString().equals("hot d") || s.toString().equals("hot do") || s.toString().equals("hot dog"))
                {
                    sucheArray.add("Hot Dog");
                }
                else if(s.toString().equals("H") || s.toString().equals("Ho") || s.toString().equals("Hot") || s.toString().equals("Hot ") || s.toString().equals("Hot d") || s.toString().equals("Hot do") || s.toString().equals("Hot dog"))
                {
                    sucheArray.add("Hot Dog");
                }
                else if(s.toString().equals("Hot D") || s.toString().equals("Hot Do") || s.toString().equals("Hot Dog"))
                {
                    sucheArray.add("Hot Dog");
                }
                else if(s.toString().equals("hot D") || s.toString().equals("hot Do") || s.toString().equals("hot Dog"))
                {
                    sucheArray.add("Hot Dog");
                }

                // The second and fourth branches add the capital-C second-word spellings such as
                // "ice Cream"; "i" and "I" list only Ice cream, since no other block starts with
                // i.
                if(s.toString().equals("i") || s.toString().equals("ic") || s.toString().equals("ice") || s.toString().equals("ice ") || s.toString().equals("ice c") || s.toString().equals("ice cr") || s.toString().equals("ice cre") || s.toString().equals("ice crea") || s.toString().equals("ice cream"))
                {
                    sucheArray.add("Ice cream");
                }
                else if(s.toString().equals("i") || s.toString().equals("ic") || s.toString().equals("ice") || s.toString().equals("ice ") || s.toString().equals("ice C") || s.toString().equals("ice Cr") || s.toString().equals("ice Cre") || s.toString().equals("ice Crea") || s.toString().equals("ice Cream"))
                {
                    sucheArray.add("Ice cream");
                }
                else if(s.toString().equals("I") || s.toString().equals("Ic") || s.toString().equals("Ice") || s.toString().equals("Ice ") || s.toString().equals("Ice c") || s.toString().equals("Ice cr") || s.toString().equals("Ice cre") || s.toString().equals("Ice crea") || s.toString().equals("Ice cream"))
                {
                    sucheArray.add("Ice cream");
                }
                else if(s.toString().equals("I") || s.toString().equals("Ic") || s.toString().equals("Ice") || s.toString().equals("Ice ") || s.toString().equals("Ice C") || s.toString().equals("Ice Cr") || s.toString().equals("Ice Cre") || s.toString().equals("Ice Crea") || s.toString().equals("Ice Cream"))
                {
                    sucheArray.add("Ice cream");
                }

                // "ja" lists only Jam; a bare "j" lists Jam and Jelly beans.
                if(s.toString().equals("j") || s.toString().equals("ja") || s.toString().equals("jam"))
                {
                    sucheArray.add("Jam");
                }
                else if(s.toString().equals("J") || s.toString().equals("Ja") || s.toString().equals("Jam"))
                {
                    sucheArray.add("Jam");
                }

                // "je" onward reaches only Jelly beans; the last two branches add the capital-B
                // second-word spellings.
                if(s.toString().equals("j") || s.toString().equals("je") || s.toString().equals("jel") || s.toString().equals("jell") || s.toString().equals("jelly") || s.toString().equals("jelly ") || s.toString().equals("jelly b") || s.toString().equals("jelly be") || s.toString().equals("jelly bea") || s.toString().equals("jelly bean") || s.toString().equals("jelly beans"))
                {
                    sucheArray.add("Jelly beans");
                }
                else if(s.toString().equals("J") || s.toString().equals("Je") || s.toString().equals("Jel") || s.toString().equals("Jell") || s.toString().equals("Jelly") || s.toString().equals("Jelly ") || s.toString().equals("Jelly b") || s.toString().equals("Jelly be") || s.toString().equals("Jelly bea") || s.toString().equals("Jelly bean") || s.toString().equals("Jelly beans"))
                {
                    sucheArray.add("Jelly beans");
                }
                else if(s.toString().equals("j") || s.toString().equals("je") || s.toString().equals("jel") || s.toString().equals("jell") || s.toString().equals("jelly") || s.toString().equals("jelly ") || s.toString().equals("jelly B") || s.toString().equals("jelly Be") || s.toString().equals("jelly Bea") || s.toString().equals("jelly Bean") || s.toString().equals("jelly Beans"))
                {
                    sucheArray.add("Jelly beans");
                }
                else if(s.toString().equals("J") || s.toString().equals("Je") || s.toString().equals("Jel") || s.toString().equals("Jell") || s.toString().equals("Jelly") || s.toString().equals("Jelly ") || s.toString().equals("Jelly B") || s.toString().equals("Jelly Be") || s.toString().equals("Jelly Bea") || s.toString().equals("Jelly Bean") || s.toString().equals("Jelly Beans"))
                {
                    sucheArray.add("Jelly beans");
                }

                // "k" or "K" lists only Kiwi, the one k-food.
                if(s.toString().equals("k") || s.toString().equals("ki") || s.toString().equals("kiw") || s.toString().equals("kiwi"))
                {
                    sucheArray.add("Kiwi");
                }
                else if(s.toString().equals("K") || s.toString().equals("Ki") || s.toString().equals("Kiw") || s.toString().equals("Kiwi"))
                {
                    sucheArray.add("Kiwi");
                }

                // "lemon" lists Lemon and Lemonade; "lemona" keeps only Lemonade.
                if(s.toString().equals("l") || s.toString().equals("le") || s.toString().equals("lem") || s.toString().equals("lemo") || s.toString().equals("lemon"))
                {
                    sucheArray.add("Lemon");
                }
                else if(s.toString().equals("L") || s.toString().equals("Le") || s.toString().equals("Lem") || s.toString().equals("Lemo") || s.toString().equals("Lemon"))
                {
                    sucheArray.add("Lemon");
                }

                // "le", "lem" and "lemo" also list both lemon foods, in block order.
                if(s.toString().equals("l") || s.toString().equals("le") || s.toString().equals("lem") || s.toString().equals("lemo") || s.toString().equals("lemon") || s.toString().equals("lemona") || s.toString().equals("lemonad") || s.toString().equals("lemonade"))
                {
                    sucheArray.add("Lemonade");
                }
                else if(s.toString().equals("L") || s.toString().equals("Le") || s.toString().equals("Lem") || s.toString().equals("Lemo") || s.toString().equals("Lemon") || s.toString().equals("Lemona") || s.toString().equals("Lemonad") || s.toString().equals("Lemonade"))
                {
                    sucheArray.add("Lemonade");
                }

                // "li" reaches only Liquorice.
                if(s.toString().equals("l") || s.toString().equals("li") || s.toString().equals("liq") || s.toString().equals("liqu") || s.toString().equals("liquo") || s.toString().equals("liquor") || s.toString().equals("liquori") || s.toString().equals("liquoric") || s.toString().equals("liquorice"))
                {
                    sucheArray.add("Liquorice");
                }
                else if(s.toString().equals("L") || s.toString().equals("Li") || s.toString().equals("Liq") || s.toString().equals("Liqu") || s.toString().equals("Liquo") || s.toString().equals("Liquor") || s.toString().equals("Liquori") || s.toString().equals("Liquoric") || s.toString().equals("Liquorice"))
                {
                    sucheArray.add("Liquorice");
                }

                // "lo" reaches only Lobster; a bare "l" lists Lemon, Lemonade, Liquorice and
                // Lobster.
                if(s.toString().equals("l") || s.toString().equals("lo") || s.toString().equals("lob") || s.toString().equals("lobs") || s.toString().equals("lobst") || s.toString().equals("lobste") || s.toString().equals("lobster"))
                {
                    sucheArray.add("Lobster");
                }
                else if(s.toString().equals("L") || s.toString().equals("Lo") || s.toString().equals("Lob") || s.toString().equals("Lobs") || s.toString().equals("Lobst") || s.toString().equals("Lobste") || s.toString().equals("Lobster"))
                {
                    sucheArray.add("Lobster");
                }

                // "ma" lists Mango, Marshmallow and Marzipan; "man" keeps only Mango.
                if(s.toString().equals("m") || s.toString().equals("ma") || s.toString().equals("man") || s.toString().equals("mang") || s.toString().equals("mango"))
                {
                    sucheArray.add("Mango");
                }
                else if(s.toString().equals("M") || s.toString().equals("Ma") || s.toString().equals("Man") || s.toString().equals("Mang") || s.toString().equals("Mango"))
                {
                    sucheArray.add("Mango");
                }

                // "mar" lists Marshmallow and Marzipan; "mars" keeps Marshmallow and "marz" keeps
                // Marzipan.
                if(s.toString().equals("m") || s.toString().equals("ma") || s.toString().equals("mar") || s.toString().equals("mars") || s.toString().equals("marsh") || s.toString().equals("marshm") || s.toString().equals("marshma") || s.toString().equals("marshmal") || s.toString().equals("marshmall") || s.toString().equals("marshmallo") || s.toString().equals("marshmallow"))
                {
                    sucheArray.add("Marshmallow");
                }
                else if(s.toString().equals("M") || s.toString().equals("Ma") || s.toString().equals("Mar") || s.toString().equals("Mars") || s.toString().equals("Marsh") || s.toString().equals("Marshm") || s.toString().equals("Marshma") || s.toString().equals("Marshmal") || s.toString().equals("Marshmall") || s.toString().equals("Marshmallo") || s.toString().equals("Marshmallow"))
                {
                    sucheArray.add("Marshmallow");
                }

                // "marz" onward lists only Marzipan.
                if(s.toString().equals("m") || s.toString().equals("ma") || s.toString().equals("mar") || s.toString().equals("marz") || s.toString().equals("marzi") || s.toString().equals("marzip") || s.toString().equals("marzipa") || s.toString().equals("marzipan"))
                {
                    sucheArray.add("Marzipan");
                }
                else if(s.toString().equals("M") || s.toString().equals("Ma") || s.toString().equals("Mar") || s.toString().equals("Marz") || s.toString().equals("Marzi") || s.toString().equals("Marzip") || s.toString().equals("Marzipa") || s.toString().equals("Marzipan"))
                {
                    sucheArray.add("Marzipan");
                }

                // "mi" reaches only Milk.
                if(s.toString().equals("m") || s.toString().equals("mi") || s.toString().equals("mil") || s.toString().equals("milk"))
                {
                    sucheArray.add("Milk");
                }
                else if(s.toString().equals("M") || s.toString().equals("Mi") || s.toString().equals("Mil") || s.toString().equals("Milk"))
                {
                    sucheArray.add("Milk");
                }

                // "mu" lists Muffin and Mushrooms; "muf" keeps Muffin and "mus" keeps Mushrooms.
                if(s.toString().equals("m") || s.toString().equals("mu") || s.toString().equals("muf") || s.toString().equals("muff") || s.toString().equals("muffi") || s.toString().equals("muffin"))
                {
                    sucheArray.add("Muffin");
                }
                else if(s.toString().equals("M") || s.toString().equals("Mu") || s.toString().equals("Muf") || s.toString().equals("Muff") || s.toString().equals("Muffi") || s.toString().equals("Muffin"))
                {
                    sucheArray.add("Muffin");
                }

                // A bare "m" lists seven foods: Meatball, Mango, Marshmallow, Marzipan, Milk,
                // Muffin, Mushrooms.
                if(s.toString().equals("m") || s.toString().equals("mu") || s.toString().equals("mus") || s.toString().equals("mush") || s.toString().equals("mushr") || s.toString().equals("mushro") || s.toString().equals("mushroo") || s.toString().equals("mushroom") || s.toString().equals("mushrooms"))
                {
                    sucheArray.add("Mushrooms");
                }
                else if(s.toString().equals("M") || s.toString().equals("Mu") || s.toString().equals("Mus") || s.toString().equals("Mush") || s.toString().equals("Mushr") || s.toString().equals("Mushro") || s.toString().equals("Mushroo") || s.toString().equals("Mushroom") || s.toString().equals("Mushrooms"))
                {
                    sucheArray.add("Mushrooms");
                }

                // "na" reaches only Nachos; a bare "n" lists Nachos and Nectarine.
                if(s.toString().equals("n") || s.toString().equals("na") || s.toString().equals("nac") || s.toString().equals("nach") || s.toString().equals("nacho") || s.toString().equals("nachos"))
                {
                    sucheArray.add("Nachos");
                }
                else if(s.toString().equals("N") || s.toString().equals("Na") || s.toString().equals("Nac") || s.toString().equals("Nach") || s.toString().equals("Nacho") || s.toString().equals("Nachos"))
                {
                    sucheArray.add("Nachos");
                }

                // "ne" onward lists only Nectarine.
                if(s.toString().equals("n") || s.toString().equals("ne") || s.toString().equals("nec") || s.toString().equals("nect") || s.toString().equals("necta") || s.toString().equals("nectar") || s.toString().equals("nectari") || s.toString().equals("nectarin") || s.toString().equals("nectarine"))
                {
                    sucheArray.add("Nectarine");
                }
                else if(s.toString().equals("N") || s.toString().equals("Ne") || s.toString().equals("Nec") || s.toString().equals("Nect") || s.toString().equals("Necta") || s.toString().equals("Nectar") || s.toString().equals("Nectari") || s.toString().equals("Nectarin") || s.toString().equals("Nectarine"))
                {
                    sucheArray.add("Nectarine");
                }

                // "oa" reaches only Oatmeal.
                if(s.toString().equals("o") || s.toString().equals("oa") || s.toString().equals("oat") || s.toString().equals("oatm") || s.toString().equals("oatme") || s.toString().equals("oatmea") || s.toString().equals("oatmeal"))
                {
                    sucheArray.add("Oatmeal");
                }
                else if(s.toString().equals("O") || s.toString().equals("Oa") || s.toString().equals("Oat") || s.toString().equals("Oatm") || s.toString().equals("Oatme") || s.toString().equals("Oatmea") || s.toString().equals("Oatmeal"))
                {
                    sucheArray.add("Oatmeal");
                }

                // "ol" reaches only Olives.
                if(s.toString().equals("o") || s.toString().equals("ol") || s.toString().equals("oli") || s.toString().equals("oliv") || s.toString().equals("olive") || s.toString().equals("olives"))
                {
                    sucheArray.add("Olives");
                }
                else if(s.toString().equals("O") || s.toString().equals("Ol") || s.toString().equals("Oli") || s.toString().equals("Oliv") || s.toString().equals("Olive") || s.toString().equals("Olives"))
                {
                    sucheArray.add("Olives");
                }

                // "on" reaches only Onion.
                if(s.toString().equals("o") || s.toString().equals("on") || s.toString().equals("oni") || s.toString().equals("onio") || s.toString().equals("onion"))
                {
                    sucheArray.add("Onion");
                }
                else if(s.toString().equals("O") || s.toString().equals("On") || s.toString().equals("Oni") || s.toString().equals("Onio") || s.toString().equals("Onion"))
                {
                    sucheArray.add("Onion");
                }

                // "orange" lists Orange and Orange juice; "orange " with a space keeps only Orange
                // juice.
                if(s.toString().equals("o") || s.toString().equals("or") || s.toString().equals("ora") || s.toString().equals("oran") || s.toString().equals("orang") || s.toString().equals("orange"))
                {
                    sucheArray.add("Orange");
                }
                else if(s.toString().equals("O") || s.toString().equals("Or") || s.toString().equals("Ora") || s.toString().equals("Oran") || s.toString().equals("Orang") || s.toString().equals("Orange"))
                {
                    sucheArray.add("Orange");
                }

                // The last two branches add only the capital-J second-word spellings such as
                // "Orange Juice"; a bare "o" lists Oatmeal, Olives, Onion, Orange and Orange
                // juice.
                if(s.toString().equals("o") || s.toString().equals("or") || s.toString().equals("ora") || s.toString().equals("oran") || s.toString().equals("orang") || s.toString().equals("orange") || s.toString().equals("orange ") || s.toString().equals("orange j") || s.toString().equals("orange ju") || s.toString().equals("orange jui") || s.toString().equals("orange juic") || s.toString().equals("orange juice"))
                {
                    sucheArray.add("Orange juice");
                }
                else if(s.toString().equals("O") || s.toString().equals("Or") || s.toString().equals("Ora") || s.toString().equals("Oran") || s.toString().equals("Orang") || s.toString().equals("Orange") || s.toString().equals("Orange ") || s.toString().equals("Orange j") || s.toString().equals("Orange ju") || s.toString().equals("Orange jui") || s.toString().equals("Orange juic") || s.toString().equals("Orange juice"))
                {
                    sucheArray.add("Orange juice");
                }
                else if(s.toString().equals("o") || s.toString().equals("or") || s.toString().equals("ora") || s.toString().equals("oran") || s.toString().equals("orang") || s.toString().equals("orange") || s.toString().equals("orange ") || s.toString().equals("orange J") || s.toString().equals("orange Ju") || s.toString().equals("orange Jui") || s.toString().equals("orange Juic") || s.toString().equals("orange Juice"))
                {
                    sucheArray.add("Orange juice");
                }
                else if(s.toString().equals("O") || s.toString().equals("Or") || s.toString().equals("Ora") || s.toString().equals("Oran") || s.toString().equals("Orang") || s.toString().equals("Orange") || s.toString().equals("Orange ") || s.toString().equals("Orange J") || s.toString().equals("Orange Ju") || s.toString().equals("Orange Jui") || s.toString().equals("Orange Juic") || s.toString().equals("Orange Juice"))
                {
                    sucheArray.add("Orange juice");
                }

                // "pa" lists Pancake and Papaya; "pan" keeps Pancake and "pap" keeps Papaya.
                if(s.toString().equals("p") || s.toString().equals("pa") || s.toString().equals("pan") || s.toString().equals("panc") || s.toString().equals("panca") || s.toString().equals("pancak") || s.toString().equals("pancake"))
                {
                    sucheArray.add("Pancake");
                }
                else if(s.toString().equals("P") || s.toString().equals("Pa") || s.toString().equals("Pan") || s.toString().equals("Panc") || s.toString().equals("Panca") || s.toString().equals("Pancak") || s.toString().equals("Pancake"))
                {
                    sucheArray.add("Pancake");
                }

                // "pap" onward lists only Papaya.
                if(s.toString().equals("p") || s.toString().equals("pa") || s.toString().equals("pap") || s.toString().equals("papa") || s.toString().equals("papay") || s.toString().equals("papaya"))
                {
                    sucheArray.add("Papaya");
                }
                else if(s.toString().equals("P") || s.toString().equals("Pa") || s.toString().equals("Pap") || s.toString().equals("Papa") || s.toString().equals("Papay") || s.toString().equals("Papaya"))
                {
                    sucheArray.add("Papaya");
                }

                // "pea" lists Peach and Peanut; "peac" keeps Peach and "pean" keeps Peanut.
                if(s.toString().equals("p") || s.toString().equals("pe") || s.toString().equals("pea") || s.toString().equals("peac") || s.toString().equals("peach"))
                {
                    sucheArray.add("Peach");
                }
                else if(s.toString().equals("P") || s.toString().equals("Pe") || s.toString().equals("Pea") || s.toString().equals("Peac") || s.toString().equals("Peach"))
                {
                    sucheArray.add("Peach");
                }

                // "pe" also lists both, Peach first.
                if(s.toString().equals("p") || s.toString().equals("pe") || s.toString().equals("pea") || s.toString().equals("pean") || s.toString().equals("peanu") || s.toString().equals("peanut"))
                {
                    sucheArray.add("Peanut");
                }
                else if(s.toString().equals("P") || s.toString().equals("Pe") || s.toString().equals("Pea") || s.toString().equals("Pean") || s.toString().equals("Peanu") || s.toString().equals("Peanut"))
                {
                    sucheArray.add("Peanut");
                }

                // "pi" lists Pineapple, Pistachio and Pizza; "pin" keeps only Pineapple.
                if(s.toString().equals("p") || s.toString().equals("pi") || s.toString().equals("pin") || s.toString().equals("pine") || s.toString().equals("pinea") || s.toString().equals("pineap") || s.toString().equals("pineapp") || s.toString().equals("pineappl") || s.toString().equals("pineapple"))
                {
                    sucheArray.add("Pineapple");
                }
                else if(s.toString().equals("P") || s.toString().equals("Pi") || s.toString().equals("Pin") || s.toString().equals("Pine") || s.toString().equals("Pinea") || s.toString().equals("Pineap") || s.toString().equals("Pineapp") || s.toString().equals("Pineappl") || s.toString().equals("Pineapple"))
                {
                    sucheArray.add("Pineapple");
                }

                // "pis" onward lists only Pistachio.
                if(s.toString().equals("p") || s.toString().equals("pi") || s.toString().equals("pis") || s.toString().equals("pist") || s.toString().equals("pista") || s.toString().equals("pistac") || s.toString().equals("pistach") || s.toString().equals("pistachi") || s.toString().equals("pistachio"))
                {
                    sucheArray.add("Pistachio");
                }
                else if(s.toString().equals("P") || s.toString().equals("Pi") || s.toString().equals("Pis") || s.toString().equals("Pist") || s.toString().equals("Pista") || s.toString().equals("Pistac") || s.toString().equals("Pistach") || s.toString().equals("Pistachi") || s.toString().equals("Pistachio"))
                {
                    sucheArray.add("Pistachio");
                }

                // "piz" onward lists only Pizza.
                if(s.toString().equals("p") || s.toString().equals("pi") || s.toString().equals("piz") || s.toString().equals("pizz") || s.toString().equals("pizza"))
                {
                    sucheArray.add("Pizza");
                }
                else if(s.toString().equals("P") || s.toString().equals("Pi") || s.toString().equals("Piz") || s.toString().equals("Pizz") || s.toString().equals("Pizza"))
                {
                    sucheArray.add("Pizza");
                }

                // "pr" reaches only Pretzel.
                if(s.toString().equals("p") || s.toString().equals("pr") || s.toString().equals("pre") || s.toString().equals("pret") || s.toString().equals("pretz") || s.toString().equals("pretze") || s.toString().equals("pretzel"))
                {
                    sucheArray.add("Pretzel");
                }
                else if(s.toString().equals("P") || s.toString().equals("Pr") || s.toString().equals("Pre") || s.toString().equals("Pret") || s.toString().equals("Pretz") || s.toString().equals("Pretze") || s.toString().equals("Pretzel"))
                {
                    sucheArray.add("Pretzel");
                }

                // "po" lists Pomegranate and Potato; "pom" keeps Pomegranate and "pot" keeps
                // Potato.
                if(s.toString().equals("p") || s.toString().equals("po") || s.toString().equals("pom") || s.toString().equals("pome") || s.toString().equals("pomeg") || s.toString().equals("pomegr") || s.toString().equals("pomegra") || s.toString().equals("pomegran") || s.toString().equals("pomegrana") || s.toString().equals("pomegranat") || s.toString().equals("pomegranate"))
                {
                    sucheArray.add("Pomegranate");
                }
                else if(s.toString().equals("P") || s.toString().equals("Po") || s.toString().equals("Pom") || s.toString().equals("Pome") || s.toString().equals("Pomeg") || s.toString().equals("Pomegr") || s.toString().equals("Pomegra") || s.toString().equals("Pomegran") || s.toString().equals("Pomegrana") || s.toString().equals("Pomegranat") || s.toString().equals("Pomegranate"))
                {
                    sucheArray.add("Pomegranate");
                }

                // "pot" onward lists only Potato.
                if(s.toString().equals("p") || s.toString().equals("po") || s.toString().equals("pot") || s.toString().equals("pota") || s.toString().equals("potat") || s.toString().equals("potato"))
                {
                    sucheArray.add("Potato");
                }
                else if(s.toString().equals("P") || s.toString().equals("Po") || s.toString().equals("Pot") || s.toString().equals("Pota") || s.toString().equals("Potat") || s.toString().equals("Potato"))
                {
                    sucheArray.add("Potato");
                }

                // "pu" lists Pudding and Pumpkin; "pud" keeps Pudding and "pum" keeps Pumpkin.
                if(s.toString().equals("p") || s.toString().equals("pu") || s.toString().equals("pud") || s.toString().equals("pudd") || s.toString().equals("puddi") || s.toString().equals("puddin") || s.toString().equals("pudding"))
                {
                    sucheArray.add("Pudding");
                }
                else if(s.toString().equals("P") || s.toString().equals("Pu") || s.toString().equals("Pud") || s.toString().equals("Pudd") || s.toString().equals("Puddi") || s.toString().equals("Puddin") || s.toString().equals("Pudding"))
                {
                    sucheArray.add("Pudding");
                }

                // A bare "p" lists twelve foods, from Pancake to Pumpkin, in block order.
                if(s.toString().equals("p") || s.toString().equals("pu") || s.toString().equals("pum") || s.toString().equals("pump") || s.toString().equals("pumpk") || s.toString().equals("pumpki") || s.toString().equals("pumpkin"))
                {
                    sucheArray.add("Pumpkin");
                }
                else if(s.toString().equals("P") || s.toString().equals("Pu") || s.toString().equals("Pum") || s.toString().equals("Pump") || s.toString().equals("Pumpk") || s.toString().equals("Pumpki") || s.toString().equals("Pumpkin"))
                {
                    sucheArray.add("Pumpkin");
                }

                // "ra" lists Radish, Raisins and Raspberry; "rad" keeps only Radish.
                if(s.toString().equals("r") || s.toString().equals("ra") || s.toString().equals("rad") || s.toString().equals("radi") || s.toString().equals("radis") || s.toString().equals("radish"))
                {
                    sucheArray.add("Radish");
                }
                else if(s.toString().equals("R") || s.toString().equals("Ra") || s.toString().equals("Rad") || s.toString().equals("Radi") || s.toString().equals("Radis") || s.toString().equals("Radish"))
                {
                    sucheArray.add("Radish");
                }

                // "rai" onward lists only Raisins.
                if(s.toString().equals("r") || s.toString().equals("ra") || s.toString().equals("rai") || s.toString().equals("rais") || s.toString().equals("raisi") || s.toString().equals("raisin") || s.toString().equals("raisins"))
                {
                    sucheArray.add("Raisins");
                }
                else if(s.toString().equals("R") || s.toString().equals("Ra") || s.toString().equals("Rai") || s.toString().equals("Rais") || s.toString().equals("Raisi") || s.toString().equals("Raisin") || s.toString().equals("Raisins"))
                {
                    sucheArray.add("Raisins");
                }

                // "ras" onward lists only Raspberry.
                if(s.toString().equals("r") || s.toString().equals("ra") || s.toString().equals("ras") || s.toString().equals("rasp") || s.toString().equals("raspb") || s.toString().equals("raspbe") || s.toString().equals("raspber") || s.toString().equals("raspberr") || s.toString().equals("raspberry"))
                {
                    sucheArray.add("Raspberry");
                }
                else if(s.toString().equals("R") || s.toString().equals("Ra") || s.toString().equals("Ras") || s.toString().equals("Rasp") || s.toString().equals("Raspb") || s.toString().equals("Raspbe") || s.toString().equals("Raspber") || s.toString().equals("Raspberr") || s.toString().equals("Raspberry"))
                {
                    sucheArray.add("Raspberry");
                }

                // "rh" reaches only Rhubarb.
                if(s.toString().equals("r") || s.toString().equals("rh") || s.toString().equals("rhu") || s.toString().equals("rhub") || s.toString().equals("rhuba") || s.toString().equals("rhubar") || s.toString().equals("rhubarb"))
                {
                    sucheArray.add("Rhubarb");
                }
                else if(s.toString().equals("R") || s.toString().equals("Rh") || s.toString().equals("Rhu") || s.toString().equals("Rhub") || s.toString().equals("Rhuba") || s.toString().equals("Rhubar") || s.toString().equals("Rhubarb"))
                {
                    sucheArray.add("Rhubarb");
                }

                // "re" reaches only Red wine; the last two branches add the capital-W second-word
                // spellings such as "Red Wine".
                if(s.toString().equals("r") || s.toString().equals("re") || s.toString().equals("red") || s.toString().equals("red ") || s.toString().equals("red w") || s.toString().equals("red wi") || s.toString().equals("red win") || s.toString().equals("red wine"))
                {
                    sucheArray.add("Red wine");
                }
                else if(s.toString().equals("R") || s.toString().equals("Re") || s.toString().equals("Red") || s.toString().equals("Red ") || s.toString().equals("Red w") || s.toString().equals("Red wi") || s.toString().equals("Red win") || s.toString().equals("Red wine"))
                {
                    sucheArray.add("Red wine");
                }
                else if(s.toString().equals("r") || s.toString().equals("re") || s.toString().equals("red") || s.toString().equals("red ") || s.toString().equals("red W") || s.toString().equals("red Wi") || s.toString().equals("red Win") || s.toString().equals("red Wine"))
                {
                    sucheArray.add("Red wine");
                }
                else if(s.toString().equals("R") || s.toString().equals("Re") || s.toString().equals("Red") || s.toString().equals("Red ") || s.toString().equals("Red W") || s.toString().equals("Red Wi") || s.toString().equals("Red Win") || s.toString().equals("Red Wine"))
                {
                    sucheArray.add("Red wine");
                }

                // "sal" lists Salami and Salmon; "sala" keeps Salami and "salm" keeps Salmon.
                if(s.toString().equals("s") || s.toString().equals("sa") || s.toString().equals("sal") || s.toString().equals("sala") || s.toString().equals("salam") || s.toString().equals("salami"))
                {
                    sucheArray.add("Salami");
                }
                else if(s.toString().equals("S") || s.toString().equals("Sa") || s.toString().equals("Sal") || s.toString().equals("Sala") || s.toString().equals("Salam") || s.toString().equals("Salami"))
                {
                    sucheArray.add("Salami");
                }

                // "salm" onward lists only Salmon.
                if(s.toString().equals("s") || s.toString().equals("sa") || s.toString().equals("sal") || s.toString().equals("salm") || s.toString().equals("salmo") || s.toString().equals("salmon"))
                {
                    sucheArray.add("Salmon");
                }
                else if(s.toString().equals("S") || s.toString().equals("Sa") || s.toString().equals("Sal") || s.toString().equals("Salm") || s.toString().equals("Salmo") || s.toString().equals("Salmon"))
                {
                    sucheArray.add("Salmon");
                }

                // "sc" reaches only Schnitzel.
                if(s.toString().equals("s") || s.toString().equals("sc") || s.toString().equals("sch") || s.toString().equals("schn") || s.toString().equals("schni") || s.toString().equals("schnit") || s.toString().equals("schnitz") || s.toString().equals("schnitze") || s.toString().equals("schnitzel"))
                {
                    sucheArray.add("Schnitzel");
                }
                else if(s.toString().equals("S") || s.toString().equals("Sc") || s.toString().equals("Sch") || s.toString().equals("Schn") || s.toString().equals("Schni") || s.toString().equals("Schnit") || s.toString().equals("Schnitz") || s.toString().equals("Schnitze") || s.toString().equals("Schnitzel"))
                {
                    sucheArray.add("Schnitzel");
                }

                // "st" lists Strawberry and Steak, with Spinach between them in block order but
                // not matching; "str" keeps only Strawberry.
                if(s.toString().equals("s") || s.toString().equals("st") || s.toString().equals("str") || s.toString().equals("stra") || s.toString().equals("straw") || s.toString().equals("strawb") || s.toString().equals("strawbe") || s.toString().equals("strawber") || s.toString().equals("strawberr") || s.toString().equals("strawberry"))
                {
                    sucheArray.add("Strawberry");
                }
                else if(s.toString().equals("S") || s.toString().equals("St") || s.toString().equals("Str") || s.toString().equals("Stra") || s.toString().equals("Straw") || s.toString().equals("Strawb") || s.toString().equals("Strawbe") || s.toString().equals("Strawber") || s.toString().equals("Strawberr") || s.toString().equals("Strawberry"))
                {
                    sucheArray.add("Strawberry");
                }

                // "sp" reaches only Spinach.
                if(s.toString().equals("s") || s.toString().equals("sp") || s.toString().equals("spi") || s.toString().equals("spin") || s.toString().equals("spina") || s.toString().equals("spinac") || s.toString().equals("spinach"))
                {
                    sucheArray.add("Spinach");
                }
                else if(s.toString().equals("S") || s.toString().equals("Sp") || s.toString().equals("Spi") || s.toString().equals("Spin") || s.toString().equals("Spina") || s.toString().equals("Spinac") || s.toString().equals("Spinach"))
                {
                    sucheArray.add("Spinach");
                }

                // "ste" onward lists only Steak. No block starts with e, q, u, v, x or y, so a
                // text starting with one of those letters leaves the list empty.
                if(s.toString().equals("s") || s.toString().equals("st") || s.toString().equals("ste") || s.toString().equals("stea") || s.toString().equals("steak"))
                {
                    sucheArray.add("Steak");
                }
                else if(s.toString().equals("S") || s.toString().equals("St") || s.toString().equals("Ste") || s.toString().equals("Stea") || s.toString().equals("Steak"))
                {
                    sucheArray.add("Steak");
                }

                // "te" reaches only Tea; a bare "t" lists Tea, Tuna, Toast and Tomato.
                if(s.toString().equals("t") || s.toString().equals("te") || s.toString().equals("tea"))
                {
                    sucheArray.add("Tea");
                }
                else if(s.toString().equals("T") || s.toString().equals("Te") || s.toString().equals("Tea"))
                {
                    sucheArray.add("Tea");
                }

                // "tu" onward lists only Tuna.
                if(s.toString().equals("t") || s.toString().equals("tu") || s.toString().equals("tun") || s.toString().equals("tuna"))
                {
                    sucheArray.add("Tuna");
                }
                else if(s.toString().equals("T") || s.toString().equals("Tu") || s.toString().equals("Tun") || s.toString().equals("Tuna"))
                {
                    sucheArray.add("Tuna");
                }

                // "to" lists Toast and Tomato; "toa" keeps Toast and "tom" keeps Tomato.
                if(s.toString().equals("t") || s.toString().equals("to") || s.toString().equals("toa") || s.toString().equals("toas") || s.toString().equals("toast"))
                {
                    sucheArray.add("Toast");
                }
                else if(s.toString().equals("T")|| s.toString().equals("To") || s.toString().equals("Toa") || s.toString().equals("Toas") || s.toString().equals("Toast"))
                {
                    sucheArray.add("Toast");
                }

                // "tom" onward lists only Tomato.
                if(s.toString().equals("t") || s.toString().equals("to") || s.toString().equals("tom") || s.toString().equals("toma") || s.toString().equals("tomat") || s.toString().equals("tomato"))
                {
                    sucheArray.add("Tomato");
                }
                else if(s.toString().equals("T") || s.toString().equals("To") || s.toString().equals("Tom") || s.toString().equals("Toma") || s.toString().equals("Tomat") || s.toString().equals("Tomato"))
                {
                    sucheArray.add("Tomato");
                }

                // "water" lists Water and Watermelon; "wa" also lists Walnut between them.
                if(s.toString().equals("w") || s.toString().equals("wa") || s.toString().equals("wat") || s.toString().equals("wate") || s.toString().equals("water"))
                {
                    sucheArray.add("Water");
                }
                else if(s.toString().equals("W") || s.toString().equals("Wa") || s.toString().equals("Wat") || s.toString().equals("Wate") || s.toString().equals("Water"))
                {
                    sucheArray.add("Water");
                }

                // "wal" onward lists only Walnut.
                if(s.toString().equals("w") || s.toString().equals("wa") || s.toString().equals("wal") || s.toString().equals("waln") || s.toString().equals("walnu") || s.toString().equals("walnut"))
                {
                    sucheArray.add("Walnut");
                }
                else if(s.toString().equals("W") || s.toString().equals("Wa") || s.toString().equals("Wal") || s.toString().equals("Waln") || s.toString().equals("Walnu") || s.toString().equals("Walnut"))
                {
                    sucheArray.add("Walnut");
                }

                // "waterm" onward drops Water and keeps only Watermelon.
                if(s.toString().equals("w") || s.toString().equals("wa") || s.toString().equals("wat") || s.toString().equals("wate") || s.toString().equals("water") || s.toString().equals("waterm") || s.toString().equals("waterme") || s.toString().equals("watermel") || s.toString().equals("watermelo") || s.toString().equals("watermelon"))
                {
                    sucheArray.add("Watermelon");
                }
                else if(s.toString().equals("W") || s.toString().equals("Wa") || s.toString().equals("Wat") || s.toString().equals("Wate") || s.toString().equals("Water") || s.toString().equals("Waterm") || s.toString().equals("Waterme") || s.toString().equals("Watermel") || s.toString().equals("Watermelo") || s.toString().equals("Watermelon"))
                {
                    sucheArray.add("Watermelon");
                }

                // "wh" reaches only White wine; the last two branches add the capital-W
                // second-word spellings.
                if(s.toString().equals("w") || s.toString().equals("wh") || s.toString().equals("whi") || s.toString().equals("whit") || s.toString().equals("white") || s.toString().equals("white ") || s.toString().equals("white w") || s.toString().equals("white wi") || s.toString().equals("white win") || s.toString().equals("white wine"))
                {
                    sucheArray.add("White wine");
                }
                else if(s.toString().equals("W") || s.toString().equals("Wh") || s.toString().equals("Whi") || s.toString().equals("Whit") || s.toString().equals("White") || s.toString().equals("White ") || s.toString().equals("White w") || s.toString().equals("White wi") || s.toString().equals("White win") || s.toString().equals("White wine"))
                {
                    sucheArray.add("White wine");
                }
                else if(s.toString().equals("w") || s.toString().equals("wh") || s.toString().equals("whi") || s.toString().equals("whit") || s.toString().equals("white") || s.toString().equals("white ") || s.toString().equals("white W") || s.toString().equals("white Wi") || s.toString().equals("white Win") || s.toString().equals("white Wine"))
                {
                    sucheArray.add("White wine");
                }
                else if(s.toString().equals("W") || s.toString().equals("Wh") || s.toString().equals("Whi") || s.toString().equals("Whit") || s.toString().equals("White") || s.toString().equals("White ") || s.toString().equals("White W") || s.toString().equals("White Wi") || s.toString().equals("White Win") || s.toString().equals("White Wine"))
                {
                    sucheArray.add("White wine");
                }

                // "wr" reaches only Wrap; a bare "w" lists Water, Walnut, Watermelon, White wine
                // and Wrap.
                if(s.toString().equals("w") || s.toString().equals("wr") || s.toString().equals("wra") || s.toString().equals("wrap"))
                {
                    sucheArray.add("Wrap");
                }
                else if(s.toString().equals("W") || s.toString().equals("Wr") || s.toString().equals("Wra") || s.toString().equals("Wrap"))
                {
                    sucheArray.add("Wrap");
                }

                // "z" or "Z" lists only Zwieback, the last block and so the last row on any list
                // that holds it.
                if(s.toString().equals("z") || s.toString().equals("zw") || s.toString().equals("zwi") || s.toString().equals("zwie") || s.toString().equals("zwieb") || s.toString().equals("zwieba") || s.toString().equals("zwiebac") || s.toString().equals("zwieback"))
                {
                    sucheArray.add("Zwieback");
                }
                else if(s.toString().equals("Z") || s.toString().equals("Zw") || s.toString().equals("Zwi") || s.toString().equals("Zwie") || s.toString().equals("Zwieb") || s.toString().equals("Zwieba") || s.toString().equals("Zwiebac") || s.toString().equals("Zwieback"))
                {
                    sucheArray.add("Zwieback");
                }

                // The adapter already wraps sucheArray; setting it again makes the ListView
                // rebuild its rows from the refilled list.
                listView.setAdapter(arrayAdapter);

                // A new listener replaces the old one on each keystroke. It reads sucheArray when
                // the row is tapped, so the tapped index maps to the name on screen.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // This position is the listener's parameter; it shadows the field position
                        // that the music controls use.
                        String postion = sucheArray.get(position);

                        // The target screen receives everything through extras filled in the
                        // switch below.
                        Intent intent = new Intent(getApplicationContext(), b_z_berechnung_kalorienzaehler_en.class);

                        // word always holds exactly one string, so the receiver gets a one-element
                        // ArrayList under "werte".
                        ArrayList<String> word = new ArrayList<>();

                        // A switch on a String compares with equals, so the labels must match the
                        // names the filter adds exactly, including "Hot Dog" with its capital D.
                        // Every name the filter can add has a case here.
                        switch (postion)
                        {
                            // Each case puts the same three extras: "werte", one string of five
                            // space-separated numbers; "thumbnail", a drawable id; and
                            // "spinnerBezeichnung", a portion label. The last number equals the
                            // amount in the label: here 8 and "Portion (8g)".
                            case "Zwieback":
                                word.add("426 10 74 10 8");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_zwieback_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (8g)");
                                break;
                            // The first four numbers are 0 and the amount is 250, matching "glass
                            // (250ml)"; every drink label in this switch reads glass (250ml) with
                            // amount 250.
                            case "Water":
                                word.add("0 0 0 0 250");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_wasser_en);
                                intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                                break;
                            // The amount 40 matches the label "each (40g)".
                            case "Walnut":
                                word.add("654 62.5 10.6 14.4 40");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_walnuss_en);
                                intent.putExtra("spinnerBezeichnung", "each (40g)");
                                break;
                            // The label says "piece" and the amount 125 matches it; only the value
                            // string carries numbers, the label is plain text.
                            case "Watermelon":
                                word.add("30 0.2 8 0.6 125");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_wassermelone_en);
                                intent.putExtra("spinnerBezeichnung", "piece (125g)");
                                break;
                            // White wine's string differs from Red wine's only in its first
                            // number, 82 against 85; both end in 250 for one glass.
                            case "White wine":
                                word.add("82 0 2.6 0.1 250");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_weisswein);
                                intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                                break;
                            // The amount 90 matches "Portion (90g)".
                            case "Wrap":
                                word.add("310 5.4 54.3 9.3 90");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_wrap_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (90g)");
                                break;
                            // Tea's string begins 1 0 0.2 0.1, followed by the amount 250 for one
                            // glass.
                            case "Tea":
                                word.add("1 0 0.2 0.1 250");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_tee_en);
                                intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                                break;
                            // The amount 75 matches "Portion (75g)".
                            case "Tomato":
                                word.add("17 0.2 2.6 1 75");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_tomate_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (75g)");
                                break;
                            // Toast's label counts a slice, 30g, and the string ends in 30.
                            case "Toast":
                                word.add("313 4.3 56 13 30");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_toastbrot_en);
                                intent.putExtra("spinnerBezeichnung", "slice (30g)");
                                break;
                            // The third number is 0 here, as it is for Salmon, Steak and several
                            // other fish and meat cases.
                            case "Tuna":
                                word.add("130 0.6 0 29 90");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_thunfisch_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (90g)");
                                break;
                            // Lemonade's string, 40 0 10 0.1 250, differs from Cola's only in its
                            // first number.
                            case "Lemonade":
                                word.add("40 0 10 0.1 250");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_limonade_en);
                                intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                                break;
                            // The amount 80 matches "Portion (80g)".
                            case "Lemon":
                                word.add("29 0.3 9 1.1 80");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_zitrone_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (80g)");
                                break;
                            // All four spelling branches of the filter add the same "Orange juice"
                            // name, so this one case covers them all.
                            case "Orange juice":
                                word.add("45 0.2 10 0.7 250");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_orangensaft_en);
                                intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                                break;
                            // The amount 82 matches "Portion (82g)".
                            case "Onion":
                                word.add("40 0.1 9 1.1 82");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_zwiebel_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (82g)");
                                break;
                            // Like Orange juice, this case serves every typed spelling, because
                            // the filter always adds the one name "Apple juice".
                            case "Apple juice":
                                word.add("46 0.1 11 0.1 250");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_apfelsaft_en);
                                intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                                break;
                            // The amount 250 matches "glass (250ml)".
                            case "Beer":
                                word.add("43 0 3.6 0.5 250");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_bier_en);
                                intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                                break;
                            // Cola and Lemonade share every number but the first, 38 against 40.
                            case "Cola":
                                word.add("38 0 10 0.1 250");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_cola_en);
                                intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                                break;
                            // The amount 250 matches "glass (250ml)".
                            case "Milk":
                                word.add("42 1 5 3.4 250");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_milch_en);
                                intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                                break;
                            // The amount 250 matches "glass (250ml)".
                            case "Red wine":
                                word.add("85 0 2.6 0.1 250");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_rotwein_en);
                                intent.putExtra("spinnerBezeichnung", "glass (250ml)");
                                break;
                            // The picture comes from z_softeis_en; the amount 90 matches "Portion
                            // (90g)".
                            case "Ice cream":
                                word.add("222 13 22 4.1 90");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_softeis_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (90g)");
                                break;
                            // Strawberry is counted per piece: "each (12g)" and an amount of 12.
                            case "Strawberry":
                                word.add("32 0.4 5.4 0.8 12");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_erdbeere_en);
                                intent.putExtra("spinnerBezeichnung", "each (12g)");
                                break;
                            // Salami is counted per slice of 17g, so the string ends in 17.
                            case "Salami":
                                word.add("332 28 0 20 17");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_salami_en);
                                intent.putExtra("spinnerBezeichnung", "slice (17g)");
                                break;
                            // The amount 125 matches "Portion (125g)".
                            case "Salmon":
                                word.add("202 13.6 0 19.9 125");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_lachs_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (125g)");
                                break;
                            // The amount 200 matches "Portion (200g)".
                            case "Schnitzel":
                                word.add("215 11.4 13.8 14.3 200");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_schnitzel_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (200g)");
                                break;
                            // The amount 350 matches "Portion (350g)", one of the larger portions
                            // here.
                            case "Cucumber":
                                word.add("12 0.2 1.8 0.6 350");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_gurke_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (350g)");
                                break;
                            // Hazelnut's label counts a handful of 55g, and the string ends in 55.
                            case "Hazelnut":
                                word.add("628 61 17 15 55");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_haselnuss_en);
                                intent.putExtra("spinnerBezeichnung", "handful (55g)");
                                break;
                            // The amount 350 matches "Portion (350g)".
                            case "Doner":
                                word.add("184 4.2 25 12 350");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_doener_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (350g)");
                                break;
                            // Apple's label is "each (125g)", so the amount 125 is one whole
                            // apple.
                            case "Apple":
                                word.add("52 0.2 11 0.4 125");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_apfel_en);
                                intent.putExtra("spinnerBezeichnung", "each (125g)");
                                break;
                            // The amount 70 matches "each (70g)".
                            case "Apricot":
                                word.add("42 0 9 1 70");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_aprikose_en);
                                intent.putExtra("spinnerBezeichnung", "each (70g)");
                                break;
                            // The amount 70 matches "Portion (70g)".
                            case "Asparagus":
                                word.add("20 0.1 3.9 2.2 70");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_spargel_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (70g)");
                                break;
                            // The amount 105 matches "Portion (105g)".
                            case "Bagel":
                                word.add("250 1.5 49 10 105");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_bagel_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (105g)");
                                break;
                            // The amount 250 matches "Portion (250g)".
                            case "Baguette":
                                word.add("297 3 58.4 7 250");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_baguette_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (250g)");
                                break;
                            // The amount 120 matches "Portion (120g)".
                            case "Banana":
                                word.add("96 0.2 22 1 120");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_banane_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (120g)");
                                break;
                            // The amount is the fraction 1.4; the label writes the same value with
                            // a comma, "each (1,4g)", while the string uses a dot.
                            case "Bilberry":
                                word.add("42 0.6 7.4 0.6 1.4");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_heidelbeere_en);
                                intent.putExtra("spinnerBezeichnung", "each (1,4g)");
                                break;
                            // The amount 30 matches "Portion (30g)".
                            case "Ginger":
                                word.add("80 0.8 18 1.8 30");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_ingwer_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (30g)");
                                break;
                            // The second number carries two decimal places, 0.67, unlike most
                            // strings here.
                            case "Cod":
                                word.add("82 0.67 0 17.8 125");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_kabeljau_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (125g)");
                                break;
                            // The amount 117 matches "Portion (117g)".
                            case "Carrot":
                                word.add("41 0.2 10 0.9 117");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_karotte_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (117g)");
                                break;
                            // The amount 90 matches "Portion (90g)".
                            case "Potato":
                                word.add("77 0.3 16 1.7 90");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_kartoffel_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (90g)");
                                break;
                            // The bar uses a portion of 85g, while plain Chocolate uses a 5g
                            // piece, so the two strings end in 85 and 5.
                            case "Chocolate bar":
                                word.add("556 32 60 6 85");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_schokoriegel_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (85g)");
                                break;
                            // Counted by the tablespoon: "tablespoon (15g)" and an amount of 15.
                            case "Chocolate spread":
                                word.add("539 30.9 57.5 6.3 15");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_schokoladenaufstrich_en);
                                intent.putExtra("spinnerBezeichnung", "tablespoon (15g)");
                                break;
                            // The label says 15ml, but the string holds only the bare 15, so it
                            // carries no unit.
                            case "Honey":
                                word.add("304 0 82 0.3 15");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_honig_en);
                                intent.putExtra("spinnerBezeichnung", "tablespoon (15ml)");
                                break;
                            // The amount 125 matches "Portion (125g)".
                            case "Kiwi":
                                word.add("61 0.5 15 1.1 125");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_kiwi_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (125g)");
                                break;
                            // The amount 397 matches "Portion (397g)".
                            case "Coconut":
                                word.add("354 33.5 15.2 3.3 397");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_kokosnuss_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (397g)");
                                break;
                            // The amount 300 matches "Portion (300g)".
                            case "Lobster":
                                word.add("88 0.8 0 20.1 300");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_hummer_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (300g)");
                                break;
                            // The amount 15 matches "Portion (15g)".
                            case "Marzipan":
                                word.add("459 17.6 68.6 6.1 15");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_marzipan_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (15g)");
                                break;
                            // The amount 50 matches "Portion (50g)".
                            case "Olives":
                                word.add("143 13.9 1.8 1.4 50");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_oliven_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (50g)");
                                break;
                            // The amount 125 matches "each (125g)".
                            case "Papaya":
                                word.add("32 0.1 7.1 0.5 125");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_papaya_en);
                                intent.putExtra("spinnerBezeichnung", "each (125g)");
                                break;
                            // The amount 25 matches "Portion (25g)".
                            case "Pistachio":
                                word.add("562 45 28 20 25");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_pistazie_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (25g)");
                                break;
                            // The amount 15 matches "Portion (15g)".
                            case "Radish":
                                word.add("15 0.1 2.1 1.1 15");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_radieschen_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (15g)");
                                break;
                            // The picture id is z_rhabarbar_en; the amount 50 matches "Portion
                            // (50g)".
                            case "Rhubarb":
                                word.add("21 0.2 4.5 0.9 50");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_rhabarbar_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (50g)");
                                break;
                            // The amount 125 matches "each (125g)".
                            case "Nectarine":
                                word.add("57 0.1 12.4 0.9 125");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_nektarine_en);
                                intent.putExtra("spinnerBezeichnung", "each (125g)");
                                break;
                            // The picture id is z_honigmelone_en; the label counts a piece of
                            // 130g.
                            case "Cantaloupe":
                                word.add("34 0.2 8 0.8 130");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_honigmelone_en);
                                intent.putExtra("spinnerBezeichnung", "piece (130g)");
                                break;
                            // The fourth number is 0 here; the amount 50 matches "Portion (50g)".
                            case "Jelly beans":
                                word.add("375 0.1 94 0 50");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_geleebohnen_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (50g)");
                                break;
                            // The amount 140 matches "each (140g)".
                            case "Grapefruit":
                                word.add("31 0 6 1 140");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_grapefruit_en);
                                intent.putExtra("spinnerBezeichnung", "each (140g)");
                                break;
                            // Jam's tablespoon weighs 16g here, while Flour and Chocolate spread
                            // use 15g.
                            case "Jam":
                                word.add("278 0.1 69 0.4 16");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_marmelade_en);
                                intent.putExtra("spinnerBezeichnung", "tablespoon (16g)");
                                break;
                            // The amount 50 matches "Portion (50g)".
                            case "Brownies":
                                word.add("446 29 50 6 50");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_brownies_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (50g)");
                                break;
                            // The picture comes from z_eiweissbrot_en, and the label counts a
                            // slice of 54g.
                            case "Bread":
                                word.add("256 13 6.5 21.2 54");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_eiweissbrot_en);
                                intent.putExtra("spinnerBezeichnung", "slice (54g)");
                                break;
                            // The amount 150 matches "Portion (150g)".
                            case "Bratwurst":
                                word.add("320 28 0 17 150");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_bratwurst_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (150g)");
                                break;
                            // The amount 30 matches "Portion (30g)".
                            case "Marshmallow":
                                word.add("318 0.2 81 1.8 30");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_marshmallow_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (30g)");
                                break;
                            // The amount 40 matches "Portion (40g)".
                            case "Nachos":
                                word.add("306 17 32 8 40");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_nachos_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (40g)");
                                break;
                            // The amount 40 matches "Portion (40g)".
                            case "Spinach":
                                word.add("18 0.3 0.5 2.6 40");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_spinat_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (40g)");
                                break;
                            // Like Chocolate spread, measured by the 15g tablespoon.
                            case "Flour":
                                word.add("343 1 70.9 10.8 15");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_mehl_en);
                                intent.putExtra("spinnerBezeichnung", "tablespoon (15g)");
                                break;
                            // The amount 200 matches "Portion (200g)".
                            case "Flounder":
                                word.add("95 3.2 0 16.5 200");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_flunder_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (200g)");
                                break;
                            // The first number has a decimal part, 239.5; the amount 28 matches
                            // "Portion (28g)".
                            case "Flatbread":
                                word.add("239.5 1.6 48.5 7.4 28");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_fladenbrot_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (28g)");
                                break;
                            // Counted per piece of 30g.
                            case "Fish sticks":
                                word.add("249 13 21 11 30");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_fischstaebchen_en);
                                intent.putExtra("spinnerBezeichnung", "piece (30g)");
                                break;
                            // The amount 110 matches "Portion (110g)".
                            case "Fried fish":
                                word.add("206 9 22.4 8.7 110");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_backfisch_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (110g)");
                                break;
                            // Croutons use a handful of 40g, as Raisins do.
                            case "Croutons":
                                word.add("407 7 74 12 40");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_croutons_en);
                                intent.putExtra("spinnerBezeichnung", "handful (40g)");
                                break;
                            // The amount 57 matches "Portion (57g)".
                            case "Croissant":
                                word.add("406 21 46 8 57");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_croissant_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (57g)");
                                break;
                            // The amount 80 matches "Portion (80g)".
                            case "Cornflakes":
                                word.add("357 0.4 84 8 80");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_cornflakes_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (80g)");
                                break;
                            // The amount 200 matches "Portion (200g)".
                            case "Corn":
                                word.add("331 3.8 64.7 8.5 200");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_mais_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (200g)");
                                break;
                            // The amount 70 matches "Portion (70g)".
                            case "Donut":
                                word.add("452 25 51 4.9 70");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_donut_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (70g)");
                                break;
                            // The picture id is z_chips_en; the amount 40 matches "Portion (40g)".
                            case "Crisps":
                                word.add("536 35 53 7 40");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_chips_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (40g)");
                                break;
                            // The amount 30 matches "Portion (30g)".
                            case "Cherry":
                                word.add("50 0.3 12 1 30");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_kirsche_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (30g)");
                                break;
                            // The picture id is z_pfankuchen_en; the amount 150 matches "Portion
                            // (150g)".
                            case "Pancake":
                                word.add("227 10 28 6 150");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_pfankuchen_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (150g)");
                                break;
                            // The amount 3.4 is written "3,4g" in the label, the same comma form
                            // used for Bilberry, Raspberry and Grapes.
                            case "Chewing gum":
                                word.add("360 0.3 97 0 3.4");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_kaugummi_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (3,4g)");
                                break;
                            // The amount 125 matches "each (125g)".
                            case "Peach":
                                word.add("39 0.3 10 0.9 125");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_pfirsich_en);
                                intent.putExtra("spinnerBezeichnung", "each (125g)");
                                break;
                            // The amount 56 matches "each (56g)".
                            case "Pineapple":
                                word.add("51 0.2 11.5 0.4 56");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_ananas_en);
                                intent.putExtra("spinnerBezeichnung", "each (56g)");
                                break;
                            // This label needs the capital D, because every Hot Dog branch of the
                            // filter adds "Hot Dog", whatever case the user typed.
                            case "Hot Dog":
                                word.add("290 26 4.2 10 150");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_hot_dog_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (150g)");
                                break;
                            // The picture id z_hamburger has no _en ending; the amount 200 matches
                            // "Portion (200g)".
                            case "Hamburger":
                                word.add("295 14 24 17 200");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_hamburger);
                                intent.putExtra("spinnerBezeichnung", "Portion (200g)");
                                break;
                            // The picture id z_cheeseburger also has no _en ending; the amount 250
                            // matches "Portion (250g)".
                            case "Cheeseburger":
                                word.add("303 14 30 15 250");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_cheeseburger);
                                intent.putExtra("spinnerBezeichnung", "Portion (250g)");
                                break;
                            // The amount 200 matches "Portion (200g)".
                            case "Steak":
                                word.add("271 19 0 25 200");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_steak_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (200g)");
                                break;
                            // The amount 125 matches "each (125g)".
                            case "Orange":
                                word.add("47 0.2 8.3 1 125");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_orange_en);
                                intent.putExtra("spinnerBezeichnung", "each (125g)");
                                break;
                            // The picture id is z_brezel_en; the amount 72 matches "Portion
                            // (72g)".
                            case "Pretzel":
                                word.add("316 5 58 6.1 72");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_brezel_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (72g)");
                                break;
                            // The amount 65 matches "Portion (65g)".
                            case "Bun":
                                word.add("297 3 57 8.7 65");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_broetchen_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (65g)");
                                break;
                            // The amount 90 matches "Portion (90g)".
                            case "Broccoli":
                                word.add("22 0.2 2.9 4 90");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_brokkoli_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (90g)");
                                break;
                            // Counted per single nut of 1g, so the last number is 1.
                            case "Peanut":
                                word.add("567 49 16 26 1");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_erdnuss_en);
                                intent.putExtra("spinnerBezeichnung", "each (1g)");
                                break;
                            // The picture id is z_frikadelle_en; the amount 150 matches "Portion
                            // (150g)".
                            case "Meatball":
                                word.add("282 20 5 20 150");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_frikadelle_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (150g)");
                                break;
                            // The amount 70 matches "Portion (70g)".
                            case "Shrimp":
                                word.add("87 1.4 0 18.6 70");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_garnele_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (70g)");
                                break;
                            // The amount 125 matches "each (125g)".
                            case "Pomegranate":
                                word.add("83 1.2 19 1.7 125");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_granatapfel_en);
                                intent.putExtra("spinnerBezeichnung", "each (125g)");
                                break;
                            // The amount 640 matches "Portion (640g)", the largest portion in this
                            // switch.
                            case "Chicken":
                                word.add("110 2 0 23 640");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_haehnchen_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (640g)");
                                break;
                            // The picture id is z_harferflocken_en; the amount 150 matches
                            // "Portion (150g)".
                            case "Oatmeal":
                                word.add("368 7 58.7 13.5 150");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_harferflocken_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (150g)");
                                break;
                            // The amount 163 matches "Portion (163g)".
                            case "Herring":
                                word.add("205 15.2 0 18.1 163");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_hering_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (163g)");
                                break;
                            // The amount 1.5 is written "1,5g" in the label and counts a single
                            // berry.
                            case "Raspberry":
                                word.add("34 0.3 4.8 1.3 1.5");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_himbeere_en);
                                intent.putExtra("spinnerBezeichnung", "each (1,5g)");
                                break;
                            // The amount 14 matches "Portion (14g)".
                            case "Cookie":
                                word.add("353 16 45 7 14");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_keks_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (14g)");
                                break;
                            // The amount 105 matches "Portion (105g)".
                            case "Pumpkin":
                                word.add("67 0.6 5.5 1.7 105");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_kuerbis_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (105g)");
                                break;
                            // The amount 30 matches "Portion (30g)".
                            case "Liquorice":
                                word.add("361 0.4 85 3.8 30");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_lakritze_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (30g)");
                                break;
                            // The amount 250 matches "each (250g)".
                            case "Mango":
                                word.add("58 0.5 12.5 0.6 250");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_mango_en);
                                intent.putExtra("spinnerBezeichnung", "each (250g)");
                                break;
                            // The amount 120 matches "Portion (120g)".
                            case "Muffin":
                                word.add("377 16 54 4.5 120");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_muffin_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (120g)");
                                break;
                            // The amount 50 matches "Portion (50g)".
                            case "Mushrooms":
                                word.add("15 0.2 0.6 2.7 50");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_pilze_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (50g)");
                                break;
                            // Counted per piece of 75g.
                            case "Pizza":
                                word.add("266 10 33 11 75");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_pizza_en);
                                intent.putExtra("spinnerBezeichnung", "piece (75g)");
                                break;
                            // The only case measured by the cup, 95g.
                            case "Pudding":
                                word.add("120 3.2 20 3.2 95");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_pudding_en);
                                intent.putExtra("spinnerBezeichnung", "cup (95g)");
                                break;
                            // Like Croutons, measured by the 40g handful.
                            case "Raisins":
                                word.add("299 0.5 79 3.1 40");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_rosinen_en);
                                intent.putExtra("spinnerBezeichnung", "handful (40g)");
                                break;
                            // Counted per piece of 5g, so the string ends in 5.
                            case "Chocolate":
                                word.add("546 31 61 4.9 5");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_schokolade_en);
                                intent.putExtra("spinnerBezeichnung", "piece (5g)");
                                break;
                            // The picture id is z_schweinekotelett_en; the amount 225 matches
                            // "Portion (225g)".
                            case "Chop":
                                word.add("108 1.3 6 18 225");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_schweinekotelett_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (225g)");
                                break;
                            // The amount 4.5 is written "4,5g" in the label.
                            case "Grapes":
                                word.add("67 0.4 17 0.6 4.5");

                                intent.putExtra("werte", word);
                                intent.putExtra("thumbnail", R.drawable.z_trauben_en);
                                intent.putExtra("spinnerBezeichnung", "Portion (4,5g)");
                                break;
                            // A tap on the list never reaches this branch, since every name the
                            // filter adds has a case; if it were reached, the calculator would
                            // start with no extras.
                            default:
                                break;
                        }
                        // The search screen closes after launching the calculator, so it is no
                        // longer on the back stack.
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping home closes this screen and writes "home" = 1; this file only ever writes 1 to
        // that key.
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                // apply updates the in-memory value at once, so onResume of any instance of this
                // screen that resumes while the flag is 1 finishes it as well.
                sharedPreferences.edit().putInt("home", 1).apply();
            }
        });

        // Settings opens on top of this screen without closing it and records "einstAktiv" = 1.
        einstellungen = findViewById(R.id.zahnrad);
        einstellungen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_z_kalorienzaehler_suche_en.this, b_einstellungen_en.class);
                startActivity(intent);
                sharedPreferences.edit().putInt("einstAktiv", 1).apply();
            }
        });

        // Opens the voice-assistant input screen; on return, onResume clears the
        // "sprachassistentText" key.
        sprachasisstentBTN = findViewById(R.id.sprachasisstentBTN);
        sprachasisstentBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(b_z_kalorienzaehler_suche_en.this, b_y_sprachassistent_input_en.class);
                startActivity(intent);
            }
        });

        // The default layout hides the music panel and shows constraintLayout12; musicPlayer, run
        // from onResume, swaps the two when the play flag is 1.
        findViewById(R.id.clMusic).setVisibility(View.GONE);
        findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
    }






    /**
     * Runs on every return to this screen: clears the voice-assistant text, rebuilds the music
     * panel, and then closes the screen if the "home" or "einst" flag is 1. musicPlayer runs even
     * when the screen is about to finish.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Uses the field's preferences before the local variable of the same name is declared
        // below.
        this.sharedPreferences.edit().remove("sprachassistentText").apply();
        // This local variable shadows the field, but it opens the same file, so the flag checks
        // see the same values.
        SharedPreferences sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

        musicPlayer();

        // "home" is checked first; only when it is not 1 does the "einst" flag decide.
        if (sharedPreferences.getInt("home", 0) == 1) {
            finish();
        } else {
            if (sharedPreferences.getInt("einst", 0) == 1) {
                finish();
            }
        }
    }

    /**
     * Shows and wires the music panel when "musicPlayerPauseUndPlay" is 1; otherwise it hides the
     * panel. It reloads the playlist, chooses the entry to show, and sets handlers on the
     * play/pause, back and forward buttons. All of them share position, startOderStop and
     * mediaPlayer with nextSong.
     */
    public void musicPlayer() {
        // Only a flag of 1 shows the panel; pausing writes 0, so the panel stays hidden on the
        // next resume after a pause.
        if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
            findViewById(R.id.clMusic).setVisibility(View.VISIBLE);
            findViewById(R.id.constraintLayout12).setVisibility(View.GONE);
            textViewTitel = findViewById(R.id.textView26);
            // The title opens b_zzzzzzzzzz_music_player_aufruf_en, but only while playing.
            textViewTitel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read at tap time, so after a pause, which writes 0, the tap
                    // shows the toast instead.
                    if (sharedPreferences.getInt("musicPlayerPauseUndPlay", 0) == 1) {
                            Intent intent = new Intent(b_z_kalorienzaehler_suche_en.this, b_zzzzzzzzzz_music_player_aufruf_en.class);
                            // The current player goes into the shared registry before this screen
                            // finishes; the same player may then appear there more than once.
                            MediaPlayerRegistry.mList.add(mediaPlayer);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(b_z_kalorienzaehler_suche_en.this, "You can only change the view when the music is playing!\n", Toast.LENGTH_LONG).show();
                        }
                    }
            });

            sharedPreferences = this.getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);

            // If any registered player is playing, the field takes the registry's last entry and
            // gets a completion handler from nextSong. isPlaying on a released player throws, and
            // the catch skips it.
            for (MediaPlayer m : MediaPlayerRegistry.mList) {
                if (m != null) {
                    try {
                        if (m.isPlaying()) {
                            mediaPlayer = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
                            nextSong();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Starts from an empty list, so the null and empty check below has a defined value if
            // deserialization throws.
            datenAuslesen = new ArrayList<>();

            try {
                // The stored string under "music_player" is turned back into a list; when the key
                // is absent, the fallback is the serialized form of an empty list, which gives the
                // empty case.
                datenAuslesen = (ArrayList<String>) speichern_von_arrays.deserialize(sharedPreferences.getString("music_player", speichern_von_arrays.serialize(new ArrayList<>())));
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (datenAuslesen != null && !datenAuslesen.isEmpty()) {
                // Uses the saved index, or the last index when none is saved, and pulls an
                // out-of-range value back to the last entry: with 5 entries a stored 7 becomes 4,
                // and a stored -1 also becomes 4.
                position = sharedPreferences.getInt("positionMusicPlayerSP", datenAuslesen.size() - 1);
                if (position < 0 || position >= datenAuslesen.size()) {
                    position = datenAuslesen.size() - 1;
                }
                // Each entry holds the title at index 0 and the stream URL at index 2
                String[] split;
                // Each entry must split into at least three parts; otherwise reading index 2
                // throws ArrayIndexOutOfBoundsException.
                split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                titel = split[0];
                // replace removes every "[" in the title, not only a leading one; the url gets the
                // same treatment for "]".
                titel = titel.replace("[", "");
                textViewTitel.setText(titel);
                url = split[2];
                url = url.replace("]", "");
            } else {
                // On an empty or unreadable playlist only a toast appears, and the wiring below
                // still runs.
                Toast.makeText(b_z_kalorienzaehler_suche_en.this, "An error has occurred!", Toast.LENGTH_SHORT).show();
            }

            // The panel always opens in the playing state: state 0, flag 1 and the pause icon,
            // whatever the player is doing.
            startOderStop = 0;

            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
            ImageView img = findViewById(R.id.imageView18);
            img.setImageResource(R.drawable.pause);

            // One button toggles between pause and resume by the value of startOderStop.
            findViewById(R.id.imageView18).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pausing needs a held player; it writes flag 0, which also makes later title
                    // taps show the toast.
                    if (startOderStop == 0 && mediaPlayer != null) {
                        mediaPlayer.pause();
                        startOderStop = 1;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ImageView img = findViewById(R.id.imageView18);
                        img.setImageResource(R.drawable.play);
                    } else {
                        // State 1 resumes the same player without preparing it again.
                        if (startOderStop == 1) {
                            mediaPlayer.start();
                            startOderStop = 0;
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                            ImageView img = findViewById(R.id.imageView18);
                            img.setImageResource(R.drawable.pause);
                        } else {
                            // This branch is reached when the list ran out (startOderStop 2) or no
                            // player is held; it starts the last entry.
                            mediaPlayer = new MediaPlayer();
                            // This path always starts from the last entry, not from the saved
                            // index.
                            position = datenAuslesen.size() - 1;
                            String[] split;
                            split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                            titel = split[0];
                            titel = titel.replace("[", "");
                            textViewTitel.setText(titel);
                            url = split[2];
                            url = url.replace("]", "");
                            try {
                                mediaPlayer.setDataSource(url);
                                // prepareAsync returns at once, and onPrepared starts playback
                                // once the stream is ready.
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mp.start();
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed source releases the player and sets state 2, so the
                                // next tap comes back to this branch and tries again.
                                mediaPlayer.release();
                                startOderStop = 2;
                                ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                                return;
                            }
                            // Writes the url to standard output.
                            System.out.println(url);
                            MediaPlayerRegistry.mList.add(mediaPlayer);
                            // Saving the index makes the next musicPlayer call show this entry.
                            sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                            // Attaches the completion handler to the new player, so its end moves
                            // on according to the playback mode.
                            nextSong();
                            sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                            startOderStop = 0;
                            ImageView img = findViewById(R.id.imageView18);
                            img.setImageResource(R.drawable.pause);
                        }
                    }
                }
            });

            // Steps back one entry, wrapping from the first to the last: with 4 entries, index 2
            // goes to 1, and index 0 goes to 3.
            findViewById(R.id.imageView16).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old player is stopped and released before a new one replaces it.
                    if (mediaPlayer != null) {
                        try {
                            // stop throws IllegalStateException on a player that has not been
                            // prepared, such as one still loading; the catch lets release run
                            // anyway.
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

                    // The playing state and pause icon are set before the new source loads, so the
                    // panel shows playing even while it prepares.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView img = findViewById(R.id.imageView18);
                    img.setImageResource(R.drawable.pause);

                    String[] split;
                    split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = split[2];
                    url = url.replace("]", "");
                    // A fresh player is needed because the old one was released above.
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
                        // If the data source fails, the code steps back one more entry and tries
                        // once. A second failure shows the play icon.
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

                        // With 4 entries, starting at 2: the first attempt loads 1; if that fails,
                        // the retry loads 0.
                        if (datenAuslesen != null) {
                            if (position > 0) {
                                position--;
                            } else {
                                position = datenAuslesen.size() - 1;
                            }
                        }

                        // img is the play/pause view found above, reused so both the retry and the
                        // final failure update the same icon.
                        startOderStop = 0;
                        img.setImageResource(R.drawable.pause);
                        split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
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
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            // After a second failure, state 2 makes the next play tap start the
                            // last entry again; return skips registering the player and saving the
                            // index.
                            startOderStop = 2;
                            img.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    System.out.println(url);
                    // Only a player whose source was set reaches this point and joins the
                    // registry.
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // The key is removed and then put again in separate edits, so the stored value
                    // ends as the new index.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    // Chains the completion handler onto the new player.
                    nextSong();
                }
            });

            // Steps forward one entry, wrapping from the last to the first: with 4 entries, index
            // 1 goes to 2, and index 3 goes to 0.
            findViewById(R.id.imageView17).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old player is stopped and released before a new one replaces it.
                    if (mediaPlayer != null) {
                        try {
                            // As in the back handler, stop may throw on an unprepared player, and
                            // release still runs.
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

                    // The panel is set to the playing state before the source loads, as in the
                    // back handler.
                    startOderStop = 0;
                    sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 1).apply();
                    ImageView img = findViewById(R.id.imageView18);
                    img.setImageResource(R.drawable.pause);

                    String[] split;
                    split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = split[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = split[2];
                    url = url.replace("]", "");
                    // A fresh player replaces the released one.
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
                        // If the data source fails, the code skips one more entry forward and
                        // tries once. A second failure shows the play icon.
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

                        // With 4 entries, starting at 1: the first attempt loads 2; if that fails,
                        // the retry loads 3.
                        if (datenAuslesen != null) {
                            if (position < datenAuslesen.size() - 1) {
                                position++;
                            } else {
                                position = 0;
                            }
                        }

                        startOderStop = 0;

                        img.setImageResource(R.drawable.pause);

                        split = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = split[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = split[2];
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
                        } catch (IOException ex) {
                            ex.printStackTrace();
                            // A second failure leaves state 2 and the play icon, and skips
                            // registration and the index save.
                            startOderStop = 2;
                            img.setImageResource(R.drawable.play);
                            return;
                        }
                    }
                    // Only reached when a source was set, on the first attempt or the retry.
                    System.out.println(url);
                    MediaPlayerRegistry.mList.add(mediaPlayer);
                    // Remove and then put, as in the back handler, so the stored index is the new
                    // position.
                    sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                    sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                    // Chains the completion handler onto the new player.
                    nextSong();
                }
            });
        } else {
            // With the flag not 1, the panel is hidden and the default layout is shown again.
            findViewById(R.id.clMusic).setVisibility(View.GONE);
            findViewById(R.id.constraintLayout12).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches to the current mediaPlayer a handler that runs when its track ends and picks the
     * next entry by the mode stored under "positionMusicPlayerWiedergabe". Mode 0 plays toward
     * index 0 and stops after it, mode 1 does the same but wraps around, and mode 2 repeats the
     * same entry. Each new player gets the same handler by a fresh call, so the chain runs track
     * after track.
     */
    public void nextSong() {
        // The handler uses the field mediaPlayer, not its mp parameter, so it acts on whatever
        // player the field holds when the track ends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The mode is read at each track end, so a change takes effect at the next one;
                // values other than 0, 1 and 2 start nothing.
                wiedergabe = sharedPreferences.getInt("positionMusicPlayerWiedergabe", 0);
                // Mode 0 steps down toward the first entry and stops after it: from index 3 it
                // plays 2, 1 and 0, and when 0 ends the play icon appears.
                if (wiedergabe == 0) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    } else {
                        position--;
                    }
                    if (datenAuslesen != null) {
                        // info becomes 1 only if an earlier entry exists and the index is within
                        // the list: index 3 of 5 gives 1 and moves to 2, while index 0 gives 0.
                        if (position-1 >= 0) {
                            if (position < datenAuslesen.size()) {
                                position--;
                                info = 1;
                            } else
                                info = 0;
                        } else
                            info = 0;
                    }
                    if (info == 1) {
                        // Splits the new entry the same way musicPlayer does: title from part 0,
                        // url from part 2.
                        String[] data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                        titel = data[0];
                        titel = titel.replace("[", "");
                        textViewTitel.setText(titel);
                        url = data[2];
                        url = url.replace("]", "");
                        mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        System.out.println(url);
                        // The new player joins the registry so musicPlayer can find it as the
                        // playing one on a later resume.
                        MediaPlayerRegistry.mList.add(mediaPlayer);
                        sharedPreferences.edit().remove("positionMusicPlayerSP").apply();
                        sharedPreferences.edit().putInt("positionMusicPlayerSP", position).apply();
                        // Called only after the field was reassigned, so the new player gets the
                        // handler and the chain goes on.
                        nextSong();
                    } else {
                        // The end of the list: state 2, flag 0 and the play icon, so the next play
                        // tap goes to the branch that starts the last entry.
                        startOderStop = 2;
                        sharedPreferences.edit().putInt("musicPlayerPauseUndPlay", 0).apply();
                        ((ImageView) findViewById(R.id.imageView18)).setImageResource(R.drawable.play);
                    }
                } else if (wiedergabe == 1) {
                    // Mode 1 steps down like mode 0 but wraps from the first entry to the last, so
                    // playback loops: with 3 entries, index 0 goes to 2.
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
                    // No bounds check guards this read; the wrap above keeps the index inside the
                    // list.
                    String[] data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = data[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = data[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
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
                    // The new player gets the handler too, so the loop goes on until the mode
                    // changes or the user switches tracks.
                    nextSong();
                } else if (wiedergabe == 2) {
                    // Mode 2 replays the same entry: the finished player is released and a new one
                    // is built for the unchanged index.
                    mediaPlayer.release();
                    String[] data = datenAuslesen.get(position).split("~a#ü#ü#y~");
                    titel = data[0];
                    titel = titel.replace("[", "");
                    textViewTitel.setText(titel);
                    url = data[2];
                    url = url.replace("]", "");
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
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
                    // Each repeat gets a new player with the same handler, so the entry keeps
                    // repeating while the mode stays 2.
                    nextSong();
                }
            }
        });
    }
}
