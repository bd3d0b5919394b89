package com.obraren.callshow.receiver;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device-admin component ("保持应用稳定" in the fix tool); its policies are in
 * res/xml/device_admin.xml.
 */
public class MyDeviceReceiver extends DeviceAdminReceiver {
}
