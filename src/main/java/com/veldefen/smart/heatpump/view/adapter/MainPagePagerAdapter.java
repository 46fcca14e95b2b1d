/*
 * Supplies the fragment for each of the two fixed pages of a FragmentPagerAdapter.
 */
package com.veldefen.smart.heatpump.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.veldefen.smart.heatpump.view.fragment.main.HomePageFragment;
import com.veldefen.smart.heatpump.view.fragment.main.VeldefenMePageFragment;

/**
 * The two pages of MainActivity: 0 home, 1 me.
 */
public class MainPagePagerAdapter extends FragmentPagerAdapter {

    public MainPagePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the me page. A new instance is created each time, and
        // FragmentPagerAdapter calls this only when no fragment exists for that position.
        return position == 0 ? new HomePageFragment() : new VeldefenMePageFragment();
    }

    @Override
    public int getCount() {
        // Must match the positions handled in getItem.
        return 2;
    }
}
