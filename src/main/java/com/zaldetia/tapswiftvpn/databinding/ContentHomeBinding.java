/*
 * Binds the content_home layout: a connect control, status images, IP, duration and state texts,
 * two banner containers and several section containers. inflate builds the view tree and passes it
 * to bind, which looks up fourteen children by id in a fixed order and constructs the binding only
 * when all are found. The first absent id stops the search and is reported by name in a
 * NullPointerException, so every public field is non-null once a binding exists. getRoot returns
 * the root LinearLayoutCompat.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.component.BannerContainerView;

public final class ContentHomeBinding implements ViewBinding {
    /**
     * The layout root; unlike the child fields it is private and reached only through getRoot.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LinearLayout adContainer;

    /**
     * One of two BannerContainerView fields: this one is bound from banner_container, while
     * topBannerView comes from top_banner_view, so they are distinct views of the same class.
     */
    @NonNull
    public final BannerContainerView bannerContainer;

    @NonNull
    public final ConstraintLayout btnConnect;

    @NonNull
    public final ImageView imgConnectStatus;

    @NonNull
    public final ImageView imgConnecting;

    @NonNull
    public final LinearLayout ipContainer;

    @NonNull
    public final BannerContainerView topBannerView;

    @NonNull
    public final LinearLayout topContainer;

    @NonNull
    public final TextView tvCurrentIp;

    @NonNull
    public final TextView tvVpnDuration;

    @NonNull
    public final TextView tvVpnState;

    @NonNull
    public final ConstraintLayout vipConnectContainer;

    @NonNull
    public final LinearLayout vpnIntroContainer;

    @NonNull
    public final LinearLayout vpnStatusView;

    /**
     * Parameter order must match the call in bind. Five LinearLayouts, three TextViews, two
     * ImageViews, two ConstraintLayouts and two BannerContainerViews share types, so swapping two
     * of the same type would compile and bind the wrong views.
     */
    private ContentHomeBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayout adContainer,
            @NonNull BannerContainerView bannerContainer, @NonNull ConstraintLayout btnConnect,
            @NonNull ImageView imgConnectStatus,
            @NonNull ImageView imgConnecting, @NonNull LinearLayout ipContainer,
            @NonNull BannerContainerView topBannerView,
            @NonNull LinearLayout topContainer, @NonNull TextView tvCurrentIp, @NonNull TextView tvVpnDuration,
            @NonNull TextView tvVpnState,
            @NonNull ConstraintLayout vipConnectContainer, @NonNull LinearLayout vpnIntroContainer,
            @NonNull LinearLayout vpnStatusView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bannerContainer = bannerContainer;
        this.btnConnect = btnConnect;
        this.imgConnectStatus = imgConnectStatus;
        this.imgConnecting = imgConnecting;
        this.ipContainer = ipContainer;
        this.topBannerView = topBannerView;
        this.topContainer = topContainer;
        this.tvCurrentIp = tvCurrentIp;
        this.tvVpnDuration = tvVpnDuration;
        this.tvVpnState = tvVpnState;
        this.vipConnectContainer = vipConnectContainer;
        this.vpnIntroContainer = vpnIntroContainer;
        this.vpnStatusView = vpnStatusView;
    }

    @NonNull
    public static ContentHomeBinding bind(@NonNull View rootView) {
        // Declared outside the block so its last value survives a break and names the view that
        // was not found.
        int id;
        missingId: {
            id = R.id.adContainer;
            // findChildViewById looks through the root's descendants but not the root. It returns
            // null for every id if the root is not a ViewGroup, in which case adContainer is the
            // one reported missing.
            LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.banner_container;
            BannerContainerView bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.btn_connect;
            // btnConnect is a ConstraintLayout, not a Button. The generic result is cast to the
            // declared type, so a different view class under btn_connect throws ClassCastException
            // here instead of the missing-id error.
            ConstraintLayout btnConnect = ViewBindings.findChildViewById(rootView, id);
            if (btnConnect == null) {
                break missingId;
            }

            id = R.id.img_connect_status;
            ImageView imgConnectStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgConnectStatus == null) {
                break missingId;
            }

            id = R.id.img_connecting;
            ImageView imgConnecting = ViewBindings.findChildViewById(rootView, id);
            if (imgConnecting == null) {
                break missingId;
            }

            id = R.id.ip_container;
            LinearLayout ipContainer = ViewBindings.findChildViewById(rootView, id);
            if (ipContainer == null) {
                break missingId;
            }

            id = R.id.top_banner_view;
            BannerContainerView topBannerView = ViewBindings.findChildViewById(rootView, id);
            if (topBannerView == null) {
                break missingId;
            }

            id = R.id.top_container;
            LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.tv_current_ip;
            TextView tvCurrentIp = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentIp == null) {
                break missingId;
            }

            id = R.id.tv_vpn_duration;
            TextView tvVpnDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvVpnDuration == null) {
                break missingId;
            }

            id = R.id.tv_vpn_state;
            TextView tvVpnState = ViewBindings.findChildViewById(rootView, id);
            if (tvVpnState == null) {
                break missingId;
            }

            id = R.id.vip_connect_container;
            ConstraintLayout vipConnectContainer = ViewBindings.findChildViewById(rootView, id);
            if (vipConnectContainer == null) {
                break missingId;
            }

            id = R.id.vpn_intro_container;
            LinearLayout vpnIntroContainer = ViewBindings.findChildViewById(rootView, id);
            if (vpnIntroContainer == null) {
                break missingId;
            }

            id = R.id.vpn_status_view;
            LinearLayout vpnStatusView = ViewBindings.findChildViewById(rootView, id);
            if (vpnStatusView == null) {
                break missingId;
            }

            // The root cast comes only after all fourteen lookups succeed, so a missing child is
            // reported before a root of the wrong type can raise ClassCastException.
            return new ContentHomeBinding((LinearLayoutCompat) rootView, adContainer, bannerContainer,
                    btnConnect, imgConnectStatus, imgConnecting, ipContainer, topBannerView, topContainer,
                    tvCurrentIp, tvVpnDuration, tvVpnState, vipConnectContainer, vpnIntroContainer,
                    vpnStatusView);
        }
        // Example: if tv_current_ip is absent, the eight lookups before it succeeded and id holds
        // R.id.tv_current_ip. The five ids after it are never checked before the exception is
        // thrown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return ContentHomeBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ContentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so root stays the layout's own view. A non-null parent
        // only lends layout parameters, and attachToParent true needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.content_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        // Returns the same root that bind cast, typed as LinearLayoutCompat, which narrows the
        // View return type declared by ViewBinding.
        return rootView;
    }
}
