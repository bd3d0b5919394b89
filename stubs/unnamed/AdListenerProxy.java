package unnamed;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

/**
 * Stand-in for the maker's ad SDK (sceneadsdk, not served): AdWorker's listener proxy. Every
 * callback goes to the listener and then to each listener of the list.
 */
public class AdListenerProxy extends AdListenerWrapper {
    public final List<IAdListener> listeners;

    public AdListenerProxy(IAdListener listener, List<IAdListener> listeners) {
        super(listener);
        this.listeners = listeners;
    }

    public void setListener(IAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        for (IAdListener l : listeners) {
            l.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        for (IAdListener l : listeners) {
            l.onAdClosed();
        }
    }

    @Override
    public void onAdFailed(String s) {
        super.onAdFailed(s);
        for (IAdListener l : listeners) {
            l.onAdFailed(s);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        for (IAdListener l : listeners) {
            l.onAdLoaded();
        }
    }

    @Override
    public void onAdShowFailed() {
        super.onAdShowFailed();
        for (IAdListener l : listeners) {
            l.onAdShowFailed();
        }
    }

    @Override
    public void onAdShowed() {
        super.onAdShowed();
        for (IAdListener l : listeners) {
            l.onAdShowed();
        }
    }

    @Override
    public void onRewardFinish() {
        super.onRewardFinish();
        for (IAdListener l : listeners) {
            l.onRewardFinish();
        }
    }

    @Override
    public void onSkippedVideo() {
        super.onSkippedVideo();
        for (IAdListener l : listeners) {
            l.onSkippedVideo();
        }
    }

    @Override
    public void onStimulateSuccess() {
        super.onStimulateSuccess();
        for (IAdListener l : listeners) {
            l.onStimulateSuccess();
        }
    }

    @Override
    public void onVideoFinish() {
        super.onVideoFinish();
        for (IAdListener l : listeners) {
            l.onVideoFinish();
        }
    }
}
