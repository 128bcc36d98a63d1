/*
 * Binds the btn_loading_content layout, a LinearLayout root that doubles as btnLoading and
 * contains one required image, img_loading. bind casts the root first, then looks up the image,
 * and throws a NullPointerException naming img_loading if it is absent. inflate builds the tree
 * and defers to bind.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;

public final class BtnLoadingContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView_;

    @NonNull
    public final LinearLayout btnLoading;

    @NonNull
    public final ImageView imgLoading;

    private BtnLoadingContentBinding(@NonNull LinearLayout rootView_, @NonNull LinearLayout btnLoading,
            @NonNull ImageView imgLoading) {
        this.rootView_ = rootView_;
        this.btnLoading = btnLoading;
        this.imgLoading = imgLoading;
    }

    @NonNull
    public static BtnLoadingContentBinding bind(@NonNull View rootView) {
        // The cast happens before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException whether or not img_loading is present.
        LinearLayout btnLoading = (LinearLayout) rootView;

        int id;
        // With a single lookup, the labeled block can only be left early with id equal to
        // R.id.img_loading, which the message after it then names.
        missingId: {
            id = R.id.img_loading;
            ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
            if (imgLoading == null) {
                break missingId;
            }

            // btnLoading and the root argument are the same view, so getRoot and btnLoading refer
            // to one object.
            return new BtnLoadingContentBinding((LinearLayout) rootView, btnLoading,
                    imgLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BtnLoadingContentBinding inflate(@NonNull LayoutInflater inflater) {
        return BtnLoadingContentBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static BtnLoadingContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so root stays the layout's own view; attachToParent true
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.btn_loading_content, parent, false);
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
