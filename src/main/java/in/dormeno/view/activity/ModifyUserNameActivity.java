/*
 * Lets the user type a new username, checks it locally and passes a valid name to
 * ModifyUsernameDialog. The activity is registered on the event bus from onCreate to onDestroy,
 * and any UsernameChangedEvent delivered in that time closes it. A text watcher keeps the clear
 * icon in step with whether the field holds text.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.helper.event.UsernameChangedEvent;
import in.dormeno.control.util.CommonUtils;
import in.dormeno.view.manager.UserManager;
import in.dormeno.view.dialog.ModifyUsernameDialog;

public class ModifyUserNameActivity extends BaseActivity{

    private UserManager userManager;

    @Bind(R.id.clean_iv)
    ImageView iv_clean;

    @Bind(R.id.username_et)
    EditText  et_username;

    protected final Object self = this;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_name);
        // Pairs with the unregister in onDestroy, which stops events from reaching a destroyed
        // screen.
        EventBusHelper.getInstance().register(this);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        userManager = new UserManager();
        et_username.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the programmatic clear in onCleanClick, so
                // clearing the field also hides the icon.
                if(TextUtils.isEmpty(s.toString())){
                    iv_clean.setVisibility(View.GONE);
                }else {
                    iv_clean.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @OnClick(R.id.clean_iv)
    public void onCleanClick(View view){
        et_username.setText("");
    }

    @OnClick(R.id.back)
    public void onBackClick(View view){
        finish();
    }

    @OnClick(R.id.username_save)
    public void onSaveClick(View view){
        String username = et_username.getText().toString();

        // An invalid name keeps the user on the screen with an inline error and focus in the
        // field. The dialog only receives names that passed isValidUsername.
        if (!CommonUtils.isValidUsername(username)){
            et_username.setError(getString(R.string.activity_modify_username_tip));
            et_username.requestFocus();
            return;
        }
        ModifyUsernameDialog.newInstance(username).show(getSupportFragmentManager(), "modify");
    }

    /**
     * Otto finds this method by its annotation and parameter type. The method name plays no part.
     */
    @Subscribe
    public void setContent(UsernameChangedEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        super.onDestroy();
    }
}
