/*
 * Wraps the Play Install Referrer client in a lazily created, process-wide singleton. It connects,
 * reads the referrer details, hands them to a ReferrerCallback, and then closes the connection.
 * Callers set the callback with init before start or connect, because setup results go only to the
 * listener held when they arrive. On an OK setup code, connect calls fetchReferrerDetails, which
 * packs five fields into a map for onSuccess; any other code, or a failure while reading, goes to
 * onError. The client field is shared by connect, disconnect, both listener callbacks and
 * fetchReferrerDetails.
 */
package com.zaldetia.playreferrer;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.HashMap;
import java.util.Map;

public class InstallReferrerManager {
    /**
     * volatile makes a thread that sees a non-null value also see a fully constructed object,
     * which the unlocked first check below relies on.
     */
    public static volatile InstallReferrerManager instance;
    public InstallReferrerClient client;
    public ReferrerCallback listener;
    public String referrer = null;

    public static InstallReferrerManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (InstallReferrerManager.class) {
                if (instance == null) {
                    instance = new InstallReferrerManager();
                }
            }
        }

        return instance;
    }

    /**
     * Each call ends any earlier client and builds a fresh one. The setup result arrives later on
     * the state listener.
     */
    public final void connect(final Context context) {
        disconnect();
        client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Every response code other than OK reaches onError.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        fetchReferrerDetails();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        if (listener != null)
                            listener.onError(new Error("API not available on the current Play Store app."));
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        if (listener != null) listener.onError(new Error("Connection couldn't be established."));
                        break;
                    default:
                        if (listener != null) listener.onError(new Error("Install referrer setup failed with response code " + responseCode + "."));
                        break;
                }
                // Runs after fetchReferrerDetails has returned, since that read needs the open
                // client. The connection is then ended whatever the response code was.
                disconnect();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // Clearing the field turns a later disconnect into a no-op for this lost
                // connection.
                client = null;
            }
        });
    }

    public final void disconnect() {
        if (client != null) {
            try {
                client.endConnection();
                // Reached only if endConnection returns normally. If it throws, the field still
                // holds the old client and the error is only printed.
                client = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void init(String referrer, ReferrerCallback listener) {
        this.referrer = referrer;
        this.listener = listener;
    }

    public final void fetchReferrerDetails() {
        try {
            // A null client throws here, and the catch below turns that into onError.
            ReferrerDetails referrerDetails = client.getInstallReferrer();
            String referrerUrl = referrerDetails.getInstallReferrer();
            // Both timestamps are in seconds, not milliseconds.
            long referrerClickTime = referrerDetails.getReferrerClickTimestampSeconds();
            long appInstallTime = referrerDetails.getInstallBeginTimestampSeconds();
            boolean instantExperienceLaunched = referrerDetails.getGooglePlayInstantParam();
            String installVersion = referrerDetails.getInstallVersion();

            // These five keys are the whole contract for onSuccess; the long and boolean values
            // are boxed as Long and Boolean.
            Map<String, Object> referrerInfo = new HashMap<>();
            referrerInfo.put("referrerUrl", referrerUrl);
            referrerInfo.put("referrerClickTime", referrerClickTime);
            referrerInfo.put("appInstallTime", appInstallTime);
            referrerInfo.put("instantExperienceLaunched", instantExperienceLaunched);
            referrerInfo.put("installVersion", installVersion);
            if (listener != null) listener.onSuccess(referrerInfo);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) listener.onError(new Error(e.getMessage()));
        }
    }

    /**
     * Same as connect; the callback must already be set through init.
     */
    public void start(Context context) {
        connect(context);
    }
}
