/*
 * Built with the request's result and the switch state the user chose, then run once on the main
 * thread.
 */
package unnamed;

import android.app.Activity;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseModel;
import com.obraren.callshow.view.SettingItemSwitchView;

/**
 * Handles the server's answer to a push switch change on the main thread: on success the new state
 * is stored; otherwise the screen's push row (item_call_push) goes back.
 */
public class PushStatusResultTask implements Runnable {
    private final Activity activity;
    private final DataHolder<BaseModel> result;
    private final boolean turnOn;

    public PushStatusResultTask(Activity activity, DataHolder<BaseModel> result, boolean turnOn) {
        this.activity = activity;
        this.result = result;
        this.turnOn = turnOn;
    }

    @Override
    public void run() {
        // An empty holder counts as a failure, the same as a model that reports failure.
        BaseModel model = result.orElse(null);
        if (model == null || model.isFailure()) {
            ((SettingItemSwitchView) activity.findViewById(R.id.item_call_push)).setChecked(!turnOn);
            ToastUtil.show("设置失败，请稍后重试");
            return;
        }
        // Stored only on this success path, so the saved push state changes only when the server
        // accepted the change.
        SharedPrefs.setPushOn(turnOn);
        ToastUtil.show("设置成功");
    }
}
