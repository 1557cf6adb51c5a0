/*
 * Holds the filter state for a works list. Author, finished flag, keyword, sort and channel are
 * stored by final setters, and setting a value triggers nothing, so changes take effect only when
 * a subclass's reload runs.
 */
package in.dormeno.view.fragment;

import in.dormeno.base.BaseFragment;

/**
 * 作品页面
 */
public abstract class WorksFragment extends BaseFragment {
    protected String author;
    protected boolean finished;
    protected String keyword;
    protected String sort;
    protected int channel;

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setFinished(boolean finished) {
        this.finished = finished;
    }

    public final void setChannel(int channel) {
        this.channel = channel;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public abstract void reload();

    public final void setSort(String sort) {
        this.sort = sort;
    }
}
