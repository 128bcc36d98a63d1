// Stand-in for Google Play Billing 4.0's purchase (com.android.billingclient.api.Purchase): read from the purchase's
// original JSON (orderId, packageName, productId/productIds, purchaseTime, purchaseToken, purchaseState 0 = bought,
// 4 = pending, acknowledged, autoRenewing) and its signature.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0, PURCHASED = 1, PENDING = 2;
    }

    private final String originalJson, signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    /** The same purchase, acknowledged (BillingClient.acknowledgePurchase). */
    Purchase acknowledged() {
        try {
            return new Purchase(new JSONObject(originalJson).put("acknowledged", true).toString(), signature);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOrderId() {
        return json.optString("orderId");
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) for (int i = 0; i < ids.length(); i++) skus.add(ids.optString(i));
        else if (json.has("productId")) skus.add(json.optString("productId"));
        return skus;
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    /**
     * The real class reads a "token" key first and falls back to "purchaseToken"; this stub reads
     * only "purchaseToken".
     */
    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public int getPurchaseState() {
        // The real class gives PENDING for 4 and PURCHASED for every other value, so purchaseState
        // 2 is PURCHASED there but UNSPECIFIED_STATE here.
        int s = json.optInt("purchaseState", 0);
        return s == 0 ? PurchaseState.PURCHASED : s == 4 ? PurchaseState.PENDING : PurchaseState.UNSPECIFIED_STATE;
    }

    public boolean isAcknowledged() {
        // A missing "acknowledged" key gives false here, while the real class defaults it to true.
        return json.optBoolean("acknowledged");
    }

    public boolean isAutoRenewing() {
        return json.optBoolean("autoRenewing");
    }

    public String getSignature() {
        return signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    /** The answer of BillingClient.queryPurchases(skuType). */
    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
