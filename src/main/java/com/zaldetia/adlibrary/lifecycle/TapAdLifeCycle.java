/*
 * Keeps a weak reference to the Activity most recently created or resumed. This serves code that
 * needs an Activity without being handed one, such as TapBannerView's fallback and the
 * reward-video preload. The single instance is registered as lifecycle callbacks on one
 * Application at a time. Created and resumed events set the reference; a destroyed event clears it
 * only if it still names that activity.
 */
package com.zaldetia.adlibrary.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldetia.adlibrary.util.AdLogger;

import java.lang.ref.WeakReference;

/**
 * Tracks the activity in front, which the MAX adapters build their ads with. AdConfig.init
 * registers it.
 */
public class TapAdLifeCycle implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "TapAdLifeCycle";
    private static final TapAdLifeCycle instance = new TapAdLifeCycle();
    /**
     * Weak, so a finished Activity can still be collected; get then returns null.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private Application application;

    public static TapAdLifeCycle getInstance() {
        return instance;
    }

    /**
     * Registers once per application.
     */
    public synchronized void register(Application application) {
        // Registering the same application again does nothing. A different application moves the
        // registration, so callbacks never arrive from two applications.
        if (this.application == application) {
            return;
        }
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * Forgets the activity only if it is still the current one.
     */
    public void clearActivity(Activity activity) {
        // An identity check: when one activity opens another, the new one resumes before the old
        // one is destroyed, and that later destroy must not clear the new reference.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AdLogger.log(TAG, "onActivityCreated " + activity.getClass().getSimpleName());
        // Also set on create, so an activity is available before its first resume.
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        clearActivity(activity);
    }
}
