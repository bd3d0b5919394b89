/*
 * Builds the long-press hint as three lines: device id, channel and version code, read through the
 * context CallShowApplication.getMyApplication returns on each call.
 */
package unnamed;

import android.content.Context;

import com.obraren.callshow.base.CallShowApplication;

/**
 * Texts the settings screens show on a long press of the title: the device's test details.
 */
public class TextConstants {

    public static String getLongClickHint() {
        Context context = CallShowApplication.getMyApplication();
        return String.format("设备号：%s\n渠道号：%s\n版本号：%d", AppInfoUtil.getDeviceId(context),
                ChannelUtil.getChannel(), AppInfoUtil.getVersionCode(context));
    }
}
