/*
 * Shows a fetched site score report as a chart page from the app's assets and lets the user print
 * it. onCreate parses the JSON passed in the "data" extra into apiGetReportData before initView
 * loads the page. The page's scripts then pull the site name, month labels and scores back through
 * the methods marked @JavascriptInterface. It also makes sure an "APL" folder exists on external
 * storage.
 */
package com.t4s.apl.Activities;

import android.support.v7.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;

import com.google.gson.Gson;
import com.t4s.apl.Constrants.Extra_Keys;
import com.t4s.apl.Models.API.ApiGetReportData;
import com.t4s.apl.Models.API.Score;
import com.t4s.apl.R;

import java.io.File;

public class SitePerformanceReportDetailWebview extends AppCompatActivity {

    //app directory on external storage
    private static String FILE = Environment.getExternalStorageDirectory() + File.separator + "APL";

    WebView reportWebView;
    Button btnPrintRep;
    ApiGetReportData apiGetReportData;


    String responceData = new String();
    String costCentreDesc = new String();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_performance_report_detail_webview);

        Intent intent = getIntent();
        // Both extras are set by SitePerformanceReport when its request succeeds.
        responceData = intent.getStringExtra("data");
        costCentreDesc = intent.getStringExtra(Extra_Keys.COST_CENTRE_DESC);
        Gson gson = new Gson();
        apiGetReportData = gson.fromJson(responceData, ApiGetReportData.class);

        //Show the custom action bar view and hide the normal Home icon and title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.siteperformance_action_bar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));

        createDIR();
        initView();
    }

    @JavascriptInterface
    public String getCostCentreDesc() {
        return costCentreDesc;
    }
    /**
     * Builds a JSON array text of each score's month, in list order. Months m1 and m2 give [
     * "m1","m2"], and an empty list gives [ ].
     */
    @JavascriptInterface
    public String getLabels() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[ ");
        int count =0;
        for(Score score: apiGetReportData.getScore()) {
            if(count > 0) {
                stringBuffer.append(",");
            }
            stringBuffer.append("\"" + score.getMonth() + "\"");
            count ++;
        }
        stringBuffer.append("]");
        return stringBuffer.toString();
    }

    /**
     * Same form as getLabels but with each score value, also quoted, so the page receives them as
     * strings: scores 80 and 95 give [ "80","95"].
     */
    @JavascriptInterface
    public String getData() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[ ");
        int count =0;
        for(Score score: apiGetReportData.getScore()) {
            if(count > 0) {
                stringBuffer.append(",");
            }
            stringBuffer.append("\"" +score.getScore() + "\"");
            count ++;
        }
        stringBuffer.append("]");
        return stringBuffer.toString();
    }

    void initView()
    {
        reportWebView =(WebView)findViewById(R.id.reportWebView);
        reportWebView.loadUrl("file:///android_asset/rt1/index.html");
        // Registers this activity under the name "android" so the page's scripts can call the
        // methods marked @JavascriptInterface, such as android.getLabels().
        reportWebView.addJavascriptInterface(this, "android");

        btnPrintRep = (Button) findViewById(R.id.btnPrintRep);
        btnPrintRep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Printing needs API 19; on older devices the button does nothing.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                    PrintDocumentAdapter printAdapter = reportWebView.createPrintDocumentAdapter();
                    String jobName = getString(R.string.app_name) + " Print Test";
                    PrintAttributes.Builder builder = new PrintAttributes.Builder();
                    // The job prints the web view's content at the 5x8 index-card media size.
                    builder.setMediaSize(PrintAttributes.MediaSize.NA_INDEX_5X8);
                    printManager.print(jobName, printAdapter, builder.build());
                }
            }
        });

        // enable javascript
        reportWebView.getSettings().setJavaScriptEnabled(true);

        // enable zoom
        reportWebView.getSettings().setBuiltInZoomControls(true);
    }

    /**
     * mkdirs also creates any missing parent folders; the result is only logged.
     */
    void createDIR() {
        File file = new File(FILE);
        boolean success = true;
        if (!file.exists()) {
            success = file.mkdirs();
        }

        if (success) {
            Log.d("If", "Create");
        } else {
            Log.d("Else", "Not Create");
        }
    }
}
