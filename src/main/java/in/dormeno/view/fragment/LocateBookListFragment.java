/*
 * A book list whose pages are fetched by a host-supplied OnBookSelectListener rather than by the
 * fragment itself. onCreate reads the channel from the arguments and installs LocateCallback as
 * the base list's listener. The base class then asks LocateCallback for pages, and it passes each
 * request, together with the channel, on to listener2.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.callback.BookListHandler;

public class LocateBookListFragment extends BookListFragment {

    /**
     * The host must set this before setupViews runs, because setupViews starts the first page
     * load. While it is null, page requests are dropped and the handler is never called.
     */
    public OnBookSelectListener listener2;
    private int channel;

    /**
     * channel is the locate code the listener gets back with each page request.
     */
    public static LocateBookListFragment newInstance(int channel, String title) {
        LocateBookListFragment fragment = new LocateBookListFragment();
        Bundle args = new Bundle();
        args.putInt("channel", channel);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            channel = bundle.getInt("channel");
            listener = new LocateCallback();
        }
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        loadFirstPage();
    }

    public interface OnBookSelectListener {
        void onLocateBooks(int locate, int limit, int page, BookListHandler callback);
    }

    private final class LocateCallback extends NoOpBookListListener {

        @Override
        public final void loadBooks(int limit, int offset, BookListHandler handler) {
            if (listener2 != null) {
                listener2.onLocateBooks(channel, limit, offset, handler);
            }
        }
    }
}
