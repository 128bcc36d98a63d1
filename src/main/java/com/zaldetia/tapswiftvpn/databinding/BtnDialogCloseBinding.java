/*
 * Wraps the btn_dialog_close layout, whose root LinearLayout is itself the close button. bind
 * looks up no children and stores the same cast root as both the root and btnClose. inflate builds
 * the tree, adds it to a parent when asked, and returns bind's result.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zaldetia.swiftvpnc.R;

public final class BtnDialogCloseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView_;

    /**
     * Same object as the view getRoot returns, so a listener or state set here applies to the
     * whole inflated layout.
     */
    @NonNull
    public final LinearLayout btnClose;

    private BtnDialogCloseBinding(@NonNull LinearLayout rootView_, @NonNull LinearLayout btnClose) {
        this.rootView_ = rootView_;
        this.btnClose = btnClose;
    }

    @NonNull
    public static BtnDialogCloseBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Taken from the root by cast rather than by id lookup, because the button is the layout's
        // root and not a child of it; a non-LinearLayout root throws ClassCastException here.
        LinearLayout btnClose = (LinearLayout) rootView;

        return new BtnDialogCloseBinding((LinearLayout) rootView, btnClose);
    }

    @NonNull
    public static BtnDialogCloseBinding inflate(@NonNull LayoutInflater inflater) {
        return BtnDialogCloseBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static BtnDialogCloseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.btn_dialog_close, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView_;
    }
}
