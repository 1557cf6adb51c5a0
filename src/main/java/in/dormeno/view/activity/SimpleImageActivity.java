/*
 * Shows a full-screen image chosen by the "url" int extra. When the image is tapped, it opens the
 * assembly passed in the "assembly" extra and then finishes itself. Only type 1 is handled: it
 * loads a bundled drawable and opens AssemblyDetailActivity with is_subject set to false. Any
 * other type shows no image, and a tap just closes the screen.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.Assembly;

/**
 * 点击图片后进入对应的专题
 */
public class SimpleImageActivity extends BaseActivity {

    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    private int type;
    private Assembly assembly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_image);
        // The "url" extra is read as an int. If it is absent the value is 0, which matches no
        // case.
        type = getIntent().getIntExtra("url", 0);
        // This may be null if the caller passes no assembly; it is only handed on to the detail
        // screen.
        assembly = (Assembly) getIntent().getSerializableExtra("assembly");
        switch (type) {
            case 1: {
                Picasso.get()
                        .load(R.drawable.image_christmas_bg)
                        .into(ivIcon);
            }
            break;
        }
    }

    @OnClick(R.id.rl_bf)
    public void onBgClick(View view) {
        this.finish();
    }

    @OnClick(R.id.iv_icon)
    public void onIconClick(View view) {
        switch (type) {
            case 1: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("assembly", assembly);
                bundle.putSerializable("is_subject", false);
                Navigator.openActivityWithExtras(this, AssemblyDetailActivity.class, bundle);
            }
            break;

        }
        // Runs for every type, so this screen closes whether or not a detail screen was opened.
        this.finish();
    }
}
