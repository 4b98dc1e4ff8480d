/*
 * Builds a tour circuit plan from a document type and its retail sites, keeps it as a temporary
 * record in the local database, then sends it for approval. onViewCreated wires the views, loads a
 * plan passed in the arguments or offers a stored draft, and fills the document type spinner.
 * Selecting a type writes or reuses a temp record and lists that record's sites from the database.
 * Description and date edits are written into the shared ma_tcp record as they change. Site rows
 * open AddTourDetails, and the list is reloaded from the database on resume, on visibility changes
 * and on UPDATE_TCP events while the fragment is started.
 */
package com.t4s.apl.Fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.t4s.apl.Activities.TourSircutPlanDetail;
import com.t4s.apl.Adapters.CustomSiteAdapter;
import com.t4s.apl.Adapters.NothingSelectedSpinnerAdapter;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.Constrants.TOUR_PLAN_STATUS;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MADoctype;
import com.t4s.apl.Models.MARetailSites;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.utils.AddTCPAPI;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.DatePickerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateTour extends Fragment {
    public static final String TAG = "CreateTour";
    CustomSiteAdapter mAdapter;
    TextView tv_tempClick;
    RecyclerView rvSites;
    ImageButton showGridViewButton;
    ImageButton showHideDetailButton;
    List<MARetailSites> mListingSite;
    EditText addDescriptionEditText;
    EditText dateEditText;
    Spinner spinner_document_type;
    TextView tv_areaIncharge;
    TextView tv_lastTcpCode;
    LinearLayout detailLayout;
    Button btn_submitForApproval;
    boolean userinput=false;
    List<MADoctype> listDocumentType;
    String selectedDocumentType="";
    /**
     * ID of the document type whose retail sites are listed, set from the opened plan or from the
     * spinner selection.
     */
    String docID;
    /**
     * Id of the plan being edited: the opened plan or the stored draft, or -1 when there is none
     * or the draft is declined.
     */
    Long tempTcpID = -1L;
    /**
     * Set to 1 when the fragment is opened with a "tcpid" argument; it then locks the spinner and
     * makes selection and submit reuse that plan instead of creating a new one.
     */
    int isTempTCP=-1;
    /**
     * Document type ID of the opened plan or loaded draft, matched against the spinner list to
     * preselect it; an empty value preselects nothing.
     */
    String tempTCPSpinnerDocDesID="";
    /**
     * Id of the stored record that the site list, the grid view activity and the detail fragment
     * read; null until a plan is opened or a type is selected.
     */
    Long TCP_ID;
    /**
     * 0 while the detail layout is shown, 1 while it is hidden.
     */
    int detailStatus = 0;
    /**
     * Set to 1 after the user loads a draft, and set back to -1 when a type other than the draft's
     * is chosen.
     */
    int isDraft = -1;
    /**
     * Current plan record; it stays null until a spinner selection is handled, so the text
     * watchers write nothing before that.
     */
    MA_TCP ma_tcp;
    private ProgressDialog mProgressDialog;
    /**
     * Site rows of the current plan, replaced with the stored rows after each load; the submit
     * checks read it.
     */
    List<MA_TCP_RetailSites> ma_tcp_retailSitesArrayList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_create_tour, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView must find the views before listeners are added and before
        // OpenTempTCP fills the fields, and OpenTempTCP sets isTempTCP and tempTCPSpinnerDocDesID,
        // which setSpinner uses to preselect and lock the type.
        initView(view);
        initListeners();
        OpenTempTCP();
        setSpinner();


        addDescriptionEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept in the stored TCP, so a draft reopened later shows it.
                if (ma_tcp != null) {
                    ma_tcp.setTcpDesc(s.toString());
                    new DBHelper(getActivity()).setValueOnChangeCreateTour(ma_tcp);
                }
            }
        });
        dateEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Date changes, including those from the date picker, are stored the same way;
                // while ma_tcp is still null the change stays only in the field.
                if (ma_tcp != null) {
                    ma_tcp.setTcpDate(s.toString());
                    new DBHelper(getActivity()).setValueOnChangeCreateTour(ma_tcp);
                }
            }
        });
    }

    private void OpenTempTCP() {

        // Arguments mean an existing plan is opened; without them the database is asked for a
        // stored temp plan to offer as a draft.
        Bundle extras = getArguments();
        if (extras != null) {
            // Bundle.getInt returns 0 when "tcpid" is absent; the int goes through a string to
            // become the Long id, so 42 becomes 42L.
            tempTcpID = Long.parseLong(extras.getInt("tcpid") + "");
            TCP_ID=tempTcpID;
            isTempTCP=1;
            // The plan is loaded into the form as a draft is; docID lists its document type's sites.
            MA_TCP ma_tcp = new DBHelper(getActivity()).getTCP(tempTcpID);
            tempTCPSpinnerDocDesID = docID = ma_tcp.getDocID();
            // These setText calls fire the text watchers, but the field ma_tcp is still null here
            // because the local variable shadows it, so nothing is written back yet; the draft
            // branch below works the same way.
            addDescriptionEditText.setText(ma_tcp.getTcpDesc());
            dateEditText.setText(ma_tcp.getTcpDate());

        } else {
            // A positive id means a temp plan is stored; zero or below skips the dialog.
            tempTcpID = new DBHelper(getActivity()).getTempTCPID();
            if (tempTcpID > 0) {
                DialogInterface.OnClickListener draftDialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MA_TCP ma_tcp = null;
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Load from Db and override UI
                                ma_tcp = new DBHelper(getActivity()).getTCP(tempTcpID);
                                // With isDraft set, selecting the draft's document type reuses
                                // tempTcpID instead of writing a new temp TCP.
                                isDraft = 1;
                                tempTCPSpinnerDocDesID = ma_tcp.getDocID();
                                addDescriptionEditText.setText(ma_tcp.getTcpDesc());
                                dateEditText.setText(ma_tcp.getTcpDate());
                                // Rebuilt so the spinner preselects the draft's document type,
                                // whose selection then reloads the draft's stored sites.
                                setSpinner();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // Declining clears the id, so the next type selection creates a
                                // fresh temp record.
                                tempTcpID = -1L;
                                break;
                        }
                        userinput=true;
                    }
                };
                // The dialog does not block: setSpinner runs right after it with no preselection,
                // and only the Yes answer runs it again.
                AlertDialog.Builder draftDialogBuilder = new AlertDialog.Builder(getContext());
                String draftDialogMessage = "Draft Available.\nDo you want to load draft?";
                draftDialogBuilder.setMessage(draftDialogMessage);
                draftDialogBuilder.setPositiveButton("Yes", draftDialogListener);
                draftDialogBuilder.setNegativeButton("No", draftDialogListener);
                draftDialogBuilder.show();
            }
        }
    }

    private void setSpinner(){
        DBHelper dbhelper = new DBHelper(getActivity());
        // Document types are fetched for a fixed area code, and their names fill the spinner in
        // list order.
        String areacode = "11";
        listDocumentType = dbhelper.getMADocType(areacode);
        String[] spinnerArray = new String[listDocumentType.size()];
        int spinPos = 0;
        int i = 0;
        for (i = 0; i < listDocumentType.size(); i++) {
            // A match at list index i maps to spinner position i + 1, leaving position 0 for the
            // nothing-selected row the wrapping adapter is given; a match at index 2 selects
            // position 3. With no match spinPos stays 0, and a later match overrides an earlier
            // one.
            if (tempTCPSpinnerDocDesID.equals(listDocumentType.get(i).getDocID())) {
                spinPos = i + 1;
            }
            spinnerArray[i] = listDocumentType.get(i).getDocName();

        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_document_type.setPrompt("Select Area!");
        spinner_document_type.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.contact_spinner_row_nothing_selected, getActivity()));
        // For an opened plan the type is preselected and the spinner disabled, so its document
        // type cannot be changed here.
        if (isTempTCP > 0) {
            spinner_document_type.setSelection(spinPos);
            Bundle extras = getArguments();
            if (extras != null) {
                tempTcpID = Long.parseLong(extras.getInt("tcpid") + "");
                isTempTCP=1;
            }
            spinner_document_type.setClickable(false);
            spinner_document_type.setEnabled(false);

        } else {
            spinner_document_type.setSelection(spinPos);
        }
        // The listener is set after setSelection, but a spinner reports its selection once it is
        // laid out, so the preselected type also runs this code.
        spinner_document_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                   // An opened plan is reloaded from the database instead of being rebuilt from
                   // the type; docID already holds its type from OpenTempTCP.
                   if (isTempTCP > 0) {
                        Bundle extras = getArguments();
                        if (extras != null) {
                            tempTcpID = Long.parseLong(extras.getInt("tcpid") + "");
                            TCP_ID=tempTcpID;
                            isTempTCP=1;
                        }
                        DBHelper dbhelper = new DBHelper(getContext());
                        ma_tcp = dbhelper.getTCP(TCP_ID);
                    } else {
                        // The item is null while the nothing-selected row is showing, so no record
                        // is created for it.
                        if (spinner_document_type.getSelectedItem() == null) {
                            return;
                        }
                        selectedDocumentType = spinner_document_type.getSelectedItem().toString();
                        // The name is mapped back to an ID by a case-insensitive search; an
                        // unknown name yields an empty docID.
                        docID = getDocID(listDocumentType, selectedDocumentType);
                        // Another type than the loaded draft's: its sites replace the draft's below.
                        if (!docID.equals(tempTCPSpinnerDocDesID)) isDraft = -1;
                        MADoctype maDoctype = getDocTypeItem(listDocumentType, selectedDocumentType);
                        // The new record, in TEMP status, carries the type's area in-charge and
                        // previous TCP data plus the current description and date.
                        ma_tcp = new MA_TCP();
                        ma_tcp.setDocID(docID);
                        ma_tcp.setDocName(maDoctype.getDocName());
                        ma_tcp.setS_status(TCP_STATUS.TEMP);
                        ma_tcp.setAreaInchargeID(maDoctype.getAreaInchargeID());
                        ma_tcp.setAreaInchargeDesc(maDoctype.getAreaInchargeDesc());
                        ma_tcp.setLastTcpCode(maDoctype.getPrevTcpCode());
                        ma_tcp.setLastTcpDate(maDoctype.getPrevTcpDate());
                        ma_tcp.setTcpDesc(addDescriptionEditText.getText().toString());
                        ma_tcp.setTcpDate(dateEditText.getText().toString());
                        tv_areaIncharge.setText(ma_tcp.getAreaInchargeDesc());
                        tv_lastTcpCode.setText(ma_tcp.getLastTcpCode());
                    }
                    DBHelper dbhelper = new DBHelper(getActivity());
                    // Every site of the document type becomes a row that starts NOT_COMPLETE, with
                    // tour planning "-50" and blank visit details; the submit check later looks
                    // for rows whose planning equals PLANNED.
                    mListingSite = dbhelper.getMARetailSits(docID,"");
                    ma_tcp_retailSitesArrayList = new ArrayList<>();
                    for (int i = 0; i < mListingSite.size(); i++) {
                        MA_TCP_RetailSites ma_tcp_retailSites=new MA_TCP_RetailSites();
                        ma_tcp_retailSites.setMA_TCP_ID(ma_tcp.getId());
                        ma_tcp_retailSites.setMA_RetailSites_id(mListingSite.get(i).getId());
                        ma_tcp_retailSites.setCostCentreID(mListingSite.get(i).getCostCentreID());
                        ma_tcp_retailSites.setCostCentreDesc(mListingSite.get(i).getCostCentreDesc());
                        ma_tcp_retailSites.setLocation(mListingSite.get(i).getLocation());
                        ma_tcp_retailSites.setDistrict(mListingSite.get(i).getDistrict());
                        ma_tcp_retailSites.setStatus(TCP_STATUS.NOT_COMPLETE);
                        ma_tcp_retailSites.setTourPlanning("-50");
                        ma_tcp_retailSites.setLastinspDate(mListingSite.get(i).getLastInspDate());
                        ma_tcp_retailSites.setVisitDate("");
                        ma_tcp_retailSites.setTravelTime("");
                        ma_tcp_retailSites.setInspTime("");
                        ma_tcp_retailSites.setKMs("");
                        ma_tcp_retailSites.setVisitPurpose("");
                        ma_tcp_retailSitesArrayList.add(ma_tcp_retailSites);
                    }

                    // A loaded draft or an opened plan keeps its stored record and rows, so the
                    // rows built above are not written; otherwise a new temp record is created
                    // with them and its returned id is copied onto ma_tcp, and each such selection
                    // creates another record.
                    if(isDraft >0 || isTempTCP > 0){
                        TCP_ID=tempTcpID;
                    }
                    else {
                        TCP_ID = new DBHelper(getActivity()).createTempTCP(ma_tcp, ma_tcp_retailSitesArrayList);
                        ma_tcp.setId(Integer.parseInt(TCP_ID + ""));
                    }
                    // Rereading both from the database makes the screen show what is stored rather
                    // than the rows just built; the list is also shared through the static
                    // FragmentConstrants.addTCPDetailList.
                    ma_tcp = new DBHelper(getActivity()).getTCP(TCP_ID);
                    ma_tcp_retailSitesArrayList = new DBHelper(getActivity()).getMATCPRetailSits(TCP_ID,"");
                    FragmentConstrants.addTCPDetailList=ma_tcp_retailSitesArrayList;
                    populateConversationListing(ma_tcp_retailSitesArrayList);

                } catch (Exception e) {
                    // Any failure is shown as a toast and clears the chosen type name, which
                    // leaves openCreateTour with no type to look up.
                    CommonUtilities.toastLong(getActivity(), "Error:" + e.getMessage());
                    selectedDocumentType = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Case-insensitive name lookup; the last matching entry wins, and an empty string is returned
     * when none matches.
     */
    private String getDocID(List<MADoctype> listMADoctype, String selectedDocType) {
        String selDocId="";
        for (int i = 0; i < listMADoctype.size(); i++) {
            if (selectedDocType.equalsIgnoreCase(listMADoctype.get(i).getDocName())) {
                selDocId=listMADoctype.get(i).getDocID();
            }
        }
        return selDocId;
    }

    /**
     * Same lookup returning the whole entry, or null when no name matches, as with an empty
     * selectedDocumentType.
     */
    private MADoctype getDocTypeItem(List<MADoctype> listMADoctype, String selectedDocType) {
        MADoctype maDoctype=null;
        for (int i = 0; i < listMADoctype.size(); i++) {
            if (selectedDocType.equalsIgnoreCase(listMADoctype.get(i).getDocName())) {
                maDoctype=listMADoctype.get(i);
            }
        }
        return maDoctype;
    }

    /**
     * Finds every view this fragment uses and wires the date field, the grid view button and the
     * submit button; the date field opens a picker when clicked.
     */
    private void initView(View view) {
        showGridViewButton = (ImageButton) view.findViewById(R.id.showGridViewButton);
        showHideDetailButton = (ImageButton) view.findViewById(R.id.showHideDetailButton);
        addDescriptionEditText = (EditText) view.findViewById(R.id.addDescriptionEditText);
        tv_tempClick = (TextView) view.findViewById(R.id.tempClick);
        rvSites = (RecyclerView) view.findViewById(R.id.rvSites);
        spinner_document_type = (Spinner) view.findViewById(R.id.spinner_document_type);
        dateEditText = (EditText) view.findViewById(R.id.dateEditText);
        tv_areaIncharge = (TextView) view.findViewById(R.id.tv_AreaInchargeDesc);
        tv_lastTcpCode = (TextView) view.findViewById(R.id.tv_LastTCPCode);
        detailLayout = (LinearLayout) view.findViewById(R.id.detailLayout);
        btn_submitForApproval = (Button) view.findViewById(R.id.btnCreateNewTourCircuitPlan);
        dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDatePicker();
            }
        });
        showGridViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Start Tour Circuit Plan Detail Activity
                Intent intent = new Intent(new Intent(getActivity(), TourSircutPlanDetail.class));
                // The activity gets this screen's "from" constant, a type of -1, and TCP_ID, the
                // id of the record listed here.
                intent.putExtra("from", FragmentConstrants.LS_TCP_FROM_CREATE_TCP);
                intent.putExtra("type", -1);
                intent.putExtra("tcp_id", TCP_ID);
                startActivity(intent);
            }
        });

        btn_submitForApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onClickSubmitForApproval();

            }
        });

    }



    /**
     * Returns true as soon as one row's tour planning equals TOUR_PLAN_STATUS.PLANNED; an empty
     * list gives false.
     */
    public boolean ma_tcp_retailSitesArrayListPlannned() {
       boolean isPlanned=false;
       for(int i=0;i<ma_tcp_retailSitesArrayList.size();i++){
            if(ma_tcp_retailSitesArrayList.get(i).getTourPlanning().equals(TOUR_PLAN_STATUS.PLANNED)){
                isPlanned=true;
                break;
            }
        }
        return isPlanned;
    }

    /**
     * Checks run in order (description, date, a selected type with at least one site, at least one
     * planned site) and stop at the first failure, clearing the other field's error so only one
     * message shows.
     */
    private void onClickSubmitForApproval() {
        if (addDescriptionEditText.getText().toString() == null || addDescriptionEditText.getText().toString().equals("")) {
            addDescriptionEditText.setError("Please Add Description");
            dateEditText.setError(null);
        } else if (dateEditText.getText().toString() == null || dateEditText.getText().toString().equals("")) {
            addDescriptionEditText.setError(null);
            dateEditText.setError("Please Select Date");
        } else if (ma_tcp == null || (ma_tcp_retailSitesArrayList == null) || ma_tcp_retailSitesArrayList.size()<=0 ) {
            dateEditText.setError(null);
            addDescriptionEditText.setError(null);
            CommonUtilities.toastLong(getContext(), "Please Select Area");
        } else if(!ma_tcp_retailSitesArrayListPlannned()){
            dateEditText.setError(null);
            addDescriptionEditText.setError(null);
            CommonUtilities.toastLong(getContext(), "Please Plan Atleast One site");
        } else {
            // Rows are reread with getMATCPRetailSitsTemp for the current record, so the stored
            // rows are sent rather than the list held here.
            ma_tcp_retailSitesArrayList=new DBHelper(getContext()).getMATCPRetailSitsTemp(ma_tcp.getId());
            ma_tcp.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.P_FORWARDING));
            ma_tcp.setS_status(TCP_STATUS.P_FORWARDING);
            ma_tcp.setS_is_sync(CommonUtilities.getS_is_sync(TCP_STATUS.P_FORWARDING));
            // Coordinates are set only when getGPSLocation reports success; otherwise the record
            // keeps whatever location it already had.
            if (CommonUtilities.getGPSLocation(getActivity())) {
                ma_tcp.setS_long(CommonUtilities.longitude);
                ma_tcp.setS_lat(CommonUtilities.latitude);
            }
            ma_tcp.setTcpDesc(addDescriptionEditText.getText().toString());
            ma_tcp.setTcpDate(dateEditText.getText().toString());
            // An opened plan is updated in place together with its rows; otherwise a new record is
            // created and TCP_ID moves to it.
            if (isTempTCP > 0) {
                Bundle extras = getArguments();
                if (extras != null) {
                    tempTcpID = Long.parseLong(extras.getInt("tcpid") + "");
                    TCP_ID = tempTcpID;
                    isTempTCP = 1;
                }
                DBHelper dbHelper = new DBHelper(getActivity());
                dbHelper.updateMA_TCPANDSITES(ma_tcp, ma_tcp_retailSitesArrayList);

            } else {
                DBHelper dbHelper = new DBHelper(getActivity());
                TCP_ID = dbHelper.createTempTCP(ma_tcp, ma_tcp_retailSitesArrayList);
            }
            // A positive AddTCPAPI.stcpid is taken as a send already under way, so a second one is
            // refused; the record has been written above either way.
            if(AddTCPAPI.stcpid<=0) {
                AddTCPAPI addTCPAPI = new AddTCPAPI();
                // The refresh event and popBackStack follow this call directly, and this code does
                // not check its outcome.
                addTCPAPI.sendTCPAPI(getContext(), ma_tcp, ma_tcp_retailSitesArrayList, false);
                {
                    EventBus.getDefault().post(new GenericEvent(EventType.REFRESH_MY_TCP_LIST));
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
            else{
                CommonUtilities.toastLong(getContext(),"Another TCP Creation is in progress");
            }
        }
    }

    /**
     * The button toggles the detail layout between shown and hidden, with detailStatus tracking
     * which state is active, and swaps the arrow icon to match.
     */
    private void initListeners() {
        showHideDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailStatus == 0) {
                    detailStatus = 1;
                    // hide view
                    detailLayout.setVisibility(View.GONE);
                    showHideDetailButton.setImageResource(R.drawable.ic_arrow_drop_down);
                } else {
                    detailStatus = 0;
                    // show view
                    detailLayout.setVisibility(View.VISIBLE);
                    showHideDetailButton.setImageResource(R.drawable.ic_arrow_drop_up);

                }
            }
        });
    }

    private void showDatePicker() {
        // The picker gets today's year, month and day as arguments and returns the user's choice
        // to ondate.
        DatePickerFragment date = new DatePickerFragment();
        //Calender object
        Calendar calender = Calendar.getInstance();

        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        //Set call back to capture selected date
        date.setCallBack(ondate);
        date.show(getFragmentManager(), "Date Picker");
    }

    /**
     * Formats the picked date as day-month-year with a two-digit day and month: dayofmonth 5 and
     * monthofyear 8 give "05-09", followed by a dash and the year. Setting the field fires its
     * text watcher, which stores the date.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthofyear, int dayofmonth) {
            String setDate = "";
            String day = "";
            if (dayofmonth < 10) {
                day = "0" + dayofmonth;
            } else {
                day = dayofmonth + "";
            }
            // monthofyear is zero-based, so values below 9, which are months 1 to 9 after adding
            // one, get a leading zero.
            if (monthofyear < 9) {
                setDate = day + "-0" + (monthofyear + 1);
            } else {
                setDate = day + "-" + (monthofyear + 1);
            }
            setDate += "-" + String.valueOf(year);
            dateEditText.setText(setDate);
        }
    };

    /**
     * Shows the given rows in a vertical list through a new CustomSiteAdapter that holds this
     * fragment; a null or empty list hides the RecyclerView instead, and a missing view is only
     * logged.
     */
    private void populateConversationListing(List<MA_TCP_RetailSites> myListings) {
        if (null == rvSites) {
            CommonUtilities.log_e(TAG, "::populateMyListings: RecyclerViewMazdoor instance is null");
            return;
        }
        if (null == myListings || myListings.size() <= 0) {
            CommonUtilities.log_e(TAG, "::populateMyListings: myListings instance is not valid or null");
            rvSites.setVisibility(View.GONE);
            return;
        }
        //set type : list, grid, stagger
        rvSites.setVisibility(View.VISIBLE);
        rvSites.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new CustomSiteAdapter(this, myListings);
        rvSites.setAdapter(mAdapter);
        rvSites.invalidate();
    }

    public void onListingEditClick(MA_TCP_RetailSites maTCPRS, int pos) {
        openCreateTour(maTCPRS,pos);
    }

    /**
     * Adds AddTourDetails over this fragment in frame_layout_main and on the back stack, passing
     * TCP_ID, the row and the document type as JSON, and the row position. When no type name was
     * chosen here, as for an opened plan, the lookup returns null and Gson serializes it as
     * "null".
     */
    private void openCreateTour(MA_TCP_RetailSites maTCPRS,int pos) {
        MADoctype docTypeItem = getDocTypeItem(listDocumentType,selectedDocumentType);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(FragmentConstrants.TOUR_DETAIL);
        AddTourDetails addTourDetails = new AddTourDetails();
        Bundle bundle = new Bundle();
        String maTCPRSJson = new Gson().toJson(maTCPRS);
        String docTypeJson = new Gson().toJson(docTypeItem);
        bundle.putLong("key_tcp_id", TCP_ID);
        bundle.putString(AppConstrants.KEY_RETAIL_SITE, maTCPRSJson);
        bundle.putInt("key_retail_site_pos", pos);
        bundle.putString(AppConstrants.KEY_DOC_TYPE, docTypeJson);
        addTourDetails.setArguments(bundle);
        fragmentTransaction.add(R.id.frame_layout_main, addTourDetails, FragmentConstrants.TOUR_DETAIL);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        // Rows are reread from the database for TCP_ID on every resume, so the list matches the
        // stored plan.
        super.onResume();
        ma_tcp_retailSitesArrayList = new DBHelper(getActivity()).getMATCPRetailSits(TCP_ID, "");
        populateConversationListing(ma_tcp_retailSitesArrayList);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads the list on every call, whether the fragment is becoming visible or hidden.
        ma_tcp_retailSitesArrayList = new DBHelper(getActivity()).getMATCPRetailSits(TCP_ID,"");
        populateConversationListing(ma_tcp_retailSitesArrayList);
     }

    /**
     * Runs on the main thread; only UPDATE_TCP reloads the rows for TCP_ID, and other event types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GenericEvent event) {
        if (event.eventType == EventType.UPDATE_TCP) {
            ma_tcp_retailSitesArrayList = new DBHelper(getActivity()).getMATCPRetailSits(TCP_ID,"");
            populateConversationListing(ma_tcp_retailSitesArrayList);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so UPDATE_TCP events posted
        // while it is stopped are not received here; the reload in onResume brings the list up to
        // date on return.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
