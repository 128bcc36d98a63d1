/*
 * Binds the activity_splash layout, under a ConstraintLayout root, to three typed children: two
 * AppCompatTextViews and a ProgressBar. The inflate overloads inflate the layout and hand the root
 * to bind. bind checks loading_text, out_time_tip and progressBar2 in that order. It returns a
 * binding holding all three or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView loadingText;

  @NonNull
  public final AppCompatTextView outTimeTip;

  @NonNull
  public final ProgressBar progressBar2;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView loadingText, @NonNull AppCompatTextView outTimeTip,
      @NonNull ProgressBar progressBar2) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.outTimeTip = outTimeTip;
    this.progressBar2 = progressBar2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and any attach is done by hand below. This way bind gets the
    // inflated root rather than the parent, while a given parent still provides layout params.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so a break leaves it pointing at the missing view. For
    // example, if out_time_tip is absent, the message names id/out_time_tip and progressBar2 is
    // never searched.
    missingId: {
      id = R.id.loading_text;
      AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.out_time_tip;
      AppCompatTextView outTimeTip = ViewBindings.findChildViewById(rootView, id);
      if (outTimeTip == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // This line runs only after all three children were found. The cast throws
      // ClassCastException when the root is not a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, loadingText, outTimeTip,
          progressBar2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
