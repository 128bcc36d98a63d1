/*
 * TopOn renderer: createView inflates the layout, and renderAdView fills it with the ad's texts
 * and images. Each render rebuilds the list of click views from the views it actually found, so a
 * layout without one of the ids gets neither content nor clicks there. Images load through Glide
 * only for URLs that start with http.
 */
package com.zaldetia.adlibrary.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bumptech.glide.Glide;
import com.zaldetia.adlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * TopOn renderer: inflates the layout (the native banner item_topon_native_banner unless set) and
 * fills title, description, call to action, icon and main image into the views of those ids that
 * the layout has. Those views are the click views.
 */
public class NativeAdViewBinder implements ATNativeAdRenderer<CustomNativeAd> {
    private final Context context;
    /**
     * Must be set before createView; changing it afterwards only affects views created later.
     */
    private int layoutResId = R.layout.item_topon_native_banner;
    /**
     * renderAdView fills this list and getClickViews returns the same list, so it always holds the
     * views of the latest render.
     */
    private final List<View> clickViews = new ArrayList<>();

    public NativeAdViewBinder(Context context) {
        this.context = context;
    }

    public void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public List<View> getClickViews() {
        return clickViews;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // The binder's own context is used when set, otherwise the SDK's. The view is inflated
        // without a parent, so the layout root's layout parameters are not applied.
        return LayoutInflater.from(this.context != null ? this.context : context).inflate(layoutResId, null);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        // Cleared first so that views from an earlier render do not stay clickable.
        clickViews.clear();
        setText(view, R.id.native_ad_title, ad.getTitle());
        setText(view, R.id.native_ad_desc, ad.getDescriptionText());
        setText(view, R.id.native_ad_install_btn, ad.getCallToActionText());
        View icon = view.findViewById(R.id.icon_image_view);
        // instanceof is also false for a missing view (null), so an absent id is skipped.
        if (icon instanceof ImageView) {
            load((ImageView) icon, ad.getIconImageUrl());
            clickViews.add(icon);
        }
        // The main image goes into the image container.
        View container = view.findViewById(R.id.image_container);
        if (container instanceof ViewGroup) {
            String url = ad.getMainImageUrl();
            // A missing or non-http URL adds no image, but the container still becomes a click
            // view.
            if (url != null && url.startsWith("http")) {
                ImageView image = new ImageView(container.getContext());
                ((ViewGroup) container).addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                load(image, url);
            }
            clickViews.add(container);
        }
    }

    private void setText(View root, int id, String text) {
        View view = root.findViewById(id);
        // A null text shows as empty rather than failing.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
            clickViews.add(view);
        }
    }

    private static void load(ImageView view, String url) {
        // The "http" prefix check covers both http and https. Other schemes and null are skipped
        // silently.
        if (url != null && url.startsWith("http")) {
            Glide.with(view).load(url).into(view);
        }
    }
}
