/*
 * Initialises the library from the host Application and starts its background flows. It stores the
 * context and channel, starts MMKV storage and the log file, and records the device id and CPU ABI
 * in Configuration. It then starts three flows: a worker thread that fetches the advertising id
 * and, five seconds later on the main thread, makes a one-time device report; a single-thread
 * scheduler that re-sends an install/login request every two hours to refresh the token; and the
 * Play referrer reporter. The device report fills many fields, each group in its own try block, so
 * one failing read leaves the others in place.
 */
package com.zaldetia.tapbaselib;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zaldetia.tapbaselib.api.ApiClient;
import com.zaldetia.tapbaselib.api.Configuration;
import com.zaldetia.tapbaselib.api.Response;
import com.zaldetia.tapbaselib.api.request.DeviceInfoRequest;
import com.zaldetia.tapbaselib.api.request.LoginRequest;
import com.zaldetia.tapbaselib.event.TextEvent;
import com.zaldetia.tapbaselib.models.User;
import com.zaldetia.tapbaselib.utils.AppSignatureUtil;
import com.zaldetia.tapbaselib.utils.AppUtils;
import com.zaldetia.tapbaselib.utils.DeviceUtil;
import com.zaldetia.tapbaselib.utils.LogFileWriter;
import com.zaldetia.tapbaselib.utils.LogUtil;
import com.zaldetia.tapbaselib.utils.PlayReferrerReporter;
import com.zaldetia.tapbaselib.utils.SystemPropUtil;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

public class TapBaseLib {
    /**
     * Null until init runs; the device upload and the login refresh both read it.
     */
    public static Application appContext;

    public static String channel;

    /**
     * Copied into the device report as it stands when the upload runs, at least five seconds after
     * the advertising id lookup finishes.
     */
    public static String openReferrer;

    /**
     * A single thread, created when the class loads; it runs only the periodic login refresh.
     */
    public static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public static void init(Application context, String channel) {
        appContext = context;
        TapBaseLib.channel = channel;
        // Runs before LogFileWriter and before any MMKV.defaultMMKV() use in this class.
        MMKV.initialize(context);
        LogFileWriter.initLogFile(context);

        // If the id or ABI lookup fails, the error is printed and init continues, so Configuration
        // may lack the device id that the login refresh later sends.
        try {
            String androidId = DeviceUtil.getAndroidId(context);
            LogUtil.logInfo("TapBaseLib", "androidid " + androidId);
            Configuration.getInstance().setDeviceId(androidId);
            String cpuAbi = DeviceUtil.getCpuAbi();
            Configuration.getInstance().setCpu(cpuAbi);
            LogUtil.logInfo("TapBaseLib", "cpu=" + cpuAbi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created on the caller's thread but bound to the main looper, so the delayed upload runs
        // on the main thread, not on the worker.
        Handler handler = new Handler(Looper.getMainLooper());

        // The advertising id lookup, whose duration is logged, runs on a new thread instead of the
        // caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long start = System.currentTimeMillis();
                    String gaid = DeviceUtil.getAdvertisingId(context);
                    // A null or empty id leaves Configuration's gaid untouched.
                    if (gaid != null && gaid.length() > 0) {
                        Configuration.getInstance().setGaid(gaid);
                    }
                    LogUtil.logWarn("TapBaseLib", "获取gaid " + gaid + " cost: " + (System.currentTimeMillis() - start));
                    // 1000 * 5 = 5000 ms. Reached only if the lookup did not throw; an exception
                    // skips the upload for this launch.
                    handler.postDelayed(() -> {
                        retryUploadDeviceInfo();
                    }, 1000 * 5);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.logWarn("TapBaseLib", "获取gaid失败 \n" + e.getLocalizedMessage());
                }
            }

            // Makes a single attempt; any exception is printed and not rethrown.
            private void retryUploadDeviceInfo() {
                try {
                    uploadDeviceInfoOnce();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Each call to init schedules another periodic task on the shared scheduler.
        scheduleLoginRefresh();
        PlayReferrerReporter.reportInstallReferrer(context);
    }

    public static void uploadDeviceInfo() {
        try {
            // The flag lives in MMKV storage, so after the first attempt no upload happens again,
            // even across app restarts.
            boolean has_upload_device_info = MMKV.defaultMMKV().decodeBool("has_upload_device_info", false);
            if (has_upload_device_info) {
                LogUtil.logInfo("TapBaseLib", "uploadDeviceInfo has_upload_device_info " + has_upload_device_info);
                return;
            }
            // Written before the request is built or sent, so a later exception here or a failed
            // network call still leaves the flag set.
            MMKV.defaultMMKV().encode("has_upload_device_info", true);
            LogUtil.logInfo("TapBaseLib", "开始上报设备信息");
            DeviceInfoRequest deviceInfoRequest = new DeviceInfoRequest();
            deviceInfoRequest.setBuildDisplay(Build.DISPLAY);
            deviceInfoRequest.setBuildId(Build.ID);
            deviceInfoRequest.setManufacture(Build.MANUFACTURER);
            deviceInfoRequest.setModel(Build.MODEL);
            deviceInfoRequest.setAndroidId(DeviceUtil.getAndroidId(appContext));
            deviceInfoRequest.setGaid(Configuration.getInstance().getGaid());
            deviceInfoRequest.setLanguage(DeviceUtil.getLanguageTag());
            deviceInfoRequest.setSdkVersion(String.valueOf(Build.VERSION.SDK_INT));
            deviceInfoRequest.setSdkVersionRelease(Build.VERSION.RELEASE);
            deviceInfoRequest.setUa(DeviceUtil.getUserAgent());
            // Each field group has its own try block; a failure leaves only that group unset, and
            // the request is still sent.
            try {
                TimeZone tz = TimeZone.getDefault();
                deviceInfoRequest.setTimeZone(tz.getID());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                PackageManager packageManager = appContext.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(appContext.getPackageName(), 0);
                String packageName = packageInfo.packageName;
                //获取安装来源
                String installerPackageName = packageManager.getInstallerPackageName(packageName);
                deviceInfoRequest.setInstaller(installerPackageName);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // Joins the ABIs with semicolons, in the order the platform lists them, e.g.
                // "arm64-v8a;armeabi-v7a;armeabi".
                String abis = String.join(";", Build.SUPPORTED_ABIS);
                deviceInfoRequest.setSupportAbis(abis);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // If the telephony service is missing or a read throws, the catch leaves the
                // operator fields not yet set empty and the report goes on.
                TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                deviceInfoRequest.setSimOperator(telephonyManager.getSimOperator());
                deviceInfoRequest.setSimOperatorName(telephonyManager.getSimOperatorName());
                deviceInfoRequest.setNetworkOperator(telephonyManager.getNetworkOperator());
                deviceInfoRequest.setNetworkOperatorName(telephonyManager.getNetworkOperatorName());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                deviceInfoRequest.setProductName(Build.PRODUCT);
                deviceInfoRequest.setProductDevice(Build.DEVICE);
                deviceInfoRequest.setProductBoard(Build.BOARD);
                deviceInfoRequest.setBuildHost(Build.HOST);
                deviceInfoRequest.setHardware(Build.HARDWARE);
                deviceInfoRequest.setFingerprint(Build.FINGERPRINT);
                deviceInfoRequest.setVersionIncremental(Build.VERSION.INCREMENTAL);
                deviceInfoRequest.setTags(Build.TAGS);
                deviceInfoRequest.setUser(Build.USER);
                deviceInfoRequest.setType(Build.TYPE);
                deviceInfoRequest.setBrand(Build.BRAND);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                Locale locale = Locale.getDefault();
                deviceInfoRequest.setLangCode(locale.getLanguage());
                deviceInfoRequest.setLang(locale.getDisplayLanguage());
                deviceInfoRequest.setCountry(locale.getCountry());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                String cpuAbi = SystemPropUtil.get("ro.product.cpu.abi");
                deviceInfoRequest.setCpuAbi(cpuAbi);
                String cpuAbi2 = SystemPropUtil.get("ro.product.cpu.abi2");
                deviceInfoRequest.setCpuAbi2(cpuAbi2);
                String osArch = SystemPropUtil.get("os.arch");
                deviceInfoRequest.setArch(osArch);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager mWm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                mWm.getDefaultDisplay().getMetrics(dm);
                // Masking screenLayout gives the size bucket: 0 undefined, 1 small, 2 normal, 3
                // large, 4 xlarge. A normal screen sends "2".
                deviceInfoRequest.setSize(String.valueOf(appContext.getResources().getConfiguration().screenLayout & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK));
                // xdpi and ydpi are physical pixels per inch along each axis.
                deviceInfoRequest.setxDp(String.valueOf(dm.xdpi));
                deviceInfoRequest.setyDp(String.valueOf(dm.ydpi));
                deviceInfoRequest.setxPx(String.valueOf(dm.widthPixels));
                deviceInfoRequest.setyPx(String.valueOf(dm.heightPixels));
                deviceInfoRequest.setdDpi(String.valueOf(dm.densityDpi));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                File path = Environment.getDataDirectory();
                StatFs stat = new StatFs(path.getAbsolutePath());
                long blockSizeLong = stat.getBlockSizeLong();
                long availableBlocksLong = stat.getAvailableBlocksLong();
                long totalBlocksLong = stat.getBlockCountLong();

                // Multiplying in long keeps large volumes from overflowing int arithmetic.
                long availableSpace = availableBlocksLong * blockSizeLong;
                long totalSpace = totalBlocksLong * blockSizeLong;

                // Dividing by 2^20 converts bytes to whole MiB, truncated. For example, 12,000,000
                // blocks of 4096 bytes gives 49,152,000,000 / 1,048,576 = 46875, sent as
                // "available/total".
                availableSpace = (long) (availableSpace / (Math.pow(2, 20)));
                totalSpace = (long) (totalSpace / (Math.pow(2, 20)));
                deviceInfoRequest.setDisk(availableSpace + "/" + totalSpace);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                deviceInfoRequest.setSig(AppSignatureUtil.get(appContext.getPackageManager(), appContext.getPackageName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // mcc and mnc are ints from the resource configuration and are 0 when undefined.
                deviceInfoRequest.setMcc(appContext.getResources().getConfiguration().mcc);
                deviceInfoRequest.setMnc(appContext.getResources().getConfiguration().mnc);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                deviceInfoRequest.setSdk(Integer.toString(Build.VERSION.SDK_INT));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                deviceInfoRequest.setOpenReferrer(openReferrer);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Asynchronous; both outcomes are only logged, and the once-only flag is already set
            // either way.
            ApiClient.getCleanApi().uploadDeviceInfo(deviceInfoRequest.toRequestBody()).enqueue(new retrofit2.Callback<Response>() {
                @Override
                public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                    LogUtil.logInfo("TapBaseLib", "上报设备信息成功");
                }

                @Override
                public void onFailure(Call<Response> call, Throwable t) {
                    LogUtil.logInfo("TapBaseLib", "上报设备信息失败");
                }
            });
        } catch (Exception e) {
            // Catches failures outside the per-field blocks, such as MMKV access or building and
            // enqueuing the call.
            e.printStackTrace();
            LogUtil.logInfo("TapBaseLib", "上报设备信息异常");
        }
    }

    /**
     * The once-only guard lives in uploadDeviceInfo.
     */
    public static void uploadDeviceInfoOnce() {
        uploadDeviceInfo();

    }

    public static String getChannel() {
        return channel;
    }

    public static Application getContext() {
        return appContext;
    }

    public static void scheduleLoginRefresh() {
        // Fixed rate: the first run is two hours after scheduling, then one every two hours.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Catching everything here matters because an exception escaping run would cancel
                // every later scheduled execution.
                try {
                    LoginRequest loginRequest = new LoginRequest();
                    loginRequest.setDeviceId(Configuration.getInstance().getDeviceId());
                    loginRequest.setInstallTime(AppUtils.getInstallTime(TapBaseLib.getContext()));
                    loginRequest.setLastUpdateTime(AppUtils.getLastUpdateTime(TapBaseLib.getContext()));
                    ApiClient.getCleanApi().installV2(loginRequest.toRequestBody()).enqueue(new retrofit2.Callback<Response<User>>() {
                        @Override
                        public void onResponse(Call<Response<User>> call, retrofit2.Response<Response<User>> response) {
                            try {
                                // Only a non-null body with code 200 is used; any other reply is
                                // ignored until the next tick.
                                if (response.body() != null && response.body().getCode() == 200) {
                                    User mUser = response.body().getData();
                                    // A null data object throws here and lands in the catch below;
                                    // an empty token changes nothing.
                                    if (mUser.getToken() != null && mUser.getToken().length() > 0) {
                                        LogUtil.logWarn("TapBaseLib", "refresh token success");
                                        Configuration.getInstance().setUserId(mUser.getUserId());
                                        Configuration.getInstance().setToken(mUser.getToken());
                                        // The new id and token are saved before the TextEvent
                                        // tells subscribers about the token.
                                        Configuration.getInstance().save();
                                        TextEvent textEvent = new TextEvent(mUser.getToken());
                                        EventBus.getDefault().post(textEvent);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Network failures are ignored; the next tick tries again.
                        @Override
                        public void onFailure(Call<Response<User>> call, Throwable t) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2, 2, TimeUnit.HOURS);
    }

}
