/*
 * Drives the general inspection screen the way an inspector does, under Robolectric: each test
 * logs in, opens an executable plan's site through My TCP and the inspection dialog, taps rows,
 * answers the dialogs with pick and type, and then checks what DBHelper stored, which toast showed
 * and what the server holds. Views are found by their visible text with withText, then by walking
 * up parents to a row or to the R.id.parent_ll header. The camera is played by takePhoto, which
 * writes a JPEG into the file the app's capture intent named. The static
 * FragmentGeneralInspection.rtsid names the site being inspected; main and standard read rows back
 * through it, so they only work once the fragment has been opened.
 */
package com.t4s.apl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.t4s.apl.Activities.CaptureSignature;
import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Constrants.TCP_STATUS_RETAIL_SITE;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Fragments.FragmentGeneralInspection;
import com.t4s.apl.Models.MA_GI_Equipment;
import com.t4s.apl.Models.MA_GI_Main;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.background.Alarm;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** Jobs: the general inspection, its photos and signature, and sending the site's inspection. */
public class GeneralInspectionJobsTest extends AppTestBase {

    @Test
    public void standardIsScoredAndStored() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        FragmentGeneralInspection gi = openGeneralInspection(home, executablePlan(home), "Model Town Company Station");
        View row = expand(gi, "Forecourt", "Canopy lights");
        // Each tap opens a list or text dialog; pick and type answer it and wait long enough for
        // the app's delayed store.
        row.findViewById(R.id.tv_standard_points).performClick();
        pick("2");
        row.findViewById(R.id.tv_standard_condition).performClick();
        pick("Some fused");
        row.findViewById(R.id.tv_standard_action_plan).performClick();
        pick("Replace fused lights");
        row.findViewById(R.id.tv_standard_manual_remarks).performClick();
        type("Two lights out");

        // The Canopy lights standard is stored under particular code P01.
        MA_GI_Standard stored = standard("P01");
        assertEquals("2", stored.getPoints());
        // Picking the condition text also stores its code, so code and text are checked together:
        // C012 with Some fused.
        assertEquals("C012 Some fused", stored.getConditionCode() + " " + stored.getCondition());
        assertEquals("A012 Replace fused lights", stored.getActionPlanCode() + " " + stored.getActionPlan());
        assertEquals("Two lights out", stored.getRemarks());
        // One standard scored 2 gives a total of 2.0 and an out-of figure of 2.0.
        assertEquals("2.0", text(gi, R.id.tvTotalPoints));
        assertEquals("/ 2.0", text(gi, R.id.tvTotalPointsOutOff));

        // the open category's row recycled for the next category shows that one's rows on a tap
        rebind(header(gi, "Forecourt"), header(gi, "Safety"));
        // withText matches only shown views, so null means none of Forecourt's rows is still
        // showing in the recycled row.
        assertNull(withText(gi.getView(), "Canopy lights"));
        // Tapping the recycled header now opens Safety, the category it was rebound to.
        header(gi, "Safety").performClick();
        idle();
        assertNotNull(withText(gi.getView(), "Fire extinguishers"));
    }

    @Test
    public void reopenedStandardKeepsItsCodesAndPhotoWhenEdited() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        FragmentGeneralInspection gi = openGeneralInspection(home, executablePlan(home), "Model Town Company Station");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View row = expand(gi, "Forecourt", "Canopy lights");
        row.findViewById(R.id.tv_standard_condition).performClick();
        pick("Some fused");
        row.findViewById(R.id.tv_standard_action_plan).performClick();
        pick("Replace fused lights");
        row.findViewById(R.id.tv_standard_attachment).performClick();
        takePhoto(home);
        // The server path is filled only after the upload answers, so the test waits for it and
        // keeps it for the check after reopening.
        waitUntil(() -> !isEmpty(standard("P01").getAtt_server_path()));
        String photo = standard("P01").getAtt_server_path();

        // Back leaves the screen; the hub's row then opens a new fragment, which is fetched again
        // by its tag.
        home.onBackPressed();
        idle();
        home.findViewById(R.id.ll_general_inspection).performClick();
        idle();
        gi = (FragmentGeneralInspection) home.getSupportFragmentManager().findFragmentByTag(FragmentConstrants.GENERAL_INSPECTION);
        // Only the points are changed on reopening; the codes and photo set earlier must survive
        // this edit.
        expand(gi, "Forecourt", "Canopy lights").findViewById(R.id.tv_standard_points).performClick();
        pick("1");

        MA_GI_Standard stored = standard("P01");
        assertEquals("1", stored.getPoints());
        assertEquals("C012 A012", stored.getConditionCode() + " " + stored.getActionPlanCode());
        assertEquals(photo, stored.getAtt_server_path());
    }

    @Test
    public void equipmentItemIsCheckedWithRemarks() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        FragmentGeneralInspection gi = openGeneralInspection(home, executablePlan(home), "Model Town Company Station");
        View row = expandEquipment(gi, "Fire Extinguisher", "FA1302");
        // Ticking the check box stores the item as checked, read back as "1".
        row.findViewById(R.id.cbItemChecked).performClick();
        row.findViewById(R.id.tv_remarks).performClick();
        type("Pressure low");

        MA_GI_Equipment stored = new DBHelper(context()).getMA_GI_EquipmentListFromID(main().getId()).get(0);
        assertEquals("1", stored.getItemChecked());
        assertEquals("Pressure low", stored.getRemarks());
        // Editing an equipment item also marks the site's IE_5 status as SAVED.
        assertEquals(TCP_STATUS_RETAIL_SITE.SAVED, new DBHelper(context()).getMA_TCPRetailSitsTempFromID(FragmentGeneralInspection.rtsid).getStatus_IE_5());
    }

    @Test
    public void photosAreTakenUploadedAndViewed() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        FragmentGeneralInspection gi = openGeneralInspection(home, executablePlan(home), "Model Town Company Station");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View attachment = expand(gi, "Forecourt", "Canopy lights").findViewById(R.id.tv_standard_attachment);
        attachment.performClick();
        takePhoto(home);
        waitUntil(() -> !isEmpty(standard("P01").getAtt_server_path()));
        // The photo is kept both as a local file and under a server name ending in .jpg.
        assertTrue(new File(standard("P01").getAtt_path()).isFile());
        assertTrue(standard("P01").getAtt_server_path().endsWith(".jpg"));

        // With a photo already attached, the tap shows a dialog instead of the camera; its
        // positive button opens the local file with ACTION_VIEW.
        attachment.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = startedIntent(home, Intent.ACTION_VIEW);
        assertEquals(standard("P01").getAtt_path(), view.getData().getPath());

        // Equipment items take photos the same way, through their own attachment field.
        expandEquipment(gi, "Fire Extinguisher", "FA1302").findViewById(R.id.tv_attachment).performClick();
        takePhoto(home);
        waitUntil(() -> !isEmpty(new DBHelper(context()).getMA_GI_EquipmentListFromID(main().getId()).get(0).getAtt_server_path()));
    }

    @Test
    public void photoTakenOfflineIsUploadedByTheBackgroundSyncKeepingTheStandard() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        FragmentGeneralInspection gi = openGeneralInspection(home, executablePlan(home), "Model Town Company Station");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View row = expand(gi, "Forecourt", "Canopy lights");
        row.findViewById(R.id.tv_standard_condition).performClick();
        pick("Some fused");
        row.findViewById(R.id.tv_standard_action_plan).performClick();
        pick("Replace fused lights");
        // The current network is saved so it can be put back at 287 after running without one.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        row.findViewById(R.id.tv_standard_attachment).performClick();
        takePhoto(home);
        // Offline, the picture is kept locally with no server path, and the user is told.
        assertEquals("Unable to get internet connection", toast());
        assertTrue(isEmpty(standard("P01").getAtt_server_path()));
        // Closing Forecourt and letting 100 ms pass lets the next expand open Safety from a closed
        // list.
        header(gi, "Forecourt").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        expand(gi, "Safety", "Fire extinguishers").findViewById(R.id.tv_standard_attachment).performClick();
        takePhoto(home);
        // Appending each code makes the two JPEGs differ, so uploads that mixed up the files would
        // fail the byte comparison below.
        for (String particular : new String[]{"P01", "P03"}) { // two pictures, not alike
            Files.write(Paths.get(standard(particular).getAtt_path()), particular.getBytes(), StandardOpenOption.APPEND);
        }

        shadowOf(cm).setActiveNetworkInfo(network);
        // The alarm's receiver is called directly so the background sync runs now, with the
        // network back.
        new Alarm().onReceive(context(), new Intent(context(), Alarm.class));
        waitUntil(() -> !isEmpty(standard("P01").getAtt_server_path()) && !isEmpty(standard("P03").getAtt_server_path()));
        // The sync fills in the server paths without losing the codes chosen before the photo.
        assertEquals("C012 A012", standard("P01").getConditionCode() + " " + standard("P01").getActionPlanCode());
        for (String particular : new String[]{"P01", "P03"}) {
            // Each file is fetched back by its stored server name and must match the local file
            // byte for byte.
            try (InputStream onServer = new URL(URLConstants.BASE_URL + "InspExecution/DownloadAttachment?FileName=" + standard(particular).getAtt_server_path()).openStream()) {
                assertArrayEquals(Files.readAllBytes(Paths.get(standard(particular).getAtt_path())), onServer.readAllBytes());
            }
        }
    }

    @Test
    public void uploadThatFailsIsToldToTheUser() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        FragmentGeneralInspection gi = openGeneralInspection(home, executablePlan(home), "Model Town Company Station");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An empty server answer gives the "File Uploading Fail" toast.
        serverAnswersEmpty();
        expand(gi, "Forecourt", "Canopy lights").findViewById(R.id.tv_standard_attachment).performClick();
        takePhoto(home);
        waitUntil(() -> "File Uploading Fail".equals(toast()));

        // Nothing listens on port 1, so the connection fails and the toast carries the error after
        // "Err:".
        URLConstants.BASE_URL = "http://localhost:1/"; // no server there
        expandEquipment(gi, "Fire Extinguisher", "FA1302").findViewById(R.id.tv_attachment).performClick();
        takePhoto(home);
        waitUntil(() -> toast().startsWith("Unable to upload file Err:"));
    }

    @Test
    public void commentAndSignatureAreStoredAndUploaded() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        FragmentGeneralInspection gi = openGeneralInspection(home, executablePlan(home), "Model Town Company Station");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((EditText) gi.getView().findViewById(R.id.etComment)).setText("Site is clean");
        assertEquals("Site is clean", main().getComments());

        // The signature button starts CaptureSignature; the test builds that activity from the
        // same intent and plays it.
        gi.getView().findViewById(R.id.signatureButton).performClick();
        Intent request = startedIntent(home, CaptureSignature.class.getName());
        CaptureSignature pad = Robolectric.buildActivity(CaptureSignature.class, request).setup().visible().get();
        View canvas = ((ViewGroup) pad.findViewById(R.id.signatureContainer)).getChildAt(0);
        // Down, move and up draw one stroke on the canvas, so there is something to save.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 40, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 20, 0));
        pad.findViewById(R.id.btnSaveSignature).performClick();
        // The pad's result is handed back to the home activity as the answer to its request, which
        // starts the upload.
        shadowOf(home).receiveResult(request, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        waitUntil(() -> !isEmpty(main().getUA_server_path()));
        assertTrue(new File(main().getUA_img_path()).isFile());
    }

    @Test
    public void sendingFinalizesTheSiteAndTheServerHoldsTheInspection() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        MA_TCP plan = executablePlan(home);
        FragmentGeneralInspection gi = openGeneralInspection(home, plan, "Model Town Company Station");
        // Saving with nothing rated is refused with a toast naming points, conditions and action
        // plans.
        gi.getView().findViewById(R.id.btnReadingSave).performClick();
        assertEquals("Please provide proper data for Points, Conditions and Action Plans.", toast());

        // Rating all four standards of this site N/A is enough for a send.
        rateNotApplicable(gi, "Forecourt", "Canopy lights");
        rateNotApplicable(gi, "Safety", "Fire extinguishers", "Emergency shut-off");
        rateNotApplicable(gi, "Sales Building", "Washrooms");
        ((EditText) gi.getView().findViewById(R.id.etComment)).setText("All in order");
        gi.getView().findViewById(R.id.btnReadingSave).performClick();
        // Sending returns to MainActivity.
        startedIntent(home, MainActivity.class.getName());
        DBHelper db = new DBHelper(context());
        // The wait lasts until the site reaches FINALIZED_SYNCED, and after that the sent toast is
        // checked.
        waitUntil(() -> db.getMA_TCPRetailSitsTempFromID(FragmentGeneralInspection.rtsid).getS_status() == TCP_STATUS_RETAIL_SITE.FINALIZED_SYNCED);
        assertEquals("INSPECTION SENT TO SERVER", toast());

        // The server's copy is read as the approver would get it, found by the plan's code and
        // this site's cost centre.
        JsonObject site = serverSite(plan.getServer_tcp_code(), "4102000103");
        // The inspection date is today's date on this device, in dd-MM-yyyy form.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), site.get("InspectionDate").getAsString());
        JsonObject inspection = site.getAsJsonObject("InspExecDetail").getAsJsonArray("GeneralInspection").get(0).getAsJsonObject();
        assertEquals("All in order", inspection.get("comments").getAsString());
        // No acknowledgement was given in this test, so userAck goes out as an empty string.
        assertEquals("", inspection.get("userAck").getAsString());
        // The four standards rated N/A are all sent, with "N/A" as their points.
        assertEquals(4, inspection.getAsJsonArray("Standards").size());
        assertEquals("N/A", inspection.getAsJsonArray("Standards").get(0).getAsJsonObject().get("Points").getAsString());

        // the plan's site list shows the sent site blue, and its row recycled for the other site black
        View sites = siteList(Robolectric.buildActivity(MainActivity.class).setup().get(), plan);
        TextView sent = (TextView) withText(sites, "Model Town Company Station");
        assertEquals(context().getColor(R.color.colorButton), sent.getCurrentTextColor());
        rebind(sent, withText(sites, "Canal View Filling Station"));
        assertEquals(Color.BLACK, sent.getCurrentTextColor());
    }

    @Test
    public void sendingASiteWithPumpsAsksForMeterReadings() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        FragmentGeneralInspection gi = openGeneralInspection(home, executablePlan(home), "Canal View Filling Station");
        rateNotApplicable(gi, "Forecourt", "Canopy lights", "Forecourt cleanliness");
        rateNotApplicable(gi, "Safety", "Fire extinguishers", "Emergency shut-off");
        rateNotApplicable(gi, "Sales Building", "Washrooms");
        gi.getView().findViewById(R.id.btnReadingSave).performClick();
        // This site has pumps, so sending without meter readings is refused and the site is not
        // finalized.
        assertEquals("Please Enter Meter Readings for All Products", toast());
        assertNotEquals(TCP_STATUS_RETAIL_SITE.FINALIZED, new DBHelper(context()).getMA_TCPRetailSitsTempFromID(FragmentGeneralInspection.rtsid).getS_status());

        // the open equipment's row recycled for another equipment no longer shows the first one's items
        rebind(expandEquipment(gi, "Fire Extinguisher", "FA1102"), withText(gi.getView(), "Dispenser"));
        assertNull(withText(gi.getView(), "FA1102"));
    }

    /** The site as the approver's device gets it from the server. */
    static JsonObject serverSite(String tcpCode, String costCentre) throws Exception {
        // Reads the TCP list as user incharge1; the first TCP with the code is searched for the
        // detail with the cost centre.
        JsonObject list = new JsonParser().parse(call("Tour/GetTCPList/json?UserID=incharge1&AutoSynch=false", null)).getAsJsonObject();
        for (JsonElement t : list.getAsJsonArray("TCP List")) {
            if (!tcpCode.equals(t.getAsJsonObject().get("TCPCode").getAsString())) continue;
            for (JsonElement d : t.getAsJsonObject().getAsJsonArray("TCPDetail")) {
                if (costCentre.equals(d.getAsJsonObject().get("CostCentre").getAsString())) return d.getAsJsonObject();
            }
        }
        // No match at all fails the test, naming the code and cost centre.
        throw new AssertionError("not on the server: " + tcpCode + " " + costCentre);
    }

    @Test
    public void withNoFolderForThePictureTheCameraIsNotStarted() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        FragmentGeneralInspection gi = openGeneralInspection(home, executablePlan(home), "Model Town Company Station");
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a file stands where the picture folder goes, so no picture file can be made
        assertTrue(new File(Environment.getExternalStorageDirectory(), "APL").createNewFile());
        expand(gi, "Forecourt", "Canopy lights").findViewById(R.id.tv_standard_attachment).performClick();
        expandEquipment(gi, "Fire Extinguisher", "FA1302").findViewById(R.id.tv_attachment).performClick();
        // Both the standard and the equipment attachment end in the same SD card toast.
        assertEquals("Please check SD card! Image shot is impossible!", toast());
        // Every started intent is drained, and none of them may be a camera capture.
        for (Intent i; (i = shadowOf(home).getNextStartedActivity()) != null; ) assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, i.getAction());
    }

    static void rateNotApplicable(FragmentGeneralInspection gi, String category, String... particulars) {
        // Each particular is opened if needed and given N/A.
        for (String particular : particulars) {
            expand(gi, category, particular).findViewById(R.id.tv_standard_points).performClick();
            pick("N/A");
        }
        // The category is closed again and 100 ms pass, so the next call starts from a closed
        // list.
        header(gi, category).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Answers the camera intent the app started: the camera writes a picture into the file it was given. */
    private void takePhoto(MainActivity home) throws Exception {
        // The app names the file the camera should write in EXTRA_OUTPUT; the picture goes exactly
        // there.
        Intent camera = startedIntent(home, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 64 by 48 solid blue bitmap, saved as JPEG at quality 90, is enough for the app to
        // upload.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, since the app reads the file it named, not the intent.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    /** The next intent the activity started with this action or class (permission requests go between). */
    static Intent startedIntent(Activity activity, String actionOrClass) {
        // Intents are taken in start order and those skipped, such as permission requests, are
        // used up; a match is by action or by component class name.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            if (actionOrClass.equals(i.getAction()) || i.getComponent() != null && actionOrClass.equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("not started: " + actionOrClass);
    }

    /** From home: My TCP, the plan's inspection button, the site's row, the hub's general-inspection row. */
    static FragmentGeneralInspection openGeneralInspection(MainActivity home, MA_TCP plan, String site) throws Exception {
        // The hub's general-inspection row shows once the site has been tapped.
        tapSite(home, plan, site);
        home.findViewById(R.id.ll_general_inspection).performClick();
        idle();
        return (FragmentGeneralInspection) home.getSupportFragmentManager().findFragmentByTag(FragmentConstrants.GENERAL_INSPECTION);
    }

    /** From home: My TCP, the plan's inspection button, then the site's row in the inspection dialog. */
    static void tapSite(MainActivity home, MA_TCP plan, String site) {
        ((View) withText(siteList(home, plan), site).getParent()).performClick();
        idle();
    }

    /** From home: My TCP and the plan's inspection button; returns the dialog listing its sites. */
    static View siteList(MainActivity home, MA_TCP plan) {
        home.findViewById(R.id.tvMyTCP).performClick();
        idle();
        // The card is the nearest ancestor of the plan's code text that holds the PFEButton420
        // button.
        View card = withText(home.getWindow().getDecorView(), plan.getServer_tcp_code());
        while (card.findViewById(R.id.PFEButton420) == null) card = (View) card.getParent();
        card.findViewById(R.id.PFEButton420).performClick();
        idle();
        // The inspection button shows a dialog, and its window is the root for site lookups.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Opens the category on the Standards tab (if closed) and returns the particular's row. */
    private static View expand(FragmentGeneralInspection gi, String category, String particular) {
        // The header is tapped only when the particular is hidden, since tapping an open category
        // would close it.
        if (withText(gi.getView(), particular) == null) header(gi, category).performClick();
        idle();
        // The particular's text sits directly in its row, so its parent is the row that holds the
        // fields.
        return (View) withText(gi.getView(), particular).getParent();
    }

    private static View header(FragmentGeneralInspection gi, String category) {
        // The header is the nearest ancestor with id parent_ll, which takes the tap that opens or
        // closes the category.
        View header = withText(gi.getView(), category);
        while (header.getId() != R.id.parent_ll) header = (View) header.getParent();
        return header;
    }

    /** Opens the Equipment tab and the equipment's table; returns the item's row. */
    private static View expandEquipment(FragmentGeneralInspection gi, String equipment, String fixedAsset) {
        // The Equipment tab is tapped every time, so the call works from either tab.
        withText(gi.getView(), "Equipment Condition").performClick();
        idle();
        View header = withText(gi.getView(), equipment);
        while (header.getId() != R.id.parent_ll) header = (View) header.getParent();
        header.performClick();
        idle();
        return (View) withText(gi.getView(), fixedAsset).getParent();
    }

    /** Picks an entry of the list dialog now showing; the app stores it 100 ms later. */
    static void pick(String entry) {
        // Items are matched by equality with the entry string; a missing entry fails the test.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i))) {
                // The item view is built from the adapter, so the click goes through the list's
                // own listener; 200 ms of looper time covers the app's 100 ms delay.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** Types into the text dialog now showing and taps OK; the app stores it 100 ms later. */
    static void type(String text) {
        // The first EditText in the dialog takes the text, then OK is tapped.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) withClass(dialog.getWindow().getDecorView(), EditText.class)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private MA_GI_Main main() {
        // This reads the main row of the site held in the static rtsid, so it needs the fragment
        // opened first.
        return new DBHelper(context()).getMA_GI_MainByRetailSite(FragmentGeneralInspection.rtsid);
    }

    private MA_GI_Standard standard(String particularCode) {
        // A linear scan of the main row's standards; an unknown code fails the test.
        for (MA_GI_Standard s : new DBHelper(context()).getMA_GI_StandardListFromID(main().getId())) {
            if (particularCode.equals(s.getParticularCode())) return s;
        }
        throw new AssertionError("no standard " + particularCode);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String text(FragmentGeneralInspection gi, int id) {
        return ((TextView) gi.getView().findViewById(id)).getText().toString();
    }

    /**
     * Depth-first, in child order; returns the first view of that type, or null.
     */
    private static View withClass(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withClass(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View withText(View v, String text) {
        // Only a shown TextView with exactly this text matches, so rows of closed categories are
        // skipped; the first match in depth-first order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void idle() {
        // Runs only the main-looper tasks due now; delayed stores need idleFor, as pick and type
        // use.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
