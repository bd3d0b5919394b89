package com.obraren.sceneadsdk.adcore.installReminder;

import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): reminders to install downloaded ad
 * apps. The stand-in SDK reminds nothing.
 */
public class InstallReminderManager {
    private static final InstallReminderManager INSTANCE = new InstallReminderManager();

    public static InstallReminderManager getInstance() {
        return INSTANCE;
    }

    public void scan(InstallAppData data) {
        LogUtils.logi(null, "InstallReminderManager: no reminder for " + data.getFilePath());
    }
}
