package in.dormeno.model.bean;

/**
 * A bullet comment.
 */
public class Danmaku {
}
