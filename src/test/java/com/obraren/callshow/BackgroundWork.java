/*
 * Holds a test until the app's worker pools and Robolectric's main looper have gone quiet, or
 * until a given condition holds. Both waits alternate a short sleep on the test thread with
 * draining the main looper, so answers posted from worker threads run inside the current test.
 */
package com.obraren.callshow;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.obraren.callshow.util.RequestUtil;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Lets a test end only once the requests, downloads and worker tasks its pages started have
 * answered on the main thread. An answer that came later would run in the next test, even while
 * Robolectric is still setting that test up.
 */
public final class BackgroundWork {
    private BackgroundWork() {
    }

    public static void awaitDone() throws Exception {
        // The app's request pool and Anko's background pool are read from their non-public static
        // fields; AsyncTask's shared pool is public.
        ThreadPoolExecutor[] pools = {
                pool(RequestUtil.class, "EXECUTOR"),
                (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR,
                pool(Class.forName("org.jetbrains.anko.AnkoKt"), "backgroundExecutor")};
        // Stops after three rounds in a row find every pool with no active task and an empty
        // queue, so busy, idle, idle, idle ends after four rounds; it gives up after 3000 rounds
        // without failing.
        for (int quiet = 0, i = 0; quiet < 3 && i < 3000; i++) {
            boolean busy = false;
            for (ThreadPoolExecutor pool : pools) {
                busy |= pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            }
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until done holds (server answers arrive from other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart, then fails the test if done still returns false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ThreadPoolExecutor pool(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return (ThreadPoolExecutor) field.get(null);
    }
}

