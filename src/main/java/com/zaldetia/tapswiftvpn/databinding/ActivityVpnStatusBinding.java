/*
 * Wraps the activity_vpn_status layout, whose root ConstraintLayout is the only bound view, since
 * bind looks up no children. inflate builds the tree, and bind only null-checks and casts the
 * root, which getRoot returns.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.swiftvpnc.R;

public final class ActivityVpnStatusBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityVpnStatusBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

   @NonNull
    public static ActivityVpnStatusBinding bind(@NonNull View rootView) {
        // Explicit check because the @NonNull annotation is not enforced at run time. A root that
        // is not a ConstraintLayout fails at the cast below with ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityVpnStatusBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static ActivityVpnStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityVpnStatusBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVpnStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_vpn_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
