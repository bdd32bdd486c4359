/*
 * Robolectric tests of the voice assistant's music commands in German and English. A phrase is
 * packed into an intent the way the voice input sends it, handed to that language's first filter
 * screen, and the screen the filter starts is opened and checked. A command screen's answer is
 * read from the "aussprache" extra of the activity it starts, or from the newest stored chat entry
 * when that text is blank. Songs Alpha, Beta and Gamma are seeded before each test, and what is
 * playing is read from the shared static player registry.
 */
package com.ixmenix.inture_finally;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Music commands of the voice assistant, German and English. */
@RunWith(RobolectricTestRunner.class)
public class MusicVoiceTest {

    @Before
    public void noPlayers() {
        // Players left over in the static registry would otherwise take part in these commands.
        MediaPlayerRegistry.mList.clear();
        TestUtil.songs("Alpha", "Beta", "Gamma");
    }

    /** Plays the middle song (Beta) from the song list. */
    private static void playBeta(Class<? extends Activity> list) {
        Activity songs = TestUtil.open(list);
        TestUtil.row(songs.findViewById(R.id.rv), 1).findViewById(R.id.cardview).performClick();
        TestUtil.follow(songs);
    }

    /** Hands the words to the English first filter as the voice input does; opens the screen it picks. */
    private static Activity say(String words) {
        // The English and German filters take the words under different extra keys,
        // "sprach_assistent" and "sprachassistent_erste_filterung".
        return TestUtil.follow(TestUtil.open(b_y_sprachassistent_erste_filterung_en.class, heard(
                b_y_sprachassistent_erste_filterung_en.class, "sprach_assistent", words)));
    }

    /** The same for the German first filter. */
    private static Activity sage(String words) {
        return TestUtil.follow(TestUtil.open(y_sprachassistent_erste_filterung.class, heard(
                y_sprachassistent_erste_filterung.class, "sprachassistent_erste_filterung", words)));
    }

    private static Intent heard(Class<? extends Activity> router, String key, String words) {
        // putStringArrayListExtra needs a java.util.ArrayList, and asList returns a fixed-size
        // list of another type, so the phrase is copied into a new one-element ArrayList.
        return new Intent(RuntimeEnvironment.getApplication(), router).putStringArrayListExtra(key, new ArrayList<>(asList(words)));
    }

    /** The assistant's answer: what it speaks, or the reply it adds to the chat. */
    private static String answer(Activity command) throws IOException {
        String spoken = shadowOf(command).getNextStartedActivity().getStringExtra("aussprache");
        // A blank spoken text, even one of only spaces, means the reply went to the chat. There
        // the field after the first "###" is taken, so an entry "Q###A" gives "A".
        if (!spoken.trim().isEmpty()) {
            return spoken;
        }
        List<String> chat = TestUtil.list("sprachassistentText");
        return chat.get(chat.size() - 1).split("###")[1];
    }

    private static void songEnds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void germanPlayMusicOpensTheSongList() {
        Activity list = sage("Spiele Musik");
        assertEquals(zzzzzzzzzz_music_player.class, list.getClass());
        // The list must show all three seeded songs.
        assertEquals(3, TestUtil.rows((RecyclerView) list.findViewById(R.id.rv)));
    }

    @Test
    public void englishPlayMusicOpensTheSongList() {
        Activity list = say("play music");
        assertEquals(b_zzzzzzzzzz_music_player_en.class, list.getClass());
        assertEquals(3, TestUtil.rows((RecyclerView) list.findViewById(R.id.rv)));
    }

    @Test
    public void germanSongCommandsSkipAndPause() throws IOException {
        playBeta(zzzzzzzzzz_music_player.class);
        // From Beta, the previous-song command plays Gamma and the next-song command plays Beta
        // again, so previous steps forward and next steps back in stored order.
        Activity command = sage("Vorheriger Song");
        assertEquals(y_sprachassistent_musicplayer_funktion.class, command.getClass());
        assertEquals("Der letzte Song wird abgespielt", answer(command));
        assertEquals("Gamma", TestUtil.playing());
        assertEquals("Der nächste Song wird abgespielt", answer(sage("Nächster Song")));
        assertEquals("Beta", TestUtil.playing());
        assertEquals("Der Song wurde pausiert", answer(sage("Pausiere den Song")));
        assertNull(TestUtil.playing());
        // After the pause nothing is playing, so the next-song command answers with the error
        // sentence and starts nothing.
        assertEquals("Es ist leider ein Fehler aufgetreten", answer(sage("Nächster Song")));
        assertNull(TestUtil.playing());
    }

    @Test
    public void englishSongCommandsSkipAndPause() throws IOException {
        playBeta(b_zzzzzzzzzz_music_player_en.class);
        Activity command = say("previous song");
        assertEquals(b_y_sprachassistent_musicplayer_funktion_en.class, command.getClass());
        assertEquals("The last song is played", answer(command));
        assertEquals("Gamma", TestUtil.playing());
        assertEquals("The next song is played", answer(say("next song")));
        assertEquals("Beta", TestUtil.playing());
        assertEquals("The song was paused", answer(say("pause the song")));
        assertNull(TestUtil.playing());
        assertEquals("There is an error", answer(say("next song")));
        assertNull(TestUtil.playing());
    }

    private void firstSongEndsTheList(Class<? extends Activity> list, boolean german) throws IOException {
        playBeta(list);
        if (german) {
            sage("Nächster Song");
        } else {
            say("next song");
        }
        // Next from Beta reaches Alpha, the first stored song, and its end stops playback instead
        // of wrapping to Gamma.
        assertEquals("Alpha", TestUtil.playing());
        songEnds();
        assertNull(TestUtil.playing());
    }

    @Test
    public void germanEndOfTheFirstSongStopsPlayback() throws IOException {
        firstSongEndsTheList(zzzzzzzzzz_music_player.class, true);
    }

    @Test
    public void englishEndOfTheFirstSongStopsPlayback() throws IOException {
        firstSongEndsTheList(b_zzzzzzzzzz_music_player_en.class, false);
    }

    @Test
    public void germanNextSongWithoutAPlayerTakesTheNeighbour() throws IOException {
        TestUtil.open(zzzzzzzzzz_music_player.class);
        // No player is registered, but the stored flag is 1 and the position 1 (Beta), so the
        // next-song command plays the neighbouring Alpha.
        TestUtil.prefs().edit().putInt("musicPlayerPauseUndPlay", 1).putInt("positionMusicPlayerSP", 1).commit();
        sage("Nächster Song");
        assertEquals("Alpha", TestUtil.playing());
    }
}
