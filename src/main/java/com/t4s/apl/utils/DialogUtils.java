/*
 * Static helpers that build Android AlertDialog and ProgressDialog objects with shared settings.
 * An icon is applied only when its id is not zero, and a title or message only when
 * StringUtils.isValidString accepts it, except that generateDialogInfo sets its message unchecked.
 * All builders except createAlertDialog use the Holo light dialog theme. generateDialogInfo and
 * generateNoInternetDialog show their dialog and return nothing, getProgressDialogWait returns an
 * unshown dialog, and the two create methods show their dialog only when canShow is true.
 */
package com.t4s.apl.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;

public class DialogUtils {
    /**
     * Theme passed to every builder here except createAlertDialog, which takes the context's
     * default theme.
     */
    private static final int STYLE_THEME_DIALOG = android.R.style.Theme_Holo_Light_Dialog;


    /**
     * Buttons are taken by position: index 0 becomes positive, 1 negative and 2 neutral, and any
     * further labels are ignored. One listener serves all of them and tells them apart by its
     * which argument. For example, {"Yes","No"} gives a positive Yes and a negative No. If the
     * listener is null, no buttons are added even when labels are given.
     */
    public static AlertDialog createAlertDialog(
            Context context,
            @DrawableRes int iconResID,
            String title,
            String alert,
            boolean isCancel,
            boolean canShow,
            String[] strButtons,
            DialogInterface.OnClickListener buttonListener) {

        //Creating the builder Object for the Alert Dialog
        AlertDialog.Builder builderAlert = new AlertDialog.Builder(context);
        //if the id for drawable is valid then set the icon
        if (iconResID != 0)
            builderAlert.setIcon(iconResID);
        // With isCancel false, the back key cannot cancel the dialog, so a button or code must
        // close it.
        builderAlert.setCancelable(isCancel);
        if (StringUtils.isValidString(title))
            builderAlert.setTitle(title);
        if (StringUtils.isValidString(alert))
            builderAlert.setMessage(alert);
        if (strButtons != null && strButtons.length > 0 && buttonListener != null)
            builderAlert.setPositiveButton(strButtons[0], buttonListener);
        if (strButtons != null && strButtons.length > 1 && buttonListener != null)
            builderAlert.setNegativeButton(strButtons[1], buttonListener);
        if (strButtons != null && strButtons.length > 2 && buttonListener != null)
            builderAlert.setNeutralButton(strButtons[2], buttonListener);
        //Object of the dialog
        AlertDialog alertDialog = builderAlert.create();
        //if canShow flag is true then show the dialog
        if (canShow)
            alertDialog.show();

        // The same dialog is returned whether or not it was shown, so a caller passing canShow
        // false must call show itself.
        return alertDialog;
    }


    /**
     * Shows at once a cancelable message dialog whose single OK button cancels it.
     */
    public static void generateDialogInfo(Context context, int iconResID, String title, String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, DialogUtils.STYLE_THEME_DIALOG);

        if (iconResID != 0)
            builder.setIcon(iconResID);
        builder.setCancelable(true);
        if (StringUtils.isValidString(title))
            builder.setTitle(title);

        builder.setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fixed-message, cancelable dialog with no title or icon, shown at once.
     */
    public static void generateNoInternetDialog(Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, DialogUtils.STYLE_THEME_DIALOG);

        builder.setCancelable(true);
        builder.setMessage("No internet connection").setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });

        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns the progress dialog unshown, so the caller shows and dismisses it. The window null
     * check guards the transparent background; GetTCPForReport uses this with isCancelable false.
     */
    public static ProgressDialog getProgressDialogWait(Context context, String msg, boolean isCancelable) {
        final ProgressDialog progress = new ProgressDialog(context, DialogUtils.STYLE_THEME_DIALOG);
        if (progress.getWindow() != null) {
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progress.setMessage(msg);
        progress.setCancelable(isCancelable);
        return progress;
    }

    /**
     * When isCancelable is true, a cancel listener dismisses the dialog on cancel; when false,
     * none is attached.
     */
    public static ProgressDialog createProgressDialog(
            Context context,
            String title,
            String message,
            boolean isCancelable,
            boolean canShow) {

        final ProgressDialog progressDialog = new ProgressDialog(context, DialogUtils.STYLE_THEME_DIALOG);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (StringUtils.isValidString(title))
            progressDialog.setTitle(title);
        if (StringUtils.isValidString(message))
            progressDialog.setMessage(message);
        progressDialog.setCancelable(isCancelable);
        //Check if the dialog is cancelable.
        if (isCancelable) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInt) {
                    //On cancel the dialog will dismiss
                    dialogInt.dismiss();
                }
            });
        }
        if (canShow) {
            if (!progressDialog.isShowing())
                progressDialog.show();
        }
        return progressDialog;
    }

}
