/*
 * Mutable holder of two integers and a name, set and read directly.
 */
package in.dormeno.model.bean;

public final class StatPair {

    public int first;

    public int second;

    public String name;
}
