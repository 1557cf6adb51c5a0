package in.dormeno.control.helper.event;

/**
 * Empty marker posted on the event bus after a VIP payment has finished.
 */
public final class VipPaySuccessEvent {
}
