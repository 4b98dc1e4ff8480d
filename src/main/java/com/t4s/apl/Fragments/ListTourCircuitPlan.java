/*
 * Hosts a ViewPager with a PagerSlidingTabStrip header whose pages come from
 * SampleFragmentPagerAdapter, and it can open on the page named by the "viewpager_position"
 * argument.
 */
package com.t4s.apl.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.t4s.apl.Adapters.SampleFragmentPagerAdapter;
import com.t4s.apl.R;

public class ListTourCircuitPlan extends Fragment {
    public static final String TAG = "ListTourCircuitPlan";
    RecyclerView rvAllTCP;

    ViewPager viewPager;

    PagerSlidingTabStrip tabsStrip;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_tour_circuit_plans, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: setTabs uses the views found by initView, and the start page can only be
        // chosen once the adapter is set.
        initView(view);
        initListeners();
        setTabs();
        // A missing key gives position 0, the first page. Any exception, such as null arguments,
        // is swallowed and leaves the pager on its first page.
        try {
            int position = getArguments().getInt("viewpager_position");
            viewPager.setCurrentItem(position);
        } catch (Exception ex) {

        }
    }

    private void setTabs() {

        // The child fragment manager keeps the page fragments nested inside this fragment.
        viewPager.setAdapter(new SampleFragmentPagerAdapter(
                getChildFragmentManager()));
        tabsStrip.setViewPager(viewPager);


    }

    private void initView(View view) {

        viewPager = (ViewPager) view.findViewById(R.id.viewpager_list);
        tabsStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_list);
    }

    private void initListeners() {

    }
}
