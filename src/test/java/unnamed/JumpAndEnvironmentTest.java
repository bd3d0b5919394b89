package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obraren.callshow.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JumpAndEnvironmentTest {

    @Test
    public void jumpCodesOpenTheMainScreenOnTheirTab() {
        Application app = RuntimeEnvironment.getApplication();
        for (int code : new int[]{7, 105}) {
            WebPageLauncher.launch(code, app);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(code, intent.getIntExtra(MainActivity.EXTRA_JUMP_CODE, 0));
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
        WebPageLauncher.launch(4, app);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void everyEnvironmentReaderFollowsTheOneStoredFlag() throws InterruptedException {
        assertTrue(Environment.isTest());
        EnvironmentSwitch.setReleaseEnvironment(true);
        assertTrue(SharedPrefs.isReleaseEnvironment());
        assertFalse(Environment.isTest() || Environment.isTestMode() || Environment.isDebugMode());
        // The test settings screen writes the same flag through SharedPrefs, off the main thread.
        SharedPrefs.setReleaseEnvironment(false);
        for (int i = 0; i < 50 && !Environment.isTest(); i++) {
            Thread.sleep(20);
        }
        assertTrue(Environment.isTest() && Environment.isTestMode() && Environment.isDebugMode());
    }
}
