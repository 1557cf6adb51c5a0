/*
 * Pairs a name with a list of Media and orders groups by the size of that list.
 */
package in.dormeno.model.bean;

import java.util.List;

public final class MediaGroup implements Comparable {

    public String name;

    public List<Media> media;

    // Groups with more media sort first
    @Override
    public final int compareTo(Object o) {
        // Passing anything other than a MediaGroup throws ClassCastException here.
        MediaGroup that = (MediaGroup) o;
        // A null list counts as size zero, so a group without media is never dereferenced.
        int size1 = this.media == null ? 0 : this.media.size();
        int size2 = that.media == null ? 0 : that.media.size();
        // Both sizes are non-negative, so the subtraction cannot overflow. For example, 3 items
        // here and 5 in that gives 5 - 3 = 2, so this group sorts after that one.
        return size2 - size1;
    }
}
