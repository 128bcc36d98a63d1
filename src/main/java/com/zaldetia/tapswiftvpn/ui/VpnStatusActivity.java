/*
 * Shows the VPN status screen by inflating activity_vpn_status on creation and doing nothing else.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.os.Bundle;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.base.BaseActivity;

/**
 * 展示连接状态
 */
public class VpnStatusActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpn_status);
    }
}
