/*
 * Displays the binding details passed in the "user_sign_info" intent extra. These are the real
 * name, ID card, wallet name, wallet type and wallet account, each in its own text view. Cancel
 * closes the screen without a transition animation.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.model.bean.BindingStatus;

public class UserSignInfoActivity extends BaseActivity {

    @Bind(R.id.username) TextView username;
    @Bind(R.id.id) TextView id;
    @Bind(R.id.receiver) TextView receiver;
    @Bind(R.id.account_type) TextView accountType;
    @Bind(R.id.account_no) TextView accountNo;
    BindingStatus bindingStatus;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sign_info);
    }

    @Override
    protected final void setupStatusBar(final Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        // A missing extra leaves bindingStatus null, and the first setText below then throws a
        // NullPointerException.
        bindingStatus = (BindingStatus) this.getIntent().getSerializableExtra("user_sign_info");
        username.setText(bindingStatus.getRealName());
        id.setText(bindingStatus.getIdCard());
        receiver.setText(bindingStatus.getWalletName());
        accountType.setText(bindingStatus.getWalletType());
        accountNo.setText(bindingStatus.getWalletAccount());
    }

    @OnClick(R.id.cancel) public void onCancelClick(View sender) {

        this.finish();
        // Passing 0 for both animations right after finish() makes the screen close with no exit
        // transition.
        this.overridePendingTransition(0,0);
    }
}
