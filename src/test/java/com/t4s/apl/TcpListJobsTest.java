/*
 * Exercises the three tabs of the plan list, the per-row actions on a user's own plans, and a
 * plan's detail screen. Plans are created on the server through call or in the app through
 * createTour, then read back as "description: status" strings through shown. page moves the
 * ViewPager to tab i and returns the view of the child fragment whose class TABS names for that
 * index. Both shown and tap go through page, so every read or click first selects its tab and
 * idles the main looper. Offline cases clear the active network in the ConnectivityManager shadow
 * and restore the saved NetworkInfo before a manual Alarm pass.
 */
package com.t4s.apl;

import static com.t4s.apl.CreateTourJobTest.createTour;
import static com.t4s.apl.CreateTourJobTest.rows;
import static com.t4s.apl.CreateTourJobTest.shadowIdle;
import static com.t4s.apl.CreateTourJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Activities.TourSircutPlanDetail;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Fragments.FragmentAllTCP;
import com.t4s.apl.Fragments.FragmentInProgressTCP;
import com.t4s.apl.Fragments.FragmentRejectedTCP;
import com.t4s.apl.background.Alarm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs: the TCP lists, the actions on one's own plans, and a plan's detail (issue 7). */
public class TcpListJobsTest extends AppTestBase {

    /**
     * An index into TABS chooses both the pager position and the fragment class expected there, so
     * this order must follow the pager's.
     */
    private static final Class<?>[] TABS = {FragmentAllTCP.class, FragmentInProgressTCP.class, FragmentRejectedTCP.class};

    /**
     * Three plans in three states: one rejected on the server, one approved, and one only sent.
     * The Latest TCP card must open the list on tab 2, and each tab must then show exactly its one
     * plan.
     */
    @Test
    public void tabsListPlansByStatusAndHomeCardOpensLatestPlansTab() throws Exception {
        String rejected = sentPlan("Rejected tour", "20-12-2026");
        call("Tour/UpdateTCPStatus/Json?TCPCode=" + rejected + "&Comments=no&Status=R&UserID=incharge1&DocDate=20-12-2026", null);
        approvedPlanOnServer();
        sentPlan("Waiting tour", "10-12-2026");
        MainActivity home = login("inspector1", "insp123");

        home.findViewById(R.id.rlLatestTCP).performClick();
        shadowIdle();
        // Checked before any call to shown, because shown moves the pager.
        assertEquals(2, pager(home).getCurrentItem());
        assertEquals(list("Rejected tour: Rejected"), shown(home, 2));
        assertEquals(list("Waiting tour: Waiting for Approval"), shown(home, 0));
        assertEquals(list("Plan: Under Execution"), shown(home, 1));
    }

    /**
     * Two tours created offline wait as Forwarding for Approval. Unverifying sets both back to
     * Submit for Approval; edit opens the first with its three site rows and adds no plan; delete
     * removes the second; and verify queues the first again. Back online, one Alarm pass must send
     * only the kept tour, so it is the inspector's only plan on the server.
     */
    @Test
    public void ownPlanIsUnverifiedEditedDeletedOrVerifiedAndSentByNextSync() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the app keeps the new tours local, which the Forwarding status
        // checked below confirms.
        shadowOf(cm).setActiveNetworkInfo(null);
        createTour(this, home, "Kept tour", 15);
        createTour(this, home, "Dropped tour", 14);
        home.findViewById(R.id.tvMyTCP).performClick();
        shadowIdle();
        assertEquals(list("Kept tour: Forwarding for Approval", "Dropped tour: Forwarding for Approval"), shown(home, 0));

        tap(home, 0, 0, R.id.unVerifyButton100);
        tap(home, 0, 1, R.id.unVerifyButton100);
        assertEquals(list("Kept tour: Submit for Approval", "Dropped tour: Submit for Approval"), shown(home, 0));

        tap(home, 0, 0, R.id.editButton50);
        // The editor is found by the fragment tag "TEST", which the edit action must use.
        View edit = home.getSupportFragmentManager().findFragmentByTag("TEST").getView();
        shadowIdle();
        assertEquals(3, rows(edit, R.id.rvSites));
        assertEquals("Kept tour", text(edit, R.id.addDescriptionEditText));
        // Opening the editor must not add a plan, so getTCPAll(1) still counts two.
        assertEquals(2, new DBHelper(context()).getTCPAll(1).size());
        home.onBackPressed();
        shadowIdle();

        // Row 1 is deleted first, so row 0 is still the kept tour when it is verified next.
        tap(home, 0, 1, R.id.deleteButton50);
        assertEquals(list("Kept tour: Submit for Approval"), shown(home, 0));
        tap(home, 0, 0, R.id.verifyButton50);
        assertEquals(list("Kept tour: Forwarding for Approval"), shown(home, 0));

        // Restoring the NetworkInfo saved before going offline brings the device back online for
        // the Alarm pass.
        shadowOf(cm).setActiveNetworkInfo(network);
        new Alarm().onReceive(context(), new Intent(context(), Alarm.class));
        DBHelper db = new DBHelper(context());
        waitUntil(() -> db.getTCPAll(1).size() == 1 && db.getTCPAll(1).get(0).getS_status() == TCP_STATUS.P_WAITING);
        assertEquals(list("Kept tour: Waiting for Approval"), shown(home, 0));
        String onServer = call("Tour/GetTCPList/json?UserID=inspector1&AutoSynch=true", null);
        // Only one plan on the server proves the deleted tour was never sent.
        assertEquals(1, new JsonParser().parse(onServer).getAsJsonObject().getAsJsonArray("TCP List").size());
        assertTrue(onServer.contains("\"TCPDesc\":\"Kept tour\""));
    }

    /**
     * An approved plan appears as Under Execution in tab 1, but its detail answers a site tap with
     * the Please Sync Data toast. Once the row's resync button brings the plan to E_EXECUTE, the
     * same tap starts MainActivity with fromdetail 2 and the id of the plan's first temp site row
     * as rtsid.
     */
    @Test
    public void detailShowsPlansSitesWhoseTapsFollowStatusAndResyncMakesItExecutable() throws Exception {
        String code = approvedPlanOnServer();
        MainActivity home = login("inspector1", "insp123");
        home.findViewById(R.id.tvMyTCP).performClick();
        shadowIdle();
        assertEquals(list("Plan: Under Execution"), shown(home, 1));

        // The button starts TourSircutPlanDetail, but Robolectric only records started activities,
        // so detail builds it from the recorded intent.
        tap(home, 1, 0, R.id.viewDetailButton400);
        TourSircutPlanDetail detail = detail(home);
        assertEquals(code, text(detail.findViewById(android.R.id.content), R.id.tv_tourCode));
        assertEquals(2, rows(detail.findViewById(android.R.id.content), R.id.detailTCP));
        site(detail, 0).performClick();
        assertEquals("Please Sync Data", toast());

        tap(home, 1, 0, R.id.resyncTCPButton400);
        DBHelper db = new DBHelper(context());
        waitUntil(() -> db.getTCPbyServerCode(code).getS_status() == TCP_STATUS.E_EXECUTE);
        tap(home, 1, 0, R.id.viewDetailButton400);
        detail = detail(home);
        site(detail, 0).performClick();
        Intent inspection = shadowOf(detail).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), inspection.getComponent().getClassName());
        assertEquals(2, inspection.getIntExtra("fromdetail", 0));
        int planId = db.getTCPbyServerCode(code).getId();
        // Detail row 0 must pass the id of the first row returned by getMATCPRetailSitsTemp for
        // the plan.
        assertEquals(db.getMATCPRetailSitsTemp(planId).get(0).getId(), inspection.getIntExtra("rtsid", 0));
    }

    /**
     * The plan has one planned site and one with TourPlanninng 0, whose row is drawn grey. The
     * unplanned view is then bound with row 0, the way RecyclerView reuses rows, and must turn
     * black again, so no grey is carried over.
     */
    @Test
    public void detailRowOfAPlannedSiteRecycledFromAnUnplannedOneIsNotGrey() throws Exception {
        String code = new JsonParser().parse(call("Tour/AddRecord/json?UserID=inspector1&Mode=true", "{\"DocType\":\"RSI\",\"DocDate\":\"15-12-2026\",\"TourDesc\":\"Plan\","
                + "\"AddTCPDetail\":[{\"CostCentre\":\"4102000101\",\"TourPlanninng\":\"1\",\"TourOrder\":\"1\"},{\"CostCentre\":\"4102000102\",\"TourPlanninng\":\"0\"}]}"))
                .getAsJsonObject().get("tag").getAsString();
        call("Tour/UpdateTCPStatus/Json?TCPCode=" + code + "&Comments=ok&Status=A&UserID=incharge1&DocDate=15-12-2026", null);
        MainActivity home = login("inspector1", "insp123");
        home.findViewById(R.id.tvMyTCP).performClick();
        shadowIdle();
        tap(home, 1, 0, R.id.viewDetailButton400);
        TourSircutPlanDetail detail = detail(home);
        TextView unplanned = site(detail, 1).findViewById(R.id.retailSites);
        assertEquals(context().getColor(R.color.colorGray), unplanned.getCurrentTextColor());
        // Binds row 0's data into the TextView taken from row 1.
        rebind(unplanned, site(detail, 0));
        assertEquals(Color.BLACK, unplanned.getCurrentTextColor());
    }

    /**
     * The approver approves offline with a comment, and the row turns to Sending Approval. Cancel
     * returns it to Approval Required, and the next Alarm pass online must not send the approval:
     * the server still lists the plan with status P.
     */
    @Test
    public void inchargesOfflineApprovalIsCancelledAndNotSent() throws Exception {
        sentPlan("Sent tour", "15-12-2026");
        MainActivity home = login("incharge1", "inch123");
        home.findViewById(R.id.tvMyTCP).performClick();
        shadowIdle();
        assertEquals(list("Sent tour: Approval Required"), shown(home, 0));
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        tap(home, 0, 0, R.id.approveButton200);
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.ed_comment)).setText("fine");
        comment.findViewById(R.id.bt_ok).performClick();
        shadowIdle();
        assertEquals(list("Sent tour: Sending Approval"), shown(home, 0));
        tap(home, 0, 0, R.id.cancelButton300);
        assertEquals(list("Sent tour: Approval Required"), shown(home, 0));

        shadowOf(cm).setActiveNetworkInfo(network);
        new Alarm().onReceive(context(), new Intent(context(), Alarm.class));
        // No local status change is expected to wait on, so settle gives the requests a fixed time
        // instead of using waitUntil.
        settle();
        assertTrue(call("Tour/GetTCPList/json?UserID=incharge1&AutoSynch=true", null).contains("\"TCPStatus\":\"P\""));
        assertEquals(list("Sent tour: Approval Required"), shown(home, 0));
    }

    /** Sends a plan of inspector1's first site to the server as his other device would; its code. */
    private static String sentPlan(String description, String date) throws Exception {
        // Only the document date and description vary; the site and its planning fields are the
        // same on every call.
        String reply = call("Tour/AddRecord/json?UserID=inspector1&Mode=true", "{\"DocType\":\"RSI\",\"DocDate\":\"" + date
                + "\",\"TourDesc\":\"" + description + "\",\"AddTCPDetail\":[{\"CostCentre\":\"4102000101\",\"TourPlanninng\":\"1\",\"TourOrder\":\"1\"}]}");
        return new JsonParser().parse(reply).getAsJsonObject().get("tag").getAsString();
    }

    private static ViewPager pager(MainActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag(FragmentConstrants.LIST).getView().findViewById(R.id.viewpager_list);
    }

    /** Shows tab i of the TCP list; returns its view. */
    private static View page(MainActivity home, int i) {
        // Idling after the page change lets the ViewPager create the tab's fragment. The pager can
        // hold neighbouring tabs too, so the match is by class and requires a created view.
        pager(home).setCurrentItem(i);
        shadowIdle();
        Fragment list = home.getSupportFragmentManager().findFragmentByTag(FragmentConstrants.LIST);
        for (Fragment f : list.getChildFragmentManager().getFragments()) {
            if (TABS[i].isInstance(f) && f.getView() != null) return f.getView();
        }
        throw new AssertionError("tab " + i + " not shown");
    }

    /** The rows of tab i as "description: status". */
    private static List<String> shown(MainActivity home, int i) {
        View page = page(home, i);
        List<String> rows = new ArrayList<>();
        // rows counts the adapter's items, and findViewHolderForAdapterPosition returns a holder
        // only for laid-out rows, so every row must be on screen.
        for (int r = 0; r < rows(page, R.id.rvAllTCP); r++) {
            View row = ((RecyclerView) page.findViewById(R.id.rvAllTCP)).findViewHolderForAdapterPosition(r).itemView;
            rows.add(text(row, R.id.tv_description) + ": " + text(row, R.id.tv_status));
        }
        return rows;
    }

    /** Taps a button of row r in tab i. */
    private static void tap(MainActivity home, int i, int r, int button) {
        View page = page(home, i);
        ((RecyclerView) page.findViewById(R.id.rvAllTCP)).findViewHolderForAdapterPosition(r).itemView.findViewById(button).performClick();
        // Idling runs what the click posted, so callers can read the result right away.
        shadowIdle();
    }

    private static TourSircutPlanDetail detail(MainActivity home) {
        // Consumes the next recorded intent, so each tap on the detail button needs exactly one
        // call here.
        Intent intent = shadowOf(home).getNextStartedActivity();
        TourSircutPlanDetail detail = Robolectric.buildActivity(TourSircutPlanDetail.class, intent).setup().get();
        shadowIdle();
        return detail;
    }

    private static View site(TourSircutPlanDetail detail, int r) {
        return ((RecyclerView) detail.findViewById(R.id.detailTCP)).findViewHolderForAdapterPosition(r).itemView;
    }

    /** Lets the requests in flight be answered. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of idling with 20 ms sleeps give about one second for answers to arrive and
        // their callbacks to run on the main looper.
        for (int i = 0; i < 50; i++) {
            shadowIdle();
            Thread.sleep(20);
        }
    }

    private static List<String> list(String... rows) {
        // A plain ArrayList, because assertEquals on lists compares elements in order.
        List<String> l = new ArrayList<>();
        for (String r : rows) l.add(r);
        return l;
    }
}
