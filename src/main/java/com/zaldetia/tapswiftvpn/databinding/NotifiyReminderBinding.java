/*
 * Binds the reminder layout: its LinearLayout root, exposed both through getRoot and as
 * remindNotificationLayout, plus one TextView child. inflate loads the layout and hands it to
 * bind, which requires only reminderTextView to be present under the root.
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

public final class NotifiyReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout remindNotificationLayout;

  @NonNull
  public final TextView reminderTextView;

  private NotifiyReminderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout remindNotificationLayout, @NonNull TextView reminderTextView) {
    this.rootView = rootView;
    this.remindNotificationLayout = remindNotificationLayout;
    this.reminderTextView = reminderTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifiyReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifiyReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, so the root is not added to parent twice.
    View root = inflater.inflate(R.layout.notifiy_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifiyReminderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The root doubles as remindNotificationLayout, so it is cast rather than searched for. A
      // root of another type throws ClassCastException before the text view is checked.
      LinearLayout remindNotificationLayout = (LinearLayout) rootView;

      id = R.id.reminderTextView;
      TextView reminderTextView = ViewBindings.findChildViewById(rootView, id);
      if (reminderTextView == null) {
        break missingId;
      }

      return new NotifiyReminderBinding((LinearLayout) rootView, remindNotificationLayout,
          reminderTextView);
    }
    // Only the reminderTextView lookup can reach this path, so the message always names that id,
    // ending in id/reminderTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
