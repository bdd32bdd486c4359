/*
 * Drives the German and English shopping lists, which keep items as text, SEP and colour drawable
 * id under "einkaufsliste_kaufen" (to buy) and "einkaufsliste_besorgt" (bought). Each list shows
 * its stored items newest first. A tap starts a screen that moves the item to the other list and
 * finishes at once. A long press in either list opens the same edit screen, where weiter2 saves
 * and button17 deletes. Most tests seed the store with TestUtil.putList, open a list, act, then
 * pause and resume it to compare the rows with the store. startNext keeps the controller of a
 * screen started by another so it can be resumed later.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Shopping list: add, move between the to-buy and bought lists, edit and delete, German and English. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

    /**
     * Joins an item's text and colour id. It must match the screens' separator for the seeded and
     * expected strings to line up.
     */
    private static final String SEP = "~a#ü#ü#y~";

    @Before
    public void noMusic() {
        MediaPlayerRegistry.mList.clear();
    }

    // --- 1 and 2: add, newest first; an empty text is refused ---

    @Test
    public void germanAddShowsTheNewItemFirstAndRefusesAnEmptyText() throws Exception {
        add(zzzzzzz_einkaufsliste.class, "Bitte gebe die Information ein");
    }

    @Test
    public void englishAddShowsTheNewItemFirstAndRefusesAnEmptyText() throws Exception {
        add(b_zzzzzzz_einkaufsliste_en.class, "Please enter all informations!");
    }

    private void add(Class<? extends Activity> screen, String refused) throws Exception {
        // One existing item, so the test can check that the new one lands above it.
        TestUtil.putList("einkaufsliste_kaufen", "Brot" + SEP + R.drawable.blau);
        ActivityController<? extends Activity> list = Robolectric.buildActivity(screen).setup();
        list.get().findViewById(R.id.button13).performClick();
        Activity add = TestUtil.follow(list.get());

        // Saving with the text empty shows the refusal toast and keeps the add screen open.
        add.findViewById(R.id.weiter2).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.editText13)).setText("Milch");
        ((View) add.findViewById(R.id.rl3).getParent()).performClick();
        add.findViewById(R.id.weiter2).performClick();
        assertTrue(add.isFinishing());

        list.pause().resume();
        RecyclerView rv = list.get().findViewById(R.id.rubrikenRV);
        assertEquals(Arrays.asList("Milch", "Brot"), TestUtil.texts(rv, R.id.titel));
        ImageView colour = TestUtil.row(rv, 0).findViewById(R.id.thumbnail);
        assertEquals(R.drawable.rot, shadowOf(colour.getDrawable()).getCreatedFromResId());
    }

    // --- 3: a tap moves an item to the bought list and back ---

    @Test
    public void germanTapMovesAnItemToBoughtAndBack() throws Exception {
        buy(zzzzzzz_einkaufsliste.class);
    }

    @Test
    public void englishTapMovesAnItemToBoughtAndBack() throws Exception {
        buy(b_zzzzzzz_einkaufsliste_en.class);
    }

    private void buy(Class<? extends Activity> screen) throws Exception {
        // Stored Brot, Milch, Eier and shown Eier, Milch, Brot, so row 1 is Milch.
        TestUtil.putList("einkaufsliste_kaufen", "Brot" + SEP + R.drawable.blau, "Milch" + SEP + R.drawable.rot, "Eier" + SEP + R.drawable.gelb);
        ActivityController<? extends Activity> list = Robolectric.buildActivity(screen).setup();
        RecyclerView rv = list.get().findViewById(R.id.rubrikenRV);
        assertEquals(Arrays.asList("Eier", "Milch", "Brot"), TestUtil.texts(rv, R.id.titel));

        // The started screen is already finishing when followed. After resume, Milch has left the
        // to-buy list.
        TestUtil.row(rv, 1).performClick();
        assertTrue(TestUtil.follow(list.get()).isFinishing());
        list.pause().resume();
        rv = list.get().findViewById(R.id.rubrikenRV);
        assertEquals(Arrays.asList("Eier", "Brot"), TestUtil.texts(rv, R.id.titel));

        // besorgt finishes this list. startNext builds the bought list from the started intent, so
        // its controller can be paused and resumed.
        list.get().findViewById(R.id.besorgt).performClick();
        assertTrue(list.get().isFinishing());
        ActivityController<? extends Activity> bought = startNext(list.get());
        RecyclerView brv = bought.get().findViewById(R.id.rubrikenRV);
        assertEquals(Arrays.asList("Milch"), TestUtil.texts(brv, R.id.titel));

        // Tapping Milch in the bought list moves it back, leaving the bought list empty after
        // resume.
        TestUtil.row(brv, 0).performClick();
        assertTrue(TestUtil.follow(bought.get()).isFinishing());
        bought.pause().resume();
        assertEquals(0, TestUtil.rows((RecyclerView) bought.get().findViewById(R.id.rubrikenRV)));

        bought.get().findViewById(R.id.kaufen).performClick();
        Activity back = TestUtil.follow(bought.get());
        // Milch now shows first, ahead of the seeded items, because it came back last.
        assertEquals(Arrays.asList("Milch", "Eier", "Brot"), TestUtil.texts((RecyclerView) back.findViewById(R.id.rubrikenRV), R.id.titel));
    }

    // --- 4: a long press edits (to-buy list) or deletes (bought list), and moves nothing ---

    @Test
    public void germanLongPressEditsAndDeletes() throws Exception {
        editAndDelete(zzzzzzz_einkaufsliste.class, zzzzzzz_einkaufsliste_besorgt.class, zzzzzzz_einkaufsliste_bearbeitung.class);
    }

    @Test
    public void englishLongPressEditsAndDeletes() throws Exception {
        editAndDelete(b_zzzzzzz_einkaufsliste_en.class, b_zzzzzzz_einkaufsliste_besorgt_en.class, b_zzzzzzz_einkaufsliste_bearbeitung_en.class);
    }

    private void editAndDelete(Class<? extends Activity> screen, Class<? extends Activity> boughtScreen,
                               Class<? extends Activity> editScreen) throws Exception {
        // Both lists are seeded. Row 1 of the to-buy list shows Brot, and row 0 of the bought list
        // shows Reis.
        TestUtil.putList("einkaufsliste_kaufen", "Brot" + SEP + R.drawable.blau, "Milch" + SEP + R.drawable.rot);
        TestUtil.putList("einkaufsliste_besorgt", "Salz" + SEP + R.drawable.grau, "Reis" + SEP + R.drawable.weiss);

        ActivityController<? extends Activity> list = Robolectric.buildActivity(screen).setup();
        RecyclerView rv = list.get().findViewById(R.id.rubrikenRV);
        assertTrue(TestUtil.row(rv, 1).performLongClick());
        Activity edit = TestUtil.follow(list.get());
        assertEquals(editScreen, edit.getClass());
        // No second activity was started, so the long press did not also count as a tap that moves
        // the item.
        assertNull(shadowOf(list.get()).getNextStartedActivity());
        EditText text = edit.findViewById(R.id.editText13);
        assertEquals("Brot", text.getText().toString());
        text.setText("Vollkornbrot");
        edit.findViewById(R.id.weiter2).performClick();
        assertTrue(edit.isFinishing());
        // The edit replaces the text in place in the store, keeping the item's position and its
        // blue colour.
        assertEquals(Arrays.asList("Vollkornbrot" + SEP + R.drawable.blau, "Milch" + SEP + R.drawable.rot), TestUtil.list("einkaufsliste_kaufen"));
        list.pause().resume();
        assertEquals(Arrays.asList("Milch", "Vollkornbrot"), TestUtil.texts((RecyclerView) list.get().findViewById(R.id.rubrikenRV), R.id.titel));

        ActivityController<? extends Activity> bought = Robolectric.buildActivity(boughtScreen).setup();
        RecyclerView brv = bought.get().findViewById(R.id.rubrikenRV);
        assertTrue(TestUtil.row(brv, 0).performLongClick());
        Activity delete = TestUtil.follow(bought.get());
        // The bought list opens the same edit screen class as the to-buy list.
        assertEquals(editScreen, delete.getClass());
        assertNull(shadowOf(bought.get()).getNextStartedActivity());
        assertEquals("Reis", ((EditText) delete.findViewById(R.id.editText13)).getText().toString());
        // button17 deletes the item, leaving only Salz in the bought list.
        delete.findViewById(R.id.button17).performClick();
        assertTrue(delete.isFinishing());
        bought.pause().resume();
        assertEquals(Arrays.asList("Salz"), TestUtil.texts((RecyclerView) bought.get().findViewById(R.id.rubrikenRV), R.id.titel));
    }

    /** Like TestUtil.follow, but keeps the controller so the screen can be resumed later. */
    @SuppressWarnings("unchecked")
    @Test
    public void englishEditShowsSaveAgainAfterAColourIsPicked() throws Exception {
        // On the English edit screen, button22 hides the save button (weiter2), and picking a
        // colour through the parent of rl3_3 shows it again.
        TestUtil.putList("einkaufsliste_kaufen", "Brot" + SEP + R.drawable.blau);
        Activity list = Robolectric.buildActivity(b_zzzzzzz_einkaufsliste_en.class).setup().get();
        assertTrue(TestUtil.row((RecyclerView) list.findViewById(R.id.rubrikenRV), 0).performLongClick());
        Activity edit = TestUtil.follow(list);
        edit.findViewById(R.id.button22).performClick();
        assertEquals(View.GONE, edit.findViewById(R.id.weiter2).getVisibility());
        ((View) edit.findViewById(R.id.rl3_3).getParent()).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.weiter2).getVisibility());
    }

    /**
     * Starts the activity named by from's next started intent, passing that intent, and runs
     * TestUtil.idle. The controller is returned so the new screen can later be paused and resumed.
     */
    private static ActivityController<? extends Activity> startNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        TestUtil.idle();
        return c;
    }
}
