/*
 * Shows the app name in a large centred TextView, then after 1500 ms runs UiTask kind 2, which
 * starts MainActivity and finishes this screen.
 */
package abstractarrow.hadiesalavat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.actions.UiTask;

/**
 * صفحهٔ آغازین: نام برنامه، سپس {@link MainActivity}.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(32);
        name.setGravity(Gravity.CENTER);
        setContentView(name);
        // The delay runs on the main looper, so the launch happens on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new UiTask(2, this), 1500);
    }
}
