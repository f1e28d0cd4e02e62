package app.actions;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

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
        Object p0 = target;
        Object p1 = first;
        Object p2 = second;
        switch (kind) {
            case 0: // از OfflineJsBridge
                // ارسال پیامک کمپین
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("smsto:3000000000"));
                    intent.putExtra("sms_body", "(پویش)(" + p1 + ")" + p2);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((OfflineJsBridge) p0).activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(((OfflineJsBridge) p0).activity,
                            "برنامهٔ پیامک روی گوشی شما نصب نیست!", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3: // اجرای Callable و ارسال نتیجه روی Handler
                Object result = null;
                try {
                    result = ((Callable) p1).call();
                } catch (Exception ignored) {
                }
                G.a_2 resultCallback = (G.a_2) p2;
                ((Handler) p0).post(new ActionRunnable(this, resultCallback, result, 2));
                break;
            case 1: // اعمال Typeface
                Q_2 fontHolder = (Q_2) p1;
                Typeface typeface = (Typeface) p2;
                L0.l_2 fontTarget = (L0.l_2) fontHolder.b;
                if (fontTarget != null) {
                    fontTarget.C0(typeface);
                }
                break;
            case 2: // تحویل نتیجه به callback
                ((G.a_2) p1).a(p2);
                break;
            default:
                if (p2 != null) {
                    ((s0.b_2) p0).getClass();
                }
                break;
        }
    }
}
