// Stand-in for the Branch deep-link SDK (io.branch.referral.Branch): a session init answers the listener on the
// main thread with no link data (an empty JSONObject) and no error.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Branch {
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder();
    }

    public static class InitSessionBuilder {
        private BranchReferralInitListener callback;

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            return this;
        }

        public void init() {
            if (callback != null) {
                final BranchReferralInitListener cb = callback;
                new Handler(Looper.getMainLooper()).post(() -> cb.onInitFinished(new JSONObject(), null));
            }
        }

        public void reInit() {
            init();
        }
    }
}
