/*
 * Checks how PlayCombatAdapter lays out a header, the plays, ad slots and a load-more row. setUp
 * gives a fresh adapter a header, a load-more view and three play entries, one of them null,
 * before every test. The first test reads back the view type at each position. The second asks
 * onCreateViewHolder for each type and binds one play row. Positions count the header, so play
 * entry i sits at adapter position i + 1.
 */
package in.dormeno.control.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.model.bean.Play;
import in.dormeno.model.bean.User;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlayCombatAdapterTest {
    private Context context;
    private PlayCombatAdapter adapter;
    private UltimateRecyclerView.CustomRelativeWrapper header;
    private View loadMore;

    /**
     * Builds a play whose author list holds one user with the given username.
     */
    private static Play play(int id, String title, String author) {
        Play play = new Play();
        play.setId(id);
        play.setTitle(title);
        User user = new User();
        user.setUsername(author);
        play.setAuthor(Collections.singletonList(user));
        return play;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A device creates the manifest's providers at process start; Robolectric only on a query.
        Robolectric.setupContentProvider(PicassoProvider.class);
        adapter = new PlayCombatAdapter(context);
        header = new UltimateRecyclerView.CustomRelativeWrapper(context);
        loadMore = new View(context);
        // Both extra rows are set before the plays are added, so the counts and types below
        // include them.
        adapter.setCustomHeaderView(header);
        adapter.setCustomLoadMoreView(loadMore);
        // A null among the plays is where the ad goes.
        adapter.addPlays(Arrays.asList(play(1, "First", "Ann"), null, play(2, "Second", "Bob")));
    }

    @Test
    public void headerPlaysAdSlotAndLoadMoreGetTheirViewTypes() {
        // Three play entries plus the header and the load-more row give 5. The null entry takes a
        // row of its own.
        assertEquals(5, adapter.getItemCount());
        int[] types = new int[5];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        // header, play, ad, play, load-more
        assertArrayEquals(new int[]{1, 0, 4, 0, 2}, types);
    }

    @Test
    public void eachRowTypeGetsItsViewAndAPlayRowShowsItsPlay() {
        FrameLayout parent = new FrameLayout(context);
        // For the header and load-more types, the adapter returns the very views given to the
        // setters rather than inflating new ones.
        assertSame(header, adapter.onCreateViewHolder(parent, 1).itemView);
        assertSame(loadMore, adapter.onCreateViewHolder(parent, 2).itemView);
        // Type 4 yields the adapter's own AdHolder class.
        assertTrue(adapter.onCreateViewHolder(parent, 4) instanceof PlayCombatAdapter.AdHolder);

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Position 3 is the second play, "Second" by Bob, because position 0 is the header and
        // position 2 is the ad slot.
        adapter.onBindViewHolder(holder, 3);
        PlayCombatAdapter.ViewHolder row = (PlayCombatAdapter.ViewHolder) holder;
        assertEquals("Second", row.title.getText().toString());
        // The author line is a fixed prefix followed by the username of the play's single author.
        assertEquals("Author: Bob", row.author.getText().toString());
    }
}
