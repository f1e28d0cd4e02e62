/*
 * Receives in-app billing outcomes for MainActivity. A successful purchase is reported by loading
 * a verification page into the activity's web view on the UI thread via DeferredTask; that page is
 * built from the purchase's sku, payload and token. A failed purchase shows a long error toast.
 * consumePurchase starts a background AsyncPurchaseTask for a single purchase unless the helper's
 * guard reports another operation running, and posts UiTask.RELOAD_HOME instead on a non-zero
 * response. Both methods do nothing while the activity's iabHelper is null.
 */
package app.actions;

import abstractarrow.hadiesalavat.MainActivity;

import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import androidx.emoji2.text.r_2;

import billing.PurchaseListener;

import iab.AsyncOperationGuard;
import iab.Purchase;
import iab.PurchaseResult;

import logging.Logger;

import support.AsyncPurchaseTask;

import java.util.ArrayList;

public final class BillingListener implements PurchaseListener {

    /**
     * Read by DeferredTask.LOAD_URL and UiTask.RELOAD_HOME to reach the web view.
     */
    public final MainActivity activity;

    public BillingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PurchaseResult result) {

    }

    public void onPurchaseFinished(PurchaseResult result, Purchase purchase) {
        if (activity.iabHelper == null) {
            return;
        }

        // A response of 0 is the only success; every other value takes the toast branch.
        if (result.response == 0) {
            // پرداخت موفق! ارسال تایید به سرور
            String payload = purchase.developerPayload;
            String sku = purchase.sku;
            String token = purchase.token;

            // Each value goes through Uri.encode so characters such as & or = stay inside one
            // parameter, e.g. a token a&b is sent as a%26b; the load is then posted to the UI
            // thread because WebView calls must run there.
            String verifyUrl = "https://app-host.example/app/pay.php?app_pay=1&sku=" + Uri.encode(sku)
                    + "&payload=" + Uri.encode(payload) + "&token=" + Uri.encode(token);

            // لود کردن آدرس توی وب‌ویو
            activity.runOnUiThread(new DeferredTask(this, DeferredTask.LOAD_URL, verifyUrl));

        } else {
            Toast.makeText(activity,
                    "\u062e\u0637\u0627 \u062f\u0631 \u062b\u0628\u062a \u0646\u0647\u0627\u06cc\u06cc \u062e\u0631\u06cc\u062f. \u0644\u0637\u0641\u0627\u064b \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f.",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void consumePurchase(PurchaseResult result, Purchase purchase) {
        r_2 helper = activity.iabHelper;
        if (helper == null) {
            return;
        }

        // A non-zero response skips consumption and reloads the payment page with the pay flag
        // cleared.
        if (result.response != 0) {
            activity.runOnUiThread(new UiTask(UiTask.RELOAD_HOME, this));
            return;
        }

        BillingListener listener = activity.billingListener;
        // When helper.a is set, the call fails with IllegalStateException instead of starting any
        // work.
        if (helper.a) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        } else {
            helper.b("consume");
            ArrayList<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            // The no-argument Handler binds to the calling thread's Looper, so this method must
            // run on a thread that has one.
            Handler handler = new Handler();
            AsyncOperationGuard guard = (AsyncOperationGuard) helper.c;
            // With another operation in progress nothing is started: the error is logged and the
            // user sees the same toast as a failed purchase.
            if (guard != null && guard.isInProgress()) {
                ((Logger) helper.b).logError(
                        "Can't start async operation consume because another async operation is in progress.");
                StringBuilder sb = new StringBuilder();
                sb.append("Can't start async operation consume because another async operation is in progress.");
                sb.append(" (response: ");
                sb.append(r_2.g(-1000));
                sb.append(")");
                MainActivity listenerActivity = listener.activity;
                if (listenerActivity.iabHelper == null) {
                    return;
                }
                Toast.makeText(listenerActivity,
                        "\u062e\u0637\u0627 \u062f\u0631 \u062b\u0628\u062a \u0646\u0647\u0627\u06cc\u06cc \u062e\u0631\u06cc\u062f. \u0644\u0637\u0641\u0627\u064b \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f.",
                        Toast.LENGTH_LONG).show();
                return;
            }

            if (guard != null) {
                ((AsyncOperationGuard) helper.c).begin("consume");
            }

            (new Thread(new AsyncPurchaseTask(helper, purchases, listener, handler, 2))).start();
        }

    }

}
