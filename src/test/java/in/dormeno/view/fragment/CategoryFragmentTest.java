/*
 * Checks the category grid and one category's book list against a stub backend started per test.
 * The grid is built with no extras and settled, then a tile is located by its label text through
 * findText. Tapping the tile records an intent for the book list, which is built from that intent
 * and settled. The list must show a book of that category and omit a book of another.
 */
package in.dormeno.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.dormeno.AppStart;
import in.dormeno.app.R;
import in.dormeno.backendstub.BackendServer;
import in.dormeno.view.activity.CategoryActivity;
import in.dormeno.view.activity.CategoryBookListActivity;

/** J05: the category grid (CategoryActivity's CategoryFragment) and one category's book list. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        server.setQuiet(true);
        Application app = RuntimeEnvironment.getApplication();
        AppStart.pointAt(app, server.getBaseUrl());
        AppStart.installProviders(app);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void categoryTileOpensTheListOfThatCategorysBooks() {
        Application app = RuntimeEnvironment.getApplication();
        // as RecommendFragment's category_layout opens it: no extras
        CategoryActivity grid = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        AppStart.settle(grid);
        View root = grid.getWindow().getDecorView();
        String text = AppStart.visibleText(root);
        assertTrue(text, text.contains("Latest updates") && text.contains("Steampunk"));

        ((View) findText(root, "Steampunk").getParent()).findViewById(R.id.category_layout).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CategoryBookListActivity.class.getName(), next.getComponent().getClassName());
        CategoryBookListActivity list = Robolectric.buildActivity(CategoryBookListActivity.class, next).setup().get();
        AppStart.settle(list);

        text = AppStart.visibleText(list.getWindow().getDecorView());
        assertTrue(text, text.contains("Clockwork Orchard"));
        // The absent book shows that the list is filtered to Steampunk and does not list every
        // book.
        assertFalse(text, text.contains("The Lantern Keeper"));
    }

    /**
     * Searches depth first from view and returns the first TextView whose text equals the given
     * string exactly, or null when none does. contentEquals compares against the CharSequence from
     * getText, so styled text also matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
