/*
 * Builds and caches one device profile for the process: a persistent device id plus model, OS
 * level, language, SIM country and state, Wi-Fi MAC, CPU name, free memory and screen metrics.
 * getInstance stores the context in a static field and then runs the private constructor once, and
 * the constructor reads that field, so the context has to be set first. The id is taken from the
 * "qk_ad_sdk" preferences or, when absent, derived by getUniqueId from an MD5 of build fields,
 * Android ID and serial, and then saved so later launches reuse it.
 */
package com.dalravan.leged.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.appsflyer.AppsFlyerLib;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class PushDeviceInfo {
    /**
     * Overwritten on every getInstance call, but only the first call's value feeds the
     * constructor.
     */
    private static Context appContext;
    private static PushDeviceInfo pushDeviceInfo;
    /**
     * True only when the SIM state reported at construction was SIM_STATE_READY.
     */
    private boolean simReady;
    /**
     * Set from preferences or getUniqueId; empty until the constructor runs.
     */
    private String qk_ad_sdk_device_id = "";
    private String deviceModel = "";
    private String osName = "";
    private String sdkVersion = "";
    private String language = "";
    private String simCountry = "";
    private String macAddress = "";
    private String androidId = "";
    private String cpuInfo = "";
    private String deviceInfo = "";
    private String availableMemory = "";
    /**
     * Filled by getUniqueId as a side effect and returned by getDevIDShort.
     */
    private String devIDShort = "";
    /**
     * Shared cache for getUniqueId and getSerialnum; empty means not yet read.
     */
    private String serialnum = "";
    private int screenWidth;
    private int screenHeight;
    private float screenDensity;
    /**
     * Holds the inputs of the last getUniqueId hash, joined with "&&" separators.
     */
    private String debugInfo = "";

    /**
     * Everything is read once here; the screen, memory and SIM values are not refreshed for later
     * calls.
     */
    private PushDeviceInfo() {
        SharedPreferences prefs = appContext.getSharedPreferences(
                "qk_ad_sdk", Context.MODE_PRIVATE);
        qk_ad_sdk_device_id = prefs.getString("qk_ad_sdk_device_id", "");
        Log.d("PushDeviceInfo", "PushDeviceInfo: "+qk_ad_sdk_device_id);
        // Only a missing or empty stored id triggers a new hash, so the id stays stable across
        // launches.
        if (TextUtils.isEmpty(qk_ad_sdk_device_id)) {
            qk_ad_sdk_device_id = getUniqueId( appContext);
            Log.d("PushDeviceInfo", "new device id: "+qk_ad_sdk_device_id);
            setDeviceId(qk_ad_sdk_device_id);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("qk_ad_sdk_device_id", qk_ad_sdk_device_id);
            // commit writes synchronously, so the id is on disk before the constructor goes on.
            editor.commit();
        }
        this.deviceModel = Build.MODEL;
        this.osName = "Android";
        this.sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        this.language = Locale.getDefault().getLanguage();
        TelephonyManager telephonyManager = (TelephonyManager) appContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        this.simCountry = telephonyManager.getSimCountryIso();
        this.macAddress = getMacAddress();
        this.cpuInfo = getCpuInfo();
        this.availableMemory = getAvailableMemory(appContext);
        this.simReady = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
        WindowManager wm = (WindowManager) appContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        this.screenDensity = dm.density;
    }

    /**
     * Lazy singleton with no locking; the context passed on the first call is the one the
     * constructor uses.
     */
    public static PushDeviceInfo getInstance(Context context) {
        appContext = context;
        if (pushDeviceInfo == null) {
            pushDeviceInfo = new PushDeviceInfo();
        }
        return pushDeviceInfo;
    }

    /**
     * Concatenates devIDShort, the device id, the Android ID and the serial, putting the text
     * "null" in place of any empty part, then hashes the result with MD5 into 32 uppercase hex
     * characters. Returns null only if MD5 is unavailable.
     */
    public String getUniqueId(Context context) {
        Log.d("pushdevice", "getUniqueId: ");
        String m_szAndroidID = null;
        String m_szDeviceId = null;
        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");

            devIDShort = Build.BOARD + Build.BRAND + Build.CPU_ABI + Build.DEVICE
                    + Build.DISPLAY + Build.MANUFACTURER + Build.ID;

            // getDeviceId(Context) always returns an empty string, so this slot of the hashed text
            // is always "null".
            m_szDeviceId = getDeviceId(context);

            m_szAndroidID = getAndroidId(context);

            try {
                // Reads the ro.serialno system property through reflection; any failure leaves
                // serialnum unchanged.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                // serial需要一个初始化
                serialnum = (String) get.invoke(c, "ro.serialno", "unknown");
            } catch (Exception ignored) {
            }

            String id = devIDShort + (TextUtils.isEmpty(m_szDeviceId) ? "null" : m_szDeviceId) + (TextUtils.isEmpty(m_szAndroidID) ? "null" : m_szAndroidID) + (TextUtils.isEmpty(serialnum) ? "null" : serialnum);


            Log.d("qk.ad.sdk.di", "m_szDevIDShort:" + devIDShort);
            Log.d("qk.ad.sdk.di", "androidId:" + m_szAndroidID);
            Log.d("qk.ad.sdk.di", "deviceId:" + m_szDeviceId);
            Log.d("qk.ad.sdk.di", "serialnum:" + serialnum);
            debugInfo = "m_szDevIDShort:" + devIDShort + "&&androidId:" + m_szAndroidID + "&&adid" + m_szDeviceId + "&&serialnum" + serialnum;
            digest.update(id.getBytes(), 0, id.length());
            byte[] md5Data = digest.digest();

            String uniqueId = new String();
            int i;
            // Each byte is masked to 0..255 and values up to 0xF get a leading zero, so a byte
            // 0x0A becomes "0a"; 16 bytes yield 32 characters.
            for (byte aMd5Data : md5Data) {
                i = aMd5Data & 0xFF;
                if (i <= 0xF) {
                    uniqueId += "0";
                }
                uniqueId += Integer.toHexString(i);
            }
            uniqueId = uniqueId.toUpperCase(Locale.ENGLISH);
            Log.d("qk.ad.sdk.di", "uniqueId:" + uniqueId);
            return uniqueId;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns an empty string when the Wi-Fi service is missing, reports no address, or throws.
     */
    private String getMacAddress() {
        String macAddress = "";
        try {
            WifiManager wifiManager = (WifiManager) appContext
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                    return "";
                } else {
                    macAddress = wifiInfo.getMacAddress();
                }
            }
        } catch (Exception exception) {
            macAddress = "";
        }
        return macAddress;
    }

    /**
     * Reads only the first line of /proc/cpuinfo and keeps the whitespace-separated tokens from
     * the third onward. For "Processor : AArch64 Processor rev 4" the tokens are Processor, :,
     * AArch64, Processor, rev, 4, giving "AArch64 Processor rev 4". An IOException yields "".
     */
    public String getCpuInfo() {
        String cpuInfo = "";
        try {
            FileReader localFileReader = new FileReader("/proc/cpuinfo");
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            String flag = localBufferedReader.readLine();
            String[] arrayOfString = flag.split("\\s+");
            for (int i = 2; i < arrayOfString.length; i++) {
                cpuInfo += arrayOfString[i];
                if (i < arrayOfString.length - 1) {
                    cpuInfo += " ";
                }
            }
            localBufferedReader.close();
        } catch (IOException ignored) {
        }
        return cpuInfo;
    }

    /**
     * availMem is in bytes and is divided by 1048576 with integer division, so 3221225472 bytes
     * gives "3072". Any failure returns "0".
     */
    public static String getAvailableMemory(Context context) {
        long availableMemory = 0;
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            availableMemory = memoryInfo.availMem / (1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(availableMemory);
    }

    public String getDeviceId() {
        Log.d("PushDeviceInfo", "getDeviceId: "+qk_ad_sdk_device_id);
        return qk_ad_sdk_device_id;
    }

    public void setDeviceId(String qk_ad_sdk_device_id) {
        this.qk_ad_sdk_device_id = qk_ad_sdk_device_id;
    }

    /**
     * Passes the Android ID to AppsFlyerLib, or turns off its Android ID collection if that
     * throws; the return value is always empty.
     */
    public static String getDeviceId(Context context) {
        try {
            AppsFlyerLib.getInstance().setAndroidIdData(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            AppsFlyerLib.getInstance().setCollectAndroidID(false);
        }
        return "";
    }

    /**
     * Caches the first non-empty Android ID read; an exception returns "" and leaves the cache as
     * it was.
     */
    public String getAndroidId(Context context) {
        try {
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            return androidId;
        } catch (Exception ignored) {
        }
        return "";
    }

    public String getDevIDShort() {
        return devIDShort;
    }

    /**
     * Reads the serial lazily with "unknown" as the property default, reusing a value getUniqueId
     * has already cached; an exception returns "".
     */
    public String getSerialnum() {
        try {
            if (TextUtils.isEmpty(serialnum)) {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                serialnum = (String) get.invoke(c, "ro.serialno", "unknown");
            }
            return serialnum;
        } catch (Exception ignored) {
        }
        return "";
    }

}
