/*
 * Signs a user in and prepares local data before handing over to MainActivity. onCreate either
 * restores a saved session from the user_info preferences and leaves at once, or waits for the
 * login button, which reads the device id, checks both fields and sends the credentials as a GET
 * query. A successful reply loads tank calibration rows from a bundled raw file, fills the static
 * AppConstrants user fields and saves them. It then starts three requests together, whose
 * callbacks write inspection info, document types and TCP lists through DBHelper, and only the TCP
 * list callback opens MainActivity. The request methods share mProgressDialog and the static user
 * fields, so the order of calls matters.
 */
package com.t4s.apl.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.t4s.apl.Constrants.AppConstrants;
import com.t4s.apl.Constrants.URLConstants;
import com.t4s.apl.DB.DBHelper;
import com.t4s.apl.Models.API.ActionPlan;
import com.t4s.apl.Models.API.ApiGetDocType;
import com.t4s.apl.Models.API.ApiGetGenInspInfo;
import com.t4s.apl.Models.API.ApiGetSalesData;
import com.t4s.apl.Models.API.ApiGetStockRecon;
import com.t4s.apl.Models.API.ApiGetTCPList;
import com.t4s.apl.Models.API.ApiGetTankCalibrations;
import com.t4s.apl.Models.API.Condition;
import com.t4s.apl.Models.API.DocType;
import com.t4s.apl.Models.API.GeneralInspectionInfo;
import com.t4s.apl.Models.API.ParticularCategory;
import com.t4s.apl.Models.API.Point;
import com.t4s.apl.Models.API.RetailSite;
import com.t4s.apl.Models.API.SalesDatum;
import com.t4s.apl.Models.API.TCPList;
import com.t4s.apl.Models.API.TankCalibration;
import com.t4s.apl.Models.LocalResponseHandler;
import com.t4s.apl.Models.MADoctype;
import com.t4s.apl.Models.MARetailSites;
import com.t4s.apl.Models.MA_SalesData;
import com.t4s.apl.Models.MA_StockReconciliation;
import com.t4s.apl.Models.MA_TCP_RetailSites;
import com.t4s.apl.Models.RootObjectLogin;
import com.t4s.apl.R;
import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.RequestType;
import com.t4s.apl.managers.GenericNetworkManager;
import com.t4s.apl.utils.CommonUtilities;
import com.t4s.apl.utils.ConnectionUtils;
import com.t4s.apl.utils.DialogUtils;
import com.t4s.apl.utils.GPSTracker;
import com.t4s.apl.utils.GenericCallback;
import com.t4s.apl.utils.InsertGetTCPListToDB;
import com.t4s.apl.utils.PermissionUtils;
import com.t4s.apl.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Handles all three buttons through one onClick, which tells them apart by view id. The screen's
 * real state lives in the static AppConstrants fields, which every request method reads and
 * writes.
 */
public class Login extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in initView and given this activity as their click listener in initListeners. onCreate
     * calls the two in that order, after setContentView.
     */
    Button btnLogin, btnForgotPassword, btnCreateAccount;

    /**
     * The text of cellNumberEditText is the user id everywhere in this class: it goes into the
     * login query, is stored as user_name and is copied to AppConstrants.USER_ID by
     * saveSharedPref.
     */
    EditText cellNumberEditText, passwordEditText;
    String user_type = "";
    private GPSTracker gps;
    /**
     * Reassigned each time a request or the calibration load starts. Callbacks that name the field
     * read it when they run, not when they were created, so a later assignment changes which
     * dialog they dismiss. The three login-data calls avoid this by keeping a final local copy.
     */
    private ProgressDialog mProgressDialog;
    double latitude, longitude;

    /**
     * Holds is_login, user_name, userfullname, user_type, site_owner_site_id and
     * site_owner_site_desc. saveSharedPref writes them and onCreate reads them back, so both must
     * use the same file name and key strings.
     */
    SharedPreferences sharedpreferences;
    String MyPREFERENCES = "user_info";
    /**
     * Either skips the screen for a saved session or prepares it for a fresh login. The
     * preferences check sits outside the try, so it runs even if the layout setup threw and only
     * had its stack trace printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The theme is set before super.onCreate and setContentView, so the inflated layout is
            // styled with it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);
            getSupportActionBar().hide();
            initView();
            initListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);// 0 -
        // for
        // private
        // mode
        if (sharedpreferences.getBoolean("is_login", false)) {
            // A saved session exists, so the globals are rebuilt from preferences the same way
            // saveSharedPref stored them. Site id and description are read only when the saved
            // type equals SITE_OWNER; for any other type they stay as they are.
            AppConstrants.USER_ID = sharedpreferences.getString("user_name", "");
            AppConstrants.USER_TYPE= sharedpreferences.getString("user_type", "");
            if( AppConstrants.USER_TYPE.equals(AppConstrants.SITE_OWNER)){
                AppConstrants.SITE_OWNER_SITE_ID= sharedpreferences.getString("site_owner_site_id", "");
                AppConstrants.SITE_OWNER_SITE_DESC = sharedpreferences.getString("site_owner_site_desc", "") ;
            }
            // finish removes this screen from the back stack, so Back from MainActivity leaves the
            // app instead of coming back to login.
            Intent intent = new Intent(Login.this, MainActivity.class);
            startActivity(intent);
            finish();

        } else {
           // No saved session (is_login absent or false). The field is prefilled with the last
           // stored user name, which saveSharedPref keeps across sessions, and is left blank when
           // none is stored.
           String username =  sharedpreferences.getString("user_name", "");
            if (!username.isEmpty() && username != "")
                cellNumberEditText.setText(sharedpreferences.getString("user_name", ""));
            // Static fields outlive any single activity, so values from an earlier session in the
            // same process are cleared before a new login fills them.
            AppConstrants.USER_TYPE ="";
            AppConstrants.USER_ID ="";
            AppConstrants.USER_FULL_NAME = "";
        }
        // Runs on both paths, including after finish() in the saved-session branch, because finish
        // only schedules the activity to close and does not end onCreate.
        CommonUtilities.getGPSLocation(Login.this);
    }

    /**
     * Builds a dialog that cannot be dismissed with Back or an outside tap because of
     * setCancelable(false). Yes opens the system location settings screen, and No just cancels the
     * dialog.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new
                        DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Wraps the base context with Calligraphy before any view is inflated, so the library can
     * apply its fonts to this activity's layout. This has to happen here, because
     * attachBaseContext runs before onCreate.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Must run after setContentView. Before that, findViewById has no layout to search and returns
     * null, and initListeners would then fail on the null buttons.
     */
    private void initView() {
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnForgotPassword = (Button) findViewById(R.id.btnForgotPassword);
        btnCreateAccount = (Button) findViewById(R.id.btnCreateAccount);
        cellNumberEditText = (EditText) findViewById(R.id.cellNumberEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
    }

    /**
     * All three buttons share this activity's onClick, which tells them apart by view id.
     */
    private void initListeners() {
        btnLogin.setOnClickListener(this);
        btnCreateAccount.setOnClickListener(this);
        btnForgotPassword.setOnClickListener(this);
    }
    /**
     * Fills AppConstrants.IMEI1, which the login query sends. When the permission is missing, only
     * the request is made and IMEI1 keeps whatever value it already had, because onClick starts
     * the login right after this returns.
     */
    public void getIMEI() {
        if (!PermissionUtils.isReadPhoneStatePermissionGranted(this)) {
            PermissionUtils.requestReadPhoneStatePermission(this);
        } else {
            TelephonyManager telephonyManager =
                    (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // A second check through ActivityCompat right before getDeviceId, which needs
            // READ_PHONE_STATE. If it fails, the method returns and IMEI1 is left unchanged.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            AppConstrants.IMEI1 = telephonyManager.getDeviceId();
            // A null or empty device id is replaced with a fixed fallback, so the IMEI query
            // parameter is never missing or empty.
            if(AppConstrants.IMEI1 == null || AppConstrants.IMEI1.isEmpty() || AppConstrants.IMEI1=="")
            {
                AppConstrants.IMEI1= "0000000000000000" ;
            }

        }
    }

    /**
     * The login tap reads the device id first, so IMEI1 is set before ForceLogin builds its query.
     * Forgot password and create account start their screens without finishing this one, so Back
     * returns here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                getIMEI();
                ForceLogin(this);
                break;
            case R.id.btnForgotPassword:
                startActivity(new Intent(this, ForgotPassword.class));
                break;
            case R.id.btnCreateAccount:
                startActivity(new Intent(this, SignUp.class));
                break;
        }
    }

    /**
     * Checks the user field first and stops at the first failure, so only that field gets focus
     * and an error. Returns true only when both texts pass StringUtils.isValidString.
     * apiGetTCPList, apiGetGenInspInfo and apiGetTankCalibrations call it again, so their requests
     * go out only if both fields still hold valid text at that moment.
     */
    private boolean isInputDataValid() {
        if (!StringUtils.isValidString(cellNumberEditText.getText().toString())) {
            cellNumberEditText.requestFocus();
            cellNumberEditText.setError(getString(R.string.str_email_is_invalid));
            return false;
        } else if (!StringUtils.isValidString(passwordEditText.getText().toString())) {
            passwordEditText.requestFocus();
            passwordEditText.setError(getString(R.string.please_enter_valid_password));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the globals that the login callback has just set, so it must be called after they are
     * assigned. It also sets USER_ID from the typed text, which the follow-up requests put in
     * their queries, so it must run before getDataLoginAPIs. commit writes synchronously, so the
     * values are stored before MainActivity opens.
     */
    private void saveSharedPref() {
        AppConstrants.USER_ID = cellNumberEditText.getText().toString();
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("is_login", true);
        editor.putString("user_name", cellNumberEditText.getText().toString());
        // The password is not kept on the device; one stored by an earlier version is removed.
        editor.remove("password");
        editor.putString("userfullname",AppConstrants.USER_FULL_NAME);
        editor.putString("user_type", AppConstrants.USER_TYPE);
        editor.putString("site_owner_site_id", AppConstrants.SITE_OWNER_SITE_ID);
        editor.putString("site_owner_site_desc", AppConstrants.SITE_OWNER_SITE_DESC);
        editor.commit();
    }
    /**
     * Starts the three requests back to back without waiting for any reply, so replies can arrive
     * in any order. The TCP list callback opens MainActivity and finishes this screen without
     * waiting for the other two.
     */
    private void getDataLoginAPIs(final Context context){
        apiGetGenInspInfo(context);
        apiGetDocTypeList(context);
        apiGetTCPList(context);
    }
    /**
     * Same flow as ForceLogin, except that a successful reply does not load the tank calibration
     * file before the user fields are saved.
     */
    private void Login(final Context context) {
        if (isInputDataValid()) {
            try {
                // The dialog is shown before the connectivity check, so every exit dismisses it:
                // no connection, an exception while building the request, or either callback.
                mProgressDialog = DialogUtils.getProgressDialogWait(this, getString(R.string.dialog_please_wait), false);
                mProgressDialog.show();
                if (ConnectionUtils.isInternetConnectionAvailable(this, true)) {

                    GenericCallback genericCallback = new GenericCallback() {
                        @Override
                        public void onSuccessResult(LocalResponseHandler responseHandler) {


                            // Dismissed before the reply is parsed, so the dialog closes even if
                            // parsing or the welcome toast throws.
                            mProgressDialog.dismiss();
                            if (responseHandler != null) {
                                if (responseHandler.getStatus() == APIStatus.SUCCESS) {
                                    String jsonRepsonse = responseHandler.getResponse();
                                    Gson gson = new Gson();
                                    RootObjectLogin data = gson.fromJson(jsonRepsonse, RootObjectLogin.class);
                                    // The server can answer with success at the transport level
                                    // and still refuse the login. In that case its status flag is
                                    // false and its msg text is shown, and nothing is saved.
                                    if (data.getStatus()) {

                                        CommonUtilities.toastLong(context, "Welcome " + data.getUserName());
                                        AppConstrants.USER_FULL_NAME = "" + data.getUserName();
                                        AppConstrants.USER_TYPE = data.getUsertype();
                                        // Only a site owner keeps a non-empty type. For example, a
                                        // reply with any other type leaves USER_TYPE,
                                        // SITE_OWNER_SITE_ID and SITE_OWNER_SITE_DESC all empty,
                                        // and saveSharedPref stores them that way, so onCreate's
                                        // owner check fails on the next launch.
                                        if( AppConstrants.USER_TYPE.equals(AppConstrants.SITE_OWNER)){
                                            AppConstrants.SITE_OWNER_SITE_ID=data.getOwner_site_id();
                                            AppConstrants.SITE_OWNER_SITE_DESC = data.getOwner_site_desc();
                                        }else{
                                            AppConstrants.USER_TYPE="";
                                            AppConstrants.SITE_OWNER_SITE_ID="";
                                            AppConstrants.SITE_OWNER_SITE_DESC="";
                                        }
                                        saveSharedPref();
                                        getDataLoginAPIs(context);
                                    } else {
                                        CommonUtilities.toastLong(context, "" + data.getMsg());

                                    }
                                } else if (responseHandler.getStatus() == APIStatus.ERROR) {
                                    CommonUtilities.toastLong(Login.this, "" + responseHandler.getLocalMessage());
                                    return;
                                }
                            } else {
                                CommonUtilities.toastLong(context, "Server is down");
                                // No response from mServer
                            }

                        }

                        @Override
                        public void onFailResult(LocalResponseHandler errorResponseHandler) {
                            // A failure body is shown after a Login Failed: prefix. A null handler
                            // or a null body both show Server is down instead.
                            mProgressDialog.dismiss();
                            if (errorResponseHandler != null && errorResponseHandler.getResponse() != null) {
                                CommonUtilities.toastLong(context, "Login Failed:" + errorResponseHandler.getResponse());
                            } else {
                                CommonUtilities.toastLong(context, "Server is down");
                                // No response from mServer
                            }

                        }
                    };
                    // The password is URL-encoded as UTF-8, so characters that have meaning in a
                    // query cannot split it. For example, a&b c becomes a%26b+c, because
                    // URLEncoder turns a space into a plus sign.
                    String encodedPassword = URLEncoder.encode( passwordEditText.getText().toString(), "UTF-8");

                    StringBuilder requestPath = new StringBuilder();
                    // The user id is encoded the same way. IMEI1 is appended as it is, so it must
                    // already be safe to use in a query.
                    requestPath.append("User/Login/json?UserID=").append(
                            URLEncoder.encode(cellNumberEditText.getText().toString(), "UTF-8")).append("&Password=").append(encodedPassword).append("&IMEI=").append(AppConstrants.IMEI1);

                    // The full URL is BASE_URL followed by the relative path built above. The
                    // reply comes back through genericCallback.
                    GenericNetworkManager.getInstance(this)
                            .makeGenericGetRequest(URLConstants.BASE_URL + requestPath.toString(), genericCallback, this, RequestType.LOGIN);
                } else {
                    mProgressDialog.dismiss();
                }

            } catch (Exception e) {
                mProgressDialog.dismiss();
            }
        }
    }


    /**
     * The flow wired to the login button. It checks the input, shows a wait dialog, sends the
     * credentials with the device id and handles the reply, and the outer catch covers only the
     * request setup.
     */
    private void ForceLogin(final Context context) {
        if (isInputDataValid()) {
            try {
                mProgressDialog = DialogUtils.getProgressDialogWait(this, getString(R.string.dialog_please_wait), false);
                mProgressDialog.show();
                if (ConnectionUtils.isInternetConnectionAvailable(this, true)) {

                    GenericCallback genericCallback = new GenericCallback() {
                        @Override
                        public void onSuccessResult(LocalResponseHandler responseHandler) {


                            mProgressDialog.dismiss();
                            if (responseHandler != null) {
                                if (responseHandler.getStatus() == APIStatus.SUCCESS) {
                                    String jsonRepsonse = responseHandler.getResponse();
                                    Gson gson = new Gson();
                                    RootObjectLogin data = gson.fromJson(jsonRepsonse, RootObjectLogin.class);
                                    if (data.getStatus()) {

                                        // Runs before the globals and preferences are set. It
                                        // replaces mProgressDialog with its own dialog and closes
                                        // that dialog before it returns. A failure while loading
                                        // is shown in a toast and does not stop the login.
                                        loadCalibData(context);
                                        CommonUtilities.toastLong(context, "Welcome " + data.getUserName());
                                        AppConstrants.USER_FULL_NAME = "" + data.getUserName();
                                        AppConstrants.USER_TYPE = data.getUsertype();
                                        if( AppConstrants.USER_TYPE.equals(AppConstrants.SITE_OWNER)){
                                            AppConstrants.SITE_OWNER_SITE_ID=data.getOwner_site_id();
                                            AppConstrants.SITE_OWNER_SITE_DESC = data.getOwner_site_desc();
                                        }else{
                                            AppConstrants.USER_TYPE="";
                                            AppConstrants.SITE_OWNER_SITE_ID="";
                                            AppConstrants.SITE_OWNER_SITE_DESC="";
                                        }
                                        saveSharedPref();
                                        getDataLoginAPIs(context);
                                    } else {
                                        CommonUtilities.toastLong(context, "" + data.getMsg());

                                    }
                                } else if (responseHandler.getStatus() == APIStatus.ERROR) {
                                    CommonUtilities.toastLong(Login.this, "" + responseHandler.getLocalMessage());
                                    return;
                                }
                            } else {
                                CommonUtilities.toastLong(context, "Server is down");
                                // No response from mServer
                            }

                        }

                        @Override
                        public void onFailResult(LocalResponseHandler errorResponseHandler) {
                            mProgressDialog.dismiss();
                            if (errorResponseHandler != null && errorResponseHandler.getResponse() != null) {
                                CommonUtilities.toastLong(context, "Login Failed:" + errorResponseHandler.getResponse());
                            } else {
                                CommonUtilities.toastLong(context, "Server is down");
                                // No response from mServer
                            }

                        }
                    };
                    String encodedPassword = URLEncoder.encode( passwordEditText.getText().toString(), "UTF-8");

                    StringBuilder requestPath = new StringBuilder();
                    requestPath.append("User/Login/json?UserID=").append(
                            URLEncoder.encode(cellNumberEditText.getText().toString(), "UTF-8")).append("&Password=").append(encodedPassword).append("&IMEI=").append(AppConstrants.IMEI1);

                    GenericNetworkManager.getInstance(this)
                            .makeGenericGetRequest(URLConstants.BASE_URL + requestPath.toString(), genericCallback, this, RequestType.LOGIN);
                } else {
                    mProgressDialog.dismiss();
                }

            } catch (Exception e) {
                // Exceptions while building the request, such as from URLEncoder, are logged with
                // their message and the dialog is dismissed. No request is sent in that case.
                Log.d("Error:",e.getMessage());
                mProgressDialog.dismiss();
            }
        }
    }
    /**
     * Downloads the user's TCP list and stores each entry, then opens MainActivity. On a fresh
     * login this is the only path to the main screen. It does nothing when isInputDataValid fails.
     */
    private void apiGetTCPList(final Context context) {
        if (isInputDataValid()) {
            try {
                // A dialog of its own, which its callbacks dismiss: the three calls run together.
                final ProgressDialog mProgressDialog = this.mProgressDialog = DialogUtils.getProgressDialogWait(this, getString(R.string.dialog_please_wait), false);
                mProgressDialog.show();
                if (ConnectionUtils.isInternetConnectionAvailable(this, true)) {

                    GenericCallback genericCallback = new GenericCallback() {
                        @Override
                        public void onSuccessResult(LocalResponseHandler responseHandler) {


                            if (responseHandler != null) {
                                if (responseHandler.getStatus() == APIStatus.SUCCESS) {
                                    try {
                                        String jsonRepsonse = responseHandler.getResponse();
                                        // The body is URL-decoded before parsing, which also turns
                                        // every plus sign into a space: a JSON text a+b is parsed
                                        // as a b. A % that is not followed by two hex digits makes
                                        // decode throw IllegalArgumentException, and the catch
                                        // below does not handle that.
                                        jsonRepsonse = URLDecoder.decode(jsonRepsonse, "UTF-8");
                                        Gson gson = new Gson();
                                        ApiGetTCPList data = gson.fromJson( jsonRepsonse, ApiGetTCPList.class);



                                        List<TCPList> tcpLists = data.getTCPList();


                                        // Each entry is inserted through its own
                                        // InsertGetTCPListToDB call with the true flag. An empty
                                        // list inserts nothing but still goes on to open
                                        // MainActivity.
                                        for (int tcpCount=0 ; tcpCount<tcpLists.size();tcpCount++)
                                        {
                                            TCPList  tcpObjData =tcpLists.get(tcpCount);
                                            new InsertGetTCPListToDB().InsertINTODBLogin(Login.this,tcpObjData,true);
                                        }
                                        // Opened only after the loop has finished. finish drops
                                        // the login screen, so Back from MainActivity does not
                                        // return to it.
                                        Intent intent = new Intent( Login.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();

                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();

                                    }
                                } else if (responseHandler.getStatus() == APIStatus.ERROR) {
                                    CommonUtilities.toastLong(Login.this, responseHandler.getLocalMessage() + "");
                                }
                            } else {
                                CommonUtilities.toastLong(context, "Server is down");
                                // No response from mServer
                            }


                            // Placed after all branches, so the success, ERROR, other-status and
                            // null-reply paths all close this call's own dialog.
                            mProgressDialog.dismiss();

                        }

                        @Override
                        public void onFailResult(LocalResponseHandler errorResponseHandler) {
                            mProgressDialog.dismiss();
                            if (errorResponseHandler != null) {
                                CommonUtilities.toastLong(context, errorResponseHandler.getResponse());
                            } else {
                                CommonUtilities.toastLong(context, "Server is down");
                                // No response from mServer
                            }

                        }
                    };

                    StringBuilder requestPath = new StringBuilder();
                    // USER_ID is appended without encoding, unlike in the login query. AutoSynch
                    // is always sent as true.
                    requestPath.append("Tour/GetTCPList/json?UserID=").append(
                            AppConstrants.USER_ID).append("&AutoSynch=true");

                    GenericNetworkManager.getInstance(this)
                            .makeGenericGetRequest(URLConstants.BASE_URL + requestPath.toString(), genericCallback, this, RequestType.LOGIN);
                } else {
                    mProgressDialog.dismiss();
                }

            } catch (Exception e) {
                mProgressDialog.dismiss();
            }
        }
    }





    /**
     * Reads the retail sites stored for one TCP code and sends one sales data request per site.
     * Each request gets the site's id, and its cost centre description is passed as the cost
     * centre.
     */
    private void addSalesDataTODB(Long tcpCode) {
        DBHelper dbHelperTemp = new DBHelper(this);
        List<MA_TCP_RetailSites> listTCPRetailSites = dbHelperTemp.getMATCPRetailSitsTemp(tcpCode);
        for (int retailsite = 0; retailsite < listTCPRetailSites.size(); retailsite++) {
            MA_TCP_RetailSites retailSite = listTCPRetailSites.get(retailsite);


            apiGetSalesData( this, tcpCode,retailSite.getId(),retailSite.getCostCentreDesc());
        }
    }



    /**
     * Shows no dialog and does nothing when there is no connection. Exceptions while building the
     * request are caught and ignored, so a failure here never reaches the user.
     */
    private void apiGetSalesData(final Context context,
                                 final Long tcpID, final int retailSiteID,final String costCentre) {

        try {
            if (ConnectionUtils.isInternetConnectionAvailable(this, true)) {

                GenericCallback genericCallback = new GenericCallback() {
                    @Override
                    public void onSuccessResult(LocalResponseHandler responseHandler) {


                        if (responseHandler != null) {
                            if (responseHandler.getStatus() == APIStatus.SUCCESS) {
                                Gson gson = new Gson();
                                String jsonRepsonse="{\"Sales Data\": [{\"ProductCode\": \"000000001\",\"ProductDesc\":\"HSD\",\n" +
                                        "\"Type\": \"1\",\"Qty\":\"2000\",\"DocNo\":\"0000001\",\n" +
                                        "\"DocDate\":\"27-05-2016\",\"DocSite\":\"020101\",\"DocYear\":\"2016\",\n" +
                                        "\"DocPeriod\":\"06\",\"TankLorryNo\":\"1234\",\"TCPCode\":\"0001\",\n" +
                                        "\"LastInspDt\":\"25-06-2016\"}, {\"ProductCode\": \"000000001\",\n" +
                                        "\"ProductDesc\":\"HSD\", \"Type\": \"1\",\"Qty\":\"2000\",\"DocNo\":\"0000001\",\n" +
                                        "\"DocDate\":\"27-05-2016\",\"DocSite\":\"020101\",\"DocYear\":\"2016\",\n" +
                                        "\"DocPeriod\":\"06\",\"TankLorryNo\":\"1234\",\"TCPCode\":\"0001\",\n" +
                                        "\"LastInspDate\":\"25-06-2016\"}]}\n";


                                ApiGetSalesData salesData = gson.fromJson(jsonRepsonse, ApiGetSalesData.class);
                                List<MA_SalesData> arrayListSalesData= new ArrayList<MA_SalesData>();
                                List<SalesDatum> salesDataObj = salesData.getSalesData();
                                for (int i=0;i<salesDataObj.size();i++)
                                {
                                    SalesDatum salesDatum = salesDataObj.get(i);
                                    MA_SalesData saleDataLocal= new MA_SalesData();
                                    // tcpID is turned into text and parsed as an int. A value
                                    // outside the int range, such as 3000000000, or a null tcpID,
                                    // which becomes the text null, throws NumberFormatException.
                                    saleDataLocal.setMA_TCP_ID(Integer.parseInt(""+String.valueOf(tcpID)));
                                    // The retail site id is stored as a string. The cost centre is
                                    // stored exactly as it was passed in.
                                    saleDataLocal.setMA_TCP_Retailsites_id(""+retailSiteID);
                                    saleDataLocal.setCostCentreID(costCentre);
                                    saleDataLocal.setProductCode(salesDatum.getProductCode());
                                    saleDataLocal.setProduct(salesDatum.getProductDesc());
                                    saleDataLocal.setType(salesDatum.getType());
                                    saleDataLocal.setQTY(salesDatum.getQty());
                                    saleDataLocal.setDocNo(salesDatum.getDocNo());
                                    saleDataLocal.setDocDate(salesDatum.getDocDate());
                                    saleDataLocal.setTankLorryNo(salesDatum.getTankLorryNo());
                                    saleDataLocal.setServer_TCP_code(salesDatum.getTCPCode());
                                    arrayListSalesData.add(saleDataLocal);

                                }

                            } else if (responseHandler.getStatus() == APIStatus.ERROR) {
                                CommonUtilities.toastLong(Login.this, "" + responseHandler.getLocalMessage());
                                return;
                            }
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                            // No response from mServer
                        }


                    }

                    @Override
                    public void onFailResult(LocalResponseHandler errorResponseHandler) {

                        if (errorResponseHandler != null) {
                            CommonUtilities.toastLong(context, errorResponseHandler.getResponse());

                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                            // No response from mServer
                        }

                    }
                };

                StringBuilder requestPath = new StringBuilder();
                // The query sends the cost centre, the value of CommonUtilities.getCurrentTime as
                // Date, and USER_ID, none of them URL-encoded.
                requestPath.append("InspExecution/GetSalesData/Json?CostCentre=").append(
                        costCentre).append("&Date=" ).append(CommonUtilities.getCurrentTime()).append("&UserID=" ).append(
                        AppConstrants.USER_ID).append("&SessionId=" ).append("sessionid");

                GenericNetworkManager.getInstance(this)
                        .makeGenericGetRequest(URLConstants.BASE_URL + requestPath.toString(), genericCallback, this, RequestType.LOGIN);
            }

        } catch (Exception e) {

        }


    }


    /**
     * Works like apiGetSalesData: no dialog, nothing sent when offline, and setup exceptions are
     * ignored. The mapped rows are written to the database in one call.
     */
    private void apiGetStockRecon(final Context context,
                                 final Long tcpID, final int retailSiteID,final String costCentre, final String inspDate) {

        try {
            if (ConnectionUtils.isInternetConnectionAvailable(this, true)) {

                GenericCallback genericCallback = new GenericCallback() {
                    @Override
                    public void onSuccessResult(LocalResponseHandler responseHandler) {


                        if (responseHandler != null) {
                            if (responseHandler.getStatus() == APIStatus.SUCCESS) {
                                Gson gson = new Gson();
                                String jsonRepsonse="{\"StockReconciliation\":[{\"ProductCode\":\"000000001\",\"ProductDesc\":\"HSD\", \"OpeningStock\": \"100\",\"StockReceipt\":\"4500\", \"Sale\" :\"110\" , \"BalanceStock\":\"10\",\"DipStock\":\"10\",\"GainLoss\":\"1\",\"Status\":\"1\"}," +
                                        "{\"ProductCode\": \"000000001\",\"ProductDesc\":\"HSD\", \"OpeningStock\": \"100\",\"StockReceipt\":\"4600\",\"Sale\":\"120\",\"BalanceStock\":\"20\",\"DipStock\":\"10\",\"GainLoss\":\"1\",\"Status\":\"2\"}]}\n";


                                ApiGetStockRecon salesData = gson.fromJson(jsonRepsonse, ApiGetStockRecon.class);
                                List<MA_StockReconciliation> arrayListStockReconData= new ArrayList<MA_StockReconciliation>();
                                List<com.t4s.apl.Models.API.StockReconciliation> salesDataObj = salesData.getStockReconciliation();
                                for (int i=0;i<salesDataObj.size();i++)
                                {
                                    com.t4s.apl.Models.API.StockReconciliation stockReconciliation = salesDataObj.get(i);

                                    MA_StockReconciliation sruDataLocal= new MA_StockReconciliation();
                                    // The same Long to int conversion as in apiGetSalesData, with
                                    // the same NumberFormatException for out-of-range or null ids.
                                    sruDataLocal.setMA_TCP_ID(Integer.parseInt(""+String.valueOf(tcpID)));
                                    sruDataLocal.setMA_TCP_Retailsites_id(""+retailSiteID);
                                    sruDataLocal.setCostCentreID(costCentre);
                                    sruDataLocal.setProductCode(stockReconciliation.getProductCode());
                                    sruDataLocal.setProductDesc(stockReconciliation.getProductDesc());
                                    sruDataLocal.setOpeningStock(stockReconciliation.getOpeningStock());
                                    sruDataLocal.setStockRecept(stockReconciliation.getStockReceipt());
                                    sruDataLocal.setSale(stockReconciliation.getSale());
                                    sruDataLocal.setBalanceStock(stockReconciliation.getBalanceStock());
                                    sruDataLocal.setDipStock(stockReconciliation.getDipStock());
                                    sruDataLocal.setGainLoss(stockReconciliation.getGainLoss());
                                    sruDataLocal.setReconciliationStatus(stockReconciliation.getStatus());
                                    sruDataLocal.setType(stockReconciliation.getProductDesc());

                                    arrayListStockReconData.add(sruDataLocal);

                                }

                                // The rows are written only after the whole list has been mapped.
                                // An exception partway through the loop stores nothing from this
                                // reply.
                                DBHelper dbHelper = new DBHelper(Login.this);
                                dbHelper.setMA_StockReconciliation( arrayListStockReconData);


                            } else if (responseHandler.getStatus() == APIStatus.ERROR) {
                                CommonUtilities.toastLong(Login.this, "" + responseHandler.getLocalMessage());
                                return;
                            }
                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                            // No response from mServer
                        }


                    }

                    @Override
                    public void onFailResult(LocalResponseHandler errorResponseHandler) {

                        if (errorResponseHandler != null) {
                            CommonUtilities.toastLong(context, errorResponseHandler.getResponse());

                        } else {
                            CommonUtilities.toastLong(context, "Server is down");
                            // No response from mServer
                        }

                    }
                };

                StringBuilder requestPath = new StringBuilder();
                requestPath.append("InspExecution/GetStockRecon/Json?CostCentre=").append(
                        costCentre).append("&Date=" ).append(CommonUtilities.getCurrentTime()).append("&UserID=" ).append(
                        AppConstrants.USER_ID).append("&SessionId=" ).append("sessionid");

                GenericNetworkManager.getInstance(this)
                        .makeGenericGetRequest(URLConstants.BASE_URL + requestPath.toString(), genericCallback, this, RequestType.LOGIN);
            }

        } catch (Exception e) {

        }


    }


    /**
     * Unlike the other two login-data calls, this one does not check isInputDataValid first. Each
     * document type is stored together with its retail sites in a single DBHelper call.
     */
    private void apiGetDocTypeList(Context context) {


            try {
                // A dialog of its own, which its callbacks dismiss: the three calls run together.
                final ProgressDialog mProgressDialog = this.mProgressDialog = DialogUtils.getProgressDialogWait(this, getString(R.string.dialog_please_wait), false);
                mProgressDialog.show();
                if (ConnectionUtils.isInternetConnectionAvailable(this, true)) {

                    GenericCallback genericCallback = new GenericCallback() {
                        @Override
                        public void onSuccessResult(LocalResponseHandler responseHandler) {
                            // Posted to the UI thread, so the dismiss works whichever thread
                            // delivers the callback. If the callback is already on the UI thread,
                            // runOnUiThread runs it at once.
                            Login.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {                                    mProgressDialog.dismiss();
                                }
                            });

                            if (responseHandler != null) {
                                if (responseHandler.getStatus() == APIStatus.SUCCESS) {
                                    String jsonRepsonse = responseHandler.getResponse();
                                    Gson gson = new Gson();
                                    ApiGetDocType data = null;
                                    try {
                                        // The body is URL-decoded before parsing, with the same
                                        // effect on plus signs and stray % characters as in
                                        // apiGetTCPList.
                                        data = gson.fromJson(URLDecoder.decode(jsonRepsonse, "UTF-8"), ApiGetDocType.class);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        CommonUtilities.toastLong(Login.this, "Server Response Error:"+e.getMessage());
                                        return;
                                    }
                                    List<DocType> listDocType = data.getDocType();
                                    for (int i = 0; i < listDocType.size(); i++) {
                                        DocType doctype = listDocType.get(i);


                                        // Maps the server's incharge code and name to the area
                                        // incharge id and description. The previous TCP code and
                                        // date are copied as they are.
                                        MADoctype maDoctype_obj = new MADoctype();
                                        maDoctype_obj.setPrevTcpCode(doctype.getPrevTCPCode());
                                        maDoctype_obj.setDocID(doctype.getDocID());
                                        maDoctype_obj.setAreaInchargeID(doctype.getInchargeCode());
                                        maDoctype_obj.setPrevTcpDate(doctype.getPrevTCPDate());
                                        maDoctype_obj.setDocName(doctype.getDocName());
                                        maDoctype_obj.setAreaInchargeDesc(doctype.getInchargeName());
                                        List<MARetailSites> listRetailSites = new ArrayList<MARetailSites>();
                                        List<RetailSite> listRetailSitesTemp = doctype.getRetailSites();

                                        for (int retailSitesCount = 0; retailSitesCount < listRetailSitesTemp.size(); retailSitesCount++) {
                                            RetailSite retailSiteTemp = listRetailSitesTemp.get(retailSitesCount);
                                            MARetailSites maRetailSites_obj = new MARetailSites();

                                            maRetailSites_obj.setDistrict(retailSiteTemp.getDistrict());
                                            maRetailSites_obj.setCostCentreDesc(retailSiteTemp.getCostCentreDesc());
                                            maRetailSites_obj.setLocation(retailSiteTemp.getLocation());
                                            // The server's CostCentre value becomes the cost
                                            // centre id. The description, location, district and
                                            // last inspection date are copied one to one.
                                            maRetailSites_obj.setCostCentreID(retailSiteTemp.getCostCentre() );
                                            maRetailSites_obj.setLastInspDate(retailSiteTemp.getLastInspDate());


                                            listRetailSites.add(maRetailSites_obj);
                                        }

                                        // Each document type gets its own DBHelper and write call.
                                        // A type with an empty site list is still stored, with no
                                        // sites.
                                        DBHelper dbHelper = new DBHelper(Login.this);
                                        dbHelper.setMADocType(maDoctype_obj, listRetailSites);

                                    }

                                } else if (responseHandler.getStatus() == APIStatus.ERROR) {
                                    CommonUtilities.toastLong(Login.this, "" + responseHandler.getLocalMessage());
                                    return;
                                }
                            } else {
                                CommonUtilities.toastLong(context, "Server is down");
                            }

                        }

                        @Override
                        public void onFailResult(LocalResponseHandler errorResponseHandler) {

                            mProgressDialog.dismiss();
                            if (errorResponseHandler != null) {
                                CommonUtilities.toastLong(context, errorResponseHandler.getResponse());
                            } else {
                                CommonUtilities.toastLong(context, "Server is down");
                                // No response from mServer
                            }

                        }
                    };

                    StringBuilder requestPath = new StringBuilder();
                    requestPath.append("Tour/GetDocTypeList/json?UserID=").append(
                            AppConstrants.USER_ID).append("&SessionId=" ).append(AppConstrants.SESSION_ID);

                    GenericNetworkManager.getInstance(this)
                            .makeGenericGetRequest(URLConstants.BASE_URL + requestPath.toString(), genericCallback, this, RequestType.LOGIN);
                } else {
                    mProgressDialog.dismiss();
                }

            } catch (Exception e) {
                mProgressDialog.dismiss();
            }

    }

    /**
     * Downloads general inspection data for USER_ID and stores it. A reply that fails URL decoding
     * or JSON parsing shows Server Response Error followed by the exception message and returns
     * before the end-of-callback dismiss.
     */
    private void apiGetGenInspInfo(Context context) {
        if (isInputDataValid()) {
            try {
                // A dialog of its own, which its callbacks dismiss: the three calls run together.
                final ProgressDialog mProgressDialog = this.mProgressDialog = DialogUtils.getProgressDialogWait(this, getString(R.string.dialog_please_wait), false);
                mProgressDialog.show();
                if (ConnectionUtils.isInternetConnectionAvailable(this, true)) {

                    GenericCallback genericCallback = new GenericCallback() {
                        @Override
                        public void onSuccessResult(LocalResponseHandler responseHandler) {

                            if (responseHandler != null) {
                                if (responseHandler.getStatus() == APIStatus.SUCCESS) {
                                    String jsonRepsonse = responseHandler.getResponse();
                                    Gson gson = new Gson();
                                    ApiGetGenInspInfo data = null;
                                    try {
                                        data = gson.fromJson(URLDecoder.decode(jsonRepsonse, "UTF-8"), ApiGetGenInspInfo.class);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                        CommonUtilities.toastLong(Login.this, "Server Response Error"+e.getMessage());
                                        return;
                                    }catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        CommonUtilities.toastLong(Login.this, "Server Response Error"+e.getMessage());
                                        return;
                                    }
                                    List<GeneralInspectionInfo> listGenInspInfo = data.getGeneralInspection();
                                    for (int i = 0; i < listGenInspInfo.size(); i++) {

                                        // For each inspection info entry, its points, conditions,
                                        // action plans and particular categories are handed over
                                        // together in one addGenInspInfo call.
                                        List<Point> points = listGenInspInfo.get(i).getPoints();

                                        List<Condition> conditions = listGenInspInfo.get(i).getConditions();

                                        List<ActionPlan> actionPlans = listGenInspInfo.get(i).getActionPlan();

                                        List<ParticularCategory> particularCategories = listGenInspInfo.get(i).getParticularCategory();

                                        DBHelper dbHelper = new DBHelper(Login.this);
                                        dbHelper.addGenInspInfo(points, conditions, actionPlans,particularCategories);

                                    }

                                } else if (responseHandler.getStatus() == APIStatus.ERROR) {
                                    CommonUtilities.toastLong(Login.this, "" + responseHandler.getLocalMessage());
                                }
                            } else {
                                CommonUtilities.toastLong(context, "Server is down");
                                // No response from mServer
                            }
                            // Reached by the SUCCESS path that parsed, the ERROR path and the
                            // null-reply path. The early returns above skip it.
                            mProgressDialog.dismiss();

                        }

                        @Override
                        public void onFailResult(LocalResponseHandler errorResponseHandler) {
                            mProgressDialog.dismiss();
                            if (errorResponseHandler != null) {
                                CommonUtilities.toastLong(context, errorResponseHandler.getResponse());
                            } else {
                                CommonUtilities.toastLong(context, "Server is down");
                                // No response from mServer
                            }

                        }
                    };

                    StringBuilder requestPath = new StringBuilder();
                    requestPath.append("InspExecution/GetGenInspInfo/json?UserID=").append(
                            AppConstrants.USER_ID);

                    GenericNetworkManager.getInstance(this)
                            .makeGenericGetRequest(URLConstants.BASE_URL + requestPath.toString(), genericCallback, this, RequestType.LOGIN);
                } else {
                    mProgressDialog.dismiss();
                }

            } catch (Exception e) {
                mProgressDialog.dismiss();
            }
        }
    }


    /**
     * Stores every tank calibration from the reply, using a new DBHelper for each row. Unlike the
     * other three fetches, the body is parsed without URL decoding.
     */
    private void apiGetTankCalibrations(final Context context) {
        if (isInputDataValid()) {
            try {
                // Assigned to the shared field, and the callbacks below dismiss whatever the field
                // holds when they run.
                mProgressDialog = DialogUtils.getProgressDialogWait(this, getString(R.string.dialog_please_wait), false);
                mProgressDialog.show();
                if (ConnectionUtils.isInternetConnectionAvailable(this, true)) {

                    GenericCallback genericCallback = new GenericCallback() {
                        @Override
                        public void onSuccessResult(LocalResponseHandler responseHandler) {

                            if (responseHandler != null) {
                                if (responseHandler.getStatus() == APIStatus.SUCCESS) {
                                    String jsonRepsonse = responseHandler.getResponse();
                                    Gson gson = new Gson();
                                    ApiGetTankCalibrations data = gson.fromJson(jsonRepsonse, ApiGetTankCalibrations.class);

                                    List<TankCalibration> listTankCalibration = data.getTankCalibrations();
                                    for (int i = 0; i < listTankCalibration.size(); i++) {
                                        TankCalibration tankCalibration = listTankCalibration.get(i);

                                        DBHelper dbHelper = new DBHelper(Login.this);
                                        dbHelper.addTankCalibration(tankCalibration);

                                    }

                                } else if (responseHandler.getStatus() == APIStatus.ERROR) {
                                    CommonUtilities.toastLong(Login.this, "" + responseHandler.getLocalMessage());
                                }
                            } else {
                                CommonUtilities.toastLong(context, "Server is down");
                                // No response from mServer
                            }
                            mProgressDialog.dismiss();

                        }

                        @Override
                        public void onFailResult(LocalResponseHandler errorResponseHandler) {
                            mProgressDialog.dismiss();
                            if (errorResponseHandler != null) {
                                CommonUtilities.toastLong(context, errorResponseHandler.getResponse());
                            } else {
                                CommonUtilities.toastLong(context, "Server is down");
                                // No response from mServer
                            }

                        }
                    };

                    StringBuilder requestPath = new StringBuilder();
                    requestPath.append("Tour/GetTankCalibrations/json?UserID=").append(
                            AppConstrants.USER_ID);

                    GenericNetworkManager.getInstance(this)
                            .makeGenericGetRequest(URLConstants.BASE_URL + requestPath.toString(), genericCallback, this, RequestType.LOGIN);
                } else {
                    mProgressDialog.dismiss();
                }

            } catch (Exception e) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Runs on the caller's thread. It inserts the rows from the raw tankdata resource through
     * DBHelper.insertFromFile and shows a toast with the count it returns. Any exception is shown
     * as a toast and does not propagate, and the dialog is dismissed on both paths.
     */
    public void loadCalibData(final Context con) {
        mProgressDialog = DialogUtils.getProgressDialogWait(con, getString(R.string.dialog_please_wait_calib), false);
        mProgressDialog.show();

        try {
            DBHelper dbOperations = new DBHelper(con);
            int resRows = dbOperations.insertFromFile(con, R.raw.tankdata);
            Toast.makeText(con, "Rows loaded from file= " + resRows, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(con, e.toString(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        mProgressDialog.dismiss();
    }
}
