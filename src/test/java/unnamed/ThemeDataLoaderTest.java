/*
 * Tests ThemeDataLoader against the local ContentServer. reload fetches page one and loadMore
 * appends the next page, while a loadMore past the end goes back to page one. Failed answers still
 * reach the callbacks without blocking later loads. Applying a theme downloads it, makes it
 * current, and keeps its like across a reload. setUp points the app at the server and clears the
 * shared loaders so each test gets its own featured loader, whose answers collect in a list that
 * await waits on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.bean.ThemeListData;
import com.obraren.callshow.server.ContentServer;
import com.obraren.callshow.BackgroundWork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeDataLoaderTest {
    /**
     * Every answer the loader delivers, in order; its size tells a test that a load has finished.
     */
    private final List<DataHolder<ThemeListData>> answers = new ArrayList<>();
    private ThemeDataLoader loader;

    @After
    public void awaitBackgroundWork() throws Exception {
        BackgroundWork.awaitDone();
    }

    @Before
    public void setUp() throws Exception {
        // start() makes the server once for each JVM but always rewrites the server address
        // setting, which undoes a bad address set by an earlier test.
        ContentServer.start();
        // Emptying the shared map keeps a loader, and its callbacks, from another test from being
        // handed out here.
        ThemeDataLoader.LOADERS.clear();
        loader = ThemeDataLoader.getLoader(ThemeDataLoader.SOURCE_LOADER_FEATURED);
        loader.addCallback("test", answers::add);
    }

    /** Runs the main looper until the loader has answered n times and its 100 ms guard is over. */
    static void await(List<?> answers, int n) throws InterruptedException {
        // Waits at most 500 passes of 10 ms, idling the main looper each time so that answers
        // posted to it are delivered.
        for (int i = 0; i < 500 && answers.size() < n; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Advances the looper clock by 100 ms so the next load does not fall inside the guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The count must be exactly n, so an extra answer also fails here.
        assertEquals(n, answers.size());
    }

    @Test
    public void reloadLoadsFirstPageLoadMoreTheNextAndTheEndWrapsToPageOne() throws Exception {
        loader.reload(false);
        await(answers, 1);
        // Trial look: the first classification of type 14 holds 45 themes, 40 a page.
        assertEquals(40, loader.getThemes(false).size());
        assertEquals("301", loader.getThemes(false).get(0).getId());
        assertTrue(loader.hasNext());

        // With 45 themes at 40 a page, page two adds the other 5, making 45, and no page follows.
        loader.loadMore();
        await(answers, 2);
        assertEquals(45, loader.getThemes(false).size());
        assertFalse(loader.hasNext());

        // A loadMore with no next page starts over, at page 1 with its 40 themes.
        loader.loadMore();
        await(answers, 3);
        assertEquals(1, loader.getPage());
        assertEquals(40, loader.getThemes(false).size());
    }

    @Test
    public void failedAnswersReachTheCallbacksAndDoNotBlockTheNextReload() throws Exception {
        // Points the app at a loopback port where no ContentServer answers, so the requests fail.
        SharedPrefs.prefs().edit().putString(SharedPrefs.serverBaseUrlKey, "http://127.0.0.1:1").commit();
        loader.reload(false);
        await(answers, 1);
        assertTrue(answers.get(0).isEmpty());

        // A second failed reload, for another classify id, must still answer, which shows a
        // failure does not leave the loader stuck.
        loader.setClassifyId("3");
        loader.reload(false);
        await(answers, 2);
        assertTrue(answers.get(1).isEmpty());

        // Restores the server address; the next reload must give the full first page.
        ContentServer.start();
        loader.reload(false);
        await(answers, 3);
        assertFalse(answers.get(2).isEmpty());
        assertEquals(40, loader.getThemes(false).size());
    }

    @Test
    public void aFailedLoadMoreIsAskedAgainByTheNextOne() throws Exception {
        loader.reload(false);
        await(answers, 1);
        // The failed loadMore must answer empty and leave the page as it was, so the next loadMore
        // asks for page two again and ends at 45 themes.
        SharedPrefs.prefs().edit().putString(SharedPrefs.serverBaseUrlKey, "http://127.0.0.1:1").commit();
        loader.loadMore();
        await(answers, 2);
        assertTrue(answers.get(1).isEmpty());

        ContentServer.start();
        loader.loadMore();
        await(answers, 3);
        assertEquals(45, loader.getThemes(false).size());
        assertFalse(loader.hasNext());
    }

    @Test
    public void appliedThemeIsDownloadedAndMadeCurrentAndItsLikeIsKept() throws Exception {
        loader.reload(false);
        await(answers, 1);
        ThemeData theme = loader.getThemes(false).get(0);
        // The theme is liked before it is applied, so the reload below can show that the like
        // survives.
        LikeDataProvider.toggleLike(theme);
        List<Boolean> results = new ArrayList<>();
        // The callback receives one Boolean success flag, and await waits on that list as it does
        // for loader answers.
        ThemeRepository.apply(null, theme, false, results::add);
        await(results, 1);
        assertTrue(results.get(0));
        assertEquals(theme, LikeDataProvider.getCurrentTheme());
        // A non-empty file at the current theme's path shows it was really downloaded from the
        // server's media.
        assertTrue(new File(LikeDataProvider.getCurrentTheme().getPath()).length() > 0);
        assertEquals(Collections.singletonList(theme), LikeDataProvider.getDownloadedThemes());

        loader.reload(false);
        await(answers, 2);
        // After a fresh reload, the liked first theme must still be liked and its neighbour not,
        // so stored likes are applied to new server data.
        assertTrue(loader.getThemes(false).get(0).isLiked());
        assertFalse(loader.getThemes(false).get(1).isLiked());
    }
}
