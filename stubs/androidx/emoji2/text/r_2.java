// Stand-in for the store's in-app billing helper and service (obfuscated name): the store answers unpaid.
package androidx.emoji2.text;

import android.app.Activity;

import app.actions.BillingListener;

import iab.AsyncOperationGuard;
import iab.Purchase;
import iab.PurchaseResult;

import logging.Logger;

import java.util.UUID;

public class r_2 {
    /** Set only by a test's own call: the stand-in store then answers paid. */
    public static boolean storeAnswersPaid;

    /** Disposed. */
    public boolean a;
    public Object b = new Logger();
    public Object c = new AsyncOperationGuard();

    /** Throws where the helper can't run the operation. */
    public void b(String operation) {
        if (a) {
            throw new IllegalStateException("Billing helper disposed: can't run " + operation);
        }
    }

    /** A response code's description. */
    public static String g(int response) {
        switch (response) {
            case 0:
                return "0:OK";
            case 1:
                return "1:User Canceled";
            case -1000:
                return "-1000:Error";
            default:
                return response + ":Unknown";
        }
    }

    /** Asks the store for the purchase of sku. */
    public void j(Activity activity, String sku, BillingListener listener, String payload) {
        b("launchPurchaseFlow");
        // Answers at once, with no store screen: 1 unless storeAnswersPaid, else 0 with a random
        // token.
        if (!storeAnswersPaid) {
            listener.consumePurchase(new PurchaseResult(1), null);
            return;
        }
        listener.consumePurchase(new PurchaseResult(0),
                new Purchase(sku, payload, UUID.randomUUID().toString()));
    }
}
