package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.callback.BookListHandler;

public class LocateBookListFragment extends BookListFragment {

    private OnBookSelectListener listener2;
    private int channel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to 0 when the arguments carry no "channel".
            channel = bundle.getInt("channel");
            // Only with arguments is the base listener replaced. Without them, the listener set up
            // by BookListFragment stays.
            listener = new LocateCallback();
        }
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Starts loading as soon as the views exist, with no wait for a user action.
        loadFirstPage();
    }

    public interface OnBookSelectListener {
    }

    private final class LocateCallback extends NoOpBookListListener {

        @Override
        public final void loadBooks(int limit, int offset, BookListHandler handler) {
            // The select listener declares no callback, so nothing is forwarded.
            if (listener2 != null) {
                OnBookSelectListener selectListener = listener2;
                int selectedChannel = channel;
            }
        }
    }
}
