/*
 * Handles the reset dialog's buttons. Kind 0 zeroes the counter, persists and broadcasts it the
 * same way an increment does, then closes the dialog; any other kind only closes it. The activity
 * is reached through the CounterClickListener that built the dialog, so resetDialog is already set
 * when these run.
 */
package app.actions;

import android.view.View;

/**
 * دکمه‌های دیالوگ صفر کردن شمارنده.
 */
public final class ResetClickListener implements View.OnClickListener {

    public final CounterClickListener parent;
    public final int kind;

    public ResetClickListener(CounterClickListener parent, int kind) {
        this.kind = kind;
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        CounterClickListener parentClass = parent;
        switch (kind) {
            case 0: // تأیید: صفر کردن شمارنده
                // The zero is shown, stored under KEY_TEDAD and broadcast in the same order as an
                // increment.
                parentClass.activity.count = 0;
                parentClass.activity.countText.setText(String.valueOf(parentClass.activity.count));
                parentClass.activity.editor = parentClass.activity.preferences.edit();
                parentClass.activity.editor.putInt("KEY_TEDAD", parentClass.activity.count);
                parentClass.activity.editor.apply();
                parentClass.activity.getApplicationContext().sendBroadcast(parentClass.activity.counterIntent);
                if (parentClass.activity.vibration == 1 && parentClass.activity.vibrator != null) {
                    // A 500 ms pulse, longer than the 35 ms tap, marks the reset when vibration is
                    // on.
                    parentClass.activity.vibrator.vibrate(500);
                }
                parentClass.activity.resetDialog.dismiss();
                break;
            default: // انصراف
                parentClass.activity.resetDialog.dismiss();
                break;
        }
    }
}
