/*
 * Tests the focus timer screens of both languages by typing hours, minutes and seconds, pressing
 * timerStart and advancing the main looper clock. The tests check the countdown text, the progress
 * bar, the finished and given-up states, and the text shown on coming back while the timer runs.
 * countDown is the shared start for the display and give-up tests, and each test opens a fresh
 * screen.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FocusTimerTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Starts a countdown of 1 h 5 min 31 s and lets half a second pass. */
    private static Activity countDown(Class<? extends Activity> screen) {
        Activity timer = TestUtil.open(screen);
        type(timer, R.id.stunden, "1");
        type(timer, R.id.minuten, "5");
        type(timer, R.id.sekunden, "31");
        timer.findViewById(R.id.timerStart).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Once started, the anzeige group replaces the timestart2 input group.
        assertEquals(View.VISIBLE, timer.findViewById(R.id.anzeige).getVisibility());
        assertEquals(View.GONE, timer.findViewById(R.id.timestart2).getVisibility());
        ProgressBar bar = timer.findViewById(R.id.progressBarTimer);
        // 1 h 5 min 31 s is 3600 + 300 + 31 = 3931 s, so the maximum is 3 931 000 ms; 500 ms later
        // the progress must lie strictly between 3 929 000 and that maximum, so the bar tracks the
        // time remaining.
        assertEquals(3931000, bar.getMax());
        assertTrue(bar.getProgress() > 3929000 && bar.getProgress() < 3931000);
        return timer;
    }

    @Test
    public void theCountdownShowsHoursMinutesAndSecondsLeft() {
        // 3931 s minus 0.5 s leaves 3930.5 s; the display drops the fraction and shows 1:05:30.
        assertEquals("1:05:30", text(countDown(zzzzz_handyless_timer.class), R.id.countDown));
    }

    @Test
    public void theEnglishCountdownShowsHoursMinutesAndSecondsLeft() {
        assertEquals("1:05:30", text(countDown(b_zzzzz_handyless_timer_en.class), R.id.countDown));
    }

    /** Starts a countdown of 600 h, more milliseconds than an int holds. */
    private static void sixHundredHoursFillTheBar(Class<? extends Activity> screen) {
        Activity timer = TestUtil.open(screen);
        // 600 h is 2 160 000 000 ms, above Integer.MAX_VALUE of 2 147 483 647.
        type(timer, R.id.stunden, "600");
        timer.findViewById(R.id.timerStart).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // Hours are not wrapped at 24: after 20 ms the display reads 599:59:59.
        assertEquals("599:59:59", text(timer, R.id.countDown));
        ProgressBar bar = timer.findViewById(R.id.progressBarTimer);
        // Holds only when the bar's maximum stays positive, and a raw millisecond count of this
        // size cast to int would turn negative.
        assertTrue(bar.getMax() > 0 && bar.getProgress() > bar.getMax() / 2);
    }

    @Test
    public void sixHundredHoursFillTheBar() {
        sixHundredHoursFillTheBar(zzzzz_handyless_timer.class);
    }

    @Test
    public void sixHundredHoursFillTheEnglishBar() {
        sixHundredHoursFillTheBar(b_zzzzz_handyless_timer_en.class);
    }

    @Test
    public void emptyFieldsCountAsZeroAndMinutesAboveFiftyNineBecomeFiftyNine() {
        Activity timer = TestUtil.open(zzzzz_handyless_timer.class);
        // Typing 75 is corrected to 59 as soon as the text changes, before start is pressed.
        type(timer, R.id.minuten, "75");
        assertEquals("59", text(timer, R.id.minuten));
        timer.findViewById(R.id.timerStart).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Hours and seconds were left empty and count as 0, so 59:00 minus 0.5 s shows 58:59 with
        // no hour part.
        assertEquals("58:59", text(timer, R.id.countDown));
    }

    private static void finishes(Class<? extends Activity> screen, String success, String back) {
        Activity timer = TestUtil.open(screen);
        type(timer, R.id.sekunden, "3");
        timer.findViewById(R.id.timerStart).performClick();
        // Four seconds is enough to run past the end of the 3 s countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(success, text(timer, R.id.countDown));
        // At the end, button15 carries the language's back label.
        assertEquals(back, text(timer, R.id.button15));
        assertEquals(0, ((ProgressBar) timer.findViewById(R.id.progressBarTimer)).getProgress());
    }

    @Test
    public void atTheEndTheScreenSaysItWasDone() {
        finishes(zzzzz_handyless_timer.class, "Du hast es geschafft\n☺", "zurück");
        finishes(b_zzzzz_handyless_timer_en.class, "You did it\n☺", "back");
    }

    private static void givesUp(Class<? extends Activity> screen) {
        Activity timer = countDown(screen);
        // button15 gives up while the countdown runs.
        timer.findViewById(R.id.button15).performClick();
        assertEquals(View.VISIBLE, timer.findViewById(R.id.timestart2).getVisibility());
        assertEquals(View.GONE, timer.findViewById(R.id.anzeige).getVisibility());
        assertEquals("", text(timer, R.id.stunden));
        String shown = text(timer, R.id.countDown);
        // The text must still be the same two seconds later, which shows that the countdown has
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, text(timer, R.id.countDown));
    }

    @Test
    public void givingUpStopsTheCountdownAndReturnsToTheInput() {
        givesUp(zzzzz_handyless_timer.class);
    }

    @Test
    public void givingUpStopsTheEnglishCountdown() {
        givesUp(b_zzzzz_handyless_timer_en.class);
    }

    private static void encourages(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
        ((EditText) c.get().findViewById(R.id.minuten)).setText("10");
        c.get().findViewById(R.id.timerStart).performClick();
        // Leaves and returns to the same instance while the 10-minute countdown runs, through the
        // full pause, stop, restart, start and resume cycle.
        c.pause().stop().restart().start().resume();
        TextView schade = c.get().findViewById(R.id.schadeText);
        assertEquals(View.VISIBLE, schade.getVisibility());
        assertTrue(schade.getText().length() > 0);
    }

    @Test
    public void comingBackWhileItRunsShowsAnEncouragingText() {
        encourages(zzzzz_handyless_timer.class);
    }

    @Test
    public void comingBackToTheEnglishTimerShowsAnEncouragingText() {
        encourages(b_zzzzz_handyless_timer_en.class);
    }
}
