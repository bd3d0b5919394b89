/*
 * Receives WeChat Open SDK callbacks for the app: it creates an IWXAPI handle on creation and
 * passes each launching or new intent to handleIntent, which calls back onReq or onResp on this
 * activity. A mini-program launch response reopens the app and closes this screen. All other
 * requests and responses are logged and then handed to the Umeng WXCallbackActivity parent.
 */
package com.belrovia.callshow.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import unnamed.AppUtils;
import unnamed.Logger;

/**
 * @describe：用于处理回调
 *
 */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handle is kept in a field so onNewIntent can reuse it instead of creating another.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        if (getIntent() != null) {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Logger.log("*** WXEntryActivity onNewIntent");

        // setIntent comes first, so later getIntent calls see this intent rather than the one that
        // started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.log("*** WXEntryActivity onReq = " + baseReq.toString() + "   type = " + baseReq.getType());
        super.onReq(baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.log("*** WXEntryActivity onResp = " + baseResp.toString() + "   type = " + baseResp.getType());
        // 类型 19：打开应用后关闭本页面，其余交给父类处理
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            AppUtils.openApp(getApplicationContext(), getPackageName());
            finish();
        } else {
            super.onResp(baseResp);
        }
    }
}
