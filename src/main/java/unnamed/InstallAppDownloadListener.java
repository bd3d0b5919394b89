/*
 * Bridges TTAppDownloadListener callbacks to the install reminder. Ad placement, resource id,
 * source and type are captured from an AdLoader at construction. When a download first reports
 * progress, the file name is recorded and the data is handed to InstallReminderManager for
 * scanning. downloadActive limits this to once per download run and is reset when a download fails
 * or finishes.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class InstallAppDownloadListener implements TTAppDownloadListener {
    public InstallAppData installAppData;
    public boolean downloadActive = false;

    public InstallAppDownloadListener(AdLoader adLoader) {
        // With a null AdLoader, installAppData stays null and the scan in onDownloadActive is
        // skipped.
        if (adLoader != null) {
            installAppData = new InstallAppData();
            installAppData.setAdPlacement(adLoader.getSceneAdId());
            installAppData.setAdResourceId(adLoader.getPositionId());
            if (adLoader.getSource() != null) {
                installAppData.setAdSource(adLoader.getSource().getSourceType());
            }
            installAppData.setAdType(String.valueOf(adLoader.getAdType()));
        }
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress arrives repeatedly, so only the first call after construction, a failure or a
        // finish does the work.
        if (downloadActive) {
            return;
        }

        downloadActive = true;
        onDownloadComplete(fileName, appName);

        if (installAppData != null) {
            installAppData.setFilePath(fileName);
            InstallReminderManager.getInstance().scan(installAppData);
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        downloadActive = false;
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        onDownloadComplete(fileName, appName);
        // The flag is cleared after finishing so that a later download through the same listener
        // is scanned again.
        downloadActive = false;
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        LogUtils.loge("SimpleTTAppDownloadListener", fileName + "," + appName);
    }

    private void onDownloadComplete(String fileName, String appName) {

    }
}
