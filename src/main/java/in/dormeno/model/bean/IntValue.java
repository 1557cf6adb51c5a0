/*
 * Mutable box around one int, set at construction and writable afterwards.
 */
package in.dormeno.model.bean;

public final class IntValue {

    public int value;

    public IntValue(int value) {
        this.value = value;
    }

}
