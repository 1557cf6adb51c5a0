/*
 * Shows the latest-updated books in the paged grid. setupViews installs a loader that requests the
 * latest-books API with channel 0, and turns on autoLoad before the base setup runs, so the first
 * page loads immediately.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;

public class BookLatestUpdateFragment extends BookGridFragment {
    public static BookLatestUpdateFragment newInstance(String title) {
        BookLatestUpdateFragment fragment = new BookLatestUpdateFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected final void setupViews(final Bundle savedInstanceState) {
        this.loader = new LatestUpdateLoader();
        this.autoLoad = true;
        super.setupViews(savedInstanceState);
    }

    private final class LatestUpdateLoader extends BookGridFragment.NoOpPageLoader {
        @Override
        public final void load(int pageSize, int page, BookListHandler callback) {
            ApiHelper.getInstance().fetchLatestBooks(tag, pageSize, page, 0, callback);
        }
    }
}
