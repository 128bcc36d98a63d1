/*
 * Reads the logged-in user from UserManager once, when the dialog is built, and uses that same
 * object for both the version label and the install link. The dialog can't be cancelled and
 * install never dismisses it, so it stays on screen after the link opens, and coming back without
 * updating still shows it.
 */
package com.zaldetia.tapswiftvpn.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;

import com.zaldetia.tapbaselib.manager.UserManager;
import com.zaldetia.tapbaselib.models.User;
import com.zaldetia.tapswiftvpn.databinding.DialogForceUpdateBinding;

/**
 * Shown instead of the app when the login user says an update is required. It cannot be
 * dismissed; install opens the user's download link, or the store listing without one.
 */
public class ForceUpdateDialog extends Dialog {

    public ForceUpdateDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogForceUpdateBinding binding = DialogForceUpdateBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        User user = UserManager.getInstance().getUser();
        // With no user or no version, the layout's own text stays.
        if (user != null && user.getLatestVersion() != null) {
            binding.tvLastestVersion.setText(user.getLatestVersion());
        }
        binding.btnInstall.setOnClickListener(v -> {
            String link = user == null ? null : user.getDownloadLink();
            if (link == null || link.isEmpty()) {
                link = "market://details?id=" + activity.getPackageName();
            }
            // A failed start, such as no app being able to handle the link, is only logged.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
