package in.dormeno.control.helper.event;

/**
 * Empty marker posted on the event bus after a share has succeeded.
 */
public final class ShareSuccessEvent {
}
