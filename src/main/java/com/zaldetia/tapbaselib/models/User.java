/*
 * Carries a user's session and server-sent settings: token, id, VIP state, update info, ad
 * counters and intervals, and many integer switches. Each field is a plain getter/setter pair with
 * no logic or cross-checks. Boxed fields stay null unless set, except those given defaults here.
 * Array and list fields are stored and returned as the same references, so changes made through a
 * getter's result reach this object.
 */
package com.zaldetia.tapbaselib.models;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Serializable only holds in full if AdStrategy and AdLimit are serializable too; writing a User
 * whose adData or adLimit holds a non-serializable object throws NotSerializableException.
 */
public class User implements Serializable {
  private String token;
  /**
   * Boxed Boolean, so getVip() returns null until setVip is called, and unboxing it straight to
   * boolean then throws.
   */
  private Boolean isVip;
  private String userId;
  private AdStrategy adData;
  private boolean forceUpdate;
  private String latestVersion;
  private String downloadLink;
  /**
   * Primitive float, so an unset discount reads as 0.0f rather than null.
   */
  private float vipDiscount;

  /**
   * 广告可请求次数
   */
  private Integer adRemoveCount = 5;
  /**
   * Boxed with no default, so it is null unless set, unlike adRemoveCount and seenAdCount, which
   * start at 5 and 0.
   */
  private Boolean adRemovable;
  /**
   * 已经看广告的次数
   */
  private Integer seenAdCount = 0;
  /**
   * 激励视频的时间间隔
   */
  private Integer rewardedVideoInterval = 60;
  /**
   * 广告请求失败，广告间隔时间
   */
  private Integer requestFailedInterval = 10;

  /**
   * 广告刷新间隔（单位：s）
   */
  private Integer refreshInterval;

  /**
   * 从第几个item的时候开始算广告
   */
  private int adContextType;
  /**
   * toString prints this with Arrays.toString, which gives "null" for a null array; getAdLimit
   * hands back this same array.
   */
  private AdLimit[] adLimit;

  /**
   * RTA在主图上展示弹窗，0（默认）：关闭，1：开启
   */
  private int rtaOpenType;

  /**
   * 自动点击开关,如果为true则可以自动点击页面上的文字
   */
  private int autoClick;

  private int viewGold;

  private int showGold;

  /**
   * 连续点击坐标或元素开关,如果为true则可以连续点击坐标(与自动点击一起使用)
   */
  private int severalClicks;

  /**
   * 0：取消api支付流程，打开单独支付页学习，1：打开王者荣耀adapi支付流程
   */
  private int outsideAttribution;
  /**
   * Both platform lists are kept exactly as given, so a list never set stays null and callers must
   * check before iterating.
   */
  private List<String> autoDestroyPlatforms;
  private int popUpAd;

  /**
   * 如果进入原神支付页，出现属于赠玉珏和新手七日奖励的无用弹窗，是否自动关闭
   */
  private List<String> notAutoClosePlatforms;
  private int activateEventType;
  private int matchGold;
  private int pop;

  /**
   * ai弹窗
   */
  private int aiPop;

  /**
   * Defaults to 1, where every other int switch here defaults to 0.
   */
  private int clientBackup = 1;

  /**
   * 免广告截止时间（毫秒时间戳），null 表示没有免广告期
   */
  private Long noAdExpireTime;

  /**
   * Prints only the fields from token through adLimit. vipDiscount, refreshInterval,
   * adContextType, the int switches, the platform lists and noAdExpireTime are left out of this
   * string.
   */
  @Override
  public String toString() {
    return "User{" +
            "token='" + token + '\'' +
            ", isVip=" + isVip +
            ", userId='" + userId + '\'' +
            ", adData=" + adData +
            ", forceUpdate=" + forceUpdate +
            ", latestVersion='" + latestVersion + '\'' +
            ", downloadLink='" + downloadLink + '\'' +
            ", adRemoveCount=" + adRemoveCount +
            ", adRemovable=" + adRemovable +
            ", seenAdCount=" + seenAdCount +
            ", rewardedVideoInterval=" + rewardedVideoInterval +
            ", requestFailedInterval=" + requestFailedInterval +
            ", adLimit=" + Arrays.toString(adLimit) +
            '}';
  }

  public int getActivateEventType() {
    return activateEventType;
  }

  public int getAdContextType() {
    return adContextType;
  }

  public AdStrategy getAdData() {
    return adData;
  }

  public AdLimit[] getAdLimit() {
    return adLimit;
  }

  public Boolean getAdRemovable() {
    return adRemovable;
  }

  public Integer getAdRemoveCount() {
    return adRemoveCount;
  }

  public int getAiPop() {
    return aiPop;
  }

  public int getAutoClick() {
    return autoClick;
  }

  public List<String> getAutoDestroyPlatforms() {
    return autoDestroyPlatforms;
  }

  public int getClientBackup() {
    return clientBackup;
  }

  public String getDownloadLink() {
    return downloadLink;
  }

  public String getLatestVersion() {
    return latestVersion;
  }

  public int getMatchGold() {
    return matchGold;
  }

  public List<String> getNotAutoClosePlatforms() {
    return notAutoClosePlatforms;
  }

  public int getOutsideAttribution() {
    return outsideAttribution;
  }

  public int getPop() {
    return pop;
  }

  public int getPopUpAd() {
    return popUpAd;
  }

  public Integer getRefreshInterval() {
    return refreshInterval;
  }

  public Integer getRequestFailedInterval() {
    return requestFailedInterval;
  }

  public Integer getRewardedVideoInterval() {
    return rewardedVideoInterval;
  }

  public int getRtaOpenType() {
    return rtaOpenType;
  }

  public Integer getSeenAdCount() {
    return seenAdCount;
  }

  public int getSeveralClicks() {
    return severalClicks;
  }

  public int getShowGold() {
    return showGold;
  }

  public String getToken() {
    return token;
  }

  public String getUserId() {
    return userId;
  }

  public int getViewGold() {
    return viewGold;
  }

  public Boolean getVip() {
    return isVip;
  }

  /**
   * Returns the boxed Long, where null means no ad-free period as the field comment states, so
   * unboxing it without a null check throws.
   */
  public Long getNoAdExpireTime() {
    return noAdExpireTime;
  }

  public float getVipDiscount() {
    return vipDiscount;
  }

  public boolean isForceUpdate() {
    return forceUpdate;
  }

  public void setActivateEventType(int activateEventType) {
    this.activateEventType = activateEventType;
  }

  public void setAdContextType(int adContextType) {
    this.adContextType = adContextType;
  }

  public void setAdData(AdStrategy adData) {
    this.adData = adData;
  }

  public void setAdLimit(AdLimit[] adLimit) {
    this.adLimit = adLimit;
  }

  public void setAdRemovable(Boolean adRemovable) {
    this.adRemovable = adRemovable;
  }

  public void setAdRemoveCount(Integer adRemoveCount) {
    this.adRemoveCount = adRemoveCount;
  }

  public void setAiPop(int aiPop) {
    this.aiPop = aiPop;
  }

  public void setAutoClick(int autoClick) {
    this.autoClick = autoClick;
  }

  public void setAutoDestroyPlatforms(List<String> autoDestroyPlatforms) {
    this.autoDestroyPlatforms = autoDestroyPlatforms;
  }

  public void setClientBackup(int clientBackup) {
    this.clientBackup = clientBackup;
  }

  public void setDownloadLink(String downloadLink) {
    this.downloadLink = downloadLink;
  }

  public void setForceUpdate(boolean forceUpdate) {
    this.forceUpdate = forceUpdate;
  }

  public void setLatestVersion(String latestVersion) {
    this.latestVersion = latestVersion;
  }

  public void setMatchGold(int matchGold) {
    this.matchGold = matchGold;
  }

  public void setNotAutoClosePlatforms(List<String> notAutoClosePlatforms) {
    this.notAutoClosePlatforms = notAutoClosePlatforms;
  }

  public void setOutsideAttribution(int outsideAttribution) {
    this.outsideAttribution = outsideAttribution;
  }

  public void setPop(int pop) {
    this.pop = pop;
  }

  public void setPopUpAd(int popUpAd) {
    this.popUpAd = popUpAd;
  }

  public void setRefreshInterval(Integer refreshInterval) {
    this.refreshInterval = refreshInterval;
  }

  public void setRequestFailedInterval(Integer requestFailedInterval) {
    this.requestFailedInterval = requestFailedInterval;
  }

  public void setRewardedVideoInterval(Integer rewardedVideoInterval) {
    this.rewardedVideoInterval = rewardedVideoInterval;
  }

  public void setRtaOpenType(int rtaOpenType) {
    this.rtaOpenType = rtaOpenType;
  }

  public void setSeenAdCount(Integer seenAdCount) {
    this.seenAdCount = seenAdCount;
  }

  public void setSeveralClicks(int severalClicks) {
    this.severalClicks = severalClicks;
  }

  public void setShowGold(int showGold) {
    this.showGold = showGold;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public void setViewGold(int viewGold) {
    this.viewGold = viewGold;
  }

  /**
   * Writes isVip through a getVip/setVip pair, so bean-style tools see a property named vip, not
   * isVip.
   */
  public void setVip(Boolean vip) {
    isVip = vip;
  }

  public void setVipDiscount(float vipDiscount) {
    this.vipDiscount = vipDiscount;
  }
}
