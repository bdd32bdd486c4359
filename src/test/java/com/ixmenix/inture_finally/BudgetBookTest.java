/*
 * Drives the budget book screens in German and English through Robolectric, seeding stored entries
 * and checking the lists, totals and progress bars the screens show. Entries are stored under the
 * "finanzen" key as name###amount###date###month strings, and standing orders under
 * "finanzen_dauerauftrag" as name###amount###month. Each scenario helper seeds these with
 * TestUtil.putList, opens a screen, then taps through it with performClick while TestUtil.follow
 * hands back the screen reached. Every public test runs one helper per language, passing the
 * screen class and the currency sign expected after amounts. The setup fixes a German default
 * locale and computes the current month and date, so the stored and expected dates match what the
 * screens write.
 */
package com.ixmenix.inture_finally;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Budget book: overview, month view, adding, standing orders and deleting, German and English. */
@RunWith(RobolectricTestRunner.class)
public class BudgetBookTest {

    /**
     * Default locale captured when the instance is built; it is put back after each test because
     * setup replaces it process-wide.
     */
    private final Locale before = Locale.getDefault();
    /**
     * Current month as MM.yyyy and today as dd.MM.yyyy, matching the month and date fields of
     * stored entries.
     */
    private String month;
    private String today;

    @Before
    public void germanDevice() {
        // The locale is set first so that month and today below are formatted under it.
        Locale.setDefault(Locale.GERMANY);
        // Empties the static MediaPlayerRegistry list so no test sees players left by an earlier
        // one.
        MediaPlayerRegistry.mList.clear();
        month = new SimpleDateFormat("MM.yyyy", Locale.getDefault()).format(new Date());
        today = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    // 1. Overview

    @Test
    public void overviewGerman() throws IOException {
        overview(zzz_haushaltsbuch.class, "€");
    }

    @Test
    public void overviewEnglish() throws IOException {
        overview(b_zzz_haushaltsbuch_en.class, "$");
    }

    private void overview(Class<? extends Activity> screen, String c) throws IOException {
        // Entries are stored oldest first; the leading space on " Lohn" stays in storage and is
        // stripped by names().
        TestUtil.putList("finanzen", " Lohn###1200.5###01.03.2024###03.2024",
                "Brot###-2.25###02.03.2024###03.2024", "Miete###-500###03.03.2024###03.2024");
        Activity list = TestUtil.open(screen);
        RecyclerView rv = rv(list);
        // The list shows stored entries in reverse order, newest first.
        assertEquals(asList("Miete", "Brot", "Lohn"), names(rv));
        assertEquals(asList("03.03.2024", "02.03.2024", "01.03.2024"), TestUtil.texts(rv, R.id.datum));
        assertEquals(asList("-500" + c, "-2.25" + c, "1200.5" + c), TestUtil.texts(rv, R.id.zahl));
        // The total is the sum of all amounts: 1200.5 - 2.25 - 500 = 698.25.
        assertEquals("698.25" + c, text(list, R.id.textViewMonat));
        ProgressBar bar = list.findViewById(R.id.progressBarGruenMonat);
        // The bar's maximum is the income, 1200.5 cut to 1200, and its progress is the total,
        // 698.25 cut to 698.
        assertEquals(1200, bar.getMax());
        assertEquals(698, bar.getProgress());
    }

    // 2. Month view; its total stays the same when the screen comes back

    @Test
    public void monthGerman() throws IOException {
        month(zzz_haushaltsbuch_monat.class, "€");
    }

    @Test
    public void monthEnglish() throws IOException {
        month(b_zzz_haushaltsbuch_monat_en.class, "$");
    }

    private void month(Class<? extends Activity> screen, String c) throws IOException {
        // Two entries fall in the current month and "Alt" lies in 01.2000, so the month view must
        // leave "Alt" out.
        TestUtil.putList("finanzen", " Lohn###50.5###" + today + "###" + month,
                "Alt###99###01.01.2000###01.2000", "Brot###-20.25###" + today + "###" + month);
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(screen).setup();
        Activity m = shown.get();
        // Only current-month entries appear, newest first, with Alt filtered out.
        assertEquals(asList("Brot", "Lohn"), names(rv(m)));
        assertEquals(asList("-20.25" + c, "50.5" + c), TestUtil.texts(rv(m), R.id.zahl));
        // 50.5 - 20.25 = 30.25; the bar then uses 50 as its maximum and 30 as progress.
        assertEquals("30.25" + c, text(m, R.id.textViewMonat));
        ProgressBar bar = m.findViewById(R.id.progressBarGruenMonat);
        assertEquals(50, bar.getMax());
        assertEquals(30, bar.getProgress());

        // Pause and resume make the screen reload; a total still at 30.25 with 2 rows shows the
        // reload replaces the earlier rows instead of adding to them.
        shown.pause().resume(); // back from the settings, say
        assertEquals("30.25" + c, text(m, R.id.textViewMonat));
        assertEquals(2, TestUtil.rows(rv(m)));

        // With only the old entry left in storage, the next resume must empty the list and set the
        // total and bar back to zero.
        TestUtil.putList("finanzen", "Alt###99###01.01.2000###01.2000"); // the voice assistant deleted the month's entries
        shown.pause().resume();
        assertEquals("0" + c, text(m, R.id.textViewMonat));
        assertEquals(0, TestUtil.rows(rv(m)));
        assertEquals(0, bar.getProgress());
    }

    // 3. Adding income and expense with a decimal amount

    @Test
    public void addGerman() {
        add(zzz_haushaltsbuch.class, "€");
    }

    @Test
    public void addEnglish() {
        add(b_zzz_haushaltsbuch_en.class, "$");
    }

    private void add(Class<? extends Activity> overview, String c) {
        Activity list = TestUtil.open(overview);
        // Both a comma decimal "1200,50" and a dot decimal "3.5" are accepted; the flags choose
        // income or expense and no standing order.
        list = add(list, false, false, "Lohn", "1200,50");
        list = add(list, true, false, "Brot", "2,25");
        list = add(list, true, false, "Kaffee", "3.5");
        assertEquals(asList("Kaffee", "Brot", "Lohn"), names(rv(list)));
        // Expenses are stored as negative amounts and shown without trailing zeros.
        assertEquals(asList("-3.5" + c, "-2.25" + c, "1200.5" + c), TestUtil.texts(rv(list), R.id.zahl));
        assertEquals(asList(today, today, today), TestUtil.texts(rv(list), R.id.datum));
        // 1200.5 - 2.25 - 3.5 = 1194.75.
        assertEquals("1194.75" + c, text(list, R.id.textViewMonat));
    }

    // 4. Standing orders: booked now, then by a_start once in each later month

    @Test
    public void standingOrdersGerman() throws IOException {
        standingOrders(zzz_haushaltsbuch.class, "€");
    }

    @Test
    public void standingOrdersEnglish() throws IOException {
        standingOrders(b_zzz_haushaltsbuch_en.class, "$");
    }

    private void standingOrders(Class<? extends Activity> overview, String c) throws IOException {
        Activity list = TestUtil.open(overview);
        // Both are standing orders, and each is also booked at once as an ordinary entry dated
        // today.
        list = add(list, true, true, "Miete", "500,50");
        list = add(list, false, true, "Lohn", "1200,25");
        assertEquals(asList("Lohn", "Miete"), names(rv(list)));

        // Starting a_start in the month the orders were made books nothing more, so two entries
        // remain.
        TestUtil.open(a_start.class);
        assertEquals(2, TestUtil.list("finanzen").size());

        // The orders were made in an earlier month: the next two starts book each of them once.
        ArrayList<String> orders = TestUtil.list("finanzen_dauerauftrag");
        // Moving each order's stored month back to 01.2000 makes the orders due again.
        for (int i = 0; i < orders.size(); i++) {
            orders.set(i, orders.get(i).replace(month, "01.2000"));
        }
        TestUtil.putList("finanzen_dauerauftrag", orders.toArray(new String[0]));
        // Two starts in a row must book each order only once: the first start books the orders and
        // sets their stored month to the current one, so the second start finds nothing due.
        TestUtil.open(a_start.class);
        TestUtil.open(a_start.class);
        assertEquals(asList("Miete###-500.5###" + month, "Lohn###1200.25###" + month),
                TestUtil.list("finanzen_dauerauftrag"));

        list = TestUtil.open(overview);
        // The two entries from adding plus one booking of each order give four rows, newest first.
        assertEquals(asList("Lohn", "Miete", "Lohn", "Miete"), names(rv(list)));
        assertEquals(asList(today, today, today, today), TestUtil.texts(rv(list), R.id.datum));
        // Each pair contributes 1200.25 - 500.5 = 699.75, and twice that is 1399.5.
        assertEquals("1399.5" + c, text(list, R.id.textViewMonat));
    }

    // 5. Deleting an entry

    @Test
    public void deleteEntryGerman() throws IOException {
        deleteEntry(zzz_haushaltsbuch.class);
    }

    @Test
    public void deleteEntryEnglish() throws IOException {
        deleteEntry(b_zzz_haushaltsbuch_en.class);
    }

    private void deleteEntry(Class<? extends Activity> overview) throws IOException {
        // These are the same three entries as in the overview test, listed as Miete, Brot, Lohn.
        TestUtil.putList("finanzen", " Lohn###1200.5###01.03.2024###03.2024",
                "Brot###-2.25###02.03.2024###03.2024", "Miete###-500###03.03.2024###03.2024");
        Activity list = TestUtil.open(overview);
        // loeschen opens the list of entries that can be deleted.
        list.findViewById(R.id.loeschen).performClick();
        Activity entries = TestUtil.follow(list);
        // Row 1 is Brot, the second newest; tapping it opens a confirmation screen whose ja button
        // deletes the entry and returns to the entries list.
        TestUtil.row(rv(entries), 1).performClick();
        Activity ask = TestUtil.follow(entries);
        ask.findViewById(R.id.ja).performClick();
        entries = TestUtil.follow(ask);
        assertEquals(asList("Miete", "Lohn"), names(rv(entries)));
    }

    // 6. Deleting a standing order

    @Test
    public void deleteStandingOrderGerman() throws IOException {
        deleteStandingOrder(zzz_haushaltsbuch.class, "€");
    }

    @Test
    public void deleteStandingOrderEnglish() throws IOException {
        deleteStandingOrder(b_zzz_haushaltsbuch_en.class, "$");
    }

    private void deleteStandingOrder(Class<? extends Activity> overview, String c) throws IOException {
        // The orders are stored as Miete, Lohn, Handy, and the orders list shows them in reverse.
        TestUtil.putList("finanzen_dauerauftrag", "Miete###-500.5###01.2000", "Lohn###1200.25###01.2000",
                "Handy###-19.75###01.2000");
        Activity list = TestUtil.open(overview);
        list.findViewById(R.id.loeschen).performClick();
        Activity entries = TestUtil.follow(list);
        // monatlich switches from the entries list to the standing orders list.
        entries.findViewById(R.id.monatlich).performClick();
        Activity orders = TestUtil.follow(entries);
        assertEquals(asList("Handy", "Lohn", "Miete"), names(rv(orders)));
        // Row 1 is Lohn; after confirming, Handy and Miete remain in the same order with their
        // amounts.
        TestUtil.row(rv(orders), 1).performClick();
        Activity ask = TestUtil.follow(orders);
        ask.findViewById(R.id.ja).performClick();
        orders = TestUtil.follow(ask);
        assertEquals(asList("Handy", "Miete"), names(rv(orders)));
        assertEquals(asList("-19.75" + c, "-500.5" + c), TestUtil.texts(rv(orders), R.id.zahl));
    }

    @Test
    public void backFromTheEnglishConfirmationsLeadsToTheEnglishLists() {
        Activity ask = TestUtil.open(b_zzz_haushaltsbuch_loeschung_en.class);
        // Back on each English confirmation screen must lead to the English list it belongs to.
        ask.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(b_zzz_haushaltsbuch_loeschen_en.class, TestUtil.follow(ask).getClass());

        ask = TestUtil.open(b_zzz_haushaltsbuch_loeschung2_en.class);
        ask.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(b_zzz_haushaltsbuch_loeschen2_en.class, TestUtil.follow(ask).getClass());
    }

    @Test
    public void entriesWithACommaAreListedWhole() throws IOException {
        // A name containing a comma checks that the lists keep it as one name.
        TestUtil.putList("finanzen", " Lohn###1200###01.03.2024###03.2024", "Miete, März###-500###03.03.2024###03.2024");
        assertEquals(asList("Miete, März", "Lohn"), names(rv(TestUtil.open(zzz_haushaltsbuch.class))));
        assertEquals(asList("Miete, März", "Lohn"), names(rv(TestUtil.open(b_zzz_haushaltsbuch_en.class))));

        Activity list = TestUtil.open(zzz_haushaltsbuch.class);
        list.findViewById(R.id.loeschen).performClick();
        Activity entries = TestUtil.follow(list);
        assertEquals(asList("Miete, März", "Lohn"), names(rv(entries)));
        // Row 1 is Lohn; deleting it must leave exactly the Miete entry, unchanged, in storage.
        TestUtil.row(rv(entries), 1).performClick();
        Activity ask = TestUtil.follow(entries);
        ask.findViewById(R.id.ja).performClick();
        assertEquals(asList("Miete, März###-500###03.03.2024###03.2024"), TestUtil.list("finanzen"));
    }

    @Test
    public void anAmountThatIsNoNumberIsRefused() throws IOException {
        // Covers each language with both income and expense; "2,5,0" has two commas and is not a
        // number.
        for (Class<? extends Activity> overview : asList(zzz_haushaltsbuch.class, b_zzz_haushaltsbuch_en.class)) {
            for (boolean expense : new boolean[] {false, true}) {
                Activity list = TestUtil.open(overview);
                list.findViewById(R.id.button14).performClick();
                Activity add = TestUtil.follow(list);
                if (expense) {
                    add.findViewById(R.id.monat).performClick();
                }
                ((EditText) add.findViewById(R.id.editText5)).setText("Brot");
                ((EditText) add.findViewById(R.id.editText6)).setText("2,5,0");
                // Tapping weiter with that amount keeps the add screen open and stores nothing.
                add.findViewById(R.id.weiter).performClick();
                assertFalse(add.isFinishing());
                assertEquals(0, TestUtil.list("finanzen").size());
            }
        }
    }

    /** Taps "+" on a list screen, fills the add screen, taps weiter and returns the overview it opens. */
    private static Activity add(Activity list, boolean expense, boolean standingOrder, String name, String amount) {
        list.findViewById(R.id.button14).performClick();
        Activity add = TestUtil.follow(list);
        // Tapping monat marks the entry as an expense; left untapped, the entry is income, as the
        // stored signs in the tests show.
        if (expense) {
            add.findViewById(R.id.monat).performClick();
        }
        ((Switch) add.findViewById(R.id.switch1)).setChecked(standingOrder);
        ((EditText) add.findViewById(R.id.editText5)).setText(name);
        ((EditText) add.findViewById(R.id.editText6)).setText(amount);
        // weiter saves the entry, and the add screen leads on to the overview that is returned.
        add.findViewById(R.id.weiter).performClick();
        return TestUtil.follow(add);
    }

    private static RecyclerView rv(Activity screen) {
        // The overview, month, entries and orders screens tested here share this RecyclerView id.
        return screen.findViewById(R.id.recyclerViewMonat);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The names a list shows; the lists show them after a leading space. */
    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // R.id.was holds each row's name.
        for (String s : TestUtil.texts(rv, R.id.was)) {
            out.add(s.trim());
        }
        return out;
    }
}
