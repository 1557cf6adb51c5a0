/*
 * Lets a newly registered user pick a gender and either save it or skip. The radio buttons start
 * from the gender in AccountPrefs, and any stored code other than 2 shows as male. Confirm sends
 * the chosen gender through updateProfile. Only a successful reply saves the returned User to
 * AccountPrefs and finishes with RESULT_OK. A failure logs, shows a toast and keeps the screen
 * open, so the user can retry or skip.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.UserUpdateHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.User;
import in.dormeno.model.prefs.AccountPrefs;

/**
 * Completes a new account's profile right after registration (request code 1000). Saving or
 * skipping closes it with RESULT_OK, and the registration screen then closes too.
 */
public class PersonalProfileActivity extends BaseActivity {

    @Bind(R.id.male)
    RadioButton male;
    @Bind(R.id.female)
    RadioButton female;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        // Gender codes as the profile screen stores them: 1 male, 2 female.
        male.setChecked(AccountPrefs.getGender() != 2);
        female.setChecked(AccountPrefs.getGender() == 2);
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick(View view) {
        // Female checked sends 2, anything else sends 1. Because male is pre-checked for unknown
        // codes, an account stored with gender 0 that confirms without changing anything is sent
        // 1.
        int gender = female.isChecked() ? 2 : 1;
        // No birthday has been set on a new account, so 0 is sent with the gender.
        ApiHelper.getInstance().updateProfile(ownerKey, gender, 0, new ProfileUpdateCallback());
    }

    @OnClick(R.id.skip)
    public void onSkipClick(View view) {
        setResult(RESULT_OK);
        finish();
    }

    private final class ProfileUpdateCallback extends UserUpdateHandler {
        @Override
        public final void onUser(User user) {
            AccountPrefs.saveUser(user);
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public final void onFailure(int code, String message) {
            Logger.warn(className, "update profile fail code:" + code + " msg:" + message);
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_personal_profile_update_fail);
        }
    }
}
