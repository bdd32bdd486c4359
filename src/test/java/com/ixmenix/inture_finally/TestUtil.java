package com.ixmenix.inture_finally;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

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
