/*
 * Checks that BookListAdapter resets a row's labels when one holder is reused for a different
 * book. The holder is bound first to a book that needs payment with a zero discount, then to a
 * free book with a word count of 1200. After the second bind, the limit and discount labels must
 * be gone and the word count shown.
 */
package in.dormeno.control.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.app.R;
import in.dormeno.model.bean.Book;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BookListAdapterTest {

    @Test
    public void aFreeBookInARecycledRowShowsItsWordCountAndNoPriceLabel() {
        Context context = RuntimeEnvironment.getApplication();
        // Picasso's provider is set up before the adapter is built, so it is live when rows are
        // created and bound.
        Robolectric.setupContentProvider(PicassoProvider.class);
        BookListAdapter adapter = new BookListAdapter(context);
        Book limitedFree = new Book();
        limitedFree.setId(1);
        limitedFree.setNeedPay(true);
        limitedFree.setDiscount(0);
        Book free = new Book();
        free.setId(2);
        free.setCount(1200);
        adapter.addBooks(Arrays.asList(limitedFree, free));

        // Type 0 is an ordinary book row. The same holder serves both binds, the way RecyclerView
        // reuses a row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        // Binding position 1 over the state that position 0 left is the case under test. A label
        // shown for the first book would stay visible if a bind only set visibility on the branch
        // that shows it.
        adapter.onBindViewHolder(holder, 1);
        View row = holder.itemView;
        assertEquals(View.GONE, row.findViewById(R.id.free_limit_text).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.discount_text).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.word_count_text).getVisibility());
    }
}
