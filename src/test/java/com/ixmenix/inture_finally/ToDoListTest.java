/*
 * Tests the to-do list screens in both languages against the list stored under "to_do_liste". Each
 * entry is a title, "###" and a state picture id: rot for open, gruen for done. setUp stores two
 * entries before every test. Each case opens the list screen, acts through screens it starts
 * (followed with TestUtil.follow), and checks the stored list. After pause and resume it also
 * checks the titles and state pictures shown.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** To-do list, German and English: list, add, mark done / open, delete from the list screen. */
@RunWith(RobolectricTestRunner.class)
public class ToDoListTest {

    /**
     * The suffixes a title carries in storage for an open and a done entry.
     */
    private static final String OFFEN = "###" + R.drawable.rot;
    private static final String ERLEDIGT = "###" + R.drawable.gruen;

    @Before
    public void setUp() throws IOException {
        MediaPlayerRegistry.mList.clear();
        // " Einkaufen" is stored with a leading space, but the assertions expect the screen to
        // show "Einkaufen", so display must drop the space.
        TestUtil.putList("to_do_liste", " Einkaufen" + OFFEN, "Sport" + ERLEDIGT);
    }

    private static RecyclerView rv(ActivityController<? extends Activity> list) {
        return list.get().findViewById(R.id.rv);
    }

    private static List<Integer> states(RecyclerView rv) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < TestUtil.rows(rv); i++) {
            ImageView state = TestUtil.row(rv, i).findViewById(R.id.thumbnail);
            // Each row's state is read as the resource id its thumbnail drawable was created from.
            out.add(shadowOf(state.getDrawable()).getCreatedFromResId());
        }
        return out;
    }

    private void listShowsTitlesAndStates(Class<? extends Activity> screen) {
        RecyclerView rv = rv(Robolectric.buildActivity(screen).setup());
        assertEquals(Arrays.asList("Einkaufen", "Sport"), TestUtil.texts(rv, R.id.titel));
        assertEquals(Arrays.asList(R.drawable.rot, R.drawable.gruen), states(rv));
    }

    @Test
    public void germanListShowsTitlesAndStates() {
        listShowsTitlesAndStates(zz_to_do_liste.class);
    }

    @Test
    public void englishListShowsTitlesAndStates() {
        listShowsTitlesAndStates(b_zz_to_do_liste_en.class);
    }

    /** The title is typed with a comma: the list, split on commas, must still open. */
    private void addAppendsAnOpenEntry(Class<? extends Activity> screen, Class<? extends Activity> addScreen) throws IOException {
        ActivityController<? extends Activity> list = Robolectric.buildActivity(screen).setup();
        list.get().findViewById(R.id.plus).performClick();
        Activity add = TestUtil.follow(list.get());
        assertEquals(addScreen, add.getClass());
        ((EditText) add.findViewById(R.id.editText4)).setText("Milch, Brot");
        add.findViewById(R.id.weiter).performClick();
        assertTrue(add.isFinishing());

        assertEquals(Arrays.asList(" Einkaufen" + OFFEN, "Sport" + ERLEDIGT, "Milch Brot###2131165352"),
                TestUtil.list("to_do_liste"));
        // Pausing and resuming makes the list screen show the stored change before its rows are
        // read.
        list.pause().resume();
        assertEquals(Arrays.asList("Einkaufen", "Sport", "Milch Brot"), TestUtil.texts(rv(list), R.id.titel));
        assertEquals(Arrays.asList(R.drawable.rot, R.drawable.gruen, R.drawable.rot), states(rv(list)));
    }

    @Test
    public void germanAddAppendsAnOpenEntry() throws IOException {
        addAppendsAnOpenEntry(zz_to_do_liste.class, zz_to_do_liste_hinzufuegen.class);
    }

    @Test
    public void englishAddAppendsAnOpenEntry() throws IOException {
        addAppendsAnOpenEntry(b_zz_to_do_liste_en.class, b_zz_to_do_liste_hinzufuegen_en.class);
    }

    private void tapFlipsThatEntry(Class<? extends Activity> screen) throws IOException {
        ActivityController<? extends Activity> list = Robolectric.buildActivity(screen).setup();
        TestUtil.row(rv(list), 0).performClick();
        Activity flip = TestUtil.follow(list.get());
        // The flip screen is one class for both languages and has finished right after starting.
        // Tapping row 0 must move " Einkaufen" from rot to gruen while Sport stays done.
        assertEquals(zz_to_do_liste_gruen_oder_rot.class, flip.getClass());
        assertTrue(flip.isFinishing());
        assertEquals(Arrays.asList(" Einkaufen" + ERLEDIGT, "Sport" + ERLEDIGT), TestUtil.list("to_do_liste"));
        list.pause().resume();
        assertEquals(Arrays.asList(R.drawable.gruen, R.drawable.gruen), states(rv(list)));

        // A second tap on the same entry must flip it back to open, so the screen toggles rather
        // than only marking an entry done.
        TestUtil.row(rv(list), 0).performClick();
        TestUtil.follow(list.get());
        list.pause().resume();
        assertEquals(Arrays.asList(R.drawable.rot, R.drawable.gruen), states(rv(list)));
        assertEquals(Arrays.asList("Einkaufen", "Sport"), TestUtil.texts(rv(list), R.id.titel));
    }

    @Test
    public void germanTapMarksTheEntryDoneAndOpenAgain() throws IOException {
        tapFlipsThatEntry(zz_to_do_liste.class);
    }

    @Test
    public void englishTapMarksTheEntryDoneAndOpenAgain() throws IOException {
        tapFlipsThatEntry(b_zz_to_do_liste_en.class);
    }

    private void longPressAsksThenDeletesThatEntry(Class<? extends Activity> screen, Class<? extends Activity> deleteScreen)
            throws IOException {
        ActivityController<? extends Activity> list = Robolectric.buildActivity(screen).setup();
        // Row 1 is Sport, the done entry.
        TestUtil.longPress(TestUtil.row(rv(list), 1));
        Activity ask = TestUtil.follow(list.get());
        assertEquals(deleteScreen, ask.getClass());
        // The long press opens only the question; the entry is not flipped as well.
        assertNull(shadowOf(list.get()).getNextStartedActivity());
        // Answering nein finishes the question and leaves both stored entries untouched.
        ask.findViewById(R.id.nein).performClick();
        assertTrue(ask.isFinishing());
        assertEquals(Arrays.asList(" Einkaufen" + OFFEN, "Sport" + ERLEDIGT), TestUtil.list("to_do_liste"));

        TestUtil.longPress(TestUtil.row(rv(list), 1));
        ask = TestUtil.follow(list.get());
        // Answering ja removes only the long-pressed entry, Sport.
        ask.findViewById(R.id.ja).performClick();
        assertTrue(ask.isFinishing());
        assertEquals(Arrays.asList(" Einkaufen" + OFFEN), TestUtil.list("to_do_liste"));
        list.pause().resume();
        assertEquals(Arrays.asList("Einkaufen"), TestUtil.texts(rv(list), R.id.titel));
    }

    @Test
    public void germanLongPressAsksThenDeletesThatEntry() throws IOException {
        longPressAsksThenDeletesThatEntry(zz_to_do_liste.class, zz_to_do_liste_loeschen.class);
    }

    @Test
    public void englishLongPressAsksThenDeletesThatEntry() throws IOException {
        longPressAsksThenDeletesThatEntry(b_zz_to_do_liste_en.class, b_zz_to_do_liste_loeschen_en.class);
    }
}
