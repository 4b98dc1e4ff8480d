/*
 * Builds one tank-dip tab per product, with the page count and titles fixed from the list in the
 * constructor. Each page is a SubFragmentTankDips given its 1-based position and the product code
 * at the same index.
 */
package com.t4s.apl.Adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.t4s.apl.Constrants.Extra_Keys;
import com.t4s.apl.Fragments.SubFragmentTankDips;
import com.t4s.apl.Models.Product;

import java.util.List;

public class   TankDipsPagerAdapter extends FragmentPagerAdapter {
    private String tabTitles[];
    /**
     * Stays 0 unless the constructor got a non-empty list. It is not updated if the list changes
     * later, while getItem reads the live list.
     */
    int PAGE_COUNT = 0;
    List<Product> productList;


    public TankDipsPagerAdapter(FragmentManager fm, List<Product> productList) {
        super(fm);
        this.productList = productList;
        // Only a non-empty list sets the page count and titles. Otherwise PAGE_COUNT stays 0, so
        // no page or title is asked for.
        if (productList != null && productList.size() > 0) {
            PAGE_COUNT = productList.size();
            tabTitles = new String[productList.size()];

            for (int i = 0; i < productList.size(); i++) {
                tabTitles[i] = productList.get(i).getProductDesc();
            }
        }

    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Pages are numbered from 1, so position 0 gets 1. The product code at the same index is
        // passed in a new arguments bundle.
        Fragment fragment  = SubFragmentTankDips.newInstance(position + 1);

        Bundle bundle = new Bundle();
        String productCode = productList.get(position).getProductCode();
        bundle.putString(Extra_Keys.KEY_PRODUCT_CODE,productCode);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Titles come from the array built in the constructor, so a product description changed later
     * is not shown here.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return tabTitles[position];
    }
}
