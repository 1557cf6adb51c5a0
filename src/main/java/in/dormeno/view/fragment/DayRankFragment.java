/*
 * Builds the GET URL for one page of the day ranking, which BaseBookRankFragment pages and
 * displays. newInstance stores a title and a channel in the arguments; sort, orderType and
 * classType are not used here.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.model.prefs.ApiUrls;

public class DayRankFragment extends BaseBookRankFragment {

    public static DayRankFragment newInstance(String title, int channel) {
        DayRankFragment fragment = new DayRankFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("channel", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    final void loadBooks(int pageSize, int pageNo, int channel, int sort, int orderType, int classType,
                         BookListHandler callback) {
        StringBuilder builder = new StringBuilder();
        // The base URL comes from the preference key "day_rank", falling back to the root URL plus
        // "/day_rank/". pageNo is 1-based: pageSize 10 with pageNo 2 gives "?limit=10&offset=10".
        builder.append(ApiUrls.getPrefs().getString("day_rank", ApiUrls.getRootUrl() + "/day_rank/") + "?limit="
                + pageSize + "&offset=" + (pageNo - 1) * pageSize);
        // A channel of 0 adds no channel parameter at all, so for example channel 5 appends
        // "&channel=5" while channel 0 leaves the URL unfiltered.
        if (channel != 0) {
            builder.append("&channel=" + channel);
        }
        ApiHelper.getInstance().requestGet(tag, builder.toString(), callback);
    }
}
