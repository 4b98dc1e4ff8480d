/*
 * Shows the sales data rows for one retail site, chosen by the caller through an "rtsid" int
 * extra. onCreate sets up the custom action bar and two buttons that both just close the screen.
 * It then reads the extra and loads that site's sales rows and name from DBHelper. makeDummyList
 * builds a fixed list of five identical models and hands it to populateConversationListing. That
 * list only decides whether the adapter is attached, while the adapter itself is given
 * maSalesDataList and rtsid.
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.t4s.apl.Adapters.SalesDataConsiderationDetailAdapter;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_SalesData;
import com.t4s.apl.Models.SalesDataConsiderationDetailModel;
import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SalesDataConsiderationDetail extends AppCompatActivity {

    public static final String TAG = SalesDataConsiderationDetail.class.getSimpleName();

    RecyclerView rvSites;
    Button saveButton;
    ImageButton backButton;
    SalesDataConsiderationDetailAdapter mAdapter;
    TextView siteName;
    int rtsid;
    /**
     * Loaded in onCreate before makeDummyList runs; the adapter is built from this list.
     */
    List<MA_SalesData> maSalesDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_data_consideration_detail);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.sdcd_action_bar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        rvSites = (RecyclerView) findViewById(R.id.detailSDRD);
        saveButton = (Button) findViewById(R.id.btnSave);
        siteName = (TextView) findViewById(R.id.siteName);
        // Save and back behave the same: both finish the activity, and nothing is written here.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesDataConsiderationDetail.this.finish();
            }
        });
        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SalesDataConsiderationDetail.this.finish();
            }
        });
        // getExtras() must be non-null, so callers have to pass extras. A bundle without the
        // "rtsid" key yields 0 from getInt.
        rtsid = getIntent().getExtras().getInt("rtsid");

        // This must run before makeDummyList, because populateConversationListing hands this list
        // to the adapter.
        maSalesDataList = new DBHelper(this).getSalesData(rtsid);
        siteName.setText(new DBHelper(this).getRetailSiteName(rtsid));
        makeDummyList();
    }

    /**
     * Builds five models with identical field values. The list is therefore never empty, and the
     * size check in populateConversationListing always passes for this caller.
     */
    private void makeDummyList() {
        List<SalesDataConsiderationDetailModel> dummyList = new ArrayList<>();
        SalesDataConsiderationDetailModel d1 = new SalesDataConsiderationDetailModel();

        d1.setType("01");
        d1.setDocNo("ABC");
        d1.setDocDate("01/01/17");
        d1.setProduct("XYZ");
        d1.setQty("10");
        d1.setTankLorryNo("IJK");
        d1.setSelectionCheckBox(1);
        d1.setTourCircuitCode("Inspection");

        dummyList.add(d1);

        SalesDataConsiderationDetailModel d2 = new SalesDataConsiderationDetailModel();

        d2.setType("01");
        d2.setDocNo("ABC");
        d2.setDocDate("01/01/17");
        d2.setProduct("XYZ");
        d2.setQty("10");
        d2.setTankLorryNo("IJK");
        d2.setSelectionCheckBox(1);
        d2.setTourCircuitCode("Inspection");

        dummyList.add(d2);


        SalesDataConsiderationDetailModel d3 = new SalesDataConsiderationDetailModel();

        d3.setType("01");
        d3.setDocNo("ABC");
        d3.setDocDate("01/01/17");
        d3.setProduct("XYZ");
        d3.setQty("10");
        d3.setTankLorryNo("IJK");
        d3.setSelectionCheckBox(1);
        d3.setTourCircuitCode("Inspection");

        dummyList.add(d3);

        SalesDataConsiderationDetailModel d4 = new SalesDataConsiderationDetailModel();

        d4.setType("01");
        d4.setDocNo("ABC");
        d4.setDocDate("01/01/17");
        d4.setProduct("XYZ");
        d4.setQty("10");
        d4.setTankLorryNo("IJK");
        d4.setSelectionCheckBox(1);
        d4.setTourCircuitCode("Inspection");

        dummyList.add(d4);


        SalesDataConsiderationDetailModel d5 = new SalesDataConsiderationDetailModel();

        d5.setType("01");
        d5.setDocNo("ABC");
        d5.setDocDate("01/01/17");
        d5.setProduct("XYZ");
        d5.setQty("10");
        d5.setTankLorryNo("IJK");
        d5.setSelectionCheckBox(1);
        d5.setTourCircuitCode("Inspection");

        dummyList.add(d5);


        populateConversationListing(dummyList);
    }

    private void populateConversationListing(List<SalesDataConsiderationDetailModel> list) {
        // Guards against the layout lacking the detailSDRD view. The method only logs and returns,
        // leaving the list blank.
        if (rvSites == null) {
            CommonUtilities.log_e(TAG, "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }

        // Only the size of the passed list is checked. A null or empty list logs an error and
        // leaves the RecyclerView without an adapter.
        if (list != null && list.size() > 0) {
            rvSites.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The adapter receives the database rows and the site id, not the list passed to this
            // method.
            mAdapter = new SalesDataConsiderationDetailAdapter(maSalesDataList,this,rtsid);
            rvSites.setAdapter(mAdapter);
            rvSites.invalidate();

        } else {
            CommonUtilities.log_e(TAG, "::populateMyListings: myListings instance is not valid or null");
        }


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font injection applies to this screen's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
