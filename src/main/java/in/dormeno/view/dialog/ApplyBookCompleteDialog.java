/*
 * Confirmation dialog that marks a book as complete by posting an empty JSON body to that book's
 * end URL. newInstance stores the book in the arguments, and the confirm click reads it back and
 * sends the request. ApplyCallback reports the outcome and shows a progress dialog, which its
 * onFinish closes. Cancel and the close icon only dismiss the dialog.
 */
package in.dormeno.view.dialog;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import in.dormeno.app.R;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.JsonObjectResponseHandler;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.BookV4;
import in.dormeno.model.bean.OperationResult;

import org.json.JSONObject;

public class ApplyBookCompleteDialog extends DialogFragment {

    /**
     * Passed as the request tag with each call this dialog makes.
     */
    protected final Object requestTag = this;
    /**
     * Assigned only in ApplyCallback.onEmpty and null until then, which is why onFinish checks it
     * before dismissing.
     */
    ProgressDialog progressDialog;

    public static ApplyBookCompleteDialog newInstance(BookV4 book) {
        ApplyBookCompleteDialog fragment = new ApplyBookCompleteDialog();
        Bundle args = new Bundle();
        args.putSerializable("book", book);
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
        View view = inflater.inflate(R.layout.dialog_fragment_book_complete, container);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.bt_confirm)
    public void onConfirmClick(View v) {
        BookV4 book = (BookV4) getArguments().getSerializable("book");

        // A missing or null book argument closes the dialog without sending any request.
        if (book == null){
            dismiss();
            return;
        }
        // The URL is the submit base plus the id plus "/end/"; for example, id 42 gives base +
        // "42/end/".
        ApiV4Helper
                .getInstance()
                .requestJson(
                        requestTag,
                        ApiUrls.getPencilBookSubmitUrl()+book.getId()+"/end/",
                        new JSONObject(),
                        new ApplyCallback()
                );
    }

    @OnClick({R.id.bt_cancel, R.id.iv_clean})
    public void onBackClick(View v) {
        dismiss();
    }

    private final class ApplyCallback extends JsonObjectResponseHandler{
        @Override
        public final void onEmpty() {
            progressDialog = ProgressDialog.show(getActivity(),
                    null,
                    getString(R.string.activity_send_post_in_progress),
                    true,
                    true);
        }

        @Override
        public final void onFailure(int code, String message) {
            ToastUtils.showCenteredToast(getContext(), message);
        }

        @Override
        public final void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        @Override
        public final void onResponseJson(JSONObject response) {
            // The JSON text is re-parsed into OperationResult. Code 0 means success, and any other
            // code is routed through onFailure so the server message is toasted.
            OperationResult result = JSON.parseObject(response.toString(), OperationResult.class);
            if (result.code == 0) {
                dismiss();
                // Concatenating with "" turns a null msg into the text "null" rather than passing
                // null to the toast.
                ToastUtils.showCenteredToast(getContext(),  "" + result.msg);
            } else {
                onFailure(result.code, result.msg + "");
            }
        }
    }
}
