/*
 * Lists the tank dips of one product at a retail site and stores each dip's millimetre and litre
 * values as they are edited. onViewCreated reads the dips from DBHelper using the site and rtsid
 * held statically by FragmentTankDips and hands them to CustomTanksDipsAdapter. Edits come back as
 * TankDipsEvent posts on the EventBus. A millimetre event converts the dip to litres from the
 * local table or, when that gives nothing and a connection exists, from the DipsToLiter web
 * service; a litre event writes both values and the GPS position to the database. The save button
 * only leaves the screen.
 */
package com.t4s.apl.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.t4s.apl.Adapters.CustomTanksDipsAdapter;
import com.t4s.apl.Constrants.Extra_Keys;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.LocalResponseHandler;
import com.t4s.apl.Models.MA_TANKDIPS;
import com.t4s.apl.Models.RootObjectMMToL;
import com.t4s.apl.R;
import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.enums.RequestType;
import com.t4s.apl.events.TankDipsEvent;
import com.t4s.apl.managers.GenericNetworkManager;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.ConnectionUtils;
import com.t4s.apl.utils.DialogUtils;
import com.t4s.apl.utils.GenericCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubFragmentTankDips extends Fragment
{

    /**
     * Key under which newInstance stores the page number that onCreate reads back into mPage for
     * the title label.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    private int mPage;
    String product_Code;
    RecyclerView rvTanksDips;
    CustomTanksDipsAdapter mAdapter;
    Button btnReadingSave;
    /**
     * Replaced on each conversion request; the request callbacks dismiss whichever dialog this
     * field holds when they run.
     */
    private ProgressDialog mProgressDialog;
    public static SubFragmentTankDips newInstance(int page)
    {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        SubFragmentTankDips fragment = new SubFragmentTankDips();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try
        {
            // With no product code in the arguments the exception is printed and product_Code
            // stays null, so the product filter in onTankDipsEvent can never match.
            product_Code = getArguments().getString(Extra_Keys.KEY_PRODUCT_CODE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.sub_fragment_tank_dips, container, false);

        TextView tvLabel = (TextView) view.findViewById(R.id.tvTitle_general_inspection);
        tvLabel.setText("Fragment #" + mPage);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        btnReadingSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
               getActivity().onBackPressed();
            }
        });
        // FragmentTankDips.ma_tcp_retailSites must be set and non-null before this page is shown,
        // as its MA_TCP_ID is read here.
        populateTankerListing(new DBHelper(getActivity()).getTankDipList(FragmentTankDips.ma_tcp_retailSites.getMA_TCP_ID(), FragmentTankDips.rtsid, product_Code));


    }

    private void initViews(View view)
    {
        btnReadingSave = (Button)view.findViewById(R.id.btnReadingSave);
        rvTanksDips =(RecyclerView)view.findViewById(R.id.rvTanksDips);
    }


    /**
     * A null view aborts with a log. A null or empty list also only logs, leaving the RecyclerView
     * without an adapter or layout manager.
     */
    private void populateTankerListing(List<MA_TANKDIPS> listngs)
    {

        if (rvTanksDips == null)
        {
            CommonUtilities.log_e("ALL TCP", "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }

        if (listngs != null && listngs.size() > 0)
        {
            rvTanksDips.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
            mAdapter = new CustomTanksDipsAdapter(this, listngs, 1);
            rvTanksDips.setAdapter(mAdapter);
            rvTanksDips.invalidate();
        }
        else {
            CommonUtilities.log_e("ALL TCP", "::populateMyListings: myListings instance is not valid or null");
        }

    }



    /**
     * Shows a wait dialog, then sends an asynchronous GET whose callback fills the litre field and
     * saves the dip. Each path dismisses the dialog: no connection, an exception while building
     * the request, and both callback results.
     */
    private void getDipsToLiter(final Activity activity, final TankDipsEvent tankdips)
    {

        try
        {
            mProgressDialog = DialogUtils.getProgressDialogWait(getActivity(), getString(R.string.dialog_please_wait), false);
            mProgressDialog.show();
            if (ConnectionUtils.isInternetConnectionAvailable(getActivity(), false))
            {
                GenericCallback mCallback = new GenericCallback() {
                    @Override
                    public void onSuccessResult(LocalResponseHandler response) {
                        mProgressDialog.dismiss();
                        if (response != null)
                        {
                            if (response.getStatus() == APIStatus.SUCCESS)
                            {

                                Gson gson = new Gson();
                                RootObjectMMToL rootObject = gson.fromJson(response.getResponse(), RootObjectMMToL.class);

                                // A true status writes the litres into etDSML, copies both values
                                // and, if a GPS fix is obtained, the position onto the model, then
                                // saves it under rtsid. An empty litre string shows the toast, but
                                // the steps below still run with that empty value.
                                if (rootObject.getStatus())
                                {
                                    if(rootObject.getLitre().equalsIgnoreCase(""))
                                    {
                                        CommonUtilities.toastLong(activity, "No litres found");
                                    }
                                    tankdips.etDSML.setText(rootObject.getLitre());
                                    tankdips.ma_tankdips.setDip_Stock_M(tankdips.etDSMM.getText().toString());
                                    tankdips.ma_tankdips.setDip_Stock_L(rootObject.getLitre());


                                    if (CommonUtilities.getGPSLocation(getActivity()))
                                    {
                                        tankdips.ma_tankdips.setS_long(CommonUtilities.longitude);
                                        tankdips.ma_tankdips.setS_lat(CommonUtilities.latitude);
                                    }
                                    DBHelper db = new DBHelper(getActivity());
                                    db.updateTankDips(tankdips.ma_tankdips, FragmentTankDips.rtsid);




                                }
                                else
                                {
                                    // A false status shows its string value "false" as the toast
                                    // text.
                                    CommonUtilities.toastLong(activity, "" + rootObject.getStatus());
                                }
                            } else if (response.getStatus() == APIStatus.ERROR)
                            {
                                CommonUtilities.toastLong(activity, "" + response.getLocalMessage());
                            }
                        } else {
                            CommonUtilities.toastLong(activity, "Server is down");
                        }
                    }

                    @Override
                    public void onFailResult(LocalResponseHandler response) {
                        mProgressDialog.dismiss();
                        if (response != null)
                        {
                            CommonUtilities.toastLong(activity, response.getResponse());
                        }
                        else
                        {
                            CommonUtilities.toastLong(activity, "Server is down");
                        }
                    }
                };
                // Example: tank T1, product P1 and 120 typed give
                // "Tour/DipsToLiter/Json?TankCode=T1&ProductCode=P1&Dip=120", which is appended to
                // BASE_URL.
                String mTemoUrl = "Tour/DipsToLiter/Json?TankCode="+tankdips.ma_tankdips.getTank_code()+"&ProductCode="+tankdips.ma_tankdips.getProduct_code()+"&Dip="+tankdips.etDSMM.getText();
                GenericNetworkManager.getInstance(activity).
                        makeGenericGetRequest(URLConstants.BASE_URL + mTemoUrl, mCallback, activity, RequestType.DIPS_TO_LITTER);
            }
            else
                {
                    mProgressDialog.dismiss();
                }
                }
                catch (Exception exp)
                {
                    mProgressDialog.dismiss();
                }
                }



    /**
     * Runs on the main thread because it changes the event's edit fields directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTankDipsEvent(TankDipsEvent  eventObject)
    {
        // Every product's page is registered, so a page takes only the dips of its own product.
        if(!eventObject.ma_tankdips.getProduct_code().equals(product_Code))
        {
            return;
        }
        if(eventObject.eventType == EventType.TANK_DIPS_M)
        {

           // The local table returns an int, so a result of 0 or below counts as no match. A match
           // only fills the litre field; this branch writes nothing to the database itself.
           int litres = new DBHelper(getActivity()).getMMToLitters(eventObject.ma_tankdips.getTank_code(), eventObject.etDSMM.getText().toString());
           if(litres>0)
           {
               eventObject.etDSML.setText(""+litres);

           }
            else if(ConnectionUtils.isInternetConnectionAvailable(getActivity(), false))
           {
                    // Online fallback; getDipsToLiter checks the connection again before sending.
                    getDipsToLiter(getActivity(),eventObject);
           }
           else
           {
               // Offline with no local value, the litre field is cleared so a stale value is not
               // left beside the new millimetres.
               eventObject.etDSML.setText("");
               CommonUtilities.toastShort(getActivity(), "No litres found for millilitres");
           }

        }

        // Saves both fields as typed. Latitude and longitude are set only when getGPSLocation
        // returns true; otherwise the model keeps the values it already had.
        if(eventObject.eventType == EventType.TANK_DIPS_L)
        {
            eventObject.ma_tankdips.setDip_Stock_M(eventObject.etDSMM.getText().toString());
            eventObject.ma_tankdips.setDip_Stock_L(eventObject.etDSML.getText().toString());
            if (CommonUtilities.getGPSLocation(getActivity()))
            {
                eventObject.ma_tankdips.setS_long(CommonUtilities.longitude);
                eventObject.ma_tankdips.setS_lat(CommonUtilities.latitude);
            }
            DBHelper db = new DBHelper(getActivity());
            db.updateTankDips(eventObject.ma_tankdips, FragmentTankDips.rtsid);


        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registration is limited to onStart to onStop, so only started pages receive dip events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void onListingEditClick(MA_TANKDIPS ma_tankdips)
    {

    }
}
