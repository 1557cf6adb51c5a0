/*
 * Shows a channel picker with three rows. Each row puts a different channel number into a Bundle,
 * passes it with NewEditBookActivity to Navigator.openActivityWithExtras and then finishes; the
 * back view only finishes. The finish override drops the exit animation on every one of these
 * paths.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.Navigator;

public class SelectChannelActivity
    extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_prefer);
    }

    @OnClick(R.id.back)
    public void onBackClick(final View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();

        // Passing 0 for both the enter and the exit resource means no transition animation plays
        // when this screen closes.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.origin_layout)
    public void onOriginClick(final View view) {
        final Bundle bundle = new Bundle();
        bundle.putInt("channel", 10);
        Navigator.openActivityWithExtras(this, NewEditBookActivity.class, bundle);

        // Finishing after the hand-off removes the picker, so going back from the editor does not
        // return here.
        finish();
    }

    @OnClick(R.id.girl_layout)
    public void onGirlClick(final View view) {
        final Bundle bundle = new Bundle();
        bundle.putInt("channel", 11);
        Navigator.openActivityWithExtras(this, NewEditBookActivity.class, bundle);

        finish();
    }

    @OnClick(R.id.doujin_layout)
    public void onDoujinClick(final View view) {
        final Bundle bundle = new Bundle();
        bundle.putInt("channel", 12);
        Navigator.openActivityWithExtras(this, NewEditBookActivity.class, bundle);

        finish();
    }
}
