/*
 * Lazily collects and caches identifiers for the host app and device: ids, install time, version,
 * locale, OAID, IMEI text and MAC address. One shared instance comes from getInstance. setActivity
 * must be called before any method that reads the activity, because those methods dereference it
 * directly. Most getters keep their first result in a field and return it on later calls. The game
 * device id and install time are also saved in SharedPreferences, so they survive restarts. The
 * OAID arrives asynchronously through OaidListener, which writes the package-private oaid field.
 */
package com.dravitia.androidlibs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dravitia.androidlibs.b.OaidFetcher;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Locale;

public final class DeviceInfo {
    private String cachedValue = null;
    private String language = null;
    private String deviceId = null;
    private String gameDeviceId = null;

    /**
     * Becomes true only when getGameDeviceId had to create and store a fresh id in this process.
     */
    private boolean newDevice = false;
    /**
     * -1 means "not loaded yet"; getInstallTime uses the same sentinel as the default for the
     * stored preference.
     */
    private long installTime = -1L;
    protected Activity activity;

    /**
     * Stays empty until OaidListener stores a result; fetchOaid treats empty as not yet fetched.
     */
    String oaid = "";

    private static DeviceInfo instance;
    private String macAddress = null;
    private String androidId = null;

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Concatenates ANDROID_ID and Build.SERIAL and caches the result in deviceId. Each part longer
     * than 100 characters is cut to its first 99, and a null ANDROID_ID counts as empty.
     */
    public final String getAndroidIdSerial() {
        if (deviceId != null) return deviceId;
        String androidId = Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) androidId = "";
        if (androidId.length() > 100) androidId = androidId.substring(0, 99);
        String serial = Build.SERIAL;
        if (serial.length() > 100) {
            serial = serial.substring(0, 99);
        }
        this.deviceId = androidId + serial;
        return deviceId;
    }

    /**
     * Returns the cached id if there is one, otherwise the id stored under "game_device_id".
     * Failing both, it builds a new id, saves it with apply (an asynchronous write) and marks the
     * device as new.
     */
    public final String getGameDeviceId() {
        if (this.gameDeviceId != null) return this.gameDeviceId;

        SharedPreferences pref = this.activity.getSharedPreferences("game_device_id", Context.MODE_PRIVATE);
        String storedId = pref.getString("game_device_id", null);
        if (storedId != null) {
            this.gameDeviceId = storedId;
            return this.gameDeviceId;
        }

        // Current time in milliseconds, written in base 36 and upper-cased; for example, 1000 ms
        // is 27*36+28 and becomes "RS".
        String suffix = Long.toString(System.currentTimeMillis(), 36).toUpperCase();

        this.gameDeviceId = this.getAndroidIdSerial() + suffix;
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("game_device_id", this.gameDeviceId);
        editor.apply();
        this.newDevice = true;
        return this.gameDeviceId;
    }

    /**
     * Looks in the field, then the preferences, and otherwise takes the current time and saves it.
     * The first call on a fresh install therefore fixes the value for later runs.
     */
    public final long getInstallTime() {
        if (this.installTime != -1L) return this.installTime;

        SharedPreferences pref = this.activity.getSharedPreferences("game_install_time", Context.MODE_PRIVATE);
        long installTime = pref.getLong("game_install_time", -1L);
        if (installTime != -1L) {
            this.installTime = installTime;
            return this.installTime;
        }
        this.installTime = System.currentTimeMillis();

        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("game_install_time", this.installTime);
        editor.apply();
        return this.installTime;
    }

    /**
     * Returns "" when the app's own package info cannot be found.
     */
    public final String getVersionName() {
        PackageManager pm = this.activity.getPackageManager();
        String versionName = "";
        try {
            PackageInfo pi = pm.getPackageInfo(this.activity.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Returns 0 when the app's own package info cannot be found.
     */
    public final int getVersionCode() {
        PackageManager pm = this.activity.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(this.activity.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public final String getPackageName() {
        return this.activity.getPackageName();
    }

    /**
     * Country of the default locale, for example "US"; it is empty when the locale has no country.
     */
    public final String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public final boolean isNewDevice() {
        // Make sure being initialized
        this.getGameDeviceId();
        // Starts an OAID fetch as well; newDevice itself is only ever set by getGameDeviceId.
        this.getImeiAndOaid();
        return this.newDevice;
    }

    /**
     * Calls back at once with the cached OAID when one exists. Otherwise it starts OaidFetcher,
     * whose listener stores the value and then calls back. If starting the fetch throws, the
     * callback still runs, with the empty string.
     */
    public final void fetchOaid(Consumer<String> callback) {
        if (!oaid.isEmpty()) {
            callback.execute(this.oaid);
            return;
        }

        try {
            new OaidFetcher(new OaidListener(this, callback)).fetch(this.activity);
        } catch (Exception e) {
            e.printStackTrace();
            callback.execute(this.oaid);
        }
    }

    /**
     * Builds ';'-terminated telephony ids followed by ";oaid" and the current OAID. On API 26 and
     * above it calls getImei and getDeviceId; below that it calls getDeviceId, then getImei(0) and
     * getImei(1) by reflection. Failures are logged and keep what was already gathered, and null
     * ids appear as "null". For example, ids A and B with no OAID give "A;B;;oaid".
     */
    @SuppressLint("MissingPermission")
    public final String getImeiAndOaid() {
        // The result is ignored here, but OaidListener still caches it in oaid, so a later call
        // can include it; this call may see only an earlier value.
        this.fetchOaid(new NoOpCallback(this));

        String imeis = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imeis = imeis + telephonyManager.getImei() + ";";
                imeis = imeis + telephonyManager.getDeviceId() + ";";
            } else {
                imeis = imeis + telephonyManager.getDeviceId() + ";";
                Class<?> telephonyClass = telephonyManager.getClass();
                try {
                    Method method = telephonyClass.getDeclaredMethod("getImei", new Class[]{Integer.TYPE});
                    imeis = imeis + method.invoke(telephonyManager, new Object[]{0}) + ";";
                    imeis = imeis + method.invoke(telephonyManager, new Object[]{1}) + ";";
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (InvocationTargetException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("NativeInfo", "无法获取imei");
        }
        imeis = imeis + ";oaid" + this.oaid;
        return imeis;
    }

    /**
     * Re-posts the last language passed to applyLanguage; does nothing if none was set.
     */
    public final void reapplyLanguage() {
        if (this.language != null) {
            applyLanguage(this.language);
        }
    }

    /**
     * Remembers the value so reapplyLanguage can post it again. ApplyLanguageTask runs on the UI
     * thread.
     */
    public final void applyLanguage(final String language) {
        this.language = language;
        this.activity.runOnUiThread(new ApplyLanguageTask(this, language));
    }

    /**
     * Pre-M source. It returns "" for a null context, null when the connection info cannot be
     * read, and otherwise the MAC that WifiManager reports.
     */
    private static String getWifiMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        return info.getMacAddress();
    }

    /**
     * Reads the wlan0 address file through a child process and returns its first line trimmed. It
     * returns null when there is no output or an IOException occurs.
     */
    private static String readWlan0Mac() {
        String res = null;
        String curLine = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader isr = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(isr);
            while (curLine != null) {
                curLine = input.readLine();
                if (curLine != null) {
                    res = curLine.trim();
                    break;
                }
            }
            input.close();
            pp.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return res;
    }

    /**
     * Tries eth1, then wlan0. Falls back to the fixed "02:00:00:00:00:02" when neither exists, it
     * gives no address or the lookup throws. Bytes are written as uppercase hex pairs joined by ':'.
     */
    private static String getNetworkMac() {
        // The loop appends "XX:" for each byte, so one trailing colon is removed afterwards. For
        // example, bytes 0A and 1B give "0A:1B:", which becomes "0A:1B".
        StringBuffer sMacBuffer = new StringBuffer();
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                return "02:00:00:00:00:02";
            }
            byte[] addr = networkInterface.getHardwareAddress();
            if (addr == null) {
                return "02:00:00:00:00:02";
            }
            for (byte b : addr) {
                sMacBuffer.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
            }
            if (sMacBuffer.length() > 0) {
                sMacBuffer.deleteCharAt(sMacBuffer.length() - 1);
            }
            return sMacBuffer.toString();
        } catch (SocketException ex) {
            ex.printStackTrace();
            return "02:00:00:00:00:02";
        }
    }

    /**
     * Chooses the source by API level: WifiManager below M, the wlan0 file on M, NetworkInterface
     * on N and above. A null result is not cached, so the next call looks it up again.
     */
    public final String getMacAddress() {
        if (this.macAddress != null) {
            return this.macAddress;
        }
        Context context = this.activity;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.macAddress = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            this.macAddress = readWlan0Mac();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.macAddress = getNetworkMac();
        }
        return this.macAddress;
    }

    /**
     * Caches ANDROID_ID, read through the singleton's activity. A null value is looked up again on
     * the next call.
     */
    public final String getAndroidId() {
        if (this.androidId != null) {
            return this.androidId;
        }
        Context context = DeviceInfo.getInstance().activity;
        this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return this.androidId;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the app; any exception, such as an unset activity, yields
     * false.
     */
    public final boolean isDebuggable() {
        try {
            return (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }
}
