/*
 * Shows the app version and logo, and holds two test gestures. Five logo taps within three seconds
 * show the user ID in a toast. A long press on the version text turns on full logging and sets the
 * application-wide allowAllCountry flag. The tap check is a sliding window over the times of the
 * last five taps, kept in mHits.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.api.Configuration;
import com.zaldetia.tapbaselib.utils.AppUtils;
import com.zaldetia.tapswiftvpn.VpnApplication;
import com.zaldetia.tapswiftvpn.base.BaseActivity;

import org.slf4j.LoggerFactory;

public class AboutActivity extends BaseActivity {
    //隐藏测试
    private static final long DURATION = 3000;//连续点击的判定时间（毫秒）
    private static final int COUNTS = 5;//点击次数
    /**
     * Holds the uptimes of the last COUNTS taps, oldest first; zeros stand for taps not yet made.
     */
    private long[] mHits = new long[COUNTS];

    private TextView appVersionTextView;
    private ImageView appLogo;

    //在 DURATION 时间内连续点击 5 次时显示用户 ID
    private void continuousClick(int count, long duration) {
        //每次点击时，数组向前移动一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //为数组最后一位赋值
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // With taps at 1000, 1500, 2000, 2500 and 3000 ms uptime, the oldest is 1000, and 1000 >=
        // 3000 - 3000, so the toast shows; resetting the array means the next toast needs five
        // fresh taps.
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            mHits = new long[COUNTS];//重新初始化数组
            Toast.makeText(this, Configuration.getInstance().getUserId(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        showBackButton();
        setTitle(getString(R.string.page_about));
        appVersionTextView=findViewById(R.id.appVersion);

        appLogo=findViewById(R.id.appLogo);
        appLogo.setOnClickListener((View v) -> {
            //调用连续点击测试
            AboutActivity.this.continuousClick(COUNTS, DURATION);
        });

        //长按版本号：打开全部日志并允许所有国家
        appVersionTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Logger logback = (Logger) LoggerFactory.getLogger("ROOT");
                logback.setLevel(Level.ALL);
                VpnApplication.instance.allowAllCountry = true;
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        appVersionTextView.setText(AppUtils.getVersionName(this));
    }
}
