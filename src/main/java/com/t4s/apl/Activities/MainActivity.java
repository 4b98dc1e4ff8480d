/*
 * Hosts the home screen of the tour circuit plan app: a toolbar, a navigation drawer, a card for
 * the latest TCP, and a frame (frame_layout_main) that shows the work screens as fragments on the
 * back stack. onCreate loads the user's name and type from the "user_info" preferences into static
 * AppConstrants fields. The view setup, the latest-TCP card and the drawer menu all depend on that
 * user type. Each open* method adds a tagged fragment or pops back to the one already there. A
 * back-stack listener then keeps the toolbar title and navigation icon (drawer or up arrow) in
 * step with whatever fragment is on top. The TCP card is reloaded on resume and whenever a
 * REFRESH_MY_TCP_LIST event arrives over EventBus while the activity is started.
 */
package com.t4s.apl.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.FragmentConstrants;
import com.t4s.apl.DB.AndroidDatabaseManager;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Fragments.AddTourDetails;
import com.t4s.apl.Fragments.CreateTour;
import com.t4s.apl.Fragments.DetailFragment;
import com.t4s.apl.Fragments.FragmentGeneralInspection;
import com.t4s.apl.Fragments.FragmentGeneralInspectionEquipment;
import com.t4s.apl.Fragments.FragmentGeneralInspectionStandard;
import com.t4s.apl.Fragments.FragmentMeterReading;
import com.t4s.apl.Fragments.FragmentSalesReconsiliation;
import com.t4s.apl.Fragments.FragmentTankDips;
import com.t4s.apl.Fragments.HomeFragment;
import com.t4s.apl.Fragments.ListTourCircuitPlan;
import com.t4s.apl.Models.MA_TCP;
import com.t4s.apl.R;
import com.t4s.apl.background.YourService;
import com.t4s.apl.enums.EventType;
import com.t4s.apl.events.GenericEvent;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.GetTCPForSyncNow;
import com.t4s.apl.utils.PermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, HomeFragment.OnFragmentInteractionListener, DetailFragment.OnFragmentInteractionListener {
    Toolbar toolbar;
    View toolbar_line;
    LinearLayout home;
    TextView tvMyTCP, tv_sync_now;
    ProgressDialog mProgressDialog;
    private static String DEBUG_TAG = "MainActivity";

    ImageButton btnTopRight, btnArrow;
    LinearLayout llInvisibleButton;
    TextView tvTourCodeEdit, tvTourCodeDate, tvStatus, tvDescription, tvAreaIncharge;
    RelativeLayout rlLatestTCP;
    TextView tv_userFullName;
    /**
     * Latest TCP read from the database by setLastTCP; it is only assigned for users who are not
     * site owners, and the card click handler reads its status.
     */
    MA_TCP last_ma_tcp;
    String approvedMsg = "Tour Circuit Plan Accepted", structureDataMsg = "Ratail Structure Data Available Now"
            , rejectedMsg = "Tour Circuit Plan Rejected", pendingMsg = "Waiting for your Action", newMsg = "New TCP Available";
    /**
     * Package name of the running app, set each time the options menu is built; it is static, so
     * other classes see the value from the most recent menu creation.
     */
    public static String PACKAGE;
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file holding the login flag, user name and user type; login,
     * onCreate and logout all use this same file.
     */
    String MyPREFERENCES = "user_info";
    android.support.v7.app.ActionBarDrawerToggle toggle;
    DrawerLayout drawer;
    TextView btnLogout;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("Home");
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // The stored name and type are copied only while the login flag is set; otherwise the
        // static fields keep whatever values they held before.
        if (sharedpreferences.getBoolean("is_login", false)) {

            AppConstrants.USER_FULL_NAME = sharedpreferences.getString("userfullname", "");
            AppConstrants.USER_TYPE = sharedpreferences.getString("user_type", "");
        }
        // The launching intent can ask to open a screen at once: fromdetail 1 opens the tour
        // detail form, 2 opens sales reconciliation for "rtsid". getInt returns 0 when the key is
        // missing, so a plain launch opens neither.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            int fromSource = b.getInt("fromdetail");
            if (fromSource == 1) {
                // The transaction is only committed here, so the fragment attaches after this
                // method returns, once the views below have been bound.
                openFragmentAddTourDetails(b);
            } else if (fromSource == 2) {
                int rtsID = b.getInt("rtsid");
                openFragmentSalesReconsiliation(rtsID);
            }
        }

        // Views must be bound before initListeners and setSupportActionBar use them, and the
        // toolbar must be set before the drawer toggle is built on it.
        intView();
        initListeners();

        setSupportActionBar(toolbar);
        setDefaultDrawer();
        // Registered last, so the listener can rely on the toggle and drawer created in
        // setDefaultDrawer.
        setBackButton(toggle);
    }

    private void setDefaultDrawer() {

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's hamburger icon to the drawer's open and closed state;
        // syncState draws the icon to match the current state.
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the views this activity inflates get its font
        // handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initListeners() {
        tvMyTCP.setOnClickListener(this);
        tv_sync_now.setOnClickListener(this);
        btnArrow.setOnClickListener(this);
    }

    private void intView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_line = findViewById(R.id.toolbar_line);
        home = (LinearLayout) findViewById(R.id.home);
        tvMyTCP = (TextView) findViewById(R.id.tvMyTCP);
        tv_sync_now = (TextView) findViewById(R.id.tv_sync_now);
        btnArrow = (ImageButton) findViewById(R.id.btnArrow);
        llInvisibleButton = (LinearLayout) findViewById(R.id.llInvisibleButton);
        tvTourCodeEdit = (TextView) findViewById(R.id.tvTourCodeEdit);
        tvTourCodeDate = (TextView) findViewById(R.id.tvTourCodeDate);
        tvAreaIncharge = (TextView) findViewById(R.id.tvAreaIncharge);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        // Runs before rlLatestTCP is assigned; setLastTCP looks the card up by id itself, so it
        // does not need that field.
        setLastTCP();
        rlLatestTCP = (RelativeLayout) findViewById(R.id.rlLatestTCP);
        rlLatestTCP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The card opens the TCP list on a tab chosen by status: 300 or more opens tab 1,
                // a negative value opens tab 2, and anything else opens tab 0. For example, 300
                // gives 1, -5 gives 2 and 150 gives 0.
                if (last_ma_tcp.getS_status() >= 300) {
                    openMyTCPList(1);

                } else if (last_ma_tcp.getS_status() < 0) {
                    openMyTCPList(2);
                } else
                    openMyTCPList(0);
            }
        });
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        tv_userFullName = (TextView) navigationView.getHeaderView(0).findViewById(R.id.tv_userFullName);
        tv_userFullName.setText("" + AppConstrants.USER_FULL_NAME);

        // For site owners the TCP entries and widgets are hidden, and setLastTCP never loads a TCP
        // for them.
        if (AppConstrants.USER_TYPE.equals(AppConstrants.SITE_OWNER))
            set_user_site_owner();
    }

    /**
     * Returns true only when the database reports no TCP codes still waiting to sync (an empty
     * string). Otherwise it shows a long toast listing those codes and returns false, which blocks
     * logout.
     */
    public boolean canlogout() {
        DBHelper db = new DBHelper(this);
        String tcpCodes = db.getLogoutMsg();
        if (!tcpCodes.equals(""))
            CommonUtilities.toastLong(this, "Data Not Saved On Server Yet.\n" +
                    "Please make sure your network is available and let the data sync complete " + tcpCodes);
        else
            return true;

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        PACKAGE = getApplicationContext().getPackageName();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // In the build whose package id ends in _test, the first menu item's icon is replaced by
        // the launcher icon.
        if (PACKAGE.equals("com.t4s.apl_test"))
            menu.getItem(0).setIcon(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_launcher));
        return true;
    }

    private void openFragmentAddTourDetails(Bundle pBundle) {


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        ft.addToBackStack(FragmentConstrants.TOUR_DETAIL);
        AddTourDetails mFragment = new AddTourDetails();
        Bundle bundle = new Bundle();

        // The tour id arrives as a string extra and is passed on as a long. Long.parseLong throws
        // NumberFormatException if the extra is missing or not numeric.
        bundle.putLong("key_tcp_id", Long.parseLong(pBundle.getString("key_tcp_id")));
        bundle.putString(AppConstrants.KEY_RETAIL_SITE, pBundle.getString(AppConstrants.KEY_RETAIL_SITE));
        mFragment.setArguments(bundle);

        ft.add(R.id.frame_layout_main, mFragment, FragmentConstrants.TOUR_DETAIL);
        ft.commit();
    }

    private void setLastTCP() {
        // Site owners get no TCP card, so the database is not read for them.
        if (!AppConstrants.USER_TYPE.equals(AppConstrants.SITE_OWNER)) {

            DBHelper db = new DBHelper(this);

            last_ma_tcp = db.getLatestTCP();
            // A TCP with no date is treated as having no TCP at all, and the card is hidden; the
            // text fields are still filled from it.
            if (last_ma_tcp.getTcpDate() == null)
                ((RelativeLayout) findViewById(R.id.rlLatestTCP)).setVisibility(View.GONE);
            else
                ((RelativeLayout) findViewById(R.id.rlLatestTCP)).setVisibility(View.VISIBLE);
            tvTourCodeEdit.setText(last_ma_tcp.getServer_tcp_code());
            if (last_ma_tcp.getTcpDate() != null)
                tvTourCodeDate.setText("Date:" + last_ma_tcp.getTcpDate());
            else
                tvTourCodeDate.setText("Date:" + "N/A");
            tvAreaIncharge.setText(last_ma_tcp.getAreaInchargeDesc());
            tvStatus.setText(last_ma_tcp.getStatus());
            tvDescription.setText(last_ma_tcp.getTcpDesc());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The title is rebuilt from the fragment now in the frame, because the back-stack
            // listener does not fire while the activity is away.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout_main);

            if (fragment != null) {
                setToolBarTitle(fragment);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reloads the card on every resume, since a TCP may have changed while another screen was
        // in front.
        setLastTCP();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvMyTCP:
                openMyTCPList(0);
                break;
            case R.id.tv_sync_now:
                // The background service is stopped while GetTCPForSyncNow is created, then
                // started again; each step shows a short toast.
                CommonUtilities.toastShort(MainActivity.this, "Stopping Auto Service");
                stopService(new Intent(this, YourService.class));
                CommonUtilities.toastShort(MainActivity.this, "Manually get TCPs");
                new GetTCPForSyncNow(MainActivity.this);
                CommonUtilities.toastShort(MainActivity.this, "Starting Auto Service");
                startService(new Intent(this, YourService.class));
                CommonUtilities.toastShort(MainActivity.this, "Service started");
                break;
            case R.id.btnArrow:
                // Toggles the hidden row of extra buttons and swaps the arrow icon to point the
                // way the row will move next.
                if (llInvisibleButton.getVisibility() == View.GONE) {
                    llInvisibleButton.setVisibility(View.VISIBLE);
                    btnArrow.setImageResource(R.drawable.up_button);
                } else {
                    llInvisibleButton.setVisibility(View.GONE);
                    btnArrow.setImageResource(R.drawable.down_button);
                }
                break;
        }
    }

    public void getIMEI() {
        // Without READ_PHONE_STATE the method only requests the permission and returns; the device
        // id is shown on a later call once the permission is granted.
        if (!PermissionUtils.isReadPhoneStatePermissionGranted(MainActivity.this))
            PermissionUtils.requestReadPhoneStatePermission(MainActivity.this);
        else {
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            CommonUtilities.toastLong(MainActivity.this, "" + telephonyManager.getDeviceId());
        }
    }

    private void openMyTCPList(int viewPagerPos) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only one list fragment is kept. If one exists, popBackStackImmediate with flags 0 pops
        // the entries above it and leaves it on top. In that case viewPagerPos is not applied, and
        // the transaction commits with nothing in it.
        if (getSupportFragmentManager().findFragmentByTag(FragmentConstrants.LIST) == null) {
            ft.addToBackStack(FragmentConstrants.LIST);
            Fragment myTCPList = new ListTourCircuitPlan();
            Bundle bundle = new Bundle();

            bundle.putInt("viewpager_position", viewPagerPos);
            myTCPList.setArguments(bundle);
            ft.add(R.id.frame_layout_main, myTCPList, FragmentConstrants.LIST);
        } else {
            getSupportFragmentManager().popBackStackImmediate(FragmentConstrants.LIST, 0);
        }
        ft.commit();
    }

    private void openFragmentSalesReconsiliation(int rtsID) {

        Bundle bundle = new Bundle();
        bundle.putInt("rtsid", rtsID);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Same single-instance rule as openMyTCPList: a new fragment gets the rtsid argument, and
        // an existing one is brought back by popping the entries above it.
        if (getSupportFragmentManager().findFragmentByTag(FragmentConstrants.SALES_RECON) == null) {
            ft.addToBackStack(FragmentConstrants.SALES_RECON);
            FragmentSalesReconsiliation mFragment = new FragmentSalesReconsiliation();
            mFragment.setArguments(bundle);
            ft.add(R.id.frame_layout_main, mFragment, FragmentConstrants.SALES_RECON);
        } else {
            getSupportFragmentManager().popBackStackImmediate(FragmentConstrants.SALES_RECON, 0);
        }
        ft.commit();
    }

    private void setBackButton(final android.support.v7.app.ActionBarDrawerToggle toggle) {
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    // Runs after every back-stack change. It resets the title from the top
                    // fragment, then picks the navigation icon and its click action.
                    public void onBackStackChanged() {
                        try {
                            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout_main);

                            if (fragment != null) {
                                setToolBarTitle(fragment);
                            } else {
                                setTitle("Home");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Fragment fragment_create_tour = getSupportFragmentManager().findFragmentByTag(FragmentConstrants.CREATE_TOUR);
                        Fragment fragment_tour_detail = getSupportFragmentManager().findFragmentByTag(FragmentConstrants.TOUR_DETAIL);
                        Fragment fragment_tour_list = getSupportFragmentManager().findFragmentByTag(FragmentConstrants.LIST);
                        Fragment fragment_sales_recon = getSupportFragmentManager().findFragmentByTag(FragmentConstrants.SALES_RECON);
                        Fragment fragment_general_Inspection = getSupportFragmentManager().findFragmentByTag(FragmentConstrants.GENERAL_INSPECTION);
                        Fragment fragment_Tank_Dips = getSupportFragmentManager().findFragmentByTag(FragmentConstrants.TANK_DIPS);
                        Fragment fragment_meater_reading = getSupportFragmentManager().findFragmentByTag("meater_reading");
                        Fragment fragment_list_tcp = getSupportFragmentManager().findFragmentByTag(FragmentConstrants.LIST);
                        // When one of these tagged fragments exists and the back stack is not
                        // empty, the toolbar shows an up arrow that acts as Back. In every other
                        // case it shows the drawer icon, which opens the drawer.
                        if (getSupportFragmentManager().findFragmentByTag(FragmentConstrants.GENERAL_INSPECTION) != null
                                || fragment_meater_reading != null || fragment_create_tour != null || fragment_tour_detail != null
                                || fragment_tour_list != null || fragment_sales_recon != null || fragment_general_Inspection != null || fragment_Tank_Dips != null || fragment_list_tcp != null) {
                            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onBackPressed();
                                    }
                                });

                            } else {
                                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                                // After the up arrow is turned off, syncState redraws the
                                // hamburger icon in its current drawer state.
                                toggle.syncState();
                                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        drawer.openDrawer(Gravity.START);
                                    }
                                });
                            }
                        } else {

                            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                            toggle.syncState();
                            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    drawer.openDrawer(Gravity.START);
                                }
                            });
                        }

                    }
                });
    }

    private void setToolBarTitle(Fragment fragment) {
        // Maps the fragment's class to a toolbar title; any class not listed, including the home
        // fragment, gets "Home".
        if (fragment instanceof CreateTour) {
            toolbar.setTitle("Create TCP");
        } else if (fragment instanceof ListTourCircuitPlan) {
            toolbar.setTitle("List TCP");
        } else if (fragment instanceof DetailFragment) {
            toolbar.setTitle("Add Detail");
        } else if (fragment instanceof FragmentGeneralInspection) {
            toolbar.setTitle("General Inspection");
        } else if (fragment instanceof FragmentSalesReconsiliation) {
            toolbar.setTitle("Inspection Execution");
        } else if (fragment instanceof FragmentGeneralInspectionEquipment) {
            toolbar.setTitle("General Inspection Equipment");
        } else if (fragment instanceof FragmentGeneralInspectionStandard) {
            toolbar.setTitle("General Inspection Standard");
        } else if (fragment instanceof FragmentMeterReading) {
            toolbar.setTitle("Meter Reading");
        } else if (fragment instanceof FragmentTankDips) {
            toolbar.setTitle("Tank Dips");
        } else {
            toolbar.setTitle("Home");
        }
    }

    private void openCreateTour() {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Same single-instance rule as openMyTCPList: a new Create Tour fragment is added, or the
        // back stack is popped back to the existing one.
        if (getSupportFragmentManager().findFragmentByTag(FragmentConstrants.CREATE_TOUR) == null) {
            ft.addToBackStack(FragmentConstrants.CREATE_TOUR);
            CreateTour mFragment = new CreateTour();
            ft.add(R.id.frame_layout_main, mFragment, FragmentConstrants.CREATE_TOUR);
        } else {
            getSupportFragmentManager().popBackStackImmediate(FragmentConstrants.CREATE_TOUR, 0);

        }
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The logo item opens About, and the item still goes on to the superclass handler.
        if (item.getItemId() == R.id.menu_item_logo) {
            openAboutActivity();
        }

        return super.onOptionsItemSelected(item);

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_home:
                FragmentManager fm = getSupportFragmentManager();
                // popBackStack only queues a pop, so the count stays the same during the loop and
                // one pop is queued per entry, which empties the stack.
                for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }
                home.setVisibility(View.VISIBLE);
                break;
            case R.id.nav_list_tcp:
                openMyTCPList(0);
                break;
            case R.id.nav_create_tour:
                openCreateTour();
                break;
            case R.id.rep_1:
                startActivity(new Intent(this, SitePerformanceReport.class));
                break;
            case R.id.rep_2:
                startActivity(new Intent(this, ParamSiteInspectionReport.class));
                break;
            case R.id.nav_about:
                openAboutActivity();
                break;
            case R.id.nav_logout:
                if (canlogout()) {
                    // Logout clears the login flag with a synchronous commit and deletes the local
                    // "APL.db" database. It then starts Login and finishes this activity so Back
                    // cannot return here.
                    sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("is_login", false);
                    editor.commit();
                    deleteDatabase("APL.db");
                    startActivity(new Intent(this, Login.class));
                    finish();
                }

                break;
            default:
                // Any item not handled above hides the home layout.
                home.setVisibility(View.GONE);
        }

        // The drawer closes after every item, including a logout that canlogout refused. Returning
        // true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void openAboutActivity() {
        // In a debuggable build the database screen is started too, under About; leaving About
        // returns to it.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            startActivity(new Intent(this, AndroidDatabaseManager.class));
        startActivity(new Intent(this, About.class));
    }

    /**
     * Delivered on the main thread, so the card's views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GenericEvent event) {
        if (event.eventType == EventType.REFRESH_MY_TCP_LIST) {
            setLastTCP();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keep each EventBus registration
        // matched. Events are therefore received only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Changes the UI for site owners: it hides the TCP drawer entries and every TCP widget on the
     * home screen.
     */
    public void set_user_site_owner() {
        setUser_Drawer();
        setUserMainActivity();
    }

    public void setUser_Drawer() {
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        Menu menu = navigationView.getMenu();

        MenuItem nav_list_tcp = menu.findItem(R.id.nav_list_tcp);
        nav_list_tcp.setVisible(false);
        MenuItem nav_create_tour = menu.findItem(R.id.nav_create_tour);
        nav_create_tour.setVisible(false);

        // setUserMainActivity, which runs right after this, sets the same card to GONE, so the
        // card ends up taking no space.
        findViewById(R.id.rlLatestTCP).setVisibility(View.INVISIBLE);
    }

    public void setUserMainActivity() {
        // Hides the My TCP and Sync Now buttons and the latest-TCP card; rlLatestTCP must already
        // be bound, which intView does before calling this.
        tvMyTCP.setVisibility(View.GONE);
        tv_sync_now.setVisibility(View.GONE);
        rlLatestTCP.setVisibility(View.GONE);
    }
}
