/*
 * Robolectric tests that drive the German and English main screens through their grid tiles, their
 * voice and settings buttons, and a four-screen stack opened from settings. Each scenario is
 * written once as a static helper that takes the screen classes, and a German and an English test
 * each run it. The stack helper builds the main screen, settings, the per-area delete list and its
 * confirmation. It then pauses the lower three, so that a later resume lets each one decide
 * whether to close. The home and zahnrad helpers tap the top screen, resume the paused ones from
 * the top down, and check which finish and that the stored "home" or "einst" flag is gone
 * afterwards.
 */
package com.ixmenix.inture_finally;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The main grid, its voice and settings buttons, and the way home (flag "home") and back to settings (flag "einst"). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The registry is a static list that outlives each test's activities, so it is emptied here
     * and players from an earlier test are not seen.
     */
    @Before
    public void noPlayers() {
        MediaPlayerRegistry.mList.clear();
    }

    /**
     * Taps rows 0 to features.length - 1 in turn on the same main screen, so features[i] must be
     * the class that row i starts, and each started screen must stay open. Then the voice button
     * and the zahnrad button are checked on that same screen.
     */
    private static void tilesOpen(Class<? extends Activity> mainScreen, Class<?> voice, Class<? extends Activity> settings,
                                  Class<?>... features) {
        Activity main = TestUtil.open(mainScreen);
        RecyclerView grid = main.findViewById(R.id.recyclerviewToDo);
        // Both callers pass ten feature classes, so with ten rows every tile is tapped once.
        assertEquals(10, TestUtil.rows(grid));
        for (int i = 0; i < features.length; i++) {
            TestUtil.row(grid, i).performClick();
            Activity feature = TestUtil.follow(main);
            assertEquals("tile " + i, features[i], feature.getClass());
            assertFalse("tile " + i, feature.isFinishing());
        }
        main.findViewById(R.id.sprachasisstentBTN).performClick();
        // Only the class name of the next started intent is compared, so the voice screen itself
        // is never created here.
        assertEquals(voice.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.zahnrad).performClick();
        // Unlike the voice screen, settings is actually created, and it must not close itself on
        // start.
        assertFalse(TestUtil.followTo(main, settings).get().isFinishing());
    }

    @Test
    public void germanTilesOpenTheGermanFeatures() {
        // The feature classes are listed in grid row order: row 0 opens zzzzzzzzzz_music_player
        // and row 9 opens zzzzzz_stundenplaner.
        tilesOpen(MainActivity.class, y_sprachassistent_input.class, einstellungen.class,
                zzzzzzzzzz_music_player.class, z_gesundheit.class, zzzz_notizen.class, zzz_haushaltsbuch.class,
                zz_to_do_liste.class, zzzzzzzzz_days_counter.class, zzzzzzz_einkaufsliste.class,
                zzzzzzzz_counter.class, zzzzz_handyless_timer.class, zzzzzz_stundenplaner.class);
    }

    @Test
    public void englishTilesOpenTheEnglishFeatures() {
        tilesOpen(b_MainActivity_en.class, b_y_sprachassistent_input_en.class, b_einstellungen_en.class,
                b_zzzzzzzzzz_music_player_en.class, b_z_gesundheit_en.class, b_zzzz_notizen_en.class,
                b_zzz_haushaltsbuch_en.class, b_zz_to_do_liste_en.class, b_zzzzzzzzz_days_counter_en.class,
                b_zzzzzzz_einkaufsliste_en.class, b_zzzzzzzz_counter_en.class, b_zzzzz_handyless_timer_en.class,
                b_zzzzzz_stundenplaner_en.class);
    }

    /** Main screen, settings, delete one area, the confirmation: the four screens a user stacks up. */
    private static ActivityController<?>[] stack(Class<? extends Activity> mainScreen, Class<? extends Activity> settings,
                                                 Class<? extends Activity> areas, Class<? extends Activity> confirm) {
        // setup() takes the main screen through create, start and resume, so it is live before its
        // zahnrad is tapped.
        ActivityController<? extends Activity> main = Robolectric.buildActivity(mainScreen).setup();
        main.get().findViewById(R.id.zahnrad).performClick();
        ActivityController<? extends Activity> s = TestUtil.followTo(main.get(), settings);
        // Row 2 of the settings list opens the per-area delete screen, and row 0 there opens the
        // confirmation.
        TestUtil.tapRow((ListView) s.get().findViewById(R.id.listView), 2);
        ActivityController<? extends Activity> a = TestUtil.followTo(s.get(), areas);
        TestUtil.tapRow((ListView) a.get().findViewById(R.id.listView), 0);
        ActivityController<? extends Activity> c = TestUtil.followTo(a.get(), confirm);
        // The three lower screens are paused as if covered by the confirmation, so a later resume
        // runs their resume handling the way coming back to them would.
        main.pause();
        s.pause();
        a.pause();
        return new ActivityController<?>[] {main, s, a, c};
    }

    /**
     * After home is tapped on the confirmation, the delete list and then settings are resumed and
     * each must close. Main must stay open, and by the time it has resumed the stored "home" flag
     * must be gone.
     */
    private static void homeReturnsToMain(ActivityController<?>[] st) {
        st[3].get().findViewById(R.id.home).performClick();
        assertTrue(st[3].get().isFinishing());
        // The screens are resumed from the top down, index 2 then 1, in the order they would come
        // back into view as each one above them closes.
        for (int i = 2; i >= 1; i--) {
            st[i].resume();
            assertTrue("screen " + i + " closes", st[i].get().isFinishing());
        }
        st[0].resume();
        assertFalse(st[0].get().isFinishing());
        assertFalse(TestUtil.prefs().contains("home"));
    }

    /**
     * The zahnrad on the confirmation must close it and the delete list but leave settings open
     * with "einst" cleared. Row 0 of settings must then still open the contact screen, which shows
     * settings is usable after the return.
     */
    private static void zahnradReturnsToSettings(ActivityController<?>[] st, Class<? extends Activity> contact) {
        st[3].get().findViewById(R.id.zahnrad).performClick();
        assertTrue(st[3].get().isFinishing());
        st[2].resume();
        assertTrue(st[2].get().isFinishing());
        st[1].resume();
        assertFalse(st[1].get().isFinishing());
        assertFalse(TestUtil.prefs().contains("einst"));
        TestUtil.tapRow((ListView) st[1].get().findViewById(R.id.listView), 0);
        assertFalse(TestUtil.followTo(st[1].get(), contact).get().isFinishing());
    }

    @Test
    public void germanHomeIconReturnsToTheMainScreen() {
        homeReturnsToMain(stack(MainActivity.class, einstellungen.class, einzelne_daten_loeschen.class, daten_loeschen.class));
    }

    @Test
    public void englishHomeIconReturnsToTheMainScreen() {
        homeReturnsToMain(stack(b_MainActivity_en.class, b_einstellungen_en.class, b_einzelne_daten_loeschen_en.class,
                b_daten_loeschen_en.class));
    }

    @Test
    public void germanZahnradOnASettingsSubScreenReturnsToSettings() {
        zahnradReturnsToSettings(stack(MainActivity.class, einstellungen.class, einzelne_daten_loeschen.class,
                daten_loeschen.class), kontakt.class);
    }

    @Test
    public void englishZahnradOnASettingsSubScreenReturnsToSettings() {
        zahnradReturnsToSettings(stack(b_MainActivity_en.class, b_einstellungen_en.class, b_einzelne_daten_loeschen_en.class,
                b_daten_loeschen_en.class), b_kontakt_en.class);
    }

    @Test
    public void englishVoiceAndPlayerScreensOpenTheEnglishSettings() throws Exception {
        // The player screens show the stored song list, so one song is stored as the music screen stores it.
        TestUtil.putList("music_player", "[Song~a#ü#ü#y~Artist~a#ü#ü#y~/music/song.mp3]");
        // The shadow player needs media info registered for a path before prepare can succeed; the
        // first argument is the duration in ms (1000) and the second the preparation delay (0).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/song.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // and the song plays in the player the screens hand on through the registry.
        MediaPlayer playing = new MediaPlayer();
        playing.setDataSource("/music/song.mp3");
        playing.prepare();
        playing.start();
        // The player is registered started, so the screens below find a song already playing.
        MediaPlayerRegistry.mList.add(playing);
        Intent spoken = new Intent(RuntimeEnvironment.getApplication(), b_y_sprachassistent_aussprache_en.class)
                .putExtra("aussprache", "Nothing is in the counter");
        // The spoken-answer screen is opened with an "aussprache" extra, the same key the voice
        // commands use to pass it its text.
        Activity[] screens = {TestUtil.open(b_y_sprachassistent_aussprache_en.class, spoken),
                TestUtil.open(b_zzzzzzzzzz_music_player_aufruf_en.class),
                TestUtil.open(b_zzzzzzzzzz_music_player_player_en.class)};
        for (Activity screen : screens) {
            // Each screen's zahnrad must start the English settings class; only the started intent
            // is checked.
            screen.findViewById(R.id.zahnrad).performClick();
            assertEquals(b_einstellungen_en.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
