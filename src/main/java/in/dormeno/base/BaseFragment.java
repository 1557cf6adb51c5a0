/*
 * Common base for the app's fragments. onActivityCreated calls setupViews, which binds views and
 * wraps a container in a PageStateHolder when one is usable, then loadData for subclasses to fetch
 * content. Resume and pause report page start and end to analytics. onDestroyView cancels requests
 * registered under the class-name tag and unbinds views. Unlike the activity base, each page-state
 * call is skipped when no holder exists.
 */
package in.dormeno.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import in.dormeno.app.R;
import in.dormeno.base.internal.PageStateHolder;
import in.dormeno.control.api.ApiHelper;
import in.dormeno.control.api.ApiV4Helper;
import in.dormeno.control.helper.Logger;
import in.dormeno.iqingstat.service.EventTracker;

@SuppressWarnings("unused")
public abstract class BaseFragment extends Fragment {

    public final String className = getClass().getName();
    /**
     * All instances of one class share this tag, so destroying one instance's view cancels the
     * requests of every instance of that class.
     */
    public final String tag = this.className;

    @Nullable
    @Bind(R.id.content)
    public FrameLayout customContainer;
    /**
     * Set in onAttach and cleared in onDetach.
     */
    protected Activity hostActivity;
    private PageStateHolder pageHolder;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        hostActivity = (Activity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews(savedInstanceState);

        loadData(savedInstanceState);
    }

    /**
     * override this if you wanna change the way you setup views
     * @param savedState if recorded
     */
    protected void setupViews(Bundle savedState) {
        View view = getView();

        ButterKnife.bind(this, view);

        // The custom container comes first; otherwise the root view is used only if it is a
        // FrameLayout, and any other root leaves pageHolder null.
        if (customContainer != null) {
            pageHolder = PageStateHolder.attach(customContainer);
        } else if (view instanceof FrameLayout) {
            pageHolder = PageStateHolder.attach(((FrameLayout)getView()));
        }

        if (pageHolder != null) {
            pageHolder.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reload();
                }
            });
        }
    }

    /**
     * request data
     */
    protected void loadData(Bundle savedState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ApiV4Helper.getInstance().cancelRequests(tag);
        ApiHelper.getInstance().cancelAll(tag);
        ButterKnife.unbind(this);
    }

    @Override
    public Context getContext() {
        // Returns the host's application context, so it works only between onAttach and onDetach;
        // analytics calls in onPause and onResume depend on this.
        return hostActivity.getApplicationContext();
    }

    public final Activity getHostActivity() {
        return hostActivity;
    }

    protected void showEmpty() {
        if (pageHolder != null) pageHolder.showEmpty();
    }

    public final void showLoading() {
        if (pageHolder != null) pageHolder.showLoading();
    }

    protected void showContent() {
        if (pageHolder != null) pageHolder.showContent();
    }

    public final void setEmptyView(View view) {
        if (pageHolder != null) pageHolder.setEmptyView(view);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getClass().getSimpleName());
        StatService.onPageEnd(getContext(), getClass().getSimpleName());
        EventTracker.getInstance().onFragmentPaused(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(getClass().getSimpleName());
        StatService.onPageStart(getContext(), getClass().getSimpleName());
        EventTracker.getInstance().onFragmentResumed(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    public void reload() {
        Logger.warn(className, "request reload:"+getClass().toString());
    }
}
