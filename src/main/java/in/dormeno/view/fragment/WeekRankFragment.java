/*
 * Loads the weekly book rank with a GET request built from a URL kept in prefs. The page offset is
 * turned into a row offset and channel is an optional filter. newInstance stores title and channel
 * in the arguments.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.model.prefs.ApiUrls;

public class WeekRankFragment extends BaseBookRankFragment {
    public static WeekRankFragment newInstance(String title, int channel) {
        WeekRankFragment fragment = new WeekRankFragment();

        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putInt("channel", channel);
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    final void loadBooks(int limit, int offset, int channel, int order1, int order2, int period, BookListHandler callback) {
        // The prefs entry "week_rank" overrides the default URL, which is the book URL plus
        // /week_rank/.
        String url = ApiUrls.getPrefs().getString("week_rank", ApiUrls.getBookUrl() + "/week_rank/");

        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("?").append("limit=").append(limit);
        // offset is treated as a 1-based page number; for example, offset 3 with limit 20 sends
        // offset=40.
        builder.append("&").append("offset=").append((offset - 1) * limit);
        // Channel 0 leaves out the channel parameter, so the request is not filtered by channel.
        if (channel != 0) {
            builder.append("&").append("channel=").append(channel);
        }
        // The cast requires the callback to also be a StringResponseListener; otherwise it throws
        // ClassCastException.
        ApiHelper.getInstance().requestGet(tag, builder.toString(), (StringResponseListener) callback);
    }
}
