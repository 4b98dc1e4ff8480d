/*
 * Exercises the two report screens. Each test first posts inspections to the server with
 * inspectedOnServer, then opens a parameter screen from the drawer, picks a site and dates, and
 * builds the report activity from the intent the app started. Report pages are WebViews that load
 * bundled HTML; the tests read the object registered as the "android" JavaScript interface, which
 * is the report activity itself, to check the strings the page receives. Printing is checked
 * through RecordingPrintManager, a Robolectric shadow whose static list collects job names, so
 * tests that use it empty the list first.
 */
package com.t4s.apl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Activities.ParamSiteInspectionReport;
import com.t4s.apl.Activities.SitePerformanceReport;
import com.t4s.apl.Activities.SitePerformanceReportDetailWebview;
import com.t4s.apl.Activities.TourCircuitReport;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MARetailSites;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs: the site performance report, the site inspection report, and printing them. */
public class ReportJobsTest extends AppTestBase {

    /**
     * The cost centre is used both for the Spinner choice and in every inspection posted to the
     * server.
     */
    private static final String SITE = "4102000101";

    @Test
    public void sitePerformanceReportHandsTheMonthlyScoresToItsPage() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        inspectedOnServer("14-12-2026");
        SitePerformanceReportDetailWebview report = performanceReport(home, true);

        WebView page = report.findViewById(R.id.reportWebView);
        assertEquals("file:///android_asset/rt1/index.html", shadowOf(page).getLastLoadedUrl());
        // The cast shows that the activity registers itself as the page's interface.
        SitePerformanceReportDetailWebview android = (SitePerformanceReportDetailWebview) shadowOf(page).getJavascriptInterface("android");
        assertEquals("Canal View Filling Station", android.getCostCentreDesc());
        // Values reach the page as array strings with a space after the opening bracket, one entry
        // for the single month inspected.
        assertEquals("[ \"Dec-2026\"]", android.getLabels());
        assertEquals("[ \"75\"]", android.getData());
    }

    @Test
    public void siteInspectionReportHandsEachInspectionToItsPage() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        inspectedOnServer("14-12-2026");
        // Two inspections in range let setNextTCP step from one to the other.
        inspectedOnServer("15-12-2026");
        TourCircuitReport report = inspectionReport(home, true);

        WebView page = report.findViewById(R.id.reportWebView);
        assertEquals("file:///android_asset/rt2/index3.html", shadowOf(page).getLastLoadedUrl());
        TourCircuitReport android = (TourCircuitReport) shadowOf(page).getJavascriptInterface("android");
        assertEquals("Canal View Filling Station", android.getCostCenterDesc());
        assertEquals("14-12-2026", android.getCostCenterDandT());
        assertEquals("[ \"Canopy lights\",\"Floor\"]", android.getStdDesc());
        assertEquals("[ \"2\",\"1\"]", android.getStdPoints());
        // Points obtained are the two standards' points added up: 2 + 1 = 3.0.
        assertEquals("3.0", android.getPointsObtained());
        assertEquals("75.00", android.getPerAchieved());
        // An attachment file name is turned into a download URL under URLConstants.BASE_URL, and
        // an empty attachment stays "".
        assertEquals("[ \"" + URLConstants.BASE_URL + "InspExecution/DownloadAttachment?FileName=lights.jpg\",\"\"]", android.getStdAtt());
        // An inspection with no signature attachment gets the blank image path.
        assertEquals("img/blank.png", android.getSigAtt());
        // "true" because inspectionReport ticks cbShowEqu.
        assertEquals("true", android.getShowEqu());
        assertEquals("[ \"Dispenser\"]", android.getEquDesc());
        // The quotes in a remark are escaped as \" inside the array string.
        assertEquals("[ \"All working\",\"Stains by the \\\"B\\\" pump\"]", android.getStdComments());
        assertEquals("[ \"Super Petrol\",\"Hi-Speed Diesel\"]", android.getproduct());
        // Matches the Sale of 1000 in the posted meter reading for Super Petrol.
        assertEquals("1000.0", android.getsaletotal("Super Petrol"));
        // diesel sold nothing: its gain/loss percentage and average sale show 0
        assertEquals("[ \"-5.00\",\"0.00\"]", android.getPercentage());
        assertEquals("[ \"100\",\"0\"]", android.getAverageSale());
        // setNextTCP returns 1 when it moves to the next inspection, after which the date is the
        // later one and the last visit is the earlier one; at the end it returns -1.
        assertEquals(1, android.setNextTCP());
        assertEquals("15-12-2026", android.getCostCenterDandT());
        assertEquals("14-12-2026", android.getCostCenterLastVisit());
        assertEquals(-1, android.setNextTCP());
    }

    @Test
    @Config(shadows = RecordingPrintManager.class)
    public void printHandsEachReportPageToThePrintManager() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        inspectedOnServer("14-12-2026");
        // The list is static and outlives each test, so it is emptied before counting.
        RecordingPrintManager.jobs.clear();
        performanceReport(home, true).findViewById(R.id.btnPrintRep).performClick();
        assertEquals("[APL Print Test]", RecordingPrintManager.jobs.toString());
        inspectionReport(home, true).findViewById(R.id.btnPrintRep).performClick();
        assertEquals("[APL Print Test, APL Print Test]", RecordingPrintManager.jobs.toString());
    }

    @Test
    public void inspectionReportWithAFieldLeftEmptyOrNoInspectionInRangeSaysSo() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        inspectedOnServer("14-12-2026");
        ParamSiteInspectionReport params = openFromDrawer(home, R.id.rep_2, ParamSiteInspectionReport.class);
        pickSite(params, SITE);
        // With only the from-date set, generating is refused and no report screen is started.
        pickDate(params, R.id.fromDateEditText, 2026, 1, 1);
        params.findViewById(R.id.btnGenrateReport2).performClick();
        assertEquals("Please select required fields first", toast());
        assertNull(startedNow(TourCircuitReport.class));

        // No inspection falls in January, so the report screen shows a toast and finishes.
        pickDate(params, R.id.toDateEditText, 2026, 1, 31);
        params.findViewById(R.id.btnGenrateReport2).performClick();
        TourCircuitReport report = Robolectric.buildActivity(TourCircuitReport.class, started(TourCircuitReport.class)).setup().get();
        waitUntil(report::isFinishing);
        assertEquals("No Inspection record found", toast());

        // An empty server answer also makes the report screen finish.
        serverAnswersEmpty();
        params.findViewById(R.id.btnGenrateReport2).performClick();
        TourCircuitReport emptyAnswer = Robolectric.buildActivity(TourCircuitReport.class, started(TourCircuitReport.class)).setup().get();
        waitUntil(emptyAnswer::isFinishing);
    }

    @Test
    public void siteOwnerGetsBothReportsOfTheirOwnSite() throws Exception {
        MainActivity home = login("owner1", "own123");
        inspectedOnServer("14-12-2026");
        // Without picking a site, the owner's reports still come out for Canal View.
        SitePerformanceReportDetailWebview performance = performanceReport(home, false);
        assertEquals("Canal View Filling Station", performance.getCostCentreDesc());
        assertEquals("[ \"75\"]", performance.getData());
        TourCircuitReport inspection = inspectionReport(home, false);
        assertEquals("Canal View Filling Station", inspection.getCostCenterDesc());
        assertEquals("14-12-2026", inspection.getCostCenterDandT());
    }

    /** Opens the site performance report from the drawer, for SITE when picking, from 1 to 15 December 2026. */
    private SitePerformanceReportDetailWebview performanceReport(MainActivity home, boolean pick) throws InterruptedException {
        SitePerformanceReport params = openFromDrawer(home, R.id.rep_1, SitePerformanceReport.class);
        if (pick) pickSite(params, SITE);
        pickDate(params, R.id.fromDateEditText, 2026, 12, 1);
        pickDate(params, R.id.toDateEditText, 2026, 12, 15);
        // This parameter screen hides the inspection report's button and uses btnGenrateReport
        // instead.
        assertEquals(View.GONE, params.findViewById(R.id.btnGenrateReport2).getVisibility());
        params.findViewById(R.id.btnGenrateReport).performClick();
        return Robolectric.buildActivity(SitePerformanceReportDetailWebview.class,
                started(SitePerformanceReportDetailWebview.class)).setup().get();
    }

    /** Opens the site inspection report from the drawer, for SITE when picking, from 1 to 15 December 2026, with equipment. */
    private TourCircuitReport inspectionReport(MainActivity home, boolean pick) throws InterruptedException {
        ParamSiteInspectionReport params = openFromDrawer(home, R.id.rep_2, ParamSiteInspectionReport.class);
        if (pick) pickSite(params, SITE);
        pickDate(params, R.id.fromDateEditText, 2026, 12, 1);
        pickDate(params, R.id.toDateEditText, 2026, 12, 15);
        params.findViewById(R.id.cbShowEqu).performClick();
        assertEquals(View.GONE, params.findViewById(R.id.btnGenrateReport).getVisibility());
        params.findViewById(R.id.btnGenrateReport2).performClick();
        TourCircuitReport report = Robolectric.buildActivity(TourCircuitReport.class, started(TourCircuitReport.class)).setup().get();
        WebView page = report.findViewById(R.id.reportWebView);
        // The inspection report is returned only once its page has loaded, because its data
        // arrives asynchronously.
        waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        return report;
    }

    /** Posts an inspection of SITE on a new approved plan as inspector1's device would. */
    private static void inspectedOnServer(String date) throws Exception {
        // Each call makes a new approved plan, so every posted inspection belongs to its own plan.
        String code = approvedPlanOnServer();
        String reply = call("InspExecution/SaveInspections/json?UserID=inspector1", "{\"TCP List\":[{\"TCPCode\":\"" + code + "\","
                + "\"TCPDetail\":[{\"CostCentre\":\"" + SITE + "\",\"InspectionDate\":\"" + date + "\",\"RIComments\":\"\",\"IsOnSite\":\"true\","
                + "\"InspExecDetail\":{\"GeneralInspection\":[{\"userAck\":\"true\",\"signatureAttachment\":\"\",\"comments\":\"Clean\","
                + "\"Standards\":[{\"CategoryDesc\":\"Forecourt\",\"ParticularDesc\":\"Canopy lights\",\"Points\":\"2\",\"Remarks\":\"All working\",\"Attachment\":\"lights.jpg\"},"
                + "{\"CategoryDesc\":\"Forecourt\",\"ParticularDesc\":\"Floor\",\"Points\":\"1\",\"Remarks\":\"Stains by the \\\"B\\\" pump\",\"Attachment\":\"\"}],"
                + "\"Equipment Condition\":[{\"EquipmentDesc\":\"Dispenser\",\"FixedAssetCode\":\"FA1\",\"FixedAssetDesc\":\"Dispenser 1\",\"SerialNo\":\"SN1\","
                + "\"Checked\":\"1\",\"OwnerShip\":\"Company\",\"Remarks\":\"OK\",\"Attachment\":\"\"}]}],"
                + "\"SalesDataDetail\":[{\"ProductDesc\":\"Super Petrol\",\"Qty\":\"5000\",\"IncludeSale\":\"1\",\"DocDate\":\"04/12/2026\"}],"
                + "\"StockReconcDetail\":[{\"ProductDesc\":\"Super Petrol\",\"OpeningStock\":\"12000\",\"BalanceStock\":\"16000\",\"DipStock\":\"15950\",\"GainLoss\":\"-50\"},"
                + "{\"ProductDesc\":\"Hi-Speed Diesel\",\"OpeningStock\":\"9000\",\"BalanceStock\":\"9000\",\"DipStock\":\"8980\",\"GainLoss\":\"-20\"}],"
                + "\"MeterReadingDetail\":[{\"ProductDesc\":\"Super Petrol\",\"OpeningReading\":\"154200\",\"ClosingReading\":\"155200\",\"Sale\":\"1000\"}]}}]}]}");
        // The reply is the assertion message, so a refused post shows what the server said.
        assertTrue(reply, reply.contains("\"status\":true"));
    }

    private <T extends Activity> T openFromDrawer(MainActivity home, int item, Class<T> screen) throws InterruptedException {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** Waits until the app starts the screen, and returns the intent that starts it. */
    private Intent started(Class<?> screen) throws InterruptedException {
        // A one-element array lets the lambda store the intent it found, since a lambda can only
        // capture variables that are effectively final.
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = startedNow(screen)) != null);
        return found[0];
    }

    /** The intent of the screen among those the app has started since the last look, or null. */
    private static Intent startedNow(Class<?> screen) {
        Intent found = null;
        // Drains the whole queue of started activities and keeps the last match; intents for other
        // screens are thrown away, so a later look will not see them.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found = i;
        }
        return found;
    }

    private void pickSite(Activity screen, String costCentre) {
        List<MARetailSites> sites = new DBHelper(context()).getAllMARetailSits();
        for (int i = 0; i < sites.size(); i++) {
            if (sites.get(i).getCostCentreID().equals(costCentre)) {
                ((Spinner) screen.findViewById(R.id.retailOutletEditText)).setSelection(i + 1);
            }
        }
        // The clock is advanced by one second so that delayed work after the selection has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void pickDate(Activity screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so a month of 12 is passed as 11.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stands for the device's print service: lists the names of the jobs handed to PrintManager. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static, because Robolectric creates the shadow objects itself and the test has no other
         * way to reach them.
         */
        static final List<String> jobs = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            jobs.add(name);
            return null;
        }
    }
}
