/*
 * Shows one retail site's inspection hub. It loads the site row named by the "rtsid" argument and
 * its parent TCP record through DBHelper, fills the header text, and swaps each inspection tile's
 * icon once that inspection's status reaches SAVED. Tapping a tile opens meter reading, tank dips
 * or general inspection as fragments stacked in the activity's frame_layout_main; an existing one
 * is reused by its tag. Sales data and stock reconciliation open as activities instead. The
 * fragment stays registered on the default EventBus from onCreate to onDestroy, and a
 * Refresh_Sales_Reconsilation event reloads the site row and applies the icon rules again.
 */
package com.t4s.apl.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t4s.apl.Activities.SalesDataConsiderationDetail;
import com.t4s.apl.Activities.StockReconciliation;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.utils.CommonUtilities;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Job for this fragment
 * list all inspections for a particular site
 */

public class FragmentSalesReconsiliation extends Fragment implements View.OnClickListener{
    /**
     * The argument key for the page number this fragment represents.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    private int mPage;
    TextView tv_retailSite, tv_lastInspectionDate, tv_documentType, tv_tcpCode, tv_lastInspectionCode, tv_status;
    ImageView  iv_meter_reading, iv_tank_dips, iv_sales_data, iv_stock_recon, iv_GI;
    LinearLayout ll_meter_reading, ll_tank_dips, ll_sales_data, ll_general_inspection, ll_stock_reconciliation;

    /**
     * Site row loaded by rtsid; its status fields drive the tile icons and its MA_TCP_ID locates
     * ma_tcp.
     */
    MA_TCP_RetailSites ma_tcp_retailSites;
    MA_TCP ma_tcp;
    /**
     * Retail site id from the "rtsid" argument; it is forwarded in the bundles and intents that
     * open each inspection screen.
     */
    int rtsid;
    /**
     * Returns a new instance of this fragment for the given page number.
     */
    public static FragmentSalesReconsiliation newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        FragmentSalesReconsiliation fragment = new FragmentSalesReconsiliation();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so the refresh posted while the sales data
        // screen covers this one still reaches it.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getInt returns 0 when the key is missing, so the lookup then runs with id 0.
        rtsid = getArguments().getInt("rtsid");
        ma_tcp_retailSites = new DBHelper(getActivity()).getMA_TCPRetailSitsTempFromID(rtsid);
        // Needs the site row first, because the TCP id comes from it. Only the TCP status is used,
        // for the status text.
        ma_tcp = new DBHelper(getActivity()).getTCP((long) ma_tcp_retailSites.getMA_TCP_ID());
        View view = inflater.inflate(R.layout.fragment_sales_reconsilation, container, false);
        // Must run after both records are loaded, since it writes their values into the text
        // views.
        initViewAndListeners(view);
        // Each tile keeps its layout's default icon until its status is at least SAVED; then it
        // gets its own drawable.
        if (ma_tcp_retailSites.getStatus_IE_1() >= TCP_STATUS_RETAIL_SITE.SAVED) {
            iv_meter_reading.setImageResource(R.drawable.meter_reading);
        }
        if (ma_tcp_retailSites.getStatus_IE_2() >= TCP_STATUS_RETAIL_SITE.SAVED) {
            iv_tank_dips.setImageResource(R.drawable.tank_dip);
        }
        if (ma_tcp_retailSites.getStatus_IE_3() >= TCP_STATUS_RETAIL_SITE.SAVED) {
            iv_sales_data.setImageResource(R.drawable.sales_data);
        }
        // Stock reconciliation is marked only when IE_1, IE_2 and IE_3 are all SAVED or higher.
        // For example, with meter reading and tank dips saved but sales data below SAVED, this
        // icon stays at its default.
        if ((ma_tcp_retailSites.getStatus_IE_3() >= TCP_STATUS_RETAIL_SITE.SAVED) && (ma_tcp_retailSites.getStatus_IE_2() >= TCP_STATUS_RETAIL_SITE.SAVED) && (ma_tcp_retailSites.getStatus_IE_1() >= TCP_STATUS_RETAIL_SITE.SAVED)) {
            iv_stock_recon.setImageResource(R.drawable.stock_reconsilation);
        }
        if (ma_tcp_retailSites.getStatus_IE_5() >= TCP_STATUS_RETAIL_SITE.SAVED) {
            iv_GI.setImageResource(R.drawable.general_inspection);
        }
        // A COCO site is flagged by the string "true". The null check comes first so equals is
        // never called on null. Such a site hides four tiles, which leaves only general
        // inspection.
        if (ma_tcp_retailSites.getCocoSite() != null
                && ma_tcp_retailSites.getCocoSite().equals("true")) {
            ll_meter_reading.setVisibility(View.GONE);
            ll_tank_dips.setVisibility(View.GONE);
            ll_sales_data.setVisibility(View.GONE);
            ll_stock_reconciliation.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Looks up every view and fills the header from the loaded records. It attaches this fragment
     * as click listener to the five tile layouts; the icons are set afterwards by the caller.
     */
    private void initViewAndListeners(View view) {
        tv_retailSite = (TextView) view.findViewById(R.id.tv_retailSite);
        tv_lastInspectionDate = (TextView) view.findViewById(R.id.tv_lastInspectionDate);
        tv_documentType = (TextView) view.findViewById(R.id.tv_documentType);
        tv_tcpCode = (TextView) view.findViewById(R.id.tv_tcpCode);
        tv_lastInspectionCode = (TextView) view.findViewById(R.id.tv_lastInspectionCode);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        iv_meter_reading = (ImageView) view.findViewById(R.id.iv_meter_reading);
        iv_tank_dips = (ImageView) view.findViewById(R.id.iv_tank_dips);
        iv_sales_data = (ImageView) view.findViewById(R.id.iv_sales_data);
        iv_stock_recon = (ImageView) view.findViewById(R.id.iv_stock_recon);
        iv_GI = (ImageView) view.findViewById(R.id.iv_GI);

        tv_retailSite.setText(ma_tcp_retailSites.getCostCentreDesc());

        tv_lastInspectionDate.setText(ma_tcp_retailSites.getLastinspDate());
        tv_documentType.setText(ma_tcp_retailSites.getDocName());
        tv_tcpCode.setText(ma_tcp_retailSites.getServer_TCP_code());
        tv_lastInspectionCode.setText(ma_tcp_retailSites.getLastInspCode());

        int idStat = ma_tcp.getS_status();
        // The numeric TCP status is turned into display text by CommonUtilities.getStatusStr.
        tv_status.setText(CommonUtilities.getStatusStr(idStat));


        ll_meter_reading = (LinearLayout) view.findViewById(R.id.ll_meter_reading);
        ll_general_inspection = (LinearLayout) view.findViewById(R.id.ll_general_inspection);
        ll_stock_reconciliation = (LinearLayout) view.findViewById(R.id.ll_stock_reconciliation);
        ll_tank_dips = (LinearLayout) view.findViewById(R.id.ll_tank_dips);
        ll_sales_data = (LinearLayout) view.findViewById(R.id.ll_sales_data);
        ll_meter_reading.setOnClickListener(this);
        ll_general_inspection.setOnClickListener(this);
        ll_stock_reconciliation.setOnClickListener(this);
        ll_tank_dips.setOnClickListener(this);
        ll_sales_data.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tiles are told apart by view id; ids without a case are ignored.
        switch (v.getId()) {
            case R.id.ll_meter_reading: {
                openMeterReading();
                break;
            }
            case R.id.ll_tank_dips: {
                openTankDips();
                break;
            }
            case R.id.ll_sales_data: {
                openSalesData();
                break;
            }
            case R.id.ll_stock_reconciliation: {
                openStockReconciliation();
                break;
            }
            case R.id.ll_general_inspection: {
                openGeneralInspection();
                break;
            }
        }
    }

    // this method is for opening the meater reading fragment
    private void openMeterReading() {


        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // An existing fragment under this tag means meter reading is already in the back stack.
        Fragment diffFragment = getActivity().getSupportFragmentManager().findFragmentByTag("meater_reading");
        Bundle b = new Bundle();
        b.putInt("rtsid", rtsid);

        FragmentMeterReading f = new FragmentMeterReading();
        f.setArguments(b);
        // If the fragment is not there yet, it is added over frame_layout_main and a back-stack
        // entry with the same name is pushed. The new fragment is only used on this branch.
        if (diffFragment == null) {
            ft.addToBackStack("meater_reading");
            ft.add(R.id.frame_layout_main, f, "meater_reading");

        } else {

            // With flags 0 the pop stops at the named entry and keeps it, so the existing meter
            // reading fragment becomes the top again.
            getActivity().getSupportFragmentManager().popBackStackImmediate("meater_reading", 0);

        }

        // Committed on both branches. After the immediate pop the transaction holds no operations.
        ft.commit();

    }

    private void openGeneralInspection() {

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Same add-or-pop pattern as meter reading, keyed by the GENERAL_INSPECTION tag, which
        // serves as both the fragment tag and the back-stack name.
        Fragment diffFragment = getActivity().getSupportFragmentManager().findFragmentByTag(FragmentConstrants.GENERAL_INSPECTION);
        FragmentGeneralInspection f = new FragmentGeneralInspection();
        Bundle b = new Bundle();
        b.putInt("rtsid", rtsid);
        f.setArguments(b);
        if (diffFragment == null) {
            ft.addToBackStack(FragmentConstrants.GENERAL_INSPECTION);
            ft.add(R.id.frame_layout_main, f, FragmentConstrants.GENERAL_INSPECTION);

        } else {

            getActivity().getSupportFragmentManager().popBackStackImmediate(FragmentConstrants.GENERAL_INSPECTION, 0);

        }

        ft.commit();
    }

    private void openStockReconciliation() {
        Intent intent = new Intent(new Intent(getActivity(), StockReconciliation.class));
        // The extra named "rtsid" here carries the loaded site row's getId(), while sales data
        // passes the rtsid field.
        intent.putExtra("rtsid", ma_tcp_retailSites.getId());
        startActivity(intent);
    }

    private void openTankDips() {

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Same add-or-pop pattern, keyed by the TANK_DIPS tag. FragmentTankDips reads "rtsid" from
        // the bundle built below.
        Fragment diffFragment = getActivity().getSupportFragmentManager().findFragmentByTag(FragmentConstrants.TANK_DIPS);
        Bundle b = new Bundle();
        b.putInt("rtsid", rtsid);

        FragmentTankDips f = new FragmentTankDips();
        f.setArguments(b);
        if (diffFragment == null) {
            ft.addToBackStack(FragmentConstrants.TANK_DIPS);
            ft.add(R.id.frame_layout_main, f, FragmentConstrants.TANK_DIPS);

        } else {

            getActivity().getSupportFragmentManager().popBackStackImmediate(FragmentConstrants.TANK_DIPS, 0);

        }

        ft.commit();

    }

    private void openSalesData() {
        Intent intent = new Intent(new Intent(getActivity(), SalesDataConsiderationDetail.class));
        // The sales data screen receives the raw rtsid argument.
        intent.putExtra("rtsid", rtsid);

        startActivity(intent);
    }


    /**
     * Delivered on the main thread because the handler changes ImageViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(GenericEvent event) {
        // Every GenericEvent reaches this method; all types other than Refresh_Sales_Reconsilation
        // are ignored.
        if (event.eventType == EventType.Refresh_Sales_Reconsilation) {
            // Only the site row is reloaded; ma_tcp and the header text are left as they were.
            ma_tcp_retailSites = new DBHelper(getActivity()).getMA_TCPRetailSitsTempFromID(rtsid);
            // Repeats the onCreateView icon rules. Icons only move to their saved drawables here
            // and are never set back to defaults.
            if (ma_tcp_retailSites.getStatus_IE_1() >= TCP_STATUS_RETAIL_SITE.SAVED) {
                iv_meter_reading.setImageResource(R.drawable.meter_reading);
            }
            if (ma_tcp_retailSites.getStatus_IE_2() >= TCP_STATUS_RETAIL_SITE.SAVED) {
                iv_tank_dips.setImageResource(R.drawable.tank_dip);
            }
            if (ma_tcp_retailSites.getStatus_IE_3() >= TCP_STATUS_RETAIL_SITE.SAVED) {
                iv_sales_data.setImageResource(R.drawable.sales_data);
            }
            if ((ma_tcp_retailSites.getStatus_IE_3() >= TCP_STATUS_RETAIL_SITE.SAVED) && (ma_tcp_retailSites.getStatus_IE_2() >= TCP_STATUS_RETAIL_SITE.SAVED) && (ma_tcp_retailSites.getStatus_IE_1() >= TCP_STATUS_RETAIL_SITE.SAVED)) {
                iv_stock_recon.setImageResource(R.drawable.stock_reconsilation);
            }
            if (ma_tcp_retailSites.getStatus_IE_5() >= TCP_STATUS_RETAIL_SITE.SAVED) {
                iv_GI.setImageResource(R.drawable.general_inspection);
            }
        }
    }


    /**
     * Unregistering here pairs with the registration in onCreate, so the bus drops its reference
     * when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
