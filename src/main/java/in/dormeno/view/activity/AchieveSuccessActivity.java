/*
 * Shows a completed-task notice built from the AchieveSuccess passed in the intent, with buttons
 * to open the achievement list or to close the notice.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.bean.AchieveSuccess;

/**
 * 任务达成提示
 */
public class AchieveSuccessActivity extends BaseActivity {
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_achieve_name)
    TextView tvAchieveName;
    @Bind(R.id.tv_congrats)
    TextView tvCongrats;
    @Bind(R.id.tv_inst)
    TextView tvInst;
    @Bind(R.id.iv_achievement)
    ImageView ivAchievement;
    @Bind(R.id.iv_cancel)
    ImageView ivCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_success);
        ButterKnife.bind(this);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        // The caller must put an AchieveSuccess under the achieve extra; without it, the
        // getTaskName call below throws.
        AchieveSuccess achieveSuccess = (AchieveSuccess) getIntent().getSerializableExtra("achieve");
        // The task name goes inside a red font tag rendered by Html.fromHtml; for example, name X
        // gives 恭喜达成 X 成就 with X shown in red.
        String str = String.format("恭喜达成 <font color=#F82F47>%s</font> 成就", achieveSuccess.getTaskName());
        tvAchieveName.setText(Html.fromHtml(str));
        tvCongrats.setText(achieveSuccess.getTaskConrats());
        tvInst.setText(achieveSuccess.getTaskInstruction());
    }

    @OnClick(R.id.iv_achievement)
    public void onAchieveButtonClick(View view) {
        Navigator.openActivity(this, AchievementActivity.class);
        // Finishing after opening the list means that pressing back from the list does not return
        // to this notice.
        finish();
    }

    @OnClick(R.id.iv_cancel)
    public void onCancelClick(View view) {
        finish();
    }
}
