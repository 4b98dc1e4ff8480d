/*
 * Reports whether the device has a connected active network and can optionally tell the user when
 * it does not. CustomDialogComment calls it before each server request.
 */
package com.t4s.apl.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils {
    private static final String TAG = ConnectionUtils.class.getSimpleName();

    public static boolean isInternetConnectionAvailable(Context context, boolean displayToastMessage) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // if no network is available networkInfo will be null, otherwise check
        // if we are connected
        boolean isOnline = false;
        if (networkInfo != null && networkInfo.isConnected()) {
            isOnline = true;

        }

        // The toast and error log appear only when the device is offline and the caller asked for
        // the message.
        if (!isOnline && displayToastMessage) {
            CommonUtilities.toastShort(context, "Unable to get internet connection");
            CommonUtilities.log_e(TAG, "No internet connection");
        }
        return isOnline;
    }
}
