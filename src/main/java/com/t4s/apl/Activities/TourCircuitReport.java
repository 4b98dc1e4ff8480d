/*
 * Builds a site inspection report by loading a bundled HTML page into a WebView and exposing this
 * activity to its scripts as the "android" object. The page then pulls every field and table
 * through the @JavascriptInterface getters. The intent extras choose one of three data sources: a
 * local read for one retail site, or a GetTCPForReport fetch by date range or by one inspection
 * code, whose result arrives later as a REPORT_READY event. Every getter reads the current
 * inspection, mainTCPlistItem, through its first detail and first general inspection, and
 * setNextTCP moves that pointer through the fetched list so the page can render several
 * inspections in turn. Some getters share result fields, so the page must call getPointsObtained
 * before getTotalPoints and getPerAchieved.
 */
package com.t4s.apl.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.Models.API.EquipmentCondition;
import com.t4s.apl.Models.API.GeneralInspection;
import com.t4s.apl.Models.API.MeterReadingDetail;
import com.t4s.apl.Models.API.SalesDataDetail;
import com.t4s.apl.Models.API.Standard;
import com.t4s.apl.Models.API.StockReconciliation;
import com.t4s.apl.Models.API.TCPDetail;
import com.t4s.apl.Models.API.TCPList;
import com.t4s.apl.R;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.GetTCPForReport;
import com.t4s.apl.utils.TCPListPost;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TourCircuitReport extends AppCompatActivity {

    WebView reportWebView;
    TextView action_bar_report;
    Button btnPrintRep;

    /**
     * Folder "APL" at the root of external storage; createDIR makes it at startup, and nothing
     * else here writes to it.
     */
    private static String FILE = Environment.getExternalStorageDirectory() + File.separator + "APL";

    /**
     * List of inspections returned by the online fetch; it stays null for the offline report,
     * which makes setNextTCP always report that no further inspection exists.
     */
    List<TCPList> listTCPlist;
    String inspDate;
    String lastInspDate;
    String fromDate;
    String toDate;
    /**
     * Results written by getPointsObtained and read by getTotalPoints and getPerAchieved, carrying
     * state between separate calls from the page.
     */
    double pointsTotal;
    double pointsObtained;
    double gainloss;
    double percentage;
    /**
     * Scratch values reset inside getPercentage and getAverageSale for each row; afterwards they
     * hold the values of the last row processed.
     */
    double salesTotal;
    double averaesale;
    double daydiff;
    /**
     * Position of mainTCPlistItem in listTCPlist; it starts at 0 and is only ever incremented, by
     * setNextTCP.
     */
    int index = 0;

    /**
     * The inspection every report getter reads; set by createObject on the offline path, by
     * onReportReady online, and moved by setNextTCP.
     */
    TCPList mainTCPlistItem;

    /**
     * Retail site id for the offline path; -1 when the report was not opened offline.
     */
    int rtsid;
    /**
     * Passed to the page through getShowEqu; set only from the parameter-screen extras and false
     * otherwise.
     */
    boolean showEqu = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_circuit_report);
        btnPrintRep = (Button)findViewById(R.id.btnPrintRep);

        // The print job uses the WebView's own print adapter, so it prints exactly the rendered
        // page; reportWebView is assigned only in initView, so this relies on the report having
        // been set up first.
        btnPrintRep.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // createPrintDocumentAdapter and PrintManager exist only from API 19, so on older
                // devices the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    PrintManager printManager = (PrintManager) TourCircuitReport.this
                            .getSystemService(Context.PRINT_SERVICE);

                    PrintDocumentAdapter printAdapter = reportWebView
                            .createPrintDocumentAdapter();

                    String jobName = getString(R.string.app_name) + " Print Test";

                    printManager.print(jobName, printAdapter,
                            new PrintAttributes.Builder().build());
                }
            }
        });

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.siteperformance_action_bar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        action_bar_report = (TextView)findViewById(R.id.action_bar_report);

        action_bar_report.setText("Site Inspection Report");
        // createObject either builds the page at once (offline) or starts an asynchronous fetch
        // whose result comes back through onReportReady.
        createObject();
        createDIR();
    }

    public void createObject(){
        rtsid = -1;
        Bundle extras = this.getIntent().getExtras();
        if(extras != null){
            // getInt returns 0 when the key is absent, so a bundle without it falls through to the
            // online single-inspection case unless the parameter-screen key is present.
            int mOfflineReport = extras.getInt(FragmentConstrants.REPORT_OFFLINE);
            if (mOfflineReport == 1) {
                rtsid = extras.getInt(FragmentConstrants.RETAIL_SITE_ID);
                TCPListPost tcpPost = new TCPListPost();
                this.mainTCPlistItem = tcpPost.getTCPListMainitem(this,rtsid);
                this.initView();
            }else if (extras.containsKey(FragmentConstrants.FROM_PARAM_SCREEN)) {
                fromDate = extras.getString(FragmentConstrants.FROM_DATE);
                toDate = extras.getString(FragmentConstrants.TO_DATE);
                showEqu = extras.getBoolean(FragmentConstrants.SHOW_EQU);
                String costCenterId = extras.getString(FragmentConstrants.COST_CENTER_ID);

                // tcpReport is kept in a field because onReportReady reads its listTCPList and
                // TCPListItem once the fetch completes.
                tcpReport = new GetTCPForReport();
                tcpReport.setParamVariables(this,fromDate,toDate,costCenterId);
                tcpReport.apiGETTCPList();
            } else if (mOfflineReport == 0){
                String TCPCode = extras.getString(FragmentConstrants.SERVER_TCP_CODE);
                String TCPDate = extras.getString(FragmentConstrants.TCP_DATE);
                String costCenterId = extras.getString(FragmentConstrants.COST_CENTER_ID);

                tcpReport = new GetTCPForReport();
                tcpReport.setVariables(this,TCPCode,TCPDate,costCenterId);
                tcpReport.apiGETTCPList();
            }

        }
    }

    GetTCPForReport tcpReport;

    /**
     * Runs on the main thread because initView touches the WebView and finish ends the activity.
     * Any GenericEvent of type REPORT_READY is taken as completion of this activity's own fetch,
     * and the handler relies on tcpReport having been set by createObject.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportReady(GenericEvent event){

        if(event.eventType == EventType.REPORT_READY) {
            if (tcpReport.listTCPList != null && tcpReport.listTCPList.size() > 0) {

                this.listTCPlist = tcpReport.listTCPList;
                // TCPListItem becomes the first item shown; setNextTCP later replaces it with
                // entries from index 1 onward.
                this.mainTCPlistItem = tcpReport.TCPListItem;

                this.initView();
            } else {
                CommonUtilities.toastShort(this, "No Inspection record found");
                finish();
            }

        }
    }

    @Override
    public void onStart(){
        super.onStart();
        // The subscription lives only between onStart and onStop, so a REPORT_READY event posted
        // while the activity is stopped is not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Advances to the next inspection for the page and returns its index, or -1 when the list is
     * exhausted or absent. Example with three inspections: successive calls return 1, 2, then -1;
     * index keeps growing after that, so every further call also returns -1.
     */
    @JavascriptInterface
    public int setNextTCP()
    {
        int _next = -1;
        index++;
        if(listTCPlist != null) {
            // index + 1 <= size is the same as index < size, i.e. index is a valid position in the
            // list.
            if (index + 1 <= listTCPlist.size()) {
                _next = index;
                mainTCPlistItem = listTCPlist.get(index);
            }
        }
        return _next;
    }

    @JavascriptInterface
    public String getIsOnSite()
    {
        // ""+ turns a null value into the text "null" rather than passing null to the page, and
        // the getters below that use it do the same; get(0) requires at least one detail row.
        return "" + mainTCPlistItem.getTCPDetail().get(0).getIsOnSite();
    }

    @JavascriptInterface
    public String getCostCenterDesc(){
        return "" + mainTCPlistItem.getTCPDetail().get(0).getCostCentreDesc();
    }

    @JavascriptInterface
    public String getInspectedBy(){
        return "" + mainTCPlistItem.getCreatedBy();
    }

    @JavascriptInterface
    public String getCostCenterCategory(){
        // Always empty; the page gets no category from this side.
        return "";
    }

    @JavascriptInterface
    public String getCostCenterLocation(){
        return ""+mainTCPlistItem.getTCPDetail().get(0).getLocationDesc();
    }

    @JavascriptInterface
    public String getCostCenterDandT(){

        // Returned as stored, so a missing date reaches the page as null rather than "null".
        return mainTCPlistItem.getTCPDetail().get(0).getInspectionDate();
    }

    @JavascriptInterface
    public String getCostCenterLastVisit(){
        // The day count is discarded; the call only refreshes the inspDate and lastInspDate fields
        // from the current inspection.
        getDateDifference();
        return mainTCPlistItem.getTCPDetail().get(0).getLastInspectionDate();
    }

    @JavascriptInterface
    public String getCostCenterArea()
    {
        // Reads the document name directly from the inspection, not from its detail rows.
        return mainTCPlistItem.getTCPDocName();
    }
    @JavascriptInterface
    public String getOtherComments(){
        // Comments of the first general inspection only.
        StringBuffer sb = new StringBuffer();
        sb.append(""+mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getComments());
        return sb.toString();
    }

    @JavascriptInterface
    public String getRIComments(){
        StringBuffer sb = new StringBuffer();
        sb.append(""+mainTCPlistItem.getTCPDetail().get(0).getRIComments());
        return sb.toString();
    }

    /**
     * Returns the category of each standard once, in first-seen order, as a JSON array of quoted
     * strings. Example: categories A, B, A, C give ["A","B","C"]. Each standard is checked against
     * every category collected so far.
     */
    @JavascriptInterface
    public String getStdUniqueCategories(){
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i = 0;
        boolean alreadyExists = false;
        List<String> _categ = new ArrayList<>();
        for(Standard stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getStandards())
        {
            alreadyExists = false;
            for(String _s : _categ)
            {
                if (_s.equals(stdx.getCategoryDesc()))
                {
                    alreadyExists = true;
                    break;
                }
            }
            if (!alreadyExists)
            {
                if (i > 0)
                {
                    sb.append(",");
                }
                _categ.add(stdx.getCategoryDesc());
                // JSONObject.quote escapes quotes and control characters so the page can parse the
                // result as a JSON array.
                sb.append(JSONObject.quote(""+stdx.getCategoryDesc()));
                i++;
            }

        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Unlike getStdUniqueCategories, repeats the category once per standard so its positions line
     * up with getStdDesc, getStdPoints, getStdComments and getStdAtt.
     */
    @JavascriptInterface
    public String getStdCategories(){
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(Standard stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getStandards()) {
            if(i>0)
            {
                sb.append(",");
            }
            sb.append(JSONObject.quote(""+stdx.getCategoryDesc()));
            i++;
         }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getStdDesc(){
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(Standard stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getStandards()) {
            if(i>0)
            {
                sb.append(",");
            }
            sb.append(JSONObject.quote(""+stdx.getParticularDesc()));
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getStdPoints(){
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(Standard stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getStandards()) {
            if(i>0)
            {
                sb.append(",");
            }
            // Points are wrapped in quotes as text rather than sent as numbers, so "N/A" and empty
            // values reach the page unchanged.
            sb.append("\""+stdx.getPoints()+"\"");
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Sums the numeric points of all standards and, as a side effect, rebuilds pointsTotal at 2.0
     * per scored standard; getTotalPoints and getPerAchieved read those fields, so this must run
     * first. Example: points "2", "1", "N/A" give 3.0 obtained out of 4.0.
     */
    @JavascriptInterface
    public String getPointsObtained(){
        StringBuffer sb = new StringBuffer();
        pointsObtained = 0;
        pointsTotal = 0;
        for(Standard stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getStandards()) {
            try {
                // Empty and "N/A" points are left out of both sums, so an unscored standard does
                // not lower the percentage.
                if (!stdx.getPoints().equals("") && !stdx.getPoints().equals("N/A")) {
                    // If parsing throws, it does so before either sum changes, so a bad value is
                    // skipped as a whole and only logged.
                    pointsObtained += Double.parseDouble(stdx.getPoints());
                    pointsTotal += 2.0;
                }
            }
            catch (Exception ex)
            {
                Log.d("Report", "Totalling Points error:" + ex.getMessage());
            }
        }
        sb.append(pointsObtained + "");
        return sb.toString();
    }

    @JavascriptInterface
    public String getTotalPoints(){
        // Reads the total left by the last getPointsObtained call; before any such call it is 0.0.
        StringBuffer sb = new StringBuffer();
        sb.append(pointsTotal + "");
        return sb.toString();
    }

    @JavascriptInterface
    public String getPerAchieved(){
        StringBuffer sb = new StringBuffer();
        // Example: 3.0 of 4.0 gives "75.00". With no scored standard both fields are 0, 0/0 is NaN
        // and the string is "NaN".
        sb.append(String.format("%.2f", (pointsObtained / pointsTotal) * 100) +"");
        return sb.toString();
    }

    /**
     * Returns the number of whole days between the inspection date and the last inspection date as
     * text, never negative; both dates are read in dd-M-yyyy form. Example: 10-3-2020 and
     * 01-3-2020 give "9". A date that fails to parse leaves the count at "0", and a null date
     * gives "".
     */
    public String getDateDifference()
    {
        long diff = 0;
        try
        {
            SimpleDateFormat dateFormatReducer = new SimpleDateFormat("dd-M-yyyy");
            SimpleDateFormat dateFormatReducer2 = new SimpleDateFormat("dd-M-yyyy");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/M/yyyy");
            inspDate = mainTCPlistItem.getTCPDetail().get(0).getInspectionDate();
            lastInspDate = mainTCPlistItem.getTCPDetail().get(0).getLastInspectionDate();
            // Only the exact empty string triggers the fallback; a null last date is handled by
            // the check below instead.
            if ("".equals(lastInspDate))
            {
                // no previous inspection: measure from the latest sales date instead
                return getDateDifferenceForNoLastDate();
            }
            if (inspDate != null && lastInspDate != null) {
                diff = printDifference(dateFormatReducer.parse(inspDate), dateFormatReducer2.parse(lastInspDate));
            }else{
                return "";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The sign depends on which date is later, so only the distance is kept.
        if (diff < 0) diff = Math.abs(diff);
        return "" + diff;
    }

    /**
     * Same day count as getDateDifference, but measured against the DocDate of the last sales row,
     * read as dd/MM/yyyy while the inspection date stays dd-M-yyyy. Returns "" when there are no
     * sales rows.
     */
    @JavascriptInterface
    public String getDateDifferenceForNoLastDate()
    {
        long diff = 0;
        try
        {
            SimpleDateFormat dateFormatReducer = new SimpleDateFormat("dd-M-yyyy");
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            inspDate = mainTCPlistItem.getTCPDetail().get(0).getInspectionDate();
            lastInspDate = getLeastSalesDate();
            if (lastInspDate != null && inspDate != null) {
                diff = printDifference(dateFormatReducer.parse(inspDate), dateFormat.parse(lastInspDate));
            }else{
                return "";
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (diff < 0) diff = Math.abs(diff);
        return "" + diff;
    }

    /**
     * Returns whole days from d1 to d2: d2 minus d1 in milliseconds divided by 86,400,000,
     * truncated toward zero. Example: 36 hours later gives 1, and 36 hours earlier gives -1.
     */
    public long printDifference(Date d1, Date d2){

        //milliseconds
        long different = d2.getTime() - d1.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Only elapsedDays is returned; the hour, minute and second values below do not affect the
        // result.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        long elapsedHours = different / hoursInMilli;
        different = different % hoursInMilli;

        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;

        return elapsedDays;
    }

    @JavascriptInterface
    public String getInspectionOfficial(){
        // Same value as getInspectedBy.
        return ""+mainTCPlistItem.getCreatedBy();
    }

    /**
     * One JSON-quoted remark per standard, in the same order as getStdDesc.
     */
    @JavascriptInterface
    public String getStdComments(){
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(Standard stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getStandards()) {
            if(i>0)
            {
                sb.append(",");
            }
            sb.append(JSONObject.quote(""+stdx.getRemarks()));
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * For each standard, a download URL built from BASE_URL and the attachment name, or "" when
     * there is none. This keeps one entry per standard so indexes match the other standard arrays.
     */
    @JavascriptInterface
    public String getStdAtt(){
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(Standard stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getStandards()) {
            if(i>0)
            {
                sb.append(",");
            }
            // getAttachment must not return null here; only the empty string counts as no
            // attachment.
            if (!stdx.getAttachment().equals("")) {
                sb.append("\"" + URLConstants.BASE_URL + "InspExecution/DownloadAttachment?FileName=" + stdx.getAttachment() + "\"");
            } else {
                sb.append("\"\"");
            }
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Builds the same array as getStdComments, from each standard's remarks.
     */
    @JavascriptInterface
    public String getStdLubricants(){
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(Standard stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getStandards()) {
            if(i>0)
            {
                sb.append(",");
            }
            sb.append(JSONObject.quote(""+stdx.getRemarks()));
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getShowEqu()
    {
        // "true" or "false"; the page decides from this whether to show the equipment tables.
        return "" + showEqu;
    }

    /**
     * The equipment getters below each return one array over the same EquipmentCondition list, so
     * entry i of every array describes the same item.
     */
    @JavascriptInterface
    public String getEquDesc()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(EquipmentCondition stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getEquipmentCondition()) {
            if(i>0)
            {
                sb.append(",");
            }
            sb.append(JSONObject.quote(""+stdx.getEquipmentDesc()));
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getFixAssetCode()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(EquipmentCondition stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getEquipmentCondition()) {
            if(i>0)
            {
                sb.append(",");
            }
            // Asset codes, serial numbers, check states and ownership are wrapped in quotes
            // directly instead of through JSONObject.quote.
            sb.append("\""+stdx.getFixedAssetCode()+"\"");
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getFixAssetDesc()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(EquipmentCondition stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getEquipmentCondition()) {
            if(i>0)
            {
                sb.append(",");
            }
            sb.append(JSONObject.quote(""+stdx.getFixedAssetDesc()));
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getSerialNo()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(EquipmentCondition stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getEquipmentCondition()) {
            if(i>0)
            {
                sb.append(",");
            }
            sb.append("\""+stdx.getSerialNo()+"\"");
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getItemChecked()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(EquipmentCondition stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getEquipmentCondition()) {
            if(i>0)
            {
                sb.append(",");
            }
            sb.append("\""+stdx.getChecked()+"\"");
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getEquOwnership()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(EquipmentCondition stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getEquipmentCondition()) {
            if(i>0)
            {
                sb.append(",");
            }
            sb.append("\""+stdx.getOwnerShip()+"\"");
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getEquRemarks()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(EquipmentCondition stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getEquipmentCondition()) {
            if(i>0)
            {
                sb.append(",");
            }
            sb.append(JSONObject.quote(""+stdx.getRemarks()));
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getEquAtt()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(EquipmentCondition stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getEquipmentCondition()) {
            if(i>0)
            {
                sb.append(",");
            }

            if (!stdx.getAttachment().equals("")) {
                sb.append("\"" + URLConstants.BASE_URL + "InspExecution/DownloadAttachment?FileName=" + stdx.getAttachment() + "\"");
            } else {
                sb.append("\"\"");
            }

            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getSigAtt()
    {
        // A null or empty signature falls back to a blank image path relative to the loaded page,
        // so the page always gets an image source.
        String signaturePath = mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getGeneralInspection().get(0).getSignatureAttachment();
        if(signaturePath != null && !signaturePath.equals("")){
            return URLConstants.BASE_URL + "InspExecution/DownloadAttachment?FileName="+signaturePath;
        }else{
            return "img/blank.png";
        }
    }

    //product tables

    @JavascriptInterface
    public String getproduct()
    {
        // Product names of the stock reconciliation rows; getopeningStock, getbalanceStock,
        // getdipStock, getgainLoss, getPercentage and getAverageSale return arrays in this same
        // row order.
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(StockReconciliation stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getStockReconcDetail()) {
            if(i>0)
            {
                sb.append(",");
            }
            sb.append(JSONObject.quote(""+stdx.getProductDesc()));
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getopeningStock()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(StockReconciliation stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getStockReconcDetail()) {
            if(i>0)
            {
                sb.append(",");
            }

                sb.append("\""+stdx.getOpeningStock()+"\"");

            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getstockReport(String productDesc)
    {
        // Sums the Qty of sales rows for the given product whose IncludeSale flag is exactly "1";
        // other rows are ignored. Example: rows 100 (flag 1), 50 (flag 0) and 30 (flag 1) give
        // "130.0".
        StringBuffer sb = new StringBuffer();
        double total = 0.0;
        for(SalesDataDetail stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getSalesDataDetail()) {
            if(stdx.getProductDesc().equals(productDesc)) {
                if(stdx.getIncludeSale().equals("1")) {
                    total += Double.parseDouble(stdx.getQty());
                }

            }
        }
        return sb.append(total+"").toString();
    }

    @JavascriptInterface
    public String getopeningReading(String productDesc)
    {
        // Lists the opening readings of the given product, one per line with spaces around each. i
        // counts every meter row, not only matches, so a newline comes before a match whenever any
        // earlier row exists, even one for another product. Example: rows B, A, A for product A
        // give "\n a1 \n a2 ".
        StringBuffer sb = new StringBuffer();
        int i= 0;
        for(MeterReadingDetail stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getMeterReadingDetail()) {
            if(stdx.getProductDesc().equals(productDesc)) {
                if(i>0)
                {
                    sb.append ("\n");
                }
                sb.append(" "+stdx.getOpeningReading()+" ");
            }
            i++;
        }
        return sb.toString();
    }

    @JavascriptInterface
    public String getopeningReadingTotal(String productDesc)
    {
        // Sums the product's opening readings, silently skipping values that fail to parse; the
        // result has a leading space, e.g. " 1250.0".
        StringBuffer sb = new StringBuffer();
        double total = 0.0;
        for(MeterReadingDetail stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getMeterReadingDetail()) {
            if(stdx.getProductDesc().equals(productDesc)) {
                try{
                    total += Double.parseDouble(stdx.getOpeningReading());
                }
                catch(Exception ex){

                }
            }
        }
        return sb.append(" "+total).toString();
    }

    @JavascriptInterface
    public String getclosingReading(String productDesc)
    {
        // Same layout as getopeningReading, for closing readings.
        StringBuffer sb = new StringBuffer();
        int i= 0;
        for(MeterReadingDetail stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getMeterReadingDetail()) {
            if(stdx.getProductDesc().equals(productDesc)) {
                if(i>0)
                {
                    sb.append ("\n");
                }
                sb.append(" "+stdx.getClosingReading()+" ");
            }
            i++;
        }
        return sb.toString();
    }

    @JavascriptInterface
    public String getclosingReadingTotal(String productDesc)
    {
        // Same as getopeningReadingTotal, for closing readings.
        StringBuffer sb = new StringBuffer();
        double total = 0.0;
        for(MeterReadingDetail stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getMeterReadingDetail()) {
            if(stdx.getProductDesc().equals(productDesc)) {
                try{
                    total += Double.parseDouble(stdx.getClosingReading());
                }
                catch(Exception ex){

                }
            }
        }
        return sb.append(" "+total).toString();
    }

    @JavascriptInterface
    public String getsale(String productDesc)
    {
        // Same layout as getopeningReading, for the sale value of each meter row.
        StringBuffer sb = new StringBuffer();
        int i= 0;
        for(MeterReadingDetail stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getMeterReadingDetail()) {
            if(stdx.getProductDesc().equals(productDesc)) {
                if(i>0)
                {
                    sb.append ("\n");
                }
                sb.append(" "+stdx.getSale()+" ");
            }
            i++;
        }
        return sb.toString();
    }

    @JavascriptInterface
    public String getsaletotal(String productDesc)
    {
        // Sums the product's sale values, skipping unparseable ones; returned without a leading
        // space because getPercentage and getAverageSale parse it back into a number.
        StringBuffer sb = new StringBuffer();
        double total = 0.0;
        for(MeterReadingDetail stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getMeterReadingDetail()) {
            if(stdx.getProductDesc().equals(productDesc)) {
                try{
                    total += Double.parseDouble(stdx.getSale());
                }
                catch(Exception ex){

                }
            }
        }

        return sb.append(total+"").toString();
    }




    @JavascriptInterface
    public String getbalanceStock()
    {
        // Balance stock per reconciliation row in getproduct order, as quoted text.
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(StockReconciliation stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getStockReconcDetail()) {
            if(i>0)
            {
                sb.append(",");
            }

            sb.append("\""+stdx.getBalanceStock()+"\"");

            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getdipStock()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(StockReconciliation stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getStockReconcDetail()) {
            if(i>0)
            {
                sb.append(",");
            }

            sb.append("\""+stdx.getDipStock()+"\"");

            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    @JavascriptInterface
    public String getgainLoss()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(StockReconciliation stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getStockReconcDetail()) {
            if(i>0)
            {
                sb.append(",");
            }
            sb.append("\""+stdx.getGainLoss()+"\"");
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * For each reconciliation row, gain or loss as a percentage of that product's metered sales,
     * formatted to two decimals. Example: gain/loss -5 and sales 250 give "-2.00". A gain/loss
     * that fails to parse gives "0.00" through the catch.
     */
    @JavascriptInterface
    public String getPercentage()
    {
        gainloss = 0;
        percentage = 0;
        salesTotal = 0;
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(StockReconciliation stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getStockReconcDetail()) {
            if(i>0)
            {
                sb.append(",");
            }
            try {
                gainloss = Double.parseDouble(stdx.getGainLoss());
                // The product name links the stock row to the meter rows; a product with no meter
                // rows totals 0.0 and so gets 0.
                salesTotal = Double.parseDouble(getsaletotal(stdx.getProductDesc()));
                // With no sales, or a gain/loss that is no number, the percentage shows 0, as the
                // average sale does.
                percentage = salesTotal != 0 ? ((gainloss*100)/ salesTotal) : 0;
            }catch(Exception ex){
                percentage = 0;
            }
            sb.append("\""+String.format( "%.2f", percentage)+"\"");
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * For each reconciliation row, the product's metered sales divided by the days since the last
     * inspection, rounded to a whole number. Example: 300 over 7 days is 42.86 and shows "43". An
     * empty day count from getDateDifference throws in parseDouble and leaves the average at 0.
     */
    @JavascriptInterface
    public String getAverageSale()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");
        int i= 0;
        for(StockReconciliation stdx: mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getStockReconcDetail()) {

            daydiff = 0;
            salesTotal = 0;
            averaesale = 0;
            if(i>0)
            {
                sb.append(",");
            }
            try {
                // The day count is recomputed for every row, although it depends only on the
                // inspection and not on the product.
                daydiff = Double.parseDouble(getDateDifference());
                salesTotal = Double.parseDouble(getsaletotal(stdx.getProductDesc()));
                // A zero day count, as when both dates fall on the same day or parsing failed,
                // leaves the average at 0 instead of dividing.
                if (daydiff != 0) averaesale = salesTotal / daydiff;
            }catch(Exception ex){
                Log.d("GetAverageSale", "Null value of DateDifference or divided by zero");
            }
            sb.append("\""+String.format( "%.0f", averaesale)+"\"");
            i++;
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Returns the DocDate of the last sales row in list order, or null when there are none. The
     * dates are neither compared nor sorted, so this is the earliest date only if the rows arrive
     * in that order.
     */
    public String getLeastSalesDate(){
        List<SalesDataDetail> sList = mainTCPlistItem.getTCPDetail().get(0).getInspExecDetail().getSalesDataDetail();
        List<String> dateList = new ArrayList<>();
        for (SalesDataDetail saleD : sList){
            dateList.add(saleD.getDocDate());
        }
        if (!dateList.isEmpty()) {
            String date = dateList.get(dateList.size() - 1);
            return date;
        } else{
            return null;
        }
    }

    /**
     * Loads the bundled report page and exposes this activity to it as window.android. The page
     * then calls the getters on the WebView's own bridge thread rather than the main thread.
     * JavaScript must be enabled, or the page could not call anything.
     */
    void initView(){
        reportWebView = (WebView) findViewById(R.id.reportWebView);
        reportWebView.loadUrl("file:///android_asset/rt2/index3.html");
        reportWebView.addJavascriptInterface(this, "android");

        WebSettings webSetting = reportWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(true);
    }

    /**
     * Ensures the APL folder exists; success or failure is only logged, and nothing else depends
     * on it.
     */
    void createDIR() {
        boolean success = false;
        File folder = new File(FILE);
        if(!folder.exists()){

            if (folder.mkdirs()){
                success = true;
            }
        }
        else
            success = true;
        if(success == true){
            Log.d("If","Create");
        }else{
            Log.d("Else","Not Create");
        }
    }
}
