/*
 * Robolectric tests of deleting an entry by a German voice command. Each test seeds a stored list
 * with TestUtil.putList, says a delete sentence on the German input screen, checks the spoken and
 * shown confirmation, and then opens the feature's own screen to read the entries it still lists.
 * Entries are single strings whose fields are joined by "###" or by S, in the field order each
 * test gives. The spoken confirmation can differ from the shown one, as in "To  Do Liste" against
 * "To-Do-Liste".
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deleting an entry by voice (German): the answer, and the feature's own screen afterwards. */
@RunWith(RobolectricTestRunner.class)
public class VoiceDeleteTest {

    /**
     * Field separator used inside stored entries, taken as it stands.
     */
    private static final String S = "~a#ü#ü#y~";
    /**
     * Decimal string of the R.drawable.blau resource id, used to fill the colour field of seeded
     * entries.
     */
    private static final String FARBE = String.valueOf(R.drawable.blau);

    @Before
    public void allowRecording() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Says the sentence on the German input screen and checks what is spoken and shown. */
    private static void answered(String sentence, String spoken, String shown) {
        Activity answer = TestUtil.say(TestUtil.open(y_sprachassistent_input.class), sentence);
        assertEquals(y_sprachassistent_aussprache.class, answer.getClass());
        assertEquals(spoken, TestUtil.spoken());
        assertEquals(Arrays.asList(sentence, shown), TestUtil.lastExchange(answer));
    }

    /** What the feature's screen shows in the given list and text view. */
    private static List<String> shows(Class<? extends Activity> screen, int list, int text) {
        // Opens the screen anew so it reads the stored list after the deletion, and returns the
        // text of the given view in each list item.
        return TestUtil.texts((RecyclerView) TestUtil.open(screen).findViewById(list), text);
    }

    @Test
    public void toDoEntrySaidAsToDoListe() throws Exception {
        TestUtil.putList("to_do_liste", " Milch###2131165352", "Brot###2131165352");
        answered("Lösche Milch aus der To Do Liste", "Milch wurde aus der To  Do Liste gelöscht", "Milch wurde aus der To-Do-Liste gelöscht");
        // Only Brot remains in storage, and its stored form carries a leading space even though it
        // was seeded without one.
        assertEquals(Arrays.asList(" Brot###2131165352"), TestUtil.list("to_do_liste"));
        assertEquals(Arrays.asList("Brot"), shows(zz_to_do_liste.class, R.id.rv, R.id.titel));
    }

    @Test
    public void counterNewestOfTwoWithTheSameNameGoes() throws Exception {
        // Two Liegestütze entries, with counts 5 and 9; the one added last, with count 9, is the
        // one expected to go.
        TestUtil.putList("counter", "Liegestütze" + S + FARBE + S + "5", "Kniebeugen" + S + FARBE + S + "2", "Liegestütze" + S + FARBE + S + "9");
        answered("Lösche Liegestütze aus dem Counter", "Liegestütze wurde aus dem kaunter gelöscht", "Liegestütze wurde aus dem Counter gelöscht");
        List<String> stand = shows(zzzzzzzz_counter.class, R.id.eintraegeRV, R.id.counterStand);
        // Sorted because only the remaining counts matter here, not the order the screen lists
        // them in.
        stand.sort(null);
        assertEquals(Arrays.asList("2", "5"), stand);
    }

    @Test
    public void shoppingItemWithAnArticleBeforeIt() throws Exception {
        TestUtil.putList("einkaufsliste_kaufen", "Milch" + S + "2131165287", "Brot" + S + "2131165287");
        // The article "die" before the name is not part of the deleted name; the confirmation says
        // just "Milch".
        answered("Lösche die Milch aus der Einkaufsliste", "Milch wurde aus der Einkaufsliste gelöscht", "Milch wurde aus der Einkaufsliste gelöscht");
        assertEquals(Arrays.asList("Brot"), shows(zzzzzzz_einkaufsliste.class, R.id.rubrikenRV, R.id.titel));
    }

    @Test
    public void noteSaidWithLoeschenAtTheEnd() throws Exception {
        TestUtil.putList("notizen", "Einkauf" + S + "Milch holen" + S + FARBE + S + "01.03.2025", "Sport" + S + "Laufen" + S + FARBE + S + "02.03.2025");
        // The verb can also come at the end of the sentence as "löschen".
        answered("Einkauf aus den Notizen löschen", "Einkauf wurde aus den Notizen gelöscht", "Einkauf wurde aus den Notizen gelöscht");
        assertEquals(Arrays.asList("Sport"), shows(zzzz_notizen.class, R.id.recyclerViewNotizen1, R.id.titel));
    }

    @Test
    public void budgetBookEntry() throws Exception {
        // Finance entries hold a name, an amount, a date and a month; Lohn is seeded with a
        // leading space, and the screen still shows it with that space.
        TestUtil.putList("finanzen", " Lohn###1500###01.03.2025###03.2025", "Miete###-700###02.03.2025###03.2025");
        answered("Lösche Miete aus dem Haushaltsbuch", "Miete wurde aus dem Haushaltsbuch gelöscht", "Miete wurde aus dem Haushaltsbuch gelöscht");
        assertEquals(Arrays.asList(" Lohn"), shows(zzz_haushaltsbuch.class, R.id.recyclerViewMonat, R.id.was));
    }

    @Test
    public void daysCounterEntry() throws Exception {
        TestUtil.putList("days_counter", "Urlaub" + S + "Strand" + S + FARBE + S + "01.03.2025" + S + "1.8.2030",
                "Prüfung" + S + "Mathe" + S + FARBE + S + "01.03.2025" + S + "1.6.2030");
        // "Entferne" works as the delete verb too, and the hyphenated "Days-Counter" is answered
        // as "Days Counter".
        answered("Entferne Urlaub aus dem Days-Counter", "Urlaub wurde aus dem Days Counter gelöscht", "Urlaub wurde aus dem Days Counter gelöscht");
        assertEquals(Arrays.asList("Prüfung"), shows(zzzzzzzzz_days_counter.class, R.id.eintraegeRV, R.id.titel));
    }

    @Test
    public void aNameThatIsNotThereDeletesNothing() throws Exception {
        TestUtil.putList("einkaufsliste_kaufen", "Milch" + S + "2131165287", "Brot" + S + "2131165287");
        // An unknown name gives the not-found reply, and both entries stay, listed by the screen
        // as Brot and then Milch.
        answered("Lösche Käse aus der Einkaufsliste", "Käse wurde in der Einkaufsliste nicht gefunden", "Käse wurde in der Einkaufsliste nicht gefunden");
        assertEquals(Arrays.asList("Brot", "Milch"), shows(zzzzzzz_einkaufsliste.class, R.id.rubrikenRV, R.id.titel));
    }
}
