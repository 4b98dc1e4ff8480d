/*
 * Drives the inspection screens through Robolectric the way a user would. Each test logs in with
 * an executable plan and opens a site from the plan list's Execution tab. It then works through
 * meter readings, tank dips, sales documents or stock reconciliation, and checks both the views
 * and the rows DBHelper stores. The fields main and hub carry state between helpers: reopenSite
 * sets hub, and siteId, reading and dip read the site id from hub's arguments, so reopenSite must
 * run first. Most clicks are followed by draining the main looper, because fragment transactions
 * and dialogs only appear once their posted work runs.
 */
package com.t4s.apl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Activities.SalesDataConsiderationDetail;
import com.t4s.apl.Activities.StockReconciliation;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_Meterreading;
import com.t4s.apl.Models.MA_SalesData;
import com.t4s.apl.Models.MA_TANKDIPS;
import com.t4s.apl.utils.GetTCPForSyncNow;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Jobs: start a site's inspection; its meter readings, tank dips and sales data; its stock reconciliation. */
public class InspectionReadingsJobsTest extends AppTestBase {

    /**
     * The controller of the MainActivity the test currently drives; it is replaced whenever a test
     * builds a new MainActivity, and every helper reads it afresh.
     */
    private ActivityController<MainActivity> main;
    /**
     * The site screen found under FragmentConstrants.SALES_RECON after a site is picked; its
     * "rtsid" argument is the site id, and tests compare against this instance to check that a
     * save returns to it.
     */
    private Fragment hub;

    @Test
    public void pickingASiteShowsItsFiveRowsAndHidesFourForACoCoSite() throws Exception {
        View rows = openSite("Canal View Filling Station");
        // A site of this kind shows all five rows, and each row's image starts as empty_state
        // until its job is saved.
        for (int row : new int[]{R.id.ll_meter_reading, R.id.ll_tank_dips, R.id.ll_sales_data, R.id.ll_stock_reconciliation, R.id.ll_general_inspection}) {
            assertEquals(View.VISIBLE, rows.findViewById(row).getVisibility());
        }
        for (int image : new int[]{R.id.iv_meter_reading, R.id.iv_tank_dips, R.id.iv_sales_data, R.id.iv_stock_recon, R.id.iv_GI}) {
            assertEquals(R.drawable.empty_state, image(rows, image));
        }

        // Going back returns to home, so the plan list can be opened again without logging in a
        // second time.
        main.get().onBackPressed();
        rows = reopenSite("Model Town Company Station");
        assertEquals("Model Town Company Station", ((TextView) rows.findViewById(R.id.tv_retailSite)).getText().toString());
        // For this site the four stock rows are GONE, and only general inspection stays visible.
        for (int row : new int[]{R.id.ll_meter_reading, R.id.ll_tank_dips, R.id.ll_sales_data, R.id.ll_stock_reconciliation}) {
            assertEquals(View.GONE, rows.findViewById(row).getVisibility());
        }
        assertEquals(View.VISIBLE, rows.findViewById(R.id.ll_general_inspection).getVisibility());

        // the plan's detail opens a site's screen; the plan list opened over it picks another site
        main = Robolectric.buildActivity(MainActivity.class, new Intent(context(), MainActivity.class).putExtra("fromdetail", 2).putExtra("rtsid", siteId())).setup();
        // siteId() still names Model Town here because hub is its screen, so the title shows that
        // the newly picked site wins over the rtsid passed in the intent.
        rows = reopenSite("Canal View Filling Station");
        assertEquals("Canal View Filling Station", ((TextView) rows.findViewById(R.id.tv_retailSite)).getText().toString());
    }

    @Test
    public void closingReadingsStoreTheirSaleAndTotalAndSaveMarksTheRowDone() throws Exception {
        View rows = openSite("Canal View Filling Station");
        rows.findViewById(R.id.ll_meter_reading).performClick();
        idle();
        Fragment readings = main.get().getSupportFragmentManager().findFragmentByTag("meater_reading");
        // Page 0 of the readings pager is the Super Petrol product, so both of its nozzles are
        // listed on it.
        Fragment superPetrol = tab(readings, R.id.viewpager, 0);

        // N102 opens at 98350, N101 at 154200, N103 at 210775
        enterClosing(superPetrol, 1, "98500");
        // Nozzle 1 is N102: 98500 - 98350 = 150.0, and it is the page's only sale so far, so the
        // total equals it.
        assertEquals("150.0", ((TextView) childRow(superPetrol, 1).findViewById(R.id.nozzle_sales)).getText().toString());
        assertEquals("150.0", total(superPetrol));
        // Nozzle 0 is N101: 155000 - 154200 = 800.0, and the page total becomes 150 + 800 = 950.0.
        enterClosing(superPetrol, 0, "155000");
        // The reading is read back from DBHelper before any save, so closing and sale are stored
        // as soon as the dialog is confirmed.
        MA_Meterreading n101 = reading("N101");
        assertEquals("155000", n101.getClosing());
        assertEquals("800.0", n101.getSale());
        assertEquals("950.0", total(superPetrol));

        // While the diesel page has no closing entered, the save is refused with this toast.
        superPetrol.getView().findViewById(R.id.btnReadingSave).performClick();
        assertEquals("Please add meter reading details.", toast());

        Fragment diesel = tab(readings, R.id.viewpager, 1);
        // 211000 - 210775 = 225.0, and Super Petrol still shows 950.0, so each page totals only
        // its own nozzles.
        enterClosing(diesel, 0, "211000");
        assertEquals("225.0", total(diesel));
        assertEquals("950.0", total(superPetrol));
        diesel.getView().findViewById(R.id.btnReadingSave).performClick();
        idle();
        // A successful save goes back to the same hub instance, and the row image switches from
        // empty_state to meter_reading.
        assertEquals(hub, main.get().getSupportFragmentManager().findFragmentById(R.id.frame_layout_main));
        assertEquals(R.drawable.meter_reading, image(rows, R.id.iv_meter_reading));
    }

    @Test
    public void dipsBecomeLitresFromTheLocalCalibrationOrElseTheServer() throws Exception {
        View rows = openSite("Canal View Filling Station");
        rows.findViewById(R.id.ll_tank_dips).performClick();
        idle();
        Fragment dips = main.get().getSupportFragmentManager().findFragmentByTag(FragmentConstrants.TANK_DIPS);
        // Each server lookup shows a ProgressDialog, so the change in this count from here on is
        // the number of requests made.
        int requests = progressDialogs();

        // 1000 mm is a row of TK101's local calibration; 1050 mm is on no row of TK102's, so the
        // server interpolates it; each dip is taken by its own product's page only, once
        View tk101 = tankRow(tab(dips, R.id.viewpager_general_inspection, 0));
        ((EditText) tk101.findViewById(R.id.etDSMM)).setText("1000");
        // A depth found in the local table fills litres at once, and no progress dialog is added.
        idle();
        assertEquals("9425", ((EditText) tk101.findViewById(R.id.etDSML)).getText().toString());
        assertEquals(requests, progressDialogs());

        Fragment diesel = tab(dips, R.id.viewpager_general_inspection, 1);
        View tk102 = tankRow(diesel);
        // a row bound again keeps one watcher; TK101's row recycled for TK102, dry (0 mm), shows no stock
        rebind(tk102, tk102);
        ((EditText) tk102.findViewById(R.id.etDSMM)).setText("0");
        // The server answer arrives off the main thread, so the test waits for the litres field
        // rather than draining the looper once.
        waitUntil(() -> "0".equals(((EditText) tk102.findViewById(R.id.etDSML)).getText().toString()));
        assertEquals(requests + 1, progressDialogs());
        rebind(tk101, tk102);
        // The two texts are joined so that a single assertion proves both the mm and the litres
        // fields are empty.
        assertEquals("", ((EditText) tk101.findViewById(R.id.etDSMM)).getText().toString() + ((EditText) tk101.findViewById(R.id.etDSML)).getText());
        rebind(tk101, tk101);
        ((EditText) tk102.findViewById(R.id.etDSMM)).setText("1050");
        // 1050 mm is not in the local table, so this is the second server request and the litres
        // come from its answer.
        waitUntil(() -> "6683".equals(((EditText) tk102.findViewById(R.id.etDSML)).getText().toString()));
        assertEquals(requests + 2, progressDialogs());
        // recycled for TK102 again, TK101's row stores nothing of TK102's as TK101's
        rebind(tk101, tk102);

        // These values come from DBHelper, so dips are stored as they are entered; TK101 keeps
        // 9425 even after its row was shown with TK102's data.
        assertEquals("9425", dip("TK101").getDip_Stock_L());
        assertEquals("1050", dip("TK102").getDip_Stock_M());
        assertEquals("6683", dip("TK102").getDip_Stock_L());
        diesel.getView().findViewById(R.id.btnReadingSave).performClick();
        idle();
        // Saving from the diesel page marks the whole tank dips row done on the hub.
        assertEquals(R.drawable.tank_dip, image(rows, R.id.iv_tank_dips));
    }

    @Test
    public void salesDocumentsIncludedOrNotAreStoredAndMarkTheRowDone() throws Exception {
        View rows = openSite("Canal View Filling Station");
        rows.findViewById(R.id.ll_sales_data).performClick();
        // The sales row starts a separate activity rather than a fragment, so the test builds that
        // activity from the intent the click started.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Pausing and stopping main puts the hub behind the sales screen, as on a device; the
        // restart further down brings it back.
        main.pause().stop();
        SalesDataConsiderationDetail sales = Robolectric.buildActivity(SalesDataConsiderationDetail.class, intent).setup().get();
        RecyclerView docs = sales.findViewById(R.id.detailSDRD);
        // The site has two sales documents, so the list holds two rows.
        assertEquals(2, docs.getChildCount());
        View sd1002 = docs.getChildAt(1);
        assertEquals("SD1002", ((TextView) sd1002.findViewById(R.id.docNo)).getText().toString());
        // The latitude is changed between the check and the save, so the stored s_lat of 31.5
        // shows that the position is taken when the box is checked, not when the list is saved.
        standAt(31.5);
        ((CheckBox) sd1002.findViewById(R.id.selectionCheckBox)).performClick();
        // SD1001's row recycled for the checked SD1002 stores nothing: SD1002 keeps where it was checked
        standAt(31.6);
        rebind(docs.getChildAt(0), sd1002);
        sales.findViewById(R.id.btnSave).performClick();
        // Save finishes the sales screen.
        assertTrue(sales.isFinishing());

        List<MA_SalesData> stored = new DBHelper(context()).getSalesData(siteId());
        // Both documents are stored, with Selection 1 for the included one and 0 for the one left
        // out.
        assertEquals(1, stored.get(0).getSelection());
        assertEquals("31.5", DatabaseUtils.stringForQuery(new DBHelper(context()).getReadableDatabase(), "select s_lat from ma_salesdata where DocNo = 'SD1002'", null));
        assertEquals(0, stored.get(1).getSelection());
        // the row's refresh was posted while the sales screen covered the hub
        main.restart().resume();
        idle();
        assertEquals(R.drawable.sales_data, image(rows, R.id.iv_sales_data));
    }

    @Test
    public void stockReconciliationShowsEachProductsFigures() throws Exception {
        View rows = openSite("Canal View Filling Station");
        rows.findViewById(R.id.ll_meter_reading).performClick();
        idle();
        // N101 closing at 155000 gives Super Petrol a sale of 800.
        enterClosing(tab(main.get().getSupportFragmentManager().findFragmentByTag("meater_reading"), R.id.viewpager, 0), 0, "155000");
        main.get().onBackPressed();
        rows.findViewById(R.id.ll_tank_dips).performClick();
        idle();
        View tk101 = tankRow(tab(main.get().getSupportFragmentManager().findFragmentByTag(FragmentConstrants.TANK_DIPS), R.id.viewpager_general_inspection, 0));
        ((EditText) tk101.findViewById(R.id.etDSMM)).setText("1900");
        idle();
        main.get().onBackPressed();

        // three more products with sales fill the third, fourth and fifth sections
        for (String product : new String[]{"103", "104", "105"}) new DBHelper(context()).getWritableDatabase().execSQL("insert into ma_salesdata"
                + " (MA_TCP_Retailsites_id, CostCentreID, ProductCode, Product, QTY, Selection) values (?, '4102000101', ?, ?, '0', 1)", new Object[]{siteId(), product, product});
        rows.findViewById(R.id.ll_stock_reconciliation).performClick();
        StockReconciliation stock = Robolectric.buildActivity(StockReconciliation.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // The first two sections are titled after the site's two fuel products.
        assertEquals("Super Petrol", ((TextView) stock.findViewById(R.id.petrol_textview)).getText().toString());
        assertEquals("Hi-Speed Diesel", ((TextView) stock.findViewById(R.id.diesel_textview)).getText().toString());
        // opening 12000 + receipt 8000 - sale 800 = 19200 in the books; the dip shows 18497
        assertEquals("12000.0 8000 800.0 19200.0 18497.0 -703.0", figures(stock, R.id.petrolList));
        // Diesel has no sale and no dip: 15000 + 10000 - 0 = 25000, and 0 - 25000 = -25000.
        assertEquals("15000.0 10000 0.0 25000.0 0.0 -25000.0", figures(stock, R.id.dieselList));
        // tapping the fourth and fifth headers folds their lists and leaves the headers
        stock.findViewById(R.id.textView4).performClick();
        stock.findViewById(R.id.textView5).performClick();
        // Folding hides each section's list container (temLay) while its header layout (lay) stays
        // visible.
        for (int id : new int[]{R.id.temLay4, R.id.temLay5}) assertEquals(View.GONE, stock.findViewById(id).getVisibility());
        for (int id : new int[]{R.id.lay4, R.id.lay5}) assertEquals(View.VISIBLE, stock.findViewById(id).getVisibility());
    }

    @Test
    public void aSitesMeterTotalCountsOnlyItsOwnReadings() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        // Creates a plan on the server covering two cost centres; the reply's "tag" field is the
        // plan's server code used below.
        String code = new JsonParser().parse(call("Tour/AddRecord/json?UserID=inspector1&Mode=true", "{\"DocType\":\"RSI\",\"DocDate\":\"15-12-2026\","
                + "\"TourDesc\":\"Plan\",\"AddTCPDetail\":[{\"CostCentre\":\"4102000101\",\"TourPlanninng\":\"1\",\"TourOrder\":\"1\"},"
                + "{\"CostCentre\":\"4102000102\",\"TourPlanninng\":\"1\",\"TourOrder\":\"2\"}]}")).getAsJsonObject().get("tag").getAsString();
        // Sets the plan's status on the server as incharge1, so that the device sync can move it
        // toward execution.
        call("Tour/UpdateTCPStatus/Json?TCPCode=" + code + "&Comments=ok&Status=A&UserID=incharge1&DocDate=15-12-2026", null);
        DBHelper db = new DBHelper(context());
        new GetTCPForSyncNow(home);
        // The first sync brings the plan down in E_EXECUTE_SYNC_REQUIRES; the wait is needed
        // because the sync runs in the background.
        waitUntil(() -> db.getTCPbyServerCode(code).getS_status() == TCP_STATUS.E_EXECUTE_SYNC_REQUIRES);
        // A second sync, given the plan code and its date, takes the plan to E_EXECUTE, after
        // which its sites can be opened.
        new GetTCPForSyncNow(home, code, db.getTCPbyServerCode(code).getTcpDate());
        waitUntil(() -> db.getTCPbyServerCode(code).getS_status() == TCP_STATUS.E_EXECUTE);
        // A fresh MainActivity lists the plan that is now executable.
        main = Robolectric.buildActivity(MainActivity.class).setup();

        // both sites sell Super Petrol: N201 of the Ring Road site opens at 45210
        reopenSite("Ring Road Service Station").findViewById(R.id.ll_meter_reading).performClick();
        idle();
        // 45310 - 45210 = 100 of Super Petrol is sold at Ring Road.
        enterClosing(tab(main.get().getSupportFragmentManager().findFragmentByTag("meater_reading"), R.id.viewpager, 0), 0, "45310");
        main.get().onBackPressed();
        // The first back leaves the readings, and the second leaves the site screen for home.
        main.get().onBackPressed();
        reopenSite("Canal View Filling Station").findViewById(R.id.ll_meter_reading).performClick();
        idle();
        // Canal View's Super Petrol total is 0.0, so Ring Road's 100 on the same product is not
        // counted.
        assertEquals("0.0", total(tab(main.get().getSupportFragmentManager().findFragmentByTag("meater_reading"), R.id.viewpager, 0)));
    }

    // ---------------------------------------------------------------- the user's steps

    /** Logs in with an approved plan, then opens the site from the plan's execute button. */
    private View openSite(String siteName) throws Exception {
        executablePlan(login("inspector1", "insp123"));
        // MainActivity is built after login, so it starts with the executable plan already stored.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return reopenSite(siteName);
    }

    /** Home: the plan list's Execution tab, the plan's execute button, the site in the dialog. */
    private View reopenSite(String siteName) {
        main.get().findViewById(R.id.tvMyTCP).performClick();
        idle();
        Fragment list = main.get().getSupportFragmentManager().findFragmentByTag(FragmentConstrants.LIST);
        // Only the first plan row is used, so the plan to execute must be at the top of the list.
        RecyclerView plans = tab(list, R.id.viewpager_list, 1).getView().findViewById(R.id.rvAllTCP);
        plans.getChildAt(0).findViewById(R.id.PFEButton400).performClick();
        idle();
        // The execute button opens a dialog that lists the plan's sites.
        RecyclerView sites = ShadowDialog.getLatestDialog().findViewById(R.id.inspectionExecutionRecyclerView);
        // Every row whose name matches is clicked; if none matches, nothing opens and hub is null
        // after the lookup.
        for (int i = 0; i < sites.getChildCount(); i++) {
            if (siteName.equals(((TextView) sites.getChildAt(i).findViewById(R.id.siteName)).getText().toString())) {
                sites.getChildAt(i).performClick();
            }
        }
        idle();
        hub = main.get().getSupportFragmentManager().findFragmentByTag(FragmentConstrants.SALES_RECON);
        return hub.getView();
    }

    /** Opens a nozzle's readings and enters the closing value in the dialog its closing cell opens. */
    private void enterClosing(Fragment page, int nozzle, String closing) {
        ExpandableListView list = page.getView().findViewById(R.id.lvExp);
        // The group index is turned into a flat list position, and clicking that position expands
        // the nozzle, so its reading rows exist before childRow looks for them.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(nozzle)), 0);
        idle();
        childRow(page, nozzle).findViewById(R.id.nozzle_closing).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The closing dialog's field is found by searching the dialog's view tree, since the test
        // has no id for it.
        editText(dialog.getWindow().getDecorView()).setText(closing);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The clock is advanced by 200 ms so that work posted with a short delay after the
        // confirmation, such as the sale and total updates, has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The first reading row under an open nozzle (row 0 is its column header). */
    private static View childRow(Fragment page, int nozzle) {
        ExpandableListView list = page.getView().findViewById(R.id.lvExp);
        // Child 1 is used because child 0 is the header.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(nozzle, 1));
        // getChildAt counts only visible views, so the first visible position is subtracted; for
        // example, flat 3 with first visible 1 gives view index 2.
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    /** The phone's GPS is on and last placed it at this latitude. */
    private void standAt(double latitude) {
        LocationManager gps = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        // Enabling the provider and setting its last fix are both needed, and only the latitude is
        // given a value.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static View tankRow(Fragment page) {
        // Takes the first tank of a product's page; in these tests each product page has one tank.
        return ((RecyclerView) page.getView().findViewById(R.id.rvTanksDips)).getChildAt(0);
    }

    // ---------------------------------------------------------------- what the screens and the database hold

    private int siteId() {
        // This only works after reopenSite has set hub.
        return hub.getArguments().getInt("rtsid");
    }

    private MA_Meterreading reading(String nozzle) {
        // Scans every reading of the current site; a missing nozzle fails the test with its code
        // named.
        for (MA_Meterreading r : new DBHelper(context()).getMA_MeterreadingListFromRetailSiteID(siteId())) {
            if (nozzle.equals(r.getNozzel_Meter_code())) return r;
        }
        throw new AssertionError("no reading of " + nozzle);
    }

    private MA_TANKDIPS dip(String tank) {
        // Same scan over the site's dips, keyed by tank code.
        for (MA_TANKDIPS d : new DBHelper(context()).getTankDipListFromID(siteId())) {
            if (tank.equals(d.getTank_code())) return d;
        }
        throw new AssertionError("no dip of " + tank);
    }

    private static String total(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.tvOverAllTotal)).getText().toString();
    }

    /** Opening, receipt, sale, balance, dip stock and gain/loss of a product's section. */
    private static String figures(StockReconciliation stock, int list) {
        View row = ((RecyclerView) stock.findViewById(list)).getChildAt(0);
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.openingStock, R.id.stockRecepit, R.id.sale, R.id.balanceStock, R.id.dipStock, R.id.gainLoss}) {
            // Values are joined by single spaces with none in front, for example "12000.0 8000
            // 800.0 ...".
            s.append(s.length() == 0 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
        }
        return s.toString();
    }

    /** Shows the pager's tab at the position and returns its page. */
    private static Fragment tab(Fragment pager, int pagerId, int position) {
        ((ViewPager) pager.getView().findViewById(pagerId)).setCurrentItem(position);
        idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", and the
        // idle before this lookup lets the selected page attach.
        return pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    private static int image(View root, int id) {
        // Gives the resource id the ImageView's drawable was created from, so a row's state can be
        // checked by its image.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int progressDialogs() {
        int n = 0;
        // ShadowDialog keeps every dialog shown during the test, so this count only grows and is
        // compared as a difference.
        for (Object d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) n++;
        }
        return n;
    }

    private static EditText editText(View view) {
        // Depth-first search that returns the first EditText found, or null when the tree has
        // none.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static void idle() {
        // Runs only the main-looper tasks that are due now; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
