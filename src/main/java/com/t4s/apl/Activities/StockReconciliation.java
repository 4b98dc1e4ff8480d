/*
 * Shows stock reconciliation rows for one retail site, grouped into up to five collapsible
 * sections. onCreate reads the site id from the intent extra "rtsid" and loads the site name and
 * reconciliation records through DBHelper. initView then finds and hides every section, and a loop
 * reveals one section per record, in record order. Each of the first five records becomes the only
 * entry of its section's list, and populateConversationListing binds those lists to the five
 * RecyclerViews. Header taps go through onClick to per-section toggles, each of which flips an int
 * flag, the body's visibility and the header arrow.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t4s.apl.Adapters.StockReconciliationAdapter;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_Meterreading;
import com.t4s.apl.Models.MA_SalesData;
import com.t4s.apl.Models.MA_StockReconciliation;
import com.t4s.apl.Models.MA_TANKDIPS;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.Models.StockReconciliationModel;
import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Acts as its own click listener, so one onClick switch routes every header tap and the back
 * button by view id.
 */
public class StockReconciliation extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = StockReconciliation.class.getSimpleName();
    List<MA_Meterreading> maMeterreadingList;
    List<MA_TANKDIPS> maTankdipsList;
    List<MA_SalesData> maSalesDataList;
    /**
     * Every record that DBHelper.getStockRecData returns for the site; only indexes 0 to 4 are
     * copied into sections.
     */
    List<MA_StockReconciliation> stockReconciliationGeneral;

    /**
     * The names follow a fixed product order, but each view shows whichever record sits at its
     * index. For example, the petrol view shows record 0 even when that record's description names
     * another product.
     */
    RecyclerView dieselRecyclerView, petrolRecyclerView, highOctanceRecyclerView, recyclerView4, recyclerView5;

    /**
     * lay1 to lay5 wrap whole sections and are shown only when a record exists for them.
     * petrolLayout, dieselLayout, higOctaneLayout, tempLay4 and tempLay5 are the section bodies
     * that header taps collapse.
     */
    LinearLayout petrolLayout, dieselLayout, higOctaneLayout, tempLay4, tempLay5, lay1, lay2, lay3, lay4, lay5;
    TextView petrolTextView, dieselTextView, highOctaneTextView, textView4, textView5, siteName;

    /**
     * One toggle flag per section: 0 means the body is shown, which is the state onCreate leaves,
     * and 1 means it is collapsed.
     */
    int petrolDrop = 0, dieselDrop = 0, highOctaneDrop = 0, text4 = 0, text5 = 0;
    ImageButton backButton;
    /**
     * Holds whichever adapter was created last; populateConversationListing reassigns it for each
     * section it binds, so afterwards it refers to the last bound section's adapter.
     */
    StockReconciliationAdapter mAdapter;

    /**
     * Per-section lists that each receive at most one record in onCreate; the adapters are built
     * directly on these list objects.
     */
    List<MA_StockReconciliation> stockReconciliationListPetrol = new ArrayList<>();
    List<MA_StockReconciliation> stockReconciliationListDiesel = new ArrayList<>();
    List<MA_StockReconciliation> stockReconciliationListHighOctane = new ArrayList<>();
    List<MA_StockReconciliation> stockReconciliationList4 = new ArrayList<>();
    List<MA_StockReconciliation> stockReconciliationList5 = new ArrayList<>();


    MA_TCP_RetailSites maTcpRetailSites;
    /**
     * Stays -1 until onCreate reads the "rtsid" extra.
     */
    int retailSiteId = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_reconciliation);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.stock_reconciliation_action_bar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        siteName = (TextView) findViewById(R.id.siteName);

        // Bundle.getInt yields 0 when the key is absent, so a missing extra makes the lookups
        // below query site 0.
        retailSiteId = getIntent().getExtras().getInt("rtsid");
        siteName.setText(new DBHelper(this).getRetailSiteName(retailSiteId));
        // The order of these records decides which section each one lands in.
        stockReconciliationGeneral = new DBHelper(this).getStockRecData(retailSiteId);
        // initView must run before the loop, which uses the views it finds. It hides all five
        // sections so that only those with a record reappear. initListner needs the same views, so
        // it also follows initView.
        initView();
        initListner();
        // With an empty result every section stays hidden, and makeDummyList still runs. Records
        // past index 4 have no branch and are ignored. For example, three records show sections 1
        // to 3 with headers taken from records 0, 1 and 2, and sections 4 and 5 stay hidden.
        if (stockReconciliationGeneral.size() > 0) {
            for (int i = 0; i < stockReconciliationGeneral.size(); i++) {
                if (i == 0) {
                    lay1.setVisibility(View.VISIBLE);
                    petrolTextView.setText(stockReconciliationGeneral.get(i).getProductDesc());
                    stockReconciliationListPetrol.add(stockReconciliationGeneral.get(i));
                } else if (i == 1) {
                    lay2.setVisibility(View.VISIBLE);
                    dieselTextView.setText(stockReconciliationGeneral.get(i).getProductDesc());
                    stockReconciliationListDiesel.add(stockReconciliationGeneral.get(i));
                } else if (i == 2) {
                    lay3.setVisibility(View.VISIBLE);
                    highOctaneTextView.setText(stockReconciliationGeneral.get(i).getProductDesc());
                    stockReconciliationListHighOctane.add(stockReconciliationGeneral.get(i));
                } else if (i == 3) {
                    lay4.setVisibility(View.VISIBLE);
                    textView4.setText(stockReconciliationGeneral.get(i).getProductDesc());
                    stockReconciliationList4.add(stockReconciliationGeneral.get(i));

                } else if (i == 4) {
                    lay5.setVisibility(View.VISIBLE);
                    textView5.setText(stockReconciliationGeneral.get(i).getProductDesc());
                    stockReconciliationList5.add(stockReconciliationGeneral.get(i));
                }
            }
        }
        // Runs last because binding reads the per-section lists filled by the loop above.
        makeDummyList();
    }

    /**
     * Builds five StockReconciliationModel objects with fixed text values and passes them on.
     * populateConversationListing reads only their count, which gates the first three sections,
     * while every adapter is built from the per-section record lists.
     */
    void makeDummyList() {
        List<StockReconciliationModel> overViewList = new ArrayList<>();
        StockReconciliationModel stockReconciliationModel = new StockReconciliationModel();
        stockReconciliationModel.setOpeningStock("01");
        stockReconciliationModel.setStockRecepit("ABC");
        stockReconciliationModel.setSale("XYZ");
        stockReconciliationModel.setBalanceStock("01/01/17");
        stockReconciliationModel.setDipStock("10:10");
        stockReconciliationModel.setGainLoss("IJK");
        stockReconciliationModel.setReconciliationStatus("5");
        overViewList.add(stockReconciliationModel);

        StockReconciliationModel stockReconciliationModel1 = new StockReconciliationModel();
        stockReconciliationModel1.setOpeningStock("01");
        stockReconciliationModel1.setStockRecepit("ABC");
        stockReconciliationModel1.setSale("XYZ");
        stockReconciliationModel1.setBalanceStock("01/01/17");
        stockReconciliationModel1.setDipStock("10:10");
        stockReconciliationModel1.setGainLoss("IJK");
        stockReconciliationModel1.setReconciliationStatus("5");
        overViewList.add(stockReconciliationModel1);

        StockReconciliationModel stockReconciliationModel2 = new StockReconciliationModel();
        stockReconciliationModel2.setOpeningStock("01");
        stockReconciliationModel2.setStockRecepit("ABC");
        stockReconciliationModel2.setSale("XYZ");
        stockReconciliationModel2.setBalanceStock("01/01/17");
        stockReconciliationModel2.setDipStock("10:10");
        stockReconciliationModel2.setGainLoss("IJK");
        stockReconciliationModel2.setReconciliationStatus("5");
        overViewList.add(stockReconciliationModel2);

        StockReconciliationModel stockReconciliationModel3 = new StockReconciliationModel();
        stockReconciliationModel3.setOpeningStock("01");
        stockReconciliationModel3.setStockRecepit("ABC");
        stockReconciliationModel3.setSale("XYZ");
        stockReconciliationModel3.setBalanceStock("01/01/17");
        stockReconciliationModel3.setDipStock("10:10");
        stockReconciliationModel3.setGainLoss("IJK");
        stockReconciliationModel3.setReconciliationStatus("5");
        overViewList.add(stockReconciliationModel3);

        StockReconciliationModel stockReconciliationModel4 = new StockReconciliationModel();
        stockReconciliationModel4.setOpeningStock("01");
        stockReconciliationModel4.setStockRecepit("ABC");
        stockReconciliationModel4.setSale("XYZ");
        stockReconciliationModel4.setBalanceStock("01/01/17");
        stockReconciliationModel4.setDipStock("10:10");
        stockReconciliationModel4.setGainLoss("IJK");
        stockReconciliationModel4.setReconciliationStatus("5");
        overViewList.add(stockReconciliationModel4);
        populateConversationListing(overViewList);
    }

    /**
     * Binds the five RecyclerViews in order and returns at the first missing view or failed check,
     * leaving later sections unbound. Sections 1 to 3 are gated on the passed list being
     * non-empty; sections 4 and 5 are gated on their own record lists.
     */
    private void populateConversationListing(List<StockReconciliationModel> list) {
        if (petrolRecyclerView == null) {
            CommonUtilities.log_e(TAG, "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }

        if (list != null && list.size() > 0) {
            // Each view gets a new vertical LinearLayoutManager, and the adapter receives the
            // section's own record list, not the list passed in.
            petrolRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mAdapter = new StockReconciliationAdapter(stockReconciliationListPetrol);
            petrolRecyclerView.setAdapter(mAdapter);
            petrolRecyclerView.invalidate();
        } else {
            CommonUtilities.log_e(TAG, "::populateMyListings: myListings instance is not valid or null");
            return;
        }
        //   Diesel
        if (dieselRecyclerView == null) {
            CommonUtilities.log_e(TAG, "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }

        if (list != null && list.size() > 0) {
            dieselRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mAdapter = new StockReconciliationAdapter(stockReconciliationListDiesel);
            dieselRecyclerView.setAdapter(mAdapter);
            dieselRecyclerView.invalidate();
        } else {
            CommonUtilities.log_e(TAG, "::populateMyListings: myListings instance is not valid or null");
            return;
        }
        // High Octance

        if (highOctanceRecyclerView == null) {
            CommonUtilities.log_e(TAG, "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }

        if (list != null && list.size() > 0) {
            highOctanceRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mAdapter = new StockReconciliationAdapter(stockReconciliationListHighOctane);
            highOctanceRecyclerView.setAdapter(mAdapter);
            highOctanceRecyclerView.invalidate();
        } else {
            CommonUtilities.log_e(TAG, "::populateMyListings: myListings instance is not valid or null");
            return;
        }

        // 4


        if (recyclerView4 == null) {
            CommonUtilities.log_e(TAG, "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }

        // Sections fill by index, so an empty list 4 means there were fewer than four records,
        // which also leaves list 5 empty; returning here therefore skips nothing that could be
        // shown.
        if (stockReconciliationList4 != null && stockReconciliationList4.size() > 0) {
            recyclerView4.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mAdapter = new StockReconciliationAdapter(stockReconciliationList4);
            recyclerView4.setAdapter(mAdapter);
            recyclerView4.invalidate();
        } else {
            CommonUtilities.log_e(TAG, "::populateMyListings: myListings instance is not valid or null");
            return;
        }


        //5
        if (recyclerView5 == null) {
            CommonUtilities.log_e(TAG, "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }

        if (stockReconciliationList5 != null && stockReconciliationList5.size() > 0) {
            recyclerView5.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mAdapter = new StockReconciliationAdapter(stockReconciliationList5);
            recyclerView5.setAdapter(mAdapter);
            recyclerView5.invalidate();
        } else {
            CommonUtilities.log_e(TAG, "::populateMyListings: myListings instance is not valid or null");
            return;
        }
    }

    /**
     * Looks up views in the layout set in onCreate, so it must run after setContentView.
     * findViewById returns null for an id it cannot find, and the visibility calls on lay1 to lay5
     * below would then throw.
     */
    void initView() {
        petrolTextView = (TextView) findViewById(R.id.petrol_textview);
        dieselTextView = (TextView) findViewById(R.id.diesel_textview);
        highOctaneTextView = (TextView) findViewById(R.id.highoctance_textview);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView5 = (TextView) findViewById(R.id.textView5);

        petrolLayout = (LinearLayout) findViewById(R.id.petrolLayout);
        dieselLayout = (LinearLayout) findViewById(R.id.dieselLayout);
        higOctaneLayout = (LinearLayout) findViewById(R.id.highOctanceLayout);
        tempLay4 = (LinearLayout) findViewById(R.id.temLay4);
        tempLay5 = (LinearLayout) findViewById(R.id.temLay5);

        lay1 = (LinearLayout) findViewById(R.id.lay1);
        lay2 = (LinearLayout) findViewById(R.id.lay2);
        lay3 = (LinearLayout) findViewById(R.id.lay3);
        lay4 = (LinearLayout) findViewById(R.id.lay4);
        lay5 = (LinearLayout) findViewById(R.id.lay5);

        // Every section starts hidden; onCreate then shows one section per available record.
        lay1.setVisibility(View.GONE);
        lay2.setVisibility(View.GONE);
        lay3.setVisibility(View.GONE);
        lay4.setVisibility(View.GONE);
        lay5.setVisibility(View.GONE);

        petrolRecyclerView = (RecyclerView) findViewById(R.id.petrolList);
        dieselRecyclerView = (RecyclerView) findViewById(R.id.dieselList);
        highOctanceRecyclerView = (RecyclerView) findViewById(R.id.highOctanceList);
        recyclerView4 = (RecyclerView) findViewById(R.id.recylerList4);
        recyclerView5 = (RecyclerView) findViewById(R.id.recylerList5);

        backButton = (ImageButton) findViewById(R.id.backButton);
    }

    /**
     * Registers this activity for the five section headers and the back button; onClick tells them
     * apart by view id.
     */
    void initListner() {
        petrolTextView.setOnClickListener(this);
        dieselTextView.setOnClickListener(this);
        highOctaneTextView.setOnClickListener(this);
        textView4.setOnClickListener(this);
        textView5.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Any id not listed falls through with no action.
        switch (v.getId()) {
            case R.id.petrol_textview:
                onClickPetrol();
                break;

            case R.id.diesel_textview:
                onClickDiesel();
                break;

            case R.id.highoctance_textview:
                onClickHighOctance();
                break;

            case R.id.textView4:
                onClickTextView4();
                break;

            case R.id.textView5:
                onClickTextView5();
                break;

            case R.id.backButton:
                // finish() closes this screen and returns to the previous one in the task.
                finish();
                break;

        }
    }

    void populateList() {

    }

    /**
     * Flips the section 1 flag. From 0, it hides petrolLayout and shows the closed arrow; from 1,
     * it shows the body again with the open arrow. Only the body collapses, so lay1 and the header
     * stay visible and the header can be tapped again.
     */
    void onClickPetrol() {
        if (petrolDrop == 0) {
            petrolDrop = 1;
            petrolLayout.setVisibility(View.GONE);
            petrolTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_closed, 0);
        } else {
            petrolDrop = 0;
            petrolLayout.setVisibility(View.VISIBLE);
            petrolTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow, 0);
        }
    }

    /**
     * Same toggle for section 2, using dieselDrop and dieselLayout.
     */
    void onClickDiesel() {
        if (dieselDrop == 0) {
            dieselDrop = 1;
            dieselLayout.setVisibility(View.GONE);
            dieselTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_closed, 0);
        } else {
            dieselDrop = 0;
            dieselLayout.setVisibility(View.VISIBLE);
            dieselTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow, 0);
        }
    }


    /**
     * Same toggle for section 3, using highOctaneDrop and higOctaneLayout.
     */
    void onClickHighOctance() {
        if (highOctaneDrop == 0) {
            highOctaneDrop = 1;
            higOctaneLayout.setVisibility(View.GONE);
            highOctaneTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_closed, 0);
        } else {
            highOctaneDrop = 0;
            higOctaneLayout.setVisibility(View.VISIBLE);
            highOctaneTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow, 0);
        }
    }

    /**
     * Toggles tempLay4, the list under the header, as the first three sections do.
     */
    void onClickTextView4() {
        // text4 serves here as the section flag that the drop fields serve above.
        if (text4 == 0) {
            text4 = 1;
            tempLay4.setVisibility(View.GONE);
            textView4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_closed, 0);
        } else {
            text4 = 0;
            tempLay4.setVisibility(View.VISIBLE);
            textView4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow, 0);
        }
    }

    /**
     * Toggles tempLay5, the list under the header, as the first three sections do.
     */
    void onClickTextView5() {
        if (text5 == 0) {
            text5 = 1;
            tempLay5.setVisibility(View.GONE);
            textView5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_closed, 0);
        } else {
            text5 = 0;
            tempLay5.setVisibility(View.VISIBLE);
            textView5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_arrow, 0);
        }
    }

    /**
     * Wraps the base context with Calligraphy before the activity uses it, so views inflated by
     * setContentView get the library's font handling.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
