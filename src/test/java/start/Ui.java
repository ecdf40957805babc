/*
 * Gives both start tests one way to drive screens. open and next build activities and follow
 * started intents, until, settle and advance run the main looper, and texts, find and click search
 * the view tree depth first. Requests run on real threads against the Backend, so the waiting
 * helpers mix looper idling with real sleeps. backend() must come first in a test, because it sets
 * the proxy properties the requests use and replaces the default EventBus.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Drives the apps under Robolectric the way a user and the device would: starts the backend
 * replacement, lets the main looper and the apps' background requests run, follows the screens
 * an activity starts, and writes a screen to target/screens as a PNG.
 */
public final class Ui {

    private Ui() {
    }

    /** Starts the backend replacement once; the apps reach it as their HTTP proxy. Also gives the test a fresh event bus. */
    public static void backend() {
        Backend.start();
        freshEventBus();
    }

    /**
     * A main-thread event still queued when the last test's looper was reset leaves the old default
     * EventBus waiting for that delivery, so it would deliver nothing on the main thread any more.
     */
    private static void freshEventBus() {
        try {
            // Clearing the static defaultInstance makes the next EventBus.getDefault() build a new
            // bus, and subscribers registered on the old bus stay with it.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, giving background requests time to answer, until the condition holds. */
    public static void until(Callable<Boolean> condition) {
        // The 10 s deadline is wall-clock time, not looper time. idle never moves the looper
        // clock, so a condition that waits on a delayed post needs advance first.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One more idle after success runs whatever the last step posted.
        idle();
    }

    /** Runs what the main looper has due now, then lets background work finish for a moment. */
    public static void settle() {
        // A fixed pause of at least 300 ms of real time over ten rounds, tied to no condition, so
        // slow background work may still be unfinished afterwards.
        for (int i = 0; i < 10; i++) {
            idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        idle();
    }

    /** Moves the clock on, running what falls due (splash delays, auto-scroll, retries). */
    public static void advance(long millis) {
        // idleFor moves the looper clock on by millis and runs every task that falls due on the
        // way, for example a 500 ms postDelayed when called with advance(500).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and becoming visible; settle
        // then lets its first requests answer.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Shows the fragment alone in a plain activity, the way its tab or page would show it. */
    public static <F extends android.support.v4.app.Fragment> F show(F fragment) {
        android.support.v7.app.AppCompatActivity host =
                Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously into the host's content view, so its view
        // exists before settle runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /** The row at position of a list, laid out first as on a 720x1280 screen. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) {
        settle();
        // The exact 720x1280 measure and layout make the RecyclerView bind the holders that fit; a
        // position outside that height is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the screen that {@code from} started last; fails when it started none. */
    public static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return open(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes what the activity shows to target/screens/NAME.png. */
    public static void shoot(Activity activity, String name) {
        shoot(activity.getWindow().getDecorView(), name, activity.getClass().getName());
    }

    /** Writes what a dialog shows to target/screens/NAME.png. */
    public static void shoot(Dialog dialog, String name) {
        shoot(dialog.getWindow().getDecorView(), name, dialog.getClass().getName());
    }

    private static void shoot(View root, String name, String what) {
        // A root not yet laid out reports zero size, so the picture falls back to 720x1280.
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // A file with the same name is overwritten, and the folder is relative to the working
        // directory.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.out.println("screen: " + name + " (" + what + ")");
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // isShown needs the view and every ancestor to be visible and attached, so text in hidden
        // containers is left out. A parent's text comes before its children's.
        if (root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** Clicks the first shown text that reads exactly text (or the nearest clickable view holding it). */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("nothing shows " + text);
        }
        // Climbs from the matched text to the nearest ancestor with a click listener. If none has
        // one, the loop stops at the topmost view and clicks that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** Clicks the view with this id and lets what it started run. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void untilToast(String text) {
        // getTextOfLatestToast is null before any toast, so the comparison stays false and the
        // wait runs until the text appears or times out.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View find(View root, String text) {
        // contentEquals compares the shown characters, ignoring spans, so only an exact, whole
        // match counts.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
