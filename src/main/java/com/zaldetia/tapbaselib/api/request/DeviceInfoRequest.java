/*
 * Carries 47 flat fields, 44 Strings and 3 ints, which BaseRequest serializes to JSON with each
 * field name as the key exactly as written, short ones such as dDpi and xPx included. Callers fill
 * the fields through the setters and then call toRequestBody or toRequestBodyTrim. Nothing here
 * reads, derives or validates a value. toString prints only a subset for logging and does not
 * mirror the JSON body.
 */
package com.zaldetia.tapbaselib.api.request;

public class DeviceInfoRequest extends BaseRequest {

    /**
     * Every String field is optional on the wire: left null, it is dropped by toRequestBody and
     * sent as null by toRequestBodyTrim.
     */
    private String androidId;
    private String arch;
    private String brand;
    private String buildDisplay;
    private String buildHost;
    private String buildId;
    private String country;
    private String cpuAbi;
    /**
     * cpuAbi2 keeps the digit in its key, so the body holds "cpuAbi2" as a key separate from
     * "cpuAbi".
     */
    private String cpuAbi2;
    private String disk;
    private String fingerprint;
    private String gaid;
    private String hardware;
    private String installer;
    /**
     * lang, langCode and language are three independent keys; setting one leaves the others
     * untouched and null unless set too.
     */
    private String lang;
    private String langCode;
    private String language;
    private String manufacture;
    /**
     * mcc and mnc are ints, so they are always serialized, read 0 when never set, and cannot carry
     * leading zeros.
     */
    private int mcc;
    private int mnc;
    private String model;
    private String networkOperator;
    private String networkOperatorName;
    private String openReferrer;
    private String productBoard;
    private String productDevice;
    private String productName;
    /**
     * sdk, sdkVersion and sdkVersionRelease are Strings, so even a numeric value goes out as a
     * JSON string, e.g. "30" rather than 30.
     */
    private String sdk;
    private String sdkVersion;
    private String sdkVersionRelease;
    private String sig;
    private String simOperator;
    private String simOperatorName;
    /**
     * size, like disk, is free text; no unit or format is enforced here.
     */
    private String size;
    private String supportAbis;
    private String tags;
    /**
     * The Gson key keeps the capital Z, "timeZone", unlike the label used in toString.
     */
    private String timeZone;
    private String type;
    private String ua;
    private String user;
    /**
     * versionCode is the third int field and, like mcc and mnc, is sent as 0 when unset.
     */
    private int versionCode;
    private String versionIncremental;
    /**
     * These five fields start with a lowercase letter, so their JSON keys are exactly "dDpi",
     * "xDp", "xPx", "yDp" and "yPx".
     */
    private String dDpi;
    private String xDp;
    private String xPx;
    private String yDp;
    private String yPx;

    /**
     * The getters return the stored value unchanged with no defaults filled in, so a String never
     * set comes back as null.
     */
    public String getAndroidId() {
        return androidId;
    }

    public String getArch() {
        return arch;
    }

    public String getBrand() {
        return brand;
    }

    public String getBuildDisplay() {
        return buildDisplay;
    }

    public String getBuildHost() {
        return buildHost;
    }

    public String getBuildId() {
        return buildId;
    }

    public String getCountry() {
        return country;
    }

    public String getCpuAbi() {
        return cpuAbi;
    }

    public String getCpuAbi2() {
        return cpuAbi2;
    }

    public String getDisk() {
        return disk;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getGaid() {
        return gaid;
    }

    public String getHardware() {
        return hardware;
    }

    public String getInstaller() {
        return installer;
    }

    public String getLang() {
        return lang;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getLanguage() {
        return language;
    }

    public String getManufacture() {
        return manufacture;
    }

    public int getMcc() {
        return mcc;
    }

    public int getMnc() {
        return mnc;
    }

    public String getModel() {
        return model;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public String getNetworkOperatorName() {
        return networkOperatorName;
    }

    public String getOpenReferrer() {
        return openReferrer;
    }

    public String getProductBoard() {
        return productBoard;
    }

    public String getProductDevice() {
        return productDevice;
    }

    public String getProductName() {
        return productName;
    }

    public String getSdk() {
        return sdk;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSdkVersionRelease() {
        return sdkVersionRelease;
    }

    public String getSig() {
        return sig;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public String getSimOperatorName() {
        return simOperatorName;
    }

    public String getSize() {
        return size;
    }

    public String getSupportAbis() {
        return supportAbis;
    }

    public String getTags() {
        return tags;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getType() {
        return type;
    }

    public String getUa() {
        return ua;
    }

    public String getUser() {
        return user;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionIncremental() {
        return versionIncremental;
    }

    /**
     * These accessors keep the field's lowercase first letter after get; Gson reads the fields
     * directly, so renaming the methods would not change the JSON.
     */
    public String getdDpi() {
        return dDpi;
    }

    public String getxDp() {
        return xDp;
    }

    public String getxPx() {
        return xPx;
    }

    public String getyDp() {
        return yDp;
    }

    public String getyPx() {
        return yPx;
    }

    /**
     * The setters store the argument as given, null or empty included, with no trimming or checks.
     * A repeated call overwrites the earlier value. Nothing is sent until a toRequestBody method
     * runs.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setArch(String arch) {
        this.arch = arch;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBuildDisplay(String buildDisplay) {
        this.buildDisplay = buildDisplay;
    }

    public void setBuildHost(String buildHost) {
        this.buildHost = buildHost;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCpuAbi(String cpuAbi) {
        this.cpuAbi = cpuAbi;
    }

    public void setCpuAbi2(String cpuAbi2) {
        this.cpuAbi2 = cpuAbi2;
    }

    public void setDisk(String disk) {
        this.disk = disk;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public void setInstaller(String installer) {
        this.installer = installer;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public void setOpenReferrer(String openReferrer) {
        this.openReferrer = openReferrer;
    }

    public void setProductBoard(String productBoard) {
        this.productBoard = productBoard;
    }

    public void setProductDevice(String productDevice) {
        this.productDevice = productDevice;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSdkVersionRelease(String sdkVersionRelease) {
        this.sdkVersionRelease = sdkVersionRelease;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setSimOperator(String simOperator) {
        this.simOperator = simOperator;
    }

    public void setSimOperatorName(String simOperatorName) {
        this.simOperatorName = simOperatorName;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSupportAbis(String supportAbis) {
        this.supportAbis = supportAbis;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionIncremental(String versionIncremental) {
        this.versionIncremental = versionIncremental;
    }

    /**
     * Same naming as the getters: the lowercase letter after set matches the field, and the field
     * itself decides the JSON key.
     */
    public void setdDpi(String dDpi) {
        this.dDpi = dDpi;
    }

    public void setxDp(String xDp) {
        this.xDp = xDp;
    }

    public void setxPx(String xPx) {
        this.xPx = xPx;
    }

    public void setyDp(String yDp) {
        this.yDp = yDp;
    }

    public void setyPx(String yPx) {
        this.yPx = yPx;
    }

    /**
     * Prints 15 of the 47 fields in its own order, shows unset ones as the text null, and omits
     * all three ints.
     */
    @Override
    public String toString() {
        // The label for timeZone is written "timezone", which differs from the "timeZone" key Gson
        // produces, so log output and request body do not match word for word.
        return "DeviceInfoRequest{" +
                "buildDisplay='" + buildDisplay + '\'' +
                ", buildId='" + buildId + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", sdkVersionRelease='" + sdkVersionRelease + '\'' +
                ", manufacture='" + manufacture + '\'' +
                ", model='" + model + '\'' +
                ", simOperator='" + simOperator + '\'' +
                ", simOperatorName='" + simOperatorName + '\'' +
                ", networkOperator='" + networkOperator + '\'' +
                ", networkOperatorName='" + networkOperatorName + '\'' +
                ", language='" + language + '\'' +
                ", installer='" + installer + '\'' +
                ", androidId='" + androidId + '\'' +
                ", gaid='" + gaid + '\'' +
                ", timezone='" + timeZone + '\'' +
                '}';
    }
}
