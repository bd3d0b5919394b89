/*
 * Reduces a stream to one result: onNext passes each value to complete, and onComplete, if nothing
 * is done yet, clears state and completes with defaultValue, or with NoSuchElementException when
 * hasDefault is false.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class DefaultValueSingle<T> extends ObservableStageObserver<T> {

   public final T defaultValue;
   public final boolean hasDefault;

   public DefaultValueSingle(boolean hasDefault, T defaultValue) {
      this.hasDefault = hasDefault;
      this.defaultValue = defaultValue;
   }

   @Override
   public void onNext(T value) {
      complete(value);
   }

   @Override
   public void onComplete() {
      if (!isDone()) {
         clear();
         if (hasDefault) {
            complete(defaultValue);
         } else {
            completeExceptionally(new NoSuchElementException());
         }
      }
   }
}
