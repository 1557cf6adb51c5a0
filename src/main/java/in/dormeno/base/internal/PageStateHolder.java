/*
 * Switches a FrameLayout between three overlaid states: its original single child as content, an
 * inflated empty view, and an inflated loading view with an animated image. attach adds the two
 * inflated views only when the container is not a ScrollView and has exactly one child. Otherwise
 * all three views stay null, and every show call and setEmptyView do nothing. Each show method
 * makes one view visible and hides the others, starting or stopping the loading animation.
 */
package in.dormeno.base.internal;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import in.dormeno.app.R;

public final class PageStateHolder {

    private View emptyView;
    public View loadingView;
    private View contentView;
    public FrameLayout container;
    public ImageView loadingImage;
    public AnimationDrawable loadingAnimation;
    private View.OnClickListener retryListener;

    public synchronized static PageStateHolder attach(FrameLayout container) {
        PageStateHolder holder = new PageStateHolder();

        holder.container = container;

        if (holder.container != null) {
            // A ScrollView accepts only one child, so adding the state views would throw; with one
            // child, that child becomes the content.
            if ((!(holder.container instanceof ScrollView)) && holder.container.getChildCount() == 1) {
                holder.contentView = holder.container.getChildAt(0);
                // The container is passed as parent only to build matching layout params; the
                // views are added afterwards, on top of the content.
                holder.emptyView = LayoutInflater.from(holder.container.getContext()).inflate(R.layout.widget_empty_holder, holder.container, false);
                holder.loadingView = LayoutInflater.from(holder.container.getContext()).inflate(R.layout.widget_loading_holder, holder.container, false);
                holder.container.addView(holder.emptyView);
                holder.container.addView(holder.loadingView);

                holder.loadingImage = ButterKnife.findById(holder.loadingView, R.id.loading_image);
                // The loading layout must contain R.id.loading_image whose drawable is an
                // AnimationDrawable.
                holder.loadingAnimation = (AnimationDrawable) holder.loadingImage.getDrawable();
            }
        }

        return holder;
    }

    public final void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }

        if (loadingView != null) {
            loadingAnimation.stop();
            loadingView.setVisibility(View.GONE);
        }

        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    public final void showLoading() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        // Unlike the other two show methods, this one also checks that the animation exists.
        if (loadingView != null && loadingAnimation != null) {
            loadingAnimation.start();
            loadingView.setVisibility(View.VISIBLE);
        }

        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    public final void showContent() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        if (loadingView != null) {
            loadingAnimation.stop();
            loadingView.setVisibility(View.GONE);
        }

        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a holder set up by attach can swap its empty view; the stored retry listener is moved
     * to the new view's retry control before it is added.
     */
    public final void setEmptyView(View view) {
        if (container != null && emptyView != null) {
            container.removeView(emptyView);
            emptyView = view;
            if (retryListener != null && emptyView.findViewById(R.id.retry) != null) {
                emptyView.findViewById(R.id.retry).setOnClickListener(retryListener);
            }
            container.addView(view);
        }
    }

    /**
     * The listener is stored as well, so a later setEmptyView applies it to the replacement view.
     */
    public final void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
        if (emptyView != null && emptyView.findViewById(R.id.retry) != null) {
            emptyView.findViewById(R.id.retry).setOnClickListener(listener);
        }
    }
}
