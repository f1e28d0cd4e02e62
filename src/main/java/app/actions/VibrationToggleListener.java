/*
 * Copies the switch state into the activity's vibration field as 1 or 0, which the counter
 * listeners check before vibrating. It also stores the value under KEY_VIBRE so it is kept across
 * launches.
 */
package app.actions;

import abstractarrow.hadiesalavat.TasbihActivity;

import android.widget.CompoundButton;

/**
 * ذخیرهٔ وضعیت کلید لرزش در SharedPreferences با کلید {@code KEY_VIBRE}.
 */
public final class VibrationToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final TasbihActivity activity;

    public VibrationToggleListener(TasbihActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.vibration = isChecked ? 1 : 0;
        activity.editor = activity.preferences.edit();
        activity.editor.putInt("KEY_VIBRE", activity.vibration);
        activity.editor.apply();
    }
}
