/*
 * Creates a works list fragment for plays with channel 100 and the given order and works
 * arguments, and hands each page request to fetchWorksList.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PlayListHandler;

public class DetailPlayWorksFragment extends PlayWorksFragment
{
    public static DetailPlayWorksFragment newInstance(String order, String works)
    {
        DetailPlayWorksFragment instance = new DetailPlayWorksFragment();
        Bundle args = new Bundle();
        args.putInt("channel", 100);
        args.putString("order", order);
        args.putString("works", works);
        instance.setArguments(args);
        return instance;
    }

    @Override protected final void loadPlays(int pageSize, int pageIndex, int channel, String sort,
                                             String period, PlayListHandler callback)
    {
        // No URL is built here; paging, channel, sort and period all pass through unchanged.
        ApiHelper.getInstance().fetchWorksList(tag, pageSize, pageIndex, channel, sort, period, callback);
    }
}
