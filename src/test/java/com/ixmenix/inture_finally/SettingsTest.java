/*
 * Walks the German and English settings screens. Each row tapped in order opens its screen,
 * contact hands the typed message to a mail chooser, the privacy statement shows its key terms,
 * and the two delete flows remove stored keys. fillAllAreas writes a value under every key in
 * AREAS, and the delete tests check which keys remain, area by area. row taps a list row and
 * returns the screen it started, which every scenario builds on.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings: contact, privacy statement, deleting one area and deleting all data. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The keys each area of "delete one area" keeps its data under, in the order of the rows. */
    private static final String[][] AREAS = {
            {"datenBereitsGegessen", "datenKalorien", "proteineNW", "kalorienNW", "kohlenhydrateNW", "fettNW", "NWAktiv"},
            {"notizen"}, {"to_do_liste"}, {"days_counter"}, {"finanzen", "finanzen_dauerauftrag"},
            {"stundenplaner", "schonHinzugefuegt"}, {"einkaufsliste_kaufen", "einkaufsliste_besorgt"}, {"counter"}};

    @Before
    public void noPlayers() {
        MediaPlayerRegistry.mList.clear();
    }

    /**
     * Puts "x" under every key of every area. commit writes synchronously, so the keys are present
     * before the next screen reads them.
     */
    private static void fillAllAreas() {
        SharedPreferences.Editor e = TestUtil.prefs().edit();
        for (String[] area : AREAS) {
            for (String key : area) {
                e.putString(key, "x");
            }
        }
        e.commit();
    }

    /**
     * Taps the ListView row at position and returns the activity that tap started.
     */
    private static Activity row(Activity list, int position) {
        TestUtil.tapRow((ListView) list.findViewById(R.id.listView), position);
        return TestUtil.follow(list);
    }

    /**
     * Taps rows 0, 1, 2, ... in turn on one settings screen and checks the opened class per row.
     * The last screen opened, the delete-all one, must carry the extra wasSollGeloeschtWerden with
     * value 8 (0 if absent).
     */
    private static void rowsOpen(Class<? extends Activity> settings, Class<?>... screens) {
        Activity s = TestUtil.open(settings);
        Activity opened = null;
        for (int i = 0; i < screens.length; i++) {
            opened = row(s, i);
            assertEquals("row " + i, screens[i], opened.getClass());
        }
        assertEquals(8, opened.getIntent().getIntExtra("wasSollGeloeschtWerden", 0));
    }

    @Test
    public void germanRowsOpenContactPrivacyDeleteOneAndDeleteAll() {
        rowsOpen(einstellungen.class, kontakt.class, des.class, einzelne_daten_loeschen.class, daten_loeschen.class);
    }

    @Test
    public void englishRowsOpenContactPrivacyDeleteOneAndDeleteAll() {
        rowsOpen(b_einstellungen_en.class, b_kontakt_en.class, b_des_en.class, b_einzelne_daten_loeschen_en.class,
                b_daten_loeschen_en.class);
    }

    /**
     * Row 0 opens contact. Tapping send must start a chooser whose wrapped ACTION_SEND intent has
     * type message/rfc822, the given address as the only recipient, a fixed subject and the typed
     * text as body.
     */
    private static void contactHandsTheMessageToTheMailApp(Class<? extends Activity> settings, String address) {
        Activity contact = row(TestUtil.open(settings), 0);
        ((EditText) contact.findViewById(R.id.nachricht)).setText("Die Liste stürzt ab");
        contact.findViewById(R.id.imageView12).performClick();

        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {address}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Neue Meldung", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Die Liste stürzt ab", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void germanContactHandsTheMessageToTheMailApp() {
        contactHandsTheMessageToTheMailApp(einstellungen.class, "feedback@mail.example");
    }

    @Test
    public void englishContactHandsTheMessageToTheMailApp() {
        contactHandsTheMessageToTheMailApp(b_einstellungen_en.class, "support@app.example");
    }

    /**
     * Collects the text of every TextView under v, depth first in child order, each followed by a
     * newline. Views that are neither TextView nor ViewGroup add nothing.
     */
    private static String shownText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(shownText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void germanPrivacyStatementStandsInGerman() {
        // Row 1 opens the privacy statement. Starting from the decor view covers the whole window,
        // and the collected text is the failure message.
        String shown = shownText(row(TestUtil.open(einstellungen.class), 1).getWindow().getDecorView());
        assertTrue(shown, shown.contains("Datenschutzerklärung") && shown.contains("Mikrofon")
                && shown.contains("E-Mail-App") && shown.contains("Musikdateien"));
    }

    @Test
    public void englishPrivacyStatementStandsInEnglish() {
        String shown = shownText(row(TestUtil.open(b_einstellungen_en.class), 1).getWindow().getDecorView());
        assertTrue(shown, shown.contains("Privacy Policy") && shown.contains("microphone")
                && shown.contains("e-mail app") && shown.contains("music files"));
    }

    /** "nein" keeps every key; "ja" on each row removes that row's area and keeps the others. */
    private static void deleteOneArea(Class<? extends Activity> areaList) {
        // Row i is checked against AREAS[i], so the rows of this screen must be in the order of
        // AREAS.
        Activity areas = TestUtil.open(areaList);
        fillAllAreas();
        // "nein" is tried on row 6 only, and afterwards every key of every area must still be
        // there.
        Activity confirm = row(areas, 6);
        confirm.findViewById(R.id.nein).performClick();
        assertTrue(confirm.isFinishing());
        for (String[] area : AREAS) {
            for (String key : area) {
                assertTrue(key + " kept after nein", TestUtil.prefs().contains(key));
            }
        }

        for (int i = 0; i < AREAS.length; i++) {
            // Refilled before each row because the previous "ja" removed one area.
            fillAllAreas();
            confirm = row(areas, i);
            confirm.findViewById(R.id.ja).performClick();
            assertTrue(confirm.isFinishing());
            for (int j = 0; j < AREAS.length; j++) {
                for (String key : AREAS[j]) {
                    // A key must be gone exactly when its area j is the row i just confirmed. For
                    // example, row 4 removes both finance keys and keeps "counter".
                    assertEquals("row " + i + ", key " + key, i != j, TestUtil.prefs().contains(key));
                }
            }
        }
    }

    @Test
    public void germanDeleteOneAreaRemovesOnlyThatArea() {
        deleteOneArea(einzelne_daten_loeschen.class);
    }

    @Test
    public void englishDeleteOneAreaRemovesOnlyThatArea() {
        deleteOneArea(b_einzelne_daten_loeschen_en.class);
    }

    private static void deleteAll(Class<? extends Activity> settings, String question) {
        fillAllAreas();
        // Row 3 of the settings list opens the delete-all question, whose text is checked before
        // "ja" removes every AREAS key.
        Activity confirm = row(TestUtil.open(settings), 3);
        assertEquals(question, ((TextView) confirm.findViewById(R.id.textView7)).getText().toString());
        confirm.findViewById(R.id.ja).performClick();
        assertTrue(confirm.isFinishing());
        for (String[] area : AREAS) {
            for (String key : area) {
                assertFalse(key, TestUtil.prefs().contains(key));
            }
        }
    }

    @Test
    public void germanDeleteAllAsksAndRemovesEveryArea() {
        deleteAll(einstellungen.class, "Möchtest du alle Einträge wirklich löschen?");
    }

    @Test
    public void englishDeleteAllAsksAndRemovesEveryArea() {
        deleteAll(b_einstellungen_en.class, "Do you really want to delete all entries?");
    }
}
