package in.dormeno.control.helper.event;

/**
 * Empty marker posted on the event bus after the server has accepted a new username.
 */
public final class UsernameChangedEvent {
}
