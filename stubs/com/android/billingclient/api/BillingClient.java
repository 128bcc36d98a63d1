// Stand-in for Google Play Billing 4.0 (com.android.billingclient.api.BillingClient) answering for an account that
// has paid for nothing: connecting succeeds, SKU queries describe the SKUs asked for (each at 0.99 USD),
// launchBillingFlow opens the flow and the user cancels it (USER_CANCELED to the PurchasesUpdatedListener).
// No purchase ever succeeds by itself: only a test's own call to deliverPurchasesForTest(..) hands purchases to
// the app's listeners; the purchase queries then answer those, and acknowledgePurchase marks them acknowledged.
// All answers come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3, FEATURE_NOT_SUPPORTED = -2, SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1,
                SERVICE_UNAVAILABLE = 2, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5, ERROR = 6,
                ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp", SUBS = "subs";
    }

    /** Purchases owned per app (application context) and SKU type; filled only by deliverPurchasesForTest. */
    private static final Map<Context, Map<String, List<Purchase>>> owned = new WeakHashMap<>();
    private static final List<BillingClient> clients = new ArrayList<>();

    private final Context app;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context app, PurchasesUpdatedListener listener) {
        this.app = app;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This does nothing here, while the real build() throws IllegalArgumentException unless
         * pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * The real builder also throws IllegalArgumentException when no PurchasesUpdatedListener
         * was set; here a null listener is accepted and its callbacks are skipped.
         */
        public BillingClient build() {
            return new BillingClient(context.getApplicationContext(), listener);
        }
    }

    /**
     * Test-only: the Play account buys these purchases of the given SKU type (BillingClient.SkuType) for the app
     * of context; every connected client of that app gets them through its PurchasesUpdatedListener (OK).
     */
    public static void deliverPurchasesForTest(Context context, String skuType, Purchase... purchases) {
        Context app = context.getApplicationContext();
        account(app, skuType).addAll(Arrays.asList(purchases));
        for (final BillingClient c : clients) {
            final List<Purchase> list = new ArrayList<>(Arrays.asList(purchases));
            if (c.app == app && c.listener != null) post(() -> c.listener.onPurchasesUpdated(result(BillingResponseCode.OK), list));
        }
    }

    private static List<Purchase> account(Context app, String skuType) {
        Map<String, List<Purchase>> byType = owned.get(app);
        if (byType == null) owned.put(app, byType = new HashMap<>());
        List<Purchase> list = byType.get(skuType);
        if (list == null) byType.put(skuType, list = new ArrayList<>());
        return list;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "code " + code);
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // The client is ready at once, before the setup callback runs, and
        // onBillingServiceDisconnected is never called; a real client becomes ready only once the
        // Play service has connected.
        ready = true;
        if (!clients.contains(this)) clients.add(this);
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
        clients.remove(this);
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
            return;
        }
        final List<SkuDetails> list = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                long micros = 990000;
                list.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType())
                        .put("title", sku).put("description", sku).put("price_amount_micros", micros)
                        .put("price_currency_code", "USD").put("price", String.format(Locale.US, "$%.2f", micros / 1e6))
                        .toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK), list));
    }

    /** Opens the purchase flow; the user leaves it without paying. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        if (params.skuDetails == null) return result(BillingResponseCode.DEVELOPER_ERROR);
        if (listener != null) post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener responseListener) {
        final Purchase.PurchasesResult r = queryPurchases(skuType);
        post(() -> responseListener.onQueryPurchasesResponse(r.getBillingResult(),
                r.getPurchasesList() != null ? r.getPurchasesList() : new ArrayList<>()));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), new ArrayList<>(account(app, skuType)));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        int code = ready ? BillingResponseCode.ITEM_NOT_OWNED : BillingResponseCode.SERVICE_DISCONNECTED;
        Map<String, List<Purchase>> byType = owned.get(app);
        if (ready && byType != null) {
            for (List<Purchase> list : byType.values()) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getPurchaseToken().equals(params.getPurchaseToken())) {
                        list.set(i, list.get(i).acknowledged());
                        code = BillingResponseCode.OK;
                    }
                }
            }
        }
        final BillingResult r = result(code);
        post(() -> responseListener.onAcknowledgePurchaseResponse(r));
    }
}
