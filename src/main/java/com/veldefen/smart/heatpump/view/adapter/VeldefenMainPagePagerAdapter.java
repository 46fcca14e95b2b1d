/*
 * Supplies the main screen's pages to a ViewPager: position 0 gets a new home fragment, any other
 * position the me fragment, and the count is fixed at 2.
 */
package com.veldefen.smart.heatpump.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.veldefen.smart.heatpump.view.fragment.main.VeldefenHomePageFragment;
import com.veldefen.smart.heatpump.view.fragment.main.VeldefenMePageFragment;

/**
 * The two pages of VeldefenMainActivity: 0 home, 1 me.
 */
public class VeldefenMainPagePagerAdapter extends FragmentPagerAdapter {

    public VeldefenMainPagePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when none exists yet for that position, so
        // a fresh instance here is expected.
        return position == 0 ? new VeldefenHomePageFragment() : new VeldefenMePageFragment();
    }

    @Override
    public int getCount() {
        // Must stay equal to the number of cases getItem tells apart.
        return 2;
    }
}
