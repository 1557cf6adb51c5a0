/*
 * Mutable holder of two integers and a name, accessed through public fields.
 */
package in.dormeno.model.bean;

public final class IntPairInfo {

    public int first;

    public int second;

    public String name;
}
