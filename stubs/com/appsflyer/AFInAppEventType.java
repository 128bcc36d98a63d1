// Stand-in for the AppsFlyer SDK's event names (com.appsflyer.AFInAppEventType).
package com.appsflyer;

public class AFInAppEventType {
    public static final String PURCHASE = "af_purchase";
}
