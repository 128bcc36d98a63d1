/*
 * Initializes the TopOn SDK with the app id and key from AdConfig.topOnKeys, then runs the SDK
 * integration check. In debug mode it also logs the app id, turns on network debug logging and
 * logs the test device info. In release mode debug logging is off.
 */
package com.zaldetia.adlibrary.topon;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.zaldetia.adlibrary.AdConfig;
import com.zaldetia.adlibrary.util.AdLogger;

public class TopOnHelper{
    private static TopOnHelper instance;

    private static final String TAG="TopOnHelper";
    private TopOnHelper(){
        instance=this;
    }

    public static void initialize(Context context){
        if(AdConfig.debugMode){
            String appId = AdConfig.topOnKeys.getAppId();
            String appKey = AdConfig.topOnKeys.getAppKey();

            AdLogger.log(TAG,appId);

            ATSDK.init(context,appId,appKey);
            ATSDK.setNetworkLogDebug(true);
            ATSDK.testModeDeviceInfo(context, deviceInfo -> AdLogger.log(TAG,deviceInfo));
            ATSDK.integrationChecking(context);
        }else{
            // Only the release path catches exceptions from initialization; in debug mode they
            // propagate to the caller.
            try {
                ATSDK.init(context,AdConfig.topOnKeys.getAppId(),AdConfig.topOnKeys.getAppKey());
                ATSDK.setNetworkLogDebug(false);
                ATSDK.integrationChecking(context);
            }catch (Exception exception){
                exception.printStackTrace();
            }
        }

    }

    public TopOnHelper getInstance(){
        return  instance;
    }
}
