/*
 * Shows one medal's name, instructions, time, remark and icon next to the signed-in user's avatar,
 * and lets the user put the medal on or take it off. onCreate reads the medal and two flags from
 * the launching intent. setupStatusBar fills the views from these values and from stored account
 * data. onAdornClick posts the toggle to the server and closes the screen on success. The adorned
 * flag picks both the icon shown and the action a tap sends, so the two always match.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.MedalInfo;
import in.dormeno.model.bean.RequestResult;

import java.util.HashMap;

public class MedalInfoActivity extends BaseActivity {

    /**
     * These are set once from intent extras and only read afterwards. adorned selects ADORN or
     * UNADORN, and notObtained hides the adorn button.
     */
    private MedalInfo medalInfo;
    private boolean adorned;
    private boolean notObtained;

    @Bind(R.id.tv_medal_name)
    TextView tvMedalName;

    @Bind(R.id.tv_medal_instruction)
    TextView tvMedalInstruction;

    @Bind(R.id.tv_updated_time)
    TextView tvUpdatedTime;

    @Bind(R.id.tv_medal_remark)
    TextView tvMedalRemark;

    @Bind(R.id.iv_medal)
    ImageView ivMedal;

    @Bind(R.id.iv_adorn)
    ImageView ivAdorn;

    @Bind(R.id.rv_cancel)
    RelativeLayout rvCancel;

    @Bind(R.id.avatar_image)
    ImageView avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_info);
        ButterKnife.bind(this);
        // The caller must pass the medal as a Serializable extra. Without it the activity throws
        // at once instead of failing later on a null medal while the views are filled.
        medalInfo = (MedalInfo) getIntent().getSerializableExtra("medal");
        adorned = getIntent().getBooleanExtra("adorn", false);
        notObtained = getIntent().getBooleanExtra("unget", false);
        if (medalInfo == null) {
            throw new IllegalArgumentException("参数异常");
        }

    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        tvMedalName.setText(medalInfo.getMedalName() + "");
        tvMedalInstruction.setText(medalInfo.getMedalInstruction() + "");
        tvUpdatedTime.setText(medalInfo.getUpdatedTime() + "");
        tvMedalRemark.setText(medalInfo.getMedalRemark() + "");
        // The icon shows the action a tap will perform: an adorned medal gets the unadorn icon,
        // and an unadorned one gets the adorn icon.
        Picasso.get().load(adorned ? R.drawable.icon_info_medal_unadorn : R.drawable.icon_info_medal_adorn).into(ivAdorn);
        // When notObtained is true the button is gone, so onAdornClick cannot be reached for that
        // medal.
        ivAdorn.setVisibility(notObtained ? View.GONE : View.VISIBLE);
        Picasso.get().load(medalInfo.getMedalIcon()).into(ivMedal);
        Transformation transform = RoundedImageTransforms.avatarTransform();
        RequestCreator creator;
        // With no stored avatar the default drawable is loaded directly. Otherwise ImageUrls turns
        // the stored value into a full URL.
        if (TextUtils.isEmpty(AccountPrefs.getAvatar())) {
            creator = Picasso.get().load(R.drawable.image_default_avatar);
        } else {
            creator = Picasso.get().load(ImageUrls.avatarUrl(AccountPrefs.getAvatar()));
        }
        // The same default image covers both loading and failure. Picasso requires the resize
        // before centerCrop, which crops to the avatar dimensions before the rounding transform is
        // applied.
        creator.placeholder(R.drawable.image_default_avatar)
                .error(R.drawable.image_default_avatar)
                .transform(transform)
                .resizeDimen(R.dimen.avatar_width, R.dimen.avatar_height)
                .centerCrop()
                .into(avatar);
    }


    @OnClick(R.id.iv_adorn)
    public void onAdornClick(View view) {
        // Example: adorned false sends method ADORN, and adorned true sends UNADORN.
        String method = adorned ? "UNADORN" : "ADORN";
        HashMap<String, String> params = new HashMap<>();
        params.put("medal", String.valueOf(medalInfo.getMedalId()));
        params.put("method", method);
        params.put("token", AccountPrefs.getToken());
        ApiHelper.getInstance().requestPost(className, ApiUrls.getPrefs().getString("medal_adorn", ApiUrls.getRootUrl() + "/medal/adorn/"), params, new StringResponseHandler() {
            @Override
            public final void onResponseBody(String content) {
                // Code 0 means success: the server's message is toasted and the screen closes. Any
                // other code goes through onFailure, so server errors and transport failures show
                // the same toast.
                RequestResult result = JSON.parseObject(content, RequestResult.class);
                if (result.getCode() == 0) {
                    ToastUtils.showCenteredToast(MedalInfoActivity.this, result.getMsg());
                    MedalInfoActivity.this.finish();
                } else {
                    onFailure(result.getCode(), result.getMsg());
                }
            }

            @Override
            public final void onFailure(int code, String msg) {
                ToastUtils.showCenteredToast(MedalInfoActivity.this, msg);
            }
        });
    }

    @OnClick(R.id.rv_cancel)
    public void onCancelLayoutClick(View view) {
        finish();
    }
}
