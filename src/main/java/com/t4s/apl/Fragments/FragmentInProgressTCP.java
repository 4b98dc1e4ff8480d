/*
 * Shows, in a vertical RecyclerView, the MA_TCP rows that DBHelper.getTCPAll(2) returns, and
 * reloads them when a REFRESH_MY_TCP_LIST GenericEvent arrives. newInstance stores a page number
 * in the arguments, onCreate reads it back and onCreateView writes it into the title.
 * onViewCreated then loads the rows, finds the RecyclerView and calls papulateDummyData. That
 * method builds a four-item TCPs list whose size only decides whether populateConversationListing
 * sets an adapter; the adapter itself is fed list_ma_tcp, so the rows must be loaded before that
 * call. The fragment is registered on the default EventBus from onStart until onStop.
 */
package com.t4s.apl.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.t4s.apl.Adapters.CustomTourAdapter;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.TCPs;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentInProgressTCP extends Fragment {
    // Store instance variables
    private int mPage;
    /**
     * Stays null until initViews runs; populateConversationListing logs and returns while it is
     * null.
     */
    RecyclerView rvAllTCP;

    CustomTourAdapter mAdapter;
    /**
     * Replaced on every load by a fresh getTCPAll(2) result, which is then handed to a new
     * adapter.
     */
    List<MA_TCP> list_ma_tcp;


    /**
     * Bundle key that newInstance writes and onCreate reads.
     */
    public static final String ARG_PAGE = "ARG_PAGE";

    // newInstance constructor for creating fragment with arguments
    public static FragmentInProgressTCP newInstance(int page) {
        // The page goes through setArguments so the framework can restore it when it recreates the
        // fragment with the no-argument constructor.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        FragmentInProgressTCP fragmentFirst = new FragmentInProgressTCP();
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    // Store instance variables based on arguments passed
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; otherwise getArguments() is null and this line
        // throws.
        mPage = getArguments().getInt(ARG_PAGE);
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inprogress_tcp, container, false);
        TextView tvLabel = (TextView) view.findViewById(R.id.tvTitle);
        // For newInstance(2) the title reads "Fragment #2".
        tvLabel.setText("Fragment #" + mPage);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DBHelper dbHelper = new DBHelper(getActivity());
        // Loaded before papulateDummyData, because the adapter built there reads this field.
        list_ma_tcp = dbHelper.getTCPAll(2);

        // Must precede papulateDummyData; otherwise rvAllTCP is still null and no adapter is set.
        initViews(view);
        papulateDummyData();
    }

    private void papulateDummyData(){

        // All four entries are tagged "inprogress", so the list is never empty and the adapter
        // branch is always taken.
        List<TCPs> list_tcps = new ArrayList<>();

        TCPs tcPs = new TCPs();
        tcPs.setTourCode("123435");
        tcPs.setDocumentType("inprogress");
        list_tcps.add(tcPs);

        tcPs = new TCPs();
        tcPs.setTourCode("124333");
        tcPs.setDocumentType("inprogress");
        list_tcps.add(tcPs);

        tcPs = new TCPs();
        tcPs.setTourCode("12344545");
        tcPs.setDocumentType("inprogress");
        list_tcps.add(tcPs);

        tcPs = new TCPs();
        tcPs.setTourCode("1234");
        tcPs.setDocumentType("inprogress");
        list_tcps.add(tcPs);

        this.populateConversationListing(list_tcps);

    }

    /*
        initialize views
     */
    private void initViews(View view) {
        rvAllTCP = (RecyclerView) view.findViewById(R.id.rvAllTCP);
    }

    /**
     * show list_ma_tcp in the RecyclerView when the dummy list is not empty
     *
     * @param myListings dummy arrayList
     */
    private void populateConversationListing(List<TCPs> myListings) {

        // Guards against a call made before initViews has found the view.
        if (rvAllTCP == null) {
            CommonUtilities.log_e("ALL TCP", "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }

        // A null or empty list only logs, and the RecyclerView keeps whatever adapter it had
        // before.
        if (myListings != null && myListings.size() > 0) {

            rvAllTCP.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // Each call builds a new adapter from this fragment, the current rows and mode 2,
            // replacing the previous one.
            mAdapter = new CustomTourAdapter(this, list_ma_tcp, 2);
            rvAllTCP.setAdapter(mAdapter);
            rvAllTCP.invalidate();

        } else {
            CommonUtilities.log_e("ALL TCP", "::populateMyListings: myListings instance is not valid or null");
        }
    }

    /**
     * @param item clicked listing item
     */
    public void onListingEditClick(MA_TCP item) {
    }

    /**
     * MAIN delivery runs this handler on the UI thread, so it can rebuild the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GenericEvent event) {
        // Any other event type is ignored.
        if (event.eventType == EventType.REFRESH_MY_TCP_LIST) {
            DBHelper dbHelper = new DBHelper(getActivity());
            list_ma_tcp = dbHelper.getTCPAll(2);

            // Rebuilds the adapter on the rvAllTCP found during the last onViewCreated.
            papulateDummyData();
        }
    }

    /**
     * Paired with onStop, so events reach the fragment only while it is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Register as a subscriber
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Without this, the bus would keep a reference to the stopped fragment and keep delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }
}
