/*
 * Tracks the app's latest activity and whether the whole process has gone to the background, then
 * opens ResumeAdActivity when the app comes back. The public constructor registers the instance
 * for per-activity callbacks on the Application and as an observer of the process lifecycle. The
 * activity create and resume callbacks keep currentActivity current, and the other activity
 * callbacks only log. Process ON_STOP stores a stop time in MMKV and sets wentToBackground. A
 * later ON_START stores a start time and, when that flag is set and VpnDataManager reports ads
 * enabled, launches the ad screen in a new task from the application context.
 */
package com.zaldetia.tapswiftvpn.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zaldetia.adlibrary.util.AdLogger;
import com.zaldetia.tapswiftvpn.data.VpnDataManager;
import com.zaldetia.tapswiftvpn.ui.ResumeAdActivity;
import com.tencent.mmkv.MMKV;

public class TapLifeCycle  implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final static String TAG="TapLifeCycle";
    private Application application;
    private Activity currentActivity;
    /**
     * Leaves application unset, while onStart needs the Application passed to the public
     * constructor to launch the ad screen.
     */
    private TapLifeCycle(){}

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AdLogger.log(TAG, "onActivityCreated " + activity.getClass().getSimpleName());
        // Set on create as well as on resume, so an activity is recorded before it reaches the
        // foreground.
        currentActivity=activity;

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AdLogger.log(TAG, "onActivityResumed " + activity.getClass().getSimpleName());
        currentActivity=activity;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AdLogger.log(TAG, "onActivityDestroyed " + activity.getClass().getSimpleName());

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        AdLogger.log(TAG, "onActivityPaused " + activity.getClass().getSimpleName());

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        AdLogger.log(TAG, "onActivityCreated " + activity.getClass().getSimpleName());

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        AdLogger.log(TAG, "onActivityStarted " +activity+ activity.getClass().getSimpleName());

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        AdLogger.log(TAG, "onActivityStopped " + activity.getClass().getSimpleName());

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        try {
            // If no activity has been recorded yet, nothing is stored and no ad screen is started.
            if(currentActivity==null)return;
            MMKV.defaultMMKV().putLong("last_start_time",System.currentTimeMillis());
            // Back from the background: show the resume ad over the current screen, if ads are on.
            if (wentToBackground && VpnDataManager.getInstance().isAdEnabled()) application.startActivity(new Intent(application, ResumeAdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }catch (Exception e){
            // Exceptions are printed and swallowed, so a storage or launch failure does not escape
            // into lifecycle dispatch.
            e.printStackTrace();
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        try {
            MMKV.defaultMMKV().putLong("last_stop_time",System.currentTimeMillis());
            // Set on every process stop, which lets the next ON_START show the ad.
            wentToBackground = true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean wentToBackground;

    public  TapLifeCycle(Application application){
        this.application=application;
        this.application.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP shortly
        // after the last one stops, so a configuration change does not count as going to the
        // background.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }
}
