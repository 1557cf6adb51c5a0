/*
 * Checks that PlayGridAdapter shows a play's cost price in the row's price label. One play with
 * cost price 30 is added, and a row of type 0 is created and bound to position 0. The label must
 * then be visible with the amount followed by the currency word.
 */
package in.dormeno.control.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.app.R;
import in.dormeno.model.bean.Play;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlayGridAdapterTest {

    @Test
    public void aPricedPlayShowsItsPrice() {
        Context context = RuntimeEnvironment.getApplication();
        // Picasso's provider must exist before the adapter is built and its rows are bound.
        Robolectric.setupContentProvider(PicassoProvider.class);
        PlayGridAdapter adapter = new PlayGridAdapter(context);
        Play play = new Play();
        play.setId(1);
        play.setTitle("Tide Bells");
        // A cost price of 30 must come out as the text "30 gold": the number with a word appended.
        play.setCostPrice(30);
        adapter.addPlays(Collections.singletonList(play));

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        TextView price = holder.itemView.findViewById(R.id.price_text);
        assertEquals(View.VISIBLE, price.getVisibility());
        assertEquals("30 gold", price.getText().toString());
    }
}
