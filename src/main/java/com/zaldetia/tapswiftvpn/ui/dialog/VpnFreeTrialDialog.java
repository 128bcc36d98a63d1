package com.zaldetia.tapswiftvpn.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapbaselib.api.Response;
import com.zaldetia.tapswiftvpn.api.VpnApiClient;
import com.zaldetia.tapswiftvpn.api.request.TemporaryVipRequest;
import com.zaldetia.tapswiftvpn.databinding.DialogVpnFreeTrialBinding;
import com.zaldetia.tapswiftvpn.models.TemporaryVip;
import com.zaldetia.tapswiftvpn.models.VpnNode;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Dialog form of VpnFreeTrialActivity: the user watches ads until the server grants temporary VIP
 * on the node. The grant is written into the node the caller passed, so the caller sees it. The
 * buttons only call back; the caller dismisses the dialog after its own ad.
 */
public class VpnFreeTrialDialog extends AdPlayDialog {

    public interface FreeTrialDialogListener {
        void onCloseClick();

        void onSuccessCloseClick();
    }

    private final DialogVpnFreeTrialBinding binding;
    private VpnNode vpnNode;
    private View.OnClickListener onConfirmListener;
    private FreeTrialDialogListener freeTrialDialogListener;

    public VpnFreeTrialDialog(Activity activity) {
        super(activity);
        binding = DialogVpnFreeTrialBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        initPlay(binding.playAdLayout, binding.playAdBtnProgress, binding.loadingImg, binding.playAdTipsText,
                binding.playAdWaitTimeText, "link_trial_windows_play_button_rew_87", "link_trial_windows_play_button_int_86");
        binding.btnClose.setOnClickListener(v -> {
            EventReportManager.reportEvent("free_trial_close_click_62");
            if (freeTrialDialogListener == null) return;
            if (vpnNode != null && vpnNode.isTemporaryVip()) {
                freeTrialDialogListener.onSuccessCloseClick();
            } else {
                freeTrialDialogListener.onCloseClick();
            }
        });
        binding.btnConfirm.setOnClickListener(v -> {
            EventReportManager.reportEvent("free_trial_confirm_click_65");
            if (onConfirmListener != null) {
                onConfirmListener.onClick(v);
            }
        });
    }

    public void setVpnNode(VpnNode vpnNode) {
        this.vpnNode = vpnNode;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.onConfirmListener = listener;
    }

    public void setFreeTrialDialogListener(FreeTrialDialogListener listener) {
        this.freeTrialDialogListener = listener;
    }

    @Override
    public void show() {
        EventReportManager.reportEvent("free_trial_no_button_show_61");
        int total = vpnNode.getTotalAdCount();
        binding.tvAdCount.setText(vpnNode.getCurrentAdCount() + " / " + total);
        // A total of 0 would read as "0 ads"; the text shows 2, as the activity does.
        binding.playCountTryText.setText(String.format(activity.getString(R.string.dialog_ad_target), total == 0 ? 2 : total));
        updateLayout(vpnNode.isTemporaryVip());
        showBanner(binding.bannerContainer, binding.loadingBannerAdTipsText, binding.loadingBannerAdTipsLine,
                "link_trial_windows_top_ad_nat_82", "link_trial_windows_top_ad_ban_83");
        super.show();
    }

    @Override
    void onPlayClick() {
        EventReportManager.reportEvent("free_trial_play_a_ad_click_63");
    }

    @Override
    void onAdRewarded() {
        TemporaryVipRequest request = new TemporaryVipRequest();
        request.setNodeId(vpnNode.getId());
        VpnApiClient.getInstance().getVpnApi().temporaryVip(request.toRequestBody()).enqueue(new Callback<Response<TemporaryVip>>() {
            @Override
            public void onResponse(Call<Response<TemporaryVip>> call, retrofit2.Response<Response<TemporaryVip>> response) {
                if (response.code() == HttpURLConnection.HTTP_OK && response.body() != null && response.body().getData() != null) {
                    updateUI(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<Response<TemporaryVip>> call, Throwable t) {
            }
        });
    }

    private void updateUI(TemporaryVip temporaryVip) {
        if (vpnNode.getCurrentAdCount() < vpnNode.getTotalAdCount()) {
            vpnNode.setCurrentAdCount(vpnNode.getCurrentAdCount() + 1);
        }
        binding.tvAdCount.setText(vpnNode.getCurrentAdCount() + " / " + vpnNode.getTotalAdCount());
        if (temporaryVip.isTemporaryVip()) {
            vpnNode.setTemporaryVip(true);
            vpnNode.setTemporaryVipTimestamp(temporaryVip.getTemporaryVipTimestamp());
            vpnNode.setRemainingSeconds(temporaryVip.getRemainingSeconds());
        }
        updateLayout(temporaryVip.isTemporaryVip());
    }

    /**
     * A granted trial swaps the ad controls for the confirm layout.
     */
    private void updateLayout(boolean granted) {
        int ads = granted ? View.GONE : View.VISIBLE;
        binding.canFreeTrialLayout.setVisibility(granted ? View.VISIBLE : View.GONE);
        binding.btnConfirm.setVisibility(granted ? View.VISIBLE : View.GONE);
        binding.playAdCountLayout.setVisibility(ads);
        binding.adShowTipsText.setVisibility(ads);
        binding.playAdLayout.setVisibility(ads);
    }
}
