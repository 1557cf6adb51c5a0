/*
 * Creates a works list fragment that stores order and works strings. Each page is fetched by GET
 * from the book works URL with limit, offset, order, works and, when type is non-zero, a channel
 * parameter.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.model.prefs.ApiUrls;

public class DetailBookWorksFragment extends BookWorksFragment
{
    public static DetailBookWorksFragment newInstance(String order, String works)
    {
        DetailBookWorksFragment instance = new DetailBookWorksFragment();
        Bundle args = new Bundle();
        args.putInt("channel", 0);
        args.putString("order", order);
        args.putString("works", works);

        instance.setArguments(args);
        return instance;
    }

    @Override final void loadWorks(int pageSize, int pageIndex, int type, String sort, String works,
                                   BookListHandler callback)
    {
        StringBuilder rankParam = new StringBuilder();
        // Order and works are appended without encoding, so they must already be URL-safe.
        // PageIndex 1 gives offset 0, and pageIndex 2 with pageSize 15 gives offset 15.
        rankParam.append(ApiUrls.getBookWorksUrl())
                .append("?")
                .append("limit=").append(pageSize)
                .append("&offset=").append((pageIndex - 1) * pageSize)
                .append("&order=").append(sort)
                .append("&works=").append(works);
        // A type of 0 leaves out the channel parameter entirely.
        if (type != 0)
            rankParam.append("&channel=").append(type);

        ApiHelper.getInstance().requestGet(tag, rankParam.toString(), (StringResponseListener) callback);
    }
}
