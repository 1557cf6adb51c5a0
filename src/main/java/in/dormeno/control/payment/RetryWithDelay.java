/*
 * Resubscribes a failed Flowable after a fixed pause, a limited number of times, for use as the
 * argument to retryWhen.
 */
package in.dormeno.control.payment;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 延迟重试
 */
public final class RetryWithDelay implements Function<Flowable<? extends Throwable>,
        Flowable<?>> {
    final int maxRetries;
    final int retryDelayMillis;
    /**
     * Counts failures over the whole life of this instance and is never reset, so one instance
     * allows three retries in total.
     */
    int attemptCount;

    public RetryWithDelay() {
        this.maxRetries = 3;
        this.retryDelayMillis = 3000;
    }

    @Override
    public final Flowable<?> apply(final Flowable<? extends Throwable> attempts) throws Exception {
        return attempts
                .flatMap(new Function<Throwable, Flowable<?>>() {
                    @Override
                    public final Flowable<?> apply(final Throwable throwable) throws Exception {
                        // Example: errors one to three each start a 3000 ms timer, and the timer's
                        // tick resubscribes the source. The fourth error is passed on and ends the
                        // stream.
                        if (++attemptCount <= maxRetries) {
                            return Flowable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                        } else {
                            return Flowable.error(throwable);
                        }
                    }
                });
    }
}
