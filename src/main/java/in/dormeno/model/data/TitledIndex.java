/*
 * Plain holder pairing a title and a value with an integer index.
 */
package in.dormeno.model.data;

public final class TitledIndex {
    public String title;
    public int index;
    public String value;

    public TitledIndex() {
    }

    public TitledIndex(String title, int index, String value) {
        this.title = title;
        this.index = index;
        this.value = value;
    }
}
