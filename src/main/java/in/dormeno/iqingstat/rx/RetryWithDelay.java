/*
 * Used with retryWhen: each upstream error either becomes a 500 ms timer that triggers
 * resubscription or, once the retries are used up, is passed on as the final error.
 */
package in.dormeno.iqingstat.rx;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * RxJava 错误处理
 */
public final class RetryWithDelay implements Function<Flowable<Throwable>, 
        Flowable<?>> {
 
    final int maxRetries;
    final int retryDelayMillis;
    int retryCount;
 
    public RetryWithDelay() {
        this.maxRetries = 3;
        this.retryDelayMillis = 500;
    }
 
    @Override
    public Flowable<?> apply(final Flowable<Throwable> attempts) throws Exception {
        return attempts
                .flatMap(new Function<Throwable, Flowable<?>>() {
                    @Override
                    public Flowable<?> apply(final Throwable throwable) throws Exception {
                        // retryCount lives on the instance: errors one to three give timers, and
                        // the fourth (count 4 > 3) ends the stream with that error.
                        return ++retryCount <= maxRetries ? Flowable.timer(retryDelayMillis, TimeUnit.MILLISECONDS) : Flowable.error(throwable);
                    }
                });
    }
}
