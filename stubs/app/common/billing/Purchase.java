package app.common.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Bazaar in-app billing helper's Purchase (not served here): the store's
 * purchase data (JSON) with its signature.
 */
public class Purchase {
    public String itemType;
    public String originalJson;
    public String signature;
    public String sku;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        // Only productId is read; the real class parses the other purchase fields too.
        this.sku = new JSONObject(jsonPurchaseInfo).optString("productId");
    }

    public String getSku() {
        return sku;
    }
}
