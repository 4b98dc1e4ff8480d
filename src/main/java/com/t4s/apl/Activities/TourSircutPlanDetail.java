/*
 * Shows one tour plan record, chosen by the "tcp_id" extra, as a header of text fields above a
 * RecyclerView of its retail sites. onCreate reads the extras and loads the plan and its site list
 * through DBHelper. It then finds the views, fills the header, and wires the back and show/hide
 * buttons before binding the list. While the activity is started, it listens on the default
 * EventBus and rebinds the list when a FROM_RI_COMMENT event arrives.
 */
package com.t4s.apl.Activities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t4s.apl.Adapters.TCPDetailAdapter;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.Models.Site;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TourSircutPlanDetail extends AppCompatActivity {
    public static final String TAG = TourSircutPlanDetail.class.getSimpleName();
    LinearLayout detailLayout;
    TextView showHideDetailButton;

    TextView tv_tourCode, tv_documentType, tv_areaIncharge, tv_tcpDate, tv_user_comment, tv_status, tv_tcpDesc;

    ImageButton backButton;
    RecyclerView rvSites;

    /**
     * 0 while the detail block is shown, 1 once a tap has hidden it.
     */
    int detailStatus = 0;
    List<MA_TCP_RetailSites> ma_tcp_retailSitesArrayList;

    TCPDetailAdapter mAdapter;

    /**
     * Read from the intent extras: from is only logged, while type is passed to the adapter.
     */
    int from = 0, type = 0;
    long tcpID;
    MA_TCP ma_tcp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_sircut_plan_detail);
        Bundle bundle = getIntent().getExtras();
        // getInt and getLong return 0 for absent keys, so a missing "tcp_id" makes the queries
        // below ask for plan 0.
        from = bundle.getInt("from");
        type = bundle.getInt("type");
        tcpID = bundle.getLong("tcp_id");
        Log.d("tt", "From :" + from + "  : Type : " + type);
        // Both queries run before setViews, which calls getters on ma_tcp and would throw if
        // getTCP returned null.
        ma_tcp = new DBHelper(this).getTCP(tcpID);
        ma_tcp_retailSitesArrayList = new DBHelper(this).getMATCPRetailSitsTemp(tcpID);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.tcp_action_bar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));

        // initView has to come first, because setViews and the listeners below use the fields it
        // fills.
        initView();
        setViews();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showHideDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap hides the detail block and sets the dropdown_arrow icon; the next
                // tap shows the block again and sets dropdown_closed.
                if (detailStatus == 0) {
                    detailStatus = 1;
                    detailLayout.setVisibility(View.GONE);
                    showHideDetailButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow, 0);

                } else {
                    detailStatus = 0;
                    detailLayout.setVisibility(View.VISIBLE);
                    showHideDetailButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_closed, 0);
                }
            }
        });
        makeDummyList();
    }

    private void initView() {
        showHideDetailButton = (TextView) findViewById(R.id.showHideDetailButton);

        tv_tourCode = (TextView) findViewById(R.id.tv_tourCode);
        tv_documentType = (TextView) findViewById(R.id.tv_documentType);
        tv_areaIncharge = (TextView) findViewById(R.id.tv_areaIncharge);
        tv_tcpDate = (TextView) findViewById(R.id.tv_tcpDate);
        tv_user_comment = (TextView) findViewById(R.id.tv_user_comment);

        tv_status = (TextView) findViewById(R.id.tv_status);

        detailLayout = (LinearLayout) findViewById(R.id.detailLayout);

        tv_tcpDesc = (TextView) findViewById(R.id.tv_tcpDesc);

        rvSites = (RecyclerView) findViewById(R.id.detailTCP);

        backButton = (ImageButton) findViewById(R.id.backButton);
    }

    /**
     * Copies the plan's fields into the header views as stored, with no formatting.
     */
    private void setViews() {
        tv_tourCode.setText(ma_tcp.getServer_tcp_code());
        tv_documentType.setText(ma_tcp.getDocName());
        tv_areaIncharge.setText(ma_tcp.getAreaInchargeDesc());
        tv_tcpDate.setText(ma_tcp.getTcpDate());
        tv_user_comment.setText(ma_tcp.getApprovedComments());
        tv_status.setText(ma_tcp.getStatus());
        tv_tcpDesc.setText(ma_tcp.getTcpDesc());
    }

    /**
     * Builds five Site objects with fixed values, but the call at its end takes no argument. What
     * the RecyclerView shows therefore comes from the retail sites loaded in onCreate.
     */
    private void makeDummyList() {
        List<Site> overViewList = new ArrayList<>();
        Site site = new Site();
        site.setTourOrder("01");
        site.setRetailSites("ABC");
        site.setDistrict("XYZ");
        site.setVisitDate("01/01/17");
        site.setTravilingTime("10:10");
        site.setInspectionMIN("IJK");
        site.setKms("5");
        site.setVisitPurpose("Check");
        site.setLastInspectionDate("02/02/16");
        site.setTourPlanning("yes");
        overViewList.add(site);

        Site site1 = new Site();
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
        overViewList.add(site1);

        Site site2 = new Site();
        site2.setTourOrder("01");
        site2.setRetailSites("ABC");
        site2.setDistrict("XYZ");
        site2.setVisitDate("01/01/17");
        site2.setTravilingTime("10:10");
        site2.setInspectionMIN("IJK");
        site2.setKms("5");
        site2.setVisitPurpose("Inspection");
        site2.setLastInspectionDate("02/02/16");
        site2.setTourPlanning("yes");
        overViewList.add(site2);

        Site site3 = new Site();
        site3.setTourOrder("01");
        site3.setRetailSites("ABC");
        site3.setDistrict("XYZ");
        site3.setVisitDate("01/01/17");
        site3.setTravilingTime("10:10");
        site3.setInspectionMIN("IJK");
        site3.setKms("5");
        site3.setVisitPurpose("Inspection");
        site3.setLastInspectionDate("02/02/16");
        site3.setTourPlanning("yes");
        overViewList.add(site3);

        Site site4 = new Site();
        site4.setTourOrder("01");
        site4.setRetailSites("ABC");
        site4.setDistrict("XYZ");
        site4.setVisitDate("01/01/17");
        site4.setTravilingTime("10:10");
        site4.setInspectionMIN("IJK");
        site4.setKms("5");
        site4.setVisitPurpose("Inspection");
        site4.setLastInspectionDate("02/02/16");
        site4.setTourPlanning("yes");
        overViewList.add(site4);
        populateConversationListing();
    }

    /**
     * Replaces the layout manager and adapter on each call. A repeat call, as from onMessageEvent,
     * redraws the list from ma_tcp_retailSitesArrayList as it stands, without querying the
     * database again.
     */
    private void populateConversationListing() {
        if (rvSites == null) {
            CommonUtilities.log_e(TAG, "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }
        rvSites.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TCPDetailAdapter(ma_tcp_retailSitesArrayList, this, type, ma_tcp);
        rvSites.setAdapter(mAdapter);
        rvSites.invalidate();
    }

    /**
     * Runs on the main thread because the handler touches views; events of any other type are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GenericEvent genericEvent) {
        if (genericEvent.eventType == EventType.FROM_RI_COMMENT) {
            populateConversationListing();
        }
    }

    /**
     * Registration is tied to onStart and onStop, so events posted while the screen is stopped are
     * not delivered here and do not refresh the list.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wraps the base context with Calligraphy so that views inflated by this activity get the
     * library's font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
