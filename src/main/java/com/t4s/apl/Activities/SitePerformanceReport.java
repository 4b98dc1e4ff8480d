/*
 * Lets a user pick a retail site and a date range, fetches that site's score report from the
 * server, and opens it in SitePerformanceReportDetailWebview. onCreate either fixes the site for a
 * site owner or fills a spinner from the local database. The spinner listener and the date-picker
 * listener write into shared fields: costCentreID, costCentreDesc and the two date texts.
 * getReport reads those fields when the generate button builds the request. The editType field
 * links each date field's click to the single shared date dialog, so it must be set before that
 * dialog opens.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.t4s.apl.Adapters.NothingSelectedSpinnerAdapter;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.Extra_Keys;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.LocalResponseHandler;
import com.t4s.apl.Models.MARetailSites;
import com.t4s.apl.R;
import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.RequestType;
import com.t4s.apl.managers.GenericNetworkManager;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.ConnectionUtils;
import com.t4s.apl.utils.DialogUtils;
import com.t4s.apl.utils.GenericCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SitePerformanceReport extends AppCompatActivity implements View.OnClickListener {
    EditText fromDateEditText, toDateEditText;
    TextView action_bar_report, tv_retail_outlet, tv_retail_outlet_box;
    Button btnGenrateReport, btnGenrateReport2;
    Spinner retailOutletSpinner;
    ImageButton backButton;
    /**
     * Empty until a site is picked in the spinner or set by setUserReportParam; getReport sends
     * whatever value is held, including an empty one.
     */
    String costCentreID= "", costCentreDesc="";
    /**
     * Tells the shared date dialog which field to fill: 1 means the from date, any other value the
     * to date. onClick sets it before each showing.
     */
    int editType = 0;
    /**
     * Raw spinner position of the last selection, or -1 after a selection that maps to no site.
     */
    int spinnerSelected = -1;

    private ProgressDialog mProgressDialog;

    /**
     * Kept parallel to allSites: entry i here is the description of allSites entry i, which lets
     * the spinner listener index allSites from a spinner position.
     */
    List<String> allSitesDesc = new ArrayList<>();
    List<MARetailSites> allSites = new ArrayList<>();


    /**
     * Id of the Activity-managed date dialog, matched in onCreateDialog.
     */
    static final int DATE_DIALOG_ID = 999;
    private int year, month, day;
    private DatePicker dpResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_performance_report);
        //Show the custom action bar view and hide the normal Home icon and title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.siteperformance_action_bar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));

        initView();
        initListner();
        // A site owner reports on one fixed site, so the picker is hidden; other users choose from
        // the retail sites stored in the local database.
        if(AppConstrants.USER_TYPE.equals(AppConstrants.SITE_OWNER)){
            setUserReportParam();
        }else {
            allSites = new DBHelper(this).getAllMARetailSits();

            for (int i = 0; i < allSites.size(); i++) {
                allSitesDesc.add(allSites.get(i).getCostCentreDesc());
            }
            // Must run after both lists are filled, since the adapter wraps allSitesDesc.
            setSpinner();
        }
    }

    private void setSpinner() {
        ArrayAdapter<String> sitesAdapter = new ArrayAdapter<>(SitePerformanceReport.this, android.R.layout.simple_spinner_item, allSitesDesc);
        sitesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The wrapping adapter takes a layout for a nothing-selected row, and the listener below
        // subtracts one from the position to reach the site list.
        retailOutletSpinner
                .setAdapter(new NothingSelectedSpinnerAdapter(
                        sitesAdapter,
                        R.layout.contact_spinner_row_nothing_selected_retail_site,
                        this));
        retailOutletSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    spinnerSelected = retailOutletSpinner.getSelectedItemPosition();
                    // Position 0 gives index -1, so get throws and the catch resets
                    // spinnerSelected to -1, leaving costCentreID and costCentreDesc at their
                    // previous values. Position 3 maps to allSites entry 2.
                    costCentreID = allSites.get(spinnerSelected - 1).getCostCentreID();
                    costCentreDesc = allSites.get(spinnerSelected - 1).getCostCentreDesc();
                    Log.d("Points_Report", "Costcentre:" + costCentreID);
                }
                catch(Exception ex){
                    spinnerSelected = -1;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    /**
     * Only looks up views. It must run before initListner and before setSpinner or
     * setUserReportParam, which all use these references.
     */
    void initView()
    {
        retailOutletSpinner = (Spinner) findViewById(R.id.retailOutletEditText);
        retailOutletSpinner.setPrompt("Select Retail Site");
        toDateEditText = (EditText) findViewById(R.id.toDateEditText);
        fromDateEditText = (EditText) findViewById(R.id.fromDateEditText);
        action_bar_report = (TextView) findViewById(R.id.action_bar_report);
        action_bar_report.setText("Site Performance Report");
        btnGenrateReport = (Button) findViewById(R.id.btnGenrateReport);
        btnGenrateReport2 = (Button) findViewById(R.id.btnGenrateReport2);
        backButton = (ImageButton) findViewById(R.id.backButton);
        tv_retail_outlet = (TextView) findViewById(R.id.tv_retail_outlet);
        tv_retail_outlet_box = (TextView) findViewById(R.id.tv_retail_outlet_box);
    }


    void initListner()
    {

        backButton.setOnClickListener(this);
        btnGenrateReport.setOnClickListener(this);
        fromDateEditText.setOnClickListener(this);
        toDateEditText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.fromDateEditText:
                editType = 1;
                ShowDatePicker();
                break;
            case R.id.toDateEditText:
                editType = 2;
                ShowDatePicker();
                break;
            case R.id.btnGenrateReport:
                onClickButtonGenerate();
                break;
            case R.id.backButton:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Seeds the dialog with today's date. Activity-managed dialogs are created once per id and
     * then reused, so these values reach only the first showing; later showings keep the last
     * picked date.
     */
    private void ShowDatePicker() {
        // get the current date
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Launch Date Picker Dialog
        showDialog(DATE_DIALOG_ID);
    }


    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                return new DatePickerDialog(this, datePickerListener, year, month, day);
        }
        // Any other id has no dialog.
        return null;
    }

    /**
     * Writes the picked date as day-month-year without zero padding. The picker's month is
     * 0-based, so day 7 in month index 0 of year Y becomes "7-1-Y". This text goes unchanged into
     * the report request.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            if (editType == 1)
                fromDateEditText.setText(new StringBuilder().append(day)
                        .append("-").append(month + 1).append("-").append(year)
                        .append(""));
            else
                toDateEditText.setText(new StringBuilder().append(day)
                        .append("-").append(month + 1).append("-").append(year)
                        .append(""));
        }
    };


    private void onClickButtonGenerate(){
    getReport(this);
    }


    /**
     * The progress dialog is shown first and dismissed on every exit path: no connection, a thrown
     * exception, or either callback.
     */
    private void getReport(final Context context) {
    try {
        mProgressDialog = DialogUtils.getProgressDialogWait(this, getString(R.string.dialog_please_wait), false);
        mProgressDialog.show();
        if (ConnectionUtils.isInternetConnectionAvailable(this, true)) {
                GenericCallback callback = new GenericCallback() {
                    @Override
                    public void onSuccessResult(LocalResponseHandler localResponseHandler) {
                        mProgressDialog.dismiss();
                        if (localResponseHandler != null) {
                            // Only SUCCESS opens the report. ERROR shows the local message, and
                            // any other status just closes the dialog with nothing shown.
                            if (localResponseHandler.getStatus() == APIStatus.SUCCESS) {
                                // The whole response goes across as text; the detail screen parses
                                // it as JSON into its report model.
                                String textResponse = localResponseHandler.getResponse().toString();

                                Intent intent = new Intent(SitePerformanceReport.this, SitePerformanceReportDetailWebview.class);
                                intent.putExtra("data", textResponse);
                                intent.putExtra(Extra_Keys.COST_CENTRE_DESC, costCentreDesc);
                                startActivity(intent);

                            } else if (localResponseHandler.getStatus() == APIStatus.ERROR) {
                                CommonUtilities.toastLong(SitePerformanceReport.this, "" + localResponseHandler.getLocalMessage());
                            }

                        } else {
                            // A null handler on success is reported the same way as a null handler
                            // on failure.
                            CommonUtilities.toastLong(context, "Server is down");
                        }

                    }

                    @Override
                    public void onFailResult(LocalResponseHandler localResponseHandler) {
                        mProgressDialog.dismiss();
                        if (localResponseHandler != null) {
                            CommonUtilities.toastLong(context, localResponseHandler.getResponse());
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                        }

                    }
                };
                // Dates are sent exactly as shown in the fields, and are empty if never picked;
                // costCentreID is empty if no site was chosen.
                String requestURL = "InspExecution/GetRetailScore/Json?CostCentre=" + costCentreID + "&FromDate=" + fromDateEditText.getText().toString() + "&ToDate=" + toDateEditText.getText().toString();
                GenericNetworkManager.getInstance(this).makeGenericGetRequest(URLConstants.BASE_URL + requestURL, callback
                        , this, RequestType.REPORTS);
            } else {
                // No request is made here; only the dialog is closed.
                mProgressDialog.dismiss();

            }
        }     catch(Exception ex){
            mProgressDialog.dismiss();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so the Calligraphy library can apply its fonts to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Hides the site picker and its labels and fills the site fields from the owner values in
     * AppConstrants, so getReport needs no spinner selection.
     */
    public void setUserReportParam() {
        retailOutletSpinner.setVisibility(View.GONE);
        tv_retail_outlet.setVisibility(View.GONE);
        tv_retail_outlet_box.setVisibility(View.GONE);
        costCentreID = AppConstrants.SITE_OWNER_SITE_ID;
        costCentreDesc = AppConstrants.SITE_OWNER_SITE_DESC;
    }
}
