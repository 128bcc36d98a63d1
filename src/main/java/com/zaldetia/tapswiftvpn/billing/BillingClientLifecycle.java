/*
 * Wraps one Play Billing client. The private constructor builds it with this object as both the
 * purchase listener and the connection listener, and starts connecting at once. When setup
 * succeeds, subscription details and owned subscriptions are queried. Both answers arrive on
 * billing threads and are posted to LiveData for main-thread observers. Screens launch purchases
 * through launchBillingFlow and call acknowledgePurchase after the backend check. The outcomes of
 * those two calls reach only purchaseUpdateEvent or the log.
 */
package com.zaldetia.tapswiftvpn.billing;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.zaldetia.tapbaselib.utils.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One Play Billing client for the app: connects when created, loads the details of the three
 * subscriptions, and hands purchases (new or queried) to purchaseUpdateEvent.
 */
public class BillingClientLifecycle implements PurchasesUpdatedListener, BillingClientStateListener {
    private static final String TAG = "BillingClientLifecycle";
    /**
     * The product ids queried as subscriptions (SUBS); a product missing here never appears in
     * skusWithSkuDetails.
     */
    public static final List<String> SKUS = Arrays.asList("com.zaldetia.swiftvpnc.1week",
            "com.zaldetia.swiftvpnc.1month", "com.zaldetia.swiftvpnc.1year");

    /**
     * Volatile so the unlocked first check in getInstance sees a fully built object.
     */
    private static volatile BillingClientLifecycle instance;

    /**
     * Purchases from a finished flow or from queryPurchases; never set to null.
     */
    public final MutableLiveData<List<Purchase>> purchaseUpdateEvent = new MutableLiveData<>();
    /**
     * Details of the subscriptions, keyed by SKU.
     */
    public final MutableLiveData<Map<String, SkuDetails>> skusWithSkuDetails = new MutableLiveData<>();

    private final Application app;
    private final BillingClient billingClient;

    /**
     * The first call for an application creates its client; later calls (OrderActivity passes
     * null) return it.
     */
    public static BillingClientLifecycle getInstance(Application app) {
        // Double-checked locking: a thread that waited for the lock tests again, so one client is
        // built per Application. A null argument never replaces an existing instance, but a
        // different Application builds a new client.
        if (instance == null || (app != null && instance.app != app)) {
            synchronized (BillingClientLifecycle.class) {
                if (instance == null || (app != null && instance.app != app)) {
                    instance = new BillingClientLifecycle(app);
                }
            }
        }
        return instance;
    }

    private BillingClientLifecycle(Application app) {
        this.app = app;
        // The billing library requires pending purchases to be enabled before build.
        billingClient = BillingClient.newBuilder(app).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        LogUtil.logInfo(TAG, "onBillingSetupFinished " + billingResult.getResponseCode());
        // On a failed setup nothing is queried and nothing retries here; a later queryPurchases
        // call starts the connection again.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            querySkuDetails();
            queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // The next queryPurchases connects again.
        LogUtil.logInfo(TAG, "onBillingServiceDisconnected");
    }

    private void querySkuDetails() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(SKUS).setType(BillingClient.SkuType.SUBS).build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            // A failed query or a null list leaves the previous map in place.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) return;
            Map<String, SkuDetails> map = new HashMap<>();
            for (SkuDetails details : skuDetailsList) {
                // Keyed by SKU; a duplicate SKU in the list keeps the last details.
                map.put(details.getSku(), details);
            }
            // postValue works from the billing thread; if several posts arrive before the main
            // thread runs, observers get only the last one.
            skusWithSkuDetails.postValue(map);
        });
    }

    /**
     * Asks for the subscriptions the user owns; the answer arrives in purchaseUpdateEvent.
     */
    public void queryPurchases() {
        // When the client is not ready, this only reconnects and returns. On a successful setup,
        // onBillingSetupFinished runs the query, so the answer still arrives in
        // purchaseUpdateEvent.
        if (!billingClient.isReady()) {
            billingClient.startConnection(this);
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (billingResult, purchases) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                purchaseUpdateEvent.postValue(purchases);
            }
        });
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        LogUtil.logInfo(TAG, "onPurchasesUpdated " + billingResult.getResponseCode());
        // Cancelled or failed flows post nothing, so observers hear only successful purchases.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchaseUpdateEvent.postValue(purchases);
        }
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The returned result tells only whether the flow could start; the purchase itself arrives
        // later in onPurchasesUpdated.
        return billingClient.launchBillingFlow(activity, params);
    }

    /**
     * Called once the backend has verified the purchase.
     */
    public void acknowledgePurchase(String purchaseToken) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // The result is only logged; a failed acknowledge is not retried here.
        billingClient.acknowledgePurchase(params, billingResult ->
                LogUtil.logInfo(TAG, "acknowledgePurchase " + billingResult.getResponseCode()));
    }
}
