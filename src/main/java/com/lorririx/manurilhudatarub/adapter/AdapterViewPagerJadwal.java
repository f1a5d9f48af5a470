/*
 * Serves a ViewPager its pages from two lists that addFragment fills in step, so page i shows
 * fragment i under tab title i. Pages have to be added in tab order before the pager asks for
 * getCount. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
 * state.
 */
package com.lorririx.manurilhudatarub.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the timetable, one fragment per day, titled by the day name shown on its tab.
 */
public class AdapterViewPagerJadwal extends FragmentPagerAdapter {

    /**
     * Kept index-aligned with list_title, and addFragment is the only method that writes to either
     * list.
     */
    private final ArrayList<Fragment> list_fragment = new ArrayList<>();
    private final ArrayList<String> list_title = new ArrayList<>();

    public AdapterViewPagerJadwal(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment, String title) {
        list_fragment.add(fragment);
        list_title.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to getCount()-1 throws IndexOutOfBoundsException.
        return list_fragment.get(position);
    }

    @Override
    public int getCount() {
        return list_fragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list_title.get(position);
    }
}
