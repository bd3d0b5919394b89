/*
 * Animation listener with no effect of its own. The constructor does not keep the view it is
 * given, and the start, end and repeat callbacks are empty, so the animation alone decides how the
 * button looks.
 */
package unnamed;

import android.view.animation.Animation;

import com.obraren.callshow.view.VideoItemView;

/** Follows the fade-in of a theme page's set-show button; the button stays as the fade leaves it. */
public class ViewFadeListener implements Animation.AnimationListener {
    public ViewFadeListener(VideoItemView view) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
