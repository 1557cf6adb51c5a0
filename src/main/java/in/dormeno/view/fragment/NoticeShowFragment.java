/*
 * Shows a notice panel that the OK button hides; newInstance stores the title as a serializable
 * argument.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;

public class NoticeShowFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice_show, null);
    }

    public static NoticeShowFragment newInstance(String param1) {
        NoticeShowFragment fragment = new NoticeShowFragment();
        Bundle args = new Bundle();
        args.putSerializable("title", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.ll_bg)
    LinearLayout llbg;

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

    }

    @OnClick(R.id.ll_bg)
    public void onBgClick(View view){

    }

    @OnClick(R.id.bt_ok)
    public void onOkClick(View view){
        // GONE removes the panel from layout as well as from sight; nothing here shows it again.
        llbg.setVisibility(View.GONE);
    }

}
