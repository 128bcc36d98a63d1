/*
 * Binds the activity_vpn_free_trial layout to typed view fields, so callers can reach its ad,
 * trial and button views without their own lookups. inflate builds the view tree from that layout
 * and hands it to bind. bind finds seventeen child views by id in a fixed order inside a labeled
 * block, and constructs the binding only when every one is present. On the first absent id the
 * block is left early, that id is turned into its resource name, and a NullPointerException naming
 * it is thrown, so a binding never holds a null view. getRoot returns the inflated root
 * LinearLayout.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.component.BannerContainerView;
import com.zaldetia.tapswiftvpn.component.ButtonProgress;

public final class ActivityVpnFreeTrialBinding implements ViewBinding {
    /**
     * Root view returned by getRoot; the public rootView field holds the same object, because bind
     * passes its cast root for both.
     */
    @NonNull
    private final LinearLayout rootView_;

    @NonNull
    public final LinearLayoutCompat adLayout;

    @NonNull
    public final TextView adShowTipsText;

    @NonNull
    public final BannerContainerView bannerContainer;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final AppCompatButton btnConfirm;

    @NonNull
    public final LinearLayout canFreeTrialLayout;

    @NonNull
    public final View loadingBannerAdTipsLine;

    @NonNull
    public final AppCompatTextView loadingBannerAdTipsText;

    @NonNull
    public final ImageView loadingImg;

    @NonNull
    public final ButtonProgress playAdBtnProgress;

    @NonNull
    public final LinearLayout playAdCountLayout;

    @NonNull
    public final CardView playAdLayout;

    @NonNull
    public final AppCompatTextView playAdTipsText;

    @NonNull
    public final TextView playAdWaitTimeText;

    @NonNull
    public final TextView playCountTryText;

    /**
     * Same instance as rootView_, not a separate child: bind passes the cast root twice, so a
     * change made through either reference affects the whole inflated layout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvAdCount;

    @NonNull
    public final AppCompatTextView tvAdCounts;

    /**
     * Only bind calls this, with views it has already checked as non-null. The argument order must
     * match the call in bind exactly: several parameters share a type (TextViews, LinearLayouts,
     * AppCompatTextViews), so swapping two would still compile but bind the wrong views.
     */
    private ActivityVpnFreeTrialBinding(@NonNull LinearLayout rootView_, @NonNull LinearLayoutCompat adLayout,
                           @NonNull TextView adShowTipsText, @NonNull BannerContainerView bannerContainer,
                           @NonNull ImageView btnClose, @NonNull AppCompatButton btnConfirm,
                           @NonNull LinearLayout canFreeTrialLayout, @NonNull View loadingBannerAdTipsLine,
                           @NonNull AppCompatTextView loadingBannerAdTipsText,
                           @NonNull ImageView loadingImg, @NonNull ButtonProgress playAdBtnProgress,
                           @NonNull LinearLayout playAdCountLayout,
                           @NonNull CardView playAdLayout, @NonNull AppCompatTextView playAdTipsText,
                           @NonNull TextView playAdWaitTimeText,
                           @NonNull TextView playCountTryText, @NonNull LinearLayout rootView,
                           @NonNull TextView tvAdCount,
                           @NonNull AppCompatTextView tvAdCounts)
                           {
        this.rootView_ = rootView_;
        this.adLayout = adLayout;
        this.adShowTipsText = adShowTipsText;
        this.bannerContainer = bannerContainer;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.canFreeTrialLayout = canFreeTrialLayout;
        this.loadingBannerAdTipsLine = loadingBannerAdTipsLine;
        this.loadingBannerAdTipsText = loadingBannerAdTipsText;
        this.loadingImg = loadingImg;
        this.playAdBtnProgress = playAdBtnProgress;
        this.playAdCountLayout = playAdCountLayout;
        this.playAdLayout = playAdLayout;
        this.playAdTipsText = playAdTipsText;
        this.playAdWaitTimeText = playAdWaitTimeText;
        this.playCountTryText = playCountTryText;
        this.rootView = rootView;
        this.tvAdCount = tvAdCount;
        this.tvAdCounts = tvAdCounts;
    }

   @NonNull
    public static ActivityVpnFreeTrialBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; after a break it still names the view that was
        // not found, which the code after the block reports.
        int id;
        // Each lookup breaks out of this block on null, so reaching the return below means all
        // seventeen views were found. The first absent id stops the search, and later ids are
        // never checked.
        missingId: {
            id = R.id.ad_layout;
            // findChildViewById searches the root's descendants but not the root itself. Its
            // generic result is cast to the declared type, so a view of a different class under
            // this id raises ClassCastException rather than the missing-id error.
            LinearLayoutCompat adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.ad_show_tips_text;
            TextView adShowTipsText = ViewBindings.findChildViewById(rootView, id);
            if (adShowTipsText == null) {
                break missingId;
            }

            id = R.id.banner_container;
            BannerContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.can_free_trial_layout;
            LinearLayout canFreeTrialLayout = ViewBindings.findChildViewById(rootView, id);
            if (canFreeTrialLayout == null) {
                break missingId;
            }

            id = R.id.loading_banner_ad_tips_line;
            View loadingBannerAdTipsLine = ViewBindings.findChildViewById(rootView, id);
            if (loadingBannerAdTipsLine == null) {
                break missingId;
            }

            id = R.id.loading_banner_ad_tips_text;
            AppCompatTextView loadingBannerAdTipsText = ViewBindings.findChildViewById(rootView, id);
            if (loadingBannerAdTipsText == null) {
                break missingId;
            }

            id = R.id.loading_img;
            ImageView loadingImg = ViewBindings.findChildViewById(rootView, id);
            if (loadingImg == null) {
                break missingId;
            }

            id = R.id.play_ad_btn_progress;
            ButtonProgress playAdBtnProgress = ViewBindings.findChildViewById(rootView, id);
            if (playAdBtnProgress == null) {
                break missingId;
            }

            id = R.id.play_ad_count_layout;
            LinearLayout playAdCountLayout = ViewBindings.findChildViewById(rootView, id);
            if (playAdCountLayout == null) {
                break missingId;
            }

            id = R.id.play_ad_layout;
            CardView playAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (playAdLayout == null) {
                break missingId;
            }

            id = R.id.play_ad_tips_text;
            AppCompatTextView playAdTipsText = ViewBindings.findChildViewById(rootView, id);
            if (playAdTipsText == null) {
                break missingId;
            }

            id = R.id.play_ad_wait_time_text;
            TextView playAdWaitTimeText = ViewBindings.findChildViewById(rootView, id);
            if (playAdWaitTimeText == null) {
                break missingId;
            }

            id = R.id.play_count_try_text;
            TextView playCountTryText = ViewBindings.findChildViewById(rootView, id);
            if (playCountTryText == null) {
                break missingId;
            }

            // The root cast sits between the lookups. A root that is not a LinearLayout therefore
            // throws ClassCastException only after the fifteen earlier ids are found, and before
            // tv_ad_count and tv_ad_counts are checked.
            LinearLayout rootView_ = (LinearLayout) rootView;

            id = R.id.tv_ad_count;
            TextView tvAdCount = ViewBindings.findChildViewById(rootView, id);
            if (tvAdCount == null) {
                break missingId;
            }

            id = R.id.tv_ad_counts;
            AppCompatTextView tvAdCounts = ViewBindings.findChildViewById(rootView, id);
            if (tvAdCounts == null) {
                break missingId;
            }

            // rootView_ fills both the first parameter and the rootView parameter.
            return new ActivityVpnFreeTrialBinding(rootView_, adLayout, adShowTipsText,
                    bannerContainer, btnClose, btnConfirm, canFreeTrialLayout, loadingBannerAdTipsLine,
                    loadingBannerAdTipsText, loadingImg, playAdBtnProgress, playAdCountLayout, 
                    playAdLayout, playAdTipsText, playAdWaitTimeText, playCountTryText,
                    rootView_, tvAdCount, tvAdCounts);
        }
        // Example: if btn_close is absent, id still equals R.id.btn_close when the block ends. The
        // message then reads Missing required view with ID: followed by the full resource name
        // ending in id/btn_close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityVpnFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout_ attributes on the root XML element are not
        // turned into layout parameters.
        return ActivityVpnFreeTrialBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVpnFreeTrialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view itself when asked, so the
        // returned root is the layout's own root rather than the parent. A non-null parent still
        // supplies layout parameters, and attachToParent true needs a non-null parent because
        // addView is called on it.
        View root = inflater.inflate(R.layout.activity_vpn_free_trial, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing id throws after the view is already attached to
        // parent.
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView_;
    }
}
