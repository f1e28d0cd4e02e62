// Stand-in for the activity library's component activity: back press runs through UiTask 3.
package androidx.activity;

import android.app.Activity;

import app.actions.UiTask;

public class ComponentActivity extends Activity {

    @Override
    public void onBackPressed() {
        // Real ComponentActivity dispatches to its OnBackPressedDispatcher instead.
        new UiTask(3, this).run();
    }

    /** The platform's back press for that activity. */
    public static void superOnBackPressed(ComponentActivity activity) {
        activity.platformBackPressed();
    }

    private void platformBackPressed() {
        super.onBackPressed();
    }
}
