/*
 * Keeps a tasbih counter that survives restarts: onCreate reads the count and the vibration flag
 * from the shared preferences under KEY_TEDAD and KEY_VIBRE. CounterClickListener kinds 0, 1 and 2
 * count, reset through a confirmation dialog, and go back, and VibrationToggleListener stores the
 * switch state. Every count change broadcasts counterIntent. goBack picks the screen to return to
 * from the "url_back" extra and finishes this one.
 */
package abstractarrow.hadiesalavat;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.actions.CounterClickListener;
import app.actions.VibrationToggleListener;

/**
 * شمارندهٔ تسبیح.
 */
public class TasbihActivity extends AppCompatActivity {

    /**
     * Capped at 100000: a tap at that value leaves it unchanged, and a reset sets it to 0.
     */
    public int count;
    public TextView countText;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /** هر تغییر شمارنده با این Intent اعلام می‌شود. */
    public Intent counterIntent;
    /**
     * 1 means vibrate on every tap, 0 means no vibration; it defaults to 1 when nothing is stored.
     */
    public int vibration;
    public Vibrator vibrator;
    public Dialog resetDialog;
    public Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbih);
        preferences = getSharedPreferences("hadiesalavat", MODE_PRIVATE);
        count = preferences.getInt("KEY_TEDAD", 0);
        vibration = preferences.getInt("KEY_VIBRE", 1);
        // setPackage limits delivery to receivers inside this app.
        counterIntent = new Intent("abstractarrow.hadiesalavat.COUNTER").setPackage(getPackageName());
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        typeface = Typeface.DEFAULT_BOLD;

        countText = findViewById(R.id.count);
        countText.setTypeface(typeface);
        countText.setText(String.valueOf(count));
        findViewById(R.id.count_button).setOnClickListener(new CounterClickListener(this, 0));
        findViewById(R.id.reset_button).setOnClickListener(new CounterClickListener(this, 1));
        findViewById(R.id.back_button).setOnClickListener(new CounterClickListener(this, 2));
        Switch vibrationSwitch = findViewById(R.id.vibration);
        // The switch starts out matching the stored flag, so it shows the saved choice.
        vibrationSwitch.setChecked(vibration == 1);
        vibrationSwitch.setOnCheckedChangeListener(new VibrationToggleListener(this));
    }

    /** بازگشت به صفحه‌ای که تسبیح از آن باز شد. */
    public void goBack() {
        String urlBack = getIntent().getStringExtra("url_back");
        Intent intent;
        if ("http://offline/".equals(urlBack)) {
            intent = new Intent(this, OfflineActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("url_start", urlBack);
        }
        startActivity(intent);
        // Finishing keeps the tasbih off the back stack, so returning to it always means opening a
        // new one.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same route as the on-screen back button.
        goBack();
    }
}
