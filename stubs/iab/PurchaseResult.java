// Stand-in for the billing library's result: the store's response code.
package iab;

public class PurchaseResult {
    public final int response;

    public PurchaseResult(int response) {
        this.response = response;
    }
}
