/*
 * Shows one or more images in a swipeable pager with a "current / total" counter, and lets the
 * user rotate or save the image on screen. setupStatusBar reads the intent extras "page", "url"
 * and "urls" into a list of URLs, builds the pager adapter from it and hooks page changes to the
 * counter. The save and rotate handlers both take the pager's current position and fetch that
 * page's view from the adapter. They act only when that view holds a BitmapDrawable.
 */
package in.dormeno.view.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import in.dormeno.app.R;
import in.dormeno.base.BaseActivity;
import in.dormeno.control.adapter.IllustrationPagerAdapter;
import in.dormeno.control.util.ToastUtils;
import in.dormeno.model.bean.Page;

import java.io.BufferedOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import uk.co.senab.photoview.PhotoView;

public class IllustrationActivity extends BaseActivity {

    @Bind(R.id.illustration_pager)
    ViewPager illustrationPager;

    @Bind(R.id.page)
    TextView pageText;

    private Page page;
    private String imageUrl;
    private int pageCount;
    IllustrationPagerAdapter pagerAdapter;
    private List<String> imageUrls;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illustration);
    }


    /**
     * Uses the bound pager and counter views, so it relies on setContentView having run and the
     * views being bound first.
     */
    @Override protected final void setupStatusBar(Bundle savedInstanceState) {
        super.setupStatusBar(savedInstanceState);

        // A Page with at least one line overrides the "url" extra with its first line, and a
        // missing URL becomes the empty string.
        page = (Page) getIntent().getSerializableExtra("page");
        imageUrl = getIntent().getStringExtra("url");

        if(page != null) {
            if(page.getLines() != null && page.getLines().size() > 0)
                imageUrl = page.getLines().get(0);
        }

        if(imageUrl == null)
            imageUrl = "";

        // The "urls" extra wins when present; otherwise the list holds just the single URL, so
        // pageCount is 1 in that case.
        imageUrls = getIntent().getStringArrayListExtra("urls");

        if(imageUrls == null && imageUrl != null) {
            imageUrls = new ArrayList<>();
            imageUrls.add(imageUrl);
        }

        pageCount = imageUrls.size();
        pagerAdapter = new IllustrationPagerAdapter(getApplicationContext(), imageUrls);
        illustrationPager.setAdapter(pagerAdapter);
        illustrationPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updatePageText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        updatePageText();
    }

    /**
     * Pager positions start at 0, so position 2 of 5 items shows "3 / 5".
     */
    private void updatePageText() {
        int current = illustrationPager.getCurrentItem();
        pageText.setText(String.valueOf((current + 1) + " / " + pageCount));
    }

    @OnClick(R.id.save_image)
    public void onSaveImageClick(View v) {
        IllustrationPagerAdapter adapter = pagerAdapter;
        int position = illustrationPager.getCurrentItem();
        View view;
        // Checks the position against the adapter's path list before indexing its views list.
        if(position < 0 || position >= adapter.paths.size())
            return;

        view = adapter.views.get(position);
        PhotoView photoView = (PhotoView) view;
        Drawable drawable = photoView.getDrawable();
        if(drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();

            // Names the file with a random number below 100000000 in the external storage root,
            // for example 4821937.jpg.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + (new Random().nextInt(100000000))+".jpg");

            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(FileUtils.openOutputStream(file));

                // Writes JPEG at quality 75, then toasts the saved path through the format string.
                // Any exception while opening or compressing shows its message instead, and the
                // stream is closed in every case.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);
                ToastUtils.showCenteredToast(adapter.context, adapter.context.getString(R.string.activity_illustration_save_success, file));
            }catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showCenteredToast(adapter.context, e.getMessage());
            }finally {
                IOUtils.closeQuietly(bos);
            }
        }
    }

    @OnClick(R.id.rotation_image)
    public void onRatationImageClick(View v) {
        IllustrationPagerAdapter adapter = pagerAdapter;
        int position = illustrationPager.getCurrentItem();
        View view;
        if(position < 0 || position >= adapter.paths.size())
            return;

        view = adapter.views.get(position);
        PhotoView photoView = (PhotoView) view;
        Drawable drawable = photoView.getDrawable();
        if(drawable instanceof BitmapDrawable) {
            // Builds a new bitmap turned by 90 degrees with filtering and shows it. Each click
            // adds another quarter turn, because the next click reads the rotated bitmap back from
            // the view.
            Matrix matrix = new Matrix();
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            matrix.setRotate(90);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            photoView.setImageBitmap(rotatedBitmap);
        }

        adapter.notifyDataSetChanged();

    }

    @OnClick(R.id.back)
    public void onBackClick(View v) {
        finish();
    }
}
