/*
 * Carries image urls as an event; the list reference is final, but the list is stored as passed,
 * not copied.
 */
package in.dormeno.module.event;

import java.util.List;

/**
 * Posted when an illustration list is opened: the image urls to show, in order.
 */
public final class IllustrationEvent {
    public final List<String> urls;

    public IllustrationEvent(List<String> urls) {
        this.urls = urls;
    }
}
