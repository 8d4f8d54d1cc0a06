/*
 * Process-wide event bus: post pushes any object into one shared subject, and register subscribes
 * a consumer to objects of one exact class on a chosen scheduler, by default the main thread.
 */
package be.jalrato.myboardbuddy.app.core.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    private static final RxBus ourInstance = new RxBus();
    /**
     * Serialized so post may be called from several threads at once; a PublishSubject delivers
     * only events posted after a subscriber registers.
     */
    private final Subject<Object> mBusSubject = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    public static RxBus getInstance() {
        return ourInstance;
    }

    public <T> Disposable register(Class<T> clz, Consumer<T> consumer) {
        return register(clz, consumer, AndroidSchedulers.mainThread());
    }

    public <T> Disposable register(Class<T> clz, Consumer<T> consumer, Scheduler scheduler) {
        // Matching uses class equality, so subclasses of clz are not delivered; if the consumer
        // throws, the error is printed and that subscription ends.
        return mBusSubject.filter(e -> e.getClass().equals(clz)).map(e -> (T) e).observeOn(scheduler).subscribe(consumer, e -> e.printStackTrace());
    }

    public void post(Object object) {
        mBusSubject.onNext(object);
    }

}
