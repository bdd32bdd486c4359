/*
 * Sends sentences straight into the first voice filter of each language as an intent extra. It
 * then keeps opening the screen each finishing screen started until one stays open, which must be
 * the answer screen. answered checks that screen's class, its "aussprache" extra, and the last
 * entry of the "sprachassistentText" history, stored as sentence, "###" and the logged text. Most
 * tests then open the feature's own screen and read its rows through TestUtil, or read stored
 * lists directly, to check what was added or that nothing was.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Adding to the features by voice, German and English: the recognized sentence goes into the first voice filter,
 * through the add router and the feature's add screen to the answer; the feature's own screen then lists the entry.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAddTest {

    /**
     * Today's date in dd.MM.yyyy form in the default locale, computed once when the class loads.
     * noteTexts expects it on both voice notes.
     */
    private static final String HEUTE = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());

    @Before
    public void setUp() {
        MediaPlayerRegistry.mList.clear();
    }

    /** Hands the sentence to the first filter as the voice input does and follows the screens to the answer. */
    private static Activity say(Class<? extends Activity> filter, String extra, String sentence) {
        // The extra name differs per language (see sagen and sayEn) and holds a one-element list,
        // the shape of a recognition result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), filter);
        intent.putStringArrayListExtra(extra, new ArrayList<>(Collections.singletonList(sentence)));
        Activity screen = TestUtil.open(filter, intent);
        // The loop stops at the first screen that stays open. If a finishing screen started
        // nothing, next is null and screenOf fails the test.
        while (screen.isFinishing()) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            // After the started intent is taken, peeking must find nothing more, so each finishing
            // screen has to start exactly one screen.
            assertNull("a second screen was started", shadowOf(screen).peekNextStartedActivity());
            screen = TestUtil.open(screenOf(next), next);
        }
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> screenOf(Intent intent) {
        try {
            // Resolves the started screen's class by name so it can be built with that intent.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity sagen(String satz) {
        return say(y_sprachassistent_erste_filterung.class, "sprachassistent_erste_filterung", satz);
    }

    private static Activity sayEn(String sentence) {
        return say(b_y_sprachassistent_erste_filterung_en.class, "sprach_assistent", sentence);
    }

    /** The answer screen of the language, the text it speaks and the exchange it logs after the sentence. */
    private static void answered(Activity answer, Class<?> screen, String sentence, String spoken, String logged)
            throws IOException {
        assertEquals(screen, answer.getClass());
        // The spoken text is checked through the intent extra the answer screen received, not
        // through the speech engine.
        assertEquals(spoken, answer.getIntent().getStringExtra("aussprache"));
        ArrayList<String> history = TestUtil.list("sprachassistentText");
        // For example, "add milk to the shopping list" must leave "add milk to the shopping
        // list###milk was added to the shopping list" as the newest history entry.
        assertEquals(sentence + "###" + logged, history.get(history.size() - 1));
    }

    private static void answeredDe(String satz, String gesagt, String protokoll) throws IOException {
        answered(sagen(satz), y_sprachassistent_aussprache.class, satz, gesagt, protokoll);
    }

    private static void answeredEn(String sentence, String spoken, String logged) throws IOException {
        answered(sayEn(sentence), b_y_sprachassistent_aussprache_en.class, sentence, spoken, logged);
    }

    private static List<String> shown(Class<? extends Activity> list, int recycler, int text) {
        // TestUtil.open runs setup and idles the main looper, so the rows read reflect what
        // storage holds at that moment.
        return TestUtil.texts((RecyclerView) TestUtil.open(list).findViewById(recycler), text);
    }

    @Test
    public void germanToDo() throws IOException {
        // Spoken and logged texts differ: the spoken one has "To  Do Liste" with two spaces, the
        // logged one "To-Do-Liste". Both are compared exactly.
        answeredDe("Füge Milch kaufen zur To-Do-Liste hinzu", "Milch kaufen wurde der To  Do Liste hinzugefügt",
                "Milch kaufen wurde der To-Do-Liste hinzugefügt");
        answeredDe("Sport zur to do Liste hinzufügen", "Sport wurde der To  Do Liste hinzugefügt",
                "Sport wurde der To-Do-Liste hinzugefügt");
        answeredDe("to do Liste Brot hinzufügen", "Brot wurde der To  Do Liste hinzugefügt", "Brot wurde der To-Do-Liste hinzugefügt");
        // To-do entries are listed in the order they were added, while counter, shopping list and
        // notes list the newest first.
        assertEquals(Arrays.asList("Milch kaufen", "Sport", "Brot"), shown(zz_to_do_liste.class, R.id.rv, R.id.titel));
    }

    @Test
    public void englishToDo() throws IOException {
        answeredEn("add buy milk to the to-do list", "buy milk was added to the to-do list",
                "buy milk was added to the to-do list");
        answeredEn("add call mom to the to-do list", "call mom was added to the to-do list",
                "call mom was added to the to-do list");
        assertEquals(Arrays.asList("buy milk", "call mom"), shown(b_zz_to_do_liste_en.class, R.id.rv, R.id.titel));
    }

    @Test
    public void germanCounter() throws IOException {
        // The spoken form writes the feature as "kaunter" while the log keeps "Counter".
        answeredDe("Füge Lesen zum Counter hinzu", "Lesen wurde dem kaunter hinzugefügt",
                "Lesen wurde dem Counter hinzugefügt");
        answeredDe("Laufen zum Counter hinzufügen", "Laufen wurde dem kaunter hinzugefügt",
                "Laufen wurde dem Counter hinzugefügt");
        // Counter rows are newest first, and each new entry starts at "0".
        assertEquals(Arrays.asList("Laufen", "Lesen"), shown(zzzzzzzz_counter.class, R.id.eintraegeRV, R.id.titel));
        assertEquals(Arrays.asList("0", "0"), shown(zzzzzzzz_counter.class, R.id.eintraegeRV, R.id.counterStand));
    }

    @Test
    public void englishCounter() throws IOException {
        // The English spoken text has two spaces after the item, while the logged one has one.
        answeredEn("add coffee to the counter", "coffee  was added to the counter", "coffee was added to the counter");
        answeredEn("add tea to the counter", "tea  was added to the counter", "tea was added to the counter");
        assertEquals(Arrays.asList("tea", "coffee"), shown(b_zzzzzzzz_counter_en.class, R.id.eintraegeRV, R.id.titel));
    }

    @Test
    public void germanShoppingListFromBothCommandForms() throws IOException {
        // Both command forms, "Füge X zur Einkaufsliste hinzu" and "X zur Einkaufsliste
        // hinzufügen", must pull out just the item.
        answeredDe("Füge Milch zur Einkaufsliste hinzu", "Milch wurde zur Einkaufsliste hinzugefügt",
                "Milch wurde zur Einkaufsliste hinzugefügt");
        answeredDe("Brot zur Einkaufsliste hinzufügen", "Brot wurde zur Einkaufsliste hinzugefügt",
                "Brot wurde zur Einkaufsliste hinzugefügt");
        assertEquals(Arrays.asList("Brot", "Milch"), shown(zzzzzzz_einkaufsliste.class, R.id.rubrikenRV, R.id.titel));
    }

    @Test
    public void englishShoppingList() throws IOException {
        answeredEn("add milk to the shopping list", "milk was added to the shopping list",
                "milk was added to the shopping list");
        answeredEn("add bread to the shopping list", "bread was added to the shopping list",
                "bread was added to the shopping list");
        assertEquals(Arrays.asList("bread", "milk"),
                shown(b_zzzzzzz_einkaufsliste_en.class, R.id.rubrikenRV, R.id.titel));
    }

    /** The list shows the voice notes by their label and date; tapping a row opens its text. */
    private static List<String> noteTexts(Class<? extends Activity> list) {
        List<String> texts = new ArrayList<>();
        // The list screen is reopened for each of the two rows because tapping a row starts the
        // note screen. Both rows show the same label and today's date, so the note text is what
        // tells them apart.
        for (int i = 0; i < 2; i++) {
            Activity screen = TestUtil.open(list);
            RecyclerView rv = screen.findViewById(R.id.recyclerViewNotizen1);
            assertEquals(Arrays.asList("Sprachassistent", "Sprachassistent"), TestUtil.texts(rv, R.id.titel));
            assertEquals(Arrays.asList(HEUTE, HEUTE), TestUtil.texts(rv, R.id.datum));
            TestUtil.row(rv, i).findViewById(R.id.cardview).performClick();
            texts.add(((EditText) TestUtil.follow(screen).findViewById(R.id.notiz)).getText().toString());
        }
        return texts;
    }

    @Test
    public void germanNotes() throws IOException {
        answeredDe("Füge Zahnarzt anrufen zu den Notizen hinzu", "Zahnarzt anrufen wurde zu den Notizen hinzugefügt",
                "Zahnarzt anrufen wurde zu den Notizen hinzugefügt");
        answeredDe("Blumen gießen zu den Notizen hinzufügen", "Blumen gießen wurde zu den Notizen hinzugefügt",
                "Blumen gießen wurde zu den Notizen hinzugefügt");
        // Notes are listed newest first.
        assertEquals(Arrays.asList("Blumen gießen", "Zahnarzt anrufen"), noteTexts(zzzz_notizen.class));
    }

    @Test
    public void englishNotes() throws IOException {
        answeredEn("add water plants to the notes", "water plants was added to the notes",
                "water plants was added to the notes");
        answeredEn("add pay rent to the notes", "pay rent was added to the notes", "pay rent was added to the notes");
        assertEquals(Arrays.asList("pay rent", "water plants"), noteTexts(b_zzzz_notizen_en.class));
    }

    @Test
    public void germanCalorieCounterPortionsAndGrams() throws IOException {
        // With a count of 2 the answer keeps the count and the plural "wurden"; with grams, only
        // the food name is spoken.
        answeredDe("Füge 2 Äpfel zum Kalorienzähler hinzu", "2 Äpfel wurden zum Kalorienzähler hinzugefügt",
                "2 Äpfel wurden zum Kalorienzähler hinzugefügt");
        answeredDe("Füge 200 Gramm Gurke zum Kalorienzähler hinzu", "Gurke wurde zum Kalorienzähler hinzugefügt",
                "Gurke wurde zum Kalorienzähler hinzugefügt");
        RecyclerView rv = TestUtil.open(z_was_wurde_bereits_gegessen_heute.class).findViewById(R.id.rv);
        // The apples row shows 130 kcal and the cucumber row 24 kcal. The total checked below is
        // their sum: 130 + 24 = 154.
        assertEquals(Arrays.asList("130 kcal", "24 kcal"), TestUtil.texts(rv, R.id.titel));
        assertEquals(R.drawable.z_apfel, picture(rv, 0));
        assertEquals(R.drawable.z_gurke, picture(rv, 1));
        TextView kcal = TestUtil.open(z_kalorienzaehler.class).findViewById(R.id.grammKcal);
        assertEquals("154", kcal.getText().toString());
    }

    @Test
    public void germanCalorieCounterCountsCoconutAndBroccoliByTheirOwnValues() throws IOException {
        answeredDe("Füge 1 Kokosnuss zum Kalorienzähler hinzu", "Kokosnuss wurde zum Kalorienzähler hinzugefügt",
                "Kokosnuss wurde zum Kalorienzähler hinzugefügt");
        answeredDe("Füge 100 Gramm Brokkoli zum Kalorienzähler hinzu", "Brokkoli wurde zum Kalorienzähler hinzugefügt",
                "Brokkoli wurde zum Kalorienzähler hinzugefügt");
        // a coconut of 397 g at 354 kcal and 33.5 g fat per 100 g, and 100 g broccoli at 22 kcal and 0.2 g fat
        Activity counter = TestUtil.open(z_kalorienzaehler.class);
        // From the figures above: 397 × 354 / 100 = 1405.38 plus 22 gives 1427.38, shown as
        // "1427". Fat: 397 × 33.5 / 100 = 132.995 plus 0.2 gives 133.195, shown as "133.2" before
        // "/0g".
        assertEquals("1427", ((TextView) counter.findViewById(R.id.grammKcal)).getText().toString());
        assertEquals("133.2/0g", ((TextView) counter.findViewById(R.id.grammFett)).getText().toString());
    }

    private static int picture(RecyclerView rv, int row) {
        // The food picture is compared by the resource id its drawable was created from.
        return shadowOf(((ImageView) TestUtil.row(rv, row).findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void germanBudgetBookIncomeAndExpense() throws IOException {
        // "von" before the name records an income of 50.0€, while "an" records an expense shown as
        // -20.0€. The month total checked below is 50 - 20 = 30.0€.
        answeredDe("Füge 50 € von Oma zum Haushaltsbuch hinzu", "50.0€ wurde hinzugefügt", "50.0€ wurde hinzugefügt");
        answeredDe("Füge 20 € an Lidl zum Haushaltsbuch hinzu", "20.0€ wurden abgezogen", "20.0€ wurden abgezogen");
        Activity book = TestUtil.open(zzz_haushaltsbuch.class);
        RecyclerView rv = book.findViewById(R.id.recyclerViewMonat);
        List<String> names = new ArrayList<>();
        for (String name : TestUtil.texts(rv, R.id.was)) {
            // Names are compared after trimming, so spaces around the text in the was field do not
            // count.
            names.add(name.trim());
        }
        assertEquals(Arrays.asList("Lidl", "Oma"), names);
        assertEquals(Arrays.asList("-20.0€", "50.0€"), TestUtil.texts(rv, R.id.zahl));
        assertEquals("30.0€", ((TextView) book.findViewById(R.id.textViewMonat)).getText().toString());
    }

    private static String daysTo(int year, int month, int day) {
        // Days from the JVM's current date to the given date, so the expected value follows the
        // clock; it is negative once that date has passed.
        return String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(year, month, day)));
    }

    @Test
    public void germanDaysCounterWithDateAndTitle() throws IOException {
        // The German form echoes the title given after "mit dem Titel"; the English form below
        // takes only a date.
        answeredDe("Füge 24.12.2030 mit dem Titel Weihnachten zum Days-Counter hinzu",
                "Ein Eintrag mit dem Titel Weihnachten wurde zum 24.12.2030 hinzugefügt",
                "Ein Eintrag mit dem Titel Weihnachten wurde zum 24.12.2030 hinzugefügt");
        answeredDe("Füge 01.05.2031 mit dem Titel Urlaub zum Days-Counter hinzu",
                "Ein Eintrag mit dem Titel Urlaub wurde zum 01.05.2031 hinzugefügt",
                "Ein Eintrag mit dem Titel Urlaub wurde zum 01.05.2031 hinzugefügt");
        // Urlaub, added second, is listed first, and the days column follows the same order.
        assertEquals(Arrays.asList("Urlaub", "Weihnachten"),
                shown(zzzzzzzzz_days_counter.class, R.id.eintraegeRV, R.id.titel));
        assertEquals(Arrays.asList(daysTo(2031, 5, 1), daysTo(2030, 12, 24)),
                shown(zzzzzzzzz_days_counter.class, R.id.eintraegeRV, R.id.tage));
    }

    @Test
    public void englishDaysCounter() throws IOException {
        answeredEn("add 24.12.2030 to the days counter", "An entry was added for 24.12.2030",
                "An entry was added for 24.12.2030");
        answeredEn("add 01.05.2031 to the days counter", "An entry was added for 01.05.2031",
                "An entry was added for 01.05.2031");
        assertEquals(Arrays.asList(daysTo(2031, 5, 1), daysTo(2030, 12, 24)),
                shown(b_zzzzzzzzz_days_counter_en.class, R.id.eintraegeRV, R.id.tage));
    }

    @Test
    public void germanSentenceWithoutItemStoresNothing() throws IOException {
        answeredDe("Füge zur Einkaufsliste hinzu", "Nichts wurde zur Einkaufsliste hinzugefügt",
                "Nichts wurde zur Einkaufsliste hinzugefügt");
        answeredDe("Füge zum Counter hinzu", "Nichts wurde dem kaunter hinzugefügt", "Nichts wurde dem Counter hinzugefügt");
        answeredDe("Füge zu den Notizen hinzu", "Nichts wurde zu den Notizen hinzugefügt",
                "Nichts wurde zu den Notizen hinzugefügt");
        answeredDe("Füge 2 Pizzabrötchen zum Kalorienzähler hinzu", "Das weiß ich leider nicht", "Das weiß ich leider nicht");
        // Each key is passed as the assertion message so a failure names the list. TestUtil.list
        // yields an empty list for a key never written, so such keys pass.
        for (String key : new String[] {"einkaufsliste_kaufen", "counter", "notizen", "datenBereitsGegessen"}) {
            assertTrue(key, TestUtil.list(key).isEmpty());
        }
    }

    @Test
    public void englishSentenceWithoutItemStoresNothing() throws IOException {
        answeredEn("add to the shopping list", "Nothing was added to the shopping list",
                "Nothing was added to the shopping list");
        answeredEn("add to the counter", "Nothing was added to the counter", "Nothing was added to the counter");
        answeredEn("add to the notes", "Nothing was added to the notes", "Nothing was added to the notes");
        answeredEn("add to the to-do list", "Nothing was added to the to-do list", "Nothing was added to the to-do list");
        for (String key : new String[] {"einkaufsliste_kaufen", "counter", "notizen", "to_do_liste"}) {
            assertTrue(key, TestUtil.list(key).isEmpty());
        }
    }

    @Test
    public void englishSentenceWithoutFeatureAnswersInEnglish() throws IOException {
        // With no feature named, the English answer is an error text whose logged wording differs
        // from the spoken one.
        answeredEn("add milk", "An error has occurred, please indicate the next time a column",
                "An error has occurred\uD83D\uDE29. Please give the next time a column!");
    }

    @Test
    public void aSentenceNamingOnlyTheListStoresNothing() throws IOException {
        answeredDe("Füge Einkaufsliste hinzu", "Nichts wurde zur Einkaufsliste hinzugefügt", "Nichts wurde zur Einkaufsliste hinzugefügt");
        answeredDe("Füge Counter hinzu", "Nichts wurde dem kaunter hinzugefügt", "Nichts wurde dem Counter hinzugefügt");
        answeredDe("Füge Notizen hinzu", "Nichts wurde zu den Notizen hinzugefügt", "Nichts wurde zu den Notizen hinzugefügt");
        answeredDe("To-Do-Liste hinzufügen", "Nichts wurde der To  Do Liste hinzugefügt", "Nichts wurde der To-Do-Liste hinzugefügt");
        // A days-counter command with no date gets the generic error text rather than a "Nothing
        // was added" answer, and "days_counter" stays empty.
        assertEquals("Es ist leider ein Fehler aufgetreten. Bitte versuche es erneut.",
                sagen("Füge Days-Counter hinzu").getIntent().getStringExtra("aussprache"));
        answeredEn("add shopping list", "Nothing was added to the shopping list", "Nothing was added to the shopping list");
        answeredEn("add counter", "Nothing was added to the counter", "Nothing was added to the counter");
        answeredEn("add the notes", "Nothing was added to the notes", "Nothing was added to the notes");
        answeredEn("add to-do list", "Nothing was added to the to-do list", "Nothing was added to the to-do list");
        assertEquals("Unfortunately an error has occurred. Please try again.",
                sayEn("add days counter").getIntent().getStringExtra("aussprache"));
        for (String key : new String[] {"einkaufsliste_kaufen", "counter", "notizen", "to_do_liste", "days_counter"}) {
            assertTrue(key, TestUtil.list(key).isEmpty());
        }
    }

    @Test
    public void germanMeinenBeforeOrAfterTheNoteIsDropped() throws IOException {
        // "meinen" must be dropped whether the item comes before or after it, leaving only Milch
        // or Brot as the note.
        answeredDe("Milch meinen Notizen hinzufügen", "Milch wurde zu den Notizen hinzugefügt", "Milch wurde zu den Notizen hinzugefügt");
        answeredDe("Füge meinen Notizen Brot hinzu", "Brot wurde zu den Notizen hinzugefügt", "Brot wurde zu den Notizen hinzugefügt");
    }

    @Test
    public void germanOnlyToDoWordsNameTheToDoList() throws IOException {
        // Only stored list sizes are checked here. "Notiz Liste" counts as notes, "Einkaufs Liste"
        // must not reach the to-do list, and only "To Do Liste" adds a to-do entry.
        sagen("Zahnarzt zur Notiz Liste hinzufügen");
        assertEquals(1, TestUtil.list("notizen").size());
        sagen("Füge Milch zur Einkaufs Liste hinzu");
        assertTrue(TestUtil.list("to_do_liste").isEmpty());
        sagen("Sport zur To Do Liste hinzufügen");
        assertEquals(1, TestUtil.list("to_do_liste").size());
    }

    @Test
    public void germanDaysCounterTitleOfSeveralWordsAndDateWithoutYear() throws IOException {
        // A title of several words is kept whole in the answer and in the list.
        answeredDe("Füge 24.12.2030 mit dem Titel Urlaub in Spanien zum Days-Counter hinzu",
                "Ein Eintrag mit dem Titel Urlaub in Spanien wurde zum 24.12.2030 hinzugefügt",
                "Ein Eintrag mit dem Titel Urlaub in Spanien wurde zum 24.12.2030 hinzugefügt");
        // A date written with a month name and no year is refused with the generic error and
        // stores nothing, so only the first entry is listed.
        assertEquals("Es ist leider ein Fehler aufgetreten. Bitte versuche es erneut.",
                sagen("Füge 24. Dezember mit dem Titel Party zum Days-Counter hinzu").getIntent().getStringExtra("aussprache"));
        assertEquals(Arrays.asList("Urlaub in Spanien"), shown(zzzzzzzzz_days_counter.class, R.id.eintraegeRV, R.id.titel));
    }

    @Test
    public void germanSentenceWithTwoKeywordsOpensOneScreen() throws IOException {
        // A sentence with two keywords must still end on a single answer screen; say's peek check
        // fails if a filter starts two screens. The lower-case "kalorienzählen" must still reach
        // the calorie counter.
        assertEquals(y_sprachassistent_aussprache.class, sagen("Wie spät ist es spiele ein Lied").getClass());
        answeredDe("Füge 2 Äpfel zum kalorienzählen hinzu", "2 Äpfel wurden zum Kalorienzähler hinzugefügt",
                "2 Äpfel wurden zum Kalorienzähler hinzugefügt");
    }
}
