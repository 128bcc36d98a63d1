/*
 * A retry prompt whose only output is the refresh callback. The listener field is read at tap
 * time, so it can be set or replaced between shows.
 */
package com.zaldetia.tapswiftvpn.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.zaldetia.tapswiftvpn.databinding.DialogRefreshNodeBinding;

/**
 * Shown when the node list could not be loaded. The refresh button dismisses the dialog and calls
 * the refresh listener; the close icon only dismisses it. The dialog can be shown again.
 */
public class RefreshNodeDialog extends Dialog {

    private View.OnClickListener onRefreshClickListener;

    public RefreshNodeDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogRefreshNodeBinding binding = DialogRefreshNodeBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        // Dismissing first means a retry that fails again can show this same dialog from the
        // listener while it is no longer on screen.
        binding.refreshBtn.setOnClickListener(v -> {
            dismiss();
            if (onRefreshClickListener != null) {
                onRefreshClickListener.onClick(v);
            }
        });
        binding.closeImage.setOnClickListener(v -> dismiss());
    }

    public void setOnRefreshClickListener(View.OnClickListener listener) {
        this.onRefreshClickListener = listener;
    }
}
