/*
 * Inflates the choose-location binding, whose close button sits in an included layout
 * (btnDialogClose). Each show, including a repeat on the same instance, reports one open event
 * once the window is up; dismiss reports nothing.
 */
package com.zaldetia.tapswiftvpn.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapswiftvpn.api.Constants;
import com.zaldetia.tapswiftvpn.databinding.DialogChooseLocationBinding;

/**
 * "Choose a location first" tip, shown when connect is tapped with no node selected. Both buttons
 * dismiss the dialog before calling their listener. The dialog has no banner placement, so its
 * banner container and loading row stay hidden.
 */
public class VpnConnectionTipsDialog extends Dialog {

    private View.OnClickListener onCloseClickListener;
    private View.OnClickListener onChooseClickListener;

    public VpnConnectionTipsDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogChooseLocationBinding binding = DialogChooseLocationBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        binding.bannerContainer.setVisibility(View.GONE);
        binding.loadingContent.getRoot().setVisibility(View.GONE);
        // The listener runs after dismissal; with a null listener, close is a plain dismiss.
        binding.btnDialogClose.btnClose.setOnClickListener(v -> {
            dismiss();
            if (onCloseClickListener != null) {
                onCloseClickListener.onClick(v);
            }
        });
        // The same order applies to choose, so whatever the listener opens is not covered by this
        // tip.
        binding.btnChooseNode.setOnClickListener(v -> {
            dismiss();
            if (onChooseClickListener != null) {
                onChooseClickListener.onClick(v);
            }
        });
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        this.onCloseClickListener = listener;
    }

    public void setOnChooseClickListener(View.OnClickListener listener) {
        this.onChooseClickListener = listener;
    }

    @Override
    public void show() {
        // Reported after super.show, so the event is sent only once the window has been shown
        // without throwing.
        super.show();
        EventReportManager.reportEvent(Constants.EVENT_HOME_CHOOSE_NODE_OPEN);
    }
}
