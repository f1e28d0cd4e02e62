/*
 * Launches the splash screen under Robolectric, advances the main looper until it has started the
 * next screen, then builds that screen from the captured intent. After each launch it prints the
 * visible view tree. The print overload for views walks groups depth-first, prints text views with
 * their text, and skips hidden views, except that a WebView is always printed with the last URL it
 * loaded.
 */
package abstractarrow.hadiesalavat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part: launches the manifest's launcher activity, lets the splash open the next screen,
 * launches that screen and prints what each shows. Run with {@code mvn -q test -Dtest=RunApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // Five seconds covers the 1500 ms splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The main screen is built from the splash's own intent, so any extras it carries take
        // effect.
        print(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // WebView is checked first because it is itself a ViewGroup; this prints it as one line
        // even while hidden, instead of walking or skipping it.
        if (view instanceof WebView) {
            System.out.println(indent + "WebView" + (view.isShown() ? "" : " (until the page starts)")
                    + ": " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view.getVisibility() != View.VISIBLE) {
            return;
        } else if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children share the parent's indent, so the output is flat.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        } else {
            System.out.println(indent + view.getClass().getSimpleName());
        }
    }
}
