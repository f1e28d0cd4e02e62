// Stand-in for the activity library's component activity (obfuscated name): back press runs through UiTask 3.
package androidx.activity;

import android.app.Activity;

import app.actions.UiTask;

public class l_2 extends Activity {

    @Override
    public void onBackPressed() {
        new UiTask(3, this).run();
    }

    /** The platform's back press for that activity. */
    public static void f(l_2 activity) {
        activity.platformBackPressed();
    }

    private void platformBackPressed() {
        super.onBackPressed();
    }
}
