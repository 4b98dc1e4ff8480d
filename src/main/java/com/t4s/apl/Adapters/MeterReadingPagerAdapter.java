/*
 * Builds one pager tab per product in the given list. Each tab is titled with the product's
 * description, and each page is a SubFragmentMeterReading that is passed that product's code. The
 * constructor fills the titles and the page count together, so getCount, getItem and getPageTitle
 * all index the same list.
 */
package com.t4s.apl.Adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.t4s.apl.Constrants.Extra_Keys;
import com.t4s.apl.Fragments.SubFragmentMeterReading;
import com.t4s.apl.Models.Product;

import java.util.List;

public class MeterReadingPagerAdapter extends FragmentPagerAdapter {

    int PAGE_COUNT = 0;
    private String tabTitles[];
    List<Product>productList;

    public MeterReadingPagerAdapter(FragmentManager fragmentManager, List<Product>_productList) {
        super(fragmentManager);
        productList=_productList;

        // One tab per product, titled with its description. A null or empty list keeps PAGE_COUNT
        // at 0, so no page or title is asked for.
        if(productList!=null&&productList.size()>0){
            PAGE_COUNT = productList.size();
            tabTitles=new String[productList.size()];
            for (int i=0;i<productList.size();i++){
                tabTitles[i]=productList.get(i).getProductDesc();
            }
        }

    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: position 2 is created as page 3, and its arguments hold the code of the third
        // product. The bundle set here is the fragment's whole argument set from then on.
        Fragment fragment = SubFragmentMeterReading.newInstance(position + 1);
        Bundle bundle=new Bundle();
        bundle.putString(Extra_Keys.KEY_PRODUCT_CODE, productList.get(position).getProductCode());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
