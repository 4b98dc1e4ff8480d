/*
 * Tests the inspector's create-tour job on its real screens: choosing a document type, planning a
 * site on Tour Details, the date pickers, the draft that is kept and offered again, validation,
 * and sending the plan for approval. The static helpers (openCreateTour, createTour,
 * planFirstSite, openFirstSite, pickDate and the others) take the test as a parameter, so that
 * other test classes can call them and still use its waitUntil. shadowIdle runs the looper once
 * for work that needs no server reply, while waitUntil polls until downloads or list updates have
 * landed. The results are checked in the local database, in the server's plan list and on the
 * screens.
 */
package com.t4s.apl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Activities.TourSircutPlanDetail;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MADoctype;
import com.t4s.apl.Models.MA_TCP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job: create a tour circuit plan and send it for approval (issue 6). */
public class CreateTourJobTest extends AppTestBase {

    @Test
    public void plannedTourIsSentAndListedAsWaiting() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        createTour(this, home, "Lahore north tour", 15);

        DBHelper db = new DBHelper(context());
        // Waits until the plan is stored, only one plan exists, and its status shows it was sent
        // and is waiting.
        waitUntil(() -> db.getTCPAll(1).size() == 1 && db.getTCPAll(1).get(0).getS_status() == TCP_STATUS.P_WAITING);
        MA_TCP plan = db.getTCPAll(1).get(0);
        String onServer = call("Tour/GetTCPList/json?UserID=inspector1&AutoSynch=true", null);
        // The plan date comes back with slashes, while the site's visit date below uses dashes.
        assertTrue(onServer, onServer.contains("\"TCPCode\":\"" + plan.getServer_tcp_code() + "\"")
                && onServer.contains("\"TCPDesc\":\"Lahore north tour\"") && onServer.contains("\"TCPStatus\":\"W\"")
                && onServer.contains("\"TCPDate\":\"15/12/2026\""));
        // The typed 0130 and 0200 are checked as 01:30 and 02:00, and the site's order, reason and
        // kms as entered.
        assertTrue(onServer, onServer.contains("\"CostCentre\":\"4102000101\"") && onServer.contains("\"TourOrder\":\"1\",\"TourPlanninng\":\"1\","
                + "\"VisitDate\":\"16-12-2026\",\"VisitPurpose\":\"1\",\"TravelTime\":\"01:30\",\"InspectionTime\":\"02:00\",\"Kms\":\"12\""));

        home.findViewById(R.id.tvMyTCP).performClick();
        shadowIdle();
        View list = home.getSupportFragmentManager().findFragmentByTag(FragmentConstrants.LIST).getView();
        // The list adapter fills in after the fragment opens, so the row count is polled.
        waitUntil(() -> rows(list, R.id.rvAllTCP) == 1);
        assertEquals(plan.getServer_tcp_code(), text(list, R.id.tv_area_code));
        assertEquals("Waiting for Approval", text(list, R.id.tv_status));
    }

    @Test
    public void leftDraftIsOfferedAgainAndItsSitesShowInTheGrid() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        View tour = openCreateTour(home);
        ((Spinner) tour.findViewById(R.id.spinner_document_type)).setSelection(1);
        // Document type 1 lists three sites, and the wait makes sure they are loaded before
        // tapping.
        waitUntil(() -> rows(tour, R.id.rvSites) == 3);
        planFirstSite(this, home, tour);
        ((EditText) tour.findViewById(R.id.addDescriptionEditText)).setText("Draft tour");
        // Leaving with Back keeps the half-filled plan as the local draft.
        home.onBackPressed();
        shadowIdle();
        // a second document type, of one site
        MADoctype audit = new MADoctype();
        audit.setDocID("RSA");
        audit.setDocName("Retail Site Audit");
        DBHelper db = new DBHelper(context());
        // Adds a second document type with one site straight to the database, to check that the
        // spinner lists it later.
        db.setMADocType(audit, db.getAllMARetailSits().subList(0, 1));

        View again = openCreateTour(home);
        // Reopening the screen asks about the kept draft; the positive button restores it.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows(again, R.id.rvSites) == 3);
        assertEquals("Draft tour", text(again, R.id.addDescriptionEditText));
        // The draft's document type is restored along with its description and sites.
        assertEquals(1, ((Spinner) again.findViewById(R.id.spinner_document_type)).getSelectedItemPosition());

        again.findViewById(R.id.showGridViewButton).performClick();
        // The grid is a separate activity, built here from the intent the button started.
        Intent grid = shadowOf(home).getNextStartedActivity();
        TourSircutPlanDetail detail = Robolectric.buildActivity(TourSircutPlanDetail.class, grid).setup().get();
        shadowIdle();
        RecyclerView sites = detail.findViewById(R.id.detailTCP);
        assertEquals(3, sites.getAdapter().getItemCount());
        View first = sites.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Canal View Filling Station", text(first, R.id.retailSites));
        // The first site is the one planned before, so its planning box is checked.
        assertTrue(((CheckBox) first.findViewById(R.id.tourPlaning)).isChecked());

        // picking the other type puts its site in the draft
        ((Spinner) again.findViewById(R.id.spinner_document_type)).setSelection(2);
        // Position 2 is the added type; picking it makes the draft list that type's single site.
        waitUntil(() -> rows(again, R.id.rvSites) == 1);
        // The draft plan itself changes its DocID and its site rows, not just the screen.
        assertEquals("RSA", db.getTCP(db.getTempTCPID()).getDocID());
        assertEquals(1, db.getMATCPRetailSits(db.getTempTCPID(), "").size());
    }

    @Test
    public void screenRefusesTourWithoutDescriptionOrPlannedSite() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        View tour = openCreateTour(home);
        ((Spinner) tour.findViewById(R.id.spinner_document_type)).setSelection(1);
        waitUntil(() -> rows(tour, R.id.rvSites) == 3);
        tour.findViewById(R.id.dateEditText).performClick();
        pickDate(home, 2026, 11, 15);

        tour.findViewById(R.id.btnCreateNewTourCircuitPlan).performClick();
        // The missing description is checked first and shown as the field's error, before the
        // sites are checked.
        assertEquals("Please Add Description", ((EditText) tour.findViewById(R.id.addDescriptionEditText)).getError().toString());

        ((EditText) tour.findViewById(R.id.addDescriptionEditText)).setText("No sites");
        tour.findViewById(R.id.btnCreateNewTourCircuitPlan).performClick();
        assertEquals("Please Plan Atleast One site", toast());

        shadowIdle();
        // An empty TCP List on the server, together with no local plan, shows that neither refusal
        // sent or saved anything.
        assertTrue(call("Tour/GetTCPList/json?UserID=inspector1&AutoSynch=true", null).contains("\"TCP List\":[]"));
        assertTrue(new DBHelper(context()).getTCPAll(1).isEmpty());
    }

    @Test
    public void siteChosenOnTourDetailsStaysChosenWhenTheFirstSiteScrollsBack() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        View tour = openCreateTour(home);
        ((Spinner) tour.findViewById(R.id.spinner_document_type)).setSelection(1);
        waitUntil(() -> rows(tour, R.id.rvSites) == 3);
        View details = openFirstSite(this, home, tour);
        RecyclerView sites = details.findViewById(R.id.rvSitesCount);
        // Chooses the second site on Tour Details.
        sites.findViewHolderForAdapterPosition(1).itemView.performClick();
        View first = sites.findViewHolderForAdapterPosition(0).itemView;
        // Rebinds the first row to its own item, as scrolling back would, and the chosen site must
        // still be shown.
        rebind(first, first);
        assertEquals("Ring Road Service Station", text(details, R.id.adTvSiteName));
    }

    /** Opens "create tour" from the drawer; returns CreateTour's view. */
    static View openCreateTour(MainActivity home) throws Exception {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_create_tour, 0);
        shadowIdle();
        return home.getSupportFragmentManager().findFragmentByTag(FragmentConstrants.CREATE_TOUR).getView();
    }

    /**
     * From the drawer's "create tour": picks the document type, plans its first site, gives the
     * description and the date (day of December 2026) and submits.
     */
    static void createTour(AppTestBase test, MainActivity home, String description, int day) throws Exception {
        View tour = openCreateTour(home);
        ((Spinner) tour.findViewById(R.id.spinner_document_type)).setSelection(1);
        // Uses the passed test's waitUntil, since these helpers are static.
        test.waitUntil(() -> rows(tour, R.id.rvSites) == 3);
        planFirstSite(test, home, tour);
        ((EditText) tour.findViewById(R.id.addDescriptionEditText)).setText(description);
        tour.findViewById(R.id.dateEditText).performClick();
        pickDate(home, 2026, 11, day);
        tour.findViewById(R.id.btnCreateNewTourCircuitPlan).performClick();
        shadowIdle();
    }

    /** Opens the first site, plans it on AddTourDetails and goes back to CreateTour. */
    static void planFirstSite(AppTestBase test, MainActivity home, View tour) throws Exception {
        View v = openFirstSite(test, home, tour);
        v.findViewById(R.id.adETVisitDate).performClick();
        pickDate(home, 2026, 11, 16);
        // Typed key by key so that any text watchers on the field see each digit, as they would
        // for a user.
        type(v, R.id.adEtTravelTime, "0130");
        type(v, R.id.adEtInspectionTime, "0200");
        type(v, R.id.adEtKMs, "12");
        type(v, R.id.adEtTourOrder, "1");
        ((Spinner) v.findViewById(R.id.adVisitReasonSpinner)).setSelection(1);
        shadowIdle();
        // Proceed saves the site's plan and returns to CreateTour.
        v.findViewById(R.id.btnProceed).performClick();
        shadowIdle();
    }

    /** Taps the first site of Create TCP's list; returns Tour Details' view once it lists the 3 sites. */
    static View openFirstSite(AppTestBase test, MainActivity home, View tour) throws Exception {
        ((RecyclerView) tour.findViewById(R.id.rvSites)).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowIdle();
        View details = home.getSupportFragmentManager().findFragmentByTag(FragmentConstrants.TOUR_DETAIL).getView();
        // Tour Details is ready only once it lists the same three sites.
        test.waitUntil(() -> rows(details, R.id.rvSitesCount) == 3);
        return details;
    }

    /** Sets the date on the date picker the screen has just opened and presses OK. */
    static void pickDate(MainActivity home, int year, int month, int day) {
        shadowIdle();
        // Finds the picker by the tag the screen shows it under, after the idle lets the show take
        // effect.
        DialogFragment picker = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("Date Picker");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog months count from 0, so 11 is the twelfth month.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowIdle();
    }

    /** Types the text one key at a time, as the user does. */
    static void type(View root, int id, String text) {
        EditText field = root.findViewById(id);
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    static int rows(View root, int recyclerId) {
        RecyclerView rv = root.findViewById(recyclerId);
        // Returns -1 while no adapter is set, so polling waits instead of failing on null.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void shadowIdle() {
        // One pass of the main looper with no sleep, for UI work that needs no server reply.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
