/*
 * Static helpers used across the app for toasts, a styled snackbar, showing and hiding the
 * keyboard, log wrappers, date formatting, bitmap scaling, GPS capture, and mapping TCP status
 * codes to sync flags, letters and labels. Shared state lives in static fields. These are the last
 * captured latitude and longitude, which getGPSLocation fills, and two JSON strings that their
 * getters return until a setter replaces them. Because these fields are static, every caller in
 * the process sees the same values.
 */
package com.t4s.apl.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.t4s.apl.Constrants.TCP_STATUS;
import com.t4s.apl.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonUtilities {


    /**
     * Returns the tank-dip JSON from the static field: the initial literal below until
     * setJsonTankDips replaces it.
     */
    public static String getJsonTankDips() {
        return jsonTankDips;
    }

    public static void setJsonTankDips(String jsonTankDips) {
        CommonUtilities.jsonTankDips = jsonTankDips;
    }

    /**
     * Last coordinates stored by getGPSLocation as the text form of Double values; both stay null
     * until a capture succeeds.
     */
    public static String latitude, longitude;
    /**
     * Initial meter and nozzle reading JSON returned by getJsonReading; the concatenation only
     * adds blank lines before the closing brackets.
     */
    private static String jsonReading = "{\"MeterNozzleReading\":[{\"ProductCode\": \"000000001\",\"ProductDesc\":\"HSD\",\"TankCode\": \"0001\",\"TankDesc\": \"Tank 0001\", \"NozzleMtrCode\":\"0001\",\"NozzleMtrDesc\":\"Category 1\",\"OpeningReading\":\"100\",\"EffectiveDate\":\"28-05-2017\",\"Status\":\"Replaced\"}, {\"ProductCode\": \"000000003\",\"ProductDesc\":\"Diesel\",\"TankCode\": \"3\",\"TankDesc\": \"Tank 00013\", \"NozzleMtrCode\":\"00031\", \"NozzleMtrDesc\":\"Category 2\", \"OpeningReading\":\"1030\",\"EffectiveDate\":\"28-05-20317\",\"Status\":\"new\"}\n" + "\n" + "]}";

    private static String jsonTankDips = "{\"TankDips\" :[{\"ProductCode\": \"000000001\",\"ProductDesc\":\"HSD\",\"Tank Code\":\"0001\",\"TankDesc\":\"Test1\",\"DipStockl\":\"1\",\"DipStockmm\":\"110\"},{\"ProductCode\": \"000000002\",\"ProductDesc\":\"Petrol\",\"Tank Code\":\"0001\",\"TankDesc\":\"Test2\",\"DipStockl\":\"3\",\"DipStockmm\":\"330\"}\n" + "\n" + "]}";


    /**
     * Returns true only when the GPS provider is enabled and the tracker can give a position,
     * storing that position in the static fields first; otherwise it returns false.
     */
    public static boolean getGPSLocation(final Activity act) {

        // This only starts the permission request, and execution continues straight away without
        // waiting for the user's answer.
        if (!PermissionUtils.isLocationPermissionGranted(act)) {
            PermissionUtils.requestLocationPermission(act);
        }
        final LocationManager manager = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Any exception while building or showing the prompt is swallowed, and the method
            // falls through to the second provider check.
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle("Enable GPS");
                builder.setMessage("Please ensure that the GPS Location is enabled and Press OK");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK runs this method again so the check repeats after the user enables
                        // GPS; the boolean result of that call is dropped.
                        getGPSLocation(act);
                    }
                });
                builder.show();

            } catch (Exception e) {
            }
        }
        // The provider is checked a second time instead of using an else, so a call that found GPS
        // off still returns false after showing the prompt.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            GPSTracker gps = new GPSTracker(act);
            if (gps.canGetLocation()) {

                Double longi = gps.getLongitude();
                Double lati = gps.getLatitude();
                CommonUtilities.longitude = longi.toString();
                CommonUtilities.latitude = lati.toString();
                Log.d("Location", "Longi  : " + CommonUtilities.longitude + "   Lati :  " + CommonUtilities.latitude);
                return true;

            }
        }
        return false;
    }

    /**
     * Gives only today's date as day-month-year with dashes, with no time of day, in the device's
     * default time zone.
     */
    public static String getCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        return df.format(Calendar.getInstance().getTime());
    }

    public static String getJsonReading() {
        return jsonReading;
    }

    public static void setJsonReading(String jsonReading) {
        CommonUtilities.jsonReading = jsonReading;
    }


    public static void toastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows a white snackbar with black text and an accent-coloured dismiss action that closes it
     * early.
     */
    public static void showSnackbar(View view, String message, Context context) {
        int color = ContextCompat.getColor(context, R.color.colorAccent);
        // 3000 is passed as a custom duration in milliseconds, not as one of the Snackbar length
        // constants.
        final Snackbar snack = Snackbar.make(view, message, 3000);
        snack.setAction(context.getString(R.string.dismiss), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snack.dismiss();
            }
        });

        View sbView = snack.getView();
        snack.setActionTextColor(color);
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setText(message);
        textView.setTextColor(Color.BLACK);
        sbView.setBackgroundColor(Color.WHITE);
        snack.show();
    }

    public static void log_i(String TAG, String message) {
        Log.i(TAG, message);
    }

    public static void log_e(String TAG, String message) {
        Log.e(TAG, message);
    }

    /**
     * Returns -1 for the forwarding, approved-offline and rejected-offline statuses and 1 for
     * every other code, including unknown ones.
     */
    public static int getS_is_sync(int s_status) {
        int s_is_sync = 1;
        switch (s_status) {
            case TCP_STATUS.P_FORWARDING:
            case TCP_STATUS.P_APPROVED_OFFLINE:
            case TCP_STATUS.P_REJECTED_OFFLINE:
                s_is_sync = -1;
        }

        return s_is_sync;
    }

    public static void log_v(String TAG, String message) {
        Log.v(TAG, message);
    }

    public static void log_d(String TAG, String message) {
        Log.d(TAG, message);
    }

    /**
     * Hiding uses the view's window token; showing uses SHOW_IMPLICIT, which asks for the keyboard
     * only as a hint.
     */
    public static void hideShowSoftKeyboardFromView(Context context, View view, boolean hide) {

        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        if (hide) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    //Hide/Show soft keyboard from the focused input View
    public static void hideShowSoftKeyboardFromFocusedView(Activity activity, boolean hide) {
        // With no focused view, the method returns without touching the keyboard.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (hide)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            else
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    //Access to statusBarHeight value
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;

        // getIdentifier gives 0 when the platform dimension is absent, so the method then returns
        // 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reformats a day/month/year string with slashes into the same fields separated by dashes; if
     * parsing fails it returns the four-letter text "null", not a null reference.
     */
    public static String setDateFormat(String strDate) {

        String finalDate = "null";
        SimpleDateFormat sdf_input = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat sdf_output = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date date = sdf_input.parse(strDate);
            finalDate = "" + sdf_output.format(date);
        } catch (Exception e) {
            System.out.println("Excep" + e);
        }
        return finalDate;
    }


    /**
     * Keeps the aspect ratio by fitting the longer side to its wanted size and deriving the other
     * side. For example, 400x200 with wantedWidth 100 gives ratio 4 and a 100x50 result, while
     * 200x400 with wantedHeight 100 gives 50x100.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.v("Pictures", "Width and height are " + width + "--" + height);

        if (width > height) {
            // landscape
            float ratio = (float) width / wantedWidth;
            height = (int) (height / ratio);
            wantedHeight = height;

        } else if (height > width) {
            float ratio = (float) height / wantedHeight;
            width = (int) (width / ratio);
            wantedWidth = width;
        }

        Log.v("Pictures", "after scaling Width and height are " + wantedWidth + "--" + wantedHeight);

        // For a square bitmap neither branch runs, so both wanted sizes are used exactly as
        // passed.
        bitmap = Bitmap.createScaledBitmap(bitmap, wantedWidth, wantedHeight, true);

        return bitmap;

    }

    /**
     * Maps four raw status numbers to single letters, and any other value gives an empty string.
     */
    public static String getStatusChr(int s_status) {
        String statusChr = "";

        switch (s_status) {

            case 50:
                statusChr = "P";
                break;
            case 100:
                statusChr = "A";
                break;
            case 200:
                statusChr = "I";
                break;
            case -100:
                statusChr = "R";
                break;

        }


        return statusChr;
    }

    /**
     * Gives the display label for a TCP_STATUS code; the three execution codes share one label,
     * and unknown values give an empty string.
     */
    public static String getStatusStr(int s_status) {
        String statusStr = "";

        switch (s_status) {

            case TCP_STATUS.P_SUBMIT:
                statusStr = "Submit for Approval";
                break;
            case TCP_STATUS.P_FORWARDING:
                statusStr = "Forwarding for Approval";
                break;
            case TCP_STATUS.P_WAITING:
                statusStr = "Waiting for Approval";
                break;
            case TCP_STATUS.P_APPROVAL_REQUIRES:
                statusStr = "Approval Required";
                break;
            case TCP_STATUS.P_APPROVED_OFFLINE:
                statusStr = "Sending Approval";
                break;
            case TCP_STATUS.E_EXECUTE_SYNC_REQUIRES:
                statusStr = "Under Execution";
                break;


            case TCP_STATUS.E_EXECUTE:
                statusStr = "Under Execution";
                break;


            case TCP_STATUS.E_EXECUTE_RI:
                statusStr = "Under Execution";
                break;
            case TCP_STATUS.E_COMPLETE:
                statusStr = "Execution Completed";
                break;

            case TCP_STATUS.R_REJECTED:
                statusStr = "Rejected";
                break;
            case TCP_STATUS.P_REJECTED_OFFLINE:
                statusStr = "Sending as Rejected";
                break;


        }


        return statusStr;
    }

}
