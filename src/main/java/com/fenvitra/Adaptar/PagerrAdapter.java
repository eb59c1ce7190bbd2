/*
 * Supplies a fixed number of pages to a ViewPager, each built by TabFragment1.newInstance with its
 * page index. As a FragmentStatePagerAdapter, it may destroy off-screen pages and later recreate
 * them through getItem.
 */
package com.fenvitra.Adaptar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenvitra.Fragment.TabFragment1;

public class PagerrAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    public PagerrAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        return TabFragment1.newInstance(position);

        }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
