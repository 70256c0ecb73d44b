package app.common.billing;

/**
 * Stand-in for the Bazaar in-app billing helper's SkuDetails (not served here): a product's
 * price as the store gives it.
 */
public class SkuDetails {
    /**
     * Null unless assigned; the real class parses the price from the store's JSON.
     */
    public String price;

    public String getPrice() {
        return price;
    }
}
