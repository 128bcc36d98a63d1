/*
 * Binds the activity_net_status layout, a ConstraintLayout with nineteen required child views:
 * eight AppCompatTextViews, three AppCompatImageViews, two CardViews and six LinearLayoutCompat
 * containers. Both inflate overloads funnel into bind. bind looks up each id in declaration order,
 * leaves the labelled block at the first one missing, and otherwise passes all views to the
 * private constructor. Fields are final and set once, so a binding keeps referring to the view
 * objects present when it was built.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;

public final class ActivityNetStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView allDownloadedContainer;

  @NonNull
  public final AppCompatTextView allDownloadedTextview;

  @NonNull
  public final CardView allUploadContainer;

  @NonNull
  public final AppCompatTextView allUploadTextview;

  @NonNull
  public final LinearLayoutCompat downloadContainer;

  @NonNull
  public final AppCompatTextView downloadTextview;

  @NonNull
  public final AppCompatTextView durationTextview;

  @NonNull
  public final AppCompatTextView ipTextview;

  /**
   * item1 through item4 are bound by id only, and the binding attaches no behaviour to them.
   */
  @NonNull
  public final LinearLayoutCompat item1;

  @NonNull
  public final LinearLayoutCompat item2;

  @NonNull
  public final LinearLayoutCompat item3;

  @NonNull
  public final LinearLayoutCompat item4;

  @NonNull
  public final AppCompatImageView netDownloadImage;

  @NonNull
  public final AppCompatImageView netUploadImage;

  @NonNull
  public final AppCompatTextView pingTextview;

  @NonNull
  public final AppCompatImageView serverImageview;

  @NonNull
  public final AppCompatTextView serverNameTextView;

  @NonNull
  public final LinearLayoutCompat uploadContainer;

  @NonNull
  public final AppCompatTextView uploadTextview;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument.
   * Argument order must match the call in bind when views are added or removed.
   */
  private ActivityNetStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView allDownloadedContainer, @NonNull AppCompatTextView allDownloadedTextview,
      @NonNull CardView allUploadContainer, @NonNull AppCompatTextView allUploadTextview,
      @NonNull LinearLayoutCompat downloadContainer, @NonNull AppCompatTextView downloadTextview,
      @NonNull AppCompatTextView durationTextview, @NonNull AppCompatTextView ipTextview,
      @NonNull LinearLayoutCompat item1, @NonNull LinearLayoutCompat item2,
      @NonNull LinearLayoutCompat item3, @NonNull LinearLayoutCompat item4,
      @NonNull AppCompatImageView netDownloadImage, @NonNull AppCompatImageView netUploadImage,
      @NonNull AppCompatTextView pingTextview, @NonNull AppCompatImageView serverImageview,
      @NonNull AppCompatTextView serverNameTextView,
      @NonNull LinearLayoutCompat uploadContainer, @NonNull AppCompatTextView uploadTextview) {
    this.rootView = rootView;
    this.allDownloadedContainer = allDownloadedContainer;
    this.allDownloadedTextview = allDownloadedTextview;
    this.allUploadContainer = allUploadContainer;
    this.allUploadTextview = allUploadTextview;
    this.downloadContainer = downloadContainer;
    this.downloadTextview = downloadTextview;
    this.durationTextview = durationTextview;
    this.ipTextview = ipTextview;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.netDownloadImage = netDownloadImage;
    this.netUploadImage = netUploadImage;
    this.pingTextview = pingTextview;
    this.serverImageview = serverImageview;
    this.serverNameTextView = serverNameTextView;
    this.uploadContainer = uploadContainer;
    this.uploadTextview = uploadTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params, and attachToParent false
    // keeps addView from being called on the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; addView below attaches the root, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_net_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetStatusBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.all_downloaded_container;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view with this id but another class throws ClassCastException here.
      CardView allDownloadedContainer = ViewBindings.findChildViewById(rootView, id);
      if (allDownloadedContainer == null) {
        break missingId;
      }

      id = R.id.all_downloaded_textview;
      AppCompatTextView allDownloadedTextview = ViewBindings.findChildViewById(rootView, id);
      if (allDownloadedTextview == null) {
        break missingId;
      }

      id = R.id.all_upload_container;
      CardView allUploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (allUploadContainer == null) {
        break missingId;
      }

      id = R.id.all_upload_textview;
      AppCompatTextView allUploadTextview = ViewBindings.findChildViewById(rootView, id);
      if (allUploadTextview == null) {
        break missingId;
      }

      id = R.id.download_container;
      LinearLayoutCompat downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.download_textview;
      AppCompatTextView downloadTextview = ViewBindings.findChildViewById(rootView, id);
      if (downloadTextview == null) {
        break missingId;
      }

      id = R.id.duration_textview;
      AppCompatTextView durationTextview = ViewBindings.findChildViewById(rootView, id);
      if (durationTextview == null) {
        break missingId;
      }

      id = R.id.ip_textview;
      AppCompatTextView ipTextview = ViewBindings.findChildViewById(rootView, id);
      if (ipTextview == null) {
        break missingId;
      }

      // Each step sets id before its lookup, so when the block is left, id holds exactly the id
      // that failed. For example, if item3 is absent, id equals R.id.item3 and item4 onward are
      // never tried.
      id = R.id.item1;
      LinearLayoutCompat item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      LinearLayoutCompat item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      LinearLayoutCompat item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      LinearLayoutCompat item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.net_download_image;
      AppCompatImageView netDownloadImage = ViewBindings.findChildViewById(rootView, id);
      if (netDownloadImage == null) {
        break missingId;
      }

      id = R.id.net_upload_image;
      AppCompatImageView netUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (netUploadImage == null) {
        break missingId;
      }

      id = R.id.ping_textview;
      AppCompatTextView pingTextview = ViewBindings.findChildViewById(rootView, id);
      if (pingTextview == null) {
        break missingId;
      }

      id = R.id.server_imageview;
      AppCompatImageView serverImageview = ViewBindings.findChildViewById(rootView, id);
      if (serverImageview == null) {
        break missingId;
      }

      // The id constant is server_name_textView with mixed case, exactly as generated in R.id, and
      // the lookup depends on that spelling.
      id = R.id.server_name_textView;
      AppCompatTextView serverNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (serverNameTextView == null) {
        break missingId;
      }

      id = R.id.upload_container;
      LinearLayoutCompat uploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadContainer == null) {
        break missingId;
      }

      id = R.id.upload_textview;
      AppCompatTextView uploadTextview = ViewBindings.findChildViewById(rootView, id);
      if (uploadTextview == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The root is cast to ConstraintLayout, so
      // bind must receive this layout's root.
      return new ActivityNetStatusBinding((ConstraintLayout) rootView, allDownloadedContainer,
          allDownloadedTextview, allUploadContainer, allUploadTextview, downloadContainer,
          downloadTextview, durationTextview, ipTextview, item1, item2, item3, item4,
          netDownloadImage, netUploadImage, pingTextview, serverImageview, serverNameTextView,
          uploadContainer, uploadTextview);
    }
    // Converts the failing id to its resource name, such as package:id/ping_textview, so the
    // exception identifies the view by name rather than by a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
