/*
 * Binds two AutoSubscribe items to an AutoSubscribeAdapter and renders rows through getView with a
 * listener that records "bookId:subscribed" strings. It checks that binding and rebinding a
 * recycled row set the switch without reporting, while a later switch change reports its book.
 */
package in.dormeno.control.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.model.bean.AutoSubscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoSubscribeAdapterTest {

    /**
     * Builds an item with just the fields the row shows and the listener reports.
     */
    private static AutoSubscribe book(int id, String title, boolean auto) {
        AutoSubscribe item = new AutoSubscribe();
        item.setBookId(id);
        item.setTitle(title);
        item.setAutoSubscribe(auto);
        return item;
    }

    @Test
    public void rowShowsTheBookAndOnlyAUserToggleIsReported() {
        Context context = RuntimeEnvironment.getApplication();
        AutoSubscribeAdapter adapter = new AutoSubscribeAdapter(context);
        adapter.setItems(new ArrayList<>(Arrays.asList(book(11, "Night Rain", true), book(12, "Old Road", false))));
        final List<String> reported = new ArrayList<>();
        adapter.listener = new AutoSubscribeAdapter.OnSubscribeChangeListener() {
            @Override
            public void onSubscribeChanged(int bookId, boolean subscribed) {
                reported.add(bookId + ":" + subscribed);
            }
        };
        FrameLayout parent = new FrameLayout(context);

        // A null convertView makes the adapter create a row, whose tag is the ViewHolder read
        // below.
        View row = adapter.getView(0, null, parent);
        AutoSubscribeAdapter.ViewHolder holder = (AutoSubscribeAdapter.ViewHolder) row.getTag();
        assertEquals("Night Rain", holder.title.getText().toString());
        assertTrue(holder.subscribeSwitch.isChecked());

        // Recycling the row for the second book shows it and reports nothing for either book.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("Old Road", holder.title.getText().toString());
        assertFalse(holder.subscribeSwitch.isChecked());
        assertTrue(reported.isEmpty());

        // The switch now belongs to book 12 and was unchecked, so this one change reports 12:true.
        holder.subscribeSwitch.setChecked(true);
        assertEquals(Arrays.asList("12:true"), reported);
    }
}
