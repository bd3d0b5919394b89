/*
 * Tests two executor wrappers. ForwardingListeningExecutorService must send submit to the service
 * its delegate() returns. WrappingScheduledExecutorService must pass every scheduled task, whether
 * a Callable or a Runnable, through wrapTask before a real single-thread scheduler runs it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ForwardingExecutorsTest {

    @Test
    public void listeningServiceSubmitsToDelegate() throws Exception {
        // A direct executor runs the task on the calling thread, so get() returns at once.
        final ListeningExecutorService direct = MoreExecutors.newDirectExecutorService();
        ForwardingListeningExecutorService service = new ForwardingListeningExecutorService() {
            @Override
            public ListeningExecutorService delegate() {
                return direct;
            }
        };
        assertEquals("done", service.submit(() -> "done").get());
    }

    @Test
    public void scheduledServiceRunsWrappedTasks() throws Exception {
        final AtomicInteger wrapped = new AtomicInteger();
        WrappingScheduledExecutorService service =
                new WrappingScheduledExecutorService(Executors.newSingleThreadScheduledExecutor()) {
            @Override
            public <T> Callable<T> wrapTask(Callable<T> callable) {
                // Counts every call. Two tasks are scheduled below, so the final count of 2
                // expects the Runnable to reach this Callable overload too.
                wrapped.incrementAndGet();
                return callable;
            }
        };
        assertEquals("task", service.schedule(() -> "task", 1, TimeUnit.MILLISECONDS).get());
        final StringBuilder ran = new StringBuilder();
        Runnable command = () -> ran.append("run");
        // get() blocks until the 1 ms delay has passed and the command has run, so the check below
        // sees its effect.
        service.schedule(command, 1, TimeUnit.MILLISECONDS).get();
        assertEquals("run", ran.toString());
        assertEquals(2, wrapped.get());
        // shutdown lets the scheduler's worker thread, which is not a daemon, end.
        service.shutdown();
    }
}
