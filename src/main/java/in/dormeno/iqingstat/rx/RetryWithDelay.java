package in.dormeno.iqingstat.rx;

import io.reactivex.e_2;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * RxJava 错误处理
 */
public final class RetryWithDelay implements Function<e_2<Throwable>, 
        e_2<?>> {
 
    final int maxRetries;
    final int retryDelayMillis;
    int retryCount;
 
    public RetryWithDelay() {
        this.maxRetries = 3;
        this.retryDelayMillis = 500;
    }
 
    /**
     * Each error from attempts is mapped to a retry signal or, once the retries are used up,
     * passed on as the same throwable.
     */
    @Override
    public e_2<?> apply(final e_2<Throwable> attempts) throws Exception {
        return attempts
                .a(new Function<Throwable, e_2<?>>() {
                    @Override
                    public e_2<?> apply(final Throwable throwable) throws Exception {
                        // retryCount is never reset, so the limit of 3 retries spans the whole
                        // life of this instance. Errors 1 to 3 wait 500 ms; the fourth fails.
                        return ++retryCount <= maxRetries ? e_2.a(retryDelayMillis, TimeUnit.MILLISECONDS) : e_2.a(throwable);
                    }
                });
    }
}
