package com.valbedor.youxiu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Test helpers: run the main looper while replies from another thread arrive, and read what a
 * screen shows.
 */
public final class Screens {
    private Screens() {
    }

    /**
     * Runs the main looper for ms milliseconds of its clock, in steps of 20 ms with as much wall
     * time between them, so delayed tasks run and network replies from other threads are handled.
     */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until done holds, for at most 10 s of its clock; whether it holds. What
     * is already posted runs first, such as ButterKnife turning taps on again.
     */
    public static boolean until(BooleanSupplier done) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !holds(done); i++) {
            idle(100);
        }
        return holds(done);
    }

    /** Runs the main looper until actual gives expected (at most 10 s of its clock), then asserts it. */
    public static <T> void assertSoon(T expected, Supplier<T> actual) {
        until(() -> Objects.equals(expected, actual.get()));
        assertEquals(expected, actual.get());
    }

    /** Whether done holds; a reply not there yet may make it throw, which counts as not yet. */
    private static boolean holds(BooleanSupplier done) {
        try {
            return done.getAsBoolean();
        } catch (RuntimeException | AssertionError notYet) {
            return false;
        }
    }

    /** Taps the view and runs what the tap posted, such as ButterKnife turning taps on again. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the list's last row (the footer after it cannot be selected) and ends the scroll there. */
    public static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 2);
        idle(100);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The texts of every shown TextView of the activity, in tree order, joined by " | ". */
    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(sb.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Prints what the screen shows, for the start command. */
    public static void print(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + texts(activity));
    }
}
