package in.dormeno.control.helper.event;

/**
 * Empty marker that asks the draft list to load its drafts again.
 */
public final class RefreshEvent {
}
