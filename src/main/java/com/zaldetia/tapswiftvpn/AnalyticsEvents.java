/*
 * String keys for ad positions, one for each tapped control, and every value ends in "_nat". A
 * screen passes the key of the control that was tapped, so the ad shown before that action is tied
 * to that control. Only the string values leave the app. Renaming a constant therefore changes
 * nothing outside, but editing a value changes which position is requested.
 */
package com.zaldetia.tapswiftvpn;

/**
 * Native ad positions shown before a full-screen action (the third argument of
 * BaseActivity.showFullScreenAd). Each is named after the place of the button it guards.
 */
public class AnalyticsEvents {
    /**
     * Home screen: the link chooser and its tip window's choose and close buttons, connect,
     * showing the IP, the two top icons, and the spot under the VIP prompt.
     */
    public static final String homeChooseLinkNativeEvent = "home_choose_link_nat";
    public static final String homeChooseLinkTipWindowsChooseButtonEvent = "home_choose_link_tip_windows_choose_button_nat";
    public static final String homeChooseLinkTipWindowsCloseEvent = "home_choose_link_tip_windows_close_nat";
    public static final String homeConnectNativeEvent = "home_connect_nat";
    public static final String homeIpShowButtonEvent = "home_ip_show_button_nat";
    public static final String homeTopNetIconEvent = "home_top_net_icon_nat";
    public static final String homeTopVipIconEvent = "home_top_vip_icon_nat";
    public static final String homeUnderGetVipNativeEvent = "home_under_get_vip_nat";
    /**
     * Language page: back, confirm and the two top icons.
     */
    public static final String languagePageBackButtonEvent = "language_page_back_button_nat";
    public static final String languagePageConfirmButtonEvent = "language_page_confirm_button_nat";
    public static final String languagePageTopNetIconEvent = "language_page_top_net_icon_nat";
    public static final String languagePageTopVipIconEvent = "language_page_top_vip_icon_nat";
    /**
     * Connection-failure page: back, retry, the top icons and the VIP button below.
     */
    public static final String linkFailPageBackButtonEvent = "link_fail_page_back_button_nat";
    public static final String linkFailPageRetryButtonEvent = "link_fail_page_retry_button_nat";
    public static final String linkFailPageTopNetIconEvent = "link_fail_page_top_net_icon_nat";
    public static final String linkFailPageTopVipIconEvent = "link_fail_page_top_vip_icon_nat";
    public static final String linkFailPageUnderGetVipButtonEvent = "link_fail_page_under_get_vip_button_nat";
    /**
     * Link page: confirm, the network icon and the speed test icon.
     */
    public static final String linkPageConfirmButtonEvent = "link_page_confirm_button_nat";
    public static final String linkPageTopNetIconEvent = "link_page_top_net_icon_nat";
    public static final String linkPageTopTestSpeedIconEvent = "link_page_top_test_speed_icon_nat";
    /**
     * Connection-success page: back and the two top icons.
     */
    public static final String linkSucPageBackButtonEvent = "link_suc_page_back_button_nat";
    public static final String linkSucPageTopNetIconEvent = "link_suc_page_top_net_icon_nat";
    public static final String linkSucPageTopVipIconEvent = "link_suc_page_top_vip_icon_nat";
    /**
     * Trial window: close, and the close and ok buttons of its success state. The values spell
     * success as "suc".
     */
    public static final String linkTrialWindowsCloseButtonEvent = "link_trial_windows_close_button_nat";
    public static final String linkTrialWindowsSuccessCloseButtonEvent = "link_trial_windows_suc_close_button_nat";
    public static final String linkTrialWindowsSuccessOkButtonEvent = "link_trial_windows_suc_ok_button_nat";
    /**
     * Shown at the end of loading.
     */
    public static final String loadingEndNativeEvent = "loading_end_nat";
    /**
     * Menu page: back, language and privacy policy.
     */
    public static final String menuPageBackButtonEvent = "menu_page_back_button_nat";
    public static final String menuPageLanguageButtonEvent = "menu_page_language_button_nat";
    public static final String menuPagePrivacyPolicyButtonEvent = "menu_page_privacy_policy_button_nat";
    /**
     * Privacy policy page: back button.
     */
    public static final String privacyPolicyPageBackButtonEvent = "privacy_policy_page_back_button_nat";
    /**
     * The value writes "removead" as one word.
     */
    public static final String removeAdWindowsCloseButtonEvent = "removead_windows_close_button_nat";
    /**
     * VIP page: back button.
     */
    public static final String vipPageBackButtonEvent = "vip_page_back_button_nat";
}
