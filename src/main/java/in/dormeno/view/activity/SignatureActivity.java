/*
 * Lets the user edit a profile signature. The stored signature is loaded into the edit field, and
 * a counter shows how many of 50 characters remain. Confirm posts the text together with the
 * account token to the update-user endpoint. On success, the returned user's signature is saved in
 * AccountPrefs, a toast is shown and the screen closes. On failure, a toast is shown and the
 * screen stays open for another try.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.StringResponseHandler;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.User;

import java.util.HashMap;

/**
 * 签名编辑界面
 */
public class SignatureActivity extends BaseActivity {

    @Bind(R.id.signature_edit)
    EditText signatureEdit;

    @Bind(R.id.word_count_text)
    TextView wordCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // setText also fires the text watcher, so the counter reflects the loaded signature from
        // the start.
        signatureEdit.setText(AccountPrefs.getSignature());
    }

    @OnTextChanged(R.id.signature_edit)
    public void onSignatureChange(CharSequence text, int start, int before, int count) {
        // The remaining count is 50 minus the field's current length, floored at 0. For example,
        // 12 characters shows "38" and 55 characters shows "0". The full text is read instead of
        // the callback arguments.
        int currentLength = 50 - signatureEdit.getText().length();
        wordCountText.setText(String.valueOf(Math.max(0, currentLength)));
    }

    @OnClick(R.id.confirm)
    public void onConfirmClick(View view) {
        // The text is sent as typed; this method makes no length check.
        final String signature = signatureEdit.getText().toString();
        ApiHelper.getInstance().requestPost(ownerKey,
                ApiUrls.getUpdateUserUrl(), createParams(signature), new StringResponseHandler() {
                    @Override
                    public void onResponseBody(String responseString) {
                        Logger.warn(className, "update success:" + responseString);
                        // If parsing yields null, the stored signature stays unchanged, but the
                        // success toast still shows and the screen still closes.
                        User user = JSON.parseObject(responseString, User.class);
                        if (user != null) {
                            AccountPrefs.setSignature(user.getSignature());
                        }
                        ToastUtils.showCenteredToastResource(getApplicationContext(),
                                R.string.activity_signature_update_success);
                        SignatureActivity.this.finish();
                    }

                    @Override
                    public void onFailure(int statusCode, String errMsg) {
                        Logger.warn(className, "update fail code:" + statusCode + " msg:" + errMsg);
                        ToastUtils.showCenteredToastResource(getApplicationContext(),
                                R.string.activity_signature_update_fail);
                    }

                });
    }

    /**
     * Builds the form fields for the update request: the account token from AccountPrefs and the
     * new signature under "signature".
     */
    private HashMap<String, String> createParams(String sign) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AccountPrefs.getToken());
        params.put("signature", sign);
        return params;
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        this.finish();
    }
}
