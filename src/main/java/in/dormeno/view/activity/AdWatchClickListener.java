/*
 * Handles the watch-ad button of the ad wait, reading the book, the pending chapter and the ad
 * settings from ContentActivity. The result comes back to ContentActivity.onActivityResult under
 * the same request code, where the wait is closed and the ad key applied.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import in.dormeno.control.helper.Navigator;

final class AdWatchClickListener implements View.OnClickListener {
    final ContentActivity contentActivity;

    AdWatchClickListener(ContentActivity contentActivity) {
        this.contentActivity = contentActivity;
    }

    /**
     * Opens an ad for the chapter waiting to be bought, passing bookId and chapterId. Ad type 0
     * opens FreeMediaShowActivity with type 1, and any other type opens FreeInterShowActivity.
     * Both use request code 1007 and no transition animation.
     */
    @Override
    public final void onClick(View view) {
        Bundle extra = new Bundle();
        extra.putInt("bookId", contentActivity.book.getId());
        // Relies on checkAdWait having set pendingBuyChapter and on adChapter being set; both
        // fields are null until then.
        extra.putInt("chapterId", contentActivity.pendingBuyChapter.getId());
        if (contentActivity.adChapter.getAdType() == 0) {
            extra.putInt("type", 1);
            Navigator.openActivityForResultNoAnim(contentActivity, FreeMediaShowActivity.class, extra, 1007);
        } else {
            Navigator.openActivityForResultNoAnim(contentActivity, FreeInterShowActivity.class, extra, 1007);
        }
    }
}
