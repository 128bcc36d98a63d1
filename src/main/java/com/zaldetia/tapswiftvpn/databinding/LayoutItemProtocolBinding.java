/*
 * Gives typed access to layout_item_protocol, which holds four clickable LinearLayout containers
 * and four TextViews, one pair per protocol choice. The inflate factories create the layout and
 * delegate to bind. bind resolves all eight children by id, containers first and texts after, and
 * only then calls the private constructor. One missing child aborts the whole binding. The
 * exception names the first absent id in that order. Callers read the views from public final
 * fields and the root from getRoot.
 */
package com.zaldetia.tapswiftvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaldetia.swiftvpnc.R;

public final class LayoutItemProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Containers and labels are separate fields, so a click handler set on a container and text or
   * style changes on its label act on different views.
   */
  @NonNull
  public final LinearLayout btnAutoProtocol;

  @NonNull
  public final LinearLayout btnIkev2Protocol;

  @NonNull
  public final LinearLayout btnOpenvpnTcpProtocol;

  @NonNull
  public final LinearLayout btnOpenvpnUdpProtocol;

  @NonNull
  public final TextView tvAutoProtocol;

  @NonNull
  public final TextView tvIkev2Protocol;

  @NonNull
  public final TextView tvOpenvpnTcpProtocol;

  @NonNull
  public final TextView tvOpenvpnUdpProtocol;

  private LayoutItemProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnAutoProtocol, @NonNull LinearLayout btnIkev2Protocol,
      @NonNull LinearLayout btnOpenvpnTcpProtocol, @NonNull LinearLayout btnOpenvpnUdpProtocol,
      @NonNull TextView tvAutoProtocol, @NonNull TextView tvIkev2Protocol,
      @NonNull TextView tvOpenvpnTcpProtocol, @NonNull TextView tvOpenvpnUdpProtocol) {
    this.rootView = rootView;
    this.btnAutoProtocol = btnAutoProtocol;
    this.btnIkev2Protocol = btnIkev2Protocol;
    this.btnOpenvpnTcpProtocol = btnOpenvpnTcpProtocol;
    this.btnOpenvpnUdpProtocol = btnOpenvpnUdpProtocol;
    this.tvAutoProtocol = tvAutoProtocol;
    this.tvIkev2Protocol = tvIkev2Protocol;
    this.tvOpenvpnTcpProtocol = tvOpenvpnTcpProtocol;
    this.tvOpenvpnUdpProtocol = tvOpenvpnUdpProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the returned root has no container layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater, so the inflater returns this
    // layout's root and bind always receives it. A true flag with a null parent reaches addView on
    // null.
    View root = inflater.inflate(R.layout.layout_item_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemProtocolBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Eight lookups run in a fixed order and each overwrites id before searching. If the
      // containers are all present but tv_auto_protocol is absent, id equals R.id.tv_auto_protocol
      // when the block is left.
      id = R.id.btn_auto_protocol;
      LinearLayout btnAutoProtocol = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoProtocol == null) {
        break missingId;
      }

      id = R.id.btn_ikev2_protocol;
      LinearLayout btnIkev2Protocol = ViewBindings.findChildViewById(rootView, id);
      if (btnIkev2Protocol == null) {
        break missingId;
      }

      id = R.id.btn_openvpn_tcp_protocol;
      LinearLayout btnOpenvpnTcpProtocol = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenvpnTcpProtocol == null) {
        break missingId;
      }

      id = R.id.btn_openvpn_udp_protocol;
      LinearLayout btnOpenvpnUdpProtocol = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenvpnUdpProtocol == null) {
        break missingId;
      }

      // The text views are searched only after all four containers were found, so a missing
      // container hides any missing text from the report.
      id = R.id.tv_auto_protocol;
      TextView tvAutoProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoProtocol == null) {
        break missingId;
      }

      id = R.id.tv_ikev2_protocol;
      TextView tvIkev2Protocol = ViewBindings.findChildViewById(rootView, id);
      if (tvIkev2Protocol == null) {
        break missingId;
      }

      id = R.id.tv_openvpn_tcp_protocol;
      TextView tvOpenvpnTcpProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenvpnTcpProtocol == null) {
        break missingId;
      }

      id = R.id.tv_openvpn_udp_protocol;
      TextView tvOpenvpnUdpProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenvpnUdpProtocol == null) {
        break missingId;
      }

      // All eight children are confirmed non-null by this point; the cast on rootView still
      // requires the layout root to be a LinearLayout.
      return new LayoutItemProtocolBinding((LinearLayout) rootView, btnAutoProtocol, btnIkev2Protocol, btnOpenvpnTcpProtocol, btnOpenvpnUdpProtocol, tvAutoProtocol, tvIkev2Protocol, tvOpenvpnTcpProtocol, tvOpenvpnUdpProtocol);
    }
    // Only reached through a break, so id here is always the last id looked up, the one that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
