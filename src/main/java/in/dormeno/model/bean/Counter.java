/*
 * Mutable counter that starts at zero and also stores an initial value and a max.
 */
package in.dormeno.model.bean;

public final class Counter {

    public int count;

    public int max;

    public int initial;

    public Counter(int initial, int max) {
        this.max = max;
        this.initial = initial;
    }

    /**
     * Adds one without comparing against max.
     */
    public final void increment() {
        count++;
    }

}
