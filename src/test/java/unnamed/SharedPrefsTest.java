/*
 * Tests SharedPrefs. Values written must come back, including a mixed list stored as an object.
 * Day-bound counters must read zero once their last time stamp falls on an earlier day. Writes may
 * finish on another thread, so the first test polls for them, and the second holds RxJava's io
 * scheduler with a TestScheduler.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    @Test
    public void valuesWrittenAreReadBack() throws Exception {
        SharedPrefs.setUseCallshow(false);
        SharedPrefs.putString("r101", "/rings/r101.aac");
        SharedPrefs.putObject("object", new ArrayList<>(Arrays.asList("a", -1, 255L)));
        // Polls up to 500 times at 10 ms, about five seconds, until all three writes are visible.
        for (int i = 0; i < 500 && (SharedPrefs.getObject("object") == null || SharedPrefs.isUseCallshow()
                || SharedPrefs.getPath("r101").isEmpty()); i++) {
            Thread.sleep(10);
        }
        assertFalse(SharedPrefs.isUseCallshow());
        assertEquals("/rings/r101.aac", SharedPrefs.getPath("r101"));
        // The list mixes a String, an Integer and a Long, and List.equals compares element by
        // element, so each element must come back as its own type.
        assertEquals(Arrays.asList("a", -1, 255L), SharedPrefs.getObject("object"));
    }

    @Test
    public void theLockscreenJumpCountOfAnEarlierDayReadsZero() {
        // The io threads are held back, as when they are busy: the day's reset must be read at once.
        TestScheduler io = new TestScheduler();
        // Every use of the io scheduler now gets the TestScheduler, whose tasks run only when
        // triggerActions is called. The reset in finally restores the default for the other tests.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            SharedPrefs.setLockscreenJumpCount(3);
            // Two days back is 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which is always an
            // earlier calendar day.
            SharedPrefs.setLastLockscreenJumpTime(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);
            io.triggerActions();
            assertEquals(0, SharedPrefs.getLockscreenJumpCount());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aVideoCountSetOnANewDayLeavesTheCountsOfEarlierDaysAtZero() {
        SharedPrefs.setTodayVideoBrowseTime(500);
        SharedPrefs.setTodayCallshowAddCoinCount(2);
        SharedPrefs.setTodayVideoLastTime(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L);

        // Setting the fling count when the last video time is from an earlier day must keep the
        // new count and zero the browse time and coin count left from that day.
        SharedPrefs.setTodayVideoFlingCount(1);
        assertEquals(1, SharedPrefs.getTodayVideoFlingCount());
        assertEquals(0, SharedPrefs.getTodayVideoBrowseTime());
        assertEquals(0, SharedPrefs.getTodayCallshowAddCoinCount());
    }
}
