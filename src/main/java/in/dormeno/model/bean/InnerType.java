/*
 * Holds a Type value with a number and text in public mutable fields; type starts as null, not
 * NONE, until it is assigned.
 */
package in.dormeno.model.bean;

public final class InnerType {

    public int number;

    public String text;

    /**
     * 内链类型
     */
    public enum Type {
        BOOK,
        PLAY,
        ACTOPIC,
        SUBJECT,
        FORUM,
        USER,
        READ,
        THREAD,
        FAVOURITE,
        NONE
    }

    public Type type;
}
