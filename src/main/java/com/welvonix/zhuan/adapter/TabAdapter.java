/*
 * Feeds a fragment pager from two parallel lists: the fragment list supplies the pages and the
 * page count, and the title list supplies the tab label at the same index. Because titles are read
 * at every position the fragment list has, the title list needs at least as many entries.
 */
package com.welvonix.zhuan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {
    private List<Fragment> mAdapterFragments;
    private List<String> mAdapterTitles;

    public TabAdapter(FragmentManager fm, List<Fragment> mAdapterFragments, List<String> mAdapterTitles) {
        super(fm);
        this.mAdapterFragments = mAdapterFragments;
        this.mAdapterTitles = mAdapterTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return mAdapterFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone; a null list gives zero pages.
        return mAdapterFragments==null?0:mAdapterFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mAdapterTitles.get(position);
    }
}
