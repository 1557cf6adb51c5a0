/*
 * Supplies one page of a new-book ranking for BaseBookRankFragment, which drives the paging and
 * display. newInstance stores a title and a channel in the arguments.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;

public class DayHotNewBookFragment extends BaseBookRankFragment {

    public static DayHotNewBookFragment newInstance(String title, int channel) {
        DayHotNewBookFragment fragment = new DayHotNewBookFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    final void loadBooks(int pageSize, int pageNo, int channel, int sort, int orderType, int classType,
                         BookListHandler callback) {
        // Only pageSize, pageNo and channel are forwarded, with 0 in the fourth position; sort,
        // orderType and classType are ignored.
        ApiHelper.getInstance().fetchNewBookRank(tag, pageSize, pageNo, 0, channel, callback);
    }
}
