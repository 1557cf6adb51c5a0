/*
 * Asks for a boy or girl channel (10 or 11) and hands it on to EditBookActivity in the extras
 * instead of saving it. A tap marks the chosen layout and opens the next screen while this one
 * stays open. onResume wipes both marks, so coming back shows no choice selected. Back finishes
 * with no exit animation.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.Navigator;

/**
 * activity for select prefer
 */
public class SelectPreferActivity extends BaseActivity {

    @Bind(R.id.boy_checkbox)
    CheckBox boyCheckbox;
    @Bind(R.id.girl_checkbox)
    CheckBox girlCheckbox;
    @Bind(R.id.boy_layout)
    View boyLayout;
    @Bind(R.id.girl_layout)
    View girlLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_prefer);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing in onResume rather than onCreate also resets the mark left by the tap that
        // opened EditBookActivity.
        boyLayout.setBackgroundResource(0);
        girlLayout.setBackgroundResource(0);
        boyCheckbox.setChecked(false);
        girlCheckbox.setChecked(false);

    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations suppresses the closing transition; because it sits in finish,
        // it applies to the back handler and to any other finish call.
        this.overridePendingTransition(0, 0);
    }

    // channel 10: boy, 11: girl
    @OnClick(R.id.boy_layout)
    public void onBoyClick(View view) {
        // Only the tapped side is marked; the other side's mark was already reset in onResume.
        boyCheckbox.setChecked(true);
        boyLayout.setBackgroundResource(R.drawable.shape_prefer_border);

        Bundle extras = new Bundle();
        // The chosen value goes into the extras under "channel" and is passed to
        // Navigator.openActivityWithExtras with EditBookActivity.
        extras.putInt("channel", 10);
        Navigator.openActivityWithExtras(this, EditBookActivity.class, extras);

    }

    @OnClick(R.id.girl_layout)
    public void onGirlClick(View view) {
        girlCheckbox.setChecked(true);
        girlLayout.setBackgroundResource(R.drawable.shape_prefer_border);

        Bundle extras = new Bundle();
        extras.putInt("channel", 11);
        Navigator.openActivityWithExtras(this, EditBookActivity.class, extras);
    }
}
