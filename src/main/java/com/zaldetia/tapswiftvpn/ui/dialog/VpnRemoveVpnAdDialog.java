package com.zaldetia.tapswiftvpn.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.EventReportManager;
import com.zaldetia.tapbaselib.api.Response;
import com.zaldetia.tapbaselib.api.request.BaseRequest;
import com.zaldetia.tapswiftvpn.api.VpnApiClient;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.databinding.DialogVpnRemoveAdBinding;
import com.zaldetia.tapswiftvpn.models.RemoveAdResponse;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Dialog form of RemoveAdActivity: each rewarded ad counts toward ad removal on the server. The
 * close button dismisses the dialog and calls the close listener; confirm, shown once ads are
 * removed, only dismisses it.
 */
public class VpnRemoveVpnAdDialog extends AdPlayDialog {

    private final DialogVpnRemoveAdBinding binding;
    private View.OnClickListener onCloseClickListener;

    public VpnRemoveVpnAdDialog(Activity activity) {
        super(activity);
        binding = DialogVpnRemoveAdBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        initPlay(binding.playAdLayout, binding.playAdBtnProgress, binding.loadingImg, binding.playAdTipsText,
                binding.playAdWaitTimeText, "removead_windows_play_button_rew_81", "removead_windows_play_button_int_80");
        binding.btnClose.setOnClickListener(v -> {
            EventReportManager.reportEvent("remove_ad_close_click_57");
            dismiss();
            if (onCloseClickListener != null) {
                onCloseClickListener.onClick(v);
            }
        });
        binding.btnConfirm.setOnClickListener(v -> {
            EventReportManager.reportEvent("remove_ad_ok_click_60");
            dismiss();
        });
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        this.onCloseClickListener = listener;
    }

    @Override
    public void show() {
        EventReportManager.reportEvent("remove_ad_no_button_show_56");
        updateLayout(false);
        int count = adRemoveCount();
        binding.playCountTryText.setText(String.format(activity.getString(R.string.dialog_ad_target), count == 0 ? 5 : count));
        showBanner(binding.bannerContainer, binding.loadingBannerAdTipsText, binding.loadingBannerAdTipsLine,
                "removead_windows_top_ads_nat_76", "removead_windows_top_ads_ban_77");
        super.show();
    }

    @Override
    void onPlayClick() {
        EventReportManager.reportEvent("remove_ad_play_a_ad_click_58");
    }

    @Override
    void onAdRewarded() {
        VpnApiClient.getInstance().getVpnApi().removeAd(new BaseRequest().toRequestBody()).enqueue(new Callback<Response<RemoveAdResponse>>() {
            @Override
            public void onResponse(Call<Response<RemoveAdResponse>> call, retrofit2.Response<Response<RemoveAdResponse>> response) {
                if (response.code() == 200 && response.body() != null && response.body().getData() != null) {
                    RemoveAdResponse data = response.body().getData();
                    VpnDataManager.getInstance().seenAdCount.setValue(data.getSeenAdCount());
                    updateLayout(data.isRemovedAd());
                    if (data.isRemovedAd()) {
                        VpnDataManager.getInstance().adRemoved.postValue(Boolean.TRUE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<RemoveAdResponse>> call, Throwable t) {
            }
        });
    }

    private int adRemoveCount() {
        VpnDataManager dataManager = VpnDataManager.getInstance();
        Integer count = dataManager.removeAdConfig.getValue() == null ? null : dataManager.removeAdConfig.getValue().getAdRemoveCount();
        return count == null ? 0 : count;
    }

    /**
     * Shows the seen/needed counter, and swaps the ad controls for the confirm button once ads are
     * removed.
     */
    private void updateLayout(boolean removed) {
        if (VpnDataManager.getInstance().removeAdConfig.getValue() != null) {
            binding.tvAdCount.setText(VpnDataManager.getInstance().seenAdCount.getValue() + "/" + adRemoveCount());
        }
        int ads = removed ? View.GONE : View.VISIBLE;
        binding.btnConfirm.setVisibility(removed ? View.VISIBLE : View.GONE);
        binding.completeLayout.setVisibility(removed ? View.VISIBLE : View.GONE);
        binding.playAdCountLayout.setVisibility(ads);
        binding.playAdLayout.setVisibility(ads);
        binding.adShowTipsText.setVisibility(ads);
    }
}
