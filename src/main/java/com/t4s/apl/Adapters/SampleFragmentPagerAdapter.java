/*
 * Builds a pager with three fixed tabs titled Pending, Execution and Rejected. Positions 0, 1 and
 * 2 map to FragmentAllTCP, FragmentInProgressTCP and FragmentRejectedTCP, and each is created with
 * its 1-based page number. PAGE_COUNT equals the title array's length.
 */
package com.t4s.apl.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.t4s.apl.Fragments.FragmentAllTCP;
import com.t4s.apl.Fragments.FragmentInProgressTCP;
import com.t4s.apl.Fragments.FragmentRejectedTCP;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 3;
    private String tabTitles[] = new String[]{"Pending", "Execution", "Rejected"};

    public SampleFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return FragmentAllTCP.newInstance(position + 1);
        } else if (position == 1) {
            return FragmentInProgressTCP.newInstance(position + 1);
        } else if (position == 2) {
            return FragmentRejectedTCP.newInstance(position + 1);
        }
        // Reached only for positions above 2, which getCount never reports.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
