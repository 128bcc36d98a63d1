/*
 * Builds the dialog from three resource ids passed once at construction, and nothing changes them
 * afterwards. The confirm listener can be set at any point before OK is tapped, because the click
 * handler reads the field at tap time.
 */
package com.zaldetia.tapswiftvpn.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.zaldetia.tapswiftvpn.databinding.DialogCommonBinding;

/**
 * Confirmation dialog with a title, message and icon. OK dismisses it and calls the confirm
 * listener; cancel and the close icon only dismiss it.
 */
public class CommonDialog extends Dialog {

    private final DialogCommonBinding binding;
    private View.OnClickListener onConfirmClickListener;

    public CommonDialog(Context context, @StringRes int title, @StringRes int msg, @DrawableRes int icon) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogCommonBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.titleText.setText(title);
        binding.msgText.setText(msg);
        binding.iconImage.setImageResource(icon);
        // Dismisses before calling back, so a listener that opens another dialog or screen has
        // this one dismissed first. A null listener makes OK behave like cancel.
        binding.btnOk.setOnClickListener(v -> {
            dismiss();
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(v);
            }
        });
        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.closeImage.setOnClickListener(v -> dismiss());
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.onConfirmClickListener = listener;
    }
}
