/*
 * Drives the German and English notes screens under Robolectric against one stored list,
 * "notizen", in which each entry joins title, text, colour drawable id and date with S. setUp
 * seeds two notes before every test. Most scenarios live in a private helper that takes the list
 * screen class, and often the follow-up screen class, from a German and an English test. Each
 * helper opens the list, picks up the started screen with TestUtil.follow and acts on it. It then
 * compares the stored strings and, after pausing and resuming the list, the shown rows. The store
 * keeps oldest first and the list shows newest first, so store and view assertions expect reversed
 * orders.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Notes, German and English: list newest first, add, edit and delete from the list screen. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Written between each pair of fields of a stored note. Expected entries are built by joining
     * with it, so assertions only pass if the screens join fields the same way.
     */
    private static final String S = "~a#ü#ü#y~";
    /**
     * Stored as title, text, colour drawable id, date. EINKAUF carries the earlier date and is
     * seeded first.
     */
    private static final String EINKAUF = "Einkauf" + S + "Milch" + S + R.drawable.blau + S + "01.02.2024";
    private static final String ARZT = "Arzt" + S + "Dienstag" + S + R.drawable.rot + S + "03.02.2024";

    @Before
    public void setUp() throws IOException {
        // The shared registry list is emptied so players left by an earlier test do not carry into
        // this one.
        MediaPlayerRegistry.mList.clear();
        // Seeded in the order EINKAUF, ARZT. The list screen shows them reversed, with ARZT in row
        // 0.
        TestUtil.putList("notizen", EINKAUF, ARZT);
    }

    private static RecyclerView rv(ActivityController<? extends Activity> list) {
        return list.get().findViewById(R.id.recyclerViewNotizen1);
    }

    /**
     * Reads back the drawable resource id the row's colour image was created from, so it can be
     * compared directly with R.drawable ids.
     */
    private static int colour(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.farbe)).getDrawable()).getCreatedFromResId();
    }

    /** Presses back and holds it a moment, so a repeated key-down follows the first. */
    private static void back(Activity screen) {
        // The first key-down alone must already finish the screen, as the next line checks.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        // The last argument is a repeat count of 1, so this second key-down reaches a screen that
        // is already finishing, as when the key is held.
        screen.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
    }

    /**
     * Row 0 must be ARZT (03.02.2024, red) and row 1 EINKAUF (01.02.2024, blue), the reverse of
     * the stored order.
     */
    private void listShowsNotesNewestFirst(Class<? extends Activity> screen) {
        RecyclerView rv = rv(Robolectric.buildActivity(screen).setup());
        assertEquals(Arrays.asList("Arzt", "Einkauf"), TestUtil.texts(rv, R.id.titel));
        assertEquals(Arrays.asList("03.02.2024", "01.02.2024"), TestUtil.texts(rv, R.id.datum));
        assertEquals(R.drawable.rot, colour(TestUtil.row(rv, 0)));
        assertEquals(R.drawable.blau, colour(TestUtil.row(rv, 1)));
    }

    @Test
    public void germanListShowsNotesNewestFirst() {
        listShowsNotesNewestFirst(zzzz_notizen.class);
    }

    @Test
    public void englishListShowsNotesNewestFirst() {
        listShowsNotesNewestFirst(b_zzzz_notizen_en.class);
    }

    /**
     * Taps the list's add button, expects addScreen, types title and text, taps iv then gruen, and
     * leaves with back, which saves.
     */
    private void addSavesOnBack(Class<? extends Activity> screen, Class<? extends Activity> addScreen) throws IOException {
        ActivityController<? extends Activity> list = Robolectric.buildActivity(screen).setup();
        list.get().findViewById(R.id.button).performClick();
        Activity add = TestUtil.follow(list.get());
        assertEquals(addScreen, add.getClass());
        ((EditText) add.findViewById(R.id.editText10)).setText("Urlaub");
        ((EditText) add.findViewById(R.id.notiz)).setText("Koffer packen");
        add.findViewById(R.id.iv).performClick();
        add.findViewById(R.id.gruen).performClick();
        back(add);

        // Formatted at run time in dd.MM.yyyy with the default locale, because a new note is
        // stored with the current date rather than a typed one.
        String today = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
        // The new note is appended after the two seeded entries, carrying the green drawable id.
        assertEquals(Arrays.asList(EINKAUF, ARZT, "Urlaub" + S + "Koffer packen" + S + R.drawable.gruen + S + today),
                TestUtil.list("notizen"));
        // Pausing and resuming makes the list show the store again, now with the new note at the
        // top.
        list.pause().resume();
        assertEquals(Arrays.asList("Urlaub", "Arzt", "Einkauf"), TestUtil.texts(rv(list), R.id.titel));
        assertEquals(R.drawable.gruen, colour(TestUtil.row(rv(list), 0)));
    }

    @Test
    public void germanAddSavesTheNoteOnBack() throws IOException {
        addSavesOnBack(zzzz_notizen.class, zzzz_notizen_hinzufuegen.class);
    }

    @Test
    public void englishAddSavesTheNoteOnBack() throws IOException {
        addSavesOnBack(b_zzzz_notizen_en.class, b_zzzz_notizen_hinzufuegen_en.class);
    }

    /**
     * Row 1 shows EINKAUF, the older note, because the display is reversed. The edit screen must
     * open prefilled with its title and text.
     */
    private void tapEditsThatNote(Class<? extends Activity> screen, Class<? extends Activity> editScreen) throws IOException {
        ActivityController<? extends Activity> list = Robolectric.buildActivity(screen).setup();
        TestUtil.row(rv(list), 1).performClick();
        Activity edit = TestUtil.follow(list.get());
        assertEquals(editScreen, edit.getClass());
        EditText titel = edit.findViewById(R.id.editText10);
        assertEquals("Einkauf", titel.getText().toString());
        assertEquals("Milch", ((EditText) edit.findViewById(R.id.notiz)).getText().toString());
        titel.setText("Einkauf Markt");
        back(edit);

        // The edited note keeps its colour and date and moves to the end of the stored list.
        assertEquals(Arrays.asList(ARZT, "Einkauf Markt" + S + "Milch" + S + R.drawable.blau + S + "01.02.2024"),
                TestUtil.list("notizen"));
        list.pause().resume();
        assertEquals(Arrays.asList("Einkauf Markt", "Arzt"), TestUtil.texts(rv(list), R.id.titel));
    }

    @Test
    public void germanTapEditsThatNote() throws IOException {
        tapEditsThatNote(zzzz_notizen.class, zzzz_notizen_bearbeitung.class);
    }

    @Test
    public void englishTapEditsThatNote() throws IOException {
        tapEditsThatNote(b_zzzz_notizen_en.class, b_zzzz_notizen_bearbeitung_en.class);
    }

    /**
     * Runs for both languages in one test. Each round removes the "home" flag and reseeds the
     * list, because the previous round's home tap and edit changed both.
     */
    @Test
    public void homeFromTheEditScreenKeepsTheEdit() throws IOException {
        for (Class<? extends Activity> screen : Arrays.asList(zzzz_notizen.class, b_zzzz_notizen_en.class)) {
            TestUtil.prefs().edit().remove("home").apply();
            TestUtil.putList("notizen", EINKAUF, ARZT);
            ActivityController<? extends Activity> list = Robolectric.buildActivity(screen).setup();
            TestUtil.row(rv(list), 1).performClick();
            Activity edit = TestUtil.follow(list.get());
            ((EditText) edit.findViewById(R.id.notiz)).setText("Milch und Brot");
            // The home button finishes the edit screen and, like back, stores the changed text,
            // with colour and date kept.
            edit.findViewById(R.id.home).performClick();
            assertTrue(edit.isFinishing());
            assertEquals(Arrays.asList(ARZT, "Einkauf" + S + "Milch und Brot" + S + R.drawable.blau + S + "01.02.2024"),
                    TestUtil.list("notizen"));
        }
    }

    /**
     * A long press on row 1 (EINKAUF) must open deleteScreen, a confirmation, and nothing else.
     */
    private void longPressAsksThenDeletesThatNote(Class<? extends Activity> screen, Class<? extends Activity> deleteScreen)
            throws IOException {
        ActivityController<? extends Activity> list = Robolectric.buildActivity(screen).setup();
        TestUtil.longPress(TestUtil.row(rv(list), 1));
        Activity ask = TestUtil.follow(list.get());
        assertEquals(deleteScreen, ask.getClass());
        // The long press opens only the question, not the edit screen as well.
        assertNull(shadowOf(list.get()).getNextStartedActivity());
        // "nein" closes the question and leaves both stored entries untouched.
        ask.findViewById(R.id.nein).performClick();
        assertTrue(ask.isFinishing());
        assertEquals(Arrays.asList(EINKAUF, ARZT), TestUtil.list("notizen"));

        // Second long press on the same row. This time "ja" removes EINKAUF, so the store and,
        // after resume, the list hold only ARZT.
        TestUtil.longPress(TestUtil.row(rv(list), 1));
        ask = TestUtil.follow(list.get());
        ask.findViewById(R.id.ja).performClick();
        assertTrue(ask.isFinishing());
        assertEquals(Arrays.asList(ARZT), TestUtil.list("notizen"));
        list.pause().resume();
        assertEquals(Arrays.asList("Arzt"), TestUtil.texts(rv(list), R.id.titel));
    }

    @Test
    public void germanLongPressAsksThenDeletesThatNote() throws IOException {
        longPressAsksThenDeletesThatNote(zzzz_notizen.class, zzzz_notizen_loeschen.class);
    }

    @Test
    public void englishLongPressAsksThenDeletesThatNote() throws IOException {
        longPressAsksThenDeletesThatNote(b_zzzz_notizen_en.class, b_zzzz_notizen_loeschen_en.class);
    }
}
