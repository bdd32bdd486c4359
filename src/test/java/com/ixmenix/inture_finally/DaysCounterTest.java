/*
 * Drives the days counter's list, add, view and edit screens in German and English under
 * Robolectric. Each test seeds stored counters under "days_counter" with TestUtil.putList before a
 * screen opens, and some read them back with TestUtil.list afterwards. Each scenario is a private
 * method that takes the list screen class and a locale, and a pair of @Test methods runs it once
 * per language. The controller kept in list lets shown() pause and resume the same list screen
 * after a child screen closes. TestUtil.follow reaches each screen the list starts, and the
 * default locale and the static MediaPlayerRegistry list are reset around every test.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Days counter, German and English: list, add, view, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class DaysCounterTest {

    /**
     * Joins the fields in entry and splits a stored counter back into them; split reads it as a
     * regular expression, and none of its characters has a special meaning there.
     */
    private static final String SEP = "~a#ü#ü#y~";
    /**
     * Captured when JUnit builds the instance for a test, so restoreLocale puts back whatever
     * locale was in force before openList changed it.
     */
    private final Locale before = Locale.getDefault();
    /**
     * Set by openList; shown() uses it, so every test must call openList before shown().
     */
    private ActivityController<? extends Activity> list;

    @Before
    public void clearPlayers() {
        // The registry's list is static and outlives a single test, so it is emptied before each
        // one to keep earlier screens from leaking into the next test.
        MediaPlayerRegistry.mList.clear();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    /** A stored entry: title, description, colour, start date, end date. */
    private static String entry(String titel, int farbe, String ende) {
        // Gives five fields in order: title, "Text " plus the title as description, the drawable
        // id as a decimal, a fixed start date and the given end; tapShowsTheCounter checks "Text
        // Urlaub" as the description.
        return titel + SEP + "Text " + titel + SEP + farbe + SEP + "01.01.2020" + SEP + ende;
    }

    /** The date n days from today as d.M.yyyy, the calendar's form. */
    private static String inDays(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        // Day and month are not zero-padded, and Calendar.MONTH counts from zero, hence the +1;
        // day 5 of the third month prints as 5.3 followed by the year.
        return c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR);
    }

    private Activity openList(Class<? extends Activity> screen, Locale locale) {
        // Set before the activity is built, so the screen is created under the chosen locale.
        Locale.setDefault(locale);
        // setup() runs create, start and resume; TestUtil.idle then runs work the screen posted
        // before the test reads it.
        list = Robolectric.buildActivity(screen).setup();
        TestUtil.idle();
        return list.get();
    }

    /** Brings the list screen back to the front, as after closing the screen above it. */
    private RecyclerView shown() {
        // Reuses the one activity instance rather than creating a new one, so the rows must be
        // read only after TestUtil.idle has run anything posted on resume.
        list.pause().resume();
        TestUtil.idle();
        return list.get().findViewById(R.id.eintraegeRV);
    }

    private static int colour(ImageView view) {
        // The shadow reports the resource id the drawable came from, so a row's colour can be
        // compared with R.drawable.rot, gruen or pink.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Holds a finger on the view past the long-press time and lifts it, as a user does. */
    private static void holdAndLift(View view) {
        long down = SystemClock.uptimeMillis();
        // The up event reuses this down time, so both events form one gesture at point (5, 5).
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TestUtil.idle();
        // Advancing the main looper clock past the long-press timeout by 100 ms lets the pending
        // long-press callback fire before the finger lifts; lifting sooner would count as a tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        long up = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 5, 5, 0));
        TestUtil.idle();
    }

    /** Picks a day in the calendar the way a tap on it does: through the listener the screen set. */
    private static void pickDay(Activity screen, int daysAhead) {
        // cardView5 has to be clicked first to reveal cardViewKalender, which the next assertion
        // checks.
        screen.findViewById(R.id.cardView5).performClick();
        CalendarView cv = screen.findViewById(R.id.calendarView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardViewKalender).getVisibility());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysAhead);
        // CalendarView keeps its listener on an internal delegate, so reflection reaches mDelegate
        // and then mOnDateChangeListener and calls it directly instead of simulating a touch on
        // the month grid; the month is passed zero-based, as the listener receives it.
        Object delegate = ReflectionHelpers.getField(cv, "mDelegate");
        CalendarView.OnDateChangeListener l = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        l.onSelectedDayChange(cv, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    // 1. List: newest first, with title, colour and the days left.

    private void listShowsNewestFirstWithDaysLeft(Class<? extends Activity> screen, Locale locale) throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 3);
        // This end date is zero-padded as dd.MM.yyyy, while the other uses the unpadded form from
        // inDays, so the list must read both forms; they give 3 and 10 days left.
        String voice = String.format(Locale.ROOT, "%02d.%02d.%d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
        TestUtil.putList("days_counter", entry("Urlaub", R.drawable.gruen, inDays(10)), entry("Prüfung", R.drawable.rot, voice));

        openList(screen, locale);
        RecyclerView rv = shown();
        // Prüfung was stored second but is listed first, because rows show the stored order
        // reversed.
        assertEquals(Arrays.asList("Prüfung", "Urlaub"), TestUtil.texts(rv, R.id.titel));
        assertEquals(Arrays.asList("3", "10"), TestUtil.texts(rv, R.id.tage));
        assertEquals(R.drawable.rot, colour((ImageView) TestUtil.row(rv, 0).findViewById(R.id.thumbnail)));
        assertEquals(R.drawable.gruen, colour((ImageView) TestUtil.row(rv, 1).findViewById(R.id.thumbnail)));
    }

    @Test
    public void germanListShowsNewestFirstWithDaysLeft() throws Exception {
        listShowsNewestFirstWithDaysLeft(zzzzzzzzz_days_counter.class, Locale.GERMANY);
    }

    @Test
    public void englishListShowsNewestFirstWithDaysLeft() throws Exception {
        listShowsNewestFirstWithDaysLeft(b_zzzzzzzzz_days_counter_en.class, Locale.US);
    }

    @Test
    public void daysLeftReadEveryStoredDateFormAndPastDates() throws Exception {
        // Alt ended two days ago, and Liste stores its end in brackets with commas, as
        // "[d,M,yyyy]"; both screens run under Locale.GERMANY and must show 40 before -2, so past
        // dates count negative and the reversed order still holds.
        TestUtil.putList("days_counter", entry("Alt", R.drawable.blau, inDays(-2)), entry("Liste", R.drawable.blau, "[" + inDays(40).replace(".", ",") + "]"));
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(zzzzzzzzz_days_counter.class, b_zzzzzzzzz_days_counter_en.class)) {
            openList(screen, Locale.GERMANY);
            assertEquals(Arrays.asList("40", "-2"), TestUtil.texts(shown(), R.id.tage));
        }
    }

    // 2. Add: title, description, colour and a calendar date; weiter3 saves.

    private void addSavesACounter(Class<? extends Activity> screen, Locale locale, Class<? extends Activity> addScreen) throws Exception {
        TestUtil.putList("days_counter", entry("Urlaub", R.drawable.gruen, inDays(10)));
        Activity start = openList(screen, locale);
        start.findViewById(R.id.add).performClick();
        Activity add = TestUtil.follow(start);
        assertEquals(addScreen, add.getClass());

        ((EditText) add.findViewById(R.id.editText145)).setText("Geburtstag");
        ((EditText) add.findViewById(R.id.editText14)).setText("Party");
        ((View) add.findViewById(R.id.rl4).getParent()).performClick();
        pickDay(add, 7);
        // textView9 shows the picked day in the same unpadded form as inDays.
        assertEquals(inDays(7), ((TextView) add.findViewById(R.id.textView9)).getText().toString());
        add.findViewById(R.id.weiter3).performClick();
        assertTrue(add.isFinishing());

        RecyclerView rv = shown();
        assertEquals(Arrays.asList("Geburtstag", "Urlaub"), TestUtil.texts(rv, R.id.titel));
        assertEquals("7", TestUtil.texts(rv, R.id.tage).get(0));
        assertEquals(R.drawable.pink, colour((ImageView) TestUtil.row(rv, 0).findViewById(R.id.thumbnail)));
        // Index 1 holds the new counter, appended after the seeded one; stored[3], the start date,
        // is not checked.
        String[] stored = TestUtil.list("days_counter").get(1).split(SEP);
        assertEquals(Arrays.asList("Geburtstag", "Party", String.valueOf(R.drawable.pink), inDays(7)),
                Arrays.asList(stored[0], stored[1], stored[2], stored[4]));
    }

    @Test
    public void germanAddSavesACounter() throws Exception {
        addSavesACounter(zzzzzzzzz_days_counter.class, Locale.GERMANY, zzzzzzzzz_days_counter_hinzufuegen.class);
    }

    @Test
    public void englishAddSavesACounter() throws Exception {
        addSavesACounter(b_zzzzzzzzz_days_counter_en.class, Locale.US, b_zzzzzzzzz_days_counter_hinzufuegen_en.class);
    }

    // 3. View: a tap opens _anschauen with that counter's fields.

    private void tapShowsTheCounter(Class<? extends Activity> screen, Locale locale) throws Exception {
        TestUtil.putList("days_counter", entry("Urlaub", R.drawable.gruen, inDays(10)), entry("Prüfung", R.drawable.rot, inDays(3)));
        Activity start = openList(screen, locale);
        // With the order reversed, row 1 is Urlaub, the first stored counter.
        TestUtil.row(shown(), 1).performClick();
        Activity view = TestUtil.follow(start);

        // Both languages open the same view class.
        assertEquals(zzzzzzzzz_days_counter_anschauen.class, view.getClass());
        assertEquals("Urlaub", ((TextView) view.findViewById(R.id.titel)).getText().toString());
        assertEquals("10", ((TextView) view.findViewById(R.id.tage)).getText().toString());
        assertEquals(inDays(10), ((TextView) view.findViewById(R.id.textView9)).getText().toString());
        assertEquals("Text Urlaub", ((TextView) view.findViewById(R.id.textView25)).getText().toString());
        assertEquals(R.drawable.gruen, colour((ImageView) view.findViewById(R.id.imageView9)));
    }

    @Test
    public void germanTapShowsTheCounter() throws Exception {
        tapShowsTheCounter(zzzzzzzzz_days_counter.class, Locale.GERMANY);
    }

    @Test
    public void englishTapShowsTheCounter() throws Exception {
        tapShowsTheCounter(b_zzzzzzzzz_days_counter_en.class, Locale.US);
    }

    // 4. Edit or delete: a long press opens _bearbeiten on the pressed counter only.

    private void longPressEditsAndDeletesThePressedCounter(Class<? extends Activity> screen, Locale locale, Class<? extends Activity> editScreen) throws Exception {
        TestUtil.putList("days_counter", entry("Urlaub", R.drawable.gruen, inDays(10)), entry("Prüfung", R.drawable.rot, inDays(3)));
        Activity start = openList(screen, locale);

        // Row 1 is again Urlaub, so the edit screen must show its title and end date.
        holdAndLift(TestUtil.row(shown(), 1));
        Activity edit = TestUtil.follow(start);
        // A second queued start here would mean the long press had also fired a click.
        assertNull("the long press also opened the view screen", shadowOf(start).getNextStartedActivity());
        assertEquals(editScreen, edit.getClass());
        EditText titel = edit.findViewById(R.id.editText145);
        assertEquals("Urlaub", titel.getText().toString());
        assertEquals(inDays(10), ((TextView) edit.findViewById(R.id.textView9)).getText().toString());
        titel.setText("Sommerurlaub");
        edit.findViewById(R.id.weiter3).performClick();
        assertTrue(edit.isFinishing());

        RecyclerView rv = shown();
        // The edited counter keeps its place in the list.
        assertEquals(Arrays.asList("Sommerurlaub", "Prüfung"), TestUtil.texts(rv, R.id.titel));
        assertEquals(Arrays.asList("10", "3"), TestUtil.texts(rv, R.id.tage));

        // Row 1 is now Prüfung; the long press opens the edit screen, whose button16 deletes that
        // counter.
        holdAndLift(TestUtil.row(rv, 1));
        Activity delete = TestUtil.follow(start);
        delete.findViewById(R.id.button16).performClick();
        assertTrue(delete.isFinishing());
        assertEquals(Arrays.asList("Sommerurlaub"), TestUtil.texts(shown(), R.id.titel));
    }

    @Test
    public void germanLongPressEditsAndDeletesThePressedCounter() throws Exception {
        longPressEditsAndDeletesThePressedCounter(zzzzzzzzz_days_counter.class, Locale.GERMANY, zzzzzzzzz_days_counter_bearbeiten.class);
    }

    @Test
    public void englishLongPressEditsAndDeletesThePressedCounter() throws Exception {
        longPressEditsAndDeletesThePressedCounter(b_zzzzzzzzz_days_counter_en.class, Locale.US, b_zzzzzzzzz_days_counter_bearbeiten_en.class);
    }
}
