/*
 * Shows a book's details: its categories in one grid and up to four related books in another.
 * onCreate reads the Book argument. setupViews attaches both adapters and starts the related-books
 * request, whose callback records the result and updates the views in onFinish. Tapping a category
 * opens a located category list, tapping a related book opens that book, and tapping the
 * related-books header opens the full related list. Each of these passes its item as a
 * Serializable extra.
 */
package in.dormeno.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseFragment;
import in.dormeno.control.adapter.BookCategoryAdapter;
import in.dormeno.control.adapter.HotSearchAdapter;
import in.dormeno.control.adapter.RelativeBookAdapter;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.ActivityUtils;
import in.dormeno.control.util.DisplayFormatter;
import in.dormeno.control.helper.Logger;
import in.dormeno.model.bean.Book;
import in.dormeno.model.bean.Category;
import in.dormeno.view.activity.BookActivity;
import in.dormeno.view.activity.LocatedCategoryBookListActivity;
import in.dormeno.view.activity.RelativeBookListActivity;

import java.util.List;

public class BookInfoFragment extends BaseFragment {

    @Bind(R.id.relative_grid)
    GridView relativeGrid;

    @Bind(R.id.category_gird)
    GridView bookCategoryGird;

    @Bind(R.id.relative_text)
    TextView relativeBook;

    @Bind(R.id.no_content_layout)
    View noContentLayout;

    @Bind(R.id.relative_books_layout)
    View relativeBooksLayout;

    private List<Book> relativeBooks;

    private HotSearchAdapter categoryAdapter;
    private RelativeBookAdapter relativeAdapter;

    private Book book;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment needs a "book" argument, and setupViews and onRelativeBooksClick both read
        // from this field.
        book = (Book) getArguments().getSerializable("book");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_book_info, null);
    }

    @Override
    protected final void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        categoryAdapter = new HotSearchAdapter(getActivity().getApplicationContext());
        categoryAdapter.categories = book.getCategories();
        bookCategoryGird.setAdapter(categoryAdapter);
        // Selecting a category goes through CategoryClickListener, which opens the located book
        // list for that category.
        categoryAdapter.listener = new CategoryClickListener();

        relativeAdapter = new RelativeBookAdapter(getActivity().getApplicationContext());
        relativeGrid.setAdapter(relativeAdapter);

        // Asks for 4 related books on page 1. The callback fills relativeBooks, and the grid is
        // refreshed from it.
        ApiHelper.getInstance().requestRelativeBook(tag, book.getId(), 4, 1, new RelativeBooksCallback());
    }

    @OnItemClick(R.id.relative_grid)
    public void onRelativeItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Index i is the clicked grid position and matches relativeBooks, since onFinish gave the
        // adapter this same list. The grid is only visible when that list is non-empty.
        Bundle bundle = new Bundle();
        bundle.putSerializable("book", relativeBooks.get(i));
        Navigator.openActivityWithExtras(getActivity(), BookActivity.class, bundle);
    }

    @OnClick(R.id.relative_books_layout)
    public void onRelativeBooksClick(View view) {
        Bundle bundle = new Bundle();
        // This passes the current book, not a related one, under the same "book" key.
        bundle.putSerializable("book", book);
        ActivityUtils.startActivityWithSlide(getActivity(), RelativeBookListActivity.class, bundle);
    }

    /**
     * onLoaded and onFailure only record the result. All view changes happen once in onFinish,
     * which also hides the loader shown in onRequestStart.
     */
    final class RelativeBooksCallback extends BookListHandler {
        @Override
        public final void onLoaded(List<Book> books) {
            relativeBooks = books;
        }

        @Override
        public final void onFailure(int statusCode, String response) {
            // Null sends onFinish to the empty state, the same as an empty list.
            relativeBooks = null;

            Logger.warn(tag, "load relative books null");
        }

        @Override
        public final void onRequestStart() {
            showLoading();
        }

        @Override
        public final void onFinish() {
            // A null list after a failure and an empty list both take this branch. The count text
            // shows "0", the header is disabled so onRelativeBooksClick cannot fire, the grid is
            // hidden and the no-content view is shown.
            if(null == relativeBooks || relativeBooks.size() == 0) {
                relativeBook.setText(getString(R.string.activity_book_relative_content, "0"));
                relativeBooksLayout.setEnabled(false);
                relativeGrid.setVisibility(View.GONE);
                noContentLayout.setVisibility(View.VISIBLE);
            } else {
                relativeBook.setText(getString(R.string.activity_book_relative_content, DisplayFormatter.formatCappedCount(count, 2)));
                // The adapter gets the same list reference that onRelativeItemClick indexes into,
                // and is then told to redraw.
                relativeAdapter.books = relativeBooks;
                relativeAdapter.notifyDataSetChanged();
                relativeGrid.setVisibility(View.VISIBLE);
                noContentLayout.setVisibility(View.GONE);
            }

            // This runs after either branch, so the content is shown whether or not any books
            // arrived.
            showContent();
        }
    }

    /**
     * Turns the category adapter's selection callback into navigation. Each selected Category
     * opens LocatedCategoryBookListActivity, whose handleIntent reads it back from the "category"
     * extra.
     */
    final class CategoryClickListener implements BookCategoryAdapter.OnCategorySelectedListener {
        @Override
        public final void onCategorySelected(Category category) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("category", category);
            Navigator.openActivityWithExtras(getActivity(), LocatedCategoryBookListActivity.class, bundle);
        }
    }
}
