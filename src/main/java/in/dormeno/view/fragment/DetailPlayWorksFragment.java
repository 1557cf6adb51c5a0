package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.PlayListHandler;

public class DetailPlayWorksFragment extends PlayWorksFragment
{
    /**
     * Play works lists always use channel 100.
     */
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

    /**
     * Page index comes before page size here, the reverse of the book works loader, and both are
     * passed on in that order.
     */
    @Override protected final void loadWorks(int pageIndex, int pageSize, int channel, String sort,
                                             String period, PlayListHandler callback)
    {
        ApiHelper.getInstance().fetchWorksList(tag, pageIndex, pageSize, channel, sort, period, callback);
    }
}
