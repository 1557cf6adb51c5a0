/*
 * Collects a mobile number and a country code, then opens SendVerifyActivity for a result and
 * finishes with RESULT_OK when that screen reports success. setupStatusBar reads the
 * has_bind_mobile extra and fills the spinner from the country_code_all string array. The spinner
 * listener keeps countryCode in step with the selected entry, and onSendClick joins that code to
 * the typed number.
 */
package in.dormeno.view.activity;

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

/**
 * 绑定手机号码
 */
public class BindMobileActivity extends BaseActivity {
    @Bind(R.id.country_spinner)
    Spinner spinner;

    @Bind(R.id.mobile_edit)
    EditText mobileEdit;

    /**
     * Read from the launching intent's has_bind_mobile extra, false when absent, and passed on
     * unchanged to the verify screen.
     */
    boolean hasBindMobile;

    String mobile;

    String countryCode;

    /**
     * The same array backs the spinner adapter, so a spinner position indexes it directly.
     */
    String[] countryCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        hasBindMobile = getIntent().getBooleanExtra("has_bind_mobile", false);

        countryCodes = getResources().getStringArray(R.array.country_code_all);
        ArrayAdapter countryCodeAdapter = new ArrayAdapter<>(this, android.R.layout
                .simple_spinner_item, countryCodes);
        countryCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(countryCodeAdapter);
        spinner.setOnItemSelectedListener(new SpinnerItemListener());
    }

    @OnClick(R.id.send)
    public void onSendClick(View v) {
        mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            // An empty number only marks the field with an error and sends nothing.
            mobileEdit.setError(getString(R.string.activity_register_empty_mobile));
        } else {
            // Example: code 44 with number 7700 gives "+447700", while code 86 leaves the number
            // as typed.
            boolean isCn = "86".equals(countryCode);
            if (!isCn) {
                // 如果国码不是 +86，给手机号码加国码前缀
                mobile = "+" + countryCode + mobile;
            }

            Bundle extras = new Bundle();
            extras.putString("mobile", mobile);
            extras.putBoolean("has_bind_mobile", hasBindMobile);
            // Request code 1001 must match the case handled in onActivityResult.
            Navigator.openActivityForResult(this, SendVerifyActivity.class, extras, 1001);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a successful verify ends this screen and passes RESULT_OK to its own caller. A
            // cancel leaves the screen open for another try.
            case 1001:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    private final class SpinnerItemListener implements AdapterView.OnItemSelectedListener {
        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // pos is an adapter position, and the adapter was built from countryCodes, so the same
            // index picks the code shown.
            countryCode = countryCodes[pos];
        }

        @Override
        public final void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
