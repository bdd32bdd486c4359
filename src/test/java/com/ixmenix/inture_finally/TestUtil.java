package com.ixmenix.inture_finally;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
}
