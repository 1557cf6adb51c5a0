package in.dormeno.control.helper.event;

/**
 * Empty marker posted on the event bus after the account has been cleared on logout.
 */
public final class LogoutSuccessEvent {
}
