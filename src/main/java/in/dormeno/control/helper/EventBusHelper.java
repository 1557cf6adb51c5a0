/*
 * Wraps one shared Otto Bus so events can be posted from any thread. post delivers directly on the
 * main thread; from any other thread it hands the event to a Handler on the main looper, which
 * posts it there. register and unregister pass straight to the bus, but they log and swallow any
 * exception it throws.
 */
package in.dormeno.control.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 全局事件总线
 *
 */
public final class EventBusHelper {

    private static EventBusHelper instance;

    /**
     * 事件总线
     */
    com.squareup.otto.Bus bus;
    private Handler handler;

    public static synchronized EventBusHelper getInstance() {
        if (EventBusHelper.instance == null) {
            EventBusHelper.instance = new EventBusHelper();
        }
        return EventBusHelper.instance;
    }

    public EventBusHelper() {
        bus = new com.squareup.otto.Bus();
        // The handler is bound to the main looper explicitly, so it delivers on the main thread
        // even when this object is built on another thread.
        handler = new MainThreadHandler(Looper.getMainLooper());
    }

    private final class MainThreadHandler extends Handler {

        public MainThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 1 must match the code set in post; messages with any other code are
                // ignored.
                case 1: {
                    bus.post(msg.obj);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送消息
     *
     * @param event
     */
    public void post(Object event) {
        // Otto's default Bus requires the main thread, so posts from other threads are queued as a
        // message instead of going to the bus directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = event;
            handler.sendMessage(msg);
        } else {
            bus.post(event);
        }
    }

    /**
     * 注册
     *
     * @param listener
     */
    public void register(Object listener) {
        try {
            bus.register(listener);
        } catch (Exception e) {
            Logger.warn("EventHelper", "register fail");
        }

    }

    /**
     * 注销
     *
     * @param listener
     */
    public void unregister(Object listener) {
        try {
            bus.unregister(listener);
        } catch (Exception e) {
            Logger.warn("EventHelper", "unregister fail");
        }
    }
}
