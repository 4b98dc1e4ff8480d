/*
 * Shows one tour circuit plan's header and a list of its retail sites, both read through DBHelper
 * with the "tcp_id" argument. onViewCreated loads the site rows, binds the views, fills the
 * header, and then attaches a TCPDetailAdapter2 over those rows. When the fragment becomes the
 * visible page, it asks its activity for landscape orientation.
 */
package com.t4s.apl.Fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.t4s.apl.Activities.TourSircutPlanDetail;
import com.t4s.apl.Adapters.TCPDetailAdapter2;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.Models.Site;
import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

public class FragmentTCPDetail extends Fragment {
    public static final String TAG = TourSircutPlanDetail.class.getSimpleName();
    RecyclerView rvSites;
    TCPDetailAdapter2 mAdapter;
    ImageButton backButton;
    MA_TCP ma_tcp;
    TextView tv_tourCode, tv_documentType, tv_areaIncharge, tv_tcpDate, tv_tcpDesc;
    /**
     * from and type come from the arguments and are only logged here.
     */
    int from=0;
    int type=0;
    long tcpID;
    /**
     * Site rows for tcpID. These, not the Site list built below, are what the adapter displays.
     */
    List<MA_TCP_RetailSites> ma_tcp_retailSitesArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_tcp_detail, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        from = getArguments().getInt("from");
        type = getArguments().getInt("type");
        // getLong returns 0 when "tcp_id" is absent.
        tcpID = getArguments().getLong("tcp_id" );
        Log.d("tt", "From :" + from + "  : Type : " + type);
        // Loaded before makeDummyList runs, because populateConversationListing hands this list to
        // the adapter.
        ma_tcp_retailSitesArrayList = new DBHelper(getActivity()).getMATCPRetailSitsTemp(tcpID);
        initView(view);
        setViews();
        // Must follow initView, since it needs rvSites.
        makeDummyList();

    }

    private void initView(View view) {
        tv_tourCode = (TextView) view.findViewById(R.id.tv_tourCode);
        tv_documentType = (TextView) view.findViewById(R.id.tv_documentType);
        tv_areaIncharge = (TextView) view.findViewById(R.id.tv_areaIncharge);
        tv_tcpDate = (TextView) view.findViewById(R.id.tv_tcpDate);
        tv_tcpDesc = (TextView) view.findViewById(R.id.tv_tcpDesc);
        rvSites = (RecyclerView) view.findViewById(R.id.detailTCP);
    }


    private void setViews() {
        // This query takes the TCP id as a String, so it is built by concatenation.
        ma_tcp = new DBHelper(getActivity()).getMARetailSits("" + tcpID);
        tv_tourCode.setText(ma_tcp.getServer_tcp_code());
        tv_documentType.setText(ma_tcp.getDocName());
        tv_areaIncharge.setText(ma_tcp.getAreaInchargeDesc());
        tv_tcpDate.setText(ma_tcp.getTcpDate());
        tv_tcpDesc.setText(ma_tcp.getTcpDesc());

    }

    /**
     * Builds five hard-coded Site entries and passes them on. Their only effect is to make the
     * non-empty check in populateConversationListing pass.
     */
    private void makeDummyList() {
        List<Site> list = new ArrayList<Site>();
        Site site1 = new Site();
        site1.setTourOrder("01");
        site1.setRetailSites("ABC");
        site1.setDistrict("XYZ");
        site1.setVisitDate("01/01/17");
        site1.setTravilingTime("10:10");
        site1.setInspectionMIN("IJK");
        site1.setKms("5");
        site1.setVisitPurpose("Check");
        site1.setLastInspectionDate("02/02/16");
        site1.setTourPlanning("yes");

        list.add(site1);

        site1 = new Site();
        site1.setTourOrder("01");
        site1.setRetailSites("ABC");
        site1.setDistrict("XYZ");
        site1.setVisitDate("01/01/17");
        site1.setTravilingTime("10:10");
        site1.setInspectionMIN("IJK");
        site1.setKms("5");
        site1.setVisitPurpose("Inspection");
        site1.setLastInspectionDate("02/02/16");
        site1.setTourPlanning("yes");

        list.add(site1);
        site1 = new Site();
        site1.setTourOrder("01");
        site1.setRetailSites("ABC");
        site1.setDistrict("XYZ");
        site1.setVisitDate("01/01/17");
        site1.setTravilingTime("10:10");
        site1.setInspectionMIN("IJK");
        site1.setKms("5");
        site1.setVisitPurpose("Inspection");
        site1.setLastInspectionDate("02/02/16");
        site1.setTourPlanning("yes");


        list.add(site1);

        site1 = new Site();
        site1.setTourOrder("01");
        site1.setRetailSites("ABC");
        site1.setDistrict("XYZ");
        site1.setVisitDate("01/01/17");
        site1.setTravilingTime("10:10");
        site1.setInspectionMIN("IJK");
        site1.setKms("5");
        site1.setVisitPurpose("Inspection");
        site1.setLastInspectionDate("02/02/16");
        site1.setTourPlanning("yes");


        list.add(site1);

        site1 = new Site();
        site1.setTourOrder("01");
        site1.setRetailSites("ABC");
        site1.setDistrict("XYZ");
        site1.setVisitDate("01/01/17");
        site1.setTravilingTime("10:10");
        site1.setInspectionMIN("IJK");
        site1.setKms("5");
        site1.setVisitPurpose("Inspection");
        site1.setLastInspectionDate("02/02/16");
        site1.setTourPlanning("yes");

        list.add(site1);

        populateConversationListing(list);




    }

    private void populateConversationListing(List<Site> list) {
        // rvSites is null if initView found no detailTCP view; in that case the list is not shown
        // and an error is logged.
        if (rvSites == null) {
            CommonUtilities.log_e(TAG, "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }


        // The five entries passed in make this branch the one taken.
        if (list != null && list.size() > 0) {

            rvSites.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            // The adapter gets the database rows and this fragment.
            mAdapter = new TCPDetailAdapter2(ma_tcp_retailSitesArrayList, this);
            rvSites.setAdapter(mAdapter);
            rvSites.invalidate();

        } else {
            CommonUtilities.log_e(TAG, "::populateMyListings: myListings instance is not valid or null");
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Activity a = getActivity();
            if (a != null) {
                a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }


}
