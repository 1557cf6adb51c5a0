/*
 * Paged grid of the latest plays: it gives PlayGridFragment a loader that calls
 * ApiHelper.fetchPlayLatest with the fragment's tag. setupViews sets loader and loaded before the
 * base setupViews runs, and that order is what makes the base load page one on its own.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.callback.PlayListHandler;
import in.dormeno.control.api.ApiHelper;

public class PlayLatestUpdateFragment extends PlayGridFragment {

    public static PlayLatestUpdateFragment newInstance(String title) {
        PlayLatestUpdateFragment fragment = new PlayLatestUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        loader = new LatestUpdateLoader();
        loaded = true;
        super.setupViews(savedInstanceState);
    }

    private final class LatestUpdateLoader extends PlayGridNoOpPageLoader {
        @Override
        public final void load(int pageSize, int page, PlayListHandler server) {
            ApiHelper.getInstance().fetchPlayLatest(tag, pageSize, page, server);
        }
    }
}
