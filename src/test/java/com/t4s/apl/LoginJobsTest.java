/*
 * Checks the account screens end to end under Robolectric. SignUp, ForgotPassword and Login are
 * built directly and filled through their EditText fields, while checks of the home screen start
 * from the MainActivity that login returns. Server replies come back asynchronously, so tests wait
 * on a condition (the activity finishing, a toast or a message text) before they assert. The
 * logout test first stores an unsynced MA_TCP and later deletes it, to show that logout depends on
 * whether local data is still unsent.
 */
package com.t4s.apl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.t4s.apl.Activities.About;
import com.t4s.apl.Activities.ForgotPassword;
import com.t4s.apl.Activities.Login;
import com.t4s.apl.Activities.MainActivity;
import com.t4s.apl.Activities.ParamSiteInspectionReport;
import com.t4s.apl.Activities.SignUp;
import com.t4s.apl.Activities.SitePerformanceReport;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.DB.AndroidDatabaseManager;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.MA_TCP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs: sign up, forgot password, log in and stay logged in, home screen, about, log out. */
public class LoginJobsTest extends AppTestBase {

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills the four fields and clicks register without waiting, so each caller decides whether to
     * wait for the activity to finish.
     */
    private static SignUp signUp(String user, String email, String password1, String password2) {
        SignUp signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        type(signUp, R.id.cellNumberEditTextSignUp, user);
        type(signUp, R.id.emailEditText, email);
        type(signUp, R.id.passwordEditText1, password1);
        type(signUp, R.id.passwordEditText2, password2);
        signUp.findViewById(R.id.btnRegister).performClick();
        return signUp;
    }

    @Test
    public void signUpCreatesAUserWhoCanLogIn() throws Exception {
        SignUp signUp = signUp("newuser", "new@apl.example", "secret1", "secret1");
        // Registration answers asynchronously, and the screen finishing is the sign that it
        // succeeded.
        waitUntil(signUp::isFinishing);
        login("newuser", "secret1");
        assertEquals("Welcome newuser", toast());
    }

    @Test
    public void signUpRefusesIncompleteFormsWithoutAsking() {
        // Each refusal is asserted straight after the click with no wait; the cases are an empty
        // field, mismatched passwords, and an email without a full domain.
        assertFalse(signUp("u", "", "p", "p").isFinishing());
        assertEquals("Please fill the Form", toast());
        signUp("u", "u@apl.example", "p", "q");
        assertEquals("Password don't match", toast());
        signUp("u", "u@apl", "p", "p");
        assertEquals("Please Enter valid Email", toast());
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.btnForgotPassword).performClick();
        // The click only starts ForgotPassword; the test then builds that screen itself to use it.
        assertEquals(ForgotPassword.class, nextStarted(login));
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(forgot, R.id.userIdEditText, "inspector1");
        type(forgot, R.id.emailEditTextForgot, "inspector1@example.com");
        forgot.findViewById(R.id.btnSubmitForgot).performClick();
        TextView message = forgot.findViewById(R.id.tvForgotMessage);
        // The server's reply is shown in the screen's message view, once it arrives.
        waitUntil(() -> message.getText().length() > 0);
        assertEquals("Password reset instructions have been sent to inspector1@example.com", message.getText().toString());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.cellNumberEditText, "inspector1");
        type(login, R.id.passwordEditText, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // The login reply is asynchronous, and the refusal toast only has to mention "password".
        waitUntil(() -> toast() != null);
        assertTrue(toast().toLowerCase().contains("password"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void logInReachesHomeAndARelaunchGoesStraightThere() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        assertEquals("Welcome Ali Raza", toast());
        assertEquals("Ali Raza", ((TextView) ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tv_userFullName)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.rlLatestTCP).getVisibility());
        // The saved session under "user_info" holds no password.
        assertFalse(context().getSharedPreferences("user_info", 0).contains("password"));
        // Every dialog shown while logging in has been dismissed by the time home appears.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());

        Login again = Robolectric.buildActivity(Login.class).setup().get();
        // With a saved session, a new Login finishes at once and starts MainActivity.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class, nextStarted(again));
    }

    @Test
    public void aSiteOwnerSeesNoPlanningItems() throws Exception {
        MainActivity home = login("owner1", "own123");
        NavigationView nav = home.findViewById(R.id.nav_view);
        // A site owner's drawer hides both planning items but keeps the report item, and home
        // hides the plan list button.
        assertFalse(nav.getMenu().findItem(R.id.nav_list_tcp).isVisible());
        assertFalse(nav.getMenu().findItem(R.id.nav_create_tour).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.rep_1).isVisible());
        assertEquals(View.GONE, home.findViewById(R.id.tvMyTCP).getVisibility());
    }

    @Test
    public void drawerAndLogoOpenTheirScreens() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Items are selected by calling the listener directly; fragment items need the looper
        // drained before their tags can be found, while report items start activities that
        // nextStarted reads.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_list_tcp));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(FragmentConstrants.LIST));
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_create_tour));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag(FragmentConstrants.CREATE_TOUR));
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.rep_1));
        assertEquals(SitePerformanceReport.class, nextStarted(home));
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.rep_2));
        assertEquals(ParamSiteInspectionReport.class, nextStarted(home));
        // the database viewer opens only in a debuggable build
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_about));
        assertEquals(About.class, nextStarted(home));
        // The null shows that About was the only activity the about item started.
        assertNull(nextStarted(home));
        shadowOf(home).clickMenuItem(R.id.menu_item_logo);
        assertEquals(About.class, nextStarted(home));
        assertNull(nextStarted(home));
    }

    @Test
    public void aboutShowsTheVersionAndTheDatabaseItsRows() throws Exception {
        login("inspector1", "insp123");
        About about = Robolectric.buildActivity(About.class).setup().get();
        assertEquals("Version 3.0.4", ((TextView) about.findViewById(R.id.tvAboutVersion)).getText().toString());

        AndroidDatabaseManager viewer = Robolectric.buildActivity(AndroidDatabaseManager.class).setup().get();
        Spinner tables = viewer.findViewById(R.id.spinnerTables);
        int retailSites = -1;
        // The spinner is searched by table name; retailSites stays -1 if the table is missing.
        for (int i = 0; i < tables.getCount(); i++) if ("ma_retailsites".equals(tables.getItemAtPosition(i))) retailSites = i;
        tables.setSelection(retailSites);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The header counts three rows in ma_retailsites after this login.
        assertTrue(((TextView) viewer.findViewById(R.id.tvTableColumns)).getText().toString().startsWith("ma_retailsites (3 rows)"));
    }

    @Test
    public void logOutIsRefusedWhileAPlanIsUnsentAndOtherwiseClearsTheDevice() throws Exception {
        MainActivity home = login("inspector1", "insp123");
        NavigationView nav = home.findViewById(R.id.nav_view);
        MA_TCP unsent = new MA_TCP();
        // A plan in P_FORWARDING with s_is_sync -1 counts as data not yet on the server.
        unsent.setS_status(TCP_STATUS.P_FORWARDING);
        unsent.setS_is_sync(-1);
        long id = new DBHelper(home).addMA_TCP(unsent);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));
        // Logout is refused with this toast, and home stays open.
        assertTrue(toast().startsWith("Data Not Saved On Server Yet."));
        assertFalse(home.isFinishing());

        new DBHelper(home).deleteTCP((int) id);
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));
        assertEquals(Login.class, nextStarted(home));
        // A successful logout opens Login, deletes APL.db and clears the session, so a new Login
        // no longer finishes at once.
        assertFalse(home.getDatabasePath("APL.db").exists());
        assertFalse(Robolectric.buildActivity(Login.class).setup().get().isFinishing());
    }
}
