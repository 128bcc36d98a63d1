/*
 * Binds item_language_layout, a ConstraintLayout row holding one image and two text views, to
 * typed fields. Inflating and binding an existing view both lead to bind, which resolves the three
 * children by ID and stops at the first one missing. The binding keeps final references, so it
 * belongs to the single row it was built from.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;

public final class ItemLanguageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCountry;

  @NonNull
  public final TextView tvEnLanguage;

  @NonNull
  public final TextView tvLocaleLanguage;

  /**
   * Takes views that bind has already found and null-checked, so every field is non-null once an
   * instance exists.
   */
  private ItemLanguageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCountry, @NonNull TextView tvEnLanguage,
      @NonNull TextView tvLocaleLanguage) {
    this.rootView = rootView;
    this.imgCountry = imgCountry;
    this.tvEnLanguage = tvEnLanguage;
    this.tvLocaleLanguage = tvLocaleLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this row's own root; parent, if given, shapes the
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_language_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported below.
    int id;
    // Lookups run in the order img_country, tv_en_language, tv_locale_language; if both text views
    // are missing, the error names tv_en_language because the break happens at its check first.
    missingId: {
      id = R.id.img_country;
      ImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
      if (imgCountry == null) {
        break missingId;
      }

      id = R.id.tv_en_language;
      TextView tvEnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvEnLanguage == null) {
        break missingId;
      }

      id = R.id.tv_locale_language;
      TextView tvLocaleLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLocaleLanguage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups pass, so a wrong root type
      // shows up as ClassCastException only when every child exists.
      return new ItemLanguageLayoutBinding((ConstraintLayout) rootView, imgCountry, tvEnLanguage,
          tvLocaleLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
