/*
 * Shows the meter-reading products of one retail site as tabbed pages. onCreateView reads the site
 * id from the "rtsid" argument into a static field. onViewCreated then uses that id to show the
 * site name, parses the JSON from CommonUtilities.getJsonReading into rootObjectMeterReading, and
 * builds a ViewPager with a MeterReadingPagerAdapter tied to a PagerSlidingTabStrip. Products are
 * looked up by the retail-site record's MA_TCP_ID together with rtsid.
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
import com.t4s.apl.Adapters.MeterReadingPagerAdapter;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.Models.Product;
import com.t4s.apl.Models.RootObjectMeterReading;
import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

public class FragmentMeterReading extends Fragment {
    public static final String TAG = "FragmentMeterReading";
    RecyclerView rvAllTCP;
    /**
     * Static, so every instance shares it and the most recently created view overwrites it;
     * initView and setTabs read it after onCreateView sets it.
     */
    public static int rtsid;

    TextView tv_retail_site_name;
    RootObjectMeterReading rootObjectMeterReading;
    List<Product> productList = new ArrayList<>();
    MA_TCP_RetailSites ma_tcp_retailSites;
    private String TCP_CODE;

    public FragmentMeterReading() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read here so it is set before onViewCreated runs; throws if the fragment has no
        // arguments.
        rtsid = getArguments().getInt("rtsid");
        return inflater.inflate(R.layout.fragment_inspection_execution, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        Gson gson = new Gson();
        String json = CommonUtilities.getJsonReading();
        rootObjectMeterReading = gson.fromJson(json, RootObjectMeterReading.class);
        initListeners();
        setTabs(view);
    }

    private void setTabs(View view) {
        ViewPager viewPager =
                (ViewPager) view.findViewById(R.id.viewpager);
        // The retail-site record is dereferenced on the next line to obtain its MA_TCP_ID.
        ma_tcp_retailSites = new DBHelper(getActivity()).getMA_TCPRetailSitsTempFromID(rtsid);

        productList = new DBHelper(getActivity()).getProductListMeterReading(ma_tcp_retailSites.getMA_TCP_ID(), rtsid);
        // With no products, only a toast is shown: the pager gets no adapter and the tab strip is
        // never attached.
        if(productList.size()>0) {
            // The child fragment manager is used because the pages are fragments nested inside
            // this one.
            viewPager.setAdapter(new MeterReadingPagerAdapter(getChildFragmentManager(), productList));

            // The adapter is set first because the tab strip reads its tabs from the pager's
            // adapter when it is attached.
            PagerSlidingTabStrip tabsStrip = (PagerSlidingTabStrip)view.findViewById(R.id.tabs);
            // Attach the view pager to the tab strip
            tabsStrip.setViewPager(viewPager);
        }else{
            CommonUtilities.toastShort(getActivity(),"No record found");
        }

    }

    private void initView(View view) {
        tv_retail_site_name = (TextView) view.findViewById(R.id.tv_retail_site_name);
        // Looks the name up by the same rtsid that setTabs uses.
        String retailSiteName = new DBHelper(getContext()).getRetailSiteName(rtsid);
        tv_retail_site_name.setText(retailSiteName);
    }

    private void initListeners() {

    }
}
