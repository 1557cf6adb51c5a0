/*
 * Checks the works list when a filter matches nothing: "Nothing found" takes the list's place
 * while the filter bar's labels stay on screen, so the filter can still be loosened. A BackendRule
 * supplies the stub server. The pick helper opens one filter from the bar, taps the shown tag with
 * the given text and settles, so each call changes one filter and reloads the list. Two screen
 * types are covered: type 1 filtered into emptiness and back, and type 4 with its plays removed
 * from the store.
 */
package in.dormeno.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.AppStart;
import in.dormeno.BackendRule;
import in.dormeno.app.R;

/** J05: a works list shows "Nothing found" in its list's place, so its filter bar stays to loosen the filter. */
@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {

    /**
     * The rule owns the stub server; the test reaches it through backend.server to empty the
     * plays.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void nothingFoundLeavesTheFilterBarToLoosenTheFilter() {
        // as RecommendFragment's Supreme button opens it
        WorkActivity works = Robolectric.buildActivity(WorkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class).putExtra("type", 1)).setup().get();
        AppStart.settle(works);
        View screen = works.findViewById(android.R.id.content);
        pick(works, R.id.category_layout, "Steampunk");
        pick(works, R.id.status_layout, "Finished");
        String shown = AppStart.visibleText(screen);
        // Steampunk together with Finished yields no works, yet the Status and Category labels
        // must still be in the screen's text.
        assertTrue(shown, shown.contains("Nothing found") && shown.contains("  Status\n") && shown.contains("  Category\n"));
        // Setting Status back to All leaves only the Steampunk category, which must list Clockwork
        // Orchard and drop the empty notice.
        pick(works, R.id.status_layout, "All");
        shown = AppStart.visibleText(screen);
        assertTrue(shown, shown.contains("Clockwork Orchard") && !shown.contains("Nothing found"));

        // the plays list (Activity button) with no plays served keeps its Order
        backend.server.getStore().plays.clear();
        WorkActivity plays = Robolectric.buildActivity(WorkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class).putExtra("type", 4)).setup().get();
        AppStart.settle(plays);
        shown = AppStart.visibleText(plays.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("Nothing found") && shown.contains("  Order\n"));
    }

    /** Opens a filter from the bar and taps its shown item with the given text. */
    private static void pick(WorkActivity works, int filter, String item) {
        works.findViewById(filter).performClick();
        // Idling the main looper lets the opened filter show its tags before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Only shown filter_tag views are searched, and the loop stops at the first exact text
        // match; if none matches, nothing is tapped and the filter stays as it was.
        for (View tag : AppStart.shownViews(works.findViewById(android.R.id.content), R.id.filter_tag)) {
            if (item.equals(((TextView) tag).getText().toString())) {
                tag.performClick();
                break;
            }
        }
        AppStart.settle(works);
    }
}
