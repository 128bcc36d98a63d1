// Stand-in for the Branch deep-link SDK (io.branch.referral.Branch): a session init answers the listener on the
// main thread with no error and the session's link data: for a link (the intent's data), "+clicked_branch_link"
// true and the link's query parameters; with no link, an empty JSONObject.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri data;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void init() {
            if (callback != null) {
                final BranchReferralInitListener cb = callback;
                // A session with no link gives an empty object here, while the real SDK still
                // sends keys such as +clicked_branch_link set to false.
                final JSONObject linkData = new JSONObject();
                try {
                    if (data != null) {
                        linkData.put("+clicked_branch_link", true);
                        for (String name : data.getQueryParameterNames()) linkData.put(name, data.getQueryParameter(name));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                new Handler(Looper.getMainLooper()).post(() -> cb.onInitFinished(linkData, null));
            }
        }

        public void reInit() {
            if (activity.getIntent() != null) data = activity.getIntent().getData();
            init();
        }
    }
}
