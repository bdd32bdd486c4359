/*
 * Checks that data one screen writes through TestUtil.prefs is read by another. A counter named on
 * the counter add screen appears in the counter list once that list resumes. The counter screen's
 * home button sets "home" to 1, MainActivity removes the key when it resumes, and a counter screen
 * opened afterwards is not finishing.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What one screen stores, the next one reads: all screens share one preferences file. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesFileTest {

    @Test
    public void aCounterAddedOnItsAddScreenShowsInTheList() {
        ActivityController<zzzzzzzz_counter> list = Robolectric.buildActivity(zzzzzzzz_counter.class).setup();
        // The add button on the list starts the add screen, and weiter3 stores the name and
        // finishes it.
        list.get().findViewById(R.id.add).performClick();
        Activity add = TestUtil.follow(list.get());
        ((EditText) add.findViewById(R.id.editText14)).setText("Liegestütze");
        add.findViewById(R.id.weiter3).performClick();
        assertTrue(add.isFinishing());

        // The list only shows the new counter after it resumes.
        list.pause().resume();
        RecyclerView rv = list.get().findViewById(R.id.eintraegeRV);
        assertEquals(Arrays.asList("Liegestütze"), TestUtil.texts(rv, R.id.titel));
    }

    @Test
    public void theHomeFlagSetOnAFeatureScreenIsClearedByTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        zzzzzzzz_counter counter = TestUtil.open(zzzzzzzz_counter.class);
        counter.findViewById(R.id.home).performClick();
        assertTrue(counter.isFinishing());
        assertEquals(1, TestUtil.prefs().getInt("home", 0));

        // The main screen resumes only after the counter screen set the flag, and resuming is what
        // removes it.
        main.pause().resume();
        assertFalse(TestUtil.prefs().contains("home"));
        assertFalse(TestUtil.open(zzzzzzzz_counter.class).isFinishing());
    }
}
