/*
 * Builds a pager with two fixed tabs: position 0 gives the standard-inspection fragment and
 * position 1 the equipment-condition fragment, each created with its 1-based page number. The
 * constructor copies the titles from the fixed array and sets the page count to that array's
 * length, so the count and titles stay the same length.
 */
package com.t4s.apl.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.t4s.apl.Fragments.FragmentGeneralInspectionEquipment;
import com.t4s.apl.Fragments.FragmentGeneralInspectionStandard;

public class GeneralInspectionPagerAdapter extends FragmentPagerAdapter {
    int PAGE_COUNT = 2;
    private String tabTitles[];
    String[] array = new String[]{"Standard", "Equipment Condition"};

    public GeneralInspectionPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        PAGE_COUNT = array.length;
        tabTitles=new String[array.length];
        for (int i=0;i<array.length;i++){
            tabTitles[i]= array[i];
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 return null, but getCount reports 2, so the pager only asks
        // for those two.
        if (position == 0) {
            return FragmentGeneralInspectionStandard.newInstance(position + 1);
        } else if (position == 1) {
            return FragmentGeneralInspectionEquipment.newInstance(position + 1);
        }

        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
