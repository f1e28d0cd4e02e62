/*
 * Runs one of several jobs chosen by kind, using a target and two payload objects. Kind 0 opens
 * the SMS app for an OfflineJsBridge. Kind 3 calls a Callable, then posts a kind 2 ActionRunnable
 * to a Handler, and that runnable hands the result to a Consumer. Kind 1 passes a Typeface to an
 * object reached through its first payload.
 */
package app.actions;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.util.Consumer;

import e.Q_2;

import java.util.concurrent.Callable;

/**
 * Runnable چندمنظوره؛ {@code kind} تعیین می‌کند کدام کار اجرا شود.
 */
public final class ActionRunnable implements Runnable {

    public final int kind;

    public final Object target;
    public final Object first;
    public final Object second;

    public ActionRunnable(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: // از OfflineJsBridge
                // ارسال پیامک کمپین
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:3000000000"));
                    // First is wrapped in parentheses after the campaign marker and second is
                    // appended. With first "12" and second "hi" the body is "(پویش)(12)hi".
                    intent.putExtra("sms_body", "(پویش)(" + first + ")" + second);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((OfflineJsBridge) target).activity.startActivity(intent);
                } catch (Exception e) {
                    // Reached when startActivity throws, for example with
                    // ActivityNotFoundException when no app handles an smsto SENDTO intent.
                    Toast.makeText(((OfflineJsBridge) target).activity,
                            "برنامهٔ پیامک روی گوشی شما نصب نیست!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3: // اجرای Callable و ارسال نتیجه روی Handler
                Object result = null;
                try {
                    // Any exception from the call is swallowed, so the consumer receives null
                    // instead of a failure.
                    result = ((Callable) first).call();
                } catch (Exception ignored) {
                }
                ((Handler) target).post(new ActionRunnable(this, second, result, 2));
                break;
            case 1: // اعمال Typeface
                Q_2 fontHolder = (Q_2) first;
                Typeface typeface = (Typeface) second;
                L0.l_2 fontTarget = (L0.l_2) fontHolder.b;
                // When the holder's field is null the typeface is dropped without error.
                if (fontTarget != null) {
                    fontTarget.C0(typeface);
                }
                break;
            case 2: // تحویل نتیجه به callback
                ((Consumer) first).accept(second);
                break;
            default:
                if (second != null) {
                    ((s0.b_2) target).getClass();
                }
                break;
        }
    }
}
