// Stand-in for the billing helper's consume worker: consumes at the stand-in store, then reports on the handler.
package support;

import android.os.Handler;

import androidx.emoji2.text.r_2;

import app.actions.BillingListener;
import app.actions.DeferredTask;

import iab.AsyncOperationGuard;
import iab.Purchase;
import iab.PurchaseResult;

import java.util.ArrayList;

public class AsyncPurchaseTask implements Runnable {
    /** DeferredTask's kind that reports the consumed purchase. */
    static final int REPORT_CONSUMED = 8;

    public final r_2 helper;
    public final ArrayList<Purchase> purchases;
    public final BillingListener listener;
    public final Handler handler;

    public AsyncPurchaseTask(r_2 helper, ArrayList<Purchase> purchases, BillingListener listener,
                             Handler handler, int kind) {
        this.helper = helper;
        this.purchases = purchases;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        ArrayList<PurchaseResult> results = new ArrayList<>();
        // No billing service call: each result comes from the token alone, 0 with one and 8
        // without, where IabHelper's consume asks the service.
        for (Purchase purchase : purchases) {
            // the store consumes a purchase that it gave a token
            results.add(new PurchaseResult(purchase.token != null ? 0 : 8));
        }
        ((AsyncOperationGuard) helper.c).end();
        handler.post(new DeferredTask(this, REPORT_CONSUMED, results));
    }
}
