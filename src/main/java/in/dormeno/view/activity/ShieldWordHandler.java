/*
 * Receives the shield word list requested by MainActivity and merges it into ReadingHistoryStore's
 * searchHistory. Words already held there are not added a second time. The words are then joined
 * with "|" into the store's userId field, and the resulting mask is logged.
 */
package in.dormeno.view.activity;

import in.dormeno.control.api.callback.StringListCallback;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.data.ReadingHistoryStore;

import java.util.List;

final class ShieldWordHandler extends StringListCallback {
    final MainActivity mainActivity;

    ShieldWordHandler(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onStrings(List<String> items) {
        ReadingHistoryStore historyStore = ReadingHistoryStore.getInstance();
        // Joins the received items with "|" into userId. For example,
        // entries a, b, c give "a|b|c", and an empty list gives "".
        historyStore.searchHistory.removeAll(items);
        // Because of the removeAll above, words that searchHistory already held are not added a
        // second time.
        historyStore.searchHistory.addAll(items);
        StringBuilder mask = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            mask.append(items.get(i));
            // The separator is skipped after the last item, so a single word "a" gives "a" with no
            // trailing bar.
            if (i != items.size() - 1) {
                mask.append("|");
            }
        }
        historyStore.userId = mask.toString();
        Logger.warn(mainActivity.className, "shield word mask:" + ReadingHistoryStore.getInstance().userId);
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        Logger.warn(mainActivity.className, "shield words fail");
    }
}
