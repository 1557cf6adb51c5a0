/*
 * Shows a titleless dialog that sends a username to the server and, on success, saves it locally
 * and announces the change. newInstance puts the name into the arguments bundle, onCreateView
 * reads it back and binds the buttons, and onConfirmClick posts it as JSON together with the saved
 * token through ApiHelper. The response handler opens a progress dialog in onEmpty and closes it
 * in onFinish. In onMessage it saves the name, sets the update flag to 0, posts a
 * UsernameChangedEvent on the event bus and dismisses. Cancel and the clear icon dismiss without
 * any request.
 */
package in.dormeno.view.dialog;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.control.api.callback.ResponseStatusHandler;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.helper.event.UsernameChangedEvent;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.view.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUsernameDialog extends DialogFragment {

    private String userName;
    /**
     * The dialog instance itself is handed to postJson as the request tag.
     */
    protected final Object requestTag = this;
    private ProgressDialog progressDialog;
    private UserManager appManager;

    public static ModifyUsernameDialog newInstance(String userName) {
        ModifyUsernameDialog fragment = new ModifyUsernameDialog();
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so this runs ahead of
        // inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        appManager = UserManager.getInstance();
        // Assumes the dialog was built with newInstance; without arguments getArguments() returns
        // null and this line throws.
        userName = getArguments().getString("userName");
        View view = inflater.inflate(R.layout.dialog_fragment_modify_username, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.bt_confirm)
    public void onConfirmClick(View view) {
        // Every callback acts on this dialog directly, and onFinish is the only place the progress
        // dialog is closed.
        final ResponseStatusHandler updateNameTask = new ResponseStatusHandler() {
            @Override
            public final void onEmpty() {
                super.onEmpty();
                progressDialog = ProgressDialog.show(getActivity(), null,
                        getString(R.string.activity_login_signining), true, false);
            }

            @Override
            public final void onMessage(final String message) {
                ToastUtils.showCenteredToast(getActivity(), message);
                // Saves the name that was sent, not anything taken from the response; the message
                // is only shown as a toast.
                AccountPrefs.setUsername(userName);
                AccountPrefs.setUpdateUsername(0);
                EventBusHelper.getInstance().post(new UsernameChangedEvent());
                dismiss();
            }

            @Override
            public final void onFailure(final int status, final String message) {
                // On failure the dialog stays open, so the user can confirm again or cancel.
                ToastUtils.showCenteredToast(getActivity(), message);
            }

            @Override
            public final void onFinish() {
                super.onFinish();
                // progressDialog is assigned only in onEmpty, so it can still be null here.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        };
        Object tag = this.requestTag;
        // The name sent is the one passed to newInstance, since nothing in this class changes it
        // after onCreateView.
        String userName = this.userName;
        ApiHelper apiHelper = ApiHelper.getInstance();
        try {
            JSONObject object = new JSONObject();
            object.put("token", AccountPrefs.getToken());
            object.put("username", userName);
            apiHelper.postJson(tag, ApiUrls.getUpdateUserUrl(), object, updateNameTask);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_clean, R.id.bt_cancel})
    public void onBackClick(View view) {
        // Both close controls only dismiss: no request is sent and no preference is changed.
        dismiss();
    }
}
