/*
 * Robolectric tests that drive the voice assistant end to end, mostly by opening an input
 * activity, feeding it a recognized sentence through TestUtil and checking both the text-to-speech
 * output and the last exchange the answer activity shows. Each test runs with RECORD_AUDIO
 * granted, and the default time zone is put back after each test because the time tests shift it
 * to control the local hour. Network state is set on the ConnectivityManager shadow, which picks
 * between the web-search path and the "not known" reply. German and English screen pairs are
 * checked side by side.
 */
package com.ixmenix.inture_finally;

import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.Robolectric;
import android.view.View;
import android.speech.SpeechRecognizer;
import android.media.AudioManager;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The voice assistant from the input screen to the spoken answer and the conversation shown. */
@RunWith(RobolectricTestRunner.class)
public class VoiceBasicsTest {

    /**
     * Captured when the instance is built, before any hourIs call in that test, so restoreTimeZone
     * can undo the shift and a moved zone does not leak into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void allowRecording() {
        // Grants the permission to the Robolectric application before every test, so the input
        // screens start with recording already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    private static Activity ask(Class<? extends Activity> input, String sentence) {
        // Returns whatever TestUtil.say ends on: the answer screen for known sentences, or the
        // screen that started the web search on the online path.
        return TestUtil.say(TestUtil.open(input), sentence);
    }

    /** Checks the answer screen and the last exchange it shows. */
    private static void answered(Activity answer, Class<?> screen, String said, String shown) {
        // Compares classes exactly, so the answer must come from this very activity class and not
        // a subclass.
        assertEquals(screen, answer.getClass());
        assertEquals(Arrays.asList(said, shown), TestUtil.lastExchange(answer));
    }

    private static void online(boolean on) {
        // online(true) installs a connected, available Wi-Fi network; online(false) sets the
        // active network to null, so the shadow reports no active network at all.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Moves the default time zone so that the local clock shows the given hour. */
    private static void hourIs(int hour) {
        // Works out the whole-hour offset from the current UTC hour. Example: UTC hour 22 and
        // target 1 gives floorMod(-21, 24) = 3, so "GMT+03:00"; UTC hour 5 and target 1 gives 20,
        // which is above 12 and becomes -4, so "GMT-04:00". Offsets therefore stay between -11 and
        // +12, and %+03d always prints a sign and two digits.
        int offset = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    private static int minute() {
        // Read in the default zone; whole-hour offsets move only the hour, so the minute matches
        // the assistant's clock.
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    @Test
    public void germanHelloIsAnsweredHey() {
        Activity answer = ask(y_sprachassistent_input.class, "Hallo");
        assertEquals("Hey", TestUtil.spoken());
        answered(answer, y_sprachassistent_aussprache.class, "Hallo", "Hey");
    }

    @Test
    public void englishHelloIsAnsweredHey() {
        Activity answer = ask(b_y_sprachassistent_input_en.class, "hello");
        assertEquals("Hey", TestUtil.spoken());
        answered(answer, b_y_sprachassistent_aussprache_en.class, "hello", "Hey");
    }

    @Test
    public void germanWhatAreYouDoingIsNichtsBesonderes() {
        Activity answer = ask(y_sprachassistent_input.class, "Was machst du");
        assertEquals("Nichts besonderes", TestUtil.spoken());
        answered(answer, y_sprachassistent_aussprache.class, "Was machst du", "Nichts besonderes");
    }

    @Test
    public void englishWhatAreYouDoingIsNothing() {
        Activity answer = ask(b_y_sprachassistent_input_en.class, "what are you doing");
        assertEquals("Nothing", TestUtil.spoken());
        answered(answer, b_y_sprachassistent_aussprache_en.class, "what are you doing", "Nothing");
    }

    @Test
    public void germanTimeSaysTheHourAndMinutes() {
        hourIs(1);
        int before = minute();
        Activity answer = ask(y_sprachassistent_input.class, "Wie spät ist es");
        String spoken = TestUtil.spoken();
        // The minute can tick between reading before and building the answer. If the spoken text
        // matches before, that minute is used; otherwise a fresh reading is taken. Example: before
        // is 14 and the answer says 15, so m becomes 15.
        int m = spoken.equals("Es ist ein Uhr und " + before + " Minuten") ? before : minute();
        assertEquals("Es ist ein Uhr und " + m + " Minuten", spoken);
        // The shown form does not pad the minute, so five past one reads "Es ist 1:5".
        answered(answer, y_sprachassistent_aussprache.class, "Wie spät ist es", "Es ist 1:" + m);
    }

    @Test
    public void englishTimeSaysTheHoursZeroAndOneInEnglish() {
        // Indexed by the loop's hour, so hours 0 and 1 map to "zero" and "one".
        String[] words = {"zero", "one"};
        for (int hour = 0; hour <= 1; hour++) {
            hourIs(hour);
            int before = minute();
            Activity answer = ask(b_y_sprachassistent_input_en.class, "what time is it");
            String spoken = TestUtil.spoken();
            // The expected spoken text has two spaces before "o'clock" and must match exactly.
            int m = spoken.equals("It is " + words[hour] + "  o'clock and " + before + " minutes") ? before : minute();
            assertEquals("It is " + words[hour] + "  o'clock and " + m + " minutes", spoken);
            answered(answer, b_y_sprachassistent_aussprache_en.class, "what time is it", "It is " + hour + ":" + m);
        }
    }

    @Test
    public void germanMeaningOfLifeIs42() {
        Activity answer = ask(y_sprachassistent_input.class, "Was ist der Sinn des Lebens");
        assertEquals("42", TestUtil.spoken());
        answered(answer, y_sprachassistent_aussprache.class, "Was ist der Sinn des Lebens", "42");
    }

    @Test
    public void germanHowAreYouGetsAGermanReply() {
        Activity answer = ask(y_sprachassistent_input.class, "Wie geht es dir");
        String reply = TestUtil.spoken();
        // The reply is one of five phrases, so membership is checked, with the actual reply as the
        // failure message. The exchange check below then uses that same reply.
        assertTrue(reply, Arrays.asList("Mir geht es gut", "Mir geht es perfekt", "Einfach großartig", "Wunderbar", "Super").contains(reply));
        answered(answer, y_sprachassistent_aussprache.class, "Wie geht es dir", reply);
    }

    @Test
    public void englishHowAreYouGetsAnEnglishReply() {
        Activity answer = ask(b_y_sprachassistent_input_en.class, "how are you");
        String reply = TestUtil.spoken();
        assertTrue(reply, Arrays.asList("I am fine", "I'm perfect", "Just great", "Wonderful", "Super").contains(reply));
        answered(answer, b_y_sprachassistent_aussprache_en.class, "how are you", reply);
    }

    @Test
    public void germanUnknownSentenceOnlineIsSearchedOnTheWeb() {
        online(true);
        Activity filter = ask(y_sprachassistent_input.class, "Wer hat den Kölner Dom gebaut");
        // Takes the web-search intent off the shadow's queue of started activities; it must carry
        // the unchanged sentence as the search query.
        Intent search = shadowOf(filter).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("Wer hat den Kölner Dom gebaut", search.getStringExtra(SearchManager.QUERY));
        // Moves on from the screen that started the search to the answer screen, which speaks the
        // found-on-the-internet reply.
        Activity answer = TestUtil.follow(filter);
        assertEquals("Das habe ich im Internet dazu gefunden", TestUtil.spoken());
        answered(answer, y_sprachassistent_aussprache.class, "Wer hat den Kölner Dom gebaut", "Das habe ich im Internet dazu gefunden");
    }

    @Test
    public void englishUnknownSentenceOnlineIsSearchedOnTheWeb() {
        online(true);
        Activity filter = ask(b_y_sprachassistent_input_en.class, "who built the Eiffel tower");
        Intent search = shadowOf(filter).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("who built the Eiffel tower", search.getStringExtra(SearchManager.QUERY));
        Activity answer = TestUtil.follow(filter);
        assertEquals("I found that on the internet", TestUtil.spoken());
        answered(answer, b_y_sprachassistent_aussprache_en.class, "who built the Eiffel tower", "I found that on the internet");
    }

    @Test
    public void germanUnknownSentenceOfflineIsNotKnown() {
        online(false);
        Activity answer = ask(y_sprachassistent_input.class, "Wer hat den Kölner Dom gebaut");
        assertEquals("Das weiß ich leider nicht", TestUtil.spoken());
        answered(answer, y_sprachassistent_aussprache.class, "Wer hat den Kölner Dom gebaut", "Das weiß ich leider nicht");
        // Offline, the answer screen starts nothing further, so no web search follows the
        // not-known reply.
        assertNull(shadowOf(answer).getNextStartedActivity());
    }

    @Test
    public void englishUnknownSentenceOfflineIsNotKnown() {
        online(false);
        Activity answer = ask(b_y_sprachassistent_input_en.class, "who built the Eiffel tower");
        assertEquals("I dont know", TestUtil.spoken());
        answered(answer, b_y_sprachassistent_aussprache_en.class, "who built the Eiffel tower", "I dont know");
        assertNull(shadowOf(answer).getNextStartedActivity());
    }

    @Test
    public void germanSentencesEndingSoonAfterWieOrWasAreNotKnown() {
        // Kept offline so that any sentence the assistant does not match falls through to the
        // not-known reply and not to a web search.
        online(false);
        for (String sentence : Arrays.asList("Weißt du wie viel", "Wie geht es", "Weißt du was passiert")) {
            // Each sentence opens a fresh input screen.
            answered(ask(y_sprachassistent_input.class, sentence), y_sprachassistent_aussprache.class, sentence, "Das weiß ich leider nicht");
        }
    }

    @Test
    public void theGermanConversationListsEveryExchange() {
        Activity answer = ask(y_sprachassistent_input.class, "Hallo");
        // The start button on the answer screen leads back to an input screen, which follow picks
        // up so the second sentence can be said there.
        answer.findViewById(R.id.startButton).performClick();
        answer = TestUtil.say(TestUtil.follow(answer), "Was machst du");
        assertEquals("Nichts besonderes", TestUtil.spoken());
        RecyclerView rv = answer.findViewById(R.id.rv);
        // Both exchanges are listed in the order they were said, with the sentence in tv1 and the
        // reply in tv2, so the conversation carries over from one answer screen to the next.
        assertEquals(Arrays.asList("Hallo", "Was machst du"), TestUtil.texts(rv, R.id.tv1));
        assertEquals(Arrays.asList("Hey", "Nichts besonderes"), TestUtil.texts(rv, R.id.tv2));
    }

    @Test
    public void theEnglishConversationListsEveryExchange() {
        Activity answer = ask(b_y_sprachassistent_input_en.class, "hello");
        answer.findViewById(R.id.startButton).performClick();
        answer = TestUtil.say(TestUtil.follow(answer), "what are you doing");
        assertEquals("Nothing", TestUtil.spoken());
        RecyclerView rv = answer.findViewById(R.id.rv);
        assertEquals(Arrays.asList("hello", "what are you doing"), TestUtil.texts(rv, R.id.tv1));
        assertEquals(Arrays.asList("Hey", "Nothing"), TestUtil.texts(rv, R.id.tv2));
    }

    @Test
    public void aRecognizerErrorBringsTheStartButtonBack() {
        for (Class<? extends Activity> input : Arrays.<Class<? extends Activity>>asList(y_sprachassistent_input.class, b_y_sprachassistent_input_en.class)) {
            Activity screen = TestUtil.open(input);
            // Fires a network error on the recognizer the just-opened screen created. The screen
            // must show the start button again and hide rl.
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.startButton).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.rl).getVisibility());
        }
    }

    @Test
    public void theAnswerScreenUnmutesTheSystemSoundsWhenItCloses() {
        for (Class<? extends Activity> answer : Arrays.<Class<? extends Activity>>asList(y_sprachassistent_aussprache.class, b_y_sprachassistent_aussprache_en.class)) {
            // Builds the answer screen directly with the extra "aussprache" set to "Hey", without
            // going through an input screen, and runs it through its whole lifecycle up to destroy
            // before checking that the system stream is not muted.
            Robolectric.buildActivity(answer, new Intent(RuntimeEnvironment.getApplication(), answer).putExtra("aussprache", "Hey"))
                    .setup().pause().stop().destroy();
            AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
            assertFalse(audio.isStreamMute(AudioManager.STREAM_SYSTEM));
        }
    }
}
