/*
 * Drives, through the real screens, what happens to a site after its inspection: the in-charge's
 * comment and its removal, the inspector's Un-Finalize and Delete, and the site report. Each test
 * gets a plan either by posting straight to the test server (inspectedPlanOnServer) or by syncing
 * one to the device and saving it offline (finalizeOffline). It then reaches the site's action
 * dialog by tapping the site's row. The fields planId and siteId are set by planDetail or
 * finalizeOffline and must be set before site() is called, because site() re-reads the site's row
 * from the local database on every call. Network loss is simulated through Robolectric's
 * ConnectivityManager shadow, and the background sync is run by calling Alarm.onReceive directly.
 */
package com.t4s.apl;

import static com.t4s.apl.GeneralInspectionJobsTest.idle;
import static com.t4s.apl.GeneralInspectionJobsTest.startedIntent;
import static com.t4s.apl.GeneralInspectionJobsTest.openGeneralInspection;
import static com.t4s.apl.GeneralInspectionJobsTest.rateNotApplicable;
import static com.t4s.apl.GeneralInspectionJobsTest.serverSite;
import static com.t4s.apl.GeneralInspectionJobsTest.tapSite;
import static com.t4s.apl.GeneralInspectionJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Activities.TourCircuitReport;
import com.t4s.apl.Activities.TourSircutPlanDetail;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Fragments.FragmentGeneralInspection;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.background.Alarm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs after a site's inspection: comment, un-comment, un-finalize, delete local work, site report. */
public class AfterInspectionJobsTest extends AppTestBase {

    /**
     * Name of the CoCo site's row, used to find its view by text on the plan screens.
     */
    private static final String SITE = "Model Town Company Station";
    /**
     * Local id of the plan, taken from the detail intent or from the inspection fragment; used by
     * site().
     */
    private long planId;
    /**
     * Local id of the CoCo site's row inside planId's plan.
     */
    private int siteId;
    /**
     * The active network saved by the last setOnline(false), so that setOnline(true) can restore
     * it.
     */
    private NetworkInfo network;

    @Test
    public void approversCommentIsSentAndTheServersPlanCarriesIt() throws Exception {
        String code = inspectedPlanOnServer();
        Activity detail = planDetail(login("incharge1", "inch123"), code);
        tapSiteRow(detail);
        button(R.id.bt_comment).performClick();
        comment("Keep the extinguisher tagged");

        // Online, the comment is sent at once, and the site ends in the reviewed-and-synced state.
        waitUntil(() -> site().getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED);
        assertEquals("Keep the extinguisher tagged", site().getComment());
        // The server's copy of the site carries the same text, so the comment reached the server
        // and not only the local row.
        assertEquals("Keep the extinguisher tagged", serverSite(code, "4102000103").get("RIComments").getAsString());
    }

    @Test
    public void commentMadeOfflineIsSentByTheBackgroundSync() throws Exception {
        String code = inspectedPlanOnServer();
        Activity detail = planDetail(login("incharge1", "inch123"), code);
        setOnline(false);
        tapSiteRow(detail);
        button(R.id.bt_comment).performClick();
        comment("Repaint the canopy");
        // With no network the site is only marked reviewed, and the sync flag is left for the
        // background job.
        assertEquals(TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED, site().getS_status());

        setOnline(true);
        // Calls the alarm's receiver by hand to run the background sync without a scheduler.
        new Alarm().onReceive(context(), new Intent(context(), Alarm.class));
        waitUntil(() -> site().getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_REVIEWED_SYNCED);
        assertEquals("Repaint the canopy", serverSite(code, "4102000103").get("RIComments").getAsString());
    }

    @Test
    public void unCommentReturnsTheSiteToFinalized() throws Exception {
        String code = inspectedPlanOnServer();
        Activity detail = planDetail(login("incharge1", "inch123"), code);
        setOnline(false);
        tapSiteRow(detail);
        button(R.id.bt_comment).performClick();
        comment("Repaint the canopy");

        // Opening the same row again shows the dialog for a site that already carries a comment.
        tapSiteRow(detail);
        assertEquals("Un-Comment", button(R.id.bt_comment).getText().toString());
        button(R.id.bt_comment).performClick();
        // Un-comment works offline too: the site drops back to finalized-synced and its comment is
        // emptied.
        assertEquals(TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED, site().getS_status());
        assertEquals("", site().getComment());
    }

    @Test
    public void unFinalizeMakesTheUnsentSiteEditableAgain() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        MA_TCP plan = executablePlan(home);
        finalizeOffline(home, plan);

        tapSite(home, plan, SITE);
        // For a finalized site that has not been sent, the inspector's dialog puts Un-Finalize on
        // the same button id.
        assertEquals("Un-Finalize", button(R.id.bt_comment).getText().toString());
        button(R.id.bt_comment).performClick();
        // The status is now the numeric 300, which is not one of the named finalized states.
        assertEquals(300, site().getS_status());

        tapSite(home, plan, SITE);
        // Opening General Inspection again must now succeed, and the fragment found under its tag
        // shows this.
        home.findViewById(R.id.ll_general_inspection).performClick();
        idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(FragmentConstrants.GENERAL_INSPECTION));
    }

    @Test
    public void deleteLocalWorkClearsTheSitesInspection() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        MA_TCP plan = executablePlan(home);
        finalizeOffline(home, plan);

        tapSite(home, plan, SITE);
        // Delete is shown only for this local, unsent work, so the test checks its visibility
        // before tapping.
        assertEquals(View.VISIBLE, button(R.id.bt_delete).getVisibility());
        button(R.id.bt_delete).performClick();

        DBHelper db = new DBHelper(context());
        // Delete puts the site back to status 100 and clears its IE-5 flag.
        assertEquals(100, site().getS_status());
        assertEquals(0, site().getStatus_IE_5());
        assertEquals("", db.getGIMainComment(site().getId()));
        // Every standard under the site's GI main record must lose its points, not just the main
        // comment.
        for (MA_GI_Standard s : db.getMA_GI_StandardListFromID(db.getMA_GI_MainByRetailSite(site().getId()).getId())) {
            assertEquals("", s.getPoints());
        }
    }

    @Test
    public void reportOpensFromLocalDataUntilSentThenFromTheServer() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        MA_TCP plan = executablePlan(home);
        finalizeOffline(home, plan);

        tapSite(home, plan, SITE);
        button(R.id.bt_report).performClick();
        Bundle offline = reportExtras(home);
        // Before sync the report is opened in offline mode, keyed by the local site id.
        assertEquals(1, offline.getInt(FragmentConstrants.REPORT_OFFLINE));
        assertEquals(site().getId(), offline.getInt(FragmentConstrants.RETAIL_SITE_ID));
        TourCircuitReport report = Robolectric.buildActivity(TourCircuitReport.class, new Intent(context(), TourCircuitReport.class).putExtras(offline)).setup().get();
        // The report built from local data shows the blank image path where a signature would be.
        assertEquals("img/blank.png", report.getSigAtt());

        setOnline(true);
        new Alarm().onReceive(context(), new Intent(context(), Alarm.class));
        // Once the alarm's sync has sent the site, its status becomes finalized-synced.
        waitUntil(() -> site().getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED);
        tapSite(home, plan, SITE);
        button(R.id.bt_report).performClick();
        Bundle online = reportExtras(home);
        // After sync the report is keyed by the server's plan code, plan date and cost centre
        // instead of local ids.
        assertEquals(0, online.getInt(FragmentConstrants.REPORT_OFFLINE));
        assertEquals(plan.getServer_tcp_code(), online.getString(FragmentConstrants.SERVER_TCP_CODE));
        assertEquals(plan.getTcpDate(), online.getString(FragmentConstrants.TCP_DATE));
        assertEquals("4102000103", online.getString(FragmentConstrants.COST_CENTER_ID));
    }

    /** inspector1's device has sent the inspection of the CoCo site of an approved plan. */
    private static String inspectedPlanOnServer() throws Exception {
        // Posts the inspection as inspector1's device would, so the approver finds an inspected
        // CoCo site without running the inspection screens.
        String code = approvedPlanOnServer();
        call("InspExecution/SaveInspections/json?UserID=inspector1", "{\"TCP List\":[{\"TCPCode\":\"" + code + "\","
                + "\"TCPDetail\":[{\"CostCentre\":\"4102000103\",\"InspectionDate\":\"15-12-2026\"}]}]}");
        return code;
    }

    /** The inspector rates the CoCo site's standards and presses Save with no network. */
    private void finalizeOffline(MainActivity home, MA_TCP plan) throws Exception {
        // The three sections cover every standard of the site, and rating all of them lets Save
        // finalize the site.
        FragmentGeneralInspection gi = openGeneralInspection(home, plan, SITE);
        rateNotApplicable(gi, "Forecourt", "Canopy lights");
        rateNotApplicable(gi, "Safety", "Fire extinguishers", "Emergency shut-off");
        rateNotApplicable(gi, "Sales Building", "Washrooms");
        ((EditText) gi.getView().findViewById(R.id.etComment)).setText("All in order");
        // The fragment keeps these in static fields; they are read before Save so that site() can
        // find the row afterwards.
        planId = FragmentGeneralInspection.ma_tcp_retailSites.getMA_TCP_ID();
        siteId = FragmentGeneralInspection.rtsid;
        // Going offline before Save keeps the save local: status finalized and sync flag -1, as
        // the asserts check.
        setOnline(false);
        gi.getView().findViewById(R.id.btnReadingSave).performClick();
        idle();
        assertEquals(TCP_STATUS_RETAIL_SITE.FINALIZED, site().getS_status());
        assertEquals(-1, site().getS_is_sync());
    }

    /** From home: My TCP, then the plan's "view detail" button. */
    private Activity planDetail(MainActivity home, String code) throws InterruptedException {
        // Waits until the login's download has put the plan into the local database, so that My
        // TCP lists it.
        waitUntil(() -> code.equals(new DBHelper(context()).getTCPbyServerCode(code).getServer_tcp_code()));
        home.findViewById(R.id.tvMyTCP).performClick();
        idle();
        View card = withText(home.getWindow().getDecorView(), code);
        while (card.findViewById(R.id.viewDetailButton450) == null) card = (View) card.getParent();
        card.findViewById(R.id.viewDetailButton450).performClick();
        // Robolectric records a started activity instead of launching it, so the intent is taken
        // and the activity is built from it below.
        Intent intent = startedIntent(home, TourSircutPlanDetail.class.getName());
        planId = intent.getLongExtra("tcp_id", 0);
        for (MA_TCP_RetailSites s : new DBHelper(context()).getMATCPRetailSitsTemp(planId)) {
            // Picks out the CoCo site by its cost centre among the plan's rows.
            if ("4102000103".equals(s.getCostCentreID())) siteId = s.getId();
        }
        return Robolectric.buildActivity(TourSircutPlanDetail.class, intent).setup().visible().get();
    }

    private static void tapSiteRow(Activity detail) {
        View row = withText(detail.getWindow().getDecorView(), SITE);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        idle();
    }

    /** Types the comment into the comment dialog now showing and taps Done. */
    private static void comment(String text) {
        // The latest dialog is the comment dialog opened by the comment button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_comment)).setText(text);
        dialog.findViewById(R.id.bt_ok).performClick();
        idle();
    }

    private static Button button(int id) {
        // Reads from the latest dialog, so it only finds the site's action buttons right after a
        // row tap, before a comment dialog opens.
        return (Button) ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static Bundle reportExtras(Activity activity) {
        return startedIntent(activity, TourCircuitReport.class.getName()).getExtras();
    }

    /** The CoCo site's row on this device. */
    private MA_TCP_RetailSites site() {
        for (MA_TCP_RetailSites s : new DBHelper(context()).getMATCPRetailSitsTemp(planId)) {
            if (s.getId() == siteId) return s;
        }
        // Fails the test when the site is not in the plan, for example when planId or siteId was
        // never set.
        throw new AssertionError("no site " + siteId);
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only going offline saves the current network, so calls must go offline first; going
        // online restores what was saved.
        if (!online) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }
}
