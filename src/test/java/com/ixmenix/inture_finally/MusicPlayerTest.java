/*
 * Robolectric tests of the music feature: the song list, the full player screen, the music bar
 * shown on other screens, and what happens when a song ends in each playback mode. Before each
 * test three songs, Alpha, Beta and Gamma, are seeded and the static player registry is emptied.
 * The list shows the songs newest first, so row 0 is Gamma, row 1 Beta and row 2 Alpha. Idling the
 * main looper in songEnds is how a song end, and the handling that follows it, is driven. A bar
 * built while no player is registered is set up through the stored "musicPlayerPauseUndPlay" and
 * "positionMusicPlayerSP" values. Each scenario helper is run with the German and English classes.
 */
package com.ixmenix.inture_finally;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Song list, player, playback modes and the music bar, German and English. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    @Before
    public void noPlayers() {
        // Players registered by an earlier test would otherwise be found by the screens' bars.
        MediaPlayerRegistry.mList.clear();
        // The helpers rely on this order: stored as Alpha, Beta, Gamma, shown as Gamma, Beta,
        // Alpha.
        TestUtil.songs("Alpha", "Beta", "Gamma");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // The idle after each click lets work the click posted run before the caller asserts on
        // the result.
        TestUtil.idle();
    }

    /** Lets the playing song run to its end. */
    private static void songEnds() {
        // Advancing the looper clock also runs whatever the song-end handling posts, so the next
        // song in the current mode is already playing when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Opens the song list from the main screen's first tile, as a user does. */
    private static Activity songList(Class<? extends Activity> main) {
        Activity start = TestUtil.open(main);
        // Row 0 of the main grid is the music tile; the click goes to the row's cardview, not the
        // row view itself.
        TestUtil.row(start.findViewById(R.id.recyclerviewToDo), 0).findViewById(R.id.cardview).performClick();
        return TestUtil.follow(start);
    }

    /** Taps the card in the given row of the song list and opens the player it starts. */
    private static Activity play(Class<? extends Activity> list, int row) {
        Activity songs = TestUtil.open(list);
        // The click goes to the row's cardview, and the player is the activity that click starts.
        TestUtil.row(songs.findViewById(R.id.rv), row).findViewById(R.id.cardview).performClick();
        return TestUtil.follow(songs);
    }

    private void listShowsSongsNewestFirst(Class<? extends Activity> main, Class<? extends Activity> list) throws IOException {
        Activity songs = songList(main);
        assertEquals(list, songs.getClass());
        RecyclerView rv = songs.findViewById(R.id.rv);
        // Titles and artists appear in reverse of the seeding order.
        assertEquals(asList("Gamma", "Beta", "Alpha"), TestUtil.texts(rv, R.id.titel));
        assertEquals(asList("Artist Gamma", "Artist Beta", "Artist Alpha"), TestUtil.texts(rv, R.id.kuenstler));
        // Exactly three entries must be stored under "music_player" once the list has been opened.
        assertEquals(3, TestUtil.list("music_player").size());
    }

    @Test
    public void germanTileListsTheDevicesSongsNewestFirst() throws IOException {
        listShowsSongsNewestFirst(MainActivity.class, zzzzzzzzzz_music_player.class);
    }

    @Test
    public void englishTileListsTheDevicesSongsNewestFirst() throws IOException {
        listShowsSongsNewestFirst(b_MainActivity_en.class, b_zzzzzzzzzz_music_player_en.class);
    }

    private void cardPlaysItsSong(Class<? extends Activity> list, Class<? extends Activity> player) throws IOException {
        // Row 1 of the newest-first list is Beta; textView11 shows its title and textView12 its
        // artist.
        Activity screen = play(list, 1);
        assertEquals(player, screen.getClass());
        assertEquals("Beta", text(screen, R.id.textView11));
        assertEquals("Artist Beta", text(screen, R.id.textView12));
        assertEquals("Beta", TestUtil.playing());
    }

    @Test
    public void germanCardTapPlaysThatSong() throws IOException {
        cardPlaysItsSong(zzzzzzzzzz_music_player.class, zzzzzzzzzz_music_player_player.class);
    }

    @Test
    public void englishCardTapPlaysThatSong() throws IOException {
        cardPlaysItsSong(b_zzzzzzzzzz_music_player_en.class, b_zzzzzzzzzz_music_player_player_en.class);
    }

    @Test
    public void playersCloseWithTheirToastWhenTheSongListCannotBeRead() {
        // With an empty string stored under "music_player", each player screen must finish while
        // being created and show the toast in its own language. The German one is checked first,
        // so each toast assertion sees only the latest screen's toast.
        TestUtil.prefs().edit().putString("music_player", "").commit();
        assertTrue(TestUtil.open(zzzzzzzzzz_music_player_player.class).isFinishing());
        assertEquals("Es ist ein Fehler aufgetreten!", ShadowToast.getTextOfLatestToast());
        assertTrue(TestUtil.open(b_zzzzzzzzzz_music_player_player_en.class).isFinishing());
        assertEquals("An error has occurred!", ShadowToast.getTextOfLatestToast());
    }

    private void buttonsPauseSkipAndSeek(Class<? extends Activity> list) throws IOException {
        Activity player = play(list, 1);
        // button27 toggles playback: the first tap pauses and stores 0 under
        // "musicPlayerPauseUndPlay", and the second resumes Beta and stores 1.
        tap(player, R.id.button27);
        assertNull(TestUtil.playing());
        assertEquals(0, TestUtil.prefs().getInt("musicPlayerPauseUndPlay", -1));
        tap(player, R.id.button27);
        assertEquals("Beta", TestUtil.playing());
        assertEquals(1, TestUtil.prefs().getInt("musicPlayerPauseUndPlay", -1));

        // In stored order Alpha, Beta, Gamma, button25 steps one song forward and wraps, Beta to
        // Gamma and then Gamma to Alpha. button26 steps back and wraps, Alpha to Gamma. The title
        // and artist views follow each step.
        tap(player, R.id.button25);
        assertEquals("Gamma", TestUtil.playing());
        assertEquals("Gamma", text(player, R.id.textView11));
        tap(player, R.id.button25);
        assertEquals("Alpha", TestUtil.playing());
        tap(player, R.id.button26);
        assertEquals("Gamma", TestUtil.playing());
        assertEquals("Artist Gamma", text(player, R.id.textView12));

        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // The listener is called directly with fromUser true and progress 600, so the most
        // recently registered player must then be at 600 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 600, true);
        TestUtil.idle();
        assertEquals(600, MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1).getCurrentPosition());
    }

    @Test
    public void germanPlayerPausesSkipsAndSeeks() throws IOException {
        buttonsPauseSkipAndSeek(zzzzzzzzzz_music_player.class);
    }

    @Test
    public void englishPlayerPausesSkipsAndSeeks() throws IOException {
        buttonsPauseSkipAndSeek(b_zzzzzzzzzz_music_player_en.class);
    }

    private void songEndFollowsTheMode(Class<? extends Activity> list) throws IOException {
        Activity player = play(list, 1);
        // repeat all: down the list, from its first song on to the last
        tap(player, R.id.button23);
        songEnds();
        assertEquals("Alpha", TestUtil.playing());
        songEnds();
        assertEquals("Gamma", TestUtil.playing());
        assertEquals("Gamma", text(player, R.id.textView11));
        // repeat one
        tap(player, R.id.button23);
        songEnds();
        assertEquals("Gamma", TestUtil.playing());
        // once: down the list to its first song, then stop
        tap(player, R.id.button23);
        songEnds();
        assertEquals("Beta", TestUtil.playing());
        songEnds();
        assertEquals("Alpha", TestUtil.playing());
        songEnds();
        assertNull(TestUtil.playing());
        assertEquals("Alpha", text(player, R.id.textView11));
        // play again: the new player is registered, so the other screens' bars find it
        tap(player, R.id.button27);
        assertEquals("Alpha", TestUtil.playing());
    }

    @Test
    public void aSongRestartedFromABarIsFoundByTheNextScreensBar() throws IOException {
        // Row 2 is Alpha, the first stored song. With the default mode its end stops playback
        // rather than wrapping, which the assertion after songEnds relies on.
        play(zzzzzzzzzz_music_player.class, 2);
        assertEquals("Alpha", TestUtil.playing());
        Activity bar = TestUtil.open(zzzzzzzz_counter.class);
        songEnds();
        assertNull(TestUtil.playing());
        // The bar's play button starts the song the bar shows. The next screen's play button then
        // finds that same player and pauses it, so nothing is playing afterwards.
        tap(bar, R.id.imageView18);
        // A short idle lets the start take effect before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(text(bar, R.id.textView26), TestUtil.playing());
        Activity next = TestUtil.open(zzzz_notizen.class);
        tap(next, R.id.imageView18);
        assertNull(TestUtil.playing());
    }

    @Test
    public void aBarSkipsOnAfterTheListRanOut() throws IOException {
        play(zzzzzzzzzz_music_player.class, 2);
        Activity bar = TestUtil.open(zzzzzzzz_counter.class);
        songEnds();
        assertNull(TestUtil.playing());
        // Once the list has run out at Alpha the stored flag is 0. imageView17 then steps forward
        // to Beta, starts it and stores 1 again.
        assertEquals(0, TestUtil.prefs().getInt("musicPlayerPauseUndPlay", -1));
        tap(bar, R.id.imageView17);
        assertEquals("Beta", TestUtil.playing());
        assertEquals("Beta", text(bar, R.id.textView26));
        assertEquals(1, TestUtil.prefs().getInt("musicPlayerPauseUndPlay", -1));
    }

    @Test
    public void aBarPlaysOnDownTheListAfterPlayingAgain() throws IOException {
        play(zzzzzzzzzz_music_player.class, 2);
        // A German player with an English screen's bar shows that both languages share the one
        // registry.
        Activity bar = TestUtil.open(b_zzzzzz_stundenplaner_en.class);
        songEnds();
        // After Alpha has ended, play on the bar starts Gamma, and Gamma's end moves on to Beta,
        // so the restarted player keeps stepping back through the stored list.
        tap(bar, R.id.imageView18);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals("Gamma", TestUtil.playing());
        songEnds();
        assertEquals("Beta", TestUtil.playing());
    }

    /** A bar built from the stored flag while no player is registered, as after the app was restarted. */
    private static Activity barWithoutAPlayer(Class<? extends Activity> screen, int position) {
        // Opening the song list writes the songs under "music_player" for the bar to read. The
        // flag 1 and the given position are written before the screen with the bar is created.
        TestUtil.open(zzzzzzzzzz_music_player.class);
        TestUtil.prefs().edit().putInt("musicPlayerPauseUndPlay", 1).putInt("positionMusicPlayerSP", position).commit();
        return TestUtil.open(screen);
    }

    @Test
    public void aBarWithoutAPlayerStepsOneSongAndStartsOnATap() throws IOException {
        // With position 1 (Beta) and no player, imageView17 steps one song forward to Gamma and
        // starts it.
        tap(barWithoutAPlayer(zzzz_notizen.class, 1), R.id.imageView17);
        assertEquals("Gamma", TestUtil.playing());
        MediaPlayerRegistry.mList.clear();
        // After the registry is cleared, the play button on a bar built from position 1 also ends
        // up playing Gamma.
        tap(barWithoutAPlayer(zzzzzz_stundenplaner.class, 1), R.id.imageView18);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals("Gamma", TestUtil.playing());
    }

    @Test
    public void aSavedPositionBeyondTheSongsShowsTheLastSong() throws IOException {
        // Position 5 is past the three songs (indexes 0 to 2), so each bar shows Gamma, the last
        // stored song.
        assertEquals("Gamma", text(barWithoutAPlayer(b_zzzzzzzzzz_music_player_en.class, 5), R.id.textView26));
        assertEquals("Gamma", text(barWithoutAPlayer(zzzzzzzz_counter.class, 5), R.id.textView26));
    }

    @Test
    public void theFullViewOpensFromABarWithoutAPlayer() throws IOException {
        Activity list = barWithoutAPlayer(b_zzzzzzzzzz_music_player_en.class, 1);
        // With no player, a tap on the bar's title opens the full view at Beta, the stored
        // position, rather than giving the toast that a paused player gets.
        tap(list, R.id.textView26);
        Activity view = TestUtil.follow(list);
        assertEquals("Beta", text(view, R.id.textView11));
        tap(view, R.id.button27);
        assertEquals("Beta", TestUtil.playing());
    }

    @Test
    public void repeatOneStopsOnASongThatCannotBeOpened() throws IOException {
        Activity player = play(b_zzzzzzzzzz_music_player_en.class, 1);
        // Two taps on button23 select repeat one.
        tap(player, R.id.button23);
        tap(player, R.id.button23);
        // A stored entry holds title, artist and path joined by that separator, so index 2 is
        // Beta's path. Making it throw on open means that at the song's end nothing plays and the
        // title keeps Beta.
        String beta = TestUtil.list("music_player").get(1).split("~a#ü#ü#y~")[2];
        ShadowMediaPlayer.addException(DataSource.toDataSource(beta), new IOException("gone"));
        songEnds();
        assertNull(TestUtil.playing());
        assertEquals("Beta", text(player, R.id.textView11));
    }

    @Test
    public void playersThatAreDoneAreReleasedAndLeaveTheRegistry() throws IOException {
        Activity player = play(zzzzzzzzzz_music_player.class, 1);
        MediaPlayer shuffled = MediaPlayerRegistry.mList.get(0);
        // The player taken from the registry before button24 must be released (state END) once the
        // song has ended.
        tap(player, R.id.button24);
        songEnds();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(shuffled).getState());
        tap(player, R.id.button27);
        // A player paused with button27 must be released once another song is started from the
        // list.
        MediaPlayer paused = MediaPlayerRegistry.mList.get(MediaPlayerRegistry.mList.size() - 1);
        play(zzzzzzzzzz_music_player.class, 2);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        Activity bar = TestUtil.open(zzzzzzzz_counter.class);
        tap(bar, R.id.imageView17);
        tap(bar, R.id.imageView17);
        tap(bar, R.id.imageView17);
        // After three skips from a bar only one player is left in the registry, so players that
        // are done also leave it.
        assertEquals(1, MediaPlayerRegistry.mList.size());
    }

    private static void previousCannotBeOpened(Activity screen) throws IOException {
        tap(screen, R.id.button26);
        assertNull(TestUtil.playing());
        // With nothing playing, button27 must show the play drawable, checked through the resource
        // its background was created from.
        assertEquals(R.drawable.play, shadowOf(screen.findViewById(R.id.button27).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aPreviousSongThatCannotBeOpenedShowsPlay() throws IOException {
        Activity list = barWithoutAPlayer(zzzzzzzzzz_music_player.class, 1);
        // Every song but Beta is made to fail on open, so stepping back from Beta can never open a
        // song. This is checked from a full view reached through a player-less bar and from the
        // German and English players.
        for (String song : TestUtil.list("music_player")) {
            if (!song.startsWith("[Beta")) {
                ShadowMediaPlayer.addException(DataSource.toDataSource(song.split("~a#ü#ü#y~")[2]), new IOException("gone"));
            }
        }
        tap(list, R.id.textView26);
        Activity view = TestUtil.follow(list);
        tap(view, R.id.button27);
        previousCannotBeOpened(view);
        previousCannotBeOpened(play(zzzzzzzzzz_music_player.class, 1));
        previousCannotBeOpened(play(b_zzzzzzzzzz_music_player_en.class, 1));
    }

    @Test
    public void germanSongEndFollowsThePlaybackMode() throws IOException {
        songEndFollowsTheMode(zzzzzzzzzz_music_player.class);
    }

    @Test
    public void englishSongEndFollowsThePlaybackMode() throws IOException {
        songEndFollowsTheMode(b_zzzzzzzzzz_music_player_en.class);
    }

    private void barShowsTheSongAndOpensItsView(Class<? extends Activity> main, Class<? extends Activity> fullView,
            String toast) throws IOException {
        // The main screen is paused and stopped while the list and player cover it, then restarted
        // and resumed as on return, so its bar is built with Beta playing.
        ActivityController<? extends Activity> home = Robolectric.buildActivity(main).setup();
        Activity screen = home.get();
        TestUtil.row(screen.findViewById(R.id.recyclerviewToDo), 0).findViewById(R.id.cardview).performClick();
        home.pause().stop();
        Activity songs = TestUtil.follow(screen);
        TestUtil.row(songs.findViewById(R.id.rv), 1).findViewById(R.id.cardview).performClick();
        TestUtil.follow(songs);
        home.restart().start().resume();
        TestUtil.idle();

        // clMusic holds the bar and must be visible; textView26 shows the current title.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.clMusic).getVisibility());
        assertEquals("Beta", text(screen, R.id.textView26));
        // imageView17 steps forward, Beta to Gamma, and imageView16 steps back, Gamma to Beta.
        tap(screen, R.id.imageView17);
        assertEquals("Gamma", text(screen, R.id.textView26));
        assertEquals("Gamma", TestUtil.playing());
        tap(screen, R.id.imageView16);
        assertEquals("Beta", TestUtil.playing());

        tap(screen, R.id.imageView18);
        assertNull(TestUtil.playing());
        // While playback is paused, a tap on the title only gives the localized toast and opens
        // nothing.
        tap(screen, R.id.textView26);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.imageView18);
        assertEquals("Beta", TestUtil.playing());

        // Once playback has resumed, the same tap opens the full view on the playing song, and
        // Beta keeps playing.
        tap(screen, R.id.textView26);
        Activity view = TestUtil.follow(screen);
        assertEquals(fullView, view.getClass());
        assertEquals("Beta", text(view, R.id.textView11));
        assertEquals("Artist Beta", text(view, R.id.textView12));
        assertEquals("Beta", TestUtil.playing());
    }

    @Test
    public void germanBarShowsThePlayingSongAndOpensItsFullView() throws IOException {
        barShowsTheSongAndOpensItsView(MainActivity.class,
                zzzzzzzzzz_music_player_aufruf.class, "Du kannst die Ansicht nur wechseln, wenn die Musik läuft!");
    }

    @Test
    public void englishBarShowsThePlayingSongAndOpensItsFullView() throws IOException {
        barShowsTheSongAndOpensItsView(b_MainActivity_en.class,
                b_zzzzzzzzzz_music_player_aufruf_en.class, "You can only change the view when the music is playing!");
    }
}
