/*
 * Checks the start screen a_start under Robolectric. Once the main looper is advanced, the screen
 * finishes and starts MainActivity under a German default locale, or b_MainActivity_en under a US
 * one. If the screen is destroyed first, it starts nothing. A last case pins literal drawable
 * numbers to the generated R.drawable ids.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Captured at construction so restoreLocale can put the JVM-wide default back after each test;
     * start changes it globally, so later tests in the same JVM would otherwise run in that
     * locale.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    /**
     * The locale is set before building so a_start sees it during setup. The method then runs
     * main-looper work due within 1600 ms and requires the screen to be finishing. If nothing was
     * started, opened is null and the logging line fails the test.
     */
    private Intent start(Locale locale) {
        Locale.setDefault(locale);
        ActivityController<a_start> c = Robolectric.buildActivity(a_start.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(c.get().isFinishing());
        Intent opened = shadowOf(c.get()).getNextStartedActivity();
        System.out.println("a_start in " + locale + " opened " + opened.getComponent().getShortClassName());
        return opened;
    }

    @Test
    public void germanLocaleOpensTheGermanMainScreen() {
        assertEquals(MainActivity.class.getName(), start(Locale.GERMANY).getComponent().getClassName());
    }

    @Test
    public void otherLocalesOpenTheEnglishMainScreen() {
        assertEquals(b_MainActivity_en.class.getName(), start(Locale.US).getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashEarlyOpensNoMainScreen() {
        ActivityController<a_start> c = Robolectric.buildActivity(a_start.class).setup();
        // The screen is torn down before the looper runs its delayed work, and the assertion below
        // requires that no screen was started afterwards.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void storedDrawableNumbersLoadTheirDrawables() {
        // Each pair holds a literal resource number and the R.drawable constant it must equal, so
        // the test fails if resource numbering shifts; each number must also load as a
        // BitmapDrawable.
        int[][] pinned = {{2131165287, R.drawable.ic_star_border_black_24dp}, {2131165352, R.drawable.rot},
                {2131165388, R.drawable.stdplan}, {2131165389, R.drawable.stdplan2}, {2131165589, R.drawable.b1}};
        for (int[] p : pinned) {
            assertEquals(p[1], p[0]);
            assertTrue(ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), p[0]) instanceof BitmapDrawable);
        }
    }
}
