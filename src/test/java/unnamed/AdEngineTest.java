/*
 * Robolectric tests of the ad layer. A load begun off the main thread must report its failure on
 * the main thread and allow a new load. An AdView with no ad must hide itself and destroy its
 * worker. A reward video with no ad must report not complete. An AdMediaPlayer that is already
 * prepared must tell only the first listener set afterwards. Each test runs the main looper with
 * idle() so that posted callbacks run at a known point, and every test waits for BackgroundWork to
 * finish.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.obraren.callshow.view.AdView;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.callshow.BackgroundWork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AdEngineTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, taken through
     * create, start and resume by setup().
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Test
    public void loadFromWorkerThreadFailsOnMainThreadAndCanLoadAgain() throws Exception {
        // A one-slot array lets the anonymous listener record the thread it ran on, since a
        // captured local must be effectively final.
        final Thread[] failedOn = new Thread[1];
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("748"), new AdWorkerParams(), new AdListener() {
            @Override
            public void onAdFailed(String msg) {
                failedOn[0] = Thread.currentThread();
            }
        });
        // TrialCommonDialog loads from an Anko background task.
        Thread loader = new Thread(worker::loadPrimary);
        // join() makes sure loadPrimary has returned on the other thread before the checks; a
        // failure it posted is still waiting on the main looper.
        loader.start();
        loader.join();
        // Null here shows the failure was not delivered on the loader thread itself.
        assertNull(failedOn[0]);

        // Running the queued main-looper work delivers the failure, which must arrive on the main
        // thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), failedOn[0]);
        // The cleared loading flag is what allows a second load to start.
        assertFalse(worker.isLoading.get());
    }

    @Test
    public void adViewStaysHiddenWithoutAd() {
        AdView adView = new AdView(activity);
        adView.loadAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, adView.getVisibility());
        assertTrue(adView.adWorker.isDestroyed());
    }

    @Test
    public void rewardVideoWithoutAdIsNotComplete() {
        // The result stays null unless the callback runs, so the FALSE check proves both that it
        // ran and that it reported not complete.
        final Boolean[] result = new Boolean[1];
        AdManager.getInstance().show("2103", 0, activity, complete -> result[0] = complete);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.FALSE, result[0]);
    }

    @Test
    public void mediaPlayerReplaysPreparedOnceToLateListener() throws Exception {
        // This gives ad.mp4 a 1000 ms duration and no preparation delay, so prepare() succeeds on
        // the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("ad.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AdMediaPlayer player = new AdMediaPlayer();
        player.setDataSource("ad.mp4");
        player.prepare();
        shadowOf(Looper.getMainLooper()).idle();

        // Both listeners are set after preparation has finished: the first must be called at once
        // with the player, the second never, so the prepared event is replayed only once.
        final MediaPlayer[] prepared = new MediaPlayer[2];
        player.setOnPreparedListener(mp -> prepared[0] = mp);
        player.setOnPreparedListener(mp -> prepared[1] = mp);
        assertSame(player, prepared[0]);
        assertNull(prepared[1]);
    }
}
