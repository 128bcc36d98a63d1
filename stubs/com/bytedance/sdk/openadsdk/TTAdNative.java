// Stand-in for Pangle's TTAdNative: each load answers on the main thread through the listener it was given, with one ad,
// or onError for an empty code id (full-screen: onFullScreenVideoAdLoad then onFullScreenVideoCached; rewarded:
// onRewardVideoAdLoad then onRewardVideoCached; banner: onNativeExpressAdLoad; feed: onFeedAdLoad).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private static final int ERROR_EMPTY_CODE_ID = -1;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private boolean invalid(AdSlot slot) {
        return slot.codeId == null || slot.codeId.isEmpty();
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        main.post(() -> {
            if (invalid(slot)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
                return;
            }
            // The cached callback comes right after the load callback, unlike Pangle, which calls
            // it only once the video has downloaded.
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        main.post(() -> {
            if (invalid(slot)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        main.post(() -> {
            if (invalid(slot)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
                return;
            }
            // Always one express ad sized from the slot; Pangle fetches ads from its servers and
            // may answer with an error instead.
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight)));
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        main.post(() -> {
            if (invalid(slot)) {
                listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
                return;
            }
            listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd()));
        });
    }
}
