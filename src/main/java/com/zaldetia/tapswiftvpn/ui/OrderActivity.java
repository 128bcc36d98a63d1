/*
 * Purchase screen for VIP subscriptions. A horizontally snapping RecyclerView holds the product
 * cards. The first fully visible position, taken modulo 3, selects one of three subscription ids,
 * and gotoOrder launches the Play Billing flow with that id's SkuDetails from the application's
 * BillingClientLifecycle. onCreate also reports the page-show event with the intent's source extra
 * and asks for existing purchases to be queried. It observes purchaseUpdateEvent, and for each
 * purchase not yet acknowledged it hands the purchase to VpnDataManager and reports it to the
 * event manager and to AppsFlyer.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapswiftvpn.AnalyticsEvents;
import com.zaldetia.tapswiftvpn.VpnApplication;
import com.zaldetia.tapswiftvpn.api.Constants;
import com.zaldetia.tapswiftvpn.base.BaseActivity;
import com.zaldetia.tapswiftvpn.billing.BillingClientLifecycle;
import com.zaldetia.tapswiftvpn.data.IapProductRepository;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.models.IapProduct;
import com.zaldetia.tapswiftvpn.ui.adapter.VIPProductAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BaseActivity {

    private final static String TAG = "OrderActivity";

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView productRecyclerView;
    /**
     * Holds the last computed product index: 0, 1 or 2 for positions 0 or above, or -1 when no
     * item is fully visible.
     */
    private Integer selectIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        EventReportManager.reportEvent("vip_no_button_show_53");
        showBackButton();
        hideVipButton();
        setTitle(getString(R.string.vip));
        initUI();

        // The LiveData observer only delivers while this activity is at least started, and it is
        // removed automatically when the activity is destroyed.
        IapProductRepository.getInstance().products.observe(this, new Observer<List<IapProduct>>() {
            @Override
            public void onChanged(List<IapProduct> iapProducts) {
                updateProductList();//产品更新
            }
        });
        updateProductList();

        productRecyclerView = findViewById(R.id.product_recycler_view);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);//水平的linear
        productRecyclerView.setLayoutManager(linearLayoutManager);

        VIPProductAdapter vipProductAdapter = new VIPProductAdapter();

        vipProductAdapter.setVipProductOnClickCallback(index -> gotoOrder());
        productRecyclerView.setAdapter(vipProductAdapter);
        // Snaps scrolling so that a single card settles in place, which lets the first fully
        // visible position in gotoOrder identify the chosen card.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(productRecyclerView);

        // Starts far into the list at position 1001; since 1001 % 3 = 2, the card first shown maps
        // to the third id in gotoOrder.
        linearLayoutManager.scrollToPositionWithOffset(1001, 0);
        productRecyclerView.smoothScrollBy(1, 0);

        IapProductRepository.getInstance().loadProducts();

        String source;
        try {
            source = getIntent().getStringExtra("source");
            EventReportManager.reportEvent(Constants.EVENT_SHOW_PURCHASE_PAGE, source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Purchases are queried through the application's billing client, while the purchase
        // updates below are observed on the instance returned by getInstance(null).
        BillingClientLifecycle gp1 = VpnApplication.instance.getBillingClientLifecycle();
        gp1.queryPurchases();
        BillingClientLifecycle gp = BillingClientLifecycle.getInstance(null);

        // 监听购买结果
        gp.purchaseUpdateEvent.observe(this, new Observer<List<Purchase>>() {
            @Override
            public void onChanged(List<Purchase> purchases1) {
                // Acknowledged purchases are skipped. Each remaining purchase has its own try, so
                // an exception in one does not stop the rest.
                for (Purchase purchase : purchases1) {
                    if (!purchase.isAcknowledged()) {
                        try {
                            String sku = purchase.getSkus().get(0);
                            StringBuilder signatureBuilder = new StringBuilder();
                            signatureBuilder.append("signature: \n ").append(purchase.getSignature());
                            StringBuilder originJson = new StringBuilder();
                            originJson.append("origin json: \n").append(purchase.getOriginalJson());

                            // Processing the purchase comes before both analytics reports, so a
                            // failure while reporting cannot undo or skip the handling.
                            VpnDataManager.getInstance().handlePurchase(purchase);
                            EventReportManager.reportEvent(Constants.EVENT_PURCHASE_FINISHED, sku);
                            reportEvent(purchase);//埋点
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void gotoOrder() {
        try {
            // RecyclerView returns NO_POSITION (-1) when no item is fully visible. In Java, -1 % 3
            // is -1, which falls to the final else and picks the year id.
            int current = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            // For example, position 1003 gives 1003 % 3 = 2, the year id, and position 1002 gives
            // 0, the week id.
            selectIndex = current % 3;
            LogUtil.logInfo("OrderActivity", "select " + current);
            if (selectIndex == null) selectIndex = 0;
            String sku = "";
            if (selectIndex == 0) sku = "com.zaldetia.swiftvpnc.1week";
            else if (selectIndex == 1) sku = "com.zaldetia.swiftvpnc.1month";
            else sku = "com.zaldetia.swiftvpnc.1year";
            //打点记录
            EventReportManager.reportEvent(Constants.EVENT_PURCHASE_CLICK, sku);
            BillingClientLifecycle billingClientLifecycle = VpnApplication.instance.getBillingClientLifecycle();
            // If SkuDetails have not loaded yet, getValue() is null and the lookup throws, which
            // ends in the catch below.
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(billingClientLifecycle.skusWithSkuDetails.getValue().get(sku))//ProductId从skuDetails中取
                    .build();
            billingClientLifecycle.launchBillingFlow(this, billingFlowParams);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.str_try_later, Toast.LENGTH_SHORT).show();
        }
    }


    //每个item的设置
    private void setupProductItemView(View itemView, String name, int days, Float price, Float pricePerDays) {
        TextView nameTextView = itemView.findViewById(R.id.vip_product_name);
        nameTextView.setText(name);
        TextView productDaysTextView = itemView.findViewById(R.id.vip_product_days);
        // Days are shown as a count with a " d" suffix, such as "7 d".
        productDaysTextView.setText(String.valueOf(days) + " d");
        TextView priceTextView = itemView.findViewById(R.id.vip_product_price);
        priceTextView.setText(String.format("%.2f", price));
        TextView pricePerDaysTextView = itemView.findViewById(R.id.vip_product_price_per_day);
        // For example, 0.5 shows as "$0.50 d". The total price above it is formatted without a
        // currency sign.
        pricePerDaysTextView.setText(String.format("$%.2f", pricePerDays) + " d");
    }

    public void clickSku(View view) {
    }

    /**
     * The pay button reports its own event before ordering; a tap on a product card calls
     * gotoOrder directly, without this event.
     */
    public void clickOrder(View view) {
        EventReportManager.reportEvent("vip_pay_click_55");
        gotoOrder();
    }

    private void updateProductList() {
    }

    private void initUI() {

    }

    @Override
    public void goBack(View view) {
        EventReportManager.reportEvent("vip_back_click_54");
        // As in the status screen, the parent's back navigation runs only from the ad callback.
        showFullScreenAd("vip_page_back_button_int_54", "vip_page_back_button_rew_55", AnalyticsEvents.vipPageBackButtonEvent, () -> {
            super.goBack(view);
        });

    }

    private void reportEvent(Purchase purchase) {
        try {
            String skuId = purchase.getSkus().get(0);
            // AppsFlyer receives the event only when the first sku id is present; a missing
            // SkuDetails entry throws on skuDetails and is caught below.
            if (skuId != null && !skuId.isEmpty()) {
                SkuDetails skuDetails = VpnApplication.instance.getBillingClientLifecycle().skusWithSkuDetails.getValue().get(skuId);
                // 上报购买事件
                Map<String, Object> map = new HashMap<>();
                // The currency is always sent as the fixed string "USD", whatever currency the
                // SkuDetails price is in.
                map.put(AFInAppEventParameterName.CURRENCY, "USD");
                map.put(AFInAppEventParameterName.CONTENT_TYPE, skuDetails.getType());
                map.put(AFInAppEventParameterName.CONTENT_ID, skuId);

                // Integer division of micros by 1000 yields thousandths of the unit; for example,
                // a price of 4.99 is 4,990,000 micros and is reported as 4990.
                map.put(AFInAppEventParameterName.REVENUE, skuDetails.getPriceAmountMicros() / 1000);
                AppsFlyerLib.getInstance().logEvent(getApplicationContext(), AFInAppEventType.PURCHASE, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
