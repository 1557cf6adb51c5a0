/*
 * Creates a book rank list fragment from title, channel, period, type and gender arguments. For
 * each page it builds a GET URL on the configurable rank endpoint and passes the response to the
 * callback.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.model.prefs.ApiUrls;

public class DetailBookRankFragment extends BaseBookRankFragment
{
    public static DetailBookRankFragment newInstance(String title, int category, int period,
                                                     int type, int gender)
    {
        DetailBookRankFragment instance = new DetailBookRankFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("channel", category);
        args.putInt("period", period);
        args.putInt("type", type);
        args.putInt("category", gender);
        instance.setArguments(args);
        return instance;
    }

    @Override final void loadBooks(int pageSize, int pageIndex, int type, int sort, int period,
                                   int category, BookListHandler callback)
    {
        // The URL is read from the prefs under "new_rank", with the root URL plus the book rank
        // path as the default. The play rank fragment uses the same key, so a stored value
        // replaces both defaults.
        String rankUrl = ApiUrls.getPrefs().getString("new_rank",
                ApiUrls.getRootUrl() + "/statistic/book/book_rank/");

        // The sort argument is sent as period, and period is sent as type. The offset skips
        // earlier pages: pageSize 20 and pageIndex 3 give offset 40.
        String param ="?limit=" + pageSize + "&offset=" + (pageIndex - 1) * pageSize +
                "&period=" + sort + "&type=" + period + "&category=" + category;

        StringBuilder rankParam = new StringBuilder();
        rankParam.append(rankUrl).append(param);
        if (type != 0)
            rankParam.append("&channel=").append(type);

        // The cast throws ClassCastException unless the handler also implements
        // StringResponseListener.
        ApiHelper.getInstance().requestGet(tag, rankParam.toString(), (StringResponseListener) callback);
    }
}
