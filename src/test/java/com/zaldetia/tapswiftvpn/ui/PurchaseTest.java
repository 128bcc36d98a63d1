/*
 * Checks VIP buying and account restore by driving the Home, order, menu and server screens
 * against the local backend. Each test starts with a newly logged-in device and a Home screen. A
 * purchase handed to the billing listener counts only when three things agree: the backend's user
 * record, its purchase count, and VpnDataManager's VIP flag. Helpers build purchases from JSON
 * with a random token and read a purchase's acknowledged state back through the app's billing
 * client.
 */
package com.zaldetia.tapswiftvpn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.Configuration;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapbaselib.models.User;
import com.zaldetia.tapswiftvpn.TestBackend;
import com.zaldetia.tapswiftvpn.billing.BillingClientLifecycle;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import backend.BackendServer;

/** Job 5: buy VIP (billing answers unpaid; only a purchase the backend verifies makes the user VIP), restore purchases. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * The backend keeps records across tests, so lookups below match the current device id rather
     * than trusting totals.
     */
    private final BackendServer backend = TestBackend.get();
    private HomeActivity home;

    @Before
    public void setUp() {
        ScreenSteps.freshUser();
        home = ScreenSteps.start(HomeActivity.class, null).get();
    }

    @After
    public void tearDown() {
        // Settles pending answers and closes every screen the test started, so its receivers don't
        // act in the next test.
        ScreenSteps.tearDown();
    }

    @Test
    public void payingLeavesTheUserUnpaidUntilAVerifiedPurchaseMakesHimVip() throws Exception {
        OrderActivity order = openOrder();
        // The count is taken as a baseline because the backend counts purchases from all tests,
        // and only the change is checked.
        int purchases = backend.purchaseCount();
        // Launching the billing flow alone must leave the backend and the VIP flag untouched, as
        // the next asserts show.
        order.clickOrder(null);
        ScreenSteps.settle();
        assertNotEquals(order.getString(R.string.str_try_later), ShadowToast.getTextOfLatestToast()); // the Play sheet opened
        assertEquals(purchases, backend.purchaseCount());
        assertFalse(VpnDataManager.getInstance().isVip());

        // The product id lies in the app's own package, which is what the backend accepts in this
        // test and refuses in the next.
        Purchase purchase = purchase("com.zaldetia.swiftvpnc.1month");
        BillingClient.deliverPurchasesForTest(order, BillingClient.SkuType.SUBS, purchase);
        // Becoming VIP needs the backend's verification answer, so the test polls until the flag
        // flips instead of checking at once.
        TestBackend.waitFor("VIP", () -> VpnDataManager.getInstance().isVip());
        assertTrue(backend.user(ScreenSteps.deviceId()).get("isVip").getAsBoolean());
        assertEquals(purchases + 1, backend.purchaseCount());
        assertFalse(VpnDataManager.getInstance().shouldShowAd());
        // The purchase is read back from billing, which shows it acknowledged only after the
        // verified round trip.
        assertTrue(owned(purchase).isAcknowledged());
    }

    @Test
    public void purchaseTheBackendRefusesGrantsNothingAndStaysUnacknowledged() throws Exception {
        OrderActivity order = openOrder();
        User before = UserManager.getInstance().getUser();
        // A product id from another package is refused, so no user update and no acknowledgement
        // follow.
        Purchase purchase = purchase("com.other.app.sku");
        BillingClient.deliverPurchasesForTest(order, BillingClient.SkuType.SUBS, purchase);
        ScreenSteps.settle();
        assertFalse(owned(purchase).isAcknowledged());
        // The same User object is expected, which shows that no login or refresh answer replaced
        // it.
        assertEquals(before, UserManager.getInstance().getUser());
        assertFalse(VpnDataManager.getInstance().isVip());
    }

    @Test
    public void vipUserConfirmsAndConnectsAVipNode() throws Exception {
        OrderActivity order = openOrder();
        BillingClient.deliverPurchasesForTest(order, BillingClient.SkuType.SUBS, purchase("com.zaldetia.swiftvpnc.1week"));
        TestBackend.waitFor("VIP", () -> VpnDataManager.getInstance().isVip());

        // The binder must be mapped before connecting, or Home's bind to the engine service gets
        // nothing.
        ScreenSteps.mapVpnBinder();
        ServerActivity list = ServerTest.openList(home);
        ServerTest.click(list, "3");
        // For a VIP user, node 3 shows only Confirm, with neither the get-VIP nor the free-trial
        // button.
        ServerTest.assertVisible(list, true, false, false);
        list.findViewById(R.id.btn_confirm).performClick();
        ServerTest.returnResult(list, home);
        // Each profile the app fetches leaves a vpn_config record named after the node, so a
        // record for node 3 and this device proves the connect went through.
        TestBackend.waitFor("profile of VIP node 3", () -> {
            for (BackendServer.Record r : backend.records("vpn_config")) {
                if ("3".equals(r.name) && ScreenSteps.deviceId().equals(r.deviceId)) return true;
            }
            return false;
        });
    }

    @Test
    public void restoreRefreshesTheAccountOrSaysError() {
        // The click debounce is static, so it is reset before opening the menu.
        ScreenSteps.allowClick();
        home.showMenuPage(null);
        MenuActivity menu = ScreenSteps.startNext(home, MenuActivity.class);
        User before = UserManager.getInstance().getUser();
        menu.findViewById(R.id.restore).performClick();
        // Restore replaces the User object, so the test waits for the reference to change rather
        // than compare fields.
        TestBackend.waitFor("account refreshed", () -> UserManager.getInstance().getUser() != before);
        TestBackend.waitFor("toast", () -> "Your account has been refreshed.".equals(ShadowToast.getTextOfLatestToast()));

        Configuration.getInstance().setDeviceId("never-installed-" + UUID.randomUUID()); // a device the backend doesn't know
        Configuration.getInstance().setToken("");
        // With an unknown device and an empty token, the same restore must fail and show the error
        // toast.
        menu.findViewById(R.id.restore).performClick();
        TestBackend.waitFor("error toast", () -> "Error".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderPageOpensOnTheYearlyPlanAndBuysThePlanOnScreen() throws Exception {
        OrderActivity order = openOrder();
        RecyclerView carousel = order.findViewById(R.id.product_recycler_view);
        // The carousel opens on the third card, and tapping its card launches the yearly plan.
        assertEquals("1 Year", planOnScreen(carousel).getText().toString());
        ((View) planOnScreen(carousel).getParent().getParent()).performClick();
        assertEquals(2, boughtIndex(order)); // 0 weekly, 1 monthly, 2 yearly

        // The swipe is a drag of six 40 px steps, 10 ms apart, from 80% of the width, ending 240
        // px left after 70 ms.
        long t = SystemClock.uptimeMillis();
        float x = carousel.getWidth() * 0.8f, y = carousel.getHeight() / 2f;
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            carousel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t + 70, MotionEvent.ACTION_UP, x - 240, y, 0));
        // Two seconds of looper time let the fling and snap finish, so exactly one card is whole
        // again.
        ScreenSteps.idleFor(2);
        assertEquals("1 Week", planOnScreen(carousel).getText().toString());
        order.clickOrder(null);
        // Ordering after the swipe buys the card now on screen, index 0, rather than the yearly
        // plan first shown.
        assertEquals(0, boughtIndex(order));
    }

    /** The name on the one card wholly on screen. */
    private static TextView planOnScreen(RecyclerView carousel) {
        LinearLayoutManager layout = (LinearLayoutManager) carousel.getLayoutManager();
        // The first and last wholly visible positions must match, which holds only when a single
        // card fills the view.
        int position = layout.findFirstCompletelyVisibleItemPosition();
        assertEquals(position, layout.findLastCompletelyVisibleItemPosition());
        return layout.findViewByPosition(position).findViewById(R.id.vip_product_name);
    }

    /** The plan whose billing flow the page launched last. */
    private static int boughtIndex(OrderActivity order) throws Exception {
        // selectIndex is read by reflection because it is private to OrderActivity.
        Field field = OrderActivity.class.getDeclaredField("selectIndex");
        field.setAccessible(true);
        return (Integer) field.get(order);
    }

    private OrderActivity openOrder() {
        home.clickOrderButton(null);
        OrderActivity order = ScreenSteps.startNext(home, OrderActivity.class);
        // Idling the main looper runs the billing connection and product-detail callbacks before
        // the page is used.
        shadowOf(Looper.getMainLooper()).idle(); // billing connects and loads the SKU details
        return order;
    }

    private static Purchase purchase(String sku) throws Exception {
        // A new id per call keeps tokens unique, so the backend never sees a repeated purchase
        // across tests.
        String id = UUID.randomUUID().toString();
        return new Purchase(new JSONObject().put("orderId", "GPA." + id).put("packageName", "com.zaldetia.swiftvpnc")
                .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseToken", "token-" + id)
                .put("purchaseState", 0).toString(), "signature");
    }

    /** The purchase as Play now reports it to the app's billing client. */
    private static Purchase owned(Purchase purchase) {
        BillingClientLifecycle billing = BillingClientLifecycle.getInstance(null);
        // Querying again and idling posts Play's current list to purchaseUpdateEvent, which is
        // then matched by purchase token.
        billing.queryPurchases();
        shadowOf(Looper.getMainLooper()).idle();
        List<Purchase> list = billing.purchaseUpdateEvent.getValue();
        for (Purchase p : list) if (p.getPurchaseToken().equals(purchase.getPurchaseToken())) return p;
        // A purchase that billing no longer reports fails the test instead of returning null.
        throw new AssertionError("not owned: " + purchase);
    }
}
