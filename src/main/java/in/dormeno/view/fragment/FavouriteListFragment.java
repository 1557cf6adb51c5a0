/*
 * Shows the works stored in one favourite collection and lets its owner edit or remove them.
 * setupViews reads the favourite from the arguments, starts loading its works and builds the
 * adapter, whose per-row menu is shown only to the logged-in owner. A menu tap remembers the
 * chosen work in the work field and opens an operation picker. The picker's result either opens
 * the editor, whose result reloads the list, or shows RemoveWorkDialog, whose confirmation calls
 * removeWork and reloads on success. Both loading and removal go through ApiV4Helper with the
 * fragment's tag and report back through inner callback classes.
 */
package in.dormeno.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.ErrorInfoJsonHandler;
import in.dormeno.control.api.callback.WorkListHandler;
import in.dormeno.control.adapter.FavouriteWorkAdapter;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Favourite;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.Work;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.EditWorkActivity;
import in.dormeno.view.activity.PlayDetailActivity;
import in.dormeno.view.activity.SelectWorkOperationActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavouriteListFragment extends BaseFragment {
    /**
     * Puts the title and favourite in the arguments bundle so they survive recreation of the
     * fragment; only favourite is read back in this class.
     */
    public static FavouriteListFragment newInstance(String title, Favourite favourite) {
        FavouriteListFragment fragment = new FavouriteListFragment();

        Bundle args = new Bundle();
        args.putSerializable("title", title);
        args.putSerializable("favourite", favourite);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until setupViews reads it from the arguments; loadWorks and removeWork both dereference
     * it.
     */
    Favourite favourite;

    private FavouriteWorkAdapter adapter;

    @Bind(R.id.list) ListView listView;

    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourite_list, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        // The load request goes out before adapter is assigned below, and WorkListCallback writes
        // into adapter, so its results must arrive after this method has finished.
        if (getArguments() != null) {
            favourite = (Favourite) getArguments().getSerializable("favourite");
            loadWorks();
        }

        adapter = new FavouriteWorkAdapter(getContext());
        adapter.listener = new WorkOperationListener();

        // The row menu shows only when a favourite is known, someone is logged in and that user's
        // id equals the favourite owner's id; user 7 viewing a favourite owned by user 7 gets the
        // menu, while any other user or a logged-out viewer does not.
        boolean visible = favourite != null
                && AccountPrefs.isLoggedIn()
                && AccountPrefs.getUserId() == favourite.getUser().getId();
        adapter.menuVisible = visible;
        listView.setAdapter(adapter);
    }

    /**
     * Finds the tapped row's work by position and opens a screen by its type: type 1 opens
     * BookActivity with book_id, type 2 opens PlayDetailActivity with play_id, and any other type
     * does nothing.
     */
    @OnItemClick(R.id.list) public void onFavouriteListClick(AdapterView<?> parent, View view, int position, long id) {
        Work work = adapter.getItem(position);
        if (work.getWorkType() == 1) {
            Bundle arg = new Bundle();
            arg.putInt("book_id", work.getWorkId());
            Navigator.openFromFragmentWithExtras(this, BookActivity.class, arg);
        } else if (work.getWorkType() == 2) {
            Bundle arg = new Bundle();
            arg.putInt("play_id", work.getWorkId());
            Navigator.openFromFragmentWithExtras(this, PlayDetailActivity.class, arg);
        }
    }

    /**
     * Shows the loading state when the request starts, replaces the adapter's items with the
     * loaded works, only logs a failure, and shows content again in onFinish.
     */
    private final class WorkListCallback extends WorkListHandler {
        @Override
        public final void onStart() {
            showLoading();
        }

        @Override
        public final void onLoaded(List<Work> works) {
            adapter.setItems(works);
            adapter.notifyDataSetChanged();
        }

        @Override
        public final void onFailure(int errorCode, String error_msg) {
            Logger.warn(className, "load work list fail:" + errorCode + " msg:" + error_msg);
        }

        @Override
        public final void onFinish() {
            showContent();
        }
    }

    /**
     * The tapped work is kept in the fragment's work field because onActivityResult reads only an
     * operation code from the picker, yet the edit or remove step that follows must know which
     * work was chosen.
     */
    private final class WorkOperationListener implements FavouriteWorkAdapter.MenuListener {
        @Override
        public final void onMenuClick2(Work work) {
            FavouriteListFragment.this.work = work;

            Intent intent = new Intent(getContext(), SelectWorkOperationActivity.class);
            // Request code 2001 sends the picker's answer to the first branch of onActivityResult;
            // the zero transitions turn off the opening animation.
            startActivityForResult(intent, 2001);
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * The work whose menu was tapped last; read by onActivityResult and removeWork, and not
     * written to the saved state.
     */
    Work work;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.warn(className, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Cancelled results are ignored. For 2001 the operation extra picks the action: 1001 edits
        // the remembered work, 1002 asks to remove it, and a missing extra falls back to 1003,
        // which matches no case and does nothing. A result for 2002 comes from the editor and
        // reloads the list.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 2001:
                    if (data != null) {
                        int operation = data.getIntExtra("operation", 1003);
                        switch (operation) {
                            case 1001:
                                Bundle arg = new Bundle();
                                arg.putSerializable("work", work);
                                Navigator.openFromFragmentForResult(this, EditWorkActivity.class, arg, 2002);
                                break;
                            case 1002:
                                DialogFragment fragment = new RemoveWorkDialog(this);
                                fragment.show(getActivity().getFragmentManager(), String.valueOf(Math.random()));
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 2002:
                    loadWorks();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * onEmpty shows a cancellable progress dialog, result code 0 reloads the works, any other code
     * shows a failure toast, a request failure shows its message, and onFinish dismisses the
     * dialog if one exists.
     */
    final class RemoveWorkCallback extends ErrorInfoJsonHandler {
        @Override
        public void onEmpty() {
            progressDialog = ProgressDialog.show(getActivity(), null,
                    getString(R.string.activity_favourite_detail_in_progress), true, true);
        }

        @Override
        protected void onOperationResult(OperationResult result) {
            switch (result.code) {
                case 0:
                    loadWorks();
                    break;
                default:
                    ToastUtils.showCenteredToastResource(getContext(), R.string.activity_favourite_detail_fail);
                    break;
            }
        }

        @Override
        public void onFailure(int errorCode, String error_msg) {
            ToastUtils.showCenteredToast(getContext(), error_msg);
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) progressDialog.dismiss();
        }
    }


    /**
     * Needs both favourite and work to be set, as onMenuClick2 does for work.
     */
    private void removeWork() {
        // Posts work_type and work_id as JSON to the favourite's remove endpoint, with the
        // favourite's id in the path; for favourite 12 the url ends in 12/remove/. If building the
        // JSON throws, the exception is only printed and no request is sent.
        ApiV4Helper helper = ApiV4Helper.getInstance();
        int favouriteId = favourite.getId();
        int workType = work.getWorkType();
        int workId = work.getWorkId();
        RemoveWorkCallback callback = new RemoveWorkCallback();
        try {
            JSONObject params = new JSONObject();
            params.put("work_type", workType);
            params.put("work_id", workId);
            helper.requestJson(tag, ApiUrls.getFavoriteUrl() + favouriteId + "/remove/", params, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadWorks() {
        // A limit of 99999 asks for all works in a single page, and the appended current time
        // makes each request's url differ from the previous one.
        ApiV4Helper.getInstance().requestString(tag,
                ApiUrls.getFavoriteUrl() + favourite.getId() + "/work/?limit=99999&" + System.currentTimeMillis(),
                new WorkListCallback());
    }

    /**
     * Asks before the remembered work leaves the list. Public, with an empty constructor, so the
     * framework can rebuild it when the screen is recreated; rebuilt without its list, whose work
     * is not kept, it is not shown again.
     */
    public static final class RemoveWorkDialog extends DialogFragment {
        /**
         * Null when the framework rebuilt the dialog through the empty constructor.
         */
        final FavouriteListFragment list;

        public RemoveWorkDialog() {
            this(null);
        }

        RemoveWorkDialog(FavouriteListFragment list) {
            this.list = list;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With no list there is nothing to remove from, so the dialog is not shown, and the OK
            // handler never runs with list set to null.
            setShowsDialog(list != null);
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.common_confirm)
                    .setMessage(R.string.fragment_favourite_list_remove)
                    .setNegativeButton(R.string.common_cancel, null)
                    .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            list.removeWork();
                        }
                    })
                    .create();
        }
    }

    /**
     * Writes nothing to outState, so the remembered work is lost on recreation; the favourite
     * still comes back through the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
