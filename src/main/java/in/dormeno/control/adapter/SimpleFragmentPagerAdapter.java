/*
 * Pages through a public, caller-filled list of fragments with FragmentPagerAdapter. A page's
 * title is the "title" string in its fragment's arguments, or empty when the key is absent. A
 * fragment with no arguments falls back to the base class title.
 */
package in.dormeno.control.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 请注意:
 * getPageTitle返回fragment的arguments中的"title"字段的值
 * 如需要显示标题.请在构造Fragment的Arguments中将标题元分别设置为Bundle.putString("title",标题String);
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Fragments must be added before the pager reads getCount. A null or empty list reports zero
     * pages.
     */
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
        // The title is looked up through getItem, so a fragment must exist at this position.
        Fragment fragment = getItem(position);
        if (fragment.getArguments() != null) {
            return fragment.getArguments().getString("title", "");
        } else {
            return super.getPageTitle(position);
        }
    }
}
