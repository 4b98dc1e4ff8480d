/*
 * Shows tank dip entry for one retail site as tabs, with one pager page per product. onCreateView
 * stores the "rtsid" argument and that site's row in static fields. onViewCreated then shows the
 * site name, parses the tank dip JSON from CommonUtilities into RootTankDips, and builds the pager
 * from the products DBHelper returns for the site's TCP id and rtsid.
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
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.t4s.apl.Adapters.TankDipsPagerAdapter;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.Models.Product;
import com.t4s.apl.Models.RootTankDips;
import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

public class FragmentTankDips extends Fragment {
    public static final String TAG = FragmentTankDips.class.getSimpleName();
    RecyclerView rvAllTCP;
    RootTankDips rootObjectTankDip;
    /**
     * Static, so each new instance overwrites these values and they can be read without an
     * instance.
     */
    public static MA_TCP_RetailSites ma_tcp_retailSites;
    int MA_RETAIL_SITE_ID = 100;
    public static int rtsid;
    TextView tv_retail_site_name;
    List<Product> productList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here, before onViewCreated, because initView and setTabs both read rtsid and the
        // site row.
        rtsid = getArguments().getInt("rtsid");
        ma_tcp_retailSites = new DBHelper(getActivity()).getMA_TCPRetailSitsTempFromID(rtsid);
        return inflater.inflate(R.layout.fragment_tank_dips, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        String json = CommonUtilities.getJsonTankDips();
        rootObjectTankDip = new Gson().fromJson(json, RootTankDips.class);


        initListeners();
        setTabs(view);
    }

    private void setTabs(View view) {
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager_general_inspection);
        productList = new DBHelper(getActivity()).getProductList(ma_tcp_retailSites.getMA_TCP_ID(), rtsid);
        // With no products, the pager gets no adapter and only a short toast is shown.
        if (productList.size() > 0) {
            // The pages are nested fragments, so they use the child fragment manager.
            viewPager.setAdapter(new TankDipsPagerAdapter(getChildFragmentManager(), productList));
            PagerSlidingTabStrip tabsStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs_general_inspection);
            tabsStrip.setViewPager(viewPager);
        } else
            CommonUtilities.toastShort(getActivity(), "No record found");

    }

    private void initView(View view) {
        tv_retail_site_name = (TextView) view.findViewById(R.id.tv_retail_site_name);
        String retailSiteName = new DBHelper(getContext()).getRetailSiteName(rtsid);
        tv_retail_site_name.setText(retailSiteName);
    }

    private void initListeners() {

    }
}
