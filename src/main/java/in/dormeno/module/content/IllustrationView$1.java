/*
 * Runnable posted by the pager adapter that loads an illustration into the view's image view. If a
 * file exists at imagePath it is loaded directly; otherwise the path is turned into a remote
 * address with ImageUrls.largeImageUrl. Both branches report back through an ImageLoadCallback for
 * the page.
 */
package in.dormeno.module.content;

import in.dormeno.control.helper.ImageLoader;
import in.dormeno.control.helper.ImageUrls;
import in.dormeno.model.bean.Page;

import java.io.File;

final class IllustrationView$1 implements Runnable {
    final IllustrationView view;
    final Page page;

    IllustrationView$1(IllustrationView view, Page page) {
        this.view = view;
        this.page = page;
    }

    @Override
    public final void run() {
        File file = new File(view.imagePath);
        if (file.exists()) {
            ImageLoader.getInstance(view.getContext());
            ImageLoader.load(file, view.imageView, view.new ImageLoadCallback(page));
        } else {
            ImageLoader.getInstance(view.getContext());
            ImageLoader.load(ImageUrls.largeImageUrl(view.imagePath), view.imageView,
                    view.new ImageLoadCallback(page));
        }
    }
}
