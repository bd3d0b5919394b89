/*
 * Built from the feedback screen and the server's wrapped answer, then run once. An empty holder
 * and a model reporting failure are handled the same way.
 */
package unnamed;

import com.obraren.callshow.activity.FeedbackActivity;
import com.obraren.callshow.base.base.BaseModel;

/**
 * Handles the server's answer to a feedback post on the main thread: hides the loading dialog,
 * then closes the screen on success or keeps it for another try.
 */
public class FeedbackSubscriber implements Runnable {
    private final FeedbackActivity activity;
    private final DataHolder<BaseModel> result;

    public FeedbackSubscriber(FeedbackActivity activity, DataHolder<BaseModel> result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        activity.hideLoadingDialog();
        // orElse(null) turns an empty holder from a failed request into null, so one check covers
        // both cases.
        BaseModel model = result.orElse(null);
        if (model == null || model.isFailure()) {
            ToastUtil.showToast("提交失败，请稍后重试");
            return;
        }
        ToastUtil.showToast("感谢您的反馈");
        activity.finish();
    }
}
