/*
 * Gives one stable identity string for the device. It prefers the telephony device id; otherwise
 * it uses a random UUID stored under a fixed preference key, so later calls return the same value.
 */
package com.garrilia.products.sp.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUtils {

    /**
     * The phone's device id; where the system withholds it, an id made once for this install and
     * kept in the preferences.
     */
    public static String getDeviceIdentity(Activity activity) {
        String deviceId = null;
        // Any exception from the system service, such as a SecurityException for a refused
        // permission, is logged and treated as a missing id.
        try {
            TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = manager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils.isEmpty(deviceId)) {
            PreferenceManager preferences = PreferenceManager.getInstance(activity);
            deviceId = preferences.getStringWithDefault("KEY_DEVICE_IDENTITY", "");
            // A UUID is generated only while nothing is stored. Every later call reads the stored
            // one back.
            if (deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString();
                preferences.putString("KEY_DEVICE_IDENTITY", deviceId);
            }
        }
        return deviceId;
    }
}
