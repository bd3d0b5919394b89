/*
 * Receives the single end result of a rewarded video, true only if it played through.
 */
package unnamed;

/**
 * 激励视频结束回调，isComplete 为视频是否播完
 */
public interface VideoAdListener {

    void onVideoComplete(boolean isComplete);

}
