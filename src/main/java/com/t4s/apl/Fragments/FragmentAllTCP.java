/*
 * Shows, in a vertical RecyclerView, the tour records that DBHelper.getTCPAll returns for code 1,
 * and puts the pager page number in the title. onViewCreated sets things up in order: it loads
 * list_ma_tcp, finds the RecyclerView, then builds the adapter, so populateConversationListing has
 * both ready. The same reload runs when a REFRESH_MY_TCP_LIST event arrives, which can only happen
 * between onStart and onStop, while the fragment is registered on the default EventBus.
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

public class FragmentAllTCP extends Fragment {

    public static final String ARG_PAGE = "ARG_PAGE";
    CustomTourAdapter mAdapter;
    /**
     * Rows handed to the adapter. Each reload replaces this list, and populateConversationListing
     * uses whatever was last assigned here.
     */
    List<MA_TCP> list_ma_tcp;

    private int mPage;
    RecyclerView rvAllTCP;

    /**
     * The page number goes into the arguments Bundle rather than a constructor, so it is restored
     * when the system re-creates the fragment.
     */
    public static FragmentAllTCP newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        FragmentAllTCP fragment = new FragmentAllTCP();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was made without arguments, mPage stays 0 and the title reads "Fragment
        // #0".
        if (getArguments() != null) {
            mPage = getArguments().getInt(ARG_PAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_tcp, container, false);
        TextView tvLabel = (TextView) view.findViewById(R.id.tvTitle);
        tvLabel.setText("Fragment #" + mPage);

        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DBHelper dbHelper = new DBHelper(getActivity());
        list_ma_tcp = dbHelper.getTCPAll(1);

        initViews(view);
        papulateDummyData();

    }


    /**
     * Builds four fixed TCPs entries. They only drive the non-empty check in
     * populateConversationListing, because the rows shown come from list_ma_tcp.
     */
    private void papulateDummyData() {
        List<TCPs> list = new ArrayList<>();
        TCPs tcPs = new TCPs();
        tcPs.setTourCode("123435");
        tcPs.setDocumentType("all");
        list.add(tcPs);

        tcPs = new TCPs();
        tcPs.setTourCode("124333");
        tcPs.setDocumentType("all");
        list.add(tcPs);

        tcPs = new TCPs();
        tcPs.setTourCode("12344545");
        tcPs.setDocumentType("all");
        list.add(tcPs);

        tcPs = new TCPs();
        tcPs.setTourCode("1234");
        tcPs.setDocumentType("all");
        list.add(tcPs);

        populateConversationListing(list);
    }

    private void initViews(View view) {
        rvAllTCP = (RecyclerView) view.findViewById(R.id.rvAllTCP);
    }

    private void populateConversationListing(List<TCPs> myListings) {
        // Stops the work if the RecyclerView has not been looked up yet by initViews.
        if (rvAllTCP == null) {
            CommonUtilities.log_e("ALL TCP", "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }

        if (myListings != null && myListings.size() > 0) {
            rvAllTCP.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // A new adapter is built on every call from the current list_ma_tcp and list code 1,
            // replacing the old adapter instead of notifying it.
            mAdapter = new CustomTourAdapter(this, list_ma_tcp, 1);
            rvAllTCP.setAdapter(mAdapter);
            rvAllTCP.invalidate();
        } else {
            CommonUtilities.log_e("ALL TCP", "::populateMyListings: myListings instance is not valid or null");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GenericEvent event) {
        if (event.eventType == EventType.REFRESH_MY_TCP_LIST) {
            DBHelper dbHelper = new DBHelper(getActivity());
            list_ma_tcp = dbHelper.getTCPAll(1);
            // list_ma_tcp must be reloaded before this call, or the new adapter would show the old
            // rows.
            papulateDummyData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop so events only arrive while the fragment is started;
        // registering the same object twice makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onListingEditClick(MA_TCP tcps) {
    }

}
