/*
 * Tests the health menu and the calorie counter screens in German and English. Each test sets the
 * default locale, seeds shared preferences through TestUtil, taps list rows, then reads texts,
 * progress bars, intent extras and stored lists. Day totals come from the "datenKalorien" records
 * and today's foods from "datenBereitsGegessen", each record starting with today's date as
 * dd.MM.yyyy. Most scenarios are private methods run once per language; screens started by a tap
 * are reached with TestUtil.follow. Pausing and resuming a counter's controller makes it show new
 * totals after a child screen has saved, and the locale and the static MediaPlayerRegistry list
 * are reset around each test.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The health menu and the calorie counter: day overview, food grids, search, portions, own food, eaten today. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {

    /**
     * Captured for each test instance and put back after the test, since most tests set their own
     * locale.
     */
    private final Locale before = Locale.getDefault();

    @Before
    public void clearMusic() {
        MediaPlayerRegistry.mList.clear();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    private static String today() {
        // Builds the prefix the stored records start with; it reads the default locale at call
        // time, so tests call it after Locale.setDefault.
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
    }

    /** Taps the row at position in the screen's list and opens the screen it starts. */
    private static Activity tap(Activity screen, int listId, int position) {
        // Calls nest: tap(tap(counter, list, 4), list, 0) opens category 4 and then the first food
        // in its grid.
        TestUtil.row((RecyclerView) screen.findViewById(listId), position).performClick();
        return TestUtil.follow(screen);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Object portionLabel(Activity portion) {
        // The selected spinner item is the portion label, such as "Portion (250g)" for the
        // cheeseburger.
        return ((Spinner) portion.findViewById(R.id.spinner5)).getSelectedItem();
    }

    private void healthMenu(Class<? extends Activity> menuScreen, Class<?> calculator, Class<?> counter, String... titles) {
        ActivityController<? extends Activity> menu = Robolectric.buildActivity(menuScreen).setup();
        TestUtil.idle();
        // Straight after setup the menu has already started the calculator, the first-use case,
        // and NutritionCalculatorTest.calculate completes it with 80 and 180.
        Activity form = TestUtil.follow(menu.get());
        assertEquals(calculator, form.getClass());
        NutritionCalculatorTest.calculate(form, "80", "180", 0);

        menu.pause().resume();
        // After the resume no further start is queued, so the menu forces the calculator open only
        // once.
        assertNull(shadowOf(menu.get()).getNextStartedActivity());
        RecyclerView tiles = menu.get().findViewById(R.id.recyclerview_id2);
        assertEquals(Arrays.asList(titles), TestUtil.texts(tiles, R.id.titel));
        // Tile 0 opens the counter and tile 1 the calculator.
        assertEquals(counter, tap(menu.get(), R.id.recyclerview_id2, 0).getClass());
        assertEquals(calculator, tap(menu.get(), R.id.recyclerview_id2, 1).getClass());
    }

    @Test
    public void germanHealthMenuOpensTheCalculatorOnFirstUseThenItsTwoTiles() {
        Locale.setDefault(Locale.GERMANY);
        healthMenu(z_gesundheit.class, x_naehrwerteberechner.class, z_kalorienzaehler.class,
                "Kalorienzähler", "Nährwerte Verbrauchsrechner");
    }

    @Test
    public void englishHealthMenuOpensTheCalculatorOnFirstUseThenItsTwoTiles() {
        Locale.setDefault(Locale.US);
        healthMenu(b_z_gesundheit_en.class, b_x_naehrwerteberechner_en.class, b_z_kalorienzaehler_en.class,
                "calorie counter", "nutritional calculator");
    }

    private void dayOverview(Class<? extends Activity> counterScreen) throws Exception {
        // Daily targets are stored as strings; the ".0" on protein, fat and carbohydrates does not
        // appear in the texts, which show whole-gram targets.
        TestUtil.prefs().edit().putString("kalorienNW", "2000").putString("proteineNW", "96.0")
                .putString("fettNW", "80.0").putString("kohlenhydrateNW", "250.0").commit();
        // Two records for today; split on spaces, the second has 500 at index 1 and 20.5, 10 and
        // 60 at indexes 3, 5 and 7, and those values are the ones shown, so the overview uses the
        // later record.
        TestUtil.putList("datenKalorien", today() + " 0 0 0 0 0 0 0 0", today() + " 500 0 20.5 0 10 0 60 0");
        Activity counter = TestUtil.open(counterScreen);

        assertEquals("500", text(counter, R.id.grammKcal));
        assertEquals("2000", text(counter, R.id.grammKcalEmpfohlen));
        // Eaten grams keep one decimal, as "10.0", while the target is shown whole, as "96".
        assertEquals("20.5/96g", text(counter, R.id.grammEiweiss));
        assertEquals("10.0/80g", text(counter, R.id.grammFett));
        assertEquals("60.0/250g", text(counter, R.id.grammKohlenhydrate));
        // Each row holds bar id, expected progress and expected maximum; 20.5 g of protein gives
        // progress 20, so the bars take the whole part.
        int[][] bars = {{R.id.progressBarKcal, 500, 2000}, {R.id.progressBarEiweiss, 20, 96},
                {R.id.progressBarFett, 10, 80}, {R.id.progressBarKohlenhydrate, 60, 250}};
        for (int[] bar : bars) {
            ProgressBar pb = counter.findViewById(bar[0]);
            assertEquals(bar[1], pb.getProgress());
            assertEquals(bar[2], pb.getMax());
        }
        // The counter's grid has eight food categories.
        assertEquals(8, TestUtil.rows((RecyclerView) counter.findViewById(R.id.recyclerviewToDo)));
    }

    @Test
    public void germanDayOverviewShowsEatenAgainstTargetAndEightCategories() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        dayOverview(z_kalorienzaehler.class);
    }

    @Test
    public void englishDayOverviewShowsEatenAgainstTargetAndEightCategories() throws Exception {
        Locale.setDefault(Locale.US);
        dayOverview(b_z_kalorienzaehler_en.class);
    }

    @Test
    public void germanFoodsFromTheGridsAddUpInTodaysTotalsAndList() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        ActivityController<z_kalorienzaehler> c = Robolectric.buildActivity(z_kalorienzaehler.class).setup();
        // Position 4 opens the fast-food grid and passes 4 on as the "position" extra.
        Activity fastFood = tap(c.get(), R.id.recyclerviewToDo, 4);
        assertEquals(4, fastFood.getIntent().getIntExtra("position", -1));

        Activity cheeseburger = tap(fastFood, R.id.recyclerviewToDo, 0);
        assertEquals(z_berechnung_kalorienzaehler.class, cheeseburger.getClass());
        assertEquals("Portion (250g)", portionLabel(cheeseburger));
        // One 250 g portion is 757 kcal; button3 books it and closes the screen.
        assertEquals("757 kcal", text(cheeseburger, R.id.textView13));
        cheeseburger.findViewById(R.id.button3).performClick();
        assertTrue(cheeseburger.isFinishing());

        Activity hamburger = tap(fastFood, R.id.recyclerviewToDo, 3);
        type(hamburger, R.id.editText19, "2");
        // An amount of 2 doubles 590 kcal to 1180.
        assertEquals("1180 kcal", text(hamburger, R.id.textView13));
        hamburger.findViewById(R.id.button3).performClick();

        c.pause().resume();
        // 757 + 1180 = 1937 kcal; no targets were stored in this test, so the protein target reads
        // 0.
        assertEquals("1937", text(c.get(), R.id.grammKcal));
        assertEquals("105.5/0g", text(c.get(), R.id.grammEiweiss));
        // Both foods land in one record for today, each as drawable id followed by kcal, in
        // booking order.
        assertEquals(Collections.singletonList(today() + " " + R.drawable.z_cheeseburger + " 757 " + R.drawable.z_hamburger + " 1180"),
                TestUtil.list("datenBereitsGegessen"));
    }

    @Test
    public void englishFoodsFromTheGridsAddUpInTodaysTotalsAndList() throws Exception {
        Locale.setDefault(Locale.US);
        ActivityController<b_z_kalorienzaehler_en> c = Robolectric.buildActivity(b_z_kalorienzaehler_en.class).setup();
        // In English, position 2 opens the bakery grid.
        Activity bakery = tap(c.get(), R.id.recyclerviewToDo, 2);
        Activity bagel = tap(bakery, R.id.recyclerviewToDo, 0);
        assertEquals(b_z_berechnung_kalorienzaehler_en.class, bagel.getClass());
        // The English grid passes the English bagel drawable as the thumbnail extra.
        assertEquals(R.drawable.z_bagel_en, bagel.getIntent().getIntExtra("thumbnail", 0));
        assertEquals("262 kcal", text(bagel, R.id.textView13));
        bagel.findViewById(R.id.button3).performClick();
        assertTrue(bagel.isFinishing());

        Activity cheeseburger = tap(tap(c.get(), R.id.recyclerviewToDo, 4), R.id.recyclerviewToDo, 0);
        assertEquals("Portion (250g)", portionLabel(cheeseburger));
        cheeseburger.findViewById(R.id.button3).performClick();

        c.pause().resume();
        // 262 + 757 = 1019 kcal.
        assertEquals("1019", text(c.get(), R.id.grammKcal));
        // English bookings store the _en drawables.
        assertEquals(Collections.singletonList(today() + " " + R.drawable.z_bagel_en + " 262 " + R.drawable.z_cheeseburger_en + " 757"),
                TestUtil.list("datenBereitsGegessen"));
    }

    private void search(Class<? extends Activity> counterScreen, String term, Class<?> portionScreen) {
        Activity counter = TestUtil.open(counterScreen);
        counter.findViewById(R.id.suche).performClick();
        Activity search = TestUtil.follow(counter);
        ListView results = search.findViewById(R.id.listView);

        type(search, R.id.editText2, "xyz");
        // A term that matches nothing empties the results.
        assertEquals(0, results.getAdapter().getCount());
        type(search, R.id.editText2, term);
        assertEquals(1, results.getAdapter().getCount());
        // The English run searches with lowercase "chee" and must still find Cheeseburger.
        assertEquals("Cheeseburger", results.getAdapter().getItem(0));

        shadowOf(results).performItemClick(0);
        Activity portion = TestUtil.follow(search);
        // Choosing a result starts the portion screen and finishes the search screen.
        assertTrue(search.isFinishing());
        assertEquals(portionScreen, portion.getClass());
        assertEquals("Portion (250g)", portionLabel(portion));
        assertEquals("757 kcal", text(portion, R.id.textView13));
    }

    @Test
    public void germanSearchListsMatchingFoodsAndOpensThePortionScreen() {
        Locale.setDefault(Locale.GERMANY);
        search(z_kalorienzaehler.class, "Chee", z_berechnung_kalorienzaehler.class);
    }

    @Test
    public void englishSearchListsMatchingFoodsAndOpensThePortionScreen() {
        Locale.setDefault(Locale.US);
        search(b_z_kalorienzaehler_en.class, "chee", b_z_berechnung_kalorienzaehler_en.class);
    }

    @Test
    public void jellyBeansCarryTheirCarbohydratesInGridAndSearch() {
        valuesInGridAndSearch(5, 1, "Geleebohnen", "Jelly beans", "375 0.1 94 0 50");
    }

    @Test
    public void coconutAndBroccoliCarryTheirOwnValuesInGridAndSearch() {
        valuesInGridAndSearch(0, 12, "Kokosnuss", "Coconut", "354 33.5 15.2 3.3 397");
        valuesInGridAndSearch(3, 0, "Brokkoli", "Broccoli", "22 0.2 2.9 4 90");
    }

    /** The food at the grid's position in the category, and the food found by its name, carry the given values. */
    private void valuesInGridAndSearch(int category, int position, String name, String nameEn, String values) {
        // These runs set no locale, so both screens run under the locale in force when the test
        // starts.
        for (Class<? extends Activity> counterScreen : Arrays.<Class<? extends Activity>>asList(z_kalorienzaehler.class, b_z_kalorienzaehler_en.class)) {
            Activity counter = TestUtil.open(counterScreen);
            Activity food = tap(tap(counter, R.id.recyclerviewToDo, category), R.id.recyclerviewToDo, position);
            // "werte" is a one-element list holding the food's numbers as one space-separated
            // string; the grid and the search must pass the same string.
            assertEquals(Collections.singletonList(values), food.getIntent().getSerializableExtra("werte"));
            counter.findViewById(R.id.suche).performClick();
            Activity search = TestUtil.follow(counter);
            // Each screen is searched with the food's name in its own language.
            type(search, R.id.editText2, counterScreen == z_kalorienzaehler.class ? name : nameEn);
            shadowOf((ListView) search.findViewById(R.id.listView)).performItemClick(0);
            // The search screen's next started intent is read directly, without following it to
            // the portion screen.
            assertEquals(Collections.singletonList(values), shadowOf(search).getNextStartedActivity().getSerializableExtra("werte"));
        }
    }

    private static List<Object> shown(ListView results) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            items.add(results.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void englishSearchFindsTheBunByItsFirstLetters() {
        Locale.setDefault(Locale.US);
        Activity counter = TestUtil.open(b_z_kalorienzaehler_en.class);
        counter.findViewById(R.id.suche).performClick();
        Activity search = TestUtil.follow(counter);
        ListView results = search.findViewById(R.id.listView);
        type(search, R.id.editText2, "Bu");
        // "Bu" must list Bun, and "br" must leave it out.
        assertTrue(shown(results).contains("Bun"));
        type(search, R.id.editText2, "br");
        assertFalse(shown(results).contains("Bun"));
    }

    @Test
    public void anAmountWithoutDigitsCountsAsOnePortion() {
        Locale.setDefault(Locale.GERMANY);
        Activity cheeseburger = tap(tap(TestUtil.open(z_kalorienzaehler.class), R.id.recyclerviewToDo, 4), R.id.recyclerviewToDo, 0);
        // "." has no digits, so it counts as one portion and gives the same 757 kcal as the
        // default.
        type(cheeseburger, R.id.editText19, ".");
        assertEquals("757 kcal", text(cheeseburger, R.id.textView13));
    }

    @Test
    public void aMealSavedAfterTheDayDataWereDeletedStartsTheDay() throws Exception {
        Locale.setDefault(Locale.US);
        Activity cheeseburger = tap(tap(TestUtil.open(b_z_kalorienzaehler_en.class), R.id.recyclerviewToDo, 4), R.id.recyclerviewToDo, 0);
        // Removing the day records after the portion screen has opened stands for day data deleted
        // in the meantime.
        TestUtil.prefs().edit().remove("datenKalorien").commit();
        cheeseburger.findViewById(R.id.button3).performClick();
        assertTrue(cheeseburger.isFinishing());
        // Saving then creates a single record for today that starts with the 757 kcal just booked.
        assertEquals(1, TestUtil.list("datenKalorien").size());
        assertTrue(TestUtil.list("datenKalorien").get(0).startsWith(today() + " 757 "));
    }

    @Test
    public void theDayOverviewReadsTodaysOnlyRecord() throws Exception {
        for (Class<? extends Activity> counterScreen : Arrays.<Class<? extends Activity>>asList(z_kalorienzaehler.class, b_z_kalorienzaehler_en.class)) {
            // Seeded again before each screen, because opening a screen may write records.
            TestUtil.putList("datenKalorien", today() + " 500 0 20.5 0 10 0 60 0");
            assertEquals("500", text(TestUtil.open(counterScreen), R.id.grammKcal));
            // Opening the counter while a record for today exists adds no second record.
            assertEquals(1, TestUtil.list("datenKalorien").size());
        }
    }

    private void ownFood(Class<? extends Activity> counterScreen) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(counterScreen).setup();
        // The kalender button opens the screen for adding one's own food.
        c.get().findViewById(R.id.kalender).performClick();
        Activity own = TestUtil.follow(c.get());
        type(own, R.id.editText, "150");
        own.findViewById(R.id.button2).performClick();
        // With only the 150 g amount filled in, button2 leaves the screen open: the kcal field is
        // required.
        assertFalse(own.isFinishing());

        type(own, R.id.editText3, "200");
        // editText3 gives 200 kcal and editText7 10 g of fat, both per 100 g.
        type(own, R.id.editText7, "10");
        own.findViewById(R.id.button2).performClick();
        assertTrue(own.isFinishing());

        c.pause().resume();
        // 200 × 150 / 100 = 300 kcal and 10 × 1.5 = 15.0 g of fat; protein was left empty and
        // shows 0.0.
        assertEquals("300", text(c.get(), R.id.grammKcal));
        assertEquals("15.0/0g", text(c.get(), R.id.grammFett));
        assertEquals("0.0/0g", text(c.get(), R.id.grammEiweiss));
        // Own food is stored with drawable b1.
        assertEquals(Collections.singletonList(today() + " " + R.drawable.b1 + " 300"), TestUtil.list("datenBereitsGegessen"));
    }

    @Test
    public void germanOwnFoodNeedsKcalAndIsAddedPer100Grams() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        ownFood(z_kalorienzaehler.class);
    }

    @Test
    public void englishOwnFoodNeedsKcalAndIsAddedPer100Grams() throws Exception {
        Locale.setDefault(Locale.US);
        ownFood(b_z_kalorienzaehler_en.class);
    }

    private void eatenToday(Class<? extends Activity> counterScreen) throws Exception {
        // One record for today holds two foods: tea at 2 kcal and b1 at 300.
        TestUtil.putList("datenBereitsGegessen", today() + " " + R.drawable.z_tee + " 2 " + R.drawable.b1 + " 300");
        Activity counter = TestUtil.open(counterScreen);
        counter.findViewById(R.id.wasWurdeGegessen).performClick();
        Activity eaten = TestUtil.follow(counter);
        // Both languages open the same eaten-today class.
        assertEquals(z_was_wurde_bereits_gegessen_heute.class, eaten.getClass());
        // Rows keep the stored order and show each value with the kcal unit.
        assertEquals(Arrays.asList("2 kcal", "300 kcal"), TestUtil.texts((RecyclerView) eaten.findViewById(R.id.rv), R.id.titel));
    }

    @Test
    public void germanEatenTodayListsEachFoodWithItsKcal() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        eatenToday(z_kalorienzaehler.class);
    }

    @Test
    public void englishEatenTodayListsEachFoodWithItsKcal() throws Exception {
        Locale.setDefault(Locale.US);
        eatenToday(b_z_kalorienzaehler_en.class);
    }

    @Test
    public void teaAndWaterAreBookedWithTheirOwnValuesInBothLanguages() {
        Locale.setDefault(Locale.GERMANY);
        drinks(z_kalorienzaehler.class);
        // Clearing the preferences between the two runs keeps the German bookings out of the
        // English totals.
        TestUtil.prefs().edit().clear().commit();
        Locale.setDefault(Locale.US);
        drinks(b_z_kalorienzaehler_en.class);
    }

    private void drinks(Class<? extends Activity> counterScreen) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(counterScreen).setup();
        // Category 7 is drinks; position 7 is tea, booked at once, and position 8 is water.
        Activity drinks = tap(c.get(), R.id.recyclerviewToDo, 7);
        tap(drinks, R.id.recyclerviewToDo, 7).findViewById(R.id.button3).performClick();
        Activity water = tap(drinks, R.id.recyclerviewToDo, 8);
        assertEquals("0 kcal", text(water, R.id.textView13));
        water.findViewById(R.id.button3).performClick();
        assertTrue(water.isFinishing());

        // 250 ml is 2.5 times 100 ml, so the tea gives 2.5 kcal, shown as 2, and 0.2 × 2.5 = 0.5 g
        // of carbohydrates; water adds nothing.
        c.pause().resume();
        // a glass of tea (250 ml at 1 kcal and 0.2 g carbohydrates per 100 ml) and one of water
        assertEquals("2", text(c.get(), R.id.grammKcal));
        assertEquals("0.5/0g", text(c.get(), R.id.grammKohlenhydrate));
    }
}
