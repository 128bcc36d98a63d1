/*
 * Extends VpnApplication to prepare the process before the real onCreate and to clean up after
 * each test through Robolectric's TestLifecycleApplication hooks. A lifecycle callback, registered
 * before super.onCreate(), keeps three sets: activities created, started and resumed. afterTest
 * works through those sets in reverse lifecycle order: pause, then stop, then destroy. It also
 * cancels the activities' Timer fields, stops the report thread, resets OpenVPNService's status
 * and drains the main looper.
 */
package com.zaldetia.tapswiftvpn;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zaldetia.tapbaselib.utils.ClickHelper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * Robolectric's test version of the manifest's VpnApplication (found by its name): it does the host's part that
 * Robolectric leaves out (the manifest's lifecycle-process provider, which Android starts before the Application),
 * points the base-URL settings at the backend stand-in, then starts the app as it is. After each test it closes
 * the screens the test left open and their timers, as Android does when the process ends, so that nothing of one
 * test runs on into the next.
 */
public class TestVpnApplication extends VpnApplication implements TestLifecycleApplication {
    /**
     * Each set holds the activities currently in that state; LinkedHashSet keeps them in the order
     * they entered and ignores a second add.
     */
    private final Set<Activity> created = new LinkedHashSet<>();
    private final Set<Activity> started = new LinkedHashSet<>();
    private final Set<Activity> resumed = new LinkedHashSet<>();

    @Override
    public void onCreate() {
        // ProcessLifecycleOwnerInitializer sets up ProcessLifecycleOwner; doing it before
        // super.onCreate() keeps the order in which a provider runs ahead of the Application's
        // onCreate.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, getPackageName() + ".lifecycle-process");
        // The base URLs are pointed at the local server before super.onCreate() can issue any
        // request.
        TestBackend.get();
        // Registered before super.onCreate(), so every activity created from then on is tracked.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created.add(a); }
            public void onActivityStarted(Activity a) { started.add(a); }
            public void onActivityResumed(Activity a) { resumed.add(a); }
            public void onActivityPaused(Activity a) { resumed.remove(a); }
            public void onActivityStopped(Activity a) { started.remove(a); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { created.remove(a); }
        });
        super.onCreate();
    }

    @Override
    public void beforeTest(Method method) {
        // Robolectric's clock starts again for each test; the app's process never sees that.
        ReflectionHelpers.setStaticField(ClickHelper.class, "lastClickTime", 0L);
    }

    /**
     * Left empty; the TestLifecycleApplication interface requires the method.
     */
    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Copies are iterated because each pause removes the activity from resumed through the
        // callback above, which would change the set during iteration; the same holds for stop and
        // destroy.
        for (Activity a : new ArrayList<>(resumed)) instrumentation.callActivityOnPause(a);
        for (Activity a : new ArrayList<>(started)) instrumentation.callActivityOnStop(a);
        List<Activity> open = new ArrayList<>(created);
        for (Activity a : open) {
            try {
                instrumentation.callActivityOnDestroy(a);
            } catch (RuntimeException e) {
                // a screen that fails to close must not fail the next test
            }
            // the process ends: so do the screens' timer threads
            for (Class<?> c = a.getClass(); c != Activity.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() == Timer.class) {
                        // The field is read by name from the activity; a null Timer means the
                        // screen never made one.
                        Timer timer = ReflectionHelpers.getField(a, f.getName());
                        if (timer != null) timer.cancel();
                    }
                }
            }
        }
        // This is the same call VpnApplicationTest uses to end the connection reports.
        stopReportThread();
        de.blinkt.openvpn.core.OpenVPNService.setDefaultStatus();
        // what the screens and answers already posted still runs, as it would before the process ends
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
