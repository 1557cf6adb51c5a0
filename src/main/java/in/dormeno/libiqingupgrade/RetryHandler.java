package in.dormeno.libiqingupgrade;

import io.reactivex.e_2;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public final class RetryHandler implements Function<e_2<Throwable>, e_2<?>> {
    final int maxRetries = 3;
    final int retryDelay = 1000;

    int retryCount;

    @Override
    public final e_2<?> apply(e_2<Throwable> observable) throws Exception {
        return observable
                .a(new Function<Throwable, e_2<?>>() {
                    @Override
                    public final e_2<?> apply(Throwable throwable) throws Exception {
                        if (++retryCount <= maxRetries) {
                            // When this Observable calls onNext, the original
                            // Observable will be retried (i.e. re-subscribed).
                            return e_2.a(retryDelay,
                                    TimeUnit.MILLISECONDS);
                        }

                        // Max retries hit. Just pass the error along.
                        return e_2.a(throwable);
                    }
                });
    }
}
