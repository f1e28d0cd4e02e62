// Stand-in for the billing library's purchase record.
package iab;

public class Purchase {
    public final String sku;
    public final String developerPayload;
    public final String token;

    public Purchase(String sku, String developerPayload, String token) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.token = token;
    }
}
