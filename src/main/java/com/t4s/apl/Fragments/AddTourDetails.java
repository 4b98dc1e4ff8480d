/*
 * A Fragment that edits one TCP's retail sites: each site can be marked as planned for a tour,
 * with a visit date, travel and inspection times, kilometres, a tour order and a visit reason, or
 * as not planned. onCreateView decodes the clicked site and doc type from Gson JSON arguments,
 * loads the TCP's site list from DBHelper and finds the clicked site's index. onViewCreated binds
 * the views and then fills the RecyclerView through CustomSiteCountAdapter, which is handed this
 * fragment. onListingEditClick loads a site into the form and remembers it. Proceed writes the
 * form back to that remembered site, saves it, closes the screen and posts an UPDATE_TCP event.
 */
package com.t4s.apl.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.t4s.apl.Adapters.CustomSiteCountAdapter;
import com.t4s.apl.Adapters.NothingSelectedSpinnerAdapter;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.TOUR_PLAN_STATUS;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MADoctype;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.DatePickerFragment;
import com.t4s.apl.utils.MaskWatcher;
import com.t4s.apl.utils.StringUtils;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddTourDetails extends Fragment implements View.OnClickListener {


    public static final String TAG = "AddTourDetails";
    RecyclerView rvSitesCount;
    CheckBox adCbTourPlanning;
    LinearLayout llEtContainer;
    EditText adETVisitDate;
    Spinner adVisitReasonSpinner;
    TextView adTvSiteName;
    TextView adTvLastTCPCode;
    TextView adTvDate;
    TextView adTvAddress;
    TextView adTvCity;
    EditText adEtTravelTime;
    EditText adEtInspectionTime;
    EditText adEtKMs;
    EditText adEtTourOrder;
    Button btnProceed;
    CustomSiteCountAdapter mAdapter;
    /**
     * Index the list scrolls to. It starts as the "key_retail_site_pos" argument and is replaced
     * by the clicked site's index in the loaded list when one matches.
     */
    int pos = -1;
    /**
     * TCP whose sites are loaded. It stays -1 until read from the "key_tcp_id" argument.
     */
    Long TCP_ID = -1L;
    /**
     * Visit reasons offered in the spinner. The form saves and restores the chosen reason by
     * spinner position, not by this text.
     */
    String[] items = {"Site Inspection", "Site Revival"};
    List<MA_TCP_RetailSites> ma_tcp_retailSitesList;

    MADoctype selectedMADoctype;
    /**
     * Site passed in the arguments. It is handed to the list adapter and is the starting target of
     * the scroll.
     */
    MA_TCP_RetailSites maRetailSiteClicked;
    /**
     * Site currently shown in the form. It is assigned only in onListingEditClick, so Proceed
     * needs that method to have run first.
     */
    MA_TCP_RetailSites ma_tcp_retailSites;
    String spinnerSelected;


    int selectedSitePosition;

    Context context;

    public AddTourDetails() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            // Both the retail site and the doc type arrive as JSON strings and are decoded with
            // Gson below.
            String doctype = getArguments().getString(AppConstrants.KEY_RETAIL_SITE);
            String docTypeJson = getArguments().getString(AppConstrants.KEY_DOC_TYPE);
            TCP_ID = getArguments().getLong("key_tcp_id");
            pos = getArguments().getInt("key_retail_site_pos");
            Gson gson = new Gson();
            selectedMADoctype = gson.fromJson(docTypeJson, MADoctype.class);
            maRetailSiteClicked = gson.fromJson(doctype, MA_TCP_RetailSites.class);



            // Re-reads the sites from the database instead of trusting the passed object, so the
            // list reflects stored planning values.
            ma_tcp_retailSitesList=new DBHelper(getActivity()).getMATCPRetailSits(TCP_ID, "");

            // If several ids match, the last one wins; if none match, pos keeps the argument
            // value.
            for(int i=0;i<ma_tcp_retailSitesList.size();i++){
                if(ma_tcp_retailSitesList.get(i).getId()==maRetailSiteClicked.getId()){
                    pos=i;
                }
            }
        } catch (Exception e) {

        }
        // The view is inflated even when argument parsing failed; a null list is then only logged
        // by populateConversationListing.
        return inflater.inflate(R.layout.fragment_add_tour_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

            // initView must run first, because the listener, spinner and list setup all
            // dereference the view fields it assigns.
            initView(view);
            initListeners();
            setSpinner();
            populateConversationListing(ma_tcp_retailSitesList);
            // Both time fields take input through the "##:##" mask pattern of MaskWatcher.
            adEtTravelTime.addTextChangedListener(new MaskWatcher("##:##"));
            adEtInspectionTime.addTextChangedListener(new MaskWatcher("##:##"));




    }

    private void initView(View view) {
        rvSitesCount = (RecyclerView) view.findViewById(R.id.rvSitesCount);
        adCbTourPlanning = (CheckBox) view.findViewById(R.id.adCbTourPlanning);
        llEtContainer = (LinearLayout) view.findViewById(R.id.llEtContainer);
        adETVisitDate = (EditText) view.findViewById(R.id.adETVisitDate);
        adVisitReasonSpinner = (Spinner) view.findViewById(R.id.adVisitReasonSpinner);
        adTvSiteName = (TextView) view.findViewById(R.id.adTvSiteName);
        adTvLastTCPCode = (TextView) view.findViewById(R.id.adTvLastTCPCode);
        adTvDate = (TextView) view.findViewById(R.id.adTvDate);
        adTvAddress = (TextView) view.findViewById(R.id.adTvAddress);
        adTvCity = (TextView) view.findViewById(R.id.adTvCity);
        adEtTravelTime = (EditText) view.findViewById(R.id.adEtTravelTime);
        adEtInspectionTime = (EditText) view.findViewById(R.id.adEtInspectionTime);
        adEtKMs = (EditText) view.findViewById(R.id.adEtKMs);
        adEtTourOrder = (EditText) view.findViewById(R.id.adEtTourOrder);
        btnProceed = (Button) view.findViewById(R.id.btnProceed);
    }

    private void setSpinner() {

        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adVisitReasonSpinner.setPrompt("Select Bank!");

        // The plain adapter is wrapped so the spinner can show a separate layout while no reason
        // has been chosen.
        adVisitReasonSpinner.setAdapter(new NothingSelectedSpinnerAdapter(
                adapter,
                R.layout.contact_spinner_row_nothing_selected_visit_reason,
                getActivity()));

        adVisitReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Falls back to an empty string if getSelectedItem returns null or throws.
                    spinnerSelected = adVisitReasonSpinner.getSelectedItem().toString();
                } catch (Exception ex) {
                    spinnerSelected = "";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });


    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.adETVisitDate:
                showDatePicker();
                break;
            case R.id.btnProceed:
                    // A planned visit needs its date.
                    if (adCbTourPlanning.isChecked() && !isInputDataValid()) break;
                    // Saving comes before popBackStack so the database already holds the edit when
                    // the UPDATE_TCP event is posted.
                    addTCPRetailSiteData();
                    getActivity().getSupportFragmentManager().popBackStack();
                    EventBus.getDefault().post(new GenericEvent(EventType.UPDATE_TCP));
                break;

        }

    }

    private void addTCPRetailSiteData() {

        // With planning checked, every form field is copied into the current site object as text,
        // empty strings included.
        if (adCbTourPlanning.isChecked()) {
            ma_tcp_retailSites.setTourPlanning(TOUR_PLAN_STATUS.PLANNED);
            ma_tcp_retailSites.setVisitDate(adETVisitDate.getText().toString());
            ma_tcp_retailSites.setTravelTime(adEtTravelTime.getText().toString());
            ma_tcp_retailSites.setInspTime(adEtInspectionTime.getText().toString());
            ma_tcp_retailSites.setKMs(adEtKMs.getText().toString());
            // Stores the spinner position as text, for example "2" for the second choice.
            // onListingEditClick reverses this mapping.
            ma_tcp_retailSites.setVisitPurpose(adVisitReasonSpinner.getSelectedItemPosition()+"");
            ma_tcp_retailSites.setTourOrderNo(adEtTourOrder.getText().toString());
        } else {
            // Unplanned sites have every planning field blanked, so stale values from an earlier
            // plan are not kept.
            ma_tcp_retailSites.setTourPlanning(TOUR_PLAN_STATUS.NOT_PLANNED);
            ma_tcp_retailSites.setVisitDate("");
            ma_tcp_retailSites.setTravelTime("");
            ma_tcp_retailSites.setInspTime("");
            ma_tcp_retailSites.setKMs("");
            ma_tcp_retailSites.setVisitPurpose("");
            ma_tcp_retailSites.setTourOrderNo("");
        }

        // After saving, the list is reloaded from the database and the adapter rebuilt, so rows
        // show the stored state.
        new DBHelper(getActivity()).addMA_TCP_RetailSite(ma_tcp_retailSites,true);
        ma_tcp_retailSitesList = new DBHelper(getActivity()).getMATCPRetailSits(TCP_ID, "");
        populateConversationListing(ma_tcp_retailSitesList);

    }

    private void showDatePicker() {
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        // Pre-fills the picker with today's date from the device Calendar.
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setCallBack(ondate);
        date.show(getFragmentManager(), "Date Picker");
    }

    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {


            // DatePicker months count from zero, hence the +1. Day 5 with monthOfYear 2 yields
            // "5-3-" followed by the year, without zero padding.
            adETVisitDate.setText(String.valueOf(dayOfMonth) + "-"
                    + String.valueOf((monthOfYear + 1)) + "-" + String.valueOf(year));
        }
    };

    private void initListeners() {
        adETVisitDate.setOnClickListener(this);
        btnProceed.setOnClickListener(this);
        adCbTourPlanning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The planning input fields are visible only while the box is checked.
                if (b)
                    llEtContainer.setVisibility(View.VISIBLE);
                else
                    llEtContainer.setVisibility(View.GONE);

            }
        });

    }

    private void populateConversationListing(List<MA_TCP_RetailSites> ma_tcp_retailSites) {
        // rvSitesCount is still null if this runs before initView, so the method logs and returns.
        if (rvSitesCount == null) {
            CommonUtilities.log_e(TAG, "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }
        if (ma_tcp_retailSites != null && ma_tcp_retailSites.size() > 0) {
            rvSitesCount.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // A new adapter is built on each call; it gets this fragment and the originally
            // clicked site.
            mAdapter = new CustomSiteCountAdapter(this, ma_tcp_retailSites,maRetailSiteClicked);
            rvSitesCount.setAdapter(mAdapter);
            rvSitesCount.invalidate();
            // Keeps the list positioned on the clicked site after each rebuild.
            rvSitesCount.scrollToPosition(pos);

        } else {
            CommonUtilities.log_e(TAG, "::populateMyListings: myListings instance is not valid or null");
        }
    }


    public void onListingEditClick(MA_TCP_RetailSites ma_tcp_retailSites,int selectedSitePosition, MA_TCP_RetailSites maClickTCPRetailSite) {

        this.ma_tcp_retailSites = ma_tcp_retailSites;
        this.selectedSitePosition = selectedSitePosition;

        adTvSiteName.setText(ma_tcp_retailSites.getCostCentreDesc());
        adTvDate.setText(ma_tcp_retailSites.getLastinspDate());
        adTvAddress.setText(ma_tcp_retailSites.getLocation());
        adTvCity.setText(ma_tcp_retailSites.getDistrict());

        // A site whose planning value is "-50" opens with planning checked and an empty form.
        // Before the form is cleared, the values still in it are moved onto the previously clicked
        // site.
        if (ma_tcp_retailSites.getTourPlanning().equals("-50")) {
            adCbTourPlanning.setChecked(true);

            // Keep the values entered for the previously clicked site before the form is cleared
            if(maClickTCPRetailSite!=null)
            {
                // Only non-empty fields are copied, so a blank field leaves that site's earlier
                // value in place. The change is made on the object only; nothing is written to the
                // database here.
                maClickTCPRetailSite.setTourPlanning(TOUR_PLAN_STATUS.PLANNED);
                if (adETVisitDate.getText().toString() != null && !adETVisitDate.getText().toString().equals(""))
                    maClickTCPRetailSite.setVisitDate(adETVisitDate.getText().toString());
                if (adEtTravelTime.getText().toString() != null && !adEtTravelTime.getText().toString().equals(""))
                    maClickTCPRetailSite.setTravelTime(adEtTravelTime.getText().toString());
                if (adEtInspectionTime.getText().toString() != null && !adEtInspectionTime.getText().toString().equals(""))
                    maClickTCPRetailSite.setInspTime(adEtInspectionTime.getText().toString());
                if (adEtKMs.getText().toString() != null && !adEtKMs.getText().toString().equals(""))
                    maClickTCPRetailSite.setKMs(adEtKMs.getText().toString());
                if (adEtTourOrder.getText().toString() != null && !adEtTourOrder.getText().toString().equals(""))
                    maClickTCPRetailSite.setTourOrderNo(adEtTourOrder.getText().toString());
                if (adVisitReasonSpinner.getSelectedItem() != null)
                    maClickTCPRetailSite.setVisitPurpose(adVisitReasonSpinner.getSelectedItemPosition() + "");
            }

            // The form is cleared after the values are copied, because the copy reads these same
            // fields.
            adETVisitDate.setText("");
            adEtTravelTime.setText("");
            adEtInspectionTime.setText("");
            adEtKMs.setText("");
            adCbTourPlanning.setChecked(true);
            adEtTourOrder.setText("");
            // Rebuilding the spinner adapter drops any chosen reason, so the cleared site starts
            // with no reason selected.
            setSpinner();
        } else if (ma_tcp_retailSites.getTourPlanning().equals(TOUR_PLAN_STATUS.NOT_PLANNED)) {
            adCbTourPlanning.setChecked(false);
            adETVisitDate.setText("");
            adEtTravelTime.setText("");
            adEtInspectionTime.setText("");
            adEtKMs.setText("");
            adEtTourOrder.setText("");
        }else if (ma_tcp_retailSites.getTourPlanning().equals(TOUR_PLAN_STATUS.PLANNED)) {
            adCbTourPlanning.setSelected(true);
            // Values equal to the literal text "null" are skipped as well as real nulls, so that
            // word is never shown in a field.
            if( ma_tcp_retailSites.getVisitDate()!=null  && !ma_tcp_retailSites.getVisitDate().equals("null"))
            adETVisitDate.setText(ma_tcp_retailSites.getVisitDate().toString());
            if( ma_tcp_retailSites.getTravelTime()!=null  && !ma_tcp_retailSites.getTravelTime().equals("null"))
            adEtTravelTime.setText(ma_tcp_retailSites.getTravelTime());
            if( ma_tcp_retailSites.getInspTime()!=null && !ma_tcp_retailSites.getInspTime().equals("null"))
            adEtInspectionTime.setText(ma_tcp_retailSites.getInspTime());
            if( ma_tcp_retailSites.getKMs() !=null && !ma_tcp_retailSites.getKMs().equals("null"))
            adEtKMs.setText(ma_tcp_retailSites.getKMs());
            if( ma_tcp_retailSites.getTourOrderNo()!=null && !ma_tcp_retailSites.getTourOrderNo().equals("null"))
            adEtTourOrder.setText(ma_tcp_retailSites.getTourOrderNo());



            // Both the position form written by addTCPRetailSiteData and the reason names are
            // accepted. Each maps to spinner position 1 or 2.
            if (ma_tcp_retailSites.getVisitPurpose().equals("1")) {
                adVisitReasonSpinner.setSelection(1);
            } else if (ma_tcp_retailSites.getVisitPurpose().equals("2")) {
                adVisitReasonSpinner.setSelection(2);
            }

            if (ma_tcp_retailSites.getVisitPurpose().equals("Site Inspection")) {
                adVisitReasonSpinner.setSelection(1);
            } else if (ma_tcp_retailSites.getVisitPurpose().equals("Site Revival")) {
                adVisitReasonSpinner.setSelection(2);
            }
            // Checking the box last makes the filled fields visible through the checkbox listener.
            adCbTourPlanning.setChecked(true);
        }
    }


    private boolean isInputDataValid() {
        // Only the visit date is required; the other planned fields may stay empty. On failure the
        // field gets focus and an error message.
        if (!StringUtils.isValidString(adETVisitDate.getText().toString())) {
            adETVisitDate.requestFocus();
            adETVisitDate.setError("Select visit Date");
            return false;

        }

        return true;
    }


}
