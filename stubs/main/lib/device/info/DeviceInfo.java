/*
 * Stand-in for the device-info library (lib.device.info.DeviceInfo): the ROM as the build reports
 * it, and an id encoded as the lower-case hex MD5 of its UTF-8 bytes ("" stays "").
 */
package lib.device.info;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DeviceInfo {

    public static Object encode(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRomName() {
        return Build.MANUFACTURER;
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }
}
