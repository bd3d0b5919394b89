/*
 * Wraps an IAdListener and passes each ad callback straight to it. A null listener turns every
 * callback into a no-op, and getSourceListener exposes the wrapped instance.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;

public class AdListenerWrapper implements IAdListenerProxy {

    /**
     * Public and non-final, so it can be replaced or cleared after construction; each callback
     * reads it at call time and forwards to whatever it holds then.
     */
    public IAdListener listener;

    public AdListenerWrapper(IAdListener listener) {
        this.listener = listener;
    }

    @Override
    public IAdListener getSourceListener() {
        // Returns the wrapped listener unchanged, which may be null.
        return listener;
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }
    
    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
    
    @Override
    public void onAdFailed(String s) {
        // The failure message is passed on as is, null included.
        if (listener != null) {
            listener.onAdFailed(s);
        }
    }
    
    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
    
    @Override
    public void onAdShowFailed() {
        if (listener != null) {
            listener.onAdShowFailed();
        }
    }
    
    @Override
    public void onAdShowed() {
        if (listener != null) {
            listener.onAdShowed();
        }
    }
    
    @Override
    public void onRewardFinish() {
        if (listener != null) {
            listener.onRewardFinish();
        }
    }
    
    @Override
    public void onSkippedVideo() {
        if (listener != null) {
            listener.onSkippedVideo();
        }
    }
    
    @Override
    public void onStimulateSuccess() {
        if (listener != null) {
            listener.onStimulateSuccess();
        }
    }
    
    @Override
    public void onVideoFinish() {
        if (listener != null) {
            listener.onVideoFinish();
        }
    }
    
}
