/*
 * Drives the app's synchronisation end to end against the server reached through call, using
 * login, approvedPlanOnServer, executablePlan, waitUntil and context inherited from AppTestBase.
 * Each test seeds plans on the server or in the local database, then triggers a sync through the
 * Sync now view, a new GetTCPForSyncNow, or YourService and its Alarm receiver. Requests finish on
 * background threads, so the tests poll DBHelper with waitUntil before asserting on rows, server
 * replies, dialogs and notifications. The private helpers at the end build plans and search
 * Robolectric's shadows for open dialogs and posted notifications.
 */
package com.t4s.apl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MADoctype;
import com.t4s.apl.Models.MARetailSites;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.background.Alarm;
import com.t4s.apl.background.YourService;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.GetTCPForSyncNow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs: sync now, and the background sync with its notifications. */
public class SyncJobsTest extends AppTestBase {

    /**
     * The second plan is rejected on the server only after login, so only the Sync now click can
     * move its local copy to R_REJECTED. The test then expects the plan to be gone from
     * getTCPAll(1), a rejection notification to be posted, and YourService to be stopped and
     * started again. In the second half, one site is marked finalized but unsynced, and the next
     * Sync now must upload its inspection date and mark it FINALIZED_SYNCED.
     */
    @Test
    public void syncNowBringsApprovedPlanForExecutionReplacesRejectedOneAndSendsFinalizedSite() throws Exception {
        String approved = approvedPlanOnServer();
        String rejected = planSentByInspector("Second plan");
        MainActivity home = login("inspector1", "insp123");
        // Status=R rejects the plan as the approving account; the reply is ignored and no body is
        // sent.
        call("Tour/UpdateTCPStatus/Json?TCPCode=" + rejected + "&Comments=no&Status=R&UserID=incharge1&DocDate=15-12-2026", null);

        home.findViewById(R.id.tv_sync_now).performClick();

        DBHelper db = new DBHelper(context());
        // Both conditions are checked together because the two plans are updated by separate
        // responses that can arrive in either order.
        waitUntil(() -> db.getTCPbyServerCode(approved).getS_status() == TCP_STATUS.E_EXECUTE
                && db.getTCPbyServerCode(rejected).getS_status() == TCP_STATUS.R_REJECTED);
        // The approved plan's local copy must hold both of its site rows after the sync.
        assertEquals(2, db.getMATCPRetailSits((long) db.getTCPbyServerCode(approved).getId(), "").size());
        for (MA_TCP pending : db.getTCPAll(1)) assertNotEquals(rejected, pending.getServer_tcp_code());
        assertTrue(notified("Tour Circuit Plan Rejected"));
        // The activity's shadow records service intents in order, so a stop followed by a start
        // shows that the sync restarted YourService.
        assertEquals(YourService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        assertEquals(YourService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        // A site finalized while offline, as FragmentGeneralInspection leaves it when it cannot send.
        MA_TCP_RetailSites site = db.getMATCPRetailSits((long) db.getTCPbyServerCode(approved).getId(), "").get(0);
        site.setInspectionDate("16-12-2026");
        site.setS_status(TCP_STATUS_RETAIL_SITE.FINALIZED);
        // The FINALIZED status together with the -1 sync flag is the state that the next Sync now
        // must pick up and upload.
        site.setS_is_sync(-1);
        db.addMA_TCP_RetailSite(site, true);
        home.findViewById(R.id.tv_sync_now).performClick();
        waitUntil(() -> db.getMA_TCPRetailSitsTempFromID(site.getId()).getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED);
        // Fetching the list as the approver proves that the upload reached the server, not only
        // the local row.
        assertTrue(call("Tour/GetTCPList/json?UserID=incharge1&AutoSynch=true", null).contains("\"InspectionDate\":\"16-12-2026\""));
        // every request went through one queue, with its four network threads
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }

    /**
     * Two executable plans each get the same site update, so any difference in outcome comes only
     * from which confirmation is accepted. Only the first dialog is confirmed: the first plan's
     * local id must change, because its replacement is a new row, while the second plan keeps its
     * id.
     */
    @Test
    public void syncNowAsksForEachPlanUnderExecutionAndReplacesTheOneConfirmed() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        MA_TCP first = executablePlan(home), second = executablePlan(home);
        DBHelper db = new DBHelper(context());
        for (MA_TCP plan : new MA_TCP[]{first, second}) {
            // The same site status write on both plans sets them up identically before the sync.
            db.updateMARetailSiteStatus(db.getMATCPRetailSits((long) plan.getId(), "").get(0).getId(), "Status_IE_5", 50);
        }
        // Constructing GetTCPForSyncNow starts the sync by itself; the instance is not kept.
        new GetTCPForSyncNow(home);
        // confirmation matches dialogs by plan code in the message, so both dialogs must be
        // showing at the same time.
        waitUntil(() -> confirmation(first) != null && confirmation(second) != null);
        confirmation(first).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button before the database
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(first.getId(), db.getTCPbyServerCode(first.getServer_tcp_code()).getId());
        assertEquals(second.getId(), db.getTCPbyServerCode(second.getServer_tcp_code()).getId());
    }

    /**
     * Starting YourService must schedule a repeating alarm every 120000 ms, two minutes, aimed at
     * Alarm. Delivering that alarm by hand while a plan sits in P_FORWARDING must send the plan,
     * leave it in P_WAITING and post a notification. The receiver's wake lock must be held right
     * away and released within 35 seconds of main-looper time.
     */
    @Test
    public void backgroundSyncEveryTwoMinutesForwardsWaitingPlan() throws Exception {
        login("inspector1", "insp123");
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(YourService.class).create().startCommand(0, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(120000, alarm.getIntervalMs());
        assertEquals(Alarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        planWaitingToBeForwarded("Offline plan");
        // The alarm's own saved intent is delivered straight to a new receiver, so the test does
        // not wait out the interval.
        new Alarm().onReceive(context(), shadowOf(alarm.operation).getSavedIntent());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        DBHelper db = new DBHelper(context());
        // Exactly one waiting plan means the forwarded plan arrived and no copy was added.
        waitUntil(() -> db.getTCPSbyStatus(TCP_STATUS.P_WAITING).size() == 1);
        MA_TCP sent = db.getTCPSbyStatus(TCP_STATUS.P_WAITING).get(0);
        assertEquals("Offline plan", sent.getTcpDesc());
        assertTrue(db.getTCPSbyStatus(TCP_STATUS.P_FORWARDING).isEmpty());
        assertTrue(call("Tour/GetTCPList/json?UserID=incharge1&AutoSynch=true", null).contains("\"TCPCode\":\"" + sent.getServer_tcp_code() + "\""));
        assertTrue(notified("New TCP Available"));
        // Advancing the main looper's clock lets any delayed work of the receiver run before the
        // wake lock is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /**
     * On the approver's device, the cost centre row of an approved plan gets a local comment and
     * status 550 with no inspection date. The inspector then saves an inspection date for that
     * site on the server. After Sync now, the local row must take the server's date but keep its
     * own comment and status.
     */
    @Test
    public void syncNowGivesTheApproversSiteItsInspectionDateAndKeepsItsOwnComment() throws Exception {
        String code = approvedPlanOnServer();
        MainActivity home = login("incharge1", "inch123");
        DBHelper db = new DBHelper(context());
        // Waits for the sync started by login to bring the plan down before its rows are touched.
        waitUntil(() -> code.equals(db.getTCPbyServerCode(code).getServer_tcp_code()));
        long plan = db.getTCPbyServerCode(code).getId();
        db.updateInspectionDateandRICommentsandSstatus(cocoSite(db, plan).getId(), "", "Local note", 550);
        call("InspExecution/SaveInspections/json?UserID=inspector1", "{\"TCP List\":[{\"TCPCode\":\"" + code + "\","
                + "\"TCPDetail\":[{\"CostCentre\":\"4102000103\",\"InspectionDate\":\"15-12-2026\"}]}]}");

        home.findViewById(R.id.tv_sync_now).performClick();
        waitUntil(() -> "15-12-2026".equals(cocoSite(db, plan).getInspectionDate()));
        // Comment and status are joined so that one assertion checks both: the local comment, a
        // space, then 550.
        assertEquals("Local note 550", cocoSite(db, plan).getComment() + " " + cocoSite(db, plan).getS_status());
    }

    /**
     * Linear search of the plan's site rows for the cost centre the test uses; it returns null
     * when there is none, and the callers dereference the result without a check.
     */
    private static MA_TCP_RetailSites cocoSite(DBHelper db, long plan) {
        for (MA_TCP_RetailSites s : db.getMATCPRetailSits(plan, "")) {
            if ("4102000103".equals(s.getCostCentreID())) return s;
        }
        return null;
    }

    /** A plan inspector1 sent to incharge1 for approval; returns its TCP code. */
    private static String planSentByInspector(String desc) throws Exception {
        // One planned site with order 1; the JSON reply's tag field holds the code the server gave
        // the new plan.
        String reply = call("Tour/AddRecord/json?UserID=inspector1&Mode=true", "{\"DocType\":\"RSI\",\"DocDate\":\"15-12-2026\","
                + "\"TourDesc\":\"" + desc + "\",\"AddTCPDetail\":[{\"CostCentre\":\"4102000102\",\"TourPlanninng\":\"1\",\"TourOrder\":\"1\"}]}");
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("tag").getAsString();
    }

    /**
     * A plan submitted while offline, stored as CreateTour stores it: P_FORWARDING, with one row
     * per site of the document type, the first one planned.
     */
    private void planWaitingToBeForwarded(String desc) {
        // Header fields are copied from the first MADoctype returned, so the plan names the same
        // document, area incharge and previous plan as the app's own data.
        DBHelper db = new DBHelper(context());
        MADoctype doc = db.getMADocType("11").get(0);
        MA_TCP plan = new MA_TCP();
        plan.setDocID(doc.getDocID());
        plan.setDocName(doc.getDocName());
        plan.setAreaInchargeID(doc.getAreaInchargeID());
        plan.setAreaInchargeDesc(doc.getAreaInchargeDesc());
        plan.setLastTcpCode(doc.getPrevTcpCode());
        plan.setLastTcpDate(doc.getPrevTcpDate());
        plan.setTcpDesc(desc);
        plan.setTcpDate("20-12-2026");
        plan.setS_status(TCP_STATUS.P_FORWARDING);
        // The status text and sync flag are both derived from P_FORWARDING, so they agree with the
        // status code.
        plan.setStatus(CommonUtilities.getStatusStr(TCP_STATUS.P_FORWARDING));
        plan.setS_is_sync(CommonUtilities.getS_is_sync(TCP_STATUS.P_FORWARDING));
        List<MA_TCP_RetailSites> rows = new ArrayList<>();
        for (MARetailSites site : db.getMARetailSits(doc.getDocID(), "")) {
            MA_TCP_RetailSites row = new MA_TCP_RetailSites();
            row.setMA_RetailSites_id(site.getId());
            row.setCostCentreID(site.getCostCentreID());
            row.setCostCentreDesc(site.getCostCentreDesc());
            row.setLocation(site.getLocation());
            row.setDistrict(site.getDistrict());
            row.setLastinspDate(site.getLastInspDate());
            row.setStatus(TCP_STATUS.NOT_COMPLETE);
            // rows.isEmpty() is true only on the first pass, so only the first site is planned
            // with order 1 and a visit date; the others get blank order and date.
            row.setTourPlanning(rows.isEmpty() ? "1" : "0");
            row.setTourOrderNo(rows.isEmpty() ? "1" : "");
            row.setVisitDate(rows.isEmpty() ? "21-12-2026" : "");
            row.setTravelTime("");
            row.setInspTime("");
            row.setKMs("");
            row.setVisitPurpose("");
            rows.add(row);
        }
        // Nothing is sent here; the plan stays local until the caller's Alarm pass forwards it.
        db.createTempTCP(plan, rows);
    }

    /** The open dialog that asks whether to replace the plan under execution. */
    private static AlertDialog confirmation(MA_TCP plan) {
        // Every dialog shown during the test is scanned, but only one still showing counts, so a
        // dismissed dialog for the same plan is skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && ((TextView) d.findViewById(android.R.id.message)).getText().toString().contains(plan.getServer_tcp_code())) return (AlertDialog) d;
        }
        return null;
    }

    /**
     * True when any posted notification's text equals the given string exactly; titles are not
     * compared.
     */
    private boolean notified(String text) {
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (text.equals(n.extras.getString(Notification.EXTRA_TEXT))) return true;
        }
        return false;
    }
}
