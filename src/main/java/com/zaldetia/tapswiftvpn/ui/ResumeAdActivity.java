/*
 * Shows a full-screen ad as soon as it is created, using a view-binding layout. It finishes itself
 * when showFullScreenAd runs its callback, so the screen exists only for that ad.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.os.Bundle;

import com.zaldetia.tapswiftvpn.base.BaseActivity;
import com.zaldetia.tapswiftvpn.databinding.ActivityResumeAdBinding;

public class ResumeAdActivity extends BaseActivity {

    private ActivityResumeAdBinding binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResumeAdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        showFullScreenAd("backopen_load_success_int_94",null,"backopen_load_success_nat_95",()->{
            finish();
        });
    }
}
