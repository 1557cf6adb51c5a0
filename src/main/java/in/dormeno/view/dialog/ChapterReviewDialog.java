/*
 * Confirmation dialog that sends a chapter back by posting an empty JSON body to the draft submit
 * URL for that chapter id. newInstance stores the id in the arguments, and onCreateView reads it.
 * The confirm click either reports a missing id or submits the request. On success, an event is
 * posted on the event bus, the server message is toasted and the dialog closes.
 */
package in.dormeno.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.EnvelopeHandler;
import in.dormeno.control.helper.EventBusHelper;
import in.dormeno.control.common.event.ChapterReviewEvent;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.view.manager.UserManager;

import org.json.JSONObject;

public class ChapterReviewDialog extends DialogFragment {

    protected final Object requestTag = this;
    @Bind(R.id.iv_clean)
    ImageView ivClean;
    @Bind(R.id.bt_cancel)
    Button btCancel;
    @Bind(R.id.bt_confirm)
    Button btConfirm;

    private UserManager userManager;

    /**
     * 0 is the fallback when the argument is absent, and onConfirmClick treats it as no chapter.
     */
    private int chapterId;

    public static ChapterReviewDialog newInstance(int chapterId) {
        ChapterReviewDialog fragment = new ChapterReviewDialog();
        Bundle args = new Bundle();
        args.putInt("chapterId", chapterId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        userManager = UserManager.getInstance();
        View view = inflater.inflate(R.layout.dialog_fragment_chapter_review, container);
        Bundle args = getArguments();
        // Read in onCreateView rather than onCreate, so chapterId is only valid once the view has
        // been created.
        chapterId = args.getInt("chapterId", 0);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.bt_confirm)
    public void onConfirmClick(View v) {
        // A zero id only shows a fixed toast and keeps the dialog open.
        if (chapterId == 0) {
            ToastUtils.showCenteredToast(getContext(), "重新再试");
        } else {
            ApiV4Helper helper = ApiV4Helper.getInstance();
            helper.requestJson(
                    requestTag,
                    ApiUrls.getPencilDraftSubmitUrl() + chapterId + "/back/",
                    new JSONObject(),
                    new EnvelopeHandler() {
                        @Override
                        public void onLoaded(String msg) {
                            // The order is: post the event, then toast the server message, then
                            // dismiss.
                            EventBusHelper.getInstance().post(new ChapterReviewEvent());
                            ToastUtils.showCenteredToast(getContext(), msg);
                            dismiss();
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            ToastUtils.showCenteredToast(getContext(), message);
                        }
                    }
            );
        }

    }

    @OnClick({R.id.bt_cancel, R.id.iv_clean})
    public void onBackClick(View v) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound button and icon fields once the view is gone, so they no longer hold
        // the destroyed views.
        ButterKnife.unbind(this);
    }
}
