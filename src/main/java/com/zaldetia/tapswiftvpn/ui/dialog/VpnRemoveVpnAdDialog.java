/*
 * A fixed page with no state of its own. Back and outside taps can't cancel it, so the close
 * button is the only way out, and the listener hears about every user exit.
 */
package com.zaldetia.tapswiftvpn.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.zaldetia.tapswiftvpn.databinding.DialogVpnRemoveAdBinding;

/**
 * Dialog form of RemoveAdActivity. The close button dismisses the dialog and calls the close
 * listener.
 */
public class VpnRemoveVpnAdDialog extends Dialog {

    private View.OnClickListener onCloseClickListener;

    public VpnRemoveVpnAdDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogVpnRemoveAdBinding binding = DialogVpnRemoveAdBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        // Dismiss comes first, so the listener can show something else without this dialog still
        // on top.
        binding.btnClose.setOnClickListener(v -> {
            dismiss();
            if (onCloseClickListener != null) {
                onCloseClickListener.onClick(v);
            }
        });
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        this.onCloseClickListener = listener;
    }
}
