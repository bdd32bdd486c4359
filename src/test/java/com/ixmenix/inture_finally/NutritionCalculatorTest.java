/*
 * Fills the German and English nutrition calculators with fixed body data through calculate and
 * reads the results from shared preferences. kcal, protein, carbohydrate and fat are stored as
 * strings under the NW keys, with NWAktiv set to 1. Each test sets the default locale to match its
 * screen, and restoreLocale puts back the one captured when the test instance was made. The
 * failure cases check the toast text, that the form stays open and that nothing was stored.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The nutrition calculator: body data in, daily kcal, protein, carbohydrate and fat targets out. */
@RunWith(RobolectricTestRunner.class)
public class NutritionCalculatorTest {

    /**
     * JUnit builds a new instance per test, so this holds the locale from before each test starts.
     */
    private final Locale before = Locale.getDefault();

    @Before
    public void clearMusic() {
        MediaPlayerRegistry.mList.clear();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    /** Types weight and height, picks age 30 (14 + 16), low activity and the sex, and taps the button. */
    static void calculate(Activity calculator, String kg, String cm, int sex) {
        ((EditText) calculator.findViewById(R.id.editText18)).setText(kg);
        ((EditText) calculator.findViewById(R.id.editText17)).setText(cm);
        ((Spinner) calculator.findViewById(R.id.spinner)).setSelection(16);
        ((Spinner) calculator.findViewById(R.id.spinner2)).setSelection(0);
        ((Spinner) calculator.findViewById(R.id.spinner3)).setSelection(sex);
        // Runs between setting the spinners and tapping the button, so the tap comes after
        // whatever the selections queued.
        TestUtil.idle();
        calculator.findViewById(R.id.ja2).performClick();
    }

    /**
     * kcal is compared as the exact stored string. The other three are parsed as doubles and
     * matched within 0.01.
     */
    private static void assertTargets(String kcal, double protein, double carbs, double fat) {
        SharedPreferences p = TestUtil.prefs();
        assertEquals(kcal, p.getString("kalorienNW", null));
        // Protein is 1.2 g per kg, so 80 kg gives 96.
        assertEquals(protein, Double.parseDouble(p.getString("proteineNW", null)), 0.01);
        assertEquals(carbs, Double.parseDouble(p.getString("kohlenhydrateNW", null)), 0.01);
        assertEquals(fat, Double.parseDouble(p.getString("fettNW", null)), 0.01);
        assertEquals(1, p.getInt("NWAktiv", 0));
    }

    @Test
    public void germanCalculatorStoresAMansDailyTargets() {
        Locale.setDefault(Locale.GERMANY);
        Activity calculator = TestUtil.open(x_naehrwerteberechner.class);
        calculate(calculator, "80", "180", 0);

        // The screen finishes once the targets are stored.
        assertTrue(calculator.isFinishing());
        // (66.47 + 13.7 * 80 + 5 * 180 - 6.8 * 30) * 1.2 = 2230.16; carbohydrates kcal / 8, protein 1.2 g per kg,
        // fat 80 * (1 - BMI / 100) with BMI 80 / 1.8² = 24.69
        assertTargets("2230", 96, 278.77, 60.25);
    }

    @Test
    public void englishCalculatorStoresAMansDailyTargets() {
        Locale.setDefault(Locale.US);
        Activity calculator = TestUtil.open(b_x_naehrwerteberechner_en.class);
        calculate(calculator, "80", "180", 0);

        assertTrue(calculator.isFinishing());
        // The English "low" activity factor is 1.0: 1858.47 kcal
        assertTargets("1858", 96, 232.31, 60.25);
    }

    @Test
    public void aWomanGetsTheWomensFormulaInBothLanguages() {
        Locale.setDefault(Locale.GERMANY);
        calculate(TestUtil.open(x_naehrwerteberechner.class), "80", "180", 1);
        // (655.1 + 9.6 * 80 + 1.8 * 180 - 4.7 * 30) * 1.2 = 1927.32
        assertEquals("1927", TestUtil.prefs().getString("kalorienNW", null));

        Locale.setDefault(Locale.US);
        calculate(TestUtil.open(b_x_naehrwerteberechner_en.class), "80", "180", 1);
        // With the English factor 1.0 the women's formula gives 1606.1 kcal, stored as "1606".
        assertEquals("1606", TestUtil.prefs().getString("kalorienNW", null));
    }

    @Test
    public void aMissingWeightStoresNothingAndKeepsTheFormOpen() {
        Locale.setDefault(Locale.GERMANY);
        Activity calculator = TestUtil.open(x_naehrwerteberechner.class);
        // With an empty weight, the toast appears, the screen stays open, and neither the kcal
        // target nor NWAktiv is written.
        calculate(calculator, "", "180", 0);

        assertFalse(calculator.isFinishing());
        assertEquals("Bitte gebe die Informationen in alle Felder ein!", ShadowToast.getTextOfLatestToast());
        assertFalse(TestUtil.prefs().contains("kalorienNW"));
        assertFalse(TestUtil.prefs().contains("NWAktiv"));
    }

    @Test
    public void aWeightThatIsNoNumberIsRefusedLikeAMissingOne() {
        Locale.setDefault(Locale.US);
        Activity calculator = TestUtil.open(b_x_naehrwerteberechner_en.class);
        // "." passes as text but is not a number, and it takes the same refusal path as an empty
        // field.
        calculate(calculator, ".", "180", 0);

        assertFalse(calculator.isFinishing());
        assertEquals("Please enter the information in all fields!", ShadowToast.getTextOfLatestToast());
        assertFalse(TestUtil.prefs().contains("kalorienNW"));
    }
}
