// Stand-in for the app-compat activity: the base of the app's activities.
package androidx.appcompat.app;

import androidx.activity.ComponentActivity;

/**
 * Real AppCompatActivity extends FragmentActivity.
 */
public class AppCompatActivity extends ComponentActivity {
}
