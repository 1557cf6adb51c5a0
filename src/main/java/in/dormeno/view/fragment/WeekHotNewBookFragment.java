/*
 * Loads the new-book rank through fetchNewBookRank, passing limit, offset, channel and a fixed 1,
 * and ignoring order1, order2 and period. newInstance stores title and channel in the fragment's
 * arguments.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;

/**
 * 热门新书
 */
public class WeekHotNewBookFragment extends BaseBookRankFragment {
    public static WeekHotNewBookFragment newInstance(String title, int channel) {
        WeekHotNewBookFragment fragment = new WeekHotNewBookFragment();

        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putInt("channel", channel);
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    final void loadBooks(int limit, int offset, int channel, int order1, int order2, int period, BookListHandler callback) {
        ApiHelper.getInstance().fetchNewBookRank(tag, limit, offset, 1, channel, callback);
    }
}
