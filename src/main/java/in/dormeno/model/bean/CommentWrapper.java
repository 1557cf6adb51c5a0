/*
 * Plain holder joining a Comment with a text and a count.
 */
package in.dormeno.model.bean;

public final class CommentWrapper {

    public Comment comment;

    public String text;

    public int count;

}
