/*
 * Shows a BookGridFragment filtered by category, sort order and a preference type chosen in a
 * right-hand drawer. setupFilters reads the starting category and preference from the intent and
 * keeps sortType and preferType in step with the radio groups. Confirming the drawer closes it and
 * reloads the grid, whose loader bridge passes the current preferType to the subclass's loadPage.
 * Radio changes only update fields, so they take effect on the next load.
 */
package in.dormeno.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.callback.BookListHandler;
import in.dormeno.model.bean.Category;
import in.dormeno.view.fragment.BookGridFragment;

/**
 * 简单筛选【类别&排序】
 */
public abstract class BaseFilterBookListActivity extends BaseActivity {

    @Bind(R.id.drawer_layout) DrawerLayout drawerLayout;
    @Bind(R.id.title_text) TextView title;
    @Bind({R.id.radio_sort}) RadioGroup sortRadioGroup;
    @Bind(R.id.radio_sort_update_time) RadioButton radioSortByTime;
    @Bind(R.id.radio_sort_views) RadioButton radioSortByViews;
    @Bind({R.id.radio_prefer}) RadioGroup preferRadioGroup;
    @Bind(R.id.filter_text) TextView filterText;
    @Bind(R.id.prefer_filter_layout) View preferFilterLayout;

    /**
     * category, categoryId and sortType are kept for subclasses; the bridge itself passes only
     * preferType to loadPage.
     */
    protected Category category;
    protected String sortType;
    protected int categoryId;
    /**
     * Starts from the "channel" extra. The radio buttons set it to 0 for all, 10 for origin and 11
     * for girl.
     */
    protected int preferType;
    BookGridFragment bookGridFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_filter_book_list);
    }

    @Override
    protected void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);
        setupFilters();
        FragmentManager fm = getSupportFragmentManager();
        // The loader is attached before loadFirstPage, so the first page request already goes
        // through the bridge.
        bookGridFragment = (BookGridFragment) fm.findFragmentById(R.id.book_grid_fragment);
        if (bookGridFragment != null) bookGridFragment.loader = new BookGridBridge();
        bookGridFragment.loadFirstPage();
    }

    private final class BookGridBridge extends BookGridFragment.NoOpPageLoader {

        @Override
        public final void load(int pageSize, int currentPage, BookListHandler callback) {
            loadPage(pageSize, currentPage, preferType, callback);
        }
    }

    protected abstract void loadPage(int pageSize, int currentPage, int preferType, BookListHandler callback);

    protected void setupFilters() {
        // Without a category, categoryId stays 0 and the title is left as it is. sortType starts
        // as "views" whichever sort button the layout checks.
        category = (Category) getIntent().getSerializableExtra("category");
        preferType = getIntent().getIntExtra("channel", 0);
        if (category != null) {
            categoryId = category.getId();
            title.setText(category.getName());
        }
        sortType = "views";

        // An unknown id leaves the previous sortType.
        sortRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_sort_views:
                        sortType = "views";
                        break;
                    case R.id.radio_sort_update_time:
                        sortType = "updated_time";
                        break;
                    default:
                        break;
                }
            }
        });

        // Unlike the sort listener, this one resets preferType to 0 for any unknown id.
        preferRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_prefer_all:
                        preferType = 0;
                        break;
                    case R.id.radio_prefer_origin:
                        preferType = 10;
                        break;
                    case R.id.radio_prefer_girl:
                        preferType = 11;
                        break;
                    default:
                        preferType = 0;
                        break;
                }
            }
        });
    }

    @OnClick(R.id.filter_text)
    public void onFilterClick(View v) {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @OnClick(R.id.right_drawer)
    public void onDrawerClick(View v) {
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View v) {
        // Cancel only closes the drawer. Values the radio listeners already changed are kept and
        // apply on the next load.
        drawerLayout.closeDrawers();
    }

    /**
     * Confirm is where filter changes take effect: the drawer closes and the grid reloads with the
     * current fields.
     */
    @OnClick(R.id.confirm)
    public void onConfirmClick(View v) {
        drawerLayout.closeDrawers();
        bookGridFragment.reload();
    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }
}
