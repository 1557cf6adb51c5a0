/*
 * Offers the boy or girl channel choice, saves it to SettingsPrefs as 10 or 11, and moves on to
 * MainActivity. On open, refreshSelection shows the saved channel. A tap saves the new channel
 * first, redraws the marks from the stored value, then opens MainActivity and finishes. No back
 * button handler is bound on this screen.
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
import in.dormeno.model.prefs.SettingsPrefs;

public class SplashGenderPreferenceActivity extends BaseActivity {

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
        setContentView(R.layout.activity_splash_gender_preference);
        initData(savedInstanceState);
    }

    private void initData(Bundle savedInstanceState) {
        // The marks come from the saved channel, so a value stored earlier is already shown when
        // the screen opens.
        refreshSelection();
    }

    // channel 10: boy, 11: girl
    @OnClick(R.id.boy_layout)
    public void onBoyImageClick(View view) {
        final SettingsPrefs settingModel = SettingsPrefs.getInstance();
        settingModel.setPreferredChannel(10);

        refreshSelection();

        jump2MainPage();
    }

    @OnClick(R.id.girl_layout)
    public void onGirlImageClick(View view) {
        final SettingsPrefs settingModel = SettingsPrefs.getInstance();
        settingModel.setPreferredChannel(11);

        refreshSelection();

        jump2MainPage();
    }

    private void jump2MainPage() {
        // Calls Navigator.openActivity with MainActivity, then finishes so this screen is removed
        // from the back stack.
        Navigator.openActivity(this, MainActivity.class);
        finish();
    }

    private void refreshSelection() {
        // Only exactly 10 selects boy; 11 or any other stored value selects girl. Resource 0
        // clears the unselected layout's border, and each branch sets both checkboxes, so only one
        // is ever checked.
        if (SettingsPrefs.getInstance().getPreferredChannel() == 10) {
            boyLayout.setBackgroundResource(R.drawable.shape_prefer_border);
            boyCheckbox.setChecked(true);

            girlLayout.setBackgroundResource(0);
            girlCheckbox.setChecked(false);
        } else {
            boyLayout.setBackgroundResource(0);
            boyCheckbox.setChecked(false);

            girlLayout.setBackgroundResource(R.drawable.shape_prefer_border);
            girlCheckbox.setChecked(true);
        }
    }


}
