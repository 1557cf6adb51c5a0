/*
 * Hosts an AssemblyFragment in the fl container, created with the fragment_new_assembly string and
 * false, and closes when the back view is tapped.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.view.fragment.AssemblyFragment;

public class BlankActivity extends BaseActivity {
    @Bind(R.id.fl)
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);

        // replace swaps out any fragment already in fl. commitAllowingStateLoss lets the commit go
        // ahead even after state has been saved, though the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl, AssemblyFragment
                .newInstance(getString(R.string.fragment_new_assembly), false),
                BlankActivity.class.getSimpleName()).commitAllowingStateLoss();
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }
}
