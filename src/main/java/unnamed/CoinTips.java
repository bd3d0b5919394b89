package unnamed;

import com.obraren.callshow.base.CallShowApplication;

/** The hint a long press on the action bar shows: the installed version and channel. */
public class CoinTips {

    public static String getCoinTip() {
        return "v" + AppUtils.getVersionName(CallShowApplication.getMyApplication())
                + " " + SharedPrefs.getChannelId();
    }
}
