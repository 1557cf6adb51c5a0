/*
 * Hosts a CategoryFragment for the channel passed in the starting intent, and finishes when the
 * back view is tapped.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.view.fragment.CategoryFragment;

public class CategoryActivity extends BaseActivity {
    private int channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // A missing "channel" extra gives 0. The value goes both to newInstance and directly into
        // the fragment's public field.
        channel = getIntent().getIntExtra("channel", 0);
        CategoryFragment fragment = CategoryFragment.newInstance(channel);
        fragment.channel = channel;
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // one added before, and adding it again would stack a second copy in R.id.container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @OnClick(R.id.back) public void onBackClick(View view) {
        finish();
    }
}
