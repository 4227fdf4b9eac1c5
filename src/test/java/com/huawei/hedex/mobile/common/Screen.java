/*
 * Test helpers that read a screen the way a user sees it. texts walks the view tree depth-first,
 * parents before children, skipping anything not visible; toast reuses it and find makes the same
 * walk. Both texts and find turn no-break spaces back into plain spaces, so expected strings can
 * be written with ordinary spaces. follow waits for an activity to be started and brings it up.
 */
package com.huawei.hedex.mobile.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the user reads off the screen, and the system starting the screen an activity asked for. */
public final class Screen {
    private Screen() {
    }

    /** The text of the latest toast, whether plain or in the app's own toast view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            // No toast has been shown yet.
            return null;
        }
        // A toast with its own view is read from that view's visible texts, joined with single
        // spaces.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : String.join(" ", texts(toast.getView()));
    }

    public static String text(View root, int id) {
        // The cast fails with ClassCastException if the view with that id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> result = new ArrayList<String>();
        // A hidden or gone view hides its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) {
            return result;
        }
        // Empty texts are left out, so the list has no blank entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // titles go through HtmlUtils.escapeChars: their spaces come back as no-break spaces
            result.add(((TextView) view).getText().toString().replace('\u00a0', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }

    /** The first view under root that shows the text. */
    public static TextView find(View root, String text) {
        // Needs the whole text to match exactly after the space replacement; the first match in
        // depth-first order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().replace('\u00a0', ' '))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the activity the caller asked for (and returns it), as the system would. */
    public static <T extends Activity> T follow(Activity caller, Class<T> type) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each call follows a different
        // started activity.
        Await.until(() -> shadowOf(caller).peekNextStartedActivity() != null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
