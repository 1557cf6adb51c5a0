/*
 * An ArrayList that refuses any non-null element whose hashCode matches one already added, and it
 * records the codes it has seen in keySet. addAll applies the same check one element at a time,
 * and clear resets both the list and the recorded codes.
 */
package in.dormeno.model.data;

import in.dormeno.control.helper.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class UniqueList<E> extends ArrayList<E> {
    private Set<Integer> keySet = new HashSet();

    @Override
    public boolean add(E e) {
        boolean result = true;
        // Nulls bypass the check and are never recorded, so several nulls may be stored.
        if (e == null) {
            return super.add(e);
        } else {
            int key = e.hashCode();
            // Two distinct elements with equal hash codes count as duplicates, so only the first
            // is kept.
            if (keySet.contains(key)) {
                Logger.warn("UniqueList", "duplicate hashCode:" + key + " e:" + e.toString());
                result = false;
            } else {
                keySet.add(key);
                result = super.add(e);
            }

            return result;
        }
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        if (c != null && c.size() != 0) {
            boolean changed = false;

            for (E e : c) {
                // The result is true if at least one element was accepted.
                changed |= this.add(e);
            }

            return changed;
        } else {
            return super.addAll(c);
        }
    }

    @Override
    public void clear() {
        keySet.clear();
        super.clear();
    }
}
