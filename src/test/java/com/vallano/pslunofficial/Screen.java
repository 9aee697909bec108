/*
 * Turns a view tree into the text a user would read, and lets tests find and tap views by their
 * text. Both walks go depth first and stop at any view that is not VISIBLE, which also hides that
 * view's whole subtree. text puts a newline after each non-empty TextView, which is why the
 * expected strings in the tests end in a newline. waitUntil pumps the main looper, so results
 * posted by background work reach the views while a test waits.
 */
package com.vallano.pslunofficial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

// Reads a screen as its user sees it: the texts of its visible views, in order
public class Screen {

    public static String text(Activity activity) {
        // Starts from the window's decor view, so text outside the content view, such as a title
        // bar, is included too.
        return text(activity.getWindow().getDecorView());
    }

    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    // Taps the visible view that shows this text, as the user would
    public static void click(Activity activity, String label) {
        View view = find(activity.getWindow().getDecorView(), label);
        // Failing here keeps a missing or hidden label from passing as a click that did nothing.
        if (view == null) throw new AssertionError("no view shows " + label);
        view.performClick();
    }

    private static View find(View view, String label) {
        // A view that is not VISIBLE ends the search in its branch, so nothing inside a hidden
        // group is found.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The whole text must match exactly, case included; Buttons match too, since Button
        // extends TextView.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(label)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                // The first match in depth-first order wins, so of two views with the same text
                // the earlier one in the tree is clicked.
                if (found != null) return found;
            }
        }
        return null;
    }

    // Runs the main looper, as the app's AsyncTasks finish, until the screen shows what is awaited
    public static void waitUntil(BooleanSupplier shown) throws InterruptedException {
        // The deadline is 20 seconds from now. The condition is checked before each round, so a
        // condition that already holds returns at once without idling.
        long end = System.currentTimeMillis() + 20000;
        while (!shown.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the screen did not change");
            // Runs every task now due on the main looper; the short sleep then gives background
            // threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped, so they add no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
