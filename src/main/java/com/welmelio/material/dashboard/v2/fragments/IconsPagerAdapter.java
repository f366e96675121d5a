/*
 * Supplies the pages of an icon pager, one per entry in the icons_section string array. The titles
 * array fixes the page count, and each page is a FragmentIcons built for its position so that page
 * and title indices line up.
 */
package com.welmelio.material.dashboard.v2.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ds.easy.R;

class IconsPagerAdapter extends FragmentStatePagerAdapter {
    final FragmentIconsViewPager pager;
    final String[] sectionTitles;

    public IconsPagerAdapter(FragmentIconsViewPager pager, FragmentManager fm) {
        super(fm);
        this.pager = pager;
        sectionTitles = pager.getResources().getStringArray(R.array.icons_section);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps any position into the titles array; e.g. with 4 titles, position 5
        // gives index 1.
        return sectionTitles[position % sectionTitles.length];
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 10 each pass their own index to newInstance; any other position keeps
        // this default and shows section 0, so with more than 11 titles every later page shows
        // that section.
        FragmentIcons fragment_icons = FragmentIcons.newInstance(0);
        switch (position) {
            case 0:
                fragment_icons = FragmentIcons.newInstance(0);
                break;
            case 1:
                fragment_icons = FragmentIcons.newInstance(1);
                break;
            case 2:
                fragment_icons = FragmentIcons.newInstance(2);
                break;
            case 3:
                fragment_icons = FragmentIcons.newInstance(3);
                break;
            case 4:
                fragment_icons = FragmentIcons.newInstance(4);
                break;
            case 5:
                fragment_icons = FragmentIcons.newInstance(5);
                break;
            case 6:
                fragment_icons = FragmentIcons.newInstance(6);
                break;
            case 7:
                fragment_icons = FragmentIcons.newInstance(7);
                break;
            case 8:
                fragment_icons = FragmentIcons.newInstance(8);
                break;
            case 9:
                fragment_icons = FragmentIcons.newInstance(9);
                break;
            case 10:
                fragment_icons = FragmentIcons.newInstance(10);
                break;
        }
        return fragment_icons;
    }

    @Override
    public int getCount() {
        // The count follows the resource array, so adding a title adds a page.
        return sectionTitles.length;
    }
}
