/*
 * Drives the timetable screens in both languages. Each case gets a triple of grid, add and delete
 * screen classes and opens the grid into the shared controller field. Cells are checked through
 * the laid-out RecyclerView and through the list stored under "stundenplaner". An edit taps a
 * cell, pauses and stops the grid, opens the add screen the grid started, types three fields and
 * confirms, then restarts the grid with back so it reloads. Long presses reach the delete screen
 * the same way. Cell text comes from the zahl view, and pictures are compared by the drawable
 * resource id Robolectric records.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Timetable: the grid, editing a cell, clearing one cell or all, German and English. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    /**
     * The order is fixed: index 0 is the grid, 1 the add screen and 2 the delete screen. open,
     * twoEdits and longPress read them by index.
     */
    private static final Class<?>[] GERMAN = {zzzzzz_stundenplaner.class, zzzzzz_stundenplaner_hinzufuegen.class, zzzzzz_stundenplaner_loeschen.class};
    private static final Class<?>[] ENGLISH = {b_zzzzzz_stundenplaner_en.class, b_zzzzzz_stundenplaner_hinzufuegen_en.class, b_zzzzzz_stundenplaner_loeschen_en.class};

    /**
     * Controller of the grid opened last. rv, back, edit and longPress all act on it, so open must
     * run first in every case.
     */
    private ActivityController<? extends Activity> grid;

    @Before
    public void noMusic() {
        // The registry is static and outlives a single test, so it is emptied before each one.
        MediaPlayerRegistry.mList.clear();
    }

    // --- 1: the first opening builds and stores the 10 x 6 grid, later openings show what is stored ---

    @Test
    public void germanGridIsBuiltOnceThenReadFromStore() throws Exception {
        buildAndRead(GERMAN);
    }

    @Test
    public void englishGridIsBuiltOnceThenReadFromStore() throws Exception {
        buildAndRead(ENGLISH);
    }

    private void buildAndRead(Class<?>[] screens) throws Exception {
        open(screens);
        List<String> shown = cells();
        List<View> views = cellViews();
        assertEquals(60, shown.size());
        for (int i = 0; i < 60; i++) {
            // The grid is 10 rows of 6 cells in row order, so cell i is row i/6 + 1, column i%6.
            // Column 0 shows the row number: cell 12 shows "3" on stdplan2. Every other cell is
            // blank on stdplan.
            assertEquals(i % 6 == 0 ? String.valueOf(i / 6 + 1) : "", shown.get(i));
            assertEquals(i % 6 == 0 ? R.drawable.stdplan2 : R.drawable.stdplan, picture(views.get(i)));
        }
        ArrayList<String> stored = TestUtil.list("stundenplaner");
        assertEquals(60, stored.size());
        // Cell 13 (row 3, column 1) is stored with stdplan's id as the last field of the fresh
        // entry.
        assertTrue(stored.get(13).endsWith("" + R.drawable.stdplan));

        // Overwrites cell 13's stored entry with fields joined by the separator, ending in rot's
        // id, then reopens the grid. Seeing Mathe on rot shows the second opening reads the store
        // instead of rebuilding the grid.
        stored.set(13, "B12~a#ü#ü#y~Mathe~a#ü#ü#y~Kr~a#ü#ü#y~" + R.drawable.rot + "~a#ü#ü#y~");
        TestUtil.putList("stundenplaner", stored.toArray(new String[0]));
        open(screens);
        assertEquals("Mathe", cells().get(13));
        assertEquals(R.drawable.rot, picture(13));
    }

    // --- 2: a tap outside column 0 edits that cell; all three fields are required ---

    @Test
    public void germanTwoCellsAreEdited() throws Exception {
        twoEdits(GERMAN, "Bitte gebe in allen Feldern die Informationen ein");
    }

    @Test
    public void englishTwoCellsAreEdited() throws Exception {
        twoEdits(ENGLISH, "Please enter the information in all fields!");
    }

    private void twoEdits(Class<?>[] screens, String refused) throws Exception {
        open(screens);
        // Cell 6 is column 0 of row 2, the row-number cell; tapping it must start no screen.
        TestUtil.row(rv(), 6).performClick();
        assertNull(shadowOf(grid.get()).getNextStartedActivity());

        TestUtil.row(rv(), 7).performClick();
        // The grid is paused and stopped as it would be behind the add screen, so that back can
        // later restart and resume it.
        grid.pause().stop();
        Activity add = TestUtil.follow(grid.get());
        assertEquals(screens[1], add.getClass());
        // With the teacher field empty, confirming must show the language's refusal toast and keep
        // the add screen open.
        type(add, "B12", "Mathe", "");
        add.findViewById(R.id.weiter2).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        type(add, "B12", "Mathe", "Kr");
        ((View) add.findViewById(R.id.rl3).getParent()).performClick();
        // With all three fields filled, confirming finishes the add screen. The click on rl3's
        // parent just before this is followed by a stored entry ending in rot's id. An edit
        // without that click stores blau's id instead (see deleteAll).
        add.findViewById(R.id.weiter2).performClick();
        assertTrue(add.isFinishing());
        back();

        edit(8, "A1", "Chemie", "Lo");
        List<String> shown = cells();
        assertEquals("Mathe", shown.get(7));
        assertEquals("Chemie", shown.get(8));
        assertEquals(R.drawable.rot, picture(7));
        // Stored field order is room, subject, teacher, picture id, each followed by the
        // separator.
        assertEquals("B12~a#ü#ü#y~Mathe~a#ü#ü#y~Kr~a#ü#ü#y~" + R.drawable.rot + "~a#ü#ü#y~", TestUtil.list("stundenplaner").get(7));
    }

    // --- 3: a long press clears one cell (or cancels), and opens nothing else ---

    @Test
    public void germanOneCellIsClearedTheOtherKept() throws Exception {
        clearOne(GERMAN);
    }

    @Test
    public void englishOneCellIsClearedTheOtherKept() throws Exception {
        clearOne(ENGLISH);
    }

    private void clearOne(Class<?>[] screens) throws Exception {
        open(screens);
        edit(7, "B12", "Mathe", "Kr");
        edit(8, "A1", "Chemie", "Lo");

        // Cancelling the delete screen must leave cell 8 as it was.
        Activity delete = longPress(8, screens);
        delete.findViewById(R.id.abbrechen).performClick();
        assertTrue(delete.isFinishing());
        back();
        assertEquals("Chemie", cells().get(8));

        delete = longPress(7, screens);
        // Clearing one entry must turn cell 7 back into a blank stdplan cell while cell 8 keeps
        // its subject.
        delete.findViewById(R.id.eintragLoeschen).performClick();
        assertTrue(delete.isFinishing());
        back();
        assertEquals("", cells().get(7));
        assertEquals(R.drawable.stdplan, picture(7));
        assertEquals("Chemie", cells().get(8));
    }

    // --- 3: "delete all" empties the grid, and an edit made afterwards survives a return ---

    @Test
    public void germanAnEditAfterDeleteAllSurvivesAReturn() throws Exception {
        deleteAll(GERMAN);
    }

    @Test
    public void englishAnEditAfterDeleteAllSurvivesAReturn() throws Exception {
        deleteAll(ENGLISH);
    }

    private void deleteAll(Class<?>[] screens) throws Exception {
        open(screens);
        edit(7, "B12", "Mathe", "Kr");
        Activity delete = longPress(8, screens);
        // allesLoeschen empties the grid. The edit that follows checks that a new entry is both
        // stored and shown after the grid returns.
        delete.findViewById(R.id.allesLoeschen).performClick();
        assertTrue(delete.isFinishing());
        back();
        assertEquals("", cells().get(7));

        edit(9, "C3", "Kunst", "Ma");
        assertEquals("Kunst", cells().get(9));
        // No picture was chosen in this edit, and the stored entry ends in blau's id.
        assertEquals("C3~a#ü#ü#y~Kunst~a#ü#ü#y~Ma~a#ü#ü#y~" + R.drawable.blau + "~a#ü#ü#y~", TestUtil.list("stundenplaner").get(9));
    }

    // --- steps ---

    @SuppressWarnings("unchecked")
    private void open(Class<?>[] screens) {
        // The unchecked cast requires screens[0] to be an Activity class.
        grid = Robolectric.buildActivity((Class<? extends Activity>) screens[0]).setup();
        TestUtil.idle();
    }

    /** The grid comes to the front again after the screen it opened has closed. */
    private void back() {
        // restart then resume runs the grid's restart, start and resume callbacks, where it has to
        // pick up the stored change; idle then runs any posted work.
        grid.restart().resume();
        TestUtil.idle();
    }

    private void edit(int cell, String room, String subject, String teacher) {
        TestUtil.row(rv(), cell).performClick();
        grid.pause().stop();
        Activity add = TestUtil.follow(grid.get());
        type(add, room, subject, teacher);
        add.findViewById(R.id.weiter2).performClick();
        assertTrue(add.isFinishing());
        back();
    }

    private Activity longPress(int cell, Class<?>[] screens) {
        // performLongClick returns true only if a listener consumed the press. The null check
        // below requires that the long press started only the delete screen and not an edit screen
        // too.
        assertTrue(TestUtil.row(rv(), cell).performLongClick());
        grid.pause().stop();
        Activity delete = TestUtil.follow(grid.get());
        assertEquals(screens[2], delete.getClass());
        assertNull(shadowOf(grid.get()).getNextStartedActivity());
        return delete;
    }

    private static void type(Activity add, String room, String subject, String teacher) {
        ((EditText) add.findViewById(R.id.editText12)).setText(room);
        ((EditText) add.findViewById(R.id.editText10)).setText(subject);
        ((EditText) add.findViewById(R.id.editText11)).setText(teacher);
    }

    private RecyclerView rv() {
        return grid.get().findViewById(R.id.recyclerView);
    }

    /** Lays the grid out once and returns every cell's view. */
    private List<View> cellViews() {
        RecyclerView rv = rv();
        // TestUtil.row lays the list out 1080 by 20000 px. The loop relies on that layout having
        // bound a holder for every position; a missing one throws a NullPointerException on
        // itemView.
        TestUtil.row(rv, 0);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < TestUtil.rows(rv); i++) {
            out.add(rv.findViewHolderForAdapterPosition(i).itemView);
        }
        return out;
    }

    private List<String> cells() {
        List<String> out = new ArrayList<>();
        for (View cell : cellViews()) {
            out.add(((TextView) cell.findViewById(R.id.zahl)).getText().toString());
        }
        return out;
    }

    private static int picture(View cell) {
        ImageView image = cell.findViewById(R.id.backround);
        // Robolectric records the resource a drawable was loaded from, so cells are compared by
        // resource id rather than by image content.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private int picture(int cell) {
        return picture(cellViews().get(cell));
    }
}
