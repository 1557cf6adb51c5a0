package in.dormeno.control.helper.event;

/**
 * Empty marker posted on the event bus once a login has finished: the account and its profile
 * are stored. The bus delivers by exact class, so every login subscriber takes this class.
 */
public final class LoginSuccessEvent {
}
