/*
 * Binds the ad_loading layout: a ConstraintLayout root holding a card, two images, a countdown
 * text and a line view. inflate builds the tree and passes it to bind, which looks up the five
 * children in order and builds the binding only when all exist. The first absent id ends the
 * search and is reported by its resource name in a NullPointerException. getRoot hands back the
 * cast root.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;

public final class AdLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final CardView cvGifLoading;

    @NonNull
    public final AppCompatTextView downTimeText;

    @NonNull
    public final AppCompatImageView imgClose;

    @NonNull
    public final AppCompatImageView imgGifLoading;

    @NonNull
    public final View lineView;

    private AdLoadingBinding(@NonNull ConstraintLayout rootView_, @NonNull CardView cvGifLoading,
            @NonNull AppCompatTextView downTimeText, @NonNull AppCompatImageView imgClose,
            @NonNull AppCompatImageView imgGifLoading, @NonNull View lineView) {
        this.rootView_ = rootView_;
        this.cvGifLoading = cvGifLoading;
        this.downTimeText = downTimeText;
        this.imgClose = imgClose;
        this.imgGifLoading = imgGifLoading;
        this.lineView = lineView;
    }

    @NonNull
    public static AdLoadingBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this labeled block early skips the return. Control reaches the code after it
        // only when a lookup returned null, with id naming that lookup.
        missingId: {
            id = R.id.cv_gif_loading;
            CardView cvGifLoading = ViewBindings.findChildViewById(rootView, id);
            if (cvGifLoading == null) {
                break missingId;
            }

            id = R.id.down_time_text;
            AppCompatTextView downTimeText = ViewBindings.findChildViewById(rootView, id);
            if (downTimeText == null) {
                break missingId;
            }

            id = R.id.img_close;
            AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.img_gif_loading;
            AppCompatImageView imgGifLoading = ViewBindings.findChildViewById(rootView, id);
            if (imgGifLoading == null) {
                break missingId;
            }

            id = R.id.line_view;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a missing id is reported before
            // a root of the wrong type can raise ClassCastException.
            return new AdLoadingBinding((ConstraintLayout) rootView, cvGifLoading,
                    downTimeText, imgClose, imgGifLoading, lineView);
        }
        // Example: with img_close absent but cv_gif_loading and down_time_text present, id holds
        // R.id.img_close here, and img_gif_loading and line_view were never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static AdLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return AdLoadingBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static AdLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false keeps root as the layout's own view for bind. A
        // non-null parent supplies layout parameters, and attachToParent true needs that parent to
        // be non-null for addView.
        View root = inflater.inflate(R.layout.ad_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }
}
