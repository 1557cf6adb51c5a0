/*
 * First step of phone registration: the user picks a country code and types a mobile number, which
 * is passed to NewRegisterActivity2 as the 'mobile' extra. setupStatusBar fills the spinner from
 * the country_code_all array, and its listener keeps countryCode in step with the selection.
 * onRegisterClick reads both values. When step two returns RESULT_OK, this screen passes RESULT_OK
 * to its own caller and closes.
 */
package in.dormeno.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.Navigator;

public class NewRegisterActivity1 extends BaseActivity {

    @Bind(R.id.mobile_edit)
    EditText mobileEdit;

    @Bind(R.id.country_spinner)
    Spinner spinner;

    String mobile;
    String countryCode;
    String[] countryCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_register_1);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // These strings serve both as the spinner labels and, unchanged, as the prefix digits
        // placed after '+'.
        countryCodes = this.getResources().getStringArray(R.array.country_code_all);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, countryCodes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new CountrySelectListener());
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }

    @OnClick(R.id.register_button)
    public void onRegisterClick(View v) {
        // mobile is re-read from the field on each click, so a prefix added by an earlier click is
        // not doubled.
        mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            mobileEdit.setError(getString(R.string.activity_register_empty_mobile));
        } else {
            Bundle extras = new Bundle();
            // 非中国号码加上国家区号前缀
            if (!"86".equals(countryCode)) {
                // For example, code '1' with input '5551234' gives '+15551234', while code '86'
                // leaves the input as typed.
                mobile = "+" + countryCode + mobile;
            }
            extras.putString("mobile", mobile);
            // Request code 1001 ties the step-two result to the matching case in onActivityResult.
            Navigator.openActivityForResult(this, NewRegisterActivity2.class, extras, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 1001:
                // A successful step two finishes this screen with RESULT_OK; a cancelled one
                // leaves it open.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            default:break;
        }
    }

    private final class CountrySelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the same array the spinner's adapter was built from.
            countryCode = countryCodes[position];
        }

        @Override
        public final void onNothingSelected(AdapterView<?> parent) { }
    }
}
