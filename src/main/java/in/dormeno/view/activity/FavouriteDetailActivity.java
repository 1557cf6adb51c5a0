/*
 * Shows one favourite whose id arrives as the "favourite_id" intent extra, defaulting to 0.
 * loadFavourite fetches it, and FavouriteLoadCallback stores the result and fills the header,
 * avatar, medal, cover and a two-page tab pager. A successful cover load then builds a blurred,
 * tinted backdrop through CoverImageCallback. The subscribe button flips the state at once, and
 * SubscribeCallback or UnsubscribeCallback settle it from the server reply. The owner's edit item
 * starts a chain of activity results (operation picker, editor or order picker, then setOrder)
 * that ends in a reload, and progressDialog is shared by the three JSON callbacks and by onStop.
 */
package in.dormeno.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.activity.inject.ActivityInjector;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import in.dormeno.DormeNoAppLike;
import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.api.callback.ErrorInfoJsonHandler;
import in.dormeno.control.api.callback.FavouriteListener;
import in.dormeno.control.adapter.SimpleFragmentPagerAdapter;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.control.helper.Logger;
import in.dormeno.control.helper.Navigator;
import in.dormeno.control.util.BitmapBlur;
import in.dormeno.control.util.RoundedImageTransforms;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.prefs.AccountPrefs;
import in.dormeno.model.prefs.ApiUrls;
import in.dormeno.model.bean.Favourite;
import in.dormeno.model.bean.OperationResult;
import in.dormeno.model.bean.User;
import in.dormeno.view.manager.ImageLoader;
import in.dormeno.view.fragment.FavouriteFeedFragment;
import in.dormeno.view.fragment.FavouriteListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FavouriteDetailActivity extends BaseActivity {
    /**
     * Kept so FavouriteLoadCallback.onFinish can show or hide the edit item; while it is still
     * null the visibility step is skipped, so that item keeps whatever visibility the inflated
     * menu gave it.
     */
    private Menu optionsMenu;
    @Bind(R.id.avatar) ImageView avatar;
    @Bind(R.id.user_name) TextView username;
    @Bind(R.id.medal_image) ImageView medalImage;
    @Bind(R.id.battle) TextView battle;
    @Bind(R.id.belief) TextView belief;
    @Bind(R.id.title) TextView title;
    @Bind(R.id.introduce) TextView introduce;
    @Bind(R.id.cover_bg) ImageView coverBg;
    @Bind(R.id.appbar) AppBarLayout appBarLayout;
    @Bind(R.id.nested_scrollview) NestedScrollView nestedScrollView;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.cover) ImageView coverImage;
    @Bind(R.id.subscribe_image) ImageView subscribeImage;
    @Bind(R.id.subscribe_text) TextView subscribeText;
    @Bind(R.id.favourite_pager) ViewPager favouritePager;
    @Bind(R.id.sliding_tabs) TabLayout slidingTabs;
    /**
     * Read once in setupStatusBar and used in every request URL, in setOrder and in the feed
     * fragment.
     */
    private int favouriteId;
    /**
     * Assigned only by FavouriteLoadCallback.onSuccess with a non-null value, so a later reload
     * that fails or returns null leaves the previous favourite in place and onFinish renders it
     * again.
     */
    private Favourite favourite;
    FavouritePagerAdapter pagerAdapter;
    /**
     * Rebuilt with a fresh adapter on every successful load.
     */
    List<Fragment> fragments;
    /**
     * One instance serves both order requests, since it carries no per-request state.
     */
    private OperationCallback operationCallback;
    /**
     * Handles replies to setOrder: onEmpty opens an indeterminate, cancelable progress dialog,
     * result code 0 triggers a reload so the new order is shown, any other code or a failure shows
     * a toast, and onFinish dismisses the dialog.
     */
    final class OperationCallback extends ErrorInfoJsonHandler {
        @Override
        public void onEmpty() {
            progressDialog = ProgressDialog.show(FavouriteDetailActivity.this, null, getString(R.string.activity_favourite_detail_in_progress), true, true);
        }

        @Override
        protected void onOperationResult(OperationResult result) {
            if (result.code == 0) {
                loadFavourite();
            } else {
                ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_favourite_detail_fail);
            }
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            ToastUtils.showCenteredToast(getApplicationContext(), msg);
        }

        @Override
        public void onFinish() {
            // The dialog is null if no handler ever opened one.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
    /**
     * Shared by OperationCallback, SubscribeCallback and UnsubscribeCallback; each onEmpty
     * overwrites the reference with its own dialog, and onStop dismisses whichever one is current.
     */
    private ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_detail);
    }

    @Override
    protected final void setupStatusBar(Bundle savedInstanceState) {
        new ActivityInjector(this).inject();
        favouriteId = getIntent().getIntExtra("favourite_id", 0);
        operationCallback = new OperationCallback();
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_arrow_left);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The edit item opens the operation picker with request code 1001; the choice comes back
        // through onActivityResult.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_edit_favourite:
                        Navigator.openActivityForResultCode(FavouriteDetailActivity.this, SelectFavouriteOperationActivity.class, 1001);
                        break;
                }
                // Returns true for every item id, so clicks on any menu item are consumed here.
                return true;
            }
        });
        // First fetch; the views are filled later by FavouriteLoadCallback.onFinish.
        loadFavourite();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favourite, menu);

        optionsMenu = menu;

        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.warn(className, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // A resultCode of 0 equals Activity.RESULT_CANCELED, so a picker closed without a choice
        // is ignored; any other code goes on.
        if (resultCode != 0) {
            switch (requestCode) {
                case 1001:
                    // 更改织梦录
                    if (data != null) {
                        // A missing "operation" extra falls back to 1004, which matches no case,
                        // so nothing happens.
                        switch (data.getIntExtra("operation", 1004)) {
                            // Operation 1001 opens the editor with the current favourite
                            // serialized into the bundle; its return comes back as request 1002
                            // and triggers a reload.
                            case 1001:
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("favourite", favourite);
                                Navigator.openActivityForResult(this, EditFavouriteActivity.class, bundle, 1002);
                                break;
                            // Operation 1002 opens the order picker, whose choice comes back as
                            // request 1003.
                            case 1002:
                                Navigator.openActivityForResultCode(this, SelectWorkOrderOperationActivity.class, 1003);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Any non-cancelled return from the editor refetches the favourite so the edits
                // appear.
                case 1002:
                    // 编辑织梦录完成
                    loadFavourite();
                    break;
                case 1003:
                    // 排序完成
                    if (data != null) {
                        switch (data.getIntExtra("operation", 1004)) {
                            // Operation 1005 sends 4 and 1006 sends -4 to setOrder;
                            // operationCallback reloads the favourite when the reply code is 0.
                            case 1005:
                                ApiV4Helper.getInstance().setOrder(ownerKey, favouriteId, 4, operationCallback);
                                break;
                            case 1006:
                                ApiV4Helper.getInstance().setOrder(ownerKey, favouriteId, -4, operationCallback);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps a dialog opened by a pending request from staying on screen once the activity is
        // no longer visible.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.subscribe_layout)
    public void onSubscribeClick(View view) {
        if (AccountPrefs.isLoggedIn()) {
            // The current flag picks the endpoint: for id 12 that is the favourite base URL
            // followed by "12/unsubscribe/" when subscribed, or "12/subscribe/" when not, and each
            // call gets its own callback instance.
            if (favourite.isSubscribe()) {
                ApiV4Helper.getInstance().requestJson(ownerKey, ApiUrls.getFavoriteUrl() + favouriteId + "/unsubscribe/", new JSONObject(), new UnsubscribeCallback());
            } else {
                ApiV4Helper.getInstance().requestJson(ownerKey, ApiUrls.getFavoriteUrl() + favouriteId + "/subscribe/", new JSONObject(), new SubscribeCallback());
            }
            // Toggle right away; the callbacks set the final state
            favourite.setSubscribe(!favourite.isSubscribe());
            updateSubscribeState();
        } else {
            // Guests are sent to login and the subscription state stays untouched.
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    @OnClick(R.id.discuss_layout)
    public void onDiscussClick(View view) {
        // Opens the discussion screen with the favourite's bf_url and title, plus from = 3.
        Bundle bundle = new Bundle();
        bundle.putString("bf_url", favourite.getBfUrl());
        bundle.putString("name", favourite.getTitle());
        bundle.putInt("from", 3);
        Navigator.openActivityWithExtras(this, BattleFrontierActivity.class, bundle);
    }
    @OnClick(R.id.share_layout)
    public void onShareClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", favourite.getTitle());
        bundle.putString("content", favourite.getIntro());
        // The share link is built from the favourite id alone, and an image is added only when the
        // cover list has at least one entry, using the poster URL of the first cover.
        bundle.putString("target_url", "http://www.reader.example/favorite/" + favourite.getId() + "/");
        if (favourite.getCoverList() != null && favourite.getCoverList().size() > 0) {
            bundle.putString("image", ImageUrls.posterUrl(favourite.getCoverList().get(0)));
        }
        Navigator.openActivityWithExtrasNoAnim(this, ShareActivity.class, bundle);
    }
    @OnClick(R.id.charge_gold_layout)
    public void onChargeGoldClick(View view) {
        // Charging requires login; it passes type 2 and the serialized favourite with request code
        // 1005, which has no case in onActivityResult, so that return falls to the default branch.
        if (AccountPrefs.isLoggedIn()) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putSerializable("favourite", favourite);
            Navigator.openActivityForResultNoAnim(this, FavouriteChargeActivity.class, bundle, 1005);
        } else {
            Navigator.openActivity(this, LoginActivity.class);
        }
    }

    /**
     * Maps the subscribe flag onto the icon and label; called after the optimistic flip, by both
     * subscription callbacks' onFinish, and at the end of each successful load.
     */
    private void updateSubscribeState() {
        if (favourite.isSubscribe()) {
            subscribeImage.setImageResource(R.drawable.icon_has_subscribe_book);
            subscribeText.setText(R.string.activity_book_has_subscribe);
        } else {
            subscribeImage.setImageResource(R.drawable.icon_not_subscribe_work);
            subscribeText.setText(R.string.activity_book_not_subscribe);
        }

    }

    /**
     * Each call uses a new FavouriteLoadCallback; it runs on setup, after the editor returns, and
     * after a reorder whose reply code is 0.
     */
    private void loadFavourite() {
        ApiV4Helper.getInstance().requestString(ownerKey, ApiUrls.getFavoriteUrl() + favouriteId + "/", new FavouriteLoadCallback());
    }

    private final class FavouriteLoadCallback extends FavouriteListener {
        @Override
        public void onStart() {
            showLoading();
        }

        @Override
        public void onSuccess(Favourite favourite) {
            // A null result shows the empty state and leaves the field unchanged.
            if (favourite == null) {
                showEmpty();
            } else {
                FavouriteDetailActivity.this.favourite = favourite;
            }
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            // Failure is only logged; onFinish then chooses between the empty state and the
            // previously loaded favourite.
            Logger.warn(className, "load favourite fail:" + errorCode + " msg:" + msg);
        }

        @Override
        public void onFinish() {
            // Tests the activity's field, not the onSuccess argument, which is why an earlier
            // successful load can still be rendered here.
            if (favourite == null) {
                showEmpty();
            } else {
                if (optionsMenu != null) {
                    // The edit item is visible only to a logged-in user whose id equals the
                    // owner's id; with no owner attached it is hidden.
                    if (AccountPrefs.isLoggedIn() && favourite.getUser() != null && AccountPrefs.getUserId() == favourite.getUser().getId()) {
                        optionsMenu.findItem(R.id.action_edit_favourite).setVisible(true);
                    } else {
                        optionsMenu.findItem(R.id.action_edit_favourite).setVisible(false);
                    }
                }
                toolbar.setTitle(favourite.getTitle());
                title.setText(favourite.getTitle());
                introduce.setText(favourite.getIntro());
                if (favourite.getUser() != null) {
                    User user = favourite.getUser();
                    username.setText(user.getUsername());
                    Transformation bitmapTransform = RoundedImageTransforms.avatarTransform();
                    RequestCreator requestCreator;
                    // An empty avatar string loads the bundled default picture instead of a URL;
                    // both paths get the same placeholder, error image, size, centre crop and
                    // rounded transform.
                    if (TextUtils.isEmpty(user.getAvatar())) {
                        requestCreator = Picasso.get().load(R.drawable.image_default_avatar);
                    } else {
                        requestCreator = Picasso.get().load(ImageUrls.avatarUrl(user.getAvatar()));
                    }
                    requestCreator.placeholder(R.drawable.image_default_avatar)
                            .error(R.drawable.image_default_avatar)
                            .resizeDimen(R.dimen.favourite_avatar_width, R.dimen.favourite_avatar_height)
                            .centerCrop()
                            .transform(bitmapTransform)
                            .into(avatar);
                    // The returned instance is not kept; the call is made just ahead of the static
                    // loadImage.
                    ImageLoader.getInstance(FavouriteDetailActivity.this);
                    ImageLoader.loadImage(user.getAdornMedal(), medalImage);
                }
                // Sets introExpanded to true and shows the shortened intro, replacing the full
                // text set a few lines above.
                updateIntroduce();
                RequestCreator requestCreator;
                // The cover is requested only when the list has an entry; an empty first entry
                // loads the error image, and CoverImageCallback runs when Picasso reports the
                // outcome.
                if (favourite != null && favourite.getCoverList() != null && favourite.getCoverList().size() > 0) {
                    if(TextUtils.isEmpty(favourite.getCoverList().get(0))) {
                        requestCreator = Picasso.get().load(R.drawable.image_error);
                    } else {
                        requestCreator = Picasso.get().load(ImageUrls.coverUrl(favourite.getCoverList().get(0)));
                    }
                    requestCreator.placeholder(R.drawable.image_loading_1x1)
                            .error(R.drawable.image_error)
                            .resizeDimen(R.dimen.book_cover_width, R.dimen.book_cover_height)
                            .centerCrop()
                            .into(coverImage, new CoverImageCallback());
                }

                // A new adapter and fragment list are built on every load; getItemPosition
                // returning POSITION_NONE makes the pager drop the old pages instead of reusing
                // them.
                pagerAdapter = new FavouritePagerAdapter(getSupportFragmentManager());
                fragments = new ArrayList<>();
                fragments.add(FavouriteListFragment.newInstance(getString(R.string.activity_favourite_detail_favourite), favourite));
                fragments.add(FavouriteFeedFragment.newInstance(getString(R.string.fragment_subscribe_favourite_feed), favouriteId));
                pagerAdapter.fragments = fragments;

                // With two pages, a limit of 1 keeps the other page alive while one is shown.
                favouritePager.setOffscreenPageLimit(1);
                favouritePager.setAdapter(pagerAdapter);
                slidingTabs.setupWithViewPager(favouritePager);
                slidingTabs.setTabsFromPagerAdapter(pagerAdapter);
                slidingTabs.setTabMode(TabLayout.MODE_FIXED);

                // Selecting a tab scrolls the NestedScrollView back to the top so the new page
                // starts at its beginning.
                favouritePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        nestedScrollView.scrollTo(0, 0);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                updateSubscribeState();
                // The subscribe state is drawn before the content view is revealed, so the button
                // never shows a stale label.
                showContent();
            }
        }
    }

    /**
     * Builds the header backdrop from the loaded cover: the palette's dark muted colour (or the
     * cover_default_tint colour when none is found) fills a bitmap the cover's size, a blurred
     * copy of the cover is drawn over it at alpha 128 of 255, about half opacity, and the result
     * goes into coverBg; a failed load shows the default user background instead.
     */
    final class CoverImageCallback implements com.squareup.picasso.Callback {
        @Override
        public final void onSuccess() {
            // Reads the bitmap back from coverImage, so it relies on Picasso having placed a
            // BitmapDrawable there.
            final Bitmap cover = ((BitmapDrawable) coverImage.getDrawable()).getBitmap();
            final Paint paint = new Paint();
            paint.setAlpha(128);
            Palette.from(cover).generate(new Palette.PaletteAsyncListener() {
                @Override
                public final void onGenerated(Palette palette) {
                    // The scratch bitmap matches the cover's width, height and config so the
                    // blurred cover is drawn at origin 0,0 over the whole backdrop.
                    Bitmap temp = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), cover.getConfig());
                    Canvas canvas = new Canvas(temp);
                    canvas.drawColor(palette.getDarkMutedColor(DormeNoAppLike.getInstance().getResources().getColor(R.color.cover_default_tint)));
                    canvas.drawBitmap(BitmapBlur.blur(cover), 0, 0, paint);
                    coverBg.setImageBitmap(temp);
                }
            });
        }

        @Override
        public final void onError(Exception e) {
            coverBg.setImageResource(R.drawable.image_user_bg);
        }
    }

    /**
     * Settles an unsubscribe: success confirms false, failure restores true to undo the flip in
     * onSubscribeClick, and onFinish redraws the button and closes the dialog.
     */
    private final class UnsubscribeCallback extends ErrorInfoJsonHandler {
        @Override
        public final void onEmpty() {
            progressDialog = ProgressDialog.show(FavouriteDetailActivity.this, null, getString(R.string.activity_select_subscribe_process), true, true);
        }

        @Override
        public final void onOperationResult(OperationResult result) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_other_unsubscribe_success);
            favourite.setSubscribe(false);
        }

        @Override
        public final void onFailure(int errorCode, String msg) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_other_unsubscribe_fail);
            favourite.setSubscribe(true);
        }

        @Override
        public final void onFinish() {
            updateSubscribeState();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Settles a subscribe: result code 29 shows the limit toast and reverts to false, any other
     * result confirms true, and a failure reverts to false; onFinish redraws the button and closes
     * the dialog either way.
     */
    private final class SubscribeCallback extends ErrorInfoJsonHandler {
        @Override
        public final void onEmpty() {
            progressDialog = ProgressDialog.show(FavouriteDetailActivity.this, null, getString(R.string.activity_select_subscribe_process), true, true);
        }

        @Override
        protected final void onOperationResult(OperationResult result) {
            try {
                if (result != null && result.code == 29) {
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.common_error_exceed_limit);
                    favourite.setSubscribe(false);
                } else {
                    ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_other_subscribe_success);
                    favourite.setSubscribe(true);
                    updateSubscribeState();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public final void onFailure(int errorCode, String msg) {
            ToastUtils.showCenteredToastResource(getApplicationContext(), R.string.activity_other_subscribe_fail);
            favourite.setSubscribe(false);
        }

        @Override
        public final void onFinish() {
            updateSubscribeState();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Its fragments field is assigned after construction and before the adapter is set on the
     * pager.
     */
    final class FavouritePagerAdapter extends SimpleFragmentPagerAdapter {
        public FavouritePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Makes the pager rebuild its pages whenever the adapter changes
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * introExpanded is true while the shortened text is showing, so a tap on that form shows the
     * full intro and clears the flag, and a tap on the full text shortens it again.
     */
    @OnClick(R.id.introduce) public void onIntroduceClick(View view) {
        if(introExpanded) {
            introExpanded = false;
            introduce.setText(favourite.getIntro());
        } else {
            updateIntroduce();
        }
    }

    /**
     * Set only by updateIntroduce and cleared only by onIntroduceClick.
     */
    private boolean introExpanded;
    private void updateIntroduce() {
        introExpanded = true;
        // Intros longer than 55 characters keep their first 55 characters followed by the "more"
        // string, coloured red from index 55 to 55 + its length; for example, an 80-character
        // intro with a 4-character label shows 59 characters, with 55 to 59 coloured. Empty intros
        // and those of 55 characters or fewer are shown whole.
        if (!TextUtils.isEmpty(favourite.getIntro()) && favourite.getIntro().length() > 55) {
            String more = getString(R.string.activity_play_detail_more_introduce);
            SpannableString ss = new SpannableString(favourite.getIntro().substring(0, 55) + more);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dormeno_red_lv2)),
                    55,
                    55+more.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            introduce.setText(ss);
            return;
        }
        introduce.setText(favourite.getIntro());
    }
}
