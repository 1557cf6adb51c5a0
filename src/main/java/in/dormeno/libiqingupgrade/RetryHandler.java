/*
 * Supplies the retry policy for RxJava 2 retryWhen. Each upstream error is turned into a
 * one-second timer, which makes retryWhen resubscribe, up to three times. After that the error is
 * passed on. The count lives in the instance and is never reset, so each request needs its own
 * RetryHandler, as ApkDownloader does.
 */
package in.dormeno.libiqingupgrade;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public final class RetryHandler implements Function<Flowable<Throwable>, Flowable<?>> {
    final int maxRetries = 3;
    final int retryDelay = 1000;

    /**
     * Counts errors across the handler's whole life, not per subscription.
     */
    int retryCount;

    @Override
    public final Flowable<?> apply(Flowable<Throwable> observable) throws Exception {
        return observable
                .flatMap(new Function<Throwable, Flowable<?>>() {
                    @Override
                    public final Flowable<?> apply(Throwable throwable) throws Exception {
                        // The pre-increment counts this error before comparing. With maxRetries 3,
                        // errors one to three each wait 1000 ms before a retry, about three
                        // seconds in total, and the fourth error ends the stream.
                        if (++retryCount <= maxRetries) {
                            // When this Observable calls onNext, the original
                            // Observable will be retried (i.e. re-subscribed).
                            return Flowable.timer(retryDelay,
                                    TimeUnit.MILLISECONDS);
                        }

                        // Max retries hit. Just pass the error along.
                        return Flowable.error(throwable);
                    }
                });
    }
}
