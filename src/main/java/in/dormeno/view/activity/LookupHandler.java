/*
 * Receives the IP lookup response that MainActivity requests with a five-second timeout. It logs
 * the result under the activity's class name and stores the result's country in the shared
 * ReadingHistoryStore token field; a failure is only logged.
 */
package in.dormeno.view.activity;

import in.dormeno.control.api.callback.ItemDetailHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.bean.IpLookupResult;
import in.dormeno.model.data.ReadingHistoryStore;

final class LookupHandler extends ItemDetailHandler {
    final MainActivity mainActivity;

    LookupHandler(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }
    @Override
    public final void onItem(IpLookupResult item) {
        Logger.warn(mainActivity.className, "Lookup:" + item);
        // A null item leaves whatever token the store already held unchanged.
        if (item != null) {
            ReadingHistoryStore.getInstance().token = item.country;
        }
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        Logger.warn(mainActivity.className, "Lookup fail:" + statusCode + " msg:" + message);
    }
}
