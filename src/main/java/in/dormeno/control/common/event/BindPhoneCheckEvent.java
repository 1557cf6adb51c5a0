package in.dormeno.control.common.event;

/**
 * Empty marker that asks the main screen to check whether a phone is bound.
 */
public final class BindPhoneCheckEvent {
}
