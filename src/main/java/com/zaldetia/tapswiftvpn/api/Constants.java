/*
 * Shared codes for the app's API layer: the JSON media type string from which request bodies get
 * their Content-Type and charset, numeric codes for ad types, ad platforms and ad order states,
 * and the string names of reported events, grouped by screen and action. Event values often differ
 * from their constant names, for example the NETIP remove-ad source sends "free_ip_net", so trace
 * a logged value by searching for the string itself.
 */
package com.zaldetia.tapswiftvpn.api;

/**
 * Every field is public static but not final, so any code can reassign it at run time for all
 * readers, and none is a compile-time constant, so none can serve as a case label in a switch.
 */
public class Constants {


    // 请求体的格式，固定为 "application/json; charset=utf-8"
    public static String MediaTypeJson = "application/json; charset=utf-8";

    // 广告位置
    public static int AD_POSITION_HOME = 1;
    public static String AD_POSITION = "AD_POSITION_01";

    /**
     * 广告类型 0: 横幅广告、1: 全屏广告、3: 开屏广告、4: 插页式视频广告、5：原生广告 、6：原生广告-开屏广告
     */
    public static int AD_TYPE_INTERSTITIAL = 1;
    /**
     * Type codes run 0, 1 and 3 to 6, and no constant holds 2; the interstitial constant above
     * carries 1, the full-screen type in the list.
     */
    public static int AD_TYPE_BANNER = 0;
    public static int AD_TYPE_OPEN = 3;
    public static int AD_TYPE_VIDEO = 4;
    public static int AD_TYPE_NATIVE = 5;
    public static int AD_TYPE_NATIVE_OPEN = 6;

    /**
     * 广告平台 0: AdMob、1: Facebook、2: MoPub、3: Ironsource、4: Pangle、5: Chartboost、6: Chartboost Helium
     */
    public static int AD_PLATFORM_FACEBOOK = 1;
    /**
     * The value, not the order of declaration, carries the meaning: FACEBOOK is declared first but
     * holds 1, while ADMOB holds 0.
     */
    public static int AD_PLATFORM_ADMOB = 0;
    public static int AD_PLATFORM_MOPUB = 2;
    public static int AD_PLATFORM_IRONSOURCE = 3;
    public static int AD_PLATFORM_PANGLE = 4;
    public static int AD_PLATFORM_CHARTBOOST = 5;
    public static int AD_PLATFORM_CHARTBOOST_HELIUM = 6;

    /**
     * 广告订单状态 1: 加载失败、2: 加载成功、3: 曝光 、4: 点击
     */
    public static int AD_ORDER_STATUS_LOAD_FAILED = 1;
    /**
     * With LOAD_FAILED above, status codes run 1 to 4, so a status left at 0 matches none of them.
     */
    public static int AD_ORDER_STATUS_LOAD_SUCCESS = 2;
    public static int AD_ORDER_STATUS_LOAD_IMPRESSION = 3;
    public static int AD_ORDER_STATUS_LOAD_CLICK = 4;


    // 启动vpn连接
    public static String EVENT_VPN_CONNECT = "vpn_connect";
    // VPN连接成功
    public static String EVENT_VPN_CONNECT_SUCCESS = "vpn_connect_success";
    // VPN连接失败
    public static String EVENT_VPN_CONNECT_ERROR = "vpn_connect_error";
    // VPN连接断开
    public static String EVENT_VPN_DISCONNECT = "vpn_disconnect";
    // 展示购买页面
    public static String EVENT_SHOW_PURCHASE_PAGE = "purchase_page_show";
    // 点击购买事件
    public static String EVENT_PURCHASE_CLICK = "purchase_click";
    // 购买完成事件
    public static String EVENT_PURCHASE_FINISHED = "purchase_finished";
    // 登录事件
    public static String EVENT_LOGIN = "login";

    // 开屏广告事件
    public static String EVENT_OPEN_AD_START_AUTO = "start_auto";
    public static String EVENT_OPEN_AD_START_BTN = "start_btu";
    // 开屏广告-广告加载超时
    public static String EVENT_OPEN_AD_START_AD_TIMEOUT = "start_ad_timeout";
    public static String EVENT_OPEN_AD_START_END = "start_end";

    // 上报广告加载事件
    public static String EVENT_AD_LOAD = "ad_load";
    // 上报广告加载失败事件
    public static String EVENT_AD_LOAD_ERROR = "ad_load_error";
    // 上报广告曝光事件
    public static String EVENT_AD_IMPRESSION = "ad_impression";
    // 上报广告点击事件
    public static String EVENT_AD_CLICK = "ad_click";
    // 上报通知栏点击事件
    public static String EVENT_NOTIFICATION_CLICK = "notification_click";
    // 上报国家分流
    public static String EVENT_DISABLE_COUNTRY = "disable_country";
    public static String EVENT_DISABLE_COUNTRY_EXT_NET = "locale";
    public static String EVENT_DISABLE_COUNTRY_EXT_LOCALE = "locale";
    public static String EVENT_DISABLE_COUNTRY_EXT_SIM = "locale";

    // 展示去广告弹窗来源-主页
    public static String EVENT_REMOVE_AD_DIALOG_SOURCE_HOME = "free_home_icon";
    // 展示去广告弹窗来源-选择自定义节点
    public static String EVENT_REMOVE_AD_DIALOG_SOURCE_CHOOSE_LOCATION = "free_local_choose";
    // 展示去广告弹窗来源-Net图标
    public static String EVENT_REMOVE_AD_DIALOG_SOURCE_NET = "free_icon_net";
    // 展示去广告弹窗来源-NetIP
    public static String EVENT_REMOVE_AD_DIALOG_SOURCE_NETIP = "free_ip_net";
    // 展示去广告弹窗来源-连接成功
    public static String EVENT_REMOVE_AD_DIALOG_SOURCE_LINK_OK = "free_link_ok";

    // 主页插屏广告事件Home页面插屏展示
    public static String EVENT_HOME_INTERSTITIAL_CONNECT = "home_interstitial_connect";
    // 选择节点页面插屏返回事件
    public static String EVENT_HOME_INTERSTITIAL_CHOOSE_NODE = "home_interstitial_choose_node";
    // 主页插屏广告事件
    public static String EVENT_HOME_INTERSTITIAL_MENU = "home_interstitial_choose_menu";
    // 主页购买插屏广告事件
    public static String EVENT_HOME_INTERSTITIAL_PURCHASE = "home_interstitial_purchase";
    // 主页Net点击插屏广告事件
    public static String EVENT_HOME_INTERSTITIAL_NET = "home_interstitial_net";
    // 主页netip插屏点击广告事件
    public static String EVENT_HOME_INTERSTITIAL_NETIP = "home_interstitial_netip";

    /**
     * 选择节点页面tips事件
     */
    public static String EVENT_HOME_CHOOSE_NODE_OPEN = "tips_choose_open";
    /**
     * With the open event above, the three tips values share a prefix and differ only in their
     * last word.
     */
    public static String EVENT_HOME_CHOOSE_NODE_CLOSE = "tips_choose_close";
    public static String EVENT_HOME_CHOOSE_NODE_TAP = "tips_choose_tap";
}
