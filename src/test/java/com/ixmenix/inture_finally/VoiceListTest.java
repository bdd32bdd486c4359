/*
 * Robolectric tests that seed a feature's stored list through TestUtil.putList, speak a "list …"
 * sentence into the German or English voice input screen, and check three things: which screen
 * answers, the spoken text and the text shown in the last conversation exchange. The seeding must
 * happen before the sentence is said. Every case goes through listed; german and english only
 * choose the matching input and answer screen pair. Date entries are built relative to today, so
 * the expected days-left stay the same on any run.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Listing a feature's entries by voice: the numbered answer spoken and shown in the conversation. */
@RunWith(RobolectricTestRunner.class)
public class VoiceListTest {

    /**
     * Separates the fields inside one stored entry; each entry below joins its fields, such as
     * name, colour and value, with it.
     */
    private static final String S = "~a#ü#ü#y~";
    /**
     * The colour field, stored as the drawable id's decimal string; every entry uses the same
     * value.
     */
    private static final String FARBE = String.valueOf(R.drawable.blau);

    /**
     * Runs before every test and grants the permission on the shadow application, so each test
     * starts with recording permission already held.
     */
    @Before
    public void allowRecording() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Says the sentence and checks the answer screen, the spoken answer and the shown answer, spaces collapsed. */
    private static void listed(Class<? extends Activity> input, String sentence, Class<?> answerScreen, String spoken, String shown) {
        // say returns the activity that ends up showing the answer, not the input screen.
        Activity answer = TestUtil.say(TestUtil.open(input), sentence);
        assertEquals(answerScreen, answer.getClass());
        // Collapsing whitespace makes line breaks in the answer irrelevant to the comparison.
        assertEquals(spoken, TestUtil.spoken().replaceAll("\\s+", " ").trim());
        List<String> exchange = TestUtil.lastExchange(answer);
        // Index 0 of the exchange is the user's sentence and index 1 is the answer; "1. Sport\n 2.
        // Milch, Brot" would compare as "1. Sport 2. Milch, Brot".
        assertEquals(sentence, exchange.get(0));
        assertEquals(shown, exchange.get(1).replaceAll("\\s+", " ").trim());
    }

    private static void german(String sentence, String spoken, String shown) {
        listed(y_sprachassistent_input.class, sentence, y_sprachassistent_aussprache.class, spoken, shown);
    }

    private static void english(String sentence, String spoken, String shown) {
        listed(b_y_sprachassistent_input_en.class, sentence, b_y_sprachassistent_aussprache_en.class, spoken, shown);
    }

    /** A date some days from today as the days counter's date picker stores it. */
    private static String inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.add rolls over month and year ends, and MONTH is zero-based, hence the +1.
        // There is no zero padding: 5 March 2025 gives "5.3.2025", while today() gives
        // "05.03.2025".
        return c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR);
    }

    private static String today() {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
    }

    @Test
    public void germanToDoList() throws Exception {
        // These entries use "###" as separator; the leading space of " Milch" does not reach the
        // answer "1 Milch", and the stored order is kept.
        TestUtil.putList("to_do_liste", " Milch###2131165352", "Brot###2131165352");
        german("Liste meine To-Do-Liste auf", "1 Milch 2 Brot", "1. Milch 2. Brot");
    }

    @Test
    public void germanCounter() throws Exception {
        // The answer lists the entries in reverse of the stored order. The spoken text spells zero
        // as "null.." and writes "Caunter", while the shown text keeps "0" and "Counter".
        TestUtil.putList("counter", "Liegestütze" + S + FARBE + S + "10", "Kniebeugen" + S + FARBE + S + "0");
        german("Liste meinen Counter auf",
                "1. Kniebeugen mit dem Caunter stand von null.. 2. Liegestütze mit dem Caunter stand von 10.",
                "1. Kniebeugen mit dem Counter stand von 0. 2. Liegestütze mit dem Counter stand von 10.");
    }

    @Test
    public void germanShoppingListNewestFirst() throws Exception {
        TestUtil.putList("einkaufsliste_kaufen", "Milch" + S + "2131165287", "Brot" + S + "2131165287");
        german("Liste meine Einkaufsliste auf", "1 Brot 2 Milch", "1. Brot 2. Milch");
    }

    @Test
    public void germanNotesNewestFirst() throws Exception {
        // Only the first field of each note is listed, newest first; body and date are left out.
        TestUtil.putList("notizen", "Einkauf" + S + "Milch holen" + S + FARBE + S + "01.03.2025", "Sport" + S + "Laufen" + S + FARBE + S + "02.03.2025");
        german("Liste meine Notizen auf", "1 Sport 2 Einkauf", "1. Sport 2. Einkauf");
    }

    @Test
    public void germanCaloriesNameEveryFoodAndDrinkEatenToday() throws Exception {
        // A single entry holds today's date followed by pairs of drawable id and calories. The
        // answer lists all three pairs in stored order, spoken with "Kalorien" and semicolons,
        // shown with "kcal".
        TestUtil.putList("datenBereitsGegessen", today() + " " + R.drawable.z_apfel + " 52 " + R.drawable.z_cola + " 95 " + R.drawable.z_milch + " 105");
        german("Liste auf was ich heute gegessen habe",
                "1. Apfel mit 52 Kalorien; 2. Cola mit 95 Kalorien; 3. Milch mit 105 Kalorien",
                "1. Apfel mit 52 kcal 2. Cola mit 95 kcal 3. Milch mit 105 kcal");
    }

    @Test
    public void germanBudgetBookNewestFirstWithAnAndVon() throws Exception {
        // Fields are name, amount, date and month. The negative amount reads "an" and the positive
        // one "von"; only the shown text adds the date with "vom".
        TestUtil.putList("finanzen", " Lohn###1500###01.03.2025###03.2025", "Miete###-700###02.03.2025###03.2025");
        german("Liste mein Haushaltsbuch auf", "1. -700Euro an Miete; 2. 1500Euro von Lohn",
                "1. -700€ an Miete vom 02.03.2025 2. 1500€ von Lohn vom 01.03.2025");
    }

    @Test
    public void germanDaysCounterWithTheDaysLeft() throws Exception {
        // Both entries start today. The expected answer puts the 3-day entry ahead of the 10-day
        // one.
        TestUtil.putList("days_counter", "Urlaub" + S + "Strand" + S + FARBE + S + today() + S + inDays(10),
                "Prüfung" + S + "Mathe" + S + FARBE + S + today() + S + inDays(3));
        german("Liste meinen Days-Counter auf", "1 Prüfung noch 3 Tage 2 Urlaub noch 10 Tage", "1. Prüfung noch 3 Tage 2. Urlaub noch 10 Tage");
    }

    @Test
    public void germanTimetableFilledCells() throws Exception {
        ArrayList<String> plan = new ArrayList<>();
        // Each of the 10 rows takes 6 consecutive slots: a header cell holding the hour number,
        // then five day cells, so slot = row * 6 + column.
        for (int zeile = 0; zeile < 10; zeile++) {
            plan.add(S + (zeile + 1) + S + S + "2131165389");
            for (int spalte = 1; spalte <= 5; spalte++) {
                plan.add(S + S + S + "2131165388");
            }
        }
        // Slot 1 is row 0, column 1, answered as "Montag Stunde 1"; the other filled cells keep
        // their blank fields and do not show up in the answer.
        plan.set(1, "B12" + S + "Mathe" + S + "Kr" + S + FARBE + S);
        // Slot 9 is row 1, column 3, answered as "Mittwoch Stunde 2"; of each filled cell, only
        // the second field is named.
        plan.set(6 + 3, "A3" + S + "Deutsch" + S + "Sc" + S + FARBE + S);
        TestUtil.putList("stundenplaner", plan.toArray(new String[0]));
        german("Liste meinen Stundenplan auf", "1 Montag Stunde 1: Mathe 2 Mittwoch Stunde 2: Deutsch",
                "1. Montag Stunde 1: Mathe 2. Mittwoch Stunde 2: Deutsch");
    }

    @Test
    public void englishToDoList() throws Exception {
        TestUtil.putList("to_do_liste", " buy milk###2131165352", "call mom###2131165352");
        english("list my to-do list", "1 buy milk 2 call mom", "1. buy milk 2. call mom");
    }

    @Test
    public void englishCounterSaysZeroInEnglish() throws Exception {
        // The English answer speaks zero as "zero" and shows "0".
        TestUtil.putList("counter", "Push-ups" + S + FARBE + S + "10", "Squats" + S + FARBE + S + "0");
        english("list my counter",
                "1. Squats with the counter stood by zero.. 2. Push-ups with the counter stood by 10.",
                "1. Squats with the counter stood by 0. 2. Push-ups with the counter stood by 10.");
    }

    @Test
    public void englishShoppingList() throws Exception {
        TestUtil.putList("einkaufsliste_kaufen", "milk" + S + "2131165287", "eggs" + S + "2131165287");
        english("list my shopping list", "1 eggs 2 milk", "1. eggs 2. milk");
    }

    @Test
    public void englishNotes() throws Exception {
        TestUtil.putList("notizen", "shopping" + S + "get milk" + S + FARBE + S + "01.03.2025", "sport" + S + "run" + S + FARBE + S + "02.03.2025");
        english("list my notes", "1 sport 2 shopping", "1. sport 2. shopping");
    }

    @Test
    public void englishEmptyNotesSayNotes() {
        // Nothing is seeded here, so the empty-notes sentence is both spoken and shown.
        english("list my notes", "Nothing is in the notes", "Nothing is in the notes");
    }

    @Test
    public void englishFinances() throws Exception {
        // In English the negative amount reads "to" and the positive one "from", with Dollar
        // spoken and $ shown.
        TestUtil.putList("finanzen", " salary###1500###01.03.2025###03.2025", "rent###-700###02.03.2025###03.2025");
        english("list my finances", "1. -700Dollar to rent; 2. 1500Dollar from salary",
                "1. -700$ to rent from 02.03.2025 2. 1500$ from salary from 01.03.2025");
    }

    @Test
    public void englishDaysCounter() throws Exception {
        TestUtil.putList("days_counter", "holiday" + S + "beach" + S + FARBE + S + today() + S + inDays(10),
                "exam" + S + "maths" + S + FARBE + S + today() + S + inDays(3));
        english("list my Days-Counter", "1 exam 3 days left 2 holiday 10 days left", "1. exam 3 days left 2. holiday 10 days left");
    }

    @Test
    public void entriesWithACommaAreListedWhole() throws Exception {
        TestUtil.putList("notizen", "Milch, Brot" + S + "x" + S + FARBE + S + "01.03.2025", "Sport" + S + "x" + S + FARBE + S + "02.03.2025");
        TestUtil.say(TestUtil.open(y_sprachassistent_input.class), "Liste meine Notizen auf");
        // The conversation history is stored as "sentence###answer", one string per exchange, with
        // the answer items separated by a newline.
        List<String> history = TestUtil.list("sprachassistentText");
        // The comma inside "Milch, Brot" keeps it as one item rather than splitting it into two.
        assertEquals("Liste meine Notizen auf###1. Sport\n 2. Milch, Brot", history.get(history.size() - 1));
        TestUtil.putList("einkaufsliste_kaufen", "red, apples" + S + "2131165287", "bread" + S + "2131165287");
        // The comma survives storage but neither the spoken nor the shown English answer keeps it.
        english("list my shopping list", "1 bread 2 red apples", "1. bread 2. red apples");
    }

    @Test
    public void englishToDoListNamedInCapitals() throws Exception {
        TestUtil.putList("to_do_liste", " milk###2131165352", "bread###2131165352");
        // The capitals in the list's name still find the to-do list.
        english("list my To-Do List", "1 milk 2 bread", "1. milk 2. bread");
    }
}
