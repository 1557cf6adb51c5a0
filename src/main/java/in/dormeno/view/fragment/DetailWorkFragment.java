/*
 * Creates a fragment for one assembly or subject, stored as a serialized Assembly. Its works are
 * fetched page by page with a GET on the matching base URL plus the assembly id.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;

import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.AssemblyWorkListHandler;
import in.dormeno.control.api.callback.StringResponseListener;
import in.dormeno.model.bean.Assembly;
import in.dormeno.model.prefs.ApiUrls;

public class DetailWorkFragment extends BaseWorkFragment
{
    public static DetailWorkFragment newInstance(boolean isSubject, String title, Assembly assembly,
                                          String order)
    {
        DetailWorkFragment instance = new DetailWorkFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("order", order);
        args.putSerializable("assembly", assembly);
        args.putBoolean("is_subject", isSubject);

        instance.setArguments(args);
        return instance;
    }

    @Override final void loadWorks(boolean isSubject, int pageSize, int pageIndex, Assembly assembly,
                               String order, AssemblyWorkListHandler callback)
    {
        // isSubject picks the base URL. The assembly must be non-null because getId is called on
        // it, and order is appended without encoding.
        String url = (isSubject ? ApiUrls.getSubjectUrl() : ApiUrls.getAssemblyUrl())
                + assembly.getId() + "/order/?order=" + order;
        // This begins with & because the query was already opened by ?order=. PageSize 10 and
        // pageIndex 2 give "&limit=10&offset=10".
        String params = "&limit=" + pageSize + "&offset=" + (pageIndex - 1) * pageSize;
        url += params;
        ApiHelper.getInstance().requestGet(tag, url, (StringResponseListener) callback);
    }
}
