// Stand-in for Pangle's TTNativeExpressAd (banner): render builds a grey "Ad" placeholder view of the accepted size and
// calls onRenderSuccess on the main thread; onAdShow follows once that view is attached to a window; a tap calls
// onAdClicked; destroy ends its callbacks.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private final float width, height;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Never calls onRenderFail; the real ad renders the loaded creative and can report a failure
     * there.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            float density = context.getResources().getDisplayMetrics().density;
            TextView view = new TextView(context);
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.LTGRAY);
            view.setMinWidth(Math.round(width * density));
            view.setMinHeight(Math.round(height * density));
            int type = TTAdConstant.INTERACTION_TYPE_BROWSER;
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(v, type);
            });
            listener.onRenderSuccess(view, width, height);
            view.post(() -> {
                if (listener != null) listener.onAdShow(view, type);
            });
        });
    }

    public void destroy() {
        listener = null;
    }
}
