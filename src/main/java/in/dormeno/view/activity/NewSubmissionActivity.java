/*
 * Lists the user's submitted books, fetched through ApiV4Helper whenever the screen resumes.
 * Tapping a book opens NewEditBookActivity with that book, and create opens SelectChannelActivity.
 * The fetch callback switches between the loading, empty and content states from BaseActivity.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.BookV4ListHandler;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.adapter.NewSubmissionAdapter;
import in.dormeno.control.helper.Navigator;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.BookV4;

import java.util.List;

public class NewSubmissionActivity extends BaseActivity {
    @Bind(R.id.submission_list)
    ListView submissionList;

    NewSubmissionAdapter submissionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_submission);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        submissionAdapter = new NewSubmissionAdapter(getApplicationContext());
        submissionList.setAdapter(submissionAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched in onResume rather than onCreate, so it is reloaded each time the
        // user comes back, for example from the edit screen.
        ApiV4Helper.getInstance().requestString(ownerKey, ApiUrls.getPencilBookSubmitUrl(), new BookLoadCallback());
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @OnItemClick(R.id.submission_list)
    public void onSubmissionClick(AdapterView<?> parent, View view, int position, long id) {
        // The item at the tapped position is passed as a Serializable "book" extra.
        BookV4 book = submissionAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", book);
        Navigator.openActivityWithExtras(this, NewEditBookActivity.class, bundle);
    }

    @OnClick(R.id.create)
    public void onCreateClick(View view) {
        // Opens the channel picker without a transition animation.
        Navigator.openActivityNoAnim(this, SelectChannelActivity.class);
    }

    private final class BookLoadCallback extends BookV4ListHandler {
        @Override
        public final void onStart() {
            showLoading();
        }

        @Override
        public final void onFailure(int statusCode, String error) {
            showEmpty();
        }

        @Override
        public final void onLoaded(List<BookV4> books) {
            // Only a null list shows the empty state. An empty non-null list shows the content
            // state with no rows.
            if (books != null) {
                showContent();
                submissionAdapter.setItems(books);
                submissionAdapter.notifyDataSetChanged();
            } else {
                showEmpty();
            }
        }
    }
}
