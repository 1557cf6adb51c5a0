/*
 * Loads the gold book rank with a GET request to the URL in prefs under "gold_rank", or the
 * default statistic path. The page offset becomes a row offset, period is always sent as 1
 * whatever period argument arrives, and channel 0 omits the channel filter.
 */
package in.dormeno.view.fragment;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.model.prefs.ApiUrls;

public class WeeklyGoldRankFragment extends BaseBookRankFragment {

    @Override
    final void loadBooks(int limit, int offset, int channel, int order1, int order2, int period, BookListHandler callback) {
        String url = ApiUrls.getPrefs().getString("gold_rank", ApiUrls.getRootUrl() + "/statistic/book/gold_book_rank/");
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("?").append("limit=").append(limit);
        // offset is a 1-based page number: page 1 gives 0, and page 2 with limit 10 gives 10.
        builder.append("&").append("offset=").append((offset - 1) * limit);
        builder.append("&").append("period=").append(1);
        if (channel != 0) {
            builder.append("&").append("channel=").append(channel);
        }
        ApiHelper.getInstance().requestGet(tag, builder.toString(), (StringResponseListener) callback);
    }

}
