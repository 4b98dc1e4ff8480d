/*
 * Collects the parameters for a site inspection report (a retail site, a from date, a to date and
 * a show-equipment flag) and opens TourCircuitReport with them. onCreate inflates the views, wires
 * the listeners, then takes one of two paths. For a site owner it hides the site picker and fixes
 * costCentreID from AppConstrants. For anyone else it fills the picker from the local database.
 * Both date fields share one date dialog, and editType tells onDateSet which field to fill.
 * getReport is a separate path that fetches report data over the network and hands it to
 * SitePerformanceReportDetailWebview.
 */
package com.t4s.apl.Activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.t4s.apl.Adapters.NothingSelectedSpinnerAdapter;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.Extra_Keys;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.LocalResponseHandler;
import com.t4s.apl.Models.MARetailSites;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.R;
import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.RequestType;
import com.t4s.apl.managers.GenericNetworkManager;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.ConnectionUtils;
import com.t4s.apl.utils.DialogUtils;
import com.t4s.apl.utils.GenericCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ParamSiteInspectionReport extends AppCompatActivity implements View.OnClickListener {
    /**
     * Id passed to showDialog and matched in onCreateDialog. Under Android's managed-dialog
     * scheme, onCreateDialog runs only the first time this id is shown; later calls reuse the
     * cached dialog.
     */
    static final int DATE_DIALOG_ID = 999;
    TextView action_bar_report;
    ImageButton backButton;
    Button btnGenrateReport,btnGenrateReport2;
    Spinner retailOutletSpinner;
    EditText fromDateEditText, toDateEditText;
    /**
     * An empty costCentreID means no site has been chosen, and the generate check compares it with
     * "". costCentreDesc is only read by getReport's success path.
     */
    String costCentreID = "" , costCentreDesc="";
    String user_type = "";
    int rtsid = -1;
    /**
     * Set to 1 by the from-date field and 2 by the to-date field just before the dialog opens.
     * onDateSet treats any value other than 1 as the to-date.
     */
    int editType =0;
    CheckBox cbShowEqu;
    /**
     * Position in the wrapped spinner adapter, where 0 is the nothing-selected row. It is reset to
     * -1 when the site lookup for a position fails.
     */
    int spinnerSelected = -1;
    int tcpID = -1;
    /**
     * Mirrors the checkbox state and is sent to the report screen under SHOW_EQU.
     */
    boolean showEqu = false;
    List<String> allTcpDesc = new ArrayList<>();
    List<MA_TCP> alltcps = new ArrayList<>();
    /**
     * Kept parallel to allSites: entry i is the description of allSites entry i. That lets one
     * spinner position index both lists.
     */
    List<String> allSitesDesc = new ArrayList<>();
    List<MARetailSites> allSites = new ArrayList<>();
    /**
     * Shown at the start of getReport, and every exit path of that method and its callback
     * dismisses it.
     */
    private ProgressDialog mProgressDialog;
    private DatePicker dpResult;
    /**
     * year, month and day seed the date dialog and then hold the last picked date. month is
     * zero-based, as in Calendar.
     */
    private int year;
    private int month;
    private int day;
    TextView tv_retail_outlet , tv_retail_outlet_box;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_param_site_inspection_report);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.siteperformance_action_bar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));

        // initView must run before initListner, setRtsSpinner and setUserReportParam, because they
        // all dereference the view fields it assigns.
        initView();
        initListner();
        // Site owners report on a single fixed site, so the picker is hidden instead of filled.
        if (AppConstrants.USER_TYPE.equals(AppConstrants.SITE_OWNER)) {
            setUserReportParam();
        }
        else {
            // Descriptions are appended in the same order as the rows so the two lists stay
            // index-aligned.
            allSites = new DBHelper(this).getAllMARetailSits();
            for (int i =0; i<allSites.size();i++){
                allSitesDesc.add(allSites.get(i).getCostCentreDesc());
            }

            // Only this branch gives the spinner an adapter. In the site-owner branch it stays
            // hidden without one.
            setRtsSpinner();
        }

    }


    /**
     * Returns true when date (dd/MM/yyyy, slash form) falls between startDate and endDate
     * (dd-MM-yyyy, the dash form onDateSet writes), both ends inclusive. For example, with the
     * first and last day of one month as bounds, every day of that month including both bounds
     * returns true.
     */
    private boolean isBetweenDate(String date, String startDate, String endDate) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat myFormat2 = new SimpleDateFormat("dd-MM-yyyy");
            Date dateValue = myFormat.parse(date);
            Date date1 = myFormat2.parse(startDate);
            Date date2 = myFormat2.parse(endDate);
            // A start after the end rejects every date without looking at the date itself.
            if (date1.compareTo(date2) <= 0) {
                System.out.println("date2 is Greater than / equal to date1");
                if (date1.compareTo(dateValue) <= 0 && date2.compareTo(dateValue) >= 0) {
                    return true;
                } else return false;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void setRtsSpinner() {
        ArrayAdapter<String> sitesAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, allSitesDesc);
        sitesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The wrapper adds one extra first row for the nothing-selected layout, so every real site
        // sits one position higher than its index in allSites.
        retailOutletSpinner.setAdapter(new NothingSelectedSpinnerAdapter(sitesAdapter, R.layout.contact_spinner_row_nothing_selected_retail_site, this));
        retailOutletSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                try {
                    // Picking the third site gives position 3 and index 2 in both lists. The
                    // placeholder row gives index -1, which throws and lands in the catch;
                    // costCentreID and costCentreDesc then keep whatever they held.
                    spinnerSelected = retailOutletSpinner.getSelectedItemPosition();
                    costCentreID = allSites.get(spinnerSelected - 1).getCostCentreID();
                    costCentreDesc = allSites.get(spinnerSelected - 1).getCostCentreDesc();
                } catch (Exception e) {
                    spinnerSelected = -1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    void initView() {
        retailOutletSpinner = (Spinner) findViewById(R.id.retailOutletEditText);
        retailOutletSpinner.setPrompt("Select Retail Site");
        toDateEditText = (EditText) findViewById(R.id.toDateEditText);
        fromDateEditText = (EditText) findViewById(R.id.fromDateEditText);
        action_bar_report = (TextView) findViewById(R.id.action_bar_report);
        action_bar_report.setText("Site Inspection Report");
        cbShowEqu = (CheckBox) findViewById(R.id.cbShowEqu);
        btnGenrateReport = (Button) findViewById(R.id.btnGenrateReport);
        btnGenrateReport2 = (Button) findViewById(R.id.btnGenrateReport2);
        backButton = (ImageButton) findViewById(R.id.backButton);
        tv_retail_outlet = (TextView) findViewById(R.id.tv_retail_outlet);
        tv_retail_outlet_box = (TextView) findViewById(R.id.tv_retail_outlet_box);

    }

    /**
     * All registered views route to this activity's onClick, which dispatches on the view id.
     */
    void initListner() {
        backButton.setOnClickListener(this);
        btnGenrateReport2.setOnClickListener(this);
        fromDateEditText.setOnClickListener(this);
        toDateEditText.setOnClickListener(this);
        cbShowEqu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fromDateEditText: {
                // editType is set before the dialog opens so the shared listener knows which field
                // to write.
                editType=1;
                ShowDatePicker();
                break;
            }
            case R.id.toDateEditText: {
                editType=2;
                ShowDatePicker();
                break;
            }
            case R.id.cbShowEqu: {
                // The state is read after the click has toggled it, so it is the new value.
                if (((CheckBox) view).isChecked()){
                    showEqu = true;
                }
                else {
                    showEqu = false;
                }
                break;
            }
            case R.id.btnGenrateReport2: {
                // Requires a site and both date fields to be non-empty. The dates are not checked
                // against each other here.
                if (!"".equals(costCentreID) && !fromDateEditText.getText().toString().equals("") && !toDateEditText.getText().toString().equals("")) {
                    Intent intent = new Intent(ParamSiteInspectionReport.this, TourCircuitReport.class);
                    Bundle bundle = new Bundle();
                    // The dates go out as the raw field text, in the d-M-yyyy form onDateSet
                    // writes.
                    bundle.putInt(FragmentConstrants.REPORT_OFFLINE, 0);
                    bundle.putBoolean(FragmentConstrants.FROM_PARAM_SCREEN, true);
                    bundle.putString(FragmentConstrants.FROM_DATE, fromDateEditText.getText().toString());
                    bundle.putString(FragmentConstrants.TO_DATE, toDateEditText.getText().toString());
                    bundle.putString(FragmentConstrants.COST_CENTER_ID, costCentreID);
                    bundle.putBoolean(FragmentConstrants.SHOW_EQU, showEqu);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    CommonUtilities.toastShort(ParamSiteInspectionReport.this, "Please select required fields first");
                }
                break;
            }


            case R.id.backButton: {
                this.finish();
                break;
            }
            default:
                break;
        }

    }

    private void ShowDatePicker() {

        // Seeds the dialog with today's date. Because the dialog is cached after its first
        // creation, this seed only affects that first creation.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        showDialog(DATE_DIALOG_ID);


    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                return new DatePickerDialog(this, datePickerListener,
                        year, month, day);
        }
        // Any id other than DATE_DIALOG_ID yields no dialog.
        return null;
    }

    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // The picked values overwrite the shared fields that ShowDatePicker also seeds.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            if (editType == 1){
                // The month is shifted by one because DatePicker months are zero-based, and no
                // zero padding is applied. For example, the fifth day of March becomes "5-3-"
                // followed by the year.
                fromDateEditText.setText(new StringBuilder().append(day)
                        .append("-").append(month + 1).append("-").append(year)
                        .append(""));
            }else {
                toDateEditText.setText(new StringBuilder().append(day)
                        .append("-").append(month + 1).append("-").append(year)
                        .append(""));
            }


        }
    };

    /**
     * Entry point to the network report path.
     */
    private void onClickButtonGenerate() {
        getReport(this);
    }


    private void getReport(final Context context) {


        try {
            // The dialog is shown before the connectivity check, so the offline branch, both
            // callbacks and the catch each dismiss it.
            mProgressDialog = DialogUtils.getProgressDialogWait(this, getString(R.string.dialog_please_wait), false);
            mProgressDialog.show();
            if (ConnectionUtils.isInternetConnectionAvailable(this, true)) {

                GenericCallback callback = new GenericCallback() {
                    @Override
                    public void onSuccessResult(LocalResponseHandler handler) {
                        mProgressDialog.dismiss();
                        if (handler != null) {
                            if (handler.getStatus() == APIStatus.SUCCESS) {
                                // The raw response text is passed as the "data" extra, together
                                // with the site description, for the webview screen to render.
                                String data = handler.getResponse().toString();

                                Intent intent = new Intent(ParamSiteInspectionReport.this, SitePerformanceReportDetailWebview.class);
                                intent.putExtra("data", data);
                                intent.putExtra(Extra_Keys.COST_CENTRE_DESC, costCentreDesc);
                                startActivity(intent);
                            } else if (handler.getStatus() == APIStatus.ERROR) {
                                CommonUtilities.toastLong(ParamSiteInspectionReport.this, "" + handler.getLocalMessage());
                            }
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                        }
                    }

                    @Override
                    public void onFailResult(LocalResponseHandler handler) {
                        mProgressDialog.dismiss();
                        if (handler != null) {
                            CommonUtilities.toastLong(context, handler.getResponse());
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                        }

                    }
                };

                // The query carries the chosen cost centre and the two date fields exactly as
                // displayed, in d-M-yyyy form.
                String endUrl = "InspExecution/GetRetailScore/Json?CostCentre=" + costCentreID + "&FromDate=" + fromDateEditText.getText().toString() + "&ToDate=" + toDateEditText.getText().toString();

                GenericNetworkManager.getInstance(this).makeGenericGetRequest(URLConstants.BASE_URL + endUrl,
                        callback, this, RequestType.LOGIN);
            } else {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // Any exception while building or sending the request only closes the dialog, with no
            // message to the user.
            mProgressDialog.dismiss();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font injection applies to this activity's
        // views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Hides the site picker and its two labels and takes the cost centre from
     * AppConstrants.SITE_OWNER_SITE_ID. The generate check then only needs the two dates.
     */
    public void setUserReportParam() {
        retailOutletSpinner.setVisibility(View.GONE);
        tv_retail_outlet.setVisibility(View.GONE);
        tv_retail_outlet_box.setVisibility(View.GONE);
        costCentreID = AppConstrants.SITE_OWNER_SITE_ID;
    }
}
