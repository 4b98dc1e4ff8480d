/*
 * Shows one product's meter readings for a retail site as a row of tank tabs above an expandable
 * list of nozzles, with the product's overall reading total below. onViewCreated loads the site
 * and its tanks from DBHelper, adds one button per tank to ll_tanks and lists the nozzles of the
 * first tank. Choosing a tab reloads the nozzles, and expanding a nozzle group loads that nozzle's
 * readings into mListDataChild and rebuilds the adapter. The nozzle list, the selected tank index
 * and the child map are shared by these handlers, so group positions always index mListinNozzles
 * as last loaded. The save button leaves the screen only when DBHelper reports stored readings,
 * and an updateSale event refreshes the total while the fragment is started.
 */
package com.t4s.apl.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.t4s.apl.Adapters.AdapterMetterReading;
import com.t4s.apl.Constrants.Extra_Keys;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_Meterreading;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.Models.Nozzle;
import com.t4s.apl.Models.TCPs;
import com.t4s.apl.Models.Tank;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubFragmentMeterReading extends Fragment implements View.OnClickListener
{

    /**
     * Key under which newInstance stores the page number that onCreate reads back into mPage; it
     * is used only for the title label.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    private int mPage;
    AdapterMetterReading listAdapter;
    List<MA_Meterreading> meterReadings;
    List<Tank> listingTank;
    /**
     * Nozzles of the selected tank; each list group maps one-to-one onto this list, so a group
     * position is an index into it. It starts empty so it is never null before the first load.
     */
    List<Nozzle> mListinNozzles = new ArrayList<>();
    LinearLayout ll_tanks;
    ExpandableListView expListView;
    /**
     * Readings keyed by nozzle meter description; null until the first group is expanded, after
     * which getReadingDetail replaces it with a map holding only that one group.
     */
    HashMap<String, List<MA_Meterreading>> mListDataChild;
    String product_Code;
    MA_TCP_RetailSites ma_tcp_retailSites;

    Button btnReadingSave;

    TextView tvOverAllTotal;
    /**
     * Puts the page number in the arguments bundle rather than a field, so it survives the
     * framework re-creating the fragment.
     */
    public static SubFragmentMeterReading newInstance(int page)
    {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        SubFragmentMeterReading fragment = new SubFragmentMeterReading();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
    }

    /**
     * Index into listingTank of the highlighted tab; it starts at 0 to match the first tab, which
     * generateTankView leaves highlighted, and getReadingDetail uses it to pick the tank code.
     */
    int selectedTank =0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try
        {
            // If the arguments hold no product code the exception is only printed and product_Code
            // stays null, and that null is then passed to every DBHelper query below.
            product_Code = getArguments().getString(Extra_Keys.KEY_PRODUCT_CODE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.fragment_metter_reading, container, false);


        TextView tvLabel = (TextView) view.findViewById(R.id.tvTitle);
        tvLabel.setText("Fragment #" + mPage);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initListeners();
        // The site is looked up by the static rtsid of FragmentMeterReading, so that must be set
        // before this page is shown; the result must be non-null because its MA_TCP_ID is read on
        // the next line.
        ma_tcp_retailSites = new DBHelper(getActivity()).getMA_TCPRetailSitsTempFromID(FragmentMeterReading.rtsid);
        listingTank = new DBHelper(getActivity()).getMA_MeterreadingTankList(ma_tcp_retailSites.getMA_TCP_ID(), product_Code, FragmentMeterReading.rtsid);
        generateTankView(listingTank);
        // Shows the first tank's nozzles, matching the default tab highlight and selectedTank of
        // 0.
        setNozzleView(0);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                try
                {

                    if (!expListView.isGroupExpanded(groupPosition))
                    {
                        Log.d("onGroupClick:", "worked");
                        getReadingDetail(groupPosition);
                    }
                    else {
                        expListView.collapseGroup(groupPosition);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Returning true consumes the click, so the list never expands a group by itself;
                // expansion happens only through getReadingDetail, after that nozzle's readings
                // are loaded.
                return true;
            }
        });

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Only the first child row acts as the toggle; clicks on other rows are consumed
                // and ignored.
                if(childPosition==0)
                {
                    TextView nozzle_to = (TextView)v.findViewById(R.id.nozzle_to);
                    TextView nozzle_code = (TextView)v.findViewById(R.id.nozzle_code);
                    TextView nozzle_status = (TextView) v.findViewById(R.id.nozzle_status);

                    // Toggle between showing the nozzle status and the nozzle code for the whole group
                    List<MA_Meterreading> child = mListDataChild.get(mListinNozzles.get(groupPosition).getNozzel_Meter_desc());
                    // If the status is showing, the row switches to the nozzle code with an arrow
                    // drawable; otherwise it shows the status and removes the drawables. The flag
                    // is also set on each reading so the adapter draws every row of the group in
                    // the same mode.
                    if(nozzle_status.getVisibility()==View.VISIBLE)
                    {
                        nozzle_status.setVisibility(View.GONE);
                        nozzle_code.setVisibility(View.VISIBLE);
                        nozzle_to.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.scroll_arrow, 0);
                        for (int i=0;i<child.size();i++)
                        {
                            child.get(i).setStatusShow(false);

                        }
                    }
                    else
                    {
                        nozzle_status.setVisibility(View.VISIBLE);
                        nozzle_code.setVisibility(View.GONE);
                        nozzle_to.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        for (int i=0;i<child.size();i++)
                        {
                            child.get(i).setStatusShow(true);

                        }
                    }



                    // A new adapter is built over the same data so every row redraws with the new
                    // flags; replacing the adapter leaves the group collapsed, so it is expanded
                    // again.
                    prepareListData(mListinNozzles, mListDataChild);
                    expListView.expandGroup(groupPosition);
                }
                return true;
            }
        });
    }
    private void initListeners()
    {
        btnReadingSave.setOnClickListener(this);
    }
    /**
     * Loads the nozzles of the tank at index selectTank and rebuilds the list; with no tanks
     * nothing changes and the list stays as it was.
     */
    private void setNozzleView(int selectTank)
    {
        if(listingTank!= null && listingTank.size()>0)
        {
            mListinNozzles = new DBHelper(getActivity()).getMA_MeterreadingNozzelList(ma_tcp_retailSites.getMA_TCP_ID(), product_Code, listingTank.get(selectTank).getTankCode());
            prepareListData(mListinNozzles, mListDataChild);
        }
    }

    /**
     * Example: clicking group 2 uses the meter description of mListinNozzles.get(2) both as the
     * query filter and as the map key. Every reading's status flag is reset to false so the group
     * opens showing nozzle codes.
     */
    private void getReadingDetail(int groupPosition)
    {
        mListDataChild = new HashMap<>();
        meterReadings = new DBHelper(getActivity()).getMA_MeterreadingListOnDesc(ma_tcp_retailSites.getMA_TCP_ID(), product_Code, listingTank.get(selectedTank).getTankCode(), mListinNozzles.get(groupPosition).getNozzel_Meter_desc(), FragmentMeterReading.rtsid);
        for (int i = 0; i < meterReadings.size(); i++) {
            meterReadings.get(i).setStatusShow(false);

        }
        mListDataChild.put(mListinNozzles.get(groupPosition).getNozzel_Meter_desc(), meterReadings);
        listAdapter = new AdapterMetterReading(this, getActivity(), mListinNozzles, mListDataChild);
        expListView.setAdapter(listAdapter);
        expListView.expandGroup(groupPosition);
    }
    /**
     * Each button gets weight 50, the tank description as text and the tank code as tag. Every
     * button after the first has its background cleared, so only the first starts highlighted.
     */
    private void generateTankView(final List<Tank> listingTank)
    {
        if(listingTank != null && listingTank.size()>0)
        {
            for (int i = 0; i <listingTank.size();i++)
            {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 50;
                Button btnNew = new Button(getActivity());
                btnNew.setLayoutParams(params);
                btnNew.setBackgroundResource(R.drawable.selected_tab);
                btnNew.setText(""+listingTank.get(i).getTankDesc());
                btnNew.setTag(listingTank.get(i).getTankCode());
                btnNew.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        // All tab backgrounds are cleared first, and the tank is then found by tag
                        // code ignoring case. Its index i is reused as the child index in
                        // ll_tanks, which relies on the buttons having been added in listingTank
                        // order from child 0.
                        String tankCode = v.getTag().toString();
                        // Parent Container with multiple child button on which we need to check status
                        for (int i = 0; i < ll_tanks.getChildCount(); i++)
                        {
                            ll_tanks.getChildAt(i).setBackgroundResource(0);
                        }


                        for (int i=0;i< listingTank.size();i++)
                        {
                            if (tankCode.equalsIgnoreCase(listingTank.get(i).getTankCode())) {
                                setNozzleView(i);
                                selectedTank =i;

                                // Now as we know particular Tank is pressed so we will disable all other and only on this we will set enable status.
                                Button selectTank = (Button) ll_tanks.getChildAt(i);
                                selectTank.setBackgroundResource(R.drawable.selected_tab);
                            }

                        }

                    }
                });
                if(i != 0){
                    btnNew.setBackgroundResource(0);
                }

                ll_tanks.addView(btnNew);
            }
        }
    }

    private void initViews(View view)
    {
        ll_tanks = (LinearLayout)view.findViewById(R.id.ll_tanks);
        expListView = (ExpandableListView) view.findViewById(R.id.lvExp);
        btnReadingSave =(Button)view.findViewById(R.id.btnReadingSave);

        tvOverAllTotal = (TextView)view.findViewById(R.id.tvOverAllTotal);

    }

    /**
     * Each call builds a fresh adapter, and the product total is recomputed every time the list is
     * rebuilt.
     */
    private void prepareListData(List<Nozzle> listDataHeader, HashMap<String, List<MA_Meterreading>> mListDataChild)
    {

        listAdapter = new AdapterMetterReading(this,getActivity(),listDataHeader,mListDataChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);



        setProductTotal();
    }
    private void setProductTotal()
    {
       // DBHelper computes the total from the product code and the whole site object;
       // concatenating with an empty string shows a double such as 1250 as "1250.0".
       double OverAllMetterReadingTotal = new DBHelper(getContext()).getProductToatlMetterReading(product_Code, ma_tcp_retailSites);
        tvOverAllTotal.setText(""+OverAllMetterReadingTotal);

    }

    @Override
    public void onClick(View v)
    {
        if(v.getId()==R.id.btnReadingSave)
        {
            // The status check uses the site's Id rather than its MA_TCP_ID; a count above 0 lets
            // the screen close, after which Refresh_Sales_Reconsilation is posted for its
            // subscribers.
            if (new DBHelper(getActivity()).getMeaterReadingStatus(ma_tcp_retailSites.getId()) > 0)
            {
                getActivity().onBackPressed();
                EventBus.getDefault().post(new GenericEvent(EventType.Refresh_Sales_Reconsilation));
            } else {
                CommonUtilities.toastShort(getActivity(), "Please add meter reading details.");
            }
        }
    }

    /**
     * Runs on the main thread because it updates tvOverAllTotal; event types other than updateSale
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onupdateSale(GenericEvent event)
    {
        if(event.eventType == EventType.updateSale)
        {
            setProductTotal();
        }
    }
    @Override
    public void onStart()
    {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events reach this page only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onListingEditClick(TCPs tcps)
    {

    }

    public void setOverAllTotal()
    {

    }
}
