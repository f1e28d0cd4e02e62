/*
 * Handles clicks on the counter screen, where kind selects increment, the reset confirmation
 * dialog, or going back. Each count change is written to SharedPreferences under KEY_TEDAD and
 * announced with the activity's counterIntent broadcast. The dialog's buttons get
 * ResetClickListener instances that hold this listener so they can reach the same activity.
 */
package app.actions;

import abstractarrow.hadiesalavat.R;
import abstractarrow.hadiesalavat.TasbihActivity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * کلیک‌های صفحهٔ تسبیح:
 * <ul>
 *   <li>{@code 0} - افزایش شمارنده</li>
 *   <li>{@code 1} - نمایش دیالوگ صفر کردن شمارنده</li>
 *   <li>سایر مقادیر - فراخوانی {@code goBack()}</li>
 * </ul>
 */
public final class CounterClickListener implements View.OnClickListener {

    public final TasbihActivity activity;
    public final int kind;

    public CounterClickListener(TasbihActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TasbihActivity tbhact = activity;
        switch (kind) {
            case 0: // افزایش شمارنده
                // Increments are allowed up to 100000: at 99999 the count becomes 100000, and
                // further clicks do nothing.
                if (tbhact.count <= 99999) {
                    tbhact.count = tbhact.count + 1;
                    tbhact.countText.setText(String.valueOf(tbhact.count));
                    // A fresh editor is taken each time, and apply() writes in the background, so
                    // rapid taps don't block the UI thread.
                    tbhact.editor = tbhact.preferences.edit();
                    tbhact.editor.putInt("KEY_TEDAD", tbhact.count);
                    tbhact.editor.apply();
                    tbhact.getApplicationContext().sendBroadcast(tbhact.counterIntent);
                    // A 35 ms pulse only when the setting is 1 and a vibrator exists.
                    if (tbhact.vibration == 1 && tbhact.vibrator != null) {
                        tbhact.vibrator.vibrate(35);
                    }
                }
                break;
            case 1: // دیالوگ صفر کردن شمارنده
                // A new dialog is built on every click and stored on the activity, where
                // ResetClickListener later dismisses it.
                tbhact.resetDialog = new Dialog(tbhact);
                tbhact.resetDialog.setContentView(R.layout.dialog_reset);
                tbhact.resetDialog.setCancelable(false);
                // پس‌زمینهٔ پنجرهٔ دیالوگ
                tbhact.resetDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);

                // Showing a dialog for an activity that is finishing can fail with a window token
                // error, so show() is skipped then.
                if (!tbhact.isFinishing()) {
                    tbhact.resetDialog.show();
                }

                TextView text = tbhact.resetDialog.findViewById(R.id.textviewtasbih);
                text.setTypeface(tbhact.typeface);

                Button okButton = tbhact.resetDialog.findViewById(R.id.buttonoke);
                okButton.setTypeface(tbhact.typeface);
                // Code 0 is the confirm action and code 1 the cancel action in ResetClickListener.
                okButton.setOnClickListener(new ResetClickListener(this, 0));

                Button cancelButton = tbhact.resetDialog.findViewById(R.id.buttoncancle);
                cancelButton.setTypeface(tbhact.typeface);
                cancelButton.setOnClickListener(new ResetClickListener(this, 1));
                break;
            default:
                tbhact.goBack();
                break;
        }
    }
}
