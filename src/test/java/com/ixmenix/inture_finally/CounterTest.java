/*
 * Drives the counter screens in German and English through Robolectric, covering the list, adding,
 * plus and minus, editing, deleting and resetting. Counters are stored under "counter" as a title,
 * a drawable resource id and a count joined by SEP. openList seeds two counters, sets the locale,
 * builds the list screen and keeps its controller in the list field. shown() then pauses and
 * resumes that same screen so it reloads after a child screen closes, so openList must run before
 * it. Each scenario is a helper run once per language, given the list screen class, the locale
 * and, where needed, the expected edit screen or refusal text.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Counter, German and English: list, add, plus and minus, edit and delete, reset. */
@RunWith(RobolectricTestRunner.class)
public class CounterTest {

    /**
     * Separator between the title, colour and count in each stored counter string.
     */
    private static final String SEP = "~a#ü#ü#y~";
    private final Locale before = Locale.getDefault();
    /**
     * Controller of the list screen opened by openList, reused by shown() to pause and resume that
     * screen.
     */
    private ActivityController<? extends Activity> list;

    @Before
    public void clearPlayers() {
        // Empties the static player list so each test starts without players left over.
        MediaPlayerRegistry.mList.clear();
    }

    @After
    public void restoreLocale() {
        // openList changes the default locale, so it is restored here.
        Locale.setDefault(before);
    }

    /** Two stored counters: "Wasser" (blau, 5) first, so "Kaffee" (rot, -2) is the newest. */
    private Activity openList(Class<? extends Activity> screen, Locale locale) throws Exception {
        // Wasser is stored first and Kaffee second; the list shows the later one on top.
        TestUtil.putList("counter", "Wasser" + SEP + R.drawable.blau + SEP + 5, "Kaffee" + SEP + R.drawable.rot + SEP + -2);
        // The locale is set before the screen is built, so the screen starts under it.
        Locale.setDefault(locale);
        list = Robolectric.buildActivity(screen).setup();
        TestUtil.idle();
        return list.get();
    }

    /** Brings the list screen back to the front, as after closing the screen above it. */
    private RecyclerView shown() {
        // Pause then resume makes the screen reload the stored counters; idle lets queued work
        // finish before the list is read.
        list.pause().resume();
        TestUtil.idle();
        return list.get().findViewById(R.id.eintraegeRV);
    }

    private static int colour(RecyclerView rv, int position) {
        // Reads the resource id the row's thumbnail drawable was created from, so colours can be
        // compared as R.drawable ids.
        return shadowOf(((ImageView) TestUtil.row(rv, position).findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId();
    }

    // 1. List: newest first, with title, colour and count.

    private void listShowsNewestFirst(Class<? extends Activity> screen, Locale locale) throws Exception {
        openList(screen, locale);
        RecyclerView rv = shown();
        assertEquals(Arrays.asList("Kaffee", "Wasser"), TestUtil.texts(rv, R.id.titel));
        assertEquals(Arrays.asList("-2", "5"), TestUtil.texts(rv, R.id.counterStand));
        // Each colour follows its counter: rot on Kaffee at row 0 and blau on Wasser at row 1.
        assertEquals(R.drawable.rot, colour(rv, 0));
        assertEquals(R.drawable.blau, colour(rv, 1));
    }

    @Test
    public void germanListShowsNewestFirst() throws Exception {
        listShowsNewestFirst(zzzzzzzz_counter.class, Locale.GERMANY);
    }

    @Test
    public void englishListShowsNewestFirst() throws Exception {
        listShowsNewestFirst(b_zzzzzzzz_counter_en.class, Locale.US);
    }

    // 2. Add: an empty title is refused; a title and colour are saved with count 0.

    private void addRefusesAnEmptyTitleAndSavesAtZero(Class<? extends Activity> screen, Locale locale, String refusal) throws Exception {
        Activity start = openList(screen, locale);
        start.findViewById(R.id.add).performClick();
        Activity add = TestUtil.follow(start);

        // Tapping weiter3 with no title shows the refusal toast and keeps the screen open, and
        // nothing is stored, so two counters remain.
        add.findViewById(R.id.weiter3).performClick();
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(2, TestUtil.list("counter").size());

        ((EditText) add.findViewById(R.id.editText14)).setText("Bücher");
        ((View) add.findViewById(R.id.rl2).getParent()).performClick();
        // After a title is entered and the parent of rl2 is tapped, which picks gruen, weiter3
        // saves the counter and closes the screen.
        add.findViewById(R.id.weiter3).performClick();
        assertTrue(add.isFinishing());

        RecyclerView rv = shown();
        assertEquals(Arrays.asList("Bücher", "Kaffee", "Wasser"), TestUtil.texts(rv, R.id.titel));
        // The new counter goes to the top with count 0.
        assertEquals("0", TestUtil.texts(rv, R.id.counterStand).get(0));
        assertEquals(R.drawable.gruen, colour(rv, 0));
    }

    @Test
    public void germanAddRefusesAnEmptyTitleAndSavesAtZero() throws Exception {
        addRefusesAnEmptyTitleAndSavesAtZero(zzzzzzzz_counter.class, Locale.GERMANY, "Bitte gebe einen Titel ein!");
    }

    @Test
    public void englishAddRefusesAnEmptyTitleAndSavesAtZero() throws Exception {
        addRefusesAnEmptyTitleAndSavesAtZero(b_zzzzzzzz_counter_en.class, Locale.US, "Please enter a title!");
    }

    // 3. Plus and minus change only the counter whose button was tapped.

    private void plusAndMinusChangeOnlyTheirCounter(Class<? extends Activity> screen, Locale locale) throws Exception {
        Activity start = openList(screen, locale);
        // button20 on row 1 raises Wasser from 5 to 6, and the screen the tap starts is already
        // finishing; Kaffee stays at -2.
        TestUtil.row(shown(), 1).findViewById(R.id.button20).performClick();
        assertTrue(TestUtil.follow(start).isFinishing());
        RecyclerView rv = shown();
        assertEquals(Arrays.asList("-2", "6"), TestUtil.texts(rv, R.id.counterStand));

        // button19 on row 0 lowers Kaffee from -2 to -3 and leaves Wasser at 6.
        TestUtil.row(rv, 0).findViewById(R.id.button19).performClick();
        assertTrue(TestUtil.follow(start).isFinishing());
        assertEquals(Arrays.asList("-3", "6"), TestUtil.texts(shown(), R.id.counterStand));
    }

    @Test
    public void germanPlusAndMinusChangeOnlyTheirCounter() throws Exception {
        plusAndMinusChangeOnlyTheirCounter(zzzzzzzz_counter.class, Locale.GERMANY);
    }

    @Test
    public void englishPlusAndMinusChangeOnlyTheirCounter() throws Exception {
        plusAndMinusChangeOnlyTheirCounter(b_zzzzzzzz_counter_en.class, Locale.US);
    }

    // 4. Edit or delete: a tap opens _bearbeiten on the tapped counter.

    private void tapEditsAndDeletesTheTappedCounter(Class<? extends Activity> screen, Locale locale, Class<? extends Activity> editScreen) throws Exception {
        Activity start = openList(screen, locale);
        // Row 1 is Wasser; its edit screen opens with the title and count filled in.
        TestUtil.row(shown(), 1).performClick();
        Activity edit = TestUtil.follow(start);
        assertEquals(editScreen, edit.getClass());
        EditText titel = edit.findViewById(R.id.editText15);
        EditText zahl = edit.findViewById(R.id.editText16);
        assertEquals("Wasser", titel.getText().toString());
        assertEquals("5", zahl.getText().toString());

        titel.setText("Tee");
        zahl.setText("12");
        ((View) edit.findViewById(R.id.rl8).getParent()).performClick();
        // Tapping the parent of rl8 picks orange; weiter4 then saves Tee with count 12 and closes
        // the screen.
        edit.findViewById(R.id.weiter4).performClick();
        assertTrue(edit.isFinishing());

        RecyclerView rv = shown();
        // The edited counter keeps its place at row 1 and does not move to the top.
        assertEquals(Arrays.asList("Kaffee", "Tee"), TestUtil.texts(rv, R.id.titel));
        assertEquals(Arrays.asList("-2", "12"), TestUtil.texts(rv, R.id.counterStand));
        assertEquals(R.drawable.orange, colour(rv, 1));

        TestUtil.row(rv, 0).performClick();
        Activity delete = TestUtil.follow(start);
        // Tapping row 0 opened the screen for Kaffee; button21 there deletes Kaffee and closes the
        // screen.
        delete.findViewById(R.id.button21).performClick();
        assertTrue(delete.isFinishing());
        assertEquals(Arrays.asList("Tee"), TestUtil.texts(shown(), R.id.titel));
    }

    @Test
    public void germanTapEditsAndDeletesTheTappedCounter() throws Exception {
        tapEditsAndDeletesTheTappedCounter(zzzzzzzz_counter.class, Locale.GERMANY, zzzzzzzz_counter_bearbeiten.class);
    }

    @Test
    public void englishTapEditsAndDeletesTheTappedCounter() throws Exception {
        tapEditsAndDeletesTheTappedCounter(b_zzzzzzzz_counter_en.class, Locale.US, b_zzzzzzzz_counter_bearbeiten_en.class);
    }

    // 5. Reset: every count becomes 0, and a tap still opens the screen's own edit screen.

    private void resetSetsEveryCountToZero(Class<? extends Activity> screen, Locale locale, Class<? extends Activity> editScreen) throws Exception {
        Activity start = openList(screen, locale);
        // zuruecksetzen sets both counts to 0 in the open list at once, without a pause and
        // resume, and in storage with the order and colours kept.
        start.findViewById(R.id.zuruecksetzen).performClick();

        RecyclerView rv = start.findViewById(R.id.eintraegeRV);
        assertEquals(Arrays.asList("0", "0"), TestUtil.texts(rv, R.id.counterStand));
        assertEquals(Arrays.asList("Wasser" + SEP + R.drawable.blau + SEP + 0, "Kaffee" + SEP + R.drawable.rot + SEP + 0), TestUtil.list("counter"));

        // After the reset, a tap on a row still opens the edit screen of the current language.
        TestUtil.row(rv, 0).performClick();
        assertEquals(editScreen, TestUtil.follow(start).getClass());
    }

    @Test
    public void germanResetSetsEveryCountToZero() throws Exception {
        resetSetsEveryCountToZero(zzzzzzzz_counter.class, Locale.GERMANY, zzzzzzzz_counter_bearbeiten.class);
    }

    @Test
    public void englishResetSetsEveryCountToZero() throws Exception {
        resetSetsEveryCountToZero(b_zzzzzzzz_counter_en.class, Locale.US, b_zzzzzzzz_counter_bearbeiten_en.class);
    }
}
