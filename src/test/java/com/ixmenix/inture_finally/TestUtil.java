package com.ixmenix.inture_finally;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/** Shared steps for the screen tests: the app's preferences, starting screens and tapping rows. */
final class TestUtil {

    private TestUtil() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.ixmenix.new_app", Context.MODE_PRIVATE);
    }

    /** Stores a list the way the app does (speichern_von_arrays under one key). */
    static void putList(String key, String... entries) throws IOException {
        prefs().edit().putString(key, speichern_von_arrays.serialize(new ArrayList<>(Arrays.asList(entries)))).commit();
    }

    @SuppressWarnings("unchecked")
    static ArrayList<String> list(String key) throws IOException {
        return (ArrayList<String>) speichern_von_arrays.deserialize(
                prefs().getString(key, speichern_von_arrays.serialize(new ArrayList<String>())));
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return c.get();
    }

    /** Starts the screen that the given screen started last, as Android would. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return open(screen, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Puts songs ("title.mp3" by "Artist title") into the device's media store, grants the storage
     * permission and lets every song play for one second. Players act as on a device: a call on a
     * released one throws.
     */
    static void songs(String... titles) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        for (String title : titles) {
            ContentValues song = new ContentValues();
            song.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
            song.put(MediaStore.Audio.Media.ARTIST, "Artist " + title);
            song.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        }
    }

    /**
     * Titles of the stored songs that registered players are playing, joined by "+", or null
     * when nothing plays.
     */
    static String playing() throws IOException {
        List<String> titles = new ArrayList<>();
        IdentityHashMap<MediaPlayer, Boolean> seen = new IdentityHashMap<>();
        for (MediaPlayer player : MediaPlayerRegistry.mList) {
            if (player == null || seen.put(player, true) != null || !isPlaying(player)) {
                continue;
            }
            for (String song : list("music_player")) {
                String[] parts = song.split("~a#ü#ü#y~");
                if (DataSource.toDataSource(parts[2]).equals(shadowOf(player).getDataSource())) {
                    titles.add(parts[0]);
                }
            }
        }
        return titles.isEmpty() ? null : String.join("+", titles);
    }

    private static boolean isPlaying(MediaPlayer player) {
        try {
            return player.isPlaying();
        } catch (IllegalStateException released) {
            return false;
        }
    }

    /** Like follow, but checks which screen was started and keeps its controller, to pause and resume it later. */
    static <T extends Activity> ActivityController<T> followTo(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(from.getClass().getSimpleName() + " started " + (next == null ? "no screen"
                    : next.getComponent().getShortClassName()) + ", not " + screen.getSimpleName());
        }
        ActivityController<T> c = Robolectric.buildActivity(screen, next).setup();
        idle();
        return c;
    }

    /** Taps the row at the given position of a ListView, as a user does. */
    static void tapRow(android.widget.ListView lv, int position) {
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, lv.getAdapter().getItemId(position));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and returns the row view at the given adapter position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        rv.scrollToPosition(position);
        rv.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static List<String> texts(RecyclerView rv, int textViewId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(rv); i++) {
            out.add(((android.widget.TextView) row(rv, i).findViewById(textViewId)).getText().toString());
        }
        return out;
    }

    /** Holds a finger on the view past the long-press time and lifts it, as a user's long press. */
    static void longPress(View v) {
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * Hands the sentence to the listening voice input screen and follows the screens it starts to the answer.
     * Stops early at a screen that last started another app (a web search), leaving that intent to the caller.
     */
    static Activity say(Activity input, String sentence) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(sentence)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
        Activity screen = input;
        while (screen.isFinishing()) {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                break;
            }
            screen = follow(screen);
        }
        return screen;
    }

    /** What the answer screen says once its speech engine is ready. */
    static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    /** The last exchange the voice answer screen shows: what was said (tv1) and the answer (tv2). */
    static List<String> lastExchange(Activity answer) {
        RecyclerView rv = answer.findViewById(R.id.rv);
        View last = row(rv, rows(rv) - 1);
        return Arrays.asList(((android.widget.TextView) last.findViewById(R.id.tv1)).getText().toString(),
                ((android.widget.TextView) last.findViewById(R.id.tv2)).getText().toString());
    }
}
