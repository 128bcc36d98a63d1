/*
 * Singleton that holds the app's VPN state in LiveData fields and fills them from the backend and
 * from login events. Login events arrive through EventBus into updateUser, which pushes the user's
 * ad settings into AdConfig and the ad LiveData. loadNodes fetches the node list, picks
 * defaultNode and re-points the selection; selectNode and connectNode act on that list, and
 * connectNode answers through ConnectCallback. All LiveData writes go through set, so they may
 * come from any thread; pings live in a concurrent map outside LiveData.
 */
package com.zaldetia.tapswiftvpn.data;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.tapbaselib.api.Response;
import com.zaldetia.tapbaselib.api.request.VerifyRequest;
import com.zaldetia.tapbaselib.event.LoginEvent;
import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapbaselib.models.User;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapswiftvpn.api.VpnApi;
import com.zaldetia.tapswiftvpn.api.VpnApiClient;
import com.zaldetia.tapswiftvpn.billing.BillingClientLifecycle;
import com.zaldetia.tapswiftvpn.models.VpnConfig;
import com.zaldetia.tapswiftvpn.models.VpnNode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * App-wide VPN data: the node list, the selected node, ping values, and the VIP and ad state of
 * the logged-in user.
 */
public class VpnDataManager {
    private static final String TAG = "VpnDataManager";
    /**
     * Volatile for the double-checked locking in getInstance, so other threads see a fully built
     * instance.
     */
    private static volatile VpnDataManager instance;

    /**
     * The selected node. currentNode, currentNodeLiveData and nodeLiveData are the same LiveData.
     */
    public final MutableLiveData<VpnNode> selectedNode = new MutableLiveData<>();
    public final MutableLiveData<VpnNode> currentNode = selectedNode;
    public final MutableLiveData<VpnNode> currentNodeLiveData = selectedNode;
    public final MutableLiveData<VpnNode> nodeLiveData = selectedNode;
    /**
     * First free node of the last list; a trial that ends falls back to it.
     */
    public VpnNode defaultNode;
    /**
     * The node list (a mutable list), or null after a failed load. nodeList is the same LiveData.
     */
    public final MutableLiveData<List<VpnNode>> nodes = new MutableLiveData<>();
    public final MutableLiveData<List<VpnNode>> nodeList = nodes;
    /**
     * Index of the selected node in the list; clearIndex when the selected node left the list.
     */
    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
    public final int clearIndex = -1;
    /**
     * 1 asks for a confirmation before an ad plays; no server field sets it.
     */
    public final MutableLiveData<Integer> playConfirm = new MutableLiveData<>();
    public final MutableLiveData<Integer> rewardedVideoInterval = new MutableLiveData<>();
    public final MutableLiveData<User> removeAdConfig = new MutableLiveData<>();
    public final MutableLiveData<Integer> seenAdCount = new MutableLiveData<>();
    public final MutableLiveData<Boolean> adRemoved = new MutableLiveData<>();
    public final MutableLiveData<Boolean> rewardLimitReached = new MutableLiveData<>();

    /**
     * A ConcurrentHashMap, so puts, gets and clear need no locking across threads; it rejects null
     * keys and values, which updateSpeed and getPing filter out.
     */
    private final Map<String, String> pings = new ConcurrentHashMap<>();

    public static VpnDataManager getInstance() {
        if (instance == null) {
            synchronized (VpnDataManager.class) {
                if (instance == null) {
                    instance = new VpnDataManager();
                }
            }
        }
        return instance;
    }

    private VpnDataManager() {
        EventBus.getDefault().register(this);
        // Ads removed at the backend: log in again, so the new no-ad state reaches the user and the ads.
        new Handler(Looper.getMainLooper()).post(() -> adRemoved.observeForever(removed -> {
            if (Boolean.TRUE.equals(removed)) UserManager.getInstance().loginAfterGaidReady();
        }));
    }

    private static VpnApi api() {
        return VpnApiClient.getInstance().getVpnApi();
    }

    private static <T> void set(MutableLiveData<T> data, T value) {
        // On the main thread the value is set at once; from another thread it is posted, so a
        // getValue right after set may still return the old value.
        if (Looper.myLooper() == Looper.getMainLooper()) data.setValue(value);
        else new Handler(Looper.getMainLooper()).post(() -> data.setValue(value));
    }

    /**
     * Takes the login user's ad settings before the screens handle the same event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 100)
    public void onLoginEvent(LoginEvent event) {
        // Runs on the thread that posted the event, which is why every write below goes through
        // set.
        if (event.isSuccess() && event.getUser() != null) updateUser(event.getUser());
    }

    private void updateUser(User user) {
        // Every login (a purchase or ad removal logs in again) brings the ads this user is to see.
        AdConfig.updateUser(user);
        AdConfig.refreshConfig();
        set(removeAdConfig, user);
        set(seenAdCount, user.getSeenAdCount());
        set(rewardedVideoInterval, user.getRewardedVideoInterval());
        // The server reports adRemovable false once no more ads can be watched for removal.
        set(rewardLimitReached, Boolean.FALSE.equals(user.getAdRemovable()));
    }

    public void loadNodes() {
        LogUtil.logInfo(TAG, "loadNodes");
        api().getVpnList().enqueue(new Callback<Response<List<VpnNode>>>() {
            @Override
            public void onResponse(Call<Response<List<VpnNode>>> call, retrofit2.Response<Response<List<VpnNode>>> response) {
                Response<List<VpnNode>> body = response.body();
                if (body != null && body.getCode() == 200 && body.getData() != null) {
                    // Copied into an ArrayList so the stored list is mutable whatever list the
                    // response held.
                    onNodesLoaded(new ArrayList<>(body.getData()));
                } else {
                    set(nodes, null);
                }
            }

            @Override
            public void onFailure(Call<Response<List<VpnNode>>> call, Throwable t) {
                LogUtil.logInfo(TAG, "loadNodes failed " + t);
                set(nodes, null);
            }
        });
    }

    public void refreshNodes() {
        loadNodes();
    }

    /**
     * Keeps the selection by id, pointing it at the new list's instance; a selected node that is
     * no longer listed is cleared through selectedIndex.
     */
    private void onNodesLoaded(List<VpnNode> list) {
        defaultNode = null;
        for (VpnNode node : list) {
            // Free means type 0 or below; e.g. types 2, 0, 1 make the second node the default.
            if (node.getType() <= 0) {
                defaultNode = node;
                break;
            }
        }
        // With no free node the first node is the default; an empty list leaves defaultNode null.
        if (defaultNode == null && !list.isEmpty()) defaultNode = list.get(0);
        VpnNode selected = selectedNode.getValue();
        // With no selection yet, neither selectedNode nor selectedIndex is touched.
        if (selected != null) {
            int index = indexOf(list, selected.getId());
            if (index >= 0) set(selectedNode, list.get(index));
            set(selectedIndex, index >= 0 ? index : clearIndex);
        }
        set(nodes, list);
    }

    private static int indexOf(List<VpnNode> list, String id) {
        if (list == null || id == null) return -1;
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getId())) return i;
        }
        return -1;
    }

    public void selectNode(VpnNode node) {
        // Looks the node up by id in the current list; a null node or a null list gives -1.
        int index = node == null ? -1 : indexOf(nodes.getValue(), node.getId());
        set(selectedNode, index >= 0 ? nodes.getValue().get(index) : node);
        if (index >= 0) set(selectedIndex, index);
    }

    /**
     * Fetches the node's OpenVPN profile and answers it, or the failure, through the callback.
     * The returned call can be cancelled.
     */
    public Call<Response<VpnConfig>> connectNode(VpnNode node, ConnectCallback callback) {
        // A null node is answered with an error at once and null is returned, so callers must
        // check the returned call before cancelling it.
        if (node == null) {
            callback.onError(new Error("no node selected"));
            return null;
        }
        Call<Response<VpnConfig>> call = api().getVpnConfig(node.getId());
        call.enqueue(new Callback<Response<VpnConfig>>() {
            @Override
            public void onResponse(Call<Response<VpnConfig>> call, retrofit2.Response<Response<VpnConfig>> response) {
                Response<VpnConfig> body = response.body();
                // A profile counts as received only when body, code 200, data and config text are
                // all present.
                if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().getConfig() != null) {
                    callback.onSuccess(body.getData().getConfig());
                } else {
                    // E.g. HTTP 200 with body code 500 gives "config failed: HTTP 200, code 500";
                    // with no body the code part is left out.
                    callback.onError(new Error("config failed: HTTP " + response.code() + (body == null ? "" : ", code " + body.getCode())));
                }
            }

            @Override
            public void onFailure(Call<Response<VpnConfig>> call, Throwable t) {
                // A cancelled call reports nothing, so a caller that cancels gets no callback at
                // all.
                if (!call.isCanceled()) callback.onError(new Error(t.getMessage(), t));
            }
        });
        return call;
    }

    /**
     * The last ping of the node, e.g. "120 ms", or null when none is known.
     */
    public String getPing(String nodeId) {
        // A null id returns null rather than reaching the map, which would throw on a null key.
        return nodeId == null ? null : pings.get(nodeId);
    }

    public String getNodePing(String nodeId) {
        return getPing(nodeId);
    }

    public void updateSpeed(String id, String speed) {
        // A null id or speed is ignored; a new value replaces the node's previous one.
        if (id != null && speed != null) pings.put(id, speed);
    }

    /**
     * Forgets the old pings, so the rows show "..." until the new ones arrive.
     */
    public void startSpeedTest() {
        pings.clear();
    }

    public boolean isVip() {
        User u = UserManager.getInstance().getUser();
        return u != null && Boolean.TRUE.equals(u.getVip());
    }

    /**
     * Ads show unless the user is VIP, removed them here, or is in a no-ad period.
     */
    public boolean isAdEnabled() {
        // All three must hold: not VIP, adRemoved not true, and the no-ad period over.
        return !isVip() && !Boolean.TRUE.equals(adRemoved.getValue()) && UserManager.getInstance().isNoAdExpired();
    }

    public boolean isAdContainerHidden() {
        return !isAdEnabled();
    }

    public boolean shouldShowAd() {
        return isAdEnabled();
    }

    public boolean isForceUpdate() {
        User user = UserManager.getInstance().getUser();
        return user != null && user.isForceUpdate();
    }

    /**
     * Verifies the purchase with the backend; once verified it is acknowledged and the user is
     * logged in again, so the new VIP state arrives.
     */
    public void handlePurchase(Purchase purchase) {
        VerifyRequest request = new VerifyRequest();
        request.setOrderNum(purchase.getOrderId());
        request.setOriginJson(purchase.getOriginalJson());
        request.setPackageName(purchase.getPackageName());
        // Only the first SKU of the purchase is sent.
        request.setProductId(purchase.getSkus().get(0));
        request.setSignature(purchase.getSignature());
        request.setToken(purchase.getPurchaseToken());
        api().verifyPurchase(request.toRequestBody()).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    // Acknowledged only after the backend accepts the purchase; a failed or
                    // non-200 verify leaves it unacknowledged and only logs.
                    BillingClientLifecycle.getInstance(null).acknowledgePurchase(purchase.getPurchaseToken());
                    UserManager.getInstance().loginAfterGaidReady();
                } else {
                    LogUtil.logInfo(TAG, "verify failed " + response.code());
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                LogUtil.logInfo(TAG, "verify failed " + t);
            }
        });
    }
}
