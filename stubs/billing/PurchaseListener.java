// Stand-in for the billing library's purchase-finished listener.
package billing;

import iab.PurchaseResult;

public interface PurchaseListener {
    void onResult(PurchaseResult result);
}
