/*
 * Lets the user pick a boy or girl preference, saved in SettingsPrefs as channel 10 or 11. On
 * open, refreshSelection reads the saved channel and gives the matching layout a border and a
 * checked box. Tapping a layout saves the new channel, redraws the marks and closes the screen,
 * while back closes it without saving.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.model.prefs.SettingsPrefs;

public class GenderPreferenceActivity extends BaseActivity {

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
        setContentView(R.layout.activity_gender_preference);
        initData(savedInstanceState);
    }

    private void initData(Bundle savedInstanceState) {
        // Shows the saved choice as soon as the screen opens; savedInstanceState is not read.
        refreshSelection();
    }

    // channel 10: boy, 11: girl
    @OnClick(R.id.boy_layout)
    public void onBoyImageClick(View view) {
        final SettingsPrefs settingModel = SettingsPrefs.getInstance();
        // The value is stored before refreshSelection, which reads getPreferredChannel() to set the marks.
        settingModel.setPreferredChannel(10);

        refreshSelection();

        finish();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.girl_layout)
    public void onGirlImageClick(View view) {
        final SettingsPrefs settingModel = SettingsPrefs.getInstance();
        settingModel.setPreferredChannel(11);

        refreshSelection();

        finish();
    }

    /**
     * Any channel other than 10 takes the girl branch, so a stored 11 and any unset or other value
     * both show girl selected. Each branch sets all four views, so a previous mark never lingers.
     */
    private void refreshSelection() {
        if (SettingsPrefs.getInstance().getPreferredChannel() == 10) {
            boyLayout.setBackgroundResource(R.drawable.shape_prefer_border);
            boyCheckbox.setChecked(true);

            // Resource id 0 removes the layout's background, which clears the border.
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
