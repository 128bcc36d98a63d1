/*
 * Frame view that inflates a fixed native-banner layout and fills it from a TTNativeAd. It binds
 * the title text, the icon and first image loaded with Glide, a media area sized by adSizeType,
 * and a call-to-action label picked from the ad's interaction type. bindAd is the entry point and
 * targets the inflated native_ad_view child, so it relies on the constructor having inflated the
 * layout. An exception during binding is printed and ends the remaining steps.
 */
package com.zaldetia.adlibrary.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.zaldetia.adlibrary.R;

public class PangleNativeBannerAdView extends FrameLayout {
    /**
     * Only 1 is treated specially; any other adSizeType, including the default 0, gets the small
     * height.
     */
    public static int sizeTypeLarge = 1;
    public static int defaultAdSizeType = 0;

    public int adSizeType = defaultAdSizeType;


    public PangleNativeBannerAdView(@NonNull Context context) {
        this(context, null);
    }

    public PangleNativeBannerAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PangleNativeBannerAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_pangle_native_banner_view, this);
    }

    /**
     * Title and icon are skipped when absent. The icon load has its own try, so a failed icon does
     * not stop the later steps, while a failure anywhere else ends binding at that point.
     */
    public final void bindAdView(TTNativeAd ad, View nativeAdView) {
        try {
            if (ad.getTitle() != null) {
                TextView titleView = nativeAdView.findViewById(R.id.tv_native_ad_title);
                if (titleView != null) {
                    titleView.setText(ad.getTitle());
                }

            }
            if (ad.getIcon() != null && ad.getIcon().isValid()) {
                try {
                    ImageView imageView = nativeAdView.findViewById(R.id.iv_native_icon);
                    Glide.with(this).load(ad.getIcon().getImageUrl()).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            ConstraintLayout mediaContainer = nativeAdView.findViewById(R.id.ad_media_container);
            if (mediaContainer != null) {
                try {
                    ViewGroup.LayoutParams params = mediaContainer.getLayoutParams();
                    // Heights are dp converted to pixels, 400 dp for large and 125 dp otherwise;
                    // at density 2.0 that is 800 or 250 px.
                    if (adSizeType == sizeTypeLarge) {
                        params.height = (int) (getContext().getResources().getDisplayMetrics().density * 400);
                    } else {
                        params.height = (int) (getContext().getResources().getDisplayMetrics().density * 125);
                    }
                    mediaContainer.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only the first image in the list is shown, and only if it reports itself valid.
            if (ad.getImageList() != null && ad.getImageList().size() > 0) {
                TTImage img = ad.getImageList().get(0);
                if (img != null && img.isValid()) {
                    String imgUrl = img.getImageUrl();
                    ImageView imageView = nativeAdView.findViewById(R.id.iv_native_image);
                    Glide.with(this).load(imgUrl).into(imageView);
                }
            }

            // call to action

            LinearLayout callToAction = nativeAdView.findViewById(R.id.ad_call_to_action);
            TextView callToActionTitle = nativeAdView.findViewById(R.id.tv_action_title);

            // Download, browser or landing-page, and dial types show the button with a matching
            // label; any other type hides it. If either view is absent from the layout, the
            // exception is caught below and binding ends there.
            switch (ad.getInteractionType()) {
                case TTAdConstant.INTERACTION_TYPE_DOWNLOAD:
                    callToAction.setVisibility(VISIBLE);
                    callToActionTitle.setText(R.string.tt_native_banner_download);
                    break;
                case TTAdConstant.INTERACTION_TYPE_BROWSER:
                case TTAdConstant.INTERACTION_TYPE_LANDING_PAGE:
                    callToAction.setVisibility(VISIBLE);
                    callToActionTitle.setText(R.string.tt_native_banner_view);
                    break;
                case TTAdConstant.INTERACTION_TYPE_DIAL:
                    callToAction.setVisibility(VISIBLE);
                    callToActionTitle.setText(R.string.tt_native_banner_call);
                    break;
                default:
                    callToAction.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void bindAd(TTNativeAd ad) {
        bindAdView(ad, findViewById(R.id.native_ad_view));
    }

    public int getAdSizeType() {
        return adSizeType;
    }

    /**
     * Only stores the value; it takes effect on the next bindAd call, not on the layout already
     * sized.
     */
    public void setAdSizeType(int adSizeType) {
        this.adSizeType = adSizeType;
    }
}
