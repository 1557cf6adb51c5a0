package in.dormeno.control.common.event;

/**
 * Empty marker posted on the event bus after a chapter review has been sent.
 */
public final class ChapterReviewEvent {
}
