/*
 * Stores the id and token of a successful login in Configuration, saves it, and only then
 * publishes the User. LogInterceptor reads Configuration, so later requests carry the new
 * identity. All work runs on one private executor thread. isNoAdExpired reads the published User
 * from any thread to decide whether ads may show.
 */
package com.zaldetia.tapbaselib.manager;

import com.zaldetia.tapbaselib.TapBaseLib;
import com.zaldetia.tapbaselib.api.ApiClient;
import com.zaldetia.tapbaselib.api.Configuration;
import com.zaldetia.tapbaselib.api.Response;
import com.zaldetia.tapbaselib.api.request.LoginRequest;
import com.zaldetia.tapbaselib.event.LoginEvent;
import com.zaldetia.tapbaselib.models.User;
import com.zaldetia.tapbaselib.utils.AppUtils;
import com.zaldetia.tapbaselib.utils.DeviceUtil;
import com.zaldetia.tapbaselib.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the logged-in User. Logins run one at a time on a background thread and end in a
 * LoginEvent on EventBus.
 */
public class UserManager {
    private static final String TAG = "UserManager";
    private static final UserManager instance = new UserManager();
    /**
     * One worker thread means a second login call waits behind a slow first one instead of racing
     * it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * volatile, so isNoAdExpired on any thread sees the User set by the worker.
     */
    private volatile User user;

    public static UserManager getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    /**
     * Finishes the advertising id lookup if it has not given a gaid yet (a device without Play
     * services answers none at once), then logs in with the install call.
     */
    public void loginAfterGaidReady() {
        executor.execute(() -> {
            // Stays null on every failure path, which makes the posted event false with no user.
            User loggedIn = null;
            try {
                Configuration configuration = Configuration.getInstance();
                if (configuration.getGaid() == null || configuration.getGaid().isEmpty()) {
                    String gaid = DeviceUtil.getAdvertisingId(TapBaseLib.getContext());
                    // A null or empty answer leaves the stored gaid as it was, and the login goes
                    // ahead without one.
                    if (gaid != null && gaid.length() > 0) {
                        configuration.setGaid(gaid);
                    }
                }
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.setDeviceId(configuration.getDeviceId());
                loginRequest.setInstallTime(AppUtils.getInstallTime(TapBaseLib.getContext()));
                loginRequest.setLastUpdateTime(AppUtils.getLastUpdateTime(TapBaseLib.getContext()));
                // execute blocks the worker until an answer arrives or an exception is thrown; an
                // exception goes to the catch, and the event is still posted.
                retrofit2.Response<Response<User>> response = ApiClient.getCleanApi().installV2(loginRequest.toRequestBody()).execute();
                // All three checks must hold: a parsed body, code 200 and non-null data. For
                // example, code 200 with null data counts as a failure.
                if (response.body() != null && response.body().getCode() == 200 && response.body().getData() != null) {
                    loggedIn = response.body().getData();
                    configuration.setUserId(loggedIn.getUserId());
                    configuration.setToken(loggedIn.getToken());
                    // Configuration is saved before the user field is set, so the stored token is
                    // in place by the time the User is published.
                    configuration.save();
                    // A failed login leaves any earlier user in place.
                    user = loggedIn;
                    LogUtil.logInfo(TAG, "login success " + loggedIn.getUserId());
                } else {
                    LogUtil.logWarn(TAG, "login failed " + response.code());
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logWarn(TAG, "login failed " + e);
            }
            // The event is posted from the worker thread, however the login ended.
            EventBus.getDefault().post(new LoginEvent(loggedIn != null, loggedIn));
        });
    }

    /**
     * True when ads may show: false while the user is VIP or inside the no-ad period the login
     * User carries. Before any login, ads may show.
     */
    public boolean isNoAdExpired() {
        User u = user;
        if (u == null) {
            return true;
        }
        // VIP comes first: a VIP user gets false whatever the expiry time holds.
        if (Boolean.TRUE.equals(u.getVip())) {
            return false;
        }
        // The expiry is compared with System.currentTimeMillis as epoch milliseconds, and a value
        // equal to now already allows ads; with no expiry time, ads may show.
        return u.getNoAdExpireTime() == null || u.getNoAdExpireTime() <= System.currentTimeMillis();
    }
}
