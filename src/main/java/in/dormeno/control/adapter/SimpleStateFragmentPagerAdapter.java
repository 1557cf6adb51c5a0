/*
 * Pages through a public fragment list with FragmentStatePagerAdapter. Titles come from the
 * "title" argument, as in the plain pager adapter. Because getItemPosition always returns
 * POSITION_NONE, each notifyDataSetChanged removes every current page and builds them again from
 * the list. That is how clearFragments or a changed list takes effect.
 */
package in.dormeno.control.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 请注意:
 * getPageTitle返回fragment的arguments中的"title"字段的值
 * 如需要显示标题.请在构造Fragment的Arguments中将标题元分别设置为Bundle.putString("title",标题String);
 */
public class SimpleStateFragmentPagerAdapter extends FragmentStatePagerAdapter {
    public SimpleStateFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public Fragment getItem(int position) {
        if (fragments == null || fragments.size() == 0) {
            return null;
        }
        return fragments.get(position);

    }

    @Override
    public int getCount() {
        if (fragments == null || fragments.size() == 0) {
            return 0;
        }
        return fragments.size();

    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = getItem(position);
        if (fragment.getArguments() != null) {
            return fragment.getArguments().getString("title", "");
        } else {
            return super.getPageTitle(position);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Together with POSITION_NONE, emptying the list and notifying makes the pager drop all of its
     * pages and report zero.
     */
    public final void clearFragments() {
        fragments.clear();
        notifyDataSetChanged();
    }
}
