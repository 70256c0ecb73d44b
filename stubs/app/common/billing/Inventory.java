package app.common.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Bazaar in-app billing helper's Inventory (not served here): the products
 * owned and the product details a query found.
 */
public class Inventory {
    public Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
    public Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public boolean hasPurchase(String sku) {
        return purchaseMap.containsKey(sku);
    }
}
