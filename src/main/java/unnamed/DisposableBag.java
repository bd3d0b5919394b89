package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** Holds subscriptions so that a screen can dispose them all at once. */
public class DisposableBag {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public boolean add(Disposable disposable) {
        return disposables.add(disposable);
    }

    public void clear() {
        disposables.clear();
    }
}
