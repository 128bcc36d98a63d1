/*
 * Lets the user pick the app language from fixed rows in the layout and applies it after a
 * full-screen ad. The pending pick lives in mLanguageCode: it starts as the saved language, each
 * row tap replaces it and rebinds every row through initView, and only the confirm button stores
 * it with LocaleUtil. Confirming then restarts the app from SplashActivity. The back, network and
 * VIP buttons in the top bar are wrapped so each one shows its own full-screen ad placement before
 * the base action.
 */
package com.zaldetia.tapswiftvpn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapbaselib.utils.LocaleUtil;
import com.zaldetia.tapswiftvpn.AnalyticsEvents;
import com.zaldetia.tapswiftvpn.base.BaseActivity;

public class LanguageActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "LanguageActivity";

    private ListView listView;
    private String[] languages = {"English", "français", "Deutsch", "Español",
            "português", "日本", "한국인", "हिंदी", "italiano", "русский"};
    private String[] enlanguages = {"English", "French", "German", "Spanish",
            "Portuguese", "Japanese","Korean","Hindi","Italian","Russian"};
    private String[] languagesCode = {"en", "fr", "de", "es","pt","ja","ko","hi","it","ru"};
    private Integer[] images = {
            R.mipmap.ic_flag_united_states, R.mipmap.ic_flag_france,
            R.mipmap.ic_flag_germany, R.mipmap.ic_flag_spain,
            R.mipmap.ic_flag_portuguese, R.mipmap.ic_flag_japan,
            R.mipmap.ic_flag_south_korea, R.mipmap.ic_flag_hindi,
            R.mipmap.ic_flag_italy, R.mipmap.ic_flag_russia
    };

    private AppCompatButton btnConfirm;
    /**
     * Language code picked on this screen but not yet saved; setupItemView marks as checked only
     * the row whose code equals it.
     */
    private String mLanguageCode;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // The two strings are this button's ad placement names, and the lambda passed last
            // holds the real action, so saving the language and restarting happen only through the
            // ad call.
            showFullScreenAd("language_page_confirm_button_int_74",
                    "language_page_confirm_button_rew_75",
                    AnalyticsEvents.languagePageConfirmButtonEvent, () -> {
                        LocaleUtil.setSavedLanguage(this, mLanguageCode);
                        Intent intent = new Intent(LanguageActivity.this, SplashActivity.class);
                        // CLEAR_TASK together with NEW_TASK drops every activity in the current
                        // task, so no screen built under the old language stays on the back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        setTitle(getString(R.string.language));
        showBackButton();
        initData();
        // Read before initView because setupItemView compares each row's code with it; if this is
        // null, no row is checked.
        mLanguageCode = LocaleUtil.getSavedLanguage(this);
        initView();
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
    }

    private void initData() {

    }

    /**
     * Binds each of the twelve language rows by its view ID, flag, label and code. It also runs
     * again on every row tap, so each call resets the icons and replaces the click listeners,
     * since a View keeps only one listener, rather than stacking new ones.
     */
    private void initView() {
        View viewEnglish = findViewById(R.id.english);
        setupItemView(viewEnglish, R.mipmap.ic_flag_unitedstates,
                "English", true, "en");

        View viewFrench = findViewById(R.id.french);
        setupItemView(viewFrench, R.mipmap.ic_flag_france,
                "français", false, "fr");

        View viewGerman = findViewById(R.id.german);
        setupItemView(viewGerman, R.mipmap.ic_flag_germany,
                "Deutsch", false, "de");

        View viewSpanish = findViewById(R.id.spanish);
        setupItemView(viewSpanish, R.mipmap.ic_flag_spain,
                "Español", false, "es");

        View viewPortuguese = findViewById(R.id.portuguese);
        setupItemView(viewPortuguese, R.mipmap.ic_flag_portuguese,
                "português", false, "pt");

        View viewJapanese = findViewById(R.id.japanese);
        setupItemView(viewJapanese, R.mipmap.ic_flag_japan,
                "日本", true, "ja");

        View viewKorean = findViewById(R.id.korean);
        setupItemView(viewKorean, R.mipmap.ic_flag_korean,
                "한국인", true, "ko");

        View viewHindi = findViewById(R.id.hindi);
        setupItemView(viewHindi, R.mipmap.ic_flag_hindi,
                "हिंदी", true, "hi");

        View viewItalian = findViewById(R.id.italian);
        setupItemView(viewItalian, R.mipmap.ic_flag_italian,
                "italiano", true, "it");

        View viewRussian = findViewById(R.id.russian);
        setupItemView(viewRussian, R.mipmap.ic_flag_russia,
                "русский", true, "ru");

        View viewArabic = findViewById(R.id.arab);
        setupItemView(viewArabic, R.mipmap.ic_flag_arabic,
                "عرب", true, "ar");

        View viewIndo = findViewById(R.id.indonesia);
        setupItemView(viewIndo, R.mipmap.ic_flag_indonesia,
                "Indonesia", false, "in");

    }


    /**
     * Fills one row's flag and label, sets its check icon from mLanguageCode, and installs the tap
     * handler that moves the pending pick to this row's code.
     */
    private void setupItemView(View view, int iconId, String language,
                               boolean needVip, final String code) {
        ImageView imgFlag = view.findViewById(R.id.img_flag);
        imgFlag.setImageResource(iconId);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(language);

        ImageView imgCheck = view.findViewById(R.id.img_check);
        String languageCode = LocaleUtil.getSavedLanguage(this);
        if (languageCode != null && languageCode.equalsIgnoreCase(code)) {
            imgCheck.setImageResource(R.mipmap.pickon);
        } else {
            imgCheck.setImageResource(R.mipmap.nonpick);
        }
        if (code.equals(mLanguageCode)) {
            imgCheck.setImageResource(R.mipmap.pickon);
        } else {
            imgCheck.setImageResource(R.mipmap.nonpick);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the pending pick changes nothing. Any other code, the saved one included,
                // becomes the pending pick, and nothing is stored until confirm.
                if(code.equals(mLanguageCode)){
                    return;
                }
                mLanguageCode = code;
                // Rebinding all rows clears the check on the previous pick and sets it on this
                // row.
                initView();
            }
        });
    }

    @Override
    public void goBack(View view) {
        // The base back action runs only inside the ad callback, after this page's back-button ad
        // placements.
        showFullScreenAd("language_page_back_button_int_68",
                "language_page_back_button_rew_69",
                AnalyticsEvents.languagePageBackButtonEvent, () -> {
                    super.goBack(view);
                });
    }

    @Override
    public void showNetStatusView(View view) {
        // Same wrapping as goBack: the base network-status view opens from the ad callback.
        showFullScreenAd("language_page_top_net_icon_int_70",
                "language_page_top_net_icon_rew_71",
                AnalyticsEvents.languagePageTopNetIconEvent, () -> {
                    super.showNetStatusView(view);
                });
    }

    @Override
    public void showPurchaseView(View view) {
        showFullScreenAd("language_page_top_vip_icon_int_72",
                "language_page_top_vip_icon_rew_73",
                AnalyticsEvents.languagePageTopVipIconEvent, () -> {
                    super.showPurchaseView(view);
                });
    }
}
