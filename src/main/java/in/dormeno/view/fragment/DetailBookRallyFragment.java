/*
 * Creates a book rally list fragment and chooses the request for each page by rally id: id 1
 * fetches the day rank, and any other id fetches the new-book rally.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;

public class DetailBookRallyFragment extends BaseBookRallyFragment
{
    /**
     * The category goes under the "channel" key and a fixed 1 under "category". The category is
     * also passed to setPeriod with rally id 1, so a new instance starts on the day-rank branch.
     */
    public static DetailBookRallyFragment newInstance(int category)
    {
        DetailBookRallyFragment instance = new DetailBookRallyFragment();
        Bundle args = new Bundle();
        args.putInt("channel", category);
        args.putInt("category", 1);
        instance.setArguments(args);
        instance.setPeriod(category);
        instance.setRallyId(1);
        return instance;
    }

    @Override final void loadPage(int page, int amount, int period, int rallyId,
                                  BookListHandler callback)
    {
        if (rallyId == 1)
            ApiHelper.getInstance().fetchDayRank(tag, page, amount, period, callback);
        else
            ApiHelper.getInstance().fetchNewBookRally(tag, page, amount, period, callback);
    }
}
