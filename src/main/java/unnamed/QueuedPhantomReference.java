/*
 * Phantom reference that is placed on the holder's queue once its referent is collected, and calls
 * the holder's register on each construction; subclasses provide finalizeReferent.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.FinalizableReference;

import java.lang.ref.PhantomReference;

/**
 * 幽灵引用实现，注册到引用持有者的队列中，用于跟踪对象的回收
 */
@GwtIncompatible
public abstract class QueuedPhantomReference<T> extends PhantomReference<T> implements FinalizableReference {

    public QueuedPhantomReference(T referent, ReferenceHolder holder) {
        //在这里注册回收队列
        super(referent, holder.queue);
        //每次创建幽灵引用，就立刻注册到引用持有者
        holder.register();
    }
}
