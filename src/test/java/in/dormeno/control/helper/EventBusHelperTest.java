/*
 * Registers an Otto subscriber on the shared EventBusHelper and posts a LoginSuccessEvent, first
 * from the test thread and then from a worker thread. It counts what the subscriber receives. The
 * first post is delivered before post returns. After the worker is joined, the test idles the main
 * looper before counting again, since delivery of that post may be queued there.
 */
package in.dormeno.control.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import in.dormeno.control.helper.event.LoginSuccessEvent;

/**
 * The login event as LoginActivity posts it reaches a subscriber that waits for it, whether it is
 * posted on the main thread or from a worker thread.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusHelperTest {

    public static final class LoginSubscriber {
        final List<LoginSuccessEvent> heard = new ArrayList<>();

        @Subscribe
        public void onLoginSuccess(LoginSuccessEvent event) {
            heard.add(event);
        }
    }

    @Test
    public void loginSuccessReachesTheSubscriberFromEitherThread() throws Exception {
        final EventBusHelper bus = EventBusHelper.getInstance();
        LoginSubscriber subscriber = new LoginSubscriber();
        // The bus is a process-wide singleton, so the finally block unregisters the subscriber to
        // keep it from hearing posts made elsewhere.
        bus.register(subscriber);
        try {
            LoginSuccessEvent onMain = new LoginSuccessEvent();
            bus.post(onMain);
            assertEquals(1, subscriber.heard.size());
            // The subscriber gets the very event object that was posted, not a copy.
            assertSame(onMain, subscriber.heard.get(0));

            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    bus.post(new LoginSuccessEvent());
                }
            });
            worker.start();
            // Joining first makes sure the post has been made before the looper is drained.
            worker.join();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, subscriber.heard.size());
        } finally {
            bus.unregister(subscriber);
        }
    }
}
