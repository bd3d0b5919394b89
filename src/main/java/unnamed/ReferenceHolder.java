/*
 * Owners create their phantom references on queue. register drains the queue so each collected
 * reference is cleared and its finalizeReferent runs.
 */
package unnamed;

import com.google.common.base.FinalizableReference;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

/**
 * Queue of QueuedPhantomReference (Guava's FinalizableReferenceQueue keeps its queue
 * package-private). Each register releases the references already collected.
 */
public class ReferenceHolder {

    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    public void register() {
        Reference<?> reference;
        while ((reference = queue.poll()) != null) {
            reference.clear();
            ((FinalizableReference) reference).finalizeReferent();
        }
    }
}
